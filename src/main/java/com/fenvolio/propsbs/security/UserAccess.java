/*
 * Wraps one Usuario and performs the account work tied to it: password checks, login tokens,
 * session and session-detail records, authorization requests and grants, permission checks and
 * saving the user. Writes go through AppConfig.transactionRunner.execute and reads go through
 * query. Several writes replace the user field with the managed copy from merge. Methods that read
 * user.getSesion() need a session first, either from startSession or one already set on the user.
 * setFingerprint must be called before saveUser for a fingerprint to be stored.
 */
package com.fenvolio.propsbs.security;

import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.util.CommonUtils;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.ledger2.TotalRow;
import com.fenvolio.propsbs.persist.Autorizacion;
import com.fenvolio.propsbs.persist.Autorizo;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.GrupoDeUsuario;
import com.fenvolio.propsbs.persist.Programa;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Sesion;
import com.fenvolio.propsbs.persist.SesionDet;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.notification.NotificationService;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class UserAccess {
    
    /**
     * isDefaultPassword compares this value, hashed through isValid, with the stored password.
     */
    public static final String DEFAULT_PASSWORD = "1234";

    /**
     * The user name of the system.
     */
    public static final String SYSTEM_USER = "system";
    
    /**
     * The user name of the administrator.
     */
    public static final String ADMIN_USER = "Admin";
    
    public static final String ADMIN_GROUP_NAME = "Administrador";

    /**
     * Passed to the notification so that it points readers to the authorizations screen.
     */
    public static final String AUTHORIZATIONS_PATH = "administration->user->authorizations";
    
    private static final SecureRandom RANDOM = new SecureRandom();
    
    /**
     * Set through setFingerprint and read by saveUser, which rewinds it after copying.
     */
    private ByteArrayInputStream fingerprint;
    
    /**
     * The wrapped account. Some writes replace it with the managed instance returned by merge.
     */
    protected Usuario user;
            
    public UserAccess( Usuario user ){
        this.user = user;
    }

    
    
    /**
     * Looks the user up by id, and does not check for a null result.
     */
    public UserAccess( Integer userId ) throws AppException{
        this.user = Usuario.findById(userId);
    }
    
    /**
     * Fails fast with a UserException when no user has this name.
     */
    public UserAccess( String user ) throws AppException{
        this.user = Usuario.findByUsuario(user);
        if( this.user == null ){
            throw new UserException( "invalid user" );
        }
    }

    /**
     * Leaves user null. saveUser treats that as a new account to create.
     */
    public UserAccess(){        
    }

    public void generateToken() throws UserException, AppException {
        
        AppConfig.transactionRunner.execute( em -> {
            Query query;
            double d;
            // Draws random candidates below 1,000,000,000 until the named query finds no match, so
            // the stored token is one that no other user already holds.
            do {
                d = RANDOM.nextDouble() * 1000000000;
                query = em.createNamedQuery("Usuario.ntByToken");
                query.setParameter(1, d);
            } while (!query.getResultList().isEmpty());

            // The double is truncated to a long, so a draw such as 123456789.87 is stored as
            // 123456789.
            user.setToken(new Double(d).longValue());
            user = em.merge(user);
        });
    }
    
    /**
     * Records an unused authorization request for the session's user and branch, then notifies
     * about the program in the same transaction.
     */
    public static void requestAuthorization( String operation, Programa programa, Session session )  throws AppException {
        AppConfig.transactionRunner.execute( em -> {
            Autorizacion autorizacion = new Autorizacion();
            autorizacion.setUsado(false);
            autorizacion.setObservacion(operation);
            autorizacion.setPrograma(programa);
            autorizacion.setFecha(new Date());
            autorizacion.setUsuario(session.user);
            autorizacion.setSucursal(session.branch);
            em.persist( autorizacion );
            
            NotificationService service = new NotificationService( session );
            service.notifyProgram(
                Inote.INSTANCE.getString("autorizations"), 
                operation + ", " + Inote.INSTANCE.getString("go to authorizations"), 
                AUTHORIZATIONS_PATH, 
                programa );
        });
    }
    
    public boolean checkPassword( String passwd ){
        // Compares the given string with the stored password exactly as it is, without hashing. An
        // inactive user is always rejected.
        return user.getActivo() && user.getPassword().equals(passwd);
    }
        
    /**
     * Marks every active session of this user as finished, with the current time as the exit time.
     */
    public void closeUserSessions() throws AppException {
        AppConfig.transactionRunner.execute( em -> {
            Query query = em.createNativeQuery( "" +
                "  select *" +
                "   from sesion A" +
                "  where A.usuario_id = ?" +
                "    and A.estatus = ? "
                , Sesion.class);
            
            query.setParameter(1, user.getId());
            query.setParameter(2, "active");
            
            if( !query.getResultList().isEmpty()){
                for (Object o : query.getResultList()) {
                    Sesion sesion = (Sesion)o;
                    sesion.setEstatus( "finish" );
                    sesion.setSalida( new Date() );
                    em.merge(sesion);
                }
            }
        });
    }

    public void authorizeOperationByUserId(Integer userId, String operation, Sucursal sucursal) throws AppException {
        AppConfig.transactionRunner.execute( em -> {
            // Only the authorized user is loaded by id. The wrapped user is recorded as the one
            // granting the operation.
            Usuario userRef = em.find( Usuario.class, userId );

            Autorizo autorizo = new Autorizo();
            autorizo.setFecha( new Date() );
            autorizo.setAutorizado(userRef);
            autorizo.setOperacion(operation);
            autorizo.setAutorizador(user);
            autorizo.setSucursal( sucursal );

            em.persist(autorizo);
        });
    }
    
    public boolean isSessionActive() throws AppException {
        // This is a read-only query. The result is true when at least one session with status
        // "active" exists for the user.
        return ( Boolean ) AppConfig.transactionRunner.query( em -> {
            Query query = em.createNativeQuery( "" +
                "  select *" +
                "   from sesion A" +
                "  where A.usuario_id = ?" +
                "    and A.estatus = ? "
                , Sesion.class);
            query.setParameter(1, user.getId());
            query.setParameter(2, "active");
            return !query.getResultList().isEmpty();
        });
    }
    
    /**
     * The group name must equal ADMIN_GROUP_NAME exactly, case included. A user with no group is
     * never an admin.
     */
    public boolean isAdmin(){
        return user.getGrupoDeUsuario() != null 
            && user.getGrupoDeUsuario().getNombre().equals(ADMIN_GROUP_NAME);
    }
    
    /**
     * Check if user have permissions to access a specific program
     * @param programa The name of the program
     * @return True if the user may access the program, otherwise false.
     */    
    public boolean hasPermission(String programa) {
        
        // Checks in order: admins are always allowed, then any program in the user's group with a
        // matching name, then an individual authorization.
        if( isAdmin() ){
            return true;
        }
        
        //  Check by group
        if( user.getGrupoDeUsuario() != null ){
            for (Programa g : user.getGrupoDeUsuario().getProgramaList()) {
                if (g.getNombre().equals(programa)) {
                    return true;
                }
            }
        }
        
        //  Check by individual authorization
        try {
            Autorizacion autorizacion = Autorizacion.findAuthorizedByProgramaUsuario(programa, user);
            if( autorizacion == null ){
                return false;
            }
            
            //  Mark authorization as used
            AppConfig.transactionRunner.execute( em -> {
                autorizacion.setUsado(true);
                em.merge(autorizacion);
            });
            return true;
        } catch (AppException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }
    }
            
    /**
     * Runs in the caller's EntityManager and transaction. Entry time equals the record date, and
     * the user is both owner and registrar. The new session becomes the user's current session.
     */
    public Sesion startSession( EntityManager em ){
        Sesion session = new Sesion();
        session.setFecha( new Date() );
        session.setEntrada( session.getFecha() );
        session.setUsuario(user);
        session.setUsuarioRegistro(user);
        session.setEstatus( "active" );
        em.persist(session);
        user.setSesion( session );
        return user.getSesion();
    }
    
    /**
     * Close the current session of the user
     * @throws AppException
     */    
    public void closeSession( ) throws AppException {

        AppConfig.transactionRunner.execute( em -> {
            closeSessionInTransaction(em);
        });
    }
    
    /**
     * Requires a current session on the user. Sets the exit time and the status "finish" on it,
     * then merges it.
     */
    public void closeSessionInTransaction( EntityManager em) {
        user.getSesion().setSalida( new Date() );
        user.getSesion().setEstatus( "finish" );
        em.merge( user.getSesion() );
    }
    
    /**
     * Check that the given password is valid to the actual user
     * @param clearPassword the password to verify
     * @return True if password is correct, otherwise false.
     */        
    public boolean isValid( String clearPassword ){
        try {
            // Hashes the clear text with Basics.getPasswordMD5 before comparing, unlike
            // checkPassword. An inactive user or a SecurityException gives false.
            return user.getActivo() && Basics.getPasswordMD5(clearPassword).equals( user.getPassword() );
        } 
        catch (SecurityException e) {
        }
        return false;
    }
    
    /**
     * Persist a new authorization operation in database
     * @param toUser The authorized user
     * @param operation The name of operation authorized
     * @throws AppException 
     */    
    public void authorizeOperation( Usuario toUser, String operation, Sucursal sucursal ) throws AppException {

        AppConfig.transactionRunner.execute( em -> {
            persistAuthorization(toUser, operation, sucursal, em);
        });
    }
    
    /**
     * Lets callers that already hold a transaction record a grant. The wrapped user is stored as
     * the authorizer.
     */
    public void persistAuthorization( Usuario toUser, String operation, Sucursal sucursal, EntityManager em ) {

        Autorizo autorizo = new Autorizo();
        autorizo.setFecha( new Date() );
        autorizo.setAutorizado(toUser);
        autorizo.setOperacion(operation);
        autorizo.setAutorizador(user);
        autorizo.setSucursal( sucursal );

        em.persist(autorizo);
    }
    
    public boolean isWithinDiscount( boolean absoluteDiscount, BigDecimal discountValue, BigDecimal total ){
    
        // A null limit means the user may give any discount.
        if( user.getDescuento() == null )
            return true;
        
        // An absolute discount is compared with the limit directly. A percentage limit is first
        // applied to the total: a limit of 10 on a total of 200 allows up to 20, so 15 passes and
        // 25 fails.
        if( absoluteDiscount )
            return discountValue.compareTo( user.getDescuento() ) <= 0;
        else
            return discountValue.compareTo( 
                total.multiply( user.getDescuento().divide(new BigDecimal(100)) ) ) 
                <= 0;
    }
    
    /**
     * Ties the detail to the user's current session, which must be set, and stamps the entry time.
     */
    private SesionDet newSessionDetail( String observation, Programa programa, EntityManager em ){

        SesionDet sesionDet = new SesionDet();
        sesionDet.setEntrada( new Date() );
        sesionDet.setObservacion( observation );
        sesionDet.setSesion( user.getSesion() );
        sesionDet.setPrograma( programa );
        em.persist( sesionDet );
        
        return sesionDet;
    }
    
    /**
     * Persist session detail of the current user
     * @param observation The observation to record
     * @param programa The program to record
     * @return The detail persisted
     * @throws AppException
     */
    public SesionDet openSessionDetail( String observation, Programa programa ) throws AppException {
        
        return AppConfig.transactionRunner.execute( em -> {
            return newSessionDetail(observation, programa, em);
        });
    }
    
    public SesionDet openSessionDetailByName( String observation ) throws AppException {
        return openSessionDetailByProgramName(null, observation);
    }
    
    /**
     * The program is looked up by name inside the same transaction before the detail is written.
     */
    public SesionDet openSessionDetailByProgramName( 
        String observation, 
        String programName ) throws AppException {
        
        return AppConfig.transactionRunner.execute( em -> {
            Programa programa = Programa.findByNombre(programName, em);         
            return newSessionDetail(observation, programa, em);
        });
    }

    public Long getToken() {
        return user.getToken();
    }

    /**
     * The string is stored as given, with no hashing here. The managed copy replaces user.
     */
    public void setPassword(String password) throws AppException {
        AppConfig.transactionRunner.execute( em -> {
            user.setPassword(password);
            user = em.merge(user);
        });
    }

    public boolean hasActiveSessions() throws AppException {
        // Runs outside any transaction here. The result is true when the finder returns at least
        // one active session.
        List<Sesion> sesiones = Sesion.findByEstatusAndUsuario( "active", user);
        return !sesiones.isEmpty();
    }
    
    public void closeActiveSessions() throws AppException {
        // Does the same as closeUserSessions, but uses the Sesion finder instead of native SQL.
        AppConfig.transactionRunner.execute( em -> {
            List<Sesion> sesiones = Sesion.findByEstatusAndUsuario( "active", user, em);
            for (Sesion sesion : sesiones) {
                sesion.setEstatus("finish");
                sesion.setSalida( new Date() );
                em.merge( sesion );
            }
        });
    }
    
    @Override
    public String toString() {
        return user.toString();
    }
    
    /**
     * Builds one TotalRow per user, holding the username and that day's cash balance at the
     * branch. Users whose balance compares equal to zero, including 0.00, are left out.
     */
    public static List getDailyBalances( Date date, Sucursal sucursal ) throws AppException {
        return AppConfig.transactionRunner.query( em -> {
            List<TotalRow> totales = new ArrayList<>();
            for (Usuario usuario : Usuario.findAll()) {
                BigDecimal balance = CajaDet.getBalance(date, usuario, sucursal, em);
                if( balance.compareTo( BigDecimal.ZERO ) != 0 )
                    totales.add( new TotalRow( usuario.getUsuario(), balance) );
            }
            return totales;
        });
    }
    
    /**
     * Remove Programa from DB
     * @param programa The programa to be removed
     * @throws AppException
     */    
    public static void removeProgram( Programa programa ) throws AppException {
        AppConfig.transactionRunner.execute( em -> {
            // The program is loaded again by id so that remove works on a managed instance.
            em.remove( em.find(Programa.class, programa.getId()) );
        });
    }
    
    /**
     * Static form of the admin and group checks for any group. A null group gives false.
     */
    public static boolean groupHasProgram( String nombreProgram, GrupoDeUsuario group ){
        if( group != null && group.getNombre().equals( ADMIN_GROUP_NAME ) )
            return true;

        if( group != null ){
            for (Programa prog : group.getProgramaList()) {
                if( prog.getNombre().equals( nombreProgram ) )
                    return true;
            }
        }
        return false;
    }

    public void saveUser( 
        String username, 
        Float discount,
        Integer id,
        Boolean active,
        Boolean canChangeBranch,
        Sucursal sucursal,
        GrupoDeUsuario group,
        Ruta ruta,
        String password,
        boolean printSaleOnServer,
        boolean printOrderOnServer,
        Usuario user,
        boolean ventaOffline ) throws AppException {
        
        // With no wrapped user, a new Usuario is created and persisted. Otherwise the existing one
        // is updated and merged.
        final boolean persist = this.user == null;
        
        if( persist ){
            this.user = new Usuario();
        }
                    
        AppConfig.transactionRunner.execute( em -> {
            
            BigDecimal descuento = new BigDecimal( discount );

            this.user.setUsuario(username);
            this.user.setDescuento( descuento );
            this.user.setUsuarioId( id );
            this.user.setActivo( active );
            this.user.setCambiarSucursal(canChangeBranch);
            this.user.setSucursal(sucursal);
            this.user.setGrupoDeUsuario(group);
            this.user.setRuta(ruta);
            this.user.setImprimirVentaServidor(printSaleOnServer);
            this.user.setImprimirPedidoServidor( printOrderOnServer );
            // The parameter named user is the supervisor and shadows the field, so the account
            // being saved is always this.user.
            this.user.setSupervisor(user);
            this.user.setVentaOffline( ventaOffline );
            
            // Deactivating a user clears the token.
            if( !active ){
                this.user.setToken( null );
            }
            
            if( fingerprint != null ){
                ByteArrayOutputStream bos = 
                    new ByteArrayOutputStream( fingerprint.available() );
                CommonUtils.copyStream(fingerprint, bos);
                // Rewinds the stream after copying so a later save can read the same bytes again.
                fingerprint.reset();
                this.user.setHuella( bos.toByteArray() );
            }
            
            // The password is set only on creation. Existing users change it through setPassword.
            if( persist ){
                this.user.setPassword( password );
                em.persist( this.user );
            }
            else {
                this.user = em.merge( this.user );
            }
        });
    }
    
    /**
     * Stamps the exit time on a detail, for example one returned by openSessionDetail.
     */
    public void finishSessionDetail( SesionDet detalle ) throws AppException {
        AppConfig.transactionRunner.execute( em -> {
             detalle.setSalida( new Date() );
             em.merge( detalle );
        });
    }

    public void setAuthorizationPermission( boolean value, Integer autorizacionId ) throws AppException {
        AppConfig.transactionRunner.execute( em -> {
            // Records the decision and who made it on an existing authorization found by id.
            Autorizacion autorizacion = Autorizacion.findById( autorizacionId, em );
            autorizacion.setPermitir(value);
            autorizacion.setAutorizador(user);
            em.merge( autorizacion );
        });
    }
    
    public void setFingerprint(ByteArrayInputStream fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void changeBranch(Sucursal sucursal) throws AppException {
        AppConfig.transactionRunner.execute(em -> {
            // The branch is loaded by id so that the user is linked to a managed Sucursal before
            // the merge.
            Sucursal managed = em.find( Sucursal.class, sucursal.getId() );
            user.setSucursal(managed);
            user = em.merge(user);
        });
    }

    public Usuario getUser() {
        return user;
    }

    public Boolean isSessionOpen() throws AppException {
        // Requires a current session, and asks Sesion whether the record with its id is still
        // open.
        return Sesion.isOpen(user.getSesion().getId());
    }

    public boolean isDefaultPassword() {
        return isValid(DEFAULT_PASSWORD);
    }
    
}
