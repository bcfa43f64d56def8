/*
 * Maps one row of lista_de_precio_det, which links a ListaDePrecio to a Producto and holds the
 * price values exposed through PriceValues: importe, porcentaje and precioUnit, plus six numbered
 * groups of cantidad, importe and porcentaje. Static finders run named JPQL or native queries.
 * findById and the three-argument findByProductoAndLista work inside the caller's EntityManager,
 * while the other finders pass a lambda to AppConfig.transactionRunner, which hands one in. Ids
 * come from a database sequence, the version column gives optimistic locking on updates, and
 * equals and hashCode rest on the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.pricing.PriceValues;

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
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "lista_de_precio_det")
@XmlRootElement
@NamedQueries({
	// These JPQL queries bind named parameters such as :importe and match exact values. findById
	// and findAll are the only ones the static finders below call.
	@NamedQuery(name = "ListaDePrecioDet.findAll", query = "SELECT l FROM ListaDePrecioDet l")
	, @NamedQuery(name = "ListaDePrecioDet.findByImporte", query = "SELECT l FROM ListaDePrecioDet l WHERE l.importe = :importe")
	, @NamedQuery(name = "ListaDePrecioDet.findByPorcentaje", query = "SELECT l FROM ListaDePrecioDet l WHERE l.porcentaje = :porcentaje")
	, @NamedQuery(name = "ListaDePrecioDet.findByPrecioUnit", query = "SELECT l FROM ListaDePrecioDet l WHERE l.precioUnit = :precioUnit")
	, @NamedQuery(name = "ListaDePrecioDet.findByVersion", query = "SELECT l FROM ListaDePrecioDet l WHERE l.version = :version")
	, @NamedQuery(name = "ListaDePrecioDet.findById", query = "SELECT l FROM ListaDePrecioDet l WHERE l.id = :id")
	, @NamedQuery(name = "ListaDePrecioDet.findByFecha", query = "SELECT l FROM ListaDePrecioDet l WHERE l.fecha = :fecha")
	, @NamedQuery(name = "ListaDePrecioDet.findByModificacion", query = "SELECT l FROM ListaDePrecioDet l WHERE l.modificacion = :modificacion")})
@NamedNativeQueries({
	// Native queries bind positional parameters, so the finders' setParameter(1, ...) and
	// setParameter(2, ...) must follow the order of the question marks: the producto, categoria or
	// pedido id comes first and the lista id second. The categoria query keeps only products with
	// de_sistema = false. trById and trActive map through resultSetMapping ListaDePrecioDetRS
	// rather than resultClass.
	@NamedNativeQuery(name = "ListaDePrecioDet.ntByProductoListaDePrecio"
		, query = "  select A.*   from lista_de_precio_det A  where A.producto_id = ?     and A.lista_de_precio_id = ? "
		, resultClass = ListaDePrecioDet.class)
    , @NamedNativeQuery(name = "ListaDePrecioDet.ntByCategoriaListaDePrecio"
        , query = "  select A.*   from lista_de_precio_det A join producto B                                on B.id = A.producto_id  where B.categoria_id = ?    and A.lista_de_precio_id = ?    and B.de_sistema = false  order by B.nombre "
        , resultClass = ListaDePrecioDet.class)
    , @NamedNativeQuery(name = "ListaDePrecioDet.ntByPedidoListaDePrecio"
        , query = "  select A.*   from lista_de_precio_det A join pedido_de_compra_det B                                on B.producto_id = A.producto_id                              join producto C                                on C.id = A.producto_id  where B.pedido_de_compra_id = ?    and A.lista_de_precio_id = ?  order by C.nombre "
        , resultClass = ListaDePrecioDet.class)
	, @NamedNativeQuery(name = "ListaDePrecioDet.trById"
		, query = "select * " +
				" from lista_de_precio_det where id = ? "
		, resultSetMapping = "ListaDePrecioDetRS")
	, @NamedNativeQuery(name = "ListaDePrecioDet.trActive"
		, query = 
				"  select *\n" +
				"  from lista_de_precio_det\n" +
				" where precio_unit is not null\n" +
				"    or importe is not null\n" +
				"    or porcentaje is not null"
		, resultSetMapping = "ListaDePrecioDetRS")
})

public class ListaDePrecioDet implements PriceValues, Serializable {
    private static final long serialVersionUID = 1L;
    
    // Runs the query twice: getResultList checks for a match, then getSingleResult fetches it. It
    // returns null when nothing matches. Because id is the primary key, at most one row can match.
    public static ListaDePrecioDet findById(Integer id, EntityManager em) {
		Query query = em.createNamedQuery("ListaDePrecioDet.findById");
		query.setParameter("id", id);
		if (!query.getResultList().isEmpty()) {
			return (ListaDePrecioDet) query.getSingleResult();
		} else {
			return null;
		}
	}
    
	// Uses the same check-then-fetch pattern on the producto/lista native query and returns null
	// when the product has no entry in the list. If two rows share the pair, getSingleResult
	// throws NonUniqueResultException. A null producto or lista throws NullPointerException at
	// getId before any query runs.
	public static ListaDePrecioDet findByProductoAndLista(Producto producto, ListaDePrecio lista, 
			EntityManager em) {
		Query query = em.createNamedQuery("ListaDePrecioDet.ntByProductoListaDePrecio");
		query.setParameter(1, producto.getId());
		query.setParameter(2, lista.getId());
        if (!query.getResultList().isEmpty()) {
            return (ListaDePrecioDet) query.getSingleResult();
        } else {
            return null;
        }
    }
    
	// For callers without an EntityManager, the lambda receives one from
	// AppConfig.transactionRunner and delegates to the three-argument version, so the null-on-miss
	// rule is the same. AppException is declared for the runner.
	public static ListaDePrecioDet findByProductoAndLista(Producto producto, ListaDePrecio lista) throws AppException {
		return AppConfig.transactionRunner.execute(em -> findByProductoAndLista(producto, lista, em));
    }
    
    // Returns the list's rows whose product belongs to the categoria, ordered by product nombre. A
    // categoria with no priced products yields an empty query result.
    public static List<ListaDePrecioDet> findByCategoriaAndLista(Categoria categoria, ListaDePrecio lista) throws AppException {
		return AppConfig.transactionRunner.execute(em -> {
			Query query = em.createNamedQuery("ListaDePrecioDet.ntByCategoriaListaDePrecio");
			query.setParameter(1, categoria.getId());
			query.setParameter(2, lista.getId());
			return query.getResultList();
		});
	}
    
    // Returns the list's rows for products on the given pedido de compra's detail lines, ordered
    // by product nombre. The join runs over order lines, so a product on two lines of one order
    // comes back twice; for example, two lines of product 5 give the same detail row two times.
    public static List<ListaDePrecioDet> findByPedidoCompraAndLista(PedidoDeCompra pedidoCompra, ListaDePrecio lista) throws AppException {
		return AppConfig.transactionRunner.execute(em -> {
			Query query = em.createNamedQuery("ListaDePrecioDet.ntByPedidoListaDePrecio");
			query.setParameter(1, pedidoCompra.getId());
			query.setParameter(2, lista.getId());
			return query.getResultList();
		});
	}
    
    // Returns a raw List from trActive, holding rows with at least one of precio_unit, importe or
    // porcentaje set. Rows that only fill the numbered groups are left out.
    public static List findActive() throws AppException {
		return AppConfig.transactionRunner.execute(em -> em.createNamedQuery("ListaDePrecioDet.trActive").getResultList());
    }
    
    // Loads every row of the table in one runner call, with no filter or ordering.
    public static List findAll() throws AppException {
		return AppConfig.transactionRunner.execute(em -> em.createNamedQuery("ListaDePrecioDet.findAll").getResultList());
    } 

    // importe, porcentaje and precioUnit are the three base values. Each column is nullable by
    // default in the mapping, and trActive counts a row as active when any one of them is
    // non-null.
    @Column(name = "importe")
    private BigDecimal importe;
    @Column(name = "porcentaje")
    private BigDecimal porcentaje;
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;   
    // The D1 to D3 and L1 to L3 groups each pair a cantidad with an importe and a porcentaje. They
    // are plain nullable columns with no check here and are read through the PriceValues getters.
    @Column(name = "cantidad_d1")
    private BigDecimal cantidadD1;
    @Column(name = "importe_d1")
    private BigDecimal importeD1;
    @Column(name = "porcentaje_d1")
    private BigDecimal porcentajeD1;
    @Column(name = "cantidad_d2")
    private BigDecimal cantidadD2;
    @Column(name = "importe_d2")
    private BigDecimal importeD2;
    @Column(name = "porcentaje_d2")
    private BigDecimal porcentajeD2;
    @Column(name = "cantidad_d3")
    private BigDecimal cantidadD3;
    @Column(name = "importe_d3")
    private BigDecimal importeD3;
    @Column(name = "porcentaje_d3")
    private BigDecimal porcentajeD3;
    @Column(name = "cantidad_l1")
    private BigDecimal cantidadL1;
    @Column(name = "importe_l1")
    private BigDecimal importeL1;
    @Column(name = "porcentaje_l1")
    private BigDecimal porcentajeL1;
    @Column(name = "cantidad_l2")
    private BigDecimal cantidadL2;
    @Column(name = "importe_l2")
    private BigDecimal importeL2;
    @Column(name = "porcentaje_l2")
    private BigDecimal porcentajeL2;
    @Column(name = "cantidad_l3")
    private BigDecimal cantidadL3;
    @Column(name = "importe_l3")
    private BigDecimal importeL3;
    @Column(name = "porcentaje_l3")
    private BigDecimal porcentajeL3;
    // JPA compares and increments this on every update, so a write from an entity holding a stale
    // version fails with an optimistic lock exception instead of overwriting the newer row. As a
    // primitive long, it starts at 0 on new instances.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    
    // The strategy is SEQUENCE, so ids are drawn from the sequence generator declared here.
    // allocationSize 1 means every insert costs
    // an extra round trip to the id generator.
    @SequenceGenerator(name = "lista_de_precio_det_seq", sequenceName = "lista_de_precio_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "lista_de_precio_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Both timestamps keep date and time of day, and nothing in this class fills them.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    // This link is required (optional = false). It is lazily fetched, so the getter may return a
    // proxy that has to be read while the persistence context is still open. The native queries
    // filter on this column.
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    
    // This link is also required and lazy, and the native queries join producto on this column.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private Producto productoId;
    
    // The creating and modifying users are optional lazy links, and nothing here sets them.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario modificaUid;
    // This is the inverse side of the log relation, so the log rows own the foreign key, and
    // adding to this list alone writes nothing to the database.
    @OneToMany(mappedBy = "ListaDePrecioDetId", fetch=FetchType.LAZY)
    private List<ListaDePrecioDetLog> listaDePrecioDetLogId;

    // JPA needs this no-argument constructor to build instances when loading rows.
    public ListaDePrecioDet() {
    }

    // Sets only the id, leaving every other field null and version 0, and equals treats the
    // instance like any loaded row with the same id.
    public ListaDePrecioDet(Integer id) {
        this.id = id;
    }

    // The getters marked @Override implement PriceValues and return the stored value unchanged,
    // null included. The setters store the value with no scale or range check.
    @Override
    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    @Override
    public BigDecimal getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(BigDecimal porcentaje) {
        this.porcentaje = porcentaje;
    }

    @Override
	public BigDecimal getPrecioUnit() {
		return precioUnit;
	}

	public void setPrecioUnit(BigDecimal precioUnit) {
		this.precioUnit = precioUnit;
	}
   
    @Override
    public BigDecimal getCantidadD1() {
        return cantidadD1;
    }

    public void setCantidadD1(BigDecimal cantidadD1) {
        this.cantidadD1 = cantidadD1;
    }
    
    @Override
    public BigDecimal getImporteD1() {
        return importeD1;
    }

    public void setImporteD1(BigDecimal importeD1) {
        this.importeD1 = importeD1;
    }

    @Override
    public BigDecimal getPorcentajeD1() {
        return porcentajeD1;
    }

    public void setPorcentajeD1(BigDecimal porcentajeD1) {
        this.porcentajeD1 = porcentajeD1;
    }

    @Override
    public BigDecimal getCantidadD2() {
        return cantidadD2;
    }

    public void setCantidadD2(BigDecimal cantidadD2) {
        this.cantidadD2 = cantidadD2;
    }

    @Override
    public BigDecimal getImporteD2() {
        return importeD2;
    }

    public void setImporteD2(BigDecimal importeD2) {
        this.importeD2 = importeD2;
    }

    @Override
    public BigDecimal getPorcentajeD2() {
        return porcentajeD2;
    }

    public void setPorcentajeD2(BigDecimal porcentajeD2) {
        this.porcentajeD2 = porcentajeD2;
    }

    @Override
    public BigDecimal getCantidadD3() {
        return cantidadD3;
    }

    public void setCantidadD3(BigDecimal cantidadD3) {
        this.cantidadD3 = cantidadD3;
    }

    @Override
    public BigDecimal getImporteD3() {
        return importeD3;
    }

    public void setImporteD3(BigDecimal importeD3) {
        this.importeD3 = importeD3;
    }

    @Override
    public BigDecimal getPorcentajeD3() {
        return porcentajeD3;
    }

    public void setPorcentajeD3(BigDecimal porcentajeD3) {
        this.porcentajeD3 = porcentajeD3;
    }

	// The id stays null until persisting draws one from the sequence.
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

    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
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

    // The hash is the id's hash, or 0 when the id is null; for example, id 7 gives 7, since
    // Integer.hashCode returns the value. An instance's hash therefore changes from 0 to the new
    // id when persisting assigns one.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // null and objects of other types fail the instanceof test and return false. Ids are compared
    // with Integer.equals, and two instances whose ids are both null fall through to true.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ListaDePrecioDet)) {
            return false;
        }
        ListaDePrecioDet other = (ListaDePrecioDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Prints only the id, so printing never touches a lazy association.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ListaDePrecioDet[ id=" + id + " ]";
    }

    // The provider fills this list lazily on loaded entities, while on a new instance it stays
    // null until set.
    public List<ListaDePrecioDetLog> getListaDePrecioDetLogId() {
        return listaDePrecioDetLogId;
    }

    public void setListaDePrecioDetLogId(List<ListaDePrecioDetLog> listaDePrecioDetLogId) {
        this.listaDePrecioDetLogId = listaDePrecioDetLogId;
    }

    // The L-group accessors mirror the D group: the getters fulfil PriceValues and the setters
    // just store the value.
    @Override
    public BigDecimal getCantidadL1() {
        return cantidadL1;
    }

    public void setCantidadL1(BigDecimal cantidadL1) {
        this.cantidadL1 = cantidadL1;
    }

    @Override
    public BigDecimal getImporteL1() {
        return importeL1;
    }

    public void setImporteL1(BigDecimal importeL1) {
        this.importeL1 = importeL1;
    }

    @Override
    public BigDecimal getPorcentajeL1() {
        return porcentajeL1;
    }

    public void setPorcentajeL1(BigDecimal porcentajeL1) {
        this.porcentajeL1 = porcentajeL1;
    }

    @Override
    public BigDecimal getCantidadL2() {
        return cantidadL2;
    }

    public void setCantidadL2(BigDecimal cantidadL2) {
        this.cantidadL2 = cantidadL2;
    }

    @Override
    public BigDecimal getImporteL2() {
        return importeL2;
    }

    public void setImporteL2(BigDecimal importeL2) {
        this.importeL2 = importeL2;
    }

    @Override
    public BigDecimal getPorcentajeL2() {
        return porcentajeL2;
    }

    public void setPorcentajeL2(BigDecimal porcentajeL2) {
        this.porcentajeL2 = porcentajeL2;
    }

    @Override
    public BigDecimal getCantidadL3() {
        return cantidadL3;
    }

    public void setCantidadL3(BigDecimal cantidadL3) {
        this.cantidadL3 = cantidadL3;
    }

    @Override
    public BigDecimal getImporteL3() {
        return importeL3;
    }

    public void setImporteL3(BigDecimal importeL3) {
        this.importeL3 = importeL3;
    }

    @Override
    public BigDecimal getPorcentajeL3() {
        return porcentajeL3;
    }

    public void setPorcentajeL3(BigDecimal porcentajeL3) {
        this.porcentajeL3 = porcentajeL3;
    }

    
}
