/*
 * Holds the 27 column values of one row in private fields. Each field carries the project's
 * @Column annotation with its column name, and id also carries @Id. The class has no setters, so
 * values enter only through the all-arguments constructor, deserialization or direct writes to the
 * private fields. Callers then read them back through one plain getter per field. Every field is a
 * wrapper or reference type, so any field can be null and any getter can return null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cliente_aval table, filled by the native queries that map to it
 * (result-set mapping ClienteAvalRS).
 */
public class ClienteAvalT implements Serializable {
    /**
     * Fixed at 1L so Java serialization still accepts streams written before fields were added or
     * removed; changing it makes previously serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "domicilio")
    private String domicilio;
    @Column(name = "colonia")
    private String colonia;
    @Column(name = "delegacion")
    private String delegacion;
    @Column(name = "poblacion")
    private String poblacion;
    @Column(name = "codigo_postal")
    private String codigoPostal;
    @Column(name = "telefono")
    private String telefono;
    @Column(name = "movil")
    private String movil;
    @Column(name = "empresa_trabajo")
    private String empresaTrabajo;
    @Column(name = "empresa_trabajo_domicilio")
    private String empresaTrabajoDomicilio;
    @Column(name = "empresa_trabajo_telefono")
    private String empresaTrabajoTelefono;
    @Column(name = "puesto")
    private String puesto;
    /**
     * sueldo and credito are the two Double fields; using a null one where a primitive double is
     * needed, as in arithmetic, unboxes it and throws NullPointerException.
     */
    @Column(name = "sueldo")
    private Double sueldo;
    @Column(name = "empresa_credito")
    private String empresaCredito;
    @Column(name = "empresa_credito_domicilio")
    private String empresaCreditoDomicilio;
    @Column(name = "empresa_credito_telefono")
    private String empresaCreditoTelefono;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "parentesco")
    private String parentesco;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "credito")
    private Double credito;
    /**
     * fecha and modificacion hold mutable java.util.Date objects; the constructor stores the
     * passed reference and the getters return it, so changing that Date afterwards changes what
     * this holder reports.
     */
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * aval has three states, true, false and null; if (row.getAval()) throws NullPointerException
     * on null, while Boolean.TRUE.equals(row.getAval()) treats null as false.
     */
    @Column(name = "aval")
    private Boolean aval;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "cliente_id")
    private Integer clienteId;

    /**
     * Leaves all 27 fields null; with no setters, such an instance gains values only through
     * deserialization or reflective field writes.
     */
    public ClienteAvalT() {
    }

    /**
     * Assigns each argument to the field of the same name, in declaration order. Twelve String
     * parameters run from nombre to puesto, and six more run from empresaCredito to tipo. Swapping
     * two of them, say telefono and movil, still compiles and stores each value in the other's
     * field.
     */
    public ClienteAvalT(Integer id, String nombre, String domicilio, String colonia, String delegacion, String poblacion, String codigoPostal, String telefono, String movil, String empresaTrabajo, String empresaTrabajoDomicilio, String empresaTrabajoTelefono, String puesto, Double sueldo, String empresaCredito, String empresaCreditoDomicilio, String empresaCreditoTelefono, String observacion, String parentesco, String tipo, Double credito, Date fecha, Date modificacion, Boolean aval, Integer creaUid, Integer modificaUid, Integer clienteId) {
        this.id = id;
        this.nombre = nombre;
        this.domicilio = domicilio;
        this.colonia = colonia;
        this.delegacion = delegacion;
        this.poblacion = poblacion;
        this.codigoPostal = codigoPostal;
        this.telefono = telefono;
        this.movil = movil;
        this.empresaTrabajo = empresaTrabajo;
        this.empresaTrabajoDomicilio = empresaTrabajoDomicilio;
        this.empresaTrabajoTelefono = empresaTrabajoTelefono;
        this.puesto = puesto;
        this.sueldo = sueldo;
        this.empresaCredito = empresaCredito;
        this.empresaCreditoDomicilio = empresaCreditoDomicilio;
        this.empresaCreditoTelefono = empresaCreditoTelefono;
        this.observacion = observacion;
        this.parentesco = parentesco;
        this.tipo = tipo;
        this.credito = credito;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.aval = aval;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.clienteId = clienteId;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDomicilio() {
        return domicilio;
    }

    public String getColonia() {
        return colonia;
    }

    public String getDelegacion() {
        return delegacion;
    }

    public String getPoblacion() {
        return poblacion;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getMovil() {
        return movil;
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

    public String getEmpresaCredito() {
        return empresaCredito;
    }

    public String getEmpresaCreditoDomicilio() {
        return empresaCreditoDomicilio;
    }

    public String getEmpresaCreditoTelefono() {
        return empresaCreditoTelefono;
    }

    public String getObservacion() {
        return observacion;
    }

    public String getParentesco() {
        return parentesco;
    }

    public String getTipo() {
        return tipo;
    }

    public Double getCredito() {
        return credito;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    /**
     * Returns the stored Boolean as is, which may be null rather than false.
     */
    public Boolean getAval() {
        return aval;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getClienteId() {
        return clienteId;
    }
}
