package com.fenvolio.propsbs.charges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.Cargos;
import com.fenvolio.propsbs.persist.TomaPedido;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.util.Calendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The daily charge run: the charge days up to today are added and every past day is calculated
 * (stamped), and today's visit order exists afterwards.
 */
class ChargeCalculatorDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void pastDaysAreCalculated() throws Exception {
        TransactionRunner.defaultTemplate.execute(em -> {
            if (Cargos.findLastCalculated(em) == null) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_YEAR, -2);
                Cargos first = new Cargos();
                first.setFechaACalcular(day.getTime());
                first.setCalculado(false);
                em.persist(first);
            }
        });

        new ChargeCalculator(CatalogDb.terminal).run();

        Calendar today = Calendar.getInstance();
        Long pending = TransactionRunner.defaultTemplate.execute(em -> (Long) em.createQuery(
                "select count(c) from Cargos c where c.fecha is null and c.fechaACalcular < :d")
                .setParameter("d", startOf(today)).getSingleResult());
        assertEquals(0L, pending);
        Long days = TransactionRunner.defaultTemplate.execute(em -> (Long) em.createQuery(
                "select count(c) from Cargos c where c.fechaACalcular >= :d")
                .setParameter("d", startOf(today)).getSingleResult());
        assertTrue(days >= 1);
        assertNotNull(TomaPedido.findCurrentDay());
    }

    private static java.util.Date startOf(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start.getTime();
    }
}
