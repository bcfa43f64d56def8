/*
 * Maps a row of pago_factura, which ties one Pago to one Factura, as a JPA entity that can also be
 * written out as XML. Both links are required and loaded lazily. Each row records an estatus flag
 * plus who created and last modified it and when. Rows are looked up through the named JPQL
 * queries by id or by exact timestamp, or through the native trById query. Identity for equals and
 * hashCode rests on id alone.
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
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "pago_factura")
@XmlRootElement

@NamedQueries({
    // findByFecha and findByModificacion compare whole timestamps with =, so they match only rows
    // stored at exactly that instant, not every row of a day.
    @NamedQuery(name = "PagoFactura.findAll", query = "SELECT p FROM PagoFactura p")
    , @NamedQuery(name = "PagoFactura.findById", query = "SELECT p FROM PagoFactura p WHERE p.id = :id")
    , @NamedQuery(name = "PagoFactura.findByFecha", query = "SELECT p FROM PagoFactura p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PagoFactura.findByModificacion", query = "SELECT p FROM PagoFactura p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({
    // Native lookup taking the id as its single positional parameter; rows are shaped by the
    // result set mapping named PagoFacturaRS.
    @NamedNativeQuery(name = "PagoFactura.trById",
            query = "select *  from pago_factura where id = ? ",
            resultSetMapping="PagoFacturaRS")

})
public class PagoFactura implements Serializable {

    private static final long serialVersionUID = 1L;
    // Not null in the table; a new instance starts as false unless the two-argument constructor
    // sets it.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus = false;
   
    // With allocationSize 1, each new row takes the next value straight from pago_factura_seq; the
    // id stays null until the entity is persisted.
    @SequenceGenerator(name = "pago_factura_seq", sequenceName = "pago_factura_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pago_factura_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required link to the invoice; being lazy, the getter may return a proxy that needs an open
    // persistence context before its fields can be read.
    @JoinColumn(name = "factura_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Factura facturaId;
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pago pagoId;
    // The audit links are optional, so creaUid and modificaUid may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public PagoFactura() {
    }

    public PagoFactura(Integer id) {
        this.id = id;
    }

    public PagoFactura(Integer id, boolean estatus) {
        this.id = id;
        this.estatus = estatus;
    }

    public boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(boolean estatus) {
        this.estatus = estatus;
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

    public Factura getFacturaId() {
        return facturaId;
    }

    public void setFacturaId(Factura facturaId) {
        this.facturaId = facturaId;
    }

    public Pago getPagoId() {
        return pagoId;
    }

    public void setPagoId(Pago pagoId) {
        this.pagoId = pagoId;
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
        // Only id feeds the hash, so an unsaved entity hashes to 0 and its hash changes once the
        // id is assigned; keep this in mind before storing unsaved instances in hash-based
        // collections.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PagoFactura)) {
            return false;
        }
        PagoFactura other = (PagoFactura) object;
        // Passes when both ids are null or both are equal. For example, two new instances with
        // null ids compare equal, ids 5 and 5 match, and 5 and 6 do not. A null argument already
        // failed the instanceof test above.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PagoFactura[ id=" + id + " ]";
    }
    
}
