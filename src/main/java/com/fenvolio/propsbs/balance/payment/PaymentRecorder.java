/*
 * Records one collection entry (GestionCobranza) against a sale by building it and persisting it
 * inside a transaction from the default template.
 */
package com.fenvolio.propsbs.balance.payment;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.GestionCobranza;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

public class PaymentRecorder {

    public static void recordPayment(final String note, final BigDecimal amount, final Date paymentDate,
            final Venta target, final TerminalConfig config)
            throws DataAccessException {

        TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            final GestionCobranza payment = new GestionCobranza();
            payment.setObservacion(note);
            payment.setAbono(amount);
            payment.setFechaAbono(paymentDate);
            // fecha takes the time of recording, while fechaAbono keeps the caller's date; note
            // and amount are stored as given, without checks.
            payment.setFecha(new Date());
            payment.setVentaId(target);
            // The creating user comes from the terminal configuration.
            payment.setCreaUid(config.user);
            manager.persist(payment);
        });

    }
}
