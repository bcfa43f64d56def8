/*
 * Maps each row of the pedido_de_compra_presupuesto table to an entity. The entity holds an
 * observacion text, an importe amount, fecha and modificacion timestamps, and lazy many-to-one
 * links to a PedidoDeCompra and to the Usuario rows in crea_uid and modifica_uid. The class-level
 * named JPQL queries look up rows by exact equality on a single attribute. Ids come from a
 * database sequence when the entity is persisted. Equality and hashing rest on that id alone, so
 * an instance's identity settles only once it has one.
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
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Entity
@Table(name = "pedido_de_compra_presupuesto")
@XmlRootElement
@NamedQueries({
    // Each query binds one named parameter and compares with =, so findByObservacion matches whole
    // strings only. Passing null matches no rows, because SQL equality with NULL is never true.
    @NamedQuery(name = "PedidoDeCompraPresupuesto.findAll", query = "SELECT p FROM PedidoDeCompraPresupuesto p"),
    @NamedQuery(name = "PedidoDeCompraPresupuesto.findByObservacion", query = "SELECT p FROM PedidoDeCompraPresupuesto p WHERE p.observacion = :observacion"),
    @NamedQuery(name = "PedidoDeCompraPresupuesto.findByImporte", query = "SELECT p FROM PedidoDeCompraPresupuesto p WHERE p.importe = :importe"),
    @NamedQuery(name = "PedidoDeCompraPresupuesto.findById", query = "SELECT p FROM PedidoDeCompraPresupuesto p WHERE p.id = :id"),
    @NamedQuery(name = "PedidoDeCompraPresupuesto.findByFecha", query = "SELECT p FROM PedidoDeCompraPresupuesto p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PedidoDeCompraPresupuesto.findByModificacion", query = "SELECT p FROM PedidoDeCompraPresupuesto p WHERE p.modificacion = :modificacion")})
public class PedidoDeCompraPresupuesto implements Serializable {
    private static final long serialVersionUID = 1L;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "importe")
    private BigDecimal importe;
    // With allocationSize 1 the provider draws one sequence value per persisted row, so each id
    // equals the value the sequence handed out. The id stays null until the entity is persisted.
    @SequenceGenerator(name = "pedido_de_compra_presupuesto_seq", sequenceName = "pedido_de_compra_presupuesto_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pedido_de_compra_presupuesto_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // All three links are lazy: the related row is loaded on first access rather than together
    // with this entity.
    @JoinColumn(name = "pedido_de_compra_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private PedidoDeCompra pedidoDeCompraId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public PedidoDeCompraPresupuesto() {
    }

    // Sets only the id and leaves every other field null, which is enough to build a reference
    // that equals a loaded instance with the same id.
    public PedidoDeCompraPresupuesto(Integer id) {
        this.id = id;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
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

    public PedidoDeCompra getPedidoDeCompraId() {
        return pedidoDeCompraId;
    }

    public void setPedidoDeCompraId(PedidoDeCompra pedidoDeCompraId) {
        this.pedidoDeCompraId = pedidoDeCompraId;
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
        // Uses only id, so an unsaved instance hashes to 0 and its hash changes once the sequence
        // assigns an id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDeCompraPresupuesto)) {
            return false;
        }
        PedidoDeCompraPresupuesto other = (PedidoDeCompraPresupuesto) object;
        // Returns false when exactly one side has a null id or when the ids differ. Two instances
        // that both lack an id pass this test and compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PedidoDeCompraPresupuesto[ id=" + id + " ]";
    }
    
}
