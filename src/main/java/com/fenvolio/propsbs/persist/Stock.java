/*
 * Maps the stock table as a JPA entity that links one Producto to one Sucursal, with BigDecimal
 * settings (minimo, maximo, fijo, alerta, alertaPedir, pedidoMinimo), a pedir flag and user and
 * timestamp columns. Static query methods take an EntityManager and bind positional parameters
 * into named native queries, so each setParameter order must match the order of the ? placeholders
 * in its SQL. The find methods pass the matching query method to
 * TransactionRunner.defaultTemplate.execute, which supplies the manager. The name, category and
 * max/min searches return only rows whose product has estatus true and a tipo of product,
 * conditioning or manufacturing, ordered by product name, then unidad_m.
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
 * The named queries below are looked up by name through createNamedQuery, so renaming one means
 * changing the string in every method that uses it.
 */
@Entity
@Table(name = "stock")
@XmlRootElement

@NamedQueries({
    // These JPQL queries bind named parameters such as :minimo, unlike the native queries further
    // down, which take positional ? parameters counted from 1.
    @NamedQuery(name = "Stock.findAll", query = "SELECT s FROM Stock s"),
    @NamedQuery(name = "Stock.findByMinimo", query = "SELECT s FROM Stock s WHERE s.minimo = :minimo"),
    @NamedQuery(name = "Stock.findByMaximo", query = "SELECT s FROM Stock s WHERE s.maximo = :maximo"),
    @NamedQuery(name = "Stock.findByAlerta", query = "SELECT s FROM Stock s WHERE s.alerta = :alerta"),
    @NamedQuery(name = "Stock.findById", query = "SELECT s FROM Stock s WHERE s.id = :id"),
    @NamedQuery(name = "Stock.findByFecha", query = "SELECT s FROM Stock s WHERE s.fecha = :fecha"),
    @NamedQuery(name = "Stock.findByModificacion", query = "SELECT s FROM Stock s WHERE s.modificacion = :modificacion")})

@NamedNativeQueries ({
    // In each native search, the name filter compares upper() of both sides, so matching ignores
    // case. The inventory variants join a subquery of producto_id grouped from inventario; this
    // keeps only products that have at least one inventario row, and the grouping stops a product
    // with many such rows from repeating its stock row.
    @NamedNativeQuery (
            name        =   "Stock.trById",
            query       =   "select *  from stock where id = ? ",
            resultSetMapping = "StockRS"),
    
    @NamedNativeQuery (
            name        =   "Stock.ntByNombreSucursal",
            query       =   "select A.* from stock A join producto B"
                + "                on B.id = A.producto_id"
                + "              join categoria C"
                + "                on C.id = B.categoria_id"
                + "  where B.estatus = true"
                + "    and B.tipo in ('product', 'conditioning', 'manufacturing')"
                + "    and upper(B.nombre) like upper(?)"
                + "    and A.sucursal_id = ?"
                + "    and (A.pedir = ? or A.pedir = ?)"
                + "  order by B.nombre, B.unidad_m",
            resultClass = Stock.class),

    @NamedNativeQuery (
            name        =   "Stock.ntByNombreCategoriaSucursal",
            query       =   "select A.* from stock A join producto B"
                + "                on B.id = A.producto_id"
                + "              join categoria C"
                + "                on C.id = B.categoria_id"
                + "  where B.estatus = true"
                + "    and B.tipo in ('product', 'conditioning', 'manufacturing')"
                + "    and upper(B.nombre) like upper(?)"
                + "    and B.categoria_id = ?"
                + "    and A.sucursal_id = ?"
                + "    and (A.pedir = ? or A.pedir = ?)"
                + "  order by B.nombre, B.unidad_m ",
            resultClass = Stock.class),

    @NamedNativeQuery (
            name        =   "Stock.ntInInventoryByNombreSucursal",
            query		=	"select A.* from stock A join producto B"
                + "                on B.id = A.producto_id"
                + "              join categoria C"
                + "                on C.id = B.categoria_id"
                + "              join (select producto_id"
                + "                      from inventario"
                + "                    group by 1) D"
                + "                on D.producto_id = A.producto_id"
                + "  where B.estatus = true"
                + "    and B.tipo in ('product', 'conditioning', 'manufacturing')"
                + "    and upper(B.nombre) like upper(?)"
                + "    and A.sucursal_id = ?"
                + "    and (A.pedir = ? or A.pedir = ?)"
                + "  order by B.nombre, B.unidad_m ",
            resultClass = Stock.class),

    @NamedNativeQuery (
            name        =   "Stock.ntInInventoryByNombreCategoriaSucursal",
            query       =   "select A.* from stock A join producto B"
                + "                on B.id = A.producto_id"
                + "              join categoria C"
                + "                on C.id = B.categoria_id"
                + "              join (select producto_id"
                + "                      from inventario"
                + "                    group by 1) D"
                + "                on D.producto_id = A.producto_id"
                + "  where B.estatus = true"
                + "    and B.tipo in ('product', 'conditioning', 'manufacturing')"
                + "    and upper(B.nombre) like upper(?)"
                + "    and B.categoria_id = ?"
                + "    and A.sucursal_id = ?"
                + "    and (A.pedir = ? or A.pedir = ?)"
                + "  order by B.nombre, B.unidad_m ",
            resultClass = Stock.class),

    @NamedNativeQuery (
            name        =   "Stock.ntWithMaxMinBySucursal",
            query       =   "select A.* from stock A join producto B"
                + "                on B.id = A.producto_id"
                + "              join categoria C"
                + "                on C.id = B.categoria_id"
                + "  where (A.fijo is not null or A.minimo is not null or A.maximo is not null or A.alerta is not null)"
                + "    and B.estatus = true"
                + "    and B.tipo in ('product', 'conditioning', 'manufacturing')"
                + "    and A.pedir = true"
                + "    and A.sucursal_id = ?"
                + "  order by B.nombre, B.unidad_m",
            resultClass = Stock.class),

    @NamedNativeQuery (
            name        =   "Stock.ntWithMaxMinByCategoriaSucursal",
            query       =   "select A.* from stock A join producto B"
                + "                on B.id = A.producto_id"
                + "              join categoria C"
                + "                on C.id = B.categoria_id"
                + "  where (A.fijo is not null or A.minimo is not null or A.maximo is not null or A.alerta is not null)"
                + "    and B.estatus = true"
                + "    and A.pedir = true"
                + "    and B.tipo in ('product', 'conditioning', 'manufacturing')"
                + "    and B.categoria_id = ?"
                + "    and A.sucursal_id = ?"
                + "  order by B.nombre, B.unidad_m",
            resultClass = Stock.class),

    @NamedNativeQuery (
            name        =   "Stock.ntByClaveSucursal",
            query       =   "select A.* from stock A join producto B"
                + "                on B.id = A.producto_id"
                + "  where B.tipo in ('product', 'conditioning', 'manufacturing')"
                + "    and B.clave = ?"
                + "    and A.sucursal_id = ? ",
            resultClass = Stock.class),

	@NamedNativeQuery(
			name		=	"Stock.ntByProductoSucursal",
			query		=	"  select * "
						+	"  from stock "
						+	" where producto_id = ? "
						+	"  and sucursal_id = ? ",
			resultClass	=	Stock.class),
})

public class Stock implements Serializable {

	// Serialization is kept in line with the Serializable interface and the XmlRootElement binding
	// declared above.
	private static final long serialVersionUID = 1L;

	// Chooses one of five native queries. A non-empty clave wins over every other filter,
	// including nombre. Otherwise the choice follows categoria (null or not) and enInventario.
	// sucursal must be non-null in every path, because getId is called on it; categoria is
	// dereferenced only when it is non-null.
	public static List<Stock> queryStocks(String clave, String nombre, boolean enInventario, boolean ambosPedir, Categoria categoria, Sucursal sucursal, EntityManager manager) {
        // A null or empty nombre keeps the pattern "%", which matches every non-null name. Each
        // space becomes a wildcard, so "red apple" turns into "%red%apple%" and also matches "red
        // ripe apple".
        String nombreLike    = "%";
        if(nombre != null   && !nombre.isEmpty())
            nombreLike = "%" + nombre.replace(" ", "%") + "%";
        
        Query query = null;
        // index carries the next placeholder position from the filter bindings into the pedir
        // bindings. The category variants leave it at 4 and the others at 3, so the two pedir
        // values always land on the last two placeholders.
        int   index = 1;
        if (clave != null && !clave.isEmpty()) {
            // Stock.ntByClaveSucursal has only two placeholders and no pedir clause, so it runs
            // here without the pedir parameters bound below.
            query = manager.createNamedQuery ( "Stock.ntByClaveSucursal", Stock.class);
            query.setParameter  (index++, clave);
            query.setParameter (index++, sucursal.getId());
            return (List<Stock>) query.getResultList();
        } else {
            // These four branches cover every mix of categoria null or not with enInventario true
            // or false, so query is always set before the pedir bindings run.
            if (categoria != null && enInventario) {
                query = manager.createNamedQuery( "Stock.ntInInventoryByNombreCategoriaSucursal", Stock.class);
                query.setParameter (index++, nombreLike);
                query.setParameter (index++, categoria.getId());
                query.setParameter (index++, sucursal.getId());
            } else if(categoria != null && !enInventario) {
                query = manager.createNamedQuery ( "Stock.ntByNombreCategoriaSucursal", Stock.class);
                query.setParameter (index++, nombreLike);
                query.setParameter (index++, categoria.getId());
                query.setParameter (index++, sucursal.getId());
            } else if(enInventario) {
                query = manager.createNamedQuery ( "Stock.ntInInventoryByNombreSucursal", Stock.class);
                query.setParameter (index++, nombreLike);
                query.setParameter (index++, sucursal.getId());
            } else if(!enInventario) {
                query = manager.createNamedQuery ( "Stock.ntByNombreSucursal", Stock.class);
                query.setParameter (index++, nombreLike);
                query.setParameter (index++, sucursal.getId());
            }
		}
        
        // (pedir = ? or pedir = ?): true/true keeps only pedir = true, true/false accepts both values
        if(ambosPedir) {
            query.setParameter(index++, true);
            query.setParameter(index++, true);
        } else {
            query.setParameter(index++, true);
            query.setParameter(index++, false);
        }
        
        // A row whose pedir column is null fails both comparisons in SQL, so it is left out even
        // when true and false are both bound.
        return (List<Stock>) query.getResultList();
	}
    
    // Returns the sucursal's rows with pedir = true and at least one of fijo, minimo, maximo or
    // alerta set, for active products of the three listed tipos. The caller supplies the manager
    // and any transaction around it.
    public static List<Stock> listWithMaxMinBySucursal(Sucursal sucursal, EntityManager manager) {
        Query query = manager.createNamedQuery ( "Stock.ntWithMaxMinBySucursal", Stock.class);
        query.setParameter (1, sucursal.getId());
        return (List<Stock>) query.getResultList();
	}
    
    // categoria is bound first and sucursal second, matching the order of B.categoria_id and
    // A.sucursal_id in the SQL. Both arguments must be non-null.
    public static List<Stock> listWithMaxMinByCategoriaSucursal(Categoria categoria, Sucursal sucursal, EntityManager manager) {
        Query query = manager.createNamedQuery ( "Stock.ntWithMaxMinByCategoriaSucursal", Stock.class);
        query.setParameter (1, categoria.getId());
        query.setParameter (2, sucursal.getId());
        return (List<Stock>) query.getResultList();
	}
	
	// Runs queryByProductoSucursal inside the default template, which provides the EntityManager.
	// The query's result, which may be null, passes back through execute unchanged.
	public static Stock findByProductoSucursal (Producto producto, Sucursal sucursal) throws DataAccessException {
		return TransactionRunner.defaultTemplate.execute (
			(manager) -> queryByProductoSucursal(producto, sucursal, manager));
	}
	// Runs the query twice: first as a list to test for an empty result, then through
	// getSingleResult. It returns null when no row matches. When more than one row matches the
	// pair, getSingleResult throws instead of choosing one.
	public static Stock queryByProductoSucursal (Producto producto, Sucursal sucursal, EntityManager manager) {
		Query query = manager.createNamedQuery("Stock.ntByProductoSucursal");
		query.setParameter(1, producto.getId());
		query.setParameter(2, sucursal.getId());
		if(!query.getResultList().isEmpty())
			return (Stock) query.getSingleResult();
		return null;
    }
    
    // Raw-typed wrapper around queryStocks that takes the manager from the default template; the
    // elements are Stock instances.
    public static List findStocks(String clave, String nombre, boolean enInventario, boolean ambosPedir, Categoria categoria, Sucursal sucursal) throws DataAccessException{
		return (List) TransactionRunner.defaultTemplate.execute (
			(manager) -> queryStocks(clave, nombre, enInventario, ambosPedir, categoria, sucursal, manager));
	}

	// JPA needs a no-argument constructor to build instances when it loads rows.
	public Stock() {
	}

	// Sets only the key. Every other field stays null, including the two required relations.
	public Stock(Integer id) {
		this.id = id;
	}

	// Like the other quantity columns, minimo is nullable BigDecimal. The max/min queries test
	// minimo, maximo, fijo and alerta for null, not for zero.
	@Column(name = "minimo")
	private BigDecimal minimo;

	public BigDecimal getMinimo() {
		return minimo;
	}

	public void setMinimo(BigDecimal minimo) {
		this.minimo = minimo;
	}

	// Fixed order quantity; the max/min queries (ntWithMaxMin*) and StockRS read this column.
	@Column(name = "fijo")
	private BigDecimal fijo;

	public BigDecimal getFijo() {
		return fijo;
	}

	public void setFijo(BigDecimal fijo) {
		this.fijo = fijo;
	}

	@Column(name = "maximo")
	private BigDecimal maximo;

	public BigDecimal getMaximo() {
		return maximo;
	}

	public void setMaximo(BigDecimal maximo) {
		this.maximo = maximo;
	}

	@Column(name = "alerta")
	private BigDecimal alerta;

	public BigDecimal getAlerta() {
		return alerta;
	}

	public void setAlerta(BigDecimal alerta) {
		this.alerta = alerta;
	}

	// alertaPedir is not read by any query in this class.
	@Column(name = "alerta_pedir")
	private BigDecimal alertaPedir;

	public BigDecimal getAlertaPedir() {
		return alertaPedir;
	}

	public void setAlertaPedir(BigDecimal alertaPedir) {
		this.alertaPedir = alertaPedir;
	}

	// allocationSize 1 makes each insert take its own value from stock_seq, with no pre-allocated
	// block of ids held in memory.
	@SequenceGenerator(name = "stock_seq", sequenceName="stock_seq", allocationSize=1)
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "stock_seq")
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "fecha")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	@Column(name = "modificacion")
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;

	public Date getModificacion() {
		return modificacion;
	}

	public void setModificacion(Date modificacion) {
		this.modificacion = modificacion;
	}

	// Lazily loaded, so reading fields other than the id beyond getSucursalId needs an open
	// persistence context. The searches filter on the sucursal_id column, not on this object.
	@JoinColumn(name = "sucursal_id", referencedColumnName = "id")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Sucursal sucursalId;

	public Sucursal getSucursalId() {
		return sucursalId;
	}

	public void setSucursalId(Sucursal sucursalId) {
		this.sucursalId = sucursalId;
	}

	// Required and lazy like sucursalId. The producto_id column is what the searches join to
	// producto and what queryByProductoSucursal matches.
	@JoinColumn(name = "producto_id", referencedColumnName = "id")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Producto productoId;

	public Producto getProductoId() {
		return productoId;
	}

	public void setProductoId(Producto productoId) {
		this.productoId = productoId;
	}

	// Unlike the sucursal and producto relations, the two Usuario relations are optional, so their
	// columns may be null.
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;

	public Usuario getCreaUid() {
		return creaUid;
	}

	public void setCreaUid(Usuario creaUid) {
		this.creaUid = creaUid;
	}

	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;

	public Usuario getModificaUid() {
		return modificaUid;
	}

	public void setModificaUid(Usuario modificaUid) {
		this.modificaUid = modificaUid;
	}

	// The hash comes only from id, so it changes when a new entity first gets its generated id. An
	// instance placed in a HashSet before persisting will then sit under its old hash.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	// Compares ids only. Two different unsaved instances, both with null id, therefore count as
	// equal, while an instance of any other type, or null, is never equal.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Stock)) {
			return false;
		}
		Stock other = (Stock) object;
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints only the id, so a lazy relation is never touched while printing.
		return "com.fenvolio.propsbs.persist.Stock[ id=" + id + " ]";
	}

    // pedidoMinimo is not used by any query in this class.
    @Column(name = "pedido_minimo")
    private BigDecimal pedidoMinimo;

    public BigDecimal getPedidoMinimo() {
        return pedidoMinimo;
    }

    public void setPedidoMinimo(BigDecimal pedidoMinimo) {
        this.pedidoMinimo = pedidoMinimo;
    }

    // Boxed Boolean, so the column can hold null as well as true and false. A null value is
    // excluded both by queryStocks and by the max/min queries, which require pedir = true.
    @Column(name = "pedir")
    private Boolean pedir;

    public Boolean getPedir() {
        return pedir;
    }

    public void setPedir(Boolean pedir) {
        this.pedir = pedir;
    }
	
}
