/*
 * JPA entity for table cargos. Each row is a scheduled calculation for the day fechaACalcular,
 * with a calculado flag and a fecha timestamp. The native queries treat a null fecha as still
 * pending. The three static finders take the caller's EntityManager, so they run in whatever
 * transaction the caller has open. Together they list pending rows, list pending rows due before a
 * given day (oldest first), and fetch the row with the latest scheduled day.
 */
package com.fenvolio.propsbs.persist;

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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "cargos")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Cargos.findAll", query = "SELECT c FROM Cargos c")
    , @NamedQuery(name = "Cargos.findById", query = "SELECT c FROM Cargos c WHERE c.id = :id")
    , @NamedQuery(name = "Cargos.findByFechaACalcular", query = "SELECT c FROM Cargos c WHERE c.fechaACalcular = :fechaACalcular")
    , @NamedQuery(name = "Cargos.findByCalculado", query = "SELECT c FROM Cargos c WHERE c.calculado = :calculado")
    , @NamedQuery(name = "Cargos.findByFecha", query = "SELECT c FROM Cargos c WHERE c.fecha = :fecha")
    , @NamedQuery(name = "Cargos.findByModificacion", query = "SELECT c FROM Cargos c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Keeps pending rows (fecha null) scheduled strictly before midnight at the start of the
    // parameter's day. The date_trunc call and the ::timestamp cast are PostgreSQL syntax. Passing
    // any time on a given day therefore excludes rows due that same day and includes all earlier
    // ones, ordered oldest first.
    @NamedNativeQuery(name = "Cargos.ntToCalculateByFecha", resultClass = Cargos.class, query = 
        "  select *   from cargos   where fecha is null     and fecha_a_calcular < date_trunc('day', ?::timestamp)   order by fecha_a_calcular asc")
, @NamedNativeQuery(name = "Cargos.ntToLock", resultClass = Cargos.class, query = 
        "  select *   from cargos   where fecha is null ")
, @NamedNativeQuery(name = "Cargos.ntLastCalculated", resultClass = Cargos.class, query = 
        "select *  from cargos order by fecha_a_calcular desc  limit 1")
, @NamedNativeQuery(name = "Cargos.trById"
    , resultSetMapping = "CargosRS"
    , query = 
        "select *  from cargos where id = ? ")
})
public class Cargos implements Serializable {
    
    // Uses the caller's manager and returns all pending rows as a list, which is empty when none
    // are pending.
    public static List<Cargos> findToLock(EntityManager manager) {
        Query q = manager.createNamedQuery("Cargos.ntToLock");
        return q.getResultList();
    }
    
    // Runs the query twice: first to check for rows, then to fetch one, because getSingleResult
    // throws on an empty result. Returns null when the table is empty.
    public static Cargos findLastCalculated (EntityManager manager) {
        Query q = manager.createNamedQuery("Cargos.ntLastCalculated");
        if(!q.getResultList().isEmpty()) {
            return (Cargos)q.getSingleResult();
        }else{
            return null;
        }
    }

    // The fecha argument fills the positional parameter and is truncated to its day by the query.
    // The result is a typed list of pending rows due before that day.
    public static List<Cargos> findToCalculateByFecha(Date fecha, EntityManager manager) {
        Query q = manager.createNamedQuery("Cargos.ntToCalculateByFecha", Cargos.class);
        q.setParameter(1, fecha);
        return q.getResultList();
    }

    private static final long serialVersionUID = 1L;
    @SequenceGenerator(name = "cargos_seq",sequenceName = "cargos_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cargos_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Stored as a DATE, so any time of day in the Java Date is dropped when persisted.
    @Basic(optional = false)
    @Column(name = "fecha_a_calcular")
    @Temporal(TemporalType.DATE)
    private Date fechaACalcular;
    // A primitive boolean, so a new instance starts as false and the column is never null. The
    // native queries select by fecha, not by this flag.
    @Basic(optional = false)
    @Column(name = "calculado")
    private boolean calculado;
    // Null here marks the row as pending for ntToLock and ntToCalculateByFecha. Setting it removes
    // the row from both queries.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public Cargos() {
    }

    public Cargos(Integer id) {
        this.id = id;
    }

    // Sets the id and the two columns declared non-optional, fechaACalcular and calculado.
    public Cargos(Integer id, Date fechaACalcular, boolean calculado) {
        this.id = id;
        this.fechaACalcular = fechaACalcular;
        this.calculado = calculado;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getFechaACalcular() {
        return fechaACalcular;
    }

    public void setFechaACalcular(Date fechaACalcular) {
        this.fechaACalcular = fechaACalcular;
    }

    public boolean isCalculado() {
        return calculado;
    }

    public void setCalculado(boolean calculado) {
        this.calculado = calculado;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash depends only on id, so it is 0 until the row has an id.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Cargos)) {
            return false;
        }
        Cargos other = (Cargos) object;
        // Ids 1 and 1 are equal, 1 and 2 are not, 1 and null are not, and two null ids are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Cargos[ id=" + id + " ]";
    }
    
}
