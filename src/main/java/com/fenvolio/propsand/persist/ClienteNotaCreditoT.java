/*
 * Holds one record as a Serializable value object whose fields carry @Column names, with id marked
 * by @Id. The two wide constructors take the amount as a Double and convert it once to BigDecimal,
 * while setImporte takes a BigDecimal as is, so the scale of importe depends on which path filled
 * it. equals, hashCode and toString all read id alone, so two instances with the same id stand for
 * the same record whatever their other fields hold.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ClienteNotaCreditoT implements Serializable {
    /**
     * Fixed at 1, so Java serialization checks stream compatibility against this constant rather
     * than a value computed from the class shape; it does not change by itself when fields change.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The only field read by equals, hashCode and toString; it stays null when an instance comes
     * from the no-arg constructor.
     */
    @Id
    @Basic( optional = false)
    @Column( name = "id")
    private Integer id;
    @Basic( optional = false)
    @Column( name = "aplicada")
    private Boolean aplicada;
    @Basic( optional = false)
    @Column( name = "tipo")
    private String tipo;
    @Basic( optional = false)
    @Column( name = "descripcion")
    private String descripcion;
    /**
     * Stored as BigDecimal though both wide constructors accept a Double; the scale follows the
     * double's string form, so 100.0 becomes 100.0 with scale 1, not 100.
     */
    @Basic( optional = false)
    @Column( name = "importe")
    private BigDecimal importe;
    @Basic( optional = false)
    @Column( name = "fecha")
    private Date fecha;
    @Basic( optional = false)
    @Column( name = "facturada")
    private Boolean facturada;
    @Basic( optional = false)
    @Column( name = "clave_pago")
    private String clavePago;
    @Column( name = "modificacion")
    private Date modificacion;
    @Column( name = "estatus")
    private String estatus;
    @Column( name = "descuento_aplicado")
    private Boolean descuentoAplicado;
    @Column( name = "transaccion_id")
    private Integer transaccionId;
    @Column( name = "transaccion_tipo")
    private String transaccionTipo;
    @Column( name = "sucursal_id")
    private Integer sucursalId;
    @Column( name = "cliente_id")
    private Integer clienteId;
    @Column( name = "crea_uid")
    private Integer creaUid;
    @Column( name = "modifica_uid")
    private Integer modificaUid;
    @Column( name = "pago_id")
    private Integer pagoId;
    /**
     * Assigned only by the 19-argument constructor; the 18-argument one and the shorter ones leave
     * it null.
     */
    @Column(name = "sustituye_cncid")
    private Integer sustituyeCncid;

    public ClienteNotaCreditoT() {
    }

    /**
     * Sets only id, which is enough for equals and hashCode: new ClienteNotaCreditoT(5) equals any
     * instance whose id is 5.
     */
    public ClienteNotaCreditoT( Integer id) {
        this.id = id;
    }

    /**
     * Fills every field except sustituyeCncid, which stays null. It differs from the next
     * constructor only by lacking that trailing Integer, so the argument count picks the overload.
     */
    public ClienteNotaCreditoT( Integer id, Boolean aplicada, String tipo,
                                String descripcion, Double importe,
                                Date fecha, Boolean facturada, String clavePago, Date modificacion,
                                String estatus, Boolean descuentoAplicado, Integer transaccionId,
                                String transaccionTipo, Integer sucursalId, Integer clienteId,
                                Integer creaUid, Integer modificaUid, Integer pagoId) {
        this.id = id;
        this.aplicada = aplicada;
        this.tipo = tipo;
        this.descripcion = descripcion;
        // The guard keeps a null importe as null. Without it, BigDecimal.valueOf would be
        // handed a null Double and unboxing would throw.
        if ( importe != null) {
            // BigDecimal.valueOf(double) uses the double's canonical string form, so 0.1 stays 0.1.
            this.importe = BigDecimal.valueOf(importe);
        }
        this.fecha = fecha;
        this.facturada = facturada;
        this.clavePago = clavePago;
        this.modificacion = modificacion;
        this.estatus = estatus;
        this.descuentoAplicado = descuentoAplicado;
        this.transaccionId = transaccionId;
        this.transaccionTipo = transaccionTipo;
        this.sucursalId = sucursalId;
        this.clienteId = clienteId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.pagoId = pagoId;
    }

    /**
     * Takes the columns of the result-set mapping ClienteNotaCreditoRS (SystemParam), in its order and types.
     */
    public ClienteNotaCreditoT(Integer id, Boolean aplicada, String tipo, String descripcion, Double importe, Date fecha, Boolean facturada, String clavePago, Date modificacion, String estatus, Boolean descuentoAplicado, Integer transaccionId, String transaccionTipo, Integer sucursalId, Integer clienteId, Integer creaUid, Integer modificaUid, Integer pagoId, Integer sustituyeCncid) {
        this.id = id;
        this.aplicada = aplicada;
        this.tipo = tipo;
        this.descripcion = descripcion;
        // Same null handling as the 18-argument constructor, written as a conditional: a Double of
        // 250.75 becomes BigDecimal 250.75, and null stays null.
        this.importe = importe == null ? null : BigDecimal.valueOf(importe);
        this.fecha = fecha;
        this.facturada = facturada;
        this.clavePago = clavePago;
        this.modificacion = modificacion;
        this.estatus = estatus;
        this.descuentoAplicado = descuentoAplicado;
        this.transaccionId = transaccionId;
        this.transaccionTipo = transaccionTipo;
        this.sucursalId = sucursalId;
        this.clienteId = clienteId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.pagoId = pagoId;
        this.sustituyeCncid = sustituyeCncid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setAplicada(Boolean aplicada) {
        this.aplicada = aplicada;
    }

    public Boolean getAplicada() {
        return aplicada;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Stores the value as given with no conversion, so new BigDecimal("100.00") keeps scale 2 here
     * while the constructors would produce 100.0 from a Double; compare amounts with compareTo
     * when their source may differ.
     */
    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     * Returns the stored Date object itself, so changing it through setTime changes this record's
     * fecha too.
     */
    public Date getFecha() {
        return fecha;
    }

    public void setFacturada(Boolean facturada) {
        this.facturada = facturada;
    }

    public Boolean getFacturada() {
        return facturada;
    }

    public void setClavePago(String clavePago) {
        this.clavePago = clavePago;
    }

    public String getClavePago() {
        return clavePago;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setDescuentoAplicado(Boolean descuentoAplicado) {
        this.descuentoAplicado = descuentoAplicado;
    }

    public Boolean getDescuentoAplicado() {
        return descuentoAplicado;
    }

    public void setTransaccionId(Integer transaccionId) {
        this.transaccionId = transaccionId;
    }

    public Integer getTransaccionId() {
        return transaccionId;
    }

    public void setTransaccionTipo(String transaccionTipo) {
        this.transaccionTipo = transaccionTipo;
    }

    public String getTransaccionTipo() {
        return transaccionTipo;
    }

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public void setClienteId(Integer clienteId) {
        this.clienteId = clienteId;
    }

    public Integer getClienteId() {
        return clienteId;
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

    public void setPagoId(Integer pagoId) {
        this.pagoId = pagoId;
    }

    public Integer getPagoId() {
        return pagoId;
    }

    @Override
    public int hashCode() {
        // Starts at 7 and adds the Integer's hash, which is its value: id 42 gives 49 and a null
        // id gives 7. The int sum wraps, so id 2147483647 gives -2147483642.
        int hash = 7;
        hash += ( id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals( Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if ( !( object instanceof ClienteNotaCreditoT)) {
            // Also reached for a null argument, since instanceof is false for null; a subclass
            // instance passes the check.
            return false;
        }
        ClienteNotaCreditoT other = (ClienteNotaCreditoT) object;
        // Unequal when exactly one id is null, or when both are set and differ; when both ids are
        // null the method falls through to true, matching hashCode's 7 for both.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals( other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // String.valueOf turns a null id into the text null; id 42 prints as 42.
        return String.valueOf(id);
    }
}
