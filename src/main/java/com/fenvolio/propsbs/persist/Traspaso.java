/*
 * Maps the traspaso table, a stock transfer from an origin store (sucursal_id) to a destination
 * store (sucursal_destino_id), to a JPA entity and holds the static lookups other code runs on it.
 * The status column moves through the string values in the STATUS_ constants, and the named native
 * queries select or bulk-update rows by those raw strings. Most static helpers pass an
 * EntityManagerCallback to TransactionRunner.defaultTemplate, which supplies the entity manager.
 * findLocked instead uses the caller's own manager, so it must run inside the caller's open
 * transaction for its lock to hold. Detail lines, requests and users hang off the transfer as lazy
 * associations.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.LockModeType;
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
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Estatus:
 *       operation: in operaration
 *       send: Send to the destination store, so it will be possible to receive
 *       receiving: The destination store is receiving the transfer
 *       received: The transfer was received by the destination store
 *       conciliate: Transfer is received by both stores
 *       canceled: Transfer was canceled, recovering the stuff
 *
 */
@NamedQueries({
    // findByEstatus needs both estatus and sucursalId, so it returns only transfers in that status
    // whose origin is the given store.
    @NamedQuery(name = "Traspaso.findAll", query = "SELECT t FROM Traspaso t")
    , @NamedQuery(name = "Traspaso.findByObservacion", query = "SELECT t FROM Traspaso t WHERE t.observacion = :observacion")
    , @NamedQuery(name = "Traspaso.findByEstatus", query = "SELECT t FROM Traspaso t WHERE t.estatus = :estatus AND t.sucursalId = :sucursalId")
    , @NamedQuery(name = "Traspaso.findById", query = "SELECT t FROM Traspaso t WHERE t.id = :id")
    , @NamedQuery(name = "Traspaso.findByFecha", query = "SELECT t FROM Traspaso t WHERE t.fecha = :fecha")
    , @NamedQuery(name = "Traspaso.findByModificacion", query = "SELECT t FROM Traspaso t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native queries bind by position. Here the store is bound twice, so a transfer in send,
    // receiving or received matches whether the store is its origin or its destination.
    // ntRemoveByUsuarioSucursal marks a user's transfers of a store that are still in operation as
    // remove. Transpaso.ntUpdateRecivingBySucursalDestino puts receiving transfers of a
    // destination back to send and records parameter 1 as receiver, touching only rows with no
    // receiver or with receiver equal to parameter 3. ntReceiveBySucursal and
    // ntConciliateBySucursal feed the two finders below.
    @NamedNativeQuery(name = "Traspaso.ntNotConciliateBySucursal",
            query
            = "  select * \n"
            + "  from traspaso \n"
            + " where estatus in ('send', 'receiving', 'received') "
            + "   and (sucursal_id = ?  or sucursal_destino_id = ? )",
            resultClass = Traspaso.class
    ),
    @NamedNativeQuery(name = "Traspaso.ntRemoveByUsuarioSucursal",
            query
            = " update traspaso set estatus = 'remove' where estatus = 'operation' "
            + "  and crea_uid = ? "
            + "  and sucursal_id = ? "),
    @NamedNativeQuery(name = "Transpaso.ntUpdateRecivingBySucursalDestino",
              query
              = " update traspaso set estatus = 'send', recibe_uid = ? where estatus = 'receiving' "
              + "  and sucursal_destino_id = ? "
              + "  and (recibe_uid is null or recibe_uid = ?) "),
    @NamedNativeQuery(name = "Traspaso.ntReceiveBySucursal",
          query
          = " select *  from traspaso where estatus = 'send' "
          + "  and sucursal_destino_id = ? ", resultClass = Traspaso.class),
    @NamedNativeQuery(name = "Traspaso.ntConciliateBySucursal",
            query
            = " select *  from traspaso where estatus = 'received' "
            + "  and sucursal_id = ? ", resultClass = Traspaso.class),
    @NamedNativeQuery(name = "Traspaso.trById",
            query = "select *  from traspaso where id = ? ",
            resultSetMapping = "TraspasoRS")
})
@Entity
@Table(name = "traspaso")
@XmlRootElement
public class Traspaso implements Serializable {
    
    private static final long serialVersionUID = 1L;
    // Status values are compared as raw strings in the query texts above, so a value changed here
    // must also be changed in every query that names it.
    public static final String STATUS_OPERATION = "operation";
    public static final String STATUS_SEND = "send";
    public static final String STATUS_RECEIVING = "receiving";
    public static final String STATUS_RECEIVED = "received";
    public static final String STATUS_CONCILIATE = "conciliate";
    public static final String STATUS_CANCELED = "canceled";
    // Set in bulk by ntRemoveByUsuarioSucursal; none of the select queries above includes it, so
    // removed transfers drop out of the pending, receive and conciliate lists.
    public static final String STATUS_REMOVE = "remove";

    // Loads the transfer with a pessimistic write lock, loading its details as well.
    public static Traspaso findLocked(Integer traspasoId, EntityManager em) 
                                throws DataAccessException 
    {
        // Flushing first writes pending changes to the database, because the refresh below reloads
        // the entity from the row and would otherwise discard them.
        em.flush();
        // find may return an instance already managed in this persistence context, which may
        // already hold the lock, hence the check that follows.
        Traspaso tr = em.find(Traspaso.class, traspasoId);
        if (tr == null)
            throw new DataAccessException("Transferencia inexistente: " + traspasoId);
        // Refreshing only when the lock is not yet held avoids a second locking read when the same
        // transfer is loaded twice in one transaction.
        if (em.getLockMode(tr) != LockModeType.PESSIMISTIC_WRITE) {
            // The locking refresh re-reads the row under a pessimistic write lock, so other
            // transactions that lock it wait until this one ends; traspasoDetList cascades
            // REFRESH, so detail lines already loaded are reloaded too.
            em.refresh(tr, LockModeType.PESSIMISTIC_WRITE);
            // Calling size() forces the lazy detail list to load while the entity manager is open,
            // so callers can walk it after this returns.
            tr.getTraspasoDetList().size();
        }
        return tr;
    }
            
    
    // Refreshes after find so the result reflects the database row rather than a copy already held
    // in the persistence context.
    public static Traspaso findRefreshed(final Integer trasId) throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<Traspaso>() {

        @Override
        public Traspaso doInEntityManager(EntityManager em) {
            Traspaso t = em.find(Traspaso.class, trasId);
            em.refresh(t);
            return t;
        }
    });
    }

    // Returns transfers in status send whose destination is the given store, the ones that store
    // can start receiving.
    public static List findToReceiveBySucursal(final Sucursal sucursal) 
                                        throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List>() {
            @Override
            public List doInEntityManager(EntityManager em) {
                Query q = em.createNamedQuery("Traspaso.ntReceiveBySucursal");
                q.setParameter(1, sucursal.getId());
                return q.getResultList();
            }
        });
    }

    // Returns transfers in status received whose origin is the given store, the ones waiting for
    // the origin to conciliate.
    public static List findToConciliateBySucursal(final Sucursal sucursal) throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List>() {

        @Override
        public List doInEntityManager(EntityManager em) {
            Query q = em.createNamedQuery("Traspaso.ntConciliateBySucursal");
            q.setParameter(1, sucursal.getId());
            return q.getResultList();
        }
    });
    }

    // Lists the pending (not conciliated) transfers of the store, or null when there are none.
    public static String describeNotConciliated(final Sucursal sucursal) throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<String>() {

        @Override
        public String doInEntityManager(EntityManager em) {
            Query q = em.createNamedQuery("Traspaso.ntNotConciliateBySucursal");
            q.setParameter(1, sucursal.getId());
            q.setParameter(2, sucursal.getId());
            // The query runs once here to test for emptiness and again in the loop below.
            if (q.getResultList().isEmpty())
                return null;
            int n = 0;
            String qs = "";
            for (Traspaso tras : (List<Traspaso>) q.getResultList()) {
                // Each line has the form "ID:7, Origen:2, Destino:5, Estatus:send"; origin and
                // destination are read through lazy associations, which load inside this callback.
                qs += "ID:" + tras.getId() + ", Origen:" + tras.getSucursalId().getId() + ", Destino:" + tras.getSucursalDestinoId().getId() + ", Estatus:" + tras.getEstatus() + "\n";
                n++;
                // n is checked after appending, so at most 21 lines are returned: with 30 pending
                // transfers the loop stops once n reaches 21.
                if (n > 20)
                    break;
            }
            return qs;
        }
    });
    }
    
    // Totals the value that left the given store; sumReceivedToSucursal computes the same total
    // from the destination side.
    public static BigDecimal sumReceivedFromSucursal(final Date fechaInicial, final Date fechaFinal,
                             final Sucursal sucursal) throws DataAccessException
    {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
            @Override
            public Object doInEntityManager(EntityManager em) {
                // Totals received quantity times cost price over the detail lines of received or
                // conciliated transfers whose origin is the store, within the date range. The dates
                // are bound as parameters.
                String qs =
                    "select sum(A.cantidad_recibida * A.precio_costo) total\n"
                        + "  from traspaso_det A join traspaso B \n"
                        + "                        on B.id = A.traspaso_id \n"
                        + " where B.estatus in ('received', 'conciliate') "
                        + "   and B.fecha between ? and ? "
                        + "   and B.sucursal_id = " + sucursal.getId();
                Query q = em.createNativeQuery(qs);
                // BETWEEN includes both ends, so a transfer stamped exactly at fechaFinal is
                // counted.
                q.setParameter(1, fechaInicial);
                q.setParameter(2, fechaFinal);
                BigDecimal total = null;
                if (!q.getResultList().isEmpty())
                    total = (BigDecimal)q.getSingleResult();
                // SUM over no matching lines yields null, which becomes zero, so callers always
                // get a number.
                if (total == null)
                    total = BigDecimal.ZERO;
                return total;
            }
        });
        
    }

    public static BigDecimal sumReceivedToSucursal(final Date fechaInicial, 
                               final Date fechaFinal, final Sucursal sucursal) 
                                        throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<Object>() {

            @Override
            public Object doInEntityManager(EntityManager em) {
                // Totals received quantity times cost price over lines of received or conciliated
                // transfers whose destination is the store; lines of 3 units at 2.50 and 4 units
                // at 1.00 give 11.50.
                String qs
                        = "select sum(A.cantidad_recibida * A.precio_costo) total\n"
                        + "  from traspaso_det A join traspaso B \n"
                        + "                        on B.id = A.traspaso_id \n"
                        + " where B.estatus in ('received', 'conciliate') "
                        + "   and B.fecha between ? and ? "
                        + "   and B.sucursal_destino_id = " + sucursal.getId();
                Query q = em.createNativeQuery(qs);
                q.setParameter(1, fechaInicial);
                q.setParameter(2, fechaFinal);
                BigDecimal total = null;
                if (!q.getResultList().isEmpty()) {
                    total = (BigDecimal) q.getSingleResult();
                }
                // Same rule as the origin-side sum: no matching lines gives zero instead of null.
                if (total == null) {
                    total = BigDecimal.ZERO;
                }
                return total;
            }
        });
    }
    @Column(name = "observacion")
    private String observacion;
    // Holds one of the STATUS_ values and is not optional, so it must be set before the transfer
    // is persisted.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // allocationSize 1 makes the provider draw one value from traspaso_seq for each new transfer
    // instead of reserving a block.
    @SequenceGenerator(name = "traspaso_seq", sequenceName = "traspaso_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "traspaso_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // REFRESH is the only cascade, which lets findLocked's locking refresh reload loaded lines;
    // detail lines are persisted and removed on their own.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "traspasoId", fetch = FetchType.LAZY)
    private List<TraspasoDet> traspasoDetList;
    // Destination store, matched as sucursal_destino_id by the receive and receiving-reset
    // queries.
    @JoinColumn(name = "sucursal_destino_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalDestinoId;
    // Origin store, the one findByEstatus, the removal query and the conciliate query filter on.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Also written in bulk by the receiving-reset query, which sets recibe_uid directly in the
    // table.
    @JoinColumn(name = "recibe_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario recibeUid;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "traspasoId", fetch = FetchType.LAZY)
    private List<TraspasoTraspasoSolicitud> traspasoTraspasoSolicitudList;
    // Unlike the other two lists this has no cascade, so refreshing the transfer leaves these
    // entries as they were.
    @OneToMany(mappedBy = "traspasoId", fetch = FetchType.LAZY)
    private List<TraspasoSolicitudDet> traspasoSolicitudDetList;

    // JPA needs this no-argument constructor to build instances from rows.
    public Traspaso() {
    }

    public Traspaso(Integer id) {
        this.id = id;
    }

    // Sets only id and status; both store associations are non-optional and must still be set
    // before persisting.
    public Traspaso(Integer id, String estatus) {
        this.id = id;
        this.estatus = estatus;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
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

    // @XmlTransient keeps the lazy list out of XML output, so marshalling a transfer neither loads
    // its lines nor loops back through their traspasoId.
    @XmlTransient
    public List<TraspasoDet> getTraspasoDetList() {
        return traspasoDetList;
    }

    public void setTraspasoDetList(List<TraspasoDet> traspasoDetList) {
        this.traspasoDetList = traspasoDetList;
    }

    public Sucursal getSucursalDestinoId() {
        return sucursalDestinoId;
    }

    public void setSucursalDestinoId(Sucursal sucursalDestinoId) {
        this.sucursalDestinoId = sucursalDestinoId;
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

    public Usuario getRecibeUid() {
        return recibeUid;
    }

    public void setRecibeUid(Usuario recibeUid) {
        this.recibeUid = recibeUid;
    }

    @XmlTransient
    public List<TraspasoTraspasoSolicitud> getTraspasoTraspasoSolicitudList() {
        return traspasoTraspasoSolicitudList;
    }

    public void setTraspasoTraspasoSolicitudList(List<TraspasoTraspasoSolicitud> traspasoTraspasoSolicitudList) {
        this.traspasoTraspasoSolicitudList = traspasoTraspasoSolicitudList;
    }

    @XmlTransient
    public List<TraspasoSolicitudDet> getTraspasoSolicitudDetList() {
        return traspasoSolicitudDetList;
    }

    public void setTraspasoSolicitudDetList(List<TraspasoSolicitudDet> traspasoSolicitudDetList) {
        this.traspasoSolicitudDetList = traspasoSolicitudDetList;
    }

    // The hash uses only id, so every transfer not yet persisted hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Traspaso)) {
            return false;
        }
        Traspaso other = (Traspaso) object;
        // Transfers are equal when their ids are equal; two transfers with null ids also compare
        // equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Traspaso[ id=" + id + " ]";
    }
}
