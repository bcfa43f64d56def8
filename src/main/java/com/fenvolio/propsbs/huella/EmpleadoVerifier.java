/*
 * Searches active employees for the owner of the latest scanned finger. runVerification is called
 * from processSample on the Swing event thread. It passes each non-null stored huella to
 * verifyTemplate, which compares it with the sample's features. The search stops at the first
 * match in findAllActive order and hands that employee, or null, to the callback.
 */
package com.fenvolio.propsbs.huella;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Empleado;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EmpleadoVerifier extends FingerprintVerification {


    private EmpleadoVerifierCallback callback;

    public EmpleadoVerifier(EmpleadoVerifierCallback callback, boolean verify) {
        super(verify);
        this.callback = callback;
    }

    @Override
    protected void runVerification() {
        try {
            Empleado match = null;
            for (Empleado empleado : Empleado.findAllActive()) {
                if (empleado.getHuella() != null) {
                    boolean verificationSuccess = verifyTemplate(empleado.getHuella());
                    if (verificationSuccess) {
                        match = empleado;
                        break;
                    }
                }
            }

            callback.onEmpleadoFound(match);

        } catch (DataAccessException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

}
