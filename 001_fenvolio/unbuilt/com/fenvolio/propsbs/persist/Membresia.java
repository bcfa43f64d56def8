/*
 * Maps one row of the membresia table to an entity tied to a Socio, a Sucursal and a
 * MembresiaTipo, and lets it act as a Bill whose total is precio and whose paid amount is the sum
 * of its MembresiaPago rows. The static finders run named native SQL queries that keep only rows
 * whose estatus is 'active', binding the socio id as parameter 1 and the sucursal id as parameter
 * 2. findActive and findById get an EntityManager through AppConfig.instance.execute, while the
 * other finders use the EntityManager the caller passes, so they work inside the caller's
 * persistence context. The Bill closed state is stored in pagada.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.Identifiable;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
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
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "membresia")

@XmlRootElement
@NamedQueries({
        // These JPQL queries bind parameters by name (:version, :id and so on), while the native
        // queries below bind by position.
        @NamedQuery(name = "Membresia.findAll", query = "SELECT m FROM Membresia m")
        , @NamedQuery(name = "Membresia.findByVersion", query = "SELECT m FROM Membresia m WHERE m.version = :version")
        , @NamedQuery(name = "Membresia.findById", query = "SELECT m FROM Membresia m WHERE m.id = :id")
        , @NamedQuery(name = "Membresia.findByFecha", query = "SELECT m FROM Membresia m WHERE m.fecha = :fecha")
        , @NamedQuery(name = "Membresia.findByModificacion", query = "SELECT m FROM Membresia m WHERE m.modificacion = :modificacion")
})
@NamedNativeQueries({
        // The three native queries share one filter: the literal 'active' matches STATUS_ACTIVE,
        // and the ? markers are filled as 1 = socio_id and 2 = sucursal_id by the finders below.
        // ntActive lists the oldest fecha first, ntLast keeps only the newest row, and ntCount
        // returns a bare number instead of entities.
        @NamedNativeQuery(
                name = "Membresia.ntActiveBySocioSucursal",
                query =
                        "  select * \n" +
                                "  from membresia " +
                                " where estatus = 'active' " +
                                "   and socio_id = ? " +
                                "   and sucursal_id = ? " +
                                " order by fecha ",
                resultClass = Membresia.class)
        , @NamedNativeQuery(
                name = "Membresia.ntLastBySocioSucursal",
                query =
                        "  select * \n" +
                                "  from membresia " +
                                " where estatus = 'active' " +
                                "   and socio_id = ? " +
                                "   and sucursal_id = ? " +
                                " order by fecha desc " +
                                " limit 1 ",
                resultClass = Membresia.class)
        , @NamedNativeQuery(
                name = "Membresia.ntCountBySocioSucursal",
                query =
                        "  select count(*) \n" +
                                "  from membresia " +
                                " where estatus = 'active' " +
                                "   and socio_id = ? " +
                                "   and sucursal_id = ? ")
})

public class Membresia implements Bill, Serializable {
    public static List findActive(Socio socio, Sucursal sucursal)
            throws AppException
    {
        // The lambda receives the EntityManager from AppConfig.instance.execute and delegates to
        // the EntityManager-taking finder, so both entry points run the same query.
        return AppConfig.instance.execute(em -> Membresia.findActiveBySocioSucursal(socio, sucursal, em));
    }

    public static List findActiveBySocioSucursal(Socio socio, Sucursal sucursal, EntityManager em)
            throws AppException
    {
        Query query = em
                .createNamedQuery("Membresia.ntActiveBySocioSucursal");

        query.setParameter(1, socio.getId());
        query.setParameter(2, sucursal.getId());

        // Each element is a Membresia because the native query declares resultClass =
        // Membresia.class, which is why the raw List is enough here; an empty list means the pair
        // has no active row.
        List resultList = query.getResultList();

        return resultList;
    }

    // Returns the newest active membership for the socio and sucursal pair, or null when there is
    // none.
    public static Membresia findLastBySocioSucursal(Socio socio, Sucursal sucursal, EntityManager em)
    {
        Query query = em
                .createNamedQuery("Membresia.ntLastBySocioSucursal");

        query.setParameter(1, socio.getId());
        query.setParameter(2, sucursal.getId());
        Membresia result = null;
        // The query runs once to test for rows and again in getSingleResult; the emptiness check
        // keeps getSingleResult from throwing NoResultException, and the limit 1 keeps it from
        // seeing more than one row.
        if (!query.getResultList().isEmpty()){
            result = (Membresia)query.getSingleResult();
        }
        return result;
    }

    // Counts rows instead of loading them, so no Membresia instances are created just to answer
    // yes or no.
    public static boolean hasActive(Socio socio, Sucursal sucursal, EntityManager em)
    {
        Query query = em
                .createNamedQuery("Membresia.ntCountBySocioSucursal");

        query.setParameter(1, socio.getId());
        query.setParameter(2, sucursal.getId());
        // The native count(*) comes back untyped, so it is read through Number whatever numeric
        // type the driver returns.
        long count = ((Number)query.getSingleResult()).longValue();
        // Any count of one or more gives true, e.g. 2 gives true and 0 gives false.
        return count > 0;
    }

    public static Membresia findById(Integer membresiaId) throws AppException {
        // Per JPA, em.find returns null when no row has that id, and Class.cast passes null
        // through, so an unknown id yields null.
        return AppConfig.instance.execute(em -> Membresia.class.cast(em.find(Membresia.class, membresiaId)));
    }

    private static final long serialVersionUID = 1L;
    // The estatus values; the native queries repeat the 'active' literal in their SQL, so changing
    // STATUS_ACTIVE alone would not change what they match.
    public static final String STATUS_ACTIVE = "active"
            , STATUS_CANCELED = "canceled";

    // JPA optimistic-lock counter: it is raised on each update, and an update carrying a stale
    // value is rejected, e.g. of two edits both loaded at version 3, the second to commit fails.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    @Id
    @SequenceGenerator(name = "membresia_seq", sequenceName = "membresia_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "membresia_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The native-query finders compare this column with 'active', so a row holding any other
    // value, such as STATUS_CANCELED, is skipped by them; findById does not filter on it.
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaInicio;
    @Column(name = "fecha_fin")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaFin;
    // Returned unchanged by getTotal2 as the total of this Bill.
    @Column(name = "precio")
    private BigDecimal precio;
    @Column(name = "visitas")
    private Integer visitas;
    // Backs the Bill closed state: setClosed writes it and isClosed reads it.
    @Column(name = "pagada")
    private Boolean pagada;
    // These associations are lazy, so per JPA each is fetched on first access, which needs the
    // entity still attached to an open persistence context.
    @JoinColumn(name = "membresia_tipo_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private MembresiaTipo membresiaTipoId;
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
    // Inverse side of MembresiaPago.membresiaId: the membresia_id column is written from the
    // MembresiaPago side, so adding to this list alone stores nothing.
    @OneToMany(mappedBy = "membresiaId", fetch = FetchType.LAZY)
    private List<MembresiaPago> membresiaPagoList;

    public Membresia() {
    }

    public Membresia(Integer id) {
        this.id = id;
    }

    @Override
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

    public MembresiaTipo getMembresiaTipoId() {
        return membresiaTipoId;
    }

    public void setMembresiaTipoId(MembresiaTipo membresiaTipoId) {
        this.membresiaTipoId = membresiaTipoId;
    }

    public Socio getSocioId() {
        return socioId;
    }

    public void setSocioId(Socio socioId) {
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

    // Hashes on id alone to stay consistent with equals; an entity with a null id hashes to 0.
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
        // Ids are compared with equals, so two separately loaded copies of the same row are equal.
        Membresia other = (Membresia) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Membresia[ id=" + id + " ]";
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }

    public Integer getVisitas() {
        return visitas;
    }

    public void setVisitas(Integer visitas) {
        this.visitas = visitas;
    }

    public Boolean getPagada() {
        return pagada;
    }

    public void setPagada(Boolean pagada) {
        this.pagada = pagada;
    }

    @XmlTransient
    public List<MembresiaPago> getMembresiaPagoList() {
        return membresiaPagoList;
    }

    public void setMembresiaPagoList(List<MembresiaPago> membresiaPagoList) {
        this.membresiaPagoList  = membresiaPagoList;
    }

    @Override
    public BigDecimal getTotal2() {
        return precio;
    }

    @Override
    public BigDecimal getPaid() {
        // Adds up importe across every linked MembresiaPago, fetching the lazy list on first use;
        // payments of 100.00 and 50.00 give 150.00, and an empty list gives ZERO.
        BigDecimal result = BigDecimal.ZERO;
        for (MembresiaPago p : membresiaPagoList){
            result = result.add(p.getImporte());
        }
        return result;
    }

    @Override
    public Identifiable getIdentifiable() {
        // The Socio is returned as the Identifiable party of this bill.
        return socioId;
    }

    @Override
    public Factura getInvoice() {
        // No Factura is linked to a membership here, so callers always get null.
        return null;
    }

    @Override
    public void setClosed(boolean closed) {
        pagada = closed;
    }

    @Override
    public boolean isClosed() {
        return pagada;
    }
}
