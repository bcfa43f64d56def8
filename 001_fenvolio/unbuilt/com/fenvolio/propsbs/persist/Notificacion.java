/*
 * Maps the notificacion table as a JPA entity: a named message with its text, an active flag, an
 * action string, creation and modification timestamps, and lazy links to the creating, modifying,
 * addressed and attending users, an addressed group, a branch and a program. Two static helpers
 * run native queries through AppConfig.transactionRunner to list or count the active rows a given
 * user should see. Those are the rows addressed to that user, to the user's group, or to nobody.
 * Equality and hashing rest on the id alone.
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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "notificacion")
@XmlRootElement
@NamedQueries({
        // Each JPQL lookup compares one column for exact equality, so findByFecha matches only
        // rows with that exact timestamp.
        @NamedQuery(name = "Notificacion.findAll", query = "SELECT n FROM Notificacion n")
        , @NamedQuery(name = "Notificacion.findById", query = "SELECT n FROM Notificacion n WHERE n.id = :id")
        , @NamedQuery(name = "Notificacion.findByFecha", query = "SELECT n FROM Notificacion n WHERE n.fecha = :fecha")
        , @NamedQuery(name = "Notificacion.findByModificacion", query = "SELECT n FROM Notificacion n WHERE n.modificacion = :modificacion")
})
@NamedNativeQueries({
        // Both native queries share one filter and take two positional parameters, the user id and
        // then the group id. With user 7 in group 3, a row with dirigida_uid 7 matches, as do a
        // row with dirigida_guid 3 and a row with both columns null, while a row with dirigida_uid
        // 8 and no group is skipped. Only the list query orders by fecha and maps rows to
        // Notificacion; the count query returns a bare scalar.
        @NamedNativeQuery(
                name = "Notificacion.ntActiveByDirigida",
                query = ""
                + "  select * "
                + "  from notificacion "
                + " where activo = true "
                + "   and (dirigida_uid = ? or dirigida_guid = ? or (dirigida_uid is null and dirigida_guid is null))"
                + "order by fecha ",
                resultClass = Notificacion.class
        ),
        @NamedNativeQuery(
                name = "Notificacion.ntCountActiveByDirigida",
                query = ""
                + "  select count(*) "
                + "  from notificacion "
                + " where activo = true "
                + "   and (dirigida_uid = ? or dirigida_guid = ? or (dirigida_uid is null and dirigida_guid is null))"
        )
})
@SuppressWarnings("serial")
public class Notificacion implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Lista las notificaciones activas dirigidas al usuario dado, a su grupo
     * o sin destinatario, ordenadas por fecha.
     */
    static public List listActiveByDirigida(Usuario user) throws AppException {
        // The lambda receives an EntityManager from the runner, and what it returns becomes this
        // method's result. The user and the group returned by getGrupoDeUsuarioId must both be
        // non-null, since getId is called on each.
        return AppConfig.transactionRunner.execute(emng -> {
            Query query = emng.createNamedQuery("Notificacion.ntActiveByDirigida");
            // Parameter order must follow the query text: position 1 is compared with dirigida_uid
            // and position 2 with dirigida_guid.
            query.setParameter(1, user.getId());
            query.setParameter(2, user.getGrupoDeUsuarioId().getId());
            // The list is untyped but holds Notificacion objects, because the named query declares
            // resultClass.
            return query.getResultList();
        });
    }

    /**
     * Cuenta las notificaciones activas dirigidas al usuario dado, a su grupo
     * o sin destinatario; devuelve 0 si la consulta no da resultado.
     */
    static public Long countActiveByDirigida(Usuario user) throws AppException {
        return AppConfig.transactionRunner.execute(emng -> {
            Query query = emng.createNamedQuery("Notificacion.ntCountActiveByDirigida");
            // Binds the same two values as listActiveByDirigida, so the count and the list agree
            // for a given user.
            query.setParameter(1, user.getId());
            query.setParameter(2, user.getGrupoDeUsuarioId().getId());
            // The count query declares no result class, so the scalar it returns is cast to Long
            // here.
            Long result = (Long) query.getSingleResult();
            if (result == null) {
                result = 0L;
            }
            return result;
        });
    }

    @Column(name = "nombre")
    private String nombre;

    @Column(name = "descripcion")
    private String descripcion;

    // Boxed, so it may be null; the native queries keep only rows where the column is true, so
    // false or null rows never appear in the list or in the count.
    @Column(name = "activo")
    private Boolean activo;

    // The key is produced by the provider from the notificacion_seq generator, and allocationSize
    // 1 reserves no block of ids ahead; the field stays null until the entity is persisted.
    @SequenceGenerator(name = "notificacion_seq", sequenceName = "notificacion_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "notificacion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;

    // Stored with date and time; this is also the column listActiveByDirigida sorts by.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    @Column(name = "accion")
    private String accion;

    // Every association here is fetched lazily, so the related row is read on first access rather
    // than together with the notification.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // dirigidaUid and dirigidaGuid decide who sees the notification in the native queries; leaving
    // both null makes it visible to every user.
    @JoinColumn(name = "dirigida_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario dirigidaUid;

    @JoinColumn(name = "dirigida_guid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private GrupoDeUsuario dirigidaGuid;

    @JoinColumn(name = "atiende_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario atiendeUid;

    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;

    @JoinColumn(name = "programa_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Programa programaId;


    // JPA uses this no-argument constructor to build instances from rows.
    public Notificacion() {
    }

    // Carries only the key, which is enough for equals and hashCode to match a loaded row with the
    // same id.
    public Notificacion(Integer id) {
        this.id = id;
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

    @Override
    public int hashCode() {
        // The hash depends only on id: it is 0 while id is null and the Integer's hash once
        // assigned, so it changes when the entity is first persisted.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Notificacion)) {
            return false;
        }
        Notificacion other = (Notificacion) object;
        // Instances are equal exactly when both ids are null or both ids are equal; all other
        // fields are ignored, so two unsaved instances are equal to each other.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Notificacion[ id=" + id + " ]";
    }


    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Boolean getActivo() {
        return activo;
    }

    public void setActivo(Boolean activo) {
        this.activo = activo;
    }

    public Usuario getDirigidaUid() {
        return dirigidaUid;
    }

    public void setDirigidaUid(Usuario dirigidaUid) {
        this.dirigidaUid = dirigidaUid;
    }

    public GrupoDeUsuario getDirigidaGuid() {
        return dirigidaGuid;
    }

    public void setDirigidaGuid(GrupoDeUsuario dirigidaGuid) {
        this.dirigidaGuid = dirigidaGuid;
    }

    public Usuario getAtiendeUid() {
        return atiendeUid;
    }

    public void setAtiendeUid(Usuario atiendeUid) {
        this.atiendeUid = atiendeUid;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public String getAccion() {
        return accion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public Programa getProgramaId() {
        return programaId;
    }

    public void setProgramaId(Programa programaId) {
        this.programaId = programaId;
    }
}
