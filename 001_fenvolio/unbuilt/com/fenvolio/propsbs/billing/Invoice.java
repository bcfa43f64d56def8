/*
 * A plain mutable record of one invoice: identifiers, issue and cancel dates, issuer and receiver
 * tax ids, series and folio, total, type, payment fields and version strings. The constructor
 * fills every field at once, and each field can then be read or replaced on its own through its
 * getter and setter. Nothing is validated or derived on the way in, so any field may be null. The
 * only computed value is the combined series-plus-folio label.
 */
package com.fenvolio.propsbs.billing;

import java.math.BigDecimal;
import java.util.Date;

/* Generic invoice */
public class Invoice {
	private Integer id;
	private Date date;
	private Date cancelDate;
	private Integer sequence;
	private String rfcEmisor;
	private String rfcReceptor;
	private String uuid;
	/**
	 * Kept apart from xmlVersion; the two are set independently and nothing keeps them in
	 * agreement.
	 */
	private String cfdiVersion;
	private String serie;
	private Integer folio;
	private BigDecimal total;
	private String type;
	/**
	 * These two codes and the later formaPago and metodoPago fields are separate values; setting
	 * one pair leaves the other unchanged.
	 */
	private String paymentMethodCode;
	private String paymentFormCode;
	private String paymentTerms;
	/**
	 * A Boolean rather than a boolean, so it can also be null; callers that unbox it must handle
	 * that third state.
	 */
	private Boolean pagada;
	private Date fechaPago;
	private String formaPago;
	private String metodoPago;
	private String xmlVersion;

	/**
	 * Arguments are taken in the same order as the field declarations and stored as given. The
	 * Date arguments are kept by reference, so a caller that later mutates one of those Date
	 * objects changes what the getters return.
	 */
	public Invoice(Integer id, Date date, Date cancelDate,
			Integer sequence, String rfcEmisor, String rfcReceptor, String uuid, String cfdiVersion, String serie, Integer folio,
			BigDecimal total, String type, String paymentMethodCode, String paymentFormCode, String paymentTerms,
			Boolean pagada, Date fechaPago, String formaPago, String metodoPago, 
			String xmlVersion) {
		this.id = id;
		this.date = date;
		this.cancelDate = cancelDate;
		this.sequence = sequence;
		this.rfcEmisor = rfcEmisor;
		this.rfcReceptor = rfcReceptor;
		this.uuid = uuid;
		this.cfdiVersion = cfdiVersion;
		this.serie = serie;
		this.folio = folio;
		this.total = total;
		this.type = type;
		this.paymentMethodCode = paymentMethodCode;
		this.paymentFormCode = paymentFormCode;
		this.paymentTerms = paymentTerms;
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

	/**
	 * Returns the stored Date object itself, so changes to it by the caller alter this invoice.
	 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getCancelDate() {
		return cancelDate;
	}

	public void setCancelDate(Date cancelDate) {
		this.cancelDate = cancelDate;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getRfcEmisor() {
		return rfcEmisor;
	}

	public void setRfcEmisor(String rfcEmisor) {
		this.rfcEmisor = rfcEmisor;
	}

	public String getRfcReceptor() {
		return rfcReceptor;
	}

	public void setRfcReceptor(String rfcReceptor) {
		this.rfcReceptor = rfcReceptor;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getCfdiVersion() {
		return cfdiVersion;
	}

	public void setCfdiVersion(String cfdiVersion) {
		this.cfdiVersion = cfdiVersion;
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

	public String getPaymentMethodCode() {
		return paymentMethodCode;
	}

	public void setPaymentMethodCode(String paymentMethodCode) {
		this.paymentMethodCode = paymentMethodCode;
	}

	public String getPaymentFormCode() {
		return paymentFormCode;
	}

	public void setPaymentFormCode(String paymentFormCode) {
		this.paymentFormCode = paymentFormCode;
	}

	public String getPaymentTerms() {
		return paymentTerms;
	}

	public void setPaymentTerms(String paymentTerms) {
		this.paymentTerms = paymentTerms;
	}

	/**
	 * Plain string concatenation with no separator: series "A" and folio 125 give "A125". A null
	 * series or folio is rendered as the text "null", so series null and folio 7 give "null7".
	 */
	public String getFullFolio() {
		return this.serie + this.folio;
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
