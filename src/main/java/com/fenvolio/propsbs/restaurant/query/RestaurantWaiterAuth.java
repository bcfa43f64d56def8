package com.fenvolio.propsbs.restaurant.query;

import static com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.restaurant.domain.RestaurantWaiter;

/**
 * Waiter log-in by PIN: finds the active waiter of a branch whose PIN (column password) is the
 * given code.
 */
public class RestaurantWaiterAuth {

    /**
     * Returns the active waiter of the branch with that PIN, or null when none matches.
     */
    public RestaurantWaiter authenticateWaiter(int branchId, String pin) throws DataAccessException {
        // A null PIN never reaches the query and always yields null.
        if (pin == null) {
            return null;
        }
        // findFirst keeps the result to one waiter even if two active waiters of the branch share
        // a PIN. No ORDER BY fixes which one is returned.
        return defaultTemplate.execute(manager -> manager.createQuery("SELECT W FROM RestaurantWaiter W"
                + " WHERE W.branch.id = :branchId AND W.password = :pin AND W.status = TRUE", RestaurantWaiter.class)
                .setParameter("branchId", branchId)
                .setParameter("pin", pin)
                .getResultStream().findFirst().orElse(null));
    }
}
