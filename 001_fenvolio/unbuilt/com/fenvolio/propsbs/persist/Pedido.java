/*
 * Maps the pedido table to a JPA entity and adds static finders that run named native queries
 * through AppConfig.transactionRunner; each lambda receives an EntityManager and returns the query
 * result. The estatus column holds one of the STATUS_ string constants, and the native queries
 * embed some of those values as literals, so the two must stay in step. The open-order lookups
 * join against pedido_det to keep only orders that still have a line not fully sold.
 * computeNextIdBySucursal counts the sucursal's orders dated after the start of the current day,
 * on an EntityManager the caller supplies. Equality and hashing depend only on id, and a version
 * column guards concurrent updates.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.text.SimpleDateFormat;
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
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entity and JAXB root element; the JPQL and native queries declared here are resolved by name in
 * the static finders below.
 */
@Entity
@Table(name = "pedido")
@XmlRootElement
@NamedQueries({
    // Exact-match finders, one per column; the date finders compare full timestamps.
    @NamedQuery(name = "Pedido.findAll", query = "SELECT p FROM Pedido p"),
    @NamedQuery(name = "Pedido.findByEstatus", query = "SELECT p FROM Pedido p WHERE p.estatus = :estatus"),
    @NamedQuery(name = "Pedido.findByOrden", query = "SELECT p FROM Pedido p WHERE p.orden = :orden"),
    @NamedQuery(name = "Pedido.findByObservacion", query = "SELECT p FROM Pedido p WHERE p.observacion = :observacion"),
    @NamedQuery(name = "Pedido.findByFechaSurtido", query = "SELECT p FROM Pedido p WHERE p.fechaSurtido = :fechaSurtido"),
    @NamedQuery(name = "Pedido.findByFechaInicio", query = "SELECT p FROM Pedido p WHERE p.fechaInicio = :fechaInicio"),
    @NamedQuery(name = "Pedido.findById", query = "SELECT p FROM Pedido p WHERE p.id = :id"),
    @NamedQuery(name = "Pedido.findByFecha", query = "SELECT p FROM Pedido p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "Pedido.findByModificacion", query = "SELECT p FROM Pedido p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
        // The inner select keeps each pedido_id that has at least one line whose cantidad_venta is
        // null or below cantidad, and group by 1 collapses that to one row per pedido, so the join
        // never duplicates an order. Example: lines (cantidad 10, venta 10) and (cantidad 5, venta
        // null) make the order appear once; with both lines fully sold it drops out. Parameter 1
        // is the cliente and parameter 2 the sucursal, and results come oldest fecha first.
        // ntOrderBySucursal repeats this filter without the cliente condition.
        @NamedNativeQuery(
                name = "Pedido.ntOrderByClienteSucursal",
                query = "select A.* \n"
                      + "  from pedido A join (select pedido_id\n"
                      + "                        from pedido_det\n"
                      + "                       where (cantidad_venta is null \n"
                      + "                              or cantidad_venta < cantidad)\n"
                      + "                       group by 1) B\n"
                      + "                  on B.pedido_id = A.id\n"
                      + " where A.estatus     = 'assortment'\n"
                      + "   and A.cliente_id  = ?\n"
                      + "   and A.sucursal_id = ?\n"
                      + " order by A.fecha",
                resultClass = Pedido.class
        )
        , 
        @NamedNativeQuery(
                name = "Pedido.ntOrderBySucursal",
                query = "select A.* \n"
                      + "  from pedido A join (select pedido_id\n"
                      + "                        from pedido_det\n"
                      + "                       where (cantidad_venta is null \n"
                      + "                              or cantidad_venta < cantidad)\n"
                      + "                       group by 1) B\n"
                      + "                  on B.pedido_id = A.id\n"
                      + " where A.estatus     = 'assortment'\n"
                      + "   and A.sucursal_id = ?\n"
                      + " order by A.fecha",
                resultClass = Pedido.class
        )
        , 
        @NamedNativeQuery(
                name = "Pedido.ntActiveBySucursal",
                query = "  select * "
                      + "  from pedido  "
                      + "where estatus in ('active')  "
                      + "  and sucursal_id = ?"
                      + "  order by id",
                resultClass = Pedido.class                      
        )        
       ,@NamedNativeQuery(
                name = "Pedido.ntAssortmentBySuc",
                query = "  select * \n"
                      + "  from pedido \n"
                      + " where estatus = 'assortment' \n"
                      + "   and sucursal_id = ? \n"
                      + " order by cliente_id, fecha ",
                resultClass = Pedido.class                      
        )        
        ,
        @NamedNativeQuery(
                name = "Pedido.nextIdBySucursal",
                query = " select count(*) + 1 "
                      + " from pedido"
                      + " where fecha > current_date"
                      + "   and estatus not in ('operation', 'removed')"
                      + "   and sucursal_id = ?"
                        
        )                
            
            ,
        @NamedNativeQuery(
                name = "Pedido.trById",
                query = "select * "
                      + " from pedido"
                      + " where id = ? ",
                resultSetMapping = "PedidoRS")
})




public class Pedido  implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // These are the values stored in estatus. The native queries compare against the literal
    // strings 'active', 'assortment', 'operation' and 'removed', so renaming one of those
    // constants without editing the SQL breaks the matching queries.
    public static final String STATUS_OPERATION  = "operation";
    public static final String STATUS_ACTIVE     = "active";
    public static final String STATUS_ON_VIEW    = "on view";
    public static final String STATUS_ON_CHECK   = "on check";
    public static final String STATUS_ASSORTMENT = "assortment";
    public static final String STATUS_ON_SALE    = "on sale" ;
    public static final String STATUS_CANCELED   = "canceled";
    public static final String STATUS_REMOVED    = "removed" ;

    
    // Filters by the current session's sucursal, not by the given one
    public static List<Pedido> findAssortmentBySucursal(Sucursal sucursal)
    throws AppException 
    {
        // ntAssortmentBySuc returns the sucursal's orders in assortment status, sorted by
        // cliente_id and then fecha. Unlike the open-order finders it does not check pedido_det,
        // so fully sold orders are included.
        return AppConfig.transactionRunner.execute(e -> {
            Query query = e.createNamedQuery("Pedido.ntAssortmentBySuc", Pedido.class);
            // The sucursal is read from AppConfig.serverConnection at call time, so the results
            // follow whichever sucursal the session holds then.
            query.setParameter(1, AppConfig.serverConnection.currentSucursal.getId());
            return query.getResultList();            
        }) ;        

                
    }
    
    
    // The positional parameters follow the order of the ? marks: 1 is the cliente and 2 the
    // sucursal. Both arguments must be non-null, since getId is called on each directly.
    public static List<Pedido> findOrderByClienteAndSucursal(Cliente cliente, Sucursal sucursal)
    throws AppException 
    {
        return AppConfig.transactionRunner.execute(e -> {
            Query query = e.createNamedQuery("Pedido.ntOrderByClienteSucursal", Pedido.class);
            query.setParameter(1, cliente.getId());
            query.setParameter(2, sucursal.getId());
            return query.getResultList();            
        }) ;        

                
    }

    // Applies the same open-order filter as the cliente variant, but across every client of the
    // sucursal, oldest fecha first.
    public static List<Pedido> findOrderBySucursal(Sucursal sucursal)
    throws AppException 
    {
        return AppConfig.transactionRunner.execute(e -> {
            Query query = e.createNamedQuery("Pedido.ntOrderBySucursal", Pedido.class);
            query.setParameter(1, sucursal.getId());
            return query.getResultList();            
        }) ;        

                
    }

    // Counts the sucursal's orders with fecha later than midnight of the current database date and
    // estatus neither operation nor removed, then adds one; with 4 such orders it returns 5. It
    // runs on the EntityManager passed in rather than through transactionRunner, so it takes part
    // in whatever work the caller is doing on that EntityManager. The native count comes back as a
    // scalar, which is cast to Long and narrowed to int.
    public static Integer computeNextIdBySucursal( Sucursal sucursal, EntityManager em )
    {       
        Query query = em.createNamedQuery("Pedido.nextIdBySucursal");    
        query.setParameter(1, sucursal.getId());
        
        Long result = (Long) query.getSingleResult();

        return result.intValue();
        
    }
    
    // Returns the sucursal's orders in active status, sorted by id. The query is created without a
    // result class argument, so the list is cast unchecked; it relies on the named query's
    // resultClass to produce Pedido rows.
    public static List<Pedido> findActiveBySucursal(Sucursal sucursal)
    throws AppException 
    {        
        return AppConfig.transactionRunner.execute(e -> {
            Query query = e.createNamedQuery("Pedido.ntActiveBySucursal");
            query.setParameter(1, sucursal.getId());
            @SuppressWarnings("unchecked")
            List<Pedido> result = query.getResultList();

            return result;
        }) ;        
        
    }    
    
    // Looks up by primary key; EntityManager.find returns null when no row has that id, so callers
    // must handle a null result.
    public static Pedido findById( Integer id )
    throws AppException 
    {        
        return AppConfig.transactionRunner.execute(e -> {            
            return (Pedido) e.find(Pedido.class, id);
        }) ;        
    }    
    
    // estatus and orden are NOT NULL columns (optional = false); the three-argument constructor
    // sets both together with the id.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Basic(optional = false)
    @Column(name = "orden")
    private int orden;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha_surtido")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaSurtido;
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaInicio;
    // Optimistic-lock counter managed by the provider. It is incremented on each update, and an
    // update carrying a stale version fails with an OptimisticLockException instead of overwriting
    // newer data.
    @Version
    @Column(name = "version")
    private long version;

    // The key is drawn from the database sequence pedido_seq one value at a time (allocationSize =
    // 1) and assigned when the entity is persisted.
    @SequenceGenerator(name = "pedido_seq", sequenceName = "pedido_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator ="pedido_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // These are inverse sides of relations owned by each child's pedidoId field. Changing these
    // lists alone does not update the foreign keys; the child's pedidoId must be set.
    @OneToMany(mappedBy = "pedidoId", fetch = FetchType.LAZY)
    private List<TomaPedidoDet> tomaPedidoDetList;
    @OneToMany(mappedBy = "pedidoId", fetch = FetchType.LAZY)
    private List<Bebida> bebidaList;
    // Only REFRESH cascades, so refreshing an order also reloads its lines, while new lines must
    // be persisted on their own.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pedidoId", fetch = FetchType.LAZY)
    private List<PedidoDet> pedidoDetList;
    // Required client, price list and sucursal links. LAZY loading means each is fetched on first
    // access, which needs an open persistence context.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // Optional user links for the creator, the last modifier and the user in tomaUid; each may be
    // null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "toma_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario tomaUid;

    public Pedido() {
    }

    public Pedido(Integer id) {
        this.id = id;
    }

    public Pedido(Integer id, String estatus, int orden) {
        this.id = id;
        this.estatus = estatus;
        this.orden = orden;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public Date getFechaSurtido() {
        return fechaSurtido;
    }

    public void setFechaSurtido(Date fechaSurtido) {
        this.fechaSurtido = fechaSurtido;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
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

    // Excluded from XML marshalling, so JAXB neither triggers the lazy load nor follows the
    // children's pedidoId back to this order.
    @XmlTransient
    public List<TomaPedidoDet> getTomaPedidoDetList() {
        return tomaPedidoDetList;
    }

    public void setTomaPedidoDetList(List<TomaPedidoDet> tomaPedidoDetList) {
        this.tomaPedidoDetList = tomaPedidoDetList;
    }

    @XmlTransient
    public List<Bebida> getBebidaList() {
        return bebidaList;
    }

    public void setBebidaList(List<Bebida> bebidaList) {
        this.bebidaList = bebidaList;
    }

    @XmlTransient
    public List<PedidoDet> getPedidoDetList() {
        return pedidoDetList;
    }

    public void setPedidoDetList(List<PedidoDet> pedidoDetList) {
        this.pedidoDetList = pedidoDetList;
    }

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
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

    public Usuario getTomaUid() {
        return tomaUid;
    }

    public void setTomaUid(Usuario tomaUid) {
        this.tomaUid = tomaUid;
    }

    @Override
    public int hashCode() {
        // Depends only on id: it is 0 until an id is set, then the Integer's hash.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Pedido)) {
            return false;
        }
        Pedido other = (Pedido) object;
        // Two orders are equal when their ids match, and two unsaved orders with null ids also
        // compare equal. Any non-Pedido or null argument yields false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Formats fecha as day/month/year hour:minute, or "null" when it is not set.
        return "id=" + id + " Fecha:" + (fecha == null ? "null" : new SimpleDateFormat("dd/MM/yyyy HH:mm").format(fecha)) ;
    }
    
}
