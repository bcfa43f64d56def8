/*
 * Holds one row's 28 column values, with id tagged @Id and every field tagged @Column with its
 * column name. Values enter through the all-arguments constructor, deserialization or direct
 * writes to the private fields, since there are no setters. Getters return each stored value
 * unchanged. Every field is a wrapper or reference type, so any field can be null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cliente_solicitud table, filled by the native queries that map to it
 * (result-set mapping ClienteSolicitudRS).
 */
public class ClienteSolicitudT implements Serializable {
    /**
     * Fixed at 1L so serialized instances written before later field changes still deserialize; a
     * different value makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "estado_civil")
    private String estadoCivil;
    @Column(name = "sexo")
    private String sexo;
    @Column(name = "escolaridad")
    private String escolaridad;
    /**
     * nacimiento, like fecha and modificacion, is a mutable Date stored and returned by reference,
     * so changing a returned Date changes this holder.
     */
    @Column(name = "nacimiento")
    private Date nacimiento;
    /**
     * compra and enganche are nullable Doubles, and the class does not check or relate their
     * values; arithmetic on a null one throws NullPointerException.
     */
    @Column(name = "compra")
    private Double compra;
    @Column(name = "enganche")
    private Double enganche;
    /**
     * habitantes, habitantesTrabajan, anosResidencia and dependientes are four adjacent Integer
     * fields; no range is enforced here, so negative or null values pass through unchanged.
     */
    @Column(name = "habitantes")
    private Integer habitantes;
    @Column(name = "habitantes_trabajan")
    private Integer habitantesTrabajan;
    @Column(name = "anos_residencia")
    private Integer anosResidencia;
    @Column(name = "dependientes")
    private Integer dependientes;
    @Column(name = "forma_residencia")
    private String formaResidencia;
    @Column(name = "periodo")
    private String periodo;
    @Column(name = "empresa_trabajo")
    private String empresaTrabajo;
    @Column(name = "empresa_trabajo_domicilio")
    private String empresaTrabajoDomicilio;
    @Column(name = "empresa_trabajo_telefono")
    private String empresaTrabajoTelefono;
    @Column(name = "puesto")
    private String puesto;
    @Column(name = "sueldo")
    private Double sueldo;
    /**
     * antiguedad is a String rather than a number, so using it in calculations needs parsing
     * first.
     */
    @Column(name = "antiguedad")
    private String antiguedad;
    @Column(name = "tipo_pago")
    private String tipoPago;
    @Column(name = "otros_ingresos")
    private Double otrosIngresos;
    /**
     * curp is kept exactly as given; this class applies no format check.
     */
    @Column(name = "curp")
    private String curp;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cat_plan_financiamiento_id")
    private Integer catPlanFinanciamientoId;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves all 28 fields null; with no setters, such an instance gains values only through
     * deserialization or reflective writes.
     */
    public ClienteSolicitudT() {
    }

    /**
     * Assigns each argument to its field in declaration order. The parameters run in same-type
     * groups: three Strings, two Doubles, four Integers, six Strings, and four trailing Integers.
     * Swapping two in a group, say habitantes and dependientes, compiles and stores each value in
     * the other's field.
     */
    public ClienteSolicitudT(Integer id, String estadoCivil, String sexo, String escolaridad, Date nacimiento, Double compra, Double enganche, Integer habitantes, Integer habitantesTrabajan, Integer anosResidencia, Integer dependientes, String formaResidencia, String periodo, String empresaTrabajo, String empresaTrabajoDomicilio, String empresaTrabajoTelefono, String puesto, Double sueldo, String antiguedad, String tipoPago, Double otrosIngresos, String curp, Date fecha, Date modificacion, Integer catPlanFinanciamientoId, Integer clienteId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.estadoCivil = estadoCivil;
        this.sexo = sexo;
        this.escolaridad = escolaridad;
        this.nacimiento = nacimiento;
        this.compra = compra;
        this.enganche = enganche;
        this.habitantes = habitantes;
        this.habitantesTrabajan = habitantesTrabajan;
        this.anosResidencia = anosResidencia;
        this.dependientes = dependientes;
        this.formaResidencia = formaResidencia;
        this.periodo = periodo;
        this.empresaTrabajo = empresaTrabajo;
        this.empresaTrabajoDomicilio = empresaTrabajoDomicilio;
        this.empresaTrabajoTelefono = empresaTrabajoTelefono;
        this.puesto = puesto;
        this.sueldo = sueldo;
        this.antiguedad = antiguedad;
        this.tipoPago = tipoPago;
        this.otrosIngresos = otrosIngresos;
        this.curp = curp;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.catPlanFinanciamientoId = catPlanFinanciamientoId;
        this.clienteId = clienteId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getEstadoCivil() {
        return estadoCivil;
    }

    public String getSexo() {
        return sexo;
    }

    public String getEscolaridad() {
        return escolaridad;
    }

    public Date getNacimiento() {
        return nacimiento;
    }

    public Double getCompra() {
        return compra;
    }

    public Double getEnganche() {
        return enganche;
    }

    public Integer getHabitantes() {
        return habitantes;
    }

    public Integer getHabitantesTrabajan() {
        return habitantesTrabajan;
    }

    public Integer getAnosResidencia() {
        return anosResidencia;
    }

    public Integer getDependientes() {
        return dependientes;
    }

    public String getFormaResidencia() {
        return formaResidencia;
    }

    public String getPeriodo() {
        return periodo;
    }

    public String getEmpresaTrabajo() {
        return empresaTrabajo;
    }

    public String getEmpresaTrabajoDomicilio() {
        return empresaTrabajoDomicilio;
    }

    public String getEmpresaTrabajoTelefono() {
        return empresaTrabajoTelefono;
    }

    public String getPuesto() {
        return puesto;
    }

    public Double getSueldo() {
        return sueldo;
    }

    public String getAntiguedad() {
        return antiguedad;
    }

    public String getTipoPago() {
        return tipoPago;
    }

    public Double getOtrosIngresos() {
        return otrosIngresos;
    }

    public String getCurp() {
        return curp;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getCatPlanFinanciamientoId() {
        return catPlanFinanciamientoId;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
