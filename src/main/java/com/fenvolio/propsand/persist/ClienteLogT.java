/*
 * Holds one row's nine column values, with id tagged @Id and every field tagged @Column with its
 * column name. The constructor sets the values and getters read them back unchanged; there are no
 * setters. Every field may be null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cliente_log table, filled by the native queries that map to it
 * (result-set mapping ClienteLogRS).
 */
public class ClienteLogT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "campo")
    private String campo;
    @Column(name = "valor")
    private String valor;
    @Column(name = "nuevo_valor")
    private String nuevoValor;
    /**
     * fecha and modificacion are mutable Dates stored and returned by reference, so changes made
     * through a getter's result show in this holder.
     */
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ClienteLogT() {
    }

    /**
     * Assigns arguments in field order. campo, valor and nuevoValor are three Strings in a row, so
     * swapping valor and nuevoValor compiles and records the two values the other way round.
     */
    public ClienteLogT(Integer id, String campo, String valor, String nuevoValor, Date fecha, Date modificacion, Integer clienteId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.campo = campo;
        this.valor = valor;
        this.nuevoValor = nuevoValor;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.clienteId = clienteId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getCampo() {
        return campo;
    }

    public String getValor() {
        return valor;
    }

    public String getNuevoValor() {
        return nuevoValor;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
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
