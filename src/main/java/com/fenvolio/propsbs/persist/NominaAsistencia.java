/*
 * Maps one row of nomina_asistencia, which links one Asistencia to one Nomina and records creation
 * and modification timestamps and the Usuario rows stored for each. Named JPQL queries look rows
 * up by single columns. The native query trById reads a row by primary key. Identity, hashing and
 * the string form depend only on id, which the database sequence assigns when the entity is
 * persisted.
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

/**
 * The XmlRootElement annotation lets JAXB marshal an instance as a root XML element. Each named
 * JPQL query binds one named parameter and compares by equality, so findByFecha matches only an
 * exact timestamp, not a whole day.
 */
@Entity
@Table(name = "nomina_asistencia")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "NominaAsistencia.findAll", query = "SELECT n FROM NominaAsistencia n"),
        @NamedQuery(name = "NominaAsistencia.findByEstatus", query = "SELECT n FROM NominaAsistencia n WHERE n.estatus = :estatus"),
        @NamedQuery(name = "NominaAsistencia.findById", query = "SELECT n FROM NominaAsistencia n WHERE n.id = :id"),
        @NamedQuery(name = "NominaAsistencia.findByFecha", query = "SELECT n FROM NominaAsistencia n WHERE n.fecha = :fecha"),
        @NamedQuery(name = "NominaAsistencia.findByModificacion", query = "SELECT n FROM NominaAsistencia n WHERE n.modificacion = :modificacion") })
@NamedNativeQueries({
        // The query uses a positional ? rather than a named parameter, so callers bind it with
        // setParameter(1, id). Columns are mapped through the result set mapping named
        // NominaAsistenciaRS.
        @NamedNativeQuery(name = "NominaAsistencia.trById", query = "select *  from nomina_asistencia where id = ? ", resultSetMapping = "NominaAsistenciaRS") })
public class NominaAsistencia implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // This is a primitive boolean, so a new instance holds false until it is set, and the column
    // can never receive null from this field.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    // With allocationSize=1, every persist takes the next value straight from
    // nomina_asistencia_seq. A new instance has a null id until persist assigns one.
    @SequenceGenerator(name="nomina_asistencia_seq",sequenceName="nomina_asistencia_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="nomina_asistencia_seq")            
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // A Date with TIMESTAMP keeps both the date and the time of day.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The link is required (optional = false), so the row cannot be persisted without an
    // Asistencia. LAZY fetch loads the related row on first access rather than together with this
    // one.
    @JoinColumn(name = "asistencia_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private Asistencia asistenciaId;
    @JoinColumn(name = "nomina_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private Nomina nominaId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario modificaUid;

    public NominaAsistencia() {
    }

    public NominaAsistencia(Integer id) {
        this.id = id;
    }

    public NominaAsistencia(Integer id, boolean estatus) {
        this.id = id;
        this.estatus = estatus;
    }

    public boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(boolean estatus) {
        this.estatus = estatus;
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

    public Asistencia getAsistenciaId() {
        return asistenciaId;
    }

    public void setAsistenciaId(Asistencia asistenciaId) {
        this.asistenciaId = asistenciaId;
    }

    public Nomina getNominaId() {
        return nominaId;
    }

    public void setNominaId(Nomina nominaId) {
        this.nominaId = nominaId;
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

    // The hash is the id's hash, so id 7 gives 7 and a null id gives 0. The value changes once
    // persist assigns an id, so an instance put in a HashSet before saving is not found there
    // afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Only id is compared. Two instances with id 5 are equal whatever their other fields hold, and
    // two instances whose ids are both null also reach return true.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NominaAsistencia)) {
            return false;
        }
        NominaAsistencia other = (NominaAsistencia) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Only the id is printed, so logging an instance does not touch the lazy associations.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.NominaAsistencia[ id=" + id + " ]";
    }
    
}
