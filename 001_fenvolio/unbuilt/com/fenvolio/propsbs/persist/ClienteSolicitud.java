/*
 * Maps one row of the cliente_solicitud table to a JPA entity. The entity holds a client's
 * personal, household, residence, employment and income data, plus links to a financing plan, the
 * client, and the users who created and last changed the row. Named JPQL queries select rows by
 * equality on a single attribute, and two native SQL queries select by client id and by row id.
 * The static findByCliente runs the client query inside AppConfig.transactionRunner and returns a
 * loaded entity or null. equals and hashCode rest only on the generated id.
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

/**
 * XmlRootElement lets JAXB marshal an instance as a root element. The named queries are looked up
 * by their string names, so renaming one means changing every createNamedQuery call that uses it,
 * such as the one in findByCliente.
 */
@Entity
@Table(name = "cliente_solicitud")
@XmlRootElement
@NamedQueries({
    // Each findByX query compares one attribute for exact equality with its named parameter.
    // Binding null as the parameter matches no row, because an equality test against null is never
    // true in JPQL or SQL.
    @NamedQuery(name = "ClienteSolicitud.findAll", query = "SELECT c FROM ClienteSolicitud c")
    , @NamedQuery(name = "ClienteSolicitud.findByEstadoCivil", query = "SELECT c FROM ClienteSolicitud c WHERE c.estadoCivil = :estadoCivil")
    , @NamedQuery(name = "ClienteSolicitud.findBySexo", query = "SELECT c FROM ClienteSolicitud c WHERE c.sexo = :sexo")
    , @NamedQuery(name = "ClienteSolicitud.findByEscolaridad", query = "SELECT c FROM ClienteSolicitud c WHERE c.escolaridad = :escolaridad")
    , @NamedQuery(name = "ClienteSolicitud.findByNacimiento", query = "SELECT c FROM ClienteSolicitud c WHERE c.nacimiento = :nacimiento")
    , @NamedQuery(name = "ClienteSolicitud.findByCompra", query = "SELECT c FROM ClienteSolicitud c WHERE c.compra = :compra")
    , @NamedQuery(name = "ClienteSolicitud.findByEnganche", query = "SELECT c FROM ClienteSolicitud c WHERE c.enganche = :enganche")
    , @NamedQuery(name = "ClienteSolicitud.findByHabitantes", query = "SELECT c FROM ClienteSolicitud c WHERE c.habitantes = :habitantes")
    , @NamedQuery(name = "ClienteSolicitud.findByHabitantesTrabajan", query = "SELECT c FROM ClienteSolicitud c WHERE c.habitantesTrabajan = :habitantesTrabajan")
    , @NamedQuery(name = "ClienteSolicitud.findByAnosResidencia", query = "SELECT c FROM ClienteSolicitud c WHERE c.anosResidencia = :anosResidencia")
    , @NamedQuery(name = "ClienteSolicitud.findByDependientes", query = "SELECT c FROM ClienteSolicitud c WHERE c.dependientes = :dependientes")
    , @NamedQuery(name = "ClienteSolicitud.findByFormaResidencia", query = "SELECT c FROM ClienteSolicitud c WHERE c.formaResidencia = :formaResidencia")
    , @NamedQuery(name = "ClienteSolicitud.findByPeriodo", query = "SELECT c FROM ClienteSolicitud c WHERE c.periodo = :periodo")
    , @NamedQuery(name = "ClienteSolicitud.findByEmpresaTrabajo", query = "SELECT c FROM ClienteSolicitud c WHERE c.empresaTrabajo = :empresaTrabajo")
    , @NamedQuery(name = "ClienteSolicitud.findByEmpresaTrabajoDomicilio", query = "SELECT c FROM ClienteSolicitud c WHERE c.empresaTrabajoDomicilio = :empresaTrabajoDomicilio")
    , @NamedQuery(name = "ClienteSolicitud.findByEmpresaTrabajoTelefono", query = "SELECT c FROM ClienteSolicitud c WHERE c.empresaTrabajoTelefono = :empresaTrabajoTelefono")
    , @NamedQuery(name = "ClienteSolicitud.findByPuesto", query = "SELECT c FROM ClienteSolicitud c WHERE c.puesto = :puesto")
    , @NamedQuery(name = "ClienteSolicitud.findBySueldo", query = "SELECT c FROM ClienteSolicitud c WHERE c.sueldo = :sueldo")
    , @NamedQuery(name = "ClienteSolicitud.findByAntiguedad", query = "SELECT c FROM ClienteSolicitud c WHERE c.antiguedad = :antiguedad")
    , @NamedQuery(name = "ClienteSolicitud.findByTipoPago", query = "SELECT c FROM ClienteSolicitud c WHERE c.tipoPago = :tipoPago")
    , @NamedQuery(name = "ClienteSolicitud.findByOtrosIngresos", query = "SELECT c FROM ClienteSolicitud c WHERE c.otrosIngresos = :otrosIngresos")
    , @NamedQuery(name = "ClienteSolicitud.findById", query = "SELECT c FROM ClienteSolicitud c WHERE c.id = :id")
    , @NamedQuery(name = "ClienteSolicitud.findByCurp", query = "SELECT c FROM ClienteSolicitud c WHERE c.curp = :curp")
    , @NamedQuery(name = "ClienteSolicitud.findByFecha", query = "SELECT c FROM ClienteSolicitud c WHERE c.fecha = :fecha")
    , @NamedQuery(name = "ClienteSolicitud.findByModificacion", query = "SELECT c FROM ClienteSolicitud c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native query with one positional ? parameter. resultClass maps each selected column back
    // onto this entity by its @Column name, so select * must keep returning columns with those
    // names.
    @NamedNativeQuery(name = "ClienteSolicitud.ntByCliente", query = "  select *  "
            + "from cliente_solicitud "
            + "where cliente_id = ?",
            resultClass = ClienteSolicitud.class)
    ,
    @NamedNativeQuery(name = "ClienteSolicitud.trById", query = "select *  from cliente_solicitud where id = ? ", resultSetMapping = "ClienteSolicitudRS")
    })

public class ClienteSolicitud implements Serializable {
    
    // Fixed so that serialized instances stay readable after compatible class changes.
    private static final long serialVersionUID = 1L;
    // Public string constants. The class itself stores periodo and sexo as plain strings and does
    // not check them against these values.
    public static final String PERIOD_WEEK = "week";
    public static final String PERIOD_BIWEEK = "biweek";
    public static final String PERIOD_MONTH = "month";
    public static final String SEX_MALE = "male";
    public static final String SEX_FEMALE = "female";

    
    // optional = false marks the attribute as required for the provider. The required attributes
    // are exactly the ones the twelve-argument constructor fills in.
    @Basic(optional = false)
    @Column(name = "estado_civil")
    private String estadoCivil;
    @Basic(optional = false)
    @Column(name = "sexo")
    private String sexo;
    @Basic(optional = false)
    @Column(name = "escolaridad")
    private String escolaridad;
    // TemporalType.DATE keeps only the calendar date, so any time of day set on this Date is not
    // kept when saved. fecha and modificacion use TIMESTAMP and do keep it.
    @Column(name = "nacimiento")
    @Temporal(TemporalType.DATE)
    private Date nacimiento;
    // BigDecimal keeps amounts exact. Compare values with compareTo rather than equals, since
    // equals also compares scale: 2.0 and 2.00 are not equal under equals.
    @Basic(optional = false)
    @Column(name = "compra")
    private BigDecimal compra;
    @Basic(optional = false)
    @Column(name = "enganche")
    private BigDecimal enganche;
    // The Integer wrapper can hold null in memory even though the column is marked required. The
    // constructor's int arguments are autoboxed into these count fields.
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
    // From here to otrosIngresos the employment and income columns carry no optional = false, so
    // they may be null.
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
    // allocationSize = 1 makes the provider take one value from cliente_solicitud_seq for each
    // insert. The id stays null until the provider assigns it when the entity is persisted.
    @SequenceGenerator(name = "cliente_solicitud_seq", sequenceName = "cliente_solicitud_seq", allocationSize = 1)
    @Id    
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="cliente_solicitud_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "curp")
    private String curp;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // optional = false means an entity must carry both a financing plan and a client before it is
    // saved. FetchType.LAZY means the referenced rows are loaded on first access rather than
    // together with this row.
    @JoinColumn(name = "cat_plan_financiamiento_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CatPlanFinanciamiento catPlanFinanciamientoId;
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    // Links to the users who created and last modified the row. Both may be null and both load
    // lazily.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // The lambda receives the EntityManager from transactionRunner. The native query runs twice:
    // getResultList tests whether any row exists, then getSingleResult fetches it. No row gives
    // null, and two or more rows for the same client make getSingleResult throw
    // NonUniqueResultException. A null client fails with NullPointerException at client.getId().
    public static ClienteSolicitud findByCliente(Cliente client) throws AppException {
        return AppConfig.transactionRunner.execute((em) -> {
            Query q = em.createNamedQuery("ClienteSolicitud.ntByCliente");
            // Index 1 binds the only ? in ClienteSolicitud.ntByCliente.
            q.setParameter(1, client.getId());          
            List<ClienteSolicitud> result_list = q.getResultList();
            if (!result_list.isEmpty()){
               return (ClienteSolicitud) q.getSingleResult(); 
            }
            return null;   
        });        
    }    
            
    // JPA needs this no-argument constructor to create instances for rows read from the database.
    public ClienteSolicitud() {
    }

    // Sets only the id. Since equality rests on id alone, such an instance compares equal to a
    // fully loaded one with the same id.
    public ClienteSolicitud(Integer id) {
        this.id = id;
    }

    // Fills the id and the eleven attributes marked optional = false. The four counts arrive as
    // int, so through this constructor they can never be null.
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
    // Returns the lazily loaded reference, and reading its attributes may trigger a database load.
    public CatPlanFinanciamiento getCatPlanFinanciamientoId() {
        return catPlanFinanciamientoId;
    }
    public void setCatPlanFinanciamientoId(CatPlanFinanciamiento catPlanFinanciamientoId) {
        this.catPlanFinanciamientoId = catPlanFinanciamientoId;
    }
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
    // The hash depends only on id: id 42 hashes to 42, and an entity without an id hashes to 0.
    // The hash therefore changes when an id is assigned, so such an instance should not sit in a
    // hash-based collection across that change.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }
    // TODO: Warning - this method won't work in the case the id fields are not set
    @Override
    public boolean equals(Object object) {

        // instanceof is false for null, so equals(null) returns false without a null check.
        if (!(object instanceof ClienteSolicitud)) {
            return false;
        }
        ClienteSolicitud other = (ClienteSolicitud) object;
        // Two instances that both have a null id reach return true. A null id against a set id, or
        // two different ids, returns false. For example, ids 5 and 5 compare equal and ids 5 and 6
        // do not.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }
    @Override
    public String toString() {
        // Shows only the qualified class name and the id, and never loads the lazy associations.
        return "com.fenvolio.propsbs.persist.ClienteSolicitud[ id=" + id + " ]";
    }

 
}
