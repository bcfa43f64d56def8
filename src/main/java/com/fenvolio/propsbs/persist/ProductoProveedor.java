/*
 * Maps one producto_proveedor row, which ties a Producto to a Proveedor with a price, creation and
 * modification timestamps and the users who created and last changed it. The JPA provider fills
 * instances from the table, or callers fill them through the setters. Each named JPQL query
 * filters on one column. trById reads a row by id through a native query. Identity for equals and
 * hashCode rests on id alone.
 */
package com.fenvolio.propsbs.persist;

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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "producto_proveedor")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "ProductoProveedor.findAll", query = "SELECT p FROM ProductoProveedor p"),
	@NamedQuery(name = "ProductoProveedor.findByPrecio", query = "SELECT p FROM ProductoProveedor p WHERE p.precio = :precio"),
	@NamedQuery(name = "ProductoProveedor.findById", query = "SELECT p FROM ProductoProveedor p WHERE p.id = :id"),
	@NamedQuery(name = "ProductoProveedor.findByFecha", query = "SELECT p FROM ProductoProveedor p WHERE p.fecha = :fecha"),
	@NamedQuery(name = "ProductoProveedor.findByModificacion", query = "SELECT p FROM ProductoProveedor p WHERE p.modificacion = :modificacion") })

@NamedNativeQueries({
	// Positional parameter 1 is the id. Rows are turned into objects through the
	// ProductoProveedorRS result-set mapping rather than through a resultClass.
	@NamedNativeQuery(name="ProductoProveedor.trById",
		query="select *  from producto_proveedor "
			+ "where id = ? " ,
	resultSetMapping = "ProductoProveedorRS") })

public class ProductoProveedor implements Serializable {
	private static final long serialVersionUID = 1L;
	@Column(name = "precio")
	private BigDecimal precio;
	// With allocationSize 1, each insert takes the next value from producto_proveedor_seq instead
	// of reserving a block of ids in memory.
	@SequenceGenerator(name="producto_proveedor_seq", sequenceName = "producto_proveedor_seq" , allocationSize = 1  )
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE,
	   generator = "producto_proveedor_seq")
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	@Column(name = "fecha")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;
	@Column(name = "modificacion")
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;
	// The product link is required (optional = false). With LAZY fetch, the Producto is loaded
	// when it is first accessed, so that access needs a persistence context that is still open.
	@JoinColumn(name = "producto_id", referencedColumnName = "id")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Producto productoId;
	@JoinColumn(name = "proveedor_id", referencedColumnName = "id")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Proveedor proveedorId;
	// Unlike the product and supplier links, the creator and last-modifier links are optional and
	// may be null.
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;

	public ProductoProveedor() {
	}

	public ProductoProveedor(Integer id) {
		this.id = id;
	}

	public BigDecimal getPrecio() {
		return precio;
	}

	public void setPrecio(BigDecimal precio) {
		this.precio = precio;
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

	public Proveedor getProveedorId() {
		return proveedorId;
	}

	public void setProveedorId(Proveedor proveedorId) {
		this.proveedorId = proveedorId;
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
		// Equal ids give equal hashes. A null id hashes to 0, so every instance not yet saved
		// lands in the same bucket.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof ProductoProveedor)) {
			return false;
		}
		ProductoProveedor other = (ProductoProveedor) object;
		// Ids are compared by value. Two instances whose ids are both null count as equal, and a
		// null id never equals a non-null one, in either direction.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.fenvolio.propsbs.persist.ProductoProveedor[ id=" + id + " ]";
	}
	
}
