/*
 * Maps the kardex table as a JPA entity. Each row records one quantity movement of a Producto in
 * an Almacen and a Sucursal, tagged with a type string and with optional transaction and origin
 * ids. Two static helpers run native SQL through TransactionRunner.defaultTemplate, which hands
 * each lambda an EntityManager. One helper sums quantities dated before a given moment into a
 * balance; the other returns entities matching a SQL fragment from the caller. The rest is field
 * accessors plus equality by the id that the sequence assigns on persist.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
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
 * The named JPQL queries each select on one column through a named parameter. The native queries
 * use positional ? markers, which are bound by index in the order they appear.
 */
@Entity
@Table(name = "kardex")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Kardex.findAll", query = "SELECT k FROM Kardex k"),
    @NamedQuery(name = "Kardex.findByTipo", query = "SELECT k FROM Kardex k WHERE k.tipo = :tipo"),
    @NamedQuery(name = "Kardex.findByTransaccionId", query = "SELECT k FROM Kardex k WHERE k.transaccionId = :transaccionId"),
    @NamedQuery(name = "Kardex.findByCantidad", query = "SELECT k FROM Kardex k WHERE k.cantidad = :cantidad"),
    @NamedQuery(name = "Kardex.findByObservacion", query = "SELECT k FROM Kardex k WHERE k.observacion = :observacion"),
    @NamedQuery(name = "Kardex.findByFecha", query = "SELECT k FROM Kardex k WHERE k.fecha = :fecha"),
    @NamedQuery(name = "Kardex.findById", query = "SELECT k FROM Kardex k WHERE k.id = :id"),
    @NamedQuery(name = "Kardex.findByModificacion", query = "SELECT k FROM Kardex k WHERE k.modificacion = :modificacion")})
@NamedNativeQueries({
    // Joins each kardex row to its almacen and filters on that almacen's sucursal_id, not on
    // kardex.sucursal_id. It then sums cantidad over rows strictly before the date. The three
    // markers are date, producto id and sucursal id, in that order.
    @NamedNativeQuery(name = "Kardex.ntExistanceBeforByProductoSucursal",
    query =  "  select sum(A.cantidad) cantidad\n"
           + "  from kardex A join almacen B\n"
           + "                  on B.id = A.almacen_id\n"
           + " where A.fecha < ? \n"
           + "   and A.producto_id = ?\n"
           + "   and B.sucursal_id = ?"),
@NamedNativeQuery(name = "Kardex.trById",
      query = "select *  from kardex where id = ? ", resultSetMapping = "KardexRS")
})
public class Kardex implements Serializable {

    private static final long serialVersionUID = 1L;

    // The TYPE_ values are the strings stored in the tipo column and compared by Kardex.findByTipo
    // and by the type arguments of KardexSerial's queries. Rows saved with an old text no longer
    // match lookups that use a changed value.
    public static final String TYPE_ORDER_PURCHASE       = "order purchase";
    public static final String TYPE_ULLAGE               = "ullage";
    public static final String TYPE_CLIENT_RETURN        = "client return";
    public static final String TYPE_PROVIDER_RETURN      = "supplier return";
    public static final String TYPE_CONVERSION           = "conversion";
    public static final String TYPE_SALE                 = "sale";
    public static final String TYPE_INVENTORY_REVISION   = "inventory revision";
    public static final String TYPE_TRANSFER             = "transfer";
    public static final String TYPE_TRANSFER_ADJUSTMENT  = "transfer adjustment";
    public static final String TYPE_PRODUCTION           = "production";
    public static final String TYPE_CONDITIONING         = "conditioning";
    public static final String TYPE_TRANSFER_RECEIVE     = "receive";
    public static final String TYPE_PURCHASE             = "purchase";
    public static final String TYPE_WAREHOUSE_TRANSFER   = "warehouse transfer";
    
    // Returns the summed cantidad for the Producto in the Sucursal before date, or zero when no
    // row qualifies. For example, earlier rows of 10, -3 and 5 give 12, while a row stamped
    // exactly at date is left out by the strict less-than. producto and sucursal must be non-null
    // because getId is called on both.
    public static BigDecimal findExistenceBefore(Date date, Producto producto, Sucursal sucursal) 
                                                  throws DataAccessException {

        return TransactionRunner.defaultTemplate.execute(manager -> {
            Query query = manager.createNamedQuery("Kardex.ntExistanceBeforByProductoSucursal");
            query.setParameter(1, date);
            query.setParameter(2, producto.getId());
            query.setParameter(3, sucursal.getId());
            // SUM over zero rows yields SQL NULL, so the next line turns it into zero rather than
            // returning null.
            BigDecimal result = (BigDecimal)query.getSingleResult();
            if (result == null) result = BigDecimal.ZERO;
            return result;
        });
    }
    
    // Appends filter verbatim between the join and the order by. It must therefore be empty or a
    // complete where clause, and it may use alias A for kardex and B for producto, for example "
    // where B.id = 4". Rows map to Kardex entities sorted by fecha and come back as a raw List.
    public static List findByFilter(String filter) throws DataAccessException {
        
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            Query query = manager.createNativeQuery("  select A.*   from kardex A join producto B                   on B.id = A.producto_id " 
                                           + filter + " order by A.fecha "
                                       , Kardex.class );
            return query.getResultList();
        });
    }
    
    // Declared non-optional, so tipo must be set before persisting; the TYPE_ constants supply
    // values for it.
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    // KardexSerial's queries match this value against A.origen_det_id, together with tipo, to find
    // serial links.
    @Column(name = "origen_det_id")
    private Integer origenDetId;
    // findExistenceBefore adds these values as stored, so each row moves the total by its own
    // sign.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "observacion")
    private String observacion;
    // allocationSize 1 makes the provider draw one sequence value per persisted row, with no
    // reserved blocks. id stays null until the entity is persisted.
    @SequenceGenerator(name = "kardex_seq", sequenceName = "kardex_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "kardex_seq")    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // The nine-argument constructor stamps this with the current time. The before-date sum and the
    // findByFilter ordering both read this column.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The three non-optional lazy links must be set before persisting; the nine-argument
    // constructor sets all three.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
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

    // No-argument constructor needed by JPA to build rows read from the database.
    public Kardex() { }

  

    // Sets only the key and leaves every other field null; its equals matches any Kardex with the
    // same id.
    public Kardex(Integer id) {
        this.id = id;
    }

    // Builds a new movement ready to persist. fecha is stamped with the current time, while id,
    // modificacion and modificaUid stay null until the provider or a later setter fills them.
    public Kardex( String tipo, Integer transaccionId, Integer origenDetId, BigDecimal cantidad, 
                   String observacion, Producto productoId, Almacen almacenId, Sucursal sucursalId, Usuario creaUid
                                                                                                        ) {
        this.tipo = tipo;
        this.transaccionId = transaccionId;
        this.origenDetId = origenDetId;
        this.cantidad = cantidad;
        this.observacion = observacion;
        this.productoId = productoId;
        this.almacenId = almacenId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.fecha = new Date();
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

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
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

    // Hashes the id alone, so an unsaved entity hashes to 0. The hash changes once persistence
    // assigns an id; for example, id 42 hashes to 42.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality rests only on id; the instanceof test also returns false for a null argument.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Kardex)) {
            return false;
        }
        Kardex other = (Kardex) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Kardex[ id=" + id + " ]";
    }

  
    public Integer getOrigenDetId() {
        return origenDetId;
    }

    public void setOrigenDetId(Integer origenDetId) {
        this.origenDetId = origenDetId;
    }

    
}
