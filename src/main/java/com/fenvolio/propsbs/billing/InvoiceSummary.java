/*
 * Holds seven header values of an invoice as plain mutable fields with no logic.
 */
package com.fenvolio.propsbs.billing;

import java.math.BigDecimal;
import java.util.Date;

public class InvoiceSummary {
	private String name;
	private String type;
	private Date issueDate;
	private Integer id;
	private String status;
	/**
	 * An exact BigDecimal; no scale or rounding is imposed.
	 */
	private BigDecimal total;
	/**
	 * The client is plain text here, whereas Invoice keeps both an id and a name.
	 */
	private String client;
	
	/**
	 * Arguments are stored as given, in declaration order. name and type are adjacent Strings that
	 * a caller could swap unnoticed.
	 */
	public InvoiceSummary(String name, String type, Date issueDate, Integer id, String status, BigDecimal total, String client){
		this.name=name;
		this.type=type;
		this.issueDate=issueDate;
		this.id=id;
		this.status=status;
		this.total=total;
		this.client=client;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}
	
}
