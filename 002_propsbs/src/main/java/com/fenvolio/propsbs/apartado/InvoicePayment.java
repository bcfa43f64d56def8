package com.fenvolio.propsbs.apartado;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.persist.Boleta;
import com.fenvolio.propsbs.persist.BoletaPago;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.persist.ClienteNotaCargoAplicado;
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

/**
 * Records payments against Boleta bills or ClienteNotaCargo charge notes; the type given at
 * construction becomes the payment concept and the cash book type.
 */
public class InvoicePayment extends PaymentOperation {

	private String type;

	public InvoicePayment(TerminalConfig session) {
		super(session);
	}

	public InvoicePayment(String type, Bill bills, List<PaymentDetail> payments, TerminalConfig session) {
		super(null, bills, payments, session);
		this.type = type;
	}

	public InvoicePayment(String type, List<Bill> bills, List<PaymentDetail> payments, TerminalConfig session) {
		super(null, bills, payments, session);
		this.type = type;
	}

	/**
	 * Any bill that is not a Boleta is cast to ClienteNotaCargo, so other Bill kinds fail with a
	 * ClassCastException.
	 */
	@Override
	protected void writeApplication(BigDecimal total, BigDecimal totalChange, FolioProvider payment, Bill currentBill,
			EntityManager manager) {

		Pago pago = (Pago) payment;

		if (currentBill instanceof Boleta) {
			final Boleta boleta = (Boleta) currentBill;

			final BoletaPago billPayment = new BoletaPago();
			billPayment.setAmount(total);
			billPayment.setPayment(pago);
			billPayment.setBoleta(boleta);

			// The link row is persisted before being added to both sides, so each merge cascades
			// onto an entity that already exists.
			manager.persist(billPayment);

			pago.getBillPayments().add(billPayment);

			manager.merge(pago);

			boleta.getBillPayments().add(billPayment);

			manager.merge(boleta);
		} else {
			ClienteNotaCargo clienteNotaCargo = (ClienteNotaCargo) currentBill;

			// Unlike the Boleta branch, this application is never persisted here; it only reaches
			// the database through the merges below.
			ClienteNotaCargoAplicado application = new ClienteNotaCargoAplicado();

			application.setAmount(total);
			application.setPayment(pago);
			application.setChargeNote(clienteNotaCargo);
			application.setDate(new Date());
			application.setUser(session.user);

			pago.getChargeApplications().add(application);

			manager.merge(pago);

			clienteNotaCargo.getApplications().add(application);

			manager.merge(clienteNotaCargo);
		}

	}

	@Override
	protected FolioProvider createMovement(PaymentDetail paymentDetail, EntityManager manager)
			throws DataAccessException {

		// The concept starts with the client of the first bill and then lists each bill's id and
		// folio, so one cash book line describes every bill paid.
		String concept = "";

		String move = "";

		final Pago pago = new Pago();

		pago.setCharge(false);

		pago.setDate(new Date());

		pago.setPaymentForm(paymentDetail.getPaymentForm());

		pago.setAmount(paymentDetail.getAmount());

		pago.setApplied(paymentDetail.getApplied());

		pago.setFromNote(paymentDetail.getSource() != null);

		// The payment concept comes from the type field, which is null when the session-only
		// constructor was used.
		pago.setFormName(getLastFormName());

		pago.setConcept(getActionName());

		pago.setUser(session.user);

		pago.setBranch(session.branch);

		pago.setBillPayments(new ArrayList<>());

		pago.setChargeApplications(new ArrayList<>());

		// Persisting before the cash book entry gives the payment the identity that recordPayment
		// links to.
		manager.persist(pago);

		for (Bill currentBill : bills) {
			if (currentBill instanceof Boleta) {
				final Boleta boleta = (Boleta) currentBill;
				if (concept.isEmpty()) {
					move += boleta.getMovementType();
					concept += boleta.getClient() + ", ";
				}
				concept += "Id: " + boleta.getFolio() + ", filio: "
						+ ((boleta.getExternalFolio() != null) ? boleta.getExternalFolio() : boleta.getFolioNumber());
			}

			// A charge note only adds text while the concept is still empty, so it is described by
			// its Boleta only when it comes first.
			if (concept.isEmpty() && currentBill instanceof ClienteNotaCargo) {
				final ClienteNotaCargo clienteNotaCargo = (ClienteNotaCargo) currentBill;

				// The charge note is described by the Boleta that owns it; if none is found, the
				// Boleta calls below fail with a null pointer.
				final Boleta boleta = Boleta.findByChargeNote(clienteNotaCargo, manager);

				if (concept.isEmpty()) {
					move += boleta.getMovementType();
					concept += boleta.getClient() + ", ";
				}
				concept += "Id: " + boleta.getFolio() + ", filio: "
						+ ((boleta.getExternalFolio() != null) ? boleta.getExternalFolio() : boleta.getFolioNumber());
			}
		}

		CashBookPosting.recordPayment(pago.getTotal(), this.type, move, concept, pago, manager);

		return pago;

	}

	public void cancel(final String motivo, final Pago pago) throws DataAccessException {

		TransactionRunner.defaultTemplate.execute((ManagerAction) (manager) -> cancelInTransaction(motivo, pago, manager));

	}

	/**
	 * Each application is reversed with a negative entry instead of being deleted, so the original
	 * rows stay as history.
	 */
	public void cancelInTransaction(String motivo, Pago pago, EntityManager manager) throws DataAccessException {

		// The payment is reloaded and refreshed so that its application lists hold their current
		// database state.
		final Pago p = (Pago) manager.find(Pago.class, pago.getFolio());

		manager.refresh(p);

		for (final ClienteNotaCargoAplicado clienteNotaCargoAplicado : p.getChargeApplications()) {
			reverseCharge(clienteNotaCargoAplicado, manager);
		}

		for (final BoletaPago boletaAplicada : p.getBillPayments()) {
			reverseBoleta(boletaAplicada, manager);
		}

		p.setCancelReason(motivo);

		p.setCanceledAt(new Date());

		p.setCanceledBy(session.user);

		final Pago pr = (Pago) manager.merge(p);

	}

	/**
	 * Writes an application with the negated amount, for example 150.00 becomes -150.00, so the
	 * bill's applied sum drops back by that amount.
	 */
	private void reverseBoleta(final BoletaPago pagoBoleta, final EntityManager manager) {
		final java.math.BigDecimal reversalTotal = pagoBoleta.getAmount().negate();

		// The type is replaced with the original payment's concept so the reversal is posted under
		// the same name.
		type = pagoBoleta.getPayment().getConcept();

		final Pago reversalPayment = createCancelPayment(reversalTotal, pagoBoleta.getPayment(), manager);

		final BoletaPago appliedPayment = new BoletaPago();

		appliedPayment.setAmount(reversalTotal);

		appliedPayment.setPayment(reversalPayment);

		appliedPayment.setBoleta(pagoBoleta.getBoleta());

		appliedPayment.setDate(new java.util.Date());

		manager.persist(appliedPayment);

		pagoBoleta.setCanceledAt(new java.util.Date());

		pagoBoleta.setCanceledBy(session.user);

		manager.merge(pagoBoleta);

		String move = "";
		String concept = "";

		final Boleta boleta = pagoBoleta.getBoleta();

		// After a reversal the bill is no longer fully paid, so it is marked unpaid.
		boleta.setPaid(false);

		if (concept.isEmpty()) {
			move += boleta.getMovementType();
			concept += boleta.getClient() + ", ";
		}
		concept += "Id: " + boleta.getFolio() + ", filio: "
				+ ((boleta.getExternalFolio() != null) ? boleta.getExternalFolio() : boleta.getFolioNumber());

		CashBookPosting.recordPayment(reversalTotal, pagoBoleta.getPayment().getConcept(), move, concept,
				reversalPayment, manager);
	}

	private void reverseCharge(final ClienteNotaCargoAplicado clienteNotaCargoAplicado, final EntityManager manager) {
		final java.math.BigDecimal reversalTotal = clienteNotaCargoAplicado.getAmount().negate();

		type = clienteNotaCargoAplicado.getPayment().getConcept();

		final Pago reversalPayment = createCancelPayment(reversalTotal, clienteNotaCargoAplicado.getPayment(), manager);

		final ClienteNotaCargoAplicado appliedPayment = new ClienteNotaCargoAplicado();

		appliedPayment.setAmount(reversalTotal);

		appliedPayment.setPayment(reversalPayment);

		appliedPayment.setChargeNote(clienteNotaCargoAplicado.getChargeNote());

		appliedPayment.setDate(new java.util.Date());

		manager.persist(appliedPayment);

		clienteNotaCargoAplicado.setCanceledAt(new java.util.Date());

		clienteNotaCargoAplicado.setCanceledBy(session.user);

		manager.merge(clienteNotaCargoAplicado);

		String move = "";
		String concept = "";

		final ClienteNotaCargo clienteNotaCargo = clienteNotaCargoAplicado.getChargeNote();

		if (concept.isEmpty()) {
			move += clienteNotaCargo.getMovementType();
			concept += clienteNotaCargo.getClient() + ", ";

		}

		CashBookPosting.recordPayment(reversalTotal, clienteNotaCargoAplicado.getPayment().getConcept(), move, concept,
				reversalPayment, manager);

	}

	@Override
	protected String getActionName() {
		return type;
	}

	@Override
	protected String getCancelActionName() {
		return type;
	}
}
