/*
 * Runs a batch that brings payment plans up to date. run first appends daily Cargos date rows up
 * to the present. With every Cargos row flagged as blocked, it then revisits the recent ones and
 * recomputes the paid, overdue and remaining amounts of the financing and payment plan
 * installments dated on each, adding late interest charges when the company rate allows. The same
 * execute call that rewrites the installments also adds to an order the customers whose visit day
 * matches today. The company's charge-days value sets both how far back rows are revisited and how
 * far past each row's date payments are counted.
 */
package com.fenvolio.propsbs.charges;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.client.ChargeNoteService;
import com.fenvolio.propsbs.order.OrderSession;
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
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;

public class ChargeCalculator implements Runnable {

    /**
     * Fetched once when the object is built and passed as the user on every interest charge
     * created; the constructor fails with AppException if Usuario.getSystemUser throws.
     */
    final private Usuario systemUser;
    final private Session config;
    
    public ChargeCalculator(
        Session config
    ) throws AppException {
        this.config = config;
        this.systemUser = Usuario.getSystemUser();
    }
    
    private void calculateCharges() throws AppException {
        
        // Cutoff handed to findSince: today minus the company's charge days, e.g. 5 charge days on
        // the 20th gives the 15th.
        Calendar saleDate = Calendar.getInstance();
            
        saleDate.add(Calendar.DAY_OF_YEAR, config.company.getDiasCargo() * -1);
        // Marks every Cargos row as blocked while the recalculation runs. If the transaction
        // throws, unlock still runs in the finally block.
        lock();
        try {
        
        AppConfig.transactionRunner.execute((em) -> {
            
       
            Calendar futureDate = Calendar.getInstance();
            
            // futureDate is reused across rows, but setTime resets it each time, so nothing
            // carries over; with 3 charge days, a row dated the 10th assesses installments dated
            // the 10th against payments summed up to the 13th.
            for(Cargos note: Cargos.findSince(saleDate.getTime(), em)){
                futureDate.setTime(note.getFechaACalcular());
                futureDate.add(Calendar.DAY_OF_YEAR, config.company.getDiasCargo());
                updateFinancingPayments(futureDate, note.getFechaACalcular(),em);
                updateSchedulePayments(futureDate, note.getFechaACalcular(),em);
                // Stamps the row with the moment it was processed; its date to calculate is left
                // as it was.
                note.setFecha(new Date());
                em.merge(note);
            }
            createOrders(em);
        
        });
        } finally {
            unlock();
        }
    }

    
    // adds one charge record per day from the last one up to today
    private void generateCharges() throws AppException {
        
        Calendar chargeDate = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
       
        
        AppConfig.transactionRunner.execute((em) -> {
        
            // Starts from the newest row's date and adds a day before each insert, stopping once
            // the date is no longer before now; e.g. newest row yesterday 00:00 and now today
            // 09:00 yields new rows for today 00:00 and tomorrow 00:00, all unblocked.
            chargeDate.setTime(Cargos.findLast(em).getFechaACalcular());
            
            while(chargeDate.before(now)) {
                chargeDate.add(Calendar.DAY_OF_YEAR, 1);
                Cargos c = new Cargos();
                c.setFechaACalcular(chargeDate.getTime());
                c.setBloqueado(false);
                em.persist(c);
            }
        
        });

    }
    
    @Override
    public void run() {
        try{
            // Order matters: the new daily rows must exist before calculateCharges looks them up,
            // and an exception from generateCharges skips the calculation for this run; failures
            // are only logged.
            generateCharges();
            calculateCharges();
        } catch (AppException ex) {
            Logger.getGlobal().log(Level.SEVERE, "cant calculate charges", ex);
        }
    }
    
    private void lock() throws AppException {
        // Runs in its own execute call, apart from the calculation, and flags every Cargos row,
        // not only the ones revisited.
        AppConfig.transactionRunner.execute((em) -> {
        
            for(Cargos note: Cargos.findAll(em)){
                note.setBloqueado(true);
                em.merge(note);
            }
        });
    }
    
    private void unlock() throws AppException {

        AppConfig.transactionRunner.execute((em) -> {
        
            for(Cargos note: Cargos.findAll(em)){
                note.setBloqueado(false);
                em.merge(note);
            }
        });
    }
    
    private void updateFinancingPayments(final Calendar currentDate, final Date prevDate,EntityManager em){

        for(PlanFinanciamientoDet detailPayment: PlanFinanciamientoDet.findByFecha(prevDate, em)){
            PlanFinanciamiento finPlan = detailPayment.getPlanFinanciamiento();
            // The sale is loaded by id and refreshed so its customer and the payment sum below
            // reflect its database state rather than a copy already held by the EntityManager.
            Venta sale = em.find(Venta.class, finPlan.getVenta().getId());
            em.refresh(sale);
            // Payments count up to currentDate, less the plan's down payment; e.g. 2000 paid with
            // 500 down and 1500 accumulated due gives 1500 and no delay, while 1200 paid gives 700
            // and a delay of 800.
            BigDecimal payments = Pago.sumUntil(currentDate.getTime(), sale, em).subtract(finPlan.getEnganche());
            BigDecimal delay = detailPayment.getAbonoAcumulado().subtract(payments);
            BigDecimal moratoryInterests = BigDecimal.ZERO;
            // Exact or excess payment clamps the delay to zero and leaves no interest.
            if (delay.compareTo(BigDecimal.ZERO)<=0){
                delay = BigDecimal.ZERO;
            } else {
                // Interest is charged only when the company rate is set and positive; the new
                // charge's amount becomes the installment's late interest.
                if(config.company.getInteresMoratorio()!=null 
                        && config.company.getInteresMoratorio().compareTo(BigDecimal.ZERO)>0){
                    ChargeNoteService cns = new ChargeNoteService(config);
                    moratoryInterests = cns.createInterestCharge(
                        currentDate.getTime(), 
                        delay, 
                        sale, 
                        systemUser, 
                        sale.getCliente(), 
                        em).getImporte();
                }
            }
            
            BigDecimal realBalance = finPlan.getImporteFinanciado().subtract(payments);
            detailPayment.setAbonado(payments);
            detailPayment.setAtrasado(delay);
            detailPayment.setMoratorio(moratoryInterests);
            detailPayment.setCapitalReal(realBalance);
            detailPayment.setCalculado(true);
            em.merge(detailPayment);
            // When several installments of one plan are processed, the plan keeps the delay of the
            // last one.
            finPlan.setAbonoAtrasado(delay);
            em.merge(finPlan);
        }
    }
    
    private void updateSchedulePayments(final Calendar currentDate, final Date prevDate,EntityManager em){
        
        for(PlanPagoDet detailPayment: PlanPagoDet.findByFecha(prevDate, em)){
            PlanPago payplan = detailPayment.getPlanPago();
            // Same netting as the financing case, but the sale is taken from the plan without a
            // refresh.
            BigDecimal payments = Pago.sumUntil(currentDate.getTime(), payplan.getVenta(), em).subtract(payplan.getEnganche());
            
            BigDecimal delay = detailPayment.getAbonoAcumulado().subtract(payments);
            // Balance is the plan total less its down payment and the net payments, e.g. 10000 -
            // 1000 - 3000 = 6000.
            BigDecimal realBalance = payplan.getImporte().subtract(payplan.getEnganche()).subtract(payments);
          
            if (delay.compareTo(BigDecimal.ZERO)<=0){
                delay = BigDecimal.ZERO;
            }

            detailPayment.setAbonado(payments);
            detailPayment.setCapitalReal(realBalance);
            detailPayment.setAtrasado(delay);
            detailPayment.setMoratorio(BigDecimal.ZERO);
            detailPayment.setCalculado(true);
            em.merge(detailPayment);
            
            payplan.setAbonoAtrasado(delay);
            em.merge(payplan);
        }
    }
    
    
    // adds the customers visited on today's weekday to the order
    private void createOrders(EntityManager em) throws AppException{
        
        String day = getDayCode();
        // One order for the session receives every customer whose visit day code equals today's
        // code.
        TomaPedido order = OrderSession.findOrCreateOrder(config, em);
            for(Cliente customer : Cliente.findByDiaVisita(day, em)){
                OrderSession.addClientDetail(customer, order, em);
            }
    }
    
    private String getDayCode() throws AppException {

        Date today = new Date();
        Calendar gregory = Calendar.getInstance();
        // Only a starting value; each of the seven weekdays has a case, so the returned code
        // always comes from the switch.
        String weekDate = "L";
        gregory.setTime(today);
        int dayNum = gregory.get(Calendar.DAY_OF_WEEK);
        switch (dayNum) { 

            case Calendar.SUNDAY:
                weekDate = "D";
                break;
            case Calendar.MONDAY:
                weekDate = "L";
                break;
            case Calendar.TUESDAY:
                weekDate = "M";
                break;
            case Calendar.WEDNESDAY:
                weekDate = "I";
                break;
            case Calendar.THURSDAY:
                weekDate = "J";
                break;
            case Calendar.FRIDAY:
                weekDate = "V";
                break;
            case Calendar.SATURDAY:
                weekDate = "S";
                break;
        }
        
        return weekDate;
    }
}
