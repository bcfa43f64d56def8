/*
 * Maps the traspaso table: one transfer from an origin branch (sucursalId) to a destination branch
 * (sucursalDestinoId), with the users who created, modified and received it and its detail and
 * request lists. The static finders each run their work inside
 * AppConfig.transactionRunner.execute, which hands the lambda an entity manager (em) and returns
 * what the lambda returns. They use the named native queries declared on the class, whose status
 * filters are spliced in from the STATUS_* constants. The queries pick send transfers for the
 * destination to receive, received transfers for the origin to conciliate, and send, receiving or
 * received ones as not yet conciliated. Two summing methods total quantity received times cost
 * price over the details of received or conciliated transfers in a date range.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/** Traspaso entre sucursales (sucursal origen y sucursal destino).
 */
@Entity
@Table(name = "traspaso")
@XmlRootElement
@NamedQueries({
    // JPQL queries over the mapped fields. Traspaso.findByEstatus binds both :estatus and
    // :sucursalId, so it matches only transfers whose origin branch is the given one.
    @NamedQuery(name = "Traspaso.findAll", query = "SELECT t FROM Traspaso t"),
    @NamedQuery(name = "Traspaso.findByObservacion", query = "SELECT t FROM Traspaso t WHERE t.observacion = :observacion"),
    @NamedQuery(name = "Traspaso.findByEstatus", query = "SELECT t FROM Traspaso t WHERE t.estatus = :estatus AND t.sucursalId = :sucursalId"),
    @NamedQuery(name = "Traspaso.findById", query = "SELECT t FROM Traspaso t WHERE t.id = :id"),
    @NamedQuery(name = "Traspaso.findByFecha", query = "SELECT t FROM Traspaso t WHERE t.fecha = :fecha"),
    @NamedQuery(name = "Traspaso.findByModificacion", query = "SELECT t FROM Traspaso t WHERE t.modificacion = :modificacion")})

@NamedNativeQueries({
    
      // Native queries use positional ? parameters numbered from 1. Their status literals are
      // concatenated from the constants at compile time, so changing a constant's value also
      // changes which stored rows these queries match. ntNotConciliateBySucursal needs the branch
      // id bound twice, once for origin and once for destination.
      // Transpaso.ntUpdateRecivingBySucDest binds the receiving user as 1, the destination branch
      // as 2, and the user to match as 3, and it moves receiving rows back to send.
      // ntRemoveBySucursalUsuario marks operation rows of one branch and creator as remove.
      @NamedNativeQuery(name="Traspaso.ntNotConciliateBySucursal",
              query="  select * \n" +
  "  from traspaso \n" +
  " where estatus in ('" + Traspaso.STATUS_SEND + "', '" + Traspaso.STATUS_RECEIVING + "', '"+Traspaso.STATUS_RECEIVED+"') " +
  "   and (sucursal_id = ?  or sucursal_destino_id = ? )",
              resultClass=Traspaso.class 
      ),
    
     @NamedNativeQuery(name="Traspaso.ntRemoveBySucursalUsuario",
              query=" update traspaso set estatus = '" + Traspaso.STATUS_REMOVE + "'" +
                  " where estatus = '"+Traspaso.STATUS_OPERATION+"' " +
                  "  and sucursal_id = ? " +
                  "  and crea_uid = ?"
      ),
     
      @NamedNativeQuery(name="Transpaso.ntUpdateRecivingBySucDest",
              query=" update traspaso set estatus = '" + Traspaso.STATUS_SEND + "', recibe_uid = ?" +
              " where estatus = '"+Traspaso.STATUS_RECEIVING+"' " +
              "  and sucursal_destino_id = ? " +
              "  and (recibe_uid is null or recibe_uid = ?) "
      ),
    
  @NamedNativeQuery(name="Traspaso.ntReceiveBySuc",
          query=" select * " +
          " from traspaso where estatus = '"+Traspaso.STATUS_SEND+"' " +
          "  and sucursal_destino_id = ? ",
          resultClass=Traspaso.class
  ),
    
  @NamedNativeQuery(name="Traspaso.ntConciliateBySuc",
          query=" select * " +
          " from traspaso where estatus = '"+Traspaso.STATUS_RECEIVED+"' " +
          "  and sucursal_id = ? ",
          resultClass=Traspaso.class
  )
    
  ,@NamedNativeQuery(name="Traspaso.trById",
          query="select * " +
              " from traspaso where id = ? ",
          resultSetMapping="TraspasoRS"
  )
    
})


public class Traspaso implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    // Values stored in the estatus column and compared as text in the native queries below, so
    // they must match the stored strings exactly.
    public static final String STATUS_OPERATION = "operation";
    public static final String STATUS_SEND = "send";
    public static final String STATUS_RECEIVING = "receiving";
    public static final String STATUS_RECEIVED = "received";
    public static final String STATUS_CONCILIATE = "conciliate";
    public static final String STATUS_CANCELED= "canceled";
    public static final String STATUS_REMOVE= "remove";
            
    @Column(name = "observacion")
    private String observacion;
    // Required column: a Traspaso cannot be persisted without one of the status strings.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @SequenceGenerator(name = "traspaso_seq", sequenceName = "traspaso_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy=GenerationType.TABLE, generator="traspaso_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Detail lines are owned by TraspasoDet.traspasoId (mappedBy), so adding to this list alone
    // writes nothing. Only refresh cascades: refreshing the transfer reloads the loaded lines,
    // while persist and remove do not reach them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "traspasoId", fetch = FetchType.LAZY)
    private List<TraspasoDet> traspasoDetList;
    // Both branch links are required (optional = false) and lazy, so reading them outside an open
    // entity manager may fail to load.
    @JoinColumn(name = "sucursal_destino_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalDestinoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "recibe_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario recibeUid;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "traspasoId", fetch = FetchType.LAZY)
    private List<TraspasoTraspasoSolicitud> traspasoTraspasoSolicitudList;
    @OneToMany(mappedBy = "traspasoId", fetch = FetchType.LAZY)
    private List<TraspasoSolicitudDet> traspasoSolicitudDetList;
    
    // em.refresh reloads the row from the database so the result is not a stale copy held in the
    // persistence context. An unknown id makes find return null, and refresh then throws
    // IllegalArgumentException instead of the method returning null.
    public static Traspaso findById (Integer id) throws AppException{
        return AppConfig.transactionRunner.execute(em -> {
            Traspaso traspaso = em.find(Traspaso.class, id);
            em.refresh(traspaso);
            return traspaso;
        });
    }

    
    /** Encontrar los traspasos para ser recibidos en una sucursal
     * @param sucursal Sucursal destino.
     * @throws AppException 
     */
    public static List findToReceiveBySucursal (Sucursal sucursal) throws AppException{
        
        // Binds the destination branch id to the single ? of Traspaso.ntReceiveBySuc and returns
        // the raw, untyped list of Traspaso rows in send status.
        return com.fenvolio.propsbs.transaction.AppConfig.transactionRunner.execute(em -> {
            Query query = em.createNamedQuery("Traspaso.ntReceiveBySuc");
            query.setParameter(1, sucursal.getId());
            return query.getResultList();
        });
    }


    /** Encontrar los traspasos para ser conciliados en una sucursal
     * @param sucursal Sucursal origen.
     * @throws AppException 
     */
    public static List findToConciliateBySucursal (Sucursal sucursal) throws AppException{
        
        // Binds the origin branch id to Traspaso.ntConciliateBySuc, which returns that branch's
        // transfers in received status.
        return com.fenvolio.propsbs.transaction.AppConfig.transactionRunner.execute(em -> {
            Query query = em.createNamedQuery("Traspaso.ntConciliateBySuc");
            query.setParameter(1, sucursal.getId());
            return query.getResultList();
        });
    }


    /** Describe las transferencias no conciliadas, como máximo 21 traspasos.
     * @param sucursal Sucursal origen o destino.
     * @return null si no hay traspasos no conciliados.
     * @throws AppException 
     */
    public static String describeNotConciliated(Sucursal sucursal) throws AppException{
        
        // The same branch id fills both parameters, so a transfer counts whether the branch sent
        // it or is receiving it.
        return com.fenvolio.propsbs.transaction.AppConfig.transactionRunner.execute(em -> {
            Query query = em.createNamedQuery("Traspaso.ntNotConciliateBySucursal");
            query.setParameter(1, sucursal.getId());
            query.setParameter(2, sucursal.getId());
            // Returning null rather than an empty string lets callers tell "nothing pending" apart
            // from a message.
            if(query.getResultList().isEmpty())
                return null;
            int idx = 0;
            String msg = "";
            // Runs the query a second time to iterate it. Each line reads the origin and
            // destination branches, so those lazy links load inside the transaction.
            for(Traspaso traspaso : (List<Traspaso>)query.getResultList()){
                msg+="ID:"+traspaso.getId()+", Origen:"+traspaso.getSucursalId().getId()+", Destino:"+traspaso.getSucursalDestinoId().getId()+", " +
                        "Estatus:"+traspaso.getEstatus()+"\n";
                idx++;
                // idx is incremented after each line is appended, so the loop stops once idx
                // reaches 21. With 30 pending transfers, the message holds the first 21 in query
                // order.
                if(idx>20) break;
            }
            return msg;
        });
    }


    /** Total por las sumas de las cantidades recibidas x costo unitario en traspasos recibidos
     * DESDE UNA SUCURSAL.
     * @param dateFrom Fecha inicial
     * @param dateTo Fecha final
     * @param sucursal Sucursal origen.
     * @throws AppException 
     */
    public static BigDecimal sumReceivedCostFromSucursal(Date dateFrom, Date dateTo, Sucursal sucursal) throws AppException{
        
        return com.fenvolio.propsbs.transaction.AppConfig.transactionRunner.execute(em -> {
            
            // The IN list matches received and conciliated transfers.
            // Dates are concatenated as JDBC timestamp text (yyyy-mm-dd hh:mm:ss.fffffffff), so
            // the database must be able to parse that format.
            String sql = "select sum(A.cantidad_recibida * A.precio_costo) total\n" +
                    "  from traspaso_det A join traspaso B \n" +
                    "                        on B.id = A.traspaso_id \n" +
                    " where B.estatus in ('"+Traspaso.STATUS_RECEIVED+"', '"+Traspaso.STATUS_CONCILIATE+"') " +
                    "   and B.fecha between  '"+new java.sql.Timestamp(dateFrom.getTime())+"' and '"+new java.sql.Timestamp(dateTo.getTime())+"' " +
                    "   and B.sucursal_id = " + sucursal.getId();
            // The statement is plain text with the values already inserted, so no parameters are
            // bound.
            Query q = em.createNativeQuery(sql);
            BigDecimal total = null;
            // A SUM with no GROUP BY yields one row even when nothing matches. getSingleResult
            // must come back as BigDecimal or the cast throws ClassCastException.
            if(!q.getResultList().isEmpty())
                total = (BigDecimal)q.getSingleResult();
            // When no detail row matches, SUM is SQL NULL, so the method reports 0 rather than
            // null. For example, a branch with no received transfers in the range gives
            // BigDecimal.ZERO.
            if(total==null) total = BigDecimal.ZERO;
            return total;
        });
    }


    /** Total por las sumas de las cantidades recibidas x costo unitario en traspasos recibidos
     * EN UNA SUCURSAL.
     * @param dateFrom Fecha inicial
     * @param dateTo Fecha final
     * @param sucursal Sucursal que recibe.
     * @throws AppException 
     */
    public static BigDecimal sumReceivedCostToSucursal(Date dateFrom, Date dateTo, Sucursal sucursal) throws AppException{
        
        return com.fenvolio.propsbs.transaction.AppConfig.transactionRunner.execute(em -> {
            
            // Same totals as sumReceivedCostToSucursal's counterpart above, but filtered on
            // sucursal_destino_id, so it counts what the given branch received instead of what it
            // sent. fecha is the transfer header's date, and BETWEEN includes both ends.
            String sql = "select sum(A.cantidad_recibida * A.precio_costo) total\n" +
                    "  from traspaso_det A join traspaso B \n" +
                    "                        on B.id = A.traspaso_id \n" +
                    " where B.estatus in ('"+Traspaso.STATUS_RECEIVED+"', '"+Traspaso.STATUS_CONCILIATE+"') " +
                    "   and B.fecha between '"+new java.sql.Timestamp(dateFrom.getTime())+"' and '"+new java.sql.Timestamp(dateTo.getTime())+"' " +
                    "   and B.sucursal_destino_id = " + sucursal.getId();
            Query q = em.createNativeQuery(sql);
            BigDecimal total = null;
            // As above, an empty or NULL sum falls through to BigDecimal.ZERO.
            if(!q.getResultList().isEmpty())
                total = (BigDecimal)q.getSingleResult();
            if(total==null) total = BigDecimal.ZERO;
            return total;
        });
    }


    // No-argument constructor required by JPA to build instances when loading rows.
    public Traspaso() {
    }

    public Traspaso(Integer id) {
        this.id = id;
    }

    // Sets only id and status. Persisting such an instance would still need both branch links,
    // which are mandatory.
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

    // Hash depends only on id, so it changes when a new entity receives its generated id. An
    // instance placed in a hash set before persisting may then not be found.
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
        // Two instances whose ids are both null compare equal, so distinct unsaved transfers are
        // treated as the same object.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Shows only the class name and id, so printing never triggers the lazy relations.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Traspaso[ id=" + id + " ]";
    }
    
}
