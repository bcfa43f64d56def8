/*
 * Spreads payment lines over a list of bills inside a JPA persistence context, recording one
 * movement per line through abstract hooks that subclasses supply. applyNow and applyOn run
 * through the default template's EntityManager callback, applyWith reuses a given EntityManager,
 * and all three end in applyAll. applyAll either writes zero applications when net payments sum to
 * zero, or calls applyPayment per line, which creates a movement, applies amounts to open bills in
 * list order and then closes the movement. movements and total are instance state that accumulates
 * over runs.
 */
package com.fenvolio.propsbs.payment;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class PaymentDistributor {

    protected String observation;
    protected BigDecimal total;
    protected List<Bill> bills;
    protected List<FolioProvider> movements;
    protected List<PaymentDetail> payments;
    protected final TerminalConfig session;

    /**
     * Leaves bills and payments null; they are protected and must be assigned before applyAll,
     * isSettled or addPayment run.
     */
    public PaymentDistributor(TerminalConfig s) {
        this.session = s;
        this.bills = null;
        this.payments = null;
        this.movements = new ArrayList<>();
        this.total = BigDecimal.ZERO;
    }

    public PaymentDistributor(String obs, Bill b, List<PaymentDetail> payments, TerminalConfig s) {
        // Arrays.asList yields a fixed-size one-element list, so this bills list cannot grow
        // afterwards.
        this(obs, Arrays.asList(b), payments, s);
    }

    public PaymentDistributor(String obs, List<Bill> b, List<PaymentDetail> payments, TerminalConfig s) {
        this.observation = obs;
        this.bills = b;
        this.payments = payments;
        this.session = s;
        this.movements = new ArrayList<>();
        this.total = BigDecimal.ZERO;
    }

    /**
     * Runs applyAll through the default template's callback, stamped with the current time and no
     * reference, and returns the movements list.
     */
    public List applyNow() throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> applyAll(new Date(), null, manager));
    }

    public List applyOn(Date date) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> applyAll(date, null, manager));
    }

    public List applyWith(EntityManager manager) throws DataAccessException {
        return applyAll(new Date(), null, manager);
    }

    /**
     * Chooses a path by isSettled: a zero net sum writes a zero application per bill, otherwise
     * each payment line is applied in list order; either way the shared movements list is
     * returned.
     */
    public List applyAll(Date date, String ref, EntityManager manager) throws DataAccessException {
        if (isSettled()) {
            // Nothing to pay: register an empty cash movement per bill and close the ones already paid
            for (Bill b : bills) {
                FolioProvider m = createMovement(
                        new PaymentDetail(FormaDePago.findByPaymentMethod(PaymentForm.CASH)),
                        manager);
                movements.add(m);
                applyAmount(BigDecimal.ZERO, m, b, manager);
                // Both sides are rounded to two decimals first, so total 100.004 and paid 100.00
                // count as paid and close the bill.
                if (b.getTotal().setScale(2, RoundingMode.HALF_UP)
                        .compareTo(b.getPaid().setScale(2, RoundingMode.HALF_UP)) <= 0) {
                    b.setClosed(true);
                    manager.merge(b);
                }
            }
        } else {
            for (PaymentDetail pd : payments) {
                // total sums net amounts, while applyPayment spreads each line's full amount.
                total = total.add(pd.getNetAmount());
                applyPayment(pd, manager);
            }
        }
        return movements;
    }

    protected void applyPayment(PaymentDetail pd, EntityManager manager) throws DataAccessException {
        FolioProvider m = createMovement(pd, manager);
        movements.add(m);
        BigDecimal pamount = pd.getAmount();
        // A negative amount still leaves its movement in the list but applies nothing and skips
        // closeMovement.
        if (pamount.compareTo(BigDecimal.ZERO) < 0)
            return;
        // last is taken before the loop, so the applied part is only added when the final list
        // element is open and fully covered.
        Bill last = bills.get(bills.size() - 1);
        // Spread the payment over the open bills; the applied amount goes to the last bill
        for (Bill b : bills) {
            if (b.isClosed()) continue;
            BigDecimal bamount = b.getTotal().subtract(b.getPaid());
            // Example: a payment of 150 over open bills owing 100 and 80 closes the first with
            // 100, then puts 50 on the second and stops.
            if (pamount.compareTo(bamount) >= 0) {
                BigDecimal extra = BigDecimal.ZERO;
                // Bills are matched with equals, so the extra goes to any bill equal to the last
                // one.
                if (b.equals(last)) {
                    extra = pd.getApplied();
                }
                applyAmountWithExtra(bamount.add(extra), extra, m, b, manager);
                pamount = pamount.subtract(bamount);
            } else {
                applyAmount(pamount, m, b, manager);
                pamount = BigDecimal.ZERO;
            }
            // Stops once the payment is used up; any amount beyond the open bills' balances is not
            // applied.
            if (pamount.compareTo(BigDecimal.ZERO) == 0) break;
        }
        closeMovement(m, pd, manager);
    }

    /**
     * Writes an application with no extra and leaves the bill open.
     */
    protected void applyAmount(BigDecimal amount, FolioProvider m, Bill b, EntityManager manager) {
        writeApplication(amount, BigDecimal.ZERO, m, b, manager);
    }

    protected void applyAmountWithExtra(BigDecimal amount, BigDecimal extra, FolioProvider m, Bill b, EntityManager manager) {
        // A fully covered bill is flagged closed and merged before the write, and writeApplication
        // receives the managed copy returned by merge.
        b.setClosed(true);
        Bill managed = manager.merge(b);
        writeApplication(amount, extra, m, managed, manager);
    }

    protected abstract void writeApplication(BigDecimal amount, BigDecimal extra, FolioProvider m, Bill b, EntityManager manager);

    protected abstract FolioProvider createMovement(PaymentDetail pd, EntityManager manager)
            throws DataAccessException;

    protected abstract void closeMovement(FolioProvider m, PaymentDetail pd, EntityManager manager);

    public List<PaymentDetail> getPayments() {
        return payments;
    }

    public BigDecimal getTotal() {
        return total;
    }

    /**
     * Returns the form key of the last payment line, taken from its source's form when a source is
     * set; null when there are no lines.
     */
    public String getLastFormName() {
        String paymentFormName = null;
        for (PaymentDetail d : payments) {
            if (d.getSource() == null) {
                paymentFormName = d.paymentForm.getClave();
            } else {
                paymentFormName = d.getSource().getPaymentForm().getClave();
            }
        }
        return paymentFormName;
    }

    /**
     * Returns the first non-empty reference of a line with a positive net amount, or an empty
     * string when none qualifies.
     */
    public String getReference() {
        for (PaymentDetail pd : payments) {
            BigDecimal net = pd.getNetAmount();
            if (net.compareTo(BigDecimal.ZERO) > 0
                    && pd.getReference() != null
                    && !pd.getReference().isEmpty()) {
                return pd.getReference();
            }
        }
        return "";
    }

    /**
     * Needs payments to be a growable list; the stored form is looked up from the enum value.
     */
    public void addPayment(BigDecimal amount, PaymentForm pf) throws DataAccessException {
        payments.add(new PaymentDetail(amount, FormaDePago.findByPaymentMethod(pf)));
    }

    public List getMovements() {
        return movements;
    }

    /**
     * Example: one line of amount 100 with applied 100 nets to zero and counts as settled, as does
     * an empty list.
     */
    protected boolean isSettled() {
        BigDecimal sum = BigDecimal.ZERO;
        for (PaymentDetail p : payments) {
            sum = sum.add(p.getNetAmount());
        }
        return sum.compareTo(BigDecimal.ZERO) == 0;
    }
}
