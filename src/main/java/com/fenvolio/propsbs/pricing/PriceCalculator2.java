package com.fenvolio.propsbs.pricing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceCalculator2 {

    private PriceCalculation priceListOne;

    private PriceCalculation priceListTwo;

    private PriceCalculation priceListThree;

    private BigDecimal downPayment;

    private BigDecimal weeklyValue;

    private BigDecimal stepValue;

    private final PriceCalculator priceFactory;

    private final TerminalConfig settings;

    public PriceCalculator2(TerminalConfig settings) {
        this.settings = settings;
        priceFactory = new PriceCalculator(settings);
    }

    /**
     * Must run before any getter, because until then the fields are null. List one and getEngancheEnCredito
     * are checked first. A missing list two or three throws only after the earlier lists have been
     * calculated.
     */
    public void computePrices(final Producto product) throws DataAccessException {
        if (settings.branch.getListaDePrecioUnoId() == null) {
            throw new BusinessException("select price list one");
        }
        if (settings.company.getEngancheEnCredito() == null) {
            throw new BusinessException("hitch not set in company");
        }
        priceListOne = priceFactory.calculateForBranch(product, settings.branch.getListaDePrecioUnoId(), settings.branch);

        if (settings.branch.getListaDePrecioDosId() == null) {
            throw new BusinessException("select price list two");
        }
        priceListTwo = priceFactory.calculateForBranch(product, settings.branch.getListaDePrecioDosId(), settings.branch);

        if (settings.branch.getListaDePrecioTresId() == null) {
            throw new BusinessException("select price list three");
        }
        priceListThree = priceFactory.calculateForBranch(product, settings.branch.getListaDePrecioTresId(), settings.branch);

        // The down payment is the list-two price times getEngancheEnCredito as a percentage; for
        // example 1000 × 20 / 100 = 200. valueOf keeps the factor's decimal form.
        downPayment = priceListTwo.getUnitPrice().multiply(BigDecimal.valueOf(settings.company.getEngancheEnCredito().doubleValue() / 100.0));
        // Spreads what remains after the down payment over 52 weeks; for example (1000 − 200) / 52
        // ≈ 15.38. The result keeps the scale of the dividend.
        weeklyValue = priceListTwo.getUnitPrice().subtract(downPayment).divide(new BigDecimal(52), RoundingMode.UP);
        // Splits the gap between list two and list one into 9 steps; for example (1000 − 820) / 9
        // = 20.
        stepValue = priceListTwo.getUnitPrice().subtract(priceListOne.getUnitPrice()).divide(new BigDecimal(9), RoundingMode.UP);
    }

    public BigDecimal getPriceListOne() {
        return priceListOne.getUnitPrice();
    }

    public BigDecimal getPriceListTwo() {
        return priceListTwo.getUnitPrice();
    }

    public BigDecimal getPriceListThree() {
        return priceListThree.getUnitPrice();
    }

    public BigDecimal getDownPayment() {
        // These getters round up to whole units, so 15.38 becomes 16.
        return downPayment.setScale(0, RoundingMode.UP);
    }

    public BigDecimal getWeeklyValue() {
        return weeklyValue.setScale(0, RoundingMode.UP);
    }

    public BigDecimal getStepValue() {
        return stepValue.setScale(0, RoundingMode.UP);
    }
}
