/*
 * JPA entity mapped to the plan_financiamiento table and marked as an XML root element. It holds
 * one plan's scalar columns and lazy links to a ListaDePrecio, a Sucursal, a Venta and two Usuario
 * rows. Lookups go through the named JPQL queries, each filtering one property by equality, or
 * through the native query that selects by id. PlanFinanciamientoDet rows hold the foreign key
 * back to this entity, and this class only reads them as a list ordered by partida. Identity,
 * equality and hashing rest on the sequence-generated id alone.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "plan_financiamiento")
@XmlRootElement
@NamedQueries({
    // Each query binds one named parameter, written after the colon, which callers pass to
    // setParameter. The property names inside the strings must match the field names below, so
    // renaming a field means editing its query too.
    @NamedQuery(name = "PlanFinanciamiento.findAll", query = "SELECT p FROM PlanFinanciamiento p"),
    @NamedQuery(name = "PlanFinanciamiento.findByCondicionPago", query = "SELECT p FROM PlanFinanciamiento p WHERE p.condicionPago = :condicionPago"),
    @NamedQuery(name = "PlanFinanciamiento.findByPeriodo", query = "SELECT p FROM PlanFinanciamiento p WHERE p.periodo = :periodo"),
    @NamedQuery(name = "PlanFinanciamiento.findByPlazo", query = "SELECT p FROM PlanFinanciamiento p WHERE p.plazo = :plazo"),
    @NamedQuery(name = "PlanFinanciamiento.findByNoPartidas", query = "SELECT p FROM PlanFinanciamiento p WHERE p.noPartidas = :noPartidas"),
    @NamedQuery(name = "PlanFinanciamiento.findByAbono", query = "SELECT p FROM PlanFinanciamiento p WHERE p.abono = :abono"),
    @NamedQuery(name = "PlanFinanciamiento.findByImporte", query = "SELECT p FROM PlanFinanciamiento p WHERE p.importe = :importe"),
    @NamedQuery(name = "PlanFinanciamiento.findByEnganche", query = "SELECT p FROM PlanFinanciamiento p WHERE p.enganche = :enganche"),
    @NamedQuery(name = "PlanFinanciamiento.findByAbonoAtrasado", query = "SELECT p FROM PlanFinanciamiento p WHERE p.abonoAtrasado = :abonoAtrasado"),
    @NamedQuery(name = "PlanFinanciamiento.findByFecha", query = "SELECT p FROM PlanFinanciamiento p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PlanFinanciamiento.findByFechaInicio", query = "SELECT p FROM PlanFinanciamiento p WHERE p.fechaInicio = :fechaInicio"),
    @NamedQuery(name = "PlanFinanciamiento.findByFechaFin", query = "SELECT p FROM PlanFinanciamiento p WHERE p.fechaFin = :fechaFin"),
    @NamedQuery(name = "PlanFinanciamiento.findById", query = "SELECT p FROM PlanFinanciamiento p WHERE p.id = :id"),
    @NamedQuery(name = "PlanFinanciamiento.findByModificacion", query = "SELECT p FROM PlanFinanciamiento p WHERE p.modificacion = :modificacion") })

@NamedNativeQueries({
    // The single ? is positional, so callers bind it as parameter 1. Selected columns go through
    // the result set mapping named PlanFinanciamientoRS rather than straight to this class.
    @NamedNativeQuery(name = "PlanFinanciamiento.trById"
            , query = "select *  " +
                      "from plan_financiamiento " +
                      "where id = ? "
            , resultSetMapping = "PlanFinanciamientoRS"
            )
        })

public class PlanFinanciamiento implements Serializable {

    // Values meant for periodo. The setter and constructors accept any string, so nothing in this
    // class keeps periodo within these three.
    public static final String PERIOD_WEEK = "week";
    public static final String PERIOD_BIWEEK = "biweek";
    public static final String PERIOD_MONTH = "month";
    
    private static final long serialVersionUID = 1L;

    // optional = false declares the column required, but the setter accepts null, so nothing in
    // this class enforces it before the provider or database does.
    @Basic(optional = false)
    @Column(name = "condicion_pago")
    private String condicionPago;

    @Basic(optional = false)
    @Column(name = "periodo")
    private String periodo;

    // Primitive int, so a plan built with the no-arg or id-only constructor carries 0 here until
    // set, never null.
    @Basic(optional = false)
    @Column(name = "plazo")
    private int plazo;

    @Basic(optional = false)
    @Column(name = "no_partidas")
    private int noPartidas;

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

    // TemporalType.DATE keeps only the calendar day, so any time of day on fechaInicio or fechaFin
    // is dropped on write. fecha and modificacion are TIMESTAMP and keep the time.
    @Basic(optional = false)
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.DATE)
    private Date fechaInicio;

    @Basic(optional = false)
    @Column(name = "fecha_fin")
    @Temporal(TemporalType.DATE)
    private Date fechaFin;
    
    // With allocationSize = 1 the provider draws a new value from plan_financiamiento_seq for
    // every persisted row instead of reserving blocks. id stays null until the entity is
    // persisted.
    @SequenceGenerator(name="plan_financiamiento_seq",sequenceName="plan_financiamiento_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="plan_financiamiento_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;

    @Basic(optional = false)
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    // modificacion and the two Usuario links lack optional = false, so a plan can be stored with
    // them unset.
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // Lazy many-to-one: the field may hold an uninitialized proxy, and reading its state needs an
    // open persistence context. The mapping requires a price list for every stored plan.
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

    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Venta ventaId;

    // Inverse side of the link owned by PlanFinanciamientoDet.planFinanciamientoId: adding to this
    // list alone writes nothing, so the detail's own field must be set. Cascade covers only
    // REFRESH, so persisting or removing a plan does not persist or remove its details. The list
    // loads sorted by partida ascending.
    @OrderBy("partida")
    @OneToMany(cascade = {CascadeType.REFRESH}, mappedBy = "planFinanciamientoId"
                                    , fetch = FetchType.LAZY)
    private List<PlanFinanciamientoDet> planFinanciamientoDetList;

    public PlanFinanciamiento() {
    }

    public PlanFinanciamiento(Integer id) {
        this.id = id;
    }

    // Sets every required scalar column but none of the required ListaDePrecio, Sucursal and Venta
    // links, so those setters must be called before the plan is persisted.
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

    // @XmlTransient keeps the detail list out of XML output, so marshalling a plan neither walks
    // into its details nor loads the lazy list.
    @XmlTransient
    public List<PlanFinanciamientoDet> getPlanFinanciamientoDetList() {
        return planFinanciamientoDetList;
    }

    public void setPlanFinanciamientoDetList(List<PlanFinanciamientoDet> planFinanciamientoDetList) {
        this.planFinanciamientoDetList = planFinanciamientoDetList;
    }

    @Override
    public int hashCode() {
        // Hash comes from id alone, matching equals. Every plan without an id hashes to 0, and the
        // hash changes once persist assigns the id.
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
        // Only ids are compared, so instances with id 7 from different persistence contexts are
        // equal, while ids 7 and 8 are not, whatever the other fields hold.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so logging a plan never touches its lazy associations.
        return "com.fenvolio.propsbs.persist.PlanFinanciamiento[ id=" + id + " ]";
    }

    // Returns importe minus enganche, for example 12000.00 - 3000.00 = 9000.00. BigDecimal keeps
    // the larger scale of the two, and a null in either field makes the call throw
    // NullPointerException.
    public BigDecimal getMontoFinanciado(){
        return importe.subtract(enganche);
    }
}
