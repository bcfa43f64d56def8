/*
 * Decides program access for the logged-in user and lets the session switch branch. Administrators
 * pass every permission check; anyone else passes only when a program with exactly the requested
 * name is in their program list.
 */
package com.fenvolio.propsbs.security;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Programa;
import com.fenvolio.propsbs.persist.SesionDet;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;

/**
 * La sesión del Usuario que inicia sesion, con sus permisos por programa.
 */
public class UserSession extends UserAccess {
    
    public UserSession(Usuario u) {
        super(u);
    }

    @Override
    public void changeBranch(Sucursal branch) throws AppException {
        // Only the user object held by the session changes; this method opens no transaction.
        user.setSucursal(branch);
    }
    
    @Override
    public SesionDet openSessionDetailByName(String programName) throws AppException {
        return null;
    }
    

    @Override
    public void finishSessionDetail(SesionDet sDet) throws AppException {
    }

    @Override
    public SesionDet openSessionDetailByProgramName(String programName, String tagName) throws AppException {
        return null;
    }

    @Override
    public boolean hasPermission(String programName) {
        if(isAdmin()) {
            return true;
        }
        
        // The name match is exact and case-sensitive; an empty program list denies every program
        // to non-admins.
        for (Programa p : user.getUsuario().getProgramaList()) {
            if (p.getNombre().equals(programName)) {
                return true;
            }
        }
        return false;
    }
}
