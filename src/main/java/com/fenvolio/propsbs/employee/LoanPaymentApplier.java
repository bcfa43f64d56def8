/*
 * Spreads one payment across a list of loans, in list order, within one template call.
 * createPayment persists a payment header, allocatePayment writes a detail for each loan it
 * reaches and accumulates paidTotal, and the header's amount is then set to that total, merged and
 * posted to the cash book. paidTotal is instance state written by allocatePayment and read
 * straight after by createPayment.
 */
package com.fenvolio.propsbs.employee;

import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.PagoPrestamoEmpleado;
import com.fenvolio.propsbs.persist.PagoPrestamoEmpleadoDet;
import com.fenvolio.propsbs.persist.PrestamoEmpleado;
import com.fenvolio.common.persistence.DataAccessException;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoanPaymentApplier {

	/**
	 * Loans in the order they get paid; the list must not be empty, since the first loan supplies
	 * the payment's employee.
	 */
	private List<PrestamoEmpleado> loans;
	private TerminalConfig session;
	private BigDecimal paidTotal;
	
	public LoanPaymentApplier(List<PrestamoEmpleado> loans, TerminalConfig session) {
            this.loans = loans;
            this.session = session;
	}

	public void applyPayment(BigDecimal amount) throws DataAccessException {
		final BigDecimal _amount = amount;
		com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
				new com.fenvolio.core.persistence.ManagerAction() {
					@Override
					public void execute(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
						createPayment(_amount, em);
					}
				}
		); 
	}
	
	private PagoPrestamoEmpleado createPayment(BigDecimal amount, EntityManager em) throws DataAccessException {

		Empleado e = loans.get(0).getEmpleadoId();
		
		// A new payment for a possible iteration between several loans
		PagoPrestamoEmpleado p = new PagoPrestamoEmpleado();
		p.setFecha(new Date());
		p.setEmpleadoId(e);
		p.setCreaUid(session.user); 
		p.setSucursalId(session.branch);
		p.setPagoPrestamoEmpDetList(new ArrayList<>());
		em.persist(p);

		allocatePayment(amount, p, em);
		
		p.setImporte(paidTotal);
		p = em.merge(p);

        CashBookPosting.recordEmployeeLoanPayment(p, em);
		
		return p;
	}
	
	/**
	 * Each loan takes the smaller of the remaining amount and its getSaldoPendiente value:
	 * balances 300 and 500 with 400 paid give the first 300, marked cobrado, and the second 100,
	 * so paidTotal is 400. An amount above all balances records only their sum; a zero or negative
	 * amount writes no details and leaves the total at zero.
	 */
	private void allocatePayment(BigDecimal amount, PagoPrestamoEmpleado payment, EntityManager em) throws DataAccessException {
		paidTotal = BigDecimal.ZERO;
		for(PrestamoEmpleado loan : loans) {
			BigDecimal amountBalance = loan.getSaldoPendiente();
			if(amount.compareTo(BigDecimal.ZERO) > 0) {
                PagoPrestamoEmpleadoDet d = new PagoPrestamoEmpleadoDet();
                d.setPrestamoEmpId(loan);
                d.setPagoPrestamoEmpleadoId(payment);
				if(amount.compareTo(amountBalance) >= 0) {
                    paidTotal = paidTotal.add(amountBalance);
                    loan.setCobrado(true);
                    d.setImporte(amountBalance);
                    em.persist(d);
					amount = amount.subtract(amountBalance);
				} else {
                    paidTotal = paidTotal.add(amount);
                    d.setImporte(amount);
                    em.persist(d);
					amount = BigDecimal.ZERO;
				}	
				loan.getPagoPrestamoEmpDetList().add(d);
				em.merge(loan);
				// Stops once the amount is used up, so later loans get no zero-value detail.
				if(amount.compareTo(BigDecimal.ZERO) == 0)
					break;
			}
		}		
	}
	
	
}
