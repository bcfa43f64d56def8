/*
 * Maps the aportacion table to an entity with a description, a BigDecimal amount, a type string,
 * and creation and modification timestamps. It also has lazy links to a Sucursal and to the
 * creating and modifying Usuario. Lookups come from JPQL named queries on single fields, plus one
 * native query. The static listByFechaUsuario runs that native query inside
 * AppConfig.transactionRunner to fetch one user's rows for one calendar day. Both equals and
 * hashCode rest on the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Persistent (db) entity for Aportacion
 */
@Entity
@Table(name = "aportacion")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup compares one mapped field by equality against a named parameter of the same
    // name; findAll takes no parameter.
    @NamedQuery(name = "Aportacion.findAll", query = "SELECT m FROM Aportacion m")
    , 
    @NamedQuery(name = "Aportacion.findByDescripcion", query = "SELECT m FROM Aportacion m WHERE m.descripcion = :descripcion")
    , 
    @NamedQuery(name = "Aportacion.findByImporte", query = "SELECT m FROM Aportacion m WHERE m.importe = :importe")
    , 
    @NamedQuery(name = "Aportacion.findById", query = "SELECT m FROM Aportacion m WHERE m.id = :id")
    , 
    @NamedQuery(name = "Aportacion.findByFecha", query = "SELECT m FROM Aportacion m WHERE m.fecha = :fecha")
    , 
    @NamedQuery(name = "Aportacion.findByModificacion", query = "SELECT m FROM Aportacion m WHERE m.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native PostgreSQL query with positional parameters. The first parameter is cast to timestamp
    // and both sides are truncated to the day, so a fecha at 14:30 matches rows created at any
    // time on that same calendar day. The second parameter is the creator's user id.
    @NamedNativeQuery(
        name = "Aportacion.ntByFechaUsuario",
        query = "  select *\n"
              + "  from aportacion A  where date_trunc('day', A.fecha) = date_trunc('day',?::timestamp)"
              + "    and A.crea_uid = ? \n",
        resultClass = Aportacion.class
    )
})
public class Aportacion implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_CAPITAL = "capital";
    public static final String TYPE_SURPLUS = "surplus";
    public static final String TYPE_DELIVER = "deliver";
    
    /**
     *  Find list of Aportacion created by a specific Usuario on a specific day
     */
    public static List listByFechaUsuario(Date fecha, Usuario usuario) throws AppException {
        // Run a named native query using own transaction runner  
        return AppConfig.transactionRunner.execute((mgr) -> {
            // Parameter order must follow the native SQL: 1 is the day and 2 is the id of usuario,
            // which must be non-null because its id is read. The list is the lambda's return
            // value, handed back by transactionRunner.execute.
            Query qr = mgr.createNamedQuery("Aportacion.ntByFechaUsuario");
            qr.setParameter(1, fecha);
            qr.setParameter(2, usuario.getId());
            return qr.getResultList();
        });
    }     
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "importe")
    private BigDecimal importe;
    // The persistence provider assigns the id when the entity is persisted, so an instance built
    // with the no-argument constructor has a null id until then.
    @SequenceGenerator(name = "aportacion_seq", sequenceName = "aportacion_seq", allocationSize = 1)    
    @Id    
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "aportacion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Stored as TIMESTAMP, so the time of day is kept; the native day query relies on this by
    // truncating the value to the day.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "tipo")
    private String tipo;
    /*
     * Entity relationship
     */
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // crea_uid is the column the native query filters on. All three relations are LAZY, so the
    // referenced row is loaded on first access through its getter, within the persistence context
    // that loaded this entity.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public Aportacion() {
    }

    // Sets only the key; every other field stays null.
    public Aportacion(Integer id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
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

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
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
        int hash = 0;
        // The hash depends only on id, matching equals; a null id hashes to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Aportacion)) {
            return false;
        }
        Aportacion other = (Aportacion) object;
        // Returns false when one id is null and the other is not, or when both are set but differ;
        // otherwise the two are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Aportacion[ id=" + id + " ]";
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

}
