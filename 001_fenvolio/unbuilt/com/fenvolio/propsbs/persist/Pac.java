/*
 * Maps the pac table, a record with a name and a usuario/password pair. Its static helpers read
 * and write it through AppConfig.transactionRunner. findDefault loads the row whose id is 1 with a
 * read-only hint. saveCredentials either inserts a new row or merges changes into a given one,
 * depending on whether a Pac was passed. hasCredentials lets callers test that both credential
 * fields are filled before using them. SystemParam rows refer back to a Pac through their pacId
 * field.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "pac")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Pac.findAll", query = "SELECT p FROM Pac p"),
    @NamedQuery(name = "Pac.findById", query = "SELECT p FROM Pac p WHERE p.id = :id"),
    @NamedQuery(name = "Pac.findByNombre", query = "SELECT p FROM Pac p WHERE p.nombre = :nombre"),
    @NamedQuery(name = "Pac.findByUsuario", query = "SELECT p FROM Pac p WHERE p.usuario = :usuario"),
    @NamedQuery(name = "Pac.findByPassword", query = "SELECT p FROM Pac p WHERE p.password = :password"),
    @NamedQuery(name = "Pac.findByFecha", query = "SELECT p FROM Pac p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "Pac.findByModificacion", query = "SELECT p FROM Pac p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
        @NamedNativeQuery(
            name = "Pac.trById",
            query = "select * " +
                    " from pac" +
                    " where id = ? ",
            resultSetMapping = "PacRS"
        )
    })
public class Pac implements Serializable
{
    private static final long serialVersionUID = 1L;

    // Loads the row with id 1. getSingleResult throws NoResultException when that row is absent,
    // so this query never yields null.
    public static Pac findDefault() throws AppException
    {
        return(AppConfig.transactionRunner.callInTransaction( (EntityManager emP) ->
        {
            Pac result = null;
            Query query = null;
            
            
            query = emP.createNamedQuery("Pac.findById");
            // The EclipseLink read-only hint returns an instance the persistence context does not
            // track for changes, so edits to it are not written back by that context.
            query.setHint("eclipselink.read-only", "True");
            query.setParameter("id", 1);

            result = (Pac) query.getSingleResult();
            
            return(result);
        }));
    }

    // Writes only usuario and password. A null pacP creates a fresh Pac to persist; otherwise the
    // given instance is updated and merged, and its other fields keep the values it already holds.
    public static void saveCredentials(String usuarioP,
                                       String passwordP,
                                       Pac    pacP) throws AppException
    {
        // This is computed before the lambda, so the insert-or-update choice is fixed up front and
        // the lambda captures an effectively final value.
        boolean isNew = (pacP == null);
        
        AppConfig.transactionRunner.runInTransaction( (EntityManager emP) ->
        {
            Pac pac = isNew ? new Pac() : pacP;

            pac.setUsuario(usuarioP);
            pac.setPassword(passwordP);

            // persist is used only for the fresh instance. merge copies the state of the passed
            // instance, which may be detached, into the managed copy.
            if ( isNew )
                emP.persist(pac);
            else
                emP.merge(pac);
        });        
    }
    
    @SequenceGenerator(name = "pac_seq",  sequenceName = "pac_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "pac_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // nombre, usuario and password are all mapped as non-optional columns.
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @Basic(optional = false)
    @Column(name = "usuario")
    private String usuario;
    @Basic(optional = false)
    @Column(name = "password")
    private String password;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // This is the inverse side of the SystemParam relation and is loaded lazily; @XmlTransient on
    // its getter keeps it out of XML output.
    @OneToMany(mappedBy = "pacId", fetch = FetchType.LAZY)
    private List<SystemParam> systemParamList;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public Pac() {
    }

    public Pac(Integer id) {
        this.id = id;
    }

    public Pac(Integer id, String nombre, String usuario, String password) {
        this.id = id;
        this.nombre = nombre;
        this.usuario = usuario;
        this.password = password;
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

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    @XmlTransient
    public List<SystemParam> getSystemParamList() {
        return systemParamList;
    }

    public void setSystemParamList(List<SystemParam> systemParamList) {
        this.systemParamList = systemParamList;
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
        // The hash comes from id alone, so it stays consistent with equals; a null id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Pac)) {
            return false;
        }
        Pac other = (Pac) object;
        // Two Pac instances with null ids pass this test and compare equal, as in OfertasDet.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Pac[ id=" + id + " ]";
    }

	// Credentials count as present only when both usuario and password are non-null and non-empty.
	// For example, usuario "a" with password "" gives false.
	public boolean hasCredentials()
	{
		if ( usuario == null || usuario.isEmpty() )
                    return(false);

                if ( password == null || password.isEmpty() )
                    return(false);

                return(true);
	}
	
}
