/*
 * Imports an already stamped CFDI 4.0 XML into the program's own records. The constructor parses
 * the bytes once into a Comprobante. importBill replays its concepts through a SaleOperation and
 * settles or defers payment by the document's payment method. Then, in one transaction, it stores
 * the invoice, its link to the sale and one line per concept. importPayment instead reads a
 * payment complement, applies its amount to the sales of an existing invoice, and completes the
 * invoice the builder issues with the XML's UUID, serie, folio and raw bytes.
 */
package com.fenvolio.propsbs.billing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.invoice.cfdi.CfdiDocumentBuilder;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.FacturaDet;
import com.fenvolio.propsbs.persist.FacturaVenta;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.apartado.InvoicePayment2;
import com.fenvolio.propsbs.sale.SaleOperation;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfdi.v4.CFDv40;
import mx.grupocorasa.sat.common.Pagos20.Pagos;
import mx.grupocorasa.sat.common.TimbreFiscalDigital11.TimbreFiscalDigital;
import mx.grupocorasa.sat.common.catalogos.CMetodoPago;

public class InvoiceImporter {
    /**
     * Null until persistSale assigns it; persistConcepts reads it in the same transaction.
     */
    private Factura invoice;
    /**
     * Parsed once by the constructor and read by importBill, persistSale and persistConcepts;
     * importPayment parses the bytes again into its own copy.
     */
    private Comprobante document;
    private ByteArrayOutputStream xmlBytes;
    private final TerminalConfig config;

    /**
     * Parsing happens here, so a document the parser rejects fails at construction, before any
     * lookup or sale is started.
     */
    public InvoiceImporter(ByteArrayOutputStream xmlBytes, TerminalConfig config) throws Exception {
        this.xmlBytes = xmlBytes;
        this.config = config;
        this.document =
                CFDv40.newComprobante(new ByteArrayInputStream(xmlBytes.toByteArray()));
    }

    /**
     * Requires the XML to carry a receptor CFDI use, a payment method and form, concepts, and the
     * stamp as its first complement element. An Rfcs record must also exist for the issuer RFC.
     */
    public void importBill(final Cliente cliente) throws DataAccessException {
        ListaDePrecio priceList = cliente.getListaDePrecioId();
        if(priceList==null)
            priceList = ListaDePrecio.findRetailList();
        final Comprobante.Emisor emisor = document.getEmisor();
        CatUsoCfdi catUsoCfdi =
                CatUsoCfdi.findByUsoCfdi(
                        document.getReceptor().getUsoCFDI().value());
        final SaleOperation operation = new SaleOperation(config);
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("observation", Inote.INSTANCE.translate("bill import"));
        values.put("client", cliente);
        values.put("price list", priceList);
        values.put("cfdi use", catUsoCfdi);
        operation.start(values);
        // Every concept is booked against the single product with key "imp_bill", using the
        // document's quantity, unit price with its transferred taxes and description.
        final Producto p = Producto.findByClave("imp_bill");
        for(Comprobante.Conceptos.Concepto c : document.getConceptos().getConcepto()) {
            final PackagedDetail packaging = new PackagedDetail(c.getCantidad(), p, config.warehouse);
            // The line is priced from the concept with its taxes included, as computed by
            // grossUnitPrice.
            packaging.setUnitPrice(grossUnitPrice(c));
            final SaleItem detail = (SaleItem) operation.addDetail(packaging);
            operation.applyText(c.getDescripcion(), detail);
        }
        final Rfcs rfcsId = Rfcs.findByRfc(emisor.getRfc());
        // Only PPD counts as deferred; any other method, PUE included, is paid in full at import.
        boolean deferred =
                document.getMetodoPago().equals(CMetodoPago.PPD);
        PaymentBatch payment;
        final List<PaymentDetail> details = new ArrayList<>();
        // payment in deferred installments (PPD) starts with nothing paid
        if(deferred)
            details.add(new PaymentDetail(BigDecimal.ZERO, FormaDePago.findByPaymentMethod(PaymentForm.CASH)));
        else
            details.add(new PaymentDetail(operation.buildSummary().getTotal(), FormaDePago.findByPaymentMethod(PaymentForm.CASH)));
        // The batch records the document's payment form and method codes as text, while its single
        // detail is always booked as cash.
        payment =
                new PaymentBatch(
                        document.getFormaPago().value(),
                        document.getMetodoPago().value(),
                        details);
        values = new HashMap<>();
        // The same deferred flag chose the zero or full payment above, so condition and amount
        // always agree.
        values.put("pay condition", deferred ? "credit" : "counted");
        values.put("cfdi use", catUsoCfdi);
        values.put("new payment", payment);
        operation.complete(values);
        // Both writes share one EntityManager and must run in this order, because persistConcepts
        // attaches each line to the invoice that persistSale has just created.
        TransactionRunner.defaultTemplate.execute(new ManagerAction() {
            @Override
            public void execute(EntityManager manager) {
                // The total is the XML's own, with its withholdings taken off.
                persistSale(document.getTotal(),
                        operation.getSale(),
                        catUsoCfdi, rfcsId, cliente, manager);
                persistConcepts(manager);
            }
        });
    }

    public void importPayment(final Factura invoice)
            throws DataAccessException, DatatypeConfigurationException,
                    ParseException, Exception {
        // This local Comprobante shadows the field, so the method reads only its own fresh copy.
        Comprobante document = CFDv40.newComprobante(new ByteArrayInputStream(this.xmlBytes.toByteArray()));
        // Only the complement's first element, cast to Pagos, and only its first Pago are read.
        // Further payments are ignored, and any other first element throws ClassCastException.
        Pagos.Pago pago =
                ((Pagos) document.getComplemento().getAny().get(0)).getPago().get(0);
        PaymentDetail detail = new PaymentDetail(
                pago.getMonto(),
                FormaDePago.findByPaymentMethod(PaymentForm.CASH));
        // The payment is built over all sales linked to the given invoice, with the one cash
        // detail carrying the XML's amount.
        final InvoicePayment2 payment =
                new InvoicePayment2(
                        null,
                        false,
                        new ArrayList<Bill>(invoice.getVentas()),
                        Arrays.asList(detail),
                        config);
        TransactionRunner.defaultTemplate.execute(new ManagerAction() {
            @Override
            public void execute(EntityManager manager) throws DataAccessException {
                // The payment is applied on the XML's payment date. The code handles only one
                // resulting record; more than one throws InvoiceException.
                final List pagos = payment.applyAll(CfdiDocumentBuilder.toDate(pago.getFechaPago()), null, manager);
                if(pagos.size() > 1)
                    throw new InvoiceException("cant make rep from multiple payment");
                ((Pago) pagos.get(0)).setFacturado(true);
                final InvoiceBuilder builder = new InvoiceBuilder(config);
                builder.issuePayment(null, null, (Pago) pagos.get(0), invoice.getClienteId(), invoice.getRfcsEmisorId(), manager);
                String uuid = null;
                try {
                    // The UUID is taken from the complement's second element. If that element is
                    // missing or of another type, the exception is swallowed and the record keeps
                    // a null UUID.
                    uuid = ((TimbreFiscalDigital)document.getComplemento().getAny().get(1)).getUUID();
                } catch(Exception e) { }
                Factura inv = builder.getInvoice();
                inv.setFechaTimbrado(CfdiDocumentBuilder.toDate(document.getFecha()));
                inv.setUuid(uuid);
                inv.setXmlTimbrado(xmlBytes.toByteArray());
                // The total is fixed at zero, and the builder's status, serie, folio, stamping
                // date and XML are replaced by the imported document's values before merge.
                inv.setTotal(BigDecimal.ZERO);
                inv.setEstatus("active");
                inv.setSerie(document.getSerie());
                // parseInt needs a numeric folio: "00125" gives 125, while a missing or
                // alphanumeric folio throws NumberFormatException, as it does in persistSale.
                inv.setFolio(Integer.parseInt(document.getFolio()));
                manager.merge(inv);
            }
        });
    }

    /**
     * Persists the Factura before the FacturaVenta that points to it. The sale is merged last,
     * with its date replaced by the XML's issue date and its invoiced flag set.
     */
    private void persistSale(BigDecimal total, Venta sale, CatUsoCfdi catUsoCfdi,
            Rfcs rfcsId, Cliente cliente, EntityManager manager) {
        // Unlike in importPayment, the stamp is read from the first complement element; any other
        // type there throws ClassCastException.
        TimbreFiscalDigital timbreFiscalDigital =
                (TimbreFiscalDigital)document.getComplemento().getAny().get(0);
        this.invoice = new Factura();
        this.invoice.setXmlVersion("4.0");
        this.invoice.setTotal(total);
        // Issue date and stamping date both come from the document's Fecha; the stamp's own date
        // is not read.
        this.invoice.setFecha(
                CfdiDocumentBuilder.toDate(document.getFecha()));
        // The receptor RFC comes from the client record, not from the XML's receptor.
        this.invoice.setRfcReceptor(cliente.getRfc());
        this.invoice.setClienteId(cliente);
        this.invoice.setAnoAprobacion(rfcsId.getSatAnoAprobacion());
        this.invoice.setRfcsEmisorId(rfcsId);
        this.invoice.setEstatus("active");
        this.invoice.setTipo("ingress");
        this.invoice.setDocumentoGenera("sale");
        this.invoice.setCatUsoCfdiId(catUsoCfdi);
        this.invoice.setSerie(document.getSerie());
        this.invoice.setFolio(Integer.parseInt(document.getFolio()));
        this.invoice.setCreaUid(config.user);
        this.invoice.setSucursalId(config.branch);
        this.invoice.setFechaTimbrado(
                CfdiDocumentBuilder.toDate(document.getFecha()));
        this.invoice.setUuid(timbreFiscalDigital.getUUID());
        this.invoice.setXmlTimbrado(xmlBytes.toByteArray());
        this.invoice.setResicoAgape(false);
        manager.persist(this.invoice);
        FacturaVenta facturaVenta = new FacturaVenta();
        facturaVenta.setFecha(new Date());
        facturaVenta.setCreaUid(config.user);
        facturaVenta.setFacturaId(this.invoice);
        facturaVenta.setVentaId(sale);
        manager.persist(facturaVenta);
        sale.setFecha(CfdiDocumentBuilder.toDate(document.getFecha()));
        sale.getFacturaVentaList().add(facturaVenta);
        sale.setFacturada(true);
        manager.merge(sale);
    }

    /**
     * Copies each concept into an invoice line at the concept's VAT and IEPS rates. persistSale must
     * run first so that this.invoice is set.
     */
    private void persistConcepts(EntityManager manager) {
        FacturaDet item;
        for(Comprobante.Conceptos.Concepto c : this.document.getConceptos().getConcepto()) {
            item = new FacturaDet();
            // The quantity is stored as in the XML, while the price is per unit with taxes: 2
            // units, amount 100 and IVA 16 give quantity 2 and unit price 58.000000.
            item.setCantidad(c.getCantidad());
            item.setPrecioUnit(grossUnitPrice(c));
            // A rate of 0.160000 under 002 is stored as 16.0000; a concept with no 003 transfer
            // stores zero IEPS.
            item.setPorcIva(transferRate(c, "002"));
            item.setPorcIeps(transferRate(c, "003"));
            item.setProdClave(c.getClaveProdServ());
            item.setProdNombre(c.getDescripcion());
            item.setProdUm(c.getUnidad());
            item.setFacturaId(this.invoice);
            manager.persist(item);
        }
    }

    /**
     * The concept's amount less its discount plus its transferred taxes, per unit: the program
     * keeps prices with taxes included.
     */
    private static BigDecimal grossUnitPrice(Comprobante.Conceptos.Concepto c) {
        // The discount comes off first: amount 100, discount 10, one transfer of 14.40 and
        // quantity 2 give (100 - 10 + 14.40) / 2 = 52.200000.
        BigDecimal gross = c.getDescuento() == null ? c.getImporte() : c.getImporte().subtract(c.getDescuento());
        // A concept with no taxes keeps its net amount; transfers without an amount add nothing.
        if (c.getImpuestos() != null && c.getImpuestos().getTraslados() != null)
            for (Comprobante.Conceptos.Concepto.Impuestos.Traslados.Traslado t : c.getImpuestos().getTraslados().getTraslado())
                if (t.getImporte() != null)
                    gross = gross.add(t.getImporte());
        // Rounds to six decimals HALF_UP; a zero quantity throws ArithmeticException.
        return gross.divide(c.getCantidad(), 6, RoundingMode.HALF_UP);
    }

    /** The concept's transfer rate of the tax (002 IVA, 003 IEPS) as a percentage, zero without one. */
    private static BigDecimal transferRate(Comprobante.Conceptos.Concepto c, String tax) {
        if (c.getImpuestos() != null && c.getImpuestos().getTraslados() != null)
            for (Comprobante.Conceptos.Concepto.Impuestos.Traslados.Traslado t : c.getImpuestos().getTraslados().getTraslado())
                if (tax.equals(t.getImpuesto().value()) && t.getTasaOCuota() != null)
                    return t.getTasaOCuota().movePointRight(2);
        return BigDecimal.ZERO;
    }
}
