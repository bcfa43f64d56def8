/*
 * Maps one row of the cat_sat_um table to a JPA entity that JAXB can also write as XML, holding a
 * key, a description, audit timestamps and users, and the UnidadM rows that refer to it. Both
 * static lookups pass a callback to TransactionRunner.defaultTemplate, which provides the
 * EntityManager, and cast what execute returns back to this type. Identity rests on id alone for
 * equals and hashCode.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "cat_sat_um")
@XmlRootElement
@NamedQueries({
    // The findBy queries bind one named parameter each; findByClaveSat is the one the static
    // lookup below runs.
    @NamedQuery(name = "CatSatUm.findAll", query = "SELECT c FROM CatSatUm c")
    , @NamedQuery(name = "CatSatUm.findByClaveSat", query = "SELECT c FROM CatSatUm c WHERE c.claveSat = :claveSat")
    , @NamedQuery(name = "CatSatUm.findByDescripcion", query = "SELECT c FROM CatSatUm c WHERE c.descripcion = :descripcion")
    , @NamedQuery(name = "CatSatUm.findById", query = "SELECT c FROM CatSatUm c WHERE c.id = :id")
    , @NamedQuery(name = "CatSatUm.findByFecha", query = "SELECT c FROM CatSatUm c WHERE c.fecha = :fecha")
    , @NamedQuery(name = "CatSatUm.findByModificacion", query = "SELECT c FROM CatSatUm c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Its single placeholder is positional, so callers set index 1, and result rows go through the
    // named result-set mapping.
    @NamedNativeQuery(name = "CatSatUm.trById",
            query = "select *  from cat_sat_um where id = ? ",
            resultSetMapping = "CatSatUmRS")
})
public class CatSatUm implements Serializable {

    private static final long serialVersionUID = 1L;
    // Both string columns are non-optional, so persisting an instance with either one null fails.
    @Basic(optional = false)
    @Column(name = "clave_sat")
    private String claveSat;
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    // One sequence value per insert, since allocationSize is 1.
    @SequenceGenerator(name = "cat_sat_um_seq", sequenceName = "cat_sat_um_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cat_sat_um_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // The creation and modification instants are stored as full timestamps.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The foreign key lives on UnidadM.catSatUmId; this list only mirrors it and is not written
    // from here.
    @OneToMany(mappedBy = "catSatUmId", fetch = FetchType.LAZY)
    private List<UnidadM> unidadMList;
    // Both user links are loaded lazily and join on the id column of the user table.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Returns null when no row carries the id; em.find rejects a null id with
    // IllegalArgumentException.
    public static CatSatUm findById(Integer id) throws DataAccessException {
        return (CatSatUm) TransactionRunner.defaultTemplate
                .execute((EntityManagerCallback) (em) -> {
                    return em.find(CatSatUm.class, id);
                });
    }

    // The JPQL query is run once to test for a match and then again for the single row, so no
    // match gives null instead of NoResultException, while two rows with the same key make
    // getSingleResult throw NonUniqueResultException.
    public static CatSatUm findByClaveSat(String claveSat) throws DataAccessException {
        return (CatSatUm) TransactionRunner.defaultTemplate
                .execute((EntityManagerCallback) (em) -> {
                    var query = em.createNamedQuery("CatSatUm.findByClaveSat");
                    query.setParameter("claveSat", claveSat);
                    if (!query.getResultList().isEmpty()) {
                        return (CatSatUm)query.getSingleResult();
                    } else {
                        return null;
                    }
                });
    }


    public CatSatUm() {
    }

    // Fills only the id, which is all equals and hashCode read.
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

    // JAXB leaves this collection out of the XML written for the entity.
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

    // The hash is the id's value, or 0 when unset, so equal ids always give equal hashes.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Null or another type gives false; two instances that both lack an id count as equal, and
    // otherwise the ids decide.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CatSatUm)) {
            return false;
        }
        CatSatUm other = (CatSatUm) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Builds the fully qualified class name with the id, so an instance with id 7 prints as
    // com.fenvolio.propsbs.persist.CatSatUm[ id=7 ] and one with no id as id=null.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.CatSatUm[ id=" + id + " ]";
    }
    
}
