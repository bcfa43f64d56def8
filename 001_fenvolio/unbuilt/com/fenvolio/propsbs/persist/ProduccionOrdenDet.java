/*
 * Maps one line of a production order in produccion_orden_det: a product, a quantity in cantidad,
 * a boolean materiaPrima flag, and the order it belongs to through produccion_orden_id. Each line
 * also has a lazily loaded list of ProduccionOrdenDetComp entries, and those entries hold the
 * foreign key back to it. Through the Line interface, getProduct and getAmount pass the product
 * and cantidad to code that handles lines generically.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.lines.Line;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "produccion_orden_det")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ProduccionOrdenDet.findAll", query = "SELECT p FROM ProduccionOrdenDet p"),
    @NamedQuery(name = "ProduccionOrdenDet.findByCantidad", query = "SELECT p FROM ProduccionOrdenDet p WHERE p.cantidad = :cantidad"),
    @NamedQuery(name = "ProduccionOrdenDet.findByMateriaPrima", query = "SELECT p FROM ProduccionOrdenDet p WHERE p.materiaPrima = :materiaPrima"),
    @NamedQuery(name = "ProduccionOrdenDet.findById", query = "SELECT p FROM ProduccionOrdenDet p WHERE p.id = :id"),
    @NamedQuery(name = "ProduccionOrdenDet.findByObservacion", query = "SELECT p FROM ProduccionOrdenDet p WHERE p.observacion = :observacion"),
    @NamedQuery(name = "ProduccionOrdenDet.findByFecha", query = "SELECT p FROM ProduccionOrdenDet p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProduccionOrdenDet.findByModificacion", query = "SELECT p FROM ProduccionOrdenDet p WHERE p.modificacion = :modificacion")})

    @NamedNativeQueries({
        // Selects one row by id and maps it through the ProduccionOrdenDetRS result set mapping
        // rather than a resultClass.
        @NamedNativeQuery(
            name = "ProduccionOrdenDet.trById",
            query = "select * " +
                    " from produccion_orden_det " +
                    "where id = ? ",
                    resultSetMapping ="ProduccionOrdenDetRS"
        )})  
    
public class ProduccionOrdenDet implements Line, Serializable {

    private static final long serialVersionUID = 1L;
    // Required quantity; BigDecimal keeps decimal quantities exact, and getAmount returns this
    // same reference.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // This is a primitive boolean, so it defaults to false and is never null in the entity.
    @Basic(optional = false)
    @Column(name = "materia_prima")
    private boolean materiaPrima;
    @SequenceGenerator(name = "produccion_orden_det_seq",  sequenceName = "produccion_orden_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "produccion_orden_det_seq")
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
    // Inverse side of ProduccionOrdenDetComp.produccionOrdenDetId: a component is linked by
    // setting that field on the component itself. Only REFRESH cascades, so saving or deleting a
    // line leaves its components alone.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "produccionOrdenDetId", fetch = FetchType.LAZY)
    private List<ProduccionOrdenDetComp> produccionOrdenDetCompList;
    // Owning side of ProduccionOrden.produccionOrdenDetList, and required: produccion_orden_id is
    // written from this field, so it must be set before the line is persisted.
    @JoinColumn(name = "produccion_orden_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ProduccionOrden produccionOrdenId;
    // Required product; getProduct returns this same object for the Line interface.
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

    // The getter uses get rather than is; because the mapping annotations sit on the fields, the
    // persistence provider reads the field directly.
    public boolean getMateriaPrima() {
        return materiaPrima;
    }

    public void setMateriaPrima(boolean materiaPrima) {
        this.materiaPrima = materiaPrima;
    }

    // This overrides a Line member, so generic line code reads the entity id here.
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

    // Excluded from JAXB output, so the XML for a line carries none of its components.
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

    // Uses the same id-only scheme as ProduccionOrden: 0 until id is set, then the id's hash.
    @Override
    public int hashCode() {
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
        // Equality depends on the id alone; two unsaved lines with null ids compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Renders the fully qualified class name plus the id, for example "...ProduccionOrdenDet[
        // id=3 ]".
        return "com.fenvolio.propsbs.persist.ProduccionOrdenDet[ id=" + id + " ]";
    }

    // Line view of the product; it returns productoId, which may be a lazy reference that has not
    // been loaded yet.
    @Override
    public Producto getProduct() {
        return  productoId;
    }

    // Line view of the quantity: it returns cantidad unchanged, or null if it was never set.
    @Override
    public BigDecimal getAmount() {
        return cantidad;
    }
    
}
