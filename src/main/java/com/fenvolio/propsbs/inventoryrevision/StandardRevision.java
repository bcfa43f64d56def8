/*
 * Standard revision kind: both constructors delegate to the base class, and getKind supplies
 * "standar", which saveNewRevision stores as the tipo of each new revision.
 */
package com.fenvolio.propsbs.inventoryrevision;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.InventarioRevision;

public class StandardRevision extends AbstractInventoryRevision {

    public StandardRevision(TerminalConfig context) throws DataAccessException {
        super(context);
    }

    public StandardRevision(InventarioRevision revision, TerminalConfig context) throws DataAccessException {
        super(revision, context);
    }

    @Override
    public String getKind() {
        return "standar";
    }

}
