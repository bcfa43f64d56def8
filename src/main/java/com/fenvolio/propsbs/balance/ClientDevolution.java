/*
 * Keeps one open return in the devolution field across separate transactions. Call start or
 * createIn first: until then getLines is null and no line can be added. buildLine then records
 * returned quantities and attaches them to the devolution. The first line fixes the sale, and
 * every later line must come from that sale. complete validates the sale's payment condition and
 * applies the money through SaleDevolution. cancel instead reverses the recorded quantities and
 * deletes the rows.
 */
package com.fenvolio.propsbs.balance;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.detail.SaleCharge;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.order.InventoryService;
import com.fenvolio.propsbs.order.SerialEntry;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteDevolucion;
import com.fenvolio.propsbs.persist.ClienteDevolucionDet;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.DraftSerialSelection;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.persist.VentaDetComp;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.apartado.SaleDevolution;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.document.MovementType;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentForm;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A client return against a single earlier sale: lines add returned quantities to the sale
 * details, and completing puts stock back and records a refund or credit note.
 */
public class ClientDevolution extends SaleCharge {
    
    /**
     * Taken from the sale of the first line whose sale has a route; later lines never change it.
     * Exposed through getRuta.
     */
    private Ruta route = null;
    /**
     * Read from the "client" key in start's argument map. Used for the credit note and in
     * getDescription, so both need start to have run.
     */
    private Cliente client;
    /**
     * The open return record. It is null before createIn and after cancel or clear, and several
     * methods dereference it without a check.
     */
    private ClienteDevolucion devolution;

    public ClientDevolution(TerminalConfig context) {
        super(context);
    }
    
    public ClientDevolution(InventoryService stockService, TerminalConfig context) {
        super(stockService, context);
    }

    /**
     * Runs createIn inside a default-template transaction, so the new devolution is persisted
     * there.
     */
    @Override
    public void start(final HashMap arg) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(new ManagerAction() {
            @Override
            public void execute(EntityManager manager) throws DataAccessException {
                createIn(arg, manager);
            }
        });
    }
    
    /**
     * Expects "client" to map to a Cliente and "is paid" to a Boolean; any other type fails the
     * casts. The status stays "operation" until updateIn sets "active".
     */
    public void createIn(HashMap arg, EntityManager manager) throws DataAccessException {
        client = (Cliente) arg.get("client");
        devolution = new ClienteDevolucion();
        devolution.setFecha(new Date());
        devolution.setEstatus("operation");
        devolution.setCreaUid(context.user);
        devolution.setSucursalId(context.branch);
        devolution.setClienteDevolucionDetList(new ArrayList());
        devolution.setVentaPagada((Boolean) arg.get("is paid"));
        
        manager.persist(devolution);
    }

    @Override
    public void complete(final HashMap arg) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(new ManagerAction() {
            @Override
            public void execute(EntityManager manager) throws DataAccessException {
                updateIn(arg, manager);
            }
        });
    }
    
    /**
     * Stock is returned line by line before the sale condition and balance checks run, all on the
     * same manager. The merged devolution replaces the field so later calls see the managed
     * instance.
     */
    public void updateIn(HashMap arg, EntityManager manager) throws DataAccessException {
        devolution.setEstatus("active");
        // Keep the merged instance, since later lines and the cancel method work with this field.
        devolution = manager.merge(devolution);
        
        // Inventory products return their quantity (with the serials selected for serialized
        // ones), packages return each component
        for (ClienteDevolucionDet line : getLines()) {
            // Lines whose product is neither an inventory item nor a package make no stock
            // movement.
            if (line.getProducto().isInventoryItem()) {
                // The serials chosen for this line under the client-return movement type. A
                // non-serialized line gets an empty list.
                List<DraftSerialSelection> serials = DraftSerialSelection.listByDocumento(MovementType.CLIENT_RETURN, line.getId(), manager);
                List<SerialEntry> entries = new ArrayList();
                for (DraftSerialSelection serial : serials) {
                    // Only the inventory serial id is filled in; the other entry fields stay null.
                    entries.add(new SerialEntry(null, null, null, null, null, serial.getInventarioSerialId().getId()));
                }
                
                // Stock goes back to the same inventory detail and warehouse the sale detail drew
                // from.
                stockService.returnStock(new StockMovement(null, entries, line.getId(), line.getCantidad(), line.getProducto(), null, line.getVentaDet().getInventarioDet(), line.getVentaDet().getAlmacen()), manager);
            } else if (line.getProducto().isPackage()) {
                // Pieces sold on the sale detail, the divisor that scales each component.
                BigDecimal pieces = line.getVentaDet().getCantidad();
                for (VentaDetComp comp : line.getVentaDet().getVentaDetCompList()) {
                    // The component quantity in proportion to the pieces returned; for example, 6
                    // components over 3 pieces and returning 2 pieces puts back 4. A quotient that
                    // does not terminate, such as 1 over 3, is rounded to 34 digits.
                    BigDecimal returned = comp.getCantidad().multiply(line.getCantidad()).divide(pieces, MathContext.DECIMAL128);
                    
                    // Each component goes back to its own inventory detail, but in the warehouse
                    // of the package's sale detail.
                    stockService.returnStock(new StockMovement(null, null, line.getId(), returned, comp.getProductoId(), null, comp.getInventarioDetId(), line.getVentaDet().getAlmacen()), manager);
                }
            }
        }
        
        // Find the sale to get the main meta data form (Form Of Pay)
        Venta sale = Venta.findById(getSale().getId(), manager);
        
        // Separate and global sales can not be returned
        if (sale.getCondicion().equals("separate") || sale.getCondicion().equals("global")) {
            throw new NoteException("in this payment condition can not make devolution");
        }
        
        // Rounded once to two decimals, so it is the amount used for both checks and the payment.
        BigDecimal total = getTotalReturned();
        
        // Outstanding amount on the sale. For example, a credit sale of 500 with 300 paid has a
        // balance of 200: returning 250 throws, while returning exactly 200 passes, because the
        // check is strictly greater.
        BigDecimal balance = sale.getTotal().subtract(sale.getPaid());
        
        // The sale condition is credit and is not paid
        if (sale.getCondicion().equals("credit") && !sale.isPagada() && total.compareTo(balance) > 0) {
            // It is necesary to pay the credit antecipate to make devolutions
            throw new NoteException("first pay credit ant then make devolution");
        }
        
        PaymentDetail paymentDetail;
        
        // Unpaid credit sales get a credit note for the returned total and a positive payment
        // detail tied to it. Every other case records a negative amount; returning 120.50 on a
        // cash sale gives a detail of -120.50. Both use the sale's main payment form.
        if (sale.getCondicion().equals("credit") && !sale.isPagada()) {
            ClienteNotaCredito notaCredito = new CreditNoteService(context).createDevolutionNote(total, devolution, client, manager);
            
            paymentDetail = new PaymentDetail(total, notaCredito, FormaDePago.findMainByVenta(sale, manager));
        } else {
            // The sale is paid or not on credit, the amount is refunded
            paymentDetail = new PaymentDetail(total.negate(), FormaDePago.findMainByVenta(sale, manager));
        }
        
        // Create a new batch payment
        PaymentBatch batch = new PaymentBatch(PaymentForm.TO_DEFINE.getCode(), "pue", Arrays.asList(paymentDetail));
        
        // Applies the batch's single payment detail to the reloaded sale on the same manager, so
        // it joins the stock returns in one transaction.
        new SaleDevolution(sale, batch.getPayments(), context).applyWith(manager);
    }
    
    @Override
    public void hold(HashMap arg) throws DataAccessException {
        // A return cannot be put on hold; any call throws.
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public void cancel(HashMap arg) throws DataAccessException {
        // Nothing to undo when no return is open, so no transaction is started.
        if (devolution == null) return;
        
        TransactionRunner.defaultTemplate.execute(new ManagerAction() {
            @Override
            public void execute(EntityManager manager) throws DataAccessException {
                // Return to sale all products and devolutionDet entities
                for (ClienteDevolucionDet line : getLines()) {
                    VentaDet det = line.getVentaDet();
                    // Takes back the quantities that buildPricedLine added to the sale detail.
                    // Component returned quantities are reverted as well.
                    det.setCantidadDevuelta(det.getCantidadDevuelta().subtract(line.getCantidad()));
                    if (det.getProductoId().isCompuesto()) {
                        BigDecimal pzs = det.getCantidad();
                        for (VentaDetComp vdc : det.getVentaDetCompList()) {
                            // With 6 components on 3 pieces the per-piece factor is 2, so
                            // cancelling a line of 2 pieces subtracts 4 from the component's
                            // returned quantity.
                            BigDecimal part = vdc.getCantidad().divide(pzs, MathContext.DECIMAL128);
                            vdc.setCantidadDevuelta(vdc.getCantidadDevuelta().subtract(part.multiply(line.getCantidad())));
                            manager.merge(vdc);
                        }
                    }
                    det = manager.merge(det);
                    // The line is re-read through this manager before removal, because JPA remove
                    // only accepts a managed entity.
                    manager.remove(manager.find(ClienteDevolucionDet.class, line.getId()));
                }
                
                // Delete the devolution entity
                devolution = manager.find(ClienteDevolucion.class, devolution.getId());
                manager.remove(devolution);
                // After this, getLines is null and a second cancel does nothing.
                devolution = null;
            }
        });
    }

    @Override
    public DocumentLine buildLine(DocumentDetail documentDetail, EntityManager manager) throws DataAccessException {
        // Returns the full quantity of the sale detail and passes the resulting line to the
        // superclass's addOrReplaceLine.
        return addOrReplaceLine(buildPricedLine(documentDetail.getQuantity(), documentDetail, manager));
    }
    
    @Override
    protected DocumentLine buildPricedLine(BigDecimal newQuantity, DocumentDetail documentDetail, EntityManager manager) throws DataAccessException {
        // The detail must be a SaleDetailItem, or the cast throws. The quantity is added to
        // existing returned amounts rather than replacing them, so two calls of 1 record 2 on the
        // sale detail, its components and the return line.
        VentaDet vd = ((SaleDetailItem)documentDetail).getVentaDet();
        
        // Verify if the for devolution sale is the same
        Venta sale = getSale();
        if (sale != null && !sale.equals(vd.getVentaId())) {
            throw new NoteException("it is not possible to make a return for different sales");
        }

        // Add devolution quantity
        if (vd.getCantidadDevuelta() != null) {
            vd.setCantidadDevuelta(vd.getCantidadDevuelta().add(newQuantity));
        } else {
            // A null returned quantity counts as zero, so the first return stores the new quantity
            // directly.
            vd.setCantidadDevuelta(newQuantity);
        }

        // If the product is compound, update its components
        if (vd.getProductoId().isCompuesto()) {
            BigDecimal pzs = vd.getCantidad();
            for (VentaDetComp vdc : vd.getVentaDetCompList()) {
                // The per-unit factor, a non-terminating quotient rounded to 34 digits.
                BigDecimal part = vdc.getCantidad().divide(pzs, MathContext.DECIMAL128);
                if (vdc.getCantidadDevuelta() != null) {
                    // With 6 components on 3 pieces the factor is 2, so returning 1 piece adds 2
                    // to the component's returned quantity.
                    vdc.setCantidadDevuelta(vdc.getCantidadDevuelta().add(part.multiply(newQuantity)));
                } else {
                    vdc.setCantidadDevuelta(part.multiply(newQuantity));
                }
                
                manager.merge(vdc);
            }
        }
        
        // Save detail
        vd = manager.merge(vd);

        // Exists this sale in this devolutionDet?
        ClienteDevolucionDet returnLine = ClienteDevolucionDet.findByDevolucionAndVentaDet(devolution, vd, manager);
        
        // Only one return line is kept per sale detail: returning the same item again grows its
        // quantity.
        if (returnLine != null) {
            returnLine.setCantidad(returnLine.getCantidad().add(newQuantity));

            returnLine = manager.merge(returnLine);
        } else {
            returnLine = new ClienteDevolucionDet();
            returnLine.setCantidad(newQuantity);
            returnLine.setClienteDevolucion(devolution);
            returnLine.setVentaDet(vd);

            manager.persist(returnLine);
        }
        
        if (route == null && vd.getVentaId().getRutaId() != null) {
            route = vd.getVentaId().getRutaId();
        }
        
        // The returned line is the persisted new line or the merged existing one.
        return returnLine;
    }

    @Override
    public String getTypeCode() {
        return "client return";
    }

    @Override
    public String getDescription() {
        return Inote.INSTANCE.translate("client devolution, client id:") + client.getId();
    }

    @Override
    protected Integer nextNumber(EntityManager manager) throws DataAccessException {
        // Next number for this terminal's branch, taken from ClienteDevolucion.
        return ClienteDevolucion.nextIdBySucursal(context.branch, manager);
    }
    
    /**
     * Needs an open devolution, because getLines is null otherwise. Subtotals are summed at full
     * precision and rounded once: 10.004 plus 10.004 is 20.008, which becomes 20.01, whereas
     * rounding each first would give 20.00.
     */
    public BigDecimal getTotalReturned() {
        BigDecimal total = BigDecimal.ZERO;
        for (ClienteDevolucionDet line : getLines()) {
            total = total.add(line.getSubtotal());
        }
        
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    @Override
    public void discard() throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Integer getId() {
        // Throws NullPointerException when no return is open.
        return devolution.getId();
    }

    public ClienteDevolucion getDevolution() {
        return devolution;
    }
    
    @Override
    public List<ClienteDevolucionDet> getLines() {
        if (devolution == null) {
            // Null before createIn and after cancel or clear, so callers that loop over
            // lines would throw.
            return null;
        }
        
        return devolution.getClienteDevolucionDetList();
    }

    @Override
    public void clear() {
        // Only drops the in-memory reference; rows already persisted stay in the database.
        devolution = null;
    }

    @Override
    public String getNote() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setNote(String note) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyText(String text, SaleItem selectedItem) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyQuantity(BigDecimal cant, SaleItem selectedItem) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyUnitPrice(BigDecimal unitPrice, SaleItem selectedItem) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Cliente getClient() {
        // Same field as getCliente; both return null before start.
        return client;
    }

    @Override
    protected ListaDePrecio getPriceList() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void applyUnitDiscount(BigDecimal discount, SaleItem selectedItem, EntityManager manager) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void applyDiscountAmount(BigDecimal discount, SaleItem selectedItem, EntityManager manager) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Cliente getCliente() {
        return client;
    }

    @Override
    public Ruta getRuta() {
        return route;
    }

    /**
     * The sale of the first line, or null when there are no lines. Every line shares this sale
     * because buildPricedLine rejects others. Throws when no return is open, since getLines is
     * null.
     */
    private Venta getSale() {
        for (ClienteDevolucionDet line : getLines()) {
            return line.getVentaDet().getVentaId();
        }
        
        return null;
    }

    @Override
    protected SaleItem addLine(BigDecimal quantity, SaleItem parent, List<ProductPriceSource> items, EntityManager manager) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setPriceList(ListaDePrecio listaDePrecio) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    public String getFormattedDate() {
        // Day/month/year of the returned sale's date. Needs at least one line, because getSale is
        // null otherwise.
        return new SimpleDateFormat("dd/MM/yyyy").format (getSale().getFecha());
    }
    
    @Override
    public Object getReference() {
        // The reference is the ClienteDevolucion entity itself, null when no return is open.
        return getDevolution();
    }
}
