/*
 * Handles the sending side of a stock transfer (Traspaso) on top of BaseCharge, using its line and
 * stock-accumulator machinery; the charge, pricing and note operations it must declare throw
 * UnsupportedOperationException. doCreate starts a transfer, and lines are added through
 * insertItem or supplyRequests. doEdit then dispatches it: it sets the destination branch, marks
 * the transfer "send" and books each line's sent quantity through the accumulator. When the
 * destination receives automatically, or the caller flags a sale on another warehouse, applyTo
 * receives the goods at once through a ReceiveTransfer with the same EntityManager and leaves the
 * transfer "conciliate". For a flagged sale it also records an undelivered Entrega of the sent
 * goods. reconcileDetail later settles any gap between the sent and received quantity of a line.
 */
package com.fenvolio.propsbs.transfer;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.pricing.charge.BaseCharge;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;
import com.fenvolio.propsbs.movement.InsufficientStockException;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Entrega;
import com.fenvolio.propsbs.persist.EntregaDet;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Traspaso;
import com.fenvolio.propsbs.persist.TraspasoDet;
import com.fenvolio.propsbs.persist.TraspasoSolicitud;
import com.fenvolio.propsbs.persist.TraspasoSolicitudDet;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;

public class SendTransfer  extends BaseCharge {
    
    /**
     * Replaced by the managed copy after every merge; null until doCreate or the two-argument
     * constructor supplies one.
     */
    private Traspaso transfer;
    /**
     * Set only by applyTo when the sale flag is true; otherwise stays null.
     */
    private Entrega delivery;
    
    /**
     * Keys into the params map of doEdit: cP holds a Boolean flag and cQ holds the Venta the
     * delivery belongs to.
     */
    public static final String cP = "sale on other warehouse";    
    public static final String cQ = "sale on transfer";
    
    /**
     * Static, so a delivery can be closed without a transfer instance; it returns the merged,
     * managed copy rather than the argument.
     */
    public static Entrega markDelivered(Entrega delivery) throws AppException{
        return AppConfig.transactionRunner.execute(em-> {
            delivery.setEntregado(Boolean.TRUE);
            return em.merge(delivery);
        });
    }

    public SendTransfer(Session context) throws AppException {
        this(null, context);
    }
    
    public SendTransfer(Traspaso transfer, Session context) throws AppException {
        super(context);
        this.transfer = transfer;
    }

    public void setSentQuantity(BigDecimal qty, Line line) throws AppException{
        AppConfig.transactionRunner.execute(em -> {
            TraspasoDet detail = (TraspasoDet)line;
            detail.setCantidadSurtida(qty);
            updateItem(em.merge(detail));
        });
    }
    
    /**
     * Turns each request line into a transfer line, all in one transaction. A line that fails with
     * InsufficientStockException is logged and skipped, so it stays unlinked from the transfer,
     * yet its request is still marked "supplier".
     */
    public void supplyRequests(List<TraspasoSolicitud> requests) throws AppException{        
        AppConfig.transactionRunner.execute(em -> {
            for (TraspasoSolicitud request : requests){
                for (TraspasoSolicitudDet detail : request.getTraspasoSolicitudDetList()){
                    ProductLine productLine = new ProductLine(detail.getCantidad(), detail.getProductoId());
                    try {
                       insertItem(productLine, em);
                       detail.setTraspasoId(transfer);
                       em.merge(detail);
                    }catch (InsufficientStockException ex){
                        Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
                    }
                }
                request.setEstatus("supplier");
                em.merge(request);
            }
        });
    }
    
    public void reconcileDetail(Line line) throws AppException{
        AppConfig.transactionRunner.execute(em -> {
            TraspasoDet detail = (TraspasoDet)line;
            // Gap between sent and received. Sent 10 and received 7 give 3, which is handed to
            // onStockRemoved; sent 5 and received 8 give -3, so 3 is passed to addStock.
            // Afterwards the sent quantity is set equal to the received one, so the line shows no
            // difference.
            BigDecimal qty = detail.getCantidadSurtida().subtract(detail.getCantidadRecibida());
            if (qty.compareTo(BigDecimal.ZERO)>0){
                accumulator.onStockRemoved(qty, detail.getProductoId(), detail.getInventarioDetId(), em);
            }else{
                accumulator.addStock(qty.abs(), detail.getProductoId(), detail.getInventarioDetId(), em);
            }
            detail.setCantidadSurtida(detail.getCantidadRecibida());
            updateItem(em.merge(detail));
        });
    }
    
    @Override
    protected Line createItem(BigDecimal quantity, ProductLine productLine, EntityManager em) {
        TraspasoDet det = new TraspasoDet();
        ProductoPrecio productoPrecio = ProductoPrecio.findByProducto(productLine.getProduct(), em);

        det.setPrecioCosto(productoPrecio.getPrecioCosto());
        det.setPrecioBase(productoPrecio.getPrecioBase());
        det.setCantidadSurtida(quantity);
        det.setProductoId(productLine.getProduct());
        det.setTraspasoId(transfer);
        // Unlike ReceiveTransfer.createItem, only the sent quantity is set here; the received
        // quantity is filled in later on the receiving side.
        em.persist(det);
        return det;
    }
    
    @Override
    public String getTypeKey() {
        return "transfer";
    }
    
    @Override
    public String getDisplayName() {
        return Inote.INSTANCE.getString("transfer");
    }

    @Override
    protected Integer nextSequence(EntityManager em) throws AppException {
        return 1;
    }

    @Override
    public void doCreate(HashMap params) throws AppException {
        AppConfig.transactionRunner.execute((em)->{
            createTransfer(em);
        });
    }
    
    /**
     * Public so a caller that already holds an EntityManager can start a transfer inside its own
     * transaction.
     */
    public void createTransfer(EntityManager em) throws AppException{
        transfer = new Traspaso();
        transfer.setEstatus("operation");
        transfer.setFecha(new Date());
        transfer.setCreaUid(context.user);
        transfer.setSucursalId(context.branch);
        em.persist(transfer);
    }
    
    @Override
    public void doEdit(HashMap params) throws AppException {
        AppConfig.transactionRunner.execute((em)-> {
           applyTo(params, em);
        });
    }
    
    public void applyTo(HashMap params, EntityManager em) throws AppException{
        // Precondition: params must hold the destination Sucursal under "branch"; it is read again
        // below to decide on automatic receipt.
        transfer.setSucursalDestinoId((Sucursal)params.get("branch"));
        transfer.setEstatus("send");
        transfer = em.merge(transfer);
        
        // Iterates the merged transfer's lines, since getList reads from the reassigned field.
        for (TraspasoDet det : getList()){
            accumulator.addStock(det.getCantidadSurtida(), det.getProductoId(), det.getInventarioDetId(), em);
        }
        
        Boolean criticalStock = (Boolean)params.get(cP);
        // receive and conciliate at the destination branch right away
        if (transfer.getSucursalDestinoId().isAutoReceive() || (criticalStock != null && criticalStock)){
            // The receipt runs as the default user at the destination branch, so the
            // ReceiveTransfer works with the destination's settings rather than the sender's
            // Session.
            Session session = new Session(Usuario.findDefault(em), transfer.getSucursalDestinoId());
            ReceiveTransfer transaction = new ReceiveTransfer(transfer, session);
            for (TraspasoDet det : getList()){
                transaction.setReceivedQuantity(det.getCantidadSurtida(), det, em);
            }
            // applyReceipt sets the status from the destination's conciliation setting and merges;
            // the status is then set to "conciliate" whatever that setting was.
            transaction.applyReceipt(null, em);
            // Takes back the transfer instance merged by the receiver so this object does not keep
            // an outdated copy.
            transfer = transaction.getTransfer();
            transfer.setEstatus("conciliate");
            transfer = em.merge(transfer);
        }
        
        if (criticalStock != null && criticalStock){
            // A flagged sale needs cQ to hold a Venta, because the delivery's creator is copied
            // from that sale's creating user.
            delivery = new Entrega();
            delivery.setVenta((Venta)params.get(cQ));
            delivery.setSucursalEntrega(context.branch);
            delivery.setEntregado(false);
            delivery.setFecha(new Date());
            delivery.setCreaUid(delivery.getVenta().getCreaUsuario());
            delivery.setSucursal(transfer.getSucursalDestinoId());
            delivery.setEntregaDetList(new ArrayList<EntregaDet>());
            em.persist(delivery);
            // One delivery line per transfer line, each with the sent quantity, also added to the
            // delivery's list so getDelivery returns a complete object.
            for (TraspasoDet d : getList()){
                EntregaDet ed = new EntregaDet();
                ed.setCantidad(d.getCantidadSurtida());
                ed.setProductoId(d.getProductoId());
                ed.setEntrega(delivery);
                ed.setFecha(new Date());
                ed.setCreaUid(context.user);
                em.persist(ed);
                delivery.getEntregaDetList().add(ed);
            }
        }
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
        AppConfig.transactionRunner.execute(em -> {
            // Only the status changes; the transfer record and its lines are not deleted.
            transfer.setEstatus("remove");
            transfer = em.merge(transfer);
        });
    }
    
    /**
     * True when no line reports a receipt difference; an empty list also gives true.
     */
    public boolean allSent(){
        for (TraspasoDet det : getList()){
            if (det.hasReceiptDifference()){
                return false;
            }
        }
        return true;
    }
    
    public void markConciliated() throws AppException{
        AppConfig.transactionRunner.execute(em->{
            transfer.setEstatus("conciliate");
            transfer = em.merge(transfer);
        });
    }
    
    public void markSend() throws AppException{
        AppConfig.transactionRunner.execute(em->{
            transfer.setEstatus("send");
            transfer = em.merge(transfer);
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
    public List<TraspasoDet> getList() {
        if (transfer == null)
            return null;
        return transfer.getTraspasoDetList();
    }

    @Override
    public void clear() {
        this.transfer = null;
    }

    /**
     * From here through applyDiscountAmount, each charge or pricing override throws
     * UnsupportedOperationException when called.
     */
    @Override
    public String getKind() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setNote(String str) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyText(String operator, ChargeLine chr) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyAmount(BigDecimal amount, ChargeLine chr) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyPercent(BigDecimal percentage, ChargeLine chr) throws AppException {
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
    protected void addAmount(BigDecimal amount, ChargeLine chr, EntityManager em) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void applyDiscountAmount(BigDecimal amount, ChargeLine chr, EntityManager em) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Made public so code outside the class hierarchy can call it; the behaviour is the
     * superclass's.
     */
    @Override
    public Line insertItem(ProductLine productLine, EntityManager em) throws AppException {
        return super.insertItem(productLine, em);
    }

    public Entrega getDelivery() {
        return delivery;
    }
    
    /**
     * The transfer entity serves as the document's state, as it does in ReceiveTransfer.
     */
    @Override
    public Object getState() {
        return getTransfer();
    }
}
