/*
 * Maps the pedido_de_compra table to a JPA entity and bundles static lookups over it. Every static
 * finder except findPrevious hands a callback to TransactionRunner.defaultTemplate, which supplies
 * the EntityManager and runs the callback. The callback builds a named or ad-hoc native query,
 * binds positional parameters, and returns rows, a single entity, or a sum. findPrevious instead
 * uses the EntityManager its caller passes in, so it runs inside whatever context the caller
 * already holds. Status and type values are kept as string constants that also appear literally in
 * the native SQL. PedidoDeCompraDet, PedidoDeCompraPresupuesto and Produccion rows link back to an
 * order through their pedidoDeCompraId field.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsand.persist.PedidoDeCompraT;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderBy;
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
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "pedido_de_compra")
@XmlRootElement
@NamedQueries({
    // These JPQL lookups each filter on a single attribute and bind a named parameter such as
    // :estatus; findById below binds "id" by name, whereas every native query binds by position.
    @NamedQuery(name = "PedidoDeCompra.findAll", query = "SELECT p FROM PedidoDeCompra p"),
    @NamedQuery(name = "PedidoDeCompra.findByEstatus", query = "SELECT p FROM PedidoDeCompra p WHERE p.estatus = :estatus"),
    @NamedQuery(name = "PedidoDeCompra.findByTipo", query = "SELECT p FROM PedidoDeCompra p WHERE p.tipo = :tipo"),
    @NamedQuery(name = "PedidoDeCompra.findByAplicaIva", query = "SELECT p FROM PedidoDeCompra p WHERE p.aplicaIva = :aplicaIva"),
    @NamedQuery(name = "PedidoDeCompra.findByAplicaIeps", query = "SELECT p FROM PedidoDeCompra p WHERE p.aplicaIeps = :aplicaIeps"),
    @NamedQuery(name = "PedidoDeCompra.findByPedido", query = "SELECT p FROM PedidoDeCompra p WHERE p.pedido = :pedido"),
    @NamedQuery(name = "PedidoDeCompra.findById", query = "SELECT p FROM PedidoDeCompra p WHERE p.id = :id"),
    @NamedQuery(name = "PedidoDeCompra.findByFecha", query = "SELECT p FROM PedidoDeCompra p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PedidoDeCompra.findByModificacion", query = "SELECT p FROM PedidoDeCompra p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // The native queries filter on the literal strings 'order', 'active', 'supply' and 'justify',
    // which equal STATUS_ORDER, STATUS_ACTIVE, STATUS_SUPPLY and STATUS_JUSTIFY; changing only a
    // constant's value would leave the Java side and this SQL disagreeing. ntActiveBySucursal
    // takes its row limit as the second parameter, and trById maps through the PedidoDeCompraRS
    // result set mapping rather than the entity class.
    @NamedNativeQuery(name = "PedidoDeCompra.ntOrderByTipoSucursal"
                    , query = "select *" +
                              "   from pedido_de_compra " +
                              " where estatus = 'order' " +
                              "   and tipo = ? " +
                              "   and sucursal_id = ? "
                    , resultClass = PedidoDeCompra.class)
    ,@NamedNativeQuery(name = "PedidoDeCompra.ntActiveBySucursal"
                      ,query = "  select * " +
                               "  from pedido_de_compra " +
                               " where estatus in ('active', 'supply', 'justify') " +
                               "   and sucursal_id = ? " +
                               " order by id desc " +
                               " limit ? "
                      ,resultClass= PedidoDeCompra.class)
    ,@NamedNativeQuery(name = "PedidoDeCompra.ntByEstatusSucursal"
                      ,query = "  select * " +
                               "  from pedido_de_compra " +
                               " where estatus = ? " +
                               "   and sucursal_id = ? " +
                               " order by fecha "
                      ,resultClass= PedidoDeCompra.class)
    ,@NamedNativeQuery(name = "PedidoDeCompra.trById"
                        ,query = "select * " +
                                 " from pedido_de_compra" +
                                 " where id = ? "
                        ,resultSetMapping = "PedidoDeCompraRS")
})
public class PedidoDeCompra implements Serializable {

    /*
        eliminado de manera logica
    */
    public static final String STATUS_REMOVED = "removed",
            
    /**
     * solo puede modificar el pedido de compra
     */
    STATUS_ORDER = "order",

              STATUS_ORDERED ="ordered",

              STATUS_ACTIVE = "active",

              STATUS_SUPPLY = "supply",

              STATUS_JUSTIFY = "justify",
            
              TYPE_REFILL_POIN = "refill point",
              TYPE_MAXIMUM = "maximum",
              TYPE_MINIMUM = "minimum",
              TYPE_MANUAL = "manual",
              /**
               Dejo en blanco este campo
              */
              TYPE_BLANK = "blank",
              TYPE_BY_PROJECTION = "by projection",
              TYPE_PURCHASE = "purchase";
    
    

    private static final long serialVersionUID = 1L;

    /**
     *
     * @param tipo tipo del pedido
     * @param sucursalId id de la sucursal
     * @return un pedido de compra con estatus ('order'), null si no existe
     * @throws DataAccessException
     */
    public static PedidoDeCompra findOrderByTipoAndSucursalId(final String tipo, final Integer sucursalId) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<PedidoDeCompra>() {
            @Override
            public PedidoDeCompra doInEntityManager(EntityManager manager) {
                Query q = manager.createNamedQuery("PedidoDeCompra.ntOrderByTipoSucursal");
                // Positions follow the order of the ? marks in ntOrderByTipoSucursal: 1 is tipo, 2
                // is sucursal_id.
                q.setParameter(1, tipo);
                q.setParameter(2, sucursalId);
                // The query runs twice: getResultList detects no match so null can be returned,
                // then getSingleResult fetches the row. getSingleResult throws
                // NonUniqueResultException when more than one row matches, so this relies on at
                // most one 'order' row per tipo and branch.
                if (q.getResultList().isEmpty()) {
                    return null;
                }
                return (PedidoDeCompra) q.getSingleResult();
            }
        });
    }

    /**
     *
     * @param sucursal sucursal de los pedidos
     * @return la lista de pedidos de compra activos de la sucursal, limitada por la sucursal
     * @throws DataAccessException
     */
    public static List<PedidoDeCompra> listActiveBySucursal(final Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List<PedidoDeCompra>>() {
            @Override
            public List<PedidoDeCompra> doInEntityManager(EntityManager manager) throws DataAccessException {
                Query q = manager.createNamedQuery("PedidoDeCompra.ntActiveBySucursal");
                q.setParameter(1, sucursal.getId());
                // Rows come back highest id first and are capped by the branch's
                // getEntradasEnSeleccionDePedido value. For example, with that value at 5 and
                // eight orders in active, supply or justify, only the five highest ids are
                // returned. A null sucursal fails at getId before any query runs.
                q.setParameter(2, sucursal.getEntradasEnSeleccionDePedido());
                return q.getResultList();
            }
        });
    }

    /**
     *
     * @param estatus estatus de los pedidos
     * @param sucursal sucursal de los pedidos
     * @return la lista de pedidos de compra con el estatus dado, ordenada por fecha
     * @throws DataAccessException
     */
    public static List listByEstatusAndSucursal(final String estatus, final Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List>() {
            @Override
            public List doInEntityManager(EntityManager manager) throws DataAccessException {
                // The raw List holds PedidoDeCompra instances because the named query declares
                // resultClass, sorted by fecha ascending; estatus is compared exactly, so it
                // should be one of the STATUS_ constants.
                Query q = manager.createNamedQuery("PedidoDeCompra.ntByEstatusSucursal");
                q.setParameter(1, estatus);
                q.setParameter(2, sucursal.getId());
                return q.getResultList();
            }
        });
    }

    /**
     *
     * @param fechaInicio inicio del rango
     * @param fechaFin fin del rango
     * @param sucursal sucursal de los pedidos
     * @return la suma del total surtido de las compras en el rango de fechas, cero si no hay compras.
     * @throws DataAccessException
     */
    public static BigDecimal sumTotalBetween(final Date fechaInicio, final Date fechaFin, final Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<BigDecimal>() {
            @Override
            public BigDecimal doInEntityManager(EntityManager manager) throws DataAccessException {
                // Adds cantidad_surtida times precio_base over detail rows whose order is active,
                // supply or justify, belongs to the branch, and has a fecha within the inclusive
                // BETWEEN bounds. Detail rows with null cantidad_surtida are left out. The branch
                // id is joined into the SQL text, while the two dates bind as parameters 1 and 2.
                // Example: detail rows of 3 × 10.00 and 2 × 5.50 give 41.00.
                Query q = manager.createNativeQuery("select sum(A.cantidad_surtida * A.precio_base) total\n"
                        + "  from pedido_de_compra_det A join pedido_de_compra B \n"
                        + "                                on B.id = A.pedido_de_compra_id\n"
                        + " where A.cantidad_surtida is not null"
                        + "   and B.estatus in ('active', 'supply', 'justify')\n"
                        + "   and B.fecha between ? and ? "
                        + "   and B.sucursal_id = " + sucursal.getId());
                q.setParameter(1, fechaInicio);
                q.setParameter(2, fechaFin);
                BigDecimal total = null;
                // SUM yields one row even when nothing matches, holding null, so the null check
                // below turns that case into BigDecimal.ZERO; the isEmpty guard only matters if no
                // row comes back at all.
                if (!q.getResultList().isEmpty()) {
                    total = (BigDecimal) q.getSingleResult();
                }
                if (total == null) {
                    total = BigDecimal.ZERO;
                }
                return total;
            }
        });
    }

    public static PedidoDeCompraT findTrById(final Integer id) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<PedidoDeCompraT>() {
            @Override
            public PedidoDeCompraT doInEntityManager(EntityManager manager) throws DataAccessException {
                // Yields a PedidoDeCompraT built by the PedidoDeCompraRS mapping instead of a
                // managed PedidoDeCompra, or null when no row has the id; as in the other finders,
                // the query executes once for the emptiness check and again for the row.
                Query q = manager.createNamedQuery("PedidoDeCompra.trById");
                q.setParameter(1, id);
                if (!q.getResultList().isEmpty()) {
                    return (PedidoDeCompraT)q.getSingleResult();
                }
                return null;
            }
        });
    }

    public static PedidoDeCompra findById(final Integer id) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<PedidoDeCompra>() {
            @Override
            public PedidoDeCompra doInEntityManager(EntityManager manager) throws DataAccessException {
                Query q = manager.createNamedQuery("PedidoDeCompra.findById");
                q.setParameter("id", id);
                // An absent id gives null here rather than the NoResultException that
                // getSingleResult alone would throw.
                if (!q.getResultList().isEmpty()) {
                    return (PedidoDeCompra)q.getSingleResult();
                }
                return null;
            }
        });
    }

    // el pedido con id menor al dado, el mas reciente por fecha
    public static PedidoDeCompra findPrevious(PedidoDeCompra e, EntityManager manager) {
        // The row chosen is the one with the latest fecha among all lower ids, not necessarily the
        // next lower id, and no branch filter applies. With id 7 dated March and id 8 dated
        // January, a call for id 9 returns 7. e must already carry an id.
        Query q = manager.createNativeQuery("  select * " +
                                            "  from pedido_de_compra " +
                                            " where id < ? " +
                                            " order by fecha desc " +
                                            " limit 1", PedidoDeCompra.class);
        q.setParameter(1, e.getId());
        if (!q.getResultList().isEmpty()) {
            return (PedidoDeCompra) q.getSingleResult();
        }
        return null;
    }

    // condicion se agrega tal cual a la consulta, despues del from
    public static List findWhere(final String condicion) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List>() {
            @Override
            public List doInEntityManager(EntityManager manager) {
                // condicion must bring its own leading where clause; an empty string returns every
                // row. The spaces around it keep it apart from the table name and the order by,
                // and rows come back sorted by fecha ascending.
                return manager.createNativeQuery("  select * " +
                                                 "  from pedido_de_compra " +
                                                 condicion +
                                                 "  order by fecha" ,PedidoDeCompra.class).getResultList();
            }
        });
    }

    // Inverse side owned by the pedidoDeCompraId field of PedidoDeCompraPresupuesto; it is read
    // lazily on first access, and no operation cascades to it.
    @OneToMany(mappedBy = "pedidoDeCompraId", fetch = FetchType.LAZY)
    private List<PedidoDeCompraPresupuesto> pedidoDeCompraPresupuestoList;
    // Declared non-optional, so it must be set before persisting even though the boxed type admits
    // null.
    @Basic(optional = false)
    @Column(name = "bloquear")
    private Boolean bloquear;
    // Holds one of the STATUS_ constants; the native finders and sumTotalBetween compare it
    // against literal text.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // Holds one of the TYPE_ constants; findOrderByTipoAndSucursalId matches it exactly.
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Basic(optional = false)
    @Column(name = "aplica_iva")
    private boolean aplicaIva;
    @Basic(optional = false)
    @Column(name = "aplica_ieps")
    private boolean aplicaIeps;
    @Basic(optional = false)
    @Column(name = "pedido")
    private boolean pedido;
    @Column(name = "descripcion")
    private String descripcion;
    // With allocationSize 1, each insert draws exactly one value from pedido_de_compra_seq. The id
    // stays null until the entity is persisted.
    @SequenceGenerator(name = "pedido_de_compra_seq", sequenceName = "pedido_de_compra_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pedido_de_compra_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fecha drives the sorting in ntByEstatusSucursal, findWhere and findPrevious, and the date
    // range in sumTotalBetween.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side owned by Produccion.pedidoDeCompraId, loaded lazily and without cascade.
    @OneToMany(mappedBy = "pedidoDeCompraId", fetch = FetchType.LAZY)
    private List<Produccion> produccionList;
    // Details load sorted by productoId. Only REFRESH cascades, so persisting or removing an order
    // leaves its detail rows to be handled separately.
    @OrderBy("productoId")
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pedidoDeCompraId", fetch = FetchType.LAZY)
    private List<PedidoDeCompraDet> pedidoDeCompraDetList;
    // Required branch (optional=false); its id is the sucursal_id that the native finders filter
    // on.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @Column(name = "descuento")
    private BigDecimal descuento;
    @Column(name = "serie")
    private String serie;
    @JoinColumn(name = "proveedor_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Proveedor proveedorId;
    // Whether the order may be received in part (PurchaseOrderHandler.setPartialAllowed).
    @Column(name = "parcial")
    private Boolean parcial;
    // Balance set on the order by PurchaseOrderHandler.setBalance.
    @Column(name = "saldo")
    private BigDecimal saldo;

    // JPA needs this no-argument constructor to instantiate rows it loads.
    public PedidoDeCompra() {
    }

    public PedidoDeCompra(Integer id) {
        this.id = id;
    }

    // Fills the non-optional columns except bloquear and the required branch, which must still be
    // set before persisting.
    public PedidoDeCompra(Integer id, String estatus, String tipo, boolean aplicaIva, boolean aplicaIeps, boolean pedido) {
        this.id = id;
        this.estatus = estatus;
        this.tipo = tipo;
        this.aplicaIva = aplicaIva;
        this.aplicaIeps = aplicaIeps;
        this.pedido = pedido;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public boolean isAplicaIva() {
        return aplicaIva;
    }

    public void setAplicaIva(boolean aplicaIva) {
        this.aplicaIva = aplicaIva;
    }

    public boolean isAplicaIeps() {
        return aplicaIeps;
    }

    public void setAplicaIeps(boolean aplicaIeps) {
        this.aplicaIeps = aplicaIeps;
    }

    public boolean isPedido() {
        return pedido;
    }

    public void setPedido(boolean pedido) {
        this.pedido = pedido;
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

    @XmlTransient
    public List<Produccion> getProduccionList() {
        return produccionList;
    }

    public void setProduccionList(List<Produccion> produccionList) {
        this.produccionList = produccionList;
    }

    @XmlTransient
    public List<PedidoDeCompraDet> getPedidoDeCompraDetList() {
        return pedidoDeCompraDetList;
    }

    public void setPedidoDeCompraDetList(List<PedidoDeCompraDet> pedidoDeCompraDetList) {
        this.pedidoDeCompraDetList = pedidoDeCompraDetList;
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

    @Override
    public int hashCode() {
        // The hash depends on id alone: 0 while id is null, then the id's hash once the sequence
        // assigns one. An instance put in a hash-based collection before persisting is therefore
        // filed under 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDeCompra)) {
            return false;
        }
        PedidoDeCompra other = (PedidoDeCompra) object;
        // Ids decide equality, and two null ids also count as equal, so any two unsaved orders
        // compare equal; null or other types fail the instanceof check above.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // An order with id 12 and no descripcion prints as "id:12 null".
        return "id:"+id+" "+descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getDescuento() {
        return descuento;
    }

    public void setDescuento(BigDecimal descuento) {
        this.descuento = descuento;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Proveedor getProveedorId() {
        return proveedorId;
    }

    public void setProveedorId(Proveedor proveedorId) {
        this.proveedorId = proveedorId;
    }

    public Boolean getBloquear() {
        return bloquear;
    }

    public void setBloquear(Boolean bloquear) {
        this.bloquear = bloquear;
    }

    @XmlTransient
    public List<PedidoDeCompraPresupuesto> getPedidoDeCompraPresupuestoList() {
        return pedidoDeCompraPresupuestoList;
    }

    public void setPedidoDeCompraPresupuestoList(List<PedidoDeCompraPresupuesto> pedidoDeCompraPresupuestoList) {
        this.pedidoDeCompraPresupuestoList = pedidoDeCompraPresupuestoList;
    }

    public Boolean getParcial() {
        return parcial;
    }

    public void setParcial(Boolean parcial) {
        this.parcial = parcial;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }
    
}
