/*
 * Sends stock from the origin branch to another branch. start persists a transfer in "operation",
 * and lines are then added, supplied or deleted while it stays there. complete sets the
 * destination, marks the transfer "send" and takes each line's supplied quantity out of stock. It
 * may also run the destination's receive in the same transaction and, for a sale, create a pending
 * delivery. Once the destination records "received", receiveDetail settles each line's difference
 * at the origin, and conciliate or reopenSend then move the transfer on. Each step first passes
 * checkState, which relocks the transfer and checks the origin branch and status.
 */
package com.fenvolio.propsbs.transfer;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.detail.SaleCharge;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Entrega;
import com.fenvolio.propsbs.persist.EntregaDet;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Traspaso;
import com.fenvolio.propsbs.persist.TraspasoDet;
import com.fenvolio.propsbs.persist.TraspasoSolicitud;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Sends a transfer from the origin branch, recording the supplied quantities
 * and their inventory movements.
 */
public class TransferSend extends SaleCharge {

    /**
     * Key in the args map given to complete; its Boolean value marks the send as serving a sale.
     */
    public static final String SALE_ON_OTHER_WAREHOUSE = "sale on other warehouse";

    /**
     * Key in the args map under which complete expects the Venta when the sale flag is true.
     */
    public static final String SALE_ON_TRANSFER = "sale on transfer";

    /**
     * Set only by send when the sale flag is true.
     */
    private Entrega delivery;
    private Traspaso transfer;
    /**
     * Requests this transfer supplies; markSupplier and markPending iterate it without a null
     * check, so both need it set first.
     */
    private List<TraspasoSolicitud> requests;

    /**
     * Marks the delivery as delivered and returns the merged managed copy, which the caller should
     * keep in place of the argument.
     */
    public static Entrega confirmDelivery(Entrega delivery)
        throws DataAccessException {
        return TransactionRunner.defaultTemplate
            .execute((EntityManager em) -> {
                delivery.setEntregado(Boolean.TRUE);
                return em.merge(delivery);
            });
    }

    public TransferSend(TerminalConfig context)
        throws DataAccessException {
        this(null, context);
    }

    public TransferSend(Traspaso transfer, TerminalConfig context)
        throws DataAccessException {
        super(context);
        this.transfer=transfer;
    }

    /**
     * Only records the supplied amount; no stock moves until send. The state check runs before
     * quantity validation, so a changed status is reported first.
     */
    public void supplyDetail(BigDecimal quantity, DocumentLine line)
        throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            checkState("operation",em);
            if(quantity==null || quantity.signum() < 0)
                throw new DataAccessException("La cantidad surtida debe ser mayor o igual a cero");
            TraspasoDet det = em.find(TraspasoDet.class, line.getId());
            if(det==null || !det.getTraspasoId().getId().equals(transfer.getId()))
                throw new DataAccessException("El detalle no pertenece al traspaso");

            det.setCantidadSurtida(quantity);
            addOrReplaceLine((DocumentLine) em.merge(det));
        });
    }
    /**
     * Updates status only; the transfer itself is neither reloaded nor checked.
     */
    public void markSupplier()
        throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            for(TraspasoSolicitud request : requests) {
                request.setEstatus("supplier");
                em.merge(request);
            }
        });
    }

    public void markPending()
        throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            for(TraspasoSolicitud request : requests) {
                request.setEstatus("pending");
                em.merge(request);
            }
        });
    }

    /**
     * Settles one line after the destination has recorded "received". The difference is supplied
     * minus received: supplied 10, received 7 gives 3, which is returned to origin stock. Supplied
     * 5, received 6 gives -1, so 1 more is sold. Supplied is then set to received, so a repeat
     * call finds zero and returns.
     */
    public void receiveDetail(DocumentLine line)
        throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            checkState("received", em);
            TraspasoDet det = em.find(TraspasoDet.class, line.getId());
            if(det==null || !det.getTraspasoId().getId().equals(transfer.getId()))
                throw new DataAccessException("El detalle no pertenece al traspaso");
            BigDecimal difference=det.getCantidadSurtida().subtract(det.getCantidadRecibida());
            if(difference.signum()==0)
                return;
            if(difference.compareTo(BigDecimal.ZERO) > 0)
                stockService.returnStock(new StockMovement(null, null, null, difference,
                    det.getProductoId(), null, det.getInventarioDetId(), det.getAlmacenId()), em);
            else
                stockService.sell(new StockMovement(null, null, null, difference.abs(),
                    det.getProductoId(), null, det.getInventarioDetId(), det.getAlmacenId()), em);
            det.setCantidadSurtida(det.getCantidadRecibida());
            addOrReplaceLine((DocumentLine) em.merge(det));
        });
    }

    @Override
    protected DocumentLine buildPricedLine(BigDecimal quantity, DocumentDetail detail,
        EntityManager em) {
        TraspasoDet det = new TraspasoDet();
        // Unlike TransferReceive's version, received is left null until the destination records
        // it.
        ProductoPrecio precio = ProductoPrecio.queryByProducto(detail.getProduct(), em);
        det.setPrecioCosto(precio.getPrecioCosto());
        det.setPrecioBase(precio.getPrecioBase());
        det.setCantidadSurtida(quantity);
        det.setProductoId(detail.getProduct());
        det.setTraspasoId(transfer);
        det.setAlmacenId(detail.getWarehouse());
        em.persist(det);
        return det;
    }

    @Override
    public String getTypeCode() {
        return "transfer";
    }

    @Override
    public String getDescription() {
        return Inote.INSTANCE.translate("transfer");
    }

    @Override
    protected Integer nextNumber(EntityManager em)
        throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void start(HashMap args)
        throws DataAccessException {
        // Any transfer already held is replaced by the new one.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            createTransfer(em);
            });
    }
    /**
     * Takes the caller's EntityManager, so it can join a larger transaction instead of opening its
     * own.
     */
    public void createTransfer(EntityManager em)
        throws DataAccessException {
            transfer=new Traspaso();
            transfer.setEstatus("operation");
            transfer.setFecha(new Date());
            transfer.setCreaUid(context.user);
            transfer.setSucursalId(context.branch);
            em.persist(transfer);
    }

    @Override
    public void complete(HashMap args)
        throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            send(args,em);
        });
    }

    public void send(HashMap args,EntityManager em)
        throws DataAccessException {
        // The destination comes from args under "branch"; lines iterated after the merge come from
        // the merged transfer.
        checkState("operation",em);
        Inventario.lockProductosMapped(getLines(), TraspasoDet::getProductoId, em);
        transfer.setSucursalDestinoId((Sucursal) args.get("branch"));
        transfer.setEstatus("send");
        transfer=em.merge(transfer);
        for(TraspasoDet det: getLines()) {
            StockMovement stockMovement=new StockMovement(null, null, null,
                det.getCantidadSurtida(),
                det.getProductoId(), null, det.getInventarioDetId(), det.getAlmacenId());
            // Each line's supplied quantity leaves the line's own warehouse and inventory detail.
            stockService.sell(stockMovement,em);
        }
        // A missing flag is treated as false.
        Boolean saleFlag=(Boolean)args.get(SALE_ON_OTHER_WAREHOUSE);
        if(transfer.getSucursalDestinoId().getRecibirTraspasoAutomatico() ||
            (saleFlag!=null && saleFlag)) {
            // The destination's receive runs as the current user at the destination branch, in
            // this same transaction.
            TerminalConfig receiveConfig=new TerminalConfig(Usuario.findCurrent(em), transfer.getSucursalDestinoId());
            TransferReceive receive=new TransferReceive(transfer,receiveConfig);
            // Each line is received at its supplied quantity first. receive then either reapplies
            // the same quantities, which posts nothing because the difference is zero, or finds no
            // null lines to fill.
            for(TraspasoDet det: getLines())
                receive.applyReceived(det.getCantidadSurtida(), det, em);
            receive.receive(null, em);
            // receive replaced the transfer instance through reloadAndCheck and merge, so it is
            // taken back before the status is forced to "conciliate".
            transfer=receive.getTransfer();
            transfer.setEstatus("conciliate");
            transfer=em.merge(transfer);
        }
        // For a sale, a delivery is created as not yet delivered. Its delivery branch is the
        // origin and its branch is the destination, and the sale's creator becomes its creator.
        // The header is persisted before the lines so each detail can reference it. Each line is
        // copied at its supplied quantity.
        if(saleFlag!=null && saleFlag) {
            delivery=new Entrega();
            delivery.setVentaId((Venta) args.get(SALE_ON_TRANSFER));
            delivery.setSucursalEntregaId(context.branch);
            delivery.setEntregado(false);
            delivery.setFecha(new Date());
            delivery.setCreaUid(delivery.getVentaId().getCreaUid());
            delivery.setSucursalId(transfer.getSucursalDestinoId());
            delivery.setEntregaDetList(new ArrayList<>());
            em.persist(delivery);
            for(TraspasoDet det: getLines()) {
                EntregaDet d=new EntregaDet();
                d.setCantidad(det.getCantidadSurtida());
                d.setProductoId(det.getProductoId());
                d.setEntregaId(delivery);
                d.setFecha(new Date());
                d.setCreaUid(context.user);
                em.persist(d);
                delivery.getEntregaDetList().add(d);
            }
        }
    }

    @Override
    public void hold(HashMap args)
        throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    @Override
    public void cancel(HashMap args)
        throws DataAccessException {
    }


    /**
     * Cancels a transfer still in "operation": linked requests return to "pending" and the
     * transfer is marked "remove". markPending runs in its own transaction call, when requests
     * are set.
     */
    @Override
    public void discard()
        throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            checkState("operation", em);
            if(requests!=null) markPending();
            transfer.setEstatus("remove");
            transfer=em.merge(transfer);
            });
    }

    /**
     * Checks the in-memory lines only; the transfer is not reloaded.
     */
    public boolean allAdjusted() {
        for(TraspasoDet det : getLines())
            if(det.hasReceivedMismatch())
                return false;
        return true;
    }

    public void conciliate()
        throws DataAccessException {
        // Only from "received", and only when allAdjusted finds no mismatched line; receiveDetail
        // is the method here that sets supplied to received.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            checkState("received",em);
            if(!allAdjusted())
                throw new DataAccessException("Es necesario ajustar las diferencias del traspaso");
            transfer.setEstatus("conciliate");
            transfer=em.merge(transfer);
            });
    }

    public void reopenSend()
        throws DataAccessException {
        // Moves a "received" transfer back to "send" so the destination can receive it again.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            checkState("received",em);
            transfer.setEstatus("send");
            transfer=em.merge(transfer);
            });
    }

    @Override
    public Integer getId() {
        return transfer.getId();
    }

    public Traspaso getTransfer() {
        return transfer;
    }

    @Override
    public List<TraspasoDet> getLines() {
        if(transfer==null)
            return null;
        return transfer.getTraspasoDetList();
    }
    @Override
    public void clear() {
        transfer=null;
    }

    @Override
    public String getNote() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setNote(String note)
        throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyText(String text, SaleItem item)
        throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyQuantity(BigDecimal amount, SaleItem item)
        throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyUnitPrice(BigDecimal unitPrice, SaleItem item)
        throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Cliente getClient() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected ListaDePrecio getPriceList() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void applyUnitDiscount(BigDecimal discount, SaleItem item, EntityManager em)
        throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void applyDiscountAmount(BigDecimal discount, SaleItem item, EntityManager em) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public DocumentLine buildLine(DocumentDetail detail, EntityManager em)
        throws DataAccessException {
        // Lines can only be added while the transfer is still in "operation".
        checkState("operation", em);
        return super.buildLine(detail, em);
    }

    @Override
    protected void deleteLine(DocumentLine line, EntityManager em)
        throws DataAccessException {
        // Lines can only be deleted while the transfer is still in "operation".
        checkState("operation", em);
        super.deleteLine(line, em);
    }

    /**
     * Null unless a send for a sale has run on this instance.
     */
    public Entrega getDelivery() {
        return delivery;
    }

    @Override
    protected SaleItem addLine(BigDecimal quantity, SaleItem item, List<ProductPriceSource> priceSources,
        EntityManager em)
        throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setPriceList(ListaDePrecio priceList)
        throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @param requests the requests to set
     */
    public void setRequests(List<TraspasoSolicitud> requests) {
        this.requests=requests;
    }

    /**
     * @return the requests
     */
    public List<TraspasoSolicitud> getRequests() {
        return requests;
    }

    private void checkState(String state,EntityManager em)
        throws DataAccessException {
        // The field is replaced before the checks, so a failed check still leaves the reloaded
        // copy. The status must equal the expected one exactly.
        transfer=Traspaso.findLocked(transfer.getId(), em);
        if(!context.branch.getId().equals(transfer.getSucursalId().getId()))
            throw new DataAccessException("El traspaso pertenece a otra sucursal origen");
        if(!state.equals(transfer.getEstatus()))
            throw new DataAccessException("El estado del traspaso cambió; vuelva a consultar la operación");
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public Object getReference() {
        return getTransfer();
    }
}
