package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.restaurant.domain.RestaurantTable;
import com.fenvolio.propsbs.restaurant.domain.RestaurantWaiter;
import com.fenvolio.propsbs.restaurant.domain.RestaurantOrderType;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

/**
 * Un Pedido es una orden al almacen para despachar una cierta cantidad de bebida para un cierto cliente.
 * Algunos de los estados de un pedido:
  * <ul>
 *   <li> assortment: la bebida ya fue recoleccionada (empacada) y lista para su envio al cliente
 *   <li> on check
 *   <li> on sale: la bebida fue recibida en el lugar de destino y la bebida esta lista para ser vendida al publico 
 *   <li> on view: the launch was completed and we are waiting for the client to confirm sale(s)
 *   <li> active: La cantidad de bebida de una cuota ha sido despachada al Lugar Aut. de Venta.
 * </ul>
 */
@Entity
@Cache(
    isolation=CacheIsolationType.ISOLATED)
@Table(name = "pedido")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Pedido.findAll", query = "SELECT p FROM Pedido p"),
    @NamedQuery(name = "Pedido.findByEstatus", query = "SELECT p FROM Pedido p WHERE p.estatus = :estatus"),
    @NamedQuery(name = "Pedido.findByOrden", query = "SELECT p FROM Pedido p WHERE p.orden = :orden"),
    @NamedQuery(name = "Pedido.findByObservacion", query = "SELECT p FROM Pedido p WHERE p.observacion = :observacion"),
    @NamedQuery(name = "Pedido.findByFechaSurtido", query = "SELECT p FROM Pedido p WHERE p.fechaSurtido = :fechaSurtido"),
    @NamedQuery(name = "Pedido.findById", query = "SELECT p FROM Pedido p WHERE p.id = :id"),
    @NamedQuery(name = "Pedido.findByFecha", query = "SELECT p FROM Pedido p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "Pedido.findByModificacion", query = "SELECT p FROM Pedido p WHERE p.modificacion = :modificacion") })
@NamedNativeQueries({ 
  @NamedNativeQuery(
     name="Pedido.ntOrderByClienteSucursal",   
     query =
         "select A.* \n" +
         "  from pedido A join (select pedido_id\n" +
         "                        from pedido_det\n" +
         "                       where (cantidad_venta is null \n" +
         "                              or cantidad_venta < cantidad)\n" +
         "                       group by 1) B\n" +
         "                  on B.pedido_id = A.id\n" +
         " where A.estatus     = 'assortment'\n" +
         "   and A.cliente_id  = ?\n" +
         "   and A.sucursal_id = ?\n" +
         " order by A.fecha",     
     resultClass=Pedido.class),
  @NamedNativeQuery(
      name  = "Pedido.ntAssortmentNotFinishBySucursal",   
      query = 
          "select A.* \n" +
          "  from pedido A join (select pedido_id\n" +
          "                        from pedido_det\n" +
          "                       where (cantidad_venta is null \n" +
          "                              or cantidad_venta < cantidad)\n" +
          "                       group by 1) B\n" +
          "                  on B.pedido_id = A.id\n" +
          " where A.estatus     = 'assortment'\n" +
          "   and A.sucursal_id = ?\n" +
          " order by A.fecha",
  resultClass=Pedido.class),
   @NamedNativeQuery(
      name  = "Pedido.ntActiveBySucursal",   
      query = "" + 
         "  select * " +
         "  from pedido" + 
         "  where estatus in ('active')"+ 
         "    and sucursal_id = ?" + 
         "  order by id",
  resultClass=Pedido.class),
   @NamedNativeQuery(
      name  = "Pedido.ntAssortmentBySucursal",   
      query = "  select * \n" +
              "  from pedido \n" +
              " where estatus = 'assortment' \n" +
              "   and sucursal_id = ? \n" +
              " order by cliente_id, fecha ",
  resultClass=Pedido.class),    
    /**
     * Calcula el siguiente orden del pedido para una determinada sucursal
     */
   @NamedNativeQuery(
           name = "Pedido.nextIdBySucursal",   
           query = " select max(orden) + 1 " + 
                   " from pedido" +
                   " where fecha > current_date" +   
                   "   and estatus not in ('operation', 'removed')"+
                   "   and sucursal_id = ?"), 
    /**
     * Parametro: ID del pedido
     */
   @NamedNativeQuery(
        name  = "Pedido.trById",
        query = "select * " + 
        " from pedido" +
        " where id = ? " ,
     resultSetMapping = "PedidoRS")
        
})
public class Pedido implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * STATUS the restaurant order is open and is waiting for more orders
     * 
     * @see #STATUS_ACTIVE
     */
    public static final String STATUS_RESTAURANT_OPEN="restaurant open";
    
    /**
     * The restaurant order is waiting for payment
     * 
     * @see #STATUS_ACTIVE
     */
    public static final String STATUS_RESTAURANT_BILL="restaurant bill";
    /**
     * STATUS token para el estado <b>operation</b>. La orden ha sido surtida al cliente y la cantidad deseada ha sido recibida completamente y todas las entradas han sido
     * registradas
     */
    public static final String STATUS_OPERATION = "operation";

    /**
     * STATUS token para el estado <b>active</b>. La orden ha sido surtida al cliente (pero posiblemente no completamente o con el total deseado).
     *
     * @see #STATUS_ON_SALE
     * @see #STATUS_CANCELED
     */
    public static final String STATUS_ACTIVE = "active";

    /**
     * STATUS token para el estado <b>On View</b>. El launch has being made and it is waiting for the sale to complete
     *
     * @see #STATUS_ACTIVE
     */
    public static final String STATUS_ON_VIEW = "on view";

    /**
     * STATUS CON CORTE DE CHECADOR
     */
    public static final String STATUS_ON_CHECK = "on check";

    /**
     * STATUS token para el estado <b>assortment</b>.
     *
     * @see #STATUS_ON_SALE
     * @see #STATUS_CANCELED
     */
    public static final String STATUS_ASSORTMENT = "assortment";

    /**
     * STATUS token para el estado <b>on sale</b>. The order has arrived at the client location and we are waiting for the receive proccess.
     *
     * @see #STATUS_REMOVED
     * @see #STATUS_OPERATION
     */
    public static final String STATUS_ON_SALE = "on sale";

    /**
     * STATUS token para el estado de <b>cancelado</b>.
     *
     * @see #STATUS_REQUEST
     */
    public static final String STATUS_CANCELED = "canceled";

    /**
     * STATUS token para el estado de <b> removed</b>. It is used when the order is removed.
     *
     * @see #STATUS_REQUEST
     * @see #STATUS_ACTIVE
     */
    public static final String STATUS_REMOVED = "removed";

    /**
     * Usado cuando una solicitud de bebida es enviada
     */
    public static final String STATUS_REQUEST = "request";

    /**
     * Order was already answered.
     */
    public static final String STATUS_REQUEST_ANSWERED = "request answered";

    @JoinColumn(name = "mesa_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private RestaurantTable mesaId;

    @Enumerated(EnumType.STRING)
    @Column(name = "restaurant_order_type", length = 20)
    private RestaurantOrderType restaurantOrderType;

    @JoinColumn(name = "mesero_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private RestaurantWaiter meseroId;

    @Column(name = "fecha_entrega")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaEntrega;

    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Basic(optional = false)
    @Column(name = "orden")
    private int orden;

    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha_surtido")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaSurtido;

    @Version
    @Column(name = "version")
    private long version;
    @SequenceGenerator(name = "pedido_seq", sequenceName = "pedido_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pedido_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;

    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @OneToMany(mappedBy = "pedidoId", fetch = FetchType.LAZY)
    private List<TomaPedidoDet> tomaPedidoDetList;
    
    @OneToMany(mappedBy = "pedidoId", fetch = FetchType.LAZY)
    private List<Bebida> bebidaList;
    
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pedidoId", fetch = FetchType.LAZY)
    private List<PedidoDet> pedidoDetList;

    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;

    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;

    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;

    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    @JoinColumn(name = "toma_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario tomaUid;

    public Pedido() {

    }

    public Pedido(Integer id) {
        this.id = id;
    }

    public Pedido(Integer id, String estatus, int orden) {
        this.id = id;
        this.estatus = estatus;
        this.orden = orden;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public Date getFechaSurtido() {
        return fechaSurtido;
    }

    public void setFechaSurtido(Date fechaSurtido) {
        this.fechaSurtido = fechaSurtido;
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
    public List<TomaPedidoDet> getTomaPedidoDetList() {
        return tomaPedidoDetList;
    }

    public void setTomaPedidoDetList(List<TomaPedidoDet> tomaPedidoDetList) {
        this.tomaPedidoDetList = tomaPedidoDetList;
    }

    @XmlTransient
    public List<Bebida> getBebidaList() {
        return bebidaList;
    }

    public void setBebidaList(List<Bebida> bebidaList) {
        this.bebidaList = bebidaList;
    }
    
    @XmlTransient
    public List<PedidoDet> getPedidoDetList() {
        return pedidoDetList;
    }

    public void setPedidoDetList(List<PedidoDet> pedidoDetList) {
        this.pedidoDetList = pedidoDetList;
    }

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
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

    public Usuario getTomaUid() {
        return tomaUid;
    }

    public void setTomaUid(Usuario tomaUid) {
        this.tomaUid = tomaUid;
    }
    
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Pedido)) return false;

        Pedido other = (Pedido) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Busca la lista de pedido de un cliente para una sucursal dada
     *
     * @param cliente = Cliente que queremos buscar
     * @param sucursal = Sucursal que queremos buscar
     * @return Una lista de pedidos
     * @throws com.fenvolio.core.data.DataAccessException
     */
    public static List<Pedido> findOrderByClienteSucursal(final Cliente cliente, final Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            Query q = manager.createNamedQuery("Pedido.ntOrderByClienteSucursal", Pedido.class);
            q.setParameter(1, cliente.getId());
            q.setParameter(2, sucursal.getId());
            return q.getResultList();
        });
    }

    /**
     * Busca los pedidos en estado assortment con detalles aun no vendidos completamente para una sucursal.
     *
     * @param sucursal = Sucursal que queremos buscar
     * @return Una lista de pedidos
     * @throws com.fenvolio.core.data.DataAccessException
     */
    public static List<Pedido> findAssortmentNotFinishBySucursal(final Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            Query q = manager.createNamedQuery("Pedido.ntAssortmentNotFinishBySucursal", Pedido.class);
            q.setParameter(1, sucursal.getId());
            return q.getResultList();
        });
    }

    /**
     * Calcula el siguiente orden del pedido para una determinada sucursal
     *
     * @param sucursal = Sucursal a calcular.
     * @param manager = EntityManager a utilizar
     * @return El siguiente Pedido::orden para la sucursal dada
     */
    public static Integer findNextOrden(final Sucursal sucursal, EntityManager manager) {
        Query q = manager.createNamedQuery("Pedido.nextIdBySucursal");
        q.setParameter(1, sucursal.getId());
        if (q.getSingleResult() == null) {
            return 1;
        } else {
            return ((Integer) q.getSingleResult()).intValue();
        }
    }

    /**
     * Find all active orders for a given sucursal
     *
     * @param sucursal = Sucursal que queremos buscar
     * @return Una lista de Pedido
     * @throws com.fenvolio.core.data.DataAccessException
     */
    public static List<Pedido> findActiveBySucursal(final Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            Query q = manager.createNamedQuery("Pedido.ntActiveBySucursal");
            q.setParameter(1, sucursal.getId());
            return q.getResultList();
        });
    }

    /**
     * Find all assortments orders for one sucursal
     *
     * @param sucursal = Sucursal que queremos buscar
     * @return Una lista de Pedido
     * @throws com.fenvolio.core.data.DataAccessException
     */
    public static List<Pedido> findAssortmentBySucursal(final Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            Query q = manager.createNamedQuery("Pedido.ntAssortmentBySucursal", Pedido.class);
            q.setParameter(1, sucursal.getId());
            return q.getResultList();
        });
    }

    /**
     * Buscar un pedido por su ID
     *
     * @param id = El ID del pedido que queremos buscar
     * @return Un pedido
     * @throws com.fenvolio.core.data.DataAccessException
     */
    public static Pedido findById(final Integer id) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            return manager.find(Pedido.class, id);
        });
    }
    
    /**
     * Obtiene una lista de Pedidos filtrados por una condicion dada
     *
     * @param condition = Condicion (WHERE ...); se le agrega "and estatus not in ('operation')"
     * @return Una lista de pedidos
     * @throws com.fenvolio.core.data.DataAccessException
     */
    public static List findByCondition(final String condition) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {            
            String queryString
                    = "  select * "
                    + "  from pedido " + condition
                    + "  and estatus not in ('operation') order by fecha";
            return manager.createNativeQuery(queryString, Pedido.class).getResultList();
        });
    }
    
    @Override
    public String toString() {        
        return "id=" + id +
               ", Fecha:" + (fecha == null ? "null" : new SimpleDateFormat("dd/MM/yyyy HH:mm").format(fecha)) +
               ", Entrega:" + (fechaEntrega == null ? "null" : new SimpleDateFormat("dd/MM/yyyy").format(fechaEntrega));
    }

    public Date getFechaEntrega() {
        return fechaEntrega;
    }

    public void setFechaEntrega(Date fechaEntrega) {
        this.fechaEntrega = fechaEntrega;
    }

    public RestaurantTable getMesaId() {
        return mesaId;
    }

    public void setMesaId(RestaurantTable mesaId) {
        this.mesaId = mesaId;
    }

    public RestaurantOrderType getRestaurantOrderType() {
        return restaurantOrderType;
    }

    public void setRestaurantOrderType(RestaurantOrderType restaurantOrderType) {
        this.restaurantOrderType = restaurantOrderType;
    }

    public RestaurantWaiter getMeseroId() {
        return meseroId;
    }

    public void setMeseroId(RestaurantWaiter meseroId) {
        this.meseroId = meseroId;
    }
}
