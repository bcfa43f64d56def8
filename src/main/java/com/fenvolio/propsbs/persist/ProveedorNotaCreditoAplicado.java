/*
 * JPA entity for proveedor_nota_credito_aplicado. Each row ties an importe to one
 * ProveedorNotaCredito and one PagoProveedor, with fecha, modificacion, a nullable
 * fechaCancelacion and the creating and modifying Usuario. It owns the proveedor_nota_credito_id
 * foreign key that fills ProveedorNotaCredito's applied list, which that class's getPaid sums.
 * Setting the link here does not update a note's list already in memory; the list shows the row
 * once it is loaded or refreshed after the row is saved. Identity comes from a sequence-generated
 * id.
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
@Table(name = "proveedor_nota_credito_aplicado")
@XmlRootElement
@NamedQueries({
    // Each query filters on one field through a parameter of the same name. The three date queries
    // match exact timestamps, and findByFechaCancelacion with a null parameter matches nothing,
    // since "= NULL" is never true in SQL.
    @NamedQuery(name = "ProveedorNotaCreditoAplicado.findAll", query = "SELECT p FROM ProveedorNotaCreditoAplicado p"),
    @NamedQuery(name = "ProveedorNotaCreditoAplicado.findById", query = "SELECT p FROM ProveedorNotaCreditoAplicado p WHERE p.id = :id"),
    @NamedQuery(name = "ProveedorNotaCreditoAplicado.findByFecha", query = "SELECT p FROM ProveedorNotaCreditoAplicado p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProveedorNotaCreditoAplicado.findByModificacion", query = "SELECT p FROM ProveedorNotaCreditoAplicado p WHERE p.modificacion = :modificacion"),
    @NamedQuery(name = "ProveedorNotaCreditoAplicado.findByImporte", query = "SELECT p FROM ProveedorNotaCreditoAplicado p WHERE p.importe = :importe"),
    @NamedQuery(name = "ProveedorNotaCreditoAplicado.findByFechaCancelacion", query = "SELECT p FROM ProveedorNotaCreditoAplicado p WHERE p.fechaCancelacion = :fechaCancelacion")})
public class ProveedorNotaCreditoAplicado implements Serializable {
    private static final long serialVersionUID = 1L;
    // allocationSize = 1 makes the provider draw one value from
    // proveedor_nota_credito_aplicado_seq per new row. id stays null until the provider assigns
    // it.
    @SequenceGenerator(name="proveedor_nota_credito_aplicado_seq",sequenceName="proveedor_nota_credito_aplicado_seq",allocationSize=1)
    @Id
    @GeneratedValue(strategy= GenerationType.SEQUENCE,generator="proveedor_nota_credito_aplicado_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // This is the amount ProveedorNotaCredito.getPaid adds up for the linked note. The mapping
    // does not require it, so it can be null.
    @Column(name = "importe")
    private BigDecimal importe;
    // fechaCancelacion is stored and queried here; ProveedorNotaCredito.getPaid does not read it
    // when summing.
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    // The PagoProveedor link is lazy and nullable, fetched only on first access through its
    // getter.
    @JoinColumn(name = "pago_proveedor_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private PagoProveedor pagoProveedorId;
    // This field's join column is what the mappedBy list in ProveedorNotaCredito reads. Changing
    // it moves the row, and its importe, to another note's getPaid total once that list is
    // reloaded.
    @JoinColumn(name = "proveedor_nota_credito_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ProveedorNotaCredito proveedorNotaCreditoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ProveedorNotaCreditoAplicado() {
    }

    // Sets only the key, for example to stand for an existing row; importe, dates and links stay
    // null.
    public ProveedorNotaCreditoAplicado(Integer id) {
        this.id = id;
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

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion) {
        this.fechaCancelacion = fechaCancelacion;
    }

    public PagoProveedor getPagoProveedorId() {
        return pagoProveedorId;
    }

    public void setPagoProveedorId(PagoProveedor pagoProveedorId) {
        this.pagoProveedorId = pagoProveedorId;
    }

    public ProveedorNotaCredito getProveedorNotaCreditoId() {
        return proveedorNotaCreditoId;
    }

    public void setProveedorNotaCreditoId(ProveedorNotaCredito proveedorNotaCreditoId) {
        this.proveedorNotaCreditoId = proveedorNotaCreditoId;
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
        // The hash follows id only: 0 before the sequence value is assigned, and the id's own
        // value after, so id 3 hashes to 3.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProveedorNotaCreditoAplicado)) {
            return false;
        }
        ProveedorNotaCreditoAplicado other = (ProveedorNotaCreditoAplicado) object;
        // Only id takes part, so importe, fechaCancelacion and the links never affect equality.
        // instanceof also rejects null before this check is reached.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the class name and id, so no lazy link is loaded when the row is logged.
        return "com.fenvolio.propsbs.persist.ProveedorNotaCreditoAplicado[ id=" + id + " ]";
    }
    
}
