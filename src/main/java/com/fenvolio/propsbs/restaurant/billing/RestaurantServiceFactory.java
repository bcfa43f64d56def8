/*
 * Static entry point that hands out Transaction objects for a branch, delegating to a single
 * shared BranchSessionRepository; the private constructor prevents instances.
 */
package com.fenvolio.propsbs.restaurant.billing;

import com.fenvolio.propsbs.restaurant.query.BranchSessionRepository;
import com.fenvolio.propsbs.restaurant.service.ChangeListener;
import com.fenvolio.propsbs.restaurant.service.Transaction;

public final class RestaurantServiceFactory {

	private static final BranchSessionRepository sessionRepository = new BranchSessionRepository();
	
	private RestaurantServiceFactory() {
	}
	
	public static Transaction create(int branchId, ChangeListener listener) {
		return sessionRepository.create(branchId, listener);
	}
}
