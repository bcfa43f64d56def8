/*
 * Maps a row of compra_pago_proveedor as a JPA entity that links one Compra to one PagoProveedor
 * with an importe amount, plus creation, modification and cancellation data. The class has no
 * logic beyond accessors. importe, fechaCancelacion and cancelaUid are nullable columns stored
 * exactly as set. Identity for equals and hashCode rests only on the sequence-generated id.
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
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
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
@Table(name = "compra_pago_proveedor")
@XmlRootElement
@NamedQueries({
    // Exact-equality finders; none of them filters on fechaCancelacion, so findAll and findById
    // also return rows that carry a cancellation date.
    @NamedQuery(name = "CompraPagoProveedor.findAll", query = "SELECT p FROM CompraPagoProveedor p"),
    @NamedQuery(name = "CompraPagoProveedor.findById", query = "SELECT p FROM CompraPagoProveedor p WHERE p.id = :id"),
    @NamedQuery(name = "CompraPagoProveedor.findByFecha", query = "SELECT p FROM CompraPagoProveedor p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "CompraPagoProveedor.findByModificacion", query = "SELECT p FROM CompraPagoProveedor p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native lookup by one positional parameter, with columns shaped by the result set mapping
    // named CompraPagoProveedorRS.
    @NamedNativeQuery(name = "CompraPagoProveedor.trById", query = "select *  from compra_pago_proveedor where id = ? "    , resultSetMapping = "CompraPagoProveedorRS")
})
public class CompraPagoProveedor implements Serializable {
    private static final long serialVersionUID = 1L;
    // Nullable amount; this class applies no scale or sign checks to it.
    @Column(name = "importe")
    private BigDecimal importe;
    // Null until persist, then the next value of compra_pago_proveedor_seq, fetched one value per
    // insert because allocationSize is 1.
    @SequenceGenerator(name = "compra_pago_proveedor_seq", sequenceName = "compra_pago_proveedor_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "compra_pago_proveedor_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // compraId and pagoProveedorId are both required lazy associations: each must be set before
    // persisting, and its target is loaded only when first accessed.
    @JoinColumn(name = "compra_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Compra compraId;
    @JoinColumn(name = "pago_proveedor_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PagoProveedor pagoProveedorId;
    // Optional audit links; a null value is stored as a null crea_uid or modifica_uid.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public CompraPagoProveedor() {
    }

    // Sets only the id; both required associations still have to be set before this instance can
    // be persisted.
    public CompraPagoProveedor(Integer id) {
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

    public PagoProveedor getPagoProveedorId() {
        return pagoProveedorId;
    }

    public void setPagoProveedorId(PagoProveedor pagoProveedorId) {
        this.pagoProveedorId = pagoProveedorId;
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

    // Returns 0 for an unsaved instance and id.hashCode() after persist, so the hash changes at
    // that moment.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality by id only: the same id means equal regardless of importe or links, and two
    // instances that both have a null id also compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CompraPagoProveedor)) {
            return false;
        }
        CompraPagoProveedor other = (CompraPagoProveedor) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PagoDeCompraDet[ id=" + id + " ]";
    }
    // Declared after the methods but mapped like every other field, since JPA reads the
    // annotations wherever the field sits. A null value is stored as a null fecha_cancelacion.
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion) {
        this.fechaCancelacion = fechaCancelacion;
    }
    // Optional lazy link stored in cancela_uid; nothing in this class ties it to fechaCancelacion,
    // so each is set on its own.
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }
    
}
