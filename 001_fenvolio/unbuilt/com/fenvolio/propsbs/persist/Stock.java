/*
 * Maps the stock table, where each row ties a Producto to an Almacen and holds the minimo, maximo,
 * alerta and pedir quantities plus creation and modification audit data. Reads go through the
 * named native queries declared on the class. findFiltered chooses one of five of them from its
 * arguments and binds positional parameters in the order the SQL lists them, while the other
 * finders each wrap a single query. Every static finder except findFilteredInSession needs an open
 * EntityManager from the caller; findFilteredInSession gets one from AppConfig.transactionRunner.
 * Identity for equals and hashCode rests only on the id column.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "stock")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup tests one field for equality against a named parameter that carries the
    // same name as the field.
    @NamedQuery(name = "Stock.findAll", query = "SELECT s FROM Stock s")
    , @NamedQuery(name = "Stock.findByMinimo", query = "SELECT s FROM Stock s WHERE s.minimo = :minimo")
    , @NamedQuery(name = "Stock.findByMaximo", query = "SELECT s FROM Stock s WHERE s.maximo = :maximo")
    , @NamedQuery(name = "Stock.findByAlerta", query = "SELECT s FROM Stock s WHERE s.alerta = :alerta")
    , @NamedQuery(name = "Stock.findByPedir", query = "SELECT s FROM Stock s WHERE s.pedir = :pedir")
    , @NamedQuery(name = "Stock.findById", query = "SELECT s FROM Stock s WHERE s.id = :id")
    , @NamedQuery(name = "Stock.findByFecha", query = "SELECT s FROM Stock s WHERE s.fecha = :fecha")
    , @NamedQuery(name = "Stock.findByModificacion", query = "SELECT s FROM Stock s WHERE s.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native queries use positional ? markers counted from 1 in SQL order, so each finder must
    // bind values in exactly that order. The name searches keep only products with estatus true
    // and tipo product, conditioning or manufacturing, compare upper-cased names with like, and
    // sort by category name then product name. The InInventory variants also join inventario
    // grouped by producto_id, which keeps only products with at least one inventario row and still
    // yields each stock row once. The MaxMin queries require both minimo and maximo to be set.
    // ntByClaveAlmacen has no estatus or categoria condition, so it can return inactive products.
    @NamedNativeQuery(
            name = "Stock.ntByNombreAlmacen", 
            resultClass = Stock.class, 
            query = ""
                    + "select A.* from stock A join producto B "
                    + "               on B.id = A.producto_id "
                    + "             join categoria C "
                    + "               on C.id = B.categoria_id "
                    + " where B.estatus = true "
                    + "   and B.tipo in ('product', 'conditioning', 'manufacturing') "
                    + "   and upper(B.nombre) like upper(?) "        // 1
                    + "   and A.almacen_id = ? "               // 2               
                    + " order by C.nombre, B.nombre"),

    @NamedNativeQuery(
            name = "Stock.ntByNombreCategoriaAlmacen", 
            resultClass = Stock.class, 
            query = ""
                    + "select A.* from stock A join producto B "
                    + "               on B.id = A.producto_id "
                    + "             join categoria C "
                    + "               on C.id = B.categoria_id "
                    + " where B.estatus = true "
                    + "   and B.tipo in ('product', 'conditioning', 'manufacturing') "
                    + "   and upper(B.nombre) like upper(?) "        // 1
                    + "   and B.categoria_id = ? "             // 2
                    + "   and A.almacen_id = ? "               // 3               
                    + " order by C.nombre, B.nombre"),
    @NamedNativeQuery(
            name = "Stock.ntInInventoryByNombreAlmacen", 
            resultClass = Stock.class, 
            query = ""
                    + "select A.* from stock A join producto B "
                    + "               on B.id = A.producto_id "
                    + "             join categoria C "
                    + "               on C.id = B.categoria_id "
                    + "             join (select producto_id "
                    + "                     from inventario "
                    + "                   group by 1) D "
                    + "               on D.producto_id = A.producto_id " 
                    + " where B.estatus = true "
                    + "   and B.tipo in ('product', 'conditioning', 'manufacturing') "
                    + "   and upper(B.nombre) like upper(?) "        // 1
                    + "   and A.almacen_id = ? "               // 2               
                    + " order by C.nombre, B.nombre "),
    @NamedNativeQuery(
            name = "Stock.ntInInventoryByNombreCategoriaAlmacen", 
            resultClass = Stock.class, 
            query = ""
                    + "select A.* from stock A join producto B "
                    + "               on B.id = A.producto_id "
                    + "             join categoria C "
                    + "               on C.id = B.categoria_id "
                    + "             join (select producto_id "
                    + "                     from inventario "
                    + "                   group by 1) D "
                    + "               on D.producto_id = A.producto_id " 
                    + " where B.estatus = true "
                    + "   and B.tipo in ('product', 'conditioning', 'manufacturing') "
                    + "   and upper(B.nombre) like upper(?) "        // 1
                    + "   and B.categoria_id = ? "             // 2
                    + "   and A.almacen_id = ? "               // 3               
                    + " order by C.nombre, B.nombre"),
    @NamedNativeQuery(
            name = "Stock.ntWithMaxMinByAlmacen", 
            resultClass = Stock.class, 
            query = ""
                    + "select A.* from stock A join producto B "
                    + "               on B.id = A.producto_id "
                    + "             join categoria C "
                    + "               on C.id = B.categoria_id "
                    + " where A.minimo is not null " 
                    + "   and A.maximo is not null "
                    + "   and B.estatus = true "
                    + "   and B.tipo in ('product', 'conditioning', 'manufacturing') " 
                    + "   and A.almacen_id = ? "               // 1               
                    + " order by C.nombre, B.nombre"),
    @NamedNativeQuery(
            name = "Stock.ntWithMaxMinByCategoriaAlmacen", 
            resultClass = Stock.class, 
            query = "" 
                    +  "select A.* from stock A join producto B "
                    +  "               on B.id = A.producto_id "
                    +  "             join categoria C "
                    +  "               on C.id = B.categoria_id "
                    +  " where A.minimo is not null " 
                    +  "   and A.maximo is not null "
                    +  "   and B.estatus = true "
                    +  "   and B.tipo in ('product', 'conditioning', 'manufacturing') " 
                    +  "   and B.categoria_id = ? "             // 1
                    +  "   and A.almacen_id = ? "               // 2               
                    +  " order by C.nombre, B.nombre" 
    ),
    @NamedNativeQuery(
            name = "Stock.ntByClaveAlmacen", 
            resultClass = Stock.class, 
            query = ""
                    + "select A.* from stock A join producto B "
                    + "               on B.id = A.producto_id "
                    + " where B.tipo in ('product', 'conditioning', 'manufacturing') "
                    + "   and B.clave = ? "             // 1
                    + "   and A.almacen_id = ? "                // 2  
    ),
    @NamedNativeQuery(
            name = "Stock.ntByProductoAlmacen", 
            resultClass = Stock.class, 
            query = ""
                    + "  select * "
                    + "  from stock "
                    + " where producto_id = ?"
                    + "   and almacen_id = ? "
    ),
    @NamedNativeQuery(
            name = "Stock.trById", 
            resultSetMapping = "StockRS", 
            query = ""
                    + "select * "
                    + " from stock"
                    + " where id = ? "
    )

})
public class Stock implements Serializable {

    private static final long serialVersionUID = 1L;
    // Stock limits are held as BigDecimal and may be null; the MaxMin finders leave out rows where
    // minimo or maximo is null.
    @Column(name = "minimo")
    private BigDecimal minimo;
    @Column(name = "maximo")
    private BigDecimal maximo;
    @Column(name = "alerta")
    private BigDecimal alerta;
    @Column(name = "pedir")
    private BigDecimal pedir;
    // Assigned by the persistence provider on persist, so an instance built with the no-arg
    // constructor has a null id until then, which affects equals and hashCode.
    @SequenceGenerator(name = "stock_seq", sequenceName = "stock_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "stock_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Mapped as TIMESTAMP, so both the date and the time of day are stored.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required warehouse link that loads lazily on first access; its almacen_id column is the one
    // the warehouse finders filter on.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    // Required product link, also lazy; the native queries join producto through this producto_id
    // column to filter on name, clave, tipo and estatus.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Optional audit users, lazy like the other associations.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Picks the query in priority order. A non-empty clave wins and ignores nombre, categoria and
    // inventory; otherwise categoria and inventory choose among the four name searches. The last
    // else-if covers every case the earlier tests leave, so q is always assigned. almacen must be
    // non-null because every branch reads its id, and categoria is read only in the branches that
    // test it non-null.
    public static List<Stock> findFiltered(
            String clave, 
            String nombre, 
            boolean inventory, 
            Categoria categoria, 
            Almacen almacen, 
            EntityManager em) {
        String s_nombre;
        // Builds a like pattern. A null or empty name becomes a lone % that matches every name;
        // otherwise spaces turn into wildcards and both ends stay open, so "red wine" becomes
        // "%red%wine%", which matches "Dry Red House Wine" once the SQL upper-cases both sides.
        if (nombre==null || nombre.isEmpty()) s_nombre="%"; else s_nombre = "%" + nombre.replace(" ", "%") + "%";
        Query q = null;
        // x holds the next positional index; incrementing it after each bind keeps values aligned
        // with the markers, whose count is two or three depending on the query.
        int x = 1;
        if (clave!=null && !clave.isEmpty()) {
            // Exact clave match within the warehouse; the name pattern is not used on this path.
            q = em.createNamedQuery("Stock.ntByClaveAlmacen", Stock.class);
            q.setParameter(x++, clave);                              // 1
            q.setParameter(x++, almacen.getId());                    // 2
        } else if (categoria != null && inventory) {
            // Category plus inventory: name pattern, then category id, then warehouse id, matching
            // markers 1 to 3.
            q = em.createNamedQuery("Stock.ntInInventoryByNombreCategoriaAlmacen", Stock.class);
            q.setParameter(x++, s_nombre);                          // 1
            q.setParameter(x++, categoria.getId());                 // 2
            q.setParameter(x++, almacen.getId());                   // 3                    
        } else if (categoria != null && !inventory) {
            // Same three bindings, but products need no inventario row.
            q = em.createNamedQuery("Stock.ntByNombreCategoriaAlmacen", Stock.class);
            q.setParameter(x++, s_nombre);                          // 1
            q.setParameter(x++, categoria.getId());                 // 2
            q.setParameter(x++, almacen.getId());                   // 3                    
        } else if (inventory) {
            // No category: only the name pattern and the warehouse, limited to products that have
            // inventario rows.
            q = em.createNamedQuery("Stock.ntInInventoryByNombreAlmacen", Stock.class);
            q.setParameter(x++, s_nombre);                          // 1  
            q.setParameter(x++, almacen.getId());                   // 2  
        } else if (!inventory) {
            // Broadest search: name pattern and warehouse only.
            q = em.createNamedQuery("Stock.ntByNombreAlmacen", Stock.class);
            q.setParameter(x++, s_nombre);                           // 1
            q.setParameter(x++, almacen.getId());                    // 2    
        }
        // An empty list comes back when nothing matches.
        return (List<Stock>) q.getResultList();
    }

    // Lists the warehouse's stock rows that have both limits set, for active products of the three
    // listed types, ordered by category and then product name.
    public static List<Stock> findWithMaxMinByAlmacen(Almacen almacen, EntityManager em) {
        Query q = em.createNamedQuery("Stock.ntWithMaxMinByAlmacen", Stock.class);
        q.setParameter(1, almacen.getId());
        return (List<Stock>) q.getResultList();
    }
    public static List<Stock> findWithMaxMinByCategoriaAlmacen(Categoria categoria, Almacen almacen, EntityManager em) {
        // Category id is bound first and warehouse id second, matching the order of the markers in
        // the SQL.
        Query q = em.createNamedQuery("Stock.ntWithMaxMinByCategoriaAlmacen", Stock.class);
        q.setParameter(1, categoria.getId());
        q.setParameter(2, almacen.getId());
        return (List<Stock>) q.getResultList();
    }

    // Runs the query twice: getResultList checks for a match, then getSingleResult fetches it. No
    // match returns null. If more than one stock row exists for the product and warehouse pair,
    // getSingleResult throws NonUniqueResultException. The untyped createNamedQuery is why the
    // result is cast.
    public static Stock findByProductoAlmacen(Producto producto, Almacen almacen, EntityManager em) {
        Query q = em.createNamedQuery("Stock.ntByProductoAlmacen");
        q.setParameter(1, producto.getId());
        q.setParameter(2, almacen.getId());
        if (!q.getResultList().isEmpty()) {
            return (Stock) q.getSingleResult();
        } else {
            return null;
        }
    }
    
    public static List findFilteredInSession(String clave, String nombre, boolean inventory, Categoria categoria, Almacen almacen) throws AppException {
        // Opens its own unit of work through AppConfig.transactionRunner and runs findFiltered
        // with that runner's EntityManager. The declared AppException can only come from this
        // execute call, since findFiltered declares no checked exception.
        return AppConfig.transactionRunner.execute(em -> {
            return findFiltered(clave, nombre, inventory, categoria, almacen, em);
        });
    }    
    
    // No-arg constructor that JPA uses when it materializes rows; every field stays null until
    // set.
    public Stock() {
    }

    // Sets only the key; every other field stays null.
    public Stock(Integer id) {
        this.id = id;
    }

    public BigDecimal getMinimo() {
        return minimo;
    }

    public void setMinimo(BigDecimal minimo) {
        this.minimo = minimo;
    }

    public BigDecimal getMaximo() {
        return this.maximo;
    }

    public void setMaximo(BigDecimal maximo) {
        this.maximo = maximo;
    }

    public BigDecimal getAlerta() {
        return this.alerta;
    }

    public void setAlerta(BigDecimal alerta) {
        this.alerta = alerta;
    }

    public BigDecimal getPedir() {
        return this.pedir;
    }

    public void setPedir(BigDecimal pedir) {
        this.pedir = pedir;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getFecha() {
        return this.fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getModificacion() {
        return this.modificacion;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Almacen getAlmacenId() {
        return this.almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }

    public Producto getProductoId() {
        return this.productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    public Usuario getCreaUid() {
        return this.creaUid;
    }

    public void setCreaUid(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid() {
        return this.modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    @Override
    public int hashCode() {
        // Hash depends only on id, with 0 for a null id, which keeps it consistent with equals.
        // The value changes when id goes from null to an assigned number on persist.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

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
        // Prints only the id, so it never touches the lazy associations.
        return "com.fenvolio.propsbs.persist.Stock[ id=" + id + " ]";
    }

}
