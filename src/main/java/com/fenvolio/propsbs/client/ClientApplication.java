/*
 * Keeps one client's credit application (ClienteSolicitud) in memory and writes it, and the
 * client's guarantors (ClienteAval), through AppConfig.transactionRunner. An instance starts
 * empty, from a given application, or from loadRequest. saveRequest then either persists a new
 * application or merges the held one, replacing the field with the merged copy. The guarantor
 * getters look up by a type string and the held application's client, so they return null while no
 * application is held. saveGuarantor is static and does not use the held application.
 */
package com.fenvolio.propsbs.client;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteAval;
import com.fenvolio.propsbs.persist.ClienteSolicitud;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

/**
 * This class contain data of the ClienteSolicitud and ClienteAval
 */
public class ClientApplication {

    /**
     * Held application; while it is null, the next saveRequest creates and persists a new one.
     */
    private ClienteSolicitud request;

    /**
     * Fills every guarantor field and links it to cliente in one transaction. A null guarantor
     * makes a new entity that is persisted; otherwise the given one is merged. Callers should keep
     * the returned entity, since for an existing guarantor it is the copy returned by em.merge
     * rather than the object passed in.
     */
    public static ClienteAval saveGuarantor(String nombre, String tipo, Boolean aval, String domicilio, String colonia, String delegacion, String poblacion, String parentesco, String observacion, String cp, String movil, String telefono, String empresaTrabajo, String empresaTrabajoDomicilio, String empresaTrabajoTelefono, String puesto, BigDecimal sueldo, String empresaCredito, String empresaCreditoDomicilio, String empresaCreditoTelefono, BigDecimal credito, Cliente cliente, ClienteAval guarantor) throws AppException {
        final ClienteAval fguarantor = guarantor;
        final Cliente fcliente = cliente;
        // Decided once, outside the lambda, so the persist or merge choice below follows whether a
        // guarantor object was passed in.
        final boolean isNew = (guarantor == null);
        ClienteAval resguarantor = AppConfig.transactionRunner.execute((EntityManager em) -> {     
            
            ClienteAval finalGuarantor;
            if(isNew ) finalGuarantor = new ClienteAval();
            else finalGuarantor = fguarantor;
            
            finalGuarantor.setNombre(nombre);
            finalGuarantor.setTipo(tipo);
            finalGuarantor.setAval(aval);
            finalGuarantor.setDomicilio(domicilio);
            finalGuarantor.setColonia(colonia);
            finalGuarantor.setDelegacion(delegacion);
            finalGuarantor.setPoblacion(poblacion);
            finalGuarantor.setParentesco( parentesco );
            finalGuarantor.setObservacion(observacion);
            finalGuarantor.setCodigoPostal(cp);
            finalGuarantor.setMovil(movil);
            finalGuarantor.setTelefono(telefono);
            finalGuarantor.setEmpresaTrabajo(empresaTrabajo);
            finalGuarantor.setEmpresaTrabajoDomicilio(empresaTrabajoDomicilio);
            finalGuarantor.setEmpresaTrabajoTelefono(empresaTrabajoTelefono);
            finalGuarantor.setPuesto(puesto);
            finalGuarantor.setSueldo(sueldo);
            finalGuarantor.setEmpresaCredito(empresaCredito);
            finalGuarantor.setEmpresaCreditoDomicilio(empresaCreditoDomicilio);
            finalGuarantor.setEmpresaCreditoTelefono(empresaCreditoTelefono);
            finalGuarantor.setCredito(credito);
            finalGuarantor.setClienteId(fcliente);
            if (isNew) {
                em.persist(finalGuarantor);
            } else {
                // merge returns the managed instance, and that instance is what gets returned.
                finalGuarantor = em.merge(finalGuarantor);
            }
            
            return finalGuarantor;
        });
        
        return resguarantor;
    }

    public ClientApplication() {

    }

    public ClientApplication(ClienteSolicitud sol) {
        request = sol;
    }

    /**
     * Writes all form fields onto the held application in one transaction, creating the
     * application first if none is held. Two calls on the same instance persist on the first call
     * and merge on the second, because the first call leaves request non-null.
     */
    public void saveRequest(String estadoCivil, String sexo, String escolaridad, Date nacimiento, String curp, String periodo, CatPlanFinanciamiento catPlan, BigDecimal compra, BigDecimal enganche, Integer habitantes, Integer habitantesTrabajan, Integer anosResidencia, Integer dependientes, String formaResidencia, String empresaTrabajo, String empresaTrabajoDomicilio, String empresaTrabajoTelefono, String empresaTrabajoGiro, BigDecimal sueldo, String antiguedad, String tipoPago, BigDecimal otrosIngresos, Cliente cliente, Usuario user) throws AppException {
        final boolean isNew = (request == null);
        final Cliente fcliente = cliente;
        final Usuario fuser = user;

        // Date, client and creating user are set only for a new application, so an existing one
        // keeps its original date.
        if (isNew) {
            request = new ClienteSolicitud();
            request.setFecha(new Date());
            request.setClienteId(fcliente);
            request.setCreaUid(user);
        }
        // A held application without a creating user gets the current user; one that already has a
        // user keeps it.
        if (request.getCreaUid() == null) {
            request.setCreaUid(fuser);
        }

        AppConfig.transactionRunner.execute((EntityManager em) -> {
            request.setEstadoCivil(estadoCivil);
            request.setSexo(sexo);
            request.setEscolaridad(escolaridad);
            request.setNacimiento(nacimiento);
            request.setCurp(curp);
            request.setPeriodo(periodo);
            request.setCatPlanFinanciamientoId(catPlan);
            request.setCompra(compra);
            request.setEnganche(enganche);
            request.setHabitantes(habitantes);
            request.setHabitantesTrabajan(habitantesTrabajan);
            request.setAnosResidencia(anosResidencia);
            request.setDependientes(dependientes);
            request.setFormaResidencia(formaResidencia);
            request.setEmpresaTrabajo(empresaTrabajo);
            request.setEmpresaTrabajoDomicilio(empresaTrabajoDomicilio);
            request.setEmpresaTrabajoTelefono(empresaTrabajoTelefono);
            request.setPuesto(empresaTrabajoGiro);
            request.setSueldo(sueldo);
            request.setAntiguedad(antiguedad);
            request.setTipoPago(tipoPago);
            request.setOtrosIngresos(otrosIngresos);
            // The client is set again on every save, for existing applications too, so it always
            // follows the cliente argument.
            request.setClienteId(fcliente);
            
            
            if (isNew) {
                em.persist( request);
            } else {
                // The field is replaced by the merged copy, so later getRequest calls and
                // guarantor lookups see the managed instance.
                request = em.merge( request);
            }            
        });
    }

    public ClienteSolicitud getRequest() {
        return request;
    }

    /**
     * Looks up by the "family" type and the held application's client; returns null when no
     * application is held.
     */
    public ClienteAval getFamilyGuarantor() throws AppException {
        if (request != null) {
            return ClienteAval.findByTypeAndCliente("family", request.getClienteId());
        }
        return null;
    }

    public ClienteAval getReferenceGuarantor() throws AppException {
        if (request != null) {
            return ClienteAval.findByTypeAndCliente("reference", request.getClienteId());
        }
        return null;
    }

    public ClienteAval getSecondGuarantor() throws AppException {
        if (request != null) {
            return ClienteAval.findByTypeAndCliente("reference two", request.getClienteId());
        }
        return null;
    }

    /**
     * Whatever the lookup returns becomes the held application; a null result makes the next
     * saveRequest create a new one.
     */
    public void loadRequest(Cliente client) throws AppException {
        this.request = ClienteSolicitud.findByCliente(client);
    }

    /**
     * Only "family" and "reference" have their own lookups; every other value falls through to the
     * second reference guarantor. A null type throws NullPointerException, as any switch on a
     * String does.
     */
    public ClienteAval getGuarantor(String type) throws AppException {
        switch (type) {
            case "family":
                return getFamilyGuarantor();
            case "reference":
                return getReferenceGuarantor();
            default:
                return getSecondGuarantor();
        }
    }
}
