/*
 * Saves a client through ClientEditor with a new status, a credit type with a 1000 limit and 30
 * days, and an opening balance of 300. That balance must appear as a single credit sale of 300.
 * The test then probes the credit limit. It saves the client again under a new name without an
 * opening balance and expects one change-log row for the name. The private helper fills the long
 * positional saveClient call so that only the varying values stand out.
 */
package com.fenvolio.propsbs.balance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.persist.CatPais;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteEstatus;
import com.fenvolio.propsbs.persist.ClienteLog;
import com.fenvolio.propsbs.persist.TipoCredito;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.sale.SaleDb;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 11: a client saved through ClientEditor with a credit type and an opening balance (a credit
 * sale of product "saldo_ini"), then changed, with the change logged; the credit limit check.
 */
class ClientEditorTest {

    @Test
    void saveWithOpeningBalanceChangeLogAndCreditCheck() throws Exception {
        TerminalConfig session = SaleDb.start();
        CatPais country = CatPais.findByPais();
        ClienteEstatus status = ClientEditor.saveClientStatus(true, true, true, SaleDb.unique("Estatus"), null);
        TipoCredito credit = ClientEditor.saveCreditType(SaleDb.unique("Credito"), true, new BigDecimal("1000"), 30, null);
        String name = SaleDb.unique("Cliente");

        ClientEditor editor = new ClientEditor(session);
        assertTrue(save(editor, name, country, status, credit, true, new BigDecimal("300")));
        Cliente client = editor.getClient();

        List<Venta> sales = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT v FROM Venta v WHERE v.clienteId = :c", Venta.class).setParameter("c", client).getResultList());
        assertEquals(1, sales.size());
        assertEquals("credit", sales.get(0).getCondicion());
        assertEquals(0, new BigDecimal("300").compareTo(sales.get(0).getTotal()));

        // With 300 already owed on a 1000 limit, 600 passes and 700 is refused at the session's
        // branch, which pins the boundary between those two amounts.
        assertTrue(editor.isWithinCreditLimit(new BigDecimal("600"), session.branch));
        assertFalse(editor.isWithinCreditLimit(new BigDecimal("700"), session.branch));

        // Unlike the first save, this call returns false. Its log must hold only the name change,
        // with the new name as the new value.
        assertFalse(save(editor, name + " B", country, status, credit, false, null));
        List<ClienteLog> log = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT l FROM ClienteLog l WHERE l.clienteId = :c", ClienteLog.class).setParameter("c", client).getResultList());
        assertEquals(1, log.size());
        assertEquals("name", log.get(0).getCampo());
        assertEquals(name + " B", log.get(0).getNuevoValor());
    }

    /**
     * The argument positions follow saveClient, and every fiscal field other than those passed in
     * stays fixed.
     */
    private static boolean save(ClientEditor editor, String name, CatPais country, ClienteEstatus status,
            TipoCredito credit, boolean openingBalance, BigDecimal balance) throws Exception {
        return editor.saveClient(name, "Nombre fiscal", true, "Calle", "1", null, null, "Centro", null, "01000", "Ciudad",
                "Estado", country, null, null, "XAXX010101000", null, null, credit, status, SaleDb.retail(), null,
                null, null, openingBalance, balance, null, null, null, false, null, null, null, false);
    }
}
