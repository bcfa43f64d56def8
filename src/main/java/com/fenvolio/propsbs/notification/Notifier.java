/*
 * Creates notification records and the per-user rows that address them, doing each send inside one
 * TransactionRunner.defaultTemplate execution so that a notification and all its recipient rows
 * are persisted together. The creator and branch come from the TerminalConfig passed to the
 * constructor. notifyUser and notifyUserWithProgram address a single user. The three notifyGroup
 * methods load a user group through the same manager and address one shared notification to every
 * member. The static assignNotification records which user takes a notification and sets its
 * status to false.
 */
package com.fenvolio.propsbs.notification;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.persist.Notificacion;
import com.fenvolio.propsbs.persist.Programa;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.UsuarioNotificacion;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import jakarta.persistence.EntityManager;

import java.util.Date;
import java.util.List;

public class Notifier{
    
    /**
     * Uses merge, so the passed notification can be detached: its state is copied onto the managed
     * instance, and the argument itself stays unmanaged after the call. Setting status to false
     * reverses the true value that createNotification gives new notifications.
     */
    public static void assignNotification(Usuario usuario, Notificacion notificacion) throws DataAccessException{
        TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
                notificacion.setAtiendeUid(usuario);
                notificacion.setEstatus(false);
                manager.merge(notificacion);
        });
    }
    
    private final TerminalConfig userSession;

    public Notifier(TerminalConfig userSession) {
        this.userSession = userSession;
    }
    
    /**
     * Shared by every send method. persist makes the new notification managed inside the caller's
     * transaction, so the user rows created next can reference it. transactionId and programa may
     * be null, as notifyUserWithProgram and the group methods pass them.
     */
    private Notificacion createNotification(String description, String name, Integer transactionId, String action, Programa programa, EntityManager manager) throws DataAccessException{
        Notificacion notificacion = new Notificacion();
        notificacion.setDescripcion(description);
        notificacion.setNombre(name);
        notificacion.setTransaccionId(transactionId);
        notificacion.setAccion(action);
        notificacion.setProgramaId(programa);
        
        notificacion.setEstatus(true);
        notificacion.setFecha(new Date());
        notificacion.setCreaUid(userSession.user);
        notificacion.setSucursalId(userSession.branch);
        manager.persist(notificacion);
        return notificacion;
    }
    
    /**
     * Writes one link row per recipient between the notification and the addressed user, stamped
     * with the current time and with the session user as creator.
     */
    private void createUserNotification(Notificacion notificacion, Usuario usuario, EntityManager manager) throws DataAccessException{
        UsuarioNotificacion  un = new UsuarioNotificacion();
        un.setFecha(new Date());
        un.setCreaUid(userSession.user);
        un.setNotificacionId(notificacion);
        un.setDirigidaUid(usuario);
        manager.persist(un);
    }
    
    public void notifyUser(String description, String name, Usuario usuario) throws DataAccessException{
        // Delegates with a null action and program; the transaction id is always null on this
        // path.
        notifyUserWithProgram(description, name, null,null,usuario);
    }
    
    public void notifyUserWithProgram(String description, String name, String action, Programa programa, Usuario usuario) throws DataAccessException{
        TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
            Notificacion notificacion = createNotification(description, name, null, action, programa, manager);
            createUserNotification(notificacion, usuario, manager);
        });
    }
    
    public void notifyGroup1(String description, String name, Integer transactionId, String action) throws DataAccessException{
        TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
            // The group is queried before the notification is created; if the group is empty, the
            // notification is still persisted, just with no recipient rows.
            List<Usuario> usuarios = Usuario.findGroup1Users(manager);
            Notificacion notificacion = createNotification(description, name, transactionId, action, null, manager);
            for(Usuario usuario: usuarios){
                createUserNotification(notificacion, usuario, manager);
            }
        });
    }
    
    public void notifyGroup2(String description, String name, Integer transactionId, String action) throws DataAccessException{
        TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
            List<Usuario> usuarios = Usuario.findGroup2Users(manager);
            Notificacion notificacion = createNotification(description, name, transactionId, action, null, manager);
            for(Usuario usuario: usuarios){
                createUserNotification(notificacion, usuario, manager);
            }
        });
    }
    
    public void notifyGroup3(String description, String name, Integer transactionId, String action) throws DataAccessException{
        TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
            List<Usuario> usuarios = Usuario.findGroup3Users(manager);
            Notificacion notificacion = createNotification(description, name, transactionId, action, null, manager);
            for(Usuario usuario: usuarios){
                createUserNotification(notificacion, usuario, manager);
            }
        });
    }
}
