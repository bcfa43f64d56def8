/*
 * Carries one record of the columns named on its fields, with id as the identifier, faltante held
 * as a BigDecimal and ajusteManual as a Boolean. Four constructors cover an empty record, an id
 * alone, all thirteen columns, and a twelve-column form that omits ajusteManual. Each wide form
 * converts a present Double faltante through BigDecimal.valueOf. equals, hashCode and toString
 * depend only on id, so collections treat the record as keyed by id.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class InventarioRevisionT implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	
	@Column(name = "faltante")
	private BigDecimal faltante;
	
	@Column(name = "observacion")
	private String observacion;
	
	@Basic(optional = false)
	@Column(name = "fecha")
	private Date fecha;
	
	@Basic(optional = false)
	@Column(name = "estatus")
	private String estatus;
	
	@Basic(optional = false)
	@Column(name = "tipo")
	private String tipo;
	
	@Column(name = "modificacion")
	private Date modificacion;
	
	/**
	 * Boolean rather than boolean, so it can hold null; the twelve-argument constructor leaves it
	 * null, and unboxing a null value in a condition throws NullPointerException.
	 */
	@Column(name = "ajuste_manual")
	private Boolean ajusteManual;
	
	@Column(name = "sucursal_id")
	private Integer sucursalId;
	
	@Column(name = "crea_uid")
	private Integer creaUid;
	
	@Column(name = "modifica_uid")
	private Integer modificaUid;
	
	@Column(name = "responsable_uid")
	private Integer responsableUid;
	
	@Column(name = "almacen_id")
	private Integer almacenId;

	public InventarioRevisionT() {
	}

	public InventarioRevisionT(Integer id) {
		this.id = id;
	}

	/**
	 * Takes all thirteen columns in declaration order; ajusteManual sits between modificacion and
	 * sucursalId, and the argument count alone tells this form apart from the twelve-argument one.
	 */
	public InventarioRevisionT(Integer id, Double faltante, String observacion, Date fecha, String estatus, String tipo, Date modificacion, Boolean ajusteManual, Integer sucursalId, Integer creaUid, Integer modificaUid, Integer responsableUid, Integer almacenId) {
		this.id = id;
		// The guard stops a null Double from being unboxed, which would throw
		// NullPointerException.
		if(faltante != null) {
		    // BigDecimal.valueOf uses the double's canonical string form, so 0.1 stays 0.1.
		    this.faltante = BigDecimal.valueOf(faltante);
		}
		this.observacion = observacion;
		this.fecha = fecha;
		this.estatus = estatus;
		this.tipo = tipo;
		this.modificacion = modificacion;
		this.ajusteManual = ajusteManual;
		this.sucursalId = sucursalId;
		this.creaUid = creaUid;
		this.modificaUid = modificaUid;
		this.responsableUid = responsableUid;
		this.almacenId = almacenId;
	}

    /**
     * Takes the columns of the result-set mapping InventarioRevisionRS (SystemParam), in its order and types.
     */
    public InventarioRevisionT(Integer id, Double faltante, String observacion, Date fecha, String estatus, String tipo, Date modificacion, Integer sucursalId, Integer creaUid, Integer modificaUid, Integer responsableUid, Integer almacenId) {
        this.id = id;
        // Same conversion as the thirteen-argument form: 2.25 becomes BigDecimal 2.25 with scale
        // 2, and 3.0 becomes 3.0 with scale 1.
        this.faltante = faltante == null ? null : BigDecimal.valueOf(faltante);
        this.observacion = observacion;
        this.fecha = fecha;
        this.estatus = estatus;
        this.tipo = tipo;
        this.modificacion = modificacion;
        // No ajusteManual parameter exists here, so that field stays null rather than false.
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.responsableUid = responsableUid;
        this.almacenId = almacenId;
    }

	
	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setFaltante(BigDecimal faltante) {
		this.faltante = faltante;
	}

	public BigDecimal getFaltante() {
		return faltante;
	}

	public void setObservacion(String observacion) {
		this.observacion = observacion;
	}

	public String getObservacion() {
		return observacion;
	}

	/**
	 * Stores the caller's Date reference, and the getter returns that same reference, so a change
	 * made through either side shows on the other.
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setEstatus(String estatus) {
		this.estatus = estatus;
	}

	public String getEstatus() {
		return estatus;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getTipo() {
		return tipo;
	}

	public void setModificacion(Date modificacion) {
		this.modificacion = modificacion;
	}

	public Date getModificacion() {
		return modificacion;
	}

	public void setAjusteManual(Boolean ajusteManual) {
		this.ajusteManual = ajusteManual;
	}

	public Boolean getAjusteManual() {
		return ajusteManual;
	}

	public void setSucursalId(Integer sucursalId) {
		this.sucursalId = sucursalId;
	}

	public Integer getSucursalId() {
		return sucursalId;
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

	public void setResponsableUid(Integer responsableUid) {
		this.responsableUid = responsableUid;
	}

	public Integer getResponsableUid() {
		return responsableUid;
	}

	public void setAlmacenId(Integer almacenId) {
		this.almacenId = almacenId;
	}

	public Integer getAlmacenId() {
		return almacenId;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// Integer.hashCode is the int value, so id 10 hashes to 17 and a null id to 7; equal ids
		// give equal hashes, which matches equals.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof InventarioRevisionT)) {
			return false;
		}
		InventarioRevisionT other = (InventarioRevisionT) object;
		// A null-safe id comparison: two nulls count as equal, one null as unequal, and otherwise
		// Integer.equals decides.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints only the id, or the text null.
		return String.valueOf(id);
	}

}
