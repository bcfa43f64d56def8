/*
 * Receives the socio matched by a fingerprint scan, or null.
 */
package com.fenvolio.propsbs.huella;

import com.fenvolio.propsbs.persist.Socio;

public interface SocioVerifierCallback {

    void onSocioFound(Socio socio);
    
}
