/*
 * Maps each row of moneda_det, one signed movement of a currency at a branch, and offers static
 * aggregate queries over those rows. Purchases are stored with a positive cantidad and sales with
 * a negative one, so the native sums split on the sign of cantidad and the unfiltered sum is the
 * stock balance. Six of the seven static helpers pass a lambda to
 * TransactionRunner.defaultTemplate, which supplies the EntityManager and hands back the lambda's
 * result; sumQuantity uses the manager the caller passes in instead. Every sum turns SQL's NULL
 * for no matching rows into BigDecimal.ZERO, so callers never receive null.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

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
 *O mejor dicho monedas movidas. Cuando se vende o se compra una moneda, para las dos tranacciones
 * se registra el movimiento con un simbo negativo para las ventas, por ejemplo uno u otro.
 * La sumatoria es el saldo
 */
@Entity
@Table(name = "moneda_det")
@XmlRootElement
@NamedQueries({
    // The JPQL here names entity fields such as m.cantidad and m.precio, so renaming a Java field
    // must be mirrored in these strings.
    @NamedQuery(name = "MonedaDet.findAll", query = "SELECT m FROM MonedaDet m"),
    @NamedQuery(name = "MonedaDet.findByCantidad", query = "SELECT m FROM MonedaDet m WHERE m.cantidad = :cantidad"),
    @NamedQuery(name = "MonedaDet.findByPrecio", query = "SELECT m FROM MonedaDet m WHERE m.precio = :precio"),
    @NamedQuery(name = "MonedaDet.findByTotal", query = "SELECT m FROM MonedaDet m WHERE m.total = :total"),
    @NamedQuery(name = "MonedaDet.findById", query = "SELECT m FROM MonedaDet m WHERE m.id = :id"),
    @NamedQuery(name = "MonedaDet.findByFecha", query = "SELECT m FROM MonedaDet m WHERE m.fecha = :fecha"),
    @NamedQuery(name = "MonedaDet.findByModificacion", query = "SELECT m FROM MonedaDet m WHERE m.modificacion = :modificacion")})

@NamedNativeQueries({
    // Each native query takes positional parameters, with ?1 as moneda_id and ?2 as sucursal_id,
    // which is the order the static methods bind them in. The sign filter picks the side: cantidad
    // > 0 for purchases, < 0 for sales, and no filter for the net. For rows +10, +5 and -4,
    // purchased is 15, sold is -4 and net is 11. Only ntByMonedaSucursal declares a resultClass,
    // so it yields entities; the others yield one scalar.
    @NamedNativeQuery(name = "MonedaDet.ntByMonedaSucursal",
        query = "  select *   from moneda_det  where moneda_id = ?    and sucursal_id = ?  order by fecha", 
            resultClass = MonedaDet.class),
    @NamedNativeQuery(name = "MonedaDet.ntPurchaseQuantityByMonedaSucursal",
            query = "  select sum(cantidad)   from moneda_det  where cantidad > 0    and moneda_id = ?    and sucursal_id = ? "),
    @NamedNativeQuery(name = "MonedaDet.ntSoldQuantityByMonedaSucursal",
            query = "  select sum(cantidad)   from moneda_det  where cantidad < 0    and moneda_id = ?    and sucursal_id = ? "),
    @NamedNativeQuery(name = "MonedaDet.ntQuantityByMonedaSucursal",
            query = "  select sum(cantidad)   from moneda_det  where moneda_id = ?    and sucursal_id = ? "),
    @NamedNativeQuery(name = "MonedaDet.ntPurchaseAmountByMonedaSucursal",
            query = "  select sum(total)   from moneda_det  where cantidad > 0    and moneda_id = ?    and sucursal_id = ? "),
    @NamedNativeQuery(name = "MonedaDet.ntSoldAmountByMonedaSucursal",
            query = "  select sum(total)   from moneda_det  where cantidad < 0    and moneda_id = ?    and sucursal_id = ? ")
})
public class MonedaDet implements Serializable {
    private static final long serialVersionUID = 1L;
    @Column(name = "descripcion")
    private String descripcion;
    // Signed amount of currency moved: positive on a purchase and negative on a sale, which every
    // sign-filtered query relies on.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // Unit cost stored on the movement; sumSalesProfit subtracts it from precio row by row, while
    // sumInventoryCost uses the currency's own precio_costo column instead.
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Column(name = "precio")
    private BigDecimal precio;
    // The amount queries add this column as stored, split only by the sign of cantidad.
    @Column(name = "total")
    private BigDecimal total;
    // allocationSize = 1 makes the provider draw one sequence value per new row rather than
    // caching a block of ids.
    @SequenceGenerator(name = "moneda_det_seq", sequenceName = "moneda_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "moneda_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Movement timestamp; the per-branch listing is ordered by it, and sumSalesProfit filters on
    // it inclusively.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "marca")
    private Boolean marca;
    // Lazy link, so the Moneda is loaded only when first touched, which needs an open persistence
    // context.
    @JoinColumn(name = "moneda_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Moneda monedaId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Adds cantidad over purchase rows only. moneda and sucursal must be non-null, because their
    // ids are read to bind the parameters.
    public static BigDecimal sumPurchasedQuantity(Moneda moneda, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (manager)->{
            var query = manager.createNamedQuery("MonedaDet.ntPurchaseQuantityByMonedaSucursal");
            query.setParameter(1, moneda.getId());
            query.setParameter(2, sucursal.getId());
            // A SUM over no rows yields NULL in SQL, so this cast can give null; it is replaced by
            // zero so callers can do arithmetic directly.
            BigDecimal result = (BigDecimal) query.getSingleResult();
            if (result == null){
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }

    // Sums only negative rows, so the result is zero or negative: sales of -4 and -2 give -6, not
    // 6.
    public static BigDecimal sumSoldQuantity(Moneda moneda, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (manager)->{
            Query query = manager.createNamedQuery("MonedaDet.ntSoldQuantityByMonedaSucursal");
            query.setParameter(1, moneda.getId());
            query.setParameter(2, sucursal.getId());
            BigDecimal result = (BigDecimal) query.getSingleResult();
            if (result == null){
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }

    // Adds total over purchase rows (cantidad > 0).
    public static BigDecimal sumPurchaseAmount(Moneda moneda, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (manager)->{
            var query = manager.createNamedQuery("MonedaDet.ntPurchaseAmountByMonedaSucursal");
            query.setParameter(1, moneda.getId());
            query.setParameter(2, sucursal.getId());
            BigDecimal result = (BigDecimal) query.getSingleResult();
            if (result == null){
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }

    // Adds total over sale rows (cantidad < 0), keeping whatever sign total carries.
    public static BigDecimal sumSoldAmount(Moneda moneda, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (manager)->{
            var query = manager.createNamedQuery("MonedaDet.ntSoldAmountByMonedaSucursal");
            query.setParameter(1, moneda.getId());
            query.setParameter(2, sucursal.getId());
            BigDecimal result = (BigDecimal) query.getSingleResult();
            if (result == null){
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }

    // Returns this currency's movements at the branch as MonedaDet entities, oldest fecha first,
    // or an empty list when there are none. The list is raw because execute returns Object.
    public static List findByMonedaSucursal(Moneda moneda, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (manager)->{
            var query = manager.createNamedQuery("MonedaDet.ntByMonedaSucursal");
            query.setParameter(1, moneda.getId());
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }
    
    /**
     * Suma la cantidad neta (compras y ventas) de la moneda en la sucursal,
     * usando el EntityManager recibido.
     * @param moneda
     * @param sucursal
     * @param manager
     * @return
     * @throws DataAccessException 
     */
    public static BigDecimal sumQuantity(Moneda moneda, 
                                Sucursal sucursal, EntityManager manager) throws DataAccessException {
        // Runs on the caller's manager rather than on defaultTemplate, so the sum runs inside
        // whatever unit of work the caller has open. Net example: rows +10 and -4 give 6.
        var query = manager.createNamedQuery("MonedaDet.ntQuantityByMonedaSucursal");
        query.setParameter(1, moneda.getId());
        query.setParameter(2, sucursal.getId());
        BigDecimal result = (BigDecimal) query.getSingleResult();
        if (result == null){
            result = BigDecimal.ZERO;
        }
        return result;
    }
    
    /**
     * Suma el valor del inventario, a costo de compra.
     * @param sucursal
     * @return
     * @throws DataAccessException 
     */
    public static BigDecimal sumInventoryCost(Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (manager)->{
            // Multiplies each movement's signed cantidad by the precio_costo of its currency in
            // moneda (B), not by the cost stored on the movement, so stock is valued at the
            // currency's present cost. Example: +10 and -4 of a currency whose precio_costo is 2.5
            // give (10 - 4) * 2.5 = 15.
            var strSql = "  select sum(A.cantidad * B.precio_costo)   from moneda_det A join moneda B\n                        on B.id = A.moneda_id  where sucursal_id = ? ";
            Query query = manager.createNativeQuery(strSql);
            query.setParameter(1, sucursal.getId());
            BigDecimal result = (BigDecimal) query.getSingleResult();
            if (result == null){
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }
    
    /**
     * Suma las utilidades correspondientes a las ventas de la suscursal entre fechas
     * @param ini Fecha inicio
     * @param fin Fecha final
     * @param sucursal Sucursal
     * @return monto total de las utilidades
     * @throws DataAccessException 
     */ 
    public static BigDecimal sumSalesProfit(Date ini, Date fin, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (manager)->{
            // Only sale rows count: abs turns the negative cantidad into units sold, and each is
            // multiplied by that row's own margin. Example: cantidad -3, precio 20, precio_costo
            // 18 gives 3 * 2 = 6. BETWEEN includes both ini and fin.
            var strsql = "  select sum(abs(cantidad) * (precio - precio_costo))   from moneda_det  where cantidad < 0"
                    + "    and fecha between ? and ?    and sucursal_id = ? ";
            Query query = manager.createNativeQuery(strsql);
            query.setParameter(1, ini);
            query.setParameter(2, fin);
            query.setParameter(3, sucursal.getId());
            BigDecimal result = (BigDecimal) query.getSingleResult();
            if (result == null){
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }
    
    // No-argument constructor that JPA uses to build entities from rows.
    public MonedaDet() {
    }

    public MonedaDet(Integer id) {
        this.id = id;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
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

    public Moneda getMonedaId() {
        return monedaId;
    }

    public void setMonedaId(Moneda monedaId) {
        this.monedaId = monedaId;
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

    // The hash depends on id alone, in line with equals; an entity without an id hashes to 0, and
    // its hash changes once the sequence assigns one.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MonedaDet)) {
            return false;
        }
        MonedaDet other = (MonedaDet) object;
        // Compares ids only; every other field is ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.MonedaDet[ id=" + id + " ]";
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public Boolean getMarca() {
        return marca;
    }

    public void setMarca(Boolean marca) {
        this.marca = marca;
    }

    
}
