/*
 * Maps the toma_pedido_det table: one row per client within an order-taking session. Each row
 * carries a reviewed flag, an optional link to a Pedido, and audit timestamps and users.
 * findByClienteAndTomaPedido runs a native query on the caller's EntityManager to find the row for
 * a given client and session, returning null when none exists. This entity owns the toma_pedido_id
 * foreign key that TomaPedido's detail list reads from.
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

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "toma_pedido_det")
@XmlRootElement
@NamedQueries({
        @NamedQuery(name = "TomaPedidoDet.findAll", query = "SELECT t FROM TomaPedidoDet t")
        , @NamedQuery(name = "TomaPedidoDet.findByRevisado", query = "SELECT t FROM TomaPedidoDet t WHERE t.revisado = :revisado")
        , @NamedQuery(name = "TomaPedidoDet.findById", query = "SELECT t FROM TomaPedidoDet t WHERE t.id = :id")
        , @NamedQuery(name = "TomaPedidoDet.findByFecha", query = "SELECT t FROM TomaPedidoDet t WHERE t.fecha = :fecha")
        , @NamedQuery(name = "TomaPedidoDet.findByModificacion", query = "SELECT t FROM TomaPedidoDet t WHERE t.modificacion = :modificacion")
})
@NamedNativeQueries({
        // Parameter 1 is the client id and parameter 2 is the session id, in the same order
        // findByClienteAndTomaPedido binds them.
        @NamedNativeQuery(name = "TomaPedidoDet.ntByClientTomaPedido",
                query = " select *  from toma_pedido_det where cliente_id = ? "
                        + "  and toma_pedido_id = ? ",
                resultClass = TomaPedidoDet.class),
        @NamedNativeQuery(name = "TomaPedidoDet.trById", query = "select *  from toma_pedido_det where id = ? ",
                resultSetMapping = "TomaPedidoDetRS")
})
public class TomaPedidoDet implements Serializable {

    private static final long serialVersionUID = 1L;
    // Required flag, false on a new instance until it is set.
    @Basic(optional = false)
    @Column(name = "revisado")
    private boolean revisado;
    // Each insert draws one value from toma_pedido_det_seq, because allocationSize is 1.
    @SequenceGenerator(name = "toma_pedido_det_seq", sequenceName = "toma_pedido_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "toma_pedido_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The client is required, while the Pedido link below may be null.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "pedido_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Pedido pedidoId;
    // Owning side of the relation: setting this field is what writes toma_pedido_id and makes the
    // row show up in TomaPedido.getTomaPedidoDetList.
    @JoinColumn(name = "toma_pedido_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private TomaPedido tomaPedidoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;


    // Both cliente and pedido must be non-null, since their getId values are read directly. The
    // query runs twice, once to test for rows and once to fetch one. No match returns null, and
    // more than one match makes getSingleResult throw NonUniqueResultException.
    public static TomaPedidoDet findByClienteAndTomaPedido(Cliente cliente, TomaPedido pedido, EntityManager manager) {
        TomaPedidoDet dev = null;

        Query query = manager.createNamedQuery("TomaPedidoDet.ntByClientTomaPedido");
        query.setParameter(1, cliente.getId());
        query.setParameter(2, pedido.getId());
        if (!query.getResultList().isEmpty()) {
            dev = (TomaPedidoDet) query.getSingleResult();
        }

        return dev;
    }


    public TomaPedidoDet() {
    }

    public TomaPedidoDet(Integer id) {
        this.id = id;
    }

    // Sets the id and the required revisado flag; the client still has to be set before the row is
    // saved.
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

    // Uses only the id, so unsaved rows all hash to 0 until persisting assigns an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Only ids are compared: rows with equal ids are equal whatever their other fields, and two
    // rows with null ids are equal too.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TomaPedidoDet)) {
            return false;
        }
        TomaPedidoDet other = (TomaPedidoDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the class name and id, so reading it never touches the lazy references.
        return "com.fenvolio.propsbs.persist.TomaPedidoDet[ id=" + id + " ]";
    }

    
}
