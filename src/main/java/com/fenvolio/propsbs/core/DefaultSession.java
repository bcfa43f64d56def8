/*
 * A Session variant that takes the company from DataSync.loadCompany and keeps the passed branch
 * as it is instead of reloading it. It builds a UserSession as the access object, always uses the
 * branch's own customer as the counter customer, and has no default provider. Each override
 * replaces one hook that the Session constructor calls in a fixed order.
 */
package com.fenvolio.propsbs.core;

import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.offline.DataSync;
import com.fenvolio.propsbs.security.UserAccess;
import com.fenvolio.propsbs.security.UserSession;

public class DefaultSession extends Session {

	public DefaultSession(Usuario user, Sucursal branch) throws AppException {
		super(user, branch);
	}

	@Override
	protected Empresa loadCompany() throws AppException {
		return DataSync.loadCompany();
	}
	
	@Override
	protected Sucursal loadBranch(Sucursal branch) throws AppException {
		return branch;
	}
	
	@Override
	protected UserAccess createUi(Usuario user) {
		return new UserSession(user);
	}
	
	@Override
	protected Cliente loadCounterCustomer() throws AppException {
		return branch.getClienteId();
	}
	
	@Override
	protected Proveedor loadDefaultProvider() throws AppException {
		return null;
	}
	
}
