/*
 * Maps a row of the conversion table as a JPA entity holding cantidadOrigen, factor and
 * cantidadDestino. Each row names two Producto references, one Almacen and one Sucursal, with
 * audit users and timestamps. The class performs no arithmetic: cantidadDestino is stored as set
 * and never derived from cantidadOrigen and factor, so callers fill all three. Identity for equals
 * and hashCode rests only on the sequence-generated id.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "conversion")
@XmlRootElement
@NamedQueries({
    // Exact-equality finders: the quantity and factor finders compare BigDecimal columns in the
    // database, and the date finders match only an identical timestamp.
    @NamedQuery(name = "Conversion.findAll", query = "SELECT c FROM Conversion c"),
    @NamedQuery(name = "Conversion.findByCantidadOrigen", query = "SELECT c FROM Conversion c WHERE c.cantidadOrigen = :cantidadOrigen"),
    @NamedQuery(name = "Conversion.findByFactor", query = "SELECT c FROM Conversion c WHERE c.factor = :factor"),
    @NamedQuery(name = "Conversion.findByCantidadDestino", query = "SELECT c FROM Conversion c WHERE c.cantidadDestino = :cantidadDestino"),
    @NamedQuery(name = "Conversion.findById", query = "SELECT c FROM Conversion c WHERE c.id = :id"),
    @NamedQuery(name = "Conversion.findByFecha", query = "SELECT c FROM Conversion c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "Conversion.findByModificacion", query = "SELECT c FROM Conversion c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native lookup by one positional parameter, mapped through the result set mapping named
    // ConversionRS.
    @NamedNativeQuery(name = "Conversion.trById", query = "select *  from conversion where id = ? "    , resultSetMapping = "ConversionRS")
})
public class Conversion implements Serializable {
    private static final long serialVersionUID = 1L;
    // All three numeric columns are non-optional; the four-argument constructor sets them together
    // with the id.
    @Basic(optional = false)
    @Column(name = "cantidad_origen")
    private BigDecimal cantidadOrigen;
    @Basic(optional = false)
    @Column(name = "factor")
    private BigDecimal factor;
    @Basic(optional = false)
    @Column(name = "cantidad_destino")
    private BigDecimal cantidadDestino;
    // The id stays null until persist, then takes the next value of conversion_seq, one sequence
    // call per insert because allocationSize is 1.
    @SequenceGenerator(name = "conversion_seq", sequenceName = "conversion_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "conversion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required lazy link; almacen_id must be set before persisting, and the Almacen is loaded only
    // on first access.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    // productoDestinoId and productoId both target Producto through separate columns,
    // producto_destino_id and producto_id. Both are required, so each must be set before
    // persisting, even when they name the same product.
    @JoinColumn(name = "producto_destino_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoDestinoId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Required lazy link to the Sucursal; this class does not check it against almacenId.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // Optional audit links; a null value is stored as a null crea_uid or modifica_uid.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public Conversion() {
    }

    public Conversion(Integer id) {
        this.id = id;
    }

    // Sets the id and the three required numbers but leaves all five associations null; almacenId,
    // productoDestinoId, productoId and sucursalId must still be set before the instance can be
    // persisted.
    public Conversion(Integer id, BigDecimal cantidadOrigen, BigDecimal factor, BigDecimal cantidadDestino) {
        this.id = id;
        this.cantidadOrigen = cantidadOrigen;
        this.factor = factor;
        this.cantidadDestino = cantidadDestino;
    }

    public BigDecimal getCantidadOrigen() {
        return cantidadOrigen;
    }

    public void setCantidadOrigen(BigDecimal cantidadOrigen) {
        this.cantidadOrigen = cantidadOrigen;
    }

    public BigDecimal getFactor() {
        return factor;
    }

    public void setFactor(BigDecimal factor) {
        this.factor = factor;
    }

    public BigDecimal getCantidadDestino() {
        return cantidadDestino;
    }

    public void setCantidadDestino(BigDecimal cantidadDestino) {
        this.cantidadDestino = cantidadDestino;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }

    public Producto getProductoDestinoId() {
        return productoDestinoId;
    }

    public void setProductoDestinoId(Producto productoDestinoId) {
        this.productoDestinoId = productoDestinoId;
    }

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Usuario getCreaUid() {
        return creaUid;
    }

    public void setCreaUid(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid() {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    // Returns 0 while id is null and id.hashCode() after persist, so the hash of a new instance
    // changes once the provider assigns its id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids only: id 7 equals id 7 whatever the quantities or products, two instances with
    // null ids also compare equal, and any non-Conversion, null included, gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Conversion)) {
            return false;
        }
        Conversion other = (Conversion) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Conversion[ id=" + id + " ]";
    }
    
}
