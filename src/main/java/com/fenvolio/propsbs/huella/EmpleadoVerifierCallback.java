/*
 * Receives the employee matched by a fingerprint scan, or null.
 */
package com.fenvolio.propsbs.huella;

import com.fenvolio.propsbs.persist.Empleado;

public interface EmpleadoVerifierCallback {

    void onEmpleadoFound(Empleado empleado);
    
}
