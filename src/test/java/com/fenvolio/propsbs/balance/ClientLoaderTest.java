/*
 * Checks that the client cache installed at start is a ClientLoader, and that after a reload it
 * finds a new client by name and by id.
 */
package com.fenvolio.propsbs.balance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.sale.SaleDb;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 12: the client cache the start runs (TransactionRunner.clientLoader), searched by name and id. */
class ClientLoaderTest {

    @Test
    void cacheFindsClientsByNameAndId() throws Exception {
        SaleDb.start();
        assertTrue(TransactionRunner.clientLoader instanceof ClientLoader);
        Cliente client = SaleDb.newClient(null);

        ClientLoader loader = (ClientLoader) TransactionRunner.clientLoader;
        // run is called after the client is created, so the reloaded cache includes it.
        loader.run();

        // The search is given the lowercased name and must still return exactly that one client;
        // the unique name rules out other matches.
        List found = loader.searchClients(client.getNombre().toLowerCase());
        assertEquals(1, found.size());
        assertEquals(client.getId(), ((Cliente) found.get(0)).getId());
        assertEquals(client.getNombre(), loader.findClient(client.getId()).getNombre());
    }
}
