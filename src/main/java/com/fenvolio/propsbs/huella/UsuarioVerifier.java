/*
 * Finds the active usuario whose stored fingerprint matches the latest scan. It is called on the
 * Swing event thread after each sample. Each usuario with a non-null huella goes through
 * verifyTemplate in findAllActive order, and the first success ends the loop. The callback then
 * gets that usuario, or null. A DataAccessException is only logged.
 */
package com.fenvolio.propsbs.huella;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Usuario;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UsuarioVerifier extends FingerprintVerification {


    private UsuarioVerifierCallback callback;

    public UsuarioVerifier(UsuarioVerifierCallback callback, boolean verify) {
        super(verify);
        this.callback = callback;
    }

    @Override
    protected void runVerification() {
        try {
            Usuario match = null;
            for (Usuario usuario : Usuario.findAllActive()) {
                if (usuario.getHuella() != null) {
                    boolean verificationSuccess = verifyTemplate(usuario.getHuella());
                    if (verificationSuccess) {
                        match = usuario;
                        break;
                    }
                }
            }

            callback.onUsuarioFound(match);

        } catch (DataAccessException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

}
