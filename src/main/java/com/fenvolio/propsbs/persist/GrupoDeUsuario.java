/*
 * Maps a row of grupo_de_usuario to a JPA entity. The row holds a name, an active status, create,
 * edit and delete permission flags, audit columns and an optimistic-lock version. The entity links
 * to two separate sets of Programa rows, each kept in its own join table, and to the Usuario rows
 * that point back to it. Two static helpers run work through TransactionRunner.defaultTemplate:
 * listActive returns the active groups, and findRefreshed reloads one group from the database.
 * Native SQL queries page through rows by id and total their versions over an id range.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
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
import jakarta.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Native queries take positional parameters in order. trById(id) reads one row. trSync(lastId,
 * pageSize) returns ids above lastId ascending, so (0, 50) gives the first page and the last id
 * returned starts the next. trUpdate(maxId, count) walks downward from maxId. sumVersion(upper,
 * lower) adds versions where lower < id <= upper, so (200, 100) covers ids 101 to 200, and a
 * changed total means a row in that span was updated, added or removed.
 */
@Entity
@Table(name = "grupo_de_usuario")
@XmlRootElement
@NamedQueries({
    // findAllActive has no ORDER BY, so the database decides its order. findByNombre is
    // case-insensitive but leaves out the group named exactly 'Administrador': "%admin%" finds
    // "Administradores" but not that group. The exclusion compares the raw name, so other casings
    // of it still match.
    @NamedQuery(name = "GrupoDeUsuario.findAll", query = "SELECT g FROM GrupoDeUsuario g"),
         @NamedQuery(name = "GrupoDeUsuario.findAllActive", query="SELECT g FROM GrupoDeUsuario g WHERE g.estatus = true"),
    @NamedQuery(name = "GrupoDeUsuario.findByNombre", query = "  SELECT g FROM GrupoDeUsuario g  WHERE upper(g.nombre) like upper(:nombre)    AND g.nombre != 'Administrador'  ORDER BY g.nombre "),
    @NamedQuery(name = "GrupoDeUsuario.findById", query = "SELECT g FROM GrupoDeUsuario g WHERE g.id = :id"),
    @NamedQuery(name = "GrupoDeUsuario.findByEstatus", query = "SELECT g FROM GrupoDeUsuario g WHERE g.estatus = :estatus"),
    @NamedQuery(name = "GrupoDeUsuario.findByFecha", query = "SELECT g FROM GrupoDeUsuario g WHERE g.fecha = :fecha"),
    @NamedQuery(name = "GrupoDeUsuario.findByModificacion", query = "SELECT g FROM GrupoDeUsuario g WHERE g.modificacion = :modificacion")})


@NamedNativeQueries(
    {@NamedNativeQuery(name = "GrupoDeUsuario.trById", query = "select *  from grupo_de_usuario where id = ? ", resultSetMapping = "GrupoDeUsuarioRS"),
     @NamedNativeQuery(name = "GrupoDeUsuario.trSync", query = "  select *   from grupo_de_usuario  where id > ?  order by id  limit ? ", resultSetMapping = "GrupoDeUsuarioRS"),         
     @NamedNativeQuery(name = "GrupoDeUsuario.sumVersion", query = "  select sum(version)   from grupo_de_usuario  where id <= ?    and id > ? "),
     @NamedNativeQuery(name = "GrupoDeUsuario.trUpdate", query = "  select * from grupo_de_usuario  where id <= ?  order by id desc  limit ? ", resultSetMapping = "GrupoDeUsuarioRS")
    }
)

public class GrupoDeUsuario implements Serializable {
    
    private static final long serialVersionUID = 1L;

    // Runs findAllActive through the default transaction template and returns the groups whose
    // estatus is true, or an empty list.
    public static List<GrupoDeUsuario> listActive() throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((em)->{
            return em.createNamedQuery("GrupoDeUsuario.findAllActive").getResultList();
        });
    }

    // Loads the group by the id of the one passed in, then refresh overwrites that instance's
    // state with the current database row. The argument must be non-null with its id set, and a
    // row with that id must exist, since find returns null otherwise and refresh is then given
    // null.
    public static GrupoDeUsuario findRefreshed(GrupoDeUsuario usuario) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((em)->{
            GrupoDeUsuario usr = em.find(GrupoDeUsuario.class, usuario.getId());
            em.refresh(usr);
            return usr;
        });
    }
    
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    
    @SequenceGenerator(name = "grupo_de_usuario_seq", sequenceName = "grupo_de_usuario_seq",allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "grupo_de_usuario_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Primitive boolean, so it is false until set and never null. listActive and findAllActive
    // select only rows where it is true.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    // Whether the group's users may create, edit and delete records (user/UserGroupAccess.saveGroup).
    @Column(name = "puede_crear")
    private Boolean canCreate;
    // canCreate, canEdit and canDelete are Boolean, so a NULL column leaves each one null rather
    // than false, and unboxing it to boolean then throws.
    @Column(name = "puede_editar")
    private Boolean canEdit;
    @Column(name = "puede_borrar")
    private Boolean canDelete;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    // Optimistic-lock counter, checked and incremented by the provider on each update. sumVersion
    // totals these values across an id range.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    
    // This side owns grupo_de_usuario_programa. Adding or removing a Programa here is what inserts
    // or deletes join rows on flush. A ManyToMany mapping loads lazily by default.
    @JoinTable(name = "grupo_de_usuario_programa", joinColumns = {
        @JoinColumn(name = "grupo_de_usuario_id", referencedColumnName = "id")}, inverseJoinColumns = {
        @JoinColumn(name = "programa_id", referencedColumnName = "id")})
    @ManyToMany
    private List<Programa> programaList;
    // A second, independent Programa set stored in acceso_directo. A program may sit in both
    // lists, and each list writes only its own join table.
    @JoinTable(name = "acceso_directo", joinColumns = {
        @JoinColumn(name = "grupo_de_usuario_id", referencedColumnName = "id")}, inverseJoinColumns = {
        @JoinColumn(name = "programa_id", referencedColumnName = "id")})
    @ManyToMany
    private List<Programa> accesoDirectoList;
    
    // Inverse of Usuario.grupoDeUsuarioId. Membership is saved by setting that field on each
    // Usuario, not by editing this list.
    @OneToMany(mappedBy = "grupoDeUsuarioId", fetch = FetchType.LAZY)
    private List<Usuario> usuarioList;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public GrupoDeUsuario() {
    }

    public GrupoDeUsuario(Integer id) {
        this.id = id;
    }

    // Sets every non-optional column except version, which the provider maintains.
    public GrupoDeUsuario(Integer id, String nombre, boolean estatus) {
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

    public Boolean getCanCreate() {
        return canCreate;
    }

    public void setCanCreate(Boolean canCreate) {
        this.canCreate = canCreate;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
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

    
    // Kept out of JAXB output, as are usuarioList and accesoDirectoList, so marshalling a group
    // does not walk into these lazy collections.
    @XmlTransient
    public List<Programa> getProgramaList() {
        return programaList;
    }

    public void setProgramaList(List<Programa> programaList) {
        this.programaList = programaList;
    }

    
    @XmlTransient
    public List<Usuario> getUsuarioList() {
        return usuarioList;
    }

    public void setUsuarioList(List<Usuario> usuarioList) {
        this.usuarioList = usuarioList;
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

    // Hashes the id only, in step with equals: id 3 gives 3, and a null id gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Null or another type gives false. After that only the ids count, so a refreshed copy and a
    // stale copy of the same group are equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GrupoDeUsuario)) {
            return false;
        }
        GrupoDeUsuario other = (GrupoDeUsuario) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

 
    // Returns nombre, so a group shows as its name when turned into text, and as null before one
    // is set.
    @Override
    public String toString() {
        return nombre;
    }

    
    @XmlTransient
    public List<Programa> getAccesoDirectoList() {
        return accesoDirectoList;
    }

    public void setAccesoDirectoList(List<Programa> accesoDirectoList) {
        this.accesoDirectoList = accesoDirectoList;
    }

}
