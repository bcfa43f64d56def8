/*
 * Callback that receives the user matched by a fingerprint, or null when none matched.
 */
package com.fenvolio.propsbs.fingerprint;

import com.fenvolio.propsbs.persist.Usuario;

public interface UserFingerprintListener {
  void onUserMatched(Usuario usuario);
}
