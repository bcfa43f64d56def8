/*
 * Builds, stamps and manages one electronic invoice (Factura) at a time for the session's user and
 * branch. Each create path first calls initBill, which persists a fresh bill into the shared bill
 * field. It then adds detail lines through upsertLine, taken from sale lines, a credit note or a
 * fixed zero-price payment line, and links the bill to its source records. Finishing sets the
 * payment form, recomputes the total from the lines, validates client and issuer and takes the
 * next folio. It then builds a CFDI 4.0 comprobante, seals it with the issuer's key and
 * certificate, has the PAC stamp it, and stores the stamp data and stamped XML on the bill. Every
 * later step reads or replaces the bill field, so a create call must come before finishing,
 * editing, cancelling or the balance queries.
 */
package com.fenvolio.propsbs.billing;

import Exceptions.AuthException;
import Exceptions.GeneralException;

import Services.Authentication.SWAuthenticationService;
import Services.Stamp.SWStampService;

import Utils.Responses.Authentication.SuccessAuthResponse;
import Utils.Responses.Stamp.SuccessV1Response;

import com.fenvolio.propsbs.tax.TaxCalculator;
import com.fenvolio.propsbs.cfdi.CancelationHelper;
import com.fenvolio.propsbs.cfdi.CfdiBuilder;
import com.fenvolio.propsbs.cfdi.CfdiException;
import com.fenvolio.propsbs.billing.cfdi.CfdiGenerationException;
import com.fenvolio.propsbs.cfdi.PaymentInvoiceBuilder;
import com.fenvolio.propsbs.billing.products.ProductDefaults;
import com.fenvolio.propsbs.catalog.ProductValidationException;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.sales.payment.SalePaymentService;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCargoPago;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.FacturaClienteNotaCredito;
import com.fenvolio.propsbs.persist.FacturaDet;
import com.fenvolio.propsbs.persist.FacturaRep;
import com.fenvolio.propsbs.persist.FacturaVenta;
import com.fenvolio.propsbs.persist.Pac;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.PagoFactura;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateExpiredException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfdi.v4.CFDv40;
import mx.grupocorasa.sat.common.TimbreFiscalDigital11.ObjectFactory;
import mx.grupocorasa.sat.common.TimbreFiscalDigital11.TimbreFiscalDigital;
import mx.grupocorasa.sat.security.PrivateKeyLoader;
import mx.grupocorasa.sat.security.PublicKeyLoader;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class InvoiceService 
{
    /**
     * Builds a tax calculator for one line whose base is unit price times quantity, with the
     * line's IVA and IEPS percentages; for example price 100 and quantity 3 give a base of 300. It
     * is static and reads only the line, so calculateTotals can call it for each detail
     * independently.
     */
    public static TaxCalculator toTotals(FacturaDet item)
    {
        return new TaxCalculator(
            item.getPrecioUnit().multiply(item.getCantidad()),
            item.getPorcIva(),
            item.getPorcIeps()
        );
    }
    
    /**
     * Written into both the internal and the SAT key fields of the payment line, and used as the
     * SAT product key of the credit note line.
     */
    public final String satProductKey = "84111506";
    /**
     * Written into both the internal and the SAT unit fields of the payment line, and used as the
     * SAT unit key of the credit note line.
     */
    public final String satUnitKey = "ACT";
    private final String defaultConcept = "Pago";
    /**
     * Relation type and detail handed to CfdiBuilder in stamp. Only createFromCreditNote sets
     * them; initBill and clear leave them as they are, so on a reused instance they keep their
     * last values.
     */
    private String relationType;
    private String relationDetail;
    /**
     * The single invoice this instance works on. initBill, applyPaymentData and the other merges
     * replace it, and clear sets it to null; most methods dereference it without a null check.
     */
    private Factura bill;
    /**
     * Supplies the acting user for audit fields and the branch that gives the serie, the IVA and
     * ISR percentages and the folio settings checked in validateIssuer.
     */
    private Session context;

    /**
     * Starts without a bill, so one of the create methods must run before any method that reads
     * bill.
     */
    public InvoiceService(Session context)
    {
        this(null, context);
    }
    
    public InvoiceService(Factura bill, Session context)
    {
        this.bill = bill;
        this.context = context;
        relationType = null;
        relationDetail = null;
    }
    
    /**
     * Invoices a single sale, taking the CFDI use and the receiver from the sale itself and
     * labelling the document "sale".
     */
    public Factura createFromSale(Venta venta, Rfcs rfc, EntityManager em) throws AppException
    {
        return createFromSales(
            "sale", 
            venta.getCatUsoCfdi(), 
            venta.getCliente(), 
            Arrays.asList(venta), 
            rfc, 
            em
        );
    }
    
    /***
     * Para generar las facturas globales
     */
    
    public Factura createGlobalFromSale(
        String periodicidad, 
        String mes, 
        Integer ano, 
        Venta venta, 
        Rfcs rfc, 
        EntityManager em
    ) throws AppException
    {
        // The global period data is set after createFromSales has already persisted and merged the
        // bill. The final merge writes periodicidad, mes and ano within the caller's
        // EntityManager.
        Factura invoice = createFromSales(
            "global sale", 
            venta.getCatUsoCfdi(), 
            venta.getCliente(), 
            Arrays.asList(venta), 
            rfc, 
            em
        );
        invoice.setGlobalPeriodicidad(periodicidad);
        invoice.setGlobalMes(mes);
        invoice.setGlobalAno(ano);
        return em.merge(invoice);
    }
    
    /**
     * Starts an "ingress" bill with amounts shown and copies every line of every sale into it, so
     * several sales end up in one invoice. Each sale gets a FacturaVenta link and is flagged as
     * invoiced.
     */
    private Factura createFromSales(
        String documentoGenera,
        CatUsoCfdi uso,
        Cliente cliente,
        List<Venta> ventas, 
        Rfcs rfc, 
        EntityManager em
    ) throws AppException{
        initBill(false, "ingress", documentoGenera, uso, cliente, rfc, em);
        bill.setFacturaVentaList(new ArrayList<>());
        // For each sale, its lines are added before that sale's link is created, and the link is
        // added to both sides in memory.
        for(Venta venta : ventas){
            for(VentaDet det : venta.getVentaDetList()){
                addSaleLine(det, em);
            }
            // Generamos lo relacion entre la factura y la venta
            FacturaVenta fv = new FacturaVenta();
            fv.setFecha(new Date());
            fv.setCreaUid(context.user);
            fv.setFactura(bill);
            fv.setVenta(venta);
            em.persist(fv);
            
            // Updating both collections lets later reads such as countPaymentsLinked and
            // calculateBalance see the link without reloading the entities.
            venta.getFacturaVentaList().add(fv);
            venta.setFacturada(true);
            // The merged copy is assigned only to the loop variable, so the list passed in keeps
            // its original objects.
            venta = em.merge(venta);
            
            bill.getFacturaVentaList().add(fv);
        }
        return em.merge(bill);
    }
    
    /**
     * Starts an "egress" bill for a credit note with a single line for the note's amount. It also
     * stores type and detail for the CFDI relation, marks the note invoiced and persists the
     * FacturaClienteNotaCredito link. It returns the bill persisted by initBill without a separate
     * merge.
     */
    public Factura createFromCreditNote(
        ClienteNotaCredito nota, 
        String type, 
        String detail, 
        CatUsoCfdi use, 
        Rfcs rfc, 
        EntityManager em
    ) throws AppException
    {
        relationType = type;
        relationDetail = detail;
        initBill(false, "egress", "credit note", use, nota.getClienteId(), rfc, em);
        addCreditNoteLine(nota, em);
        nota.setFacturada(true);
        nota = em.merge(nota);
        FacturaClienteNotaCredito fc = new FacturaClienteNotaCredito();
        fc.setFecha(new Date());
        fc.setCreaUid(context.user);
        fc.setFacturaId(bill);
        fc.setClienteNotaCreditoId(nota);
        em.persist(fc);
        return bill;
    }
    
    /**
     * Starts a payment receipt bill whose CFDI use comes from CatUsoCfdi.findByUsoCfdiCp01. It
     * adds the fixed zero-price payment line and records an active PagoFactura link to the given
     * payment.
     */
    public Factura createFromPayment(
        Pago payment,  
        Cliente receptor, 
        Rfcs rfc, 
        EntityManager em
    ) throws AppException
    {
        initBill(
            false, 
            "ingress", 
            "pay",
            CatUsoCfdi.findByUsoCfdiCp01(em), 
            receptor, 
            rfc, 
            em
        );
        addPaymentLine(em);
        PagoFactura pagoFactura = new PagoFactura();
        pagoFactura.setActive(true);
        pagoFactura.setFecha(new Date());
        pagoFactura.setFactura(bill);
        pagoFactura.setPago(payment);
        pagoFactura.setCreaUid(context.user);
        em.persist(pagoFactura);
        return bill;
    }
    
    /**
     * Starts a payment bill against a pending invoice. A FacturaRep records the amount, with the
     * pending invoice as its factura and this new bill as its facturaRep.
     */
    public Factura createFromRepPayment(
        BigDecimal amount,
        Factura pendingFactura, 
        Rfcs rfc, 
        EntityManager em
    ) throws AppException
    {
        initBill(false, "ingress", "pay",
            CatUsoCfdi.findByUsoCfdiCp01(em), pendingFactura.getCliente(), rfc, em);
        addPaymentLine(em);
        
        FacturaRep payDetails = new FacturaRep();
        payDetails.setImporte(amount);
        payDetails.setFactura(pendingFactura);
        payDetails.setFacturaRep(bill);
        payDetails.setFecha(new Date());
        payDetails.setCreaUid(context.user);
        em.persist(payDetails);
        
        // The pending invoice's rep list is updated in memory, so calculateBalance and
        // countPaymentsLinked on that invoice see the new amount in this same session.
        pendingFactura.getFacturaRepRepList().add(payDetails);
        
        // The new bill's rep list is replaced with a fresh list holding only this entry.
        bill.setFacturaRepList(new ArrayList<>());
        bill.getFacturaRepList().add(payDetails);
        
        return bill;
    }
    
    /**
     * Creates an empty "ingress" bill in its own transaction, with the client's own CFDI use.
     * Lines are then added one at a time through addProductLine; hideAmount is stored as the
     * bill's ocultarCantidad flag.
     */
    public void createBill(Boolean hideAmount, Cliente client, Rfcs rfc) throws AppException
    {
        AppConfig.transactionRunner.execute(em -> {
            initBill(hideAmount, "ingress", "bill", client.getCatUsoCfdi(), client, rfc, em);
        });
    }
    
    private void initBill(
        Boolean hideAmount, 
        String type, 
        String docGenera,
        CatUsoCfdi cfdiUse, 
        Cliente clientReceptor,
        Rfcs rfcsEmisor,
        EntityManager em
    ) throws AppException
    {
        // Replaces whatever bill the instance held, so lines and links of an earlier bill are no
        // longer reachable through getList.
        bill = new Factura();
        bill.setXmlVersion("4.0");
        bill.setOcultarCantidad(hideAmount);
        bill.setTipo(type);
        bill.setDocumentoGenera(docGenera);
        bill.setCatUsoCfdi(cfdiUse);
        bill.setCliente(clientReceptor);
        bill.setRfcReceptor(clientReceptor.getRfc());
        // Requires a non-null SAT approval year on the issuer; intValue on a null Integer throws.
        bill.setAnoAprobacion(rfcsEmisor.getSatAnoAprobacion().intValue());
        bill.setRfcsEmisor(rfcsEmisor);
        bill.setFecha(new Date());
        bill.setEstatus("operation"); // comienza en operation
        // The serie is copied from the session branch when the bill is created, not when it is
        // stamped.
        bill.setSerie(context.branch.getSatSerie());
        bill.setCreaUsuario(context.user);
        bill.setSucursal(context.branch);
        // La factura por default no se marca como pagadas
        bill.setPagada(Boolean.FALSE);
        // Iniciar la lista en blanco
        bill.setFacturaDetList(new ArrayList<>());
            // Persisted right away so the detail lines and link entities created next can
            // reference it.
            em.persist(bill);
    }
    
    /**
     * Soft removal: the bill is kept with status "removed" instead of being deleted, and the field
     * is cleared afterwards. It does nothing when no bill is loaded.
     */
    public void remove() throws AppException
    {
        if(bill == null)
        {
            return;
        }
        AppConfig.transactionRunner.execute(em -> {
            bill.setEstatus("removed");
            bill = em.merge(bill);
        });
        clear();
    }
    
    /**
     * Builds the verification query string from issuer RFC, receiver RFC, total and UUID. The UUID
     * is only set by signAndStamp, so this is meaningful after stamping. The total prints through
     * BigDecimal's toString, e.g. 1160.00 appears as "1160.00".
     */
    public String buildQrUrl()
    {
        return "?re=" + bill.getRfcsEmisor().getRfc() + 
            "&rr=" + bill.getRfcReceptor() + 
            "&tt=" + bill.getTotal() + 
            "&id=" + bill.getUuid();
    }
   
    /**
     * Usa "pue" como metodo de pago por defecto
     */
    public Factura createPueInvoice(
        String formaPago,
        EntityManager em
    ) throws AppException{
        return createInvoiceWithForm(formaPago, "pue", em);
    }
    
    /**
     * Same as createInvoiceWithForm but opens its own transaction for applying payment data and
     * stamping.
     */
    public Factura createInvoiceInTransaction(
        String formaPago, 
        String metodoPago
    ) throws AppException{
        return AppConfig.transactionRunner.execute(em -> {
            return createInvoiceWithForm(formaPago, metodoPago, em);
        });
    }
    
    public Factura createInvoiceWithForm(
        String formaPago, 
        String metodoPago, 
        EntityManager em
    ) throws AppException
    {
        return finishInvoice(null, formaPago, metodoPago, em);
    }
    
    /**
     * Applies the card digits, payment form and method and the recomputed total, then stamps, all
     * in the caller's EntityManager. applyPaymentData must come first because stamp does not
     * compute the total.
     */
    public Factura finishInvoice(
        String noTarjeta, 
        String formaPago, 
        String metodoPago, 
        EntityManager em
    ) throws AppException{
        applyPaymentData(noTarjeta, formaPago, metodoPago, em);
        return stamp(em);
    }
    
    /**
     * Builds the bill from the sales and stamps it within one transaction using the same
     * EntityManager. It returns the bill field, which carries the folio, UUID and XML set during
     * stamping.
     */
    public Factura createSaleInvoice(
        String noTarjeta, 
        String formaPago, 
        String metodoPago,
        CatUsoCfdi use, 
        Cliente cliente, 
        List<Venta> ventas, 
        Rfcs rfc
    ) throws AppException
    {
        return AppConfig.transactionRunner.execute(em -> {
            createFromSales("sale", use, cliente, ventas, rfc, em);
            finishInvoice(noTarjeta, formaPago, metodoPago, em);
            return bill;
        });
    }
    
    public Factura createPaymentInvoiceFor(
        Pago pago, 
        List<Factura> facturas, 
        String formaPago, 
        EntityManager em
    ) throws AppException
    {
        // Delegates with the current date as the payment date.
        return createDatedPaymentInvoice(
            new Date(), 
            pago, 
            facturas, 
            formaPago, 
            em
        );
    }
    
    /**
     * Payment complement path: the payment method stays null, and stamping goes through
     * PaymentInvoiceBuilder with the Pago and the paid invoices.
     */
    public Factura createDatedPaymentInvoice(
        Date fecha, 
        Pago pago, 
        List<Factura> facturas, 
        String formaPago,
        EntityManager em
    ) throws AppException 
    {
        applyPaymentData(null, formaPago, null, em);
        return stampWithPayment(fecha, pago, facturas, em);
    }
    
    /**
     * Like createDatedPaymentInvoice, but PaymentInvoiceBuilder receives an explicit amount
     * instead of a Pago, as createAdvanceInvoice needs.
     */
    public Factura createDatedAmountInvoice(
        Date fecha,
        BigDecimal importe,
        List<Factura> facturas, 
        String formaPago,
        EntityManager em
    ) throws AppException 
    {
        applyPaymentData(null, formaPago, null, em);
        return stampWithAmount(fecha, importe, facturas, em);
    }
    
    /**
     * Adds a catalog product line to the current bill in its own transaction, with no observation
     * text.
     */
    public FacturaDet addProductLine(
        BigDecimal price, 
        BigDecimal quantity,
        Producto producto
        
    ) throws AppException{
        return AppConfig.transactionRunner.execute(em -> {
            return persistProductLine(null, price, quantity, producto, em);
        });
    }
    
    /**
     * Copies a product into a persisted detail line of the current bill. The product must have a
     * SAT product code and its unit a SAT unit code, otherwise RepException is thrown before
     * anything is persisted. IVA comes from producto.applyIva with the branch rate, and IEPS from
     * the product's effective percentage.
     */
    private FacturaDet persistProductLine(
        String observacion, 
        BigDecimal price, 
        BigDecimal quantity,
        Producto producto,
        EntityManager em
    ) throws AppException
    {
        if(producto.getCatSatProductoId() == null){
            throw new RepException("product has not sat code");
        }
        if(producto.getUnidadMId().getCatSatUnidad() == null){
            throw new RepException("product has not um sat code");
        }
        FacturaDet det = new FacturaDet();
        det.setObservacion(observacion);
        det.setPrecioUnit(price);
        det.setCantidad(quantity);
        det.setPorcIva(producto.applyIva(context.branch.getPorcIva()));
        det.setPorcIeps(producto.getEffectiveIepsPct());
        /*
        El ISR se aplica solamente si el emisor retiene ISR,
        su regimen es 626 y el cliente no retiene ISR
        */
        if(
            bill.getRfcsEmisor().isIsrRetention()
            &&
            bill.getRfcsEmisor().getCatRegimen().getRegimen().equals("626")
            &&
            !bill.getCliente().isIsrRetention()
        ){
            // The ISR percentage comes from the branch, not the product; when the condition fails,
            // porcIsr is left unset.
            det.setPorcIsr(context.branch.getPorcIsr());
        }
        
        // The retention percentage is what calculateTotals uses to add this line's retention when
        // it is greater than zero.
        det.setPorcRetencion(producto.getPorcRetencion());
        det.setProdClave(producto.getClave());
        det.setProdNombre(producto.getNombre());
        det.setProdUm(producto.getUnidadMId().getClave());
        det.setClaveProdSat(producto.getCatSatProductoId().getClaveSat());
        det.setClaveUmSat(producto.getUnidadMId().getCatSatUnidad().getClaveSat());
        det.setFactura(bill);
        em.persist(det);
        
        // Persisted first and then placed in the in-memory list, so the list and the database both
        // hold the line.
        return upsertLine(det);
    }
    
    private FacturaDet addSaleLine(VentaDet ventaDet, EntityManager em) throws AppException
    {
        BigDecimal quantity = ventaDet.getCantidad();
        if(ventaDet.getCantidadDevuelta() != null){
            /*
            Esto es sustraer al item su cantidad que se devolvio en la
            una fecha posterior con la misma venta (parcial)
            */ 
            quantity = ventaDet.getCantidad().subtract(ventaDet.getCantidadDevuelta());
        }
        return persistProductLine(
            ventaDet.getObservacion(), 
            ventaDet.getPrecioUnit(),
            quantity,
            ventaDet.getProducto(), 
            em 
        );
    }
    
    /**
     * Removes the line from the database and from the bill's in-memory list.
     */
    public void removeLine(FacturaDet det) throws AppException
    {
        deleteLine(true, det);
    }

    /**
     * Reloads the line by id inside the transaction so remove works on a managed instance. Removal
     * from the list relies on FacturaDet equality matching the reloaded instance; with updateList
     * false the list is left untouched.
     */
    private void deleteLine(boolean updateList, FacturaDet item) throws AppException
    {
        AppConfig.transactionRunner.execute(em -> {
            FacturaDet attatch = em.find(FacturaDet.class, item.getId());
            em.remove(attatch);
            if(updateList){
                getList().remove(attatch);
            }
        });
    }
    
    /**
     * Null or blank names are ignored, and others are stored uppercased, e.g. "tornillo" becomes
     * "TORNILLO". The merged line then replaces its equal entry in the list.
     */
    public void updateProductName(String name, FacturaDet item) throws AppException
    {
        AppConfig.transactionRunner.execute(em -> {
            if(name == null || name.trim().isEmpty())
            {
                return;
            }
            item.setProdNombre(name.toUpperCase());
            upsertLine(em.merge(item));
        });
    }
    
    /**
     * No range check on the quantity. The bill total only changes when applyPaymentData recomputes
     * it.
     */
    public void updateQuantity(BigDecimal quantity, FacturaDet item) throws AppException
    {
        AppConfig.transactionRunner.execute(em -> {
            item.setCantidad(quantity);
            upsertLine(em.merge(item));
        });
    }
    
    /**
     * No range check on the price. The bill total is recomputed later by applyPaymentData, not
     * here.
     */
    public void updateUnitPrice(BigDecimal price, FacturaDet item) throws AppException
    {
        AppConfig.transactionRunner.execute(em -> {
            item.setPrecioUnit(price);
            upsertLine(em.merge(item));
        });
    }
    
    /**
     * Adds up base and transferred taxes for every line, and retention only for lines with a
     * retention percentage above zero. The ISR percentage is not read here. For example, lines
     * with bases 100 and 200 give a subtotal of 300. It needs a loaded bill because it iterates
     * getList.
     */
    public TaxCalculator.TaxTotals calculateTotals()
    {
        BigDecimal subtotal = BigDecimal.ZERO;
        BigDecimal taxes = BigDecimal.ZERO;
        BigDecimal retention = BigDecimal.ZERO;
        
        for(FacturaDet det : getList())
        {
            TaxCalculator totalsComputed = InvoiceService.toTotals(det);
            
            subtotal = subtotal.add(totalsComputed.getBase());
            taxes = taxes.add(totalsComputed.getTransferred());

            // calculo de retencion
            if(det.getPorcRetencion() != null && det.getPorcRetencion().compareTo(BigDecimal.ZERO)>0)
            {
                retention = retention.add(totalsComputed.getRetention(det.getPorcRetencion()));
            }
        }
        
        // The argument order is retention, subtotal, taxes; TaxTotals derives the total that
        // applyPaymentData stores.
        return new TaxCalculator.TaxTotals(retention, subtotal, taxes);
    }
    
    public Factura getBill() {
        return bill;
    }
    
    /**
     * Agrega el concepto fijo de pago (clave SAT 84111506, unidad ACT, precio cero)
     */
    private void addPaymentLine(EntityManager em)
    {
        // Quantity one with zero IVA and IEPS and price 0.00 means this line adds nothing to the
        // totals, and hasTaxes stays false for a bill holding only this line.
        FacturaDet paymentDetails = new FacturaDet();
        paymentDetails.setCantidad(BigDecimal.ONE);
        paymentDetails.setFactura(bill);
        paymentDetails.setPorcIeps(BigDecimal.ZERO);
        paymentDetails.setPorcIva(BigDecimal.ZERO);
        paymentDetails.setPrecioUnit(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP));
        paymentDetails.setProdClave(satProductKey);
        paymentDetails.setProdNombre(defaultConcept);
        paymentDetails.setProdUm(satUnitKey);
        paymentDetails.setClaveProdSat(satProductKey);
        paymentDetails.setClaveUmSat(satUnitKey);
        em.persist(paymentDetails);
        
        upsertLine(paymentDetails);
    }
    
    /**
     * Este metodo es especifico para generar una nota de credito,
     * genera un concepto con el importe de la nota
     */
    private void addCreditNoteLine(
        ClienteNotaCredito nota,
        EntityManager em
    ) throws AppException
    {
        // Name and internal key come from the default credit product, while the SAT keys are the
        // fixed payment keys.
        Producto product = ProductDefaults.creditProduct();
        FacturaDet det = new FacturaDet();
        det.setCantidad(BigDecimal.ONE);
        det.setFactura(bill);
        det.setPorcIeps(BigDecimal.ZERO);
        det.setPorcIva(BigDecimal.ZERO);
        // Quantity one with no taxes, so the bill subtotal equals the note amount; a note of 500
        // gives subtotal 500 and taxes 0.
        det.setPrecioUnit(nota.getImporte());
        det.setProdClave(product.getClave());
        det.setProdNombre(product.getNombre());
        det.setProdUm(product.getUnidadMId().getClave());
        det.setClaveProdSat(satProductKey);
        det.setClaveUmSat(satUnitKey);
        em.persist(det);
        upsertLine(det);
    }
    
    /**
     * Sets the card digits, form and method, stores the total recomputed from the current lines,
     * and replaces the field with the merged instance. The stamp steps then work on the managed
     * copy.
     */
    private void applyPaymentData(
        String noTarjeta,
        String formaPago,
        String metodoPago,
        EntityManager em
    ){
        bill.setNoTarjeta(noTarjeta);
        bill.setFormaPago(formaPago);
        bill.setMetodoPago(metodoPago);
        bill.setTotal(calculateTotals().getTotal());
        bill = em.merge(bill);
    }
    
    /**
     * Updates the card digits and CFDI use in their own transaction and keeps the merged bill in
     * the field.
     */
    public void setCardAndUse(
        String lastNumbers,
        CatUsoCfdi use
    ) throws AppException{
        AppConfig.transactionRunner.execute(em -> {
            bill.setNoTarjeta(lastNumbers);
            bill.setCatUsoCfdi(use);
            bill = em.merge(bill);
        });
    }
    
    /**
     * No se puede cancelar una factura generada desde una venta
     */
    public void cancel(String detail, String motive, String otherUuid) throws AppException
    {
        // This check runs before any transaction is opened, so a sale-generated bill changes
        // nothing.
        if(bill.isSaleDocument()){
            throw new RepException("can't cancel bill related with sale from this class");
        }
        AppConfig.transactionRunner.execute(em -> {
            // Global bills release their sales and charges. Credit-note bills cancel the note and
            // any payment tied to it. All bills are then cancelled through CancelationHelper in
            // the same transaction.
            if(bill.isGlobal()){
                cancelRelatedSales(em);
            }else if(bill.isCreditNoteDocument()){
                ClienteNotaCredito note = bill.getClienteNotaCredito();
                note.setEstatus("canceled");
                em.merge(note);
                // Si la nota se relaciono a algun pago, lo tenemos que cancelar
                Pago pago =  Pago.findByCreditNote(note, em);
                // Pago.findByCreditNote may find nothing; only when a payment exists is it
                // cancelled with the same detail, motive and substitute UUID.
                if(pago != null){
                    new SalePaymentService(context)
                        .cancelPayment(detail, motive, otherUuid, pago, em);
                }
            }
            CancelationHelper.cancel(motive, otherUuid, bill, context.user, em);
        });
    }
    
    /**
     * Runs three native queries keyed by this bill's id through its FacturaVenta and
     * applied-charge links. It changes status or invoiced flags on the results and deletes no
     * rows.
     */
    private void cancelRelatedSales(EntityManager em){
        // Las ventas globales se cancelan; las demas se desmarcan como facturadas
        Query q = em.createNativeQuery(
""
+ "select C.*\n"
+ "  from factura A join factura_venta B\n"
+ "                   on B.factura_id = A.id\n"
+ "                 join venta C\n"
+ "                   on C.id = B.venta_id \n"
+ " where C.condicion = 'global'"
+ "   and A.id = ? ", Venta.class);
        // Positional parameter 1 fills the single placeholder with the bill id.
        q.setParameter(1, bill.getId());
        List<Venta> ventas = q.getResultList();
        for(Venta v : ventas){
            v.setEstatus("canceled");
            em.merge(v);
        }
        Query ventaDet = em.createNativeQuery(
""
+ "select C.*\n"
+ "  from factura A join factura_venta B\n"
+ "                   on B.factura_id = A.id\n"
+ "                 join venta C\n"
+ "                   on C.id = B.venta_id\n"
+ " where C.condicion <> 'global' \n"
+ "   and A.id = ? ", Venta.class);
        ventaDet.setParameter(1, bill.getId());
        ventas = ventaDet.getResultList();
        for(Venta v : ventas){
            v.setFacturada(false);
            em.merge(v);
        }
        
        // Cargos adicionales
        Query cargosQuery = em.createNativeQuery(""
            + "select C.*\n"
            + "  from factura A join factura_cliente_nota_cargo_aplicado B\n"
            + "                   on B.factura_id = A.id\n"
            + "                 join cliente_nota_cargo_pago C "
            + "                   on C.id = B.cliente_ncaid "
            + " where A.id = ? ", ClienteNotaCargoPago.class);
        cargosQuery.setParameter(1, bill.getId());
        List<ClienteNotaCargoPago> cargos = cargosQuery.getResultList();
        for(ClienteNotaCargoPago c : cargos){
            c.setFacturado(false);
            em.merge(c);
        }
        
    }
    
    /**
     * Validates client and issuer, takes the next folio for the issuer and the bill's branch, and
     * sets status and folio before the comprobante is built, so they appear in the XML.
     * AppException subclasses pass through unchanged. Any other failure is logged and turned into
     * a generic CfdiGenerationException.
     */
    private Factura stamp(EntityManager em) throws AppException
    {
        Integer folio;
        try{
            validate();
            Rfcs rfc = bill.getRfcsEmisor();
            folio = Factura.nextFolio(rfc, bill.getSucursal(), em);
            bill.setEstatus("active");
            bill.setFolio(folio);
            Comprobante xmlTimbrado = new CfdiBuilder(relationType, relationDetail, bill).buildComprobante();
            CFDv40 stamp = new CFDv40(xmlTimbrado);
            return signAndStamp(false, stamp, rfc, em);
        }catch(AppException eae){
            throw eae;
        }catch(Exception e){
            Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
            throw new CfdiGenerationException("cant generate this bill");
        }
    }
    
    /**
     * Same steps as stamp, but the comprobante comes from PaymentInvoiceBuilder with the Pago and
     * the invoices it pays, and signAndStamp is called with simpleProtocol true.
     */
    private Factura stampWithPayment(
        Date fecha,
        Pago pago, 
        List<Factura> facturas,
        EntityManager em
    ) throws AppException{
        Integer folio;
        try{
            validate();
            Rfcs rfc = bill.getRfcsEmisor();
            folio = Factura.nextFolio(rfc, bill.getSucursal(), em);
            bill.setEstatus("active");
            bill.setFolio(folio);
            Comprobante comprobante = 
                new PaymentInvoiceBuilder(fecha, pago, facturas, bill, em)
                    .buildComprobante();
            
            CFDv40 stamp = new CFDv40(comprobante);
            return signAndStamp(true, stamp, rfc, em);
        }catch(AppException eae){
            throw eae;
        }catch(Exception e){
            Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
            throw new CfdiGenerationException("cant generate this bill");
        }
    }
    
    /**
     * Same steps as stampWithPayment, but PaymentInvoiceBuilder receives an explicit amount
     * instead of a Pago.
     */
    private Factura stampWithAmount(
        Date fecha,
        BigDecimal importe, 
        List<Factura> facturas,
        EntityManager em
    ) throws AppException{
        Integer folio;
        try{
            validate();
            Rfcs rfc = bill.getRfcsEmisor();
            folio = Factura.nextFolio(rfc, bill.getSucursal(), em);
            bill.setEstatus("active");
            bill.setFolio(folio);
            
            Comprobante comprobante = 
                new PaymentInvoiceBuilder(fecha, importe, facturas, bill, em)
                    .buildComprobante();
            
            CFDv40 stamp = new CFDv40(comprobante);
            return signAndStamp(true, stamp, rfc, em);
        }catch(AppException eae){
            throw eae;
        }catch(Exception e){
            Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
            throw new CfdiGenerationException("cant generate this bill");
        }
    }
    
    /**
     * Sella el comprobante con la FIEL del emisor, lo timbra con el PAC
     * y guarda el xml timbrado en la factura
     */
    private Factura signAndStamp(
        boolean simpleProtocol,
        CFDv40 invoice, 
        Rfcs rfc, 
        EntityManager em
    ) throws AppException, AuthException, GeneralException, IOException
    {
        // Generar el sello
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Obtener la informacion del pac
        Pac pac = Pac.findDefault();
        PrivateKeyLoader pkLoader;
        PublicKeyLoader pukLoader;
        try{
            // The FIEL key bytes are decrypted with the stored password. Any failure here becomes
            // a single message, so a wrong password and a damaged key file are not told apart.
            pkLoader = new PrivateKeyLoader(new ByteArrayInputStream(rfc.getFielKey()), rfc.getFielPassword());
        }catch(Exception e){
            throw new CfdiGenerationException("the file key or password are incorrect");
        }
        try{
            pukLoader = new PublicKeyLoader(new ByteArrayInputStream(rfc.getFielCer()));
        }catch(Exception e){
            throw new CfdiGenerationException("cant read certificate");
        }
        Comprobante comprobante;
        try {
            // Sealing needs both the private key and the certificate. An expired certificate gets
            // its own message, and every other failure here is logged and reported generically.
            comprobante = invoice.sellarComprobante(pkLoader.getKey(), pukLoader.getKey());
            
            // Guardar el archivo en un stream intermedio 
            if(!simpleProtocol){
                new CFDv40(comprobante).guardar(file, false);
            }else{
                // para el caso del timbrado de payments
                new CFDv40(comprobante).guardar(file, false);
            }
        }catch (CertificateExpiredException ex) {
            throw new CfdiGenerationException("certificate expired");
        }catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, null, ex);
            throw new CfdiGenerationException("cant generate this bill");
        }
                
            // Tomar el archivo y generar un string para la request por protocolo
            String xml = "";
            // The sealed XML is re-read line by line and joined without separators, so line breaks
            // are dropped from the string sent to the PAC; the reader decodes the bytes as UTF-8.
            BufferedReader br = new BufferedReader(
                new InputStreamReader(
                    new ByteArrayInputStream(file.toByteArray()),
                    StandardCharsets.UTF_8
                )
            );
            try{
                String line;
                while((line=br.readLine())!=null)
                {
                    xml += line;
                }
            }catch(IOException ioe){
                throw new RepException("cant load file");
            }
            
        // Generar un token de sesion con el pac
        SuccessAuthResponse s = (SuccessAuthResponse)
            new SWAuthenticationService(pac.getUsuario(), pac.getPassword(), "https://services.sw.com.mx")
                .Token();
        // A token response with Status "error" stops the process with the HTTP status code and
        // message before any stamp request is sent.
        if(s.Status.equals("error"))
        {
            throw new AppException(s.HttpStatusCode+" "+s.message);
        }
        // Generar la solicitud de timbre
        SWStampService st = new SWStampService(
            s.token, 
            "https://services.sw.com.mx"
        );
        
        SuccessV1Response r = null;

        try{
        // En esta request enviarle el archivo .xml
            r = (SuccessV1Response) st.Stamp(xml, "v1");
            if(r.Status.equals("error"))
            {
                Logger.getGlobal().log(Level.SEVERE, r.message);
                Logger.getGlobal().log(Level.SEVERE, r.messageDetail);
                throw new CfdiException(r.message);
            }
        }catch(AuthException | GeneralException | IOException ex){
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
        
        // Extraer el nodo del timbre de registro
        NamedNodeMap attr = parseXml(r.tfd).getFirstChild().getAttributes();

        Date timbrado;
        try{ 
            // FechaTimbrado is parsed as yyyy-MM-dd'T'HH:mm:ss in the default locale and time
            // zone; a value that does not match raises AppException.
            timbrado = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.getDefault()
            ).parse(attr.getNamedItem("FechaTimbrado").getNodeValue());
        }catch(ParseException px){
            throw new AppException("cant parser the billing date", px);
        }
        
        // Construir el timbre fiscal digital con los atributos que regreso el PAC
        TimbreFiscalDigital verifiedStamp = new ObjectFactory().createTimbreFiscalDigital();
        verifiedStamp.setFechaTimbrado(CfdiBuilder.toStampDate(timbrado));
        verifiedStamp.setVersion(attr.getNamedItem("Version").getNodeValue());
        verifiedStamp.setUUID(attr.getNamedItem("UUID").getNodeValue());
        verifiedStamp.setSelloSAT(attr.getNamedItem("SelloSAT").getNodeValue());
        verifiedStamp.setSelloCFD(attr.getNamedItem("SelloCFD").getNodeValue());
        verifiedStamp.setNoCertificadoSAT(attr.getNamedItem("NoCertificadoSAT").getNodeValue());
        verifiedStamp.setRfcProvCertif(attr.getNamedItem("RfcProvCertif").getNodeValue());
        
        ByteArrayOutputStream stampedFile = null;
        // Insertar el timbre en el complemento el comprobante
        try {
            // Creates the complement when the comprobante has none, otherwise appends the stamp
            // after the content the builder already placed there.
            if(comprobante.getComplemento() == null)
            {
                Comprobante.Complemento complemento;
                complemento = new mx.grupocorasa.sat.cfd._40.ObjectFactory()
                    .createComprobanteComplemento();
                complemento.getAny().add(verifiedStamp);
                comprobante.setComplemento(complemento);
            }else{
                comprobante.getComplemento().getAny().add(verifiedStamp);
            }
            // Volver a generar en xml con sus nodos correspondientes
            CFDv40 stampedInvoice;

            if(!simpleProtocol){
                stampedInvoice = new CFDv40(comprobante);
            }else{
                // Para el caso de los payment
                stampedInvoice = new CFDv40(comprobante);
            }

            // The stamped comprobante is verified before being written; any failure in building,
            // verifying or saving becomes a generic CfdiGenerationException.
            stampedInvoice.verificar();
            stampedFile = new ByteArrayOutputStream();
            stampedInvoice.guardar(stampedFile, false);    
        }catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, null, ex);
            throw new CfdiGenerationException("cant generate this bill");
        }
        
        // Stamp date, UUID and stamped XML are set on the bill field before the merge, so the
        // field and the returned instance both carry them.
        bill.setFechaTimbrado(timbrado);
        bill.setUuid(verifiedStamp.getUUID());
        // El archivo contiene un .xml con comrpobante con su timbre de registro al sat
        bill.setXmltimbrado(stampedFile.toByteArray());
        
        return em.merge(bill);
    }
    
    /**
     * Al timbrar xml con la autorizacion del PAC, aun hay datos para extraer
     */
    private Document parseXml(String xml) throws RepException
    {
        Document d;
        try{
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Sin DOCTYPE ni entidades externas
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setExpandEntityReferences(false);
            // Reading from a StringReader means characters are already decoded, so an encoding
            // declaration inside the XML does not change how the text is read.
            d = factory.newDocumentBuilder().parse(
                new InputSource(new StringReader(xml))
            );
            return d;
        }catch(ParserConfigurationException | SAXException | IOException sx){
            throw new RepException("cant read file");
        }
    }
    
    /**
     * Validar los datos que se utilizaran durante la construccion e impresion del .xml
     */
    private void validateClient(Cliente client, CatUsoCfdi use) throws ProductValidationException{
        // Checks run in order and the first missing item is thrown, so only one problem is
        // reported per attempt.
        if(client.getNombreFiscal() == null || client.getNombreFiscal().isEmpty()){
            throw new ProductValidationException("must indicate fiscal name");
        }
        if(client.getRfc() == null){
            throw new ProductValidationException("must indicate an rfc client");
        }
        if(client.getCalle() == null){
            throw new ProductValidationException("must indicate a street client");
        }
        if(client.getPais() == null){
            throw new ProductValidationException("must indicate country client");
        }
        // The fiscal postal code must be exactly five characters; "0601" or "060010" are rejected.
        if(client.getCodigoPostalFiscal() == null || client.getCodigoPostalFiscal().length() != 5){
            throw new ProductValidationException("must indicate fiscal postal code");
        }
        if(client.getCatRegimen() == null){
            throw new ProductValidationException("must indicate regime");
        }
        if(use == null){
            throw new ProductValidationException("must indicate a cfdi use client");
        }
    }
    
    /**
     * Validar los datos del emisor, para la construccion e impresion
     */
    private void validateIssuer(Rfcs rfc, Sucursal branch) throws ProductValidationException{
        // Checks the issuer's regime, key, certificate and password, and the serie and folio range
        // of the session branch, which can differ from the bill's own branch used by nextFolio.
        if(rfc == null){
            throw new ProductValidationException("it is necesary indicate rfc");
        }
        if(rfc.getCatRegimen() == null){
            throw new ProductValidationException("it is necesary indicate a regime");
        }
        if(rfc.getFielKey() == null){
            throw new ProductValidationException("do not charge the .key file");
        }
        if(rfc.getFielCer() == null){
            throw new ProductValidationException("do not load the .cer file");
        }
        if(rfc.getFielPassword() == null){
            throw new ProductValidationException("do not set the password for private key");
        }
        if(branch.getSatSerie() == null){
            throw new ProductValidationException("the series has not been indicate");
        }
        if(branch.getSatFolioInicio() == null){
            throw new ProductValidationException("initial folio not set");
        }
        if(branch.getSatFolioFin() == null){
            throw new ProductValidationException("end folio not set");
        }
    }
    
    /**
     * Marks the bill paid with the current time in its own transaction and keeps the merged
     * instance.
     */
    public void markAsPaid() throws AppException
    {
        AppConfig.transactionRunner.execute(em -> {
            bill.setPagada(true);
            bill.setFechaPago(new Date());
            bill = em.merge(bill);
        });
    }
    
    /**
     * Returns null when no bill is loaded; calculateTotals, upsertLine and hasTaxes iterate or
     * index it directly and so require a bill.
     */
    public List<FacturaDet> getList(){
        if(bill == null){
            return null;
        }
        return bill.getFacturaDetList();
    }
    
    /**
     * Drops only the bill reference; relationType and relationDetail keep their values.
     */
    public void clear(){
        bill = null;
    }
    
    /**
     * Relies on FacturaDet equality. An equal entry is replaced in place and keeps its position,
     * otherwise the line is appended; with list [a, b] and a line equal to b, index 1 is
     * overwritten.
     */
    protected FacturaDet upsertLine(FacturaDet det) {
        int i = getList().indexOf(det);
        if(i >= 0){
            getList().set(i, det);
        }else{
            getList().add(det);
        }
        return det;
    }

    /**
     * Collects the distinct payments across all sales linked to the bill, with duplicates removed
     * by equality. It counts those with positive net amount that are flagged invoiced, plus the
     * current payment in any case. For example, P1 (net 100, invoiced), P2 (net 0) and current P3
     * give 2.
     */
    public BigInteger countPaymentsLinked(
        Pago currentPayment, 
        EntityManager em
    ){
        BigInteger counter = BigInteger.ZERO;
        List<Pago> pagos = new ArrayList<>();
        for(FacturaVenta item : bill.getFacturaVentaList()){
            Venta venta = em.find(Venta.class, item.getVenta().getId());
            for(VentaPago vp : venta.getVentaPagoList()){
                Pago pago = vp.getPago();
                if(pagos.indexOf(pago) < 0){
                    pagos.add(pago);
                }
            }
        }
        for(Pago p : pagos){
            if(
                (p.getNetAmount().compareTo(BigDecimal.ZERO) > 0 && p.getFacturado()!=null && p.getFacturado())
                || p.equals(currentPayment)
            ){
                counter = counter.add(BigInteger.ONE);
            }
        }
        // With no counted sale payments, each positive FacturaRep amount recorded against this
        // bill counts once instead.
        if(counter.compareTo(BigInteger.ZERO) == 0)
        {
            // Este es el caso de puro advance
            for(FacturaRep rep : bill.getFacturaRepRepList())
            {
                if(rep.getImporte().compareTo(BigDecimal.ZERO) > 0)
                {
                    counter = counter.add(BigInteger.ONE);
                }
            }
        }
        return counter;
    }
    
    /**
     * Adds the VentaPago amounts tying this bill to the payment. When the payment is null or the
     * sum is zero, it falls back to the amount of the last FacturaRep recorded for the bill.
     */
    public BigDecimal sumPaidAmount(Pago pago, EntityManager em)
    {
        BigDecimal importe = BigDecimal.ZERO;
        if(pago!=null)
        {
            for(VentaPago vp : VentaPago.findByFacturaAndPago(bill, pago, em) )
            {
                importe = importe.add(vp.getImporte());
            }
        }
        if(importe.compareTo(BigDecimal.ZERO) == 0)
        {
            FacturaRep fr = FacturaRep.findLastByFactura(bill, em);
            importe = fr.getImporte();
        }
        return importe;
    }
    
    /**
     * For each linked sale, subtracts the qualifying payments from the sale total and sums the
     * remainders. A payment qualifies when it has positive net amount, is not cancelled and is
     * invoiced, or when it is the given one. For example, total 1000 with an invoiced 300 and the
     * current 200 leaves 500.
     */
    public BigDecimal calculateBalance(Pago pago, EntityManager em){
        boolean generalSale = false;
        BigDecimal sumPayment = BigDecimal.ZERO;
        for(FacturaVenta item : bill.getFacturaVentaList()){
            Venta venta = em.find(Venta.class, item.getVenta().getId());
            BigDecimal sumVenta = BigDecimal.ZERO;
            for(VentaPago vp : venta.getVentaPagoList()){
                if((vp.getPago().getNetAmount().compareTo(BigDecimal.ZERO) > 0 && vp.getPago().getCancelaUid() == null && vp.getPago().getFacturado() != null && vp.getPago().getFacturado()) || vp.getPago().equals(pago)){
                    sumVenta = sumVenta.add(vp.getImporte());
                }
            }
            sumPayment = sumPayment.add(venta.getTotal().subtract(sumVenta));
            generalSale = true;
        }
        // Without linked sales, the balance is the bill total minus rep amounts whose payment bill
        // is active; total 1160 with 500 active gives 660.
        if(!generalSale)
        {
            for(FacturaRep rep : bill.getFacturaRepRepList())
            {
                if(rep.getFacturaRep().getEstatus().equals("active"))
                {
                    sumPayment = sumPayment.add(rep.getImporte());
                }
            }
            sumPayment = bill.getTotal().subtract(sumPayment);
        }
        return sumPayment;
    }
    
    public void createAdvanceInvoice(
        Date fecha,
        BigDecimal amount,
        String formaPago,
        Factura pendingFactura
    ) throws AppException
    {
        // Both steps share one transaction. createFromRepPayment must run first, because it sets
        // the bill field that createDatedAmountInvoice then finishes and stamps, using the pending
        // invoice's issuer.
        AppConfig.transactionRunner.execute(em -> {
            // Generar la relacion pendiente al padre
            createFromRepPayment(amount, pendingFactura, pendingFactura.getRfcsEmisor(), em);
            // Terminar y timbrar la factura
            createDatedAmountInvoice(
                fecha,
                amount,
                Arrays.asList(pendingFactura),
                formaPago,
                em
            );
        });
    }
    
    /**
     * Throws NullPointerException when no bill is loaded. It checks the client and use stored on
     * the bill, the issuer from the bill, and the branch from the session.
     */
    private void validate() throws ProductValidationException
    {
        if(bill == null){
            throw new NullPointerException();
        }
        Rfcs rfc = bill.getRfcsEmisor();
        validateClient(bill.getCliente(), bill.getCatUsoCfdi());
        validateIssuer(rfc, context.branch);
    }
    
    /**
     * Returns true at the first line with IVA or IEPS above zero. Null percentages count as no
     * tax, ISR and retention are not considered, and an empty list gives false.
     */
    public boolean hasTaxes()
    {
        for(FacturaDet d : getList())
        {
            if((d.getPorcIva()!=null && d.getPorcIva().compareTo(BigDecimal.ZERO)>0) ||
                (d.getPorcIeps()!=null && d.getPorcIeps().compareTo(BigDecimal.ZERO)>0) )
            {
                return true;
            }
        }
        return false;
    }
}
