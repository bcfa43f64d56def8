package com.fenvolio.propsbs.balance;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.billing.InvoiceBuilder;
import com.fenvolio.propsbs.billing.NoteType;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Apartado;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteDevolucion;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.payment.PaymentForm;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Creates, cancels and persists customer credit notes; every note takes the branch and user of the
 * terminal context it was built with.
 */
public class CreditNoteService {

	private final TerminalConfig context;
	
	public CreditNoteService(final TerminalConfig context){
		this.context = context;
	}
	
	/**
	 * Shortcut for notes without a subtotal or IVA breakdown; subtotal and iva are passed as null.
	 */
	private ClienteNotaCredito createCreditNote(final BigDecimal importe, String descripcion,
			String tipo, Integer trId, String trTipo, FormaDePago formaDePago, Cliente clienteId,
			boolean invoice, String customCode, String customId,
			CatUsoCfdi catUsoCfdi, Rfcs rfc, EntityManager em) throws DataAccessException {
		
		return persistCreditNote(null, null, importe, descripcion, tipo, trId,
				trTipo, formaDePago, clienteId, invoice, customCode, customId, catUsoCfdi,
				rfc, em);	
	}
	
	/**
	 * The note is persisted before any invoice is issued, so the invoice builder works with a
	 * managed entity in the same EntityManager.
	 */
	private ClienteNotaCredito persistCreditNote(BigDecimal subtotal, BigDecimal iva, final BigDecimal importe, String descripcion,
			String tipo, Integer trId, String trTipo, FormaDePago formaDePago, Cliente clienteId,
			boolean invoice, String customCode, String customId,
			CatUsoCfdi catUsoCfdi, Rfcs rfc, EntityManager em) throws DataAccessException {
		
		ClienteNotaCredito clienteNotaCredito;
		
		clienteNotaCredito = new ClienteNotaCredito();
		clienteNotaCredito.setImporte(importe);
		clienteNotaCredito.setDescripcion(descripcion);
		clienteNotaCredito.setTipo(tipo);
		clienteNotaCredito.setTransaccionId(trId);
		clienteNotaCredito.setTransaccionTipo(trTipo);
		clienteNotaCredito.setFormaDePagoId(formaDePago);
		clienteNotaCredito.setClienteId(clienteId);
		// The note date is always the current time, not the date of the originating transaction.
		clienteNotaCredito.setFecha(new Date());
		// New notes start unapplied and active; only createSaleCancellationNote changes the
		// applied flag afterwards.
		clienteNotaCredito.setAplicada(false);
		clienteNotaCredito.setEstatus("active");
		clienteNotaCredito.setSucursalId(context.branch);
		clienteNotaCredito.setCreaUid(context.user);
		clienteNotaCredito.setClienteNotaCreditoAplicadoList(new ArrayList<>());

		em.persist(clienteNotaCredito);
		
		// Only invoiced notes need formaDePago here; it must be non-null when invoice is true, or
		// getClave throws.
		if (invoice) {
			InvoiceBuilder invoiceBuilder = new InvoiceBuilder(context);
			invoiceBuilder.issueCreditNote(subtotal, iva, clienteNotaCredito, customCode, customId, catUsoCfdi,
					rfc, em);
			invoiceBuilder.issuePue(formaDePago.getClave(), em);
		}
		
		return clienteNotaCredito;
	}
	
	/**
	 * Marks a credit note as canceled.
	 * This method does not reverse payments made using the credit note.
	 * 
	 * @param creditNote
	 * @throws DataAccessException.
	 */
	public void cancel(final ClienteNotaCredito creditNote) throws DataAccessException {
	
		// Runs in its own transaction and only changes the status; applications of the note stay
		// as they are.
		TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
			creditNote.setEstatus("canceled");
			em.merge(creditNote);			
		});
	}
	
	public ClienteNotaCredito createManualCreditNote(BigDecimal subtotal, BigDecimal iva,
			final BigDecimal importe, String descripcion, FormaDePago formaDePago, Cliente clienteId,
			boolean invoice, String customCode, String customId,
			CatUsoCfdi catUsoCfdi, Rfcs rfc) throws DataAccessException {

		// Manual notes have no linked transaction, so trId and trTipo stay null.
		return TransactionRunner.defaultTemplate
				.execute((final EntityManager em) -> persistCreditNote(subtotal, iva, importe,
						descripcion, "manual", null, null, formaDePago, clienteId, invoice,
						customCode, customId, catUsoCfdi, rfc, em));
	}
	
	/**
	 * Creates an advance payment credit note.
	 * 
	 * @throws DataAccessException
	 */
	public ClienteNotaCredito createAdvancePaymentNote(final BigDecimal importe, String descripcion,
			FormaDePago formaDePago, Cliente clienteId, EntityManager em) throws DataAccessException {

		// The transaction id recorded is the customer's id, with transaction type "pago".
		return createCreditNote(importe, descripcion, "advance payment", clienteId.getId(), "pago",
				formaDePago, clienteId, false, null, null, null, null, em);
	}
	
	/**
	 * Used for sales with a general discount. Will create a credit note for the discount received.
	 * 
	 * @throws DataAccessException
	 */
	public ClienteNotaCredito createSaleDiscountNote(final BigDecimal importe, String descripcion,
			Venta venta, EntityManager em) throws DataAccessException {
		return createCreditNote(importe, descripcion, "sale general discount",
				venta.getFolio(), "sale", FormaDePago.findByPaymentMethod(PaymentForm.TO_DEFINE,
						em), venta.getClienteId(), false, null, null, null, null, em);
	}
	
	/**
	 * Creates an invoiced credit note for the cancellation of a sale, related
	 * to the sale's first invoice. The note is marked as applied.
	 */
	public ClienteNotaCredito createSaleCancellationNote(BigDecimal subtotal, BigDecimal iva,
			BigDecimal importe, String descripcion, Venta venta, EntityManager em)
			throws DataAccessException {
		
		// Uses the sale's first invoice for the related UUID and RFC, so the sale must already
		// have an invoice or this throws.
		final ClienteNotaCredito creditNote = persistCreditNote(subtotal, iva, importe, descripcion,
				"sale cancellation", venta.getFolio(), "sale", FormaDePago
						.findByPaymentMethod(PaymentForm.TO_DEFINE, em), venta.getClienteId(), true,
				NoteType.CREDIT_NOTE.getCode(), venta.getPrimeraFactura().getUuid(), CatUsoCfdi
						.findUsoCfdiS01(em), venta.getPrimeraFactura().getRfcsEmisorId(), em);
		
		// Marked applied after persisting, through a second merge in the same EntityManager.
		creditNote.setAplicada(true);
		em.merge(creditNote);
		
		return creditNote;
	}
	
	/**
	 * Creates a credit note for a product devolution.
	 * 
	 * @throws DataAccessException 
	 */
	public ClienteNotaCredito createDevolutionNote(final BigDecimal importe, final ClienteDevolucion devolution,
			final Cliente clienteId, EntityManager em) throws DataAccessException {
		
		// The note description is the translated prefix followed by the devolution id, and the
		// payment form is condonation.
		return createCreditNote(importe, Inote.INSTANCE.translate("credit note by devolution, id:") + devolution.getId(),
				"sale devolution", devolution.getId(), "sale", FormaDePago.findByPaymentMethod(PaymentForm.CONDONATION, em),
				clienteId, false, null, null, null, null, em);
	}
	
	/**
	 * Creates a credit note for a separate that has been paid off.
	 * 
	 * @param descripcion describes the transaction to the customer
	 * @param apartado the separate payed off
	 */
	public ClienteNotaCredito createSeparateLiquidatedNote(final BigDecimal importe, String descripcion, 
			Apartado apartado, EntityManager em) throws DataAccessException {
		
		// Always recorded with the cash payment form, whatever the separate was paid with.
		return createCreditNote(importe, descripcion, "separate liquidated",
				apartado.getFolio(), "separate", FormaDePago.findByPaymentMethod(PaymentForm.CASH, em),
				apartado.getClienteId(), false, null, null, null, null, em);
	}
	
	/**
	 * Creates a credit note for a cancelled separate.
	 * 
	 * @param amount the amount of the note
	 * @param description describes the transaction to the customer
	 * @param paymentForm the payment method recorded for the note
	 * @param apartado the separate that was cancelled
	 * @throws DataAccessException
	 */
	public ClienteNotaCredito createSeparateCompostNote(final BigDecimal amount, String description,
			FormaDePago paymentForm, Apartado apartado, EntityManager em) throws DataAccessException {
		
		// Unlike the other separate note, the caller chooses the payment form.
		return createCreditNote(amount, description, "separate compost", apartado
				.getFolio(), "separate", paymentForm, apartado.getClienteId(), false, null, null,
				null, null, em);
	}
	
	/**
	 * Creates a 'sale pay soon' credit note for the given sale.
	 * 
	 * @throws DataAccessException
	 */
	public ClienteNotaCredito createPaySoonNote(final BigDecimal importe, String descripcion,
			Venta venta, EntityManager em) throws DataAccessException {
		return createCreditNote(importe, descripcion, "sale pay soon", venta.getFolio(), "sale",
				FormaDePago.findByPaymentMethod(PaymentForm.TO_DEFINE, em), venta.getClienteId(),
				false, null, null, null, null, em);
	}
}
