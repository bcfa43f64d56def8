/*
 * Links one payroll row (Nomina) to one attendance row (Asistencia) through the nomina_asistencia
 * table, with a boolean estatus and optional audit users and timestamps. This class owns both
 * links, so the association is recorded by setting nominaId and asistenciaId on an instance and
 * saving it; Nomina's nominaAsistenciaList only mirrors these rows. Identity for equals and
 * hashCode is the generated id alone.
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

@Entity
@Table(name = "nomina_asistencia")
@XmlRootElement
@NamedQueries({
    // Each query filters on one attribute; none filters by payroll or attendance, so the rows of a
    // given Nomina are reached through its nominaAsistenciaList.
    @NamedQuery(name = "NominaAsistencia.findAll", query = "SELECT n FROM NominaAsistencia n"),
    @NamedQuery(name = "NominaAsistencia.findByEstatus", query = "SELECT n FROM NominaAsistencia n WHERE n.estatus = :estatus"),
    @NamedQuery(name = "NominaAsistencia.findById", query = "SELECT n FROM NominaAsistencia n WHERE n.id = :id"),
    @NamedQuery(name = "NominaAsistencia.findByFecha", query = "SELECT n FROM NominaAsistencia n WHERE n.fecha = :fecha"),
    @NamedQuery(name = "NominaAsistencia.findByModificacion", query = "SELECT n FROM NominaAsistencia n WHERE n.modificacion = :modificacion")
})
@NamedNativeQueries({
    // Takes the id as its single positional parameter and maps the row through the
    // NominaAsistenciaRS result-set mapping.
    @NamedNativeQuery(
            name = "NominaAsistencia.trById",
            query = "select *  from nomina_asistencia where id = ? ",
            resultSetMapping = "NominaAsistenciaRS"
    )
})
public class NominaAsistencia implements Serializable {

    private static final long serialVersionUID = 1L;
    // A primitive boolean, never null; the no-argument and id-only constructors leave it false
    // until it is set.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    // The sequence is declared, and the SEQUENCE strategy is what is used to take ids from
    // "nomina_asistencia_seq".
    @SequenceGenerator(name = "nomina_asistencia_seq", sequenceName = "nomina_asistencia_seq", allocationSize = 1)

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "nomina_asistencia_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fecha and modificacion are nullable timestamps that nothing in this class fills.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // optional = false declares both links required, and no constructor sets them, so assign both
    // before saving.
    @JoinColumn(name = "asistencia_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Asistencia asistenciaId;
    @JoinColumn(name = "nomina_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Nomina nominaId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public NominaAsistencia() {
    }

    public NominaAsistencia(Integer id) {
        this.id = id;
    }

    // Sets only the id and estatus; both required links stay null.
    public NominaAsistencia(Integer id, boolean estatus) {
        this.id = id;
        this.estatus = estatus;
    }

    public boolean isEstatus() {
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

    // Same id-only hashing as Nomina: 0 before the sequence assigns an id and the id's hash
    // afterwards, so an unsaved instance in a hash set is lost after persist.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NominaAsistencia)) {
            return false;
        }
        NominaAsistencia other = (NominaAsistencia) object;
        // Two unsaved instances with null ids compare equal; non-null ids compare by
        // Integer.equals, so two separately boxed 5s are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so the lazy links are not loaded.
        return "com.fenvolio.propsbs.persist.NominaAsistencia[ id=" + id + " ]";
    }

}
