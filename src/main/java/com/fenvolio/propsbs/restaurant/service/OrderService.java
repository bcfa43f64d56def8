/*
 * Declares the order operations of the restaurant services: creating an order for a waiter and
 * table, reopening, splitting off a line, merging two orders, changing line quantities, adding
 * lines, and listing a user's open or closed orders. The create and change operations return a
 * BillDto, the two listings return lists of BillDto, and every operation may throw
 * DataAccessException.
 */
package com.fenvolio.propsbs.restaurant.service;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.restaurant.service.dto.BillDto;
import com.fenvolio.propsbs.restaurant.service.dto.BillLineRequest;
import com.fenvolio.propsbs.restaurant.service.dto.PaymentDto;

import java.util.List;
import java.util.Map;

/** Order creation, modification and retrieval. */
public interface OrderService {

    BillDto createOrder(int waiterId, long tableId, long paymentMethodId,
                        List<BillLineRequest> lines) throws DataAccessException;

    BillDto reopenOrder(int branchId, long orderId) throws DataAccessException;

    BillDto splitOrder(long orderId, long orderLineId) throws DataAccessException;

    BillDto mergeOrders(long sourceOrderId, long targetOrderId)
            throws DataAccessException;

    BillDto updateOrderQuantities(long orderId, long tableId, long version,
                                  Map<Long, Long> quantitiesByLineId)
            throws DataAccessException;

    BillDto addOrderLines(long orderId, long tableId, List<PaymentDto> lines)
            throws DataAccessException;

    List<BillDto> listOpenOrders(long userId) throws DataAccessException;

    List<BillDto> listClosedOrders(long userId) throws DataAccessException;
}
