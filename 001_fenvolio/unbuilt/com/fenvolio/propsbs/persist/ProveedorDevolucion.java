/*
 * Maps the proveedor_devolucion table: a header row with a required description and sucursal that
 * owns ProveedorDevolucionDet lines, which point back through proveedorDevolucionId. Its one
 * finder, findByProductoProveedorSucursal, reads compra_det rather than this table. It lists the
 * CompraDet lines for one product in compras from one proveedor at one sucursal, the same kind of
 * row a detail line references through compraDetId. Hashing and equality rest only on id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entity whose named and native queries are looked up by name. trById maps through the
 * ProveedorDevolucionRS result-set mapping.
 */
@Entity
@Table(name = "proveedor_devolucion")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ProveedorDevolucion.findAll", query = "SELECT p FROM ProveedorDevolucion p"),
    @NamedQuery(name = "ProveedorDevolucion.findByDescripcion", query = "SELECT p FROM ProveedorDevolucion p WHERE p.descripcion = :descripcion"),
    @NamedQuery(name = "ProveedorDevolucion.findById", query = "SELECT p FROM ProveedorDevolucion p WHERE p.id = :id"),
    @NamedQuery(name = "ProveedorDevolucion.findByFecha", query = "SELECT p FROM ProveedorDevolucion p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProveedorDevolucion.findByModificacion", query = "SELECT p FROM ProveedorDevolucion p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // Joins each compra_det line to its compra header. The three placeholders are producto,
    // proveedor and sucursal ids, in that order, and the rows map to CompraDet rather than to this
    // entity.
    @NamedNativeQuery(name = "ProveedorDevolucion.ntByProdProvSuc",
    query= "select A.*" +
           "   from compra_det A join compra B" +
           "                       on B.id = A.compra_id" +
           "  where A.producto_id = ?" +
           "    and B.proveedor_id = ?" +
           "    and B.sucursal_id = ? ",
            resultClass = CompraDet.class),
    @NamedNativeQuery(name = "ProveedorDevolucion.trById",
            query = "select *" +
                    "  from proveedor_devolucion" +
                    " where id = ? ",
            resultSetMapping = "ProveedorDevolucionRS")
})
public class ProveedorDevolucion implements Serializable {
    private static final long serialVersionUID = 1L;
    // Required column, so it must be set before persisting.
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    @SequenceGenerator(name = "proveedor_devolucion_seq", sequenceName = "proveedor_devolucion_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "proveedor_devolucion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of ProveedorDevolucionDet.proveedorDevolucionId, which owns the foreign key.
    // Adding a line here alone writes nothing, and only refresh cascades to the lines.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "proveedorDevolucionId", fetch = FetchType.LAZY)
    private List<ProveedorDevolucionDet> proveedorDevolucionDetList;
    // Required relation (optional=false), so every header must name a sucursal before it is saved.
    // It loads lazily.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // creaUid and modificaUid may be null and load lazily from usuario through crea_uid and
    // modifica_uid.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    public static List<CompraDet> findByProductoProveedorSucursal(Producto producto, Proveedor proveedor, Sucursal sucursal) throws AppException {
        // The query runs inside the lambda on the EntityManager it is handed, and the CompraDet
        // list it builds is this method's result.
        return AppConfig.RT.execute(em -> {
            Query query = em.createNamedQuery("ProveedorDevolucion.ntByProdProvSuc");
            // Positions 1 to 3 must follow the producto, proveedor, sucursal order of the native
            // query. All three arguments must be non-null because getId is called on each.
            query.setParameter(1, producto.getId());
            query.setParameter(2, proveedor.getId());
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        }); 
    }

    // No-argument constructor that JPA needs to create instances from rows.
    public ProveedorDevolucion() {
    }

    public ProveedorDevolucion(Integer id) {
        this.id = id;
    }

    // Sets the id together with the one required plain column, descripcion.
    public ProveedorDevolucion(Integer id, String descripcion) {
        this.id = id;
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    @XmlTransient
    public List<ProveedorDevolucionDet> getProveedorDevolucionDetList() {
        return proveedorDevolucionDetList;
    }

    public void setProveedorDevolucionDetList(List<ProveedorDevolucionDet> proveedorDevolucionDetList) {
        this.proveedorDevolucionDetList = proveedorDevolucionDetList;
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

    @Override
    public int hashCode() {
        // Hash comes only from id, and any instance with a null id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProveedorDevolucion)) {
            return false;
        }
        ProveedorDevolucion other = (ProveedorDevolucion) object;
        // Equal exactly when ids match, whatever the description or sucursal. Two instances with
        // null ids are also equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProveedorDevolucion[ id=" + id + " ]";
    }
    
}
