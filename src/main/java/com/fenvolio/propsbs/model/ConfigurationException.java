/*
 * Reports a configuration problem as a DataAccessException, with or without a message.
 */
package com.fenvolio.propsbs.model;

import com.fenvolio.common.persistence.DataAccessException;

public class ConfigurationException extends DataAccessException {

    public ConfigurationException() {
        super();
    }

    public ConfigurationException(String message) {
        super(message);
    }
    
}
