/*
 * Maps one line of a stock transfer, the traspaso_det table, to a JPA entity. A line holds the
 * product, warehouse and optional inventory detail it touches, its cost and base prices, and three
 * quantities: ordered, supplied and received. It serves as both a SourceDetail and a DocumentLine,
 * reporting its product through getProduct and a conversion Factor that is kept only in memory.
 * The received checks compare the supplied quantity against the received one, and Traspaso's sum
 * queries multiply the received quantity by the cost price.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.order.SourceDetail;
import com.fenvolio.propsbs.document.DocumentLine;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@NamedQueries({
    @NamedQuery(name = "TraspasoDet.findAll", query = "SELECT t FROM TraspasoDet t"),
    @NamedQuery(name = "TraspasoDet.findByPrecioCosto", query = "SELECT t FROM TraspasoDet t WHERE t.precioCosto = :precioCosto"),
    @NamedQuery(name = "TraspasoDet.findByPrecioBase", query = "SELECT t FROM TraspasoDet t WHERE t.precioBase = :precioBase"),
    @NamedQuery(name = "TraspasoDet.findByCantidadPedida", query = "SELECT t FROM TraspasoDet t WHERE t.cantidadPedida = :cantidadPedida"),
    @NamedQuery(name = "TraspasoDet.findByCantidadSurtida", query = "SELECT t FROM TraspasoDet t WHERE t.cantidadSurtida = :cantidadSurtida"),
    @NamedQuery(name = "TraspasoDet.findByCantidadRecibida", query = "SELECT t FROM TraspasoDet t WHERE t.cantidadRecibida = :cantidadRecibida"),
    @NamedQuery(name = "TraspasoDet.findByFactor", query = "SELECT t FROM TraspasoDet t WHERE t.factor = :factor"),
    @NamedQuery(name = "TraspasoDet.findById", query = "SELECT t FROM TraspasoDet t WHERE t.id = :id"),
    @NamedQuery(name = "TraspasoDet.findByFecha", query = "SELECT t FROM TraspasoDet t WHERE t.fecha = :fecha"),
    @NamedQuery(name = "TraspasoDet.findByModificacion", query = "SELECT t FROM TraspasoDet t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(name = "TraspasoDet.trById", 
                      query = "select *  from traspaso_det where id = ? ", 
                      resultSetMapping = "TraspasoDetRS")
    
})
@Entity
@Table(name = "traspaso_det")
@XmlRootElement
public class TraspasoDet implements SourceDetail, DocumentLine, Serializable {
    
    private static final long serialVersionUID = 1L;
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    // Unit cost price; Traspaso's received totals multiply it by cantidadRecibida.
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Basic(optional = false)
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    @Column(name = "cantidad_pedida")
    private BigDecimal cantidadPedida;
    // Required, and the left side of every received check below, so it must be set before those
    // checks run.
    @Basic(optional = false)
    @Column(name = "cantidad_surtida")
    private BigDecimal cantidadSurtida;
    // Nullable: null means nothing has been recorded as received yet, which isFullyReceived treats
    // as not received.
    @Column(name = "cantidad_recibida")
    private BigDecimal cantidadRecibida;
    // Stored factor column, read through getFactor2 and written through setFactor(BigDecimal),
    // apart from the transient conversionFactor.
    @Column(name = "factor")
    private BigDecimal factor;
    @SequenceGenerator(name = "traspaso_det_seq", sequenceName = "traspaso_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "traspaso_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Owning side of Traspaso.traspasoDetList; setting this field is what links the line to its
    // transfer in the database.
    @JoinColumn(name = "traspaso_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Traspaso traspasoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "inventario_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private InventarioDet inventarioDetId;

    public TraspasoDet() {
    }

    public TraspasoDet(Integer id) {
        this.id = id;
    }

    public TraspasoDet(Integer id, BigDecimal precioCosto, BigDecimal precioBase, BigDecimal cantidadPedida, BigDecimal cantidadSurtida) {
        this.id = id;
        this.precioCosto = precioCosto;
        this.precioBase = precioBase;
        this.cantidadPedida = cantidadPedida;
        this.cantidadSurtida = cantidadSurtida;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }

    public BigDecimal getCantidadPedida() {
        return cantidadPedida;
    }

    public void setCantidadPedida(BigDecimal cantidadPedida) {
        this.cantidadPedida = cantidadPedida;
    }

    public BigDecimal getCantidadSurtida() {
        return cantidadSurtida;
    }

    public void setCantidadSurtida(BigDecimal cantidadSurtida) {
        this.cantidadSurtida = cantidadSurtida;
    }

    public BigDecimal getCantidadRecibida() {
        return cantidadRecibida;
    }

    public void setCantidadRecibida(BigDecimal cantidadRecibida) {
        this.cantidadRecibida = cantidadRecibida;
    }

    // The persisted factor column is exposed as getFactor2, because getFactor returns the
    // transient conversion Factor required by SourceDetail (as in PedidoDeCompraDet).
    public BigDecimal getFactor2() {
        return factor;
    }

    // Overload resolution picks this setter only for a BigDecimal argument; a Factor argument
    // reaches the SourceDetail setter at the end of the class.
    public void setFactor(BigDecimal factor) {
        this.factor = factor;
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

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    public Traspaso getTraspasoId() {
        return traspasoId;
    }

    public void setTraspasoId(Traspaso traspasoId) {
        this.traspasoId = traspasoId;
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

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TraspasoDet)) {
            return false;
        }
        TraspasoDet other = (TraspasoDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.TraspasoDet[ id=" + id + " ]";
    }

    // Fully received when received is at least supplied: supplied 10 with received 10 or 12 gives
    // true, received 8 gives false, and no received quantity gives false.
    public boolean isFullyReceived() {
        if (cantidadRecibida == null)
            return false;
        return cantidadSurtida.compareTo(cantidadRecibida) <= 0;
    }

    // compareTo ignores scale, so supplied 10.00 against received 10 is no mismatch, while any
    // difference either way, such as 10 against 9 or 11, is one.
    public boolean hasReceivedMismatch() {
        return cantidadSurtida.compareTo(cantidadRecibida) != 0;
    }

    // True only for a shortfall: supplied 10 with received 7 gives true; received 10 or 12 gives
    // false.
    public boolean isUnderReceived() {
        return cantidadSurtida.compareTo(cantidadRecibida) > 0;
    }

    @Override
    public Producto getProduct() {
        return productoId;
    }

    @Override
    public BigDecimal getQuantity() {
        // The line carries three quantities, so callers must pick getCantidadPedida,
        // getCantidadSurtida or getCantidadRecibida instead of this generic accessor.
        throw new UnsupportedOperationException("must call the right quantity");
    }

    public InventarioDet getInventarioDetId() {
        return inventarioDetId;
    }

    public void setInventarioDetId(InventarioDet inventarioDetId) {
        this.inventarioDetId = inventarioDetId;
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }
    // Not persisted: the conversion Factor lives only on this instance and is gone when the line
    // is loaded again from the database.
    @Transient
    private Factor conversionFactor;

    @Override
    public Factor getFactor() {
        return conversionFactor;
    }

    @Override
    public void setFactor(Factor conversionFactor) {
        this.conversionFactor = conversionFactor;
    }
}
