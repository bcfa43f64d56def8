/*
 * Maps rows of the cargos table, each with a required fechaACalcular day, a required calculado
 * flag, an optional fecha timestamp, a modificacion stamp, and creator and modifier users. The
 * static finders run native SQL on an EntityManager the caller passes in, so they share that
 * caller's persistence context and transaction. Rows with a null fecha are what findToLock and
 * findToCalculateByFecha select. findLastCalculated instead returns the row with the latest
 * fechaACalcular, whatever its fecha.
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
@Table(name = "cargos")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Cargos.findAll", query = "SELECT c FROM Cargos c"),
    @NamedQuery(name = "Cargos.findById", query = "SELECT c FROM Cargos c WHERE c.id = :id"),
    @NamedQuery(name = "Cargos.findByFechaACalcular", query = "SELECT c FROM Cargos c WHERE c.fechaACalcular = :fechaACalcular"),
    @NamedQuery(name = "Cargos.findByCalculado", query = "SELECT c FROM Cargos c WHERE c.calculado = :calculado"),
    @NamedQuery(name = "Cargos.findByFecha", query = "SELECT c FROM Cargos c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "Cargos.findByModificacion", query = "SELECT c FROM Cargos c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries(
            {
                // date_trunc cuts the parameter to midnight of its day and the test is strict, so
                // any moment of a day D selects null-fecha rows for days before D and leaves D
                // out; date_trunc and the ::timestamp cast are PostgreSQL syntax. ntLastCalculated
                // sorts by fecha_a_calcular descending and keeps one row. trById maps its row
                // through the result set mapping named CargosRS instead of resultClass.
                @NamedNativeQuery(name="Cargos.ntToCalculateByFecha", 
                        query = ""
                                + "  select * "
                                + "  from cargos "
                                + "  where fecha is null "
                                + "    and fecha_a_calcular < date_trunc('day', ?::timestamp) "
                                + "  order by fecha_a_calcular asc", resultClass = Cargos.class),
                @NamedNativeQuery(name="Cargos.ntToLock", query = ""
                        + "  select * "
                        + "  from cargos "
                        + "  where fecha is null ", resultClass = Cargos.class),
                @NamedNativeQuery(name="Cargos.ntLastCalculated", query = ""
                        + "select * "
                        + " from cargos order by fecha_a_calcular desc "
                        + " limit 1", resultClass = Cargos.class),
                @NamedNativeQuery(name = "Cargos.trById", query = ""
                        + "select * "
                        + " from cargos where id = ? ", resultSetMapping = "CargosRS"),
            }
    )
public class Cargos implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // Returns every row whose fecha is null, in no set order, or an empty list when there are
    // none.
    public static List<Cargos> findToLock(EntityManager em){
        Query q = em.createNamedQuery("Cargos.ntToLock");
        return q.getResultList();
    }
    
    // Returns the row with the greatest fechaACalcular, or null when the table is empty. The
    // emptiness check comes first because getSingleResult throws on no rows.
    public static Cargos findLastCalculated(EntityManager em){
        Query q = em.createNamedQuery("Cargos.ntLastCalculated");
        if( ! q.getResultList().isEmpty() )
            return (Cargos)q.getSingleResult();
        return null;
    }
    
    // The Date fills the single ?::timestamp placeholder, and the list comes back ordered by
    // fechaACalcular ascending, oldest day first.
    public static List<Cargos> findToCalculateByFecha(Date fecha,  EntityManager em){
        Query q = em.createNamedQuery("Cargos.ntToCalculateByFecha", Cargos.class);
        q.setParameter(1, fecha);
        return q.getResultList();
    }

    // allocationSize 1 means each persisted Cargos takes one value from cargos_seq; id stays null
    // until then.
    @SequenceGenerator(name = "cargos_seq", sequenceName = "cargos_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cargos_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // TemporalType.DATE stores only the day, so any time of day on fechaACalcular is dropped when
    // written. This fits the day-level comparison in ntToCalculateByFecha.
    @Basic(optional = false)
    @Column(name = "fecha_a_calcular")
    @Temporal(TemporalType.DATE)
    private Date fechaACalcular;
    // A primitive boolean, so a new Cargos starts with calculado false unless set.
    @Basic(optional = false)
    @Column(name = "calculado")
    private boolean calculado;
    // A null fecha is what ntToCalculateByFecha and ntToLock select on, so setting it removes the
    // row from findToLock and findToCalculateByFecha results.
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

    // Sets the id and the two required columns; fecha, modificacion and both users stay null.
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

    // A null id gives 0, otherwise the Integer's own hash, so id 9 gives 9.
    @Override
    public int hashCode() {
        int hash = 0;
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
        // Equal when both ids are null or the ids match, so two instances with id 9 are equal even
        // with different fechaACalcular values.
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
