/*
 * Builds a PlanPago from a Cotizacion or an Apartado and splits importe minus enganche into
 * per-period PlanPagoDet installments. Both public entry points call initPlan, computeSchedule,
 * persist and createInstallments in that order. The installments need noPartidas and abono already
 * set and a persisted plan to reference. The result is read through getPlan.
 */
package com.fenvolio.propsbs.financing;

import com.fenvolio.propsbs.persist.Apartado;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.Cotizacion;
import com.fenvolio.propsbs.persist.PlanPago;
import com.fenvolio.propsbs.persist.PlanPagoDet;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Dependiendo del plazo y el periodo de pago se divide el debito
 */
public class PaymentPlanBuilder {
    
    /**
     * Null after the no-arg constructor until create or createFromReservation runs.
     */
    private PlanPago plan;

    public PaymentPlanBuilder(PlanPago plan) {
        this.plan = plan;
    }

    public PaymentPlanBuilder() {
    }
    
    
    
    /**
     * Plan for a quote; costoDeContado becomes importe.
     */
    public void create(String periodo, BigDecimal costoDeContado, BigDecimal enganche, CatPlanFinanciamiento catPlanes, Cotizacion cotizacion, EntityManager em){
        initPlan(periodo, costoDeContado, enganche, catPlanes, cotizacion);
        computeSchedule();       
        em.persist(plan);
        this.createInstallments(em);                        
    }
    
    
    /**
     * Same flow as create, but the plan is tied to an Apartado.
     */
    public void createFromReservation(String periodo, BigDecimal costoDeContado, BigDecimal enganche, CatPlanFinanciamiento catPlanes, Apartado apartado, EntityManager em){
        initPlan(periodo, costoDeContado, enganche, catPlanes, apartado);
        computeSchedule();       
        em.persist(plan);
        this.createInstallments(em);                        
    }
    
    /**
     * The plan is dated now, not from its origin. A Cotizacion origin links the quote; anything
     * else is cast to Apartado. Another type throws ClassCastException, and a null origin throws
     * NullPointerException at getClienteId. Cliente and sucursal always come from the origin.
     */
    private void initPlan(String periodo, BigDecimal costoDeContado, BigDecimal enganche, CatPlanFinanciamiento catPlanes, Object origen){
        plan = new PlanPago();
        plan.setFecha(new Date());
        plan.setAbonoAtrasado(BigDecimal.ZERO);
        plan.setPeriodo(periodo);
        plan.setImporte(costoDeContado);        
        plan.setEnganche(enganche);
        plan.setPlazo(catPlanes.getPlazo());
        plan.setListaDePrecioId(catPlanes.getListaDePrecio());
        if(origen instanceof Cotizacion){
            plan.setCotizacionId((Cotizacion)origen);
            plan.setClienteId(((Cotizacion)origen).getClienteId());
            plan.setSucursalId(((Cotizacion)origen).getSucursalId());
        }else{
            plan.setApartadoId((Apartado)origen);
            plan.setClienteId(((Apartado)origen).getClienteId());
            plan.setSucursalId(((Apartado)origen).getSucursalId());
        }
        plan.setPlanPagoDetList(new ArrayList<>());
    }
    
   
    
    private void computeSchedule(){
        //Numero de periodos
        Calendar callendar = Calendar.getInstance();            
        callendar.setTime(plan.getFecha());
        // Each partida covers 7, 14 or 30 days of plazo, and any periodo other than week or biweek
        // is monthly. fechaInicio is one period after fecha, and fechaFin is the date of the last
        // installment.
        switch (plan.getPeriodo()) {
            case "week":
                plan.setNoPartidas(plan.getPlazo()/7);                
                callendar.add(Calendar.WEEK_OF_YEAR, 1);
                plan.setFechaInicio(callendar.getTime());
                //restamos una partida ya que el primer periodo ya se agrego
                callendar.add(Calendar.WEEK_OF_YEAR, plan.getNoPartidas()-1);
                break;
            case "biweek":
                plan.setNoPartidas(plan.getPlazo() /14);
                callendar.add(Calendar.WEEK_OF_YEAR, 2);
                plan.setFechaInicio(callendar.getTime());
                callendar.add(Calendar.WEEK_OF_YEAR, (plan.getNoPartidas()*2)-2);
                break;
            default:
                plan.setNoPartidas(plan.getPlazo()/30);
                callendar.add(Calendar.MONTH, 1);
                plan.setFechaInicio(callendar.getTime());
                callendar.add(Calendar.MONTH, plan.getNoPartidas()-1);            
        }
        plan.setFechaFin(callendar.getTime());      
        // 1000.00 minus 100.00 over 6 partidas gives 150; over 7 it gives 128.57, which HALF_DOWN
        // rounds to 129. Zero partidas make divide throw ArithmeticException.
        plan.setAbono((plan.getImporte().subtract(plan.getEnganche())).divide(new BigDecimal(plan.getNoPartidas()),RoundingMode.HALF_DOWN).setScale(0,RoundingMode.HALF_DOWN));
    }
    
    
 private void createInstallments(EntityManager em){
        Calendar callendar = Calendar.getInstance();            
        callendar.setTime(plan.getFecha());
        // The balance starts from the same base used for abono.
        BigDecimal restante = plan.getImporte().subtract(plan.getEnganche());
        BigDecimal montoFinanciado = new BigDecimal(BigInteger.ZERO);
        for (int i = 0; i < plan.getNoPartidas(); i++) {
            switch (plan.getPeriodo()) {
                case "week":
                    callendar.add(Calendar.WEEK_OF_YEAR, 1);
                    break;
                case "biweek":
                    callendar.add(Calendar.WEEK_OF_YEAR, 2);
                    break;
                default:
                    callendar.add(Calendar.MONTH, 1);
            }
            PlanPagoDet inst = new PlanPagoDet();
            inst.setPartida(i + 1);
            inst.setFecha(callendar.getTime());            
            inst.setCapitalReal(BigDecimal.ZERO);
            inst.setAtrasado(BigDecimal.ZERO);
            inst.setAbonado(BigDecimal.ZERO);
            inst.setMoratorio(BigDecimal.ZERO);
            inst.setCalculado(false);
            inst.setPlanPagoId(plan);
            // The last installment takes the remaining balance. With 900 at 129, six installments
            // total 774 and the seventh is 126, so abonoAcumulado ends at 900.
            if (i == plan.getNoPartidas() - 1) {
                // La ultima partida tiene que ser el mismo a financiar                
                montoFinanciado = montoFinanciado.add(restante);
                inst.setAbono(restante);
                inst.setCapital(restante);
                inst.setAbonoAcumulado(montoFinanciado);                
                restante = BigDecimal.ZERO;
            } else {
                montoFinanciado = montoFinanciado.add(plan.getAbono());
                inst.setAbono(plan.getAbono());
                // capital is the balance owed before this payment.
                inst.setCapital(restante);
                inst.setAbonoAcumulado(montoFinanciado);                
                restante = restante.subtract(plan.getAbono());                
            }
            em.persist(inst);
            plan.getPlanPagoDetList().add(inst);            
        } 
            
    }

    public PlanPago getPlan() {
        return plan;
    }
 
    
  
   
    
    
}
