/*
 * Maps the autorizo table as a JPA entity with no query helpers of its own. A row holds a required
 * operacion, an optional descripcion, creation and modification timestamps, a required sucursal,
 * and the users who authorized, created and last modified it. Named JPQL finders each filter on
 * one column. The native trById returns the row with a given id through the AutorizoRS result set
 * mapping. Equality and hashing rest only on id, which the autorizo_seq sequence assigns on
 * persist.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "autorizo")
@XmlRootElement
@NamedQueries({
    // Each finder binds a named parameter with the column's name and returns a list, which is
    // empty when nothing matches. Binding null matches nothing because '=' against null is never
    // true.
    @NamedQuery(name = "Autorizo.findAll", query = "SELECT a FROM Autorizo a"),
    @NamedQuery(name = "Autorizo.findByOperacion", query = "SELECT a FROM Autorizo a WHERE a.operacion = :operacion"),
    @NamedQuery(name = "Autorizo.findByDescripcion", query = "SELECT a FROM Autorizo a WHERE a.descripcion = :descripcion"),
    @NamedQuery(name = "Autorizo.findById", query = "SELECT a FROM Autorizo a WHERE a.id = :id"),
    @NamedQuery(name = "Autorizo.findByFecha", query = "SELECT a FROM Autorizo a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "Autorizo.findByModificacion", query = "SELECT a FROM Autorizo a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries({
    // Positional parameter 1 is the id. Each row is shaped by the AutorizoRS mapping, not by
    // resultClass.
    @NamedNativeQuery(name = "Autorizo.trById", query = "select *  from autorizo where id = ? ", resultSetMapping = "AutorizoRS"),})
public class Autorizo implements Serializable {

    private static final long serialVersionUID = 1L;
    // optional = false marks operacion as required, so a row cannot be persisted with it null.
    @Basic(optional = false)
    @Column(name = "operacion")
    private String operacion;
    @Column(name = "descripcion")
    private String descripcion;
    // allocationSize = 1 makes the provider ask autorizo_seq for every new id. Until persist, id
    // is null.
    @SequenceGenerator(name = "autorizo_seq", sequenceName = "autorizo_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "autorizo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fecha and modificacion keep date and time because of TemporalType.TIMESTAMP.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // optional = false makes sucursal mandatory. LAZY defers loading it until first access.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // The three user links are independent nullable references to Usuario rows, each loaded
    // lazily.
    @JoinColumn(name = "autoriza_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario autorizaUid;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // The no-argument constructor lets JPA instantiate rows it loads.
    public Autorizo() {
    }

    // Builds a key-only instance with every other field null.
    public Autorizo(Integer id) {
        this.id = id;
    }

    // Fills the id and the required operacion column. sucursalId, which is also required, must
    // still be set before persisting.
    public Autorizo(Integer id, String operacion) {
        this.id = id;
        this.operacion = operacion;
    }

    public String getOperacion() {
        return operacion;
    }

    public void setOperacion(String operacion) {
        this.operacion = operacion;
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

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Usuario getAutorizaUid() {
        return autorizaUid;
    }

    public void setAutorizaUid(Usuario autorizaUid) {
        this.autorizaUid = autorizaUid;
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

    // The hash is the id's hash, or 0 when id is null, so every unsaved instance shares hash 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares only ids: instances with equal ids, or with both ids null, are equal. A
    // non-Autorizo argument, including null, gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Autorizo)) {
            return false;
        }
        Autorizo other = (Autorizo) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the class name and id, which keeps the lazy associations untouched.
        return "com.fenvolio.propsbs.persist.Autorizo[ id=" + id + " ]";
    }
    
}
