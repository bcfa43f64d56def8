/*
 * Models one line of a customer's account statement: either a sale together with the charge notes
 * filed against it, or a standalone manual charge note. The factories chargesOf and salesOf build
 * the lists, and the constructors compute discount, charges, balance and overdue amount once, up
 * front. The sale discount comes from discount rules, the sale's price recalculated under a price
 * list, and the financing plan dates. The first entry, the head, decides whether the line is a
 * sale or a charge, and most getters branch on that.
 */
package com.fenvolio.propsbs.client;

import com.fenvolio.propsbs.collection.SaleReport;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ReglasDescuento;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.pricing.PricingException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;

public class CustomerBalance {

  public static String TYPE_SALE = "sale";
  public static String TYPE_CHARGE = "charge";

  private final Integer id;
  /**
   * Always zero or positive with two decimals, and always zero for a charge-only line.
   */
  private final BigDecimal discount;// balance to discount based on terms and conditions
  private final BigDecimal charges; // charges already applied to the balance which are not included in the discount
  private final BigDecimal balance;
  /**
   * Overdue installment amount taken from the sale's first financing plan, or zero when the plan
   * has none or the line is a charge.
   */
  private BigDecimal advance;//cargos atrasados
  /**
   * The head comes first: the sale or the charge note. For a sale, its charge notes follow.
   */
  private final List<Bill> entries;

  /**
   * Left null for charge-only lines; only the sale constructor sets it, since it is needed only
   * for price recalculation.
   */
  private Session context;

  public static List<CustomerBalance> chargesOf(Cliente cliente) throws AppException {
    List<CustomerBalance> cargos = new ArrayList();
    List<ClienteNotaCargo> notas = ClienteNotaCargo.findManualByCliente(cliente);
    for (ClienteNotaCargo nota : notas) {
      cargos.add(new CustomerBalance(nota));
    }
    return cargos;
  }

  public static List<CustomerBalance> salesOf(Cliente cliente, Session context) throws AppException {
    List<CustomerBalance> ventas = new ArrayList();
    // Restricted to the session's branch, so sales at other branches of the same customer are left
    // out.
    List<SaleReport> saleReports = Cliente.findSaleReports("where A.cliente_id = " + cliente.getId() + " and A.sucursal_id = " + context.branch.getId() + " ");
    for (SaleReport saleReport : saleReports) {
      ventas.add(new CustomerBalance(context, Venta.findById(saleReport.getVentaId())));
    }
    return ventas;
  }

  /**
   * Loads the sale's charge notes before summing charges. Example: total 1000, paid 400 and 50
   * unpaid in charges gives a balance of 650.
   */
  public CustomerBalance(Session context, Venta venta) throws AppException {
    this.context = context;
    this.id = venta.getId();
    this.entries = new ArrayList<>();
    this.entries.add(venta);
    for (ClienteNotaCargo notaCargo : ClienteNotaCargo.findChargesByVenta(venta)) {
      this.entries.add(notaCargo);
    }
    this.discount = computeDiscount(venta);
    this.charges = sumCharges();
    this.balance = charges.add(venta.getTotal2().subtract(venta.getPaid()));
    advance = BigDecimal.ZERO;
    if (venta.getFirstPlanFinanciamiento().getAbonoAtrasado() != null) {
      advance = venta.getFirstPlanFinanciamiento().getAbonoAtrasado();
    }
  }

  /**
   * A standalone charge is its own balance: importe 300 with 120 paid gives 180, with no discount,
   * charges or overdue part.
   */
  private CustomerBalance(ClienteNotaCargo nota) {
    this.id = nota.getId();
    this.entries = new ArrayList<>();
    this.entries.add(nota);
    this.discount = BigDecimal.ZERO;
    this.charges = BigDecimal.ZERO;
    this.balance = nota.getImporte().subtract(nota.getPaid());
    advance = BigDecimal.ZERO;
  }

  public Integer getId() {
    return id;
  }

  public BigDecimal getDiscount() {
    return discount;
  }

  public BigDecimal getCharges() {
    return charges;
  }

  public BigDecimal getBalance() {
    return balance;
  }

  public BigDecimal getAdvance() {
    return advance;
  }

  public List<Bill> getEntries() {
    return entries;
  }

  private Bill getHead() {
    return entries.get(0);
  }

  /**
   * Example: balance 650.00 less discount 45.50 gives 604.50, rounded half-up to two decimals.
   */
  public BigDecimal getPending() {
    return balance.subtract(discount).setScale(2, RoundingMode.HALF_UP);
  }

  /**
   * Sums overdue installments and unpaid charge notes only; the sale's own remaining amount is
   * left out.
   */
  public BigDecimal getTotalDue() {
    return advance.add(charges);
  }

  public Cliente getCustomer() {
    return (Cliente) getHead().getIdentifiable();
  }

  public Venta getSale() {
    return isSale() ? (Venta) getHead() : null;
  }

  public ClienteNotaCargo getCharge() {
    return !isSale() ? (ClienteNotaCargo) getHead() : null;
  }

  public String getType() {
    if (isSale()) {
      return TYPE_SALE;
    }
    return TYPE_CHARGE;
  }

  public String getInvoiceReference() {
    if (isSale() && getSale().getFirstFactura() != null) {
      return getSale().getFirstFactura().getReference();
    }
    return "";
  }

  public Date getDate() {
    if (isSale()) {
      return getSale().getFecha();
    }
    return getCharge().getFecha();
  }

  public BigDecimal getPaid() {
    if (isSale()) {
      return getSale().getPaid();
    }
    return getCharge().getPaid();
  }

  /**
   * The first rule whose month window covers the sale's age wins. Its discount is the sale total
   * minus the total recalculated under the rule's price list. Age is the elapsed milliseconds
   * since the sale date, and each window runs from the epoch for the rule's months. A sale 40 days
   * old fits a 2-month rule, since about 59 days covers 40. If no rule fits, the fallback uses the
   * price list and months of the last rule listed. A negative result is raised to zero.
   */
  private BigDecimal computeDiscount(Venta venta) throws AppException {
    Calendar past = Calendar.getInstance();
    Calendar later = Calendar.getInstance();
    Date dt = new Date();
    Date d = new Date(venta.getFecha().getTime());
    past.setTimeInMillis(dt.getTime() - d.getTime());
    boolean found = false;
    BigDecimal cantidad = BigDecimal.ZERO;
    BigDecimal importe = venta.getTotal2();
    //ventas recientes
    ListaDePrecio listaDePrecio = null;
    int meses = 0;
    for (ReglasDescuento rd : ReglasDescuento.listAll()) {
      listaDePrecio = rd.getListaDePrecioId();
      meses = rd.getMeses();
      later.clear();
      later.add(Calendar.MONTH, meses);
      if (past.getTimeInMillis() <= later.getTimeInMillis()) {
        // Example: total 1200 recalculated as 1000 under the rule's list gives a discount of 200.
        cantidad = importe.subtract(computeDiscountAmount(listaDePrecio, venta));
        found = true;
        break;
      }
    }
    if (!found) {
      //ventas atrasadas
      try {
        BigDecimal precioBajo = computeDiscountAmount(listaDePrecio, venta);
        // Markup of the sale over the lower price: 1200 against 1000 gives 0.2000.
        BigDecimal porcentaje = importe.divide(precioBajo, 4, RoundingMode.HALF_UP).subtract(BigDecimal.ONE);
        BigDecimal pc_dia = computeLateCharge(meses, venta);
        int dias_cargados = 0;
        Calendar dias_sin_cargar = Calendar.getInstance(); //this is a date in nosense of date, don't mind, just keep lost here
        dias_sin_cargar.setTimeInMillis(venta.getFirstPlanFinanciamiento().getFechaFin().getTime() - dias_sin_cargar.getTimeInMillis());
        // An extra amount is worked out only while the financing plan's end date is still ahead.
        // Otherwise cantidad stays zero.
        if (venta.getFirstPlanFinanciamiento().getFechaFin().after(dt)) {
          int dias_sin_abonar = dias_sin_cargar.get(Calendar.DAY_OF_YEAR);
          if (dias_sin_abonar > 0) {
            // With markup 0.2, a per-day divisor of 100 and 50 days gives 0.002 × 50 + 1 = 1.1.
            // Then 1200.00 / 1.1 gives 1090.91, so cantidad is 109.09. The two-argument divide
            // keeps the scale of importe.
            BigDecimal pc_atrasado = porcentaje.divide(pc_dia, 4, BigDecimal.ROUND_HALF_UP)
                    .multiply(new BigDecimal(dias_sin_abonar)).add(BigDecimal.ONE);
            cantidad = importe.subtract(importe.divide(pc_atrasado, 4));
          }
        }
      } catch (PricingException ex) {
        Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
      }
    }

    if (cantidad.compareTo(BigDecimal.ZERO) < 0) {
      cantidad = BigDecimal.ZERO;
    }

    return cantidad.setScale(2, RoundingMode.HALF_UP);
  }

  /**
   * Returns the plan's total days minus the day-of-year read from the span between the plan start
   * and that start plus the given months.
   */
  private BigDecimal computeLateCharge(int meses, Venta venta) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(venta.getFirstPlanFinanciamiento().getFecha());
    cal.add(Calendar.MONTH, meses);
    cal.setTimeInMillis(cal.getTimeInMillis() - venta.getFirstPlanFinanciamiento().getFecha().getTime());
    return new BigDecimal(venta.getFirstPlanFinanciamiento().getTotalDays() - cal.get(Calendar.DAY_OF_YEAR));

  }

  /**
   * Sums unit price × quantity for every sale detail, priced by PriceCalculator under the given
   * list. Runs in its own read session through transactionRunner.inSession.
   */
  protected BigDecimal computeDiscountAmount(ListaDePrecio listaDePrecio, Venta venta) throws AppException {
    return AppConfig.transactionRunner.inSession((EntityManager em) -> {
      PriceCalculator priceCalculator = new PriceCalculator(context);
      priceCalculator.setPriceList(listaDePrecio);

      BigDecimal amount = BigDecimal.ZERO;
      for (VentaDet dt : venta.getVentaDetList()) {
        amount = amount.add(priceCalculator.calculate(dt.getPrecioBase(), dt.getCantidad(), dt.getProductoId(), em)
                .getUnitPrice().multiply(dt.getCantidad()));
      }
      return amount;
    });
  }

  /**
   * Adds the unpaid part of each charge note, which is its amount minus paid. The sale entry is
   * skipped.
   */
  private BigDecimal sumCharges() {
    BigDecimal charges = BigDecimal.ZERO;
    for (Bill entrie : entries) {
      if (entrie instanceof ClienteNotaCargo) {
        ClienteNotaCargo cargo = (ClienteNotaCargo) entrie;
        charges = charges.add(cargo.getImporte().subtract(cargo.getPaid()));
      }
    }
    return charges;
  }

  public String getName() {
    if (isSale()) {
      return getSale().getNombre();
    }
    return getCharge().getId().toString();
  }

  public List getChargeNotes() {
    List<ClienteNotaCargo> cargos = new ArrayList();
    for (Bill entrie : entries) {
      if (entrie instanceof ClienteNotaCargo) {
        cargos.add((ClienteNotaCargo) entrie);
      }
    }
    return cargos;
  }

  public boolean isSale() {
    return getHead() instanceof Venta;
  }

  /**
   * Equality needs both the same id and the same type, so a sale and a charge note that share an
   * id differ.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof CustomerBalance)) {
      return false;
    }
    CustomerBalance other = (CustomerBalance) obj;
    if (this.id == null && other.id != null || this.id != null && !this.id.equals(other.id)) {
      return false;
    }
    if (this.getType() == null && other.getType() != null || this.getType() != null && !this.getType().equals(other.getType())) {
      return false;
    }
    return true;
  }

  /**
   * Hashes on the id alone, which stays consistent with equals because equal objects always share
   * an id.
   */
  @Override
  public int hashCode() {
    int hash = 5;
    hash = 59 * hash + Objects.hashCode(this.id);
    return hash;
  }

  public BigDecimal getTotal() {
    if (isSale()) {
      return getSale().getTotal2();
    }
    return getCharge().getImporte();
  }

  /**
   * True only for a sale that has at least one charge note.
   */
  public boolean hasMultipleEntries() {
    return isSale() && entries.size() > 1;
  }

}
