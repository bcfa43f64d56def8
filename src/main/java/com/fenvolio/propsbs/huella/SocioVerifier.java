/*
 * Finds the active socio whose stored fingerprint matches the latest scan. Each socio with a
 * non-null huella is checked through verifyTemplate in findAllActive order. The loop stops at the
 * first success, and the callback receives that socio, or null. A DataAccessException is logged
 * and no callback is made.
 */
package com.fenvolio.propsbs.huella;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Socio;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SocioVerifier extends FingerprintVerification {


    private SocioVerifierCallback callback;

    public SocioVerifier(SocioVerifierCallback callback, boolean verify) {
        super(verify);
        this.callback = callback;
    }

    @Override
    protected void runVerification() {
        try {
            Socio match = null;
            for (Socio socio : Socio.findAllActive()) {
                if (socio.getHuella() != null) {
                    boolean verificationSuccess = verifyTemplate(socio.getHuella());
                    if (verificationSuccess) {
                        match = socio;
                        break;
                    }
                }
            }

            callback.onSocioFound(match);

        } catch (DataAccessException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

}
