/*
 * Maps ruta_visita_det, where each row places one Cliente on a RutaVisita with an integer
 * priority. It is the owning side of RutaVisita's detail list through rutaVisitaId.
 * findByRutaVisita runs a native query through TransactionRunner.defaultTemplate, which gives the
 * callback an EntityManager and returns its result, and the trBySuc query pages through one
 * branch's details. Equality and hashing use only the generated id.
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
@Table(name = "ruta_visita_det")
@XmlRootElement
@NamedQueries({
  @NamedQuery(name = "RutaVisitaDet.findAll", query = "SELECT r FROM RutaVisitaDet r"),
  @NamedQuery(name = "RutaVisitaDet.findByPrioridad", query = "SELECT r FROM RutaVisitaDet r WHERE r.prioridad = :prioridad"),
  @NamedQuery(name = "RutaVisitaDet.findById", query = "SELECT r FROM RutaVisitaDet r WHERE r.id = :id"),
  @NamedQuery(name = "RutaVisitaDet.findByFecha", query = "SELECT r FROM RutaVisitaDet r WHERE r.fecha = :fecha"),
  @NamedQuery(name = "RutaVisitaDet.findByModificacion", query = "SELECT r FROM RutaVisitaDet r WHERE r.modificacion = :modificacion")
})

@NamedNativeQueries({
  // Has no ORDER BY, so the order of the returned details is left to the database.
  @NamedNativeQuery(name = "RutaVisitaDet.ntByRutaVisita", query =
    "select *" +
    "  from ruta_visita_det" +
    " where ruta_visita_id = ? ", resultClass = RutaVisitaDet.class),
  @NamedNativeQuery(name = "RutaVisitaDet.trById", query =
    "select *" +
    "  from ruta_visita_det" +
    " where id = ? ", resultSetMapping = "RutaVisitaDetRS"),
  @NamedNativeQuery(name = "RutaVisitaDet.trBySuc", query =
    "select B.*" +
    "  from ruta_visita A join ruta_visita_det B" +
    "                       on B.ruta_visita_id = A.id" +
    " where A.id > ? " +
    "  and A.sucursal_id = ?" +
    " order by B.id, B.cliente_id " +
    "limit ? offset ? ", resultSetMapping = "RutaVisitaDetRS")
})

public class RutaVisitaDet implements Serializable {
  private static final long serialVersionUID = 1L;
  // A primitive int, so it is 0 unless set, which keeps the non-optional column filled even on the
  // no-arg path.
  @Basic(optional = false)
  @Column(name = "prioridad")
  private int prioridad;
  
  // allocationSize 1 means each new detail takes the next sequence value directly.
  @SequenceGenerator(name = "ruta_visita_det_seq", sequenceName = "ruta_visita_det_seq", allocationSize = 1)
  @Id
  @GeneratedValue(
          strategy = GenerationType.SEQUENCE,
          generator = "ruta_visita_det_seq")
  @Basic(optional = false)
  @Column(name = "id")
  private Integer id;
  @Column(name = "fecha")
  @Temporal(TemporalType.TIMESTAMP)
  private Date fecha;
  @Column(name = "modificacion")
  @Temporal(TemporalType.TIMESTAMP)
  private Date modificacion;
  @JoinColumn(name = "cliente_id", referencedColumnName = "id")
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private Cliente clienteId;
  // Owning side of the relation: setting this field is what writes ruta_visita_id, and it must be
  // non-null before persist.
  @JoinColumn(name = "ruta_visita_id", referencedColumnName = "id")
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private RutaVisita rutaVisitaId;
  @JoinColumn(name = "crea_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario creaUid;
  @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario modificaUid;

  // Returns every detail of one visit in unspecified order. rutaVisita must be non-null, since its
  // id is read inside the callback, and a visit with a null id would be passed as a null
  // parameter.
  @SuppressWarnings("unchecked")
  public static List<RutaVisitaDet> findByRutaVisita(RutaVisita rutaVisita) throws DataAccessException {
    return (List<RutaVisitaDet>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
      Query query = manager.createNamedQuery("RutaVisitaDet.ntByRutaVisita");
      query.setParameter(1, rutaVisita.getId());
      return query.getResultList();
    });
  }

  public RutaVisitaDet() {
  }

  public RutaVisitaDet(Integer id) {
    this.id = id;
  }

  public RutaVisitaDet(Integer id, int prioridad) {
    this.id = id;
    this.prioridad = prioridad;
  }

  public int getPrioridad() {
    return prioridad;
  }

  public void setPrioridad(int prioridad) {
    this.prioridad = prioridad;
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

  public Cliente getClienteId() {
    return clienteId;
  }

  public void setClienteId(Cliente clienteId) {
    this.clienteId = clienteId;
  }

  public RutaVisita getRutaVisitaId() {
    return rutaVisitaId;
  }

  public void setRutaVisitaId(RutaVisita rutaVisitaId) {
    this.rutaVisitaId = rutaVisitaId;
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

  // Depends only on id, so it stays consistent with equals. A null id hashes to 0 and changes when
  // persist assigns one.
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (id != null ? id.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
    if (!(object instanceof RutaVisitaDet)) {
      return false;
    }
    RutaVisitaDet other = (RutaVisitaDet) object;
    // Equal when ids match, regardless of priority or client. Two instances with null ids also
    // compare equal.
    if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // Shows only the id, so details built with the no-arg constructor print with id=null.
    return "com.fenvolio.propsbs.persist.RutaVisitaDet[ id=" + id + " ]";
  }

}
