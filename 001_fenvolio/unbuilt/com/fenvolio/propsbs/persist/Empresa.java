/*
 * JPA entity for the single-table `empresa` record of settings: it maps each column to a field
 * with plain getters and setters, and identity is the integer id. Named JPQL queries look rows up
 * by one column each. Named native queries read the database clock, fetch the first row, and page
 * through rows by id range. The two static helpers run their queries inside
 * `AppConfig.transactionRunner.execute`, which hands the lambda an `EntityManager` and returns the
 * lambda's value to the caller. A few getters replace a null column with a default, so the
 * getter's result can differ from the stored field.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
 *  application Parameters
 */
@NamedQueries({
    // Each query filters on one mapped field with equality, so JPQL refers to field names rather
    // than column names. `findByNombre` instead compares upper-cased values with LIKE, so it
    // ignores case and only matches partially when the caller adds wildcards, e.g. `"%nor%"`.
    @NamedQuery(name = "Empresa.findAll", query = "SELECT e FROM Empresa e"),
    @NamedQuery(name = "Empresa.findByInteresMoratorio", query = "SELECT e FROM Empresa e WHERE e.interesMoratorio = :interesMoratorio"),
    @NamedQuery(name = "Empresa.findByToleranciaDePago", query = "SELECT e FROM Empresa e WHERE e.toleranciaDePago = :toleranciaDePago"),
    @NamedQuery(name = "Empresa.findByEngancheEnCredito", query = "SELECT e FROM Empresa e WHERE e.engancheEnCredito = :engancheEnCredito"),
    @NamedQuery(name = "Empresa.findByImpresionEnVenta", query = "SELECT e FROM Empresa e WHERE e.impresionEnVenta = :impresionEnVenta"),
    @NamedQuery(name = "Empresa.findByCargoApartado", query = "SELECT e FROM Empresa e WHERE e.cargoApartado = :cargoApartado"),
    @NamedQuery(name = "Empresa.findByCargoVenta", query = "SELECT e FROM Empresa e WHERE e.cargoVenta = :cargoVenta"),
    @NamedQuery(name = "Empresa.findByCargoDocumentoVencido", query = "SELECT e FROM Empresa e WHERE e.cargoDocumentoVencido = :cargoDocumentoVencido"),
    @NamedQuery(name = "Empresa.findByDiasNotaCredito", query = "SELECT e FROM Empresa e WHERE e.diasNotaCredito = :diasNotaCredito"),
    @NamedQuery(name = "Empresa.findByDiasDevolucion", query = "SELECT e FROM Empresa e WHERE e.diasDevolucion = :diasDevolucion"),
    @NamedQuery(name = "Empresa.findByDiasApartado", query = "SELECT e FROM Empresa e WHERE e.diasApartado = :diasApartado"),
    @NamedQuery(name = "Empresa.findById", query = "SELECT e FROM Empresa e WHERE e.id = :id"),
    @NamedQuery(name = "Empresa.findByEngancheEnApartado", query = "SELECT e FROM Empresa e WHERE e.engancheEnApartado = :engancheEnApartado"),
    @NamedQuery(name = "Empresa.findByImpresionEnApartado", query = "SELECT e FROM Empresa e WHERE e.impresionEnApartado = :impresionEnApartado"),
    @NamedQuery(name = "Empresa.findBySacarApartado", query = "SELECT e FROM Empresa e WHERE e.sacarApartado = :sacarApartado"),
    @NamedQuery(name = "Empresa.findByTipoDeListaDePrecio", query = "SELECT e FROM Empresa e WHERE e.tipoDeListaDePrecio = :tipoDeListaDePrecio"),
    @NamedQuery(name = "Empresa.findByPartesDelPagare", query = "SELECT e FROM Empresa e WHERE e.partesDelPagare = :partesDelPagare"),
    @NamedQuery(name = "Empresa.findByCopiasTraspaso", query = "SELECT e FROM Empresa e WHERE e.copiasTraspaso = :copiasTraspaso"),
    @NamedQuery(name = "Empresa.findByNombre", query = "SELECT e FROM Empresa e WHERE upper(e.nombre) like upper(:nombre)"),
    @NamedQuery(name = "Empresa.findByImprimirPagare", query = "SELECT e FROM Empresa e WHERE e.imprimirPagare = :imprimirPagare"),
    @NamedQuery(name = "Empresa.findByFecha", query = "SELECT e FROM Empresa e WHERE e.fecha = :fecha"),
    @NamedQuery(name = "Empresa.findByModificacion", query = "SELECT e FROM Empresa e WHERE e.modificacion = :modificacion")})
@NamedNativeQueries({
    // These run as plain SQL with positional `?` parameters. `ntSelectOne` and the clock queries
    // touch no table. `ntFirst` maps straight to this entity. The `tr*` queries map through the
    // result set mapping named `EmpresaRS`.
    @NamedNativeQuery(name = "Empresa.ntSelectOne", query = "select 1"),
    @NamedNativeQuery(name = "Empresa.currentDate", query = "select current_date"),
    @NamedNativeQuery(name = "Empresa.currentTimestamp", query = "select current_timestamp"),
    @NamedNativeQuery(name = "Empresa.ntFirst",  query =
    "  select * " +
    "  from empresa " +
    " limit 1 ", resultClass = Empresa.class),
    @NamedNativeQuery(name = "Empresa.trById",  query =
    "select * " +
    " from empresa where id = ? " , resultSetMapping = "EmpresaRS"),
    @NamedNativeQuery(name = "Empresa.trSync",  query =
    "  select * " +
    "  from empresa " +
    " where id > ? " +
    " order by id " +
    " limit ? " , resultSetMapping = "EmpresaRS"),
    @NamedNativeQuery(name = "Empresa.sumVersion",  query =
    "  select sum(version) " +
    "  from empresa " +
    " where id <= ? " +
    "   and id > ? "),
    @NamedNativeQuery(name = "Empresa.trUpdate",  query =
    "  select * from empresa " +
    " where id <= ? " +
    " order by id desc " +
    " limit ? " , resultSetMapping = "EmpresaRS"),})
@Entity
@Table(name = "empresa")
@XmlRootElement
public class Empresa implements Serializable {
    private static final long serialVersionUID = 1L;

    // Literal values matched against `tipoDeListaDePrecio`. `usesManualPriceList` compares exactly
    // and case-sensitively, so stored text must match these strings character for character.
    public static final String PRICE_TYPE_AVERAGE = "average";
    public static final String PRICE_TYPE_LAST_ENTRY = "last entry";
    public static final String PRICE_TYPE_FIRST_ENTRY = "first entry";
    public static final String PRICE_TYPE_MANUAL = "manual";

    
    // Exact string literals; any comparison against a stored value with `String.equals` is
    // case-sensitive.
    public static final String PRINT_MODE_TICKET  = "ticket";
    public static final String PRINT_MODE_LETTER  = "letter";
    public static final String PRINT_MODE_ASK  = "ask";
    
    
    public static final String IWILL_PAY_ONE   = "one";
    public static final String IWILL_PAY_FOUR   = "four";
    
    
    public static final String ASSISTANCE_SUNDAY_T0_SATURDAY   = "sunday to saturday";
    public static final String ASSISTANCE_MONDAY_TO_SUNDAY   = "monday to sunday";
    
    
    // `optional = false` marks the column as non-null for the provider. Being a primitive, the
    // field starts as false on a new instance, whereas a Boolean would start as null.
    @Basic(optional = false)
    @Column(name = "generar_orden_reparto")
    private boolean generarOrdenReparto;
    @Column(name = "interes_moratorio")
    private BigDecimal interesMoratorio;
    @Basic(optional = false)
    @Column(name = "tolerancia_de_pago")
    private int toleranciaDePago;
    @Column(name = "enganche_en_credito")
    private BigDecimal engancheEnCredito;
    @Basic(optional = false)
    @Column(name = "impresion_en_venta")
    private String impresionEnVenta;
    // The field name differs from its column `generar_plan_financiamiento`. JPQL and the getter
    // and setter use `generaPlanFinanciamiento`, while native SQL uses the column name.
    @Basic(optional = false)
    @Column(name = "generar_plan_financiamiento")
    private boolean generaPlanFinanciamiento;
    @Column(name = "cargo_apartado")
    private BigDecimal cargoApartado;
    @Column(name = "cargo_venta")
    private BigDecimal cargoVenta;
    @Column(name = "cargo_documento_vencido")
    private BigDecimal cargoDocumentoVencido;
    @Column(name = "dias_nota_credito")
    private Integer diasNotaCredito;
    @Column(name = "dias_devolucion")
    private Integer diasDevolucion;
    @Column(name = "dias_cancelar_venta")
    private Integer diasCancelarVenta;
    @Column(name = "dias_apartado")
    private Integer diasApartado;
    // The provider assigns the id when the entity is persisted, so it is null on instances built
    // with the no-arg constructor until then. `equals` and `hashCode` depend on it.
    @SequenceGenerator(name = "empresa_seq",
           sequenceName = "empresa_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "empresa_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Primitive int without `optional = false`: a new instance holds 0 until set.
    @Column(name = "decimales_precio")
    private int decimalesPrecio;
    @Column(name = "enganche_en_apartado")
    private BigDecimal engancheEnApartado;
    @Basic(optional = false)
    @Column(name = "impresion_en_apartado")
    private String impresionEnApartado;
    @Column(name = "sacar_apartado")
    private BigDecimal sacarApartado;
    @Basic(optional = false)
    @Column(name = "tipo_de_lista_de_precio")
    private String tipoDeListaDePrecio;
    @Basic(optional = false)
    @Column(name = "partes_del_pagare")
    private String partesDelPagare;
    @Basic(optional = false)
    @Column(name = "imprimir_plan_financiamiento")
    private boolean imprimirPlanFinanciamiento;
    @Basic(optional = false)
    @Column(name = "copias_traspaso")
    private int copiasTraspaso;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @Basic(optional = false)
    @Column(name = "imprimir_pagare")
    private boolean imprimirPagare;
    // TIMESTAMP keeps both date and time, unlike `fechaContrato` below, which is mapped as DATE
    // and keeps only the calendar day.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Lazy many-to-one: the `Usuario` row is loaded when first accessed rather than with this
    // entity, so that access may need the persistence context still open.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch= FetchType.LAZY )
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch= FetchType.LAZY )
    private Usuario modificaUid;
    // From here on, most settings use wrapper types and may be null. Their getters return the raw
    // value unless a getter states a default.
    @Column(name = "respaldo_automatico")
    private Boolean respaldoAutomatico;
    @Column(name = "direccion_respaldo")
    private String direccionRespaldo;
    @Column(name = "producto_seleccionar_categoria")
    private Boolean productoSeleccionarCategoria;
    @Column(name = "apartado_enganche_obligatorio")
    private Boolean apartadoEngancheObligatorio;
    @Column(name = "alerta_cliente_no_compra")
    private Integer alertaClienteNoCompra;
    @Column(name = "copias_traspaso_a_ruta")
    private Integer copiasTraspasoARuta;
    
    @Column(name = "fecha_contrato")
    @Temporal(TemporalType.DATE)
    private Date fechaContrato;
    @Column(name = "numero_contrato")
    private String numeroContrato;
    @Column(name = "numero_refrendos")
    private Integer numeroRefrendos;
    @Column(name = "nuevo_documento_modificar_fecha")
    private Boolean nuevoDocumentoModificarFecha;
    @Column(name = "nuevo_documento_modificar_folio")
    private Boolean nuevoDocumentoModificarFolio;
    @Column(name = "cancelacion_usuario_cancela")
    private Boolean cancelacionUsuarioCancela;
    @Column(name = "generar_comanda")
    
    private Boolean generarComanda;
    @Column(name = "asistencia_tipo_semana")
    
    private String asistenciaTipoSemana;
    @Column(name = "impresion_en_pedido")
    private String impresionEnPedido;
    @Column(name = "interfaz_solo_mayusculas")
    private Boolean interfazSoloMayusculas;
    @Column(name = "decimales_cantidad")
    private int decimalesCantidad;
    @Column(name = "impresion_en_cotizacion")
    private String impresionEnCotizacion;

    // Returns the first row that `ntFirst` yields, or null when the table is empty. The query runs
    // twice: `getResultList` checks for emptiness, then `getSingleResult` fetches the row. `LIMIT
    // 1` keeps the second call from finding more than one row.
    public static Empresa findFirst() throws AppException{
        return AppConfig.transactionRunner.execute(em->{
            Query q = em.createNamedQuery("Empresa.ntFirst");
            if (!q.getResultList().isEmpty()) {
                return (Empresa)q.getSingleResult();
            }
            return null;
        });
    }

    // Reads the time from the database server rather than the local JVM clock, so values agree
    // across clients that share the database. The JDBC timestamp result is a `java.util.Date`
    // subclass, which makes the cast valid. The empty-list branch returns null.
    public static Date fetchServerTime() throws AppException{
        return AppConfig.transactionRunner.execute(em->{
            Query q = em.createNamedQuery("Empresa.currentTimestamp");
            if (!q.getResultList().isEmpty()) {
                return (Date)q.getSingleResult();
            }
            return null;
        });
    }

    // JPA needs a no-arg constructor to instantiate loaded rows; fields stay at their Java
    // defaults until the provider fills them.
    public Empresa() {
    }

    // Sets only the id, e.g. to build a reference or an equality probe. Every other field stays at
    // its Java default.
    public Empresa(Integer id) {
        this.id = id;
    }

    // Fills every column marked `optional = false` plus `decimalesPrecio`. Wrapper-typed settings
    // stay null, so `usesManualPriceList` works only after `tipoDeListaDePrecio` is given a
    // non-null value.
    public Empresa(Integer id, boolean generarOrdenReparto, int toleranciaDePago,
        String impresionEnVenta, boolean generaPlanFinanciamiento, 
        int decimalesPrecio,
        String impresionEnApartado, String tipoDeListaDePrecio, String partesDelPagare,
        boolean imprimirPlanFinanciamiento, int copiasTraspaso, String nombre, boolean imprimirPagare) {
        this.id = id;
        this.generarOrdenReparto = generarOrdenReparto;
        this.toleranciaDePago = toleranciaDePago;
        this.impresionEnVenta = impresionEnVenta;
        this.generaPlanFinanciamiento = generaPlanFinanciamiento;
        this.decimalesPrecio = decimalesPrecio;
        this.impresionEnApartado = impresionEnApartado;
        this.tipoDeListaDePrecio = tipoDeListaDePrecio;
        this.partesDelPagare = partesDelPagare;
        this.imprimirPlanFinanciamiento = imprimirPlanFinanciamiento;
        this.copiasTraspaso = copiasTraspaso;
        this.nombre = nombre;
        this.imprimirPagare = imprimirPagare;
    }

    public boolean getGenerarOrdenReparto() {
        return generarOrdenReparto;
    }

    public void setGenerarOrdenReparto(boolean generarOrdenReparto) {
        this.generarOrdenReparto = generarOrdenReparto;
    }

    public BigDecimal getInteresMoratorio() {
        return interesMoratorio;
    }

    public void setInteresMoratorio(BigDecimal interesMoratorio) {
        this.interesMoratorio = interesMoratorio;
    }

    public int getToleranciaDePago() {
        return toleranciaDePago;
    }

    public void setToleranciaDePago(int toleranciaDePago) {
        this.toleranciaDePago = toleranciaDePago;
    }

    public BigDecimal getEngancheEnCredito() {
      return engancheEnCredito;
    }

    public void setEngancheEnCredito(BigDecimal engancheEnCredito) {
        this.engancheEnCredito = engancheEnCredito;
    }

    public String getImpresionEnVenta() {
        return impresionEnVenta;
    }

    public void setImpresionEnVenta(String impresionEnVenta) {
        this.impresionEnVenta = impresionEnVenta;
    }

    public boolean getGeneraPlanFinanciamiento() {
        return generaPlanFinanciamiento;
    }

    public void setGeneraPlanFinanciamiento(boolean generaPlanFinanciamiento) {
        this.generaPlanFinanciamiento = generaPlanFinanciamiento;
    }

    public BigDecimal getCargoApartado() {
        return cargoApartado;
    }

    public void setCargoApartado(BigDecimal cargoApartado) {
        this.cargoApartado = cargoApartado;
    }

    public BigDecimal getCargoVenta() {
        return cargoVenta;
    }

    public void setCargoVenta(BigDecimal cargoVenta) {
        this.cargoVenta = cargoVenta;
    }

    public BigDecimal getCargoDocumentoVencido() {
        return cargoDocumentoVencido;
    }

    public void setCargoDocumentoVencido(BigDecimal cargoDocumentoVencido) {
        this.cargoDocumentoVencido = cargoDocumentoVencido;
    }

    public Integer getDiasNotaCredito() {
        return diasNotaCredito;
    }

    public void setDiasNotaCredito(Integer diasNotaCredito) {
        this.diasNotaCredito = diasNotaCredito;
    }

    public Integer getDiasDevolucion() {
        return diasDevolucion;
    }

    public void setDiasDevolucion(Integer diasDevolucion) {
        this.diasDevolucion = diasDevolucion;
    }

    public Integer getDiasCancelarVenta() {
        return diasCancelarVenta;
    }

    public void setDiasCancelarVenta(Integer diasCancelarVenta) {
        this.diasCancelarVenta = diasCancelarVenta;
    }

    // A null `diasApartado` is reported as 0, so callers never see null here, while the stored
    // field keeps null until `setDiasApartado` gives it a value.
    public Integer getDiasApartado() {
        if (diasApartado == null) return 0;
        return diasApartado;
    }

    public void setDiasApartado(Integer diasApartado) {
        this.diasApartado = diasApartado;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getDecimalesPrecio() {
        return decimalesPrecio;
    }

    public void setDecimalesPrecio(int decimalesPrecio) {
        this.decimalesPrecio = decimalesPrecio;
    }

    public BigDecimal getEngancheEnApartado() {
        return engancheEnApartado;
    }

    public void setEngancheEnApartado(BigDecimal engancheEnApartado) {
        this.engancheEnApartado = engancheEnApartado;
    }

    public String getImpresionEnApartado() {
        return impresionEnApartado;
    }

    public void setImpresionEnApartado(String impresionEnApartado) {
        this.impresionEnApartado = impresionEnApartado;
    }

    public BigDecimal getSacarApartado() {
        return sacarApartado;
    }

    public void setSacarApartado(BigDecimal sacarApartado) {
        this.sacarApartado = sacarApartado;
    }

    public String getTipoDeListaDePrecio() {
        return tipoDeListaDePrecio;
    }

    public void setTipoDeListaDePrecio(String tipoDeListaDePrecio) {
        this.tipoDeListaDePrecio = tipoDeListaDePrecio;
    }

    public String getPartesDelPagare() {
        return partesDelPagare;
    }

    public void setPartesDelPagare(String partesDelPagare) {
        this.partesDelPagare = partesDelPagare;
    }

    public boolean getImprimirPlanFinanciamiento() {
        return imprimirPlanFinanciamiento;
    }

    public void setImprimirPlanFinanciamiento(boolean imprimirPlanFinanciamiento) {
        this.imprimirPlanFinanciamiento = imprimirPlanFinanciamiento;
    }

    public int getCopiasTraspaso() {
        return copiasTraspaso;
    }

    public void setCopiasTraspaso(int copiasTraspaso) {
        this.copiasTraspaso = copiasTraspaso;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean getImprimirPagare() {
        return imprimirPagare;
    }

    public void setImprimirPagare(boolean imprimirPagare) {
        this.imprimirPagare = imprimirPagare;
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

    // Uses only the id: `Integer.hashCode` is the value itself, so id 7 hashes to 7. Every
    // instance without an id hashes to 0, and the hash changes once persisting assigns an id,
    // which moves the object in any hash set that already holds it.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Empresa)) {
            return false;
        }
        Empresa other = (Empresa) object;
        // Two instances are unequal when exactly one id is null or the ids differ. When both ids
        // are null, neither condition holds and they compare equal. The `instanceof` check also
        // accepts subclasses of `Empresa`.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The class name is written out as a literal, so the output keeps this name even if the
        // class is renamed.
        return "com.fenvolio.propsbs.persist.Empresa[ id=" + id + " ]";
    }

    
    /**
     * Whether the price list type is manual.
     */
    public boolean usesManualPriceList(){
        // Calls `equals` on the field itself, so a null `tipoDeListaDePrecio` raises
        // `NullPointerException`. The match is exact, e.g. `"Manual"` gives false.
        return tipoDeListaDePrecio.equals(PRICE_TYPE_MANUAL);
    }

    public Boolean getRespaldoAutomatico() {
        return respaldoAutomatico;
    }

    public void setRespaldoAutomatico(Boolean respaldoAutomatico) {
        this.respaldoAutomatico = respaldoAutomatico;
    }

    public String getDireccionRespaldo() {
        return direccionRespaldo;
    }

    public void setDireccionRespaldo(String direccionRespaldo) {
        this.direccionRespaldo = direccionRespaldo;
    }

    public Boolean getProductoSeleccionarCategoria() {
        return productoSeleccionarCategoria;
    }

    public void setProductoSeleccionarCategoria(Boolean productoSeleccionarCategoria) {
        this.productoSeleccionarCategoria = productoSeleccionarCategoria;
    }

    public Boolean getApartadoEngancheObligatorio() {
        return apartadoEngancheObligatorio;
    }

    public void setApartadoEngancheObligatorio(Boolean apartadoEngancheObligatorio) {
        this.apartadoEngancheObligatorio = apartadoEngancheObligatorio;
    }

    public Integer getAlertaClienteNoCompra() {
        return alertaClienteNoCompra;
    }

    public void setAlertaClienteNoCompra(Integer alertaClienteNoCompra) {
        this.alertaClienteNoCompra = alertaClienteNoCompra;
    }

    public Integer getCopiasTraspasoARuta() {
        return copiasTraspasoARuta;
    }

    public void setCopiasTraspasoARuta(Integer copiasTraspasoARuta) {
        this.copiasTraspasoARuta = copiasTraspasoARuta;
    }

    public Date getFechaContrato() {
        return fechaContrato;
    }

    public void setFechaContrato(Date fechaContrato) {
        this.fechaContrato = fechaContrato;
    }

    public String getNumeroContrato() {
        return numeroContrato;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    public Integer getNumeroRefrendos() {
        return numeroRefrendos;
    }

    public void setNumeroRefrendos(Integer numeroRefrendos) {
        this.numeroRefrendos = numeroRefrendos;
    }

    // A null column reads as false here, so callers can unbox the result without a null check.
    public Boolean getNuevoDocumentoModificarFecha() {
        if (nuevoDocumentoModificarFecha == null) {
            return false;
        }
        
        return nuevoDocumentoModificarFecha;
    }

    public void setNuevoDocumentoModificarFecha(Boolean nuevoDocumentoModificarFecha) {
        this.nuevoDocumentoModificarFecha = nuevoDocumentoModificarFecha;
    }

    // Same null-to-false default as the date flag above.
    public Boolean getNuevoDocumentoModificarFolio() {
        if (nuevoDocumentoModificarFolio == null) {
            return false;
        }
        return nuevoDocumentoModificarFolio;
    }

    public void setNuevoDocumentoModificarFolio(Boolean nuevoDocumentoModificarFolio) {
        this.nuevoDocumentoModificarFolio = nuevoDocumentoModificarFolio;
    }

    public Boolean getCancelacionUsuarioCancela() {
        return cancelacionUsuarioCancela;
    }

    public void setCancelacionUsuarioCancela(Boolean cancelacionUsuarioCancela) {
        this.cancelacionUsuarioCancela = cancelacionUsuarioCancela;
    }

    // No default: returns null when the column is null, so callers that unbox it must check first.
    public Boolean getGenerarComanda() {
        return generarComanda;
    }

    public void setGenerarComanda(Boolean generarComanda) {
        this.generarComanda = generarComanda;
    }

    public String getAsistenciaTipoSemana() {
        return asistenciaTipoSemana;
    }

    public void setAsistenciaTipoSemana(String asistenciaTipoSemana) {
        this.asistenciaTipoSemana = asistenciaTipoSemana;
    }

    public String getImpresionEnPedido() {
        return impresionEnPedido;
    }

    public void setImpresionEnPedido(String impresionEnPedido) {
        this.impresionEnPedido = impresionEnPedido;
    }

    public Boolean getInterfazSoloMayusculas() {
        return interfazSoloMayusculas;
    }

    public void setInterfazSoloMayusculas(Boolean interfazSoloMayusculas) {
        this.interfazSoloMayusculas = interfazSoloMayusculas;
    }

    // Primitive like `decimalesPrecio`, so it reads 0 on a new instance until set.
    public int getDecimalesCantidad() {
        return decimalesCantidad;
    }

    public void setDecimalesCantidad(int decimalesCantidad) {
        this.decimalesCantidad = decimalesCantidad;
    }

    public String getImpresionEnCotizacion() {
        return impresionEnCotizacion;
    }

    public void setImpresionEnCotizacion(String impresionEnCotizacion) {
        this.impresionEnCotizacion = impresionEnCotizacion;
    }

}
