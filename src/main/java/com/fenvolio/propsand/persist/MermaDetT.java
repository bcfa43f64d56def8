/*
 * Carries one record of thirteen columns identified by id, with cantidad, precioCosto, porcIva and
 * porcIeps held as BigDecimal. Of the four constructors, the twelve-argument one fills every
 * column except almacenId, and the thirteen-argument one adds almacenId last. Both convert each
 * non-null Double with BigDecimal.valueOf. equals, hashCode and toString go by id alone.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class MermaDetT implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	
	@Basic(optional = false)
	@Column(name = "cantidad")
	private BigDecimal cantidad;
	
	@Basic(optional = false)
	@Column(name = "precio_costo")
	private BigDecimal precioCosto;
	
	/**
	 * The class computes nothing from porcIva or porcIeps; it only stores them and hands them
	 * back.
	 */
	@Column(name = "porc_iva")
	private BigDecimal porcIva;
	
	@Column(name = "porc_ieps")
	private BigDecimal porcIeps;
	
	@Column(name = "fecha")
	private Date fecha;
	
	@Column(name = "modificacion")
	private Date modificacion;
	
	@Column(name = "producto_id")
	private Integer productoId;
	
	@Column(name = "merma_id")
	private Integer mermaId;
	
	@Column(name = "crea_uid")
	private Integer creaUid;
	
	@Column(name = "modifica_uid")
	private Integer modificaUid;
	
	@Column(name = "inventario_det_id")
	private Integer inventarioDetId;
    /**
     * Filled only by the thirteen-argument constructor.
     */
    @Column(name = "almacen_id")
    private Integer almacenId;

	public MermaDetT() {
	}

	public MermaDetT(Integer id) {
		this.id = id;
	}

	/**
	 * Four Double parameters in a row (cantidad, precioCosto, porcIva, porcIeps) are matched by
	 * position, so swapping two of them compiles and stores values in the wrong fields.
	 */
	public MermaDetT(Integer id, Double cantidad, Double precioCosto, Double porcIva, Double porcIeps, Date fecha, Date modificacion, Integer productoId, Integer mermaId, Integer creaUid, Integer modificaUid, Integer inventarioDetId) {
		this.id = id;
		if(cantidad != null) {
		    // The BigDecimal takes the double's canonical decimal string, so 0.1 stays 0.1.
		    this.cantidad = BigDecimal.valueOf(cantidad);
		}
		// Each decimal has its own null guard, so a null cantidad does not stop precioCosto from
		// being set; 0.16 becomes BigDecimal 0.16 with scale 2.
		if(precioCosto != null) {
		    this.precioCosto = BigDecimal.valueOf(precioCosto);
		}
		if(porcIva != null) {
		    this.porcIva = BigDecimal.valueOf(porcIva);
		}
		if(porcIeps != null) {
		    this.porcIeps = BigDecimal.valueOf(porcIeps);
		}
		this.fecha = fecha;
		this.modificacion = modificacion;
		this.productoId = productoId;
		this.mermaId = mermaId;
		this.creaUid = creaUid;
		this.modificaUid = modificaUid;
		this.inventarioDetId = inventarioDetId;
	}

    /**
     * Takes the columns of the result-set mapping MermaDetRS (SystemParam), in its order and types.
     */
    public MermaDetT(Integer id, Double cantidad, Double precioCosto, Double porcIva, Double porcIeps, Date fecha, Date modificacion, Integer productoId, Integer mermaId, Integer creaUid, Integer modificaUid, Integer inventarioDetId, Integer almacenId) {
        this.id = id;
        // The conditional keeps null as null; 4.0 becomes 4.0 with scale 1, so compareTo, not
        // equals, matches it against BigDecimal 4.
        this.cantidad = cantidad == null ? null : BigDecimal.valueOf(cantidad);
        this.precioCosto = precioCosto == null ? null : BigDecimal.valueOf(precioCosto);
        this.porcIva = porcIva == null ? null : BigDecimal.valueOf(porcIva);
        this.porcIeps = porcIeps == null ? null : BigDecimal.valueOf(porcIeps);
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.mermaId = mermaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.inventarioDetId = inventarioDetId;
        this.almacenId = almacenId;
    }

	
	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setCantidad(BigDecimal cantidad) {
		this.cantidad = cantidad;
	}

	public BigDecimal getCantidad() {
		return cantidad;
	}

	public void setPrecioCosto(BigDecimal precioCosto) {
		this.precioCosto = precioCosto;
	}

	public BigDecimal getPrecioCosto() {
		return precioCosto;
	}

	public void setPorcIva(BigDecimal porcIva) {
		this.porcIva = porcIva;
	}

	public BigDecimal getPorcIva() {
		return porcIva;
	}

	public void setPorcIeps(BigDecimal porcIeps) {
		this.porcIeps = porcIeps;
	}

	public BigDecimal getPorcIeps() {
		return porcIeps;
	}

	/**
	 * Stores the caller's Date reference unchanged, so later changes to that Date show here too.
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

	public void setProductoId(Integer productoId) {
		this.productoId = productoId;
	}

	public Integer getProductoId() {
		return productoId;
	}

	public void setMermaId(Integer mermaId) {
		this.mermaId = mermaId;
	}

	public Integer getMermaId() {
		return mermaId;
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

	public void setInventarioDetId(Integer inventarioDetId) {
		this.inventarioDetId = inventarioDetId;
	}

	public Integer getInventarioDetId() {
		return inventarioDetId;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// id 8 hashes to 15, and a null id to 7.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof MermaDetT)) {
			return false;
		}
		MermaDetT other = (MermaDetT) object;
		// A null-safe id check; all other fields are ignored.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns the id as text, or the text null.
		return String.valueOf(id);
	}

}
