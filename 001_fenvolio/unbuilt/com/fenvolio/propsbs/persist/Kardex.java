/*
 * Maps the kardex table, where each row records a quantity of one Producto in one Almacen and
 * Sucursal, with a movement type, an optional transaction number, a note and audit stamps. The
 * string constants give the values written to the type column. Besides the field accessors, a
 * static helper runs a native query inside a transaction from AppConfig to total a product's
 * movements in a branch up to the start of a given day. Equality and hashing rest on id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
	// The branch filter goes through the warehouse: rows are joined to almacen and kept where the
	// warehouse's sucursal_id matches, not the kardex row's own sucursal_id. The cutoff is the
	// start of the given day, so a date of the 15th at 14:30 counts only rows stamped before the
	// 15th at 00:00 and leaves out that whole day. Positional parameters are, in order, the date,
	// the product id and the branch id.
	@NamedNativeQuery( name= "Kardex.ntExistanceBeforByProductoSucursal" , query= "" +
		"  select sum(A.cantidad) cantidad\n" +
		"  from kardex A join almacen B\n" + 
		"                  on B.id = A.almacen_id\n" +
		" where A.fecha < date_trunc('day', ?::timestamp)\n" + 
		"   and A.producto_id = ?\n" +
		"   and B.sucursal_id = ?"
	),
	@NamedNativeQuery( name= "Kardex.trById" , query= "select * "
						+ " from kardex where id = ? "
						, resultSetMapping= "KardexRS" )
})
public class Kardex implements Serializable {

	private static final long serialVersionUID = 1L;
	// These are the values stored in tipo; the stored text can differ from the constant name, such
	// as "supplier return" for TYPE_PROVIDER_RETURN, so queries by tipo need the value, not the
	// name.
	public static final String TYPE_ORDER_PURCHASE = "order purchase";
	public static final String TYPE_ULLAGE = "ullage";
	public static final String TYPE_CLIENT_RETURN = "client return";
	public static final String TYPE_PROVIDER_RETURN = "supplier return";
	public static final String TYPE_CONVERSION = "conversion";
	public static final String TYPE_SALE = "sale";
	public static final String TYPE_INVENTORY_REVISION = "inventory revision";
	public static final String TYPE_TRANSFER = "transfer";
	public static final String TYPE_TRANSFER_ADJUSTMENT = "transfer adjustment";
	public static final String TYPE_PRODUCTION = "production";
	public static final String TYPE_CONDITIONING = "conditioning";
	public static final String TYPE_TRANSFER_RECEIVE = "receive";
	public static final String TYPE_PURCHASE = "purchase";
	// tipo is non-optional, so every row needs a type value before persisting.
	@Basic(optional = false)
    @Column(name = "tipo")
	private String tipo;
    // Kept as a bare integer with no join mapping, so the provider checks no link for it.
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    // The existence query adds these values as stored, so the sign of each row decides whether it
    // raises or lowers the total.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "observacion")
    private String observacion;
    // The provider assigns id on persist through the generator named here; until then it stays
    // null unless a constructor or setId supplies one.
    @SequenceGenerator(name = "kardex_seq", sequenceName = "kardex_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "kardex_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Warehouse, product and branch are all required and loaded lazily.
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

    public Kardex() {
    }

	public Kardex(Integer id) {
        this.id = id;
    }

    public Kardex(Integer id, String tipo) {
        this.id = id;
        this.tipo = tipo;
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

    public Almacen getAlmacen() {
        return almacenId;
    }

    public void setAlmacen(Almacen almacenId) {
        this.almacenId = almacenId;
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
        // Hashing uses only id, matching equals; an instance without an id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Kardex)) {
            return false;
        }
        Kardex other = (Kardex) object;
        // Ids decide equality, and two instances whose ids are both null compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Kardex[ id=" + id + " ]";
    }
    
    // Sum of stock movements of a product in a branch before the given day; zero when there are none
    public static BigDecimal findExistenceBefore( final Date date, final Producto producto, final Sucursal sucursal)
    		throws AppException {
    	// The lambda's value becomes the method's result; the method declares AppException for
    	// failures coming out of the runner.
    	return AppConfig.transactionRunner.runInTransaction(manager -> {
				Query query = manager.createNamedQuery("Kardex.ntExistanceBeforByProductoSucursal");
				// Bindings follow the order of the ? markers; producto and sucursal must be
				// non-null because their ids are read here.
				query.setParameter(1, date);
				query.setParameter(2, producto.getId());
				query.setParameter(3, sucursal.getId());
				// sum yields one row even when nothing matches, with a null value in that case,
				// which the check below turns into zero; the cast expects the driver to return the
				// numeric sum as a BigDecimal.
				BigDecimal result = (BigDecimal) query.getSingleResult();
				if (result == null) 
					return BigDecimal.ZERO;
				return result;
    	});
    }
}
