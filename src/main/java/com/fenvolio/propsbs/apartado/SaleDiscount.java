/*
 * Applies each payment detail to the first bill as a sale discount, tagging the payment with its
 * own action name.
 */
package com.fenvolio.propsbs.apartado;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.PaymentDetail;

import jakarta.persistence.EntityManager;

import java.util.List;

public class SaleDiscount extends InvoicePayment2 {

	public SaleDiscount(final Bill bill, final List<PaymentDetail> paymentDetailList, final TerminalConfig session)
			throws DataAccessException {
		super(null, false, bill, paymentDetailList, session);
	}

	@Override
	protected void applyPayment(PaymentDetail paymentDetail, EntityManager manager) throws DataAccessException {
		final Pago pago = createPayment2(paymentDetail, manager);

		movements.add(pago);

		// Only the first bill receives the amount, so the single bill passed to the constructor is
		// the whole target.
		applyAmount(paymentDetail.getNetAmount(), pago, bills.get(0), manager);

		closeMovement(pago, paymentDetail, manager);
	}

	@Override
	protected String getActionName() {
		return "sale discount";
	}
}
