/*
 * Holds one row of settings keyed by an Integer id, with each field tagged with a column name
 * through the project's own Id, Basic and Column annotations. An object is built by one of four
 * constructors: empty, id-only, or one of two long positional ones that take decimal amounts as
 * Double and store them as BigDecimal. After that, it is read and changed through plain getters
 * and setters that check nothing. Identity rests on id alone: equals, hashCode and toString look
 * only at it, so two objects with the same id are equal however every other field differs.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Mutable and unsynchronized, so an instance shared between threads needs outside locking. No
 * method here validates a value, so ranges, non-null rules and consistency between fields must be
 * enforced by callers.
 */
public class EmpresaT implements Serializable {

    /**
     * Fixed at 1L, so Java serialization does not reject a stream just because fields were added
     * or removed; changing this number makes streams written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "generar_orden_reparto")
    private Boolean generarOrdenReparto;
    /**
     * Each decimal field is a BigDecimal. The two long constructors fill it from a Double through
     * BigDecimal.valueOf, while its setter stores whatever BigDecimal it is given, so the scale
     * depends on which path set it.
     */
    @Column(name = "interes_moratorio")
    private BigDecimal interesMoratorio;
    @Basic(optional = false)
    @Column(name = "tolerancia_de_pago")
    private Integer toleranciaDePago;
    @Column(name = "enganche_en_credito")
    private BigDecimal engancheEnCredito;
    @Basic(optional = false)
    @Column(name = "impresion_en_venta")
    private String impresionEnVenta;
    @Column(name = "generar_plan_financiamiento")
    private Boolean generarPlanFinanciamiento;
    @Column(name = "cargo_apartado")
    private BigDecimal cargoApartado;
    @Column(name = "cargo_documento_vencido")
    private BigDecimal cargoDocumentoVencido;
    /**
     * The 46-argument constructor sets this field; the 48-argument constructor has no parameter
     * for it and leaves it null.
     */
    @Column(name = "dias_nota_credito")
    private Integer diasNotaCredito;
    @Column(name = "dias_devolucion")
    private Integer diasDevolucion;
    @Column(name = "dias_apartado")
    private Integer diasApartado;
    @Column(name = "cargo_venta")
    private BigDecimal cargoVenta;
    @Column(name = "dias_cancelar_venta")
    private Integer diasCancelarVenta;
    @Column(name = "decimales_precio")
    private Integer decimalesPrecio;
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
    @Column(name = "imprimir_plan_financiamiento")
    private Boolean imprimirPlanFinanciamiento;
    @Basic(optional = false)
    @Column(name = "copias_traspaso")
    private Integer copiasTraspaso;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @Basic(optional = false)
    @Column(name = "imprimir_pagare")
    private Boolean imprimirPagare;
    /**
     * Date fields are stored and returned by reference, so mutating a Date after passing it to a
     * setter, or the one a getter returns, changes this object's state too.
     */
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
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
    private Integer decimalesCantidad;
    @Column(name = "impresion_en_cotizacion")
    private String impresionEnCotizacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    /**
     * This field and the next two are filled by the 48-argument constructor; the 46-argument
     * constructor leaves all three null.
     */
    @Column(name = "direccion_respaldo_linux")
    private String direccionRespaldoLinux;
    @Column(name = "pg_dump_path")
    private String pgDumpPath;
    @Column(name = "respaldos_numero")
    private Integer respaldosNumero;

    /**
     * Leaves every field null, including id, so equals treats this object as equal to any other
     * instance whose id is also null until setId is called.
     */
    public EmpresaT() {
    }

    /**
     * Sets only the key; every other field stays null, which is enough for equals and hashCode to
     * work.
     */
    public EmpresaT(Integer id) {
        this.id = id;
    }

    /**
     * Takes the decimal columns as Double and widens them to BigDecimal; BigDecimal.valueOf(double)
     * uses the Double's canonical string form, so 0.1 stays 0.1.
     * A null Double leaves the matching field null instead of throwing.
     */
    public EmpresaT(Integer id, Boolean generarOrdenReparto, Double interesMoratorio, Integer toleranciaDePago, Double engancheEnCredito, String impresionEnVenta, Boolean generarPlanFinanciamiento, Double cargoApartado, Double cargoDocumentoVencido, Integer diasNotaCredito, Integer diasDevolucion, Integer diasApartado, Double cargoVenta, Integer diasCancelarVenta, Integer decimalesPrecio, Double engancheEnApartado, String impresionEnApartado, Double sacarApartado, String tipoDeListaDePrecio, String partesDelPagare, Boolean imprimirPlanFinanciamiento, Integer copiasTraspaso, String nombre, Boolean imprimirPagare, Date fecha, Date modificacion, Boolean respaldoAutomatico, String direccionRespaldo, Boolean productoSeleccionarCategoria, Boolean apartadoEngancheObligatorio, Integer alertaClienteNoCompra, Integer copiasTraspasoARuta, Date fechaContrato, String numeroContrato, Integer numeroRefrendos, Boolean nuevoDocumentoModificarFecha, Boolean nuevoDocumentoModificarFolio, Boolean cancelacionUsuarioCancela, Boolean generarComanda, String asistenciaTipoSemana, String impresionEnPedido, Boolean interfazSoloMayusculas, Integer decimalesCantidad, String impresionEnCotizacion, Integer creaUid, Integer modificaUid) {
        // All 46 arguments are positional, and many neighbours share a type (for example
        // diasDevolucion and diasApartado are both Integer). Swapping two of them still compiles
        // and silently stores values in the wrong fields.
        this.id = id;
        this.generarOrdenReparto = generarOrdenReparto;
        // Guard needed because BigDecimal.valueOf would unbox a null Double and throw
        // NullPointerException.
        if(interesMoratorio != null) this.interesMoratorio = BigDecimal.valueOf(interesMoratorio);
        // Passed through unchecked even though the field is marked non-optional.
        this.toleranciaDePago = toleranciaDePago;
        if(engancheEnCredito != null) this.engancheEnCredito = BigDecimal.valueOf(engancheEnCredito);
        this.impresionEnVenta = impresionEnVenta;
        this.generarPlanFinanciamiento = generarPlanFinanciamiento;
        // Worked example: a Double of 3.0 becomes BigDecimal "3.0" with scale 1, so it is
        // compareTo-equal to new BigDecimal("3") but not equals-equal. Compare amounts with
        // compareTo.
        if(cargoApartado != null) this.cargoApartado = BigDecimal.valueOf(cargoApartado);
        if(cargoDocumentoVencido != null) this.cargoDocumentoVencido = BigDecimal.valueOf(cargoDocumentoVencido);
        this.diasNotaCredito = diasNotaCredito;
        this.diasDevolucion = diasDevolucion;
        this.diasApartado = diasApartado;
        // An argument of 12.75 is stored as 12.75 with scale 2, taken from Double.toString.
        if(cargoVenta  != null) this.cargoVenta = BigDecimal.valueOf(cargoVenta);
        this.diasCancelarVenta = diasCancelarVenta;
        this.decimalesPrecio = decimalesPrecio;
        if(engancheEnApartado != null) this.engancheEnApartado = BigDecimal.valueOf(engancheEnApartado);
        this.impresionEnApartado = impresionEnApartado;
        if(sacarApartado != null) this.sacarApartado = BigDecimal.valueOf(sacarApartado);
        this.tipoDeListaDePrecio = tipoDeListaDePrecio;
        this.partesDelPagare = partesDelPagare;
        this.imprimirPlanFinanciamiento = imprimirPlanFinanciamiento;
        this.copiasTraspaso = copiasTraspaso;
        this.nombre = nombre;
        this.imprimirPagare = imprimirPagare;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.respaldoAutomatico = respaldoAutomatico;
        this.direccionRespaldo = direccionRespaldo;
        this.productoSeleccionarCategoria = productoSeleccionarCategoria;
        this.apartadoEngancheObligatorio = apartadoEngancheObligatorio;
        this.alertaClienteNoCompra = alertaClienteNoCompra;
        this.copiasTraspasoARuta = copiasTraspasoARuta;
        this.fechaContrato = fechaContrato;
        this.numeroContrato = numeroContrato;
        this.numeroRefrendos = numeroRefrendos;
        this.nuevoDocumentoModificarFecha = nuevoDocumentoModificarFecha;
        this.nuevoDocumentoModificarFolio = nuevoDocumentoModificarFolio;
        this.cancelacionUsuarioCancela = cancelacionUsuarioCancela;
        this.generarComanda = generarComanda;
        this.asistenciaTipoSemana = asistenciaTipoSemana;
        this.impresionEnPedido = impresionEnPedido;
        this.interfazSoloMayusculas = interfazSoloMayusculas;
        this.decimalesCantidad = decimalesCantidad;
        this.impresionEnCotizacion = impresionEnCotizacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Takes the columns of the result-set mapping EmpresaRS (SystemParam), in its order and types.
     */
    public EmpresaT(Integer id, Boolean generarOrdenReparto, Double interesMoratorio, Integer toleranciaDePago, Double engancheEnCredito, String impresionEnVenta, Boolean generarPlanFinanciamiento, Double cargoApartado, Double cargoDocumentoVencido, Integer diasDevolucion, Integer diasApartado, Double cargoVenta, Integer diasCancelarVenta, Integer decimalesPrecio, Double engancheEnApartado, String impresionEnApartado, Double sacarApartado, String tipoDeListaDePrecio, String partesDelPagare, Boolean imprimirPlanFinanciamiento, Integer copiasTraspaso, String nombre, Boolean imprimirPagare, Date fecha, Date modificacion, Boolean respaldoAutomatico, String direccionRespaldo, Boolean productoSeleccionarCategoria, Boolean apartadoEngancheObligatorio, Integer alertaClienteNoCompra, Integer copiasTraspasoARuta, Date fechaContrato, String numeroContrato, Integer numeroRefrendos, Boolean nuevoDocumentoModificarFecha, Boolean nuevoDocumentoModificarFolio, Boolean cancelacionUsuarioCancela, Boolean generarComanda, String asistenciaTipoSemana, String impresionEnPedido, Boolean interfazSoloMayusculas, Integer decimalesCantidad, String impresionEnCotizacion, String direccionRespaldoLinux, String pgDumpPath, Integer respaldosNumero, Integer creaUid, Integer modificaUid) {
        // Has 48 parameters, against 46 for the other long constructor, so overload resolution
        // picks by argument count and the two calls cannot be confused. Here each decimal field is
        // assigned in every case, either null or a converted value. This gives the same result as
        // the if-guards above, because fields start out null.
        this.id = id;
        this.generarOrdenReparto = generarOrdenReparto;
        this.interesMoratorio = interesMoratorio == null ? null : BigDecimal.valueOf(interesMoratorio);
        this.toleranciaDePago = toleranciaDePago;
        this.engancheEnCredito = engancheEnCredito == null ? null : BigDecimal.valueOf(engancheEnCredito);
        this.impresionEnVenta = impresionEnVenta;
        this.generarPlanFinanciamiento = generarPlanFinanciamiento;
        this.cargoApartado = cargoApartado == null ? null : BigDecimal.valueOf(cargoApartado);
        this.cargoDocumentoVencido = cargoDocumentoVencido == null ? null : BigDecimal.valueOf(cargoDocumentoVencido);
        // The argument list jumps from cargoDocumentoVencido straight to diasDevolucion, so
        // diasNotaCredito keeps its default null on this path.
        this.diasDevolucion = diasDevolucion;
        this.diasApartado = diasApartado;
        this.cargoVenta = cargoVenta == null ? null : BigDecimal.valueOf(cargoVenta);
        this.diasCancelarVenta = diasCancelarVenta;
        this.decimalesPrecio = decimalesPrecio;
        this.engancheEnApartado = engancheEnApartado == null ? null : BigDecimal.valueOf(engancheEnApartado);
        this.impresionEnApartado = impresionEnApartado;
        this.sacarApartado = sacarApartado == null ? null : BigDecimal.valueOf(sacarApartado);
        this.tipoDeListaDePrecio = tipoDeListaDePrecio;
        this.partesDelPagare = partesDelPagare;
        this.imprimirPlanFinanciamiento = imprimirPlanFinanciamiento;
        this.copiasTraspaso = copiasTraspaso;
        this.nombre = nombre;
        this.imprimirPagare = imprimirPagare;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.respaldoAutomatico = respaldoAutomatico;
        this.direccionRespaldo = direccionRespaldo;
        this.productoSeleccionarCategoria = productoSeleccionarCategoria;
        this.apartadoEngancheObligatorio = apartadoEngancheObligatorio;
        this.alertaClienteNoCompra = alertaClienteNoCompra;
        this.copiasTraspasoARuta = copiasTraspasoARuta;
        this.fechaContrato = fechaContrato;
        this.numeroContrato = numeroContrato;
        this.numeroRefrendos = numeroRefrendos;
        this.nuevoDocumentoModificarFecha = nuevoDocumentoModificarFecha;
        this.nuevoDocumentoModificarFolio = nuevoDocumentoModificarFolio;
        this.cancelacionUsuarioCancela = cancelacionUsuarioCancela;
        this.generarComanda = generarComanda;
        this.asistenciaTipoSemana = asistenciaTipoSemana;
        this.impresionEnPedido = impresionEnPedido;
        this.interfazSoloMayusculas = interfazSoloMayusculas;
        this.decimalesCantidad = decimalesCantidad;
        this.impresionEnCotizacion = impresionEnCotizacion;
        // Of the four constructors, only this one sets these three fields.
        this.direccionRespaldoLinux = direccionRespaldoLinux;
        this.pgDumpPath = pgDumpPath;
        this.respaldosNumero = respaldosNumero;
        // creaUid and modificaUid are the last two arguments here, after the three backup fields,
        // while their fields are declared before those fields. Follow the parameter order, not the
        // declaration order, when building calls.
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Changing id changes hashCode and equals. An instance already stored in a HashSet or used as
     * a HashMap key becomes unreachable by lookup after this call.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setGenerarOrdenReparto(Boolean generarOrdenReparto) {
        this.generarOrdenReparto = generarOrdenReparto;
    }

    public Boolean getGenerarOrdenReparto() {
        return generarOrdenReparto;
    }

    /**
     * Stores the BigDecimal exactly as given, with no conversion through Double and no scale
     * change, unlike the constructors.
     */
    public void setInteresMoratorio(BigDecimal interesMoratorio) {
        this.interesMoratorio = interesMoratorio;
    }

    public BigDecimal getInteresMoratorio() {
        return interesMoratorio;
    }

    public void setToleranciaDePago(Integer toleranciaDePago) {
        this.toleranciaDePago = toleranciaDePago;
    }

    public Integer getToleranciaDePago() {
        return toleranciaDePago;
    }

    public void setEngancheEnCredito(BigDecimal engancheEnCredito) {
        this.engancheEnCredito = engancheEnCredito;
    }

    public BigDecimal getEngancheEnCredito() {
        return engancheEnCredito;
    }

    public void setImpresionEnVenta(String impresionEnVenta) {
        this.impresionEnVenta = impresionEnVenta;
    }

    public String getImpresionEnVenta() {
        return impresionEnVenta;
    }

    public void setGenerarPlanFinanciamiento(Boolean generarPlanFinanciamiento) {
        this.generarPlanFinanciamiento = generarPlanFinanciamiento;
    }

    public Boolean getGenerarPlanFinanciamiento() {
        return generarPlanFinanciamiento;
    }

    public void setCargoApartado(BigDecimal cargoApartado) {
        this.cargoApartado = cargoApartado;
    }

    public BigDecimal getCargoApartado() {
        return cargoApartado;
    }

    public void setCargoDocumentoVencido(BigDecimal cargoDocumentoVencido) {
        this.cargoDocumentoVencido = cargoDocumentoVencido;
    }

    public BigDecimal getCargoDocumentoVencido() {
        return cargoDocumentoVencido;
    }

    public void setDiasNotaCredito(Integer diasNotaCredito) {
        this.diasNotaCredito = diasNotaCredito;
    }

    public Integer getDiasNotaCredito() {
        return diasNotaCredito;
    }

    public void setDiasDevolucion(Integer diasDevolucion) {
        this.diasDevolucion = diasDevolucion;
    }

    public Integer getDiasDevolucion() {
        return diasDevolucion;
    }

    public void setDiasApartado(Integer diasApartado) {
        this.diasApartado = diasApartado;
    }

    public Integer getDiasApartado() {
        return diasApartado;
    }

    public void setCargoVenta(BigDecimal cargoVenta) {
        this.cargoVenta = cargoVenta;
    }

    public BigDecimal getCargoVenta() {
        return cargoVenta;
    }

    public void setDiasCancelarVenta(Integer diasCancelarVenta) {
        this.diasCancelarVenta = diasCancelarVenta;
    }

    public Integer getDiasCancelarVenta() {
        return diasCancelarVenta;
    }

    public void setDecimalesPrecio(Integer decimalesPrecio) {
        this.decimalesPrecio = decimalesPrecio;
    }

    public Integer getDecimalesPrecio() {
        return decimalesPrecio;
    }

    public void setEngancheEnApartado(BigDecimal engancheEnApartado) {
        this.engancheEnApartado = engancheEnApartado;
    }

    public BigDecimal getEngancheEnApartado() {
        return engancheEnApartado;
    }

    public void setImpresionEnApartado(String impresionEnApartado) {
        this.impresionEnApartado = impresionEnApartado;
    }

    public String getImpresionEnApartado() {
        return impresionEnApartado;
    }

    public void setSacarApartado(BigDecimal sacarApartado) {
        this.sacarApartado = sacarApartado;
    }

    public BigDecimal getSacarApartado() {
        return sacarApartado;
    }

    public void setTipoDeListaDePrecio(String tipoDeListaDePrecio) {
        this.tipoDeListaDePrecio = tipoDeListaDePrecio;
    }

    public String getTipoDeListaDePrecio() {
        return tipoDeListaDePrecio;
    }

    public void setPartesDelPagare(String partesDelPagare) {
        this.partesDelPagare = partesDelPagare;
    }

    public String getPartesDelPagare() {
        return partesDelPagare;
    }

    public void setImprimirPlanFinanciamiento(Boolean imprimirPlanFinanciamiento) {
        this.imprimirPlanFinanciamiento = imprimirPlanFinanciamiento;
    }

    public Boolean getImprimirPlanFinanciamiento() {
        return imprimirPlanFinanciamiento;
    }

    public void setCopiasTraspaso(Integer copiasTraspaso) {
        this.copiasTraspaso = copiasTraspaso;
    }

    public Integer getCopiasTraspaso() {
        return copiasTraspaso;
    }

    /**
     * Accepts null although the field is marked non-optional; nothing here enforces that rule.
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    public void setImprimirPagare(Boolean imprimirPagare) {
        this.imprimirPagare = imprimirPagare;
    }

    public Boolean getImprimirPagare() {
        return imprimirPagare;
    }

    /**
     * Keeps the caller's Date instance itself, not a copy.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     * Returns the stored instance, so callers that modify it change this object.
     */
    public Date getFecha() {
        return fecha;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setRespaldoAutomatico(Boolean respaldoAutomatico) {
        this.respaldoAutomatico = respaldoAutomatico;
    }

    public Boolean getRespaldoAutomatico() {
        return respaldoAutomatico;
    }

    public void setDireccionRespaldo(String direccionRespaldo) {
        this.direccionRespaldo = direccionRespaldo;
    }

    public String getDireccionRespaldo() {
        return direccionRespaldo;
    }

    public void setProductoSeleccionarCategoria(Boolean productoSeleccionarCategoria) {
        this.productoSeleccionarCategoria = productoSeleccionarCategoria;
    }

    public Boolean getProductoSeleccionarCategoria() {
        return productoSeleccionarCategoria;
    }

    public void setApartadoEngancheObligatorio(Boolean apartadoEngancheObligatorio) {
        this.apartadoEngancheObligatorio = apartadoEngancheObligatorio;
    }

    public Boolean getApartadoEngancheObligatorio() {
        return apartadoEngancheObligatorio;
    }

    public void setAlertaClienteNoCompra(Integer alertaClienteNoCompra) {
        this.alertaClienteNoCompra = alertaClienteNoCompra;
    }

    public Integer getAlertaClienteNoCompra() {
        return alertaClienteNoCompra;
    }

    public void setCopiasTraspasoARuta(Integer copiasTraspasoARuta) {
        this.copiasTraspasoARuta = copiasTraspasoARuta;
    }

    public Integer getCopiasTraspasoARuta() {
        return copiasTraspasoARuta;
    }

    public void setFechaContrato(Date fechaContrato) {
        this.fechaContrato = fechaContrato;
    }

    public Date getFechaContrato() {
        return fechaContrato;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    public String getNumeroContrato() {
        return numeroContrato;
    }

    public void setNumeroRefrendos(Integer numeroRefrendos) {
        this.numeroRefrendos = numeroRefrendos;
    }

    public Integer getNumeroRefrendos() {
        return numeroRefrendos;
    }

    public void setNuevoDocumentoModificarFecha(Boolean nuevoDocumentoModificarFecha) {
        this.nuevoDocumentoModificarFecha = nuevoDocumentoModificarFecha;
    }

    public Boolean getNuevoDocumentoModificarFecha() {
        return nuevoDocumentoModificarFecha;
    }

    public void setNuevoDocumentoModificarFolio(Boolean nuevoDocumentoModificarFolio) {
        this.nuevoDocumentoModificarFolio = nuevoDocumentoModificarFolio;
    }

    public Boolean getNuevoDocumentoModificarFolio() {
        return nuevoDocumentoModificarFolio;
    }

    public void setCancelacionUsuarioCancela(Boolean cancelacionUsuarioCancela) {
        this.cancelacionUsuarioCancela = cancelacionUsuarioCancela;
    }

    public Boolean getCancelacionUsuarioCancela() {
        return cancelacionUsuarioCancela;
    }

    public void setGenerarComanda(Boolean generarComanda) {
        this.generarComanda = generarComanda;
    }

    public Boolean getGenerarComanda() {
        return generarComanda;
    }

    public void setAsistenciaTipoSemana(String asistenciaTipoSemana) {
        this.asistenciaTipoSemana = asistenciaTipoSemana;
    }

    public String getAsistenciaTipoSemana() {
        return asistenciaTipoSemana;
    }

    public void setImpresionEnPedido(String impresionEnPedido) {
        this.impresionEnPedido = impresionEnPedido;
    }

    public String getImpresionEnPedido() {
        return impresionEnPedido;
    }

    public void setInterfazSoloMayusculas(Boolean interfazSoloMayusculas) {
        this.interfazSoloMayusculas = interfazSoloMayusculas;
    }

    public Boolean getInterfazSoloMayusculas() {
        return interfazSoloMayusculas;
    }

    public void setDecimalesCantidad(Integer decimalesCantidad) {
        this.decimalesCantidad = decimalesCantidad;
    }

    public Integer getDecimalesCantidad() {
        return decimalesCantidad;
    }

    public void setImpresionEnCotizacion(String impresionEnCotizacion) {
        this.impresionEnCotizacion = impresionEnCotizacion;
    }

    public String getImpresionEnCotizacion() {
        return impresionEnCotizacion;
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
     * Result is 7 plus Integer.hashCode(id), which is the int value. For example, id 5 gives 12
     * and a null id gives 7. Integer.MAX_VALUE wraps to a negative number, which is harmless
     * because it stays the same for equal ids.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EmpresaT)) {
            // instanceof is false for null, so equals(null) returns false. Subclass instances pass
            // this check and are then compared by id only.
            return false;
        }
        EmpresaT other = (EmpresaT) object;
        // Fails only when exactly one id is null or both are non-null and different. Two null ids
        // fall through to true, matching their shared hashCode of 7.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Prints only the key; with a null id this returns "null", so objects built by
     * the no-argument constructor can be printed before setId is called.
     */
    @Override
    public String toString() {
        return String.valueOf(id);
    }

}
