/*
 * Import data failure: a DataAccessException subtype carrying only a message string.
 */
package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.common.persistence.DataAccessException;

public class ImportDataException extends DataAccessException {

    public ImportDataException(String string) {
        super(string);
    }

}
