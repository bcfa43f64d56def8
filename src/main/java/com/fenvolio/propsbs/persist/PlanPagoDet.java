/*
 * Maps each row of table plan_pago_det to a JPA entity that belongs to one PlanPago through
 * plan_pago_id and optionally records a creating and a modifying Usuario. The row holds a partida
 * number, a timestamp fecha, seven non-null BigDecimal amount columns and a calculado flag. The
 * static findNotCalculatedByFecha binds a day to a PostgreSQL native query and returns that day's
 * rows still flagged false whose plan's apartado carries status 'in force'. Equality and hashing
 * rest only on the sequence-generated id.
 */
package com.fenvolio.propsbs.persist;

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
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * XmlRootElement lets JAXB marshal the entity as a root XML element alongside its JPA mapping to
 * plan_pago_det.
 */
@Entity
@Table(name = "plan_pago_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL query filters on one mapped field by a named parameter matching the field name, so
    // callers bind, for example, :partida with an int value.
    @NamedQuery(name = "PlanPagoDet.findAll", query = "SELECT p FROM PlanPagoDet p"),
    @NamedQuery(name = "PlanPagoDet.findByPartida", query = "SELECT p FROM PlanPagoDet p WHERE p.partida = :partida"),
    @NamedQuery(name = "PlanPagoDet.findByFecha", query = "SELECT p FROM PlanPagoDet p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PlanPagoDet.findByCapital", query = "SELECT p FROM PlanPagoDet p WHERE p.capital = :capital"),
    @NamedQuery(name = "PlanPagoDet.findByCapitalReal", query = "SELECT p FROM PlanPagoDet p WHERE p.capitalReal = :capitalReal"),
    @NamedQuery(name = "PlanPagoDet.findByAbono", query = "SELECT p FROM PlanPagoDet p WHERE p.abono = :abono"),
    @NamedQuery(name = "PlanPagoDet.findByAbonado", query = "SELECT p FROM PlanPagoDet p WHERE p.abonado = :abonado"),
    @NamedQuery(name = "PlanPagoDet.findByAbonoAcumulado", query = "SELECT p FROM PlanPagoDet p WHERE p.abonoAcumulado = :abonoAcumulado"),
    @NamedQuery(name = "PlanPagoDet.findByAtrasado", query = "SELECT p FROM PlanPagoDet p WHERE p.atrasado = :atrasado"),
    @NamedQuery(name = "PlanPagoDet.findByMoratorio", query = "SELECT p FROM PlanPagoDet p WHERE p.moratorio = :moratorio"),
    @NamedQuery(name = "PlanPagoDet.findByCalculado", query = "SELECT p FROM PlanPagoDet p WHERE p.calculado = :calculado"),
    @NamedQuery(name = "PlanPagoDet.findById", query = "SELECT p FROM PlanPagoDet p WHERE p.id = :id"),
    @NamedQuery(name = "PlanPagoDet.findByFecha", query = "SELECT p FROM PlanPagoDet p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PlanPagoDet.findByModificacion", query = "SELECT p FROM PlanPagoDet p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({
  // Written in PostgreSQL syntax: date_trunc('day', ?::timestamp) cuts the bound value to
  // midnight, so a bound time of 15:30 matches rows whose fecha is exactly 00:00 of that day,
  // while a row stored at 09:00 is not returned. The inner joins drop any detail whose plan or
  // apartado row is absent, and only apartados whose estatus equals the literal 'in force' count.
  @NamedNativeQuery(
          name = "PlanDePagoDet.ntNotCalculateByFecha",
          query = "select A.* \n" +
                  "  from plan_pago_det A " +
                    " join plan_pago B\n" +
                    "                          on B.id = A.plan_pago_id \n" +
                    "                        join apartado C\n" +
                    "                          on C.id = B.apartado_id \n" +
                    " where A.fecha = date_trunc('day', ?::timestamp) \n" +
                    "   and A.calculado = false \n" +
                    "   and B.id is not null\n" +
                    "   and C.estatus = 'in force' ",
          resultClass = PlanPagoDet.class
  ),
  @NamedNativeQuery(
          name = "PlanPagoDet.trById",
          query = "select * " +
                  " from plan_pago_det where id = ? ",
          resultSetMapping = "PlanPagoDetRS"
  )
})

public class PlanPagoDet implements Serializable {
  // Needs an EntityManager supplied by the caller; this method opens no transaction of its own and
  // returns an empty list when no row matches.
  public static List<PlanPagoDet> findNotCalculatedByFecha(Date fecha, EntityManager em) {
      // The name must match the native query's declared name exactly, including its PlanDePagoDet
      // prefix.
      Query query = em.createNamedQuery("PlanDePagoDet.ntNotCalculateByFecha");
      // Position 1 is the only placeholder in the native SQL, where it is cast to timestamp and
      // truncated to the day.
      query.setParameter(1, fecha);
      // resultClass makes the provider build PlanPagoDet instances, so the raw list is returned
      // unchecked as List<PlanPagoDet>.
      return query.getResultList();
  }
  
  private static final long serialVersionUID = 1L;
    // A primitive int, so a new instance holds 0 until set, which satisfies the non-optional
    // column.
    @Basic(optional = false)
    @Column(name = "partida")
    private int partida;
    // The seven BigDecimal amount columns are marked non-optional; they stay null on instances
    // made by the empty or id-only constructor until set.
    @Basic(optional = false)
    @Column(name = "capital")
    private BigDecimal capital;
    @Basic(optional = false)
    @Column(name = "capital_real")
    private BigDecimal capitalReal;
    @Basic(optional = false)
    @Column(name = "abono")
    private BigDecimal abono;
    @Basic(optional = false)
    @Column(name = "abonado")
    private BigDecimal abonado;
    @Basic(optional = false)
    @Column(name = "abono_acumulado")
    private BigDecimal abonoAcumulado;
    @Basic(optional = false)
    @Column(name = "atrasado")
    private BigDecimal atrasado;
    @Basic(optional = false)
    @Column(name = "moratorio")
    private BigDecimal moratorio;
    // Primitive boolean defaulting to false; the native query selects only rows where this is
    // still false, so setting it true removes a row from findNotCalculatedByFecha results for its
    // day.
    @Basic(optional = false)
    @Column(name = "calculado")
    private boolean calculado;
    // With allocationSize 1 the provider takes one value from plan_pago_det_seq per inserted row,
    // so ids follow the database sequence one to one.
    @SequenceGenerator(name="plan_pago_det_seq",sequenceName="plan_pago_det_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE,generator="plan_pago_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Stored with time of day; the native query compares it against a midnight value, so only rows
    // saved at 00:00 match.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Non-optional and lazy: the PlanPago loads on first access, which needs the persistence
    // context still open, and it must be set before persisting.
    @JoinColumn(name = "plan_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PlanPago planPagoId;
    // Both Usuario references are optional and lazy, so null is accepted for creator and modifier.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    public PlanPagoDet() {
    }

    // Builds a reference holding only its key, with every other field at its default.
    public PlanPagoDet(Integer id) {
        this.id = id;
    }

    // Fills every column except modificacion and the three relations; planPagoId still has to be
    // set before persisting.
    public PlanPagoDet(Integer id, int partida, Date fecha, BigDecimal capital, BigDecimal capitalReal, BigDecimal abono, BigDecimal abonado, BigDecimal abonoAcumulado, BigDecimal atrasado, BigDecimal moratorio, boolean calculado) {
        this.id = id;
        this.partida = partida;
        this.fecha = fecha;
        this.capital = capital;
        this.capitalReal = capitalReal;
        this.abono = abono;
        this.abonado = abonado;
        this.abonoAcumulado = abonoAcumulado;
        this.atrasado = atrasado;
        this.moratorio = moratorio;
        this.calculado = calculado;
    }

    public int getPartida() {
        return partida;
    }

    public void setPartida(int partida) {
        this.partida = partida;
    }

    public BigDecimal getCapital() {
        return capital;
    }

    public void setCapital(BigDecimal capital) {
        this.capital = capital;
    }

    public BigDecimal getCapitalReal() {
        return capitalReal;
    }

    public void setCapitalReal(BigDecimal capitalReal) {
        this.capitalReal = capitalReal;
    }

    public BigDecimal getAbono() {
        return abono;
    }

    public void setAbono(BigDecimal abono) {
        this.abono = abono;
    }

    public BigDecimal getAbonado() {
        return abonado;
    }

    public void setAbonado(BigDecimal abonado) {
        this.abonado = abonado;
    }

    public BigDecimal getAbonoAcumulado() {
        return abonoAcumulado;
    }

    public void setAbonoAcumulado(BigDecimal abonoAcumulado) {
        this.abonoAcumulado = abonoAcumulado;
    }

    public BigDecimal getAtrasado() {
        return atrasado;
    }

    public void setAtrasado(BigDecimal atrasado) {
        this.atrasado = atrasado;
    }

    public BigDecimal getMoratorio() {
        return moratorio;
    }

    public void setMoratorio(BigDecimal moratorio) {
        this.moratorio = moratorio;
    }

    public boolean isCalculado() {
        return calculado;
    }

    public void setCalculado(boolean calculado) {
        this.calculado = calculado;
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

    public PlanPago getPlanPagoId() {
        return planPagoId;
    }

    public void setPlanPagoId(PlanPago planPagoId) {
        this.planPagoId = planPagoId;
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

    // Follows equals: 0 while id is null, the id's own hash once one is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids only, so a detached copy and a managed instance with the same id are equal
    // whatever their amounts.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PlanPagoDet)) {
            return false;
        }
        PlanPagoDet other = (PlanPagoDet) object;
        // Fails only when exactly one id is null or both are set and differ; two instances with
        // null ids, such as two unsaved rows, fall through and count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Shows only the id, so an unsaved instance prints with id=null.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PlanPagoDet[ id=" + id + " ]";
    }
    
}
