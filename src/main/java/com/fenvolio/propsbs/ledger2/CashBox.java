/*
 * Builds cash-drawer reports and records cash cuts and withdrawals for a user and branch. The
 * static list methods start each report with a synthetic opening-balance row (id 0, transaction id
 * -1) holding the balance as of the start date, then append the ledger entries, passing a running
 * balance from each row to the next. The instance methods use the Session's user, branch and cash
 * limits. They compare the current balance with the counted amounts, post missing or surplus
 * adjustments, and persist a RetiroParcial cut plus its negative ledger entry through CashEntries
 * inside transactionRunner.execute.
 */
package com.fenvolio.propsbs.ledger2;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payment.PaymentMethod;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.RetiroParcial;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import com.fenvolio.propsand.persist.CajaDetT;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CashBox
{
	/**
	 * Status values returned by getCashStatus.
	 */
	public static final String ALLOW = "allow";
	public static final String WARN = "warn";
	public static final String EXCEEDED = "exceeded";
	private Session session;

	/**
	 * The opening row's balance is taken as of fecha. Each detail then gets its saldo from
	 * accumulateSaldo, which is fed the previous row's result, so the list order is the order in
	 * which balances accumulate.
	 */
	public static List listCashDetails(boolean groupping, Date fecha, Usuario usuario, Sucursal sucursal) throws AppException
	{
		BigDecimal importe = CajaDet.balanceForUserAndBranch(fecha, usuario, sucursal);
		CajaDet det0 = new CajaDet();
		det0.setId(0);
		det0.setTieneNota(false);
		det0.setImporte(importe);
		det0.setEstatus("active");
		det0.setFormaDePago(null);
		det0.setTipo("opening balance");
		det0.setDescripcion(Inote.INSTANCE.getString("opening balance"));
		det0.setTransaccionId(-1);
		det0.setFecha(new Date());
		det0.setCreaUid(usuario);
		det0.setSucursalId(sucursal);
		BigDecimal acumulado = det0.accumulateSaldo(BigDecimal.ZERO);
		List l = new ArrayList();
		l.add(det0);
		for(CajaDet det : CajaDet.detailsForUserAndBranch(groupping, fecha, usuario, sucursal))
		{
			acumulado = det.accumulateSaldo(acumulado);
			l.add(det);
		}
		return l;
	}
	/**
	 * Builds the same report from CajaDetT rows, which hold user and branch ids instead of
	 * entities, and sets each saldo here with runningBalance. Example: an opening of 100 followed
	 * by +50 and -30 without notes gives saldos 100, 150, 120; a -30 entry with a note would leave
	 * 150.
	 */
	public static List listCashDetailsWithBalance(Date fecha, Usuario usuario, Sucursal sucursal) throws AppException
	{
		BigDecimal importe = CajaDet.balanceForUserAndBranch(fecha, usuario, sucursal);
		CajaDetT det0 = new CajaDetT();
		det0.setId(0);
		det0.setTieneNota(false);
		det0.setImporte(importe);
		det0.setEstatus("active");
		det0.setFormaDePago(null);
		det0.setTipo("opening balance");
		det0.setDescripcion(Inote.INSTANCE.getString("opening balance"));
		det0.setTransaccionId(-1);
		det0.setFecha(new Date());
		det0.setCreaUid(usuario.getId());
		det0.setSucursalId(sucursal.getId());
		BigDecimal acumulado = BigDecimal.ZERO;
		det0.setSaldo(runningBalance(det0.getTieneNota(), det0.getImporte(), acumulado));
		acumulado = det0.getSaldo();
		List l = new ArrayList();
		l.add(det0);
		for(CajaDetT det : CajaDet.trDetailsForUserAndBranch(fecha, usuario, sucursal))
		{
			det.setSaldo(runningBalance(det.getTieneNota(), det.getImporte(), acumulado));
			acumulado = det.getSaldo();
			l.add(det);
		}
		return l;
	}
	
	/**
	 * With a null usuario, the opening balance and the entries cover the whole branch and the
	 * opening row has no creator; otherwise both are limited to that user. The opening balance is
	 * taken at inicial, the start of the period.
	 */
	public static List listCashDetailsBetween(boolean groupping, Date inicial, Date terminal, Usuario usuario, Sucursal sucursal) throws AppException
	{
		BigDecimal importe;
		if(usuario != null)
		{
			importe = CajaDet.balanceForUserAndBranch(inicial, usuario, sucursal);
		}else
		{
			importe = CajaDet.balanceForBranch(inicial, sucursal);
		}
		CajaDet det0 = new CajaDet();
		det0.setId(0);
		det0.setTieneNota(false);
		det0.setImporte(importe);
		det0.setEstatus("active");
		det0.setFormaDePago(null);
		det0.setTipo("opening balance");
		det0.setDescripcion(Inote.INSTANCE.getString("opening balance"));
		det0.setTransaccionId(-1);
		det0.setFecha(new Date());
		det0.setCreaUid(usuario);
		det0.setSucursalId(sucursal);
		BigDecimal acumulado = det0.accumulateSaldo(BigDecimal.ZERO);
		List l = new ArrayList();
		l.add(det0);
		List dets;
		if(usuario != null)
		{
			dets = CajaDet.detailsForPeriodUserAndBranch(groupping, inicial, terminal, usuario, sucursal);
		}else
		{
			dets = CajaDet.detailsForPeriodAndBranch(groupping, inicial, terminal, sucursal);
		}
		for(CajaDet det : (List<CajaDet>) dets)
		{
			acumulado = det.accumulateSaldo(acumulado);
			l.add(det);
		}
		return l;
	}
	// entries that carry a note do not change the balance
	public static BigDecimal runningBalance(Boolean tieneNota, BigDecimal importe, BigDecimal acumulado)
	{
		// A null tieneNota counts as no note. Example: acumulado 200 with importe -40 gives 160,
		// or stays 200 when tieneNota is true.
		return (tieneNota != null && tieneNota ? acumulado : acumulado.add(importe));
	}

	public static List listMonthlyCashDetails(Date inicio, Sucursal sucursal) throws AppException
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(inicio);
		// Only the day is reset to 1; the time of day from inicio is kept. Example: an inicio on
		// the 17th becomes the 1st of the same month, and both the balance and the month's totals
		// start there.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		Date dini = calendar.getTime();
		BigDecimal importe = CajaDet.balanceForBranch(dini, sucursal);
		// TotalRow rows are chained through accumulateSaldo in the same way as the detail lists.
		TotalRow det0 = new TotalRow("opening balance", importe);
		BigDecimal acumulado = det0.accumulateSaldo(BigDecimal.ZERO);
		List l = new ArrayList();
		l.add(det0);
		for(TotalRow det : (List<TotalRow>) CajaDet.monthCutByBranch(dini, sucursal))
		{
			acumulado = det.accumulateSaldo(acumulado);
			l.add(det);
		}
		return l;
	}
	public static Date getLastCutDate(Usuario user, Sucursal branch) throws AppException
	{
		// Runs its own query through transactionRunner; code already inside a transaction calls
		// findLastCutDate with its EntityManager instead.
		return AppConfig.transactionRunner.query(em -> {
			return findLastCutDate(user, branch, em);
		});
	}
	// date of the latest cut, else one minute before the first entry or before now
	public static Date findLastCutDate(Usuario user, Sucursal branch, EntityManager em)
	{
		RetiroParcial partial = RetiroParcial.queryLatestByUserBranch(user, branch, em);
		if(partial != null) return partial.getFecha();
		CajaDet det = CajaDet.firstForUserAndBranch(user, branch, em);
		// Example: a first entry at 09:00:00 gives 08:59:00.
		if(det != null) return new Date(det.getFecha().getTime() - 60000);
		return new Date(new Date().getTime() - 60000);
	}
	
	public CashBox(Session session) throws AppException
	{
		this.session = session;
	}
	
	public String getCashStatus() throws AppException
	{
		// Without both limits set, the status is always ALLOW. Example: with minimum 1000 and
		// maximum 5000, a balance of 800 gives ALLOW, 3000 gives WARN and 6000 gives EXCEEDED;
		// both bounds count as WARN.
		if(session.cashMinimum == null || session.cashMaximum == null) return ALLOW;
		BigDecimal balance = CajaDet.balanceForUserAndBranch(new Date(), session.user, session.branch);
		if(balance.compareTo(session.cashMinimum) < 0) return ALLOW;
		if(balance.compareTo(session.cashMinimum) >= 0 && balance.compareTo(session.cashMaximum) <= 0) return WARN;
		return EXCEEDED;
	}
	public RetiroParcial createPartialWithdrawal(BigDecimal importe) throws AppException
	{
		return AppConfig.transactionRunner.execute(em -> {
			BigDecimal balance = CajaDet.balanceForUserAndBranch(new Date(),session.user, session.branch, em);
			// importe is the counted cash being cut. Example: balance 500 and cut 450 leave 50,
			// posted as a missing cash retirement of 50; a cut of 520 gives -20, posted as a
			// surplus contribution of 20; an exact cut posts no adjustment.
			BigDecimal missing = balance.subtract(importe);
			if(missing.compareTo(BigDecimal.ZERO) > 0)
			{
				createRetirementInTransaction(PaymentMethod.CASH, null, "missing", Inote.INSTANCE.getString("cash adjustment for missing"), missing.abs(), em);
			}else if(missing.compareTo(BigDecimal.ZERO) < 0)
			{
				// The surplus goes through addContribution, which makes its own
				// transactionRunner.execute call rather than using em.
				new CashEntries(session).addContribution("surplus", Inote.INSTANCE.getString("cash adjustment for surplus"), missing.abs(), session.user);
			}
			RetiroParcial cut = new RetiroParcial();
			cut.setImporte(importe);
			cut.setTipo("partial");
			cut.setFecha(new Date());
			cut.setCreaUid(session.user);
			cut.setSucursalId(session.branch);
			// The start date is read before this cut is persisted, so it refers to the previous
			// cut or to the first entry.
			cut.setFechaInicio(findLastCutDate(session.user,session.branch,em));
			em.persist(cut);
			CajaDet det = CashEntries.recordPartialWithdrawal(PaymentMethod.CASH, cut, em);
			// Moves the cut's date to 10 ms after its own ledger entry's date, then returns the
			// merged instance.
			cut.setFecha(new Date(det.getFecha().getTime() + 10));
			
			return (RetiroParcial) em.merge(cut);
		});
	}
	// non-cash amounts are withdrawn separately; the cash amount becomes the partial cut
	public RetiroParcial createWithdrawals(List<PaymentAmount> withdrawals) throws AppException
	{
		return AppConfig.transactionRunner.execute(em -> {
			BigDecimal balance = CajaDet.balanceForUserAndBranch(new Date(), session.user, session.branch, em);
			BigDecimal faltante = balance;
			BigDecimal importe = BigDecimal.ZERO;
			for(PaymentAmount withdrawal : withdrawals)
			{
				// Rows with a null amount are ignored for every method; each non-cash row gets its
				// own retirement of type withdrawal, described by its method.
				if(!withdrawal.getMethod().equals(PaymentMethod.CASH) && withdrawal.getAmount() != null )
				{
					createRetirementInTransaction(withdrawal.getMethod(), null, "withdrawal", withdrawal.getMethod().getDescription(), withdrawal.getAmount(), em);
					faltante = faltante.subtract(withdrawal.getAmount());
				}else if(withdrawal.getMethod().equals(PaymentMethod.CASH) && withdrawal.getAmount() != null)
				{
					// A null cash amount is skipped; if several cash rows are given, only the
					// last one counts.
					importe = withdrawal.getAmount();
				}
			}
			// Example: balance 1000, card 300 and cash 650 leave 50, posted as missing; cash 720
			// instead leaves -20, posted as surplus.
			faltante = faltante.subtract(importe);
			if(faltante.compareTo(BigDecimal.ZERO) > 0)
			{
				createRetirementInTransaction(PaymentMethod.CASH, null, "missing", Inote.INSTANCE.getString("cash adjustment for missing"), faltante.abs(), em);
			}else if(faltante.compareTo(BigDecimal.ZERO) < 0)
			{
				new CashEntries(session).addContribution("surplus", Inote.INSTANCE.getString("cash adjustment for surplus"), faltante.abs(), session.user);
			}
			RetiroParcial cut = new RetiroParcial();
			// Unlike createPartialWithdrawal, this cut also stores the signed difference.
			cut.setDifference(faltante);
			cut.setImporte(importe);
			cut.setTipo("partial");
			cut.setFecha(new Date());
			cut.setCreaUid(session.user);
			cut.setSucursalId(session.branch);
			cut.setFechaInicio(findLastCutDate(session.user,session.branch,em));
			em.persist(cut);
			CajaDet det = CashEntries.recordPartialWithdrawal(PaymentMethod.CASH, cut, em);
			cut.setFecha(new Date(det.getFecha().getTime() + 10));
			return (RetiroParcial) em.merge(cut);
		});
	}
	/**
	 * Wraps createRetirementInTransaction in its own transaction.
	 */
	public RetiroParcial createRetirement(PaymentMethod paymentMethod, Usuario autoriza, final String tipo, final String concepto, BigDecimal importe) throws AppException
	{
		return AppConfig.transactionRunner.execute(em -> {
			return createRetirementInTransaction(paymentMethod, autoriza, tipo, concepto, importe, em);
		});
	}
	/**
	 * Persists the retirement before recording its ledger entry, which copies the retirement's id
	 * as its transaction id and stores the negated amount; tipo decides whether that entry is
	 * labelled partial or retirement.
	 */
	public RetiroParcial createRetirementInTransaction(PaymentMethod paymentMethod, Usuario autoriza, final String tipo, final String concepto, BigDecimal importe, EntityManager em) throws AppException
	{
		RetiroParcial retiro = new RetiroParcial();
		retiro.setAutorizaUid(autoriza);
		retiro.setTipo(tipo);
		retiro.setObservacion(concepto);
		retiro.setImporte(importe);
		retiro.setFecha(new Date());
		retiro.setCreaUid(session.user);
		retiro.setSucursalId(session.branch);
		em.persist(retiro);
		CashEntries.recordPartialWithdrawal(paymentMethod, retiro, em);
		return retiro;
	}
}
