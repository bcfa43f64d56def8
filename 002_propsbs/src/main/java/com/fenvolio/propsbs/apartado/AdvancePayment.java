package com.fenvolio.propsbs.apartado;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.balance.CreditNoteService;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.FolioProvider;
import com.fenvolio.propsbs.payment.PaymentDetail;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Takes a client's money before any bill exists and keeps the positive part as a credit note for
 * that client.
 */
public class AdvancePayment extends PaymentOperation {

	private Cliente client;

	public AdvancePayment(TerminalConfig session) {
		super(session);
	}

	/**
	 * No bill is passed, so writeApplication has nothing to attach and does nothing.
	 */
	public AdvancePayment(final String fullName, final Cliente client, final List<PaymentDetail> payments,
			TerminalConfig session) {
		super(fullName, (Bill) null, payments, session);

		this.client = client;
	}

	// An advance payment is not applied to any bill
	@Override
	protected void writeApplication(BigDecimal totalApplied, BigDecimal totalChange, FolioProvider payment,
			Bill currentBill, EntityManager manager) {

	}

	@Override
	protected FolioProvider createMovement(PaymentDetail paymentDetail, EntityManager manager)
			throws DataAccessException {

		final Pago pago = new Pago();

		pago.setCharge(false);

		pago.setDate(new Date());

		pago.setFromNote(paymentDetail.getSource() != null);

		pago.setPaymentForm(paymentDetail.getPaymentForm());

		pago.setAmount(paymentDetail.getAmount());

		pago.setApplied(paymentDetail.getApplied());

		pago.setConcept(getActionName());

		pago.setUser(session.user);

		pago.setBranch(session.branch);

		manager.persist(pago);

		// a positive total becomes a credit note for the client
		if (pago.getTotal().compareTo(BigDecimal.ZERO) > 0) {

			final ClienteNotaCredito clienteNotaCredito = new CreditNoteService(session).createAdvancePaymentNote(
					pago.getTotal(), observation, pago.getPaymentForm(), client, manager);

			// The note points back to its payment so that cancellation can find it with
			// queryByPago.
			clienteNotaCredito.setPayment(pago);

			manager.merge(clienteNotaCredito);

		}

		String concepto = client.toString();

		CashBookPosting.recordPayment(pago.getTotal(), "advance payment", "active", concepto, pago, manager);

		return pago;
	}

	/**
	 * Sums the net amount of each detail into the total and then applies it; the returned list is
	 * the shared results list, which applyPayment does not fill here.
	 */
	public List processAll(Date fecha, EntityManager manager) throws DataAccessException {

		for (final PaymentDetail paymentDetail : payments) {
			total = total.add(paymentDetail.getNetAmount());
			applyPayment(paymentDetail, manager);
		}

		return results;
	}

	/**
	 * Skips bill application, because an advance is not tied to any bill.
	 */
	@Override
	protected void applyPayment(PaymentDetail paymentDetail, EntityManager manager) throws DataAccessException {
		final FolioProvider pago = createMovement(paymentDetail, manager);
		closeMovement(pago, paymentDetail, manager);
	}

	@Override
	protected String getActionName() {
		return "advance payment";
	}

	@Override
	protected String getCancelActionName() {
		return "cancel advance payment";
	}

	public void cancel(final String motivo, final Pago pago) throws DataAccessException {

		TransactionRunner.defaultTemplate.execute((ManagerAction) (manager) -> cancelInTransaction(motivo, pago, manager));

	}

	/**
	 * If no note was created because the total was not positive, queryByPago may find nothing and
	 * cancelCredit would then fail on a null note.
	 */
	public void cancelInTransaction(String motivo, Pago pago, EntityManager manager) {

		final Pago p = (Pago) manager.find(Pago.class, pago.getFolio());

		manager.refresh(p);

		final ClienteNotaCredito cn = ClienteNotaCredito.queryByPago(p, manager);

		cancelCredit(cn, manager);

		p.setCancelReason(motivo);

		p.setCanceledAt(new Date());

		p.setCanceledBy(session.user);

		final Pago pr = (Pago) manager.merge(p);

	}

	private void cancelCredit(final ClienteNotaCredito note, final EntityManager manager) {

		// The note amount is negated, for example 200.00 becomes -200.00, so the cancellation
		// offsets the original cash book entry.
		final java.math.BigDecimal reversalTotal = note.getAmount().negate();

		final Pago reversalPayment = createCancelPayment(reversalTotal, note.getPayment(), manager);

		// The note is kept and marked canceled, so its history survives.
		note.setStatus("canceled");

		manager.merge(note);

		String concept = note.getClient().toString() + "Id: " + note.getFolio() + ", ";

		CashBookPosting.recordPayment(reversalTotal, "advance payment", note.getMovementType(), concept,
				reversalPayment, manager);

	}

}
