/*
 * An AppException that carries only a message string.
 */
package com.fenvolio.propsbs.client;

import com.fenvolio.propsbs.core.AppException;

public class NoteException extends AppException {

  public NoteException(String message) {
    super(message);
  }

}
