/*
 * Builds running-balance ledgers for a user or a branch, finds where the current cash cut starts,
 * rates the cash collected since then against terminal thresholds, and records withdrawals,
 * cash-count adjustments and shipment acceptance. Each static ledger builder puts a synthetic
 * opening-balance row first, taken from a CajaDet balance query. It then carries a balance from
 * row to row, so list order decides every row's balance. The instance methods share the
 * TerminalConfig given to the constructor, whose user and branch are the cashier scope. Every
 * withdrawal path runs inside TransactionRunner.defaultTemplate and goes through
 * persistPartialWithdrawal, which persists a RetiroParcial, posts its CajaDet entry through
 * CashBookPosting and merges the link back.
 */
package com.fenvolio.propsbs.cashbook;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsand.persist.CajaDetT;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.employee.EmployeeService;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.RetiroParcial;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.util.AppUtils;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Cash ledger workflows for users and branches.
 */
public class CashBook {
    /**
     * Results of getCashStatus: allow when cash is below cashMinimum or a threshold is unset, warn
     * when it lies between the two thresholds inclusive, exceeded when it is above cashMaximum.
     */
    public static final String STATUS_ALLOW = "allow";
    public static final String STATUS_WARN = "warn";
    public static final String STATUS_EXCEEDED = "exceeded";

    /**
     * Builds the ledger for the given date.
     *
     * The synthetic "opening balance" row is always the first entry, and the
     * running balance is recalculated across the returned ledger.
     */
    public static List buildLedger(boolean deleted, Date day, Usuario user, Sucursal branch)
            throws DataAccessException {

        // The opening amount is the stored balance of this user at this branch for the requested
        // day.
        BigDecimal openingBalance = CajaDet.balanceByUserOnDate(day, user, branch);
        // This row is built in memory only and never passed to an EntityManager here; id 0 and
        // transaction id -1 set it apart from stored movements.
        CajaDet altbalance = new CajaDet();
        altbalance.setId(0);
        altbalance.setTieneNota(false);
        altbalance.setImporte(openingBalance);
        altbalance.setEstatus("active");
        altbalance.setTipo("opening balance");
        altbalance.setDescripcion(Inote.INSTANCE.translate("opening balance"));
        altbalance.setTransaccionId(-1);
        altbalance.setFecha(AppUtils.startOfToday());
        altbalance.setCreaUid(user);
        altbalance.setSucursalId(branch);

        // The balance starts at zero so the opening row seeds it, and each later row receives the
        // value returned by the row before it.
        BigDecimal balance = BigDecimal.ZERO;
        balance = altbalance.computeRunningBalance(balance);

        List entries = new ArrayList();
        entries.add(altbalance);

        // The deleted flag is passed to the query unchanged, and rows are added in the order the
        // query returns them.
        List movments = CajaDet.detailsByUserAndBranch(deleted, day, user, branch);
        for (Iterator it = movments.iterator(); it.hasNext();) {
            CajaDet entry = (CajaDet) it.next();
            balance = entry.computeRunningBalance(balance);
            entries.add(entry);
        }

        return entries;
    }

    /**
     * Builds the DTO version of the daily ledger.
     */
    public static List buildDtoLedger(Date day, Usuario user, Sucursal branch)
            throws DataAccessException {

        // The same layout as buildLedger, but rows are CajaDetT objects that carry user and branch
        // ids rather than entities, and the opening row has no payment form.
        BigDecimal openingBalance = CajaDet.balanceByUserOnDate(day, user, branch);
        CajaDetT altbalance = new CajaDetT();
        altbalance.setId(0);
        altbalance.setTieneNota(false);
        altbalance.setImporte(openingBalance);
        altbalance.setEstatus("active");
        altbalance.setFormaDePago(null);
        altbalance.setTipo("opening balance");
        altbalance.setDescripcion(Inote.INSTANCE.translate("opening balance"));
        altbalance.setTransaccionId(-1);
        altbalance.setFecha(new Date());
        altbalance.setCreaUid(user.getId());
        altbalance.setSucursalId(branch.getId());

        BigDecimal balance = BigDecimal.ZERO;
        // Because tieneNota is false, the opening saldo is 0 + openingBalance; an opening of 500
        // gives a saldo of 500.
        altbalance.setSaldo(computeBalance(altbalance.getTieneNota(), altbalance.getImporte(), balance));
        balance = altbalance.getSaldo();

        List entries = new ArrayList();
        entries.add(altbalance);

        // Every element is cast to CajaDetT, so the query must return that type or the loop throws
        // ClassCastException.
        List movments = CajaDet.transferDetailsByDay(day, user, branch);
        for (Iterator it = movments.iterator(); it.hasNext();) {
            CajaDetT entry = (CajaDetT) it.next();
            // Continuing from 500, a row of 120 without a note gives 620, and a following row of
            // 80 with a note keeps 620.
            entry.setSaldo(computeBalance(entry.getTieneNota(), entry.getImporte(), balance));
            balance = entry.getSaldo();
            entries.add(entry);
        }

        return entries;
    }

    /**
     * Same as buildLedger over a date range; a null user switches both the opening balance and the
     * movement query to the whole branch.
     */
    public static List buildLedgerForPeriod(boolean deleted, Date start, Date end, Usuario user, Sucursal branch)
            throws DataAccessException {

        BigDecimal openingBalance;
        if (user != null)
            openingBalance = CajaDet.balanceByUserOnDate(start, user, branch);
        else
            openingBalance = CajaDet.balanceByBranch(start, branch);

        CajaDet altbalance = new CajaDet();
        altbalance.setId(0);
        altbalance.setTieneNota(false);
        altbalance.setImporte(openingBalance);
        altbalance.setEstatus("active");
        altbalance.setTipo("opening balance");
        altbalance.setDescripcion(Inote.INSTANCE.translate("opening balance"));
        altbalance.setTransaccionId(-1);
        altbalance.setFecha(AppUtils.startOfToday());
        // Left null for a branch-wide ledger.
        altbalance.setCreaUid(user);
        altbalance.setSucursalId(branch);

        BigDecimal balance = BigDecimal.ZERO;
        balance = altbalance.computeRunningBalance(balance);

        List entries = new ArrayList();
        entries.add(altbalance);

        List movments;
        if (user != null)
            movments = CajaDet.detailsByPeriodUserAndBranch(deleted, start, end, user, branch);
        else
            movments = CajaDet.detailsByPeriodAndBranch(deleted, start, end, branch);

        for (Iterator it = movments.iterator(); it.hasNext();) {
            CajaDet entry = (CajaDet) it.next();
            balance = entry.computeRunningBalance(balance);
            entries.add(entry);
        }

        return entries;
    }

    /**
     * A row flagged as having a note leaves the balance unchanged, and a null flag counts as
     * false; balance must be non-null, and so must total whenever the flag is not true.
     */
    public static BigDecimal computeBalance(Boolean hasNote, BigDecimal total, BigDecimal balance) {
        if (hasNote != null && hasNote.booleanValue()) {
            return balance;
        } else {
            return balance.add(total);
        }
    }

    /**
     * Builds the ledger of the month containing the given date, starting from
     * the balance at its first day.
     */
    public static List buildMonthLedger(Date day, Sucursal branch) throws DataAccessException {
        // Only the day of month is reset in the default time zone, so the time of day is kept: day
        // 17 at 15:30 becomes day 1 at 15:30.
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDay = cal.getTime();
        BigDecimal openingBalance = CajaDet.balanceByBranch(firstDay, branch);

        // LedgerEntry.computeRunningBalance adds the total to the incoming balance, so from zero
        // the opening row's balance equals openingBalance.
        LedgerEntry altbalance = new LedgerEntry("opening balance", openingBalance);

        BigDecimal balance = BigDecimal.ZERO;
        balance = altbalance.computeRunningBalance(balance);

        List entries = new ArrayList();
        entries.add(altbalance);

        // The query's elements are cast to LedgerEntry and chained the same way.
        List movments = CajaDet.monthCutByBranch(firstDay, branch);
        for (Iterator it = movments.iterator(); it.hasNext();) {
            LedgerEntry entry = (LedgerEntry) it.next();
            balance = entry.computeRunningBalance(balance);
            entries.add(entry);
        }

        return entries;
    }

    /**
     * Runs computeCutoffDate in its own EntityManager through the transaction template.
     */
    public static Date findCutoffDate(Usuario user, Sucursal branch) throws DataAccessException {
        return (Date) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
            public Object doInEntityManager(EntityManager em) {
                return computeCutoffDate(user, branch, em);
            }
        });
    }

    /**
     * A cash cut is anchored at the last partial withdrawal in the same scope
     * or, when none exists, one minute before the first movement of the user
     * at the branch, or one minute before now if there is no movement.
     */
    public static Date computeCutoffDate(Usuario user, Sucursal branch, EntityManager em) {
        // Subtracting 1 * 60 * 1000 = 60000 ms puts the fallback one minute earlier: a first
        // movement at 09:00:00 gives a cutoff of 08:59:00.
        Date cuttoffDate;
        // Both the withdrawal lookup and the first-movement lookup use this same EntityManager.
        RetiroParcial cutoff = RetiroParcial.findLastPartialIn(user, branch, em);
        if (cutoff != null) {
            cuttoffDate = cutoff.getFecha();
        } else {
            CajaDet movment = CajaDet.firstByUserAndBranch(user, branch, em);
            if (movment != null) {
                cuttoffDate = new Date(movment.getFecha().getTime() - (1 * 60 * 1000));
            } else {
                cuttoffDate = new Date(new Date().getTime() - (1 * 60 * 1000));
            }
        }
        return cuttoffDate;
    }

    /**
     * Supplies the cashier user, branch and cash thresholds read by every instance method.
     */
    private TerminalConfig config;
    public CashBook(TerminalConfig config) throws DataAccessException {
        this.config = config;
    }

    /**
     * Compares the cash collected since the last cut against the configured
     * thresholds.
     */
    public String getCashStatus() throws DataAccessException {
        // The rating applies only when both thresholds are set; otherwise the result is always
        // allow.
        if (config.cashMinimum != null && config.cashMaximum != null) {
            // Only cash collected since the last cut, in the cash payment form, is counted.
            Date start = CashBook.findCutoffDate(config.user, config.branch);
            Date end = new Date();
            FormaDePago onlyCash = FormaDePago.findByPaymentMethod(PaymentForm.CASH);
            BigDecimal balance = CajaDet.balanceByPeriodPaymentFormUserAndBranch(start, end, onlyCash, config.user, config.branch);
            // With minimum 1000 and maximum 2000: 999.99 is allow, 1000 and 2000 are warn, and
            // 2000.01 is exceeded.
            if (balance.compareTo(config.cashMinimum) < 0) {
                return STATUS_ALLOW;
            } else if (balance.compareTo(config.cashMinimum) >= 0 && balance.compareTo(config.cashMaximum) <= 0) {
                return STATUS_WARN;
            } else {
                return STATUS_EXCEEDED;
            }
        } else {
            return STATUS_ALLOW;
        }
    }
    
    /**
     * Performs the cash count ("arqueo") where the cashier only enters the
     * counted amount.
     */
    public RetiroParcial withdrawPartialAmount(final Usuario by, final Sucursal branch,
            final BigDecimal total) throws DataAccessException {

        return (RetiroParcial) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
            public Object doInEntityManager(EntityManager em) throws DataAccessException {
                // Revisa cuanto se deberia tener en caja.
                Date lastcutdate = new Date();
                // The expected cash is the balance of the configured user and branch as of now,
                // not of the by and branch arguments.
                BigDecimal balance = CajaDet.balanceByUserAndBranch(lastcutdate, config.user, config.branch, em);

                // A positive remainder means less was counted than expected: expected 1500 and
                // counted 1450 gives a 50 missing adjustment, while counted 1600 gives a 100
                // surplus contribution.
                balance = balance.subtract(total);
                if (balance.compareTo(BigDecimal.ZERO) > 0) {
                    BigDecimal amount = balance.abs();

                    String remarks = Inote.INSTANCE.translate("cash adjustment for missing");
                    // A null by skips the contribution step in persistPartialWithdrawal, so this
                    // adjustment leaves no entry at another branch.
                    persistPartialWithdrawal(null, FormaDePago.findByPaymentMethod(PaymentForm.CASH, em), null, "missing", remarks, amount, null, null, config.branch, em);
                } else if (balance.compareTo(BigDecimal.ZERO) < 0) {
                    BigDecimal amount = balance.abs();

                    String remarks = Inote.INSTANCE.translate("cash adjustment for surplus");
                    (new CashBookPosting(config)).saveContribution(null, "surplus", remarks, amount, FormaDePago.findByPaymentMethod(PaymentForm.CASH, em), config.user, config.branch, em);
                }

                // The partial withdrawal of the counted total is always recorded, after any
                // adjustment, with a null difference.
                return persistPartialWithdrawal(null, FormaDePago.findByPaymentMethod(PaymentForm.CASH, em), null, "partial", "", total, by, branch, config.branch, em);
            }
        });
    }
    
    /**
     * Performs the cash-cut workflow based on explicit payment lines.
     *
     * Non-cash entries are treated as withdrawals, cashier shortages become
     * employee loans when the user is an employee, and surpluses are returned
     * to the branch cash box before the actual partial withdrawal is persisted.
     */
    public RetiroParcial withdrawByPaymentLines(final Usuario by, final Sucursal branch,
            final List<PaymentLine> lines) throws DataAccessException {

        return (RetiroParcial) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
            public Object doInEntityManager(EntityManager em) throws DataAccessException {

                // The expected cash for the configured user and branch as of now; non-cash lines
                // are taken off it below.
                BigDecimal expected = CajaDet.balanceByUserAndBranch(new Date(), config.user, config.branch, em);
                BigDecimal counted = BigDecimal.ZERO;

                for (PaymentLine paymentLine : lines) {
                    if (paymentLine.getMethod().getClave().equals(PaymentForm.CASH.getCode()) || paymentLine.getAmount() == null) {
                        // If several lines are cash, the last one's amount is kept.
                        counted = paymentLine.getAmount();
                    } else {
                        // Registra los retiros de otras formas de pago
                        persistPartialWithdrawal(null, paymentLine.getMethod(), null, "withdrawal", paymentLine.getMethod().getNombre(), paymentLine.getAmount(), by, branch, config.branch, em);
                        // Each non-cash line becomes its own withdrawal and is taken off the
                        // expected balance, so only cash is left to compare.
                        expected = expected.subtract(paymentLine.getAmount());
                    }
                }

                // Rounded to two places HALF_UP: expected 1200 after a 300 card line and counted
                // 1150 gives a 50.00 shortage.
                BigDecimal difference = expected.subtract(counted);
                difference = difference.setScale(2, java.math.RoundingMode.HALF_UP);
                if (difference.compareTo(BigDecimal.ZERO) > 0) {
                    // Agrega un prestamo al usuario por el faltante.
                    if(config.user.getEmployee()==null) {
                        // Simulando el adeudo en faltante
                        BigDecimal amount = difference.abs();
                        String remarks = Inote.INSTANCE.translate("cash adjustment for missing");
                        persistPartialWithdrawal(null, FormaDePago.findByPaymentMethod(PaymentForm.CASH,em), null, "missing", remarks, amount, null, null, config.branch, em);
                    }else {
                        (new EmployeeService(config.user.getEmployee(), config)).createLoan(difference.abs(), Inote.INSTANCE.translate("cash adjustment for missing"), FormaDePago.findByPaymentMethod(PaymentForm.CASH));
                    }
                } else if (difference.compareTo(BigDecimal.ZERO) < 0) {
                    // A negative difference is surplus cash, added back to the box as a
                    // contribution.
                    BigDecimal amount = difference.abs();
                    // Agrega efectivo a la caja los encontrado en el arqueo
                    String remarks = Inote.INSTANCE.translate("cash adjustment for surplus");
                    (new CashBookPosting(config)).saveContribution(null, "surplus", remarks, amount, FormaDePago.findByPaymentMethod(PaymentForm.CASH, em), config.user, config.branch, em);
                }
                // The final partial withdrawal stores the signed rounded difference, for example
                // -20.00 on a surplus, and the counted cash as its amount.
                return persistPartialWithdrawal(difference, FormaDePago.findByPaymentMethod(PaymentForm.CASH, em), null, "partial", "", counted, by, branch, config.branch, em);
            }
        });
    }

    /**
     * Public transactional entry point for a single withdrawal; it records no difference.
     */
    public RetiroParcial createPartialWithdrawal(final FormaDePago formaDePago,
            final Usuario authBy, final String type, final String remarks,
            final BigDecimal amount, final Usuario by, final Sucursal branch, final Sucursal branchTo) throws DataAccessException {

        return (RetiroParcial) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
            public Object doInEntityManager(EntityManager em) throws DataAccessException {
                return persistPartialWithdrawal(null, formaDePago, authBy, type, remarks, amount, by, branch, branchTo, em);
            }
        });
    }

    /**
     * Records the RetiroParcial, posts its CajaDet entry and, when by is set, a matching capital
     * contribution; callers supply the transaction's EntityManager.
     */
    private RetiroParcial persistPartialWithdrawal(BigDecimal difference,
            FormaDePago formaDePago, Usuario authBy, String type, String remarks,
            BigDecimal amount, Usuario by, Sucursal branch, Sucursal branchTo, EntityManager em) throws DataAccessException {

        RetiroParcial movment = new RetiroParcial();
        movment.setDifference(difference);
        movment.setFormaDePagoId(formaDePago);
        movment.setAutorizaUid(authBy);
        movment.setTipo(type);
        movment.setObservacion(remarks);
        movment.setImporte(amount);
        movment.setFecha(new Date());
        // The creator is always the configured user, whoever by is.
        movment.setCreaUid(config.user);
        movment.setSucursalId(branchTo);

        // The start date is taken before this withdrawal is persisted, so the lookup finds the
        // previous cut rather than this one. The remarks replaced here feed only the contribution
        // text, because setObservacion already took the caller's value.
        if(type.equals("partial")) {
            movment.setFechaInicio(computeCutoffDate(config.user, config.branch, em));
            remarks = Inote.INSTANCE.translate("partial");
        }


        // Registra el movimento
        em.persist(movment);
        // The movement is persisted first so the ledger entry can refer to it.
        CajaDet entry = CashBookPosting.recordPartialWithdrawal(by, branch, formaDePago, movment, em);

        movment.setSrc(entry);
        // The withdrawal's date becomes 10 ms after its ledger entry's date, and the merged
        // instance is the one returned.
        movment.setFecha(new Date(entry.getFecha().getTime() + 10L));
        movment = em.merge(movment);

        // Agrega una entrada en la caja de la otra sucursal:
        if (by != null)
            (new CashBookPosting(config)).saveContribution(entry, "capital", remarks + ", De: " + config.user + ", Desde: " + branchTo, movment.getImporte(), formaDePago, by, branch, em);

        return movment;
    }

    /**
     * Sends the shipment's amount back to the creator and branch of its origin entry, which must
     * be non-null, recorded from the shipment's branch with the shipment creator as authorizer. It
     * then marks the shipment and the new entry's destination row as not accepted.
     */
    public void rejectShipment(CajaDet shipment) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(new ManagerAction() {
            public void execute(EntityManager em) throws DataAccessException {
                // The shipment's own type is passed on, so a shipment typed "partial" also gets a
                // cutoff start date.
                RetiroParcial withdrawal = persistPartialWithdrawal(null, shipment.getFormaDePagoId(), shipment.getCreaUid(), shipment.getTipo(), Inote.INSTANCE.translate("shipping not accepted"), shipment.getImporte(), shipment.getOrigenCdid().getCreaUid(), shipment.getOrigenCdid().getSucursalId(), shipment.getSucursalId(), em);
                shipment.setAceptar(false);
                em.merge(shipment);

                CajaDet other = withdrawal.getSrc().getDestinoCdid();
                other.setAceptar(false);
                em.merge(other);
            }
        });
    }

    /**
     * Marks the shipment accepted; no ledger entry is posted.
     */
    public void acceptShipment(CajaDet shipment) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(new ManagerAction() {
            public void execute(EntityManager em) {
                shipment.setAceptar(true);
                em.merge(shipment);
            }
        });
    }
}
