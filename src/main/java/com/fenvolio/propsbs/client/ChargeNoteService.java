/*
 * Builds and persists customer charge notes: manual charges, late-interest charges on a sale, and
 * ballot charges that record their amount breakdown. It also cancels a charge note by reversing
 * each payment made against it. newChargeNote is the shared builder, and the sale and ballot
 * variants add a link row to the source record. Public methods that take an EntityManager run
 * inside the caller's transaction, while createManualCharge and cancel open their own through
 * AppConfig.transactionRunner.
 */
package com.fenvolio.propsbs.client;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.ledger2.CashEntries;
import com.fenvolio.propsbs.persist.Boleta;
import com.fenvolio.propsbs.persist.BoletaClienteNotaCargo;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.persist.ClienteNotaCargoPago;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaClienteNotaCargo;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.text.Inote;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;

public class ChargeNoteService {

    /**
     * Session supplies the acting user and branch for manual and ballot charges, the user for
     * cancellations, and the company interest rate.
     */
    private final Session context;

    public ChargeNoteService(Session context) {
        this.context = context;
    }

    /**
     * Every note starts unpaid and "active" with an empty payment list, and is persisted in the
     * given EntityManager, so it commits or rolls back with the caller's transaction.
     */
    private ClienteNotaCargo newChargeNote(
            Date date,
            BigDecimal totalImporte,
            String description,
            String type,
            Cliente cliente,
            Usuario usuarioId,
            Sucursal sucursalId,
            EntityManager em) {
        ClienteNotaCargo nota = new ClienteNotaCargo();
        nota.setFecha(date);
        nota.setImporte(totalImporte);
        nota.setDescripcion(description);
        nota.setTipo(type);
        nota.setClienteId(cliente);
        nota.setPagada(false);
        nota.setEstatus("active");
        nota.setCreaUid(usuarioId);
        nota.setSucursalId(sucursalId);
        nota.setClienteNotaCargoPagoList(new ArrayList());
        em.persist(nota);
        return nota;
    }

    /**
     * Each payment recorded against the note gets a negating payment, so money taken on the note
     * is backed out before it is marked canceled. The reversals, the status change and the merge
     * share one transaction, so they either all persist or none do.
     */
    public void cancel(ClienteNotaCargo nota) throws AppException {
        AppConfig.transactionRunner.inTransaction((EntityManager em) -> {
            if (!nota.getClienteNotaCargoPagoList().isEmpty()) {
                for (ClienteNotaCargoPago pago : nota.getClienteNotaCargoPagoList()) {
                    createDebitPayment(pago, nota, em);
                }
            }
            // A canceled note keeps its row and payment history, and the status, cancellation date
            // and session user mark it as canceled.
            nota.setEstatus("canceled");
            nota.setFechaCancelacion(new Date());
            nota.setCancelaUid(context.user);
            em.merge(nota);
        });
    }

    /**
     * Mirrors one payment on the note with a negative one: a payment of 150.00 yields a new Pago
     * whose cash is -150.00 and whose change is zero. A matching ClienteNotaCargoPago links it to
     * the note, and a cash entry records the movement. Returns the new Pago.
     */
    private Pago createDebitPayment(
            ClienteNotaCargoPago clienteNotaCargoPago,
            ClienteNotaCargo nota,
            EntityManager em) {
        BigDecimal importe = clienteNotaCargoPago.getImporte().negate();
        Pago pago = new Pago();
        pago.setTieneNota(clienteNotaCargoPago.getPagoId().getTieneNota());
        pago.setFormaDePago(clienteNotaCargoPago.getPagoId().getFormaDePago());
        pago.setEfectivo(importe);
        pago.setCambio(BigDecimal.ZERO);
        // The reversal is credited to the creator of the original payment, not to the session user
        // who cancels.
        pago.setCreaUid(clienteNotaCargoPago.getCreaUid());
        pago.setSucursal(nota.getSucursalId());
        pago.setFecha(new Date());
        pago.setTipo("debit note");
        em.persist(pago);

        ClienteNotaCargoPago abono = new ClienteNotaCargoPago();
        abono.setPagoId(pago);
        abono.setClienteNotaCargoId(nota);
        abono.setImporte(importe);
        em.persist(abono);

        // The cash entry uses pago.getNetAmount() rather than importe, and the customer is
        // identified by the text of its id.
        CashEntries.recordPayment(
                pago.getNetAmount(),
                "debit note",
                "canceled",
                nota.getClienteId().toString(),
                pago,
                em);
        return pago;
    }

    /**
     * Runs in its own transaction, dated now and tagged "manual", with the session user and branch
     * as creator and branch.
     */
    public ClienteNotaCargo createManualCharge(
            BigDecimal amount,
            String concept,
            Cliente cliente)
            throws AppException {
        return AppConfig.transactionRunner.inTransaction((EntityManager em) -> {
            return newChargeNote(
                    new Date(),
                    amount,
                    concept,
                    "manual",
                    cliente,
                    context.user,
                    context.branch,
                    em);
        });
    }

    /**
     * The charge is the pending amount times the company's late-interest rate taken as a percent:
     * pendiente 2000 with a rate of 3 gives 2000 × 0.03 = 60. The note is tagged "sale" and owned
     * by the sale's customer. It joins the caller's transaction.
     */
    public ClienteNotaCargo createInterestCharge(Date date, BigDecimal pendiente, Venta t, Usuario usuarioId, Sucursal sucursalId, EntityManager em) {
        ClienteNotaCargo nota = newChargeNote(
                date,
                pendiente.multiply(context.company.getInteresMoratorio().divide(new BigDecimal(100))),
                Inote.INSTANCE.getString("interest on arrears"),
                "sale",
                t.getCliente(),
                usuarioId,
                sucursalId,
                em);

        // The link row ties the interest note to the sale that caused it.
        VentaClienteNotaCargo ventaNota = new VentaClienteNotaCargo();
        ventaNota.setClienteNotaCargoId(nota);
        ventaNota.setVentaId(t);
        em.persist(ventaNota);

        return nota;
    }

    /**
     * The note's amount is the sum of its four parts, such as 100 + 20 + 10 + 20.80 = 150.80. The
     * parts are kept separately on the link row so the breakdown stays available.
     */
    public ClienteNotaCargo createBallotCharge(BigDecimal interes, BigDecimal gasto, BigDecimal almacenaje, BigDecimal iva, Boleta boleta, EntityManager em) {
            ClienteNotaCargo nota = newChargeNote(
                new Date(),
                interes.add(gasto).add(almacenaje).add(iva),
                Inote.INSTANCE.getString("interest, expense, stored, iva"),
                "ballot",
                boleta.getClienteId(),
                context.user,
                context.branch,
                em);
        BoletaClienteNotaCargo boletaNota = new BoletaClienteNotaCargo();
        boletaNota.setInteres(interes);
        boletaNota.setGasto(gasto);
        boletaNota.setAlmacenaje(almacenaje);
        boletaNota.setIva(iva);
        boletaNota.setClienteNotaCargo(nota);
        boletaNota.setBoleta(boleta);
        em.persist(boletaNota);

        return nota;
    }
}
