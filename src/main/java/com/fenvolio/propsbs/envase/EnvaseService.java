package com.fenvolio.propsbs.envase;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Envase;
import com.fenvolio.propsbs.persist.EnvaseRelacion;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Static helpers that write wrapping relations and wrapping movements, each inside a transaction
 * from TransactionRunner.defaultTemplate, except the addEnvase overload that takes an EntityManager and
 * joins the caller's.
 */
public class EnvaseService {
    
    /**
     * Creates and persists a new relation in its own transaction; the entity is returned after the
     * lambda, so its generated id is available to the caller.
     */
    public static EnvaseRelacion createWrappingRelation(Boolean valueAutomaticHandling, Boolean valueAsk, BigDecimal valueWeight, Producto valueProduct, Producto valueWrapping) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((em) -> {
            
            EnvaseRelacion data = new EnvaseRelacion();
            data.setPreguntar(valueAsk);
            data.setManejoAutomatico(valueAutomaticHandling);
            data.setTara(valueWeight);
            data.setProductoId(valueProduct);
            data.setProductoEnvaseId(valueWrapping);
            em.persist(data);
            
            return data;
        });
    }
    
    /**
     * Only the id of the given relation is used; the row is loaded again in this transaction
     * because remove needs a managed instance.
     */
    public static void deleteWrappingRelation(EnvaseRelacion wrappingRelation) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            // Unlike updateWrappingRelation there is no null check here, so a relation that is
            // already gone reaches remove with null.
            EnvaseRelacion relation = em.find(EnvaseRelacion.class, wrappingRelation.getId());
            em.remove(relation);
        });
    }
    
    /**
     * Reloads the relation by id and overwrites every field, so the caller must pass current
     * values even for fields it does not mean to change.
     */
    public static EnvaseRelacion updateWrappingRelation(EnvaseRelacion wrappingRelation, Boolean valueAutomaticHandling, Boolean valueAsk, BigDecimal valueWeight, Producto valueProduct, Producto valueWrapping, Usuario user) throws DataAccessException {
        
        return TransactionRunner.defaultTemplate.execute((em) -> {
            
            EnvaseRelacion envaseRelacion = em.find(EnvaseRelacion.class, wrappingRelation.getId());
            // Fails the transaction rather than recreating a relation that was deleted by someone
            // else.
            if (envaseRelacion == null) {
                throw new DataAccessException("the wrapping relation does not exist");
            }
            
            // write the data to the wrapping relation
            envaseRelacion.setPreguntar(valueAsk);
            envaseRelacion.setManejoAutomatico(valueAutomaticHandling);
            envaseRelacion.setTara(valueWeight);
            envaseRelacion.setProductoId(valueProduct);
            envaseRelacion.setProductoEnvaseId(valueWrapping);
            
            // add the last transaction data
            envaseRelacion.setModificacion(new Date());
            envaseRelacion.setModificaUid(user);
            
            // save the changes to the database
            return em.merge(envaseRelacion);
        });
    }
    
    /**
     * Add a new Wrapping to the database
     *
     * @param valueTotal the total value
     * @param valueDescription the description
     * @param valueOperation the operation
     * @param valueTransaction the transaction id
     * @param valueProduct the product
     * @param valueCustomer the customer
     * @param valueUser the user
     * @param valueBranch the branch
     * @throws DataAccessException if the transaction fails
     */
    public static void addEnvase(BigDecimal valueTotal, String valueDescription, String valueOperation, Integer valueTransaction, Producto valueProduct, Cliente valueCustomer, Usuario valueUser, Sucursal valueBranch) throws DataAccessException {
        // Runs in its own transaction; use the EntityManager overload when the movement must
        // commit or roll back together with other writes.
        TransactionRunner.defaultTemplate.execute((em) -> {

            Envase envase = new Envase();
            
            // add the transaction data
            envase.setFecha(new Date());
            envase.setCantidad(valueTotal);
            envase.setObservacion(valueDescription);
            envase.setTipo(valueOperation);
            envase.setTransaccionId(valueTransaction);
            envase.setProductoId(valueProduct);
            envase.setClienteId(valueCustomer);
            envase.setCreaUid(valueUser);
            envase.setSucursalId(valueBranch);
            
            em.persist(envase);
        });
    }
    
    /**
     * Add a new Wrapping to the database
     *
     * @param valueTotal the total value
     * @param valueDescription the description
     * @param valueOperation the operation
     * @param valueTransaction the transaction id
     * @param valueProduct the product
     * @param valueCustomer the customer
     * @param valueUser the user
     * @param valueBranch the branch
     * @param em the entity manager
     */
    public static void addEnvase(BigDecimal valueTotal, String valueDescription, String valueOperation, Integer valueTransaction, Producto valueProduct, Cliente valueCustomer, Usuario valueUser, Sucursal valueBranch, EntityManager em) {
        
        Envase envase = new Envase();
        
        // add the transaction data
        envase.setFecha(new Date());
        envase.setCantidad(valueTotal);
        envase.setObservacion(valueDescription);
        envase.setTipo(valueOperation);
        envase.setTransaccionId(valueTransaction);
        envase.setProductoId(valueProduct);
        envase.setClienteId(valueCustomer);
        envase.setCreaUid(valueUser);
        envase.setSucursalId(valueBranch);
        
        em.persist(envase);
    }
}
