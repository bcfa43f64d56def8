/*
 * JPA entity for table cliente_nota_cargo_pago, which ties one ClienteNotaCargo to one Pago with
 * an amount, a billed flag and audit columns for creation, modification and cancellation. Named
 * JPQL queries fetch rows by a single column, and a native query loads a row by id. The static
 * sumPendingImporte needs no instance: it runs its own native SQL through
 * AppConfig.transactionRunner and totals unbilled amounts for one branch. Equality and hashing
 * depend only on id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "cliente_nota_cargo_pago")
@XmlRootElement
@NamedQueries({
        @NamedQuery(name = "ClienteNotaCargoPago.findAll", query = "SELECT c FROM ClienteNotaCargoPago c"),
        @NamedQuery(name = "ClienteNotaCargoPago.findByImporte", query = "SELECT c FROM ClienteNotaCargoPago c WHERE c.importe = :importe"),
        @NamedQuery(name = "ClienteNotaCargoPago.findByFacturado", query = "SELECT c FROM ClienteNotaCargoPago c WHERE c.facturado = :facturado"),
        @NamedQuery(name = "ClienteNotaCargoPago.findById", query = "SELECT c FROM ClienteNotaCargoPago c WHERE c.id = :id"),
        @NamedQuery(name = "ClienteNotaCargoPago.findByFecha", query = "SELECT c FROM ClienteNotaCargoPago c WHERE c.fecha = :fecha"),
        @NamedQuery(name = "ClienteNotaCargoPago.findByModificacion", query = "SELECT c FROM ClienteNotaCargoPago c WHERE c.modificacion = :modificacion")})

@NamedNativeQueries({
        // Takes one positional parameter, the id, and shapes the row through the result set
        // mapping named ClienteNotaCargoPagoRS.
        @NamedNativeQuery(name = "ClienteNotaCargoPago.trById",
                query = "select * "
                        + " from cliente_nota_cargo_pago where id = ? ", resultSetMapping = "ClienteNotaCargoPagoRS")
})

public class ClienteNotaCargoPago implements Serializable {
    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    // A primitive boolean, so a new instance starts as false, and sumPendingImporte counts only
    // rows where this column is false.
    @Basic(optional = false)
    @Column(name = "facturado")
    private boolean facturado;

    // NO PERSISTENT
    public static BigDecimal sumPendingImporte(Date fecha, boolean isDaily, Sucursal sucursal) throws AppException {
        // Totals importe of unbilled rows whose cargo has estatus 'active' and whose pago is in
        // the given branch and in the same calendar month as fecha. For example, with fecha on the
        // 15th, isDaily false takes the whole month, while isDaily true takes only pagos from the
        // 1st through the 15th.
        return AppConfig.transactionRunner.execute((em) -> {
            String select =
                    "select sum(B.importe) "
                            + "  from pago A join cliente_nota_cargo_pago B "
                            + "                on B.pago_id = A.id "
                            + "              join cliente_nota_cargo C "
                            + "                on C.id = B.cliente_nota_cargo_id "
                            + " where date_trunc('month', A.fecha) = date_trunc('month', ?::timestamp) ";
            // This clause adds a second placeholder, so the binding below must add the second
            // fecha under the same condition to keep the indexes aligned.
            if (isDaily) {
                select = select
                        + " and date_trunc('day',A.fecha) <= date_trunc('day', ?::timestamp) ";
            }

            select = select
                    + "     and B.facturado = false "
                    + "   and C.estatus = 'active' "
                    + "   and A.sucursal_id = ? ";

            // Placeholders are bound by position. With isDaily they are 1 and 2 for the dates and
            // 3 for the branch; without it they are 1 for the month and 2 for the branch.
            int count = 1;
            Query query = em.createNativeQuery(select);
            query.setParameter(count++, fecha); // Mes inicial
            if (isDaily) {
                query.setParameter(count++, fecha); // dia final
            }

            // sucursal must not be null, because getId is called on it directly.
            query.setParameter(count++, sucursal.getId()); // sucursal

            BigDecimal result = null;
            // An aggregate without GROUP BY returns one row even when nothing matches, and SUM is
            // then SQL null. The method can therefore return null instead of zero, and callers
            // must allow for that.
            if (!query.getResultList().isEmpty()) {
                result = (BigDecimal) query.getSingleResult();
            }

            return result;
        });
    }

    // The id is assigned by the provider on persist, so instances built with the no-arg
    // constructor keep a null id until then.
    @SequenceGenerator(name = "cliente_nota_cargo_pago_seq", sequenceName = "cliente_nota_cargo_pago_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "cliente_nota_cargo_pago_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // This is a required, lazily loaded link. Its cargo's estatus is what the sum filters on.
    @JoinColumn(name = "cliente_nota_cargo_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ClienteNotaCargo clienteNotaCargoId;
    // This is a required, lazily loaded link. Its pago's fecha and sucursal_id decide whether a
    // row falls inside sumPendingImporte's period and branch.
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pago pagoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Together with cancelaUid, this records a cancellation. Neither field is read by
    // sumPendingImporte.
    @Column(name = "cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date cancelacion;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    // This is the inverse side, owned by the clienteNotaCargoPagoId field of
    // FacturaClienteNotaCargoAplicado. Only REFRESH cascades, so editing this list alone writes
    // nothing to the database.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteNotaCargoPagoId", fetch = FetchType.LAZY)
    private List<FacturaClienteNotaCargoAplicado> facturaClienteCargoPagadoList;

    public ClienteNotaCargoPago() {
    }

    // Sets only the id, leaving the required importe and the relations unset.
    public ClienteNotaCargoPago(Integer id) {
        this.id = id;
    }

    public ClienteNotaCargoPago(Integer id, BigDecimal importe, boolean facturado) {
        this.id = id;
        this.importe = importe;
        this.facturado = facturado;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public boolean isFacturado() {
        return facturado;
    }

    public void setFacturado(boolean facturado) {
        this.facturado = facturado;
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

    // Keeps the lazily loaded list out of XML output.
    @XmlTransient
    public List<FacturaClienteNotaCargoAplicado> getFacturaClienteCargoPagadoList() {
        return facturaClienteCargoPagadoList;
    }

    public void setFacturaClienteCargoPagadoList(List<FacturaClienteNotaCargoAplicado> facturaClienteCargoPagadoList) {
        this.facturaClienteCargoPagadoList = facturaClienteCargoPagadoList;
    }

    @Override
    public int hashCode() {
        // The hash uses only id, so every unsaved instance with a null id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteNotaCargoPago)) {
            return false;
        }
        ClienteNotaCargoPago other = (ClienteNotaCargoPago) object;
        // Two instances that both have a null id compare equal here. Otherwise the ids must match,
        // which keeps the result consistent with hashCode.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ClienteNotaCargoPago[ id=" + id + " ]";
    }

    public Date getCancelacion() {
        return cancelacion;
    }

    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }

}
