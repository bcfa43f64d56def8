/*
 * Holds one product's pricing inputs (surcharge, extra charge, discount and base cost) and derives
 * a unit cost and a rounded final price from them. The constructor sets only the inputs, so
 * unitCost and finalPrice stay null until recalculate runs. Equality and hashing use only id, so
 * two rows for the same id count as equal whatever their prices.
 */
package com.fenvolio.propsbs.catalog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class ProductPricing implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String code;
	private String name;
	private BigDecimal surcharge;
	private BigDecimal extraCharge;
	private BigDecimal discount;
	private BigDecimal baseCost;
	private BigDecimal unitCost;
	private BigDecimal finalPrice;

	public ProductPricing(Integer id, String code, String name, BigDecimal surcharge, BigDecimal extraCharge,
			BigDecimal discount, BigDecimal baseCost)
	{
		this.id= id;
		this.code= code;
		this.name= name;
		this.surcharge= surcharge;
		this.extraCharge= extraCharge;
		this.discount= discount;
		this.baseCost= baseCost;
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

	public BigDecimal getDiscount()
	{
		return discount;
	}

	public void setDiscount(BigDecimal discount)
	{
		this.discount= discount;
	}

	public BigDecimal getBaseCost()
	{
		return baseCost;
	}

	public void setBaseCost(BigDecimal baseCost)
	{
		this.baseCost = baseCost;
	}

	public BigDecimal getUnitCost()
	{
		return unitCost;
	}

	public void setUnitCost(BigDecimal unitCost)
	{
		this.unitCost = unitCost;
	}

	public BigDecimal getFinalPrice()
	{
		return finalPrice;
	}

	public void setFinalPrice(BigDecimal finalPrice)
	{
		this.finalPrice= finalPrice;
	}

	public BigDecimal getSurcharge()
	{
		return surcharge;
	}

	public void setSurcharge(BigDecimal surcharge)
	{
		this.surcharge= surcharge;
	}

	public BigDecimal getExtraCharge()
	{
		return extraCharge;
	}

	public void setExtraCharge(BigDecimal extraCharge)
	{
		this.extraCharge = extraCharge;
	}

	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof ProductPricing))
		{
			return false;
		}

		ProductPricing other= (ProductPricing)o;
		// Two instances that both have a null id are equal.
		if( (id==null && other.id!=null) || (id!=null && !id.equals(other.id)) )
			return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		int hash= 5;
		hash= 37 * hash + Objects.hashCode(id);
		return hash;
	}

	/**
	 * numOfPurchases must be non-zero, or the divisions throw ArithmeticException, and discount
	 * must be non-null. For example, base 250 with 4 purchases gives unit cost 62.50. At 3 entries
	 * per sale that is 187.500000, which rounds up to 188; minus a discount of 5 gives 183, and a
	 * surcharge of 2 makes 185.
	 */
	public void recalculate(boolean hasNoSurcharge, boolean hasNoExtraCharge,
			int numOfPurchases, int entriesBySale)
	{
		unitCost= baseCost.divide(new BigDecimal(numOfPurchases), 2, BigDecimal.ROUND_HALF_UP);

		finalPrice= baseCost.divide(new BigDecimal(numOfPurchases), 6, BigDecimal.ROUND_HALF_UP);

		finalPrice=finalPrice.multiply( new BigDecimal (entriesBySale) );
		// A price strictly between 0.01 and 1 becomes 1. Any other value rounds up to a whole
		// number, away from zero, so 187.5 becomes 188.
		if(finalPrice.compareTo(new BigDecimal(0.01))>0 && finalPrice.compareTo(BigDecimal.ONE)<0)
		{
			finalPrice= BigDecimal.ONE;
		}
		else
			finalPrice=finalPrice.setScale(0, BigDecimal.ROUND_UP);

		finalPrice= finalPrice.subtract(discount);

		// The surcharge takes precedence, so at most one of the two charges is added.
		if(hasNoSurcharge && surcharge!=null)
			finalPrice= finalPrice.add(surcharge);
		else if(hasNoExtraCharge && extraCharge!=null)
			finalPrice= finalPrice.add(extraCharge);
	}
}
