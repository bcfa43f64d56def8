/*
 * JPA entity for the proveedor_nota_cargo_aplicado table. Each row holds an importe tied to one
 * PagoProveedor and one ProveedorNotaCargo, along with fecha and modificacion timestamps and the
 * Usuario rows referenced by crea_uid and modifica_uid. The id comes from a database sequence when
 * the row is persisted, and all four associations load lazily. equals and hashCode rest on id
 * alone. The named JPQL queries look up all rows or rows matching one scalar column.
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
@Table(name = "proveedor_nota_cargo_aplicado")
@XmlRootElement
@NamedQueries({
    // Each query takes one parameter named after the field it filters. findByFecha and
    // findByModificacion compare full timestamps, so they match only rows stored with the same
    // instant.
    @NamedQuery(name = "ProveedorNotaCargoAplicado.findAll", query = "SELECT p FROM ProveedorNotaCargoAplicado p"),
    @NamedQuery(name = "ProveedorNotaCargoAplicado.findByImporte", query = "SELECT p FROM ProveedorNotaCargoAplicado p WHERE p.importe = :importe"),
    @NamedQuery(name = "ProveedorNotaCargoAplicado.findById", query = "SELECT p FROM ProveedorNotaCargoAplicado p WHERE p.id = :id"),
    @NamedQuery(name = "ProveedorNotaCargoAplicado.findByFecha", query = "SELECT p FROM ProveedorNotaCargoAplicado p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProveedorNotaCargoAplicado.findByModificacion", query = "SELECT p FROM ProveedorNotaCargoAplicado p WHERE p.modificacion = :modificacion")})
public class ProveedorNotaCargoAplicado implements Serializable {
    private static final long serialVersionUID = 1L;
    // There is no @Basic(optional = false) here, so the mapping allows a null importe.
    @Column(name = "importe")
    private BigDecimal importe;
    // allocationSize = 1 makes the provider draw one value from proveedor_nota_cargo_aplicado_seq
    // for each new row instead of reserving a block. id stays null on a new instance until the
    // provider assigns it.
    @SequenceGenerator(name="proveedor_nota_cargo_aplicado_seq",sequenceName="proveedor_nota_cargo_aplicado_seq",allocationSize=1)
    @Id
    @GeneratedValue(strategy= GenerationType.SEQUENCE,generator="proveedor_nota_cargo_aplicado_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // TemporalType.TIMESTAMP stores both the date and the time of day, for fecha and for
    // modificacion below.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // These lazy many-to-one links keep foreign keys to the id column of each target. The target
    // object is fetched the first time it is reached through its getter, not when this row is
    // read.
    @JoinColumn(name = "pago_proveedor_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private PagoProveedor pagoProveedorId;
    @JoinColumn(name = "proveedor_nota_cargo_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ProveedorNotaCargo proveedorNotaCargoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // JPA needs this no-argument constructor to build instances for rows read from the database.
    public ProveedorNotaCargoAplicado() {
    }

    // Sets only the key, for example to build an instance standing for a known row. Every other
    // field stays null.
    public ProveedorNotaCargoAplicado(Integer id) {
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

    public PagoProveedor getPagoProveedorId() {
        return pagoProveedorId;
    }

    public void setPagoProveedorId(PagoProveedor pagoProveedorId) {
        this.pagoProveedorId = pagoProveedorId;
    }

    public ProveedorNotaCargo getProveedorNotaCargoId() {
        return proveedorNotaCargoId;
    }

    public void setProveedorNotaCargoId(ProveedorNotaCargo proveedorNotaCargoId) {
        this.proveedorNotaCargoId = proveedorNotaCargoId;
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
        // The hash is the id's hash, or 0 while id is null, so it changes once the sequence value
        // is assigned. An Integer hashes to its own value, so id 42 gives 42.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProveedorNotaCargoAplicado)) {
            // instanceof is false for null, so a null argument also ends here with false.
            return false;
        }
        ProveedorNotaCargoAplicado other = (ProveedorNotaCargoAplicado) object;
        // Only id is compared: importe, dates and links are ignored. A detached copy with id 7
        // therefore equals the managed instance with id 7.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the class name and id are printed, for example "...ProveedorNotaCargoAplicado[ id=7
        // ]". No association is read, so printing never triggers a lazy load.
        return "com.fenvolio.propsbs.persist.ProveedorNotaCargoAplicado[ id=" + id + " ]";
    }
    
}
