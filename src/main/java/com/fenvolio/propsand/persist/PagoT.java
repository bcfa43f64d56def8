package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PagoT implements Serializable {
    /**
     * Fixed at 1. Serialized payments stay readable only while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /** The id. */
    @Id
    @Basic(optional = false)
    @Column(name="id")
    private Integer id;

    /** The efectivo. */
    @Basic(optional = false)
    @Column(name="efectivo")
    private BigDecimal efectivo;

    /** The cambio. */
    @Basic(optional = false)
    @Column(name="cambio")
    private BigDecimal cambio;

    /** The fecha. */
    @Basic(optional = false)
    @Column(name="fecha")
    private Date fecha;

    /** The tipo. */
    @Basic(optional = false)
    @Column(name="tipo")
    private String tipo;

    /** The obs cancelacion. */
    @Column(name="obs_cancelacion")
    private String obsCancelacion;

    /** The version. */
    @Basic(optional = false)
    @Column(name="version")
    private Long version;

    /** The no tarjeta. */
    @Column(name="no_tarjeta")
    private String noTarjeta;

    /** The metodo pago. */
    @Column(name="metodo_pago")
    private String metodoPago;

    /** The tiene nota. */
    @Basic(optional = false)
    @Column(name="tiene_nota")
    private Boolean tieneNota;

    /** The modificacion. */
    @Column(name="modificacion")
    private Date modificacion;

    /** The facturado. */
    @Column(name="facturado")
    private Boolean facturado;

    /** The descuento global. */
    @Column(name="descuento_global")
    private Boolean descuentoGlobal;

    /** The cancelacion. */
    @Column(name="cancelacion")
    private Date cancelacion;

    /** The sucursal id. */
    @Column(name="sucursal_id")
    private Integer sucursalId;

    /** The forma de pago id. */
    @Column(name="forma_de_pago_id")
    private Integer formaDePagoId;

    /** The cheque id. */
    @Column(name="cheque_id")
    private Integer chequeId;

    /** The crea uid. */
    @Column(name="crea_uid")
    private Integer creaUid;

    /** The modifica uid. */
    @Column(name="modifica_uid")
    private Integer modificaUid;

    /** The cancela uid. */
    @Column(name="cancela_uid")
    private Integer cancelaUid;

    /**
     * Instantiates a new pago t.
     */
    public PagoT() {
    }

    /**
     * Instantiates a new pago t.
     *
     * @param id the id
     */
    public PagoT(Integer id) {
        // Sets only the key. efectivo, cambio, fecha, tipo, version and tieneNota stay null even
        // though their columns are marked optional = false.
        this.id = id;
    }

    /**
     * Instantiates a new pago t.
     *
     * @param id the id
     * @param efectivo the efectivo
     * @param cambio the cambio
     * @param fecha the fecha
     * @param tipo the tipo
     * @param obsCancelacion the obs cancelacion
     * @param version the version
     * @param noTarjeta the no tarjeta
     * @param metodoPago the metodo pago
     * @param tieneNota the tiene nota
     * @param modificacion the modificacion
     * @param facturado the facturado
     * @param descuentoGlobal the descuento global
     * @param cancelacion the cancelacion
     * @param sucursalId the sucursal id
     * @param formaDePagoId the forma de pago id
     * @param chequeId the cheque id
     * @param creaUid the crea uid
     * @param modificaUid the modifica uid
     * @param cancelaUid the cancela uid
     */
    public PagoT(Integer id, Double efectivo, Double cambio, Date fecha, String tipo, String obsCancelacion, Long version, String noTarjeta, String metodoPago, Boolean tieneNota, Date modificacion, Boolean facturado, Boolean descuentoGlobal, Date cancelacion, Integer sucursalId, Integer formaDePagoId, Integer chequeId, Integer creaUid, Integer modificaUid, Integer cancelaUid) {
        // Fields are copied in parameter order. The two Double amounts are the only arguments
        // converted; all others are stored by reference, including the mutable Date objects.
        this.id = id;
        // BigDecimal.valueOf(double) uses the shortest decimal string of the double, so a cash
        // amount of 10.10 is kept as 10.1 rather than its exact binary expansion.
        if(efectivo != null)this.efectivo = BigDecimal.valueOf(efectivo);
        // A null cambio leaves the field null rather than zero, even though the column is marked
        // optional = false. Any arithmetic on it must handle null.
        if(cambio != null)this.cambio = BigDecimal.valueOf(cambio);
        this.fecha = fecha;
        this.tipo = tipo;
        this.obsCancelacion = obsCancelacion;
        // version is a Long and is copied unchanged. Nothing in this class increments or checks
        // it.
        this.version = version;
        this.noTarjeta = noTarjeta;
        this.metodoPago = metodoPago;
        this.tieneNota = tieneNota;
        this.modificacion = modificacion;
        this.facturado = facturado;
        this.descuentoGlobal = descuentoGlobal;
        this.cancelacion = cancelacion;
        this.sucursalId = sucursalId;
        this.formaDePagoId = formaDePagoId;
        this.chequeId = chequeId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.cancelaUid = cancelaUid;
    }

    /**
     * Sets the id.
     *
     * @param id the new id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Gets the id.
     *
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * Sets the efectivo.
     *
     * @param efectivo the new efectivo
     */
    public void setEfectivo(BigDecimal efectivo) {
        // The setter takes a BigDecimal directly, so values set here avoid the double conversion
        // done in the full constructor.
        this.efectivo = efectivo;
    }

    /**
     * Gets the efectivo.
     *
     * @return the efectivo
     */
    public BigDecimal getEfectivo() {
        return efectivo;
    }

    /**
     * Sets the cambio.
     *
     * @param cambio the new cambio
     */
    public void setCambio(BigDecimal cambio) {
        this.cambio = cambio;
    }

    /**
     * Gets the cambio.
     *
     * @return the cambio
     */
    public BigDecimal getCambio() {
        return cambio;
    }

    /**
     * Sets the fecha.
     *
     * @param fecha the new fecha
     */
    public void setFecha(Date fecha) {
        // The Date reference is stored as is, so a caller that reuses and changes the same Date
        // object also changes this payment's date.
        this.fecha = fecha;
    }

    /**
     * Gets the fecha.
     *
     * @return the fecha
     */
    public Date getFecha() {
        return fecha;
    }

    /**
     * Sets the tipo.
     *
     * @param tipo the new tipo
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Gets the tipo.
     *
     * @return the tipo
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * Sets the obs cancelacion.
     *
     * @param obsCancelacion the new obs cancelacion
     */
    public void setObsCancelacion(String obsCancelacion) {
        this.obsCancelacion = obsCancelacion;
    }

    /**
     * Gets the obs cancelacion.
     *
     * @return the obs cancelacion
     */
    public String getObsCancelacion() {
        return obsCancelacion;
    }

    /**
     * Sets the version.
     *
     * @param version the new version
     */
    public void setVersion(Long version) {
        this.version = version;
    }

    /**
     * Gets the version.
     *
     * @return the version
     */
    public Long getVersion() {
        return version;
    }

    /**
     * Sets the no tarjeta.
     *
     * @param noTarjeta the new no tarjeta
     */
    public void setNoTarjeta(String noTarjeta) {
        this.noTarjeta = noTarjeta;
    }

    /**
     * Gets the no tarjeta.
     *
     * @return the no tarjeta
     */
    public String getNoTarjeta() {
        return noTarjeta;
    }

    /**
     * Sets the metodo pago.
     *
     * @param metodoPago the new metodo pago
     */
    public void setMetodoPago(String metodoPago) {
        this.metodoPago = metodoPago;
    }

    /**
     * Gets the metodo pago.
     *
     * @return the metodo pago
     */
    public String getMetodoPago() {
        return metodoPago;
    }

    /**
     * Sets the tiene nota.
     *
     * @param tieneNota the new tiene nota
     */
    public void setTieneNota(Boolean tieneNota) {
        this.tieneNota = tieneNota;
    }

    /**
     * Gets the tiene nota.
     *
     * @return the tiene nota
     */
    public Boolean getTieneNota() {
        return tieneNota;
    }

    /**
     * Sets the modificacion.
     *
     * @param modificacion the new modificacion
     */
    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    /**
     * Gets the modificacion.
     *
     * @return the modificacion
     */
    public Date getModificacion() {
        return modificacion;
    }

    /**
     * Sets the facturado.
     *
     * @param facturado the new facturado
     */
    public void setFacturado(Boolean facturado) {
        this.facturado = facturado;
    }

    /**
     * Gets the facturado.
     *
     * @return the facturado
     */
    public Boolean getFacturado() {
        return facturado;
    }

    /**
     * Sets the descuento global.
     *
     * @param descuentoGlobal the new descuento global
     */
    public void setDescuentoGlobal(Boolean descuentoGlobal) {
        this.descuentoGlobal = descuentoGlobal;
    }

    /**
     * Gets the descuento global.
     *
     * @return the descuento global
     */
    public Boolean getDescuentoGlobal() {
        return descuentoGlobal;
    }

    /**
     * Sets the cancelacion.
     *
     * @param cancelacion the new cancelacion
     */
    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }

    /**
     * Gets the cancelacion.
     *
     * @return the cancelacion
     */
    public Date getCancelacion() {
        return cancelacion;
    }

    /**
     * Sets the sucursal id.
     *
     * @param sucursalId the new sucursal id
     */
    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    /**
     * Gets the sucursal id.
     *
     * @return the sucursal id
     */
    public Integer getSucursalId() {
        return sucursalId;
    }

    /**
     * Sets the forma de pago id.
     *
     * @param formaDePagoId the new forma de pago id
     */
    public void setFormaDePagoId(Integer formaDePagoId) {
        this.formaDePagoId = formaDePagoId;
    }

    /**
     * Gets the forma de pago id.
     *
     * @return the forma de pago id
     */
    public Integer getFormaDePagoId() {
        return formaDePagoId;
    }

    /**
     * Sets the cheque id.
     *
     * @param chequeId the new cheque id
     */
    public void setChequeId(Integer chequeId) {
        this.chequeId = chequeId;
    }

    /**
     * Gets the cheque id.
     *
     * @return the cheque id
     */
    public Integer getChequeId() {
        return chequeId;
    }

    /**
     * Sets the crea uid.
     *
     * @param creaUid the new crea uid
     */
    public void setCreaUid(Integer creaUid) {
        this.creaUid = creaUid;
    }

    /**
     * Gets the crea uid.
     *
     * @return the crea uid
     */
    public Integer getCreaUid() {
        return creaUid;
    }

    /**
     * Sets the modifica uid.
     *
     * @param modificaUid the new modifica uid
     */
    public void setModificaUid(Integer modificaUid) {
        this.modificaUid = modificaUid;
    }

    /**
     * Gets the modifica uid.
     *
     * @return the modifica uid
     */
    public Integer getModificaUid() {
        return modificaUid;
    }

    /**
     * Sets the cancela uid.
     *
     * @param cancelaUid the new cancela uid
     */
    public void setCancelaUid(Integer cancelaUid) {
        this.cancelaUid = cancelaUid;
    }

    /**
     * Gets the cancela uid.
     *
     * @return the cancela uid
     */
    public Integer getCancelaUid() {
        return cancelaUid;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int hash = 7;
        // Depends only on id, matching equals. With id 42 the result is 7 + 42 = 49. All payments
        // with a null id hash to 7.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PagoT)) {
            return false;
        }
        // Reached only for non-null PagoT instances, because instanceof rejects null.
        PagoT other = (PagoT) object;
        // Equal when both ids are null or both are equal Integers. Two new payments without ids
        // therefore compare equal whatever their amounts, and one would replace the other in a
        // HashSet or as a HashMap key.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Returns "null" when id is null, so a payment can be printed before it has an id.
        return String.valueOf(id);
    }

}
