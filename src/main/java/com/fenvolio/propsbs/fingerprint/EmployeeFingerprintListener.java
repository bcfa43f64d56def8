/*
 * Callback that receives the employee matched by a fingerprint, or null when none matched.
 */
package com.fenvolio.propsbs.fingerprint;

import com.fenvolio.propsbs.persist.Empleado;

public interface EmployeeFingerprintListener {
  void onEmployeeMatched (Empleado empleado);
}
