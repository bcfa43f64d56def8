/*
 * Declares the bill and sale operations: checking whether an order is locked, finding an order's
 * open bill, linking a bill line to an order line, listing bills, sales, payments and cash
 * drawers, building bills from order lines, and registering a payment. Only createBill has a body;
 * implementations supply the rest.
 */
package com.fenvolio.propsbs.restaurant.service;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.restaurant.service.dto.Bill;
import com.fenvolio.propsbs.restaurant.service.dto.BillSummary;
import com.fenvolio.propsbs.restaurant.service.dto.CashDrawer;
import com.fenvolio.propsbs.restaurant.service.dto.OrderLineSource;
import com.fenvolio.propsbs.restaurant.service.dto.PaymentRecord;
import com.fenvolio.propsbs.restaurant.service.dto.PaymentResult;
import com.fenvolio.propsbs.restaurant.service.dto.SaleRecord;

import java.math.BigDecimal;
import java.util.List;

/** Bill and sale operations: creation, payment and cash-drawer access. */
public interface SaleService {

    boolean isOrderLocked(long orderId) throws DataAccessException;

    Long findOpenBillId(long orderId) throws DataAccessException;

    void linkBillLine(long billId, long orderLineId, long billLineId)
            throws DataAccessException;

    List<BillSummary> listBills(long orderId) throws DataAccessException;

    List<SaleRecord> listSales(long userId) throws DataAccessException;

    List<PaymentRecord> listPayments(long saleId) throws DataAccessException;

    default Bill createBill(long orderId, long userId, List<OrderLineSource> orderLines)
            throws DataAccessException {
        // Passes null as the client id, so a bill made this way gets whatever createBillForOrder
        // does when no client is given.
        return createBillForOrder(orderId, null, userId, orderLines);
    }

    Bill createBillForOrder(long orderId, Long clientId, long userId,
                            List<OrderLineSource> orderLines)
            throws DataAccessException;

    Bill createBillForLines(long orderId, List<OrderLineSource> orderLines)
            throws DataAccessException;

    List<CashDrawer> listCashDrawers(int sucursalId) throws DataAccessException;

    /**
     * The received amount is a BigDecimal, so the cash value is carried without floating-point
     * rounding.
     */
    PaymentResult registerPayment(long userId, long saleId, BigDecimal dineroRecibido)
            throws DataAccessException;
}
