/*
 * Holds one row of the notificacion table. The row has two Date stamps, the text columns nombre,
 * descripcion and accion, a Boolean estatus, and six Integer id columns: transaccion_id, crea_uid,
 * modifica_uid, sucursal_id, programa_id and atiende_uid. Values come in through the full
 * thirteen-argument constructor or stay null with the empty one. They go out only through getters.
 * The holder does not interpret accion or estatus.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the notificacion table, filled by the native queries that map to it
 * (result-set mapping NotificacionRS).
 */
public class NotificacionT implements Serializable {
    /**
     * Fixed at 1, so serialized instances survive field changes; any field absent from an old
     * stream reads as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "descripcion")
    private String descripcion;
    /**
     * Boolean wrapper that may be null. Unboxing it to boolean throws NullPointerException for
     * such rows.
     */
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "accion")
    private String accion;
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "programa_id")
    private Integer programaId;
    @Column(name = "atiende_uid")
    private Integer atiendeUid;

    public NotificacionT() {
    }

    /**
     * nombre, descripcion and accion are Strings separated only by estatus, and the last six
     * arguments are all Integer. A misordered id compiles and points the row at the wrong
     * transaction, program or user column.
     */
    public NotificacionT(Integer id, Date fecha, Date modificacion, String nombre, String descripcion, Boolean estatus, String accion, Integer transaccionId, Integer creaUid, Integer modificaUid, Integer sucursalId, Integer programaId, Integer atiendeUid) {
        this.id = id;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.estatus = estatus;
        this.accion = accion;
        this.transaccionId = transaccionId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
        this.programaId = programaId;
        this.atiendeUid = atiendeUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the same Date object held here, so a caller that changes it changes this holder.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public String getAccion() {
        return accion;
    }

    public Integer getTransaccionId() {
        return transaccionId;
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

    public Integer getProgramaId() {
        return programaId;
    }

    public Integer getAtiendeUid() {
        return atiendeUid;
    }
}
