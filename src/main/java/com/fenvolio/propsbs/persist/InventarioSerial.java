/*
 * Maps one row of inventario_serial, one serialized unit with serial, imei, imei2, color and a
 * SerialStatus, to a JPA entity linked to its Producto, Almacen and creating and modifying
 * Usuario. The static findById and findDisponibles open their own unit of work through
 * TransactionRunner.defaultTemplate, while findByEstatusAndId runs on an EntityManager the caller
 * passes in, so it joins the caller's transaction. The eight-argument constructor creates a new
 * unit as AVAILABLE with the current time, and the database assigns the id on insert.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.order.SerialStatus;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Query;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

/**
 * The isolated EclipseLink cache keeps these entities out of the shared cache, so each persistence
 * context reads a serial's current estatus from the database instead of from a copy cached by
 * another context.
 */
@Entity
@Cache(isolation = CacheIsolationType.ISOLATED)
@Table(name = "inventario_serial")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "InventarioSerial.findAll", query = "SELECT i FROM InventarioSerial i"),
    @NamedQuery(name = "InventarioSerial.findById", query = "SELECT i FROM InventarioSerial i WHERE i.id = :id"),
    @NamedQuery(name = "InventarioSerial.findByFecha", query = "SELECT i FROM InventarioSerial i WHERE i.fecha = :fecha"),
    @NamedQuery(name = "InventarioSerial.findByModificacion", query = "SELECT i FROM InventarioSerial i WHERE i.modificacion = :modificacion"),
    @NamedQuery(name = "InventarioSerial.findBySerial", query = "SELECT i FROM InventarioSerial i WHERE i.serial = :serial"),
    @NamedQuery(name = "InventarioSerial.findByImei", query = "SELECT i FROM InventarioSerial i WHERE i.imei = :imei"),
    @NamedQuery(name = "InventarioSerial.findByImei2", query = "SELECT i FROM InventarioSerial i WHERE i.imei2 = :imei2")})
public class InventarioSerial implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY lets the database assign the id during insert, so the id stays null until the row
    // is flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Long id;
    @Column(name = "serial")
    private String serial;
    @Column(name = "imei")
    private String imei;
    @Column(name = "imei2")
    private String imei2;
    @Column(name = "bateria_estatus")
    private String bateriaEstatus;
    
    // The status is stored as its enum constant name in a non-null column of up to 30 characters.
    // Renaming a SerialStatus constant would leave existing rows unreadable, and the native
    // queries below compare against the same name string.
    @Enumerated(EnumType.STRING)
    @Column(name = "estatus", nullable = false, length = 30)
    private SerialStatus estatus;
    
    @Column(name = "color")
    private String color;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    
    // Unlike the other entities in this package, the creating Usuario is required here, so a new
    // serial needs creaUid set before persisting.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // Returns null when no row has the id. When a row exists, the query runs once for
    // getResultList and again for getSingleResult, and since id is the primary key the second call
    // finds exactly one row.
    public static InventarioSerial findById(final Long id2) throws DataAccessException {
    	
    	return (InventarioSerial) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
				Query query = em.createNamedQuery("InventarioSerial.findById");
		        query.setParameter("id", id2);
		        if (query.getResultList().isEmpty()) return null;
		        return (InventarioSerial) query.getSingleResult();
    	});
    }
    
    // Returns the serial only if it both has this id and is in the given status, otherwise null,
    // for example when it is no longer AVAILABLE. Because it uses the caller's EntityManager, it
    // sees rows that the caller's transaction has changed but not yet committed. estatus must not
    // be null, since its name() is taken directly.
    public static InventarioSerial findByEstatusAndId(SerialStatus estatus, Long id, EntityManager em) {
    	
    	Query query = em.createNativeQuery("  "
    			+ "select * "
    			+ "  from inventario_serial "
    			+ " where estatus = ? "
    			+ "   and id = ? ", InventarioSerial.class);
    	
        // Binding estatus.name() matches how @Enumerated(EnumType.STRING) writes the column.
        query.setParameter(1, estatus.name());
        query.setParameter(2, id);
        
        if (query.getResultList().isEmpty()) return null;
        return (InventarioSerial) query.getSingleResult();
  	
    }

    // Selects every serial with AVAILABLE status for the given product and almacen by binding
    // their ids as positional parameters, so both arguments must be non-null. The rows come back
    // as InventarioSerial entities inside a raw List.
    public static List findDisponibles(Producto producto, Almacen almacen) throws DataAccessException {

    	return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
				
		    	Query query = em.createNativeQuery("   "
		    			+ "select * \n"
		    			+ "  from inventario_serial \n"
		    			+ " where estatus = ? \n"
		    			+ "   and producto_id = ? \n"
		    			+ "   and almacen_id = ?", InventarioSerial.class);
		    
		    	query.setParameter(1, SerialStatus.AVAILABLE.name());
		    	query.setParameter(2, producto.getId());
		    	query.setParameter(3, almacen.getId());
		    	
		    	//getResultList puede ser []
		    	return query.getResultList() ;
    	});
    }
    

  
    
    
    public InventarioSerial() {
    }

    public InventarioSerial(Long id) {
        this.id = id;
    }

    // Both imei values and the battery text are copied as given. modificacion and modificaUid stay
    // null, and the id stays null until the database assigns one on insert.
    public InventarioSerial(String serial, String imei, String imei2, String bateriaEstatus, 
    		String color, Producto productoId, Almacen almacenId, Usuario creaUid) {
    
    	this.serial = serial;
    	this.imei = imei;
    	this.imei2 = imei2;
    	this.bateriaEstatus = bateriaEstatus;
    	this.color = color;
    	this.productoId = productoId;
    	this.almacenId = almacenId;
    	this.creaUid = creaUid;
    	// Every unit built through this constructor starts as AVAILABLE, so findDisponibles will
    	// find it once it is saved.
    	this.estatus = SerialStatus.AVAILABLE;
    	this.fecha = new Date();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei2() {
        return imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }


	public String getBateriaEstatus() {
		return bateriaEstatus;
	}

	public void setBateriaEstatus(String bateriaEstatus) {
		this.bateriaEstatus = bateriaEstatus;
	}

	public SerialStatus getEstatus() {
		return estatus;
	}

	public void setEstatus(SerialStatus estatus) {
		this.estatus = estatus;
	}

	public Almacen getAlmacenId() {
		return almacenId;
	}

	public void setAlmacenId(Almacen almacenId) {
		this.almacenId = almacenId;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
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

	// Unsaved serials hash to 0, and the hash changes once the database assigns the identity value
	// on insert.
	@Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids only, so two unsaved serials with a null id are equal to each other even if
    // their serial or imei values differ.
    @Override
    public boolean equals(Object object) {
       
        if (!(object instanceof InventarioSerial)) {
            return false;
        }
        InventarioSerial other = (InventarioSerial) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.InventarioSerial[ id=" + id + " ]";
    }
    
}
