/*
 * Wraps a sale line as a document detail with a quantity given by the caller. Product and
 * warehouse come from the line, which getVentaDet returns.
 */
package com.fenvolio.propsbs.balance;

import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.document.DocumentDetail;

import java.math.BigDecimal;

public class SaleDetailItem extends DocumentDetail {

	private VentaDet detail;
	
	public SaleDetailItem(BigDecimal qty, VentaDet detail){
		super(qty, detail.getProduct(), detail.getAlmacen());
		
		this.detail = detail;
	}

	public VentaDet getVentaDet(){
		return detail;
	}
}
