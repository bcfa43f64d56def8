/*
 * Holds one row of the nomina_empleado_trabajo table. The row has two Date stamps and four Integer
 * id columns: empleado_trabajo_id, nomina_id, crea_uid and modifica_uid. The full constructor
 * fills all seven fields and the empty one leaves them null. Getters return the stored values, and
 * there are no setters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the nomina_empleado_trabajo table, filled by the native queries that map to it
 * (result-set mapping NominaEmpleadoTrabajoRS).
 */
public class NominaEmpleadoTrabajoT implements Serializable {
    /**
     * Fixed at 1 so that older serialized instances keep loading; any field they lack becomes
     * null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "empleado_trabajo_id")
    private Integer empleadoTrabajoId;
    @Column(name = "nomina_id")
    private Integer nominaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public NominaEmpleadoTrabajoT() {
    }

    /**
     * After the two dates come four consecutive Integer ids. Swapping empleadoTrabajoId and
     * nominaId compiles without complaint.
     */
    public NominaEmpleadoTrabajoT(Integer id, Date fecha, Date modificacion, Integer empleadoTrabajoId, Integer nominaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.empleadoTrabajoId = empleadoTrabajoId;
        this.nominaId = nominaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the stored Date reference, not a copy, so a caller that mutates it also changes this
     * holder.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getEmpleadoTrabajoId() {
        return empleadoTrabajoId;
    }

    public Integer getNominaId() {
        return nominaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
