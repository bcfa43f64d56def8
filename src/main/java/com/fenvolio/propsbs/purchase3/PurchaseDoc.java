/*
 * Carries one supplier document, a purchase or another kind named by tipo. It holds the reference,
 * branch, supplier, issue and due dates, series, notes, total and the amount paid so far (abono).
 * Instances are plain serializable values. Identity is the pair of tipo and id, so documents of
 * different kinds may share an id and still be distinct; e.g. a purchase with id 5 and a debit
 * note with id 5 are not equal.
 */
package com.fenvolio.propsbs.purchase3;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

public class PurchaseDoc implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TYPE_PURCHASE = "purchase";
    private String tipo;
    private Integer id;
    private String reference;
    private Integer sucursalId;
    private Integer supplierId;
    private Date fecha;
    private Date fechaVence;
    private String serie;
    private String notes;
    private BigDecimal total;
    private BigDecimal abono;

    /**
     * The no-argument constructor leaves every field null; tipo must be set before isPurchase is
     * called.
     */
    public PurchaseDoc() {}

    public PurchaseDoc(String tipo, Integer id, String reference, Integer sucursalId, Integer supplierId,
                       Date fecha, Date fechaVence, String serie, String notes, BigDecimal total, BigDecimal abono) {
        this.tipo = tipo;
        this.id = id;
        this.reference = reference;
        this.sucursalId = sucursalId;
        this.supplierId = supplierId;
        this.fecha = fecha;
        this.fechaVence = fechaVence;
        this.serie = serie;
        this.notes = notes;
        this.total = total;
        this.abono = abono;
    }

    @Override
    public int hashCode() {
        // Combines id and tipo with seed 7 and multiplier 13, the same two fields that equals
        // compares; Objects.hashCode makes a null field hash to 0.
        int hash = 7;
        hash = 13 * hash + Objects.hashCode(this.id);
        hash = 13 * hash + Objects.hashCode(this.tipo);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null)
            return false;
        // Exact class match, so a subclass instance never equals a PurchaseDoc, even with the same
        // tipo and id.
        if (getClass() != object.getClass())
            return false;
        PurchaseDoc other = (PurchaseDoc) object;
        // Objects.equals treats two null values as equal, so two documents with null tipo and null
        // id compare equal.
        if (!Objects.equals(this.tipo, other.tipo)) {
            return false;
        }
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        // Prints only the id, so documents of different kinds can print the same text.
        return "id:" + id;
    }
    
    public String getTipo() {
        return tipo;
    }
    
    public void setTipo(String value) {
        tipo = value;
    }
    
    public Integer getId() {
        return id;
    }
    
    public void setId(Integer value) {
        id = value;
    }
    
    public String getReference() {
        return reference;
    }
    
    public void setReference(String value) {
        reference = value;
    }
    
    public Integer getSucursalId() {
        return sucursalId;
    }
    
    public void setSucursalId(Integer value) {
        sucursalId = value;
    }
    
    public Integer getSupplierId() {
        return supplierId;
    }
    
    public void setSupplierId(Integer value) {
        supplierId = value;
    }
    
    public Date getFecha() {
        return fecha;
    }
    
    public void setFecha(Date value) {
        fecha = value;
    }
    
    public Date getFechaVence() {
        return fechaVence;
    }
    
    public void setFechaVence(Date value) {
        fechaVence = value;
    }
    
    public String getSerie() {
        return serie;
    }
    
    public void setSerie(String value) {
        serie = value;
    }
    
    public String getNotes() {
        return notes;
    }
    
    public void setNotes(String value) {
        notes = value;
    }
    
    public BigDecimal getTotal() {
        return total;
    }
    
    public void setTotal(BigDecimal value) {
        total = value;
    }
    
    public BigDecimal getAbono() {
        return abono;
    }
    
    public void setAbono(BigDecimal value) {
        abono = value;
    }
    
    /**
     * Calls equals on tipo against the literal 'purchase', so tipo must be non-null here; case and
     * spacing must match exactly.
     */
    public boolean isPurchase() {
        return tipo.equals(PurchaseDoc.TYPE_PURCHASE);
    }
}
