/*
 * Maps one row of produccion_det_comp, a component row attached to a ProduccionDet line that names
 * a Producto with its quantity, base and cost prices and porcIva and porcIeps percentages. It
 * links lazily to that ProduccionDet through produccion_det_id, the owning side of ProduccionDet's
 * component list, and to the creating and modifying Usuario and an InventarioDet. The three
 * compute methods scale cantidad, alone or multiplied by a price, by a divisor the caller
 * supplies, with the result fixed at two decimals. Identity rests on id alone, as in
 * ProduccionDet.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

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
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "produccion_det_comp")
@XmlRootElement

@NamedQueries({
    // There is no materiaPrima column here; each query matches one attribute by equality, and
    // findByFecha and findByModificacion need the exact stored timestamp.
    @NamedQuery(name = "ProduccionDetComp.findAll", query = "SELECT p FROM ProduccionDetComp p")
    , @NamedQuery(name = "ProduccionDetComp.findByCantidad", query = "SELECT p FROM ProduccionDetComp p WHERE p.cantidad = :cantidad")
    , @NamedQuery(name = "ProduccionDetComp.findByPrecioBase", query = "SELECT p FROM ProduccionDetComp p WHERE p.precioBase = :precioBase")
    , @NamedQuery(name = "ProduccionDetComp.findByPrecioCosto", query = "SELECT p FROM ProduccionDetComp p WHERE p.precioCosto = :precioCosto")
    , @NamedQuery(name = "ProduccionDetComp.findByPorcIva", query = "SELECT p FROM ProduccionDetComp p WHERE p.porcIva = :porcIva")
    , @NamedQuery(name = "ProduccionDetComp.findByPorcIeps", query = "SELECT p FROM ProduccionDetComp p WHERE p.porcIeps = :porcIeps")

    , @NamedQuery(name = "ProduccionDetComp.findById", query = "SELECT p FROM ProduccionDetComp p WHERE p.id = :id")
    , @NamedQuery(name = "ProduccionDetComp.findByObservacion", query = "SELECT p FROM ProduccionDetComp p WHERE p.observacion = :observacion")
    , @NamedQuery(name = "ProduccionDetComp.findByFecha", query = "SELECT p FROM ProduccionDetComp p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "ProduccionDetComp.findByModificacion", query = "SELECT p FROM ProduccionDetComp p WHERE p.modificacion = :modificacion")})



@NamedNativeQueries({
// Takes the id as its one positional parameter and builds results through the ProduccionDetCompRS
// result set mapping.
@NamedNativeQuery(name="ProduccionDetComp.trById",query="select *  from produccion_det_comp where id = ? ", resultSetMapping = "ProduccionDetCompRS")})

public class ProduccionDetComp implements Serializable {
    private static final long serialVersionUID = 1L;
    // Unlike in ProduccionDet, cantidad is declared non-optional here, and the compute methods
    // below dereference it directly.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Basic(optional = false)
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Basic(optional = false)
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;

    // Stays null until the entity is persisted, unless a constructor or setId supplies it, which
    // drives equals and hashCode below.
    @SequenceGenerator(name="produccion_det_comp_seq", sequenceName = "produccion_det_comp_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE,generator="produccion_det_comp_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Writing this field, not adding to ProduccionDet's component list, is what sets
    // produccion_det_id; the link is required.
    @JoinColumn(name = "produccion_det_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch = FetchType.LAZY)
    private ProduccionDet produccionDetId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "inventario_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private InventarioDet inventarioDetId;


    // No-arg constructor for the persistence provider; every field starts null.
    public ProduccionDetComp() {
    }

    public ProduccionDetComp(Integer id) {
        this.id = id;
    }

    // Fills every non-optional column besides the links, which stay null along with the timestamps
    // and observacion.
    public ProduccionDetComp(Integer id, BigDecimal cantidad, BigDecimal precioBase, BigDecimal precioCosto, BigDecimal porcIva, BigDecimal porcIeps) {
        this.id = id;
        this.cantidad = cantidad;
        this.precioBase = precioBase;
        this.precioCosto = precioCosto;
        this.porcIva = porcIva;
        this.porcIeps = porcIeps;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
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


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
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

    public ProduccionDet getProduccionDet() {
        return produccionDetId;
    }

    // This is the field the provider reads to write the parent link, so a component must get its
    // ProduccionDet here before it is persisted.
    public void setProduccionDet(ProduccionDet produccionDetId) {
        this.produccionDetId = produccionDetId;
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

    @Override
    public int hashCode() {
        // The hash is id's hash, or 0 while id is null; it changes once id is assigned, stranding
        // the component in any hash-based collection that held it before.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProduccionDetComp)) {
            return false;
        }
        ProduccionDetComp other = (ProduccionDetComp) object;
        // Two instances with null ids compare equal, so unsaved components added to a HashSet
        // collapse into one entry.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProduccionDetComp[ id=" + id + " ]";
    }
    
    // cantidad * precioCosto / divisor, rounded half-up to two decimals
    public BigDecimal computeCosto(BigDecimal divisor) {
        // A null cantidad or precioCosto throws NullPointerException and a zero divisor throws
        // ArithmeticException. Example: cantidad 3, precioCosto 10.005 and divisor 2 give 30.015 /
        // 2 = 15.0075, which rounds to 15.01.
        return this.cantidad.multiply(precioCosto).divide(divisor, 2, RoundingMode.HALF_UP);
    } 
    
    // cantidad * precioBase / divisor, rounded half-up to two decimals
    public BigDecimal computePrecioBase(BigDecimal divisor) {
        // The product keeps full precision and only the division rounds: cantidad 4, precioBase
        // 2.50 and divisor 3 give 10.00 / 3 = 3.333..., returned as 3.33; a null precioBase
        // throws.
        return this.cantidad.multiply(precioBase).divide(divisor, 2, RoundingMode.HALF_UP);
    } 
    
    // cantidad / divisor, rounded half-up to two decimals
    public BigDecimal computeCantidad(BigDecimal divisor) {
        // The scale is fixed at 2 whatever cantidad's own scale, so small quantities lose
        // precision: 5 / 3 gives 1.67, and 0.004 / 1 gives 0.00.
        return this.cantidad.divide(divisor, 2, RoundingMode.HALF_UP);
    } 

    public InventarioDet getInventarioDet() {
        return inventarioDetId;
    }

    // Exposed under a name without the Id suffix, matching getInventarioDet on ProduccionDet.
    public void setInventarioDet(InventarioDet inventarioDetId) {
        this.inventarioDetId = inventarioDetId;
    }

}
