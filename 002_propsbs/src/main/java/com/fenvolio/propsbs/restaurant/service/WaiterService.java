package com.fenvolio.propsbs.restaurant.service;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.restaurant.service.dto.Waiter;

/** Waiter lookups. */
public interface WaiterService {

    /**
     * Looks a waiter up by branch and secret code, not by id.
     */
    Waiter findWaiterByCode(int branchId, String secretKey) throws DataAccessException;

    Waiter findWaiterById(int waiterId) throws DataAccessException;
}
