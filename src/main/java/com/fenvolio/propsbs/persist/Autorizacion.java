/*
 * Maps the autorizacion table as a JPA entity. Each row records whether something tied to a
 * programa was allowed (permitir) and whether it has been consumed (usado), along with the
 * sucursal and the users who created, authorized and last modified it. The static finders run
 * named queries in one of two ways. Most hand a callback to TransactionRunner.defaultTemplate,
 * which supplies the EntityManager; findById instead works on an EntityManager the caller already
 * holds. permitir is a nullable Boolean, so a row can be undecided (null), allowed (true) or
 * denied (false). The listing queries pick undecided rows, and the program-and-user lookup picks
 * allowed, unused ones.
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

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "autorizacion")
@XmlRootElement
@NamedQueries({
    // Each JPQL finder compares one column to a named parameter with the same name. Binding null
    // matches no rows, because '=' against null is never true, which is why ntToAutorize uses IS
    // NULL instead.
    @NamedQuery(name = "Autorizacion.findAll", query = "SELECT a FROM Autorizacion a"),
    @NamedQuery(name = "Autorizacion.findByUsado", query = "SELECT a FROM Autorizacion a WHERE a.usado = :usado"),
    @NamedQuery(name = "Autorizacion.findByPermitir", query = "SELECT a FROM Autorizacion a WHERE a.permitir = :permitir"),
    @NamedQuery(name = "Autorizacion.findByObservacion", query = "SELECT a FROM Autorizacion a WHERE a.observacion = :observacion"),
    @NamedQuery(name = "Autorizacion.findById", query = "SELECT a FROM Autorizacion a WHERE a.id = :id"),
    @NamedQuery(name = "Autorizacion.findByFecha", query = "SELECT a FROM Autorizacion a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "Autorizacion.findByModificacion", query = "SELECT a FROM Autorizacion a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries({
    // Positional parameter 1 is the programa name (B.nombre) and 2 is the creator's user id. A row
    // matches only when usado is false and permitir is true. limit 1 caps the result at one row,
    // so getSingleResult cannot see duplicates. With no order by, which matching row comes back is
    // not fixed.
    @NamedNativeQuery(name = "Autorizacion.ntAuthorizedByProgramaUsuario",
            query = "select *  from autorizacion A join programa B "
            + "                       on B.id = programa_id where A.usado = false "
            + "  and A.permitir = true "
            + "  and B.nombre = ? "
            + "  and A.crea_uid = ? limit 1 ", resultClass = Autorizacion.class),
    @NamedNativeQuery(name = "Autorizacion.ntToAutorize", query = "select *  from autorizacion where permitir is null ", resultClass = Autorizacion.class),
    @NamedNativeQuery(name = "Autorizacion.trToAutorize", query = "select *  from autorizacion where permitir is null ", resultSetMapping = "AutorizacionRS"),})
public class Autorizacion implements Serializable {

    private static final long serialVersionUID = 1L;
    // A nullable Boolean, so the native query's 'usado = false' skips rows where it is null.
    @Column(name = "usado")
    private Boolean usado;
    // Three states: null while undecided, then true or false. ntToAutorize and trToAutorize select
    // on null.
    @Column(name = "permitir")
    private Boolean permitir;
    @Column(name = "observacion")
    private String observacion;
    // allocationSize = 1 makes the provider ask autorizacion_seq for every new id instead of
    // reserving a block. The id stays null until the entity is persisted.
    @SequenceGenerator(name = "autorizacion_seq", sequenceName = "autorizacion_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "autorizacion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Stored with date and time because of TemporalType.TIMESTAMP.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // LAZY asks the provider to defer loading the referenced row until the field is first read.
    @JoinColumn(name = "programa_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Programa programaId;
    // autoriza_uid, crea_uid and modifica_uid each point at a Usuario row, so one user may fill
    // several roles.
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

    // Returns a raw List of Autorizacion entities, built by resultClass from the rows where
    // permitir is still null. An empty list means nothing is undecided.
    public static List listToAutorize() throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {

            public List doInEntityManager(EntityManager em) {

                return em.createNamedQuery("Autorizacion.ntToAutorize").getResultList();
            }
        });
    }

    // Same SQL as listToAutorize, but each row is shaped by the AutorizacionRS result set mapping
    // rather than resultClass, so the element type depends on that mapping.
    public static List listToAutorizeTr() throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {

            public List doInEntityManager(EntityManager em) {

                return em.createNamedQuery("Autorizacion.trToAutorize").getResultList();
            }
        });
    }

    // Uses the caller's EntityManager, so it joins whatever unit of work the caller has open. The
    // query runs twice: once to test for emptiness and once for the single result. It returns null
    // when no row has this id, and because id is the primary key, at most one row can match.
    public static Autorizacion findById(Integer id, EntityManager em) throws DataAccessException {

        Query query = em.createNamedQuery("Autorizacion.findById");
        query.setParameter("id", id);
        if (!query.getResultList().isEmpty()) {
            return (Autorizacion) query.getSingleResult();
        }
        return null;
    }

    // Returns the first allowed, unused authorization that usuario created for the named programa,
    // or null when none exists. usuario must be non-null because its id is read inside the
    // callback. The parameters are declared final so the anonymous callback can capture them.
    public static Autorizacion findAuthorizedByProgramaUsuario(final String programaNombre, final Usuario usuario) throws DataAccessException {
        return (Autorizacion) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {

            public Autorizacion doInEntityManager(EntityManager em) {
                Query query = em.createNamedQuery("Autorizacion.ntAuthorizedByProgramaUsuario");
                query.setParameter(1, programaNombre);
                query.setParameter(2, usuario.getId());
                if (!query.getResultList().isEmpty()) {
                    return (Autorizacion) query.getSingleResult();
                }
                return null;
            }
        });
    }

    // The no-argument constructor lets JPA instantiate the entity when loading rows.
    public Autorizacion() {
    }

    // Builds an instance that carries only its key, with every other column null.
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

    // The hash is the id's hash, or 0 when id is null. For example, id 7 gives 7, because
    // Integer.hashCode returns the value itself.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two instances are equal when their ids are equal or both null; every other field is ignored.
    // A non-Autorizacion argument, including null, gives false through the instanceof test.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Autorizacion)) {
            return false;
        }
        Autorizacion other = (Autorizacion) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the class name and id, for example "...Autorizacion[ id=12 ]", so printing
        // never triggers loading of the lazy associations.
        return "com.fenvolio.propsbs.persist.Autorizacion[ id=" + id + " ]";
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }
    
}
