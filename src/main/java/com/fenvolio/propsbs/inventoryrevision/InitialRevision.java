/*
 * Initial revision kind, stored as "initial". addInitialItems starts a new revision for the
 * warehouse and gives every inventory row listed with a false first filter an uncounted detail,
 * where createRevisionWithItems uses the branch setting.
 */
package com.fenvolio.propsbs.inventoryrevision;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioRevision;
import com.fenvolio.propsbs.transaction.TransactionRunner;

public class InitialRevision extends AbstractInventoryRevision {

    public InitialRevision(TerminalConfig context) throws DataAccessException {
        super(context);
    }

    public InitialRevision(InventarioRevision revision, TerminalConfig context) throws DataAccessException {
        super(revision, context);
    }

    public void addInitialItems(final Almacen storage) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            saveNewRevision(storage, em);
            // A product listed more than once still gets one detail, because saveProductCount
            // finds and reuses the existing one.
            for ( Inventario item : Inventario.listByAlmacen(false, storage, context.branch, em) ) {
                saveProductCount(null, item.getProductoId(), em);
            }
        });
    }

    @Override
    public String getKind() {
        return "initial";
    }

}
