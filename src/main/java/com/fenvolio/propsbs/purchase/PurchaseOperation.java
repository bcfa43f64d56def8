/*
 * Keeps one Compra entity in the purchase field and changes it through short transactions run by
 * AppConfig.transactionRunner. After each change the managed copy returned by em.merge replaces
 * the field, so later calls work on that copy. A purchase is begun with createPurchase, either
 * directly or through startPurchase or creditPurchase. It is filled through insertItem, with
 * createItem building each CompraDet. It is then closed by settle, doEdit, doSave, doCancel or
 * remove, and its status string moves through values such as "operation", "active", "save",
 * "canceled" and "removed".
 */
package com.fenvolio.propsbs.purchase;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.movement.PurchaseStock;
import com.fenvolio.propsbs.movement.StockMovement;
import com.fenvolio.propsbs.persist.Compra;
import com.fenvolio.propsbs.persist.CompraDet;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.PagoDeCompraDet;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.lines.DocumentException;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.lines.costing.CostingDocument;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment.PaymentMethod;
import com.fenvolio.propsbs.purchase.payment.CompraPaymentProcessor;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Purchase (compra) document operation: creation, detail entry and editing,
 * payment settlement through {@link CompraPaymentProcessor}, cancellation,
 * printing, saving and removal of a {@link Compra} document.
 */
public class PurchaseOperation extends CostingDocument {
    /**
     * Key under which doEdit expects the caller's List<Payment> in the data map.
     */
    public static final String PAYMENT_MAP_KEY="mpayment";
    /**
     * Key under which doEdit stores the value returned by CompraPaymentProcessor.process.
     */
    public static final String PAYMENT_LIST_KEY="payment list";
    /**
     * Null before a create or load and after clear; getList then returns null and getTotal returns
     * zero.
     */
    private Compra purchase;

    public PurchaseOperation(Session session) {
        super(session);
    }

    /**
     * Adopts an existing purchase without touching its status, unlike loadPurchase.
     */
    public PurchaseOperation(Compra purchase,Session session) {
        super(session);
        this.purchase=purchase;

    }

    /**
     * Runs in one transaction: it creates a "credit" purchase dated now, adds one ProductLine
     * built from amount and ONE for the product with clave "ng_prov", then settles it. Because the
     * condition is "credit", settle pays with a cash Payment built without an amount.
     */
    public void creditPurchase(BigDecimal amount,String comment,Proveedor ob) throws AppException {
        AppConfig.transactionRunner.execute((EntityManager em) -> {
            createPurchase(new Date(), "credit", null, null, ob, em);
            Producto newSrv = Producto.findByClave("ng_prov");
            insertItem(new ProductLine(amount, BigDecimal.ONE, newSrv), em);
            settle(em);
        });
    }

    /**
     * Runs in the caller's transaction em and needs a non-null supplier, whose plazo is read. The
     * new document starts unpaid, with status "operation", and is stamped with the session user
     * and branch. With a plazo, the due date is date plus that many days; for example, day 100 of
     * the year with plazo 30 falls due on day 130.
     */
    public void createPurchase(Date date, String operationMode, String note, PedidoDeCompra order, Proveedor customer, EntityManager em) {
        purchase = new Compra();
        purchase.setFecha(date);
        purchase.setCondicion(operationMode);
        purchase.setPedidoDeCompra(order);
        purchase.setObservacion(note);
        purchase.setProveedor(customer);
        purchase.setPagada(false);
        purchase.setEstatus("operation");
        purchase.setCreaUsuario(session.user);
        purchase.setSucursal(session.branch);

        if (customer.getPlazoOtorgado() != null) {
            Calendar dueDate = Calendar.getInstance();
            dueDate.setTime(date);
            dueDate.add(Calendar.DAY_OF_YEAR, customer.getPlazoOtorgado());
            purchase.setFechaVence(dueDate.getTime());
        }
        em.persist(purchase);
        // Both lists are set to empty after persist, so getList, getTotal and doCancel can iterate
        // them on a fresh document.
        purchase.setCompraDetList(new ArrayList());
        purchase.setPagoDeCompraDetList(new ArrayList<>());
    }

    /**
     * Same as createPurchase dated now, but in its own transaction.
     */
    public void startPurchase(String operationMode, Proveedor customer) throws AppException {
        AppConfig.transactionRunner.execute((EntityManager em) -> {
            createPurchase(new Date(), operationMode, null, null, customer, em);
        });
    }

    @Override
    public void doCreate(HashMap data) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doEdit(HashMap data) throws AppException {
        AppConfig.transactionRunner.execute((em)->{
            PurchaseOrderEditor editor=new PurchaseOrderEditor(session);
            HashMap props=new HashMap();
            props.put("description","direct purchase");
            props.put("type","purchase");
            
            editor.create(props, em);

            for (CompraDet item : getList()) {
                FactoredDetail fd=new FactoredDetail(null,item.getPrecioUnit(),item.getCantidad(),item.getProducto());                  
                editor.insertItem(fd, em);
            }

            editor.complete(em);

            purchase.setPedidoDeCompra(editor.order);
            purchase.setEstatus("active");
            // The merge follows the order link and status change, so both reach the managed copy
            // that the payment processor then receives.
            purchase=em.merge(purchase);

            // Unchecked cast, so data must hold a List<Payment> under PAYMENT_MAP_KEY.
            List<Payment> pays = (List<Payment>) data.get(PAYMENT_MAP_KEY);
            CompraPaymentProcessor pProc = new CompraPaymentProcessor(purchase, pays, session);
            data.put(PAYMENT_LIST_KEY,pProc.process(em));
        });        
    }

    @Override
    public void doSave(HashMap data) throws AppException {        
        AppConfig.transactionRunner.execute((em) -> {
            purchase.setEstatus("save");
            purchase=em.merge(purchase);    
        });
    }

    @Override
    public void doCancel(HashMap data) throws AppException {
        if(purchase.getEstatus().equals("canceled"))
            throw new DocumentException("the operation is already canceled");
        
        AppConfig.transactionRunner.execute((em)->{

           if(purchase.getCondicion().equals("counted")||purchase.getCondicion().equals("credit")  ){
               for (CompraDet info : getList()) {
                   // Only the unreturned quantity is reversed: 10 bought with 3 returned reverses
                   // 7, and a null returned quantity reverses all 10.
                   BigDecimal qty=(info.getCantidadDevuelta()==null?info.getCantidad():info.getCantidad().subtract(info.getCantidadDevuelta()));
                   accumulator.reverse(qty, info.getProducto(), info.getStockFactor(), em);
               }
           }

           // Null when data has no "observation" entry.
           String obp=(String)data.get("observation");

           purchase.setEstatus("canceled");
           purchase.setObsCancelacion(obp);
           purchase.setCancelaUsuario(session.user);

           // Merged before the payment loop, so the links are read from the managed copy.
           purchase=em.merge(purchase);

           for (PagoDeCompraDet link : purchase.getPagoDeCompraDetList()) {
               CompraPaymentProcessor pp = new CompraPaymentProcessor(session);
               pp.revertPayment(link, em);
           }
        });
        
        // Reached only when execute returns without throwing, so a failed cancel keeps the
        // purchase loaded.
        clear();
    }

    @Override
    public void remove() throws AppException {
        AppConfig.transactionRunner.execute((EntityManager em) -> {        
            purchase.setEstatus("removed");
            purchase=em.merge(purchase);
        });
    }

    /**
     * Must run inside the caller's transaction, and returns at once with no purchase loaded. A
     * non-credit purchase pays the outstanding balance in cash: total 500 with 200 paid gives a
     * payment of 300. The status is set and merged before the processor receives the purchase.
     */
    public void settle(EntityManager em) throws AppException {
        if (purchase == null) {
            return;
        }

        Payment payment;

        if (purchase.getCondicion().equals("credit")) {
            FormaDePago fp = FormaDePago.findByPaymentMethod(PaymentMethod.CASH);
            payment = new Payment(fp);
        } else {
            FormaDePago fp = FormaDePago.findByPaymentMethod(PaymentMethod.CASH);
            BigDecimal amount = purchase.getTotal().subtract(purchase.getMontoPagado());
            payment = new Payment(amount, fp);
        }

        purchase.setEstatus("active");
        purchase=em.merge(purchase);

        CompraPaymentProcessor pForm = new CompraPaymentProcessor(purchase, Arrays.asList(payment), session);
        pForm.process(em);
    }

    public Compra getPurchase() {
        return purchase;
    }

  
    /**
     * Each setter here changes one property in its own transaction and keeps the merged copy.
     */
    public void setObservation(String observacion) throws AppException {        
        AppConfig.transactionRunner.execute((em) -> {
            purchase.setObservacion(observacion);
            purchase=em.merge(purchase);                    
        });
    }
    
    @Override
    public void clear() {
        purchase=null;
    }
    
    public void setSupplier(Proveedor p) throws AppException {
        AppConfig.transactionRunner.execute((em) -> {
            purchase.setProveedor(p);
            purchase=em.merge(purchase);
        });
    }

    public void setCondition(String condicion) throws AppException {

        AppConfig.transactionRunner.execute((em)->{
            purchase.setCondicion(condicion);
            purchase=em.merge(purchase);      
        });

    }
    
    /**
     * Sums line subtotals in memory instead of reading the entity's total; for example, lines of
     * 120 and 80 give 200, and no purchase gives zero.
     */
    public BigDecimal getTotal(){
        if(purchase==null)
            return BigDecimal.ZERO;
        BigDecimal total=BigDecimal.ZERO;

        for(CompraDet cd : getList())
            total=total.add(cd.getSubTotal());
        
        return total;
    }

    @Override
    public List<CompraDet> getList() {
        if(purchase==null)
            return null;
        
        return purchase.getCompraDetList();
    }
    
    /**
     * The field is assigned before the transaction so the lambda reopens this purchase with status
     * "operation"; the merged copy then replaces it.
     */
    public void loadPurchase(Compra purchase) throws AppException {
        this.purchase=purchase;
        AppConfig.transactionRunner.execute((em)->{
            this.purchase.setEstatus("operation");
            this.purchase=em.merge(this.purchase);                        
        });
    }

    /**
     * The merged line, not the caller's item, is handed to registerLine, so the document tracks
     * the managed instance.
     */
    public void updateQuantity(BigDecimal quantity, CompraDet item) throws AppException {
        AppConfig.transactionRunner.execute((em)->{
            item.setCantidad(quantity);
            Line nLine = em.merge(item);

            registerLine(nLine);                        
        });

    }

    /**
     * Same pattern as updateQuantity, for the unit price.
     */
    public void updateUnitPrice(BigDecimal price, CompraDet item) throws AppException {

        AppConfig.transactionRunner.execute((em)->{
            item.setPrecioUnit(price);
            
            registerLine(em.merge(item));                        
        });

    }

    @Override
    public Line insertItem(ProductLine line,EntityManager em) throws AppException {
        return super.insertItem(line,em);
    }


    @Override
    protected Line createItem(BigDecimal qty, ProductLine info, EntityManager em) throws AppException {
        CompraDet detail=new CompraDet();
        detail.setCantidad(qty);
        detail.setPrecioUnit(info.getUnitPrice());
        detail.setProducto(info.getProduct());
        detail.setPorcIva(info.getProduct().applyIva(session.branch.getPorcIva()));
        detail.setPorcIeps(info.getProduct().getEffectiveIepsPct());
        detail.setCompra(purchase);

        em.persist(detail);
        return detail;
     }

    @Override
    protected Integer nextSequence(EntityManager em) throws AppException {
        
        return 0;
    }

    @Override
    public Integer getId() {
        return purchase.getId();
    }


   @Override
   public String getDisplayName(){
       return Inote.INSTANCE.getString("purchase canceled");
   };
   @Override
   public String getTypeKey(){
       return "purchase";
   };

    public void markPrinted() throws AppException {
        AppConfig.transactionRunner.execute((em)->{
            purchase.setImpresa(true);
            purchase=em.merge(purchase);                        
        });
    }

    @Override
    protected StockMovement createAccumulator() {
        return new PurchaseStock(this,session);
     }

    @Override
    public Object getState() {
       return getPurchase();
    }

}
