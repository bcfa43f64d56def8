/*
 * Models one open item on a customer's account: a sale together with the charge notes linked to
 * it, or a manual charge note on its own. salesOf loads each sale named by the customer's
 * statement rows at the terminal's branch, and chargesOf wraps the customer's manual charge notes.
 * The sale constructor adds unpaid linked charges to the sale's unpaid remainder. It then prices a
 * discount by repricing the sale's lines under a discount rule's price list inside a transaction,
 * and getBalance subtracts that discount. The object at index 0 of items decides the kind and
 * drives every kind-dependent getter.
 */
package com.fenvolio.propsbs.balance;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.balance.payment.StatementRow;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ReglasDescuento;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.pricing.BusinessException;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Account entry of a customer: either a sale together with its linked charge
 * notes, or a standalone charge note.
 */

public class AccountEntry {

    /**
     * Labels returned by getKind and compared in equals; they are static and not final, so all
     * entries share whatever value they hold.
     */
    public static String saleKind = "sale";
    public static String chargeKind = "charge";
    /**
     * Folio of the sale or charge at index 0, and the only field hashCode uses.
     */
    private final Integer entryId;
    private final BigDecimal discount; // Descuento por Marco de Precios
    private final BigDecimal chargeTotal;
    /**
     * Amount still owed before the discount; each constructor derives it in its own way.
     */
    private final BigDecimal total;
    private BigDecimal overdueAmount;
    /**
     * Index 0 holds the sale or the standalone charge and decides isSale; in a sale entry the
     * linked charge notes follow it.
     */
    private final List<Bill> items;
    /**
     * Left null by the charge constructor; only the sale path reads it, through computeLineTotal.
     */
    private TerminalConfig context;

    /**
     * Returns an empty list when the customer has no manual charge notes.
     */
    public static List<AccountEntry> chargesOf(Cliente customer) throws DataAccessException {
        List result = new ArrayList();

        for (Iterator it = ClienteNotaCargo.listManualByCliente(customer).iterator(); it.hasNext();) {
            ClienteNotaCargo cargo = (ClienteNotaCargo) it.next();
            result.add(new AccountEntry(cargo));
        }

        return result;
    }

    /**
     * Builds one sale entry per statement row of the customer at the terminal's branch. Each row's
     * sale is loaded by its id.
     */
    public static List<AccountEntry> salesOf(Cliente customer, TerminalConfig config) throws DataAccessException {
        List result = new ArrayList();

        // Customer and branch ids are inlined into where-clause text that refers to alias A inside
        // findStatementRows. Each row then costs a separate sale lookup plus a full entry build,
        // including discount repricing.
        List<StatementRow> rows = Cliente.findStatementRows("where A.cliente_id = " + customer.getId() + " and A.sucursal_id = "
                + config.branch.getId() + " ");

        for (Iterator it = rows.iterator(); it.hasNext();) {
            StatementRow row = (StatementRow) it.next();
            result.add(new AccountEntry(config, Venta.findById(row.getSaleId())));
        }

        return result;
    }

    public AccountEntry(TerminalConfig context, Venta sale) throws DataAccessException {
        // Assigned before computeDiscount runs, because computeLineTotal reads context.branch.
        this.context = context;
        this.entryId = sale.getFolio();
        this.items = new ArrayList<Bill>();
        this.items.add(sale);

        // Linked charges are appended after the sale so the sale stays at index 0, and before
        // sumCharges, which walks items.
        for (Iterator it = ClienteNotaCargo.listByVenta(sale).iterator(); it.hasNext();) {
            ClienteNotaCargo cargo = (ClienteNotaCargo) it.next();
            items.add(cargo);
        }

        this.discount = computeDiscount(sale);
        this.chargeTotal = sumCharges();
        // Uses chargeTotal, so sumCharges must run first; e.g. unpaid charges of 50 plus a sale
        // total of 1000 minus 400 paid give 650.
        this.total = chargeTotal.add(sale.getTotal().subtract(sale.getPaid()));
        this.overdueAmount = BigDecimal.ZERO;

        // Overdue stays zero unless the sale has a financing plan with a non-null overdue
        // installment amount.
        if (sale.getPlanFinanciamiento() != null && sale.getPlanFinanciamiento().getAbonoAtrasado() != null) {
            overdueAmount = sale.getPlanFinanciamiento().getAbonoAtrasado();
        }

    }

    /**
     * A standalone charge carries no discount and no chargeTotal, since its own unpaid amount
     * already forms total; context stays null.
     */
    private AccountEntry(ClienteNotaCargo cargo) {
        this.entryId = cargo.getFolio();
        this.items = new ArrayList<Bill>();
        this.items.add(cargo);

        this.discount = BigDecimal.ZERO;
        this.chargeTotal = BigDecimal.ZERO;
        // E.g. importe 300 with 120 paid leaves a total of 180.
        this.total = cargo.getImporte().subtract(cargo.getPaid());
        this.overdueAmount = BigDecimal.ZERO;
    }

    public Integer getEntryId() {
        return entryId;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public BigDecimal getChargeTotal() {
        return chargeTotal;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public BigDecimal getOverdueAmount() {
        return overdueAmount;
    }

    public List<Bill> getItems() {
        return items;
    }

    /**
     * Both constructors add one item, so index 0 always exists.
     */
    private Bill firstItem() {
        return items.get(0);
    }

    /**
     * Rounded half-up to two places, e.g. total 650 minus discount 37.504 gives 612.50.
     */
    public BigDecimal getBalance() {
        return total.subtract(discount).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Overdue installments plus unpaid linked charges; zero for a charge entry, whose two terms
     * are both zero.
     */
    public BigDecimal getOverdueTotal() {
        return overdueAmount.add(chargeTotal);
    }

    public Cliente getCustomer() {
        return (Cliente) firstItem().getHolder();
    }

    public Venta getSale() {
        return isSale() ? (Venta) firstItem() : null;
    }

    public ClienteNotaCargo getCharge() {
        return !isSale() ? (ClienteNotaCargo) firstItem() : null;
    }

    public String getKind() {
        if (isSale()) {
            return saleKind;
        } else {
            return chargeKind;
        }
    }

    /**
     * Empty string for charge entries and for sales with no first invoice.
     */
    public String getSaleCode() {
        if (isSale() && getSale().getPrimeraFactura() != null) {
            return getSale().getPrimeraFactura().getDocumentCode();
        }

        return "";
    }

    public Date getDate() {
        if (isSale()) {
            return getSale().getFecha();
        } else {
            return getCharge().getFecha();
        }
    }

    public BigDecimal getPaidAmount() {
        if (isSale()) {
            return getSale().getPaid();
        } else {
            return getCharge().getPaid();
        }
    }

    /**
     * Picks the first discount rule, in listAll order, whose month window still covers the time
     * since the sale, and takes the gap between the sale total and the lines repriced under that
     * rule's price list. With no match and a financing plan, it scales a discount by plan days
     * instead. Negative results become zero, and the result has scale 2.
     */
    private BigDecimal computeDiscount(Venta sale) throws DataAccessException {

        Calendar rangoDeferencia = Calendar.getInstance();
        Calendar rebasado = Calendar.getInstance();
        Date actual = new Date();
        Date fechaReferencia = new Date(sale.getFecha().getTime());

        // Time elapsed since the sale, held as a Calendar offset
        rangoDeferencia.setTimeInMillis(actual.getTime() - fechaReferencia.getTime());

        BigDecimal descuento = BigDecimal.ZERO;
        BigDecimal totalVenta = sale.getTotal();
        ListaDePrecio prListOfReg = null;
        boolean descuentoAplicado = false;
        int meses = 0;
        boolean proporcional = false;

        for (Iterator<ReglasDescuento> it = ReglasDescuento.listAll().iterator(); it.hasNext();) {
            ReglasDescuento r = it.next();
            prListOfReg = r.getListaDePrecioId();
            meses = r.getMeses();
            proporcional = r.getDescuentoProporcional();
            // clear resets the calendar to the 1970 origin, so adding meses months yields a
            // duration comparable with rangoDeferencia; e.g. meses 3 covers a sale about 80 days
            // old but not one 100 days old.
            rebasado.clear();
            rebasado.add(Calendar.MONTH, meses);

            if (rangoDeferencia.getTimeInMillis() <= rebasado.getTimeInMillis()) {
                descuentoAplicado = true;

                BigDecimal subtotalAlternativo = computeLineTotal(prListOfReg, sale);

                //Descuento marco de precios, es la diferecia
                descuento = totalVenta.subtract(subtotalAlternativo);
                // The first matching rule wins, and later rules are not read.
                break;
            }
        }

        // Null when no rule exists or the last rule read has no price list; without a match,
        // prListOfReg, meses and proporcional keep the last rule's values.
        if (prListOfReg == null) {
            prListOfReg = sale.getListaDePrecioId();
        }

        if (!descuentoAplicado && sale.getPlanFinanciamiento() != null) {

            try {
                BigDecimal subtotalAlternativo = computeLineTotal(prListOfReg, sale);
                // Markup of the sale over the repriced lines, e.g. 1200 against 1000 gives 0.2.
                BigDecimal coeficiente = totalVenta.divide(subtotalAlternativo, 4, RoundingMode.HALF_UP).subtract(BigDecimal.ONE);
                BigDecimal restante = daysRemaining(meses, sale);
                int diasDescontados = 0;
                Calendar atrasados = Calendar.getInstance();

                // Millis until the plan's end, read as a date so that DAY_OF_YEAR yields a day
                // count between 1 and 366.
                atrasados.setTimeInMillis(sale.getPlanFinanciamiento().getFechaFin().getTime() - atrasados.getTimeInMillis());

                diasDescontados = atrasados.get(Calendar.DAY_OF_YEAR);

                // A non-proportional rule zeroes the day count, so the check below skips the
                // discount and it stays zero.
                if (!proporcional) {
                    diasDescontados = 0;
                }

                if (sale.getPlanFinanciamiento().getFechaFin().after(actual) && diasDescontados > 0) {

                    // Spreads the markup over restante days: e.g. a total of 1200.00, coefficient
                    // 0.2, restante 100 and 50 days give 1200.00 / 1.1 = 1090.91 at the total's
                    // own scale, so a discount of 109.09.
                    descuento = totalVenta.subtract(
                            totalVenta.divide(

                                    coeficiente
                                            .divide(restante, 4, RoundingMode.HALF_UP)
                                            .multiply(new BigDecimal(diasDescontados))
                                            .add(BigDecimal.ONE),
                                    RoundingMode.HALF_UP));
                }

            } catch (BusinessException ex) {
                // Only BusinessException is caught; it is logged and descuento keeps its zero
                // value.
                Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            }
        }

        // A negative gap, where the alternative prices exceed the sale total, yields no discount.
        if (descuento.compareTo(BigDecimal.ZERO) < 0) {
            descuento = BigDecimal.ZERO;
        }

        return descuento.setScale(2, RoundingMode.HALF_UP);
    }

    // Days of the financing plan left once the given months have passed
    private BigDecimal daysRemaining(int meses, Venta sale) {
        // Measures meses months from the plan start as a millisecond offset, reads that offset's
        // day of year as a day count, and subtracts it from the plan's term in days.
        Calendar rebasado = Calendar.getInstance();
        rebasado.setTime(sale.getPlanFinanciamiento().getFecha());
        rebasado.add(Calendar.MONTH, meses);
        rebasado.setTimeInMillis(rebasado.getTimeInMillis() - sale.getPlanFinanciamiento().getFecha().getTime());

        return new BigDecimal(sale.getPlanFinanciamiento().getTermDays() - rebasado.get(Calendar.DAY_OF_YEAR));
    }

    protected BigDecimal computeLineTotal(final ListaDePrecio prListOfReg, final Venta sale) throws DataAccessException {

        // Runs the repricing inside a transaction from the default template and hands its manager
        // to the calculator.
        return TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {

            PriceCalculator priceCalculator = new PriceCalculator(context);
            BigDecimal subtotalAlternativo = BigDecimal.ZERO;

            for (Iterator<VentaDet> it = sale.getVentaDetList().iterator(); it.hasNext();) {
                VentaDet ventaDet = it.next();

                var lineItem = priceCalculator.calculate(false, ventaDet.getPrecioBase(), ventaDet.getCantidad(),
                        ventaDet.getProductoId(), prListOfReg, context.branch, manager);

                // Sums unit price times quantity per line; a sale without detail lines gives zero.
                subtotalAlternativo = subtotalAlternativo.add(lineItem.getUnitPrice().multiply(ventaDet.getCantidad()));

            }

            return subtotalAlternativo;

        });

    }

    /**
     * Sums importe minus paid over every charge note in items; in a sale entry that means the
     * linked charges only, e.g. 100 with 30 paid and 50 unpaid give 120.
     */
    private BigDecimal sumCharges() {
        BigDecimal result = BigDecimal.ZERO;

        for (Iterator<Bill> it = items.iterator(); it.hasNext();) {
            Bill item = it.next();

            if (item instanceof ClienteNotaCargo) {
                ClienteNotaCargo cargo = (ClienteNotaCargo) item;
                result = result.add(cargo.getImporte().subtract(cargo.getPaid()));
            }
        }

        return result;
    }

    public String getReference() {
        // Sale name for sales; the charge folio as text otherwise.
        return isSale() ? getSale().getNombre() : getCharge().getFolio().toString();
    }

    /**
     * For a charge entry the result holds that charge itself, since it sits at index 0.
     */
    public List getCharges() {
        List result = new ArrayList();

        for (Iterator<Bill> it = items.iterator(); it.hasNext();) {
            Bill b = it.next();

            if (b instanceof ClienteNotaCargo) {
                result.add(b);
            }
        }

        return result;
    }

    public boolean isSale() {
        return firstItem() instanceof Venta;
    }

    /**
     * Equal entries need the same entryId, both null counting as equal, and the same kind, so a
     * sale and a charge sharing a folio differ; hashCode hashes entryId alone, which stays
     * consistent with this.
     */
    @Override
    public boolean equals(Object o) {

        if (!(o instanceof AccountEntry)) {
            return false;
        }

        AccountEntry other = (AccountEntry) o;

        if (this.entryId == null && other.entryId != null
                || this.entryId != null && !this.entryId.equals(other.entryId)) {
            return false;
        }

        if (this.getKind() == null && other.getKind() != null
                || this.getKind() != null && !this.getKind().equals(other.getKind())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 59 * hash + Objects.hashCode(this.entryId);
        return hash;
    }

    /**
     * Gross amount, before payments are subtracted.
     */
    public BigDecimal getAmount() {
        if (isSale()) {
            return getSale().getTotal();
        } else {
            return getCharge().getImporte();
        }
    }

    /**
     * True only for a sale with at least one linked charge after it.
     */
    public boolean hasLinkedCharges() {
        return isSale() && items.size() > 1;
    }

}
