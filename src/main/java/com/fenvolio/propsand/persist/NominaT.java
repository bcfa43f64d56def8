/*
 * Holds one row of the nomina table across twenty columns. The columns are a Double importe, three
 * Dates (fecha, fecha_inicio, fecha_fin), text estatus and tipo, Double infonavit, pago_prestamo,
 * horas, horas_extra, dias and dias_extra, and six Integer id columns. The full constructor sets
 * every field and the empty one leaves all of them null. Getters then expose each value unchanged.
 * Nothing is derived here: importe is read as stored and is not computed from hours, days or
 * deductions.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the nomina table, filled by the native queries that map to it
 * (result-set mapping NominaRS).
 */
public class NominaT implements Serializable {
    /**
     * Held at 1, so adding one of the many columns keeps old serialized forms readable, with the
     * new field null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "importe")
    private Double importe;
    @Column(name = "fecha")
    private Date fecha;
    /**
     * The class does not check that fechaInicio falls before fechaFin, or that either is set.
     */
    @Column(name = "fecha_inicio")
    private Date fechaInicio;
    @Column(name = "fecha_fin")
    private Date fechaFin;
    /**
     * estatus is a String here, while most sibling row holders use a Boolean estatus. Compare it
     * as text, not as a flag.
     */
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "infonavit")
    private Double infonavit;
    @Column(name = "pago_prestamo")
    private Double pagoPrestamo;
    /**
     * horas, horasExtra, dias and diasExtra are Doubles, so fractional amounts such as 7.5 hours
     * are kept as given. Each may be null.
     */
    @Column(name = "horas")
    private Double horas;
    @Column(name = "horas_extra")
    private Double horasExtra;
    @Column(name = "dias")
    private Double dias;
    @Column(name = "dias_extra")
    private Double diasExtra;
    @Column(name = "empleado_id")
    private Integer empleadoId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "puesto_id")
    private Integer puestoId;
    @Column(name = "turno_id")
    private Integer turnoId;

    public NominaT() {
    }

    /**
     * Twenty positional arguments. The run of six Doubles from infonavit to diasExtra and the six
     * trailing Integers are each easy to shift by one. For example, passing dias where horasExtra
     * belongs still compiles and moves every later value into the wrong field.
     */
    public NominaT(Integer id, Double importe, Date fecha, Date fechaInicio, Date fechaFin, String estatus, Date modificacion, String tipo, Double infonavit, Double pagoPrestamo, Double horas, Double horasExtra, Double dias, Double diasExtra, Integer empleadoId, Integer sucursalId, Integer creaUid, Integer modificaUid, Integer puestoId, Integer turnoId) {
        this.id = id;
        this.importe = importe;
        this.fecha = fecha;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.estatus = estatus;
        this.modificacion = modificacion;
        this.tipo = tipo;
        this.infonavit = infonavit;
        this.pagoPrestamo = pagoPrestamo;
        this.horas = horas;
        this.horasExtra = horasExtra;
        this.dias = dias;
        this.diasExtra = diasExtra;
        this.empleadoId = empleadoId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.puestoId = puestoId;
        this.turnoId = turnoId;
    }

    public Integer getId() {
        return id;
    }

    public Double getImporte() {
        return importe;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Like the other Date getters, this returns the held instance; mutating it changes this row.
     */
    public Date getFechaInicio() {
        return fechaInicio;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public String getEstatus() {
        return estatus;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public String getTipo() {
        return tipo;
    }

    public Double getInfonavit() {
        return infonavit;
    }

    public Double getPagoPrestamo() {
        return pagoPrestamo;
    }

    public Double getHoras() {
        return horas;
    }

    public Double getHorasExtra() {
        return horasExtra;
    }

    public Double getDias() {
        return dias;
    }

    public Double getDiasExtra() {
        return diasExtra;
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

    public Integer getPuestoId() {
        return puestoId;
    }

    public Integer getTurnoId() {
        return turnoId;
    }
}
