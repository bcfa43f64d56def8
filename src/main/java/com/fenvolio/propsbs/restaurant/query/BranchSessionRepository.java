package com.fenvolio.propsbs.restaurant.query;

import static com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.restaurant.service.ChangeEvent;
import com.fenvolio.propsbs.restaurant.service.ChangeListener;
import com.fenvolio.propsbs.restaurant.service.Transaction;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Watches the restaurant bills of a branch for its listener. Each session polls the bills of
 * the branch's orders; when their count or versions changed since the last poll the listener
 * gets onChange, otherwise onIdle. Closing the session stops the polling.
 */
public class BranchSessionRepository {

    private static final long POLL_SECONDS = 5;

    private static final String SNAPSHOT = "SELECT COUNT(*), COALESCE(SUM(B.version), 0)"
            + " FROM restaurant_bill B JOIN pedido P ON P.id = B.order_id"
            + " WHERE P.sucursal_id = ?";

    /**
     * Starts watching the branch; the returned session stops it when closed.
     */
    public Transaction create(int branchId, ChangeListener listener) {
        // Each session gets its own daemon thread, so an unclosed session does not keep the JVM
        // alive.
        ScheduledExecutorService poller = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "restaurant-branch-" + branchId);
            thread.setDaemon(true);
            return thread;
        });
        // Holds the previous snapshot between runs; only the poller thread reads or writes it.
        String[] last = new String[1];
        poller.scheduleWithFixedDelay(() -> {
            try {
                String current = snapshot(branchId);
                // The first poll only records a baseline and reports idle. Later, "3/12" to "3/13"
                // after one bill update fires onChange.
                if (last[0] != null && !last[0].equals(current)) {
                    listener.onChange(new ChangeEvent());
                } else {
                    listener.onIdle();
                }
                last[0] = current;
            } catch (DataAccessException | RuntimeException ex) {
                Logger.getLogger(BranchSessionRepository.class.getName()).log(Level.WARNING, null, ex);
            }
        }, 0, POLL_SECONDS, TimeUnit.SECONDS);
        // Interrupts a poll in progress and stops further runs.
        return poller::shutdownNow;
    }

    private String snapshot(int branchId) throws DataAccessException {
        Object[] row = defaultTemplate.execute(manager -> {
            List<?> rows = manager.createNativeQuery(SNAPSHOT).setParameter(1, branchId).getResultList();
            // An aggregate with no GROUP BY returns exactly one row, even for a branch with no
            // bills.
            return (Object[]) rows.get(0);
        });
        return row[0] + "/" + row[1];
    }
}
