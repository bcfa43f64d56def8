/*
 * Sale line contract extending the document line; SaleCharge sums getAmount and getDiscountAmount
 * with the IVA and IEPS rates into totals, and bases discounts on getPrecioUnit plus
 * getUnitDiscount.
 */
package com.fenvolio.propsbs.detail;

import com.fenvolio.propsbs.document.DocumentLine;

import java.math.BigDecimal;
import java.util.List;

public interface SaleItem extends DocumentLine {
	  public void setMissing(BigDecimal missing);
	  public BigDecimal getMissing();

	  public java.lang.String getObservacion();
	  public BigDecimal getPrecioBase();
	  public void setPrecioBase(BigDecimal precioBase);
	  public BigDecimal getPrecioUnit();
	  public BigDecimal getAmount();
	  public BigDecimal getDiscountAmount();
	  public BigDecimal getPorcIva();
	  public BigDecimal getPorcIeps();
	  public BigDecimal getUnitDiscount();
	  public List getComponents();
	  public void setPrecioCosto(BigDecimal precioCosto);

}
