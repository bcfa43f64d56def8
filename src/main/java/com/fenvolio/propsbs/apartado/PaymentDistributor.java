/*
 * Splits a set of payment details across an order inside one transaction and returns the resulting
 * movements. execute first rejects more than one method with a positive amount. When the order has
 * linked charges, it splits the first payable item into a part covering the charges and a
 * remainder for the sale; otherwise it applies all items to the order's items. For a sale it then
 * updates the financing balance and, without credit, may add a prompt payment credit note, whose
 * movements go into the same results list.
 */
package com.fenvolio.propsbs.apartado;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.balance.AccountEntry;
import com.fenvolio.propsbs.balance.CreditNoteService;
import com.fenvolio.propsbs.financing.FinancingPlanBuilder;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentException;
import com.fenvolio.propsbs.payment.PaymentForm;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

public class PaymentDistributor {

	private final boolean isCredit;
	private final AccountEntry order;
	private final List<PaymentDetail> items;
	private final TerminalConfig session;

	/**
	 * Filled by execute and extended by updateSale, so updateSale must run after the payments have
	 * set it.
	 */
	private List results;

	public PaymentDistributor(boolean isCredit, AccountEntry order, List<PaymentDetail> items,
			TerminalConfig sessionContext) {
		this.isCredit = isCredit;
		this.order = order;
		this.items = items;
		this.session = sessionContext;
	}

	public List execute() throws DataAccessException {
		return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (manager) -> {

			// Only lines with a positive net amount are counted, so zero-amount lines with another
			// method are allowed.
			if (countPaymentMethods() > 1) {
				throw new PaymentException("cant made payments with different method of payments");
			}

			java.math.BigDecimal sale = BigDecimal.ZERO;

			if (order.hasLinkedCharges()) {

				// After the split, item 0 covers the charges, and item 1, present only when the
				// payment exceeds them, goes to the sale.
				splitFirstItem();

				final InvoicePayment2 pagos1 = new InvoicePayment2(null, false, order.getCharges(),
						Arrays.asList(items.get(0)), session);

				results = pagos1.applyWith(manager);

				if (items.size() > 1) {
					final InvoicePayment2 pagos2 = new InvoicePayment2(null, true, order.getSale(),
							Arrays.asList(items.get(1)), session);

					results.addAll(pagos2.applyWith(manager));

					// sale stays zero when there is no remainder, so the financing balance is then
					// updated with zero.
					sale = pagos2.getTotal();
				}

			} else {
				final InvoicePayment2 pagos = new InvoicePayment2(null, true, order.getItems(), items, session);

				results = pagos.applyWith(manager);

				if (order.isSale())
					sale = pagos.getTotal();
			}

			if (order.isSale())
				updateSale(sale, manager);

			return results;
		});

	}

	private int countPaymentMethods() throws PaymentException {
		int withAmount = 0;

		for (final PaymentDetail i : this.items) {

			if (i.getNetAmount().compareTo(BigDecimal.ZERO) > 0) {

				if (i.getPaymentForm().getClave().equals(PaymentForm.TO_DEFINE.getCode()))
					throw new PaymentException("the method of payment must be different of", PaymentForm.TO_DEFINE);

				withAmount++;
			}
		}

		return withAmount;
	}

	// Replaces the items with the part of the first payable item that covers the
	// charges and, if any, the remainder
	private void splitFirstItem() {

		// The payable item is found before items is cleared. items must be a modifiable list, and
		// at least one item must have a positive amount, because the result is read directly.
		final PaymentDetail item = findPayableItem();

		items.clear();

		BigDecimal amt;

		// A charge total of 120.456 rounds to 120.46. A net amount of 200.00 then gives a first
		// item of 120.46 and a second of 79.54 that carries the original applied amount, while
		// 100.00 gives a single item of 100.00.
		java.math.BigDecimal bal = order.getChargeTotal().setScale(2, RoundingMode.HALF_UP);

		if (item.getNetAmount().compareTo(bal) > 0) {
			amt = bal;
		} else {
			amt = item.getNetAmount();
		}

		final PaymentDetail ie = new PaymentDetail(amt, item.getPaymentForm());

		ie.setCheque(item.getCheque());

		ie.setReference(item.getReference());

		ie.setSource(item.getSource());

		items.add(ie);

		if (item.getNetAmount().compareTo(bal) > 0) {
			final PaymentDetail ie2 = new PaymentDetail(item.getNetAmount().subtract(bal), item.getApplied(),
					item.getPaymentForm());

			ie2.setCheque(item.getCheque());

			ie2.setReference(item.getReference());

			ie2.setSource(item.getSource());

			items.add(ie2);
		}

	}

	private PaymentDetail findPayableItem() {
		PaymentDetail ret = null;

		for (final PaymentDetail i : items) {
			if (i.getAmount().compareTo(BigDecimal.ZERO) > 0) {
				ret = i;
				break;
			}
		}

		return ret;
	}

	// Updates the sale's financing balance; without credit, also applies the
	// prompt payment discount as a credit note
	private void updateSale(BigDecimal total, EntityManager manager) throws DataAccessException {

		// The sale is reloaded in this transaction; if it is not found, nothing is updated.
		final Venta sale = manager.find(Venta.class, order.getSale().getId());

		if (sale == null)
			return;

		final FinancingPlanBuilder control = new FinancingPlanBuilder(sale.getPlanFinanciamiento());

		control.updateBalance(total, manager);

		BigDecimal ps = BigDecimal.ZERO;

		for (final PaymentDetail i : this.items) {
			ps = ps.add(i.getNetAmount());
		}

		// Without credit the uncalculated installments are settled, and any discount is applied as a
		// prompt payment credit note, using the method still to be defined.
		if (!isCredit) {
			control.settleUncalculatedInstallments(manager);

			if (order.getDiscount().compareTo(BigDecimal.ZERO) > 0) {

				final ClienteNotaCredito clienteNotaCredito = new CreditNoteService(session).createPaySoonNote(
						order.getDiscount(), Inote.INSTANCE.translate("for prompt payment"), sale, manager);

				final PaymentDetail pago = new PaymentDetail(clienteNotaCredito.getImporte(), clienteNotaCredito,
						FormaDePago.findByPaymentMethod(PaymentForm.TO_DEFINE));

				final List<PaymentDetail> plst = Arrays.asList(pago);

				final InvoicePayment2 billPaymentAux = new InvoicePayment2(null, false, sale, plst, session);

				results.addAll(billPaymentAux.applyWith(manager));
			}
		}
	}

}
