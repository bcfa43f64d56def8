/*
 * Splits a tax-inclusive gross amount into a net amount and up to two taxes whose rates are given
 * as percentages. The constructor stores the inputs and runs compute once. Results are kept at
 * four decimals, and every getter except getGrossAmount rounds to two decimals when read. When
 * both rates are given, the first tax is taken out of the gross and the second out of what
 * remains. TaxTotals is a separate holder that adds a tax to a price and subtracts a retention.
 */
package com.fenvolio.propsbs.tax;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LineTotal {

    /**
     * Internal scale for the split amounts; the getters reduce them to two decimals.
     */
    private static final int SCALE = 4;

    private final BigDecimal grossAmount;
    private BigDecimal firstTax;
    private BigDecimal secondTax;
    private BigDecimal netAmount;
    private final BigDecimal firstRate;
    private final BigDecimal secondRate;

    /**
     * The arguments come in a different order from the constructor, with both rates first and the
     * price last. The result is the net rounded to two decimals.
     */
    public static BigDecimal netPrice(BigDecimal firstRate, BigDecimal second, BigDecimal price) {
        return new LineTotal(price, firstRate, second).getNetAmount();
    }

    /**
     * grossAmount must be non-null, while either rate may be null, which sets that tax to zero.
     */
    public LineTotal(BigDecimal grossAmount, BigDecimal firstRate, BigDecimal secondRate) {
        this.grossAmount = grossAmount;
        this.firstRate = firstRate;
        this.secondRate = secondRate;
        compute();
    }

    // Splits the gross amount into the net amount and the taxes of each given rate
    private void compute() {
        // The divisions use the gross converted through double and rounded to cents. Each branch's
        // final net then subtracts the taxes from the unconverted grossAmount, so net plus taxes
        // gives back grossAmount at four decimals.
        BigDecimal gross = new BigDecimal(grossAmount.doubleValue()).setScale(2, RoundingMode.HALF_UP);
        if (firstRate != null && secondRate != null) {
            // Rates are percentages, so a rate of 16 divides by 1.16. With gross 121 and both
            // rates 10: 121 / 1.1 = 110.0000, first tax 11.0000; then 110 / 1.1 = 100.0000, second
            // tax 10.0000; net is 121 - 11 - 10 = 100.0000.
            netAmount = gross.divide(new BigDecimal(1d + firstRate.doubleValue() / 100d), SCALE,  RoundingMode.HALF_UP);
            firstTax = (gross.subtract(netAmount));
            BigDecimal subTotal = new BigDecimal(netAmount.doubleValue());
            netAmount = subTotal.divide(new BigDecimal(1d + secondRate.doubleValue() / 100d), SCALE,  RoundingMode.HALF_UP);
            secondTax = (subTotal.subtract(netAmount));
            firstTax = firstTax.setScale(SCALE, RoundingMode.HALF_UP);
            secondTax = secondTax.setScale(SCALE, RoundingMode.HALF_UP);
            netAmount = (grossAmount.subtract(firstTax).subtract(secondTax)).setScale(SCALE,  RoundingMode.HALF_UP);
        } else if (firstRate != null) {
            netAmount = gross.divide(new BigDecimal(1d + firstRate.doubleValue() / 100d), SCALE,  RoundingMode.HALF_UP);
            firstTax = (gross.subtract(netAmount));
            firstTax = firstTax.setScale(SCALE, RoundingMode.HALF_UP);
            secondTax = new BigDecimal(0);
            netAmount = (grossAmount.subtract(firstTax)).setScale(SCALE,  RoundingMode.HALF_UP);
        } else if (secondRate != null) {
            netAmount = gross.divide(new BigDecimal(1d + secondRate.doubleValue() / 100d), SCALE,  RoundingMode.HALF_UP);
            secondTax = (gross.subtract(netAmount));
            secondTax = secondTax.setScale(SCALE, RoundingMode.HALF_UP);
            firstTax = new BigDecimal(0);
            netAmount = (grossAmount.subtract(secondTax)).setScale(SCALE,  RoundingMode.HALF_UP);
        } else {
            firstTax = new BigDecimal(0);
            secondTax = new BigDecimal(0);
            netAmount = grossAmount.setScale(SCALE,  RoundingMode.HALF_UP);
        }
    }

    public BigDecimal getFirstTax() {
        return firstTax.setScale(2,  RoundingMode.HALF_UP);
    }

    public BigDecimal getSecondTax() {
        return secondTax.setScale(2,  RoundingMode.HALF_UP);
    }

    public BigDecimal getNetAmount() {
        return netAmount.setScale(2,  RoundingMode.HALF_UP);
    }

    /**
     * Adds the four-decimal taxes before rounding, so the result can differ by a cent from
     * getFirstTax plus getSecondTax. For example, taxes of 0.0050 and 0.0050 give 0.01 here, but
     * 0.01 + 0.01 = 0.02 from the separate getters.
     */
    public BigDecimal getTotalTax() {
        return firstTax.add(secondTax).setScale(2,  RoundingMode.HALF_UP);
    }

    public BigDecimal getGrossAmount() {
        return grossAmount;
    }

    /**
     * Divides the four-decimal net, not the rounded getter value, and a zero quantity throws
     * ArithmeticException.
     */
    public BigDecimal netPerUnit(BigDecimal quantity){
        return netAmount.divide(quantity, 2, RoundingMode.HALF_UP);
    }

    /**
     * Turns the percentage into a fraction at two decimals, so 16 gives 0.16 and 16.5 gives 0.17.
     * The rate must have been given, since it is dereferenced here.
     */
    public BigDecimal getFirstRate() {
        return firstRate.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }

    public BigDecimal getSecondRate() {
        return secondRate.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }

    /**
     * The discount is a percentage whose fraction is rounded up at four decimals before the
     * multiplication. For example, a net of 200.0000 with discount 12.5 gives 0.1250 and 25.00,
     * and a discount of 0.001 becomes 0.0001 rather than zero.
     */
    public BigDecimal percentOfNet(BigDecimal discount) {
        return netAmount.multiply(
                discount.divide(new BigDecimal(100), SCALE,  RoundingMode.UP))
                .setScale(2,  RoundingMode.HALF_UP);
    }

    /**
     * Immutable set of retention, tax and price, each rounded to two decimals when read; all three
     * must be non-null for the getters to work.
     */
    public static class TaxTotals {
        private final BigDecimal retention;
        private final BigDecimal tax;
        private final BigDecimal price;

        public TaxTotals(BigDecimal retention, BigDecimal tax, BigDecimal price) {
            this.retention = retention;
            this.tax = tax;
            this.price = price;
        }

        public BigDecimal getRetention() {
            return retention.setScale(2,  RoundingMode.HALF_UP);
        }

        public BigDecimal getTax() {
            return tax.setScale(2,  RoundingMode.HALF_UP);
        }

        public BigDecimal getPrice() {
            return price.setScale(2,  RoundingMode.HALF_UP);
        }

        /**
         * Rounding happens once on the combined value; for example, price 100, tax 16 and
         * retention 10 give 106.00.
         */
        public BigDecimal getPayable() {
            return price.add(tax).subtract(retention).setScale(2,  RoundingMode.HALF_UP);
        }
    }
}
