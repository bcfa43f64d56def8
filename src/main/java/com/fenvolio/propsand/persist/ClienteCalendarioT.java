/*
 * Holds one row's eight column values, with id tagged @Id and every field tagged @Column with its
 * column name. Values are set through the constructor and read through getters; there are no
 * setters. Every field is a reference type, so every getter can return null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cliente_calendario table, filled by the native queries that map to it
 * (result-set mapping ClienteCalendarioRS).
 */
public class ClienteCalendarioT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "dias")
    private String dias;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ClienteCalendarioT() {
    }

    /**
     * Copies arguments into fields in declaration order. The last four are all Integer (clienteId,
     * sucursalId, creaUid, modificaUid), so passing them in the wrong order compiles and stores
     * each id in the wrong field.
     */
    public ClienteCalendarioT(Integer id, String dias, Date fecha, Date modificacion, Integer clienteId, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.dias = dias;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.clienteId = clienteId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getDias() {
        return dias;
    }

    /**
     * Returns the stored Date itself, so a caller that modifies it also changes this holder.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
