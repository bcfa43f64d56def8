/*
 * Maps one row of cliente_nota_credito_aplicado, which links a ClienteNotaCredito to a Pago and
 * records an importe plus creation and modification stamps and users. Callers load rows through
 * the named JPQL queries or the native trById query, fill the fields through the setters, and the
 * persistence provider assigns the id from a database sequence when the entity is persisted.
 * Identity in equals and hashCode rests on id alone, so two instances match by database key, not
 * by content.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Each JPQL query filters on one field through a named parameter with the field's name, e.g.
 * findByImporte binds :importe. trById is native SQL with a single positional '?' bound as
 * parameter 1, and its rows are shaped by the result set mapping named
 * ClienteNotaCreditoAplicadoRS.
 */
@Entity
@Table(name = "cliente_nota_credito_aplicado")
@XmlRootElement
@NamedQueries({@NamedQuery(name = "ClienteNotaCreditoAplicado.findAll", query = "SELECT a FROM ClienteNotaCreditoAplicado a"), @NamedQuery(name = "ClienteNotaCreditoAplicado.findByImporte", query = "SELECT a FROM ClienteNotaCreditoAplicado a WHERE a.importe = :importe"), @NamedQuery(name = "ClienteNotaCreditoAplicado.findById", query = "SELECT a FROM ClienteNotaCreditoAplicado a WHERE a.id = :id"), @NamedQuery(name = "ClienteNotaCreditoAplicado.findByFecha", query = "SELECT a FROM ClienteNotaCreditoAplicado a WHERE a.fecha = :fecha"), @NamedQuery(name = "ClienteNotaCreditoAplicado.findByModificacion", query = "SELECT a FROM ClienteNotaCreditoAplicado a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries
({@NamedNativeQuery(name="ClienteNotaCreditoAplicado.trById",query ="select *  from cliente_nota_credito_aplicado where id = ? ",resultSetMapping ="ClienteNotaCreditoAplicadoRS")})
public class ClienteNotaCreditoAplicado implements Serializable 
{
    private static final long serialVersionUID = 1L;
    // No precision or scale is declared here. BigDecimal keeps the exact decimal value, and its
    // equals also compares scale (2.0 and 2.00 differ), so compareTo is the way to compare
    // amounts.
    @Column(name = "importe")
    private BigDecimal importe;
    // With allocationSize 1 the provider takes one sequence value for each new row rather than
    // reserving a block, and id stays null until the entity is persisted.
    @SequenceGenerator(name="cliente_nota_credito_aplicado_seq",sequenceName="cliente_nota_credito_aplicado_seq",allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE,generator="cliente_nota_credito_aplicado_seq" )
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // TIMESTAMP keeps both date and time, so findByFecha and findByModificacion match only the
    // exact instant, not a whole day.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // This link and pagoId are both non-optional, so every row must point at a note and a payment.
    // LAZY lets the provider defer loading the referenced entity until it is first read.
    @JoinColumn(name = "cliente_nota_credito_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ClienteNotaCredito clienteNotaCreditoId;
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pago pagoId;
    // creaUid and modificaUid are optional, so either may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ClienteNotaCreditoAplicado() 
    {
    }

    // Builds an instance that carries only a key, e.g. to compare against loaded rows with equals,
    // and leaves all other fields null.
    public ClienteNotaCreditoAplicado(Integer id) 
    {
        this.id = id;
    }

    public BigDecimal getImporte() 
    {
        return importe;
    }

    public void setImporte(BigDecimal importe) 
    {
        this.importe = importe;
    }

    public Integer getId() 
    {
        return id;
    }

    public void setId(Integer id) 
    {
        this.id = id;
    }

    public Date getFecha() 
    {
        return fecha;
    }

    public void setFecha(Date fecha) 
    {
        this.fecha = fecha;
    }

    public Date getModificacion() 
    {
        return modificacion;
    }

    public void setModificacion(Date modificacion) 
    {
        this.modificacion = modificacion;
    }

    public ClienteNotaCredito getClienteNotaCreditoId() 
    {
        return clienteNotaCreditoId;
    }

    public void setClienteNotaCreditoId(ClienteNotaCredito clienteNotaCreditoId) 
    {
        this.clienteNotaCreditoId = clienteNotaCreditoId;
    }

    public Pago getPagoId() 
    {
        return pagoId;
    }

    public void setPagoId(Pago pagoId) 
    {
        this.pagoId = pagoId;
    }

    public Usuario getCreaUid() 
    {
        return creaUid;
    }

    public void setCreaUid(Usuario creaUid) 
    {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid() 
    {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) 
    {
        this.modificaUid = modificaUid;
    }

    // Only id feeds the hash. An unsaved instance hashes to 0, so one placed in a HashSet before
    // persist stays filed under 0 and is not found under its new hash once the id is assigned.
    @Override
    public int hashCode() 
    {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) 
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteNotaCreditoAplicado)) 
        {
            return false;
        }
        ClienteNotaCreditoAplicado other = (ClienteNotaCreditoAplicado) object;
        // Any two instances whose ids are both null pass this check and count as equal. Otherwise
        // the ids must be equal, and the instanceof test above already returns false for null.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so calling it never touches the lazy relations.
        return "com.fenvolio.propsbs.persist.ClienteNotaCreditoPago[ id=" + id + " ]";
    }
    
}
