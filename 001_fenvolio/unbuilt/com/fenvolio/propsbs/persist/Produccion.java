/*
 * A JPA entity for rows of produccion, which record production runs: an expiry date, a lot, a
 * status, a type, a unit raw-material cost, an optional purchase order, the branch, the creating
 * and modifying users, and lazily loaded detail and order child lists. Each static finder runs a
 * native named query through AppConfig.transactionRunner.execute and binds the type and/or branch
 * id positionally, returning rows with the newest fecha first. The STATUS_ and TYPE_ constants
 * hold the strings stored in estatus and tipo, and ntInOperationByTipo repeats 'operation' as a
 * literal.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The JPQL finders each match one mapped field by equality through a named parameter.
 */
@Entity
@Table(name = "produccion")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Produccion.findAll", query = "SELECT p FROM Produccion p")
    , @NamedQuery(name = "Produccion.findByFechaCaducidad", query = "SELECT p FROM Produccion p WHERE p.fechaCaducidad = :fechaCaducidad")
    , @NamedQuery(name = "Produccion.findByLote", query = "SELECT p FROM Produccion p WHERE p.lote = :lote")
    , @NamedQuery(name = "Produccion.findByEstatus", query = "SELECT p FROM Produccion p WHERE p.estatus = :estatus")
    , @NamedQuery(name = "Produccion.findByTipo", query = "SELECT p FROM Produccion p WHERE p.tipo = :tipo")
    , @NamedQuery(name = "Produccion.findById", query = "SELECT p FROM Produccion p WHERE p.id = :id")
    , @NamedQuery(name = "Produccion.findByFecha", query = "SELECT p FROM Produccion p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "Produccion.findByModificacion", query = "SELECT p FROM Produccion p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // Each native finder selects by branch id and orders by fecha descending. Only
    // ntInOperationByTipo filters on status, and ntBySuc ignores the type as well. trById maps its
    // row through the result set mapping ProduccionRS instead of a result class.
    @NamedNativeQuery(
        name = "Produccion.ntInOperationByTipo",
        query = ""
                + "select * "
                + " from produccion"
                + " where estatus = 'operation'"
                + "   and tipo = ?"
                + "   and sucursal_id = ?"
            + " order by fecha desc ",
            resultClass = Produccion.class)
    ,   @NamedNativeQuery(
        name = "Produccion.ntByTipoSuc",
        query = "" +
"select * " +
" from produccion" +
" where tipo = ?" +
"   and sucursal_id = ?" +
" order by fecha desc ",
            resultClass = Produccion.class)
    ,   @NamedNativeQuery(
        name = "Produccion.ntBySuc",
        query = "" +
"select * " +
" from produccion" +
" where sucursal_id = ?" +
" order by fecha desc ",
            resultClass = Produccion.class)
    ,   @NamedNativeQuery(
        name = "Produccion.trById",
        query = "select * "
            + " from produccion"
            + " where id = ? ",
            resultSetMapping = "ProduccionRS")
})
public class Produccion implements Serializable { 
    private static final long serialVersionUID = 1L;

    // ntInOperationByTipo repeats 'operation' as a literal, so changing this constant does not
    // change what it selects.
    public static final String STATUS_OPERATION = "operation";
    // ntByTipoSuc and ntBySuc apply no status filter, so rows in this status or the next two are
    // returned alongside operation rows.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_REMOVE = "remove";
    
    // Values meant for the tipo argument of the finders; the match is exact and case sensitive in
    // the SQL.
    public static final String TYPE_MANUFACTURING = "manufacturing";
    public static final String TYPE_CONDITIONING = "conditioning";
    
    // tipo binds to the first ? and the branch id to the second. A null sucursal throws
    // NullPointerException before the query runs. The returned list is typed through an unchecked
    // conversion that relies on the named query's resultClass.
    public static List<Produccion> findInOperationByTipo(
            final String tipo, final Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(manager -> {
            Query query = manager.createNamedQuery("Produccion.ntInOperationByTipo");
            query.setParameter(1, tipo);
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }            
    
    
    // Same binding order as findInOperationByTipo but returns rows of every status for that type
    // and branch.
    public static List<Produccion> findByTipoSucursal(
            final String tipo, final Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute((EntityManager manager) -> {
            Query query = manager.createNamedQuery("Produccion.ntByTipoSuc");
            query.setParameter(1, tipo);
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }
        /**
         * Obtiene todos los registros producción registrados según la <strong>sucursal</strong>
         * especificada.
         * @param sucursal sucursal a consultar
         * @return registros de producción de la sucursal
         * @throws com.fenvolio.propsbs.core.AppException 
         */
    public static List findBySucursal(final Sucursal sucursal) throws AppException {
        // Rows of every status and type come back newest fecha first.
        return AppConfig.transactionRunner.execute((EntityManager manager) -> {
            Query query = manager.createNamedQuery("Produccion.ntBySuc");
            query.setParameter(1, sucursal.getId());
            return query.getResultList();
        });
    }

    // Stored as a date without time of day, and non-optional.
    @Basic(optional = false)
    @Column(name = "fecha_caducidad")
    @Temporal(TemporalType.DATE)
    private Date fechaCaducidad;
    @Column(name = "lote")
    private String lote;
    // Non-optional; holds one of the STATUS_ values.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // Non-optional; holds one of the TYPE_ values, matched by the tipo finders.
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    // Nullable unit cost of raw material.
    @Column(name = "materia_prima_costo_unit")
    private BigDecimal materiaPrimaCostoUnit;
    // The id is assigned on persist through the generator named produccion_seq, so new instances
    // normally leave it null.
    @SequenceGenerator(name = "produccion_seq", sequenceName = "produccion_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "produccion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Full timestamp that orders every native finder, newest first.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Optional link, so a run may have no purchase order.
    @JoinColumn(name = "pedido_de_compra_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private PedidoDeCompra pedidoDeCompraId;
    // Required branch; its id is the sucursal_id every native finder filters on.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Detail rows point back through their produccionId field; only refresh cascades to them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "produccionId", fetch = FetchType.LAZY)
    private List<ProduccionDet> produccionDetList;
    // No cascade is set, so persisting, merging or removing a Produccion leaves these order rows
    // untouched.
    @OneToMany(mappedBy = "produccionId", fetch = FetchType.LAZY)
    private List<ProduccionOrden> produccionOrdenList;

    public Produccion() {
    }

    public Produccion(Integer id) {
        this.id = id;
    }

    // Sets the id and the three non-optional basic columns; sucursalId is also required and must
    // be set before an insert.
    public Produccion(Integer id, Date fechaCaducidad, String estatus, String tipo) {
        this.id = id;
        this.fechaCaducidad = fechaCaducidad;
        this.estatus = estatus;
        this.tipo = tipo;
    }

    public Date getFechaCaducidad() {
        return fechaCaducidad;
    }

    public void setFechaCaducidad(Date fechaCaducidad) {
        this.fechaCaducidad = fechaCaducidad;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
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

    public PedidoDeCompra getPedidoDeCompraId() {
        return pedidoDeCompraId;
    }

    public void setPedidoDeCompraId(PedidoDeCompra pedidoDeCompraId) {
        this.pedidoDeCompraId = pedidoDeCompraId;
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

    // Left out of XML binding, so serializing the entity does not walk this lazy list.
    @XmlTransient
    public List<ProduccionDet> getProduccionDetList() {
        return produccionDetList;
    }

    public void setProduccionDetList(List<ProduccionDet> produccionDetList) {
        this.produccionDetList = produccionDetList;
    }

    // Left out of XML binding for the same reason as the detail list.
    @XmlTransient
    public List<ProduccionOrden> getProduccionOrdenList() {
        return produccionOrdenList;
    }

    public void setProduccionOrdenList(List<ProduccionOrden> produccionOrdenList) {
        this.produccionOrdenList = produccionOrdenList;
    }

    // Derived from id alone, so every unsaved instance hashes to 0 and the hash changes once an id
    // is assigned. Add an instance to hash-based collections only after it has an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Produccion)) {
            return false;
        }
        Produccion other = (Produccion) object;
        // The id comparison makes two instances that both have a null id equal to each other.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, without the class name.
        return "id=" + id;
    }

    public BigDecimal getMateriaPrimaCostoUnit() {
        return materiaPrimaCostoUnit;
    }

    public void setMateriaPrimaCostoUnit(BigDecimal materiaPrimaCostoUnit) {
        this.materiaPrimaCostoUnit = materiaPrimaCostoUnit;
    }
    
}
