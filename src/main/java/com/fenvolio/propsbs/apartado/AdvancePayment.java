/*
 * Records advance payments that a client makes before any bill exists. For each payment detail,
 * processAll adds the net amount to the running total and calls applyPayment. applyPayment builds
 * and persists a Pago, turns a positive net amount into a credit note for the client, posts it to
 * the cash book and then closes the movement. Cancellation runs in its own transaction: it reloads
 * the payment, cancels its credit note with a negated reversal payment and cash book entry, and
 * stamps the payment with the reason, date and user.
 */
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

public class AdvancePayment extends PaymentOperation {

	/**
	 * Client who receives the credit note and whose text becomes the cash book concept; only the
	 * full constructor sets it, so the session-only constructor leaves it null.
	 */
	private Cliente client;

	public AdvancePayment(TerminalConfig session) {
		super(session);
	}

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

		pago.setDescuentoGlobal(false);

		pago.setFecha(new Date());

		// tieneNota is true whenever the payment detail has a source.
		pago.setTieneNota(paymentDetail.getSource() != null);

		pago.setFormaDePagoId(paymentDetail.getPaymentForm());

		pago.setEfectivo(paymentDetail.getAmount());

		pago.setCambio(paymentDetail.getApplied());

		pago.setTipo(getActionName());

		pago.setCreaUid(session.user);

		pago.setSucursalId(session.branch);

		// The payment is persisted before the credit note is created so the note can point to it
		// through setPagoId.
		manager.persist(pago);

		// a positive total becomes a credit note for the client
		if (pago.getNetPayment().compareTo(BigDecimal.ZERO) > 0) {

			final ClienteNotaCredito clienteNotaCredito = new CreditNoteService(session).createAdvancePaymentNote(
					pago.getNetPayment(), observation, pago.getFormaDePagoId(), client, manager);

			clienteNotaCredito.setPagoId(pago);

			manager.merge(clienteNotaCredito);

		}

		String concepto = client.toString();

		CashBookPosting.recordPayment(pago.getNetPayment(), "advance payment", "active", concepto, pago, manager);

		return pago;
	}

	/**
	 * Sums the net amount of each detail into the total and then applies it; the returned list is
	 * the shared movements list, which applyPayment does not fill here.
	 */
	public List processAll(Date fecha, EntityManager manager) throws DataAccessException {

		for (final PaymentDetail paymentDetail : payments) {
			total = total.add(paymentDetail.getNetAmount());
			applyPayment(paymentDetail, manager);
		}

		return movements;
	}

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

	public void cancelInTransaction(String motivo, Pago pago, EntityManager manager) {

		// The payment is looked up again by folio and refreshed, so the cancellation works on the
		// stored state rather than on the caller's copy.
		final Pago p = manager.find(Pago.class, pago.getFolio());

		manager.refresh(p);

		// cancelCredit reads the returned note directly, so this path expects the payment to have
		// a credit note.
		final ClienteNotaCredito cn = ClienteNotaCredito.queryByPago(p, manager);

		cancelCredit(cn, manager);

		p.setObservacionCancelacion(motivo);

		p.setFechaCancelacion(new Date());

		p.setCancelaUid(session.user);

		final Pago pr = manager.merge(p);

	}

	private void cancelCredit(final ClienteNotaCredito note, final EntityManager manager) {

		// The reversal mirrors the note's amount with the opposite sign: an importe of 150.00
		// gives -150.00 for both the reversal payment and the cash book entry.
		final java.math.BigDecimal reversalTotal = note.getImporte().negate();

		final Pago reversalPayment = createCancelPayment(reversalTotal, note.getPagoId(), manager);

		// The status is set before posting because the cash book entry takes note.getEstatus() as
		// its move.
		note.setEstatus("canceled");

		manager.merge(note);

		String concept = note.getClienteId().toString() + "Id: " + note.getFolio() + ", ";

		CashBookPosting.recordPayment(reversalTotal, "advance payment", note.getEstatus(), concept,
				reversalPayment, manager);

	}

}
