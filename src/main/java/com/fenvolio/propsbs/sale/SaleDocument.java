/*
 * Builds a sale in memory from a start map, lets the caller add, change and remove its lines, and
 * on completion stores the sale with one payment through PendingSaleStore. start fills a fresh
 * Venta header. The line methods build or change VentaDet lines and hand each to addOrReplaceLine.
 * complete then totals and activates the sale. Every method except updateHeader reads the sale
 * field without a null check, so start must run first. A line's unit price comes from a
 * caller-given value, a purchase price under the sale's price list, or a PriceCalculator quote.
 */
package com.fenvolio.propsbs.sale;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.document.ViewException;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.PedidoDeCompraDetPrecio;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.pricing.PriceCalculation;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.offline.DataSync;
import com.fenvolio.propsbs.offline.PendingSaleStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jakarta.persistence.EntityManager;

/**
 * Offline sale: the built sale operation kept in memory and stored through PendingSaleStore; the
 * EntityManager-taking hooks are called with null here and deleteLine and applyPayment do nothing.
 */
public class SaleDocument extends SaleOperation {

    public SaleDocument(TerminalConfig context) {
        super(context);
    }

    /**
     * Always answers false; no lookup is made.
     */
    @Override
    public boolean clientHasSales(Cliente c) throws DataAccessException {
        return false;
    }

    /**
     * Each call builds a new Venta through fillSale and replaces the previous sale object.
     */
    @Override
    public void start(HashMap extra) throws DataAccessException {
        SaleDocument.this.fillSale(extra, null);
    }

    @Override
    protected void fillSale(HashMap extra, EntityManager em) throws DataAccessException {
        // The extra map must hold the keys "client", "price list", "cfdi use", "route" and
        // "observation"; a missing key yields null. The price list is kept on the sale and every
        // quote below is made against it.
        Cliente c = (Cliente)extra.get("client");
        CatUsoCfdi cfdiUse = (CatUsoCfdi) extra.get("cfdi use");
        Ruta rt = (Ruta) extra.get("route");
        this.sale = new Venta();
        this.sale.setObservacion((String)extra.get("observation"));
        this.sale.setClienteId(c);
        this.sale.setListaDePrecioId((ListaDePrecio)extra.get("price list"));
        this.sale.setCatUsoCfdiId(cfdiUse);
        this.sale.setRutaId(rt);
        // A new sale starts in status "operation", which discard requires, with condition
        // "counted"; activateDocument later overwrites condition, status, date and cfdi use.
        this.sale.setCondicion("counted");
        this.sale.setEstatus("operation");
        this.sale.setRevisado("no");
        this.sale.setFecha(new Date());
        this.sale.setFechaVence(new Date());
        this.sale.setModificacion(new Date());
        this.sale.setFacturada(false);
        this.sale.setPagada(false);
        this.sale.setCreaUid(this.context.user);
        this.sale.setVendeUid(this.context.user);
        this.sale.setSucursalId(this.context.branch);
        // Total and paid amount start at zero, and only activateDocument sets the total, from
        // buildSummary.
        this.sale.setTotal(BigDecimal.ZERO);
        this.sale.setAbono(BigDecimal.ZERO);
        this.sale.setVentaDetList(new ArrayList());
        this.sale.setId(0);
        this.sale.setOrden(0);
        this.sale.setImpresa(false);
    }

    @Override
    public DocumentLine addDetail(DocumentDetail detail) throws DataAccessException {
        return this.buildLine(detail, null);
    }
    
    @Override
    protected DocumentLine buildLine(DocumentDetail detail, EntityManager em) throws DataAccessException {
        // The line quantity comes from the detail itself, so buildPricedLine's amount and the
        // quantity used for quoting agree.
        return this.addOrReplaceLine(this.buildPricedLine(detail.getQuantity(), detail, em));
    }

    /**
     * Builds an unsaved VentaDet. The price source is tried in order: the detail's own unit price,
     * then the purchase price when the inventory detail links to a purchase order line, then a
     * list quote. Tax rates come from the product, with IVA taken from ivaOf given the branch
     * rate.
     */
    @Override
    protected DocumentLine buildPricedLine(BigDecimal amount, DocumentDetail detail, EntityManager em) throws DataAccessException {
        VentaDet item = new VentaDet();
        item.setPrecioManual(false);
        item.setCantidad(amount);
        item.setObservacion(detail.getObservation());
        item.setPorcIva(detail.getProduct().ivaOf(this.context.branch.getPorcIva()));
        item.setPorcIeps(detail.getProduct().getIepsRate());
        item.setPorcRetencion(detail.getProduct().getPorcRetencion());
        item.setProductoId(detail.getProduct());
        item.setInventarioDet(detail.getInventoryDetail());
        item.setAlmacen(detail.getWarehouse());
        // Cost and base prices are always zero on lines built here.
        item.setPrecioCosto(BigDecimal.ZERO);
        item.setPrecioBase(BigDecimal.ZERO);
        PriceCalculation quote;
        final BigDecimal manualPrice = detail.getUnitPrice();
        // A caller-given unit price wins: discount is zeroed and the line is marked manual so
        // applyQuantity will not requote it.
        if(manualPrice != null) {
            item.setPrecioUnit(manualPrice);
            item.setDescuentoUnit(BigDecimal.ZERO);
            item.setPrecioManual(true);
        } else {
            quote = null;
            // Use the price of the purchase.
            if(item.getInventarioDet() != null && item.getInventarioDet().getPedidoDeCompraDetId() != null) {
                PedidoDeCompraDetPrecio purchasePrice = PedidoDeCompraDetPrecio.findByPriceListDetail(
                    this.sale.getListaDePrecioId(),
                    item.getInventarioDet().getPedidoDeCompraDetId(),
                    em
                );
                if(purchasePrice != null && purchasePrice.getPrecioUnit() != null) {
                    item.setPrecioUnit(purchasePrice.getPrecioUnit());
                }
                item.setPrecioManual(true); // Any price from the purchase is final.
            }
            // Reached both when there is no purchase link and when the purchase lookup found no
            // price. In the second case the line is still marked manual, so applyQuantity will not
            // requote it either.
            if(item.getPrecioUnit() == null) {
                // Load the price from the price list.
                quote = this.service.calculateWithDecimal(detail.getQuantity(), detail.getProduct(),
                        this.sale.getListaDePrecioId(), this.context.branch);
                item.setPrecioUnit(quote.getUnitPrice());
                item.setDescuentoUnit(quote.getAdjustment());
            }
        }
        item.setVentaId(this.sale);
        // The id is the line count before this line is added, e.g. 2 when getLines() already holds
        // two lines.
        item.setId(this.getLines().size());
        return item;
    }

    /**
     * Returns a new PriceCalculator for the given terminal context on each call.
     */
    @Override
    protected PriceCalculator createService(TerminalConfig context) {
        return new PriceCalculator(true, context);
    }

    /**
     * deleteLine does nothing here, so the line leaves only the in-memory list. The only storage
     * write in this class is in activateDocument.
     */
    @Override
    public void removeLine(DocumentLine line) throws DataAccessException {
        this.deleteLine(line, null);
        this.getLines().remove(line);
    }

    @Override
    protected void deleteLine(DocumentLine line, EntityManager em) throws DataAccessException {
        
    }

    /**
     * Changes only the observation; quantity and prices stay as they are.
     */
    @Override
    public void applyText(String text, SaleItem line) throws DataAccessException {
        VentaDet item = (VentaDet)line;
        item.setObservacion(text);
        this.addOrReplaceLine(item);
    }

    /**
     * Once the line is marked manual, later quantity changes keep this price. The discount already
     * on the line is left as it was.
     */
    @Override
    public void applyUnitPrice(BigDecimal unitPrice, SaleItem line) throws DataAccessException {
        VentaDet item = (VentaDet)line;
        // The unit price is stored and the line is marked manual.
        item.setPrecioUnit(unitPrice);
        item.setPrecioManual(true);
        this.addOrReplaceLine(item);
    }

    @Override
    public void applyQuantity(BigDecimal newAmount, SaleItem line) throws DataAccessException {
        VentaDet item = (VentaDet) line;
        item.setCantidad(newAmount);
        // A non-manual line is requoted for the new quantity, so both unit price and discount can
        // change. Manual lines, including those with a purchase link, keep their price.
        if(!item.isPrecioManual()){
            PriceCalculation quote = this.service.calculateWithDecimal(item.getCantidad(), item.getProductoId(),
                    this.sale.getListaDePrecioId(), this.context.branch);
            item.setPrecioUnit(quote.getUnitPrice());
            item.setDescuentoUnit(quote.getAdjustment());
        }
        this.addOrReplaceLine(item);
    }

    /**
     * Only checks the status: it throws ViewException unless the sale is still in "operation",
     * which fails after complete, and otherwise changes nothing.
     */
    @Override
    public void discard() throws DataAccessException {
        if(!this.sale.getEstatus().equals("operation"))
            throw new ViewException("the document must be in operation");
    }

    /**
     * Returns the client already held on the sale, with no reload.
     */
    @Override
    public Cliente reloadClient() throws DataAccessException {
        return this.sale.getClienteId();
    }

    /**
     * extra must map "new payment" to a non-null PaymentBatch, since defaultPayment reads its
     * payments. "pay condition", "serie", "cfdi use" and "observation" are read as well.
     */
    @Override
    public void complete(HashMap extra) throws DataAccessException {
        this.activateDocument(extra, null);
    }

    @Override
    protected void activateDocument(HashMap extra, EntityManager em) throws DataAccessException{
        // The total is read from buildSummary() before the header fields are changed.
        this.sale.setTotal(this.buildSummary().getTotal());
        this.sale.setFecha(new Date());
        this.sale.setEstatus("active");
        // Condition, series and cfdi use are overwritten from extra, so a missing key replaces the
        // value with null.
        this.sale.setCondicion((String) extra.get("pay condition"));
        this.sale.setSerie((String) extra.get("serie"));
        this.sale.setCatUsoCfdiId((CatUsoCfdi) extra.get("cfdi use"));
        this.sale.setPagada(false);
        // Pagada is reset after applyPayment and decided by isCredit alone: credit sales stay
        // unpaid, others are marked paid.
        this.applyPayment((String) extra.get("observation"), (PaymentBatch) extra.get("new payment"), em);
        if(this.isCredit())
            this.sale.setPagada(false);
        else
            this.sale.setPagada(true);
        // Save the local data.
        PaymentDetail p = this.defaultPayment((PaymentBatch) extra.get("new payment"));
        new PendingSaleStore().saveSale(this.sale, p);
    }

    @Override
    protected void applyPayment(String observation, PaymentBatch order, EntityManager em) throws DataAccessException {
        
    }

    /**
     * Returns early when start has not run. Only header fields change, so existing lines keep the
     * prices quoted under the previous price list.
     */
    @Override
    public void updateHeader(Cliente cl, ListaDePrecio ldp, CatUsoCfdi cfdiUse) throws DataAccessException {
        if(this.sale == null) return;
        this.sale.setClienteId(cl);
        this.sale.setListaDePrecioId(ldp);
        this.sale.setCatUsoCfdiId(cfdiUse);
    }

    /**
     * Overwrites the observation taken from start's map.
     */
    @Override
    public void setNote(String note) throws DataAccessException {
        this.sale.setObservacion(note);
    }
    
    /**
     * Only the first payment of the batch is stored with the sale. With none, a zero-amount
     * payment in the form from findCashForm is used instead.
     */
    private PaymentDetail defaultPayment(PaymentBatch paymentOrder) throws DataAccessException {
        if(!paymentOrder.getPayments().isEmpty())
            return paymentOrder.getPayments().get(0);
        return new PaymentDetail(BigDecimal.ZERO, this.findCashForm());
    }

    /**
     * Returns null when no form's key matches PaymentForm.CASH, so the default payment may carry
     * a null form.
     */
    private FormaDePago findCashForm() {
        List formasList = DataSync.loadPaymentForms();
        // Scans the forms in load order and returns the first whose key equals the cash code.
        for(Iterator iterator = formasList.iterator(); iterator.hasNext();) {
            FormaDePago form = (FormaDePago)iterator.next();
            if(form.getClave().equals(PaymentForm.CASH.getCode()))
                return form;
        }
        return null;
    }
}
