/*
 * Holds one row as nine wrapper-typed fields fixed by the constructor and read through getters.
 * The class has no setters and no logic.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the almacen table, filled by the native queries that map to it
 * (result-set mapping AlmacenRS).
 */
public class AlmacenT implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    /**
     * Boolean wrapper with three states: true, false or null. Code that unboxes it must handle
     * null first.
     */
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * A second Boolean column. It differs from estatus only by position in the constructor.
     */
    @Column(name = "almacenamiento")
    private Boolean almacenamiento;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves every field null, and no method can set them afterwards.
     */
    public AlmacenT() {
    }

    /**
     * Nine values in field order: Integer, String, Boolean, two Dates, Boolean, then three
     * Integers. The two Boolean slots are easy to swap unnoticed.
     */
    public AlmacenT(Integer id, String nombre, Boolean estatus, Date fecha, Date modificacion, Boolean almacenamiento, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.almacenamiento = almacenamiento;
        this.sucursalId = sucursalId;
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
     * Named get rather than is because the type is the Boolean wrapper. It returns null when the
     * column value was null.
     */
    public Boolean getEstatus() {
        return estatus;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Boolean getAlmacenamiento() {
        return almacenamiento;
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
