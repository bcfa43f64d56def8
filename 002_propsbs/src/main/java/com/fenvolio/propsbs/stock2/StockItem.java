package com.fenvolio.propsbs.stock2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Serializable value holder for one stock entry; every field may be null, and the constructor
 * takes them in declaration order.
 */
public class StockItem implements Serializable {
	/**
	 * Changing the fields without changing this id can break reading instances that were
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String code;
	private String name;
	/**
	 * Quantity and price are BigDecimal, so fractional quantities and exact money amounts are kept
	 * without floating-point rounding.
	 */
	private BigDecimal quantity;
	private BigDecimal unitPrice;
	private Date purchaseDate;
	private Date caducidad;
	
	/**
	 * Dates are stored as given, so a caller changing the Date afterwards also changes this item.
	 */
	public StockItem(Integer id, String code,  String name, 
			BigDecimal quantity, BigDecimal unitPrice,
			Date purchaseDate, Date caducidad) {
		super();
		this.id = id;
		this.code = code;
		this.name = name;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		this.purchaseDate = purchaseDate;
		this.caducidad = caducidad;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
	
	public Date getPurchaseDate() {
		return purchaseDate;
	}

	public void setPurchaseDate(Date purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public Date getCaducidad() {
		return caducidad;
	}

	public void setCaducidad(Date caducidad) {
		this.caducidad = caducidad;
	}
}
