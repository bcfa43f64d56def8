/*
 * Maps one row of inventario_revision_det to a JPA entity that also acts as a SourceDetail,
 * holding cantidad, cantidadInventario, ajuste, price columns, serie and lazily loaded links to
 * its InventarioRevision, Producto, Almacen, Talla, InventarioDet and the creating and modifying
 * Usuario. The static findDetallesByRevision runs a named query through
 * TransactionRunner.defaultTemplate and returns the rows of one revision sorted by product. The
 * conversion Factor is kept only in memory and never written to the table. Equality and hashing
 * rest on the sequence-generated id alone, so they change meaning once the row is persisted.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.order.SourceDetail;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "inventario_revision_det")
@XmlRootElement

@NamedQueries({
	
	// Each simple finder compares one column by equality, so binding null matches no rows because
	// a SQL comparison with NULL is never true. findByinventarioRevisionId takes the
	// InventarioRevision entity itself as its parameter, inner-joins productoId and sorts by
	// p.nombre and then p.unidadM, so rows of the same product come back next to each other.
	@NamedQuery(name = "InventarioRevisionDet.findAll", query = "SELECT i FROM InventarioRevisionDet i"),
	
	@NamedQuery(name = "InventarioRevisionDet.findByObservacion", query = "SELECT i FROM InventarioRevisionDet i WHERE i.observacion = :observacion"),
	
	@NamedQuery(name = "InventarioRevisionDet.findByPrecioCosto", query = "SELECT i FROM InventarioRevisionDet i WHERE i.precioCosto = :precioCosto"),
	
	@NamedQuery(name = "InventarioRevisionDet.findById", query = "SELECT i FROM InventarioRevisionDet i WHERE i.id = :id"),
	
	@NamedQuery(name = "InventarioRevisionDet.findByFecha", query = "SELECT i FROM InventarioRevisionDet i WHERE i.fecha = :fecha"),
	
	@NamedQuery(name = "InventarioRevisionDet.findByModificacion", query = "SELECT i FROM InventarioRevisionDet i WHERE i.modificacion = :modificacion"),
    
	@NamedQuery(name = "InventarioRevisionDet.findByinventarioRevisionId", query = "" +
	  "  SELECT i " +
	  "  FROM InventarioRevisionDet i " +
	  "JOIN i.productoId p " +
	  "WHERE i.inventarioRevisionId = :inventarioRevisionId " +
	  "ORDER BY " + 
	  "p.nombre, " + 
	  "p.unidadM " + 
	  ""),

	
	})

@NamedNativeQueries({
	
		// trById binds the id as positional parameter 1 and turns each selected row into an entity
		// through the result set mapping named InventarioRevisionDetRS rather than through a
		// target class.
		@NamedNativeQuery(
				name = "InventarioRevisionDet.trById", 
				query = "select *  from inventario_revision_det where id = ? ", 
				resultSetMapping = "InventarioRevisionDetRS") 
})

public class InventarioRevisionDet implements SourceDetail, Serializable {
    private static final long serialVersionUID = 1L;
    
	// Runs inside TransactionRunner.defaultTemplate, which supplies the EntityManager to the
	// lambda. The revision is bound as an entity, so the provider matches on its key, and a
	// revision with no rows gives an empty list. The result is cast through a raw List, so element
	// types are not checked at this point. The linked Producto, Almacen and other relations are
	// lazy and load only when first accessed.
	public static List<InventarioRevisionDet> findDetallesByRevision(InventarioRevision revision) throws DataAccessException {
		
		return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
				Query query = em.createNamedQuery("InventarioRevisionDet.findByinventarioRevisionId");
				query.setParameter("inventarioRevisionId", revision);
				return query.getResultList();
		});
		
	}
   
    
    @Column(name = "serie")
    private String serie;
    
    @JoinColumn(name = "talla_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
	private Talla tallaId;
    
    // optional = false marks almacenId as required, so persisting a row without an Almacen fails.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Almacen almacenId;
    
    @Column(name = "observacion")
    private String observacion;
    
    // precioCosto and cantidadInventario are the only basic columns declared non-optional, and
    // both are set by the three-argument constructor.
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    
    @Basic(optional = false)
    @Column(name = "cantidad_inventario")
    private BigDecimal cantidadInventario;
    
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    
    @Column(name = "ajuste")
    private BigDecimal ajuste;
    
    // allocationSize 1 makes the provider take one value from inventario_revision_det_seq for each
    // insert instead of reserving a block, so the sequence must advance by one per call.
    @SequenceGenerator(
    		name = "inventario_revision_det_seq", 
    		sequenceName = "inventario_revision_det_seq", 
    		allocationSize = 1)
    
    @Id
    @GeneratedValue(
    		strategy = GenerationType.SEQUENCE,
    		generator = "inventario_revision_det_seq")
    
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    
    // The revision and product links are both required, and the revision link is the field that
    // findByinventarioRevisionId filters on.
    @JoinColumn(name = "inventario_revision_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private InventarioRevision inventarioRevisionId;
    
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    @JoinColumn(name = "inventario_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
	private InventarioDet inventarioDetId;
    
    // The Factor is not mapped, so it is null on every row loaded from the database until
    // setFactor is called. It lives only for the life of this object.
    @Transient
    private Factor conversionFactor;

    public InventarioRevisionDet() {
    }

    // Builds an instance carrying only a key, with all required columns left null, so it can stand
    // for an existing row but cannot be persisted as is.
    public InventarioRevisionDet(Integer id) {
        this.id = id;
    }

    public InventarioRevisionDet(Integer id, BigDecimal precioCosto, BigDecimal cantidadInventario) {
        this.id = id;
        this.precioCosto = precioCosto;
        this.cantidadInventario = cantidadInventario;
    }

    public String getObservacion() {
		return observacion;
	}

	public void setObservacion(String observacion) {
		this.observacion = observacion;
	}

	public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public BigDecimal getCantidadInventario() {
        return cantidadInventario;
    }

    public void setCantidadInventario(BigDecimal cantidadInventario) {
        this.cantidadInventario = cantidadInventario;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    @Override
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

    public InventarioRevision getInventarioRevisionId() {
        return inventarioRevisionId;
    }

    public void setInventarioRevisionId(InventarioRevision inventarioRevisionId) {
        this.inventarioRevisionId = inventarioRevisionId;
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

    // Rows without an id all hash to 0. Once the sequence assigns an id, the hash changes, so an
    // instance added to a hash-based set before persisting will not be found there afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality compares ids only. Two unsaved rows, both with a null id, count as equal, and a
    // null argument fails the instanceof test and returns false.
    @Override
    public boolean equals(Object object) {
       
        if (!(object instanceof InventarioRevisionDet)) {
            return false;
        }
        InventarioRevisionDet other = (InventarioRevisionDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.InventarioRevisionDet[ id=" + id + " ]";
    }

	public BigDecimal getAjuste() {
		return ajuste;
	}

	public void setAjuste(BigDecimal ajuste) {
		this.ajuste = ajuste;
	}

	public BigDecimal getPrecioUnit() {
		return precioUnit;
	}

	public void setPrecioUnit(BigDecimal precioUnit) {
		this.precioUnit = precioUnit;
	}


	public InventarioDet getInventarioDetId() {
		return inventarioDetId;
	}


	public void setInventarioDetId(InventarioDet inventarioDetId) {
		this.inventarioDetId = inventarioDetId;
	}


	public Almacen getAlmacenId() {
		return almacenId;
	}


	public void setAlmacenId(Almacen almacenId) {
		this.almacenId = almacenId;
	}


	// Implements the SourceDetail contract from the transient field, so the value returned is
	// whatever setFactor last stored on this instance.
	@Override
	public Factor getFactor() {
		return conversionFactor;
	}


	@Override
	public void setFactor(Factor conversionFactor) {
		this.conversionFactor = conversionFactor;
	}


	public Talla getTallaId() {
		return tallaId;
	}


	public void setTallaId(Talla tallaId) {
		this.tallaId = tallaId;
	}


	public String getSerie() {
		return serie;
	}


	public void setSerie(String serie) {
		this.serie = serie;
	}


	
    
}
