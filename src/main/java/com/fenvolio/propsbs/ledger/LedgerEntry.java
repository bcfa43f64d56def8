/*
 * Holds one row of a supplier account statement, either a purchase or another type such as a
 * payment, with its branch, supplier, status, payment form and total. cargo and abono split the
 * total into charge and credit columns by type. updateBalance chains entries into a running
 * balance when called in order, with each call taking the saldo returned by the entry before it.
 * Identity for equals and hashCode is the pair of id and branch id.
 */
package com.fenvolio.propsbs.ledger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class LedgerEntry implements Serializable {

    private static final long serialVersionUID = 1L;
    private Date date;
    private String tipo;
    private Integer id;
    private Integer branchId;
    private Integer providerId;
    private String estatus;
    private String usuario;
    private String remarks;
    private String formaDePago;
    private boolean tieneNota;
    private BigDecimal total;
    /**
     * Running balance after this entry; it stays null until updateBalance is called.
     */
    private BigDecimal saldo;
    
    /**
     * A null tieneNota argument leaves the flag false until setTieneNota is called.
     */
    public LedgerEntry(
            Date date,
            String tipo,
            Integer id, 
            Integer branchId, 
            Integer providerId,
            String estatus,
            String usuario,
            String remarks,
            String formaDePago,
            Boolean tieneNota,
            BigDecimal total
    ) {
        this.date = date;
        this.tipo = tipo;
        this.id = id;
        this.branchId = branchId;
        this.providerId = providerId;
        this.estatus = estatus;
        this.usuario = usuario;
        this.remarks = remarks;
        this.formaDePago = formaDePago;
        this.tieneNota = Boolean.TRUE.equals(tieneNota);
        this.total = total;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSucursalId() {
        return this.branchId;
    }

    public void setSucursalId(Integer branchId) {
        this.branchId = branchId;
    }

    public String getTipo() {
        return this.tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Only entries of type "pay" that carry a note get the "(NC) " prefix; other entries with a
     * note show the bare status.
     */
    public String getEstatus() {
        if (tipo.equals("pay") && tieneNota) {
            return "(NC) " + estatus;
        } else {
            return this.estatus;
        }
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public Date getFecha() {
        return this.date;
    }

    public void setFecha(Date date) {
        this.date = date;
    }
    
    /**
     * Unlike getEstatus, this adds the "(NCC)" prefix for any entry with a note, whatever its
     * type, and without a separating space.
     */
    public String getFormaDePago() {
        if (tieneNota) {
            return "(NCC)" + formaDePago;
        }
        return this.formaDePago;
    }

    public void setFormaDePago(String formaDePago) {
        this.formaDePago = formaDePago;
    }

    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * Sums the hashes of id and branchId, so entries that equals treats as equal (it compares
     * exactly these two fields) also hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        hash += (branchId != null ? branchId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LedgerEntry)) {
            return false;
        }
        LedgerEntry other = (LedgerEntry) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        if ((this.branchId == null && other.branchId != null) || (this.branchId != null && !this.branchId.equals(other.branchId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // An id of -1 renders as an empty string.
        if(id.intValue()==-1){
            return "";
        }
        
        return "id:" + id + ", suc:" + branchId;
    }
    
    public String tipo(){
        return tipo;
    }
    
    private boolean isPurchase() {
        return tipo.equals("purchase");
    }
    
    /**
     * Exactly one of cargo and abono returns the total: purchases count as charges and every other
     * type as a credit, and the other method returns null.
     */
    public BigDecimal cargo(){
        if(isPurchase()){
            return total;
        }
        return null;
    }
    
    public BigDecimal abono(){
        if(!isPurchase()){
            return total;
        }
        return null;
    }
    
    public boolean isPurchaseType(){
        return tipo.equals("purchase");
    }
    
    public boolean esPago(){
        return tipo.equals("pay");
    }

    public boolean getTieneNota() {
        return tieneNota;
    }

    public void setTieneNota(boolean tieneNota) {
        this.tieneNota = tieneNota;
    }

    public Integer getProveedorId() {
        return providerId;
    }
    
    public void setProveedorId(Integer providerId) {
        this.providerId = providerId;
    }
    
    public BigDecimal getSaldo() {
        return this.saldo;
    }

    /**
     * Adds a purchase total to the incoming balance and subtracts a positive non-purchase total,
     * while a non-purchase with a zero or negative total carries the balance through unchanged.
     * Example: from 100, a purchase of 40 gives 140, a payment of 30 then gives 110, and a payment
     * of 0 leaves 110.
     */
    public BigDecimal updateBalance(BigDecimal saldo) {
        if (isPurchase() || abono().compareTo(BigDecimal.ZERO) > 0) {
            if (cargo() != null) {
                this.saldo = saldo.add(cargo());
            } else {
                this.saldo = saldo.subtract(abono());
            }
            return this.saldo;
        } else {
            this.saldo = saldo;
            return saldo;
        }
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

}
