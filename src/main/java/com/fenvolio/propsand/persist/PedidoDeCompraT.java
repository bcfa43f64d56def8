/*
 * Carries the values of one record as a serializable bean whose fields carry @Id, @Basic and
 * @Column annotations holding column names. Amounts reach the two full constructors as Double and
 * are stored as BigDecimal, while the setters take BigDecimal directly and keep whatever scale the
 * caller passes. The 15-argument constructor fills presupuesto but not serie or proveedorId. The
 * 16-argument result-set constructor fills serie and proveedorId but not presupuesto. equals,
 * hashCode and toString read id and nothing else.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PedidoDeCompraT implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialization from deriving one from the class shape, so
     * adding a field does not by itself stop older serialized beans from being read.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Changing id after the bean has been put in a HashSet or used as a HashMap key leaves it
     * under its old hash, and lookups then miss it.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "fecha_surtido")
    private Date fechaSurtido;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "presupuesto")
    private BigDecimal presupuesto;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Basic(optional = false)
    @Column(name = "aplica_iva")
    private Boolean aplicaIva;
    @Basic(optional = false)
    @Column(name = "aplica_ieps")
    private Boolean aplicaIeps;
    @Basic(optional = false)
    @Column(name = "pedido")
    private Boolean pedido;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "descuento")
    private BigDecimal descuento;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "serie")
    private String serie;
    @Column(name = "proveedor_id")
    private Integer proveedorId;

    public PedidoDeCompraT() {
    }

    /**
     * Sets only the key, which is all that equals and hashCode read.
     */
    public PedidoDeCompraT(Integer id) {
        this.id = id;
    }

    /**
     * Parameter order differs from the 16-argument constructor, with presupuesto right after
     * estatus, and the overloads are told apart by argument count.
     */
    public PedidoDeCompraT(
            Integer id,
            Date fecha,
            Date fechaSurtido,
            String estatus,
            Double presupuesto,
            String tipo,
            Boolean aplicaIva,
            Boolean aplicaIeps,
            Boolean pedido,
            Date modificacion,
            String descripcion,
            Double descuento,
            Integer sucursalId,
            Integer creaUid,
            Integer modificaUid
            ) {
        this.id = id;
        this.fecha = fecha;
        this.fechaSurtido = fechaSurtido;
        this.estatus = estatus;
        // The null check must come first, because doubleValue() on a null Double throws
        // NullPointerException. A missing amount therefore leaves the field null.
        if (presupuesto != null) {
            // BigDecimal.valueOf(double) uses the double's canonical string form, so 0.1 stays 0.1.
            this.presupuesto = BigDecimal.valueOf(presupuesto.doubleValue());
        }
        this.tipo = tipo;
        this.aplicaIva = aplicaIva;
        this.aplicaIeps = aplicaIeps;
        this.pedido = pedido;
        this.modificacion = modificacion;
        this.descripcion = descripcion;
        // A whole amount passed as 100.0 becomes 100.0 with scale 1. BigDecimal.equals treats that
        // as different from new BigDecimal("100"), even though compareTo returns 0.
        if (descuento != null) {
            // Same conversion as presupuesto; a discount of 0.3 is stored as 0.3.
            this.descuento = BigDecimal.valueOf(descuento.doubleValue());
        }
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Takes the columns of the result-set mapping PedidoDeCompraRS (SystemParam), in its order and types.
     */
    public PedidoDeCompraT(Integer id, Date fecha, Date fechaSurtido, String estatus, String tipo, Boolean aplicaIva, Boolean aplicaIeps, Boolean pedido, Date modificacion, String descripcion, Double descuento, String serie, Integer sucursalId, Integer creaUid, Integer modificaUid, Integer proveedorId) {
        this.id = id;
        this.fecha = fecha;
        this.fechaSurtido = fechaSurtido;
        this.estatus = estatus;
        this.tipo = tipo;
        this.aplicaIva = aplicaIva;
        this.aplicaIeps = aplicaIeps;
        this.pedido = pedido;
        this.modificacion = modificacion;
        this.descripcion = descripcion;
        // The ternary unboxes descuento only when it is non-null. A NaN or infinite value would
        // make BigDecimal.valueOf throw NumberFormatException, and no object is returned.
        this.descuento = descuento == null ? null : BigDecimal.valueOf(descuento);
        this.serie = serie;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.proveedorId = proveedorId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Date is mutable, this setter keeps the caller's object, and the Date getters return the
     * stored one, so changing that Date afterwards changes the bean too.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFechaSurtido(Date fechaSurtido) {
        this.fechaSurtido = fechaSurtido;
    }

    public Date getFechaSurtido() {
        return fechaSurtido;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getEstatus() {
        return estatus;
    }

    /**
     * Keeps the caller's BigDecimal and its scale: new BigDecimal("10") stays at scale 0, whereas
     * the constructors turn a Double 10.0 into 10.0 with scale 1.
     */
    public void setPresupuesto(BigDecimal presupuesto) {
        this.presupuesto = presupuesto;
    }

    public BigDecimal getPresupuesto() {
        return presupuesto;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setAplicaIva(Boolean aplicaIva) {
        this.aplicaIva = aplicaIva;
    }

    public Boolean getAplicaIva() {
        return aplicaIva;
    }

    public void setAplicaIeps(Boolean aplicaIeps) {
        this.aplicaIeps = aplicaIeps;
    }

    public Boolean getAplicaIeps() {
        return aplicaIeps;
    }

    public void setPedido(Boolean pedido) {
        this.pedido = pedido;
    }

    public Boolean getPedido() {
        return pedido;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescuento(BigDecimal descuento) {
        this.descuento = descuento;
    }

    public BigDecimal getDescuento() {
        return descuento;
    }

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Integer getSucursalId() {
        return sucursalId;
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
        // Integer.hashCode is the int value itself, so id 42 gives 7 + 42 = 49 and a null id gives
        // 7. An id of Integer.MAX_VALUE wraps silently to a negative hash.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDeCompraT)) {
            // instanceof is false for null and for other classes, so both end here. An instance of
            // a subclass passes and is compared by id.
            return false;
        }
        PedidoDeCompraT other = (PedidoDeCompraT) object;
        // Integer.equals compares values, which == would not do for boxed ids outside the small
        // cached range. A null id matches only another null id, so two such beans compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives the id as text; with a null id this returns "null".
        return String.valueOf(id);
    }
}
