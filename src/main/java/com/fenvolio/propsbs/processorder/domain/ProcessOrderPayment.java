/*
 * JPA entity for the procesar_pago table that ties a payment (Pago) to a process order, with an
 * amount and the timestamps and users of creation, modification and cancellation. The id is drawn
 * from a database sequence when the entity is persisted, and every association is a lazy
 * many-to-one join. Equality and hash code depend only on the id, so an instance's hash changes
 * once persistence assigns its id.
 */
package com.fenvolio.propsbs.processorder.domain;

import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Usuario;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Entity
@Table(name = "procesar_pago")
@XmlRootElement
public class ProcessOrderPayment implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Maps the importe column; nothing here forces it non-null or sets its scale.
     */
    @Column(name = "importe")
    private BigDecimal amount;
    /**
     * With allocationSize 1, each new row takes exactly one value from procesar_pago_seq, so ids
     * follow the sequence one to one with no preallocated block.
     */
    @SequenceGenerator(name = "procesar_pago_seq", sequenceName = "procesar_pago_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "procesar_pago_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * The three date columns keep date and time of day because of TIMESTAMP.
     */
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date create;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modify;
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date canceled;
    /**
     * Lazy joins load the Pago, order and users only when first read, so reading them without an
     * open persistence context may fail.
     */
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Pago paymentId;
    @JoinColumn(name = "procesar_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ProcessOrder processOrderId;
    /**
     * Three separate join columns point at the same users table, one each for cancel, create and
     * modify.
     */
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario canceledBy;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario createBy;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modifyBy;

    /**
     * No-argument constructor that JPA needs in order to build instances when loading rows.
     */
    public ProcessOrderPayment() {
    }

    /**
     * Sets only the key; amount, dates and associations stay null.
     */
    public ProcessOrderPayment(Integer id) {
        this.id = id;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getCreate() {
        return create;
    }

    public void setCreate(Date create) {
        this.create = create;
    }

    public Date getModify() {
        return modify;
    }

    public void setModify(Date modify) {
        this.modify = modify;
    }

    public Date getCanceled() {
        return canceled;
    }

    public void setCanceled(Date canceled) {
        this.canceled = canceled;
    }

    public Pago getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Pago paymentId) {
        this.paymentId = paymentId;
    }

    public ProcessOrder getProcessOrderId() {
        return processOrderId;
    }

    public void setProcessOrderId(ProcessOrder processOrderId) {
        this.processOrderId = processOrderId;
    }

    public Usuario getCanceledBy() {
        return canceledBy;
    }

    public void setCanceledBy(Usuario canceledBy) {
        this.canceledBy = canceledBy;
    }

    public Usuario getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Usuario createBy) {
        this.createBy = createBy;
    }

    public Usuario getModifyBy() {
        return modifyBy;
    }

    public void setModifyBy(Usuario modifyBy) {
        this.modifyBy = modifyBy;
    }

    @Override
    public int hashCode() {
        // A null id gives hash 0, which matches equals treating two null ids as equal.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProcessOrderPayment)) {
            return false;
        }
        ProcessOrderPayment other = (ProcessOrderPayment) object;
        // Trace: both ids null falls through to true; this null and other 5 returns false; this 5
        // and other null returns false because 5.equals(null) is false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so no lazy association is loaded.
        return "com.fenvolio.propsbs.persist.ProcesarPago[ id=" + id + " ]";
    }
}
