/*
 * Creates or updates a route in one transaction. A null route yields a new entity that is stamped
 * with the current time and the creating user, then persisted; otherwise the given route is
 * overwritten and merged.
 */
package com.fenvolio.propsbs.route;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.util.Date;

public class RouteSaver {
    public static Ruta saveRoute(String name, String description,
            Boolean status, Integer sales_copy, Boolean read_code_client, 
            Usuario usuario, Ruta route) throws AppException {
        return AppConfig.transactionRunner.execute((em) -> {
            
            boolean is_new = route == null;
            Ruta r = is_new ? new Ruta() : route;
            r.setNombre(name);
            r.setDescripcion(description);
            r.setEstatus(status);
            r.setCopiasVenta(sales_copy);
            r.setLeerCodigoCliente(read_code_client);
            if (is_new) {
                r.setFecha(new Date());
                r.setCreaUid(usuario);
                em.persist(r);
            } else {
                // merge returns the managed copy, so that copy is what the caller gets back rather
                // than the detached argument.
                r = em.merge(r);
            }
            return r;
        });
    }
}
