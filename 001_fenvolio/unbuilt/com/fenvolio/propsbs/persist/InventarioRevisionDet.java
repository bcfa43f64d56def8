/*
 * Maps one row of inventario_revision_det to a JPA entity: a line under an InventarioRevision for
 * one Producto, holding cost and unit prices, quantities, an adjustment, an optional note, and
 * creation and modification stamps with the users behind them. The provider fills the fields
 * straight from the columns, and callers read and write them through plain accessors. Named JPQL
 * queries look rows up by single field values, and a native query reads one row by id. Equality
 * and hashing rest on id alone, so an instance can only be told apart from others once its id is
 * set.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.movement.Identifiable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Mapping annotations sit on the fields, so the provider uses field access; accessor names such as
 * getProducto, which drop the Id suffix, have no effect on the mapping.
 */
@Entity
@Table(name = "inventario_revision_det")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "InventarioRevisionDet.findAll", query = "SELECT i FROM InventarioRevisionDet i"),
    @NamedQuery(name = "InventarioRevisionDet.findByObservacion", query = "SELECT i FROM InventarioRevisionDet i WHERE i.observacion = :observacion"),
    @NamedQuery(name = "InventarioRevisionDet.findByPrecioCosto", query = "SELECT i FROM InventarioRevisionDet i WHERE i.precioCosto = :precioCosto"),
    @NamedQuery(name = "InventarioRevisionDet.findById", query = "SELECT i FROM InventarioRevisionDet i WHERE i.id = :id"),
    @NamedQuery(name = "InventarioRevisionDet.findByFecha", query = "SELECT i FROM InventarioRevisionDet i WHERE i.fecha = :fecha"),
    @NamedQuery(name = "InventarioRevisionDet.findByModificacion", query = "SELECT i FROM InventarioRevisionDet i WHERE i.modificacion = :modificacion")})
@NamedNativeQueries({
	// The one positional parameter takes the id, and columns come back through the mapping named
	// InventarioRevisionDetRS rather than the entity mapping of this class.
	@NamedNativeQuery( name= "InventarioRevisionDet.trById" , query= "select * "
						+ " from inventario_revision_det where id = ? "
						, resultSetMapping= "InventarioRevisionDetRS" )
})
public class InventarioRevisionDet implements Identifiable, Serializable {

	private static final long serialVersionUID = 1L;
    @Column(name = "observacion")
    private String observacion;
    // This column is declared non-optional, as is cantidadInventario below.
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Basic(optional = false)
    @Column(name = "cantidad_inventario")
    private BigDecimal cantidadInventario;
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "ajuste")
    private BigDecimal ajuste;
    // The provider assigns id on persist through the generator named here; until then it stays
    // null unless a constructor or setId supplies one.
    @SequenceGenerator(name = "inventario_revision_det_seq", sequenceName = "inventario_revision_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "inventario_revision_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    // The revision and product links are both non-optional, so each must be set before persisting;
    // all five links load lazily, so their target may not be read until first accessed.
    @JoinColumn(name = "inventario_revision_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private InventarioRevision inventarioRevisionId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Unlike the revision and product links, this link to an InventarioDet may stay null.
    @JoinColumn(name = "inventario_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private InventarioDet inventarioDetId;

    public InventarioRevisionDet() {
    }

    public InventarioRevisionDet(Integer id) {
        this.id = id;
    }

    // Besides id, this fills the two non-optional basic columns; the required revision and product
    // links still need setting.
    public InventarioRevisionDet(Integer id, BigDecimal precioCosto, BigDecimal cantidadInventario) {
        this.id = id;
        this.precioCosto = precioCosto;
        this.cantidadInventario = cantidadInventario;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public BigDecimal getCantidadInventario() {
        return cantidadInventario;
    }

    public void setCantidadInventario(BigDecimal cantidadInventario) {
        this.cantidadInventario = cantidadInventario;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    // Overrides Identifiable, so code working through that interface reads the key here.
    @Override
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

    public InventarioRevision getInventarioRevision() {
        return inventarioRevisionId;
    }

    public void setInventarioRevision(InventarioRevision inventarioRevisionId) {
        this.inventarioRevisionId = inventarioRevisionId;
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
        // Hashing uses only id, matching equals; an instance without an id hashes to 0, and its
        // hash changes once the id is assigned.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof InventarioRevisionDet)) {
            return false;
        }
        InventarioRevisionDet other = (InventarioRevisionDet) object;
        // Ids decide equality: 5 equals 5, 5 differs from null, and two instances whose ids are
        // both null compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.InventarioRevisionDet[ id=" + id + " ]";
    }

	public BigDecimal getAjuste() {
		return ajuste;
	}

	public void setAjuste(BigDecimal ajuste) {
		this.ajuste = ajuste;
	}

	public BigDecimal getPrecioUnit() {
		return precioUnit;
	}

	public void setPrecioUnit(BigDecimal precioUnit) {
		this.precioUnit = precioUnit;
	}

	public InventarioDet getInventarioDet() {
		return inventarioDetId;
	}

	public void setInventarioDet(InventarioDet inventarioDetId) {
		this.inventarioDetId = inventarioDetId;
	}
    
}
