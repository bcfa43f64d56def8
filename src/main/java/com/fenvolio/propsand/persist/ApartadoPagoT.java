/*
 * Holds one payment row as a Serializable bean with annotated column mappings, whose identity
 * rests on id alone. The wide constructor takes importe as a Double and stores it as BigDecimal.
 * The cancellation date and user are stored alongside the creation and modification ones.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ApartadoPagoT implements Serializable {

    /**
     * Fixed stream version; changing it breaks deserializing instances written under the old
     * value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Sole key for hashCode, equals and toString; altering it while the object is stored in a hash
     * collection strands the entry.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * Marked non-optional, yet the constructor still leaves it null when importe is null.
     */
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cancelacion")
    private Date cancelacion;
    @Column(name = "apartado_id")
    private Integer apartadoId;
    @Column(name = "pago_id")
    private Integer pagoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "cancela_uid")
    private Integer cancelaUid;
    
    public ApartadoPagoT() {
    }

    public ApartadoPagoT(Integer id) {
        this.id = id;
    }

    /**
     * Argument order must follow the field list: apartadoId, pagoId and the three user ids are all
     * Integer, so a swap compiles silently.
     */
    public ApartadoPagoT(Integer id, Double importe, Date fecha,
            Date modificacion, Date cancelacion, Integer apartadoId, Integer pagoId,
            Integer creaUid, Integer modificaUid, Integer cancelaUid) {
        this.id = id;
        // BigDecimal.valueOf goes through Double.toString, so 150.75 becomes exactly 150.75 rather
        // than its binary expansion.
        if (importe != null){
            this.importe = BigDecimal.valueOf(importe);
        }
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.cancelacion = cancelacion;
        this.apartadoId = apartadoId;
        this.pagoId = pagoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.cancelaUid = cancelaUid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public BigDecimal getImporte() {
        return importe;
    }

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

    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }

    public Date getCancelacion() {
        return cancelacion;
    }

    public void setApartadoId(Integer apartadoId) {
        this.apartadoId = apartadoId;
    }

    public Integer getApartadoId() {
        return apartadoId;
    }

    public void setPagoId(Integer pagoId) {
        this.pagoId = pagoId;
    }

    public Integer getPagoId() {
        return pagoId;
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

    public void setCancelaUid(Integer cancelaUid) {
        this.cancelaUid = cancelaUid;
    }

    public Integer getCancelaUid() {
        return cancelaUid;
    }

    @Override
    public int hashCode() {
        // Computes 7 plus the Integer value of id, so id 10 gives 17 and a null id gives 7.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ApartadoPagoT)) {
            // A null or an object of another type fails instanceof and is unequal.
            return false;
        }
        ApartadoPagoT other = (ApartadoPagoT) object;
        // Two null ids compare equal, so all unsaved payments match each other.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, or null when it is unset.
        return String.valueOf(id);
    }
}
