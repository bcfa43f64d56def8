/*
 * Manages user groups and what they may open. It saves groups, links and unlinks programs to a
 * group through GrupoDeUsuarioPrograma and AccesoDirecto records, moves users in and out of
 * groups, and stores a program's icon name. Each static method does its work inside one
 * AppConfig.transactionRunner call, using the EntityManager that call supplies. Grants look up an
 * existing link before adding one, and revokes delete only a link they find.
 */
package com.fenvolio.propsbs.security;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.AccesoDirecto;
import com.fenvolio.propsbs.persist.GrupoDeUsuario;
import com.fenvolio.propsbs.persist.GrupoDeUsuarioPrograma;
import com.fenvolio.propsbs.persist.Programa;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.AppConfig;

public class GroupAccess {
    
    /**
     * Persist a new group with the given parameters
     * @param name Name of the group
     * @param isActive True if the group is active
     * @param grupo Group instance 
     * @return The group saved
     * @throws AppException
     */    
    public static GrupoDeUsuario saveGroup( String name, boolean isActive, GrupoDeUsuario grupo ) throws AppException {

        // A null group means create a new one. The flag is fixed before the lambda so that both
        // branches inside it agree.
        final boolean persist = grupo == null;
        
        return AppConfig.transactionRunner.execute( em -> {
            GrupoDeUsuario g;
            
            if( persist )
                g = new GrupoDeUsuario();
            else {
                g = grupo;
            }
            
            g.setNombre(name);
            g.setEstatus(isActive);

            // New groups are persisted in place. An existing group is merged, and the managed copy
            // returned by merge is the one given back to the caller.
            if( persist ){
                em.persist(g);
            }
            else {
                g = em.merge(g);
            }
            
            return g;
        });
    }
    
    /**
     * Persist a new GrupoDeUsuario_Programa in database.
     * That means a group have the permission to access the program passed.
     * @param programa The program to set in the group
     * @throws AppException
     */    
    public static void grantProgramToGroup( Programa programa, GrupoDeUsuario grupo ) throws AppException {
                
        AppConfig.transactionRunner.execute( em -> {
            GrupoDeUsuarioPrograma groupProgram =
                GrupoDeUsuarioPrograma.findByProgramaAndGrupoDeUsuario(
                    programa, grupo, em);
            // A link is added only when none exists, so granting the same program twice still
            // leaves a single row.
            if( groupProgram == null ){
                groupProgram = new GrupoDeUsuarioPrograma();
                groupProgram.setGrupoDeUsuarioId(grupo);
                groupProgram.setProgramaId(programa);
                em.persist( groupProgram );
            }
        });
    }

    /**
     * Remove the GrupoDeUsuario_Programa from database.
     * That means the group loses the permission to access the program passed.
     * @param programa The program to remove from the group
     * @throws AppException
     */    
    public static void revokeProgramFromGroup( Programa programa, GrupoDeUsuario grupo ) throws AppException {
                
        AppConfig.transactionRunner.execute( em -> {
            GrupoDeUsuarioPrograma groupProgram =
                GrupoDeUsuarioPrograma.findByProgramaAndGrupoDeUsuario(
                    programa, grupo, em);
            // Revoking a program the group never had does nothing.
            if( groupProgram != null ){
                em.remove( groupProgram );
            }
        });
    }
    
    /**
     * Changes the caller's user object first and then merges it. The returned managed Usuario is
     * the instance callers should keep.
     */
    public static Usuario setUserGroup( GrupoDeUsuario grupo, Usuario user ) throws AppException {
        
        return AppConfig.transactionRunner.execute( em -> {
            user.setGrupoDeUsuario(grupo);
            return em.merge(user);
        });
    }

    /**
     * Sets the user's group to null and merges, so the user ends up in no group.
     */
    public static Usuario clearUserGroup( GrupoDeUsuario grupo, Usuario user ) throws AppException {

        return AppConfig.transactionRunner.execute( em -> {
            user.setGrupoDeUsuario((GrupoDeUsuario)null);
            return em.merge(user);
        });
    }
    
    /**
     * Uses the same find-then-persist pattern on AccesoDirecto, so repeated calls create at most
     * one record per program and group.
     */
    public static void grantDirectAccess( Programa programa, GrupoDeUsuario grupo ) throws AppException {
        AppConfig.transactionRunner.execute( em -> {
            AccesoDirecto accesoDirecto = AccesoDirecto.findByProgramaAndGrupoDeUsuario(programa, grupo, em);
            if( accesoDirecto == null ){
                accesoDirecto = new AccesoDirecto();
                accesoDirecto.setGrupoDeUsuario(grupo);
                accesoDirecto.setPrograma(programa);
                em.persist( accesoDirecto );
            }
        });
    }

    public static void revokeDirectAccess( Programa programa, GrupoDeUsuario grupo ) throws AppException {
        AppConfig.transactionRunner.execute( em -> {
            AccesoDirecto accesoDirecto = AccesoDirecto.findByProgramaAndGrupoDeUsuario(programa, grupo, em);
            if( accesoDirecto != null ){
                em.remove(accesoDirecto);
            }
        });
    }
    
    public static Programa saveProgramIcon( String iconName, Programa programa ) throws AppException {
        
        return AppConfig.transactionRunner.execute( em -> {
            // Keeps at most two upper-case characters: null or empty gives "", "ab" gives "AB",
            // and "report" becomes "REPORT" and then "RE".
            if( iconName == null || iconName.isEmpty() ){
                programa.setNombreIcono("");
            }
            else if( iconName.length() <= 2 ){
                programa.setNombreIcono( iconName.toUpperCase() );
            }
            else {
                programa.setNombreIcono( iconName.toUpperCase().substring(0, 2) );
            }

            // The translated name is read before the merge and set again on the merged instance,
            // because merge returns a different object.
            String transName = programa.getTranslateName();
            Programa merged = em.merge(programa);
            merged.setTranslateName(transName);

            return merged;            
        });
    }
}
