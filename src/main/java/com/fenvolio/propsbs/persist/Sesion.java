/*
 * Maps the sesion table. Each row is one user session, with entry and exit timestamps, a status
 * string, required links to a user and a branch, optional auditing users, and a lazily loaded list
 * of detail rows. The static finders run their query through TransactionRunner.defaultTemplate,
 * which hands an EntityManager to a callback and returns whatever the callback returns.
 * findByStatus instead takes the caller's EntityManager, so it can run inside a callback that is
 * already open, as findActive does. findLogs joins detail, program, session and user rows into
 * SessionLog objects through the LogUsuarioRS constructor mapping.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.user.SessionLog;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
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
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "sesion")
@XmlRootElement
@NamedQueries({
    // Each JPQL query matches one field by plain equality against a named parameter.
    @NamedQuery(name = "Sesion.findAll", query = "SELECT s FROM Sesion s"),
    @NamedQuery(name = "Sesion.findById", query = "SELECT s FROM Sesion s WHERE s.id = :id"),
    @NamedQuery(name = "Sesion.findByEntrada", query = "SELECT s FROM Sesion s WHERE s.entrada = :entrada"),
    @NamedQuery(name = "Sesion.findBySalida", query = "SELECT s FROM Sesion s WHERE s.salida = :salida"),
    @NamedQuery(name = "Sesion.findByEstatus", query = "SELECT s FROM Sesion s WHERE s.estatus = :estatus"),
    @NamedQuery(name = "Sesion.findByFecha", query = "SELECT s FROM Sesion s WHERE s.fecha = :fecha"),
    @NamedQuery(name = "Sesion.findByModificacion", query = "SELECT s FROM Sesion s WHERE s.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native parameters are positional: the first ? is the status and the second is the user id,
    // so the setParameter indexes in findByStatus must follow this order.
    @NamedNativeQuery(name = "Sesion.ntByEstatusUsuario",
            query = "  select *  "
            + " from sesion  "
            + " where estatus = ?  "
            + "  and usuario_id = ? ",
            resultClass = Sesion.class),
    @NamedNativeQuery(name = "Sesion.ntLastByUsuario",
            query = "  select *  "
            + " from sesion  "
            + " where estatus = 'active'  "
            + "  and usuario_id = ? "
            + " order by fecha desc "
            + " limit 1 ",
            resultClass = Sesion.class),
    @NamedNativeQuery(name = "Sesion.trById",
            query = "select * "
            + " from sesion where id = ? ",
            resultSetMapping = "SesionRS")})
@SqlResultSetMappings(
@SqlResultSetMapping(name = "LogUsuarioRS",
classes =
@ConstructorResult(
targetClass = SessionLog.class,
columns = {
  @ColumnResult(name = "id", type = Integer.class),
  @ColumnResult(name = "estatus", type = String.class),
  @ColumnResult(name = "usuario", type = String.class),
  @ColumnResult(name = "sucursal_id", type = Integer.class),
  @ColumnResult(name = "entrada", type = Date.class),
  @ColumnResult(name = "salida", type = Date.class),
  @ColumnResult(name = "operacion", type = String.class)
} )))
public class Sesion implements Serializable {

    private static final long serialVersionUID = 1L;

    // These strings are the values stored in estatus. isActive compares against STATUS_ACTIVE, but
    // findActive and ntLastByUsuario use the literal 'active', so changing the constant does not
    // change them.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_FINISH = "finish";

    // Always looks up active sessions; the status argument is not used.
    public static List<Sesion> findActive(String estatus, Usuario usuario)
            throws DataAccessException {
        // The lambda runs with the EntityManager the template supplies, and execute returns its
        // result as an Object, hence the cast to List.
        return (List<Sesion>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            return Sesion.findByStatus("active", usuario, em);
        });
    }

    // usuario must not be null because its id is read. The result is empty when no row matches,
    // and the entities belong to the given em.
    public static List<Sesion> findByStatus(String estatus, 
            Usuario usuario, EntityManager em) {
        Query query = em.createNamedQuery("Sesion.ntByEstatusUsuario");
        query.setParameter(1, estatus);
        query.setParameter(2, usuario.getId());
        return query.getResultList();
    }

    // A session that is not found counts as active.
    public static Boolean isActive(Integer id) throws DataAccessException {
        return (Boolean) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            String sql = "  select estatus "
                    + "  from sesion "
                    + " where id = ? ";
            Query query = em.createNativeQuery(sql);
            query.setParameter(1, id);
            // The lookup is by primary key, so at most one row comes back. The emptiness check has
            // to come first because getSingleResult throws when there are no rows, and this runs
            // the query a second time.
            if (query.getResultList().isEmpty()) {
                return true;
            }
            String st = (String) query.getSingleResult();
            // The comparison is case-sensitive, so a stored 'ACTIVE' or 'finish' both give false.
            return st.equals(STATUS_ACTIVE);
        });
    }

    // The where text is pasted verbatim between the joins and order by. It must be empty or start
    // with WHERE, and it can use the aliases A (sesion_det), B (programa), C (sesion) and D
    // (usuario). Each row becomes a SessionLog through LogUsuarioRS, whose column names must match
    // the select list.
    public static List findLogs(String where) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            // id and estatus come from the session C, while entrada and salida come from the
            // detail row A. operacion is the program name, and rows are ordered by the detail's
            // fecha.
            String sql = "  select C.id, C.estatus, D.usuario, C.sucursal_id, A.entrada, A.salida, B.nombre operacion\n"
                    + "  from sesion_det A join programa B\n"
                    + "                      on B.id = A.programa_id\n"
                    + "                    join sesion C\n"
                    + "                      on C.id = A.sesion_id\n"
                    + "                    join usuario D\n"
                    + "                      on D.id = C.usuario_id\n" + where
                    + " order by A.fecha";
            Query trQuery;
            trQuery = em.createNativeQuery(sql, "LogUsuarioRS");
            return trQuery.getResultList();
        });
    }


    // With allocationSize 1 each persist takes exactly one value from sesion_seq, and id stays
    // null until the entity is persisted.
    @Id
    @SequenceGenerator(name = "sesion_seq", sequenceName = "sesion_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sesion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "entrada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date entrada;
    @Column(name = "salida")
    @Temporal(TemporalType.TIMESTAMP)
    private Date salida;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // This is the inverse side, owned by SesionDet.sesionId, so adding to this list alone writes
    // no sesion_id. Only refresh cascades to the details.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "sesionId", fetch = FetchType.LAZY)
    private List<SesionDet> sesionDetList;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // The user and branch are both required on every session.
    @JoinColumn(name = "usuario_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario usuarioId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;

    // Returns null when the user has no active session. Otherwise it returns the one with the
    // latest fecha, and the query runs twice, as in isActive.
    public static Sesion findLastByUsuario(Usuario usuario) throws DataAccessException {
        return (Sesion) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            Query query = em.createNamedQuery("Sesion.ntLastByUsuario");
            query.setParameter(1, usuario.getId());
            if (query.getResultList().isEmpty()) {
                return null;
            }
            return (Sesion) query.getSingleResult();
        });
    }

    public Sesion() {
    }

    public Sesion(Integer id) {
        this.id = id;
    }

    public Sesion(Integer id, String estatus) {
        this.id = id;
        this.estatus = estatus;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getEntrada() {
        return entrada;
    }

    public void setEntrada(Date entrada) {
        this.entrada = entrada;
    }

    public Date getSalida() {
        return salida;
    }

    public void setSalida(Date salida) {
        this.salida = salida;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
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

    // Keeps the detail rows out of the XML, so marshalling does not follow them back to this
    // session.
    @XmlTransient
    public List<SesionDet> getSesionDetList() {
        return sesionDetList;
    }

    public void setSesionDetList(List<SesionDet> sesionDetList) {
        this.sesionDetList = sesionDetList;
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

    public Usuario getUsuarioId() {
        return usuarioId;
    }

    public void setUsuarioId(Usuario usuarioId) {
        this.usuarioId = usuarioId;
    }

    @Override
    public int hashCode() {
        // The hash is the id's hash, or 0 when id is null, which agrees with equals comparing only
        // ids.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Sesion)) {
            return false;
        }
        Sesion other = (Sesion) object;
        // Two sessions are equal when both ids are null or the ids are equal, whatever the other
        // fields hold. For example, new Sesion(5) equals new Sesion(5, "finish").
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Sesion[ id=" + id + " ]";
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }
}
