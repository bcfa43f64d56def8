/*
 * Holds one prestamo_empleado row: a fecha, an importe, the String observacion, the Boolean
 * cobrado, the String estatus and Integer links to empleado and sucursal rows. The eleven-argument
 * constructor sets every field and the no-argument one leaves all of them null. The getters only
 * read the fields back.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the prestamo_empleado table, filled by the native queries that map to it
 * (result-set mapping PrestamoEmpleadoRS).
 */
public class PrestamoEmpleadoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "importe")
    private Double importe;
    @Column(name = "observacion")
    private String observacion;
    /**
     * Stored separately from estatus, and nothing in this class keeps the two consistent with each
     * other.
     */
    @Column(name = "cobrado")
    private Boolean cobrado;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "empleado_id")
    private Integer empleadoId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PrestamoEmpleadoT() {
    }

    /**
     * Two Strings, observacion and estatus, are separated by cobrado and modificacion. Passing
     * them the other way round still compiles.
     */
    public PrestamoEmpleadoT(Integer id, Date fecha, Double importe, String observacion, Boolean cobrado, Date modificacion, String estatus, Integer empleadoId, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.importe = importe;
        this.observacion = observacion;
        this.cobrado = cobrado;
        this.modificacion = modificacion;
        this.estatus = estatus;
        this.empleadoId = empleadoId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public Double getImporte() {
        return importe;
    }

    public String getObservacion() {
        return observacion;
    }

    /**
     * Can be null as well as true or false, so unboxing it without a null check throws
     * NullPointerException.
     */
    public Boolean getCobrado() {
        return cobrado;
    }

    public Date getModificacion() {
        return modificacion;
    }

    /**
     * Returns the raw String from the column, or null. Nothing here restricts its value.
     */
    public String getEstatus() {
        return estatus;
    }

    public Integer getEmpleadoId() {
        return empleadoId;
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
