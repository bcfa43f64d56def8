/*
 * Maintains a route visit plan (RutaVisita): its name, repeat mode and weekday flags, a list of
 * client details (RutaVisitaDet) ranked by prioridad, and the per-day calendars (RutaCalendario)
 * built from it. An instance works on one visit held in routeVisit, plus a terminal session that
 * supplies user and branch. persistVisit or the two-argument constructor must set that visit
 * before the detail and calendar methods run. getDetails queries the details by visit on each
 * call. buildCalendars runs buildCalendar for every visit of the session user's route and branch.
 * buildCalendar loads or creates the day's calendar, clears its unvisited rows and refills them
 * from the visit's clients.
 */
package com.fenvolio.propsbs.route;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsand.persist.RutaCalendarioDetT;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.RutaCalendario;
import com.fenvolio.propsbs.persist.RutaCalendarioDet;
import com.fenvolio.propsbs.persist.RutaVisita;
import com.fenvolio.propsbs.persist.RutaVisitaDet;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.util.AppUtils;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RouteVisitManager {

	private RutaVisita routeVisit;
	private TerminalConfig session;

	public static void buildCalendars(Date day, TerminalConfig session) throws DataAccessException {

		// A user with no route gets no calendars.
		Ruta route = session.user.getRuta();
		if (route == null)
			return;
		List<RutaVisita> visits = RutaVisita.findByRutaSucursal(route, session.branch);
		for (RutaVisita visit : visits) {
			new RouteVisitManager(visit, session).buildCalendar(day);
		}
	}

	/**
	 * Writes a calendar detail from a RutaCalendarioDetT. With no calendarDetail it creates a row
	 * under the incoming id and looks up client and calendar by id. Otherwise it updates only
	 * visita, the coordinates and the creator on the given row. Coordinates pass through
	 * BigDecimal.valueOf, and a null stays null. Both branches return the row's id.
	 */
	public static Integer saveCalendarDetail(RutaCalendarioDetT detail, Usuario user, RutaCalendarioDet calendarDetail) throws DataAccessException {
		return (Integer) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
			if (calendarDetail == null) {
				RutaCalendarioDet target = new RutaCalendarioDet(detail.getId());
				target.setClienteId(Cliente.findById(detail.getClienteId(), em));
				target.setRutaCalendarioId(RutaCalendario.findById(detail.getRutaCalendarioId(), em));
				target.setVisita(detail.getVisita());
				target.setLatitud(detail.getLatitud() == null ? null : BigDecimal.valueOf(detail.getLatitud()));
				target.setLongitud(detail.getLongitud() == null ? null : BigDecimal.valueOf(detail.getLongitud()));
				target.setCreaUid(user);
				em.persist(target);
				return target.getId();
			}
			else {
				calendarDetail.setVisita(detail.getVisita());
				calendarDetail.setLatitud(detail.getLatitud() == null ? null : BigDecimal.valueOf(detail.getLatitud()));
				calendarDetail.setLongitud(detail.getLongitud() == null ? null : BigDecimal.valueOf(detail.getLongitud()));
				calendarDetail.setCreaUid(user);
				em.merge(calendarDetail);
				return calendarDetail.getId();
			}
		});
	}

	public RouteVisitManager(TerminalConfig session) {
		this(null, session);
	}

	public RouteVisitManager(RutaVisita routeVisit, TerminalConfig session) {
		this.routeVisit = routeVisit;
		this.session = session;
	}

	public void saveVisit(final String name, final Boolean estado, final String repeat, final Boolean mon, final Boolean tue, final Boolean wed, final Boolean thu, final Boolean fri, final Boolean sat,
			final Boolean sun, final Ruta rute) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) em -> persistVisit(name, estado, repeat, mon, tue, wed, thu, fri, sat, sun, rute, em));
	}

	/**
	 * Takes the caller's entity manager so it can share one transaction, as saveVisit and
	 * copyRoute do. A null routeVisit means a new visit, which also gets its creation date,
	 * creator and branch from the session and is then persisted. An existing visit only gets a new
	 * modification time and is replaced by its merged copy.
	 */
	public void persistVisit(final String name, final Boolean estado, final String repeat, final Boolean mon, final Boolean tue, final Boolean wed, final Boolean thu, final Boolean fri, final Boolean sat,
			final Boolean sun, final Ruta rute, final EntityManager em) {

		boolean creating = routeVisit == null;

		if (creating) {
			routeVisit = new RutaVisita();
		}
		routeVisit.setNombre(name);
		routeVisit.setEstatus(estado);
		routeVisit.setRepetir(repeat);
		routeVisit.setLunes(mon);
		routeVisit.setMartes(tue);
		routeVisit.setMiercoles(wed);
		routeVisit.setJueves(thu);
		routeVisit.setViernes(fri);
		routeVisit.setSabado(sat);
		routeVisit.setDomingo(sun);
		routeVisit.setRutaId(rute);

		if (!creating) {
			routeVisit.setModificacion(new Date());
			routeVisit = em.merge(routeVisit);
		}
		else {
			routeVisit.setFecha(new Date());
			routeVisit.setModificacion(new Date());
			routeVisit.setCreaUid(session.user);
			routeVisit.setSucursalId(session.branch);
			em.persist(routeVisit);
		}
	}

	/**
	 * Places detail at the given priority. With details at 1, 2 and 3, inserting at 2 finds 2
	 * taken, so the old 2 and 3 move to 3 and 4 and the new detail gets 2. Only a different detail
	 * holding that priority triggers the shift. If detail itself is listed at or above the target,
	 * it is shifted too, but setPrioridad then overrides that.
	 */
	public void insertDetail(final Integer prioridad, final RutaVisitaDet detail) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {

			//when the priority is already used, the following details are moved one position down
			if (isPositionTaken(prioridad, detail)) {
				List<RutaVisitaDet> details = getDetails();
				for (RutaVisitaDet target : details) {
					if (target.getPrioridad() >= prioridad) {
						target.setPrioridad(target.getPrioridad() + 1);
						storeDetail(em.merge(target));
					}
				}
			}
			detail.setPrioridad(prioridad);
			return storeDetail(em.merge(detail));
		});
	}

	/**
	 * Returns null while no visit is set.
	 */
	public List<RutaVisitaDet> getDetails() throws DataAccessException {
		if (routeVisit == null)
			return null;
		return RutaVisitaDet.findByRutaVisita(routeVisit);
	}

	/**
	 * Matches by equals through indexOf and replaces the match, or else appends. Returns the same
	 * instance it was given.
	 */
	protected RutaVisitaDet storeDetail(RutaVisitaDet visitDetail) throws DataAccessException {

		int index = getDetails().indexOf(visitDetail);

		if (index >= 0)
			getDetails().set(index, visitDetail);
		else
			getDetails().add(visitDetail);
		return visitDetail;
	}

	public RutaVisita getRouteVisit() {
		return routeVisit;
	}

	/**
	 * addClient skips clients already on the visit, so repeats in the list add nothing. The visit
	 * is merged once, after all clients are added.
	 */
	public void addClients(List<Cliente> clients) throws DataAccessException {

		TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
			for (Cliente client : clients)
				addClient(client, em);
			routeVisit = em.merge(routeVisit);
		});
	}

	public void addClient(Cliente cliente, EntityManager em) throws DataAccessException {

		// Every new detail starts at priority 1, so added clients share that value until
		// insertDetail reorders them.
		if (findDetail(cliente) == null) {
			RutaVisitaDet detail = new RutaVisitaDet();
			detail.setPrioridad(1);
			detail.setClienteId(cliente);
			detail.setRutaVisitaId(routeVisit);
			em.persist(detail);
			getDetails().add(detail);
		}
	}

	public void removeDetails(List<RutaVisitaDet> details) throws DataAccessException {

		TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {

			for (RutaVisitaDet target : details) {
				// Each detail is reloaded by id so that remove gets a managed instance.
				RutaVisitaDet detail = em.find(RutaVisitaDet.class, target.getId());
				em.remove(detail);
				getDetails().remove(detail);
			}
			routeVisit = em.merge(routeVisit);
		});
	}

	private RutaVisitaDet findDetail(Cliente cliente) throws DataAccessException {
		for (RutaVisitaDet detail : getDetails()) {
			if (detail.getClienteId().equals(cliente))
				return detail;
		}
		return null;
	}

	public List<RutaCalendarioDet> buildCalendar(Date day) throws DataAccessException {

		RutaCalendario calendar = loadOrCreateCalendar(day);
		// The calendar is loaded or created even on a day the visit does not run, but then it gets
		// no new rows.
		if (!isVisitDay(day))
			return calendar.getRutaCalendarioDetList();

		Date today = AppUtils.startOfToday();
		// Days before AppUtils.startOfToday only return their existing rows. New rows are added
		// only for today or later.
		if (day.equals(today) || day.after(today)) {
			addDetailsToCalendar(calendar);
		}
		return calendar.getRutaCalendarioDetList();
	}

	private RutaCalendario loadOrCreateCalendar(Date day) throws DataAccessException {

		return (RutaCalendario) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {

			RutaCalendario calendar = RutaCalendario.findByVisitaRutaSucursal(day, routeVisit.getRutaId(), session.branch, em);
			if (calendar == null) {
				calendar = new RutaCalendario();
				calendar.setVisita(day);
				calendar.setRutaId(routeVisit.getRutaId());
				calendar.setSucursalId(session.branch);
				em.persist(calendar);
			}
			else {
				// Details added in other transactions are not in the cached list, so it is read again.
				em.refresh(calendar);
				Date today = AppUtils.startOfToday();
				//only calendar details from today or future days without a visit are removed,
				//the calendar header is never removed
				if (day.equals(today) || day.after(today)) {
					List<Object> objectsToRemove = new ArrayList<Object>();
					List<RutaCalendarioDet> calendarDetList = calendar.getRutaCalendarioDetList();
					for (RutaCalendarioDet calendarDet : calendarDetList) {
						// Rows with a recorded visit are kept. addDetailsToCalendar later finds
						// them by client and does not create another row.
						if (calendarDet.getVisita() == null) {
							em.remove(calendarDet);
							objectsToRemove.add(calendarDet);
						}
					}
					// Removing from the list inside the for-each above would break that iteration,
					// so the rows are taken out in this second pass.
					for (Object detail : objectsToRemove) {
						calendar.getRutaCalendarioDetList().remove(detail);
					}
				}
			}
			return calendar;
		});
	}

	private void addDetailsToCalendar(RutaCalendario calendar) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
			List<RutaVisitaDet> list = getDetails();
			for (RutaVisitaDet detail : list) {
				// Keeps one calendar row per client. An existing row is reused, and a new one
				// copies the client and the visit detail's priority.
				RutaCalendarioDet calendarDetail = RutaCalendarioDet.findByClienteRutaCalendario(detail.getClienteId(), calendar, em);
				if (calendarDetail == null) {
					calendarDetail = new RutaCalendarioDet();
					calendarDetail.setClienteId(detail.getClienteId());
					calendarDetail.setPrioridad(detail.getPrioridad());
					calendarDetail.setRutaCalendarioId(calendar);
					em.persist(calendarDetail);
				}
				// The contains check stops the same row from being listed twice when the calendar
				// already holds it.
				if (!calendar.getRutaCalendarioDetList().contains(calendarDetail))
					calendar.getRutaCalendarioDetList().add(calendarDetail);
			}
		});
	}

	private boolean isPositionTaken(Integer priority, RutaVisitaDet detail) throws DataAccessException {

		List<RutaVisitaDet> detailList = getDetails();
		for (RutaVisitaDet viajeruteroDet : detailList) {
			// Compares unboxed priorities. The detail being placed does not count as holding its
			// own position.
			if (viajeruteroDet.getPrioridad() == priority.intValue() && !viajeruteroDet.equals(detail)) {
				return true;
			}
		}

		return false;
	}

	public boolean isVisitDay(Date date) {
		// A "diary" visit runs every day. Otherwise the weekday flag for the date decides, so a
		// Wednesday date returns the miercoles flag. The weekday comes from Calendar.getInstance,
		// so it depends on the default time zone.
		if (routeVisit.getRepetir().equals("diary"))
			return true;

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

		if ((dayOfWeek == Calendar.MONDAY && routeVisit.getLunes()) || (dayOfWeek == Calendar.TUESDAY && routeVisit.getMartes())
				|| (dayOfWeek == Calendar.WEDNESDAY && routeVisit.getMiercoles()) || (dayOfWeek == Calendar.THURSDAY && routeVisit.getJueves())
				|| (dayOfWeek == Calendar.FRIDAY && routeVisit.getViernes()) || (dayOfWeek == Calendar.SATURDAY && routeVisit.getSabado())
				|| (dayOfWeek == Calendar.SUNDAY && routeVisit.getDomingo())) {
			return true;
		}

		return false;
	}

	/**
	 * Copies the visit into a new one, in one transaction, with " copia" appended to the name and
	 * the same repeat mode, flags and route. Clients are copied through addClient, so every copied
	 * detail starts at priority 1 instead of keeping its original order. Returns the new visit,
	 * while this manager keeps the original.
	 */
	public RutaVisita copyRoute() throws DataAccessException {
		RouteVisitManager viajeRuteroCopia = new RouteVisitManager(session);
		TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
			viajeRuteroCopia.persistVisit(routeVisit.getNombre() + " copia", routeVisit.getEstatus(), routeVisit.getRepetir(), routeVisit.getLunes(), routeVisit.getMartes(), routeVisit.getMiercoles(),
					routeVisit.getJueves(), routeVisit.getViernes(), routeVisit.getSabado(), routeVisit.getDomingo(), routeVisit.getRutaId(), em);
			for (RutaVisitaDet detail : getDetails()) {
				viajeRuteroCopia.addClient(detail.getClienteId(), em);
			}
		});
		return viajeRuteroCopia.getRouteVisit();
	}

	public void delete() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
			// The visit is reloaded by id before removal, and the field then holds the removed
			// entity.
			routeVisit = em.find(RutaVisita.class, routeVisit.getId());
			em.remove(routeVisit);
		});
	}
}
