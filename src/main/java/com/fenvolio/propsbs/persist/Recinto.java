/*
 * Maps a venue row of recinto with a required name, a required active flag and creation and
 * modification timestamps. findById is a static lookup by primary key through
 * TransactionRunner.defaultTemplate, and toString returns the name for display. Equality and hash
 * code use only the id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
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
 * A venue (table recinto) that membership types give access to, through membresia_tipo_recinto.
 */
@Entity
@Table(name = "recinto")
@XmlRootElement
@NamedQueries({
    // Entity prefix keeps the names unique within the persistence unit.
    @NamedQuery(name = "Recinto.findAll", query = "SELECT r FROM Recinto r"),
    @NamedQuery(name = "Recinto.findById", query = "SELECT r FROM Recinto r WHERE r.id = :id")})
public class Recinto implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Opens its own transaction; null when no venue has that id. */
    public static Recinto findById(Integer id) throws DataAccessException {
        // EntityManager.find throws IllegalArgumentException for a null key, so callers must pass
        // a real id; an unknown id gives null.
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> manager.find(Recinto.class, id));
    }

    // allocationSize 1 means one recinto_seq value per insert.
    @SequenceGenerator(name = "recinto_seq", sequenceName = "recinto_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "recinto_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    // Primitive, so a venue from either constructor starts inactive until setActivo(true).
    @Basic(optional = false)
    @Column(name = "activo")
    private boolean activo;
    // These timestamps have no accessors in this class; only the provider's load fills them.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    public Recinto() {
    }

    public Recinto(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    @Override
    public int hashCode() {
        // Hash of the id alone, 0 while the venue is unsaved.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // By id, so MemberAccess.hasVenue matches a venue loaded in another persistence context.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Recinto)) {
            return false;
        }
        Recinto other = (Recinto) object;
        // A null id on both sides also counts as equal, so two unsaved venues match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Null when no name has been set.
        return nombre;
    }

}
