/*
 * Extends the Cargos table by one row per day, then takes the days that
 * Cargos.findToCalculateByFecha returns for a cutoff of now minus the company payment tolerance
 * and recomputes the paid amount, arrears and real capital of the financing and payment plan
 * installments due on each. Payments count up to each day's grace end, and late financing
 * installments can get an interest debit note. Order details for today's clients are then added in
 * the same transaction. The company settings and the user fetched at construction serve every
 * step.
 */
package com.fenvolio.propsbs.charges;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.balance.DebitNoteService;
import com.fenvolio.propsbs.order2.OrderHandler;
import com.fenvolio.propsbs.persist.Cargos;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.PlanFinanciamiento;
import com.fenvolio.propsbs.persist.PlanFinanciamientoDet;
import com.fenvolio.propsbs.persist.PlanPago;
import com.fenvolio.propsbs.persist.PlanPagoDet;
import com.fenvolio.propsbs.persist.TomaPedido;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fills in the daily charge schedule, then applies arrears and charges. A DataAccessException is
 * logged and does not escape run.
 */
public class ChargeCalculator implements Runnable {

    /**
     * Taken once when the object is built, so interest notes made by a later run carry that user.
     */
    private final Usuario user;
    private final com.fenvolio.propsbs.terminal.TerminalConfig settings;

    public ChargeCalculator(com.fenvolio.propsbs.terminal.TerminalConfig settings) throws DataAccessException {
        this.settings = settings;
        this.user = Usuario.getCurrent();
    }


    private void applyLateCharges() throws DataAccessException {
        // Now is moved back by the tolerance in days: tolerance 3 on the 10th gives the 7th at the
        // same time of day.
        Calendar cutoff = Calendar.getInstance();
        cutoff.add(Calendar.DAY_OF_YEAR, settings.company.getToleranciaDePago()*-1);

        // Flags are set and cleared in their own transactions, before and after the calculation
        // transaction; they are cleared even when the calculation fails.
        markChargesDue();
        try {

        TransactionRunner.defaultTemplate.execute((em) -> {
            Calendar day = Calendar.getInstance();
            for (Cargos cargo: Cargos.findToCalculateByFecha(cutoff.getTime(), em)) {
                // Grace end is the day's date plus the tolerance; for a day on the 1st with
                // tolerance 3, payments up to the 4th count.
                day.setTime(cargo.getFechaACalcular());
                day.add(Calendar.DAY_OF_YEAR, settings.company.getToleranciaDePago());
                calculateFinancingCharges(day, cargo.getFechaACalcular(), em);
                calculatePaymentCharges(day, cargo.getFechaACalcular(), em);
                cargo.setFecha(new Date());
                em.merge(cargo);
            }
            createOrdersForClients(em);
        });
        } finally {
            clearChargeFlags();
        }

    }

    // Adds one pending Cargos row per day after the last one, up to today
    private void generateChargeSchedule() throws DataAccessException {
        Calendar day = Calendar.getInstance();
        Calendar now = Calendar.getInstance();


        TransactionRunner.defaultTemplate.execute((em) -> {
            Cargos lastCharge = Cargos.findLastCalculated(em);

            // A last Cargos row must exist; new rows start the day after its date.
            day.setTime(lastCharge.getFechaACalcular());
            // The check runs before the day is advanced, so the last row can fall after now: a
            // last row yesterday at 00:00 with now today at 10:00 persists rows for today and
            // tomorrow at 00:00.
            while (day.before(now)) {
                day.add(Calendar.DAY_OF_YEAR, 1);
                Cargos cargo = new Cargos();
                cargo.setFechaACalcular(day.getTime());
                cargo.setCalculado(false);
                em.persist(cargo);
            }
        });

    }

    @Override
    public void run() {
        try {
            generateChargeSchedule();
            applyLateCharges();
        } catch (DataAccessException ex) {
            Logger.getGlobal().log(Level.SEVERE, "cant calculate charges", ex);
        }
    }

    /**
     * Sets calculado on the rows findToLock returns, in a transaction of its own.
     */
    private void markChargesDue() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            for (Cargos cargo : Cargos.findToLock(em)) {
                cargo.setCalculado(true);
                em.merge(cargo);

            }
        });
    }

    /**
     * Resets calculado to false on the rows findToLock returns at the time of this call.
     */
    private void clearChargeFlags() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            for (Cargos cargo : Cargos.findToLock(em)) {
                cargo.setCalculado(false);
                em.merge(cargo);
            }
        });
    }

    private void calculateFinancingCharges(Calendar graceEnd, Date dueDate, EntityManager em) {
        for (PlanFinanciamientoDet financiamientoDet : PlanFinanciamientoDet.findNotCalculatedByFecha(dueDate, em)) {
            PlanFinanciamiento plan = financiamientoDet.getPlanFinanciamientoId();
            // The sale is refreshed so its state is reread from the database rather than taken
            // from the persistence context.
            Venta venta = em.find(Venta.class, plan.getVentaId().getId());
            em.refresh(venta);

            // Paid is payments up to grace end minus the down payment; arrears is the scheduled
            // accumulated amount minus paid, floored at zero: payments 2500, down payment 500 and
            // accumulated 3000 give paid 2000 and arrears 1000.
            BigDecimal abonado = Pago.sumVentaPayments(graceEnd.getTime(), venta, em).subtract(plan.getEnganche());
            BigDecimal atrasado = financiamientoDet.getAbonoAcumulado().subtract(abonado);

            BigDecimal cargo = BigDecimal.ZERO;
            if (atrasado.compareTo(BigDecimal.ZERO) <= 0) {
                atrasado = BigDecimal.ZERO;
            } else {
                // A note is made only for positive arrears and a company late interest rate above
                // zero; its amount becomes the late charge, otherwise zero.
                if (settings.company.getInteresMoratorio() != null && settings.company.getInteresMoratorio().compareTo(BigDecimal.ZERO) > 0) {
                    DebitNoteService debitService = new DebitNoteService(settings);
                    var nota = debitService.createInterestNote(graceEnd.getTime(), atrasado, venta, user, venta.getSucursalId(), em);
                    cargo = nota.getImporte();
                }

            }

            // Real capital is the financed amount minus paid, e.g. 10000 - 2000 = 8000.
            BigDecimal capitalReal = plan.getMontoFinanciado().subtract(abonado);

            financiamientoDet.setAbonado(abonado);
            financiamientoDet.setAtrasado(atrasado);
            financiamientoDet.setMoratorio(cargo);
            financiamientoDet.setCapitalReal(capitalReal);
            financiamientoDet.setCalculado(true);
            em.merge(financiamientoDet);

            // Each installment overwrites this, so the plan keeps the arrears of the last of its
            // installments handled here.
            plan.setAbonoAtrasado(atrasado);
            em.merge(plan);
        }

    }

    private void calculatePaymentCharges(Calendar graceEnd, Date dueDate, EntityManager em) {
        for (PlanPagoDet planDet : PlanPagoDet.findNotCalculatedByFecha(dueDate, em)) {
            PlanPago plan = planDet.getPlanPagoId();

            // Same paid and arrears rules, counted on the plan's apartado payments; real capital
            // is amount minus down payment minus paid, e.g. 5000 - 1000 - 1500 = 2500.
            BigDecimal abonado = Pago.sumApartadoPayments(graceEnd.getTime(), plan.getApartadoId(), em).subtract(plan.getEnganche());
            BigDecimal atrasado = planDet.getAbonoAcumulado().subtract(abonado);
            BigDecimal capitalReal = plan.getImporte().subtract(plan.getEnganche()).subtract(abonado);


            if (atrasado.compareTo(BigDecimal.ZERO) <= 0) {
                atrasado = BigDecimal.ZERO;
            }



            planDet.setAbonado(abonado);
            planDet.setCapitalReal(capitalReal);
            planDet.setAtrasado(atrasado);
            // No interest is charged on these plans, so the late charge is always zero.
            planDet.setMoratorio(BigDecimal.ZERO);
            planDet.setCalculado(true);
            em.merge(planDet);



            plan.setAbonoAtrasado(atrasado);
            em.merge(plan);
        }

    }

    private void createOrdersForClients(EntityManager em) throws DataAccessException {
        // One order is found or created, and every client whose day code matches today gets a
        // detail on it.
        TomaPedido pedido = OrderHandler.findOrCreateOrder(settings, em);
        for (Cliente c : Cliente.findByDia(getTodayCode(), em)) {
            OrderHandler.addOrderDetail(c, pedido, em);

        }
    }

    // One-letter Spanish weekday code for today
    private String getTodayCode() throws DataAccessException {
        Date date = new Date();

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_WEEK);

        // Wednesday maps to I, keeping it apart from Tuesday's M.
        switch (day) {
            case Calendar.SUNDAY:
                return "D";
            case Calendar.MONDAY:
                return "L";
            case Calendar.TUESDAY:
                return "M";
            case Calendar.WEDNESDAY:
                return "I";
            case Calendar.THURSDAY:
                return "J";
            case Calendar.FRIDAY:
                return "V";
            case Calendar.SATURDAY:
                return "S";
        }
        return "L";
    }
}
