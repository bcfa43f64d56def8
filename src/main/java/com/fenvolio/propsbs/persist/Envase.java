/*
 * Maps the envase table to a JPA entity and bundles the native SQL used to read its movements per
 * branch, client, product and sale. Each static finder binds positional parameters on a named
 * native query inside TransactionRunner's default template and returns the result list or a single
 * sum. The four history queries share the WrappingHistoryRS mapping, which builds StockEntry
 * objects from six named columns, so their select lists must keep those aliases. Sale rows are
 * found by tipo 'sale', with the venta id stored in the plain transaccion_id column.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.inventory.entry.StockEntry;
import com.fenvolio.propsbs.transaction.TransactionRunner;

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
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "envase")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Envase.findAll", query = "SELECT e FROM Envase e")
    , @NamedQuery(name = "Envase.findByCantidad", query = "SELECT e FROM Envase e WHERE e.cantidad = :cantidad")
    , @NamedQuery(name = "Envase.findByObservacion", query = "SELECT e FROM Envase e WHERE e.observacion = :observacion")
    , @NamedQuery(name = "Envase.findById", query = "SELECT e FROM Envase e WHERE e.id = :id")
    , @NamedQuery(name = "Envase.findByFecha", query = "SELECT e FROM Envase e WHERE e.fecha = :fecha")
    , @NamedQuery(name = "Envase.findByModificacion", query = "SELECT e FROM Envase e WHERE e.modificacion = :modificacion")})
@NamedNativeQueries({
    // Entities for one sale: tipo must be the literal 'sale' and the single placeholder binds
    // transaccion_id. In this and the queries below, each ? is bound by position from the static
    // finders, so each finder's setParameter order must follow the order of its placeholders.
    @NamedNativeQuery(name = "Envase.ntByVenta", query = ""
            + " select * "
            + " from envase"
            + " where tipo = 'sale' "
            + "   and transaccion_id = ? ", resultClass=Envase.class),
    
    @NamedNativeQuery(name="Envase.ntHistory", query=   "  select max(A.fecha) fecha, max(D.usuario) usuario, C.clave, C.nombre, sum(A.cantidad) cantidad, '' observacion \n" +
"  from envase A join producto C\n" +
"                  on C.id = A.producto_id\n" +
"                join usuario D\n" +
"                  on D.id = A.crea_uid\n" +
" where A.sucursal_id = ? " +
" group by C.clave, C.nombre, A.producto_id\n" +
" order by 1 desc", resultSetMapping = "WrappingHistoryRS"
            
    ), @NamedNativeQuery(name="Envase.ntHistoryByCliente", query=   "  select max(A.fecha) fecha, max(D.usuario) usuario, C.clave, C.nombre, sum(A.cantidad) cantidad, '' observacion \n" +
"  from envase A join producto C\n" +
"                  on C.id = A.producto_id\n" +
"                join usuario D\n" +
"                  on D.id = A.crea_uid\n" +
" where A.cliente_id = ?\n" +
"   and A.sucursal_id = ? " +
" group by C.clave, C.nombre, A.cliente_id, A.producto_id\n" +
" order by 1 desc", resultSetMapping = "WrappingHistoryRS"
            
    ), @NamedNativeQuery(name="Envase.ntHistoryByProducto", query=  "  select A.fecha, D.usuario, E.id clave, E.nombre, A.cantidad, A.observacion \n" +
"  from envase A join producto C\n" +
"                  on C.id = A.producto_id\n" +
"                join usuario D\n" +
"                  on D.id = A.crea_uid\n" +
"           left join cliente E " +
"                  on E.id = A.cliente_id " +
" where A.producto_id = ?\n" +
"   and A.sucursal_id = ? " +
" order by 1 desc", resultSetMapping = "WrappingHistoryRS"
            
    ), @NamedNativeQuery(name="Envase.ntHistoryByProductoCliente", query= "  select A.fecha, D.usuario, C.clave, C.nombre, A.cantidad, A.observacion \n" +
"  from envase A join producto C\n" +
"\t             on C.id = A.producto_id\n" +
"                join usuario D\n" +
"                  on D.id = A.crea_uid\n" +
" where A.producto_id = ?" +
"    and A.cliente_id = ?" +
"    and A.sucursal_id = ? " +
" order by 1 desc", resultSetMapping = "WrappingHistoryRS"
            
    ), @NamedNativeQuery(name = "Envase.ntTotalByVenta", query = ""
            + "  select sum(cantidad) * - 1 \n"
            + "  from envase \n"
            + " where tipo = 'sale' "
            + "   and cantidad < 0 "
            + "   and transaccion_id = ? "
            + "   and sucursal_id = ? ")
    , @NamedNativeQuery(name = "Envase.trById", query = ""
            + "select * "
            + " from envase"
            + " where id = ? ", resultSetMapping = "EnvaseRS")
} )
@SqlResultSetMappings({
    // Calls a StockEntry constructor with the columns in this order and these Java types: fecha,
    // usuario, clave, nombre, cantidad, observacion; any query using this mapping must return
    // columns with exactly these names.
    @SqlResultSetMapping(name = "WrappingHistoryRS", classes = {
        @ConstructorResult(targetClass = StockEntry.class, 
            columns = {@ColumnResult(name = "fecha", type = Date.class),@ColumnResult(name = "usuario", type = String.class),@ColumnResult(name = "clave", type = String.class),@ColumnResult(name = "nombre", type = String.class),@ColumnResult(name = "cantidad", type = BigDecimal.class),@ColumnResult(name = "observacion", type = String.class)})})
})
    
public class Envase implements Serializable {
    private static final long serialVersionUID = 1L;
    // A tipo value other than the 'sale' literal, so rows carrying it are left out of ntByVenta
    // and ntTotalByVenta.
    public static final String TIPO_MANUAL = "manual";
    
    @Column(name = "tipo")
    private String tipo;
    // Declared non-optional, as are productoId and sucursalId, so the mapping expects these set
    // before the row is persisted.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "observacion")
    private String observacion;
    @SequenceGenerator(name="envase_seq",sequenceName="envase_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="envase_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Plain integer with no association, so loading it never reads another table; for tipo 'sale'
    // rows the queries match it against a venta id.
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // ntHistory gives one row per product for the branch: cantidad is the sum of all movements,
    // fecha the latest date and usuario the greatest user name, each aggregate taken on its own,
    // so usuario need not come from the latest row. For movements of 5 and -2 the row shows 3, and
    // observacion is an empty literal so the row still fits WrappingHistoryRS. A null sucursal
    // throws NullPointerException at getId before any query runs.
    public static List findHistoryBySucursal(final Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Query query = em.createNamedQuery("Envase.ntHistory");
            query.setParameter(1, sucursal.getId());
            return query.getResultList();
        });
    }
    
    // Same per-product totals as ntHistory, limited to one client; parameter 1 binds cliente_id
    // and parameter 2 sucursal_id, so swapping them would filter on the wrong columns.
    public static List findHistoryByCliente(final Cliente cliente, final Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Query query = em.createNamedQuery("Envase.ntHistoryByCliente");
            query.setParameter(1, cliente.getId());
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }
    
    // One row per movement of the product, newest first; here clave holds the client id and nombre
    // the client name, and the left join keeps movements with no client, which come back with null
    // clave and nombre.
    public static List findHistoryByProducto(final Producto producto, final Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Query query = em.createNamedQuery("Envase.ntHistoryByProducto");
            query.setParameter(1, producto.getId());
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }
    
    // Three parameters in the order product, client, branch, matching the placeholders of
    // ntHistoryByProductoCliente; clave and nombre in these rows come from the product.
    public static List findHistoryByProductoCliente(final Producto producto, final Cliente cliente, final Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Query query = em.createNamedQuery("Envase.ntHistoryByProductoCliente");
            query.setParameter(1, producto.getId());
            query.setParameter(2, cliente.getId());
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        });
    }
    
    // Entities whose transaccion_id equals the venta id and whose tipo is 'sale'; the cast to
    // List<Envase> holds because the query maps to resultClass Envase.
    public static List<Envase> findByVenta(final Venta venta) throws DataAccessException {
        return (List<Envase>) TransactionRunner.defaultTemplate.execute((EntityManager em) 
                -> {
                    Query query = em.createNamedQuery("Envase.ntByVenta");
                    query.setParameter(1, venta.getId());
                    return query.getResultList();
                });        
    }
    
    // Returns the units taken out on a sale as a positive number: only negative cantidad rows with
    // tipo 'sale' are summed and the sum is negated, so rows of -2 and -3 give 5 while a row of +4
    // is ignored.
    public static BigDecimal totalByVenta(final Integer transaccionId, final Integer sucursalId) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager em) 
                -> {
                    Query query = em.createNamedQuery("Envase.ntTotalByVenta");
                    query.setParameter(1, transaccionId);
                    query.setParameter(2, sucursalId);
                    // A bare aggregate returns exactly one row, so getSingleResult is safe to call
                    // here; the NULL sum of an empty set becomes BigDecimal.ZERO so callers never
                    // see null.
                    BigDecimal value = (BigDecimal) query.getSingleResult();
                    if(value == null)
                        value = BigDecimal.ZERO;
                    return value;
                });        
    }

    public Envase() {
    }

    public Envase(Integer id) {
        this.id = id;
    }

    public Envase(Integer id, BigDecimal cantidad) {
        this.id = id;
        this.cantidad = cantidad;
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

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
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
        // Hash is just the id value, so id 10 hashes to 10 and an unsaved Envase to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Envase)) {
            return false;
        }
        Envase other = (Envase) object;
        // Equality follows id alone: matching ids or two null ids count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Envase[ id=" + id + " ]";
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Integer getTransaccionId() {
        return transaccionId;
    }

    public void setTransaccionId(Integer transaccionId) {
        this.transaccionId = transaccionId;
    }
    
}
