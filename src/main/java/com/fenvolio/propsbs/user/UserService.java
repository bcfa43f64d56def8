/*
 * Acts on behalf of one Usuario held in currentUser, with static helpers for work that needs no
 * such user: raising an Autorizacion request, totalling cash per user and checking a group's
 * programs. Most writes open their own transaction through TransactionRunner.defaultTemplate;
 * recordAuthorization and saveUserBranch also work on a passed EntityManager. addSessionDetail,
 * refreshCurrentSession, closeCurrentSession and checkCurrentSession read the Sesion held on
 * currentUser, so they need one already attached, as startSession leaves it. Methods that merge
 * currentUser replace the field with the managed copy and put the held Sesion back on it.
 * isSessionValid treats the user's stored session as live for three minutes after its
 * modificacion, which refreshCurrentSession moves forward.
 */
package com.fenvolio.propsbs.user;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.cashbook.LedgerEntry;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Autorizacion;
import com.fenvolio.propsbs.persist.Autorizo;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.GrupoDeUsuario;
import com.fenvolio.propsbs.persist.Programa;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Sesion;
import com.fenvolio.propsbs.persist.SesionDet;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.UsuarioSucursal;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.notification.Notifier;
import com.fenvolio.propsbs.util.AppUtils;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserService
{
	public static final String 	DEFAULT_PASSWORD = "1234";		
	public static final String 	SYSTEM_USER = "system";			
	public static final String 	ADMIN_USER = "ADMIN";							
	public static final String 	ADMIN_ROLE = "ADMINISTRADOR";					
	public static final String 	AUTHORIZATIONS_PATH = "administration->user->authorizations";
	
	/**
	 * Shared by all instances; renewToken draws token candidates from it.
	 */
	private static final SecureRandom TOKEN_RANDOM = new SecureRandom();
	
	/**
	 * Set by setFingerprint and read by saveUser; while null, saveUser leaves the stored huella
	 * untouched.
	 */
	private ByteArrayInputStream fingerprintStream;
	/**
	 * Null after the no-argument constructor, which is the state in which saveUser creates a new
	 * Usuario; other instance methods dereference it directly.
	 */
	protected Usuario currentUser;
	
	public static void requestAuthorization(String detail, Programa program, Usuario user, TerminalConfig c) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((ManagerAction)(mgr) ->
		{
			Autorizacion authorization = new Autorizacion();
			authorization.setUsado(false);
			authorization.setObservacion(detail);
			authorization.setProgramaId(program);
			authorization.setFecha(new Date());
			// Creator and branch come from the terminal configuration c; user is only the one
			// notified.
			authorization.setCreaUid(c.user);
			authorization.setSucursalId(c.branch);
			mgr.persist(authorization);
			Notifier notifier;
			notifier = new Notifier(c);
			// The notification is sent from inside the transaction, after the Autorizacion has
			// been persisted.
			notifier.notifyUserWithProgram(detail+", "+Inote.INSTANCE.translate("go to authorizations") , 
							Inote.INSTANCE.translate("autorizations"), 
							AUTHORIZATIONS_PATH, 
							program, user);
		});
	}
	
	public static List cashTotalsByUser(Date date, Sucursal sucursal) throws DataAccessException
	{
		return (List)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(mgr) ->
		{
			List<LedgerEntry> result = new ArrayList();
			List	<Usuario> 	users = Usuario.findAll();
			BigDecimal total;
			for(Usuario u : users)
			{
				total = CajaDet.balanceByUserAndBranch(date, u, sucursal, mgr);
				// compareTo ignores scale, unlike BigDecimal.equals, so a balance of 0.00 counts
				// as zero and that user is left out.
				if(total.compareTo(BigDecimal.ZERO)!=0)
				{
					result.add(new LedgerEntry(u.getUserName(), total));
				}
			}
			return result;
		});
	}
	
	/**
	 * Only an exact, case-sensitive program name match counts; a group named ADMIN_ROLE passes for
	 * any program and a null group for none.
	 */
	public static boolean canAccessProgram(String programName, GrupoDeUsuario userGroup)
	{
		if(userGroup==null)
		{
			return false;
		}
		if(userGroup.getNombre().equals(ADMIN_ROLE))
		{
			return true;
		}
		for(Programa program : userGroup.getProgramaList())
		{
			if(program.getNombre().equals(programName))
			{
				return true;
			}
		}
		return false;
	}
	
	public UserService(Usuario user)
	{
		currentUser = user;
	}
	
	public UserService(Integer id) throws DataAccessException
	{
		currentUser = Usuario.findById(id);
	}
	
	public UserService(String userName)	throws DataAccessException
	{
		currentUser = Usuario.findByUsername(userName);
		// An unknown name fails here with UserException instead of leaving currentUser null.
		if(currentUser==null)
		{
			throw new UserException("invalid user");
		}
	}
	
	public UserService()
	{
		
	}
			
	public void renewToken() throws UserException, DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			double rnd;
			Query nativeQuery;	
			do
			{
				// Candidates are whole numbers below one billion: a draw of 0.25 gives 250000000.
				// The loop repeats while the named query still finds a user holding that value.
				rnd = TOKEN_RANDOM.nextDouble() * 1000000000;
				nativeQuery = mgr.createNamedQuery("Usuario.ntByToken");
				nativeQuery.setParameter(1, Double.valueOf(rnd).longValue());
			}
			while(!nativeQuery.getResultList().isEmpty());
			// Uses the last candidate, the one the loop just found unused.
			currentUser.setToken(Double.valueOf(rnd).longValue());
			// merge does not copy the open session, which is not stored on the user
			Sesion session = currentUser.getSesion();
			currentUser = mgr.merge(currentUser);
			currentUser.setSesion(session);
		});
	}
	
	/**
	 * verifica si la contrasenia del usuario es igual al parametro
	 * ademas tiene que estar habilitado
	 */
	public boolean checkPassword(String password)
	{
		// The argument is compared as given with the stored value, whereas verifyPassword hashes
		// it first.
		return Boolean.valueOf(currentUser.isEnabled() &&
							   currentUser.getPassword().equals(password));
	}
	
	public void closeUserSessions() throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			//busco si hay una sesion activa
			Query nQuery = mgr.createNativeQuery("  select *   from sesion A"+
			                                     "  where A.usuario_id = ?"+
			                                     "    and A.estatus = ? ",Sesion.class);
			nQuery.setParameter(1, currentUser.getId());
			nQuery.setParameter(2, "active");
			// Every matching row, not only the newest, is set to finish with the current time as
			// salida.
			if(!nQuery.getResultList().isEmpty())
			{
				List<Sesion> openSessions = nQuery.getResultList();
				for(Sesion s : openSessions)
				{
					s.setEstatus("finish");
					s.setSalida(new Date());
					mgr.merge(s);
				}
			}
		});
	}
	
	public void authorizeUser(Integer userId, String operation, Sucursal sucursal) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			// userId names the user recorded in AutorizaUid; currentUser is recorded as creator.
			Usuario user = mgr.find(Usuario.class, userId);
			Autorizo authorization = new Autorizo();
			authorization.setFecha(new Date());
			authorization.setAutorizaUid(user);
			authorization.setOperacion(operation);
			authorization.setCreaUid(currentUser);
			authorization.setSucursalId(sucursal);
			mgr.persist(authorization);
		});
	}
	
	public boolean hasActiveSession() throws DataAccessException
	{
		return TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			//busco si hay una sesion activa
			Query nQuery = mgr.createNativeQuery("  select *   from sesion A"+
			                                     "  where A.usuario_id = ?"+
			                                     "    and A.estatus = ? ",Sesion.class);
			nQuery.setParameter(1, currentUser.getId());
			nQuery.setParameter(2, "active");
			return Boolean.valueOf(!nQuery.getResultList().isEmpty());
		});
	}
	
	public boolean isAdmin()
	{
		// Judged by the group name only; the admin flag that saveUser stores is not consulted.
		if(currentUser.getGrupoDeUsuarioId()==null)
		{
			return false;
		}
		return currentUser.getGrupoDeUsuarioId().getNombre().equals(ADMIN_ROLE);
	}
	
	public boolean useAuthorization(String programName)
	{
		try
		{
			// Checks run in order: admin group, a program in the user's group, then a stored
			// Autorizacion for the program.
			if(isAdmin())
			{
				return true;
			}
			if(currentUser.getGrupoDeUsuarioId()!=null)
			{
				for(Programa p : currentUser.getGrupoDeUsuarioId().getProgramaList())
				{
					if(p.getNombre().equals(programName))
					{
						return true;
					}
				}
			}
			Autorizacion authorization = Autorizacion.findAuthorizedByProgramaUsuario(programName, currentUser);
			if(authorization==null)
			{
				return false;
			}
			// The found Autorizacion is marked usado in a separate transaction before access is
			// granted.
			TransactionRunner.defaultTemplate.execute((mgr) ->
			{
				authorization.setUsado(true);
				mgr.merge(authorization);
			});
			return true;
		}
		catch (DataAccessException ex)
		{
			// Any DataAccessException, from the lookup or the update, is logged and denies access.
			Logger.getGlobal().log(Level.SEVERE, ex.getMessage(),ex);
			return false;
		}
	}
	
	public void startSession(Sucursal sucursal) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			Sesion session = new Sesion();
			session.setSucursalId(sucursal);
			session.setFecha(new Date());
			session.setModificacion(new Date());
			// entrada is copied from fecha so both hold the same start time; modificacion, also
			// set now, opens the three-minute window isSessionValid checks.
			session.setEntrada(session.getFecha());
			session.setCreaUid(currentUser);
			session.setUsuarioId(currentUser);
			session.setEstatus("active");
			mgr.persist(session);
			// Later session methods read the Sesion from currentUser, so it is attached here after
			// persist.
			currentUser.setSesion(session);
		});
	}
	
	public void closeCurrentSession() throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			// Requires a held Sesion; each call stamps a fresh salida, even on a session already
			// finished.
			currentUser.getSesion().setSalida(new Date());
			currentUser.getSesion().setEstatus("finish");
			mgr.merge(currentUser.getSesion());
		});
	}
	
	public boolean verifyPassword(String password)	
	{
		try
		{
			// A disabled user fails before any hashing; a SecurityException from hashing also
			// gives false.
			return currentUser.isEnabled() && 
					Basics.getPasswordMD5(password)
					.equals(currentUser.getPassword());
		}
		catch (SecurityException ex)
		{
			return false;
		}
	}
	
	public void recordAuthorization(String description, 
										String operation, 
										Usuario authorizator, 
										Sucursal branch) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			// Runs the overload below in a transaction of its own.
			recordAuthorization(description, operation, authorizator, branch, mgr);
		});
	}
	
	/**
	 * Works on the caller's EntityManager, so the record commits or rolls back with the caller's
	 * other work.
	 */
	public void recordAuthorization(String description, 
										String operation, 
										Usuario authorizator,
										Sucursal branch,
										EntityManager mgr)
	{
		Autorizo authorization = new Autorizo();
		authorization.setFecha(new Date());
		authorization.setDescripcion(description);
		authorization.setOperacion(operation);
		authorization.setAutorizaUid(authorizator);
		authorization.setCreaUid(currentUser);
		authorization.setSucursalId(branch);
		mgr.persist(authorization);
	}
	
	public boolean withinLimit(boolean isCash, 
									BigDecimal amount, 
									BigDecimal currentTotal) 
	{
		// A null limit means no limit.
		if(currentUser.getLimit()==null)
		{
			return true;
		}
		if(isCash)
		{
			// For cash the limit is an absolute amount: with a limit of 50, an amount of 50 passes
			// and 50.01 fails.
			return amount.compareTo(currentUser.getLimit())<=0;
		}
		// Otherwise the limit is a percentage of currentTotal: limit 10 and total 500 give 500 ×
		// 0.1 = 50 as the ceiling. Dividing by 100 always ends in finitely many digits, so divide
		// needs no rounding mode.
		return amount.compareTo(currentTotal.multiply(currentUser.getLimit()
														 .divide(new BigDecimal(100))))<=0;
	}
	
	public SesionDet addSessionDetail(String programName) throws DataAccessException
	{
		return TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			// The detail hangs off the Sesion held on currentUser; closeDetail later stamps its
			// salida.
			Programa program = Programa.queryByNombre(programName, mgr);
			SesionDet detail = new SesionDet();
			detail.setProgramaId(program);
			detail.setEntrada(new Date());
			detail.setSesionId(currentUser.getSesion());
			mgr.persist(detail);
			return detail;
		});
	}
	
	public Long getToken()
	{
		return currentUser.getToken();
	}
	
	public void changePassword(String passwordMd5) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			// The value is stored unchanged, so it must already be in the hashed form
			// verifyPassword compares against.
			currentUser.setPassword(passwordMd5);
			Sesion session = currentUser.getSesion();
			currentUser = mgr.merge(currentUser);
			currentUser.setSesion(session);
		});
	}
	
	public boolean hasOpenSession() throws DataAccessException
	{
		return !Sesion.findActive("active", currentUser).isEmpty();
	}
	
	public void closeSessions() throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			List<Sesion> sessions = Sesion.findByStatus("active", 
														currentUser,
														mgr);
			for(Sesion session : sessions)
			{
				session.setEstatus("finish");
				session.setSalida(new Date());
				mgr.merge(session);
			}
		});
	}

	@Override
	public String toString()
	{
		return currentUser.toString();
	}
	
	public void saveUser(Boolean active,
							String name,
							Float limit,
							Integer levelId,
							Boolean enabled,
							Boolean admin,
							Sucursal sucursal,
							GrupoDeUsuario userGroup,
							Ruta ruta,
							String password,
							boolean allowDiscount,
							boolean allowCredit,
							Usuario supervisor,
							boolean canCancel,
							Almacen almacen,
							boolean canEditPrice,
							Sucursal defaultSucursal,
							Usuario authorizer,
							Empleado employeeId) 
			throws DataAccessException
	{
		// Decided before the transaction; a new Usuario is created outside it and filled in
		// inside.
		boolean newUser = currentUser == null;
		if (newUser)
		{
			currentUser = new Usuario();
		}
		TransactionRunner.defaultTemplate.execute((EntityManager mgr) ->
		{
			BigDecimal lim = new BigDecimal(limit);
			currentUser.setActive(active);
			currentUser.setUserName(name);
			currentUser.setLimit(lim);
			currentUser.setLevelId(levelId);
			currentUser.setEnabled(enabled);
			currentUser.setAdmin(admin);
			currentUser.setSucursal(sucursal);
			currentUser.setGrupoDeUsuario(userGroup);
			currentUser.setRuta(ruta);
			currentUser.setAllowDiscount(allowDiscount);
			currentUser.setAllowCredit(allowCredit);
			currentUser.setSupervisor(supervisor);
			currentUser.setCanCancel(canCancel);
			currentUser.setCanEditPrice(canEditPrice);
			currentUser.setDefaultSucursal(defaultSucursal);
			currentUser.setAuthorizer(authorizer);
			currentUser.setEmpleado(employeeId);
			// Disabling a user clears its token.
			if(!enabled)
			{
				currentUser.setToken((Long)null);
			}
			if (fingerprintStream != null)
			{
				// The whole remaining stream is copied, then reset rewinds it to its mark so a
				// later save can copy the same bytes again.
				ByteArrayOutputStream output = new ByteArrayOutputStream(fingerprintStream.available());
				AppUtils.copyStream(fingerprintStream, output);
				fingerprintStream.reset();
				currentUser.setHuella(output.toByteArray());
			}
			// The password argument applies only to a new user; for an existing one it is ignored
			// and changePassword sets it.
			if (newUser)
			{
				currentUser.setPassword(password);
				mgr.persist(currentUser);
			}
			else
			{
				currentUser = mgr.merge(currentUser);
			}
			// Runs after persist or merge, so the link refers to the managed user.
			saveUserBranch(almacen, sucursal, mgr);
		});
	}
	
	public void closeDetail(SesionDet det) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((EntityManager mgr) ->
		{
			det.setSalida(new Date());
			mgr.merge(det);
		});
	}
	
	public void setAuthorizationStatus(boolean allow, Integer id) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((EntityManager mgr) -> 
		{
			Autorizacion autorizacion = Autorizacion.findById(id, mgr);
			// currentUser is recorded as the one who allowed or denied the request.
			autorizacion.setPermitir(allow);
			autorizacion.setAutorizaUid(currentUser);
			mgr.merge(autorizacion);
		});
	}
	
	public void setFingerprint(ByteArrayInputStream fingerprintStream)
	{
		this.fingerprintStream = fingerprintStream;
	}
	
	public void changeBranch(Sucursal sucursal) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			// The branch is loaded by id so the user points at a managed Sucursal rather than the
			// caller's instance.
			Sucursal newSucursal = mgr.find(Sucursal.class, sucursal.getId());
			currentUser.setSucursal(newSucursal);
			Sesion session = currentUser.getSesion();
			currentUser = mgr.merge(currentUser);
			currentUser.setSesion(session);
		});
	}
	
	public Usuario getCurrentUser()
	{
		return currentUser;
	}
	
	public Boolean checkCurrentSession() throws DataAccessException
	{
		return Sesion.isActive(currentUser.getSesion().getId());
	}
	
	public boolean isDefaultPassword()
	{
		// True only for an enabled user whose stored hash equals the hash of DEFAULT_PASSWORD.
		return verifyPassword(DEFAULT_PASSWORD);
	}
	
	public void refreshCurrentSession() throws DataAccessException
	{
		// Without a held Sesion nothing happens.
		if(currentUser.getSesion()!=null)
		{
			TransactionRunner.defaultTemplate.execute((mgr) ->
			{
				Sesion current = currentUser.getSesion();
				// The row is reloaded by id and only modificacion is changed, so other edits on
				// the held copy are not written; the managed result then replaces the held Sesion.
				Sesion session = mgr.find(Sesion.class, current.getId()); 
				session.setModificacion(new Date());
				currentUser.setSesion(mgr.merge(session));
			});
		}
	}
	
	public boolean isSessionValid() throws DataAccessException
	{
		// Uses Sesion.findLastByUsuario rather than the Sesion held on currentUser.
		Sesion session = Sesion.findLastByUsuario(currentUser);
		if(session!=null)
		{
			Date md = session.getModificacion();
			Calendar expiry = Calendar.getInstance();
			expiry.setTime(md);
			// before is strict: with modificacion at 10:00 the session is valid until just before
			// 10:03 and invalid from 10:03 on.
			expiry.add(Calendar.MINUTE, 3);
			if(new Date().before(expiry.getTime()))
			{
				return true;
			}
		}
		return false;
	}
	
	public Boolean isActive()
	{
		return this.currentUser.getActivo();
	}
	
	private void saveUserBranch(Almacen almacen, Sucursal sucursal, EntityManager mgr) throws DataAccessException
	{
		// Keeps one UsuarioSucursal per user and branch: a null almacen removes it, otherwise it
		// is created or has its almacen replaced.
		UsuarioSucursal us = UsuarioSucursal.findByUsuarioAndSucursal(currentUser, sucursal, mgr);
		if(almacen==null)
		{
			if(us!=null)
			{
				mgr.remove(us);
			}
		}
		else
		{
			if(us==null)
			{
				us = new UsuarioSucursal();
				us.setAlmacenId(almacen);
				us.setUsuarioId(currentUser);
				us.setSucursalId(sucursal);
				us.setFecha(LocalDateTime.now());
				us.setCreaUid((Usuario)null);
				mgr.persist(us);
			}
			else
			{
				us.setAlmacenId(almacen);
				us.setSucursalId(sucursal);
				mgr.persist(us);
			}
		}
	}

	//fin de la clase
}
