/*
 * Carries one lista_de_precio_det_log row: the precioAnterior and precio Doubles for a
 * listaDePrecioDetId, an observacion, timestamps, a sucursalId and creator and modifier ids. The
 * ten-argument constructor assigns every field and the getters return them unchanged. The class
 * has no setters, so the no-argument constructor leaves all fields null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the lista_de_precio_det_log table, filled by the native queries that map to it
 * (result-set mapping ListaDePrecioDetLogRS).
 */
public class ListaDePrecioDetLogT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "precio_anterior")
    private Double precioAnterior;
    @Column(name = "precio")
    private Double precio;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "lista_de_precio_det_id")
    private Integer listaDePrecioDetId;

    public ListaDePrecioDetLogT() {
    }

    /**
     * Unlike most row classes in this package, creaUid and modificaUid are not last. Four Integers
     * follow in the order creaUid, modificaUid, sucursalId, listaDePrecioDetId. precioAnterior and
     * precio are also adjacent Doubles, so a swap within either group compiles and reverses or
     * misfiles the logged change.
     */
    public ListaDePrecioDetLogT(Integer id, Double precioAnterior, Double precio, String observacion, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid, Integer sucursalId, Integer listaDePrecioDetId) {
        this.id = id;
        this.precioAnterior = precioAnterior;
        this.precio = precio;
        this.observacion = observacion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
        this.listaDePrecioDetId = listaDePrecioDetId;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Both prices are Double wrappers. A direct expression such as getPrecio() -
     * getPrecioAnterior() unboxes them and throws NullPointerException if either one is null.
     */
    public Double getPrecioAnterior() {
        return precioAnterior;
    }

    public Double getPrecio() {
        return precio;
    }

    public String getObservacion() {
        return observacion;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getListaDePrecioDetId() {
        return listaDePrecioDetId;
    }
}
