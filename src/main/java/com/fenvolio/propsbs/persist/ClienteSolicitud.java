/*
 * Maps one row of cliente_solicitud, which holds fields such as estadoCivil, sexo, compra,
 * enganche and sueldo for one Cliente under one CatPlanFinanciamiento. The static findByCliente
 * runs the native ntByCliente query through TransactionRunner.defaultTemplate and returns the
 * client's single row or null. The named JPQL queries each filter on one column, and trById
 * fetches by key through a named result set mapping. The provider assigns ids from a database
 * sequence on persist, and equals and hashCode depend on id alone.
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
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Each JPQL query compares one field for equality with a named parameter of the same name, e.g.
 * findByCurp binds :curp. Date fields match exact values, so findByFecha does not match a whole
 * day.
 */
@Entity
@Table(name = "cliente_solicitud")
@XmlRootElement
@NamedQueries({@NamedQuery(name = "ClienteSolicitud.findAll", query = "SELECT c FROM ClienteSolicitud c"), @NamedQuery(name = "ClienteSolicitud.findByEstadoCivil", query = "SELECT c FROM ClienteSolicitud c WHERE c.estadoCivil = :estadoCivil"), @NamedQuery(name = "ClienteSolicitud.findBySexo", query = "SELECT c FROM ClienteSolicitud c WHERE c.sexo = :sexo"), @NamedQuery(name = "ClienteSolicitud.findByEscolaridad", query = "SELECT c FROM ClienteSolicitud c WHERE c.escolaridad = :escolaridad"), @NamedQuery(name = "ClienteSolicitud.findByNacimiento", query = "SELECT c FROM ClienteSolicitud c WHERE c.nacimiento = :nacimiento"), @NamedQuery(name = "ClienteSolicitud.findByCompra", query = "SELECT c FROM ClienteSolicitud c WHERE c.compra = :compra"), @NamedQuery(name = "ClienteSolicitud.findByEnganche", query = "SELECT c FROM ClienteSolicitud c WHERE c.enganche = :enganche"), @NamedQuery(name = "ClienteSolicitud.findByHabitantes", query = "SELECT c FROM ClienteSolicitud c WHERE c.habitantes = :habitantes"), @NamedQuery(name = "ClienteSolicitud.findByHabitantesTrabajan", query = "SELECT c FROM ClienteSolicitud c WHERE c.habitantesTrabajan = :habitantesTrabajan"), @NamedQuery(name = "ClienteSolicitud.findByAnosResidencia", query = "SELECT c FROM ClienteSolicitud c WHERE c.anosResidencia = :anosResidencia"), @NamedQuery(name = "ClienteSolicitud.findByDependientes", query = "SELECT c FROM ClienteSolicitud c WHERE c.dependientes = :dependientes"), @NamedQuery(name = "ClienteSolicitud.findByFormaResidencia", query = "SELECT c FROM ClienteSolicitud c WHERE c.formaResidencia = :formaResidencia"), @NamedQuery(name = "ClienteSolicitud.findByPeriodo", query = "SELECT c FROM ClienteSolicitud c WHERE c.periodo = :periodo"), @NamedQuery(name = "ClienteSolicitud.findByEmpresaTrabajo", query = "SELECT c FROM ClienteSolicitud c WHERE c.empresaTrabajo = :empresaTrabajo"), @NamedQuery(name = "ClienteSolicitud.findByEmpresaTrabajoDomicilio", query = "SELECT c FROM ClienteSolicitud c WHERE c.empresaTrabajoDomicilio = :empresaTrabajoDomicilio"), @NamedQuery(name = "ClienteSolicitud.findByEmpresaTrabajoTelefono", query = "SELECT c FROM ClienteSolicitud c WHERE c.empresaTrabajoTelefono = :empresaTrabajoTelefono"), @NamedQuery(name = "ClienteSolicitud.findByPuesto", query = "SELECT c FROM ClienteSolicitud c WHERE c.puesto = :puesto"), @NamedQuery(name = "ClienteSolicitud.findBySueldo", query = "SELECT c FROM ClienteSolicitud c WHERE c.sueldo = :sueldo"), @NamedQuery(name = "ClienteSolicitud.findByAntiguedad", query = "SELECT c FROM ClienteSolicitud c WHERE c.antiguedad = :antiguedad"), @NamedQuery(name = "ClienteSolicitud.findByTipoPago", query = "SELECT c FROM ClienteSolicitud c WHERE c.tipoPago = :tipoPago"), @NamedQuery(name = "ClienteSolicitud.findByOtrosIngresos", query = "SELECT c FROM ClienteSolicitud c WHERE c.otrosIngresos = :otrosIngresos"), @NamedQuery(name = "ClienteSolicitud.findById", query = "SELECT c FROM ClienteSolicitud c WHERE c.id = :id"), @NamedQuery(name = "ClienteSolicitud.findByCurp", query = "SELECT c FROM ClienteSolicitud c WHERE c.curp = :curp"), @NamedQuery(name = "ClienteSolicitud.findByFecha", query = "SELECT c FROM ClienteSolicitud c WHERE c.fecha = :fecha"), @NamedQuery(name = "ClienteSolicitud.findByModificacion", query = "SELECT c FROM ClienteSolicitud c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // select * has to return every mapped column, because resultClass maps each row directly onto
    // ClienteSolicitud. The single '?' is filled by position 1 with the client's id. trById below
    // instead relies on the result set mapping named ClienteSolicitudRS.
    @NamedNativeQuery(name="ClienteSolicitud.ntByCliente",query ="  select *  from cliente_solicitud where cliente_id = ?",resultClass = ClienteSolicitud.class),
    @NamedNativeQuery(name="ClienteSolicitud.trById",query ="select *  from cliente_solicitud where id = ? ",resultSetMapping ="ClienteSolicitudRS" )
}) 
public class ClienteSolicitud implements Serializable {

    private static final long serialVersionUID = 1L;
    // Plain string values. Nothing in this class checks periodo or sexo against them, so those
    // columns accept any string.
    public static final String PERIOD_WEEK="week";
    public static final String PERIOD_BIWEEK="biweek";
    public static final String PERIOD_MONTH="month";
    public static final String SEX_MALE="male";
    public static final String SEX_FEMALE="female";
    // Hands a callback to TransactionRunner.defaultTemplate.execute and casts its Object result
    // back to ClienteSolicitud. cliente must not be null, because its getId() is read inside the
    // callback. Failures surface as the declared DataAccessException or whatever execute passes
    // through.
    public static ClienteSolicitud findByCliente(final Cliente cliente) throws DataAccessException{
        return (ClienteSolicitud) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback(){

            @Override
            public Object doInEntityManager(EntityManager manager){
                Query q=manager.createNamedQuery("ClienteSolicitud.ntByCliente");
                // Position 1 matches the only '?' in ntByCliente, the cliente_id column that
                // clienteId joins through.
                q.setParameter(1, cliente.getId());
                // This first execution only tests whether any row exists. For a client with no row
                // the method returns null instead of letting getSingleResult throw
                // NoResultException.
                if(q.getResultList().isEmpty()) 
                    return null;
                // Runs the query a second time. Under JPA, getSingleResult throws
                // NonUniqueResultException if the client has two or more rows, so the lookup
                // expects at most one per client.
                return (ClienteSolicitud) q.getSingleResult();
            }
        });
    }
    // Fields marked @Basic(optional = false) are the required ones, and the long constructor fills
    // exactly these plus id.
    @Basic(optional = false)
    @Column(name = "estado_civil")
    private String estadoCivil;
    @Basic(optional = false)
    @Column(name = "sexo")
    private String sexo;
    @Basic(optional = false)
    @Column(name = "escolaridad")
    private String escolaridad;
    // TemporalType.DATE stores the day with no time part, and the field may be null.
    @Column(name = "nacimiento")
    @Temporal(TemporalType.DATE)
    private Date nacimiento;
    // compra and enganche are exact decimals. Compare them with compareTo, since BigDecimal equals
    // treats 100.0 and 100.00 as different.
    @Basic(optional = false)
    @Column(name = "compra")
    private BigDecimal compra;
    @Basic(optional = false)
    @Column(name = "enganche")
    private BigDecimal enganche;
    // Boxed Integer lets a new instance hold null, although the mapping marks these counts as
    // required.
    @Basic(optional = false)
    @Column(name = "habitantes")
    private Integer habitantes;
    @Basic(optional = false)
    @Column(name = "habitantes_trabajan")
    private Integer habitantesTrabajan;
    @Basic(optional = false)
    @Column(name = "anos_residencia")
    private Integer anosResidencia;
    @Basic(optional = false)
    @Column(name = "dependientes")
    private Integer dependientes;
    @Basic(optional = false)
    @Column(name = "forma_residencia")
    private String formaResidencia;
    @Basic(optional = false)
    @Column(name = "periodo")
    private String periodo;
    // The employment fields, sueldo, antiguedad, tipoPago and otrosIngresos carry no optional =
    // false, so each may be null.
    @Column(name = "empresa_trabajo")
    private String empresaTrabajo;
    @Column(name = "empresa_trabajo_domicilio")
    private String empresaTrabajoDomicilio;
    @Column(name = "empresa_trabajo_telefono")
    private String empresaTrabajoTelefono;
    @Column(name = "puesto")
    private String puesto;
    @Column(name = "sueldo")
    private BigDecimal sueldo;
    @Column(name = "antiguedad")
    private String antiguedad;
    @Column(name = "tipo_pago")
    private String tipoPago;
    @Column(name = "otros_ingresos")
    private BigDecimal otrosIngresos;
    // allocationSize 1 means one sequence value is fetched for each new row, and id stays null
    // until persist unless a constructor or setId supplies one.
    @SequenceGenerator(name="cliente_solicitud_seq",sequenceName="cliente_solicitud_seq",allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE,generator="cliente_solicitud_seq" )
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // curp is optional and is compared by exact string in findByCurp.
    @Column(name = "curp")
    private String curp;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // catPlanFinanciamientoId and clienteId are both non-optional, so a row must reference a plan
    // and a client. LAZY lets the provider defer loading each until first access.
    @JoinColumn(name = "cat_plan_financiamiento_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CatPlanFinanciamiento catPlanFinanciamientoId;
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    // The creating and modifying users are optional and may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ClienteSolicitud() {
    }

    // Sets only the key and leaves every required field null, so this instance is suited to
    // lookups or equals checks rather than to persisting as is.
    public ClienteSolicitud(Integer id) {
        this.id = id;
    }

    // The int arguments are autoboxed into the Integer fields, so this constructor never leaves
    // the counts null. It sets every required column except the two required relations,
    // catPlanFinanciamientoId and clienteId, which must be set through their setters before
    // persisting.
    public ClienteSolicitud(Integer id, String estadoCivil, String sexo, String escolaridad, BigDecimal compra, BigDecimal enganche, int habitantes, int habitantesTrabajan, int anosResidencia, int dependientes, String formaResidencia, String periodo) {
        this.id = id;
        this.estadoCivil = estadoCivil;
        this.sexo = sexo;
        this.escolaridad = escolaridad;
        this.compra = compra;
        this.enganche = enganche;
        this.habitantes = habitantes;
        this.habitantesTrabajan = habitantesTrabajan;
        this.anosResidencia = anosResidencia;
        this.dependientes = dependientes;
        this.formaResidencia = formaResidencia;
        this.periodo = periodo;
    }

    public String getEstadoCivil() {
        return estadoCivil;
    }

    public void setEstadoCivil(String estadoCivil) {
        this.estadoCivil = estadoCivil;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public String getEscolaridad() {
        return escolaridad;
    }

    public void setEscolaridad(String escolaridad) {
        this.escolaridad = escolaridad;
    }

    public Date getNacimiento() {
        return nacimiento;
    }

    public void setNacimiento(Date nacimiento) {
        this.nacimiento = nacimiento;
    }

    public BigDecimal getCompra() {
        return compra;
    }

    public void setCompra(BigDecimal compra) {
        this.compra = compra;
    }

    public BigDecimal getEnganche() {
        return enganche;
    }

    public void setEnganche(BigDecimal enganche) {
        this.enganche = enganche;
    }

    public Integer getHabitantes() {
        return habitantes;
    }

    public void setHabitantes(Integer habitantes) {
        this.habitantes = habitantes;
    }

    public Integer getHabitantesTrabajan() {
        return habitantesTrabajan;
    }

    public void setHabitantesTrabajan(Integer habitantesTrabajan) {
        this.habitantesTrabajan = habitantesTrabajan;
    }

    public Integer getAnosResidencia() {
        return anosResidencia;
    }

    public void setAnosResidencia(Integer anosResidencia) {
        this.anosResidencia = anosResidencia;
    }

    public Integer getDependientes() {
        return dependientes;
    }

    public void setDependientes(Integer dependientes) {
        this.dependientes = dependientes;
    }

    public String getFormaResidencia() {
        return formaResidencia;
    }

    public void setFormaResidencia(String formaResidencia) {
        this.formaResidencia = formaResidencia;
    }

    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public String getEmpresaTrabajo() {
        return empresaTrabajo;
    }

    public void setEmpresaTrabajo(String empresaTrabajo) {
        this.empresaTrabajo = empresaTrabajo;
    }

    public String getEmpresaTrabajoDomicilio() {
        return empresaTrabajoDomicilio;
    }

    public void setEmpresaTrabajoDomicilio(String empresaTrabajoDomicilio) {
        this.empresaTrabajoDomicilio = empresaTrabajoDomicilio;
    }

    public String getEmpresaTrabajoTelefono() {
        return empresaTrabajoTelefono;
    }

    public void setEmpresaTrabajoTelefono(String empresaTrabajoTelefono) {
        this.empresaTrabajoTelefono = empresaTrabajoTelefono;
    }

    public String getPuesto() {
        return puesto;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    public BigDecimal getSueldo() {
        return sueldo;
    }

    public void setSueldo(BigDecimal sueldo) {
        this.sueldo = sueldo;
    }

    public String getAntiguedad() {
        return antiguedad;
    }

    public void setAntiguedad(String antiguedad) {
        this.antiguedad = antiguedad;
    }

    public String getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(String tipoPago) {
        this.tipoPago = tipoPago;
    }

    public BigDecimal getOtrosIngresos() {
        return otrosIngresos;
    }

    public void setOtrosIngresos(BigDecimal otrosIngresos) {
        this.otrosIngresos = otrosIngresos;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCurp() {
        return curp;
    }

    public void setCurp(String curp) {
        this.curp = curp;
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

    public CatPlanFinanciamiento getCatPlanFinanciamientoId() {
        return catPlanFinanciamientoId;
    }

    public void setCatPlanFinanciamientoId(CatPlanFinanciamiento catPlanFinanciamientoId) {
        this.catPlanFinanciamientoId = catPlanFinanciamientoId;
    }

    // May return a lazily loaded reference, whose fields are filled on first access while the
    // persistence context is still open.
    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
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

    // The hash comes from id only. It is 0 while id is null and changes once the provider assigns
    // the key, which matters for instances kept in hash-based collections across persist.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteSolicitud)) {
            return false;
        }
        ClienteSolicitud other = (ClienteSolicitud) object;
        // Two instances with null ids both pass this check and count as equal. With a non-null id
        // on this side, the other id must be equal by Integer.equals.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so calling it triggers no lazy loading of clienteId or the other
        // relations.
        return "com.fenvolio.propsbs.persist.ClienteSolicitud[ id=" + id + " ]";
    }
    
}
