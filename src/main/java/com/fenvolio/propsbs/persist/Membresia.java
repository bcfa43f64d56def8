/*
 * Maps the membresia table: a member's paid access to one branch, linked to a Socio, a Sucursal
 * and a MembresiaTipo, with a price, allowed visits, start and end dates, a status string, a paid
 * flag, cancellation data and an optimistic-lock version. Through the Bill interface, payment code
 * treats it as a folio: id is the folio, precio the total, the sum of its MembresiaPago amounts
 * the paid amount, the socio the holder, and pagada the closed state. The static finders filter
 * active rows by socio and sucursal with native SQL. Some of them open their own unit of work
 * through TransactionRunner.defaultTemplate, and the others use an EntityManager the caller passes
 * in.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payment.FolioHolder;
import com.fenvolio.propsbs.payment.Bill;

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
import jakarta.persistence.Version;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Membresia: Compra de acceso durante un periodo de tiempo.
 */
@Entity
@Table(name = "membresia")
@XmlRootElement
@NamedQueries(
{
    @NamedQuery(name = "Membresia.findAll", query = "SELECT m FROM Membresia m"),
    @NamedQuery(name = "Membresia.findByVersion", query = "SELECT m FROM Membresia m WHERE m.version = :version"),
    @NamedQuery(name = "Membresia.findById", query = "SELECT m FROM Membresia m WHERE m.id = :id"),
    @NamedQuery(name = "Membresia.findByFecha", query = "SELECT m FROM Membresia m WHERE m.fecha = :fecha"),
    @NamedQuery(name = "Membresia.findByModificacion", query = "SELECT m FROM Membresia m WHERE m.modificacion = :modificacion")
})
@NamedNativeQueries(
{
    // All three native queries test estatus against the literal 'active', the same text as
    // STATUS_ACTIVE, so the constant and the SQL must change together. Both list queries sort by
    // fecha, newest first, and cap the result at ten rows and one row. The count query returns a
    // bare scalar, which hasActiveBySocioSucursal casts to Long.
    @NamedNativeQuery(name = "Membresia.ntActiveBySocioSucursal", query = "  select * \n" +
                                                                    "  from membresia" +
                                                                    "  where estatus = 'active'  " +
                                                                    "  and socio_id = ?  " +
                                                                    "  and sucursal_id = ?" +
                                                                    "  order by fecha desc" +
                                                                    "  limit 10 " ,  resultClass = Membresia.class),
    @NamedNativeQuery(name = "Membresia.ntLastBySocioSucursal", query = "  select * \n" +
                                                                    "  from membresia" +
                                                                    "  where estatus = 'active'  " +
                                                                    "  and socio_id = ?  " +
                                                                    "  and sucursal_id = ?" +
                                                                    "  order by fecha desc" +
                                                                    "  limit 1 " ,  resultClass = Membresia.class),
    @NamedNativeQuery(name = "Membresia.ntCountBySocioSucursal", query = "  select count(*) \n" +
                                                                    "  from membresia" +
                                                                    "  where estatus = 'active'  " +
                                                                    "  and socio_id = ?  " +
                                                                    "  and sucursal_id = ? ")
    
})
public class Membresia implements Bill, Serializable
{
    private static final long serialVersionUID = 1L;
    
    // These are the only values assigned through the constants. Only rows stored with
    // STATUS_ACTIVE are seen by the native finders.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";
    
    // The provider increments version on each update and checks it on write. An update based on a
    // stale copy fails with an optimistic lock exception instead of overwriting newer data.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    
    /* Fecha de cancelacion de la membresia. */
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    /* Usuario que cancelo la membresia. */
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    
    // A new value is read from membresia_seq for every insert, because allocationSize is 1.
    @SequenceGenerator(name="membresia_seq", sequenceName="membresia_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="membresia_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // The native finders sort by this timestamp, so "last" means the newest fecha, not the highest
    // id.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    /* Estatus de la membresia: STATUS_ACTIVE o STATUS_CANCELED. */
    @Column(name = "estatus")
    private String estatus;
    
    /* Fecha en que se activa la membresia. */    
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaInicio;    
    
    /* Fecha en que expira la membresia. */
    @Column(name = "fecha_fin")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaFin;


                                
    /**
     * Precio de la membresia.
     */
    @Column(name = "precio")
    private BigDecimal precio;
    /**
     * Visitas permitidas.
     */    
    @Column(name = "visitas")
    private Integer visitas;
    
    /**
     * Indica si la membresia esta pagada.
     */
    @Column(name = "pagada")
    private Boolean pagada;
    
    





    @JoinColumn(name = "membresia_tipo_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private MembresiaTipo membresiaTipoId;
    
    // socio_id and sucursal_id are the columns bound by the positional parameters of the native
    // finders.
    @JoinColumn(name = "socio_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Socio socioId;    
           
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // Inverse side of MembresiaPago.membresiaId. getPaid iterates this list, which loads it lazily
    // on first access.
    @OneToMany(mappedBy = "membresiaId", fetch = FetchType.LAZY)
    private List<MembresiaPago> membresiaPagoList;
    
    
    
    
    
    // Runs the three-argument overload inside the default transaction template and returns at most
    // ten active Membresia rows, newest first. Neither argument may be null, because getId is
    // called on both.
    public static List findActiveBySocioSucursal(Socio socio, Sucursal sucursal) throws DataAccessException
    {
        return TransactionRunner.defaultTemplate.execute( new EntityManagerCallback<List>()
                    {
                        @Override
                        public List doInEntityManager(EntityManager em) throws DataAccessException
                        {
                            // The anonymous callback reads socio and sucursal directly, so both
                            // parameters must stay effectively final.
                            return findActiveBySocioSucursal(  socio, sucursal,  em);
                        }
                    });
    }
    
    public static List findActiveBySocioSucursal(Socio socio, Sucursal sucursal, EntityManager em) throws DataAccessException
    {
        Query q = em.createNamedQuery("Membresia.ntActiveBySocioSucursal");                
        // Parameter 1 is the socio id and parameter 2 the sucursal id, in the same order as the
        // placeholders in the SQL.
        q.setParameter(1, socio.getId());
        q.setParameter(2, sucursal.getId());
        // The cast is unchecked. It holds because the native query declares Membresia as its
        // result class.
        return (List<Membresia>)q.getResultList();
    }
    
    
    /**
     * Busca la ultima membresia activa de un socio en la sucursal.
     * @param socio
     * @param sucursal
     * @param em
     * @return la membresia, o null si no hay ninguna
     */
    public static Membresia findLastBySocioSucursal(Socio socio, Sucursal sucursal, EntityManager em) 
    {
        Query q = em.createNamedQuery("Membresia.ntLastBySocioSucursal");                
        q.setParameter(1, socio.getId());
        q.setParameter(2, sucursal.getId());        
        // The query runs twice. getResultList first checks for rows, so an empty result returns
        // null instead of getSingleResult throwing NoResultException. The SQL limit of 1 keeps
        // getSingleResult from throwing NonUniqueResultException.
        if( ! q.getResultList().isEmpty() )
            return (Membresia)q.getSingleResult();
        else return null;
    }
    
    /**
     * Busca si el socio tiene al menos una 
     * Membresia activa en la sucursal.
     * @param socio
     * @param sucursal
     * @param em
     * @return 
     */
    public static boolean hasActiveBySocioSucursal(Socio socio, Sucursal sucursal, EntityManager em) 
    {
        Query q = em.createNamedQuery("Membresia.ntCountBySocioSucursal");                
        q.setParameter(1, socio.getId());
        q.setParameter(2, sucursal.getId());

        // count(*) always yields one non-null row. The cast requires the driver to return it as a
        // Long.
        Long count = (Long)q.getSingleResult();
 
        // For example, a count of 2 returns true and a count of 0 returns false.
        return count > 0;
    }
    
    // Looks up the row in its own unit of work through the default template and returns null when
    // no row has this id.
    public static Membresia findById(Integer id) throws DataAccessException
    {
        return TransactionRunner.defaultTemplate.execute( new EntityManagerCallback<Membresia>()
        {
            @Override
            public Membresia doInEntityManager(EntityManager em) 
            {                
                return em.find(Membresia.class, id);
            }        
        });
    }
    
    public Membresia() 
    {
    }

    public Membresia(Integer id) 
    {
        this.id = id;
    }

    // The folio is the database id, so it is null until the entity has been persisted. The class
    // has no getId; the id is read through this method.
    @Override
    public Integer getFolio()
    {        
        return this.id;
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


    public MembresiaTipo getMembresiaTipoId() 
    {
        return membresiaTipoId;
    }

    public void setMembresiaTipoId(MembresiaTipo membresiaTipoId) 
    {
        this.membresiaTipoId = membresiaTipoId;
    }


    public Socio getSocioId() 
    {
        return socioId;
    }

    public void setSocioId(Socio socioId) 
    {
        this.socioId = socioId;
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
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Membresia)) {
            return false;
        }
        Membresia other = (Membresia) object;
        // Same id-only comparison as hashCode: two instances whose ids are both null compare
        // equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Membresia[ id=" + id + " ]";
    }

    // Holds STATUS_ACTIVE or STATUS_CANCELED.
    public String getEstatus() 
    {
        return estatus;
    }

    public void setEstatus(String estatus) 
    {
        this.estatus = estatus;
    }

    public Date getFechaInicio() 
    {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) 
    {
        this.fechaInicio = fechaInicio;
    }

    public Date getFechaFin() 
    {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) 
    {
        this.fechaFin = fechaFin;
    }

    public Integer getVisitas() 
    {
        return visitas;
    }

    public void setVisitas(Integer visitas) 
    {
        this.visitas = visitas;
    }

    public Boolean getPagada() 
    {
        return pagada;
    }

    public void setPagada(Boolean pagada) 
    {
        this.pagada = pagada;
    }



    @XmlTransient
    public List<MembresiaPago> getMembresiaPagoList() 
    {
        return membresiaPagoList;
    }

    public void setMembresiaPagoList(List<MembresiaPago> membresiaPagoList) 
    {
        this.membresiaPagoList = membresiaPagoList;
    }

    
    // The bill total is the stored price, and it is null when precio was never set.
    @Override
    public BigDecimal getTotal()
    {
        return this.precio;
    }

    // Adds the importe of every linked MembresiaPago, whether or not that payment has a
    // fechaCancelacion. For example, payments of 300 and 200 give 500, and an empty list gives
    // ZERO. membresiaPagoList must be non-null and every importe must be set, or the loop throws
    // NullPointerException.
    @Override
    public BigDecimal getPaid() 
    {
        BigDecimal att = BigDecimal.ZERO;
        for( MembresiaPago pago: this.membresiaPagoList  )
        {
            att = att.add(pago.getImporte());
        }
        return att;
    }

    
    @Override
    public FolioHolder getHolder()
    {
        // The holder is the Socio, so Socio must implement FolioHolder.
        return this.socioId;
    }

    @Override
    public Factura getInvoice()
    {
        // No invoice is linked, so this always returns null.
        return null;
    }


    @Override
    public void setClosed(boolean paid)
    {
        // Closing the bill writes the pagada column.
        this.pagada = paid;
    }
    
    
    @Override
    public boolean isClosed()
    {      
        // Auto-unboxes pagada, so a null pagada throws NullPointerException. Set it before this
        // method is called.
        return this.pagada;
    }

    
    public Date getFechaCancelacion()
    {
        return fechaCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion)
    {
        this.fechaCancelacion = fechaCancelacion;
    }

    public BigDecimal getPrecioAmount()
    {
        // Returns the same value as getTotal.
        return this.precio;
    }

    public void setPrecio(BigDecimal precio)
    {
        this.precio = precio;
    }

    

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }
}
