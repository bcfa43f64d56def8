/*
 * Matches a captured fingerprint against stored employee fingerprints and reports the result to an
 * EmployeeFingerprintListener.
 */
package com.fenvolio.propsbs.fingerprint;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Empleado;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EmployeeFingerprintVerifier extends FingerprintVerification {

  private EmployeeFingerprintListener listener;

  public EmployeeFingerprintVerifier(EmployeeFingerprintListener listener, boolean capture) {
    super(capture);
    this.listener = listener;
  }

  @Override
  protected void verifyCapturedSample() {
    Empleado empleado = null;
    try {
      for (Empleado emp : Empleado.listAll()) {
        if (emp.getHuella() != null) {
          if (verifyTemplate(emp.getHuella())) {
            empleado = emp;
            break;
          }
        }
      }
      listener.onEmployeeMatched(empleado);  
    } catch (AppException ex) {
      Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
    }    
  }
  
}
