/*
 * Carries one record of the columns named on its fields, with the id field marked as the
 * identifier. Callers fill it through one of four constructors or through the setters, and read it
 * back through the getters. The two wide constructors take Double for the decimal columns and
 * convert each non-null value with BigDecimal.valueOf; a null stays null. Identity rests on id
 * alone: equals, hashCode and toString read only that field, so two instances with the same id
 * count as one in hash-based collections whatever their other values.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Implements Serializable so instances can be written with Java object streams; every field type
 * here (Integer, String, BigDecimal, Date) is itself serializable.
 */
public class InventarioRevisionDetT implements Serializable {

	/**
	 * Checked against the stream's value on deserialization; because it stays 1 when fields
	 * change, an older stream is still accepted, with fields it lacks left at their defaults and
	 * fields it has but this class lacks ignored.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The only field read by equals, hashCode and toString; changing it while the instance sits in
	 * a HashSet or serves as a HashMap key leaves it filed under its old hash.
	 */
	@Id
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	
	@Column(name = "observacion")
	private String observacion;
	
	/**
	 * The Double constructors keep the double's shortest decimal form, so 12.5 becomes scale 1; a
	 * whole value such as 5.0 also keeps scale 1, so compare it with compareTo, since equals
	 * against BigDecimal 5 (scale 0) is false.
	 */
	@Basic(optional = false)
	@Column(name = "precio_costo")
	private BigDecimal precioCosto;
	
	@Basic(optional = false)
	@Column(name = "cantidad_inventario")
	private BigDecimal cantidadInventario;
	
	@Column(name = "cantidad")
	private BigDecimal cantidad;
	
	@Column(name = "fecha")
	private Date fecha;
	
	@Column(name = "modificacion")
	private Date modificacion;
	
	@Column(name = "ajuste")
	private BigDecimal ajuste;
	
	@Column(name = "precio_unit")
	private BigDecimal precioUnit;
	
	@Column(name = "producto_id")
	private Integer productoId;
	
	@Column(name = "inventario_revision_id")
	private Integer inventarioRevisionId;
	
	@Column(name = "crea_uid")
	private Integer creaUid;
	
	@Column(name = "modifica_uid")
	private Integer modificaUid;
	
	@Column(name = "pedido_de_compra_det_id")
	private Integer pedidoDeCompraDetId;
	
	@Column(name = "inventario_det_id")
	private Integer inventarioDetId;
    /**
     * Set only by the sixteen-argument constructor; the other constructors leave it null.
     */
    @Column(name = "almacen_id")
    private Integer almacenId;

	/**
	 * Leaves every field null; values then come from the setters.
	 */
	public InventarioRevisionDetT() {
	}

	/**
	 * Sets only id, which is enough for equals and hashCode to match a fully loaded instance with
	 * the same id.
	 */
	public InventarioRevisionDetT(Integer id) {
		this.id = id;
	}

	/**
	 * Fills fifteen columns in declaration order, all but almacenId, which stays null; arguments
	 * are matched by position, so swapping two Double or two Integer arguments compiles and stores
	 * values in the wrong fields.
	 */
	public InventarioRevisionDetT(Integer id, String observacion, Double precioCosto, Double cantidadInventario, Double cantidad, Date fecha, Date modificacion, Double ajuste, Double precioUnit, Integer productoId, Integer inventarioRevisionId, Integer creaUid, Integer modificaUid, Integer pedidoDeCompraDetId, Integer inventarioDetId) {
		this.id = id;
		this.observacion = observacion;
		// Each decimal is converted only when non-null, because passing a null Double to
		// BigDecimal.valueOf(double) would unbox it and throw NullPointerException.
		if(precioCosto != null) {
		    // BigDecimal.valueOf(double) uses the double's canonical string form, so 0.1 stays 0.1.
		    this.precioCosto = BigDecimal.valueOf(precioCosto);
		}
		if(cantidadInventario != null) {
		    this.cantidadInventario = BigDecimal.valueOf(cantidadInventario);
		}
		if(cantidad != null) {
		    this.cantidad = BigDecimal.valueOf(cantidad);
		}
		this.fecha = fecha;
		this.modificacion = modificacion;
		if(ajuste != null) {
		    this.ajuste = BigDecimal.valueOf(ajuste);
		}
		if(precioUnit != null) {
		    this.precioUnit = BigDecimal.valueOf(precioUnit);
		}
		this.productoId = productoId;
		this.inventarioRevisionId = inventarioRevisionId;
		this.creaUid = creaUid;
		this.modificaUid = modificaUid;
		this.pedidoDeCompraDetId = pedidoDeCompraDetId;
		this.inventarioDetId = inventarioDetId;
	}

    /**
     * Takes the columns of the result-set mapping InventarioRevisionDetRS (SystemParam), in its order and types.
     */
    public InventarioRevisionDetT(Integer id, String observacion, Double precioCosto, Double cantidadInventario, Double cantidad, Date fecha, Date modificacion, Double ajuste, Double precioUnit, Integer productoId, Integer inventarioRevisionId, Integer creaUid, Integer modificaUid, Integer pedidoDeCompraDetId, Integer inventarioDetId, Integer almacenId) {
        this.id = id;
        this.observacion = observacion;
        // The conditional operator applies the same null rule as the fifteen-argument form; the
        // two forms differ only in the trailing almacenId.
        this.precioCosto = precioCosto == null ? null : BigDecimal.valueOf(precioCosto);
        this.cantidadInventario = cantidadInventario == null ? null : BigDecimal.valueOf(cantidadInventario);
        this.cantidad = cantidad == null ? null : BigDecimal.valueOf(cantidad);
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.ajuste = ajuste == null ? null : BigDecimal.valueOf(ajuste);
        this.precioUnit = precioUnit == null ? null : BigDecimal.valueOf(precioUnit);
        this.productoId = productoId;
        this.inventarioRevisionId = inventarioRevisionId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.pedidoDeCompraDetId = pedidoDeCompraDetId;
        this.inventarioDetId = inventarioDetId;
        this.almacenId = almacenId;
    }

	
	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setObservacion(String observacion) {
		this.observacion = observacion;
	}

	public String getObservacion() {
		return observacion;
	}

	/**
	 * Takes a BigDecimal directly, so no double conversion happens and the value keeps whatever
	 * scale the caller gave it.
	 */
	public void setPrecioCosto(BigDecimal precioCosto) {
		this.precioCosto = precioCosto;
	}

	public BigDecimal getPrecioCosto() {
		return precioCosto;
	}

	public void setCantidadInventario(BigDecimal cantidadInventario) {
		this.cantidadInventario = cantidadInventario;
	}

	public BigDecimal getCantidadInventario() {
		return cantidadInventario;
	}

	public void setCantidad(BigDecimal cantidad) {
		this.cantidad = cantidad;
	}

	public BigDecimal getCantidad() {
		return cantidad;
	}

	/**
	 * Stores the caller's Date reference, so changing that Date afterwards also changes this
	 * record.
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setModificacion(Date modificacion) {
		this.modificacion = modificacion;
	}

	public Date getModificacion() {
		return modificacion;
	}

	public void setAjuste(BigDecimal ajuste) {
		this.ajuste = ajuste;
	}

	public BigDecimal getAjuste() {
		return ajuste;
	}

	public void setPrecioUnit(BigDecimal precioUnit) {
		this.precioUnit = precioUnit;
	}

	public BigDecimal getPrecioUnit() {
		return precioUnit;
	}

	public void setProductoId(Integer productoId) {
		this.productoId = productoId;
	}

	public Integer getProductoId() {
		return productoId;
	}

	public void setInventarioRevisionId(Integer inventarioRevisionId) {
		this.inventarioRevisionId = inventarioRevisionId;
	}

	public Integer getInventarioRevisionId() {
		return inventarioRevisionId;
	}

	public void setCreaUid(Integer creaUid) {
		this.creaUid = creaUid;
	}

	public Integer getCreaUid() {
		return creaUid;
	}

	public void setModificaUid(Integer modificaUid) {
		this.modificaUid = modificaUid;
	}

	public Integer getModificaUid() {
		return modificaUid;
	}

	public void setPedidoDeCompraDetId(Integer pedidoDeCompraDetId) {
		this.pedidoDeCompraDetId = pedidoDeCompraDetId;
	}

	public Integer getPedidoDeCompraDetId() {
		return pedidoDeCompraDetId;
	}
	
	public void setInventarioDetId(Integer inventarioDetId) {
		this.inventarioDetId = inventarioDetId;
	}

	public Integer getInventarioDetId() {
		return inventarioDetId;
	}

	@Override
	public int hashCode() {
		// Adds the id's hash to 7, and Integer.hashCode is the value itself: id 42 gives 49 and a
		// null id gives 7. The sum wraps, so Integer.MAX_VALUE gives Integer.MIN_VALUE + 6.
		int hash = 7;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// instanceof is false for null, so equals(null) returns false; subclasses also pass this
		// check.
		if (!(object instanceof InventarioRevisionDetT)) {
			return false;
		}
		InventarioRevisionDetT other = (InventarioRevisionDetT) object;
		// Two records with null ids are equal, as are two with equal ids, whatever their other
		// fields hold.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// String.valueOf returns the text null when id is missing, so this does not throw.
		return String.valueOf(id);
	}

}
