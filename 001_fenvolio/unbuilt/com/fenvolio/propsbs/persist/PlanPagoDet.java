/*
 * Maps rows of the plan_pago_det table to a JPA entity. Each row holds a numbered partida, a date,
 * several BigDecimal amounts, a calculado flag, audit timestamps and links to a PlanPago and to
 * the creating and modifying Usuario. The JPQL queries each look rows up by exact equality on one
 * field. The static finder runs a native, date-driven query through an EntityManager the caller
 * supplies, so the caller owns the persistence context and any transaction. equals and hashCode
 * rest only on the sequence-assigned id.
 */
package com.fenvolio.propsbs.persist;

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
@Table(name = "plan_pago_det")
@XmlRootElement
@NamedQueries({
	// Each query binds one named parameter that matches the field it filters on, for example
	// :partida for findByPartida; findById yields at most one row because id is the key.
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
	@NamedQuery(name = "PlanPagoDet.findByModificacion", query = "SELECT p FROM PlanPagoDet p WHERE p.modificacion = :modificacion")
})

@NamedNativeQueries({
	// The inner joins keep only entries whose plan and apartado exist, and the filters keep those
	// with calculado false and an apartado whose estatus is 'in force'. The ?::timestamp cast and
	// date_trunc are PostgreSQL syntax; date_trunc cuts the bound value to midnight, so a bound
	// 15:30 on some day matches only rows whose fecha is exactly 00:00 of that day.
	@NamedNativeQuery(
		name = "PlanDePagoDet.ntNotCalculateByFecha", 
		query = "select A.* \n"
		+ "  from plan_pago_det A "
		+ " join plan_pago B\n"
		+ "                          on B.id = A.plan_pago_id \n"
		+ "                        join apartado C\n"
		+ "                          on C.id = B.apartado_id \n"
		+ " where A.fecha = date_trunc('day', ?::timestamp) \n"
		+ "   and A.calculado = false \n"
		+ "   and B.id is not null\n"
		+ "   and C.estatus = 'in force' ",
		resultClass = PlanPagoDet.class
	),
	@NamedNativeQuery(
		name = "PlanPagoDet.trById",
		query = "select * "
		+ " from plan_pago_det "
		+ "where id = ? ",
		resultSetMapping = "PlanPagoDetRS"
	)
})

public class PlanPagoDet implements Serializable {
	
	// Returns an empty list when nothing matches. The name passed to createNamedQuery must equal
	// the declared name exactly, including the PlanDePagoDet spelling, or the lookup fails at run
	// time.
	public static List<PlanPagoDet> findNotCalculatedByFecha(Date fecha, EntityManager em) {
		Query query = em.createNamedQuery("PlanDePagoDet.ntNotCalculateByFecha");
		// Position 1 fills the single ? in the SQL; the full Date is sent and the day is cut on
		// the database side.
		query.setParameter(1, fecha);
		// resultClass on the native query turns each row into a PlanPagoDet, which is what makes
		// this unchecked cast hold.
		return (List<PlanPagoDet>)query.getResultList();
	}
	
    private static final long serialVersionUID = 1L;
    // optional = false marks each of these columns as required. The BigDecimal fields stay null
    // until set, while the primitive int and boolean default to 0 and false.
    @Basic(optional = false)
    @Column(name = "partida")
    private int partida;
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
    // The native date query selects only rows where this is false, so setting it to true drops the
    // entry from later findNotCalculatedByFecha results.
    @Basic(optional = false)
    @Column(name = "calculado")
    private boolean calculado;
    // allocationSize 1 makes the provider read the next plan_pago_det_seq value for every insert
    // rather than reserve a block of values in memory.
    @SequenceGenerator(
    	name="plan_pago_det_seq", 
    	sequenceName = "plan_pago_det_seq",
    	allocationSize = 1
    )
    @Id
    @GeneratedValue(
    	strategy=GenerationType.SEQUENCE, 
    	generator="plan_pago_det_seq"
    )
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Stored with its time of day, so the native query's equality against a midnight value finds
    // only entries saved at 00:00.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // A required link to the owning plan, loaded on first access; plan_pago_id is also the key the
    // native query joins on.
    @JoinColumn(name = "plan_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PlanPago planPagoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public PlanPagoDet() {
    }

    public PlanPagoDet(Integer id) {
        this.id = id;
    }

    // modificacion and the PlanPago and Usuario links stay null; planPagoId is required, so it has
    // to be set before persisting.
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

    @Override
    public int hashCode() {
        // Only the id feeds the hash: id 7 gives 7 and a null id gives 0. The value therefore
        // changes once persisting assigns an id, and an unsaved instance already held in a
        // hash-based collection sits under its old hash afterwards.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PlanPagoDet)) {
            return false;
        }
        PlanPagoDet other = (PlanPagoDet) object;
        // Two null ids pass this check and compare equal; otherwise the ids must be equal by
        // value, as 5 and 5 are.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Includes only the class name and id, so printing never loads a lazy link.
        return "com.fenvolio.propsbs.persist.PlanPagoDet[ id=" + id + " ]";
    }
    
}
