/*
 * DataAccessException subtype; UserService's name constructor throws it when no user matches.
 */
package com.fenvolio.propsbs.user;

import com.fenvolio.common.persistence.DataAccessException;

public class UserException extends DataAccessException
{
	
	public UserException()
	{
		super();
	}
		
	public UserException(String message)
	{
		super(message);
	}
}
