/*
 * Maps one row of procesar_det_proceso: one process service applied to an order line, with cost,
 * quantity, note, a nullable revise flag, a creation time and the creating user. The record writes
 * its own link to the line through processOrderLineId, but exposes only a setter for it, so the
 * line is reached from the other side. Identity and equality rest on the generated id.
 */
package com.fenvolio.propsbs.processorder.domain;

import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.processservice.domain.ProcessService;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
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

/**
 * A process service applied to an order line, with its cost and quantity; revise (column
 * supervisado) is set once the line has passed that step.
 */
@Entity
@Table(name = "procesar_det_proceso")
@XmlRootElement
public class ProcessOrderLineProcessService implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * With allocationSize 1 each record takes one sequence value, and the id stays null until
     * persisted.
     */
    @SequenceGenerator(name = "procesar_det_proceso_seq", sequenceName = "procesar_det_proceso_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "procesar_det_proceso_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * Cost and quantity are kept as separate values, and this entity computes no product of them.
     */
    @Column(name = "costo")
    private BigDecimal cost;
    @Column(name = "cantidad")
    private BigDecimal quantity;
    @Column(name = "observacion")
    private String observation;
    /**
     * As a Boolean wrapper this has three states: null, true and false. Unboxing a null throws
     * NullPointerException, so test it with Boolean.TRUE.equals.
     */
    @Column(name = "supervisado")
    private Boolean revise;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date create;
    /**
     * This is the owning side that writes procesar_det_id. Without a getter, code holding only
     * this record cannot navigate to its line.
     */
    @JoinColumn(name = "procesar_det_id", referencedColumnName = "id")
    @ManyToOne
    private ProcessOrderLine processOrderLineId;
    /**
     * The service this record applies, which may differ from the single service held in the line's
     * processServiceId.
     */
    @JoinColumn(name = "proceso_id", referencedColumnName = "id")
    @ManyToOne
    private ProcessService processServiceId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne
    private Usuario createBy;

    public ProcessOrderLineProcessService() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public Boolean getRevise() {
        return revise;
    }

    public void setRevise(Boolean revise) {
        this.revise = revise;
    }

    public Date getCreate() {
        return create;
    }

    public void setCreate(Date create) {
        this.create = create;
    }

    /**
     * Must be called with the line whenever the record is added to that line's list. Otherwise
     * procesar_det_id is left unset when the cascade persists it.
     */
    public void setProcessOrderLineId(ProcessOrderLine processOrderLineId) {
        this.processOrderLineId = processOrderLineId;
    }

    public ProcessService getProcessServiceId() {
        return processServiceId;
    }

    public void setProcessServiceId(ProcessService processServiceId) {
        this.processServiceId = processServiceId;
    }

    public Usuario getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Usuario createBy) {
        this.createBy = createBy;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessOrderLineProcessService)) {
            return false;
        }
        ProcessOrderLineProcessService other = (ProcessOrderLineProcessService) object;
        // Null ids compare equal, so unsaved records all match each other and hash to 0.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.processorder.domain.ProcessOrderLineProcessService[ id=" + id + " ]";
    }
}
