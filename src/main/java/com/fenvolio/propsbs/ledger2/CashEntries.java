/*
 * Writes cash ledger entries (CajaDet) for operations that move money, and manages currency stock.
 * Each static record method copies the amount, payment method, creator, branch and source id from
 * one source record into a new CajaDet and persists it in the caller's EntityManager, so it joins
 * the caller's transaction. The sign is set per kind: purchases, payroll, employee loans and
 * withdrawals are negated, while deposits, loan payments and the remaining kinds are stored as
 * passed. The instance methods take user and branch from the Session and each run their own
 * transactionRunner.execute call.
 */
package com.fenvolio.propsbs.ledger2;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payment.PaymentMethod;
import com.fenvolio.propsbs.persist.Aportacion;
import com.fenvolio.propsbs.persist.Boleta;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.GastoGeneral;
import com.fenvolio.propsbs.persist.Moneda;
import com.fenvolio.propsbs.persist.MonedaDet;
import com.fenvolio.propsbs.persist.Nomina;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.PagoDeCompra;
import com.fenvolio.propsbs.persist.PagoPrestamoEmpleado;
import com.fenvolio.propsbs.persist.PrestamoEmpleado;
import com.fenvolio.propsbs.persist.RetiroParcial;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class CashEntries
{
	/**
	 * Set by the constructor; the static methods do not use it.
	 */
	private Session session = null;
	/**
	 * The amount is stored as passed, so its sign is up to the caller; the entry takes the
	 * ballot's status, creator and branch.
	 */
	public static void recordBallotLoan(BigDecimal importe, Boleta boleta, EntityManager em)
	{
		CajaDet det = new CajaDet();
		det.setImporte(importe);
		det.setFormaDePago(PaymentMethod.CASH.toString());
		det.setTipo("ballot loan");
		det.setEstatus(boleta.getEstatus());
		det.setDescripcion(Inote.INSTANCE.getString("folio") + ": " + boleta.getFolio());
		det.setTransaccionId(boleta.getId());
		det.setTieneNota(false);
		det.setFecha(new Date());
		det.setCreaUid(boleta.getCreaUid());
		det.setSucursalId(boleta.getSucursalId());
		em.persist(det);
	}

	/**
	 * Stores the negated cut amount. A cut of type partial gets type partial, with a description
	 * that ends in the localized partial label and starts with the observation when there is one.
	 * Any other type becomes a retirement described by the observation alone; for example, type
	 * missing with observation "cash adjustment for missing" becomes a retirement. The cut's own
	 * type becomes the entry status.
	 */
	public static CajaDet recordPartialWithdrawal(PaymentMethod paymentMethod, RetiroParcial partial, EntityManager em)
	{
		CajaDet det = new CajaDet();
		det.setImporte(partial.getImporte().negate());
		det.setFormaDePago(paymentMethod.toString());
		if(partial.getTipo().equals("partial"))
		{
			det.setDescripcion((partial.getObservacion() != null ? partial.getObservacion() + ", " : "") + Inote.INSTANCE.getString("partial"));
			det.setTipo("partial");
		} else
		{
			det.setDescripcion(partial.getObservacion());
			det.setTipo("retirement");
		}
		det.setEstatus(partial.getTipo());
		det.setTransaccionId(partial.getId());
		det.setTieneNota(false);
		det.setFecha(new Date());
		det.setCreaUid(partial.getCreaUid());
		det.setSucursalId(partial.getSucursalId());
		em.persist(det);
		return det;
	}

	/**
	 * Unlike payroll and purchases, the expense amount is not negated here; it keeps the sign the
	 * caller gives it.
	 */
	public static void recordExpense(BigDecimal importe, GastoGeneral gasto, EntityManager em)
	{
		CajaDet det = new CajaDet();
		det.setImporte(importe);
		det.setFormaDePago(PaymentMethod.CASH.toString());
		det.setTipo("expense");
		det.setEstatus(gasto.getEstatus());
		det.setDescripcion(gasto.getConcepto());
		det.setTransaccionId(gasto.getId());
		det.setTieneNota(false);
		det.setFecha(new Date());
		det.setCreaUid(gasto.getCreaUid());
		det.setSucursalId(gasto.getSucursalId());
		em.persist(det);
	}

	/**
	 * The contribution's amount is added unchanged, and its type becomes the entry status, so a
	 * surplus adjustment shows status surplus.
	 */
	public static void recordDeposit(Aportacion nom, EntityManager em)
	{
		CajaDet det = new CajaDet();
		det.setImporte(nom.getImporte());
		det.setFormaDePago(PaymentMethod.CASH.toString());
		det.setTipo("input");
		det.setEstatus(nom.getTipo());
		det.setDescripcion(nom.getDescripcion());
		det.setTransaccionId(nom.getId());
		det.setTieneNota(false);
		det.setFecha(new Date());
		det.setCreaUid(nom.getCreaUid());
		det.setSucursalId(nom.getSucursalId());
		em.persist(det);
	}

	/**
	 * The payment method name and the note flag come from the payment; a true flag makes
	 * runningBalance leave the balance unchanged for this entry.
	 */
	public static void recordPayment(BigDecimal sum, String tipo, String tipoPago, String descripcion, Pago pago, EntityManager em)
	{
		CajaDet det = new CajaDet();
		det.setImporte(sum);
		det.setFormaDePago(pago.getFormaDePago().getNombre());
		det.setTipo(tipo);
		det.setEstatus(tipoPago);
		det.setDescripcion(descripcion);
		det.setTransaccionId(pago.getId());
		det.setTieneNota(pago.getTieneNota());
		det.setFecha(new Date());
		det.setCreaUid(pago.getCreaUid());
		det.setSucursalId(pago.getSucursal());
		em.persist(det);
	}

	/**
	 * The description joins the currency code, name, movement description and quantity in
	 * parentheses; the currency stock methods here pass the movement total negated.
	 */
	public static void recordCurrencyChange(BigDecimal importe, MonedaDet det, EntityManager em)
	{
		CajaDet cajadet = new CajaDet();
		cajadet.setImporte(importe);
		cajadet.setFormaDePago(PaymentMethod.CASH.toString());
		cajadet.setTipo("change currency");
		cajadet.setEstatus("active");
		cajadet.setDescripcion(det.getMonedaId().getClave() + " " + det.getMonedaId().getNombre() + " " + det.getDescripcion() + " (" + det.getCantidad() + ")");
		cajadet.setTransaccionId(det.getId());
		cajadet.setTieneNota(false);
		cajadet.setFecha(new Date());
		cajadet.setCreaUid(det.getCreaUid());
		cajadet.setSucursalId(det.getSucursalId());
		em.persist(cajadet);
	}

	/**
	 * A null moneda inserts a new currency; otherwise the given one is updated through merge and
	 * the managed copy is returned. The final copies let the lambda capture these values.
	 */
	public static Moneda saveCurrency(String nombre, String clave, BigDecimal precioCompra, BigDecimal precioVenta, boolean activo, Moneda moneda) throws AppException
	{
		final boolean isinsert = moneda == null;
		final Moneda finalMoneda = moneda;
		return AppConfig.transactionRunner.execute(em -> {
			Moneda moneda2 = isinsert ? new Moneda() : finalMoneda;
			moneda2.setNombre(nombre);
			moneda2.setClave(clave);
			moneda2.setPrecioCompra(precioCompra);
			moneda2.setPrecioVenta(precioVenta);
			moneda2.setActivo(activo);
			if(isinsert)
			{
				em.persist(moneda2);
			}else
			{
				moneda2 = em.merge(moneda2);
			}
			return moneda2;
		});
	}
	/**
	 * The amount is negated, so a purchase payment of 200 posts -200; tipo becomes the status and
	 * tipoPago the description.
	 */
	public static void recordPurchase(BigDecimal sum, String tipo, String tipoPago, PagoDeCompra pago, EntityManager em)
	{
		CajaDet det = new CajaDet();
		det.setImporte(sum.negate());
		det.setFormaDePago(pago.getFormaDePagoId().getNombre());
		det.setTipo("purchase");
		det.setEstatus(tipo);
		det.setDescripcion(tipoPago);
		det.setTransaccionId(pago.getId());
		det.setTieneNota(pago.getTieneNota());
		det.setFecha(new Date());
		det.setCreaUid(pago.getCreaUid());
		det.setSucursalId(pago.getSucursalId());
		em.persist(det);
	}

	/**
	 * Payroll is paid out in cash, so its amount is negated.
	 */
	public static void recordPayroll(Nomina nomina, EntityManager em)
	{
		CajaDet det = new CajaDet();
		det.setImporte(nomina.getImporte().negate());
		det.setFormaDePago(PaymentMethod.CASH.toString());
		det.setTipo("payroll");
		det.setEstatus(nomina.getEstatus());
		det.setDescripcion(nomina.getEmpleadoId().getNombre() + " (" + nomina.getPuesto() + ")");
		det.setTransaccionId(nomina.getId());
		det.setTieneNota(false);
		det.setFecha(new Date());
		det.setCreaUid(nomina.getCreaUid());
		det.setSucursalId(nomina.getSucursalId());
		em.persist(det);
	}
	/**
	 * A loan to an employee is cash paid out, so it is negated.
	 */
	public static void recordEmployeeLoan(PrestamoEmpleado prestamo, EntityManager em)
	{
		CajaDet det = new CajaDet();
		det.setImporte(prestamo.getImporte().negate());
		det.setFormaDePago(PaymentMethod.CASH.toString());
		det.setTipo("employee loan");
		det.setEstatus("active");
		det.setDescripcion(prestamo.getEmpleadoId().getNombre() + " (" + prestamo.getObservacion() + ")");
		det.setTransaccionId(prestamo.getId());
		det.setTieneNota(false);
		det.setFecha(new Date());
		det.setCreaUid(prestamo.getCreaUid());
		det.setSucursalId(prestamo.getSucursalId());
		em.persist(det);
	}
	/**
	 * A loan repayment comes back into the drawer, so its amount stays positive.
	 */
	public static void recordEmployeeLoanPayment(PagoPrestamoEmpleado pago, EntityManager em)
	{
		CajaDet det = new CajaDet();
		det.setImporte(pago.getImporte());
		det.setFormaDePago(PaymentMethod.CASH.toString());
		det.setTipo("employee loan payment");
		det.setEstatus("active");
		det.setDescripcion(pago.getEmpleadoId().getNombre() + " (" + pago.getObservacion() + ")");
		det.setTransaccionId(pago.getId());
		det.setTieneNota(false);
		det.setFecha(new Date());
		det.setCreaUid(pago.getCreaUid());
		det.setSucursalId(pago.getSucursalId());
		em.persist(det);
	}

	
	public CashEntries(Session session)
	{
		this.session = session;
	}
	/**
	 * Persists the contribution and its positive ledger entry together in one transaction; the
	 * branch always comes from the session, while the creator is the usuario passed in.
	 */
	public void addContribution(String tipo, String descripcion, BigDecimal importe, Usuario usuario) throws AppException
	{
		AppConfig.transactionRunner.execute(em -> {
			Aportacion aportacion = new Aportacion();
			aportacion.setTipo(tipo);
			aportacion.setDescripcion(descripcion);
			aportacion.setImporte(importe);
			aportacion.setFecha(new Date());
			aportacion.setCreaUid(usuario);
			aportacion.setSucursalId(session.branch);
			em.persist(aportacion);
			recordDeposit(aportacion, em);
		});
	}
	/**
	 * A null mark becomes true, otherwise it flips; the merged, managed copy is returned, not the
	 * argument.
	 */
	public CajaDet toggleCashMark(CajaDet det) throws AppException
	{
		return AppConfig.transactionRunner.execute(em -> {
			if(det.getMarca() == null)
			{
				det.setMarca(Boolean.TRUE);
			}else
			{
				det.setMarca(!det.getMarca());
			}
			return (CajaDet)em.merge(det);
		});
	}
	/**
	 * Buying currency: the total is price times quantity, rounded half up to 2 decimals, and the
	 * cash entry is its negation. Example: 3 units at 18.237 give a total of 54.71 and an entry of
	 * -54.71. The average cost is updated before the row is persisted.
	 */
	public void addCurrencyStock(BigDecimal precio, BigDecimal cantidad, String descripcion, Moneda moneda) throws AppException
	{
		AppConfig.transactionRunner.execute(em -> {
			MonedaDet det = new MonedaDet();
			det.setPrecioCosto(precio);
			det.setPrecio(precio);
			det.setCantidad(cantidad);
			det.setDescripcion(descripcion);
			det.setMonedaId(moneda);
			det.setTotal(precio.multiply(cantidad).setScale(2, BigDecimal.ROUND_HALF_UP));
			det.setMarca(false);
			det.setFecha(new Date());
			det.setCreaUid(session.user);
			det.setSucursalId(session.branch);
			updateAverageCost(moneda, det, em);
			em.persist(det);
			recordCurrencyChange(det.getTotal().negate(), det, em);
		});
	}
	/**
	 * Selling currency: the quantity is stored negative and valued at the sale price, so the total
	 * is negative and the cash entry positive. The cost price keeps the current average, which is
	 * not recalculated, and the row is marked true. Example: 5 units at 19.00 store quantity -5,
	 * total -95.00 and an entry of +95.00.
	 */
	public void removeCurrencyStock(BigDecimal precio, BigDecimal cantidad, String descripcion, Moneda moneda) throws AppException
	{
		AppConfig.transactionRunner.execute(em -> {
			BigDecimal c_cantidad = cantidad.negate();
			MonedaDet det = new MonedaDet();
			det.setPrecioCosto(moneda.getPrecioCosto());
			det.setPrecio(precio);
			det.setCantidad(c_cantidad);
			det.setDescripcion(descripcion);
			det.setMonedaId(moneda);
			det.setTotal(precio.multiply(c_cantidad).setScale(2, BigDecimal.ROUND_HALF_UP));
			det.setMarca(true);
			det.setFecha(new Date());
			det.setCreaUid(session.user);
			det.setSucursalId(session.branch);
			em.persist(det);
			recordCurrencyChange(det.getTotal().negate(), det, em);
		});
	}
	// weighted average of the current stock cost and the incoming cost
	private void updateAverageCost(Moneda moneda, MonedaDet det, EntityManager em) throws AppException
	{
		// Stock is read before the new row is persisted. Example: 100 in stock at 20.00 plus 50 at
		// 23.00 gives (2000 + 1150) / 150 = 21.00. When stock plus quantity is zero, divide throws
		// ArithmeticException.
		BigDecimal stock = MonedaDet.findQuantity(moneda, session.branch, em);
		BigDecimal quantity = det.getCantidad();
		moneda.setPrecioCosto(stock.multiply(moneda.getPrecioCosto()).add(quantity.multiply(det.getPrecioCosto())).divide(stock.add(quantity), 2, BigDecimal.ROUND_HALF_UP));
		em.merge(moneda);
	}
	/**
	 * Same toggle as toggleCashMark, applied to a currency movement.
	 */
	public MonedaDet toggleCurrencyMark(MonedaDet det) throws AppException
	{
		return AppConfig.transactionRunner.execute(em -> {
			if(det.getMarca() == null)
			{
				det.setMarca(Boolean.TRUE);
			}else
			{
				det.setMarca(!det.getMarca());
			}
			return (MonedaDet)em.merge(det);
		});
	}
	
	
}
