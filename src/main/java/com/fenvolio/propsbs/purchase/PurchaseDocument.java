/*
 * Drives one supplier purchase (Compra) through its lifecycle. createPurchase persists it with
 * status "operation", buildPricedLine adds tax-adjusted lines, and complete makes it "active",
 * backed by a generated purchase order and registered payments. hold, discard, reopen and cancel
 * set the status to "save", "removed", "operation" and "canceled", and cancel also reverses stock
 * and payments. All methods share the purchase field; most setters run in their own transaction
 * and keep the managed copy that merge returns. After clear nulls the field, getLines returns null
 * and getTotal returns zero.
 */
package com.fenvolio.propsbs.purchase;

import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.order.InventoryMovement;
import com.fenvolio.propsbs.order.PurchaseOrderStockEffect;
import com.fenvolio.propsbs.order.SerialEntry;
import com.fenvolio.propsbs.order.SerialStatus;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.purchase2.PurchasePayment;
import com.fenvolio.propsbs.persist.Compra;
import com.fenvolio.propsbs.persist.CompraDet;
import com.fenvolio.propsbs.persist.CompraPagoProveedor;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.KardexSerial;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.document.ViewException;
import com.fenvolio.propsbs.document.base.CostDocument;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PurchaseDocument extends CostDocument
{
    /**
     * Keys into the parameter map of updateDocument. mPaymentKey supplies the list of payment
     * details to apply, and paymentListKey receives the result of applying them, so callers read
     * that result back from the same map.
     */
    public static final String mPaymentKey = "mpayment", paymentListKey = "payment list";
    
    /**
     * The document's single Compra. It is null before createPurchase or reopen and after clear, so
     * methods that dereference it without a null check need it loaded first.
     */
    private Compra purchase;
    
    public PurchaseDocument(TerminalConfig aContext) 
    {
        super(aContext);
    }

    public PurchaseDocument(Compra aPurchase, TerminalConfig aContext) 
    {
        super(aContext);
        purchase = aPurchase;
    }
    
    /**
     * Builds and persists a new purchase, unpaid and in status "operation", under the terminal's
     * user and branch. It opens no transaction of its own, so the caller's manager decides when it
     * commits. aSupplier must be non-null because its credit days are read; aOrder may be null,
     * which leaves the order link and series null.
     */
    public void createPurchase(boolean aTaxApplied, boolean aIepsApplied, Date aDate, String aCondition, String aRemark, PedidoDeCompra aOrder, Proveedor aSupplier, EntityManager aManager)
    {
        purchase = new Compra();
            
        purchase.setAplicaIva(aTaxApplied);
        purchase.setAplicaIeps(aIepsApplied);
        purchase.setFecha(aDate);
        purchase.setCondicion(aCondition);
        purchase.setPedidoDeCompraId(aOrder);
        purchase.setObservacion(aRemark);
        purchase.setSerie(aOrder != null ? aOrder.getSerie() : null);
        purchase.setProveedorId(aSupplier);
        purchase.setPagada(false);
        purchase.setEstatus("operation");
        purchase.setCreaUid(context.user);
        purchase.setSucursalId(context.branch);

        if (aSupplier.getDiasCredito() != null)
        {
            // The due date is aDate plus the supplier's credit days, so 30 credit days gives a due
            // date 30 days after aDate. A supplier without credit days leaves the due date unset.
            Calendar now = Calendar.getInstance(); 

            now.setTime(aDate); 
            now.add(Calendar.DAY_OF_YEAR, aSupplier.getDiasCredito()); 
            purchase.setFechaVence(now.getTime());
        }
        
        aManager.persist(purchase);
        
        // Empty line and payment lists are set so that getLines and the payment loop in cancel see
        // an empty list rather than null until lines are added.
        purchase.setCompraDetList(new ArrayList<>());
        purchase.setPagoDeCompraDetList(new ArrayList<>());
    }
    
    public void createPurchaseNow(boolean aTaxApplied, boolean aIepsApplied, String aCondition, Proveedor aSupplier) throws DataAccessException
    {
        // Creates a purchase dated now, with no remark and no linked order, in its own
        // transaction.
        TransactionRunner.defaultTemplate.execute((ManagerAction) aManager -> createPurchase(aTaxApplied, aIepsApplied, new Date(), aCondition, null, null, aSupplier, aManager));
    }
    
    @Override
    public void start(HashMap aParams) throws DataAccessException 
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public void complete(HashMap aParams) throws DataAccessException 
    {
        // Runs updateDocument inside a single TransactionRunner call, so the generated order, the
        // linked lines, the status change and the payments all go through the same manager.
        TransactionRunner.defaultTemplate.execute((ManagerAction) aManager -> updateDocument(aParams, aManager));
    }
    
    /**
     * Turns the purchase into an active one. A "direct purchase" order is created with one order
     * line per inventory line, each purchase line is linked to its order line, and the order is
     * justified and attached. Payments from aParams are then applied. aParams must hold "pay
     * condition" and the mPaymentKey list, and the applied payments are put back under
     * paymentListKey.
     */
    public void updateDocument(HashMap aParams, EntityManager aManager) throws DataAccessException
    {
        HashMap params = new HashMap();
        params.put("description", "direct purchase");
        params.put("type", "purchase");

        PurchaseOrderHandler handler = new PurchaseOrderHandler(context);
        handler.createOrder(params, aManager);
        
        PedidoDeCompraDet orderLine;
        for (CompraDet detail : getLines())
        {
            // Non-inventory lines get no order line and keep whatever order-line link they already
            // had.
            if (detail.getProduct().isInventoryItem())
            {
                // The offer carries the line's serial requests, the purchase supplier, the factor,
                // the unit price as cost, and the quantity, so the order line mirrors what was
                // bought.
                orderLine = (PedidoDeCompraDet)handler.buildLine(
                        new SupplierOffer(detail.getSerialRequestList(), purchase.getProveedorId(), detail.getFactor(), detail.getPrecioUnit(), detail.getCantidad(), detail.getProductoId()), 
                        aManager);
                detail.setPedidoDeCompraDetId(orderLine);

                aManager.merge(detail);
            }
        }

        // Justification runs only after every inventory line has been added, and the justified
        // order is then recorded on the purchase.
        handler.justify(aManager);
        purchase.setPedidoDeCompraId(handler.order);
        purchase.setEstatus("active");
        purchase.setCondicion((String)aParams.get("pay condition"));
        // Keeps the managed instance that merge returns, so later changes and the payment builder
        // act on the persisted state.
        purchase = aManager.merge(purchase);

        List pList = (List)aParams.get(mPaymentKey);
        PurchasePayment builder = new PurchasePayment("", purchase, pList, context);
        aParams.put(paymentListKey, builder.applyWith(aManager));
    }
    
    @Override
    public void hold(HashMap aParams) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute((ManagerAction)(EntityManager aManager) -> 
        {
            purchase.setEstatus("save");
            purchase = aManager.merge(purchase);
        });
    }
    
    @Override
    public void cancel(HashMap aParams) throws DataAccessException
    {
        // Only an "active" purchase can be canceled. Any other status raises ViewException before
        // a transaction starts, and the document keeps its purchase.
        if (!purchase.getEstatus().equals("active"))
            throw new ViewException("the document is not active");
        else
            TransactionRunner.defaultTemplate.execute(aManager -> 
            {
                PedidoDeCompraDet pDetail;
                List<SerialEntry> serialList;
                List<KardexSerial> kardexList;
                BigDecimal cantidad;
                
                // Stock is reversed only when the condition is "counted" or "credit"; any other
                // condition goes straight to the status change.
                if (purchase.getCondicion().equals("counted") || purchase.getCondicion().equals("credit"))
                {
                    for (CompraDet detail : getLines())
                    {
                        if (detail.getProductoId().isInventoryItem())
                        {
                            // The exit covers only what was not already returned. For example, 10
                            // bought with 3 returned gives an exit of 7, and a null returned
                            // quantity means the full 10.
                            cantidad = (detail.getCantidadDevuelta() == null) ? detail.getCantidad() : detail.getCantidad().subtract(detail.getCantidadDevuelta());
                            serialList = null;

                            if (detail.getProduct().getTracking().equals(TrackingMode.SERIE))
                            { 
                                // For serial-tracked products, the serials to take out are those
                                // still AVAILABLE whose "order purchase" origin is this line's
                                // order line. Each one is wrapped as a SerialEntry that carries
                                // only the serial id.
                                kardexList = KardexSerial.queryByStatusTypeOrigin(SerialStatus.AVAILABLE, "order purchase", detail.getPedidoDeCompraDetId().getId(), aManager);           
                                serialList = new ArrayList<>();

                                for (KardexSerial kardex : kardexList)
                                    serialList.add(new SerialEntry(null, null, null, null, null, kardex.getInventarioSerialId().getId()));                     
                            }

                            costTracker.applyExit(new StockMovement(null, serialList, detail.getId(), cantidad, detail.getProductoId(), detail.getPedidoDeCompraDetId(), null, detail.getAlmacenId()), aManager);

                            pDetail = detail.getPedidoDeCompraDetId();
                            pDetail.setCantidadDevuelta(detail.getCantidad());
                            aManager.merge(pDetail);
                        }
                    }
                }

                // The cancellation remark comes from the "observation" parameter; a missing key
                // stores null.
                String remark = (String)aParams.get("observation");
                purchase.setEstatus("canceled");
                purchase.setObservacionCancelacion(remark);
                purchase.setCancelaUid(context.user);
                purchase = aManager.merge(purchase);

                PurchasePayment pUtils;
                // Iterates over a copy because each canceled payment that cancelCompraPayment
                // returns is appended to the same list. The copy keeps the loop from being
                // disturbed and stops those new entries from being canceled in turn.
                for (CompraPagoProveedor payment : new ArrayList<>(purchase.getPagoDeCompraDetList()))
                {
                    pUtils = new PurchasePayment(context);
                    purchase.getPagoDeCompraDetList().add(pUtils.cancelCompraPayment("", payment, aManager));
                }
            });
        
        // Reached only when the transaction call returns without an exception; the document then
        // drops its purchase.
        clear();
    }
    
    @Override
    public void discard() throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(aManager -> 
        {
            purchase.setEstatus("removed");
            purchase = aManager.merge(purchase);
        });
    }
    
    /**
     * Sets the purchase active and applies one cash payment detail through the caller's manager. A
     * credit purchase gets a detail built from the cash form alone. Any other condition pays the
     * open balance: a total of 100 with 40 paid gives a cash detail of 60. With no purchase
     * loaded, the method returns without doing anything.
     */
    public void activate(EntityManager aManager) throws DataAccessException
    {
        if (purchase == null)
            return;
        
        PaymentDetail pd;
        if (purchase.getCondicion().equals("credit"))
        {
            pd = new PaymentDetail(FormaDePago.findByPaymentMethod(PaymentForm.CASH));
        }
        else
            pd = new PaymentDetail(purchase.getTotal().subtract(purchase.getPaid()), 
                        FormaDePago.findByPaymentMethod(PaymentForm.CASH));

        purchase.setEstatus("active");
        purchase = aManager.merge(purchase);
        
        PurchasePayment pBuilder = new PurchasePayment("", purchase, Arrays.asList(pd), context);
        pBuilder.applyWith(aManager);
    }
    
    public Compra getPurchase()
    {
        return purchase;
    }

    public void setReference(final String aText) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(aManager -> 
        {
            purchase.setObservacion(aText);
            purchase = aManager.merge(purchase);
        });
    }

    @Override
    public void clear() 
    {
        purchase = null;
    }

    public void setSupplier(Proveedor aSupplier) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(aManager -> 
        {
            purchase.setProveedorId(aSupplier);
            purchase = aManager.merge(purchase);
        });
    }
    
    public void setPaymentCondition(final String aText) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(aManager -> 
        {
            purchase.setCondicion(aText);
            purchase = aManager.merge(purchase);
        });
    }
    
    /**
     * Sums the line subtotals instead of reading the stored purchase total. The result is zero
     * when no purchase is loaded or when there are no lines.
     */
    public BigDecimal getTotal() 
    {
        if (purchase == null)
            return BigDecimal.ZERO;
        
        BigDecimal t = BigDecimal.ZERO;
        for (CompraDet child : getLines())
            t = t.add(child.getSubtotal());
        return t;
    }
 
    @Override
    public List<CompraDet> getLines() 
    {
        // Returns null when no purchase is loaded, so callers that iterate must check for it.
        if (purchase == null)
            return null;
        
        return purchase.getCompraDetList();
    }

    public void reopen(Compra aPurchase) throws DataAccessException
    {
        // The given purchase becomes the document's purchase before the transaction runs, and its
        // status goes back to "operation" so it can be edited again.
        purchase = aPurchase;
        
        TransactionRunner.defaultTemplate.execute(aManager -> 
        {
            purchase.setEstatus("operation");
            purchase = aManager.merge(purchase);
        });
    }

    public void updateDetailQuantity(BigDecimal aQuantity, CompraDet aDetail) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(aManager -> 
        {
            aDetail.setCantidad(aQuantity);
            // The merged copy, not aDetail, is passed to addOrReplaceLine, so the document's lines
            // hold the managed instance.
            addOrReplaceLine(aManager.merge(aDetail));
        });
    }
    
    public void updateDetailPrice(BigDecimal aPrice, BigDecimal aFactor, CompraDet aDetail) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(aManager -> 
        {
            // The price goes through applyTax, so the stored unit price includes any IVA or IEPS
            // that the purchase flags mark as not yet included.
            applyTax(aPrice, aDetail);
            aDetail.setFactor(aFactor);
            addOrReplaceLine(aManager.merge(aDetail));
        });
    }

    @Override
    public DocumentLine buildLine(DocumentDetail aDetail, EntityManager aManager) throws DataAccessException
    {
        return super.buildLine(aDetail, aManager);
    }
    
    @Override
    protected DocumentLine buildPricedLine(BigDecimal aQuantity, DocumentDetail aDetail, EntityManager aManager) throws DataAccessException
    {
        // aDetail must be a PurchaseOrderDetailFactor; any other DocumentDetail fails this cast.
        PurchaseOrderDetailFactor pDetail = (PurchaseOrderDetailFactor)aDetail;
        CompraDet line = new CompraDet();
        line.setCantidad(aQuantity);
        line.setFactor(pDetail.getFactor());
        line.setProductoId(pDetail.getProduct());
        // The tax rates are set before applyTax because applyTax reads the line's IVA and IEPS
        // rates to decide whether to raise the price.
        line.setPorcIva(pDetail.getProduct().ivaOf(context.branch.getPorcIva()));
        line.setPorcIeps(pDetail.getProduct().getIepsRate());
        line.setPedidoDeCompraDetId(pDetail.getDetail());
        line.setAlmacenId(context.warehouse);
        line.setCompraId(purchase);
        
        applyTax(pDetail.getUnitPrice(), line);
        // The line is persisted with the caller's manager and linked to the purchase, but it is
        // not added to the purchase's line list here.
        aManager.persist(line);
 
        return line;
    }

    @Override
    protected Integer nextNumber(EntityManager aManager) throws DataAccessException 
    {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public Integer getId() 
    {
        return purchase.getId();
    }

    @Override
    public String getDescription() 
    {
        return Inote.INSTANCE.translate("purchase canceled");
    }

    @Override
    public String getTypeCode() 
    {
        return "purchase";
    }
    
    public void markInvoiced() throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(aManager -> 
        {
            purchase.setImpresa(true);
            purchase = aManager.merge(purchase);
        });
    }

    @Override
    protected InventoryMovement createCostTracker() 
    {
        // Returns a stock-effect object bound to this document and its terminal context.
        return new PurchaseOrderStockEffect(this, context);
    }
    
    /**
     * Records an opening supplier balance within the caller's manager. It creates a credit
     * purchase with both tax flags off, one line for the product with key saldo_ini priced from
     * aValue, and a zero cash payment, then runs updateDocument. Because both flags are false,
     * applyTax raises the line price when that product has positive IVA or IEPS rates.
     */
    public void createCreditOpening(String aRemark, BigDecimal aValue, Proveedor aSupplier, EntityManager aManager) throws DataAccessException
    {
        createPurchase(false, false, new Date(), "credit", null, null, aSupplier, aManager);
        
        PurchaseOrderDetailFactor detail = new PurchaseOrderDetailFactor(null, null, BigDecimal.ONE, aValue, Producto.findByClave("saldo_ini"));
        buildLine(detail, aManager);
        
        PaymentDetail pd = new PaymentDetail(BigDecimal.ZERO, FormaDePago.findByPaymentMethod(PaymentForm.CASH));
        List pList = Arrays.asList(pd);
        
        HashMap params = new HashMap();
        params.put("pay condition", "credit");
        params.put(mPaymentKey, pList);
        
        updateDocument(params, aManager);
    }
    
    public void setTaxApplied(boolean aTaxApplied) throws DataAccessException
    {
        // Changes only the flag and does not recalculate existing line prices; the new setting
        // affects lines priced afterwards through applyTax.
        if (purchase == null)
            return;
        
        TransactionRunner.defaultTemplate.execute(aManager -> 
        {
            purchase.setAplicaIva(aTaxApplied);
            purchase = aManager.merge(purchase);
        });
    }
    
    public void setIepsApplied(boolean aIepsApplied) throws DataAccessException
    {
        if (purchase == null)
            return;
        
        TransactionRunner.defaultTemplate.execute(aManager -> 
        {
            purchase.setAplicaIeps(aIepsApplied);
            purchase = aManager.merge(purchase);
        });
    }

    // Adds to the unit price the IVA and IEPS that the purchase does not already include.
    private void applyTax(BigDecimal aPrice, CompraDet aDetail)
    {
        BigDecimal p = aPrice;
        // The IVA multiplier uses the branch rate; the line's own IVA rate only decides whether
        // this step runs.
        if (!purchase.getAplicaIva() && aDetail.getPorcIva().compareTo(BigDecimal.ZERO) > 0)
            p = p.multiply(BigDecimal.ONE.add(context.branch.getPorcIva().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))).setScale(2, RoundingMode.HALF_UP);

        // Example with a branch IVA of 16, a line IEPS of 8 and both flags false: 100 becomes 100
        // × 1.16 = 116.00, then 116.00 × 1.08 = 125.28. IEPS is applied to the IVA-inclusive
        // amount, and each step rounds to two decimals.
        if (!purchase.getAplicaIeps() && aDetail.getPorcIeps().compareTo(BigDecimal.ZERO) > 0)
            p = p.multiply(BigDecimal.ONE.add(aDetail.getPorcIeps().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))).setScale(2, RoundingMode.HALF_UP);

        aDetail.setPrecioUnit(p);
    }

    @Override
    public String getDisplayName() 
    {
        return "";
    }

    @Override
    public Object getReference() 
    {
        return getPurchase();
    }
}
