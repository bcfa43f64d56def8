/*
 * Stores the unit price that one price list assigns to one purchase order detail line, along with
 * who created or changed the row and when. Each of the two static lookups takes an EntityManager
 * from the caller and binds the price list id as parameter 1 and the detail id as parameter 2. One
 * lookup returns the matching row as a managed entity. The other joins to the detail table and
 * builds an OrderLastCost from three price columns through the OrderLastCostRS mapping. Both
 * return null when no row matches.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.sale.OrderLastCost;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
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
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

@Entity
@Cache(
    isolation=CacheIsolationType.ISOLATED
)
@Table(name = "pedido_de_compra_det_precio")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PedidoDeCompraDetPrecio.findAll", query = "SELECT p FROM PedidoDeCompraDetPrecio p"),
    @NamedQuery(name = "PedidoDeCompraDetPrecio.findByPrecioUnit", query = "SELECT p FROM PedidoDeCompraDetPrecio p WHERE p.precioUnit = :precioUnit"),
    @NamedQuery(name = "PedidoDeCompraDetPrecio.findById", query = "SELECT p FROM PedidoDeCompraDetPrecio p WHERE p.id = :id"),
    @NamedQuery(name = "PedidoDeCompraDetPrecio.findByFecha", query = "SELECT p FROM PedidoDeCompraDetPrecio p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PedidoDeCompraDetPrecio.findByModificacion", query = "SELECT p FROM PedidoDeCompraDetPrecio p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // The native queries bind by position, so callers must set the parameters in the order the ?
    // marks appear. ntByPriceListDetail uses select * with resultClass, so the table's column
    // names must match this entity's mappings. ntCostByPriceListDetail takes precio_unit from the
    // price row and precio_costo and precio_base from the joined detail row.
    @NamedNativeQuery(name="PedidoDeCompraDetPrecio.ntByPriceListDetail",
            query=" "
                    + " select *\n"
                    + "  from pedido_de_compra_det_precio\n"
                    + " where lista_de_precio_id = ? "
                    + "   and pedido_de_compra_det_id = ? ",
            resultClass = PedidoDeCompraDetPrecio.class
    ),
    @NamedNativeQuery(name="PedidoDeCompraDetPrecio.ntCostByPriceListDetail",
            query=" "
                    + " select A.precio_unit, B.precio_costo, B.precio_base "
                    + "  from pedido_de_compra_det_precio A join pedido_de_compra_det B                                       on B.id = A.pedido_de_compra_det_id "
                    + " where A.lista_de_precio_id = ? "
                    + "   and A.pedido_de_compra_det_id = ? ",
            resultSetMapping="OrderLastCostRS"
    ),
    @NamedNativeQuery(name="PedidoDeCompraDetPrecio.trById",
            query=""
                    + "select * "
                    + " from pedido_de_compra_det_precio "
                    + "where id = ? ",
            resultSetMapping="PedidoDeCompraDetPrecioRS"
    )
})
@SqlResultSetMappings({
    // Columns are matched by alias, not by SELECT position, and passed to OrderLastCost's
    // constructor in the order listed here. For example, a row with precio_unit 12.50,
    // precio_costo 10.00 and precio_base 11.00 becomes new OrderLastCost(10.00, 11.00, 12.50).
    @SqlResultSetMapping(
            name = "OrderLastCostRS",
            classes = {
                @ConstructorResult(
                        targetClass = OrderLastCost.class, 
                        columns = {
                            @ColumnResult(name = "precio_costo", type=BigDecimal.class),
                            @ColumnResult(name = "precio_base", type=BigDecimal.class),
                            @ColumnResult(name = "precio_unit", type=BigDecimal.class),
                        }
                )
            }
    )
})
public class PedidoDeCompraDetPrecio implements Serializable {
    private static final long serialVersionUID = 1L;
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    // With allocationSize 1 the provider asks the sequence for every new id instead of reserving a
    // block. The id stays null until the entity is persisted and flushed.
    @SequenceGenerator(name = "pedido_de_compra_det_precio_seq", sequenceName = "pedido_de_compra_det_precio_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pedido_de_compra_det_precio_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both links are non-optional, so a row cannot be persisted without a price list and a
    // purchase detail. Both load lazily on first access.
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    @JoinColumn(name = "pedido_de_compra_det_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PedidoDeCompraDet pedidoDeCompraDetId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    /* ntCostByPriceListDetail */
    public static OrderLastCost findLastCost(ListaDePrecio list,
                                             PedidoDeCompraDet purchaseDetail,
                                             EntityManager em)
                                             throws DataAccessException {
        // Throws NullPointerException if list or purchaseDetail is null, because their ids are
        // read before the query runs.
        Query query = em.createNamedQuery("PedidoDeCompraDetPrecio.ntCostByPriceListDetail");
        query.setParameter(1, list.getId());
        query.setParameter(2, purchaseDetail.getId());
        // The query runs twice: once to test for emptiness and once to fetch. No row returns null.
        // More than one row makes getSingleResult throw NonUniqueResultException.
        if (!query.getResultList().isEmpty()) {
            return (OrderLastCost) query.getSingleResult();
        } else {
            return null;
        }
    }
    
    /* ntByPriceListDetail */
    public static PedidoDeCompraDetPrecio findByPriceListDetail(ListaDePrecio list,
                                                                PedidoDeCompraDet purchaseDetail, 
                                                                EntityManager em) {
        // Works like findLastCost, but the result comes back as a PedidoDeCompraDetPrecio entity
        // through the query's resultClass.
        Query query = em.createNamedQuery("PedidoDeCompraDetPrecio.ntByPriceListDetail");
        query.setParameter(1, list.getId());
        query.setParameter(2, purchaseDetail.getId());
        if (!query.getResultList().isEmpty()) {
            return (PedidoDeCompraDetPrecio) query.getSingleResult();
        } else {
            return null;
        }
    }

    // JPA needs this no-argument constructor to create instances when it loads rows.
    public PedidoDeCompraDetPrecio() {
    }

    public PedidoDeCompraDetPrecio(Integer id) {
        this.id = id;
    }

    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }

    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = precioUnit;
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

    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }

    public PedidoDeCompraDet getPedidoDeCompraDetId() {
        return pedidoDeCompraDetId;
    }

    public void setPedidoDeCompraDetId(PedidoDeCompraDet pedidoDeCompraDetId) {
        this.pedidoDeCompraDetId = pedidoDeCompraDetId;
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

    // The hash depends only on id, so it changes when a new entity gets its generated id. An
    // instance added to a hash-based collection before persisting cannot be found there afterward.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Any two instances whose ids are both null compare equal. A null argument fails the
    // instanceof test and returns false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDeCompraDetPrecio)) {
            return false;
        }
        PedidoDeCompraDetPrecio other = (PedidoDeCompraDetPrecio) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PedidoDeCompraDetPrecio[ id=" + id + " ]";
    }
    
}
