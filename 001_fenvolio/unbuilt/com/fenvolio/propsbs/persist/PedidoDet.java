/*
 * Maps one row of pedido_det, a product line of a Pedido, with its quantities, prices, tax
 * percentages and per-unit discount, and presents it to pricing code as a ChargeLine. The static
 * finders pass a lambda to TransactionRunner.run, which supplies the EntityManager, so callers
 * need none. getCantidadPendiente subtracts the transient cantidadTomada and the stored
 * cantidadVenta and cantidadBorrada from cantidad. Each ChargeLine method returns one stored field
 * or a product of them, as noted at each. equals and hashCode use id only.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;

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
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Detalle de un pedido
 */
@Entity
@Table(name = "pedido_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL query compares one field by equality through a named parameter of the same name.
    @NamedQuery(name = "PedidoDet.findAll", query = "SELECT p FROM PedidoDet p")
    , @NamedQuery(name = "PedidoDet.findByObservacion", query = "SELECT p FROM PedidoDet p WHERE p.observacion = :observacion")
    , @NamedQuery(name = "PedidoDet.findByPrecioUnit", query = "SELECT p FROM PedidoDet p WHERE p.precioUnit = :precioUnit")
    , @NamedQuery(name = "PedidoDet.findByPrecioCosto", query = "SELECT p FROM PedidoDet p WHERE p.precioCosto = :precioCosto")
    , @NamedQuery(name = "PedidoDet.findByCantidad", query = "SELECT p FROM PedidoDet p WHERE p.cantidad = :cantidad")
    , @NamedQuery(name = "PedidoDet.findBySurtido", query = "SELECT p FROM PedidoDet p WHERE p.surtido = :surtido")
    , @NamedQuery(name = "PedidoDet.findByRevisado", query = "SELECT p FROM PedidoDet p WHERE p.revisado = :revisado")
    , @NamedQuery(name = "PedidoDet.findByCantidadVenta", query = "SELECT p FROM PedidoDet p WHERE p.cantidadVenta = :cantidadVenta")
    , @NamedQuery(name = "PedidoDet.findByCantidadBorrada", query = "SELECT p FROM PedidoDet p WHERE p.cantidadBorrada = :cantidadBorrada")
    , @NamedQuery(name = "PedidoDet.findByPrecioManual", query = "SELECT p FROM PedidoDet p WHERE p.precioManual = :precioManual")
    , @NamedQuery(name = "PedidoDet.findById", query = "SELECT p FROM PedidoDet p WHERE p.id = :id")
    , @NamedQuery(name = "PedidoDet.findByFecha", query = "SELECT p FROM PedidoDet p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PedidoDet.findByModificacion", query = "SELECT p FROM PedidoDet p WHERE p.modificacion = :modificacion")})
// --------------------------------------------------------
@NamedNativeQueries({
//   buscar todos los detalles de un pedido
    @NamedNativeQuery(
            name = "PedidoDet.ntByPedido", 
            query = "  select A.* "
                  + "  from pedido_det A join producto B "
                  + "                      on B.id = A.producto_id "
                  + " where A.pedido_id = ? "
                  + " order by B.nombre ",
            resultClass = PedidoDet.class),
//   buscar por ID
    @NamedNativeQuery(
            name = "PedidoDet.ntById", 
            query = "  select * "
                  + "  from pedido_det "
                  + " where id = ? ",
            resultClass = PedidoDet.class),
//  buscar por ID
    @NamedNativeQuery(
            name = "PedidoDet.trById", 
            query = "select * "
                  + " from pedido_det "
                  + "where id = ? ",
            resultSetMapping = "PedidoDetRS"),
 })
// --------------------------------------------------------
public class PedidoDet implements ChargeLine, Serializable {

    private static final long serialVersionUID = 1L;

    // observacion is also what getDescripcion returns to ChargeLine callers; it may be null.
    @Column(name = "observacion")
    private String observacion;

    // precioUnit and cantidad are non-nullable columns, but on a new instance built with the
    // no-argument constructor they are null until set. getSubTotal and getTax then throw when they
    // multiply.
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;

    @Column(name = "precio_costo")
    private BigDecimal precioCosto;

    // precioBase is only stored and returned by its accessors; nothing else in this class reads
    // it.
    @Column(name = "precio_base")
    private BigDecimal precioBase;

    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;

    // surtido is a nullable Boolean with three states, while revisado below is a primitive that
    // defaults to false and can never be null.
    @Column(name = "surtido")
    private Boolean surtido;

    @Basic(optional = false)
    @Column(name = "revisado")
    private boolean revisado;

    // A null cantidadVenta reads as zero through getCantidadVenta. getCantidadPendiente and
    // hasCantidadVenta read the field directly and treat null as nothing to subtract and as false.
    @Column(name = "cantidad_venta")
    private BigDecimal cantidadVenta;

    // Unlike cantidadVenta, cantidadBorrada is returned by its getter as is, so it may be null.
    @Column(name = "cantidad_borrada")
    private BigDecimal cantidadBorrada;

    @Column(name = "precio_manual")
    private Boolean precioManual;

    // Ids come from the pedido_det_seq sequence. allocationSize 1 fetches a new id for each insert.
    @SequenceGenerator(name = "pedido_det_seq", sequenceName = "pedido_det_seq", allocationSize = 1)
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

    // porcIva and porcIeps are returned unchanged by getTaxRate and getTaxAmount, nulls included.
    @Column(name = "porc_iva")
    private BigDecimal porcIva;

    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;

    // A per-unit value: getTax multiplies it by cantidad and getOtherCharges returns it as is.
    // Both read null as zero.
    @Column(name = "descuento_unit")
    private BigDecimal descuentoUnit;

    // The PedidoDetComp side owns this relation through pedidoDetId, and only REFRESH cascades, so
    // persisting or removing a line does not persist or remove its children.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pedidoDetId", fetch = FetchType.LAZY)
    private List<PedidoDetComp> pedidoDetCompList;

    // The order and product links are required and lazily fetched; the related entity loads on
    // first access.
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

    // As with pedidoDetCompList, PedidoDetVentaDet owns the relation and only REFRESH cascades.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pedidoDetId", fetch = FetchType.LAZY)
    private List<PedidoDetVentaDet> pedidoDetVentaList;

    // cantidad que se incluira en una venta
    @Transient
    private BigDecimal cantidadTomada;

    /**
     * Regresar detalles por pedido
     * @param pedido
     * @return detalles del pedido ordenados por nombre de producto
     */
    public static List<PedidoDet> findByPedido(Pedido pedido)
            throws AppException {

        // Binds the order's id to positional parameter 1, so pedido and its id must be non-null.
        // The join to producto serves only to sort lines by product name; only pedido_det columns
        // come back. An order with no lines yields an empty list.
        return TransactionRunner.run((em) -> {
            Query myQuery = em.createNamedQuery("PedidoDet.ntByPedido");
            myQuery.setParameter(1, pedido.getId());
            return myQuery.getResultList();
        });
    }

    /**
     * regresar por ID
     * @param det
     * @return el detalle encontrado o null
     */
    public static PedidoDet findById(PedidoDet det)
            throws AppException {

        // Only det's id is read. The query runs twice, by getResultList to test for rows and by
        // getSingleResult to load one, and the result is a freshly loaded instance or null.
        return TransactionRunner.run((em) -> {
            Query myQuery = em.createNamedQuery("PedidoDet.ntById");
            myQuery.setParameter(1, det.getId());
            // Testing for emptiness first keeps getSingleResult from throwing NoResultException
            // when the id has no row.
            if( ! myQuery.getResultList().isEmpty() )
                return (PedidoDet) myQuery.getSingleResult();
            return null;
        });
    }

    // JPA needs this no-argument constructor to build instances from query results.
    public PedidoDet() {
    }

    public PedidoDet(Integer id) {
        this.id = id;
    }

    // Fills the id and the three non-nullable scalar columns; the required pedidoId and productoId
    // links are still null afterwards.
    public PedidoDet(Integer id, BigDecimal precioUnit, BigDecimal cantidad, boolean revisado) {
        this.id = id;
        this.precioUnit = precioUnit;
        this.cantidad = cantidad;
        this.revisado = revisado;
    }

    /**
     * @return the observacion
     */
    public String getObservacion() {
        return observacion;
    }

    /**
     * @param observacion the observacion to set
     */
    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    /**
     * @return the precioUnit
     */
    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }

    /**
     * @param precioUnit the precioUnit to set
     */
    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = precioUnit;
    }

    /**
     * @return the precioCosto
     */
    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    /**
     * @param precioCosto the precioCosto to set
     */
    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    /**
     * @return the cantidad
     */
    public BigDecimal getCantidad() {
        return cantidad;
    }

    /**
     * @param cantidad the cantidad to set
     */
    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    /**
     * @return the surtido
     */
    public Boolean getSurtido() {
        return surtido;
    }

    /**
     * @param surtido the surtido to set
     */
    public void setSurtido(Boolean surtido) {
        this.surtido = surtido;
    }

    /**
     * @return the revisado
     */
    public boolean getRevisado() {
        return revisado;
    }

    /**
     * @param revisado the revisado to set
     */
    public void setRevisado(boolean revisado) {
        this.revisado = revisado;
    }

    /**
     * @return the cantidadVenta
     */
    public BigDecimal getCantidadVenta() {
        // A line with no recorded sale quantity reads as 0 here, although the field itself stays
        // null.
        if ( cantidadVenta == null)
            return BigDecimal.ZERO;
        return cantidadVenta;
    }

    /**
     * @param cantidadVenta the cantidadVenta to set
     */
    public void setCantidadVenta(BigDecimal cantidadVenta) {
        this.cantidadVenta = cantidadVenta;
    }

    /**
     * @return the cantidadBorrada
     */
    public BigDecimal getCantidadBorrada() {
        return cantidadBorrada;
    }

    /**
     * @param cantidadBorrada the cantidadBorrada to set
     */
    public void setCantidadBorrada(BigDecimal cantidadBorrada) {
        this.cantidadBorrada = cantidadBorrada;
    }

    /**
     * @return the precioManual
     */
    public Boolean getPrecioManual() {
        return precioManual;
    }

    /**
     * @param precioManual the precioManual to set
     */
    public void setPrecioManual(Boolean precioManual) {
        this.precioManual = precioManual;
    }

    /**
     * @return the id
     */
    @Override
    public Integer getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the fecha
     */
    public Date getFecha() {
        return fecha;
    }

    /**
     * @param fecha the fecha to set
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     * @return the modificacion
     */
    public Date getModificacion() {
        return modificacion;
    }

    /**
     * @param modificacion the modificacion to set
     */
    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    /**
     * @return the pedidoDetCompList
     */
    @XmlTransient
    public List<PedidoDetComp> getPedidoDetCompList() {
        return pedidoDetCompList;
    }

    /**
     * @param pedidoDetCompList the pedidoDetCompList to set
     */
    public void setPedidoDetCompList(List<PedidoDetComp> pedidoDetCompList) {
        this.pedidoDetCompList = pedidoDetCompList;
    }

    /**
     * @return the pedidoId
     */
    public Pedido getPedidoId() {
        return pedidoId;
    }

    /**
     * @param pedidoId the pedidoId to set
     */
    public void setPedidoId(Pedido pedidoId) {
        this.pedidoId = pedidoId;
    }

    /**
     * @return the productoId
     */
    public Producto getProductoId() {
        return productoId;
    }

    /**
     * @param productoId the productoId to set
     */
    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    /**
     * @return the creaUid
     */
    public Usuario getCreaUid() {
        return creaUid;
    }

    /**
     * @param creaUid the creaUid to set
     */
    public void setCreaUid(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    /**
     * @return the modificaUid
     */
    public Usuario getModificaUid() {
        return modificaUid;
    }

    /**
     * @param modificaUid the modificaUid to set
     */
    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    /**
     * @return the pedidoDetVentaList
     */
    @XmlTransient
    public List<PedidoDetVentaDet> getPedidoDetVentaList() {
        return pedidoDetVentaList;
    }

    /**
     * @param pedidoDetVentaList the pedidoDetVentaList to set
     */
    public void setPedidoDetVentaList(List<PedidoDetVentaDet> pedidoDetVentaList) {
        this.pedidoDetVentaList = pedidoDetVentaList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash uses only id, so an unsaved line hashes to 0 and gets a new hash once the
        // sequence assigns an id.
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
        // Two lines with null ids compare equal; otherwise ids must match. Ids 7 and 7 give true,
        // while 7 and null give false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PedidoDet[ id=" + id + " ]";
    }

    /**
     * @return the cantidadTomada
     */
    public BigDecimal getCantidadTomada() {
        // cantidadTomada is @Transient: it is neither saved nor loaded, so a reloaded line always
        // reads 0 here until it is set again.
        if( cantidadTomada == null )
            return BigDecimal.ZERO;
        return cantidadTomada;
    }

    /**
     * @param cantidadTomada the cantidadTomada to set
     */
    public void setCantidadTomada(BigDecimal cantidadTomada) {
        this.cantidadTomada = cantidadTomada;
    }

    // Null parts are skipped and the result is not clamped, so parts exceeding cantidad give a
    // negative value: 5 - 3 - 4 = -2. If cantidad is null, the first non-null subtraction throws
    // NullPointerException; if all three parts are null too, null is returned.
    public BigDecimal getCantidadPendiente() {
        BigDecimal pendiente;
        // Starts from cantidad as an exact decimal. Throws when cantidad is null.
        pendiente = cantidad;
        // Worked case: cantidad 10, tomada 3, venta 2 and borrada 1 leave 10 - 3 - 2 - 1 = 4.
        // BigDecimal subtraction is exact, so the order of the steps does not change the result.
        if( cantidadTomada != null )
            pendiente = pendiente.subtract(cantidadTomada);
        if( cantidadVenta != null )
            pendiente = pendiente.subtract(cantidadVenta);
        if( cantidadBorrada != null )
            pendiente = pendiente.subtract(cantidadBorrada);
        return pendiente;
    }
    
    public boolean hasCantidadVenta() {
        // True only for a value strictly above zero; null, 0, 0.00 and negatives all give false,
        // since compareTo ignores scale.
        return (cantidadVenta != null && cantidadVenta.compareTo(BigDecimal.ZERO) > 0);
    }
    
    @Override
    public BigDecimal getSubTotal() {
        // Quantity times unit price with no discount applied: 3 × 12.50 gives 37.50, with scale 0
        // + 2. Throws NullPointerException if either field is null.
        return cantidad.multiply(precioUnit);
    }

    @Override
    public Producto getProduct() {
        // Returns the lazily fetched product link, so the Producto loads on first access.
        return productoId;
    }

    @Override
    public BigDecimal getAmount() {
        // Returns the quantity, cantidad, unchanged, including null.
        return cantidad;
    }

    // The value is discarded: nothing is stored, so getImporte below keeps returning null.
    @Override
    public void setImporte(BigDecimal value) {
    }

    @Override
    public BigDecimal getImporte() {
        return null;
    }

    @Override
    public String getDescripcion() {
        // Returns observacion unchanged, possibly null.
        return observacion;
    }

    @Override
    public BigDecimal getMonto() {
        // Returns the stored precioCosto unchanged, possibly null.
        return precioCosto;
    }

    @Override
    public BigDecimal getBase() {
        // Returns precioUnit, the same value getSubTotal multiplies by cantidad.
        return precioUnit;
    }

    // descuento total de la linea
    @Override
    public BigDecimal getTax() {
        // With descuentoUnit 1.50 and cantidad 4, this returns 1.50 × 4 = 6.00. A null
        // descuentoUnit gives zero, but a null cantidad with a non-null descuentoUnit throws.
        if( descuentoUnit == null )
            return BigDecimal.ZERO;
        return descuentoUnit.multiply(cantidad);
    }

    @Override
    public BigDecimal getTaxRate() {
        // Unlike getTax, there is no zero default here: a null porcIva is returned as null.
        return porcIva;
    }

    @Override
    public BigDecimal getTaxAmount() {
        // Returns the stored porcIeps value as is; nothing is multiplied, and null passes through.
        return porcIeps;
    }

    @Override
    public BigDecimal getOtherCharges() {
        // Returns the per-unit descuentoUnit, or zero when it is null. For cantidad 4 and
        // descuentoUnit 1.50 this gives 1.50, while getTax gives 6.00.
        if( descuentoUnit == null )
            return BigDecimal.ZERO;
        return descuentoUnit;
    }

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

    public BigDecimal getDescuentoUnit() {
        return descuentoUnit;
    }

    public void setDescuentoUnit(BigDecimal descuentoUnit) {
        this.descuentoUnit = descuentoUnit;
    }

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }

}
