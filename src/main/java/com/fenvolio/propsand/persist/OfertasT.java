package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class OfertasT implements Serializable {
    /**
     * Fixed at 1, so serialized instances of this class stay readable only while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /** The id. */
    @Id
    @Basic(optional = false)
    @Column(name="id")
    private Integer id;

    /** The fecha inicio. */
    @Basic(optional = false)
    @Column(name="fecha_inicio")
    private Date fechaInicio;

    /** The fecha fin. */
    @Basic(optional = false)
    @Column(name="fecha_fin")
    private Date fechaFin;

    /** The porcentaje d1. */
    @Basic(optional = false)
    @Column(name="porcentaje_d1")
    private BigDecimal porcentajeD1;

    /** The porcentaje d2. */
    @Column(name="porcentaje_d2")
    private BigDecimal porcentajeD2;

    /** The estatus. */
    @Basic(optional = false)
    @Column(name="estatus")
    private String estatus;

    /** The observacion. */
    @Column(name="observacion")
    private String observacion;

    /** The fecha. */
    @Column(name="fecha")
    private Date fecha;

    /** The modificacion. */
    @Column(name="modificacion")
    private Date modificacion;

    /** The sucursal id. */
    @Column(name="sucursal_id")
    private Integer sucursalId;

    /** The lista de precio id. */
    @Column(name="lista_de_precio_id")
    private Integer listaDePrecioId;

    /** The crea uid. */
    @Column(name="crea_uid")
    private Integer creaUid;

    /** The modifica uid. */
    @Column(name="modifica_uid")
    private Integer modificaUid;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "infinito")
    private Boolean infinito;

    /**
     * Instantiates a new ofertas t.
     */
    public OfertasT() {
    }

    /**
     * Instantiates a new ofertas t.
     *
     * @param id the id
     */
    public OfertasT(Integer id) {
        // Only the key is set here; every other field stays null, including the ones marked
        // optional = false.
        this.id = id;
    }

    /**
     * Instantiates a new ofertas t.
     *
     * @param id the id
     * @param fechaInicio the fecha inicio
     * @param fechaFin the fecha fin
     * @param porcentajeD1 the porcentaje d1
     * @param porcentajeD2 the porcentaje d2
     * @param estatus the estatus
     * @param observacion the observacion
     * @param fecha the fecha
     * @param modificacion the modificacion
     * @param sucursalId the sucursal id
     * @param listaDePrecioId the lista de precio id
     * @param creaUid the crea uid
     * @param modificaUid the modifica uid
     */
    public OfertasT(Integer id, Date fechaInicio, Date fechaFin, Double porcentajeD1, Double porcentajeD2, String estatus, String observacion, Date fecha, Date modificacion, Integer sucursalId, Integer listaDePrecioId, Integer creaUid, Integer modificaUid) {
        // Each argument is stored as given. A null Double leaves its BigDecimal field null rather
        // than zero.
        this.id = id;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        // BigDecimal.valueOf(Double) uses the decimal text of the double, not its exact binary value.
        // For example, 0.1 becomes 0.1, so scale and equality match a BigDecimal built from the
        // string "0.1".
        if(porcentajeD1 != null)this.porcentajeD1 = BigDecimal.valueOf(porcentajeD1);
        // Same conversion as porcentajeD1. This column is not marked optional = false, so null is
        // a normal value here.
        if(porcentajeD2 != null)this.porcentajeD2 = BigDecimal.valueOf(porcentajeD2);
        this.estatus = estatus;
        this.observacion = observacion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.sucursalId = sucursalId;
        this.listaDePrecioId = listaDePrecioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Takes the columns of the result-set mapping OfertasRS (SystemParam), in its order and types.
     */
    public OfertasT(Integer id, Date fechaInicio, Date fechaFin, Double porcentajeD1, Double porcentajeD2, String estatus, String nombre, Date fecha, Date modificacion, Boolean infinito, Integer sucursalId, Integer listaDePrecioId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.porcentajeD1 = porcentajeD1 == null ? null : BigDecimal.valueOf(porcentajeD1);
        this.porcentajeD2 = porcentajeD2 == null ? null : BigDecimal.valueOf(porcentajeD2);
        this.estatus = estatus;
        this.nombre = nombre;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.infinito = infinito;
        this.sucursalId = sucursalId;
        this.listaDePrecioId = listaDePrecioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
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
     * Sets the fecha inicio.
     *
     * @param fechaInicio the new fecha inicio
     */
    public void setFechaInicio(Date fechaInicio) {
        // The Date reference is stored as is, so later changes to the caller's Date object also
        // show up in this field.
        this.fechaInicio = fechaInicio;
    }

    /**
     * Gets the fecha inicio.
     *
     * @return the fecha inicio
     */
    public Date getFechaInicio() {
        return fechaInicio;
    }

    /**
     * Sets the fecha fin.
     *
     * @param fechaFin the new fecha fin
     */
    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    /**
     * Gets the fecha fin.
     *
     * @return the fecha fin
     */
    public Date getFechaFin() {
        return fechaFin;
    }

    /**
     * Sets the porcentaje d1.
     *
     * @param porcentajeD1 the new porcentaje d1
     */
    public void setPorcentajeD1(BigDecimal porcentajeD1) {
        this.porcentajeD1 = porcentajeD1;
    }

    /**
     * Gets the porcentaje d1.
     *
     * @return the porcentaje d1
     */
    public BigDecimal getPorcentajeD1() {
        return porcentajeD1;
    }

    /**
     * Sets the porcentaje d2.
     *
     * @param porcentajeD2 the new porcentaje d2
     */
    public void setPorcentajeD2(BigDecimal porcentajeD2) {
        this.porcentajeD2 = porcentajeD2;
    }

    /**
     * Gets the porcentaje d2.
     *
     * @return the porcentaje d2
     */
    public BigDecimal getPorcentajeD2() {
        return porcentajeD2;
    }

    /**
     * Sets the estatus.
     *
     * @param estatus the new estatus
     */
    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    /**
     * Gets the estatus.
     *
     * @return the estatus
     */
    public String getEstatus() {
        return estatus;
    }

    /**
     * Sets the observacion.
     *
     * @param observacion the new observacion
     */
    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    /**
     * Gets the observacion.
     *
     * @return the observacion
     */
    public String getObservacion() {
        return observacion;
    }

    /**
     * Sets the fecha.
     *
     * @param fecha the new fecha
     */
    public void setFecha(Date fecha) {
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
     * Sets the lista de precio id.
     *
     * @param listaDePrecioId the new lista de precio id
     */
    public void setListaDePrecioId(Integer listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }

    /**
     * Gets the lista de precio id.
     *
     * @return the lista de precio id
     */
    public Integer getListaDePrecioId() {
        return listaDePrecioId;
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
        // Depends only on id, consistent with equals. With id 5 the result is 7 + 5 = 12. A null
        // id gives 7, so all instances without an id share one hash bucket.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof OfertasT)) {
            return false;
        }
        // The cast is safe because the instanceof check above has already returned false for null
        // and for other types.
        OfertasT other = (OfertasT) object;
        // Two instances with null ids pass this check and compare equal. Any two unsaved offers
        // would therefore collapse into one element of a Set.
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
        // Gives "null" while id is null, for example right after the no-argument constructor.
        return String.valueOf(id);
    }

}
