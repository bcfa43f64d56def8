/*
 * Maps the cat_sat_um table to a JPA entity that holds a code (claveSat) and a description, plus
 * timestamps, the creating and modifying Usuario, and an inverse list of UnidadM rows. Two static
 * lookups run through AppConfig.transactionRunner, which supplies the EntityManager for each call,
 * so callers need no persistence context of their own. The id lookup uses EntityManager.find and
 * the code lookup uses a named JPQL query declared on the class; both return null when nothing
 * matches. Equality and hashing rest on the id alone.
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

@Entity
@Table(name = "cat_sat_um")
@XmlRootElement
            @NamedQueries({
                // Named JPQL queries are looked up by these names through createNamedQuery, and
                // each find-by query binds one named parameter that has the same name as its
                // field.
                @NamedQuery(name = "CatSatUm.findAll", query = "SELECT c FROM CatSatUm c")
                , @NamedQuery(name = "CatSatUm.findByClaveSat", query = "SELECT c FROM CatSatUm c WHERE c.claveSat = :claveSat")
                , @NamedQuery(name = "CatSatUm.findByDescripcion", query = "SELECT c FROM CatSatUm c WHERE c.descripcion = :descripcion")
                , @NamedQuery(name = "CatSatUm.findById", query = "SELECT c FROM CatSatUm c WHERE c.id = :id")
                , @NamedQuery(name = "CatSatUm.findByFecha", query = "SELECT c FROM CatSatUm c WHERE c.fecha = :fecha")
                , @NamedQuery(name = "CatSatUm.findByModificacion", query = "SELECT c FROM CatSatUm c WHERE c.modificacion = :modificacion")})
                    @NamedNativeQueries({
   				// Native query with one positional parameter, the id, whose rows map through the
   				// result set mapping named CatSatUmRS.
   				@NamedNativeQuery(
		        	name="CatSatUm.trById",
		        	query="select *  from cat_sat_um where id = ? ",
                    resultSetMapping="CatSatUmRS")
                })
                    public class CatSatUm implements Serializable 
                     {
    private static final long serialVersionUID = 1L;
    // Marked non-optional, as descripcion is, so a value must be set before the entity is
    // persisted.
    @Basic(optional = false)
            @Column(name = "clave_sat")
    private String claveSat;
    
            @Basic(optional = false)
            @Column(name = "descripcion")
    private String descripcion;
                // The provider assigns the primary key on persist, and it stays null until then,
                // which affects equals and hashCode.
                @Id
                @SequenceGenerator(name = "cat_sat_um_seq", sequenceName = "cat_sat_um_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "cat_sat_um_seq")
            @Basic(optional = false)
            @Column(name = "id")
    private Integer id;
                @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
                @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
                // Inverse side of the relation that UnidadM.catSatUmId owns, so changing only this
                // list writes no foreign key, and the list loads lazily on first access.
                @OneToMany(mappedBy = "catSatUmId", fetch = FetchType.LAZY)
    private List<UnidadM> unidadMList;
    // Lazy references to the Usuario rows named in crea_uid and modifica_uid, joined on
    // Usuario.id.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    
    public static com.fenvolio.propsbs.persist.CatSatUm findById(Integer id) throws AppException {
    	// em.find returns null for an unknown id, and under JPA a null id makes it throw
    	// IllegalArgumentException.
    	return AppConfig.transactionRunner.execute( em -> {
    		return em.find(CatSatUm.class, id);
		});
    }
    public static com.fenvolio.propsbs.persist.CatSatUm findByClaveSat(String claveSat) throws AppException {
    	return AppConfig.transactionRunner.execute( em -> {
	        Query query = em.createNamedQuery("CatSatUm.findByClaveSat");
	        query.setParameter("claveSat", claveSat);
	        // The list check turns a missing code into null instead of the NoResultException that
	        // getSingleResult would throw. The query then runs a second time, and if more than one
	        // row shares the code, getSingleResult throws NonUniqueResultException.
	        if (!query.getResultList().isEmpty())
	            return (CatSatUm) query.getSingleResult();
	        else
	            return null;
		});
    }


    // No-arg constructor that JPA and JAXB need in order to create instances.
    public CatSatUm() {
    }

    public CatSatUm(Integer id) {
        this.id = id;
    }

    public CatSatUm(Integer id, String claveSat, String descripcion) {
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

    // XmlTransient keeps this lazy list out of XML output, so marshalling does not walk it.
    @XmlTransient
    public List<UnidadM> getUnidadMList() {
        return unidadMList;
    }

    public void setUnidadMList(List<UnidadM> unidadMList) {
        this.unidadMList = unidadMList;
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
        // The hash is the id's hash, so id 42 gives 42, and every instance without an id hashes to
        // 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CatSatUm)) {
            return false;
        }
        CatSatUm other = (CatSatUm) object;
        // Two instances are equal when both ids are null or the ids are equal; no other field
        // counts, so two unsaved instances compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so id 5 gives com.fenvolio.propsbs.persist.CatSatUm[ id=5 ].
        return "com.fenvolio.propsbs.persist.CatSatUm[ id=" + id + " ]";
    }
    
}
