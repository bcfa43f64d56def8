/*
 * Holds one record linking a cliente nota de cargo to a pago as a mutable, serializable bean. Each
 * field names a column through @Column, and id is marked as the identifier. The full constructor
 * converts importe from Double to BigDecimal and stores every other argument as given. The setters
 * and getters only assign and return values. equals, hashCode and toString use id alone.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ClienteNotaCargoPagoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Basic( optional = false )
    @Column( name="id" )
    private Integer id;

    /**
     * importe and facturado are marked non-optional along with id. Still, the constructor and the
     * setters store null without complaint.
     */
    @Basic( optional = false )
    @Column( name="importe" )
    private BigDecimal importe;

    @Basic( optional = false )
    @Column( name="facturado" )
    private Boolean facturado;

    @Column( name="fecha" )
    private Date fecha;

    @Column( name="modificacion" )
    private Date modificacion;

    @Column( name="cancelacion" )
    private Date cancelacion;

    /**
     * The two links are raw Integer ids, clienteNotaCargoId and pagoId. Nothing here resolves them
     * or checks that they exist.
     */
    @Column( name="cliente_nota_cargo_id" )
    private Integer clienteNotaCargoId;

    @Column( name="pago_id" )
    private Integer pagoId;

    @Column( name="crea_uid" )
    private Integer creaUid;

    @Column( name="modifica_uid" )
    private Integer modificaUid;

    @Column( name="cancela_uid" )
    private Integer cancelaUid;

    public ClienteNotaCargoPagoT() {
    }

    /**
     * Enough for equality lookups, since equals and hashCode compare only id.
     */
    public ClienteNotaCargoPagoT(Integer id) {
        this.id = id;
    }

    /**
     * Arguments follow field order. Only importe is converted; a null importe leaves the field
     * null. BigDecimal.valueOf(double) uses the double's canonical string form, so 0.1 stays 0.1.
     */
    public ClienteNotaCargoPagoT(Integer id, Double importe, Boolean facturado, Date fecha, Date modificacion, Date cancelacion, Integer clienteNotaCargoId, Integer pagoId, Integer creaUid, Integer modificaUid, Integer cancelaUid) {
        this.id = id;
        if(importe != null) {
              this.importe = BigDecimal.valueOf(importe);
        }
        this.facturado = facturado;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.cancelacion = cancelacion;
        this.clienteNotaCargoId = clienteNotaCargoId;
        this.pagoId = pagoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.cancelaUid = cancelaUid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return this.id;
    }

    /**
     * Stores the given BigDecimal unchanged, so its scale is kept. new BigDecimal("5.00") stays
     * scale 2, while the constructor given 5.0 yields 5.0.
     */
    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public BigDecimal getImporte() {
        return this.importe;
    }

    public void setFacturado(Boolean facturado) {
        this.facturado = facturado;
    }

    /**
     * May return null; unboxing an unset flag throws NullPointerException.
     */
    public Boolean getFacturado() {
        return this.facturado;
    }

    /**
     * The Date reference is kept as passed, so the caller and this object share it.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getFecha() {
        return this.fecha;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Date getModificacion() {
        return this.modificacion;
    }

    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }

    public Date getCancelacion() {
        return this.cancelacion;
    }

    public void setClienteNotaCargoId(Integer clienteNotaCargoId) {
        this.clienteNotaCargoId = clienteNotaCargoId;
    }

    public Integer getClienteNotaCargoId() {
        return this.clienteNotaCargoId;
    }

    public void setPagoId(Integer pagoId) {
        this.pagoId = pagoId;
    }

    public Integer getPagoId() {
        return this.pagoId;
    }

    public void setCreaUid(Integer creaUid) {
        this.creaUid = creaUid;
    }

    public Integer getCreaUid() {
        return this.creaUid;
    }

    public void setModificaUid(Integer modificaUid) {
        this.modificaUid = modificaUid;
    }

    public Integer getModificaUid() {
        return this.modificaUid;
    }

    public void setCancelaUid(Integer cancelaUid) {
        this.cancelaUid = cancelaUid;
    }

    public Integer getCancelaUid() {
        return this.cancelaUid;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Adds the id's int value to 7: id 3 gives 10, and a null id gives 7. This matches equals,
        // because equal ids give equal hashes.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if(!(object instanceof ClienteNotaCargoPagoT)) {
            return false;
        }
        ClienteNotaCargoPagoT other = (ClienteNotaCargoPagoT)object;
        // Instances with null ids on both sides compare equal, because neither branch rejects
        // them.
        if((id == null && other.id != null) || (id != null && !id.equals(other.id)))
            return false;
        return true;
    }

    /**
     * Returns the id as text, or "null" when the id is not set.
     */
    @Override
    public String toString() {
        return String.valueOf(id);
    }

}
