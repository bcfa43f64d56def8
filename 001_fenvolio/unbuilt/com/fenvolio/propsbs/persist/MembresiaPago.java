/*
 * Maps one row of membresia_pago, the part of a Pago applied to a Membresia, holding the amount in
 * importe plus creation, modification and cancellation stamps with the users behind them. It is
 * the owning side of the link to Membresia, so the membresia_id column is set through membresiaId,
 * and Membresia.getPaid sums importe over these rows. Several rows may point at one Pago, because
 * pagoId is many-to-one.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "membresia_pago")

@XmlRootElement
@NamedQueries({
        // Only lookups by id and by timestamp are declared; none filters by membership or by
        // payment.
        @NamedQuery(name = "MembresiaPago.findAll", query = "SELECT m FROM MembresiaPago m")
        , @NamedQuery(name = "MembresiaPago.findById", query = "SELECT m FROM MembresiaPago m WHERE m.id = :id")
        , @NamedQuery(name = "MembresiaPago.findByFecha", query = "SELECT m FROM MembresiaPago m WHERE m.fecha = :fecha")
        , @NamedQuery(name = "MembresiaPago.findByModificacion", query = "SELECT m FROM MembresiaPago m WHERE m.modificacion = :modificacion")})
public class MembresiaPago implements Serializable {

    private static final long serialVersionUID = 1L;
    // Amount of the payment credited to the membership; Membresia.getPaid adds it into the paid
    // total.
    @Column(name = "importe")
    private BigDecimal importe;
    // Generated key; equals and hashCode depend only on it.
    @Id
    @SequenceGenerator(name = "membresia_pago_seq", sequenceName = "membresia_pago_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "membresia_pago_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Owning side of Membresia.membresiaPagoList: setting this reference is what writes
    // membresia_id, and the list on Membresia is not used for that.
    @JoinColumn(name = "membresia_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Membresia membresiaId;
    // Many rows can share one Pago, so a single payment can be split across several memberships.
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Pago pagoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Cancellation time, paired with cancelaUid for the user who cancelled; Membresia.getPaid
    // reads only importe and does not consult this field.
    @Column(name = "cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date cancelacion;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;

    public MembresiaPago() {
    }

    public MembresiaPago(Integer id) {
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

    public Membresia getMembresiaId() {
        return membresiaId;
    }

    public void setMembresiaId(Membresia membresiaId) {
        this.membresiaId = membresiaId;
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

    // Depends on id alone so it stays consistent with equals; a null id gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MembresiaPago)) {
            return false;
        }
        MembresiaPago other = (MembresiaPago) object;
        // Two instances are equal when both ids are null or both hold equal values.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.MembresiaPago[ id=" + id + " ]";
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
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
