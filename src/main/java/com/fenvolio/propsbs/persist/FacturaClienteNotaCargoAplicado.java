/*
 * Maps one row of factura_cliente_nota_cargo_aplicado as a JPA entity that joins a Factura to a
 * ClienteNotaCargoAplicado. The row also carries creation and modification timestamps with the
 * users behind them, plus a cancellation flag, date and user. The id comes from a database
 * sequence when the entity is persisted, and equals and hashCode depend on the id alone. The JPQL
 * named queries return every row or filter by id or by an exact fecha or modificacion value, while
 * the native query reads a row by id through a named result-set mapping. The accessors only read
 * and write fields, so nothing here keeps the three cancellation fields consistent with each
 * other.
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
@Table(name = "factura_cliente_nota_cargo_aplicado")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "FacturaClienteNotaCargoAplicado.findAll", query = "SELECT f FROM FacturaClienteNotaCargoAplicado f"),
    @NamedQuery(name = "FacturaClienteNotaCargoAplicado.findById", query = "SELECT f FROM FacturaClienteNotaCargoAplicado f WHERE f.id = :id"),
    @NamedQuery(name = "FacturaClienteNotaCargoAplicado.findByFecha", query = "SELECT f FROM FacturaClienteNotaCargoAplicado f WHERE f.fecha = :fecha"),
    @NamedQuery(name = "FacturaClienteNotaCargoAplicado.findByModificacion", query = "SELECT f FROM FacturaClienteNotaCargoAplicado f WHERE f.modificacion = :modificacion")})
@NamedNativeQueries( {
	  // The single positional parameter is bound to the id, and rows are resolved through the
	  // mapping named FacturaClienteNotaCargoAplicadoRS, so that mapping has to be declared in the
	  // persistence unit for this query to run.
	  @NamedNativeQuery(name = "FacturaClienteNotaCargoAplicado.trById", query = "select *  from factura_cliente_nota_cargo_aplicado where id = ? ", resultSetMapping = "FacturaClienteNotaCargoAplicadoRS" )
})
public class FacturaClienteNotaCargoAplicado implements Serializable {
    private static final long serialVersionUID = 1L;
    // With allocationSize 1 each new row takes exactly one value from the sequence and no block of
    // ids is reserved in memory; the id stays null until the provider assigns it at persist time.
    @SequenceGenerator(name="factura_cliente_nota_cargo_aplicado_seq" ,sequenceName = "factura_cliente_nota_cargo_aplicado_seq" ,allocationSize=1)
    @Id @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="factura_cliente_nota_cargo_aplicado_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // This link is required: optional false means a row cannot be stored without a
    // ClienteNotaCargoAplicado. LAZY loading defers reading it until first access, which needs an
    // open persistence context; the same holds for facturaId below.
    @JoinColumn(name = "nota_cncaid", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ClienteNotaCargoAplicado notaCncaid;
    @JoinColumn(name = "factura_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Factura facturaId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // The primitive boolean defaults to false, so a new instance counts as not cancelled even if
    // setCancelada is never called, and it can never be null when written.
    @Basic(optional = false)
    @Column(name = "cancelada")
    private boolean cancelada;
    @Column(name = "fecha_cancelada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelada;

    // The mapping annotations still apply to cancelaUid despite the blank line; it is an optional
    // lazy link to the user stored with the cancellation and may stay null.
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
        
    private Usuario cancelaUid;
    
    public FacturaClienteNotaCargoAplicado() {
    }
    
    public FacturaClienteNotaCargoAplicado(Integer id) {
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
    
    public ClienteNotaCargoAplicado getNotaCncaid() {
	return notaCncaid;
    }
    
    public void setNotaCncaid(ClienteNotaCargoAplicado notaCncaid) {
	this.notaCncaid = notaCncaid;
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
	// Integer.hashCode returns the value itself, so id 42 hashes to 42 and an entity whose id is
	// still null hashes to 0.
	int hash = 0;
	hash += (id != null ? id.hashCode() : 0);
	return hash;
    }
    
    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof FacturaClienteNotaCargoAplicado)) {
	    return false;
	}
	FacturaClienteNotaCargoAplicado other = (FacturaClienteNotaCargoAplicado) object;
	// Trace: ids 7 and 7 pass both tests and the method returns true, while id 7 against 8 fails
	// the second test. Two instances whose ids are both null also reach return true.
	if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
	    return false;
	}
	return true;
    }
    
    @Override
    public String toString() {
	return "com.fenvolio.propsbs.persist.FacturaClienteNotaCargoAplicado[ id=" + id + " ]";
    }

	public boolean isCancelada() {
		return cancelada;
	}

	public void setCancelada(boolean cancelada) {
		this.cancelada = cancelada;
	}

	public Date getFechaCancelada() {
		return fechaCancelada;
	}

	public void setFechaCancelada(Date fechaCancelada) {
		this.fechaCancelada = fechaCancelada;
	}

	public Usuario getCancelaUid() {
		return cancelaUid;
	}

	public void setCancelaUid(Usuario cancelaUid) {
		this.cancelaUid = cancelaUid;
	}
	
}
