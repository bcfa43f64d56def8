/*
 * Handles a client's return of goods from one earlier sale as a charge document, built on a
 * ClienteDevolucion header and its detail lines. doCreate persists an empty header in "operation"
 * status. Each insertItem adds a returned quantity to a sale detail and creates or grows the
 * matching return line. doEdit marks the return "active", restores stock and books the money side
 * against the sale; doCancel takes the quantities back off the sale details and deletes the lines
 * and the header. Each of these runs in its own AppConfig.transactionRunner call, and most of the
 * pricing and text operations inherited from BaseCharge throw UnsupportedOperationException here.
 */
package com.fenvolio.propsbs.client;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.movement.StockOutflow;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment.PaymentMethod;
import com.fenvolio.propsbs.payment.PaymentOrder;
import com.fenvolio.propsbs.payment2.SaleDevolution;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteDevolucion;
import com.fenvolio.propsbs.persist.ClienteDevolucionDet;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.persist.VentaDetComp;
import com.fenvolio.propsbs.pricing.charge.BaseCharge;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

public class ClientReturn extends BaseCharge{

    /**
     * Route of the first inserted sale detail whose sale has one; it stays null if none does.
     */
    private Ruta ruta = null;    
    private Cliente cliente;
    /**
     * Return header; null before doCreate and after doCancel or clear, and getList returns null
     * while it is.
     */
    private ClienteDevolucion clienteDevolucion;
        
    public ClientReturn(Session session){
        super( session);
    }
    
    public ClientReturn(StockOutflow stockOutflow, Session session) {
        super(stockOutflow, session);
    }
    
    @Override
    public void doCreate(HashMap param) throws AppException {
        AppConfig.transactionRunner.execute((EntityManager em)->{
            createReturn( param, em);
        });
    }

    /**
     * Expects the client under the "client" key; it is kept for the credit note and for
     * getDisplayName.
     */
    public void createReturn( HashMap param, EntityManager em) throws AppException{
        Cliente client = (Cliente)param.get("client");
        this.cliente = client;
        clienteDevolucion = new ClienteDevolucion();
        clienteDevolucion.setFecha(new Date() );
        clienteDevolucion.setEstatus("operation");
        clienteDevolucion.setUsuarioId(context.user);
        clienteDevolucion.setSucursalId(context.branch);
        clienteDevolucion.setClienteDevolucionDetList(new ArrayList<ClienteDevolucionDet>());                
        
        // Persisted at once so that later return lines can reference it and
        // findByDevolucionAndVentaDet can search by it.
        em.persist(clienteDevolucion);  
    }
    
    @Override
    public void doEdit(HashMap param) throws AppException{
        AppConfig.transactionRunner.execute((EntityManager em)->{
            applyReturn( param, em);
        });
    }
    
    /**
     * The header is merged as active and stock is restored for every line before the sale's
     * payment condition is checked, so those checks run after the stock writes within the same
     * call.
     */
    public void applyReturn( HashMap param, EntityManager em) throws AppException{        
        clienteDevolucion.setEstatus("active");
        clienteDevolucion = (ClienteDevolucion)em.merge(clienteDevolucion);
        // restore the stock
        for(ClienteDevolucionDet det: getList()){
            // Products with inventory go back to the inventory record of the sold detail, and
            // packages restore each component in proportion. Any other product restores nothing.
            if(det.getProduct().hasInventory()){
                stock.restore(det.getCantidadDevuelta(), det.getProduct(), det.getVentaDetId().getInventarioDetId(), em);
            }else if(det.getProduct().isPackage()){
                // Example: a detail that sold 2 packages holding a component of quantity 6, with 1
                // package returned, restores 6 × 1 / 2 = 3 of that component.
                BigDecimal divTotal = det.getVentaDetId().getCantidad();
                for(VentaDetComp detc: det.getVentaDetId().getVentaDetCompList()){
                    // multiplied before dividing with a MathContext, so a ratio with no exact
                    // decimal form, such as 1/3, is rounded and a whole return gives back all.
                    BigDecimal stockMultiply = detc.getCantidad().multiply(det.getCantidadDevuelta()).divide(divTotal, MathContext.DECIMAL128);
                    stock.restore(stockMultiply, detc.getProductoId(),
                                    detc.getInventarioDetId(), em);
                }
            }
        }
        
        // The sale is reloaded through this EntityManager, using the id from the first return
        // line.
        Venta sale = Venta.findByIdWith(this.getSale().getId(),em);
        
        if(sale.getCondicion().equals("separate")||sale.getCondicion().equals("global"))
            throw new NoteException("in this payment condition can not make devolution");
        
        BigDecimal returnAmount = this.getTotalReturned();    
            
        // Balance still owed on the sale; for example, total2 1000 with 400 paid leaves 600.
        BigDecimal condCargo = sale.getTotal2().subtract(sale.getPaid());
        
        // For an unpaid credit sale, the return may not exceed that balance: with 600 owed,
        // returning 700 throws, while 600 or less goes on.
        if(sale.getCondicion().equals("credit") && sale.isPagada()==false && returnAmount.compareTo(condCargo) > 0 ){
            throw new NoteException("first pay credit ant then make devolution");
        }
        
        
        Payment payment;
        // An unpaid credit sale turns the return into a credit note plus a positive payment tied
        // to it, against the sale's main payment form. Any other sale gets a negative payment of
        // the returned amount.
        if(sale.getCondicion().equals("credit") && sale.isPagada()==false){
            // Generar la nota de credito
            CreditNoteService creditService = new CreditNoteService(context);
            ClienteNotaCredito note = creditService.createDevolutionNote(returnAmount, clienteDevolucion, cliente, em);
            payment = new Payment(returnAmount, note, FormaDePago.findMainByVenta(sale, em) );
        }else
            payment = new Payment(returnAmount.negate(), FormaDePago.findMainByVenta(sale, em) );

        // Wraps the single payment in an order with the TO_DEFINE method and the "pue" code;
        // SaleDevolution then applies its payments to the sale.
        PaymentOrder order = new PaymentOrder(
                    PaymentMethod.TO_DEFINE.getKey(), 
                    "pue",
                    Arrays.asList( payment));
                                
        
        SaleDevolution payments = new SaleDevolution(sale, order.getPayments(), context);
        payments.applyPayment( em);
    }
    
    @Override
    public void doSave(HashMap param) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
    @Override
    public void doCancel(HashMap param) throws AppException{  
        // With no header there is nothing to undo.
        if(clienteDevolucion==null) return;
               
          AppConfig.transactionRunner.execute((EntityManager em)->{
            for(ClienteDevolucionDet det:this.getList()){
                // updated a quantity returned for this detail
                VentaDet vdet = det.getVentaDetId();
                // Reverses the quantity that createItem added to the sale detail, including the
                // package component quantities.
                vdet.setCantidadDevuelta(vdet.getCantidadDevuelta().subtract(det.getCantidadDevuelta()));
                if(vdet.getProductoId().isPackage()){
                    BigDecimal divTotal = vdet.getCantidad();
                    for(VentaDetComp comp: vdet.getVentaDetCompList()){
                        BigDecimal divComp = comp.getCantidad().divide(divTotal, MathContext.DECIMAL128);
                        comp.setCantidadDevuelta(comp.getCantidadDevuelta().subtract(divComp.multiply(det.getCantidadDevuelta())));
                    }
                }
                vdet = (VentaDet)em.merge(vdet);
                
                // Reloaded by id in this EntityManager because JPA remove needs a managed entity;
                // the lines are removed before the header.
                ClienteDevolucionDet detr = ( ClienteDevolucionDet)em.find(ClienteDevolucionDet.class, det.getId());
            
                em.remove(detr);
            }

            // The header is looked up again in the same way and removed once its lines are gone;
            // clearing the field afterwards makes getList return null.
            clienteDevolucion = (ClienteDevolucion)em.find(ClienteDevolucion.class, clienteDevolucion.getId());
            em.remove(clienteDevolucion);
            this.clienteDevolucion = null;
          });
    }
    
    
    @Override
    public Line insertItem(ProductLine line, EntityManager em) throws AppException {
        return this.putItem( this.createItem(line.getQuantity(), line, em));
    }
  
    
    @Override
    protected Line createItem(BigDecimal quantity, ProductLine productLine, EntityManager em) throws AppException {
            
        VentaDet vdet = ((SaleDetailLine)productLine).getDetail();

        Venta sale = this.getSale();
        if(sale!=null){
            if(sale.equals(vdet.getVentaId())==false)
                throw new NoteException("it is not possible to make a return for different sales");
        }
    
        // A null returned quantity on the sale detail counts as zero.
        if(vdet.getCantidadDevuelta()!=null)
            vdet.setCantidadDevuelta(vdet.getCantidadDevuelta().add(quantity));
        else
            vdet.setCantidadDevuelta(quantity);
        
        if(vdet.getProductoId().isPackage()){
            BigDecimal divTotal = vdet.getCantidad();
            for(VentaDetComp det: vdet.getVentaDetCompList()){                
                // Share of each component per package unit: a component of 6 over 2 packages gives
                // 3, so returning 1 package adds 3 to that component's returned quantity.
                BigDecimal divComp = det.getCantidad().divide(divTotal, MathContext.DECIMAL128);
                if(det.getCantidadDevuelta()!=null){
                    det.setCantidadDevuelta(det.getCantidadDevuelta().add(divComp.multiply(quantity)));
                }else{
                    det.setCantidadDevuelta(divComp.multiply(quantity));
                }
            }
        } 
        
        vdet = (VentaDet)em.merge(vdet);
        // checking if already exists a item for this detail
        ClienteDevolucionDet det = ClienteDevolucionDet.findByDevolucionAndVentaDet(clienteDevolucion, vdet, em);
        if(det!=null){
            det.setCantidadDevuelta(det.getCantidadDevuelta().add(quantity));
            det = (ClienteDevolucionDet) em.merge(det);
        }else{
            det = new ClienteDevolucionDet();
            det.setCantidadDevuelta(quantity);       
            det.setClienteDevolucionId(clienteDevolucion);
            det.setVentaDetId(vdet);
            em.persist(det);
        }

        if(this.ruta==null && vdet.getVentaId().getRuta()!=null){
            // if does not exists a ruta
            ruta = vdet.getVentaId().getRuta();
        }
        
        
        return det;
    }    
    
    
    
    @Override
    public String getTypeKey(){
        return "client return";
    }
    
    @Override
    public String getDisplayName(){
        return Inote.INSTANCE.getString("client devolution, client id:")+cliente.getId();
    }
    
    
    @Override
    protected Integer nextSequence(EntityManager em)
            throws AppException {
        // The return number is drawn from a sequence kept per branch.
        return ClienteDevolucion.nextIdForSucursal(context.branch, em);
    }    
    
    
              
    /**
     * Sums the line subtotals and rounds half up to two places; for example, 10.004 + 5.001 =
     * 15.005 becomes 15.01, and an empty list gives 0.00.
     */
    public BigDecimal getTotalReturned(){
        BigDecimal total = BigDecimal.ZERO;
        for(ClienteDevolucionDet sdet: getList()){
            total = total.add(sdet.getSubtotal());
        }
        return total.setScale(2, BigDecimal.ROUND_HALF_UP);
    }       
    
    @Override
    public void remove() throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Integer getId() {
        return clienteDevolucion.getId();
    }

    public ClienteDevolucion getReturnDocument(){
        return clienteDevolucion;
    }
    
    @Override
    public List<ClienteDevolucionDet> getList() {
        if(clienteDevolucion==null)
            return null;
        else
            return clienteDevolucion.getClienteDevolucionDetList();        
    }

    /**
     * Drops only the in-memory header; nothing is written to or removed from the database.
     */
    @Override
    public void clear() {
        clienteDevolucion = null;
    }

    @Override
    public String getKind() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setNote(String str) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyText(String text, ChargeLine line) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    @Override
    public void applyAmount(BigDecimal amount, ChargeLine line) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected ListaDePrecio getPriceList() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void addAmount(BigDecimal amount, ChargeLine line, EntityManager em) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void applyDiscountAmount(BigDecimal amount, ChargeLine line, EntityManager em) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyPercent(BigDecimal amount, ChargeLine line) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Cliente getClient() {
        return cliente;
    }

    @Override
    public Cliente getCliente() {
        return cliente;
    }

    @Override
    public Ruta getRuta() {
        return ruta;
    }
    
    /**
     * Returns the sale of the first line on the first loop pass, or null when there are no lines.
     */
    private Venta getSale(){
        for( ClienteDevolucionDet det: getList())
            return det.getVentaDetId().getVentaId();
        
        return null;
    }

    @Override
    public Object getState() {
        return this.getReturnDocument();
    }
}
