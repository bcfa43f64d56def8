/*
 * Maps one row of the cliente_aval table to a JPA entity: a named person tied to a Cliente, whose
 * tipo column is compared against the TYPE_* strings. Lookups go through the JPQL named queries
 * declared on the class or through findByTipoAndCliente. That method runs the native ntByTipo
 * query inside a callback handed to TransactionRunner.defaultTemplate. Equality and hashing depend
 * solely on the generated id, so two instances with the same id compare equal whatever their other
 * fields hold.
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
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Besides the JPQL queries, the class declares two native queries. ntByTipo takes tipo as
 * positional parameter 1 and the client id as parameter 2, and maps rows straight to this class
 * through resultClass. trById selects one row by id and maps it through the result-set mapping
 * named ClienteAvalRS.
 */
@Entity
@Table(name = "cliente_aval")
@XmlRootElement
@NamedQueries({
    // Each findByX query compares one attribute for exact equality with a named parameter of the
    // same name, while findAll takes no parameter and returns every row.
    @NamedQuery(name = "ClienteAval.findAll", query = "SELECT c FROM ClienteAval c")
    , @NamedQuery(name = "ClienteAval.findByNombre", query = "SELECT c FROM ClienteAval c WHERE c.nombre = :nombre")
    , @NamedQuery(name = "ClienteAval.findByDomicilio", query = "SELECT c FROM ClienteAval c WHERE c.domicilio = :domicilio")
    , @NamedQuery(name = "ClienteAval.findByColonia", query = "SELECT c FROM ClienteAval c WHERE c.colonia = :colonia")
    , @NamedQuery(name = "ClienteAval.findByDelegacion", query = "SELECT c FROM ClienteAval c WHERE c.delegacion = :delegacion")
    , @NamedQuery(name = "ClienteAval.findByPoblacion", query = "SELECT c FROM ClienteAval c WHERE c.poblacion = :poblacion")
    , @NamedQuery(name = "ClienteAval.findByCodigoPostal", query = "SELECT c FROM ClienteAval c WHERE c.codigoPostal = :codigoPostal")
    , @NamedQuery(name = "ClienteAval.findByTelefono", query = "SELECT c FROM ClienteAval c WHERE c.telefono = :telefono")
    , @NamedQuery(name = "ClienteAval.findByMovil", query = "SELECT c FROM ClienteAval c WHERE c.movil = :movil")
    , @NamedQuery(name = "ClienteAval.findByEmpresaTrabajo", query = "SELECT c FROM ClienteAval c WHERE c.empresaTrabajo = :empresaTrabajo")
    , @NamedQuery(name = "ClienteAval.findByEmpresaTrabajoDomicilio", query = "SELECT c FROM ClienteAval c WHERE c.empresaTrabajoDomicilio = :empresaTrabajoDomicilio")
    , @NamedQuery(name = "ClienteAval.findByEmpresaTrabajoTelefono", query = "SELECT c FROM ClienteAval c WHERE c.empresaTrabajoTelefono = :empresaTrabajoTelefono")
    , @NamedQuery(name = "ClienteAval.findByPuesto", query = "SELECT c FROM ClienteAval c WHERE c.puesto = :puesto")
    , @NamedQuery(name = "ClienteAval.findBySueldo", query = "SELECT c FROM ClienteAval c WHERE c.sueldo = :sueldo")
    , @NamedQuery(name = "ClienteAval.findByEmpresaCredito", query = "SELECT c FROM ClienteAval c WHERE c.empresaCredito = :empresaCredito")
    , @NamedQuery(name = "ClienteAval.findByEmpresaCreditoDomicilio", query = "SELECT c FROM ClienteAval c WHERE c.empresaCreditoDomicilio = :empresaCreditoDomicilio")
    , @NamedQuery(name = "ClienteAval.findByEmpresaCreditoTelefono", query = "SELECT c FROM ClienteAval c WHERE c.empresaCreditoTelefono = :empresaCreditoTelefono")
    , @NamedQuery(name = "ClienteAval.findByObservacion", query = "SELECT c FROM ClienteAval c WHERE c.observacion = :observacion")
    , @NamedQuery(name = "ClienteAval.findByParentesco", query = "SELECT c FROM ClienteAval c WHERE c.parentesco = :parentesco")
    , @NamedQuery(name = "ClienteAval.findById", query = "SELECT c FROM ClienteAval c WHERE c.id = :id")
    , @NamedQuery(name = "ClienteAval.findByTipo", query = "SELECT c FROM ClienteAval c WHERE c.tipo = :tipo")
    , @NamedQuery(name = "ClienteAval.findByCredito", query = "SELECT c FROM ClienteAval c WHERE c.credito = :credito")
    , @NamedQuery(name = "ClienteAval.findByFecha", query = "SELECT c FROM ClienteAval c WHERE c.fecha = :fecha")
    , @NamedQuery(name = "ClienteAval.findByModificacion", query = "SELECT c FROM ClienteAval c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries(value = { 
    @NamedNativeQuery( name = "ClienteAval.ntByTipo", 
        query = 
        "  select *" + 
        "   from cliente_aval" +
        "  where tipo = ?" + 
        "    and cliente_id = ? " , 
        resultClass = ClienteAval.class),
    @NamedNativeQuery( name = "ClienteAval.trById",
        query =
        "select * " + 
        " from cliente_aval" +
        " where id = ? " ,
        resultSetMapping = "ClienteAvalRS")})
public class ClienteAval implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Valores del campo 'tipo'.
     */
    public static final String TYPE_FAMILY = "family";
    // Stored tipo values are matched exactly by ntByTipo and findByTipo, including case and the
    // space inside "reference two".
    public static final String TYPE_REFERENCE = "reference";
    public static final String TYPE_REFERENCE_TWO = "reference two";
    public static final String TYPE_CO_OWNER = "co-owner";
    public static final String TYPE_BENEFICIARY = "beneficiary";
    
    // nombre is a required column (optional = false), and toString returns it as is, so an
    // instance whose name was never set gives null from toString.
    @Basic(optional = false)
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
    @Column(name = "sueldo")
    private BigDecimal sueldo;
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
    // Boolean wrapper rather than boolean, so a NULL column reads back as null and callers of
    // getAval must handle that before unboxing.
    @Column(name = "aval")
    private Boolean aval;
    // The id is drawn from sequence cliente_aval_seq with allocationSize 1, so each persisted row
    // takes the next sequence value with no preallocated block. It stays null on a new instance
    // until the persistence provider assigns it on persist.
    @SequenceGenerator(name = "cliente_aval_seq", sequenceName = "cliente_aval_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cliente_aval_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // tipo is required and is the column ntByTipo filters on; the TYPE_* constants list its
    // values, but nothing in this class checks that a set value is one of them.
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "credito")
    private BigDecimal credito;
    // TemporalType.TIMESTAMP keeps both date and time of day for fecha and modificacion.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Creating and modifying users are optional lazy joins on crea_uid and modifica_uid, so either
    // may be left null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // The owning Cliente is mandatory (optional = false), and no constructor sets it, so
    // setClienteId must be called before the row is persisted.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;

    /**
     * Consulta el aval o referencia de un tipo para un cliente (consulta nativa ClienteAval.ntByTipo).
     * @param type Tipo de aval (ver constantes TYPE_*)
     * @param cliente Cliente relacionado con el aval
     * @return Regresa el aval para un cliente, o null si no existe
     * @throws DataAccessException Excepción generada al fallar el acceso a datos.
     */
    public static ClienteAval findByTipoAndCliente(String type, Cliente cliente) throws DataAccessException{
        // The query runs inside the callback given to TransactionRunner.defaultTemplate, which
        // supplies the EntityManager; whatever the callback returns is returned here.
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<ClienteAval>() {
            @Override
            public ClienteAval doInEntityManager(EntityManager em) {
                Query q = em.createNamedQuery("ClienteAval.ntByTipo");
                // Positional parameters follow the native SQL order: 1 is tipo, 2 is cliente_id.
                q.setParameter(1, type);
                // A null cliente throws NullPointerException here, before any query runs.
                q.setParameter(2, cliente.getId());
                // The query executes twice, once for getResultList and again for getSingleResult.
                // No rows gives null and exactly one row gives that row. Two rows with the same
                // tipo for one client make getSingleResult throw NonUniqueResultException.
                if(!q.getResultList().isEmpty()) return (ClienteAval) q.getSingleResult();
                else return null;
            }
        });
    }

    // No-argument constructor, which JPA needs to instantiate rows read from the database.
    public ClienteAval() {
    }

    // Sets only the id and leaves nombre, tipo and clienteId null; such an instance still compares
    // equal to any loaded row with the same id.
    public ClienteAval(Integer id) {
        this.id = id;
    }

    // Fills the two required text columns, nombre and tipo, plus domicilio, colonia, delegacion,
    // poblacion and codigoPostal. The Cliente must still be set through setClienteId before
    // persisting, since that join column is not optional.
    public ClienteAval(Integer id, String nombre, String domicilio, String colonia,
            String delegacion, String poblacion, String codigoPostal, String tipo) {
        this.id = id;
        this.nombre = nombre;
        this.domicilio = domicilio;
        this.colonia = colonia;
        this.delegacion = delegacion;
        this.poblacion = poblacion;
        this.codigoPostal = codigoPostal;
        this.tipo = tipo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDomicilio() {
        return domicilio;
    }

    public void setDomicilio(String domicilio) {
        this.domicilio = domicilio;
    }

    public String getColonia() {
        return colonia;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public String getDelegacion() {
        return delegacion;
    }

    public void setDelegacion(String delegacion) {
        this.delegacion = delegacion;
    }

    public String getPoblacion() {
        return poblacion;
    }

    public void setPoblacion(String poblacion) {
        this.poblacion = poblacion;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getMovil() {
        return movil;
    }

    public void setMovil(String movil) {
        this.movil = movil;
    }

    public String getEmpresaTrabajo() {
        return empresaTrabajo;
    }

    public void setEmpresaTrabajo(String empresaTrabajo) {
        this.empresaTrabajo = empresaTrabajo;
    }

    public String getEmpresaTrabajoDomicilio() {
        return empresaTrabajoDomicilio;
    }

    public void setEmpresaTrabajoDomicilio(String empresaTrabajoDomicilio) {
        this.empresaTrabajoDomicilio = empresaTrabajoDomicilio;
    }

    public String getEmpresaTrabajoTelefono() {
        return empresaTrabajoTelefono;
    }

    public void setEmpresaTrabajoTelefono(String empresaTrabajoTelefono) {
        this.empresaTrabajoTelefono = empresaTrabajoTelefono;
    }

    public String getPuesto() {
        return puesto;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    public BigDecimal getSueldo() {
        return sueldo;
    }

    public void setSueldo(BigDecimal sueldo) {
        this.sueldo = sueldo;
    }

    public String getEmpresaCredito() {
        return empresaCredito;
    }

    public void setEmpresaCredito(String empresaCredito) {
        this.empresaCredito = empresaCredito;
    }

    public String getEmpresaCreditoDomicilio() {
        return empresaCreditoDomicilio;
    }

    public void setEmpresaCreditoDomicilio(String empresaCreditoDomicilio) {
        this.empresaCreditoDomicilio = empresaCreditoDomicilio;
    }

    public String getEmpresaCreditoTelefono() {
        return empresaCreditoTelefono;
    }

    public void setEmpresaCreditoTelefono(String empresaCreditoTelefono) {
        this.empresaCreditoTelefono = empresaCreditoTelefono;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getParentesco() {
        return parentesco;
    }

    public void setParentesco(String parentesco) {
        this.parentesco = parentesco;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getCredito() {
        return credito;
    }

    public void setCredito(BigDecimal credito) {
        this.credito = credito;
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

    @Override
    public int hashCode() {
        // The hash is 0 while id is null and otherwise Integer.hashCode, which is the value
        // itself: id 42 hashes to 42. It therefore changes once a generated id is assigned.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ClienteAval)) {
            return false;
        }
        ClienteAval other = (ClienteAval) object;
        // Only the ids are compared. Ids 7 and 7 give true, 7 and null give false, and null and
        // null give true, so any two unsaved instances compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return nombre;
    }

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public Boolean getAval() {
        return aval;
    }

    public void setAval(Boolean aval) {
        this.aval = aval;
    }

    /** Same as {@link #setDomicilio(String)}. */
    public void setDireccion(String direccion) {
        // Writes the same domicilio field as setDomicilio, so the value lands in the domicilio
        // column; there is no separate direccion field or getter.
        this.domicilio = direccion;
    }
}
