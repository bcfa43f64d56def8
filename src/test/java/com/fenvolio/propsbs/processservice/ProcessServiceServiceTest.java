package com.fenvolio.propsbs.processservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.processservice.api.ProcessServiceFacade;
import com.fenvolio.propsbs.processservice.api.ProcessServiceFailureException;
import com.fenvolio.propsbs.processservice.api.dto.ProcessServiceDto;
import com.fenvolio.propsbs.processservice.domain.ChargeBasis;
import com.fenvolio.propsbs.services.ServiceProvider;
import com.fenvolio.propsbs.stock.StockDb;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Job 10: the process-service catalogue through the session's ServiceProvider: create, update
 * with the version read, list and find; an update with an old version is refused.
 */
public class ProcessServiceServiceTest {

    /** A new active process service of the catalogue; returns its id. */
    public static Integer newService(String name, ChargeBasis basis, String cost) throws Exception {
        // Priority 1 and no revise flag make a plain catalogue service rather than a workshop
        // step.
        return newService(name, basis, cost, 1, false);
    }

    /** A process service that is a step of the workshop (revise) at the given priority. */
    public static Integer newService(String name, ChargeBasis basis, String cost, int priority, boolean revise)
            throws Exception {
        ProcessServiceDto dto = new ProcessServiceDto();
        // The unique suffix gives distinct names when tests run repeatedly against the same
        // database.
        dto.setName(name + " " + StockDb.unique());
        dto.setPriority(priority);
        dto.setCost(new BigDecimal(cost));
        // A status of true makes the service active.
        dto.setStatus(true);
        dto.setRevise(revise);
        dto.setChargeBy(basis);
        return new ServiceProvider(TransactionRunner.terminal).getProcessService().saveProcessService(dto);
    }

    @Test
    void createUpdateListAndFind() throws Exception {
        StockDb.start();
        ProcessServiceFacade catalogue = new ServiceProvider(TransactionRunner.terminal).getProcessService();
        Integer id = newService("Corte", ChargeBasis.UNIT, "10.00");

        ProcessServiceDto read = catalogue.findDetailById(id);
        read.setCost(new BigDecimal("12.50"));
        // Saving the read DTO updates the existing service and returns the same id.
        assertEquals(id, catalogue.saveProcessService(read));
        assertEquals(0, new BigDecimal("12.50").compareTo(catalogue.findDetailById(id).getCost()));
        assertEquals(read.getName(), catalogue.findById(id).getName());
        assertTrue(catalogue.findAll().stream().anyMatch(s -> id.equals(s.getId())));
        // The check uses at least one because services from other tests may also be listed.
        assertTrue(catalogue.findAllDetails().size() >= 1);

        // The version read before the update is stale now.
        read.setCost(new BigDecimal("1.00"));
        // The DTO still holds the version from before the update, so this save is refused and the
        // stored cost stays 12.50.
        DataAccessException stale = assertThrows(DataAccessException.class, () -> catalogue.saveProcessService(read));
        assertTrue(stale.getCause() instanceof ProcessServiceFailureException);
        assertEquals(0, new BigDecimal("12.50").compareTo(catalogue.findDetailById(id).getCost()));
    }
}
