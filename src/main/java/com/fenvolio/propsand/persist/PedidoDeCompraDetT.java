package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PedidoDeCompraDetT implements Serializable {
    /**
     * Fixed at 1. Serialized detail lines stay readable only while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /** The id. */
    @Id
    @Basic(optional = false)
    @Column(name="id")
    private Integer id;

    /** The cantidad pedida. */
    @Basic(optional = false)
    @Column(name="cantidad_pedida")
    private BigDecimal cantidadPedida;

    /** The cantidad surtida. */
    @Column(name="cantidad_surtida")
    private BigDecimal cantidadSurtida;

    /** The factor. */
    @Column(name="factor")
    private BigDecimal factor;

    /** The precio costo. */
    @Column(name="precio_costo")
    private BigDecimal precioCosto;

    /** The credito. */
    @Basic(optional = false)
    @Column(name="credito")
    private Boolean credito;

    /** The porc iva. */
    @Column(name="porc_iva")
    private BigDecimal porcIva;

    /** The porc ieps. */
    @Column(name="porc_ieps")
    private BigDecimal porcIeps;

    /** The justificado. */
    @Basic(optional = false)
    @Column(name="justificado")
    private Boolean justificado;

    /** The precio base. */
    @Column(name="precio_base")
    private BigDecimal precioBase;

    /** The fecha. */
    @Column(name="fecha")
    private Date fecha;

    /** The modificacion. */
    @Column(name="modificacion")
    private Date modificacion;

    /** The precio costo anterior. */
    @Column(name="precio_costo_anterior")
    private BigDecimal precioCostoAnterior;

    /** The precio base anterior. */
    @Column(name="precio_base_anterior")
    private BigDecimal precioBaseAnterior;

    /** The producto id. */
    @Column(name="producto_id")
    private Integer productoId;

    /** The proveedor id. */
    @Column(name="proveedor_id")
    private Integer proveedorId;

    /** The pedido de compra id. */
    @Column(name="pedido_de_compra_id")
    private Integer pedidoDeCompraId;

    /** The crea uid. */
    @Column(name="crea_uid")
    private Integer creaUid;

    /** The modifica uid. */
    @Column(name="modifica_uid")
    private Integer modificaUid;
    @Column(name = "lote")
    private String lote;
    @Column(name = "caducidad")
    private Date caducidad;
    @Column(name = "cantidad_devuelta")
    private Double cantidadDevuelta;
    @Column(name = "costo_presupuesto")
    private Double costoPresupuesto;
    @Column(name = "elaboracion")
    private Date elaboracion;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "almacen_id")
    private Integer almacenId;

    /**
     * Instantiates a new pedido de compra det t.
     */
    public PedidoDeCompraDetT() {
    }

    /**
     * Instantiates a new pedido de compra det t.
     *
     * @param id the id
     */
    public PedidoDeCompraDetT(Integer id) {
        // Only the key is set. cantidadPedida, credito and justificado stay null even though their
        // columns are marked optional = false.
        this.id = id;
    }

    /**
     * Instantiates a new pedido de compra det t.
     *
     * @param id the id
     * @param cantidadPedida the cantidad pedida
     * @param cantidadSurtida the cantidad surtida
     * @param factor the factor
     * @param precioCosto the precio costo
     * @param credito the credito
     * @param porcIva the porc iva
     * @param porcIeps the porc ieps
     * @param justificado the justificado
     * @param precioBase the precio base
     * @param fecha the fecha
     * @param modificacion the modificacion
     * @param precioCostoAnterior the precio costo anterior
     * @param precioBaseAnterior the precio base anterior
     * @param productoId the producto id
     * @param proveedorId the proveedor id
     * @param pedidoDeCompraId the pedido de compra id
     * @param creaUid the crea uid
     * @param modificaUid the modifica uid
     */
    public PedidoDeCompraDetT(Integer id, Double cantidadPedida, Double cantidadSurtida, Double factor, Double precioCosto, Boolean credito, Double porcIva, Double porcIeps, Boolean justificado, Double precioBase, Date fecha, Date modificacion, Double precioCostoAnterior, Double precioBaseAnterior, Integer productoId, Integer proveedorId, Integer pedidoDeCompraId, Integer creaUid, Integer modificaUid) {
        // Every Double argument goes through the same null check: null leaves its BigDecimal null,
        // and a non-null value is converted through its canonical decimal string. Booleans, Dates
        // and ids are stored by reference.
        this.id = id;
        // BigDecimal.valueOf(Double) uses the shortest decimal form of the double. An ordered
        // quantity of 1.1 becomes 1.1, so products such as quantity times factor or times cost
        // carry no binary tail.
        if(cantidadPedida != null)this.cantidadPedida = BigDecimal.valueOf(cantidadPedida);
        if(cantidadSurtida != null)this.cantidadSurtida = BigDecimal.valueOf(cantidadSurtida);
        // factor is converted like the quantities. A null factor stays null, so any multiplication
        // with it must handle null first.
        if(factor != null)this.factor = BigDecimal.valueOf(factor);
        if(precioCosto != null)this.precioCosto = BigDecimal.valueOf(precioCosto);
        this.credito = credito;
        // The tax percentages are converted the same way. A rate such as 0.16 is stored as 0.16,
        // matching the other constructor.
        if(porcIva != null)this.porcIva = BigDecimal.valueOf(porcIva);
        if(porcIeps != null)this.porcIeps = BigDecimal.valueOf(porcIeps);
        this.justificado = justificado;
        if(precioBase != null)this.precioBase = BigDecimal.valueOf(precioBase);
        this.fecha = fecha;
        this.modificacion = modificacion;
        // The previous cost and base price are taken only from the arguments. Setting precioCosto
        // or precioBase later does not copy the old value into these fields.
        if(precioCostoAnterior != null)this.precioCostoAnterior = BigDecimal.valueOf(precioCostoAnterior);
        if(precioBaseAnterior != null)this.precioBaseAnterior = BigDecimal.valueOf(precioBaseAnterior);
        this.productoId = productoId;
        this.proveedorId = proveedorId;
        this.pedidoDeCompraId = pedidoDeCompraId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Takes the columns of the result-set mapping PedidoDeCompraDetRS (SystemParam), in its order and types.
     */
    public PedidoDeCompraDetT(Integer id, Double cantidadPedida, Double cantidadSurtida, Double factor, Double precioCosto, Boolean credito, Double porcIva, Double porcIeps, Boolean justificado, Double precioBase, Date fecha, Date modificacion, Double precioCostoAnterior, Double precioBaseAnterior, String lote, Date caducidad, Double cantidadDevuelta, Double costoPresupuesto, Date elaboracion, String observacion, Integer productoId, Integer proveedorId, Integer pedidoDeCompraId, Integer creaUid, Integer modificaUid, Integer almacenId) {
        this.id = id;
        this.cantidadPedida = cantidadPedida == null ? null : BigDecimal.valueOf(cantidadPedida);
        this.cantidadSurtida = cantidadSurtida == null ? null : BigDecimal.valueOf(cantidadSurtida);
        this.factor = factor == null ? null : BigDecimal.valueOf(factor);
        this.precioCosto = precioCosto == null ? null : BigDecimal.valueOf(precioCosto);
        this.credito = credito;
        this.porcIva = porcIva == null ? null : BigDecimal.valueOf(porcIva);
        this.porcIeps = porcIeps == null ? null : BigDecimal.valueOf(porcIeps);
        this.justificado = justificado;
        this.precioBase = precioBase == null ? null : BigDecimal.valueOf(precioBase);
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.precioCostoAnterior = precioCostoAnterior == null ? null : BigDecimal.valueOf(precioCostoAnterior);
        this.precioBaseAnterior = precioBaseAnterior == null ? null : BigDecimal.valueOf(precioBaseAnterior);
        this.lote = lote;
        this.caducidad = caducidad;
        this.cantidadDevuelta = cantidadDevuelta;
        this.costoPresupuesto = costoPresupuesto;
        this.elaboracion = elaboracion;
        this.observacion = observacion;
        this.productoId = productoId;
        this.proveedorId = proveedorId;
        this.pedidoDeCompraId = pedidoDeCompraId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.almacenId = almacenId;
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
     * Sets the cantidad pedida.
     *
     * @param cantidadPedida the new cantidad pedida
     */
    public void setCantidadPedida(BigDecimal cantidadPedida) {
        // Stored as given, without a null or sign check, even though the column is marked optional
        // = false.
        this.cantidadPedida = cantidadPedida;
    }

    /**
     * Gets the cantidad pedida.
     *
     * @return the cantidad pedida
     */
    public BigDecimal getCantidadPedida() {
        return cantidadPedida;
    }

    /**
     * Sets the cantidad surtida.
     *
     * @param cantidadSurtida the new cantidad surtida
     */
    public void setCantidadSurtida(BigDecimal cantidadSurtida) {
        this.cantidadSurtida = cantidadSurtida;
    }

    /**
     * Gets the cantidad surtida.
     *
     * @return the cantidad surtida
     */
    public BigDecimal getCantidadSurtida() {
        return cantidadSurtida;
    }

    /**
     * Sets the factor.
     *
     * @param factor the new factor
     */
    public void setFactor(BigDecimal factor) {
        this.factor = factor;
    }

    /**
     * Gets the factor.
     *
     * @return the factor
     */
    public BigDecimal getFactor() {
        return factor;
    }

    /**
     * Sets the precio costo.
     *
     * @param precioCosto the new precio costo
     */
    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    /**
     * Gets the precio costo.
     *
     * @return the precio costo
     */
    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    /**
     * Sets the credito.
     *
     * @param credito the new credito
     */
    public void setCredito(Boolean credito) {
        this.credito = credito;
    }

    /**
     * Gets the credito.
     *
     * @return the credito
     */
    public Boolean getCredito() {
        return credito;
    }

    /**
     * Sets the porc iva.
     *
     * @param porcIva the new porc iva
     */
    public void setPorcIva(BigDecimal porcIva) {
        this.porcIva = porcIva;
    }

    /**
     * Gets the porc iva.
     *
     * @return the porc iva
     */
    public BigDecimal getPorcIva() {
        return porcIva;
    }

    /**
     * Sets the porc ieps.
     *
     * @param porcIeps the new porc ieps
     */
    public void setPorcIeps(BigDecimal porcIeps) {
        this.porcIeps = porcIeps;
    }

    /**
     * Gets the porc ieps.
     *
     * @return the porc ieps
     */
    public BigDecimal getPorcIeps() {
        return porcIeps;
    }

    /**
     * Sets the justificado.
     *
     * @param justificado the new justificado
     */
    public void setJustificado(Boolean justificado) {
        this.justificado = justificado;
    }

    /**
     * Gets the justificado.
     *
     * @return the justificado
     */
    public Boolean getJustificado() {
        return justificado;
    }

    /**
     * Sets the precio base.
     *
     * @param precioBase the new precio base
     */
    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }

    /**
     * Gets the precio base.
     *
     * @return the precio base
     */
    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    /**
     * Sets the fecha.
     *
     * @param fecha the new fecha
     */
    public void setFecha(Date fecha) {
        // The Date reference is shared with the caller. Changing the caller's Date afterwards also
        // changes this line's date.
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
     * Sets the precio costo anterior.
     *
     * @param precioCostoAnterior the new precio costo anterior
     */
    public void setPrecioCostoAnterior(BigDecimal precioCostoAnterior) {
        this.precioCostoAnterior = precioCostoAnterior;
    }

    /**
     * Gets the precio costo anterior.
     *
     * @return the precio costo anterior
     */
    public BigDecimal getPrecioCostoAnterior() {
        return precioCostoAnterior;
    }

    /**
     * Sets the precio base anterior.
     *
     * @param precioBaseAnterior the new precio base anterior
     */
    public void setPrecioBaseAnterior(BigDecimal precioBaseAnterior) {
        this.precioBaseAnterior = precioBaseAnterior;
    }

    /**
     * Gets the precio base anterior.
     *
     * @return the precio base anterior
     */
    public BigDecimal getPrecioBaseAnterior() {
        return precioBaseAnterior;
    }

    /**
     * Sets the producto id.
     *
     * @param productoId the new producto id
     */
    public void setProductoId(Integer productoId) {
        this.productoId = productoId;
    }

    /**
     * Gets the producto id.
     *
     * @return the producto id
     */
    public Integer getProductoId() {
        return productoId;
    }

    /**
     * Sets the proveedor id.
     *
     * @param proveedorId the new proveedor id
     */
    public void setProveedorId(Integer proveedorId) {
        this.proveedorId = proveedorId;
    }

    /**
     * Gets the proveedor id.
     *
     * @return the proveedor id
     */
    public Integer getProveedorId() {
        return proveedorId;
    }

    /**
     * Sets the pedido de compra id.
     *
     * @param pedidoDeCompraId the new pedido de compra id
     */
    public void setPedidoDeCompraId(Integer pedidoDeCompraId) {
        this.pedidoDeCompraId = pedidoDeCompraId;
    }

    /**
     * Gets the pedido de compra id.
     *
     * @return the pedido de compra id
     */
    public Integer getPedidoDeCompraId() {
        return pedidoDeCompraId;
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

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int hash = 7;
        // Depends only on id, consistent with equals. With id 100 the result is 7 + 100 = 107.
        // Detail lines without an id all hash to 7.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDeCompraDetT)) {
            return false;
        }
        // Safe cast: the instanceof test above already returned false for null and for other
        // types.
        PedidoDeCompraDetT other = (PedidoDeCompraDetT) object;
        // Lines with null ids compare equal to each other, so several new lines of one order put
        // into a Set before they get ids collapse into a single element.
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
        // Returns "null" while id is null, so a line that has not been given an id can still be
        // converted to a string.
        return String.valueOf(id);
    }

}
