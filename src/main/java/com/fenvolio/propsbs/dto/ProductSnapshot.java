package com.fenvolio.propsbs.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Lightweight copy of a product's main fields.
 */
public class ProductSnapshot implements Serializable {

	/**
	 * Changing the fields without updating this version breaks deserialization of copies already
	 * serialized.
	 */
	private static final long serialVersionUID = 1L;
	
	private Integer id;
	private String code;
	private String name;
	private BigDecimal cost;
	private BigDecimal price;

	/** Date of the last modification. */
	private Date modified;

	/**
	 * Constructs a product snapshot with full field initialization.
	 *
	 * @param id       primary key
	 * @param code     product code
	 * @param name     product name
	 * @param cost     cost
	 * @param price    price
	 * @param modified date of last modification
	 */
	public ProductSnapshot(Integer id, String code, String name,
                           BigDecimal cost, BigDecimal price, Date modified) {
		// The references are stored as given; a Date passed in stays shared with the caller.
		this.id = id;
		this.code = code;
		this.name = name;
		this.cost = cost;
		this.price = price;
		this.modified = modified;
	}

	/**
	 * Returns the primary key.
	 *
	 * @return the {@code id}
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * Sets the primary key.
	 *
	 * @param id the {@code id}
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Returns the product code.
	 *
	 * @return the {@code code}
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Sets the product code.
	 *
	 * @param code the {@code code}
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Returns the product name.
	 *
	 * @return the {@code name}
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the product name.
	 *
	 * @param name the {@code name}
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the cost.
	 *
	 * @return the {@code cost}
	 */
	public BigDecimal getCost() {
		return cost;
	}

	/**
	 * Sets the cost.
	 *
	 * @param cost the {@code cost}
	 */
	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	/**
	 * Returns the price.
	 *
	 * @return the {@code price}
	 */
	public BigDecimal getPrice() {
		return price;
	}

	/**
	 * Sets the price.
	 *
	 * @param price the {@code price}
	 */
	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	/**
	 * Returns the date of the last modification.
	 *
	 * @return the {@code modified}
	 */
	public Date getModified() {
		return modified;
	}

	/**
	 * Sets the date of the last modification.
	 *
	 * @param modified the {@code modified}
	 */
	public void setModified(Date modified) {
		this.modified = modified;
	}
}
