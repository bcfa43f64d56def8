/*
 * Saves membership types and creates, cancels and re-dates memberships. The static methods work
 * only on the entities passed in; the instance methods share the membership field, which
 * createMembership sets to a new record, so cancel needs that field filled by the constructor or
 * an earlier createMembership. createMembership sets the period from the type, either a date range
 * after any earlier membership or a visit count with a day-based end, persists the record and
 * hands the payment details to MembershipPayment, returning what its applyWith returns.
 */
package com.fenvolio.propsbs.membership;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.apartado.MembershipPayment;
import com.fenvolio.propsbs.persist.Membresia;
import com.fenvolio.propsbs.persist.MembresiaTipo;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Socio;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MembershipService {

	public static MembresiaTipo saveMembershipType(String name, boolean active, String term, BigDecimal price,
			Integer visits,
			Integer days,
			MembresiaTipo parent) throws DataAccessException {
		// A null parent means a new type is persisted; otherwise the given type is overwritten and
		// merged, and the merged instance is returned.
		boolean newRec = parent == null;
		return TransactionRunner.defaultTemplate.execute(
				manager -> {
			MembresiaTipo r;
			if (newRec)
				r = new MembresiaTipo();
			else
				r = parent;

			r.setNombre(name);
			r.setActivo(active);
			r.setTipo(term);
			r.setPrecio(price);
			r.setVisitas(visits);
			r.setDias(days);

			if (newRec)
				manager.persist(r);
			else
				r = manager.merge(r);

			return r;

		});
	}

	public static Membresia saveMembershipDate(Date startDate, Membresia target) throws DataAccessException {
		return TransactionRunner.defaultTemplate.execute(
				manager -> {

			target.setFechaInicio(startDate);
			return manager.merge(target);
		});
	}

	private Membresia membership;
	private TerminalConfig context;

	public MembershipService(Membresia o, TerminalConfig context) {
		membership = o;
		this.context = context;

	}

	public MembershipService(TerminalConfig context) {
		this.context = context;
	}

	public List createMembership(boolean anterior, List<PaymentDetail> list, MembresiaTipo type, Socio client)
			throws DataAccessException {
		return TransactionRunner.defaultTemplate.execute(
				manager -> {
			Date start;

			membership = new Membresia();
			membership.setEstatus("active");
			membership.setFecha(new Date());
			membership.setMembresiaTipoId(type);
			membership.setSocioId(client);
            membership.setCreaUid(context.user);
            membership.setSucursalId(context.branch);


			// The price is copied from the type when the membership is created, and the record
			// starts unpaid.
			membership.setPrecio(membership.getMembresiaTipoId().getPrecio());
			membership.setPagada(false);

		    // Every type other than "by visit" gets a computed start and end; by-visit types get
		    // the type's visit count and an end counted in days from now.
		    if ( !membership.getMembresiaTipoId().getTipo().equals("by visit")) {
					start = nextStartDate(anterior, manager);
					Date end = calculateEndDate(start);
					membership.setFechaInicio(start);
					membership.setFechaFin(end);
					} else {
				    membership.setVisitas(membership.getMembresiaTipoId().getVisitas());
					Date end = calculateDefaultEndDate();
					membership.setFechaFin(end);
					}

		    membership.setMembresiaPagoList(new ArrayList<>());
			manager.persist(membership);

			MembershipPayment mp =
					new MembershipPayment(membership, list, context);
			// Payments run with the same manager, so they commit or roll back together with the
			// new membership.
			return mp.applyWith(manager);
		});

	}

	/**
	 * Marks the membership canceled with date and user, then cancels each payment found for it
	 * inside the same transaction.
	 */
	public void cancel() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute(
				manager -> {
			membership.setEstatus("canceled");
			membership.setFechaCancelacion(new Date());
			membership.setCancelaUid(context.user);

			membership = manager.merge(membership);

			for (Pago pay   : (List<Pago>) Pago.findByMembresia(membership)) {
				new MembershipPayment(context).cancelInTransaction("", pay, manager);
			}

		});
	}

	// Starts the day after the previous membership ends; unless anterior is set,
	// a start date in the past is moved to today
	private Date nextStartDate(boolean anterior, EntityManager manager ) throws DataAccessException {
		Date start;

		// With no active membership, or a last membership without an end date, the new one starts
		// now. Example: a previous end on day 10 gives a start on day 11.
		if (!Membresia.hasActiveBySocioSucursal(membership.getSocioId(), membership.getSucursalId(), manager)) {
			start = new Date();
		} else {
			Membresia previous = Membresia.findLastBySocioSucursal(membership.getSocioId(), membership.getSucursalId(), manager);
			if (previous.getFechaFin() == null)
				start = new Date();
			else {
				Calendar c = Calendar.getInstance();
				c.setTime(previous.getFechaFin());
				c.add(Calendar.DAY_OF_YEAR, 1);
				start = c.getTime();
				if (!anterior && start.before(new Date()))
					start = new Date();
			}
		}

		return start;
	}

	// Obtiene la fecha donde termina la membresia
	private Date calculateEndDate(Date start) {
		String period;
		Calendar c;

		c = Calendar.getInstance();
		c.setTime(start);

		 period = membership.getMembresiaTipoId().getTipo();

		 // Example: a monthly start on the 5th ends on the 4th of the next month. An unrecognized
		 // period adds nothing, so the later step back and correction leave the end equal to the
		 // start.
		 switch (period) {
			case "monthly":
			    c.add(Calendar.MONTH, 1);
			    break;
			case "weekly":
				c.add(Calendar.WEEK_OF_YEAR, 1);
				break;
			case "daily":
				c.add(Calendar.DAY_OF_YEAR, 1);
				break;
			case "annual":
				c.add(Calendar.YEAR, 1);
				break;
		 }

		// Menos uno porque se suma el dia de inicio
		c.add(Calendar.DAY_OF_YEAR, -1);
		// Si la fecha final es anter a la del incio
		// entonces se suma un dia
		if (c.getTime().before(start))
			c.add(Calendar.DAY_OF_YEAR, 1);

		return c.getTime();
	}

	public Membresia getMembership() {
		return membership;
	}

	private Date calculateDefaultEndDate() {
		Date start;
		Calendar c;
		int days;

		// Counts from now: 30 days starting on day 1 ends on day 30; zero days gives a date before
		// now, which the check moves back to now.
		start = new Date();
		c = Calendar.getInstance();
		c.setTime(start);
		days = membership.getMembresiaTipoId().getDias();
		c.add(Calendar.DAY_OF_YEAR, days);
		c.add(Calendar.DAY_OF_YEAR, -1);
		if (c.getTime().before(start))
			c.add(Calendar.DAY_OF_YEAR, 1);

		return c.getTime();

	}
}
