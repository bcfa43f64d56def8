/*
 * Maps rows of pedido_det to an entity that exposes them through the SaleItem interface. Each row
 * belongs to one Pedido and one Producto and holds prices, quantities, porcIva and porcIeps, a
 * unit discount, and audit user and timestamp links. Two static finders run native queries inside
 * TransactionRunner.defaultTemplate, which hands a lambda an EntityManager and returns what the
 * lambda returns. The quantity getters combine the stored cantidad with cantidadVenta,
 * cantidadBorrada and the non-persisted cantidadTomada to give what remains of a line. Child
 * PedidoDetComp and PedidoDetVentaDet rows are reached through lazy inverse collections whose
 * owning side is their pedidoDetId field.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.detail.SaleItem;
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
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

/**
 * The EclipseLink ISOLATED cache setting keeps instances out of the shared cache. Each persistence
 * context therefore reads these rows from the database rather than from copies cached by other
 * contexts.
 */
@Entity
@Cache(isolation= CacheIsolationType.ISOLATED)
@Table(name = "pedido_det")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PedidoDet.findAll", query = "SELECT p FROM PedidoDet p"),
    @NamedQuery(name = "PedidoDet.findByObservacion", query = "SELECT p FROM PedidoDet p WHERE p.observacion = :observacion"),
    @NamedQuery(name = "PedidoDet.findByPrecioUnit", query = "SELECT p FROM PedidoDet p WHERE p.precioUnit = :precioUnit"),
    @NamedQuery(name = "PedidoDet.findByPrecioCosto", query = "SELECT p FROM PedidoDet p WHERE p.precioCosto = :precioCosto"),
    @NamedQuery(name = "PedidoDet.findByCantidad", query = "SELECT p FROM PedidoDet p WHERE p.cantidad = :cantidad"),
    @NamedQuery(name = "PedidoDet.findBySurtido", query = "SELECT p FROM PedidoDet p WHERE p.surtido = :surtido"),
    @NamedQuery(name = "PedidoDet.findByCantidadVenta", query = "SELECT p FROM PedidoDet p WHERE p.cantidadVenta = :cantidadVenta"),
    @NamedQuery(name = "PedidoDet.findByCantidadBorrada", query = "SELECT p FROM PedidoDet p WHERE p.cantidadBorrada = :cantidadBorrada"),
    @NamedQuery(name = "PedidoDet.findByPrecioManual", query = "SELECT p FROM PedidoDet p WHERE p.precioManual = :precioManual"),
    @NamedQuery(name = "PedidoDet.findById", query = "SELECT p FROM PedidoDet p WHERE p.id = :id"),
    @NamedQuery(name = "PedidoDet.findByFecha", query = "SELECT p FROM PedidoDet p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PedidoDet.findByModificacion", query = "SELECT p FROM PedidoDet p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // ntByPedido joins producto only to sort a pedido's lines by product name. It still returns
    // plain pedido_det columns, which resultClass maps back into PedidoDet instances. Parameters
    // are positional and are bound as 1 by the finders below.
    @NamedNativeQuery(name = "PedidoDet.ntByPedido", 
            query = "  select A.* " +
                    "  from pedido_det A join producto B " +
                    "                       on B.id = A.producto_id " +
                    " where A.pedido_id = ? " +
                    " order by B.nombre ", resultClass=PedidoDet.class),
    @NamedNativeQuery(name = "PedidoDet.ntById", 
            query = "  select * " +
                    "  from pedido_det " +
                    " where id = ? ", resultClass=PedidoDet.class),
    @NamedNativeQuery(name = "PedidoDet.trById", 
            query = "select * " +
                    " from pedido_det " +
                    "where id = ? ", resultSetMapping="PedidoDetRS")
}
)
public class PedidoDet implements SaleItem, Serializable {
    
    // Returns every line of the given pedido, ordered by product name, using its id as the native
    // query's first parameter. The pedido must be non-null, and a pedido with no lines yields an
    // empty list. The cast is unchecked because getResultList returns a raw List.
    public static List<PedidoDet> findByPedido(final Pedido pedido) throws DataAccessException{
        return (List<PedidoDet>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            Query q = manager.createNamedQuery("PedidoDet.ntByPedido");
            q.setParameter(1, pedido.getId());
            return q.getResultList();
        });
    }
    
    // Reloads a line from the database by the id of the instance passed in, returning null when no
    // row has that id. The query runs twice: once to test for emptiness and once through
    // getSingleResult, which cannot find more than one row because id is the primary key.
    public static PedidoDet findById(final PedidoDet item) throws DataAccessException{
        return (PedidoDet) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            Query q = manager.createNamedQuery("PedidoDet.ntById");
            q.setParameter(1, item.getId());
            if (!q.getResultList().isEmpty()) {
                return (PedidoDet)q.getSingleResult();
            }
            return null;
        });
    }
    
    private static final long serialVersionUID = 1L;
    
    // Optional lazy link to an Almacen row. Unlike pedidoId and productoId, it may be null.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Almacen almacenId;
    @Column(name = "observacion")
    private String observacion;
    // precio_unit and cantidad are marked non-optional, and getAmount and getCantidadRestante
    // expect both to be set.
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "surtido")
    private Boolean surtido;
    @Column(name = "cantidad_venta")
    private BigDecimal cantidadVenta;
    @Column(name = "cantidad_borrada")
    private BigDecimal cantidadBorrada;
    @Column(name = "precio_manual")
    private Boolean precioManual;
    // One sequence value is fetched per new row. The id stays null until persist, which is also
    // when equals and hashCode begin to tell new lines apart.
    @SequenceGenerator(name="pedido_det_seq", sequenceName="pedido_det_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pedido_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    @Column(name = "descuento_unit")
    private BigDecimal descuentoUnit; 
    // Both collections are the inverse side of a relation owned by the children's pedidoDetId
    // field, so adding to these lists does not set a child's foreign key. Only refresh cascades to
    // the children; persist and remove do not.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pedidoDetId", fetch = FetchType.LAZY)
    private List<PedidoDetComp> pedidoDetCompList;
    @JoinColumn(name = "pedido_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pedido pedidoId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pedidoDetId", fetch = FetchType.LAZY)
    private List<PedidoDetVentaDet> pedidoDetVentaList;
    // cantidadTomada has no column and starts null on every loaded instance. Callers set it in
    // memory, and getCantidadRestante subtracts it.
    @Transient
    private BigDecimal cantidadTomada;

    public PedidoDet() {
    }

    public PedidoDet(Integer id) {
        this.id = id;
    }

    // Fills the two non-optional value columns besides the id, which is enough for getAmount to
    // work.
    public PedidoDet(Integer id, BigDecimal precioUnit, BigDecimal cantidad) {
        this.id = id;
        this.precioUnit = precioUnit;
        this.cantidad = cantidad;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }

    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = precioUnit;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public Boolean getSurtido() {
        return surtido;
    }

    public void setSurtido(Boolean surtido) {
        this.surtido = surtido;
    }

    public BigDecimal getCantidadVenta() {
        // A null cantidad_venta reads as zero here, though hasCantidadVenta and
        // getCantidadRestante look at the field itself.
        if (cantidadVenta == null) {
            return BigDecimal.ZERO;
        }
        return cantidadVenta;
    }

    public void setCantidadVenta(BigDecimal cantidadVenta) {
        this.cantidadVenta = cantidadVenta;
    }

    public BigDecimal getCantidadBorrada() {
        return cantidadBorrada;
    }

    public void setCantidadBorrada(BigDecimal cantidadBorrada) {
        this.cantidadBorrada = cantidadBorrada;
    }

    public Boolean getPrecioManual() {
        return precioManual;
    }

    public void setPrecioManual(Boolean precioManual) {
        this.precioManual = precioManual;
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
    // @XmlTransient excludes this list from XML binding, so marshalling the entity does not emit
    // the child components.
    @XmlTransient
    public List<PedidoDetComp> getPedidoDetCompList() {
        return pedidoDetCompList;
    }

    public void setPedidoDetCompList(List<PedidoDetComp> pedidoDetCompList) {
        this.pedidoDetCompList = pedidoDetCompList;
    }

    public Pedido getPedidoId() {
        return pedidoId;
    }

    public void setPedidoId(Pedido pedidoId) {
        this.pedidoId = pedidoId;
    }

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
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

    @XmlTransient
    public List<PedidoDetVentaDet> getPedidoDetVentaList() {
        return pedidoDetVentaList;
    }

    public void setPedidoDetVentaList(List<PedidoDetVentaDet> pedidoDetVentaList) {
        this.pedidoDetVentaList = pedidoDetVentaList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash and equality use only id. A new line hashes to 0 and changes hash once persisted,
        // and two lines without ids compare equal.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDet)) {
            return false;
        }
        PedidoDet other = (PedidoDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PedidoDet[ id=" + id + " ]";
    }

    public BigDecimal getCantidadTomada() {
        // Reports zero until something sets a value.
        if (cantidadTomada == null) {
            return BigDecimal.ZERO;
        }
        return cantidadTomada;
    }

    public void setCantidadTomada(BigDecimal cantidadTomada) {
        this.cantidadTomada = cantidadTomada;
    }
    
    // Starts from cantidad and subtracts each of cantidadTomada, cantidadVenta and cantidadBorrada
    // that is non-null, treating a null one as zero. For cantidad 10, tomada 2, venta 3 and
    // borrada 1 it returns 4. BigDecimal.subtract returns new values, so the fields stay
    // unchanged, and the result goes negative if the three together exceed cantidad.
    public BigDecimal getCantidadRestante() {
        BigDecimal bd = cantidad;
        if (cantidadTomada != null) {
            bd = bd.subtract(cantidadTomada);
        }
        if (cantidadVenta != null) {
            bd = bd.subtract(cantidadVenta);
        }
        if (cantidadBorrada != null) {
            bd = bd.subtract(cantidadBorrada);
        }
        return bd;
    }
    
    public boolean hasCantidadVenta() {
        // True only for a stored amount strictly above zero; null, zero and negative values give
        // false. compareTo is used so that 0.00 and 0 count as equal, which BigDecimal.equals
        // would not do.
        return (cantidadVenta != null && cantidadVenta.compareTo(BigDecimal.ZERO) > 0);
    }

    @Override
    public BigDecimal getAmount() {
       // Gross line amount before discount, cantidad times precioUnit: 3 units at 12.50 give
       // 37.50, with a scale equal to the sum of both operands' scales.
       return cantidad.multiply(precioUnit);
    }

    @Override
    public Producto getProduct() {
        return productoId;
    }

    @Override
    public BigDecimal getQuantity() {
        return cantidad;
    }

    // Does nothing, and getMissing always returns null.
    @Override
    public void setMissing(BigDecimal bd) {
    }

    @Override
    public BigDecimal getMissing() {
        return null;
    }

    @Override
    public BigDecimal getPrecioBase() {
        // precioBase is returned as stored, with no zero default.
        return precioBase;
    }

    @Override
    public BigDecimal getDiscountAmount() {
      // Total discount for the line, descuentoUnit times cantidad: 1.25 off each of 3 units gives
      // 3.75. With no unit discount it is zero regardless of cantidad.
      return descuentoUnit == null ? BigDecimal.ZERO : descuentoUnit.multiply(cantidad);
    }

    // Returns descuentoUnit, or zero when it is null.
    @Override
    public BigDecimal getUnitDiscount() {
        return descuentoUnit == null ? BigDecimal.ZERO : descuentoUnit;
    }

    // porcIva and porcIeps are plain stored values; no getter here applies them to an amount.
    public BigDecimal getPorcIva() {
      return porcIva;
    }

    public void setPorcIva(BigDecimal porcIva) {
      this.porcIva = porcIva;
    }

    public BigDecimal getPorcIeps() {
      return porcIeps;
    }

    public void setPorcIeps(BigDecimal porcIeps) {
      this.porcIeps = porcIeps;
    }

    /**
     * Get unit discount
     * 
     * @return Unit discount
     */
    public BigDecimal getDescuentoUnit() {
      return descuentoUnit;
    }

    /**
     * Set unit discount
     * 
     * @param descuentoUnit Unit discount
     */
    public void setDescuentoUnit(BigDecimal descuentoUnit) {
      this.descuentoUnit = descuentoUnit;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }
    
    // The SaleItem component list is the lazy PedidoDetComp list. Reading it needs an open
    // persistence context.
    @Override
    public List getComponents() {
        return getPedidoDetCompList();
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }
    
}
