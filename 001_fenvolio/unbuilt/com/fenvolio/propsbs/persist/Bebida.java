/*
 * Maps the bebida table: a record per branch and client with separate drink and kitchen statuses
 * and finish dates. It is optionally linked to a pedido and a venta and owns a list of BebidaDet
 * lines. Static helpers run native queries. nextIdBySucursal works on an EntityManager the caller
 * supplies, while the list and find helpers pass a lambda to AppConfig.transactionRunner.run and
 * return what the lambda returns. The daily queries only see rows stamped after the start of the
 * database's current day. Identity rests on id alone.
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

/**
 * The JPQL queries each compare one field by equality with a named parameter. The native queries
 * below use positional parameter 1 and map rows straight to Bebida through resultClass.
 */
@Entity
@Table(name = "bebida")
@XmlRootElement
@NamedQueries({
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
    // The two active queries differ only in the status column tested: estatus for drinks and
    // estatus_cocina for the kitchen. Each binds the branch id, keeps rows with fecha strictly
    // after current_date, meaning after midnight today, and sorts oldest first. nextIdBySuc
    // returns one scalar, which is the branch's count for today plus one. trById goes through the
    // BebidaRS mapping.
    @NamedNativeQuery(name = "Bebida.ntActiveDrinkBySucursal",
        query = "  select *  "
                + " from bebida \n"
                + " where estatus = 'active'   " 
                + " and sucursal_id = ? \n"
                + "   and fecha > current_date "
                + " order by fecha ",
    resultClass = Bebida.class),
    @NamedNativeQuery(name = "Bebida.ntActiveKitchenBySucursal",
        query = "  select *  "
                + " from bebida \n"
                + " where estatus_cocina = 'active'   " 
                + " and sucursal_id = ? \n"
                + "   and fecha > current_date "
                + " order by fecha ",
    resultClass = Bebida.class),
    @NamedNativeQuery(name = "Bebida.ntByPedido",
        query = "  select *\n"
                + "  from bebida\n"
                + " where pedido_id = ?\n",
    resultClass = Bebida.class),
    @NamedNativeQuery(name = "Bebida.ntByVenta",
        query = "  select *\n"
                + "  from bebida\n"
                + " where venta_id = ?\n",
    resultClass = Bebida.class),
    @NamedNativeQuery(name = "Bebida.nextIdBySuc",
        query = " select count(*) + 1  from bebida where fecha > current_date "
                + "  and sucursal_id = ?"),
    @NamedNativeQuery(name = "Bebida.trById",
        resultSetMapping="BebidaRS",
        query = "select *  from bebida where id = ? ")

})
public class Bebida implements Serializable {
    
    // Returns today's row count for the branch plus one. For example, with 4 rows already stamped
    // today for branch 7 it returns 5. It runs on the caller's EntityManager, so it sees that
    // context's state. The cast requires the driver to return the count as a Long, otherwise it
    // throws ClassCastException, and a null sucursal throws NullPointerException.
    public static Integer nextIdBySucursal(Sucursal sucursal, EntityManager em) {
        Query query = em.createNamedQuery("Bebida.nextIdBySuc");
        query.setParameter(1, sucursal.getId());
        return ((Long) query.getSingleResult()).intValue();
    }
    
    public static List<Bebida> listActiveBySucursal(boolean isDrink, Sucursal sucursal) throws AppException {

        // The query runs inside the runner's lambda on the EntityManager it provides, and the
        // returned list is whatever the lambda returns.
        return AppConfig.transactionRunner.run((EntityManager aem) -> {
            Query query;
            // When isDrink is true the drink-status query is used; when it is false the
            // kitchen-status query is used. The raw result list is returned as List<Bebida>, which
            // holds Bebida entities because of the resultClass mapping.
            if (isDrink) {
                query = aem.createNamedQuery("Bebida.ntActiveDrinkBySucursal");
            } else {
                query = aem.createNamedQuery("Bebida.ntActiveKitchenBySucursal");
            }
            query.setParameter(1, sucursal.getId());
            return query.getResultList();
        });
    }
    
    public static Bebida findByVenta(Venta venta) throws AppException {

        return AppConfig.transactionRunner.run((EntityManager aem) -> {
            Query query;
            query = aem.createNamedQuery("Bebida.ntByVenta");
            query.setParameter(1, venta.getId());
            // getResultList executes the query once to test for rows, then getSingleResult
            // executes it again. With no row the method returns null, and with more than one row
            // getSingleResult throws NonUniqueResultException.
            if (!query.getResultList().isEmpty()) {
                return (Bebida) query.getSingleResult();
            } else {
                return null;
            }
        });
    }
    
    public static Bebida findByPedido(Pedido pedid) throws AppException {

        return AppConfig.transactionRunner.run((EntityManager aem) -> {
            Query query;
            query = aem.createNamedQuery("Bebida.ntByPedido");
            query.setParameter(1, pedid.getId());
            // Same two-step lookup as findByVenta, matching pedido_id instead of venta_id. A null
            // pedid fails at getId inside the runner, before the query executes.
            if (!query.getResultList().isEmpty()) {
                return (Bebida) query.getSingleResult();
            } else {
                return null;
            }
        });
    }
    
    // STATUS_ACTIVE is the same literal that both active native queries filter on, so changing one
    // without the other empties those lists.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_SUPPLY = "supply";
    private static final long serialVersionUID = 1L;
    @Column(name = "orden")
    private Integer orden;
    @Column(name = "observacion")
    private String observacion;
    // estatus and estatusCocina are both required and independent, so the drink and kitchen sides
    // track progress separately. The three-argument constructor sets both along with the id.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Basic(optional = false)
    @Column(name = "estatus_cocina")
    private String estatusCocina;
    // Both finish dates use TemporalType.DATE, so only the calendar day is stored and any time of
    // day set here is dropped.
    @Column(name = "termina_bebida")
    @Temporal(TemporalType.DATE)
    private Date terminaBebida;
    @Column(name = "termina_cocina")
    @Temporal(TemporalType.DATE)
    private Date terminaCocina;
    @SequenceGenerator(
            name = "bebida_seq",
            sequenceName = "bebida_seq",
            allocationSize = 1)
    @Id
    @GeneratedValue(
            strategy = GenerationType.TABLE,
            generator = "bebida_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fecha is a full timestamp. The daily native queries and nextIdBySuc count a row as today's
    // only if fecha falls after midnight of the database's current day.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Cliente and sucursal are required links; the pedido, venta and user links may stay null. All
    // of them are lazy and load on first access within an open persistence context.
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
    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Venta ventaId;
    @JoinColumn(name = "vende_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario vendeUid;
    // This is the inverse side of BebidaDet.bebidaId: the bebida_id column is written only from
    // the detail side. Cascade is limited to REFRESH, so persisting or removing a Bebida does not
    // persist or remove its details.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "bebidaId", fetch = FetchType.LAZY)
    private List<BebidaDet> bebidaDetList;

    public Bebida() {
    }

    public Bebida(Integer id) {
        this.id = id;
    }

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

    public Cliente getCliente() {
        return clienteId;
    }

    public void setCliente(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public Pedido getPedido() {
        return pedidoId;
    }

    public void setPedido(Pedido pedidoId) {
        this.pedidoId = pedidoId;
    }

    public Sucursal getSucursal() {
        return sucursalId;
    }

    public void setSucursal(Sucursal sucursalId) {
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

    public Venta getVenta() {
        return ventaId;
    }

    public void setVenta(Venta ventaId) {
        this.ventaId = ventaId;
    }

    // Excluded from XML binding, so marshalling a Bebida does not walk into its lazy detail lines.
    @XmlTransient
    public List<BebidaDet> getBebidaDetList() {
        return bebidaDetList;
    }

    public void setBebidaDetList(List<BebidaDet> bebidaDetList) {
        this.bebidaDetList = bebidaDetList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash follows the id alone, matching equals: an entity without an id hashes to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Bebida)) {
            return false;
        }
        Bebida other = (Bebida) object;
        // Equality ignores every field but id, so two separately loaded copies of the same row
        // compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Uses only the id, so printing never touches a lazy association.
        return "com.fenvolio.propsbs.persist.Bebida[ id=" + id + " ]";
    }

    public Usuario getVendeUid() {
        return vendeUid;
    }

    public void setVendeUid(Usuario vendeUid) {
        this.vendeUid = vendeUid;
    }
    
}
