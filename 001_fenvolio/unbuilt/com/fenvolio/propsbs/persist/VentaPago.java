/*
 * Maps one row of venta_pago, holding the importe that links a Pago to a Venta, with audit and
 * cancellation timestamps and lazy links to the users involved. findByVenta runs its native query
 * through AppConfig.transactionRunner, which supplies the EntityManager to a lambda.
 * findByFacturaAndPago instead takes the caller's EntityManager. Equality and hashing depend only
 * on the sequence-generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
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

@Entity
@Table(name = "venta_pago")
@XmlRootElement
@NamedQueries({
// JPQL equality lookups on id and the two timestamps. None of them filters on venta or pago; the
// native queries below do that.
@NamedQuery(name = "VentaPago.findAll", query = "SELECT p FROM VentaPago p"),
@NamedQuery(name = "VentaPago.findById", query = "SELECT p FROM VentaPago p WHERE p.id = :id"),
@NamedQuery(name = "VentaPago.findByFecha", query = "SELECT p FROM VentaPago p WHERE p.fecha = :fecha"),
@NamedQuery(name = "VentaPago.findByModificacion", query = "SELECT p FROM VentaPago p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
// Positional native queries. ntByVenta maps rows to this class directly, while trById and trByPago
// use the result-set mapping VentaPagoRS.
@NamedNativeQuery(name = "VentaPago.ntByVenta", query = "select *  from venta_pago where venta_id = ? ", resultClass = VentaPago.class),
@NamedNativeQuery(name = "VentaPago.trById",    query = "select *  from venta_pago where id = ? ",      resultSetMapping = "VentaPagoRS"),
@NamedNativeQuery(name = "VentaPago.trByPago",  query = "select *  from venta_pago where pago_id = ? ", resultSetMapping = "VentaPagoRS")
})
public class VentaPago implements Serializable {
  private static final long serialVersionUID = 1L;
  @Basic(optional = false)
  @Column(name = "importe")
  private BigDecimal importe;
  // An allocationSize of 1 draws one sequence value per inserted row.
  @SequenceGenerator(name = "venta_pago_seq", sequenceName = "venta_pago_seq", allocationSize = 1)
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "venta_pago_seq")
  @Basic(optional = false)
  @Column(name = "id")
  private Integer id;
  @Column(name = "fecha")
  @Temporal(TemporalType.TIMESTAMP)
  private Date fecha;
  @Column(name = "modificacion")
  @Temporal(TemporalType.TIMESTAMP)
  private Date modificacion;
  @JoinColumn(name = "pago_id", referencedColumnName = "id")
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private Pago pagoId;
  @JoinColumn(name = "crea_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario creaUid;
  @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario modificaUid;
  @JoinColumn(name = "venta_id", referencedColumnName = "id")
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private Venta ventaId;
  // Optional cancellation timestamp, paired with cancelaUid below; both may be null.
  @Column(name = "cancelacion")

@Temporal(TemporalType.TIMESTAMP)
  private Date cancelacion;
  @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario cancelaUid;

  // Returns every venta_pago row for the given Venta's id. The lambda receives its EntityManager
  // from transactionRunner, and the list it builds is what execute hands back, with AppException
  // declared for failures there. pVenta must already carry an id.
  public static List<VentaPago> findByVenta(Venta pVenta) throws AppException {
    return AppConfig.transactionRunner.execute(em -> {
    Query lQuery = em.createNamedQuery("VentaPago.ntByVenta");
    lQuery.setParameter(1, pVenta.getId());
    return lQuery.getResultList();
  });
  }

  // Returns the venta_pago rows whose pago_id equals pag's id and whose venta is linked to fac
  // through factura_venta. For example, if factura 5 links ventas 10 and 11 and pago 7 paid both,
  // both rows come back, while a row for venta 12 with pago 7 is excluded.
  public static List<VentaPago> findByFacturaAndPago(Factura fac, Pago pag, EntityManager entityManager) {
    String sSql = "  select B.*\n" +
    "  from factura_venta A join venta_pago B\n" +
    "                         on B.venta_id = A.venta_id\n" +
    " where A.factura_id = ?\n" +
    "   and B.pago_id = ?";

    // Passing VentaPago.class maps each B.* row onto this entity, so the select returns all of
    // venta_pago's columns and none from factura_venta.
    Query lQuery = entityManager.createNativeQuery(sSql, VentaPago.class);
  lQuery.setParameter(1, fac.getId());
  lQuery.setParameter(2, pag.getId());
    return lQuery.getResultList();
  }

  public VentaPago() {
  }

  public VentaPago(Integer id) {
    this.id = id;
  }

  public BigDecimal getImporte() {
    return importe;
  }

  public void setImporte(BigDecimal importe) {
    this.importe = importe;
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

  // Accessor named getPago for the field pagoId. The mapping annotations sit on fields, so JPA
  // uses field access and this naming does not affect persistence.
  public Pago getPago() {
    return pagoId;
  }

  public void setPago(Pago pagoId) {
    this.pagoId = pagoId;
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

  public Venta getVenta() {
    return ventaId;
  }

  public void setVenta(Venta ventaId) {
    this.ventaId = ventaId;
  }

  // Same id-only hash as equals: 0 while id is null, changing once the sequence assigns one.
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (id != null ? id.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
    if (!(object instanceof VentaPago)) {
      return false;
    }
    VentaPago other = (VentaPago) object;
    // Instances that both have null ids compare equal to each other; otherwise the ids must match.
    if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "com.fenvolio.propsbs.persist.VentaPago[ id=" + id + " ]";
  }

  public Date getCancelacion() {
    return cancelacion;
  }

  public void setCancelacion(Date cancelacion) {
    this.cancelacion = cancelacion;
  }

  public Usuario getCancelaUid() {
    return cancelaUid;
  }

  public void setCancelaUid(Usuario cancelaUid) {
    this.cancelaUid = cancelaUid;
  }
}
