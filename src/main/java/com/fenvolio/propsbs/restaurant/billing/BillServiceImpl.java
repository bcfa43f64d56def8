/*
 * Builds restaurant bills in DRAFT state from order lines, then moves them through print, cancel
 * and payment, each inside a transaction run by TransactionRunner.defaultTemplate. createBill and
 * createTakeoutBill both reduce their input to a map of order-line id to quantity and hand it to
 * buildBill. buildBill checks each quantity against what is left after cancellations and earlier
 * bills. printBill, cancelBill, linkBillToSale and payBill each lock the bill with its lines and
 * call checkVersion before changing status. payBill applies payments through PaymentProcessor and
 * then shares linkSale with linkBillToSale, which ties the bill to a sale, marks it PAID and may
 * set the order to "on sale".
 */
package com.fenvolio.propsbs.restaurant.billing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.restaurant.service.RestaurantErrorCode;
import com.fenvolio.propsbs.restaurant.service.RestaurantException;
import com.fenvolio.propsbs.restaurant.service.dto.BillDto;
import com.fenvolio.propsbs.restaurant.service.dto.BillLineDto;
import com.fenvolio.propsbs.restaurant.service.dto.BillLineRequest;
import com.fenvolio.propsbs.restaurant.service.dto.PaymentDto;
import com.fenvolio.propsbs.restaurant.query.OrderBillQueries;
import com.fenvolio.propsbs.restaurant.domain.BillStatus;
import com.fenvolio.propsbs.restaurant.domain.RestaurantBill;
import com.fenvolio.propsbs.restaurant.domain.RestaurantBillLine;
import com.fenvolio.propsbs.restaurant.domain.RestaurantOrderType;
import com.fenvolio.propsbs.restaurant.domain.RestaurantWaiter;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Creates restaurant bills from order lines and manages their print, cancel
 * and payment status. Operations on an existing bill check its version to
 * reject stale changes.
 */
public class BillServiceImpl {

    /**
     * One query helper serves every method; the list methods call it without an entity manager,
     * while the others pass the one from their current transaction.
     */
    private final OrderBillQueries billRepository = new OrderBillQueries();
    /**
     * Built once with the terminal settings held in TransactionRunner.terminal; those settings
     * reach every PaymentApplier it creates.
     */
    private final PaymentProcessor paymentProcessor = new PaymentProcessor(TransactionRunner.terminal);

    public BillDto createBill(int userId, long tableId, long waiterId, List<BillLineRequest> lineRequests) throws DataAccessException {
        var requestedQuantities = buildQuantityMap(lineRequests);
        var priceOverrides = new HashMap<Long, BigDecimal>();
        if (lineRequests != null) {
            for (var req : lineRequests) {
                if (req == null || req.getPrice() == null) continue;
                // A repeated line id may carry a price only if it is numerically equal by
                // compareTo, so 10.0 and 10.00 agree, but 10 and 12 fail; a request with no price
                // keeps the line's stored unit price.
                var prev = priceOverrides.putIfAbsent(req.getOrderLineId(), req.getPrice());
                if (prev != null && prev.compareTo(req.getPrice()) != 0) {
                    throw new RestaurantException(RestaurantErrorCode.BILL_PRICE_INVALID);
                }
            }
        }
        // An empty list, a null list or a list of only null entries gives an empty map and ends
        // here.
        if (requestedQuantities.isEmpty()) {
            throw new RestaurantException(RestaurantErrorCode.BILL_ORDER_LINE_REQUIRED);
        }
        return TransactionRunner.defaultTemplate.execute(entityManager -> {
            var openOrders = billRepository.findOpenOrdersByTable(tableId, entityManager);
            // The table must have exactly one open order; having none and having several are
            // reported with separate codes.
            if (openOrders.size() != 1) {
                throw new RestaurantException(openOrders.isEmpty()
                        ? RestaurantErrorCode.TABLE_NO_OPEN_ORDER
                        : RestaurantErrorCode.TABLE_MULTIPLE_OPEN_ORDERS);
            }
            // find loads the waiter now, so an unknown id fails here with that id, whereas the
            // user below is only taken as a reference and is not loaded.
            var waiter = entityManager.find(RestaurantWaiter.class, waiterId);
            if (waiter == null) {
                throw new RestaurantException(RestaurantErrorCode.WAITER_NOT_FOUND, waiterId);
            }
            return buildBill(openOrders.get(0), entityManager.getReference(Usuario.class, userId), waiter, requestedQuantities, priceOverrides, entityManager);
        });
    }

    /** Creates a takeout bill for the order's pending quantities, or returns its active bill. */
    public BillDto createTakeoutBill(int userId, long orderId) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(entityManager -> {
            // A missing order and a wrong type or status fail with different codes.
            var order = billRepository.findOrderForUpdate(orderId, entityManager);
            if (order == null) {
                throw new RestaurantException(RestaurantErrorCode.ORDER_NOT_FOUND, orderId);
            }
            // && binds tighter than ||, so this rejects any order that is not TAKEOUT, or whose
            // status is neither "restaurant open" nor "restaurant bill".
            if (order.getRestaurantOrderType() != RestaurantOrderType.TAKEOUT
                    || !"restaurant open".equals(order.getEstatus()) && !"restaurant bill".equals(order.getEstatus())) {
                throw new RestaurantException(RestaurantErrorCode.ORDER_NOT_EDITABLE);
            }
            // Return the active bill instead of creating another one.
            for (var bill : billRepository.queryBillsByOrder(orderId, entityManager)) {
                // Only DRAFT and PRINTED count as active; bills in any other status are passed
                // over, so a new bill can cover what is still pending.
                if (bill.getStatus() == BillStatus.DRAFT || bill.getStatus() == BillStatus.PRINTED) {
                    return toBillDto(bill);
                }
            }
            var lines = billRepository.findAllOrderLines(order.getId().intValue(), entityManager);
            var allOrderLineIds = lines.stream().map(line -> line.getId().longValue()).toList();
            var billedQuantities = billRepository.querySumBilledQuantities(allOrderLineIds, entityManager);
            var pendingQuantities = new LinkedHashMap<Long, BigDecimal>();
            for (var line : lines) {
                var lineId = line.getId().longValue();
                var cancelled = zeroIfNull(line.getCantidadBorrada());
                // Pending is ordered minus cancelled minus already billed, e.g. 5 ordered, 1
                // cancelled and 3 billed leaves 1; lines at zero or below are left out, and the
                // LinkedHashMap keeps the query's line order.
                var pendingQuantity = zeroIfNull(line.getCantidad()).subtract(cancelled).subtract(billedQuantities.getOrDefault(lineId, BigDecimal.ZERO));
                if (pendingQuantity.compareTo(BigDecimal.ZERO) > 0) {
                    pendingQuantities.put(lineId, pendingQuantity);
                }
            }
            if (pendingQuantities.isEmpty()) {
                throw new RestaurantException(RestaurantErrorCode.BILL_ORDER_LINE_REQUIRED);
            }
            // The bill takes the order's own waiter, unlike createBill, which looks up the waiter
            // id it is given.
            var waiter = order.getMeseroId();
            if (waiter == null) {
                throw new RestaurantException(RestaurantErrorCode.WAITER_NOT_FOUND);
            }
            // With no price overrides, every line is billed at its stored unit price; buildBill
            // repeats the availability check against billed sums.
            return buildBill(order, entityManager.getReference(Usuario.class, userId), waiter, pendingQuantities, Collections.emptyMap(), entityManager);
        });
    }

    /**
     * Runs in the caller's transaction and persists one DRAFT bill with one bill line per
     * requested order line.
     */
    private BillDto buildBill(Pedido order, Usuario user, RestaurantWaiter waiter, Map<Long, BigDecimal> requestedQuantities,
        Map<Long, BigDecimal> priceOverrides, EntityManager entityManager) throws DataAccessException {

        var selectedLines = billRepository.findOrderLines(order.getId().intValue(), requestedQuantities.keySet(), entityManager);
        // Map keys are distinct, so the counts match only when every requested id came back from
        // the lookup for this order.
        if (selectedLines.size() != requestedQuantities.size()) {
            throw new RestaurantException(RestaurantErrorCode.BILL_LINE_NOT_IN_ORDER);
        }

        var billedQuantities = billRepository.querySumBilledQuantities(requestedQuantities.keySet(), entityManager);

        var bill = new RestaurantBill();
        bill.setOrder(order);
        bill.setCreatedBy(user);
        bill.setWaiter(waiter);
        bill.setStatus(BillStatus.DRAFT);
        bill.setCreatedAt(LocalDateTime.now());

        for (var line : selectedLines) {
            var orderLineId = line.getId().longValue();
            var requestedQuantity = requestedQuantities.get(orderLineId);
            var cancelledQuantity = zeroIfNull(line.getCantidadBorrada());
            var orderedQuantity = zeroIfNull(line.getCantidad()).subtract(cancelledQuantity);
            // Available is ordered minus cancelled minus already billed. For example, with 4
            // ordered, 1 cancelled and 2 billed, only 1 is available, so a request for 2 fails
            // with the product's name.
            var availableQuantity = orderedQuantity.subtract(billedQuantities.getOrDefault(orderLineId, BigDecimal.ZERO));
            // The null check covers a selected line with no entry in the requested map; zero and
            // negative quantities are also rejected.
            if (requestedQuantity == null
                    || requestedQuantity.compareTo(BigDecimal.ZERO) <= 0
                    || requestedQuantity.compareTo(availableQuantity) > 0) {
                throw new RestaurantException(RestaurantErrorCode.BILL_QUANTITY_UNAVAILABLE, line.getProductoId().getNombre());
            }

            var unitPrice = zeroIfNull(line.getPrecioUnit());
            var unitDiscount = zeroIfNull(line.getUnitDiscount());

            var priceForLine = priceOverrides.get(orderLineId);
            if (priceForLine != null) {
                // An override must pass BillLineRequest.matchesPrice against the line's stored
                // discount; it replaces only the unit price, and the stored discount still
                // applies.
                if (!BillLineRequest.matchesPrice(priceForLine, unitDiscount)) {
                    throw new RestaurantException(RestaurantErrorCode.BILL_PRICE_INVALID);
                }
                unitPrice = priceForLine;
            }

            var billLine = new RestaurantBillLine();
            billLine.setOrderLine(line);
            billLine.setQuantity(requestedQuantity);
            billLine.setUnitPrice(unitPrice);
            billLine.setUnitDiscount(unitDiscount);
            // The line total is (unit price − discount) × quantity, with no rounding, e.g. (12.50
            // − 0.50) × 3 = 36.00.
            billLine.setTotal(unitPrice.subtract(unitDiscount).multiply(requestedQuantity));
            bill.addLine(billLine);
        }

        entityManager.persist(bill);
        // Flushing writes the bill and its lines, so the ids that toBillDto reads are assigned
        // before it runs.
        entityManager.flush();
        return toBillDto(bill);
    }

    /**
     * Only a DRAFT bill can be printed; printing a PRINTED bill again fails instead of updating
     * printedAt.
     */
    public BillDto printBill(long billId, long version) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(entityManager -> {
            var bill = billRepository.lockBillWithLines(billId, entityManager);
            checkVersion(bill, version);
            if (bill.getStatus() != BillStatus.DRAFT) {
                throw new RestaurantException(RestaurantErrorCode.BILL_ONLY_DRAFT_PRINT);
            }
            bill.setStatus(BillStatus.PRINTED);
            bill.setPrintedAt(LocalDateTime.now());
            entityManager.flush();
            return toBillDto(bill);
        });
    }

    /**
     * Cancelling is refused only for PAID bills; cancelling a bill that is already CANCELED
     * succeeds and keeps its first canceledAt.
     */
    public BillDto cancelBill(long billId, long version) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(entityManager -> {
            var bill = billRepository.lockBillWithLines(billId, entityManager);
            checkVersion(bill, version);
            if (bill.getStatus() == BillStatus.PAID) {
                throw new RestaurantException(RestaurantErrorCode.BILL_PAID_CANCEL);
            }
            // Any other status, including PRINTED, moves to CANCELED.
            if (bill.getStatus() != BillStatus.CANCELED) {
                bill.setStatus(BillStatus.CANCELED);
                bill.setCanceledAt(LocalDateTime.now());
            }
            entityManager.flush();
            return toBillDto(bill);
        });
    }

    /**
     * Links the bill and each of its lines to an existing sale and marks it paid.
     */
    public BillDto linkBillToSale(long billId, long version, long saleId, Map<Long, Long> saleLineIdsByBillLine) throws DataAccessException {
        // There is no separate checkPayable call here, because linkSale itself rejects bills that
        // are not DRAFT or PRINTED and bills that already have a sale.
        return TransactionRunner.defaultTemplate.execute(entityManager -> {
            var bill = billRepository.lockBillWithLines(billId, entityManager);
            checkVersion(bill, version);
            linkSale(bill, saleId, saleLineIdsByBillLine, entityManager);
            return toBillDto(bill);
        });
    }

    /**
     * checkPayable runs before PaymentProcessor, so a bill that cannot be paid fails before any
     * payment is validated or applied. linkSale then uses the sale id and line map from the
     * payment result.
     */
    public BillDto payBill(long billId, long version, List<PaymentDto> payments) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(entityManager -> {
            var bill = billRepository.lockBillWithLines(billId, entityManager);
            checkVersion(bill, version);
            // A bill that is in the right status but already has a sale fails here with
            // BILL_ALREADY_HAS_SALE, before any payment work starts.
            checkPayable(bill);
            var result = paymentProcessor.applyPayments(bill, payments, entityManager);
            linkSale(bill, result.getSaleId(), result.getLineSaleIds(), entityManager);
            return toBillDto(bill);
        });
    }

    /**
     * Runs without a transaction template; when there are no bills it returns the shared immutable
     * empty list.
     */
    public List<BillDto> listBillsByTable(long tableId) throws DataAccessException {
        var bills = billRepository.findBillsByTable(tableId);
        if (bills.isEmpty()) return Collections.emptyList();
        var result = new ArrayList<BillDto>(bills.size());
        for (var bill : bills) {
            result.add(toBillDto(bill));
        }
        return result;
    }

    /**
     * Same mapping as listBillsByTable, keyed by order.
     */
    public List<BillDto> listBillsByOrder(long orderId) throws DataAccessException {
        var bills = billRepository.findBillsByOrder(orderId);
        if (bills.isEmpty()) return Collections.emptyList();
        var result = new ArrayList<BillDto>(bills.size());
        for (var bill : bills) {
            result.add(toBillDto(bill));
        }
        return result;
    }

    /**
     * The map is keyed by bill-line id and must have exactly one entry per bill line.
     */
    private void linkSale(RestaurantBill bill, long saleId, Map<Long, Long> saleLineIdsByBillLine, EntityManager entityManager) throws DataAccessException {
        if (bill.getStatus() != BillStatus.PRINTED && bill.getStatus() != BillStatus.DRAFT) {
            throw new RestaurantException(RestaurantErrorCode.BILL_NOT_LINKABLE);
        }
        if (bill.getSale() != null) {
            throw new RestaurantException(RestaurantErrorCode.BILL_ALREADY_HAS_SALE);
        }
        // The size check catches too few or too many entries, and the loop below catches a map of
        // the right size keyed by the wrong ids.
        if (saleLineIdsByBillLine == null || saleLineIdsByBillLine.size() != bill.getLines().size()) {
            throw new RestaurantException(RestaurantErrorCode.BILL_LINE_RELATION_REQUIRED);
        }

        // Sale and sale-line ids are passed as int references, so they are not loaded here.
        bill.setSale(entityManager.getReference(Venta.class, (int) saleId));
        for (var line : bill.getLines()) {
            var saleLineId = saleLineIdsByBillLine.get(line.getId());
            if (saleLineId == null) {
                throw new RestaurantException(RestaurantErrorCode.BILL_LINE_RELATION_MISSING, line.getId());
            }
            line.setSaleLine(entityManager.getReference(VentaDet.class, saleLineId.intValue()));
        }
        bill.setStatus(BillStatus.PAID);
        bill.setPaidAt(LocalDateTime.now());
        // Flush before querying so the check sees this bill as paid.
        entityManager.flush();

        // Once no unpaid lines remain on the order, its status becomes "on sale"; otherwise the
        // order is left unchanged.
        if (!billRepository.hasUnpaidLines(bill.getOrder().getId(), entityManager)) {
            bill.getOrder().setEstatus("on sale");
        }
        // This second flush writes the order status change.
        entityManager.flush();
    }

    /**
     * Applies the same status and sale checks as linkSale, but reports a wrong status as
     * BILL_NOT_PAYABLE.
     */
    private void checkPayable(RestaurantBill bill) throws DataAccessException {
        if (bill.getStatus() != BillStatus.DRAFT && bill.getStatus() != BillStatus.PRINTED) {
            throw new RestaurantException(RestaurantErrorCode.BILL_NOT_PAYABLE);
        }
        if (bill.getSale() != null) {
            throw new RestaurantException(RestaurantErrorCode.BILL_ALREADY_HAS_SALE);
        }
    }

    /**
     * A null bill means the locking lookup found nothing, so it is reported as not found. Any
     * version other than the exact stored one is rejected as modified.
     */
    private void checkVersion(RestaurantBill bill, long expectedVersion) throws DataAccessException {
        if (bill == null) {
            throw new RestaurantException(RestaurantErrorCode.BILL_NOT_FOUND);
        }
        if (bill.getVersion() != expectedVersion) {
            throw new RestaurantException(RestaurantErrorCode.BILL_MODIFIED);
        }
    }

    /**
     * Null entries are dropped, quantities for repeated ids are summed with BigDecimal::add, and
     * the LinkedHashMap keeps first-seen order.
     */
    private Map<Long, BigDecimal> buildQuantityMap(List<BillLineRequest> lineRequests) {
        if (lineRequests == null) {
            return Collections.emptyMap();
        }
        return lineRequests.stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(BillLineRequest::getOrderLineId, BillLineRequest::getQuantity, BigDecimal::add, LinkedHashMap::new));
    }

    /**
     * The bill total is the sum of the stored line totals, with null counted as zero and no
     * rounding. Table and sale ids are null when absent, and the line list is returned
     * unmodifiable.
     */
    private BillDto toBillDto(RestaurantBill bill) {
        var lines = new ArrayList<BillLineDto>();
        var billTotal = BigDecimal.ZERO;
        for (var line : bill.getLines()) {
            var total = line.getTotal() != null ? line.getTotal() : BigDecimal.ZERO;
            billTotal = billTotal.add(total);
            lines.add(new BillLineDto(
                    line.getId().longValue(),
                    line.getOrderLine().getId().longValue(),
                    line.getSaleLine() != null ? line.getSaleLine().getId().longValue() : null,
                    line.getOrderLine().getProductoId().getNombre(),
                    line.getQuantity(),
                    line.getUnitPrice(),
                    line.getUnitDiscount(),
                    total
            ));
        }
        return new BillDto(
                bill.getId(),
                bill.getVersion(),
                bill.getOrder().getId().longValue(),
                bill.getOrder().getMesaId() != null ? bill.getOrder().getMesaId().getId().longValue() : null,
                bill.getWaiter().getId(),
                bill.getWaiter().getName(),
                bill.getSale() != null ? bill.getSale().getId().longValue() : null,
                bill.getStatus(),
                bill.getCreatedAt(),
                bill.getPrintedAt(),
                bill.getPaidAt(),
                billTotal,
                List.copyOf(lines)
        );
    }

    private static BigDecimal zeroIfNull(BigDecimal value) {
        return value != null ? value : BigDecimal.ZERO;
    }
}
