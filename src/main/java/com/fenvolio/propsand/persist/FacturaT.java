/*
 * Carries one row of the factura table across 33 columns: text such as rfcReceptor, uuid, serie,
 * estatus and formaPago, the total amount, five dates, two Boolean flags, and integer ids from
 * cliente_id through cancela_uid. Values are fixed by the 33-argument constructor and read back
 * through getters. The class derives nothing, and it does not cross-check estatus,
 * estatusCancelacion, pagada or fechaPago against each other. With no equals or hashCode, two
 * holders for the same id are distinct objects.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the factura table, filled by the native queries that map to it
 * (result-set mapping FacturaRS).
 */
public class FacturaT implements Serializable {
    /**
     * Fixed at 1L: any type change, such as Integer folio to String, would make old serialized
     * instances unreadable. Newly added columns, by contrast, deserialize as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * Five fields are java.util.Date (fecha, fechaTimbrado, solicitudDeCancelacion, modificacion,
     * fechaPago). Each is stored and returned by reference, so mutating a returned Date alters
     * this row.
     */
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "fecha_timbrado")
    private Date fechaTimbrado;
    @Column(name = "rfc_receptor")
    private String rfcReceptor;
    /**
     * The only Double in the row. A NULL total reaches callers as null, and unboxing it to double
     * throws NullPointerException.
     */
    @Column(name = "total")
    private Double total;
    /**
     * Kept as text rather than java.util.UUID, so no format is checked on the way in.
     */
    @Column(name = "uuid")
    private String uuid;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "serie")
    private String serie;
    /**
     * folio is an Integer while the serie beside it is text; they are separate columns and nothing
     * here joins them.
     */
    @Column(name = "folio")
    private Integer folio;
    @Column(name = "no_aprobacion")
    private Integer noAprobacion;
    @Column(name = "ano_aprobacion")
    private Integer anoAprobacion;
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "solicitud_de_cancelacion")
    private Date solicitudDeCancelacion;
    @Column(name = "documento_genera")
    private String documentoGenera;
    /**
     * Held as a String, so leading zeros or non-digit characters in the column are kept as they
     * are.
     */
    @Column(name = "no_tarjeta")
    private String noTarjeta;
    @Column(name = "estatus_cancelacion")
    private String estatusCancelacion;
    /**
     * ocultarCantidad and pagada are Boolean objects with three states: true, false, and null for
     * a NULL column. Testing a null one directly in an if throws NullPointerException.
     */
    @Column(name = "ocultar_cantidad")
    private Boolean ocultarCantidad;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "pagada")
    private Boolean pagada;
    @Column(name = "fecha_pago")
    private Date fechaPago;
    @Column(name = "forma_pago")
    private String formaPago;
    @Column(name = "metodo_pago")
    private String metodoPago;
    @Column(name = "xml_version")
    private String xmlVersion;
    /**
     * globalPeriodicidad and globalMes are text while globalAno is an Integer, so combining them
     * into a period needs a conversion the class does not provide.
     */
    @Column(name = "global_periodicidad")
    private String globalPeriodicidad;
    @Column(name = "global_mes")
    private String globalMes;
    @Column(name = "global_ano")
    private Integer globalAno;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "cat_uso_cfdi_id")
    private Integer catUsoCfdiId;
    @Column(name = "rfcs_emisor_id")
    private Integer rfcsEmisorId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "cancela_uid")
    private Integer cancelaUid;

    public FacturaT() {
    }

    /**
     * Thirty-three positional parameters in field order, including twelve Integer and thirteen
     * String parameters. Runs such as clienteId, sucursalId, catUsoCfdiId, rfcsEmisorId, creaUid,
     * modificaUid, cancelaUid compile in any order. Adding a column changes the signature, so
     * every caller must be updated with it.
     */
    public FacturaT(Integer id, Date fecha, Date fechaTimbrado, String rfcReceptor, Double total, String uuid, String tipo, String serie, Integer folio, Integer noAprobacion, Integer anoAprobacion, String estatus, Date solicitudDeCancelacion, String documentoGenera, String noTarjeta, String estatusCancelacion, Boolean ocultarCantidad, Date modificacion, Boolean pagada, Date fechaPago, String formaPago, String metodoPago, String xmlVersion, String globalPeriodicidad, String globalMes, Integer globalAno, Integer clienteId, Integer sucursalId, Integer catUsoCfdiId, Integer rfcsEmisorId, Integer creaUid, Integer modificaUid, Integer cancelaUid) {
        this.id = id;
        this.fecha = fecha;
        this.fechaTimbrado = fechaTimbrado;
        this.rfcReceptor = rfcReceptor;
        this.total = total;
        this.uuid = uuid;
        this.tipo = tipo;
        this.serie = serie;
        this.folio = folio;
        this.noAprobacion = noAprobacion;
        this.anoAprobacion = anoAprobacion;
        this.estatus = estatus;
        this.solicitudDeCancelacion = solicitudDeCancelacion;
        this.documentoGenera = documentoGenera;
        this.noTarjeta = noTarjeta;
        this.estatusCancelacion = estatusCancelacion;
        this.ocultarCantidad = ocultarCantidad;
        this.modificacion = modificacion;
        this.pagada = pagada;
        this.fechaPago = fechaPago;
        this.formaPago = formaPago;
        this.metodoPago = metodoPago;
        this.xmlVersion = xmlVersion;
        this.globalPeriodicidad = globalPeriodicidad;
        this.globalMes = globalMes;
        this.globalAno = globalAno;
        this.clienteId = clienteId;
        this.sucursalId = sucursalId;
        this.catUsoCfdiId = catUsoCfdiId;
        this.rfcsEmisorId = rfcsEmisorId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.cancelaUid = cancelaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getFechaTimbrado() {
        return fechaTimbrado;
    }

    public String getRfcReceptor() {
        return rfcReceptor;
    }

    public Double getTotal() {
        return total;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTipo() {
        return tipo;
    }

    public String getSerie() {
        return serie;
    }

    public Integer getFolio() {
        return folio;
    }

    public Integer getNoAprobacion() {
        return noAprobacion;
    }

    public Integer getAnoAprobacion() {
        return anoAprobacion;
    }

    public String getEstatus() {
        return estatus;
    }

    public Date getSolicitudDeCancelacion() {
        return solicitudDeCancelacion;
    }

    public String getDocumentoGenera() {
        return documentoGenera;
    }

    public String getNoTarjeta() {
        return noTarjeta;
    }

    public String getEstatusCancelacion() {
        return estatusCancelacion;
    }

    public Boolean getOcultarCantidad() {
        return ocultarCantidad;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Boolean getPagada() {
        return pagada;
    }

    public Date getFechaPago() {
        return fechaPago;
    }

    public String getFormaPago() {
        return formaPago;
    }

    public String getMetodoPago() {
        return metodoPago;
    }

    public String getXmlVersion() {
        return xmlVersion;
    }

    public String getGlobalPeriodicidad() {
        return globalPeriodicidad;
    }

    public String getGlobalMes() {
        return globalMes;
    }

    public Integer getGlobalAno() {
        return globalAno;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getCatUsoCfdiId() {
        return catUsoCfdiId;
    }

    public Integer getRfcsEmisorId() {
        return rfcsEmisorId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    /**
     * Like every getter here, returns the field as stored, with no default substituted for null.
     */
    public Integer getCancelaUid() {
        return cancelaUid;
    }
}
