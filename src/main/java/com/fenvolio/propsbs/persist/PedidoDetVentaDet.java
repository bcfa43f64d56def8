/*
 * Maps pedido_det_venta_det, a link row that ties an order detail (PedidoDet) to a sale detail
 * (VentaDet) with a quantity. Static helpers run the declared queries: one finds the link for a
 * given pair of details, one lists every link whose sale detail belongs to a sale, and one lists
 * the orders reached through those links. Both native listings take the sale id as their single
 * positional parameter. Equality and hashing depend only on the sequence-generated id.
 */
package com.fenvolio.propsbs.persist;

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
 * <p>
 * Entity class {@link PedidoDetVentaDet} <p>
 * 
 */

@Entity
@Table(name = "pedido_det_venta_det")
@XmlRootElement
@NamedQueries({
    // findByVentaDetPedidoDet compares the two relationships with entity parameters, so callers
    // pass the VentaDet and PedidoDet objects, not their ids.
    @NamedQuery(name = "PedidoDetVentaDet.findAll", query = "SELECT p FROM PedidoDetVentaDet p"),
    @NamedQuery(name = "PedidoDetVentaDet.findByCantidad", query = "SELECT p FROM PedidoDetVentaDet p WHERE p.cantidad = :cantidad"),
    @NamedQuery(name = "PedidoDetVentaDet.findById", query = "SELECT p FROM PedidoDetVentaDet p WHERE p.id = :id"),
    @NamedQuery(name = "PedidoDetVentaDet.findByFecha", query = "SELECT p FROM PedidoDetVentaDet p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PedidoDetVentaDet.findByModificacion", query = "SELECT p FROM PedidoDetVentaDet p WHERE p.modificacion = :modificacion"),
    
    @NamedQuery(name = "PedidoDetVentaDet.findByVentaDetPedidoDet", 
                query = "  SELECT p" +
                        "   FROM PedidoDetVentaDet p" +
                        "  WHERE p.ventaDetId = :ventaDetId" +
                        "    AND p.pedidoDetId = :pedidoDetId ")
    })

@NamedNativeQueries({
    // ntListByVenta joins venta_det only to filter on venta_id and returns the columns of
    // pedido_det_venta_det alone, mapped through resultClass.
    @NamedNativeQuery(name = "PedidoDetVentaDet.ntListByVenta", 
        query = "select A.*" +
                "  from pedido_det_venta_det A join venta_det B" +
                "                              on B.id = A.venta_det_id" +
                " where B.venta_id = ? ", 
        resultClass = PedidoDetVentaDet.class),
    
    
    @NamedNativeQuery(name = "PedidoDetVentaDet.ntOrderListByVenta", 
        query = "  select A.*" +
                "   from pedido A join (select B.pedido_id, C.venta_id" +
                "                       from pedido_det_venta_det A join pedido_det B" +
                "                                                     on B.id = A. pedido_det_id" +
                "                                                   join venta_det C" +
                "                                                     on C.id = A.venta_det_id" +
                "                      group by 1, 2) B" +
                "                 on B.pedido_id = A.id" +
                "  where B.venta_id = ? ",
        resultClass = Pedido.class),
    
     @NamedNativeQuery(name = "PedidoDetVentaDet.trById", 
        query = "select *" +
                "  from pedido_det_venta_det" +
                " where id = ? ", 
        resultSetMapping = "PedidoDetVentaDetRS")

})



public class PedidoDetVentaDet implements Serializable {

    // Returns the first matching link, or null when none exists; the query has no ORDER BY, so
    // when several links share the same pair, which one is first is up to the database.
    public static PedidoDetVentaDet findByVentaDetPedidoDet(VentaDet ventaDet, PedidoDet pedidoDet, EntityManager em) {
        Query query;
        
        // Created without a result class, so each element is cast to PedidoDetVentaDet by hand.
        query = em.createNamedQuery("PedidoDetVentaDet.findByVentaDetPedidoDet");
        query.setParameter("ventaDetId", ventaDet);
        query.setParameter("pedidoDetId", pedidoDet);
        
        if(!query.getResultList().isEmpty()) {
            return (PedidoDetVentaDet) query.getResultList().get(0);
        }
        return null;
    }
    
    // Needs a non-null venta, because only its id is bound; the untyped result list is returned as
    // is.
    public static List<PedidoDetVentaDet> listByVenta(Venta venta,EntityManager em) {
        Query query;
        query = em.createNamedQuery("PedidoDetVentaDet.ntListByVenta");
        query.setParameter(1, venta.getId());
        
        return query.getResultList();
    }
    
    
    // The inner select groups by (pedido_id, venta_id), so each order appears once per sale. For
    // example, if sale 10 has three links, two from details of order 5 and one from order 7, the
    // groups are (5, 10) and (7, 10), and the result is orders 5 and 7, each mapped as a Pedido
    // through resultClass.
    public static List<Pedido> listOrderByVenta(Venta venta,EntityManager em) {
        Query query;
        query = em.createNamedQuery("PedidoDetVentaDet.ntOrderListByVenta");
        query.setParameter(1, venta.getId());
        
        return query.getResultList();
    }
    
    

    
    
    // Every relationship below is declared optional, so a link row may lack either side in JPA
    // terms.
    private static final long serialVersionUID = 1L;
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // allocationSize 1 makes each insert take one value from pedido_det_venta_det_seq.
    @SequenceGenerator(name = "pedido_det_venta_det_seq", sequenceName = "pedido_det_venta_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pedido_det_venta_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Lazily fetched like the other relations; load it while the EntityManager is open.
    @JoinColumn(name = "pedido_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private PedidoDet pedidoDetId;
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

    // Sets only id and cantidad; both detail references remain null until set.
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

    // Depends only on id, so the value is 0 before persist and changes once an id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {

        if (!(object instanceof PedidoDetVentaDet)) {
            return false;
        }
        PedidoDetVentaDet other = (PedidoDetVentaDet) object;
        // Two instances match only when their ids are equal, and two instances without ids also
        // match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PedidoDetVenta[ id=" + id + " ]";
    }

    /**
     * @return the ventaDetId
     */
    public VentaDet getVentaDetId() {
        // Lazily loaded, so the sale detail may need an open EntityManager to resolve.
        return ventaDetId;
    }

    /**
     * @param ventaDetId the ventaDetId to set
     */
    public void setVentaDetId(VentaDet ventaDetId) {
        this.ventaDetId = ventaDetId;
    }

}
