/*
 * Records a discount on a whole note as a payment. Each line becomes a settlement flagged as a
 * global discount, and its net amount goes to the first bill held by the SalePayment2 base.
 */
package com.fenvolio.propsbs.payment2;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.persist.Pago;

import java.util.List;

import javax.persistence.EntityManager;

/**
 *
 * discount of whole note.
 *
 */
public class GlobalSaleDiscount extends SalePayment2 {
    
    public GlobalSaleDiscount(Bill payableSale, List<Payment> lines, Session context) 
        throws AppException
    {
        super(false, payableSale, lines, context);
    }
    
    @Override
    protected void applyPayment(Payment line, EntityManager em) throws AppException {
        Pago settlement = createSettlement(line, em);
        // The flag is set and merged before applyAmount runs, so the settlement carries it while
        // the amount is applied and completed.
        settlement.setDescuentoGlobal(true);
        em.merge(settlement);
        settlements.add(settlement);
        applyAmount(line.getNetAmount(), settlement, bills.get(0), em);
        completeSettlement(settlement, line, em);
    }
    
}
