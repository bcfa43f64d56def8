/*
 * Holds one cat_plan_financiamiento row: a nombre, an estatus flag, an Integer plazo, timestamps,
 * a lista_de_precio_id reference and the creating and modifying user ids. Fields are assigned only
 * in the constructors, and getters return them unchanged.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cat_plan_financiamiento table, filled by the native queries that map to it
 * (result-set mapping CatPlanFinanciamientoRS).
 */
public class CatPlanFinanciamientoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "estatus")
    private Boolean estatus;
    /**
     * plazo has no range check here, so zero, negative or null values pass through exactly as
     * read.
     */
    @Column(name = "plazo")
    private Integer plazo;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "lista_de_precio_id")
    private Integer listaDePrecioId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public CatPlanFinanciamientoT() {
    }

    /**
     * Positional in field order; the three trailing Integers listaDePrecioId, creaUid and
     * modificaUid share a type, so a misordered call compiles.
     */
    public CatPlanFinanciamientoT(Integer id, String nombre, Boolean estatus, Integer plazo, Date fecha, Date modificacion, Integer listaDePrecioId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
        this.plazo = plazo;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.listaDePrecioId = listaDePrecioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * estatus is a Boolean that may be null; writing if (getEstatus()) throws NullPointerException
     * when the column is NULL.
     */
    public Boolean getEstatus() {
        return estatus;
    }

    public Integer getPlazo() {
        return plazo;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getListaDePrecioId() {
        return listaDePrecioId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
