/*
 * Carries twelve boxed values for a produccion record: three Dates, three Strings (lote, estatus,
 * tipo), a Double cost and five Integers including the key id. Each field declares its column via
 * @Column, and id alone is marked @Id. No setters are declared, so the twelve-argument constructor
 * is the only writer in ordinary code. Getters return exactly what was stored.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the produccion table, filled by the native queries that map to it
 * (result-set mapping ProduccionRS).
 */
public class ProduccionT implements Serializable {
    /**
     * Held at 1L so Java serialization tolerates compatible edits; fields missing from older bytes
     * are restored as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "fecha_caducidad")
    private Date fechaCaducidad;
    @Column(name = "lote")
    private String lote;
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "materia_prima_costo_unit")
    private Double materiaPrimaCostoUnit;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "pedido_de_compra_id")
    private Integer pedidoDeCompraId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ProduccionT() {
    }

    /**
     * lote, estatus and tipo are three Strings in a row. For example, passing "A", "B", "C" there
     * stores lote="A", estatus="B" and tipo="C", with no check of which is meant. fecha and
     * fechaCaducidad are likewise adjacent Dates.
     */
    public ProduccionT(Integer id, Date fecha, Date fechaCaducidad, String lote, String estatus, String tipo, Date modificacion, Double materiaPrimaCostoUnit, Integer sucursalId, Integer pedidoDeCompraId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.fechaCaducidad = fechaCaducidad;
        this.lote = lote;
        this.estatus = estatus;
        this.tipo = tipo;
        this.modificacion = modificacion;
        this.materiaPrimaCostoUnit = materiaPrimaCostoUnit;
        this.sucursalId = sucursalId;
        this.pedidoDeCompraId = pedidoDeCompraId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Returns the field's own Date object, so a caller that changes it changes this holder's
     * value.
     */
    public Date getFechaCaducidad() {
        return fechaCaducidad;
    }

    public String getLote() {
        return lote;
    }

    public String getEstatus() {
        return estatus;
    }

    public String getTipo() {
        return tipo;
    }

    public Date getModificacion() {
        return modificacion;
    }

    /**
     * Arithmetic on the result unboxes it and throws NullPointerException when it is null. Being
     * binary floating point, sums such as 0.1 + 0.2 give 0.30000000000000004.
     */
    public Double getMateriaPrimaCostoUnit() {
        return materiaPrimaCostoUnit;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getPedidoDeCompraId() {
        return pedidoDeCompraId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
