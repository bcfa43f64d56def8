/*
 * Holds one stock entry as a mutable serializable bean with id, code, name, quantity, reserved
 * quantity, last modification time and caducidad. The constructor and setters store values exactly
 * as given, without checks. Any field may therefore be null, and the reserved quantity may exceed
 * the quantity. The Date fields are stored by reference, so later changes to a passed Date show
 * through the getters.
 */
package com.fenvolio.propsbs.stock2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class StockItem implements Serializable {
	/**
	 * Fixed at 1, so Java serialization still accepts previously stored instances after the class
	 * changes, until this value is changed.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String code;
	private String name;
	/**
	 * Both quantities are BigDecimal, so fractional quantities are kept without floating-point
	 * rounding.
	 */
	private BigDecimal quantity;
	private BigDecimal reservedQuantity;
	private Date lastModified;
	private Date caducidad;
	
	public StockItem(Integer id, String code,  String name, 
			BigDecimal quantity, BigDecimal reservedQuantity,
			Date lastModified, Date caducidad) {
		super();
		this.id = id;
		this.code = code;
		this.name = name;
		this.quantity = quantity;
		this.reservedQuantity = reservedQuantity;
		this.lastModified = lastModified;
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

	public BigDecimal getReservedQuantity() {
		return reservedQuantity;
	}

	public void setReservedQuantity(BigDecimal reservedQuantity) {
		this.reservedQuantity = reservedQuantity;
	}
	
	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public Date getCaducidad() {
		return caducidad;
	}

	public void setCaducidad(Date caducidad) {
		this.caducidad = caducidad;
	}
}
