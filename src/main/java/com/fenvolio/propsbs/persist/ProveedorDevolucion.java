/*
 * Maps one supplier return header to the proveedor_devolucion table and offers a static lookup of
 * the purchase lines a return can draw from. The lookup runs a native query through
 * TransactionRunner.defaultTemplate. That query joins compra_det to its compra header and keeps
 * lines whose product, supplier and branch match, newest purchase first. Detail rows
 * (ProveedorDevolucionDet) point back to a header through their proveedorDevolucionId field, which
 * is the mappedBy side of this header's detail list. Equality and hashing depend only on the
 * generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
@Table(name = "proveedor_devolucion")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ProveedorDevolucion.findAll", query = "SELECT p FROM ProveedorDevolucion p"),
    @NamedQuery(name = "ProveedorDevolucion.findByDescripcion", query = "SELECT p FROM ProveedorDevolucion p WHERE p.descripcion = :descripcion"),
    @NamedQuery(name = "ProveedorDevolucion.findById", query = "SELECT p FROM ProveedorDevolucion p WHERE p.id = :id"),
    @NamedQuery(name = "ProveedorDevolucion.findByFecha", query = "SELECT p FROM ProveedorDevolucion p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProveedorDevolucion.findByModificacion", query = "SELECT p FROM ProveedorDevolucion p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // Positional parameters bind in order: 1 is the product id, 2 the supplier id, 3 the branch
    // id. Only A.* columns are selected, so each row maps straight to a CompraDet through
    // resultClass.
    @NamedNativeQuery(
            name = "ProveedorDevolucion.ntByProductoProveedorSucursal", query = 
            "select A.* "
            + "  from compra_det A join compra B "
            + "                      on B.id = A.compra_id "
            + " where A.producto_id = ? "
            + "   and B.proveedor_id = ? "
            + "   and B.sucursal_id = ? "
            + " order by B.fecha desc ", resultClass = CompraDet.class),
@NamedNativeQuery(name = "ProveedorDevolucion.trById", query =
            "select * "
            + " from proveedor_devolucion where id = ? ", resultSetMapping = "ProveedorDevolucionRS")})
public class ProveedorDevolucion implements Serializable {

    private static final long serialVersionUID = 1L;
    // Declared non-optional, so the mapping treats descripcion as a required, non-null value when
    // the row is written.
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    // allocationSize 1 means each new header takes exactly one value from proveedor_devolucion_seq
    // when it is persisted, with no block of ids held in memory; id stays null until then.
    @SequenceGenerator(name = "proveedor_devolucion_seq", sequenceName = "proveedor_devolucion_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "proveedor_devolucion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Loaded lazily on first access. Only REFRESH cascades: refreshing a header also reloads its
    // detail rows, but persist, merge and remove are not passed on, so detail rows are saved and
    // deleted on their own.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "proveedorDevolucionId", fetch = FetchType.LAZY)
    private List<ProveedorDevolucionDet> proveedorDevolucionDetList;
    // Every header must belong to a branch (optional = false); the creating and modifying user
    // links below may be null.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Returns the purchase lines for one product, supplier and branch, newest purchase first, or
    // an empty list when none match. All three arguments must be non-null because their ids are
    // read inside the callback. The work runs inside the default transaction template, and the
    // method declares DataAccessException.
    public static List<CompraDet> findByProductSupplierBranch(Producto producto, Proveedor proveedor, Sucursal sucursal) throws DataAccessException
    {
        // The raw result list is cast unchecked to List<CompraDet>; the cast matches the rows
        // because the named query declares resultClass CompraDet.
        return (List<CompraDet>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em->{
                Query q = em.createNamedQuery("ProveedorDevolucion.ntByProductoProveedorSucursal");
                q.setParameter(1, producto.getId());
                q.setParameter(2, proveedor.getId());
                q.setParameter(3, sucursal.getId());

                return q.getResultList();
            });
    }
    
    public ProveedorDevolucion() {
    }

    public ProveedorDevolucion(Integer id) {
        this.id = id;
    }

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

    // Kept out of XML output, so marshalling does not walk the lazy detail list, whose rows point
    // back to this header.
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

    // The hash is the id's hash, or 0 while id is null, so a header put in a hash-based set before
    // persist hashes differently once its id is assigned.
    @Override
    public int hashCode() {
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
        // Ids decide equality: 7 equals 7, a set id never equals a null one, and two headers that
        // both have null ids compare equal.
        ProveedorDevolucion other = (ProveedorDevolucion) object;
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
