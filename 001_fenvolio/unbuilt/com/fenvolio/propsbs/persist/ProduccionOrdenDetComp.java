/*
 * Maps one component entry of a production order line in produccion_orden_det_comp: a product and
 * its quantity, attached to a ProduccionOrdenDet through produccion_orden_det_id. Only this child
 * side holds the link; the parent line's component list is mapped by produccionOrdenDetId and
 * reads it from here. The entry also carries crea_uid and modifica_uid user references and the
 * fecha and modificacion timestamps.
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

@Entity
@Table(name = "produccion_orden_det_comp")
@XmlRootElement
@NamedQueries({
    // JPQL lookups by single attribute, each resolved by name through createNamedQuery.
    @NamedQuery(name = "ProduccionOrdenDetComp.findAll", query = "SELECT p FROM ProduccionOrdenDetComp p"),
    @NamedQuery(name = "ProduccionOrdenDetComp.findByCantidad", query = "SELECT p FROM ProduccionOrdenDetComp p WHERE p.cantidad = :cantidad"),
    @NamedQuery(name = "ProduccionOrdenDetComp.findById", query = "SELECT p FROM ProduccionOrdenDetComp p WHERE p.id = :id"),
    @NamedQuery(name = "ProduccionOrdenDetComp.findByObservacion", query = "SELECT p FROM ProduccionOrdenDetComp p WHERE p.observacion = :observacion"),
    @NamedQuery(name = "ProduccionOrdenDetComp.findByFecha", query = "SELECT p FROM ProduccionOrdenDetComp p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProduccionOrdenDetComp.findByModificacion", query = "SELECT p FROM ProduccionOrdenDetComp p WHERE p.modificacion = :modificacion")})
    @NamedNativeQueries({
        // Fetches one row by id and maps it through the ProduccionOrdenDetCompRS result set
        // mapping instead of a resultClass, so the column-to-field mapping comes from that
        // mapping's definition.
        @NamedNativeQuery(
            name = "ProduccionOrdenDetComp.trById",
            query = "select * " +
                    " from produccion_orden_det_comp " +
                    "where id = ? ",
                    resultSetMapping ="ProduccionOrdenDetCompRS"
        )})  
    
public class ProduccionOrdenDetComp implements Serializable {

    private static final long serialVersionUID = 1L;
    // Required quantity for this component, held as BigDecimal so decimal amounts are stored
    // exactly.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // SEQUENCE strategy drawing from the declared sequence, one id per insert with
    // allocationSize 1.
    @SequenceGenerator(name = "produccion_orden_det_comp_seq",  sequenceName = "produccion_orden_det_comp_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "produccion_orden_det_comp_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Optional free-text column; null is allowed.
    @Column(name = "observacion")
    private String observacion;
    // fecha and modificacion are stored with both date and time (TIMESTAMP), not the date alone.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Owning side of ProduccionOrdenDet.produccionOrdenDetCompList, and required: set it before
    // persisting, because the parent's list alone does not write produccion_orden_det_id.
    @JoinColumn(name = "produccion_orden_det_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ProduccionOrdenDet produccionOrdenDetId;
    // Required product for this component, fetched lazily.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Optional user references; both may stay null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ProduccionOrdenDetComp() {
    }

    public ProduccionOrdenDetComp(Integer id) {
        this.id = id;
    }

    // Sets id and cantidad only; the required parent line and product must still be set before
    // persisting.
    public ProduccionOrdenDetComp(Integer id, BigDecimal cantidad) {
        this.id = id;
        this.cantidad = cantidad;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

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

    public ProduccionOrdenDet getProduccionOrdenDetId() {
        return produccionOrdenDetId;
    }

    public void setProduccionOrdenDetId(ProduccionOrdenDet produccionOrdenDetId) {
        this.produccionOrdenDetId = produccionOrdenDetId;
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

    // Returns 0 while id is null and the id's hash once one is assigned; this matches equals
    // below, which also uses only the id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProduccionOrdenDetComp)) {
            return false;
        }
        ProduccionOrdenDetComp other = (ProduccionOrdenDetComp) object;
        // Compares ids only; two components that still lack ids are equal to each other.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Renders the fully qualified class name plus the id, for example
        // "...ProduccionOrdenDetComp[ id=9 ]".
        return "com.fenvolio.propsbs.persist.ProduccionOrdenDetComp[ id=" + id + " ]";
    }
    
}
