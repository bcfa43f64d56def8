/*
 * Maps a production order detail line of produccion_orden_det to a JPA entity. Each line holds a
 * product, a quantity, a warehouse and a raw-material flag, and is owned by one ProduccionOrden
 * through produccion_orden_id. Each line can carry its own ProduccionOrdenDetComp rows. Through
 * DocumentLine, generic document code reads the product and quantity via getProduct and
 * getQuantity, which return the same fields as getProductoId and getCantidad.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.document.DocumentLine;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.OneToMany;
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
@Table(name = "produccion_orden_det")
@XmlRootElement

@NamedQueries({
    // Each JPQL lookup matches one attribute by equality. None filters by order; the lines of one
    // order are reached through ProduccionOrden.getProduccionOrdenDetList.
    @NamedQuery(name = "ProduccionOrdenDet.findAll", query = "SELECT p FROM ProduccionOrdenDet p")
    , @NamedQuery(name = "ProduccionOrdenDet.findByCantidad", query = "SELECT p FROM ProduccionOrdenDet p WHERE p.cantidad = :cantidad")
    , @NamedQuery(name = "ProduccionOrdenDet.findByMateriaPrima", query = "SELECT p FROM ProduccionOrdenDet p WHERE p.materiaPrima = :materiaPrima")
    , @NamedQuery(name = "ProduccionOrdenDet.findById", query = "SELECT p FROM ProduccionOrdenDet p WHERE p.id = :id")
    , @NamedQuery(name = "ProduccionOrdenDet.findByObservacion", query = "SELECT p FROM ProduccionOrdenDet p WHERE p.observacion = :observacion")
    , @NamedQuery(name = "ProduccionOrdenDet.findByFecha", query = "SELECT p FROM ProduccionOrdenDet p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "ProduccionOrdenDet.findByModificacion", query = "SELECT p FROM ProduccionOrdenDet p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({
    // Binds the id as positional parameter 1. Rows are mapped through the result-set mapping named
    // ProduccionOrdenDetRS rather than through a result class.
    @NamedNativeQuery(name = "ProduccionOrdenDet.trById", query = "select *  from produccion_orden_det where id = ? ", resultSetMapping = "ProduccionOrdenDetRS")
})
public class ProduccionOrdenDet implements DocumentLine, Serializable {

    private static final long serialVersionUID = 1L;
    // Required warehouse for the line. It is declared non-optional and lazy, so the warehouse row
    // is read only when first accessed.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // Primitive boolean, so it defaults to false and can never be null.
    @Basic(optional = false)
    @Column(name = "materia_prima")
    private boolean materiaPrima;
    // With allocationSize 1, each insert draws exactly one value from produccion_orden_det_seq.
    @SequenceGenerator(name = "produccion_orden_det_seq", sequenceName = "produccion_orden_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "produccion_orden_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of ProduccionOrdenDetComp.produccionOrdenDetId. Only REFRESH cascades, so
    // components must be persisted and removed on their own.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "produccionOrdenDetId", fetch = FetchType.LAZY)
    private List<ProduccionOrdenDetComp> produccionOrdenDetCompList;
    // Owning side of ProduccionOrden's line list: setting this field is what writes
    // produccion_orden_id, and it is required.
    @JoinColumn(name = "produccion_orden_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ProduccionOrden produccionOrdenId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ProduccionOrdenDet() {
    }

    public ProduccionOrdenDet(Integer id) {
        this.id = id;
    }

    public ProduccionOrdenDet(Integer id, BigDecimal cantidad, boolean materiaPrima) {
        this.id = id;
        this.cantidad = cantidad;
        this.materiaPrima = materiaPrima;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public boolean isMateriaPrima() {
        return materiaPrima;
    }

    public void setMateriaPrima(boolean materiaPrima) {
        this.materiaPrima = materiaPrima;
    }

    // Also implements DocumentLine's id accessor.
    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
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

    // Kept out of XML output, so marshalling a line does not load or serialize its lazy component
    // list.
    @XmlTransient
    public List<ProduccionOrdenDetComp> getProduccionOrdenDetCompList() {
        return produccionOrdenDetCompList;
    }

    public void setProduccionOrdenDetCompList(List<ProduccionOrdenDetComp> produccionOrdenDetCompList) {
        this.produccionOrdenDetCompList = produccionOrdenDetCompList;
    }

    public ProduccionOrden getProduccionOrdenId() {
        return produccionOrdenId;
    }

    public void setProduccionOrdenId(ProduccionOrden produccionOrdenId) {
        this.produccionOrdenId = produccionOrdenId;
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
        // The hash uses id alone, as equals does. A line without an id hashes to 0 until the
        // sequence assigns one.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProduccionOrdenDet)) {
            return false;
        }
        ProduccionOrdenDet other = (ProduccionOrdenDet) object;
        // Returns false for different ids, or when exactly one id is null. Two lines that both
        // lack an id compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Renders, for example, "com.fenvolio.propsbs.persist.ProduccionOrdenDet[ id=4 ]".
        return "com.fenvolio.propsbs.persist.ProduccionOrdenDet[ id=" + id + " ]";
    }

    // The DocumentLine accessors return the very objects held in productoId and cantidad. A change
    // made through setProductoId or setCantidad therefore shows here.
    @Override
    public Producto getProduct() {
        return productoId;
    }

    @Override
    public BigDecimal getQuantity() {
        return cantidad;
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }
}
