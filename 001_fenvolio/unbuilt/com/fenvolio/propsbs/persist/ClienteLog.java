/*
 * Maps the cliente_log table as a JPA entity. Each row holds the strings campo, valor and
 * nuevoValor, the timestamps fecha and modificacion, a required link to a Cliente, and optional
 * links to the Usuario rows in crea_uid and modifica_uid. The static findByClienteId runs the
 * named query of the same name through AppConfig.transactionRunner and returns that cliente's rows
 * ordered by fecha. The other named queries each match one field for equality. Equality and
 * hashing rest only on id.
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
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "cliente_log")
@XmlRootElement
@NamedQueries({
    // Callers look these queries up by their string names. findByClienteId compares c.clienteId
    // with a Cliente entity, not an integer, and sorts by fecha ascending; the other queries
    // return rows in no stated order.
    @NamedQuery(name = "ClienteLog.findAll", query = "SELECT c FROM ClienteLog c"),
    @NamedQuery(name = "ClienteLog.findByCampo", query = "SELECT c FROM ClienteLog c WHERE c.campo = :campo"),
    @NamedQuery(name = "ClienteLog.findByValor", query = "SELECT c FROM ClienteLog c WHERE c.valor = :valor"),
    @NamedQuery(name = "ClienteLog.findByNuevoValor", query = "SELECT c FROM ClienteLog c WHERE c.nuevoValor = :nuevoValor"),
    @NamedQuery(name = "ClienteLog.findById", query = "SELECT c FROM ClienteLog c WHERE c.id = :id"),
    @NamedQuery(name = "ClienteLog.findByFecha", query = "SELECT c FROM ClienteLog c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "ClienteLog.findByModificacion", query = "SELECT c FROM ClienteLog c WHERE c.modificacion = :modificacion"),
    @NamedQuery(name = "ClienteLog.findByClienteId", query = " SELECT c " +
                                                             " FROM ClienteLog c " +
                                                             "WHERE c.clienteId = :clienteId " +
                                                             "ORDER BY c.fecha ")
})
public class ClienteLog implements Serializable 
{
    private static final long serialVersionUID = 1L;
    @Column(name = "campo")
    private String campo;
    @Column(name = "valor")
    private String valor;
    @Column(name = "nuevo_valor")
    private String nuevoValor;
    // The persistence provider fills in id when the row is persisted, so a new log is normally
    // created with the no-argument constructor and id left null.
    @SequenceGenerator(name = "cliente_log_seq",sequenceName = "cliente_log_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "cliente_log_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // clienteId holds the Cliente entity itself, joined through cliente_id. Because optional is
    // false, a log cannot be stored without it.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    // creaUid and modificaUid may stay null; when set, they point to Usuario rows through crea_uid
    // and modifica_uid.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    //-------------------------------------------------------------------------
    public static List findByClienteId ( Cliente cliente ) 
      throws AppException
    {
        // execute hands the lambda an EntityManager and returns the lambda's result; the method
        // declares AppException for the transaction call. The list is raw but holds ClienteLog
        // rows, and it is empty for a cliente with no log rows.
        return AppConfig.transactionRunner.execute( (em) ->
        {
            Query query = em.createNamedQuery( "ClienteLog.findByClienteId" );
            
            // The named parameter is bound to the whole Cliente entity, matching the entity-typed
            // clienteId in the JPQL, so the provider compares the rows by the cliente's key.
            query.setParameter( "clienteId", cliente );
            
            return query.getResultList();
        });
    }
    //-------------------------------------------------------------------------
    public ClienteLog() 
    {
    }
    //-------------------------------------------------------------------------
    public ClienteLog( Integer id ) 
    {
        // Only id is set and every other field stays null, which is enough to compare against a
        // loaded row with equals.
        this.id = id;
    }
    //-------------------------------------------------------------------------
    public String getCampo() 
    {
        return campo;
    }
    //-------------------------------------------------------------------------
    public void setCampo( String campo ) 
    {
        this.campo = campo;
    }
    //-------------------------------------------------------------------------
    public String getValor() 
    {
        return valor;
    }
    //-------------------------------------------------------------------------
    public void setValor( String valor ) 
    {
        this.valor = valor;
    }
    //-------------------------------------------------------------------------
    public String getNuevoValor() 
    {
        return nuevoValor;
    }
    //-------------------------------------------------------------------------
    public void setNuevoValor( String nuevoValor ) 
    {
        this.nuevoValor = nuevoValor;
    }
    //-------------------------------------------------------------------------
    public Integer getId() 
    {
        return id;
    }
    //-------------------------------------------------------------------------
    public void setId( Integer id ) 
    {
        this.id = id;
    }
    //-------------------------------------------------------------------------
    public Date getFecha() 
    {
        return fecha;
    }
    //-------------------------------------------------------------------------
    public void setFecha( Date fecha ) 
    {
        this.fecha = fecha;
    }
    //-------------------------------------------------------------------------
    public Date getModificacion() 
    {
        return modificacion;
    }
    //-------------------------------------------------------------------------
    public void setModificacion( Date modificacion ) 
    {
        this.modificacion = modificacion;
    }
    //-------------------------------------------------------------------------
    public Cliente getClienteId() 
    {
        return clienteId;
    }
    //-------------------------------------------------------------------------
    public void setClienteId( Cliente clienteId ) 
    {
        this.clienteId = clienteId;
    }
    //-------------------------------------------------------------------------
    public Usuario getCreaUid() 
    {
        return creaUid;
    }
    //-------------------------------------------------------------------------
    public void setCreaUid( Usuario creaUid ) 
    {
        this.creaUid = creaUid;
    }
    //-------------------------------------------------------------------------
    public Usuario getModificaUid() 
    {
        return modificaUid;
    }
    //-------------------------------------------------------------------------
    public void setModificaUid( Usuario modificaUid ) 
    {
        this.modificaUid = modificaUid;
    }
    //-------------------------------------------------------------------------
    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is just the id's hash, or 0 when id is null, which keeps it consistent with
        // equals. Id 7 gives 7, and every unsaved instance gives 0.
        hash += ( id != null ? id.hashCode() : 0 );
        return hash;
    }
    //-------------------------------------------------------------------------
    @Override
    public boolean equals( Object object ) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if ( !(object instanceof ClienteLog) ) {
            return false;
        }
        ClienteLog other = (ClienteLog) object;
        // Equality is decided by id alone. Ids 5 and 5 match; 5 and null do not; null and null
        // match, so any two unsaved logs count as equal.
        if ( (this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id)) ) {
            return false;
        }
        return true;
    }
    //-------------------------------------------------------------------------
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ClienteLog[ id=" + id + " ]";
    }
    //-------------------------------------------------------------------------
}
