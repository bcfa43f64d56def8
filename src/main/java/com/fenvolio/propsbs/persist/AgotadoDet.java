/*
 * JPA entity for agotado_det rows. Each row holds a decimal cantidad for one Producto at one
 * Sucursal, plus timestamps and the users who created and modified it. Besides the JPQL lookups,
 * native SQL queries fetch rows by product and Sucursal or by Sucursal alone, binding raw ids by
 * position. The entity is kept out of EclipseLink's shared cache, so each persistence context
 * reads its own copy from the database. Identity and equality rest on the sequence-generated id.
 */
package com.fenvolio.propsbs.persist;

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

@Entity
@Table(name = "agotado_det")
@Cache(isolation=CacheIsolationType.ISOLATED)
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "AgotadoDet.findAll", query = "SELECT a FROM AgotadoDet a"),
    @NamedQuery(name = "AgotadoDet.findByCantidad", query = "SELECT a FROM AgotadoDet a WHERE a.cantidad = :cantidad"),
    @NamedQuery(name = "AgotadoDet.findById", query = "SELECT a FROM AgotadoDet a WHERE a.id = :id"),
    @NamedQuery(name = "AgotadoDet.findByFecha", query = "SELECT a FROM AgotadoDet a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "AgotadoDet.findByModificacion", query = "SELECT a FROM AgotadoDet a WHERE a.modificacion = :modificacion")
})
@NamedNativeQueries({
        // Native queries use table and column names and ? placeholders filled by position. Here
        // position 1 is producto_id and position 2 is sucursal_id.
        @NamedNativeQuery(name = "AgotadoDet.ntbyPK", 
                          query =   "select *\n" +
                                    "  from agotado_det\n" +
                                    " where producto_id = ?\n" +
                                    "   and sucursal_id = ?\n",
                          resultClass = AgotadoDet.class
        ),
        @NamedNativeQuery(name = "AgotadoDet.ntByAlmacen", 
                          query =   "select *\n" +
                                    "  from agotado_det \n" +
                                    " where sucursal_id = ?\n",
                          resultClass = AgotadoDet.class
        ),
        @NamedNativeQuery(name = "AgotadoDet.trById", 
                          query =   "select *  from agotado_det where id = ? ",
                          resultSetMapping="AgotadoDetRS"
        ),                        
})
public class AgotadoDet implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // Finds the row for one product at one Sucursal by passing their ids to the native query.
    // Returns null when no row exists. Otherwise getSingleResult runs the query again and throws
    // NonUniqueResultException if the pair has more than one row.
    public static AgotadoDet findByProductoAndSucursal(Producto producto,  
                                                       Sucursal sucursal,
                                                       EntityManager em) {
        Query q = em.createNamedQuery("AgotadoDet.ntbyPK", AgotadoDet.class);

        // Native queries take raw ids, not entities, so both arguments must be non-null objects
        // whose ids are set.
        q.setParameter(1, producto.getId());
        q.setParameter(2, sucursal.getId());
        
        if(q.getResultList().isEmpty()) {
            return null;
        } else  {
            return (AgotadoDet) q.getSingleResult();
        }
    }
    
    
    // Returns every row for the given Sucursal as a raw List. Its elements are AgotadoDet objects
    // through the query's resultClass, and the list is empty when nothing matches.
    public static List findByAlmacen(Sucursal almacen, EntityManager em) {
        Query q = em.createNamedQuery("AgotadoDet.ntByAlmacen");

        q.setParameter(1, almacen.getId());
        
        return q.getResultList();
    }
    
    // Declared non-optional, matching the two-argument constructor that sets it together with the
    // id.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // allocationSize=1 takes each id straight from the sequence, one value per insert, matching a
    // sequence that increments by one.
    @SequenceGenerator(name = "agotado_det_seq", sequenceName = "agotado_det_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "agotado_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required product and Sucursal links, loaded lazily on first access. Their join columns are
    // what the native queries filter on.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // Optional links to the creating and last-modifying users.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // No-argument constructor required by JPA.
    public AgotadoDet() {
    }

    public AgotadoDet(Integer id) {
        this.id = id;
    }

    public AgotadoDet(Integer id, BigDecimal cantidad) {
        this.id = id;
        this.cantidad = cantidad;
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

    // The hash comes from the id only. For example, id 7 gives Integer 7's hash, 7, while a null
    // id gives 0, so all unsaved rows share one value.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AgotadoDet)) {
            return false;
        }
        AgotadoDet other = (AgotadoDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.AgotadoDet[ id=" + id + " ]";
    }
}
