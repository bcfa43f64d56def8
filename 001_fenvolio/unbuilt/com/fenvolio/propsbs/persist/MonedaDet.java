/*
 * JPA entity for one movement row of a currency at a branch, plus static query helpers that sum
 * those rows. A positive cantidad counts as an inflow and a negative one as an outflow, so the
 * purchase and sold helpers differ only in the sign filter. Every helper but findQuantity gets its
 * EntityManager from AppConfig.transactionRunner. findQuantity uses an EntityManager the caller
 * passes in, so it can run inside work the caller already has open. Aggregates come back as
 * BigDecimal, and an empty match gives BigDecimal.ZERO rather than null.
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
@Table(name = "moneda_det")
@XmlRootElement
@NamedQueries({
    // JPQL lookups. Apart from findAll, each one matches a single field by equality against its
    // named parameter.
    @NamedQuery(name = "MonedaDet.findAll", query = "SELECT m FROM MonedaDet m")
    , @NamedQuery(name = "MonedaDet.findByCantidad", query = "SELECT m FROM MonedaDet m WHERE m.cantidad = :cantidad")
    , @NamedQuery(name = "MonedaDet.findByPrecio", query = "SELECT m FROM MonedaDet m WHERE m.precio = :precio")
    , @NamedQuery(name = "MonedaDet.findByTotal", query = "SELECT m FROM MonedaDet m WHERE m.total = :total")
    , @NamedQuery(name = "MonedaDet.findById", query = "SELECT m FROM MonedaDet m WHERE m.id = :id")
    , @NamedQuery(name = "MonedaDet.findByFecha", query = "SELECT m FROM MonedaDet m WHERE m.fecha = :fecha")
    , @NamedQuery(name = "MonedaDet.findByModificacion", query = "SELECT m FROM MonedaDet m WHERE m.modificacion = :modificacion")})
@NamedNativeQueries({
// Native SQL with positional parameters: 1 is the moneda id and 2 the sucursal id, and the static
// helpers below bind them in that order. Take rows with cantidad 5, 3 and -2: purchase quantity is
// 8, sold quantity is -2, and ntQuantity is the net 6. A row with cantidad 0 falls into neither
// the purchase nor the sold sums, but ntQuantity still counts it.
@NamedNativeQuery(name = "MonedaDet.ntByMonedaSucursal", query="  " +
    "select * " +
    "  from moneda_det " + 
    " where moneda_id = ? " +
    "   and sucursal_id = ? " +
    " order by fecha", resultClass = MonedaDet.class),

@NamedNativeQuery(name = "MonedaDet.ntPurchaseQuantityByMonedaSucursal", query="  " +
    "select sum(cantidad) " +
    "  from moneda_det " + 
    " where cantidad > 0 " +
    "   and moneda_id = ? " +
    "   and sucursal_id = ? " ),
    
@NamedNativeQuery(name = "MonedaDet.ntSoldQuantityByMonedaSucursal", query=" " +
    " select sum(cantidad) " +
    "  from moneda_det " +
    " where cantidad < 0 " +   
    "   and moneda_id = ? " +
    "   and sucursal_id = ? ") ,
    
@NamedNativeQuery(name = "MonedaDet.ntQuantityByMonedaSucursal", query=" " +
    " select sum(cantidad) " +
    "  from moneda_det " +
    " where moneda_id = ? " +
    "   and sucursal_id = ? ") ,
    
@NamedNativeQuery(name = "MonedaDet.ntPurchaseAmountByMonedaSucursal", query=" " +
    " select sum(total) " +
    "  from moneda_det " +
    " where cantidad > 0 " +
    "   and moneda_id = ? " +
    "   and sucursal_id = ? ") ,    
    
@NamedNativeQuery(name = "MonedaDet.ntSoldAmountByMonedaSucursal", query=" " +
    " select sum(total) " +
    "  from moneda_det " +
    " where cantidad < 0 " +   
    "   and moneda_id = ? " +
    "   and sucursal_id = ? ")    
    
    })

public class MonedaDet implements Serializable {
    private static final long serialVersionUID = 1L;
    @Column(name = "descripcion")
    private String descripcion;
    // The sign carries meaning. The purchase queries take cantidad > 0 and the sold and profit
    // queries take cantidad < 0.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // Per-row cost, read by computeSoldProfit. computeStockValue instead uses the precio_costo
    // column of the joined moneda table.
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;    
    @Column(name = "precio")
    private BigDecimal precio;
    // The amount queries sum this column grouped by the sign of cantidad. Nothing shown here
    // computes it from cantidad and precio.
    @Column(name = "total")
    private BigDecimal total;
    @SequenceGenerator(name = "moneda_det_seq", sequenceName = "moneda_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "moneda_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "marca")
    private Boolean marca;
    // Lazy association: the referenced Moneda is loaded only when first accessed, not when this
    // row is read.
    @JoinColumn(name = "moneda_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Moneda monedaId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    
    public static BigDecimal findPurchaseQuantity ( Moneda moneda, 
                                                    Sucursal sucursal) throws AppException {
    
        // moneda and sucursal are dereferenced without a null check when the lambda runs.
        return AppConfig.transactionRunner.run (em->{

            Query q = em.createNamedQuery("MonedaDet.ntPurchaseQuantityByMonedaSucursal");
            q.setParameter(1, moneda.getId());
            q.setParameter(2, sucursal.getId());
            // SQL sum yields null when no row matches, so the next line maps that to zero. The
            // cast expects the driver to return BigDecimal for the sum; any other numeric type
            // would throw ClassCastException.
            BigDecimal result = (BigDecimal) q.getSingleResult();
            if (result == null) result = BigDecimal.ZERO;            
            return result;
        });
    }
    
    // Rows here have negative cantidad, so the result is zero or negative. With outflows of -2 and
    // -1 it returns -3, not 3.
    public static BigDecimal findSoldQuantity ( Moneda moneda, 
                                                 Sucursal sucursal) throws AppException {
        
        return AppConfig.transactionRunner.run (em->{

            Query q = em.createNamedQuery("MonedaDet.ntSoldQuantityByMonedaSucursal");
            q.setParameter(1, moneda.getId());
            q.setParameter(2, sucursal.getId());
            BigDecimal result = (BigDecimal) q.getSingleResult();
            if (result == null) result = BigDecimal.ZERO;            
            return result;
        });
    }
    
    // Sums total over rows with positive cantidad. The sign of the result follows whatever sign
    // the stored totals carry.
    public static BigDecimal findPurchaseAmount ( Moneda moneda, 
                                                   Sucursal sucursal) throws AppException {
        
        return AppConfig.transactionRunner.run (em->{

            Query q = em.createNamedQuery("MonedaDet.ntPurchaseAmountByMonedaSucursal");
            q.setParameter(1, moneda.getId());
            q.setParameter(2, sucursal.getId());
            BigDecimal result = (BigDecimal) q.getSingleResult();
            if (result == null) result = BigDecimal.ZERO;            
            return result;
        });        
    }
    
    // Sums total over rows with negative cantidad. No abs() is applied, so the result keeps the
    // stored sign.
    public static BigDecimal findSoldAmount ( Moneda moneda,
                                               Sucursal sucursal   ) throws AppException {
        
        return AppConfig.transactionRunner.run (em->{

            Query q = em.createNamedQuery("MonedaDet.ntSoldAmountByMonedaSucursal");
            q.setParameter(1, moneda.getId());
            q.setParameter(2, sucursal.getId());
            BigDecimal result = (BigDecimal) q.getSingleResult();
            if (result == null) result = BigDecimal.ZERO;            
            return result;
        });
    }

    // Returns entities mapped through resultClass, ordered by fecha ascending. The order among
    // rows sharing a fecha is left to the database.
    public static List findByMonedaSucursal(Moneda moneda,
                                            Sucursal sucursal  ) throws AppException {

        return AppConfig.transactionRunner.run (em->{

            Query q = em.createNamedQuery("MonedaDet.ntByMonedaSucursal");
            q.setParameter(1, moneda.getId());
            q.setParameter(2, sucursal.getId());
            return q.getResultList();
        });
    }   
    
    // Net quantity, meaning inflows plus outflows. Unlike its siblings it runs on the caller's
    // EntityManager, so it sees whatever that context holds and adds no work unit of its own.
    public static BigDecimal findQuantity (Moneda moneda, 
                                            Sucursal sucursal, 
                                            EntityManager em) throws AppException {

        Query q = em.createNamedQuery("MonedaDet.ntQuantityByMonedaSucursal");
        q.setParameter(1, moneda.getId());
        q.setParameter(2, sucursal.getId());
        BigDecimal result = (BigDecimal) q.getSingleResult();
        if (result == null) result = BigDecimal.ZERO;
        return result;
    }
   
    public static BigDecimal computeStockValue(Sucursal sucursal) throws AppException{
             
        return AppConfig.transactionRunner.run (em->{

            // Each row's signed cantidad is multiplied by the moneda's current precio_costo and
            // summed over the branch. Outflows subtract because their cantidad is negative. With a
            // cost of 2.5 and rows 10 and -4, the value is (10 - 4) * 2.5 = 15. Historic per-row
            // costs stored in moneda_det.precio_costo play no part here.
            Query query = em.createNativeQuery("  " +
                "select sum(A.cantidad * B.precio_costo) " +
                "  from moneda_det A join moneda B\n" +
                "                        on B.id = A.moneda_id " + 
                " where sucursal_id = ? ");
                
            query.setParameter(1, sucursal.getId());
            BigDecimal result = (BigDecimal) query.getSingleResult();
            if (result == null) result = BigDecimal.ZERO;
            return result;

        });
    }
    
    // ini and fin bound the fecha range inclusively. A null date is bound as SQL null, so no row
    // matches the range.
    public static BigDecimal computeSoldProfit (Date ini, 
                                                Date fin, 
                                                Sucursal sucursal) throws AppException{
             
        return AppConfig.transactionRunner.run (em->{

        // Dates are bound as timestamp parameters. "between" includes both
        // ends. Only rows with negative cantidad count as sales, and abs() turns them back into
        // positive units, so profit per row is units times the gap between precio and
        // precio_costo.
        Query query = em.createNativeQuery("  " +
            "select sum(abs(cantidad) * (precio - precio_costo)) " +
            "  from moneda_det " + 
            " where cantidad < 0 " + 
            "   and fecha between ? and ? " +
            "   and sucursal_id = ? ");
            
        query.setParameter(1, ini, TemporalType.TIMESTAMP);
        query.setParameter(2, fin, TemporalType.TIMESTAMP);
        query.setParameter(3, sucursal.getId());
        // Worked case: a row with cantidad -3, precio 10 and precio_costo 8 adds 3 * 2 = 6. A row
        // sold below cost adds a negative amount.
        BigDecimal result = (BigDecimal) query.getSingleResult();
        if (result == null) result = BigDecimal.ZERO;
        return result;

    });
}

    
    
    public MonedaDet() {
    }

    // Sets only the key. Every other field stays null until set, for example as a reference row
    // for lookups by id.
    public MonedaDet(Integer id) {
        this.id = id;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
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


    public Moneda getMonedaId() {
        return monedaId;
    }

    public void setMonedaId(Moneda monedaId) {
        this.monedaId = monedaId;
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

    // Uses only id, consistent with equals. A row whose id is null hashes to 0, and its hash
    // changes once an id is assigned, which affects hash-based collections that already hold it.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MonedaDet)) {
            return false;
        }
        MonedaDet other = (MonedaDet) object;
        // Two instances that both have a null id fall through to true here, so unsaved rows
        // compare equal to one another.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Fixed format that shows only the id, with no other field values.
        return "com.fenvolio.propsbs.persist.MonedaDet[ id=" + id + " ]";
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public Boolean getMarca() {
        return marca;
    }

    public void setMarca(Boolean marca) {
        this.marca = marca;
    }
    
}
