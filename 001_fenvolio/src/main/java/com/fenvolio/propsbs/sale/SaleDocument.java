package com.fenvolio.propsbs.sale;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.DocumentException;
import com.fenvolio.propsbs.lines.DocumentLine;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment.PaymentMethod;
import com.fenvolio.propsbs.payment.PaymentOrder;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.PedidoDeCompraDetPrecio;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.pricing.BasePriceResolver;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.pricing.PriceQuote;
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
 * Sale document kept in memory and stored through PendingSaleStore; the EntityManager-taking hooks
 * are called with null here and removeEntity and invoiceAndPay do nothing.
 */
public class SaleDocument extends SaleDocumentBase {

    public SaleDocument(Session sesion) {
        super(sesion);
    }

    @Override
    public boolean hasActiveSales(Cliente c) throws DataAccessException {
        return false;
    }

    @Override
    public void doCreate(HashMap extra) throws DataAccessException {
        SaleDocument.this.createSale((HashMap)extra, null);
    }

    @Override
    protected void createSale(HashMap extra, EntityManager em) throws DataAccessException {
        // The extra map must hold the keys "client", "price list", "cfdi use", "route" and
        // "observation"; a missing key yields null, and validatePriceList sees that null.
        Cliente c = (Cliente)extra.get("client");
        this.priceCalculator.validatePriceList((ListaDePrecio)extra.get("price list"));
        CatUsoCfdi cfdiUse = (CatUsoCfdi) extra.get("cfdi use");
        Ruta rt = (Ruta) extra.get("route");
        // A new sale starts with status "operation", condition "counted", zero total and abono, an
        // empty detail list and id 0; remove() accepts only the "operation" status.
        this.sale = new Venta();
        this.sale.setObservacion((String)extra.get("observation"));
        this.sale.setCliente(c);
        this.sale.setListaDePrecio((ListaDePrecio)extra.get("price list"));
        this.sale.setCatUsoCfdi(cfdiUse);
        this.sale.setRuta(rt);
        this.sale.setCondicion("counted");
        this.sale.setEstatus("operation");
        this.sale.setRevisado("no");
        this.sale.setFecha(new Date());
        this.sale.setFechaVence(new Date());
        this.sale.setModificacion(new Date());
        this.sale.setFacturada(false);
        this.sale.setPagada(false);
        this.sale.setCreaUsuario(this.session.user);
        this.sale.setVendeUsuario(this.session.user);
        this.sale.setSucursal(this.session.branch);
        this.sale.setTotal(BigDecimal.ZERO);
        this.sale.setAbono(BigDecimal.ZERO);
        this.sale.setVentaDetList(new ArrayList());
        this.sale.setId(0);
        this.sale.setOrden(0);
        this.sale.setImpresa(false);
    }

    @Override
    public Line addItem(ProductLine style) throws DataAccessException {
        return this.insertItem(style, null);
    }
    
    @Override
    protected Line insertItem(ProductLine productStyle, EntityManager em) throws DataAccessException {
        // The line quantity comes from the ProductLine itself, so createItem's amount and the
        // quantity used for quoting agree.
        return this.putItem(this.createItem(productStyle.getQuantity(), productStyle, em));
    }

    @Override
    protected Line createItem(BigDecimal amount, ProductLine productStl, EntityManager em) throws DataAccessException {
        VentaDet item = new VentaDet();
        item.setPrecioManual(false);
        item.setCantidad(amount);
        item.setObservacion(productStl.getDescription());
        item.setPorcIva(productStl.getProduct().ivaPercentFor(this.session.branch.getPorcIva()));
        item.setPorcIeps(productStl.getProduct().iepsPercent());
        item.setPorcRetencion(productStl.getProduct().getPorcRetencion());
        item.setProductoId(productStl.getProduct());
        // productStl must be a DocumentLine, or this cast throws ClassCastException.
        item.setInventarioDetId(((DocumentLine)productStl).getInventoryDetail());
        item.setAlmacenOrigen(((DocumentLine)productStl).getWarehouse());
        item.setPrecioCosto(BigDecimal.ZERO);
        item.setPrecioBase(BigDecimal.ZERO);
        PriceQuote quote;
        final BigDecimal manualPrice = productStl.getUnitPrice();
        // A caller-given unit price wins: discount is zeroed and the line is marked manual so
        // applyAmount will not requote it.
        if(manualPrice != null) {
            item.setPrecioUnit(manualPrice);
            item.setDescuentoUnit(BigDecimal.ZERO);
            item.setPrecioManual(true);
        } else {
            quote = null;
            // Use the price of the purchase.
            if(item.getInventarioDetId().getPurchaseDetail() != null) {
                PedidoDeCompraDetPrecio pedDetPreco = PedidoDeCompraDetPrecio.findByPriceListAndDetail(
                    this.priceCalculator.defaultPriceList(),
                    item.getInventarioDetId().getPurchaseDetail(),
                    em
                );
                if(pedDetPreco != null && pedDetPreco.getPrecioUnit() != null) {
                    item.setPrecioUnit(pedDetPreco.getPrecioUnit());
                }
                // The line becomes manual even when no purchase price was found; the price list
                // below then fills the price, but later quantity changes will not requote it.
                item.setPrecioManual(true); // Any price from the purchase is final.
            }
            // Only reached when neither a manual nor a purchase price set the unit price.
            if(item.getPrecioUnit() == null) {
                // Load the price from the price list.
                quote = this.priceCalculator.priceQuote(productStl.getQuantity(),productStl.getProduct(), em);
                item.setPrecioUnit(quote.getAmount());
                item.setDescuentoUnit(quote.getAdjustment());
            }
        }
        item.setVentaId(this.sale);
        // The id is the list size before this item is added, so ids run 0, 1, 2 only while nothing
        // is removed.
        item.setId(this.getList().size());
        return item;
    }

    @Override
    protected PriceCalculator createStore(Session installation) {
        return new BasePriceResolver(true, installation);
    }

    @Override
    public void removeItem(Line line) throws DataAccessException {
        this.removeEntity(line, null);
        this.getList().remove(line);
    }

    @Override
    protected void removeEntity(Line line, EntityManager em) throws DataAccessException {
        
    }

    @Override
    public void applyText(String text, ChargeLine matcher) throws DataAccessException {
        VentaDet item = (VentaDet)matcher;
        item.setObservacion(text);
        this.putItem(item);
    }

    @Override
    public void applyPercent(BigDecimal percent, ChargeLine matcher) throws DataAccessException {
        VentaDet item = (VentaDet)matcher;
        // The percent value is stored as the unit price and the line is marked manual.
        item.setPrecioUnit(percent);
        item.setPrecioManual(true);
        this.putItem(item);
    }

    @Override
    public void applyAmount(BigDecimal newAmount, ChargeLine matcher) throws DataAccessException {
        VentaDet item = (VentaDet) matcher;
        item.setCantidad(newAmount);
        // Only lines without a manual price are requoted for the new quantity.
        if(!item.isPrecioManual()){
            PriceQuote quote = this.priceCalculator.priceQuote(item.getCantidad(), item.getProductoId(), null);
            item.setPrecioUnit(quote.getAmount());
            item.setDescuentoUnit(quote.getAdjustment());
        }
        this.putItem(item);
    }

    @Override
    public void remove() throws DataAccessException {
        if(!this.sale.getEstatus().equals("operation"))
            throw new DocumentException("the document must be in operation");
    }

    @Override
    public Cliente reloadClient() throws DataAccessException {
        return this.sale.getCliente();
    }

    @Override
    public void doEdit(HashMap extra) throws DataAccessException {
        this.saveSale((HashMap)extra, null);
    }

    @Override
    protected void saveSale(HashMap extra, EntityManager em) throws DataAccessException{
        // The total is read from taxTotals() before the header fields are changed.
        this.sale.setTotal(this.taxTotals().getTotal());
        this.sale.setFecha(new Date());
        this.sale.setEstatus("active");
        this.sale.setCondicion((String) extra.get("pay condition"));
        this.sale.setSerie((String) extra.get("serie"));
        this.sale.setCatUsoCfdi((CatUsoCfdi) extra.get("cfdi use"));
        this.sale.setPagada(false);
        // Pagada is reset after invoiceAndPay and decided by isCredit alone: credit sales stay
        // unpaid, others are marked paid.
        this.invoiceAndPay((PaymentOrder) extra.get("new payment"), em);
        if(this.isCredit())
            this.sale.setPagada(false);
        else
            this.sale.setPagada(true);
        // Save the local data.
        Payment p = this.defaultPayment((PaymentOrder) extra.get("new payment"));
        new PendingSaleStore().saveSale(this.sale, p);
    }

    @Override
    protected void invoiceAndPay(PaymentOrder order, EntityManager em) throws DataAccessException {
        
    }

    @Override
    public void updateHeader(Cliente cl, ListaDePrecio ldp, CatUsoCfdi cfdiUse) throws DataAccessException {
        if(this.sale == null) return;
        this.sale.setCliente(cl);
        this.sale.setListaDePrecio(ldp);
        this.sale.setCatUsoCfdi(cfdiUse);
    }

    @Override
    public void setNote(String note) throws DataAccessException {
        this.sale.setObservacion(note);
    }
    
    private Payment defaultPayment(PaymentOrder paymentOrder) throws DataAccessException {
        // Only the first payment of the order is kept; an empty order gets a zero cash payment.
        if(!paymentOrder.getPayments().isEmpty())
            return (Payment) paymentOrder.getPayments().get(0);
        return new Payment(BigDecimal.ZERO, this.findCashForm());
    }

    /**
     * Returns null when no form's key matches PaymentMethod.CASH, so the default payment may carry
     * a null form.
     */
    private FormaDePago findCashForm() {
        List formasList = DataSync.loadPaymentForms();
        for(Iterator iterator = formasList.iterator(); iterator.hasNext();) {
            FormaDePago form = (FormaDePago)iterator.next();
            if(form.getClave().equals(PaymentMethod.CASH.getKey()))
                return form;
        }
        return null;
    }
}
