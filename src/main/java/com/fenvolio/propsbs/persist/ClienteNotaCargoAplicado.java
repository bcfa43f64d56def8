/*
 * JPA entity for a charge note applied to a payment: each row ties a ClienteNotaCargo to a Pago
 * with an amount, audit timestamps and users, and optional cancellation data. All associations
 * load lazily. The static sumImporteAplicado builds and runs a native SQL aggregate inside the
 * shared TransactionRunner template to total applied amounts for one branch and month. Equality
 * and hashing depend only on the id, so they are meaningful once the row has been persisted.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "cliente_nota_cargo_aplicado"
)
@XmlRootElement

@NamedQueries({
    // Each finder compares one field by equality; findByFecha and findByModificacion match the
    // full timestamp, not just the day.
    @NamedQuery(name = "ClienteNotaCargoAplicado.findAll", query = "SELECT c FROM ClienteNotaCargoAplicado c"),
    @NamedQuery(name = "ClienteNotaCargoAplicado.findByImporte", query = "SELECT c FROM ClienteNotaCargoAplicado c WHERE c.importe = :importe"),
    @NamedQuery(name = "ClienteNotaCargoAplicado.findById", query = "SELECT c FROM ClienteNotaCargoAplicado c WHERE c.id = :id"),
    @NamedQuery(name = "ClienteNotaCargoAplicado.findByFecha", query = "SELECT c FROM ClienteNotaCargoAplicado c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "ClienteNotaCargoAplicado.findByModificacion", query = "SELECT c FROM ClienteNotaCargoAplicado c WHERE c.modificacion = :modificacion")})

@NamedNativeQueries({
    // Looks up one row by its id through a single positional parameter and maps it with the
    // result-set mapping named ClienteNotaCargoPagoRS.
    @NamedNativeQuery(
			name="ClienteNotaCargoAplicado.trById",
			query="select * " 
				+ " from cliente_nota_cargo_aplicado" 
				+ " where id = ? ",
			resultSetMapping="ClienteNotaCargoPagoRS" 
				),
    
})




public class ClienteNotaCargoAplicado implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // Required amount; it is the value totalled by sumImporteAplicado.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    
    // With allocationSize 1, each insert draws exactly one value from the database sequence, so
    // ids follow the sequence with no gaps from preallocation.
    @SequenceGenerator(name="cliente_nota_cargo_aplicado_seq",sequenceName="cliente_nota_cargo_aplicado_seq", allocationSize=1 )
    @GeneratedValue(strategy=GenerationType.SEQUENCE
    	, generator="cliente_nota_cargo_aplicado_seq")    
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // Required link to the charge note; sumImporteAplicado only counts rows whose note has estatus
    // 'active'.
    @JoinColumn(name = "cliente_nota_cargo_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ClienteNotaCargo clienteNotaCargoId;
    // Required payment whose branch, date and payment form drive the filters in
    // sumImporteAplicado.
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pago pagoId;
    
    // Optional audit users, nullable unlike the two required links above.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // Set together with cancelaUid when the application is cancelled.
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    
    // Inverse side owned by the notaCncaid field of FacturaClienteNotaCargoAplicado; only REFRESH
    // cascades, so persisting or removing this entity does not touch the invoice links.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "notaCncaid",
    		fetch = FetchType.LAZY )
    private List<FacturaClienteNotaCargoAplicado> facturaClienteCargoPagadoList;

    
    
	// Totals importe of applied notes whose payment belongs to suc and falls in the calendar month
	// of forDate, excluding any row linked to a non-cancelled invoice and any whose note is not
	// active. A null fdp means all payment forms; untilDay also caps at forDate's day, e.g.
	// forDate on the 15th gives payments from the 1st through the 15th. Returns null when nothing
	// matches.
	public static BigDecimal sumImporteAplicado(Sucursal suc,
			FormaDePago fdp, 
			Date forDate,
			boolean untilDay) throws DataAccessException {
		return (BigDecimal) TransactionRunner.defaultTemplate.execute(
				(EntityManagerCallback) (EntityManager manager) -> {
					// date_trunc and the ?::timestamp cast are PostgreSQL syntax, so this query is
					// tied to that database.
					String sql = "  select sum(cnca.importe) "
							+ "  from pago p "
							+ "  join cliente_nota_cargo_aplicado cnca on cnca.pago_id = p.id "
							+ "  join cliente_nota_cargo cnc on cnc.id = cnca.cliente_nota_cargo_id "
							+ " where not exists ( "
							+ "       select 1 "
							+ "         from factura_cliente_nota_cargo_aplicado fcnca "
							+ "        where fcnca.nota_cncaid = cnca.id "
							+ "          and fcnca.cancelada = false "
							+ "       ) "
							+ "   and p.sucursal_id = ? "
							+ "   and date_trunc('month', p.fecha) = date_trunc('month', ?::timestamp) "
							;
					// Optional clauses are appended in the same order their parameters are bound
					// below; reordering either block misaligns the positional parameters.
					if(fdp != null) {
						sql += " and p.forma_de_pago_id = ? ";
					}
					if(untilDay) {
						sql += " and date_trunc('day', p.fecha)"
								+ " <= date_trunc('day', ?::timestamp) ";
					}
					sql+= "   and cnc.estatus = 'active' ";
					
					final String fsql = sql;
					
					// Positions run suc, forDate, then fdp and forDate only if present; with fdp
					// null and untilDay true, the second forDate goes to index 3.
					int paramIndex = 1;
					final Query sentence = manager.createNativeQuery(fsql);
					// suc must be non-null, since its id is read directly.
					sentence.setParameter(paramIndex++, suc.getId());
					sentence.setParameter(paramIndex++, forDate);
					if(fdp != null) {
						sentence.setParameter(paramIndex++, fdp.getId());												
					}
					if(untilDay) {
						sentence.setParameter(paramIndex++, forDate);												
					}
					// An aggregate without GROUP BY always yields one row, so getSingleResult does
					// not fail on no matches; the sum itself is null then.
					Object oList = sentence.getSingleResult();
					return oList != null ? (BigDecimal)oList : null;					
				}
			);
	}

    public ClienteNotaCargoAplicado() {
    }

    public ClienteNotaCargoAplicado(Integer id) {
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
    
    public ClienteNotaCargo getClienteNotaCargoId() {
        return clienteNotaCargoId;
    }

    public void setClienteNotaCargoId(ClienteNotaCargo clienteNotaCargoId) {
        this.clienteNotaCargoId = clienteNotaCargoId;
    }

    public Pago getPagoId() {
        return pagoId;
    }

    public void setPagoId(Pago pagoId) {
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

    // Keeps the lazy invoice list out of XML output.
    @XmlTransient
    public List<FacturaClienteNotaCargoAplicado> getFacturaClienteCargoPagadoList() {
        return facturaClienteCargoPagadoList;
    }

    public void setFacturaClienteCargoPagadoList(List<FacturaClienteNotaCargoAplicado> facturaClienteCargoPagadoList) {
        this.facturaClienteCargoPagadoList = facturaClienteCargoPagadoList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An unsaved entity with a null id hashes to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteNotaCargoAplicado)) {
            return false;
        }
        ClienteNotaCargoAplicado other = (ClienteNotaCargoAplicado) object;
        // Two instances are unequal only if their ids differ; two instances that both have null
        // ids compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ClienteNotaCargoAplicado[ id=" + id + " ]";
    }

	/**
	 * @return the fechaCancelacion
	 */
	public Date getFechaCancelacion() {
		return fechaCancelacion;
	}

	/**
	 * @param fechaCancelacion the fechaCancelacion to set
	 */
	public void setFechaCancelacion(Date fechaCancelacion) {
		this.fechaCancelacion = fechaCancelacion;
	}

	/**
	 * @return the cancelaUid
	 */
	public Usuario getCancelaUid() {
		return cancelaUid;
	}

	/**
	 * @param cancelaUid the cancelaUid to set
	 */
	public void setCancelaUid(Usuario cancelaUid) {
		this.cancelaUid = cancelaUid;
	}


}
