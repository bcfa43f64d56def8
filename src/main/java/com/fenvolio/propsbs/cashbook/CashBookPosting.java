/*
 * Writes cash-book rows (CajaDet) for each kind of money movement, and keeps foreign-currency
 * stock (MonedaDet) and each currency's average cost on Moneda. Each static record method builds
 * one CajaDet from a source record, copying its creator, branch and id or folio and stamping the
 * current date. It then persists the row with the caller's EntityManager, so the row joins
 * whatever transaction the caller opened. Methods that need their own transaction run through
 * TransactionRunner.defaultTemplate. The currency methods take user and branch from the
 * TerminalConfig given to the constructor, and post the opposite cash movement after saving the
 * currency entry.
 */
package com.fenvolio.propsbs.cashbook;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.Aportacion;
import com.fenvolio.propsbs.persist.Boleta;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.EmpleadoPrestacion;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.GastoGeneral;
import com.fenvolio.propsbs.persist.GastoPedidoDeCompra;
import com.fenvolio.propsbs.persist.Moneda;
import com.fenvolio.propsbs.persist.MonedaDet;
import com.fenvolio.propsbs.persist.Nomina;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.PagoPrestamoEmpleado;
import com.fenvolio.propsbs.persist.PagoProveedor;
import com.fenvolio.propsbs.persist.PrestamoEmpleado;
import com.fenvolio.propsbs.persist.RetiroParcial;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.text.Inote;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

public class CashBookPosting {

    /**
     * Ballot loans are always posted as cash and keyed by the ballot's id.
     */
    public static void recordBallotLoan(BigDecimal amount, Boleta boleta, EntityManager em) {
        CajaDet det = new CajaDet();
        det.setImporte(amount);
        det.setFormaDePagoId(FormaDePago.findByPaymentMethod(PaymentForm.CASH, em));
        det.setTipo("ballot loan");
        // The cash row takes the ballot's status, and its description is the translated "folio"
        // label followed by the ballot's folio.
        det.setEstatus(boleta.getEstatus());
        det.setDescripcion(Inote.INSTANCE.translate("folio") + ": "+boleta.getFolio());
        det.setTransaccionId(boleta.getId());
        det.setTieneNota(false);
        det.setFecha(new Date());
        det.setCreaUid(boleta.getCreaUid());
        det.setSucursalId(boleta.getSucursalId());
        em.persist(det);
    }

    /**
     * Posts a withdrawal as a negative amount, so an importe of 500 becomes -500, and returns the
     * persisted row to the caller.
     */
    public static CajaDet recordPartialWithdrawal(Usuario user, Sucursal branch, FormaDePago paymentForm,
                                                  RetiroParcial withdrawal, EntityManager em) {
        CajaDet det = new CajaDet();
        det.setImporte(withdrawal.getImporte().negate());
        det.setFormaDePagoId(paymentForm);
        // Only tipo "partial" gets the translated "partial" suffix, with the observation in front
        // when there is one; every other tipo is posted as "retirement" with the observation
        // alone.
        if(withdrawal.getTipo().equals("partial")) {
            det.setDescripcion((withdrawal.getObservacion() != null?withdrawal.getObservacion()+", ":"")+Inote.INSTANCE.translate("partial"));
            det.setTipo("partial");
        } else {
            det.setDescripcion(withdrawal.getObservacion());
            det.setTipo("retirement");
        }
        // When a user is given, the text appends who received the money and the branch, using
        // their toString forms.
        if(user != null) {
            det.setDescripcion(det.getDescripcion() + ", A: " + user+", En: "+branch);
        }
        // The status holds the withdrawal's own tipo, not the cash row's type.
        det.setEstatus(withdrawal.getTipo());
        det.setTransaccionId(withdrawal.getId());
        det.setTieneNota(false);
        det.setFecha(new Date());
        det.setCreaUid(withdrawal.getCreaUid());
        det.setSucursalId(withdrawal.getSucursalId());
        em.persist(det);
        return det;
    }

    /**
     * Posts the amount exactly as given, with no sign change, using the expense's own payment form
     * and concept.
     */
    public static void recordGeneralExpense(BigDecimal amount, GastoGeneral expense, EntityManager em) {
        CajaDet det = new CajaDet();
        det.setImporte(amount);
        det.setFormaDePagoId(expense.getFormaDePagoId());
        det.setTipo("expense");
        det.setEstatus(expense.getEstatus());
        det.setDescripcion(expense.getConcepto());
        det.setTransaccionId(expense.getId());
        det.setTieneNota(false);
        det.setFecha(new Date());
        det.setCreaUid(expense.getCreaUid());
        det.setSucursalId(expense.getSucursalId());
        em.persist(det);
    }

    /**
     * Posts the same way as recordGeneralExpense, but for purchase-order expenses.
     */
    public static void recordPurchaseOrderExpense(BigDecimal amount, GastoPedidoDeCompra expense, EntityManager em) {
        CajaDet det = new CajaDet();
        det.setImporte(amount);
        det.setFormaDePagoId(expense.getFormaDePagoId());
        det.setTipo("expense");
        det.setEstatus(expense.getEstatus());
        det.setDescripcion(expense.getConcepto());
        det.setTransaccionId(expense.getId());
        det.setTieneNota(false);
        det.setFecha(new Date());
        det.setCreaUid(expense.getCreaUid());
        det.setSucursalId(expense.getSucursalId());
        em.persist(det);
    }

    /**
     * Creates the "input" row for a contribution, using the contribution's amount, tipo as status,
     * and description.
     */
    public static void recordContribution(CajaDet origin, FormaDePago paymentForm, Aportacion aportacion, EntityManager em) {
        CajaDet newDet = new CajaDet();
        newDet.setImporte(aportacion.getImporte());
        newDet.setFormaDePagoId(paymentForm);
        newDet.setTipo("input");
        newDet.setEstatus(aportacion.getTipo());
        newDet.setDescripcion(aportacion.getDescripcion());
        newDet.setTransaccionId(aportacion.getId());
        newDet.setTieneNota(false);
        newDet.setFecha(new Date());
        newDet.setCreaUid(aportacion.getCreaUid());
        newDet.setSucursalId(aportacion.getSucursalId());
        em.persist(newDet);
        // The link is made only after newDet is persisted, and both sides are merged so that each
        // side's reference to the other is written.
        if (origin != null) {
            newDet.setOrigenCdid(origin);
            em.merge(newDet);
            origin.setDestinoCdid(newDet);
            em.merge(origin);
        }
    }


    /**
     * Type, status and description come from the caller; the transaction reference is the
     * payment's folio rather than its id, and the note flag is copied from the payment.
     */
    public static void recordPayment(BigDecimal amount, String type, String status, String description,
                                     Pago pago, EntityManager em){
        CajaDet det = new CajaDet();
        det.setImporte(amount);
        det.setFormaDePagoId(pago.getFormaDePagoId());
        det.setTipo(type);
        det.setEstatus(status);
        det.setDescripcion(description);
        det.setTransaccionId(pago.getFolio());
        det.setTieneNota(pago.isTieneNota());
        det.setFecha(new Date());
        det.setCreaUid(pago.getCreaUid());
        det.setSucursalId(pago.getSucursalId());
        em.persist(det);
    }

    /**
     * Always posted as cash with status "active". The description joins the currency key, name,
     * entry description and, in parentheses, the quantity.
     */
    public static void recordCurrencyChange(BigDecimal amount, MonedaDet det, EntityManager em) {
        CajaDet cashDet = new CajaDet();
        cashDet.setImporte(amount);
        cashDet.setFormaDePagoId(FormaDePago.findByPaymentMethod(PaymentForm.CASH, em));
        cashDet.setTipo("change currency");
        cashDet.setEstatus("active");
        cashDet.setDescripcion(det.getMonedaId().getClave()+" "+det.getMonedaId().getNombre()+" "+det.getDescripcion()+" ("+det.getCantidad()+")");
        cashDet.setTransaccionId(det.getId());
        cashDet.setTieneNota(false);
        cashDet.setFecha(new Date());
        cashDet.setCreaUid(det.getCreaUid());
        cashDet.setSucursalId(det.getSucursalId());
        em.persist(cashDet);
    }


    /**
     * Creates a Moneda when moneda is null, otherwise overwrites the given one, inside its own
     * transaction. New currencies are persisted; existing ones are merged, and the managed copy is
     * returned, so callers should keep the return value.
     */
    public static Moneda saveCurrency(String name, String key, BigDecimal purchasePrice, BigDecimal salePrice, boolean active, Moneda moneda)
            throws DataAccessException {
        final boolean isNew = moneda == null;
        return (Moneda) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            Moneda saved;
            if(isNew)
                saved = new Moneda();
            else
                saved = moneda;
            saved.setNombre(name);
            saved.setClave(key);
            saved.setPrecioCompra(purchasePrice);
            saved.setPrecioVenta(salePrice);
            saved.setEstatus(active);
            if (isNew)
                em.persist(saved);
            else
                saved = em.merge(saved);
            return saved;
        });
    }

// CAJA

    public static void recordSupplierPayment(BigDecimal amount, String status, String description, PagoProveedor payment, EntityManager em) {
        // Negates the amount, so a supplier payment of 250 is posted as -250, and takes the row
        // type from the payment itself.
        CajaDet det = new CajaDet();
        det.setImporte(amount.negate());
        det.setFormaDePagoId(payment.getFormaDePagoId());
        det.setTipo(payment.getTipo());
        det.setEstatus(status);
        det.setDescripcion(description);
        det.setTransaccionId(payment.getFolio());
        det.setTieneNota(payment.isTieneNota());
        det.setFecha(new Date());
        det.setCreaUid(payment.getCreaUid());
        det.setSucursalId(payment.getSucursalId());
        em.persist(det);
    }

    /**
     * Payroll is always posted as cash; the description is the employee's name with the position
     * name in parentheses.
     */
    public static void recordPayroll(BigDecimal amount, Nomina nomina, EntityManager em) {
        CajaDet det = new CajaDet();
        det.setImporte(amount);
        det.setFormaDePagoId(FormaDePago.findByPaymentMethod(PaymentForm.CASH, em));
        det.setTipo("payroll");
        det.setEstatus(nomina.getEstatus());
        det.setDescripcion(nomina.getEmpleadoId().getNombre() + " (" + nomina.getPuestoId().getNombre() + ")");
        det.setTransaccionId(nomina.getId());
        det.setTieneNota(false);
        det.setFecha(new Date());
        det.setCreaUid(nomina.getCreaUid());
        det.setSucursalId(nomina.getSucursalId());
        em.persist(det);
    }

    /**
     * Uses the loan's own payment form and posts the amount unchanged; the description is the
     * employee name with the loan's observation in parentheses.
     */
    public static void recordEmployeeLoan(BigDecimal amount, PrestamoEmpleado loan, EntityManager em) {
        CajaDet det = new CajaDet();
        det.setImporte(amount);
        det.setFormaDePagoId(loan.getFormaDePagoId());
        det.setTipo("employee loan");
        det.setEstatus(loan.getEstatus());
        det.setDescripcion(loan.getEmpleadoId().getNombre()+" ("+loan.getObservacion()+")");
        det.setTransaccionId(loan.getId());
        det.setTieneNota(false);
        det.setFecha(new Date());
        det.setCreaUid(loan.getCreaUid());
        det.setSucursalId(loan.getSucursalId());
        em.persist(det);
    }

    /**
     * The amount comes straight from the loan payment, posted as cash with status "active"; the
     * observation is added in parentheses only when it is not null.
     */
    public static void recordEmployeeLoanPayment(PagoPrestamoEmpleado loanPayment, EntityManager em) {
        CajaDet det = new CajaDet();
        det.setImporte(loanPayment.getImporte());
        det.setFormaDePagoId(FormaDePago.findByPaymentMethod(PaymentForm.CASH,em));
        det.setTipo("employee loan payment");
        det.setEstatus("active");
        det.setDescripcion(loanPayment.getEmpleadoId().getNombre() + (loanPayment.getObservacion() != null?" (" + loanPayment.getObservacion() + ")":""));
        det.setTransaccionId(loanPayment.getId());
        det.setTieneNota(false);
        det.setFecha(new Date());
        det.setCreaUid(loanPayment.getCreaUid());
        det.setSucursalId(loanPayment.getSucursalId());
        em.persist(det);
    }

    /**
     * The benefit's importe is negated, and the row type is the benefit's own tipo, paid from
     * cash.
     */
    public static void recordEmployeeBenefit(EmpleadoPrestacion prestacion, EntityManager em) {
        CajaDet det = new CajaDet();
        det.setImporte(prestacion.getImporte().negate());
        det.setFormaDePagoId(FormaDePago.findByPaymentMethod(PaymentForm.CASH,em));
        det.setTipo(prestacion.getTipo());
        det.setEstatus(prestacion.getEstatus());
        det.setDescripcion(prestacion.getEmpleadoId().getNombre());
        det.setTransaccionId(prestacion.getId());
        det.setTieneNota(false);
        det.setFecha(new Date());
        det.setCreaUid(prestacion.getCreaUid());
        det.setSucursalId(prestacion.getSucursalId());
        em.persist(det);
    }

    /**
     * Unlike recordSupplierPayment, this posts the amount without negating it and uses the type
     * the caller supplies.
     */
    public static void recordSupplierPaymentDetailed(BigDecimal amount, String type, String status, String description, PagoProveedor payment, EntityManager em) {
        CajaDet det = new CajaDet();
        det.setImporte(amount);
        det.setFormaDePagoId(payment.getFormaDePagoId());
        det.setTipo(type);
        det.setEstatus(status);
        det.setDescripcion(description);
        det.setTransaccionId(payment.getFolio());
        det.setTieneNota(payment.isTieneNota());
        det.setFecha(new Date());
        det.setCreaUid(payment.getCreaUid());
        det.setSucursalId(payment.getSucursalId());
        em.persist(det);
    }

    /**
     * Writes the text to the row's observation field, not its description, and merges it in its
     * own transaction. It returns the instance that was passed in, not the merged copy.
     */
    public static CajaDet updateDescription(String description, CajaDet det) throws DataAccessException {
        return (CajaDet) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            det.setObservacion(description);
            em.merge(det);
            return det;
        });
    }

    /**
     * Supplies the user and branch for currency entries and exits, and the branch used when
     * summing currency stock.
     */
    private TerminalConfig context;

    public CashBookPosting(TerminalConfig context) {
        this.context = context;
    }

    /**
     * Runs saveContribution in a new transaction with no origin row.
     */
    public void addContribution(String type, String description, BigDecimal amount, FormaDePago paymentForm, Usuario user,
                                Sucursal branch) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) (EntityManager em) ->
                saveContribution(null, type, description, amount, paymentForm, user,
                        branch, em));
    }

    /**
     * Needs an active transaction on em; the contribution is persisted before posting so that
     * recordContribution can use it as the transaction reference.
     */
    public void saveContribution(CajaDet origin, String type, String description, BigDecimal amount, FormaDePago paymentForm, Usuario user,
                                 Sucursal branch, EntityManager em) {

        Aportacion aportacion = new Aportacion();
        aportacion.setTipo(type);
        aportacion.setDescripcion(description);
        aportacion.setImporte(amount);
        aportacion.setFormaDePagoId(paymentForm);
        aportacion.setFecha(new Date());
        aportacion.setCreaUid(user);
        aportacion.setSucursalId(branch);
        em.persist(aportacion);
        recordContribution(origin, paymentForm, aportacion, em);
    }

    /**
     * Flips the row's cancellation mark and returns the merged copy.
     */
    public CajaDet toggleCashMovementCancelled(CajaDet det) throws DataAccessException {
        return (CajaDet) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            det.setMarca(!det.getMarca());
            return em.merge(det);
        });
    }

    /**
     * Buys currency: cost and price both equal the purchase price. The total is price times
     * quantity, rounded half-up to 2 places, e.g. 18.555 × 3 = 55.665 → 55.67. The cash row gets
     * the negated total, so cash falls by the amount paid.
     */
    public void addCurrencyEntry(BigDecimal price, BigDecimal quantity, String description, Moneda moneda)
            throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) (EntityManager em) -> {
            MonedaDet det = new MonedaDet();
            det.setPrecioCosto(price);
            det.setPrecio(price);
            det.setCantidad(quantity);
            det.setDescripcion(description);
            det.setMonedaId(moneda);
            det.setTotal(price.multiply(quantity).setScale(2, RoundingMode.HALF_UP));
            det.setMarca(false);
            det.setFecha(new Date());
            det.setCreaUid(context.user);
            det.setSucursalId(context.branch);
            // This must run before persist, so the stock sum leaves out this entry; the formula
            // adds the entry on its own.
            updateAverageRate(moneda, det, em);
            em.persist(det);
            recordCurrencyChange(det.getTotal().negate(), det, em);
        });
    }

    /**
     * Sells currency: quantity and total are stored as negative, and the cost is the current
     * average, which is left unchanged. For example, price 19 and quantity 10 give a total of
     * -190.00 and a cash row of +190.00. The entry is marked true from the start.
     */
    public void addCurrencyExit(BigDecimal price, BigDecimal quantity, String description, Moneda moneda)
            throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) (EntityManager em) -> {
            BigDecimal negatedQuantity = quantity.negate();
            MonedaDet det = new MonedaDet();
            det.setPrecioCosto(moneda.getPrecioCosto());
            det.setPrecio(price);
            det.setCantidad(negatedQuantity);
            det.setDescripcion(description);
            det.setMonedaId(moneda);
            det.setTotal(price.multiply(negatedQuantity).setScale(2, RoundingMode.HALF_UP));
            det.setMarca(true);
            det.setFecha(new Date());
            det.setCreaUid(context.user);
            det.setSucursalId(context.branch);
            em.persist(det);
            recordCurrencyChange(det.getTotal().negate(), det, em);
        });
    }

    /**
     * Computes the weighted average of stock on hand for this branch and the new entry, rounded
     * half-up to 2 places. For example, 100 on hand at 17.00 plus 50 at 18.00 gives (1700 + 900) /
     * 150 = 17.33. If on-hand plus added is zero, divide throws ArithmeticException.
     */
    private void updateAverageRate(Moneda moneda, MonedaDet det, EntityManager em) throws DataAccessException {
        BigDecimal quantityOnHand = MonedaDet.sumQuantity(moneda, context.branch, em);
        BigDecimal addedQuantity = det.getCantidad();
        // averageRate = (quantityOnHand * average_rate + addedQuantity * purchase_rate) / (quantityOnHand + addedQuantity)
        moneda.setPrecioCosto(
                quantityOnHand.multiply(moneda.getPrecioCosto()).add(addedQuantity.multiply(det.getPrecioCosto()))
                        .divide(quantityOnHand.add(addedQuantity), 2, RoundingMode.HALF_UP));
        // The merge saves the new average in the same transaction as the entry.
        em.merge(moneda);
    }

    /**
     * A null mark counts as not cancelled, so the first toggle sets it to true.
     */
    public MonedaDet toggleCurrencyEntryCancelled(MonedaDet det) throws DataAccessException {
        return (MonedaDet) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em) -> {
            if (det.getMarca() == null)
                det.setMarca(Boolean.TRUE);
            else
                det.setMarca(!det.getMarca());
            return em.merge(det);
        });
    }

}
