/*
 * Maps the categoria table as a JPA entity that also serves as its own data-access layer. Static
 * finders wrap named JPQL and native queries in callbacks run by
 * TransactionRunner.defaultTemplate. queryChildren and loadById instead take an EntityManager the
 * caller already holds, so they can be reused inside a larger callback. Categories form a tree
 * through categoriaPadreId, with categoriaList as its inverse, and own products through
 * productoList. Native queries page rows by id for syncing, either as entities or through
 * result-set mappings into CategoriaT. Image bytes sit in a lazy column beside a hash, and
 * getImagen resolves images by that hash through ImageCache rather than from the column.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsand.persist.CategoriaT;
import com.fenvolio.propsbs.cache.ImageCache;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderBy;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "categoria")
@XmlRootElement
@NamedQueries({
    // JPQL queries that compare categoriaPadreId match the relation against a whole Categoria
    // parameter, so callers bind an entity, not an integer id. The active-only variants filter on
    // estatus = true and sort by nombre.
    @NamedQuery(name = "Categoria.findAll", query = "SELECT c FROM Categoria c"),
    @NamedQuery(name = "Categoria.findAllActive", query = "  SELECT c"
        + " FROM Categoria c"
        + " WHERE c.estatus = true"
        + " ORDER BY c.nombre"),
    @NamedQuery(name = "Categoria.findAllActiveWithImage", query = "  SELECT c"
        + " FROM Categoria c"
        + " WHERE c.estatus = true"
        + " AND c.imagen is not null"
        + " ORDER BY c.nombre"),
    @NamedQuery(name = "Categoria.findById", query = "SELECT c FROM Categoria c WHERE c.id = :id"),
    @NamedQuery(name = "Categoria.findByNombre", query = "SELECT c FROM Categoria c WHERE c.nombre = :nombre"),
    @NamedQuery(name = "Categoria.findByNombreLike", query = "  SELECT c "
        + "  FROM Categoria c "
        + " WHERE upper(c.nombre) like upper(:nombre) "
        + "   AND (c.estatus = :estatus or c.estatus = :estatus2) "
        + " ORDER BY c.nombre"),
    @NamedQuery(name = "Categoria.findByEstatus", query = "SELECT c FROM Categoria c WHERE c.estatus = :estatus"),
    @NamedQuery(name = "Categoria.findByDeBebida", query = "SELECT c FROM Categoria c WHERE c.deBebida = :deBebida"),
    @NamedQuery(name = "Categoria.findByVersion", query = "SELECT c FROM Categoria c WHERE c.version = :version"),
    @NamedQuery(name = "Categoria.findByFecha", query = "SELECT c FROM Categoria c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "Categoria.findByModificacion", query = "SELECT c FROM Categoria c WHERE c.modificacion = :modificacion"),
    @NamedQuery(
        name = "Categoria.findChildrens",
        query = "  SELECT c"
            + " FROM Categoria c"
            + "  WHERE c.categoriaPadreId = :categoriaPadreId"
            + "    AND c.estatus = true"
            + "  ORDER BY c.nombre"),
    @NamedQuery(
        name = "Categoria.findAllChildrens",
        query = " SELECT c "
            + " FROM Categoria c"
            + " WHERE c.categoriaPadreId = :categoriaPadreId  "
            + " ORDER BY c.nombre"),
    @NamedQuery(
        name = "Categoria.findAllFathers",
        query = " SELECT c "
            + " FROM Categoria c"
            + " WHERE c.categoriaPadreId IS NULL  "
            + " AND c.estatus = true"
            + " ORDER BY c.nombre")

})
@NamedNativeQueries({
    // Native queries take positional parameters in the order they appear. trSync returns up to the
    // second parameter's count of rows with id above the first, ascending, so a caller can resume
    // from the last id seen. trUpdate walks down from an id inclusive. sumVersion adds versions
    // over the range (second, first], so parameters 100 and 50 sum ids 51 through 100. trSyncImage
    // pages image rows by limit, then offset.
    @NamedNativeQuery(
        name = "Categoria.ntInSale",
        query = "  select * "
        + "  from categoria "
        + " where en_venta = true "
        + "  and estatus = true "
        + " order by nombre ",
        resultClass = Categoria.class),
    @NamedNativeQuery(
        name = "Categoria.trById",
        query = "select *  from categoria where id = ? ",
        resultSetMapping = "CategoriaRS"),
    @NamedNativeQuery(name = "Categoria.trSync",
        query = "  select * "
        + "  from categoria "
        + " where id > ? "
        + " order by id "
        + " limit ? ",
        resultSetMapping = "CategoriaRS"),
    @NamedNativeQuery(name = "Categoria.sumVersion",
        query = "  select sum(version) "
        + "  from categoria "
        + " where id <= ? "
        + "   and id > ? "),
    @NamedNativeQuery(name = "Categoria.trUpdate",
        query = "  select * from categoria "
        + " where id <= ? "
        + " order by id desc "
        + " limit ? ",
        resultSetMapping = "CategoriaRS"),
    @NamedNativeQuery(
        name = "Categoria.trSyncImage",
        query = "  select * "
        + "  from categoria "
        + " where imagen is not null "
        + " order by id "
        + " limit ? offset ? ",
        resultSetMapping = "CategoriaImageRS")
})
@SqlResultSetMappings({
    // CategoriaImageRS builds CategoriaT objects from only the id and imagen columns. They are
    // passed to a CategoriaT constructor taking an Integer and a byte array in that order, so the
    // other columns returned by select * are ignored.
    @SqlResultSetMapping(
        name = "CategoriaImageRS",
        classes = {
            @ConstructorResult(
                targetClass = CategoriaT.class,
                columns = {
                    @ColumnResult(name = "id", type = Integer.class),
                    @ColumnResult(name = "imagen", type = byte[].class),
                }
            )
        }),})
public class Categoria implements Serializable {

    // Key under which ImageCache holds this category's image; getImagen reads through it, and
    // hasUnhashedImage checks whether it has been set for stored bytes.
    @Column(name = "imagen_hash")
    private String imagenHash;

    private static final long serialVersionUID = 1L;

    // Returns only categories with estatus true, ordered by nombre. The raw list from the callback
    // is cast to the typed list without element checks.
    public static List<Categoria> findAllActive() throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            return manager.createNamedQuery("Categoria.findAllActive").getResultList();
        });
    }

    // Root categories, meaning active ones with no parent, sorted by nombre. The typed named query
    // yields Categoria elements, though the signature exposes a raw List.
    public static List findAllFathers() throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            Query query = manager.createNamedQuery("Categoria.findAllFathers", Categoria.class);
            return query.getResultList();
        });
    }

    // Runs queryChildren inside its own callback. Unlike listActiveChildren, it includes inactive
    // children.
    public static List<Categoria> listChildren(Categoria categoria) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            return queryChildren(categoria, manager);
        });
    }

    // Uses the caller's manager so it can join work already running in another callback. The
    // parent is bound as an entity because findAllChildrens compares the categoriaPadreId
    // relation.
    public static List<Categoria> queryChildren(final Categoria categoria, final EntityManager manager)
            throws DataAccessException {
        final Query query = manager.createNamedQuery("Categoria.findAllChildrens", Categoria.class);
        query.setParameter("categoriaPadreId", categoria);
        return query.getResultList();
    }

    // Delegates to loadById inside a callback, so the result is null when no row has this id, as
    // EntityManager.find returns for an absent key.
    public static Categoria findById(final int id) throws DataAccessException {
        return (Categoria) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            return loadById(id, manager);
        });
    }

    // Same lookup as queryChildren but through findChildrens, which keeps only children with
    // estatus true.
    public static List<Categoria> listActiveChildren(Categoria categoria) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            Query query = manager.createNamedQuery("Categoria.findChildrens");
            query.setParameter("categoriaPadreId", categoria);
            return query.getResultList();
        });
    }

    // Primary-key lookup within the caller's manager; the int is boxed to match the Integer id.
    public static Categoria loadById(final int id, final EntityManager manager) {
        return manager.find(Categoria.class, id);
    }

    public static Categoria findByNombre(final String nombre) throws DataAccessException {
        return (Categoria) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            Query query = manager.createNamedQuery("Categoria.findByNombre");
            query.setMaxResults(1);
            query.setParameter("nombre", nombre);
            // The query is capped at one row and run a second time for the single result only when
            // the first run found something. An unknown name therefore yields null instead of the
            // NoResultException that getSingleResult throws, and with several rows sharing a name
            // the cap still leaves exactly one.
            return !query.getResultList().isEmpty() ? (Categoria) query.getSingleResult() : null;
        });
    }

    // Loads every row regardless of estatus and hands it back as an Iterable.
    public static Iterable<Categoria> findAll() throws DataAccessException {
        return (Iterable) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            return manager.createNamedQuery("Categoria.findAll").getResultList();
        });
    }

    // Native query returning entities whose en_venta and estatus are both true, ordered by nombre.
    public static List<Categoria> findInSale() throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            return manager.createNamedQuery("Categoria.ntInSale").getResultList();
        });
    }

    public static List findByNombreLike(final String nombre) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
            Query query = manager.createNamedQuery("Categoria.findByNombreLike");
            // The pattern is bound as given, so callers add their own % wildcards; upper on both
            // sides makes the match case-insensitive.
            query.setParameter("nombre", nombre);
            // Both status parameters are true, so the OR in the query reduces to active categories
            // only.
            query.setParameter("estatus", true);
            query.setParameter("estatus2", true);
            return query.getResultList();
        });
    }
    // Drawn from categoria_seq with allocationSize 1, so each insert takes exactly one sequence
    // value.
    @Id
    @SequenceGenerator(name = "categoria_seq", sequenceName = "categoria_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "categoria_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    // Raw image bytes, declared lazy. getImagen does not read them; getImagenDecoded(false) does.
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "imagen")
    private byte[] imagen;
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    @Column(name = "precio_base_porcentaje")
    private BigDecimal precioBasePorcentaje;
    @Column(name = "precio_base_porcentaje_dos")
    private BigDecimal precioBasePorcentajeDos;
    @Column(name = "precio_base_descuento")
    private BigDecimal precioBaseDescuento;
    @Basic(optional = false)
    @Column(name = "de_bebida")
    private boolean deBebida;
    @Basic(optional = false)
    @Column(name = "de_postre")
    private boolean dePostre;
    // Optimistic-lock counter that JPA increments on each update; the sumVersion query totals it
    // over id ranges.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "en_venta")
    private Boolean enVenta;
    // Inverse side of Producto.categoriaId, ordered by nombre. Only refresh cascades, so
    // persisting or removing a category does not persist or remove its products.
    @OrderBy(value = "nombre")
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "categoriaId", fetch = FetchType.LAZY)
    private List<Producto> productoList;
    // Inverse side of categoriaPadreId. Changes here are not written, so reparenting is done on
    // the child.
    @OneToMany(mappedBy = "categoriaPadreId", fetch = FetchType.LAZY)
    private List<Categoria> categoriaList;
    // Owning side of the tree link, stored in categoria_padre_id; null marks a root, which is what
    // findAllFathers selects.
    @JoinColumn(name = "categoria_padre_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Categoria categoriaPadreId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public Categoria() {
    }

    public Categoria(Integer id) {
        this.id = id;
    }

    public Categoria(Integer id, String nombre, boolean estatus, boolean deBebida) {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
        this.deBebida = deBebida;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    // Returns the image looked up by imagenHash through ImageCache, not the imagen column.
    public byte[] getImagen() {
        return getImagenDecoded(true);
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(boolean estatus) {
        this.estatus = estatus;
    }

    public BigDecimal getPrecioBasePorcentaje() {
        return precioBasePorcentaje;
    }

    public void setPrecioBasePorcentaje(BigDecimal precioBasePorcentaje) {
        this.precioBasePorcentaje = precioBasePorcentaje;
    }

    public BigDecimal getPrecioBasePorcentajeDos() {
        return precioBasePorcentajeDos;
    }

    public void setPrecioBasePorcentajeDos(BigDecimal precioBasePorcentajeDos) {
        this.precioBasePorcentajeDos = precioBasePorcentajeDos;
    }

    public BigDecimal getPrecioBaseDescuento() {
        return precioBaseDescuento;
    }

    public void setPrecioBaseDescuento(BigDecimal precioBaseDescuento) {
        this.precioBaseDescuento = precioBaseDescuento;
    }

    public boolean getDeBebida() {
        return deBebida;
    }

    public void setDeBebida(boolean deBebida) {
        this.deBebida = deBebida;
    }

    public boolean getDePostre() {
        return dePostre;
    }

    public void setDePostre(boolean dePostre) {
        this.dePostre = dePostre;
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

    @XmlTransient
    public List<Producto> getProductoList() {
        return productoList;
    }

    public void setProductoList(List<Producto> productoList) {
        this.productoList = productoList;
    }

    @XmlTransient
    public List<Categoria> getCategoriaList() {
        return categoriaList;
    }

    public void setCategoriaList(List<Categoria> categoriaList) {
        this.categoriaList = categoriaList;
    }

    public Categoria getCategoriaPadreId() {
        return categoriaPadreId;
    }

    public void setCategoriaPadreId(Categoria categoriaPadreId) {
        this.categoriaPadreId = categoriaPadreId;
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

    // Depends only on id and gives 0 before an id is assigned. An instance added to a hash-based
    // set before persist is stored under 0 and hashes differently once the sequence assigns its
    // id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Categoria)) {
            return false;
        }
        Categoria other = (Categoria) object;
        // Equal when both ids are null or both are equal. Two unsaved instances compare equal, and
        // two instances with id 5 match whatever their other fields hold.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Yields the name alone, which is null when unset.
        return nombre;
    }

    // true: look the image up by its hash; false: return the stored column
    public byte[] getImagenDecoded(boolean decoded) {
        // With false, the column bytes come back as held, null when no image is stored.
        if (!decoded) {
            return imagen;
        }
        return ImageCache.readCategoryImageBytes(this.imagenHash);
    }

    // True when at least one base percentage is set; precioBaseDescuento does not count.
    public boolean hasPrecioBase() {
        return precioBasePorcentaje != null || precioBasePorcentajeDos != null;
    }

    public Boolean getEnVenta() {
        return enVenta;
    }

    public void setEnVenta(Boolean enVenta) {
        this.enVenta = enVenta;
    }

    public String getImagenHash() {
        return imagenHash;
    }

    public void setImagenHash(String imagenHash) {
        this.imagenHash = imagenHash;
    }

    // True only when bytes exist in imagen but no hash has been recorded for them; a hash alone or
    // no image at all gives false.
    public boolean hasUnhashedImage() {
        return imagenHash == null && imagen != null;
    }

    /** A category marks up its products' prices when one of its two base percentages is set. */
    public boolean hasMarkup() {
        return precioBasePorcentaje != null || precioBasePorcentajeDos != null;
    }

}
