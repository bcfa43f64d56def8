/*
 * Creates, links and cancels customer debit notes (ClienteNotaCargo). Every creator goes through
 * persistDebitNote, which saves an unpaid, active note; the interest and ballot variants then
 * persist a row tying the note to its sale or ballot. Only createManualDebitNote and cancel open
 * their own transaction; the other creators write through the caller's EntityManager and commit
 * with the caller. Cancelling first offsets each recorded application with a negative payment and
 * a cash-book posting, then marks the note canceled.
 */
package com.fenvolio.propsbs.balance;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.persist.Boleta;
import com.fenvolio.propsbs.persist.BoletaClienteNotaCargo;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.persist.ClienteNotaCargoAplicado;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaClienteNotaCargo;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.text.Inote;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class DebitNoteService {

	/**
	 * Supplies the current user, the branch and the company whose arrears interest rate
	 * createInterestNote reads.
	 */
	private final TerminalConfig context;

	public DebitNoteService(final TerminalConfig context) {
		this.context = context;
	}
	
	/**
	 * Always starts with pagada false, estatus active and an empty application list, so a new note
	 * can be passed to cancel without a null list. Date, creator and branch come from the caller,
	 * which lets createInterestNote use its own date, user and branch.
	 */
	private ClienteNotaCargo persistDebitNote(Date fecha, BigDecimal importe,
			String descripcion, String tipo, Cliente clienteId,
			Usuario creaUid, Sucursal sucursalId, EntityManager em) {
		ClienteNotaCargo notaCargo = new ClienteNotaCargo();
		notaCargo.setFecha(fecha);
		notaCargo.setImporte(importe);
		notaCargo.setDescripcion(descripcion);
		notaCargo.setTipo(tipo);
		notaCargo.setClienteId(clienteId);
		notaCargo.setPagada(false);
		notaCargo.setEstatus("active");
		notaCargo.setCreaUid(creaUid);
		notaCargo.setSucursalId(sucursalId);
		notaCargo.setClienteNotaCargoPagoList(new ArrayList<ClienteNotaCargoAplicado>());
		
		em.persist(notaCargo);
		
		return notaCargo;
	}
	
	/**
	 * Marks a debit note as canceled.
	 * This method reverses all payments made using the debit note.
	 * 
	 * @param note
	 * @throws DataAccessException
	 */
	public void cancel(final ClienteNotaCargo note) throws DataAccessException {
	
		// The reversals, the status change and the merge all run in one callback on the same
		// EntityManager.
		TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
			// get all payments made using this note
			if(!note.getClienteNotaCargoPagoList().isEmpty()){
				
				// Each earlier application gets its own offsetting payment; the list must be
				// non-null, which holds for notes built by persistDebitNote.
				for(ClienteNotaCargoAplicado payment: note.getClienteNotaCargoPagoList()){
					reverseApplication(payment, note, em);
				}
			}
			
			// Records the cancelling user from the terminal, not the note's creator.
			note.setEstatus("canceled");
			note.setFechaCancelacion(new Date());
			note.setCancelaUid(context.user);
			em.merge(note);			
		});
	}
	
	/**
	 * Persists a Pago for the negated amount, a ClienteNotaCargoAplicado linking that Pago to the
	 * note with the same negated amount, and a cash-book entry. The returned Pago is ignored by
	 * cancel.
	 */
	private Pago reverseApplication(final ClienteNotaCargoAplicado parentPayment, ClienteNotaCargo note,
			EntityManager em){
		
		// An application of 250.00 gives -250.00, used as both the payment's cash amount and the
		// new application's amount.
		BigDecimal totalApplied = parentPayment.getImporte().negate();
		
		// create a new payment for the negated amount applied to pay the debit note
		Pago negatingPayment = new Pago();
		negatingPayment.setDescuentoGlobal(false);
		negatingPayment.setTieneNota(parentPayment.getPagoId().isTieneNota());
		negatingPayment.setFormaDePagoId(parentPayment.getPagoId().getFormaDePagoId());
		negatingPayment.setEfectivo(totalApplied);
		negatingPayment.setCambio(BigDecimal.ZERO);
		// The creator comes from the original application and the branch from the note, not from
		// the cancelling terminal.
		negatingPayment.setCreaUid(parentPayment.getCreaUid());
		negatingPayment.setSucursalId(note.getSucursalId());
		negatingPayment.setFecha(new Date());
		negatingPayment.setTipo("debit note");
		em.persist(negatingPayment);
		
		ClienteNotaCargoAplicado returnedNoteToCustomer = new ClienteNotaCargoAplicado();
		returnedNoteToCustomer.setPagoId(negatingPayment);
		returnedNoteToCustomer.setClienteNotaCargoId(note);
		returnedNoteToCustomer.setImporte(totalApplied);
		em.persist(returnedNoteToCustomer);
		
		//update cash book
		CashBookPosting.recordPayment(negatingPayment.getNetPayment(),
				"debit note", "canceled", note.getClienteId().toString(),
				negatingPayment, em);
		
		return negatingPayment;
	}
	
	/**
	 * Creates a new manual debit note with the given data.
	 * 
	 * @throws DataAccessException
	 */
	public ClienteNotaCargo createManualDebitNote(final BigDecimal importe, String descripcion,
			Cliente clienteId) throws DataAccessException {
		
		// Runs in its own transaction and uses today's date with the terminal's user and branch.
		return TransactionRunner.defaultTemplate.execute((final EntityManager em) ->persistDebitNote(new Date(),
				importe, descripcion, "manual", clienteId, context.user, context.branch, em));
	}
	
	/**
	 * Creates an interest-on-arrears debit note for an unpaid amount of a sale.
	 * 
	 * @param interestDate
	 * @param unpayedTotal
	 * @param originalSale
	 */
	public ClienteNotaCargo createInterestNote(Date interestDate, final BigDecimal unpayedTotal,
			Venta originalSale, Usuario user, Sucursal branch, EntityManager em) {
		
		// calculate the interest
		BigDecimal netInterest = unpayedTotal.multiply(context.company.getInteresMoratorio().divide(new BigDecimal(100)));
		
		// save it as a debit note for the customer
		ClienteNotaCargo interestNote = persistDebitNote(interestDate, netInterest,
				Inote.INSTANCE.translate("interest on arrears"), "sale", originalSale.getClienteId(), user, branch, em);
		
		// link the note to the sale that caused the interest
		VentaClienteNotaCargo association = new VentaClienteNotaCargo();
		// The amount above is the unpaid total times rate/100: 500 unpaid at a rate of 3 gives 500
		// × 0.03 = 15.00. Dividing by 100 always terminates, so the exact divide cannot throw.
		// This row links the note to the sale.
		association.setClienteNotaCargoId(interestNote);
		association.setVentaId(originalSale);
		em.persist(association);
		
		return interestNote;
	}
	
	/**
	 * Creates a debit note for a ballot's interest, expense, storage and iva.
	 */
	public ClienteNotaCargo createBoletaDebitNote(BigDecimal interest, BigDecimal expense,
			BigDecimal storage, BigDecimal iva, Boleta boleta, EntityManager em) {
		
		// The note amount is the sum of the four parts, e.g. 100 + 20 + 10 + 20.80 = 150.80. A
		// null part throws NullPointerException.
		ClienteNotaCargo debitNote = persistDebitNote(new Date(),
				interest.add(expense).add(storage).add(iva),
				Inote.INSTANCE.translate("interest, expense, stored, iva"),
				"ballot", boleta.getClienteId(), context.user, context.branch, em);
		
		// Keeps the per-component breakdown that the single amount loses.
		BoletaClienteNotaCargo ballotInfo = new BoletaClienteNotaCargo();
		ballotInfo.setInteres(interest);
		ballotInfo.setGasto(expense);
		ballotInfo.setAlmacenaje(storage);
		ballotInfo.setIva(iva);
		ballotInfo.setClienteNotaCargoId(debitNote);
		ballotInfo.setBoletaId(boleta);
		
		em.persist(ballotInfo);
		
		return debitNote;
	}
	
	public ClienteNotaCargo createFinishedSeparateDebitNote(final BigDecimal amount,
			String description, Cliente customer, EntityManager em) {
		
		return persistDebitNote(new Date(), amount, description, "finished separate",
				customer, context.user, context.branch, em);
	}
}
