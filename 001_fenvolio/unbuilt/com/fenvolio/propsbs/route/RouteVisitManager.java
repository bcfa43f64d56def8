/*
 * Manages one route visit plan and its client details, and builds per-date visit calendars from
 * that plan. An instance holds the plan and a session; the session's user and branch are stamped
 * on new records, and each public mutator runs in its own transaction through
 * AppConfig.transactionRunner. generateVisits walks every plan of the session user's route in the
 * branch and calls getCalendar for a date. getCalendar finds or creates the calendar and, when the
 * date is a visit day, fills it from the plan's details. markVisit records an actual visit on one
 * calendar entry.
 */
package com.fenvolio.propsbs.route;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.util.CommonUtils;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.RutaCalendario;
import com.fenvolio.propsbs.persist.RutaCalendarioDet;
import com.fenvolio.propsbs.persist.RutaVisita;
import com.fenvolio.propsbs.persist.RutaVisitaDet;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RouteVisitManager {

    /**
     * The visit plan this instance works on. It is null until saveVisit creates one or a
     * constructor supplies it; getList returns null while it is null.
     */
    private RutaVisita routeVisit;
    private Session context;

    /**
     * Returns without work when the session user has no route. Otherwise each plan of that route
     * in the session branch gets its calendar for the date, and it is filled on visit days dated
     * today or later.
     */
    public static void generateVisits(Date date, Session context) throws AppException {
        Ruta route = context.user.getRuta();
        if (route == null) return;
        List<RutaVisita> route_visits = RutaVisita.findByRutaAndSucursal(route, context.branch);
        for (RutaVisita visit : route_visits){
            new RouteVisitManager(visit, context).getCalendar(date);
        }
    }

    /**
     * Stamps the visit time, coordinates and user on an existing calendar entry. A non-null visit
     * time keeps findOrCreateCalendar from deleting the entry as pending.
     */
    public static void markVisit(Date date, BigDecimal lat, BigDecimal lon, Usuario usuario, RutaCalendarioDet det) throws AppException {
        AppConfig.transactionRunner.execute((em) -> {
            det.setVisita(date);
            det.setLatitud(lat);
            det.setLongitud(lon);
            det.setCreaUid(usuario);
            em.merge(det);
        });
    }

    public RouteVisitManager(Session context){
        this(null, context);
    }

    public RouteVisitManager(RutaVisita route_visit, Session context){
        this.routeVisit = route_visit;
        this.context = context;
    }

    /**
     * A null plan becomes a new one. Creation date, creator and branch are set only on create, and
     * the modification time is set on both paths. On update the merged copy replaces the field, so
     * later calls work on the managed instance.
     */
    public void saveVisit(String name, Boolean status, String repeat,
            Boolean lunes, Boolean martes, Boolean miercoles, Boolean jueves,
            Boolean viernes, Boolean sabado, Boolean domingo, Ruta ruta) throws AppException {
        boolean is_new = this.routeVisit == null;
        if (is_new) this.routeVisit = new RutaVisita();
        AppConfig.transactionRunner.execute(em -> {

            this.routeVisit.setNombre(name);
            this.routeVisit.setEstatus(status);
            this.routeVisit.setRepetir(repeat);
            this.routeVisit.setLunes(lunes);
            this.routeVisit.setMartes(martes);
            this.routeVisit.setMiercoles(miercoles);
            this.routeVisit.setJueves(jueves);
            this.routeVisit.setViernes(viernes);
            this.routeVisit.setSabado(sabado);
            this.routeVisit.setDomingo(domingo);
            this.routeVisit.setRuta(ruta);

            if (!is_new) {
                this.routeVisit.setModificacion(new Date());
                this.routeVisit = em.merge(routeVisit);
            } else {
                this.routeVisit.setFecha(new Date());
                this.routeVisit.setModificacion(new Date());
                this.routeVisit.setCreaUid(context.user);
                this.routeVisit.setSucursal(context.branch);
                em.persist(this.routeVisit);
            }
            return this.routeVisit;
        });
    }

    /**
     * Moves det to position, shifting first when another detail already holds it. Example: A=1,
     * B=2, C=3 and C set to 2: B finds 2 taken, B becomes 3 and C becomes 4 in the loop, then C is
     * set to 2, giving A=1, C=2, B=3.
     */
    public void setDetailPosition(Integer position, RutaVisitaDet det) throws AppException{
        AppConfig.transactionRunner.execute((em) -> {
            // Shift later details down when the position is already taken
            if (hasPosition(position, det)){
                for (RutaVisitaDet other : getList()){
                    if (other.getPrioridad() >= position){
                        other.setPrioridad(other.getPrioridad() + 1);
                        saveDetail(em.merge(other));
                    }
                }
            }
            det.setPrioridad(position);
            return saveDetail(em.merge(det));
        });
    }

    /**
     * Delegates to RutaVisitaDet.findByRutaVisita for the current plan; returns null when no plan
     * is set.
     */
    public List<RutaVisitaDet> getList() throws AppException{
        if (this.routeVisit == null) return null;
        return RutaVisitaDet.findByRutaVisita(this.routeVisit);
    }

    /**
     * Replaces the element of getList() equal to det, as decided by RutaVisitaDet.equals, or
     * appends det when none matches.
     */
    protected RutaVisitaDet saveDetail(RutaVisitaDet det) throws AppException {
        int index = getList().indexOf(det);
        if (index >= 0) {
            getList().set(index, det);
        } else {
            getList().add(det);
        }
        return det;
    }

    public RutaVisita getVisit(){
        return this.routeVisit;
    }

    /**
     * Clients that already have a detail are skipped, so repeating a client adds nothing. Every
     * new detail starts at priority 1, whatever priorities already exist.
     */
    public void addClients(List<Cliente> list) throws AppException{
        AppConfig.transactionRunner.execute((em) -> {
            for (Cliente cliente : list){
                if (findDetailByClient(cliente) == null){
                    RutaVisitaDet det = new RutaVisitaDet();
                    det.setPrioridad(1);
                    det.setCliente(cliente);
                    det.setRutaVisita(this.routeVisit);
                    em.persist(det);
                    getList().add(det);
                }
            }
            this.routeVisit = em.merge(routeVisit);
        });
    }

    /**
     * Each detail is looked up again by id so that the managed instance is the one removed; that
     * same instance is then dropped from the list.
     */
    public void removeDetails(List<RutaVisitaDet> list) throws AppException{
        AppConfig.transactionRunner.execute((em) -> {
            for (RutaVisitaDet det : list){
                RutaVisitaDet r = em.find(RutaVisitaDet.class, det.getId());
                em.remove(r);
                getList().remove(r);
            }
            this.routeVisit = em.merge(routeVisit);
        });
    }

    /**
     * Linear scan comparing clients with Cliente.equals; returns null when no detail has the
     * client.
     */
    private RutaVisitaDet findDetailByClient(Cliente client) throws AppException{
        for (RutaVisitaDet det : getList()){
            if (det.getCliente().equals(client))
                return det;
        }
        return null;
    }

    /**
     * The calendar is always found or created for the date, but only visit days dated today or
     * later are filled. Past dates and off days return the stored entries unchanged. Example: with
     * repeat not "diary" and only Monday set, a Tuesday date returns the calendar without filling
     * it.
     */
    public List<RutaCalendarioDet> getCalendar(Date date) throws AppException {
        RutaCalendario cal = findOrCreateCalendar(date);
        if (!isVisitDay(date)) return cal.getRutaCalendarioDetList();
        Date today = CommonUtils.today();
        if (date.equals(today) || date.after(today))
            fillCalendar(cal);
        return cal.getRutaCalendarioDetList();
    }

    /**
     * The lookup key is the date, the plan's route and the session branch, so all plans of one
     * route in a branch share one calendar per date.
     */
    private RutaCalendario findOrCreateCalendar(Date date) throws AppException{
        return AppConfig.transactionRunner.execute((em) -> {
            RutaCalendario cal = RutaCalendario.findByVisitaRutaSucursal(
                    date, this.routeVisit.getRuta(), this.context.branch, em);
            if (cal == null){
                cal = new RutaCalendario();
                cal.setVisita(date);
                cal.setRutaId(this.routeVisit.getRuta());
                cal.setSucursalId(this.context.branch);
                em.persist(cal);
            } else {
                // Details added in other transactions are not in the cached list, so it is read again.
                em.refresh(cal);
                Date today = CommonUtils.today();
                // Drop pending (unvisited) entries of today or future days so they can be regenerated
                if (date.equals(today) || date.after(today)) {
                    // Removals are collected first and applied after the loop, so the list is not
                    // modified while it is being iterated.
                    List<RutaCalendarioDet> to_removes = new ArrayList<>();
                    for (RutaCalendarioDet det : cal.getRutaCalendarioDetList()){
                        // Entries with a visit time are kept, so recorded visits survive
                        // regeneration.
                        if (det.getVisita() == null){
                            em.remove(det);
                            to_removes.add(det);
                        }
                    }
                    for (RutaCalendarioDet det : to_removes){
                        cal.getRutaCalendarioDetList().remove(det);
                    }
                }
            }
            return cal;
        });
    }

    /**
     * Adds one entry per plan detail. The entry already stored for that client and calendar is
     * reused when found; new entries copy the detail's priority.
     */
    private void fillCalendar(final RutaCalendario cal) throws AppException {
        AppConfig.transactionRunner.execute((em) -> {
            for (RutaVisitaDet det : getList()){
                RutaCalendarioDet r_det = RutaCalendarioDet.findByClienteRutaCalendario(det.getCliente(), cal, em);
                if (r_det == null){
                    r_det = new RutaCalendarioDet();
                    r_det.setClienteId(det.getCliente());
                    r_det.setPrioridad(det.getPrioridad());
                    r_det.setRutaCalendarioId(cal);
                    em.persist(r_det);
                }
                // A reused entry may already be in the in-memory list; this check avoids listing
                // it twice.
                if (!cal.getRutaCalendarioDetList().contains(r_det))
                    cal.getRutaCalendarioDetList().add(r_det);
            }
        });
    }

    /**
     * True when a detail other than det, judged by equals, holds the priority. det itself is
     * ignored, so keeping its own position causes no shift.
     */
    private boolean hasPosition(Integer position, RutaVisitaDet det) throws AppException{
        for (RutaVisitaDet other : getList()){
            if (other.getPrioridad() == position && !other.equals(det))
                return true;
        }
        return false;
    }

    /**
     * Repeat "diary" means every day. Otherwise the weekday of date, from a default-zone Calendar,
     * must have its flag set. Example: a Sunday gives DAY_OF_WEEK SUNDAY and is a visit day only
     * if getDomingo() is true.
     */
    public boolean isVisitDay(Date date) {
        if (this.routeVisit.getRepetir().equals("diary")) return true;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return (day == Calendar.MONDAY && this.routeVisit.getLunes()) ||
                (day == Calendar.TUESDAY && this.routeVisit.getMartes()) ||
                (day == Calendar.WEDNESDAY && this.routeVisit.getMiercoles()) ||
                (day == Calendar.THURSDAY && this.routeVisit.getJueves()) ||
                (day == Calendar.FRIDAY && this.routeVisit.getViernes()) ||
                (day == Calendar.SATURDAY && this.routeVisit.getSabado()) ||
                (day == Calendar.SUNDAY && this.routeVisit.getDomingo());
    }

}
