/*
 * Matches a captured fingerprint against stored user fingerprints and reports the result to a
 * UserFingerprintListener.
 */
package com.fenvolio.propsbs.fingerprint;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Usuario;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UserFingerprintVerifier extends FingerprintVerification {

  private UserFingerprintListener listener;

  public UserFingerprintVerifier(UserFingerprintListener listener, boolean capture) {
    super(capture);
    this.listener = listener;
  }

  @Override
  protected void verifyCapturedSample() {
    Usuario user = null;
    try {
      for (Usuario usuario : Usuario.listAll()) {
        if (usuario.getHuella() != null) {
          if (verifyTemplate(usuario.getHuella())) {
            user = usuario;
            break;
          }
        }
      }
      listener.onUserMatched(user);
    } catch (AppException ex) {
      Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
    }

  }
}
