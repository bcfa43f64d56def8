/*
 * Maps one row of factura_venta_pago, which ties an invoice (Factura) to a single sale payment
 * (VentaPago) with audit and cancellation data. A new link can be built with the five-argument
 * constructor, which fills the invoice, the payment row, the creator, the creation date and the
 * cancelled flag. The invoice and payment references are required and lazily fetched, and the
 * Usuario audit references are optional. Equality and hash code depend only on the generated id,
 * so they change meaning once the row is persisted.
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
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Link between an invoice and one payment row of a sale (table factura_venta_pago). A sale payment
 * counts as invoiced while it has a link that is not cancelada; cancelling the invoice flags the
 * link instead of deleting it.
 */
@Entity
@Table(name = "factura_venta_pago")
@XmlRootElement
@NamedQueries({
    // The entity-name prefix keeps these names unique in the persistence unit's shared named-query
    // namespace.
    @NamedQuery(name = "FacturaVentaPago.findAll", query = "SELECT f FROM FacturaVentaPago f"),
    @NamedQuery(name = "FacturaVentaPago.findById", query = "SELECT f FROM FacturaVentaPago f WHERE f.id = :id")})
public class FacturaVentaPago implements Serializable {
    private static final long serialVersionUID = 1L;
    // allocationSize 1 means each insert takes exactly one value from factura_venta_pago_seq, with
    // no block reserved ahead.
    @SequenceGenerator(name = "factura_venta_pago_seq", sequenceName = "factura_venta_pago_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "factura_venta_pago_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required: persisting a link without its invoice or its payment row breaks the optional =
    // false rule.
    @JoinColumn(name = "factura_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Factura facturaId;
    @JoinColumn(name = "venta_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private VentaPago ventaPagoId;
    // Optional audit users; LAZY is a hint, so they may load only when first read.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Primitive, so it is never null in memory and the no-argument constructor leaves it false.
    @Basic(optional = false)
    @Column(name = "cancelada")
    private boolean cancelada;
    // Cancellation date and user go with cancelada = true; neither constructor sets them.
    @Column(name = "fecha_cancelada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelada;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;

    public FacturaVentaPago() {
    }

    public FacturaVentaPago(Integer id) {
        this.id = id;
    }

    /** A new link of the payment row to the invoice, created by the user at the given date. */
    public FacturaVentaPago(Factura facturaId, VentaPago ventaPagoId, Usuario creaUid, Date fecha, boolean cancelada) {
        // The id stays null until persist draws it from the sequence, and modificacion,
        // modificaUid, fechaCancelada and cancelaUid are left null. Passing cancelada = true
        // therefore yields a cancelled link with no cancel date or user.
        this.facturaId = facturaId;
        this.ventaPagoId = ventaPagoId;
        this.creaUid = creaUid;
        this.fecha = fecha;
        this.cancelada = cancelada;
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

    public VentaPago getVentaPagoId() {
        return ventaPagoId;
    }

    public void setVentaPagoId(VentaPago ventaPagoId) {
        this.ventaPagoId = ventaPagoId;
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

    public boolean isCancelada() {
        return cancelada;
    }

    public void setCancelada(boolean cancelada) {
        this.cancelada = cancelada;
    }

    public Date getFechaCancelada() {
        return fechaCancelada;
    }

    public void setFechaCancelada(Date fechaCancelada) {
        this.fechaCancelada = fechaCancelada;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }

    @Override
    public int hashCode() {
        // Depends only on id: 0 while the link is unsaved, then the id's own hash, so the value
        // changes at persist.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FacturaVentaPago)) {
            return false;
        }
        FacturaVentaPago other = (FacturaVentaPago) object;
        // Links with equal ids are equal, and two links whose ids are both null also count as
        // equal; a different id or any other type gives false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.FacturaVentaPago[ id=" + id + " ]";
    }

}
