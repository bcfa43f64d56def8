/*
 * Maps a row of pedido_det_comp, a component line under one PedidoDet that names a product, a
 * quantity, a package quantity, an optional flag and an extra price, and exposes these through
 * ProductPriceSource. listByPedidoDet loads every component of one detail with a native query and
 * forces the rows to be re-read from the database. The JPQL queries each filter on one column.
 * Identity rests only on the generated id, so two instances without an id compare equal. The
 * EclipseLink cache for this entity is isolated, so instances stay out of the shared cache.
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

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

/**
 * <p>
 * Entity class {@link PedidoDetComp} <p>
 * 
 */

@Entity
@Cache(isolation = CacheIsolationType.ISOLATED)
@Table(name = "pedido_det_comp")
@XmlRootElement
@NamedQueries({
    // Each JPQL query binds a single named parameter and tests one column for equality;
    // findByFecha and findByModificacion match the exact timestamp, not the day.
    @NamedQuery(name = "PedidoDetComp.findAll", query = "SELECT p FROM PedidoDetComp p"),
    @NamedQuery(name = "PedidoDetComp.findByEsOpcional", query = "SELECT p FROM PedidoDetComp p WHERE p.esOpcional = :esOpcional"),
    @NamedQuery(name = "PedidoDetComp.findByCantidad", query = "SELECT p FROM PedidoDetComp p WHERE p.cantidad = :cantidad"),
    @NamedQuery(name = "PedidoDetComp.findById", query = "SELECT p FROM PedidoDetComp p WHERE p.id = :id"),
    @NamedQuery(name = "PedidoDetComp.findByFecha", query = "SELECT p FROM PedidoDetComp p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PedidoDetComp.findByModificacion", query = "SELECT p FROM PedidoDetComp p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({
    
    // findByPedidoDet binds positional parameter 1 to pedido_det_id and turns each row into a
    // PedidoDetComp through resultClass, while trById returns its row through the result set
    // mapping named PedidoDetCompRS instead of as an entity.
    @NamedNativeQuery(name = "PedidoDetComp.findByPedidoDet", 
        query = "  select *" +
                "   from pedido_det_comp" +
                "  where pedido_det_id = ? ", 
        resultClass = PedidoDetComp.class),
    
    @NamedNativeQuery(name = "PedidoDetComp.trById", 
        query = "select *" +
                "  from pedido_det_comp" +
                " where id = ? ", 
        resultSetMapping = "PedidoDetCompRS")
    
})




public class PedidoDetComp implements ProductPriceSource, Serializable {

    // Takes the numeric id of the PedidoDet rather than the entity, and returns an empty list when
    // the detail has no components.
    public static List<PedidoDetComp> listByPedidoDet(Integer id, EntityManager em) {
        
        Query query;
         query = em.createNamedQuery("PedidoDetComp.findByPedidoDet", PedidoDetComp.class);
         query.setParameter(1, id);
         // The eclipselink.refresh hint makes the provider overwrite already managed instances
         // with the current database values, so callers see rows changed since they were first
         // loaded.
         query.setHint("eclipselink.refresh", "True");
        return query.getResultList();
        
    }
    
     
    
    
    private static final long serialVersionUID = 1L;
    // Primitive, so a new instance starts as false, and the column is declared not null.
    @Basic(optional = false)
    @Column(name = "es_opcional")
    private boolean esOpcional;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // May be null, and it is the value getQuantity reports, not cantidad.
    @Column(name = "cantidad_paquete")
    private BigDecimal cantidadPaquete;
    @Column(name = "precio_adicional")
    private BigDecimal precioAdicional;
    
    // With allocationSize 1, each insert draws exactly one value from pedido_det_comp_seq, so ids
    // are not reserved in blocks.
    @SequenceGenerator(name = "pedido_det_comp_seq", sequenceName = "pedido_det_comp_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pedido_det_comp_seq")
    @Basic(optional = false)
    @Column(name = "id")

    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required and lazily fetched; reading it after the EntityManager closes may not load the
    // PedidoDet.
    @JoinColumn(name = "pedido_det_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PedidoDet pedidoDetId;
    // Also required, so a product must be set before persisting even though no constructor takes
    // one.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public PedidoDetComp() {
    }

    public PedidoDetComp(Integer id) {
        this.id = id;
    }

    // Fills only id and the two basic not-null columns; pedidoDetId and productoId must still be
    // set before persist.
    public PedidoDetComp(Integer id, boolean esOpcional, BigDecimal cantidad) {
        this.id = id;
        this.esOpcional = esOpcional;
        this.cantidad = cantidad;
    }

    public boolean getEsOpcional() {
        return esOpcional;
    }

    public void setEsOpcional(boolean esOpcional) {
        this.esOpcional = esOpcional;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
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

    public PedidoDet getPedidoDetId() {
        return pedidoDetId;
    }

    public void setPedidoDetId(PedidoDet pedidoDetId) {
        this.pedidoDetId = pedidoDetId;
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

    // Built only from id, so an unsaved instance hashes to 0 and its hash changes once the
    // sequence assigns an id, which moves it within any HashSet that already holds it.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {

        // instanceof is false for null, so equals(null) returns false without a null check.
        if (!(object instanceof PedidoDetComp)) {
            return false;
        }
        PedidoDetComp other = (PedidoDetComp)object;
        // Ids are compared by value, and two null ids pass both tests and count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PedidoDetComp[ id=" + id + " ]";
    }

    /**
     * @return the cantidadPaquete
     */
    public BigDecimal getCantidadPaquete() {
        return cantidadPaquete;
    }

    /**
     * @param cantidadPaquete the cantidadPaquete to set
     */
    public void setCantidadPaquete(BigDecimal cantidadPaquete) {
        this.cantidadPaquete = cantidadPaquete;
    }

    /**
     * @return the precioAdicional
     */
    public BigDecimal getPrecioAdicional() {
        return precioAdicional;
    }

    /**
     * @param precioAdicional the precioAdicional to set
     */
    public void setPrecioAdicional(BigDecimal precioAdicional) {
        this.precioAdicional = precioAdicional;
    }

    // Reports the package quantity: with cantidad 2 and cantidadPaquete 6 this returns 6, and it
    // returns null when cantidadPaquete was never set.
    @Override
    public BigDecimal getQuantity() {
        return cantidadPaquete;
    }

    @Override
    public Producto getProduct() {
        return productoId;
    }

    // The es_opcional flag as stored.
    @Override
    public boolean isOpcional() {
        return esOpcional;
    }

    // The unit price offered to ProductPriceSource is precioAdicional as stored, null when unset.
    @Override
    public BigDecimal getUnitPrice() {
        return precioAdicional;
    }

}
