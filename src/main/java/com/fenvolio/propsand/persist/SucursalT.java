/*
 * Holds one branch's settings row as a mutable bean: each field is tied by @Column to a named
 * column, and @Id marks id as the key. Rows are built through five constructors, from empty or
 * id-only up to two wide positional ones that turn Double percentages and amounts into BigDecimal.
 * After that, plain setters and getters store and return values as given, with no validation or
 * copying. The three image byte arrays are filled only by the id-plus-images constructor or by
 * their setters, never by the wide constructors. Identity rests on id alone: equals, hashCode and
 * toString read no other field, so id should be set before the object goes into a hash-based
 * collection.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Entidad sucursal
 */
public class SucursalT implements Serializable {
    /**
     * Fixed at 1 so that Java serialization does not derive an id from the shape of the class.
     * With it fixed, a stream written before a field was added still reads, and the added field
     * comes back as null, since every field here is a reference type.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Key field and the only input to equals, hashCode and toString. It is marked non-optional,
     * yet as an Integer it starts null after the no-arg constructor, and an entity built that way
     * equals every other id-less SucursalT and hashes to 7.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * Free text with no format check here; multiplesRfcs and rfcsId are separate fields, and
     * nothing in this class keeps them in step with this value.
     */
    @Column(name = "rfc")
    private String rfc;
    /**
     * Integer counts such as this one are boxed, so null is possible even though the annotation
     * marks it non-optional. Callers that do arithmetic on getCopiasVenta() unbox it and get a
     * NullPointerException on null. No range check stops zero or negative values.
     */
    @Basic(optional = false)
    @Column(name = "copias_venta")
    private Integer copiasVenta;
    @Column(name = "telefono")
    private String telefono;
    /**
     * Comment strings like this one are kept whole; no length limit or trimming is applied here,
     * so an empty string and null stay distinct values.
     */
    @Column(name = "comentario_efectivo")
    private String comentarioEfectivo;
    @Column(name = "comentario_credito")
    private String comentarioCredito;
    /**
     * Stored as java.util.Date, a mutable object kept by reference: changing the Date passed in,
     * or the one returned by the getter, changes this entity's value too.
     */
    @Basic(optional = false)
    @Column(name = "tiempo_uno_surtido")
    private Date tiempoUnoSurtido;
    @Basic(optional = false)
    @Column(name = "tiempo_dos_surtido")
    private Date tiempoDosSurtido;
    /**
     * Held as BigDecimal. The wide constructors accept a Double and convert it with
     * BigDecimal.valueOf, so 16.0 becomes 16.0 with scale 1; BigDecimal.equals then treats it as
     * different from 16 with scale 0, while compareTo reports them equal.
     */
    @Basic(optional = false)
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    /**
     * Boolean flags are boxed and have three states: true, false and null. Reading one in an if
     * condition unboxes it, so a null flag, for example after new SucursalT(id), throws
     * NullPointerException instead of counting as false.
     */
    @Basic(optional = false)
    @Column(name = "estatus")
    private Boolean estatus;
    @Basic(optional = false)
    @Column(name = "logo_en_venta")
    private Boolean logoEnVenta;
    /**
     * Binary column held as a raw array. Neither wide constructor takes it; it is filled by the
     * constructor that takes three arrays or by setImagenVenta. The array is shared, not copied,
     * on the way in and on the way out.
     */
    @Column(name = "imagen_venta")
    private byte[] imagenVenta;
    /**
     * Address parts are independent strings; no method here joins or checks them, so code that
     * builds a printed address decides how null or empty parts are skipped.
     */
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
    private Boolean domicilioDeUbicacion;
    /**
     * Kept as a plain String with no format check; the three other e-mail fields declared further
     * down are independent of this one and of each other.
     */
    @Column(name = "e_mail")
    private String eMail;
    @Column(name = "e_mail_password")
    private String eMailPassword;
    @Column(name = "sat_serie")
    private String satSerie;
    /**
     * Start and end of a folio range kept as two independent Integers; nothing here checks that
     * inicio is less than or equal to fin, or that both are set together.
     */
    @Column(name = "sat_folio_inicio")
    private Integer satFolioInicio;
    @Column(name = "sat_folio_fin")
    private Integer satFolioFin;
    @Basic(optional = false)
    @Column(name = "ubicacion_en_venta")
    private Boolean ubicacionEnVenta;
    @Basic(optional = false)
    @Column(name = "copias_pedido")
    private Integer copiasPedido;
    @Basic(optional = false)
    @Column(name = "precio_sugerido")
    private Boolean precioSugerido;
    @Basic(optional = false)
    @Column(name = "remision_en_venta_de_credito")
    private Boolean remisionEnVentaDeCredito;
    @Column(name = "comentario_remision")
    private String comentarioRemision;
    @Basic(optional = false)
    @Column(name = "copias_remision")
    private Integer copiasRemision;
    @Column(name = "revision_de_pedido")
    private Boolean revisionDePedido;
    @Basic(optional = false)
    @Column(name = "facturar_en_credito")
    private Boolean facturarEnCredito;
    @Column(name = "comentario_apartado")
    private String comentarioApartado;
    @Column(name = "comentario_cotizacion")
    private String comentarioCotizacion;
    @Basic(optional = false)
    @Column(name = "eliminar_productos")
    private Boolean eliminarProductos;
    /**
     * Non-optional String, yet nothing here rejects null or an empty name, and toString does not
     * include it.
     */
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "comentario_estado_de_cuenta")
    private String comentarioEstadoDeCuenta;
    @Basic(optional = false)
    @Column(name = "imprimir_corte")
    private Boolean imprimirCorte;
    /**
     * Second image array, with the same rules as imagenVenta: absent from both wide constructors
     * and stored and returned by reference.
     */
    @Column(name = "imagen_codigo_barras")
    private byte[] imagenCodigoBarras;        
    @Basic(optional = false)
    @Column(name = "copias_aplicacion_de_pago")
    private Integer copiasAplicacionDePago;
    /**
     * A Long, so it holds values beyond the Integer range. No method here increments it; within
     * this class it changes only through the constructors or setVersion.
     */
    @Basic(optional = false)
    @Column(name = "version")
    private Long version;
    @Column(name = "comentario_factura")
    private String comentarioFactura;
    @Basic(optional = false)
    @Column(name = "agotados")
    private Boolean agotados;
    @Basic(optional = false)
    @Column(name = "no_mesas")
    private Integer noMesas;
    @Basic(optional = false)
    @Column(name = "multiples_rfcs")
    private Boolean multiplesRfcs;
    @Basic(optional = false)
    @Column(name = "bascula_de_etiquetas")
    private Boolean basculaDeEtiquetas;
    @Basic(optional = false)
    @Column(name = "recibir_traspaso_automatico")
    private Boolean recibirTraspasoAutomatico;
    @Column(name = "ver_existencia_de_sucursales")
    private Boolean verExistenciaDeSucursales;
    @Basic(optional = false)
    @Column(name = "fecha_de_pago")
    private Boolean fechaDePago;
    @Column(name = "orden_por_caja")
    private Boolean ordenPorCaja;
    /**
     * Colour kept as a String; no format is checked or normalised here, so whatever text is set is
     * what the getter returns.
     */
    @Column(name = "venta_color")
    private String ventaColor;
    @Column(name = "pedido_color")
    private String pedidoColor;
    /**
     * Together with creaUid and modificaUid these hold plain values. Nothing in this class stamps
     * them; within this class they change only through the constructors or their setters.
     */
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "copias_venta_credito")
    private Integer copiasVentaCredito;
    @Column(name = "caja_no_cobra_imprimir_ticket")
    private Boolean cajaNoCobraImprimirTicket;
    @Column(name = "seleccion_manual_de_pedido")
    private Boolean seleccionManualDePedido;
    @Column(name = "seleccion_obligatoria_de_pedido")
    private Boolean seleccionObligatoriaDePedido;
    @Column(name = "facturar_pago")
    private Boolean facturarPago;
    @Column(name = "conciliar_traspaso_automatico")
    private Boolean conciliarTraspasoAutomatico;
    @Column(name = "crear_producto_en_venta")
    private Boolean crearProductoEnVenta;
    @Column(name = "pedir_usuario_en_pedido")
    private Boolean pedirUsuarioEnPedido;
    @Column(name = "ver_observacion")
    private Boolean verObservacion;    
    /**
     * Free String with no set of allowed values enforced here; any text, including empty, is
     * stored as given.
     */
    @Column(name = "metodo_seleccion_de_pedido")
    private String metodoSeleccionDePedido;
    @Column(name = "comentario_membresia")
    private String comentarioMembresia;    
    /**
     * Day bounds are Strings and hour bounds are Dates, kept in separate fields for the weekday
     * and the Fsemana schedules. Nothing here checks that a fin comes after its inicio or that
     * both halves of a pair are set.
     */
    @Column(name = "horario_dia_inicio")
    private String horarioDiaInicio;
    @Column(name = "horario_dia_fin")
    private String horarioDiaFin;
    @Column(name = "horario_hora_inicio")
    private Date horarioHoraInicio;
    @Column(name = "horario_hora_fin")
    private Date horarioHoraFin;
    @Column(name = "horario_fsemana_dia_inicio")
    private String horarioFsemanaDiaInicio;
    @Column(name = "horario_fsemana_dia_fin")
    private String horarioFsemanaDiaFin;
    @Column(name = "horario_fsemana_hora_inicio")
    private Date horarioFsemanaHoraInicio;
    @Column(name = "horario_fsemana_hora_fin")
    private Date horarioFsemanaHoraFin;
    @Column(name = "e_mail_contacto")
    private String eMailContacto;
    @Column(name = "e_mail_reclamaciones")
    private String eMailReclamaciones;
    @Column(name = "propina")
    private BigDecimal propina;
    @Column(name = "existencia_en_cero")
    private Boolean existenciaEnCero;
    @Column(name = "copias_retiro")
    private Integer copiasRetiro;
    /**
     * Filled in the wide constructors from a Double through the same null guard as porcIva and
     * propina. The setter takes a BigDecimal unchanged, so two entities with the same rate can
     * differ in scale depending on the path, for example 0.10 set directly versus 0.1 from
     * BigDecimal.valueOf(0.1).
     */
    @Column(name = "porc_isr")
    private BigDecimal porcIsr;
    @Column(name = "notificacion")
    private Boolean notificacion;
    @Column(name = "entradas_en_seleccion_de_pedido")
    private Integer entradasEnSeleccionDePedido;
    @Column(name = "copias_bebida")
    private Integer copiasBebida;
    @Column(name = "copias_comanda")
    private Integer copiasComanda;
    @Column(name = "permitir_venta_en_otra_sucursal")
    private Boolean permitirVentaEnOtraSucursal;
    @Column(name = "vender_de_otra_sucursal")
    private Boolean venderDeOtraSucursal;
    @Column(name = "sucursal_de_solo_exhibicion")
    private Boolean sucursalDeSoloExhibicion;
    @Column(name = "copias_compra")
    private Integer copiasCompra;    
    /**
     * Third image array; shares the rules of imagenVenta, so it is absent from both wide
     * constructors and stored and returned by reference.
     */
    @Column(name = "imagen_ticket")
    private byte[] imagenTicket;    
    @Column(name = "e_mail_notificacion")
    private String eMailNotificacion;
    @Column(name = "comentario_venta_correo")
    private String comentarioVentaCorreo;
    @Column(name = "comentario_apartado_correo")
    private String comentarioApartadoCorreo;
    @Column(name = "comentario_cotizacion_correo")
    private String comentarioCotizacionCorreo;
    /**
     * Among the constructors only the first wide one sets this field and listaDePrecioOcultaPorId;
     * the second wide constructor leaves both null, so they must be set afterwards when that
     * constructor is used.
     */
    @Column(name = "lista_de_precio_oculta_id")
    private Integer listaDePrecioOcultaId;
    @Column(name = "lista_de_precio_oculta_por_id")
    private Integer listaDePrecioOcultaPorId;
    /**
     * Links are kept as plain Integer ids rather than object references, so reading this entity
     * loads no cliente, almacen, price-list, plan or rfcs row; callers look those up by id
     * themselves.
     */
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "almacen_id")
    private Integer almacenId;
    @Column(name = "lista_de_precio_uno_id")
    private Integer listaDePrecioUnoId;
    @Column(name = "lista_de_precio_dos_id")
    private Integer listaDePrecioDosId;
    @Column(name = "lista_de_precio_tres_id")
    private Integer listaDePrecioTresId;
    @Column(name = "cat_plan_financiamiento_id")
    private Integer catPlanFinanciamientoId;
    @Column(name = "cat_plan_financiamiento_apartado_id")
    private Integer catPlanFinanciamientoApartadoId;
    @Column(name = "rfcs_id")
    private Integer rfcsId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    /**
     * These four flags are set by the second wide constructor and by no other constructor; the
     * first wide constructor leaves them null.
     */
    @Column(name = "ver_leyenda_original")
    private Boolean verLeyendaOriginal;
    @Column(name = "productos_con_inventario_revision")
    private Boolean productosConInventarioRevision;
    @Column(name = "precio_en_codigo_barras")
    private Boolean precioEnCodigoBarras;
    @Column(name = "ligar_retiro")
    private Boolean ligarRetiro;

    /**
     * Leaves every field null, including id and the non-optional ones, so the object equals any
     * other id-less SucursalT until setId is called.
     */
    public SucursalT() {
    }

    /**
     * Sets only the key, which is enough for equals and hashCode because they read nothing else.
     * Every flag stays null, so unboxing any Boolean or Integer getter result throws.
     */
    public SucursalT(Integer id) {
        this.id = id;
    }

    /**
     * Fills the key and the three binary columns and nothing else; it is the only constructor that
     * takes the images. The arrays are stored as passed, so later writes into them by the caller
     * show through.
     */
    public SucursalT(Integer id, byte[] imagenVenta, byte[] imagenCodigoBarras, byte[] imagenTicket) {
        this.id = id;
        this.imagenVenta = imagenVenta;
        this.imagenCodigoBarras = imagenCodigoBarras;
        this.imagenTicket = imagenTicket;
    }

    /**
     * Positional constructor: arguments are assigned in signature order, and many neighbours share
     * a type, so swapping two Booleans or two Strings compiles without error and stores values
     * under the wrong fields. It takes seleccionObligatoriaDePedido and the two
     * listaDePrecioOculta ids but none of verLeyendaOriginal, productosConInventarioRevision,
     * precioEnCodigoBarras, ligarRetiro or the images, which all stay null.
     */
    public SucursalT(Integer id, String rfc, Integer copiasVenta, String telefono,
    		String comentarioEfectivo, String comentarioCredito, Date tiempoUnoSurtido,
    		Date tiempoDosSurtido, Double porcIva, Boolean estatus, Boolean logoEnVenta,
    		String calle, String noExterior, String noInterior, String colonia,
    		String localidad, String referencia, String municipio, String estado,
    		String pais, String codigoPostal, Boolean domicilioDeUbicacion, String eMail,
    		String eMailPassword, String satSerie, Integer satFolioInicio, Integer satFolioFin,
    		Boolean ubicacionEnVenta, Integer copiasPedido, Boolean precioSugerido,
    		Boolean remisionEnVentaDeCredito, String comentarioRemision,
    		Integer copiasRemision, Boolean revisionDePedido, Boolean facturarEnCredito,
    		String comentarioApartado, String comentarioCotizacion, Boolean eliminarProductos,
    		String nombre, String comentarioEstadoDeCuenta, Boolean imprimirCorte, Integer copiasAplicacionDePago,
    		Long version, String comentarioFactura, Boolean agotados, Integer noMesas,
    		Boolean multiplesRfcs, Boolean basculaDeEtiquetas, Boolean recibirTraspasoAutomatico,
    		Boolean verExistenciaDeSucursales, Boolean fechaDePago, Boolean ordenPorCaja,
    		String ventaColor, String pedidoColor, Date fecha, Date modificacion,
    		Integer copiasVentaCredito, Boolean cajaNoCobraImprimirTicket, Boolean seleccionManualDePedido,
    		Boolean seleccionObligatoriaDePedido, Boolean facturarPago, Boolean conciliarTraspasoAutomatico,
    		Boolean crearProductoEnVenta, Boolean pedirUsuarioEnPedido, Boolean verObservacion, String metodoSeleccionDePedido,
    		String comentarioMembresia, String horarioDiaInicio, String horarioDiaFin, Date horarioHoraInicio,
    		Date horarioHoraFin, String horarioFsemanaDiaInicio, String horarioFsemanaDiaFin, Date horarioFsemanaHoraInicio,
    		Date horarioFsemanaHoraFin, String eMailContacto, String eMailReclamaciones, Double propina, Boolean existenciaEnCero,
    		Integer copiasRetiro, Double porcIsr, Boolean notificacion, Integer entradasEnSeleccionDePedido,
    		Integer copiasBebida, Integer copiasComanda, Boolean permitirVentaEnOtraSucursal, Boolean venderDeOtraSucursal,
    		Boolean sucursalDeSoloExhibicion, Integer copiasCompra, String eMailNotificacion, String comentarioVentaCorreo,
    		String comentarioApartadoCorreo, String comentarioCotizacionCorreo, Integer listaDePrecioOcultaId,
    		Integer listaDePrecioOcultaPorId, Integer clienteId, Integer almacenId, Integer listaDePrecioUnoId,
    		Integer listaDePrecioDosId, Integer listaDePrecioTresId, Integer catPlanFinanciamientoId, Integer catPlanFinanciamientoApartadoId,
    		Integer rfcsId, Integer creaUid, Integer modificaUid) {
        // Each parameter goes straight to the field of the same name, with no copy of the Date
        // objects and no null checks except the three Double-to-BigDecimal conversions.
        this.id = id;
        this.rfc = rfc;
        this.copiasVenta = copiasVenta;
        this.telefono = telefono;
        this.comentarioEfectivo = comentarioEfectivo;
        this.comentarioCredito = comentarioCredito;
        this.tiempoUnoSurtido = tiempoUnoSurtido;
        this.tiempoDosSurtido = tiempoDosSurtido;
        // BigDecimal.valueOf(double) uses the decimal text of the double, so 0.16 stays 0.16.
        // A null porcIva leaves the field null,
        // although the column is marked non-optional.
        if(porcIva!=null)this.porcIva = BigDecimal.valueOf(porcIva);
        this.estatus = estatus;
        this.logoEnVenta = logoEnVenta;
        this.calle = calle;
        this.noExterior = noExterior;
        this.noInterior = noInterior;
        this.colonia = colonia;
        this.localidad = localidad;
        this.referencia = referencia;
        this.municipio = municipio;
        this.estado = estado;
        this.pais = pais;
        this.codigoPostal = codigoPostal;
        this.domicilioDeUbicacion = domicilioDeUbicacion;
        this.eMail = eMail;
        this.eMailPassword = eMailPassword;
        this.satSerie = satSerie;
        this.satFolioInicio = satFolioInicio;
        this.satFolioFin = satFolioFin;
        this.ubicacionEnVenta = ubicacionEnVenta;
        this.copiasPedido = copiasPedido;
        this.precioSugerido = precioSugerido;
        this.remisionEnVentaDeCredito = remisionEnVentaDeCredito;
        this.comentarioRemision = comentarioRemision;
        this.copiasRemision = copiasRemision;
        this.revisionDePedido = revisionDePedido;
        this.facturarEnCredito = facturarEnCredito;
        this.comentarioApartado = comentarioApartado;
        this.comentarioCotizacion = comentarioCotizacion;
        this.eliminarProductos = eliminarProductos;
        this.nombre = nombre;
        this.comentarioEstadoDeCuenta = comentarioEstadoDeCuenta;
        this.imprimirCorte = imprimirCorte;
        this.copiasAplicacionDePago = copiasAplicacionDePago;
        this.version = version;
        this.comentarioFactura = comentarioFactura;
        this.agotados = agotados;
        this.noMesas = noMesas;
        this.multiplesRfcs = multiplesRfcs;
        this.basculaDeEtiquetas = basculaDeEtiquetas;
        this.recibirTraspasoAutomatico = recibirTraspasoAutomatico;
        this.verExistenciaDeSucursales = verExistenciaDeSucursales;
        this.fechaDePago = fechaDePago;
        this.ordenPorCaja = ordenPorCaja;
        this.ventaColor = ventaColor;
        this.pedidoColor = pedidoColor;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.copiasVentaCredito = copiasVentaCredito;
        this.cajaNoCobraImprimirTicket = cajaNoCobraImprimirTicket;
        this.seleccionManualDePedido = seleccionManualDePedido;
        this.seleccionObligatoriaDePedido = seleccionObligatoriaDePedido;
        this.facturarPago = facturarPago;
        this.conciliarTraspasoAutomatico = conciliarTraspasoAutomatico;
        this.crearProductoEnVenta = crearProductoEnVenta;
        this.pedirUsuarioEnPedido = pedirUsuarioEnPedido;
        this.verObservacion = verObservacion;    
        this.metodoSeleccionDePedido = metodoSeleccionDePedido;
        this.comentarioMembresia = comentarioMembresia;
        this.horarioDiaInicio = horarioDiaInicio;
        this.horarioDiaFin = horarioDiaFin;
        this.horarioHoraInicio = horarioHoraInicio;
        this.horarioHoraFin = horarioHoraFin;
        this.horarioFsemanaDiaInicio = horarioFsemanaDiaInicio;
        this.horarioFsemanaDiaFin = horarioFsemanaDiaFin;
        this.horarioFsemanaHoraInicio = horarioFsemanaHoraInicio;
        this.horarioFsemanaHoraFin = horarioFsemanaHoraFin;
        this.eMailContacto = eMailContacto;
        this.eMailReclamaciones = eMailReclamaciones;
        // Same Double-to-BigDecimal conversion as porcIva; a
        // null propina leaves the field null.
        if(propina!=null)this.propina = BigDecimal.valueOf(propina);
        this.existenciaEnCero = existenciaEnCero;
        this.copiasRetiro = copiasRetiro;
        // porcIsr follows the same null guard, so a null Double leaves the field null, and 0.35
        // becomes BigDecimal 0.35 with scale 2.
        if(porcIsr!=null)this.porcIsr = BigDecimal.valueOf(porcIsr);
        this.notificacion = notificacion;
        this.entradasEnSeleccionDePedido = entradasEnSeleccionDePedido;
        this.copiasBebida = copiasBebida;
        this.copiasComanda = copiasComanda;
        this.permitirVentaEnOtraSucursal = permitirVentaEnOtraSucursal;
        this.venderDeOtraSucursal = venderDeOtraSucursal;
        this.sucursalDeSoloExhibicion = sucursalDeSoloExhibicion;
        this.copiasCompra = copiasCompra;
        this.eMailNotificacion = eMailNotificacion;
        this.comentarioVentaCorreo = comentarioVentaCorreo;
        this.comentarioApartadoCorreo = comentarioApartadoCorreo;
        this.comentarioCotizacionCorreo = comentarioCotizacionCorreo;
        this.listaDePrecioOcultaId = listaDePrecioOcultaId;
        this.listaDePrecioOcultaPorId = listaDePrecioOcultaPorId;
        this.clienteId = clienteId;
        this.almacenId = almacenId;
        this.listaDePrecioUnoId = listaDePrecioUnoId;
        this.listaDePrecioDosId = listaDePrecioDosId;
        this.listaDePrecioTresId = listaDePrecioTresId;
        this.catPlanFinanciamientoId = catPlanFinanciamientoId;
        this.catPlanFinanciamientoApartadoId = catPlanFinanciamientoApartadoId;
        this.rfcsId = rfcsId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Takes the columns of the result-set mapping SucursalRS (SystemParam), in its order and types.
     */
    public SucursalT(Integer id, String rfc, Integer copiasVenta, String telefono, String comentarioEfectivo, String comentarioCredito, Date tiempoUnoSurtido, Date tiempoDosSurtido, Double porcIva, Boolean estatus, Boolean logoEnVenta, String calle, String noExterior, String noInterior, String colonia, String localidad, String referencia, String municipio, String estado, String pais, String codigoPostal, Boolean domicilioDeUbicacion, String eMail, String eMailPassword, String satSerie, Integer satFolioInicio, Integer satFolioFin, Boolean ubicacionEnVenta, Integer copiasPedido, Boolean precioSugerido, Boolean remisionEnVentaDeCredito, String comentarioRemision, Integer copiasRemision, Boolean revisionDePedido, Boolean facturarEnCredito, String comentarioApartado, String comentarioCotizacion, Boolean eliminarProductos, String nombre, String comentarioEstadoDeCuenta, Boolean imprimirCorte, Integer copiasAplicacionDePago, Long version, String comentarioFactura, Boolean agotados, Integer noMesas, Boolean multiplesRfcs, Boolean basculaDeEtiquetas, Boolean recibirTraspasoAutomatico, Boolean verExistenciaDeSucursales, Boolean fechaDePago, Boolean ordenPorCaja, String ventaColor, String pedidoColor, Date fecha, Date modificacion, Integer copiasVentaCredito, Boolean cajaNoCobraImprimirTicket, Boolean seleccionManualDePedido, Boolean facturarPago, Boolean conciliarTraspasoAutomatico, Boolean crearProductoEnVenta, Boolean pedirUsuarioEnPedido, Boolean verObservacion, String metodoSeleccionDePedido, String comentarioMembresia, String horarioDiaInicio, String horarioDiaFin, Date horarioHoraInicio, Date horarioHoraFin, String horarioFsemanaDiaInicio, String horarioFsemanaDiaFin, Date horarioFsemanaHoraInicio, Date horarioFsemanaHoraFin, String eMailContacto, String eMailReclamaciones, Double propina, Boolean existenciaEnCero, Integer copiasRetiro, Double porcIsr, Boolean notificacion, Integer entradasEnSeleccionDePedido, Integer copiasBebida, Integer copiasComanda, Boolean permitirVentaEnOtraSucursal, Boolean venderDeOtraSucursal, Boolean sucursalDeSoloExhibicion, Integer copiasCompra, String eMailNotificacion, String comentarioVentaCorreo, String comentarioApartadoCorreo, String comentarioCotizacionCorreo, Boolean verLeyendaOriginal, Boolean productosConInventarioRevision, Boolean precioEnCodigoBarras, Boolean ligarRetiro, Integer clienteId, Integer listaDePrecioUnoId, Integer listaDePrecioDosId, Integer listaDePrecioTresId, Integer catPlanFinanciamientoId, Integer catPlanFinanciamientoApartadoId, Integer rfcsId, Integer creaUid, Integer modificaUid, Integer almacenId) {
        // The signature differs from the first wide constructor: it drops
        // seleccionObligatoriaDePedido and the listaDePrecioOculta pair, puts the four extra flags
        // after comentarioCotizacionCorreo, and moves almacenId to the end, after modificaUid. A
        // call written for one constructor therefore cannot be reused for the other by adding or
        // removing trailing arguments.
        this.id = id;
        this.rfc = rfc;
        this.copiasVenta = copiasVenta;
        this.telefono = telefono;
        this.comentarioEfectivo = comentarioEfectivo;
        this.comentarioCredito = comentarioCredito;
        this.tiempoUnoSurtido = tiempoUnoSurtido;
        this.tiempoDosSurtido = tiempoDosSurtido;
        // Writes null explicitly when porcIva is null, which ends the same as the guarded form in
        // the first wide constructor, because the field starts null either way.
        this.porcIva = porcIva == null ? null : BigDecimal.valueOf(porcIva);
        this.estatus = estatus;
        this.logoEnVenta = logoEnVenta;
        this.calle = calle;
        this.noExterior = noExterior;
        this.noInterior = noInterior;
        this.colonia = colonia;
        this.localidad = localidad;
        this.referencia = referencia;
        this.municipio = municipio;
        this.estado = estado;
        this.pais = pais;
        this.codigoPostal = codigoPostal;
        this.domicilioDeUbicacion = domicilioDeUbicacion;
        this.eMail = eMail;
        this.eMailPassword = eMailPassword;
        this.satSerie = satSerie;
        this.satFolioInicio = satFolioInicio;
        this.satFolioFin = satFolioFin;
        this.ubicacionEnVenta = ubicacionEnVenta;
        this.copiasPedido = copiasPedido;
        this.precioSugerido = precioSugerido;
        this.remisionEnVentaDeCredito = remisionEnVentaDeCredito;
        this.comentarioRemision = comentarioRemision;
        this.copiasRemision = copiasRemision;
        this.revisionDePedido = revisionDePedido;
        this.facturarEnCredito = facturarEnCredito;
        this.comentarioApartado = comentarioApartado;
        this.comentarioCotizacion = comentarioCotizacion;
        this.eliminarProductos = eliminarProductos;
        this.nombre = nombre;
        this.comentarioEstadoDeCuenta = comentarioEstadoDeCuenta;
        this.imprimirCorte = imprimirCorte;
        this.copiasAplicacionDePago = copiasAplicacionDePago;
        this.version = version;
        this.comentarioFactura = comentarioFactura;
        this.agotados = agotados;
        this.noMesas = noMesas;
        this.multiplesRfcs = multiplesRfcs;
        this.basculaDeEtiquetas = basculaDeEtiquetas;
        this.recibirTraspasoAutomatico = recibirTraspasoAutomatico;
        this.verExistenciaDeSucursales = verExistenciaDeSucursales;
        this.fechaDePago = fechaDePago;
        this.ordenPorCaja = ordenPorCaja;
        this.ventaColor = ventaColor;
        this.pedidoColor = pedidoColor;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.copiasVentaCredito = copiasVentaCredito;
        this.cajaNoCobraImprimirTicket = cajaNoCobraImprimirTicket;
        // seleccionObligatoriaDePedido is not assigned here, so it stays null after this
        // constructor even though the neighbouring manual-selection flag is set.
        this.seleccionManualDePedido = seleccionManualDePedido;
        this.facturarPago = facturarPago;
        this.conciliarTraspasoAutomatico = conciliarTraspasoAutomatico;
        this.crearProductoEnVenta = crearProductoEnVenta;
        this.pedirUsuarioEnPedido = pedirUsuarioEnPedido;
        this.verObservacion = verObservacion;
        this.metodoSeleccionDePedido = metodoSeleccionDePedido;
        this.comentarioMembresia = comentarioMembresia;
        this.horarioDiaInicio = horarioDiaInicio;
        this.horarioDiaFin = horarioDiaFin;
        this.horarioHoraInicio = horarioHoraInicio;
        this.horarioHoraFin = horarioHoraFin;
        this.horarioFsemanaDiaInicio = horarioFsemanaDiaInicio;
        this.horarioFsemanaDiaFin = horarioFsemanaDiaFin;
        this.horarioFsemanaHoraInicio = horarioFsemanaHoraInicio;
        this.horarioFsemanaHoraFin = horarioFsemanaHoraFin;
        this.eMailContacto = eMailContacto;
        this.eMailReclamaciones = eMailReclamaciones;
        this.propina = propina == null ? null : BigDecimal.valueOf(propina);
        this.existenciaEnCero = existenciaEnCero;
        this.copiasRetiro = copiasRetiro;
        this.porcIsr = porcIsr == null ? null : BigDecimal.valueOf(porcIsr);
        this.notificacion = notificacion;
        this.entradasEnSeleccionDePedido = entradasEnSeleccionDePedido;
        this.copiasBebida = copiasBebida;
        this.copiasComanda = copiasComanda;
        this.permitirVentaEnOtraSucursal = permitirVentaEnOtraSucursal;
        this.venderDeOtraSucursal = venderDeOtraSucursal;
        this.sucursalDeSoloExhibicion = sucursalDeSoloExhibicion;
        this.copiasCompra = copiasCompra;
        this.eMailNotificacion = eMailNotificacion;
        this.comentarioVentaCorreo = comentarioVentaCorreo;
        this.comentarioApartadoCorreo = comentarioApartadoCorreo;
        this.comentarioCotizacionCorreo = comentarioCotizacionCorreo;
        this.verLeyendaOriginal = verLeyendaOriginal;
        this.productosConInventarioRevision = productosConInventarioRevision;
        this.precioEnCodigoBarras = precioEnCodigoBarras;
        this.ligarRetiro = ligarRetiro;
        this.clienteId = clienteId;
        this.listaDePrecioUnoId = listaDePrecioUnoId;
        this.listaDePrecioDosId = listaDePrecioDosId;
        this.listaDePrecioTresId = listaDePrecioTresId;
        this.catPlanFinanciamientoId = catPlanFinanciamientoId;
        this.catPlanFinanciamientoApartadoId = catPlanFinanciamientoApartadoId;
        this.rfcsId = rfcsId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.almacenId = almacenId;
    }



	/**
	 * Changing id changes both hashCode and equals. If this object already sits in a HashSet or as
	 * a HashMap key, it stays in the bucket for its old hash, and lookups or removal by the new id
	 * miss it; remove it before setting a new id.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setRfc(String rfc) {
		this.rfc = rfc;
	}

	public String getRfc() {
		return rfc;
	}

	public void setCopiasVenta(Integer copiasVenta) {
		this.copiasVenta = copiasVenta;
	}

	public Integer getCopiasVenta() {
		return copiasVenta;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setComentarioEfectivo(String comentarioEfectivo) {
		this.comentarioEfectivo = comentarioEfectivo;
	}

	public String getComentarioEfectivo() {
		return comentarioEfectivo;
	}

	public void setComentarioCredito(String comentarioCredito) {
		this.comentarioCredito = comentarioCredito;
	}

	public String getComentarioCredito() {
		return comentarioCredito;
	}

	public void setTiempoUnoSurtido(Date tiempoUnoSurtido) {
		this.tiempoUnoSurtido = tiempoUnoSurtido;
	}

	public Date getTiempoUnoSurtido() {
		return tiempoUnoSurtido;
	}

	public void setTiempoDosSurtido(Date tiempoDosSurtido) {
		this.tiempoDosSurtido = tiempoDosSurtido;
	}

	public Date getTiempoDosSurtido() {
		return tiempoDosSurtido;
	}

	/**
	 * Stores the BigDecimal as given, without the Double conversion the wide constructors apply,
	 * and accepts null despite the non-optional mark.
	 */
	public void setPorcIva(BigDecimal porcIva) {
		this.porcIva = porcIva;
	}

	public BigDecimal getPorcIva() {
		return porcIva;
	}

	public void setEstatus(Boolean estatus) {
		this.estatus = estatus;
	}

	/**
	 * Returns the boxed value; a bare if on the result throws NullPointerException when it is
	 * null, while Boolean.TRUE.equals(getEstatus()) treats null as not set.
	 */
	public Boolean getEstatus() {
		return estatus;
	}

	public void setLogoEnVenta(Boolean logoEnVenta) {
		this.logoEnVenta = logoEnVenta;
	}

	public Boolean getLogoEnVenta() {
		return logoEnVenta;
	}

	public void setImagenVenta(byte[] imagenVenta) {
		this.imagenVenta = imagenVenta;
	}

	/**
	 * Returns the stored array itself; a caller that writes into it changes this entity's image
	 * bytes, and a null result means no image was set.
	 */
	public byte[] getImagenVenta() {
		return imagenVenta;
	}

	public void setCalle(String calle) {
		this.calle = calle;
	}

	public String getCalle() {
		return calle;
	}

	public void setNoExterior(String noExterior) {
		this.noExterior = noExterior;
	}

	public String getNoExterior() {
		return noExterior;
	}

	public void setNoInterior(String noInterior) {
		this.noInterior = noInterior;
	}

	public String getNoInterior() {
		return noInterior;
	}

	public void setColonia(String colonia) {
		this.colonia = colonia;
	}

	public String getColonia() {
		return colonia;
	}

	public void setLocalidad(String localidad) {
		this.localidad = localidad;
	}

	public String getLocalidad() {
		return localidad;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	public String getMunicipio() {
		return municipio;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getEstado() {
		return estado;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public String getPais() {
		return pais;
	}

	public void setCodigoPostal(String codigoPostal) {
		this.codigoPostal = codigoPostal;
	}

	public String getCodigoPostal() {
		return codigoPostal;
	}

	public void setDomicilioDeUbicacion(Boolean domicilioDeUbicacion) {
		this.domicilioDeUbicacion = domicilioDeUbicacion;
	}

	public Boolean getDomicilioDeUbicacion() {
		return domicilioDeUbicacion;
	}

	/**
	 * Named setEMail and getEMail; under java.beans rules a name whose first two letters are
	 * capitals keeps its case, so introspection sees the property as EMail, not eMail, and tools
	 * that bind by property name need that spelling.
	 */
	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	public String getEMail() {
		return eMail;
	}

	public void setEMailPassword(String eMailPassword) {
		this.eMailPassword = eMailPassword;
	}

	/**
	 * Returns the stored String as is; toString prints only id, so this value does not appear
	 * through toString.
	 */
	public String getEMailPassword() {
		return eMailPassword;
	}

	public void setSatSerie(String satSerie) {
		this.satSerie = satSerie;
	}

	public String getSatSerie() {
		return satSerie;
	}

	public void setSatFolioInicio(Integer satFolioInicio) {
		this.satFolioInicio = satFolioInicio;
	}

	public Integer getSatFolioInicio() {
		return satFolioInicio;
	}

	public void setSatFolioFin(Integer satFolioFin) {
		this.satFolioFin = satFolioFin;
	}

	public Integer getSatFolioFin() {
		return satFolioFin;
	}

	public void setUbicacionEnVenta(Boolean ubicacionEnVenta) {
		this.ubicacionEnVenta = ubicacionEnVenta;
	}

	public Boolean getUbicacionEnVenta() {
		return ubicacionEnVenta;
	}

	public void setCopiasPedido(Integer copiasPedido) {
		this.copiasPedido = copiasPedido;
	}

	public Integer getCopiasPedido() {
		return copiasPedido;
	}

	public void setPrecioSugerido(Boolean precioSugerido) {
		this.precioSugerido = precioSugerido;
	}

	public Boolean getPrecioSugerido() {
		return precioSugerido;
	}

	public void setRemisionEnVentaDeCredito(Boolean remisionEnVentaDeCredito) {
		this.remisionEnVentaDeCredito = remisionEnVentaDeCredito;
	}

	public Boolean getRemisionEnVentaDeCredito() {
		return remisionEnVentaDeCredito;
	}

	public void setComentarioRemision(String comentarioRemision) {
		this.comentarioRemision = comentarioRemision;
	}

	public String getComentarioRemision() {
		return comentarioRemision;
	}

	public void setCopiasRemision(Integer copiasRemision) {
		this.copiasRemision = copiasRemision;
	}

	public Integer getCopiasRemision() {
		return copiasRemision;
	}

	public void setRevisionDePedido(Boolean revisionDePedido) {
		this.revisionDePedido = revisionDePedido;
	}

	public Boolean getRevisionDePedido() {
		return revisionDePedido;
	}

	public void setFacturarEnCredito(Boolean facturarEnCredito) {
		this.facturarEnCredito = facturarEnCredito;
	}

	public Boolean getFacturarEnCredito() {
		return facturarEnCredito;
	}

	public void setComentarioApartado(String comentarioApartado) {
		this.comentarioApartado = comentarioApartado;
	}

	public String getComentarioApartado() {
		return comentarioApartado;
	}

	public void setComentarioCotizacion(String comentarioCotizacion) {
		this.comentarioCotizacion = comentarioCotizacion;
	}

	public String getComentarioCotizacion() {
		return comentarioCotizacion;
	}

	public void setEliminarProductos(Boolean eliminarProductos) {
		this.eliminarProductos = eliminarProductos;
	}

	public Boolean getEliminarProductos() {
		return eliminarProductos;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNombre() {
		return nombre;
	}

	public void setComentarioEstadoDeCuenta(String comentarioEstadoDeCuenta) {
		this.comentarioEstadoDeCuenta = comentarioEstadoDeCuenta;
	}

	public String getComentarioEstadoDeCuenta() {
		return comentarioEstadoDeCuenta;
	}

	public void setImprimirCorte(Boolean imprimirCorte) {
		this.imprimirCorte = imprimirCorte;
	}

	public Boolean getImprimirCorte() {
		return imprimirCorte;
	}

	/**
	 * Keeps the caller's array by reference, like the other image setters.
	 */
	public void setImagenCodigoBarras(byte[] imagenCodigoBarras) {
		this.imagenCodigoBarras = imagenCodigoBarras;
	}

	public byte[] getImagenCodigoBarras() {
		return imagenCodigoBarras;
	}

	public void setCopiasAplicacionDePago(Integer copiasAplicacionDePago) {
		this.copiasAplicacionDePago = copiasAplicacionDePago;
	}

	public Integer getCopiasAplicacionDePago() {
		return copiasAplicacionDePago;
	}

	/**
	 * Apart from the constructors, this is the only way to change version. There is no increment
	 * helper, so a caller advancing it reads getVersion, adds one and sets it, and a null version
	 * throws on that unboxing.
	 */
	public void setVersion(Long version) {
		this.version = version;
	}

	public Long getVersion() {
		return version;
	}

	public void setComentarioFactura(String comentarioFactura) {
		this.comentarioFactura = comentarioFactura;
	}

	public String getComentarioFactura() {
		return comentarioFactura;
	}

	public void setAgotados(Boolean agotados) {
		this.agotados = agotados;
	}

	public Boolean getAgotados() {
		return agotados;
	}

	public void setNoMesas(Integer noMesas) {
		this.noMesas = noMesas;
	}

	public Integer getNoMesas() {
		return noMesas;
	}

	public void setMultiplesRfcs(Boolean multiplesRfcs) {
		this.multiplesRfcs = multiplesRfcs;
	}

	public Boolean getMultiplesRfcs() {
		return multiplesRfcs;
	}

	public void setBasculaDeEtiquetas(Boolean basculaDeEtiquetas) {
		this.basculaDeEtiquetas = basculaDeEtiquetas;
	}

	public Boolean getBasculaDeEtiquetas() {
		return basculaDeEtiquetas;
	}

	public void setRecibirTraspasoAutomatico(Boolean recibirTraspasoAutomatico) {
		this.recibirTraspasoAutomatico = recibirTraspasoAutomatico;
	}

	public Boolean getRecibirTraspasoAutomatico() {
		return recibirTraspasoAutomatico;
	}

	public void setVerExistenciaDeSucursales(Boolean verExistenciaDeSucursales) {
		this.verExistenciaDeSucursales = verExistenciaDeSucursales;
	}

	public Boolean getVerExistenciaDeSucursales() {
		return verExistenciaDeSucursales;
	}

	public void setFechaDePago(Boolean fechaDePago) {
		this.fechaDePago = fechaDePago;
	}

	public Boolean getFechaDePago() {
		return fechaDePago;
	}

	public void setOrdenPorCaja(Boolean ordenPorCaja) {
		this.ordenPorCaja = ordenPorCaja;
	}

	public Boolean getOrdenPorCaja() {
		return ordenPorCaja;
	}

	public void setVentaColor(String ventaColor) {
		this.ventaColor = ventaColor;
	}

	public String getVentaColor() {
		return ventaColor;
	}

	public void setPedidoColor(String pedidoColor) {
		this.pedidoColor = pedidoColor;
	}

	public String getPedidoColor() {
		return pedidoColor;
	}

	/**
	 * Keeps the caller's Date object, so a later setTime on it changes fecha here too.
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setModificacion(Date modificacion) {
		this.modificacion = modificacion;
	}

	public Date getModificacion() {
		return modificacion;
	}

	public void setCopiasVentaCredito(Integer copiasVentaCredito) {
		this.copiasVentaCredito = copiasVentaCredito;
	}

	public Integer getCopiasVentaCredito() {
		return copiasVentaCredito;
	}
	
	public void setCajaNoCobraImprimirTicket(Boolean cajaNoCobraImprimirTicket) {
		this.cajaNoCobraImprimirTicket = cajaNoCobraImprimirTicket;
	}

	public Boolean getCajaNoCobraImprimirTicket() {
		return cajaNoCobraImprimirTicket;
	}
	
	public void setSeleccionManualDePedido(Boolean seleccionManualDePedido) {
		this.seleccionManualDePedido = seleccionManualDePedido;
	}

	public Boolean getSeleccionManualDePedido() {
		return seleccionManualDePedido;
	}
	
	public void setSeleccionObligatoriaDePedido(Boolean seleccionObligatoriaDePedido) {
		this.seleccionObligatoriaDePedido = seleccionObligatoriaDePedido;
	}

	public Boolean getSeleccionObligatoriaDePedido() {
		return seleccionObligatoriaDePedido;
	}
	
	public void setFacturarPago(Boolean facturarPago) {
		this.facturarPago = facturarPago;
	}

	public Boolean getFacturarPago() {
		return facturarPago;
	}
	
	public void setConciliarTraspasoAutomatico(Boolean conciliarTraspasoAutomatico) {
		this.conciliarTraspasoAutomatico = conciliarTraspasoAutomatico;
	}

	public Boolean getConciliarTraspasoAutomatico() {
		return conciliarTraspasoAutomatico;
	}
	
	public void setCrearProductoEnVenta(Boolean crearProductoEnVenta) {
		this.crearProductoEnVenta = crearProductoEnVenta;
	}

	public Boolean getCrearProductoEnVenta() {
		return crearProductoEnVenta;
	}

	public void setPedirUsuarioEnPedido(Boolean pedirUsuarioEnPedido) {
		this.pedirUsuarioEnPedido = pedirUsuarioEnPedido;
	}

	public Boolean getPedirUsuarioEnPedido() {
		return pedirUsuarioEnPedido;
	}

	public void setVerObservacion(Boolean verObservacion) {
		this.verObservacion = verObservacion;
	}

	public Boolean getVerObservacion() {
		return verObservacion;
	}
	
	public void setMetodoSeleccionDePedido(String metodoSeleccionDePedido) {
		this.metodoSeleccionDePedido = metodoSeleccionDePedido;
	}

	public String getMetodoSeleccionDePedido() {
		return metodoSeleccionDePedido;
	}

	public void setComentarioMembresia(String comentarioMembresia) {
		this.comentarioMembresia = comentarioMembresia;
	}

	public String getComentarioMembresia() {
		return comentarioMembresia;
	}
		
	public void setHorarioDiaInicio(String horarioDiaInicio) {
		this.horarioDiaInicio = horarioDiaInicio;
	}

	public String getHorarioDiaInicio() {
		return horarioDiaInicio;
	}

	public void setHorarioDiaFin(String horarioDiaFin) {
		this.horarioDiaFin = horarioDiaFin;
	}

	public String getHorarioDiaFin() {
		return horarioDiaFin;
	}
		
	public void setHorarioHoraInicio(Date horarioHoraInicio) {
		this.horarioHoraInicio = horarioHoraInicio;
	}

	public Date getHorarioHoraInicio() {
		return horarioHoraInicio;
	}

	public void setHorarioHoraFin(Date horarioHoraFin) {
		this.horarioHoraFin = horarioHoraFin;
	}

	public Date getHorarioHoraFin() {
		return horarioHoraFin;
	}

	public void setHorarioFsemanaDiaInicio(String horarioFsemanaDiaInicio) {
		this.horarioFsemanaDiaInicio = horarioFsemanaDiaInicio;
	}

	public String getHorarioFsemanaDiaInicio() {
		return horarioFsemanaDiaInicio;
	}

	public void setHorarioFsemanaDiaFin(String horarioFsemanaDiaFin) {
		this.horarioFsemanaDiaFin = horarioFsemanaDiaFin;
	}

	public String getHorarioFsemanaDiaFin() {
		return horarioFsemanaDiaFin;
	}

	public void setHorarioFsemanaHoraInicio(Date horarioFsemanaHoraInicio) {
		this.horarioFsemanaHoraInicio = horarioFsemanaHoraInicio;
	}

	public Date getHorarioFsemanaHoraInicio() {
		return horarioFsemanaHoraInicio;
	}

	public void setHorarioFsemanaHoraFin(Date horarioFsemanaHoraFin) {
		this.horarioFsemanaHoraFin = horarioFsemanaHoraFin;
	}

	public Date getHorarioFsemanaHoraFin() {
		return horarioFsemanaHoraFin;
	}
	
	public void setEMailContacto(String eMailContacto) {
		this.eMailContacto = eMailContacto;
	}

	public String getEMailContacto() {
		return eMailContacto;
	}
	
	public void setEMailReclamaciones(String eMailReclamaciones) {
		this.eMailReclamaciones = eMailReclamaciones;
	}

	public String getEMailReclamaciones() {
		return eMailReclamaciones;
	}
	/**
	 * Takes a BigDecimal unchanged: unlike the constructors there is no conversion from Double and
	 * no rounding.
	 */
	public void setPropina(BigDecimal propina) {
		this.propina = propina;
	}

	public BigDecimal getPropina() {
		return propina;
	}
	
	public void setExistenciaEnCero(Boolean existenciaEnCero) {
		this.existenciaEnCero = existenciaEnCero;
	}

	public Boolean getExistenciaEnCero() {
		return existenciaEnCero;
	}
	
	public void setCopiasRetiro(Integer copiasRetiro) {
		this.copiasRetiro = copiasRetiro;
	}

	public Integer getCopiasRetiro() {
		return copiasRetiro;
	}
	
	public void setPorcIsr(BigDecimal porcIsr) {
		this.porcIsr = porcIsr;
	}

	public BigDecimal getPorcIsr() {
		return porcIsr;
	}
	
	public void setNotificacion(Boolean notificacion) {
		this.notificacion = notificacion;
	}

	public Boolean getNotificacion() {
		return notificacion;
	}
	
	public void setEntradasEnSeleccionDePedido(Integer entradasEnSeleccionDePedido) {
		this.entradasEnSeleccionDePedido = entradasEnSeleccionDePedido;
	}

	public Integer getEntradasEnSeleccionDePedido() {
		return entradasEnSeleccionDePedido;
	}
	
	public void setCopiasBebida(Integer copiasBebida) {
		this.copiasBebida = copiasBebida;
	}

	public Integer getCopiasBebida() {
		return copiasBebida;
	}
	
	public void setCopiasComanda(Integer copiasComanda) {
		this.copiasComanda = copiasComanda;
	}

	public Integer getCopiasComanda() {
		return copiasComanda;
	}
		
	public void setPermitirVentaEnOtraSucursal(Boolean permitirVentaEnOtraSucursal) {
		this.permitirVentaEnOtraSucursal = permitirVentaEnOtraSucursal;
	}

	public Boolean getPermitirVentaEnOtraSucursal() {
		return permitirVentaEnOtraSucursal;
	}
	
	public void setVenderDeOtraSucursal(Boolean venderDeOtraSucursal) {
		this.venderDeOtraSucursal = venderDeOtraSucursal;
	}

	public Boolean getVenderDeOtraSucursal() {
		return venderDeOtraSucursal;
	}
	
	public void setSucursalDeSoloExhibicion(Boolean sucursalDeSoloExhibicion) {
		this.sucursalDeSoloExhibicion = sucursalDeSoloExhibicion;
	}

	public Boolean getSucursalDeSoloExhibicion() {
		return sucursalDeSoloExhibicion;
	}
	
	public void setCopiasCompra(Integer copiasCompra) {
		this.copiasCompra = copiasCompra;
	}

	public Integer getCopiasCompra() {
		return copiasCompra;
	}
	
	/**
	 * Stores the array by reference; no copy is made, so the caller and this entity share the
	 * bytes.
	 */
	public void setImagenTicket(byte[] imagenTicket) {
		this.imagenTicket = imagenTicket;
	}

	public byte[] getImagenTicket() {
		return imagenTicket;
	}
	
	public void setEMailNotificacion(String eMailNotificacion) {
		this.eMailNotificacion = eMailNotificacion;
	}

	public String getEMailNotificacion() {
		return eMailNotificacion;
	}
	
	public void setComentarioVentaCorreo(String comentarioVentaCorreo) {
		this.comentarioVentaCorreo = comentarioVentaCorreo;
	}

	public String getComentarioVentaCorreo() {
		return comentarioVentaCorreo;
	}
	
	public void setComentarioApartadoCorreo(String comentarioApartadoCorreo) {
		this.comentarioApartadoCorreo = comentarioApartadoCorreo;
	}

	public String getComentarioApartadoCorreo() {
		return comentarioApartadoCorreo;
	}
	
	public void setComentarioCotizacionCorreo(String comentarioCotizacionCorreo) {
		this.comentarioCotizacionCorreo = comentarioCotizacionCorreo;
	}

	public String getComentarioCotizacionCorreo() {
		return comentarioCotizacionCorreo;
	}

	/**
	 * Setting this is the only way to fill the field after using the second wide constructor,
	 * which does not take it.
	 */
	public void setListaDePrecioOcultaId(Integer listaDePrecioOcultaId) {
		this.listaDePrecioOcultaId = listaDePrecioOcultaId;
	}

	public Integer getListaDePrecioOcultaId() {
		return listaDePrecioOcultaId;
	}

	public void setListaDePrecioOcultaPorId(Integer listaDePrecioOcultaPorId) {
		this.listaDePrecioOcultaPorId = listaDePrecioOcultaPorId;
	}

	public Integer getListaDePrecioOcultaPorId() {
		return listaDePrecioOcultaPorId;
	}
	
	/**
	 * Stores only the number; nothing here checks that a cliente with this id exists.
	 */
	public void setClienteId(Integer clienteId) {
		this.clienteId = clienteId;
	}

	public Integer getClienteId() {
		return clienteId;
	}
	
	public void setAlmacenId(Integer almacenId) {
		this.almacenId = almacenId;
	}

	public Integer getAlmacenId() {
		return almacenId;
	}
	
	public void setListaDePrecioUnoId(Integer listaDePrecioUnoId) {
		this.listaDePrecioUnoId = listaDePrecioUnoId;
	}

	public Integer getListaDePrecioUnoId() {
		return listaDePrecioUnoId;
	}
		
	public void setListaDePrecioDosId(Integer listaDePrecioDosId) {
		this.listaDePrecioDosId = listaDePrecioDosId;
	}

	public Integer getListaDePrecioDosId() {
		return listaDePrecioDosId;
	}
	
	public void setListaDePrecioTresId(Integer listaDePrecioTresId) {
		this.listaDePrecioTresId = listaDePrecioTresId;
	}

	public Integer getListaDePrecioTresId() {
		return listaDePrecioTresId;
	}
		
	public void setCatPlanFinanciamientoId(Integer catPlanFinanciamientoId) {
		this.catPlanFinanciamientoId = catPlanFinanciamientoId;
	}

	public Integer getCatPlanFinanciamientoId() {
		return catPlanFinanciamientoId;
	}
	
	public void setCatPlanFinanciamientoApartadoId(Integer catPlanFinanciamientoApartadoId) {
		this.catPlanFinanciamientoApartadoId = catPlanFinanciamientoApartadoId;
	}

	public Integer getCatPlanFinanciamientoApartadoId() {
		return catPlanFinanciamientoApartadoId;
	}
	
	public void setRfcsId(Integer rfcsId) {
		this.rfcsId = rfcsId;
	}

	public Integer getRfcsId() {
		return rfcsId;
	}
	
	public void setCreaUid(Integer creaUid) {
		this.creaUid = creaUid;
	}

	public Integer getCreaUid() {
		return creaUid;
	}
	
	public void setModificaUid(Integer modificaUid) {
		this.modificaUid = modificaUid;
	}

	public Integer getModificaUid() {
		return modificaUid;
	}


    /**
     * Computed as 7 plus the Integer's own hash, which is its value: id 5 gives 12 and a null id
     * gives 7. The sum wraps in int arithmetic, so id Integer.MAX_VALUE gives Integer.MIN_VALUE +
     * 6. Reading only id keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Equal exactly when both ids are null or both are equal Integers; every other field is
     * ignored, so two entities with the same id but different settings compare equal.
     */
    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false; it is true for subclasses,
        // so a subclass instance with the same id compares equal.
        if (!(object instanceof SucursalT)) {
            return false;
        }
        SucursalT other = (SucursalT) object;
        // The first clause catches this id null and the other set; the second catches this id set
        // and not equal, where Integer.equals also returns false for a null other.id. Example: ids
        // 3 and null fail the second clause, while null and null pass both and reach true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Equal entities print the same text, since both rely only on id; nombre and the other fields
     * never appear in strings built from this.
     */
    @Override
    public String toString() {
        // A null id gives "null". The text is the bare id, for example "5", with no other field.
        return String.valueOf(id);
    }

}
