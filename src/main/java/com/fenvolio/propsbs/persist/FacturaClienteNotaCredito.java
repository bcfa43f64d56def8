/*
 * Maps one row of factura_cliente_nota_credito as a JPA entity that links a Factura to a
 * ClienteNotaCredito, with creation and modification timestamps and the users behind them. The id
 * is drawn from a database sequence on persist, and equality and hashing rest on that id only.
 * Named JPQL queries list all rows or match id, fecha or modificacion exactly, and a native query
 * reads a row by id through a named result-set mapping.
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
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "factura_cliente_nota_credito")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "FacturaClienteNotaCredito.findAll", query = "SELECT f FROM FacturaClienteNotaCredito f"),
    @NamedQuery(name = "FacturaClienteNotaCredito.findById", query = "SELECT f FROM FacturaClienteNotaCredito f WHERE f.id = :id"),
    @NamedQuery(name = "FacturaClienteNotaCredito.findByFecha", query = "SELECT f FROM FacturaClienteNotaCredito f WHERE f.fecha = :fecha"),
    @NamedQuery(name = "FacturaClienteNotaCredito.findByModificacion", query = "SELECT f FROM FacturaClienteNotaCredito f WHERE f.modificacion = :modificacion")})
@NamedNativeQueries( {
	  // The positional parameter takes the id, and results go through the
	  // FacturaClienteNotaCreditoRS mapping, which has to be declared in the persistence unit for
	  // the query to execute.
	  @NamedNativeQuery(name = "FacturaClienteNotaCredito.trById", query = "select *  from factura_cliente_nota_credito where id = ? ", resultSetMapping = "FacturaClienteNotaCreditoRS" )
})
public class FacturaClienteNotaCredito implements Serializable {
    private static final long serialVersionUID = 1L;
    // allocationSize 1 makes every persist consume one sequence value, and the id remains null
    // until the provider assigns it.
    @SequenceGenerator(name="factura_cliente_nota_credito_seq" ,sequenceName = "factura_cliente_nota_credito_seq" ,allocationSize=1)
    @Id @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="factura_cliente_nota_credito_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both this link and facturaId are mandatory, so each must be set before the entity is
    // persisted. LAZY fetching loads the target only on first access inside an open persistence
    // context.
    @JoinColumn(name = "cliente_nota_credito_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ClienteNotaCredito clienteNotaCreditoId;
    @JoinColumn(name = "factura_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Factura facturaId;
    // The two audit user links are optional and may stay null; neither constructor sets them.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public FacturaClienteNotaCredito() {
    }
    
    public FacturaClienteNotaCredito(Integer id) {
	this.id = id;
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
    
    public ClienteNotaCredito getClienteNotaCreditoId() {
	return clienteNotaCreditoId;
    }
    
    public void setClienteNotaCreditoId(ClienteNotaCredito clienteNotaCreditoId) {
	this.clienteNotaCreditoId = clienteNotaCreditoId;
    }
    
    public Factura getFacturaId() {
	return facturaId;
    }
    
    public void setFacturaId(Factura facturaId) {
	this.facturaId = facturaId;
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
	// Adding the id's hash to 0 yields the id value itself, so id 15 gives 15 and a null id gives
	// 0, which keeps equal entities on equal hashes.
	int hash = 0;
	hash += (id != null ? id.hashCode() : 0);
	return hash;
    }
    
    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof FacturaClienteNotaCredito)) {
	    return false;
	}
	FacturaClienteNotaCredito other = (FacturaClienteNotaCredito) object;
	// Returns false when exactly one id is null, or when both are set and differ. Ids 15 and 15
	// compare equal, and two null ids also fall through to true.
	if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
	    return false;
	}
	return true;
    }
    
    @Override
    public String toString() {
	// Only the id is read, so printing the entity never forces a lazy relation to load.
	return "com.fenvolio.propsbs.persist.FacturaClienteNotaCredito[ id=" + id + " ]";
    }
    
}
