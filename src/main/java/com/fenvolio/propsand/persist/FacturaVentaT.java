/*
 * Holds one row of factura_venta: two dates plus integer ids from factura_id, venta_id, crea_uid
 * and modifica_uid. The constructor sets them and the getters return them unchanged.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the factura_venta table, filled by the native queries that map to it
 * (result-set mapping FacturaVentaRS).
 */
public class FacturaVentaT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "factura_id")
    private Integer facturaId;
    @Column(name = "venta_id")
    private Integer ventaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public FacturaVentaT() {
    }

    /**
     * facturaId and ventaId are adjacent Integer parameters, so swapping them compiles and stores
     * each id in the other field.
     */
    public FacturaVentaT(Integer id, Date fecha, Date modificacion, Integer facturaId, Integer ventaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.facturaId = facturaId;
        this.ventaId = ventaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getFacturaId() {
        return facturaId;
    }

    public Integer getVentaId() {
        return ventaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    /**
     * Null when the column is NULL; no default is filled in.
     */
    public Integer getModificaUid() {
        return modificaUid;
    }
}
