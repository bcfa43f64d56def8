/*
 * Holds the column values of one record, keyed by the @Id field id, as mutable fields that a
 * caller fills by constructor or setter and reads through getters. No field is validated, so
 * entrada and estatus can be null despite optional = false. equals and hashCode depend only on id,
 * and toString prints only id. The nine-argument constructor leaves sucursalId null, while the
 * ten-argument one sets it last.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

public class SesionT implements Serializable {
    /**
     * Fixed so that serialized instances stay readable, since a different value makes
     * deserialization throw InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Sole input to equals and hashCode, so resetting it through setId on an object already held
     * in a hash-based collection leaves it in the wrong bucket.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "entrada")
    private Date entrada;
    @Column(name = "salida")
    private Date salida;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "usuario_id")
    private Integer usuarioId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "sucursal_id")
    private Integer sucursalId;

    /**
     * Every field starts null, so hashCode returns 7.
     */
    public SesionT() {
    }

    /**
     * Only the key is set, which is enough for equals to match another instance with the same id.
     */
    public SesionT(Integer id) {
        this.id = id;
    }

    /**
     * sucursalId stays null, since only the ten-argument constructor assigns it.
     */
    public SesionT(Integer id, Date entrada, Date salida, String estatus, Date fecha, Date modificacion, Integer usuarioId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.entrada = entrada;
        this.salida = salida;
        this.estatus = estatus;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.usuarioId = usuarioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Takes the columns of the result-set mapping SesionRS (SystemParam), in its order and types.
     */
    public SesionT(Integer id, Date entrada, Date salida, String estatus, Date fecha, Date modificacion, Integer usuarioId, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        // Arguments are stored in signature order, with sucursalId last.
        this.id = id;
        this.entrada = entrada;
        this.salida = salida;
        this.estatus = estatus;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.usuarioId = usuarioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
    }

    /**
     * Changing id changes hashCode, for example from 12 to 17 when id goes from 5 to 10.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setEntrada(Date entrada) {
        this.entrada = entrada;
    }

    public Date getEntrada() {
        return entrada;
    }

    public void setSalida(Date salida) {
        this.salida = salida;
    }

    public Date getSalida() {
        return salida;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getEstatus() {
        return estatus;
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

    public void setUsuarioId(Integer usuarioId) {
        this.usuarioId = usuarioId;
    }

    public Integer getUsuarioId() {
        return usuarioId;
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
     * Integer.hashCode returns the value itself, so the result is 7 plus id, for example 7 + 20 =
     * 27, or 7 when id is null. Large ids wrap as int arithmetic does.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Only id is compared, so two objects with id 8 but different entrada or estatus count as
     * equal. A null or non-SesionT argument returns false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SesionT)) {
            return false;
        }
        SesionT other = (SesionT) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Prints just the id, for example "15", without the other fields.
     */
    @Override
    public String toString() {
        // Gives "null" while id is still null.
        return String.valueOf(id);
    }

}
