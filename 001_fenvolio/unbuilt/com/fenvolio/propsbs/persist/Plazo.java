/*
 * Maps one row of the plazo table to a JPA entity that holds a name, day counts, BigDecimal rates
 * and amounts, commission values, an active flag, two timestamps and lazy links to a Sucursal and
 * two Usuario rows. The mapping annotations sit on the fields, so the persistence provider reads
 * and writes the fields directly, while application code goes through the getters and setters.
 * Callers look up the named queries declared on the class by their string names; listActive runs
 * the active-only query inside the shared PSApp transaction runner. Identity for equals and
 * hashCode rests on the generated id alone, and the version column guards concurrent updates.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.PSApp;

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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "plazo")
@XmlRootElement
@NamedQueries({
    // Queries are fetched by these string names through createNamedQuery, so renaming one breaks
    // its callers at run time rather than at compile time, and callers must bind parameter names
    // exactly as written after each colon. findAllActive returns only rows whose activo is true,
    // leaving out both false and null. findByNombreLike upper-cases both sides, so matching
    // ignores case. No wildcards are added here, so a caller wanting a partial match puts % into
    // :nombre itself. Its results come back sorted by nombre.
    @NamedQuery(name = "Plazo.findAll", query = "SELECT p FROM Plazo p"),
    @NamedQuery(name = "Plazo.findAllActive", query = "SELECT p FROM Plazo p WHERE p.activo = true"),
    @NamedQuery(name = "Plazo.findByNombreLike", query = "SELECT p FROM Plazo p WHERE upper(p.nombre) like upper(:nombre) ORDER BY p.nombre"),
    @NamedQuery(name = "Plazo.findByNombre", query = "SELECT p FROM Plazo p WHERE p.nombre = :nombre"),
    @NamedQuery(name = "Plazo.findByPorcIva", query = "SELECT p FROM Plazo p WHERE p.porcIva = :porcIva"),
    @NamedQuery(name = "Plazo.findByPorcInteres", query = "SELECT p FROM Plazo p WHERE p.porcInteres = :porcInteres"),
    @NamedQuery(name = "Plazo.findByDiasDePlazo", query = "SELECT p FROM Plazo p WHERE p.diasDePlazo = :diasDePlazo"),
    @NamedQuery(name = "Plazo.findByDiasParaComercializacion", query = "SELECT p FROM Plazo p WHERE p.diasParaComercializacion = :diasParaComercializacion"),
    @NamedQuery(name = "Plazo.findByValorComercial", query = "SELECT p FROM Plazo p WHERE p.valorComercial = :valorComercial"),
    @NamedQuery(name = "Plazo.findByPorcGastos", query = "SELECT p FROM Plazo p WHERE p.porcGastos = :porcGastos"),
    @NamedQuery(name = "Plazo.findByGastos", query = "SELECT p FROM Plazo p WHERE p.gastos = :gastos"),
    @NamedQuery(name = "Plazo.findByPorcIvaGastos", query = "SELECT p FROM Plazo p WHERE p.porcIvaGastos = :porcIvaGastos"),
    @NamedQuery(name = "Plazo.findByPorcAlmacenaje", query = "SELECT p FROM Plazo p WHERE p.porcAlmacenaje = :porcAlmacenaje"),
    @NamedQuery(name = "Plazo.findByAlmacenaje", query = "SELECT p FROM Plazo p WHERE p.almacenaje = :almacenaje"),
    @NamedQuery(name = "Plazo.findByPorcIvaAlmacenaje", query = "SELECT p FROM Plazo p WHERE p.porcIvaAlmacenaje = :porcIvaAlmacenaje"),
    @NamedQuery(name = "Plazo.findByPorcMoratorioDiario", query = "SELECT p FROM Plazo p WHERE p.porcMoratorioDiario = :porcMoratorioDiario"),
    @NamedQuery(name = "Plazo.findByMoratorioDiario", query = "SELECT p FROM Plazo p WHERE p.moratorioDiario = :moratorioDiario"),
    @NamedQuery(name = "Plazo.findByCostoAnualTotal", query = "SELECT p FROM Plazo p WHERE p.costoAnualTotal = :costoAnualTotal"),
    @NamedQuery(name = "Plazo.findByCostoMensualTotal", query = "SELECT p FROM Plazo p WHERE p.costoMensualTotal = :costoMensualTotal"),
    @NamedQuery(name = "Plazo.findByCostoDiarioTotal", query = "SELECT p FROM Plazo p WHERE p.costoDiarioTotal = :costoDiarioTotal"),
    @NamedQuery(name = "Plazo.findByTasaDeInteresAnual", query = "SELECT p FROM Plazo p WHERE p.tasaDeInteresAnual = :tasaDeInteresAnual"),
    @NamedQuery(name = "Plazo.findByActivo", query = "SELECT p FROM Plazo p WHERE p.activo = :activo"),
    @NamedQuery(name = "Plazo.findByVersion", query = "SELECT p FROM Plazo p WHERE p.version = :version"),
    @NamedQuery(name = "Plazo.findById", query = "SELECT p FROM Plazo p WHERE p.id = :id"),
    @NamedQuery(name = "Plazo.findByFecha", query = "SELECT p FROM Plazo p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "Plazo.findByModificacion", query = "SELECT p FROM Plazo p WHERE p.modificacion = :modificacion")})
public class Plazo implements Serializable {

    // Fixed serialization version: a serialized Plazo deserializes only into a class that declares
    // the same value.
    private static final long serialVersionUID = 1L;

    // Also the entire result of toString, and the column that findByNombre matches exactly and
    // findByNombreLike matches ignoring case.
    @Column(name = "nombre")
    private String nombre;

    @Column(name = "porc_iva")
    private BigDecimal porcIva;

    @Column(name = "porc_interes")
    private BigDecimal porcInteres;

    // Boxed Integer so that a missing column value loads as null; code that unboxes it into an int
    // must check for null first.
    @Column(name = "dias_de_plazo")
    private Integer diasDePlazo;

    @Column(name = "dias_para_comercializacion")
    private Integer diasParaComercializacion;

    @Column(name = "valor_comercial")
    private BigDecimal valorComercial;

    @Column(name = "porc_gastos")
    private BigDecimal porcGastos;

    @Column(name = "gastos")
    private BigDecimal gastos;

    @Column(name = "porc_iva_gastos")
    private BigDecimal porcIvaGastos;

    @Column(name = "porc_almacenaje")
    private BigDecimal porcAlmacenaje;

    @Column(name = "almacenaje")
    private BigDecimal almacenaje;

    @Column(name = "porc_iva_almacenaje")
    private BigDecimal porcIvaAlmacenaje;

    @Column(name = "porc_moratorio_diario")
    private BigDecimal porcMoratorioDiario;

    @Column(name = "moratorio_diario")
    private BigDecimal moratorioDiario;

    @Column(name = "costo_anual_total")
    private BigDecimal costoAnualTotal;

    @Column(name = "costo_mensual_total")
    private BigDecimal costoMensualTotal;

    @Column(name = "costo_diario_total")
    private BigDecimal costoDiarioTotal;

    @Column(name = "tasa_de_interes_anual")
    private BigDecimal tasaDeInteresAnual;


    // The six commission columns have no named query of their own. The application reads and sets
    // them through the accessor pair for each field at the end of the class.
    @Column(name = "comision_porc_almacenaje")
    private BigDecimal comisionPorcAlmacenaje;

    @Column(name = "comision_avaluo")
    private BigDecimal comisionAvaluo;

    @Column(name = "comision_porc_comercializacion")
    private BigDecimal comisionPorcComercializacion;

    @Column(name = "comision_reposicion_de_contrato")
    private BigDecimal comisionReposicionDeContrato;

    @Column(name = "comision_porc_desempeno_extemporaneo")
    private BigDecimal comisionPorcDesempenoExtemporaneo;

    @Column(name = "comision_administracion")
    private BigDecimal comisionAdministracion;

    // Nullable Boolean: only true makes a row visible to listActive, while false or null hides it.
    @Column(name = "activo")
    private Boolean activo;

    // The provider compares and increments this column on each update. If another transaction has
    // already changed the row, the update fails instead of overwriting it. The class has no
    // setter, so only the provider moves it, starting from 0 for a new instance.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;

    // The provider assigns the id when the entity is persisted, so a Plazo built with the
    // no-argument constructor has a null id until then, and equals and hashCode see it as unsaved.
    @SequenceGenerator(name="plazo_seq", sequenceName="plazo_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator="plazo_seq")
    @Basic(optional = false)
    @Column(name = "id")

    private Integer id;
    // TIMESTAMP keeps both date and time in the column, not just the day.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    // Lazy: the Sucursal is loaded on first access, which needs the entity manager that loaded
    // this Plazo to still be open.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;

    // Also lazy, like modificaUid below. Both point at a Usuario row through its id column.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    
    
    // Returns a raw List whose elements are Plazo entities with activo equal to true. An
    // AppException from the transaction runner propagates to the caller.
    public static List listActive() throws AppException {
        // The lambda receives the entity manager that the runner provides and returns the query
        // result, which execute hands back as this method's value.
        return PSApp.transactionRunner.execute((entityManager) -> {
            return entityManager.createNamedQuery("Plazo.findAllActive").getResultList();
        });
    }
    
    
    
    public Plazo() {
    }

    // Builds an instance carrying only an id, with every other field null. Because equals and
    // hashCode use the id alone, it compares equal to a loaded Plazo with the same id.
    public Plazo(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public BigDecimal getPorcIva() {
        return porcIva;
    }

    public void setPorcIva(BigDecimal porcIva) {
        this.porcIva = porcIva;
    }

    public BigDecimal getPorcInteres() {
        return porcInteres;
    }

    public void setPorcInteres(BigDecimal porcInteres) {
        this.porcInteres = porcInteres;
    }

    public Integer getDiasDePlazo() {
        return diasDePlazo;
    }

    public void setDiasDePlazo(Integer diasDePlazo) {
        this.diasDePlazo = diasDePlazo;
    }

    public Integer getDiasParaComercializacion() {
        return diasParaComercializacion;
    }

    public void setDiasParaComercializacion(Integer diasParaComercializacion) {
        this.diasParaComercializacion = diasParaComercializacion;
    }

    public BigDecimal getValorComercial() {
        return valorComercial;
    }

    public void setValorComercial(BigDecimal valorComercial) {
        this.valorComercial = valorComercial;
    }

    public BigDecimal getPorcGastos() {
        return porcGastos;
    }

    public void setPorcGastos(BigDecimal porcGastos) {
        this.porcGastos = porcGastos;
    }

    public BigDecimal getGastos() {
        return gastos;
    }

    public void setGastos(BigDecimal gastos) {
        this.gastos = gastos;
    }

    public BigDecimal getPorcIvaGastos() {
        return porcIvaGastos;
    }

    public void setPorcIvaGastos(BigDecimal porcIvaGastos) {
        this.porcIvaGastos = porcIvaGastos;
    }

    public BigDecimal getPorcAlmacenaje() {
        return porcAlmacenaje;
    }

    public void setPorcAlmacenaje(BigDecimal porcAlmacenaje) {
        this.porcAlmacenaje = porcAlmacenaje;
    }

    public BigDecimal getAlmacenaje() {
        return almacenaje;
    }

    public void setAlmacenaje(BigDecimal almacenaje) {
        this.almacenaje = almacenaje;
    }

    public BigDecimal getPorcIvaAlmacenaje() {
        return porcIvaAlmacenaje;
    }

    public void setPorcIvaAlmacenaje(BigDecimal porcIvaAlmacenaje) {
        this.porcIvaAlmacenaje = porcIvaAlmacenaje;
    }

    public BigDecimal getPorcMoratorioDiario() {
        return porcMoratorioDiario;
    }

    public void setPorcMoratorioDiario(BigDecimal porcMoratorioDiario) {
        this.porcMoratorioDiario = porcMoratorioDiario;
    }

    public BigDecimal getMoratorioDiario() {
        return moratorioDiario;
    }

    public void setMoratorioDiario(BigDecimal moratorioDiario) {
        this.moratorioDiario = moratorioDiario;
    }

    public BigDecimal getCostoAnualTotal() {
        return costoAnualTotal;
    }

    public void setCostoAnualTotal(BigDecimal costoAnualTotal) {
        this.costoAnualTotal = costoAnualTotal;
    }

    public BigDecimal getCostoMensualTotal() {
        return costoMensualTotal;
    }

    public void setCostoMensualTotal(BigDecimal costoMensualTotal) {
        this.costoMensualTotal = costoMensualTotal;
    }

    public BigDecimal getCostoDiarioTotal() {
        return costoDiarioTotal;
    }

    public void setCostoDiarioTotal(BigDecimal costoDiarioTotal) {
        this.costoDiarioTotal = costoDiarioTotal;
    }

    public BigDecimal getTasaDeInteresAnual() {
        return tasaDeInteresAnual;
    }

    public void setTasaDeInteresAnual(BigDecimal tasaDeInteresAnual) {
        this.tasaDeInteresAnual = tasaDeInteresAnual;
    }

    public Boolean getActivo() {
        return activo;
    }

    // Changing this to anything but true removes the row from listActive results once the change
    // is stored.
    public void setActivo(Boolean activo) {
        this.activo = activo;
    }

    public Integer getId() {
        return id;
    }

    // Changing the id changes hashCode and equals, so an instance already held in a hash-based set
    // or map is no longer found under its new value.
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

    @Override
    public int hashCode() {
        // Uses the id alone, so every instance with a null id hashes to 0. For example, an id of 7
        // gives Integer.hashCode(7), which is 7.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Plazo)) {
            // instanceof is false for null, so equals(null) returns false here without a separate
            // check.
            return false;
        }
        Plazo other = (Plazo) object;
        // Fails only when exactly one id is null or the two ids differ. Two instances that both
        // have null ids pass this test and are equal, so new Plazo().equals(new Plazo()) returns
        // true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name alone, so the result is null when nombre is unset.
        return nombre;
    }
    

    // The getter and setter pairs for the commission fields follow the same plain pattern as the
    // others. Because the provider uses field access, it never calls them during loading or
    // saving.
    public BigDecimal getComisionPorcAlmacenaje() {
        return comisionPorcAlmacenaje;
    }

    public void setComisionPorcAlmacenaje(BigDecimal comisionPorcAlmacenaje) {
        this.comisionPorcAlmacenaje = comisionPorcAlmacenaje;
    }

    public BigDecimal getComisionAvaluo() {
        return comisionAvaluo;
    }

    public void setComisionAvaluo(BigDecimal comisionAvaluo) {
        this.comisionAvaluo = comisionAvaluo;
    }

    public BigDecimal getComisionPorcComercializacion() {
        return comisionPorcComercializacion;
    }

    public void setComisionPorcComercializacion(BigDecimal comisionPorcComercializacion) {
        this.comisionPorcComercializacion = comisionPorcComercializacion;
    }

    public BigDecimal getComisionReposicionDeContrato() {
        return comisionReposicionDeContrato;
    }

    public void setComisionReposicionDeContrato(BigDecimal comisionReposicionDeContrato) {
        this.comisionReposicionDeContrato = comisionReposicionDeContrato;
    }

    public BigDecimal getComisionPorcDesempenoExtemporaneo() {
        return comisionPorcDesempenoExtemporaneo;
    }

    public void setComisionPorcDesempenoExtemporaneo(BigDecimal comisionPorcDesempenoExtemporaneo) {
        this.comisionPorcDesempenoExtemporaneo = comisionPorcDesempenoExtemporaneo;
    }

    public BigDecimal getComisionAdministracion() {
        return comisionAdministracion;
    }

    public void setComisionAdministracion(BigDecimal comisionAdministracion) {
        this.comisionAdministracion = comisionAdministracion;
    }
    
}
