/*
 * Holds one row as eight wrapper-typed fields set by the constructor and exposed through getters.
 * There are no setters and no behavior.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the apartado_cliente_nota_cargo table, filled by the native queries that map to it
 * (result-set mapping ApartadoClienteNotaCargoRS).
 */
public class ApartadoClienteNotaCargoT implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * Plain String. Nothing in the class restricts its values.
     */
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * apartadoId and clienteNotaCargoId are adjacent Integer parameters in the constructor, so
     * their order must be kept by hand.
     */
    @Column(name = "apartado_id")
    private Integer apartadoId;
    @Column(name = "cliente_nota_cargo_id")
    private Integer clienteNotaCargoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Every field stays null, and no method can set them afterwards.
     */
    public ApartadoClienteNotaCargoT() {
    }

    /**
     * Values in field declaration order: Integer, String, two Dates, then four Integers.
     */
    public ApartadoClienteNotaCargoT(Integer id, String tipo, Date fecha, Date modificacion, Integer apartadoId, Integer clienteNotaCargoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.tipo = tipo;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.apartadoId = apartadoId;
        this.clienteNotaCargoId = clienteNotaCargoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getTipo() {
        return tipo;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    /**
     * Returns null when the column was null. Unboxing it without a check throws
     * NullPointerException.
     */
    public Integer getApartadoId() {
        return apartadoId;
    }

    public Integer getClienteNotaCargoId() {
        return clienteNotaCargoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
