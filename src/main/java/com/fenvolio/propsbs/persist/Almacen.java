/*
 * Maps the almacen table as a JPA entity for warehouses. Each warehouse belongs to one branch
 * (Sucursal), and the class also holds the queries that pick warehouses by branch, status or
 * stock. Some static finders run their work through TransactionRunner.defaultTemplate, which hands
 * a lambda an EntityManager. The others take the caller's EntityManager, so they run inside the
 * caller's unit of work. findAvailableByProductoSucursal chains the two private native-query
 * helpers inside one execute call, so both lists come from the same EntityManager. Inventory,
 * kardex and conversion rows point back to a warehouse through their almacenId field.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "almacen")
@XmlRootElement
@NamedQueries({
    // findAllActive binds :sucursalId to a Sucursal entity, not to an id. In findByNombreLike both
    // sides go through upper, so matching ignores case, and the caller supplies any % wildcards
    // inside :nombre. Passing true and false as :estatus and :estatus2 returns active and inactive
    // warehouses together. Passing the same value twice keeps only one status.
    @NamedQuery(name = "Almacen.findAllActive", query = "  SELECT a   FROM Almacen a  WHERE a.estatus = true    AND a.sucursalId = :sucursalId "),
    @NamedQuery(name = "Almacen.findByNombreLike", query = "  SELECT a   FROM Almacen a  WHERE upper(a.nombre) like upper(:nombre)    AND (a.estatus = :estatus or a.estatus = :estatus2)    AND a.sucursalId = :sucursalId  ORDER BY a.nombre "),
    @NamedQuery(name = "Almacen.findById", query = "SELECT a FROM Almacen a WHERE a.id = :id"),
    @NamedQuery(name = "Almacen.findByEstatus", query = "SELECT a FROM Almacen a WHERE a.estatus = :estatus"),
    @NamedQuery(name = "Almacen.findByFecha", query = "SELECT a FROM Almacen a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "Almacen.findByModificacion", query = "SELECT a FROM Almacen a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries({
    // Both availability queries bind parameter 1 to the product id and parameter 2 to the branch
    // id, in the order the helpers set them. The "others" query reads
    // permitir_venta_en_otra_sucursal from each warehouse's own branch, because C joins on
    // A.sucursal_id. ntDefaultOnBranches yields one row per branch, so a warehouse that is the
    // default of two branches appears twice. trById maps through the result set mapping AlmacenRS
    // rather than resultClass.
    @NamedNativeQuery(
            name = "Almacen.ntAvailableHereByProductoSucursal", 
            query = "  select A.*   from almacen A join inventario B                    on B.almacen_id = A.id  where A.de_venta = true    and B.cantidad > 0    and B.producto_id = ?    and A.sucursal_id = ?  order by A.nombre ", 
    resultClass = Almacen.class),
    
    @NamedNativeQuery(
            name = "Almacen.ntAvailableInOthersByProductoSucursal", 
            query = "  select A.*   from almacen A join inventario B                    on B.almacen_id = A.id                  join sucursal C                    on C.id = A.sucursal_id  where A.de_venta = true    and C.permitir_venta_en_otra_sucursal = true    and B.cantidad > 0    and B.producto_id = ?    and A.sucursal_id != ?  order by A.nombre ", 
    resultClass = Almacen.class),
    
    @NamedNativeQuery(
            name = "Almacen.ntAll", 
            query = "  select *   from almacen  order by nombre ", 
    resultClass = Almacen.class),
    
    @NamedNativeQuery(
            name = "Almacen.ntDefaultOnBranches", 
            query = "  select A.*\n  from almacen A join sucursal B\n                   on B.almacen_id = A.id", 
    resultClass = Almacen.class),
    
    @NamedNativeQuery(
            name = "Almacen.trById", 
            query = "select *  from almacen where id = ? ", 
    resultSetMapping = "AlmacenRS"),
    
})
public class Almacen implements Serializable {

    private static final long serialVersionUID = 1L;

    // Returns only warehouses with estatus true in the given branch. If there are none, the list
    // is empty.
    public static List<Almacen> findAllActive(Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            Query query = manager.createNamedQuery("Almacen.findAllActive");
            query.setParameter("sucursalId", sucursal);
            return query.getResultList();
        });
    }

    // Opens its own run through defaultTemplate and delegates to the EntityManager overload.
    public static Almacen findById(int id) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> findById(id, manager));
    }
    
    // Returns null when no row matches. When a row exists, getSingleResult executes the same query
    // a second time on the caller's manager.
    public static Almacen findById(int id, EntityManager manager) {
        Query query = manager.createNamedQuery("Almacen.findById");
        query.setParameter("id", id);
        return query.getResultList().isEmpty() ? null : (Almacen) query.getSingleResult();
    }

    // Warehouses with stock in this branch (or the branch default), followed by those of other branches that allow selling
    public static List findAvailableByProductoSucursal(Producto producto, Sucursal sucursal) throws DataAccessException {
        // Example: if product 7 has no stock in any for-sale warehouse of branch 3, the list
        // starts with whatever sucursal.getAlmacenId() returns, and other branches' warehouses
        // follow. If warehouse A of branch 3 holds stock, only A and the other branches'
        // warehouses are returned. Because of this fallback the element types can mix, so the list
        // is raw.
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            List list = queryAvailableHere(producto, sucursal, manager);
            if (list.isEmpty()) {
                list.add(sucursal.getAlmacenId());
            }
            list.addAll(queryAvailableInOthers(producto, sucursal, manager));
            return list;
        });
    }

    // Returns only the same-branch part, with no fallback to the branch default, so the list can
    // be empty.
    public static List findAvailableHereByProductoSucursal(Producto producto, Sucursal sucursal) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> queryAvailableHere(producto, sucursal, manager));
    }

    private static List queryAvailableHere(Producto producto, Sucursal sucursal, EntityManager manager) {
        Query query = manager.createNamedQuery("Almacen.ntAvailableHereByProductoSucursal");
        query.setParameter(1, producto.getId());
        query.setParameter(2, sucursal.getId());
        return query.getResultList();
    }

    private static List queryAvailableInOthers(Producto producto, Sucursal sucursal, EntityManager manager) {
        Query query = manager.createNamedQuery("Almacen.ntAvailableInOthersByProductoSucursal");
        query.setParameter(1, producto.getId());
        query.setParameter(2, sucursal.getId());
        return query.getResultList();
    }

    // Uses the caller's EntityManager and opens no transaction of its own.
    public static List<Almacen> findAll(EntityManager manager) {
        return manager.createNamedQuery("Almacen.ntAll").getResultList();
    }

    public static List<Almacen> findAllDefaultOnBranches(EntityManager manager) throws DataAccessException {
        return manager.createNamedQuery("Almacen.ntDefaultOnBranches").getResultList();
    }

    // Only warehouses with deVenta true are returned by the native availability queries.
    @Basic(optional = false)
    @Column(name = "de_venta")
    private Boolean deVenta;
    // The branch's main warehouse (ProductService.applyWarehouse).
    @Column(name = "principal")
    private Boolean principal;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    // With allocationSize 1, each new id costs one call to almacen_seq, so the sequence must step
    // by 1.
    @SequenceGenerator(name = "almacen_seq", sequenceName = "almacen_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "almacen_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Primitive field, so a new Almacen() starts inactive until setEstatus(true). findAllActive
    // filters on it.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inventario.almacenId owns the foreign key, so adding to this list alone writes nothing. Only
    // refresh cascades to it.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "almacenId", fetch = FetchType.LAZY)
    private List<Inventario> inventarioList;
    // optional=false means a warehouse must have a branch set before it is persisted.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "almacenId", fetch = FetchType.LAZY)
    private List<Kardex> kardexList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "almacenId", fetch = FetchType.LAZY)
    private List<Conversion> conversionList;

    public Almacen() {
    }

    public Almacen(Integer id) {
        this.id = id;
    }

    public Almacen(Integer id, String nombre, boolean estatus) {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isEstatus() {
        return estatus;
    }

    public void setEstatus(boolean estatus) {
        this.estatus = estatus;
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
    public List<Inventario> getInventarioList() {
        return inventarioList;
    }

    public void setInventarioList(List<Inventario> inventarioList) {
        this.inventarioList = inventarioList;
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

    @XmlTransient
    public List<Kardex> getKardexList() {
        return kardexList;
    }

    public void setKardexList(List<Kardex> kardexList) {
        this.kardexList = kardexList;
    }

    @XmlTransient
    public List<Conversion> getConversionList() {
        return conversionList;
    }

    public void setConversionList(List<Conversion> conversionList) {
        this.conversionList = conversionList;
    }

    // Hash comes from the id only, so every unsaved instance with a null id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two instances with null ids compare equal. An instance with a null id never equals one that
    // has an id.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Almacen)) {
            return false;
        }
        Almacen other = (Almacen) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Returns the name, which may be null, wherever a warehouse is rendered as text.
    @Override
    public String toString() {
        return nombre;
    }

    public Boolean getDeVenta() {
        return deVenta;
    }

    public void setDeVenta(Boolean deVenta) {
        this.deVenta = deVenta;
    }

    public Boolean getPrincipal() {
        return principal;
    }

    public void setPrincipal(Boolean principal) {
        this.principal = principal;
    }

}
