package com.fenvolio.propsbs.apartado;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.PaymentDetail;

import jakarta.persistence.EntityManager;

import java.util.List;

/**
 * Posts a sale devolution against a single bill; only the first bill is used.
 */
public class SaleDevolution extends InvoicePayment2 {

	public SaleDevolution(final Bill bill, final List<PaymentDetail> paymentDetailList, final TerminalConfig session)
			throws DataAccessException {
		super(null, false, bill, paymentDetailList, session);
	}

	@Override
	protected void applyPayment(PaymentDetail paymentDetail, EntityManager manager) throws DataAccessException {

		// The payment goes into the movements before it is applied, so callers receive it even when
		// the amount applied is zero.
		final Pago pago = createPayment2(paymentDetail, manager);

		movements.add(pago);

		applyAmount(paymentDetail.getNetAmount(), pago, bills.get(0), manager);

		closeMovement(pago, paymentDetail, manager);
	}

	@Override
	protected String getActionName() {
		return "sale devolution";
	}
}
