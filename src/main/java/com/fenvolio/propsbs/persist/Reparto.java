/*
 * Maps one row of the reparto table to a JPA entity and offers two static lookups that run through
 * TransactionRunner.defaultTemplate. A Reparto holds a tipo and an estatus string, creation and
 * change timestamps, its required Ruta and Sucursal, the optional creating and modifying Usuario,
 * and a lazily loaded list of the RepartoDet rows that point back to it. The named JPQL and native
 * queries declared on the class are looked up by name through an EntityManager, and
 * findActiveBySucursal uses the native status-and-sucursal query. Identity for equals and hashCode
 * comes from id alone, which reparto_seq fills when the entity is persisted.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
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
@Table(name = "reparto")
@XmlRootElement
@NamedQueries({
    // These JPQL finders take named parameters that match field names, so :tipo is compared with
    // the tipo field rather than a column name.
    @NamedQuery(name = "Reparto.findAll", query = "SELECT r FROM Reparto r")
    , @NamedQuery(name = "Reparto.findByTipo", query = "SELECT r FROM Reparto r WHERE r.tipo = :tipo")
    , @NamedQuery(name = "Reparto.findByEstatus", query = "SELECT r FROM Reparto r WHERE r.estatus = :estatus")
    , @NamedQuery(name = "Reparto.findById", query = "SELECT r FROM Reparto r WHERE r.id = :id")
    , @NamedQuery(name = "Reparto.findByFecha", query = "SELECT r FROM Reparto r WHERE r.fecha = :fecha")
    , @NamedQuery(name = "Reparto.findByModificacion", query = "SELECT r FROM Reparto r WHERE r.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native queries bind positional parameters in the order of the ? markers: ntByStatusSucursal
    // maps rows straight to Reparto through resultClass, while trById goes through the result set
    // mapping named RepartoRS.
    @NamedNativeQuery(name = "Reparto.ntByStatusSucursal", query = "  select *"
            + "   from reparto "
            + " where estatus = ? "
            + "   and sucursal_id = ? ", resultClass = Reparto.class)
    , @NamedNativeQuery(name = "Reparto.trById", query = "select * "
            + " from reparto"
            + " where id = ? ", resultSetMapping = "RepartoRS")
})
public class Reparto implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // Values meant for estatus. Only STATUS_ACTIVE is read in this class, by findActiveBySucursal,
    // and nothing here checks that estatus holds one of these values.
    public static final String STATUS_ACTIVE = "active";    
    public static final String STATUS_OPERATION = "operation";    
    public static final String STATUS_FINISH = "finish";    
    public static final String STATUS_CANCELED = "canceled";    
    
    
    // Values meant for tipo. setTipo accepts any string.
    public static final String TYPE_SHIPPING = "shipping";
    public static final String TYPE_RECEIVING = "receiving";

    @Column(name = "tipo")
    private String tipo;
    
    @Column(name = "estatus")
    private String estatus;
    
    // With allocationSize 1 the provider draws one reparto_seq value for each inserted row instead
    // of reserving a block. id stays null until persist assigns it.
    @SequenceGenerator(name="reparto_seq", sequenceName="reparto_seq", allocationSize=1)    
    @Id
    @GeneratedValue(strategy= GenerationType.SEQUENCE, generator="reparto_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;

    // TIMESTAMP keeps the time of day as well as the date. Nothing in this class sets fecha or
    // modificacion automatically.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // This is the inverse side, because RepartoDet.repartoId holds the reparto_id key, so adding
    // to this list alone writes nothing. Only refresh cascades, so saving or deleting a Reparto
    // leaves its detail rows to be handled separately.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "repartoId", fetch = FetchType.LAZY)
    private List<RepartoDet> repartoDetList;

    // Ruta and Sucursal are required (optional = false), while the two Usuario links below may be
    // null.
    @JoinColumn(name = "ruta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Ruta rutaId;

    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;

    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Returns the rows whose estatus is STATUS_ACTIVE and whose sucursal_id is the id of s, as a
    // raw List of Reparto. Parameter 1 is the status and parameter 2 is the sucursal id. s must
    // not be null, because its id is read inside the callback.
    public static List findActiveBySucursal(Sucursal s) throws DataAccessException{
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            Query q = manager.createNamedQuery("Reparto.ntByStatusSucursal");
            q.setParameter(1, STATUS_ACTIVE);
            q.setParameter(2, s.getId());
            return q.getResultList();
        });
    }

    // Loads by primary key with the EntityManager the template supplies. JPA find returns null
    // when no row has that id, and the result is cast to Reparto.
    public static Reparto findById(Integer id) throws DataAccessException{
        return (Reparto) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {

            return manager.find(Reparto.class, id);            
            
        });
    }

    public Reparto() {
    }

    // Sets only the key and leaves every other field null. Such an instance still equals a loaded
    // Reparto with the same id.
    public Reparto(Integer id) {
        this.id = id;        
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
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

    // Excluded from XML binding, so JAXB output of a Reparto omits its detail rows and does not
    // walk back through RepartoDet.repartoId.
    @XmlTransient
    public List<RepartoDet> getRepartoDetList() {
        return repartoDetList;
    }

    public void setRepartoDetList(List<RepartoDet> repartoDetList) {
        this.repartoDetList = repartoDetList;
    }

    public Ruta getRutaId() {
        return rutaId;
    }

    public void setRutaId(Ruta rutaId) {
        this.rutaId = rutaId;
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

    // Depends only on id, so it agrees with equals: id 42 hashes to 42 and a null id hashes to 0.
    // The value changes when persist assigns an id, so an unsaved Reparto put in a hash set is not
    // found there after it is saved.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Reparto)) {
            return false;
        }
        Reparto other = (Reparto) object;
        // Two instances are equal when their ids are equal, and also when both ids are null. Any
        // subclass instance also passes the instanceof test.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Reparto[ id=" + id + " ]";
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
    
}
