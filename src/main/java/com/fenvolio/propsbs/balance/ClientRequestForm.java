/*
 * Saves a client's credit request (ClienteSolicitud) and the related guarantor and reference
 * records (ClienteAval). Each save runs in its own default-template transaction. An instance holds
 * at most one request: one passed to the constructor, one found by loadRequest, or one created on
 * the first save. The getters look up guarantors by a type string for that request's client, so
 * they return null until a request is present. createAval is static and works without any request.
 */
package com.fenvolio.propsbs.balance;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteAval;
import com.fenvolio.propsbs.persist.ClienteSolicitud;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

public class ClientRequestForm {
    private ClienteSolicitud request;
    
    /**
     * With existAval null it builds and persists a new record. Otherwise it overwrites every field
     * of existAval, null arguments included, and merges it. The parameters are read inside the
     * callback, so they must stay effectively final.
     */
    public static ClienteAval createAval(String name, String type, Boolean isAval, String addres, String colonia,
            String delegacion, String poblacion, String relation, String observacion, String codigoPostal,
            String movil, String telefono, String empresaTrabajo, String domicilioTrabajo, String telefonoTrabajo,
            String puesto, BigDecimal sueldo, String empresaCredito, String domicilioCredito, String telefonoCredito,
            BigDecimal limiteCredito, Cliente cliente, final ClienteAval existAval) throws DataAccessException {
        
        final boolean nuevo = existAval == null;
        return (ClienteAval) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
            @Override
            public Object doInEntityManager(EntityManager manager) throws DataAccessException {
                ClienteAval guarantor = (nuevo) ? new ClienteAval() : existAval;
                guarantor.setNombre(name);
                guarantor.setTipo(type);
                guarantor.setAval(isAval);
                guarantor.setDomicilio(addres);
                guarantor.setColonia(colonia);
                guarantor.setDelegacion(delegacion);
                guarantor.setPoblacion(poblacion);
                guarantor.setParentesco(relation);
                guarantor.setObservacion(observacion);
                guarantor.setCodigoPostal(codigoPostal);
                guarantor.setMovil(movil);
                guarantor.setTelefono(telefono);

                guarantor.setEmpresaTrabajo(empresaTrabajo);
                guarantor.setEmpresaTrabajoDomicilio(domicilioTrabajo);
                guarantor.setEmpresaTrabajoTelefono(telefonoTrabajo);
                guarantor.setPuesto(puesto);
                guarantor.setSueldo(sueldo);

                guarantor.setEmpresaCredito(empresaCredito);
                guarantor.setEmpresaCreditoDomicilio(domicilioCredito);
                guarantor.setEmpresaCreditoTelefono(telefonoCredito);
                guarantor.setCredito(limiteCredito);

                guarantor.setClienteId(cliente);

                if (nuevo) {
                    manager.persist(guarantor);
                } else {
                    // Returns the managed copy from merge, not existAval, so callers should keep
                    // the returned instance.
                    guarantor = manager.merge(guarantor);
                }
                
                return guarantor;
            }
        });
    }

    public ClientRequestForm() {
    }

    public ClientRequestForm(ClienteSolicitud request) {
        this.request = request;
    }
    
    /**
     * Every field is overwritten on each call. Only the date and creator are set just for a new
     * request, and a creator missing from a loaded request is filled with the current user.
     */
    public void save(String civilStatus, String sex, String grade, Date birthDate, String curp, String period, 
            CatPlanFinanciamiento financingPlan, BigDecimal compra, BigDecimal enganche, Integer habitantes, 
            Integer habitantesTrabajan, Integer anosResidencia, Integer dependientes, String formaResidencia,
            String empresaTrabajo, String domicilioTrabajo, String telefonoTrabajo, String trabajoAntiguedad,
            BigDecimal sueldo, String antiguedad, String tipoPago, BigDecimal otrosIngresos, 
            Cliente cliente, Usuario currentUser) throws DataAccessException {
        // Decided before the transaction from whether a request was already held, which chooses
        // between persist and merge.
        boolean nuevo = request == null;
        if (nuevo) {
            request = new ClienteSolicitud();
            request.setFecha(new Date());
            request.setClienteId(cliente);
            request.setCreaUid(currentUser);
        }
        
        if (request.getCreaUid() == null) {
            request.setCreaUid(currentUser);
        }
        
        TransactionRunner.defaultTemplate.execute(new ManagerAction() {
            @Override
            public void execute(EntityManager manager) throws DataAccessException {
                request.setEstadoCivil(civilStatus);
                request.setSexo(sex);
                request.setEscolaridad(grade);
                request.setNacimiento(birthDate);
                request.setCurp(curp);

                request.setPeriodo(period);
                request.setCatPlanFinanciamientoId(financingPlan);
                request.setCompra(compra);
                request.setEnganche(enganche);

                request.setHabitantes(habitantes);
                request.setHabitantesTrabajan(habitantesTrabajan);
                request.setAnosResidencia(anosResidencia);
                request.setDependientes(dependientes);
                request.setFormaResidencia(formaResidencia);

                request.setEmpresaTrabajo(empresaTrabajo);
                request.setEmpresaTrabajoDomicilio(domicilioTrabajo);
                request.setEmpresaTrabajoTelefono(telefonoTrabajo);
                request.setPuesto(trabajoAntiguedad);
                request.setSueldo(sueldo);
                request.setAntiguedad(antiguedad);

                request.setTipoPago(tipoPago);
                request.setOtrosIngresos(otrosIngresos);

                // The client is set on every save, so a loaded request can be moved to another
                // client.
                request.setClienteId(cliente);
                
                if (nuevo) {
                    manager.persist(request);
                } else {
                    // The merged instance replaces the field so getRequest and later saves see the
                    // managed copy.
                    request = manager.merge(request);
                }
            }
        });
    }

    public ClienteSolicitud getRequest() {
        return request;
    }

    public ClienteAval getFamilyAval() throws DataAccessException {
        if (request != null) {
            // The "family" record for the request's client; null when no request is held.
            return ClienteAval.findByTipoAndCliente("family", request.getClienteId());
        }
        
        return null;
    }

    public ClienteAval getReferenceAval() throws DataAccessException {
        if (request != null) {
            return ClienteAval.findByTipoAndCliente("reference", request.getClienteId());
        }
        
        return null;
    }

    public ClienteAval getReferenceTwoAval() throws DataAccessException {
        if (request != null) {
            return ClienteAval.findByTipoAndCliente("reference two", request.getClienteId());
        }
        
        return null;
    }

    public void loadRequest(Cliente cliente) throws DataAccessException {
        // Replaces whatever request was held, including one not yet saved.
        this.request = ClienteSolicitud.findByCliente(cliente);
    }

    public ClienteAval getAval(String type) throws DataAccessException {
        // Any type other than "family" or "reference" falls to "reference two". A null type throws
        // NullPointerException from the String switch.
        switch(type) {
            case "family":
                return getFamilyAval();
            case "reference":
                return  getReferenceAval();
            default:
                return getReferenceTwoAval();
        }
    }
}
