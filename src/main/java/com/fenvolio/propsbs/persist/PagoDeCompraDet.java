/*
 * Maps a row of pago_de_compra_det, which ties one PagoDeCompra to one Compra with an importe. A
 * single payment can therefore be spread over several purchases through several rows. This class
 * owns the foreign keys for both links and also carries a cancelacion timestamp and a cancelaUid
 * user beside the create and modify fields. Identity rests on the sequence-generated id, as in the
 * other entities.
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
@Table(name = "pago_de_compra_det")
@XmlRootElement
@NamedQueries({
    // Single-attribute JPQL lookups. The timestamp ones match only the exact instant.
    @NamedQuery(name = "PagoDeCompraDet.findAll", query = "SELECT p FROM PagoDeCompraDet p")
    , @NamedQuery(name = "PagoDeCompraDet.findById", query = "SELECT p FROM PagoDeCompraDet p WHERE p.id = :id")
    , @NamedQuery(name = "PagoDeCompraDet.findByFecha", query = "SELECT p FROM PagoDeCompraDet p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PagoDeCompraDet.findByModificacion", query = "SELECT p FROM PagoDeCompraDet p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(name = "PagoDeCompraDet.trById", query = "select *  from pago_de_compra_det where id = ? ", resultSetMapping = "PagoDeCompraDetRS")
    
    
})
public class PagoDeCompraDet implements Serializable {
    private static final long serialVersionUID = 1L;
    // Unlike the parent's amounts, importe has no optional=false and no constructor sets it, so it
    // can be null.
    @Column(name = "importe")
    private BigDecimal importe;
    // One sequence value per insert because allocationSize is 1. The id stays null until the row
    // is persisted.
    @SequenceGenerator(name = "pago_de_compra_det_seq", sequenceName = "pago_de_compra_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pago_de_compra_det_seq")
    
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both links are required, and this side holds the join columns. Setting pagoDeCompraId here
    // is what links a row to its payment in the database; adding the row only to PagoDeCompra's
    // list is not written.
    @JoinColumn(name = "compra_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Compra compraId;
    @JoinColumn(name = "pago_de_compra_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PagoDeCompra pagoDeCompraId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Both nullable and filled only by their setters. No constructor or other method in this class
    // reads them.
    @Column(name = "cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date cancelacion;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;

    public PagoDeCompraDet() {
    }

    public PagoDeCompraDet(Integer id) {
        this.id = id;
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

    public Compra getCompraId() {
        return compraId;
    }

    public void setCompraId(Compra compraId) {
        this.compraId = compraId;
    }

    public PagoDeCompra getPagoDeCompraId() {
        return pagoDeCompraId;
    }

    public void setPagoDeCompraId(PagoDeCompra pagoDeCompraId) {
        this.pagoDeCompraId = pagoDeCompraId;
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
        // Integer.hashCode returns the id itself, so id 5 hashes to 5 and an unsaved row to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PagoDeCompraDet)) {
            return false;
        }
        PagoDeCompraDet other = (PagoDeCompraDet) object;
        // Two rows with null ids are equal, and non-null ids are compared by value with
        // Integer.equals.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PagoDeCompraDet[ id=" + id + " ]";
    }

    public Date getCancelacion() {
        return cancelacion;
    }

    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }
    
}
