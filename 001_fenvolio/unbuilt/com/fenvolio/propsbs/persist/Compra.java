/*
 * Maps one row of the compra table to a JPA entity that also acts as a Bill, so payment code can
 * read its total, amount paid, supplier and closed flag. The static finders each pass a lambda to
 * AppConfig.transactionRunner, which supplies the EntityManager used for a find, a named native
 * query or an inline native query. Most of them return the raw result list. The status and
 * condition constants equal the string literals written into the native SQL, so the two must
 * change together. getTotal2 and getPaid add up the lazily mapped CompraDet and PagoDeCompraDet
 * lists, and the pagada column also serves as the Bill closed flag.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.Identifiable;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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
 * Una compra de productos
 */
@Entity
@Table(name = "compra")
@XmlRootElement
@NamedQueries({
    // Each JPQL query compares one mapped field for equality through a named parameter.
    // Compra.findById selects the same row that the static findById loads with em.find.
    @NamedQuery(name = "Compra.findAll", query = "SELECT c FROM Compra c"),
    @NamedQuery(name = "Compra.findByEstatus", query = "SELECT c FROM Compra c WHERE c.estatus = :estatus"),
    @NamedQuery(name = "Compra.findByPagada", query = "SELECT c FROM Compra c WHERE c.pagada = :pagada"),
    @NamedQuery(name = "Compra.findByObservacion", query = "SELECT c FROM Compra c WHERE c.observacion = :observacion"),
    @NamedQuery(name = "Compra.findByFechaVence", query = "SELECT c FROM Compra c WHERE c.fechaVence = :fechaVence"),
    @NamedQuery(name = "Compra.findById", query = "SELECT c FROM Compra c WHERE c.id = :id"),
    @NamedQuery(name = "Compra.findByFecha", query = "SELECT c FROM Compra c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "Compra.findByModificacion", query = "SELECT c FROM Compra c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // The native queries use positional ? marks, which setParameter numbers from 1. The literals
    // 'save' and 'operation' equal STATUS_SAVE and STATUS_OPERATION. Compra.trById maps its rows
    // through the result set mapping CompraRS instead of a resultClass.
    @NamedNativeQuery(name = "Compra.ntSavedBySucursal",
            query = " select * "
                   + " from compra "
                   + " where estatus = 'save'"
                   + "   and sucursal_id = ?"
                   + " order by id "
            , resultClass = Compra.class)
    , 
    @NamedNativeQuery(name = "Compra.ntInOperationByUsuario",
            query = " select *"
                   + " from compra"
                   + " where estatus = 'operation'"
                   + "   and crea_uid = ? "
            , resultClass = Compra.class)
    ,
    @NamedNativeQuery(name = "Compra.trById",
            query = "select * "
                   + " from compra"
                   + " where id = ? ",
            resultSetMapping = "CompraRS")
})
public class Compra implements Bill, Serializable{
    private static final long serialVersionUID = 1L;
    
    // These values are stored in condicion. The unpaid-credit finders match the literal 'credit',
    // which is CONDITION_CREDIT.
    public static final String CONDITION_COUNTED = "counted";
    public static final String CONDITION_CREDIT = "credit";
    // These values are stored in estatus. The native queries spell active, save and operation as
    // SQL literals, so these strings and the SQL text must stay identical.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_OPERATION = "operation";
    public static final String STATUS_SAVE = "save";
    public static final String STATUS_REMOVED = "removed";
    
    @Column(name = "condicion")
    private String condicion;
    // Non-optional, so a persisted purchase needs a status, normally one of the STATUS_ constants.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // A primitive boolean, so a new instance starts as false (unpaid). setClosed and isClosed read
    // and write this same field, so closing the Bill marks the purchase paid.
    @Basic(optional = false)
    @Column(name = "pagada")
    private boolean pagada;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha_vence")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaVence;
    // With allocationSize 1, each insert takes the next value of compra_seq and no block of ids is
    // reserved in memory. The id stays null until the entity is persisted, which affects equals
    // and hashCode.
    @SequenceGenerator(name = "compra_seq", sequenceName = "compra_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "compra_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The column is nullable. getImpresa reports a null value as false.
    @Column(name = "impresa")
    private Boolean impresa;
    @Column(name = "obs_cancelacion")
    private String obsCancelacion;
    // Lazy many-to-one links. The supplier and the branch are required (optional = false). The
    // creating, modifying and canceling users and the purchase order may be null.
    @JoinColumn(name = "proveedor_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Proveedor proveedorId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "pedido_de_compra_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private PedidoDeCompra pedidoDeCompraId;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;    
    // Both child lists are the inverse side, owned by each child's compraId field, so adding to a
    // list alone does not write the foreign key. The only cascade is REFRESH, so persist, merge
    // and remove on a Compra do not reach its lines or payments.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "compraId", fetch = FetchType.LAZY)
    private List<PagoDeCompraDet> pagoDeCompraDetList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "compraId", fetch = FetchType.LAZY)
    private List<CompraDet> compraDetList;

    // Loads by primary key inside the runner. em.find yields null when no row has this id, and
    // that null is passed back to the caller.
    public static Compra findById(final Integer id) throws AppException {
        return AppConfig.transactionRunner.run(em ->{
            return (Compra)em.find(Compra.class, id);
        });
    }

    // Returns active credit purchases that are not yet paid, for one branch, with fecha inside
    // inicio..fin, oldest first. BETWEEN includes both ends, but fecha is a timestamp, so a fin at
    // midnight leaves out purchases made later that same day. The sucursal must be non-null
    // because its id is read to bind the third parameter.
    public static List findCreditUnpaidBetween(
            final Date inicio,
            final Date fin,
            final Sucursal sucursal
    ) throws AppException {
        return AppConfig.transactionRunner.run(em -> {
            Query query = em.createNativeQuery(
                    "select * "
                  + "  from compra A "
                  + " where A.condicion = 'credit' "
                  + "   and A.estatus = 'active' "
                  + "   and A.pagada = false "
                  + "   and A.fecha between ? and ? "
                  + "   and A.sucursal_id = ? "
                  + " order by A.fecha ", Compra.class);            
            // Positions 1 to 3 follow the order of the ? marks in the SQL text.
            query.setParameter(1, inicio);
            query.setParameter(2, fin);
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        });
    }  
    
    // Applies the same filter as findCreditUnpaidBetween plus a condition on proveedor_id.
    // Parameter 3 is the supplier's id and 4 the branch's id, matching the order of the ? marks.
    // Reordering the SQL lines without reordering these calls would compare each id against the
    // wrong column.
    public static List findCreditUnpaidBetweenByProveedor(
            final Date inicio,
            final Date fin,
            final Proveedor proveedor,
            final Sucursal sucursal
    ) throws AppException {
        return AppConfig.transactionRunner.run(em -> {
            Query query = em.createNativeQuery(
                    "select * "
                  + "  from compra A "
                  + " where A.condicion = 'credit' "
                  + "   and A.estatus = 'active' "
                  + "   and A.pagada = false "
                  + "   and A.fecha between ? and ? "
                  + "   and A.proveedor_id = ? "
                  + "   and A.sucursal_id = ? "
                  + " order by A.fecha ", Compra.class);            
            query.setParameter(1, inicio);
            query.setParameter(2, fin);
            query.setParameter(3, proveedor.getId());
            query.setParameter(4, sucursal.getId());
            return query.getResultList();
        });
    }      

    /**
     * Regresa las 10 ultimas compras de un producto. Deben estar activas.
     */
    public static List findRecentByProducto(
            final Producto producto
    ) throws AppException {
        // The derived table B groups compra_det by product and purchase, so a purchase with
        // several lines for the same product joins once and counts once toward the limit of 10.
        // Rows come newest first by fecha. The product id is written into the SQL text, so
        // producto must be non-null; a null id becomes the text null, and that comparison matches
        // no row.
        return AppConfig.transactionRunner.run(em -> {
            return em.createNativeQuery(
              "  select A.*\n"
            + "  from compra A join (select producto_id, compra_id\n"
            + "                        from compra_det \n"
            + "                       group by 1, 2) B\n"
            + "                  on B.compra_id = A.id\n"
            + " where A.estatus = 'active'\n"
            + "   and B.producto_id = " + producto.getId()
            + "  order by fecha desc\n"
            + " limit 10 ", Compra.class
            ).getResultList();
        });
    }
    
    // Runs Compra.ntSavedBySucursal, which returns this branch's purchases in save status ordered
    // by id. The sucursal must be non-null for its id to be bound.
    public static List findSavedBySucursal(
            final Sucursal sucursal
    ) throws AppException {
        return AppConfig.transactionRunner.run(em -> {
            Query query = em.createNamedQuery("Compra.ntSavedBySucursal");
            query.setParameter(1, sucursal.getId());
            
            return query.getResultList();
        });
    }

    /**
     * Lista las compras que estan en operacion e iniciadas por el usuario
     */
    public static List<Compra> findInOperationByUsuario(
            final Usuario usuario
    ) throws AppException {
        return AppConfig.transactionRunner.run(em -> {
            // Compra.ntInOperationByUsuario selects purchases in operation status whose crea_uid
            // is this user's id. The query has no ORDER BY, so row order is whatever the database
            // gives. The untyped list is returned as List<Compra>, and its entries are Compra
            // because the named query declares resultClass Compra.
            final Query query = em.createNamedQuery("Compra.ntInOperationByUsuario");
            query.setParameter(1, usuario.getId());
            return query.getResultList();
        });            
    }

    // JPA uses the no-argument constructor to build instances when it loads rows.
    public Compra () {
    }

    public Compra (Integer id) {
        this.id = id;
    }

    // Fills the id and the two non-optional scalar columns, estatus and pagada.
    public Compra (Integer id, String estatus, boolean pagada) {
        this.id = id;
        this.estatus = estatus;
        this.pagada = pagada;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public boolean isPagada() {
        return pagada;
    }

    public void setPagada(boolean pagada) {
        this.pagada = pagada;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public Date getFechaVence() {
        return fechaVence;
    }

    public void setFechaVence(Date fechaVence) {
        this.fechaVence = fechaVence;
    }

    @Override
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
    @XmlTransient
    public List<PagoDeCompraDet> getPagoDeCompraDetList() {
        return pagoDeCompraDetList;
    }

    public void setPagoDeCompraDetList(List<PagoDeCompraDet> pagoDeCompraDetList) {
        this.pagoDeCompraDetList = pagoDeCompraDetList;
    }

    // The accessors drop the Id suffix of the field names, and the fields hold entity references,
    // not raw ids.
    public Proveedor getProveedor() {
        return proveedorId;
    }

    public void setProveedor(Proveedor proveedorId) {
        this.proveedorId = proveedorId;
    }

    public Sucursal getSucursal() {
        return sucursalId;
    }

    public void setSucursal(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Usuario getCreaUsuario() {
        return creaUid;
    }

    public void setCreaUsuario(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUsuario() {
        return modificaUid;
    }

    public void setModificaUsuario(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    public PedidoDeCompra getPedidoDeCompra() {
        return pedidoDeCompraId;
    }

    public void setPedidoDeCompra(PedidoDeCompra pedidoDeCompraId) {
        this.pedidoDeCompraId = pedidoDeCompraId;
    }

    @XmlTransient
    public List<CompraDet> getCompraDetList() {
        return compraDetList;
    }

    public void setCompraDetList(List<CompraDet> compraDetList) {
        this.compraDetList = compraDetList;
    }

    // The hash is the id's hash, or 0 when the id is null, so every unsaved instance hashes to 0.
    // The value changes once the sequence assigns an id at persist time.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Compra)) {
            return false;
        }
        Compra other = (Compra) object;
        // Two instances are equal when both ids are null or both ids are equal, so any two unsaved
        // purchases compare equal. For example, new Compra() equals another new Compra().
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Compra[ id=" + id + " ]";
    } 
    
    @Override
    public BigDecimal getTotal2() {
        BigDecimal val = BigDecimal.ZERO;
        
        for (CompraDet det: compraDetList) {
            val = val.add(det.getCantidad().multiply(det.getPrecioUnit()));
        }
        
        return val;
    }   
            
    // Adds the importe of every payment detail tied to this purchase, starting from zero, so an
    // empty list gives 0. BigDecimal.add rejects null, so each importe must be set.
    @Override
    public BigDecimal getPaid() {
        BigDecimal val = BigDecimal.ZERO;
        
        for (PagoDeCompraDet det: pagoDeCompraDetList) {
            val = val.add(det.getImporte());
        }
        
        return val;
    }    
    
    // The supplier is the party the Bill is identified with.
    @Override
    public Identifiable getIdentifiable() {
        return proveedorId;
    }

    // A purchase has no Factura, so Bill callers get null here and must handle it.
    @Override
    public Factura getInvoice() {
        return null;
    }

    @Override
    public void setClosed(boolean closed) {
        this.pagada = closed;
    }

    @Override
    public boolean isClosed() {
        return pagada;
    }

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }


    // Returns false for a null column, so callers get a non-null value even for rows where impresa
    // was never set.
    public Boolean getImpresa() {
        if(impresa == null) return false;
        return impresa;
    }

    public void setImpresa(Boolean impresa) {
        this.impresa = impresa;
    }

    public String getObsCancelacion() {
        return obsCancelacion;
    }

    public void setObsCancelacion(String obsCancelacion) {
        this.obsCancelacion = obsCancelacion;
    }

    // Reads the cancela_uid link, which is null when that column is empty.
    public Usuario getCancelaUsuario() {
        return cancelaUid;
    }

    public void setCancelaUsuario(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }
}
