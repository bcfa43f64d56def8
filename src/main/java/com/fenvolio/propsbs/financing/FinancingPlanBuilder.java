/*
 * Builds a PlanFinanciamiento for a Venta and its per-period PlanFinanciamientoDet installments,
 * and persists both through the given EntityManager. create fills the plan, then computeSchedule
 * derives the partidas, the dates and the rounded abono. The plan is then persisted, and
 * createInstallments adds installments that each point back at it. A plan passed to the
 * constructor can be used by settleUncalculatedInstallments and updateBalance, which do nothing
 * while the plan field is null.
 */
package com.fenvolio.propsbs.financing;

import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.PlanFinanciamiento;
import com.fenvolio.propsbs.persist.PlanFinanciamientoDet;
import com.fenvolio.propsbs.persist.Venta;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Dependiendo del plazo y el periodo de pago se divide el debito
 */
public class FinancingPlanBuilder {
    
    private PlanFinanciamiento plan;

    public FinancingPlanBuilder(PlanFinanciamiento plan) {
        this.plan = plan;
    }

    public FinancingPlanBuilder() {
        this.plan = null;
    }
    
    
    /**
     * Takes the status, total, date and branch from the venta and the plazo and price list from
     * catPlanes, and starts abonoAtrasado at zero. computeSchedule must run first because the
     * installments read noPartidas and abono from the plan.
     */
    public PlanFinanciamiento create(String periodo, BigDecimal enganche, CatPlanFinanciamiento catPlanes, Venta venta, EntityManager em){
        plan = new PlanFinanciamiento();        
        plan.setCondicionPago(venta.getEstatus());
        plan.setPeriodo(periodo);
        plan.setImporte(venta.getTotal());        
        plan.setEnganche(enganche);
        plan.setFecha(venta.getFecha());
        plan.setPlazo(catPlanes.getPlazo());
        plan.setListaDePrecioId(catPlanes.getListaDePrecio());
        plan.setAbonoAtrasado(BigDecimal.ZERO);
        plan.setVentaId(venta);
        plan.setSucursalId(venta.getSucursalId());
        plan.setPlanFinanciamientoDetList(new ArrayList<>());
        computeSchedule();       
        em.persist(plan);
        this.createInstallments(em);
                
        return plan;
    }
    
    
    
    private void computeSchedule(){
        //Numero de periodos
        Calendar callendar = Calendar.getInstance();            
        callendar.setTime(plan.getFecha());
        // Each partida covers 7, 14 or 30 days of plazo, and any periodo other than week or biweek
        // counts as monthly. For example, plazo 84 gives 12 weekly or 6 biweekly partidas, and
        // plazo 180 gives 6 monthly ones.
        switch (plan.getPeriodo()) {
            case "week":
                plan.setNoPartidas(plan.getPlazo()/7);
                callendar.add(Calendar.WEEK_OF_YEAR, 1);
                plan.setFechaInicio(callendar.getTime());
                //restamos una partida ya que el primer periodo ya se agrego
                callendar.add(Calendar.WEEK_OF_YEAR, plan.getNoPartidas()-1);
                break;
            case "biweek":
                plan.setNoPartidas (plan.getPlazo()/14);
                callendar.add(Calendar.WEEK_OF_YEAR, 2);
                plan.setFechaInicio(callendar.getTime());
                // fechaInicio is already two weeks out, so the remaining noPartidas-1 biweeks are
                // 2*noPartidas-2 weeks, and fechaFin lands on the last installment's date.
                callendar.add(Calendar.WEEK_OF_YEAR, (plan.getNoPartidas()*2)-2);
                break;
            default:
                plan.setNoPartidas(plan.getPlazo()/30);
                callendar.add(Calendar.MONTH, 1);
                plan.setFechaInicio(callendar.getTime());
                callendar.add(Calendar.MONTH, plan.getNoPartidas()-1);            
        }
        plan.setFechaFin(callendar.getTime());      
        // (importe - enganche) / noPartidas is divided at the dividend's scale and then rounded to
        // whole units with HALF_DOWN. For example, 900.00 over 7 gives 128.57 and then 129. Zero
        // partidas, when plazo is shorter than one period, make divide throw ArithmeticException.
        plan.setAbono(plan.getImporte().subtract(plan.getEnganche()).divide(new BigDecimal(plan.getNoPartidas()),RoundingMode.HALF_DOWN).setScale(0,RoundingMode.HALF_DOWN));
    }
    
    
 private void createInstallments(EntityManager em){
        Calendar callendar = Calendar.getInstance();            
        callendar.setTime(plan.getFecha());
        BigDecimal restante = plan.getMontoFinanciado();
        BigDecimal montoFinanciado = BigDecimal.ZERO;
        for (int i = 0; i < plan.getNoPartidas(); i++) {
            // The dates are stepped from fecha by the same period rules as computeSchedule, so the
            // first and last installments fall on fechaInicio and fechaFin.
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
            PlanFinanciamientoDet inst = new PlanFinanciamientoDet();
            inst.setPartida(i + 1);
            inst.setFecha(callendar.getTime());
            inst.setCapitalReal(BigDecimal.ZERO);
            inst.setAtrasado(BigDecimal.ZERO);
            inst.setAbonado(BigDecimal.ZERO);
            inst.setMoratorio(BigDecimal.ZERO);
            inst.setCalculado(false);
            inst.setPlanFinanciamientoId(plan);
            // The last installment absorbs the rounding. If montoFinanciado is 900 and abono is
            // 129, six installments add up to 774 and the seventh is 126.
            if (i == plan.getNoPartidas() - 1) {
                // La ultima partida tiene que ser el mismo a financiar                
                montoFinanciado = montoFinanciado.add(restante);
                inst.setAbono(restante);
                inst.setCapital(restante);
                inst.setAbonoAcumulado(montoFinanciado);
                inst.setUltimoPago(true);
                restante = BigDecimal.ZERO;
            } else {
                montoFinanciado = montoFinanciado.add(plan.getAbono());
                inst.setAbono(plan.getAbono());
                // capital is the balance owed before this payment, and abonoAcumulado is the
                // running sum of abonos.
                inst.setCapital(restante);
                inst.setAbonoAcumulado(montoFinanciado);
                inst.setUltimoPago(false);
                restante = restante.subtract(plan.getAbono());                
            }
            em.persist(inst);
            plan.getPlanFinanciamientoDetList().add(inst);            
        } 
            
    }
 
    
    
    /**
     * Marks every installment of the plan still flagged calculado=false as calculated, zeroes
     * capital_real and atrasado, and sets abonado to montoFinanciado. It needs the plan's id and
     * an active transaction. The native update leaves the in-memory PlanFinanciamientoDet objects
     * unchanged.
     */
    public void settleUncalculatedInstallments(EntityManager em){
        if(plan != null){
         Query query = em.createNativeQuery("  update plan_financiamiento_det   "
                 + " set capital_real = 0,"
                 + "        atrasado = 0,"
                 + "        abonado = ?,"
                 + "        calculado = true \n"
                 + " where plan_financiamiento_id = ? \n"
                 + "   and calculado = false\n");
         query.setParameter(1,plan.getMontoFinanciado());
         query.setParameter(2,plan.getId());
         query.executeUpdate();
        }
    }

    public PlanFinanciamiento getPlan() {
        return plan;
    }
 
    
    public void updateBalance(BigDecimal monto, EntityManager em){
       if(plan == null){
           return ;
       } 
        // Lowers abonoAtrasado by monto but never below zero. With 500 overdue, paying 200 leaves
        // 300, and paying 500 or more leaves 0.
        if(monto.compareTo(plan.getAbonoAtrasado()) < 0){
            plan.setAbonoAtrasado(plan.getAbonoAtrasado().subtract(monto));            
        }else{        
            //Se pago el adeudo completo o mas            
            plan.setAbonoAtrasado(BigDecimal.ZERO);
        }
    }
   
    
    
}
