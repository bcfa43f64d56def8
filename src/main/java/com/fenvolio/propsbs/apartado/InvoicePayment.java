/*
 * Records payments against boletas and client charge notes, and reverses them on cancellation.
 * createMovement persists one Pago per payment detail with empty application lists and posts it to
 * the cash book; the concept uses the first boleta's status and client plus each boleta's folios.
 * writeApplication then links that payment to a bill through a BoletaPago or a
 * ClienteNotaCargoAplicado. Cancelling reloads the payment. For every application it persists a
 * negated mirror record tied to a new reversal payment, stamps the original as cancelled and posts
 * the reversal. The type field is the action name in both directions.
 */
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

public class InvoicePayment extends PaymentOperation {

	/**
	 * Returned by getActionName and getCancelActionName; the reverse methods overwrite it with the
	 * original payment's tipo, so after a cancellation it holds that value.
	 */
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

	@Override
	protected void writeApplication(BigDecimal total, BigDecimal totalChange, FolioProvider payment, Bill currentBill,
			EntityManager manager) {

		Pago pago = (Pago) payment;

		// Any bill that is not a Boleta is cast to ClienteNotaCargo, so only these two bill kinds
		// may reach this method.
		if (currentBill instanceof Boleta) {
			final Boleta boleta = (Boleta) currentBill;

			final BoletaPago billPayment = new BoletaPago();
			// Boleta applications record the whole total, while charge note applications below
			// subtract the change.
			billPayment.setImporte(total);
			billPayment.setPagoId(pago);
			billPayment.setBoletaId(boleta);

			manager.persist(billPayment);

			// Both sides of the link are updated and merged so the payment and the bill each list
			// the new application.
			pago.getBoletaPagoList().add(billPayment);

			manager.merge(pago);

			boleta.getBoletaPagoList().add(billPayment);

			manager.merge(boleta);
		} else {
			ClienteNotaCargo clienteNotaCargo = (ClienteNotaCargo) currentBill;

			ClienteNotaCargoAplicado application = new ClienteNotaCargoAplicado();

			// The applied amount is net of change: a total of 500.00 with 20.00 change records
			// 480.00.
			application.setImporte(total.subtract(totalChange));
			application.setPagoId(pago);
			application.setClienteNotaCargoId(clienteNotaCargo);
			application.setFecha(new Date());
			application.setCreaUid(session.user);

			pago.getClienteNotaCargoAplicadoList().add(application);

			manager.merge(pago);

			clienteNotaCargo.getClienteNotaCargoPagoList().add(application);

			manager.merge(clienteNotaCargo);
		}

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

		pago.setMetodoPago(getLastFormName());

		pago.setTipo(getActionName());

		pago.setCreaUid(session.user);

		pago.setSucursalId(session.branch);

		// writeApplication appends to these lists, so they are set before the payment is
		// persisted.
		pago.setBoletaPagoList(new ArrayList<>());

		pago.setClienteNotaCargoAplicadoList(new ArrayList<>());

		manager.persist(pago);

		// move and concept are built once over all bills. The first boleta sets the move from its
		// status and starts the concept with its client. Each boleta then adds its folio and its
		// original folio, or its folio again when it has no original.
		for (Bill currentBill : bills) {
			if (currentBill instanceof Boleta) {
				final Boleta boleta = (Boleta) currentBill;
				if (concept.isEmpty()) {
					move += boleta.getEstatus();
					concept += boleta.getClienteId() + ", ";
				}
				concept += "Id: " + boleta.getFolio() + ", filio: "
						+ ((boleta.getFolioOriginal() != null) ? boleta.getFolioOriginal() : boleta.getFolio());
			}

			// A charge note contributes only while the concept is still empty; its boleta is
			// looked up with findByChargeNote and described the same way.
			if (concept.isEmpty() && currentBill instanceof ClienteNotaCargo) {
				final ClienteNotaCargo clienteNotaCargo = (ClienteNotaCargo) currentBill;

				final Boleta boleta = Boleta.findByChargeNote(clienteNotaCargo, manager);

				if (concept.isEmpty()) {
					move += boleta.getEstatus();
					concept += boleta.getClienteId() + ", ";
				}
				concept += "Id: " + boleta.getFolio() + ", filio: "
						+ ((boleta.getFolioOriginal() != null) ? boleta.getFolioOriginal() : boleta.getFolio());
			}
		}

		// The cash book uses this.type, the same value getActionName gave the payment's tipo.
		CashBookPosting.recordPayment(pago.getNetPayment(), this.type, move, concept, pago, manager);

		return pago;

	}

	public void cancel(final String motivo, final Pago pago) throws DataAccessException {

		TransactionRunner.defaultTemplate.execute((ManagerAction) (manager) -> cancelInTransaction(motivo, pago, manager));

	}

	public void cancelInTransaction(String motivo, Pago pago, EntityManager manager) throws DataAccessException {

		final Pago p = manager.find(Pago.class, pago.getFolio());

		manager.refresh(p);

		// Charge note applications are reversed before boleta applications, and each reversal
		// copies the original payment's tipo into type.
		for (final ClienteNotaCargoAplicado clienteNotaCargoAplicado : p.getClienteNotaCargoAplicadoList()) {
			reverseCharge(clienteNotaCargoAplicado, manager);
		}

		for (final BoletaPago boletaAplicada : p.getBoletaPagoList()) {
			reverseBoleta(boletaAplicada, manager);
		}

		p.setObservacionCancelacion(motivo);

		p.setFechaCancelacion(new Date());

		p.setCancelaUid(session.user);

		final Pago pr = manager.merge(p);

	}

	private void reverseBoleta(final BoletaPago pagoBoleta, final EntityManager manager) {
		final java.math.BigDecimal reversalTotal = pagoBoleta.getImporte().negate();

		// type is set from the original payment before createCancelPayment runs, so the action
		// names match the payment being reversed.
		type = pagoBoleta.getPagoId().getTipo();

		final Pago reversalPayment = createCancelPayment(reversalTotal, pagoBoleta.getPagoId(), manager);

		final BoletaPago appliedPayment = new BoletaPago();

		appliedPayment.setImporte(reversalTotal);

		appliedPayment.setPagoId(reversalPayment);

		appliedPayment.setBoletaId(pagoBoleta.getBoletaId());

		appliedPayment.setFecha(new java.util.Date());

		manager.persist(appliedPayment);

		pagoBoleta.setFechaCancelacion(new java.util.Date());

		pagoBoleta.setCancelaUid(session.user);

		manager.merge(pagoBoleta);

		String move = "";
		String concept = "";

		final Boleta boleta = pagoBoleta.getBoletaId();

		// The boleta is marked as unpaid again because its payment is being reversed.
		boleta.setPagada(false);

		// concept is still empty here, so the move and the client prefix are always added.
		if (concept.isEmpty()) {
			move += boleta.getEstatus();
			concept += boleta.getClienteId() + ", ";
		}
		concept += "Id: " + boleta.getFolio() + ", filio: "
				+ ((boleta.getFolioOriginal() != null) ? boleta.getFolioOriginal() : boleta.getFolio());

		CashBookPosting.recordPayment(reversalTotal, pagoBoleta.getPagoId().getTipo(), move, concept,
				reversalPayment, manager);
	}

	private void reverseCharge(final ClienteNotaCargoAplicado clienteNotaCargoAplicado, final EntityManager manager) {
		final java.math.BigDecimal reversalTotal = clienteNotaCargoAplicado.getImporte().negate();

		type = clienteNotaCargoAplicado.getPagoId().getTipo();

		final Pago reversalPayment = createCancelPayment(reversalTotal, clienteNotaCargoAplicado.getPagoId(), manager);

		final ClienteNotaCargoAplicado appliedPayment = new ClienteNotaCargoAplicado();

		appliedPayment.setImporte(reversalTotal);

		appliedPayment.setPagoId(reversalPayment);

		appliedPayment.setClienteNotaCargoId(clienteNotaCargoAplicado.getClienteNotaCargoId());

		appliedPayment.setFecha(new java.util.Date());

		manager.persist(appliedPayment);

		clienteNotaCargoAplicado.setFechaCancelacion(new java.util.Date());

		clienteNotaCargoAplicado.setCancelaUid(session.user);

		manager.merge(clienteNotaCargoAplicado);

		String move = "";
		String concept = "";

		// Unlike the boleta reversal, the concept here holds only the client and no folio.
		final ClienteNotaCargo clienteNotaCargo = clienteNotaCargoAplicado.getClienteNotaCargoId();

		if (concept.isEmpty()) {
			move += clienteNotaCargo.getEstatus();
			concept += clienteNotaCargo.getClienteId() + ", ";

		}

		CashBookPosting.recordPayment(reversalTotal, clienteNotaCargoAplicado.getPagoId().getTipo(), move, concept,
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
