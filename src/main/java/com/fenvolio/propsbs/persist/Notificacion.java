/*
 * Maps one row of notificacion and provides two static read helpers. Each helper passes a callback
 * to TransactionRunner.defaultTemplate. The callback runs a native query that joins notificacion
 * to usuario_notificacion, keeps rows with estatus true and filters on the addressee user id.
 * Because the list query and the count query share the same join and filter, the count equals the
 * size of the list taken at the same moment. The remaining members are mapped columns, lazy
 * references to Usuario, Sucursal and Programa, and identity based on id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "notificacion")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Notificacion.findAll", query = "SELECT n FROM Notificacion n"),
        @NamedQuery(name = "Notificacion.findById", query = "SELECT n FROM Notificacion n WHERE n.id = :id"),
        @NamedQuery(name = "Notificacion.findByFecha", query = "SELECT n FROM Notificacion n WHERE n.fecha = :fecha"),
        @NamedQuery(name = "Notificacion.findByModificacion", query = "SELECT n FROM Notificacion n WHERE n.modificacion = :modificacion") })
@NamedNativeQueries({
        
        // The list query returns one result row per matching usuario_notificacion row, ordered by
        // fecha, and resultClass maps the A.* columns onto this entity. A notification that has
        // two usuario_notificacion rows for the same user comes back twice. The count query below
        // counts the same joined rows.
        @NamedNativeQuery(name = "Notificacion.ntActiveByDirigida", 
                query =
                "  select A.*   from notificacion A join usuario_notificacion B                         on B.notificacion_id = A.id  where A.estatus = true    and B.dirigida_uid = ? order by fecha ", 
                resultClass=Notificacion.class ),
        
        @NamedNativeQuery(name = "Notificacion.ntCountActiveByDirigida", 
                query =
                "  select count(*)   from notificacion A join usuario_notificacion B                         on B.notificacion_id = A.id  where A.estatus = true    and B.dirigida_uid = ? "
            ) 
        
         } )
public class Notificacion implements Serializable 
{
    private static final long serialVersionUID = 1L;

    // Returns a raw List of Notificacion entities, which is empty when nothing matches. usuario
    // must not be null, because getId() is called on it inside the callback.
    public static List listActiveByDirigida(Usuario usuario) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
                 
                List list = null;
                
                Query query = manager.createNamedQuery("Notificacion.ntActiveByDirigida");
                // Binds the user id to position 1, the only ? in the query.
                query.setParameter(1, usuario.getId() );
                list = query.getResultList();

                return list;
        });
    } 
    
    /**
     * Obtiene el numero de notificaciones activas dirigidas al usuario
     */
    public static Long countActiveByDirigida(Usuario usuario) throws DataAccessException {
        // The callback's result comes back as an Object and is cast to Long here.
        return (Long) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
                 
                Long cuantos = 0l;
                
                Query query = manager.createNamedQuery("Notificacion.ntCountActiveByDirigida");
                query.setParameter(1, usuario.getId() );
                // The cast requires the driver to return count(*) as a Long. A different numeric
                // type would throw ClassCastException.
                cuantos = (Long) query.getSingleResult();
                // If the query yields null, the method reports 0 instead.
                if( cuantos == null ) {
                	cuantos = 0l;
                }
                
                return cuantos;
        });
    } 
    
    
    
    // This holds a plain integer column, not an association, so nothing is loaded through it.
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "descripcion")
    private String descripcion;
    // Because this is a boxed Boolean, null is distinct from false. The helper queries count only
    // rows whose estatus is true, so rows holding null or false are left out.
    @Column(name = "estatus")
    private Boolean estatus;
    // With allocationSize=1, each persist takes one value from notificacion_seq. The id is null
    // before that.
    @SequenceGenerator(name="notificacion_seq",sequenceName="notificacion_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="notificacion_seq")            
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // A Date with TIMESTAMP keeps the time of day. The list helper sorts its result on this
    // column.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    @Column(name = "accion")
    private String accion;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario modificaUid;
    
    // This optional lazy reference is separate from creaUid and modificaUid. A null value leaves
    // atiende_uid empty.
    @JoinColumn(name = "atiende_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario atiendeUid;
    
    // This optional link to a Sucursal is loaded on first access.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Sucursal sucursalId;
    
    @JoinColumn(name = "programa_id", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Programa programaId;

    public static String TRANSACCION_ID = "transaccion id";

    public Notificacion() {
    }

    public Notificacion(Integer id) {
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

    // The hash is the id's hash, for example 9 for id 9, or 0 when id is null. It changes once
    // persist assigns the id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Only id is compared, so two null ids compare equal, and equal ids match regardless of
    // estatus or any other field.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Notificacion)) {
            return false;
        }
        Notificacion other = (Notificacion) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Only the id is printed, so calling this method loads none of the lazy references.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Notificacion[ id=" + id + " ]";
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
            this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(Boolean estatus) {
        this.estatus = estatus;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public String getAccion() {
        return accion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public Programa getProgramaId() {
        return programaId;
    }

    public void setProgramaId(Programa programaId) {
        this.programaId = programaId;
    }

    public Usuario getAtiendeUid() {
        return atiendeUid;
    }

    public void setAtiendeUid(Usuario atiendeUid) {
        this.atiendeUid = atiendeUid;
    }

    public Integer getTransaccionId() {
        return transaccionId;
    }

    public void setTransaccionId(Integer transaccionId) {
        this.transaccionId = transaccionId;
    }
}
