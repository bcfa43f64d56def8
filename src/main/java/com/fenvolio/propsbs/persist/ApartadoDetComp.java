/*
 * Maps one row of apartado_det_comp, a component Producto attached to an ApartadoDet with its own
 * quantity, package quantity and additional price. As a ProductPriceSource it reports product,
 * quantity, unit price and optional flag straight from productoId, cantidad, precioAdicional and
 * esOpcional. The static findByApartadoDet runs its native named query on an EntityManager the
 * caller supplies, so it works within whatever transaction that manager is in. ApartadoDet reaches
 * the same rows through its lazy apartadoDetCompList.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.model.ProductPriceSource;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Component of an {@link ApartadoDet}.
 */
@Entity
@Table(name = "apartado_det_comp")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup compares one column with = against a named parameter, so a null parameter
    // finds nothing.
    @NamedQuery(name = "ApartadoDetComp.findAll", query = "SELECT a FROM ApartadoDetComp a"),
    @NamedQuery(name = "ApartadoDetComp.findByEsOpcional", query = "SELECT a FROM ApartadoDetComp a WHERE a.esOpcional = :esOpcional"),
    @NamedQuery(name = "ApartadoDetComp.findByCantidad", query = "SELECT a FROM ApartadoDetComp a WHERE a.cantidad = :cantidad"),
    @NamedQuery(name = "ApartadoDetComp.findByCantidadPaquete", query = "SELECT a FROM ApartadoDetComp a WHERE a.cantidadPaquete = :cantidadPaquete"),
    @NamedQuery(name = "ApartadoDetComp.findByPrecioAdicional", query = "SELECT a FROM ApartadoDetComp a WHERE a.precioAdicional = :precioAdicional"),
    @NamedQuery(name = "ApartadoDetComp.findById", query = "SELECT a FROM ApartadoDetComp a WHERE a.id = :id"),
    @NamedQuery(name = "ApartadoDetComp.findByFecha", query = "SELECT a FROM ApartadoDetComp a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "ApartadoDetComp.findByModificacion", query = "SELECT a FROM ApartadoDetComp a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries (
    {
        // Native listing by parent row; resultClass makes the provider build ApartadoDetComp
        // entities from the columns, and select * supplies every mapped one.
        @NamedNativeQuery(name = "ApartadoDetComp.ntListByApartadoDet",
                          query =   "  select *   from apartado_det_comp  where apartado_det_id = ? ",
                          resultClass = com.fenvolio.propsbs.persist.ApartadoDetComp.class)
    }
)
public class ApartadoDetComp implements ProductPriceSource, Serializable {
    private static final long serialVersionUID = 1L;
    // Nullable flag; isOpcional turns a null here into false.
    @Column(name = "es_opcional")
    private Boolean esOpcional;
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // Stored beside cantidad, but no ProductPriceSource method here reads it.
    @Column(name = "cantidad_paquete")
    private BigDecimal cantidadPaquete;
    // Reported as the unit price by getUnitPrice, null included.
    @Column(name = "precio_adicional")
    private BigDecimal precioAdicional;
    // Each insert takes one value from apartado_det_comp_seq, since allocationSize is 1.
    @SequenceGenerator(name = "apartado_det_comp_seq",
                       sequenceName = "apartado_det_comp_seq",
                       allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE,
                    generator = "apartado_det_comp_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Owning side of ApartadoDet.apartadoDetCompList; unlike ApartadoDet's link to Apartado it is
    // not marked optional = false, so the mapping allows a null parent.
    @JoinColumn(name      = "apartado_det_id",
                referencedColumnName   = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ApartadoDet apartadoDetId;
    @JoinColumn(name      = "producto_id",
                referencedColumnName   = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name      = "crea_uid",
                referencedColumnName   = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name      = "modifica_uid",
                referencedColumnName   = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Lists components whose apartado_det_id equals the parent's id, in no fixed order because the
    // query has no ORDER BY. The caller supplies the EntityManager and its transaction. A parent
    // without an id binds null, and = null matches no rows, giving an empty list.
    public static List findByApartadoDet( ApartadoDet parent, EntityManager em ) {
        Query query = em.createNamedQuery("ApartadoDetComp.ntListByApartadoDet");
        query.setParameter(1, parent.getId());

        return query.getResultList();
    }

    /**
     * Default constructor.
     */
    public ApartadoDetComp() {
    }

    /**
     * Constructor with id.
     * @param id
     */
    public ApartadoDetComp(Integer id) {
        this.id = id;
    }

    public Boolean getEsOpcional() {
        return esOpcional;
    }

    public void setEsOpcional(Boolean esOpcional) {
        this.esOpcional = esOpcional;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getCantidadPaquete() {
        return cantidadPaquete;
    }

    public void setCantidadPaquete(BigDecimal cantidadPaquete) {
        this.cantidadPaquete = cantidadPaquete;
    }

    public BigDecimal getPrecioAdicional() {
        return precioAdicional;
    }

    public void setPrecioAdicional(BigDecimal precioAdicional) {
        this.precioAdicional = precioAdicional;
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

    public ApartadoDet getApartadoDet() {
        return apartadoDetId;
    }

    public void setApartadoDet(ApartadoDet apartadoDetId) {
        this.apartadoDetId = apartadoDetId;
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

    // Hashes only the id, so an unsaved component hashes to 0 and gets a different hash once its
    // id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality is by id alone, with null equal to null, so any two unsaved components compare
    // equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ApartadoDetComp)) {
            return false;
        }
        ApartadoDetComp other = (ApartadoDetComp) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ApartadoDetComp[ id=" + id + " ]";
    }

    // Component quantity as stored, null when the column is null; cantidadPaquete is not involved.
    @Override
    public BigDecimal getQuantity() {
        return this.cantidad;
    }

    @Override
    public Producto getProduct() {
        return this.productoId;
    }

    // Returns the es_opcional column; a null column reports false.
    @Override
    public boolean isOpcional() {
        return Boolean.TRUE.equals(this.esOpcional);
    }

    // The unit price offered to ProductPriceSource is the additional price column, which may be
    // null.
    @Override
    public BigDecimal getUnitPrice() {
        return this.precioAdicional;
    }
}
