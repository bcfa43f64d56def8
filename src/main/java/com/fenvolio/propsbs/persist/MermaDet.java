/*
 * JPA entity for the merma_det table, each row a product line under one Merma. Its mermaId field
 * writes the merma_id foreign key and is the side that Merma.mermaDetList maps to, so a line is
 * linked to its header here. Every line needs a Producto and may point to an InventarioDet, and it
 * carries quantity, cost price and two tax percentages as BigDecimal. The DocumentLine getters
 * hand out productoId and cantidad, while the missing value lives only in memory; identity rests
 * on the id alone, as in Merma.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.document.DocumentLine;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table merma_det, one product line of a Merma. It implements DocumentLine so
 * document code can read the product and quantity through getProduct and getQuantity; the
 * ullage stores the missing quantity through setMissing and getMissing.
 */
@Entity
@Table(name = "merma_det")
@XmlRootElement
@NamedQueries({
        @NamedQuery(name = "MermaDet.findAll", query = "SELECT m FROM MermaDet m")
        , @NamedQuery(name = "MermaDet.findByCantidad", query = "SELECT m FROM MermaDet m WHERE m.cantidad = :cantidad")
        , @NamedQuery(name = "MermaDet.findByPrecioCosto", query = "SELECT m FROM MermaDet m WHERE m.precioCosto = :precioCosto")
        , @NamedQuery(name = "MermaDet.findByPorcIva", query = "SELECT m FROM MermaDet m WHERE m.porcIva = :porcIva")
        , @NamedQuery(name = "MermaDet.findByPorcIeps", query = "SELECT m FROM MermaDet m WHERE m.porcIeps = :porcIeps")
        , @NamedQuery(name = "MermaDet.findById", query = "SELECT m FROM MermaDet m WHERE m.id = :id")
        , @NamedQuery(name = "MermaDet.findByFecha", query = "SELECT m FROM MermaDet m WHERE m.fecha = :fecha")
        , @NamedQuery(name = "MermaDet.findByModificacion", query = "SELECT m FROM MermaDet m WHERE m.modificacion = :modificacion")})

@NamedNativeQueries(value = {
        @NamedNativeQuery(name = "MermaDet.trById",
                query = "select *  from merma_det where id = ? ",
                resultSetMapping = "MermaDetRS")
})
public class MermaDet implements DocumentLine, Serializable {
    private static final long serialVersionUID = 1L;

    // Required like precioCosto, yet only the (id, cantidad, precioCosto) constructor sets both.
    // The other constructors leave them null, and getQuantity then returns null.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    // Both tax percentages may be null; this class only stores them and reads them back, and works
    // out no tax from them.
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    // The provider fills this on persist, so until then the id is null, hashCode gives 0, and
    // equals treats the line as the same as any other unsaved line.
    @SequenceGenerator(name = "merma_det_seq", sequenceName = "merma_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "merma_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Setting this field is what stores merma_id, since Merma's list is the mappedBy side. It must
    // be set, because the column is required.
    @JoinColumn(name = "merma_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Merma mermaId;
    // Required product, returned by both getProductoId and getProduct, and loaded lazily on first
    // access.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Optional link to an inventory detail row; it is null when the line is not tied to one.
    @JoinColumn(name = "inventario_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private InventarioDet inventarioDetId;

    // Not stored in any column. It holds the quantity set through setMissing, so an instance freshly
    // loaded from the database returns null from getMissing until pricing sets the value again.
    @Transient
    private BigDecimal missing;

    // JPA uses this no-argument constructor when loading rows.
    public MermaDet() {
    }

    public MermaDet(Integer id) {
        this.id = id;
    }

    public MermaDet(Integer id, BigDecimal cantidad, BigDecimal precioCosto) {
        this.id = id;
        this.cantidad = cantidad;
        this.precioCosto = precioCosto;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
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

    // Marked as an override, so DocumentLine's hierarchy declares getId and document code can read
    // the id through it.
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

    public Merma getMermaId() {
        return mermaId;
    }

    public void setMermaId(Merma mermaId) {
        this.mermaId = mermaId;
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

    @Override
    public int hashCode() {
        // Same scheme as Merma: id 15 hashes to 15 and a null id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MermaDet)) {
            return false;
        }
        MermaDet other = (MermaDet) object;
        // Ids 15 and 15 match, 15 and null do not, and two null ids match. Only the id is
        // compared, never the quantity or the product.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the class name and id, touching none of the lazy relations.
        return "com.fenvolio.propsbs.persist.MermaDet[ id=" + id + " ]";
    }

    // The missing quantity is kept only in the transient field.
    public void setMissing(BigDecimal missing) {
        // Stores the value as given, with no check for null or sign.
        this.missing = missing; 
    }

    public BigDecimal getMissing() {
        return this.missing;
    }

    @Override
    public Producto getProduct() {
        // Returns the same object as getProductoId, under the DocumentLine name.
        return this.productoId;
    }

    @Override
    public BigDecimal getQuantity() {
        // Returns cantidad unchanged, so a line built without a quantity yields null here.
        return this.cantidad;
    }

    // Always returns null, so callers must allow for a null description on these
    // lines.
    public String getDescripcion() {
        return null; 
    }

    public BigDecimal getMonto() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    public BigDecimal getBase() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    public BigDecimal getSubTotal() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    public BigDecimal getTax() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    public BigDecimal getTaxRate() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    public BigDecimal getTaxAmount() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    public BigDecimal getOtherCharges() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    public InventarioDet getInventarioDetId() {
        // Lazy link, read from the database on first access; it is null when inventario_det_id is
        // empty.
        return inventarioDetId;
    }

    public void setInventarioDetId(InventarioDet inventarioDetId) {
        this.inventarioDetId = inventarioDetId;
    }
}
