/*
 * Maps pedido_det_venta_det, a link row that ties an order detail (PedidoDet) to a sale detail
 * (VentaDet) and stores a quantity and audit stamps. Static helpers query these links three ways:
 * the link for a given pair of details, all links whose sale detail belongs to a sale, and the
 * distinct orders reached from a sale. The pair lookup uses JPQL with entity parameters. The
 * sale-based helpers run native SQL with the sale's numeric id bound at position 1. Every
 * association is optional and lazy, and equality and hashing rest on the id alone.
 */
package com.fenvolio.propsbs.persist;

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
@Table(name = "pedido_det_venta_det")
@XmlRootElement
@NamedQueries({
    // Single-column JPQL lookups, plus the pair lookup used by findByVentaDetAndPedidoDet. The
    // pair lookup compares the many-to-one references themselves, so its parameters must be bound
    // with entity instances rather than raw ids.
    @NamedQuery(name = "PedidoDetVentaDet.findAll", query = "SELECT p FROM PedidoDetVentaDet p"),
    @NamedQuery(name = "PedidoDetVentaDet.findByCantidad", query = "SELECT p FROM PedidoDetVentaDet p WHERE p.cantidad = :cantidad"),
    @NamedQuery(name = "PedidoDetVentaDet.findById", query = "SELECT p FROM PedidoDetVentaDet p WHERE p.id = :id"),
    @NamedQuery(name = "PedidoDetVentaDet.findByFecha", query = "SELECT p FROM PedidoDetVentaDet p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PedidoDetVentaDet.findByModificacion", query = "SELECT p FROM PedidoDetVentaDet p WHERE p.modificacion = :modificacion"),
    @NamedQuery(name = "PedidoDetVentaDet.findByVentaDetPedidoDet", query = 
      "  SELECT p " + 
      "  FROM PedidoDetVentaDet p " + 
      " WHERE p.ventaDetId = :ventaDetId " + 
      "   AND p.pedidoDetId = :pedidoDetId ")})
@NamedNativeQueries({
// Native queries keyed by a sale id at positional parameter 1. The first joins each link to its
// venta_det and keeps the links whose sale detail belongs to that sale. The second returns Pedido
// rows rather than links. The by-id query is shaped through the PedidoDetVentaDetRS result-set
// mapping.
@NamedNativeQuery(name = "PedidoDetVentaDet.ntListByVenta", query = 
  "select A.* " + 
        " from pedido_det_venta_det A join venta_det B " + 
        "                              on B.id = A.venta_det_id"
        + " where B.venta_id = ? ",
        resultClass = PedidoDetVentaDet.class
        ),
@NamedNativeQuery(name = "PedidoDetVentaDet.ntOrderListByVenta", query = 
  "  select A.* " + 
        "  from pedido A join (select B.pedido_id, C.venta_id " + 
        "                       from pedido_det_venta_det A join pedido_det B " + 
        "                                                     on B.id = A. pedido_det_id " + 
        "                                                   join venta_det C " + 
        "                                                     on C.id = A.venta_det_id " + 
        "                      group by 1, 2) B " + 
        "                 on B.pedido_id = A.id " 
        + " where B.venta_id = ? ",
        resultClass = Pedido.class
        ),
@NamedNativeQuery(name = "PedidoDetVentaDet.trById", 
		query = "select *  from pedido_det_venta_det where id = ? ", 
        resultSetMapping = "PedidoDetVentaDetRS"
        )
})
public class PedidoDetVentaDet implements Serializable {
	// Returns the first link that matches both details, or null when none exists. The query has no
	// ORDER BY, so if several links match, the database decides which one comes first. Both
	// arguments are bound as entities for the JPQL reference comparison.
	public static PedidoDetVentaDet findByVentaDetAndPedidoDet(VentaDet ventaDet, PedidoDet pedidoDet, EntityManager em) {
		Query query;
		
		query = em.createNamedQuery("PedidoDetVentaDet.findByVentaDetPedidoDet");
		query.setParameter("ventaDetId", ventaDet);
		query.setParameter("pedidoDetId", pedidoDet);
		
		if (!query.getResultList().isEmpty()) {
			return (PedidoDetVentaDet)query.getResultList().get(0);
		} else {
			return null;
		}
	}
	
	// Binds venta.getId() to the native query's single parameter and returns the matching links,
	// or an empty list when the sale has none. venta must be non-null. The unchecked list matches
	// the PedidoDetVentaDet result class the query declares.
	public static List<PedidoDetVentaDet> listByVenta(Venta venta, EntityManager em) {
    	Query query;
    	
    	query = em.createNamedQuery("PedidoDetVentaDet.ntListByVenta");
    	query.setParameter(1, venta.getId());
		return query.getResultList();     	
    }
	
	// Returns each order that has at least one detail linked to a detail of this sale. Before the
	// join, the subquery groups link rows into distinct (pedido_id, venta_id) pairs, so an order
	// reached through several lines appears only once. For example, three links from details of
	// order 12 into sale 5 yield a single row for order 12 when 5 is bound. Rows come back as
	// Pedido, the result class the query declares.
	public static List<Pedido> listPedidosByVenta(Venta venta, EntityManager em) {
    	Query query;
    	
    	query = em.createNamedQuery("PedidoDetVentaDet.ntOrderListByVenta");
    	query.setParameter(1, venta.getId());
		return query.getResultList();     	
    }
	
    private static final long serialVersionUID = 1L;
    
    // Nullable column, so readers of the quantity must allow for null.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // Stays null until persisting assigns it, and the id-based equals and hashCode depend on it.
    @SequenceGenerator(name="pedido_det_venta_det_seq", sequenceName="pedido_det_venta_det_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "pedido_det_venta_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both ends of the link are optional and lazy; either may be null, or a proxy that loads on
    // first access inside an open persistence context.
    @JoinColumn(name = "pedido_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private PedidoDet pedidoDetId;
    // Audit links to the creating and last-modifying users; both are nullable.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "venta_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private VentaDet ventaDetId;

    public PedidoDetVentaDet() {
    }

    public PedidoDetVentaDet(Integer id) {
        this.id = id;
    }

    public PedidoDetVentaDet(Integer id, BigDecimal cantidad) {
        this.id = id;
        this.cantidad = cantidad;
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

    // Hash derives from the id only, or is 0 without one, which matches the rule equals uses.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality is decided by id alone, so two unsaved links whose ids are both null compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDetVentaDet)) {
            return false;
        }
        PedidoDetVentaDet other = (PedidoDetVentaDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PedidoDetVenta[ id=" + id + " ]";
    }

	// Sale-detail end of the link, the other entity compared by the pair lookup.
	public VentaDet getVentaDetId() {
		return ventaDetId;
	}

	public void setVentaDetId(VentaDet ventaDetId) {
		this.ventaDetId = ventaDetId;
	}    
    
}
