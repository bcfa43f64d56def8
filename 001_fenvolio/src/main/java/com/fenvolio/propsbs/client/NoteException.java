package com.fenvolio.propsbs.client;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Application exception raised for credit and charge note errors.
 */
public class NoteException extends DataAccessException {

  public NoteException(String message) {
    super(message);
  }

}
