/*
 * Builds a financing plan for a sale, in this order: fill the header from the sale and the plan
 * catalogue entry, compute the installment count, dates and payment, persist the header, then
 * persist one detail row per installment. The same builder can wrap an existing plan to bulk-mark
 * its unprocessed installments as paid or to reduce its overdue balance.
 */
package com.fenvolio.propsbs.order.financing;

import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.PlanFinanciamiento;
import com.fenvolio.propsbs.persist.PlanFinanciamientoDet;
import com.fenvolio.propsbs.persist.Venta;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class FinancingPlanBuilder {

    private PlanFinanciamiento plan = null;

    public FinancingPlanBuilder() {
    }

    public FinancingPlanBuilder(PlanFinanciamiento plan) {
        this.plan = plan;
    }

    /**
     * Persists the plan before its details so each detail references a persisted plan. The
     * computed fields must be set before persist.
     */
    public PlanFinanciamiento createPlan(String periodo, BigDecimal enganche, CatPlanFinanciamiento cpf, Venta venta, EntityManager em) {

        plan = new PlanFinanciamiento();
        plan.setCondicionPago(venta.getEstatus());
        plan.setPeriodo(periodo);
        plan.setImporte(venta.getTotal());
        plan.setEnganche(enganche);
        plan.setFecha(venta.getFecha());
        plan.setPlazo(cpf.getPlazo());
        plan.setListaDePrecioId(cpf.getListaDePrecio());
        plan.setAbonoAtrasado(BigDecimal.ZERO);
        plan.setVentaId(venta);
        plan.setSucursalId(venta.getSucursal());
        plan.setPlanFinanciamientoDetList(new ArrayList<>());

        this.computeSchedule();
        em.persist(plan);
        this.createDetails(em);

        return plan;
    }

    /**
     * The period is "week", "biweek", or anything else treated as monthly. For week with a 90-day
     * term, there are 12 installments: the first is one week after fecha, and the end date is 11
     * weeks after that. For biweek, 90 gives 6 installments, starting 2 weeks after fecha and
     * ending 12 weeks after fecha. A term shorter than one period gives zero installments, and the
     * division below then throws ArithmeticException.
     */
    private void computeSchedule() {

        Calendar cal = Calendar.getInstance();
        cal.setTime(plan.getFecha());

        switch (plan.getPeriodo()) {

            case "week":
                plan.setNoPartidas(plan.getPlazo() / 7);
                cal.add(Calendar.WEEK_OF_YEAR, 1);
                plan.setFechaInicio(cal.getTime());

                cal.add(Calendar.WEEK_OF_YEAR, plan.getNoPartidas() - 1);
                break;
            case "biweek":
                plan.setNoPartidas(plan.getPlazo() / 14);
                cal.add(Calendar.WEEK_OF_YEAR, 2);
                plan.setFechaInicio(cal.getTime());

                cal.add(Calendar.WEEK_OF_YEAR, (plan.getNoPartidas() * 2) - 2);
                break;
            default:
                plan.setNoPartidas(plan.getPlazo() / 30);
                cal.add(Calendar.MONTH, 1);
                plan.setFechaInicio(cal.getTime());

                cal.add(Calendar.MONTH, plan.getNoPartidas() - 1);
                break;
        }

        plan.setFechaFin(cal.getTime());
        // Divides at the scale of importe minus enganche, then rounds to whole units HALF_DOWN.
        // For example, 900.00 / 7 = 128.57, which becomes 129.
        plan.setAbono(plan.getImporte().subtract(plan.getEnganche()).divide(new BigDecimal(plan.getNoPartidas()), BigDecimal.ROUND_HALF_DOWN).setScale(0, BigDecimal.ROUND_HALF_DOWN));

    }

    /**
     * Dates advance one period per installment from fecha, so installment 1 falls on fechaInicio.
     * Every installment but the last takes the fixed abono, and capital records the balance before
     * that payment.
     */
    private void createDetails(EntityManager em) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(plan.getFecha());
        BigDecimal capital = plan.getMontoFinanciado();
        BigDecimal acumulado = BigDecimal.ZERO;

        for (int i = 0; i < plan.getNoPartidas(); i++) {

            switch (plan.getPeriodo()) {
                case "week":
                    cal.add(Calendar.WEEK_OF_YEAR, 1);
                    break;
                case "biweek":
                    cal.add(Calendar.WEEK_OF_YEAR, 2);
                    break;
                default:
                    cal.add(Calendar.MONTH, 1);
                    break;
            }

            PlanFinanciamientoDet det = new PlanFinanciamientoDet();
            det.setPartida(i + 1);
            det.setFecha(cal.getTime());
            det.setCapitalReal(BigDecimal.ZERO);
            det.setAbonado(BigDecimal.ZERO);
            det.setAtrasado(BigDecimal.ZERO);
            det.setMoratorio(BigDecimal.ZERO);
            det.setCalculado(Boolean.FALSE);
            det.setPlanFinanciamientoId(plan);

            // the last installment takes whatever capital remains
            if (i == plan.getNoPartidas() - 1) {
                acumulado = acumulado.add(capital);
                det.setAbono(capital);
                det.setCapital(capital);
                det.setAbonoAcumulado(acumulado);
                det.setUltimoPago(Boolean.TRUE);

                capital = BigDecimal.ZERO;
            } else {
                acumulado = acumulado.add(plan.getAbono());
                det.setAbono(plan.getAbono());
                det.setCapital(capital);
                det.setAbonoAcumulado(acumulado);
                det.setUltimoPago(Boolean.FALSE);

                capital = capital.subtract(plan.getAbono());
            }

            em.persist(det);
            plan.getPlanFinanciamientoDetList().add(det);
        }
    }

    /**
     * A bulk native update bypasses the persistence context, so PlanFinanciamientoDet entities
     * already loaded keep their old values. Rows with calculado already true are left untouched.
     */
    public void updatePaidDetails(EntityManager em) {
        if (plan == null) {
            return;
        }

        Query q = em.createNativeQuery("" +
                "  update plan_financiamiento_det "+
                "   set capital_real = 0, "+
                "       atrasado = 0, "+
                "       abonado = ?, "+
                "       calculado = true \n"+
                " where plan_financiamiento_id = ? \n"+
                "   and calculado = false\n");
        q.setParameter(1, plan.getMontoFinanciado());
        q.setParameter(2, plan.getId());

        q.executeUpdate();
    }

    public PlanFinanciamiento getPlan() {
        return plan;
    }

    /**
     * Lowers the overdue balance by abono and never below zero. For example, 300 overdue minus 100
     * gives 200, and a payment of 350 gives 0.
     */
    public void applyOverdue(BigDecimal abono, EntityManager em) {
        if (abono.compareTo(plan.getAbonoAtrasado()) < 0) {
            plan.setAbonoAtrasado(plan.getAbonoAtrasado().subtract(abono));
        } else {
            plan.setAbonoAtrasado(BigDecimal.ZERO);
        }
    }
}
