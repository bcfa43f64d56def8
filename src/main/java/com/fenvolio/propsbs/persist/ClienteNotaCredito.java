/*
 * Maps the cliente_nota_credito table as a JPA entity for a client's credit note at a branch, and
 * gathers the queries that read these notes. Each static finder without an EntityManager argument
 * passes a lambda to TransactionRunner.defaultTemplate.execute, which supplies the EntityManager.
 * The lambda builds a named or ad hoc native query, binds positional parameters starting at 1, and
 * returns a result that the caller casts. queryByPago and findByFactura use the caller's
 * EntityManager instead, so they can run inside work already under way. As a Payable, a note's
 * balance is importe minus its applied amounts, and its closed flag is the aplicada column.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payment.Payable;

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
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "cliente_nota_credito")
@XmlRootElement
@NamedQueries({
    // One JPQL query per basic column, each bound by a named parameter of the same name, for
    // example setParameter("aplicada", false) with findByAplicada.
    @NamedQuery(name = "ClienteNotaCredito.findAll", query = "SELECT c FROM ClienteNotaCredito c")
    , @NamedQuery(name = "ClienteNotaCredito.findByAplicada", query = "SELECT c FROM ClienteNotaCredito c WHERE c.aplicada = :aplicada")
    , @NamedQuery(name = "ClienteNotaCredito.findByTipo", query = "SELECT c FROM ClienteNotaCredito c WHERE c.tipo = :tipo")
    , @NamedQuery(name = "ClienteNotaCredito.findByDescripcion", query = "SELECT c FROM ClienteNotaCredito c WHERE c.descripcion = :descripcion")
    , @NamedQuery(name = "ClienteNotaCredito.findByImporte", query = "SELECT c FROM ClienteNotaCredito c WHERE c.importe = :importe")
    , @NamedQuery(name = "ClienteNotaCredito.findByFacturada", query = "SELECT c FROM ClienteNotaCredito c WHERE c.facturada = :facturada")
    , @NamedQuery(name = "ClienteNotaCredito.findById", query = "SELECT c FROM ClienteNotaCredito c WHERE c.id = :id")
    , @NamedQuery(name = "ClienteNotaCredito.findByFecha", query = "SELECT c FROM ClienteNotaCredito c WHERE c.fecha = :fecha")
    , @NamedQuery(name = "ClienteNotaCredito.findByModificacion", query = "SELECT c FROM ClienteNotaCredito c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native queries bind by position, so the order of the ? marks is the order of
    // setParameter(1..n) in the finders below. The type and status literals in these queries
    // repeat the constant values declared in the class, so changing a constant means editing the
    // matching literal here as well.
    @NamedNativeQuery(name = "ClienteNotaCredito.ntManualByCliente", query = ""
            + "  select * "
            + "  from cliente_nota_credito "
            + " where aplicada = false "
            + "   and facturada = false "
            + "   and estatus = 'active' "
            + "   and tipo = 'manual' "
            + "   and cliente_id = ? "
            + " order by fecha desc ", 
            resultClass = ClienteNotaCredito.class),
    @NamedNativeQuery(name="ClienteNotaCredito.ntToPayTotalByCliente", query = ""
            + "  select sum(importe - importe_aplicado) "
            + "  from cliente_nota_credito_saldo "
            + " where aplicada = false "
            + "   and estatus = 'active' "
            + "   and tipo not in ('separate compost', 'sale general discount') "
            + "   and cliente_id = ? "
            + "   and sucursal_id = ? "
    ),
    @NamedNativeQuery(name="ClienteNotaCredito.ntToPayByCliente", query = ""
            + "  select * "
            + "  from cliente_nota_credito "
            + " where aplicada = false "
            + "   and estatus = 'active' "
            + "   and tipo not in ('separate compost', 'sale general discount') "
            + "   and cliente_id = ? "
            + "   and sucursal_id = ? "
            + " order by fecha desc", 
            resultClass = ClienteNotaCredito.class),
    @NamedNativeQuery(name = "ClienteNotaCredito.ntGenerateByPago", query = ""
            + "  select * "
            + "  from cliente_nota_credito "
            + " where pago_id = ? ", 
            resultClass = ClienteNotaCredito.class),
    @NamedNativeQuery(name = "ClienteNotaCredito.trById", query = ""
            + "select * " 
            + " from cliente_nota_credito" 
            + " where id = ? ",
            resultSetMapping = "ClienteNotaCreditoRS")
})
public class ClienteNotaCredito implements Payable, Serializable {  
    private static final long serialVersionUID = 1L;
    
    // Values stored in the tipo column. The pending-credit queries leave out TYPE_SEPARATE_COMPOST
    // and TYPE_SALE_GENERAL_DISCOUNT, the monthly discount queries select only
    // TYPE_SALE_GENERAL_DISCOUNT, and ntManualByCliente selects only TYPE_MANUAL.
    public static final String TYPE_MANUAL = "manual";
    public static final String TYPE_SEPARATE_COMPOST = "separate compost";
    public static final String TYPE_SEPARATE_LIQUIDATED = "separate liquidated";
    public static final String TYPE_SEPARATE_FINALIZED = "separate finalized";
    public static final String TYPE_SALE_CANCELLATION = "sale cancellation";
    public static final String TYPE_SALE_DEVOLUTION = "sale devolution";
    public static final String TYPE_SALE_PAY_SOON = "sale pay soon";
    public static final String TYPE_SALE_GENERAL_DISCOUNT = "sale general discount";
    public static final String TYPE_ADVANCED_PAYMENT = "advance payment";
    
    public static final String TRANSACTION_TYPE_SALE = "sale";
    public static final String TRANSACTION_TYPE_SEPARATE = "separate";
    // The status constants match the estatus column, and every query in this class keeps only rows
    // whose estatus is 'active'.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";
    public static final String TRANSACTION_TYPE_PAYMENT = "pago";
    
    // Returns the client's manual notes that are neither applied nor invoiced and are active,
    // newest first. The list is empty when the client has none.
    public static List<ClienteNotaCredito> findManualByCliente(Cliente cliente) 
            throws DataAccessException {
        return (List<ClienteNotaCredito>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
            Query query = em.createNamedQuery("ClienteNotaCredito.ntManualByCliente", ClienteNotaCredito.class);
            query.setParameter(1, cliente.getId());
            
            return query.getResultList();
        });
    }
    
    // Adds importe minus importe_aplicado over the client's unapplied, active notes at the branch,
    // read from cliente_nota_credito_saldo. The query leaves out compost and general-discount
    // types and, unlike the manual query, does not filter on facturada.
    public static BigDecimal sumToPayByCliente(Cliente cliente, Sucursal sucursal) 
            throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
            Query query = em.createNamedQuery("ClienteNotaCredito.ntToPayTotalByCliente", ClienteNotaCredito.class);
            query.setParameter(1, cliente.getId());
            query.setParameter(2, sucursal.getId());
            
            // A SUM without GROUP BY always returns one row, so this branch is taken even when no
            // note matches. In that case the single value is SQL NULL, and callers receive null
            // rather than ZERO. The first execution only tests for rows, and getSingleResult runs
            // the query a second time to read the value.
            if(!query.getResultList().isEmpty()) {
                return (BigDecimal) query.getSingleResult();
            } else {
                return BigDecimal.ZERO;
            }
        });
    }
    
    // Uses the same filters as sumToPayByCliente but reads whole rows from cliente_nota_credito,
    // newest first. The unchecked cast to List<Payable> holds because this entity implements
    // Payable.
    public static List<Payable> findToPayByCliente(Cliente cliente, Sucursal sucursal) 
            throws DataAccessException {
        return (List<Payable>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
            Query query = em.createNamedQuery("ClienteNotaCredito.ntToPayByCliente", ClienteNotaCredito.class);
            query.setParameter(1, cliente.getId());
            query.setParameter(2, sucursal.getId());
            
            return query.getResultList();
        });
    }
    
    // Wraps queryByPago in its own template call, for callers that have no EntityManager open.
    public static ClienteNotaCredito findByPago(Pago pago) throws DataAccessException {
        return (ClienteNotaCredito) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
            return queryByPago(pago, em);
        });
    }
    
    // Finds the note whose pago_id equals the payment's folio and returns null when there is none.
    // If several rows match, getSingleResult throws NonUniqueResultException.
    public static ClienteNotaCredito queryByPago(Pago pago, EntityManager em) {
        Query q = em.createNamedQuery("ClienteNotaCredito.ntGenerateByPago", ClienteNotaCredito.class);
        q.setParameter(1, pago.getFolio());
        if(!q.getResultList().isEmpty()) {
            return (ClienteNotaCredito) q.getSingleResult();
        } else {
            return null;
        }
    }
    
    // Sums cliente_nota_credito_aplicado.importe over applications whose payment falls between the
    // two dates at the branch and whose note is active. SQL BETWEEN includes both bounds.
    public static BigDecimal sumAppliedByDateRange(Date fromDate, Date toDate, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
            String sql = ""
                    + "  select sum(A.importe) total "
                    + "  from cliente_nota_credito_aplicado A join pago B "
                    + "                                         on B.id = A.pago_id "
                    + "                                       join cliente_nota_credito C "
                    + "                                         on C.id = A.cliente_nota_credito_id "
                    + " where C.estatus = 'active' "
                    + "   and B.fecha between  '" + fromDate + "' and '" + toDate + "' "
                    + "   and B.sucursal_id = " + sucursal.getId();
            
            Query query = em.createNativeQuery(sql);
            BigDecimal rt = null;
            if(!query.getResultList().isEmpty()) {
                rt = (BigDecimal) query.getSingleResult();
            }
            
            // With no matching applications the SUM is NULL, and here it becomes ZERO, so the
            // method never returns null.
            if(rt == null) {
                rt = BigDecimal.ZERO;
            }
            return rt;
        });
    }
    
    // Totals the active general-discount notes not yet marked descuento_aplicado whose fecha falls
    // in the same calendar month as start. With byDate set, only days up to start's day count. A
    // non-null formaDePago narrows the total to sales whose chosen payment form matches it.
    public static BigDecimal sumMonthlyGeneralDiscount(FormaDePago formaDePago, Date start, boolean byDate, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
            // Each note joins to its sale through transaccion_id. The subquery picks, for each
            // sale, the lowest forma_de_pago_id among payments that are not global discounts.
            // Sales that have only global-discount payments drop out of the inner join, so their
            // notes are never counted.
            String sql = "select sum(A.importe) importe   \n"
                    + "    from cliente_nota_credito A \n"
                    + "    join venta v on v.id = A.transaccion_id\n"
                    + "    join (select vp.venta_id, min(p.forma_de_pago_id) forma_de_pago_id\n"
                    + "            from venta_pago vp\n"
                    + "            join pago p on p.id = vp.pago_id\n"
                    + "           where p.descuento_global = false \n"
                    + "           group by 1 ) p on p.venta_id = v.id "
                    + "   where date_trunc('month', A.fecha) = date_trunc('month', ?::timestamp)\n";
            
            // optionally limit to days up to the given date within its month
            if(byDate) {
                sql += " and date_trunc('day', A.fecha) <= date_trunc('day', ?::timestamp)\n";
            }
            if(formaDePago != null) {
                sql += " and p.forma_de_pago_id = ? ";
            }
            // These filters are appended after the optional ones, so the branch placeholder is
            // always the last ? in the text.
            sql += ""
                    + "     and A.estatus = 'active' "
                    + "   and A.tipo in ('sale general discount') "
                    + "   and A.descuento_aplicado is null "
                    + "   and A.sucursal_id = ? ";
            
            // The counter follows the order in which placeholders were appended. For example, with
            // byDate false and a payment form given, 1 is start, 2 is the form id and 3 is the
            // branch id. Binding out of this order would shift every later value.
            int i = 1;
            Query q = em.createNativeQuery(sql);
            q.setParameter(i++, start);
            if(byDate) q.setParameter(i++, start);
            if(formaDePago != null) q.setParameter(i++, formaDePago.getId());
            q.setParameter(i++, sucursal.getId());
            
            // A null sum, meaning no matching notes, gives ZERO. Otherwise the sum is rounded to 2
            // decimals half up, so 12.345 becomes 12.35.
            if(!q.getResultList().isEmpty() && q.getSingleResult() != null) {
                return ((BigDecimal) q.getSingleResult()).setScale(2, RoundingMode.HALF_UP);
            } else {
                return BigDecimal.ZERO;
            }
        });
    }
    
    // Builds the same SQL as sumMonthlyGeneralDiscount but returns the notes as entities, so the
    // list and the total agree only while both copies of the query stay identical.
    public static List<ClienteNotaCredito> findMonthlyGeneralDiscounts(FormaDePago formaDePago, Date start, boolean byDate, Sucursal sucursal) throws DataAccessException {
        return (List<ClienteNotaCredito>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
            String sql = "select A.*   \n"
                    + "    from cliente_nota_credito A \n"
                    + "    join venta v on v.id = A.transaccion_id\n"
                    + "    join (select vp.venta_id, min(p.forma_de_pago_id) forma_de_pago_id\n"
                    + "            from venta_pago vp\n"
                    + "            join pago p on p.id = vp.pago_id\n"
                    + "           where p.descuento_global = false \n"
                    + "           group by 1 ) p on p.venta_id = v.id "
                    + "   where date_trunc('month', A.fecha) = date_trunc('month', ?::timestamp)\n";
            
            // Both sides are cut to the day. With start on the 15th, notes from the 1st through
            // any time on the 15th of that month are kept.
            if(byDate) {
                sql += " and date_trunc('day', A.fecha) <= date_trunc('day', ?::timestamp)\n";
            }
            if(formaDePago != null) {
                sql += " and p.forma_de_pago_id = ? ";
            }
            sql += ""
                    + "     and A.estatus = 'active' "
                    + "   and A.tipo in ('sale general discount') "
                    + "   and A.descuento_aplicado is null "
                    + "   and A.sucursal_id = ? ";
            
            int i = 1;
            Query q = em.createNativeQuery(sql, ClienteNotaCredito.class);
            q.setParameter(i++, start);
            if(byDate) q.setParameter(i++, start);
            if(formaDePago != null) q.setParameter(i++, formaDePago.getId());
            q.setParameter(i++, sucursal.getId());
            
            return q.getResultList();
        });
    }
    
    // Returns the branch's notes linked to the invoice through facturado_fid, using the caller's
    // EntityManager without opening a template transaction.
    public static List<ClienteNotaCredito> findByFactura(Factura factura, Sucursal sucursal, EntityManager em) {
        String sql = "  select A.*   \n"
                + "  from cliente_nota_credito A "
                + " where A.facturado_fid = ? "
                + "   and A.sucursal_id = ? ";
        
        Query query = em.createNativeQuery(sql, ClienteNotaCredito.class);
        query.setParameter(1, factura.getId());
        query.setParameter(2, sucursal.getId());
        
        return ((List<ClienteNotaCredito>) query.getResultList());
    }
    
    // Also serves as the Payable closed flag through isClosed and setClosed, and the
    // pending-credit queries keep only rows where it is false.
    @Basic(optional = false)
    @Column(name = "aplicada")
    private boolean aplicada;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    // Must be non-null before getBalance is called, because that method subtracts from it.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Basic(optional = false)
    @Column(name = "facturada")
    private boolean facturada;
    // An allocationSize of 1 makes each insert draw its own value from cliente_nota_credito_seq.
    // The id is also returned as the Payable folio.
    @SequenceGenerator(name = "cliente_nota_credito_seq", sequenceName = "cliente_nota_credito_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cliente_nota_credito_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "estatus")
    private String estatus;
    // Nullable, and the monthly general-discount queries keep only rows where it is null.
    @Column(name = "descuento_aplicado")
    private Boolean descuentoAplicado;
    // In the general-discount queries this value is joined to venta.id.
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    @Column(name = "transaccion_tipo")
    private String transaccionTipo;
    @JoinColumn(name = "sustituye_cncid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ClienteNotaCredito sustituyeCncid;
    // The non-optional relations, cliente, sucursal, pago and forma de pago, must be set before
    // the entity is persisted.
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
    // ntGenerateByPago matches this column against the folio of a Pago.
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pago pagoId;
    @JoinColumn(name = "forma_de_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private FormaDePago formaDePagoId;
    @JoinColumn(name = "facturado_fid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Factura facturadoFid;
    // Only REFRESH cascades, so applications are saved on their own. getTotalAplicado walks this
    // lazy list, so the list must be loaded or the entity still managed.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteNotaCreditoId", fetch = FetchType.LAZY)
    private List<ClienteNotaCreditoAplicado> clienteNotaCreditoAplicadoList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteNotaCreditoId", fetch = FetchType.LAZY)
    private List<FacturaClienteNotaCredito> facturaClienteNotaCreditoList;

    public ClienteNotaCredito() {
    }

    public ClienteNotaCredito(Integer id) {
        this.id = id;
    }

    // Sets only the required basic columns. The relations stay null until their setters are
    // called.
    public ClienteNotaCredito(Integer id, boolean aplicada, String tipo, String descripcion, BigDecimal importe, boolean facturada) {
        this.id = id;
        this.aplicada = aplicada;
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.importe = importe;
        this.facturada = facturada;
    }

    public boolean getAplicada() {
        return aplicada;
    }

    public void setAplicada(boolean aplicada) {
        this.aplicada = aplicada;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public boolean getFacturada() {
        return facturada;
    }

    public void setFacturada(boolean facturada) {
        this.facturada = facturada;
    }
    
    // The folio exposed through Payable is the primary key itself, so it is null until the entity
    // is persisted.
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

    // Marked XmlTransient so that XML marshalling does not walk the lazy child collection.
    @XmlTransient
    public List<ClienteNotaCreditoAplicado> getClienteNotaCreditoAplicadoList() {
        return clienteNotaCreditoAplicadoList;
    }

    public void setClienteNotaCreditoAplicadoList(List<ClienteNotaCreditoAplicado> clienteNotaCreditoAplicadoList) {
        this.clienteNotaCreditoAplicadoList = clienteNotaCreditoAplicadoList;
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

    @XmlTransient
    public List<FacturaClienteNotaCredito> getFacturaClienteNotaCreditoList() {
        return facturaClienteNotaCreditoList;
    }

    public void setFacturaClienteNotaCreditoList(List<FacturaClienteNotaCredito> facturaClienteNotaCreditoList) {
        this.facturaClienteNotaCreditoList = facturaClienteNotaCreditoList;
    }

    // Depends on id alone, so an unsaved entity hashes to 0 and its hash changes once persist
    // assigns an id. Keep new instances out of hash-based sets until they have an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteNotaCredito)) {
            return false;
        }
        ClienteNotaCredito other = (ClienteNotaCredito) object;
        // Two instances that both have a null id pass this check and compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "id=" + id;
    }

    @Override
    public Date getDate() {
        return fecha;
    }

    @Override
    public String getLabel() {
        return descripcion;
    }

    // Computed as importe minus getTotalAplicado. For example, importe 500 with applications of
    // 200 and 150 gives a balance of 150.
    @Override
    public BigDecimal getBalance() {
        return importe.subtract(getTotalAplicado());
    }

    @Override
    public boolean isClosed() {
        return aplicada;
    }

    @Override
    public void setClosed(boolean closed) {
        this.aplicada = closed;
    }
    
    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    // Starts from ZERO, so a note with an empty application list reports its full importe as the
    // balance.
    public BigDecimal getTotalAplicado() {
        BigDecimal total = BigDecimal.ZERO;
        for (ClienteNotaCreditoAplicado cncA : clienteNotaCreditoAplicadoList) {
            total = total.add(cncA.getImporte());
        }

        return total;
    }

    public Boolean getDescuentoAplicado() {
        return descuentoAplicado;
    }

    public void setDescuentoAplicado(Boolean descuentoAplicado) {
        this.descuentoAplicado = descuentoAplicado;
    }

    public Pago getPagoId() {
        return pagoId;
    }

    public void setPagoId(Pago pagoId) {
        this.pagoId = pagoId;
    }

    public Integer getTransaccionId() {
        return transaccionId;
    }

    public void setTransaccionId(Integer transaccionId) {
        this.transaccionId = transaccionId;
    }

    public String getTransaccionTipo() {
        return transaccionTipo;
    }

    public void setTransaccionTipo(String transaccionTipo) {
        this.transaccionTipo = transaccionTipo;
    }

    public ClienteNotaCredito getSustituyeCncid() {
        return sustituyeCncid;
    }

    public void setSustituyeCncid(ClienteNotaCredito sustituyeCncid) {
        this.sustituyeCncid = sustituyeCncid;
    }

    public FormaDePago getFormaDePagoId() {
        return formaDePagoId;
    }

    public void setFormaDePagoId(FormaDePago formaDePagoId) {
        this.formaDePagoId = formaDePagoId;
    }

    // Returns the same relation as getFormaDePagoId, exposed under the Payable name.
    @Override
    public FormaDePago getPaymentForm() {
        return formaDePagoId;
    }
    
    public Factura getFacturadoFid() {
        return facturadoFid;
    }

    public void setFacturadoFid(Factura facturadoFid) {
        this.facturadoFid = facturadoFid;
    }
    

    /** Same as {@link #getBalance()}. */
    public BigDecimal getSaldo() {
        return getBalance();
    }
}
