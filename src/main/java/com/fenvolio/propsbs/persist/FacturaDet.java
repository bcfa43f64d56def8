/*
 * Maps one row of factura_det as a JPA entity for a detail line that belongs to one Factura. Each
 * line holds quantity, unit price, tax percentages, product key, name and unit, the claveProdSat
 * and claveUmSat keys, an observation, and audit timestamps and users. The only computed value is
 * getSubtotal, which is quantity times unit price with no percentage applied. Ids come from a
 * sequence at persist time, and equality and hashing use the id only. Named queries filter on each
 * scalar column by exact match, and a native query looks a line up by id through a result-set
 * mapping.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "factura_det")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "FacturaDet.findAll", query = "SELECT f FROM FacturaDet f"),
    @NamedQuery(name = "FacturaDet.findById", query = "SELECT f FROM FacturaDet f WHERE f.id = :id"),
    @NamedQuery(name = "FacturaDet.findByCantidad", query = "SELECT f FROM FacturaDet f WHERE f.cantidad = :cantidad"),
    @NamedQuery(name = "FacturaDet.findByPrecioUnit", query = "SELECT f FROM FacturaDet f WHERE f.precioUnit = :precioUnit"),
    @NamedQuery(name = "FacturaDet.findByPorcIva", query = "SELECT f FROM FacturaDet f WHERE f.porcIva = :porcIva"),
    @NamedQuery(name = "FacturaDet.findByPorcIeps", query = "SELECT f FROM FacturaDet f WHERE f.porcIeps = :porcIeps"),
    @NamedQuery(name = "FacturaDet.findByProdClave", query = "SELECT f FROM FacturaDet f WHERE f.prodClave = :prodClave"),
    @NamedQuery(name = "FacturaDet.findByProdNombre", query = "SELECT f FROM FacturaDet f WHERE f.prodNombre = :prodNombre"),
    @NamedQuery(name = "FacturaDet.findByProdUm", query = "SELECT f FROM FacturaDet f WHERE f.prodUm = :prodUm"),
    @NamedQuery(name = "FacturaDet.findByObservacion", query = "SELECT f FROM FacturaDet f WHERE f.observacion = :observacion"),
    @NamedQuery(name = "FacturaDet.findByClaveProdSat", query = "SELECT f FROM FacturaDet f WHERE f.claveProdSat = :claveProdSat"),
    @NamedQuery(name = "FacturaDet.findByClaveUmSat", query = "SELECT f FROM FacturaDet f WHERE f.claveUmSat = :claveUmSat"),
    @NamedQuery(name = "FacturaDet.findByFecha", query = "SELECT f FROM FacturaDet f WHERE f.fecha = :fecha"),
    @NamedQuery(name = "FacturaDet.findByModificacion", query = "SELECT f FROM FacturaDet f WHERE f.modificacion = :modificacion")})
@NamedNativeQueries( {
	  // The positional parameter takes the id, and rows go through the FacturaDetRS mapping, which
	  // must be declared in the persistence unit for this query to run.
	  @NamedNativeQuery(name = "FacturaDet.trById", query = "select *  from factura_det where id = ? ", resultSetMapping = "FacturaDetRS" )
})
public class FacturaDet implements Serializable {
    private static final long serialVersionUID = 1L;
    // With allocationSize 1 each new line consumes one sequence value, and the id is null until
    // the provider assigns it on persist.
    @SequenceGenerator(name="factura_det_seq" ,sequenceName = "factura_det_seq" ,allocationSize=1)
    @Id @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="factura_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // The four numeric columns marked optional false must hold values when the row is written.
    // BigDecimal keeps exact decimal amounts, so prices and rates are not subject to binary
    // floating-point rounding.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    @Basic(optional = false)
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Basic(optional = false)
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    
    // porcIsr, like porcRetencion, is nullable and is set by no constructor, so it stays null
    // unless its setter is called.
    @Column(name = "porc_isr")
    private BigDecimal porcIsr;
    
    
    // prodClave, prodNombre and prodUm store the product key, name and unit as required text
    // columns on the line itself, with no relation to another entity.
    @Basic(optional = false)
    @Column(name = "prod_clave")
    private String prodClave;
    @Basic(optional = false)
    @Column(name = "prod_nombre")
    private String prodNombre;
    @Basic(optional = false)
    @Column(name = "prod_um")
    private String prodUm;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "clave_prod_sat")
    private String claveProdSat;
    @Column(name = "clave_um_sat")
    private String claveUmSat;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    @Column(name = "porc_retencion")
    private BigDecimal porcRetencion;
    
    
    // A line cannot be stored without its Factura, and none of the constructors set it, so callers
    // must assign it through setFacturaId before persisting.
    @JoinColumn(name = "factura_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Factura facturaId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    public FacturaDet() {
    }
    
    public FacturaDet(Integer id) {
	this.id = id;
    }
    
    // Fills every column marked optional false except facturaId. The fields observacion,
    // claveProdSat, claveUmSat, fecha, modificacion, porcIsr and porcRetencion stay null, as do
    // the user links.
    public FacturaDet(Integer id, BigDecimal cantidad, BigDecimal precioUnit, BigDecimal porcIva, BigDecimal porcIeps, String prodClave, String prodNombre, String prodUm) {
	this.id = id;
	this.cantidad = cantidad;
	this.precioUnit = precioUnit;
	this.porcIva = porcIva;
	this.porcIeps = porcIeps;
	this.prodClave = prodClave;
	this.prodNombre = prodNombre;
	this.prodUm = prodUm;
    }
    
    public Integer getId() {
	return id;
    }
    
    public void setId(Integer id) {
	this.id = id;
    }
    
    public BigDecimal getCantidad() {
	return cantidad;
    }
    
    public void setCantidad(BigDecimal cantidad) {
	this.cantidad = cantidad;
    }

    public BigDecimal getPrecioUnit() {
	return precioUnit;
    }
    
    public void setPrecioUnit(BigDecimal precioUnit) {
	this.precioUnit = precioUnit;
    }
    
    public BigDecimal getPorcIva() {
	return porcIva;
    }
    
    public void setPorcIva(BigDecimal porcIva) {
	this.porcIva = porcIva;
    }
    
    public BigDecimal getPorcIeps() {
	return porcIeps;
    }
    
    public void setPorcIeps(BigDecimal porcIeps) {
	this.porcIeps = porcIeps;
    }
    
    public String getProdClave() {
	return prodClave;
    }
    
    public void setProdClave(String prodClave) {
	this.prodClave = prodClave;
    }
    
    public String getProdNombre() {
	return prodNombre;
    }
    
    public void setProdNombre(String prodNombre) {
	this.prodNombre = prodNombre;
    }
    
    public String getProdUm() {
	return prodUm;
    }
    
    public void setProdUm(String prodUm) {
	this.prodUm = prodUm;
    }
    
    public String getObservacion() {
	return observacion;
    }
    
    public void setObservacion(String observacion) {
	this.observacion = observacion;
    }
    
    public String getClaveProdSat() {
	return claveProdSat;
    }
    
    public void setClaveProdSat(String claveProdSat) {
	this.claveProdSat = claveProdSat;
    }
    
    public String getClaveUmSat() {
	return claveUmSat;
    }
    
    public void setClaveUmSat(String claveUmSat) {
	this.claveUmSat = claveUmSat;
    }
    
    public Date getFecha() {
	return fecha;
    }
    
    public void setFecha(Date fecha) {
	this.fecha = fecha;
    }
    
    public Date getModificacion() {
	return modificacion;
    }
    
    public void setModificacion(Date modificacion) {
	this.modificacion = modificacion;
    }
    
    public Factura getFacturaId() {
	return facturaId;
    }
    
    public void setFacturaId(Factura facturaId) {
	this.facturaId = facturaId;
    }
    
    public Usuario getCreaUid() {
	return creaUid;
    }
    
    public void setCreaUid(Usuario creaUid) {
	this.creaUid = creaUid;
    }
    
    public Usuario getModificaUid() {
	return modificaUid;
    }
    
    public void setModificaUid(Usuario modificaUid) {
	this.modificaUid = modificaUid;
    }
    
    @Override
    public int hashCode() {
	// The result equals the id value itself, so id 120 hashes to 120, and it is 0 when no id has
	// been assigned yet.
	int hash = 0;
	hash += (id != null ? id.hashCode() : 0);
	return hash;
    }
    
    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof FacturaDet)) {
	    return false;
	}
	FacturaDet other = (FacturaDet) object;
	// False when one id is null and the other is not, or when both are set and differ. Ids 120 and
	// 120 compare equal, as do two lines that both have null ids.
	if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
	    return false;
	}
	return true;
    }
    
    @Override
    public String toString() {
	// Only the id is read, so logging a line never triggers loading of its lazy relations.
	return "com.fenvolio.propsbs.persist.FacturaDet[ id=" + id + " ]";
    }

    // Multiplies quantity by unit price with exact BigDecimal arithmetic, whose scale is the sum
    // of the operands' scales: 3.000 times 12.50 gives 37.50000. No tax, ISR or retention
    // percentage is applied. A null cantidad or precioUnit raises NullPointerException, as on an
    // instance built with the id-only constructor.
    public BigDecimal getSubtotal() {
	return this.getCantidad().multiply(this.getPrecioUnit());
    }

	// porcRetencion maps a nullable column and is returned exactly as stored; nothing in this
	// class combines it with getSubtotal.
	public BigDecimal getPorcRetencion() {
		return porcRetencion;
	}

	public void setPorcRetencion(BigDecimal porcRetencion) {
		this.porcRetencion = porcRetencion;
	}

	public BigDecimal getPorcIsr() {
		return porcIsr;
	}

	public void setPorcIsr(BigDecimal porcIsr) {
		this.porcIsr = porcIsr;
	}

}
