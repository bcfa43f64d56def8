/*
 * Maps the retiro_parcial table to a JPA entity that records an amount, a type string, a note,
 * timestamps and links to a branch and to the users who created, changed and authorized it, plus a
 * difference value that is never stored. The static finders open a unit of work through
 * AppConfig.transactionRunner and pass its EntityManager to the query code.
 * queryLatestByUserBranch takes a manager directly, so code already inside a transaction can reuse
 * it. Equality and hashing rest on id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "retiro_parcial")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "RetiroParcial.findAll", query = "SELECT r FROM RetiroParcial r"),
    @NamedQuery(name = "RetiroParcial.findByImporte", query = "SELECT r FROM RetiroParcial r WHERE r.importe = :importe"),
    @NamedQuery(name = "RetiroParcial.findByTipo", query = "SELECT r FROM RetiroParcial r WHERE r.tipo = :tipo"),
    @NamedQuery(name = "RetiroParcial.findByObservacion", query = "SELECT r FROM RetiroParcial r WHERE r.observacion = :observacion"),
    @NamedQuery(name = "RetiroParcial.findById", query = "SELECT r FROM RetiroParcial r WHERE r.id = :id"),
    @NamedQuery(name = "RetiroParcial.findByFecha", query = "SELECT r FROM RetiroParcial r WHERE r.fecha = :fecha"),
    @NamedQuery(name = "RetiroParcial.findByModificacion", query = "SELECT r FROM RetiroParcial r WHERE r.modificacion = :modificacion")})
@NamedNativeQueries({
    // Returns at most one row, the newest by fecha, among 'partial' rows created by the given user
    // id at the given branch id; parameter 1 is the user id and 2 the branch id.
    @NamedNativeQuery(name="RetiroParcial.ntByUsuarioSucursal", 
            query="select *  from retiro_parcial "
                    + "where tipo = 'partial'  "
                    + " and crea_uid = ?  "
                    + " and sucursal_id = ? "
                    + "order by fecha desc limit 1 ",
            resultClass = RetiroParcial.class),
    @NamedNativeQuery(name="RetiroParcial.ntByPeriodUsuarioSucursal", 
            query="select *  from retiro_parcial "
                    + "where tipo = 'partial'  "
                    + " and fecha between ? and ?  "
                    + " and crea_uid = ?  "
                    + " and sucursal_id = ? "
                    + "order by fecha desc ",
            resultClass = RetiroParcial.class),
    @NamedNativeQuery(name="RetiroParcial.trById",
            query="select *  from retiro_parcial where id = ? ",
            resultSetMapping = "RetiroParcialRS"),
    @NamedNativeQuery(name="RetiroParcial.trSync",
            query="  select *   from retiro_parcial  where date_trunc('day', fecha) = date_trunc('day', ?::timestamp)  order by id  limit ? offset ? ",
            resultSetMapping = "RetiroParcialRS"),
    @NamedNativeQuery(name="RetiroParcial.trSumVersion",
            query="  select sum(version)   from retiro_parcial  where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) "),
})
public class RetiroParcial implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // The native queries above filter on the literal 'partial', which equals TYPE_PARTIAL;
    // renaming this constant would not change those queries.
    public static final String TYPE_WITHDRAWAL = "withdrawal";
    public static final String TYPE_PARTIAL = "partial";
    public static final String TYPE_MISSING = "missing";
    
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "observacion")
    private String observacion;
    @SequenceGenerator(name = "retiro_parcial_seq", sequenceName = "retiro_parcial_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "retiro_parcial_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The only required association; the lazy fetch means the branch loads on first access, which
    // needs an open persistence context.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "autoriza_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario autorizaUid;
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaInicio;
    // Not persisted, so it is lost on reload; it only carries a computed value while the object is
    // in memory.
    @Transient
    private BigDecimal difference;
    
    // Runs queryLatestByUserBranch inside a transaction owned by the runner and returns its
    // result, or null when nothing matches.
    public static RetiroParcial findLatestByUserBranch(
            Usuario usuario,
            Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(manager -> {
            return queryLatestByUserBranch(
                usuario, 
                sucursal, 
                manager);
        });
    }
    
    // The caller supplies the EntityManager and owns its transaction; usuario and sucursal must be
    // non-null because their ids are read at once.
    public static RetiroParcial queryLatestByUserBranch(
            Usuario usuario,
            Sucursal sucursal,
            EntityManager manager) {
        Query query = manager.createNamedQuery("RetiroParcial.ntByUsuarioSucursal");
        query.setParameter(1, usuario.getId());
        query.setParameter(2, sucursal.getId());
        // getSingleResult throws NoResultException on an empty result, so the list is checked
        // first; the query then runs a second time to fetch the single row, which LIMIT 1 ensures
        // is unique.
        if (query.getResultList().isEmpty()) return null;
        return (RetiroParcial) query.getSingleResult();
    }
    
    // Returns a raw List of RetiroParcial entities, newest first, or an empty list when none fall
    // in the range.
    public static List listByPeriodUserBranch(
            Date from, 
            Date to,
            Usuario usuario,
            Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute((manager) -> {
            Query query = manager.createNamedQuery("RetiroParcial.ntByPeriodUsuarioSucursal");
            query.setParameter(1, from);
            query.setParameter(2, to);
            query.setParameter(3, usuario.getId());
            query.setParameter(4, sucursal.getId());
            return query.getResultList();
        });        
    }

    public RetiroParcial() {
    }

    public RetiroParcial(Integer id) {
        this.id = id;
    }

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

    @Override
    public int hashCode() {
        // Hash is the id's hash, or 0 while id is null, so it changes once an id is assigned; an
        // instance kept in a hash set across persist may then not be found.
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
        // Two instances both with null id fall through to true, so new unsaved entities compare
        // equal; for example ids 5 and 5 are equal, 5 and null are not.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // String concatenation turns a null id into the text "null".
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
    
}
