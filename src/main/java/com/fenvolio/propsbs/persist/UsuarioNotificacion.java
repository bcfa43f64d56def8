/*
 * Maps the usuario_notificacion table to a JPA entity that ties one Notificacion to the user it is
 * addressed to, through dirigidaUid, along with the users who created and last changed the link
 * and the matching timestamps. It holds no query methods of its own and, unlike the other entities
 * here, no version column, so concurrent updates are not checked by optimistic locking.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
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
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "usuario_notificacion")
@XmlRootElement
@NamedQueries({
    // Named JPQL queries for lookup by id and by the two timestamps, matched exactly rather than
    // by range; nothing in this class runs them.
    @NamedQuery(name = "UsuarioNotificacion.findAll", query = "SELECT u FROM UsuarioNotificacion u"),
    @NamedQuery(name = "UsuarioNotificacion.findById", query = "SELECT u FROM UsuarioNotificacion u WHERE u.id = :id"),
    @NamedQuery(name = "UsuarioNotificacion.findByFecha", query = "SELECT u FROM UsuarioNotificacion u WHERE u.fecha = :fecha"),
    @NamedQuery(name = "UsuarioNotificacion.findByModificacion", query = "SELECT u FROM UsuarioNotificacion u WHERE u.modificacion = :modificacion")})
public class UsuarioNotificacion implements Serializable {
  private static final long serialVersionUID = 1L;
  // allocationSize 1 makes each insert take the next sequence value directly from the database.
  @SequenceGenerator(name = "usuario_notificacion_seq", sequenceName = "usuario_notificacion_seq", allocationSize = 1)
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "usuario_notificacion_seq")
  @Basic(optional = false)
  @Column(name = "id")
  private Integer id;
  @Column(name = "fecha")
  @Temporal(TemporalType.TIMESTAMP)
  private Date fecha;
  @Column(name = "modificacion")
  @Temporal(TemporalType.TIMESTAMP)
  private Date modificacion;
  // The notification being delivered, fetched lazily so loading this row does not load the
  // Notificacion until getNotificacionId is used.
  @JoinColumn(name = "notificacion_id", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Notificacion notificacionId;
  @JoinColumn(name = "crea_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario creaUid;
  // The user the notification is addressed to, separate from the creating and modifying users held
  // in the audit links.
  @JoinColumn(name = "dirigida_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario dirigidaUid;
  @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario modificaUid;

  public UsuarioNotificacion() {
  }

  // Sets only the key, enough for equals and hashCode to match a loaded entity with the same id.
  public UsuarioNotificacion(Integer id) {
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

  public Notificacion getNotificacionId() {
    return notificacionId;
  }

  public void setNotificacionId(Notificacion notificacionId) {
    this.notificacionId = notificacionId;
  }

  public Usuario getCreaUid() {
    return creaUid;
  }

  public void setCreaUid(Usuario creaUid) {
    this.creaUid = creaUid;
  }

  public Usuario getDirigidaUid() {
    return dirigidaUid;
  }

  public void setDirigidaUid(Usuario dirigidaUid) {
    this.dirigidaUid = dirigidaUid;
  }

  public Usuario getModificaUid() {
    return modificaUid;
  }

  public void setModificaUid(Usuario modificaUid) {
    this.modificaUid = modificaUid;
  }

  @Override
  public int hashCode() {
    // Equals the id's int value, or 0 when id is null; id 15 gives 15, consistent with equals
    // comparing only id.
    int hash = 0;
    hash += (id != null ? id.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
    if (!(object instanceof UsuarioNotificacion)) {
      return false;
    }
    UsuarioNotificacion other = (UsuarioNotificacion) object;
    // Only id is compared: matching ids make two instances equal whatever their links hold, and
    // two instances with a null id are also equal.
    if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // Prints the class name and id, for example "com.fenvolio.propsbs.persist.UsuarioNotificacion[
    // id=15 ]", or id=null before the row is saved.
    return "com.fenvolio.propsbs.persist.UsuarioNotificacion[ id=" + id + " ]";
  }
  
}
