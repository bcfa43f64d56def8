/*
 * Writes GrupoDeUsuario rows and their links to Programa, each public method doing its work as one
 * transaction from TransactionRunner.defaultTemplate. Grant methods look the link row up first and
 * persist only when none exists, and revoke methods remove it only when found, so repeating a call
 * changes nothing. After every grant or revoke, forgetGroup clears the cache inside the same
 * transaction so later reads see the new links. updateProgramCode cuts a code to at most two
 * upper-case letters before merging the Programa.
 */
package com.fenvolio.propsbs.user;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.AccesoDirecto;
import com.fenvolio.propsbs.persist.GrupoDeUsuario;
import com.fenvolio.propsbs.persist.GrupoDeUsuarioPrograma;
import com.fenvolio.propsbs.persist.Programa;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

public class UserGroupAccess
{
	public static GrupoDeUsuario saveGroup(boolean canCreate, 
											boolean canEdit, 
											boolean canDelete, 
											String nombre, 
											boolean estatus, 
											GrupoDeUsuario originalGroup) throws DataAccessException
	{
		// Null originalGroup means create; the same flag later picks persist over merge.
		boolean newGroup = originalGroup==null;
		return TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			GrupoDeUsuario g;			
			if(newGroup)
			{
				g = new GrupoDeUsuario();
			}
			else
			{
				// The caller's instance is changed in place, so it carries the new values as well
				// as the returned copy.
				g = originalGroup;
			}
			g.setCanCreate(canCreate);
			g.setCanEdit(canEdit);
			g.setCanDelete(canDelete);
			g.setNombre(nombre);
			g.setEstatus(estatus);
			if(newGroup)
			{
				mgr.persist(g);
			}
			else
			{
				// merge returns the managed instance; the returned value, not originalGroup, is
				// the one to keep using.
				g = mgr.merge(originalGroup);
			}
			return g;
		});
	}
	
	public static void grantProgram(Programa program, GrupoDeUsuario group) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			// A second grant of the same pair finds this row and persists nothing.
			GrupoDeUsuarioPrograma result = GrupoDeUsuarioPrograma.findByProgramaAndGrupoDeUsuario(program, group, mgr);
			if(result==null)
			{
				result = new GrupoDeUsuarioPrograma();
				result.setGrupoDeUsuarioId(group);
				result.setProgramaId(program);
				mgr.persist(result);
			}
			// Eviction runs even when the row already existed.
			forgetGroup(group, mgr);
		});
	}
	
	public static void revokeProgram(Programa program, GrupoDeUsuario userGroup) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			GrupoDeUsuarioPrograma result = GrupoDeUsuarioPrograma.findByProgramaAndGrupoDeUsuario(program, userGroup, mgr);
			if(result!=null)
			{
				mgr.remove(result);
			}
			forgetGroup(userGroup, mgr);
		});
	}
	
	public static void grantDirectAccess(Programa program, GrupoDeUsuario userGroup) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			AccesoDirecto result = AccesoDirecto.findByProgramaGrupoDeUsuario(program, userGroup, mgr);
			if(result==null)
			{
				result = new AccesoDirecto();
				result.setGrupoDeUsuarioId(userGroup);
				result.setProgramaId(program);
				mgr.persist(result);
			}
			forgetGroup(userGroup, mgr);
		});
	}
	
	public static void revokeDirectAccess(Programa program, GrupoDeUsuario userGroup) throws DataAccessException
	{
		TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			AccesoDirecto directAccess = AccesoDirecto.findByProgramaGrupoDeUsuario(program, userGroup, mgr);
			if(directAccess!=null)
			{
				mgr.remove(directAccess);
			}
			forgetGroup(userGroup, mgr);
		});
	}
	
	/**
	 * The group's program and shortcut lists are cached apart from the rows written here, and
	 * every cached user holds his group: both are read again next time.
	 */
	private static void forgetGroup(GrupoDeUsuario group, EntityManager mgr)
	{
		mgr.getEntityManagerFactory().getCache().evict(GrupoDeUsuario.class, group.getId());
		// Evicting by class drops every cached Usuario, not only members of this group.
		mgr.getEntityManagerFactory().getCache().evict(Usuario.class);
	}
	
	public static Programa updateProgramCode(String code, Programa program) throws DataAccessException
	{
		return TransactionRunner.defaultTemplate.execute((mgr) ->
		{
			if(code!=null && !code.isEmpty())
			{
				// Worked cases: "ab" and "abc" both store "AB", and a null or empty code stores an
				// empty string.
				if(code.length()<=2)
				{
					program.setNombreIcono(code.toUpperCase());		
				}
				else
				{
					program.setNombreIcono(code.toUpperCase().substring(0, 2));
				}								
			}
			else
			{
				program.setNombreIcono("");
			}
			// translateName is read before merge and set again on the returned instance, so the
			// result carries the caller's value.
			String tags = program.getTranslateName();
			Programa result = mgr.merge(program);
			result.setTranslateName(tags);
			return result;
		});
	}

}
