package com.fenvolio.propsbs.membership;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment2.MembershipPayment;
import com.fenvolio.propsbs.persist.Membresia;
import com.fenvolio.propsbs.persist.MembresiaTipo;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Socio;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Esta clase se ocupa de agregar eliminar o actualizar una nueva membresía;
 *
 */
public class MembershipManager {

    private Membresia membresia;
    private Session session;

    public static MembresiaTipo saveMembresiaTipo(String descripcion,
            boolean activa, String tipo, BigDecimal precio,
            Integer visitas,
            MembresiaTipo m) throws AppException {
        // A null m means create. Otherwise the given instance is updated and merged, and the
        // managed copy is returned.
        boolean create = m == null;
        return AppConfig.transactionRunner.execute((em) -> {
            MembresiaTipo mem = create
                    ? new MembresiaTipo()
                    : m;
            mem.setNombre(descripcion);
            mem.setActivo(activa);
            mem.setTipo(tipo);
            mem.setPrecio(precio);
            mem.setVisitas(visitas);
            if (create) {
                em.persist(mem);
            } else {
                mem = em.merge(mem);
            }
            return mem;
        });
    }
    
    public static Membresia saveStartDate(Date s,
            Membresia m) throws AppException {
        // The merged managed copy is returned, and callers should use it instead of m.
        return AppConfig.transactionRunner.execute((em) -> {
            m.setFechaInicio(s);
            return em.merge(m);
        });
    }

    /**
     * Edición (UPDATE).
     *
     * @param m Membresia a editar.
     */
    public MembershipManager(Membresia m, Session session) {
        this.membresia = m;
        this.session = session;
    }

    /**
     * Inserción (INSERT)
     */
    public MembershipManager(Session session) {
        this.session = session;
    }

    /**
     * Crea la membresía y su pago.
     *
     * @param currentDateInUse If true, a start date following the last
     * membership is kept even when it is already in the past.
     * @param payments
     * @param mt
     * @param s
     *
     * @return
     *
     * @throws com.fenvolio.propsbs.core.AppException 
     */
    public List create(boolean currentDateInUse,
            List<Payment> payments, MembresiaTipo mt, Socio s) throws AppException {
        return AppConfig.transactionRunner.execute((em) -> {
            // Each call replaces the held membership with a new one, so getMembresia reflects the
            // most recent create.
            this.membresia = new Membresia();

            this.membresia.setEstatus("active");

            // Date.
            this.membresia.setFecha(new Date());

            // Documento
            this.membresia.setMembresiaTipoId(mt);
            this.membresia.setSocioId(s);
            this.membresia.setCreaUid(session.user);
            this.membresia.setSucursalId(session.branch);
            // The price is copied from the type at creation, so later type price changes do not
            // affect this membership.
            this.membresia.setPrecio(this.membresia.getMembresiaTipoId().getPrecio());
            this.membresia.setPagada(false);
            // Visit-based memberships get a visit count and no dates. All other types get a start
            // and end date.
            if (!this.membresia.getMembresiaTipoId().getTipo().equals("by visit")) {
                // vigencia
                Date sd = this.computeStartDate(currentDateInUse, em);
                Date ed = this.computeEndDate(sd);
                this.membresia.setFechaInicio(sd);
                this.membresia.setFechaFin(ed);
            } else {
                // calcular cantidad de visitas a la membresía.
                this.membresia.setVisitas(this.membresia.getMembresiaTipoId().getVisitas());
            }

            this.membresia.setMembresiaPagoList(new ArrayList<>());

            // The membership must be persisted before the payment is saved, since the payment
            // refers to it.
            em.persist(this.membresia);
            // Crear el pago de membresía.
            return new MembershipPayment(this.membresia,
                    payments, session).save(em);
        });
    }

    /**
     * The membership is cancelled and persisted, and its payments are
     * cancelled.
     *
     * @throws com.fenvolio.propsbs.core.AppException
     */
    public void cancel() throws AppException {
        // This requires the constructor that takes a membership; with the insert-only constructor,
        // membresia is null.
        AppConfig.transactionRunner.execute((em) -> {
            this.membresia.setEstatus("canceled");
            this.membresia.setModificacion(new Date());
            this.membresia.setModificaUid(session.user);
            this.membresia = em.merge(this.membresia);

            // Find the pagos would be canceled.
            List<Pago> pagos = Pago.listByMembresia(membresia);

            // Cancel each pago in the list.
            for (Pago pago : pagos) {
                // Every payment of the membership is cancelled in the same transaction, with an
                // empty reason.
                new MembershipPayment(session).cancelPayment("", pago, em);
            }
        });
    }

    /**
     * Calcular la fecha de inicio de vigencia de la membresía.
     *
     * @param currentDateInUse
     * @param em
     *
     * @return
     *
     * @throws com.fenvolio.propsbs.core.AppException
     */
    private Date computeStartDate(boolean currentDateInUse, EntityManager em)
            throws AppException {
        Date sd = null;

        if (!Membresia.hasActive(membresia.getSocioId(),
                membresia.getSucursalId(), em)) {
            sd = new Date();
        } else {
            Membresia mem = Membresia.findLastBySocioSucursal(membresia.getSocioId(),
                    membresia.getSucursalId(), em);
            // A last membership without an end date, such as a visit-based one, gives no date to
            // continue from, so the start is now.
            if (mem.getFechaFin() == null) {
                sd = new Date();
            } else {
                // Día después
                Calendar c = Calendar.getInstance();
                c.setTime(mem.getFechaFin());
                // Consecutive memberships chain. A previous end of March 10 starts the next on
                // March 11.
                c.add(Calendar.DAY_OF_YEAR, 1);
                sd = c.getTime();
                // Si la fecha calculada ya pasó, se inicia a partir de la
                // fecha actual.
                if (!currentDateInUse && sd.before(new Date())) {
                    sd = new Date();
                }
            }
        }

        return sd;
    }

    private Date computeEndDate(Date sd) {
        // calcular la fecha de fin.
        Calendar c = Calendar.getInstance();
        c.setTime(sd);
        // An unrecognised type leaves the date unchanged before the minus-one step, and the guard
        // below returns sd.
        switch (this.membresia.getMembresiaTipoId().getTipo()) {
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
            default:
                break;
        }
        // Restar un día al rango de fechas.
        c.add(Calendar.DAY_OF_YEAR, -1);
        // Nos aseguramos que la fecha fin sea posterior a la de inicio.
        if (c.getTime().before(sd)) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        return c.getTime();
    }

    public Membresia getMembresia() {
        return membresia;
    }
}
