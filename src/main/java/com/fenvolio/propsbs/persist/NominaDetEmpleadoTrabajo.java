/*
 * Maps one row of nomina_det_empleado_trabajo, which links one NominaDet line to one
 * EmpleadoTrabajo row and records audit timestamps and users. Both links are required and lazily
 * fetched. Named JPQL queries search by id or timestamp, and the native trById reads one row by
 * key through the NominaEmpleadoTrabajoRS mapping. Identity and hashing depend only on id.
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

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The named queries compare with equality, so findByFecha and findByModificacion match only
 * identical timestamps.
 */
@Entity
@Table(name = "nomina_det_empleado_trabajo")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "NominaDetEmpleadoTrabajo.findAll", query = "SELECT n FROM NominaDetEmpleadoTrabajo n"),
        @NamedQuery(name = "NominaDetEmpleadoTrabajo.findById", query = "SELECT n FROM NominaDetEmpleadoTrabajo n WHERE n.id = :id"),
        @NamedQuery(name = "NominaDetEmpleadoTrabajo.findByFecha", query = "SELECT n FROM NominaDetEmpleadoTrabajo n WHERE n.fecha = :fecha"),
        @NamedQuery(name = "NominaDetEmpleadoTrabajo.findByModificacion", query = "SELECT n FROM NominaDetEmpleadoTrabajo n WHERE n.modificacion = :modificacion") })
@NamedNativeQueries({
            // The single ? is positional and is bound with setParameter(1, id).
            @NamedNativeQuery(name = "NominaDetEmpleadoTrabajo.trById", query = "select *  from nomina_det_empleado_trabajo where id = ? ", resultSetMapping = "NominaEmpleadoTrabajoRS") })
    
public class NominaDetEmpleadoTrabajo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // With allocationSize=1, every persist draws one value from nomina_det_empleado_trabajo_seq.
    // The id stays null on a new instance until then.
    @SequenceGenerator(name="nomina_det_empleado_trabajo_seq",sequenceName="nomina_det_empleado_trabajo_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="nomina_det_empleado_trabajo_seq")            
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private LocalDateTime fecha;
    @Column(name = "modificacion")
    private LocalDateTime modificacion;
    // The link is required: a row cannot be persisted with a null EmpleadoTrabajo. The related row
    // loads on first access.
    @JoinColumn(name = "empleado_trabajo_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private EmpleadoTrabajo empleadoTrabajoId;
    // This link is also required. To reach the Nomina from here, call
    // getNominaDetId().getNominaId(), which goes through two lazy loads.
    @JoinColumn(name = "nomina_det_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private NominaDet nominaDetId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario modificaUid;

    public NominaDetEmpleadoTrabajo() {
    }

    public NominaDetEmpleadoTrabajo(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public LocalDateTime getFecha() {
        return fecha;
    }

    public void setFecha(LocalDateTime fecha) {
        this.fecha = fecha;
    }

    public LocalDateTime getModificacion() {
        return modificacion;
    }

    public void setModificacion(LocalDateTime modificacion) {
        this.modificacion = modificacion;
    }

    public EmpleadoTrabajo getEmpleadoTrabajoId() {
        return empleadoTrabajoId;
    }

    public void setEmpleadoTrabajoId(EmpleadoTrabajo empleadoTrabajoId) {
        this.empleadoTrabajoId = empleadoTrabajoId;
    }

    public NominaDet getNominaDetId() {
        return nominaDetId;
    }

    public void setNominaDetId(NominaDet nominaDetId) {
        this.nominaDetId = nominaDetId;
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

    // The hash is the id's hash, or 0 for a null id. It changes once persist assigns the id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality rests on id alone, so two instances with the same id are equal even if their links
    // differ. Two null ids also compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NominaDetEmpleadoTrabajo)) {
            return false;
        }
        NominaDetEmpleadoTrabajo other = (NominaDetEmpleadoTrabajo) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Only the id is printed, so neither lazy link is loaded here.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.NominaDetEmpleadoTrabajo[ id=" + id + " ]";
    }
    
}
