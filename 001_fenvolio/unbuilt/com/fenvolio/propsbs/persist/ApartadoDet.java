/*
 * Maps rows of apartado_det through JPA. Each row is a quantity of one Producto at a unit price
 * under one Apartado, and the class answers the ChargeLine getters from its own columns. Two
 * static helpers run native SQL through AppConfig.transactionRunner. One sums the quantity on
 * lines of in-force Apartado rows for a Producto and Sucursal that no apartado_det_venta_det row
 * points to yet. The other sums the quantity already linked from one line. Two transient fields
 * carry a selection flag and an importe set from outside; neither is stored.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;
import com.fenvolio.propsbs.transaction.AppConfig;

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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "apartado_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup filters on a single column. The native trById below also fetches by primary
    // key, using positional parameter 1 and the ApartadoDetRS result set mapping.
    @NamedQuery(name = "ApartadoDet.findAll", query = "SELECT a FROM ApartadoDet a"),
    @NamedQuery(name = "ApartadoDet.findByPrecioUnit", query = "SELECT a FROM ApartadoDet a WHERE a.precioUnit = :precioUnit"),
    @NamedQuery(name = "ApartadoDet.findByCantidad", query = "SELECT a FROM ApartadoDet a WHERE a.cantidad = :cantidad"),
    @NamedQuery(name = "ApartadoDet.findByDescuentoUnit", query = "SELECT a FROM ApartadoDet a WHERE a.descuentoUnit = :descuentoUnit"),
    @NamedQuery(name = "ApartadoDet.findByObservacion", query = "SELECT a FROM ApartadoDet a WHERE a.observacion = :observacion"),
    @NamedQuery(name = "ApartadoDet.findById", query = "SELECT a FROM ApartadoDet a WHERE a.id = :id"),
    @NamedQuery(name = "ApartadoDet.findByFecha", query = "SELECT a FROM ApartadoDet a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "ApartadoDet.findByModificacion", query = "SELECT a FROM ApartadoDet a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries(value = {
    @NamedNativeQuery(name = "ApartadoDet.trById", query = "select *  from apartado_det where id = ? ", resultSetMapping = "ApartadoDetRS") 
})
public class ApartadoDet implements ChargeLine, Serializable {
    private static final long serialVersionUID = 1L;
    // precioUnit and cantidad are both required columns, and getSubTotal multiplies them, so both
    // must be set before it is called.
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    @Column(name = "descuento_unit")
    private BigDecimal descuentoUnit;
    @Column(name = "observacion")
    private String observacion;
    // allocationSize 1 makes each persist take the next value of apartado_det_seq. id stays null
    // until persist assigns it.
    @SequenceGenerator(name = "apartado_det_seq", sequenceName = "apartado_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "apartado_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Holds the Apartado entity rather than its key, read and written through getApartado and
    // setApartado. optional=false means a stored line needs a parent, and LAZY lets the provider
    // defer loading it until first access.
    @JoinColumn(name = "apartado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Apartado apartadoId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // Returns the total cantidad of lines for producto whose parent Apartado has estatus 'in
    // force' and belongs to sucursal. A line is skipped as soon as any apartado_det_venta_det row
    // points to it, even one covering part of its quantity. Both arguments must be non-null, since
    // their ids are read inside the lambda. SUM over no rows yields null, which becomes zero.
    // Example: lines of 2 and 3, where the 3 already has a link row, give 2.
    public static BigDecimal sumReservedQuantity(final Producto producto, final Sucursal sucursal)throws AppException{
        return AppConfig.transactionRunner.execute(em -> {
        Query q = em.createNativeQuery(
            "select sum(A.cantidad)\n" +
            "  from apartado_det A join apartado B\n" +
            "                        on B.id = A.apartado_id\n" +
            " where B.estatus = 'in force'\n" +
            "   and not exists (select *                      from apartado_det_venta_det                     where apartado_det_id = A.id) \n"+
            "   and A.producto_id = ? \n"+
            "   and B.sucursal_id = ? "
            ) ;
            q.setParameter(1, producto.getId());
            q.setParameter(2, sucursal.getId());
            BigDecimal cantidad = (BigDecimal)q.getSingleResult();
            if (cantidad == null) cantidad = BigDecimal.ZERO;
            return cantidad;
        });
    }
    
    // Sums cantidad over every apartado_det_venta_det row pointing at apd, so a line split across
    // several sale lines adds up; links of 1 and 2 give 3. apd must be non-null with its id set.
    // The query runs once as a list to catch an empty result, then again for the single value, and
    // a null sum becomes zero.
    public static BigDecimal sumSoldQuantity(final ApartadoDet apd)throws AppException{
        return AppConfig.transactionRunner.execute(em -> {
        Query q = em.createNativeQuery(
                "  select sum(cantidad) "+
                "  from apartado_det_venta_det"+
                "  where apartado_det_id = ? ");
            q.setParameter(1, apd.getId());
            if (q.getResultList().isEmpty()) return BigDecimal.ZERO;
            BigDecimal cantidad = (BigDecimal)q.getSingleResult();
            if (cantidad == null) cantidad = BigDecimal.ZERO; 
            return cantidad;
        });
    }
    // Not persisted; starts false so it can be read before anything sets it.
    @Transient
    private Boolean seleccionado = false;
    // Not persisted; holds whatever setImporte received, so it is null on a freshly loaded row
    // until a caller sets it.
    @Transient
    private BigDecimal mission;
    
    public ApartadoDet() {
    }

    public ApartadoDet(Integer id) {
        this.id = id;
    }

    public ApartadoDet(Integer id, BigDecimal precioUnit, BigDecimal cantidad) {
        this.id = id;
        this.precioUnit = precioUnit;
        this.cantidad = cantidad;
    }

    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }

    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = precioUnit;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getDescuentoUnit() {
        return descuentoUnit;
    }

    public void setDescuentoUnit(BigDecimal descuentoUnit) {
        this.descuentoUnit = descuentoUnit;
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

    public Apartado getApartado() {
        return apartadoId;
    }

    public void setApartado(Apartado apartadoId) {
        this.apartadoId = apartadoId;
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

    // The hash uses only id, so it is 0 while id is null and changes once persist assigns one.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ApartadoDet)) {
            return false;
        }
        ApartadoDet other = (ApartadoDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ApartadoDet[ id=" + id + " ]";
    }

    // Quantity times unit price, with no discount or tax applied. For example, cantidad 3 and
    // precioUnit 10.50 give 31.50. A null in either throws NullPointerException.
    @Override
    public BigDecimal getSubTotal() {
        return cantidad.multiply(precioUnit);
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

	// The ChargeLine methods from here on read this entity's fields. importe goes to the transient
	// mission field, descripcion is observacion, monto and base are both precioUnit, taxRate is
	// porcIva, taxAmount is porcIeps, otherCharges is descuentoUnit, product is productoId and
	// amount is cantidad.
	@Override
	public void setImporte(BigDecimal importe) {
		this.mission = importe;
	}

	@Override
	public BigDecimal getImporte() {
		return mission;
	}

	@Override
	public String getDescripcion() {
		return observacion;
	}

	@Override
	public BigDecimal getMonto() {
		return precioUnit;
	}

	@Override
	public BigDecimal getBase() {
		return precioUnit;
	}

	// Returns the unit discount times quantity, or zero when descuentoUnit is null. For example,
	// descuentoUnit 1.50 and cantidad 4 give 6.00. cantidad must be non-null whenever
	// descuentoUnit is set.
	@Override
	public BigDecimal getTax() {
                if (descuentoUnit == null) return BigDecimal.ZERO;
		return descuentoUnit.multiply(cantidad);
	}

	@Override
	public BigDecimal getTaxRate() {
		return porcIva;
	}

	@Override
	public BigDecimal getTaxAmount() {
		return porcIeps;
	}

	@Override
	public BigDecimal getOtherCharges() {
		return descuentoUnit;
	}

	@Override
	public Producto getProduct() {
		return productoId;
	}

	@Override
	public BigDecimal getAmount() {
		return cantidad;
	}
        
        // Reads and writes the transient seleccionado flag, which is null only after
        // setSeleccionado(null).
        public Boolean getSeleccionado(){return seleccionado;}
        public void setSeleccionado(Boolean sel){seleccionado = sel;}
        
}
