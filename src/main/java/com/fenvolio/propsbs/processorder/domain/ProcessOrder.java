/*
 * Maps one row of procesar as a process order and presents it to payment code through Bill. In
 * that role getTotal, getPaid, getFolio and getHolder return the total, the partial payment, the
 * id and the client. Lines and images are saved and deleted along with the order through cascading
 * lists, while payments are only reachable through their list. An @Version column guards against
 * concurrent updates, and identity and equality rest on the generated id.
 */
package com.fenvolio.propsbs.processorder.domain;

import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.FolioHolder;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.processorder.api.OrderStatus;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A process (workshop) order of a client: its lines go through process services until delivery;
 * it is paid through apartado.ProcessPayment as a Bill. The folio is the id.
 */
@Entity
@Table(name = "procesar")
@XmlRootElement
public class ProcessOrder implements Bill, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * With allocationSize 1 each order takes one sequence value, and the id stays null until
     * persisted. Because getFolio returns the id, the folio is also null before then.
     */
    @SequenceGenerator(name = "procesar_seq", sequenceName = "procesar_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "procesar_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * JPA increments this on every update and rejects a flush whose version is stale with an
     * optimistic lock failure. There is no setter, so only the provider changes it.
     */
    @Version
    @Column(name = "version")
    private long version;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date create;
    @Column(name = "fecha_entrega")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    /**
     * The column stores the constant's name, so renaming an OrderStatus constant leaves existing
     * rows unreadable. Length 15 fits the longest current name, DELIVERED, at nine characters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estatus", length = 15)
    private OrderStatus status;
    /**
     * Read and written through Bill's isClosed and setClosed. Being a primitive, it is false until
     * set.
     */
    @Column(name = "pagado")
    private boolean closed;
    @Column(name = "total")
    private BigDecimal total;
    /**
     * getPaid returns this unchanged, so it is null rather than zero until setPartialPayment is
     * called or the column holds a value.
     */
    @Column(name = "abono")
    private BigDecimal partialPayment;
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne
    private Cliente clientId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne
    private Sucursal branchId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne
    private Usuario createBy;
    /** Lines added to or removed from this list are inserted or deleted with the order. */
    @OneToMany(mappedBy = "processOrderId", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<ProcessOrderLine> processOrderLineList = new ArrayList<>();
    /** Images added to or removed from this list are inserted or deleted with the order. */
    @OneToMany(mappedBy = "processOrderId", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<ProcessOrderImage> processOrderImageList = new ArrayList<>();
    /**
     * There is no cascade here, so payments are not saved or deleted with the order and must be
     * persisted on their own. Each payment's processOrderId, not this list, writes the foreign
     * key.
     */
    @OneToMany(mappedBy = "processOrderId")
    private List<ProcessOrderPayment> processOrderPaymentList = new ArrayList<>();

    public ProcessOrder() {
    }

    public ProcessOrder(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getVersion() {
        return version;
    }

    public Date getCreate() {
        return create;
    }

    public void setCreate(Date create) {
        this.create = create;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getTotalAmount() {
        return total;
    }

    public void setPartialPayment(BigDecimal partialPayment) {
        this.partialPayment = partialPayment;
    }

    public BigDecimal getPartialPayment() {
        return partialPayment;
    }

    public Cliente getClientId() {
        return clientId;
    }

    public void setClientId(Cliente clientId) {
        this.clientId = clientId;
    }

    public Sucursal getBranchId() {
        return branchId;
    }

    public void setBranchId(Sucursal branchId) {
        this.branchId = branchId;
    }

    public Usuario getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Usuario createBy) {
        this.createBy = createBy;
    }

    /**
     * Returns the live list, not a copy. Removing a line from it deletes the row on flush. A new
     * line also needs setProcessOrderId(this), because that field owns the foreign key.
     */
    public List<ProcessOrderLine> getProcessOrderLineList() {
        return processOrderLineList;
    }

    public List<ProcessOrderImage> getProcessOrderImageList() {
        return processOrderImageList;
    }

    public List<ProcessOrderPayment> getProcessOrderPaymentList() {
        return processOrderPaymentList;
    }

    /* implements Bill */

    @Override
    public BigDecimal getTotal() {
        return total;
    }

    @Override
    public BigDecimal getPaid() {
        return partialPayment;
    }

    @Override
    public FolioHolder getHolder() {
        return clientId;
    }

    @Override
    public Integer getFolio() {
        return id;
    }

    @Override
    public Factura getInvoice() {
        // Always returns null: nothing in this entity links it to a Factura.
        return null;
    }

    @Override
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public int hashCode() {
        // Before an id is assigned, every order hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessOrder)) {
            return false;
        }
        ProcessOrder other = (ProcessOrder) object;
        // Two orders with null ids compare equal, so unsaved orders collapse into one entry in a
        // hash set.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.processorder.domain.ProcessOrder[ id=" + id + " ]";
    }
}
