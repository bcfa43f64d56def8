/*
 * Serializable holder of product listing data: id, code, names, status, branch and unit ids, type,
 * quantity, visibility and an image hash. The constructor sets every field and each field has a
 * plain getter and setter, except the image hash, which has neither. The hash is read only by
 * getImagenBytes, which looks the bytes up through ImageCache.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.cache.ImageCache;

import java.io.Serial;
import java.io.Serializable;
import java.math.BigDecimal;

public class StockItem implements Serializable{
	@Serial
	private static final long serialVersionUID = 1L;
	
	private Integer id;
	private String code;
	private String name;
	private String description;
	private Boolean status;
	private Integer sucursalId;
	private Integer unitId;
    private String type;
    private BigDecimal quantity;
    private Boolean visible;
    private String imagenHash;
	
	/**
	 * Arguments are positional; sucursalId and unitId are both Integer and several are String, so
	 * swapped arguments still compile.
	 */
	public StockItem(Integer id, String code,String name,String description,Boolean status,
			Integer sucursalId,Integer unitId,String type,BigDecimal quantity, Boolean visible,String imagenHash) {
	 this.id=id;
	 this.code=code;
     this.name=name;
     this.description=description;
     this.status=status;
     this.sucursalId=sucursalId;
     this.unitId=unitId;
     this.type=type;
     this.quantity=quantity;
     this.visible=visible;
     this.imagenHash=imagenHash;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Boolean getStatus() {
		return status;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}
	public Integer getSucursalId() {
		return sucursalId;
	}
	public void setSucursalId(Integer sucursalId) {
		this.sucursalId = sucursalId;
	}
	public Integer getUnitId() {
		return unitId;
	}
	public void setUnitId(Integer unitId) {
		this.unitId = unitId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public BigDecimal getQuantity() {
		return quantity;
	}
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	public Boolean getVisible() {
		return visible;
	}
	public void setVisible(Boolean visible) {
		this.visible = visible;
	}
	/**
	 * Each call goes to ImageCache and the bytes are not kept in a field, so the serialized object
	 * carries only the hash.
	 */
	public byte[] getImagenBytes() {
		return ImageCache.readProductImageBytes(imagenHash);
	}

}
