/*
 * Maps the toma_pedido table to an entity with a porc_term count, timestamps, a required Sucursal
 * and the Usuario references, plus its TomaPedidoDet lines in id order. findCurrentDay and
 * queryCurrentDay look for the row whose fecha falls on the database's current day. The first gets
 * an EntityManager from AppConfig.entityRunner, and the second uses one the caller already holds,
 * so it can run next to other work done through that manager. Equality and hashing rest on id
 * only.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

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
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "toma_pedido")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TomaPedido.findAll", query = "SELECT t FROM TomaPedido t"),
    @NamedQuery(name = "TomaPedido.findByPorcTerm", query = "SELECT t FROM TomaPedido t WHERE t.porcTerm = :porcTerm"),
    @NamedQuery(name = "TomaPedido.findById", query = "SELECT t FROM TomaPedido t WHERE t.id = :id"),
    @NamedQuery(name = "TomaPedido.findByFecha", query = "SELECT t FROM TomaPedido t WHERE t.fecha = :fecha"),
    @NamedQuery(name = "TomaPedido.findByModificacion", query = "SELECT t FROM TomaPedido t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({
    // In this native SQL, date_trunc('day', fecha) drops the time part, and current_date comes
    // from the database clock and time zone, not the JVM's. A row stamped one minute before
    // midnight yesterday is excluded, and a row with a null fecha never matches.
    @NamedNativeQuery(
      name = "TomaPedido.ntCurrentday"
      ,query = " select *  "
         + "from toma_pedido "
         + "where date_trunc('day', fecha) = current_date "
      ,resultClass = TomaPedido.class
    )
,   @NamedNativeQuery(
      name = "TomaPedido.trById"
      ,query = "select *  "
         + "from toma_pedido "
         + "where id = ? "
      ,resultSetMapping = "TomaPedidoRS"
    ),})
public class TomaPedido implements Serializable {
    private static final long serialVersionUID = 1L;
    // porcTerm is a primitive, so a new instance holds 0 until set, and nothing here limits its
    // range.
    @Basic(optional = false)
    @Column(name = "porc_term")
    private int porcTerm;
    @SequenceGenerator(name="toma_pedido_seq",sequenceName="toma_pedido_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE,generator = "toma_pedido_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Lines come back sorted by ascending id. The list is the inverse side owned by tomaPedidoId
    // on TomaPedidoDet, so linking a line means setting that field on the line.
    @OrderBy("id")
    @OneToMany(mappedBy = "tomaPedidoId",fetch = FetchType.LAZY)
    private List<TomaPedidoDet> tomaPedidoDetList;
    // With optional = false the branch is required by this mapping, so set the Sucursal before the
    // row is saved.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public static TomaPedido findCurrentDay() throws com.fenvolio.propsbs.core.AppException{
        // Whatever queryCurrentDay returns, null included, passes back through the runner, and the
        // declared AppException reaches the caller.
        return AppConfig.entityRunner.execute(entityManager -> {
            return queryCurrentDay(entityManager);
        });
    }

    // Order taking created today, or null if there is none
    public static TomaPedido queryCurrentDay(EntityManager entityManager) {
        Query query = entityManager.createNamedQuery("TomaPedido.ntCurrentday");
        // The query runs twice, once for the emptiness check and again for getSingleResult. If
        // more than one row has today's date, getSingleResult throws NonUniqueResultException
        // instead of picking one.
        if (!query.getResultList().isEmpty()) {
            return (TomaPedido) query.getSingleResult();
        }
        return null;
    }
    
    public TomaPedido() {
    }

    public TomaPedido(Integer id) {
        this.id = id;
    }

    public TomaPedido(Integer id, int porcTerm) {
        this.id = id;
        this.porcTerm = porcTerm;
    }

    public int getPorcTerm() {
        return porcTerm;
    }

    public void setPorcTerm(int porcTerm) {
        this.porcTerm = porcTerm;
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
    public List<TomaPedidoDet> getTomaPedidoDetList() {
        return tomaPedidoDetList;
    }

    public void setTomaPedidoDetList(List<TomaPedidoDet> tomaPedidoDetList) {
        this.tomaPedidoDetList = tomaPedidoDetList;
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
        // Id 5 hashes to 5 and an instance without an id hashes to 0, so the hash changes once the
        // id is assigned.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TomaPedido)) {
            return false;
        }
        TomaPedido other = (TomaPedido) object;
        // Two instances that both have a null id compare equal here.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // This prints the class name and id, for example "com.fenvolio.propsbs.persist.TomaPedido[
        // id=3 ]", or id=null before one is assigned.
        return "com.fenvolio.propsbs.persist.TomaPedido[ id=" + id + " ]";
    }
    
}
