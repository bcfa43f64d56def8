/*
 * Maps the kardex_ruta table. Its rows record quantity movements of a Producto for a Ruta within a
 * Sucursal, each tagged with a type string. Static helpers pass an EntityManager from
 * TransactionRunner.defaultTemplate into lambdas that run native SQL. One helper sums earlier
 * kardex_ruta quantities into a balance. Three others read the inventario_por_ruta table joined to
 * producto, not kardex_ruta itself, and shape their columns for named result-set mappings. The
 * entity part is plain accessors with equality by the sequence-assigned id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.stock2.StockItem;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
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

@Entity
@Table(name = "kardex_ruta")
@XmlRootElement
@NamedQueries({
    // JPQL lookups on a single column with named parameters. The native queries below bind
    // positional ? markers in the order they appear in the text.
    @NamedQuery(name = "KardexRuta.findAll", query = "SELECT k FROM KardexRuta k"),
    @NamedQuery(name = "KardexRuta.findByTipo", query = "SELECT k FROM KardexRuta k WHERE k.tipo = :tipo"),
    @NamedQuery(name = "KardexRuta.findByCantidad", query = "SELECT k FROM KardexRuta k WHERE k.cantidad = :cantidad"),
    @NamedQuery(name = "KardexRuta.findByObservacion", query = "SELECT k FROM KardexRuta k WHERE k.observacion = :observacion"),
    @NamedQuery(name = "KardexRuta.findByTransaccionId", query = "SELECT k FROM KardexRuta k WHERE k.transaccionId = :transaccionId"),
    @NamedQuery(name = "KardexRuta.findById", query = "SELECT k FROM KardexRuta k WHERE k.id = :id"),
    @NamedQuery(name = "KardexRuta.findByFecha", query = "SELECT k FROM KardexRuta k WHERE k.fecha = :fecha"),
    @NamedQuery(name = "KardexRuta.findByModificacion", query = "SELECT k FROM KardexRuta k WHERE k.modificacion = :modificacion")})
@NamedNativeQueries({
    // Unlike the Kardex version, this sums kardex_ruta directly with no join and filters on its
    // own ruta_id and sucursal_id. The four markers are date, producto id, ruta id and sucursal
    // id.
    @NamedNativeQuery(name = "KardexRuta.ntExistanceBeforByProductoRutaSucursal",
    query =  "  select sum(cantidad) cantidad\n"
           + "  from kardex_ruta\n"
           + " where fecha < ? \n"
           + "   and producto_id = ?\n"
           + "   and ruta_id = ?\n"
           + "   and sucursal_id = ?"),
    @NamedNativeQuery(name = "KardexRuta.trById",
      query = "select *  from kardex_ruta where id = ? ", resultSetMapping = "KardexRutaRS"),
    @NamedNativeQuery(name = "KardexRuta.trInventoryByRutaSucursal",
      query = "  select B.id, A.cantidad, null precio_costo, null fecha,"
            + "        null modificacion, null almacen_id, A.producto_id,"
            + "        null unidadm_id, null crea_uid, null modifica_uid \n"
            + "  from inventario_por_ruta A join producto B"
            + "                                on B.id = A.producto_id \n"
            + " where A.ruta_id = ?\n"
            + "   and A.sucursal_id = ? order by B.nombre ", resultSetMapping = "InventarioA")
})
public class KardexRuta implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // Type strings for the tipo column. TYPE_SALE has the same text as Kardex.TYPE_SALE but is
    // stored in a separate table.
    public static final String TYPE_SHIPPING  = "shipping";
    public static final String TYPE_RECEIVING = "receiving";
    public static final String TYPE_SALE      = "sale";
    
    // Follows Kardex.findExistenceBefore with the Ruta added: it returns the sum of cantidad
    // strictly before date, and turns the null from an empty SUM into zero. A product never moved
    // on the route before date therefore yields 0. All three entity arguments must be non-null,
    // since getId is called on each.
    public static BigDecimal findExistenceBefore(Date date, Producto producto, Ruta ruta, Sucursal sucursal) 
                                                     throws DataAccessException {

        return TransactionRunner.defaultTemplate.execute(manager -> {
            Query query = manager.createNamedQuery("KardexRuta.ntExistanceBeforByProductoRutaSucursal");
            query.setParameter(1, date);
            query.setParameter(2, producto.getId());
            query.setParameter(3, ruta.getId());
            query.setParameter(4, sucursal.getId());
            BigDecimal result = (BigDecimal)query.getSingleResult();
            if (result == null) result = BigDecimal.ZERO;
            return result;
        });
    }
    
    // Runs trInventoryByRutaSucursal, which reads quantities from inventario_por_ruta and returns
    // the producto id in both the id and producto_id columns. It fills precio_costo, fecha,
    // modificacion, almacen_id, unidadm_id and the uid columns with null to fit the InventarioA
    // mapping, and sorts by producto nombre.
    public static List findInventoryByRutaSucursal(Ruta ruta, Sucursal sucursal) throws DataAccessException {
        
        return TransactionRunner.defaultTemplate.execute(manager -> {
            Query query = manager.createNamedQuery("KardexRuta.trInventoryByRutaSucursal");
            query.setParameter(1, ruta.getId());
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }
    
    // Same query bound to raw ids instead of entities. A null id compares as SQL NULL and matches
    // no row, so the list comes back empty rather than failing.
    public static List findInventoryByRutaSucursalIds(Integer rutaId, Integer sucursalId) throws DataAccessException {
        
        return TransactionRunner.defaultTemplate.execute(manager -> {
            Query query = manager.createNamedQuery("KardexRuta.trInventoryByRutaSucursal");
            query.setParameter(1, rutaId);
            query.setParameter(2, sucursalId);
            return query.getResultList();
        });
    }
    
    // Inserts where verbatim after the join and before the fixed "and A.ruta_id = ?", so it must
    // be a where clause with at least one condition. For example, " where B.nombre like 'A%'"
    // yields "... where B.nombre like 'A%'   and A.ruta_id = ? ...". Rows map through
    // GlobalInventoryRS with cantidad_apartado fixed at 0 and with modificacion and caducidad
    // null.
    public static List<StockItem> findInventoryWithFilter(String where, Ruta ruta, Sucursal sucursal) 
                                                                    throws DataAccessException 
    {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            Query query = manager.createNativeQuery(
                "  select A.producto_id, B.clave, B.nombre, A.cantidad,"
              + "        0 cantidad_apartado, null modificacion, null caducidad "
              + "  from inventario_por_ruta A join producto B"
              + "                                on B.id = A.producto_id "
              + where
              + "   and A.ruta_id = ? "
              + "   and A.sucursal_id = ? "
              + " order by B.nombre ", "GlobalInventoryRS"
            );
            // Position 1 binds the ruta marker and position 2 the sucursal marker, counted in the
            // order the markers appear in the built text.
            query.setParameter(1, ruta.getId());
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }
    
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    // allocationSize 1 takes one kardex_ruta_seq value per persisted row; id is null until
    // persist.
    @SequenceGenerator(name = "kardex_ruta_seq", sequenceName = "kardex_ruta_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "kardex_ruta_seq")@Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Declared non-optional, but only the two-argument constructor sets it, so callers using the
    // other constructors must call setFecha before persisting.
    @Basic(optional = false)
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The producto and ruta links may be null under these mappings. Such rows never count in
    // findExistenceBefore, which compares both columns with =.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "ruta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Ruta rutaId;
    // Required link; every query in this class filters on a sucursal_id column.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // No-argument constructor needed by JPA.
    public KardexRuta() { }

    // Sets only the key; fecha stays null.
    public KardexRuta(Integer id) {
        this.id = id;
    }

    // The only constructor that sets fecha, which the mapping declares non-optional.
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

    // Hash comes from id alone and is 0 before persist. For Integer ids the hash equals the id
    // value, so id 15 hashes to 15.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality by id only; null and non-KardexRuta arguments fail the instanceof test.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof KardexRuta)) {
            return false;
        }
        KardexRuta other = (KardexRuta) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.KardexRuta[ id=" + id + " ]";
    }
    
}
