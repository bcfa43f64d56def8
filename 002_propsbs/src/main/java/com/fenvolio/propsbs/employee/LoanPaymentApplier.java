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
				new com.fenvolio.common.persistence.ManagerAction() {
					@Override
					public void doAction(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
						createPayment(_amount, em);
					}
				}
		); 
	}
	
	private PagoPrestamoEmpleado createPayment(BigDecimal amount, EntityManager em) throws DataAccessException {

		Empleado e = loans.get(0).getEmployee();
		
		// A new payment for a possible iteration between several loans
		PagoPrestamoEmpleado p = new PagoPrestamoEmpleado();
		p.setDate(new Date());
		p.setEmployee(e);
		p.setUser(session.user); 
		p.setBranch(session.branch);
		p.setDetails(new ArrayList<>());
		em.persist(p);

		allocatePayment(amount, p, em);
		
		p.setAmount(paidTotal);
		p = em.merge(p);

        CashBookPosting.recordEmployeeLoanPayment(p, em);
		
		return p;
	}
	
	private void allocatePayment(BigDecimal amount, PagoPrestamoEmpleado payment, EntityManager em) throws DataAccessException {
		paidTotal = BigDecimal.ZERO;
		for(PrestamoEmpleado loan : loans) {
			BigDecimal amountBalance = loan.getBalance();
			if(amount.compareTo(BigDecimal.ZERO) > 0) {
                PagoPrestamoEmpleadoDet d = new PagoPrestamoEmpleadoDet();
                d.setLoan(loan);
                d.setPayment(payment);
				if(amount.compareTo(amountBalance) >= 0) {
                    paidTotal = paidTotal.add(amountBalance);
                    loan.setPaid(true);
                    d.setAmount(amountBalance);
                    em.persist(d);
					amount = amount.subtract(amountBalance);
				} else {
                    paidTotal = paidTotal.add(amount);
                    d.setAmount(amount);
                    em.persist(d);
					amount = BigDecimal.ZERO;
				}	
				loan.getPaymentDetails().add(d);
				em.merge(loan);
				if(amount.compareTo(BigDecimal.ZERO) == 0)
					break;
			}
		}		
	}
	
	
}
