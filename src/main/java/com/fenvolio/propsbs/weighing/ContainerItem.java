/*
 * A product line that also carries how many containers the weighed quantity came in.
 * WeighingSession.createItem copies this count onto the detail line, and a null count makes
 * applyContainer skip container handling.
 */
package com.fenvolio.propsbs.weighing;

import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

public class ContainerItem extends ProductLine {
	private BigDecimal containerQuantity;
	
	public ContainerItem(BigDecimal containerQuantity, BigDecimal quantity,
			BigDecimal unitPrice, Producto product) {
		super(quantity, unitPrice, product);
		this.containerQuantity = containerQuantity;
	}

	public BigDecimal getContainerQuantity() {
		return containerQuantity;
	}
	
	
}
