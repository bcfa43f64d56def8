/*
 * Maps the bebida table, whose rows carry two separate status tracks: estatus with terminaBebida,
 * and estatusCocina with terminaCocina. Each row also links to a cliente, pedido, venta and
 * sucursal, and to the users who created, modified and sold it. The static helpers read through
 * named native queries. countNextIdBySucursal runs on an EntityManager the caller supplies, while
 * listActiveBySucursal, findByVenta and findByPedido each get theirs from
 * TransactionRunner.defaultTemplate. The day-based queries compare fecha with the database's
 * current_date, so they only see rows stamped after the start of the current day. bebidaDetList is
 * the inverse side of the relation that BebidaDet owns through bebidaId.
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
import jakarta.persistence.NamedNativeQueries;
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

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

/**
 * In EclipseLink, ISOLATED keeps Bebida instances out of the shared cache, so each session reads
 * its own copies from the database rather than ones cached by other sessions.
 */
@Entity
@Cache(isolation= CacheIsolationType.ISOLATED)
@Table(name = "bebida")
@XmlRootElement
@NamedQueries({
    // Each JPQL finder compares one column to a same-named parameter. None of them can find rows
    // whose column is null, because '=' against null is never true.
    @NamedQuery(name = "Bebida.findAll", query = "SELECT b FROM Bebida b"),
    @NamedQuery(name = "Bebida.findByOrden", query = "SELECT b FROM Bebida b WHERE b.orden = :orden"),
    @NamedQuery(name = "Bebida.findByObservacion", query = "SELECT b FROM Bebida b WHERE b.observacion = :observacion"),
    @NamedQuery(name = "Bebida.findByEstatus", query = "SELECT b FROM Bebida b WHERE b.estatus = :estatus"),
    @NamedQuery(name = "Bebida.findByEstatusCocina", query = "SELECT b FROM Bebida b WHERE b.estatusCocina = :estatusCocina"),
    @NamedQuery(name = "Bebida.findByTerminaBebida", query = "SELECT b FROM Bebida b WHERE b.terminaBebida = :terminaBebida"),
    @NamedQuery(name = "Bebida.findByTerminaCocina", query = "SELECT b FROM Bebida b WHERE b.terminaCocina = :terminaCocina"),
    @NamedQuery(name = "Bebida.findById", query = "SELECT b FROM Bebida b WHERE b.id = :id"),
    @NamedQuery(name = "Bebida.findByFecha", query = "SELECT b FROM Bebida b WHERE b.fecha = :fecha"),
    @NamedQuery(name = "Bebida.findByModificacion", query = "SELECT b FROM Bebida b WHERE b.modificacion = :modificacion")})
@NamedNativeQueries({
    // Each native query takes the sucursal, pedido, venta or id value as positional parameter 1.
    // The two 'active' lists are alike except that one filters estatus and the other
    // estatus_cocina. Both keep only rows with fecha after today's midnight, oldest first. For
    // example, a row stamped exactly at midnight today is excluded by '>'. nextIdBySuc counts
    // today's rows for the sucursal and adds one. trById shapes rows through the BebidaRS mapping
    // instead of resultClass.
    @NamedNativeQuery(name = "Bebida.ntActiveDrinkBySucursal", query = "  select *  "
            + " from bebida \n"
            + " where estatus = 'active' "
            + "   and sucursal_id = ? \n"
            + "   and fecha > current_date "
            + " order by fecha ", resultClass = Bebida.class),
    @NamedNativeQuery(name = "Bebida.ntActiveKitchenBySucursal", query = "  select *  "
            + " from bebida \n"
            + " where estatus_cocina = 'active' "
            + "   and sucursal_id = ? \n"
            + "   and fecha > current_date "
            + " order by fecha ", resultClass = Bebida.class),
    @NamedNativeQuery(name = "Bebida.ntByPedido", query = "  select *\n"
            + "  from bebida\n"
            + " where pedido_id = ?\n", resultClass = Bebida.class),
    @NamedNativeQuery(name = "Bebida.ntByVenta", query = "  select *\n"
            + "  from bebida\n"
            + " where venta_id = ?\n", resultClass = Bebida.class),
    @NamedNativeQuery(name = "Bebida.ntByPedido", query = "  select *\n"
            + "  from bebida\n"
            + " where pedido_id = ?\n", resultClass = Bebida.class),
    @NamedNativeQuery(name = "Bebida.nextIdBySuc", query = " select count(*) + 1 "
            + " from bebida where fecha > current_date "
            + "  and sucursal_id = ?"),
    @NamedNativeQuery(name = "Bebida.trById", query = "select *  from bebida where id = ? ", resultSetMapping = "BebidaRS"),})
public class Bebida implements Serializable {

    private static final long serialVersionUID = 1L;
    // Must match the 'active' literal in the two native status queries; changing one without the
    // other makes those lists stop matching rows.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_SUPPLY = "supply";
    // Holds the number countNextIdBySucursal computes, when callers store it here.
    @Column(name = "orden")
    private Integer orden;
    @Column(name = "observacion")
    private String observacion;
    // estatus and estatusCocina are both required, which is why the three-argument constructor
    // sets them together with id.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Basic(optional = false)
    @Column(name = "estatus_cocina")
    private String estatusCocina;
    // TemporalType.DATE stores only the calendar day, so any time of day set on terminaBebida or
    // terminaCocina is dropped when saved.
    @Column(name = "termina_bebida")
    @Temporal(TemporalType.DATE)
    private Date terminaBebida;
    @Column(name = "termina_cocina")
    @Temporal(TemporalType.DATE)
    private Date terminaCocina;
    // allocationSize = 1 makes the provider ask bebida_seq for each new id. id stays null until
    // persist.
    @SequenceGenerator(name = "bebida_seq", sequenceName = "bebida_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "bebida_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fecha keeps date and time. The 'fecha > current_date' queries rely on this to decide whether
    // a row belongs to today.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // optional = false makes the cliente, like the sucursal below, required for every row. LAZY
    // defers loading the referenced row until first access.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "pedido_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Pedido pedidoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // venta_id and pedido_id are nullable links. findByVenta and findByPedido look rows up through
    // these columns.
    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Venta ventaId;
    @JoinColumn(name = "vende_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario vendeUid;
    // mappedBy means BebidaDet.bebidaId owns the foreign key, so changing this list alone does not
    // change the database. Only REFRESH cascades; persist and remove of details must be done on
    // BebidaDet itself.
    @OneToMany(cascade = CascadeType.REFRESH, fetch = FetchType.LAZY, mappedBy = "bebidaId")
    private List<BebidaDet> bebidaDetList;

    // Returns one more than the number of today's bebida rows for the sucursal. For example, three
    // rows since midnight give 4, and none give 1. Rows inserted by another session between this
    // count and the caller's insert are not reflected, so two callers can get the same number.
    // sucursal must be non-null. The Long count is narrowed with intValue.
    public static Integer countNextIdBySucursal(Sucursal sucursal, EntityManager em) {
        Query query = em.createNamedQuery("Bebida.nextIdBySuc");
        query.setParameter(1, sucursal.getId());
        Long id = (Long) query.getSingleResult();
        return id.intValue();
    }

    // active = true reads the drink list (estatus 'active'); false reads the kitchen list
    // (estatus_cocina 'active'). Both lists are limited to today's rows for the sucursal, oldest
    // first. sucursal is read inside the callback, so it must be non-null.
    public static List<Bebida> listActiveBySucursal(final boolean active, final Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {

            public List<Bebida> doInEntityManager(EntityManager em) {
                Query query;
                if (active) {
                    query = em.createNamedQuery("Bebida.ntActiveDrinkBySucursal");
                } else {
                    query = em.createNamedQuery("Bebida.ntActiveKitchenBySucursal");
                }
                query.setParameter(1, sucursal.getId());
                return query.getResultList();
            }
        });
    }

    // Returns the bebida linked to the venta, or null when there is none. The query runs twice:
    // first for the emptiness check, then for getSingleResult. getSingleResult throws
    // NonUniqueResultException if more than one row shares the venta_id.
    public static Bebida findByVenta(final Venta venta) throws DataAccessException {
        return (Bebida) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {

            public Bebida doInEntityManager(EntityManager em) {
                Query query = em.createNamedQuery("Bebida.ntByVenta");
                query.setParameter(1, venta.getId());
                if (!query.getResultList().isEmpty()) {
                    return (Bebida) query.getSingleResult();
                }
                return null;
            }
        });
    }

    // Same steps as findByVenta, keyed on pedido_id. It returns null when no row matches, and
    // pedido must be non-null.
    public static Bebida findByPedido(final Pedido pedido) throws DataAccessException {
        return (Bebida) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {

            public Bebida doInEntityManager(EntityManager em) {
                Query query = em.createNamedQuery("Bebida.ntByPedido");
                query.setParameter(1, pedido.getId());
                if (!query.getResultList().isEmpty()) {
                    return (Bebida) query.getSingleResult();
                }
                return null;
            }
        });
    }

    // The no-argument constructor lets JPA build instances when loading rows.
    public Bebida() {
    }

    public Bebida(Integer id) {
        this.id = id;
    }

    // Sets the key and both required status columns. cliente and sucursal, which are also
    // required, still have to be set before persisting.
    public Bebida(Integer id, String estatus, String estatusCocina) {
        this.id = id;
        this.estatus = estatus;
        this.estatusCocina = estatusCocina;
    }

    public Integer getOrden() {
        return orden;
    }

    public void setOrden(Integer orden) {
        this.orden = orden;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getEstatusCocina() {
        return estatusCocina;
    }

    public void setEstatusCocina(String estatusCocina) {
        this.estatusCocina = estatusCocina;
    }

    public Date getTerminaBebida() {
        return terminaBebida;
    }

    public void setTerminaBebida(Date terminaBebida) {
        this.terminaBebida = terminaBebida;
    }

    public Date getTerminaCocina() {
        return terminaCocina;
    }

    public void setTerminaCocina(Date terminaCocina) {
        this.terminaCocina = terminaCocina;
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

    public Pedido getPedidoId() {
        return pedidoId;
    }

    public void setPedidoId(Pedido pedidoId) {
        this.pedidoId = pedidoId;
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

    public Venta getVentaId() {
        return ventaId;
    }

    public void setVentaId(Venta ventaId) {
        this.ventaId = ventaId;
    }

    // @XmlTransient on the getter keeps the detail list out of XML output, so marshalling does not
    // walk into the lazy collection.
    @XmlTransient
    public List<BebidaDet> getBebidaDetList() {
        return bebidaDetList;
    }

    public void setBebidaDetList(List<BebidaDet> bebidaDetList) {
        this.bebidaDetList = bebidaDetList;
    }

    // The hash is the id's hash, or 0 while id is null. For example, id 15 hashes to 15.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality uses only id: equal ids, or both ids null, count as equal. A non-Bebida argument,
    // including null, gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Bebida)) {
            return false;
        }
        Bebida other = (Bebida) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the class name and id, so calling it does not load any lazy relation.
        return "com.fenvolio.propsbs.persist.Bebida[ id=" + id + " ]";
    }

    // vendeUid is the Usuario linked through vende_uid, kept separate from the creating and
    // modifying users.
    public Usuario getVendeUid() {
        return vendeUid;
    }

    public void setVendeUid(Usuario vendeUid) {
        this.vendeUid = vendeUid;
    }
    
}
