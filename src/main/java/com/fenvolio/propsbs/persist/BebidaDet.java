/*
 * Maps one line of the bebida_det table: a quantity of a product attached to a Bebida, flagged as
 * drink and/or dessert, with creating and modifying users and timestamps. This side owns the
 * bebida_id column, so a line is linked to its parent through setBebida, not through the parent's
 * list. Named JPQL queries look lines up by single-field equality, and a native query fetches by
 * id through the BebidaDetRS mapping. Identity and hashing rest on id alone.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Each JPQL query binds one named parameter with =, so findByEsBebida splits lines into drink and
 * non-drink with a true or false argument.
 */
@Entity
@Table(name = "bebida_det")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "BebidaDet.findAll", query = "SELECT b FROM BebidaDet b"),
    @NamedQuery(name = "BebidaDet.findByCantidad", query = "SELECT b FROM BebidaDet b WHERE b.cantidad = :cantidad"),
    @NamedQuery(name = "BebidaDet.findByObservacion", query = "SELECT b FROM BebidaDet b WHERE b.observacion = :observacion"),
    @NamedQuery(name = "BebidaDet.findByEsBebida", query = "SELECT b FROM BebidaDet b WHERE b.esBebida = :esBebida"),
    @NamedQuery(name = "BebidaDet.findById", query = "SELECT b FROM BebidaDet b WHERE b.id = :id"),
    @NamedQuery(name = "BebidaDet.findByFecha", query = "SELECT b FROM BebidaDet b WHERE b.fecha = :fecha"),
    @NamedQuery(name = "BebidaDet.findByModificacion", query = "SELECT b FROM BebidaDet b WHERE b.modificacion = :modificacion")})
@NamedNativeQueries(value = {
    @NamedNativeQuery(name = "BebidaDet.trById", 
    resultSetMapping="BebidaDetRS",
    query = "select *  from bebida_det where id = ? ")
})
public class BebidaDet implements Serializable {

    private static final long serialVersionUID = 1L;
    // cantidad is a BigDecimal, so fractional quantities keep their exact decimal value. It may be
    // null because the column is not declared required.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "observacion")
    private String observacion;
    // esBebida is a primitive, so a line built with the no-argument or id-only constructor reads
    // false until it is set, and the required column always has a value to write.
    @Basic(optional = false)
    @Column(name = "es_bebida")
    private boolean esBebida;
    // Set for products of a dessert ("other") category, which go to the kitchen apart from drinks.
    @Column(name = "es_postre")
    private boolean esPostre;
    // id stays null on a new line and is assigned by the provider's generator on persist.
    @SequenceGenerator(
            name = "bebida_det_seq",
            sequenceName = "bebida_det_seq",
            allocationSize = 1)
    @Id
    @GeneratedValue(
            strategy = GenerationType.TABLE,
            generator = "bebida_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The parent and product links are required and lazy, and must be set before persist. Because
    // bebidaId owns the relation, adding a line only to Bebida's list writes nothing to bebida_id.
    @JoinColumn(name = "bebida_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Bebida bebidaId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public BebidaDet() {
    }

    public BebidaDet(Integer id) {
        this.id = id;
    }

    // Sets only the id and the drink flag; esPostre stays false, and the required links still have
    // to be set before persist.
    public BebidaDet(Integer id, boolean esBebida) {
        this.id = id;
        this.esBebida = esBebida;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public boolean isEsBebida() {
        return esBebida;
    }

    public void setEsBebida(boolean esBebida) {
        this.esBebida = esBebida;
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

    public Bebida getBebida() {
        return bebidaId;
    }

    public void setBebida(Bebida bebidaId) {
        this.bebidaId = bebidaId;
    }

    public Producto getProducto() {
        return productoId;
    }

    public void setProducto(Producto productoId) {
        this.productoId = productoId;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's hash, or 0 without an id, which matches the id-only comparison in
        // equals.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BebidaDet)) {
            return false;
        }
        BebidaDet other = (BebidaDet) object;
        // An instance with id 5 equals any other BebidaDet with id 5, whatever its quantity,
        // product or flags.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Uses only the id, so it never loads the lazy parent or product.
        return "com.fenvolio.propsbs.persist.BebidaDet[ id=" + id + " ]";
    }
    

    // esPostre is read and written independently of esBebida; nothing here prevents both from
    // being true on the same line.
    public boolean isEsPostre() {
        return esPostre;
    }

    public void setEsPostre(boolean esPostre) {
        this.esPostre = esPostre;
    }
}
