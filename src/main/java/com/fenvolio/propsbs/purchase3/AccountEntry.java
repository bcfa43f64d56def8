/*
 * Holds one row of a supplier account statement: a dated movement with its kind, operation,
 * branch, supplier, user, description and signed total, plus a running balance. A row is built in
 * one of two ways. It can be an opening 'balance to date' row with a zero total, or a row with
 * every value supplied. computeBalance then fills saldo from the previous row's balance, so rows
 * must be walked in order for each balance to be right. Identity rests only on id and sucursalId.
 */
package com.fenvolio.propsbs.purchase3;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AccountEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Private, so the opening row's kind and operation come only from the one-argument constructor
     * or the setters.
     */
    private static final String BALANCE_TO_DATE = "balance to date";
    public static final String PURCHASE = "purchase";
    public static final String DEBIT_NOTE = "debit note";
    public static final String PURCHASE_TYPE = "purchase";
    public static final String DEBIT_NOTE_TYPE = "debit note";
    public static final String CANCELED = "canceled";
    public static final String PAY = "pay";
    private Date fecha;
    private String tipo;
    private String operacion;
    private Integer id;
    private Integer sucursalId;
    private Integer supplierId;
    private String usuario;
    private String description;
    private Boolean tieneNota;
    private BigDecimal total;
    private String nombre;
    private String notes;
    /**
     * Running balance; stays null until computeBalance is called on this row.
     */
    private BigDecimal saldo;

    /**
     * Opening-balance row: id, branch and supplier stay null, so toString prints empty text and
     * any two such rows compare equal.
     */
    public AccountEntry(Date fecha) {
        this.fecha = fecha;
        tipo = BALANCE_TO_DATE;
        operacion = BALANCE_TO_DATE;
        total = BigDecimal.ZERO;
        tieneNota = false;
    }

    public AccountEntry(Date fecha, String tipo, String operacion, Integer id, Integer sucursalId, Integer supplierId, String usuario,
                        String description, Boolean tieneNota, BigDecimal total, String nombre, String notes) {
        this.fecha = fecha;
        this.tipo = tipo;
        this.operacion = operacion;
        this.id = id;
        this.sucursalId = sucursalId;
        this.supplierId = supplierId;
        this.usuario = usuario;
        this.description = description;
        this.tieneNota = tieneNota;
        this.total = total;
        this.nombre = nombre;
        this.notes = notes;
    }

    public Integer getId() {
        return id;
    }
    
    public void setId(Integer value) {
        id = value;
    }
    
    public Integer getSucursalId() {
        return sucursalId;
    }
    
    public void setSucursalId(Integer value) {
        sucursalId = value;
    }
    
    public String getKind() {
        return tipo;
    }
    
    public void setTipo(String value) {
        tipo = value;
    }
    
    public String getUsuario() {
        return usuario;
    }
    
    public void setUsuario(String value) {
        usuario = value;
    }
    
    public Date getFecha() {
        return fecha;
    }
    
    public void setFecha(Date value) {
        fecha = value;
    }
    
    public String getDisplayDescription() {
        // Appends three asterisks when the row is flagged as having a note, e.g. 'Invoice 12'
        // becomes 'Invoice 12***'.
        if (tieneNota) {
            return description + "***";
        }
        return description;
    }
    
    public void setDescription(String value) {
        description = value;
    }
    
    public BigDecimal getTotal() {
        return total;
    }
    
    public void setTotal(BigDecimal value) {
        total = value;
    }
    
    @Override
    public int hashCode() {
        // Sums the hashes of the same two fields that equals compares, so equal rows share a hash;
        // a null field adds 0.
        int hash = 0;
        hash = hash + ((this.id != null) ? this.id.hashCode() : 0);
        hash = hash + ((this.sucursalId != null) ? this.sucursalId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AccountEntry)) {
            return false;
        }
        AccountEntry other = (AccountEntry) object;
        // Two null ids count as a match; a null id against a set one does not.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        if ((this.sucursalId == null && other.sucursalId != null) || (this.sucursalId != null && !this.sucursalId.equals(other.sucursalId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // An id of -1, or none as on the opening-balance row, prints as empty text.
        if (id == null || id.intValue() == -1) {
            return "";
        }
        return "id:" + id + ", suc:" + sucursalId;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Zero is not above zero, so a zero total falls on the negative side.
     */
    private boolean hasPositiveTotal() {
        return (total.compareTo(BigDecimal.ZERO) > 0);
    }

    /**
     * Returns the total only when it is above zero, else null; e.g. 150 gives 150, while -40 or 0
     * gives null.
     */
    public BigDecimal getPositiveTotal() {
        if (hasPositiveTotal()) {
            return total;
        }
        return null;
    }

    /**
     * Counterpart of getPositiveTotal: returns the total when it is zero or below, else null, so
     * each row fills exactly one of the two.
     */
    public BigDecimal getNegativeTotal() {
        if (!hasPositiveTotal()) {
            return total;
        }
        return null;
    }

    public Boolean getTieneNota() {
        return tieneNota;
    }

    public void setTieneNota(Boolean value) {
        tieneNota = value;
    }

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Integer value) {
        supplierId = value;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public String getOperacion() {
        return operacion;
    }

    public void setOperacion(String value) {
        operacion = value;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String value) {
        nombre = value;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String value) {
        notes = value;
    }

    /**
     * Adds this row's total to the previous balance and stores the sum; e.g. previous 100 and
     * total -30 give saldo 70. Both previousBalance and total must be non-null.
     */
    public BigDecimal computeBalance(BigDecimal previousBalance) {
        saldo = previousBalance.add(total);
        return saldo;
    }
}
