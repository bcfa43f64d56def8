/*
 * Saves one full set of company form values on the first company through
 * CompanyEditor.updateCompany. It then checks how a name, a whole number, a decimal, an empty
 * amount and the backup count are stored. The company read before the update is merged back in a
 * finally block, so the saved values do not stay in place for later tests.
 */
package com.fenvolio.propsbs.company;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fenvolio.propsbs.core.CoreDb;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The company form's data is saved on the start's company (and put back afterwards).
 */
class CompanyEditorDbTest {

    @Test
    void companyDataIsSaved() throws Exception {
        CoreDb.start();
        // Read before the update so the finally block has the earlier state to write back.
        Empresa before = Empresa.findFirst();
        try {
            new CompanyEditor(Empresa.findFirst()).updateCompany("Empresa Norte", "ticket", "ticket", 2, 2, "1",
                    "general", false, false, false, false, 3, 5, 6, 30,
                    "10", "", "", "2.5", "", "", "", false, "/tmp", false, false, 15, 1, new Date(),
                    "C-1", 2, false, false, false, false, "lunes", "ticket", false, 2, "ticket", 4);
            Empresa saved = Empresa.findFirst();
            assertEquals("Empresa Norte", saved.getNombre());
            assertEquals(3, saved.getToleranciaDePago());
            // The amount goes in as the string "10" and comes back as a BigDecimal, so it is
            // compared with compareTo.
            assertEquals(0, new BigDecimal("10").compareTo(saved.getEngancheEnCredito()));
            assertNull(saved.getEngancheEnApartado(), "an empty amount is stored as none");
            assertEquals(0, new BigDecimal("2.5").compareTo(saved.getInteresMoratorio()));
            assertEquals(4, saved.getRespaldosNumero().intValue());
        } finally {
            // Runs even when an assertion fails; merging the earlier object writes its field
            // values back over the updated row.
            TransactionRunner.defaultTemplate.execute(em -> em.merge(before));
        }
    }
}
