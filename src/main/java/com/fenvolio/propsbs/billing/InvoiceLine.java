/*
 * A value holder for invoice lines that must be serialized; it only stores and returns what it is
 * given.
 */
package com.fenvolio.propsbs.billing;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable line of an invoice: product, quantity, unit price, returned quantity and a free-text note.
 * No totals are computed here.
 */
public class InvoiceLine implements Serializable{
	
	/**
	 * Declared explicitly, so the serialized form's version does not depend on a compiler-computed
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Only the product's id is kept, not a Producto.
	 */
	private Integer productId;
	private BigDecimal quantity;
	private BigDecimal unitPrice;
	private BigDecimal returnedQuantity;
	private String observation;
	
	/**
	 * Stores all five values as given. Nothing checks that returnedQuantity stays within quantity
	 * or that amounts are positive, and any of them may be null.
	 */
	public InvoiceLine(Integer productId, BigDecimal quantity, 
			BigDecimal unitPrice, BigDecimal returnedQuantity, String observation){
		this.productId = productId;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		this.returnedQuantity = returnedQuantity;
		this.observation = observation;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public BigDecimal getReturnedQuantity() {
		return returnedQuantity;
	}

	public void setReturnedQuantity(BigDecimal returnedQuantity) {
		this.returnedQuantity = returnedQuantity;
	}
	
	
	public String getObservation() {
		return observation;
	}

	public void setObservation(String observation) {
		this.observation = observation;
	}
	
}
