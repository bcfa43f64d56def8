/*
 * Maps one row of plan_financiamiento: the payment terms linked to a Venta, a Sucursal and a
 * ListaDePrecio. It stores the total, the down payment, the installment amount, the late amount,
 * the installment count, the term and the start and end dates. The installment rows come through
 * planFinanciamientoDetList, which the detail side owns and which loads in partida order. Two
 * values are derived from the stored fields: getMontoFinanciado, the total minus the down payment,
 * and getTermDays, the calendar days between the two dates. Beyond these, the class only holds
 * values and never checks that its fields agree with one another.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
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
import jakarta.persistence.OrderBy;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Plan de financiamiento de una venta.
 */
@Entity
@Table(name = "plan_financiamiento")
@XmlRootElement
@NamedQueries({
    // Each lookup compares one field by equality through a named parameter. fechaInicio and
    // fechaFin hold dates while fecha and modificacion hold timestamps, so findByFecha needs the
    // exact stored timestamp, not just a day.
    @NamedQuery(name = "PlanFinanciamiento.findAll", query = "SELECT p FROM PlanFinanciamiento p")
    , @NamedQuery(name = "PlanFinanciamiento.findByCondicionPago", query = "SELECT p FROM PlanFinanciamiento p WHERE p.condicionPago = :condicionPago")
    , @NamedQuery(name = "PlanFinanciamiento.findByPeriodo", query = "SELECT p FROM PlanFinanciamiento p WHERE p.periodo = :periodo")
    , @NamedQuery(name = "PlanFinanciamiento.findByPlazo", query = "SELECT p FROM PlanFinanciamiento p WHERE p.plazo = :plazo")
    , @NamedQuery(name = "PlanFinanciamiento.findByNoPartidas", query = "SELECT p FROM PlanFinanciamiento p WHERE p.noPartidas = :noPartidas")
    , @NamedQuery(name = "PlanFinanciamiento.findByAbono", query = "SELECT p FROM PlanFinanciamiento p WHERE p.abono = :abono")
    , @NamedQuery(name = "PlanFinanciamiento.findByImporte", query = "SELECT p FROM PlanFinanciamiento p WHERE p.importe = :importe")
    , @NamedQuery(name = "PlanFinanciamiento.findByEnganche", query = "SELECT p FROM PlanFinanciamiento p WHERE p.enganche = :enganche")
    , @NamedQuery(name = "PlanFinanciamiento.findByAbonoAtrasado", query = "SELECT p FROM PlanFinanciamiento p WHERE p.abonoAtrasado = :abonoAtrasado")
    , @NamedQuery(name = "PlanFinanciamiento.findByFecha", query = "SELECT p FROM PlanFinanciamiento p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PlanFinanciamiento.findByFechaInicio", query = "SELECT p FROM PlanFinanciamiento p WHERE p.fechaInicio = :fechaInicio")
    , @NamedQuery(name = "PlanFinanciamiento.findByFechaFin", query = "SELECT p FROM PlanFinanciamiento p WHERE p.fechaFin = :fechaFin")
    , @NamedQuery(name = "PlanFinanciamiento.findById", query = "SELECT p FROM PlanFinanciamiento p WHERE p.id = :id")
    , @NamedQuery(name = "PlanFinanciamiento.findByFecha", query = "SELECT p FROM PlanFinanciamiento p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PlanFinanciamiento.findByModificacion", query = "SELECT p FROM PlanFinanciamiento p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // Binds the key to the positional ? and shapes the rows through the result-set mapping named
    // PlanFinanciamientoRS.
    @NamedNativeQuery(name = "PlanFinanciamiento.trById", query = "select *  from plan_financiamiento where id = ? "
						, resultSetMapping = "PlanFinanciamientoRS")

})
public class PlanFinanciamiento implements Serializable {

    private static final long serialVersionUID = 1L;
    // String values for kinds of payment period; nothing in this class checks periodo against
    // them, so any string is stored as given.
    public static final String PERIOD_WEEK = "week";
    public static final String PERIOD_BIWEEK = "biweek";
    public static final String PERIOD_MONTH = "month";
    
    // Both condicionPago and periodo are required free-text columns with no length or value check
    // here.
    @Basic(optional = false)
    @Column(name = "condicion_pago")
    private String condicionPago;
    @Basic(optional = false)
    @Column(name = "periodo")
    private String periodo;
    // plazo and noPartidas are primitive ints, so a new instance starts at 0 rather than null.
    // Nothing here ties noPartidas to the size of planFinanciamientoDetList.
    @Basic(optional = false)
    @Column(name = "plazo")
    private int plazo;
    @Basic(optional = false)
    @Column(name = "no_partidas")
    private int noPartidas;
    // abono, importe, enganche and abonoAtrasado are required columns. getMontoFinanciado
    // dereferences importe and enganche, so both must be set before it is called.
    @Basic(optional = false)
    @Column(name = "abono")
    private BigDecimal abono;
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Basic(optional = false)
    @Column(name = "enganche")
    private BigDecimal enganche;
    @Basic(optional = false)
    @Column(name = "abono_atrasado")
    private BigDecimal abonoAtrasado;
    // TemporalType.DATE persists only the date part. getTermDays compares these two values by
    // calendar day.
    @Basic(optional = false)
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.DATE)
    private Date fechaInicio;
    @Basic(optional = false)
    @Column(name = "fecha_fin")
    @Temporal(TemporalType.DATE)
    private Date fechaFin;
    
    // allocationSize 1 takes one sequence value per insert, with no block of values reserved in
    // memory.
    @SequenceGenerator(name = "plan_financiamiento_seq", sequenceName = "plan_financiamiento_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "plan_financiamiento_seq")    
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Required creation timestamp; modificacion next to it may stay null.
    @Basic(optional = false)
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    // Required lazy association; optional=false obliges the row to reference a price list, so it
    // must be set before persisting.
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // Required link to the sale; this side holds venta_id, so setting it here is what writes the
    // foreign key.
    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Venta ventaId;
    
    // The detail rows own the relation through planFinanciamientoId, so adding to this list alone
    // writes nothing. Only REFRESH cascades, which means persisting or removing the plan leaves
    // the details untouched. @OrderBy loads them by ascending partida.
    @OrderBy("partida")
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "planFinanciamientoId", fetch = FetchType.LAZY)
    private List<PlanFinanciamientoDet> planFinanciamientoDetList;

    public PlanFinanciamiento() {
    }

    public PlanFinanciamiento(Integer id) {
        this.id = id;
    }

    // Fills every required scalar column but none of the associations; sucursalId, listaDePrecioId
    // and ventaId are also required and must be set before persisting.
    public PlanFinanciamiento(Integer id, String condicionPago, String periodo, int plazo, int noPartidas, BigDecimal abono, BigDecimal importe, BigDecimal enganche, BigDecimal abonoAtrasado, Date fecha, Date fechaInicio, Date fechaFin) {
        this.id = id;
        this.condicionPago = condicionPago;
        this.periodo = periodo;
        this.plazo = plazo;
        this.noPartidas = noPartidas;
        this.abono = abono;
        this.importe = importe;
        this.enganche = enganche;
        this.abonoAtrasado = abonoAtrasado;
        this.fecha = fecha;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
    }

    public String getCondicionPago() {
        return condicionPago;
    }

    public void setCondicionPago(String condicionPago) {
        this.condicionPago = condicionPago;
    }

    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public int getPlazo() {
        return plazo;
    }

    public void setPlazo(int plazo) {
        this.plazo = plazo;
    }

    public int getNoPartidas() {
        return noPartidas;
    }

    public void setNoPartidas(int noPartidas) {
        this.noPartidas = noPartidas;
    }

    public BigDecimal getAbono() {
        return abono;
    }

    public void setAbono(BigDecimal abono) {
        this.abono = abono;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public BigDecimal getEnganche() {
        return enganche;
    }

    public void setEnganche(BigDecimal enganche) {
        this.enganche = enganche;
    }

    public BigDecimal getAbonoAtrasado() {
        return abonoAtrasado;
    }

    public void setAbonoAtrasado(BigDecimal abonoAtrasado) {
        this.abonoAtrasado = abonoAtrasado;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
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

    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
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

    public Venta getVentaId() {
        return ventaId;
    }

    public void setVentaId(Venta ventaId) {
        this.ventaId = ventaId;
    }

    // @XmlTransient leaves the detail list out of XML output. Reading it on an instance loaded
    // elsewhere relies on the lazy list having been loaded.
    @XmlTransient
    public List<PlanFinanciamientoDet> getPlanFinanciamientoDetList() {
        return planFinanciamientoDetList;
    }

    public void setPlanFinanciamientoDetList(List<PlanFinanciamientoDet> planFinanciamientoDetList) {
        this.planFinanciamientoDetList = planFinanciamientoDetList;
    }

    @Override
    public int hashCode() {
        // Hashes by id alone, so unsaved instances all hash to 0 and the hash changes once persist
        // assigns the id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PlanFinanciamiento)) {
            return false;
        }
        PlanFinanciamiento other = (PlanFinanciamiento) object;
        // Equal exactly when the ids match, both null included; no other field is compared.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Reads only id, so building the text touches no lazy association.
        return "com.fenvolio.propsbs.persist.PlanFinanciamiento[ id=" + id + " ]";
    }

    // Total minus down payment, keeping the larger scale of the two: 12000.00 - 2000.00 =
    // 10000.00. A null importe or enganche throws NullPointerException.
    public BigDecimal getMontoFinanciado() {
	return importe.subtract(enganche);
    }
    

    /**
     * Days the plan runs, from its start date to its end date; 0 while either is unset.
     */
    public int getTermDays() {
        if (fechaInicio == null || fechaFin == null) {
            return 0;
        }
        // Goes through getTime because a DATE value may be read as java.sql.Date, whose toInstant
        // throws, while getTime works for both types. Each instant becomes a local date in the
        // JVM's default zone, so the count is in whole calendar days. A start 30 days before the
        // end yields 30, the same day yields 0, and an end before the start gives a negative
        // count.
        return (int) java.time.temporal.ChronoUnit.DAYS.between(
                java.time.Instant.ofEpochMilli(fechaInicio.getTime()).atZone(java.time.ZoneId.systemDefault()).toLocalDate(),
                java.time.Instant.ofEpochMilli(fechaFin.getTime()).atZone(java.time.ZoneId.systemDefault()).toLocalDate());
    }
}
