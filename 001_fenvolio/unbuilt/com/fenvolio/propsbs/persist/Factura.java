/*
 * Maps rows of the factura table to a JPA entity and gathers the static lookups that read them.
 * Some helpers take the caller's EntityManager (nextFolio, findByPagoUsing) so they join work
 * already in progress. The others open their own unit of work through
 * AppConfig.transactionRunner.execute, which hands an EntityManager to the lambda and returns what
 * it returns. Two report queries are built as SQL text and mapped row by row through the named
 * SqlResultSetMapping entries into Invoice or RelatedDocumentRow objects rather than entities. The
 * instance checks such as isActive or isSaleDocument compare the string columns with the constants
 * declared at the top of the class.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.billing.Invoice;
import com.fenvolio.propsbs.billing.RelatedDocumentRow;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Identity rests on the id column alone, as equals and hashCode show. XmlRootElement lets JAXB
 * marshal an instance, and the collection getters carry XmlTransient so those lazy lists are left
 * out of the XML output.
 */
@Entity
@Table(name = "factura")
@XmlRootElement
@NamedQueries({
    // Each JPQL query filters on one field by equality, and its named parameter has the same name
    // as that field, so callers bind it with setParameter. findAll applies no filter and returns
    // every row.
    @NamedQuery(name = "Factura.findAll", query = "SELECT f FROM Factura f"),
    @NamedQuery(name = "Factura.findByFechaTimbrado", query = "SELECT f FROM Factura f WHERE f.fechaTimbrado = :fechaTimbrado"),
    @NamedQuery(name = "Factura.findByRfcReceptor", query = "SELECT f FROM Factura f WHERE f.rfcReceptor = :rfcReceptor"),
    @NamedQuery(name = "Factura.findByTotal", query = "SELECT f FROM Factura f WHERE f.total = :total"),
    @NamedQuery(name = "Factura.findByUuid", query = "SELECT f FROM Factura f WHERE f.uuid = :uuid"),
    @NamedQuery(name = "Factura.findByTipo", query = "SELECT f FROM Factura f WHERE f.tipo = :tipo"),
    @NamedQuery(name = "Factura.findBySerie", query = "SELECT f FROM Factura f WHERE f.serie = :serie"),
    @NamedQuery(name = "Factura.findByFolio", query = "SELECT f FROM Factura f WHERE f.folio = :folio"),
    @NamedQuery(name = "Factura.findByNoAprobacion", query = "SELECT f FROM Factura f WHERE f.noAprobacion = :noAprobacion"),
    @NamedQuery(name = "Factura.findByAnoAprobacion", query = "SELECT f FROM Factura f WHERE f.anoAprobacion = :anoAprobacion"),
    @NamedQuery(name = "Factura.findByEstatus", query = "SELECT f FROM Factura f WHERE f.estatus = :estatus"),
    @NamedQuery(name = "Factura.findBySolicitudDeCancelacion", query = "SELECT f FROM Factura f WHERE f.solicitudDeCancelacion = :solicitudDeCancelacion"),
    @NamedQuery(name = "Factura.findByDocumentoGenera", query = "SELECT f FROM Factura f WHERE f.documentoGenera = :documentoGenera"),
    @NamedQuery(name = "Factura.findByNoTarjeta", query = "SELECT f FROM Factura f WHERE f.noTarjeta = :noTarjeta"),
    @NamedQuery(name = "Factura.findByEstatusCancelacion", query = "SELECT f FROM Factura f WHERE f.estatusCancelacion = :estatusCancelacion"),
    @NamedQuery(name = "Factura.findByOcultarCantidad", query = "SELECT f FROM Factura f WHERE f.ocultarCantidad = :ocultarCantidad"),
    @NamedQuery(name = "Factura.findById", query = "SELECT f FROM Factura f WHERE f.id = :id"),
    @NamedQuery(name = "Factura.findByFecha", query = "SELECT f FROM Factura f WHERE f.fecha = :fecha"),
    @NamedQuery(name = "Factura.findByModificacion", query = "SELECT f FROM Factura f WHERE f.modificacion = :modificacion")})
@NamedNativeQueries({
    // These native queries take JDBC-style positional parameters, bound with setParameter(1, ...).
    // ntByPago joins through pago_factura and can return several rows for one pago. ntByVenta ends
    // in limit 1, so at most one factura comes back even when a venta is linked to several.
    // ntByUuid returns every row with that uuid. All three map to whole Factura entities through
    // resultClass. trById selects by id and maps through the result-set mapping named FacturaRS.
    @NamedNativeQuery(name = "Factura.ntByPago", query = 
                        "  select A.* " +
                        "  from factura A join pago_factura B " +
                        "                   on B.factura_id = A.id " +
                        " where B.pago_id = ?\n"
                    ,
                    resultClass = Factura.class),
    @NamedNativeQuery(name = "Factura.ntByVenta", query = 
                        "  select A.* " +
                        "  from factura A join factura_venta B " +
                        "                   on B.factura_id = A.id " +
                        " where B.venta_id = ?\n limit 1"
                    ,
                    resultClass = Factura.class),
    @NamedNativeQuery(name = "Factura.ntByUuid", query = 
                        "  select * " +
                        "  from factura " +
                        "  where uuid = ?"
                    ,
                    resultClass = Factura.class),
    @NamedNativeQuery(name = "Factura.trById", query = 
                        "select * " +
                        " from factura" +
                        " where id = ? "
                    ,
                    resultSetMapping = "FacturaRS")
})
@SqlResultSetMappings (
    
    {
        // ConstructorResult calls the Invoice constructor with these columns in the order listed,
        // so the order and types must follow that constructor's parameters. Every name must also
        // appear as a column or alias in buildBillConsultQuery: cliente, rfc_emisor and condicion
        // exist only as aliases there. RelatedRS works the same way, taking its seven columns from
        // the union in buildRelatedQuery.
        @SqlResultSetMapping(
                name = "BillConsultRS", 
                classes = @ConstructorResult(
                        targetClass = Invoice.class,
                        columns = {
                            @ColumnResult(name="id", type=Integer.class),
                            @ColumnResult(name="fecha", type=Date.class),
                            @ColumnResult(name="fecha_timbrado", type=Date.class),
                            @ColumnResult(name="cliente_id", type=Integer.class),
                            @ColumnResult(name="cliente", type=String.class),
                            @ColumnResult(name="rfc_receptor", type=String.class),
                            @ColumnResult(name="uuid", type=String.class),
                            @ColumnResult(name="estatus", type=String.class),
                            @ColumnResult(name="serie", type=String.class),
                            @ColumnResult(name="folio", type=Integer.class),
                            @ColumnResult(name="total", type=BigDecimal.class),
                            @ColumnResult(name="tipo", type=String.class),
                            @ColumnResult(name="documento_genera", type=String.class),
                            @ColumnResult(name="rfc_emisor", type=String.class),
                            @ColumnResult(name="condicion", type=String.class),
                            @ColumnResult(name="pagada", type=Boolean.class),
                            @ColumnResult(name="fecha_pago", type=Date.class),
                            @ColumnResult(name="forma_pago", type=String.class),
                            @ColumnResult(name="metodo_pago", type=String.class),
                            @ColumnResult(name="xml_version", type=String.class)
                        }
                )
        ),        
        @SqlResultSetMapping(
                name = "RelatedRS", 
                classes = @ConstructorResult(
                        targetClass = RelatedDocumentRow.class,
                        columns = {
                            @ColumnResult(name="nombre", type=String.class),
                            @ColumnResult(name="tipo", type=String.class),
                            @ColumnResult(name="fecha", type=Date.class),
                            @ColumnResult(name="id", type=Integer.class),
                            @ColumnResult(name="estatus", type=String.class),
                            @ColumnResult(name="total", type=BigDecimal.class),
                            @ColumnResult(name="cliente", type=String.class)
                        }
                )
        )        
    }
)
       
public class Factura implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // Every constant below is a lowercase string code that is compared with String.equals, so its
    // case and inner spaces must match the stored value exactly.
    public static final String MPAYMENT_PUE = "pue";
    public static final String MPAYMENT_PPD = "ppd";
    
    public static final String TYPE_INGRESS = "ingress";
    public static final String TYPE_EGRESS = "egress";
    
    // isActive compares estatus against STATUS_ACTIVE only, so a row in operation, canceled or
    // removed state is not treated as active.
    public static final String STATUS_OPERATION = "operation";
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_REMOVED = "removed";
    
    // These cancellation codes contain spaces, such as "in process", and any column or comparison
    // that holds them must keep that exact spacing.
    public static final String STATUS_CANCEL_IN_PROCESS = "in process";
    public static final String STATUS_CANCEL_ACCEPT = "accept";
    public static final String STATUS_CANCEL_REJECTED = "rejected";
    public static final String STATUS_CANCEL_EXPIRED_TERM = "expired term";
    
    // documentoGenera is compared with these codes by isPayDocument, isSaleDocument,
    // isCreditNoteDocument, isGlobal and isSaleFlagged.
    public static final String DOC_GENERATES_PAY = "pay";
    public static final String DOC_GENERATES_BILL = "bill";
    public static final String DOC_GENERATES_GLOBAL_SALE = "global sale";    
    public static final String DOC_GENERATES_SALE = "sale";    
    public static final String DOC_GENERATES_CREDIT_NOTE = "credit note";    
    public static final String DOC_GENERATES_DEBIT_NOTE = "debit note";

    // -------------------- Statics --------------------
    
    public static Integer nextFolio(Rfcs rfcs, Sucursal sucursal, EntityManager em) {
        // The database returns the highest folio plus one among rows that share the branch's
        // SatSerie, the emitter id and the branch id. Each (serie, emitter, branch) triple
        // therefore keeps its own numbering. For example, existing folios 7 and 12 for a triple
        // give 13.
        Query q;
        q = em.createNativeQuery("  select max(folio) + 1 " +
                                "  from factura " +
                                " where serie = ? " +
                                "   and rfcs_emisor_id = ? " +
                                "   and sucursal_id = ? ");
        // The serie bound here comes from the Sucursal passed in, not from a Factura field. The
        // caller must pass the same branch and emitter that the new row will be saved with.
        q.setParameter(1, sucursal.getSatSerie());
        q.setParameter(2, rfcs.getId());
        q.setParameter(3, sucursal.getId());
        // max over no matching rows yields SQL NULL, so the first factura of a new triple gets
        // folio 1.
        if (q.getSingleResult() != null) {
            return (Integer) q.getSingleResult();
        } else {
            return 1;
        }
    }
    
    public static Factura findById(Integer id) throws AppException {
        // refresh re-reads the row and its REFRESH-cascaded lists from the database, so the caller
        // sees current column values rather than whatever this persistence context already cached.
        return AppConfig.transactionRunner.execute(em -> {
            Factura factura = em.find(Factura.class, id);
            em.refresh(factura);
            return factura;
        });
    }
    
    // Runs the text from buildBillConsultQuery and maps each row through BillConsultRS, so the raw
    // List holds Invoice objects rather than Factura entities.
    public static List findBillConsults(String filter) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            Query query;
            query = em.createNativeQuery(buildBillConsultQuery(filter), "BillConsultRS");
            return query.getResultList();
        });
    }
    
    // The filter string is pasted verbatim between the last join and the group by. It must
    // therefore be empty or begin with a where clause, and it may use only the aliases A to E
    // defined in this query.
    public static String buildBillConsultQuery(String filter) {
        // The left joins to factura_venta and venta give one row per linked sale. Grouping by
        // select positions 1 to 18 (A.id through metodo_pago) folds those rows back into one per
        // factura, and max(D.condicion) picks a single condicion. A factura with no linked sale
        // keeps its row through the left joins, with condicion null. If columns in the select list
        // are reordered, the positional group by list must follow.
        return "  select A.id, A.fecha, A.fecha_timbrado, A.cliente_id, B.nombre cliente, \n" +
                "       A.rfc_receptor, A.uuid, A.estatus, A.serie, A.folio, \n" +
                "       A.total, A.tipo, A.documento_genera, E.rfc rfc_emisor, " +
                "       A.pagada, A.fecha_pago, A.forma_pago, A.metodo_pago, " +
                "       max(D.condicion) condicion, A.xml_version \n" +
                "  from factura A join cliente B\n" +
                "                   on B.id = A.cliente_id\n" +
                "            left join factura_venta C\n" +
                "                   on C.factura_id = A.id\n" +
                "            left join venta D\n" +
                "                   on D.id = C.venta_id\n" +
                "                 join rfcs E \n" +
                "                   on E.id = A.rfcs_emisor_id " + filter + " group by 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 " + " order by A.fecha";
    }
    
    // Maps each row of buildRelatedQuery through RelatedRS, so the raw List holds
    // RelatedDocumentRow objects.
    public static List findRelated(Integer factura_id) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            Query query;
            query = em.createNativeQuery(buildRelatedQuery(factura_id), "RelatedRS");
            return query.getResultList();
        });
    }
    
    // The id is concatenated into the SQL text four times. A null id renders as "A.id = null",
    // which matches no row, so the result is empty.
    public static String buildRelatedQuery(Integer factura_id) {
        // The union has four branches: sales, debit notes, credit notes and sale payments. Each
        // branch yields tipo, nombre, fecha, id, estatus, total and cliente by position, and the
        // column names come from the first branch. Sales whose venta_total estatus is global or
        // global canceled are left out. For debit notes, estatus is derived from C.facturado and
        // the date comes from the linked pago. For credit notes, C.tipo fills the estatus slot. A
        // sale pay amount is efectivo minus cambio, so 500 paid with 80 change gives 420. cliente
        // reads as id, space, name, such as "15 " followed by the name. Plain union drops rows
        // that repeat exactly.
        return  "select 'sale' tipo, C.nombre, C.fecha, C.id, C.estatus, C.total,\n" +
                "       D.id || ' ' || D.nombre cliente\n" +
                " from factura A join factura_venta B\n" +
                "                  on B.factura_id = A.id\n" +
                "                join venta_total C\n" +
                "                  on C.id = B.venta_id\n" +
                "                join cliente D\n" +
                "                  on D.id = C.cliente_id\n" +
                " where C.estatus not in ('global', 'global canceled') \n" +
                "   and A.id = " + factura_id + " union\n" +
                " select 'debit note', '', E.fecha, C.id, case when C.facturado then 'active' else 'inactive' end, C.importe, \n" +
                "        F.id || ' ' || F.nombre\n" +
                "  from factura A join factura_cliente_nota_cargo_aplicado B\n" +
                "                   on B.factura_id = A.id\n" +
                "                 join cliente_nota_cargo_pago C\n" +
                "                   on C.id = B.cliente_ncaid\n" +
                "                 join cliente_nota_cargo D\n" +
                "                   on D.id = C.cliente_nota_cargo_id\n" +
                "                 join pago E\n" +
                "                   on E.id = C.pago_id\n" +
                "                 join cliente F\n" +
                "                   on F.id = D.cliente_id\n" +
                " where A.id = " + factura_id + " union\n" +
                "select 'credit note', '', C.fecha, C.id, C.tipo, C.importe, \n" +
                "        D.id || ' ' || D.nombre\n" +
                "  from factura A join factura_cliente_nota_credito B\n" +
                "                   on B.factura_id = A.id\n" +
                "                 join cliente_nota_credito C\n" +
                "                   on C.id = B.cliente_nota_credito_id\n" +
                "                 join cliente D\n" +
                "                   on D.id = C.cliente_id\n" +
                " where A.id = " + factura_id + " union\n" +
                "select 'sale pay', '', C.fecha, C.id, C.tipo, C.efectivo - C.cambio, \n" +
                "        D.id || ' ' || D.nombre\n" +
                " from factura A join pago_factura B\n" +
                "                  on B.factura_id = A.id\n" +
                "                join pago C\n" +
                "                  on C.id = B.pago_id\n" +
                "                join cliente D\n" +
                "                  on D.id = A.cliente_id\n" +
                " where A.id = " + factura_id + " ";
    }
    
    // Opens its own unit of work and delegates to findByPagoUsing.
    public static Factura findByPago(Pago pago) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            return Factura.findByPagoUsing(pago, em);
        });
    }
    
    // Uses the caller's EntityManager, so it can run inside a transaction that is already open.
    public static Factura findByPagoUsing(Pago pago, EntityManager em) {
        Query q;
        Factura factura;
        
        // ntByPago may match several facturas. The first row of the list is returned, and because
        // the query has no order by, which one comes first is not fixed. When there are no rows
        // the result is null.
        q = em.createNamedQuery("Factura.ntByPago");
        q.setParameter(1, pago.getId());
        List resultList = q.getResultList();
        if (!resultList.isEmpty()) {
            factura = (Factura) resultList.get(0);
        } else {
            factura = null;
        }
        
        return factura;
    }
    
    // Returns null when the venta has no linked factura.
    public static Factura findByVenta(Venta venta) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            Query q;
            Factura factura;

            // ntByVenta is limited to one row, so getSingleResult sees at most one factura here.
            q = em.createNamedQuery("Factura.ntByVenta");
            q.setParameter(1, venta.getId());
            if (!q.getResultList().isEmpty()) {
                factura = (Factura) q.getSingleResult();
            } else {
                factura = null;
            }

            return factura;
        });
    }
    
    // Only facturas whose documentoGenera is the sale code are checked. Every other kind returns
    // false without running a query.
    public static boolean isSaleFlagged(Factura factura) throws AppException {
        return (Boolean) AppConfig.transactionRunner.execute(em -> {
            if (factura.getDocumentoGenera().equals(Factura.DOC_GENERATES_SALE)) {
                Query query;
                query = em.createNativeQuery("select C.* " +
                                            "  from factura A join factura_venta B " +
                                            "                   on B.factura_id = A.id " +
                                            "                 join venta C " +
                                            "                   on C.id = B.venta_id " +
                                            "  where A.id = ? ", Venta.class);
                query.setParameter(1, factura.getId());
                // Together the two tests mean exactly one linked venta. With zero or several
                // linked ventas the result is false and no venta flag is read.
                if (!query.getResultList().isEmpty() && query.getResultList().size() == 1) {
                    Venta venta;
                    venta = (Venta) query.getSingleResult();
                    return venta.isFlagged();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        });
    }
    
    // Returns null when no row has the uuid. If two rows share it, getSingleResult throws
    // NonUniqueResultException.
    public static Factura findByUuid(String uuid) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            Query q;
            Factura factura;

            q = em.createNamedQuery("Factura.ntByUuid");
            q.setParameter(1, uuid);
            if (!q.getResultList().isEmpty()) {
                factura = (Factura) q.getSingleResult();
            } else {
                factura = null;
            }

            return factura;
        });
    }

    // -------------------- Instances --------------------
    @Column(name = "fecha_timbrado")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaTimbrado;
    // Marked non-optional, together with tipo, serie, anoAprobacion, estatus and documentoGenera.
    // These are the columns the seven-argument constructor fills.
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
    // A primitive int, so an instance built without a value holds 0 rather than null.
    @Basic(optional = false)
    @Column(name = "ano_aprobacion")
    private int anoAprobacion;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // Declared LAZY so the XML bytes are not read with every row. Under JPA, a lazy fetch on a
    // basic field is a hint the provider may ignore.
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "xmltimbrado")
    private byte[] xmltimbrado;
    @Column(name = "solicitud_de_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date solicitudDeCancelacion;
    // Loaded lazily like xmltimbrado.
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
    // The id is generated when the entity is persisted. Before that it is null, which matters for
    // equals and hashCode.
    @SequenceGenerator(name = "factura_seq", sequenceName = "factura_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "factura_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // A Boolean wrapper, so a row may hold null as well as true or false. The same column feeds
    // the pagada slot of BillConsultRS.
    @Column(name = "pagada")
    private Boolean pagada;
    @Column(name = "fecha_pago")
    private Date fechaPago;
    @Column(name = "forma_pago")
    private String formaPago;
    @Column(name = "metodo_pago")
    private String metodoPago;
    // Also read directly by the bill consult query through the xml_version column.
    @Column(name = "xml_version")
    private String xmlVersion;
    @Column(name = "global_periodicidad")
    private String globalPeriodicidad;
    @Column(name = "global_mes")
    private String globalMes;
    @Column(name = "global_ano")
    private Integer globalAno;
    // mappedBy facturaId means FacturaVenta owns the join column, so adding to this list alone
    // writes nothing. The only cascade is REFRESH, so the refresh in findById reloads the list,
    // while persisting or removing a factura leaves these rows alone.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaId", fetch = FetchType.LAZY)
    private List<FacturaVenta> facturaVentaList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaId", fetch = FetchType.LAZY)
    private List<PagoFactura> pagoFacturaList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaId", fetch = FetchType.LAZY)
    private List<FacturaDet> facturaDetList;
    // Its accessors getCatUsoCfdi and setCatUsoCfdi drop the Id suffix, as do the accessors for
    // the other to-one relations below.
    @JoinColumn(name = "cat_uso_cfdi_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CatUsoCfdi catUsoCfdiId;
    // Non-optional. This is the cliente_id that the bill consult query joins on with an inner
    // join.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    // Non-optional. nextFolio filters on its column, rfcs_emisor_id, when numbering.
    @JoinColumn(name = "rfcs_emisor_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Rfcs rfcsEmisorId;
    // Non-optional. Its column, sucursal_id, also keys the folio numbering in nextFolio.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // This and the two fields below record which Usuario cancelled, created and last modified the
    // row. All three may be null.
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // getClienteNotaCredito reads the first element of this list.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaId", fetch = FetchType.LAZY)
    private List<FacturaClienteNotaCredito> facturaClienteNotaCreditoList;
    // Holds FacturaClienteNotaCargoAplicado links. The debit note branch of buildRelatedQuery
    // reads the same join table.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaId", fetch = FetchType.LAZY)
    private List<FacturaClienteNotaCargoAplicado> facturaClienteCargoPagadoList;
    // Both this list and facturaRepList hold FacturaRep rows. This one holds rows whose facturaId
    // points here.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaId", fetch = FetchType.LAZY)
    private List<FacturaRep> facturaRepRepList;
    // Holds FacturaRep rows whose facturaRepId points to this factura, the other side of the same
    // link.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "facturaRepId", fetch = FetchType.LAZY)
    private List<FacturaRep> facturaRepList;

    public Factura() {
    }

    // Sets only the id, which is enough for equals, hashCode and use as a reference to an existing
    // row.
    public Factura(Integer id) {
        this.id = id;
    }

    // Fills the non-optional columns only. clienteId, rfcsEmisorId and sucursalId are also
    // non-optional, so they must be set before the instance is persisted.
    public Factura(Integer id, String rfcReceptor, String tipo, String serie, int anoAprobacion, String estatus, String documentoGenera) {
        this.id = id;
        this.rfcReceptor = rfcReceptor;
        this.tipo = tipo;
        this.serie = serie;
        this.anoAprobacion = anoAprobacion;
        this.estatus = estatus;
        this.documentoGenera = documentoGenera;
    }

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

    public byte[] getXmltimbrado() {
        return xmltimbrado;
    }

    public void setXmltimbrado(byte[] xmltimbrado) {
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

    // Returns the relation in the field catUsoCfdiId. Reading it may trigger a lazy load.
    public CatUsoCfdi getCatUsoCfdi() {
        return catUsoCfdiId;
    }

    public void setCatUsoCfdi(CatUsoCfdi catUsoCfdiId) {
        this.catUsoCfdiId = catUsoCfdiId;
    }

    public Cliente getCliente() {
        return clienteId;
    }

    public void setCliente(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public Rfcs getRfcsEmisor() {
        return rfcsEmisorId;
    }

    public void setRfcsEmisor(Rfcs rfcsEmisorId) {
        this.rfcsEmisorId = rfcsEmisorId;
    }

    public Sucursal getSucursal() {
        return sucursalId;
    }

    public void setSucursal(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Usuario getCancelaUsuario() {
        return cancelaUid;
    }

    public void setCancelaUsuario(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }

    public Usuario getCreaUsuario() {
        return creaUid;
    }

    public void setCreaUsuario(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUsuario() {
        return modificaUid;
    }

    public void setModificaUsuario(Usuario modificaUid) {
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

    @Override
    public int hashCode() {
        // Depends only on id, so it agrees with equals, and every instance without an id hashes to
        // 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Factura)) {
            return false;
        }
        Factura other = (Factura) object;
        // The result is true when both ids are null or both ids are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Serie and folio are joined with no separator: serie "A" with folio 42 gives "A42", and a
        // null folio gives "Anull".
        return  serie + folio;
    }
    
    // Calls equals on the column value, so a null documentoGenera throws NullPointerException. The
    // same holds for the other document-kind checks, and for isActive with a null estatus.
    public boolean isPayDocument() {
        return getDocumentoGenera().equals(Factura.DOC_GENERATES_PAY);
    }
    
    // Only STATUS_ACTIVE counts. Any other estatus, including the cancellation-related ones,
    // returns false.
    public boolean isActive() {
        return getEstatus().equals(Factura.STATUS_ACTIVE);
    }
    
    public boolean isSaleDocument() {
        return (getDocumentoGenera().equals(Factura.DOC_GENERATES_SALE));
    }
    
    public boolean isCreditNoteDocument() {
        return (getDocumentoGenera().equals(Factura.DOC_GENERATES_CREDIT_NOTE));
    }
    
    public boolean isGlobal() {
        return getDocumentoGenera().equals(Factura.DOC_GENERATES_GLOBAL_SALE);
    }
    
    // Takes the venta of the first FacturaVenta link in list order and returns null when the list
    // is null or empty. Reading the lazy list may need the entity to still be managed.
    public Venta getVenta() {
        if (getFacturaVentaList()!= null && !getFacturaVentaList().isEmpty()) {
            return getFacturaVentaList().get(0).getVenta();
        } else {
            return null;
        }
    }

    // Builds a new list with one venta per link, in list order. It is empty, never null, when no
    // links are loaded.
    public List<Venta> getVentas() {
        List<Venta> ventas = new ArrayList<>();
        
        if (getFacturaVentaList()!= null && !getFacturaVentaList().isEmpty()) {
            for (FacturaVenta fc: getFacturaVentaList() ) {
                ventas.add(fc.getVenta());
            }
        }
        
        return ventas;
    }
    
    // Returns null for an empty link list. Otherwise it returns the ClienteNotaCredito of the
    // first link. The list itself must be non-null.
    public ClienteNotaCredito getClienteNotaCredito() {
        if(getFacturaClienteNotaCreditoList().isEmpty()) {
            return null;
        } else {
            return getFacturaClienteNotaCreditoList().get(0).getClienteNotaCredito();
        }
    }  
    
    public Boolean getPagada() {
        return pagada;
    }
    
    public void setPagada(Boolean pagada) {
        this.pagada = pagada;
    }
    
    public Date getFechaPago() {
        return fechaPago;
    }
    
    public void setFechaPago(Date fechaPago) {
        this.fechaPago = fechaPago;
    }
    
    public String getFormaPago() {
        return formaPago;
    }
    
    public void setFormaPago(String formaPago) {
        this.formaPago = formaPago;
    }

    public String getMetodoPago() {
        return metodoPago;
    }

    public void setMetodoPago(String metodoPago) {
        this.metodoPago = metodoPago;
    }

    // Throws UnsupportedOperationException on every call.
    public void unsupportedOperation() {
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
    
    /**
     * Para obtener la serie-folio
     * 
     * @return serie + folio
     */
    public String getSerieFolio() {
        // Gives the same text as toString, so serie "A" with folio 42 also gives "A42".
        return serie + folio;
    }

    /**
     * Versión del XML
     */
    public String getXmlVersion() {
        return xmlVersion;
    }

    /**
     * Versión del XML
     */
    public void setXmlVersion(String xmlVersion) {
        this.xmlVersion = xmlVersion;
    }

    // Holds the periodicity stored with the row. globalMes and globalAno sit beside it.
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
    
}
