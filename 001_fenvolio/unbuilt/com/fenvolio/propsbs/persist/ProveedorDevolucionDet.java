/*
 * Maps the proveedor_devolucion_det table. Each row ties a returned quantity to one CompraDet
 * purchase line and to its ProveedorDevolucion header, both required relations. computeTotal
 * prices a line by taking the unit price from the linked CompraDet and multiplying it by the
 * returned quantity, so a line needs its compraDetId set before it can be valued. Hashing and
 * equality rest only on id.
 */
package com.fenvolio.propsbs.persist;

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

/**
 * Detail entity under ProveedorDevolucion. Its parent's list maps back through
 * proveedorDevolucionId.
 */
@Entity
@Table(name = "proveedor_devolucion_det")
@XmlRootElement
@NamedQueries({
    // JPQL queries written against field names, such as cantidadDevuelta, rather than column
    // names.
    @NamedQuery(name = "ProveedorDevolucionDet.findAll", query = "SELECT p FROM ProveedorDevolucionDet p"),
    @NamedQuery(name = "ProveedorDevolucionDet.findByCantidadDevuelta", query = "SELECT p FROM ProveedorDevolucionDet p WHERE p.cantidadDevuelta = :cantidadDevuelta"),
    @NamedQuery(name = "ProveedorDevolucionDet.findById", query = "SELECT p FROM ProveedorDevolucionDet p WHERE p.id = :id"),
    @NamedQuery(name = "ProveedorDevolucionDet.findByFecha", query = "SELECT p FROM ProveedorDevolucionDet p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProveedorDevolucionDet.findByModificacion", query = "SELECT p FROM ProveedorDevolucionDet p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // Fetches one line by id through the ProveedorDevolucionDetRS result-set mapping.
    @NamedNativeQuery(name = "ProveedorDevolucionDet.trById",
            query = "select *" +
                    "  from proveedor_devolucion_det" +
                    " where id = ? ",
            resultSetMapping = "ProveedorDevolucionDetRS")
})
public class ProveedorDevolucionDet implements Serializable {
    private static final long serialVersionUID = 1L;
    // Nullable quantity. computeTotal multiplies by it, so it must be set before a total is asked
    // for.
    @Column(name = "cantidad_devuelta")
    private BigDecimal cantidadDevuelta;
    @SequenceGenerator(name = "proveedor_devolucion_det_seq", sequenceName = "proveedor_devolucion_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "proveedor_devolucion_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required link to the purchase line being returned. It supplies the unit price used in
    // computeTotal and loads lazily.
    @JoinColumn(name = "compra_det_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CompraDet compraDetId;
    // Owning side of the header relation. Setting this field, not adding to the header's list, is
    // what writes proveedor_devolucion_id.
    @JoinColumn(name = "proveedor_devolucion_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ProveedorDevolucion proveedorDevolucionId;
    // creaUid and modificaUid may be null and load lazily from usuario.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // No-argument constructor that JPA needs to build instances from rows.
    public ProveedorDevolucionDet() {
    }

    public ProveedorDevolucionDet(Integer id) {
        this.id = id;
    }

    public BigDecimal getCantidadDevuelta() {
        return cantidadDevuelta;
    }

    public void setCantidadDevuelta(BigDecimal cantidadDevuelta) {
        this.cantidadDevuelta = cantidadDevuelta;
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

    public CompraDet getCompraDetId() {
        return compraDetId;
    }

    public void setCompraDetId(CompraDet compraDetId) {
        this.compraDetId = compraDetId;
    }

    public ProveedorDevolucion getProveedorDevolucionId() {
        return proveedorDevolucionId;
    }

    public void setProveedorDevolucionId(ProveedorDevolucion proveedorDevolucionId) {
        this.proveedorDevolucionId = proveedorDevolucionId;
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
        // Hash comes only from id, and any line without an id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProveedorDevolucionDet)) {
            return false;
        }
        ProveedorDevolucionDet other = (ProveedorDevolucionDet) object;
        // Lines are equal exactly when their ids match. Quantity and links are ignored, and two
        // null ids also compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProveedorDevolucionDet[ id=" + id + " ]";
    }
    
    // Values the line from the purchase price, not from any price stored on the return itself.
    public BigDecimal computeTotal() {
        // For example, a unit price of 12.50 times a quantity of 3 gives 37.50, and BigDecimal
        // adds the scales (2 + 0), so the result keeps two decimals. A null compraDetId, unit
        // price or quantity throws NullPointerException.
        return this.getCompraDetId().getPrecioUnit().multiply(cantidadDevuelta);
    }
}
