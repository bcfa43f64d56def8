/*
 * Maps one row of usuario_sucursal, which ties a user and a branch to a warehouse, and looks a row
 * up by user and branch. The two-argument finder wraps the three-argument one in a callback given
 * to TransactionRunner.defaultTemplate. Callers that already hold an EntityManager can call the
 * three-argument form directly. The relations are marked lazy, so reading the related user, branch
 * or warehouse may need an open persistence context. Identity, hashing and equality rest on the
 * generated id alone.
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
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The warehouse a user works from at one branch. Table usuario_sucursal.
 */
@Entity
@Table(name = "usuario_sucursal")
@XmlRootElement
@NamedQueries({
    // Queries are looked up by these exact names in createNamedQuery, so renaming one means
    // changing every string that uses it. findByUsuarioAndSucursal compares the entity fields
    // usuarioId and sucursalId, so its parameters must be Usuario and Sucursal entities, not
    // numeric ids.
    @NamedQuery(name = "UsuarioSucursal.findAll", query = "SELECT u FROM UsuarioSucursal u"),
    @NamedQuery(name = "UsuarioSucursal.findById", query = "SELECT u FROM UsuarioSucursal u WHERE u.id = :id"),
    @NamedQuery(name = "UsuarioSucursal.findByUsuarioAndSucursal", query = "SELECT u FROM UsuarioSucursal u WHERE u.usuarioId = :usuario AND u.sucursalId = :sucursal")})
public class UsuarioSucursal implements Serializable {

    private static final long serialVersionUID = 1L;

    // With allocationSize 1 each new row takes exactly one value from usuario_sucursal_seq, and
    // the id stays null until the row is persisted.
    @Id
    @SequenceGenerator(name = "usuario_sucursal_seq", sequenceName = "usuario_sucursal_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "usuario_sucursal_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private LocalDateTime fecha;
    @Column(name = "modificacion")
    private LocalDateTime modificacion;
    // optional = false on the user, branch and warehouse relations means all three must be set
    // before persisting. creaUid and modificaUid may stay null.
    @JoinColumn(name = "usuario_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario usuarioId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Hands a lambda that calls the EntityManager overload to
    // TransactionRunner.defaultTemplate.execute and casts whatever it returns. A
    // DataAccessException from the template propagates to the caller.
    public static UsuarioSucursal findByUsuarioAndSucursal(Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (UsuarioSucursal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            return findByUsuarioAndSucursal(usuario, sucursal, em);
        });
    }

    /** The user's row at the branch, or null when there is none. */
    public static UsuarioSucursal findByUsuarioAndSucursal(Usuario usuario, Sucursal sucursal, EntityManager em) {
        // The query has no ORDER BY, so when several rows match the same pair, which one
        // list.get(0) picks is not fixed.
        List<UsuarioSucursal> list = em.createNamedQuery("UsuarioSucursal.findByUsuarioAndSucursal")
                .setParameter("usuario", usuario).setParameter("sucursal", sucursal).getResultList();
        return list.isEmpty() ? null : list.get(0);
    }

    public UsuarioSucursal() {
    }

    public UsuarioSucursal(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public LocalDateTime getFecha() {
        return fecha;
    }

    public void setFecha(LocalDateTime fecha) {
        this.fecha = fecha;
    }

    public LocalDateTime getModificacion() {
        return modificacion;
    }

    public void setModificacion(LocalDateTime modificacion) {
        this.modificacion = modificacion;
    }

    public Usuario getUsuarioId() {
        return usuarioId;
    }

    public void setUsuarioId(Usuario usuarioId) {
        this.usuarioId = usuarioId;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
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
        // Only id counts, so every instance hashes to 0 until the sequence assigns an id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UsuarioSucursal)) {
            return false;
        }
        UsuarioSucursal other = (UsuarioSucursal) object;
        // When both ids are null this falls through to true, so two unsaved instances are equal. A
        // null or foreign argument fails the instanceof check and gives false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.UsuarioSucursal[ id=" + id + " ]";
    }
}
