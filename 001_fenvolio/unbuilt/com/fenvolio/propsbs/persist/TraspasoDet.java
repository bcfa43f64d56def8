/*
 * Maps one row of the traspaso_det table to a JPA entity that ties a Producto to a Traspaso, with
 * cost and base prices, requested, supplied and received quantities, a factor, and creation and
 * modification stamps and users. The class-level named queries give one JPQL lookup per column,
 * plus a native lookup by id that depends on a result set mapping named TraspasoDetRS. Through the
 * Line interface, generic line code reaches the product with getProduct, while getAmount refuses
 * and makes callers pick a quantity getter. The receipt checks compare cantidadSurtida against
 * cantidadRecibida with BigDecimal.compareTo.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.movement.Identifiable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "traspaso_det")
@XmlRootElement
@NamedQueries({
    // Each named query binds a single named parameter and matches by equality, so the timestamp
    // lookups only find rows whose stored value equals the argument exactly.
    @NamedQuery(name = "TraspasoDet.findAll", query = "SELECT t FROM TraspasoDet t")
    , @NamedQuery(name = "TraspasoDet.findByPrecioCosto", query = "SELECT t FROM TraspasoDet t WHERE t.precioCosto = :precioCosto")
    , @NamedQuery(name = "TraspasoDet.findByPrecioBase", query = "SELECT t FROM TraspasoDet t WHERE t.precioBase = :precioBase")
    , @NamedQuery(name = "TraspasoDet.findByCantidadPedida", query = "SELECT t FROM TraspasoDet t WHERE t.cantidadPedida = :cantidadPedida")
    , @NamedQuery(name = "TraspasoDet.findByCantidadSurtida", query = "SELECT t FROM TraspasoDet t WHERE t.cantidadSurtida = :cantidadSurtida")
    , @NamedQuery(name = "TraspasoDet.findByCantidadRecibida", query = "SELECT t FROM TraspasoDet t WHERE t.cantidadRecibida = :cantidadRecibida")
    , @NamedQuery(name = "TraspasoDet.findByFactor", query = "SELECT t FROM TraspasoDet t WHERE t.factor = :factor")
    , @NamedQuery(name = "TraspasoDet.findById", query = "SELECT t FROM TraspasoDet t WHERE t.id = :id")
    , @NamedQuery(name = "TraspasoDet.findByFecha", query = "SELECT t FROM TraspasoDet t WHERE t.fecha = :fecha")
    , @NamedQuery(name = "TraspasoDet.findByModificacion", query = "SELECT t FROM TraspasoDet t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({@NamedNativeQuery(name = "TraspasoDet.trById", query = "select *  from traspaso_det where id = ? ", resultSetMapping = "TraspasoDetRS")})
public class TraspasoDet implements Identifiable, Line, Serializable {
    private static final long serialVersionUID = 1L;
    // precioCosto, precioBase and cantidadSurtida are declared non-optional, while cantidadPedida,
    // cantidadRecibida and factor may be null; the receipt methods below call compareTo on
    // cantidadSurtida without a null check.
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Basic(optional = false)
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    @Column(name = "cantidad_pedida")
    private BigDecimal cantidadPedida;
    @Basic(optional = false)
    @Column(name = "cantidad_surtida")
    private BigDecimal cantidadSurtida;
    // A null value is read by isReceiptComplete as not complete, but hasReceiptDifference and
    // isOverReceived call compareTo with it and throw NullPointerException when it is null.
    @Column(name = "cantidad_recibida")
    private BigDecimal cantidadRecibida;
    @Column(name = "factor")
    private BigDecimal factor;
    // The persistence provider fills the id on persist through the generator named
    // traspaso_det_seq with allocation size 1; the constructors that take an id set it directly
    // instead.
    @SequenceGenerator(name="traspaso_det_seq", sequenceName="traspaso_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE,generator = "traspaso_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The product and the parent Traspaso are both mandatory joins; like every association here
    // they load lazily, so their own fields should be read while this entity is still managed.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "traspaso_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch = FetchType.LAZY)
    private Traspaso traspasoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Optional join through inventario_det_id; leaving it null leaves that column empty.
    @JoinColumn(name = "inventario_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private InventarioDet inventarioDetId;

    public TraspasoDet() {
    }

    public TraspasoDet(Integer id) {
        this.id = id;
    }

    // Fills the id, both prices, cantidadPedida and cantidadSurtida, leaving cantidadRecibida,
    // factor, the dates and every association null.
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

    public BigDecimal getFactor() {
        return factor;
    }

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

    // The hash is 0 while id is null and id.hashCode() once it is set, in line with equals, which
    // also looks only at id.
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
        // Two instances are equal when both ids are null or both ids are equal; no other field
        // takes part, and because of instanceof a subclass instance can match as well.
        TraspasoDet other = (TraspasoDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For id 7 this yields com.fenvolio.propsbs.persist.TraspasoDet[ id=7 ].
        return "com.fenvolio.propsbs.persist.TraspasoDet[ id=" + id + " ]";
    }

    // True when at least as many units were received as supplied: surtida 10 with recibida 10
    // gives compareTo 0 and true, recibida 8 gives 1 and false, and a null recibida returns false
    // before any comparison.
    public boolean isReceiptComplete() {
        if (cantidadRecibida==null) return false;
        return cantidadSurtida.compareTo(cantidadRecibida) <= 0;
    }

    // compareTo ignores scale, so surtida 10 against recibida 10.00 counts as no difference and
    // returns false, while 10 against 9 returns true; cantidadRecibida must be non-null.
    public boolean hasReceiptDifference() {
        return cantidadSurtida.compareTo(cantidadRecibida) != 0;
    }
    // True when more units arrived than were supplied. For example, surtida 10 with recibida 12
    // gives true. cantidadRecibida must be non-null here as well.
    public boolean isOverReceived(){
        return cantidadSurtida.compareTo(cantidadRecibida) < 0;
    }

    // Serves the Line interface with the same Producto held in productoId.
    @Override
    public Producto getProduct() {
        return productoId;
    }

    // Always throws UnsupportedOperationException, since a row carries several quantities; code
    // working through Line has to use getCantidadPedida, getCantidadSurtida or getCantidadRecibida
    // on the concrete type.
    @Override
    public BigDecimal getAmount() {
        throw new UnsupportedOperationException("must call the right quantity");
    }

    public InventarioDet getInventarioDetId() {
        return inventarioDetId;
    }

    public void setInventarioDetId(InventarioDet inventarioDetId) {
        this.inventarioDetId = inventarioDetId;
    }
}
