/*
 * Holds one row of factura_rep: an importe amount, two dates, two factura references and the crea
 * and modifica uids. The constructor stores them and the getters expose them unchanged.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the factura_rep table, filled by the native queries that map to it
 * (result-set mapping FacturaRepRS).
 */
public class FacturaRepT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * A Double, so a decimal amount such as 0.1 is held only approximately, and a NULL column
     * comes back as null.
     */
    @Column(name = "importe")
    private Double importe;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "factura_id")
    private Integer facturaId;
    /**
     * facturaId and facturaRepId are both Integer and adjacent in the constructor. Passing them in
     * the wrong order compiles and silently swaps the two references.
     */
    @Column(name = "factura_rep_id")
    private Integer facturaRepId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public FacturaRepT() {
    }

    public FacturaRepT(Integer id, Double importe, Date fecha, Date modificacion, Integer facturaId, Integer facturaRepId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.importe = importe;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.facturaId = facturaId;
        this.facturaRepId = facturaRepId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getImporte() {
        return importe;
    }

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on it changes this holder
     * too.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getFacturaId() {
        return facturaId;
    }

    public Integer getFacturaRepId() {
        return facturaRepId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
