/*
 * Serializable flat record of a product's listing data: ids, code, name, location, flags, type and
 * cost. All fields are set at once through the constructor and changed afterwards through plain
 * setters. The image is not a field: getImagen fetches it through ImageCache by the current id on
 * each call, so changing id changes which image is returned.
 */
package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.cache.ImageCache;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductRecord implements Serializable {

    private static final long serialVersionUID = 1L;

	private Integer id;

    private String code;

    private String name;

    private String location;
    
    private Boolean active;
    
    private Integer almacenId;

	private Integer unidadMId;

	private String type;

	private BigDecimal cost;

	private Boolean enabled;

    /**
     * Arguments map to fields in declaration order; almacenId and unidadMId are plain ids, not
     * entities.
     */
    public ProductRecord(Integer id, String code, String name, String location, Boolean active, Integer almacenId,
						 Integer unidadMId, String type, BigDecimal cost, Boolean enabled) {
        this.id = id;
		this.code = code;
		this.name = name;
		this.location = location;
		this.active = active;
		this.almacenId = almacenId;
		this.unidadMId = unidadMId;
		this.type = type;
		this.cost = cost;
		this.enabled = enabled;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return this.location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Integer getAlmacenId() {
		return this.almacenId;
	}

	public void setAlmacenId(Integer almacenId) {
		this.almacenId = almacenId;
	}

	public Integer getUnidadMId() {
		return this.unidadMId;
	}

	public void setUnidadMId(Integer unidadMId) {
		this.unidadMId = unidadMId;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public BigDecimal getCost() {
		return this.cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public Boolean getEnabled() {
		return this.enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Returns whatever ImageCache yields for the current id; the bytes are not kept in this
	 * object, so they are not part of its serialized form.
	 */
	public byte[] getImagen() {
		return ImageCache.loadProductoImage(id);
	}
}
