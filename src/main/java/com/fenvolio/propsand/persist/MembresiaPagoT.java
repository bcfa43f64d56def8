/*
 * Carries one record of ten columns: id as the identifier, importe as a BigDecimal, three Date
 * fields and five further Integer ids. The ten-argument constructor or the setters fill it. The
 * constructor converts a Double importe with BigDecimal.valueOf and leaves null as null. equals,
 * hashCode and toString read only id.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class MembresiaPagoT implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	
	@Column(name = "fecha")
	private Date fecha;
	
	@Column(name = "modificacion")
	private Date modificacion;
	
	@Column(name = "importe")
	private BigDecimal importe;
	
	@Column(name = "cancelacion")
	private Date cancelacion;
	
	@Column(name = "membresia_id")
	private Integer membresiaId;
	
	@Column(name = "pago_id")
	private Integer pagoId;
	
	@Column(name = "crea_uid")
	private Integer creaUid;
	
	@Column(name = "modifica_uid")
	private Integer modificaUid;
	
	@Column(name = "cancela_uid")
	private Integer cancelaUid;

	public MembresiaPagoT() {
	}

	public MembresiaPagoT(Integer id) {
		this.id = id;
	}

	/**
	 * Parameters follow the order in which the fields are declared; the three Date arguments and
	 * the five trailing Integers are matched only by position, so reordering them still compiles.
	 */
	public MembresiaPagoT(Integer id, Date fecha, Date modificacion, Double importe, Date cancelacion, Integer membresiaId, Integer pagoId, Integer creaUid, Integer modificaUid, Integer cancelaUid) {
		this.id = id;
		this.fecha = fecha;
		this.modificacion = modificacion;
		// Skipped for null so unboxing does not throw; 150.0 becomes BigDecimal 150.0 with scale
		// 1, which equals() does not match against 150 but compareTo does.
		if(importe != null) {
		    // BigDecimal.valueOf uses the double's canonical string form, so 0.1 stays 0.1.
		    this.importe = BigDecimal.valueOf(importe);
		}
		this.cancelacion = cancelacion;
		this.membresiaId = membresiaId;
		this.pagoId = pagoId;
		this.creaUid = creaUid;
		this.modificaUid = modificaUid;
		this.cancelaUid = cancelaUid;
	}

	
	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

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

	/**
	 * Accepts a BigDecimal of any scale; no rounding is applied.
	 */
	public void setImporte(BigDecimal importe) {
		this.importe = importe;
	}

	public BigDecimal getImporte() {
		return importe;
	}

	public void setCancelacion(Date cancelacion) {
		this.cancelacion = cancelacion;
	}

	public Date getCancelacion() {
		return cancelacion;
	}

	public void setMembresiaId(Integer membresiaId) {
		this.membresiaId = membresiaId;
	}

	public Integer getMembresiaId() {
		return membresiaId;
	}

	public void setPagoId(Integer pagoId) {
		this.pagoId = pagoId;
	}

	public Integer getPagoId() {
		return pagoId;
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

	public void setCancelaUid(Integer cancelaUid) {
		this.cancelaUid = cancelaUid;
	}

	public Integer getCancelaUid() {
		return cancelaUid;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// id 3 gives 10; a null id gives 7.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof MembresiaPagoT)) {
			return false;
		}
		MembresiaPagoT other = (MembresiaPagoT) object;
		// Equality is by id only, so two records whose ids are both null are equal.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Gives the text null when id is absent.
		return String.valueOf(id);
	}

}
