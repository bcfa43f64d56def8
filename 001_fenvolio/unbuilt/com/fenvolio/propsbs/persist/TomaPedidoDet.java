/*
 * Maps the toma_pedido_det table to an entity linking a required Cliente to an optional TomaPedido
 * and Pedido, with a revisado flag, timestamps and the Usuario references. findByClientTomaPedido
 * finds the line for a given client and order taking with a positional native query. It runs on an
 * EntityManager passed in, so the caller supplies that manager and any transaction around it.
 * Equality and hashing use id only.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.util.Date;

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
@Table(name = "toma_pedido_det")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TomaPedidoDet.findAll", query = "SELECT t FROM TomaPedidoDet t"),
    @NamedQuery(name = "TomaPedidoDet.findByRevisado", query = "SELECT t FROM TomaPedidoDet t WHERE t.revisado = :revisado"),
    @NamedQuery(name = "TomaPedidoDet.findById", query = "SELECT t FROM TomaPedidoDet t WHERE t.id = :id"),
    @NamedQuery(name = "TomaPedidoDet.findByFecha", query = "SELECT t FROM TomaPedidoDet t WHERE t.fecha = :fecha"),
    @NamedQuery(name = "TomaPedidoDet.findByModificacion", query = "SELECT t FROM TomaPedidoDet t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({
    // In this positional native query, parameter 1 is matched against cliente_id and parameter 2
    // against toma_pedido_id. Swapping the setParameter calls would compare each id to the wrong
    // column.
    @NamedNativeQuery(
      name = "TomaPedidoDet.ntByClientTomaPedido"
      ,query = " select *  "
         + "from toma_pedido_det "
         + "where cliente_id = ?   and toma_pedido_id = ? "
      ,resultClass = TomaPedidoDet.class
    )
,   @NamedNativeQuery(
      name = "TomaPedidoDet.trById"
      ,query = "select *  "
         + "from toma_pedido_det "
         + "where id = ? "
      ,resultSetMapping = "TomaPedidoDetRS"
    ),})
public class TomaPedidoDet implements Serializable {
    private static final long serialVersionUID = 1L;
    // revisado is a primitive, so a new line starts as false until set.
    @Basic(optional = false)
    @Column(name = "revisado")
    private boolean revisado;
    @SequenceGenerator(name="toma_pedido_det_seq",sequenceName="toma_pedido_det_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE,generator = "toma_pedido_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The client is required by this mapping, while pedidoId and tomaPedidoId may be null. The
    // native query in findByClientTomaPedido reads the cliente_id and toma_pedido_id columns that
    // these fields map.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "pedido_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Pedido pedidoId;
    // This field owns the relation that TomaPedido lists in tomaPedidoDetList, so setting it is
    // what writes toma_pedido_id. The list on an already loaded TomaPedido does not change on its
    // own.
    @JoinColumn(name = "toma_pedido_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private TomaPedido tomaPedidoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Detail line of the given client in the given order taking, or null
    public static TomaPedidoDet findByClientTomaPedido(Cliente cliente,TomaPedido pedido,EntityManager entityManager) {
        Query query = entityManager.createNamedQuery("TomaPedidoDet.ntByClientTomaPedido");
        // cliente and pedido must be non-null because getId is called on each. Their ids are bound
        // as they are, so pass saved instances whose ids exist in the tables.
        query.setParameter(1,cliente.getId());
        query.setParameter(2,pedido.getId());
        // The query runs twice. With two or more lines for the same client and order taking,
        // getSingleResult throws NonUniqueResultException rather than returning one.
        if (!query.getResultList().isEmpty()) {
            return (TomaPedidoDet) query.getSingleResult();
        }
        return null;
    }

    public TomaPedidoDet() {
    }

    public TomaPedidoDet(Integer id) {
        this.id = id;
    }

    // This sets only id and revisado, so the required client must still be set with setClienteId
    // before saving.
    public TomaPedidoDet(Integer id, boolean revisado) {
        this.id = id;
        this.revisado = revisado;
    }

    public boolean isRevisado() {
        return revisado;
    }

    public void setRevisado(boolean revisado) {
        this.revisado = revisado;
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

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public Pedido getPedidoId() {
        return pedidoId;
    }

    public void setPedidoId(Pedido pedidoId) {
        this.pedidoId = pedidoId;
    }

    public TomaPedido getTomaPedidoId() {
        return tomaPedidoId;
    }

    public void setTomaPedidoId(TomaPedido tomaPedidoId) {
        this.tomaPedidoId = tomaPedidoId;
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
        // The hash is the id's value, or 0 while id is null, so it changes when an id is assigned
        // on insert.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TomaPedidoDet)) {
            return false;
        }
        TomaPedidoDet other = (TomaPedidoDet) object;
        // Lines that both have a null id compare equal and share hash 0, so adding two unsaved
        // lines to a HashSet keeps only the first.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.TomaPedidoDet[ id=" + id + " ]";
    }
    
}
