/*
 * Records the payment of a sale devolution. Each line becomes a settlement whose net amount goes
 * to the first bill held by the SalePayment2 base, which then completes the settlement.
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
 * payment of a sale devolution.
 *
 */
public class SaleDevolution extends SalePayment2 {
    
    public SaleDevolution(Bill payableSale, List<Payment> lines, Session context) 
        throws AppException
    {
        super(false, payableSale, lines, context);
    }
    
    @Override
    protected void applyPayment(Payment line, EntityManager em) throws AppException {
        Pago settlement = createSettlement(line, em);
        settlements.add(settlement);
        applyAmount(line.getNetAmount(), settlement, bills.get(0), em);
        completeSettlement(settlement, line, em);
    }
    
    /**
     * Overrides the base label so this processor reports itself as a sale devolution.
     */
    @Override
    protected String type(){
        return "sale devolution";
    }
    
}
