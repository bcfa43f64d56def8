/*
 * Maps one row of the cliente_calendario table: a dias string tied to a required Cliente and
 * Sucursal, with timestamps and the users who created and last changed the row. findByCliente runs
 * the per-client lookup inside AppConfig.transactionRunner, while findByClienteIn does the same
 * work with an EntityManager the caller already holds. Either way a row is returned only when one
 * exists for that client, and otherwise null. Equality and hashing use id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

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
@Table(name = "cliente_calendario")
@XmlRootElement
@NamedQueries({
    // The JPQL finders compare one attribute each. findByClienteId binds a whole Cliente entity,
    // which JPA compares by its identifier.
    @NamedQuery(name = "ClienteCalendario.findAll", query = "SELECT c FROM ClienteCalendario c")
    ,
    @NamedQuery(name = "ClienteCalendario.findByDias", query = "SELECT c FROM ClienteCalendario c WHERE c.dias = :dias")
    ,
    @NamedQuery(name = "ClienteCalendario.findById", query = "SELECT c FROM ClienteCalendario c WHERE c.id = :id")
    ,
    @NamedQuery(name = "ClienteCalendario.findByFecha", query = "SELECT c FROM ClienteCalendario c WHERE c.fecha = :fecha")
    ,
    @NamedQuery(name = "ClienteCalendario.findByModificacion", query = "SELECT c FROM ClienteCalendario c WHERE c.modificacion = :modificacion")
    ,
    @NamedQuery(name = "ClienteCalendario.findByClienteId", query = "" + "  SELECT c FROM ClienteCalendario c WHERE c.clienteId = :clienteId")
})
@NamedNativeQueries({
    // trById reads by primary key and maps rows through the result set mapping named
    // ClienteCalendarioRS, not through this entity class directly.
    @NamedNativeQuery(
            name = "ClienteCalendario.trById",
            query = "select *  "
            + "from cliente_calendario "
            + "where id = ? ",
            resultSetMapping = "ClienteCalendarioRS"
    )
})
public class ClienteCalendario implements Serializable {

    private static final long serialVersionUID = 1L;
    // Required text column whose content this class never reads or checks, so its format is
    // whatever callers store.
    @Basic(optional = false)
    @Column(name = "dias")
    private String dias;
    @SequenceGenerator(name = "cliente_calendario_seq", sequenceName = "cliente_calendario_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "cliente_calendario_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both the client and the branch links are non-optional lazy to-ones, so a row needs both set
    // before it is persisted.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Wraps findByClienteIn in the runner, which supplies the EntityManager and passes back the
    // lambda's result.
    public static ClienteCalendario findByCliente(Cliente cliente) throws AppException {
        return AppConfig.transactionRunner.execute((em) -> {
            return findByClienteIn(cliente, em);
        });
    }

    // Runs in the caller's persistence context, so it can be called inside a larger unit of work
    // without opening another one. cliente is bound as an entity, so the same row as the stored
    // client must be passed.
    public static ClienteCalendario findByClienteIn(Cliente cliente, EntityManager em) {
        Query query = em.createNamedQuery("ClienteCalendario.findByClienteId", ClienteCalendario.class);
        query.setParameter("clienteId", cliente);
        // An empty list returns null. With exactly one row the query runs a second time for
        // getSingleResult, and with two or more rows for one client that call throws
        // NonUniqueResultException.
        if (!query.getResultList().isEmpty()) {
            return (ClienteCalendario) query.getSingleResult();
        }
        return null;
    }

    public ClienteCalendario() {
    }

    public ClienteCalendario(Integer id) {
        this.id = id;
    }

    public ClienteCalendario(Integer id, String dias) {
        this.id = id;
        this.dias = dias;
    }

    public String getDias() {
        return dias;
    }

    public void setDias(String dias) {
        this.dias = dias;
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
        // Yields the id's hash, for example 5 for id 5, or 0 while id is null, consistent with
        // equals below.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ClienteCalendario)) {
            return false;
        }
        ClienteCalendario other = (ClienteCalendario) object;
        // Ids decide equality: both null counts as equal, and one null with one set does not.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.CalendarioCte[ id=" + id + " ]";
    }

}
