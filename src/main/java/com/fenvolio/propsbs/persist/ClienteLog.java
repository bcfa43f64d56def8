/*
 * Maps rows of cliente_log to an entity that holds three string columns, two timestamps, and links
 * to a client, a branch and the creating and modifying users. The static listByCliente runs the
 * client lookup inside TransactionRunner's default template, which hands the lambda an
 * EntityManager. Every other member only reads or writes state. Equality and hashing rest on the
 * sequence-generated id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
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
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "cliente_log")
@XmlRootElement
@NamedQueries({
    // Each of these lookups except findByClienteId filters one column by equality and applies no
    // ordering. findByClienteId compares the client association with a Cliente entity parameter
    // and sorts rows by fecha, oldest first.
    @NamedQuery(name = "ClienteLog.findAll", query = "SELECT c FROM ClienteLog c"),
    @NamedQuery(name = "ClienteLog.findByCampo", query = "SELECT c FROM ClienteLog c WHERE c.campo = :campo"),
    @NamedQuery(name = "ClienteLog.findByValor", query = "SELECT c FROM ClienteLog c WHERE c.valor = :valor"),
    @NamedQuery(name = "ClienteLog.findByNuevoValor", query = "SELECT c FROM ClienteLog c WHERE c.nuevoValor = :nuevoValor"),
    @NamedQuery(name = "ClienteLog.findById", query = "SELECT c FROM ClienteLog c WHERE c.id = :id"),
    @NamedQuery(name = "ClienteLog.findByFecha", query = "SELECT c FROM ClienteLog c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "ClienteLog.findByModificacion", query = "SELECT c FROM ClienteLog c WHERE c.modificacion = :modificacion"),
    @NamedQuery(name = "ClienteLog.findByClienteId", query = " SELECT c"
            + "  FROM ClienteLog c"
            + " WHERE c.clienteId = :clienteId"
            + " ORDER BY c.fecha ")})
public class ClienteLog implements Serializable {
    private static final long serialVersionUID = 1L;
    // campo, valor and nuevo_valor are nullable text columns, and nothing in this class constrains
    // their content.
    @Column(name = "campo")
    private String campo;
    @Column(name = "valor")
    private String valor;
    @Column(name = "nuevo_valor")
    private String nuevoValor;
    // allocationSize 1 makes each insert take its id straight from the next value of the database
    // sequence instead of from a block preallocated in memory.
    @SequenceGenerator(name = "cliente_log_seq",
            sequenceName = "cliente_log_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cliente_log_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // optional=false requires every log row to reference a client. The link loads lazily, so
    // reading the client's fields needs the persistence context that loaded this row, or an
    // already loaded client.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    // The creating user, the modifying user and the branch are all optional and also lazily
    // loaded.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;

    public ClienteLog() {
    }
    
    // Runs findByClienteId with the given entity bound as clienteId and returns the rows as a raw
    // List of ClienteLog, oldest fecha first. An empty list means the client has no log rows.
    public static List listByCliente( final Cliente cliente ) 
            throws DataAccessException {        
        return TransactionRunner.defaultTemplate.execute( (EntityManager em) -> {
            Query q = em.createNamedQuery("ClienteLog.findByClienteId");
            q.setParameter("clienteId", cliente);
            return q.getResultList();
        });
    }

    // Sets only the id and leaves every other field null. Because equals compares ids only, such
    // an object equals any loaded row with the same id.
    public ClienteLog(Integer id) {
        this.id = id;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getNuevoValor() {
        return nuevoValor;
    }

    public void setNuevoValor(String nuevoValor) {
        this.nuevoValor = nuevoValor;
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
        // The hash comes from id alone, which keeps it consistent with equals. An object with a
        // null id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteLog)) {
            return false;
        }
        ClienteLog other = (ClienteLog) object;
        // Two ClienteLog objects are equal exactly when their ids are equal, and two null ids
        // count as equal. A null argument or an object of any other class fails the instanceof
        // check and is unequal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ClienteLog[ id=" + id + " ]";
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }
    
}
