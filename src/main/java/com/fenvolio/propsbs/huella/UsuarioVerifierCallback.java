/*
 * Receives the usuario matched by a fingerprint scan, or null.
 */
package com.fenvolio.propsbs.huella;

import com.fenvolio.propsbs.persist.Usuario;

public interface UsuarioVerifierCallback {

    void onUsuarioFound(Usuario usuario);
    
}
