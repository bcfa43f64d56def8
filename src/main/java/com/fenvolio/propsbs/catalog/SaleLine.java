/*
 * Holds one sold line, combining product identity, unit, prices and quantity with amounts derived
 * from the given discount and total. The full constructor stores the inputs, splits discount and
 * total per unit, and then runs computeTotals. computeTotals derives tax, subtotal, net amount,
 * profit and margin percent through TaxCalculator. The default constructor only zeroes the running
 * amounts, leaving prices, per-unit values and marginPercent null until setters fill them.
 * Equality and hashing use id together with unit.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.tax.TaxCalculator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class SaleLine implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String code;
	private String name;
	private String unit;
	private BigDecimal priceBase;
	private BigDecimal priceTax;
	private BigDecimal quantity;
	private BigDecimal unitDiscount;
	private BigDecimal unitTotal;
	private BigDecimal discount;
	private BigDecimal total;
	private BigDecimal taxAmount;
	private BigDecimal subtotal;
	private BigDecimal netAmount;
	private BigDecimal profit;
	private BigDecimal marginPercent;

	/**
	 * priceBase, priceTax, unitDiscount, unitTotal and marginPercent stay null here.
	 */
	public SaleLine()
	{
		quantity= BigDecimal.ZERO;
		total= BigDecimal.ZERO;
		discount= BigDecimal.ZERO;
		subtotal= BigDecimal.ZERO;
		taxAmount= BigDecimal.ZERO;
		netAmount= BigDecimal.ZERO;
		profit= BigDecimal.ZERO;
	}

	public SaleLine(Integer id, String code, String name, String unit,
			BigDecimal priceBase, BigDecimal priceTax,
			BigDecimal quantity, BigDecimal discountIn, BigDecimal totalIn)
	{
		this.id= id;
		this.code= code;
		this.name= name;
		this.unit= unit;
		this.priceBase= priceBase;
		this.priceTax= priceTax;
		this.quantity= quantity;
		this.discount= discountIn;
		this.total= totalIn;

		// Per-unit values are only set for positive amounts and otherwise stay null. Rounding mode
		// 4 is half-up at two decimals, so a discount of 3 over quantity 2 gives 1.50, and a total
		// of 25 over 3 gives 8.33. A zero quantity with a positive amount throws
		// ArithmeticException.
		if(discountIn.compareTo(BigDecimal.ZERO)>0)
			unitDiscount= discountIn.divide(quantity, 2, 4);
		if(totalIn.compareTo(BigDecimal.ZERO)>0)
			unitTotal= totalIn.divide(quantity, 2, 4);

		computeTotals();
	}

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getUnit()
	{
		return unit;
	}

	public void setUnit(String unit)
	{
		this.unit = unit;
	}

	public BigDecimal getPriceBase()
	{
		return priceBase;
	}

	public void setPriceBase(BigDecimal priceBase)
	{
		this.priceBase = priceBase;
	}

	public BigDecimal getPriceTax()
	{
		return priceTax;
	}

	public void setPriceTax(BigDecimal priceTax)
	{
		this.priceTax= priceTax;
	}

	public BigDecimal getQuantity()
	{
		return quantity;
	}

	public void setQuantity(BigDecimal quantity)
	{
		this.quantity= quantity;
	}

	public BigDecimal getUnitDiscount()
	{
		return unitDiscount;
	}

	public void setUnitDiscount(BigDecimal unitDiscount)
	{
		this.unitDiscount= unitDiscount;
	}

	public BigDecimal getUnitTotal()
	{
		return unitTotal;
	}

	public void setUnitTotal(BigDecimal unitTotal)
	{
		this.unitTotal= unitTotal;
	}

	public BigDecimal getDiscount()
	{
		return discount;
	}

	public void setDiscount(BigDecimal discount)
	{
		this.discount = discount;
	}

	public BigDecimal getTotal()
	{
		return total;
	}

	public void setTotal(BigDecimal total)
	{
		this.total= total;
	}

	public BigDecimal getTaxAmount()
	{
		return taxAmount;
	}

	public void setTaxAmount(BigDecimal taxAmount)
	{
		this.taxAmount= taxAmount;
	}

	public BigDecimal getSubtotal()
	{
		return subtotal;
	}

	public void setSubtotal(BigDecimal subtotal)
	{
		this.subtotal= subtotal;
	}

	public BigDecimal getNetAmount()
	{
		return netAmount;
	}

	public void setNetAmount(BigDecimal netAmount)
	{
		this.netAmount= netAmount;
	}

	public BigDecimal getMarginPercent()
	{
		return marginPercent;
	}

	public void setMarginPercent(BigDecimal marginPercent)
	{
		this.marginPercent= marginPercent;
	}

	public BigDecimal getProfit()
	{
		return profit;
	}

	public void setProfit(BigDecimal totalProfit)
	{
		this.profit= totalProfit;
	}

	@Override
	public boolean equals(Object o1)
	{
		if(!(o1 instanceof SaleLine))
			return false;
		SaleLine o2= (SaleLine)o1;
		// Lines with the same id but different units are different lines, and two null ids with
		// two null units are equal.
		if( (id==null && o2.id!=null) || (id!=null && !id.equals(o2.id)) )
			return false;
		if( (unit==null && o2.unit!=null) || (unit!=null && !unit.equals(o2.unit)) )
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		int hash= 5;
		hash= 37 * hash + Objects.hashCode(id);
		hash= 37 * hash + Objects.hashCode(unit);
		return hash;
	}

	/**
	 * taxAmount comes from the discount and subtotal from the total, both passed through
	 * TaxCalculator with the same two prices. netAmount is the second result minus the first, and
	 * profit is total minus discount. marginPercent is reset to zero first, so it stays zero when
	 * the subtotal is zero.
	 */
	private void computeTotals()
	{
		TaxCalculator dTaxes, tTaxes;
		dTaxes= new TaxCalculator(discount, priceBase, priceTax);
		tTaxes= new TaxCalculator(total, priceBase, priceTax);
		taxAmount= dTaxes.calculate();
		subtotal= tTaxes.calculate();
		netAmount= subtotal.subtract(taxAmount);
		marginPercent= BigDecimal.ZERO;
		profit= total.subtract(discount);
		computeMarginPercent();
	}

	/**
	 * Public so callers can recompute after changing netAmount or subtotal through the setters. A
	 * zero subtotal leaves the previous value in place, which is null on a default-constructed
	 * line. The result is rounded half-up to a whole percent: net 150 on subtotal 200 gives 75,
	 * and net 1 on subtotal 3 gives 33.
	 */
	public void computeMarginPercent()
	{
		if(subtotal.compareTo(BigDecimal.ZERO)!=0)
			marginPercent= netAmount.multiply(new BigDecimal(100)).divide(subtotal, 0, 4);
	}
}
