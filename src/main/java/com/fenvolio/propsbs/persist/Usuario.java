/*
 * Maps one row of table usuario to a JPA entity holding login data, permission flags, a discount
 * limit and links to group, branch, route, employee and other users. Static finders run named
 * queries either inside TransactionRunner.defaultTemplate, which opens its own EntityManager, or
 * through an EntityManager the caller passes in, in which case the result stays managed in the
 * caller's context. The current-user lookups read the static TransactionRunner.terminal and reload
 * its user by id. Many fields have two setters, a plain one and an alias, that write the same
 * column. Equality and hashing use only the id, and the sesion field lives only in memory.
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
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Transient;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A user of the system: login name, password (MD5), session token, discount limit, group,
 * branch, route, fingerprint and rights. Table usuario.
 * <p>usuario_id is a plain number given on the user form; cajero_uid
 * is the supervisor. "enabled" (habilitado) gates the login of user/UserService;
 * activo is the active flag.
 */
@Entity
@Table(name = "usuario")
@XmlRootElement
@NamedQueries({
    // findByUsuario has no ORDER BY, so when several rows share a login name, which one comes
    // first is up to the database. findActiveByGrupo sorts by login name.
    @NamedQuery(name = "Usuario.findAll", query = "SELECT u FROM Usuario u"),
    @NamedQuery(name = "Usuario.findById", query = "SELECT u FROM Usuario u WHERE u.id = :id"),
    @NamedQuery(name = "Usuario.findAllActive", query = "SELECT u FROM Usuario u WHERE u.activo = true ORDER BY u.usuario"),
    @NamedQuery(name = "Usuario.findByUsuario", query = "SELECT u FROM Usuario u WHERE u.usuario = :usuario"),
    @NamedQuery(name = "Usuario.findActiveByGrupo", query = "SELECT u FROM Usuario u WHERE u.activo = true AND u.grupoDeUsuarioId.id = :grupoId ORDER BY u.usuario")})
@NamedNativeQueries({
    // Native SQL with one positional parameter, returning only the id of the row whose token
    // matches. It is not run anywhere in this class.
    @NamedNativeQuery(name = "Usuario.ntByToken", query = "select id from usuario where token = ?")})
public class Usuario implements Serializable {

    // Needed because the entity implements Serializable.
    private static final long serialVersionUID = 1L;

    // allocationSize 1 means each insert asks usuario_seq for one value and caches none. The id
    // stays null until the user is persisted.
    @Id
    @SequenceGenerator(name = "usuario_seq", sequenceName = "usuario_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "usuario_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "usuario")
    private String usuario;
    // Stored as a string exactly as given to setPassword; this class does no hashing or checking.
    @Column(name = "password")
    private String password;
    // Optimistic-lock counter managed by the provider, which rejects an update made from a stale
    // copy.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    // A nullable Long, so a user without a token holds null.
    @Column(name = "token")
    private Long token;
    @Column(name = "activo")
    private Boolean activo;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Also read and written as getLimit and setLimit.
    @Column(name = "descuento")
    private BigDecimal descuento;
    // Not a relation: a plain number column, also written through setLevelId.
    @Column(name = "usuario_id")
    private Integer usuarioId;
    // Fingerprint and photo bytes load lazily, so listing users does not fetch them.
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "huella")
    private byte[] huella;
    @Column(name = "cambiar_sucursal")
    private Boolean cambiarSucursal;
    @Column(name = "imprimir_venta_servidor")
    private Boolean imprimirVentaServidor;
    @Column(name = "imprimir_pedido_servidor")
    private Boolean imprimirPedidoServidor;
    @Column(name = "venta_offline")
    private Boolean ventaOffline;
    // Every relation here is lazy, so the linked row loads on first access, which needs the
    // persistence context that loaded this user.
    @JoinColumn(name = "grupo_de_usuario_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private GrupoDeUsuario grupoDeUsuarioId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "ruta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Ruta rutaId;
    // Also written through setSupervisor.
    @JoinColumn(name = "cajero_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cajeroUid;
    // Null counts as not enabled in isEnabled.
    @Column(name = "habilitado")
    private Boolean habilitado;
    @Column(name = "administrador")
    private Boolean administrador;
    @Column(name = "permite_descuento")
    private Boolean permiteDescuento;
    @Column(name = "permite_credito")
    private Boolean permiteCredito;
    @Column(name = "puede_cancelar")
    private Boolean puedeCancelar;
    @Column(name = "puede_editar_precio")
    private Boolean puedeEditarPrecio;
    @JoinColumn(name = "sucursal_default_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalDefaultId;
    @JoinColumn(name = "autoriza_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario autorizaUid;
    @JoinColumn(name = "empleado_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Empleado empleadoId;
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "foto")
    private byte[] foto;
    /** The open session of this user (not stored). */
    @Transient
    private Sesion sesion;

    /** All users. */
    public static List<Usuario> findAll() throws DataAccessException {
        // Returns every user with no filter and no ordering. The unchecked cast relies on the
        // named query returning Usuario rows.
        return (List<Usuario>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            return em.createNamedQuery("Usuario.findAll").getResultList();
        });
    }

    /** The users whose activo flag is set, ordered by login name. */
    public static List<Usuario> findAllActive() throws DataAccessException {
        return (List<Usuario>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            return em.createNamedQuery("Usuario.findAllActive").getResultList();
        });
    }

    /** Same as {@link #findAllActive()}. */
    public static List<Usuario> listAll() throws DataAccessException {
        return findAllActive();
    }

    // Runs in a transaction of its own, so the user it returns is not tied to any EntityManager
    // the caller holds.
    public static Usuario findById(Integer id) throws DataAccessException {
        return (Usuario) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            return findById(id, em);
        });
    }

    /** The user with that id in the given manager, or null for a null or unknown id. */
    public static Usuario findById(Integer id, EntityManager em) {
        // EntityManager.find rejects a null primary key with IllegalArgumentException, so a null
        // id returns null here before reaching it.
        if (id == null) {
            return null;
        }
        return em.find(Usuario.class, id);
    }

    /** Same as {@link #findById(Integer, EntityManager)}. */
    public static Usuario findByIdWith(Integer id, EntityManager em) {
        // Alias of the two-argument findById.
        return findById(id, em);
    }

    /** The user with that login name, or null when there is none. */
    public static Usuario findByUsuario(String usuario) throws DataAccessException {
        // getResultList is used instead of getSingleResult, so no match gives null rather than an
        // exception, and duplicate names give the first row rather than a failure.
        return (Usuario) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            List<Usuario> list = em.createNamedQuery("Usuario.findByUsuario")
                    .setParameter("usuario", usuario).getResultList();
            return list.isEmpty() ? null : list.get(0);
        });
    }

    /** Same as {@link #findByUsuario(String)}. */
    public static Usuario findByUsername(String userName) throws DataAccessException {
        // Alias under the English name.
        return findByUsuario(userName);
    }

    /**
     * The user of the running terminal session ({@code TransactionRunner.terminal}), or null when
     * no session is open.
     */
    public static Usuario getCurrent() throws DataAccessException {
        // Both terminal and its user are checked, because either may be missing when no one is
        // logged in. The user is then reloaded by id in a new transaction, so the result is a
        // fresh copy, not the object held by terminal.
        if (TransactionRunner.terminal == null || TransactionRunner.terminal.user == null) {
            return null;
        }
        return findById(TransactionRunner.terminal.user.getId());
    }

    /** The user of the running terminal session, read through the given manager; null without one. */
    public static Usuario findCurrent(EntityManager em) {
        // Same checks as getCurrent, but it loads through the caller's manager, so the user joins
        // that persistence context and its lazy links can be followed there.
        if (TransactionRunner.terminal == null || TransactionRunner.terminal.user == null) {
            return null;
        }
        return em.find(Usuario.class, TransactionRunner.terminal.user.getId());
    }

    /** Same as {@link #findCurrent(EntityManager)}. */
    public static Usuario findDefault(EntityManager em) {
        // Alias of findCurrent.
        return findCurrent(em);
    }

    /** Active users of the user group with id 1 (notification group 1). */
    public static List<Usuario> findGroup1Users(EntityManager em) {
        // The group ids 1, 2 and 3 are fixed in the code; if a group's id changes in the database
        // these lookups must change with it.
        return findActiveByGrupo(1, em);
    }

    /** Active users of the user group with id 2 (notification group 2). */
    public static List<Usuario> findGroup2Users(EntityManager em) {
        return findActiveByGrupo(2, em);
    }

    /** Active users of the user group with id 3 (notification group 3). */
    public static List<Usuario> findGroup3Users(EntityManager em) {
        return findActiveByGrupo(3, em);
    }

    // Filters by the group's id path, so users with no group never appear; only users whose activo
    // is true are returned, sorted by login name.
    private static List<Usuario> findActiveByGrupo(Integer grupoId, EntityManager em) {
        return em.createNamedQuery("Usuario.findActiveByGrupo")
                .setParameter("grupoId", grupoId).getResultList();
    }

    /** The id, used where a user stands as a folio holder (e.g. crea_uid filters). */
    public Integer getFolio() {
        // Returns the id, so it is null until the user is persisted.
        return id;
    }

    // No-argument constructor required so JPA and XML binding can create instances by reflection.
    public Usuario() {
    }

    // Creates an instance that carries only an id, for use as a reference.
    public Usuario(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public Long getToken() {
        return token;
    }

    public void setToken(Long token) {
        this.token = token;
    }

    public Boolean getActivo() {
        return activo;
    }

    public void setActivo(Boolean activo) {
        this.activo = activo;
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

    public BigDecimal getDescuento() {
        return descuento;
    }

    public void setDescuento(BigDecimal descuento) {
        this.descuento = descuento;
    }

    public Integer getUsuarioId() {
        return usuarioId;
    }

    public void setUsuarioId(Integer usuarioId) {
        this.usuarioId = usuarioId;
    }

    // Byte-array accessors share the array reference with the caller, with no copy.
    public byte[] getHuella() {
        return huella;
    }

    public void setHuella(byte[] huella) {
        this.huella = huella;
    }

    public Boolean getCambiarSucursal() {
        return cambiarSucursal;
    }

    public void setCambiarSucursal(Boolean cambiarSucursal) {
        this.cambiarSucursal = cambiarSucursal;
    }

    public Boolean getImprimirVentaServidor() {
        return imprimirVentaServidor;
    }

    public void setImprimirVentaServidor(Boolean imprimirVentaServidor) {
        this.imprimirVentaServidor = imprimirVentaServidor;
    }

    public Boolean getImprimirPedidoServidor() {
        return imprimirPedidoServidor;
    }

    public void setImprimirPedidoServidor(Boolean imprimirPedidoServidor) {
        this.imprimirPedidoServidor = imprimirPedidoServidor;
    }

    public Boolean getVentaOffline() {
        return ventaOffline;
    }

    public void setVentaOffline(Boolean ventaOffline) {
        this.ventaOffline = ventaOffline;
    }

    public GrupoDeUsuario getGrupoDeUsuarioId() {
        return grupoDeUsuarioId;
    }

    public void setGrupoDeUsuarioId(GrupoDeUsuario grupoDeUsuarioId) {
        this.grupoDeUsuarioId = grupoDeUsuarioId;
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

    public Ruta getRutaId() {
        return rutaId;
    }

    public void setRutaId(Ruta rutaId) {
        this.rutaId = rutaId;
    }

    public Usuario getCajeroUid() {
        return cajeroUid;
    }

    public void setCajeroUid(Usuario cajeroUid) {
        this.cajeroUid = cajeroUid;
    }

    public Boolean getHabilitado() {
        return habilitado;
    }

    public void setHabilitado(Boolean habilitado) {
        this.habilitado = habilitado;
    }

    public Boolean getAdministrador() {
        return administrador;
    }

    public void setAdministrador(Boolean administrador) {
        this.administrador = administrador;
    }

    public Boolean getPermiteDescuento() {
        return permiteDescuento;
    }

    public void setPermiteDescuento(Boolean permiteDescuento) {
        this.permiteDescuento = permiteDescuento;
    }

    public Boolean getPermiteCredito() {
        return permiteCredito;
    }

    public void setPermiteCredito(Boolean permiteCredito) {
        this.permiteCredito = permiteCredito;
    }

    public Boolean getPuedeCancelar() {
        return puedeCancelar;
    }

    public void setPuedeCancelar(Boolean puedeCancelar) {
        this.puedeCancelar = puedeCancelar;
    }

    public Boolean getPuedeEditarPrecio() {
        return puedeEditarPrecio;
    }

    public void setPuedeEditarPrecio(Boolean puedeEditarPrecio) {
        this.puedeEditarPrecio = puedeEditarPrecio;
    }

    public Sucursal getSucursalDefaultId() {
        return sucursalDefaultId;
    }

    public void setSucursalDefaultId(Sucursal sucursalDefaultId) {
        this.sucursalDefaultId = sucursalDefaultId;
    }

    public Usuario getAutorizaUid() {
        return autorizaUid;
    }

    public void setAutorizaUid(Usuario autorizaUid) {
        this.autorizaUid = autorizaUid;
    }

    public Empleado getEmpleadoId() {
        return empleadoId;
    }

    public void setEmpleadoId(Empleado empleadoId) {
        this.empleadoId = empleadoId;
    }

    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    // Holds whatever was last set in memory; it is not written to the table, so a user reloaded
    // from the database starts with null here.
    public Sesion getSesion() {
        return sesion;
    }

    public void setSesion(Sesion sesion) {
        this.sesion = sesion;
    }

    // getUserName and setUserName read and write the usuario login column.
    public String getUserName() {
        return usuario;
    }

    public void setUserName(String usuario) {
        this.usuario = usuario;
    }

    public void setActive(Boolean activo) {
        this.activo = activo;
    }

    // Boolean.TRUE.equals turns the nullable column into a plain boolean: true gives true, while
    // false and null both give false.
    public boolean isEnabled() {
        return Boolean.TRUE.equals(habilitado);
    }

    public void setEnabled(Boolean habilitado) {
        this.habilitado = habilitado;
    }

    public BigDecimal getLimit() {
        return descuento;
    }

    public void setLimit(BigDecimal descuento) {
        this.descuento = descuento;
    }

    // Writes usuarioId, the plain number column, not any relation.
    public void setLevelId(Integer usuarioId) {
        this.usuarioId = usuarioId;
    }

    public void setAdmin(Boolean administrador) {
        this.administrador = administrador;
    }

    // getSucursal, getGrupoDeUsuario and getRuta return the same lazy relations as the matching Id
    // getters.
    public Sucursal getSucursal() {
        return sucursalId;
    }

    public void setSucursal(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public GrupoDeUsuario getGrupoDeUsuario() {
        return grupoDeUsuarioId;
    }

    public void setGrupoDeUsuario(GrupoDeUsuario grupoDeUsuarioId) {
        this.grupoDeUsuarioId = grupoDeUsuarioId;
    }

    public Ruta getRuta() {
        return rutaId;
    }

    public void setRuta(Ruta rutaId) {
        this.rutaId = rutaId;
    }

    public void setAllowDiscount(Boolean permiteDescuento) {
        this.permiteDescuento = permiteDescuento;
    }

    public void setAllowCredit(Boolean permiteCredito) {
        this.permiteCredito = permiteCredito;
    }

    public void setSupervisor(Usuario cajeroUid) {
        this.cajeroUid = cajeroUid;
    }

    public void setCanCancel(Boolean puedeCancelar) {
        this.puedeCancelar = puedeCancelar;
    }

    public void setCanEditPrice(Boolean puedeEditarPrecio) {
        this.puedeEditarPrecio = puedeEditarPrecio;
    }

    // Writes sucursalDefaultId, which is separate from the sucursalId written by setSucursal.
    public void setDefaultSucursal(Sucursal sucursalDefaultId) {
        this.sucursalDefaultId = sucursalDefaultId;
    }

    public void setAuthorizer(Usuario autorizaUid) {
        this.autorizaUid = autorizaUid;
    }

    // getEmployee and setEmpleado both use the empleadoId relation.
    public Empleado getEmployee() {
        return empleadoId;
    }

    public void setEmpleado(Empleado empleadoId) {
        this.empleadoId = empleadoId;
    }

    // Hashes only the id: id 12 hashes to 12 and an unsaved user to 0, so the hash changes once
    // persisting assigns an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof rejects null and accepts provider subclasses of Usuario.
        if (!(object instanceof Usuario)) {
            return false;
        }
        Usuario other = (Usuario) object;
        // Compares ids with equals. When both ids are null neither test fires, so two unsaved
        // users compare equal. The transient sesion and all other fields are ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so no lazy relation is loaded.
        return "com.fenvolio.propsbs.persist.Usuario[ id=" + id + " ]";
    }
}
