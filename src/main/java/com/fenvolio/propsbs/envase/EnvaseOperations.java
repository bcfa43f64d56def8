/*
 * Static helpers that create and delete container records through JPA. Most methods open their own
 * transaction through AppConfig.transactionRunner. createEnvaseWithManager instead uses a caller's
 * EntityManager so the new record joins the caller's transaction. New Envase records always get
 * the current time as their date.
 */
package com.fenvolio.propsbs.envase;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Envase;
import com.fenvolio.propsbs.persist.EnvaseRelacion;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class EnvaseOperations {

    public static EnvaseRelacion createEnvaseRelacion(Boolean manual, BigDecimal tara, Producto producto, Producto productoEnvaseId) throws AppException {
        // Returns the persisted entity so the caller can keep using it after the transaction.
        return AppConfig.transactionRunner.call((manager) -> {
            EnvaseRelacion envaseRelacion = new EnvaseRelacion();
            envaseRelacion.setManual(manual);
            envaseRelacion.setTara(tara);
            envaseRelacion.setProductoId(producto);
            envaseRelacion.setProductoEnvaseId(productoEnvaseId);
            manager.persist(envaseRelacion);
            return envaseRelacion;
        });
    }

    public static void deleteEnvaseRelacion(EnvaseRelacion envaseRelacion) throws AppException {
        AppConfig.transactionRunner.run((manager) -> {
            // Looking the entity up by id gives a managed instance, which remove requires; the
            // argument itself may be detached.
            manager.remove(manager.find(EnvaseRelacion.class, envaseRelacion.getId()));
        });
    }

    public static void createEnvase(BigDecimal cantidad, String observacion, String tipo, Integer transaccionId, Producto producto, Cliente cliente, Usuario creaUid, Sucursal sucursal) throws AppException {
        AppConfig.transactionRunner.run((manager) -> {
            Envase envase = new Envase();
            // The date comes from the clock at creation, not from a parameter.
            envase.setFecha(new Date());
            envase.setCantidad(cantidad);
            envase.setObservacion(observacion);
            envase.setTipo(tipo);
            envase.setTransaccionId(transaccionId);
            envase.setProducto(producto);
            envase.setCliente(cliente);
            envase.setCreaUid(creaUid);
            envase.setSucursal(sucursal);
            manager.persist(envase);
        });
    }

    /**
     * It sets the same fields as createEnvase but opens no transaction. The caller must have an
     * active transaction on manager, and the insert happens only when that transaction commits.
     */
    public static void createEnvaseWithManager(BigDecimal cantidad, String observacion, String tipo, Integer transaccionId, Producto producto, Cliente cliente, Usuario creaUid, Sucursal sucursal, EntityManager manager) {
        Envase envase = new Envase();
        envase.setFecha(new Date());
        envase.setCantidad(cantidad);
        envase.setObservacion(observacion);
        envase.setTipo(tipo);
        envase.setTransaccionId(transaccionId);
        envase.setProducto(producto);
        envase.setCliente(cliente);
        envase.setCreaUid(creaUid);
        envase.setSucursal(sucursal);
        manager.persist(envase);
    }

}
