/*
 * Maps the system_param table as a JPA entity that holds a database name, two version numbers, a
 * user count, a client number, two audit timestamps, and lazy links to a Pac row and to the
 * Usuario rows that created and last modified it. The class annotation also declares the named
 * queries for the table and a large set of SQL result-set mappings. Those mappings turn native
 * query rows into plain *T objects for many tables, and native queries elsewhere in the
 * persistence unit can use them by name. Identity, equality and hashing depend only on the
 * generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.AccesoDirectoT;
import com.fenvolio.propsand.persist.AgotadoDetT;
import com.fenvolio.propsand.persist.AlmacenT;
import com.fenvolio.propsand.persist.AlmacenTraspasoDetT;
import com.fenvolio.propsand.persist.AlmacenTraspasoT;
import com.fenvolio.propsand.persist.ApartadoClienteNotaCargoT;
import com.fenvolio.propsand.persist.ApartadoDetCompT;
import com.fenvolio.propsand.persist.ApartadoDetT;
import com.fenvolio.propsand.persist.ApartadoDetVentaDetT;
import com.fenvolio.propsand.persist.ApartadoPagoT;
import com.fenvolio.propsand.persist.ApartadoT;
import com.fenvolio.propsand.persist.AportacionT;
import com.fenvolio.propsand.persist.AsistenciaT;
import com.fenvolio.propsand.persist.AutorizacionT;
import com.fenvolio.propsand.persist.AutorizoT;
import com.fenvolio.propsand.persist.BebidaDetT;
import com.fenvolio.propsand.persist.BebidaT;
import com.fenvolio.propsand.persist.BoletaClienteNotaCargoT;
import com.fenvolio.propsand.persist.BoletaDetT;
import com.fenvolio.propsand.persist.BoletaPagoT;
import com.fenvolio.propsand.persist.BoletaT;
import com.fenvolio.propsand.persist.CajaDetT;
import com.fenvolio.propsand.persist.CargosT;
import com.fenvolio.propsand.persist.CatPaisT;
import com.fenvolio.propsand.persist.CatPlanFinanciamientoT;
import com.fenvolio.propsand.persist.CatRegImpuestoT;
import com.fenvolio.propsand.persist.CatSatProductoT;
import com.fenvolio.propsand.persist.CatSatUmT;
import com.fenvolio.propsand.persist.CatUsoCfdiT;
import com.fenvolio.propsand.persist.CategoriaT;
import com.fenvolio.propsand.persist.ChequeT;
import com.fenvolio.propsand.persist.ClienteAvalT;
import com.fenvolio.propsand.persist.ClienteCalendarioT;
import com.fenvolio.propsand.persist.ClienteDevolucionDetT;
import com.fenvolio.propsand.persist.ClienteDevolucionT;
import com.fenvolio.propsand.persist.ClienteEstatusT;
import com.fenvolio.propsand.persist.ClienteLogT;
import com.fenvolio.propsand.persist.ClienteNotaCargoPagoT;
import com.fenvolio.propsand.persist.ClienteNotaCargoT;
import com.fenvolio.propsand.persist.ClienteNotaCreditoAplicadoT;
import com.fenvolio.propsand.persist.ClienteNotaCreditoT;
import com.fenvolio.propsand.persist.ClienteSolicitudT;
import com.fenvolio.propsand.persist.ClienteT;
import com.fenvolio.propsand.persist.ColorT;
import com.fenvolio.propsand.persist.CompraDetT;
import com.fenvolio.propsand.persist.CompraPagoProveedorT;
import com.fenvolio.propsand.persist.CompraT;
import com.fenvolio.propsand.persist.ConversionT;
import com.fenvolio.propsand.persist.CotizacionDetCompT;
import com.fenvolio.propsand.persist.CotizacionDetT;
import com.fenvolio.propsand.persist.CotizacionT;
import com.fenvolio.propsand.persist.EmbarqueT;
import com.fenvolio.propsand.persist.EmpleadoPrestacionT;
import com.fenvolio.propsand.persist.EmpleadoT;
import com.fenvolio.propsand.persist.EmpleadoTrabajoT;
import com.fenvolio.propsand.persist.EmpresaT;
import com.fenvolio.propsand.persist.EntregaDetT;
import com.fenvolio.propsand.persist.EntregaT;
import com.fenvolio.propsand.persist.EnvaseRelacionT;
import com.fenvolio.propsand.persist.EnvaseT;
import com.fenvolio.propsand.persist.FactorT;
import com.fenvolio.propsand.persist.FacturaClienteNotaCargoAplicadoT;
import com.fenvolio.propsand.persist.FacturaClienteNotaCreditoT;
import com.fenvolio.propsand.persist.FacturaDetT;
import com.fenvolio.propsand.persist.FacturaRepT;
import com.fenvolio.propsand.persist.FacturaT;
import com.fenvolio.propsand.persist.FacturaVentaT;
import com.fenvolio.propsand.persist.FormaDePagoT;
import com.fenvolio.propsand.persist.GastoGeneralT;
import com.fenvolio.propsand.persist.GastoPedidoDeCompraT;
import com.fenvolio.propsand.persist.GastoProgramadoT;
import com.fenvolio.propsand.persist.GastoTipoT;
import com.fenvolio.propsand.persist.GestionCobranzaT;
import com.fenvolio.propsand.persist.GrupoDeUsuarioProgramaT;
import com.fenvolio.propsand.persist.GrupoDeUsuarioT;
import com.fenvolio.propsand.persist.InventarioDetT;
import com.fenvolio.propsand.persist.InventarioRevisionDetT;
import com.fenvolio.propsand.persist.InventarioRevisionT;
import com.fenvolio.propsand.persist.InventarioT;
import com.fenvolio.propsand.persist.KardexRutaT;
import com.fenvolio.propsand.persist.KardexT;
import com.fenvolio.propsand.persist.ListaDePrecioDetLogT;
import com.fenvolio.propsand.persist.ListaDePrecioDetT;
import com.fenvolio.propsand.persist.ListaDePrecioT;
import com.fenvolio.propsand.persist.MarcaT;
import com.fenvolio.propsand.persist.MembresiaPagoT;
import com.fenvolio.propsand.persist.MembresiaT;
import com.fenvolio.propsand.persist.MembresiaTipoT;
import com.fenvolio.propsand.persist.MensajeT;
import com.fenvolio.propsand.persist.MermaDetT;
import com.fenvolio.propsand.persist.MermaT;
import com.fenvolio.propsand.persist.MeseroT;
import com.fenvolio.propsand.persist.MonedaDetT;
import com.fenvolio.propsand.persist.MonedaT;
import com.fenvolio.propsand.persist.NominaAsistenciaT;
import com.fenvolio.propsand.persist.NominaDetT;
import com.fenvolio.propsand.persist.NominaEmpleadoTrabajoT;
import com.fenvolio.propsand.persist.NominaT;
import com.fenvolio.propsand.persist.NotificacionT;
import com.fenvolio.propsand.persist.OfertasDetT;
import com.fenvolio.propsand.persist.OfertasT;
import com.fenvolio.propsand.persist.PacT;
import com.fenvolio.propsand.persist.PagoFacturaT;
import com.fenvolio.propsand.persist.PagoPrestamoEmpleadoDetT;
import com.fenvolio.propsand.persist.PagoPrestamoEmpleadoT;
import com.fenvolio.propsand.persist.PagoProveedorT;
import com.fenvolio.propsand.persist.PagoT;
import com.fenvolio.propsand.persist.PedidoDeCompraDetPrecioT;
import com.fenvolio.propsand.persist.PedidoDeCompraDetRevisionT;
import com.fenvolio.propsand.persist.PedidoDeCompraDetT;
import com.fenvolio.propsand.persist.PedidoDeCompraT;
import com.fenvolio.propsand.persist.PedidoDetCompT;
import com.fenvolio.propsand.persist.PedidoDetT;
import com.fenvolio.propsand.persist.PedidoDetVentaDetT;
import com.fenvolio.propsand.persist.PedidoT;
import com.fenvolio.propsand.persist.PesoDetT;
import com.fenvolio.propsand.persist.PesoT;
import com.fenvolio.propsand.persist.PlanFinanciamientoDetT;
import com.fenvolio.propsand.persist.PlanFinanciamientoT;
import com.fenvolio.propsand.persist.PlanPagoDetT;
import com.fenvolio.propsand.persist.PlanPagoT;
import com.fenvolio.propsand.persist.PlazoT;
import com.fenvolio.propsand.persist.PrestamoEmpleadoT;
import com.fenvolio.propsand.persist.ProduccionDetCompT;
import com.fenvolio.propsand.persist.ProduccionDetT;
import com.fenvolio.propsand.persist.ProduccionOrdenDetCompT;
import com.fenvolio.propsand.persist.ProduccionOrdenDetT;
import com.fenvolio.propsand.persist.ProduccionOrdenT;
import com.fenvolio.propsand.persist.ProduccionT;
import com.fenvolio.propsand.persist.ProductoAlmacenT;
import com.fenvolio.propsand.persist.ProductoPaqueteT;
import com.fenvolio.propsand.persist.ProductoPrecioT;
import com.fenvolio.propsand.persist.ProductoProveedorT;
import com.fenvolio.propsand.persist.ProductoT;
import com.fenvolio.propsand.persist.ProgramaT;
import com.fenvolio.propsand.persist.ProveedorDevolucionDetT;
import com.fenvolio.propsand.persist.ProveedorDevolucionT;
import com.fenvolio.propsand.persist.ProveedorNotaCargoPproveedorT;
import com.fenvolio.propsand.persist.ProveedorNotaCargoT;
import com.fenvolio.propsand.persist.ProveedorNotaCreditoAplicadoT;
import com.fenvolio.propsand.persist.ProveedorNotaCreditoT;
import com.fenvolio.propsand.persist.ProveedorT;
import com.fenvolio.propsand.persist.PublicidadT;
import com.fenvolio.propsand.persist.PuestoT;
import com.fenvolio.propsand.persist.RegistroErrorT;
import com.fenvolio.propsand.persist.ReglasDescuentoT;
import com.fenvolio.propsand.persist.RepartoDetT;
import com.fenvolio.propsand.persist.RepartoT;
import com.fenvolio.propsand.persist.RetiroParcialT;
import com.fenvolio.propsand.persist.RfcsT;
import com.fenvolio.propsand.persist.RutaCalendarioDetT;
import com.fenvolio.propsand.persist.RutaCalendarioT;
import com.fenvolio.propsand.persist.RutaT;
import com.fenvolio.propsand.persist.RutaVisitaDetT;
import com.fenvolio.propsand.persist.RutaVisitaT;
import com.fenvolio.propsand.persist.SesionDetT;
import com.fenvolio.propsand.persist.SesionT;
import com.fenvolio.propsand.persist.SocioAsistenciaT;
import com.fenvolio.propsand.persist.SocioT;
import com.fenvolio.propsand.persist.StockT;
import com.fenvolio.propsand.persist.SucursalT;
import com.fenvolio.propsand.persist.SystemParamT;
import com.fenvolio.propsand.persist.TallaT;
import com.fenvolio.propsand.persist.TipoCreditoT;
import com.fenvolio.propsand.persist.TomaPedidoDetT;
import com.fenvolio.propsand.persist.TomaPedidoT;
import com.fenvolio.propsand.persist.TraspasoDetT;
import com.fenvolio.propsand.persist.TraspasoSolicitudDetT;
import com.fenvolio.propsand.persist.TraspasoSolicitudT;
import com.fenvolio.propsand.persist.TraspasoT;
import com.fenvolio.propsand.persist.TraspasoTraspasoSolicitudT;
import com.fenvolio.propsand.persist.TurnoT;
import com.fenvolio.propsand.persist.UbicacionT;
import com.fenvolio.propsand.persist.UnidadMT;
import com.fenvolio.propsand.persist.UsuarioNotificacionT;
import com.fenvolio.propsand.persist.UsuarioT;
import com.fenvolio.propsand.persist.VentaClienteNotaCargoT;
import com.fenvolio.propsand.persist.VentaDetCompT;
import com.fenvolio.propsand.persist.VentaDetT;
import com.fenvolio.propsand.persist.VentaPagoT;
import com.fenvolio.propsand.persist.VentaT;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Registers the entity for system_param and lets JAXB treat it as an XML root. Each findByX JPQL
 * query compares one property for equality with a parameter of the same name, so findByUsuarios
 * with usuarios=5 returns every row whose column is 5. trById is native SQL with one positional
 * parameter; its rows become SystemParamT through SystemParamRS, not this entity. Each mapping
 * reads its listed columns by name, converts them to the declared types, and calls the target
 * constructor with matching parameter order and types; InventarioDetRS, for example, declares
 * inventario_id as Long. Mapping names must be unique across the persistence unit.
 */
@Entity
@Table(name = "system_param")
@XmlRootElement
@NamedQueries({@NamedQuery(name = "SystemParam.findAll", query = "SELECT s FROM SystemParam s"),
        @NamedQuery(name = "SystemParam.findById", query = "SELECT s FROM SystemParam s WHERE s.id = :id"),
        @NamedQuery(name = "SystemParam.findByNombreBd", query = "SELECT s FROM SystemParam s WHERE s.nombreBd = :nombreBd"),
        @NamedQuery(name = "SystemParam.findByVersionSys", query = "SELECT s FROM SystemParam s WHERE s.versionSys = :versionSys"),
        @NamedQuery(name = "SystemParam.findByUsuarios", query = "SELECT s FROM SystemParam s WHERE s.usuarios = :usuarios"),
        @NamedQuery(name = "SystemParam.findByVersionDb", query = "SELECT s FROM SystemParam s WHERE s.versionDb = :versionDb"),
        @NamedQuery(name = "SystemParam.findByMiClienteId", query = "SELECT s FROM SystemParam s WHERE s.miClienteId = :miClienteId"),
        @NamedQuery(name = "SystemParam.findByFecha", query = "SELECT s FROM SystemParam s WHERE s.fecha = :fecha"),
        @NamedQuery(name = "SystemParam.findByModificacion", query = "SELECT s FROM SystemParam s WHERE s.modificacion = :modificacion")})
@NamedNativeQueries({@NamedNativeQuery(name = "SystemParam.trById", query = "select *  from system_param where id = ? ", resultSetMapping = "SystemParamRS")})
@SqlResultSetMappings({@SqlResultSetMapping(name = "AccesoDirectoRS", classes = {@ConstructorResult(targetClass = AccesoDirectoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "grupo_de_usuario_id", type = Integer.class),
    @ColumnResult(name = "programa_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "AgotadoDetRS", classes = {@ConstructorResult(targetClass = AgotadoDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "cantidad", type = Double.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "AlmacenRS", classes = {@ConstructorResult(targetClass = AlmacenT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "almacenamiento", type = Boolean.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "AlmacenTraspasoRS", classes = {@ConstructorResult(targetClass = AlmacenTraspasoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "origen_aid", type = Integer.class), @ColumnResult(name = "destino_aid", type = Integer.class)})}), @SqlResultSetMapping(name = "AlmacenTraspasoDetRS", classes = {@ConstructorResult(targetClass = AlmacenTraspasoDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "almacen_traspaso_id", type = Integer.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "inventario_det_id", type = Integer.class)})}), @SqlResultSetMapping(name = "ApartadoRS", classes = {@ConstructorResult(targetClass = ApartadoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "fecha_vence", type = Date.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "observacion_cancelacion", type = String.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "total", type = Double.class),
    @ColumnResult(name = "abono", type = Double.class), @ColumnResult(name = "fecha_cancelacion", type = Date.class),
    @ColumnResult(name = "fecha_finalizado", type = Date.class), @ColumnResult(name = "pagado", type = Boolean.class),
    @ColumnResult(name = "fecha_credito", type = Date.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "lista_de_precio_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "vende_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ApartadoClienteNotaCargoRS", classes = {@ConstructorResult(targetClass = ApartadoClienteNotaCargoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "apartado_id", type = Integer.class),
    @ColumnResult(name = "cliente_nota_cargo_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ApartadoDetRS", classes = {@ConstructorResult(targetClass = ApartadoDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "precio_unit", type = Double.class), @ColumnResult(name = "cantidad", type = Double.class),
    @ColumnResult(name = "descuento_unit", type = Double.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "porc_iva", type = Double.class), @ColumnResult(name = "porc_ieps", type = Double.class),
    @ColumnResult(name = "precio_costo", type = Double.class), @ColumnResult(name = "precio_base", type = Double.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "apartado_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ApartadoDetCompRS", classes = {@ConstructorResult(targetClass = ApartadoDetCompT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "es_opcional", type = Boolean.class), @ColumnResult(name = "cantidad", type = Double.class),
    @ColumnResult(name = "cantidad_paquete", type = Double.class),
    @ColumnResult(name = "precio_adicional", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "apartado_det_id", type = Integer.class),
    @ColumnResult(name = "producto_id", type = Integer.class)})}), @SqlResultSetMapping(name = "ApartadoDetVentaDetRS", classes = {@ConstructorResult(targetClass = ApartadoDetVentaDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "apartado_det_id", type = Integer.class),
    @ColumnResult(name = "venta_det_id", type = Integer.class)})}), @SqlResultSetMapping(name = "ApartadoPagoRS", classes = {@ConstructorResult(targetClass = ApartadoPagoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "fecha_cancelacion", type = Date.class),
    @ColumnResult(name = "apartado_id", type = Integer.class), @ColumnResult(name = "pago_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "cancela_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "AportacionRS", classes = {@ConstructorResult(targetClass = AportacionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class)})}), @SqlResultSetMapping(name = "AsistenciaRS", classes = {@ConstructorResult(targetClass = AsistenciaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha_entrada", type = Date.class), @ColumnResult(name = "fecha_salida", type = Date.class),
    @ColumnResult(name = "en_nomina", type = Boolean.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "puesto_id", type = Integer.class),
    @ColumnResult(name = "turno_id", type = Integer.class), @ColumnResult(name = "empleado_id", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "AutorizacionRS", classes = {@ConstructorResult(targetClass = AutorizacionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "usado", type = Boolean.class), @ColumnResult(name = "permitir", type = Boolean.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "programa_id", type = Integer.class),
    @ColumnResult(name = "autoriza_uid", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class)})}), @SqlResultSetMapping(name = "AutorizoRS", classes = {@ConstructorResult(targetClass = AutorizoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "operacion", type = String.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "autoriza_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "BebidaRS", classes = {@ConstructorResult(targetClass = BebidaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "orden", type = Integer.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "estatus_cocina", type = String.class), @ColumnResult(name = "termina_bebida", type = Date.class),
    @ColumnResult(name = "termina_cocina", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "cliente_id", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "pedido_id", type = Integer.class), @ColumnResult(name = "venta_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "vende_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "BebidaDetRS", classes = {@ConstructorResult(targetClass = BebidaDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "es_bebida", type = Boolean.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "bebida_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "BoletaRS", classes = {@ConstructorResult(targetClass = BoletaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha_comercializacion", type = Date.class), @ColumnResult(name = "fecha_vencimiento", type = Date.class),
    @ColumnResult(name = "fecha_adjudicacion", type = Date.class), @ColumnResult(name = "fecha_venta", type = Date.class),
    @ColumnResult(name = "folio", type = Integer.class), @ColumnResult(name = "folio_original", type = Integer.class),
    @ColumnResult(name = "mutuo", type = Double.class), @ColumnResult(name = "avaluo", type = Double.class),
    @ColumnResult(name = "prestamo", type = Double.class), @ColumnResult(name = "interes", type = Double.class),
    @ColumnResult(name = "gasto", type = Double.class), @ColumnResult(name = "almacenaje", type = Double.class),
    @ColumnResult(name = "iva", type = Double.class), @ColumnResult(name = "total", type = Double.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "version", type = Long.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "fecha_cancelacion", type = Date.class), @ColumnResult(name = "pagada", type = Boolean.class),
    @ColumnResult(name = "comprador", type = String.class), @ColumnResult(name = "dias_vencidos", type = Integer.class),
    @ColumnResult(name = "dias_cobrados", type = Integer.class), @ColumnResult(name = "abono_capital", type = Double.class),
    @ColumnResult(name = "categoria_id", type = Integer.class), @ColumnResult(name = "ubicacion_id", type = Integer.class),
    @ColumnResult(name = "cliente_id", type = Integer.class), @ColumnResult(name = "plazo_id", type = Integer.class),
    @ColumnResult(name = "boleta_original_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "cancela_uid", type = Integer.class), @ColumnResult(name = "boleta_anterior_id", type = Integer.class)})}), @SqlResultSetMapping(name = "BoletaClienteNotaCargoRS", classes = {@ConstructorResult(targetClass = BoletaClienteNotaCargoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "interes", type = Double.class), @ColumnResult(name = "gasto", type = Double.class),
    @ColumnResult(name = "almacenaje", type = Double.class), @ColumnResult(name = "iva", type = Double.class),
    @ColumnResult(name = "boleta_id", type = Integer.class), @ColumnResult(name = "cliente_nota_cargo_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "BoletaDetRS", classes = {@ConstructorResult(targetClass = BoletaDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "avaluo", type = Double.class),
    @ColumnResult(name = "prestamo", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "precio", type = String.class),
    @ColumnResult(name = "boleta_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "BoletaPagoRS", classes = {@ConstructorResult(targetClass = BoletaPagoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "fecha_cancelacion", type = Date.class),
    @ColumnResult(name = "boleta_id", type = Integer.class), @ColumnResult(name = "pago_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "cancela_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CajaDetRS", classes = {@ConstructorResult(targetClass = CajaDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "transaccion_id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "marca", type = Boolean.class),
    @ColumnResult(name = "tiene_nota", type = Boolean.class), @ColumnResult(name = "forma_de_pago", type = String.class),
    @ColumnResult(name = "saldo", type = Double.class), @ColumnResult(name = "aceptar", type = Boolean.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "origen_cdid", type = Integer.class),
    @ColumnResult(name = "destino_cdid", type = Integer.class)})}), @SqlResultSetMapping(name = "CargosRS", classes = {@ConstructorResult(targetClass = CargosT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha_a_calcular", type = Date.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "calculado", type = Boolean.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CatPaisRS", classes = {@ConstructorResult(targetClass = CatPaisT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "pais", type = String.class), @ColumnResult(name = "descripcion", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CatPlanFinanciamientoRS", classes = {@ConstructorResult(targetClass = CatPlanFinanciamientoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "plazo", type = Integer.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "lista_de_precio_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CatRegImpuestoRS", classes = {@ConstructorResult(targetClass = CatRegImpuestoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "regimen", type = String.class), @ColumnResult(name = "descripcion", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CatSatProductoRS", classes = {@ConstructorResult(targetClass = CatSatProductoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "clave_sat", type = String.class), @ColumnResult(name = "descripcion", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CatSatUmRS", classes = {@ConstructorResult(targetClass = CatSatUmT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "clave_sat", type = String.class), @ColumnResult(name = "descripcion", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CatUsoCfdiRS", classes = {@ConstructorResult(targetClass = CatUsoCfdiT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "uso_cfdi", type = String.class), @ColumnResult(name = "descripcion", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "estatus", type = Boolean.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CategoriaRS", classes = {@ConstructorResult(targetClass = CategoriaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "precio_base_porcentaje", type = Double.class),
    @ColumnResult(name = "precio_base_porcentaje_dos", type = Double.class),
    @ColumnResult(name = "precio_base_descuento", type = Double.class), @ColumnResult(name = "de_bebida", type = Boolean.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "en_venta", type = Boolean.class),
    @ColumnResult(name = "categoria_padre_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ChequeRS", classes = {@ConstructorResult(targetClass = ChequeT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "banco", type = String.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "numero", type = Integer.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "cobrado", type = Boolean.class), @ColumnResult(name = "manual", type = Boolean.class),
    @ColumnResult(name = "fecha_entrega", type = Date.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "fecha_cobro", type = Date.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "proveedor_id", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ClienteRS", classes = {@ConstructorResult(targetClass = ClienteT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "calle", type = String.class),
    @ColumnResult(name = "codigo_postal", type = String.class), @ColumnResult(name = "colonia", type = String.class),
    @ColumnResult(name = "municipio", type = String.class), @ColumnResult(name = "estado", type = String.class),
    @ColumnResult(name = "telefono", type = String.class), @ColumnResult(name = "e_mail", type = String.class),
    @ColumnResult(name = "rfc", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "no_exterior", type = String.class), @ColumnResult(name = "no_interior", type = String.class),
    @ColumnResult(name = "localidad", type = String.class), @ColumnResult(name = "referencia", type = String.class),
    @ColumnResult(name = "movil", type = String.class), @ColumnResult(name = "credito", type = Double.class),
    @ColumnResult(name = "enganche", type = Double.class), @ColumnResult(name = "nota", type = String.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "pais", type = String.class),
    @ColumnResult(name = "clave_uso_cfdi", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "nombre_largo", type = String.class),
    @ColumnResult(name = "tipo_identificacion", type = String.class), @ColumnResult(name = "numero_identificacion", type = String.class),
    @ColumnResult(name = "persona_moral", type = Boolean.class), @ColumnResult(name = "nombre_fiscal", type = String.class),
    @ColumnResult(name = "codigo_postal_fiscal", type = String.class), @ColumnResult(name = "enviar_email", type = Boolean.class),
    @ColumnResult(name = "lista_de_precio_id", type = Integer.class), @ColumnResult(name = "tipo_credito_id", type = Integer.class),
    @ColumnResult(name = "cliente_estatus_id", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "cat_pais_id", type = Integer.class), @ColumnResult(name = "cat_uso_cfdi_id", type = Integer.class),
    @ColumnResult(name = "ruta_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "publicidad_id", type = Integer.class),
    @ColumnResult(name = "cat_reg_impuesto_id", type = Integer.class)})}), @SqlResultSetMapping(name = "ClienteAvalRS", classes = {@ConstructorResult(targetClass = ClienteAvalT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "domicilio", type = String.class),
    @ColumnResult(name = "colonia", type = String.class), @ColumnResult(name = "delegacion", type = String.class),
    @ColumnResult(name = "poblacion", type = String.class), @ColumnResult(name = "codigo_postal", type = String.class),
    @ColumnResult(name = "telefono", type = String.class), @ColumnResult(name = "movil", type = String.class),
    @ColumnResult(name = "empresa_trabajo", type = String.class),
    @ColumnResult(name = "empresa_trabajo_domicilio", type = String.class),
    @ColumnResult(name = "empresa_trabajo_telefono", type = String.class), @ColumnResult(name = "puesto", type = String.class),
    @ColumnResult(name = "sueldo", type = Double.class), @ColumnResult(name = "empresa_credito", type = String.class),
    @ColumnResult(name = "empresa_credito_domicilio", type = String.class),
    @ColumnResult(name = "empresa_credito_telefono", type = String.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "parentesco", type = String.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "credito", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "aval", type = Boolean.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "cliente_id", type = Integer.class)})}), @SqlResultSetMapping(name = "ClienteCalendarioRS", classes = {@ConstructorResult(targetClass = ClienteCalendarioT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "dias", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ClienteDevolucionRS", classes = {@ConstructorResult(targetClass = ClienteDevolucionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "venta_pagada", type = Boolean.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ClienteDevolucionDetRS", classes = {@ConstructorResult(targetClass = ClienteDevolucionDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad_devuelta", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "cliente_devolucion_id", type = Integer.class),
    @ColumnResult(name = "venta_det_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ClienteEstatusRS", classes = {@ConstructorResult(targetClass = ClienteEstatusT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "contado", type = Boolean.class),
    @ColumnResult(name = "credito", type = Boolean.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ClienteLogRS", classes = {@ConstructorResult(targetClass = ClienteLogT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "campo", type = String.class), @ColumnResult(name = "valor", type = String.class),
    @ColumnResult(name = "nuevo_valor", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ClienteNotaCargoRS", classes = {@ConstructorResult(targetClass = ClienteNotaCargoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "pagada", type = Boolean.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "fecha_cancelacion", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "observacion_cancelacion", type = String.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "cliente_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "cancela_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ClienteNotaCargoPagoRS", classes = {@ConstructorResult(targetClass = ClienteNotaCargoPagoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "facturado", type = Boolean.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "fecha_cancelacion", type = Date.class),
    @ColumnResult(name = "cliente_nota_cargo_id", type = Integer.class), @ColumnResult(name = "pago_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "cancela_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ClienteNotaCreditoRS", classes = {@ConstructorResult(targetClass = ClienteNotaCreditoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "aplicada", type = Boolean.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "facturada", type = Boolean.class),
    @ColumnResult(name = "clave_pago", type = String.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "descuento_aplicado", type = Boolean.class),
    @ColumnResult(name = "transaccion_id", type = Integer.class), @ColumnResult(name = "transaccion_tipo", type = String.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "pago_id", type = Integer.class), @ColumnResult(name = "sustituye_cncid", type = Integer.class)})}), @SqlResultSetMapping(name = "ClienteNotaCreditoAplicadoRS", classes = {@ConstructorResult(targetClass = ClienteNotaCreditoAplicadoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "cliente_nota_credito_id", type = Integer.class),
    @ColumnResult(name = "pago_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ClienteSolicitudRS", classes = {@ConstructorResult(targetClass = ClienteSolicitudT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "estado_civil", type = String.class), @ColumnResult(name = "sexo", type = String.class),
    @ColumnResult(name = "escolaridad", type = String.class), @ColumnResult(name = "nacimiento", type = Date.class),
    @ColumnResult(name = "compra", type = Double.class), @ColumnResult(name = "enganche", type = Double.class),
    @ColumnResult(name = "habitantes", type = Integer.class), @ColumnResult(name = "habitantes_trabajan", type = Integer.class),
    @ColumnResult(name = "anos_residencia", type = Integer.class), @ColumnResult(name = "dependientes", type = Integer.class),
    @ColumnResult(name = "forma_residencia", type = String.class), @ColumnResult(name = "periodo", type = String.class),
    @ColumnResult(name = "empresa_trabajo", type = String.class),
    @ColumnResult(name = "empresa_trabajo_domicilio", type = String.class),
    @ColumnResult(name = "empresa_trabajo_telefono", type = String.class), @ColumnResult(name = "puesto", type = String.class),
    @ColumnResult(name = "sueldo", type = Double.class), @ColumnResult(name = "antiguedad", type = String.class),
    @ColumnResult(name = "tipo_pago", type = String.class), @ColumnResult(name = "otros_ingresos", type = Double.class),
    @ColumnResult(name = "curp", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "cat_plan_financiamiento_id", type = Integer.class),
    @ColumnResult(name = "cliente_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ColorRS", classes = {@ConstructorResult(targetClass = ColorT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CompraRS", classes = {@ConstructorResult(targetClass = CompraT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "pagada", type = Boolean.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "fecha_vence", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "condicion", type = String.class), @ColumnResult(name = "impresa", type = Boolean.class),
    @ColumnResult(name = "observacion_cancelacion", type = String.class), @ColumnResult(name = "serie", type = String.class),
    @ColumnResult(name = "fecha_cancelacion", type = Date.class), @ColumnResult(name = "proveedor_id", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "pedido_de_compra_id", type = Integer.class),
    @ColumnResult(name = "cancela_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CompraDetRS", classes = {@ConstructorResult(targetClass = CompraDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "precio_unit", type = Double.class),
    @ColumnResult(name = "porc_iva", type = Double.class), @ColumnResult(name = "porc_ieps", type = Double.class),
    @ColumnResult(name = "cantidad_devuelta", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "compra_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "pedido_de_compra_det_id", type = Integer.class),
    @ColumnResult(name = "almacen_id", type = Integer.class)})}), @SqlResultSetMapping(name = "CompraPagoProveedorRS", classes = {@ConstructorResult(targetClass = CompraPagoProveedorT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "fecha_cancelacion", type = Date.class),
    @ColumnResult(name = "compra_id", type = Integer.class), @ColumnResult(name = "pago_proveedor_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "cancela_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ConversionRS", classes = {@ConstructorResult(targetClass = ConversionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "cantidad_origen", type = Double.class),
    @ColumnResult(name = "factor", type = Double.class), @ColumnResult(name = "cantidad_destino", type = Double.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "almacen_id", type = Integer.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "producto_destino_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CotizacionRS", classes = {@ConstructorResult(targetClass = CotizacionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "fecha_vence", type = Date.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "nombre", type = String.class),
    @ColumnResult(name = "cliente_id", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "lista_de_precio_id", type = Integer.class), @ColumnResult(name = "venta_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CotizacionDetRS", classes = {@ConstructorResult(targetClass = CotizacionDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "precio_unit", type = Double.class), @ColumnResult(name = "cantidad", type = Double.class),
    @ColumnResult(name = "descuento_unit", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "porc_iva", type = Double.class),
    @ColumnResult(name = "porc_ieps", type = Double.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "precio_base", type = Double.class), @ColumnResult(name = "precio_costo", type = Double.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "cotizacion_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "CotizacionDetCompRS", classes = {@ConstructorResult(targetClass = CotizacionDetCompT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "es_opcional", type = Boolean.class), @ColumnResult(name = "cantidad", type = Double.class),
    @ColumnResult(name = "cantidad_paquete", type = Double.class),
    @ColumnResult(name = "precio_adicional", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "cotizacion_det_id", type = Integer.class),
    @ColumnResult(name = "producto_id", type = Integer.class)})}), @SqlResultSetMapping(name = "EmbarqueRS", classes = {@ConstructorResult(targetClass = EmbarqueT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "venta_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "EmpleadoRS", classes = {@ConstructorResult(targetClass = EmpleadoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "direccion", type = String.class),
    @ColumnResult(name = "codigo_postal", type = String.class), @ColumnResult(name = "colonia", type = String.class),
    @ColumnResult(name = "municipio", type = String.class), @ColumnResult(name = "estado", type = String.class),
    @ColumnResult(name = "telefono", type = String.class), @ColumnResult(name = "e_mail", type = String.class),
    @ColumnResult(name = "rfc", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "password", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "curp", type = String.class), @ColumnResult(name = "localidad", type = String.class),
    @ColumnResult(name = "fecha_entrada", type = Date.class), @ColumnResult(name = "infonavit", type = Double.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "puesto_id", type = Integer.class),
    @ColumnResult(name = "turno_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "EmpleadoPrestacionRS", classes = {@ConstructorResult(targetClass = EmpleadoPrestacionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "dias_tomados", type = Integer.class), @ColumnResult(name = "dias_de_vacacion", type = Integer.class),
    @ColumnResult(name = "dias_de_descanso", type = Integer.class), @ColumnResult(name = "vacaciones", type = Double.class),
    @ColumnResult(name = "descanso", type = Double.class), @ColumnResult(name = "prima_vacacional", type = Double.class),
    @ColumnResult(name = "salario_dia", type = Double.class), @ColumnResult(name = "anos_cumplidos", type = Integer.class),
    @ColumnResult(name = "fecha_entrada", type = Date.class), @ColumnResult(name = "fecha_inicio", type = Date.class),
    @ColumnResult(name = "fecha_fin", type = Date.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "empleado_id", type = Integer.class)})}), @SqlResultSetMapping(name = "EmpleadoTrabajoRS", classes = {@ConstructorResult(targetClass = EmpleadoTrabajoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "en_nomina", type = Boolean.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "empleado_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "EmpresaRS", classes = {@ConstructorResult(targetClass = EmpresaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "generar_orden_reparto", type = Boolean.class), @ColumnResult(name = "interes_moratorio", type = Double.class),
    @ColumnResult(name = "tolerancia_de_pago", type = Integer.class), @ColumnResult(name = "enganche_en_credito", type = Double.class),
    @ColumnResult(name = "impresion_en_venta", type = String.class), @ColumnResult(name = "generar_plan_financiamiento", type = Boolean.class),
    @ColumnResult(name = "cargo_apartado", type = Double.class), @ColumnResult(name = "cargo_documento_vencido", type = Double.class),
    @ColumnResult(name = "dias_devolucion", type = Integer.class), @ColumnResult(name = "dias_apartado", type = Integer.class),
    @ColumnResult(name = "cargo_venta", type = Double.class), @ColumnResult(name = "dias_cancelar_venta", type = Integer.class),
    @ColumnResult(name = "decimales_precio", type = Integer.class), @ColumnResult(name = "enganche_en_apartado", type = Double.class),
    @ColumnResult(name = "impresion_en_apartado", type = String.class), @ColumnResult(name = "sacar_apartado", type = Double.class),
    @ColumnResult(name = "tipo_de_lista_de_precio", type = String.class), @ColumnResult(name = "partes_del_pagare", type = String.class),
    @ColumnResult(name = "imprimir_plan_financiamiento", type = Boolean.class), @ColumnResult(name = "copias_traspaso", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "imprimir_pagare", type = Boolean.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "respaldo_automatico", type = Boolean.class), @ColumnResult(name = "direccion_respaldo", type = String.class),
    @ColumnResult(name = "producto_seleccionar_categoria", type = Boolean.class),
    @ColumnResult(name = "apartado_enganche_obligatorio", type = Boolean.class),
    @ColumnResult(name = "alerta_cliente_no_compra", type = Integer.class), @ColumnResult(name = "copias_traspaso_a_ruta", type = Integer.class),
    @ColumnResult(name = "fecha_contrato", type = Date.class), @ColumnResult(name = "numero_contrato", type = String.class),
    @ColumnResult(name = "numero_refrendos", type = Integer.class),
    @ColumnResult(name = "nuevo_documento_modificar_fecha", type = Boolean.class),
    @ColumnResult(name = "nuevo_documento_modificar_folio", type = Boolean.class),
    @ColumnResult(name = "cancelacion_usuario_cancela", type = Boolean.class), @ColumnResult(name = "generar_comanda", type = Boolean.class),
    @ColumnResult(name = "asistencia_tipo_semana", type = String.class), @ColumnResult(name = "impresion_en_pedido", type = String.class),
    @ColumnResult(name = "interfaz_solo_mayusculas", type = Boolean.class),
    @ColumnResult(name = "decimales_cantidad", type = Integer.class),
    @ColumnResult(name = "impresion_en_cotizacion", type = String.class),
    @ColumnResult(name = "direccion_respaldo_linux", type = String.class),
    @ColumnResult(name = "pg_dump_path", type = String.class), @ColumnResult(name = "respaldos_numero", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "EntregaRS", classes = {@ConstructorResult(targetClass = EntregaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "entregado", type = Boolean.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "entrega_uid", type = Integer.class),
    @ColumnResult(name = "sucursal_entrega_id", type = Integer.class), @ColumnResult(name = "venta_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class)})}), @SqlResultSetMapping(name = "EntregaDetRS", classes = {@ConstructorResult(targetClass = EntregaDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "entrega_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "EnvaseRS", classes = {@ConstructorResult(targetClass = EnvaseT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "transaccion_id", type = Integer.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "cliente_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "EnvaseRelacionRS", classes = {@ConstructorResult(targetClass = EnvaseRelacionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "tara", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "manual", type = Boolean.class),
    @ColumnResult(name = "producto_envase_id", type = Integer.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "FactorRS", classes = {@ConstructorResult(targetClass = FactorT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "factor", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "producto_destino_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "FacturaRS", classes = {@ConstructorResult(targetClass = FacturaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "fecha_timbrado", type = Date.class),
    @ColumnResult(name = "rfc_receptor", type = String.class), @ColumnResult(name = "total", type = Double.class),
    @ColumnResult(name = "uuid", type = String.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "serie", type = String.class), @ColumnResult(name = "folio", type = Integer.class),
    @ColumnResult(name = "no_aprobacion", type = Integer.class), @ColumnResult(name = "ano_aprobacion", type = Integer.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "solicitud_de_cancelacion", type = Date.class),
    @ColumnResult(name = "documento_genera", type = String.class),
    @ColumnResult(name = "no_tarjeta", type = String.class), @ColumnResult(name = "estatus_cancelacion", type = String.class),
    @ColumnResult(name = "ocultar_cantidad", type = Boolean.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "pagada", type = Boolean.class),
    @ColumnResult(name = "fecha_pago", type = Date.class), @ColumnResult(name = "forma_pago", type = String.class),
    @ColumnResult(name = "metodo_pago", type = String.class), @ColumnResult(name = "xml_version", type = String.class),
    @ColumnResult(name = "global_periodicidad", type = String.class), @ColumnResult(name = "global_mes", type = String.class),
    @ColumnResult(name = "global_ano", type = Integer.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "cat_uso_cfdi_id", type = Integer.class),
    @ColumnResult(name = "rfcs_emisor_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "cancela_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "FacturaClienteNotaCargoAplicadoRS", classes = {@ConstructorResult(targetClass = FacturaClienteNotaCargoAplicadoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "factura_id", type = Integer.class), @ColumnResult(name = "cliente_ncaid", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "FacturaClienteNotaCreditoRS", classes = {@ConstructorResult(targetClass = FacturaClienteNotaCreditoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "factura_id", type = Integer.class), @ColumnResult(name = "cliente_nota_credito_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "FacturaDetRS", classes = {@ConstructorResult(targetClass = FacturaDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "precio_unit", type = Double.class),
    @ColumnResult(name = "porc_iva", type = Double.class), @ColumnResult(name = "porc_ieps", type = Double.class),
    @ColumnResult(name = "prod_clave", type = String.class), @ColumnResult(name = "prod_nombre", type = String.class),
    @ColumnResult(name = "prod_um", type = String.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "clave_prod_sat", type = String.class), @ColumnResult(name = "clave_um_sat", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "porc_retencion", type = Double.class), @ColumnResult(name = "porc_isr", type = Double.class),
    @ColumnResult(name = "factura_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "FacturaRepRS", classes = {@ConstructorResult(targetClass = FacturaRepT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "factura_id", type = Integer.class),
    @ColumnResult(name = "factura_rep_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "FacturaVentaRS", classes = {@ConstructorResult(targetClass = FacturaVentaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "factura_id", type = Integer.class), @ColumnResult(name = "venta_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "FormaDePagoRS", classes = {@ConstructorResult(targetClass = FormaDePagoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "clave", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "porc_incremento", type = Double.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "GastoGeneralRS", classes = {@ConstructorResult(targetClass = GastoGeneralT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "concepto", type = String.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "serie", type = String.class),
    @ColumnResult(name = "fecha_cancelacion", type = Date.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "gasto_tipo_id", type = Integer.class), @ColumnResult(name = "cancela_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "GastoPedidoDeCompraRS", classes = {@ConstructorResult(targetClass = GastoPedidoDeCompraT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "concepto", type = String.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "pedido_de_compra_id", type = Integer.class)})}), @SqlResultSetMapping(name = "GastoProgramadoRS", classes = {@ConstructorResult(targetClass = GastoProgramadoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "periodo", type = String.class),
    @ColumnResult(name = "estatus", type = Boolean.class), @ColumnResult(name = "version", type = Long.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "gasto_tipo_id", type = Integer.class)})}), @SqlResultSetMapping(name = "GastoTipoRS", classes = {@ConstructorResult(targetClass = GastoTipoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "GestionCobranzaRS", classes = {@ConstructorResult(targetClass = GestionCobranzaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "abono", type = Double.class), @ColumnResult(name = "fecha_abono", type = Date.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "venta_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "GrupoDeUsuarioRS", classes = {@ConstructorResult(targetClass = GrupoDeUsuarioT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "notificar_compra", type = Boolean.class),
    @ColumnResult(name = "notificar_gasto", type = Boolean.class), @ColumnResult(name = "notificar_empleado_prestamo", type = Boolean.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "GrupoDeUsuarioProgramaRS", classes = {@ConstructorResult(targetClass = GrupoDeUsuarioProgramaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "grupo_de_usuario_id", type = Integer.class), @ColumnResult(name = "programa_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "InventarioRS", classes = {@ConstructorResult(targetClass = InventarioT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "lote", type = String.class),
    @ColumnResult(name = "caducidad", type = Date.class), @ColumnResult(name = "elaboracion", type = Date.class),
    @ColumnResult(name = "almacen_id", type = Integer.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "InventarioDetRS", classes = {@ConstructorResult(targetClass = InventarioDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "lote", type = String.class),
    @ColumnResult(name = "caducidad", type = Date.class), @ColumnResult(name = "elaboracion", type = Date.class),
    @ColumnResult(name = "inventario_id", type = Long.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "pedido_de_compra_det_id", type = Integer.class),
    @ColumnResult(name = "conversion_id", type = Integer.class), @ColumnResult(name = "produccion_det_id", type = Integer.class),
    @ColumnResult(name = "inventario_revision_det_id", type = Integer.class), @ColumnResult(name = "traspaso_det_id", type = Integer.class),
    @ColumnResult(name = "factor_id", type = Integer.class)})}), @SqlResultSetMapping(name = "InventarioRevisionRS", classes = {@ConstructorResult(targetClass = InventarioRevisionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "faltante", type = Double.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "responsable_uid", type = Integer.class),
    @ColumnResult(name = "almacen_id", type = Integer.class)})}), @SqlResultSetMapping(name = "InventarioRevisionDetRS", classes = {@ConstructorResult(targetClass = InventarioRevisionDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "precio_costo", type = Double.class),
    @ColumnResult(name = "cantidad_inventario", type = Double.class), @ColumnResult(name = "cantidad", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "ajuste", type = Double.class), @ColumnResult(name = "precio_unit", type = Double.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "inventario_revision_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "pedido_de_compra_det_id", type = Integer.class),
    @ColumnResult(name = "inventario_det_id", type = Integer.class), @ColumnResult(name = "almacen_id", type = Integer.class)})}), @SqlResultSetMapping(name = "KardexRS", classes = {@ConstructorResult(targetClass = KardexT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "transaccion_id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "almacen_id", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "KardexRutaRS", classes = {@ConstructorResult(targetClass = KardexRutaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "cantidad", type = Double.class),
    @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "transaccion_id", type = Integer.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "ruta_id", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ListaDePrecioRS", classes = {@ConstructorResult(targetClass = ListaDePrecioT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "incremento", type = Double.class), @ColumnResult(name = "descuento", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "requiere_autorizacion", type = Boolean.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ListaDePrecioDetRS", classes = {@ConstructorResult(targetClass = ListaDePrecioDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "porcentaje", type = Double.class),
    @ColumnResult(name = "precio_unit", type = Double.class), @ColumnResult(name = "cantidad_d1", type = Double.class),
    @ColumnResult(name = "importe_d1", type = Double.class), @ColumnResult(name = "version", type = Long.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "cantidad_l1", type = Double.class), @ColumnResult(name = "importe_l1", type = Double.class),
    @ColumnResult(name = "porcentaje_l1", type = Double.class), @ColumnResult(name = "cantidad_l2", type = Double.class),
    @ColumnResult(name = "importe_l2", type = Double.class), @ColumnResult(name = "porcentaje_l2", type = Double.class),
    @ColumnResult(name = "cantidad_l3", type = Double.class), @ColumnResult(name = "importe_l3", type = Double.class),
    @ColumnResult(name = "porcentaje_l3", type = Double.class), @ColumnResult(name = "porcentaje_d1", type = Double.class),
    @ColumnResult(name = "cantidad_d2", type = Double.class), @ColumnResult(name = "importe_d2", type = Double.class),
    @ColumnResult(name = "porcentaje_d2", type = Double.class), @ColumnResult(name = "cantidad_d3", type = Double.class),
    @ColumnResult(name = "importe_d3", type = Double.class), @ColumnResult(name = "porcentaje_d3", type = Double.class),
    @ColumnResult(name = "lista_de_precio_id", type = Integer.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ListaDePrecioDetLogRS", classes = {@ConstructorResult(targetClass = ListaDePrecioDetLogT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "precio_anterior", type = Double.class), @ColumnResult(name = "precio", type = Double.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "lista_de_precio_det_id", type = Integer.class)})}), @SqlResultSetMapping(name = "MarcaRS", classes = {@ConstructorResult(targetClass = MarcaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "MembresiaRS", classes = {@ConstructorResult(targetClass = MembresiaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "fecha_inicio", type = Date.class), @ColumnResult(name = "fecha_fin", type = Date.class),
    @ColumnResult(name = "precio", type = Double.class), @ColumnResult(name = "visitas", type = Integer.class),
    @ColumnResult(name = "pagada", type = Boolean.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "fecha_cancelacion", type = Date.class),
    @ColumnResult(name = "socio_id", type = Integer.class), @ColumnResult(name = "membresia_tipo_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class)})}), @SqlResultSetMapping(name = "MembresiaPagoRS", classes = {@ConstructorResult(targetClass = MembresiaPagoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "fecha_cancelacion", type = Date.class),
    @ColumnResult(name = "membresia_id", type = Integer.class), @ColumnResult(name = "pago_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "cancela_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "MembresiaTipoRS", classes = {@ConstructorResult(targetClass = MembresiaTipoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "precio", type = Double.class), @ColumnResult(name = "visitas", type = Integer.class),
    @ColumnResult(name = "estatus", type = Boolean.class), @ColumnResult(name = "version", type = Long.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "MensajeRS", classes = {@ConstructorResult(targetClass = MensajeT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "activo", type = Boolean.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "borrado", type = Boolean.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "dirigida_uid", type = Integer.class),
    @ColumnResult(name = "atiende_uid", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class)})}), @SqlResultSetMapping(name = "MermaRS", classes = {@ConstructorResult(targetClass = MermaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "MermaDetRS", classes = {@ConstructorResult(targetClass = MermaDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "precio_costo", type = Double.class),
    @ColumnResult(name = "porc_iva", type = Double.class), @ColumnResult(name = "porc_ieps", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "merma_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "inventario_det_id", type = Integer.class), @ColumnResult(name = "almacen_id", type = Integer.class)})}), @SqlResultSetMapping(name = "MeseroRS", classes = {@ConstructorResult(targetClass = MeseroT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "activo", type = Boolean.class), @ColumnResult(name = "version", type = Long.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "imprimir_cuenta", type = Boolean.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "MonedaRS", classes = {@ConstructorResult(targetClass = MonedaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "clave", type = String.class), @ColumnResult(name = "nombre", type = String.class),
    @ColumnResult(name = "precio_compra", type = Double.class), @ColumnResult(name = "precio_venta", type = Double.class),
    @ColumnResult(name = "estatus", type = Boolean.class), @ColumnResult(name = "version", type = Long.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "precio_costo", type = Double.class), @ColumnResult(name = "imprimir_cuenta", type = Boolean.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "MonedaDetRS", classes = {@ConstructorResult(targetClass = MonedaDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "cantidad", type = Double.class),
    @ColumnResult(name = "precio", type = Double.class), @ColumnResult(name = "total", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "precio_costo", type = Double.class), @ColumnResult(name = "marca", type = Boolean.class),
    @ColumnResult(name = "moneda_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class)})}), @SqlResultSetMapping(name = "NominaRS", classes = {@ConstructorResult(targetClass = NominaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "fecha_inicio", type = Date.class), @ColumnResult(name = "fecha_fin", type = Date.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "infonavit", type = Double.class),
    @ColumnResult(name = "pago_prestamo", type = Double.class), @ColumnResult(name = "horas", type = Double.class),
    @ColumnResult(name = "horas_extra", type = Double.class), @ColumnResult(name = "dias", type = Double.class),
    @ColumnResult(name = "dias_extra", type = Double.class), @ColumnResult(name = "empleado_id", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "puesto_id", type = Integer.class),
    @ColumnResult(name = "turno_id", type = Integer.class)})}), @SqlResultSetMapping(name = "NominaAsistenciaRS", classes = {@ConstructorResult(targetClass = NominaAsistenciaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "estatus", type = Boolean.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "asistencia_id", type = Integer.class),
    @ColumnResult(name = "nomina_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "NominaDetRS", classes = {@ConstructorResult(targetClass = NominaDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "nomina_id", type = Integer.class)})}), @SqlResultSetMapping(name = "NominaEmpleadoTrabajoRS", classes = {@ConstructorResult(targetClass = NominaEmpleadoTrabajoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "empleado_trabajo_id", type = Integer.class), @ColumnResult(name = "nomina_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "NotificacionRS", classes = {@ConstructorResult(targetClass = NotificacionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "descripcion", type = String.class),
    @ColumnResult(name = "estatus", type = Boolean.class), @ColumnResult(name = "accion", type = String.class),
    @ColumnResult(name = "transaccion_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "programa_id", type = Integer.class), @ColumnResult(name = "atiende_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "OfertasRS", classes = {@ConstructorResult(targetClass = OfertasT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha_inicio", type = Date.class), @ColumnResult(name = "fecha_fin", type = Date.class),
    @ColumnResult(name = "porcentaje_d1", type = Double.class), @ColumnResult(name = "porcentaje_d2", type = Double.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "nombre", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "infinito", type = Boolean.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "lista_de_precio_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "OfertasDetRS", classes = {@ConstructorResult(targetClass = OfertasDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "porcentaje_d1", type = Double.class), @ColumnResult(name = "porcentaje_d2", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "cantidad_maxima", type = Double.class),
    @ColumnResult(name = "cantidad_con_descuento", type = Double.class),
    @ColumnResult(name = "ofertas_id", type = Integer.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PacRS", classes = {@ConstructorResult(targetClass = PacT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "usuario", type = String.class),
    @ColumnResult(name = "password", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PagoRS", classes = {@ConstructorResult(targetClass = PagoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "efectivo", type = Double.class), @ColumnResult(name = "cambio", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "observacion_cancelacion", type = String.class), @ColumnResult(name = "version", type = Long.class),
    @ColumnResult(name = "no_tarjeta", type = String.class), @ColumnResult(name = "metodo_pago", type = String.class),
    @ColumnResult(name = "tiene_nota", type = Boolean.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "facturado", type = Boolean.class), @ColumnResult(name = "descuento_global", type = Boolean.class),
    @ColumnResult(name = "fecha_cancelacion", type = Date.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "forma_de_pago_id", type = Integer.class), @ColumnResult(name = "cheque_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "cancela_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PagoFacturaRS", classes = {@ConstructorResult(targetClass = PagoFacturaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "estatus", type = Boolean.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "factura_id", type = Integer.class),
    @ColumnResult(name = "pago_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PagoPrestamoEmpleadoRS", classes = {@ConstructorResult(targetClass = PagoPrestamoEmpleadoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "empleado_id", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "nomina_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PagoPrestamoEmpleadoDetRS", classes = {@ConstructorResult(targetClass = PagoPrestamoEmpleadoDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "pago_prestamo_empleado_id", type = Integer.class),
    @ColumnResult(name = "prestamo_emp_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PagoProveedorRS", classes = {@ConstructorResult(targetClass = PagoProveedorT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "efectivo", type = Double.class),
    @ColumnResult(name = "cambio", type = Double.class), @ColumnResult(name = "tiene_nota", type = Boolean.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "forma_de_pago_id", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "cheque_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PedidoRS", classes = {@ConstructorResult(targetClass = PedidoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "orden", type = Integer.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "fecha_surtido", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "fecha_entrega", type = Date.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "lista_de_precio_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "toma_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PedidoDeCompraRS", classes = {@ConstructorResult(targetClass = PedidoDeCompraT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "fecha_surtido", type = Date.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "aplica_iva", type = Boolean.class), @ColumnResult(name = "aplica_ieps", type = Boolean.class),
    @ColumnResult(name = "pedido", type = Boolean.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "descuento", type = Double.class),
    @ColumnResult(name = "serie", type = String.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "proveedor_id", type = Integer.class)})}), @SqlResultSetMapping(name = "PedidoDeCompraDetRS", classes = {@ConstructorResult(targetClass = PedidoDeCompraDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad_pedida", type = Double.class), @ColumnResult(name = "cantidad_surtida", type = Double.class),
    @ColumnResult(name = "factor", type = Double.class), @ColumnResult(name = "precio_costo", type = Double.class),
    @ColumnResult(name = "credito", type = Boolean.class), @ColumnResult(name = "porc_iva", type = Double.class),
    @ColumnResult(name = "porc_ieps", type = Double.class), @ColumnResult(name = "justificado", type = Boolean.class),
    @ColumnResult(name = "precio_base", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "precio_costo_anterior", type = Double.class),
    @ColumnResult(name = "precio_base_anterior", type = Double.class), @ColumnResult(name = "lote", type = String.class),
    @ColumnResult(name = "caducidad", type = Date.class), @ColumnResult(name = "cantidad_devuelta", type = Double.class),
    @ColumnResult(name = "costo_presupuesto", type = Double.class), @ColumnResult(name = "elaboracion", type = Date.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "proveedor_id", type = Integer.class), @ColumnResult(name = "pedido_de_compra_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "almacen_id", type = Integer.class)})}), @SqlResultSetMapping(name = "PedidoDeCompraDetPrecioRS", classes = {@ConstructorResult(targetClass = PedidoDeCompraDetPrecioT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "porcentaje", type = Double.class),
    @ColumnResult(name = "precio_unit", type = Double.class), @ColumnResult(name = "cantidad_d1", type = Double.class),
    @ColumnResult(name = "importe_d1", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "porcentaje_d1", type = Double.class),
    @ColumnResult(name = "lista_de_precio_id", type = Integer.class), @ColumnResult(name = "pedido_de_compra_det_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PedidoDeCompraDetRevisionRS", classes = {@ConstructorResult(targetClass = PedidoDeCompraDetRevisionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "peso", type = Double.class),
    @ColumnResult(name = "tara", type = Double.class), @ColumnResult(name = "tara_unica", type = Double.class),
    @ColumnResult(name = "limpio", type = Double.class), @ColumnResult(name = "factor", type = Double.class),
    @ColumnResult(name = "revisar", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "revisado", type = Boolean.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "pedido_de_compra_id", type = Integer.class)})}), @SqlResultSetMapping(name = "PedidoDetRS", classes = {@ConstructorResult(targetClass = PedidoDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "precio_unit", type = Double.class),
    @ColumnResult(name = "precio_costo", type = Double.class), @ColumnResult(name = "cantidad", type = Double.class),
    @ColumnResult(name = "surtido", type = Boolean.class), @ColumnResult(name = "cantidad_venta", type = Double.class),
    @ColumnResult(name = "cantidad_borrada", type = Double.class), @ColumnResult(name = "precio_manual", type = Boolean.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "porc_iva", type = Double.class), @ColumnResult(name = "porc_ieps", type = Double.class),
    @ColumnResult(name = "descuento_unit", type = Double.class), @ColumnResult(name = "precio_base", type = Double.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "pedido_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PedidoDetCompRS", classes = {@ConstructorResult(targetClass = PedidoDetCompT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "es_opcional", type = Boolean.class), @ColumnResult(name = "cantidad", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "cantidad_paquete", type = Double.class), @ColumnResult(name = "precio_adicional", type = Double.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "pedido_det_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PedidoDetVentaDetRS", classes = {@ConstructorResult(targetClass = PedidoDetVentaDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "pedido_det_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "venta_det_id", type = Integer.class)})}), @SqlResultSetMapping(name = "PesoRS", classes = {@ConstructorResult(targetClass = PesoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "separar_envase", type = Boolean.class),
    @ColumnResult(name = "version", type = Integer.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "venta_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "venta_envase_id", type = Integer.class), @ColumnResult(name = "lista_de_precio_id", type = Integer.class)})}), @SqlResultSetMapping(name = "PesoDetRS", classes = {@ConstructorResult(targetClass = PesoDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "precio_unit", type = Double.class),
    @ColumnResult(name = "cantidad_envase", type = Double.class), @ColumnResult(name = "tara", type = Double.class),
    @ColumnResult(name = "hora", type = Date.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "producto_envase_id", type = Integer.class),
    @ColumnResult(name = "peso_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "almacen_id", type = Integer.class)})}), @SqlResultSetMapping(name = "PlanFinanciamientoRS", classes = {@ConstructorResult(targetClass = PlanFinanciamientoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "condicion_pago", type = String.class), @ColumnResult(name = "periodo", type = String.class),
    @ColumnResult(name = "no_partidas", type = Integer.class), @ColumnResult(name = "abono", type = Double.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "enganche", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "fecha_inicio", type = Date.class),
    @ColumnResult(name = "plazo", type = Integer.class), @ColumnResult(name = "fecha_fin", type = Date.class),
    @ColumnResult(name = "abono_atrasado", type = Double.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "lista_de_precio_id", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "venta_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PlanFinanciamientoDetRS", classes = {@ConstructorResult(targetClass = PlanFinanciamientoDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "partida", type = Integer.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "capital", type = Double.class), @ColumnResult(name = "capital_real", type = Double.class),
    @ColumnResult(name = "abonado", type = Double.class), @ColumnResult(name = "abono_acumulado", type = Double.class),
    @ColumnResult(name = "atrasado", type = Double.class), @ColumnResult(name = "moratorio", type = Double.class),
    @ColumnResult(name = "calculado", type = Boolean.class), @ColumnResult(name = "abono", type = Double.class),
    @ColumnResult(name = "ultimo_pago", type = Boolean.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "plan_financiamiento_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PlanPagoRS", classes = {@ConstructorResult(targetClass = PlanPagoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "periodo", type = String.class), @ColumnResult(name = "plazo", type = Integer.class),
    @ColumnResult(name = "no_partidas", type = Integer.class), @ColumnResult(name = "abono", type = Double.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "enganche", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "fecha_inicio", type = Date.class),
    @ColumnResult(name = "fecha_fin", type = Date.class), @ColumnResult(name = "abono_atrasado", type = Double.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "lista_de_precio_id", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "apartado_id", type = Integer.class), @ColumnResult(name = "cotizacion_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PlanPagoDetRS", classes = {@ConstructorResult(targetClass = PlanPagoDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "partida", type = Integer.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "capital", type = Double.class), @ColumnResult(name = "capital_real", type = Double.class),
    @ColumnResult(name = "abono", type = Double.class), @ColumnResult(name = "abonado", type = Double.class),
    @ColumnResult(name = "abono_acumulado", type = Double.class), @ColumnResult(name = "atrasado", type = Double.class),
    @ColumnResult(name = "moratorio", type = Double.class), @ColumnResult(name = "calculado", type = Boolean.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "plan_pago_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PlazoRS", classes = {@ConstructorResult(targetClass = PlazoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "porc_iva", type = Double.class),
    @ColumnResult(name = "porc_interes", type = Double.class), @ColumnResult(name = "dias_de_plazo", type = Integer.class),
    @ColumnResult(name = "dias_para_comercializacion", type = Integer.class),
    @ColumnResult(name = "valor_comercial", type = Double.class), @ColumnResult(name = "porc_gastos", type = Double.class),
    @ColumnResult(name = "gastos", type = Double.class), @ColumnResult(name = "porc_iva_gastos", type = Double.class),
    @ColumnResult(name = "porc_almacenaje", type = Double.class), @ColumnResult(name = "almacenaje", type = Double.class),
    @ColumnResult(name = "porc_iva_almacenaje", type = Double.class), @ColumnResult(name = "porc_moratorio_diario", type = Double.class),
    @ColumnResult(name = "moratorio_diario", type = Double.class), @ColumnResult(name = "costo_anual_total", type = Double.class),
    @ColumnResult(name = "costo_mensual_total", type = Double.class), @ColumnResult(name = "costo_diario_total", type = Double.class),
    @ColumnResult(name = "tasa_de_interes_anual", type = Double.class),
    @ColumnResult(name = "comision_porc_almacenaje", type = Double.class),
    @ColumnResult(name = "comision_avaluo", type = Double.class),
    @ColumnResult(name = "comision_porc_comercializacion", type = Double.class),
    @ColumnResult(name = "comision_reposicion_de_contrato", type = Double.class),
    @ColumnResult(name = "comision_porc_desempeno_extemporaneo", type = Double.class),
    @ColumnResult(name = "comision_administracion", type = Double.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class)})}), @SqlResultSetMapping(name = "PrestamoEmpleadoRS", classes = {@ConstructorResult(targetClass = PrestamoEmpleadoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "cobrado", type = Boolean.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "empleado_id", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProduccionRS", classes = {@ConstructorResult(targetClass = ProduccionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "fecha_caducidad", type = Date.class),
    @ColumnResult(name = "lote", type = String.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "materia_prima_costo_unit", type = Double.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "pedido_de_compra_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProduccionDetRS", classes = {@ConstructorResult(targetClass = ProduccionDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "precio_base", type = Double.class),
    @ColumnResult(name = "precio_costo", type = Double.class), @ColumnResult(name = "porc_iva", type = Double.class),
    @ColumnResult(name = "porc_ieps", type = Double.class), @ColumnResult(name = "materia_prima", type = Boolean.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "produccion_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "inventario_det_id", type = Integer.class),
    @ColumnResult(name = "almacen_id", type = Integer.class)})}), @SqlResultSetMapping(name = "ProduccionDetCompRS", classes = {@ConstructorResult(targetClass = ProduccionDetCompT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "precio_base", type = Double.class),
    @ColumnResult(name = "precio_costo", type = Double.class), @ColumnResult(name = "porc_iva", type = Double.class),
    @ColumnResult(name = "porc_ieps", type = Double.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "produccion_det_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "inventario_det_id", type = Integer.class)})}), @SqlResultSetMapping(name = "ProduccionOrdenRS", classes = {@ConstructorResult(targetClass = ProduccionOrdenT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "orden", type = Integer.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "produccion_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProduccionOrdenDetRS", classes = {@ConstructorResult(targetClass = ProduccionOrdenDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "materia_prima", type = Boolean.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "produccion_orden_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "almacen_id", type = Integer.class)})}), @SqlResultSetMapping(name = "ProduccionOrdenDetCompRS", classes = {@ConstructorResult(targetClass = ProduccionOrdenDetCompT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "produccion_orden_det_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProductoRS", classes = {@ConstructorResult(targetClass = ProductoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "clave", type = String.class), @ColumnResult(name = "nombre", type = String.class),
    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "aplica_iva", type = Boolean.class),
    @ColumnResult(name = "aplica_ieps", type = Boolean.class), @ColumnResult(name = "porc_ieps", type = Double.class),
    @ColumnResult(name = "estatus", type = Boolean.class), @ColumnResult(name = "tomar_peso", type = Boolean.class),
    @ColumnResult(name = "a_granel", type = Boolean.class), @ColumnResult(name = "de_sistema", type = Boolean.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "exento_de_iva", type = Boolean.class),
    @ColumnResult(name = "unidad_m", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "materia_prima", type = Boolean.class),
    @ColumnResult(name = "porc_retencion", type = Double.class), @ColumnResult(name = "serie", type = String.class),
    @ColumnResult(name = "peso", type = Double.class), @ColumnResult(name = "descripcion", type = String.class),
    @ColumnResult(name = "favorito", type = Boolean.class), @ColumnResult(name = "puntos", type = Integer.class),
    @ColumnResult(name = "precio_compra", type = Double.class), @ColumnResult(name = "unidad_m_id", type = Integer.class),
    @ColumnResult(name = "marca_id", type = Integer.class), @ColumnResult(name = "categoria_id", type = Integer.class),
    @ColumnResult(name = "talla_id", type = Integer.class), @ColumnResult(name = "color_id", type = Integer.class),
    @ColumnResult(name = "cat_sat_producto_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "ubicacion_id", type = Integer.class)})}), @SqlResultSetMapping(name = "ProductoAlmacenRS", classes = {@ConstructorResult(targetClass = ProductoAlmacenT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "almacen_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class)})}), @SqlResultSetMapping(name = "ProductoPaqueteRS", classes = {@ConstructorResult(targetClass = ProductoPaqueteT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "opcional", type = Boolean.class),
    @ColumnResult(name = "grupo", type = Integer.class), @ColumnResult(name = "es_default", type = Boolean.class),
    @ColumnResult(name = "precio_adicional", type = Double.class), @ColumnResult(name = "nota", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "producto_componente_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProductoPrecioRS", classes = {@ConstructorResult(targetClass = ProductoPrecioT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "precio_base", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "precio_costo", type = Double.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProductoProveedorRS", classes = {@ConstructorResult(targetClass = ProductoProveedorT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "precio", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "proveedor_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProgramaRS", classes = {@ConstructorResult(targetClass = ProgramaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "es_operacion", type = Boolean.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "nombre_icono", type = String.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProveedorRS", classes = {@ConstructorResult(targetClass = ProveedorT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "razon_social", type = String.class), @ColumnResult(name = "representante", type = String.class),
    @ColumnResult(name = "direccion", type = String.class), @ColumnResult(name = "codigo_postal", type = String.class),
    @ColumnResult(name = "colonia", type = String.class), @ColumnResult(name = "ciudad", type = String.class),
    @ColumnResult(name = "estado", type = String.class), @ColumnResult(name = "telefono", type = String.class),
    @ColumnResult(name = "e_mail", type = String.class), @ColumnResult(name = "rfc", type = String.class),
    @ColumnResult(name = "movil", type = String.class), @ColumnResult(name = "plazo_otorgado", type = Integer.class),
    @ColumnResult(name = "pais", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "serie", type = String.class), @ColumnResult(name = "nombre", type = String.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProveedorDevolucionRS", classes = {@ConstructorResult(targetClass = ProveedorDevolucionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProveedorDevolucionDetRS", classes = {@ConstructorResult(targetClass = ProveedorDevolucionDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad_devuelta", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "compra_det_id", type = Integer.class),
    @ColumnResult(name = "proveedor_devolucion_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProveedorNotaCargoRS", classes = {@ConstructorResult(targetClass = ProveedorNotaCargoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "pagada", type = Boolean.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "observacion_cancelacion", type = String.class), @ColumnResult(name = "fecha_cancelacion", type = Date.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "proveedor_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProveedorNotaCargoPproveedorRS", classes = {@ConstructorResult(targetClass = ProveedorNotaCargoPproveedorT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "fecha_cancelacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "proveedor_nota_cargo_id", type = Integer.class),
    @ColumnResult(name = "pago_proveedor_id", type = Integer.class)})}), @SqlResultSetMapping(name = "ProveedorNotaCreditoRS", classes = {@ConstructorResult(targetClass = ProveedorNotaCreditoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "aplicada", type = Boolean.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "proveedor_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ProveedorNotaCreditoAplicadoRS", classes = {@ConstructorResult(targetClass = ProveedorNotaCreditoAplicadoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "proveedor_nota_credito_id", type = Integer.class),
    @ColumnResult(name = "pago_proveedor_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "PublicidadRS", classes = {@ConstructorResult(targetClass = PublicidadT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class)})}), @SqlResultSetMapping(name = "PuestoRS", classes = {@ConstructorResult(targetClass = PuestoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "salario", type = Double.class),
    @ColumnResult(name = "hora_extra", type = Double.class), @ColumnResult(name = "dia_extra", type = Double.class),
    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "dias_de_trabajo", type = Integer.class),
    @ColumnResult(name = "bono_puntualidad", type = Double.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "horas_de_trabajo", type = Integer.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "pagar_descanso", type = Boolean.class),
    @ColumnResult(name = "bono_productividad", type = Double.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "RegistroErrorRS", classes = {@ConstructorResult(targetClass = RegistroErrorT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "ruta_id", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "ReglasDescuentoRS", classes = {@ConstructorResult(targetClass = ReglasDescuentoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "meses", type = Integer.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "nombre", type = String.class),
    @ColumnResult(name = "estatus", type = Boolean.class), @ColumnResult(name = "descuento_proporcional", type = Boolean.class),
    @ColumnResult(name = "lista_de_precio_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "RepartoRS", classes = {@ConstructorResult(targetClass = RepartoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "tipo", type = String.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "ruta_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "RepartoDetRS", classes = {@ConstructorResult(targetClass = RepartoDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "reparto_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "RetiroParcialRS", classes = {@ConstructorResult(targetClass = RetiroParcialT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "importe", type = Double.class),
    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "fecha_inicio", type = Date.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "autoriza_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "RfcsRS", classes = {@ConstructorResult(targetClass = RfcsT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "rfc", type = String.class), @ColumnResult(name = "razon_social", type = String.class),
    @ColumnResult(name = "calle", type = String.class), @ColumnResult(name = "no_exterior", type = String.class),
    @ColumnResult(name = "no_interior", type = String.class), @ColumnResult(name = "colonia", type = String.class),
    @ColumnResult(name = "localidad", type = String.class), @ColumnResult(name = "referencia", type = String.class),
    @ColumnResult(name = "municipio", type = String.class), @ColumnResult(name = "estado", type = String.class),
    @ColumnResult(name = "pais", type = String.class), @ColumnResult(name = "codigo_postal", type = String.class),
    @ColumnResult(name = "fiel_password", type = String.class), @ColumnResult(name = "sat_ano_aprobacion", type = Integer.class),
    @ColumnResult(name = "estatus", type = Boolean.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "persona_moral", type = Boolean.class),
    @ColumnResult(name = "cat_reg_impuesto_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "RutaRS", classes = {@ConstructorResult(targetClass = RutaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "descripcion", type = String.class), @ColumnResult(name = "version", type = Long.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "copias_venta", type = Integer.class), @ColumnResult(name = "leer_codigo_cliente", type = Boolean.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "telefono", type = String.class)})}), @SqlResultSetMapping(name = "RutaCalendarioRS", classes = {@ConstructorResult(targetClass = RutaCalendarioT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "visita", type = Date.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "ruta_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "RutaCalendarioDetRS", classes = {@ConstructorResult(targetClass = RutaCalendarioDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "visita", type = Date.class), @ColumnResult(name = "nota", type = String.class),
    @ColumnResult(name = "prioridad", type = Long.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "latitud", type = Double.class),
    @ColumnResult(name = "longitud", type = Double.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "ruta_calendario_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "RutaVisitaRS", classes = {@ConstructorResult(targetClass = RutaVisitaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "repetir", type = String.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "lunes", type = Boolean.class), @ColumnResult(name = "martes", type = Boolean.class),
    @ColumnResult(name = "miercoles", type = Boolean.class), @ColumnResult(name = "jueves", type = Boolean.class),
    @ColumnResult(name = "viernes", type = Boolean.class), @ColumnResult(name = "sabado", type = Boolean.class),
    @ColumnResult(name = "domingo", type = Boolean.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "ruta_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "RutaVisitaDetRS", classes = {@ConstructorResult(targetClass = RutaVisitaDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "prioridad", type = Integer.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "ruta_visita_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "SesionRS", classes = {@ConstructorResult(targetClass = SesionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "entrada", type = Date.class), @ColumnResult(name = "salida", type = Date.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "usuario_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class)})}), @SqlResultSetMapping(name = "SesionDetRS", classes = {@ConstructorResult(targetClass = SesionDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "entrada", type = Date.class), @ColumnResult(name = "salida", type = Date.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "sesion_id", type = Integer.class), @ColumnResult(name = "programa_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "SocioRS", classes = {@ConstructorResult(targetClass = SocioT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "calle", type = String.class),
    @ColumnResult(name = "codigo_postal", type = String.class), @ColumnResult(name = "colonia", type = String.class),
    @ColumnResult(name = "municipio", type = String.class), @ColumnResult(name = "estado", type = String.class),
    @ColumnResult(name = "telefono", type = String.class), @ColumnResult(name = "e_mail", type = String.class),
    @ColumnResult(name = "no_exterior", type = String.class), @ColumnResult(name = "no_interior", type = String.class),
    @ColumnResult(name = "localidad", type = String.class), @ColumnResult(name = "referencia", type = String.class),
    @ColumnResult(name = "movil", type = String.class), @ColumnResult(name = "nota", type = String.class),
    @ColumnResult(name = "pais", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "cat_pais_id", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "SocioAsistenciaRS", classes = {@ConstructorResult(targetClass = SocioAsistenciaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "entrada", type = Date.class), @ColumnResult(name = "salida", type = Date.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "socio_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class)})}), @SqlResultSetMapping(name = "StockRS", classes = {@ConstructorResult(targetClass = StockT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "minimo", type = Double.class), @ColumnResult(name = "maximo", type = Double.class),
    @ColumnResult(name = "alerta", type = Double.class), @ColumnResult(name = "pedir", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "fijo", type = Double.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class)})}), @SqlResultSetMapping(name = "SucursalRS", classes = {@ConstructorResult(targetClass = SucursalT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "rfc", type = String.class), @ColumnResult(name = "copias_venta", type = Integer.class),
    @ColumnResult(name = "telefono", type = String.class), @ColumnResult(name = "comentario_efectivo", type = String.class),
    @ColumnResult(name = "comentario_credito", type = String.class),
    @ColumnResult(name = "tiempo_uno_surtido", type = Date.class), @ColumnResult(name = "tiempo_dos_surtido", type = Date.class),
    @ColumnResult(name = "porc_iva", type = Double.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "logo_en_venta", type = Boolean.class), @ColumnResult(name = "calle", type = String.class),
    @ColumnResult(name = "no_exterior", type = String.class), @ColumnResult(name = "no_interior", type = String.class),
    @ColumnResult(name = "colonia", type = String.class), @ColumnResult(name = "localidad", type = String.class),
    @ColumnResult(name = "referencia", type = String.class), @ColumnResult(name = "municipio", type = String.class),
    @ColumnResult(name = "estado", type = String.class), @ColumnResult(name = "pais", type = String.class),
    @ColumnResult(name = "codigo_postal", type = String.class),
    @ColumnResult(name = "domicilio_de_ubicacion", type = Boolean.class),
    @ColumnResult(name = "e_mail", type = String.class), @ColumnResult(name = "e_mail_password", type = String.class),
    @ColumnResult(name = "sat_serie", type = String.class), @ColumnResult(name = "sat_folio_inicio", type = Integer.class),
    @ColumnResult(name = "sat_folio_fin", type = Integer.class),
    @ColumnResult(name = "ubicacion_en_venta", type = Boolean.class),
    @ColumnResult(name = "copias_pedido", type = Integer.class), @ColumnResult(name = "precio_sugerido", type = Boolean.class),
    @ColumnResult(name = "remision_en_venta_de_credito", type = Boolean.class),
    @ColumnResult(name = "comentario_remision", type = String.class), @ColumnResult(name = "copias_remision", type = Integer.class),
    @ColumnResult(name = "revision_de_pedido", type = Boolean.class),
    @ColumnResult(name = "facturar_en_credito", type = Boolean.class),
    @ColumnResult(name = "comentario_apartado", type = String.class),
    @ColumnResult(name = "comentario_cotizacion", type = String.class), @ColumnResult(name = "eliminar_productos", type = Boolean.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "comentario_estado_de_cuenta", type = String.class),
    @ColumnResult(name = "imprimir_corte", type = Boolean.class), @ColumnResult(name = "copias_aplicacion_de_pago", type = Integer.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "comentario_factura", type = String.class),
    @ColumnResult(name = "agotados", type = Boolean.class), @ColumnResult(name = "no_mesas", type = Integer.class),
    @ColumnResult(name = "multiples_rfcs", type = Boolean.class),
    @ColumnResult(name = "bascula_de_etiquetas", type = Boolean.class),
    @ColumnResult(name = "recibir_traspaso_automatico", type = Boolean.class),
    @ColumnResult(name = "ver_existencia_de_sucursales", type = Boolean.class),
    @ColumnResult(name = "fecha_de_pago", type = Boolean.class), @ColumnResult(name = "orden_por_caja", type = Boolean.class),
    @ColumnResult(name = "venta_color", type = String.class), @ColumnResult(name = "pedido_color", type = String.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "copias_venta_credito", type = Integer.class),
    @ColumnResult(name = "caja_no_cobra_imprimir_ticket", type = Boolean.class),
    @ColumnResult(name = "seleccion_manual_de_pedido", type = Boolean.class),
    @ColumnResult(name = "facturar_pago", type = Boolean.class),
    @ColumnResult(name = "conciliar_traspaso_automatico", type = Boolean.class),
    @ColumnResult(name = "crear_producto_en_venta", type = Boolean.class),
    @ColumnResult(name = "pedir_usuario_en_pedido", type = Boolean.class),
    @ColumnResult(name = "ver_observacion", type = Boolean.class), @ColumnResult(name = "metodo_seleccion_de_pedido", type = String.class),
    @ColumnResult(name = "comentario_membresia", type = String.class), @ColumnResult(name = "horario_dia_inicio", type = String.class),
    @ColumnResult(name = "horario_dia_fin", type = String.class), @ColumnResult(name = "horario_hora_inicio", type = Date.class),
    @ColumnResult(name = "horario_hora_fin", type = Date.class), @ColumnResult(name = "horario_fsemana_dia_inicio", type = String.class),
    @ColumnResult(name = "horario_fsemana_dia_fin", type = String.class),
    @ColumnResult(name = "horario_fsemana_hora_inicio", type = Date.class),
    @ColumnResult(name = "horario_fsemana_hora_fin", type = Date.class), @ColumnResult(name = "e_mail_contacto", type = String.class),
    @ColumnResult(name = "e_mail_reclamaciones", type = String.class), @ColumnResult(name = "propina", type = Double.class),
    @ColumnResult(name = "existencia_en_cero", type = Boolean.class), @ColumnResult(name = "copias_retiro", type = Integer.class),
    @ColumnResult(name = "porc_isr", type = Double.class), @ColumnResult(name = "notificacion", type = Boolean.class),
    @ColumnResult(name = "entradas_en_seleccion_de_pedido", type = Integer.class), @ColumnResult(name = "copias_bebida", type = Integer.class),
    @ColumnResult(name = "copias_comanda", type = Integer.class), @ColumnResult(name = "permitir_venta_en_otra_sucursal", type = Boolean.class),
    @ColumnResult(name = "vender_de_otra_sucursal", type = Boolean.class),
    @ColumnResult(name = "sucursal_de_solo_exhibicion", type = Boolean.class), @ColumnResult(name = "copias_compra", type = Integer.class),
    @ColumnResult(name = "e_mail_notificacion", type = String.class),
    @ColumnResult(name = "comentario_venta_correo", type = String.class),
    @ColumnResult(name = "comentario_apartado_correo", type = String.class),
    @ColumnResult(name = "comentario_cotizacion_correo", type = String.class),
    @ColumnResult(name = "ver_leyenda_original", type = Boolean.class),
    @ColumnResult(name = "productos_con_inventario_revision", type = Boolean.class),
    @ColumnResult(name = "precio_en_codigo_barras", type = Boolean.class),
    @ColumnResult(name = "ligar_retiro", type = Boolean.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "lista_de_precio_uno_id", type = Integer.class),
    @ColumnResult(name = "lista_de_precio_dos_id", type = Integer.class),
    @ColumnResult(name = "lista_de_precio_tres_id", type = Integer.class),
    @ColumnResult(name = "cat_plan_financiamiento_id", type = Integer.class),
    @ColumnResult(name = "cat_plan_financiamiento_apartado_id", type = Integer.class),
    @ColumnResult(name = "rfcs_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "almacen_id", type = Integer.class)})}), @SqlResultSetMapping(name = "SystemParamRS", classes = {@ConstructorResult(targetClass = SystemParamT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre_bd", type = String.class), @ColumnResult(name = "version_sys", type = Integer.class),
    @ColumnResult(name = "usuarios", type = Integer.class), @ColumnResult(name = "version_db", type = Integer.class),
    @ColumnResult(name = "mi_cliente_id", type = Integer.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "pac_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "TallaRS", classes = {@ConstructorResult(targetClass = TallaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "TipoCreditoRS", classes = {@ConstructorResult(targetClass = TipoCreditoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "dias", type = Integer.class),
    @ColumnResult(name = "limite", type = Double.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "TomaPedidoRS", classes = {@ConstructorResult(targetClass = TomaPedidoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "porc_term", type = Integer.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "TomaPedidoDetRS", classes = {@ConstructorResult(targetClass = TomaPedidoDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "revisado", type = Boolean.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "pedido_id", type = Integer.class), @ColumnResult(name = "toma_pedido_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "TraspasoRS", classes = {@ConstructorResult(targetClass = TraspasoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "observacion", type = String.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "sucursal_destino_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "recibe_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "TraspasoDetRS", classes = {@ConstructorResult(targetClass = TraspasoDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "precio_costo", type = Double.class), @ColumnResult(name = "precio_base", type = Double.class),
    @ColumnResult(name = "cantidad_pedida", type = Double.class), @ColumnResult(name = "cantidad_surtida", type = Double.class),
    @ColumnResult(name = "cantidad_recibida", type = Double.class), @ColumnResult(name = "factor", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "traspaso_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "inventario_det_id", type = Integer.class), @ColumnResult(name = "almacen_id", type = Integer.class)})}), @SqlResultSetMapping(name = "TraspasoSolicitudRS", classes = {@ConstructorResult(targetClass = TraspasoSolicitudT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "fecha_surtido", type = Date.class),
    @ColumnResult(name = "estatus", type = String.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "TraspasoSolicitudDetRS", classes = {@ConstructorResult(targetClass = TraspasoSolicitudDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "traspaso_solicitud_id", type = Integer.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "traspaso_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "TraspasoTraspasoSolicitudRS", classes = {@ConstructorResult(targetClass = TraspasoTraspasoSolicitudT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "traspaso_solicitud_id", type = Integer.class),
    @ColumnResult(name = "traspaso_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "TurnoRS", classes = {@ConstructorResult(targetClass = TurnoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "hora_entrada", type = Date.class),
    @ColumnResult(name = "hora_salida", type = Date.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "hora_entrada2", type = Date.class), @ColumnResult(name = "hora_salida2", type = Date.class),
    @ColumnResult(name = "tolerancia", type = Integer.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "UbicacionRS", classes = {@ConstructorResult(targetClass = UbicacionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "nombre", type = String.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "fecha", type = Date.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "UnidadMRS", classes = {@ConstructorResult(targetClass = UnidadMT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "clave", type = String.class), @ColumnResult(name = "nombre", type = String.class),
    @ColumnResult(name = "estatus", type = Boolean.class), @ColumnResult(name = "version", type = Long.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "marcar", type = Boolean.class), @ColumnResult(name = "en_paquete", type = Boolean.class),
    @ColumnResult(name = "cat_sat_um_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "UsuarioRS", classes = {@ConstructorResult(targetClass = UsuarioT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "usuario", type = String.class), @ColumnResult(name = "password", type = String.class),
    @ColumnResult(name = "version", type = Long.class), @ColumnResult(name = "estatus", type = Boolean.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "descuento", type = Double.class), @ColumnResult(name = "usuario_id", type = Integer.class),
    @ColumnResult(name = "cambiar_sucursal", type = Boolean.class), @ColumnResult(name = "imprimir_venta_servidor", type = Boolean.class),
    @ColumnResult(name = "imprimir_pedido_servidor", type = Boolean.class),
    @ColumnResult(name = "venta_offline", type = Boolean.class), @ColumnResult(name = "terminar_sesion", type = Boolean.class),
    @ColumnResult(name = "grupo_de_usuario_id", type = Integer.class), @ColumnResult(name = "sucursal_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "ruta_id", type = Integer.class), @ColumnResult(name = "cajero_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "UsuarioNotificacionRS", classes = {@ConstructorResult(targetClass = UsuarioNotificacionT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "dirigida_uid", type = Integer.class), @ColumnResult(name = "notificacion_id", type = Integer.class)})}), @SqlResultSetMapping(name = "VentaRS", classes = {@ConstructorResult(targetClass = VentaT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "estatus", type = String.class),
    @ColumnResult(name = "pagada", type = Boolean.class), @ColumnResult(name = "revisado", type = String.class),
    @ColumnResult(name = "orden", type = Integer.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "no_remision", type = Integer.class), @ColumnResult(name = "facturada", type = Boolean.class),
    @ColumnResult(name = "observacion_cancelacion", type = String.class), @ColumnResult(name = "version", type = Long.class),
    @ColumnResult(name = "modificacion", type = Date.class), @ColumnResult(name = "nombre", type = String.class),
    @ColumnResult(name = "serie", type = String.class), @ColumnResult(name = "impresa", type = Boolean.class),
    @ColumnResult(name = "condicion", type = String.class), @ColumnResult(name = "total", type = Double.class),
    @ColumnResult(name = "abono", type = Double.class), @ColumnResult(name = "app_id", type = Integer.class),
    @ColumnResult(name = "fecha_cancelacion", type = Date.class), @ColumnResult(name = "fecha_vence", type = Date.class),
    @ColumnResult(name = "sucursal_id", type = Integer.class), @ColumnResult(name = "cliente_id", type = Integer.class),
    @ColumnResult(name = "lista_de_precio_id", type = Integer.class), @ColumnResult(name = "cat_uso_cfdi_id", type = Integer.class),
    @ColumnResult(name = "ruta_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "vende_uid", type = Integer.class),
    @ColumnResult(name = "cancela_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "VentaClienteNotaCargoRS", classes = {@ConstructorResult(targetClass = VentaClienteNotaCargoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "cliente_nota_cargo_id", type = Integer.class), @ColumnResult(name = "venta_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class)})}), @SqlResultSetMapping(name = "VentaDetRS", classes = {@ConstructorResult(targetClass = VentaDetT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "cantidad", type = Double.class), @ColumnResult(name = "precio_unit", type = Double.class),
    @ColumnResult(name = "precio_costo", type = Double.class), @ColumnResult(name = "observacion", type = String.class),
    @ColumnResult(name = "porc_iva", type = Double.class), @ColumnResult(name = "porc_ieps", type = Double.class),
    @ColumnResult(name = "cantidad_devuelta", type = Double.class),
    @ColumnResult(name = "descuento_unit", type = Double.class), @ColumnResult(name = "precio_base", type = Double.class),
    @ColumnResult(name = "tara", type = Double.class), @ColumnResult(name = "precio_manual", type = Boolean.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "porc_retencion", type = Double.class), @ColumnResult(name = "venta_id", type = Integer.class),
    @ColumnResult(name = "producto_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "inventario_det_id", type = Integer.class),
    @ColumnResult(name = "almacen_id", type = Integer.class), @ColumnResult(name = "externo_aid", type = Integer.class)})}), @SqlResultSetMapping(name = "VentaDetCompRS", classes = {@ConstructorResult(targetClass = VentaDetCompT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "precio_costo", type = Double.class), @ColumnResult(name = "cantidad", type = Double.class),
    @ColumnResult(name = "porc_iva", type = Double.class), @ColumnResult(name = "porc_ieps", type = Double.class),
    @ColumnResult(name = "precio_base", type = Double.class), @ColumnResult(name = "cantidad_devuelta", type = Double.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "cantidad_paquete", type = Double.class), @ColumnResult(name = "producto_id", type = Integer.class),
    @ColumnResult(name = "venta_det_id", type = Integer.class), @ColumnResult(name = "crea_uid", type = Integer.class),
    @ColumnResult(name = "modifica_uid", type = Integer.class), @ColumnResult(name = "inventario_det_id", type = Integer.class)})}), @SqlResultSetMapping(name = "VentaPagoRS", classes = {@ConstructorResult(targetClass = VentaPagoT.class, columns = {@ColumnResult(name = "id", type = Integer.class),
    @ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "modificacion", type = Date.class),
    @ColumnResult(name = "importe", type = Double.class), @ColumnResult(name = "fecha_cancelacion", type = Date.class),
    @ColumnResult(name = "pago_id", type = Integer.class), @ColumnResult(name = "venta_id", type = Integer.class),
    @ColumnResult(name = "crea_uid", type = Integer.class), @ColumnResult(name = "modifica_uid", type = Integer.class),
    @ColumnResult(name = "cancela_uid", type = Integer.class)})})})
public class SystemParam implements Serializable {

    // Fixed at 1 so that Java serialization compares this value instead of a hash computed from
    // the class shape. A recompile that leaves it unchanged still reads older serialized
    // instances; changing it makes those instances fail to load with InvalidClassException.
    private static final long serialVersionUID = 1L;
    // Ids come from the database sequence system_param_seq. With allocationSize=1 the provider
    // asks the sequence for a value on each insert instead of reserving a block in memory. The id
    // stays null until the instance is persisted, so equals and hashCode see every unsaved
    // instance as having a null id.
    @SequenceGenerator(name = "system_param_seq", sequenceName = "system_param_seq",allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "system_param_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Declared non-optional, so the provider may refuse to persist a null name. The property name
    // nombreBd is what the findByNombreBd JPQL query uses, while SystemParamRS reads the raw
    // column nombre_bd.
    @Basic(optional = false)
    @Column(name = "nombre_bd")
    private String nombreBd;
    // A primitive int, so it can never hold null in Java. An instance created with the no-argument
    // constructor and never set persists 0 here, and the optional=false flag does not prevent
    // that.
    @Basic(optional = false)
    @Column(name = "version_sys")
    private int versionSys;
    // Also a primitive that defaults to 0. findByUsuarios binds an int, and SystemParamRS reads
    // the same column as an Integer for SystemParamT.
    @Basic(optional = false)
    @Column(name = "usuarios")
    private int usuarios;
    // An ordinary column, not a @Version field, so the provider does not change it and does not
    // use it for optimistic locking. It changes only when setVersionDb is called and the change is
    // flushed.
    @Basic(optional = false)
    @Column(name = "version_db")
    private int versionDb;
    // Stored as a plain int, not as a relation. Unlike pacId, creaUid and modificaUid, there is no
    // entity to navigate to, and the provider neither loads nor checks a related row for it.
    @Basic(optional = false)
    @Column(name = "mi_cliente_id")
    private int miClienteId;
    // TIMESTAMP keeps both the date and the time of day. Nothing in this class fills it in, so it
    // stays null unless a caller sets it. findByFecha matches only rows whose stored timestamp
    // equals the argument exactly, down to the time of day.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Not refreshed automatically on update by anything in this class. Its value changes only
    // through setModificacion, and a new instance leaves it null.
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Holds the related Pac entity, not a number, even though the join column is pac_id. The
    // @JoinColumn does not set nullable=false, so a row with no pac_id loads as null here. Because
    // the fetch is LAZY, the provider may defer loading Pac until the field is first used, and
    // that first use then needs an open persistence context.
    @JoinColumn(name = "pac_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Pac pacId;
    // Lazy link through crea_uid to the Usuario who created the row. This class never sets it, so
    // it stays null unless a caller assigns it before the insert is flushed.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    // Points at the same Usuario table as creaUid, through modifica_uid, so one user may fill
    // both. Like creaUid, it is loaded lazily and only changes through its setter.
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // The no-argument constructor that JPA needs to build instances when loading rows. It leaves
    // the id and the object fields null and the primitive ints at 0.
    public SystemParam() {
    }

    // Sets only the id. The instance therefore equals and hashes like any loaded SystemParam with
    // the same id, while its other fields stay null or 0.
    public SystemParam(Integer id) {
        this.id = id;
    }

    // Fills exactly the columns marked non-optional. fecha, modificacion, pacId, creaUid and
    // modificaUid stay null, so a caller must set them separately if they are needed.
    public SystemParam(Integer id, String nombreBd, int versionSys, int usuarios, int versionDb, int miClienteId) {
        this.id = id;
        this.nombreBd = nombreBd;
        this.versionSys = versionSys;
        this.usuarios = usuarios;
        this.versionDb = versionDb;
        this.miClienteId = miClienteId;
    }

    // Returns null until the entity is persisted and has received a value from system_param_seq.
    public Integer getId() {
        return id;
    }

    // Changing the id also changes hashCode and equals. An instance added to a HashSet while its
    // id was 3 and then moved to 4 is looked up in the bucket for hash 4, so contains no longer
    // finds it. JPA also does not allow changing the primary key of a managed entity.
    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombreBd() {
        return nombreBd;
    }

    public void setNombreBd(String nombreBd) {
        this.nombreBd = nombreBd;
    }

    // Returns 0, not null, when the value was never set, because the field is a primitive int.
    public int getVersionSys() {
        return versionSys;
    }

    public void setVersionSys(int versionSys) {
        this.versionSys = versionSys;
    }

    public int getUsuarios() {
        return usuarios;
    }

    public void setUsuarios(int usuarios) {
        this.usuarios = usuarios;
    }

    public int getVersionDb() {
        return versionDb;
    }

    public void setVersionDb(int versionDb) {
        this.versionDb = versionDb;
    }

    // Returns the raw stored number. No Cliente entity is loaded or checked for it.
    public int getMiClienteId() {
        return miClienteId;
    }

    public void setMiClienteId(int miClienteId) {
        this.miClienteId = miClienteId;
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

    // With a lazy association, the first call on a loaded instance may run a query to fetch the
    // Pac row. It returns null when pac_id is empty.
    public Pac getPacId() {
        return pacId;
    }

    // This ManyToOne is the owning side, so the value assigned here decides what is written to
    // pac_id on the next flush. Assigning null clears the column.
    public void setPacId(Pac pacId) {
        this.pacId = pacId;
    }

    public Usuario getCreaUid() {
        return creaUid;
    }

    // Owning side of crea_uid, so the assigned Usuario's id is written to crea_uid on the next
    // flush.
    public void setCreaUid(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid() {
        return modificaUid;
    }

    // Owning side of modifica_uid, so the assigned Usuario's id is written to modifica_uid on the
    // next flush.
    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    // Derives the hash only from the id, which keeps it consistent with equals: two instances with
    // the same id always hash alike.
    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode returns the int value itself, so id 42 gives 42. A null id gives 0, so
        // every unsaved instance shares hash 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Decides equality by the id alone and ignores every other field. A copy that differs in
    // nombreBd but has the same id still compares equal.
    @Override
    public boolean equals(Object o) {
        // Warning - this method won't work in the case the id fields are not set
        if (!(o instanceof SystemParam)) {
            // instanceof is false for null, so comparing with null returns false here without a
            // NullPointerException. An instance of a subclass of SystemParam passes this check.
            return false;
        }
        SystemParam other = (SystemParam) o;
        // Handles the case where this id is null and the other is not. With this.id null and
        // other.id 5, the result is false.
        if (id == null && other.id != null) {
            return false;
        }
        // Integer.equals compares the numeric values, so two separate Integer objects holding 1000
        // are equal. With ids 5 and null, this check returns false, which keeps equals symmetric
        // with the null-versus-5 case above.
        if (id != null && !id.equals(other.id)) {
            return false;
        }
        // Reached when both ids are equal or both are null. For example, two instances created
        // with the no-argument constructor and not yet persisted compare equal.
        return true;
    }

    // Prints only the class path and the id and reads no relation, so it never triggers lazy
    // loading of Pac or Usuario.
    @Override
    public String toString() {
        // An instance with id 12 renders ending in "[ id=12 ]", and an unsaved one renders ending
        // in "[ id=null ]".
        return "com.fenvolio.propsbs.persist.SystemParam[ id=" + id + " ]";
    }
    
}
