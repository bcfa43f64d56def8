/*
 * Writes Notificacion records through the shared transaction runner in AppConfig. The notify
 * variants all funnel into createNotification and pass null for the target group or program they
 * do not use. Each record is stamped with the creating user and branch from the Session given at
 * construction. The static markAsRead deactivates a record and records who attended it.
 */
package com.fenvolio.propsbs.notification;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.GrupoDeUsuario;
import com.fenvolio.propsbs.persist.Notificacion;
import com.fenvolio.propsbs.persist.Programa;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.util.Date;

import javax.persistence.EntityManager;

public class NotificationService {

    private Session connection;

    public static void markAsRead(Usuario from, Notificacion not) throws AppException {
        // The changes are made on the passed object before merge, so the caller's instance also
        // shows the record inactive and attended.
        AppConfig.transactionRunner.executeInTransaction((EntityManager em) -> {
            not.setActivo(false);
            not.setAtiendeUid(from);
            em.merge(not);
        });        
    }
    
    public NotificationService(Session connection) {
        this.connection = connection;
    }
    
    public void notify(String name, String descripcion) throws AppException {
        notifyWithAction(name, descripcion, null);
    }
 
    public void notifyWithAction(String name, String descripcion, String url) throws AppException {
        createNotification(name, descripcion, url, null, null);
    }

    public void notifyProgram(String name, String descripcion, String url, Programa p) throws AppException {
        createNotification(name, descripcion, url, null, p);
    }

    public void createNotification(String name, String descripcion, String url, GrupoDeUsuario dirigida, Programa p) throws AppException {
        AppConfig.transactionRunner.executeInTransaction((EntityManager em) -> {
            Notificacion notificacion = new Notificacion();
            notificacion.setNombre(name);
            notificacion.setDescripcion(descripcion);
            notificacion.setAccion(url);
            notificacion.setDirigidaGuid(dirigida);
            notificacion.setProgramaId(p);
            // Every record created here starts active; in this code only markAsRead sets a record
            // inactive.
            notificacion.setActivo(true);
            notificacion.setFecha(new Date());
            // Creator and branch are read from the Session when the transaction body runs, not
            // when the service was built.
            notificacion.setCreaUid(connection.user);
            notificacion.setSucursalId(connection.branch);
            em.persist(notificacion);
        });
    }
}
