/*
 * Handles the receiving side of a stock transfer (Traspaso) as a costing document: each detail's
 * received quantity is recorded and the stock change is passed to the accumulator, which
 * createAccumulator builds as a TransferStock. doEdit runs applyReceipt in a transaction.
 * Depending on the branch's automatic-conciliation setting, it either sets every line's received
 * quantity to what was sent and marks the transfer "conciliate", or just marks it "received".
 * setReceivedQuantity is the path for quantity changes: it books only the difference from the
 * previous received value, so repeated calls do not count stock twice. Each merge reassigns the
 * transfer field to the managed copy.
 */
package com.fenvolio.propsbs.transfer;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.lines.costing.CostingDocument;
import com.fenvolio.propsbs.movement.StockMovement;
import com.fenvolio.propsbs.movement.TransferStock;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Traspaso;
import com.fenvolio.propsbs.persist.TraspasoDet;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

public class ReceiveTransfer extends CostingDocument{

    /**
     * Null after clear(), and getList() then returns null.
     */
    private Traspaso transfer;

    public ReceiveTransfer(Traspaso transfer, Session context) throws AppException {
        super(context);
        this.transfer = transfer;
    }

    @Override
    public void doCreate(HashMap params) throws AppException {
    }

    @Override
    public void doEdit(HashMap params) throws AppException {
        AppConfig.transactionRunner.execute(em->{
            applyReceipt(params, em);
        });
    }
    
    /**
     * Package-private so SendTransfer can run it inside its own transaction; params is not read
     * here, which is why that caller passes null.
     */
    void applyReceipt(HashMap params, EntityManager em) throws AppException{
        if (context.branch.getConciliarTraspasoAutomatico()){
            for (TraspasoDet detail : getList()){
                setReceivedQuantity(detail.getCantidadSurtida(), detail, em);
            }
            transfer.setEstatus("conciliate");
        }else{
            transfer.setEstatus("received");
        }
        transfer.setRecibeUid(context.user);
        transfer = em.merge(transfer);
    }

    @Override
    public void doSave(HashMap params) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doCancel(HashMap params) throws AppException {
    }

    @Override
    public void remove() throws AppException {
    }

    @Override
    protected Line insertItem(ProductLine productLine, EntityManager em) throws AppException {
        // Lets the superclass add the line, then books its received quantity as incoming stock.
        TraspasoDet det = (TraspasoDet)super.insertItem(productLine, em);
        accumulator.addStock(det.getCantidadRecibida(), det.getProductoId(), det, em);
        return det;
    }

    @Override
    protected Line createItem(BigDecimal quantity, ProductLine productLine, EntityManager em) throws AppException {
        TraspasoDet det = new TraspasoDet();
        ProductoPrecio productoPrecio = ProductoPrecio.findByProducto(productLine.getProduct(), em);

        det.setPrecioCosto(productoPrecio.getPrecioCosto());
        det.setPrecioBase(productoPrecio.getPrecioBase());
        det.setCantidadSurtida(quantity);
        // Sent and received start equal, so a line created here counts as fully received.
        det.setCantidadRecibida(quantity);
        det.setProductoId(productLine.getProduct());
        det.setTraspasoId(transfer);
        det = em.merge(det);
        return det;
    }

    @Override
    protected Integer nextSequence(EntityManager em) throws AppException {
        // Always 1, whatever documents already exist.
        return 1;
    }

    @Override
    public String getTypeKey() {
        return "receive";
    }

    @Override
    public String getDisplayName() {
        return Inote.INSTANCE.getString("receive transfer");
    }
    
    public void receiveDetail(BigDecimal quantity, Line line) throws AppException{
        AppConfig.transactionRunner.execute(em -> {
            setReceivedQuantity(quantity, line, em);
        });
    }

    /**
     * Only the change is booked. With 3 already received, a new quantity of 5 adds 2 units, a new
     * quantity of 1 removes 2 units, and 3 books nothing. A null received value counts as zero, so
     * the first call books the whole quantity.
     */
    void setReceivedQuantity(BigDecimal quantity, Line line, EntityManager em) throws AppException {
        TraspasoDet detail = (TraspasoDet)line;
        BigDecimal currentReceivedQty = detail.getCantidadRecibida();
        if (currentReceivedQty == null){
            currentReceivedQty = BigDecimal.ZERO;
        }
        BigDecimal qtyDiff = quantity.subtract(currentReceivedQty);
        detail.setCantidadRecibida(quantity);
        
        updateItem(em.merge(detail));
        if (qtyDiff.compareTo(BigDecimal.ZERO)>0){
            accumulator.addStock(qtyDiff, detail.getProductoId(), detail, em);
        }else if (qtyDiff.compareTo(BigDecimal.ZERO)<0){
            accumulator.removeStock(qtyDiff.abs(), detail.getProductoId(), detail, em);
        }
    }
 
    /**
     * Records who started receiving before quantities are entered; applyReceipt later sets the
     * final status.
     */
    public void markReceiving() throws AppException{
        AppConfig.transactionRunner.execute(em -> {
            transfer.setEstatus("receiving");
            transfer.setRecibeUid(context.user);
            transfer = em.merge(transfer);
        });
    }
    
    /**
     * An empty list counts as fully received.
     */
    public boolean allReceived(){
        for (TraspasoDet detail : getList()){
            if(!detail.isReceiptComplete()){
                return false;
            }
        }
        return true;
    }
    
    public void markSent() throws AppException{
        AppConfig.transactionRunner.execute(em -> {
            transfer.setEstatus("send");
            transfer = em.merge(transfer);
        });
    }
    
    /**
     * Lines with no received quantity are skipped rather than raising an error.
     */
    public BigDecimal getTotalReceived(){
        BigDecimal totalReceived = BigDecimal.ZERO;
        for (TraspasoDet detail : getList()){
            if (detail.getCantidadRecibida() != null){
                totalReceived = totalReceived.add(detail.getCantidadRecibida());
            }
        }
        return totalReceived;
    }
    
    @Override
    public Integer getId() {
        return transfer.getId();
    }

    public Traspaso getTransfer() {
        return transfer;
    }

    @Override
    public List<TraspasoDet> getList() {
        if (transfer == null)
            return null;
        return transfer.getTraspasoDetList();
    }

    @Override
    public void clear() {
        this.transfer = null;
    }
    
    @Override
    protected StockMovement createAccumulator(){
        return new TransferStock(this, context);
    }

    @Override
    public Object getState() {
        return getTransfer();
    }
}
