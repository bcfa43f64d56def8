/*
 * Builds a payment plan from a quote or a reservation. Both entry points run the same steps in
 * this order: fill the header, compute the installment count, dates and per-installment payment,
 * persist the header, then persist one detail per installment. The plan is dated now, and the
 * financed capital is importe minus enganche.
 */
package com.fenvolio.propsbs.order.financing;

import com.fenvolio.propsbs.persist.Apartado;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.Cotizacion;
import com.fenvolio.propsbs.persist.PlanPago;
import com.fenvolio.propsbs.persist.PlanPagoDet;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;

public class PaymentPlanBuilder {
    
    private PlanPago plan;

    public PaymentPlanBuilder() {
    }

    public PaymentPlanBuilder(PlanPago plan) {
        this.plan = plan;
    }
    
    /**
     * Differs from createPlanFromReservation only in which origin entity initPlan links to the
     * plan.
     */
    public void createPlanFromQuote(String periodo, BigDecimal importe, BigDecimal enganche, CatPlanFinanciamiento cpf, Cotizacion cot, EntityManager em) {
        
        this.initPlan(periodo, importe, enganche, cpf, cot);
        computeSchedule();
        em.persist(this.plan);
        this.createDetails(em);
    }

    public void createPlanFromReservation(String periodo, BigDecimal importe, BigDecimal enganche, CatPlanFinanciamiento cpf, Apartado apt, EntityManager em) {
        
        this.initPlan(periodo, importe, enganche, cpf, apt);
        computeSchedule();
        em.persist(this.plan);
        this.createDetails(em);
    }

    /**
     * Any origin that is not a Cotizacion is cast to Apartado, so another type would throw
     * ClassCastException. The client and branch are copied from whichever origin is given.
     */
    private void initPlan(String periodo, BigDecimal importe, BigDecimal enganche, CatPlanFinanciamiento cpf, Object origin) {
        
        plan = new PlanPago();
        plan.setFecha(new Date());
        plan.setAbonoAtrasado(BigDecimal.ZERO);
        plan.setPeriodo(periodo);
        plan.setImporte(importe);
        plan.setEnganche(enganche);
        plan.setPlazo(cpf.getPlazo());
        plan.setListaDePrecioId(cpf.getListaDePrecio());

        if (origin instanceof Cotizacion){

            Cotizacion cot = (Cotizacion) origin;
            this.plan.setCotizacionId(cot);
            this.plan.setClienteId(cot.getClienteId());
            this.plan.setSucursalId(cot.getSucursalId());
        } 
        else {

            Apartado apt = (Apartado) origin;
            this.plan.setApartadoId(apt);
            this.plan.setClienteId(apt.getClienteId());
            this.plan.setSucursalId(apt.getSucursalId());
        }
        plan.setPlanPagoDetList(new ArrayList<>());        
    }

    /**
     * Same schedule rules as the financing plan. For example, monthly with a 90-day term gives 3
     * installments, starting one month after today and ending two months later.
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
        // For example, importe 1000.00 and enganche 100.00 over 7 installments gives 900.00 / 7 =
        // 128.57, rounded HALF_DOWN to 129.
        plan.setAbono(plan.getImporte().subtract(plan.getEnganche()).divide(new BigDecimal(plan.getNoPartidas()), BigDecimal.ROUND_HALF_DOWN).setScale(0, BigDecimal.ROUND_HALF_DOWN));

    }

    private void createDetails(EntityManager em) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(plan.getFecha());
        // Starts from the same difference used for abono, so the installments add up to exactly
        // importe minus enganche.
        BigDecimal capital = plan.getImporte().subtract(plan.getEnganche());
        BigDecimal acumulado = new BigDecimal(BigInteger.ZERO);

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

            PlanPagoDet det = new PlanPagoDet();
            det.setPartida(i + 1);
            det.setFecha(cal.getTime());
            det.setCapitalReal(BigDecimal.ZERO);
            det.setAbonado(BigDecimal.ZERO);
            det.setAtrasado(BigDecimal.ZERO);
            det.setMoratorio(BigDecimal.ZERO);
            det.setCalculado(Boolean.FALSE);
            det.setPlanPagoId(plan);

            // the last installment takes whatever capital remains
            if (i == plan.getNoPartidas() - 1) {
                acumulado = acumulado.add(capital);
                det.setAbono(capital);
                det.setCapital(capital);
                det.setAbonoAcumulado(acumulado);

                capital = BigDecimal.ZERO;
            } else {
                acumulado = acumulado.add(plan.getAbono());
                det.setAbono(plan.getAbono());
                det.setCapital(capital);
                det.setAbonoAcumulado(acumulado);

                capital = capital.subtract(plan.getAbono());
            }
            // Each detail is persisted and also added to the plan's in-memory list, so getPlan()
            // shows the installments without reloading.
            em.persist(det);
            plan.getPlanPagoDetList().add(det);
        }
    }

    public PlanPago getPlan() {
        return plan;
    }
}
