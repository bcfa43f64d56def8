/*
 * Matches a captured fingerprint against stored member fingerprints and reports the result to a
 * MemberFingerprintListener.
 */
package com.fenvolio.propsbs.fingerprint;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Socio;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MemberFingerprintVerifier extends FingerprintVerification {

  private MemberFingerprintListener listener;
  
  public MemberFingerprintVerifier(MemberFingerprintListener listener, boolean capture) {
    super(capture);
    this.listener = listener;
  }

  @Override
  protected void verifyCapturedSample() {
    Socio socio = null;
    try {
      for (Socio s : Socio.listAll()) {
        if (s.getHuella() != null) {
          if (verifyTemplate(s.getHuella())) {
            socio = s;
            break;
          }
        }
      }
      listener.onMemberMatched(socio);  
    } catch (AppException ex) {
      Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
    }
    
  }
  
}
