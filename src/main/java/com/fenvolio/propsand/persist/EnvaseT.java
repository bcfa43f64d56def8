/*
 * Keeps one envase record: a quantity, an observation, a date, a transaccion id, a type, and
 * sucursal, producto, cliente and audit ids. Each field names its column in @Column, with id
 * marked by @Id. The twelve-argument constructor is the only assignment point, and the getters
 * return the stored values, any of which may be null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the envase table, filled by the native queries that map to it
 * (result-set mapping EnvaseRS).
 */
public class EnvaseT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    private Date fecha;
    /**
     * transaccionId sits between fecha and modificacion in both field and parameter order, not
     * with the other ids, so code that builds instances must follow that order.
     */
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * Unrestricted String; this class accepts any text for tipo, null and empty included.
     */
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public EnvaseT() {
    }

    /**
     * Five Integer parameters close the list, from sucursalId to modificaUid, so swapping any two
     * of them compiles silently.
     */
    public EnvaseT(Integer id, Double cantidad, String observacion, Date fecha, Integer transaccionId, Date modificacion, String tipo, Integer sucursalId, Integer productoId, Integer clienteId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.cantidad = cantidad;
        this.observacion = observacion;
        this.fecha = fecha;
        this.transaccionId = transaccionId;
        this.modificacion = modificacion;
        this.tipo = tipo;
        this.sucursalId = sucursalId;
        this.productoId = productoId;
        this.clienteId = clienteId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns a possibly null Double; unboxing null throws NullPointerException.
     */
    public Double getCantidad() {
        return cantidad;
    }

    public String getObservacion() {
        return observacion;
    }

    public Date getFecha() {
        return fecha;
    }

    public Integer getTransaccionId() {
        return transaccionId;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public String getTipo() {
        return tipo;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
