/*
 * JPA entity for the acceso_directo table. Each row links a Programa to a GrupoDeUsuario and
 * records creation and modification timestamps and the users who made them. Named JPQL queries
 * cover lookups by id, by timestamp and by the program and group pair, and
 * findByProgramaGrupoDeUsuario runs the pair query. The id comes from a database sequence, and
 * equality and hashing rest on that id alone.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "acceso_directo")

@XmlRootElement
@NamedQueries({
    // These JPQL queries use entity and field names, not table columns. The pair query binds
    // entity objects to the programaId and grupoDeUsuarioId associations.
    @NamedQuery(name = "AccesoDirecto.findAll", query = "SELECT a FROM AccesoDirecto a"),
    @NamedQuery(name = "AccesoDirecto.findById", query = "SELECT a FROM AccesoDirecto a WHERE a.id = :id"),
    @NamedQuery(name = "AccesoDirecto.findByFecha", query = "SELECT a FROM AccesoDirecto a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "AccesoDirecto.findByModificacion", query = "SELECT a FROM AccesoDirecto a WHERE a.modificacion = :modificacion"),
    @NamedQuery(name = "AccesoDirecto.findByProgramaGrupoDeUsuarios", 
                                            query = "  SELECT a "
                                                    + "  FROM AccesoDirecto a "
                                                    + " WHERE a.programaId = :programaId"
                                                    + "   AND a.grupoDeUsuarioId = :grupoDeUsuarioId "
    )})

public class AccesoDirecto implements Serializable {
    private static final long serialVersionUID = 1L;

    // Looks up the row for one program and user group in the given EntityManager. The parameters
    // are entity instances, compared through their mapped join columns. Returns null when no row
    // matches. Otherwise getSingleResult is used, which throws NonUniqueResultException if more
    // than one row exists for the pair.
    public static AccesoDirecto findByProgramaGrupoDeUsuario(Programa programa, 
                                                             GrupoDeUsuario grupoDeUsuario,
                                                             EntityManager em) {
        Query q = em.createNamedQuery("AccesoDirecto.findByProgramaGrupoDeUsuarios");
        q.setParameter("programaId", programa);
        q.setParameter("grupoDeUsuarioId", grupoDeUsuario);
        
        if(q.getResultList().isEmpty()) {
            return null;
        } else  {
            return (AccesoDirecto) q.getSingleResult();
        }
    }
    
    
    
    // allocationSize=1 makes each insert take the next sequence value directly, so it has to match
    // the increment of the database sequence.
    @SequenceGenerator(name = "acceso_directo_seq", sequenceName = "acceso_directo_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "acceso_directo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fecha and modificacion are stored as full timestamps, date and time.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // optional=false means each row must have a group and a program. Lazy fetch loads them on
    // first access.
    @JoinColumn(name = "grupo_de_usuario_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private GrupoDeUsuario grupoDeUsuarioId;
    @JoinColumn(name = "programa_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Programa programaId;
    // Optional links to the users who created and last modified the row.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // No-argument constructor required by JPA.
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

    public GrupoDeUsuario getGrupoDeUsuarioId() {
        return grupoDeUsuarioId;
    }

    public void setGrupoDeUsuarioId(GrupoDeUsuario grupoDeUsuarioId) {
        this.grupoDeUsuarioId = grupoDeUsuarioId;
    }

    public Programa getProgramaId() {
        return programaId;
    }

    public void setProgramaId(Programa programaId) {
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

    // The hash uses only the id, so every unsaved instance with a null id hashes to 0.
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
