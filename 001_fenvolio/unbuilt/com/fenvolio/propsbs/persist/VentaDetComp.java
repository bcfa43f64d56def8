/*
 * Maps one row of the venta_det_comp table as a JPA entity: quantities, cost and base prices, the
 * porcIva and porcIeps values, audit timestamps, and lazy links to a product, a VentaDet, an
 * optional InventarioDet and the creating and modifying Usuario. The static findByVentaDet runs a
 * native SQL query for the rows tied to one VentaDet id and asks EclipseLink to refresh them from
 * the database. Identity, equality and hashing rest only on the sequence-generated id.
 * getCantidadNeta derives the quantity left after returns from cantidad and cantidadDevuelta.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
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
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "venta_det_comp")
@XmlRootElement
@NamedQueries({
    // JPQL queries that each filter on one mapped attribute by exact equality against a named
    // parameter; findAll applies no filter at all.
    @NamedQuery(name = "VentaDetComp.findAll", query = "SELECT v FROM VentaDetComp v"),
    @NamedQuery(name = "VentaDetComp.findByPrecioCosto", query = "SELECT v FROM VentaDetComp v WHERE v.precioCosto = :precioCosto"),
    @NamedQuery(name = "VentaDetComp.findByCantidad", query = "SELECT v FROM VentaDetComp v WHERE v.cantidad = :cantidad"),
    @NamedQuery(name = "VentaDetComp.findByPorcIva", query = "SELECT v FROM VentaDetComp v WHERE v.porcIva = :porcIva"),
    @NamedQuery(name = "VentaDetComp.findByPorcIeps", query = "SELECT v FROM VentaDetComp v WHERE v.porcIeps = :porcIeps"),
    @NamedQuery(name = "VentaDetComp.findByPrecioBase", query = "SELECT v FROM VentaDetComp v WHERE v.precioBase = :precioBase"),
    @NamedQuery(name = "VentaDetComp.findByCantidadDevuelta", query = "SELECT v FROM VentaDetComp v WHERE v.cantidadDevuelta = :cantidadDevuelta"),
    @NamedQuery(name = "VentaDetComp.findById", query = "SELECT v FROM VentaDetComp v WHERE v.id = :id"),
    @NamedQuery(name = "VentaDetComp.findByFecha", query = "SELECT v FROM VentaDetComp v WHERE v.fecha = :fecha"),
    @NamedQuery(name = "VentaDetComp.findByModificacion", query = "SELECT v FROM VentaDetComp v WHERE v.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native SQL queries bind their value positionally as parameter 1. findByVentaDet maps rows
    // straight onto this class, while trById uses the result-set mapping named VentaDetCompRS.
    @NamedNativeQuery(name = "VentaDetComp.findByVentaDet", query = "select *  from venta_det_comp where venta_det_id = ? ", resultClass = VentaDetComp.class),
    @NamedNativeQuery(name = "VentaDetComp.trById", query = "select *  from venta_det_comp where id = ? ", resultSetMapping = "VentaDetCompRS")
  })
public class VentaDetComp implements Serializable {
    private static final long serialVersionUID = 1L;
    // The five BigDecimal columns declared non-optional are the ones the full constructor sets.
    // cantidadDevuelta may be null, and getCantidadNeta treats null as nothing returned.
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Basic(optional = false)
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    @Basic(optional = false)
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    @Column(name = "cantidad_devuelta")
    private BigDecimal cantidadDevuelta;
    // The id comes from the database sequence venta_det_comp_seq. An allocationSize of 1 makes the
    // provider draw one sequence value per inserted row instead of reserving a block.
    @SequenceGenerator(name = "venta_det_comp_seq", sequenceName = "venta_det_comp_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "venta_det_comp_seq")    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required link (optional = false), loaded lazily; the producto_id column holds the referenced
    // product's id.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Required owning line; findByVentaDet selects on this same venta_det_id column.
    @JoinColumn(name = "venta_det_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private VentaDet ventaDetId;
    // Optional lazy link; it stays null when inventario_det_id is empty.
    @JoinColumn(name = "inventario_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private InventarioDet inventarioDetId;

    // Returns every component row whose venta_det_id equals pVentaDetId, in the order the database
    // yields them. An id with no rows gives an empty list.
    public static List<VentaDetComp> findByVentaDet(Integer pVentaDetId, EntityManager entityManager) {
      Query lQuery = entityManager.createNamedQuery("VentaDetComp.findByVentaDet", VentaDetComp.class);
      lQuery.setParameter(1, pVentaDetId);
      // EclipseLink's refresh hint overwrites already-cached instances with the values just read,
      // so direct changes to the table are not hidden by stale cached state.
      lQuery.setHint("eclipselink.refresh", "True");
      return lQuery.getResultList();
    }

    // No-argument constructor, which JPA needs in order to instantiate rows.
    public VentaDetComp() {
    }

    // Sets only the key; every other field stays null.
    public VentaDetComp(Integer id) {
        this.id = id;
    }

    // Sets the key plus the five columns declared non-optional. The dates, cantidadDevuelta and
    // all links stay null.
    public VentaDetComp(Integer id, BigDecimal precioCosto, BigDecimal cantidad, BigDecimal porcIva, BigDecimal porcIeps, BigDecimal precioBase) {
        this.id = id;
        this.precioCosto = precioCosto;
        this.cantidad = cantidad;
        this.porcIva = porcIva;
        this.porcIeps = porcIeps;
        this.precioBase = precioBase;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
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

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }

    public BigDecimal getCantidadDevuelta() {
        return cantidadDevuelta;
    }

    public void setCantidadDevuelta(BigDecimal cantidadDevuelta) {
        this.cantidadDevuelta = cantidadDevuelta;
    }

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

    public VentaDet getVentaDetId() {
        return ventaDetId;
    }

    public void setVentaDetId(VentaDet ventaDetId) {
        this.ventaDetId = ventaDetId;
    }

    // The hash uses only id, matching equals. An entity without an id hashes to 0, and its hash
    // changes once the sequence assigns an id, so a hash-based collection holding it before
    // persist files it under the old hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof VentaDetComp)) {
            return false;
        }
        VentaDetComp other = (VentaDetComp) object;
        // Rejects when exactly one id is null or when both are set but differ. Two instances that
        // both have null ids therefore compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.VentaDetComp[ id=" + id + " ]";
    }

    // Net quantity after returns: cantidad minus cantidadDevuelta, or cantidad unchanged when no
    // return is recorded. For example, cantidad 10 and cantidadDevuelta 3 give 7.
    public BigDecimal getCantidadNeta() {
        if (cantidadDevuelta != null)
          return cantidad.subtract(cantidadDevuelta);
        else  
        return cantidad;
    }

    public InventarioDet getInventarioDetId() {
      return inventarioDetId;
    }

    public void setInventarioDetId(InventarioDet inventarioDetId) {
      this.inventarioDetId = inventarioDetId;
    }
}
