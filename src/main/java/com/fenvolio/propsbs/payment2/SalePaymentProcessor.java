package com.fenvolio.propsbs.payment2;

import com.fenvolio.propsbs.client.CreditNoteService;
import com.fenvolio.propsbs.client.CustomerBalance;
import com.fenvolio.propsbs.order.financing.FinancingPlanBuilder;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment.PaymentException;
import com.fenvolio.propsbs.payment.PaymentMethod;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

/**
 *
 * pays the balance of a customer: its charge notes and its sale.
 *
 */
public class SalePaymentProcessor {
    
    private final boolean allowCredit;
    private final CustomerBalance saleInfo;
    private final List<Payment> items;
    private final Session context;
    /**
     * Filled by pay(); applyDiscount appends the credit-note payments to this list.
     */
    private List payments;
    
    public SalePaymentProcessor(boolean allowCredit, 
        CustomerBalance saleInfo, List<Payment> items, Session context)
    {
        this.allowCredit = allowCredit;
        this.saleInfo = saleInfo;
        this.items = items;
        this.context = context;
    }
    
    /**
     * valida las formas de pago y, si es venta, separa el pago en dos partes:
     * el pago de las notas de cargo y el pago de la venta.
     * 
     * @return los pagos creados
     * @throws AppException 
     */
    public List pay() throws AppException {
        return AppConfig.transactionRunner.execute((em) -> {
            // basic validation of payment form
            if (countPaidItems()>1) {
                throw new PaymentException("cant made payments with "
                        + "different method of payments");
            }
            BigDecimal paidSale = BigDecimal.ZERO;
            // For a sale, the single payment is split: charges first, then any surplus toward the
            // sale.
            if (saleInfo.isSale()) {
                
                // the payment is split in two settlements:
                // charge notes and sale
                // split payment form
                splitFirstItem();

                // first payment for old notes
                SalePayment2 payment = new SalePayment2(false, saleInfo.getChargeNotes(), Arrays.asList(items.get(0)), context);
                payments = payment.distributeNow(em);
                
                // A second item exists only when the payment exceeded the charges.
                if (items.size()>1) {
                    // second payment for new note
                    payment = new SalePayment2(true, saleInfo.getSale(), Arrays.asList(items.get(1)), context);
                    payments.addAll(payment.distributeNow(em));
                    paidSale = payment.getTotalApplied();
                }
                
            } else {
                // just balance notes.
                SalePayment2 payment = new SalePayment2(true, saleInfo.getEntries(), items, context);
                payments = payment.distributeNow(em);
                if (saleInfo.appliesToSale()) {
                    paidSale = payment.getTotalApplied();
                }
            }
            
            // Overdue amounts and prompt-payment discounts run only after all payments are
            // distributed.
            if (saleInfo.appliesToSale()) {
                applyDiscount(paidSale, em);
            }
            
            return payments;
        });
        
    }
    
    /**
     * retorna la cantidad de plantillas de pago que se usaron.
     * 
     * @return el numero de plantillas de pago es order de pago.
     * @throws PaymentException si se encuentra una plantilla de pago aun predefinida.
     */
    private int countPaidItems() throws PaymentException {
        int paymentsUsed = 0;
        for (Payment line:items) {
            if (line.getNetAmount().compareTo(BigDecimal.ZERO)>0) {
                // A line still set to the to-define method is rejected once it carries money.
                if (line.getPaymentForm().getClave().equals(PaymentMethod.TO_DEFINE.getKey())) {
                    throw new PaymentException("the method of payment must be "
                            + "different of", PaymentMethod.TO_DEFINE);
                }
                paymentsUsed++;
            }
        }
        return paymentsUsed;
    }
    
    /**
     * Replaces items with up to two lines: the charge portion capped at the charges, then the
     * surplus. Example: pay 500.00, charges 320.004 rounded to 320.00, giving 320.00 and 180.00.
     */
    private void splitFirstItem(){
        // Null when no line is positive; the next access then fails.
        Payment pay = firstPositiveItem();
        items.clear();
        BigDecimal saleAmount = saleInfo.getCharges().setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal payAmount;
        if (pay.getNetAmount().compareTo(saleAmount)>0) {
            payAmount = saleAmount;
        } else {
            payAmount = pay.getNetAmount();
        }
        Payment secondApply = new Payment(payAmount, pay.getPaymentForm());
        secondApply.setCheque(pay.getCheque());
        secondApply.setReference(pay.getReference());
        secondApply.setPayable(pay.getPayable());
        items.add(secondApply);
                    
        if (pay.getNetAmount().compareTo(saleAmount)>0) {
            Payment oldNoteApply2 = new Payment(pay.getNetAmount().subtract(saleAmount), pay.getAppliedAmount(), pay.getPaymentForm());
            oldNoteApply2.setCheque(pay.getCheque());
            oldNoteApply2.setReference(pay.getReference());
            oldNoteApply2.setPayable(pay.getPayable());
            items.add(oldNoteApply2);
        }
    }
    
    private Payment firstPositiveItem(){
        for (Payment line : items) {
            // Uses gross amount, while countPaidItems tests net amount.
            if (line.getAmount().compareTo(BigDecimal.ZERO)>0) {
                return line;
            }
        }
        return null;
    }
    
    private void applyDiscount(BigDecimal amount, EntityManager em) throws AppException {
        Venta sale = em.find(Venta.class, saleInfo.getSale().getId());
        // Without a stored sale there is no financing plan, so no discount applies.
        if (sale == null)
            return;
        FinancingPlanBuilder simulator = 
            new FinancingPlanBuilder(sale.getFirstPlanFinanciamiento());
        simulator.applyOverdue(amount, em);
        BigDecimal recivedMoney = BigDecimal.ZERO;
        for (Payment item : items){
            recivedMoney = recivedMoney.add(item.getNetAmount());
        }
        // Paid details and prompt-payment credit apply only when credit is not allowed.
        if (allowCredit==false) {
            simulator.updatePaidDetails(em);
            if (saleInfo.getDiscount().compareTo(BigDecimal.ZERO)>0) {
                // puedo crear un credito mediante notas de credito
                CreditNoteService creditManager = new CreditNoteService(context);
                ClienteNotaCredito creditNote = creditManager.createSalePaySoonNote(
                        saleInfo.getDiscount(), 
                        Inote.INSTANCE.getString("for prompt payment"), 
                        sale, em);
                
                    // The credit note pays the sale through the to-define payment method.
                    Payment apply = new Payment(creditNote.getImporte(), creditNote, FormaDePago.findByPaymentMethod(PaymentMethod.TO_DEFINE));

                // aplico la nota de credito a la venta
                SalePayment2 applier = new SalePayment2(false, sale, Arrays.asList(apply), context);
                payments.addAll(applier.distributeNow(em));
            }
        }
    }
    
    
}
