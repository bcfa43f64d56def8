/*
 * Maps a currency row of moneda: a required key (clave), a name, buying, selling and cost rates as
 * BigDecimal, two boxed flags and audit data. Updates go through optimistic locking on the version
 * column, which the provider checks and increments on each update. BigDecimal keeps decimal rates
 * exact between Java and the database, unlike double. Equality and hash code use only the id.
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
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A currency with its buying, selling and cost exchange rates. Table moneda.
 */
@Entity
@Table(name = "moneda")
@XmlRootElement
@NamedQueries({
    // Entity prefix keeps the names unique across the persistence unit.
    @NamedQuery(name = "Moneda.findAll", query = "SELECT m FROM Moneda m"),
    @NamedQuery(name = "Moneda.findById", query = "SELECT m FROM Moneda m WHERE m.id = :id")})
public class Moneda implements Serializable {

    private static final long serialVersionUID = 1L;

    // allocationSize 1: one sequence value per insert, none reserved ahead.
    @Id
    @SequenceGenerator(name = "moneda_seq", sequenceName = "moneda_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "moneda_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Required column; the provider rejects a null clave because optional = false.
    @Basic(optional = false)
    @Column(name = "clave")
    private String clave;
    @Column(name = "nombre")
    private String nombre;
    // The three rates are nullable BigDecimal columns; code that multiplies or divides by them has
    // to handle null.
    @Column(name = "precio_compra")
    private BigDecimal precioCompra;
    @Column(name = "precio_venta")
    private BigDecimal precioVenta;
    // Boxed, so null (not set) differs from false; setEstatus and setActivo both write this field.
    @Column(name = "estatus")
    private Boolean estatus;
    // JPA uses this value in the update's check: an update from a copy whose version is older than
    // the row's fails with an OptimisticLockException. The specification expects application code
    // not to change it, which is why setVersion should stay unused outside the provider.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    // Boxed flag: null, true and false are three distinct states.
    @Column(name = "imprimir_cuenta")
    private Boolean imprimirCuenta;
    // Audit users are optional and lazily fetched.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public Moneda() {
    }

    public Moneda(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public BigDecimal getPrecioCompra() {
        return precioCompra;
    }

    public void setPrecioCompra(BigDecimal precioCompra) {
        this.precioCompra = precioCompra;
    }

    public BigDecimal getPrecioVenta() {
        return precioVenta;
    }

    public void setPrecioVenta(BigDecimal precioVenta) {
        this.precioVenta = precioVenta;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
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

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public Boolean getImprimirCuenta() {
        return imprimirCuenta;
    }

    public void setImprimirCuenta(Boolean imprimirCuenta) {
        this.imprimirCuenta = imprimirCuenta;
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

    // Same effect as setEstatus; passing null clears the flag rather than setting it false.
    public void setActivo(Boolean estatus) {
        this.estatus = estatus;
    }

    @Override
    public int hashCode() {
        // Hash of the id alone: 0 while unsaved, so it changes when persist assigns the id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Moneda)) {
            return false;
        }
        Moneda other = (Moneda) object;
        // Equal ids make two currencies equal; two instances whose ids are both null also compare
        // equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Moneda[ id=" + id + " ]";
    }
}
