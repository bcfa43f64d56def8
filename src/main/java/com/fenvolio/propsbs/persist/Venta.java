/*
 * Maps the venta table as a JPA entity and also serves as the static data-access point for sales,
 * mostly through PostgreSQL native SQL. Static methods either run inside
 * TransactionRunner.defaultTemplate, which hands a lambda an EntityManager and returns the
 * lambda's result, or run on an EntityManager the caller passes, so they share that caller's
 * persistence context. The SQL filters use string literals that must stay equal to the STATUS_,
 * CONDITION_ and CHECK_ constants. Several sum methods turn a null aggregate into zero. Instances
 * implement Bill: the total comes from detail lines, the paid amount from payments, the closed
 * flag is the pagada column, and the holder is the client.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsand.persist.VentaT;
import com.fenvolio.propsbs.billing2.InvoiceLine;
import com.fenvolio.propsbs.finance.PriceSummary;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.FolioHolder;
import com.fenvolio.propsbs.cashbook.LedgerEntry;
import com.fenvolio.propsbs.sale.DomainException;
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
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderBy;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Registers the native queries with positional ? parameters, Postgres date_trunc and ::timestamp
 * casts, and limit/offset paging for the sync queries. It also registers two constructor mappings.
 * ProductTotalRS builds an InvoiceLine from porc_iva, porc_ieps and total. DocumentUtilityRS
 * builds a PriceSummary from twelve columns in the declared order, so any SQL fed to them must
 * return exactly those column names. XmlRootElement lets JAXB marshal a sale, while XmlTransient
 * on the list getters keeps the child collections out of that output.
 */
@Entity
@Table(name = "venta")
@XmlRootElement
@NamedQueries({
    // Each JPQL query matches a single field by equality, using a named parameter that carries the
    // field's name; for example Venta.findByEstatus binds :estatus. Venta.findAll has no filter at
    // all.
    @NamedQuery(name = "Venta.findAll", query = "SELECT v FROM Venta v")
    , @NamedQuery(name = "Venta.findByEstatus", query = "SELECT v FROM Venta v WHERE v.estatus = :estatus")
    , @NamedQuery(name = "Venta.findByNombre", query = "SELECT v FROM Venta v WHERE v.nombre = :nombre")
    , @NamedQuery(name = "Venta.findByPagada", query = "SELECT v FROM Venta v WHERE v.pagada = :pagada")
    , @NamedQuery(name = "Venta.findByRevisado", query = "SELECT v FROM Venta v WHERE v.revisado = :revisado")
    , @NamedQuery(name = "Venta.findByOrden", query = "SELECT v FROM Venta v WHERE v.orden = :orden")
    , @NamedQuery(name = "Venta.findByObservacion", query = "SELECT v FROM Venta v WHERE v.observacion = :observacion")
    , @NamedQuery(name = "Venta.findByFacturada", query = "SELECT v FROM Venta v WHERE v.facturada = :facturada")
    , @NamedQuery(name = "Venta.findByVersion", query = "SELECT v FROM Venta v WHERE v.version = :version")
    , @NamedQuery(name = "Venta.findById", query = "SELECT v FROM Venta v WHERE v.id = :id")
    , @NamedQuery(name = "Venta.findByFecha", query = "SELECT v FROM Venta v WHERE v.fecha = :fecha")
    , @NamedQuery(name = "Venta.findByModificacion", query = "SELECT v FROM Venta v WHERE v.modificacion = :modificacion")})
@NamedNativeQueries(value = {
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
      resultClass = Venta.class,
      query = " select * from venta where estatus = 'operation' "
            + "  and crea_uid = ? "),
  @NamedNativeQuery(name = "Venta.ntActiveByPeriodoSucursal",
      resultClass = Venta.class,
      query = " select * from venta A "
            + " where A.fecha between ? and ? "
            + "   and A.estatus = 'active' "
            + "   and A.condicion in ('counted', 'credit') "
            + "  and A.sucursal_id = ? order by A.fecha "),
  @NamedNativeQuery(name = "Venta.ntSavedBySucursal",
      resultClass = Venta.class,
      query = "select * "
            + " from venta "
            + " where estatus = 'save' "
            + "  and sucursal_id = ?"
            + " order by id "),
  @NamedNativeQuery(name = "Venta.nextIdByUsuarioSucursal",
      query = " select count(orden) + 1 "
            + " from venta "
            + " where fecha > current_date "
            + "  and vende_uid = ? "
            + "  and sucursal_id = ?"),
  @NamedNativeQuery(name = "Venta.nextIdBySucursal",
      query = " select count(orden) + 1 "
            + " from venta "
            + " where fecha > current_date "
            + "  and sucursal_id = ?"),
  @NamedNativeQuery(name = "Venta.ntCurrentDateBySucursal",
      resultClass = Venta.class,
      query = "  select * "
            + "  from venta "
            + " where sucursal_id = ? "
            + "   and fecha > current_date "
            + "   and revisado = 'no' "
            + "   and estatus = 'active' "
            + "   and condicion in ('counted', 'credit') "
            + "order by orden "),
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
      resultSetMapping = "VentaRS",
      query = "select *"
            +"  from venta"
            +" where id = ? "),      
  @NamedNativeQuery(name = "Venta.trSync",
      resultSetMapping = "VentaRS",
      query = "  select * "
            + "  from venta "
            + " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) "
            + " order by id "
            + " limit ? offset ? "),      
  @NamedNativeQuery(name = "Venta.trSumVersion",
      query = "  select sum(version) "
            + "  from venta "
            + " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) "),      
  @NamedNativeQuery(name = "Venta.trCreditSync",
      resultSetMapping = "VentaRS",
      query = "  select * "
            + "  from venta "
            + " where condicion in ('credit') "
            + "  and estatus = 'active' "
            + "   and pagada  = false "
            + " order by id "
            + " limit ? offset ? "),

})
@SqlResultSetMappings(value = {
  @SqlResultSetMapping(
    name = "ProductTotalRS",
    classes = {
      @ConstructorResult(
        targetClass = InvoiceLine.class,
        columns = { @ColumnResult(name = "porc_iva", type = BigDecimal.class),
                    @ColumnResult(name = "porc_ieps", type = BigDecimal.class),
                    @ColumnResult(name = "total", type = BigDecimal.class)} )
    }),
  @SqlResultSetMapping(
    name = "DocumentUtilityRS",
    classes = {
      @ConstructorResult(
        targetClass = PriceSummary.class,
        columns = { @ColumnResult(name = "id", type = Integer.class),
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
                    @ColumnResult(name = "bonificacion", type = BigDecimal.class)} )
    })
})
public class Venta implements Bill, Serializable {

  private static final long serialVersionUID = 1L;
  
  public static final String CONTAINER_SERIE = "C";
  
  // These are the values kept in revisado. ntCurrentDateBySucursal selects only rows whose
  // revisado is the literal 'no'.
  public static final String CHECK_YES = "yes";
  
  public static final String CHECK_NO = "no";
  
  // These are the values kept in condicion. The reports and unbilled queries match counted, credit
  // and separate, and some match only counted and credit. No query in this class filters on
  // global.
  public static final String CONDITION_COUNTED = "counted";
  
  // isCredit compares condicion against this constant. The credit SQL in hasCredit,
  // isCreditOverdue, trCreditSync and the daily credit sums uses the same literal, so the constant
  // and that SQL must change together.
  public static final String CONDITION_CREDIT = "credit";
  
  public static final String CONDITION_SEPARATE = "separate";
  
  public static final String CONDITION_GLOBAL = "global";
  
  // These are the values kept in estatus. Reports count only active rows. Rows in save or
  // operation are the ones whose detail quantities the stock-sum methods add up.
  // listRecentByProducto excludes save, operation and removed.
  public static final String STATUS_ACTIVE = "active";
  
  // ntInOperationByUsuario lists the sales in this status that a given user created.
  public static final String STATUS_OPERATION = "operation";
  
  // ntSavedBySucursal lists the sales in this status for one branch, ordered by id.
  public static final String STATUS_SAVE = "save";
  
  public static final String STATUS_COMPLEMENTARY = "complementary";
  
  public static final String STATUS_CANCELED = "canceled";
  
  public static final String STATUS_REMOVED = "removed";
  
  // Tells whether the client has at least one active credit sale that is still unpaid, across
  // every branch.
  public static boolean hasCredit(Cliente cliente) 
      throws DataAccessException {
    // The native query returns a SQL boolean from count(*) > 0, and the template passes it back as
    // the lambda's result, which is cast to boolean here.
    return (boolean) TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNamedQuery("Venta.ntHasCreditByCliente");
      query.setParameter(1, cliente.getId());
      
      return (boolean) query.getSingleResult();
    });
  }
  
  // Opens its own unit of work through the default template. EntityManager.find returns null when
  // no row has the given id. Use the overload that takes a manager to join a caller's persistence
  // context instead.
  public static Venta findById(Integer id)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      return manager.find(Venta.class, id);
    });
  }
  
  // Works on the caller's manager, so the entity belongs to that context. findRefreshedById relies
  // on this to refresh the same instance it loaded.
  public static Venta findById(
        Integer id,
        EntityManager manager)
      throws DataAccessException {
    return manager.find(Venta.class, id);
  }
  
  // Looks up a sale by exact name and returns it, or null when no row matches.
  public static Venta findByNombre(String nombre)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNamedQuery("Venta.findByNombre");
      query.setParameter("nombre", nombre);
      
      // The size check runs before getSingleResult. Two or more matches throw DomainException, no
      // match returns null, and exactly one is returned. Each getResultList or getSingleResult
      // call executes the query again.
      if (query.getResultList().size() > 1) {
        throw new DomainException("search sale by id");
      } else {
        if (!query.getResultList().isEmpty()) {
          return (Venta) query.getSingleResult();
        } else {
          return null;
        }
      }
    });
  }
  
  // Gives the next daily sequence number for one seller in one branch. The query counts the
  // non-null orden values of rows dated after today's midnight (fecha > current_date) with this
  // vende_uid and sucursal_id, then adds one. For example, three such sales today give 4. It runs
  // on the caller's manager, inside the caller's transaction.
  public static int nextIdByUsuarioSucursal(
        Usuario usuario,
        Sucursal sucursal,
        EntityManager manager) {
    Query query = manager.createNamedQuery("Venta.nextIdByUsuarioSucursal");
    query.setParameter(1, usuario.getId());
    query.setParameter(2, sucursal.getId());
    
    // A null result maps to 1. Otherwise the count comes back as a long and is narrowed to int.
    // Calling getSingleResult a second time executes the query again.
    if (query.getSingleResult() == null) {
      return 1;
    } else {
      long count = (long) query.getSingleResult();
      return (int) count;
    }
  }
  
  // Numbers sales across all sellers of the branch rather than per seller. For example, seven
  // sales in the branch today give 8. The result is boxed as an Integer.
  public static Integer nextIdBySucursal(
        Sucursal sucursal,
        EntityManager manager) {
    Query query = manager.createNamedQuery("Venta.nextIdBySucursal");
    query.setParameter(1, sucursal.getId());
    
    if (query.getSingleResult() == null) {
      return 1;
    } else {
      long count = (long) query.getSingleResult();
      return (int) count;
    }
  }
  
  // Matches on crea_uid, the creator, not on the seller column. The raw result list is cast
  // unchecked to List<Venta>.
  public static List<Venta> listInOperationByUsuario(Usuario usuario)
      throws DataAccessException {
    return (List<Venta>) TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNamedQuery("Venta.ntInOperationByUsuario");
      query.setParameter(1, usuario.getId());
      
      return query.getResultList();
    });
  }
   
  // True when the oldest unpaid credit sale is older than the client's credit days.
  public static boolean isCreditOverdue(
        Cliente cliente, 
        Sucursal sucursal)
      throws DataAccessException {
    return (boolean) TransactionRunner.defaultTemplate.execute((manager) -> {
      
      // Ordering by fecha ascending with limit 1 picks the oldest open credit sale of this client
      // in this branch. Only that one needs checking: every later sale has a later date, the same
      // credit days and therefore a later limit.
      Query query = manager.createNativeQuery(""
            + "  select * "
            + "  from venta "
            + " where pagada = false "
            + "  and estatus = 'active' "
            + "   and condicion = 'credit' "
            + "   and cliente_id = ? "
            + "   and sucursal_id = ? "
            + " order by fecha "
            + " limit 1 ", Venta.class);
      query.setParameter(1, cliente.getId());
      query.setParameter(2, sucursal.getId());

      // An empty result means the client has no open credit here, so nothing is overdue. Checking
      // emptiness first also keeps getSingleResult from throwing NoResultException.
      if (!query.getResultList().isEmpty()) {
        Venta ultimaVenta = (Venta) query.getSingleResult();

        // Both calendars take the current instant, so hoy includes the time of day and not just
        // the date.
        Calendar limiteCredito = Calendar.getInstance();
        Calendar hoy = Calendar.getInstance();

        // Adds the client's credit days to the sale's date. Calendar is lenient by default, so
        // days past the end of the month roll into the next month. For example, a sale on Jan 25
        // at 10:00 with 10 credit days gives a limit of Feb 4 at 10:00, and on Feb 5 the result is
        // overdue. The client's credit terms must be set.
        limiteCredito.setTime(ultimaVenta.getFecha());
        limiteCredito.set(Calendar.DATE, 
            limiteCredito.get(Calendar.DATE) 
                + cliente.getCreditTerms().getCreditDays());

        // The sale is not overdue only while the limit is strictly after now. A limit equal to the
        // current instant counts as overdue.
        if (limiteCredito.after(hoy)) {
          return false;
        } else {
          return true;
        }
      } else {
        return false;
      }
    });
  }
  
  // Returns a raw List of the branch's Venta rows in save status, ordered by id.
  public static List listSavedBySucursal(Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNamedQuery(
          "Venta.ntSavedBySucursal", Venta.class);
      query.setParameter(1, sucursal.getId());
      
      return query.getResultList();
    });
  }
  
  // sqlClause is placed verbatim between "from venta" and the ordering, so it must be a complete
  // SQL fragment, such as a where clause with its conditions. Rows come back as Venta sorted by
  // fecha.
  public static List findBySqlClause(String sqlClause)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNativeQuery(""
            + "  select * "
            + "  from venta "
            + sqlClause
            + "  order by fecha", Venta.class);
      
      return query.getResultList();
    });
  }
  
  // Returns today's active counted or credit sales in the branch that have not been reviewed
  // (revisado is 'no'), in order of their orden number.
  public static List<Venta> listCurrentDateBySucursal(
        Sucursal sucursal)
      throws DataAccessException {
    return (List<Venta>) TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNamedQuery(
          "Venta.ntCurrentDateBySucursal", Venta.class);
      query.setParameter(1, sucursal.getId());
      
      return query.getResultList();      
    });
  }
  
  // Computes uninvoiced amounts for one (porc_iva, porc_ieps) pair at a time. It covers active
  // counted, credit or separate sales in the branch and month whose facturada flag is false,
  // counting only the part paid by venta_pago rows with no live invoice link. The rows come back
  // as InvoiceLine objects.
  public static List listUnbilledProductTotals(
        Sucursal sucursal, 
        FormaDePago formaDePago, 
        Date periodo,
        boolean byDay) 
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      // pago_total sums each sale's payment amounts, skipping payments flagged descuento_global.
      // pago_no_facturado sums the same amounts but keeps only venta_pago rows with no
      // non-canceled factura_venta_pago link. Their ratio gives the uninvoiced share of each sale.
      String qry = 
            "with\n" 
          + "pago_total as (\n"
          + "  select\n"
          + "    vp.venta_id,\n"
          + "    sum(vp.importe) as pago_total\n"
          + "  from venta_pago vp "
          + "  join pago p on p.id = vp.pago_id "            
          + " where p.descuento_global = false " 
          + "  group by vp.venta_id\n"
          + "),\n"
          + "pago_no_facturado as (\n"
          + "  select\n"
          + "    vp.venta_id,\n"
          + "    sum(vp.importe) as pago_no_facturado\n"
          + "  from venta_pago vp\n"
          + "  join pago p on p.id = vp.pago_id\n"
          + "  where not exists ("
          + "         select 1 "
          + "          from factura_venta_pago fvp "
          + "         where fvp.venta_pago_id = vp.id "
          + "           and fvp.cancelada = false "
          + "        ) "
          + "    and p.descuento_global = false ";
          
      // The payment-method filter is added only to pago_no_facturado, while pago_total keeps every
      // method. The share therefore becomes the fraction of the sale paid with this method and not
      // yet invoiced. For example, with 200 paid in total and 50 of it unbilled in the chosen
      // method, the share is 0.25.
      if (formaDePago != null) {
        qry = qry + "    and p.forma_de_pago_id = ?\n";
      }
      
      // Each detail line contributes its net quantity (cantidad minus cantidad_devuelta, with null
      // read as 0) times precio_unit, scaled by the share. For example, 3 sold and 1 returned at
      // 50 each gives 100, and a 0.25 share makes it 25. nullif turns a zero pago_total into null
      // instead of a division error. The inner joins drop sales that have no uninvoiced payment.
      qry = qry + "  group by vp.venta_id\n"
          + ")\n"
          + "select\n"
          + "  vd.porc_iva,\n"
          + "  vd.porc_ieps,\n"
          + "  sum(\n"
          + "    ((vd.cantidad - coalesce(vd.cantidad_devuelta, 0)) * vd.precio_unit)\n"
          + "    * (pf.pago_no_facturado / nullif(pt.pago_total, 0))\n"
          + "  ) as total\n"
          + "from venta v\n"
          + "join venta_det vd on vd.venta_id = v.id\n"
          + "join pago_no_facturado pf on pf.venta_id = v.id\n"
          + "join pago_total pt on pt.venta_id = v.id\n"
          + "where v.facturada = false "
          + "  and v.sucursal_id = ?\n"
          + "  and date_trunc('month', v.fecha) = date_trunc('month', ?::timestamp)\n";
      
      // With byDay the month is cut off at the day of periodo, inclusive; for example, periodo Mar
      // 15 covers Mar 1 through Mar 15. Without byDay the whole month of periodo is used.
      if (byDay) {
        qry = qry + "  and date_trunc('day', v.fecha) <= date_trunc('day', ?::timestamp)\n";
      }
      
      // The having clause removes rate groups whose sum is null, for example when every pago_total
      // involved was zero.
      qry = qry + "  and v.estatus = 'active' \n"
          + "  and v.condicion in ('counted', 'credit', 'separate')\n"
          + "group by 1, 2\n"
          + "having sum(\n"
          + "    ((vd.cantidad - coalesce(vd.cantidad_devuelta, 0)) * vd.precio_unit)\n"
          + "    * (pf.pago_no_facturado / nullif(pt.pago_total, 0))\n"
          + "    ) is not null;";
      
      // i follows the placeholders in the order they were appended: the optional payment method,
      // then the branch, the month, and the optional day. Any change to the order of the string
      // fragments must be mirrored in these bindings.
      int i = 1;
      // Maps each row through ProductTotalRS to an InvoiceLine, so the select must keep the column
      // names porc_iva, porc_ieps and total.
      Query query = manager.createNativeQuery(qry, "ProductTotalRS");
      if (formaDePago != null) {
        query.setParameter(i++, formaDePago.getId());
      }
      
      query.setParameter(i++, sucursal.getId());                                        
      query.setParameter(i++, periodo);
      if (byDay) {
        query.setParameter(i++, periodo);
      }
            
      return query.getResultList();
    });
  }
  
  // Sums the quantity of the product on detail lines of sales in save or operation status in the
  // branch, using the caller's manager. A sum over no rows is null and is returned as zero.
  public static BigDecimal sumQuantityByProducto(
        Producto producto, 
        Sucursal branch,
        EntityManager manager) {
    Query query = manager.createNativeQuery(""
          + "select sum(B.cantidad)\n"
          + "  from venta A join venta_det B\n"
          + "                 on B.venta_id = A.id\n"
          + " where A.estatus in ('save', 'operation')\n"
          + "   and B.producto_id = ? "
          + "   and A.sucursal_id = ?");
    query.setParameter(1, producto.getId());
    query.setParameter(2, branch.getId());

    BigDecimal sum = (BigDecimal) query.getSingleResult();
    if (sum != null) {
      return sum;
    } else {
      return BigDecimal.ZERO;
    }
  }
  
  // Sums the venta_det_comp rows under each detail line, matching the component's own producto_id
  // rather than the product of the line. Statuses, branch and the zero-on-null rule are the same
  // as sumQuantityByProducto.
  public static BigDecimal sumComponentQuantityByProducto(
        Producto producto, 
        Sucursal branch,
        EntityManager manager) {
    Query query = manager.createNativeQuery(""
          + "select sum(C.cantidad)\n"
          + "  from venta A join venta_det B\n"
          + "                 on B.venta_id = A.id\n"
          + "               join venta_det_comp C\n"
          + "                 on C.venta_det_id = B.id\n"
          + " where A.estatus in ('save', 'operation')\n"
          + "   and C.producto_id = ? "
          + "   and A.sucursal_id = ?");
    query.setParameter(1, producto.getId());
    query.setParameter(2, branch.getId());

    BigDecimal sum = (BigDecimal) query.getSingleResult();
    if (sum != null) {
      return sum;
    } else {
      return BigDecimal.ZERO;
    }
  }
  
  // Also restricts the sum to detail lines drawn from one inventario_det row. Bindings go in the
  // order inventory detail, product, branch.
  public static BigDecimal sumQuantityByInventarioDet(
        InventarioDet inventarioDet,
        Producto producto, 
        Sucursal sucursal, 
        EntityManager manager) {
    Query query = manager.createNativeQuery(""
          + "select sum(B.cantidad)\n"
          + "  from venta A join venta_det B\n"
          + "                 on B.venta_id = A.id\n"
          + " where A.estatus in ('save', 'operation')\n"
          + "   and B.inventario_det_id = ? "
          + "   and B.producto_id = ?\n"
          + "   and A.sucursal_id = ?");
    query.setParameter(1, inventarioDet.getId());
    query.setParameter(2, producto.getId());
    query.setParameter(3, sucursal.getId());

    BigDecimal sum = (BigDecimal) query.getSingleResult();
    if (sum != null) {
      return sum;
    } else {
      return BigDecimal.ZERO;
    }
  }
  
  // The component version of sumQuantityByInventarioDet. Both the inventory row and the product
  // are matched on the component row itself, not on the parent detail line.
  public static BigDecimal sumComponentQuantityByInventarioDet(
        InventarioDet inventarioDet,
        Producto producto, 
        Sucursal sucursal, 
        EntityManager manager) {
    Query query = manager.createNativeQuery(""
          + "select sum(C.cantidad)\n"
          + "  from venta A join venta_det B\n"
          + "                 on B.venta_id = A.id\n"
          + "               join venta_det_comp C\n"
          + "                 on C.venta_det_id = B.id\n"
          + " where A.estatus in ('save', 'operation')\n"
          + "   and C.inventario_det_id = ? "
          + "   and C.producto_id = ?\n"
          + "   and A.sucursal_id = ?");
    query.setParameter(1, inventarioDet.getId());
    query.setParameter(2, producto.getId());
    query.setParameter(3, sucursal.getId());

    BigDecimal sum = (BigDecimal) query.getSingleResult();
    if (sum != null) {
      return sum;
    } else {
      return BigDecimal.ZERO;
    }
  }
  
  // clause follows "from utilidad_por_documento" verbatim, so the caller supplies any where text.
  // Rows are ordered by fecha_ultimo_pago and built into PriceSummary through DocumentUtilityRS,
  // which needs all twelve of its columns to be present.
  public static List<PriceSummary> listUtilityByDocument(String clause)
        throws DataAccessException {
    return (List<PriceSummary>) TransactionRunner.defaultTemplate.execute((manager) -> {
      Query qry = manager.createNativeQuery(""
          + "  select *\n"
          + "  from utilidad_por_documento "
          + clause
          + " order by fecha_ultimo_pago", "DocumentUtilityRS");

      return qry.getResultList();
    });        
  }
  
  // Returns the ten most recent sales that contain the product, excluding save, operation and
  // removed. The subquery groups venta_det by product and sale, so a sale with several lines of
  // the product joins only once and is not repeated. The product id is written into the SQL text.
  public static List listRecentByProducto(Producto producto)
        throws DataAccessException {
     return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query q = manager.createNativeQuery(""
          + "  select A.*\n"
          + "  from venta A join (select producto_id, venta_id\n"
          + "                       from venta_det \n"
          + "                      group by 1, 2) B\n"
          + "                 on B.venta_id = A.id\n"
          + " where A.estatus not in ('save', 'operation', 'removed')\n"
          + "   and B.producto_id = " + producto.getId()
          + "  order by fecha desc\n"
          + " limit 10 ", Venta.class);
      
      return q.getResultList();
    });
  }
  
  // Returns the date of the client's newest sale in any status, using order by fecha desc with
  // limit 1. It returns null when the client has no sales.
  public static Date lastDateByCliente(Cliente cliente)
        throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNamedQuery("Venta.ntLastDateByCliente");
      query.setParameter(1, cliente.getId());
      
      if (!query.getResultList().isEmpty()) {
        return (Date) query.getSingleResult();
      } else {
        return null;
      }
    });
  }
  
  // Sums the payment amounts on this sale whose payments applied a client credit note of type
  // manual or pay soon. The aggregate always yields one row, so the result is null, not zero, when
  // nothing matches.
  public static BigDecimal sumCreditAppliedByVenta(Venta venta)
        throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNativeQuery(""
            + "select sum(A.importe) \n"
            + "  from venta_pago A join pago B\n"
            + "                      on B.id = A.pago_id\n"
            + "                    join cliente_nota_credito_aplicado C\n"
            + "                      on C.pago_id = B.id\n"
            + "                    join cliente_nota_credito D\n"
            + "                      on D.id = C.cliente_nota_credito_id\n"
            + " where D.tipo in ('manual', 'pay soon')\n"
            + "   and A.venta_id = ? ");
      query.setParameter(1, venta.getId());
      
      if (!query.getResultList().isEmpty()) {
        return (BigDecimal) query.getSingleResult();
      } else {
        return null;
      }
    });
  }
  
  // Sums cantidad times precio_unit over active counted, credit or separate sales in the branch.
  // between includes both end dates, and returned quantities are not subtracted. The dates and the
  // branch id are concatenated into the SQL text rather than bound as parameters.
  public static BigDecimal sumSalesByPeriodo(
        Date fromDate, 
        Date toDate, 
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNativeQuery(""  
            + "  select sum(A.cantidad * A.precio_unit) total "
            + "  from venta_det A join venta B "
            + "                     on B.id = A.venta_id "
            + " where B.estatus = 'active' "
            + "   and B.condicion in ('counted', 'credit', 'separate') "
            + "   and B.fecha between "
            + " '" + fromDate + "'"
            + " and '" + toDate + "' "
            + "   and B.sucursal_id = " + sucursal.getId());
    
      BigDecimal sum = null;
      // If no sales match, the aggregate row holds null and the method returns zero.
      if (!query.getResultList().isEmpty()) {
        sum = (BigDecimal) query.getSingleResult();
      }

      if (sum == null) {sum = BigDecimal.ZERO;}
      
      return sum;
    });
  }
  
  // Same total as sumSalesByPeriodo, further limited to sales with this creator (crea_uid). The
  // user id is also written into the SQL text.
  public static BigDecimal sumSalesByPeriodoUsuario(
        Date fromDate, 
        Date toDate, 
        Usuario usuario,
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNativeQuery(""  
            + "  select sum(A.cantidad * A.precio_unit) total "
            + "  from venta_det A join venta B "
            + "                     on B.id = A.venta_id "
            + " where B.estatus = 'active' "
            + "   and B.condicion in ('counted', 'credit', 'separate') "
            + "   and B.fecha between "
            + " '" + fromDate + "'"
            + " and '" + toDate + "' "
            + "   and B.crea_uid = " + usuario.getId()
            + "    and B.sucursal_id = " + sucursal.getId());
    
      BigDecimal sum = null;
      if (!query.getResultList().isEmpty()) {
        sum = (BigDecimal) query.getSingleResult();
      }
      
      if (sum == null) sum = BigDecimal.ZERO;
      
      return sum;
    });
  }
  
  // Reads the row through trById with the VentaRS mapping and casts the result to VentaT. It
  // returns null when no row has the id.
  public static VentaT findTransferById(Integer id)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNamedQuery("Venta.trById");
      query.setParameter(1, id);
      
      if (!query.getResultList().isEmpty()) {
        return (VentaT) query.getSingleResult();
      } else {
        return null;
      }
      
    });
  }
  
  // Returns active counted, credit or separate sales of the branch that are not invoiced, dated in
  // the month of date. With byDay the range stops at the day of date, inclusive.
  public static List<Venta> listUnbilledByPeriodo(
        Date date, 
        boolean byDay,
        Sucursal sucursal)
      throws DataAccessException {
    return (List<Venta>) TransactionRunner.defaultTemplate.execute((manager) -> {
      // qry and appendQry are declared together. The fragments are appended in a fixed order: the
      // month test, then the optional day test, then the status, condition, invoice and branch
      // filters.
      String qry = ""
          + "  select *"
          + "   from venta A"
          + "  where date_trunc('month', A.fecha) = date_trunc('month', ?::timestamp)\n",
          appendQry;
      
      if (byDay) {
        appendQry = " and date_trunc('day', A.fecha) <= date_trunc('day', ?::timestamp)\n";
        qry = qry + appendQry;
      }
      
      appendQry = ""
          + "     and A.estatus = 'active' "
          + "   and A.condicion in ('counted', 'credit', 'separate') "
          + "   and A.facturada = false "
          + "   and A.sucursal_id = ? ";
      qry = qry + appendQry;
      
      // Binds date for the month test, binds date again for the day test only when byDay is set,
      // and binds the branch id last. This matches the placeholder order in the string.
      int i = 1;
      Query query = manager.createNativeQuery(qry, Venta.class);
      query.setParameter(i++, date);
      
      if (byDay) {
        query.setParameter(i++, date);
      }
      
      query.setParameter(i++, sucursal.getId());
      
      return query.getResultList();
    });
  }
  
  // Totals the active credit sales created by the user in the branch on the given calendar day. It
  // reads the total column of venta_total and returns zero when nothing matches.
  public static BigDecimal sumCreditTotalByDay(
        Date day, 
        Usuario usuario,
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      // date_trunc('day') on both sides compares calendar days and ignores the time of day. The
      // day value is concatenated into the text and cast to timestamp by Postgres.
      String qry
          = "select sum(total) total\n"
          + "  from venta_total\n"
          + " where estatus = 'active'\n"
          + "   and condicion = 'credit'"
          + "   and date_trunc('day', fecha) = date_trunc('day', '" + day + "'::timestamp)"
          + "   and crea_uid = " + usuario.getId()
          + "   and sucursal_id = " + sucursal.getId();
      
      Query query = manager.createNativeQuery(qry);
      BigDecimal result = (BigDecimal) query.getSingleResult();

      if (result == null) {
        result = BigDecimal.ZERO;
      }
        
      return result;
    });
  }
  
  // Values the returned goods on that day's active credit sales of this creator and branch as
  // cantidad_devuelta times precio_unit, summed only over lines that record a return. It returns
  // zero when there are none.
  public static BigDecimal sumCreditReturnsByDay(
        Date day, 
        Usuario usuario,
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      String qry
          = "select sum(B.cantidad_devuelta * B.precio_unit) total\n"
          + "  from venta A join venta_det B\n"
          + "                 on B.venta_id = A.id\n"
          + " where A.estatus = 'active'\n"
          + "   and A.condicion = 'credit'\n"
          + "   and B.cantidad_devuelta is not null "
          + "   and date_trunc('day', A.fecha) = date_trunc('day', '" + day + "'::timestamp)"
          + "   and A.crea_uid = " + usuario.getId()
          + "   and A.sucursal_id = " + sucursal.getId();

      Query query = manager.createNativeQuery(qry);
      BigDecimal result = (BigDecimal) query.getSingleResult();

      if (result == null) {
        result = BigDecimal.ZERO;
      }
        
      return result;
    });
  }
  
  // The counted-sale version of sumCreditTotalByDay, reading venta_total with the same day,
  // creator and branch filters.
  public static BigDecimal sumCountedTotalByDay(
        Date day, 
        Usuario usuario,
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      String qry
          = "select sum(total) total\n"
          + "  from venta_total\n"
          + " where estatus = 'active'\n"
          + "   and condicion = 'counted'"
          + "   and date_trunc('day', fecha) = date_trunc('day', '" + day + "'::timestamp)"
          + "   and crea_uid = " + usuario.getId()
          + "   and sucursal_id = " + sucursal.getId();
      
      Query query = manager.createNativeQuery(qry);
      BigDecimal result = (BigDecimal) query.getSingleResult();

      if (result == null) {
        result = BigDecimal.ZERO;
      }
        
      return result;
    });
  }
  
  // The counted-sale version of sumCreditReturnsByDay: the value of returned units on that day's
  // active counted sales.
  public static BigDecimal sumCountedReturnsByDay(
        Date day, 
        Usuario usuario,
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      String qry
          = "select sum(B.cantidad_devuelta * B.precio_unit) total\n"
          + "  from venta A join venta_det B\n"
          + "                 on B.venta_id = A.id\n"
          + " where A.estatus = 'active'\n"
          + "   and A.condicion = 'counted'\n"
          + "   and B.cantidad_devuelta is not null "
          + "   and date_trunc('day', A.fecha) = date_trunc('day', '" + day + "'::timestamp)"
          + "   and A.crea_uid = " + usuario.getId()
          + "   and A.sucursal_id = " + sucursal.getId();
      
      Query query = manager.createNativeQuery(qry);
      BigDecimal result = (BigDecimal) query.getSingleResult();

      if (result == null) {
        result = BigDecimal.ZERO;
      }
        
      return result;
    });
  }
  
  // Returns one Object[] per product (clave, nombre) holding the total quantity, the plain average
  // of precio_unit over the lines, and the amount. For example, 1 unit at 10 and 3 units at 20
  // give quantity 4, average 15 and amount 70; the average is not weighted by quantity. Rows are
  // ordered by product name and read from venta_total joined to the detail lines.
  public static List listCreditProductsByDay(
        Date day, 
        Usuario usuario,
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      String qry = ""
        + "  select C.clave, C.nombre, sum(B.cantidad), avg(B.precio_unit), sum(B.precio_unit * B.cantidad)\n"
        + "  from venta_total A join venta_det B"
        + "                        on B.venta_id = A.id"
        + "                      join producto C"
        + "                        on C.id = B.producto_id"
        + "  where A.estatus = 'active'\n"
        + "   and A.condicion = 'credit'"
        + "   and date_trunc('day', A.fecha) = date_trunc('day', '" + day + "'::timestamp)"
        + "   and A.crea_uid = " + usuario.getId()
        + "   and A.sucursal_id = " + sucursal.getId()
        + "  group by 1, 2"
        + "  order by 2";
      
      Query query = manager.createNativeQuery(qry);

      return query.getResultList();
    });
  }
  
  // Same row shape, but it counts only returned units on active credit sales and reads venta
  // rather than venta_total. Lines without a return are skipped.
  public static List listCreditReturnedProductsByDay(
        Date day, 
        Usuario usuario,
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      String qry
          = "  select C.clave, C.nombre, sum(B.cantidad_devuelta), avg(B.precio_unit), sum(B.precio_unit * B.cantidad_devuelta)\n"
          + "  from venta A join venta_det B\n"
          + "                 on B.venta_id = A.id"
          + "                join producto C"
          + "                  on C.id = B.producto_id"
          + "  where A.estatus = 'active'\n"
          + "   and A.condicion = 'credit'\n"
          + "   and B.cantidad_devuelta is not null "
          + "   and date_trunc('day', A.fecha) = date_trunc('day', '" + day + "'::timestamp)"
          + "   and A.crea_uid = " + usuario.getId()
          + "   and A.sucursal_id = " + sucursal.getId()
          + "  group by 1, 2"
          + "  order by 2";
      
      Query query = manager.createNativeQuery(qry);

      return query.getResultList();
    });
  }
  
  // The counted-sale version of listCreditProductsByDay, with the same columns, grouping and name
  // ordering.
  public static List listCountedProductsByDay(
        Date day, 
        Usuario usuario,
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      String qry = ""
        + "  select C.clave, C.nombre, sum(B.cantidad), avg(B.precio_unit), sum(B.precio_unit * B.cantidad)\n"
        + "  from venta_total A join venta_det B"
        + "                        on B.venta_id = A.id"
        + "                      join producto C"
        + "                        on C.id = B.producto_id"
        + "  where A.estatus = 'active'\n"
        + "   and A.condicion = 'counted'"
        + "   and date_trunc('day', A.fecha) = date_trunc('day', '" + day + "'::timestamp)"
        + "   and A.crea_uid = " + usuario.getId()
        + "   and A.sucursal_id = " + sucursal.getId()
        + "  group by 1, 2"
        + "  order by 2";
      
      Query query = manager.createNativeQuery(qry);

      return query.getResultList();
    });
  }
  
  // The counted-sale version of listCreditReturnedProductsByDay, built only from lines that record
  // a return.
  public static List listCountedReturnedProductsByDay(
        Date day, 
        Usuario usuario,
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      String qry
          = "  select C.clave, C.nombre, sum(B.cantidad_devuelta), avg(B.precio_unit), sum(B.precio_unit * B.cantidad_devuelta)\n"
          + "  from venta A join venta_det B\n"
          + "                 on B.venta_id = A.id"
          + "                join producto C"
          + "                  on C.id = B.producto_id"
          + "  where A.estatus = 'active'\n"
          + "   and A.condicion = 'counted'\n"
          + "   and B.cantidad_devuelta is not null "
          + "   and date_trunc('day', A.fecha) = date_trunc('day', '" + day + "'::timestamp)"
          + "   and A.crea_uid = " + usuario.getId()
          + "   and A.sucursal_id = " + sucursal.getId()
          + "  group by 1, 2"
          + "  order by 2";
      
      Query query = manager.createNativeQuery(qry);

      return query.getResultList();
    });
  }
  
  // Totals precio_unit times cantidad per category name for active sales in the branch, with both
  // end dates included. Rows map through TotalsRS into LedgerEntry (descripcion, total). Unlike
  // the sum methods, it does not filter on condicion.
  public static List<LedgerEntry> listCategoryTotalsByPeriodo(
        Date fromDate, 
        Date toDate, 
        Sucursal sucursal) 
      throws DataAccessException {
    return (List<LedgerEntry>) TransactionRunner.defaultTemplate.execute((manager) -> {
      String qry = ""
        + "  select D.nombre descripcion, sum(B.precio_unit * B.cantidad) total"
        + "   from venta A join venta_det B\n"
        + "                 on B.venta_id = A.id\n"
        + "               join producto C\n"
        + "                 on C.id = B.producto_id\n"
        + "               join categoria D\n"
        + "                 on D.id = C.categoria_id\n"
        + " where A.estatus = 'active' "
        + "   and A.fecha between ? and ? "
        + "   and A.sucursal_id = ? "
        + " group by 1\n"
        + " order by 1";

      Query qry1 = manager.createNativeQuery(qry, "TotalsRS");
      qry1.setParameter(1, fromDate);
      qry1.setParameter(2, toDate);
      qry1.setParameter(3, sucursal.getId());

      return qry1.getResultList();
    });
  }
  
  // Same per-category totals, limited to one creator. Parameters bind in the order fromDate,
  // toDate, user, branch.
  public static List<LedgerEntry> listCategoryTotalsByPeriodoUsuario(
        Date fromDate, 
        Date toDate,
        Usuario usuario,
        Sucursal sucursal) 
      throws DataAccessException {
    return (List<LedgerEntry>) TransactionRunner.defaultTemplate.execute((manager) -> {
      String qry = ""
        + "  select D.nombre descripcion, sum(B.precio_unit * B.cantidad) total"
        + "   from venta A join venta_det B\n"
        + "                 on B.venta_id = A.id\n"
        + "               join producto C\n"
        + "                 on C.id = B.producto_id\n"
        + "               join categoria D\n"
        + "                 on D.id = C.categoria_id\n"
        + " where A.estatus = 'active' "
        + "   and A.fecha between ? and ? "
        + "   and A.crea_uid = ? "
        + "   and A.sucursal_id = ? "
        + " group by 1\n"
        + " order by 1";

      Query qry1 = manager.createNativeQuery(qry, "TotalsRS");
      qry1.setParameter(1, fromDate);
      qry1.setParameter(2, toDate);
      qry1.setParameter(3, usuario.getId());
      qry1.setParameter(4, sucursal.getId());

      return qry1.getResultList();
    });
  }
  
  // Computes profit as (precio_unit minus precio_costo) times cantidad over the branch's active
  // sales in the range. For example, price 12, cost 9 and quantity 4 give 12. A null sum becomes
  // zero.
  public static BigDecimal sumProfitByPeriodo(
        Date fromDate, 
        Date toDate, 
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNativeQuery(""  
            + "  select sum((B.precio_unit - B.precio_costo) * B.cantidad) total"
            + "   from venta A join venta_det B\n"
            + "                 on B.venta_id = A.id\n"
            + " where A.estatus = 'active' "
            + "   and A.fecha between ? and ? "
            + "   and A.sucursal_id = ? ");
      query.setParameter(1, fromDate);
      query.setParameter(2, toDate);
      query.setParameter(3, sucursal.getId());

      BigDecimal sum = (BigDecimal) query.getSingleResult();

      if (sum == null) {sum = BigDecimal.ZERO;}
      
      return sum;
    });
  }
  
  // Same profit, limited to sales with this creator. Parameters bind in the order fromDate,
  // toDate, user, branch.
  public static BigDecimal sumProfitByPeriodoUsuario(
        Date fromDate, 
        Date toDate,
        Usuario usuario,
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNativeQuery(""  
            + "  select sum((B.precio_unit - B.precio_costo) * B.cantidad) total"
            + "   from venta A join venta_det B\n"
            + "                 on B.venta_id = A.id\n"
            + " where A.estatus = 'active' "
            + "   and A.fecha between ? and ? "
            + "   and A.crea_uid = ? "
            + "   and A.sucursal_id = ? ");
      query.setParameter(1, fromDate);
      query.setParameter(2, toDate);
      query.setParameter(3, usuario.getId());
      query.setParameter(4, sucursal.getId());

      BigDecimal sum = (BigDecimal) query.getSingleResult();

      if (sum == null) {sum = BigDecimal.ZERO;}
      
      return sum;
    });
  }
  
  // Returns per-category profit rows through TotalsRS, as a raw List, for the branch's active
  // sales in the range.
  public static List listCategoryProfitByPeriodo(
        Date fromDate, 
        Date toDate, 
        Sucursal sucursal) 
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      String qry = ""
        + "  select D.nombre descripcion, sum((B.precio_unit - B.precio_costo) * B.cantidad) total"
        + "   from venta A join venta_det B\n"
        + "                 on B.venta_id = A.id\n"
        + "               join producto C\n"
        + "                 on C.id = B.producto_id\n"
        + "               join categoria D\n"
        + "                 on D.id = C.categoria_id\n"
        + " where A.estatus = 'active' "
        + "   and A.fecha between ? and ? "
        + "   and A.sucursal_id = ? "
        + " group by 1\n"
        + " order by 1";

      Query qry1 = manager.createNativeQuery(qry, "TotalsRS");
      qry1.setParameter(1, fromDate);
      qry1.setParameter(2, toDate);
      qry1.setParameter(3, sucursal.getId());

      return qry1.getResultList();
    });
  }
  
  // Per-category profit limited to one creator. It uses the same TotalsRS mapping and the same
  // binding order as listCategoryTotalsByPeriodoUsuario.
  public static List listCategoryProfitByPeriodoUsuario(
        Date fromDate, 
        Date toDate,
        Usuario usuario,
        Sucursal sucursal) 
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      String qry = ""
        + "  select D.nombre descripcion, sum((B.precio_unit - B.precio_costo) * B.cantidad) total"
        + "   from venta A join venta_det B\n"
        + "                 on B.venta_id = A.id\n"
        + "               join producto C\n"
        + "                 on C.id = B.producto_id\n"
        + "               join categoria D\n"
        + "                 on D.id = C.categoria_id\n"
        + " where A.estatus = 'active' "
        + "   and A.fecha between ? and ? "
        + "   and A.crea_uid = ? "
        + "   and A.sucursal_id = ? "
        + " group by 1\n"
        + " order by 1";

      Query qry1 = manager.createNativeQuery(qry, "TotalsRS");
      qry1.setParameter(1, fromDate);
      qry1.setParameter(2, toDate);
      qry1.setParameter(3, usuario.getId());
      qry1.setParameter(4, sucursal.getId());

      return qry1.getResultList();
    });
  }
  
  // Returns true when the branch has any row with this app_id created by this user, which lets a
  // caller tell whether a sale under that app id is already stored. Whole rows are fetched only to
  // test whether the list is empty.
  public static boolean existsByAppIdUsuarioSucursal(
        Integer appId, 
        Integer usuarioId, 
        Integer sucursalId)
      throws DataAccessException {
    return (boolean) TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNativeQuery(""
            + "  select * "
            + "  from venta "
            + " where app_id = ? "
            + "   and crea_uid = ? "
            + "   and sucursal_id = ? ");
      query.setParameter(1, appId);
      query.setParameter(2, usuarioId);
      query.setParameter(3, sucursalId);
      
      return !query.getResultList().isEmpty();
    });
  }
      
  // Returns the largest app_id for this creator and branch, or 1 when there is none. A result of 1
  // can therefore come either from no rows or from a maximum of 1. The cast expects an integer
  // column.
  public static Integer maxAppIdByUsuarioSucursal(
        Integer usuarioId, 
        Integer sucursalId)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNativeQuery(""
            + "  select max(app_id) "
            + "  from venta "
            + " where app_id is not null "
            + "   and crea_uid = ? "
            + "   and sucursal_id = ? ");
      query.setParameter(1, usuarioId);
      query.setParameter(2, sucursalId);
      
      Integer maxAppId = (Integer) query.getSingleResult();
      
      if (maxAppId == null) {
        maxAppId = 1;
      }
      
      return maxAppId;
    });    
  }
  
  // Counts active sales by creator and branch with both end dates included. count(*) always yields
  // one row, so the result comes back as a Long.
  public static Long countByPeriodoUsuarioSucursal(
        Date fromDate, 
        Date toDate,
        Usuario usuario,
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNamedQuery(
          "Venta.ntNumberByPeriodoUsuarioSucursal");
      query.setParameter(1, fromDate);
      query.setParameter(2, toDate);
      query.setParameter(3, usuario.getId());
      query.setParameter(4, sucursal.getId());

      if (!query.getResultList().isEmpty()) {
        return (Long) query.getSingleResult();
      } else {
        return null;
      }
    });
  }
  
  // Counts active sales in the branch over the period, with no creator filter.
  public static Long countByPeriodoSucursal(
        Date fromDate, 
        Date toDate,
        Sucursal sucursal)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Query query = manager.createNamedQuery(
          "Venta.ntNumberByPeriodoSucursal");
      query.setParameter(1, fromDate);
      query.setParameter(2, toDate);
      query.setParameter(3, sucursal.getId());

      if (!query.getResultList().isEmpty()) {
        return (Long) query.getSingleResult();
      } else {
        return null;
      }
    });
  }
  
  // Loads the sale by id in a fresh template context, then refresh re-reads its state from the
  // database. Because ventaPagoList, ventaDetList and the other lists marked CascadeType.REFRESH
  // cascade, those collections are re-read as well. The id must exist.
  public static Venta reload(Venta venta)
      throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Venta refreshedVenta = 
          manager.find(Venta.class, venta.getId());
      
      manager.refresh(refreshedVenta);
      
      return refreshedVenta;
    });
  }
  
  // Refreshes the entity only when the stored version is newer than the loaded one.
  public static Venta findRefreshedById(Integer id)
      throws DataAccessException {
    // Loads through the manager-taking findById so the native version query and any refresh act on
    // the same instance. The stored version is then compared with the loaded one; for example,
    // loaded 5 and stored 6 triggers a refresh. The id must name an existing sale, and the cast
    // expects a bigint version.
    return TransactionRunner.defaultTemplate.execute((manager) -> {
      Venta venta = 
          findById(id, manager);
      
      Query query = manager.createNativeQuery(
            "  select version "
          + "  from venta "
          + " where id = ? ");
      query.setParameter(1, venta.getId());
      
      long version = (long) query.getSingleResult();
      
      if (version > venta.getVersion()) {
        manager.refresh(venta);
      }
      
      return venta;
    });
  }
  
  // Sums the product's quantity on the lines of one sale, whatever its status. It returns zero
  // when the sale has no such line.
  public static BigDecimal sumQuantityByProductoVenta(
        Producto producto, 
        Integer ventaId,
        EntityManager manager) {
    Query query = manager.createNativeQuery(""
          + "select sum(B.cantidad)\n"
          + "  from venta A join venta_det B\n"
          + "                 on B.venta_id = A.id\n"
          + " where B.producto_id = ? "
          + "   and A.id = ?");
    query.setParameter(1, producto.getId());
    query.setParameter(2, ventaId);

    BigDecimal sum = (BigDecimal) query.getSingleResult();
    if (sum != null) {
      return sum;
    } else {
      return BigDecimal.ZERO;
    }
  }
  
  // Sums component quantities for the product within one sale, matching producto_id on
  // venta_det_comp. It returns zero when there are none.
  public static BigDecimal sumComponentQuantityByProductoVenta(
        Producto producto, 
        Integer ventaId,
        EntityManager manager) {
    Query query = manager.createNativeQuery(""
          + "select sum(C.cantidad)\n"
          + "  from venta A join venta_det B\n"
          + "                 on B.venta_id = A.id\n"
          + "               join venta_det_comp C\n"
          + "                 on C.venta_det_id = B.id\n"
          + " where C.producto_id = ? "
          + "   and A.id = ?");
    query.setParameter(1, producto.getId());
    query.setParameter(2, ventaId);

    BigDecimal sum = (BigDecimal) query.getSingleResult();
    if (sum != null) {
      return sum;
    } else {
      return BigDecimal.ZERO;
    }
  }

  // Generated from the venta_seq sequence. With allocationSize 1, each insert fetches exactly one
  // sequence value. The id stays null until the entity is persisted, and equals and hashCode
  // depend on it.
  @Id
  @SequenceGenerator(name = "venta_seq", sequenceName = "venta_seq", allocationSize = 1)
  @Basic(optional = false)
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "venta_seq")
  @Column(name = "id")
  private Integer id;
  // Holds one of the STATUS_ constants, which the native queries compare as literals.
  @Basic(optional = false)
  @Column(name = "estatus")
  private String estatus;
  // The paid flag. It also backs isClosed and setClosed for Bill, and the credit queries require
  // it to be false.
  @Basic(optional = false)
  @Column(name = "pagada")
  private boolean pagada;
  // Holds CHECK_YES or CHECK_NO.
  @Basic(optional = false)
  @Column(name = "revisado")
  private String revisado;
  // The daily sale number. The nextId queries count it, and listCurrentDateBySucursal orders by
  // it.
  @Column(name = "orden")
  private int orden;
  // Timestamp of the sale. Day and month filters apply date_trunc to this column, and
  // isCreditOverdue adds credit days to it.
  @Column(name = "fecha")
  @Temporal(TemporalType.TIMESTAMP)
  private Date fecha;
  @Column(name = "modificacion")
  @Temporal(TemporalType.TIMESTAMP)
  private Date modificacion;
  // Payments ordered by id, which getPaid sums. Refreshing the sale cascades to these rows.
  @OrderBy("id")
  @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaId", fetch = FetchType.LAZY)
  private List<VentaPago> ventaPagoList;
  // Invoice links. There is no OrderBy, so the "first" element used by getPrimeraFactura follows
  // whatever order the provider loads.
  @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaId", fetch = FetchType.LAZY)
  private List<FacturaVenta> facturaVentaList;
  // Has no REFRESH cascade, so refreshing the sale leaves these rows as they were loaded.
  @OneToMany(mappedBy = "ventaId", fetch = FetchType.LAZY)
  private List<Peso> pesoList;
  @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaId", fetch = FetchType.LAZY)
  private List<VentaClienteNotaCargo> ventaClienteNotaCargoList;
  @OneToMany(mappedBy = "ventaId", fetch = FetchType.LAZY)
  private List<Bebida> bebidaList;
  @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaId", fetch = FetchType.LAZY)
  private List<PlanFinanciamiento> planFinanciamientoList;
  // Detail lines, which getTotal sums. Refreshing the sale re-reads them too.
  @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaId", fetch = FetchType.LAZY)
  private List<VentaDet> ventaDetList;
  @OneToMany(mappedBy = "ventaId", fetch = FetchType.LAZY)
  private List<Cotizacion> cotizacionList;
  @OneToMany(mappedBy = "ventaId", fetch = FetchType.LAZY)
  private List<GestionCobranza> gestionCobranzaList;
  // Shipments. getEmbarque returns the first one.
  @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaId", fetch = FetchType.LAZY)
  private List<Embarque> embarqueList;
  @Column(name = "nombre")
  private String nombre;
  // Must be false for a sale to count in the unbilled queries.
  @Basic(optional = false)
  @Column(name = "facturada")
  private boolean facturada;
  @Column(name = "serie")
  private String serie;
  @Column(name = "impresa")
  private Boolean impresa;
  // Holds a CONDITION_ value. isCredit requires it to be non-null.
  @Column(name = "condicion")
  private String condicion;
  // The stored total column, exposed through getTotal4 and setTotal. getTotal ignores it and
  // computes from the detail lines.
  @Column(name = "total")
  private BigDecimal total;
  @Column(name = "abono")
  private BigDecimal abono;
  // The app id, checked by existsByAppIdUsuarioSucursal and maxAppIdByUsuarioSucursal per creator
  // and branch.
  @Column(name = "app_id")
  private Integer appId;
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
  @Column(name = "observacion")
  private String observacion;
  @Column(name = "observacion_cancelacion")
  private String observacionCancelacion;
  @JoinColumn(name = "crea_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario creaUid;
  @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario modificaUid;
  @JoinColumn(name = "vende_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario vendeUid;
  // The optimistic-lock version. The provider increments it on each update and rejects writes from
  // a stale copy. It has no setter. findRefreshedById compares against it, and trSumVersion sums
  // it per day.
  @Version
  @Basic(optional = false)
  @Column(name = "version")
  private long version;
  @Column(name = "fecha_cancelacion")
  @Temporal(TemporalType.TIMESTAMP)
  private Date fechaCancelacion;
  // Stores only the date part, because of TemporalType.DATE.
  @Column(name = "fecha_vence")
  @Temporal(TemporalType.DATE)
  private Date fechaVence;
  // A lazy reference to another sale in the same table.
  @JoinColumn(name = "principal_vid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Venta principalVid;

  // No-argument constructor required by JPA to build instances from rows.
  public Venta() {
  }

  public Venta(Integer id) {
    this.id = id;
  }

  // Fills the id and the columns marked non-optional (estatus, pagada, revisado, facturada), plus
  // orden. version is left for the provider to set.
  public Venta(
        Integer id, 
        String estatus, 
        boolean pagada, 
        String revisado,
        int orden,
        boolean facturada) {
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

  public void setPagada(boolean pagada) {
    this.pagada = pagada;
  }

  public boolean isPagada() {
    return pagada;
  }
  
  // Bill's closed state is the paid flag, so setClosed and setPagada write the same field.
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

  public boolean isFacturada() {
    return facturada;
  }

  public void setFacturada(boolean facturada) {
    this.facturada = facturada;
  }

  public String getObservacionCancelacion() {
    return observacionCancelacion;
  }

  public void setObservacionCancelacion(String observacionCancelacion) {
    this.observacionCancelacion = observacionCancelacion;
  }

  public Integer getId() {
    return id;
  }

  /** The sale's folio for Bill is its id. */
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

  public ListaDePrecio getListaDePrecioId() {
    return listaDePrecioId;
  }

  public void setListaDePrecioId(ListaDePrecio listaDePrecio) {
    this.listaDePrecioId = listaDePrecio;
  }

  public Ruta getRutaId() {
    return rutaId;
  }

  public void setRutaId(Ruta ruta) {
    this.rutaId = ruta;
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

  public Usuario getVendeUid() {
    return vendeUid;
  }

  public void setVendeUid(Usuario vendedorId) {
    this.vendeUid = vendedorId;
  }

  // The hash comes from the id alone, or 0 when the id is unset, which keeps it consistent with
  // equals.
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (id != null ? id.hashCode() : 0);
    return hash;
  }

  // Compares ids only; all other fields are ignored.
  @Override
  public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
    if (!(object instanceof Venta)) {
      return false;
    }
    Venta other = (Venta) object;
    if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
      return false;
    }
    return true;
  }

  // Shows the id and the name, for example "12, Counter".
  @Override
  public String toString() {
    return this.id + ", " + nombre;
  }

  // Adds up getAmount over every detail line, ignoring the stored total column. ventaDetList must
  // be loaded and non-null.
  @Override
  public BigDecimal getTotal() {
    BigDecimal total = BigDecimal.ZERO;
    for (VentaDet vd : ventaDetList) {
      total = total.add(vd.getAmount());
    }

    return total;
  }

  // Adds up importe over every payment row. ventaPagoList must be loaded and non-null.
  @Override
  public BigDecimal getPaid() {
    BigDecimal total = BigDecimal.ZERO;
    for (VentaPago vp : ventaPagoList) {
      total = total.add(vp.getImporte());
    }
    
    return total;
  }

  public Cliente getCliente() {
    return clienteId;
  }

  // Returns the first linked invoice that has a folio, skipping links whose invoice has none. It
  // returns null when no link qualifies.
  @Override
  public Factura getInvoice() {
    if (!this.getFacturaVentaList().isEmpty()) {
      for (FacturaVenta fv : this.getFacturaVentaList()) {
        if (fv.getFacturaId().getFolio() != null) {
          return fv.getFacturaId();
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
  
  // condicion must be set before this is called.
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

  // Returns the first financing plan, or null when the list is null or empty.
  public PlanFinanciamiento getPlanFinanciamiento() {
    if (this.planFinanciamientoList != null 
        && !this.planFinanciamientoList.isEmpty()) {
      return this.planFinanciamientoList.get(0);
    } else {
      return null;
    }     
  }

  // Returns the first link's invoice even when it has no folio, unlike getInvoice, which skips
  // those.
  public Factura getPrimeraFactura() {
    if (this.facturaVentaList != null 
        && !this.facturaVentaList.isEmpty()) {
      return this.facturaVentaList.get(0).getFacturaId();
    } else {
      return null;
    }
  }

  public String getCondicion() {
    return condicion;
  }

  public void setCondicion(String condicion) {
    this.condicion = condicion;
  }
 
  // Returns the stored total column, not the sum of the lines that getTotal computes.
  public BigDecimal getTotal4() {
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
  
  // Returns the issuer RFCs of the first linked invoice, or null when there is none.
  // getPrimeraFactura is evaluated twice.
  public Rfcs getRfcs() {
    if (this.getPrimeraFactura() != null) {
      return this.getPrimeraFactura().getRfcsEmisorId();
    } else {
      return null;
    }
  }
  
  // Returns the first shipment, or null when the list is empty. The list itself must be non-null.
  public Embarque getEmbarque() {
    if (!this.getEmbarqueList().isEmpty()) {
      return this.getEmbarqueList().get(0);
    } else {
      return null;
    }
  }

  public Integer getAppId() {
    return appId;
  }

  public void setAppId(Integer appId) {
    this.appId = appId;
  }

  // Read-only, because the provider manages the version.
  public long getVersion() {
    return version;
  }

  public Date getFechaCancelacion() {
    return fechaCancelacion;
  }

  public void setFechaCancelacion(Date fechaCancelacion) {
    this.fechaCancelacion = fechaCancelacion;
  }

  public Date getFechaVence() {
    return fechaVence;
  }

  public void setFechaVence(Date fechaVence) {
    this.fechaVence = fechaVence;
  }

  public Venta getPrincipalVid() {
    return principalVid;
  }

  public void setPrincipalVid(Venta venta) {
    this.principalVid = venta;
  }

  // The client acts as the Bill's folio holder.
  @Override
  public FolioHolder getHolder() {
    return getCliente();
  }
  
}
