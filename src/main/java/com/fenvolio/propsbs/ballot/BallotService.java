/*
 * Tracks one loan ticket (a Boleta) through its life, from creation and pricing to issue, payment,
 * renewal, repossession, layaway, sale and cancellation. Each public change runs inside
 * TransactionRunner.defaultTemplate, edits the ticket held in the ballot field, merges it and
 * stores the merged copy back in that field, so the next call starts from managed state. Status
 * moves between string values, and each transition first checks the current status and throws
 * ViewException otherwise. Charges are a 30-day pro rata fee plus a daily late rate, billed
 * through DebitNoteService notes that InvoicePayment settles. Renewals build a new ticket that is
 * kept in replacement.
 */
package com.fenvolio.propsbs.ballot;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.balance.DebitNoteService;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.apartado.InvoicePayment;
import com.fenvolio.propsbs.persist.Boleta;
import com.fenvolio.propsbs.persist.BoletaDet;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Plazo;
import com.fenvolio.propsbs.persist.Ubicacion;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.util.AppUtils;
import com.fenvolio.propsbs.document.ViewException;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BallotService
{
	/**
	 * Supplies the acting user, branch and company: audit fields, folio numbering, debit notes and
	 * down payment defaults all read it.
	 */
	private TerminalConfig	session;
	private Boleta			ballot;
	/**
	 * Set only by createSuccessor, so it stays null until countersign, countersignCapital or
	 * completeSeparation has run on this instance.
	 */
	private Boleta			replacement;

	/**
	 * With this constructor ballot starts null, so createBallot must run before any method that
	 * reads the ticket.
	 */
	public BallotService(TerminalConfig session)
	{
		this.session = session;
	}

	public BallotService(Boleta ballot, TerminalConfig session)
	{
		this.ballot = ballot;
		this.session = session;
	}

	/**
	 * Persists a fresh unpaid ticket in "operation" status for the session user and branch; the
	 * field keeps the persisted instance for later pricing and detail calls.
	 */
	public void createBallot() throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute(new ManagerAction()
		{
			@Override
			public void execute(EntityManager manager) throws Exception
			{
				ballot = new Boleta();
				ballot.setPagada(false);
				ballot.setEstatus("operation");
				ballot.setCreaUid(session.user);
				ballot.setSucursalId(session.branch);
				manager.persist(ballot);
			}
		});
	}

	/**
	 * Opens its own transaction around the four-argument form.
	 */
	public void setTerms(BigDecimal loan, Date date, Plazo term) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute(new ManagerAction()
		{
			@Override
			public void execute(EntityManager manager) throws Exception
			{
				setTerms(loan, date, term, manager);
			}
		});
	}

	/**
	 * Uses the caller's EntityManager, so createSuccessor can reprice a new ticket inside its own
	 * transaction; fees and total are derived from loan and the term's rates.
	 */
	public void setTerms(BigDecimal loan, Date date, Plazo term, EntityManager manager)
	{
		ballot.setPrestamo(loan);
		ballot.setFecha(date);
		ballot.setPlazoId(term);

		// compute dates

		Calendar cal = Calendar.getInstance();
		// Both dates count days forward from the start date: a start on the 1st with a 30-day term
		// falls due on the 31st of a 31-day month.
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_YEAR, term.getDiasDePlazo());
		ballot.setFechaVencimiento(cal.getTime());

		cal.setTime(date);
		cal.add(Calendar.DAY_OF_YEAR, term.getDiasParaComercializacion());
		ballot.setFechaComercializacion(cal.getTime());

		// compute amounts

		ballot.setMutuo(loan);
		// The appraisal is the loan scaled by the term's commercial value factor, not a
		// percentage.
		ballot.setAvaluo(loan.multiply(term.getValorComercial()));
		// The percentage is divided by 100 exactly before it is applied, so a rate such as 2.5
		// becomes 0.025, as in the pro rata fee methods; only the product is rounded.
		ballot.setInteres(loan.multiply(term.getPorcInteres().divide(new BigDecimal(100))).setScale(2,
				RoundingMode.HALF_UP));
		// Interest, expenses and storage must all be set before the tax line, because getTotalFees
		// reads them back from the ticket.
		ballot.setGasto(loan.multiply(term.getPorcGastos().divide(new BigDecimal(100))).setScale(2, RoundingMode.HALF_UP));
		ballot.setAlmacenaje(loan.multiply(term.getPorcAlmacenaje().divide(new BigDecimal(100)))
				.setScale(2, RoundingMode.HALF_UP));
		// The tax rate itself is rounded to two decimals before use, so 16 becomes 0.16; with a
		// loan of 1000 at 5%, 2% and 1% the fees are 80.00 and the tax 12.80.
		ballot.setIva(getTotalFees().multiply(term.getPorcIva().divide(new BigDecimal(100), 2, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP));
		// Continuing that example, the total is 1000 + 80.00 + 12.80 = 1092.80.
		ballot.setTotal(ballot.getPrestamo().add(getTotalFees()).add(ballot.getIva()).setScale(2, RoundingMode.HALF_UP));

		// The merged instance replaces the field so later changes go to the managed copy.
		ballot = manager.merge(ballot);
	}

	public Boleta getBallot()
	{
		return ballot;
	}

	/**
	 * Requires interest, expenses and storage to be non-null on the ticket.
	 */
	private BigDecimal getTotalFees()
	{
		return ballot.getInteres().add(ballot.getGasto()).add(ballot.getAlmacenaje());
	}

	/**
	 * A null folio draws the next number for the session branch; a given folio is used as is. The
	 * amount overwrites both mutuo and loan values set earlier by setTerms.
	 */
	public void issue(final Integer folio, final BigDecimal amount, final BigDecimal appraiseValue, Ubicacion location, Categoria category, Cliente client)
			throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute(new ManagerAction()
		{
			@Override
			public void execute(EntityManager manager) throws Exception
			{
				if (folio == null)
				{
					ballot.setFolio(Boleta.nextFolio(session.branch));
				}
				else
				{
					ballot.setFolio(folio);
				}
				ballot.setEstatus("in force");
				ballot.setMutuo(amount);
				ballot.setPrestamo(amount);
				ballot.setAvaluo(appraiseValue);
				ballot.setUbicacionId(location);
				ballot.setCategoriaId(category);
				ballot.setClienteId(client);
				ballot = manager.merge(ballot);
				
				// The loan goes to the cash book negated, as money paid out; cancel posts the
				// positive amount to reverse it.
				CashBookPosting.recordBallotLoan(ballot.getPrestamo().negate(), ballot, manager);
			}
		});
	}

	/**
	 * Persists a new line item on the current ticket, then storeDetail puts it in the in-memory
	 * list so getDetails reflects it without a reload.
	 */
	public void addDetail(final BigDecimal itemValue, final BigDecimal loan, final String description) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute(new ManagerAction()
		{
			@Override
			public void execute(EntityManager manager) throws Exception
			{
				BoletaDet detail = new BoletaDet();
				detail.setFecha(new Date());
				detail.setPrecio(itemValue);
				// The item value is stored as both price and appraisal.
				detail.setAvaluo(itemValue);
				detail.setPrestamo(loan);
				detail.setDescripcion(description);
				detail.setBoletaId(ballot);
				manager.persist(detail);
				storeDetail(detail);
			}
		});
	}

	public void clearDetails() throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute(new ManagerAction()
		{
			@Override
			public void execute(EntityManager manager) throws Exception
			{
				for (BoletaDet detail : getDetails())
				{
					// remove needs a managed entity, so detached items are merged first.
					manager.remove(manager.contains(detail) ? detail : manager.merge(detail));
				}
			}
		});
		// Runs only after execute returns, keeping the in-memory list in step with the removed
		// rows.
		getDetails().clear();
	}

	/**
	 * Returns null when no ticket is held; storeDetail and clearDetails call methods on the
	 * result, so they need a ticket.
	 */
	public List<BoletaDet> getDetails()
	{
		if (ballot == null) return null;
		return ballot.getBoletaDetList();
	}

	/**
	 * Recomputes due and sale dates from a new start date and term with the same day arithmetic as
	 * setTerms, leaving all amounts alone.
	 */
	public void updateDates(final Date date, final Plazo plazo) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute(new ManagerAction()
		{
			@Override
			public void execute(EntityManager manager) throws Exception
			{
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				cal.add(Calendar.DAY_OF_YEAR, plazo.getDiasDePlazo());
				ballot.setFechaVencimiento(cal.getTime());

				cal.setTime(date);
				cal.add(Calendar.DAY_OF_YEAR, plazo.getDiasParaComercializacion());
				ballot.setFechaComercializacion(cal.getTime());

				ballot = manager.merge(ballot);
			}
		});
	}

	/**
	 * Only an "in force" ticket can be canceled; the reversal depends on whether the ticket came
	 * from a renewal.
	 */
	public void cancel() throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute(new ManagerAction()
		{
			@Override
			public void execute(EntityManager manager) throws Exception
			{
				if (!ballot.getEstatus().equals("in force")) throw new ViewException("invalid status");

				// No original folio means a first issue, so the loan is posted back to the cash
				// book.
				if (ballot.getFolioOriginal() == null)
				{
					CashBookPosting.recordBallotLoan(ballot.getPrestamo(), ballot, manager);
				}
				else
				{
					Boleta previous = ballot.getBoletaAnteriorId();
					InvoicePayment payment = new InvoicePayment(session);
					// For a renewed ticket, every payment made against the previous ticket is
					// canceled and that ticket returns to "in force".
					for (Pago referencePayment : (List<Pago>) Pago.findByBoleta(previous, manager))
					{
						payment.cancelInTransaction("", referencePayment, manager);
					}
					previous.setEstatus("in force");
					ballot.setBoletaAnteriorId(manager.merge(previous));
				}
				ballot.setEstatus("canceled");
				ballot.setFechaCancelacion(new Date());
				ballot.setCancelaUid(session.user);
				ballot = manager.merge(ballot);
			}
		});
	}

	/**
	 * The same day count is stored as overdue and charged days. The receipts start with the ticket
	 * itself, followed by the fee notes, and InvoicePayment applies the payment details against
	 * them and returns its result.
	 */
	public List pay(final Integer days, List<PaymentDetail> details) throws DataAccessException
	{
		return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback()
		{
			@Override
			public List doInEntityManager(EntityManager manager) throws Exception
			{
				if (!ballot.getEstatus().equals("in force")) throw new ViewException("invalid status");
				ballot.setDiasVencidos(days);
				ballot.setDiasCobrados(days);
				ballot.setEstatus("paid");
				ballot = manager.merge(ballot);
				List receipts = new ArrayList();
				receipts.add(ballot);
				receipts.addAll(buildPaymentEntries(days, manager));
				return new InvoicePayment("ballot pay", receipts, details, session).applyWith(manager);
			};
		});
	}

	/**
	 * Renews the ticket: only accrued fees are billed, then a successor with the same loan is
	 * created in the same transaction.
	 */
	public List countersign(final Integer days, List<PaymentDetail> details) throws DataAccessException
	{
		return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback()
		{
			@Override
			public List doInEntityManager(EntityManager manager) throws DataAccessException
			{
				if (!ballot.getEstatus().equals("in force")) throw new ViewException("invalid status");
				ballot.setEstatus("countersigned");
				ballot = manager.merge(ballot);
				List pago = new InvoicePayment("ballot countersign", buildPaymentEntries(days, manager), details, session).applyWith(manager);
				createSuccessor(false, null, manager);
				return pago;
			};
		});
	}

	/**
	 * Copies amounts, client, category, location and items to a new ticket. It links the ticket it
	 * replaces and the first ticket of the chain: for A renewed to B then C, C's original is A.
	 */
	private void createSuccessor(boolean separated, BigDecimal capital, EntityManager manager) throws DataAccessException
	{
		replacement = new Boleta();
		replacement.setAbonoCapital(capital);
		replacement.setAlmacenaje(ballot.getAlmacenaje());
		replacement.setAvaluo(ballot.getAvaluo());
		replacement.setBoletaAnteriorId(ballot);
		replacement.setBoletaOriginalId(ballot.getBoletaOriginalId() != null ? ballot.getBoletaOriginalId() : ballot);
		replacement.setCategoriaId(ballot.getCategoriaId());
		replacement.setClienteId(ballot.getClienteId());
		replacement.setCreaUid(ballot.getCreaUid());

		// A normal renewal restarts its dates from today with the same term; a separated one
		// becomes "alienated" and keeps the old dates.
		if (!separated)
		{
			replacement.setEstatus("in force");
			replacement.setFecha(new Date());

			Calendar cal = Calendar.getInstance();
			cal.setTime(replacement.getFecha());
			cal.add(Calendar.DAY_OF_YEAR, ballot.getPlazoId().getDiasDePlazo());
			replacement.setFechaVencimiento(cal.getTime());

			cal.setTime(replacement.getFecha());
			cal.add(Calendar.DAY_OF_YEAR, ballot.getPlazoId().getDiasParaComercializacion());
			replacement.setFechaComercializacion(cal.getTime());
		}
		else
		{
			replacement.setEstatus("alienated");
			replacement.setFecha(ballot.getFecha());
			replacement.setFechaVencimiento(ballot.getFechaVencimiento());
			replacement.setFechaComercializacion(ballot.getFechaComercializacion());
			replacement.setFechaAdjudicacion(ballot.getFechaAdjudicacion());
		}

		// Each successor gets a new branch folio but keeps the first ticket's folio as its
		// original folio.
		replacement.setFolio(Boleta.nextFolio(session.branch));
		replacement.setFolioOriginal(ballot.getFolioOriginal() != null ? ballot.getFolioOriginal() : ballot.getFolio());
		replacement.setGasto(ballot.getGasto());
		replacement.setInteres(ballot.getInteres());
		replacement.setIva(ballot.getIva());
		replacement.setMutuo(ballot.getMutuo());
		replacement.setPagada(false);
		replacement.setPlazoId(ballot.getPlazoId());
		replacement.setPrestamo(ballot.getPrestamo());
		replacement.setSucursalId(ballot.getSucursalId());
		replacement.setTotal(ballot.getTotal());
		replacement.setUbicacionId(ballot.getUbicacionId());

		// A fresh list lets the copied items be added below without touching the old ticket's
		// list.
		replacement.setBoletaDetList(new ArrayList<BoletaDet>());

		// Persisted before the items so each copied item refers to a managed ticket.
		manager.persist(replacement);

		for (BoletaDet boletaDet : ballot.getBoletaDetList())
		{
			BoletaDet detail = new BoletaDet();
			detail.setFecha(new Date());
			detail.setPrecio(boletaDet.getPrecio());
			detail.setAvaluo(boletaDet.getAvaluo());
			detail.setPrestamo(boletaDet.getPrestamo());
			detail.setDescripcion(boletaDet.getDescripcion());
			detail.setBoletaId(replacement);
			manager.persist(detail);
			replacement.getBoletaDetList().add(detail);
		}

		// A capital payment reprices the successor on the reduced loan through setTerms in this
		// transaction, and replacement takes the merged result.
		if (capital != null)
		{
			BallotService service = new BallotService(replacement, session);
			service.setTerms(capital, replacement.getFecha(), replacement.getPlazoId(), manager);
			this.replacement = service.getBallot();
		}
	}

	/**
	 * Moves an "in force" ticket to "alienated" and stamps the adjudication date.
	 */
	public void alienate() throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute(new ManagerAction()
		{
			@Override
			public void execute(EntityManager manager) throws Exception
			{
				if (!ballot.getEstatus().equals("in force")) throw new ViewException("invalid status");
				ballot.setFechaAdjudicacion(new Date());
				ballot.setEstatus("alienated");
				ballot = manager.merge(ballot);
			}
		});
	}

	/**
	 * Reverses alienate back to "in force"; the adjudication date is left as it was.
	 */
	public void reinstate() throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute(new ManagerAction()
		{
			@Override
			public void execute(EntityManager manager) throws Exception
			{
				if (!ballot.getEstatus().equals("alienated")) throw new ViewException("invalid status");
				ballot.setEstatus("in force");
				ballot = manager.merge(ballot);
			}
		});
	}

	/**
	 * Changes only the price, merges, and swaps the merged item into the in-memory list, returning
	 * it.
	 */
	public BoletaDet updateDetail(final BigDecimal price, BoletaDet detail) throws DataAccessException
	{
		return (BoletaDet) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback()
			{
				@Override
				public BoletaDet doInEntityManager(EntityManager manager) throws Exception
				{
					detail.setPrecio(price);
					return storeDetail(manager.merge(detail));
				}
			});
	}

	/**
	 * Finds the item with indexOf, so the match follows BoletaDet's equals; a match is replaced in
	 * place, otherwise the item is appended.
	 */
	private BoletaDet storeDetail(BoletaDet detail)
	{
		final int index = getDetails().indexOf(detail);
		if (index >= 0)
			getDetails().set(index, detail);
		else
			getDetails().add(detail);
		return detail;
	}

	/**
	 * Sale is allowed from "alienated" or "separate". The receipts are the ticket plus, when
	 * positive, a note for the balance above the unpaid principal.
	 */
	public List sell(List<PaymentDetail> paymentDetails, final String buyer) throws DataAccessException
	{
		return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback()
		{
			@Override
			public List doInEntityManager(EntityManager manager) throws Exception
			{
				if (!ballot.getEstatus().equals("alienated") && !ballot.getEstatus().equals("separate"))
					throw new ViewException("invalid status");

				ballot.setEstatus("sold");
				ballot.setComprador(buyer);
				ballot.setFechaVenta(new Date());
				ballot = manager.merge(ballot);

				List receipts = new ArrayList();
				receipts.add(ballot);

				// Example: balance due 1200, loan 1000, paid 100 gives 1200 - 900 = 300 billed as
				// interest; zero or less adds no note.
				BigDecimal interestBalance = ballot.getBalanceDue().subtract(ballot.getPrestamo().subtract(ballot.getPaid()));
				if (interestBalance.compareTo(BigDecimal.ZERO) > 0)
					receipts.add(buildInterestEntry(interestBalance, manager));

				return new InvoicePayment("ballot sale", receipts, paymentDetails, session).applyWith(manager);
			}
		});
	}

	/**
	 * Layaway: payments go straight against the ticket, and the call may repeat while the ticket
	 * is already "separate".
	 */
	public List separate(List<PaymentDetail> paymentDetails, final String buyer) throws DataAccessException
	{
		return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback()
		{
			@Override
			public List doInEntityManager(EntityManager manager) throws Exception
			{
				if (!ballot.getEstatus().equals("alienated") && !ballot.getEstatus().equals("separate"))
					throw new ViewException("invalid status");

				ballot.setEstatus("separate");
				ballot.setComprador(buyer);
				ballot = manager.merge(ballot);

				return new InvoicePayment("ballot sale", ballot, paymentDetails, session).applyWith(manager);
			}
		});
	}

	/**
	 * Gives the same total that buildPaymentEntries would bill for the given days, without
	 * creating notes. Example: 45 days on a loan of 1000 at a 0.2 daily rate gives 30 days of pro
	 * rata fees and tax plus 15 × 2 = 30.
	 */
	public BigDecimal getAccruedCharge(final Integer days)
	{
		int extra = days - 30;
		BigDecimal accrued = BigDecimal.ZERO;
		Integer monthdays;
		monthdays = days > 30 ? 30 : days;
		accrued = computeFees(monthdays).add(computeTax(monthdays));
		if (extra > 0) accrued = accrued.add(ballot.getPrestamo()
				.multiply(ballot.getPlazoId().getPorcMoratorioDiario().divide(new BigDecimal(100))).multiply(new BigDecimal(extra)));
		return accrued;
	}

	// the first 30 days are charged pro rata; days beyond that at the daily interest rate
	private List buildPaymentEntries(final Integer days, EntityManager manager)
	{
		// Days up to 30 give one note with pro rata interest, expenses, storage and tax; any days
		// beyond add a separate interest note at the daily late rate.
		int extra = days - 30;
		List entries = new ArrayList();
		Integer monthdays;
		monthdays = days > 30 ? 30 : days;
		entries.add(new DebitNoteService(session).createBoletaDebitNote(computeInterestFee(monthdays), computeExpenseFee(monthdays), computeStorageFee(monthdays),
				computeTax(monthdays), ballot, manager));
		if (extra > 0) entries.add(buildInterestEntry(
				ballot.getPrestamo().multiply(ballot.getPlazoId().getPorcMoratorioDiario().divide(new BigDecimal(100))).multiply(new BigDecimal(extra)),
				manager));
		return entries;
	}

	/**
	 * Builds a note that carries only interest, with zero expenses, storage and tax.
	 */
	private Bill buildInterestEntry(BigDecimal interest, EntityManager manager)
	{
		return new DebitNoteService(session).createBoletaDebitNote(interest, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, ballot, manager);
	}

	/**
	 * The monthly fee is rounded to cents, divided by 30 to a cent and then multiplied by days: a
	 * loan of 1000 at 5% gives 50.00, then 1.67 a day, so 10 days is 16.70 and 30 days is 50.10.
	 */
	private BigDecimal computeInterestFee(final Integer days)
	{
		return ballot.getPrestamo().multiply(ballot.getPlazoId().getPorcInteres().divide(new BigDecimal(100))).setScale(2, RoundingMode.HALF_UP)
				.divide(new BigDecimal(30), 2, RoundingMode.HALF_UP).multiply(new BigDecimal(days));
	}

	private BigDecimal computeExpenseFee(final Integer days)
	{
		return ballot.getPrestamo().multiply(ballot.getPlazoId().getPorcGastos().divide(new BigDecimal(100))).setScale(2, RoundingMode.HALF_UP)
				.divide(new BigDecimal(30), 2, RoundingMode.HALF_UP).multiply(new BigDecimal(days));
	}

	private BigDecimal computeStorageFee(final Integer days)
	{
		return ballot.getPrestamo().multiply(ballot.getPlazoId().getPorcAlmacenaje().divide(new BigDecimal(100))).setScale(2, RoundingMode.HALF_UP)
				.divide(new BigDecimal(30), 2, RoundingMode.HALF_UP).multiply(new BigDecimal(days));
	}

	/**
	 * Tax on the pro rata fees, with the rate rounded to two decimals as in setTerms.
	 */
	public BigDecimal computeTax(Integer days)
	{
		return computeFees(days).multiply(ballot.getPlazoId().getPorcIva().divide(new BigDecimal(100), 2, RoundingMode.HALF_UP)).setScale(2,
				RoundingMode.HALF_UP);
	}

	public BigDecimal computeFees(Integer days)
	{
		return computeInterestFee(days).add(computeExpenseFee(days)).add(computeStorageFee(days));
	}

	/**
	 * Counts whole days since the start of the issue day plus one, so a ticket issued today counts
	 * 1; anything up to 7 is charged as 7. toIntExact throws if the count leaves int range.
	 */
	public Integer getDaysElapsed()
	{
		long dias = (new Date().getTime() - AppUtils.startOfDay(ballot.getFecha()).getTime()) / (24 * 60 * 60 * 1000) + 1;
		return dias <= 7 ? 7 : Math.toIntExact(dias);
	}

	public Boleta getReplacement()
	{
		return replacement;
	}

	/**
	 * Changes only the location and merges in its own transaction.
	 */
	public void setLocation(Ubicacion location) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute(new ManagerAction()
			{
				@Override
				public void execute(EntityManager manager) throws Exception
				{
					ballot.setUbicacionId(location);
					ballot = manager.merge(ballot);
				}
			});
	}

	/**
	 * Renewal with a capital payment: capital is applied against the ticket, fees against new
	 * debit notes, then a successor is priced on the reduced loan. Returns the capital results
	 * first, followed by the fee results.
	 */
	public List<Pago> countersignCapital(final List<PaymentDetail> capitalDetails, final Integer days,
			final List<PaymentDetail> paymentDetails) throws DataAccessException
	{
		return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback()
		{
			@Override
			public List doInEntityManager(EntityManager manager) throws DataAccessException
			{
				if (!ballot.getEstatus().equals("in force")) throw new ViewException("invalid status");
				ballot.setEstatus("countersigned");
				ballot = manager.merge(ballot);
				List pagos = new InvoicePayment("ballot capital compost", ballot, capitalDetails, session).applyWith(manager);
				List pagos2 = new InvoicePayment("ballot countersign", buildPaymentEntries(days, manager), paymentDetails, session).applyWith(manager);
				// The new capital is the old loan minus the net amount of all capital payments.
				BigDecimal paid = BigDecimal.ZERO;
				for (PaymentDetail capitalDetail : capitalDetails) paid = paid.add(capitalDetail.getNetAmount());
				createSuccessor(false, ballot.getPrestamo().subtract(paid), manager);
				pagos.addAll(pagos2);
				return pagos;
			};
		});
	}

	/**
	 * A client rate takes precedence over the company's layaway down payment rate. Null is
	 * returned with no ticket or with an absent or non-positive rate. Example: rate 20 on 500
	 * gives 0.20 × 500 = 100.00.
	 */
	public BigDecimal computeDownPayment(BigDecimal impReg)
	{
		if (ballot == null) return null;
		Cliente cliente = ballot.getClienteId();
		BigDecimal percentage = cliente.getCommissionRate() != null ? cliente.getCommissionRate() : session.company.getEngancheEnApartado();
		if (percentage == null || percentage.compareTo(BigDecimal.ZERO) <= 0) return null;
		return impReg.multiply(percentage.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
	}

	/**
	 * Ends a layaway: the last payment is applied, the ticket becomes "countersigned", and a
	 * successor in "alienated" status keeps the original dates.
	 */
	public void completeSeparation(final List<PaymentDetail> paymentDetails) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute(new ManagerAction()
			{
				@Override
				public void execute(EntityManager manager) throws DataAccessException
				{
					if (!ballot.getEstatus().equals("separate")) throw new ViewException("invalid status");
					ballot.setEstatus("countersigned");
					ballot = manager.merge(ballot);
					new InvoicePayment("ballot sale", ballot, paymentDetails, session).applyWith(manager);
					createSuccessor(true, null, manager);
				}
			});
	}

}
