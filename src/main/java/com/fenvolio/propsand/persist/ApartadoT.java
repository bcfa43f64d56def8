/*
 * Holds one header row as a Serializable bean with annotated column mappings, whose identity rests
 * on id alone. It carries dates, status text, a version counter, the total and abono amounts, and
 * links to client, branch, price list and users. The two wide constructors fill overlapping but
 * different fields. The 16-argument one sets obsCancelacion, while the 20-argument one sets
 * observacionCancelacion plus the cancellation, completion, paid and credit fields. The
 * constructor a caller picks therefore decides which of these stay null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ApartadoT implements Serializable {

    /**
     * Fixed stream version; changing it breaks deserializing instances written under the old
     * value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Sole key for hashCode, equals and toString; changing it while the object is in a hash
     * collection strands it there.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * fecha, fechaVence, estatus and version are marked non-optional, but the constructors do not
     * check them, so a null argument is still stored.
     */
    @Basic(optional = false)
    @Column(name = "fecha")
    private Date fecha;
    @Basic(optional = false)
    @Column(name = "fecha_vence")
    private Date fechaVence;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    /**
     * Set by the 16-argument constructor and its setter. observacionCancelacion below maps a
     * different column and is filled only by the 20-argument constructor.
     */
    @Column(name = "obs_cancelacion")
    private String obsCancelacion;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "observacion")
    private String observacion;
    /**
     * A non-optional Long, stored as passed; nothing in this class increments it.
     */
    @Basic(optional = false)
    @Column(name = "version")
    private Long version;
    /**
     * total and abono arrive as Double and are converted with BigDecimal.valueOf, so 99.9 becomes
     * 99.9 with scale 1.
     */
    @Column(name = "total")
    private BigDecimal total;
    @Column(name = "abono")
    private BigDecimal abono;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "lista_de_precio_id")
    private Integer listaDePrecioId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "vende_uid")
    private Integer vendeUid;
    @Column(name = "observacion_cancelacion")
    private String observacionCancelacion;
    /**
     * fechaCancelacion, fechaFinalizado, pagado and fechaCredito are assigned only by the
     * 20-argument constructor and have no accessor in this class.
     */
    @Column(name = "fecha_cancelacion")
    private Date fechaCancelacion;
    @Column(name = "fecha_finalizado")
    private Date fechaFinalizado;
    @Column(name = "pagado")
    private Boolean pagado;
    @Column(name = "fecha_credito")
    private Date fechaCredito;
    
    public ApartadoT() {
    }

    public ApartadoT(Integer id) {
        this.id = id;
    }

    /**
     * Leaves observacionCancelacion and the four fields after it null. Order matters, since many
     * neighbouring parameters share a type.
     */
    public ApartadoT(Integer id, Date fecha, Date fechaVence, String estatus, String obsCancelacion,
            Date modificacion, String observacion, Long version, Double total,
            Double abono, Integer clienteId, Integer sucursalId, Integer listaDePrecioId,
            Integer creaUid, Integer modificaUid, Integer vendeUid) {
        this.id = id;
        this.fecha = fecha;
        this.fechaVence = fechaVence;
        this.estatus = estatus;
        this.obsCancelacion = obsCancelacion;
        this.modificacion = modificacion;
        this.observacion = observacion;
        this.version = version;
        // A null total or abono skips conversion and leaves the field null, not zero.
        if (total != null){
            this.total = BigDecimal.valueOf(total);
        }
        if (abono != null){
            this.abono = BigDecimal.valueOf(abono);
        }
        this.clienteId = clienteId;
        this.sucursalId = sucursalId;
        this.listaDePrecioId = listaDePrecioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.vendeUid = vendeUid;
    }

    /**
     * Takes the columns of the result-set mapping ApartadoRS (SystemParam), in its order and types.
     */
    public ApartadoT(Integer id, Date fecha, Date fechaVence, String estatus, String observacionCancelacion, Date modificacion, String observacion, Long version, Double total, Double abono, Date fechaCancelacion, Date fechaFinalizado, Boolean pagado, Date fechaCredito, Integer clienteId, Integer sucursalId, Integer listaDePrecioId, Integer creaUid, Integer modificaUid, Integer vendeUid) {
        // Here the fifth argument goes to observacionCancelacion rather than obsCancelacion, so
        // obsCancelacion stays null for rows built this way.
        this.id = id;
        this.fecha = fecha;
        this.fechaVence = fechaVence;
        this.estatus = estatus;
        this.observacionCancelacion = observacionCancelacion;
        this.modificacion = modificacion;
        this.observacion = observacion;
        this.version = version;
        // Uses the same valueOf conversion as the shorter constructor, written as ternaries: 250.0
        // becomes 250.0 with scale 1, and null stays null.
        this.total = total == null ? null : BigDecimal.valueOf(total);
        this.abono = abono == null ? null : BigDecimal.valueOf(abono);
        this.fechaCancelacion = fechaCancelacion;
        this.fechaFinalizado = fechaFinalizado;
        // pagado is a Boolean object, so a null argument stays null rather than becoming false.
        this.pagado = pagado;
        this.fechaCredito = fechaCredito;
        this.clienteId = clienteId;
        this.sucursalId = sucursalId;
        this.listaDePrecioId = listaDePrecioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.vendeUid = vendeUid;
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

    public void setFechaVence(Date fechaVence) {
        this.fechaVence = fechaVence;
    }

    public Date getFechaVence() {
        return fechaVence;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setObsCancelacion(String obsCancelacion) {
        this.obsCancelacion = obsCancelacion;
    }

    public String getObsCancelacion() {
        return obsCancelacion;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getVersion() {
        return version;
    }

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

    public void setVendeUid(Integer vendeUid) {
        this.vendeUid = vendeUid;
    }

    public Integer getVendeUid() {
        return vendeUid;
    }

    @Override
    public int hashCode() {
        // Computes 7 plus the Integer value of id, so id 3 gives 10 and a null id gives 7.
        int hash = 7;
        hash +=  (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ApartadoT)) {
            return false;
        }
        ApartadoT other = (ApartadoT) object;
        // Two null ids count as equal, so every unsaved instance matches every other.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, or the text null when it is unset.
        return String.valueOf(id);
    }
}
