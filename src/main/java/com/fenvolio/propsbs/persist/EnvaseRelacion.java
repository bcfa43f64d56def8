/*
 * Maps the envase_relacion table, which pairs a packaged product (producto_id) with the product
 * that serves as its container (producto_envase_id), along with the expected tare and two handling
 * flags. The static find methods pass a lambda to TransactionRunner.defaultTemplate, which
 * supplies the EntityManager. The query methods instead take an EntityManager directly, so a
 * caller that already holds one can run the same named query. Equality and hashing depend only on
 * the generated id, so an instance's hash moves from 0 to its id's hash once the id is assigned.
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

/**
 * Relacion de productos y sus envases.
 */
@Entity
@Table(name = "envase_relacion")
@XmlRootElement
@NamedQueries({
    // Used by findAll. The inner join on productoId exists to sort by the packaged product's name,
    // so relations come back grouped alphabetically by the product being packed.
    @NamedQuery(name = "EnvaseRelacion.findAll", query = "SELECT e FROM EnvaseRelacion e JOIN e.productoId p ORDER BY p.nombre"),
    @NamedQuery(name = "EnvaseRelacion.findByTara", query = "SELECT e FROM EnvaseRelacion e WHERE e.tara = :tara"),
    @NamedQuery(name = "EnvaseRelacion.findById", query = "SELECT e FROM EnvaseRelacion e WHERE e.id = :id"),
    @NamedQuery(name = "EnvaseRelacion.findByFecha", query = "SELECT e FROM EnvaseRelacion e WHERE e.fecha = :fecha"),
    @NamedQuery(name = "EnvaseRelacion.findByModificacion", query = "SELECT e FROM EnvaseRelacion e WHERE e.modificacion = :modificacion")
})
@NamedNativeQueries({
    // The id-based native queries page through the table. trSync returns up to N rows with id
    // above a cursor, in ascending order; cursor 100 with limit 50 gives ids from 101 upward, at
    // most 50 rows. sumVersion adds the version column over id > lower and id <= upper, with the
    // upper bound given first, and yields SQL NULL when no row falls in that range. trUpdate walks
    // downward from an id, highest first, up to a limit.
    @NamedNativeQuery(
        name = "EnvaseRelacion.ntByProducto", 
        query = "  select a.*" + 
                "   from envase_relacion a" + 
                "   join producto b" + 
                "     on b.id = a.producto_envase_id" + 
                "  where producto_id = ?" + 
                "  order by b.nombre ",
        resultClass = EnvaseRelacion.class
    ),        
    @NamedNativeQuery(
        name = "EnvaseRelacion.trById", 
        query = "select *" +
                "  from envase_relacion" +
                " where id = ? ",
        resultSetMapping = "EnvaseRelacionRS"      
    ),
    @NamedNativeQuery(
        name = "EnvaseRelacion.trSync", 
        query = "  select *" + 
                "   from envase_relacion" + 
                "  where id > ?" +
                "  order by id" + 
                "  limit ? ",
        resultSetMapping = "EnvaseRelacionRS"      
    ),
    @NamedNativeQuery(
        name = "EnvaseRelacion.sumVersion", 
        query = "  select sum(version)" +  
                "   from envase_relacion" +  
                "  where id <= ?" +  
                "    and id > ? " 
    ),
    @NamedNativeQuery(
        name = "EnvaseRelacion.trUpdate", 
        query = "  select * from envase_relacion" + 
                "  where id <= ?" + 
                "  order by id desc" + 
                "  limit ? ", 
        resultSetMapping = "EnvaseRelacionRS"      
    )
})
public class EnvaseRelacion implements Serializable {

    private static final long serialVersionUID = 1L;
        
    // Returns every relation in the order the findAll query sorts them. The raw List holds
    // EnvaseRelacion instances because the query was created with that class.
    public static List findAll() throws DataAccessException { 
        return TransactionRunner.defaultTemplate.execute(
            manager -> {            
                Query query = manager.createNamedQuery( 
                    "EnvaseRelacion.findAll", 
                    EnvaseRelacion.class 
                );
                return query.getResultList();
            }
        );
    }
    
    // Runs queryByProducto with the EntityManager that TransactionRunner.defaultTemplate passes to
    // the lambda, for callers that hold none.
    public static List<EnvaseRelacion> findByProducto(Producto producto) throws DataAccessException { 
        return TransactionRunner.defaultTemplate.execute(          
            manager -> {
                return queryByProducto(producto, manager);
            }
        );
    }
            
    // Lists the containers registered for a packaged product. Rows are matched on producto_id but
    // sorted by the container product's name, because the join goes through producto_envase_id.
    // producto must be non-null since its id is read. A product with no relations yields an empty
    // list.
    public static List<EnvaseRelacion> queryByProducto(
        Producto producto, 
        EntityManager manager        
    ) {
        Query query = manager.createNamedQuery( 
            "EnvaseRelacion.ntByProducto", 
            EnvaseRelacion.class 
        );       
        // Native queries use positional parameters, so index 1 fills the single ? in ntByProducto.
        query.setParameter(1, producto.getId());        
        return query.getResultList();
    }          
   
    // JPA builds instances from rows through this no-argument constructor.
    public EnvaseRelacion() {}
    
    /**
     * Cantidad de tara que es esperada tenga el producto.
     */
    @Column(name = "tara")
    private BigDecimal tara;
    
    /**
     * Id
     */
    @SequenceGenerator(
            name = "envase_relacion_seq", 
            sequenceName = "envase_relacion_seq", 
            allocationSize = 1
    )        
    @Id
    @GeneratedValue(
        strategy = GenerationType.SEQUENCE, 
        generator = "envase_relacion_seq"
    )
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    /**
     * Fecha de creacion
     */
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    
    /**
     * Ultima modificacion. 
     */
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    /**
     * Producto que envasa.
     */
    @JoinColumn(name = "producto_envase_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoEnvaseId;
    
    /**
     * Producto envasado.
     */
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    
    // User who created the row. Unlike the two product associations this one is optional, so it
    // may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    // User behind the latest change, stored in modifica_uid; may be null.
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public BigDecimal getTara() {
        return tara;
    }

    public void setTara(BigDecimal tara) {
        this.tara = tara;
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

    // Container product; getEnvase returns this same field.
    public Producto getProductoEnvaseId() {
        return productoEnvaseId;
    }

    public void setProductoEnvaseId(Producto productoEnvaseId) {
        this.productoEnvaseId = productoEnvaseId;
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

    // Returns 0 for an unsaved instance and the Integer hash of the id afterwards, consistent with
    // equals comparing ids alone.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two relations whose ids are both null count as equal. Ids 7 and 7 compare equal even if
    // their tara or products differ. A null argument fails the instanceof test and returns false.
    @Override
    public boolean equals(Object object) {        
        if (!(object instanceof EnvaseRelacion)) {
            return false;
        }
        EnvaseRelacion other = (EnvaseRelacion) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the class name and id, for example com.fenvolio.propsbs.persist.EnvaseRelacion[
        // id=12 ].
        return "com.fenvolio.propsbs.persist.EnvaseRelacion[ id=" + id + " ]";
    }

    // Null while manejo_automatico is unset; getManual derives its value from this field.
    public Boolean getManejoAutomatico() {
        return manejoAutomatico;
    }

    public void setManejoAutomatico(Boolean manejoAutomatico) {
        this.manejoAutomatico = manejoAutomatico;
    }

    public Boolean getPreguntar() {
        return preguntar;
    }

    public void setPreguntar(Boolean preguntar) {
        this.preguntar = preguntar;
    }
    
    // Both flags are nullable Boolean columns, so their getters can return null as well as true or
    // false.
    @Column(name = "preguntar")
    private Boolean preguntar;
    @Column(name = "manejo_automatico")
    private Boolean manejoAutomatico;
    
    

    /**
     * True when the container is handled by hand, i.e. not automatically (the
     * inverse of manejo_automatico; null while that flag is unset).
     */
    public Boolean getManual() {
        return manejoAutomatico == null ? null : !manejoAutomatico;
    }

    /** The container weight (tara). */
    public BigDecimal getPeso() {
        // Returns the very BigDecimal held in tara, so it always agrees with getTara.
        return tara;
    }

    /** The container product (producto_envase_id). */
    public Producto getEnvase() {
        return productoEnvaseId;
    }
}
