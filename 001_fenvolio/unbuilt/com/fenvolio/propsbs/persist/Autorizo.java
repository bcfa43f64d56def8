/*
 * Maps one row of the autorizo table to a JPA entity that records an operation and its
 * description. It also holds the branch the operation belongs to, up to three users linked as
 * authorizer, creator and last modifier, and creation and modification timestamps. Named JPQL
 * queries look rows up by single-field equality, and a native query fetches a row by id through a
 * result set mapping. Every association loads lazily, so reading one needs an open persistence
 * context. Equality and hashing rest on the id alone.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Each named JPQL query binds one named parameter and compares with =, so findByFecha matches only
 * an exact timestamp, not a whole day. Autorizo.trById instead takes the id as positional
 * parameter 1 and maps rows through AutorizoRS.
 */
@Entity
@Table(name = "autorizo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Autorizo.findAll", query = "SELECT a FROM Autorizo a"),
    @NamedQuery(name = "Autorizo.findByOperacion", query = "SELECT a FROM Autorizo a WHERE a.operacion = :operacion"),
    @NamedQuery(name = "Autorizo.findByDescripcion", query = "SELECT a FROM Autorizo a WHERE a.descripcion = :descripcion"),
    @NamedQuery(name = "Autorizo.findById", query = "SELECT a FROM Autorizo a WHERE a.id = :id"),
    @NamedQuery(name = "Autorizo.findByFecha", query = "SELECT a FROM Autorizo a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "Autorizo.findByModificacion", query = "SELECT a FROM Autorizo a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries(value = {
    @NamedNativeQuery(name = "Autorizo.trById", 
    resultSetMapping="AutorizoRS",
    query = "select *  from autorizo where id = ? ")
})
public class Autorizo implements Serializable {

    private static final long serialVersionUID = 1L;
    // operacion is declared non-optional, so it must be set before persist; the two-argument
    // constructor sets it together with the id.
    @Basic(optional = false)
    @Column(name = "operacion")
    private String operacion;
    @Column(name = "descripcion")
    private String descripcion;
    // id is assigned by the provider's generator on persist, so a new entity leaves it null; the
    // constructors taking an id only store that value and load nothing.
    @SequenceGenerator(
            name = "autorizo_seq",
            sequenceName = "autorizo_seq",
            allocationSize = 1)
    @Id
    @GeneratedValue(
            strategy = GenerationType.TABLE,
            generator = "autorizo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The branch link is required and must be set before persist. The three user links that follow
    // may stay null, and each maps its own column to Usuario.id, so one user can fill several
    // roles.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "autoriza_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario autorizaUid;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public Autorizo() {
    }

    public Autorizo(Integer id) {
        this.id = id;
    }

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

    @Override
    public int hashCode() {
        int hash = 0;
        // Only id feeds the hash, so a new entity hashes to 0 and gets a different value once
        // persist assigns an id.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Autorizo)) {
            return false;
        }
        Autorizo other = (Autorizo) object;
        // All other fields are ignored, so two instances loaded separately with id 12 are equal.
        // The cast cannot fail because instanceof has already rejected null and other types.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the class name and id, so calling it does not load any of the lazy
        // associations.
        return "com.fenvolio.propsbs.persist.Autorizo[ id=" + id + " ]";
    }
    
}
