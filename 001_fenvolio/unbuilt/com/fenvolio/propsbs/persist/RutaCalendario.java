/*
 * Maps rows of the ruta_calendario table to a JPA entity and adds static lookups over them, both
 * JPQL named queries and PostgreSQL native queries. Each row ties a day (visita) to a required
 * Ruta and Sucursal, with optional creating and modifying Usuario links and fecha/modificacion
 * timestamps, and it owns a lazily loaded list of RutaCalendarioDet rows. findByRuta and
 * findAllByVisitaRutaSucursal run their query inside AppConfig.transactionRunner, which supplies
 * the EntityManager. findByVisitaRutaSucursal instead runs on an EntityManager the caller passes
 * in, so it works within that caller's persistence context and transaction. Equality and hashing
 * come from id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "ruta_calendario")
@XmlRootElement
@NamedQueries({
    // Single-attribute JPQL lookups; each binds one named parameter such as :visita and matches on
    // exact equality.
    @NamedQuery(name = "RutaCalendario.findAll", query = "SELECT r FROM RutaCalendario r"),
    @NamedQuery(name = "RutaCalendario.findByVisita", query = "SELECT r FROM RutaCalendario r WHERE r.visita = :visita"),
    @NamedQuery(name = "RutaCalendario.findById", query = "SELECT r FROM RutaCalendario r WHERE r.id = :id"),
    @NamedQuery(name = "RutaCalendario.findByFecha", query = "SELECT r FROM RutaCalendario r WHERE r.fecha = :fecha"),
    @NamedQuery(name = "RutaCalendario.findByModificacion", query = "SELECT r FROM RutaCalendario r WHERE r.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native queries use positional parameters, so setParameter indexes must follow the order of
    // the question marks. The nt queries map rows straight to this entity through resultClass, and
    // the tr queries go through the RutaCalendarioRS result-set mapping. date_trunc('day',
    // ?::timestamp) casts the bound value and cuts it to midnight, so a visita passed as 14:30
    // still matches that day. trSync pages one branch's rows above an id bound in id order: with
    // limit 50 and offset 100 it returns the 101st to 150th such rows.
    @NamedNativeQuery(name = "RutaCalendario.ntByRuta", query = "  select * "
            + "  from ruta_calendario "
            + "  where ruta_id = ? ",
            resultClass = RutaCalendario.class),
    @NamedNativeQuery(name = "RutaCalendario.ntByVisitaRutaSucursal", query = "  select * "
            + "  from ruta_calendario "
            + " where visita = date_trunc('day', ?::timestamp) "
            + "   and ruta_id = ? "
            + "   and sucursal_id = ? ",
            resultClass = RutaCalendario.class),
    @NamedNativeQuery(name = "RutaCalendario.trById", query = "select * "
            + " from ruta_calendario where id = ? ",
            resultSetMapping = "RutaCalendarioRS"),
    @NamedNativeQuery(name = "RutaCalendario.trSync", query = "select * "
            + " from ruta_calendario A where id > ? "
            + "  and sucursal_id = ? order by id limit ? offset ? ",
            resultSetMapping = "RutaCalendarioRS"),
    @NamedNativeQuery(name = "RutaCalendario.trByVisitaRutaSucursal", query = "  select * "
            + "  from ruta_calendario "
            + " where visita = date_trunc('day', ?::timestamp) "
            + "   and ruta_id = ? "
            + "   and sucursal_id = ? ",
            resultSetMapping = "RutaCalendarioRS")
})

public class RutaCalendario implements Serializable {

    private static final long serialVersionUID = 1L;
    // Day of the visit. TemporalType.DATE keeps only the date part, which is why the native
    // lookups truncate their argument to the day before comparing.
    @Basic(optional = false)
    @Column(name = "visita")
    @Temporal(TemporalType.DATE)
    private Date visita;
    // Primary key, null until the provider generates it; equals and hashCode read only this field.
    @SequenceGenerator(name = "ruta_calendario_seq", sequenceName = "ruta_calendario_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "ruta_calendario_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of the link owned by RutaCalendarioDet.rutaCalendarioId: the foreign key is
    // written from that field, so adding a detail only to this list stores nothing. Only REFRESH
    // cascades, so persisting or removing a header does not reach its details. The list loads
    // lazily on first access.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "rutaCalendarioId", fetch = FetchType.LAZY)
    private List<RutaCalendarioDet> rutaCalendarioDetList;
    // Route and branch are both declared non-optional and load lazily; the native lookups filter
    // on their ruta_id and sucursal_id columns.
    @JoinColumn(name = "ruta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Ruta rutaId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // Creator and last modifier are optional references, so either may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Binds ruta.getId() to the single placeholder of ntByRuta and returns every calendar row of
    // that route, or an empty list when it has none. ruta must be non-null.
    public static List<RutaCalendario> findByRuta(final Ruta ruta) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            Query findNTByRuta = em.createNamedQuery("RutaCalendario.ntByRuta");
            findNTByRuta.setParameter(1, ruta.getId());
            return findNTByRuta.getResultList();
        });
    }

    // Looks up the row for one day, route and branch on the caller's EntityManager. The query
    // executes twice. getResultList first tests for any match, so no match returns null instead of
    // raising NoResultException. getSingleResult then fetches the row and throws
    // NonUniqueResultException if several rows match.
    public static RutaCalendario findByVisitaRutaSucursal(Date visita, Ruta ruta, Sucursal sucursal, EntityManager em) throws AppException {
        Query findByVisitaRutaSucursal = em.createNamedQuery("RutaCalendario.ntByVisitaRutaSucursal", RutaCalendario.class);
        findByVisitaRutaSucursal.setParameter(1, visita);
        findByVisitaRutaSucursal.setParameter(2, ruta.getId());
        findByVisitaRutaSucursal.setParameter(3, sucursal.getId());
        List<RutaCalendario> rutas = findByVisitaRutaSucursal.getResultList();
        if (!rutas.isEmpty()) {
            return (RutaCalendario) findByVisitaRutaSucursal.getSingleResult();
        }
        return null;
    }

    // Uses the same filter as findByVisitaRutaSucursal, but runs in its own transactionRunner call
    // and through trByVisitaRutaSucursal. The raw List therefore holds whatever the
    // RutaCalendarioRS mapping produces, and it is empty when nothing matches.
    public static List findAllByVisitaRutaSucursal(Date visita, Ruta ruta, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            Query findByVisitaRutaSucursal = em.createNamedQuery("RutaCalendario.trByVisitaRutaSucursal");
            findByVisitaRutaSucursal.setParameter(1, visita);
            findByVisitaRutaSucursal.setParameter(2, ruta.getId());
            findByVisitaRutaSucursal.setParameter(3, sucursal.getId());
            return findByVisitaRutaSucursal.getResultList();
        });
    }

    public RutaCalendario() {
    }

    public RutaCalendario(Integer id) {
        this.id = id;
    }

    // Sets the id together with visita, the other column marked optional=false.
    public RutaCalendario(Integer id, Date visita) {
        this.id = id;
        this.visita = visita;
    }

    public Date getVisita() {
        return visita;
    }

    public void setVisita(Date visita) {
        this.visita = visita;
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

    // Kept out of XML binding, so marshalling a header does not descend into its details, each of
    // which refers back to this header.
    @XmlTransient
    public List<RutaCalendarioDet> getRutaCalendarioDetList() {
        return rutaCalendarioDetList;
    }

    public void setRutaCalendarioDetList(List<RutaCalendarioDet> rutaCalendarioDetList) {
        this.rutaCalendarioDetList = rutaCalendarioDetList;
    }

    public Ruta getRutaId() {
        return rutaId;
    }

    public void setRutaId(Ruta rutaId) {
        this.rutaId = rutaId;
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

    // The hash uses only id, matching equals; an instance hashes to 0 until it has an id, and its
    // hash changes once the id is set.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RutaCalendario)) {
            return false;
        }
        RutaCalendario other = (RutaCalendario) object;
        // Ids are compared by value, so two instances with equal ids match whatever their other
        // fields hold.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.RutaCalendario[ id=" + id + " ]";
    }

}
