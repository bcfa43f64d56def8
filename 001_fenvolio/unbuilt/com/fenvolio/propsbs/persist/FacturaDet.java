/*
 * Maps one line of an invoice to the factura_det table. A line holds quantity, unit price and tax
 * percentages, the product key, name and unit as plain text, the optional claveProdSat and
 * claveUmSat codes, audit dates and users, and a required link to its Factura. JPQL named queries
 * look rows up by equality on a single field and bind parameters by name, while the native query
 * binds by position. Identity for equals and hashCode rests on id alone. getSubtotal is the only
 * derived value and is computed from quantity and unit price.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "factura_det")
@XmlRootElement
@NamedQueries({
    // Each findBy query compares one attribute with equality, so findByFecha and
    // findByModificacion match only the exact timestamp, not a day or a range.
    @NamedQuery(name = "FacturaDet.findAll", query = "SELECT f FROM FacturaDet f")
    , @NamedQuery(name = "FacturaDet.findById", query = "SELECT f FROM FacturaDet f WHERE f.id = :id")
    , @NamedQuery(name = "FacturaDet.findByCantidad", query = "SELECT f FROM FacturaDet f WHERE f.cantidad = :cantidad")
    , @NamedQuery(name = "FacturaDet.findByPrecioUnit", query = "SELECT f FROM FacturaDet f WHERE f.precioUnit = :precioUnit")
    , @NamedQuery(name = "FacturaDet.findByPorcIva", query = "SELECT f FROM FacturaDet f WHERE f.porcIva = :porcIva")
    , @NamedQuery(name = "FacturaDet.findByPorcIeps", query = "SELECT f FROM FacturaDet f WHERE f.porcIeps = :porcIeps")
    , @NamedQuery(name = "FacturaDet.findByProdClave", query = "SELECT f FROM FacturaDet f WHERE f.prodClave = :prodClave")
    , @NamedQuery(name = "FacturaDet.findByProdNombre", query = "SELECT f FROM FacturaDet f WHERE f.prodNombre = :prodNombre")
    , @NamedQuery(name = "FacturaDet.findByProdUm", query = "SELECT f FROM FacturaDet f WHERE f.prodUm = :prodUm")
    , @NamedQuery(name = "FacturaDet.findByObservacion", query = "SELECT f FROM FacturaDet f WHERE f.observacion = :observacion")
    , @NamedQuery(name = "FacturaDet.findByClaveProdSat", query = "SELECT f FROM FacturaDet f WHERE f.claveProdSat = :claveProdSat")
    , @NamedQuery(name = "FacturaDet.findByClaveUmSat", query = "SELECT f FROM FacturaDet f WHERE f.claveUmSat = :claveUmSat")
    , @NamedQuery(name = "FacturaDet.findByFecha", query = "SELECT f FROM FacturaDet f WHERE f.fecha = :fecha")
    , @NamedQuery(name = "FacturaDet.findByModificacion", query = "SELECT f FROM FacturaDet f WHERE f.modificacion = :modificacion")})
@NamedNativeQueries({
	// Native query with a positional parameter, so bind the id with setParameter(1, ...); rows
	// come back through the FacturaDetRS result-set mapping rather than a result class.
	@NamedNativeQuery(name = "FacturaDet.trById", query = "select * "
			+ " from factura_det where id = ? " , 
	resultSetMapping = "FacturaDetRS")
})
public class FacturaDet implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // New rows get their id from the persistence provider when persisted, so callers leave it null
    // on insert.
    @SequenceGenerator(name = "factura_det_seq", 
    		sequenceName = "factura_det_seq", 
    		allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "factura_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // cantidad, precioUnit, porcIva and porcIeps are non-optional columns, so each must be set
    // before the row is written; porcIsr and porcRetencion below may stay null.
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
    @Column(name = "porc_isr")
    private BigDecimal porcIsr;
    
    // prodClave, prodNombre and prodUm are held as text on the line itself, not as a reference to
    // another entity, and all three are required.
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
    // fecha and modificacion are stored as full timestamps with date and time; nothing in this
    // class fills them, so callers must set them.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required many-to-one link to the owning Factura through factura_id, fetched lazily;
    // getFactura and setFactura are its accessors despite the field name.
    @JoinColumn(name = "factura_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Factura facturaId;
    // Creating and modifying users, both optional and loaded lazily through their own join
    // columns.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Optional percentage stored in porc_retencion; getSubtotal does not use it.
    @Column(name="porc_retencion")
    private BigDecimal porcRetencion;

    public FacturaDet() {
    }

    // Builds an instance that carries only the key, with every other field null.
    public FacturaDet(Integer id) {
        this.id = id;
    }

    // Fills the fields marked non-optional except the factura link, which setFactura must supply
    // before persisting because that relation is optional = false.
    public FacturaDet(Integer id, BigDecimal cantidad, BigDecimal precioUnit, 
            BigDecimal porcIva, BigDecimal porcIeps, String prodClave, 
            String prodNombre, String prodUm) {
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

    // Returns the Factura entity itself, not its id, even though the backing field is named
    // facturaId.
    public Factura getFactura() {
        return facturaId;
    }

    public void setFactura(Factura facturaId) {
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
        // Hash is id's hash, or 0 when id is null, so all unsaved instances share one value; the
        // result changes once the provider assigns an id.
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
        // Two instances whose ids are both null pass this check and compare equal; otherwise the
        // ids must be equal. Instances of subclasses also pass the instanceof test.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only id appears in the text, so toString reads no lazy relation.
        return "com.fenvolio.propsbs.persist.FacturaDet[ id=" + id + " ]";
    }

	// Multiplies quantity by unit price with no tax and no rounding, and BigDecimal keeps the sum
	// of the two scales: 2.5 × 10.00 gives 25.000. Both values must be non-null, as their columns
	// are.
	public BigDecimal getSubtotal() {
		return cantidad.multiply(precioUnit);
	}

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
