/*
 * Carries one kardex row: a tipo string, a transaccionId, a Double cantidad, an observacion, the
 * productoId, almacenId and sucursalId, timestamps and creator and modifier ids. The
 * twelve-argument constructor is the only code here that assigns fields, and the getters return
 * them as stored. The no-argument constructor leaves every field null, and no setter changes them
 * afterwards.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the kardex table, filled by the native queries that map to it
 * (result-set mapping KardexRS).
 */
public class KardexT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "almacen_id")
    private Integer almacenId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public KardexT() {
    }

    /**
     * Positional order here is id, tipo, transaccionId, cantidad, observacion, then two Dates. The
     * last five parameters (productoId, almacenId, sucursalId, creaUid, modificaUid) are all
     * Integer, so any swap among them compiles and records the movement against the wrong product,
     * warehouse column or user.
     */
    public KardexT(Integer id, String tipo, Integer transaccionId, Double cantidad, String observacion, Date fecha, Date modificacion, Integer productoId, Integer almacenId, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.tipo = tipo;
        this.transaccionId = transaccionId;
        this.cantidad = cantidad;
        this.observacion = observacion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.almacenId = almacenId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getTipo() {
        return tipo;
    }

    public Integer getTransaccionId() {
        return transaccionId;
    }

    /**
     * cantidad is a Double wrapper and can be null. Arithmetic such as getCantidad() * 2 unboxes
     * it and throws NullPointerException in that case.
     */
    public Double getCantidad() {
        return cantidad;
    }

    public String getObservacion() {
        return observacion;
    }

    /**
     * fecha and modificacion are returned by reference as mutable Date objects. A caller that
     * adjusts a returned Date changes the value held in this row.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getAlmacenId() {
        return almacenId;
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
