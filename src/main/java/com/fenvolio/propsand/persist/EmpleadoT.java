/*
 * Keeps one empleado record: name, address parts, contact data, rfc, curp, a status flag, version,
 * password, dates, an infonavit amount, and sucursal, puesto, turno and audit ids. Each field
 * names its column in @Column, with id marked by @Id. All twenty-four values are assigned in a
 * single constructor and exposed only through getters, and the class adds no rules of its own to
 * any of them.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the empleado table, filled by the native queries that map to it
 * (result-set mapping EmpleadoRS).
 */
public class EmpleadoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "direccion")
    private String direccion;
    /**
     * Held as a String, so leading zeros survive; for example, 01000 stays five characters, where
     * an Integer would give 1000.
     */
    @Column(name = "codigo_postal")
    private String codigoPostal;
    @Column(name = "colonia")
    private String colonia;
    @Column(name = "municipio")
    private String municipio;
    @Column(name = "estado")
    private String estado;
    @Column(name = "telefono")
    private String telefono;
    /**
     * The getter getEMail gives the JavaBeans property name EMail, not eMail, because Introspector
     * keeps a name unchanged when its first two letters are upper case. Tools that pair properties
     * with fields by name therefore treat the two as different.
     */
    @Column(name = "e_mail")
    private String eMail;
    @Column(name = "rfc")
    private String rfc;
    /**
     * Boolean here, unlike the String estatus in CotizacionT and EmpleadoPrestacionT, so code
     * handling status across these classes cannot assume one type.
     */
    @Column(name = "estatus")
    private Boolean estatus;
    /**
     * Stored as given; this class neither increments nor compares it.
     */
    @Column(name = "version")
    private Long version;
    /**
     * Held and returned as the String it was given, with no transformation in this class.
     */
    @Column(name = "password")
    private String password;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "curp")
    private String curp;
    @Column(name = "localidad")
    private String localidad;
    @Column(name = "fecha_entrada")
    private Date fechaEntrada;
    @Column(name = "infonavit")
    private Double infonavit;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "puesto_id")
    private Integer puestoId;
    @Column(name = "turno_id")
    private Integer turnoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public EmpleadoT() {
    }

    /**
     * Twenty-four positional arguments include nine consecutive String parameters, from nombre to
     * rfc. A misordered call compiles and stores, for example, colonia in municipio.
     */
    public EmpleadoT(Integer id, String nombre, String direccion, String codigoPostal, String colonia, String municipio, String estado, String telefono, String eMail, String rfc, Boolean estatus, Long version, String password, Date fecha, Date modificacion, String curp, String localidad, Date fechaEntrada, Double infonavit, Integer sucursalId, Integer puestoId, Integer turnoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.direccion = direccion;
        this.codigoPostal = codigoPostal;
        this.colonia = colonia;
        this.municipio = municipio;
        this.estado = estado;
        this.telefono = telefono;
        this.eMail = eMail;
        this.rfc = rfc;
        this.estatus = estatus;
        this.version = version;
        this.password = password;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.curp = curp;
        this.localidad = localidad;
        this.fechaEntrada = fechaEntrada;
        this.infonavit = infonavit;
        this.sucursalId = sucursalId;
        this.puestoId = puestoId;
        this.turnoId = turnoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public String getColonia() {
        return colonia;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getEstado() {
        return estado;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getEMail() {
        return eMail;
    }

    public String getRfc() {
        return rfc;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public Long getVersion() {
        return version;
    }

    public String getPassword() {
        return password;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public String getCurp() {
        return curp;
    }

    public String getLocalidad() {
        return localidad;
    }

    public Date getFechaEntrada() {
        return fechaEntrada;
    }

    /**
     * Unboxing a null result to double throws NullPointerException.
     */
    public Double getInfonavit() {
        return infonavit;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getPuestoId() {
        return puestoId;
    }

    public Integer getTurnoId() {
        return turnoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
