/*
 * Maps one row of entrega_det, a line of an Entrega that holds a product and a BigDecimal
 * cantidad, to a JPA entity with no queries beyond its named JPQL lookups. Its entregaId field
 * owns the link to the parent, so the entrega_id column is written from here and
 * Entrega.entregaDetList reads it back. Identity rests on the sequence-assigned id, which stays
 * null until persist.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "entrega_det")
@XmlRootElement
@NamedQueries({
    // Each lookup compares one field for equality through a named parameter, using the entity
    // field names rather than the column names.
    @NamedQuery(name = "EntregaDet.findAll", query = "SELECT e FROM EntregaDet e")
    , @NamedQuery(name = "EntregaDet.findByCantidad", query = "SELECT e FROM EntregaDet e WHERE e.cantidad = :cantidad")
    , @NamedQuery(name = "EntregaDet.findById", query = "SELECT e FROM EntregaDet e WHERE e.id = :id")
    , @NamedQuery(name = "EntregaDet.findByFecha", query = "SELECT e FROM EntregaDet e WHERE e.fecha = :fecha")
    , @NamedQuery(name = "EntregaDet.findByModificacion", query = "SELECT e FROM EntregaDet e WHERE e.modificacion = :modificacion")})
public class EntregaDet implements Serializable {
    private static final long serialVersionUID = 1L;
    // Quantity as BigDecimal, keeping decimal amounts exact; it is not marked non-optional, unlike
    // Envase.cantidad.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // Ids come one at a time from entrega_det_seq and are assigned by the provider on persist.
    @SequenceGenerator(name="entrega_det_seq",sequenceName="entrega_det_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="entrega_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Owning side of the parent link: setting this field is what fills entrega_id, and the parent
    // loads lazily on first access.
    @JoinColumn(name = "entrega_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Entrega entregaId;
    // Product of the line, loaded lazily from producto_id like the user references below.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // The no-argument constructor is what JPA uses to build loaded rows; the id constructor only
    // sets the key.
    public EntregaDet() {
    }

    public EntregaDet(Integer id) {
        this.id = id;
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

    public Entrega getEntregaId() {
        return entregaId;
    }

    public void setEntregaId(Entrega entregaId) {
        this.entregaId = entregaId;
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

    // Uses only id; id 7 hashes to 7 and a null id to 0, which keeps it consistent with equals
    // below.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EntregaDet)) {
            return false;
        }
        EntregaDet other = (EntregaDet) object;
        // Two lines are equal when their ids are equal or both null, so unsaved lines compare
        // equal to each other.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows just the id so printing never touches the lazy references.
        return "com.fenvolio.propsbs.persist.EntregaDet[ id=" + id + " ]";
    }
    
}
