/*
 * Manages one Boleta, held in the ballot field, through its whole life. It is created in
 * "operation" status, priced from a Plazo, and issued "in force". From there it can be paid,
 * countersigned, canceled or alienated, and an alienated one can be separated and then sold or its
 * separation completed. Each transition runs inside AppConfig.transactionRunner and first checks
 * the current status, throwing DocumentException on a mismatch, so calls must follow that order.
 * Most methods reassign ballot to the merged entity so that later calls work on the managed copy.
 * Countersigning and completing a separation call renew, which builds a successor Boleta that
 * getNewBallot returns.
 */
package com.fenvolio.propsbs.ballot;

import com.fenvolio.propsbs.client.ChargeNoteService;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.ledger2.CashEntries;
import com.fenvolio.propsbs.lines.DocumentException;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment2.SalePayment;
import com.fenvolio.propsbs.persist.Boleta;
import com.fenvolio.propsbs.persist.BoletaDet;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Plazo;
import com.fenvolio.propsbs.persist.Ubicacion;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.util.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class BallotManager {
    /**
     * Successor built by renew. It stays null until countersign, countersignAndPay or
     * completeSeparation has run on this instance.
     */
    private Boleta newBallot;
    /**
     * Every method reads and updates this entity. The one-argument constructor leaves it null, so
     * only getList and calculateDownPayment tolerate being called before create.
     */
    private Boleta ballot;
    private Session context;

    public BallotManager(Session context) {
        this.context = context;
    }

    public BallotManager(Boleta ballot, Session context) {
        this.ballot = ballot;
        this.context = context;
    }

    /**
     * Starts the Boleta unpaid, in "operation" status, and stamped with the session user and
     * branch. It replaces any Boleta this instance already held.
     */
    public void create() throws AppException {
        AppConfig.transactionRunner.run(manager -> {
            ballot = new Boleta();
            ballot.setPagada(false);
            ballot.setEstatus("operation");
            ballot.setCreaUid(context.user);
            ballot.setSucursalId(context.branch);
            manager.persist(ballot);
        });
    }

    public void setLoanTerms(BigDecimal preston, Date fecha, Plazo plazo) throws AppException {
        AppConfig.transactionRunner.run(manager -> {
            calculateLoanTerms(preston, fecha, plazo, manager);
        });
    }

    /**
     * Uses the caller's EntityManager, so it joins an open transaction; setLoanTerms and renew
     * both rely on this. Both dates are day offsets from fecha. The three charges must be set
     * before sumCharges is used for IVA and total.
     */
    public void calculateLoanTerms(BigDecimal preston, Date fecha, Plazo plazo, EntityManager manager) {
        ballot.setPrestamo(preston);
        ballot.setFecha(fecha);
        ballot.setPlazoId(plazo);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha);
        calendar.add(Calendar.DAY_OF_YEAR, plazo.getDiasDePlazo());
        ballot.setFechaVencimiento(calendar.getTime());
        // Resets the calendar to fecha so the commercialization offset counts from the start date,
        // not from the due date just computed.
        calendar.setTime(fecha);
        calendar.add(Calendar.DAY_OF_YEAR, plazo.getDiasParaComercializacion());
        ballot.setFechaComercializacion(calendar.getTime());
        ballot.setMutuo(preston);
        ballot.setAvaluo(preston.multiply(plazo.getValorComercial()));
        // The rate is divided by 100 exactly before multiplying; only the product is rounded to 2
        // places. For example, a rate of 12.345 on a loan of 1000 gives 123.45.
        ballot.setInteres(preston.multiply(plazo.getPorcInteres().divide(new BigDecimal(100))).setScale(2, BigDecimal.ROUND_HALF_UP));
        ballot.setGasto(preston.multiply(plazo.getPorcGastos().divide(new BigDecimal(100))).setScale(2, BigDecimal.ROUND_HALF_UP));
        ballot.setAlmacenaje(preston.multiply(plazo.getPorcAlmacenaje().divide(new BigDecimal(100))).setScale(2, BigDecimal.ROUND_HALF_UP));
        // Unlike the other rates, the IVA rate is rounded to 2 places after dividing by 100. So 16
        // becomes 0.16, but 16.5 becomes 0.17 (half-up). With charges of 150 at 16, IVA is 24.00.
        ballot.setIva(sumCharges().multiply(plazo.getPorcIva().divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)).setScale(2, BigDecimal.ROUND_HALF_UP));
        // Example: a loan of 1000 with interest, expense and storage rates of 10, 2 and 3 gives
        // charges of 150. IVA at 16 adds 24, so the total is 1174.00.
        ballot.setTotal(ballot.getPrestamo().add(sumCharges()).add(ballot.getIva()).setScale(2, BigDecimal.ROUND_HALF_UP));

        // merge returns the managed instance; keeping it means the next call updates the persisted
        // row rather than a detached copy.
        ballot = manager.merge(ballot);
    }

    public Boleta getBallot() {
        return ballot;
    }

    /**
     * Throws NullPointerException if interest, expense or storage is still null, so it may only
     * run after all three are set.
     */
    private BigDecimal sumCharges() {
        return ballot.getInteres().add(ballot.getGasto()).add(ballot.getAlmacenaje());
    }

    /**
     * A null folio takes the next folio for the session branch; otherwise the given number is used
     * as is. mutuo and prestamo both receive the same amount.
     */
    public void issue(Integer folio, BigDecimal prestamo, BigDecimal avaluo, Ubicacion ubicacionId, Categoria categoriaId, Cliente clienteId) throws AppException {
        AppConfig.transactionRunner.run(manager -> {
            if(folio == null) {
                ballot.setFolio(Boleta.findNextFolio(context.branch));
            } else {
                ballot.setFolio(folio);
            }
            ballot.setEstatus("in force");
            ballot.setMutuo(prestamo);
            ballot.setPrestamo(prestamo);
            ballot.setAvaluo(avaluo);
            ballot.setUbicacionId(ubicacionId);
            ballot.setCategoriaId(categoriaId);
            ballot.setClienteId(clienteId);
            ballot = manager.merge(ballot);

            // The loan is booked as a negative cash amount. cancel books the positive amount for a
            // Boleta with no original folio, which offsets this entry.
            CashEntries.recordBallotLoan(ballot.getPrestamo().negate(), ballot, manager);
        });
    }

    /**
     * avaluo starts equal to precio. After persisting, saveDetail also adds the row to the
     * in-memory detail list so that getList shows it without a reload.
     */
    public void addDetail(BigDecimal precio, BigDecimal prestamo, String descripcion) throws AppException {
        AppConfig.transactionRunner.run(manager -> {
            BoletaDet boletaDet = new BoletaDet();
            boletaDet.setFecha(new Date());
            boletaDet.setPrecio(precio);
            boletaDet.setAvaluo(precio);
            boletaDet.setPrestamo(prestamo);
            boletaDet.setDescripcion(descripcion);
            boletaDet.setBoleta(ballot);
            manager.persist(boletaDet);
            saveDetail(boletaDet);
        });
    }

    public void clearDetails() throws AppException {
        AppConfig.transactionRunner.run(manager -> {
            for(BoletaDet i : getList()) {
                // EntityManager.remove accepts only managed instances, so detached rows are merged
                // first.
                manager.remove(manager.contains(i) ? i : manager.merge(i));
            }
        });
        // Runs after the transaction returns. If the transaction throws, the exception skips this
        // line and the list keeps its rows.
        getList().clear();
    }

    /**
     * Returns null when no Boleta is held; otherwise it returns the entity's own list object, so
     * changes made through it reach the entity.
     */
    public List<BoletaDet> getList() {
        if(ballot == null) {
            return null;
        }
        return ballot.getBoletaDetList();
    }

    /**
     * Same date arithmetic as calculateLoanTerms, but the loan amounts and charges are left
     * unchanged.
     */
    public void updateDates(Date fecha, Plazo plazoId) throws AppException {
        AppConfig.transactionRunner.run(manager -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fecha);
            calendar.add(Calendar.DAY_OF_YEAR, plazoId.getDiasDePlazo());
            ballot.setFechaVencimiento(calendar.getTime());
            calendar.setTime(fecha);
            calendar.add(Calendar.DAY_OF_YEAR, plazoId.getDiasParaComercializacion());
            ballot.setFechaComercializacion(calendar.getTime());
            ballot = manager.merge(ballot);
        });
    }

    public void cancel() throws AppException {

        AppConfig.transactionRunner.run((manager) -> {

            if(!ballot.getEstatus().equals("in force")) {
                throw new DocumentException("invalid status");
            }

            // renew always sets folioOriginal, so a null value means this Boleta was issued
            // directly and its loan cash entry is reversed. For a renewal, the payments on the
            // previous Boleta are canceled instead, and that Boleta is returned to "in force".
            if(ballot.getFolioOriginal() == null) {
                CashEntries.recordBallotLoan(ballot.getPrestamo(), ballot, manager);
            } else {
                // Obtener la boleta anterior
                Boleta anterior = ballot.getBoletaAnteriorId();
                // Cancelar los pagos a esa boleta
                SalePayment spm = new SalePayment(context);
                List<Pago> lPagos = Pago.listByBoleta(anterior, manager);
                for(Pago p : lPagos) {
                    spm.cancelPayment("", p, manager);
                }
                // Marcar anterior como in force de nueva cuenta y salvar a la base
                anterior.setEstatus("in force");
                // The merged predecessor is stored back so that the link points at the managed
                // instance when this Boleta is merged below.
                ballot.setBoletaAnteriorId(manager.merge(anterior));
            }

            ballot.setEstatus("canceled");
            ballot.setCancelacion(new Date());
            ballot.setCancelaUid(context.user);
            ballot = manager.merge(ballot);

        });
    }

    /**
     * The invoice list holds the Boleta itself followed by the charge notes for the days charged.
     * SalePayment spreads the payments over them, and its result list is returned.
     */
    public List pay(Integer diasCobrados, List<Payment> lPayment) throws AppException {

        return AppConfig.transactionRunner.call((manager) -> {

            if(!ballot.getEstatus().equals("in force")) {
                throw new DocumentException("invalid status");
            }

            ballot.setDiasVencidos(diasCobrados);
            ballot.setDiasCobrados(diasCobrados);
            ballot.setEstatus("paid");
            ballot = manager.merge(ballot);

            List lInvoice = new ArrayList();

            // Agregar la boleta como parte de la operacion
            lInvoice.add(ballot);

            // Agregar las notas de cargo
            lInvoice.addAll(buildPaymentRecords(diasCobrados, manager));

            // Distribuir pagos
            SalePayment spm = new SalePayment("ballot pay", lInvoice, lPayment, context);
            List lPagos = spm.distributeNow(manager);

            return lPagos;
        });
    }

    /**
     * Unlike pay, only the charge notes are invoiced, not the Boleta. renew then creates an "in
     * force" successor with the same amounts and fresh dates from today.
     */
    public List countersign(Integer diasCobrados, List<Payment> lPayment) throws AppException {

        return AppConfig.transactionRunner.call((manager) -> {

            if(!ballot.getEstatus().equals("in force")) {
                throw new DocumentException("invalid status");
            }

            ballot.setEstatus("countersigned");
            ballot = manager.merge(ballot);

            SalePayment spm = new SalePayment("ballot countersign", buildPaymentRecords(diasCobrados, manager), lPayment, context);
            List lPagos = spm.distributeNow(manager);

            renew(false, null, manager);

            return lPagos;
        });
    }

    /**
     * Builds the successor from ballot's amounts, client, category, location and plazo. With
     * separar false it is "in force", dated now, with new due and commercialization dates. With
     * separar true it is "alienated" and keeps the old dates, including adjudication. Details are
     * copied as new rows.
     */
    private void renew(boolean separar, BigDecimal abonoCapital, EntityManager manager) throws AppException {
        newBallot = new Boleta();
        newBallot.setAbonoCapital(abonoCapital);
        newBallot.setAlmacenaje(ballot.getAlmacenaje());
        newBallot.setAvaluo(ballot.getAvaluo());
        newBallot.setBoletaAnteriorId(ballot);
        // Always points at the first Boleta of the chain. Renewing A gives B with original A;
        // renewing B gives C, still with original A.
        newBallot.setBoletaOriginalId(ballot.getBoletaOriginalId() != null ? ballot.getBoletaOriginalId() : ballot);
        newBallot.setCategoriaId(ballot.getCategoriaId());
        newBallot.setClienteId(ballot.getClienteId());
        newBallot.setCreaUid(ballot.getCreaUid());
        if(!separar) {
            newBallot.setEstatus("in force");
            newBallot.setFecha(new Date());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(newBallot.getFecha());
            calendar.add(Calendar.DAY_OF_YEAR, ballot.getPlazoId().getDiasDePlazo());
            newBallot.setFechaVencimiento(calendar.getTime());
            calendar.setTime(newBallot.getFecha());
            calendar.add(Calendar.DAY_OF_YEAR, ballot.getPlazoId().getDiasParaComercializacion());
            newBallot.setFechaComercializacion(calendar.getTime());
        } else {
            newBallot.setEstatus("alienated");
            newBallot.setFecha(ballot.getFecha());
            newBallot.setFechaVencimiento(ballot.getFechaVencimiento());
            newBallot.setFechaComercializacion(ballot.getFechaComercializacion());
            newBallot.setFechaAdjudicacion(ballot.getFechaAdjudicacion());
        }
        newBallot.setFolio(Boleta.findNextFolio(context.branch));
        // Carries the first folio of the chain forward, in the same way the original id is carried
        // on the line above.
        newBallot.setFolioOriginal(ballot.getFolioOriginal() != null ? ballot.getFolioOriginal() : ballot.getFolio());
        newBallot.setGasto(ballot.getGasto());
        newBallot.setInteres(ballot.getInteres());
        newBallot.setIva(ballot.getIva());
        newBallot.setMutuo(ballot.getMutuo());
        newBallot.setPagada(false);
        newBallot.setPlazoId(ballot.getPlazoId());
        newBallot.setPrestamo(ballot.getPrestamo());
        newBallot.setSucursalId(ballot.getSucursalId());
        newBallot.setTotal(ballot.getTotal());
        newBallot.setUbicacionId(ballot.getUbicacionId());
        // A fresh list, so the copied details below do not end up in the old Boleta's list.
        newBallot.setBoletaDetList(new ArrayList<BoletaDet>());

        manager.persist(newBallot);

        for(BoletaDet i : ballot.getBoletaDetList()) {
            BoletaDet boletaDet = new BoletaDet();
            boletaDet.setFecha(new Date());
            boletaDet.setPrecio(i.getPrecio());
            boletaDet.setAvaluo(i.getAvaluo());
            boletaDet.setPrestamo(i.getPrestamo());
            boletaDet.setDescripcion(i.getDescripcion());
            boletaDet.setBoleta(newBallot);
            manager.persist(boletaDet);
            newBallot.getBoletaDetList().add(boletaDet);
        }

        if(abonoCapital != null) {
            // A second manager is used so that calculateLoanTerms changes the successor rather
            // than ballot. It recomputes prestamo, mutuo, avaluo, all charges, IVA, total and both
            // dates from the successor's fecha.
            BallotManager bm = new BallotManager(newBallot, context);
            bm.calculateLoanTerms(abonoCapital, newBallot.getFecha(), newBallot.getPlazoId(), manager);
            newBallot = bm.getBallot();
        }
    }

    /**
     * Only "in force" can be alienated, and the adjudication date is set to now. revertAlienation
     * undoes only the status and leaves that date in place.
     */
    public void alienate() throws AppException {

        AppConfig.transactionRunner.run((manager) -> {

            if(!ballot.getEstatus().equals("in force")) {
                throw new DocumentException("invalid status");
            }

            ballot.setFechaAdjudicacion(new Date());
            ballot.setEstatus("alienated");
            ballot = manager.merge(ballot);
        });
    }

    public void revertAlienation() throws AppException {

        AppConfig.transactionRunner.run((manager) -> {

            if(!ballot.getEstatus().equals("alienated")) {
                throw new DocumentException("invalid status");
            }

            ballot.setEstatus("in force");
            ballot = manager.merge(ballot);
        });
    }

    /**
     * Only precio changes; avaluo keeps its earlier value. The merged copy then replaces the
     * matching entry in the in-memory list.
     */
    public BoletaDet updateDetailPrice(BigDecimal precio, BoletaDet detail) throws AppException {

        return AppConfig.transactionRunner.call((manager) -> {

            detail.setPrecio(precio);
            return saveDetail(manager.merge(detail));
        });
    }

    /**
     * indexOf matches using BoletaDet.equals. A match is replaced and anything else is appended.
     * With no Boleta held, getList returns null and this throws.
     */
    private BoletaDet saveDetail(BoletaDet detalle) {
        int indexOf = getList().indexOf(detalle);

        if (indexOf >= 0 ) {
            getList().set(indexOf, detalle);
        } else {
            getList().add(detalle);
        }
        return detalle;
    }

    /**
     * Allowed from "alienated" or "separate". The Boleta, plus any extra charge, is invoiced
     * against the given payments.
     */
    public List sell(List<Payment> lPagos, String comprador) throws AppException {

        return AppConfig.transactionRunner.call((manager) -> {

            if(!ballot.getEstatus().equals("alienated") && !ballot.getEstatus().equals("separate")) {
                throw new DocumentException("invalid status");
            }

            // Marcar boleta como vendida y guardarla
            ballot.setEstatus("sold");
            ballot.setComprador(comprador);
            ballot.setFechaVenta(new Date());
            ballot = manager.merge(ballot);

            // Crear lista con los elementos que se manejaran como parte de la operacion, esto es, la boleta y las notas de cargo
            List lInvoice = new ArrayList();
            lInvoice.add(ballot);

            // Si el adeudo es superior a lo pendiente de pagar
            BigDecimal restPagar = ballot.getBalance().subtract(ballot.getPrestamo().subtract(ballot.getPaid()));
            if(restPagar.compareTo(BigDecimal.ZERO)>0) {
                // Agregamo un detalle adicional con los moratorios
                lInvoice.add(buildMoratoryDetail(restPagar, manager));
            }

            // Distribuir pagos
            SalePayment spm = new SalePayment("ballot sale", lInvoice, lPagos, context);
            List lPagosResult = spm.distributeNow(manager);

            return lPagosResult;
        });
    }

    /**
     * Also accepted when the status is already "separate", so further payments can be taken. Each
     * call overwrites the buyer.
     */
    public List separate(List<Payment> lPagos, String comprador) throws AppException {

        return AppConfig.transactionRunner.call((manager) -> {

            if(!ballot.getEstatus().equals("alienated") && !ballot.getEstatus().equals("separate")) {
                throw new DocumentException("invalid status");
            }

            // Marcar boleta como apartada y guardarla
            ballot.setEstatus("separate");
            ballot.setComprador(comprador);
            ballot = manager.merge(ballot);

            // sale payment con la boleta
            SalePayment spm = new SalePayment("ballot sale", ballot, lPagos, context);
            List lPagosResult = spm.distributeNow(manager);

            return lPagosResult;
        });
    }

    /**
     * Interest, expenses, storage and IVA are charged for at most 30 days. Each day beyond 30 adds
     * prestamo times the daily moratory rate, unrounded. Example: 45 days charges fees for 30 days
     * plus 15 moratory days. A null argument throws on unboxing.
     */
    public BigDecimal calculateDebt(Integer diasCobrados) {
        int diasSobreDias = diasCobrados - 30;
        BigDecimal totAdeudo = BigDecimal.ZERO;
        // Must follow the excess-day calculation above, which needs the uncapped value.
        if (diasCobrados > 30) diasCobrados = 30;
        totAdeudo = calculateFees(diasCobrados).add(calculateIva(diasCobrados));
        if (diasSobreDias > 0)
            totAdeudo = totAdeudo.add(ballot.getPrestamo().multiply(ballot.getPlazoId().getPorcMoratorioDiario().divide(new BigDecimal(100))).multiply(new BigDecimal(diasSobreDias)));
        return totAdeudo;
    }

    /**
     * Uses the same 30-day split as calculateDebt, but builds charge notes instead of a sum. One
     * note holds interest, expenses, storage and IVA; a second, moratory note is added only beyond
     * 30 days.
     */
    private List buildPaymentRecords(Integer diasCobrados, EntityManager manager) {
        List lInvoice = new ArrayList();
        int diasSobreDias = diasCobrados - 30;
        if (diasCobrados > 30) diasCobrados = 30;
        lInvoice.add(new ChargeNoteService(context).createBallotCharge(calculateInterest(diasCobrados), calculateExpenses(diasCobrados), calculateStorageFee(diasCobrados), calculateIva(diasCobrados), ballot, manager));
        if (diasSobreDias > 0) {
            lInvoice.add(buildMoratoryDetail(ballot.getPrestamo().multiply(ballot.getPlazoId().getPorcMoratorioDiario().divide(new BigDecimal(100))).multiply(new BigDecimal(diasSobreDias)), manager));
        }
        return lInvoice;
    }

    /**
     * The moratory amount goes in the first amount slot, with the other three set to zero.
     */
    private Bill buildMoratoryDetail(BigDecimal morat, EntityManager manager) {
        return new ChargeNoteService(context).createBallotCharge(morat, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, ballot, manager);
    }

    /**
     * The monthly amount is rounded to 2 places, divided by 30 to 2 places, then multiplied by the
     * days. For a loan of 1000 at 10: 100.00 / 30 = 3.33, and 30 days gives 99.90, not 100.00.
     */
    private BigDecimal calculateInterest(Integer diasCobrados) {
        return ballot.getPrestamo().multiply(ballot.getPlazoId().getPorcInteres().divide(new BigDecimal(100))).setScale(2, BigDecimal.ROUND_HALF_UP).divide(new BigDecimal(30), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(diasCobrados));
    }

    private BigDecimal calculateExpenses(Integer diasCobrados) {
        return ballot.getPrestamo().multiply(ballot.getPlazoId().getPorcGastos().divide(new BigDecimal(100))).setScale(2, BigDecimal.ROUND_HALF_UP).divide(new BigDecimal(30), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(diasCobrados));
    }

    private BigDecimal calculateStorageFee(Integer diasCobrados) {
        return ballot.getPrestamo().multiply(ballot.getPlazoId().getPorcAlmacenaje().divide(new BigDecimal(100))).setScale(2, BigDecimal.ROUND_HALF_UP).divide(new BigDecimal(30), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(diasCobrados));
    }

    /**
     * Rounds the IVA rate to 2 places in the same way as the IVA line in calculateLoanTerms.
     */
    public BigDecimal calculateIva(Integer diasCobrados) {
        return calculateFees(diasCobrados).multiply(ballot.getPlazoId().getPorcIva().divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Applies no 30-day cap; calculateDebt and buildPaymentRecords cap the days before calling it.
     */
    public BigDecimal calculateFees(Integer diasCobrados) {
        return calculateInterest(diasCobrados).add(calculateExpenses(diasCobrados)).add(calculateStorageFee(diasCobrados));
    }

    /**
     * Example: a Boleta dated ten days ago, at any hour, gives 10 whole days + 1 = 11. Whole days
     * are counted with integer division by the length of a day.
     */
    public Integer getDaysElapsed() {
        // Dias desde el inicio del dia de la boleta, contando el dia actual; minimo 7
        long totalDias = (new Date().getTime() - CommonUtils.startOfDay(ballot.getFecha()).getTime()) / 86400000L + 1L;
        if(totalDias <=7) {
            return 7;
        }
        return (new Long(totalDias)).intValue();
    }


    public Boleta getNewBallot() {
        return newBallot;
    }

    public void setLocation(Ubicacion ubicacionId) throws AppException {
        AppConfig.transactionRunner.run((manager) -> {
            ballot.setUbicacionId(ubicacionId);
            ballot = manager.merge(ballot);
        });
    }

    /**
     * Capital payments are distributed against the Boleta itself, and countersign payments against
     * the charge notes for the days. renew then creates a successor with a reduced loan. The
     * returned list has the capital results first, then the countersign results.
     */
    public List<Pago> countersignAndPay(List<Payment> lPagosCapital, Integer diasCobrados, List<Payment> lPagosEmpeno) throws AppException {

        return AppConfig.transactionRunner.call((manager) -> {

            if(!ballot.getEstatus().equals("in force")) {
                throw new DocumentException("invalid status");
            }

            ballot.setEstatus("countersigned");
            ballot = manager.merge(ballot);

            // Efectuar el pago a capital
            SalePayment capital = new SalePayment("ballot capital compost", ballot, lPagosCapital, context);
            List<Pago> lPagosResponse = capital.distributeNow(manager);

            // Efectuar el pago del refrendo
            SalePayment empennos = new SalePayment("ballot countersign", buildPaymentRecords(diasCobrados, manager), lPagosEmpeno, context);
            List<Pago> lPagosEmpennos = empennos.distributeNow(manager);

            // The new loan is the old loan minus the net amount of all capital payments.
            BigDecimal pagadoCapital = BigDecimal.ZERO;
            for(Payment p : lPagosCapital) {
                pagadoCapital = pagadoCapital.add(p.getNetAmount());
            }
            // Example: a loan of 1000 with net capital payments of 300 gives 700, and renew
            // recomputes all of the successor's charges on 700.
            BigDecimal abonoCapital = ballot.getPrestamo().subtract(pagadoCapital);
            renew(false, abonoCapital, manager);

            lPagosResponse.addAll(lPagosEmpennos);
            
            return lPagosResponse;
        });
    }

    /**
     * The client's own rate takes precedence over the company rate. The rate is rounded to 2
     * places after dividing by 100, so a price of 5000 at 20 gives 1000.00. Returns null with no
     * Boleta or with a rate that is null or not positive.
     */
    public BigDecimal calculateDownPayment(BigDecimal precio) {
        if(ballot == null) {
            return null;
        }

        Cliente cliente = ballot.getClienteId();
        BigDecimal enganche = cliente.getEnganche() != null ? cliente.getEnganche() : context.company.getEngancheEnApartado();
        if(enganche != null && enganche.compareTo(BigDecimal.ZERO)>0) {
            return precio.multiply(enganche.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP));
        }
        return null;
    }

    /**
     * Only from "separate". Payments go against the Boleta, which becomes "countersigned".
     * renew(true) then creates an "alienated" successor that keeps the old dates.
     */
    public void completeSeparation(List<Payment> lPayment) throws AppException {

        AppConfig.transactionRunner.run((manager) -> {

            if(!ballot.getEstatus().equals("separate")) {
                throw new DocumentException("invalid status");
            }

            ballot.setEstatus("countersigned");
            ballot = manager.merge(ballot);
            new SalePayment("ballot sale", ballot, lPayment, context).distributeNow(manager);

            renew(true, null, manager);
        });
    }
}
