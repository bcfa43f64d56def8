/*
 * Maps employee rows of table empleado to a JPA entity with a sequence-generated key, an
 * optimistic-lock version column, lazy many-to-one links to branch, position, shift and the two
 * users, lazy binary columns, and an inverse list of loans. The static finders run the named query
 * Empleado.findAllActive through the shared TransactionRunner.defaultTemplate callback, and
 * listAll simply delegates to it. Many extra accessors are aliases that read or write the same
 * field as the generated getters and setters. Equality and hashing rest only on id, so instances
 * are told apart only once they carry a key.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * An employee: personal data, social security number (nss), salaries, position, shift,
 * branch and fingerprint. Table empleado. sueldo is the monthly pay the payroll rates divide.
 */
@Entity
@Table(name = "empleado")
@XmlRootElement
@NamedQueries({
    // Queries are looked up by these name strings, so findAllActive must use exactly
    // Empleado.findAllActive; the active query keeps only rows whose estatus is true, so both
    // false and null rows are excluded.
    @NamedQuery(name = "Empleado.findAll", query = "SELECT e FROM Empleado e"),
    @NamedQuery(name = "Empleado.findById", query = "SELECT e FROM Empleado e WHERE e.id = :id"),
    @NamedQuery(name = "Empleado.findAllActive", query = "SELECT e FROM Empleado e WHERE e.estatus = true ORDER BY e.nombre")})
public class Empleado implements Serializable {

    // Needed because the entity is Serializable and is also marshalled as an XML root element.
    private static final long serialVersionUID = 1L;

    // The key comes from sequence empleado_seq with allocationSize 1, so each persist draws one
    // sequence value; a new instance built with the no-argument constructor has a null id until
    // the provider assigns one.
    @Id
    @SequenceGenerator(name = "empleado_seq", sequenceName = "empleado_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "empleado_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Marked non-optional at the mapping level, unlike the other descriptive columns, which may be
    // null.
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "direccion")
    private String direccion;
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
    @Column(name = "e_mail")
    private String eMail;
    @Column(name = "rfc")
    private String rfc;
    // A Boolean rather than boolean, so three states exist; only true counts as active for
    // findAllActive and listAll.
    @Column(name = "estatus")
    private Boolean estatus;
    // The provider raises this value on each update and compares it on write, so an update from an
    // instance loaded before another update fails with an optimistic lock error; calling
    // setVersion changes the value that check uses.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    @Column(name = "password")
    private String password;
    // Stored with date and time, while fechaEntrada below keeps only the date part because it is
    // mapped as TemporalType.DATE.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "curp")
    private String curp;
    @Column(name = "localidad")
    private String localidad;
    @Column(name = "fecha_entrada")
    @Temporal(TemporalType.DATE)
    private Date fechaEntrada;
    @Column(name = "infonavit")
    private BigDecimal infonavit;
    // Lazy links may hold uninitialised references; reading them may need the persistence context
    // that loaded this entity, which findAllActive's callback does not keep open after returning.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "puesto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Puesto puestoId;
    @JoinColumn(name = "turno_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Turno turnoId;
    // Both audit links point at Usuario through different columns, crea_uid for the creator and
    // modifica_uid for the last modifier.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @Column(name = "apellido_paterno")
    private String apellidoPaterno;
    @Column(name = "apellido_materno")
    private String apellidoMaterno;
    @Column(name = "celular")
    private String celular;
    @Column(name = "nss")
    private String nss;
    @Column(name = "clave")
    private String clave;
    @Column(name = "sueldo")
    private BigDecimal sueldo;
    @Column(name = "salario_diario")
    private BigDecimal salarioDiario;
    @Column(name = "salario_integrado")
    private BigDecimal salarioIntegrado;
    // Large binary columns marked lazy so that lists of employees need not load fingerprint or
    // photo data, though lazy loading of basic fields is only a hint the provider may ignore.
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "huella")
    private byte[] huella;
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "foto")
    private byte[] foto;

    // The loan side owns this relation through its empleadoId field, so adding or removing entries
    // here alone does not change the loan rows.
    @OneToMany(mappedBy = "empleadoId", fetch = FetchType.LAZY)
    private List<PrestamoEmpleado> prestamoEmpleadoList;

    /** The employees whose estatus is set, ordered by name. */
    public static List<Empleado> findAllActive() throws DataAccessException {
        // execute returns an untyped result, so the cast to List<Empleado> is unchecked; the
        // callback receives the EntityManager supplied by the template and returns the named
        // query's result list ordered by nombre.
        return (List<Empleado>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            return em.createNamedQuery("Empleado.findAllActive").getResultList();
        });
    }

    /** Same as {@link #findAllActive()}. */
    public static List<Empleado> listAll() throws DataAccessException {
        // Delegates without change, so both methods return the same active, name-ordered
        // employees.
        return findAllActive();
    }

    /** The employee's loans. */
    public List<PrestamoEmpleado> getLoans() {
        // Returns the mapped list itself, not a copy, and it may be null on an instance that was
        // never loaded.
        return prestamoEmpleadoList;
    }

    public Empleado() {
    }

    // Builds an instance carrying only the key; by equals it matches any other Empleado with the
    // same id.
    public Empleado(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public String getColonia() {
        return colonia;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public String getCurp() {
        return curp;
    }

    public void setCurp(String curp) {
        this.curp = curp;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public Date getFechaEntrada() {
        return fechaEntrada;
    }

    public void setFechaEntrada(Date fechaEntrada) {
        this.fechaEntrada = fechaEntrada;
    }

    public BigDecimal getInfonavit() {
        return infonavit;
    }

    public void setInfonavit(BigDecimal infonavit) {
        this.infonavit = infonavit;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Puesto getPuestoId() {
        return puestoId;
    }

    public void setPuestoId(Puesto puestoId) {
        this.puestoId = puestoId;
    }

    public Turno getTurnoId() {
        return turnoId;
    }

    public void setTurnoId(Turno turnoId) {
        this.turnoId = turnoId;
    }

    public Usuario getCreaUid() {
        return creaUid;
    }

    public void setCreaUid(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid() {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    public String getApellidoPaterno() {
        return apellidoPaterno;
    }

    public void setApellidoPaterno(String apellidoPaterno) {
        this.apellidoPaterno = apellidoPaterno;
    }

    public String getApellidoMaterno() {
        return apellidoMaterno;
    }

    public void setApellidoMaterno(String apellidoMaterno) {
        this.apellidoMaterno = apellidoMaterno;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getNss() {
        return nss;
    }

    public void setNss(String nss) {
        this.nss = nss;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public BigDecimal getSueldo() {
        return sueldo;
    }

    public void setSueldo(BigDecimal sueldo) {
        this.sueldo = sueldo;
    }

    public BigDecimal getSalarioDiario() {
        return salarioDiario;
    }

    public void setSalarioDiario(BigDecimal salarioDiario) {
        this.salarioDiario = salarioDiario;
    }

    public BigDecimal getSalarioIntegrado() {
        return salarioIntegrado;
    }

    public void setSalarioIntegrado(BigDecimal salarioIntegrado) {
        this.salarioIntegrado = salarioIntegrado;
    }

    public byte[] getHuella() {
        return huella;
    }

    public void setHuella(byte[] huella) {
        this.huella = huella;
    }

    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    // Writes nombre, exactly like setNombre; the alias setters that follow each write the same
    // field as their generated counterpart.
    public void setName(String nombre) {
        this.nombre = nombre;
    }

    public void setActive(Boolean estatus) {
        this.estatus = estatus;
    }

    public void setPaternalLastName(String apellidoPaterno) {
        this.apellidoPaterno = apellidoPaterno;
    }

    public void setMaternalLastName(String apellidoMaterno) {
        this.apellidoMaterno = apellidoMaterno;
    }

    // Writes the nss field, the same one setNss writes.
    public void setCssId(String nss) {
        this.nss = nss;
    }

    public void setEmployeeCode(String clave) {
        this.clave = clave;
    }

    // setBranch, setSucursal and setSucursalId all write sucursalId, so any of them replaces the
    // branch link.
    public void setBranch(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public void setSucursal(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    // getPuesto, getJob and getPuestoId return the same puestoId reference.
    public Puesto getPuesto() {
        return puestoId;
    }

    public void setPuesto(Puesto puestoId) {
        this.puestoId = puestoId;
    }

    public Puesto getJob() {
        return puestoId;
    }

    // getTurno, getShift and getTurnoId return the same turnoId reference.
    public Turno getTurno() {
        return turnoId;
    }

    public void setTurno(Turno turnoId) {
        this.turnoId = turnoId;
    }

    public Turno getShift() {
        return turnoId;
    }

    // Writes salarioIntegrado, the same field as setSalarioIntegrado.
    public void setIntegratedSalary(BigDecimal salarioIntegrado) {
        this.salarioIntegrado = salarioIntegrado;
    }

    @Override
    public int hashCode() {
        // The hash is the id's own hash or 0; for id 42, Integer.hashCode gives 42, so the result
        // is 42, and every keyless instance hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Also rejects null, since instanceof is false for null; subclasses of Empleado pass this
        // check.
        if (!(object instanceof Empleado)) {
            return false;
        }
        Empleado other = (Empleado) object;
        // Two instances are equal when both ids are null or both ids are equal; new Empleado(5)
        // equals another new Empleado(5), and two new keyless instances are equal to each other.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, for example the text ending in Empleado[ id=7 ], so it reads no lazy
        // links or binary fields.
        return "com.fenvolio.propsbs.persist.Empleado[ id=" + id + " ]";
    }
}
