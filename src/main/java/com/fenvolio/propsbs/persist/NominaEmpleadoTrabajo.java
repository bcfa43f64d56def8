/*
 * Maps the nomina_empleado_trabajo table as a JPA entity linking one Nomina to one
 * EmpleadoTrabajo. The row also holds a required boolean status, creation and modification
 * timestamps, and the users who created and last changed it. Both links are declared mandatory and
 * fetched lazily. Equality and hashing use only the id.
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
@Table(name = "nomina_empleado_trabajo")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup compares one column for exact equality; findByEstatus takes a boolean
    // parameter.
    @NamedQuery(name = "NominaEmpleadoTrabajo.findAll", query = "SELECT n FROM NominaEmpleadoTrabajo n")
    , @NamedQuery(name = "NominaEmpleadoTrabajo.findByEstatus", query = "SELECT n FROM NominaEmpleadoTrabajo n WHERE n.estatus = :estatus")
    , @NamedQuery(name = "NominaEmpleadoTrabajo.findById", query = "SELECT n FROM NominaEmpleadoTrabajo n WHERE n.id = :id")
    , @NamedQuery(name = "NominaEmpleadoTrabajo.findByFecha", query = "SELECT n FROM NominaEmpleadoTrabajo n WHERE n.fecha = :fecha")
    , @NamedQuery(name = "NominaEmpleadoTrabajo.findByModificacion", query = "SELECT n FROM NominaEmpleadoTrabajo n WHERE n.modificacion = :modificacion")})
@NamedNativeQueries({
        // Native lookup by id with one positional parameter, mapping its rows through the result
        // set mapping named NominaEmpleadoTrabajoRS.
        @NamedNativeQuery(
                name = "NominaEmpleadoTrabajo.trById",
                query = ""
                + "select *  from nomina_empleado_trabajo where id = ? ",
                resultSetMapping = "NominaEmpleadoTrabajoRS")
})

public class NominaEmpleadoTrabajo implements Serializable {
    private static final long serialVersionUID = 1L;
    // A primitive boolean, so it is never null and starts as false in instances built with the
    // no-argument or id-only constructor.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    // The key comes from the nomina_empleado_trabajo_seq generator with allocationSize 1, so no
    // block of ids is reserved ahead; it stays null until the entity is persisted.
    @SequenceGenerator(name = "nomina_empleado_trabajo_seq", sequenceName = "nomina_empleado_trabajo_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "nomina_empleado_trabajo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // optional = false on both links declares that each row names an EmpleadoTrabajo and a Nomina;
    // the related rows are read on first access.
    @JoinColumn(name = "empleado_trabajo_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private EmpleadoTrabajo empleadoTrabajoId;
    @JoinColumn(name = "nomina_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Nomina nominaId;
    // The audit users are optional lazy links, unlike the two links above.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // JPA uses this no-argument constructor to build instances from rows.
    public NominaEmpleadoTrabajo() {
    }

    public NominaEmpleadoTrabajo(Integer id) {
        this.id = id;
    }

    // Sets the id and the required status column; the two required links still have to be assigned
    // through their setters.
    public NominaEmpleadoTrabajo(Integer id, boolean estatus) {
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

    public EmpleadoTrabajo getEmpleadoTrabajoId() {
        return empleadoTrabajoId;
    }

    public void setEmpleadoTrabajoId(EmpleadoTrabajo empleadoTrabajoId) {
        this.empleadoTrabajoId = empleadoTrabajoId;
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

    @Override
    public int hashCode() {
        // The hash depends only on id: it is 0 while id is null and the Integer's hash once
        // assigned, so it changes when the row is first persisted.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NominaEmpleadoTrabajo)) {
            return false;
        }
        NominaEmpleadoTrabajo other = (NominaEmpleadoTrabajo) object;
        // Instances are equal exactly when both ids are null or both ids are equal; status, dates
        // and links are ignored, so two unsaved instances are equal to each other.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.NominaEmpleadoTrabajo[ id=" + id + " ]";
    }

}
