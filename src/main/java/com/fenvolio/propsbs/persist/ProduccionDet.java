/*
 * Maps one row of produccion_det, a line of a Produccion that names a Producto with its quantity,
 * base and cost prices, porcIva and porcIeps percentages and a raw-material flag. The row links
 * lazily to its Produccion, its Producto, the creating and modifying Usuario, an InventarioDet and
 * an Almacen, and reaches its ProduccionDetComp rows through their produccionDetId field. Through
 * SourceDetail and DocumentLine it hands out productoId as the product and cantidad as the
 * quantity, plus a conversion factor that callers set and that is never stored. Identity rests on
 * id alone, so equality and hashing change once id is assigned.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.order.SourceDetail;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "produccion_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL query filters by equality on a single attribute; findByFecha and
    // findByModificacion compare full timestamps, so they match only rows stored at that exact
    // instant.
    @NamedQuery(name = "ProduccionDet.findAll", query = "SELECT p FROM ProduccionDet p")
    , @NamedQuery(name = "ProduccionDet.findByCantidad", query = "SELECT p FROM ProduccionDet p WHERE p.cantidad = :cantidad")
    , @NamedQuery(name = "ProduccionDet.findByPrecioBase", query = "SELECT p FROM ProduccionDet p WHERE p.precioBase = :precioBase")
    , @NamedQuery(name = "ProduccionDet.findByPrecioCosto", query = "SELECT p FROM ProduccionDet p WHERE p.precioCosto = :precioCosto")
    , @NamedQuery(name = "ProduccionDet.findByPorcIva", query = "SELECT p FROM ProduccionDet p WHERE p.porcIva = :porcIva")
    , @NamedQuery(name = "ProduccionDet.findByPorcIeps", query = "SELECT p FROM ProduccionDet p WHERE p.porcIeps = :porcIeps")
    , @NamedQuery(name = "ProduccionDet.findByMateriaPrima", query = "SELECT p FROM ProduccionDet p WHERE p.materiaPrima = :materiaPrima")
    , @NamedQuery(name = "ProduccionDet.findById", query = "SELECT p FROM ProduccionDet p WHERE p.id = :id")
    , @NamedQuery(name = "ProduccionDet.findByObservacion", query = "SELECT p FROM ProduccionDet p WHERE p.observacion = :observacion")
    , @NamedQuery(name = "ProduccionDet.findByFecha", query = "SELECT p FROM ProduccionDet p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "ProduccionDet.findByModificacion", query = "SELECT p FROM ProduccionDet p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({
// Takes the id as its one positional parameter and builds results through the ProduccionDetRS
// result set mapping instead of the entity mapping.
@NamedNativeQuery(name="ProduccionDet.trById",query="select *  from produccion_det where id = ? ", resultSetMapping = "ProduccionDetRS")})

public class ProduccionDet implements SourceDetail, DocumentLine, Serializable {
    private static final long serialVersionUID = 1L;
    // Cantidad is the only numeric column here that may be null, so getQuantity can return null for
    // Line consumers.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // precioBase, precioCosto, porcIva, porcIeps and materiaPrima are declared non-optional; the
    // six-argument constructor sets exactly these plus id.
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
    // Primitive boolean, so an entity built with the no-arg constructor carries false here rather
    // than null.
    @Basic(optional = false)
    @Column(name = "materia_prima")
    private boolean materiaPrima;
    // Stays null until the entity is persisted, unless a constructor or setId supplies it, which
    // matters for equals and hashCode below.
    @SequenceGenerator(name="produccion_det_seq", sequenceName = "produccion_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE,generator="produccion_det_seq")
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
    // Only REFRESH cascades, so persisting, merging or removing this line leaves its
    // ProduccionDetComp rows untouched; each must be saved or deleted on its own.
    // ProduccionDetComp.produccionDetId owns the link, so editing this list alone does not change
    // any join column.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "produccionDetId",fetch = FetchType.LAZY)
    private List<ProduccionDetComp> produccionDetCompList;
    // Both produccion_id and producto_id are required links; with lazy fetching the related
    // Produccion and Producto are loaded only when first accessed.
    @JoinColumn(name = "produccion_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch = FetchType.LAZY)
    private Produccion produccionId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Exposed through getInventarioDet and setInventarioDet, whose names drop the Id suffix.
    @JoinColumn(name = "inventario_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private InventarioDet inventarioDetId;
    
    // Not persisted and not computed anywhere in this class; it holds whatever setMissing last
    // stored and is null on every freshly loaded entity.
    @Transient
    private BigDecimal missing;
    // Warehouse the produced quantity enters (002 production stores it per line).
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Almacen almacenId;
    // Conversion factor seen through SourceDetail; never stored.
    @Transient
    private Factor conversionFactor;

        

    // No-arg constructor for the persistence provider; every reference is null and materiaPrima is
    // false.
    public ProduccionDet() {
    }

    // Sets only id, so the non-optional columns stay null until their setters run.
    public ProduccionDet(Integer id) {
        this.id = id;
    }

    // This constructor does not set cantidad, so getQuantity stays null until setCantidad is called.
    public ProduccionDet(Integer id, BigDecimal precioBase, BigDecimal precioCosto, BigDecimal porcIva, BigDecimal porcIeps, boolean materiaPrima) {
        this.id = id;
        this.precioBase = precioBase;
        this.precioCosto = precioCosto;
        this.porcIva = porcIva;
        this.porcIeps = porcIeps;
        this.materiaPrima = materiaPrima;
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

    public boolean isMateriaPrima() {
        return materiaPrima;
    }

    public void setMateriaPrima(boolean materiaPrima) {
        this.materiaPrima = materiaPrima;
    }

    @Override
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

    // Keeps the component list out of JAXB output, so serializing a line neither writes nor walks
    // its ProduccionDetComp rows.
    @XmlTransient
    public List<ProduccionDetComp> getProduccionDetCompList() {
        return produccionDetCompList;
    }

    public void setProduccionDetCompList(List<ProduccionDetComp> produccionDetCompList) {
        this.produccionDetCompList = produccionDetCompList;
    }

    public Produccion getProduccionId() {
        return produccionId;
    }

    public void setProduccionId(Produccion produccionId) {
        this.produccionId = produccionId;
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
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProduccionDet)) {
            return false;
        }
        ProduccionDet other = (ProduccionDet) object;
        // Two instances whose ids are both null pass this check and compare equal, so two new
        // unsaved lines placed in a HashSet collapse into one entry.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProduccionDet[ id=" + id + " ]";
    }

    public BigDecimal getMissing() {
        return missing;
    }

    public void setMissing(BigDecimal missing) {
        this.missing = missing;
    }

    // Same object as getProductoId, seen through the interface.
    @Override
    public Producto getProduct() {
        return productoId;
    }

    // Same value as getCantidad; the conversion factor from getFactor is not applied here.
    @Override
    public BigDecimal getQuantity() {
        return cantidad;
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }

    // Returns whatever setFactor last stored; because the field is transient, a line just loaded
    // from the database returns null until a caller sets it.
    @Override
    public Factor getFactor() {
        return conversionFactor;
    }

    @Override
    public void setFactor(Factor conversionFactor) {
        this.conversionFactor = conversionFactor;
    }

    public InventarioDet getInventarioDet() {
        return inventarioDetId;
    }

    public void setInventarioDet(InventarioDet inventarioDetId) {
        this.inventarioDetId = inventarioDetId;
    }
    
}
