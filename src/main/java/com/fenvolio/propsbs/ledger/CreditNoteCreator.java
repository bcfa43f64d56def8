/*
 * Records a supplier credit note in one transaction and stamps it with the creating user and
 * branch held by the Session given at construction.
 */
package com.fenvolio.propsbs.ledger;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.persist.ProveedorNotaCredito;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;

public class CreditNoteCreator {
    
    private Session session;

    public CreditNoteCreator(Session session) {
        this.session = session;
    }
            
    /**
     * The note starts unapplied and dated now, and amount, description and type are stored as
     * given. Nothing is returned, so callers cannot read back the persisted note from here.
     */
    public void createCreditNote(BigDecimal amount, 
            String description,
            String type,
            Proveedor supplier) throws AppException {
        
        AppConfig.tran.run(manager -> {

            ProveedorNotaCredito creditNote = new ProveedorNotaCredito();
        
            creditNote.setImporte(amount);
            creditNote.setDescripcion(description);
            creditNote.setTipo(type);
            creditNote.setProveedorId(supplier);
            creditNote.setAplicada(false);
            creditNote.setFecha(new Date());
            creditNote.setCreaUid(session.user);
            creditNote.setSucursalId(session.branch);

            manager.persist(creditNote);
        });
    }

}
