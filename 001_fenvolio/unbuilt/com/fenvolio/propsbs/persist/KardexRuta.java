/*
 * Maps rows of the kardex_ruta table, each recording a typed quantity of a product for a route and
 * branch, with timestamps and the users who created and modified it. The static finders each pass
 * a lambda to AppConfig.transactionRunner.execute, which supplies the EntityManager and returns
 * the lambda's value. findStockBefore sums quantities recorded before a given day, while the
 * inventory finders read inventario_por_ruta joined with producto rather than this table. Equality
 * and hashing rest only on the generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.dto.ProductSnapshot;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "kardex_ruta")
@XmlRootElement
@NamedQueries({
        @NamedQuery(name = "KardexRuta.findAll", query = "SELECT k FROM KardexRuta k"),
        @NamedQuery(name = "KardexRuta.findByTipo", query = "SELECT k FROM KardexRuta k WHERE k.tipo = :tipo"),
        @NamedQuery(name = "KardexRuta.findByCantidad", query = "SELECT k FROM KardexRuta k WHERE k.cantidad = :cantidad"),
        @NamedQuery(name = "KardexRuta.findByObservacion", query = "SELECT k FROM KardexRuta k WHERE k.observacion = :observacion"),
        @NamedQuery(name = "KardexRuta.findByTransaccionId", query = "SELECT k FROM KardexRuta k WHERE k.transaccionId = :transaccionId"),
        @NamedQuery(name = "KardexRuta.findById", query = "SELECT k FROM KardexRuta k WHERE k.id = :id"),
        @NamedQuery(name = "KardexRuta.findByFecha", query = "SELECT k FROM KardexRuta k WHERE k.fecha = :fecha"),
        @NamedQuery(name = "KardexRuta.findByModificacion", query = "SELECT k FROM KardexRuta k WHERE k.modificacion = :modificacion") })
@NamedNativeQueries({
        // Sums cantidad over rows strictly before midnight of the day holding parameter 1, since
        // date_trunc('day', ...) drops the time, so a 15:30 argument counts nothing from that same
        // day. The ?::timestamp cast is PostgreSQL syntax. The four positional parameters are
        // date, product, route and branch, and findStockBefore must set them in that order.
        @NamedNativeQuery(name = "KardexRuta.ntExistanceBeforByProductoRutaSucursal",
                          query = "  select sum(cantidad) cantidad\n" + "  from kardex_ruta\n"
                                          + " where fecha < date_trunc('day', ?::timestamp)\n" + "   and producto_id = ?\n"
                                          + "   and ruta_id = ?\n" +
                                          "   and sucursal_id = ?"),
        @NamedNativeQuery(name = "KardexRuta.trById", query = "select * " +
                " from kardex_ruta where id = ? ", resultSetMapping = "KardexRutaRS"),
        @NamedNativeQuery(name = "KardexRuta.trInventoryByRutaSucursal", query = "  select B.id, A.cantidad, null precio_costo, null fecha," +
                "        null modificacion, null almacen_id, A.producto_id," +
                "        null unidadm_id, null crea_uid, null modifica_uid " +
                "\n  from inventario_por_ruta A join producto B                                on B.id = A.producto_id \n" +
                " where A.ruta_id = ?\n" +
                "   and A.sucursal_id = ? order by B.nombre ",
                          resultSetMapping = "InventarioA")})
public class KardexRuta implements Serializable {
    private static final long serialVersionUID = 1L;
    // Intended values for tipo; the shown queries do not filter on them.
    public static final String TYPE_SHIPPING = "shipping";
    public static final String TYPE_RECEIVING = "receiving";
    public static final String TYPE_SALE = "sale";

    @Column(name = "tipo")
    private String tipo;
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    // allocationSize = 1 makes the generator reserve one id value per insert.
    @SequenceGenerator(name = "kardex_ruta_seq",
                       sequenceName = "kardex_ruta_seq",
                       allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "kardex_ruta_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "ruta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Ruta rutaId;
    // Unlike the other relations, the branch link is marked optional = false, so a row cannot be
    // persisted without a Sucursal.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Returns the stock of a product on a route and branch as it stood at the start of the day of
    // fecha. producto, ruta and sucursal are dereferenced for their ids, so none may be null.
    public static BigDecimal findStockBefore(final Date fecha, final Producto producto,
                                             final Ruta ruta, final Sucursal sucursal) throws AppException {

        return AppConfig.transactionRunner.execute(em -> {
            Query query = em.createNamedQuery("KardexRuta." +
                                                  "ntExistanceBeforByProductoRutaSucursal");
            query.setParameter(1, fecha);
            query.setParameter(2, producto.getId());
            query.setParameter(3, ruta.getId());
            query.setParameter(4, sucursal.getId());

            BigDecimal result = (BigDecimal) query.getSingleResult();

            // SUM over no matching rows yields SQL NULL, so a product with no earlier movements
            // reports zero instead of null.
            return result == null ? BigDecimal.ZERO : result;
        });
    }

    // Returns the raw list produced by the InventarioA result mapping, one element per product on
    // the route and branch, sorted by product name.
    public static List findInventoryByRutaSucursal(final Ruta ruta, final Sucursal sucursal) throws AppException {

        return AppConfig.transactionRunner.execute(em -> {
            Query query = em.createNamedQuery("KardexRuta." +
                                                  "trInventoryByRutaSucursal");
            query.setParameter(1, ruta.getId());
            query.setParameter(2, sucursal.getId());

            return query.getResultList();
        });
    }


    // Runs the same query as findInventoryByRutaSucursal but takes the route and branch ids
    // directly, so callers need not load the entities first.
    public static List findInventoryByRutaSucursalIds(final Integer ruta, final Integer sucursal)
            throws AppException {

        return AppConfig.transactionRunner.execute(em -> {
            Query query = em.createNamedQuery("KardexRuta." +
                                                  "trInventoryByRutaSucursal");
            query.setParameter(1, ruta);
            query.setParameter(2, sucursal);

            return query.getResultList();
        });
    }
    
    // Returns one ProductSnapshot per product stocked on the route and branch, through the
    // GlobalInventoryRS mapping, with cantidad_apartado fixed at 0 and modificacion null.
    public static List<ProductSnapshot> findGlobalInventory(String filtro,
                                                          final Ruta ruta, final Sucursal sucursal) throws AppException {

        return AppConfig.transactionRunner.execute(em -> {
            // filtro is a SQL fragment placed between the join and the route/branch conditions
            Query query =
                em.createNativeQuery("  select A.producto_id, B.clave, B.nombre, A.cantidad," +
                    "        0 cantidad_apartado, null modificacion " +
                    "  from inventario_por_ruta A join producto B                                on B.id = A.producto_id " +
                    filtro +
                    "   and A.ruta_id = ? " +
                    "   and A.sucursal_id = ? " +
                    " order by B.nombre ",
                    "GlobalInventoryRS");

            // JDBC counts positional markers across the whole statement, so these indexes assume
            // filtro contains no "?" of its own.
            query.setParameter(1, ruta.getId());
            query.setParameter(2, sucursal.getId());

            return query.getResultList();
        });
    }

    // JPA needs the no-argument constructor to build instances from rows.
    public KardexRuta() {
    }

    public KardexRuta(Integer id) {
        this.id = id;
    }

    // Sets id and fecha, the two basic columns declared optional = false.
    public KardexRuta(Integer id, Date fecha) {
        this.id = id;
        this.fecha = fecha;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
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

    public Integer getTransaccionId() {
        return transaccionId;
    }

    public void setTransaccionId(Integer transaccionId) {
        this.transaccionId = transaccionId;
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

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    public Ruta getRutaId() {
        return rutaId;
    }

    public void setRutaId(Ruta rutaId) {
        this.rutaId = rutaId;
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

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Only id feeds the hash, so every unsaved instance hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        // Compares ids only; two instances that both have a null id compare equal, and an instance
        // never equals null because instanceof fails.
        if (!(object instanceof KardexRuta)) {
            return false;
        }
        KardexRuta other = (KardexRuta) object;
        if ((this.id == null && other.id != null) ||
                (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Shows only the id, so lazy relations are not touched when an instance is printed.
        return "com.fenvolio.propsbs.persist.KardexRuta[ id=" + id + " ]";
    }

}
