/*
 * Keeps one empleado_prestacion record: day counts, amounts, a daily salary, years completed,
 * entry and period dates, type and status text, and audit, sucursal and empleado ids. Each field
 * names its column in @Column, with id marked by @Id. The class only stores and returns these
 * values; it does not derive importe or any day count from the others, so any consistency between
 * them depends on whoever built the record. Construction goes through the twenty-one-argument
 * constructor, and no setters exist.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the empleado_prestacion table, filled by the native queries that map to it
 * (result-set mapping EmpleadoPrestacionRS).
 */
public class EmpleadoPrestacionT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * Integer wrappers. Summing diasTomados and diasDeVacacion after unboxing throws
     * NullPointerException if either one is null.
     */
    @Column(name = "dias_tomados")
    private Integer diasTomados;
    @Column(name = "dias_de_vacacion")
    private Integer diasDeVacacion;
    @Column(name = "dias_de_descanso")
    private Integer diasDeDescanso;
    @Column(name = "vacaciones")
    private Double vacaciones;
    @Column(name = "descanso")
    private Double descanso;
    @Column(name = "prima_vacacional")
    private Double primaVacacional;
    /**
     * primaVacacional, salarioDia and importe are doubles, so a product such as 3 * 0.1 comes out
     * as 0.30000000000000004 rather than exactly 0.3.
     */
    @Column(name = "salario_dia")
    private Double salarioDia;
    @Column(name = "anos_cumplidos")
    private Integer anosCumplidos;
    @Column(name = "fecha_entrada")
    private Date fechaEntrada;
    /**
     * No order between fechaInicio and fechaFin is checked; a record with fechaFin before
     * fechaInicio is stored as given.
     */
    @Column(name = "fecha_inicio")
    private Date fechaInicio;
    @Column(name = "fecha_fin")
    private Date fechaFin;
    @Column(name = "importe")
    private Double importe;
    /**
     * tipo and estatus are unrestricted Strings; this class accepts any text, including null or
     * empty.
     */
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "estatus")
    private String estatus;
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
    @Column(name = "empleado_id")
    private Integer empleadoId;

    public EmpleadoPrestacionT() {
    }

    /**
     * Twenty-one positional arguments include runs of the same type, such as three Integer day
     * counts, four Double amounts and three Date values. A call with those arguments out of order
     * still compiles.
     */
    public EmpleadoPrestacionT(Integer id, Integer diasTomados, Integer diasDeVacacion, Integer diasDeDescanso, Double vacaciones, Double descanso, Double primaVacacional, Double salarioDia, Integer anosCumplidos, Date fechaEntrada, Date fechaInicio, Date fechaFin, Double importe, String tipo, String estatus, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid, Integer sucursalId, Integer empleadoId) {
        this.id = id;
        this.diasTomados = diasTomados;
        this.diasDeVacacion = diasDeVacacion;
        this.diasDeDescanso = diasDeDescanso;
        this.vacaciones = vacaciones;
        this.descanso = descanso;
        this.primaVacacional = primaVacacional;
        this.salarioDia = salarioDia;
        this.anosCumplidos = anosCumplidos;
        this.fechaEntrada = fechaEntrada;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.importe = importe;
        this.tipo = tipo;
        this.estatus = estatus;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
        this.empleadoId = empleadoId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getDiasTomados() {
        return diasTomados;
    }

    public Integer getDiasDeVacacion() {
        return diasDeVacacion;
    }

    public Integer getDiasDeDescanso() {
        return diasDeDescanso;
    }

    public Double getVacaciones() {
        return vacaciones;
    }

    public Double getDescanso() {
        return descanso;
    }

    public Double getPrimaVacacional() {
        return primaVacacional;
    }

    public Double getSalarioDia() {
        return salarioDia;
    }

    public Integer getAnosCumplidos() {
        return anosCumplidos;
    }

    public Date getFechaEntrada() {
        return fechaEntrada;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public Double getImporte() {
        return importe;
    }

    public String getTipo() {
        return tipo;
    }

    public String getEstatus() {
        return estatus;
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

    public Integer getEmpleadoId() {
        return empleadoId;
    }
}
