/*
 * Runs a credit note, a debit note and a partial return against the supplier of a purchase made by
 * PurchaseFlowDbTest.receivePurchase. The purchase's first line supplies the product and the
 * quantity to return. The return asserts reload rows from storage, while the note asserts read the
 * objects the services were given or returned.
 */
package com.fenvolio.propsbs.purchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.Compra;
import com.fenvolio.propsbs.persist.CompraDet;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProveedorNotaCargo;
import com.fenvolio.propsbs.persist.ProveedorNotaCredito;
import com.fenvolio.propsbs.purchase3.ChargeNoteBuilder;
import com.fenvolio.propsbs.purchase3.SupplierCreditNoteService;
import com.fenvolio.propsbs.purchase3.SupplierReturnService;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The supplier's account: a credit note made and cancelled, a debit note, and a return to the
 * supplier of part of a paid cash purchase (stock out, returned quantity kept on the line).
 */
class SupplierAccountDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void notesAndReturn() throws Exception {
        // Returning 2 and expecting 3 left means the helper must leave 5 units of the product at
        // CatalogDb.branch.
        Compra purchase = PurchaseFlowDbTest.receivePurchase("R");
        CompraDet line = purchase.getCompraDetList().get(0);
        Producto product = line.getProductoId();

        SupplierCreditNoteService credits = new SupplierCreditNoteService(CatalogDb.terminal);
        credits.createCreditNote(new BigDecimal("100.00"), "bonificacion", purchase.getProveedorId());
        // getSingleResult expects the supplier to have exactly one credit note, the one just made.
        ProveedorNotaCredito credit = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select n from ProveedorNotaCredito n where n.proveedorId = :p",
                        ProveedorNotaCredito.class).setParameter("p", purchase.getProveedorId()).getSingleResult());
        assertEquals("active", credit.getEstatus());
        // The status is read on the same object after the call, without a reload, so
        // cancelCreditNote must update the note it is passed.
        credits.cancelCreditNote(credit);
        assertEquals("canceled", credit.getEstatus());

        ProveedorNotaCargo debit = new ChargeNoteBuilder(CatalogDb.terminal)
                .createDebitNote(new BigDecimal("30.00"), "flete", "manual", purchase.getProveedorId());
        // The debit note gets a folio and starts with its whole amount as balance.
        assertNotNull(debit.getFolio());
        assertEquals(0, new BigDecimal("30.00").compareTo(debit.getBalance()));

        SupplierReturnService returns = new SupplierReturnService(CatalogDb.terminal);
        // The return is started for the supplier, given its lines, then finished with a reason, in
        // that order.
        returns.startReturn(purchase.getProveedorId());
        returns.addReturnDetail(new BigDecimal("2"), line);
        returns.finishReturn("danado");

        assertEquals(0, new BigDecimal("3").compareTo(
                Inventario.getTotalByProductoSucursal(product, CatalogDb.branch)));
        // em.find reloads the line, so the returned quantity is read from storage rather than from
        // the object held since the purchase.
        CompraDet returned = TransactionRunner.defaultTemplate.execute(em -> em.find(CompraDet.class, line.getId()));
        assertEquals(0, new BigDecimal("2").compareTo(returned.getCantidadDevuelta()));
        // The same quantity is expected on the purchase order line linked to the purchase line.
        assertEquals(0, new BigDecimal("2").compareTo(returned.getPedidoDeCompraDetId().getCantidadDevuelta()));
    }
}
