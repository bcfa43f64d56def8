/*
 * Records repayments against an employee's loans. The constructor totals the balance of loans not
 * yet marked paid; payFullBalance pays that cached figure, while payAmount pays any amount. Each
 * payment creates one PagoPrestamoEmpleado, typed paysheet when a payroll is given and cash
 * otherwise. It then spreads the amount over the loans in list order and posts the payment to
 * CashEntries, all in one transaction.
 */
package com.fenvolio.propsbs.payroll;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.ledger2.CashEntries;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.Nomina;
import com.fenvolio.propsbs.persist.PagoPrestamoEmpleado;
import com.fenvolio.propsbs.persist.PagoPrestamoEmpleadoDet;
import com.fenvolio.propsbs.persist.PrestamoEmpleado;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;

public class LoanPayer {
    private Empleado employee;
    private Nomina payroll;
    private Session session;
    /**
     * Computed once by init, so payments made through this object do not change it.
     */
    private BigDecimal balance;
    
    public LoanPayer(Empleado employee, Nomina payroll, Session session) {
        this.employee = employee;
        this.payroll = payroll;
        this.session = session;
        init();
    }

    public LoanPayer(Empleado employee, Session session) {
        this.employee = employee;
        this.session = session;
        init();
    }

    private void init() {
        balance = BigDecimal.ZERO;
        // Loans already marked paid are left out; the rest add their current balance.
        for (PrestamoEmpleado loan : employee.getLoans()) {
            if (!loan.isCobrado()) {
                BigDecimal loanBalance = loan.getSaldo();
                balance = balance.add(loanBalance);
            }
        }
    }
    
    public void payFullBalance(String comment) throws AppException {
        AppConfig.transactionRunner.executeInTransaction((EntityManager em) -> {
            createPayment(balance, comment, em);
        });
    }
    
    public void payAmount(BigDecimal amount, String comment) throws AppException {
        AppConfig.transactionRunner.executeInTransaction((EntityManager em) -> {
            createPayment(amount, comment, em);
        });
    }
    
    /**
     * The payment is persisted before its details, so each detail refers to a managed payment; the
     * cash entry comes last, once the details exist.
     */
    private PagoPrestamoEmpleado createPayment(BigDecimal amount, String comment, EntityManager em) {
        PagoPrestamoEmpleado payment = new PagoPrestamoEmpleado();
        payment.setImporte(amount);
        payment.setObservacion(comment);
        payment.setFecha(new Date());
        payment.setEmpleadoId(employee);
        payment.setNominaId(payroll);
        if (payroll != null) {
            payment.setTipo("paysheet");
        } else {
            payment.setTipo("cash");
        }
        payment.setCreaUid(session.user);
        payment.setSucursalId(session.branch);
        payment.setPagoPrestamoEmpDetList(new ArrayList<>());
        em.persist(payment);
        applyPayment(amount, payment, em);
        CashEntries.recordEmployeeLoanPayment(payment, em);
        return payment;
    }

    private void applyPayment(BigDecimal amount, PagoPrestamoEmpleado payment, EntityManager em) {
        // Walks the loans in list order and pays each one in full while money remains; the first
        // loan that needs more than is left gets a partial amount and the loop stops. For example,
        // 500 against balances 300 and 400 pays 300 and marks the first loan paid, then puts 200
        // on the second. Money beyond all balances is not assigned to any loan.
        BigDecimal pay = amount;
        for (PrestamoEmpleado loan : employee.getLoans()) {
            BigDecimal loanBalance = loan.getSaldo();

            if (pay.compareTo(BigDecimal.ZERO) > 0) {
                PagoPrestamoEmpleadoDet paymentDetail = new PagoPrestamoEmpleadoDet();
                paymentDetail.setPrestamoEmpId(loan);
                paymentDetail.setPagoPrestamoEmpleadoId(payment);
                // An amount equal to the balance counts as full payment and marks the loan paid.
                if (pay.compareTo(loanBalance) >= 0) {
                    //pay total loan
                    loan.setCobrado(true);
                    paymentDetail.setImporte(loanBalance);
                    em.persist(paymentDetail);
                    pay = pay.subtract(loanBalance);
                } else {
                    //pay partial loan
                    paymentDetail.setImporte(pay);
                    em.persist(paymentDetail);
                    pay = BigDecimal.ZERO;
                }
                // Adding the detail to the loan's list and merging keeps the in-memory loan in
                // step with the stored detail.
                loan.getPagoPrestamoEmpDetList().add(paymentDetail);
                em.merge(loan);
            }

            // Stops once everything is assigned, and also stops at once when the amount was zero
            // from the start.
            if (pay.compareTo(BigDecimal.ZERO) == 0) {
                //Do not create more employeeLoanPayments
                break;
            }
        }
    }
    
}
