package com.fenvolio.propsbs.payment;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Spreads payments over bills in list order, recording one settlement per payment through subclass
 * hooks.
 */
public abstract class PaymentProcessor {
	
	protected BigDecimal totalApplied;
	protected List<Bill> bills;
	protected List<Settlement> settlements;
	protected List<Payment> payments;
	protected final Session context;
	
	
	/**
	 * Bills and payments stay null here, so distributing before they are set throws
	 * NullPointerException.
	 */
	public PaymentProcessor(Session context) {
		this.context = context;
		this.bills = null;
		this.payments = null;
		this.settlements = new ArrayList<>();
		this.totalApplied = BigDecimal.ZERO;
	}
	
	public PaymentProcessor(Bill bill, List<Payment> payments, Session context) {
		this(Arrays.asList(bill), payments, context);
	}
	
	public PaymentProcessor(List<Bill> bills, List<Payment> payments, Session context) {
		this.bills = bills;
		this.payments = payments;
		this.context = context;
		this.settlements = new ArrayList<>();
		this.totalApplied = BigDecimal.ZERO;
	}
	
	/**
	 * Runs distribute inside a transaction supplied by the configured transaction runner.
	 */
	public List distributeToday() throws AppException {
		return AppConfig.transactionRunner.execute(
			(manager)
			->{
				return distribute(new Date(), manager);
			}
		);
	}
	
	public List distributeOn(Date date) throws AppException {
		return AppConfig.transactionRunner.execute(
			(manager)
			->{
				return distribute(date, manager);
			}
		);
	}
	
	public List distributeNow(EntityManager manager) throws AppException {
		return distribute(new Date(), manager);
	}
	
	public List distribute(Date date, EntityManager manager) throws AppException {
		
		BigDecimal payment;
		
		Settlement settlement;
		
		// With a net total of zero, each bill gets a zero-amount cash settlement and is closed
		// when its paid amount reaches its total.
		if( isFullyPaid() ) {

			for(Bill bill : bills) {

				settlement = createSettlement(
					new Payment(FormaDePago.findByPaymentMethod(PaymentMethod.CASH)),
					manager
				);
				settlements.add(settlement);
				
				applyAmount(BigDecimal.ZERO, settlement, bill, manager);
				
				// Both sides are rounded to two decimals so that sub-cent leftovers do not keep a
				// bill open.
				if( bill.getTotal2().setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(bill.getPaid().setScale(2, BigDecimal.ROUND_HALF_UP)) <= 0 ) {
					bill.setClosed(true);
					manager.merge(bill);
				}
				
			}

		} else {
			
			// Payment
			for(Payment paym : payments) {
				
				payment = paym.getNetAmount();
				
				// totalApplied adds up net amounts only, before each payment is applied.
				this.totalApplied = this.totalApplied.add(payment);
				
				// Apply payment
				applyPayment(paym, manager);
			}
			
		}
		
		
		return settlements;
	}
	
	
	/**
	 * Pays bills in list order, closing each one it covers, and leaves the remainder on the first
	 * bill it cannot cover.
	 */
	protected void applyPayment(Payment payment, EntityManager manager) throws AppException {
		
		BigDecimal amountToPay;
		BigDecimal invoiceBalance;
			
		Settlement settlement = createSettlement(payment, manager);
			
		settlements.add(settlement);
		
		amountToPay = payment.getAmount();
			
		// Negative amounts still get a settlement but skip the bill loop and completeSettlement.
		if(amountToPay.compareTo(BigDecimal.ZERO) < 0) {
			return;
		}
			
		// Throws IndexOutOfBoundsException when the bill list is empty.
		Bill lastInvoice = this.bills.get( bills.size() - 1 );
		
		for(Bill bill : bills){
			
			if( bill.isClosed() ) {
				continue;
			}
			
			// Calculate invoice balance
			invoiceBalance = bill.getTotal2().subtract(bill.getPaid());
				
			// Compare amount
			if (amountToPay.compareTo(invoiceBalance) >= 0) {

				BigDecimal appliedInvoice = BigDecimal.ZERO;
				
				// Only the last invoice carries the payment's applied amount
				if(bill.equals(lastInvoice))
					appliedInvoice = payment.getAppliedAmount();
				
				// Apply payment as much as possible to an invoice
				applyToBill(
					// Invoice amount						
					invoiceBalance.add(appliedInvoice),
					appliedInvoice,
					settlement,
					bill,
					manager
				);
					
				// Example: 150 against balances 100 and 80 closes the first bill and leaves 50 for
				// the second.
				amountToPay = amountToPay.subtract(invoiceBalance);
					
			} else {
					
				// A partial payment keeps the bill open and ends the loop.
				applyAmount(amountToPay, settlement, bill, manager);
					
				amountToPay = BigDecimal.ZERO;
			}
				
			if (amountToPay.compareTo(BigDecimal.ZERO) == 0)
				break;
		}
		
		completeSettlement(settlement, payment, manager);
	}
	
	
	// Registra un abono sin importe aplicado adicional; la factura queda abierta.
	protected void applyAmount(BigDecimal payment, 
		Settlement settlement, 
		Bill bill,
		EntityManager manager)
	{	
		// Records with zero applied amount and leaves the bill's closed flag unchanged.
		recordApplication(payment, BigDecimal.ZERO, settlement, bill, manager);
	}
	
	
	// Cierra la factura y registra la aplicación sobre la entidad fusionada.
	protected void applyToBill(BigDecimal payment, 
		BigDecimal appliedAmount, 
		Settlement settlement, 
		Bill bill,
		EntityManager manager)
	{
		// The flag is set before merge so that the merged entity carries the closed state.
		bill.setClosed(true);
		recordApplication(payment, appliedAmount, settlement, manager.merge(bill), manager);
	}
	
	
	protected abstract void recordApplication(BigDecimal payment, 
		BigDecimal appliedAmount, 
		Settlement settlement, 
		Bill bill,
		EntityManager manager);
	
	
	/**
	 * Es llamado antes de aplicar una forma de pago a las facturas.
	 * @param payment Forma de pago.
	 * @return La operación de liquidación creada para la forma de pago.
	 */
	protected abstract Settlement createSettlement(Payment payment, EntityManager manager) throws AppException;
	
	
	/**
	 * Es llamado despues de procesar una forma de pago.
	 * @param settlement La operación de liquidación creada para la forma de pago.
	 * @param payment Forma de pago que acaba de aplicarse.
	 */
	protected abstract void completeSettlement(Settlement settlement, Payment payment, 
			EntityManager manager);


	public List<Payment> getPayments() {
		return payments;
	}
	
	
	public BigDecimal getTotalApplied() {
		return totalApplied;
	}


	/**
	 * Obtiene la clave de la última forma de pago: el código del pagable o,
	 * si no lo tiene, la clave de la forma de pago.
	 * @return La clave.
	 */
	public String getPaymentKey() {
		
		// Each payment overwrites the key, so the last one wins; an empty list returns null.
		String key = null;
		
		for(Payment payment : payments) {
			
			if(payment.getPayable() == null)
				key = payment.paymentForm.getClave();
			else
				key = payment.getPayable().getCode();
			
		}
		
		return key;
	}
	
	/**
	 * Returns the first non-empty reference from a payment with a positive net amount, or an empty
	 * string.
	 */
	public String getFirstReference() {
		
		for(Payment payment : payments) {
			
			if(payment.getNetAmount().compareTo(BigDecimal.ZERO) > 0 &&
					payment.getReference() != null && !payment.getReference().isEmpty())
				return payment.getReference();
			
		}
		
		return "";
	}
	
	
	/**
	 * Needs a modifiable payments list; a fixed-size list throws UnsupportedOperationException.
	 */
	public void addPayment(BigDecimal payment, PaymentMethod paymentMethod) throws AppException {
		this.payments.add(new Payment(payment, FormaDePago.findByPaymentMethod(paymentMethod)));
	}
	
	
	/**
	 * Obtiene una lista de las operaciones aplicadas a las facturas cuando
	 * se ejecutó la distribución de las formas de pago.
	 * @return La lista de operaciones.
	 */
	public List getSettlements() {
		return settlements;
	}
	
	
	/**
	 * True only when net amounts sum to exactly zero, which includes an empty list; positive and
	 * negative amounts can cancel out.
	 */
	protected boolean isFullyPaid() {
		
		BigDecimal total = BigDecimal.ZERO;
		
		for(Payment payment : payments) {
			total = total.add(payment.getNetAmount());
		}
		
		return total.compareTo(BigDecimal.ZERO) == 0;
	}
	
}
