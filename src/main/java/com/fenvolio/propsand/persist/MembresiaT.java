/*
 * Carries one record of sixteen columns identified by id, with precio as a BigDecimal, version as
 * a Long, visitas as an Integer and pagada as a Boolean. There are two wide constructors. The
 * fifteen-argument one has no fechaCancelacion; the sixteen-argument one takes it between
 * modificacion and socioId. Both convert a non-null Double precio through BigDecimal.valueOf.
 * equals, hashCode and toString use id alone.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class MembresiaT implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	
	/**
	 * Set only through the constructors or setVersion; no method here changes it on its own.
	 */
	@Column(name = "version")
	private Long version;
	
	@Column(name = "estatus")
	private String estatus;
	
	@Column(name = "fecha_inicio")
	private Date fechaInicio;
	
	@Column(name = "fecha_fin")
	private Date fechaFin;
	
	@Column(name = "precio")
	private BigDecimal precio;
	
	@Column(name = "visitas")
	private Integer visitas;
	
	/**
	 * Boolean, so null is possible and differs from false; unboxing a null pagada throws
	 * NullPointerException.
	 */
	@Column(name = "pagada")
	private Boolean pagada;
	
	@Column(name = "fecha")
	private Date fecha;
	
	@Column(name = "modificacion")
	private Date modificacion;
	
	@Column(name = "socio_id")
	private Integer socioId;
	
	@Column(name = "membresia_tipo_id")
	private Integer membresiaTipoId;
	
	@Column(name = "crea_uid")
	private Integer creaUid;
	
	@Column(name = "modifica_uid")
	private Integer modificaUid;
	
	@Column(name = "sucursal_id")
	private Integer sucursalId;
    /**
     * Filled only by the sixteen-argument constructor; the fifteen-argument one leaves it null.
     */
    @Column(name = "fecha_cancelacion")
    private Date fechaCancelacion;

	public MembresiaT() {
	}

	public MembresiaT(Integer id) {
		this.id = id;
	}

	/**
	 * Five Date parameters are placed by position: fechaInicio and fechaFin before precio, then
	 * fecha and modificacion after pagada. Putting one in the wrong slot fills the wrong field
	 * without any compile error.
	 */
	public MembresiaT(Integer id, Long version, String estatus, Date fechaInicio, Date fechaFin, Double precio, Integer visitas, Boolean pagada, Date fecha, Date modificacion, Integer socioId, Integer membresiaTipoId, Integer creaUid, Integer modificaUid, Integer sucursalId) {
		this.id = id;
		this.version = version;
		this.estatus = estatus;
		this.fechaInicio = fechaInicio;
		this.fechaFin = fechaFin;
		// The guard prevents unboxing a null Double; 299.9 becomes BigDecimal 299.9 with scale 1.
		if(precio != null) {
		    // BigDecimal.valueOf uses the double's canonical string form, so 0.1 stays 0.1.
		    this.precio = BigDecimal.valueOf(precio);
		}
		this.visitas = visitas;
		this.pagada = pagada;
		this.fecha = fecha;
		this.modificacion = modificacion;
		this.socioId = socioId;
		this.membresiaTipoId = membresiaTipoId;
		this.creaUid = creaUid;
		this.modificaUid = modificaUid;
		this.sucursalId = sucursalId;
	}

    /**
     * Takes the columns of the result-set mapping MembresiaRS (SystemParam), in its order and types.
     */
    public MembresiaT(Integer id, Long version, String estatus, Date fechaInicio, Date fechaFin, Double precio, Integer visitas, Boolean pagada, Date fecha, Date modificacion, Date fechaCancelacion, Integer socioId, Integer membresiaTipoId, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        this.id = id;
        this.version = version;
        this.estatus = estatus;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.precio = precio == null ? null : BigDecimal.valueOf(precio);
        this.visitas = visitas;
        this.pagada = pagada;
        this.fecha = fecha;
        this.modificacion = modificacion;
        // fechaCancelacion is the eleventh argument rather than the last, so a caller building
        // from a column list must place it right after modificacion.
        this.fechaCancelacion = fechaCancelacion;
        this.socioId = socioId;
        this.membresiaTipoId = membresiaTipoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
    }

	
	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public Long getVersion() {
		return version;
	}

	public void setEstatus(String estatus) {
		this.estatus = estatus;
	}

	public String getEstatus() {
		return estatus;
	}

	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	public Date getFechaInicio() {
		return fechaInicio;
	}

	public void setFechaFin(Date fechaFin) {
		this.fechaFin = fechaFin;
	}

	public Date getFechaFin() {
		return fechaFin;
	}

	public void setPrecio(BigDecimal precio) {
		this.precio = precio;
	}

	public BigDecimal getPrecio() {
		return precio;
	}

	public void setVisitas(Integer visitas) {
		this.visitas = visitas;
	}

	public Integer getVisitas() {
		return visitas;
	}

	public void setPagada(Boolean pagada) {
		this.pagada = pagada;
	}

	public Boolean getPagada() {
		return pagada;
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

	public void setSocioId(Integer socioId) {
		this.socioId = socioId;
	}

	public Integer getSocioId() {
		return socioId;
	}

	public void setMembresiaTipoId(Integer membresiaTipoId) {
		this.membresiaTipoId = membresiaTipoId;
	}

	public Integer getMembresiaTipoId() {
		return membresiaTipoId;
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

	public void setSucursalId(Integer sucursalId) {
		this.sucursalId = sucursalId;
	}

	public Integer getSucursalId() {
		return sucursalId;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// version and every other field are left out, so id 5 hashes to 12 whatever its version.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof MembresiaT)) {
			return false;
		}
		MembresiaT other = (MembresiaT) object;
		// Two records with equal ids are equal even when their version values differ.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints the id, or the text null.
		return String.valueOf(id);
	}

}
