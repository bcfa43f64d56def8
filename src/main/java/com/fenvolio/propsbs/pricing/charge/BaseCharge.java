package com.fenvolio.propsbs.pricing.charge;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.DocumentEditor;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.lines.Totals;
import com.fenvolio.propsbs.movement.InsufficientStockException;
import com.fenvolio.propsbs.movement.StockOutflow;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.pricing.PriceQuote;
import com.fenvolio.propsbs.tax.TaxCalculator;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * A document being edited, composed of rows.
 */
public abstract class BaseCharge extends DocumentEditor {

    // Keys for the data-entry fields.
    public static final String ROUTE = "route";
    public static final String CLIENT = "client";
    public static final String NEW_PAYMENT = "new payment";
    public static final String CFDI_USE = "cfdi use";
    public static final String CHARGE_BOX = "charge box";
    public static final String EXPIRES = "expires";
    public static final String REASON = "reason";
    public static final String REPLACEMENT_UUID = "replacement uuid";
    public static final String PERIOD = "period";
    public static final String FINANCING_PLAN = "financing plan";

    /**
     * Holds the stock-out operations.
     */
    protected final StockOutflow stock;

    /**
     * Create a BaseCharge tied to a Session.
     *
     * @param context
     */
    public BaseCharge(Session context) {
        super(context);
        // This editor itself is passed to StockOutflow, so stock operations work against this
        // document.
        this.stock = new StockOutflow(this, context);
    }

    /**
     * Constructor with injected dependencies.
     *
     * @param stock
     * @param context
     */
    public BaseCharge(StockOutflow stock, Session context) {
        super(context);
        this.stock = stock;
    }

    @Override
    protected Line insertItem(ProductLine pl, EntityManager em)
            throws AppException {
        // The stock check runs before the row is built, so a row whose product has no stock is
        // never created.
        BigDecimal qty = this.requireStock(pl, em);
        // Pass the computed quantity, not the original one.
        ChargeLine res = this.createItem(qty, pl, em);
        return this.putItem(res);
    }

    /**
     * Raise an exception if there are not enough items in stock. This blocks the
     * creation of lines with zero quantity.
     *
     * @param pl The row about to insert.
     *
     * @return computed quantity to add.
     *
     * @throws AppException
     */
    protected BigDecimal requireStock(ProductLine pl, EntityManager em)
            throws AppException {
        // The available quantity may be less than requested. Only the exact zero case is rejected
        // here; a partial quantity passes through and becomes the row's quantity.
        BigDecimal qty = stock.availableQuantity(pl.getQuantity(),
                pl.getProduct(), pl.getInventory(), this.context.warehouse, em);
        if (qty.compareTo(BigDecimal.ZERO) == 0) {
            throw new InsufficientStockException("not available existence", qty,
                    pl.getProduct());
        }
        return qty;
    }

    /**
     * Use a different price list to find the price of one unit of the product.
     *
     * @param priceList
     * @param product
     *
     * @return
     *
     * @throws AppException
     */
    public PriceQuote priceWith(ListaDePrecio priceList, Producto product)
            throws AppException {
        // The previous list is swapped in only for the quote and then restored, so the store keeps
        // its own list afterwards, even if quote throws.
        ListaDePrecio old = this.store.getPriceList();
        this.store.setPriceList(priceList);
        try {
            return this.store.quote(BigDecimal.ONE, product);
        } finally {
            this.store.setPriceList(old);
        }
    }

    /**
     * Identify the concrete document kind.
     *
     * @return The kind.
     */
    public abstract String getKind();

    /**
     * Set an optional comment.
     *
     * @param note The document comment.
     */
    public abstract void setNote(String note) throws AppException;

    /**
     * Apply the text to the given row.
     *
     * @param note The text.
     * @param line The row.
     *
     * @throws AppException
     */
    public abstract void applyText(final String note, ChargeLine line)
            throws AppException;

    /**
     * Set the specified amount in the given row.
     *
     * @param amount The amount.
     * @param line The row.
     *
     * @throws AppException
     */
    public abstract void applyAmount(final BigDecimal amount, ChargeLine line)
            throws AppException;

    /**
     * Set the specified percent in the given row.
     *
     * @param percent The percent.
     * @param line The row.
     *
     * @throws AppException
     */
    public abstract void applyPercent(final BigDecimal percent, ChargeLine line)
            throws AppException;

    /**
     * Sum up and organize the properties subTotal, tax, totIVA and totDisc.
     *
     * @return The result.
     */
    public Totals buildTotals() {
        Totals total = new Totals();
        for (ChargeLine line : this.<ChargeLine>getList()) {
            // The row subtotal feeds addTotal and the row tax feeds addSubtotal. Each pair goes
            // into a different accumulator, so keep this order if Totals is changed.
            total.addTotal(line.getSubTotal());
            total.addSubtotal(line.getTax());
            // IVA and discount are recomputed per row from subtotal, rate and amount rather than
            // read from the row.
            TaxCalculator tc = new TaxCalculator(line.getSubTotal(),
                    line.getTaxRate(), line.getTaxAmount());
            total.addIva(tc.getIva());
            total.addDiscount(tc.getDiscount());
        }
        return total;
    }

    /**
     * Calculates the required down-payment amount for the client associated to
     * this document.
     *
     * @param tot The document total.
     *
     * @return The required down-payment amount.
     */
    public BigDecimal calcDownPayment(BigDecimal tot) {
        // Null means no down payment applies. This covers a missing state or client, and a rate
        // that is absent, zero or negative.
        if (this.getState() == null || this.getClient() == null) {
            return null;
        }

        Cliente c = this.getClient();
        // The client's own rate takes precedence, and the company default is used only when the
        // client has none.
        BigDecimal d = c.getEnganche() != null
                ? c.getEnganche()
                : getDefaultDownPayment();

        if (d == null || d.compareTo(BigDecimal.ZERO) <= 0) {
            return null;
        }

        // The percentage is rounded to two decimals before multiplying. For example, 12.345 gives
        // 0.12, so a total of 1000 yields 120.00. The product is not rescaled afterwards.
        return tot.multiply(d.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * Retrieve the Cliente associated to this document;
     *
     * @return The sales receiver.
     */
    public abstract Cliente getClient();

    /**
     * Retrieve the PriceList for calculations.
     *
     * @return Used price list.
     */
    protected abstract ListaDePrecio getPriceList();

    /**
     * In all the rows, add the specified amount or percent over the original
     * value plus the price list discount.
     *
     * @param p True if is percent, false if is amount.
     * @param data the amount or percent.
     *
     * @throws AppException
     */
    public void applyToAll(final boolean p, final BigDecimal data)
            throws AppException {
        // All rows are adjusted inside one transaction.
        AppConfig.transactionRunner.execute((em) -> {
            for (ChargeLine line : this.<ChargeLine>getList()) {
                applyOne(p, data, line, em);
            }
        });
    }

    /**
     * In the given row, add the specified amount or percent over the original
     * value plus the price list discount.
     *
     * @param p True if is percent, false if is amount.
     * @param data the amount or percent.
     * @param line The row.
     *
     * @throws AppException
     */
    public void applyTo(final boolean p, final BigDecimal data, ChargeLine line)
            throws AppException {
        AppConfig.transactionRunner.execute((em) -> {
            applyOne(p, data, line, em);
        });
    }

    private void applyOne(final boolean p, final BigDecimal data,
            ChargeLine line, EntityManager em) throws AppException {
        // Apply the price list discount, then accumulate it.
        applyDiscount(line, em);
        BigDecimal disc = BigDecimal.ZERO;
        if (this.getPriceList().getDescuento() != null) {
            BigDecimal d = this.getPriceList().getDescuento();
            // This recomputes the list discount over the base only, while applyDiscount also
            // includes other charges. For example, a base of 200 at 10% gives 20.00.
            disc = disc.add(line.getBase()
                    .multiply(d.divide(new BigDecimal(100)))
                    .setScale(2, BigDecimal.ROUND_HALF_UP));
        }

        // Set-up the value to apply.
        BigDecimal newD = p
                ? line.getBase().multiply(data.divide(new BigDecimal(100)))
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                : data;

        // Apply the discount.
        this.addAmount(disc.add(newD), line, em);
    }

    /**
     * In the selected row, add the specified amount.
     *
     * @param data
     * @param line
     * @param em
     *
     * @throws AppException
     */
    protected abstract void addAmount(BigDecimal data, ChargeLine line,
            EntityManager em)
            throws AppException;

    /**
     * In all the rows, apply the price list discount.
     *
     * @throws AppException
     */
    public void applyDiscountToAll() throws AppException {
        // All rows are updated in a single transaction.
        AppConfig.transactionRunner.execute((em) -> {
            for (ChargeLine line : this.<ChargeLine>getList()) {
                applyDiscount(line, em);
            }
        });
    }

    /**
     * In the selected row apply the discount.
     *
     * @param line
     *
     * @throws AppException
     */
    public void applyDiscountTo(ChargeLine line) throws AppException {
        // The same calculation as applyDiscountToAll, for one row, in its own transaction.
        AppConfig.transactionRunner.execute((em) -> {
            applyDiscount(line, em);
        });
    }

    private void applyDiscount(ChargeLine line, EntityManager em)
            throws AppException {
        // Discount over the base plus the other charges.
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal d = this.getPriceList().getDescuento();
        if (d != null) {
            // The rate is kept exact, so 12.5% becomes 0.125. With base 100 and
            // other charges 0, the result is 12.50.
            amount = d.divide(new BigDecimal(100))
                    .multiply(line.getBase().add(line.getOtherCharges() == null
                            ? BigDecimal.ZERO : line.getOtherCharges()))
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        // Apply the discount.
        this.applyDiscountAmount(amount, line, em);
    }

    /**
     * Override to apply the discount.
     *
     * @param data The amount.
     * @param line The row.
     * @param em The EntityManager.
     */
    protected abstract void applyDiscountAmount(BigDecimal data,
            ChargeLine line, EntityManager em);

    /**
     * Set up a new price list.
     *
     * @param p The price list.
     */
    public void setPriceList(ListaDePrecio p) {
        this.store.setPriceList(p);
    }

    public BigDecimal getDefaultDownPayment() {
        return context.company.getEngancheEnCredito();
    }
}
