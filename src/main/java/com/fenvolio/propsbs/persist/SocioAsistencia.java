/*
 * Maps socio_asistencia, where each row records a socio's entrada and salida at a sucursal, fecha
 * places the record on a day, and a null salida marks a visit still open. The finders run
 * PostgreSQL native queries that compare fecha by calendar day through date_trunc. The two
 * FechaSocioSucursal finders use the caller's EntityManager, while countInRoom and
 * findTodayBySucursal open their own unit of work through TransactionRunner.defaultTemplate and
 * compare against the database's current date. Identity for equals and hashCode rests only on id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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

/**
 * Clase que se utiliza para marcar la asistencia del socio en las sucursales.
 * @Table(name="socio_asistencia")
 * @see com.fenvolio.propsbs.persist.Socio
 * @see com.fenvolio.propsbs.persist.SocioAsistencia
 */
 
@Entity
@Table(name = "socio_asistencia")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "SocioAsistencia.findAll", query = "SELECT s FROM SocioAsistencia s")
    , @NamedQuery(name = "SocioAsistencia.findByEntrada", query = "SELECT s FROM SocioAsistencia s WHERE s.entrada = :entrada")
    , @NamedQuery(name = "SocioAsistencia.findBySalida", query = "SELECT s FROM SocioAsistencia s WHERE s.salida = :salida")
    , @NamedQuery(name = "SocioAsistencia.findById", query = "SELECT s FROM SocioAsistencia s WHERE s.id = :id")
    , @NamedQuery(name = "SocioAsistencia.findByFecha", query = "SELECT s FROM SocioAsistencia s WHERE s.fecha = :fecha")
    , @NamedQuery(name = "SocioAsistencia.findByModificacion", query = "SELECT s FROM SocioAsistencia s WHERE s.modificacion = :modificacion")})
@NamedNativeQueries({
    // The date-filtered queries truncate both fecha and the bound value to the start of the day,
    // so any time on the same calendar day matches; ?::timestamp casts the bound Date for that
    // comparison. The NotOutput variant keeps only open rows, and with order by fecha desc limit 1
    // it yields at most the newest one. The today queries compare against current_date, so the day
    // is the database server's and not the JVM's. ntParnerInRooom returns a single count of
    // today's open rows.
    @NamedNativeQuery(name="SocioAsistencia.ntNotOutputByFechaSocioSucursal", resultClass=SocioAsistencia.class, query="" +
            "  select * \n" +
            "  from socio_asistencia " +
            " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) " +
            "   and salida is null " +
            "   and socio_id = ? " +
            "   and sucursal_id = ? " +
            " order by fecha desc " +
            " limit 1 "),
    
    @NamedNativeQuery(name="SocioAsistencia.ntByFechaSocioSucursal", resultClass=SocioAsistencia.class, query="" +
            "  select * \n" +
            "  from socio_asistencia " +
            " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) " +
            "   and socio_id = ? " +
            "   and sucursal_id = ? " +
            " order by fecha desc "),
    @NamedNativeQuery(name="SocioAsistencia.ntTodayBySucursal", resultClass=SocioAsistencia.class, query="" +
            "  select * \n" +
            "  from socio_asistencia\n" +
            " where date_trunc('day', fecha) = current_date\n" +
            "   and sucursal_id = ? " +
            " order by fecha desc "),
    @NamedNativeQuery(name="SocioAsistencia.ntParnerInRooom", query="" +
            "  select count(*)\n" +
            "  from socio_asistencia\n" +
            " where date_trunc('day', fecha) = current_date\n" +
            "   and salida is null " +
            "   and sucursal_id = ? ")

})
public class SocioAsistencia implements Serializable {

    private static final long serialVersionUID = 1L;
    // Full timestamps; a null salida is what the NotOutput and in-room queries treat as an open
    // visit.
    @Column(name = "entrada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date entrada;
    @Column(name = "salida")
    @Temporal(TemporalType.TIMESTAMP)
    private Date salida;
    // Assigned by the persistence provider on persist and null before that, which affects equals
    // and hashCode.
    @SequenceGenerator(name = "socio_asistencia_seq", sequenceName = "socio_asistencia_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "socio_asistencia_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // The column the day filters truncate, so a record belongs to the day of its fecha whatever
    // entrada holds.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both links are nullable and lazy; the queries filter on their socio_id and sucursal_id
    // columns.
    @JoinColumn(name = "socio_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Socio socioId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // Optional audit users, lazy like the other associations.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    /**
     * Busca en la BD cualquier asistencia de un socio y un dia que no tenga salida registrada (sin tomar en cuenta hora)
     *
     * @param fecha
     * @param socio
     * @param sucursal
     * @param em
     * @return Cualquier SocioAsistencia que se encuentre sin salida registrada en la fecha indicada
     */
    public static SocioAsistencia findNotOutputByFechaSocioSucursal(Date fecha, Socio socio, Sucursal sucursal, EntityManager em) {
        // Binds date, socio id and sucursal id in that order to match markers 1 to 3. The query
        // runs twice. Because limit 1 caps the rows at one, getSingleResult returns the newest
        // open record of that day, and null comes back when there is none.
        Query q = em.createNamedQuery("SocioAsistencia.ntNotOutputByFechaSocioSucursal");
        q.setParameter(1, fecha);
        q.setParameter(2, socio.getId());
        q.setParameter(3, sucursal.getId());
        if (!q.getResultList().isEmpty()) {
            return (SocioAsistencia) q.getSingleResult();
        } else {
            return null;
        }
    }

    /**
     * Busca todas las asistencias de un socio en un dia en una sucursal
     * @param fecha
     * @param socio
     * @param sucursal
     * @param em
     * @return Todas las asistencias de un socio en un dia en una sucursal
     */
    public static List findAllByFechaSocioSucursal(Date fecha, Socio socio, Sucursal sucursal, EntityManager em) {
        // Returns every record for the socio, sucursal and day, open or closed, newest fecha
        // first; the list is empty when none exist.
        Query q = em.createNamedQuery("SocioAsistencia.ntByFechaSocioSucursal");
        q.setParameter(1, fecha);
        q.setParameter(2, socio.getId());
        q.setParameter(3, sucursal.getId());
        return q.getResultList();
    }
    /**
     * Cuanta cuantos socios se encuentran en la sucursal
     * @param sucursal 
     * @return  Cuantos socios se encuentran en una sucursal
     */
    public static Long countInRoom(Sucursal sucursal) throws DataAccessException {
        // Runs in its own unit of work from TransactionRunner.defaultTemplate, so callers need no
        // EntityManager.
        return TransactionRunner.defaultTemplate.execute(em -> {
            // count(*) produces exactly one row, so the value is the number of today's open
            // records at the sucursal, or 0 when none are open.
            Query q = em.createNamedQuery("SocioAsistencia.ntParnerInRooom");
            q.setParameter(1, sucursal.getId());
            if (!q.getResultList().isEmpty()) {
                return (Long) q.getSingleResult();
            } else {
                return null;
            }
        });
    }
    
    public static List findTodayBySucursal(Sucursal sucursal) throws DataAccessException {
        // Runs in its own unit of work and returns every record at the sucursal dated today by the
        // database clock, open or closed, newest first.
        return TransactionRunner.defaultTemplate.execute(em -> {
            Query q = em.createNamedQuery("SocioAsistencia.ntTodayBySucursal");
            q.setParameter(1, sucursal.getId());
            return q.getResultList();
        });
    }    
    

    // No-arg constructor that JPA uses when it materializes rows; every field stays null until
    // set.
    public SocioAsistencia() {
    }

    public SocioAsistencia(Integer id) {
        this.id = id;
    }

    public Date getEntrada() {
        return entrada;
    }

    public void setEntrada(Date entrada) {
        this.entrada = entrada;
    }

    public Date getSalida() {
        return salida;
    }

    public void setSalida(Date salida) {
        this.salida = salida;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getFecha() {
        return this.fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getModificacion() {
        return this.modificacion;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Socio getSocioId() {
        return this.socioId;
    }

    public void setSocioId(Socio socioId) {
        this.socioId = socioId;
    }

    public Sucursal getSucursalId() {
        return this.sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Usuario getCreaUid() {
        return this.creaUid;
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
        // Hash depends only on id, with 0 for a null id, matching equals; the value changes once
        // persist assigns an id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof rejects null and other types. Two instances with null ids compare equal, and
        // a null id never equals a set one.
        if (!(object instanceof SocioAsistencia)) {
            return false;
        }
        SocioAsistencia other = (SocioAsistencia) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so the lazy associations are not loaded.
        return "com.fenvolio.propsbs.persist.SocioAsistencia[ id=" + id + " ]";
    }

}
