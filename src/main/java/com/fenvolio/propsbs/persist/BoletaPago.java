/*
 * Maps rows of the boleta_pago table, each tying a Boleta to a Pago with an importe amount. A row
 * also carries creation and modification stamps with their users, plus a fecha_cancelacion with
 * the user who set it. Only accessors are present: nothing here fills the stamps or pairs
 * fechaCancelacion with cancelaUid, so any such pairing is left to callers. Identity for equals
 * and hashCode is the id alone.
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
@Table(name = "boleta_pago")
@XmlRootElement
@NamedQueries({
    // findByImporte compares importe by exact equality, so the importe parameter is passed as a
    // BigDecimal. None of these queries filters on fecha_cancelacion.
    @NamedQuery(name = "BoletaPago.findAll", query = "SELECT b FROM BoletaPago b"),
    @NamedQuery(name = "BoletaPago.findByImporte", query = "SELECT b FROM BoletaPago b WHERE b.importe = :importe"),
    @NamedQuery(name = "BoletaPago.findById", query = "SELECT b FROM BoletaPago b WHERE b.id = :id"),
    @NamedQuery(name = "BoletaPago.findByFecha", query = "SELECT b FROM BoletaPago b WHERE b.fecha = :fecha"),
    @NamedQuery(name = "BoletaPago.findByModificacion", query = "SELECT b FROM BoletaPago b WHERE b.modificacion = :modificacion")})
public class BoletaPago implements Serializable {
    private static final long serialVersionUID = 1L;
    @Column(name = "importe")
    private BigDecimal importe;
    // allocationSize 1 gives every persisted BoletaPago exactly one value from boleta_pago_seq;
    // before persist the id is null.
    @SequenceGenerator(name = "boleta_pago_seq", sequenceName = "boleta_pago_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "boleta_pago_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both the Boleta and the Pago links are optional and lazy, so a row may hold either one alone
    // and each side is loaded only on first access.
    @JoinColumn(name = "boleta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Boleta boletaId;
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Pago pagoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // fechaCancelacion keeps date and time and may be null, so findAll and the other queries
    // return rows with and without it alike.
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    // Lazy like the other user links; it is set independently of fechaCancelacion.
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;

    public BoletaPago() {
    }

    public BoletaPago(Integer id) {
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

    public Boleta getBoletaId() {
        return boletaId;
    }

    public void setBoletaId(Boleta boletaId) {
        this.boletaId = boletaId;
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

    // A null id gives 0, otherwise the Integer's own hash, so id 15 gives 15.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BoletaPago)) {
            return false;
        }
        BoletaPago other = (BoletaPago) object;
        // Equal when both ids are null or the ids match, so two payments with id 15 are equal
        // whatever importe each holds.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.BoletaPago[ id=" + id + " ]";
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion) {
        this.fechaCancelacion = fechaCancelacion;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }
    
}
