/*
 * Carries a message string as a DataAccessException.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.common.persistence.DataAccessException;

public class MessageException extends DataAccessException {

  public MessageException(String details) {
    super(details);
  }

}
