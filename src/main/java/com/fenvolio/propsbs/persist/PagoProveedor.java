/*
 * Maps the pago_proveedor table as a JPA entity: a payment to a supplier against one purchase
 * order (PedidoDeCompra) at one branch (Sucursal), with cash received, change, payment form, an
 * optional cheque, audit users and timestamps, and cancellation data. The two static finders each
 * run their query inside TransactionRunner.defaultTemplate and return entities whose lazy
 * associations are loaded only when accessed. A payment counts as cancelled for the native branch
 * query once cancela_uid is set, so setCancelaUid controls whether it is still listed. Identity,
 * hashing and the folio all come from the sequence-generated id, which stays null until the row is
 * persisted.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payment.FolioProvider;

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
@Table(name = "pago_proveedor")
@XmlRootElement
@NamedQueries({
    // Each JPQL query filters on exactly one column by equality and takes a single named parameter
    // of the same name.
    @NamedQuery(name = "PagoProveedor.findAll", query = "SELECT p FROM PagoProveedor p"),
    @NamedQuery(name = "PagoProveedor.findByEfectivo", query = "SELECT p FROM PagoProveedor p WHERE p.efectivo = :efectivo"),
    @NamedQuery(name = "PagoProveedor.findByCambio", query = "SELECT p FROM PagoProveedor p WHERE p.cambio = :cambio"),
    @NamedQuery(name = "PagoProveedor.findByTieneNota", query = "SELECT p FROM PagoProveedor p WHERE p.tieneNota = :tieneNota"),
    @NamedQuery(name = "PagoProveedor.findById", query = "SELECT p FROM PagoProveedor p WHERE p.id = :id"),
    @NamedQuery(name = "PagoProveedor.findByFecha", query = "SELECT p FROM PagoProveedor p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PagoProveedor.findByModificacion", query = "SELECT p FROM PagoProveedor p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // Positional parameters: 1 is the purchase order id, 2 is the branch id. Rows with a
    // cancelling user are excluded, and results come back oldest first by fecha.
    @NamedNativeQuery(name = "PagoProveedor.ntByPedidoDeCompraSucursal",
            query = "  select *"
            + "   from pago_proveedor"
            + "  where cancela_uid is null"
            + "    and pedido_de_compra_id = ?"
            + "    and sucursal_id = ?"
            + "  order by fecha ",
            resultClass = PagoProveedor.class),
    @NamedNativeQuery(name = "PagoDeCompra.trById",
            query = "select * "
            + " from pago_proveedor "
            + "where id = ? ",
            resultSetMapping = "PagoProveedorRS")
})
public class PagoProveedor implements FolioProvider,Serializable {
    private static final long serialVersionUID = 1L;
    // Candidate values for a movement kind; nothing in this class checks tipo against them, so
    // tipo accepts any string.
    public static final String TYPE_PURCHASE="purchase";
    public static final String TYPE_PURCHASE_PAYMENT="purchase payment";
    public static final String TYPE_PURCHASE_DEVOLUTION="purchase devolution";
    public static final String TYPE_CREDIT_NOTE="credit note";
    public static final String TYPE_ADVANCED_PAYMENT="advance payment";
    // Returns null when no row has this id. When a row exists it is refreshed after find, so the
    // caller gets the database's current state even if the persistence context already held a
    // stale copy.
    public static PagoProveedor findById(Integer id) throws DataAccessException
    {
    return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
        PagoProveedor ret= manager.find(PagoProveedor.class, id);
        if (ret != null) {
            // Guarded because refresh rejects null. Through the REFRESH cascade on the two child
            // lists, those lists are reloaded as well.
            manager.refresh(ret);
        }
        return ret;
    });
    }
    
   // Both arguments must be non-null because their getId is called inside the transaction. The
   // result is an unchecked list of non-cancelled payments for that order and branch, and it is
   // empty when none match.
   public static List<PagoProveedor> findByPedidoDeCompraAndSucursal(PedidoDeCompra pedidoDeCompra,Sucursal sucursal) throws DataAccessException
    {
    return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
        Query query=manager.createNamedQuery("PagoProveedor.ntByPedidoDeCompraSucursal");
        // The indexes must follow the order of the ? markers in the native SQL; swapping them
        // would silently match the wrong order and branch.
        query.setParameter(1, pedidoDeCompra.getId());
        query.setParameter(2, sucursal.getId());
        return query.getResultList();
    });
    }
    
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "observacion_cancelacion")
    private String observacionCancelacion;
    
    // Together with observacionCancelacion and cancelaUid, this records a cancellation; no method
    // here sets all three at once, so callers must keep them consistent.
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;

    public void setObservacionCancelacion(String observacionCancelacion) {
        this.observacionCancelacion = observacionCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion) {
        this.fechaCancelacion = fechaCancelacion;
    }
    // A non-null value is what the branch query treats as cancelled, whatever the other
    // cancellation fields hold.
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    @JoinColumn(name = "pedido_de_compra_id", referencedColumnName = "id")
    @ManyToOne(optional=false, fetch = FetchType.LAZY)
    private PedidoDeCompra pedidoDeCompraId;
    @Column(name = "tipo")
    private String tipo;
    // efectivo and cambio are mandatory columns, and getDiferencia dereferences both, so they must
    // be set before use.
    @Basic(optional = false)
    @Column(name = "efectivo")
    private BigDecimal efectivo;
    @Basic(optional = false)
    @Column(name = "cambio")
    private BigDecimal cambio;
    @Basic(optional = false)
    @Column(name = "tiene_nota")
    private boolean tieneNota;
    // allocationSize 1 takes one sequence value per inserted row, so ids follow the database
    // sequence with no client-side block of preallocated values.
    @SequenceGenerator(name = "pago_proveedor_seq", sequenceName = "pago_proveedor_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pago_proveedor_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @JoinColumn(name = "cheque_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Cheque chequeId;
    @JoinColumn(name = "forma_de_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private FormaDePago formaDePagoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Only REFRESH cascades, so CompraPagoProveedor rows must be persisted and removed separately;
    // a refresh of this payment reloads them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pagoProveedorId", fetch = FetchType.LAZY)
    private List<CompraPagoProveedor> pagoDeCompraDetList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pagoProveedorId", fetch = FetchType.LAZY)
    private List<ProveedorNotaCreditoAplicado> proveedorNotaCreditoAplicadoList;

    public PagoProveedor() {
    }

    // Sets only the key and leaves efectivo and cambio null, which is enough for equality and
    // hashing but not for getDiferencia.
    public PagoProveedor(Integer id) {
        this.id = id;
    }

    public PagoProveedor(Integer id, BigDecimal efectivo, BigDecimal cambio, boolean tieneNota) {
        this.id = id;
        this.efectivo = efectivo;
        this.cambio = cambio;
        this.tieneNota = tieneNota;
    }

    public BigDecimal getEfectivo() {
        return efectivo;
    }

    public void setEfectivo(BigDecimal efectivo) {
        this.efectivo = efectivo;
    }

    public BigDecimal getCambio() {
        return cambio;
    }

    public void setCambio(BigDecimal cambio) {
        this.cambio = cambio;
    }

    public boolean isTieneNota() {
        return tieneNota;
    }

    public void setTieneNota(boolean tieneNota) {
        this.tieneNota = tieneNota;
    }

    @Override
    public Integer getFolio() {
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

    public Cheque getChequeId() {
        return chequeId;
    }

    public void setChequeId(Cheque chequeId) {
        this.chequeId = chequeId;
    }

    public FormaDePago getFormaDePagoId() {
        return formaDePagoId;
    }

    public void setFormaDePagoId(FormaDePago formaDePagoId) {
        this.formaDePagoId = formaDePagoId;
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

    // Keeps the lazy child lists out of XML output, so serializing a payment does not load or emit
    // its detail rows.
    @XmlTransient
    public List<CompraPagoProveedor> getPagoDeCompraDetList() {
        return pagoDeCompraDetList;
    }

    public void setPagoDeCompraDetList(List<CompraPagoProveedor> pagoDeCompraDetList) {
        this.pagoDeCompraDetList = pagoDeCompraDetList;
    }

    @Override
    public int hashCode() {
        // Only id contributes. Every unsaved payment hashes to 0, and the hash changes once an id
        // is assigned, so avoid placing new entities in hash sets before persisting them.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PagoProveedor)) {
            return false;
        }
        PagoProveedor other = (PagoProveedor) object;
        // Ids are compared by value. For example, 5 and 5 are equal, while null and 7 are not. Two
        // payments that both have a null id count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id is printed, which avoids touching lazy associations that could need an open
        // persistence context.
        return "id="+ id;
    }

    // Net cash kept, for example efectivo 500.00 minus cambio 37.50 gives 462.50. Throws
    // NullPointerException if either amount is null.
    public BigDecimal getDiferencia() {
        return efectivo.subtract(cambio);
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    @XmlTransient
    public List<ProveedorNotaCreditoAplicado> getProveedorNotaCreditoAplicadoList() {
        return proveedorNotaCreditoAplicadoList;
    }

    // The list passed in replaces the mapped collection; because the relation is mappedBy, the
    // rows are stored through each ProveedorNotaCreditoAplicado's own pagoProveedorId, not through
    // this list.
    public void setProveedorNotaCreditoAplicadoList(List<ProveedorNotaCreditoAplicado> proveedorNotaCreditoAplicadoList) {
        this.proveedorNotaCreditoAplicadoList = proveedorNotaCreditoAplicadoList;
    }

    public String getObservacionCancelacion() {
        return observacionCancelacion;
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public PedidoDeCompra getPedidoDeCompraId() {
        return pedidoDeCompraId;
    }

    // This association is not optional, so a null purchase order will fail when the row is
    // flushed.
    public void setPedidoDeCompraId(PedidoDeCompra pedidoDeCompraId) {
        this.pedidoDeCompraId = pedidoDeCompraId;
    }
}
