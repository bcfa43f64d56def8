/*
 * Serializable row holding a layaway's id, dates, observation, customer name, total and paid
 * amount; its identity rests on the id alone.
 */
package com.fenvolio.propsbs.layaway;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

public class LayawayRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer apartadoId;

    private Date date;

    private Date dueDate;

    private String observation;

    private String nombreCliente;

    private BigDecimal total;

    private BigDecimal paid;

    public LayawayRecord(Integer apartadoId, Date date, Date dueDate, String observation, String nombreCliente, BigDecimal total, BigDecimal paid) {
        this.apartadoId = apartadoId;
        this.date = date;
        this.dueDate = dueDate;
        this.observation = observation;
        this.nombreCliente = nombreCliente;
        this.total = total;
        this.paid = paid;
    }

    public Integer getApartadoId() {
        return apartadoId;
    }

    public void setApartadoId(Integer apartadoId) {
        this.apartadoId = apartadoId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public String getNombreCliente() {
        return nombreCliente;
    }

    public void setNombreCliente(String nombreCliente) {
        this.nombreCliente = nombreCliente;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getPaid() {
        return paid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    /**
     * Balance is total minus paid, so a total of 500 with 120 paid gives 380; both values must be
     * non-null.
     */
    public BigDecimal getBalance() {
        return this.total.subtract(this.paid);
    }

    @Override
    public int hashCode() {
        // Only apartadoId feeds the hash, matching equals, so records with the same id hash alike
        // whatever their amounts or dates.
        int hash = 7;
        hash = 71 * hash + Objects.hashCode(this.apartadoId);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null and accepts subclasses of LayawayRecord.
        if (!(obj instanceof LayawayRecord)) {
            return false;
        }
        LayawayRecord other = (LayawayRecord) obj;
        // Ids are compared so that null on both sides counts as equal, which makes two records
        // without an id equal; every other field is ignored.
        if ((this.apartadoId == null && other.apartadoId != null) || (this.apartadoId != null && !this.apartadoId.equals(other.apartadoId))) {
            return false;
        }
        return true;
    }
}
