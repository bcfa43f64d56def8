/*
 * Maps sesion_det. Each row records one program used during a session, with entry and exit times,
 * required links to a Programa and a Sesion, and optional auditing users. It is the owning side of
 * Sesion's sesionDetList, so setting sesionId here is what writes sesion_id. findLogs joins these
 * rows with programa, sesion and usuario to build its log entries. Identity, equality and hashing
 * rest on id alone.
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
@Table(name = "sesion_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL query matches one field of the detail by plain equality against a named parameter.
    @NamedQuery(name = "SesionDet.findAll", query = "SELECT s FROM SesionDet s"),
    @NamedQuery(name = "SesionDet.findById", query = "SELECT s FROM SesionDet s WHERE s.id = :id"),
    @NamedQuery(name = "SesionDet.findByEntrada", query = "SELECT s FROM SesionDet s WHERE s.entrada = :entrada"),
    @NamedQuery(name = "SesionDet.findBySalida", query = "SELECT s FROM SesionDet s WHERE s.salida = :salida"),
    @NamedQuery(name = "SesionDet.findByFecha", query = "SELECT s FROM SesionDet s WHERE s.fecha = :fecha"),
    @NamedQuery(name = "SesionDet.findByModificacion", query = "SELECT s FROM SesionDet s WHERE s.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(name = "SesionDet.trById",
            query = "select * "
            + " from sesion_det where id = ? ",
            resultSetMapping = "SesionDetRS")})
public class SesionDet implements Serializable {

    private static final long serialVersionUID = 1L;

    // Values come one at a time from sesion_det_seq, and id is null until the row is persisted.
    @Id
    @SequenceGenerator(name = "sesion_det_seq", sequenceName = "sesion_det_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sesion_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // entrada is required, which is why the two-argument constructor sets it together with id.
    @Basic(optional = false)
    @Column(name = "entrada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date entrada;
    @Column(name = "salida")
    @Temporal(TemporalType.TIMESTAMP)
    private Date salida;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // findLogs joins on programa_id to report the program name as operacion.
    @JoinColumn(name = "programa_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Programa programaId;
    // Setting this reference is what stores sesion_id. Adding the detail to Sesion's list alone
    // does not.
    @JoinColumn(name = "sesion_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sesion sesionId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public SesionDet() {
    }

    public SesionDet(Integer id) {
        this.id = id;
    }

    // Fills only the two columns that may not be null, besides the required links, which still
    // have to be set before persisting.
    public SesionDet(Integer id, Date entrada) {
        this.id = id;
        this.entrada = entrada;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getEntrada() {
        return entrada;
    }

    public void setEntrada(Date entrada) {
        this.entrada = entrada;
    }

    public Date getSalida() {
        return salida;
    }

    public void setSalida(Date salida) {
        this.salida = salida;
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

    public Programa getProgramaId() {
        return programaId;
    }

    public void setProgramaId(Programa programaId) {
        this.programaId = programaId;
    }

    public Sesion getSesionId() {
        return sesionId;
    }

    public void setSesionId(Sesion sesionId) {
        this.sesionId = sesionId;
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
        // The hash is the id's hash, or 0 while id is null, consistent with equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SesionDet)) {
            return false;
        }
        SesionDet other = (SesionDet) object;
        // Details compare by id only. Two unsaved details with null ids count as equal, and new
        // SesionDet(7) equals any other detail with id 7.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.SesionDet[ id=" + id + " ]";
    }

}
