/*
 * Holds one listed document for balance views: its type and id, branch, client, serie and folio,
 * date, notes, and monetary amounts. Identity is the pair of tipo and id. Two summaries with the
 * same id but different tipo stay distinct in sets and maps, and both equals and hashCode use
 * exactly those two fields. Derived values are the printed folio and the two-decimal outstanding
 * balance.
 */
package com.fenvolio.propsbs.balance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Objects;

public class SaleSummary implements Serializable {
    
    /**
     * Fixed so serialized instances stay readable while the field layout matches.
     */
    private static final long serialVersionUID = 8191014785984066419L;
    
    /**
     * The tipo value that isSale tests for.
     */
    private static final String SALE = "sale";
    
    private Integer id;
    private Integer sucursalId;
    private String clientName;
    private String observacion;
    private String remark;
    private String extraNote;
    private String serie;
    private Integer folio;
    
    private Date saleDate;

    private BigDecimal subtotal;
    
    private BigDecimal total;
    /**
     * Subtracted from total in getBalance.
     */
    private BigDecimal abono;
    
    /**
     * Together with id, this forms the identity used by equals and hashCode.
     */
    private String tipo;
    private Integer clientId;

    public SaleSummary() {
    }
    
    /**
     * The argument order differs from the field order, with tipo first and the three amounts last.
     * Several neighbouring arguments share a type, so a swap would compile without error.
     */
    public SaleSummary(String tipo, Integer id, Integer sucursalId, Integer clientId, Date saleDate, 
            String clientName, String observacion, String remark, String extraNote, String serie, 
            Integer folio, BigDecimal subtotal, BigDecimal total, BigDecimal abono) {
        this.tipo = tipo;
        this.id = id;
        this.sucursalId = sucursalId;
        this.clientId = clientId;
        this.saleDate = saleDate;
        this.clientName = clientName;
        this.observacion = observacion;
        this.remark = remark;
        this.extraNote = extraNote;
        this.serie = serie;
        this.folio = folio;
        this.subtotal = subtotal;
        this.total = total;
        this.abono = abono;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservation(String observacion) {
        this.observacion = observacion;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Integer getFolio() {
        return folio;
    }

    public void setFolio(Integer folio) {
        this.folio = folio;
    }

    public Date getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(Date saleDate) {
        this.saleDate = saleDate;
    }
    
    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getAbono() {
        return abono;
    }

    public void setAbono(BigDecimal abono) {
        this.abono = abono;
    }

    /**
     * Built from the same two fields as equals, so equal summaries hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 13 * hash + Objects.hashCode(this.id);
        hash = 13 * hash + Objects.hashCode(this.tipo);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SaleSummary other = (SaleSummary) obj;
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
        // Shows only the id, so summaries of different tipo with the same id print alike.
        return "id:" + this.id;
    }

    /**
     * Serie "A" with folio 15 gives "A-15". A null folio gives an empty string whatever the serie.
     */
    public String getFullFolio() {
        if (folio == null) return "";
        return serie + "-" + folio;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }
    
    /**
     * Needs tipo to be set; a null tipo throws NullPointerException.
     */
    public boolean isSale() {
        return tipo.equals(SALE);
    }
    
    /**
     * Both amounts are rounded to two decimals HALF_UP before subtracting. For example, a total of
     * 100.005 becomes 100.01 and an abono of 40.004 becomes 40.00, so the balance is 60.01. A null
     * total gives zero.
     */
    public BigDecimal getBalance() {
        if (total == null) {
            return BigDecimal.ZERO;
        }
        return total.setScale(2, RoundingMode.HALF_UP).subtract(abono.setScale(2, RoundingMode.HALF_UP));
    }

    public String getExtraNote() {
        return extraNote;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }
}
