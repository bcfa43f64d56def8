/*
 * Splits a tax-inclusive amount into a base and up to two taxes. The split is computed once in the
 * constructor and kept at four decimals, while the getters round half-up to two. With both rates,
 * the first tax is taken out of the gross amount and the second out of the base left after it. The
 * final base is the amount minus both taxes, so at four decimals the parts add back to the amount.
 * TaxTotals separately combines three given totals, and the rate and percent helpers work from the
 * stored rates and the unrounded base.
 */
package com.fenvolio.propsbs.tax;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TaxCalculator {
    
    private static final int SCALE = 4;
    private BigDecimal firstTax;
    private BigDecimal secondTax;
    private BigDecimal base;
    private final BigDecimal amount;
    private final BigDecimal rate;
    private final BigDecimal secondRate;
    
    /**
     * Takes the rates before the amount, unlike the constructor, and returns the two-decimal base
     * of a fresh calculator.
     */
    public static BigDecimal baseOf(BigDecimal rate, BigDecimal secondRate, BigDecimal amount) {
        return new TaxCalculator(amount, rate,secondRate).base();
    }
    
    public TaxCalculator(BigDecimal amount, BigDecimal rate, BigDecimal secondRate) {
        this.amount = amount;
        this.rate = rate;
        this.secondRate = secondRate;
        this.calculate();
    }
    
    private void calculate() {
        // The base is amount / (1 + Rate / 100), each tax is the difference,
        // for example with Rate = 16 => base = amount / 1.16.
        // The final base is amount - tax - tax2.
        
        BigDecimal baseValue = new BigDecimal(this.amount.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Worked case with amount 125.28, rate 16 and second rate 8: 125.28 / 1.16 = 108.0000, so
        // the first tax is 17.2800. Then 108 / 1.08 = 100.0000, so the second tax is 8.0000, and
        // the base is 125.28 - 17.28 - 8 = 100.0000.
        if(this.rate != null && this.secondRate != null) {
            this.base = baseValue.divide(new BigDecimal(1.0+(this.rate.doubleValue()/100.0)), SCALE, BigDecimal.ROUND_HALF_UP);
            this.firstTax = baseValue.subtract(this.base);
            baseValue = new BigDecimal(this.base.doubleValue());
            this.base = baseValue.divide(new BigDecimal(1.0+(this.secondRate.intValue()/100.0)), SCALE, BigDecimal.ROUND_HALF_UP);
            this.secondTax = baseValue.subtract(this.base);
            this.firstTax = this.firstTax.setScale(SCALE, BigDecimal.ROUND_HALF_UP);
            this.secondTax = this.secondTax.setScale(SCALE, BigDecimal.ROUND_HALF_UP);
            // The final base comes from the amount as given, not from the two-decimal baseValue,
            // so it takes up any rounding left in the taxes.
            this.base = this.amount.subtract(this.firstTax).subtract(this.secondTax).setScale(SCALE, BigDecimal.ROUND_HALF_UP);
            return;
        }
        // Only the first rate: e.g. 116 at 16 gives a tax of 16.0000 and a base of 100.0000, with
        // the second tax zero.
        if(this.rate != null){
            this.base = baseValue.divide(new BigDecimal(1.0+(this.rate.doubleValue()/100.0)), SCALE, BigDecimal.ROUND_HALF_UP);
            this.firstTax = baseValue.subtract(this.base);
            this.firstTax = this.firstTax.setScale(SCALE, BigDecimal.ROUND_HALF_UP);
            this.secondTax = new BigDecimal(0);
            this.base = this.amount.subtract(this.firstTax).setScale(SCALE, BigDecimal.ROUND_HALF_UP);
            return;
        }
        // Only the second rate: the same split with the roles swapped, and the first tax zero.
        if(this.secondRate != null) {
            this.base = baseValue.divide(new BigDecimal(1.0+(this.secondRate.intValue()/100.0)), SCALE, BigDecimal.ROUND_HALF_UP);
            this.secondTax = baseValue.subtract(this.base);
            this.secondTax = this.secondTax.setScale(SCALE, BigDecimal.ROUND_HALF_UP);
            this.firstTax = new BigDecimal(0);
            this.base = this.amount.subtract(this.secondTax).setScale(SCALE, BigDecimal.ROUND_HALF_UP);
            return;
        }
        // No rates: both taxes are zero and the base is the whole amount.
        this.firstTax = new BigDecimal(0);
        this.secondTax = new BigDecimal(0);
        this.base = this.amount.setScale(SCALE, BigDecimal.ROUND_HALF_UP);
    }
    
    public BigDecimal getFirstTax() {
        return this.firstTax.setScale(2, RoundingMode.HALF_UP);
    }
    
    public BigDecimal getSecondTax() {
        return this.secondTax.setScale(2, RoundingMode.HALF_UP);
    }
    
    public BigDecimal base() {
        return this.base.setScale(2, RoundingMode.HALF_UP);
    }
    
    public BigDecimal getTotalTax() {
        return this.firstTax.add(this.secondTax).setScale(2, RoundingMode.HALF_UP);
    }
    
    public BigDecimal getAmount() {
        return this.amount;
    }

    /**
     * Holds three totals as given. getTotal returns the subtotal plus the second amount minus the
     * first, e.g. 100 + 16 - 10 = 106, and every value is rounded to two decimals on read.
     */
    public static class TaxTotals {
        
        private final BigDecimal firstAmount;
        private final BigDecimal secondAmount;
        private final BigDecimal subTotal;
        

        public TaxTotals(BigDecimal firstAmount, BigDecimal secondAmount, BigDecimal subTotal) {
            this.firstAmount = firstAmount;
            this.secondAmount = secondAmount;
            this.subTotal = subTotal;
        }
        
        public BigDecimal getFirstAmount() {
            return this.firstAmount.setScale(2, RoundingMode.HALF_UP);
        }
        
        public BigDecimal getSecondAmount() {
            return this.secondAmount.setScale(2, RoundingMode.HALF_UP);
        }

        public BigDecimal getSubTotal() {
            return this.subTotal.setScale(2, RoundingMode.HALF_UP);
        }

        public BigDecimal getTotal() {
            return this.subTotal.add(this.secondAmount).subtract(this.firstAmount).setScale(2, RoundingMode.HALF_UP);
        }
        
    }
    
    /**
     * Divides the four-decimal base before rounding to two; a zero divisor throws
     * ArithmeticException.
     */
    public BigDecimal baseDividedBy(BigDecimal divisor) {
        return this.base.divide(divisor, 2, RoundingMode.HALF_UP);
    }

    /**
     * Turns a percent into a two-decimal fraction, e.g. 16 gives 0.16; it needs a non-null rate.
     */
    public BigDecimal getRate() {
        return this.rate.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }
    
    public BigDecimal getSecondRate() {
        return this.secondRate.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }
    
    /**
     * The fraction percent/100 is rounded up to four decimals before multiplying, e.g. base 100
     * and percent 10.6667 give 0.1067 and then 10.67.
     */
    public BigDecimal percentOfBase(BigDecimal percent){
        // base * percent / 100.
        return this.base.multiply(percent.divide(new BigDecimal(100), 4, BigDecimal.ROUND_UP)).setScale(2, RoundingMode.HALF_UP);
    }
}
