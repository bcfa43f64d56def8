/*
 * Static precondition checks for order-line, delivery and line-service requests, with no
 * persistence or state. Each method tests its fields in a fixed order and throws
 * OrderServiceClient at the first null or invalid one, so the message names only that first field.
 * A method that returns normally has verified only presence, plus quantity being positive for new
 * lines; it does not check that the ids exist or relate to each other.
 */
package com.fenvolio.propsbs.processorder.domain;

import com.fenvolio.propsbs.processorder.api.OrderServiceClient;
import com.fenvolio.propsbs.processorder.dto.AddServiceRequest;
import com.fenvolio.propsbs.processorder.dto.RemoveServiceRequest;
import com.fenvolio.propsbs.processorder.orderlines.LineAllocation;
import com.fenvolio.propsbs.processorder.orderlines.LineMeasure;
import com.fenvolio.propsbs.processorder.orders.OrderDelivery;

import java.math.BigDecimal;

/** Non-JPA utility methods that check request preconditions */
public class ProcessOrderValidator
{

	// ------------ Line ------------

	// Order and line validations
	public static void validateAddLineRequest(LineAllocation createDto)
	throws OrderServiceClient
	{
		if (createDto == null)
		{
			throw new OrderServiceClient("Create DTO is null");
		}
		if (createDto.getOrderId() == null)
		{
			throw new OrderServiceClient("processOrderId is null");
		}
		if (createDto.getStartServiceId() == null)
		{
			throw new OrderServiceClient("startProcessServiceId is null");
		}
		if (createDto.getProductId() == null)
		{
			throw new OrderServiceClient("productId is null");
		}
		if (createDto.getQuantity() == null)
		{
			throw new OrderServiceClient("quantity is null");
		}
		// compareTo is used instead of equals so that 0, 0.00 and every negative amount are
		// rejected alike; 0.00.compareTo(ZERO) is 0.
		if (createDto.getQuantity().compareTo(BigDecimal.ZERO) <= 0)
		{
			throw new OrderServiceClient("quantity must be > 0");
		}
	}

	/**
	 * Only presence of the DTO and its customer id is checked; other delivery fields pass
	 * unexamined.
	 */
	public static void validateUpdateRequest(OrderDelivery updateDto)
	{
		if (updateDto == null)
		{
			throw new OrderServiceClient("Update DTO is null");
		}
		if (updateDto.getCustomerId() == null) // Order customer
		{
			throw new OrderServiceClient("ClientId is null");
		}
	}

	/**
	 * The path order id and the DTO's own id are both required, but nothing here confirms that the
	 * DTO's line belongs to that order.
	 */
	public static void validateUpdateRequestById(Integer processOrderId, LineMeasure dto)
	{
		if (processOrderId == null)
		{
			throw new OrderServiceClient("processOrderId is null");
		}
		if (dto == null)
		{
			throw new OrderServiceClient("Update DTO is null");
		}
		if (dto.getId() == null)
		{
			throw new OrderServiceClient("id is null");
		}
	}

	/**
	 * Checks only that both ids are non-null; the order id is tested first.
	 */
	public static void validateLineIds(Integer processOrderId, Integer processOrderLineId)
	{
		if (processOrderId == null)
		{
			throw new OrderServiceClient("processOrderId is null");
		}
		if (processOrderLineId == null)
		{
			throw new OrderServiceClient("processOrderLineId is null");
		}
	}

	// ------------ Services ------------

	public static void validateAddServiceRequest(AddServiceRequest dto)
	{
		if (dto == null)
		{
			throw new OrderServiceClient("Create DTO is null");
		}
		if (dto.getOrderId() == null)
		{
			throw new OrderServiceClient("processOrderId is null");
		}
		if (dto.getLineId() == null)
		{
			throw new OrderServiceClient("lineId is null");
		}
		if (dto.getServiceId() == null)
		{
			throw new OrderServiceClient("processServiceId is null");
		}
	}

	/**
	 * The request's own id identifies the line-service link to remove, alongside its order and
	 * line ids.
	 */
	public static void validateRemoveServiceRequest(RemoveServiceRequest dto)
	{
		if (dto == null)
		{
			throw new OrderServiceClient("Remove DTO is null");
		}
		if (dto.getOrderId() == null)
		{
			throw new OrderServiceClient("processOrderId is null");
		}
		if (dto.getLineId() == null)
		{
			throw new OrderServiceClient("lineId is null");
		}
		if (dto.getId() == null)
		{
			throw new OrderServiceClient("lineProcessServiceId is null");
		}
	}
	
}
