package com.fenvolio.propsbs.purchase;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.billing.line.SaleLine;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.expenses.ExpenseLine;
import com.fenvolio.propsbs.expenses.ExpenseService;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.order.InventoryMovement;
import com.fenvolio.propsbs.order.PurchaseOrderStockEffect;
import com.fenvolio.propsbs.order.SerialEntry;
import com.fenvolio.propsbs.order.SerialStatus;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.order.conversion.FactorConversion;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.InventarioSerial;
import com.fenvolio.propsbs.persist.KardexSerial;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.PedidoDeCompraPresupuesto;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.pricing.PriceListManager;
import com.fenvolio.propsbs.spreadsheet.ProductWorkbookImporter;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;
import jakarta.persistence.LockModeType;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PurchaseOrderHandler extends PurchaseOrderBase {

    /**
     * Creates a new purchase order handler.
     * @param config configuration set
     */
    public PurchaseOrderHandler(TerminalConfig config){
        super(config);
    }

    /**
     * Creates a new purchase order handler.
     * @param pedidoDeCompra purchase order to be handled
     * @param config configuration set
     */
    public PurchaseOrderHandler(PedidoDeCompra pedidoDeCompra, TerminalConfig config){
        super(pedidoDeCompra, config);
    
    }

    @Override
    public void start(final HashMap map) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            createOrder(map, em);
        });
    }
    
    /**
     * Creates purchase order according with information declared in map.
     * @param map map containing particular information to initialize purchase order.
     * @throws DataAccessException if any database error happens.
     */ 
 
    
    public void createOrder(HashMap map, EntityManager em) throws DataAccessException {
        // New orders start active, partial, tax-inclusive and unblocked. They are then seeded with
        // stock lines in the same transaction.
        order = new PedidoDeCompra();
        order.setSerie((String) map.get("serie"));
        order.setDescripcion((String) map.get("description"));
        order.setTipo((String) map.get("type"));
        order.setEstatus("active");
        order.setFecha(new Date());
        order.setParcial(true);
        order.setAplicaIva(true);
        order.setAplicaIeps(true);
        order.setBloquear(false);
        order.setCreaUid(context.user);
        order.setSucursalId(context.branch);
        em.persist(order);
        addStockLines(null, em);
    }
    
    /**
     * Saves de purchase order for further use. Status changes to Supply
     * @param map map containing particular information for order.
     * @throws DataAccessException if any database error happens.
     */ 
    
    @Override
    public void complete(final HashMap map) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            // Completing moves the order to supply status even when the map is null. Only a non-null
            // map overwrites description, provider and series.
            Boolean blocked;
            order.setEstatus("supply");
            if (map != null) {
                 order.setDescripcion((String) map.get("description"));
                 order.setProveedorId((Proveedor) map.get("provider"));
                 order.setSerie((String) map.get("serie"));
                 blocked = (Boolean) map.get(BLOCK_VALUE);
                 // A missing block entry means unblocked.
                 order.setBloquear(blocked == null ? false : blocked);
            }
            order = em.merge(order);
        });         
    }
    
    public static final String BLOCK_VALUE = "block";
    
    /**
     * reactivate a saved purchase order. Status changes to Active
     * @param map map containing particular information for order.
     * @throws DataAccessException if any database error happens.
     */ 
    
    @Override
    public void hold(final HashMap map) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            Boolean blocked;
            if (map != null) {
                order.setDescripcion((String) map.get("description"));
                order.setProveedorId((Proveedor) map.get("provider"));
                order.setSerie((String) map.get("serie"));
                blocked = (Boolean) map.get(BLOCK_VALUE);
                order.setBloquear(blocked == null ? false : blocked);
            }            
            // The status is set after the map fields, so the order is reactivated even when the
            // map is null.
            order.setEstatus("active");
            order = em.merge(order);
        });         
    }
    
    @Override
    protected DocumentLine buildLine(final DocumentDetail offer, final EntityManager em) throws DataAccessException {
        DocumentLine orderProduct = super.buildLine(offer, em);
        PedidoDeCompraDet  det=(PedidoDeCompraDet)orderProduct;
        // Every built line immediately posts its supplied quantity as a stock entry. Removing a
        // line must post the matching exit.
        costTracker.applyEntry(new StockMovement(null,((SupplierOffer)offer).getDetails(), det.getId(),
            det.getCantidadSurtida(),det.getProductoId(),det, null, det.getAlmacenId()),em);
        // Manual orders skip price and tax recalculation when a line is added.
        if(!order.getTipo().equals("manual")){
            applyTaxes(det, em);
        }
        return orderProduct;
    }

    @Override
    protected void deleteLine(final DocumentLine lineDetail, final EntityManager em) throws DataAccessException {
        PedidoDeCompraDet det=(PedidoDeCompraDet)lineDetail;
        List<SerialEntry> entries=null;
        
        /* verify if is the product has serialization */
        if(det.getProduct().getTracking().equals(TrackingMode.SERIE)){
            List<KardexSerial> kardex=KardexSerial.queryByStatusTypeOrigin(SerialStatus.AVAILABLE, 
                "order purchase", det.getId(), em);
            entries=new ArrayList<SerialEntry>();
            for(KardexSerial entry:kardex){
                entries.add(new SerialEntry(null,null,null,null,null,
                    entry.getInventarioSerialId().getId()));
            }
        }
        // The exit reverses the line's full supplied quantity before the line itself is deleted.
        costTracker.applyExit(new StockMovement(null, entries,lineDetail.getId(),
            det.getCantidadSurtida(),det.getProductoId(),det, null, det.getAlmacenId()),em);
        applyTaxes(det, em);
        // The base deletion runs last, because the movement and tax updates above read values from
        // the line.
        super.deleteLine(lineDetail, em);
    }

    @Override
    protected DocumentLine buildPricedLine(
        final BigDecimal quantity,
        DocumentDetail offer,
        EntityManager em
    ) throws DataAccessException {
        SupplierOffer supplierOffer=(SupplierOffer)offer;
        PedidoDeCompraDet detail=new PedidoDeCompraDet();
        detail.setFecha(new java.util.Date());
        detail.setProveedorId(supplierOffer.getSupplier());
        detail.setFactor(supplierOffer.getFactor());
        detail.setCantidadSurtida(quantity);
        detail.setProductoId(supplierOffer.getProduct());
        // VAT and IEPS must be set before applyPrices, which reads them to decide whether to gross
        // up the cost.
        detail.setPorcIva(supplierOffer.getProduct().ivaOf(context.branch.getPorcIva()));
        detail.setPorcIeps(supplierOffer.getProduct().getIepsRate());        
        detail.setRevisado(false);
        detail.setCantidadRevisada(BigDecimal.ZERO);
        detail.setPedidoDeCompraId(order);
        detail.setCreaUid(context.user);
        detail.setAlmacenId(context.warehouse);        
        detail.setPendiente(supplierOffer.isPending());
        detail.setProveedorId(supplierOffer.getSupplier());
        applyPrices(supplierOffer.getBasePrice(), supplierOffer.getCost(), detail, em);
        // The detail is persisted before release so that the release runs against a managed line.
        em.persist(detail);
        FactorConversion.updateFactorPrice(detail.getFactor2(), detail.getProduct(), context, em);
        return detail;
    }
    
    private void applyPrices(
        BigDecimal basePrice, 
        BigDecimal cost, 
        PedidoDeCompraDet detail, 
        EntityManager em
    ) throws DataAccessException {
        
        // A null cost leaves the line's existing cost and sale price untouched.
        if(cost==null){
            return;
        }
        
        // Cost is read as excluding tax only when the order is flagged tax-exclusive and the line
        // carries a positive VAT. It is then grossed up by the branch VAT rate. For example, a
        // cost of 100.00 at a 16 rate becomes 100.00 × 1.160000 = 116.00.
        if(!order.isAplicaIva() &&  detail.getPorcIva().compareTo(BigDecimal.ZERO)>0)
            cost=cost.multiply(BigDecimal.ONE.add(context.branch.getPorcIva()
                .divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)
            )).setScale(2, RoundingMode.HALF_UP);
        // IEPS is applied after VAT, to the already grossed-up cost, so the two rates compound.
        // For example, 116.00 with an 8 rate gives 116.00 × 1.080000 = 125.28.
        if(!order.isAplicaIeps() && detail.getPorcIeps().compareTo(BigDecimal.ZERO)>0){
            cost=cost.multiply(BigDecimal.ONE.add(detail.getPorcIeps()
                .divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)
            )).setScale(2, RoundingMode.HALF_UP);
        }
        
        // The order-level discount comes last, after both taxes, and is rounded to 2 decimals. For
        // example, 125.28 with a 10 discount gives 125.28 − 12.528 = 112.752, which rounds to
        // 112.75.
        if(order.getDescuento()!=null && order.getDescuento().compareTo(BigDecimal.ZERO)>0){
           cost=cost.subtract(cost.multiply(
               order.getDescuento().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)))
               .setScale(2, RoundingMode.HALF_UP);
        }
        
        detail.setPrecioCosto(cost);
        // A positive basePrice argument is stored directly as the sale price. Callers that pass
        // null or zero get a computed sale price instead.
        if(basePrice!=null && basePrice.compareTo(BigDecimal.ZERO)>0){
            detail.setPrecioBase(basePrice);
        }else{
             if(detail.getProductoId().getCategoriaId().hasMarkup()){
                detail.setPrecioBase(PriceListManager.applyCategoryAdjustment(cost, detail.getProductoId().getCategoriaId()));
            }else{
                try{
                    detail.setPrecioBase(
                        service.calculate(
                            false, 
                            cost, 
                            BigDecimal.ONE, 
                            detail.getProductoId(), 
                            priceList, 
                            context.branch, 
                            em
                        ).getUnitPrice()
                    );
                }catch (DataAccessException t) {
                    detail.setPrecioBase(cost);                    
                }
            }
            // This guards against the adjustment or the lookup yielding no price. The sale price
            // is never left null once a cost has been applied.
            if(detail.getPrecioBase()==null){
                detail.setPrecioBase(cost);
            }
        }
    }
    
    /**
     * sets if the order is considered for partial expenditures.
     * @param partialAllowed partial expenditure flag.
     * @throws DataAccessException if any database error happens.
     */
    
    public void setPartialAllowed(boolean partialAllowed) throws DataAccessException{
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            order.setParcial(partialAllowed);
            order = em.merge(order);
        });
    }
    
    /**
     * sets if the order includes taxes in price.
     * @param taxIncluded tax inclusion flag.
     * @throws DataAccessException if any database error happens.
     */ 

    
    public void setTaxIncluded(boolean taxIncluded) throws DataAccessException{
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            order.setAplicaIva(taxIncluded);
            order = em.merge(order);
        });
    }

    /**
     * Updates quantity applied in a particular purchase order line.
     * @param quantity declared quantity.
     * @param orderProduct document line affected
     * @throws DataAccessException if any database error happens.
     */ 
 
    public void updateQuantity(final BigDecimal quantity, final PedidoDeCompraDet orderProduct) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {

            // The line is locked for the rest of the transaction, so concurrent quantity changes
            // are serialized and each diff is computed against the committed quantity.
            PedidoDeCompraDet det = em.find(PedidoDeCompraDet.class, orderProduct.getId(), LockModeType.PESSIMISTIC_WRITE);
            // The stored supplied quantity may be null on a fresh line and is treated as zero.
            // Only the difference is posted to the cost tracker. For example, going from 5 to 8
            // posts an entry of 3, and going from 8 to 5 posts an exit of 3.
            BigDecimal diff = quantity.subtract(det.getCantidadSurtida() == null ? BigDecimal.ZERO : det.getCantidadSurtida());

            if (diff.compareTo(BigDecimal.ZERO) > 0) {
                costTracker.applyEntry(new StockMovement(null, null, orderProduct.getId(),
                    diff, orderProduct.getProductoId(), orderProduct, null, orderProduct.getAlmacenId()), em);
            } else if (diff.compareTo(BigDecimal.ZERO) < 0) {
                costTracker.applyExit(new StockMovement(null, null, orderProduct.getId(),
                    diff.abs(), orderProduct.getProductoId(), orderProduct, null, orderProduct.getAlmacenId()), em);
            }

            // The new quantity is set after the movement is posted. The movement was built from
            // the difference, not from this value.
            orderProduct.setCantidadSurtida(quantity);

            addOrReplaceLine(em.merge(orderProduct));
            // Taxes are recomputed only for lines that already have a cost price.
            if (orderProduct.getPrecioCosto() != null) {
                applyTaxes(orderProduct, em);
            }

        });
    }

    /**
     * Updates unit price applied in a particular purchase order line.
     * @param cost declared unit price
     * @param orderProduct document line affected
     * @throws DataAccessException if any database error happens.
     */ 
    
    
    public void updateUnitPrice(final BigDecimal cost, final PedidoDeCompraDet  orderProduct) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            applyPrices(null, cost, orderProduct, em);
            addOrReplaceLine(em.merge(orderProduct));
            applyTaxes(orderProduct, em);
        });
    }
    
    /**
     * Updates sale price applied in a particular purchase order line.
     * @param amount declared sale price
     * @param orderProduct document line affected
     * @throws DataAccessException if any database error happens.
     */ 
    
    public void updateAmount(final BigDecimal amount, final PedidoDeCompraDet  orderProduct) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            orderProduct.setPrecioBase(amount);
            addOrReplaceLine(em.merge(orderProduct));
            applyTaxes(orderProduct, em);
        });
    }

    /**
     * Updates factor applied in a particular purchase order line.
     * @param factor declared factor
     * @param orderProduct document line affected
     * @throws DataAccessException if any database error happens.
     */ 
    
    public void updateFactor(final BigDecimal factor, final PedidoDeCompraDet  orderProduct) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            orderProduct.setFactor(factor);
            addOrReplaceLine(em.merge(orderProduct));
            FactorConversion.updateFactorPrice(orderProduct.getFactor2(), orderProduct.getProduct(), context, em);
            applyTaxes(orderProduct, em);
        });
    }
    
    
    /**
     * Updates the pending flag of a purchase order line.
     * @param isPending pending flag.
     * @param orderProduct document line affected
     * @throws DataAccessException if any database error happens.
     */ 
    
    
    public void setPending(final Boolean isPending, final PedidoDeCompraDet  orderProduct) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            orderProduct.setPendiente(isPending);
            addOrReplaceLine(em.merge(orderProduct));
        });
    }

    /**
     * Sets one provider for one purchase order line.
     * @param orderProduct document line affected
     * @param provider provider to be applied.
     * @throws DataAccessException if any database error happens.
     */ 
    
    public void setProvider(final Proveedor provider, final PedidoDeCompraDet  orderProduct) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            orderProduct.setProveedorId(provider);
            addOrReplaceLine(em.merge(orderProduct));
        });
    }
    
    /**
     * Changes status to active
     * @throws DataAccessException if any database error happens.
     */ 
    

    public void activate() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            order.setEstatus("active");
            order = em.merge(order);
        });
    }

    /**
     * Initilizes one purchase order line based in cost, quantity and factor declared.
     * @param factor line factor
     * @param cost declared cost
     * @param quantity declared quantity
     * @param orderProduct document line affected
     * @throws DataAccessException if any database error happens.
     */ 
    
    public void initLine(
        final BigDecimal factor,
        final BigDecimal cost,
        final BigDecimal quantity,
        final PedidoDeCompraDet orderProduct
    ) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {

            orderProduct.setFactor(factor);
            orderProduct.setCantidadSurtida(quantity);
            // The rates are refreshed from the product and branch before pricing. Cost and sale
            // price are reset to zero, so a null cost passed in leaves them at zero rather than at
            // old values.
            orderProduct.setPorcIva(orderProduct.getProductoId().ivaOf(context.branch.getPorcIva()));
            orderProduct.setPorcIeps(orderProduct.getProductoId().getIepsRate());            
            orderProduct.setPrecioCosto(BigDecimal.ZERO);
            orderProduct.setPrecioBase(BigDecimal.ZERO);
            applyPrices(null, cost, orderProduct, em);
            addOrReplaceLine(em.merge(orderProduct));
        });
    }

    /**
     * Fills purchase order from information included in a spreadsheet
     * @param in stream representing the spreadsheet to be read.
     * @return summary of import process
     * @throws DataAccessException if any database error happens.
     */ 

    public String importFile(final FileInputStream in) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            ProductWorkbookImporter handler = new ProductWorkbookImporter(in);
            List<SupplierOffer> productRow=handler.importProducts(em);
            ListaDePrecio priceList;
            for (SupplierOffer offer : productRow) {
                priceList=handler.getPriceList();
                // Only offers with both quantity and cost become order lines. An offer that has
                // only a list price can still update the price list below.
                if (offer.getQuantity()!=null && offer.getCost()!=null){
                    buildLine(offer,em);
                }
                // The price-list entry is recalculated with the offer's list price as unit price,
                // whether or not a line was added.
                if(priceList!=null && offer.getListPrice() !=null){
                    ListaDePrecioDet priceDetail=ListaDePrecioDet.findByProductoPrecio(offer.getProduct(), priceList);
                    new PriceListManager(context).recalculateDetail(null, offer.getListPrice(), priceDetail, em);
                }
            }
            List<ExpenseLine> expenses = handler.importExpenses(em);
            // Every expense row from the sheet is registered as a cash expense against this order,
            // in the same transaction as the lines.
            for (ExpenseLine expense : expenses) {
                ExpenseService.registerPurchaseOrderExpense(
                        expense.getAmount(),
                        FormaDePago.findByPaymentMethod(PaymentForm.CASH),
                        expense.getDescription(),
                        order,
                        context.user,
                        context.branch
                );
            }
            return handler.getLog();
        });
    }
    
 
    /**
     * Adds a line for each imported invoice line (SaleLine) with product and a positive net unit
     * price.
     * @param data to be registered
     * @throws DataAccessException if any database error happens.
     */
    
    public void importLines(final List<SaleLine> data) throws DataAccessException{

        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            for(SaleLine line:data){
                    // Rows without a product, or with a null, zero or negative unit cost, are
                    // silently skipped. A null quantity is passed through unchanged.
                    if(
                            line.getProduct()!=null
                            && line.getNetUnitPrice()!=null
                            && line.getNetUnitPrice().compareTo(BigDecimal.ZERO)>0
                    ){
                        buildLine(new SupplierOffer(
                                null, 
                                null, 
                                line.getNetUnitPrice(), 
                                null ,
                                line.getQuantity(),
                                line.getProduct(),
                                false, 
                                null
                            )
                        , em);                    
                    }
            }
        });
    }

    /**
     * purchase order is closed by providers. Separated by credit and counted purchases.
     * @throws DataAccessException if any database error happens.
     */ 

    public void justifyBudget() throws DataAccessException{
        // This is checked before any transaction starts, so a single line without a provider
        // aborts the whole justification with nothing written.
        if(hasLinesWithoutProvider()){
            throw new DataAccessException("must set provider for all products");
        }
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            // For each distinct provider, at most two purchase documents are produced: one for
            // credit lines and one for cash lines. Each is created lazily on its first qualifying
            // line.
            for(Proveedor provider:distinctProviders()){
                PurchaseDocument credit=new PurchaseDocument(context);
                PurchaseDocument cash=new PurchaseDocument(context);
                                
                for(PedidoDeCompraDet  orderProduct:getLines()){
                    if(!provider.equals(orderProduct.getProveedorId())){
                        continue;
                    }
                    // Lines with a null, zero or negative supplied quantity are left out of the
                    // generated purchases.
                    if(
                            orderProduct.getCantidadSurtida()==null ||
                            orderProduct.getCantidadSurtida().compareTo(BigDecimal.ZERO)<=0
                    ){
                       continue;
                    }
                    if(orderProduct.isCredito()){
                        if(credit.getPurchase()==null){
                             credit.createPurchase(true, true,
                                 new Date(),"credit",
                                 order.getDescripcion(),order,provider,em);
                        }
                        credit.buildLine(
                            new PurchaseOrderDetailFactor(
                                orderProduct, 
                                orderProduct.getFactor2(),
                                orderProduct.getCantidadSurtida(),
                                orderProduct.getPrecioCosto(),
                                orderProduct.getProduct()), em);
                    }else{
                        if(cash.getPurchase()==null){                        
                             cash.createPurchase(true,true,
                                new Date(),"counted",
                                order.getDescripcion(),order,provider,em);
                        }
                        cash.buildLine(
                            new PurchaseOrderDetailFactor(
                                orderProduct, 
                                orderProduct.getFactor2(),
                                orderProduct.getCantidadSurtida(),
                                orderProduct.getPrecioCosto(),
                                orderProduct.getProduct()), em);
                    }
                }
                // Both documents are activated even when no line created their purchase.
                credit.activate(em);
                cash.activate(em);
            }
            // The status becomes justify only after every provider's documents have been built in
            // this transaction.
            order.setEstatus("justify");
            order = em.merge(order);
        });
    }
    
    private List<Proveedor>  distinctProviders(){
        // This uses equals-based deduplication and keeps first-seen order, so purchases are
        // generated in line order per provider.
        List<Proveedor> providers=new ArrayList();
        for(PedidoDeCompraDet  orderProduct:getLines()){
            if(!providers.contains(orderProduct.getProveedorId())){
                providers.add(orderProduct.getProveedorId());
            }
        }
        return providers;
    }
    
    
    private boolean hasLinesWithoutProvider(){
        for(PedidoDeCompraDet orderProduct:getLines()){
            if(orderProduct.getProveedorId()==null){
                return true;
            }
        }
        return false;
    }

    /**
     * returns true if every line with a supplied quantity has a cost price.
     */
    
    public boolean allLinesCovered(){
        for(PedidoDeCompraDet  orderProduct:getLines()){
            // A line with a null quantity counts as covered, even if it has no cost.
            if(orderProduct.getCantidadSurtida()!=null && orderProduct.getPrecioCosto()==null){
                return false;
            }
        }
        return true;
    }

    /**
     * searches document line with given Id.
     * @param id id to match
     * @return purchase order line
     */
    
    public PedidoDeCompraDet findLine(Integer id) {
        for (PedidoDeCompraDet det : getLines()) {
            // This returns null when no line matches. A line with a null id throws here.
            if (det.getId().equals(id)) {
                return det;
            }
        }
        return null;
    }
    
    
    /**
     * sets the balance applied to this purchase.
     * @param current balance to be set
     * @throws DataAccessException if any database error happens.
     */
    
    public void setBalance(BigDecimal current) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            order.setSaldo(current);
            order = em.merge(order);
        });
    }
    
    /**
     * Changes status to justify.
     * @param em entity manager of the current transaction
     * @throws DataAccessException if any database error happens.
     */
    
    public void justify(EntityManager em) throws DataAccessException {
        order.setEstatus("justify");
        order = em.merge(order);
    }
    
    @Override
    protected InventoryMovement createCostTracker() {
        return new PurchaseOrderStockEffect(this, context);
    }

    /**
     * updates the referent description applied to this purchase line.
     * @param description reference to be written.
     * @param det product line
     * @throws DataAccessException if any database error happens.
     */
    
    public void updateDescription(final String description, final PedidoDeCompraDet det) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            det.setLote(description);
            addOrReplaceLine(em.merge(det));
            // The new reference is pushed to the inventory movements for the same product and
            // branch. It is also written to the first inventory detail tied to this line, if there
            // is one.
            InventoryMovement.updateLot(description, det.getProductoId(), context.branch, em);
            InventarioDet rdet = InventarioDet.findFirstByPedidoDeCompraDet(det, em);
            if (rdet != null) {
                 rdet.setLote(description);
                 em.merge(rdet);
            }            
        });
    }
    
    /**
     * updates the referent date applied to this purchase line.
     * @param date reference to be written.
     * @param det product line
     * @throws DataAccessException if any database error happens.
     */
    
    public void updateDate(final java.util.Date date, final PedidoDeCompraDet det) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            det.setElaboracion(date);
            addOrReplaceLine(em.merge(det));
            InventoryMovement.updateDate(date, det.getProductoId(), context.branch, em);
            InventarioDet rdet = InventarioDet.findFirstByPedidoDeCompraDet(det, em);
            if (rdet != null) {
                 rdet.setElaboracion(date);
                 em.merge(rdet);
            }            
        });
    }

    /**
     * updates the referent receipt date applied to this purchase line.
     * @param date reference to be written.
     * @param det product line
     * @throws DataAccessException if any database error happens.
     */ 
    
    public void updateDeliveryDate(final java.util.Date date, final PedidoDeCompraDet det) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            det.setCaducidad(date);
            addOrReplaceLine(em.merge(det));
            // The delivery date is propagated as the movement timestamp.
            InventoryMovement.updateExpiry(date, det.getProductoId(), context.branch, em);
            InventarioDet rdet = InventarioDet.findFirstByPedidoDeCompraDet(det, em);
            if (rdet != null) {
                 rdet.setCaducidad(date);
                 em.merge(rdet);
            }            
        });
    }

    private void applyTaxes(PedidoDeCompraDet det, final EntityManager em) throws DataAccessException {
        // Prices are refreshed from the line's current cost and sale price, so callers set those
        // before calling this.
        updatePrices(det.getPrecioCosto(), det.getPrecioBase(), det.getProduct(), context.priceListType, context, em);
    }
    
    /**
     * adds a line referent an expence.
     * @param description expence description
     * @param amount expence amount
     * @return new line to be affected
     * @throws DataAccessException if any database error happens.
     */
    
    public PedidoDeCompraPresupuesto addBudget(final String description, final BigDecimal amount) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            PedidoDeCompraPresupuesto budget = new PedidoDeCompraPresupuesto();
            budget.setFecha(new java.util.Date());
            budget.setObservacion(description);
            budget.setImporte(amount);
            budget.setPedidoDeCompraId(order);
            em.persist(budget);
            // The in-memory list is kept in step with the persisted row, so the handler's view
            // needs no reload.
            order.getPedidoDeCompraPresupuestoList().add(budget);
            return budget;
        });
    }
  
    /**
     * removes a line referent an expence.
     * @param budget line to be removed.
     * @throws DataAccessException if any database error happens.
     */
    
    public void removeBudget(final PedidoDeCompraPresupuesto budget) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((final EntityManager em) -> {
            // The entity is re-fetched by id so the removal applies to a managed instance,
            // whatever state the passed one is in.
            em.remove(em.find(PedidoDeCompraPresupuesto.class, budget.getId()));
            order.getPedidoDeCompraPresupuestoList().remove(budget);
        });
    }
    
    /**
     * Sum of totals from lines flagged as counted
     * @return total amount in counted lines
     */
    
    public BigDecimal getTotalCounted() {
        BigDecimal total = BigDecimal.ZERO;
        for (PedidoDeCompraDet det : getLines()) {
            // Only lines not flagged as credit are summed. Each line's total must be non-null.
            if (!det.isCredito()) {
                total = total.add(det.getSubtotal());
            }
        }
        return total;
    }
    
    /**
     * Updating serials in given product detail.
     * @param detailId detail containing serials to be changed
     * @param entries entries to be changed
     * @throws DataAccessException if any database error happens.
     */    
    
    public void updateSerials(Integer detailId, List<SerialEntry> entries) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(em -> {
            for (SerialEntry entry : entries) {
                InventarioSerial serial = InventarioSerial.findById(entry.getId());
                serial.setSerial(entry.getSerial());
                serial.setImei(entry.getImei());
                serial.setImei2(entry.getImei2());
                serial.setBateriaEstatus(entry.getBateriaEstatus());
                serial.setColor(entry.getColor());
                em.merge(serial);
            }
        });
    }    
}
