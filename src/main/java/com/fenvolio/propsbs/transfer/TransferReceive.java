/*
 * Records what the destination branch actually receives for a transfer, and turns each change in a
 * line's received quantity into a stock entry or exit through the cost tracker. The write paths
 * first call reloadAndCheck, which reloads the transfer with a lock and checks branch, warehouse,
 * status and claiming user, so they act on the current row rather than the held copy.
 * markReceiving claims a transfer in "send", receiveDetail adjusts lines one at a time, and
 * complete closes it as "received" or "conciliate". TransferSend also calls applyReceived and
 * receive directly inside its own transaction.
 */
package com.fenvolio.propsbs.transfer;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.document.base.CostDocument;
import com.fenvolio.propsbs.order.InventoryMovement;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.order.TransferStockEffect;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Traspaso;
import com.fenvolio.propsbs.persist.TraspasoDet;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;
import jakarta.persistence.LockModeType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * Receives a transfer at the destination branch, recording the received
 * quantities and their inventory movements.
 */
public class TransferReceive extends CostDocument {

    /**
     * Replaced by the reloaded or merged instance in reloadAndCheck and after each em.merge, so
     * callers should reread getTransfer() rather than keep an older reference; null after clear().
     */
    private Traspaso transfer;

    public TransferReceive(Traspaso transfer, TerminalConfig context) throws DataAccessException {
        super(context);
        this.transfer=transfer;
    }

    @Override
    public void start(HashMap args)
        throws DataAccessException {
    }

    @Override
    public void complete(HashMap args)
        throws DataAccessException {
        // Runs the whole receive in one transaction, so the line updates, stock movements and
        // status change commit together or not at all.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            receive(args,em);
            });
    }
    void receive(HashMap args,EntityManager em)
        throws DataAccessException {
        // Reloading first means the lines iterated below belong to the freshly locked transfer,
        // not to a stale copy.
        reloadAndCheck(em);
        // Takes the inventory locks keyed by each line's product id before any stock movement is
        // posted.
        Inventario.lockProductosMapped(getLines(), TraspasoDet::getProductoId, em);
        // In automatic reconciliation every line is set to its supplied quantity, and
        // applyReceived posts only the gap: a line already received at 7 of 10 supplied gets an
        // entry of 3.
        if(context.branch.getConciliarTraspasoAutomatico()) {
            for(TraspasoDet det: getLines())
                applyReceived(det.getCantidadSurtida(), det, em);
            transfer.setEstatus("conciliate");
        } else {
            // Otherwise only lines never touched are recorded as zero, which posts no movement
            // because null counts as zero; quantities already entered are kept.
            for(TraspasoDet det: getLines())
                if(det.getCantidadRecibida()==null)
                    applyReceived(BigDecimal.ZERO, det, em);
            transfer.setEstatus("received");
        }
        // Sets the receiving user even when markReceiving was never called.
        transfer.setRecibeUid(context.user);
        transfer=em.merge(transfer);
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


    @Override
    public void discard()
        throws DataAccessException {
    }

    /**
     * Adds the line through the superclass, then posts an entry for its full received quantity
     * into the line's own warehouse, unlike applyReceived, which uses the terminal's warehouse.
     */
    @Override
    protected DocumentLine buildLine(DocumentDetail detail, EntityManager em)
        throws DataAccessException {
        reloadAndCheck(em);
        TraspasoDet det=(TraspasoDet)super.buildLine(detail, em);
        costTracker.applyEntry(new StockMovement(null, null, null, det.getCantidadRecibida(), det.getProductoId(), det, null, det.getAlmacenId()), em);
        return det;
    }

    @Override
    protected DocumentLine buildPricedLine(BigDecimal quantity, DocumentDetail detail, EntityManager em)
        throws DataAccessException {
        // Supplied and received are both set to the same quantity, so a line built here starts out
        // fully matched; price fields copy the product's current cost and base price.
        TraspasoDet det = new TraspasoDet();
        ProductoPrecio precio = ProductoPrecio.queryByProducto(detail.getProduct(), em);
        det.setPrecioCosto(precio.getPrecioCosto());
        det.setPrecioBase(precio.getPrecioBase());
        det.setCantidadSurtida(quantity);
        det.setCantidadRecibida(quantity);
        det.setProductoId(detail.getProduct());
        det.setTraspasoId(transfer);
        det.setAlmacenId(detail.getWarehouse());
        em.persist(det);
        return det;
    }

    @Override
    protected Integer nextNumber(EntityManager em)
        throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getTypeCode() {
        return "receive";
    }

    @Override
    public String getDescription() {
        return Inote.INSTANCE.translate("receive transfer");
    }

    public void receiveDetail(BigDecimal quantity, DocumentLine line)
        throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            applyReceived(quantity, line, em);
            });
    }

    /**
     * Stores quantity as the line's new absolute received amount and posts only the change. For
     * example, 8 previously received and 5 now gives a difference of -3, so an exit of 3. A null
     * previous value with 4 now gives an entry of 4. An equal value posts nothing, but the line is
     * still merged.
     */
    void applyReceived(BigDecimal quantity, DocumentLine line, EntityManager em)
        throws DataAccessException {
        if(quantity==null || quantity.signum() < 0)
            throw new DataAccessException("La cantidad recibida debe ser mayor o igual a cero");
        reloadAndCheck(em);
        // The line is looked up again by id, so only its id is taken from the argument; a line of
        // another transfer is rejected.
        TraspasoDet det = em.find(TraspasoDet.class, line.getId());
        if(det==null || !det.getTraspasoId().getId().equals(transfer.getId()))
            throw new DataAccessException("El detalle no pertenece al traspaso");
        // Locks the line row for writing unless it is already locked; the refresh also reloads it,
        // so the received value read next is current.
        if(em.getLockMode(det) != LockModeType.PESSIMISTIC_WRITE)
            em.refresh(det, LockModeType.PESSIMISTIC_WRITE);

        BigDecimal received=det.getCantidadRecibida();
        if(received==null)
            received=BigDecimal.ZERO;
        BigDecimal difference=quantity.subtract(received);
        det.setCantidadRecibida(quantity);
        // Swaps the document's in-memory copy of the line for the merged one.
        addOrReplaceLine((DocumentLine)em.merge(det));
        if(difference.compareTo(BigDecimal.ZERO) > 0)
            costTracker.applyEntry(new StockMovement(null, null, null, difference, det.getProduct(), det, null, context.warehouse), em);
        else if(difference.compareTo(BigDecimal.ZERO) < 0)
            costTracker.applyExit(new StockMovement(null, null, null, difference.abs(), det.getProduct(), det, null, context.warehouse), em);
    }

    public void markReceiving()
        throws DataAccessException {
        // Claims the transfer: only a transfer still in "send" is accepted, so even the same user
        // cannot claim a transfer that is already "receiving". Setting the receiving user here
        // makes reloadAndCheck reject other users afterwards.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            reloadAndCheck(em);
            if(!"send".equals(transfer.getEstatus()))
                throw new DataAccessException("El traspaso ya está siendo recibido");
            transfer.setEstatus("receiving");
            transfer.setRecibeUid(context.user);
            transfer=em.merge(transfer);
            });
    }

    /**
     * Checks the in-memory lines only; nothing is reloaded.
     */
    public boolean allReceived() {
        for(TraspasoDet det: getLines())
            if(!det.isFullyReceived())
                return false;
        return true;
    }

    public void reopenSend()
        throws DataAccessException {
        // Returns the transfer to "send"; the receiving user stays set but is only consulted while
        // the status is "receiving".
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            reloadAndCheck(em);
            transfer.setEstatus("send");
            transfer=em.merge(transfer);
            });
    }

    /**
     * Adds up received quantities across all lines regardless of product, skipping nulls; no lines
     * gives zero.
     */
    public BigDecimal totalReceived() {
        BigDecimal total=BigDecimal.ZERO;
        for(TraspasoDet det: getLines()) {
            if(det.getCantidadRecibida()!=null)
                total=total.add(det.getCantidadRecibida());
        }
        return total;
    }

    @Override
    public Integer getId() {
        return transfer.getId();
    }

    public Traspaso getTransfer() {
        return transfer;
    }

    /**
     * @return the lines
     */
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
    protected InventoryMovement createCostTracker() {
        return new TransferStockEffect(this, context);
    }

    private void reloadAndCheck(EntityManager em)
        throws DataAccessException {
        // The field is replaced before any check runs, so even a failed check leaves the reloaded
        // copy in place.
        transfer=Traspaso.findLocked(transfer.getId(), em);
        if(!context.branch.getId().equals(transfer.getSucursalDestinoId().getId()))
            throw new DataAccessException("El traspaso pertenece a otra sucursal destino");
        // The receiving warehouse must exist and belong to the destination branch; a warehouse
        // with no branch also fails.
        if(context.warehouse==null || context.warehouse.getSucursalId()==null
            || !context.branch.getId().equals(context.warehouse.getSucursalId().getId()))
            throw new DataAccessException("El almacén de recepción debe pertenecer a la sucursal destino");
        String status=transfer.getEstatus();
        if(!"send".equals(status) && !"receiving".equals(status))
            throw new DataAccessException("El traspaso ya fue recibido o no está disponible para recepción");
        // A transfer in "receiving" claimed by someone else is rejected; one with no claiming user
        // passes.
        if("receiving".equals(status) && transfer.getRecibeUid()!=null
            && !context.user.getId().equals(transfer.getRecibeUid().getId()))
            throw new DataAccessException("El traspaso está siendo recibido por otro usuario");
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
