/*
 * Maps rows of ruta_calendario_det to a JPA entity. Each row belongs to a RutaCalendario header
 * and a required Cliente, with a required prioridad, an optional note, a visit timestamp and
 * latitude/longitude. findByClienteRutaCalendario works on the caller's EntityManager, while
 * findAllByVisitaRutaSucursal and findById each run in their own AppConfig.transactionRunner call.
 * The tr native queries select detail columns through a join on the header, so they can filter by
 * the header's day, route and branch. A detail is linked to its header by setting
 * rutaCalendarioId, the field that owns the foreign key read back by
 * RutaCalendario.rutaCalendarioDetList.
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
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "ruta_calendario_det")
@XmlRootElement
@NamedQueries({
    // Single-attribute JPQL equality lookups; findByNota with a null parameter matches no row,
    // because = against null is never true.
    @NamedQuery(name = "RutaCalendarioDet.findAll", query = "SELECT r FROM RutaCalendarioDet r"),
    @NamedQuery(name = "RutaCalendarioDet.findByVisita", query = "SELECT r FROM RutaCalendarioDet r WHERE r.visita = :visita"),
    @NamedQuery(name = "RutaCalendarioDet.findByNota", query = "SELECT r FROM RutaCalendarioDet r WHERE r.nota = :nota"),
    @NamedQuery(name = "RutaCalendarioDet.findByPrioridad", query = "SELECT r FROM RutaCalendarioDet r WHERE r.prioridad = :prioridad"),
    @NamedQuery(name = "RutaCalendarioDet.findById", query = "SELECT r FROM RutaCalendarioDet r WHERE r.id = :id"),
    @NamedQuery(name = "RutaCalendarioDet.findByFecha", query = "SELECT r FROM RutaCalendarioDet r WHERE r.fecha = :fecha"),
    @NamedQuery(name = "RutaCalendarioDet.findByModificacion", query = "SELECT r FROM RutaCalendarioDet r WHERE r.modificacion = :modificacion")})
@NamedNativeQueries({
    // Positional native queries, so setParameter indexes must follow the order of the question
    // marks. The nt queries return entities through resultClass, and the tr queries go through the
    // RutaCalendarioDetRS mapping. trSync takes a header id bound, a sucursal id, a page size and
    // an offset in that order. It pages the details of that branch's headers above the bound,
    // ordered by detail id and then cliente_id. trByVisitaRutaSucursal truncates the bound time to
    // midnight, so any time on the header's day matches.
    @NamedNativeQuery(name = "RutaCalendarioDet.ntByClienteRutaCalendario", query = " select * "
            + "  from ruta_calendario_det "
            + " where cliente_id = ? "
            + "   and ruta_calendario_id = ? ",
            resultClass = RutaCalendarioDet.class),
    @NamedNativeQuery(name = "RutaCalendarioDet.ntById", query = " select * "
            + "  from ruta_calendario_det "
            + " where id = ? ",
            resultClass = RutaCalendarioDet.class),
    @NamedNativeQuery(name = "RutaCalendarioDet.trById", query = "select * "
            + " from ruta_calendario_det where id = ? ",
            resultSetMapping = "RutaCalendarioDetRS"),
    @NamedNativeQuery(name = "RutaCalendarioDet.trSync", query = "select B.*  from ruta_calendario A join ruta_calendario_det B                           on B.ruta_calendario_id = A.id where A.id > ?   and A.sucursal_id = ? order by B.id, B.cliente_id limit ? offset ? ",
            resultSetMapping = "RutaCalendarioDetRS"),
    @NamedNativeQuery(name = "RutaCalendarioDet.trByVisitaRutaSucursal", query = "  select B.*   from ruta_calendario A join ruta_calendario_det B                           on B.ruta_calendario_id = A.id  where A.visita = date_trunc('day', ?::timestamp)    and A.ruta_id = ?    and A.sucursal_id = ? ",
            resultSetMapping = "RutaCalendarioDetRS")
})
public class RutaCalendarioDet implements Serializable {

    private static final long serialVersionUID = 1L;
    // Unlike the header's DATE-typed visita, this one keeps the time of day.
    @Column(name = "visita")
    @Temporal(TemporalType.TIMESTAMP)
    private Date visita;
    @Column(name = "nota")
    private String nota;
    // Required column held in a primitive long, so a detail built without setting it carries 0.
    @Basic(optional = false)
    @Column(name = "prioridad")
    private long prioridad;
    // Coordinates are kept as BigDecimal, which avoids binary floating-point rounding of the
    // stored decimals.
    @Column(name = "latitud")
    private BigDecimal latitud;
    @Column(name = "longitud")
    private BigDecimal longitud;
    // Ids come from a SEQUENCE generator, one value per insert because allocationSize is 1.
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
    // Required client and required header; rutaCalendarioId is the owning side of the header's
    // detail list and writes ruta_calendario_id.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "ruta_calendario_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private RutaCalendario rutaCalendarioId;
    // Creator and last modifier are optional, so either may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Finds the detail for one client under one header on the caller's EntityManager and returns
    // null when none exists. As in RutaCalendario.findByVisitaRutaSucursal, the query runs once as
    // a list to test for a match, then again through getSingleResult. That second call throws
    // NonUniqueResultException if the pair has several rows. Both arguments must be non-null,
    // because their ids are read directly.
    public static RutaCalendarioDet findByClienteRutaCalendario(Cliente cliente, RutaCalendario calendario, EntityManager em) {
        Query findByClienteRutaCalendario = em.createNamedQuery("RutaCalendarioDet.ntByClienteRutaCalendario");
        findByClienteRutaCalendario.setParameter(1, cliente.getId());
        findByClienteRutaCalendario.setParameter(2, calendario.getId());
        List<RutaCalendarioDet> dets = findByClienteRutaCalendario.getResultList();
        if (!dets.isEmpty()) {
            return (RutaCalendarioDet) findByClienteRutaCalendario.getSingleResult();
        }
        return null;
    }

    // Returns the details of every header matching the day, route and branch, found through the
    // join on ruta_calendario. For example, one matching header with four details yields four
    // entries. The raw List's element shape follows RutaCalendarioDetRS.
    public static List findAllByVisitaRutaSucursal(Date visita, Ruta ruta, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            Query findByVisitaRutaSucursal = em.createNamedQuery("RutaCalendarioDet.trByVisitaRutaSucursal");
            findByVisitaRutaSucursal.setParameter(1, visita);
            findByVisitaRutaSucursal.setParameter(2, ruta.getId());
            findByVisitaRutaSucursal.setParameter(3, sucursal.getId());
            return findByVisitaRutaSucursal.getResultList();
        });
    }

    // Loads one detail by id in its own transactionRunner call through the native ntById. Like
    // findByClienteRutaCalendario, it runs the query as a list first, so a missing id gives null
    // rather than NoResultException.
    public static RutaCalendarioDet findById(Integer id) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            Query findById = em.createNamedQuery("RutaCalendarioDet.ntById");
            findById.setParameter(1, id);
            List<RutaCalendarioDet> dets = findById.getResultList();
            if (!dets.isEmpty()) {
                return (RutaCalendarioDet) findById.getSingleResult();
            }
            return null;
        });
    }

    public RutaCalendarioDet() {
    }

    public RutaCalendarioDet(Integer id) {
        this.id = id;
    }

    // Sets id and prioridad, the two columns marked optional=false.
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

    // The hash uses only id, matching equals; it is 0 until an id is assigned and changes once one
    // is.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RutaCalendarioDet)) {
            return false;
        }
        RutaCalendarioDet other = (RutaCalendarioDet) object;
        // Ids are compared by value, so detail rows loaded separately with the same id compare
        // equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.RutaCalendarioDet[ id=" + id + " ]";
    }

    // Latitude and longitude are set independently; nothing here checks that both are present or
    // within range.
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
