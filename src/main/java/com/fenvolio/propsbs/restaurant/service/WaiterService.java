/*
 * Declares two branch-scoped waiter lookups: one by secret key and one for the waiter acting as
 * cashier.
 */
package com.fenvolio.propsbs.restaurant.service;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.restaurant.service.dto.WaiterDto;

/** Waiter lookups. */
public interface WaiterService {

    WaiterDto findWaiterByCode(int branchId, String secretKey) throws DataAccessException;

    WaiterDto findCashierWaiter(int branchId) throws DataAccessException;
}
