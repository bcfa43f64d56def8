/*
 * Maps the envase table, whose rows carry a signed required cantidad for one Producto at one
 * Sucursal, optionally for a Cliente, tagged with a tipo string and a transaccion_id. Static
 * helpers run named native queries through AppConfig.transactionRunner.execute and bind positional
 * parameters from the getId of the entities passed in, so none of those arguments may be null.
 * Four history helpers share the WrappingHistoryRS mapping, which builds HistoryRow objects. Two
 * of these aggregate quantities per product; the other two list single rows. getTotalByVenta sums
 * the negated outflows of a sale and turns an empty result into zero.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.catalog.model.HistoryRow;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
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
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "envase")
@XmlRootElement

@NamedQueries({
    // JPQL queries that each bind one named parameter to the field of the same name. findByFecha
    // and findByModificacion match the exact timestamp.
    @NamedQuery(name = "Envase.findAll", query = "SELECT e FROM Envase e"),
    @NamedQuery(name = "Envase.findByCantidad", query = "SELECT e FROM Envase e WHERE e.cantidad = :cantidad"),
    @NamedQuery(name = "Envase.findByObservacion", query = "SELECT e FROM Envase e WHERE e.observacion = :observacion"),
    @NamedQuery(name = "Envase.findById", query = "SELECT e FROM Envase e WHERE e.id = :id"),
    @NamedQuery(name = "Envase.findByFecha", query = "SELECT e FROM Envase e WHERE e.fecha = :fecha"),
    @NamedQuery(name = "Envase.findByModificacion", query = "SELECT e FROM Envase e WHERE e.modificacion = :modificacion")})

@NamedNativeQueries({
    // ntByVenta returns Envase entities for the venta_id bound to its single parameter. ntHistory
    // groups one branch's rows per product: fecha is the latest date, usuario is the greatest user
    // name, taken independently, so it need not come from the latest row, cantidad is the sum, and
    // observacion is an empty literal so the shape fits WrappingHistoryRS. order by 1 sorts by
    // fecha ascending.
    @NamedNativeQuery(
            name = "Envase.ntByVenta",
            query = ""
                    + " select "
                    + "*  "
                    + "from envase"
                    + " where venta_id = ? ",
            resultClass = Envase.class
    ),
    @NamedNativeQuery(
            name = "Envase.ntHistory",
            query = ""
            + "  select "
            + "max(A.fecha) fecha, "
            + "max(D.usuario) usuario, "
            + "C.clave, "
            + "C.nombre, "
            + "sum(A.cantidad) cantidad, "
            + "'' observacion \n"
            + "  from envase A join producto C\n"
            + "                  on C.id = A.producto_id\n"
            + "                join usuario D\n"
            + "                  on D.id = A.crea_uid"
            + "\n"
            + " where A.sucursal_id = ? "
            + " group by C.clave, C.nombre, A.producto_id"
            + "\n"
            + " order by 1",
            resultSetMapping = "WrappingHistoryRS"
    ),
    @NamedNativeQuery(
            name = "Envase.ntHistoryByCliente",
            query = ""
            + "  select "
            + "max(A.fecha) fecha, "
            + "max(D.usuario) usuario, "
            + "C.clave, "
            + "C.nombre, "
            + "sum(A.cantidad) cantidad, "
            + "'' observacion \n"
            + "  from envase A join producto C\n"
            + "                  on C.id = A.producto_id\n"
            + "                join usuario D\n"
            + "                  on D.id = A.crea_uid"
            + "\n"
            + " where A.cliente_id = ?\n"
            + "   and A.sucursal_id = ? "
            + " group by C.clave, C.nombre, A.cliente_id, A.producto_id"
            + "\n"
            + " order by 1",
            resultSetMapping = "WrappingHistoryRS"
    ),
    @NamedNativeQuery(
            name = "Envase.ntHistoryByProducto",
            query = ""
            + "  select "
            + "A.fecha, "
            + "D.usuario, "
            + "E.id clave, "
            + "E.nombre, "
            + "A.cantidad, "
            + "A.observacion \n"
            + "  from envase A join producto C\n"
            + "                  on C.id = A.producto_id\n"
            + "                join usuario D\n"
            + "                  on D.id = A.crea_uid"
            + "\n"
            + "           left join cliente E"
            + "                   on E.id = A.cliente_id "
            + " where A.producto_id = ?\n"
            + "   and A.sucursal_id = ? "
            + " order by 1",
            resultSetMapping = "WrappingHistoryRS"
    ),
    @NamedNativeQuery(
            name = "Envase.ntHistoryByProductoCliente",
            query = ""
            + "  select "
            + "A.fecha, "
            + "D.usuario, "
            + "C.clave, "
            + "C.nombre, "
            + "A.cantidad, "
            + "A.observacion \n"
            + "  from envase A join producto C\n"
            + "\t             on C.id = A.producto_id\n"
            + "                join usuario D\n"
            + "                  on D.id = A.crea_uid\n"
            + " where A.producto_id = ?   "
            + " and A.cliente_id = ?   "
            + " and A.sucursal_id = ? "
            + " order by 1",
            resultSetMapping = "WrappingHistoryRS"
    ),
    @NamedNativeQuery(
            name = "Envase.ntTotalByVenta",
            query = ""
            + "  select "
            + "sum(cantidad) * - 1 \n"
            + "  from envase \n"
            + " where tipo = 'sale' "
            + "   and cantidad < 0 "
            + "   and transaccion_id = ? "
            + "   and sucursal_id = ? "
    ),
    @NamedNativeQuery(
            name = "Envase.trById",
            query = ""
            + "select "
            + "*  "
            + "from envase"
            + " where id = ? ",
            resultSetMapping = "EnvaseRS"
    )
})
@SqlResultSetMappings(
        {
            // Matches each column by its alias and passes them, in this order, to a HistoryRow
            // constructor taking Date, String, String, String, BigDecimal and String. Every query
            // that uses this mapping must produce exactly these six aliases.
            @SqlResultSetMapping(
                    name = "WrappingHistoryRS",
                    classes
                    = {
                        @ConstructorResult(
                                targetClass = HistoryRow.class,
                                columns = {
                                    @ColumnResult(name = "fecha", type = java.util.Date.class),
                                    @ColumnResult(name = "usuario", type = java.lang.String.class),
                                    @ColumnResult(name = "clave", type = java.lang.String.class),
                                    @ColumnResult(name = "nombre", type = java.lang.String.class),
                                    @ColumnResult(name = "cantidad", type = java.math.BigDecimal.class),
                                    @ColumnResult(name = "observacion", type = java.lang.String.class)
                                })
                    }
            )
        })

public class Envase implements Serializable {

    private static final long serialVersionUID = 1L;
    // A value for tipo. ntTotalByVenta counts only rows with tipo 'sale', so rows tagged with this
    // value never add to that total.
    public static final String TIPO_MANUAL = "manual";

    // One HistoryRow per product at the branch. For example, rows of +10 and -4 for one product
    // give cantidad 6, dated by the later of the two rows.
    public static List findHistoryBySucursal(final Sucursal sucursal) throws AppException {
        return (List) AppConfig.transactionRunner.execute((EntityManager em) -> {

            Query queryResult = em.createNamedQuery("Envase.ntHistory");
            queryResult.setParameter(1, sucursal.getId());
            return queryResult.getResultList();

        });
    }

    // Same grouping as findHistoryBySucursal, narrowed to one client. The cliente id fills the
    // first placeholder and the sucursal id the second, matching their order in the SQL.
    public static List findHistoryByCliente(final Cliente cliente, final Sucursal sucursal) throws AppException {
        return (List) AppConfig.transactionRunner.execute((EntityManager em) -> {

            Query queryResult = em.createNamedQuery("Envase.ntHistoryByCliente");
            queryResult.setParameter(1, cliente.getId());
            queryResult.setParameter(2, sucursal.getId());
            return queryResult.getResultList();

        });
    }

    // Lists single rows, not sums, for one product at the branch. Here clave and nombre come from
    // the cliente table through a left join, so rows without a client have null in both.
    // observacion carries the stored text.
    public static List findHistoryByProducto(final Producto producto, final Sucursal sucursal) throws AppException {
        return (List) AppConfig.transactionRunner.execute((EntityManager em) -> {

            Query queryResult = em.createNamedQuery("Envase.ntHistoryByProducto");
            queryResult.setParameter(1, producto.getId());
            queryResult.setParameter(2, sucursal.getId());
            return queryResult.getResultList();

        });
    }

    // The three placeholders are product, client and branch, in that order. Unlike
    // findHistoryByProducto, clave and nombre here are the product's own.
    public static List findHistoryByProductoCliente(final Producto producto, final Cliente cliente, final Sucursal sucursal) throws AppException {
        return (List) AppConfig.transactionRunner.execute((EntityManager em) -> {
            Query queryResult = em.createNamedQuery("Envase.ntHistoryByProductoCliente");
            queryResult.setParameter(1, producto.getId());
            queryResult.setParameter(2, cliente.getId());
            queryResult.setParameter(3, sucursal.getId());
            return queryResult.getResultList();
        });
    }

    /**
     * Recupera los envases de una venta
     */
    public static List<Envase> findByVenta(final Venta venta) throws AppException {
        // Casts the raw list to List<Envase>, which holds because ntByVenta declares resultClass
        // Envase.
        return (List) AppConfig.transactionRunner.execute((EntityManager em) -> {

            Query queryResult = em.createNamedQuery("Envase.ntByVenta");
            queryResult.setParameter(1, venta.getId());
            return queryResult.getResultList();
        });
    }

    // Sums the sale rows with negative cantidad and flips the sign. For example, rows of -2 and -3
    // give -5, which is returned as 5. Positive rows are ignored.
    public static BigDecimal getTotalByVenta(final Venta venta) throws AppException {
        return (BigDecimal) AppConfig.transactionRunner.execute((EntityManager em) -> {

            // The sale's id is matched against transaccion_id, and the branch comes from
            // venta.getSucursal(), so the Venta must have a non-null Sucursal.
            Query query = em.createNamedQuery("Envase.ntTotalByVenta");
            query.setParameter(1, venta.getId());
            query.setParameter(2, venta.getSucursal().getId());

            BigDecimal result = (BigDecimal) query.getSingleResult();
            // SUM over no matching rows yields SQL NULL, so a sale without outflows reports
            // BigDecimal.ZERO instead of null.
            if (result == null) {
                result = BigDecimal.ZERO;
            }

            return result;
        });
    }

    // Free-form string. The values the shown code relies on are 'sale' in ntTotalByVenta and
    // TIPO_MANUAL.
    @Column(name = "tipo")
    private String tipo;

    // Required and signed. ntTotalByVenta treats negative values on sale rows as outflows.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "observacion")
    private String observacion;
    @SequenceGenerator(name = "envase_seq", sequenceName = "envase_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "envase_seq")

    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // A plain integer column, not an association. ntTotalByVenta compares it with a Venta id.
    @Column(name = "transaccion_id")
    private Integer transaccionId;

    // Optional, unlike producto and sucursal. The history queries that filter by client skip rows
    // where this is null.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")

    @ManyToOne(fetch = FetchType.LAZY)
    private Cliente clienteId;
    // optional=false tells JPA that every Envase must have a Producto. The history queries
    // inner-join producto, so a row without one would not appear in them.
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

    public Cliente getCliente() {
        return clienteId;
    }

    public void setCliente(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public Producto getProducto() {
        return productoId;
    }

    public void setProducto(Producto productoId) {
        this.productoId = productoId;
    }

    public Sucursal getSucursal() {
        return sucursalId;
    }

    public void setSucursal(Sucursal sucursalId) {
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
        // Hash is id's hashCode, or 0 while id is null, keeping it consistent with equals.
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
        // Both ids null gives true. A null id against 4, or 4 against 9, gives false.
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
