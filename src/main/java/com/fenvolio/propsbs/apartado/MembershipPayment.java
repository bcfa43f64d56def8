/*
 * Records payments against memberships and reverses them. For each payment detail, createMovement
 * persists a Pago with an empty membership payment list and posts it to the cash book. The move is
 * the first membership's status, and the concept is its member id plus every membership's folio.
 * writeApplication then links the payment and the membership through a MembresiaPago. Cancelling
 * reloads the payment. For each membership payment it persists a negated mirror record on a
 * reversal payment, stamps the original as cancelled and posts the reversal.
 */
package com.fenvolio.propsbs.apartado;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.persist.Membresia;
import com.fenvolio.propsbs.persist.MembresiaPago;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.FolioProvider;
import com.fenvolio.propsbs.payment.PaymentDetail;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MembershipPayment extends PaymentOperation {

	public MembershipPayment(TerminalConfig session) {
		super(session);
	}

	public MembershipPayment(Bill membresia, List<PaymentDetail> payments, TerminalConfig session) {
		super(null, membresia, payments, session);
	}

	@Override
	protected void writeApplication(BigDecimal total, BigDecimal totalChange, FolioProvider payment,
			Bill currentBill, EntityManager manager) {

		final Pago pago = (Pago) payment;
		final Membresia membresia = (Membresia) currentBill;

		final MembresiaPago mPago = new MembresiaPago();

		// The recorded amount is net of change: a total of 300.00 with 50.00 change records
		// 250.00.
		mPago.setImporte(total.subtract(totalChange));

		mPago.setPagoId(pago);

		mPago.setMembresiaId(membresia);

		manager.persist(mPago);

		// The payment and the membership both list the new record and are merged, so the link is
		// visible from either side.
		pago.getMembresiaPagoList().add(mPago);

		manager.merge(pago);

		membresia.getMembresiaPagoList().add(mPago);

		manager.merge(membresia);
	}

	@Override
	protected FolioProvider createMovement(PaymentDetail paymentDetail, EntityManager manager)
			throws DataAccessException {

		String concept = "";

		String move = "";

		final Pago pago = new Pago();

		pago.setDescuentoGlobal(false);

		pago.setFecha(new Date());

		pago.setFormaDePagoId(paymentDetail.getPaymentForm());

		pago.setEfectivo(paymentDetail.getAmount());

		pago.setCambio(paymentDetail.getApplied());

		pago.setTieneNota(paymentDetail.getSource() != null);

		pago.setTipo(getActionName());

		pago.setMetodoPago(getLastFormName());

		pago.setCreaUid(session.user);

		pago.setSucursalId(session.branch);

		// writeApplication appends to this list, so it is set before the payment is persisted.
		pago.setMembresiaPagoList(new ArrayList<>());

		manager.persist(pago);

		for (Bill currentBill : bills) {
			// Bills that are not memberships are skipped and add nothing to the move or the
			// concept.
			if (currentBill instanceof Membresia) {
				final Membresia membresia = (Membresia) currentBill;
				if (concept.isEmpty()) {
					move += membresia.getEstatus();
					concept += membresia.getSocioId() + ", ";
				}
				concept += "Id: " + membresia.getFolio() + ", ";
			}
		}

		CashBookPosting.recordPayment(pago.getNetPayment(), getActionName(), move, concept, pago, manager);

		return pago;
	}

	public void cancel(final String motivo, final Pago pago) throws DataAccessException {

		TransactionRunner.defaultTemplate.execute((ManagerAction) (manager) -> cancelInTransaction(motivo, pago, manager));

	}

	public void cancelInTransaction(String motivo, Pago pago, EntityManager manager) throws DataAccessException {

		final Pago p = manager.find(Pago.class, pago.getFolio());

		// Refreshing loads the stored state, so the loop sees every membership payment currently
		// saved for this payment.
		manager.refresh(p);

		for (final MembresiaPago membresiaPago : p.getMembresiaPagoList()) {
			reverseMembership(membresiaPago, manager);
		}

		p.setObservacionCancelacion(motivo);

		p.setFechaCancelacion(new Date());

		p.setCancelaUid(session.user);

		final Pago pr = manager.merge(p);
	}

	private void reverseMembership(final MembresiaPago pagoMembresia, final EntityManager manager) {
		// The reversal carries the opposite sign: an importe of 250.00 becomes -250.00 on the
		// reversal payment, the mirror record and the cash book entry.
		final BigDecimal reversalTotal = pagoMembresia.getImporte().negate();

		final Pago reversalPayment = createCancelPayment(reversalTotal, pagoMembresia.getPagoId(), manager);

		final MembresiaPago appliedPayment = new MembresiaPago();

		appliedPayment.setImporte(reversalTotal);

		appliedPayment.setPagoId(reversalPayment);

		appliedPayment.setMembresiaId(pagoMembresia.getMembresiaId());

		appliedPayment.setFecha(new Date());

		manager.persist(appliedPayment);

		pagoMembresia.setFechaCancelacion(new Date());

		pagoMembresia.setCancelaUid(session.user);

		manager.merge(pagoMembresia);

		String move = "";
		String concept = "";

		final Membresia membresia = pagoMembresia.getMembresiaId();

		// concept is still empty here, so the move and the member prefix are always added.
		if (concept.isEmpty()) {
			move += membresia.getEstatus();
			concept += membresia.getSocioId() + ", ";
		}

		// The action name is given as a literal here rather than read from the original payment.
		CashBookPosting.recordPayment(reversalTotal, "membership", move, concept + "Id: " + membresia.getFolio() + ", ",
				reversalPayment, manager);
	}

	@Override
	protected String getActionName() {
		return "membership";
	}

	@Override
	protected String getCancelActionName() {
		return "cancel membership";
	}
}
