package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.core.AppException;

/**
 * Checked failure raised from the catalog package; carries only a detail message.
 */
public class MessageException extends AppException {

  public MessageException(String details) {
    super(details);
  }

}
