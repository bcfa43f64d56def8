/*
 * JPA entity for the acceso_directo table that links one Programa to one GrupoDeUsuario. It also
 * records creation and modification timestamps and the Usuario who created and last modified the
 * row. The named queries look rows up by id, date or the program/group pair. The static finder
 * wraps the pair query for callers that hold the two entities. Equality and hashing rest on id
 * alone, so an instance compares correctly only once it has an id.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "acceso_directo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "AccesoDirecto.findAll", query = "SELECT a FROM AccesoDirecto a"),
    @NamedQuery(name = "AccesoDirecto.findById", query = "SELECT a FROM AccesoDirecto a WHERE a.id = :id"),
    @NamedQuery(name = "AccesoDirecto.findByFecha", query = "SELECT a FROM AccesoDirecto a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "AccesoDirecto.findByModificacion", query = "SELECT a FROM AccesoDirecto a WHERE a.modificacion = :modificacion"),
    @NamedQuery(name = "AccesoDirecto.findByProgramaGrupoDeUsuarios",
    query = "  SELECT a   "
            + "FROM AccesoDirecto a "
            + " WHERE a.programaId = :programaId  "
            + " AND a.grupoDeUsuarioId = :grupoDeUsuarioId ")})
public class AccesoDirecto implements Serializable {

    private static final long serialVersionUID = 1L;
    // The provider assigns the id on persist through the generator named acceso_directo_seq;
    // callers should not set it for new rows.
    @SequenceGenerator(name = "acceso_directo_seq", sequenceName = "acceso_directo_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "acceso_directo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both program and group are required (optional = false). LAZY fetching means each related row
    // is loaded only on first access through the getter.
    @JoinColumn(name = "grupo_de_usuario_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private GrupoDeUsuario grupoDeUsuarioId;
    @JoinColumn(name = "programa_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Programa programaId;
    // The creating and modifying users may be null, unlike the program and group.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // The query is executed twice: getResultList checks for an empty result, then getSingleResult
    // fetches the row. It returns null when nothing matches. If two or more rows match,
    // getSingleResult throws NonUniqueResultException, so the pair is expected to be unique.
    public static AccesoDirecto findByProgramaAndGrupoDeUsuario(Programa p, GrupoDeUsuario u, EntityManager EntityManager) {
        Query q = EntityManager.createNamedQuery("AccesoDirecto.findByProgramaGrupoDeUsuarios");
        q.setParameter("programaId", p);
        q.setParameter("grupoDeUsuarioId", u);
        if (!q.getResultList().isEmpty()) {
            return (AccesoDirecto) q.getSingleResult();
        }
        return null;

    }
    
    public AccesoDirecto() {
    }

    public AccesoDirecto(Integer id) {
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

    // The field ends in "Id" but holds the whole GrupoDeUsuario entity; the getter drops the
    // suffix.
    public GrupoDeUsuario getGrupoDeUsuario() {
        return grupoDeUsuarioId;
    }

    public void setGrupoDeUsuario(GrupoDeUsuario grupoDeUsuarioId) {
        this.grupoDeUsuarioId = grupoDeUsuarioId;
    }

    public Programa getPrograma() {
        return programaId;
    }

    public void setPrograma(Programa programaId) {
        this.programaId = programaId;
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

    // The hash is id.hashCode() or 0 for a null id, so the id must not change while the instance
    // sits in a hash-based collection.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AccesoDirecto)) {
            return false;
        }
        AccesoDirecto other = (AccesoDirecto) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.AccesoDirecto[ id=" + id + " ]";
    }
    
}
