/*
 * Maps one row of procesar_det: a product with quantity, two measures, unit price and note, the
 * order it belongs to, and its per-service records. processServiceId holds a single service,
 * separate from the list of per-service records. The line writes its own link to the order, and
 * each per-service record writes its link back to the line, so both sides must be set when rows
 * are added. An @Version column guards against concurrent edits, and identity and equality rest on
 * the generated id.
 */
package com.fenvolio.propsbs.processorder.domain;

import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.processservice.domain.ProcessService;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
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
 * A line of a process order: a product with quantity and two measures, the process service it
 * is at now, and the services it goes through.
 */
@Entity
@Table(name = "procesar_det")
@XmlRootElement
public class ProcessOrderLine implements Serializable {

    private static final long serialVersionUID = 1L;
    @SequenceGenerator(name = "procesar_det_seq", sequenceName = "procesar_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "procesar_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * The provider increments this on each update, and a stale copy fails to flush with an
     * optimistic lock error. There is no setter.
     */
    @Version
    @Column(name = "version")
    private long version;
    /**
     * All amounts are BigDecimal and stay null until set. BigDecimal.equals treats 2.0 and 2.00 as
     * different, so compare amounts with compareTo.
     */
    @Column(name = "cantidad")
    private BigDecimal quantity;
    @Column(name = "medida_1")
    private BigDecimal measure1;
    @Column(name = "medida_2")
    private BigDecimal measure2;
    @Column(name = "observacion")
    private String observation;
    @Column(name = "precio_unit")
    private BigDecimal unitPrice;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date create;
    /**
     * This is the owning side of the order relation, so procesar_id is written from this field.
     * Adding the line only to the order's list leaves the column empty.
     */
    @JoinColumn(name = "procesar_id", referencedColumnName = "id")
    @ManyToOne
    private ProcessOrder processOrderId;
    /**
     * Unlike the per-service list, this holds exactly one service, or none when null.
     */
    @JoinColumn(name = "proceso_id", referencedColumnName = "id")
    @ManyToOne
    private ProcessService processServiceId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne
    private Producto productId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne
    private Usuario createBy;
    /** Services added to or removed from this list are inserted or deleted with the line. */
    @OneToMany(mappedBy = "processOrderLineId", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<ProcessOrderLineProcessService> processOrderLineProcessServiceList = new ArrayList<>();

    public ProcessOrderLine() {
    }

    public ProcessOrderLine(Integer id) {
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

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getMeasure1() {
        return measure1;
    }

    public void setMeasure1(BigDecimal measure1) {
        this.measure1 = measure1;
    }

    public BigDecimal getMeasure2() {
        return measure2;
    }

    public void setMeasure2(BigDecimal measure2) {
        this.measure2 = measure2;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Date getCreate() {
        return create;
    }

    public void setCreate(Date create) {
        this.create = create;
    }

    public ProcessOrder getProcessOrderId() {
        return processOrderId;
    }

    public void setProcessOrderId(ProcessOrder processOrderId) {
        this.processOrderId = processOrderId;
    }

    public ProcessService getProcessServiceId() {
        return processServiceId;
    }

    public void setProcessServiceId(ProcessService processServiceId) {
        this.processServiceId = processServiceId;
    }

    public Producto getProductId() {
        return productId;
    }

    public void setProductId(Producto productId) {
        this.productId = productId;
    }

    public Usuario getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Usuario createBy) {
        this.createBy = createBy;
    }

    /**
     * Returns the live list. Each new element also needs setProcessOrderLineId(this), because its
     * field writes procesar_det_id. Removing an element deletes its row on flush.
     */
    public List<ProcessOrderLineProcessService> getProcessOrderLineProcessServiceList() {
        return processOrderLineProcessServiceList;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessOrderLine)) {
            return false;
        }
        ProcessOrderLine other = (ProcessOrderLine) object;
        // Unsaved lines with null ids compare equal and hash to 0, so keep them out of sets until
        // persisted.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.processorder.domain.ProcessOrderLine[ id=" + id + " ]";
    }
}
