/*
 * Maps a producto_ubicacion row, which places a Producto at an Ubicacion, with audit timestamps
 * and users, and adds a lookup of that placement by product and branch. The lookup joins to
 * ubicacion and filters on its sucursal_id, so the branch is reached through the location rather
 * than stored on this row. findByProductoAndSucursal wraps queryByProductoSucursal in a callback
 * handed to TransactionRunner.defaultTemplate. Code that already holds an EntityManager can call
 * queryByProductoSucursal directly. Equality and hashing depend on id alone.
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

@Entity
@Table(name = "producto_ubicacion")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "ProductoUbicacion.findAll", query = "SELECT p FROM ProductoUbicacion p"),
	@NamedQuery(name = "ProductoUbicacion.findById", query = "SELECT p FROM ProductoUbicacion p WHERE p.id = :id"),
	@NamedQuery(name = "ProductoUbicacion.findByFecha", query = "SELECT p FROM ProductoUbicacion p WHERE p.fecha = :fecha"),
	@NamedQuery(name = "ProductoUbicacion.findByModificacion", query = "SELECT p FROM ProductoUbicacion p WHERE p.modificacion = :modificacion") })

@NamedNativeQueries({
	// Parameter 1 is the product id and parameter 2 the branch id. resultClass maps A.* back to
	// this entity. A product placed at two locations of the same branch yields two rows.
	@NamedNativeQuery(name="ProductoUbicacion.ntProductoSucursal",
		query="  select A.*   from producto_ubicacion A JOIN ubicacion B                               ON B.id = A.ubicacion_id "
				
				+ " where A.producto_id = ? "
				
				+ "   and B.sucursal_id = ? ",
		resultClass = ProductoUbicacion.class) })

public class ProductoUbicacion implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Obtiene una instancia de <code>ProductoUbicacion</code> cuyo <code>producto_id</code>
	 * y <code>sucursal_id</code>sean igual a <code>producto.id</code> y <code>sucursal.id</code>
	 * @param producto acepta un <code>Producto</code> no nulo y con Id no nulo
	 * @param sucursal acepta una <code>Sucursal</code> no nula y con Id no nulo
	 * @return la ubicación encontrada o <code>null</code> si no existe
	 */
	public static ProductoUbicacion findByProductoAndSucursal(final Producto producto,
            final Sucursal sucursal) throws DataAccessException {
		// The callback's Object result is cast to ProductoUbicacion. A null from
		// queryByProductoSucursal comes back unchanged as null.
		return (ProductoUbicacion) TransactionRunner.defaultTemplate
				.execute(new EntityManagerCallback(){
					@Override
					public Object doInEntityManager(EntityManager entityManager) {
						return queryByProductoSucursal(producto, sucursal, entityManager);
					}
				});
	}
	
	public static ProductoUbicacion queryByProductoSucursal(Producto producto,
			Sucursal sucursal, EntityManager entityManager){
		// producto and sucursal must be non-null. Calling getId() on a null argument throws
		// NullPointerException before any query runs.
		Query nativeQuery  = entityManager
				.createNamedQuery("ProductoUbicacion.ntProductoSucursal");
			nativeQuery .setParameter(1,  producto.getId());
			nativeQuery .setParameter(2,  sucursal.getId());
			// The query runs twice: getResultList checks for any row, then getSingleResult runs it
			// again. Zero rows give null instead of a NoResultException. Two or more rows make
			// getSingleResult throw NonUniqueResultException.
			if(!nativeQuery .getResultList().isEmpty())
				return  (ProductoUbicacion) nativeQuery .getSingleResult();
			return null;
	}
	
	// allocationSize 1 makes every insert draw its id from producto_ubicacion_seq one value at a
	// time.
	@SequenceGenerator(name="producto_ubicacion_seq", sequenceName = "producto_ubicacion_seq" , allocationSize = 1  )
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE,
	   generator = "producto_ubicacion_seq")
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	@Column(name = "fecha")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;
	@Column(name = "modificacion")
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;
	// Both the product and the location links omit optional = false, so either may be null on a
	// row.
	@JoinColumn(name = "producto_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Producto productoId;
	@JoinColumn(name = "ubicacion_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Ubicacion ubicacionId;
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;

	public ProductoUbicacion() {
	}

	public ProductoUbicacion(Integer id) {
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

	public Producto getProductoId() {
		return productoId;
	}

	public void setProductoId(Producto productoId) {
		this.productoId = productoId;
	}

	public Ubicacion getUbicacionId() {
		return ubicacionId;
	}

	public void setUbicacionId(Ubicacion ubicacionId) {
		this.ubicacionId = ubicacionId;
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
		int hash = 0;
		// The hash is the id's hash, or 0 when id is null, matching the id-only rule in equals.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof ProductoUbicacion)) {
			return false;
		}
		ProductoUbicacion other = (ProductoUbicacion) object;
		// Two instances with null ids are equal, and a null id never equals a non-null one.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.fenvolio.propsbs.persist.ProductoUbicacion[ id=" + id + " ]";
	}
	
}
