/*
 * Maps one row of the cotizacion_det_comp table as a JPA entity and exposes its quantity, product,
 * optional flag and extra price through the ProductPriceSource methods, so pricing code can read
 * it without knowing these field names. Each row hangs off a CotizacionDet through the
 * cotizacion_det_id column, and listByCotizacionDet loads every row for one such parent with a
 * native query. Audit columns hold the creating and modifying Usuario and two timestamps, and the
 * class leaves filling them to its callers. Equality and hashing rest on the generated id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.model.ProductPriceSource;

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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "cotizacion_det_comp")
@XmlRootElement
@NamedQueries({
    // Each finder compares one column for equality against a named parameter; findAll has no ORDER
    // BY, so row order is whatever the database returns.
    @NamedQuery(name = "CotizacionDetComp.findAll", query = "SELECT c FROM CotizacionDetComp c")
    , @NamedQuery(name = "CotizacionDetComp.findByEsOpcional", query = "SELECT c FROM CotizacionDetComp c WHERE c.esOpcional = :esOpcional")
    , @NamedQuery(name = "CotizacionDetComp.findByCantidad", query = "SELECT c FROM CotizacionDetComp c WHERE c.cantidad = :cantidad")
    , @NamedQuery(name = "CotizacionDetComp.findByCantidadPaquete", query = "SELECT c FROM CotizacionDetComp c WHERE c.cantidadPaquete = :cantidadPaquete")
    , @NamedQuery(name = "CotizacionDetComp.findByPrecioAdicional", query = "SELECT c FROM CotizacionDetComp c WHERE c.precioAdicional = :precioAdicional")
    , @NamedQuery(name = "CotizacionDetComp.findById", query = "SELECT c FROM CotizacionDetComp c WHERE c.id = :id")
    , @NamedQuery(name = "CotizacionDetComp.findByFecha", query = "SELECT c FROM CotizacionDetComp c WHERE c.fecha = :fecha")
    , @NamedQuery(name = "CotizacionDetComp.findByModificacion", query = "SELECT c FROM CotizacionDetComp c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native SQL with positional parameter 1; resultClass has the provider build CotizacionDetComp
    // entities from each row, and select * supplies every mapped column for that mapping.
    @NamedNativeQuery(name = "CotizacionDetComp.ntListByCotizacionDet", 
        query = "  select *  "
            + " from cotizacion_det_comp  "
            + "where cotizacion_det_id = ? ", resultClass = CotizacionDetComp.class)
})
public class CotizacionDetComp implements ProductPriceSource, Serializable {
    private static final long serialVersionUID = 1L;
    
    // Nullable wrapper, so reading it directly can give null as well as true or false; isOpcional
    // gives a plain yes or no.
    @Column(name = "es_opcional")
    private Boolean esOpcional;
    
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    
    @Column(name = "cantidad_paquete")
    private BigDecimal cantidadPaquete;
    
    // This stored value is what getUnitPrice hands to ProductPriceSource callers as the unit
    // price.
    @Column(name = "precio_adicional")
    private BigDecimal precioAdicional;
    // Ids come from the database sequence cotizacion_det_comp_seq; with allocationSize 1 the
    // provider asks the sequence for a value on each insert instead of caching a block.
    @SequenceGenerator(name = "cotizacion_det_comp_seq", sequenceName = "cotizacion_det_comp_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cotizacion_det_comp_seq")
    
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Lazy, so the parent CotizacionDet is loaded only when first accessed, which needs the
    // persistence context that loaded this row to still be open.
    @JoinColumn(name = "cotizacion_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CotizacionDet cotizacionDetId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // Binds the parent's id to positional parameter 1 and returns an untyped List of
    // CotizacionDetComp, empty when the parent has no components. The caller supplies the
    // EntityManager and owns any transaction around it. cotDetId must not be null, since its getId
    // is called before the query runs.
    public static List listByCotizacionDet(CotizacionDet cotDetId, EntityManager em){
        
        Query query = em.createNamedQuery("CotizacionDetComp.ntListByCotizacionDet");
        query.setParameter(1, cotDetId.getId());
        
        return query.getResultList();
        
        
    }

    // No-argument constructor that JPA uses to build instances from rows.
    public CotizacionDetComp() {
    }

    // Sets only the id; every other field stays null.
    public CotizacionDetComp(Integer id) {
        this.id = id;
    }

    public Boolean getEsOpcional() {
        return esOpcional;
    }

    public void setEsOpcional(Boolean esOpcional) {
        this.esOpcional = esOpcional;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getCantidadPaquete() {
        return cantidadPaquete;
    }

    public void setCantidadPaquete(BigDecimal cantidadPaquete) {
        this.cantidadPaquete = cantidadPaquete;
    }

    public BigDecimal getPrecioAdicional() {
        return precioAdicional;
    }

    public void setPrecioAdicional(BigDecimal precioAdicional) {
        this.precioAdicional = precioAdicional;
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

    public CotizacionDet getCotizacionDetId() {
        return cotizacionDetId;
    }

    public void setCotizacionDetId(CotizacionDet cotizacionDetId) {
        this.cotizacionDetId = cotizacionDetId;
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

    // The hash comes only from id and is 0 while id is null, so it changes once persisting assigns
    // an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CotizacionDetComp)) {
            return false;
        }
        CotizacionDetComp other = (CotizacionDetComp) object;
        // Rejects a null id against a non-null one, and a non-null id that differs. Traced: ids 4
        // and 4 are equal, 4 and null are not, and two null ids fall through to true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the fully qualified class name and the id only, e.g. an id of 7 prints as
        // "com.fenvolio.propsbs.persist.CotizacionDetComp[ id=7 ]".
        return "com.fenvolio.propsbs.persist.CotizacionDetComp[ id=" + id + " ]";
    }

    // The interface's quantity is cantidad; cantidadPaquete is not used here.
    @Override
    public BigDecimal getQuantity() {
        return cantidad;
    }

    @Override
    public Producto getProduct() {
        return productoId;
    }

    @Override
    public boolean isOpcional() {
        // A null esOpcional is treated as false.
        return Boolean.TRUE.equals(esOpcional);
    }

    // Returns precioAdicional as stored, which may be null.
    @Override
    public BigDecimal getUnitPrice() {
        return precioAdicional;
    }
    
    
}
