/*
 * Carries one invoice's header data as plain mutable values, all set by the constructor and
 * changed one at a time through setters. Nothing is validated. The only derived value is the serie
 * and folio joined by getSerieFolio.
 */
package com.fenvolio.propsbs.billing;

import java.math.BigDecimal;
import java.util.Date;

public class Invoice {
	/**
	 * Every field uses a boxed or reference type, so any of them may be null, including id.
	 */
	private Integer id;
	private Date issueDate;
	/**
	 * Kept apart from issueDate. The two may differ, and either may be null.
	 */
	private Date stampDate;
	private Integer clientId;
	private String clientName;
	private String receiverRfc;
	private String uuid;
	private String status;
	private String serie;
	private Integer folio;
	/**
	 * BigDecimal keeps the exact amount and scale it is given; nothing here rounds it.
	 */
	private BigDecimal total;
	private String type;
	private String origin;
	private String issuerRfc;
	private String saleCondition;
	/**
	 * A Boolean wrapper, so it has three states: true, false, or null when never set.
	 */
	private Boolean pagada;
	private Date fechaPago;
	private String formaPago;
	private String metodoPago;
	private String xmlVersion;
	
	/**
	 * Takes all twenty values in field order and stores them as given, with no null or range
	 * checks. Several Strings and Dates sit next to each other in the signature, so callers must
	 * keep the argument order exactly.
	 */
	public Invoice(Integer id, Date issueDate, Date stampDate, Integer clientId, 
			String clientName, String receiverRfc, String uuid, String status, 
			String serie, Integer folio, BigDecimal total, String type, String origin, 
			String issuerRfc, String saleCondition, Boolean pagada, Date fechaPago, 
			String formaPago, String metodoPago, String xmlVersion) {
		this.id = id;
		this.issueDate = issueDate;
		this.stampDate = stampDate;
		this.clientId = clientId;
		this.clientName = clientName;
		this.receiverRfc = receiverRfc;
		this.uuid = uuid;
		this.status = status;
		this.serie = serie;
		this.folio = folio;
		this.total = total;
		this.type = type;
		this.origin = origin;
		this.issuerRfc = issuerRfc;
		this.saleCondition = saleCondition;
		this.pagada = pagada;
		this.fechaPago = fechaPago;
		this.formaPago = formaPago;
		this.metodoPago = metodoPago;
		this.xmlVersion = xmlVersion;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	public Date getStampDate() {
		return stampDate;
	}

	public void setStampDate(Date stampDate) {
		this.stampDate = stampDate;
	}

	public Integer getClientId() {
		return clientId;
	}

	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getReceiverRfc() {
		return receiverRfc;
	}

	public void setReceiverRfc(String receiverRfc) {
		this.receiverRfc = receiverRfc;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getIssuerRfc() {
		return issuerRfc;
	}

	public void setIssuerRfc(String issuerRfc) {
		this.issuerRfc = issuerRfc;
	}

	public String getSaleCondition() {
		return saleCondition;
	}

	public void setSaleCondition(String saleCondition) {
		this.saleCondition = saleCondition;
	}
	
	/**
	 * Joins the two by string concatenation with no separator: serie "A" and folio 125 give
	 * "A125". A null part is written as the text null, so a missing serie with folio 125 gives
	 * "null125".
	 */
	public String getSerieFolio(){
		return serie+folio;
	}

	public Boolean getPagada() {
		return pagada;
	}

	public void setPagada(Boolean pagada) {
		this.pagada = pagada;
	}

	public Date getFechaPago() {
		return fechaPago;
	}

	public void setFechaPago(Date fechaPago) {
		this.fechaPago = fechaPago;
	}

	public String getFormaPago() {
		return formaPago;
	}

	public void setFormaPago(String formaPago) {
		this.formaPago = formaPago;
	}

	public String getMetodoPago() {
		return metodoPago;
	}

	public void setMetodoPago(String metodoPago) {
		this.metodoPago = metodoPago;
	}

	public String getXmlVersion() {
		return xmlVersion;
	}

	public void setXmlVersion(String xmlVersion) {
		this.xmlVersion = xmlVersion;
	}
	
}
