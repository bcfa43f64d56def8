/*
 * Callback that receives the member matched by a fingerprint, or null when none matched.
 */
package com.fenvolio.propsbs.fingerprint;

import com.fenvolio.propsbs.persist.Socio;

public interface MemberFingerprintListener {
  void onMemberMatched(Socio socio);
}
