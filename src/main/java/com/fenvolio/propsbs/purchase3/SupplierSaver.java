/*
 * Creates or updates a supplier from form values in one transaction, and can record an opening
 * credit balance. The supplier given to the constructor is the one updated. Without one, save
 * creates and persists a new supplier and keeps it in the field, so a later save on the same
 * instance updates that supplier.
 */
package com.fenvolio.propsbs.purchase3;

import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.purchase.PurchaseDocument;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;

public class SupplierSaver {

    private Proveedor supplier;
    public SupplierSaver() {
        
    }
    public SupplierSaver(Proveedor supplier) {
        this.supplier = supplier;
    }

    public Proveedor getSupplier() {
        return this.supplier;
    }

    public void save(String nombre, String razonSocial, boolean activo, String rfc,
                     String calle, String numeroExterior, String numeroInterior,
                     String colonia, String municipio, String estado,
                     String cp, String pais, String telefono, String email,
                     Integer sucursal, boolean incluirSaldoInicial, BigDecimal saldoInicial) throws DataAccessException {
        // Decided before the transaction starts, so the callback knows whether to persist or
        // merge.
        boolean isNew = (supplier == null);
        if (isNew) {
            supplier = new Proveedor();
        }

        TransactionRunner.defaultTemplate.execute((ManagerAction) emAlias -> {
            supplier.setNombre(nombre);
            supplier.setRazonSocial(razonSocial);
            supplier.setActivo(activo);
            supplier.setRfc(rfc);
            supplier.setCalle(calle);
            supplier.setNumeroExterior(numeroExterior);
            supplier.setNumeroInterior(numeroInterior);
            supplier.setColonia(colonia);
            supplier.setMunicipio(municipio);
            supplier.setEstado(estado);
            supplier.setCp(cp);
            supplier.setPais(pais);
            supplier.setTelefono(telefono);
            supplier.setEmail(email);
            supplier.setSucursal(sucursal);

            if (isNew) {
                emAlias.persist(supplier);
            } else {
                // Keeps the managed copy returned by merge, so getSupplier then returns that copy.
                supplier = emAlias.merge(supplier);
            }
            // An opening balance is recorded only when requested and strictly above zero; e.g. 0
            // or -50 is skipped even with the flag set.
            if (incluirSaldoInicial && (saldoInicial != null && saldoInicial.compareTo(BigDecimal.ZERO) > 0)) {
                PurchaseDocument doc = new PurchaseDocument(TransactionRunner
                    .terminal);
                doc.createCreditOpening("", saldoInicial, supplier, emAlias);
            }
        });
    }
}
