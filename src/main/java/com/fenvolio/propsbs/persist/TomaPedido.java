/*
 * Maps the toma_pedido table: one order-taking session per branch, with a percentage field, audit
 * timestamps and users, and an id-ordered list of detail rows. findCurrentDay runs queryCurrentDay
 * inside TransactionRunner.defaultTemplate. queryCurrentDay itself takes a caller's EntityManager,
 * so it can run inside a transaction that is already open. Both return the session whose fecha
 * falls on the database's current date, or null if there is none. Equality and hashing rely only
 * on the sequence-generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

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
import jakarta.persistence.OrderBy;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "toma_pedido")
@XmlRootElement
@NamedQueries({
        @NamedQuery(name = "TomaPedido.findAll", query = "SELECT t FROM TomaPedido t")
        , @NamedQuery(name = "TomaPedido.findByPorcTerm", query = "SELECT t FROM TomaPedido t WHERE t.porcTerm = :porcTerm")
        , @NamedQuery(name = "TomaPedido.findById", query = "SELECT t FROM TomaPedido t WHERE t.id = :id")
        , @NamedQuery(name = "TomaPedido.findByFecha", query = "SELECT t FROM TomaPedido t WHERE t.fecha = :fecha")
        , @NamedQuery(name = "TomaPedido.findByModificacion", query = "SELECT t FROM TomaPedido t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({
        // date_trunc('day', fecha) drops the time of day, so a row stamped at any hour of the
        // database's current day matches. A row with a null fecha never matches. resultClass maps
        // the rows straight to TomaPedido.
        @NamedNativeQuery( name = "TomaPedido.ntCurrentday", 
                query=" select *  from toma_pedido where date_trunc('day', fecha) = current_date ", 
                resultClass = TomaPedido.class),

        @NamedNativeQuery(name = "TomaPedido.trById", query = "select *  from toma_pedido where id = ? ",
                resultSetMapping = "TomaPedidoRS")

})
public class TomaPedido implements Serializable {

    private static final long serialVersionUID = 1L;
    // Required column; as a primitive it defaults to 0 on a new instance.
    @Basic(optional = false)
    @Column(name = "porc_term")
    private int porcTerm;
    // allocationSize 1 means each insert takes the next value of toma_pedido_seq directly.
    @SequenceGenerator(name = "toma_pedido_seq", sequenceName = "toma_pedido_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "toma_pedido_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of TomaPedidoDet.tomaPedidoId, loaded lazily and sorted by detail id. Adding to
    // this list alone does not link a detail row.
    @OrderBy("id")
    @OneToMany(mappedBy = "tomaPedidoId", fetch = FetchType.LAZY)
    private List<TomaPedidoDet> tomaPedidoDetList;
    // optional=false makes the branch a required reference.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;


    // The cast is safe because queryCurrentDay returns a TomaPedido or null.
    public static TomaPedido findCurrentDay() throws DataAccessException {
        return (TomaPedido) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> queryCurrentDay(manager));
    }

    // Runs the query twice: getResultList checks for any row, then getSingleResult fetches it.
    // With no row today it returns null. With two or more rows today, getSingleResult throws
    // NonUniqueResultException, so the code expects at most one session per day.
    public static TomaPedido queryCurrentDay(EntityManager manager) {
        TomaPedido dev = null;

        Query query = manager.createNamedQuery("TomaPedido.ntCurrentday");
        if (!query.getResultList().isEmpty()) {
            dev = (TomaPedido) query.getSingleResult();
        }
        return dev;
    }


    public TomaPedido() {
    }

    public TomaPedido(Integer id) {
        this.id = id;
    }

    // Sets the id and the required porcTerm; the branch is left null and must be set before the
    // row is saved.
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

    // Instances without an id all hash to 0, and the hash changes once persisting assigns one.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares only ids, so two unsaved instances with null ids count as equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TomaPedido)) {
            return false;
        }
        TomaPedido other = (TomaPedido) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.TomaPedido[ id=" + id + " ]";
    }

    
}
