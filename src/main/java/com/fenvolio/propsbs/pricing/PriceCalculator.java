/*
 * Computes a product's selling price for a price list and branch as a PriceCalculation that holds
 * the unit price, base price, cost and accumulated adjustment. Entry points either take a ready
 * LineItem or look one up through ListaDePrecioDet.queryPriceIncrease inside a TransactionRunner
 * transaction, and all of them end in calculateFromRecord. That method starts from a fixed unit
 * price, or from the base price plus increases and general discounts. It then applies the quantity
 * tier discounts and, only when useRules is set, the list offer rules. The TerminalConfig supplies
 * the company's price decimal places and the current branch used for branch matching.
 */
package com.fenvolio.propsbs.pricing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Holds only the rules flag and the terminal context, so one instance can price any number of
 * products.
 */
public class PriceCalculator implements Serializable {

    /**
     * False when built with the one-argument constructor; when true, calculateFromRecord also runs
     * applyListRules.
     */
    private final boolean useRules;
    /**
     * Read for the company's price decimal places and for the current branch when matching
     * branch-specific offers.
     */
    private final TerminalConfig context;

    public PriceCalculator(TerminalConfig context) {
        useRules = false;
        this.context = context;
    }

    public PriceCalculator(boolean useRules, TerminalConfig context) {
        this.useRules = useRules;
        this.context = context;
    }

    public PriceCalculation calculatePrice(final Producto producto, final ListaDePrecio listaDePrecio, final Sucursal sucursal) throws DataAccessException {
        // Passes all=true with a zero quantity, so quantity thresholds are ignored and the highest
        // configured tier discount applies.
        return TransactionRunner.defaultTemplate.execute(manager -> calculate(true, null, BigDecimal.ZERO, producto, listaDePrecio, sucursal, manager));
    }

    public PriceCalculation calculateFromDetail(final LineItem detail, final ListaDePrecio parent) throws DataAccessException {
        // Passes all=false with a zero quantity, so a quantity tier matches only if its threshold
        // is zero or less.
        return calculateFromRecord(false, null, BigDecimal.ZERO, detail, parent);
    }

    public PriceCalculation calculateFromDetailNoIncrease(final LineItem detail, final ListaDePrecio parent) throws DataAccessException {
        // A null quantity is allowed here only because all=true short-circuits every quantity
        // comparison in applyDetailRules, and applyListRules replaces the quantity with zero.
        return calculateFromRecord(true, null, null, detail, parent);
    }

    public PriceCalculation calculateForBranch(final Producto producto, final ListaDePrecio listaDePrecio, final Sucursal sucursal) throws DataAccessException {
        // Like calculatePrice, but with all=false, so quantity tiers are checked against a
        // quantity of zero.
        return TransactionRunner.defaultTemplate.execute(manager -> calculate(false, null, BigDecimal.ZERO, producto, listaDePrecio, sucursal, manager));
    }

    public PriceCalculation calculateWithDecimal(final BigDecimal cantidad, final Producto producto, final ListaDePrecio listaDePrecio, final Sucursal sucursal) throws DataAccessException {
        // The given quantity decides which quantity tier matches and whether the offer's maximum
        // quantity is exceeded.
        return TransactionRunner.defaultTemplate.execute(manager -> calculate(false, null, cantidad, producto, listaDePrecio, sucursal, manager));
    }

    public PriceCalculation calculateWithDecimalIn(final BigDecimal cantidad, final Producto producto, final ListaDePrecio listaDePrecio, final Sucursal sucursal, final EntityManager manager) throws DataAccessException {
        // Runs in the caller's EntityManager and opens no transaction of its own.
        return calculate(false, null, cantidad, producto, listaDePrecio, sucursal, manager);
    }

    public PriceCalculation calculate(final boolean all, BigDecimal precioBase, final BigDecimal cantidad, final Producto producto, final ListaDePrecio listaDePrecio, final Sucursal sucursal, final EntityManager manager) throws DataAccessException {
        return calculateFromRecord(all, precioBase, cantidad, findDetail(producto, listaDePrecio, sucursal, manager), listaDePrecio);
    }

    private PriceCalculation calculateFromRecord(boolean all, BigDecimal precioBase, final BigDecimal cantidad, final LineItem detail, final ListaDePrecio parent) throws DataAccessException {
        // A non-null base price overwrites the detail's base before the price is built, so the
        // increases and the zero-base check use it. Every caller here passes null.
        if (precioBase != null) {
            detail.setPrecioBase(precioBase);
        }

        PriceCalculation price = buildPrice(all, cantidad, detail);

        // List rules run after the detail rules, so offer discounts come off the price already
        // reduced by any quantity tier.
        if (useRules) {
            applyListRules(all, cantidad, price, detail, parent);
        }

        return price;
    }

    private PriceCalculation buildPrice(boolean all, final BigDecimal cantidad, final LineItem detail) throws BusinessException {
        PriceCalculation price;

        // I already know the price I must use for this product
        if (detail.getPrecioUnit() != null) {
            // A fixed unit price skips the increases, the general discounts and the zero-base
            // check; quantity tier discounts still apply below.
            price = new PriceCalculation(detail.getPrecioUnit(), detail.getPrecioBase(), detail.getPrecioCosto());
        } else {
            price = new PriceCalculation(detail.getPrecioBase(), detail.getPrecioBase(), detail.getPrecioCosto());

            // There are special price increase values for this product and list
            if (detail.getImporte() != null || detail.getPorcentaje() != null) {
                // Only one source of increase is used, in this order of precedence: the product's
                // own amount or percentage, then the two department percentages, then the list
                // increase.
                applyIncrease(detail.getRedondeoA50().booleanValue(), detail.getImporte(), detail.getPorcentaje(), price);
            } else if (detail.getDepartmentIncrease() != null || detail.getDepartmentIncreaseTwo() != null) {
                // increases from the two list percentages, applied one after the other
                applyIncrease(detail.getRedondeoA50().booleanValue(), null, detail.getDepartmentIncrease(), price);
                applyIncrease(detail.getRedondeoA50().booleanValue(), null, detail.getDepartmentIncreaseTwo(), price);
            } else {
                if (detail.getListIncrease() != null) {
                    applyIncrease(detail.getRedondeoA50().booleanValue(), null, detail.getListIncrease(), price);
                } else {
                    // Reached when the detail carries no amount, percentage or department increase
                    // and the list has no increase.
                    throw new BusinessException("there are not increase by list");
                }
            }

            // apply general discounts
            applyDiscount(false, null, detail.getListDiscount(), null, price);
            // Both general discounts are percentage-only and are applied in turn, each to the
            // price left after the previous one.
            applyDiscount(false, null, detail.getDepartmentDiscount(), null, price);

            // The check comes after the computation, so a zero base still fails even when the
            // increases produced a non-zero price.
            if (detail.getPrecioBase().compareTo(BigDecimal.ZERO) == 0) {
                throw new BusinessException("price was not fund");
            }
        }

        applyDetailRules(all, cantidad, price, detail);

        return price;
    }

    private void applyDetailRules(boolean all, final BigDecimal cantidad, PriceCalculation price, final LineItem detail) {
        // quantity discounts are checked from the third tier down to the first,
        // so only the first matching tier is applied
        if (detail.getDescuentoCantidad3() != null &&
                (detail.getDescuentoImporte3() != null || detail.getDescuentoPorcentaje3() != null) &&
                (all || cantidad.compareTo(detail.getDescuentoCantidad3()) >= 0)) {
            // A tier is used only when its quantity and at least one of its amount or percentage
            // are set. With tier 1 at 10 units, tier 3 at 50 and a quantity of 20, tier 3 fails
            // and tier 1 applies.
            applyDiscount(false, detail.getDescuentoImporte3(), detail.getDescuentoPorcentaje3(), null, price);
            // Records which tier threshold was applied to this price.
            price.setDescuentoCantidad(detail.getDescuentoCantidad3());
        } else if (detail.getDescuentoCantidad2() != null &&
                (detail.getDescuentoImporte2() != null || detail.getDescuentoPorcentaje2() != null) &&
                (all || cantidad.compareTo(detail.getDescuentoCantidad2()) >= 0)) {
            applyDiscount(false, detail.getDescuentoImporte2(), detail.getDescuentoPorcentaje2(), null, price);
            price.setDescuentoCantidad(detail.getDescuentoCantidad2());
        } else if (detail.getDescuentoCantidad1() != null &&
                (detail.getDescuentoImporte1() != null || detail.getDescuentoPorcentaje1() != null) &&
                (all || cantidad.compareTo(detail.getDescuentoCantidad1()) >= 0)) {
            applyDiscount(false, detail.getDescuentoImporte1(), detail.getDescuentoPorcentaje1(), null, price);
            price.setDescuentoCantidad(detail.getDescuentoCantidad1());
        }
    }

    // Applies the list-level discounts when the detail matches the list, the branch and the sales limit
    protected void applyListRules(boolean all, BigDecimal cantidad, PriceCalculation price, final LineItem detail, final ListaDePrecio parent) {
        if (all) {
            // Zero makes the maximum-quantity check below use only the quantity already sold at
            // the discount.
            cantidad = BigDecimal.ZERO;
        }

        // An offer tied to another list is ignored for this list.
        if (detail.getOfferPriceListId() != null && !detail.getOfferPriceListId().equals(parent.getId())) {
            return;
        }

        // A branch-specific offer applies only when the terminal's current branch matches it.
        if (detail.getSucursalId() != null && !detail.getSucursalId().equals(context.branch.getId())) {
            return;
        }


        // With a maximum of 100 and 95 already discounted, a quantity of 10 gives 105, which
        // exceeds the limit and skips the offer. A quantity of 5 gives exactly 100 and still
        // applies.
        if (detail.getOfferMaximumQuantity() != null && detail.getOfferDiscountedQuantity().add(cantidad).compareTo(detail.getOfferMaximumQuantity()) > 0) {
            return;
        }

        if (detail.getOfferDiscount1() != null || detail.getOfferDiscount2() != null) {
            // Passing true makes applyDiscount call price.applyAdjustment() before it computes.
            // The offer discounts take precedence over the offer detail discounts.
            applyDiscount(true, null, detail.getOfferDiscount1(), detail.getOfferDiscount2(), price);
        } else if (detail.getOfferDetailDiscount1() != null || detail.getOfferDetailDiscount2() != null) {
            applyDiscount(true, null, detail.getOfferDetailDiscount1(), detail.getOfferDetailDiscount2(), price);
        }
    }

    /**
     * The fixed amount is added first and the percentage is applied to the raised price. With 100,
     * an amount of 10 and 10 percent, the result is 110 times 1.1000, which is 121.
     */
    private PriceCalculation applyIncrease(boolean a50, BigDecimal importe, BigDecimal porcentaje, PriceCalculation price) {
        if (importe != null) {
            price.setUnitPrice(price.getUnitPrice().add(importe));
        }

        if (porcentaje != null) {
            // The percentage is divided to four decimals rounding up, and the product is scaled to
            // the company's price decimals.
            price.setUnitPrice(price.getUnitPrice().multiply(BigDecimal.ONE.add(porcentaje.divide(new BigDecimal(100), 4, RoundingMode.UP))).setScale(context.company.getDecimalesPrecio(), RoundingMode.HALF_UP));
        }

        if (a50) {
            final double _50 = 0.5;
            // Rounds to the nearest half unit through double arithmetic: 121.30 becomes 242.6
            // halves, which round to 243, giving 121.5.
            price.setUnitPrice(new BigDecimal(_50 * Math.round(price.getUnitPrice().doubleValue() / _50)));
        }

        // by default always use two decimal places
        price.setUnitPrice(price.getUnitPrice().setScale(2, RoundingMode.HALF_UP));

        return price;
    }

    private PriceCalculation applyDiscount(boolean all, BigDecimal importe, BigDecimal porcentaje, BigDecimal porcentajeDos, PriceCalculation price) {
        if (all) {
            price.applyAdjustment();
        }

        BigDecimal discountApplied = BigDecimal.ZERO;

        if (importe != null) {
            discountApplied = importe;
        }

        if (porcentaje != null && porcentaje.compareTo(BigDecimal.ZERO) > 0) {
            // The percentage applies to the price less the fixed amount and is added to it: a
            // price of 100, an amount of 10 and 10 percent give a discount of 19.
            discountApplied = discountApplied.add(price.getUnitPrice().subtract(discountApplied).multiply(porcentaje.divide(new BigDecimal(100), 4, RoundingMode.HALF_UP)));
        }

        if (porcentajeDos != null && porcentajeDos.compareTo(BigDecimal.ZERO) > 0) {
            // The second percentage applies to the price less the first discount and is added to
            // it.
            discountApplied = discountApplied.add(price.getUnitPrice().subtract(discountApplied).multiply(porcentajeDos.divide(new BigDecimal(100), 4, RoundingMode.HALF_UP)));
        }

        if (porcentaje != null || porcentajeDos != null) {
            // Scaling to the company decimals with HALF_DOWN comes before the fixed two-decimal
            // HALF_UP scale, so a tie at the company scale rounds down first.
            discountApplied = discountApplied.setScale(context.company.getDecimalesPrecio(), RoundingMode.HALF_DOWN);
        }

        // by default always use two decimal places
        discountApplied = discountApplied.setScale(2, RoundingMode.HALF_UP);

        // The adjustment accumulates the total of every discount applied to this price, while the
        // unit price drops by the same amount.
        price.setAdjustment(price.getAdjustment().add(discountApplied));
        price.setUnitPrice(price.getUnitPrice().subtract(discountApplied));

        return price;
    }

    /**
     *
     * @param producto is needed to know the product
     * @param listaDePrecio is needed to know the price base list
     * @param sucursal is needed to apply branch special prices
     *
     * see ListaDePrecioDet.queryPriceIncrease logic to figure it out
     *
     * The row comes from the result mapping PriceIncreaseRS.
     *
     */

    protected LineItem findDetail(final Producto producto, final ListaDePrecio listaDePrecio, final Sucursal sucursal, final EntityManager manager) throws DataAccessException {
        return ListaDePrecioDet.queryPriceIncrease(producto, listaDePrecio, sucursal, manager);
    }
}
