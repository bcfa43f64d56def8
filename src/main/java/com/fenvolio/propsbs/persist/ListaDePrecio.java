/*
 * Maps the lista_de_precio table to a JPA entity and adds static finders over it. Some finders
 * open their own unit of work through TransactionRunner.defaultTemplate and hand an EntityManager
 * to a callback: findAllActive, findFiltered, the InTransaction methods, findRetailList() and
 * findBaseList. The overloads that take an EntityManager run inside the caller's. Every
 * named-query read sets the EclipseLink read-only hint, so those results are for lookup rather
 * than for editing and saving. Two fixed names, BASE_LIST and RETAIL_LIST, find special lists by
 * case-insensitive name, and a missing one raises BusinessException.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.pricing.BusinessException;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;

/**
 * EclipseLink keeps up to 10 instances of this entity in its shared cache, which the
 * CheckCacheThenDatabase hint in findByNombre can answer from.
 */
@Entity
@Table(name = "lista_de_precio")
@Cache(size = 10)
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ListaDePrecio.findAll", query = "SELECT l FROM ListaDePrecio l"),
	@NamedQuery(name = "ListaDePrecio.findAllActive", query = "  SELECT l  "
																+ " FROM ListaDePrecio l "
																+ " WHERE l.estatus = true " 
																+ " ORDER BY l.nombre"),
	@NamedQuery(name = "ListaDePrecio.findByNombreLike", query = "  SELECT l  " //String nombre, boolean estatus, boolean estatus2
                                                                + " FROM ListaDePrecio l " 
                                                                + " WHERE upper(l.nombre) like upper(:nombre) "
                                                                + "   AND (l.estatus = :estatus or l.estatus = :estatus2) "
                                                                + " ORDER BY l.nombre"),
	@NamedQuery(name = "ListaDePrecio.findByNombre", query = "  SELECT l  " //String nombre
                                                                + " FROM ListaDePrecio l " 
                                                                + " WHERE upper(l.nombre) = upper(:nombre)"),
	@NamedQuery(name = "ListaDePrecio.findById", query = "SELECT l FROM ListaDePrecio l WHERE l.id = :id"),
	@NamedQuery(name = "ListaDePrecio.findByEstatus", query = "SELECT l FROM ListaDePrecio l WHERE l.estatus = :estatus"),
	@NamedQuery(name = "ListaDePrecio.findByIncremento", query = "SELECT l FROM ListaDePrecio l WHERE l.incremento = :incremento"),
	@NamedQuery(name = "ListaDePrecio.findByDescuento", query = "SELECT l FROM ListaDePrecio l WHERE l.descuento = :descuento"),
	@NamedQuery(name = "ListaDePrecio.findByFecha", query = "SELECT l FROM ListaDePrecio l WHERE l.fecha = :fecha"),
	@NamedQuery(name = "ListaDePrecio.findByModificacion", query = "SELECT l FROM ListaDePrecio l WHERE l.modificacion = :modificacion")})
@NamedNativeQueries({
	// Native form of the id lookup with one positional parameter; rows are mapped through the
	// result set mapping named ListaDePrecioRS.
	@NamedNativeQuery(name="ListaDePrecio.trById",  
                      query="select * " 
						   + " from lista_de_precio " 
						   + "where id = ? ",
					  resultSetMapping="ListaDePrecioRS")
})

public class ListaDePrecio implements Serializable {
	// Name findBaseList looks up; the match ignores case, so a stored name differing only in
	// letter case is still found.
	public static final String BASE_LIST = "LISTA BASE";
	// Name findRetailList and findDefault look up, matched the same case-insensitive way.
	public static final String RETAIL_LIST = "MENUDEO";
	

	private static final long serialVersionUID = 1L;
	// Nullable wrapper that reads as null when the column is empty; unboxing such a value would
	// throw NullPointerException.
	@Column(name="redondeo_a50")
	private Boolean redondeoA50;

	// Returns only rows with estatus true, ordered by nombre, in a transaction of its own; under
	// the read-only hint EclipseLink does not register the results for change tracking, so edits
	// to them are not written back.
	public static List <ListaDePrecio> findAllActive() throws DataAccessException {
		
		return (List <ListaDePrecio>) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {

			public Object doInEntityManager(EntityManager em) {
				Query lQr = em.createNamedQuery("ListaDePrecio.findAllActive");
				lQr.setHint("eclipselink.read-only", "True");
				return lQr.getResultList();
			}
		});
		
	}


	// When isVendorCategory is true every active list is returned; otherwise only lists that do
	// not require authorization. A null in that column counts as not requiring authorization.
	public static List <ListaDePrecio> findFiltered(boolean isVendorCategory) throws DataAccessException {
		List <ListaDePrecio> lResult = new ArrayList<ListaDePrecio> ();
		// Each call runs findAllActive afresh, so the filtered list keeps its nombre order.
		for (ListaDePrecio lDet: findAllActive()) {
			if(!Boolean.TRUE.equals(lDet.getRequiereAutorizacion()) || isVendorCategory) {
				lResult.add(lDet);
			}
		}
		return lResult;
	}

	// Wraps findByNombre in its own transaction and returns null, not an exception, when no list
	// has that name.
	public static ListaDePrecio findByNombreInTransaction(final String pNombre) throws DataAccessException {
		return (ListaDePrecio) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {

			public Object doInEntityManager(EntityManager em) throws DataAccessException {
				return findByNombre(pNombre, em);
			}
		});
	}

	
	// Upper-cases both sides, so "menudeo" finds a list stored as MENUDEO. getResultList runs
	// first only to test for emptiness and getSingleResult then executes the query again. With no
	// match the method returns null; with two lists whose names differ only in case,
	// getSingleResult throws NonUniqueResultException.
	public static ListaDePrecio findByNombre(String nombre, EntityManager em) throws DataAccessException {
		Query lQr = em.createNamedQuery("ListaDePrecio.findByNombre");
		lQr.setHint("eclipselink.read-only", "True");
		// Lets EclipseLink answer from its shared cache before going to the database.
		lQr.setHint("eclipselink.cache-usage", "CheckCacheThenDatabase");
		lQr.setParameter("nombre", nombre );
		if (!lQr.getResultList().isEmpty())
			return (ListaDePrecio) lQr.getSingleResult();
		else 
			return null;
	}
	
	// em.find returns null for an unknown id, so this returns null too; a null pId makes em.find
	// throw IllegalArgumentException.
	public static ListaDePrecio findByIdInTransaction(final Integer pId) throws DataAccessException {
		return (ListaDePrecio) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {

			public Object doInEntityManager(EntityManager em) {
				return ListaDePrecio.findById(pId, em);
				
			}
		});
	}
	
	// Returns every row regardless of estatus, unordered, inside the caller's EntityManager.
	public static List<ListaDePrecio> findAll(EntityManager em) {
		Query lQr = em.createNamedQuery("ListaDePrecio.findAll");
		lQr.setHint("eclipselink.read-only", "True");
		return  lQr.getResultList();
	}
	
	// Opens a transaction and delegates to the EntityManager overload, so the same missing-list
	// rule applies.
	public static ListaDePrecio findRetailList() throws DataAccessException {
		return (ListaDePrecio) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {

			public Object doInEntityManager(EntityManager em) throws DataAccessException {
				return findRetailList(em);
				
			}
		});
	}

	// Turns the null from findByNombre into a BusinessException; the message is the translated
	// text, a space, then the name, for example the translation followed by " MENUDEO".
	public static ListaDePrecio findRetailList(EntityManager em) throws DataAccessException {
		ListaDePrecio lRetailList = ListaDePrecio.findByNombre(ListaDePrecio.RETAIL_LIST, em);
		if (lRetailList == null)
			throw new BusinessException(Inote.INSTANCE.translate("can't find the list") + " " + ListaDePrecio.RETAIL_LIST);
		
		return lRetailList;
	}
	
	// There is no EntityManager overload here; the lookup always runs in a transaction of its own
	// via findByNombreInTransaction.
	public static ListaDePrecio findBaseList() throws DataAccessException {
		
		ListaDePrecio lLpdBase = ListaDePrecio.findByNombreInTransaction(ListaDePrecio.BASE_LIST);
		if (lLpdBase == null)
			throw new BusinessException(Inote.INSTANCE.translate("can't find the list") + " " + ListaDePrecio.BASE_LIST);
		
		return lLpdBase;
	}

	// Goes through the persistence context, so an instance already loaded in em is returned
	// without a new query.
	public static ListaDePrecio findById(Integer pId, EntityManager em ) {
		return em.find(ListaDePrecio.class, pId);
	}



    @Column(name = "nombre")
	@Basic(optional = false)
	private String nombre;
	// Assigned from lista_de_precio_seq on persist; allocationSize 1 fetches one sequence value
	// per new row rather than reserving a block in memory.
	@Column(name = "id")
	@SequenceGenerator(name="lista_de_precio_seq", sequenceName="lista_de_precio_seq", allocationSize = 1)
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "lista_de_precio_seq")
	@Basic(optional = false)
	
    private Integer id;
    // Primitive, so a new instance starts as false until set, and findAllActive selects only rows
    // where it is true.
    @Column(name = "estatus")
	@Basic(optional = false)
   
    private boolean estatus;
    @Column(name = "incremento")

    private BigDecimal incremento;
    @Column(name = "descuento")
   
    private BigDecimal descuento;
    @Column(name = "fecha")
   
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
		
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
	// Nullable; findFiltered treats null the same as false.
	@Column(name = "requiere_autorizacion")
	private Boolean requiereAutorizacion;
    // Lazy: the Usuario row is read only when this field is first accessed, and modificaUid below
    // works the same way.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    
    // JPA needs this no-argument constructor to build instances from rows.
    public ListaDePrecio() {
    }

    public ListaDePrecio(Integer id) {
        this.id = id;
    }

    public ListaDePrecio(Integer id, String nombre, boolean estatus) {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
    }
    
    public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isEstatus() {
        return estatus;
    }

    public void setEstatus(boolean estatus) {
        this.estatus = estatus;
    }

    public BigDecimal getIncremento() {
        return incremento;
    }

    public void setIncremento(BigDecimal incremento) {
        this.incremento = incremento;
    }

    public BigDecimal getDescuento() {
        return descuento;
    }

    public void setDescuento(BigDecimal descuento) {
        this.descuento = descuento;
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

    // Hash rests only on id, matching equals; an instance with a null id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ListaDePrecio)) {
            return false;
        }
        ListaDePrecio other = (ListaDePrecio) object;
        // Two instances count as equal when both ids are null or both ids are equal; every other
        // field is ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns only the name, which is null on an instance built by the one-argument
        // constructor.
        return nombre;
    }


	public Boolean getRequiereAutorizacion() {
		return requiereAutorizacion;
	}


	public void setRequiereAutorizacion(Boolean requiereAutorizacion) {
		this.requiereAutorizacion = requiereAutorizacion;
	}


	public Boolean getRedondeoA50() {
		return redondeoA50;
	}


	public void setRedondeoA50(Boolean redondeoA50) {
		this.redondeoA50 = redondeoA50;
	}
    

    /** The default list: the retail list ({@link #findRetailList(EntityManager)}). */
    public static ListaDePrecio findDefault(EntityManager em) throws DataAccessException {
        return findRetailList(em);
    }
}
