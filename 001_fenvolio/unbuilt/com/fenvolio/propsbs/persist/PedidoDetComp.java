/*
 * Maps one row of pedido_det_comp, a component line that belongs to an order detail (PedidoDet)
 * and a product. It exposes that row through the PricedItem interface so callers can read its
 * product, price and additional price. Rows are found through the JPQL named queries on the class
 * or through the static listByPedidoDet helper, which runs native SQL keyed by the parent detail's
 * id. The parent, product and audit-user associations load lazily, so they must be read while the
 * persistence context that loaded the row is still open. Equality and hashing rest on the
 * generated id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.catalog.PricedItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "pedido_det_comp")
@XmlRootElement
@NamedQueries({
    // Single-column JPQL lookups; each binds a named parameter of the same name as the field it
    // filters on.
    @NamedQuery(name = "PedidoDetComp.findAll", query = "SELECT p FROM PedidoDetComp p"),
    @NamedQuery(name = "PedidoDetComp.findByEsOpcional", query = "SELECT p FROM PedidoDetComp p WHERE p.esOpcional = :esOpcional"),
    @NamedQuery(name = "PedidoDetComp.findByCantidad", query = "SELECT p FROM PedidoDetComp p WHERE p.cantidad = :cantidad"),
    @NamedQuery(name = "PedidoDetComp.findById", query = "SELECT p FROM PedidoDetComp p WHERE p.id = :id"),
    @NamedQuery(name = "PedidoDetComp.findByFecha", query = "SELECT p FROM PedidoDetComp p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PedidoDetComp.findByModificacion", query = "SELECT p FROM PedidoDetComp p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
// Native lookups: the first binds the parent's pedido_det_id at positional parameter 1, and its
// resultClass turns each row into a PedidoDetComp; the by-id query is shaped through the
// PedidoDetCompRS result-set mapping instead, so its result has whatever form that mapping
// declares.
@NamedNativeQuery(
		name = "PedidoDetComp.ntListByPedidoDet", 
		query = "  select *   from pedido_det_comp  where pedido_det_id = ? ", 
        resultClass = PedidoDetComp.class 
        ),
@NamedNativeQuery(name = "PedidoDetComp.trById", 
		query = "select *  from pedido_det_comp where id = ? ", 
        resultSetMapping = "PedidoDetCompRS"
        )
})

public class PedidoDetComp implements PricedItem, Serializable {
    private static final long serialVersionUID = 1L;
    // Required flag; as a primitive boolean it reads false on a freshly constructed instance.
    @Basic(optional = false)
    @Column(name = "es_opcional")
    private boolean esOpcional;
    // Required quantity, held as BigDecimal so decimal amounts stay exact.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "cantidad_paquete")
    private BigDecimal cantidadPaquete;
    @Column(name = "precio_adicional")
    private BigDecimal precioAdicional;
    // Stays null until persisting assigns it, and equals and hashCode below depend on that value.
    @SequenceGenerator(name="pedido_det_comp_seq", sequenceName="pedido_det_comp_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "pedido_det_comp_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required link to the parent order detail; LAZY means it may be an uninitialised proxy until
    // first accessed.
    @JoinColumn(name = "pedido_det_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PedidoDet pedidoDetId;
    // Required product reference, also handed back by getProduct for PricedItem callers.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // Binds the parent's id to the native query's only parameter and returns every matching
    // component, or an empty list when there are none. pedidoDet must be non-null and already
    // carry an id, since its getId is read here. The raw list is returned as List<PedidoDetComp>,
    // which matches the entity class the named query declares.
    public static List<PedidoDetComp> listByPedidoDet(PedidoDet pedidoDet, EntityManager em) {
    	Query query;
    	
    	query = em.createNamedQuery("PedidoDetComp.ntListByPedidoDet");
    	query.setParameter(1, pedidoDet.getId());
		return query.getResultList();     	
    }

    public PedidoDetComp() {
    }
    
	public PedidoDetComp(Integer id) {
        this.id = id;
    }

    public PedidoDetComp(Integer id, boolean esOpcional, BigDecimal cantidad) {
        this.id = id;
        this.esOpcional = esOpcional;
        this.cantidad = cantidad;
    }

    public boolean getEsOpcional() {
        return esOpcional;
    }

    public void setEsOpcional(boolean esOpcional) {
        this.esOpcional = esOpcional;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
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

    public PedidoDet getPedidoDetId() {
        return pedidoDetId;
    }

    public void setPedidoDetId(PedidoDet pedidoDetId) {
        this.pedidoDetId = pedidoDetId;
    }

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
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

    // Hash comes only from the id, and is 0 before an id exists, which keeps it consistent with
    // equals: two instances with id 7 hash alike whatever their other fields hold.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Decides equality by id alone, so two rows with id 7 are equal even if their quantities
    // differ, and two instances that both lack an id are also equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDetComp)) {
            return false;
        }
        PedidoDetComp other = (PedidoDetComp) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PedidoDetComp[ id=" + id + " ]";
    }

	@Override
	public BigDecimal getPrice() {
		return cantidadPaquete;
	}

	// Satisfies PricedItem by returning the lazily loaded product association.
	@Override
	public Producto getProduct() {
		return productoId;
	}

	public BigDecimal getCantidadPaquete() {
		return cantidadPaquete;
	}

	public void setCantidadPaquete(BigDecimal cantidadPaquete) {
		this.cantidadPaquete = cantidadPaquete;
	}

	@Override
	public boolean isActive() {
		return esOpcional;
	}

	public BigDecimal getPrecioAdicional() {
		return precioAdicional;
	}

	public void setPrecioAdicional(BigDecimal precioAdicional) {
		this.precioAdicional = precioAdicional;
	}

	// PricedItem's additional price is the precio_adicional column, which may be null.
	@Override
	public BigDecimal getAdditionalPrice() {
		return precioAdicional;
	}   
}
