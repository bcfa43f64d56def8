/*
 * Revision subclass whose two constructors pass the context, and optionally an existing revision
 * with its stored details, straight to the base class, which supplies all the counting, summary
 * and posting behaviour.
 */
package com.fenvolio.propsbs.inventoryrevision;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.InventarioRevision;

public class SecondStubRevision extends AbstractInventoryRevision {

    public SecondStubRevision(TerminalConfig context) throws DataAccessException {
        super(context);
    }

    public SecondStubRevision(InventarioRevision revision, TerminalConfig context) throws DataAccessException {
        super(revision, context);
    }

    @Override
    public String getKind() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
