/*
 * Maps one row of ruta_calendario, a dated visit plan tied to one Ruta and one Sucursal, and holds
 * the lookups that read it. findByRuta and findAllByVisitaRutaSucursal do their work through
 * TransactionRunner.defaultTemplate. The other finders take an EntityManager from the caller and
 * so run in that caller's context and transaction. The native queries use PostgreSQL date_trunc
 * and :: casts. Detail rows in RutaCalendarioDet point back here through their rutaCalendarioId,
 * which owns the link.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The native queries bind ? by position, so each setParameter index must follow the order of the
 * placeholders. In the visit-route-branch queries, the first ? is cast to timestamp and cut to
 * midnight, so a visita of 14:30 on a day matches that day's DATE value. trSync pages by id: given
 * 100, 7, 50 and 0, it returns up to 50 rows of branch 7 with id above 100, in id order. Queries
 * with resultClass return this entity; those with a resultSetMapping return what that mapping
 * builds.
 */
@Entity
@Table(name = "ruta_calendario")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup compares one mapped field with a named parameter, so fecha and modificacion
    // match only the exact stored timestamp.
    @NamedQuery(name = "RutaCalendario.findAll", query = "SELECT r FROM RutaCalendario r")
    , @NamedQuery(name = "RutaCalendario.findByVisita", query = "SELECT r FROM RutaCalendario r WHERE r.visita = :visita")
    , @NamedQuery(name = "RutaCalendario.findById", query = "SELECT r FROM RutaCalendario r WHERE r.id = :id")
    , @NamedQuery(name = "RutaCalendario.findByFecha", query = "SELECT r FROM RutaCalendario r WHERE r.fecha = :fecha")
    , @NamedQuery(name = "RutaCalendario.findByModificacion", query = "SELECT r FROM RutaCalendario r WHERE r.modificacion = :modificacion")})
@NamedNativeQuery(name = "RutaCalendario.ntByRuta",
        resultClass = RutaCalendario.class,
        query = "  select *   from ruta_calendario   where ruta_id = ? ")
@NamedNativeQuery(name = "RutaCalendario.ntByVisitaRutaSucursal",
        resultClass = RutaCalendario.class,
        query = "  select *   from ruta_calendario  where visita = date_trunc('day', ?::timestamp)    and ruta_id = ?    and sucursal_id = ? ")
@NamedNativeQuery(name = "RutaCalendario.trById",
        resultSetMapping = "RutaCalendarioRS",
        query = "select *  from ruta_calendario where id = ? ")
@NamedNativeQuery(name = "RutaCalendario.trSync",
        resultSetMapping = "RutaCalendarioRS",
        query = "select *  from ruta_calendario A where id > ?   and sucursal_id = ? order by id limit ? offset ? ")
@NamedNativeQuery(name = "RutaCalendario.trByVisitaRutaSucursal",
        resultSetMapping = "RutaCalendarioRS",
        query = "  select *   from ruta_calendario  where visita = date_trunc('day', ?::timestamp)    and ruta_id = ?    and sucursal_id = ? ")
public class RutaCalendario implements Serializable {

    private static final long serialVersionUID = 1L;

    // Runs the query in its own entity manager through the shared template
    public static List<RutaCalendario> findByRuta(Ruta r) throws DataAccessException {
        // r must be non-null because its id is read inside the callback. The unchecked cast
        // matches ntByRuta, which declares resultClass RutaCalendario.
        return (List<RutaCalendario>) TransactionRunner.defaultTemplate.execute(
                (EntityManagerCallback) (EntityManager em) -> {
                    Query query = em.createNamedQuery("RutaCalendario.ntByRuta");
                    query.setParameter(1, r.getId());
                    return query.getResultList();
                });
    }

    // Opening, committing and closing the EntityManager are left to the caller. The method returns
    // null when no calendar exists for that day, route and branch. visita, r and s must be
    // non-null because their ids are read.
    public static RutaCalendario findByVisitaRutaSucursal(Date visita, Ruta r, Sucursal s, EntityManager em) throws DataAccessException {
        Query query = em.createNamedQuery("RutaCalendario.ntByVisitaRutaSucursal", RutaCalendario.class);
        query.setParameter(1, visita);
        query.setParameter(2, r.getId());
        query.setParameter(3, s.getId());
        List<RutaCalendario> list = query.getResultList();
        if (!list.isEmpty()) {
            // getSingleResult runs the query a second time, and throws NonUniqueResultException if
            // more than one row matches.
            return (RutaCalendario) query.getSingleResult();
        }
        return null;
    }

    // The rows come from trByVisitaRutaSucursal, whose RutaCalendarioRS mapping sets the element
    // type, hence the raw List. The list is empty when nothing matches.
    public static List findAllByVisitaRutaSucursal(Date visita, Ruta r, Sucursal s) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute(
                (EntityManagerCallback) (EntityManager em) -> {
                    Query query = em.createNamedQuery("RutaCalendario.trByVisitaRutaSucursal");
                    query.setParameter(1, visita);
                    query.setParameter(2, r.getId());
                    query.setParameter(3, s.getId());
                    return query.getResultList();
                });
    }

    // Looks up the primary key with JPQL in the caller's EntityManager and returns null when no
    // row has that id. Unlike em.find, it issues a query and does not first check the persistence
    // context.
    public static RutaCalendario findById(Integer id, EntityManager em) {
        Query query = em.createNamedQuery("RutaCalendario.findById");
        query.setParameter("id", id);
        List<RutaCalendario> list = query.getResultList();
        if (!list.isEmpty()) {
            return (RutaCalendario) query.getSingleResult();
        }
        return null;
    }

    // Required, and stored as DATE so only the day is kept. This is the value the native queries
    // compare with a truncated timestamp.
    @Basic(optional = false)
    @Column(name = "visita")
    @Temporal(TemporalType.DATE)
    private Date visita;

    // With allocationSize 1 the provider takes one sequence value for each new row.
    @SequenceGenerator(name="ruta_calendario_seq", sequenceName="ruta_calendario_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ruta_calendario_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;

    // fecha and modificacion keep the full timestamp, unlike visita. Nothing in this class fills
    // them.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // The detail side owns the foreign key, so adding to this list alone writes nothing. Only
    // REFRESH cascades, so persisting or removing a calendar does not persist or remove its
    // details.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "rutaCalendarioId", fetch = FetchType.LAZY)
    private List<RutaCalendarioDet> rutaCalendarioDetList;

    // Route and branch are both required and loaded lazily. The native queries filter on their id
    // columns.
    @JoinColumn(name = "ruta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Ruta rutaId;

    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // Optional links to the creating and last modifying Usuario.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public RutaCalendario() {
    }

    public RutaCalendario(Integer id) {
        this.id = id;
    }

    // Sets the id and visita, the required DATE column.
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

    // Left out of XML output, so marshalling a calendar does not walk into its details, each of
    // which refers back to the calendar.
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

    // The hash is the id's hash, or 0 when id is null, which keeps it consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality depends on id alone: two instances with id 5 are equal even if every other field
    // differs. null, or an object of another type, fails instanceof and is unequal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RutaCalendario)) {
            return false;
        }
        RutaCalendario other = (RutaCalendario) object;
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
