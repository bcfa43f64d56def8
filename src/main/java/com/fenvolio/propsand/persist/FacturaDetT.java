/*
 * Carries one line of factura_det: six Double amounts or rates, six text columns about the
 * product, two dates, the owning factura id and the crea and modifica uids. Values arrive only
 * through the eighteen-argument constructor and leave unchanged through the getters. The class
 * computes nothing from them, so any line total has to be derived by the caller. Product details
 * sit on the row as text; there is no product id column here.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the factura_det table, filled by the native queries that map to it
 * (result-set mapping FacturaDetRS).
 */
public class FacturaDetT implements Serializable {
    /**
     * Explicit so the serialized form keeps its identity when columns are added, and every field
     * type here is itself Serializable.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * cantidad and the rates below are boxed Doubles, so a NULL column arrives as null rather than
     * 0.0. It must be checked before any arithmetic.
     */
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "precio_unit")
    private Double precioUnit;
    @Column(name = "porc_iva")
    private Double porcIva;
    @Column(name = "porc_ieps")
    private Double porcIeps;
    @Column(name = "prod_clave")
    private String prodClave;
    @Column(name = "prod_nombre")
    private String prodNombre;
    @Column(name = "prod_um")
    private String prodUm;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "clave_prod_sat")
    private String claveProdSat;
    @Column(name = "clave_um_sat")
    private String claveUmSat;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * porcRetencion and porcIsr are declared after the dates rather than beside porcIva and
     * porcIeps, and the constructor follows this same order.
     */
    @Column(name = "porc_retencion")
    private Double porcRetencion;
    @Column(name = "porc_isr")
    private Double porcIsr;
    @Column(name = "factura_id")
    private Integer facturaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public FacturaDetT() {
    }

    /**
     * The six Double and six String parameters sit in runs, so swapping two of them compiles
     * silently. Keep the argument order identical to the field order when adding a column.
     */
    public FacturaDetT(Integer id, Double cantidad, Double precioUnit, Double porcIva, Double porcIeps, String prodClave, String prodNombre, String prodUm, String observacion, String claveProdSat, String claveUmSat, Date fecha, Date modificacion, Double porcRetencion, Double porcIsr, Integer facturaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.cantidad = cantidad;
        this.precioUnit = precioUnit;
        this.porcIva = porcIva;
        this.porcIeps = porcIeps;
        this.prodClave = prodClave;
        this.prodNombre = prodNombre;
        this.prodUm = prodUm;
        this.observacion = observacion;
        this.claveProdSat = claveProdSat;
        this.claveUmSat = claveUmSat;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.porcRetencion = porcRetencion;
        this.porcIsr = porcIsr;
        this.facturaId = facturaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getCantidad() {
        return cantidad;
    }

    public Double getPrecioUnit() {
        return precioUnit;
    }

    public Double getPorcIva() {
        return porcIva;
    }

    public Double getPorcIeps() {
        return porcIeps;
    }

    public String getProdClave() {
        return prodClave;
    }

    public String getProdNombre() {
        return prodNombre;
    }

    public String getProdUm() {
        return prodUm;
    }

    public String getObservacion() {
        return observacion;
    }

    public String getClaveProdSat() {
        return claveProdSat;
    }

    public String getClaveUmSat() {
        return claveUmSat;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Double getPorcRetencion() {
        return porcRetencion;
    }

    public Double getPorcIsr() {
        return porcIsr;
    }

    public Integer getFacturaId() {
        return facturaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
