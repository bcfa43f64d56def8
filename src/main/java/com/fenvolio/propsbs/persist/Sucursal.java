/*
 * Maps each row of the sucursal table to a JPA entity that holds one branch's settings: print copy
 * counts, printed comments, address, tax rates, schedules, images, and links to price lists,
 * customers, users and a warehouse. Lookups either go through TransactionRunner.defaultTemplate,
 * which runs a callback with an EntityManager it supplies, or use an EntityManager the caller
 * passes in. The class-level named queries add name searches and native queries that page rows by
 * id. Identity rests on the sequence-assigned id alone, a @Version column guards concurrent
 * updates, and a few getters turn a null flag into a fixed default.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsand.persist.SucursalT;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "sucursal")
@XmlRootElement
@NamedQueries({
  // findAll and findAllActive both sort by nombre, and findAllActive keeps only rows whose estatus
  // is true. findByNombreLike upper-cases both sides, so the match ignores case, and the pattern
  // must carry its own wildcards: "%norte%" matches "Sucursal Norte". Binding estatus and estatus2
  // to the same value filters on that status. Binding true and false returns branches of either
  // status.
  @NamedQuery(name = "Sucursal.findAll", query = "SELECT s FROM Sucursal s ORDER BY s.nombre"),
  @NamedQuery(name = "Sucursal.findAllActive", query = "SELECT s FROM Sucursal s WHERE s.estatus = true ORDER BY s.nombre"),
  @NamedQuery(name = "Sucursal.findByNombreLike", 
    query = "  SELECT s   FROM Sucursal s  WHERE upper(s.nombre) like upper(:nombre)    AND (s.estatus = :estatus or s.estatus = :estatus2)  ORDER BY s.nombre"
  ),
  @NamedQuery(name = "Sucursal.findById", 
    query = "SELECT s FROM Sucursal s WHERE s.id = :id")
})
@NamedNativeQueries({
    // Each native query binds positional parameters in the order its question marks appear. trById
    // loads one row through the SucursalRS mapping. trSync pages forward by key: the first value
    // is the last id already received and the second is the page size, so 100 and 50 return up to
    // 50 rows after id 100. sumVersion takes the upper bound first and the exclusive lower bound
    // second, so 200 and 100 sum the versions of ids 101 to 200; in SQL an empty range sums to
    // NULL, not 0. trUpdate takes the highest id to include and a row count, newest first.
    // trSyncImage pages rows that have imagen_venta by limit and then offset, so 20 and 40 give
    // the third page of 20.
    @NamedNativeQuery(name = "Sucursal.trById", 
    query = "select *  from sucursal where id = ? ", 
    resultSetMapping = "SucursalRS"),
    @NamedNativeQuery(name = "Sucursal.trSync", 
    query = "  select *   from sucursal  where id > ?  order by id  limit ? ", 
    resultSetMapping = "SucursalRS"),
    @NamedNativeQuery(name = "Sucursal.sumVersion", 
    query = "  select sum(version)   from sucursal  where id <= ?    and id > ? "),
    @NamedNativeQuery(name = "Sucursal.trUpdate", 
    query = "  select * from sucursal  where id <= ?  order by id desc  limit ? ", 
    resultSetMapping = "SucursalRS"),
    @NamedNativeQuery(name = "Sucursal.trSyncImage", 
    query = "  select *   from sucursal  where imagen_venta is not null  order by id  limit ? offset ? ", 
    resultSetMapping = "SucursalImageRS"),
    
})
@SqlResultSetMappings({
// SucursalImageRS builds one SucursalT per row by calling its constructor with id, imagen_venta,
// imagen_ticket and imagen_codigo_barras, in that order. SucursalT therefore needs a constructor
// taking an Integer and three byte arrays in exactly that sequence. Only these four columns of the
// select * row are used, and the results are SucursalT objects, not managed Sucursal entities.
@SqlResultSetMapping(
    name="SucursalImageRS", 
    classes={
        @ConstructorResult(
            targetClass=SucursalT.class, 
            columns={
                @ColumnResult(name="id", type = Integer.class),
                @ColumnResult(name="imagen_venta", type = byte[].class),
                @ColumnResult(name="imagen_ticket", type = byte[].class),
                @ColumnResult(name="imagen_codigo_barras", type = byte[].class)
            }
        )
    }
)
})
public class Sucursal implements Serializable {
	// Changing this value makes instances serialized under the old value fail to deserialize.
	private static final long serialVersionUID = 1L;

	// Static fields are not mapped by JPA, so these layout constants never reach the sucursal
	// table.
	public static final int DEFAULT_NO_COLUMNS = 4;
	public static final int IPADX_TEXT = 0;
	public static final int IPADY_TEXT = 20;
	public static final int IPADX_TEXT_CLIENT = 45;
	public static final int IPADY_TEXT_CLIENT = 45;
	// The image size presets come in width and height pairs, from ESMALL at 100 by 64 up to LARGE
	// at 250 by 170.
	public static final int ESMALL_SIZE_IMAGE_WIDTH = 100;
	public static final int ESMALL_SIZE_IMAGE_HEIGHT = 64;
	public static final int SMALL_SIZE_IMAGE_WIDTH = 160;
	public static final int SMALL_SIZE_IMAGE_HEIGHT = 112;
	public static final int MEDIUM_SIZE_IMAGE_WIDTH = 200;
	public static final int MEDIUM_SIZE_IMAGE_HEIGHT = 128;
	public static final int LARGE_SIZE_IMAGE_WIDTH = 250;
	public static final int LARGE_SIZE_IMAGE_HEIGHT = 170;

	// These selection and inventory values are plain strings, so any value compared with them
	// through equals must match exactly, including case and the space in "by order".
	public static final String ORDER_SELECTION_FIFO = "fifo";
	public static final String ORDER_SELECTION_LIFO = "lifo";

	public static final String INVENTORY_TYPE_STANDAR = "standar";
	public static final String INVENTORY_TYPE_BY_ORDER = "by order";
	public static final String INVENTORY_TYPE_SIZES = "sizes";
	public static final String INVENTORY_TYPE_INITIAL = "initial";

        
        // Runs k.find inside the default template, which supplies the EntityManager k and hands
        // back the callback's result. find returns null when no row has the given id, and
        // EntityManager.find rejects a null id with IllegalArgumentException.
        public static Sucursal findById(Integer id) throws DataAccessException {
            return 
                (Sucursal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) k ->
                        k.find(
                            Sucursal.class, 
                            id
                        )
                );
        }

        // Uses the caller's EntityManager, so the read runs inside whatever transaction and
        // persistence context the caller already holds, unlike the other two static finders.
        public static List<Sucursal> findAll(EntityManager k) {
            Query q = k.createNamedQuery("Sucursal.findAll", Sucursal.class);
            // With EclipseLink's read-only hint, the persistence context does not track the
            // returned objects. Changing a returned Sucursal and committing therefore writes
            // nothing. Load the row without the hint before editing it.
            q.setHint("eclipselink.read-only", "True");
            return 
                    q.getResultList();
        }

        // Follows the same read-only query pattern as findAll, but the default template supplies
        // the EntityManager, so callers need none. The raw List cast passes the entities through
        // unchecked.
        public static List<Sucursal> findAllActive() throws DataAccessException {
            return 
                (List) TransactionRunner.defaultTemplate
                .execute( 
                    (EntityManagerCallback) k -> {
                        Query q = k.createNamedQuery("Sucursal.findAllActive", Sucursal.class);
                        q.setHint("eclipselink.read-only", "True");
                        return 
                                q.getResultList();
                    } 
                );
        }
        
	// The column is marked nullable = false, but the field is a Boolean that starts as null. A new
	// instance therefore has to set it before it is saved.
	@Column(name = "venta_carta_negro", nullable = false)
	private Boolean ventaCartaNegro;

	// Boolean wrapper fields like this one hold null when the column is empty, and their plain
	// getters return that null. Unboxing it into a boolean throws NullPointerException.
	@Column(name = "no_orden_grande")
	private Boolean noOrdenGrande;

	@Column(name = "rifa")
	private Boolean rifa;
	@Column(name = "rifa_slogan")
	private String rifaSlogan;
	@Column(name = "rifa_venta_minima")
	private BigDecimal rifaVentaMinima;

	@Column(name = "periodo")
	private String periodo;

	@Column(name = "agrupar_productos_en_factura")
	private Boolean agruparProductosEnFactura;

	@Column(name = "codigo_barra_solo_descripcion")
	private Boolean codigoBarraSoloDescripcion;

	@Column(name = "ligar_retiro")
	private Boolean ligarRetiro;

	@Column(name = "precio_en_codigo_barras")
	private Boolean precioEnCodigoBarras;
	// A ManyToOne with no fetch type is eager by JPA default, so loading a Sucursal also loads its
	// Almacen, unlike the lazy links further down. The link is optional and may be null.
	@JoinColumn(name = "almacen_id", referencedColumnName = "id")
	@ManyToOne
	private Almacen almacenId;
	@Column(name = "productos_con_inventario_revision")
	private Boolean productosConInventarioRevision;
	// Holds a copy of the linked Rfcs record's rfc, refreshed by setRfcsId. setRfc changes only
	// this copy and leaves the association alone.
	@Column(name = "rfc")
	private String rfc;
	// allocationSize 1 makes each insert draw exactly one value from sucursal_seq, with no block
	// reserved on the client. id stays null on a new instance until the provider persists it.
	@SequenceGenerator(name = "sucursal_seq", sequenceName = "sucursal_seq", allocationSize = 1)
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sucursal_seq")
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	// A primitive field cannot be null, so optional = false only restates that. A new instance has
	// 0 or false in these fields unless they are set.
	@Basic(optional = false)
	@Column(name = "copias_venta")
	private int copiasVenta;
	@Column(name = "copias_venta_credito")
	private int copiasVentaCredito;
	@Column(name = "telefono")
	private String telefono;
	@Column(name = "comentario_efectivo")
	private String comentarioEfectivo;
	@Column(name = "comentario_credito")
	private String comentarioCredito;
	// TemporalType.TIME keeps only the time of day of these Dates; the date part is not stored.
	@Basic(optional = false)
	@Column(name = "tiempo_uno_surtido")
	@Temporal(TemporalType.TIME)
	private Date tiempoUnoSurtido;
	@Basic(optional = false)
	@Column(name = "tiempo_dos_surtido")
	@Temporal(TemporalType.TIME)
	private Date tiempoDosSurtido;
	// porcIva is a required column, while porcIsr below is optional and can come back null.
	@Basic(optional = false)
	@Column(name = "porc_iva")
	private BigDecimal porcIva;
        @Column(name = "porc_isr")
	private BigDecimal porcIsr;
	@Basic(optional = false)
	@Column(name = "estatus")
	private boolean estatus;
	@Basic(optional = false)
	@Column(name = "logo_en_venta")
	private boolean logoEnVenta;
	// The three image LOBs ask the provider to defer loading their bytes until a getter touches
	// them. trSyncImage reads the same columns directly without loading entities.
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "imagen_venta")
	private byte[] imagenVenta;
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "imagen_ticket")
	private byte[] imagenTicket;
	@Column(name = "calle")
	private String calle;
	@Column(name = "no_exterior")
	private String noExterior;
	@Column(name = "no_interior")
	private String noInterior;
	@Column(name = "colonia")
	private String colonia;
	@Column(name = "localidad")
	private String localidad;
	@Column(name = "referencia")
	private String referencia;
	@Column(name = "municipio")
	private String municipio;
	@Column(name = "estado")
	private String estado;
	@Column(name = "pais")
	private String pais;
	@Column(name = "codigo_postal")
	private String codigoPostal;
	@Basic(optional = false)
	@Column(name = "domicilio_de_ubicacion")
	private boolean domicilioDeUbicacion;
	@Column(name = "sat_serie")
	private String satSerie;
	@Column(name = "sat_folio_inicio")
	private Integer satFolioInicio;
	@Basic(optional = false)
	@Column(name = "ubicacion_en_venta")
	private boolean ubicacionEnVenta;
	@Basic(optional = false)
	@Column(name = "copias_pedido")
	private int copiasPedido;
	@Basic(optional = false)
	@Column(name = "precio_sugerido")
	private boolean precioSugerido;
	@Basic(optional = false)
	@Column(name = "remision_en_venta_de_credito")
	private boolean remisionEnVentaDeCredito;
	@Column(name = "comentario_remision")
	private String comentarioRemision;
	@Basic(optional = false)
	@Column(name = "copias_remision")
	private int copiasRemision;
	@Column(name = "revision_de_pedido")
	private Boolean revisionDePedido;
	@Basic(optional = false)
	@Column(name = "facturar_en_credito")
	private boolean facturarEnCredito;
	@Column(name = "comentario_apartado")
	private String comentarioApartado;
	@Column(name = "comentario_cotizacion")
	private String comentarioCotizacion;
	// This column is required, but the field is a Boolean, so it stays null on a new instance
	// until set. Neither constructor fills it.
	@Basic(optional = false)
	@Column(name = "eliminar_productos")
	private Boolean eliminarProductos;
	@Basic(optional = false)
	@Column(name = "nombre")
	private String nombre;
	@Column(name = "comentario_estado_de_cuenta")
	private String comentarioEstadoDeCuenta;
	@Basic(optional = false)
	@Column(name = "imprimir_corte")
	private boolean imprimirCorte;
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "imagen_codigo_barras")
	private byte[] imagenCodigoBarras;
	// The column is required, but the field is an Integer; the full constructor boxes its int
	// argument into it.
	@Basic(optional = false)
	@Column(name = "copias_aplicacion_de_pago")
	private Integer copiasAplicacionDePago;
	// The provider raises this value on every update and checks the old value in the update's
	// condition. Writing from a stale copy fails with an OptimisticLockException instead of
	// overwriting. Leave it to the provider; the sumVersion query also reads this column.
	@Version
	@Basic(optional = false)
	@Column(name = "version")
	private long version;
	@Column(name = "comentario_factura")
	private String comentarioFactura;
	@Basic(optional = false)
	@Column(name = "agotados")
	private boolean agotados;
	@Basic(optional = false)
	@Column(name = "no_mesas")
	private int noMesas;
	@Basic(optional = false)
	@Column(name = "multiples_rfcs")
	private boolean multiplesRfcs;
	@Basic(optional = false)
	@Column(name = "bascula_de_etiquetas")
	private boolean basculaDeEtiquetas;
	@Basic(optional = false)
	@Column(name = "recibir_traspaso_automatico")
	private boolean recibirTraspasoAutomatico;
	@Column(name = "ver_existencia_de_sucursales")
	private boolean verExistenciaDeSucursales;
	@Basic(optional = false)
	@Column(name = "fecha_de_pago")
	private boolean fechaDePago;
	@Basic(optional = false)
	@Column(name = "orden_por_caja")
	private boolean ordenPorCaja;
	// Both color strings are parsed by getVentaColorAwt and getPedidoColorAwt, which expect a
	// leading character followed by six hex digits, as in "#RRGGBB".
	@Column(name = "venta_color")
	private String ventaColor;
	@Column(name = "pedido_color")
	private String pedidoColor;
	@Column(name = "caja_no_cobra_imprimir_ticket")
	private Boolean cajaNoCobraImprimirTicket;
	@Column(name = "seleccion_manual_de_pedido")
	private Boolean seleccionManualDePedido;
	// fecha and modificacion keep both date and time. No code here fills them; they change only
	// through their setters.
	@Column(name = "fecha")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;
	@Column(name = "modificacion")
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;
        @Column(name = "facturar_pago")
	private Boolean facturarPago;
	@Column(name = "conciliar_traspaso_automatico")
	private Boolean conciliarTraspasoAutomatico;
        @Column(name = "crear_producto_en_venta")
	private Boolean crearProductoEnVenta;
        @Column(name = "pedir_usuario_en_pedido")
	private Boolean pedirUsuarioEnPedido;
        @Column(name = "metodo_seleccion_de_pedido")
	private String metodoSeleccionDePedido;
	@Column(name = "comentario_membresia")
	private String comentarioMembreais;
	// The horario fields form two groups of four, the second marked Fsemana. Each group holds
	// start and end strings plus start and end times of day.
	@Column(name = "horario_dia_inicio")
	private String horarioDiaInicio;
	@Column(name = "horario_dia_fin")
	private String horarioDiaFin;
	@Column(name = "horario_hora_inicio")
	@Temporal(TemporalType.TIME)
	private Date horarioHoraInicio;
	@Column(name = "horario_hora_fin")
	@Temporal(TemporalType.TIME)
	private Date horarioHoraFin;
	@Column(name = "horario_fsemana_dia_inicio")
	private String horarioFsemanaDiaInicio;
	@Column(name = "horario_fsemana_dia_fin")
	private String horarioFsemanaDiaFin;
	@Column(name = "horario_fsemana_hora_inicio")
	@Temporal(TemporalType.TIME)
	private Date horarioFsemanaHoraInicio;
	@Column(name = "horario_fsemana_hora_fin")
	@Temporal(TemporalType.TIME)
	private Date horarioFsemanaHoraFin;
	@Column(name = "e_mail_contacto")
	private String eMailContacto;
	@Column(name = "e_mail_reclamaciones")
	private String eMailReclamaciones;
	@Column(name = "existencia_en_cero")
	private Boolean existenciaEnCero;
	@Column(name = "copias_retiro")
	private Integer copiasRetiro;
	@Column(name = "notificacion")
	private Boolean notificacion;
	@Column(name = "entradas_en_seleccion_de_pedido")
	private Integer entradasEnSeleccionDePedido;
	@Column(name = "copias_bebida")
	private Integer copiasBebida;
	@Column(name = "copias_comanda")
	private Integer copiasComanda;
        // Starts as true, so a Sucursal built in Java requires the PIN unless it is changed. A
        // loaded row replaces the value with the column's value.
        @Column(name = "pedir_pin_mesero_en_pedido")
	private boolean requireRestaurantWaiterPin = true;
	@Column(name = "copias_postre")
	private Integer copiasPostre;
        @Column(name = "pagina_web")
	private String paginaWeb;
	@Column(name = "vender_de_otra_sucursal")
	private Boolean venderDeOtraSucusal;
	// Read by Almacen.ntAvailableInOthersByProductoSucursal and SucursalRS.
	@Column(name = "permitir_venta_en_otra_sucursal")
	private Boolean permitirVentaEnOtraSucursal;
	@Column(name = "copias_compra")
	private int copiasCompra;
	@Column(name = "e_mail_notificacion")
	private String eMailNotificacion;
	@Column(name = "comentario_venta_correo")
	private String comentarioVentaCorreo;
	@Column(name = "comentario_apartado_correo")
	private String comentarioApartadoCorreo;
	@Column(name = "comentario_cotizacion_correo")
	private String comentarioCotizacionCorreo;
	@Column(name = "ver_leyenda_original")
	private Boolean verLeyendaOriginal;
	// The lazy ManyToOne links here and below ask the provider to load the related row on first
	// access rather than together with the Sucursal.
	@JoinColumn(name = "cat_plan_financiamiento_apartado_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private CatPlanFinanciamiento catPlanFinanciamientoApartadoId;
	@JoinColumn(name = "cat_plan_financiamiento_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private CatPlanFinanciamiento catPlanFinanciamientoId;
	// optional = false means a Sucursal must point to a Cliente before it is persisted.
	@JoinColumn(name = "cliente_id", referencedColumnName = "id")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Cliente clienteId;
	@JoinColumn(name = "lista_de_precio_dos_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private ListaDePrecio listaDePrecioDosId;
	@JoinColumn(name = "lista_de_precio_tres_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private ListaDePrecio listaDePrecioTresId;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;
	@JoinColumn(name = "lista_de_precio_uno_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private ListaDePrecio listaDePrecioUnoId;
	// Set this through setRfcsId so that the rfc copy follows the linked record.
	@JoinColumn(name = "rfcs_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Rfcs rfcsId;
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	// Holds null when the column is empty; callers doing arithmetic on it must handle that case.
	@Column(name = "propina")
	private BigDecimal propina;

	// JPA uses this constructor when it loads rows. Every field keeps its Java default except
	// requireRestaurantWaiterPin, which starts as true.
	public Sucursal() {
	}

	// Builds an instance that carries only an id. That is enough for equals and hashCode, which
	// look at id alone: new Sucursal(5) equals a loaded row whose id is 5.
	public Sucursal(Integer id) {
		this.id = id;
	}

	// Fills id and most primitive columns. eliminarProductos, ventaCartaNegro, copiasVentaCredito
	// and version keep their Java defaults of null or 0, and no association is set.
	public Sucursal(Integer id, int copiasVenta, Date tiempoUnoSurtido, Date tiempoDosSurtido, boolean estatus,
			boolean logoEnVenta, boolean domicilioDeUbicacion, boolean ubicacionEnVenta, int copiasPedido,
			boolean precioSugerido, boolean remisionEnVentaDeCredito, int copiasRemision, boolean facturarEnCredito,
			String nombre, boolean imprimirCorte, int copiasAplicacionDePago, boolean agotados, int noMesas,
			boolean multiplesRfcs, boolean basculaDeEtiquetas, boolean recibirTraspasoAutomatico,
			boolean verExistenciaDeSucursales, boolean fechaDePago) {
		this.id = id;
		this.copiasVenta = copiasVenta;
		this.tiempoUnoSurtido = tiempoUnoSurtido;
		this.tiempoDosSurtido = tiempoDosSurtido;
		this.estatus = estatus;
		this.logoEnVenta = logoEnVenta;
		this.domicilioDeUbicacion = domicilioDeUbicacion;
		this.ubicacionEnVenta = ubicacionEnVenta;
		this.copiasPedido = copiasPedido;
		this.precioSugerido = precioSugerido;
		this.remisionEnVentaDeCredito = remisionEnVentaDeCredito;
		this.copiasRemision = copiasRemision;
		this.facturarEnCredito = facturarEnCredito;
		this.nombre = nombre;
		this.imprimirCorte = imprimirCorte;
		// Autoboxing turns the int argument into the Integer field, so this constructor never
		// leaves that field null.
		this.copiasAplicacionDePago = copiasAplicacionDePago;
		this.agotados = agotados;
		this.noMesas = noMesas;
		this.multiplesRfcs = multiplesRfcs;
		this.basculaDeEtiquetas = basculaDeEtiquetas;
		this.recibirTraspasoAutomatico = recibirTraspasoAutomatico;
		this.verExistenciaDeSucursales = verExistenciaDeSucursales;
		this.fechaDePago = fechaDePago;
	}

	public String getRfc() {
		return rfc;
	}

	public void setRfc(String rfc) {
		this.rfc = rfc;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getCopiasVenta() {
		return copiasVenta;
	}

	public void setCopiasVenta(int copiasVenta) {
		this.copiasVenta = copiasVenta;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getComentarioEfectivo() {
		return comentarioEfectivo;
	}

	public void setComentarioEfectivo(String comentarioEfectivo) {
		this.comentarioEfectivo = comentarioEfectivo;
	}

	public String getComentarioCredito() {
		return comentarioCredito;
	}

	public void setComentarioCredito(String comentarioCredito) {
		this.comentarioCredito = comentarioCredito;
	}

	public Date getTiempoUnoSurtido() {
		return tiempoUnoSurtido;
	}

	public void setTiempoUnoSurtido(Date tiempoUnoSurtido) {
		this.tiempoUnoSurtido = tiempoUnoSurtido;
	}

	public Date getTiempoDosSurtido() {
		return tiempoDosSurtido;
	}

	public void setTiempoDosSurtido(Date tiempoDosSurtido) {
		this.tiempoDosSurtido = tiempoDosSurtido;
	}

	public BigDecimal getPorcIva() {
		return porcIva;
	}

	public void setPorcIva(BigDecimal porcIva) {
		this.porcIva = porcIva;
	}

	public boolean getEstatus() {
		return estatus;
	}

	public void setEstatus(boolean estatus) {
		this.estatus = estatus;
	}

	public boolean getLogoEnVenta() {
		return logoEnVenta;
	}

	public void setLogoEnVenta(boolean logoEnVenta) {
		this.logoEnVenta = logoEnVenta;
	}

	// Returns the entity's own array, not a copy, so writing into it changes the entity's state.
	// The same holds for the other image getters.
	public byte[] getImagenVenta() {
		return imagenVenta;
	}

	public void setImagenVenta(byte[] imagenVenta) {
		this.imagenVenta = imagenVenta;
	}

	public String getCalle() {
		return calle;
	}

	public void setCalle(String calle) {
		this.calle = calle;
	}

	public String getNoExterior() {
		return noExterior;
	}

	public void setNoExterior(String noExterior) {
		this.noExterior = noExterior;
	}

	public String getNoInterior() {
		return noInterior;
	}

	public void setNoInterior(String noInterior) {
		this.noInterior = noInterior;
	}

	public String getColonia() {
		return colonia;
	}

	public void setColonia(String colonia) {
		this.colonia = colonia;
	}

	public String getLocalidad() {
		return localidad;
	}

	public void setLocalidad(String localidad) {
		this.localidad = localidad;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getMunicipio() {
		return municipio;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getPais() {
		return pais;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public String getCodigoPostal() {
		return codigoPostal;
	}

	public void setCodigoPostal(String codigoPostal) {
		this.codigoPostal = codigoPostal;
	}

	public boolean getDomicilioDeUbicacion() {
		return domicilioDeUbicacion;
	}

	public void setDomicilioDeUbicacion(boolean domicilioDeUbicacion) {
		this.domicilioDeUbicacion = domicilioDeUbicacion;
	}

	public String getSatSerie() {
		return satSerie;
	}

	public void setSatSerie(String satSerie) {
		this.satSerie = satSerie;
	}

	public Integer getSatFolioInicio() {
		return satFolioInicio;
	}

	public void setSatFolioInicio(Integer satFolioInicio) {
		this.satFolioInicio = satFolioInicio;
	}

	public boolean getUbicacionEnVenta() {
		return ubicacionEnVenta;
	}

	public void setUbicacionEnVenta(boolean ubicacionEnVenta) {
		this.ubicacionEnVenta = ubicacionEnVenta;
	}

	public int getCopiasPedido() {
		return copiasPedido;
	}

	public void setCopiasPedido(int copiasPedido) {
		this.copiasPedido = copiasPedido;
	}

	public boolean getPrecioSugerido() {
		return precioSugerido;
	}

	public void setPrecioSugerido(boolean precioSugerido) {
		this.precioSugerido = precioSugerido;
	}

	public boolean getRemisionEnVentaDeCredito() {
		return remisionEnVentaDeCredito;
	}

	public void setRemisionEnVentaDeCredito(boolean remisionEnVentaDeCredito) {
		this.remisionEnVentaDeCredito = remisionEnVentaDeCredito;
	}

	public String getComentarioRemision() {
		return comentarioRemision;
	}

	public void setComentarioRemision(String comentarioRemision) {
		this.comentarioRemision = comentarioRemision;
	}

	public int getCopiasRemision() {
		return copiasRemision;
	}

	public void setCopiasRemision(int copiasRemision) {
		this.copiasRemision = copiasRemision;
	}

	// A null column reads as false here, so callers always get a non-null value. A row with NULL
	// in revision_de_pedido yields false.
	public Boolean getRevisionDePedido() {
		if (revisionDePedido == null)
			return false;
		return revisionDePedido;
	}

	public void setRevisionDePedido(Boolean revisionDePedido) {
		this.revisionDePedido = revisionDePedido;
	}

	public boolean getFacturarEnCredito() {
		return facturarEnCredito;
	}

	public void setFacturarEnCredito(boolean facturarEnCredito) {
		this.facturarEnCredito = facturarEnCredito;
	}

	public String getComentarioApartado() {
		return comentarioApartado;
	}

	public void setComentarioApartado(String comentarioApartado) {
		this.comentarioApartado = comentarioApartado;
	}

	public String getComentarioCotizacion() {
		return comentarioCotizacion;
	}

	public void setComentarioCotizacion(String comentarioCotizacion) {
		this.comentarioCotizacion = comentarioCotizacion;
	}

	// Unlike getRevisionDePedido, this getter returns the stored Boolean as it is, which is null
	// on a new instance until it is set.
	public Boolean getEliminarProductos() {
		return eliminarProductos;
	}

	public void setEliminarProductos(Boolean eliminarProductos) {
		this.eliminarProductos = eliminarProductos;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getComentarioEstadoDeCuenta() {
		return comentarioEstadoDeCuenta;
	}

	public void setComentarioEstadoDeCuenta(String comentarioEstadoDeCuenta) {
		this.comentarioEstadoDeCuenta = comentarioEstadoDeCuenta;
	}

	public boolean getImprimirCorte() {
		return imprimirCorte;
	}

	public void setImprimirCorte(boolean imprimirCorte) {
		this.imprimirCorte = imprimirCorte;
	}

	public byte[] getImagenCodigoBarras() {
		return imagenCodigoBarras;
	}

	public void setImagenCodigoBarras(byte[] imagenCodigoBarras) {
		this.imagenCodigoBarras = imagenCodigoBarras;
	}

	public Integer getCopiasAplicacionDePago() {
		return copiasAplicacionDePago;
	}

	public void setCopiasAplicacionDePago(Integer copiasAplicacionDePago) {
		this.copiasAplicacionDePago = copiasAplicacionDePago;
	}

	public String getComentarioFactura() {
		return comentarioFactura;
	}

	public void setComentarioFactura(String comentarioFactura) {
		this.comentarioFactura = comentarioFactura;
	}

	public boolean getAgotados() {
		return agotados;
	}

	public void setAgotados(boolean agotados) {
		this.agotados = agotados;
	}

	public int getNoMesas() {
		return noMesas;
	}

	public void setNoMesas(int noMesas) {
		this.noMesas = noMesas;
	}

	public boolean getMultiplesRfcs() {
		return multiplesRfcs;
	}

	public void setMultiplesRfcs(boolean multiplesRfcs) {
		this.multiplesRfcs = multiplesRfcs;
	}

	public boolean getBasculaDeEtiquetas() {
		return basculaDeEtiquetas;
	}

	public void setBasculaDeEtiquetas(boolean basculaDeEtiquetas) {
		this.basculaDeEtiquetas = basculaDeEtiquetas;
	}

	public boolean getRecibirTraspasoAutomatico() {
		return recibirTraspasoAutomatico;
	}

	public void setRecibirTraspasoAutomatico(boolean recibirTraspasoAutomatico) {
		this.recibirTraspasoAutomatico = recibirTraspasoAutomatico;
	}

	public boolean getVerExistenciaDeSucursales() {
		return verExistenciaDeSucursales;
	}

	public void setVerExistenciaDeSucursales(boolean verExistenciaDeSucursales) {
		this.verExistenciaDeSucursales = verExistenciaDeSucursales;
	}

	public boolean getFechaDePago() {
		return fechaDePago;
	}

	public void setFechaDePago(boolean fechaDePago) {
		this.fechaDePago = fechaDePago;
	}

	public String getVentaColor() {
		return ventaColor;
	}

	public void setVentaColor(String ventaColor) {
		this.ventaColor = ventaColor;
	}

	public String getPedidoColor() {
		return pedidoColor;
	}

	public void setPedidoColor(String pedidoColor) {
		this.pedidoColor = pedidoColor;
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

	public CatPlanFinanciamiento getCatPlanFinanciamientoApartadoId() {
		return catPlanFinanciamientoApartadoId;
	}

	public void setCatPlanFinanciamientoApartadoId(CatPlanFinanciamiento catPlanFinanciamientoApartadoId) {
		this.catPlanFinanciamientoApartadoId = catPlanFinanciamientoApartadoId;
	}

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

	public ListaDePrecio getListaDePrecioDosId() {
		return listaDePrecioDosId;
	}

	public void setListaDePrecioDosId(ListaDePrecio listaDePrecioDosId) {
		this.listaDePrecioDosId = listaDePrecioDosId;
	}

	public ListaDePrecio getListaDePrecioTresId() {
		return listaDePrecioTresId;
	}

	public void setListaDePrecioTresId(ListaDePrecio listaDePrecioTresId) {
		this.listaDePrecioTresId = listaDePrecioTresId;
	}

	public Usuario getModificaUid() {
		return modificaUid;
	}

	public void setModificaUid(Usuario modificaUid) {
		this.modificaUid = modificaUid;
	}

	public ListaDePrecio getListaDePrecioUnoId() {
		return listaDePrecioUnoId;
	}

	public void setListaDePrecioUnoId(ListaDePrecio listaDePrecioUnoId) {
		this.listaDePrecioUnoId = listaDePrecioUnoId;
	}

	public Rfcs getRfcsId() {
		return rfcsId;
	}

	// Keeps the rfc copy in step with the association. Passing an Rfcs copies the value of its
	// getRfc at call time, and passing null clears rfc to an empty string rather than null. Later
	// changes to that Rfcs object are not followed, and calling setRfc afterwards overrides the
	// copy.
	public void setRfcsId(Rfcs rfcsId) {
		if (rfcsId != null) {
			this.rfc = rfcsId.getRfc();
		} else
			this.rfc = "";
		this.rfcsId = rfcsId;
	}

	public Usuario getCreaUid() {
		return creaUid;
	}

	public void setCreaUid(Usuario creaUid) {
		this.creaUid = creaUid;
	}

	// Returns the id's hash, or 0 when id is null; Integer hashes to its own value, so id 42 gives
	// 42. A new instance hashes to 0 and gets a different hash once persisting assigns its id.
	// Keep it out of hash-based collections across that change.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	// Compares ids only, so any two instances with the same id are equal whatever their other
	// fields hold. Two instances whose ids are both null also count as equal, because neither
	// failing test fires. instanceof also lets subclasses through.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Sucursal)) {
			return false;
		}
		Sucursal other = (Sucursal) object;
		// Traced: ids 7 and 7 pass, so the result is true. Null against 3 hits the first test and
		// returns false. 7 against null fails Integer.equals and returns false.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Gives "12: Centro" for id 12 named Centro, and "null: null" for a bare new instance.
		return id + ": " + nombre;
	}

	// Parses pedidoColor as "#RRGGBB": it skips the first character, reads three two-digit hex
	// pairs and builds an opaque Color. "#FF8000" gives r 255, g 128 and b 0. A null string
	// returns null. A string shorter than seven characters throws StringIndexOutOfBoundsException,
	// non-hex digits throw NumberFormatException, and characters after the seventh are ignored.
	public java.awt.Color getPedidoColorAwt() {
		if (pedidoColor != null) {
			// The "0x" prefix makes Integer.decode read the pair as hexadecimal. Two hex digits
			// always fall between 0 and 255, the range Color accepts.
			int r = Integer.decode("0x" + pedidoColor.substring(1, 3));
			int g = Integer.decode("0x" + pedidoColor.substring(3, 5));
			int b = Integer.decode("0x" + pedidoColor.substring(5, 7));

			return new java.awt.Color(r, g, b);
		}
		return null;
	}

	// Parses ventaColor the same way as getPedidoColorAwt; "#1E90FF" yields r 30, g 144 and b 255.
	public java.awt.Color getVentaColorAwt() {
		if (ventaColor != null) {
			int r = Integer.decode("0x" + ventaColor.substring(1, 3));
			int g = Integer.decode("0x" + ventaColor.substring(3, 5));
			int b = Integer.decode("0x" + ventaColor.substring(5, 7));

			return new java.awt.Color(r, g, b);
		}
		return null;
	}

	public boolean getOrdenPorCaja() {
		return ordenPorCaja;
	}

	public void setOrdenPorCaja(boolean ordenPorCaja) {
		this.ordenPorCaja = ordenPorCaja;
	}

	public int getCopiasVentaCredito() {
		return copiasVentaCredito;
	}

	public void setCopiasVentaCredito(int copiasVentaCredito) {
		this.copiasVentaCredito = copiasVentaCredito;
	}

	// Returns the stored Boolean, null included. Only four getters in this class replace null with
	// a default.
	public Boolean getCajaNoCobraImprimirTicket() {
		return cajaNoCobraImprimirTicket;
	}

	public void setCajaNoCobraImprimirTicket(Boolean cajaNoCobraImprimirTicket) {
		this.cajaNoCobraImprimirTicket = cajaNoCobraImprimirTicket;
	}

	public Boolean getSeleccionManualDePedido() {
		return seleccionManualDePedido;
	}

	public void setSeleccionManualDePedido(Boolean seleccionManualDePedido) {
		this.seleccionManualDePedido = seleccionManualDePedido;
	}

	public Boolean getFacturarPago() {
		return facturarPago;
	}

	public void setFacturarPago(Boolean facturarPago) {
		this.facturarPago = facturarPago;
	}

	// A null column reads as true here, the opposite default from getRevisionDePedido,
	// getCrearProductoEnVenta and getProductosConInventarioRevision.
	public Boolean getConciliarTraspasoAutomatico() {
		if (conciliarTraspasoAutomatico == null)
			return true;
		return conciliarTraspasoAutomatico;
	}

	public void setConciliarTraspasoAutomatico(Boolean conciliarTraspasoAutomatico) {
		this.conciliarTraspasoAutomatico = conciliarTraspasoAutomatico;
	}

	// A null column reads as false, so this getter never returns null.
	public Boolean getCrearProductoEnVenta() {
		if (crearProductoEnVenta == null)
			return false;
		return crearProductoEnVenta;
	}

	public void setCrearProductoEnVenta(Boolean crearProductoEnVenta) {
		this.crearProductoEnVenta = crearProductoEnVenta;
	}

	// No default is applied, so a row with an empty pedir_usuario_en_pedido returns null.
	public Boolean getPedirUsuarioEnPedido() {
		return pedirUsuarioEnPedido;
	}

	public void setPedirUsuarioEnPedido(Boolean pedirUsuarioEnPedido) {
		this.pedirUsuarioEnPedido = pedirUsuarioEnPedido;
	}

	public String getMetodoSeleccionDePedido() {
		return metodoSeleccionDePedido;
	}

	public void setMetodoSeleccionDePedido(String metodoSeleccionDePedido) {
		this.metodoSeleccionDePedido = metodoSeleccionDePedido;
	}

	public String getComentarioMembreais() {
		return comentarioMembreais;
	}

	public void setComentarioMembreais(String comentarioMembreais) {
		this.comentarioMembreais = comentarioMembreais;
	}

	public String getHorarioDiaInicio() {
		return horarioDiaInicio;
	}

	public void setHorarioDiaInicio(String horarioDiaInicio) {
		this.horarioDiaInicio = horarioDiaInicio;
	}

	public String getHorarioDiaFin() {
		return horarioDiaFin;
	}

	public void setHorarioDiaFin(String horarioDiaFin) {
		this.horarioDiaFin = horarioDiaFin;
	}

	public Date getHorarioHoraInicio() {
		return horarioHoraInicio;
	}

	public void setHorarioHoraInicio(Date horarioHoraInicio) {
		this.horarioHoraInicio = horarioHoraInicio;
	}

	public Date getHorarioHoraFin() {
		return horarioHoraFin;
	}

	public void setHorarioHoraFin(Date horarioHoraFin) {
		this.horarioHoraFin = horarioHoraFin;
	}

	public String getHorarioFsemanaDiaInicio() {
		return horarioFsemanaDiaInicio;
	}

	public void setHorarioFsemanaDiaInicio(String horarioFsemanaDiaInicio) {
		this.horarioFsemanaDiaInicio = horarioFsemanaDiaInicio;
	}

	public String getHorarioFsemanaDiaFin() {
		return horarioFsemanaDiaFin;
	}

	public void setHorarioFsemanaDiaFin(String horarioFsemanaDiaFin) {
		this.horarioFsemanaDiaFin = horarioFsemanaDiaFin;
	}

	public Date getHorarioFsemanaHoraInicio() {
		return horarioFsemanaHoraInicio;
	}

	public void setHorarioFsemanaHoraInicio(Date horarioFsemanaHoraInicio) {
		this.horarioFsemanaHoraInicio = horarioFsemanaHoraInicio;
	}

	public Date getHorarioFsemanaHoraFin() {
		return horarioFsemanaHoraFin;
	}

	public void setHorarioFsemanaHoraFin(Date horarioFsemanaHoraFin) {
		this.horarioFsemanaHoraFin = horarioFsemanaHoraFin;
	}

	public String getEMailContacto() {
		return eMailContacto;
	}

	public void setEMailContacto(String eMailContacto) {
		this.eMailContacto = eMailContacto;
	}

	public String getEMailReclamaciones() {
		return eMailReclamaciones;
	}

	public void setEMailReclamaciones(String eMailReclamaciones) {
		this.eMailReclamaciones = eMailReclamaciones;
	}

	public BigDecimal getPropina() {
		return propina;
	}

	public void setPropina(BigDecimal propina) {
		this.propina = propina;
	}

	public Boolean getExistenciaEnCero() {
		return existenciaEnCero;
	}

	public void setExistenciaEnCero(Boolean existenciaEnCero) {
		this.existenciaEnCero = existenciaEnCero;
	}

	// The copy counts typed Integer can return null for an empty column, unlike copiasVenta or
	// copiasPedido, which are ints. Unboxing a null into an int throws NullPointerException.
	public Integer getCopiasRetiro() {
		return copiasRetiro;
	}

	public void setCopiasRetiro(Integer copiasRetiro) {
		this.copiasRetiro = copiasRetiro;
	}

        // Returns null when porc_isr is empty, unlike getPorcIva, whose column is required.
        public BigDecimal getPorcIsr() {
            return porcIsr;
        }

        public void setPorcIsr(BigDecimal porcIsr) {
            this.porcIsr = porcIsr;
        }
        

	public Boolean getNotificacion() {
		return notificacion;
	}

	public void setNotificacion(Boolean notificacion) {
		this.notificacion = notificacion;
	}

	public Integer getEntradasEnSeleccionDePedido() {
		return entradasEnSeleccionDePedido;
	}

	public void setEntradasEnSeleccionDePedido(Integer entradasEnSeleccionDePedido) {
		this.entradasEnSeleccionDePedido = entradasEnSeleccionDePedido;
	}

	public Boolean getPermitirVentaEnOtraSucursal() {
		return permitirVentaEnOtraSucursal;
	}

	public void setPermitirVentaEnOtraSucursal(Boolean permitirVentaEnOtraSucursal) {
		this.permitirVentaEnOtraSucursal = permitirVentaEnOtraSucursal;
	}

	public Integer getCopiasBebida() {
		return copiasBebida;
	}

	public void setCopiasBebida(Integer copiasBebida) {
		this.copiasBebida = copiasBebida;
	}

	public Integer getCopiasComanda() {
		return copiasComanda;
	}

        // A primitive boolean, so this getter never returns null; new instances read true until
        // changed.
        public boolean getRequireRestaurantWaiterPin() {
            return requireRestaurantWaiterPin;
        }

        public void setRequireRestaurantWaiterPin(boolean requireRestaurantWaiterPin) {
            this.requireRestaurantWaiterPin = requireRestaurantWaiterPin;
        }
        
	public void setCopiasComanda(Integer copiasComanda) {
		this.copiasComanda = copiasComanda;
	}

	public Integer getCopiasPostre() {
		return copiasPostre;
	}

	public void setCopiasPostre(Integer copiasPostre) {
		this.copiasPostre = copiasPostre;
	}

        public String getPaginaWeb() {
            return paginaWeb;
        }

        public void setPaginaWeb(String paginaWeb) {
            this.paginaWeb = paginaWeb;
        }

	// Reads vender_de_otra_sucursal, a column separate from permitir_venta_en_otra_sucursal, and
	// returns it as stored, null included.
	public Boolean getVenderDeOtraSucusal() {
		return venderDeOtraSucusal;
	}

	public void setVenderDeOtraSucusal(Boolean venderDeOtraSucusal) {
		this.venderDeOtraSucusal = venderDeOtraSucusal;
	}

	public int getCopiasCompra() {
		return copiasCompra;
	}

	public void setCopiasCompra(int copiasCompra) {
		this.copiasCompra = copiasCompra;
	}

	public byte[] getImagenTicket() {
		return imagenTicket;
	}

	public void setImagenTicket(byte[] imagenTicket) {
		this.imagenTicket = imagenTicket;
	}

	public String getEMailNotificacion() {
		return eMailNotificacion;
	}

	public void setEMailNotificacion(String eMailNotificacion) {
		this.eMailNotificacion = eMailNotificacion;
	}

	public String getComentarioVentaCorreo() {
		return comentarioVentaCorreo;
	}

	public void setComentarioVentaCorreo(String comentarioVentaCorreo) {
		this.comentarioVentaCorreo = comentarioVentaCorreo;
	}

	public String getComentarioApartadoCorreo() {
		return comentarioApartadoCorreo;
	}

	public void setComentarioApartadoCorreo(String comentarioApartadoCorreo) {
		this.comentarioApartadoCorreo = comentarioApartadoCorreo;
	}

	public String getComentarioCotizacionCorreo() {
		return comentarioCotizacionCorreo;
	}

	public void setComentarioCotizacionCorreo(String comentarioCotizacionCorreo) {
		this.comentarioCotizacionCorreo = comentarioCotizacionCorreo;
	}

	public Boolean getVerLeyendaOriginal() {
		return verLeyendaOriginal;
	}

	public void setVerLeyendaOriginal(Boolean verLeyendaOriginal) {
		this.verLeyendaOriginal = verLeyendaOriginal;
	}

	// A null column reads as false, so callers always receive a non-null value.
	public Boolean getProductosConInventarioRevision() {
		if (productosConInventarioRevision == null)
			return false;
		return productosConInventarioRevision;
	}

	public void setProductosConInventarioRevision(Boolean productosConInventarioRevision) {
		this.productosConInventarioRevision = productosConInventarioRevision;
	}

	// Returns the eagerly loaded warehouse, or null when no almacen_id is set.
	public Almacen getAlmacenId() {
		return almacenId;
	}

	public void setAlmacenId(Almacen almacenId) {
		this.almacenId = almacenId;
	}

	public Boolean getPrecioEnCodigoBarras() {
		return precioEnCodigoBarras;
	}

	public void setPrecioEnCodigoBarras(Boolean precioEnCodigoBarras) {
		this.precioEnCodigoBarras = precioEnCodigoBarras;
	}

	public Boolean getLigarRetiro() {
		return ligarRetiro;
	}

	public void setLigarRetiro(Boolean ligarRetiro) {
		this.ligarRetiro = ligarRetiro;
	}

	public Boolean getAgruparProductosEnFactura() {
		return agruparProductosEnFactura;
	}

	public void setAgruparProductosEnFactura(Boolean agruparProductosEnFactura) {
		this.agruparProductosEnFactura = agruparProductosEnFactura;
	}

	public Boolean getCodigoBarraSoloDescripcion() {
		return codigoBarraSoloDescripcion;
	}

	public void setCodigoBarraSoloDescripcion(Boolean codigoBarraSoloDescripcion) {
		this.codigoBarraSoloDescripcion = codigoBarraSoloDescripcion;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	// The rifa fields are plain wrappers: the flag, slogan and minimum sale amount each read null
	// when their columns are empty.
	public Boolean getRifa() {
		return rifa;
	}

	public void setRifa(Boolean rifa) {
		this.rifa = rifa;
	}

	public String getRifaSlogan() {
		return rifaSlogan;
	}

	public void setRifaSlogan(String rifaSlogan) {
		this.rifaSlogan = rifaSlogan;
	}

	public BigDecimal getRifaVentaMinima() {
		return rifaVentaMinima;
	}

	public void setRifaVentaMinima(BigDecimal rifaVentaMinima) {
		this.rifaVentaMinima = rifaVentaMinima;
	}

	public Boolean getNoOrdenGrande() {
		return noOrdenGrande;
	}

	public void setNoOrdenGrande(Boolean noOrdenGrande) {
		this.noOrdenGrande = noOrdenGrande;
	}

	// Returns the stored value as it is, so a new instance that never set it returns null despite
	// nullable = false on the column.
	public Boolean getVentaCartaNegro() {
		return ventaCartaNegro;
	}

	public void setVentaCartaNegro(Boolean ventaCartaNegro) {
		this.ventaCartaNegro = ventaCartaNegro;
	}

}
