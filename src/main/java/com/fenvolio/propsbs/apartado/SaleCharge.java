package com.fenvolio.propsbs.apartado;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.PaymentDetail;

import jakarta.persistence.EntityManager;

import java.util.List;

/**
 * The same flow as the devolution, but the payment is marked as a global discount.
 */
public class SaleCharge extends InvoicePayment2 {

	public SaleCharge(final Bill bill, final List<PaymentDetail> paymentDetailList, final TerminalConfig session)
			throws DataAccessException {
		super(null, false, bill, paymentDetailList, session);

	}

	@Override
	protected void applyPayment(PaymentDetail paymentDetail, EntityManager manager) throws DataAccessException {
		final Pago pago = createPayment2(paymentDetail, manager);

		// Creating the payment sets descuentoGlobal to false, so the flag is set again here and merged.
		pago.setDescuentoGlobal(true);

		manager.merge(pago);

		movements.add(pago);

		applyAmount(paymentDetail.getNetAmount(), pago, bills.get(0), manager);

		closeMovement(pago, paymentDetail, manager);
	}
}
