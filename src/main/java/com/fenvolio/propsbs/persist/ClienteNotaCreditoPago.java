/*
 * Maps one row of cliente_nota_credito_pago, which records how much of a credit note was applied
 * against one payment. It is the owning side of the link that ClienteNotaCredito reads through
 * clienteNotaCreditoAplicadoList. ClienteNotaCredito.getAppliedTotal and sumPaymentsBetween both
 * add up its importe. Identity, hashing and equality rest on the generated id.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "cliente_nota_credito_pago")
@XmlRootElement
@NamedQueries({
	// JPQL lookups by a single field using named parameters; no method in these classes calls
	// them.
	@NamedQuery(name = "ClienteNotaCreditoPago.findAll", query="SELECT a FROM ClienteNotaCreditoPago a"),
	@NamedQuery(name = "ClienteNotaCreditoPago.findByImporte", query="SELECT a FROM ClienteNotaCreditoPago a WHERE a.importe = :importe"),
	@NamedQuery(name = "ClienteNotaCreditoPago.findById", query="SELECT a FROM ClienteNotaCreditoPago a WHERE a.id = :id"),
	@NamedQuery(name = "ClienteNotaCreditoPago.findByFecha", query="SELECT a FROM ClienteNotaCreditoPago a WHERE a.fecha = :fecha"),
	@NamedQuery(name = "ClienteNotaCreditoPago.findByModificacion", query="SELECT a FROM ClienteNotaCreditoPago a WHERE a.modificacion = :modificacion")
})
@NamedNativeQueries({
	// Maps its row through a result set mapping named ClienteNotaCreditoPagoRS rather than a
	// result class.
	@NamedNativeQuery(name = "ClienteNotaCreditoPago.trById"
			, query="select * "
				+ " from cliente_nota_credito_pago"
				+ " where id = ? "
			, resultSetMapping="ClienteNotaCreditoPagoRS"
	)  
})
public class ClienteNotaCreditoPago implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
    // Nullable column; a null here makes ClienteNotaCredito.getAppliedTotal throw when it adds the
    // amounts.
    @Column(name = "importe")
    private BigDecimal importe;
    
    // Assigned by the provider on persist and null before then, which is why equals and hashCode
    // treat null specially.
    @Id
    @SequenceGenerator(name="cliente_nota_credito_pago_seq", sequenceName="cliente_nota_credito_pago_seq", allocationSize=1)
    @GeneratedValue(strategy=GenerationType.TABLE, generator="cliente_nota_credito_pago_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // Owning side of the note relation: this column decides membership in the note's application
    // list. Calling setClienteNotaCredito only sets this field and does not add the row to an
    // already loaded list on the note.
    @JoinColumn(name = "cliente_nota_credito_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ClienteNotaCredito clienteNotaCreditoId;
    
    // The payment the credit was applied to; sumPaymentsBetween filters on this payment's fecha
    // and sucursal_id, not on this row's own fecha.
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pago pagoId;
    
    // Audit references to the users who created and last changed the row; both may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // No-argument constructor that JPA uses to build instances when loading rows.
    public ClienteNotaCreditoPago() {
    }

    public ClienteNotaCreditoPago(Integer id) {
        this.id = id;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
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

	// Accessor names drop the Id suffix of the underlying fields.
	public ClienteNotaCredito getClienteNotaCredito() {
		return clienteNotaCreditoId;
	}

	public void setClienteNotaCredito(ClienteNotaCredito clienteNotaCreditoId) {
		this.clienteNotaCreditoId = clienteNotaCreditoId;
	}

	public Pago getPago() {
		return pagoId;
	}

	public void setPago(Pago pagoId) {
		this.pagoId = pagoId;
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
        // Uses only id, so an unsaved row hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
	}

	@Override
	public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteNotaCreditoPago)) {
            return false;
        }
        ClienteNotaCreditoPago other = (ClienteNotaCreditoPago) object;
        // Rows with null ids compare equal to each other; saved rows compare by id value.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
	}

	@Override
	public String toString() {
		// Prints the fully qualified class name and the id, which is null before persisting.
		return "com.fenvolio.propsbs.persist.ClienteNotaCreditoPago[ id=" + id + " ]";
	}
}
