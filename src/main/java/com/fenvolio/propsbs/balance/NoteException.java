/*
 * A DataAccessException subtype that carries only a detail message.
 */
package com.fenvolio.propsbs.balance;

import com.fenvolio.common.persistence.DataAccessException;

public class NoteException extends DataAccessException {

	public NoteException(final String detail){
		super(detail);
	}
}
