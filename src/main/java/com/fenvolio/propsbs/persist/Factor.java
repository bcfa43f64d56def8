/*
 * Maps the factor table, where each row links an origin product (producto_id) to a destination
 * product (producto_destino_id) with a required BigDecimal factor. The static find methods run the
 * matching query method with an EntityManager handed over by TransactionRunner.defaultTemplate.
 * The query methods accept an EntityManager so they can run within a caller's existing work. The
 * single-row lookups return one matching row or null, while the list lookup returns every row for
 * an origin.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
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

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "factor")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Factor.findAll", query = "SELECT f FROM Factor f"),
    @NamedQuery(name = "Factor.findByFactor", query = "SELECT f FROM Factor f WHERE f.factor = :factor"),
    @NamedQuery(name = "Factor.findById", query = "SELECT f FROM Factor f WHERE f.id = :id"),
    @NamedQuery(name = "Factor.findByFecha", query = "SELECT f FROM Factor f WHERE f.fecha = :fecha"),
    @NamedQuery(name = "Factor.findByModificacion", query = "SELECT f FROM Factor f WHERE f.modificacion = :modificacion")
})
@NamedNativeQueries({
   // The single-row queries cap the result with limit 1 and have no ORDER BY. When several rows
   // share a product, the database decides which one comes back. ntListByProductoOrigen has no
   // limit. trById selects a row by id through the FactorRS result set mapping.
   @NamedNativeQuery(
        name = "Factor.ntByProductoDestino", 
        query = "select *\n" + 
                "  from factor\n" + 
                " where producto_destino_id = ?\n" + 
                " limit 1 ",
        resultClass = Factor.class
   ),
   @NamedNativeQuery(
        name = "Factor.ntByProductoOrigen", 
        query = "select *\n" + 
                "  from factor\n" + 
                " where producto_id = ?\n" + 
                " limit 1 ",
        resultClass = Factor.class
   ),
   @NamedNativeQuery(
        name = "Factor.ntListByProductoOrigen", 
        query = "select *\n" + 
                "  from factor\n" + 
                " where producto_id = ?\n",
        resultClass = Factor.class
   ),
   @NamedNativeQuery(
        name = "Factor.trById", 
        query = "select *" + 
                "  from factor" + 
                " where id = ? ",
        resultSetMapping = "FactorRS"
   )
})    
public class Factor implements Serializable {

    private static final long serialVersionUID = 1L;

    // Runs queryByProductoDestino with the EntityManager passed to the lambda. Returns null when
    // no row names the product as its destination.
    public static Factor findByProductoDestino(Producto producto) throws DataAccessException { 
        return TransactionRunner.defaultTemplate.execute(            
            manager -> {
                return queryByProductoDestino(producto, manager);
            }
        );
    }
    
    // Checks getResultList first because getSingleResult throws NoResultException on an empty
    // result. The limit 1 in the query keeps getSingleResult from seeing several rows, which would
    // throw NonUniqueResultException. producto must be non-null. A product that is no row's
    // destination yields null.
    public static Factor queryByProductoDestino(
        Producto producto, 
        EntityManager manager        
    ) {
        Query query =  manager.createNamedQuery(
            "Factor.ntByProductoDestino"
        );
        // Index 1 fills the only positional ? in the native query.
        query.setParameter(1, producto.getId());
        if( !query.getResultList().isEmpty() ) { 
            return (Factor) query.getSingleResult();
        } else { 
            return null;
        }        
    }
    
    // Same shape as queryByProductoDestino but matches producto_id. Returns one factor that has
    // the product as its origin, or null.
    public static Factor queryByProductoOrigen(
        Producto producto, 
        EntityManager manager        
    ) {
        Query query =  manager.createNamedQuery(
            "Factor.ntByProductoOrigen"
        );
        query.setParameter(1, producto.getId());
        if( !query.getResultList().isEmpty() ) { 
            return (Factor) query.getSingleResult();
        } else { 
            return null;
        }        
    }
    
    // Wraps queryListByProductoOrigen so callers without an EntityManager get every factor for an
    // origin product.
    public static List<Factor> listByProductoOrigen(Producto producto) throws DataAccessException { 
        return TransactionRunner.defaultTemplate.execute(            
            manager -> {
                return queryListByProductoOrigen(producto, manager);
            }
        );
    }
    
    // Returns all factors whose origin is producto, in no defined order, or an empty list when
    // there are none. producto must be non-null because its id is read.
    public static List<Factor> queryListByProductoOrigen(
        Producto producto, 
        EntityManager manager        
    ) {
        Query query =  manager.createNamedQuery(
            "Factor.ntListByProductoOrigen"
        );
        query.setParameter(1, producto.getId());
        return query.getResultList();                
    }
    
    // Single-row counterpart of listByProductoOrigen; returns null when the product is no row's
    // origin.
    public static Factor findByProductoOrigen(Producto producto) throws DataAccessException { 
        return TransactionRunner.defaultTemplate.execute(            
            manager -> {
                return queryByProductoOrigen(producto, manager);
            }
        );
    }

    // JPA builds instances from rows through this no-argument constructor.
    public Factor() {
    }

    public Factor(Integer id) {
        this.id = id;
    }

    // Fills id and the required factor. Both product associations are declared optional = false
    // and still need setting before a save.
    public Factor(Integer id, BigDecimal factor) {
        this.id = id;
        this.factor = factor;
    }

    // Required numeric factor. BigDecimal keeps the exact scale read from the column.
    @Basic(optional = false)
    @Column(name = "factor")
    private BigDecimal factor;
    // Ids come from factor_seq with allocationSize 1, so each insert fetches the next sequence
    // value rather than reserving a block.
    @Id
    @SequenceGenerator(
        name = "factor_seq", 
        sequenceName = "factor_seq", 
        allocationSize = 1
    )    
    @GeneratedValue(
        strategy = GenerationType.SEQUENCE, 
        generator = "factor_seq"
    )
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Creation and last-change timestamps, stored with both date and time.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Destination product, matched by ntByProductoDestino; required and fetched lazily.
    @JoinColumn(name = "producto_destino_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoDestinoId;
    // Origin product, matched by ntByProductoOrigen and ntListByProductoOrigen; required.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Users who created and last changed the row; either may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public BigDecimal getFactor() {
        return factor;
    }

    public void setFactor(BigDecimal factor) {
        this.factor = factor;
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

    public Producto getProductoDestinoId() {
        return productoDestinoId;
    }

    public void setProductoDestinoId(Producto productoDestinoId) {
        this.productoDestinoId = productoDestinoId;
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

    // Follows the id, giving 0 until one is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids only, so two unsaved factors with null ids are equal. A null argument or
    // another type gives false.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Factor)) {
            return false;
        }
        Factor other = (Factor) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the class name and id, for example com.fenvolio.propsbs.persist.Factor[ id=3 ].
        return "com.fenvolio.propsbs.persist.Factor[ id=" + id + " ]";
    }
    
}
