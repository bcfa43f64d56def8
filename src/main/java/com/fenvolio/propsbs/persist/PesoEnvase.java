/*
 * Maps one row of the peso_envase table: a quantity and tara recorded for a Producto under a Peso.
 * Its static lookups run named queries on an EntityManager supplied by the caller, so the caller
 * owns the transaction and persistence context. A native query reads a row by id into unmanaged
 * PesoEnvaseT objects through the result mapping declared on the class. Equality and hashing
 * depend on id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.PesoEnvaseT;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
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
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * trById takes one positional parameter and returns PesoEnvaseT objects built by the constructor
 * that PesoEnvaseRS names, not managed entities, so changes to those results are not tracked. The
 * ColumnResult list must match a PesoEnvaseT constructor in order and type. Note that cantidad and
 * tara arrive there as Double, while this entity holds them as BigDecimal.
 */
@Entity
@Table(name = "peso_envase")
@XmlRootElement
@NamedQueries({
    // findByPesoId and findByPesoProductoId compare the associations themselves. Their parameters
    // are therefore Peso and Producto entities, not raw ids.
    @NamedQuery(name = "PesoEnvase.findAll", query = "SELECT p FROM PesoEnvase p"),
    @NamedQuery(name = "PesoEnvase.findByCantidad", query = "SELECT p FROM PesoEnvase p WHERE p.cantidad = :cantidad"),
    @NamedQuery(name = "PesoEnvase.findByTara", query = "SELECT p FROM PesoEnvase p WHERE p.tara = :tara"),
    @NamedQuery(name = "PesoEnvase.findByFecha", query = "SELECT p FROM PesoEnvase p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PesoEnvase.findById", query = "SELECT p FROM PesoEnvase p WHERE p.id = :id"),
    @NamedQuery(name = "PesoEnvase.findByModificacion", query = "SELECT p FROM PesoEnvase p WHERE p.modificacion = :modificacion"),
    @NamedQuery(name = "PesoEnvase.findByPesoId", query = "SELECT p FROM PesoEnvase p WHERE p.pesoId = :pesoId"),
    @NamedQuery(name = "PesoEnvase.findByPesoProductoId", query = "SELECT p FROM PesoEnvase p WHERE p.pesoId = :pesoId AND p.productoId = :productoId")})
@NamedNativeQueries(
		value = { 
				@NamedNativeQuery(name = "PesoEnvase.trById",
	   			query = "select *  from peso_envase where id = ? ",
	   			resultSetMapping = "PesoEnvaseRS")	   			
		})
// The row mapping trById needs; 002 SystemParam, which holds the other row mappings, has none for
// peso_envase.
@SqlResultSetMapping(
        name = "PesoEnvaseRS",
        classes = @ConstructorResult(targetClass = PesoEnvaseT.class,
                columns = {
                    @ColumnResult(name = "id", type = Integer.class),
                    @ColumnResult(name = "cantidad", type = Double.class),
                    @ColumnResult(name = "tara", type = Double.class),
                    @ColumnResult(name = "fecha", type = Date.class),
                    @ColumnResult(name = "modificacion", type = Date.class),
                    @ColumnResult(name = "producto_id", type = Integer.class),
                    @ColumnResult(name = "peso_id", type = Integer.class),
                    @ColumnResult(name = "crea_uid", type = Integer.class),
                    @ColumnResult(name = "modifica_uid", type = Integer.class)}))

public class PesoEnvase implements Serializable {
    private static final long serialVersionUID = 1L;
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "tara")
    private BigDecimal tara;
    // The id is generated at persist time from the generator named peso_envase_seq, with an
    // allocation size of 1.
    @SequenceGenerator(name = "peso_envase_seq",sequenceName = "peso_envase_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "peso_envase_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Unlike the other scalar columns, fecha is required here. The (id, fecha) constructor sets it
    // along with the key.
    @Basic(optional = false)
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both joins are required and fetched lazily, so code that reads them needs an open
    // persistence context.
    @JoinColumn(name = "peso_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Peso pesoId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    
    // Returns an empty list when the Peso has no rows. The order of the results is whatever the
    // database returns, because the query has no ORDER BY.
    public static List<PesoEnvase> findByPesoId(Peso pesoId,EntityManager entityManager) {
    	Query query = entityManager.createNamedQuery("PesoEnvase.findByPesoId", PesoEnvase.class);
    	query.setParameter("pesoId", pesoId);
    	return query.getResultList();
    }
    
    // Lookup by the Peso and Producto pair. It returns null when nothing matches, so callers must
    // check for null before use.
    public static PesoEnvase findByPesoAndProducto(Peso pesoId,Producto productoId, EntityManager entityManager) {
    	Query query = entityManager.createNamedQuery("PesoEnvase.findByPesoProductoId", PesoEnvase.class);
    	query.setParameter("pesoId", pesoId);
    	query.setParameter("productoId", productoId);
    	// The first query execution only tests for emptiness, and getSingleResult then runs the
    	// query again. If more than one row shares the pair, that second call throws
    	// NonUniqueResultException, so callers rely on at most one row per Peso and Producto.
    	if (!query.getResultList().isEmpty())
    		return (PesoEnvase)query.getSingleResult();
    	else
    		return null;
    }

    public PesoEnvase() {
    }

    public PesoEnvase(Integer id) {
        this.id = id;
    }

    public PesoEnvase(Integer id, Date fecha) {
        this.id = id;
        this.fecha = fecha;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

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

    public Peso getPesoId() {
        return pesoId;
    }

    public void setPesoId(Peso pesoId) {
        this.pesoId = pesoId;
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
        // Same rules as in PesoDet: the hash is 0 while id is null and changes once an id is set.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PesoEnvase)) {
            return false;
        }
        PesoEnvase other = (PesoEnvase) object;
        // Matches on id alone. Two instances with null ids compare equal, and every other field is
        // ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so it never touches a lazy association.
        return "com.fenvolio.propsbs.persist.PesoEnvase[ id=" + id + " ]";
    }
    
}
