/*
 * Drives one supplier return at a time through a stateful session. startReturn persists an empty
 * return, and addReturnDetail records quantities sent back from lines of a single purchase.
 * finishReturn then takes the goods out of stock and settles the money; cancelReturn instead
 * undoes the quantities and deletes the return. currentReturn and supplier are shared by all
 * steps, so startReturn must come first. The service is also the OperationContext of its own stock
 * processor, which reads the return's id, description and type code while moving stock.
 */
package com.fenvolio.propsbs.purchase3;

import com.fenvolio.propsbs.order.OperationContext;
import com.fenvolio.propsbs.order.PurchaseOrderStockEffect;
import com.fenvolio.propsbs.order.SerialEntry;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Compra;
import com.fenvolio.propsbs.persist.CompraDet;
import com.fenvolio.propsbs.persist.DraftSerialSelection;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.persist.ProveedorDevolucion;
import com.fenvolio.propsbs.persist.ProveedorDevolucionDet;
import com.fenvolio.propsbs.persist.ProveedorNotaCargo;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.balance.NoteException;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.purchase2.PurchaseDevolution;
import com.fenvolio.propsbs.document.MovementType;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SupplierReturnService implements OperationContext {

    private ProveedorDevolucion currentReturn;
    private final TerminalConfig ctx;
    private Proveedor supplier;
    /**
     * Built with this service as its context, so stock exits carry the current return's id and
     * type code.
     */
    private PurchaseOrderStockEffect returnProcessor;

    public SupplierReturnService(TerminalConfig ctx) {
        this.ctx = ctx;
        this.returnProcessor = new PurchaseOrderStockEffect(this, ctx);
    }

    public void startReturn(Proveedor supplier) throws DataAccessException {
        // Kept for finishReturn, which charges any debit note to this supplier.
        this.supplier = supplier;
        TransactionRunner.defaultTemplate.execute((ManagerAction) emAlias -> {
            currentReturn = new ProveedorDevolucion();
            currentReturn.setDescripcion("");
            currentReturn.setFecha(new Date());
            currentReturn.setCreaUid(ctx.user);
            currentReturn.setSucursalId(ctx.branch);
            emAlias.persist(currentReturn);
        });
    }

    /**
     * Each call adds qty to the quantity already returned on the purchase line and copies the new
     * sum to the matching order line; e.g. 2 already returned plus qty 3 leaves 5 on both.
     */
    public ProveedorDevolucionDet addReturnDetail(BigDecimal qty, CompraDet compraDet) throws DataAccessException {
        return (ProveedorDevolucionDet) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) emAlias -> {
            Compra purchase = findPurchase();
            // The first detail fixes the purchase; a line from any other purchase is refused with
            // a NoteException.
            if (purchase != null && !purchase.equals(compraDet.getCompraId())) {
                throw new NoteException("it is not possible to make a return for different purchases");
            }

            PedidoDeCompraDet orderDet = compraDet.getPedidoDeCompraDetId();
            if (compraDet.getCantidadDevuelta() == null) {
                compraDet.setCantidadDevuelta(qty);
                orderDet.setCantidadDevuelta(qty);
            } else {
                compraDet.setCantidadDevuelta(qty.add(compraDet.getCantidadDevuelta()));
                orderDet.setCantidadDevuelta(compraDet.getCantidadDevuelta());
            }
            emAlias.merge(compraDet);
            emAlias.merge(orderDet);

            ProveedorDevolucionDet returnDet = new ProveedorDevolucionDet();
            returnDet.setCantidadDevuelta(qty);
            returnDet.setCompraDetId(compraDet);
            returnDet.setProveedorDevolucionId(currentReturn);
            returnDet.setFecha(new Date());
            returnDet.setCreaUid(ctx.user);
            emAlias.persist(returnDet);

            // Adding the detail to the return's own list lets findPurchase and getTotalReturned
            // see it in later calls.
            getReturnDetails().add(returnDet);
            return returnDet;
        });
    }

    public ProveedorDevolucion getCurrentReturn() {
        return currentReturn;
    }

    public List<ProveedorDevolucionDet> getReturnDetails() {
        return currentReturn.getProveedorDevolucionDetList();
    }

    /**
     * Sums each detail's total amount; with no details the result is zero.
     */
    public BigDecimal getTotalReturned() {
        BigDecimal total = BigDecimal.ZERO;
        for (ProveedorDevolucionDet det : getReturnDetails()) {
            total = total.add(det.getTotalAmount());
        }
        return total;
    }

    public void finishReturn(String descripcion) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) emAlias -> {
            currentReturn.setDescripcion(descripcion);
            // Keeps the managed copy that merge returns, so the details read next come from the
            // instance tracked in this transaction.
            currentReturn = emAlias.merge(currentReturn);

            for (ProveedorDevolucionDet det : getReturnDetails()) {
                // Serials drafted for this detail under the supplier-return movement type are
                // passed to the stock exit by their inventory serial id.
                List<DraftSerialSelection> serials = DraftSerialSelection.listByDocumento(MovementType.PROVIDER_RETURN, det.getId(), emAlias);
                List<SerialEntry> serialList = new ArrayList<>();
                for (DraftSerialSelection e : serials) {
                    serialList.add(new SerialEntry(null, null, null, null, null, e.getInventarioSerialId().getId()));
                }
                returnProcessor.applyExit(new StockMovement(null, serialList, det.getId(), det.getCantidadDevuelta(),
                    det.getCompraDetId().getProductoId(), det.getCompraDetId().getPedidoDeCompraDetId(), null, det.getCompraDetId().getAlmacenId()), emAlias);
            }

            // Reloads the purchase behind the first detail, so at least one detail must have been
            // added before finishing.
            Compra purchase = Compra.findById(findPurchase().getId());
            if (!purchase.getEstatus().equals("active")) {
                throw new NoteException("the docuemnt is not active");
            }

            BigDecimal total = getTotalReturned();
            // The room left on the purchase is total minus paid. E.g. total 1000 and paid 300 give
            // 700, so returning 800 on an unpaid credit purchase is refused.
            BigDecimal limite = purchase.getTotal().subtract(purchase.getPaid());

            if (purchase.getCondicion().equals("credit") && !purchase.isPagada() && total.compareTo(limite) > 0) {
                throw new NoteException("first pay credit ant then make devolution");
            }

            PaymentDetail det = null;
            // On an unpaid credit purchase, the returned value becomes a debit note against the
            // supplier plus a positive payment line. Otherwise it is a negative line against the
            // purchase's main payment form.
            if (purchase.getCondicion().equals("credit") && !purchase.isPagada()) {
                ChargeNoteBuilder builder = new ChargeNoteBuilder(ctx);
                ProveedorNotaCargo nota = builder.createDebitNoteForReturn(total, currentReturn, supplier, emAlias);
                det = new PaymentDetail(total, nota, FormaDePago.findMainByCompra(purchase, emAlias));
            } else {
                det = new PaymentDetail(total.negate(), FormaDePago.findMainByCompra(purchase, emAlias));
            }

            // One-line payment batch; PurchaseDevolution then applies it to the purchase with the
            // same EntityManager.
            PaymentBatch pagos = new PaymentBatch(PaymentForm.TO_DEFINE.getCode(), "pue", Arrays.asList(det));
            new PurchaseDevolution(purchase, pagos.getPayments(), ctx).applyWith(emAlias);
        });
    }

    @Override
    public Integer getId() {
        // Needs a started return; the stock processor reads it through OperationContext.
        return currentReturn.getId();
    }

    @Override
    public String getDescription() {
        return Inote.INSTANCE.translate("provider devolution");
    }

    @Override
    public String getTypeCode() {
        return "supplier return";
    }

    /**
     * A supplier return has no customer or route, so this and getRuta return null.
     */
    @Override
    public Cliente getCliente() {
        return null;
    }

    @Override
    public Ruta getRuta() {
        return null;
    }

    /**
     * Does nothing when no return is open.
     */
    public void cancelReturn() throws DataAccessException {
        if (currentReturn == null) {
            return;
        }
        TransactionRunner.defaultTemplate.execute((ManagerAction) emAlias -> {
            for (ProveedorDevolucionDet det : currentReturn.getProveedorDevolucionDetList()) {
                CompraDet compraDet = det.getCompraDetId();
                // Takes this detail's quantity back off the purchase line and copies the result to
                // the order line; e.g. 5 returned minus 3 leaves 2.
                compraDet.setCantidadDevuelta(compraDet.getCantidadDevuelta().subtract(det.getCantidadDevuelta()));
                emAlias.merge(compraDet);

                PedidoDeCompraDet orderDet = compraDet.getPedidoDeCompraDetId();
                orderDet.setCantidadDevuelta(compraDet.getCantidadDevuelta());
                emAlias.merge(orderDet);
                // Re-finds the detail and then the return by id, so remove acts on instances
                // managed by this EntityManager.
                emAlias.remove(emAlias.find(ProveedorDevolucionDet.class, det.getId()));
            }
            currentReturn = emAlias.find(ProveedorDevolucion.class, currentReturn.getId());
            emAlias.remove(currentReturn);
            // Clearing the field ends the session; a new startReturn is needed before adding
            // details.
            currentReturn = null;
        });
    }

    /**
     * Returns the purchase of the first detail, or null when the return has no details yet.
     */
    private Compra findPurchase() {
        Iterator it = getReturnDetails().iterator();
        if (it.hasNext()) {
            return ((ProveedorDevolucionDet) it.next()).getCompraDetId().getCompraId();
        }
        return null;
    }

    /**
     * Drops the in-memory return without touching the database, so a persisted return and its
     * quantities stay as they are.
     */
    public void clearReturn() {
        currentReturn = null;
    }
}
