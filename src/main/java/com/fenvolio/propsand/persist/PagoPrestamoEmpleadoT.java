/*
 * Holds one row of the pago_prestamo_empleado table. The row has a Double importe, text columns
 * tipo and observacion, two Date stamps, and five Integer id columns: empleado_id, sucursal_id,
 * nomina_id, crea_uid and modifica_uid. Values come from the eleven-argument constructor or stay
 * null with the empty one. They are exposed only through getters. The class places no limit on
 * tipo values or on the sign of importe.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the pago_prestamo_empleado table, filled by the native queries that map to it
 * (result-set mapping PagoPrestamoEmpleadoRS).
 */
public class PagoPrestamoEmpleadoT implements Serializable {
    /**
     * Fixed at 1 so serialized instances keep loading after field changes; new fields read as
     * null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "importe")
    private Double importe;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "empleado_id")
    private Integer empleadoId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    /**
     * nominaId is a plain Integer that may be null. Nothing here requires the row to reference a
     * nomina.
     */
    @Column(name = "nomina_id")
    private Integer nominaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PagoPrestamoEmpleadoT() {
    }

    /**
     * Arguments interleave types: tipo and observacion are Strings separated by fecha, and the
     * last five are all Integer. Shifting any of the trailing ids compiles and stores it under the
     * wrong column.
     */
    public PagoPrestamoEmpleadoT(Integer id, Double importe, String tipo, Date fecha, String observacion, Date modificacion, Integer empleadoId, Integer sucursalId, Integer nominaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.importe = importe;
        this.tipo = tipo;
        this.fecha = fecha;
        this.observacion = observacion;
        this.modificacion = modificacion;
        this.empleadoId = empleadoId;
        this.sucursalId = sucursalId;
        this.nominaId = nominaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getImporte() {
        return importe;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it changes this holder.
     */
    public Date getFecha() {
        return fecha;
    }

    public String getObservacion() {
        return observacion;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getEmpleadoId() {
        return empleadoId;
    }

    public Integer getSucursalId() {
        return sucursalId;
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
