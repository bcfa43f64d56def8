/*
 * Records a returned purchase as a supplier payment against one Compra. applyPayment creates the
 * PagoProveedor, applies the detail's net amount to the first bill, and closes the movement.
 * typeName gives the payment's tipo.
 */
package com.fenvolio.propsbs.purchase2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Compra;
import com.fenvolio.propsbs.persist.PagoProveedor;
import com.fenvolio.propsbs.payment.PaymentDetail;

import jakarta.persistence.EntityManager;

import java.util.List;

public class PurchaseDevolution extends PurchasePayment
{

    public PurchaseDevolution(Compra compra, List<PaymentDetail> parms, TerminalConfig config)
    {
        super("devolution", compra, parms, config);
    }

    @Override
    protected void applyPayment(PaymentDetail detail, EntityManager em)
            throws DataAccessException
    {
        PagoProveedor payment = createPurchasePayment(detail, em);
        movements.add(payment);
        applyAmount(detail.getNetAmount(), payment, bills.get(0), em);
        closeMovement(payment, detail, em);
    }

    @Override
    protected String typeName()
    {
        // createPurchasePayment stores this value as the tipo of the payment.
        return "purchase devolution";
    }
}
