package com.fenvolio.propsbs.services;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fenvolio.propsbs.core.CoreDb;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The service provider of the start's session hands out one working instance of each service.
 */
class ServiceProviderDbTest {

    @Test
    void servicesOfTheStartsSessionWork() throws Exception {
        ServiceProvider provider = new ServiceProvider(CoreDb.start());
        // The inventory is looked up for now at the start's branch. The assert only needs a
        // non-null answer.
        assertNotNull(provider.getStockService().findInventory(new Date(), TransactionRunner.terminal.branch.getId(), null));
        assertNotNull(provider.getProcessService().findAll());
        assertNotNull(provider.getProcessOrderService());
    }
}
