/*
 * Maps a retiro_parcial row to a JPA entity with a required importe and tipo, an observacion,
 * timestamps, a fechaInicio, the required Sucursal and FormaDePago, and the creaUid, modificaUid
 * and autorizaUid links. Static finders either run their query inside
 * TransactionRunner.defaultTemplate or, in findLastPartialIn, inside an EntityManager the caller
 * already holds, and findLastPartial simply wraps that method. The lookups by user and sucursal
 * filter on the literal tipo 'partial', the same value as TYPE_PARTIAL. Two transient fields,
 * difference and src, travel with the object in memory but are never written to the table.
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
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * trSync pages through every row whose fecha falls on the same day as its first parameter, using
 * PostgreSQL date_trunc and a ::timestamp cast. Ordering by id keeps the pages stable, so with
 * limit 50 the third page uses offset 100. trSumVersion adds up the version column over that same
 * day and yields SQL NULL when no row matches.
 */
@Entity
@Table(name = "retiro_parcial")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "RetiroParcial.findAll", query = "SELECT r FROM RetiroParcial r")
    , @NamedQuery(name = "RetiroParcial.findByImporte", query = "SELECT r FROM RetiroParcial r WHERE r.importe = :importe")
    , @NamedQuery(name = "RetiroParcial.findByTipo", query = "SELECT r FROM RetiroParcial r WHERE r.tipo = :tipo")
    , @NamedQuery(name = "RetiroParcial.findByObservacion", query = "SELECT r FROM RetiroParcial r WHERE r.observacion = :observacion")
    , @NamedQuery(name = "RetiroParcial.findById", query = "SELECT r FROM RetiroParcial r WHERE r.id = :id")
    , @NamedQuery(name = "RetiroParcial.findByFecha", query = "SELECT r FROM RetiroParcial r WHERE r.fecha = :fecha")
    , @NamedQuery(name = "RetiroParcial.findByModificacion", query = "SELECT r FROM RetiroParcial r WHERE r.modificacion = :modificacion")})
@NamedNativeQueries({
    // ntByUsuarioSucursal sorts by fecha descending and keeps one row, so it returns at most the
    // latest partial record, and which row wins when fecha values tie is not fixed.
    // ntByPeriodUsuarioSucursal returns every matching row, newest first.
    @NamedNativeQuery(name = "RetiroParcial.ntByUsuarioSucursal", query = "select * "
            + " from retiro_parcial "
            + "where tipo = 'partial' "
            + "  and crea_uid = ? "
            + "  and sucursal_id = ? "
            + "order by fecha desc limit 1 ", resultClass = RetiroParcial.class)
    , @NamedNativeQuery(name = "RetiroParcial.ntByPeriodUsuarioSucursal", query = "select * "
            + " from retiro_parcial "
            + "where tipo = 'partial' "
            + "  and fecha between ? and ? "
            + "  and crea_uid = ? "
            + "  and sucursal_id = ? "
            + "order by fecha desc ", resultClass = RetiroParcial.class)
    , @NamedNativeQuery(name = "RetiroParcial.trById", query = "select * "
            + " from retiro_parcial"
            + " where id = ? "
            , resultSetMapping = "RetiroParcialRS")
    , @NamedNativeQuery(name = "RetiroParcial.trSync", query = "  select *"
            + "   from retiro_parcial "
            + " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) "
            + " order by id "
            + " limit ? offset ? "
            , resultSetMapping = "RetiroParcialRS")

    , @NamedNativeQuery(name = "RetiroParcial.trSumVersion", query = "  select sum(version)"
            + "   from retiro_parcial "
            + " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) ")            
})
public class RetiroParcial implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // Values meant for tipo. TYPE_PARTIAL equals the 'partial' literal written into the native
    // queries, so changing one without the other makes those lookups miss.
    public static final String TYPE_WITHDRAWAL = "withdrawal";
    public static final String TYPE_PARTIAL = "partial";
    public static final String TYPE_MISSING = "missing";
    
    // importe and tipo are marked non-optional, and the three-argument constructor sets both
    // together with id.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    
    @Column(name = "observacion")
    private String observacion;
    
    // With allocationSize 1 each insert draws one retiro_parcial_seq value. id stays null until
    // persist assigns it.
    @SequenceGenerator(name="retiro_parcial_seq", sequenceName="retiro_parcial_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy= GenerationType.SEQUENCE, generator="retiro_parcial_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Optional, unlike sucursalId and formaDePagoId, which are declared with optional = false.
    @JoinColumn(name = "autoriza_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario autorizaUid;
    
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaInicio;

    @JoinColumn(name = "forma_de_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private FormaDePago formaDePagoId;
    
    // Not mapped to any column. difference and src exist only in memory and are null on an
    // instance loaded from the database.
    @Transient
    private BigDecimal difference;

    @Transient
    private CajaDet src;
    
    // Runs findLastPartialIn with the EntityManager that TransactionRunner.defaultTemplate
    // supplies and casts the result. It returns null when u has no partial record at s.
    public static RetiroParcial findLastPartial(Usuario u, Sucursal s) throws DataAccessException{
        
        return (RetiroParcial) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {

            return findLastPartialIn(u, s, manager);
            
        });        
        
    }
    
    // Intended for callers that already hold an EntityManager. u and s must not be null, because
    // their ids are read immediately.
    public static RetiroParcial findLastPartialIn(Usuario u, Sucursal s, EntityManager manager){
        
        Query q = manager.createNamedQuery("RetiroParcial.ntByUsuarioSucursal");
        q.setParameter(1, u.getId());
        q.setParameter(2, s.getId());
        
        // The query runs once to test for rows and again for getSingleResult. Without the
        // emptiness check, getSingleResult would throw NoResultException instead of the method
        // returning null. The limit 1 in the query keeps it from throwing
        // NonUniqueResultException.
        if(!q.getResultList().isEmpty()){
            return (RetiroParcial) q.getSingleResult();            
        }
        
        return null;
    }
    
    // Returns the partial records created by u at s with fecha between f1 and f2, newest first.
    // SQL BETWEEN includes both ends, and f1 later than f2 yields an empty list. The setParameter
    // positions must follow the ? markers: f1, f2, user id, sucursal id.
    public static List findByPeriodUsuarioSucursal(Date f1, Date f2, Usuario u, Sucursal s) throws DataAccessException{
        
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
        
            Query q = manager.createNamedQuery("RetiroParcial.ntByPeriodUsuarioSucursal");
            q.setParameter(1, f1);
            q.setParameter(2, f2);
            q.setParameter(3, u.getId());
            q.setParameter(4, s.getId());
            
            return q.getResultList();
        });
        
                
    }

    public RetiroParcial() {
    }

    public RetiroParcial(Integer id) {
        this.id = id;
    }

    // Sets the key and the two non-optional columns, and leaves the required Sucursal and
    // FormaDePago links for the caller to set.
    public RetiroParcial(Integer id, BigDecimal importe, String tipo) {
        this.id = id;
        this.importe = importe;
        this.tipo = tipo;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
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

    // Uses only id, so id 17 hashes to 17 and a null id hashes to 0, in line with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RetiroParcial)) {
            return false;
        }
        RetiroParcial other = (RetiroParcial) object;
        // Equal ids make two records equal, and so do two null ids.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Prints only the id, for example "17", or "null" for an unsaved record, unlike the class-name
    // form that Reparto and RepartoDet produce.
    @Override
    public String toString() {
        return "" + id;
    }

    public Usuario getAutorizaUid() {
        return autorizaUid;
    }

    public void setAutorizaUid(Usuario autorizaUid) {
        this.autorizaUid = autorizaUid;
    }
    
    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public BigDecimal getDifference() {
        return difference;
    }

    public void setDifference(BigDecimal difference) {
        this.difference = difference;
    }
    
    public CajaDet getSrc() {
        return src;
    }

    public void setSrc(CajaDet src) {
        this.src = src;
    }    

    public FormaDePago getFormaDePagoId() {
        return formaDePagoId;
    }

    public void setFormaDePagoId(FormaDePago formaDePagoId) {
        this.formaDePagoId = formaDePagoId;
    }
    
}
