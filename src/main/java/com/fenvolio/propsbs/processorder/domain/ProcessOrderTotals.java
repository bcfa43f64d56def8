/*
 * Computes money amounts for process orders without touching persistence. computeLineCharge adds
 * up a line's services, pricing each by its charge basis from the line's quantity or measures.
 * computeOrderTotal uses only each line's quantity times unit price, rounded per line, and does
 * not call computeLineCharge. checkLineBelongsToOrder checks membership by comparing order ids and
 * throws OrderServiceClient on the first failed check.
 */
package com.fenvolio.propsbs.processorder.domain;

import com.fenvolio.propsbs.processorder.api.OrderServiceClient;
import com.fenvolio.propsbs.processservice.domain.ChargeBasis;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/** Using domain data and math */
public class ProcessOrderTotals
{
	
	public static BigDecimal computeLineCharge(ProcessOrderLine line) throws OrderServiceClient
	{
		if (line == null)
		{
			return BigDecimal.ZERO;
		}

		BigDecimal total = BigDecimal.ZERO;
		List<ProcessOrderLineProcessService> lineServices = line.getProcessOrderLineProcessServiceList();
		// A null or empty service list gives zero, the same as a null line.
		if (lineServices == null || lineServices.isEmpty())
		{
			return BigDecimal.ZERO;
		}

		for (ProcessOrderLineProcessService ps : lineServices)
		{
			BigDecimal cost = ps.getCost();
			// A service missing its cost, its service or its charge basis adds nothing and does
			// not stop the loop.
			if (cost == null)
			{
				continue;
			}

			if (ps.getProcessServiceId() == null)
			{
				continue;
			}

			ChargeBasis chargeBasis = ps.getProcessServiceId().getChargeBy();
			if (chargeBasis == null)
			{
				continue;
			}

			switch (chargeBasis)
			{
				case UNIT:
					BigDecimal quantity = ps.getQuantity();
					if (quantity != null)
					{
						// Example: quantity 3 and cost 2.50 add 7.50.
						total = total.add(quantity.multiply(cost));
					}
					break;

				case METERS_2:
					// A missing measure counts as zero, so that service adds nothing; measures 2
					// and 1.5 with cost 10 add 30.0.
					BigDecimal area = LineAmounts.multiplyNullSafe(line.getMeasure1(), line.getMeasure2());
					total = total.add(area.multiply(cost));
					break;

				case LINEAR_METERS:
					// Measures 2 and 1.5 give 2 × 3.5 = 7.0, so cost 10 adds 70.0; the line total
					// itself is not rounded.
					BigDecimal linearWithExtraPerimeter = LineAmounts.sumTimesTwo(line.getMeasure1(), line.getMeasure2());
					total = total.add(linearWithExtraPerimeter.multiply(cost));
					break;

				default:
					// Any other basis value aborts the whole line charge instead of being skipped.
					throw new OrderServiceClient("Unsupported chargeBy: " + chargeBasis);
			}
		}

		return total;
	}

	public static BigDecimal computeOrderTotal(ProcessOrder order)
	{
		BigDecimal total = BigDecimal.ZERO;

		// The order and its line list must be non-null, or this loop throws NullPointerException.
		for (ProcessOrderLine line : order.getProcessOrderLineList())
		{
			BigDecimal qty = line.getQuantity() != null ? line.getQuantity() : BigDecimal.ZERO;
			BigDecimal unit = line.getUnitPrice() != null ? line.getUnitPrice() : BigDecimal.ZERO;

			// Rounding happens per line before adding: 3 × 1.255 = 3.765 becomes 3.77.
			BigDecimal lineTotal = qty.multiply(unit).setScale(2, RoundingMode.HALF_UP);
			total = total.add(lineTotal);
		}

		return total;
	}
	
	public static void checkLineBelongsToOrder(ProcessOrder order, ProcessOrderLine line)
	{
		if (order == null || order.getId() == null)
		{ throw new OrderServiceClient("Order is null"); }

		if (line == null)
		{ throw new OrderServiceClient("Line is null"); }

		ProcessOrder lineOrder = line.getProcessOrderId();
		if (lineOrder == null || lineOrder.getId() == null)
		{ throw new OrderServiceClient("Line has no order"); }

		// Ids are compared rather than object identity, so a different instance of the same order
		// still passes.
		if (!order.getId().equals(lineOrder.getId()))
		{ throw new OrderServiceClient("Line does not belong to the given order"); }
	}
}
