/*
 * Carries one lista_de_precio_det row: its listaDePrecioId and productoId, base importe,
 * porcentaje and precioUnit values, a Long version, timestamps, creator and modifier ids, and two
 * numbered tier families, L1 to L3 and D1 to D3. Each tier holds a cantidad, an importe and a
 * porcentaje Double. The 29-argument constructor is the only code here that assigns fields, and
 * every getter returns its field as stored. Without setters, the no-argument constructor leaves
 * all 29 fields null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the lista_de_precio_det table, filled by the native queries that map to it
 * (result-set mapping ListaDePrecioDetRS).
 */
public class ListaDePrecioDetT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "importe")
    private Double importe;
    @Column(name = "porcentaje")
    private Double porcentaje;
    @Column(name = "precio_unit")
    private Double precioUnit;
    /**
     * The D1 tier is split in declaration order. cantidadD1 and importeD1 sit here, next to the
     * base values, but porcentajeD1 is declared after the L3 tier. The constructor parameters
     * follow that same split.
     */
    @Column(name = "cantidad_d1")
    private Double cantidadD1;
    @Column(name = "importe_d1")
    private Double importeD1;
    @Column(name = "version")
    private Long version;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cantidad_l1")
    private Double cantidadL1;
    @Column(name = "importe_l1")
    private Double importeL1;
    @Column(name = "porcentaje_l1")
    private Double porcentajeL1;
    @Column(name = "cantidad_l2")
    private Double cantidadL2;
    @Column(name = "importe_l2")
    private Double importeL2;
    @Column(name = "porcentaje_l2")
    private Double porcentajeL2;
    @Column(name = "cantidad_l3")
    private Double cantidadL3;
    @Column(name = "importe_l3")
    private Double importeL3;
    @Column(name = "porcentaje_l3")
    private Double porcentajeL3;
    /**
     * porcentajeD1 belongs to the D1 tier but sits between porcentajeL3 and the D2 tier. Its
     * constructor position follows here too, so it is easy to misplace when building an argument
     * list.
     */
    @Column(name = "porcentaje_d1")
    private Double porcentajeD1;
    @Column(name = "cantidad_d2")
    private Double cantidadD2;
    @Column(name = "importe_d2")
    private Double importeD2;
    @Column(name = "porcentaje_d2")
    private Double porcentajeD2;
    @Column(name = "cantidad_d3")
    private Double cantidadD3;
    @Column(name = "importe_d3")
    private Double importeD3;
    @Column(name = "porcentaje_d3")
    private Double porcentajeD3;
    @Column(name = "lista_de_precio_id")
    private Integer listaDePrecioId;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ListaDePrecioDetT() {
    }

    /**
     * 21 of the 29 parameters are Double. Positions two to six are five Doubles in a row, and
     * positions ten to twenty-five are sixteen unbroken Doubles: the L1, L2 and L3 triples, then
     * porcentajeD1, then the D2 and D3 triples, each in cantidad, importe, porcentaje order. The
     * compiler cannot catch a slip inside these runs, and the final four Integers
     * (listaDePrecioId, productoId, creaUid, modificaUid) carry the same risk. Match each argument
     * to its parameter name.
     */
    public ListaDePrecioDetT(Integer id, Double importe, Double porcentaje, Double precioUnit, Double cantidadD1, Double importeD1, Long version, Date fecha, Date modificacion, Double cantidadL1, Double importeL1, Double porcentajeL1, Double cantidadL2, Double importeL2, Double porcentajeL2, Double cantidadL3, Double importeL3, Double porcentajeL3, Double porcentajeD1, Double cantidadD2, Double importeD2, Double porcentajeD2, Double cantidadD3, Double importeD3, Double porcentajeD3, Integer listaDePrecioId, Integer productoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.importe = importe;
        this.porcentaje = porcentaje;
        this.precioUnit = precioUnit;
        this.cantidadD1 = cantidadD1;
        this.importeD1 = importeD1;
        this.version = version;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.cantidadL1 = cantidadL1;
        this.importeL1 = importeL1;
        this.porcentajeL1 = porcentajeL1;
        this.cantidadL2 = cantidadL2;
        this.importeL2 = importeL2;
        this.porcentajeL2 = porcentajeL2;
        this.cantidadL3 = cantidadL3;
        this.importeL3 = importeL3;
        this.porcentajeL3 = porcentajeL3;
        this.porcentajeD1 = porcentajeD1;
        this.cantidadD2 = cantidadD2;
        this.importeD2 = importeD2;
        this.porcentajeD2 = porcentajeD2;
        this.cantidadD3 = cantidadD3;
        this.importeD3 = importeD3;
        this.porcentajeD3 = porcentajeD3;
        this.listaDePrecioId = listaDePrecioId;
        this.productoId = productoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Each Double getter returns the wrapper as stored, so a tier whose field is null reads back
     * as null, not 0.0. Unboxing such a value in arithmetic throws NullPointerException, so check
     * for null first.
     */
    public Double getImporte() {
        return importe;
    }

    public Double getPorcentaje() {
        return porcentaje;
    }

    public Double getPrecioUnit() {
        return precioUnit;
    }

    public Double getCantidadD1() {
        return cantidadD1;
    }

    public Double getImporteD1() {
        return importeD1;
    }

    public Long getVersion() {
        return version;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Double getCantidadL1() {
        return cantidadL1;
    }

    public Double getImporteL1() {
        return importeL1;
    }

    public Double getPorcentajeL1() {
        return porcentajeL1;
    }

    public Double getCantidadL2() {
        return cantidadL2;
    }

    public Double getImporteL2() {
        return importeL2;
    }

    public Double getPorcentajeL2() {
        return porcentajeL2;
    }

    public Double getCantidadL3() {
        return cantidadL3;
    }

    public Double getImporteL3() {
        return importeL3;
    }

    public Double getPorcentajeL3() {
        return porcentajeL3;
    }

    public Double getPorcentajeD1() {
        return porcentajeD1;
    }

    public Double getCantidadD2() {
        return cantidadD2;
    }

    public Double getImporteD2() {
        return importeD2;
    }

    public Double getPorcentajeD2() {
        return porcentajeD2;
    }

    public Double getCantidadD3() {
        return cantidadD3;
    }

    public Double getImporteD3() {
        return importeD3;
    }

    public Double getPorcentajeD3() {
        return porcentajeD3;
    }

    public Integer getListaDePrecioId() {
        return listaDePrecioId;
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
