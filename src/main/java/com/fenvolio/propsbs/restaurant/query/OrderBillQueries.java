/*
 * Reads orders (Pedido), order lines (PedidoDet) and restaurant bills for billing. Most methods
 * take the caller's EntityManager, so they join that caller's transaction. Several of them take
 * PESSIMISTIC_WRITE locks that last until that transaction ends. sumBilledQuantities,
 * findBillsByOrder and findBillsByTable wrap themselves in defaultTemplate instead.
 */
package com.fenvolio.propsbs.restaurant.query;

import static com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.restaurant.domain.RestaurantBill;
import com.fenvolio.propsbs.restaurant.domain.BillStatus;

import jakarta.persistence.EntityManager;
import jakarta.persistence.LockModeType;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderBillQueries {

    /**
     * Bills in these three states count as billed in querySumBilledQuantities; bill lines in any
     * other state are left out of the sums.
     */
    private static final Set<BillStatus> ACTIVE_BILL_STATUSES = EnumSet.of(
            BillStatus.DRAFT,
            BillStatus.PRINTED,
            BillStatus.PAID
    );

    public Map<Long, BigDecimal> sumBilledQuantities(Collection<Long> orderLineIds) throws DataAccessException {
        return defaultTemplate.execute(entityManager -> querySumBilledQuantities(orderLineIds, entityManager));
    }

    public Map<Long, BigDecimal> querySumBilledQuantities(
            Collection<Long> orderLineIds,
            EntityManager entityManager) {

        if (orderLineIds == null || orderLineIds.isEmpty()) {
            return Collections.emptyMap();
        }

        // Ids are bound as Integer values; intValue keeps only the low 32 bits, so callers must
        // pass ids within int range.
        List<Integer> lineIntIds = orderLineIds.stream()
                .map(Long::intValue)
                .toList();
        String jpql = "SELECT L.orderLine.id, SUM(L.quantity) "
                + "FROM RestaurantBillLine L "
                + "WHERE L.orderLine.id IN :ids "
                + "AND L.bill.status IN :status "
                + "GROUP BY L.orderLine.id";

        List<Object[]> rows = entityManager.createQuery(jpql, Object[].class)
                .setParameter("ids", lineIntIds)
                .setParameter("status", ACTIVE_BILL_STATUSES)
                .getResultList();

        Map<Long, BigDecimal> result = new HashMap<>();
        for (Object[] row : rows) {
            // The order-line id is read as any Number and widened to long, and the sum is read as
            // BigDecimal.
            result.put(((Number) row[0]).longValue(), (BigDecimal) row[1]);
        }

        return result;
    }

    /**
     * Locks the table's orders whose status is restaurant open or restaurant bill, in id order. At
     * most two rows are fetched, which is enough to tell none, one and several apart.
     */
    public List<Pedido> findOpenOrdersByTable(
            long tableId,
            EntityManager entityManager) {

        String jpql = "SELECT P FROM Pedido P "
                + "WHERE P.mesaId.id = :tableId "
                + "AND P.estatus IN :status "
                + "ORDER BY P.id";

        return entityManager.createQuery(jpql, Pedido.class)
                .setParameter("tableId", tableId)
                .setParameter("status", List.of("restaurant open", "restaurant bill"))
                .setLockMode(LockModeType.PESSIMISTIC_WRITE)
                .setMaxResults(2)
                .getResultList();
    }

    /**
     * Returns only the requested lines that belong to orderId, so ids from other orders are
     * dropped without error. The rows are locked and their products fetched, and an empty id list
     * returns immediately without a query or any lock.
     */
    public List<PedidoDet> findOrderLines(
            int orderId,
            Collection<Long> lineIds,
            EntityManager entityManager) {

        if (lineIds == null || lineIds.isEmpty()) {
            return Collections.emptyList();
        }

        List<Integer> lineIntIds = lineIds.stream()
                .map(Long::intValue)
                .toList();

        String jpql = "SELECT D FROM PedidoDet D "
                + "JOIN FETCH D.productoId "
                + "WHERE D.pedidoId.id = :orderId "
                + "AND D.id IN :lineIds";

        return entityManager.createQuery(jpql, PedidoDet.class)
                .setParameter("orderId", orderId)
                .setParameter("lineIds", lineIntIds)
                .setLockMode(LockModeType.PESSIMISTIC_WRITE)
                .getResultList();
    }

    /**
     * Loads the order by its int-narrowed id under a write lock; as with any JPA find, a missing
     * id gives null.
     */
    public Pedido findOrderForUpdate(
            long orderId,
            EntityManager entityManager) {

        return entityManager.find(
                Pedido.class,
                (int) orderId,
                LockModeType.PESSIMISTIC_WRITE
        );
    }

    /**
     * Every line of the order, in id order, is locked together with its product, so a caller can
     * work through the whole order without concurrent changes.
     */
    public List<PedidoDet> findAllOrderLines(
            int orderId,
            EntityManager entityManager) {

        String jpql = "SELECT D FROM PedidoDet D "
                + "JOIN FETCH D.productoId "
                + "WHERE D.pedidoId.id = :orderId "
                + "ORDER BY D.id";

        return entityManager.createQuery(jpql, PedidoDet.class)
                .setParameter("orderId", orderId)
                .setLockMode(LockModeType.PESSIMISTIC_WRITE)
                .getResultList();
    }

    /**
     * The bill row is locked first through find, and a missing bill returns null before the second
     * query runs. That query's result is discarded because it only loads the order, table, waiter,
     * sale and lines into the same persistence context, so the returned managed bill already has
     * them.
     */
    public RestaurantBill lockBillWithLines(
            long billId,
            EntityManager entityManager) {

        RestaurantBill bill = entityManager.find(
                RestaurantBill.class,
                billId,
                LockModeType.PESSIMISTIC_WRITE
        );

        if (bill == null) {
            return null;
        }

        String jpql = "SELECT DISTINCT B "
                + "FROM RestaurantBill B "
                + "JOIN FETCH B.order O "
                + "LEFT JOIN FETCH O.mesaId "
                + "JOIN FETCH B.waiter "
                + "LEFT JOIN FETCH B.sale "
                + "LEFT JOIN FETCH B.lines L "
                + "LEFT JOIN FETCH L.orderLine D "
                + "LEFT JOIN FETCH D.productoId "
                + "LEFT JOIN FETCH L.saleLine "
                + "WHERE B.id = :billId";

        entityManager.createQuery(jpql, RestaurantBill.class)
                .setParameter("billId", billId)
                .getResultList();

        return bill;
    }

    public List<RestaurantBill> findBillsByOrder(long orderId) throws DataAccessException {
        // Runs queryBillsByOrder in its own template execution.
        return defaultTemplate.execute(entityManager -> queryBillsByOrder(orderId, entityManager));
    }

    public List<RestaurantBill> queryBillsByOrder(
            long orderId,
            EntityManager entityManager) {

        // DISTINCT keeps the fetch join on lines from repeating a bill once per line; results are
        // newest first by bill id.
        String jpql = "SELECT DISTINCT B "
                + "FROM RestaurantBill B "
                + "JOIN FETCH B.order O "
                + "LEFT JOIN FETCH O.mesaId "
                + "LEFT JOIN FETCH O.meseroId "
                + "JOIN FETCH B.waiter "
                + "LEFT JOIN FETCH B.sale "
                + "LEFT JOIN FETCH B.lines L "
                + "LEFT JOIN FETCH L.orderLine D "
                + "LEFT JOIN FETCH D.productoId "
                + "LEFT JOIN FETCH L.saleLine "
                + "WHERE O.id = :orderId "
                + "ORDER BY B.id DESC";

        return entityManager.createQuery(jpql, RestaurantBill.class)
                .setParameter("orderId", (int) orderId)
                .getResultList();
    }

    public List<RestaurantBill> findBillsByTable(long tableId) throws DataAccessException {
        return defaultTemplate.execute(entityManager -> {
            // Unlike the per-order query, the table is an inner join here, and only orders still
            // open or billing count. Bills come back newest first, without locks.
            String jpql = "SELECT DISTINCT B "
                    + "FROM RestaurantBill B "
                    + "JOIN FETCH B.order O "
                    + "JOIN FETCH O.mesaId "
                    + "JOIN FETCH B.waiter "
                    + "LEFT JOIN FETCH B.sale "
                    + "LEFT JOIN FETCH B.lines L "
                    + "LEFT JOIN FETCH L.orderLine D "
                    + "LEFT JOIN FETCH D.productoId "
                    + "LEFT JOIN FETCH L.saleLine "
                    + "WHERE O.mesaId.id = :tableId "
                    + "AND O.estatus IN :orderStatus "
                    + "ORDER BY B.id DESC";

            return entityManager.createQuery(jpql, RestaurantBill.class)
                    .setParameter("tableId", tableId)
                    .setParameter("orderStatus", List.of("restaurant open", "restaurant bill"))
                    .getResultList();
        });
    }

    /**
     * Counts lines whose ordered quantity minus deleted quantity exceeds what PAID bills cover. A
     * null deleted amount or no paid lines counts as 0. For example, 5 ordered, 1 deleted and 3
     * paid gives 4 > 3, so the method returns true; with 4 paid it does not count.
     */
    public boolean hasUnpaidLines(int orderId, EntityManager entityManager) {
        String sql = "SELECT COUNT(*) FROM pedido_det D "
                + "WHERE D.pedido_id = ? "
                + "AND (D.cantidad - COALESCE(D.cantidad_borrada, 0)) > COALESCE(("
                + "    SELECT SUM(L.quantity) "
                + "    FROM restaurant_bill_line L "
                + "    JOIN restaurant_bill B ON B.id = L.restaurant_bill_id "
                + "    WHERE L.order_line_id = D.id "
                + "      AND B.status = 'PAID'), 0)";

        long count = ((Number) entityManager.createNativeQuery(sql)
                .setParameter(1, orderId)
                .getSingleResult()).longValue();
        return count > 0;
    }

}
