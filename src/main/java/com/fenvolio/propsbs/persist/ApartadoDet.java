/*
 * Maps one row of apartado_det, a line of an Apartado that names a Producto, a quantity and unit
 * prices, and exposes it to sale code through SaleItem. Two static queries run through
 * TransactionRunner.defaultTemplate. sumReservedQuantity totals the quantities of lines whose
 * Apartado has estatus 'in force' and that no apartado_det_venta_det row references. hasVentaDet
 * tells whether one line has such a row. Amounts are computed in memory from cantidad, precioUnit
 * and descuentoUnit, and the transient fields missing and seleccionado are never written to the
 * table.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Detail line of an {@link Apartado}.
 */
@Entity
@Table(name = "apartado_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup compares one column with = against a named parameter, so passing null
    // matches no rows.
    @NamedQuery(name = "ApartadoDet.findAll", query = "SELECT a FROM ApartadoDet a"),
    @NamedQuery(name = "ApartadoDet.findByPrecioUnit", query = "SELECT a FROM ApartadoDet a WHERE a.precioUnit = :precioUnit"),
    @NamedQuery(name = "ApartadoDet.findByCantidad", query = "SELECT a FROM ApartadoDet a WHERE a.cantidad = :cantidad"),
    @NamedQuery(name = "ApartadoDet.findByDescuentoUnit", query = "SELECT a FROM ApartadoDet a WHERE a.descuentoUnit = :descuentoUnit"),
    @NamedQuery(name = "ApartadoDet.findByObservacion", query = "SELECT a FROM ApartadoDet a WHERE a.observacion = :observacion"),
    @NamedQuery(name = "ApartadoDet.findById", query = "SELECT a FROM ApartadoDet a WHERE a.id = :id"),
    @NamedQuery(name = "ApartadoDet.findByFecha", query = "SELECT a FROM ApartadoDet a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "ApartadoDet.findByModificacion", query = "SELECT a FROM ApartadoDet a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries(
        {
          // Positional native lookup of a single row by id; the selected columns are turned into
          // results through the result set mapping named ApartadoDetRS.
          @NamedNativeQuery(name = "ApartadoDet.trById",
                            query = "select *  from apartado_det where id = ? ",
                            resultSetMapping="ApartadoDetRS")
        }
)
public class ApartadoDet implements SaleItem, Serializable {
    private static final long serialVersionUID = 1L;
    @Column(name = "precio_manual")
    private Boolean precioManual;
    // Nullable link to an Almacen, declared lazy like every association in this class.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Almacen almacenId;
    // Required column, so a null unit price cannot be persisted; getAmount multiplies by it.
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    // Required quantity, read by getAmount, getDiscountAmount and the sum in sumReservedQuantity.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // porcIva and porcIeps are stored as given; no calculation in this class reads them.
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    // A null value counts as no discount in getDiscountAmount but is passed through unchanged by
    // getUnitDiscount.
    @Column(name = "descuento_unit")
    private BigDecimal descuentoUnit;
    @Column(name = "observacion")
    private String observacion;
    // Each insert takes exactly one value from apartado_det_seq, because allocationSize is 1 and
    // no block of ids is cached.
    @SequenceGenerator(name = "apartado_det_seq", sequenceName = "apartado_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "apartado_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fecha and modificacion are plain timestamp columns; nothing in this class sets them.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required, so every line belongs to one Apartado; sumReservedQuantity joins through this
    // column to filter on estatus and sucursal_id.
    @JoinColumn(name = "apartado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Apartado apartadoId;
    // Required product; sumReservedQuantity filters lines on this producto_id column.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // precioCosto and precioBase are stored beside precioUnit, but getAmount uses only precioUnit.
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    // Inverse side of ApartadoDetComp.apartadoDetId; only REFRESH cascades, so components must be
    // persisted and removed on their own.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "apartadoDetId", fetch = FetchType.LAZY)
    private List<ApartadoDetComp> apartadoDetCompList;

    // Adds up cantidad over lines of the given Producto whose Apartado is 'in force' for the given
    // Sucursal and that no apartado_det_venta_det row points at. For example, two qualifying lines
    // of 2 and 3, where the 3 is already linked, give 2. Both arguments must be non-null because
    // their ids are read inside the callback.
    public static BigDecimal sumReservedQuantity(Producto producto, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNativeQuery("select sum(A.cantidad)\n" +
                                            "  from apartado_det A join apartado B\n" +
                                            "                        on B.id = A.apartado_id\n" +
                                            " where B.estatus = 'in force'\n" +
                                            "   and not exists (select * " +
                                            "                     from apartado_det_venta_det " +
                                            "                    where apartado_det_id = A.id) \n" +
                                            "   and A.producto_id = ? \n" +
                                            "   and B.sucursal_id = ? ");
            query.setParameter(1, producto.getId());
            query.setParameter(2, sucursal.getId());
            // SUM over no matching rows yields SQL NULL, not zero, which is why the null check
            // follows.
            BigDecimal total = (BigDecimal) query.getSingleResult();
            if (total == null)
               total = BigDecimal.ZERO; // Nothing reserved
            return total;
        });
    }
    
    // Counts the apartado_det_venta_det rows that point at the given detail and returns true when
    // there is at least one; a detail whose id is null binds null, matches no rows and yields
    // false.
    public static Boolean hasVentaDet(ApartadoDet detail) throws DataAccessException { 
        return (Boolean) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> { 
            Query query = em.createNativeQuery("  select count(*) " +
                                            "  from apartado_det_venta_det " +
                                            " where apartado_det_id = ? ");
            query.setParameter(1, detail.getId());
            // count(*) returns one row even when nothing matches, so the list holds a single count
            // value.
            if(!query.getResultList().isEmpty()) {
                Long count = (Long)query.getSingleResult();
                return count > 0;
            }
            return false;
        } ); 
    }

    /**
     * Default constructor.
     */
    public ApartadoDet() {
    }

    /**
     * Constructor with id.
     * @param id
     */
    public ApartadoDet(Integer id) {
        this.id = id;
    }

    /**
     * Constructor with id and required values.
     * @param id
     * @param precioUnit
     * @param cantidad
     */
    public ApartadoDet(Integer id, BigDecimal precioUnit, BigDecimal cantidad) {
        // Sets the two required scalar columns only; apartadoId and productoId are also required
        // and must be set before persisting.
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

    // The accessor drops the Id suffix of the field, which holds the Apartado entity itself, not
    // its key.
    public Apartado getApartado() {
        return apartadoId;
    }

    public void setApartado(Apartado apartadoId) {
        this.apartadoId = apartadoId;
    }

    public Producto getProducto() {
        return productoId;
    }

    public void setProducto(Producto productoId) {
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

    // Hashes only the id: a line not yet persisted hashes to 0 and gets a different hash once the
    // sequence assigns its id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality is by id alone, with null counting as equal to null, so any two unsaved lines
    // compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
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

    // Line amount before discount, quantity times unit price: cantidad 3 and precioUnit 12.50 give
    // 37.50. A null on either side throws NullPointerException.
    @Override
    public BigDecimal getAmount() {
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

    // The missing quantity is held only in memory and is lost on reload.
    @Transient
    private BigDecimal missing;

    @Override
    public void setMissing(BigDecimal missing) {
        this.missing = missing;
    }

    @Override
    public BigDecimal getMissing() {
        return missing;
    }


    /**
     * Unit discount multiplied by the quantity.
     *
     * @return the value, zero when there is no unit discount
     */
    @Override
    public BigDecimal getDiscountAmount() {
        if(this.descuentoUnit == null)
            return BigDecimal.ZERO;
        // Example: descuentoUnit 1.50 and cantidad 4 give 6.00. A null cantidad with a non-null
        // discount throws NullPointerException.
        return descuentoUnit.multiply(this.cantidad);
    }

    // Reads descuento_unit, the discount per unit.
    @Override
    public BigDecimal getUnitDiscount() {
        return this.descuentoUnit;
    }

    // Returns the same Producto as getProducto, under the name SaleItem requires.
    @Override
    public Producto getProduct() {
        return productoId;
    }

    @Override
    public BigDecimal getQuantity() {
        return this.cantidad;
    }

    // In-memory selection flag; it starts false on every instance, including ones the provider
    // loads, and is never stored.
    @Transient
    private Boolean seleccionado = false;

    public Boolean getSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(Boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }


    // Leaves the component list out of XML output; each ApartadoDetComp points back to this line
    // through getApartadoDet.
    @XmlTransient
    public List<ApartadoDetComp> getApartadoDetCompList() {
        return apartadoDetCompList;
    }

    public void setApartadoDetCompList(List<ApartadoDetComp> apartadoDetCompList) {
        this.apartadoDetCompList = apartadoDetCompList;
    }

    // Raw list of ApartadoDetComp for SaleItem; on an instance built with new it stays null until
    // setApartadoDetCompList is called.
    @Override
    public List getComponents() {
        return getApartadoDetCompList();
    }

    public Almacen getAlmacen() {
        return almacenId;
    }

    public void setAlmacen(Almacen almacenId) {
        this.almacenId = almacenId;
    }

    // Null whenever the column is null, so callers must not unbox it directly.
    public Boolean getPrecioManual() {
        return precioManual;
    }

    public void setPrecioManual(Boolean precioManual) {
        this.precioManual = precioManual;
    }
}
