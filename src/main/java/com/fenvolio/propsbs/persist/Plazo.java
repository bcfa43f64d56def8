/*
 * Maps table plazo to a JPA entity holding a term's settings: nombre, an estatus flag, BigDecimal
 * porc_* percentage and amount columns, day counts, commission columns and a block of payment-term
 * values. No arithmetic happens here; every value is stored and returned as set. findAllActive
 * reads the rows with estatus true through a callback run by TransactionRunner.defaultTemplate,
 * and the named queries give lookups that filter on a single column or on a name pattern. An
 * @Version column guards concurrent updates, and equality rests only on the sequence-generated id.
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
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * XmlRootElement lets JAXB marshal the entity as a root element in addition to its JPA mapping to
 * plazo.
 */
@Entity
@Table(name = "plazo")
@XmlRootElement
@NamedQueries({
    // Most queries filter on one field through a named parameter of the same name;
    // findByNombreLike is the exception described next to it.
    @NamedQuery(name = "Plazo.findAll", query = "SELECT p FROM Plazo p"),
    @NamedQuery(name = "Plazo.findAllActive", query = "SELECT p FROM Plazo p WHERE p.estatus = true"),
    @NamedQuery(name = "Plazo.findByNombreLike", 
            query = "  SELECT p "
                 + "  FROM Plazo p " 
                 + " WHERE upper(p.nombre) like upper(:nombre) " 
                 + "   AND (p.estatus = :estatus or p.estatus = :estatus2)"
                 + "  ORDER BY p.nombre"
    ),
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
    @NamedQuery(name = "Plazo.findByEstatus", query = "SELECT p FROM Plazo p WHERE p.estatus = :estatus"),
    @NamedQuery(name = "Plazo.findByVersion", query = "SELECT p FROM Plazo p WHERE p.version = :version"),
    @NamedQuery(name = "Plazo.findById", query = "SELECT p FROM Plazo p WHERE p.id = :id"),
    @NamedQuery(name = "Plazo.findByFecha", query = "SELECT p FROM Plazo p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "Plazo.findByModificacion", query = "SELECT p FROM Plazo p WHERE p.modificacion = :modificacion")})

public class Plazo implements Serializable {
   
    // The lambda is cast to EntityManagerCallback so execute receives it as that callback type;
    // the resulting raw List holds Plazo entities, and DataAccessException is declared for
    // failures surfacing from the runner.
    public static List findAllActive() throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute( 
                (EntityManagerCallback) (EntityManager em) -> {
                  // Matches only estatus = true, so rows whose estatus is false or null are left
                  // out.
                  return em.createNamedQuery("Plazo.findAllActive").getResultList();
                } );
    }
    
    private static final long serialVersionUID = 1L;
    // Unlike PlanPagoDet, these mapped columns carry no optional=false, so every one of them
    // accepts null.
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Column(name = "porc_interes")
    private BigDecimal porcInteres;
    // Integer rather than int, so an unset day count stays null instead of reading as 0.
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

    // The six commission columns follow the same nullable BigDecimal pattern and are reached only
    // through the getters and setters near the end of the class.
    @Column(name = "comision_porc_almacenaje"              )
    private BigDecimal comisionPorcAlmacenaje;

    @Column(name = "comision_avaluo"                       )
    private BigDecimal comisionAvaluo;

    @Column(name = "comision_porc_comercializacion"        )
    private BigDecimal comisionPorcComercializacion;

    @Column(name = "comision_reposicion_de_contrato"       )
    private BigDecimal comisionReposicionDeContrato;

    @Column(name = "comision_porc_desempeno_extemporaneo"  )
    private BigDecimal comisionPorcDesempenoExtemporaneo;

    @Column(name = "comision_administracion"               )
    private BigDecimal comisionAdministracion;
    
    // Boolean wrapper with three states; findAllActive treats only true as active, and
    // findByNombreLike needs the caller to bind the wanted values explicitly.
    @Column(name = "estatus")
    private Boolean estatus;
    // JPA optimistic locking: the provider raises this number on every update and rejects an
    // update whose version no longer matches the stored one. A primitive long starts at 0 on new
    // instances.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    // With allocationSize 1 each insert takes one value from plazo_seq, so ids follow the database
    // sequence one to one.
    @SequenceGenerator(name="plazo_seq",sequenceName="plazo_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE,generator="plazo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fecha and modificacion keep date and time; the entity never sets them itself.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Lazy and optional: sucursalId may be null, and the Sucursal loads on first access while the
    // persistence context is open.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // The creating and modifying Usuario references are optional and lazy, so either may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Customer payment term (balance.ClientEditor.savePaymentTerm): collection, first payment,
    // number of payments, deferral, nine term/discount pairs and final amount.
    @Column(name = "cobranza_real")
    private BigDecimal cobranzaReal;
    // From here to importe_final the payment-term columns are reachable in this class only through
    // their setters.
    @Column(name = "pago_inicial")
    private BigDecimal pagoInicial;
    @Column(name = "numero_pagos")
    private Integer numeroPagos;
    // Integer like numero_pagos, so either can be left null when no value is given.
    @Column(name = "diferimiento")
    private Integer diferimiento;
    // Each plazoN pairs with descuentoN of the same number, for nine pairs in all, each side
    // nullable on its own.
    @Column(name = "plazo1")
    private BigDecimal plazo1;
    @Column(name = "descuento1")
    private BigDecimal descuento1;
    @Column(name = "plazo2")
    private BigDecimal plazo2;
    @Column(name = "descuento2")
    private BigDecimal descuento2;
    @Column(name = "plazo3")
    private BigDecimal plazo3;
    @Column(name = "descuento3")
    private BigDecimal descuento3;
    @Column(name = "plazo4")
    private BigDecimal plazo4;
    @Column(name = "descuento4")
    private BigDecimal descuento4;
    @Column(name = "plazo5")
    private BigDecimal plazo5;
    @Column(name = "descuento5")
    private BigDecimal descuento5;
    @Column(name = "plazo6")
    private BigDecimal plazo6;
    @Column(name = "descuento6")
    private BigDecimal descuento6;
    @Column(name = "plazo7")
    private BigDecimal plazo7;
    @Column(name = "descuento7")
    private BigDecimal descuento7;
    @Column(name = "plazo8")
    private BigDecimal plazo8;
    @Column(name = "descuento8")
    private BigDecimal descuento8;
    // The ninth and last pair; no tenth column exists, so any further pair would need new columns
    // and mappings.
    @Column(name = "plazo9")
    private BigDecimal plazo9;
    @Column(name = "descuento9")
    private BigDecimal descuento9;
    // Stored as given; the class does not derive it from the pairs or the other payment-term
    // values.
    @Column(name = "importe_final")
    private BigDecimal importeFinal;

    public Plazo() {
    }

    // Builds a reference holding only its key; version stays 0 and estatus null.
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

    // Returns the wrapper as stored, so callers unboxing it to boolean must handle null.
    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }

    public Integer getId() {
        return id;
    }

    // Replacing the id changes the result of equals and hashCode for this instance.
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

    // Follows equals: 0 while id is null, the id's own hash once assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids only, so two loads of the same row are equal even when their other fields or
    // versions differ.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Plazo)) {
            return false;
        }
        Plazo other = (Plazo) object;
        // Fails only when exactly one id is null or both are set and differ; two unsaved instances
        // with null ids fall through and count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Returns nombre alone, so the string form is null when no name is set and two rows with the
    // same name print alike.
    @Override
    public String toString() { return this.nombre; }

    // The commission accessors only read and write their fields; no rate or amount is checked or
    // derived here.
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

    // The payment-term setters store their arguments unchanged, null included, with no check on
    // ranges or on how the values relate.
    public void setCobranzaReal(BigDecimal cobranzaReal) {
        this.cobranzaReal = cobranzaReal;
    }

    public void setPagoInicial(BigDecimal pagoInicial) {
        this.pagoInicial = pagoInicial;
    }

    // Takes the wrapper type, so null is stored as given and unboxing is left to whoever reads the
    // field.
    public void setNumeroPagos(Integer numeroPagos) {
        this.numeroPagos = numeroPagos;
    }

    public void setDiferimiento(Integer diferimiento) {
        this.diferimiento = diferimiento;
    }

    // Every plazoN and descuentoN setter writes only its own numbered field, so filling a pair
    // takes two calls.
    public void setPlazo1(BigDecimal plazo1) {
        this.plazo1 = plazo1;
    }

    public void setDescuento1(BigDecimal descuento1) {
        this.descuento1 = descuento1;
    }

    public void setPlazo2(BigDecimal plazo2) {
        this.plazo2 = plazo2;
    }

    public void setDescuento2(BigDecimal descuento2) {
        this.descuento2 = descuento2;
    }

    public void setPlazo3(BigDecimal plazo3) {
        this.plazo3 = plazo3;
    }

    public void setDescuento3(BigDecimal descuento3) {
        this.descuento3 = descuento3;
    }

    public void setPlazo4(BigDecimal plazo4) {
        this.plazo4 = plazo4;
    }

    public void setDescuento4(BigDecimal descuento4) {
        this.descuento4 = descuento4;
    }

    public void setPlazo5(BigDecimal plazo5) {
        this.plazo5 = plazo5;
    }

    public void setDescuento5(BigDecimal descuento5) {
        this.descuento5 = descuento5;
    }

    public void setPlazo6(BigDecimal plazo6) {
        this.plazo6 = plazo6;
    }

    public void setDescuento6(BigDecimal descuento6) {
        this.descuento6 = descuento6;
    }

    public void setPlazo7(BigDecimal plazo7) {
        this.plazo7 = plazo7;
    }

    public void setDescuento7(BigDecimal descuento7) {
        this.descuento7 = descuento7;
    }

    public void setPlazo8(BigDecimal plazo8) {
        this.plazo8 = plazo8;
    }

    public void setDescuento8(BigDecimal descuento8) {
        this.descuento8 = descuento8;
    }

    public void setPlazo9(BigDecimal plazo9) {
        this.plazo9 = plazo9;
    }

    public void setDescuento9(BigDecimal descuento9) {
        this.descuento9 = descuento9;
    }

    // Last setter of the payment-term block; the value goes to importe_final as passed, without
    // rounding or scaling.
    public void setImporteFinal(BigDecimal importeFinal) {
        this.importeFinal = importeFinal;
    }
}
