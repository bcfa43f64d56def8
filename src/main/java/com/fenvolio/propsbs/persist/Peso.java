/*
 * Maps peso, a record tied to a client, a branch, an optional sale and an optional price list,
 * carrying a status string drawn from the STATUS_ constants, a name, a note, an optimistic-lock
 * version and a list of PesoDet children. Static helpers wrap native queries for the next daily
 * number per branch and for the record of a sale, and findById loads by key through
 * TransactionRunner.defaultTemplate instead of taking an EntityManager. The other native queries
 * select, page through or sum versions over the rows of one calendar day of fecha. JPA increments
 * version on each update, so an update from a stale copy fails with an optimistic lock error.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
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
import jakarta.persistence.Version;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * <p>
 * Entity class {@link Peso} <p>
 * 
 */

@Entity
@Table(name = "peso")
@XmlRootElement
@NamedQueries({
        // Each JPQL query filters on one column with a named parameter; findByFecha compares full
        // timestamps, unlike the native queries below, which compare whole days.
        @NamedQuery(name = "Peso.findAll", query = "SELECT p FROM Peso p"),
        @NamedQuery(name = "Peso.findByEstatus", query = "SELECT p FROM Peso p WHERE p.estatus = :estatus"),
        @NamedQuery(name = "Peso.findByObservacion", query = "SELECT p FROM Peso p WHERE p.observacion = :observacion"),
        @NamedQuery(name = "Peso.findByVersion", query = "SELECT p FROM Peso p WHERE p.version = :version"),
        @NamedQuery(name = "Peso.findById", query = "SELECT p FROM Peso p WHERE p.id = :id"),
        @NamedQuery(name = "Peso.findByFecha", query = "SELECT p FROM Peso p WHERE p.fecha = :fecha"),
        @NamedQuery(name = "Peso.findByModificacion", query = "SELECT p FROM Peso p WHERE p.modificacion = :modificacion") })

@NamedNativeQueries({
    // nextIdBySucursal counts today's rows of the branch whose nombre is set and adds one, so with
    // 4 named rows today it yields 5, and rows with a null nombre are not counted. In
    // byFechaSucursal the timestamp comes first and the branch id second. trSync binds day, limit
    // and offset in that order and relies on order by id for stable pages. date_trunc and the
    // ::timestamp cast are PostgreSQL syntax.
    @NamedNativeQuery(name = "Peso.nextIdBySucursal",
            query = " select count(*) + 1" +
                    "  from peso" +
                    " where date_trunc('day', fecha) = current_date" +
                    "   and nombre is not null" +
                    "   and sucursal_id = ? " ),
    
    @NamedNativeQuery(name = "Peso.ntByVenta",
            query = " select *" +
                    "  from peso" +
                    " where venta_id = ? ",
            resultClass = Peso.class),
    
    @NamedNativeQuery(name = "Peso.byFechaSucursal",
            query = " select *" +
                    "  from peso" +
                    " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp)" +
                    "   and sucursal_id = ? order by id" ,
            resultClass = Peso.class),
    
    @NamedNativeQuery(name = "Peso.trById", 
        query = "select *" +
                "  from peso" +
                " where id = ? ", 
        resultSetMapping = "PesoRS"),
    
    @NamedNativeQuery(name = "Peso.trSync", 
        query = "  select *" +
                "   from peso" +
                "  where date_trunc('day', fecha) = date_trunc('day', ?::timestamp)" +
                "  order by id" +
                "  limit ?" + 
                " offset ? ",
        resultSetMapping = "PesoRS"),
    
    @NamedNativeQuery(name = "Peso.trSumVersion", 
        query = "  select sum(version)" +
                "   from peso" +
                "  where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) " )
    
})
public class Peso implements Serializable {

    // count(*) + 1 comes back from PostgreSQL as bigint, read here as Long and narrowed to
    // Integer; sucursal must be non-null because only its id is bound.
    public static Integer countNextIdBySucursal(Sucursal sucursal, EntityManager em) {
        Query query;
        query = em.createNamedQuery("Peso.nextIdBySucursal");
        query.setParameter(1, sucursal.getId());
        return ((Long) query.getSingleResult()).intValue();
    }

    // Returns null when the sale has no peso; getSingleResult throws NonUniqueResultException if
    // more than one row references the same sale.
    public static Peso findByVenta(Venta venta, EntityManager em) {
        Query query;
        query = em.createNamedQuery("Peso.ntByVenta");
        query.setParameter(1, venta.getId());

        if (!query.getResultList().isEmpty()) {
            return (Peso) query.getSingleResult();
        }
        return null;
    }
    
    // Allowed values for the required estatus column; nothing in this class checks that estatus is
    // one of them.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_PARTIAL = "partial";
    public static final String STATUS_FINISH = "finish";
    public static final String STATUS_CANCELED = "canceled";
    
    // em.find returns null when no row has this id, so callers must handle a null Peso; failures
    // surface as DataAccessException.
    public static Peso findById(Integer id) throws DataAccessException {
        return (Peso) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            return em.find(Peso.class, id);
        });
        
    }

    private static final long serialVersionUID = 1L;
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    @Column(name = "nombre")
    private String nombre;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "observacion")
    private String observacion;
    // Managed by JPA as the optimistic lock counter, and it is the value that trSumVersion adds up
    // per day.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private int version;
    // allocationSize 1 means each insert draws one value from peso_seq.
    @SequenceGenerator(name = "peso_seq", sequenceName = "peso_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "peso_seq")
    @Basic(optional = false)
    @Column(name = "id")

    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // cliente and sucursal are required, while venta and the price list may be left null.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Venta ventaId;

    // Owned by the pesoId field of PesoDet; only REFRESH cascades, so persisting or removing a
    // Peso leaves its details untouched. The getter is marked XmlTransient, so the list is left
    // out of XML output.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pesoId", fetch = FetchType.LAZY)
    private List<PesoDet> pesoDetList;

    public Peso() {
    }

    public Peso(Integer id) {
        this.id = id;
    }

    public Peso(Integer id, String estatus) {
        this.id = id;
        this.estatus = estatus;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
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

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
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

    /**
     * @return the ventaId
     */
    public Venta getVentaId() {
        return ventaId;
    }

    /**
     * @param ventaId the ventaId to set
     */
    public void setVentaId(Venta ventaId) {
        this.ventaId = ventaId;
    }

    /**
     * @return the pesoDetList
     */
    @XmlTransient
    public List<PesoDet> getPesoDetList() {
        return pesoDetList;
    }

    /**
     * @param pesoDetList the pesoDetList to set
     */
    public void setPesoDetList(List<PesoDet> pesoDetList) {
        this.pesoDetList = pesoDetList;
    }

    // Derived only from id, so it is 0 until persist assigns one.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {

        if (!(object instanceof Peso)) {
            return false;
        }
        Peso other = (Peso) object;
        // Equal ids, or two null ids, make two instances equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns just the id as text and assumes id is already set.
        return this.id.toString();
    }

    /**
     * @return the nombre
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * @param nombre the nombre to set
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * @return the listaDePrecioId
     */
    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    /**
     * @param listaDePrecioId the listaDePrecioId to set
     */
    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }

}
