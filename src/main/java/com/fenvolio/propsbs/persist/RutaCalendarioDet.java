/*
 * Maps ruta_calendario_det, one row per client entry in a RutaCalendario, with a visit timestamp,
 * priority, note and coordinates, and holds its lookups. findByClienteRutaCalendario runs in the
 * caller's EntityManager. findAllByVisitaRutaSucursal and findById do their work through
 * TransactionRunner.defaultTemplate. The day-route-branch and sync queries reach details by
 * joining to the parent ruta_calendario row and filtering on its columns. The link to the parent
 * is owned here, so setting rutaCalendarioId is what writes ruta_calendario_id.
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
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The native queries bind ? by position. trByVisitaRutaSucursal casts its first ? to timestamp and
 * cuts it to midnight before matching the parent's visita, then returns every detail of each
 * matching calendar. trSync filters on the parent's id, not the detail's: given 100, 7, 200 and 0,
 * it returns up to 200 details of branch-7 calendars whose id is above 100, ordered by detail id,
 * then client.
 */
@Entity
@Table(name = "ruta_calendario_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup is an exact equality test, so findByNota matches only identical text.
    @NamedQuery(name = "RutaCalendarioDet.findAll", query = "SELECT r FROM RutaCalendarioDet r")
    , @NamedQuery(name = "RutaCalendarioDet.findByVisita", query = "SELECT r FROM RutaCalendarioDet r WHERE r.visita = :visita")
    , @NamedQuery(name = "RutaCalendarioDet.findByNota", query = "SELECT r FROM RutaCalendarioDet r WHERE r.nota = :nota")
    , @NamedQuery(name = "RutaCalendarioDet.findByPrioridad", query = "SELECT r FROM RutaCalendarioDet r WHERE r.prioridad = :prioridad")
    , @NamedQuery(name = "RutaCalendarioDet.findById", query = "SELECT r FROM RutaCalendarioDet r WHERE r.id = :id")
    , @NamedQuery(name = "RutaCalendarioDet.findByFecha", query = "SELECT r FROM RutaCalendarioDet r WHERE r.fecha = :fecha")
    , @NamedQuery(name = "RutaCalendarioDet.findByModificacion", query = "SELECT r FROM RutaCalendarioDet r WHERE r.modificacion = :modificacion")})
@NamedNativeQuery(name = "RutaCalendarioDet.ntByClienteRutaCalendario",
        resultClass = RutaCalendarioDet.class,
        query = " select *   from ruta_calendario_det  where cliente_id = ?    and ruta_calendario_id = ? ")
@NamedNativeQuery(name = "RutaCalendarioDet.ntById",
        resultClass = RutaCalendarioDet.class,
        query = " select *   from ruta_calendario_det  where id = ? ")
@NamedNativeQuery(name = "RutaCalendarioDet.trById",
        resultSetMapping = "RutaCalendarioDetRS",
        query = "select *  from ruta_calendario_det where id = ? ")
@NamedNativeQuery(name = "RutaCalendarioDet.trSync",
        resultSetMapping = "RutaCalendarioDetRS",
        query = "select B.*  from ruta_calendario A join ruta_calendario_det B                           on B.ruta_calendario_id = A.id where A.id > ?   and A.sucursal_id = ? order by B.id, B.cliente_id limit ? offset ? ")
@NamedNativeQuery(name = "RutaCalendarioDet.trByVisitaRutaSucursal",
        resultSetMapping = "RutaCalendarioDetRS",
        query = "  select B.*   from ruta_calendario A join ruta_calendario_det B                           on B.ruta_calendario_id = A.id  where A.visita = date_trunc('day', ?::timestamp)    and A.ruta_id = ?    and A.sucursal_id = ? ")
public class RutaCalendarioDet implements Serializable {

    // c and rc must be non-null because their ids are read. The method returns null when the
    // client has no entry in that calendar.
    public static RutaCalendarioDet findByClienteRutaCalendario(Cliente c, RutaCalendario rc, EntityManager em) {
        Query query = em.createNamedQuery("RutaCalendarioDet.ntByClienteRutaCalendario");
        query.setParameter(1, c.getId());
        query.setParameter(2, rc.getId());
        List<RutaCalendarioDet> list = query.getResultList();
        if (!list.isEmpty()) {
            // getSingleResult runs the query again, and throws NonUniqueResultException if the
            // client appears more than once in the calendar.
            return (RutaCalendarioDet) query.getSingleResult();
        }
        return null;
    }

    // Runs the query in its own entity manager through the shared template
    public static List findAllByVisitaRutaSucursal(Date visita, Ruta r, Sucursal s) throws DataAccessException {
        // The RutaCalendarioDetRS mapping decides the element type, hence the raw List. An empty
        // list means no calendar matched, or the matching calendars have no details.
        return (List) TransactionRunner.defaultTemplate.execute(
                (EntityManagerCallback) (EntityManager em) -> {
                    Query query = em.createNamedQuery("RutaCalendarioDet.trByVisitaRutaSucursal");
                    query.setParameter(1, visita);
                    query.setParameter(2, r.getId());
                    query.setParameter(3, s.getId());
                    return query.getResultList();
                });
    }

    private static final long serialVersionUID = 1L;

    // Works through the shared template like the method above, looking the detail up by id with
    // the native ntById query.
    public static RutaCalendarioDet findById(Integer id) throws DataAccessException {
        return (RutaCalendarioDet) TransactionRunner.defaultTemplate.execute(
                (EntityManagerCallback) (EntityManager em) -> {
                    Query query = em.createNamedQuery("RutaCalendarioDet.ntById");
                    query.setParameter(1, id);
                    // Checking the list first turns the no-row case into null rather than the
                    // NoResultException that getSingleResult would throw.
                    if (!query.getResultList().isEmpty()) {
                        return (RutaCalendarioDet) query.getSingleResult();
                    }
                    return null;
                });
    }

    // Stored as a TIMESTAMP, so unlike the parent's DATE visita it keeps the time of day.
    @Column(name = "visita")
    @Temporal(TemporalType.TIMESTAMP)
    private Date visita;
    @Column(name = "nota")
    private String nota;
    // Required, and a primitive long, so an instance built without it holds 0.
    @Basic(optional = false)
    @Column(name = "prioridad")
    private long prioridad;
    // latitud and longitud are BigDecimal, so the stored digits are kept exactly. Either may be
    // null.
    @Column(name = "latitud")
    private BigDecimal latitud;
    @Column(name = "longitud")
    private BigDecimal longitud;
    
    
    // With allocationSize 1 the provider takes one sequence value for each inserted row.
    @SequenceGenerator(name = "ruta_calendario_det_seq", sequenceName = "ruta_calendario_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ruta_calendario_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Client and parent calendar are both required and loaded lazily.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    // Owning side of RutaCalendario's detail list: setting this, not adding to the parent's list,
    // writes ruta_calendario_id.
    @JoinColumn(name = "ruta_calendario_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private RutaCalendario rutaCalendarioId;
    // Optional links to the creating and last modifying Usuario.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public RutaCalendarioDet() {
    }

    public RutaCalendarioDet(Integer id) {
        this.id = id;
    }

    // Sets the id and prioridad, the required scalar column.
    public RutaCalendarioDet(Integer id, long prioridad) {
        this.id = id;
        this.prioridad = prioridad;
    }

    public Date getVisita() {
        return visita;
    }

    public void setVisita(Date visita) {
        this.visita = visita;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public long getPrioridad() {
        return prioridad;
    }

    public void setPrioridad(long prioridad) {
        this.prioridad = prioridad;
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

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public RutaCalendario getRutaCalendarioId() {
        return rutaCalendarioId;
    }

    public void setRutaCalendarioId(RutaCalendario rutaCalendarioId) {
        this.rutaCalendarioId = rutaCalendarioId;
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

    // The hash is the id's hash, or 0 when id is null, which matches equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality depends on id alone, so two details with the same id are equal whatever their
    // client or priority. null, or an object of another type, is unequal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RutaCalendarioDet)) {
            return false;
        }
        RutaCalendarioDet other = (RutaCalendarioDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.RutaCalendarioDet[ id=" + id + " ]";
    }

    // latitud and longitud pass through unchanged. Callers choose their scale and range.
    public BigDecimal getLatitud() {
        return latitud;
    }

    public void setLatitud(BigDecimal latitud) {
        this.latitud = latitud;
    }

    public BigDecimal getLongitud() {
        return longitud;
    }

    public void setLongitud(BigDecimal longitud) {
        this.longitud = longitud;
    }

}
