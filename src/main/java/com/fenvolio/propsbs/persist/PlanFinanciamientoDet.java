/*
 * JPA entity for the plan_financiamiento_det table. Each row is tied to one PlanFinanciamiento
 * through planFinanciamientoId and numbered by partida, with amount columns, two flags and audit
 * links to Usuario. Besides the one-property JPQL lookups, the static findNotCalculatedByFecha
 * runs a native PostgreSQL query that joins each row to its plan and the plan's Venta. It returns
 * rows due on one day whose calculado flag is false, so a caller that sets calculado to true on a
 * returned row and commits keeps that row out of later runs for the same day.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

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
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "plan_financiamiento_det")
@XmlRootElement
@NamedQueries({
    // One-property equality lookups. The name after the colon is what callers bind, and each
    // property name must match a field below.
    @NamedQuery(name = "PlanFinanciamientoDet.findAll", query = "SELECT p FROM PlanFinanciamientoDet p"),
    @NamedQuery(name = "PlanFinanciamientoDet.findByPartida", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.partida = :partida"),
    @NamedQuery(name = "PlanFinanciamientoDet.findByFecha", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PlanFinanciamientoDet.findByCapital", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.capital = :capital"),
    @NamedQuery(name = "PlanFinanciamientoDet.findByCapitalReal", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.capitalReal = :capitalReal"),
    @NamedQuery(name = "PlanFinanciamientoDet.findByAbono", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.abono = :abono"),
    @NamedQuery(name = "PlanFinanciamientoDet.findByAbonado", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.abonado = :abonado"),
    @NamedQuery(name = "PlanFinanciamientoDet.findByAbonoAcumulado", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.abonoAcumulado = :abonoAcumulado"),
    @NamedQuery(name = "PlanFinanciamientoDet.findByAtrasado", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.atrasado = :atrasado"),
    @NamedQuery(name = "PlanFinanciamientoDet.findByMoratorio", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.moratorio = :moratorio"),
    @NamedQuery(name = "PlanFinanciamientoDet.findByCalculado", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.calculado = :calculado"),
    @NamedQuery(name = "PlanFinanciamientoDet.findByUltimoPago", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.ultimoPago = :ultimoPago"),
    @NamedQuery(name = "PlanFinanciamientoDet.findById", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.id = :id"),
    @NamedQuery(name = "PlanFinanciamientoDet.findByModificacion", query = "SELECT p FROM PlanFinanciamientoDet p WHERE p.modificacion = :modificacion") })

@NamedNativeQueries({    
    // date_trunc('day', ?::timestamp) cuts the bound value to midnight. A parameter of 15:30
    // therefore matches only rows whose fecha is exactly 00:00 of that day, and rows stored with a
    // time of day are skipped. The joins add two filters on the linked sale: estatus must be
    // 'active' and condicion must be 'credit'. resultClass maps the selected A columns straight
    // onto this entity.
    @NamedNativeQuery(name = "PlanFinanciamientoDet.ntNotCalculateByFecha"
                        , query = "select A.* \n" +
                                  "  from plan_financiamiento_det A join plan_financiamiento B\n" +
                                  "                                   on B.id = A.plan_financiamiento_id\n" +
                                  "\t\t                    join venta C\n" +
                                  "\t\t\t\t      on C.id = B.venta_id\n" +
                                  " where A.fecha = date_trunc('day', ?::timestamp) \n" +
                                  "   and A.calculado = false \n" +
                                  "   and C.estatus = 'active'" +
                                  "    and C.condicion = 'credit' "
                        , resultClass=PlanFinanciamientoDet.class),

    @NamedNativeQuery(name = "PlanFinanciamientoDet.trById"
                            , query = "select *  " +
                                      "from plan_financiamiento_det " +
                                      "where id = ? "
                            , resultSetMapping = "PlanFinanciamientoDetRS"
                            )
        })

public class PlanFinanciamientoDet implements Serializable {

    // Binds fecha to the query's only positional parameter and returns the matching rows, or an
    // empty list when none match. The results are managed by em, so changes made to them inside a
    // transaction are written on flush.
    public static List<PlanFinanciamientoDet> findNotCalculatedByFecha(Date fecha, EntityManager em){
        Query query = em.createNamedQuery("PlanFinanciamientoDet.ntNotCalculateByFecha");
        query.setParameter(1, fecha);
        return (List<PlanFinanciamientoDet>)query.getResultList();

    }

    private static final long serialVersionUID = 1L;

    // Sort key for the parent plan's detail list, which is ordered by partida.
    @Basic(optional = false)
    @Column(name = "partida")
    private int partida;

    // Amount columns are BigDecimal for exact decimal values. All are required by the mapping, but
    // they start as null under the no-arg and id-only constructors.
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

    // The native finder selects only rows where this is false, so setting it to true removes a row
    // from that result.
    @Basic(optional = false)
    @Column(name = "calculado")
    private boolean calculado;

    // Primitive boolean: defaults to false and can never be null, in line with optional = false.
    @Basic(optional = false)
    @Column(name = "ultimo_pago")
    private boolean ultimoPago;

    // allocationSize = 1 takes one sequence value per persisted row with no reserved blocks. id is
    // null until persist.
    @SequenceGenerator(name = "plan_financiamiento_det_seq", sequenceName = "plan_financiamiento_det_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "plan_financiamiento_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;

    // Stored as TIMESTAMP and compared by the native finder for equality with a midnight value, so
    // only rows whose time part is 00:00 can match.
    @Basic(optional = false)
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // Owning side of the link: the plan_financiamiento_id column is written from this field.
    // PlanFinanciamiento's list names this field in mappedBy, so renaming it breaks that mapping.
    // The link is lazy, so reading the plan needs an open persistence context.
    @JoinColumn(name = "plan_financiamiento_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PlanFinanciamiento planFinanciamientoId;

    // Both Usuario links are lazy and carry no optional = false, so they may stay null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public PlanFinanciamientoDet() {
    }

    public PlanFinanciamientoDet(Integer id) {
        this.id = id;
    }

    // Fills every required scalar column but leaves the required planFinanciamientoId unset, so
    // setPlanFinanciamientoId must be called before persisting.
    public PlanFinanciamientoDet(Integer id, int partida, Date fecha, BigDecimal capital, BigDecimal capitalReal, BigDecimal abono, BigDecimal abonado, BigDecimal abonoAcumulado, BigDecimal atrasado, BigDecimal moratorio, boolean calculado, boolean ultimoPago) {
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
        this.ultimoPago = ultimoPago;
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

    public boolean getCalculado() {
        return calculado;
    }

    public void setCalculado(boolean calculado) {
        this.calculado = calculado;
    }

    public boolean getUltimoPago() {
        return ultimoPago;
    }

    public void setUltimoPago(boolean ultimoPago) {
        this.ultimoPago = ultimoPago;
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

    public PlanFinanciamiento getPlanFinanciamientoId() {
        return planFinanciamientoId;
    }

    public void setPlanFinanciamientoId(PlanFinanciamiento planFinanciamientoId) {
        this.planFinanciamientoId = planFinanciamientoId;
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
        // Hash comes from id alone, matching equals. A row without an id hashes to 0, and the hash
        // changes once persist assigns the id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PlanFinanciamientoDet)) {
            return false;
        }
        PlanFinanciamientoDet other = (PlanFinanciamientoDet) object;
        // Only ids are compared: ids 12 and 12 are equal and 12 and 13 are not, whatever partida,
        // amounts or flags hold.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so it never loads the lazy plan or Usuario links.
        return "com.fenvolio.propsbs.persist.PlanFinanciamientoDet[ id=" + id + " ]";
    }
}
