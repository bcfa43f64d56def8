/*
 * Maps the factura table as a JPA entity and adds static lookups that run inside
 * TransactionRunner.defaultTemplate callbacks. Most static finders open their own unit of work
 * through that template; queryByPago and nextFolio instead take the caller's EntityManager, so
 * they can run inside work already in progress. Native SQL is used wherever the lookup goes
 * through link tables such as pago_factura or factura_venta_activa. Two result set mappings build
 * Invoice and InvoiceSummary report rows through their constructors. The instance helpers
 * (getVenta, getVentas, getClienteNotaCredito) read lazy collections, so the entity must still be
 * attached to an open persistence context, or those lists must already be loaded.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.billing.Invoice;
import com.fenvolio.propsbs.billing.InvoiceSummary;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "factura")
@XmlRootElement
@NamedQueries({
    // Each JPQL query compares one attribute with = against a named parameter. Binding null
    // therefore matches no row, because an SQL comparison with NULL is never true.
    @NamedQuery(name = "Factura.findAll", query = "SELECT f FROM Factura f")
    , @NamedQuery(name = "Factura.findByFechaTimbrado", query = "SELECT f FROM Factura f WHERE f.fechaTimbrado = :fechaTimbrado")
    , @NamedQuery(name = "Factura.findByRfcReceptor", query = "SELECT f FROM Factura f WHERE f.rfcReceptor = :rfcReceptor")
    , @NamedQuery(name = "Factura.findByTotal", query = "SELECT f FROM Factura f WHERE f.total = :total")
    , @NamedQuery(name = "Factura.findByUuid", query = "SELECT f FROM Factura f WHERE f.uuid = :uuid")
    , @NamedQuery(name = "Factura.findByTipo", query = "SELECT f FROM Factura f WHERE f.tipo = :tipo")
    , @NamedQuery(name = "Factura.findBySerie", query = "SELECT f FROM Factura f WHERE f.serie = :serie")
    , @NamedQuery(name = "Factura.findByFolio", query = "SELECT f FROM Factura f WHERE f.folio = :folio")
    , @NamedQuery(name = "Factura.findByNoAprobacion", query = "SELECT f FROM Factura f WHERE f.noAprobacion = :noAprobacion")
    , @NamedQuery(name = "Factura.findByAnoAprobacion", query = "SELECT f FROM Factura f WHERE f.anoAprobacion = :anoAprobacion")
    , @NamedQuery(name = "Factura.findByEstatus", query = "SELECT f FROM Factura f WHERE f.estatus = :estatus")
    , @NamedQuery(name = "Factura.findBySolicitudDeCancelacion", query = "SELECT f FROM Factura f WHERE f.solicitudDeCancelacion = :solicitudDeCancelacion")
    , @NamedQuery(name = "Factura.findByDocumentoGenera", query = "SELECT f FROM Factura f WHERE f.documentoGenera = :documentoGenera")
    , @NamedQuery(name = "Factura.findByNoTarjeta", query = "SELECT f FROM Factura f WHERE f.noTarjeta = :noTarjeta")
    , @NamedQuery(name = "Factura.findByEstatusCancelacion", query = "SELECT f FROM Factura f WHERE f.estatusCancelacion = :estatusCancelacion")
    , @NamedQuery(name = "Factura.findByOcultarCantidad", query = "SELECT f FROM Factura f WHERE f.ocultarCantidad = :ocultarCantidad")
    , @NamedQuery(name = "Factura.findById", query = "SELECT f FROM Factura f WHERE f.id = :id")
    , @NamedQuery(name = "Factura.findByFecha", query = "SELECT f FROM Factura f WHERE f.fecha = :fecha")
    , @NamedQuery(name = "Factura.findByModificacion", query = "SELECT f FROM Factura f WHERE f.modificacion = :modificacion")
})
@NamedNativeQueries({
    // The native queries take positional ? parameters, bound with setParameter(1, value). ntByPago
    // and ntByVenta join through a link table and end in limit 1, so they return at most one
    // invoice per payment or sale. Nothing orders the rows, so when several invoices are linked,
    // the one returned is not fixed. trById maps its rows through the FacturaRS mapping rather
    // than resultClass.
    @NamedNativeQuery(name = "Factura.ntByPago", 
                    query = 
                    "  select A.*  "
                            + " from factura A join pago_factura B "
                            + "                   on B.factura_id = A.id "
                            + " where B.pago_id = ?\n"
                            + " limit 1", 
                    resultClass = Factura.class)
    , @NamedNativeQuery(name = "Factura.ntByVenta", 
                    query = 
                    "  select A.*  "
                            + " from factura A join factura_venta_activa B "
                            + "                   on B.factura_id = A.id "
                            + " where B.venta_id = ?\n"
                            + " limit 1", 
                    resultClass = Factura.class)
    , @NamedNativeQuery(name = "Factura.ntByUuid", 
                    query = 
                    "  select *  "
                            + " from factura  "
                            + " where uuid = ?", 
                    resultClass = Factura.class)
    , @NamedNativeQuery(name = "Factura.trById", 
                    query = 
                    "select *  "
                            + "from factura "
                            + "where id = ? ",    
                    resultSetMapping = "FacturaRS")
})

@SqlResultSetMappings ({
    // A ConstructorResult passes the columns to the Invoice constructor in exactly this order and
    // with these types. Reordering or retyping an entry needs a matching Invoice constructor. The
    // aliases must also appear in buildBillConsultQuery: B.nombre is aliased as cliente, E.rfc as
    // rfc_emisor and max(D.condicion) as condicion.
    @SqlResultSetMapping(name ="BillConsultRS", 
        classes = @ConstructorResult(
                targetClass = Invoice.class, 
                columns = {
                    @ColumnResult(name="id"               , type = Integer.class),
                    @ColumnResult(name="fecha"            , type = Date.class),
                    @ColumnResult(name="fecha_timbrado"   , type = Date.class),
                    @ColumnResult(name="cliente_id"       , type = Integer.class),
                    @ColumnResult(name="cliente"          , type = String.class),
                    @ColumnResult(name="rfc_receptor"     , type = String.class),
                    @ColumnResult(name="uuid"             , type = String.class),
                    @ColumnResult(name="estatus"          , type = String.class),
                    @ColumnResult(name="serie"            , type = String.class),
                    @ColumnResult(name="folio"            , type = Integer.class),
                    @ColumnResult(name="total"            , type = BigDecimal.class),
                    @ColumnResult(name="tipo"             , type = String.class),
                    @ColumnResult(name="documento_genera" , type = String.class),
                    @ColumnResult(name="rfc_emisor"       , type = String.class),                                        
                    @ColumnResult(name="condicion"        , type = String.class),
                    @ColumnResult(name="pagada"           , type = Boolean.class),
                    @ColumnResult(name="fecha_pago"       , type = Date.class),
                    @ColumnResult(name="forma_pago"       , type = String.class),
                    @ColumnResult(name="metodo_pago"      , type = String.class),
                    @ColumnResult(name="xml_version"      , type = String.class)                    
                }
            )),
    @SqlResultSetMapping(name = "RelatedRS",
            classes = @ConstructorResult(
                targetClass = InvoiceSummary.class, 
                columns = {
                    @ColumnResult(name="nombre"             , type = String.class),
                    @ColumnResult(name="tipo"               , type = String.class),
                    @ColumnResult(name="fecha"              , type = Date.class),
                    @ColumnResult(name="id"                 , type = Integer.class),
                    @ColumnResult(name="estatus"            , type = String.class),
                    @ColumnResult(name="total"              , type = BigDecimal.class),
                    @ColumnResult(name="cliente"            , type = String.class)
                }
            ))
 })

public class Factura implements Serializable {
    // Payment-method codes stored as lower-case text. Any comparison against them has to use the
    // same spelling.
    public static final String MPAYMENT_PUE         = "pue";        // Pago en una sola exhibicion
    public static final String MPAYMENT_PPD         = "ppd";        // Pago en parciallidades o diferido
    // Values stored in the tipo column.
    public static final String TYPE_INGRESS         = "ingress";
    public static final String TYPE_EGRESS          = "egress";
    // Values for estatus. isActive compares against STATUS_ACTIVE with an exact, case-sensitive
    // equals.
    public static final String STATUS_OPERATION     = "operation";
    public static final String STATUS_ACTIVE        = "active";
    public static final String STATUS_CANCELED      = "canceled";
    public static final String STATUS_REMOVED       = "removed";
    // Cancellation-process codes, which contain spaces. Stored text must match them exactly, for
    // example "in process", not "in_process".
    public static final String STATUS_CANCEL_IN_PROCESS     = "in process";
    public static final String STATUS_CANCEL_ACCEPT         = "accept";
    public static final String STATUS_CANCEL_REJECTED       = "rejected";
    public static final String STATUS_CANCEL_EXPIRED_TERM   = "expired term";
    // Values for documentoGenera. isPay, isSale, isCreditNote, isGlobalSale and isSaleFlagged all
    // branch on these exact strings.
    public static final String DOC_GENERATES_PAY            = "pay";        // Es un pago o abono a una factura
    public static final String DOC_GENERATES_BILL           = "bill";       // Es una factura generada
    public static final String DOC_GENERATES_GLOBAL_SALE    = "global sale"; // Factura generada en base a venta nota
    public static final String DOC_GENERATES_SALE           = "sale"; // Factura generada en base a una venta
    public static final String DOC_GENERATES_CREDIT_NOTE    = "credit note"; // Nota de credito a un cliente
    public static final String DOC_GENERATES_DEBIT_NOTE     = "debit note"; // Nota de cargo a un cliente
    
        
    // Nullable wrapper Boolean, so rows where the column was never set read back as null rather
    // than false.
    @Column(name = "resico_agape")
    private Boolean resicoAgape;
    
    // Computes max(folio) + 1 over invoices that share the branch's series, the issuing RFC and
    // the branch. For example, existing folios 1 to 41 for that combination yield 42. The series
    // is read from the Sucursal argument, not from any invoice. The caller's EntityManager is used
    // directly, so this runs in whatever transaction the caller has open.
    public static Integer nextFolio(Rfcs emisor, Sucursal sucursal, EntityManager em) {
        Query query;
        // Obtener el maximo folio
        query = em.createNativeQuery(
              "  select max(folio) + 1  "
            + " from factura "
            + " where serie = ? "
            + "   and rfcs_emisor_id = ? "
            + "   and sucursal_id = ? ");
        // Parameter positions follow the ? order in the SQL: series, then rfcs_emisor_id, then
        // sucursal_id.
        query.setParameter(1, sucursal.getSatSerie());
        query.setParameter(2, emisor.getId());
        query.setParameter(3, sucursal.getId());
        // max over zero rows still returns one row holding NULL. So the first invoice for a new
        // series, emitter and branch combination falls to the else branch and gets folio 1.
        if (query.getSingleResult() != null)
            return (Integer)query.getSingleResult();
        else
            return 1;                                
    }
    
    // <editor-fold defaultstate="collapsed" desc="Static">
    public static Factura findById(Integer id) throws DataAccessException {
        // Runs in its own template transaction. After find, refresh re-reads the row so the caller
        // sees current database values even if the persistence context held an older copy.
        return (Factura) TransactionRunner.defaultTemplate.execute(
                (EntityManagerCallback) em -> {
                    Factura f = em.find(Factura.class, id);
                    em.refresh(f);
                    
                    return f;
                });
    }
    
    /**
     * Consulta las facturas que cumplen con la condicion indicada
     * @param whereCondition condicion que se agrega al query
     * @return
     * @throws DataAccessException 
     */
    public static List consultBills(String whereCondition) throws DataAccessException {
        // The whereCondition text is pasted verbatim after the last join condition and before
        // group by. It must therefore be valid SQL in that position, usually a where clause using
        // aliases A to E. The rows come back as Invoice objects through BillConsultRS in a raw
        // List.
        return (List) TransactionRunner.defaultTemplate.execute(
            (EntityManagerCallback) em -> {
                return 
                    em.createNativeQuery(
                        buildBillConsultQuery(whereCondition), 
                        "BillConsultRS")
                        .getResultList();
            });        
    }

    // Builds the report SQL. The two left joins keep invoices that have no linked sale; for those
    // rows condicion is NULL. max(D.condicion) collapses several linked sales into one row per
    // invoice. The group by positions 1 to 18 refer to the plain select columns from A.id through
    // metodo_pago. Inserting a column before metodo_pago shifts those positions, so the list has
    // to be renumbered. Results are ordered by invoice date.
    public static String buildBillConsultQuery(String args) {
        return "  select A.id, A.fecha, A.fecha_timbrado, A.cliente_id, B.nombre cliente, \n       "
                + "A.rfc_receptor, A.uuid, A.estatus, A.serie, A.folio, \n       "
                + "A.total, A.tipo, A.documento_genera, E.rfc rfc_emisor, "
                + "       A.pagada, A.fecha_pago, A.forma_pago, A.metodo_pago, "
                + "       max(D.condicion) condicion, A.xml_version \n"
                + "  from factura A join cliente B\n"
                + "                   on B.id = A.cliente_id\n"
                + "            left join factura_venta_activa C\n"
                + "                   on C.factura_id = A.id\n"
                + "            left join venta D\n"
                + "                   on D.id = C.venta_id\n"
                + "                 join rfcs E \n"
                + "                   on E.id = A.rfcs_emisor_id "
                + args
                + " group by 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 "
                + " order by A.fecha";
    }
    
    // Returns InvoiceSummary objects for every sale, debit note, credit note and payment linked to
    // the invoice id, in a raw List.
    public static List findRelated(Integer id) throws DataAccessException { 
        return (List) TransactionRunner.defaultTemplate.execute(
            (EntityManagerCallback) em -> {
                return 
                        em.createNativeQuery(
                            buildRelatedQuery(id), 
                            "RelatedRS")
                        .getResultList();        
        });
    }

    // Four SELECTs joined by UNION, each tagged by a literal type: 'sale', 'debit note', 'credit
    // note' and 'sale pay'. A UNION takes its column names from the first branch, so RelatedRS
    // finds nombre, tipo, fecha, id, estatus, total and cliente by the aliases given there. The
    // select order need not match the mapping order. The id is concatenated into the text; a null
    // id becomes "A.id = null", which matches nothing and gives an empty list. UNION also drops
    // rows that are identical across branches.
    public static String buildRelatedQuery(Integer id) {
        // Sale rows come from venta_total. Sales whose status is 'global' or 'global canceled' are
        // left out.
        return "select 'sale' tipo, C.nombre, C.fecha, C.id, C.estatus, C.total,\n"
            + "       D.id || ' ' || D.nombre cliente\n"
            + " from factura A join factura_venta_activa B\n"
            + "                  on B.factura_id = A.id\n"
            + "                join venta_total C\n"
            + "                  on C.id = B.venta_id\n"
            + "                join cliente D\n"
            + "                  on D.id = C.cliente_id\n"
            + " where C.estatus not in ('global', 'global canceled') \n"
            + "   and A.id = " + id + " union\n"
            + " select 'debit note', '', E.fecha, C.id, 'active', C.importe, \n"
            + "        F.id || ' ' || F.nombre\n"
            + "  from factura A join factura_cliente_nota_cargo_aplicado B\n"
            + "                   on B.factura_id = A.id\n"
            + "                 join cliente_nota_cargo_aplicado C\n"
            + "                   on C.id = B.nota_cncaid\n"
            + "                 join cliente_nota_cargo D\n"
            + "                   on D.id = C.cliente_nota_cargo_id\n"
            + "                 join pago E\n"
            + "                   on E.id = C.pago_id\n"
            + "                 join cliente F\n"
            + "                   on F.id = D.cliente_id\n"
            + " where A.id = " + id + " union\n"
            + "select 'credit note', '', C.fecha, C.id, C.tipo, C.importe, \n"
            + "        D.id || ' ' || D.nombre\n"
            + "  from factura A join factura_cliente_nota_credito B\n"
            + "                   on B.factura_id = A.id\n"
            + "                 join cliente_nota_credito C\n"
            + "                   on C.id = B.cliente_nota_credito_id\n"
            + "                 join cliente D\n"
            + "                   on D.id = C.cliente_id\n"
            + " where A.id = " + id + " union\n"
            + "select 'sale pay', '', C.fecha, C.id, C.tipo, C.efectivo - C.cambio, \n"
            + "        D.id || ' ' || D.nombre\n"
            + " from factura A join pago_factura B\n"
            + "                  on B.factura_id = A.id\n"
            + "                join pago C\n"
            + "                  on C.id = B.pago_id\n"
            + "                join cliente D\n"
            + "                  on D.id = A.cliente_id\n"
            + " where A.id = " + id + " ";
    }
    
    // Wraps queryByPago in its own template transaction. Code that already holds an EntityManager
    // can call queryByPago directly instead.
    public static Factura findByPago(Pago entity) throws DataAccessException {
        return (Factura) TransactionRunner.defaultTemplate.execute(
            (EntityManagerCallback) em -> {
                return queryByPago(entity, em);
            });
    }

    // Runs ntByPago on the given EntityManager. It returns the first row, or null when the payment
    // has no linked invoice.
    public static Factura queryByPago(Pago entity, EntityManager em) {
        Query query = em.createNamedQuery("Factura.ntByPago");
        query.setParameter(1, entity.getId());
        
        // getResultList is used because getSingleResult throws NoResultException when there are no
        // rows.
        List result = query.getResultList();
        if (!result.isEmpty())
            return (Factura) result.get(0);
        else
            return null;        
    }
    
    // Returns the invoice linked to the sale through factura_venta_activa, or null. The emptiness
    // check runs the query once, and getSingleResult runs it again. The limit 1 in ntByVenta keeps
    // that second call from raising NonUniqueResultException.
    public static Factura findByVenta(Venta entity) throws DataAccessException {
        return (Factura) TransactionRunner.defaultTemplate.execute(
            (EntityManagerCallback) em -> {
                Query query = em.createNamedQuery("Factura.ntByVenta");
                query.setParameter(1, entity.getId());
                
                if (!query.getResultList().isEmpty())
                    return (Factura) query.getSingleResult();
                else
                    return null;
            });
        
        
    }
    
    /**
     * Consulta si la factura fue generada por una venta y si la unica venta
     * asociada a ella esta pagada.
     * 
     * @param entity Factura a evaluar
     * @return Verdadero si la factura fue generada por una venta que esta pagada
     * @throws DataAccessException 
     */
    public static boolean isSaleFlagged(Factura entity) throws DataAccessException  {
        // Returns true only when documentoGenera is "sale", exactly one sale is linked through
        // factura_venta_activa, and that Venta reports isPagada. Any other invoice type gives
        // false without querying.
        return (Boolean) TransactionRunner.defaultTemplate.execute(
            (EntityManagerCallback) em -> {
                // Verificar si fue generada por una venta
                if (entity.getDocumentoGenera().equals(Factura.DOC_GENERATES_SALE)) {
                    
                    // Consultar la venta asociada y verificar si esta pagada
                    Query query = em.createNativeQuery(
                          "  select C.* "
                        + "  from factura A join factura_venta_activa B "
                        + "                   on B.factura_id = A.id "
                        + "                 join venta C "
                        + "                   on C.id = B.venta_id "
                        + "  where A.id = ? ", Venta.class);

                    // The native query maps rows to Venta entities, so the selected C.* columns
                    // must match the Venta mapping.
                    query.setParameter(1, entity.getId());

                    // The size check rejects invoices linked to two or more sales, which then
                    // return false. With one row, getSingleResult is guaranteed not to throw.
                    if (!query.getResultList().isEmpty() && query.getResultList().size() == 1) {
                        Venta venta = (Venta) query.getSingleResult();
                        
                        if (venta.isPagada())
                            return true;
                    }                                        
                }
                    
                // Reached for non-sale invoices, for zero or several linked sales, and for a
                // single unpaid sale.
                return false;
            });
    }
    
    // Returns the invoice with this uuid, or null when none exists.
    public static Factura findByUuid(String uuid) throws DataAccessException {
        return (Factura) TransactionRunner.defaultTemplate.execute(
            (EntityManagerCallback) em -> {
                Query query = em.createNamedQuery("Factura.ntByUuid");
                query.setParameter(1, uuid);

                // ntByUuid has no limit. If two rows share a uuid, getSingleResult throws
                // NonUniqueResultException instead of returning either row.
                if (!query.getResultList().isEmpty())
                    return (Factura) query.getSingleResult();
                else
                    return null;            
            });        
    }
    // </editor-fold>
    
    private static final long serialVersionUID = 1L;
    
    // <editor-fold defaultstate="collapsed" desc="Properties">
    @Column(name = "fecha_timbrado")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaTimbrado;
    // Fields marked @Basic(optional = false) are rfcReceptor, tipo, serie, anoAprobacion, estatus
    // and documentoGenera. These are exactly the values the seven-argument constructor sets
    // besides id.
    @Basic(optional = false)
    @Column(name = "rfc_receptor")
    private String rfcReceptor;
    @Column(name = "total")
    private BigDecimal total;
    @Column(name = "uuid")
    private String uuid;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Basic(optional = false)
    @Column(name = "serie")
    private String serie;
    @Column(name = "folio")
    private Integer folio;
    @Column(name = "no_aprobacion")
    private Integer noAprobacion;
    // Primitive int, so a new instance holds 0 until a value is set.
    @Basic(optional = false)
    @Column(name = "ano_aprobacion")
    private int anoAprobacion;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // LOB holding the stamped XML bytes, marked lazy. For basic fields JPA treats LAZY as a hint,
    // so whether the bytes load with the row depends on the provider.
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "xmltimbrado")
    private byte[] xmltimbrado;
    @Column(name = "solicitud_de_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date solicitudDeCancelacion;
    // Cancellation acknowledgement bytes, mapped the same lazy way as xmltimbrado.
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "acuse_cancelacion")
    private byte[] acuseCancelacion;
    @Basic(optional = false)
    @Column(name = "documento_genera")
    private String documentoGenera;
    @Column(name = "no_tarjeta")
    private String noTarjeta;
    @Column(name = "estatus_cancelacion")
    private String estatusCancelacion;
    @Column(name = "ocultar_cantidad")
    private Boolean ocultarCantidad;
    // With allocationSize = 1, each persist draws exactly one value from factura_seq. Ids then
    // follow the sequence one by one, with no block preallocated in memory.
    @SequenceGenerator(name = "factura_seq", sequenceName = "factura_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "factura_seq")
    @Basic(optional = false)
    
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // pagada, fechaPago, formaPago and metodoPago are the columns BillConsultRS reads as pagada,
    // fecha_pago, forma_pago and metodo_pago.
    @Column(name = "pagada")
    private Boolean pagada;
    @Column(name = "fecha_pago")
    private Date fechaPago;
    @Column(name = "forma_pago")
    private String formaPago;
    @Column(name = "metodo_pago")
    private String metodoPago;
    // Read back in reports through the xml_version alias.
    @Column(name = "xml_version")
    private String xmlVersion;
    // Campos para factura global
    @Column(name = "global_periodicidad")
    private String globalPeriodicidad;
    // globalPeriodicidad, globalMes and globalAno are plain nullable columns. Nothing in this
    // class sets or checks them.
    @Column(name = "global_mes")
    private String globalMes;
    @Column(name = "global_ano")
    private Integer globalAno;
    // Each inverse collection is mappedBy the child's facturaId, so the child row owns the link.
    // Adding to these lists alone writes nothing; the child's facturaId must be set. Cascade
    // covers REFRESH only: persist, merge and remove do not reach the children.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaId", fetch = FetchType.LAZY)
    private List<FacturaVenta> facturaVentaList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaId", fetch = FetchType.LAZY)
    private List<PagoFactura> pagoFacturaList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaId", fetch = FetchType.LAZY)
    private List<FacturaDet> facturaDetList;
    // The many-to-one references load lazily. cliente, rfcs emisor and sucursal are declared
    // non-optional, so an insert needs all three set.
    @JoinColumn(name = "cat_uso_cfdi_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CatUsoCfdi catUsoCfdiId;
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "rfcs_emisor_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Rfcs rfcsEmisorId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // The users who cancelled, created and last modified the invoice. All three are optional lazy
    // links.
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaId", fetch = FetchType.LAZY)
    private List<FacturaClienteNotaCredito> facturaClienteNotaCreditoList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaId", fetch = FetchType.LAZY)
    private List<FacturaClienteNotaCargoAplicado> facturaClienteCargoPagadoList;
    // FacturaRep links to Factura twice. facturaRepRepList holds rows whose facturaId is this
    // invoice. facturaRepList holds rows whose facturaRepId is this invoice.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaId", fetch = FetchType.LAZY)
    private List<FacturaRep> facturaRepRepList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaRepId", fetch = FetchType.LAZY)
    private List<FacturaRep> facturaRepList;
    //</editor-fold>

    public Factura() {
    }

    // Sets only the id. Such an instance is equal to any loaded invoice with the same id, because
    // equals compares ids alone.
    public Factura(Integer id) {
        this.id = id;
    }

    // Fills the id and every non-optional column except the three required associations, which
    // must be set separately before persisting.
    public Factura(Integer id, String rfcReceptor, String tipo, String serie, int anoAprobacion, String estatus, String documentoGenera) {
        this.id = id;
        this.rfcReceptor = rfcReceptor;
        this.tipo = tipo;
        this.serie = serie;
        this.anoAprobacion = anoAprobacion;
        this.estatus = estatus;
        this.documentoGenera = documentoGenera;
    }

    // <editor-fold defaultstate="collapsed" desc="Getters/Setters">
    public Date getFechaTimbrado() {
        return fechaTimbrado;
    }

    public void setFechaTimbrado(Date fechaTimbrado) {
        this.fechaTimbrado = fechaTimbrado;
    }

    public String getRfcReceptor() {
        return rfcReceptor;
    }

    public void setRfcReceptor(String rfcReceptor) {
        this.rfcReceptor = rfcReceptor;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Integer getFolio() {
        return folio;
    }

    public void setFolio(Integer folio) {
        this.folio = folio;
    }

    public Integer getNoAprobacion() {
        return noAprobacion;
    }

    public void setNoAprobacion(Integer noAprobacion) {
        this.noAprobacion = noAprobacion;
    }

    public int getAnoAprobacion() {
        return anoAprobacion;
    }

    public void setAnoAprobacion(int anoAprobacion) {
        this.anoAprobacion = anoAprobacion;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    // Returns the stored array itself, so changes to it alter the entity's field.
    public byte[] getXmlTimbrado() {
        return xmltimbrado;
    }

    public void setXmlTimbrado(byte[] xmltimbrado) {
        this.xmltimbrado = xmltimbrado;
    }

    public Date getSolicitudDeCancelacion() {
        return solicitudDeCancelacion;
    }

    public void setSolicitudDeCancelacion(Date solicitudDeCancelacion) {
        this.solicitudDeCancelacion = solicitudDeCancelacion;
    }

    public byte[] getAcuseCancelacion() {
        return acuseCancelacion;
    }

    public void setAcuseCancelacion(byte[] acuseCancelacion) {
        this.acuseCancelacion = acuseCancelacion;
    }

    public String getDocumentoGenera() {
        return documentoGenera;
    }

    public void setDocumentoGenera(String documentoGenera) {
        this.documentoGenera = documentoGenera;
    }

    public String getNoTarjeta() {
        return noTarjeta;
    }

    public void setNoTarjeta(String noTarjeta) {
        this.noTarjeta = noTarjeta;
    }

    public String getEstatusCancelacion() {
        return estatusCancelacion;
    }

    public void setEstatusCancelacion(String estatusCancelacion) {
        this.estatusCancelacion = estatusCancelacion;
    }

    public Boolean getOcultarCantidad() {
        return ocultarCantidad;
    }

    public void setOcultarCantidad(Boolean ocultarCantidad) {
        this.ocultarCantidad = ocultarCantidad;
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

    // The lazy collections are marked @XmlTransient so XML binding does not walk into them.
    @XmlTransient
    public List<FacturaVenta> getFacturaVentaList() {
        return facturaVentaList;
    }

    public void setFacturaVentaList(List<FacturaVenta> facturaVentaList) {
        this.facturaVentaList = facturaVentaList;
    }

    @XmlTransient
    public List<PagoFactura> getPagoFacturaList() {
        return pagoFacturaList;
    }

    public void setPagoFacturaList(List<PagoFactura> pagoFacturaList) {
        this.pagoFacturaList = pagoFacturaList;
    }

    @XmlTransient
    public List<FacturaDet> getFacturaDetList() {
        return facturaDetList;
    }

    public void setFacturaDetList(List<FacturaDet> facturaDetList) {
        this.facturaDetList = facturaDetList;
    }

    public CatUsoCfdi getCatUsoCfdiId() {
        return catUsoCfdiId;
    }

    public void setCatUsoCfdiId(CatUsoCfdi catUsoCfdiId) {
        this.catUsoCfdiId = catUsoCfdiId;
    }

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public Rfcs getRfcsEmisorId() {
        return rfcsEmisorId;
    }

    public void setRfcsEmisorId(Rfcs rfcsEmisorId) {
        this.rfcsEmisorId = rfcsEmisorId;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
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

    @XmlTransient
    public List<FacturaClienteNotaCargoAplicado> getFacturaClienteCargoPagadoList() {
        return facturaClienteCargoPagadoList;
    }

    public void setFacturaClienteCargoPagadoList(List<FacturaClienteNotaCargoAplicado> facturaClienteCargoPagadoList) {
        this.facturaClienteCargoPagadoList = facturaClienteCargoPagadoList;
    }    
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="hashCode, equals and toString">
    @Override
    public int hashCode() {
        // Depends only on id. An unsaved instance hashes to 0, and its hash changes once persist
        // assigns an id. It therefore must not sit in a hash-based collection across a persist.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Factura))
            return false;
        
        Factura other = (Factura) object;
        // Two instances whose ids are both null pass this check and compare equal. Otherwise the
        // ids must be equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id)))
            return false;
        
        return true;
    }

    @Override
    public String toString() {
        // Plain concatenation, so serie "A" with folio 42 gives "A42", and a null folio gives
        // "Anull".
        return this.serie + this.folio;
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Methods">
    public boolean isPay() {
        // equals is called on documentoGenera, so a null value throws NullPointerException rather
        // than returning false. The column is declared non-optional.
        return this.getDocumentoGenera().equals(Factura.DOC_GENERATES_PAY);
    }
    
    public boolean isActive() {
        // Same pattern on estatus: a null status throws instead of returning false.
        return this.getEstatus().equals(Factura.STATUS_ACTIVE);
    }
    
    public boolean isSale() {
        return this.getDocumentoGenera().equals(Factura.DOC_GENERATES_SALE);
    }
    
    public boolean isCreditNote() {
        return this.getDocumentoGenera().equals(Factura.DOC_GENERATES_CREDIT_NOTE);
    }
    
    public boolean isGlobalSale() {
        return this.getDocumentoGenera().equals(Factura.DOC_GENERATES_GLOBAL_SALE);
    }

    public Venta getVenta() {
        // Returns the Venta of the first FacturaVenta row. With no @OrderBy, which row comes first
        // depends on how the provider loads the list. A null or empty list gives null.
        if (this.getFacturaVentaList() != null && !this.getFacturaVentaList().isEmpty())
            return this.getFacturaVentaList().get(0).getVentaId();
        else
            return null;        
    }
    
    public ClienteNotaCredito getClienteNotaCredito() {
        
        // Returns the ClienteNotaCredito of the first linked credit-note row, or null when the
        // list is empty.
        if (!this.getFacturaClienteNotaCreditoList().isEmpty())
            return this.getFacturaClienteNotaCreditoList().get(0).getClienteNotaCreditoId();
        else
            return null;
        
    }

    /**
     * Obtiene el valor de la columna pagada
     * @return
     */
    public Boolean getPagada() {
        return pagada;
    }

    /**
     * Establece el valor de la columna pagada
     * @param pagada
     */
    public void setPagada(Boolean pagada) {
        this.pagada = pagada;
    }

    public Date getFechaPago() {
        return fechaPago;
    }

    public void setFechaPago(Date fechaPagada) {
        this.fechaPago = fechaPagada;
    }

    public String getFormaPago() {
        return formaPago;
    }

    public void setFormaPago(String formaPagada) {
        this.formaPago = formaPagada;
    }

    /**
     * @return the metodoPago
     */
    public String getMetodoPago() {
        return metodoPago;
    }

    /**
     * @param metodoPagada the metodoPago to set
     */
    public void setMetodoPago(String metodoPagada) {
        this.metodoPago = metodoPagada;
    }
    
    public void notSupported() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @XmlTransient
    public List<FacturaRep> getFacturaRepRepList() {
        return facturaRepRepList;
    }

    public void setFacturaRepRepList(List<FacturaRep> facturaRepRepList) {
        this.facturaRepRepList = facturaRepRepList;
    }

    @XmlTransient
    public List<FacturaRep> getFacturaRepList() {
        return facturaRepList;
    }

    public void setFacturaRepList(List<FacturaRep> facturaRepList) {
        this.facturaRepList = facturaRepList;
    }
    
    public String getSerieFolio() {
        // Same concatenation as toString, including "null" text for a missing serie or folio.
        return this.serie + this.folio;
    }

    public String getXmlVersion() {
        return xmlVersion;
    }

    public void setXmlVersion(String xmlVersion) {
        this.xmlVersion = xmlVersion;
    }

    public String getGlobalPeriodicidad() {
        return globalPeriodicidad;
    }

    public void setGlobalPeriodicidad(String globalPeriodicidad) {
        this.globalPeriodicidad = globalPeriodicidad;
    }

    public String getGlobalMes() {
        return globalMes;
    }

    public void setGlobalMes(String globalMes) {
        this.globalMes = globalMes;
    }

    public Integer getGlobalAno() {
        return globalAno;
    }

    public void setGlobalAno(Integer globalAno) {
        this.globalAno = globalAno;
    }

    public List<Venta> getVentas() {
        // Always returns a new list, which may be empty but is never null. Adding to or removing
        // from it does not change the invoice's associations.
        List<Venta> ventas = new ArrayList<>();
        
        if (this.getFacturaVentaList() != null && !this.getFacturaVentaList().isEmpty()) {
            // Touching the lazy facturaVentaList here needs an open persistence context or a list
            // that was already fetched.
            for (FacturaVenta fv : this.getFacturaVentaList()) {
                ventas.add(fv.getVentaId());
            }
        }
        
        return ventas;
    }

    public Boolean getResicoAgape() {
        return resicoAgape;
    }

    public void setResicoAgape(Boolean resicoAgape) {
        this.resicoAgape = resicoAgape;
    }
//</editor-fold>

    /**
     * Serie and folio of the invoice as printed on its documents, e.g. "A123".
     */
    public String getDocumentCode() {
        // Unlike getSerieFolio, a null part becomes an empty string. Serie "A" with a null folio
        // gives "A", and both null give "".
        return (serie != null ? serie : "") + (folio != null ? folio : "");
    }
}
