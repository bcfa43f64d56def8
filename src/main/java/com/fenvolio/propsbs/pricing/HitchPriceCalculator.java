/*
 * Prices a product on the branch's three price lists and derives credit figures from list two. The
 * hitch amount comes from the company's hitch percentage, the weekly amount spreads the rest over
 * 52, and the step amount is one ninth of the gap between lists two and one. One shared resolver
 * has its price list switched before each lookup. calculatePrices must run before any getter,
 * because the results start null.
 */
package com.fenvolio.propsbs.pricing;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

public class HitchPriceCalculator {

    private PriceQuote priceListOne;
    private PriceQuote priceListTwo;
    private PriceQuote priceListThree;
    private BigDecimal hitchAmount;
    private BigDecimal weeklyAmount;
    private BigDecimal stepAmount;
    /**
     * Shared across the lookups; after calculatePrices its price list is left at list three.
     */
    private final PriceCalculator resolver;
    private final Session company;

    public HitchPriceCalculator(Session sessionData) {
	this.company = sessionData;
	resolver = new PriceCalculator(sessionData);
    }

    public void calculatePrices(Producto product) throws AppException {
	if (company.branch.getPriceListOne() == null) {
	    throw new PricingException("select price list one");
	}
	if (company.company.getEngancheEnCredito() == null) {
	    throw new PricingException("hitch not set in company");
	}
	// List One
	resolver.setPriceList(company.branch.getPriceListOne());
	priceListOne = resolver.priceOfUnit(product);

	// List Two
	if (company.branch.getPriceListTwo() == null) {
	    throw new PricingException("select price list two");
	}
	resolver.setPriceList(company.branch.getPriceListTwo());
	priceListTwo = resolver.priceOfUnit(product);

	// List Three
	if (company.branch.getPriceListThree() == null) {
	    throw new PricingException("select price list three");
	}
	resolver.setPriceList(company.branch.getPriceListThree());
	priceListThree = resolver.priceOfUnit(product);

	// The hitch percent is applied in decimal arithmetic. For example,
	// 20 percent on 1000 gives exactly 200.
	hitchAmount = priceListTwo.getAmount().multiply(BigDecimal.valueOf(company.company.getEngancheEnCredito().doubleValue())).divide(new BigDecimal(100));
	// divide with a rounding mode keeps the dividend's scale: with list two at 1000.00 and 20
	// percent, 800.000 over 52 rounds up to 15.385, and getWeeklyAmount later shows 16.
	weeklyAmount = priceListTwo.getAmount().subtract(hitchAmount).divide(new BigDecimal(52), BigDecimal.ROUND_UP);
	// With lists one and two at 900.00 and 1000.00, 100.00 over 9 rounds up to 11.12, and
	// getStepAmount later shows 12.
	stepAmount = priceListTwo.getAmount().subtract(priceListOne.getAmount()).divide(new BigDecimal(9), BigDecimal.ROUND_UP);

    }

    /**
     * Get list one price amount
     */
    public BigDecimal getPriceListOneAmount() {
	return priceListOne.getAmount();
    }

    /**
     * Get list two price amount
     */
    public BigDecimal getPriceListTwoAmount() {
	return priceListTwo.getAmount();
    }

    /**
     * Get list three price amount
     */
    public BigDecimal getPriceListThreeAmount() {
	return priceListThree.getAmount();
    }

    /**
     * Gets hitch amount rounded up
     */
    public BigDecimal getHitchAmount() {
	return hitchAmount.setScale(0, BigDecimal.ROUND_UP);
    }

    /**
     * Gets weekly amount rounded up
     */
    public BigDecimal getWeeklyAmount() {
	return weeklyAmount.setScale(0, BigDecimal.ROUND_UP);
    }

    /**
     * Gets step amount rounded up
     */
    public BigDecimal getStepAmount() {
	return stepAmount.setScale(0, BigDecimal.ROUND_UP);
    }

}
