/*
 * Maps rows of cat_sat_producto to a JPA entity that holds a SAT product key, its description,
 * audit timestamps and the users who created and changed it. It also offers static lookups by key
 * and by id. The key lookup comes in two forms. One takes the caller's EntityManager. The other
 * gets one from the shared transaction runner and hands it to the first form. The related products
 * and both users are loaded lazily. equals and hashCode depend on the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Catálogo de productos del sat
 */
@Entity
@Table(name = "cat_sat_producto")
@XmlRootElement
@NamedQueries({
    // These JPQL lookups are called by name through createNamedQuery, and the filtered ones
    // compare with exact equality. Keys and descriptions must therefore match in case and spacing
    // to be found.
    @NamedQuery(name = "CatSatProducto.findAll", query = "SELECT c FROM CatSatProducto c"),
    @NamedQuery(name = "CatSatProducto.findByClaveSat", query = "SELECT c FROM CatSatProducto c WHERE c.claveSat = :claveSat"),
    @NamedQuery(name = "CatSatProducto.findByDescripcion", query = "SELECT c FROM CatSatProducto c WHERE c.descripcion = :descripcion"),
    @NamedQuery(name = "CatSatProducto.findById", query = "SELECT c FROM CatSatProducto c WHERE c.id = :id"),
    @NamedQuery(name = "CatSatProducto.findByFecha", query = "SELECT c FROM CatSatProducto c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "CatSatProducto.findByModificacion", query = "SELECT c FROM CatSatProducto c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native SQL form of the id lookup. The single ? is positional, so it is bound with
    // setParameter(1, id), and rows become entities through the named result-set mapping.
    @NamedNativeQuery(name = "CatSatProducto.trById", query = "select * "
	+ " from cat_sat_producto "
	+ "where id = ? ", resultSetMapping
	= "CatSatProductoRS")})
public class CatSatProducto implements Serializable {

	private static final long serialVersionUID = 1L;
	@Basic(optional = false)
	@Column(name = "clave_sat")
	private String claveSat;
	@Basic(optional = false)
	@Column(name = "descripcion")
	private String descripcion;
	// The persistence provider fills in the identifier when the entity is persisted, so it stays
	// null on new instances until then unless a constructor sets it.
	@SequenceGenerator(name="cat_sat_producto_seq",sequenceName="cat_sat_producto_seq", allocationSize=1)
    @Id
	@GeneratedValue(strategy = GenerationType.TABLE, generator="cat_sat_producto_seq")
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	@Column(name = "fecha")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;
	@Column(name = "modificacion")
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;
	// Inverse side of the Producto relationship: the foreign key lives in Producto's
	// catSatProductoId field, so adding to this list alone does not change the database.
	@OneToMany(mappedBy = "catSatProductoId", fetch = FetchType.LAZY)
	private List<Producto> productoList;
	// The creating user and the last modifying user are both fetched only when first read.
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;

    /**
     * busca en cat_sat_producto por clave_sat (clave del catalogo sat para productos)
     * @param claveSat la clave del producto según el sat (catalogo sat)
     * @param em el EntityManager con el que se consulta
     * @return el registro de cat_sat_producto, o null si no existe
     */
    public static CatSatProducto findByClaveSat(String claveSat, EntityManager em){
            Query qry = em.createNamedQuery("CatSatProducto.findByClaveSat");
            qry.setParameter("claveSat", claveSat);
            List<CatSatProducto> lstTemp;
               lstTemp = qry.getResultList();
            CatSatProducto catSatProducto = null;
            // The query runs twice: once to test for rows and once more through getSingleResult to
            // fetch the entity. With no match the result stays null. If two or more rows share the
            // key, getSingleResult throws NonUniqueResultException instead of returning one of
            // them.
            if(!lstTemp.isEmpty()){
               catSatProducto = (CatSatProducto)qry.getSingleResult();
           }
            return catSatProducto;
   }

   public static CatSatProducto findByClaveSat(String claveSat) throws AppException{
    // For callers that have no EntityManager, the shared runner supplies one, and the result is
    // that of the two-argument lookup, which is null when the key is absent.
    return AppConfig.transactionRunner.run(entityManager -> CatSatProducto.findByClaveSat(claveSat, entityManager));
   }

    public static CatSatProducto findById(Integer id) throws AppException{
        // Primary-key lookup through EntityManager.find, which returns null for an unknown id and
        // rejects a null id with IllegalArgumentException.
        return AppConfig.transactionRunner.run( entityManager ->
                entityManager.find(CatSatProducto.class, id)
        );
    }

    
	public CatSatProducto() {
	}

	// Builds an instance that carries only the key. That is enough for equals and hashCode to
	// match a loaded entity with the same id.
	public CatSatProducto(Integer id) {
		this.id = id;
	}

	public CatSatProducto(Integer id, String claveSat, String descripcion) {
		this.id = id;
		this.claveSat = claveSat;
		this.descripcion = descripcion;
	}

	public String getClaveSat() {
		return claveSat;
	}

	public void setClaveSat(String claveSat) {
		this.claveSat = claveSat;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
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

	// @XmlTransient keeps the product collection out of XML output, so marshalling never reads
	// this lazily loaded list.
	@XmlTransient
	public List<Producto> getProductoList() {
		return productoList;
	}

	public void setProductoList(List<Producto> productoList) {
		this.productoList = productoList;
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
		// Only the id counts. For example, id 7 gives 7 and any instance without an id gives 0,
		// which agrees with equals comparing ids alone.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof CatSatProducto)) {
			return false;
		}
		CatSatProducto other = (CatSatProducto) object;
		// Returns false when exactly one side has a null id, or when both ids are set and differ.
		// For example, ids 3 and 3 pass, while 3 and 4 fail.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints the SAT key, so an instance with no key prints as null.
		return this.claveSat;
	}
}
