/*
 * Carries the column values of one record as plain fields, with each column name given by @Column
 * and the key marked by @Id. Values come in through the constructors or the setters and go out
 * through the getters. Nothing is computed or checked, so any field may be null whatever its
 * @Basic flag says. Identity rests on id alone, which equals, hashCode and toString all read.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

public class ReglasDescuentoT implements Serializable {
    /**
     * Kept at 1L, because changing it makes instances serialized before the change fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only field that equals and hashCode read, so changing it through setId while the object
     * is a HashMap key or HashSet element leaves it in the wrong bucket.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "meses")
    private Integer meses;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "lista_de_precio_id")
    private Integer listaDePrecioId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "descuento_proporcional")
    private Boolean descuentoProporcional;

    /**
     * Leaves every field null, so hashCode gives 7 until setId is called.
     */
    public ReglasDescuentoT() {
    }

    /**
     * Sets only the key, which is enough for equals to match any instance with the same id,
     * whatever its other fields hold.
     */
    public ReglasDescuentoT(Integer id) {
        this.id = id;
    }

    /**
     * Leaves estatus and descuentoProporcional null, because only the ten-argument constructor
     * assigns them.
     */
    public ReglasDescuentoT(Integer id, Integer meses, Date fecha, Date modificacion, String nombre, Integer listaDePrecioId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.meses = meses;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.nombre = nombre;
        this.listaDePrecioId = listaDePrecioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Takes the columns of the result-set mapping ReglasDescuentoRS (SystemParam), in its order and types.
     */
    public ReglasDescuentoT(Integer id, Integer meses, Date fecha, Date modificacion, String nombre, Boolean estatus, Boolean descuentoProporcional, Integer listaDePrecioId, Integer creaUid, Integer modificaUid) {
        // The signature places estatus and descuentoProporcional between nombre and
        // listaDePrecioId, not in field order, so positional callers must follow the signature.
        this.id = id;
        this.meses = meses;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.nombre = nombre;
        this.estatus = estatus;
        this.descuentoProporcional = descuentoProporcional;
        this.listaDePrecioId = listaDePrecioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setMeses(Integer meses) {
        this.meses = meses;
    }

    public Integer getMeses() {
        return meses;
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

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    public void setListaDePrecioId(Integer listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }

    public Integer getListaDePrecioId() {
        return listaDePrecioId;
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
     * Returns 7 plus the id's int value, so id 5 gives 12 and a null id gives 7. The sum wraps on
     * overflow, so Integer.MAX_VALUE gives -2147483642. Reading only id keeps it consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * The instanceof test also returns false for a null argument and accepts subclasses. Every
     * field other than id is ignored, so two objects with id 3 and different nombre are equal.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ReglasDescuentoT)) {
            return false;
        }
        ReglasDescuentoT other = (ReglasDescuentoT) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only the id, so id 42 prints as "42" and no other field appears.
     */
    @Override
    public String toString() {
        // Gives "null" when id is null, for example after the no-argument
        // constructor.
        return String.valueOf(id);
    }

}
