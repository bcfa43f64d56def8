/*
 * Persists one sale header in the PostgreSQL table venta through JPA, with its status, payment
 * condition, paid, billed and printed flags, daily and delivery-note numbering, links to client,
 * price list, branch and users, and lazily loaded child rows such as lines, payments and invoice
 * links. The static methods are query helpers: most run inside
 * AppConfig.transactionRunner.execute, which passes them an EntityManager, while six take the
 * caller's EntityManager so they join a transaction already open. Many queries select by status
 * and condition using the same words that the STATUS_ and CONDITION_ constants hold, written into
 * the SQL as literals. Most sum helpers turn a SQL null sum into BigDecimal.ZERO. On the instance
 * side, the Bill methods get totals by summing the loaded line and payment collections, and
 * isClosed reads the same pagada flag that isPagada reads.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.VentaT;
import com.fenvolio.propsbs.invoicing.TaxedLine;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.ledger2.TotalRow;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.Identifiable;
import com.fenvolio.propsbs.reports.SaleTotals;
import com.fenvolio.propsbs.sale.SaleException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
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
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "venta")
@XmlRootElement
@NamedQueries({
    // Each JPQL query compares one attribute for equality against a named parameter of the same
    // name; findByNombre below runs Venta.findByNombre this way.
    @NamedQuery(name = "Venta.findAll", query = "SELECT v FROM Venta v"),
    @NamedQuery(name = "Venta.findByEstatus", query = "SELECT v FROM Venta v WHERE v.estatus = :estatus"),
    @NamedQuery(name = "Venta.findByNombre", query = "SELECT v FROM Venta v WHERE v.nombre = :nombre"),
    @NamedQuery(name = "Venta.findByPagada", query = "SELECT v FROM Venta v WHERE v.pagada = :pagada"),
    @NamedQuery(name = "Venta.findByRevisado", query = "SELECT v FROM Venta v WHERE v.revisado = :revisado"),
    @NamedQuery(name = "Venta.findByOrden", query = "SELECT v FROM Venta v WHERE v.orden = :orden"),
    @NamedQuery(name = "Venta.findByObservacion", query = "SELECT v FROM Venta v WHERE v.observacion = :observacion"),
    @NamedQuery(name = "Venta.findByNoRemision", query = "SELECT v FROM Venta v WHERE v.noRemision = :noRemision"),
    @NamedQuery(name = "Venta.findByFacturada", query = "SELECT v FROM Venta v WHERE v.facturada = :facturada"),
    @NamedQuery(name = "Venta.findByObsCancelacion", query = "SELECT v FROM Venta v WHERE v.obsCancelacion = :obsCancelacion"),
    @NamedQuery(name = "Venta.findByVersion", query = "SELECT v FROM Venta v WHERE v.version = :version"),
    @NamedQuery(name = "Venta.findById", query = "SELECT v FROM Venta v WHERE v.id = :id"),
    @NamedQuery(name = "Venta.findByFecha", query = "SELECT v FROM Venta v WHERE v.fecha = :fecha"),
    @NamedQuery(name = "Venta.findByModificacion", query = "SELECT v FROM Venta v WHERE v.modificacion = :modificacion")})
@NamedNativeQueries({
	// The native queries bind positional ? parameters by index from 1, and date_trunc and
	// ?::timestamp are PostgreSQL syntax. The two nextId queries count today's sales (fecha after
	// midnight) that have left the operation, removed and save states, or were printed, then add
	// 1. Those with resultClass build Venta entities; trById, trSync and trCreditSync use the
	// VentaRS mapping instead. trSync and trCreditSync page with limit then offset, both bound as
	// parameters. trSumVersion adds up the version column of one day's sales, and each
	// optimistic-lock increment raises that sum.
	@NamedNativeQuery(name = "Venta.ntNextRemisionBySucursal",
					  query = "  select max(no_remision)\n"
							+ "  from venta\n"
							+ " where sucursal_id  = ? "),
	@NamedNativeQuery(name = "Venta.ntHasCreditByCliente",
					  query = "  SELECT count(*) > 0 "
							+ "  FROM venta A "
							+ " WHERE A.pagada = false "
							+ "   AND A.estatus = 'active' "
							+ "   AND A.condicion = 'credit' "
							+ "   AND A.cliente_id = ? "),
	@NamedNativeQuery(name = "Venta.ntLastDateByCliente",
					  query = "  select A.fecha\n"
							+ "  from venta A\n"
							+ " where A.cliente_id = ?\n"
							+ " order by A.fecha desc\n"
							+ " limit 1"),
	@NamedNativeQuery(name = "Venta.ntInOperationByUsuario",
					  query = " select * from venta where estatus = 'operation' "
							+ "  and crea_uid = ? ",
					  resultClass = Venta.class),
	@NamedNativeQuery(name = "Venta.ntActiveByPeriodoSucursal",
					  query = " select * from venta A "
							+ " where A.fecha between ? and ? "
							+ "   and A.estatus = 'active' "
							+ "   and A.condicion in ('counted', 'credit')"
							+ "   and A.sucursal_id = ? order by A.fecha ",
					  resultClass = Venta.class),
	@NamedNativeQuery(name = "Venta.ntSavedBySucursal",
					  query = "select * "
							+ " from venta "
							+ " where estatus = 'save' "
							+ "  and sucursal_id = ? order by id ",
					  resultClass = Venta.class),
	@NamedNativeQuery(name = "Venta.nextIdByUsuarioSucursal",
					  query = " select count(*) + 1 "
							+ " from venta "
							+ " where fecha > current_date "
							+ "  and (estatus not in ('operation', 'removed', 'save') or impresa = true) "
							+ "  and crea_uid = ? "
							+ "  and sucursal_id = ?"),
	@NamedNativeQuery(name = "Venta.nextIdBySucursal",
					  query = " select count(*) + 1 "
							+ " from venta "
							+ " where fecha > current_date "
							+ "  and (estatus not in ('operation', 'removed', 'save') or impresa = true) "
							+ "  and sucursal_id = ?"),
	@NamedNativeQuery(name = "Venta.ntCurrentDateBySucursal",
					  query = "  select * "
							+ "  from venta "
							+ " where sucursal_id = ? "
							+ "   and fecha > current_date "
							+ "   and revisado = 'no' "
							+ "   and estatus = 'active' "
							+ "   and condicion in ('counted', 'credit') "
							+ "order by orden ",
					  resultClass = Venta.class),
	@NamedNativeQuery(name = "Venta.ntPrintedBySucursal",
					  query = "  select * "
							+ "  from venta "
							+ " where impresa = true "
							+ "   and estatus = 'save' "
							+ "   and condicion in ('counted', 'credit')"
							+ "   and fecha > current_date "
							+ "   and sucursal_id = ? "
							+ " order by orden ",
					  resultClass = Venta.class),
	@NamedNativeQuery(name = "Venta.ntNumberByPeriodoUsuarioSucursal",
					  query = "  select count(*) "
							+ "  from venta "
							+ " where estatus = 'active' "
							+ "   and fecha between ? and ? "
							+ "   and crea_uid = ? "
							+ "   and sucursal_id = ? "),
	@NamedNativeQuery(name = "Venta.ntNumberByPeriodoSucursal",
					  query = "  select count(*) "
							+ "  from venta "
							+ " where estatus = 'active' "
							+ "   and fecha between ? and ? "
							+ "   and sucursal_id = ? "),
	@NamedNativeQuery(name = "Venta.trById",
                          query = "select * "
                                + " from venta where id = ? ",
			 resultSetMapping="VentaRS"
	),
	@NamedNativeQuery(name = "Venta.trSync",
                          query = "  select * "
                                + "  from venta "
                                + " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) "
                                + " order by id "
                                + " limit ? offset ? ",
			 resultSetMapping="VentaRS"
	),
	@NamedNativeQuery(name = "Venta.trSumVersion",
                          query = "  select sum(version) "
                                + "  from venta "
                                + " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) "
	),
	@NamedNativeQuery(name = "Venta.trCreditSync",
                          query = "  select * "
                                + "  from venta "
                                + " where condicion in ('credit') "
								+ "  and estatus = 'active' "
								+ "   and pagada  = false "
                                + " order by id "
                                + " limit ? offset ? ",
			 resultSetMapping="VentaRS"
	)

})
@SqlResultSetMappings({
    // ProductTotalRS calls the TaxedLine constructor with porc_iva, porc_ieps and total in that
    // order, so the SQL aliases and the constructor parameters must stay in step.
    // DocumentUtilityRS does the same for SaleTotals with twelve columns, from id to bonificacion,
    // read from utilidad_por_documento.
    @SqlResultSetMapping(name = "ProductTotalRS",
                         classes = {
                             @ConstructorResult(targetClass = TaxedLine.class,
                                                columns = {
                                                    @ColumnResult(name = "porc_iva", type = BigDecimal.class),
                                                    @ColumnResult(name = "porc_ieps", type = BigDecimal.class),
                                                    @ColumnResult(name = "total", type = BigDecimal.class)
                                                }
                             )
                         }
    ),
    @SqlResultSetMapping(name = "DocumentUtilityRS",
                         classes = {
                             @ConstructorResult(targetClass = SaleTotals.class,
                                                columns = {
                                                    @ColumnResult(name = "id", type = Integer.class),
                                                    @ColumnResult(name = "fecha", type = Date.class),
                                                    @ColumnResult(name = "fecha_ultimo_pago", type = Date.class),
                                                    @ColumnResult(name = "nombre_venta", type = String.class),
                                                    @ColumnResult(name = "factura", type = String.class),
                                                    @ColumnResult(name = "nombre_cliente", type = String.class),
                                                    @ColumnResult(name = "porc_iva", type = BigDecimal.class),
                                                    @ColumnResult(name = "porc_ieps", type = BigDecimal.class),
                                                    @ColumnResult(name = "total", type = BigDecimal.class),
                                                    @ColumnResult(name = "costo", type = BigDecimal.class),
                                                    @ColumnResult(name = "abono", type = BigDecimal.class),
                                                    @ColumnResult(name = "bonificacion", type = BigDecimal.class)
                                                }
                             )
                         }
    )
})
public class Venta implements Bill, Serializable {
    private static final long serialVersionUID = 1L;
	
	public static final String CONTAINER_SERIE = "C";

	// Values stored in revisado; ntCurrentDateBySucursal selects rows whose revisado is the
	// literal 'no', the same text as CHECK_NO.
	public static final String CHECK_YES = "yes";
	public static final String CHECK_NO = "no";

	// Values for condicion; the SQL in this class spells 'counted', 'credit' and 'separate' as
	// literals, so changing a constant does not change those queries.
	public static final String CONDITION_COUNTED = "counted";
	public static final String CONDITION_CREDIT = "credit";
	public static final String CONDITION_SEPARATE = "separate";
	public static final String CONDITION_GLOBAL = "global";

	// Values for estatus. The queries treat 'operation' and 'save' as not yet final: listByFilter
	// and the nextId counts leave them out, while sumSoldInInventory counts only these two states.
	public static final String STATUS_ACTIVE = "active";
	public static final String STATUS_OPERATION = "operation";
	public static final String STATUS_SAVE = "save";
	public static final String STATUS_CANCELED = "canceled";
	public static final String STATUS_REMOVED = "removed";
	
    // Free-text sale name; findByNombre expects at most one row with a given value.
    @Column(name = "nombre")
    private String nombre;
    // Status word, one of the STATUS_ constants; the column may not be null.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // Paid flag, read and written both as pagada and, through Bill, as isClosed and setClosed;
    // hasCreditByCliente and isCreditOverdue look for rows where it is false.
    @Basic(optional = false)
    @Column(name = "pagada")
    private boolean pagada;
    // Reviewed mark stored as CHECK_YES or CHECK_NO text, not as a boolean.
    @Basic(optional = false)
    @Column(name = "revisado")
    private String revisado;
    // Position used to sort the current-day and printed lists; a null column would not fit this
    // primitive int.
    @Column(name = "orden")
    private int orden;
    @Column(name = "observacion")
    private String observacion;
    // Delivery-note number; nextRemisionBySucursal derives the next one from the branch maximum.
    @Column(name = "no_remision")
    private Integer noRemision;
    // Invoiced flag; the monthly unbilled queries keep only rows where it is false.
    @Basic(optional = false)
    @Column(name = "facturada")
    private boolean facturada;
    @Column(name = "obs_cancelacion")
    private String obsCancelacion;
    // JPA optimistic-lock counter: the provider raises it on each update and rejects an update
    // made from an entity holding an older value.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    @Column(name = "serie")
    private String serie;
    // Ids come from the database sequence venta_seq; allocationSize 1 makes the provider fetch one
    // value per insert rather than reserving a block.
    @SequenceGenerator(name="venta_seq", sequenceName="venta_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator= "venta_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Sale timestamp; the daily queries cut it with date_trunc('day'), and the nextId counts
    // compare it with current_date.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Nullable Boolean; the SQL test impresa = true leaves out rows where it is null as well as
    // false.
    @Column(name = "impresa")
    private Boolean impresa;
    // Condition word, one of the CONDITION_ constants; isCredit calls equals on it, so it must be
    // set before that call.
    @Column(name = "condicion")
    private String condicion;
    // Stored total of the sale, kept apart from getTotal2, which sums the loaded lines.
    @Column(name = "total")
    private BigDecimal total;
    @Column(name = "abono")
    private BigDecimal abono;
    // Id of the sale on the sending app side; existsByAppCreaSucursal uses it with creator and
    // branch to find an existing row.
    @Column(name = "app_id")
    private Integer appId;
    // Due date stored as a date only, without a time part.
    @Column(name = "fecha_vence")
    @Temporal(TemporalType.DATE)
    private Date fechaVence;
    // The many-to-one links are lazy, so a provider may load the related row on first access,
    // which needs the persistence context that loaded this sale to still be open. Client, price
    // list and branch are declared non-optional.
    @JoinColumn(name = "cat_uso_cfdi_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CatUsoCfdi catUsoCfdiId;
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    @JoinColumn(name = "ruta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Ruta rutaId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "vende_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario vendeUid;
	@Column(name = "cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date cancelacion;
    // The one-to-many lists are owned by the child side through ventaId, so adding to a list alone
    // does not store the link; the child's ventaId must be set. Where cascade is REFRESH, only
    // refresh passes to the children, not persist or remove. Payments load sorted by id.
    @OrderBy("id")
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaId", fetch = FetchType.LAZY)
    private List<VentaPago> ventaPagoList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaId", fetch = FetchType.LAZY)
    private List<FacturaVenta> facturaVentaList;
    @OneToMany(mappedBy = "ventaId", fetch = FetchType.LAZY)
    private List<Peso> pesoList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaId", fetch = FetchType.LAZY)
    private List<VentaClienteNotaCargo> ventaClienteNotaCargoList;
    @OneToMany(mappedBy = "ventaId", fetch = FetchType.LAZY)
    private List<Bebida> bebidaList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaId", fetch = FetchType.LAZY)
    private List<PlanFinanciamiento> planFinanciamientoList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaId", fetch = FetchType.LAZY)
    private List<VentaDet> ventaDetList;
    @OneToMany(mappedBy = "ventaId", fetch = FetchType.LAZY)
    private List<Cotizacion> cotizacionList;
    @OneToMany(mappedBy = "ventaId", fetch = FetchType.LAZY)
    private List<GestionCobranza> gestionCobranzaList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaId", fetch = FetchType.LAZY)
    private List<Embarque> embarqueList;

	// Checks all branches: true when the client has at least one active, unpaid credit sale;
	// PostgreSQL returns count(*) > 0 as a boolean, hence the casts.
	public static boolean hasCreditByCliente(Cliente cliente)
		throws AppException {
		return (boolean) AppConfig.transactionRunner.execute((manager) -> {
			Query query = manager.createNamedQuery("Venta.ntHasCreditByCliente");
			query.setParameter(1, cliente.getId());
			return (boolean)query.getSingleResult();
		});
	}

	// Runs find in its own transaction; find returns null when no sale has this id.
	public static Venta findById(Integer id)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			return manager.find(Venta.class, id);
		});
	}

	// Uses the caller's manager, so the sale stays managed in the caller's persistence context and
	// its lazy links can still load there.
	public static Venta findByIdWith(Integer id, EntityManager manager)
		throws AppException {
		return manager.find(Venta.class, id);
	}

	// The query runs up to three times: more than one matching name throws SaleException, no match
	// returns null, and exactly one returns that sale.
	public static Venta findByNombre(String nombre)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query query = manager.createNamedQuery("Venta.findByNombre");
			query.setParameter("nombre", nombre);
			if(query.getResultList().size() > 1)
				throw new SaleException("search sale by id");
			if(query.getResultList().isEmpty())
				return null;
			else
			    return (Venta)query.getSingleResult();
		});
	}

	// Per-user daily sequence for a branch, counted by the Venta.nextIdByUsuarioSucursal query.
	// Example for today: one active, one canceled, one saved and printed, and one saved but not
	// printed; the first three match, so 3 + 1 gives 4. The count comes back as a Long and is
	// narrowed to int.
	public static int nextIdByUsuarioSucursal(Usuario usuario, Sucursal sucursal, EntityManager manager) {
		Query query = manager.createNamedQuery("Venta.nextIdByUsuarioSucursal");
		query.setParameter(1, usuario.getId());
		query.setParameter(2, sucursal.getId());
		return ((Long)query.getSingleResult()).intValue();
	}

	// Same daily count as above across all users of the branch, returned as an Integer.
	public static Integer nextIdBySucursal(Sucursal sucursal, EntityManager manager) {
		Query query = manager.createNamedQuery("Venta.nextIdBySucursal");
		query.setParameter(1, sucursal.getId());
		return ((Long)query.getSingleResult()).intValue();
	}

	// Next delivery note number of the branch, starting at 1
	public static Integer nextRemisionBySucursal(Sucursal sucursal, EntityManager manager) {
		// max(no_remision) returns one row that is null when the branch has no numbered sale,
		// which the null test turns into 1; otherwise the maximum plus one, so 41 gives 42. The
		// cast expects the column to come back as an Integer.
		Query query = manager.createNamedQuery("Venta.ntNextRemisionBySucursal");
		query.setParameter(1, sucursal.getId());
		if(query.getResultList().isEmpty() || ((Integer)query.getSingleResult()) == null)
			return 1;
		else
			return ((Integer)query.getSingleResult()) + 1;
	}

	// Sales the user created that are still in the operation state, across every branch and date.
	public static List<Venta> listInOperationByUsuario(Usuario usuario)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query query = manager.createNamedQuery("Venta.ntInOperationByUsuario");
			query.setParameter(1, usuario.getId());
			return query.getResultList();
		});
	}

	// True when the oldest unpaid credit sale of the client is past the client's credit days
	public static boolean isCreditOverdue(Cliente cliente, Sucursal sucursal)
		throws AppException {
		// The query picks the oldest active unpaid credit sale of this client in this branch, by
		// fecha; with none, the client is not overdue.
		return (boolean) AppConfig.transactionRunner.execute((manager) -> {
			Query query = manager.createNativeQuery("  select * "
													+ "  from venta "
													+ " where pagada = false "
													+ "  and estatus = 'active' "
													+ "   and condicion = 'credit' "
													+ "   and cliente_id = ? "
													+ "   and sucursal_id = ? "
													+ " order by fecha "
													+ " limit 1 ",
													Venta.class);
			query.setParameter(1, cliente.getId());
			query.setParameter(2, sucursal.getId());
			if(query.getResultList().isEmpty()) {
				return false;
			} else {
				Venta venta = (Venta)query.getSingleResult();
				// Both Calendar instances start at the current time, and date keeps it, so the
				// test uses clock time and not just the calendar day.
				Calendar dueDate = Calendar.getInstance();
				Calendar date = Calendar.getInstance();
				dueDate.setTime(venta.getFecha());
				// Adds the client's credit days to the day of month, and Calendar rolls the
				// overflow into later months, so 25 January plus 10 gives 4 February. The client
				// must have a credit term set.
				dueDate.set(Calendar.DAY_OF_MONTH, dueDate.get(Calendar.DAY_OF_MONTH) + cliente.getPlazoCredito().getDias());
				// A due date equal to the present counts as overdue: a sale of 1 March at 10:00
				// with 15 days is not overdue at 16 March 09:59, and is overdue from 10:00 on.
				if(dueDate.after(date))
					return false;
				else
					return true;
			}
		});
	}
	
	// Every sale of the branch still in the save state, of any date, sorted by id.
	public static List listSavedBySucursal(Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query query = manager.createNamedQuery("Venta.ntSavedBySucursal", Venta.class);
			query.setParameter(1, sucursal.getId());
			return query.getResultList();
		});
	}

	// The caller's text is inserted into the SQL exactly as written. It must start with WHERE and
	// carry at least one condition, because the next fragment opens with 'and'; for example "
	// where sucursal_id = 3 ". Sales in the operation and save states are always left out.
	public static List listByFilter(String where)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			return manager.createNativeQuery("  select * "
											 + "  from venta "
											 + where
											 + "  and estatus not in ('" + Venta.STATUS_OPERATION + "', '" + Venta.STATUS_SAVE + "')"
											 + " order by fecha",
											 Venta.class).getResultList();
		});
	}

	// Today's sales of the branch that are active, not yet reviewed and counted or credit, in
	// orden sequence.
	public static List<Venta> listCurrentDateBySucursal(Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query query = manager.createNamedQuery("Venta.ntCurrentDateBySucursal", Venta.class);
			query.setParameter(1, sucursal.getId());
			return query.getResultList();
		});
	}

	public static List listProductTotalsByMonth(Date date, boolean byDay, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			// Sums each line net of returns, per tax-rate pair: a line of 10 units with 2 returned
			// at 5.00 adds 40.00, and a line with no returns adds quantity times price.
			String query = "  select B.porc_iva, B.porc_ieps,        sum(        case when B.cantidad_devuelta is null             then B.cantidad * B.precio_unit\n"
                                   + "\t     else (B.cantidad - B.cantidad_devuelta) * B.precio_unit\n"
                                   + "\tend) total\n"
                                   + "  from venta A join venta_det B\n"
                                   + "                 on B.venta_id = A.id";
			query += "  where date_trunc('month', A.fecha) = date_trunc('month', ?::timestamp)\n";
			// byDay adds a second date placeholder that also limits the month to days up to and
			// including the given date.
			if(byDay)
				query += " and date_trunc('day', A.fecha) <= date_trunc('day', ?::timestamp)\n";
			query += "     and A.estatus = 'active'"
				  +  "    and A.condicion in ('counted', 'credit', 'separate')"
				  +  "    and A.facturada = false"
				  +  "    and A.sucursal_id = ?"
				  +  "  group by 1, 2 ";
			// The running index keeps binding in step with the placeholder count: the branch id
			// goes to position 2 without byDay and to position 3 with it, and the same date value
			// fills both date slots.
			int i=1;
			Query q = manager.createNativeQuery(query, "ProductTotalRS");
			q.setParameter(i++, date);
			if(byDay)
				q.setParameter(i++, date);
			q.setParameter(i++, sucursal.getId());
			return q.getResultList();
		});
	}

	// Sales of the branch that are saved but already printed, counted or credit, dated today, in
	// orden sequence.
	public static List listPrintedBySucursal(Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query query = manager.createNamedQuery("Venta.ntPrintedBySucursal", Venta.class);
			query.setParameter(1, sucursal.getId());
			return query.getResultList();
		});
	}

	// Quantity of this product taken from this inventory record by sales of the branch still in
	// the save or operation state; a sum over no rows comes back null and is returned as zero.
	// Runs on the caller's manager.
	public static BigDecimal sumSoldInInventory(InventarioDet det, Producto product, Sucursal sucursal, EntityManager manager) {
		Query query = manager.createNativeQuery("select sum(B.cantidad)\n"
												+ "  from venta A join venta_det B\n"
												+ "                 on B.venta_id = A.id\n"
												+ " where A.estatus in ('save', 'operation')\n"
												+ "   and B.inventario_det_id = ? "
												+ "   and B.producto_id = ?\n"
												+ "   and A.sucursal_id = ?");
		query.setParameter(1, det.getId());
		query.setParameter(2, product.getId());
		query.setParameter(3, sucursal.getId());
		BigDecimal sold = (BigDecimal)query.getSingleResult();
		if(sold != null)
			return sold;
		else
			return BigDecimal.ZERO;
	}

	// Same as sumSoldInInventory, but sums venta_det_comp component rows that point at the
	// inventory record, reached through each sale line.
	public static BigDecimal sumComponentsInInventory(InventarioDet det, Producto product, Sucursal sucursal, EntityManager manager) {
		Query query = manager.createNativeQuery("select sum(C.cantidad)\n"
												+ "  from venta A join venta_det B\n"
												+ "                 on B.venta_id = A.id\n"
												+ "               join venta_det_comp C\n"
												+ "                 on C.venta_det_id = B.id\n"
												+ " where A.estatus in ('save', 'operation')\n"
												+ "   and C.inventario_det_id = ? "
												+ "   and C.producto_id = ?\n"
												+ "   and A.sucursal_id = ?");
		query.setParameter(1, det.getId());
		query.setParameter(2, product.getId());
		query.setParameter(3, sucursal.getId());
		BigDecimal sold = (BigDecimal)query.getSingleResult();
		if(sold != null)
			return sold;
		else
			return BigDecimal.ZERO;
	}

	// Reads utilidad_por_documento and builds SaleTotals through DocumentUtilityRS. The where text
	// is inserted as given; an empty string leaves the rows unfiltered, ordered by last payment
	// date.
	public static List<SaleTotals> listUtilityByDocument(String where)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			return manager.createNativeQuery("  select *\n"
											+ "  from utilidad_por_documento "
											+ where
											+ " order by fecha_ultimo_pago",
											 "DocumentUtilityRS").getResultList();
		});
	}

	public static List listRecentByProducto(Producto product)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			// The inner group by turns several lines of the same product in one sale into a single
			// join row, so each sale appears once. Saved, in-operation and removed sales are left
			// out, but canceled ones stay; the ten newest come back.
			return manager.createNativeQuery("  select A.*\n"
											+ "  from venta A join (select producto_id, venta_id\n"
											+ "                       from venta_det \n"
											+ "                      group by 1, 2) B\n"
											+ "                 on B.venta_id = A.id\n"
											+ " where A.estatus not in ('" + Venta.STATUS_SAVE + "', '" + Venta.STATUS_OPERATION + "', '" + Venta.STATUS_REMOVED + "')\n"
											+ "   and B.producto_id = " + product.getId()
											+ "  order by fecha desc\n"
											+ " limit 10 ",
											 Venta.class).getResultList();
		});
	}

	// Newest sale date of the client in any status and branch, or null when the client has none.
	public static Date lastDateByCliente(Cliente cliente)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query q = manager.createNamedQuery("Venta.ntLastDateByCliente");
			q.setParameter(1, cliente.getId());
			if(q.getResultList().isEmpty())
				return null;
			else
				return (Date)q.getSingleResult();
		});
	}

	// Adds the amounts of this sale's payments whose payment is tied to a client credit note of
	// type manual or pay soon.
	public static BigDecimal sumNotaCreditoPagos(Venta sale)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query q = manager.createNativeQuery("select sum(A.importe) \n"
												+ "  from venta_pago A join pago B\n"
												+ "                      on B.id = A.pago_id\n"
												+ "                    join cliente_nota_credito_pago C\n"
												+ "                      on C.pago_id = B.id\n"
												+ "                    join cliente_nota_credito D\n"
												+ "                      on D.id = C.cliente_nota_credito_id\n"
												+ " where D.tipo in ('manual', 'pay soon')\n"
												+ "   and A.venta_id = ? ");
			q.setParameter(1, sale.getId());
			// An aggregate always returns one row, so when no payment matches, the value returned
			// is that row's null sum and not zero.
			if(q.getResultList().isEmpty())
				return null;
			else
				return (BigDecimal)q.getSingleResult();
		});
	}
	
	// Gross line value (quantity times unit price, returns not deducted) of active counted, credit
	// and separate sales in the branch. The dates go into the SQL through their toString() text,
	// so the database must parse that form for the between test.
	public static BigDecimal sumSalesByPeriod(Date inicial, Date fin, Sucursal sucursal)
        throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query q = manager.createNativeQuery("  select sum(A.cantidad * A.precio_unit) total "
                                                + "  from venta_det A join venta B "
                                                + "                     on B.id = A.venta_id "
                                                + " where B.estatus = 'active' "
                                                + "   and B.condicion in ('counted', 'credit', 'separate') "
                                                + "   and B.fecha between  '" + inicial + "' and '" + fin + "' "
                                                + "   and B.sucursal_id = " + sucursal.getId());
			// Null from an empty sum, or a missing row, becomes zero.
			BigDecimal sumTotal = null;
			if(!q.getResultList().isEmpty())
				sumTotal = (BigDecimal)q.getSingleResult();
			if(sumTotal == null)
				sumTotal = BigDecimal.ZERO;
			return sumTotal;
		});
	}
	
	// Same sum as sumSalesByPeriod, restricted to sales the given user created.
	public static BigDecimal sumSalesByPeriodUsuario(Date inicial, Date fin, Usuario usuario, Sucursal sucursal)
        throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query q = manager.createNativeQuery("  select sum(A.cantidad * A.precio_unit) total "
                                                + "  from venta_det A join venta B "
                                                + "                     on B.id = A.venta_id "
                                                + " where B.estatus = 'active' "
                                                + "   and B.condicion in ('counted', 'credit', 'separate') "
                                                + "   and B.fecha between  '" + inicial + "' and '" + fin + "' "
                                                + "   and B.crea_uid = " + usuario.getId() + " "
                                                + "   and B.sucursal_id = " + sucursal.getId());
			BigDecimal sumTotal = null;
			if(!q.getResultList().isEmpty())
				sumTotal = (BigDecimal)q.getSingleResult();
			if(sumTotal == null)
				sumTotal = BigDecimal.ZERO;
			return sumTotal;
		});
	}
	
	// Maps the row through VentaRS into a VentaT rather than a Venta entity; null when no row has
	// the id.
	public static VentaT findTraceById(Integer id)
        throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query query = manager.createNamedQuery("Venta.trById");
			query.setParameter(1, id);
			if(!query.getResultList().isEmpty())
				return (VentaT)query.getSingleResult();
			else
				return null;
		});
	}

	// Sales behind listProductTotalsByMonth: same month, optional day bound and filters, returned
	// as entities with the same placeholder numbering.
	public static List<Venta> listUnbilledByMonth(Date date, boolean byDay, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			String query = "  select * "
						 + "  from venta A";
			query += "  where date_trunc('month', A.fecha) = date_trunc('month', ?::timestamp)\n";
			if(byDay)
				query += " and date_trunc('day', A.fecha) <= date_trunc('day', ?::timestamp)\n";
			query += "     and A.estatus = 'active'"
				  +  "    and A.condicion in ('counted', 'credit', 'separate')"
				  +  "    and A.facturada = false"
				  +  "    and A.sucursal_id = ? ";
			int i=1;
			Query q = manager.createNativeQuery(query, Venta.class);
			q.setParameter(i++, date);
			if(byDay)
				q.setParameter(i++, date);
			q.setParameter(i++, sucursal.getId());
			return q.getResultList();
		});
	}

	// Sums venta_total.total joined to cliente. The where text must start with WHERE and may refer
	// to aliases A and D; a null sum becomes zero.
	public static BigDecimal sumTotalsWhere(String where)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			BigDecimal totalSales = (BigDecimal)manager.createNativeQuery("  select sum(A.total) total_venta\n"
                                                                          + "  from venta_total A join cliente D "
                                                                          + "                       on D.id = A.cliente_id "
                                                                          + where).getSingleResult();
			if(totalSales == null)
				totalSales = BigDecimal.ZERO;
			return totalSales;
		});
	}

	// Total of the user's active credit sales in the branch on the calendar day of date, read from
	// venta_total; the date is written in through its toString() text.
	public static BigDecimal sumCreditByDay(Date date, Usuario usuario, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			BigDecimal totalSales = (BigDecimal)manager.createNativeQuery("select sum(total) total\n"
																		  + "  from venta_total\n"
																		  + " where estatus = 'active'\n"
																		  + "   and condicion = 'credit'"
																		  + "   and date_trunc('day', fecha) = date_trunc('day', '" + date + "'::timestamp)"
																		  + "   and crea_uid = " + usuario.getId()
																		  + "   and sucursal_id = " + sucursal.getId()).getSingleResult();
			if(totalSales == null)
				totalSales = BigDecimal.ZERO;
			return totalSales;
		});
	}

	// Value of returned quantities (returned amount times unit price) on the user's active credit
	// sales that day, counting only lines with a return recorded.
	public static BigDecimal sumCreditReturnsByDay(Date date, Usuario usuario, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			BigDecimal totalSales = (BigDecimal)manager.createNativeQuery("select sum(B.cantidad_devuelta * B.precio_unit) total\n"
																		  + "  from venta A join venta_det B\n"
																		  + "                 on B.venta_id = A.id\n"
																		  + " where A.estatus = 'active'\n"
																		  + "   and A.condicion = 'credit'\n"
                                                                          + "   and B.cantidad_devuelta is not null "
																		  + "   and date_trunc('day', A.fecha) = date_trunc('day', '" + date + "'::timestamp)"
																		  + "   and A.crea_uid = " + usuario.getId()
																		  + "   and A.sucursal_id = " + sucursal.getId()).getSingleResult();
			if(totalSales == null)
				totalSales = BigDecimal.ZERO;
			return totalSales;
		});
	}
	
	// Same as sumCreditByDay for counted sales.
	public static BigDecimal sumCountedByDay(Date date, Usuario usuario, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			BigDecimal totalSales = (BigDecimal)manager.createNativeQuery("select sum(total) total\n"
																		  + "  from venta_total\n"
																		  + " where estatus = 'active'\n"
																		  + "   and condicion = 'counted'"
																		  + "   and date_trunc('day', fecha) = date_trunc('day', '" + date + "'::timestamp)"
																		  + "   and crea_uid = " + usuario.getId()
																		  + "   and sucursal_id = " + sucursal.getId()).getSingleResult();
			if(totalSales == null)
				totalSales = BigDecimal.ZERO;
			return totalSales;
		});
	}

	// Same as sumCreditReturnsByDay for counted sales.
	public static BigDecimal sumCountedReturnsByDay(Date date, Usuario usuario, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			BigDecimal totalSales = (BigDecimal)manager.createNativeQuery("select sum(B.cantidad_devuelta * B.precio_unit) total\n"
																		  + "  from venta A join venta_det B\n"
																		  + "                 on B.venta_id = A.id\n"
																		  + " where A.estatus = 'active'\n"
																		  + "   and A.condicion = 'counted'\n"
                                                                          + "   and B.cantidad_devuelta is not null "
																		  + "   and date_trunc('day', A.fecha) = date_trunc('day', '" + date + "'::timestamp)"
																		  + "   and A.crea_uid = " + usuario.getId()
																		  + "   and A.sucursal_id = " + sucursal.getId()).getSingleResult();
			if(totalSales == null)
				totalSales = BigDecimal.ZERO;
			return totalSales;
		});
	}
	
	// Rows of Object arrays: code, name, quantity sold, average unit price and amount, grouped by
	// product and ordered by name. The average is per line, not per unit: lines of 1 at 10 and 9
	// at 20 give avg 15 and amount 190.
	public static List listCreditProductsByDay(Date date, Usuario usuario, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			return manager.createNativeQuery("  select C.clave, C.nombre, sum(B.cantidad), avg(B.precio_unit), sum(B.precio_unit * B.cantidad)\n"
                                             + "  from venta_total A join venta_det B "
											 + "                       on B.venta_id = A.id "
											 + "                     join producto C "
											 + "                       on C.id = B.producto_id "
											 + " where A.estatus = 'active'\n"
											 + "   and A.condicion = 'credit'"
											 + "   and date_trunc('day', A.fecha) = date_trunc('day', '" + date + "'::timestamp)"
											 + "   and A.crea_uid = " + usuario.getId()
											 + "   and A.sucursal_id = " + sucursal.getId()
                                             + "  group by 1, 2 "
                                             + " order by 2").getResultList();
		});
	}
	
	// Returned quantities per product for the user's active credit sales that day, with the same
	// column layout as listCreditProductsByDay.
	public static List listCreditReturnedProductsByDay(Date date, Usuario usuario, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			return manager.createNativeQuery("  select C.clave, C.nombre, sum(B.cantidad_devuelta), avg(B.precio_unit), sum(B.precio_unit * B.cantidad_devuelta)\n"
                                             + "  from venta A join venta_det B\n"
											 + "                 on B.venta_id = A.id "
											 + "               join producto C "
											 + "                 on C.id = B.producto_id "
											 + " where A.estatus = 'active'\n"
											 + "   and A.condicion = 'credit'\n"
                                             + "   and B.cantidad_devuelta is not null "
											 + "   and date_trunc('day', A.fecha) = date_trunc('day', '" + date + "'::timestamp)"
											 + "   and A.crea_uid = " + usuario.getId()
											 + "   and A.sucursal_id = " + sucursal.getId()
                                             + "  group by 1, 2 "
                                             + " order by 2").getResultList();
		});
	}
	
	// Products of the user's active counted sales that day, in the same layout as
	// listCreditProductsByDay.
	public static List listCountedProductsByDay(Date date, Usuario usuario, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			return manager.createNativeQuery("  select C.clave, C.nombre, sum(B.cantidad), avg(B.precio_unit), sum(B.precio_unit * B.cantidad)\n"
                                             + "  from venta_total A join venta_det B "
											 + "                       on B.venta_id = A.id "
											 + "                     join producto C "
											 + "                       on C.id = B.producto_id "
											 + " where A.estatus = 'active'\n"
											 + "   and A.condicion = 'counted'"
											 + "   and date_trunc('day', A.fecha) = date_trunc('day', '" + date + "'::timestamp)"
											 + "   and A.crea_uid = " + usuario.getId()
											 + "   and A.sucursal_id = " + sucursal.getId()
                                             + "  group by 1, 2 "
                                             + " order by 2").getResultList();
		});
	}
	
	// Returned quantities per product for counted sales, in the same layout as
	// listCreditReturnedProductsByDay.
	public static List listCountedReturnedProductsByDay(Date date, Usuario usuario, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			return manager.createNativeQuery("  select C.clave, C.nombre, sum(B.cantidad_devuelta), avg(B.precio_unit), sum(B.precio_unit * B.cantidad_devuelta)\n"
                                             + "  from venta A join venta_det B\n"
											 + "                 on B.venta_id = A.id "
											 + "               join producto C "
											 + "                 on C.id = B.producto_id "
											 + " where A.estatus = 'active'\n"
											 + "   and A.condicion = 'counted'\n"
                                             + "   and B.cantidad_devuelta is not null "
											 + "   and date_trunc('day', A.fecha) = date_trunc('day', '" + date + "'::timestamp)"
											 + "   and A.crea_uid = " + usuario.getId()
											 + "   and A.sucursal_id = " + sucursal.getId()
                                             + "  group by 1, 2 "
                                             + " order by 2").getResultList();
		});
	}
	
	// Like sumTotalsWhere, but the client table has alias E, so the where text must use E for
	// client columns.
	public static BigDecimal sumTotalsWhereClient(String where)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			BigDecimal totalSales = (BigDecimal)manager.createNativeQuery("   select sum(A.total) total_venta"
                                                                          + "   from venta_total A join cliente E\n"
                                                                          + "                       on E.id = A.cliente_id\n"
                                                                          + where).getSingleResult();
			if(totalSales == null)
				totalSales = BigDecimal.ZERO;
			return totalSales;
		});
	}

	// Gross sold value per category of active sales in the branch, from any condition, with both
	// dates included by between; TotalsRS maps each name and total pair to a TotalRow.
	public static List<TotalRow> listCategoryTotals(Date inicial, Date fin, Sucursal sucursal)
    		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query q = manager.createNativeQuery("  select D.nombre descripcion, sum(B.precio_unit * B.cantidad) total"
												+ "   from venta A join venta_det B\n"
												+ "                 on B.venta_id = A.id\n"
												+ "               join producto C\n"
												+ "                 on C.id = B.producto_id\n"
												+ "               join categoria D\n"
												+ "                 on D.id = C.categoria_id\n"
												+ " where A.estatus = 'active' "
												+ "   and A.fecha between ? and ? "
												+ "   and A.sucursal_id = ?"
												+ "  group by 1\n"
												+ " order by 1",
												"TotalsRS");
			q.setParameter(1, inicial);
			q.setParameter(2, fin);
			q.setParameter(3, sucursal.getId());
			return q.getResultList();
		});
	}
	
	// Category totals as in listCategoryTotals for sales the user created.
	public static List<TotalRow> listCategoryTotalsByUsuario(Date inicial, Date fin, Usuario usuario, Sucursal sucursal)
    		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query q = manager.createNativeQuery("  select D.nombre descripcion, sum(B.precio_unit * B.cantidad) total"
												+ "   from venta A join venta_det B\n"
												+ "                 on B.venta_id = A.id\n"
												+ "               join producto C\n"
												+ "                 on C.id = B.producto_id\n"
												+ "               join categoria D\n"
												+ "                 on D.id = C.categoria_id\n"
												+ " where A.estatus = 'active' "
												+ "   and A.fecha between ? and ? "
												+ "   and A.crea_uid = ? "
												+ "   and A.sucursal_id = ?"
												+ "  group by 1\n"
												+ " order by 1",
												"TotalsRS");
			q.setParameter(1, inicial);
			q.setParameter(2, fin);
			q.setParameter(3, usuario.getId());
			q.setParameter(4, sucursal.getId());
			return q.getResultList();
		});
	}
	
	// Margin as unit price minus unit cost, times quantity: 3 units at 12.00 with cost 8.00 add
	// 12.00. Returns are not deducted, and a null sum becomes zero.
	public static BigDecimal sumProfit(Date inicial, Date fin, Sucursal sucursal)
        throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query q = manager.createNativeQuery("  select sum((B.precio_unit - B.precio_costo) * B.cantidad) total" +
                                                "   from venta A join venta_det B\n" +
                                                "                 on B.venta_id = A.id\n" +
                                                " where A.estatus = 'active' " +
                                                "   and A.fecha between ? and ? " +
                                                "   and A.sucursal_id = ? ");
			q.setParameter(1, inicial);
			q.setParameter(2, fin);
			q.setParameter(3, sucursal.getId());
			BigDecimal sumTotal = (BigDecimal)q.getSingleResult();
			if(sumTotal == null)
				sumTotal = BigDecimal.ZERO;
			return sumTotal;
		});
	}
	
	// Margin as in sumProfit for sales the user created.
	public static BigDecimal sumProfitByUsuario(Date inicial, Date fin, Usuario usuario, Sucursal sucursal)
        throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query q = manager.createNativeQuery("  select sum((B.precio_unit - B.precio_costo) * B.cantidad) total" +
                                                "   from venta A join venta_det B\n" +
                                                "                 on B.venta_id = A.id\n" +
                                                " where A.estatus = 'active' " +
                                                "   and A.fecha between ? and ? " +
                                                "   and A.crea_uid = ? " +
                                                "   and A.sucursal_id = ? ");
			q.setParameter(1, inicial);
			q.setParameter(2, fin);
			q.setParameter(3, usuario.getId());
			q.setParameter(4, sucursal.getId());
			BigDecimal sumTotal = (BigDecimal)q.getSingleResult();
			if(sumTotal == null)
				sumTotal = BigDecimal.ZERO;
			return sumTotal;
		});
	}
	
	// Margin per category as in sumProfit, ordered by category name and mapped by TotalsRS.
	public static List listCategoryProfit(Date inicial, Date fin, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query q = manager.createNativeQuery("  select D.nombre descripcion, sum((B.precio_unit - B.precio_costo) * B.cantidad) total"
												+ "   from venta A join venta_det B\n"
												+ "                 on B.venta_id = A.id\n"
												+ "               join producto C\n"
												+ "                 on C.id = B.producto_id\n"
												+ "               join categoria D\n"
												+ "                 on D.id = C.categoria_id\n"
												+ " where A.estatus = 'active' "
												+ "   and A.fecha between ? and ? "
												+ "   and A.sucursal_id = ?"
												+ "  group by 1\n"
												+ " order by 1",
												"TotalsRS");
			q.setParameter(1, inicial);
			q.setParameter(2, fin);
			q.setParameter(3, sucursal.getId());
			return q.getResultList();
		});
	}
	
	// Category margin as in listCategoryProfit for sales the user created.
	public static List listCategoryProfitByUsuario(Date inicial, Date fin, Usuario usuario, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query q = manager.createNativeQuery("  select D.nombre descripcion, sum((B.precio_unit - B.precio_costo) * B.cantidad) total"
												+ "   from venta A join venta_det B\n"
												+ "                 on B.venta_id = A.id\n"
												+ "               join producto C\n"
												+ "                 on C.id = B.producto_id\n"
												+ "               join categoria D\n"
												+ "                 on D.id = C.categoria_id\n"
												+ " where A.estatus = 'active' "
												+ "   and A.fecha between ? and ? "
												+ "   and A.crea_uid = ? "
												+ "   and A.sucursal_id = ?"
												+ "  group by 1\n"
												+ " order by 1",
												"TotalsRS");
			q.setParameter(1, inicial);
			q.setParameter(2, fin);
			q.setParameter(3, usuario.getId());
			q.setParameter(4, sucursal.getId());
			return q.getResultList();
		});
	}
	
	// True when any sale, in any status, has this app id, creator and branch; full rows are loaded
	// only to test whether the list is empty.
	public static boolean existsByAppCreaSucursal(Integer appId, Integer creaId, Integer sucursalId)
		throws AppException {
		return (boolean) AppConfig.transactionRunner.execute((manager) -> {
			Query q = manager.createNativeQuery("  select * "
                                                + "  from venta "
                                                + " where app_id = ? "
                                                + "   and crea_uid = ? "
                                                + "   and sucursal_id = ? ");
			q.setParameter(1, appId);
			q.setParameter(2, creaId);
			q.setParameter(3, sucursalId);
			return !q.getResultList().isEmpty();
		});
	}
	
	// Active sales the user created in the branch between both dates, inclusive; PostgreSQL
	// count(*) comes back as a Long.
	public static Long countByPeriodUsuario(Date firstDate, Date lastDate, Usuario usuario, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query query = manager.createNamedQuery("Venta.ntNumberByPeriodoUsuarioSucursal");
			query.setParameter(1, firstDate);
			query.setParameter(2, lastDate);
			query.setParameter(3, usuario.getId());
			query.setParameter(4, sucursal.getId());
			if(query.getResultList().isEmpty())
				return null;
			else
				return (Long)query.getSingleResult();
		});
	}
	
	// Branch-wide count of active sales between both dates, inclusive.
	public static Long countByPeriod(Date firstDate, Date lastDate, Sucursal sucursal)
		throws AppException {
		return AppConfig.transactionRunner.execute((manager) -> {
			Query query = manager.createNamedQuery("Venta.ntNumberByPeriodoSucursal");
			query.setParameter(1, firstDate);
			query.setParameter(2, lastDate);
			query.setParameter(3, sucursal.getId());
			if(query.getResultList().isEmpty())
				return null;
			else
				return (Long)query.getSingleResult();
		});
	}
	
	// No-argument constructor that JPA needs to build instances from rows.
	public Venta() {}

	public Venta(Integer id) {
		this.id = id;
	}

	// Sets the id and the columns that the mapping marks non-optional, apart from version.
	public Venta(Integer id, String estatus, boolean pagada, String revisado, int orden, boolean facturada) {
		this.id = id;
		this.estatus = estatus;
		this.pagada = pagada;
		this.revisado = revisado;
		this.orden = orden;
		this.facturada = facturada;
	}

	public String getEstatus() {
		return estatus;
	}

	public void setEstatus(String estatus) {
		this.estatus = estatus;
	}

	// setPagada and setClosed write the same field, and isPagada and isClosed read it, so both
	// names always agree.
	public void setPagada(boolean pagada) {
		this.pagada = pagada;
	}

	public boolean isPagada() {
		return pagada;
	}

	@Override
	public void setClosed(boolean pagada) {
		this.pagada = pagada;
	}

	@Override
	public boolean isClosed() {
		return pagada;
	}

	public String getRevisado() {
		return revisado;
	}

	public void setRevisado(String revisado) {
		this.revisado = revisado;
	}

	public int getOrden() {
		return orden;
	}

	public void setOrden(int orden) {
		this.orden = orden;
	}

	public String getObservacion() {
		return observacion;
	}

	public void setObservacion(String observacion) {
		this.observacion = observacion;
	}

	public Integer getNoRemision() {
		return noRemision;
	}

	public void setNoRemision(Integer noRemision) {
		this.noRemision = noRemision;
	}

	public boolean isFacturada() {
		return facturada;
	}

	public void setFacturada(boolean facturada) {
		this.facturada = facturada;
	}

	public String getObsCancelacion() {
		return obsCancelacion;
	}

	public void setObsCancelacion(String obsCancelacion) {
		this.obsCancelacion = obsCancelacion;
	}

	// Bill's id accessor; null until the sequence assigns an id at persist.
	@Override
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

	// Every collection getter is @XmlTransient so JAXB skips the lazy child lists.
	@XmlTransient
	public List<VentaPago> getVentaPagoList() {
		return ventaPagoList;
	}

	public void setVentaPagoList(List<VentaPago> ventaPagoList) {
		this.ventaPagoList = ventaPagoList;
	}

	@XmlTransient
	public List<FacturaVenta> getFacturaVentaList() {
		return facturaVentaList;
	}

	public void setFacturaVentaList(List<FacturaVenta> facturaVentaList) {
		this.facturaVentaList = facturaVentaList;
	}

	@XmlTransient
	public List<Peso> getPesoList() {
		return pesoList;
	}

	public void setPesoList(List<Peso> pesoList) {
		this.pesoList = pesoList;
	}

	@XmlTransient
	public List<VentaClienteNotaCargo> getVentaClienteNotaCargoList() {
		return ventaClienteNotaCargoList;
	}

	public void setVentaClienteNotaCargoList(List<VentaClienteNotaCargo> ventaClienteNotaCargoList) {
		this.ventaClienteNotaCargoList = ventaClienteNotaCargoList;
	}

	@XmlTransient
	public List<Bebida> getBebidaList() {
		return bebidaList;
	}

	public void setBebidaList(List<Bebida> bebidaList) {
		this.bebidaList = bebidaList;
	}

	@XmlTransient
	public List<PlanFinanciamiento> getPlanFinanciamientoList() {
		return planFinanciamientoList;
	}

	public void setPlanFinanciamientoList(List<PlanFinanciamiento> planFinanciamientoList) {
		this.planFinanciamientoList = planFinanciamientoList;
	}

	@XmlTransient
	public List<VentaDet> getVentaDetList() {
		return ventaDetList;
	}

	public void setVentaDetList(List<VentaDet> ventaDetList) {
		this.ventaDetList = ventaDetList;
	}

	@XmlTransient
	public List<Cotizacion> getCotizacionList() {
		return cotizacionList;
	}

	public void setCotizacionList(List<Cotizacion> cotizacionList) {
		this.cotizacionList = cotizacionList;
	}

	@XmlTransient
	public List<GestionCobranza> getGestionCobranzaList() {
		return gestionCobranzaList;
	}

	public void setGestionCobranzaList(List<GestionCobranza> gestionCobranzaList) {
		this.gestionCobranzaList = gestionCobranzaList;
	}

	@XmlTransient
	public List<Embarque> getEmbarqueList() {
		return embarqueList;
	}

	public void setEmbarqueList(List<Embarque> embarqueList) {
		this.embarqueList = embarqueList;
	}

	// The relation accessors drop the Id suffix of the field names but return the related entity,
	// not a key.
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

	public ListaDePrecio getListaDePrecio() {
		return listaDePrecioId;
	}

	public void setListaDePrecio(ListaDePrecio listaDePrecioId) {
		this.listaDePrecioId = listaDePrecioId;
	}

	public Ruta getRuta() {
		return rutaId;
	}

	public void setRuta(Ruta rutaId) {
		this.rutaId = rutaId;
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

	public Usuario getVendeUsuario() {
		return vendeUid;
	}

	public void setVendeUsuario(Usuario vendeUid) {
		this.vendeUid = vendeUid;
	}

	// Hash depends only on id: a new sale hashes to 0 and changes once persist assigns an id, so a
	// hash set holding it should be rebuilt after persist.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	// Equality by id alone: two unsaved sales, both with null ids, compare equal, and any
	// non-Venta gives false.
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Venta)) {
			return false;
		}
		Venta other = (Venta) object;
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return id + ", " + nombre;
	}

	// Computes the total from the loaded lines, apart from the stored total column: lines with
	// subtotals 100.00 and 50.50 give 150.50. Reading ventaDetList may trigger a lazy load.
	@Override
	public BigDecimal getTotal2() {
		BigDecimal sum = BigDecimal.ZERO;
		for(VentaDet det: ventaDetList)
			sum = sum.add(det.getSubTotal());
		return sum;
	}

	// Adds the importe of each loaded payment row; an empty list gives zero.
	@Override
	public BigDecimal getPaid() {
		BigDecimal payment = BigDecimal.ZERO;
		for(VentaPago vp: ventaPagoList)
			payment = payment.add(vp.getImporte());
		return payment;
	}

	// Returns the same client as getCliente, and getIdentifiable passes this value on.
	public Cliente getClienteOfVenta() {
		return clienteId;
	}

	// First linked invoice that already has a folio
	@Override
	public Factura getInvoice () {
		// Walks the links in list order and skips invoices with a null folio: for [no folio, folio
		// X] it returns the second; no links, or no folio anywhere, gives null.
		if(!getFacturaVentaList().isEmpty()) {
			for(FacturaVenta fv: getFacturaVentaList()) {
				if(fv.getFactura().getFolio() != null) {
					return fv.getFactura();
				}
			}
		}
		return null;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	// Only the exact word credit counts; other conditions, such as separate, return false.
	public boolean isCredit() {
		return condicion.equals(CONDITION_CREDIT);
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public Boolean getImpresa() {
		return impresa;
	}

	public void setImpresa(Boolean impresa) {
		this.impresa = impresa;
	}

	// Returns the first financing plan in load order, or null when the list is null or empty.
	public PlanFinanciamiento getFirstPlanFinanciamiento() {
		if(planFinanciamientoList != null && !planFinanciamientoList.isEmpty())
			return planFinanciamientoList.get(0);
		else return null;
	}

	// Returns the invoice of the first link whether or not it has a folio, unlike getInvoice.
	public Factura getFirstFactura() {
		if(facturaVentaList != null && !facturaVentaList.isEmpty())
			return facturaVentaList.get(0).getFactura();
		else return null;
	}

	public String getCondicion() {
		return condicion;
	}

	public void setCondicion(String condicion) {
		this.condicion = condicion;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getAbono() {
		return abono;
	}

	public void setAbono(BigDecimal abono) {
		this.abono = abono;
	}

	// Returns the issuer RFC record of the first linked invoice, or null when the sale has no
	// invoice link.
	public Rfcs getRfcs() {
		if(getFirstFactura() != null)
			return getFirstFactura().getRfcsEmisor();
		else
			return null;
	}

	// First shipment in load order; this method expects the list to be present, with no null
	// check.
	public Embarque getFirstEmbarque() {
		if(!getEmbarqueList().isEmpty())
			return getEmbarqueList().get(0);
		else
			return null;
	}

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	// Exposes the optimistic-lock counter managed by the provider.
	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public Date getCancelacion() {
		return cancelacion;
	}

	public void setCancelacion(Date cancelacion) {
		this.cancelacion = cancelacion;
	}

	public Date getFechaVence() {
		return fechaVence;
	}

	public void setFechaVence(Date fechaVence) {
		this.fechaVence = fechaVence;
	}

	// Bill's identifiable party for a sale is its client.
	@Override
	public Identifiable getIdentifiable() {
		return getClienteOfVenta();
	}

}
