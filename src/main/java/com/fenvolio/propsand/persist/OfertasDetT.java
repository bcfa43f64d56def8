/*
 * Holds one row of the ofertas_det table. The row has two Double percentage columns
 * (porcentaje_d1, porcentaje_d2), two Double quantity columns, two Date stamps, and the
 * ofertas_id, producto_id, crea_uid and modifica_uid ids. The full constructor fills all eleven
 * fields and the empty one leaves them null. Getters return them unchanged. No discount is
 * computed here.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the ofertas_det table, filled by the native queries that map to it
 * (result-set mapping OfertasDetRS).
 */
public class OfertasDetT implements Serializable {
    /**
     * Kept at 1, so earlier serialized forms still deserialize; new fields come back null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * Nothing here fixes whether these percentages are stored as fractions or on a 0–100 scale.
     * The class also does not combine the two values.
     */
    @Column(name = "porcentaje_d1")
    private Double porcentajeD1;
    @Column(name = "porcentaje_d2")
    private Double porcentajeD2;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * cantidadMaxima and cantidadConDescuento are independent. The class does not check that the
     * discounted quantity stays within the maximum.
     */
    @Column(name = "cantidad_maxima")
    private Double cantidadMaxima;
    @Column(name = "cantidad_con_descuento")
    private Double cantidadConDescuento;
    @Column(name = "ofertas_id")
    private Integer ofertasId;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public OfertasDetT() {
    }

    /**
     * porcentajeD1 and porcentajeD2 are adjacent Doubles, as are cantidadMaxima and
     * cantidadConDescuento. Swapping either pair compiles but exchanges the meanings.
     */
    public OfertasDetT(Integer id, Double porcentajeD1, Double porcentajeD2, Date fecha, Date modificacion, Double cantidadMaxima, Double cantidadConDescuento, Integer ofertasId, Integer productoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.porcentajeD1 = porcentajeD1;
        this.porcentajeD2 = porcentajeD2;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.cantidadMaxima = cantidadMaxima;
        this.cantidadConDescuento = cantidadConDescuento;
        this.ofertasId = ofertasId;
        this.productoId = productoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getPorcentajeD1() {
        return porcentajeD1;
    }

    public Double getPorcentajeD2() {
        return porcentajeD2;
    }

    /**
     * Returns the held Date instance rather than a copy.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Double getCantidadMaxima() {
        return cantidadMaxima;
    }

    public Double getCantidadConDescuento() {
        return cantidadConDescuento;
    }

    public Integer getOfertasId() {
        return ofertasId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
