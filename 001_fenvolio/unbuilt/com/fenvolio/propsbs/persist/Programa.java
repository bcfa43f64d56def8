/*
 * Maps the programa table to a JPA entity and gathers static lookups over it. Rows are split by
 * es_operacion: true rows come back from ntProgram and, through acceso_directo, per user group
 * from ntProgramByGrupoDeUsuario, while false rows come back from ntPermmission. Every public
 * finder except findByNombre hands a lambda to AppConfig.RT.execute and builds its query on the
 * EntityManager that lambda receives. findByNombre and findByNumeroOperacion instead take the
 * caller's EntityManager. Further native queries page through rows by id and sum version over id
 * ranges, so id order and the version column matter beyond single lookups.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
import javax.persistence.Transient;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Identity rests only on id. The finders look up the named and native queries below by their
 * string names, so renaming a query means changing the matching createNamedQuery call too.
 */
@Entity
@Table(name = "programa")
@XmlRootElement
@NamedQueries({
    // JPQL queries run against entity field names, not column names. Of these, the finders in this
    // class call findAll and findByNombre.
    @NamedQuery(name = "Programa.findAll", query = "SELECT p FROM Programa p"),
    @NamedQuery(name = "Programa.findByNombre", query = "SELECT p FROM Programa p WHERE p.nombre = :nombre"),
    @NamedQuery(name = "Programa.findById", query = "SELECT p FROM Programa p WHERE p.id = :id"),
    @NamedQuery(name = "Programa.findByFecha", query = "SELECT p FROM Programa p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "Programa.findByModificacion", query = "SELECT p FROM Programa p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native queries bind positional parameters in order. trSync takes (last id, batch size): with
    // (100, 50) it returns up to 50 rows with id above 100 in ascending order. trUpdate takes (top
    // id, batch size) and walks downward from that id inclusive. sumVersion takes (upper
    // inclusive, lower exclusive): with (200, 100) it sums version over ids 101 to 200, which
    // shows whether any row in that range changed.
    @NamedNativeQuery(name = "Programa.ntProgram",
    query = "  select *"
    + "   from programa"
    + "  where es_operacion = true"
    + "  order by nombre",
    resultClass = Programa.class),
    @NamedNativeQuery(name = "Programa.ntPermmission",
    query = "  select *"
    + "   from programa"
    + "  where es_operacion = false"
    + "  order by nombre",
    resultClass = Programa.class),
    @NamedNativeQuery(name = "Programa.ntProgramByGrupoDeUsuario",
    query = "  select A.*"
    + "   from programa A join acceso_directo B"
    + "                     on B.programa_id = A.id"
    + "  where A.es_operacion = true"
    + "    and B.grupo_de_usuario_id = ?"
    + "  order by A.nombre_icono, A.nombre",
    resultClass = Programa.class),
    @NamedNativeQuery(name = "Programa.trById", 
            query = "select *" + "  from programa" + " where id = ? ", resultSetMapping = "ProgramaRS"),
        @NamedNativeQuery(name = "Programa.trSync", query = "  select *" + "   from programa"
            + "  where id > ?" + "  order by id" + "  limit ? ", resultSetMapping = "ProgramaRS"),
@NamedNativeQuery(name = "Programa.sumVersion",
            query="  select sum(version)" +
                  "   from programa" +
                  "  where id <= ?" +
                  "    and id > ? "),
       @NamedNativeQuery(name = "Programa.trUpdate", 
            query = "  select *" + " from programa"
                + "  where id <= ?" + "  order by id desc" + "  limit ? ", resultSetMapping = "ProgramaRS")
})
public class Programa implements Serializable {
    private static final long serialVersionUID = 1L;
    // Nullable icon name. It is the first sort key in ntProgramByGrupoDeUsuario, so a group's
    // programs come ordered by icon name and then by nombre.
    @Column(name = "nombre_icono")
    private String nombreIcono;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    // Required flag that puts a row in exactly one of two lists: true rows feed ntProgram and the
    // per-group query, false rows feed ntPermmission.
    @Basic(optional = false)
    @Column(name = "es_operacion")
    private boolean esOperacion;
    // The generator strategy is SEQUENCE, so ids come from the database sequence
    // programa_seq. With allocationSize 1, each insert draws exactly one value.
    @SequenceGenerator(name = "programa_seq", sequenceName = "programa_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "programa_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // JPA optimistic-lock counter. The provider raises it on each update and rejects a flush whose
    // version is stale. sumVersion reads the same column to detect changes over id ranges.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    // creaUid and modificaUid point at usuario rows through crea_uid and modifica_uid. Both may be
    // null and load lazily on first access.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Inverse side of GrupoDeUsuarioPrograma.programaId, so that field owns the foreign key and
    // edits to this list are not written. Only refresh cascades to its elements.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "programaId", fetch = FetchType.LAZY)
    private List<GrupoDeUsuarioPrograma> grupoDeUsuariosProgramaList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "programaId", fetch = FetchType.LAZY)
    private List<SesionDet> sesionDetList;
    // Not mapped to any column. It holds a display name set by callers and is lost when the entity
    // is reloaded.
    @Transient
    private String translateName;

    /**
     * Search program by operation number.
     */
    static Programa findByNumeroOperacion(int numeroOperacion, EntityManager em) {
      // getSingleResult throws NoResultException when no row matches and NonUniqueResultException
      // when several do, so callers get an exception rather than null.
      Query query = em.createNamedQuery("Programa.findByNumeroOperacion");
      query.setParameter("numeroOperacion", Integer.valueOf(numeroOperacion));
      return (Programa)query.getSingleResult();
    }
    
    public static List<Programa> findOperationPrograms() throws AppException {
        // The query runs inside the lambda on the EntityManager passed to it, and its result list
        // is what this method returns.
        return AppConfig.RT.execute(em -> {
            Query query = em.createNamedQuery("Programa.ntProgram");
            return query.getResultList();
        });
    }

    public static List findPermissionPrograms() throws AppException {
        return AppConfig.RT.execute(em -> {
            Query query = em.createNamedQuery("Programa.ntPermmission");
            return query.getResultList();
        });
    }
    
    public static Programa findByNombreInTransaction(String nombre) throws AppException {
        return AppConfig.RT.execute(em -> {
            // Reuses findByNombre, so the null-on-miss behaviour is the same.
            return findByNombre(nombre, em);
        });
    }
    
    /**
     * Search program for NOMBRE.
     */
    public static Programa findByNombre(String nombre, EntityManager em) {
        // Returns null when no row has this exact nombre. Otherwise it returns one matching
        // entity.
        Query query = em.createNamedQuery("Programa.findByNombre");
        query.setParameter("nombre", nombre);
        // With at most one row fetched, getSingleResult cannot see duplicates, so several programs
        // sharing a nombre yield one of them instead of an exception. No ORDER BY fixes which one.
        query.setMaxResults(1);
        // Checking the list first turns the empty case into null instead of the NoResultException
        // getSingleResult would throw.
        if (query.getResultList().isEmpty()) {
            return null;
        }
        return (Programa) query.getSingleResult();
    }

    public static List<Programa> findByGrupoDeUsuario(GrupoDeUsuario grupoDeUsuario) throws AppException {
        return AppConfig.RT.execute(em -> {
            Query query = em.createNamedQuery("Programa.ntProgramByGrupoDeUsuario");
            // Binds the group id to the only placeholder, so grupoDeUsuario must be non-null. The
            // join yields one row per matching acceso_directo row.
            query.setParameter(1, grupoDeUsuario.getId());
            return query.getResultList();
        });
    }
    
    public static List findAll() throws AppException {
        return AppConfig.RT.execute(em -> {
            Query query = em.createNamedQuery("Programa.findAll");
            return query.getResultList();
        });
    }

    // No-argument constructor that JPA needs to build entities from query results.
    public Programa() {
    }

    public Programa(Integer id) {
        this.id = id;
    }

    // Fills the columns marked optional=false, nombre and es_operacion, plus the id.
    public Programa(Integer id, String nombre, boolean esOperacion) {
        this.id = id;
        this.nombre = nombre;
        this.esOperacion = esOperacion;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean isEsOperacion() {
        return esOperacion;
    }

    public void setEsOperacion(boolean esOperacion) {
        this.esOperacion = esOperacion;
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

    @XmlTransient
    public List<GrupoDeUsuarioPrograma> getGrupoDeUsuariosProgramaList() {
        return grupoDeUsuariosProgramaList;
    }

    public void setGrupoDeUsuariosProgramaList(List<GrupoDeUsuarioPrograma> grupoDeUsuariosProgramaList) {
        this.grupoDeUsuariosProgramaList = grupoDeUsuariosProgramaList;
    }

    @XmlTransient
    public List<SesionDet> getSesionDetList() {
        return sesionDetList;
    }

    public void setSesionDetList(List<SesionDet> sesionDetList) {
        this.sesionDetList = sesionDetList;
    }

    @Override
    public int hashCode() {
        // Hash depends only on id. Every instance without an id hashes to 0, and the hash changes
        // once an id is assigned, so such instances should not sit in hash-based sets across a
        // persist.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Programa)) {
            return false;
        }
        Programa other = (Programa) object;
        // Two programs are equal exactly when their ids are equal, and other fields are ignored.
        // Two instances that both have a null id also compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Programa[ id=" + id + " ]";
    }

    public String getNombreIcono() {
        return nombreIcono;
    }

    public void setNombreIcono(String nombreIcono) {
        this.nombreIcono = nombreIcono;
    }

    public String getTranslateName() {
        return translateName;
    }

    public void setTranslateName(String translateName) {
        this.translateName = translateName;
    }

}
