/*
 * Saves and looks up restaurant waiters. saveWaiter persists a new waiter or merges an existing
 * one, and findWaiterByCode delegates to RestaurantWaiterAuth.authenticateWaiter.
 * findCashierWaiter returns the branch's cash-register waiter and creates it, under a pessimistic
 * write lock on the branch, when the branch does not require a waiter PIN.
 */
package com.fenvolio.propsbs.restaurant.billing;

import static com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.restaurant.domain.RestaurantWaiter;
import com.fenvolio.propsbs.restaurant.query.RestaurantWaiterAuth;
import com.fenvolio.propsbs.restaurant.service.RestaurantErrorCode;
import com.fenvolio.propsbs.restaurant.service.RestaurantException;
import com.fenvolio.propsbs.restaurant.service.dto.WaiterDto;

import jakarta.persistence.LockModeType;

public class WaiterService implements com.fenvolio.propsbs.restaurant.service.WaiterService {

	private final RestaurantWaiterAuth waiterQueries = new RestaurantWaiterAuth();

	/**
	 * A null waiter means create. branchId is used only in that case, and the result is either the
	 * persisted new instance or the managed copy returned by merge.
	 */
	public static RestaurantWaiter saveWaiter(String name, boolean captureCashier, boolean active, Integer branchId,
			RestaurantWaiter waiter, String pin) throws DataAccessException {
		final boolean isNew = waiter == null;

		return defaultTemplate.execute(manager -> {
			RestaurantWaiter lwaiter = isNew ? new RestaurantWaiter() : waiter;
			// A null pin leaves the stored password as it is, so an update without a pin keeps the
			// old one.
			if (pin != null) {
				lwaiter.setPassword(pin);
			}
			// This runs after the pin step, so a waiter that does not capture cash never keeps a
			// password, even when a pin was passed.
			if (!captureCashier) {
				lwaiter.setPassword(null);
			}
			
			lwaiter.setName(name);
			lwaiter.setCaptureCashier(captureCashier);
			lwaiter.setStatus(active);
			
			if (isNew) {
				lwaiter.setBranch(manager.find(Sucursal.class, branchId));
				manager.persist(lwaiter);
			} else {
				lwaiter = manager.merge(lwaiter);
			}
			return lwaiter;
		});
	}

	@Override
	public WaiterDto findWaiterByCode(int branchId, String code) throws DataAccessException {
		// A code that matches no waiter comes back as null; any match is copied into a WaiterDto.
		RestaurantWaiter waiter = waiterQueries.authenticateWaiter(branchId, code);
		if (waiter == null) {
			return null;
		}
		return toWaiterDto(waiter);
	}

	/**
	 * Obtiene el mesero cajero de la sucursal. Retorna <b>null</b> si la
	 * sucursal requiere PIN de mesero; si el cajero no existe, lo crea
	 * primero.
	 */
	@Override
	public WaiterDto findCashierWaiter(int branchId) throws DataAccessException {
		return defaultTemplate.execute(manager -> {
			Sucursal branch = manager.find(Sucursal.class, branchId);
			if (branch == null) {
				throw new RestaurantException(RestaurantErrorCode.SESSION_BRANCH_NOT_AVAILABLE);
			}
			// Refreshing rereads the branch from the database, so the PIN flag is not a value
			// cached earlier in this context.
			manager.refresh(branch);
			
			if(branch.getRequireRestaurantWaiterPin()) {
				return null;
			}
			
			// vuelve a cargar la sucursal con bloqueo pesimista y revisa de nuevo
			manager.refresh(branch, LockModeType.PESSIMISTIC_WRITE);
			
			// The flag is checked again after the lock because it may have changed between the
			// first read and the lock. While the lock holds, other calls for the same branch wait
			// here, so a later call finds the cashier created by an earlier one.
			if(branch.getRequireRestaurantWaiterPin()) {
				return null;
			}
			
			// Without an ORDER BY, if several cash-capturing waiters exist for the branch, which
			// one is returned is not defined.
			RestaurantWaiter waiter = manager.createQuery("SELECT W FROM RestaurantWaiter W"
					+ " WHERE W.branch.id = :branchId AND W.captureCashier = TRUE", RestaurantWaiter.class)
					.setParameter("branchId", branchId).getResultStream().findFirst().orElse(null);
			
			if(waiter == null) {
				waiter = new RestaurantWaiter();
				waiter.setBranch(branch);
				waiter.setName("Caja");
				waiter.setCaptureCashier(true);
				// The cashier created here is active and available on the floor.
				waiter.setStatus(true);
				waiter.setAvailableOnFloor(true);
				manager.persist(waiter);
				// The flush writes the new cashier before the DTO is built, so its id is included.
				manager.flush();
			}
			
			return toWaiterDto(waiter);
		});
	}

	/**
	 * A null status maps to false, and the stored password is copied into the DTO as is.
	 */
	private WaiterDto toWaiterDto(RestaurantWaiter waiter) {
		if (waiter == null) {
			return null;
		}
		return new WaiterDto(waiter.getId(), waiter.getVersion(), waiter.getBranch().getId(), waiter.getName(),
				waiter.isCaptureCashier(), Boolean.TRUE.equals(waiter.getStatus()),
				waiter.getPassword());
	}
}
