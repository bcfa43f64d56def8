/*
 * Maps the departamento table as a JPA entity whose rows form a tree through the self-referencing
 * departamento_padre_id column, and offers static lookups over that tree. The lookups that take no
 * EntityManager run their named query inside TransactionRunner.defaultTemplate.execute, which
 * supplies the EntityManager, and cast the callback's result back to the type they return.
 * listChildren also has an overload that takes the caller's EntityManager, so it can run inside
 * work already in progress. Roots are rows with a null parent and children are found by matching
 * the parent entity. Each department also carries an active flag, an image, a version column and
 * audit fields, and equality rests on the id.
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
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlTransient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Entity
@Table(name = "departamento")
@XmlRootElement
@NamedQueries({
    // findAll and findAllActive sort by nombre, and findAllActive keeps only rows whose estatus is
    // true, so a null estatus counts as inactive. findByNombreLike applies upper to both sides for
    // a case-insensitive match, and the caller puts any wildcards in :nombre, e.g. "%ven%". Its
    // two status parameters let one query return only active rows (true, true) or both states
    // (true, false); rows with a null estatus match neither. findAllChildrens and findAllFathers
    // are also sorted by nombre.
    @NamedQuery(name = "Departamento.findAll", query = "SELECT d FROM Departamento d ORDER BY d.nombre")
    ,
    @NamedQuery(name = "Departamento.findAllActive", query = "SELECT d FROM Departamento d WHERE d.estatus = true ORDER BY d.nombre")
    ,
    @NamedQuery(name = "Departamento.findByNombre", query = "SELECT d FROM Departamento d WHERE d.nombre = :nombre"),
    @NamedQuery(name = "Departamento.findByNombreLike", query
            = "  SELECT d "
            + "  FROM Departamento d "
            + " WHERE upper(d.nombre) like upper(:nombre) "
            + "  AND (d.estatus = :estatus or d.estatus = :estatus2) "
            + " ORDER BY d.nombre ")
    ,
    @NamedQuery(name = "Departamento.findByEstatus", query = "SELECT d FROM Departamento d WHERE d.estatus = :estatus"),
    @NamedQuery(name = "Departamento.findByVersion", query = "SELECT d FROM Departamento d WHERE d.version = :version"),
    @NamedQuery(name = "Departamento.findById", query = "SELECT d FROM Departamento d WHERE d.id = :id")
    ,
    @NamedQuery(name = "Departamento.findByFecha", query = "SELECT d FROM Departamento d WHERE d.fecha = :fecha")
    ,
    @NamedQuery(name = "Departamento.findByModificacion", query = "SELECT d FROM Departamento d WHERE d.modificacion = :modificacion")
    ,
    @NamedQuery(name = "Departamento.findAllChildrens", query = " SELECT c "
            + " FROM Departamento c "
            + "WHERE c.departamentoPadreId = :departamentoPadreId ORDER BY c.nombre")
    ,
    @NamedQuery(name = "Departamento.findAllFathers", query = " SELECT c "
            + " FROM Departamento c "
            + "WHERE c.departamentoPadreId IS NULL ORDER BY c.nombre")
})
public class Departamento implements Serializable {
    private static final long serialVersionUID = 1L;
    // Self-reference that builds the department tree, with null marking a root. ManyToOne fetches
    // eagerly by JPA default, so loading a department also loads its chain of parents.
    @JoinColumn(name = "departamento_padre_id", referencedColumnName = "id")
    @ManyToOne
    private Departamento departamentoPadreId;

    // Opens its own unit of work through the default template and returns the active departments
    // sorted by name; the raw List from the callback is cast to List<Departamento> without a
    // check.
    public static List<Departamento> listActive() throws DataAccessException {

        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em)->{
            Query query = em.createNamedQuery("Departamento.findAllActive");

            return query.getResultList();
        });

    }

    // Returns a department whose nombre equals the argument exactly, or null when none does.
    // setMaxResults(1) caps the result at one row, so getSingleResult does not fail on duplicate
    // names. The emptiness check must come first because getSingleResult throws NoResultException
    // when nothing matches. With duplicate names, which row comes back is not fixed, since the
    // query has no ORDER BY.
    public static Departamento findByNombre(String nombre) throws DataAccessException {
        return (Departamento) 
                 TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em)->{

            Query query = em.createNamedQuery("Departamento.findByNombre");
            query.setMaxResults(1);
            query.setParameter("nombre", nombre);

            if (query.getResultList().isEmpty()) {
                return null;
            }
            return query.getSingleResult();
        });

    }

    // Opens its own unit of work and delegates to the overload that takes an EntityManager.
    public static List listChildren(Departamento depa) throws DataAccessException {
        return (List) 
                TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em)->{
            return listChildren(depa, em);
        });

    }

    // Binds the parent entity itself, which the provider compares by its id, and returns its
    // direct children sorted by nombre. It runs in whatever transaction the caller's EntityManager
    // has. Top-level departments come from listRoots, not from this method.
    public static List listChildren(Departamento depa, EntityManager em) {
        Query query
                = em.createNamedQuery("Departamento.findAllChildrens", Departamento.class);

        query.setParameter("departamentoPadreId", depa);

        return query.getResultList();

    }

    // Opens its own unit of work; the result is a raw List, so callers cast its elements
    // themselves.
    @SuppressWarnings("unchecked")
    public static List listRoots() throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em)->{
            // The query is created with Departamento as its result class, matching the rows it
            // selects. It returns the departments that have no parent, ordered by name.
            Query query = em.
                    createNamedQuery("Departamento.findAllFathers", Departamento.class);

            return query.getResultList();
        });

    }

    @Column(name = "nombre")
    private String nombre;

    // Boolean wrapper; the status queries treat only true as active.
    @Column(name = "estatus")
    private Boolean estatus;
    // Large-object column with the image bytes; no fetch type is declared, so by JPA default it
    // loads with the row.
    @Lob
    @Column(name = "imagen")
    private byte[] imagen;

    // Plain column, not a JPA @Version field, so the provider neither checks nor increments it on
    // update, and callers manage its value.
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    // Ids come from departamento_seq, fetched one value per insert because allocationSize is 1.
    @SequenceGenerator(name = "departamento_seq", sequenceName = "departamento_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "departamento_seq")

    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;

    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // Inverse side, owned by ListaDePrecioDepartamento.departamentoId, so changes made only to
    // this list are not written. Only refresh cascades to the price-list links.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "departamentoId", fetch = FetchType.LAZY)
    private List<ListaDePrecioDepartamento> listaDePrecioDepartamentoList;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne
    private Usuario modificaUid;

    public Departamento() {
    }

    public Departamento(Integer id) {
        this.id = id;
    }

    // Sets only id and version; every other field stays null.
    public Departamento(Integer id, long version) {
        this.id = id;
        this.version = version;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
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

    // Excluded from XML binding, which keeps the lazy price-list collection out of serialized
    // output.
    @XmlTransient
    public List<ListaDePrecioDepartamento> getListaDePrecioDepartamentoList() {
        return listaDePrecioDepartamentoList;
    }

    public void setListaDePrecioDepartamentoList(List<ListaDePrecioDepartamento> listaDePrecioDepartamentoList) {
        this.listaDePrecioDepartamentoList = listaDePrecioDepartamentoList;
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

    // The hash comes only from id and is 0 while id is null, so it changes once the sequence
    // assigns an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Departamento)) {
            return false;
        }
        Departamento other = (Departamento) object;
        // Traced: ids 2 and 2 are equal, 2 and null are not, and two null ids fall through to
        // true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns nombre alone, which is null when no name is set; unlike the other entities it
        // carries no id.
        return nombre;
    }

    public Departamento getDepartamentoPadreId() {
        return departamentoPadreId;
    }

    public void setDepartamentoPadreId(Departamento departamentoPadreId) {
        this.departamentoPadreId = departamentoPadreId;
    }

}
