/*
 * Maps a row of the reparto_det table, one line of a Reparto, to a JPA entity. Each line holds a
 * BigDecimal cantidad, a required Producto, a required parent Reparto, timestamps, and optional
 * creating and modifying Usuario references. The parent link lives here, through the reparto_id
 * column, and Reparto.repartoDetList reads it from the other side. equals and hashCode use only
 * the generated id.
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
@Table(name = "reparto_det")
@XmlRootElement
@NamedQueries({
    // Named JPQL queries, each with a parameter named after the field it compares. findByCantidad
    // compares the decimal in the database.
    @NamedQuery(name = "RepartoDet.findAll", query = "SELECT r FROM RepartoDet r"),
    @NamedQuery(name = "RepartoDet.findByCantidad", query = "SELECT r FROM RepartoDet r WHERE r.cantidad = :cantidad"),
    @NamedQuery(name = "RepartoDet.findById", query = "SELECT r FROM RepartoDet r WHERE r.id = :id"),
    @NamedQuery(name = "RepartoDet.findByFecha", query = "SELECT r FROM RepartoDet r WHERE r.fecha = :fecha"),
    @NamedQuery(name = "RepartoDet.findByModificacion", query = "SELECT r FROM RepartoDet r WHERE r.modificacion = :modificacion")})
@NamedNativeQueries({@NamedNativeQuery(name = "RepartoDet.trById",
                                         query = "select *  from reparto_det where id = ? ",
                                         resultSetMapping = "RepartoDetRS")})
public class RepartoDet implements Serializable {
    private static final long serialVersionUID = 1L;
    // BigDecimal keeps the stored quantity exact. The column is not marked non-optional, so it may
    // be null.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // The provider assigns the key on persist. It stays null on a new line until then, which
    // affects equals and hashCode.
    @SequenceGenerator(name = "reparto_det_seq", sequenceName = "reparto_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "reparto_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Every line must reference a Producto. The product loads lazily, on first access.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Owning side of the Reparto relation, so this field is what writes the reparto_id column.
    // Adding a line only to Reparto.repartoDetList does not store the link.
    @JoinColumn(name = "reparto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Reparto repartoId;
    // Audit references to the creating and modifying users. Both are optional and load lazily.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public RepartoDet() {
    }

    // Builds a line that carries only its key, for lookups and equality checks.
    public RepartoDet(Integer id) {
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

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    public Reparto getRepartoId() {
        return repartoId;
    }

    public void setRepartoId(Reparto repartoId) {
        this.repartoId = repartoId;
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

    // Uses the id's hash, or 0 while unsaved. For example, id 12 hashes to 12.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RepartoDet)) {
            return false;
        }
        RepartoDet other = (RepartoDet) object;
        // Lines compare by id alone. Two unsaved lines, both with null ids, are equal, and a saved
        // line never equals an unsaved one.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id and leaves the lazy product and parent unloaded.
        return "com.fenvolio.propsbs.persist.RepartoDet[ id=" + id + " ]";
    }
    
}
