/*
 * Maps the producto_almacen table, where each row ties a Producto and a Sucursal to an Almacen and
 * records the creating and modifying Usuario plus two timestamps. Static finders locate the row
 * for a product and branch pair in one of two ways: a native query bound to their ids, or a JPQL
 * query bound to the entities themselves. findAlmacen builds on the JPQL lookup and returns just
 * the linked Almacen. Each finder comes as a pair: one form takes an EntityManager the caller
 * already holds, and the other hands a callback to TransactionRunner.defaultTemplate, which
 * supplies the manager and may raise DataAccessException.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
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
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Gestion de almacen en productos
 */
@Entity
@Table(name = "producto_almacen")
@XmlRootElement
@NamedQueries({
    // The product and branch JPQL query compares association fields, so its parameters are entity
    // instances. The native query compares raw foreign key columns and takes positional id values.
    // Both finders expect at most one match.
    @NamedQuery(name = "ProductoAlmacen.findAll", query = "SELECT p FROM ProductoAlmacen p"), 
    @NamedQuery(name = "ProductoAlmacen.findById", query = "SELECT p FROM ProductoAlmacen p WHERE p.id = :id"), 
    @NamedQuery(name = "ProductoAlmacen.findByFecha", query = "SELECT p FROM ProductoAlmacen p WHERE p.fecha = :fecha"), 
    @NamedQuery(name = "ProductoAlmacen.findByModificacion", query = "SELECT p FROM ProductoAlmacen p WHERE p.modificacion = :modificacion"),
    @NamedQuery(name = "ProductoAlmacen.findByProductoSucursal", query = "  SELECT p"
            + "   FROM ProductoAlmacen p"
            + "  WHERE p.productoId = :productoId"
            + "    AND p.sucursalId = :sucursalId ")
})
@NamedNativeQueries(value = {
    @NamedNativeQuery(name = "ProductoAlmacen.ntProductoSucursal", 
            query = "  select *"
                    + "   from producto_almacen"
                    + "  where producto_id = ?"
                    + "    and sucursal_id = ? ",
            resultClass = ProductoAlmacen.class)
})
public class ProductoAlmacen implements Serializable {

    private static final long serialVersionUID = 1L;

    // Runs the three-argument overload inside a callback on TransactionRunner.defaultTemplate and
    // casts what it returns, so a null from the inner lookup comes back as null here.
    public static ProductoAlmacen findNative(Producto producto, Sucursal sucursal) throws DataAccessException {
        return (ProductoAlmacen) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager->{
            return findNative(producto, sucursal, manager);
        });
    }
    
    // Binds producto.getId() and sucursal.getId() to the two positional placeholders in that
    // order, so neither argument may be null.
    public static ProductoAlmacen findNative(
            Producto producto, 
            Sucursal sucursal, 
            EntityManager manager) {
        Query query = manager.createNamedQuery("ProductoAlmacen.ntProductoSucursal");
        query.setParameter(1, producto.getId());
        query.setParameter(2, sucursal.getId());
        // Listing first lets an empty result map to null, because getSingleResult throws
        // NoResultException when no row matches. With two or more matching rows, getSingleResult
        // throws NonUniqueResultException instead.
        if (!query.getResultList().isEmpty())
            return (ProductoAlmacen) query.getSingleResult();
        else
            return null;
    }
    
    public static Almacen findAlmacen(
            Producto producto,
            Sucursal sucursal) throws DataAccessException {
        return (Almacen) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            return findAlmacen(producto, sucursal, manager);
        });
    }
    
    // Returns null in two cases: when no producto_almacen row exists, and when the row exists but
    // its almacen_id is empty. Callers cannot tell these cases apart from the result.
    public static Almacen findAlmacen(
            Producto producto,
            Sucursal sucursal,
            EntityManager manager) {
        ProductoAlmacen almacen = findByProductoSucursal(producto, sucursal, manager);
        if (almacen == null)
            return null;
        else
            return almacen.getAlmacenId();
    }
    
    public static ProductoAlmacen findByProductoSucursal(
            Producto producto,
            Sucursal sucursal) throws DataAccessException {
        return (ProductoAlmacen) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager->{
            return findByProductoSucursal(producto, sucursal, manager);
        });
    }
    
    // Binds the Producto and Sucursal instances themselves, so they must be entities the provider
    // can match against the association fields. The empty-list check below mirrors findNative and
    // gives null on no match.
    public static ProductoAlmacen findByProductoSucursal(
            Producto producto,
            Sucursal sucursal,
            EntityManager manager) {
        Query query = manager.createNamedQuery("ProductoAlmacen.findByProductoSucursal");
        query.setParameter("productoId", producto);
        query.setParameter("sucursalId", sucursal);
        if (!query.getResultList().isEmpty())
            return (ProductoAlmacen) query.getSingleResult();
        else
            return null;
    }
        
    // With allocationSize 1, each new row takes its id straight from producto_almacen_seq, one
    // sequence call per insert.
    @Id
    @SequenceGenerator(name = "producto_almacen_seq",
            sequenceName = "producto_almacen_seq",
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE,
            generator = "producto_almacen_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Both timestamp columns keep the date and the time of day. Nothing in this class fills fecha
    // or modificacion, so callers must set them.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // No fetch type is given on these associations, so the ManyToOne default applies. The Almacen,
    // Producto, Sucursal and both Usuario rows load eagerly with this one.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne
    private Almacen almacenId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne
    private Producto productoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne
    private Usuario modificaUid;

    public ProductoAlmacen() {
    }

    public ProductoAlmacen(Integer id) {
        this.id = id;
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

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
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

    // The hash is the id's hash, or 0 while id is null; for id 7 the result is 7. This matches
    // equals, so saved rows behave correctly as set members and map keys.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two instances whose ids are both null count as equal, so unsaved rows collapse together in a
    // set until persisted. Otherwise Integer.equals on the ids decides.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProductoAlmacen)) {
            return false;
        }
        ProductoAlmacen other = (ProductoAlmacen) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProductoAlmacen[ id=" + id + " ]";
    }
    
}
