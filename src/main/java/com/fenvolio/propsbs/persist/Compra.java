/*
 * JPA entity for a purchase from a supplier into a branch. It holds status strings, payment state,
 * tax flags, cancellation data, and lazy lists of detail lines and supplier payments. It
 * implements Bill so payment code can treat it like any other bill: the folio is the id, the total
 * is the sum of detail quantity times unit price, the amount paid is the sum of payment amounts,
 * the holder is the supplier, and closed maps onto the pagada column. Static finders open their
 * own transaction through TransactionRunner.defaultTemplate, except find, which works inside a
 * caller's EntityManager. The native queries filter on status literals that must match the STATUS_
 * constants.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payment.FolioHolder;
import com.fenvolio.propsbs.payment.Bill;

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
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "compra")
@XmlRootElement

@NamedQueries({
    @NamedQuery(name = "Compra.findAll", query = "SELECT c FROM Compra c"),
    @NamedQuery(name = "Compra.findByEstatus", query = "SELECT c FROM Compra c WHERE c.estatus = :estatus"),
    @NamedQuery(name = "Compra.findByPagada", query = "SELECT c FROM Compra c WHERE c.pagada = :pagada"),
    @NamedQuery(name = "Compra.findByObservacion", query = "SELECT c FROM Compra c WHERE c.observacion = :observacion"),
    @NamedQuery(name = "Compra.findByFechaVence", query = "SELECT c FROM Compra c WHERE c.fechaVence = :fechaVence"),
    @NamedQuery(name = "Compra.findById", query = "SELECT c FROM Compra c WHERE c.id = :id"),
    @NamedQuery(name = "Compra.findByFecha", query = "SELECT c FROM Compra c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "Compra.findByModificacion", query = "SELECT c FROM Compra c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // The native queries compare estatus with raw literals, 'save' and 'operation', so renaming a
    // STATUS_ constant must be mirrored here. The first two map rows straight to Compra through
    // resultClass, and trById goes through the named result set mapping CompraRS.
    @NamedNativeQuery(
        name = "Compra.ntSavedBySucursal", 
        query = " select * "
             + " from compra " 
             + " where estatus = 'save' " 
             + "  and sucursal_id = ? "
             + "order by id ",
        resultClass = Compra.class
    ),
    @NamedNativeQuery(
        name = "Compra.ntInOperationByUsuario", 
        query = " select * from compra where estatus = 'operation' " 
             + "  and crea_uid = ? ",
        resultClass = Compra.class
    ),
    @NamedNativeQuery(
        name = "Compra.trById", 
        query = "select * " 
             + " from compra where id = ? ",
        resultSetMapping = "CompraRS"
    )
})

public class Compra implements Bill, Serializable {
    
    // This wraps find in its own unit of work from the default template, for callers that hold no
    // EntityManager. It returns null when no purchase has this id, as EntityManager.find does.
    public static Compra findById(Integer id)  throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((manager) -> {
            return Compra.find(id, manager);
        });
    }
    
    // Callers already inside a transaction use this method, so the returned entity stays managed
    // in their persistence context and lazy lists can still load.
    public static Compra find(Integer id, EntityManager manager) throws DataAccessException {
        return manager.find(Compra.class, id);
        
    }
    
    // The query joins compra with the distinct product and purchase pairs from compra_det, so a
    // purchase that lists the same product on several lines appears once. It keeps only active
    // purchases containing the given product's id, newest fecha first, and caps the result at 10
    // rows.
    public static List findActiveByProducto(Producto producto) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            Query query =  manager.createNativeQuery(""
                + "  select A.*\n" +
                "  from compra A join (select producto_id, compra_id\n" +
                "                        from compra_det \n" +
                "                       group by 1, 2) B\n" +
                "                  on B.compra_id = A.id\n" +
                " where A.estatus = 'active'\n" +
                "   and B.producto_id = " + producto.getId() + "  order by fecha desc\n" +
                " limit 10 ", Compra.class);
            return query.getResultList();
        });
    }
    
    // The sucursal id is bound to the first positional parameter of ntSavedBySucursal. The result
    // is every purchase in 'save' status for that branch, ordered by id.
    public static List findSavedBySucursal(Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            Query query = manager.createNamedQuery("Compra.ntSavedBySucursal");
            query.setParameter(1, sucursal.getId());
            return query.getResultList();
        });
    }
    
    // The result is the purchases still in 'operation' status whose creator is the given user. The
    // cast gives the raw list from the template a typed form.
    public static List<Compra> findInOperationByUsuario(Usuario usuario) throws DataAccessException {
        return (List<Compra>)TransactionRunner.defaultTemplate.execute(manager -> {
            Query query = manager.createNamedQuery("Compra.ntInOperationByUsuario");
            query.setParameter(1, usuario.getId());
            return query.getResultList();
        });
    }
    
    private static final long serialVersionUID = 1L;
    
    // These are the allowed values of the condicion column. isCredit tests for CONDITION_CREDIT.
    public static final String CONDITION_COUNTED = "counted";
    public static final String CONDITION_CREDIT = "credit";
    
    // These are the values written to estatus. The native queries above spell 'active',
    // 'operation' and 'save' literally.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_OPERATION = "operation";
    public static final String STATUS_SAVE = "save";
    public static final String STATUS_REMOVED = "removed";
    
    @Column(name = "aplica_iva")
    private Boolean aplicaIva;
    @Column(name = "aplica_ieps")
    private Boolean aplicaIeps;
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    @Column(name = "condicion")
    private String condicion;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Basic(optional = false)
    @Column(name = "pagada")
    private boolean pagada;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha_vence")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaVence;
    
    // Each insert takes one value from compra_seq, and that id doubles as the Bill folio.
    @SequenceGenerator(name="compra_seq", sequenceName = "compra_seq", allocationSize = 1 )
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
    @Column(name = "impresa")
    private Boolean impresa;
    @Column(name = "observacion_cancelacion")
    private String observacionCancelacion;
    @Column(name = "serie")
    private String serie;
    // The supplier and branch relations are declared non-optional, so a purchase must reference
    // both before it is persisted. The supplier also serves as the Bill holder.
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
    // Only REFRESH cascades to payments and detail lines. Refreshing a purchase reloads those
    // loaded children, while persisting or removing it leaves them untouched, so they must be
    // saved or deleted on their own.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "compraId", fetch = FetchType.LAZY)
    private List<CompraPagoProveedor> pagoDeCompraDetList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "compraId", fetch = FetchType.LAZY)
    private List<CompraDet> compraDetList;

    public Compra() {
    }

    public Compra(Integer id) {
        this.id = id;
    }

    public Compra(Integer id, String estatus, boolean pagada) {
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

    public Integer getId() {
        return id;
    }

    /** The purchase's folio for Bill is its id. */
    @Override
    public Integer getFolio() {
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
    public List<CompraPagoProveedor> getPagoDeCompraDetList() {
        return pagoDeCompraDetList;
    }

    public void setPagoDeCompraDetList(List<CompraPagoProveedor> pagoDeCompraDetList) {
        this.pagoDeCompraDetList = pagoDeCompraDetList;
    }

    public Proveedor getProveedorId() {
        return proveedorId;
    }

    public void setProveedorId(Proveedor proveedorId) {
        this.proveedorId = proveedorId;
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

    public PedidoDeCompra getPedidoDeCompraId() {
        return pedidoDeCompraId;
    }

    public void setPedidoDeCompraId(PedidoDeCompra pedidoDeCompraId) {
        this.pedidoDeCompraId = pedidoDeCompraId;
    }

    @XmlTransient
    public List<CompraDet> getCompraDetList() {
        return compraDetList;
    }

    public void setCompraDetList(List<CompraDet> compraDetList) {
        this.compraDetList = compraDetList;
    }

    @Override
    public int hashCode() {
        // The hash comes from id alone, matching equals. It is 0 while the purchase has no id.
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
        // Purchases compare by id only: two with ids 7 and 7 are equal whatever their status, and
        // two unsaved ones with null ids are equal too.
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
    public BigDecimal getTotal() {
        // The total is built from the lazily loaded detail list, so it needs a managed entity or a
        // list that is already loaded and non-null. As an example, lines of 2 × 10.50 and 3 × 4
        // give 21.00 + 12 = 33.00, and BigDecimal keeps the larger scale. An empty list gives 0.
        BigDecimal total = BigDecimal.ZERO;
        for (CompraDet compraDet : compraDetList) {
            total = total.add(compraDet.getCantidad().multiply(compraDet.getPrecioUnit()));
        }
        return total;
    }

    @Override
    public BigDecimal getPaid() {
        // Every supplier payment amount is summed from zero. This has the same lazy-loading
        // precondition as getTotal, and with no payments the result is 0.
        BigDecimal paid = BigDecimal.ZERO;
        for (CompraPagoProveedor compraPagoProveedor : pagoDeCompraDetList) {
            paid = paid.add(compraPagoProveedor.getImporte());
        }
        return paid;
    }

    @Override
    public FolioHolder getHolder() {
        // For Bill, the holder of the folio is the supplier, which is loaded lazily.
        return proveedorId;
    }

    @Override
    public Factura getInvoice() {
        // Purchases carry no invoice under the Bill contract, so callers must handle null.
        return null;
    }

    @Override
    public void setClosed(boolean closed) {
        // Closing the bill in Bill terms is the same as marking the purchase as paid, and isClosed
        // reads the same field back.
        this.pagada = closed;
    }

    @Override
    public boolean isClosed() {
        return this.pagada;
    }

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }


    public Boolean getImpresa() {
        // A null impresa column is reported as false, so rows where the flag was never written
        // read as not printed.
        if (impresa == null) {
            return false;
        }
        return impresa;
    }

    public void setImpresa(Boolean impresa) {
        this.impresa = impresa;
    }


    public String getObservacionCancelacion() {
        return observacionCancelacion;
    }

    public void setObservacionCancelacion(String observacionCancelacion) {
        this.observacionCancelacion = observacionCancelacion;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion) {
        this.fechaCancelacion = fechaCancelacion;
    }

    // This unboxes aplicaIva, so it expects the column to be set. getAplicaIva returns the
    // nullable wrapper instead.
    public boolean isAplicaIva() {
        return aplicaIva;
    }

    // Both setAplicaIva overloads write the same Boolean field. This one always stores a non-null
    // value.
    public void setAplicaIva(boolean aplicaIva) {
        this.aplicaIva = aplicaIva;
    }

    public Boolean getAplicaIva() {
        return aplicaIva;
    }

    public void setAplicaIva(Boolean aplicaIva) {
        this.aplicaIva = aplicaIva;
    }

    public Boolean getAplicaIeps() {
        return aplicaIeps;
    }

    public void setAplicaIeps(Boolean aplicaIeps) {
        this.aplicaIeps = aplicaIeps;
    }
    
    public boolean isCredit() {
        // The result is true only when condicion equals "credit". "counted" gives false, and
        // condicion must be set before this is called.
        return this.condicion.equals(CONDITION_CREDIT);
    }
}
