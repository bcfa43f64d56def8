/*
 * Maps the ruta table to a JPA entity with name, description, phone, active flag and sale-related
 * settings, plus lazy lists of visits, clients, deliveries, calendars and sales that point back to
 * it through rutaId. A @Version field gives optimistic locking, so each update raises version. The
 * static finders run inside TransactionRunner.defaultTemplate and return entities read through the
 * manager it supplies. Equality and hashing use id, while toString shows the name.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
import jakarta.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "ruta")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Ruta.findAll", query = "SELECT r FROM Ruta r"),
    @NamedQuery(name = "Ruta.findAllActive", query = "SELECT r FROM Ruta r WHERE r.estatus = true ORDER BY r.nombre"),
    @NamedQuery(name = "Ruta.findByNombre", query = "SELECT r FROM Ruta r WHERE upper(r.nombre) like upper(:nombre) order by r.nombre"),
    @NamedQuery(name = "Ruta.findByDescripcion", query = "SELECT r FROM Ruta r WHERE r.descripcion = :descripcion"),
    @NamedQuery(name = "Ruta.findByVersion", query = "SELECT r FROM Ruta r WHERE r.version = :version"),
    @NamedQuery(name = "Ruta.findById", query = "SELECT r FROM Ruta r WHERE r.id = :id"),
    @NamedQuery(name = "Ruta.findByFecha", query = "SELECT r FROM Ruta r WHERE r.fecha = :fecha"),
    @NamedQuery(name = "Ruta.findByModificacion", query = "SELECT r FROM Ruta r WHERE r.modificacion = :modificacion")})
@NamedNativeQueries({
    // Finds the route assigned to a user through the user's ruta_id column; LIMIT 1 guards the
    // single-result fetch, and a user with no route yields no row.
    @NamedNativeQuery(name="Ruta.ntByUsuarioId", 
            query="  select A.*   "
                    + "from ruta A join usuario B "
                    + "              on B.ruta_id = A.id "
                    + " where B.id  = ? "
                    + " limit 1 ",
             resultClass = Ruta.class),
    @NamedNativeQuery(name="Ruta.trById",
                    query="select *  from ruta where id = ? ",
                    resultSetMapping = "RutaRS"),
    @NamedNativeQuery(name = "Ruta.trSync",
                      query = "  select *   "
                              + "from ruta  "
                              + "where id > ?  "
                              + "order by id  "
                              + "limit ? ",
                      resultSetMapping = "RutaRS"),
    @NamedNativeQuery(name = "Ruta.sumVersion",
                      query = "  select sum(version)   from ruta  where id <= ?    and id > ? "),
    @NamedNativeQuery(name = "Ruta.trUpdate",
                      query = "  select * from ruta  "
                              + "where id <= ?  "
                              + "order by id desc  "
                              + "limit ? ",
                      resultSetMapping = "RutaRS"),
})
public class Ruta implements Serializable {
    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "telefono")
    private String telefono;
    // Managed by JPA: each update checks the stored value and increments it, and a stale copy
    // fails on write; setting it by hand would break that check.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    @Column(name = "estatus")
    private Boolean estatus;
    @SequenceGenerator(name = "ruta_seq", sequenceName = "ruta_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ruta_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "copias_venta")
    private Integer copiasVenta;
    @Column(name = "leer_codigo_cliente")
    private Boolean leerCodigoCliente;
    // REFRESH cascades a refresh to these children; persist, merge and remove are not cascaded, so
    // children must be saved on their own.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "rutaId", fetch = FetchType.LAZY)
    private List<RutaVisita> rutaVisitaList;
    // Unlike the other child lists, this one and ventaList cascade nothing.
    @OneToMany(mappedBy="rutaId", fetch = FetchType.LAZY)
    private List<Cliente> clienteList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "rutaId", fetch = FetchType.LAZY)
    private List<Reparto> repartoList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "rutaId", fetch = FetchType.LAZY)
    private List<RutaCalendario> rutaCalendarioList;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @OneToMany(mappedBy="rutaId", fetch = FetchType.LAZY)
    private List<Venta> ventaList;
    
    // Returns a typed list of active routes sorted by nombre, empty when none are active.
    public static List<Ruta> findAllActive() throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((manager) -> {
            Query query = manager.createNamedQuery("Ruta.findAllActive");
            return query.getResultList();
        });        
    }
    
    public static Ruta findById(Integer id) throws DataAccessException {
        // A null id returns null before any transaction is opened, since EntityManager.find
        // rejects a null key.
        if (id == null) return null;
        return TransactionRunner.defaultTemplate.execute((manager) -> {
            return manager.find(Ruta.class, id);
        });
    }
    
    // usuario must be non-null because its id is read at once; returns null when the user has no
    // route.
    public static Ruta findByUsuario(Usuario usuario) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((manager) -> {
            Query query = manager.createNamedQuery("Ruta.ntByUsuarioId");
            query.setParameter(1, usuario.getId());
            // Checks emptiness before getSingleResult to avoid NoResultException, which costs a
            // second execution of the query.
            if (query.getResultList().isEmpty()) return null;
            return (Ruta) query.getSingleResult();
        });
    }

    public Ruta() {
    }

    public Ruta(Integer id) {
        this.id = id;
    }

    public Ruta(Integer id, String nombre, String descripcion) {
        this.id = id;
        this.nombre = nombre;
        this.descripcion = descripcion;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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
    public List<RutaVisita> getRutaVisitaList() {
        return rutaVisitaList;
    }

    public void setRutaVisitaList(List<RutaVisita> rutaVisitaList) {
        this.rutaVisitaList = rutaVisitaList;
    }

    @XmlTransient
    public List<Cliente> getClienteList() {
        return clienteList;
    }

    public void setClienteList(List<Cliente> clienteList) {
        this.clienteList = clienteList;
    }

    @XmlTransient
    public List<Reparto> getRepartoList() {
        return repartoList;
    }

    public void setRepartoList(List<Reparto> repartoList) {
        this.repartoList = repartoList;
    }

    @XmlTransient
    public List<RutaCalendario> getRutaCalendarioList() {
        return rutaCalendarioList;
    }

    public void setRutaCalendarioList(List<RutaCalendario> rutaCalendarioList) {
        this.rutaCalendarioList = rutaCalendarioList;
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
    public List<Venta> getVentaList() {
        return ventaList;
    }

    public void setVentaList(List<Venta> ventaList) {
        this.ventaList = ventaList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash is the id's hash, or 0 before an id is assigned, so it shifts once the sequence
        // fills id on persist.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Ruta)) {
            return false;
        }
        Ruta other = (Ruta) object;
        // Returns true when both ids are null, so two unsaved routes count as equal; a route with
        // id 3 equals any other instance with id 3.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name, which is null on instances built with the no-argument or id-only
        // constructor.
        return nombre;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }

    public Integer getCopiasVenta() {
        return copiasVenta;
    }

    public void setCopiasVenta(Integer copiasVenta) {
        this.copiasVenta = copiasVenta;
    }

    public Boolean getLeerCodigoCliente() {
        return leerCodigoCliente;
    }

    public void setLeerCodigoCliente(Boolean leerCodigoCliente) {
        this.leerCodigoCliente = leerCodigoCliente;
    }

    // telefono is written only through this setter and persisted to the telefono column.
    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }
}
