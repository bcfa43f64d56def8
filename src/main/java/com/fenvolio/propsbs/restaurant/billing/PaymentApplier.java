package com.fenvolio.propsbs.restaurant.billing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.restaurant.domain.RestaurantBill;
import com.fenvolio.propsbs.restaurant.domain.RestaurantBillLine;
import com.fenvolio.propsbs.restaurant.service.RestaurantErrorCode;
import com.fenvolio.propsbs.restaurant.service.RestaurantException;
import com.fenvolio.propsbs.restaurant.service.dto.PaymentDto;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pays a restaurant bill: turns its lines into a cash sale of the order's client and price list,
 * takes the stock and applies the validated payments, all in the caller's transaction.
 */
class PaymentApplier extends SaleOperation {

    PaymentApplier(TerminalConfig context) {
        super(context);
    }

    /**
     * Creates and activates the sale for the bill. Each bill line becomes a sale line at the
     * bill's net unit price (unit price less unit discount); a sale whose total differs from the
     * bill's is rejected.
     */
    Result apply(RestaurantBill bill, List<PaymentDto> payments, EntityManager manager) throws DataAccessException {
        Pedido order = bill.getOrder();

        // The sale takes its client, price list and observation from the order.
        HashMap params = new HashMap();
        params.put("client", order.getClienteId());
        params.put("price list", order.getListaDePrecioId());
        params.put("observation", order.getObservacion());
        fillSale(params, manager);

        Map<Long, Long> lineSaleIds = new LinkedHashMap<>();
        BigDecimal billTotal = BigDecimal.ZERO;
        for (RestaurantBillLine line : bill.getLines()) {
            PedidoDet orderLine = line.getOrderLine();
            BigDecimal discount = line.getUnitDiscount() != null ? line.getUnitDiscount() : BigDecimal.ZERO;

            // Sale lines use the terminal's warehouse, not the order line's warehouse.
            PackagedDetail detail = new PackagedDetail(line.getQuantity(), orderLine.getProductoId(), context.warehouse);
            detail.setObservation(orderLine.getObservacion());
            // Each sale line is priced net of the unit discount, so its amount matches the bill
            // line total: 12.50 - 2.50 = 10.00 per unit.
            detail.setUnitPrice(line.getUnitPrice().subtract(discount));
            if (detail.getProduct().isPackage()) {
                // Package products are sold together with their component rows from
                // ProductoPaquete.
                detail.setChildren((List) ProductoPaquete.queryByProducto(detail.getProduct(), manager));
            }
            VentaDet saleLine = (VentaDet) buildLine(detail, manager);
            // The flush gives the new sale line its id before that id is recorded for the bill
            // line.
            manager.flush();
            lineSaleIds.put(line.getId(), saleLine.getId().longValue());
            billTotal = billTotal.add(line.getTotal() != null ? line.getTotal() : BigDecimal.ZERO);
        }

        List<PaymentDetail> details = new ArrayList<>();
        for (PaymentDto payment : payments) {
            details.add(new PaymentDetail(payment.getAppliedAmount(),
                    FormaDePago.findByPaymentMethod(payment.getForm(), manager)));
        }
        // The batch is named after the first payment's form. payments is never empty here, because
        // PaymentProcessor rejects an empty list first.
        PaymentBatch batch = new PaymentBatch(details.get(0).getFormName(), "pue", details);

        HashMap activation = new HashMap();
        activation.put("pay condition", "counted");
        activation.put("new payment", batch);
        activateDocument(activation, manager);

        // The sale and bill totals are compared at two decimals, HALF_UP, so 30.004 and 30.00
        // match.
        if (getSale().getTotal().setScale(2, RoundingMode.HALF_UP)
                .compareTo(billTotal.setScale(2, RoundingMode.HALF_UP)) != 0) {
            throw new RestaurantException(RestaurantErrorCode.SALE_TOTAL_MISMATCH);
        }
        return new Result(getSale().getId().longValue(), lineSaleIds);
    }

    /** The sale that paid the bill and, per bill line id, the id of its sale line. */
    static class Result {

        private final long saleId;
        private final Map<Long, Long> lineSaleIds;

        Result(long saleId, Map<Long, Long> lineSaleIds) {
            this.saleId = saleId;
            this.lineSaleIds = lineSaleIds;
        }

        long getSaleId() {
            return saleId;
        }

        Map<Long, Long> getLineSaleIds() {
            return lineSaleIds;
        }
    }
}
