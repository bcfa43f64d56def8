/*
 * Maps one row of the peso_det table: a detail line tied to a required parent Peso and Producto,
 * holding a gross cantidad, a unit price, the hora it was recorded, and an optional container
 * count with a per-container tara. The derived amounts build on each other. getTotalTara
 * multiplies container count by tara, getNetQuantity subtracts that from cantidad, and
 * getNetPerUnit and getImporte2 start from that net figure. The class also acts as a ChargeLine,
 * and some of that interface's accessors return stored fields directly. Equality and hashing
 * depend on id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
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
@Table(name = "peso_det")
@XmlRootElement
@NamedQueries({
    // Each named query matches one mapped field by equality against a parameter with the same name
    // as the field. Callers reach them through EntityManager.createNamedQuery using these names,
    // so renaming a field also means editing its query text.
    @NamedQuery(name = "PesoDet.findAll", query = "SELECT p FROM PesoDet p"),
    @NamedQuery(name = "PesoDet.findByCantidad", query = "SELECT p FROM PesoDet p WHERE p.cantidad = :cantidad"),
    @NamedQuery(name = "PesoDet.findByPrecioUnit", query = "SELECT p FROM PesoDet p WHERE p.precioUnit = :precioUnit"),
    @NamedQuery(name = "PesoDet.findByCantidadEnvase", query = "SELECT p FROM PesoDet p WHERE p.cantidadEnvase = :cantidadEnvase"),
    @NamedQuery(name = "PesoDet.findByTara", query = "SELECT p FROM PesoDet p WHERE p.tara = :tara"),
    @NamedQuery(name = "PesoDet.findByHora", query = "SELECT p FROM PesoDet p WHERE p.hora = :hora"),
    @NamedQuery(name = "PesoDet.findByObservacion", query = "SELECT p FROM PesoDet p WHERE p.observacion = :observacion"),
    @NamedQuery(name = "PesoDet.findById", query = "SELECT p FROM PesoDet p WHERE p.id = :id"),
    @NamedQuery(name = "PesoDet.findByFecha", query = "SELECT p FROM PesoDet p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PesoDet.findByModificacion", query = "SELECT p FROM PesoDet p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries(value = {
			@NamedNativeQuery(name = "PesoDet.trById",
   			query = "select *  from peso_det where id = ? ",
   			resultSetMapping = "PesoDetRS")		
})
public class PesoDet implements ChargeLine,Serializable{
    private static final long serialVersionUID = 1L;
    // cantidad, precioUnit and hora are declared non-optional. getNetQuantity, getImporte2 and
    // toString dereference cantidad and precioUnit directly, so both must be set before any of
    // those methods is called.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    // cantidadEnvase and tara may both be null. getTotalTara treats either one being null as zero
    // tare, while getNetQuantity and getNetPerUnit branch on cantidadEnvase alone.
    @Column(name = "cantidad_envase")
    private BigDecimal cantidadEnvase;
    @Column(name = "tara")
    private BigDecimal tara;
    @Basic(optional = false)
    @Column(name = "hora")
    @Temporal(TemporalType.TIME)
    private Date hora;
    @Column(name = "observacion")
    private String observacion;
    @SequenceGenerator(name = "peso_det_seq",sequenceName = "peso_det_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "peso_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // pesoId and productoId are required joins, while productoEnvaseId, creaUid and modificaUid
    // may be empty. All of them are fetched lazily, so they are only loaded when first read.
    // toString reads productoId's nombre, which may trigger that load.
    @JoinColumn(name = "peso_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Peso pesoId;
    @JoinColumn(name = "producto_envase_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Producto productoEnvaseId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // Passes a lambda to TransactionRunner.execute and returns whatever it returns. The lambda
    // looks the row up by primary key with EntityManager.find, which yields null when no row has
    // that id.
    public static PesoDet findById(Integer id) throws AppException{
    	return TransactionRunner.execute((entityManager) -> {
			return entityManager.find(PesoDet.class,id);
		});
    }

    public PesoDet() {
    }

    public PesoDet(Integer id) {
        this.id = id;
    }

    public PesoDet(Integer id, BigDecimal cantidad, BigDecimal precioUnit, Date hora) {
        this.id = id;
        this.cantidad = cantidad;
        this.precioUnit = precioUnit;
        this.hora = hora;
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

    public BigDecimal getCantidadEnvase() {
        return cantidadEnvase;
    }

    public void setCantidadEnvase(BigDecimal cantidadEnvase) {
        this.cantidadEnvase = cantidadEnvase;
    }

    public BigDecimal getTara() {
        return tara;
    }

    public void setTara(BigDecimal tara) {
        this.tara = tara;
    }

    public Date getHora() {
        return hora;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Peso getPesoId() {
        return pesoId;
    }

    public void setPesoId(Peso pesoId) {
        this.pesoId = pesoId;
    }

    public Producto getProductoEnvaseId() {
        return productoEnvaseId;
    }

    public void setProductoEnvaseId(Producto productoEnvaseId) {
        this.productoEnvaseId = productoEnvaseId;
    }

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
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
        // The hash comes from id only, so an instance hashes to 0 until an id is assigned. Its
        // hash then changes once one is set.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PesoDet)) {
            return false;
        }
        PesoDet other = (PesoDet) object;
        // Compares ids only: two instances with equal ids match even if every other field differs,
        // and two instances whose ids are both null also match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
    	// Fixed-width line: the product name is padded or cut to exactly 20 characters, and the
    	// container count is truncated to an int (0 when absent). Gross and net are printed with
    	// two decimals, and hora is printed as HH:mm:ss. For example, 100 gross with 4 containers
    	// of 1.5 tara prints 4, 100.00 and 94.00.
    	return String.format("%-20.20s %6d %8.2f %8.2f %s",
    					productoId.getNombre(), 
    					cantidadEnvase != null ? cantidadEnvase.intValue() : 0, 
    							cantidad.floatValue(), 
    							getNetQuantity().floatValue(),						
    							new SimpleDateFormat("HH:mm:ss").format(hora) 
    						);
    }
    
    // Example: cantidad 100, cantidadEnvase 4, tara 1.5 gives a total tare of 6.0, and subtract
    // returns 94.0 with scale 1. With cantidadEnvase null the gross cantidad is returned as is,
    // even if tara is set.
    public BigDecimal getNetQuantity() {
    	if (cantidadEnvase != null) {
    		return cantidad.subtract(getTotalTara());
    	} else {
    		return cantidad;
    	}
    }
    
    // net quantity times unit price
    public BigDecimal getImporte2() {
    	// BigDecimal.multiply adds the scales of its operands. A net of 94.0 times a price of 2.50
    	// therefore gives 235.000, and no rounding is applied here.
    	return getNetQuantity().multiply(precioUnit);
    }
    
    public BigDecimal getTotalTara() {
    	// Both factors must be present, otherwise the tare is BigDecimal.ZERO (scale 0). For
    	// example, 4 containers with tara null subtract nothing.
    	return cantidadEnvase != null && tara != null ?	 cantidadEnvase.multiply(tara)
    			: BigDecimal.ZERO;
    }
    
    public BigDecimal getNetPerUnit() {
    	if (cantidadEnvase != null) {
    		// divide(divisor, RoundingMode) keeps the scale of the dividend. A net of 94.0 over 4
    		// gives 23.5, but a net of 50 (scale 0) over 4 rounds 12.5 up to 13. A cantidadEnvase
    		// of zero makes divide throw ArithmeticException.
    		return getNetQuantity().divide(cantidadEnvase,RoundingMode.HALF_UP);
    	} else
    		return getNetQuantity();
    }

	@Override
	public Producto getProduct() {
		return productoId;
	}

	// Returns the gross cantidad as stored, not the tare-reduced getNetQuantity.
	@Override
	public BigDecimal getAmount() {
		return cantidad;
	}

	@Override
	public void setImporte(BigDecimal importe) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public BigDecimal getImporte() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String getDescripcion() {
		return observacion;
	}

	@Override
	public BigDecimal getMonto() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	// The ChargeLine base is the unit price, not a line total.
	@Override
	public BigDecimal getBase() {
		return precioUnit;
	}

	@Override
	public BigDecimal getSubTotal() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public BigDecimal getTax() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public BigDecimal getTaxRate() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public BigDecimal getTaxAmount() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public BigDecimal getOtherCharges() {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
