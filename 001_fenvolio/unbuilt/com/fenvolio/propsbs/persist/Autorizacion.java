/*
 * Maps the autorizacion table to a request tied to a Programa. It carries two nullable flags,
 * usado and permitir, an observation, timestamps, and lazy links to the authorizing, creating and
 * modifying Usuario and to a Sucursal. The native queries treat rows with permitir null as
 * pending, and rows with permitir true and usado false as available to their creator. Static
 * finders either open their own EntityManager through AppConfig.transactionRunner or, in findById,
 * use one the caller passes in. Both single-result finders return null when nothing matches.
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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Persistent db entity for Autorizacion
 * A generic authorization pool
 */
@Entity
@Table(name = "autorizacion")
@XmlRootElement
@NamedQueries({
    // JPQL single-field equality lookups bound by named parameter; the static findById runs
    // Autorizacion.findById.
    @NamedQuery(name = "Autorizacion.findAll", query = "SELECT a FROM Autorizacion a")
    , 
    @NamedQuery(name = "Autorizacion.findByUsado", query = "SELECT a FROM Autorizacion a WHERE a.usado = :usado")
    , 
    @NamedQuery(name = "Autorizacion.findByPermitir", query = "SELECT a FROM Autorizacion a WHERE a.permitir = :permitir")
    , 
    @NamedQuery(name = "Autorizacion.findByObservacion", query = "SELECT a FROM Autorizacion a WHERE a.observacion = :observacion")
    , 
    @NamedQuery(name = "Autorizacion.findById", query = "SELECT a FROM Autorizacion a WHERE a.id = :id")
    , 
    @NamedQuery(name = "Autorizacion.findByFecha", query = "SELECT a FROM Autorizacion a WHERE a.fecha = :fecha")
    , 
    @NamedQuery(name = "Autorizacion.findByModificacion", query = "SELECT a FROM Autorizacion a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries({
    // Joins programa on programa_id and matches by program name and creator id; LIMIT 1 without
    // ORDER BY leaves the choice among several usable rows to the database. The two pending
    // queries share the same SQL: ntToAutorize maps rows to Autorizacion, and trToAutorize maps
    // them through the mapping named AutorizacionRS.
    @NamedNativeQuery(
        name = "Autorizacion.ntAuthorizedByProgramaUsuario",
        query = "select * "
              + " from autorizacion A join programa B "
              + "                       on B.id = programa_id"
              + " where A.usado = false "
              + "  and A.permitir = true "
              + "  and B.nombre = ? "
              + "  and A.crea_uid = ?"
              + " limit 1 ",
        resultClass = Autorizacion.class
    ),    
    @NamedNativeQuery(
        name = "Autorizacion.ntToAutorize",
        query = "select * "
              + " from autorizacion where permitir is null ",
        resultClass = Autorizacion.class
    ),
    @NamedNativeQuery(
        name = "Autorizacion.trToAutorize",
        query = "select * "
              + " from autorizacion where permitir is null ",
        resultSetMapping = "AutorizacionRS"
    )    
})
public class Autorizacion implements Serializable {

    /**
     * Find all authorization pendings to autorize
     */
    public static List listToAutorize() throws AppException {
        // Run a named native query using own transaction runner                           
        return AppConfig.transactionRunner.execute((mgr) -> {
            // Runs on a manager from transactionRunner; the raw list holds Autorizacion entities,
            // and an empty list means no row has permitir null.
            return mgr.createNamedQuery("Autorizacion.ntToAutorize").getResultList();
        });    
    }
    /**
     * Find all authorization pendings to autorize using mapped native results
     */
    public static List listToAutorizeMapped() throws AppException {
        // Run a named native query using own transaction runner                           
        return AppConfig.transactionRunner.execute((mgr) -> {
            // Returns the same rows as listToAutorize, but the element types follow the
            // AutorizacionRS mapping instead of the entity class.
            return mgr.createNamedQuery("Autorizacion.trToAutorize").getResultList();
        });    
    }    

    public static Autorizacion findById(Integer autorizacionId, EntityManager em) throws AppException {                            
        // Uses the caller's EntityManager, so the lookup joins that transaction; the id is bound
        // by name.
        Query qr = em.createNamedQuery("Autorizacion.findById");
        qr.setParameter("id", autorizacionId);        
        // getResultList is checked first because getSingleResult throws NoResultException when no
        // row matches. The id key gives at most one row, which a second run of the query fetches.
        if (!qr.getResultList().isEmpty()) return (Autorizacion) qr.getSingleResult();
        else return null;        
    }    
    /**
     * Obtains an available authorization for a program for a specific Usuario instance
     * @param nombreProgram
     * @param usuario
     * @return The authorization (an Autorizacion instance) or null (not found or not authorized)
     * @throws AppException 
     */
    public static Autorizacion findAuthorizedByProgramaUsuario(String nombreProgram, Usuario usuario) throws AppException {                            
        // Run a named native query using own transaction runner                           
        return AppConfig.transactionRunner.execute((mgr) -> {
            // Parameter 1 is the program name and 2 the id of usuario, which must be non-null. For
            // example, a user with one unused permitted row and one used row for the program gets
            // the unused one back.
            Query qr = mgr.createNamedQuery("Autorizacion.ntAuthorizedByProgramaUsuario");
            qr.setParameter(1, nombreProgram);
            qr.setParameter(2, usuario.getId());
            // An empty result, including the case where every matching row is already used or not
            // permitted, yields null rather than an exception.
            if (!qr.getResultList().isEmpty()) return (Autorizacion) qr.getSingleResult();
            else return null;            
        });    
    }       
    private static final long serialVersionUID = 1L;
    // Boolean wrappers let both flags be null; the pending queries rely on this by testing
    // permitir IS NULL.
    @Column(name = "usado")
    private Boolean usado;
    @Column(name = "permitir")
    private Boolean permitir;
    @Column(name = "observacion")
    private String observacion;
    // Each new id is drawn from the database sequence autorizacion_seq, one value per insert
    // because allocationSize is 1.
    @SequenceGenerator(name = "autorizacion_seq", sequenceName = "autorizacion_seq", allocationSize = 1)    
    @Id    
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "autorizacion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    /*
     * Entity relationship
     */
    @JoinColumn(name = "programa_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Programa programaId;
    // autorizaUid is separate from creaUid, and only creaUid is used by the
    // available-authorization query. Every relation here loads lazily on first access.
    @JoinColumn(name = "autoriza_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario autorizaUid;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;    

    
    public Autorizacion() {
    }

    // Sets only the key; every other field stays null.
    public Autorizacion(Integer id) {
        this.id = id;
    }

    public Boolean getUsado() {
        return usado;
    }

    public void setUsado(Boolean usado) {
        this.usado = usado;
    }

    public Boolean getPermitir() {
        return permitir;
    }

    public void setPermitir(Boolean permitir) {
        this.permitir = permitir;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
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

    public Programa getProgramaId() {
        return programaId;
    }

    public void setProgramaId(Programa programaId) {
        this.programaId = programaId;
    }

    public Usuario getAutorizaUid() {
        return autorizaUid;
    }

    public void setAutorizaUid(Usuario autorizaUid) {
        this.autorizaUid = autorizaUid;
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
        // The hash uses only id, consistent with equals; a null id gives 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Autorizacion)) {
            return false;
        }
        Autorizacion other = (Autorizacion) object;
        // False when one id is null and the other is not, or when both are set and differ;
        // otherwise true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Autorizacion[ id=" + id + " ]";
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }
    
}
