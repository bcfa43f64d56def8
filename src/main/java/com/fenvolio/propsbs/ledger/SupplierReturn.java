/*
 * Records goods returned to a supplier against earlier purchase lines and turns them into a credit
 * note with matching stock withdrawals. createDevolution must run first, because returnItem,
 * getList, getId, issueCreditNote and remove all read the devolution it persists. Each returnItem
 * call raises the purchase line's returned quantity and adds a detail to the devolution.
 * issueCreditNote then values all details and withdraws their stock through the shared
 * StockOutflow, and remove undoes the returned quantities and deletes the records. The object
 * passes itself to that outflow as its MovementSource.
 */
package com.fenvolio.propsbs.ledger;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.movement.MovementSource;
import com.fenvolio.propsbs.movement.StockOutflow;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.CompraDet;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.persist.ProveedorDevolucion;
import com.fenvolio.propsbs.persist.ProveedorDevolucionDet;
import com.fenvolio.propsbs.persist.ProveedorNotaCredito;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class SupplierReturn implements MovementSource {

    private ProveedorDevolucion devolution;
    private final Session session;
    private Proveedor supplier;
    private StockOutflow stockMover;

    public SupplierReturn(Session session){
        this.session=session;
        stockMover = new StockOutflow(this, session);
    }

    public void createDevolution(Proveedor supplier) throws AppException {
        this.supplier = supplier;
        AppConfig.tran.run((EntityManager manager) -> {
            devolution = new ProveedorDevolucion();
            devolution.setDescripcion("");
            devolution.setFecha(new Date());
            devolution.setCreaUid(session.user);
            devolution.setSucursalId(session.branch);
            
            manager.persist(devolution);
        });
    }
    
    public ProveedorDevolucionDet returnItem(
            final BigDecimal amount, 
            final CompraDet compraDet) throws AppException {
        
        // availableQuantity is called for the session warehouse before any change, using the
        // inventory detail linked to the purchase order line behind compraDet. Returned quantities
        // accumulate on the purchase line, and a null total takes the amount, so returning 3 and
        // then 5 leaves 8. The new detail is also added to the devolution's list so
        // getTotalReturned and issueCreditNote see it.
        return AppConfig.tran.run(manager -> {

            InventarioDet inventoryDet = InventarioDet.findByPedidoDeCompraDet(
                    compraDet.getPedidoDeCompraDet(), manager);

            stockMover.availableQuantity(amount, compraDet.getProducto(), 
                    inventoryDet, session.warehouse, manager);

            if (compraDet.getCantidadDevuelta() == null) {
                compraDet.setCantidadDevuelta(amount);
            } else {
                compraDet.setCantidadDevuelta(amount.add(compraDet.getCantidadDevuelta()));
            }
            manager.merge(compraDet);

            ProveedorDevolucionDet devolutionDet
                    = new ProveedorDevolucionDet();

            devolutionDet.setCantidadDevuelta(amount);
            devolutionDet.setCompraDetId(compraDet);
            devolutionDet.setProveedorDevolucionId(devolution);
            devolutionDet.setFecha(new Date());
            devolutionDet.setCreaUid(session.user);

            manager.persist(devolutionDet);
            
            getList().add(devolutionDet);
            
            return devolutionDet;
        });
    }
    

    public ProveedorDevolucion getDevolution() {
        return devolution;
    }

    public List<ProveedorDevolucionDet> getList() {
        return devolution.getProveedorDevolucionDetList();
    }


    /**
     * Sums computeTotal over every detail; a return with no details totals zero.
     */
    public BigDecimal getTotalReturned(){
        BigDecimal total = BigDecimal.ZERO;
        for(ProveedorDevolucionDet devolutionDet : getList()){
            total = total.add(devolutionDet.computeTotal());
        }
        return total;
    }
    
    
    /**
     * The devolution is merged before the note is built, so getList and getTotalReturned read the
     * merged instance. The note's type is "purchase", its amount is the total of all details, and
     * its description is a localized label followed by the devolution id. Stock for every detail
     * is withdrawn in the same transaction as the note.
     */
    public void issueCreditNote(String description) throws AppException {
        
        AppConfig.tran.run(manager -> {

            devolution.setDescripcion(description);
            
            devolution = (ProveedorDevolucion) manager.merge(devolution);
            
            ProveedorNotaCredito creditNote = new ProveedorNotaCredito();

            creditNote.setAplicada(false);
            creditNote.setTipo("purchase");
            creditNote.setDescripcion(Inote.INSTANCE.
                    //debit note by devolution
                    getString("debit note by devolution") + devolution.getId());
            creditNote.setImporte(getTotalReturned());
            creditNote.setFecha(new Date());
            creditNote.setProveedorId(supplier);
            creditNote.setCreaUid(session.user);
            creditNote.setSucursalId(session.branch);
            manager.persist(creditNote);

            for (ProveedorDevolucionDet devolutionDet : getList()) {

                InventarioDet inventoryDet = InventarioDet.findByPedidoDeCompraDet(
                        devolutionDet.getCompraDetId().getPedidoDeCompraDet(), manager);

                stockMover.withdraw(devolutionDet.getCantidadDevuelta(),
                        devolutionDet.getCompraDetId().getProducto(),
                        inventoryDet,
                        manager);
            }
        });
    }

    /**
     * A supplier return has no customer or route, so both getters return null.
     */
    @Override
    public Cliente getCliente() {
        return null;
    }

    @Override
    public Ruta getRuta() {
        return null;
    }

    @Override
    public Integer getId() {
        return devolution.getId();
    }

    @Override
    public String getDisplayName() {
        return Inote.INSTANCE.getString("provider devolution");
    }

    @Override
    public String getTypeKey() {
        return "supplier return";
    }

    /**
     * Each detail is re-read by id so it can be removed in this transaction, and its quantity is
     * subtracted from the purchase line's returned quantity; for example, 8 returned minus a
     * detail of 5 leaves 3. Details are removed before the devolution that owns them, and the
     * devolution itself is re-found by id before its removal.
     */
    public void remove() throws AppException {

        AppConfig.tran.run(manager -> {

            for (ProveedorDevolucionDet devolutionDet : getList()) {

                ProveedorDevolucionDet managedDet = manager.
                        find(ProveedorDevolucionDet.class, devolutionDet.getId());

                CompraDet compraDet = managedDet.getCompraDetId();

                compraDet.setCantidadDevuelta(
                        compraDet.getCantidadDevuelta()
                                .subtract(managedDet.getCantidadDevuelta()));

                manager.merge(compraDet);

                manager.remove(managedDet);
            }

            devolution = manager.find(ProveedorDevolucion.class,
                    devolution.getId());

            manager.remove(devolution);
        });
    }
}
