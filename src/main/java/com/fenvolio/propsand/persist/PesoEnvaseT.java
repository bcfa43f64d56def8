/*
 * Holds one record whose fields carry @Column names: two BigDecimal amounts, two Date stamps and
 * four Integer references. Instances are built empty, from an id alone, or from a full argument
 * list whose Double amounts are turned into BigDecimal. After that, each field is read and
 * replaced through its own getter and setter. Equality, hashing and the string form all depend on
 * id alone, so two objects with the same id count as the same record whatever their other fields
 * hold.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * DTO class for PesoEnvaseT
 */
public class PesoEnvaseT implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is the only field that equals, hashCode and toString read. Changing it on an object
     * already stored in a HashSet, or used as a HashMap key, leaves that object under the wrong
     * hash.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "tara")
    private BigDecimal tara;
    @Basic(optional = false)
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "peso_id")
    private Integer pesoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PesoEnvaseT() {
    }
    
    public PesoEnvaseT(Integer id) {
        this.id = id;
    }

    /**
     * A null amount leaves its field null rather than zero. A NaN or infinite Double makes
     * BigDecimal.valueOf throw NumberFormatException, which aborts the constructor.
     */
    public PesoEnvaseT(Integer id, Double cantidad, Double tara, Date fecha, Date modificacion, Integer productoId, Integer pesoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        if (cantidad != null) {
            // BigDecimal.valueOf(double) uses the double's canonical string form, so 0.1 stays 0.1.
            this.cantidad = BigDecimal.valueOf(cantidad);
        }
        // Scale follows the double's text: a tara of 2.0 is stored as 2.0 with scale 1. So equals
        // against new BigDecimal("2") is false, while compareTo gives zero.
        if (tara != null) {
            this.tara = BigDecimal.valueOf(tara);
        }
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.pesoId = pesoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setTara(BigDecimal tara) {
        this.tara = tara;
    }

    public BigDecimal getTara() {
        return tara;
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

    public void setProductoId(Integer productoId) {
        this.productoId = productoId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public void setPesoId(Integer pesoId) {
        this.pesoId = pesoId;
    }

    public Integer getPesoId() {
        return pesoId;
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

    @Override
    public int hashCode() {
        // Integer.hashCode is the value itself, so id 42 gives 7 + 42 = 49 and a null id gives 7.
        // The int sum wraps, so id Integer.MAX_VALUE yields a negative hash.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PesoEnvaseT)) {
            return false;
        }
        PesoEnvaseT other = (PesoEnvaseT) object;
        // Two objects whose ids are both null pass this test and are equal, which matches hashCode
        // giving both 7. Because the check uses instanceof, a subclass instance with the same id
        // also counts as equal, and a null argument returns false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives "null" when id is null, for example on an instance built with the
        // no-argument constructor.
        return String.valueOf(id);
    }

}
