/*
 * Maps one row of cliente_calendario, a required dias text value tied to a Cliente and a Sucursal,
 * to a JPA entity. Callers without an EntityManager use findByCliente, which gets one through
 * TransactionRunner.defaultTemplate and delegates to queryByCliente. Code that already holds an
 * EntityManager can call queryByCliente directly, so the lookup runs on that same manager.
 * Equality and hashing use only the generated id.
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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Besides the JPQL queries, the class declares native query trById, which selects one row by id
 * and maps it through the result-set mapping named ClienteCalendarioRS.
 */
@Entity
@Table(name = "cliente_calendario")
@XmlRootElement
@NamedQueries({
    // findByClienteId binds a Cliente entity, not an id, and matches on the cliente_id foreign
    // key; each other query compares one attribute for equality.
    @NamedQuery(name = "ClienteCalendario.findAll", query = "SELECT c FROM ClienteCalendario c")
    , @NamedQuery(name = "ClienteCalendario.findByDias", query = "SELECT c FROM ClienteCalendario c WHERE c.dias = :dias")
    , @NamedQuery(name = "ClienteCalendario.findById", query = "SELECT c FROM ClienteCalendario c WHERE c.id = :id")
    , @NamedQuery(name = "ClienteCalendario.findByFecha", query = "SELECT c FROM ClienteCalendario c WHERE c.fecha = :fecha")
    , @NamedQuery(name = "ClienteCalendario.findByModificacion", query = "SELECT c FROM ClienteCalendario c WHERE c.modificacion = :modificacion")
    , @NamedQuery(name = "ClienteCalendario.findByClienteId", query = "  SELECT c FROM ClienteCalendario c WHERE c.clienteId = :clienteId")})
@NamedNativeQueries(value = {
    @NamedNativeQuery( name = "ClienteCalendario.trById",
    query =
    "select * " + 
    " from cliente_calendario" +
    " where id = ? " ,
    resultSetMapping = "ClienteCalendarioRS")})
public class ClienteCalendario implements Serializable {

    private static final long serialVersionUID = 1L;
    // dias is required; this class stores and returns its text without interpreting it.
    @Basic(optional = false)
    @Column(name = "dias")
    private String dias;
    // Ids come from sequence cliente_calendario_seq one value per insert (allocationSize 1), and
    // stay null until assigned on persist.
    @SequenceGenerator(name = "cliente_calendario_seq", sequenceName = "cliente_calendario_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cliente_calendario_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both the client join and the branch join (sucursal_id) are mandatory and lazy. A row needs
    // clienteId and sucursalId set before persisting, and neither constructor sets them.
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
        // The hash is 0 for a null id and otherwise the id's own value; for example, id 15 hashes
        // to 15.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteCalendario)) {
            return false;
        }
        ClienteCalendario other = (ClienteCalendario) object;
        // The result is false only when exactly one id is null, or both are set and differ. Ids 3
        // and 3 match, and two unsaved instances with null ids also match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.CalendarioCte[ id=" + id + " ]";
    }

    /**
     * Consulta calendario para obtener días de visita de un cliente.
     * @param clienteId
     * @return Calendario de visitas del cliente
     * @throws DataAccessException 
     */
    public static ClienteCalendario findByCliente(Cliente clienteId) throws DataAccessException {
        // Wraps queryByCliente in the template callback, so the EntityManager comes from
        // TransactionRunner.defaultTemplate rather than from the caller.
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<ClienteCalendario>() {
            @Override
            public ClienteCalendario doInEntityManager(EntityManager em) {
                return ClienteCalendario.queryByCliente(clienteId, em);
            }
        });
    }

    /**
     * Consulta el calendario.
     * @param cliente
     * @param manager
     * @return 
     */
    public static ClienteCalendario queryByCliente(Cliente cliente, EntityManager manager){
        Query q = manager.createNamedQuery("ClienteCalendario.findByClienteId", ClienteCalendario.class);
        // The parameter is the Cliente entity itself, matched by its identifier against the
        // cliente_id column.
        q.setParameter("clienteId", cliente);
        // The query runs twice. It returns null when the client has no calendar row and that row
        // when there is one. If the client has more than one calendar row, getSingleResult throws
        // NonUniqueResultException.
        if(!q.getResultList().isEmpty()) return (ClienteCalendario) q.getSingleResult();
        else return null;
    }
    
}
