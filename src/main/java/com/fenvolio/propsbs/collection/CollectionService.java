/*
 * Records one collection step against a Venta in its own transaction. The caller supplies the
 * note, amount and payment date; the current time and session user are stamped automatically.
 */
package com.fenvolio.propsbs.collection;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.GestionCobranza;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;

public class CollectionService {
    public static void registerCollection(String observation, BigDecimal amount, Date date, Venta venta, Session session) throws AppException {
        AppConfig.transactionRunner.run(manager -> {
            GestionCobranza gestionCobranza = new GestionCobranza();
            gestionCobranza.setObservacion(observation);
            gestionCobranza.setAbono(amount);
            gestionCobranza.setFechaAbono(date);
            // The time of recording, kept apart from the payment date the caller passes in.
            gestionCobranza.setFecha(new Date());
            gestionCobranza.setVentaId(venta);
            gestionCobranza.setCreaUid(session.user);
            manager.persist(gestionCobranza);
        });
    }
}
