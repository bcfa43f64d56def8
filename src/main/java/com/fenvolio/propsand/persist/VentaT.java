/*
 * Holds one sale record as a serializable bean whose fields carry column-name annotations, with a
 * getter and setter for each annotated field and no logic between them. Identity rests on the id
 * alone: hashCode, equals and toString read nothing else, so two instances with the same id count
 * as the same sale whatever their other fields hold. The full constructor is the only code that
 * converts a value, turning Double amounts into BigDecimal.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class VentaT implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Sole input to equals, hashCode and toString, so changing it while the object is held in a
     * hash-based set or used as a map key leaves it in the wrong bucket and lookups miss it.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * Date is mutable and the getter returns this same reference, so a caller that modifies the
     * returned Date changes this record too; the same holds for every Date field here.
     */
    @Basic(optional = false)
    @Column(name = "fecha")
    private Date fecha;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    /**
     * Boolean wrappers such as this one can be null, including right after the no-arg constructor,
     * so unboxing a getter result into a primitive boolean throws NullPointerException.
     */
    @Basic(optional = false)
    @Column(name = "pagada")
    private Boolean pagada;
    @Basic(optional = false)
    @Column(name = "revisado")
    private String revisado;
    @Column(name = "orden")
    private Integer orden;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "no_remision")
    private Integer noRemision;
    @Basic(optional = false)
    @Column(name = "facturada")
    private Boolean facturada;
    @Column(name = "obs_cancelacion")
    private String obsCancelacion;
    /**
     * Nothing in this class sets or increments this value; it changes only through the constructor
     * or setVersion.
     */
    @Basic(optional = false)
    @Column(name = "version")
    private Long version;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "serie")
    private String serie;
    @Column(name = "impresa")
    private Boolean impresa;
    @Column(name = "condicion")
    private String condicion;
    /**
     * BigDecimal.equals compares scale as well as value, so 12.5 and 12.50 are not equal;
     * compareTo returns 0 for them.
     */
    @Column(name = "total")
    private BigDecimal total;
    @Column(name = "abono")
    private BigDecimal abono;
    @Column(name = "app_id")
    private Integer appId;
    @Column(name = "cancelacion")
    private Date cancelacion;
    @Column(name = "fecha_vence")
    private Date fechaVence;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "lista_de_precio_id")
    private Integer listaDePrecioId;
    @Column(name = "cat_uso_cfdi_id")
    private Integer catUsoCfdiId;
    @Column(name = "ruta_id")
    private Integer rutaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "vende_uid")
    private Integer vendeUid;
    @Column(name = "cancela_uid")
    private Integer cancelaUid;

    /**
     * Leaves every field null, the non-optional ones included, until setters fill them.
     */
    public VentaT() {
    }

    /**
     * Enough for identity checks, since equals and hashCode read only the id.
     */
    public VentaT(Integer id) {
        this.id = id;
    }

    /**
     * Parameters follow field declaration order; with 30 arguments, many of them Integer, two
     * swapped ids still compile and land in the wrong fields. total and abono arrive as Double
     * while the fields and their setters use BigDecimal.
     */
    public VentaT(Integer id, Date fecha, String estatus, Boolean pagada, String revisado, Integer orden, String observacion, Integer noRemision, Boolean facturada, String obsCancelacion, Long version, Date modificacion, String nombre, String serie, Boolean impresa, String condicion, Double total, Double abono, Integer appId, Date cancelacion, Date fechaVence, Integer sucursalId, Integer clienteId, Integer listaDePrecioId, Integer catUsoCfdiId, Integer rutaId, Integer creaUid, Integer modificaUid, Integer vendeUid, Integer cancelaUid) {
        this.id = id;
        this.fecha = fecha;
        this.estatus = estatus;
        this.pagada = pagada;
        this.revisado = revisado;
        this.orden = orden;
        this.observacion = observacion;
        this.noRemision = noRemision;
        this.facturada = facturada;
        this.obsCancelacion = obsCancelacion;
        this.version = version;
        this.modificacion = modificacion;
        this.nombre = nombre;
        this.serie = serie;
        this.impresa = impresa;
        this.condicion = condicion;
        // BigDecimal.valueOf(double) uses the double's canonical string form, so 0.1 stays 0.1.
        if (total != null) {
            this.total = BigDecimal.valueOf(total.doubleValue());
        }
        // Same conversion as total, and a null abono likewise stays null.
        if (abono != null) {
            this.abono = BigDecimal.valueOf(abono.doubleValue());
        }
        this.appId = appId;
        this.cancelacion = cancelacion;
        this.fechaVence = fechaVence;
        this.sucursalId = sucursalId;
        this.clienteId = clienteId;
        this.listaDePrecioId = listaDePrecioId;
        this.catUsoCfdiId = catUsoCfdiId;
        this.rutaId = rutaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.vendeUid = vendeUid;
        this.cancelaUid = cancelaUid;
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

    public Date getFecha() {
        return fecha;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setPagada(Boolean pagada) {
        this.pagada = pagada;
    }

    public Boolean getPagada() {
        return pagada;
    }

    public void setRevisado(String revisado) {
        this.revisado = revisado;
    }

    public String getRevisado() {
        return revisado;
    }

    public void setOrden(Integer orden) {
        this.orden = orden;
    }

    public Integer getOrden() {
        return orden;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setNoRemision(Integer noRemision) {
        this.noRemision = noRemision;
    }

    public Integer getNoRemision() {
        return noRemision;
    }

    public void setFacturada(Boolean facturada) {
        this.facturada = facturada;
    }

    public Boolean getFacturada() {
        return facturada;
    }

    public void setObsCancelacion(String obsCancelacion) {
        this.obsCancelacion = obsCancelacion;
    }

    public String getObsCancelacion() {
        return obsCancelacion;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getVersion() {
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

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getSerie() {
        return serie;
    }

    public void setImpresa(Boolean impresa) {
        this.impresa = impresa;
    }

    public Boolean getImpresa() {
        return impresa;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public String getCondicion() {
        return condicion;
    }

    /**
     * Stores the BigDecimal as given, with no conversion or rescaling, unlike the full
     * constructor.
     */
    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setAbono(BigDecimal abono) {
        this.abono = abono;
    }

    public BigDecimal getAbono() {
        return abono;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }

    public Date getCancelacion() {
        return cancelacion;
    }

    public void setFechaVence(Date fechaVence) {
        this.fechaVence = fechaVence;
    }

    public Date getFechaVence() {
        return fechaVence;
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

    public void setListaDePrecioId(Integer listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }

    public Integer getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setCatUsoCfdiId(Integer catUsoCfdiId) {
        this.catUsoCfdiId = catUsoCfdiId;
    }

    public Integer getCatUsoCfdiId() {
        return catUsoCfdiId;
    }

    public void setRutaId(Integer rutaId) {
        this.rutaId = rutaId;
    }

    public Integer getRutaId() {
        return rutaId;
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

    public void setVendeUid(Integer vendeUid) {
        this.vendeUid = vendeUid;
    }

    public Integer getVendeUid() {
        return vendeUid;
    }

    public void setCancelaUid(Integer cancelaUid) {
        this.cancelaUid = cancelaUid;
    }

    public Integer getCancelaUid() {
        return cancelaUid;
    }

    @Override
    public int hashCode() {
        // For id 5, Integer.hashCode gives 5 and the result is 12; a null id gives 7, so all
        // id-less instances share one hash.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false, and subclass instances can
        // pass this check.
        if (!(object instanceof VentaT)) {
            return false;
        }
        VentaT other = (VentaT) object;
        // Two null ids fall through to true, so any two unsaved instances are equal; ids 5 and 5
        // are equal, while 5 and null return false from either side.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, giving the string "null" when it is unset.
        return String.valueOf(id);
    }
}
