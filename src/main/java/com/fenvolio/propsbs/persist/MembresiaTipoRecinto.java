/*
 * Maps a row of membresia_tipo_recinto, pairing a membership type (MembresiaTipo) with a venue
 * (Recinto) plus creation and modification audit data. Both ends are required many-to-one
 * references fetched lazily, so reading the row need not load either entity. Unlike the invoice
 * link tables, the row has no cancelled or active flag. Equality and hash code rely on the id
 * alone.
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
 * A venue (Recinto) that a membership type gives access to. Table membresia_tipo_recinto.
 */
@Entity
@Table(name = "membresia_tipo_recinto")
@XmlRootElement
@NamedQueries({
    // Names carry the entity prefix because named-query names are global to the persistence unit.
    @NamedQuery(name = "MembresiaTipoRecinto.findAll", query = "SELECT m FROM MembresiaTipoRecinto m"),
    @NamedQuery(name = "MembresiaTipoRecinto.findById", query = "SELECT m FROM MembresiaTipoRecinto m WHERE m.id = :id")})
public class MembresiaTipoRecinto implements Serializable {

    private static final long serialVersionUID = 1L;

    // With allocationSize 1 the provider asks membresia_tipo_recinto_seq for a fresh value on
    // every insert.
    @Id
    @SequenceGenerator(name = "membresia_tipo_recinto_seq", sequenceName = "membresia_tipo_recinto_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "membresia_tipo_recinto_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // TIMESTAMP columns keep date and time; nothing here sets them automatically.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both ends are optional = false, so a row missing the membership type or the venue breaks
    // that rule at persist.
    @JoinColumn(name = "membresia_tipo_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private MembresiaTipo membresiaTipoId;
    @JoinColumn(name = "recinto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Recinto recintoId;
    // Audit users are nullable and lazily fetched.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public MembresiaTipoRecinto() {
    }

    public MembresiaTipoRecinto(Integer id) {
        this.id = id;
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

    public MembresiaTipo getMembresiaTipoId() {
        return membresiaTipoId;
    }

    public void setMembresiaTipoId(MembresiaTipo membresiaTipoId) {
        this.membresiaTipoId = membresiaTipoId;
    }

    public Recinto getRecintoId() {
        return recintoId;
    }

    public void setRecintoId(Recinto recintoId) {
        this.recintoId = recintoId;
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
        // Hash of the id only: 0 before the row is persisted, the id's hash afterwards.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MembresiaTipoRecinto)) {
            return false;
        }
        MembresiaTipoRecinto other = (MembresiaTipoRecinto) object;
        // Same ids mean equal; two unsaved rows with null ids are also equal to each other.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.MembresiaTipoRecinto[ id=" + id + " ]";
    }
}
