/*
 * Maps the pac table, which holds a name and a username and password pair, with SystemParam rows
 * pointing back to it. findFirst loads the row whose id is 1 through TransactionRunner's default
 * template. saveCredentials writes a new username and password either by persisting a fresh row,
 * when it is given null, or by merging the instance it is given. A caller typically passes the
 * result of findFirst into saveCredentials. hasCredentials checks that both values are present.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.transaction.TransactionRunner;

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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
            query = "select *  "
            + "from pac "
            + "where id = ? ",
            resultSetMapping = "PacRS") })

public class Pac implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // Always loads id 1, whatever other rows exist. getSingleResult raises NoResultException when
    // no row has that id.
    public static Pac findFirst () throws DataAccessException{
        return  TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<Pac>(){
                    public Pac doInEntityManager(EntityManager em) {
                        Query qry = em.createNamedQuery("Pac.findById");
                        // The EclipseLink read-only hint asks for an instance that this
                        // EntityManager does not register for change tracking.
                        qry.setHint("eclipselink.read-only", "True");
                        qry.setParameter("id", 1);
                        return (Pac)qry.getSingleResult();
                    }
                });
    }

    // A null initialCredentials creates a new row. Otherwise the given instance receives the new
    // values and is merged. Both paths run inside one call to the default template.
    public static void saveCredentials(final String user, 
                                       final String password, final Pac initialCredentials) throws DataAccessException{
        // Computed outside the callback so the anonymous class can capture it as a final local.
        final boolean newEntity = initialCredentials == null; 
        
        
        TransactionRunner.defaultTemplate.execute(new ManagerAction() {
            public void execute(EntityManager em) {
                Pac pac;

                if (newEntity){
                    pac = new Pac();
                }else{
                    pac = initialCredentials;
                }

                // The setters are applied before persist or merge. On the update path this means
                // the caller's instance also carries the new values after the call.
                pac.setUsuario(user);
                pac.setPassword(password); 

                if (newEntity){
                    // persist draws the id from pac_seq, one value per row since allocationSize is
                    // 1.
                    em.persist(pac);

                }else{
                    // merge copies the detached instance's state onto a managed copy, which is
                    // written when the template's transaction commits. That managed copy is
                    // assigned locally and not returned, so the caller's instance stays detached.
                    pac = em.merge(initialCredentials);
                }
                
            }
        });        
        
        
    }      
    
    
    /** Campos de la tabla. ********************************************************************************************/
    
    @SequenceGenerator(name = "pac_seq", sequenceName = "pac_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pac_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // nombre, usuario and password are all mapped as non-optional.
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
    // Inverse side of SystemParam.pacId, with no cascade and lazy loading.
    @OneToMany(mappedBy = "pacId", fetch = FetchType.LAZY)
    private List<SystemParam> systemParamList;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    

    /** Constructors. **************************************************************************************************/
    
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

    /** Getters & Setters/ *********************************************************************************************/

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

    /** Metodos de Bean. ************************************************************************************************/ 
    
    @Override
    public int hashCode() {
        // Hash depends only on id, so unsaved instances hash to 0 and the value changes once
        // persist assigns an id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Pac)) {
            return false;
        }
        Pac other = (Pac) object;
        // Two instances with null ids compare equal. Otherwise equality needs equal non-null ids.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Pac[ id=" + id + " ]";
    }

    // Returns true only when both usuario and password are non-null and non-empty. The check uses
    // isEmpty, so whitespace counts as present: usuario " " with password "a" returns true.
    public boolean hasCredentials() {
        boolean hDec = false;
        if (usuario != null && !usuario.isEmpty()){
            if (password != null && !password.isEmpty()){
                hDec = true;
            }
        } 
        
        return hDec;
    }
    
}
