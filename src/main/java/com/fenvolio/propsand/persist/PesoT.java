/*
 * Holds one record whose fields carry @Column names: Date stamps, a status string, a note, a name,
 * a Boolean flag, an Integer version and Integer references to other records. Besides the setters,
 * it can be built empty, from an id, or from a list of 14 or 15 values. Those values are copied
 * straight into the fields with no conversion or checking. Equality, hashing and the string form
 * use only id, so objects that share an id are interchangeable as set members or map keys.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * DTO class for PesoT
 */
public class PesoT implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "fecha")
    private Date fecha;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "observacion")
    private String observacion;
    /**
     * Held as a Boolean, so it can be null. A caller that unboxes getSepararEnvase() into a
     * boolean then gets a NullPointerException.
     */
    @Basic(optional = false)
    @Column(name = "separar_envase")
    private Boolean separarEnvase;
    @Basic(optional = false)
    @Column(name = "version")
    private Integer version;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "venta_id")
    private Integer ventaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "venta_envase_id")
    private Integer ventaEnvaseId;
    @Column(name = "lista_de_precio_id")
    private Integer listaDePrecioId;

    public PesoT() {
    }
    
    public PesoT(Integer id) {
        this.id = id;
    }

    /**
     * Values go to fields by position. Two adjacent Integer ids swapped at a call site still
     * compile and land in the wrong fields. This constructor leaves listaDePrecioId null.
     */
    public PesoT(Integer id, Date fecha, String estatus, String observacion, Boolean separarEnvase, Integer version, Date modificacion, String nombre, Integer clienteId, Integer sucursalId, Integer ventaId, Integer creaUid, Integer modificaUid, Integer ventaEnvaseId) {
        this.id = id;
        this.fecha = fecha;
        this.estatus = estatus;
        this.observacion = observacion;
        this.separarEnvase = separarEnvase;
        this.version = version;
        this.modificacion = modificacion;
        this.nombre = nombre;
        this.clienteId = clienteId;
        this.sucursalId = sucursalId;
        this.ventaId = ventaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.ventaEnvaseId = ventaEnvaseId;
    }

    /**
     * Takes the columns of the result-set mapping PesoRS (SystemParam), in its order and types.
     */
    public PesoT(Integer id, Date fecha, String estatus, String observacion, Boolean separarEnvase, Integer version, Date modificacion, String nombre, Integer clienteId, Integer sucursalId, Integer ventaId, Integer creaUid, Integer modificaUid, Integer ventaEnvaseId, Integer listaDePrecioId) {
        // Does the same assignments as the 14-argument constructor plus a final listaDePrecioId.
        // Of the constructors, only this one sets that field, so records built any other way carry
        // null there.
        this.id = id;
        this.fecha = fecha;
        this.estatus = estatus;
        this.observacion = observacion;
        this.separarEnvase = separarEnvase;
        this.version = version;
        this.modificacion = modificacion;
        this.nombre = nombre;
        this.clienteId = clienteId;
        this.sucursalId = sucursalId;
        this.ventaId = ventaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.ventaEnvaseId = ventaEnvaseId;
        this.listaDePrecioId = listaDePrecioId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
     * record too. setFecha likewise keeps the caller's own instance.
     */
    public Date getFecha() {
        return fecha;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setSepararEnvase(Boolean separarEnvase) {
        this.separarEnvase = separarEnvase;
    }

    public Boolean getSepararEnvase() {
        return separarEnvase;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getVersion() {
        return version;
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

    public void setClienteId(Integer clienteId) {
        this.clienteId = clienteId;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public void setVentaId(Integer ventaId) {
        this.ventaId = ventaId;
    }

    public Integer getVentaId() {
        return ventaId;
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

    public void setVentaEnvaseId(Integer ventaEnvaseId) {
        this.ventaEnvaseId = ventaEnvaseId;
    }

    public Integer getVentaEnvaseId() {
        return ventaEnvaseId;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // The hash is 7 plus the id, so id 10 gives 17 and a null id gives 7. Equal objects always
        // share a hash, because equals also looks only at id.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PesoT)) {
            return false;
        }
        PesoT other = (PesoT) object;
        // When both ids are null the objects count as equal. So two records not yet given an id
        // are equal to each other and would collapse into a single entry of a HashSet.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives "null" when id is null.
        return String.valueOf(id);
    }

}
