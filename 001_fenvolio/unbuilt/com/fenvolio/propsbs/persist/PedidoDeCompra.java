/*
 * Maps one purchase order row of the pedido_de_compra table as a JPA entity, and offers static
 * finders that each run their query inside AppConfig.transactionRunner.execute with an
 * EntityManager lambda. Status and type values are string constants that the native SQL embeds at
 * compile time, so the queries and the stored estatus and tipo texts must stay in step. The
 * finders that return one object give null when no row matches, and sumSurtidoBetween gives zero
 * in that case. Equality and hashing depend only on the id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.PedidoDeCompraT;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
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
import javax.persistence.OrderBy;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The JAXB root annotation lets instances be marshalled to XML, and the two lists marked
 * XmlTransient below are left out of that form.
 */
@Entity
@Table(name = "pedido_de_compra")
@XmlRootElement
@NamedQueries({
    // Each JPQL query filters on one mapped field through a named parameter of the same name,
    // which callers such as findById set by name rather than by position.
    @NamedQuery(name = "PedidoDeCompra.findAll", query = "SELECT p FROM PedidoDeCompra p")
    , @NamedQuery(name = "PedidoDeCompra.findByFechaSurtido", query = "SELECT p FROM PedidoDeCompra p WHERE p.fechaSurtido = :fechaSurtido")
    , @NamedQuery(name = "PedidoDeCompra.findByEstatus", query = "SELECT p FROM PedidoDeCompra p WHERE p.estatus = :estatus")
    , @NamedQuery(name = "PedidoDeCompra.findByPresupuesto", query = "SELECT p FROM PedidoDeCompra p WHERE p.presupuesto = :presupuesto")
    , @NamedQuery(name = "PedidoDeCompra.findByTipo", query = "SELECT p FROM PedidoDeCompra p WHERE p.tipo = :tipo")
    , @NamedQuery(name = "PedidoDeCompra.findByAplicaIva", query = "SELECT p FROM PedidoDeCompra p WHERE p.aplicaIva = :aplicaIva")
    , @NamedQuery(name = "PedidoDeCompra.findByAplicaIeps", query = "SELECT p FROM PedidoDeCompra p WHERE p.aplicaIeps = :aplicaIeps")
    , @NamedQuery(name = "PedidoDeCompra.findByPedido", query = "SELECT p FROM PedidoDeCompra p WHERE p.pedido = :pedido")
    , @NamedQuery(name = "PedidoDeCompra.findById", query = "SELECT p FROM PedidoDeCompra p WHERE p.id = :id")
    , @NamedQuery(name = "PedidoDeCompra.findByFecha", query = "SELECT p FROM PedidoDeCompra p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PedidoDeCompra.findByModificacion", query = "SELECT p FROM PedidoDeCompra p WHERE p.modificacion = :modificacion")})


@NamedNativeQueries({
 // The status constants can be concatenated into these annotation strings because they are
 // compile-time constants. ntOrderByTipoSucursal and ntByEstatusSucursal bind positional
 // parameters, ntActiveBySucursal takes the sucursal id and then a row limit, returning the
 // highest ids first. trById maps rows through the result set mapping PedidoDeCompraRS instead of
 // onto this entity.
 @NamedNativeQuery(name = "PedidoDeCompra.ntOrderByTipoSucursal",
                    query =                             
"select * " +
"  from pedido_de_compra " +
" where estatus = '" + PedidoDeCompra.STATUS_ORDER + "'" +
" " +
"   and tipo = ? " +
"   and sucursal_id = ?" +
" ",
                   resultClass = PedidoDeCompra.class)     

,@NamedNativeQuery(name = "PedidoDeCompra.ntActiveBySucursal",
                    query =
"  select * " +
"  from pedido_de_compra " +
" where estatus in ('" + PedidoDeCompra.STATUS_ACTIVE + "', '" + PedidoDeCompra.STATUS_SUPPLY + "', '" + PedidoDeCompra.STATUS_JUSTIFY + "') " +
"   and sucursal_id = ? " + 
" order by id desc " +
" limit ? " +
"",   
                   resultClass = PedidoDeCompra.class)

,@NamedNativeQuery(name = "PedidoDeCompra.ntByEstatusSucursal",
                    query =
"  select * " + 
"  from pedido_de_compra " +
" where estatus = ? " +
"   and sucursal_id = ? " + 
" order by fecha " +
"",   
                   resultClass = PedidoDeCompra.class)

,@NamedNativeQuery(name = "PedidoDeCompra.trById", query =
"select * " + 
" from pedido_de_compra" + 
" where id = ? ",
        resultSetMapping = "PedidoDeCompraRS")

})

public class PedidoDeCompra implements Serializable {
    private static final long serialVersionUID = 1L;
	
    // Stored in estatus; active, supply and justify are the three values the native queries and
    // the sum treat together, while order selects the single pending order per type and branch.
    public static final String STATUS_REMOVED = "removed";
    public static final String STATUS_ORDER = "order";
    public static final String STATUS_ORDERED = "ordered";
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_SUPPLY = "supply";
    public static final String STATUS_JUSTIFY = "justify";
    
    // Stored in tipo and matched as exact text by findByTipo and ntOrderByTipoSucursal, so
    // spelling changes here also change which rows match.
    public static final String TYPE_REFILL_POIN = "refill point";
    public static final String TYPE_MAXIMUM = "maximum";
    public static final String TYPE_MINIMUM = "minimum";
    public static final String TYPE_MANUAL = "manual";
    public static final String TYPE_FIX = "fix";
    public static final String TYPE_BLANK = "blank";
    public static final String TYPE_BY_PROJECTION = "by projection";
    public static final String TYPE_PURCHASE = "purchase";

    // Nullable timestamp, so both date and time of day are kept.
    @Column(name = "fecha_surtido")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaSurtido;
    
    // Required column; expected to hold one of the STATUS_ constants for the native queries to
    // find the row.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    
    @Column(name = "presupuesto")
    private BigDecimal presupuesto;
    
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    
    @Basic(optional = false)
    @Column(name = "aplica_iva")
    private boolean aplicaIva;
    
    @Basic(optional = false)
    @Column(name = "aplica_ieps")
    private boolean aplicaIeps;
    
    @Basic(optional = false)
    @Column(name = "pedido")
    private boolean pedido;
    
    @Column(name = "descripcion")
    private String descripcion;

    @SequenceGenerator(name = "pedido_de_compra_seq", sequenceName = "pedido_de_compra_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "pedido_de_compra_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    // Inverse side owned by Produccion.pedidoDeCompraId and loaded only on first access.
    @OneToMany(mappedBy = "pedidoDeCompraId", fetch = FetchType.LAZY)
    private List<Produccion> produccionList;
    
    // Lines come back sorted by productoId. Only REFRESH cascades, so persisting, merging or
    // removing this order does not do the same to its lines; they have to be saved or removed on
    // their own.
    @OrderBy("productoId")
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pedidoDeCompraId", fetch = FetchType.LAZY)
    private List<PedidoDeCompraDet> pedidoDeCompraDetList;

    // Required branch, fetched lazily; despite the field name it holds the Sucursal entity, not
    // its id.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    
    // Creating and modifying users are optional, so either may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // Optional discount amount, no default is set here.
    @Column(name = "descuento")
    private BigDecimal descuento;
    
    public static PedidoDeCompra findOrderByTipoAndSucursal(String tipo, Integer sucursalId) throws AppException{
        // The empty check runs the query once, and getSingleResult runs it again to fetch the row.
        // With no row the result is null, and if more than one pending order matches the same type
        // and branch, getSingleResult throws NonUniqueResultException.
        return AppConfig.transactionRunner.execute((EntityManager em) -> {
            Query query = em.createNamedQuery("PedidoDeCompra.ntOrderByTipoSucursal");
            query.setParameter(1, tipo);
            query.setParameter(2, sucursalId);

            if(query.getResultList().isEmpty()){
                return null;
            } else {
                return (PedidoDeCompra) query.getSingleResult();                        
            }
        });        
    }

    // Last pedido de compra active by id
    public static List<PedidoDeCompra> findActiveBySucursal(Sucursal sucursal) throws AppException{
        // The row limit comes from the branch setting getEntradasEnSeleccionDePedido; with a value
        // of 5 the five highest ids among active, supply and justify orders of that branch are
        // returned. A null sucursal fails on getId before any query runs.
        return AppConfig.transactionRunner.execute((EntityManager em) -> {
            Query query = em.createNamedQuery("PedidoDeCompra.ntActiveBySucursal");
            query.setParameter(1, sucursal.getId());
            query.setParameter(2, sucursal.getEntradasEnSeleccionDePedido());

            return query.getResultList();
        });        
    }        

    public static List findByEstatusAndSucursal(String estatus, Sucursal sucursal) throws AppException{
        // Returns a raw list of entities of the given status for one branch, oldest fecha first;
        // an empty list when none match.
        return AppConfig.transactionRunner.execute((EntityManager em) -> {
            Query query = em.createNamedQuery("PedidoDeCompra.ntByEstatusSucursal");
            query.setParameter(1, estatus);
            query.setParameter(2, sucursal.getId());

            return query.getResultList();
        });                
    }
    
    public static BigDecimal sumSurtidoBetween(Date fechaInicio, Date fechaFin, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute((EntityManager em) -> {
            // Adds cantidad_surtida times precio_base over every supplied detail line of the
            // branch's orders in the three active statuses. For example lines of 3 at 10.00 and 2
            // at 5.50 total 41.00. The branch id is written into the SQL text while the two dates
            // are bound as parameters.
            Query query = em.createNativeQuery("select sum(A.cantidad_surtida * A.precio_base) total\n" +
                                               "  from pedido_de_compra_det A join pedido_de_compra B \n" +
                                               "                                on B.id = A.pedido_de_compra_id\n" +
                                               " where A.cantidad_surtida is not null" +
                                               "   and B.estatus in ('"+ PedidoDeCompra.STATUS_ACTIVE + "', '"+ PedidoDeCompra.STATUS_SUPPLY + "', '"+ PedidoDeCompra.STATUS_JUSTIFY + "')\n" +          
                                               "   and B.fecha between ? and ? " +
                                               "   and B.sucursal_id = " + sucursal.getId());
            // Both bounds are bound as full timestamps and BETWEEN includes them, so a fechaFin at
            // midnight leaves out orders made later that same day.
            query.setParameter(1, fechaInicio, TemporalType.TIMESTAMP);
            query.setParameter(2, fechaFin, TemporalType.TIMESTAMP);
                                               
            BigDecimal result = null;
            // A SUM over no matching rows still yields one row holding SQL NULL, so the list is
            // not empty and getSingleResult returns null; the next line turns that into zero.
            if(!query.getResultList().isEmpty()) result = (BigDecimal) query.getSingleResult();    
            if(result == null) result = BigDecimal.ZERO;
            return result;
        });           
    }
    
    public static PedidoDeCompraT findTrById(Integer id) throws AppException {
        // Goes through the PedidoDeCompraRS mapping, so the result is cast to PedidoDeCompraT
        // rather than this entity; null when the id has no row.
        return AppConfig.transactionRunner.execute((EntityManager em) -> {
            Query query = em.createNamedQuery("PedidoDeCompra.trById");
            query.setParameter(1, id);

            if(query.getResultList().isEmpty()){
                return null;
            } else {                
                return (PedidoDeCompraT) query.getSingleResult();
            }
        });                        
    }
    
    public static PedidoDeCompra findById(Integer id) throws AppException {
        // Uses the JPQL findById query with a named parameter; returns null when no row has that
        // id.
        return AppConfig.transactionRunner.execute((EntityManager em) -> {
            Query query = em.createNamedQuery("PedidoDeCompra.findById");
            query.setParameter("id", id);

            if(query.getResultList().isEmpty()){
                return null;
            } else {
                return (PedidoDeCompra) query.getSingleResult();
            }
        });        
    }
    
    
    // JPA needs this no-argument constructor to build instances from query results.
    public PedidoDeCompra() {
    }

    // Builds an instance carrying only the key, with every other field left at its default.
    public PedidoDeCompra(Integer id) {
        this.id = id;
    }

    // Sets the required columns; fecha, the branch and the lists stay null until set, and a branch
    // must be set before the row can be stored.
    public PedidoDeCompra(Integer id, String estatus, String tipo, boolean aplicaIva, boolean aplicaIeps, boolean pedido) {
        this.id = id;
        this.estatus = estatus;
        this.tipo = tipo;
        this.aplicaIva = aplicaIva;
        this.aplicaIeps = aplicaIeps;
        this.pedido = pedido;
    }

    public Date getFechaSurtido() {
        return fechaSurtido;
    }

    public void setFechaSurtido(Date fechaSurtido) {
        this.fechaSurtido = fechaSurtido;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public BigDecimal getPresupuesto() {
        return presupuesto;
    }

    public void setPresupuesto(BigDecimal presupuesto) {
        this.presupuesto = presupuesto;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public boolean isAplicaIva() {
        return aplicaIva;
    }

    public void setAplicaIva(boolean aplicaIva) {
        this.aplicaIva = aplicaIva;
    }

    public boolean isAplicaIeps() {
        return aplicaIeps;
    }

    public void setAplicaIeps(boolean aplicaIeps) {
        this.aplicaIeps = aplicaIeps;
    }

    public boolean isPedido() {
        return pedido;
    }

    public void setPedido(boolean pedido) {
        this.pedido = pedido;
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

    // Kept out of the XML form by XmlTransient; the list is lazily loaded.
    @XmlTransient
    public List<Produccion> getProduccionList() {
        return produccionList;
    }

    public void setProduccionList(List<Produccion> produccionList) {
        this.produccionList = produccionList;
    }

    // Also excluded from XML; the lines come in productoId order.
    @XmlTransient
    public List<PedidoDeCompraDet> getPedidoDeCompraDetList() {
        return pedidoDeCompraDetList;
    }

    public void setPedidoDeCompraDetList(List<PedidoDeCompraDet> pedidoDeCompraDetList) {
        this.pedidoDeCompraDetList = pedidoDeCompraDetList;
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

    // Built from the id alone, so an instance hashes to 0 until its id is set and then changes
    // value; keep unsaved instances out of hash-based collections until the id exists.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDeCompra)) {
            return false;
        }
        PedidoDeCompra other = (PedidoDeCompra) object;
        // Two instances whose ids are both null reach the final return and count as equal, for
        // example two objects built with the no-argument constructor.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, so no lazy association is loaded when it is printed.
        return "id:" + id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    // Nullable amount with no default; callers that do arithmetic on it need to handle null.
    public BigDecimal getDescuento() {
        return descuento;
    }

    public void setDescuento(BigDecimal descuento) {
        this.descuento = descuento;
    }
    
}
