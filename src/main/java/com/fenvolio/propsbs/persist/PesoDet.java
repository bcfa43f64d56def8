/*
 * Maps one row of peso_det: a weighed line with a gross quantity, an optional container count with
 * a per-container tare, and a unit price. From these it derives the total tare, the net quantity,
 * the subtotal and the net amount per container. getSubtotal and getCantidadPorEnvase both build
 * on getCantidadNeta, which subtracts getTaraTotal only when a container count is present. The
 * static findById loads a row by key through the shared TransactionRunner template. The class also
 * acts as a SaleItem whose product and quantity come from the same fields.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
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
import jakarta.persistence.PersistenceException;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Detalle de pesaje de un producto
 */
@Entity
@Table(name = "peso_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup matches one field by equality through a named parameter of the same name.
    // Under SQL comparison rules a null argument matches no rows, so these queries cannot find
    // rows whose column is null.
    @NamedQuery(name = "PesoDet.findAll", query = "SELECT p FROM PesoDet p")
    , @NamedQuery(name = "PesoDet.findByCantidad", query = "SELECT p FROM PesoDet p WHERE p.cantidad = :cantidad")
    , @NamedQuery(name = "PesoDet.findByPrecioUnit", query = "SELECT p FROM PesoDet p WHERE p.precioUnit = :precioUnit")
    , @NamedQuery(name = "PesoDet.findByCantidadEnvase", query = "SELECT p FROM PesoDet p WHERE p.cantidadEnvase = :cantidadEnvase")
    , @NamedQuery(name = "PesoDet.findByTara", query = "SELECT p FROM PesoDet p WHERE p.tara = :tara")
    , @NamedQuery(name = "PesoDet.findByHora", query = "SELECT p FROM PesoDet p WHERE p.hora = :hora")
    , @NamedQuery(name = "PesoDet.findByObservacion", query = "SELECT p FROM PesoDet p WHERE p.observacion = :observacion")
    , @NamedQuery(name = "PesoDet.findById", query = "SELECT p FROM PesoDet p WHERE p.id = :id")
    , @NamedQuery(name = "PesoDet.findByFecha", query = "SELECT p FROM PesoDet p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PesoDet.findByModificacion", query = "SELECT p FROM PesoDet p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // The native lookup binds the key to the single positional ? and builds its result through the
    // result-set mapping named PesoDetRS.
    @NamedNativeQuery(name = "PesoDet.trById", query = "select *  from peso_det where id = ? "
						, resultSetMapping = "PesoDetRS")

})
public class PesoDet implements SaleItem, Serializable {

    private static final long serialVersionUID = 1L;
    
    // Runs the callback on the default TransactionRunner template and casts whatever it returns.
    // EntityManager.find yields null when no row has this key, so a missing id reaches the cast as
    // null rather than as an exception from find.
    public static PesoDet findById(Integer id) throws DataAccessException {
	return (PesoDet)TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
		@Override
		public Object doInEntityManager(EntityManager manager) throws PersistenceException {
		    return manager.find(PesoDet.class, id);
		}
	});
    }

    // A Boolean wrapper, so it can also be null when the column is null; none of the quantity
    // calculations in this class read it.
    @Column(name = "envase_manejo_automatico")
    private Boolean envaseManejoAutomatico;
    
    // Lazily loaded, so reading the Almacen beyond its key needs the persistence context that
    // loaded this row.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Almacen almacenId;
    
    // cantidad is the gross weight. It is a required column, and getCantidadNeta, getSubtotal and
    // toString dereference it, so it must be set before calling any of them.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // Required, and getSubtotal multiplies by it directly, so a null price fails there.
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    // cantidadEnvase counts containers and tara is the weight of one container. A null
    // cantidadEnvase makes the net calculation fall back to the plain gross quantity.
    @Column(name = "cantidad_envase")
    private BigDecimal cantidadEnvase;
    @Column(name = "tara")
    private BigDecimal tara;
    // Stores only the time of day, and toString formats it as HH:mm:ss, so it must be non-null
    // there.
    @Basic(optional = false)
    @Column(name = "hora")
    @Temporal(TemporalType.TIME)
    private Date hora;
    @Column(name = "observacion")
    private String observacion;
    
    // allocationSize 1 makes the provider draw one sequence value per insert instead of reserving
    // a block of values in memory.
    @SequenceGenerator(name = "peso_det_seq", sequenceName = "peso_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "peso_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    // Required and lazy; this side owns the peso_id foreign key, so the Peso must be set before
    // the row is persisted.
    @JoinColumn(name = "peso_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Peso pesoId;
    
    @JoinColumn(name = "producto_envase_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Producto productoEnvaseId;
    
    // Required product; toString reads its name and getProduct hands it to SaleItem callers.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // JPA needs a public no-argument constructor to build instances when reading rows.
    public PesoDet() {
    }

    public PesoDet(Integer id) {
        this.id = id;
    }

    // Sets three of the required scalar columns besides the key; pesoId and productoId, also
    // required, still have to be set before persisting.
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
        // Hashes by id alone. Every instance without an id hashes to 0, and an instance's hash
        // changes once the sequence assigns its id on persist.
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
        // Equality depends only on id, including the case where both ids are null; quantities,
        // product and price play no part.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
	
	// Builds a fixed-width line: the product name padded or cut to 20 characters, the container
	// count truncated to an int (0 when absent), gross and net with two decimals, and the time.
	// For example, 25.5 gross with 3 containers of 0.5 tare shows 3, 25.50 and 24.00. productoId,
	// cantidad and hora must be non-null.
	return String.format("%-20.20s %6d %8.2f %8.2f %s",
			     productoId.getNombre(),
			     cantidadEnvase != null ? cantidadEnvase.intValue() : 0,
			     cantidad.floatValue(),
			     getCantidadNeta().floatValue(),
			     new SimpleDateFormat("HH:mm:ss").format(hora));
    }

    // Net quantity. With a container count it is the gross minus the total tare: cantidad 25.50,
    // cantidadEnvase 3 and tara 0.50 give 25.50 - 1.50 = 24.00. With a count but no tara,
    // getTaraTotal is zero, so net equals gross.
    public BigDecimal getCantidadNeta(){
	if (cantidadEnvase != null) {
	    return cantidad.subtract(getTaraTotal());
	}
	return cantidad;
    }
    // Net times unit price, with a scale equal to the sum of both scales: 24.00 × 12.5 = 300.000.
    // No rounding is applied here.
    public BigDecimal getSubtotal() {
	return getCantidadNeta().multiply(precioUnit);
    }
    // Zero unless both the count and the per-container tare are set; 3 × 0.50 gives 1.50.
    public BigDecimal getTaraTotal() {
	if (cantidadEnvase != null && tara != null) {
	    return cantidadEnvase.multiply(tara);
	}
	return BigDecimal.ZERO;
    }

    // Divides the net by the container count, keeping the net value's own scale and rounding half
    // up: 24.00 / 7 gives 3.43. Without containers it returns the whole net. A count of zero makes
    // divide throw ArithmeticException.
    public BigDecimal getCantidadPorEnvase() {
	if (cantidadEnvase != null) {
	    return getCantidadNeta().divide(cantidadEnvase, RoundingMode.HALF_UP);
	}
	return getCantidadNeta();
    }
    // The SaleItem view exposes the product, the gross quantity, the observation and
    // the unit price; the missing quantity, base price, amount, discount, rate, cost and
    // component members throw UnsupportedOperationException.
    @Override
    public Producto getProduct() {
	return productoId;
    }

    @Override
    public BigDecimal getQuantity() {
	return cantidad;
    }

    @Override
    public void setMissing(BigDecimal missing) {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public BigDecimal getMissing() {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public BigDecimal getPrecioBase() {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setPrecioBase(BigDecimal precioBase) {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public BigDecimal getAmount() {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public BigDecimal getDiscountAmount() {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public BigDecimal getPorcIva() {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public BigDecimal getPorcIeps() {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public BigDecimal getUnitDiscount() {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getComponents() {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setPrecioCosto(BigDecimal precioCosto) {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }

    // Returns the wrapper, so a caller that unboxes it must handle null.
    public Boolean getEnvaseManejoAutomatico() {
        return envaseManejoAutomatico;
    }

    public void setEnvaseManejoAutomatico(Boolean envaseManejoAutomatico) {
        this.envaseManejoAutomatico = envaseManejoAutomatico;
    }

    
    
}
