/*
 * Tracks one dispatch (Reparto) for a terminal session and moves it through statuses.
 * createDispatch persists a new one as "active", and startOperation, finish and cancel change its
 * status, while addDetail, updateDetail and removeDetail edit its product lines. A dispatch must
 * be set, by createDispatch or the two-argument constructor, before any other method runs, since
 * all of them read the dispatch field. Each method runs its work through
 * TransactionRunner.defaultTemplate, and storeDetail keeps the dispatch's detail list in line with
 * what was written. finish turns every detail line into a KardexRuta movement for the dispatch's
 * route.
 */
package com.fenvolio.propsbs.route;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.KardexRuta;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Reparto;
import com.fenvolio.propsbs.persist.RepartoDet;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class DispatchSession {

	private Reparto dispatch;
	private TerminalConfig session;

	public DispatchSession(TerminalConfig session) {
		this.session = session;
	}

	public DispatchSession(Reparto dispatch, TerminalConfig session) {
		this.dispatch = dispatch;
		this.session = session;
	}

	public void createDispatch(String type, Ruta route) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
			dispatch = new Reparto();
			dispatch.setEstatus("active");
			dispatch.setTipo(type);
			dispatch.setRutaId(route);
			dispatch.setFecha(new Date());
			dispatch.setCreaUid(session.user);
			dispatch.setSucursalId(session.branch);
			manager.persist(dispatch);
		});
	}

	public RepartoDet addDetail(final BigDecimal quantity, final Producto item) throws DataAccessException {

		return (RepartoDet)TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
			RepartoDet detail;
			detail = new RepartoDet();
			detail.setCantidad(quantity);
			detail.setProductoId(item);
			detail.setFecha(new Date());
			detail.setRepartoId(dispatch);
			em.persist(detail);
			// The new row is also placed in the dispatch's in-memory detail list, so getDetails
			// shows it without a reload.
			storeDetail(detail);
			return detail;
		});
	}

	public void activate() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
			dispatch.setEstatus("active");
			// merge returns the managed copy, so the field is reassigned to keep later calls
			// working on that instance.
			dispatch = em.merge(dispatch);
		});
	}

	public void startOperation() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
			dispatch.setEstatus("operation");
			dispatch = em.merge(dispatch);
		});
	}

	public void finish() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
			dispatch.setEstatus("finish");
			dispatch = em.merge(dispatch);
			List<RepartoDet> details = getDetails();
			// Each detail line yields one kardex entry tied to the dispatch's route, its id as
			// transaction, and the session's user and branch.
			for (RepartoDet detail : details) {
				KardexRuta kard = new KardexRuta();
				kard.setFecha(new Date());
				// A "shipping" dispatch records the quantity as is, and any other type records it
				// negated as "receiving": a quantity of 5 becomes -5.
				if (dispatch.getTipo().equals("shipping")) {
					kard.setCantidad(detail.getCantidad());
					kard.setObservacion("");
					kard.setTipo("shipping");
				}
				else {
					kard.setCantidad(detail.getCantidad().negate());
					kard.setObservacion("");
					kard.setTipo("receiving");
				}
				kard.setProductoId(detail.getProductoId());
				kard.setRutaId(dispatch.getRutaId());
				kard.setTransaccionId(dispatch.getId());
				kard.setCreaUid(session.user);
				kard.setSucursalId(session.branch);
				em.persist(kard);
			}
		});
	}

	public void cancel() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
			dispatch.setEstatus("canceled");
			dispatch = em.merge(dispatch);
		});
	}

	public void removeDetail(final RepartoDet detail) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {

			// The detail is reloaded by id so that remove gets an instance the entity manager
			// manages, and that same instance is then dropped from the detail list.
			RepartoDet freshDetail = em.find(RepartoDet.class, detail.getId());
			em.remove(freshDetail);
			getDetails().remove(freshDetail);
		});
	}

	public void updateDetail(final BigDecimal quantity, final RepartoDet detail) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
			detail.setCantidad(quantity);
			storeDetail(em.merge(detail));
		});
	}

	/**
	 * Returns null while no dispatch has been created or passed in.
	 */
	public List<RepartoDet> getDetails() {

		if (dispatch != null) return dispatch.getRepartoDetList();

		return null;
	}

	public Reparto getDispatch() {
		return dispatch;
	}

	/**
	 * Finds the detail with indexOf, so by equals. A match is replaced by the given instance, and
	 * anything else is appended. For example, after updateDetail merges a detail that is already
	 * listed, the merged copy takes its slot rather than being added twice.
	 */
	protected RepartoDet storeDetail(RepartoDet detalle) {
		int index = getDetails().indexOf(detalle);
		if (index >= 0) getDetails().set(index, detalle);
		else getDetails().add(detalle);
		return detalle;
	}
}
