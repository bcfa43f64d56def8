/*
 * Creates or updates a route (Ruta) in one call. A null ruta argument means a new route is built
 * and persisted, and otherwise the given one is changed and merged. Either way the returned Ruta
 * is the instance the entity manager holds.
 */
package com.fenvolio.propsbs.route;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.util.Date;

public class RouteSaver {

	public static Ruta saveRoute(String name, String description, String phone, Boolean status, Integer salesCopies, Boolean readClientCode, Usuario user, Ruta ruta) throws DataAccessException {

		boolean isNew = ruta == null;

		return (Ruta) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {

			Ruta target;

			if (isNew) {
				target = new Ruta();
			}
			else {
				target = ruta;
			}

			target.setNombre(name);
			target.setDescripcion(description);
			target.setTelefono(phone);
			target.setEstatus(status);
			target.setCopiasVenta(salesCopies);
			target.setLeerCodigoCliente(readClientCode);

			// Only new routes get a creation date and creator, so user is ignored on update. An
			// existing route comes back as merge's managed copy, not the object that was passed
			// in.
			if (isNew) {
				target.setFecha(new Date());
				target.setCreaUid(user);
				manager.persist(target);
			}
			else {
				target = manager.merge(target);
			}

			return target;
		});
	}
}
