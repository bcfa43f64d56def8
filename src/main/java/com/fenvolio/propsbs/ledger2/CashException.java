/*
 * Application exception for cash operations that can also carry the user involved; getUser returns
 * null when none was given.
 */
package com.fenvolio.propsbs.ledger2;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Usuario;

public class CashException extends AppException
{
	private Usuario user;
	public CashException(String message)
	{
		super(message);
	}

	public CashException(String message, Usuario usuario)
	{
		super(message);
		this.user = usuario;
	}
	public Usuario getUser()
	{
		return user;
	}
}
