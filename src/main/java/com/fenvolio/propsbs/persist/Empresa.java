/*
 * Maps rows of the empresa table to a JPA entity holding company-wide settings: charges, interest,
 * day counts, print modes, backup paths, copy counts and creation and modification audit fields.
 * Static helpers run native named queries through TransactionRunner.defaultTemplate to fetch the
 * first row and read the database server's current date and timestamp. Each JPQL named query
 * except findAll filters on one field, while the native queries page rows by id and sum a version
 * column over an id range using positional parameters. Equality and hashing depend only on id, so
 * an instance's hash changes when it receives its sequence-generated id on insert.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "empresa")
@XmlRootElement
@NamedQueries({
    // findByNombre is the only query that does not use plain equality: both sides are upper-cased
    // and compared with like, so the caller supplies the wildcards, and passing "%sur%" matches a
    // nombre of "Del Sur". The other parameterized queries use =, and a null parameter matches no
    // row under SQL null rules.
    @NamedQuery(name = "Empresa.findAll", query = "SELECT e FROM Empresa e")
    , @NamedQuery(name = "Empresa.findByInteresMoratorio", query = "SELECT e FROM Empresa e WHERE e.interesMoratorio = :interesMoratorio")
    , @NamedQuery(name = "Empresa.findByToleranciaDePago", query = "SELECT e FROM Empresa e WHERE e.toleranciaDePago = :toleranciaDePago")
    , @NamedQuery(name = "Empresa.findByEngancheEnCredito", query = "SELECT e FROM Empresa e WHERE e.engancheEnCredito = :engancheEnCredito")
    , @NamedQuery(name = "Empresa.findByImpresionEnVenta", query = "SELECT e FROM Empresa e WHERE e.impresionEnVenta = :impresionEnVenta")
    , @NamedQuery(name = "Empresa.findByCargoApartado", query = "SELECT e FROM Empresa e WHERE e.cargoApartado = :cargoApartado")
    , @NamedQuery(name = "Empresa.findByCargoVenta", query = "SELECT e FROM Empresa e WHERE e.cargoVenta = :cargoVenta")
    , @NamedQuery(name = "Empresa.findByCargoDocumentoVencido", query = "SELECT e FROM Empresa e WHERE e.cargoDocumentoVencido = :cargoDocumentoVencido")
    , @NamedQuery(name = "Empresa.findByDiasDevolucion", query = "SELECT e FROM Empresa e WHERE e.diasDevolucion = :diasDevolucion")
    , @NamedQuery(name = "Empresa.findByDiasApartado", query = "SELECT e FROM Empresa e WHERE e.diasApartado = :diasApartado")
    , @NamedQuery(name = "Empresa.findById", query = "SELECT e FROM Empresa e WHERE e.id = :id")
    , @NamedQuery(name = "Empresa.findByEngancheEnApartado", query = "SELECT e FROM Empresa e WHERE e.engancheEnApartado = :engancheEnApartado")
    , @NamedQuery(name = "Empresa.findByImpresionEnApartado", query = "SELECT e FROM Empresa e WHERE e.impresionEnApartado = :impresionEnApartado")
    , @NamedQuery(name = "Empresa.findBySacarApartado", query = "SELECT e FROM Empresa e WHERE e.sacarApartado = :sacarApartado")
    , @NamedQuery(name = "Empresa.findByTipoDeListaDePrecio", query = "SELECT e FROM Empresa e WHERE e.tipoDeListaDePrecio = :tipoDeListaDePrecio")
    , @NamedQuery(name = "Empresa.findByPartesDelPagare", query = "SELECT e FROM Empresa e WHERE e.partesDelPagare = :partesDelPagare")
    , @NamedQuery(name = "Empresa.findByCopiasTraspaso", query = "SELECT e FROM Empresa e WHERE e.copiasTraspaso = :copiasTraspaso")
    , @NamedQuery(name = "Empresa.findByNombre", query = "SELECT e FROM Empresa e WHERE upper(e.nombre) like upper(:nombre)")
    , @NamedQuery(name = "Empresa.findByImprimirPagare", query = "SELECT e FROM Empresa e WHERE e.imprimirPagare = :imprimirPagare")
    , @NamedQuery(name = "Empresa.findByFecha", query = "SELECT e FROM Empresa e WHERE e.fecha = :fecha")
    , @NamedQuery(name = "Empresa.findByModificacion", query = "SELECT e FROM Empresa e WHERE e.modificacion = :modificacion")
})
@NamedNativeQueries({
	// Native queries bind positional ? parameters in order, and ntFirst has no order by, so the
	// database picks its row. With 100 and 50, trSync returns up to 50 rows from id 101 upward in
	// ascending order, and the next call passes the last id seen. sumVersion takes the upper bound
	// first: 200 and 100 sum version over ids 101 through 200, and SQL sum gives null when no row
	// falls in that range. trUpdate walks backward, returning ids at or below its first parameter,
	// highest first, capped at the second.
	@NamedNativeQuery(name="Empresa.ntSelectOne",		query="select 1"),
	@NamedNativeQuery(name = "Empresa.currentDate",			query = "select current_date"),
	@NamedNativeQuery(name = "Empresa.currentTimestamp",	query = "select current_timestamp"),
	@NamedNativeQuery(name = "Empresa.ntFirst", 		query = "  select *   from empresa  limit 1 ",
	resultClass = Empresa.class),
	@NamedNativeQuery(name = "Empresa.trById", 			query = "select *  from empresa where id = ? ",
												resultSetMapping = "EmpresaRS"),
	@NamedNativeQuery(name = "Empresa.trSync",			query = "  select *   from empresa  where id > ?  order by id  limit ? ",
												resultSetMapping = "EmpresaRS"),
	@NamedNativeQuery(name = "Empresa.sumVersion",		query = "  select sum(version)   from empresa  where id <= ?  "
																  + "  and id > ? "),
	@NamedNativeQuery(name = "Empresa.trUpdate",		query = "  select * from empresa  where id <= ?  order by id desc  limit ? ",
												resultSetMapping = "EmpresaRS"),
})

public class Empresa implements Serializable {
	
	// Fixed value so serialized instances stay readable across builds while the field layout
	// remains compatible.
	private static final long serialVersionUID = 1L;

	// First row of the empresa table, or null when the table is empty
	public static Empresa findFirst() throws DataAccessException {
		// The result list is checked first because getSingleResult throws NoResultException on an
		// empty table; with limit 1 the following call can only return that single row.
		return TransactionRunner.defaultTemplate.execute(s -> {
			Query query = s.createNamedQuery("Empresa.ntFirst");
			if (!query.getResultList().isEmpty()) {
				return (Empresa) query.getSingleResult();
			}
			return null;
		});
	}
	
	// Current timestamp as reported by the database server
	public static Date currentTimestamp() throws DataAccessException {
		// Same empty-check pattern as findFirst, although select current_timestamp always yields
		// one row; the cast throws ClassCastException unless the driver returns a java.util.Date
		// or a subclass such as java.sql.Timestamp.
		return TransactionRunner.defaultTemplate.execute(s ->  {
			Query query = s.createNamedQuery("Empresa.currentTimestamp");
			if (!query.getResultList().isEmpty()) {
				return (Date) query.getSingleResult();
			}
			return null;
		});
	}
	
	// Current date as reported by the database server
	public static Date currentDate() throws DataAccessException {
		// The value comes from the database server, so it can differ from the application host's
		// clock when the two run in different time zones; a java.sql.Date passes the cast because
		// it extends java.util.Date.
		return TransactionRunner.defaultTemplate.execute(s ->  {
			Query query = s.createNamedQuery("Empresa.currentDate");
			if (!query.getResultList().isEmpty()) {
				return (Date) query.getSingleResult();
			}
			return null;
		});
	}
	
	// isManualPriceList compares tipoDeListaDePrecio against PRICE_TYPE_MANUAL with equals, so
	// case and spacing must match exactly and a stored "Manual" does not count as manual.
	public static final String PRICE_TYPE_AVERAGE = "average";
	public static final String PRICE_TYPE_LAST_ENTRY = "last entry";
	public static final String PRICE_TYPE_FIRST_ENTRY = "first entry";
	public static final String PRICE_TYPE_MANUAL = "manual";
	
	// Nothing in this class reads these texts, so any comparison made against them must use the
	// exact strings.
	public static final String PRINT_MODE_TICKET = "ticket";
	public static final String PRINT_MODE_LETTER = "letter";
	public static final String PRINT_MODE_ASK = "ask";
	
	// Plain string constants; nothing here checks that a stored column holds one of them.
	public static final String IWILL_PAY_ONE ="one";
	public static final String IWILL_PAY_FOUR ="four";
       
	// Two fixed texts; the first constant's name is spelled with T0 and must be referenced exactly
	// as written.
	public static final String ASSISTANCE_SUNDAY_T0_SATURDAY = "sunday to saturday";
	public static final String ASSISTANCE_MONDAY_TO_SUNDAY = "monday to sunday";
	
	// Nullable column with no named query and no constructor parameter; only setRepresentante
	// fills it.
	@Column(name="representante")
	private BigDecimal representante;
	
    // A primitive boolean starts false in a new Empresa(), so an insert that never sets this field
    // stores false rather than null.
    @Basic(optional = false)
    @Column(name = "generar_orden_reparto")
    private boolean generarOrdenReparto;
    
    // Nullable decimal; findByInteresMoratorio with a null parameter finds nothing, even for rows
    // whose column is null.
    @Column(name = "interes_moratorio")
    private BigDecimal interesMoratorio;
    
    // Primitive int, so it reads 0 on a fresh instance and can never be null in Java.
    @Basic(optional = false)
    @Column(name = "tolerancia_de_pago")
    private int toleranciaDePago;
    
    @Column(name = "enganche_en_credito")
    private BigDecimal engancheEnCredito;
    
    // Required string that only the full constructor or the setter fills; the no-arg and id-only
    // constructors leave it null.
    @Basic(optional = false)
    @Column(name = "impresion_en_venta")
    private String impresionEnVenta;
    
    // The field name differs from the column generar_plan_financiamiento; JPA uses the column
    // given here, while the getter, setter and constructor parameter follow the field name.
    @Basic(optional = false)
    @Column(name = "generar_plan_financiamiento")
    private boolean generaPlanFinanciamiento;
    
    @Column(name = "cargo_apartado")
    private BigDecimal cargoApartado;
    
    @Column(name = "cargo_venta")
    private BigDecimal cargoVenta;
    
    @Column(name = "cargo_documento_vencido")
    private BigDecimal cargoDocumentoVencido;
    
    // Boxed Integer, so an empty column stays null; unlike diasApartado its getter passes null
    // through to the caller.
    @Column(name = "dias_devolucion")
    private Integer diasDevolucion;
    
    @Column(name = "dias_cancelar_venta")
    private Integer diasCancelarVenta;
    
    // Left null when unset; getDiasApartado reports that case as 0.
    @Column(name = "dias_apartado")
    private Integer diasApartado;
    
    // allocationSize 1 makes each insert take exactly the next empresa_seq value with no block
    // reserved in memory; the id stays null on a new instance until the provider assigns it when
    // persisting.
    @SequenceGenerator(name = "empresa_seq", sequenceName = "empresa_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "empresa_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    // Primitive without optional = false, yet still never null in Java; it starts at 0 unless the
    // full constructor supplies a value.
    @Column(name = "decimales_precio")
    private int decimalesPrecio;
    
    @Column(name = "enganche_en_apartado")
    private BigDecimal engancheEnApartado;
    
    @Basic(optional = false)
    @Column(name = "impresion_en_apartado")
    private String impresionEnApartado;
    
    @Column(name = "sacar_apartado")
    private BigDecimal sacarApartado;
    
    // isManualPriceList dereferences this field, so it must be non-null before that call.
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
    
    // findByNombre matches this column case-insensitively through upper on both sides.
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    
    @Basic(optional = false)
    @Column(name = "imprimir_pagare")
    private boolean imprimirPagare;
    
    // TIMESTAMP keeps both date and time of day, as does modificacion below.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    // Lazy: the Usuario row is fetched on first access through the getter, so reading it after the
    // loading session has closed may fail depending on the provider; toString reads only id and
    // never touches either association.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Boxed Booleans like this return null when the column is null, and using such a getter
    // directly in an if condition then throws NullPointerException on unboxing.
    @Column(name="respaldo_automatico")
    private Boolean respaldoAutomatico;

    @Column(name="direccion_respaldo")
    private String direccionRespaldo;
    
    @Column(name="producto_seleccionar_categoria")
    private Boolean productoSeleccionarCategoria;
    
    @Column(name="apartado_enganche_obligatorio")
    private Boolean apartadoEngancheObligatorio;
    
    @Column(name="alerta_cliente_no_compra")
    private Integer alertaClienteNoCompra;
    
    @Column(name="copias_traspaso_a_ruta")
    private Integer copiasTraspasoARuta;

    // DATE drops the time of day, unlike fecha and modificacion, so a value set to an afternoon
    // reads back at the start of that day.
    @Column(name="fecha_contrato")
    @Temporal(TemporalType.DATE)
    private Date fechaContrato;
    
    @Column(name="numero_contrato")
    private String numeroContrato;
    
    @Column(name="numero_refrendos")
    private Integer numeroRefrendos;
    
    @Column(name="nuevo_documento_modificar_fecha")
    private Boolean nuevoDocumentoModificarFecha;
    
    @Column(name="nuevo_documento_modificar_folio")
    private Boolean nuevoDocumentoModificarFolio;
   
    @Column(name="cancelacion_usuario_cancela")
    private Boolean cancelacionUsuarioCancela;
    
    @Column(name="generar_comanda")
    private Boolean generarComanda;
    
    @Column(name="asistencia_tipo_semana")
    private String asistenciaTipoSemana;
    
    @Column(name="impresion_en_pedido")
    private String impresionEnPedido;
    
    @Column(name="interfaz_solo_mayusculas")
    private Boolean interfazSoloMayusculas;
    
    // Primitive like decimalesPrecio, but the full constructor does not set it, so a new instance
    // stores 0 unless setDecimalesCantidad is called.
    @Column(name="decimales_cantidad")
    private int decimalesCantidad;
    
    @Column(name="impresion_en_cotizacion")
    private String impresionEnCotizacion;
    
    @Column(name="direccion_respaldo_linux")
    private String direccionRespaldoLinux;
    
    @Column(name="pg_dump_path")
    private String pgDumpPath;
    
    @Column(name="respaldos_numero")
    private Integer respaldosNumero;

    // JPA needs a no-argument constructor to build instances when loading rows; every field starts
    // at its Java default, so required strings are null until set.
    public Empresa() {
    }

    // Sets only the key; because equals and hashCode look at id alone, this instance already
    // equals a loaded Empresa with the same id.
    public Empresa(Integer id) {
        this.id = id;
    }

    // Fills every field marked optional = false plus decimalesPrecio; every nullable column stays
    // null and decimalesCantidad stays 0.
    public Empresa(Integer id, boolean generarOrdenReparto, int toleranciaDePago,
    		String impresionEnVenta, boolean generaPlanFinanciamiento,
    		int decimalesPrecio, String impresionEnApartado,
    		String tipoDeListaDePrecio, String partesDelPagare,
    		boolean imprimirPlanFinanciamiento, int copiasTraspaso, 
    		String nombre, boolean imprimirPagare) {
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

    public Integer getDiasApartado() {
    	// Turns a null column into 0 so callers can unbox without a check; setDiasApartado(null)
    	// therefore reads back as 0, not null.
    	if (this.diasApartado == null)
    		return 0;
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

    @Override
    public int hashCode() {
        // Only id contributes: an unsaved instance hashes to 0 and the hash changes once the
        // sequence id is assigned, so an Empresa added to a HashSet before persisting can no
        // longer be found there afterwards.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof rejects null and accepts subclasses of Empresa as well.
        if (!(object instanceof Empresa))
            return false;
        Empresa other = (Empresa) object;
        // Two null ids fall through to true, so any two unsaved instances compare equal; ids 5 and
        // 5 are equal, while 5 against null fails the second clause and null against 5 fails the
        // first.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id)))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, so printing an instance never loads the lazy Usuario associations.
        return "com.fenvolio.propsbs.persist.Empresa[ id=" + id + " ]";
    }
    
    public boolean isManualPriceList() {
        // equals is called on the field, so a null tipoDeListaDePrecio throws
        // NullPointerException; "manual" gives true, while "Manual" or "average" give false.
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

    public Boolean getNuevoDocumentoModificarFecha() {
    	// A null column reads as false, so the setting stays off until true is stored explicitly.
    	if (nuevoDocumentoModificarFecha == null)
    		return false;
        return nuevoDocumentoModificarFecha;
    }
    
    public void setNuevoDocumentoModificarFecha(Boolean nuevoDocumentoModificarFecha) {
        this.nuevoDocumentoModificarFecha = nuevoDocumentoModificarFecha;
    }
    
    public Boolean getNuevoDocumentoModificarFolio() {
    	// Same null-to-false rule as getNuevoDocumentoModificarFecha.
    	if (nuevoDocumentoModificarFolio == null)
    		return false;
        return nuevoDocumentoModificarFolio;
    }
    
    public void setNuevoDocumentoModificarFolio(Boolean nuevoDocumentoModificarFolio) {
        this.nuevoDocumentoModificarFolio = nuevoDocumentoModificarFolio;
    }
    
    public Boolean getCancelacionUsuarioCancela() {
        // No fallback here, unlike the two getters above: a null column comes back as null.
        return cancelacionUsuarioCancela;
    }

    public void setCancelacionUsuarioCancela(Boolean cancelacionUsuarioCancela) {
        this.cancelacionUsuarioCancela = cancelacionUsuarioCancela;
    }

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

    public String getDireccionRespaldoLinux() {
        return direccionRespaldoLinux;
    }

    public void setDireccionRespaldoLinux(String direccionRespaldoLinux) {
        this.direccionRespaldoLinux = direccionRespaldoLinux;
    }

    public String getPgDumpPath() {
    	// Returned exactly as stored, null included; nothing here checks the path.
    	return pgDumpPath;
    }
    
    public void setPgDumpPath(String pgDumpPath) {
    	this.pgDumpPath = pgDumpPath;
    }
    
    public Integer getRespaldosNumero() {
    	// Returned as stored, so null is possible, with no default of 0 as getDiasApartado
    	// applies.
    	return respaldosNumero;
    }
    
    public void setRespaldosNumero(Integer respaldosNumero) {
    	this.respaldosNumero = respaldosNumero;
    }
    
	public BigDecimal getRepresentante() {
		// Returns the stored decimal as is, including null when the column is empty.
		return representante;
	}

	public void setRepresentante(BigDecimal representante) {
		this.representante = representante;
	}
}
