/*
 * Maps the producto_etiqueta table, whose rows link an Etiqueta to a Producto and record the
 * creating and modifying Usuario and two timestamps. Two native queries drive the static lookups:
 * one lists every row for a product id, and the other picks the row for an etiqueta and product
 * pair. The single-row lookup has a manager-taking overload plus a wrapper that runs it through
 * TransactionRunner.defaultTemplate. The list lookup runs its query inline inside the callback.
 * All associations are LAZY, and equality rests on the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Etiquetas de productos
 */
@Entity
@Table(name = "producto_etiqueta")
@XmlRootElement
@NamedQueries({
    // Only id and timestamp lookups exist as JPQL here. Product-based searches go through the
    // native queries, which bind raw ids positionally in placeholder order; for the pair query,
    // etiqueta comes first and producto second.
    @NamedQuery(name = "ProductoEtiqueta.findAll", query = "SELECT p FROM ProductoEtiqueta p"), 
    @NamedQuery(name = "ProductoEtiqueta.findById", query = "SELECT p FROM ProductoEtiqueta p WHERE p.id = :id"), 
    @NamedQuery(name = "ProductoEtiqueta.findByFecha", query = "SELECT p FROM ProductoEtiqueta p WHERE p.fecha = :fecha"), 
    @NamedQuery(name = "ProductoEtiqueta.findByModificacion", query = "SELECT p FROM ProductoEtiqueta p WHERE p.modificacion = :modificacion")
})
@NamedNativeQueries(value = {
    @NamedNativeQuery(name = "ProductoEtiqueta.ntByProduct", 
            query = "  select *"
                    + "   from producto_etiqueta"
                    + "  where producto_id = ? ",
            resultClass = ProductoEtiqueta.class),
    @NamedNativeQuery(name = "ProductoEtiqueta.ntByEtiquetaProduct", 
            query = "  select *"
                    + "   from producto_etiqueta"
                    + "  where etiqueta_id = ?"
                    + "    and producto_id = ? ",
            resultClass =  ProductoEtiqueta.class)
})
public class ProductoEtiqueta implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Busca las etiquetas correspondientes al producto
     * @param producto
     * @return
     * @throws DataAccessException
     */
    public static List findByProducto(Producto producto) throws DataAccessException {
        // Returns the raw list the native query yields, built as ProductoEtiqueta rows through
        // resultClass, in database order with no ORDER BY. The list is empty when the product has
        // none. producto must be non-null for getId.
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager->{
            Query query = manager.createNamedQuery("ProductoEtiqueta.ntByProduct");
            query.setParameter(1, producto.getId());
            return query.getResultList();
        });
    }
    
    /**
     * Busca la etiqueta especifica que tenga el producto
     * @param etiqueta
     * @param producto
     * @return La etiqueta del producto o null si no existe
     * @throws DataAccessException
     */
    public static ProductoEtiqueta findByEtiquetaProducto(Etiqueta etiqueta, Producto producto) throws DataAccessException {
        return (ProductoEtiqueta) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager->{
            return findByEtiquetaProducto(etiqueta, producto, manager);
        });
    }
    
    /**
     * Busca la etiqueta especifica que tenga el producto
     * @param etiqueta
     * @param producto
     * @param manager
     * @return La etiqueta del producto o null si no existe
     * @throws DataAccessException
     */
    public static ProductoEtiqueta findByEtiquetaProducto(Etiqueta etiqueta, Producto producto, EntityManager manager) throws DataAccessException {
        // Position 1 is etiqueta_id and position 2 is producto_id, matching the placeholder order
        // in ntByEtiquetaProduct. Swapping them would search etiqueta_id with the product's id.
        Query query = manager.createNamedQuery("ProductoEtiqueta.ntByEtiquetaProduct");
        query.setParameter(1, etiqueta.getId());
        query.setParameter(2, producto.getId());
        // The list check turns a missing row into null, because getSingleResult throws
        // NoResultException on an empty result. Two rows for the same etiqueta and product pair
        // make getSingleResult throw NonUniqueResultException.
        if (!query.getResultList().isEmpty()) {
            return (ProductoEtiqueta) query.getSingleResult();
        } else {
            return null;
        }
    }
    
    // With allocationSize 1, each insert draws its id directly from producto_etiqueta_seq.
    @Id
    @SequenceGenerator(name = "producto_etiqueta_seq",sequenceName = "producto_etiqueta_seq",allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE,generator = "producto_etiqueta_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // LAZY lets the provider defer loading the Etiqueta, the Producto and the two Usuario rows
    // until first access. Reading them may then need the persistence context that loaded this row
    // to still be open.
    @JoinColumn(name = "etiqueta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Etiqueta etiquetaId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ProductoEtiqueta() {
    }

    public ProductoEtiqueta(Integer id) {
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

    public Etiqueta getEtiquetaId() {
        return etiquetaId;
    }

    public void setEtiquetaId(Etiqueta etiquetaId) {
        this.etiquetaId = etiquetaId;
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

    // Uses the same id-only scheme as equals: id 12 hashes to 12, and a null id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Instances with null ids all compare equal to one another. Once ids are set, Integer.equals
    // decides, and a non-ProductoEtiqueta argument, including null, gives false.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProductoEtiqueta)) {
            return false;
        }
        ProductoEtiqueta other = (ProductoEtiqueta) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProductoEtiqueta[ id=" + id + " ]";
    }
    
}
