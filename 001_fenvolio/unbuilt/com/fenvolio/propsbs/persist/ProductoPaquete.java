/*
 * Maps one component row of a package product: it links the package (productoId) to a component
 * product (productoComponenteId) and carries a quantity, a group number, optional and default
 * flags, an extra price, and the users and timestamps of creation and change. The static finders
 * run native queries whose single positional parameter is either the package product's id or an
 * order line's id. findByProductoInSession runs findByProducto through
 * AppConfig.transactions.execute, which supplies the EntityManager. Through PricedItem, the entity
 * exposes its quantity, component product, optional flag and extra price. Equality and hashing
 * depend only on id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.catalog.PricedItem;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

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

/**
 * JPA entity for table producto_paquete: a component of a package product.
 */
@Entity
@Table(name = "producto_paquete")
@XmlRootElement

@NamedQueries({
    // Each JPQL finder matches a single attribute by exact equality against its named parameter;
    // findAll takes no parameter and returns every row.
    @NamedQuery(name = "ProductoPaquete.findAll", query = "SELECT p FROM ProductoPaquete p"),
    @NamedQuery(name = "ProductoPaquete.findByCantidad", query = "SELECT p FROM ProductoPaquete p WHERE p.cantidad = :cantidad"),
    @NamedQuery(name = "ProductoPaquete.findById", query = "SELECT p FROM ProductoPaquete p WHERE p.id = :id"),
    @NamedQuery(name = "ProductoPaquete.findByOpcional", query = "SELECT p FROM ProductoPaquete p WHERE p.opcional = :opcional"),
    @NamedQuery(name = "ProductoPaquete.findByGrupo", query = "SELECT p FROM ProductoPaquete p WHERE p.grupo = :grupo"),
    @NamedQuery(name = "ProductoPaquete.findByEsDefault", query = "SELECT p FROM ProductoPaquete p WHERE p.esDefault = :esDefault"),
    @NamedQuery(name = "ProductoPaquete.findByPrecioAdicional", query = "SELECT p FROM ProductoPaquete p WHERE p.precioAdicional = :precioAdicional"),
    @NamedQuery(name = "ProductoPaquete.findByNota", query = "SELECT p FROM ProductoPaquete p WHERE p.nota = :nota"),
    @NamedQuery(name = "ProductoPaquete.findByFecha", query = "SELECT p FROM ProductoPaquete p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProductoPaquete.findByModificacion", query = "SELECT p FROM ProductoPaquete p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({
    // ntByProducto joins the component product only to sort by it, so rows come ordered by grupo
    // and then by the component's nombre. ntByPedidoDet keeps package rows whose package equals
    // the order line's product and whose component matches a pedido_det_comp entry of that line,
    // giving one row per matching entry.
    @NamedNativeQuery(name = "ProductoPaquete.ntByProducto", query = ""
            + "select A.* from producto_paquete A join producto B                          on B.id = A.producto_componente_id "
            + "where A.producto_id = ? order by A.grupo, B.nombre ", resultClass = ProductoPaquete.class),
    @NamedNativeQuery(name = "ProductoPaquete.ntByPedidoDet", query = "  "
            + "select C.*\n"
            + "  from pedido_det A join pedido_det_comp B\n"
            + "                      on B.pedido_det_id = A.id\n"
            + "                    join producto_paquete C \n"
            + "                      on C.producto_id = A.producto_id\n"
            + "                     and C.producto_componente_id = B.producto_id\n"
            + " where A.id = ?", resultClass = ProductoPaquete.class),
    @NamedNativeQuery(name = "ProductoPaquete.trById", query = "select * "
            + " from producto_paquete where id = ? ",
            resultSetMapping = "ProductoPaqueteRS")

})
public class ProductoPaquete implements PricedItem, Serializable {

    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // Primary key, assigned by the provider on insert; equals and hashCode use it, so an entity's
    // equality and hash change once it is persisted.
    @SequenceGenerator(name = "producto_paquete_seq", sequenceName = "producto_paquete_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "producto_paquete_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "opcional")
    private boolean opcional;
    @Basic(optional = false)
    @Column(name = "grupo")
    private int grupo;
    @Basic(optional = false)
    @Column(name = "es_default")
    private boolean esDefault;
    @Column(name = "precio_adicional")
    private BigDecimal precioAdicional;
    @Column(name = "nota")
    private String nota;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required component product, loaded only when first accessed, so read it while the
    // EntityManager that loaded the row is still open.
    @JoinColumn(name = "producto_componente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoComponenteId;
    // Owning package product; its id is the value ntByProducto filters on through producto_id.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Creating and modifying users are nullable and lazily loaded.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    /** Returns the components of the product, ordered by group and component name. */
    public static List<ProductoPaquete> findByProducto(Producto producto, EntityManager em){
        // Passing the result class makes the query typed, though it is held as a raw Query;
        // producto must not be null because its id is read here.
        Query find=em.createNamedQuery("ProductoPaquete.ntByProducto", ProductoPaquete.class);
        find.setParameter(1, producto.getId());
        return find.getResultList();
    }

    /** Returns the package components chosen for the given order line. */
    public static List<ProductoPaquete> findByPedidoDet(PedidoDet pedidoDet, EntityManager em){
        // pedidoDet must not be null; an order line with no chosen components returns an empty
        // list.
        Query find=em.createNamedQuery("ProductoPaquete.ntByPedidoDet", ProductoPaquete.class);
        find.setParameter(1, pedidoDet.getId());
        return find.getResultList();
    }

    // Returns the list produced inside the transaction as a raw List; an AppException from the
    // transaction layer reaches the caller.
    public static List findByProductoInSession(Producto producto) throws AppException {
        return AppConfig.transactions.execute(em -> findByProducto(producto, em));
    }    
    public ProductoPaquete() {
    }

    public ProductoPaquete(Integer id) {
        this.id = id;
    }

    // Fills only the non-null scalar columns; both product links are optional=false and must still
    // be set before persisting.
    public ProductoPaquete(Integer id, BigDecimal cantidad, boolean opcional, int grupo, boolean esDefault) {
        this.id = id;
        this.cantidad = cantidad;
        this.opcional = opcional;
        this.grupo = grupo;
        this.esDefault = esDefault;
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

    public boolean isOpcional() {
        return opcional;
    }

    public void setOpcional(boolean opcional) {
        this.opcional = opcional;
    }

    public int getGrupo() {
        return grupo;
    }

    public void setGrupo(int grupo) {
        this.grupo = grupo;
    }

    public boolean isEsDefault() {
        return esDefault;
    }

    public void setEsDefault(boolean esDefault) {
        this.esDefault = esDefault;
    }

    public BigDecimal getPrecioAdicional() {
        return precioAdicional;
    }

    public void setPrecioAdicional(BigDecimal precioAdicional) {
        this.precioAdicional = precioAdicional;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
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

    public Producto getProductoComponenteId() {
        return productoComponenteId;
    }

    public void setProductoComponenteId(Producto productoComponenteId) {
        this.productoComponenteId = productoComponenteId;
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
        // An unsaved entity with a null id hashes to 0; a saved one takes its id's hash.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProductoPaquete)) {
            return false;
        }
        ProductoPaquete other = (ProductoPaquete) object;
        // Two entities that both have null ids compare equal. An entity with a null id never
        // equals one that has an id.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProductoPaquete[ id=" + id + " ]";
    }

    @Override
    public BigDecimal getPrice() {
        return cantidad;
    }

    @Override
    public Producto getProduct() {
        return productoComponenteId;
    }

    @Override
    public boolean isActive() {
        return opcional;
    }

    @Override
    public BigDecimal getAdditionalPrice() {
        // May return null, since precio_adicional is a nullable column.
        return precioAdicional;
    }

}
