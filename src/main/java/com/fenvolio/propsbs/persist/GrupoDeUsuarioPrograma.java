/*
 * Maps the grupo_de_usuario_programa table as a JPA entity in which each row links a user group to
 * a program, with timestamps and the creating and modifying users. One static finder locates the
 * link for a given program and group using JPQL with entity parameters. Native queries return a
 * group's links in pages and the sum of its program ids. Equality and hashing rest on the id
 * alone.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.util.Date;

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
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity @Table(name = "grupo_de_usuario_programa")
@XmlRootElement
@NamedQueries({
	// The last query compares the association fields to entity parameters, so callers bind
	// Programa and GrupoDeUsuario objects, not ids. The finder refers to it by this exact name,
	// GrupoDeUsuarioProgram prefix included.
	@NamedQuery(name = "GrupoDeUsuarioPrograma.findAll", query = "SELECT g FROM GrupoDeUsuarioPrograma g")
    , @NamedQuery(name = "GrupoDeUsuarioPrograma.findById", query = "SELECT g FROM GrupoDeUsuarioPrograma g WHERE g.id = :id")
    , @NamedQuery(name = "GrupoDeUsuarioPrograma.findByFecha", query = "SELECT g FROM GrupoDeUsuarioPrograma g WHERE g.fecha = :fecha")
    , @NamedQuery(name = "GrupoDeUsuarioPrograma.findByModificacion", query = "SELECT g FROM GrupoDeUsuarioPrograma g WHERE g.modificacion = :modificacion")
    , @NamedQuery(name = "GrupoDeUsuarioProgram.findByProgramaGrupoDeUsuarios", query = ""
	    + "  SELECT g"
		+ "   FROM GrupoDeUsuarioPrograma g"
	    + "  WHERE g.programaId = :programaId"
		+ "   AND g.grupoDeUsuarioId = :grupoDeUsuarioId "
	)
})
@NamedNativeQueries({
		// trByGrupoDeUsuario takes positional parameters in the order group id, limit, offset. For
		// example, pages of 20 with page 3 bind limit 20 and offset 40. Ordering by id keeps pages
		// stable between calls. trSumProgramId returns SQL NULL for a group with no rows.
		@NamedNativeQuery(name = "GrupoDeUsuarioPrograma.trById"
		            , query = "select * " 
		        		    + " from grupo_de_usuario_programa" 
		            		+ " where id = ? "
		            , resultSetMapping = "GrupoDeUsuarioProgramaRS"
		 )
	   ,
		@NamedNativeQuery(name = "GrupoDeUsuarioPrograma.trByGrupoDeUsuario"
		            , query = ""
		        		    + "  select * "
		        		    + "  from grupo_de_usuario_programa"
		            		+ "  where grupo_de_usuario_id = ? "
		            		+ " order by id "
		            		+ " limit ? offset ? "
		            , resultSetMapping = "GrupoDeUsuarioProgramaRS"
		 )
	   ,
	   @NamedNativeQuery(name = "GrupoDeUsuarioPrograma.trSumProgramId"
	                  , query = "" 
	        		   + "  select sum(programa_id) "
	        		   + "  from grupo_de_usuario_programa "
					   + " where grupo_de_usuario_id = ? "
	       )
	})
public class GrupoDeUsuarioPrograma implements Serializable {
    private static final long serialVersionUID = 1L;
    @SequenceGenerator(name = "grupo_de_usuario_programa_seq", sequenceName = "grupo_de_usuario_programa_seq", allocationSize = 1)
    @Id @GeneratedValue(strategy = GenerationType.TABLE, generator = "grupo_de_usuario_programa_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both sides of the link are required on insert and loaded lazily; creator and modifier are
    // optional.
    @JoinColumn(name = "grupo_de_usuario_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private GrupoDeUsuario grupoDeUsuarioId;
    @JoinColumn(name = "programa_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Programa programaId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

	// Runs in the caller's manager and returns null when the pair has no link. It tests with
	// getResultList before calling getSingleResult, so duplicate links for the same pair make the
	// second call throw.
	public static  GrupoDeUsuarioPrograma findByProgramaAndGrupoDeUsuario(Programa programa, GrupoDeUsuario grupoDeUsuario, EntityManager manager) {
		 Query query = manager.createNamedQuery("GrupoDeUsuarioProgram.findByProgramaGrupoDeUsuarios");
		 query.setParameter("programaId", programa);
		 query.setParameter("grupoDeUsuarioId", grupoDeUsuario);
		 if (!query.getResultList().isEmpty()) {
		     return (GrupoDeUsuarioPrograma) query.getSingleResult();
		 }
		 return null;
	}
	
 	// JPA needs this no-argument constructor to create instances when loading rows.
 	public GrupoDeUsuarioPrograma() {
    }

    public GrupoDeUsuarioPrograma(Integer id) {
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

    // Hashes on id alone, so every unsaved instance hashes to 0, and the hash changes once the id
    // is generated.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids only. Two unsaved instances with null ids are equal, and instances of other
    // types never are.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GrupoDeUsuarioPrograma)) {
            return false;
        }
        GrupoDeUsuarioPrograma other = (GrupoDeUsuarioPrograma) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.GrupoDeUsuarioPrograma[ id=" + id + " ]";
    }
}
