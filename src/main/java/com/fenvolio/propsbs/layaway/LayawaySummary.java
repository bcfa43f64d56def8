/*
 * Holds one layaway's row for listings: folio code, start and end dates, status, comment, total
 * and amount paid, with the balance derived from the last two. Equality and hash code depend only
 * on the code.
 */
package com.fenvolio.propsbs.layaway;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

public class LayawaySummary implements Serializable {
    private static final long serialVersionUID = 1L;
    	
	private Integer code;
	private Date startDate;
	private Date endDate;
	private String status;
	private String comment;	
	private BigDecimal total;
    private BigDecimal paid;
	
	public LayawaySummary(Integer code, Date startDate, Date endDate, String status, String comment, BigDecimal total, BigDecimal paid) {
		this.code = code;
		this.startDate = startDate;
		this.endDate = endDate;
		this.status = status;
		this.comment = comment;
		this.total = total;
		this.paid = paid;
	}
	
	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}
	
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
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
	 * total minus paid, for example 500 - 120 = 380; both must be non-null.
	 */
	public BigDecimal getBalance() {
		return total.subtract(paid);
	}
	
	@Override
    public int hashCode() {		
		// Only the code is hashed, matching equals; a null code hashes to 497.
		return 71 * 7 + Objects.hashCode(this.code);
	}
    
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LayawaySummary)) {
            return false;
        } else {
            LayawaySummary tmp = (LayawaySummary)obj;
            
            // Two summaries are equal when their codes are equal or both null, whatever their
            // other fields hold.
            if (this.code == null && tmp.code != null) {
                return false;
            } else if (this.code != null && !this.code.equals(tmp.code)) {
                return false;
            }            
            
            return true;
        }
    }
}
