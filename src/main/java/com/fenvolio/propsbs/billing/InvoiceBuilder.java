/*
 * Builds Mexican CFDI 4.0 invoices as `Factura` entities, then seals, stamps and stores them, and
 * can later cancel them. Each builder holds one draft in `invoice`: an issue method calls
 * `persistHeader` to create a fresh header, then adds detail rows and link rows for sales, credit
 * notes, payments or repayments. `applyCfdiFields` then fills the payment fields and total, and a
 * stamp method validates the draft and takes the next folio. `sealAndStamp` signs the XML with the
 * issuer's key, sends it to a remote stamping service and saves the returned stamp data on the
 * invoice. Public methods either take the caller's `EntityManager` or open their own transaction
 * through `TransactionRunner.defaultTemplate`.
 */
package com.fenvolio.propsbs.billing;

import Exceptions.AuthException;
import Exceptions.GeneralException;

import Services.Authentication.SWAuthenticationService;
import Services.Stamp.SWStampService;

import Utils.Responses.Authentication.SuccessAuthResponse;
import Utils.Responses.Stamp.SuccessV1Response;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.apartado.InvoicePayment2;
import com.fenvolio.propsbs.invoice.cfdi.CfdiCancelService;
import com.fenvolio.propsbs.invoice.cfdi.CfdiDocumentBuilder;
import com.fenvolio.propsbs.invoice.cfdi.GenerationException;
import com.fenvolio.propsbs.invoice.cfdi.PaymentCfdiBuilder;
import com.fenvolio.propsbs.invoice.cfdi.StampException;
import com.fenvolio.propsbs.billing2.InvoiceGenerator;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.model.ValidationException;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.FacturaClienteNotaCargoAplicado;
import com.fenvolio.propsbs.persist.FacturaClienteNotaCredito;
import com.fenvolio.propsbs.persist.FacturaDet;
import com.fenvolio.propsbs.persist.FacturaRep;
import com.fenvolio.propsbs.persist.FacturaVenta;
import com.fenvolio.propsbs.persist.FacturaVentaPago;
import com.fenvolio.propsbs.persist.Pac;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.PagoFactura;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.tax.LineTotal;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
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

public class InvoiceBuilder {

    /**
     * Net amount is unit price times quantity, passed to `LineTotal` with the line's IVA and IEPS
     * rates. For example, price 12.50 with quantity 4 gives a net of 50.00. `computeTotals` sums
     * these values over every detail.
     */
    public static LineTotal summarize(FacturaDet det) {
        return new LineTotal(det.getPrecioUnit().multiply(det.getCantidad()),
                             det.getPorcIva(), det.getPorcIeps()); }

    /**
     * Used as both the internal and the SAT product and unit codes on payment rows, and as the SAT
     * codes on credit note rows.
     */
    public final String satCode = "84111506";
    public final String unitCode = "ACT";

    private final String paymentDescription = "Pago";
    /**
     * Appended to every product name that `createDetail` builds while the invoice's resico flag is
     * set.
     */
    private final String exemptionNote = "\"Los ingresos que ampara este comprobante se encuentran en el supuesto de exención a que se refiere el artículo 113-E, noveno párrafo de la Ley de ISR\"";

    /**
     * Handed to the CFDI builders at stamp time. Only `issueCreditNote` and `issuePayment` assign
     * these, and `persistHeader` does not reset them, so they carry over to later invoices built
     * by the same instance.
     */
    private String relationType;
    private String relatedUuid;

    /**
     * The one draft this builder works on. `persistHeader` replaces it, and `clearInvoice` and
     * `discardDraft` drop it. Most methods dereference it without a null check, so a header must
     * exist first.
     */
    private Factura invoice;
    private TerminalConfig context;

    /**
     * Starts with no draft, so `getDetails` returns null until an issue method creates a header.
     */
    public InvoiceBuilder(TerminalConfig context) { this(null, context); }

    public InvoiceBuilder(Factura invoice, TerminalConfig context) {
        this.invoice = invoice;
        this.context = context;
        this.relationType = null;
        this.relatedUuid = null; }

    /**
     * Invoices a single sale with that sale's CFDI use and client. The detail rows come from the
     * sale lines, and nothing is stamped here.
     */
    public Factura issueSale(Venta venta,
                             Rfcs rfcs,
                             EntityManager manager)
            throws DataAccessException {
        return createInvoice(false, "sale", venta.getCatUsoCfdiId(),
                             venta.getClienteId(), Arrays.asList(venta), rfcs, manager); }

    /**
     * Same flow as `issueSale` with origin "global sale`"`, after which the period, month and year
     * are set and merged in the caller's transaction.
     */
    public Factura issueGlobalSale(String periodicity, String month, Integer year,
                                   Venta venta, Rfcs rfcs,
                                   EntityManager manager)
            throws DataAccessException {
        Factura factura = createInvoice(false, "global sale", venta.getCatUsoCfdiId(),
                                        venta.getClienteId(), Arrays.asList(venta), rfcs, manager);

        factura.setGlobalPeriodicidad(periodicity);
        factura.setGlobalMes(month);
        factura.setGlobalAno(year);

        return manager.merge(factura); }

    /**
     * The header is persisted with hideAmounts false in every case. The flag only chooses whether
     * details come from the grouped bill rows or from each sale line.
     */
    private Factura createInvoice(boolean hideAmounts,
                                  String type,
                                  CatUsoCfdi cfdiUse,
                                  Cliente client,
                                  List<Venta> sales,
                                  Rfcs rfcs,
                                  EntityManager manager)
            throws DataAccessException {
        persistHeader(false, "ingress", type, cfdiUse, client, rfcs, manager);

        // A fresh list so the links added in the loop below are carried by the merged entity that
        // is returned.
        invoice.setFacturaVentaList(new ArrayList<>());

        // With hideAmounts, `VentaDet.findBillRows` groups all the sales into lines handled by
        // `createDetailFrom`. Otherwise every sale line goes through `createDetailFromSale`, which
        // skips lines that were fully returned.
        if (hideAmounts)
            for (InvoiceLine line : VentaDet.findBillRows(sales))
                createDetailFrom(line, manager);
        else for (Venta venta : sales)
            for (VentaDet det : venta.getVentaDetList())
                createDetailFromSale(det, manager);

        // Each sale gets a persisted `FacturaVenta` link that is added to both sides' lists, and
        // the sale is flagged as invoiced. `cancelLinkedSales` later reverses the flag for
        // non-global sales.
        for (Venta venta : sales) {
            FacturaVenta link = new FacturaVenta();
            link.setFecha(new Date());
            link.setCreaUid(context.user);
            link.setFacturaId(invoice);
            link.setVentaId(venta);
            manager.persist(link);

            venta.getFacturaVentaList().add(link);
            venta.setFacturada(true);
            venta = manager.merge(venta);
            invoice.getFacturaVentaList().add(link); }

        // Returns the merged copy, while the `invoice` field keeps the instance persisted in
        // `persistHeader`.
        return manager.merge(invoice); }

    /**
     * Creates an egress invoice with one detail for the credit amount, marks the credit note as
     * invoiced and links the two. The relation type and UUID are kept for the later stamp.
     */
    public Factura issueCreditNote(
            BigDecimal ivaRate,
            BigDecimal iepsRate,
            ClienteNotaCredito credit,
            String relationType, String relatedUuid,
            CatUsoCfdi cfdiUse,
            Rfcs rfcs,
            EntityManager manager)
            throws DataAccessException {
        this.relationType = relationType;
        this.relatedUuid = relatedUuid;

        persistHeader(false, "egress", "credit note", cfdiUse, credit.getClienteId(), rfcs, manager);

        addCreditNoteDetail(ivaRate, iepsRate, credit, manager);

        credit.setFacturada(true);
        // Reassigned to the managed copy so that the link persisted below references the managed
        // entity.
        credit = manager.merge(credit);

        FacturaClienteNotaCredito link = new FacturaClienteNotaCredito();
        link.setFecha(new Date());
        link.setCreaUid(context.user);
        link.setFacturaId(invoice);
        link.setClienteNotaCreditoId(credit);
        manager.persist(link);

        return invoice; }

    /**
     * Creates a payment invoice: a header with origin "pay" and the CP01 CFDI use, one zero-priced
     * detail and a `PagoFactura` link. It also persists one `FacturaVentaPago` row for each sale
     * payment inside `paymentCpl`.
     */
    public Factura issuePayment(String relationType, String relatedUuid,
                                Pago paymentCpl,
                                Cliente client,
                                Rfcs rfcs,
                                EntityManager manager)
            throws DataAccessException {
        this.relationType = relationType;
        this.relatedUuid = relatedUuid;

        persistHeader(false, "ingress", "pay", CatUsoCfdi.findUsoCfdiCp01(manager),                      client,
                      rfcs, manager);

        addPaymentDetail(manager);

        PagoFactura pagoFactura = new PagoFactura();
        pagoFactura.setEstatus(true);
        pagoFactura.setFecha(new Date());
        pagoFactura.setFacturaId(invoice);
        pagoFactura.setPagoId(paymentCpl);
        pagoFactura.setCreaUid(context.user);
        manager.persist(pagoFactura);

        for (VentaPago vp : paymentCpl.getVentaPagoList())
            manager.persist(new FacturaVentaPago(invoice, vp, context.user, new Date(), false));

        return invoice; }

    /**
     * Creates a payment invoice for an existing invoice `source`, using the client from `source`.
     * A `FacturaRep` row records the amount `rep` and points to both the source invoice and the
     * new one.
     */
    public Factura issueRepayment(BigDecimal rep,
                                  Factura source,
                                  Rfcs rfcs,
                                  EntityManager manager)
            throws DataAccessException {
        persistHeader(false, "ingress", "pay",                      CatUsoCfdi.findUsoCfdiCp01(manager),
                      source.getClienteId(), rfcs, manager);

        addPaymentDetail(manager);

        FacturaRep facturaRep = new FacturaRep();
        facturaRep.setImporte(rep);
        facturaRep.setFactura(source);
        facturaRep.setFacturaRep(invoice);
        facturaRep.setFecha(new Date());
        facturaRep.setCreaUid(context.user);
        manager.persist(facturaRep);

        // Adding the row to the source's list lets `computeBalance` and `countPaymentsApplied` on
        // `source` see it in the same session.
        source.getFacturaRepRepList().add(facturaRep);

        // The repayment row becomes the only entry in the new invoice's list.
        invoice.setFacturaRepList(new ArrayList<>());
        invoice.getFacturaRepList().add(facturaRep);

        return invoice; }

    /**
     * Only persists a header, in its own transaction, using the client's default CFDI use.
     * Products are added afterwards with `addProduct`.
     */
    public void issueBill(Boolean hideAmounts,
                          Cliente client,
                          Rfcs rfcs) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(manager -> { persistHeader(hideAmounts, "ingress", "bill",
                                     client.getCatUsoCfdiId(), client, rfcs, manager); }); }

    /**
     * Replaces the current draft with a new header whose status is "operation". The status becomes
     * "active" at stamping or "removed" in `discardDraft`. The folio is left empty here and
     * assigned only by `Factura.nextFolio` at stamp time. `context.branch` must be set.
     */
    private void persistHeader(Boolean hideAmounts, String type, String origin,
                               CatUsoCfdi cfdiUse,
                               Cliente client,
                               Rfcs rfcs,
                               EntityManager manager)
            throws DataAccessException {
        invoice = new Factura();
        invoice.setXmlVersion("4.0");
        invoice.setOcultarCantidad(hideAmounts);
        invoice.setTipo(type);
        invoice.setDocumentoGenera(origin);
        invoice.setCatUsoCfdiId(cfdiUse);
        invoice.setClienteId(client);
        invoice.setRfcReceptor(client.getRfc());
        invoice.setAnoAprobacion(rfcs.getSatAnoAprobacion());
        invoice.setRfcsEmisorId(rfcs);
        invoice.setFecha(new Date());
        invoice.setEstatus("operation");
        invoice.setSerie(context.branch.getSatSerie());
        invoice.setCreaUid(context.user);
        invoice.setSucursalId(context.branch);
        invoice.setPagada(false);
        // `upsertDetail` and `getDetails` rely on this list being non-null.
        invoice.setFacturaDetList(new ArrayList<>());
        invoice.setResicoAgape(false);

        manager.persist(invoice); }

    /**
     * Does nothing when there is no draft. Otherwise it marks the draft "removed" in its own
     * transaction and forgets it, so a new header is needed before the builder is reused.
     */
    public void discardDraft() throws DataAccessException {
        if (invoice == null) return;

        TransactionRunner.defaultTemplate.execute(manager -> {
            invoice.setEstatus("removed");
            invoice = manager.merge(invoice); });

        clearInvoice(); }

    /**
     * Builds a query string from the issuer RFC (re), receptor RFC (rr), total (tt) and UUID (id).
     * It is meaningful only after stamping has set the UUID and the final total.
     */
    public String buildVerificationQuery() {
        return "?re="  + invoice.getRfcsEmisorId().getRfc() +
               "&rr="  + invoice.getRfcReceptor() +
               "&tt="  + invoice.getTotal() +
               "&id="  + invoice.getUuid(); }

    /**
     * Uses the fixed payment method code "pue" and no account number, inside the caller's
     * transaction.
     */
    public Factura issuePue(String paymentForm, EntityManager manager)
            throws DataAccessException { return issueWithCodes(paymentForm, "pue", manager); }

    public Factura issueFor(String paymentForm, String paymentMethod)
            throws DataAccessException {
        // Wraps `issueWithCodes` in its own transaction.
        return TransactionRunner.defaultTemplate.execute(manager -> {
            return issueWithCodes(paymentForm, paymentMethod, manager); }); }

    public Factura issueWithCodes(String paymentForm, String paymentMethod, EntityManager manager)
            throws DataAccessException { return issueWithFields(null, paymentForm, paymentMethod, manager); }

    /**
     * Fields are applied before stamping because the comprobante is built from the invoice's total
     * and payment codes.
     */
    public Factura issueWithFields(String accountNum, String paymentForm, String paymentMethod,
                                   EntityManager manager)
            throws DataAccessException {
        applyCfdiFields(accountNum, paymentForm, paymentMethod, manager);
        return stampInvoice(manager); }

    /**
     * Creates the invoice from several sales and stamps it inside one transaction. It returns the
     * field, which `applyCfdiFields` and `sealAndStamp` have replaced with merged copies.
     */
    public Factura issueSaleWithOptions(boolean fromLines,
                                        String accountNum, String paymentForm,
                                        String paymentMethod, CatUsoCfdi cfdiUse,
                                        Cliente client,
                                        List<Venta> sales, Rfcs rfcs)
            throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            createInvoice(fromLines, "sale", cfdiUse, client,sales, rfcs, manager);

            issueWithFields(accountNum, paymentForm, paymentMethod, manager);

            return invoice; }); }

    public Factura issueFromPayment(Pago pago, List<Factura> selection,
                                    String paymentForm,
                                    EntityManager manager)
            throws DataAccessException {
        // Same as `issuePaymentDated` with the current time as the payment date.
        return issuePaymentDated(new Date(), pago, selection, paymentForm, manager); }

    /**
     * A payment complement sets only the payment form. The method is null, and the selected
     * invoices and the `Pago` go to `PaymentCfdiBuilder`.
     */
    public Factura issuePaymentDated(Date payDate, Pago pago,
                                     List<Factura> selection, String paymentForm, EntityManager manager)
            throws DataAccessException {
        applyCfdiFields(null, paymentForm, null, manager);
        return stampPayment(payDate, pago, selection, manager); }

    /**
     * Like `issuePaymentDated` but driven by a paid amount instead of a `Pago`. `issueRepaymentAt`
     * uses it.
     */
    public Factura issueAmountDated(Date payDate, BigDecimal paid,
                                    List<Factura> selection, String paymentForm, EntityManager manager)
            throws DataAccessException {
        applyCfdiFields(null, paymentForm, null, manager);
        return stampAmount(payDate, paid, selection, manager); }

    public FacturaDet addProduct(BigDecimal price,
                                 BigDecimal quantity,
                                 Producto product)
            throws DataAccessException {
        // Adds a product in its own transaction, with no observation.
        return TransactionRunner.defaultTemplate.execute(manager -> { return createDetail(null,
                                                    price, quantity, product, manager); }); }

    /**
     * Rejects the product before anything is persisted if it lacks a SAT product code or its unit
     * lacks a SAT unit code. `getUnidadMId` must be non-null. The new detail is persisted and
     * added to the in-memory list, so `computeTotals` sees it without a reload.
     */
    private FacturaDet createDetail(String observation,
                                    BigDecimal price,
                                    BigDecimal quantity,
                                    Producto product,
                                    EntityManager manager)
            throws DataAccessException {
        if (product.getCatSatProductoId() == null)
            throw new  ProductException("product has not sat code", product);
        if (product.getUnidadMId().getCatSatUmId()  == null)
            throw new MissingUnitException("um has not sat code", product.getUnidadMId());

        FacturaDet det = new FacturaDet();
        det.setObservacion(observation);
        det.setPrecioUnit(price);
        det.setCantidad(quantity);
        // The product decides its IVA rate, given the branch default.
        det.setPorcIva(product.ivaOf(context.branch.getPorcIva()));
        det.setPorcIeps(product.getIepsRate());
        det.setProdClave(product.getClave());
        det.setProdNombre(product.getNombre());

        // The resico flag takes precedence: such lines get the exemption note and no ISR rate.
        if (invoice.getResicoAgape()) {
            det.setProdNombre(det.getProdNombre() + " " + exemptionNote); }
        // issuers under regime 626 withhold ISR for clients flagged for it
        else if (invoice.getRfcsEmisorId().getCatRegImpuestoId().getRegimen().equals("626")) {
            if (invoice.getClienteId().isRetieneIsr())
                det.setPorcIsr(context.branch.getPorcIsr()); }

        det.setPorcRetencion(product.getPorcRetencion());
        det.setProdUm(product.getUnidadMId().getClave());

        det.setClaveProdSat(product.getCatSatProductoId().getClaveSat());
        det.setClaveUmSat(product.getUnidadMId().getCatSatUmId().getClaveSat());

        det.setFacturaId(invoice);

        manager.persist(det);

        return upsertDetail(det); }

    /**
     * The returned quantity is subtracted from the quantity. For example, quantity 10 with 2
     * returned bills 8 units at the unit price.
     */
    private FacturaDet createDetailFrom(InvoiceLine line, EntityManager manager)
            throws DataAccessException {
        // Any remaining quantity, including zero, becomes a detail here.
        BigDecimal quantity = line.getQuantity();
        if (line.getReturnedQuantity() != null)
            quantity = line.getQuantity().subtract(line.getReturnedQuantity());

        // The product is reloaded by id through the caller's manager.
        Producto product = Producto.findById(line.getProductId(), manager);

        return createDetail(line.getObservation(),
                            line.getUnitPrice(), quantity, product, manager); }

    private FacturaDet createDetailFromSale(VentaDet ventaDet, EntityManager manager)
            throws DataAccessException {
        // Quantity 5 with 2 returned gives a detail for 3. Quantity 5 with 5 returned gives 0, so
        // no row is created and null is returned, which `createInvoice` ignores.
        BigDecimal quantity = ventaDet.getCantidad();

        if (ventaDet.getCantidadDevuelta() != null)
            quantity = ventaDet.getCantidad().subtract(ventaDet.getCantidadDevuelta());

        if (quantity.compareTo(BigDecimal.ZERO) > 0)
            return createDetail(ventaDet.getObservacion(), ventaDet.getPrecioUnit(),
                                quantity, ventaDet.getProduct(), manager);
        return null; }

    public void removeDetail(FacturaDet detail) throws DataAccessException {
        // Removes the detail from both the database and the in-memory list.
        removeDetailEntry(true, detail); }

    private void removeDetailEntry(boolean fromList, FacturaDet detail)
            throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(manager -> {
            // Loading by id gives a managed instance to remove even when `detail` is detached.
            // Removal from the list relies on `FacturaDet.equals` matching the list entry.
            FacturaDet found = manager.find(FacturaDet.class, detail.getId());
            manager.remove(found);

            if (fromList) this.getDetails().remove(found); }); }

    public void updateDetailDescription(String description, FacturaDet detail)
            throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(manager -> {
            // A null or blank description leaves the detail unchanged, though the transaction is
            // still opened.
            if (description == null || description.trim().isEmpty()) return;
            detail.setProdNombre(description);
            // The merged copy replaces the equal entry in the details list.
            upsertDetail(manager.merge(detail)); }); }

    public void updateDetailQuantity(BigDecimal quantity, FacturaDet detail)
            throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(manager -> {
            // No range check is made. The next `computeTotals` reflects the new quantity.
            detail.setCantidad(quantity);
            upsertDetail(manager.merge(detail)); }); }

    public void updateDetailPrice(BigDecimal price, FacturaDet detail)
            throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(manager -> {
            // No range check is made. The next `computeTotals` reflects the new price.
            detail.setPrecioUnit(price);
            upsertDetail(manager.merge(detail)); }); }

    /**
     * Needs a draft. Tax and net amounts are summed over every line. Retention is added only for
     * lines whose retention rate is positive, so a line with a null or 0 rate adds nothing to
     * retention.
     */
    public LineTotal.TaxTotals computeTotals() {
        BigDecimal taxes  = BigDecimal.ZERO;
        BigDecimal subTotal = BigDecimal.ZERO;
        BigDecimal retention = BigDecimal.ZERO;

        for (FacturaDet det : getDetails()) {
            LineTotal lineTotal = summarize(det);
            taxes = taxes.add(lineTotal.getTotalTax());
            subTotal = subTotal.add(lineTotal.getNetAmount());

            if (det.getPorcRetencion() == null) continue;
            if (det.getPorcRetencion().compareTo(BigDecimal.ZERO) <= 0) continue;

            retention = retention.add(lineTotal.percentOfNet(det.getPorcRetencion())); }

        return new LineTotal.TaxTotals(retention, taxes, subTotal); }

    public Factura getInvoice() { return invoice; }

    /**
     * One unit at 0.00 with zero IVA and IEPS, so the row adds nothing to the totals. It bypasses
     * `createDetail`, so the SAT code checks do not apply.
     */
    private void addPaymentDetail(EntityManager manager) {
        FacturaDet facturaDet = new FacturaDet();
        facturaDet.setCantidad(BigDecimal.ONE);
        facturaDet.setFacturaId(invoice);
        facturaDet.setPorcIva(BigDecimal.ZERO);
        facturaDet.setPorcIeps(BigDecimal.ZERO);
        facturaDet.setPrecioUnit(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP));
        facturaDet.setProdClave(satCode);
        facturaDet.setProdNombre(paymentDescription);
        facturaDet.setProdUm(unitCode);
        facturaDet.setClaveProdSat(satCode);
        facturaDet.setClaveUmSat(unitCode);

        manager.persist(facturaDet);
        upsertDetail(facturaDet); }

    /**
     * One unit priced at the credit amount with the given rates. Names and the internal unit come
     * from `InvoiceGenerator.creditNoteProduct`, while the SAT codes are the fixed `satCode` and
     * `unitCode`.
     */
    private void addCreditNoteDetail(BigDecimal ivaRate, BigDecimal iepsRate,
                                     ClienteNotaCredito credit, EntityManager manager)
            throws DataAccessException {
        Producto product = InvoiceGenerator.creditNoteProduct();

        FacturaDet facturaDet = new FacturaDet();
        facturaDet.setCantidad(BigDecimal.ONE);
        facturaDet.setFacturaId(invoice);
        facturaDet.setPorcIva(ivaRate);
        facturaDet.setPorcIeps(iepsRate);
        facturaDet.setPrecioUnit(credit.getImporte());
        facturaDet.setProdClave(product.getClave());
        facturaDet.setProdNombre(product.getNombre());
        facturaDet.setProdUm(product.getUnidadMId().getClave());
        facturaDet.setClaveProdSat(satCode);
        facturaDet.setClaveUmSat(unitCode);

        manager.persist(facturaDet);
        upsertDetail(facturaDet); }

    /**
     * Sets the account digits, payment form and method, and a total equal to the payable amount
     * from `computeTotals`. It then keeps the merged copy so that stamping works on the managed
     * entity.
     */
    private void applyCfdiFields(String sourceAccount4, String paymentForm, String paymentMethod,
                                 EntityManager manager) {
        invoice.setNoTarjeta(sourceAccount4);
        invoice.setFormaPago(paymentForm);
        invoice.setMetodoPago(paymentMethod);
        invoice.setTotal(computeTotals().getPayable());

        invoice = manager.merge(invoice); }

    public void updateInvoiceUse(String sourceAccount4, CatUsoCfdi cfdiUse)
            throws DataAccessException {
        // Updates the account digits and CFDI use in its own transaction.
        TransactionRunner.defaultTemplate.execute(manager -> {
            invoice.setNoTarjeta(sourceAccount4);
            invoice.setCatUsoCfdiId(cfdiUse);

            invoice = manager.merge(invoice); }); }

    /**
     * Refuses invoices tied to a sale. A global-sale invoice first releases its linked sales. A
     * credit note invoice cancels its credit note and any `Pago` tied to it. All of this, together
     * with `CfdiCancelService.cancelInvoice`, runs in one transaction.
     */
    public void cancelInvoice(String reason, String motive, String substituteUuid)
            throws DataAccessException {
        if (invoice.isSale())
            throw new InvoiceException("can't cancel bill related with sale from this class");

        TransactionRunner.defaultTemplate.execute(manager -> {
            if (invoice.isGlobalSale()) cancelLinkedSales(manager);
            else if (invoice.isCreditNote()) {
                ClienteNotaCredito credit = invoice.getClienteNotaCredito();
                credit.setEstatus("canceled");
                manager.merge(credit);

                Pago pago = Pago.findByClienteNotaCredito(credit, manager);

                // `reason` is used only for the related payment's cancellation.
                if (pago != null) new InvoicePayment2(context)
                        .cancelPayment(reason, motive, substituteUuid, pago, manager); }

            CfdiCancelService.cancelInvoice(motive, substituteUuid, invoice, context.user, manager); }); }

    /**
     * The first two queries match only while the invoice row's status is "active".
     */
    private void cancelLinkedSales(EntityManager manager) {
        Query query = manager.createNativeQuery("" +
                "  select C.*\n" +
                "  from factura A join factura_venta_activa B\n" +
                "                   on B.factura_id = A.id\n" +
                "                 join venta C\n" +
                "                   on C.id = B.venta_id \n" +
                " where A.estatus = 'active'    and C.condicion = 'global'   and A.id = ? ",
                Venta.class);
        query.setParameter(1, invoice.getId());

        // Linked sales whose condition is "global" are canceled outright.
        for (Venta venta: (List<Venta>) query.getResultList()) {
            venta.setEstatus("canceled");
            manager.merge(venta); }

        query = manager.createNativeQuery("" +
                "  select C.*\n" +
                "  from factura A join factura_venta_activa B\n" +
                "                   on B.factura_id = A.id\n" +
                "                 join venta C\n" +
                "                   on C.id = B.venta_id \n" +
                " where A.estatus = 'active'    and C.condicion != 'global'   and A.id = ? ",
                Venta.class);

        query.setParameter(1, invoice.getId());

        // Other linked sales only lose the invoiced flag, which reverses what `createInvoice` set.
        for (Venta venta: (List<Venta>) query.getResultList()) {
            venta.setFacturada(false);
            manager.merge(venta); }

        // Sale links that are still active are marked canceled with a date and user rather than
        // deleted.
        query = manager.createNativeQuery("" +
                "  select *\n" +
                "  from factura_venta fv " +
                "  join venta v on v.id = fv.venta_id" +
                "  where fv.cancelada = false" +
                "    and v.estatus = 'active'" +
                "    and fv.factura_id =  ?",
                FacturaVenta.class);

        query.setParameter(1, invoice.getId());

        for (FacturaVenta e: (List<FacturaVenta>) query.getResultList()) {
            e.setCancelada(true);
            e.setFechaCancelada(new Date());
            e.setCancelaUid(context.user);
            e = manager.merge(e); }

        // The invoice's sale-payment links that are not yet canceled are marked the same way.
        query = manager.createNativeQuery("" +
                "  select * \n" +
                "  from factura_venta_pago fvp" +
                "  where fvp.cancelada = false" +
                "    and fvp.factura_id =  ?",
                FacturaVentaPago.class);

        query.setParameter(1, invoice.getId());

        for (FacturaVentaPago e: (List<FacturaVentaPago>) query.getResultList()) {
            e.setCancelada(true);
            e.setFechaCancelada(new Date());
            e.setCancelaUid(context.user);
            e = manager.merge(e); }

        // Every applied charge-note link of this invoice is marked canceled, whatever its current
        // flag.
        query = manager.createNativeQuery("" +
                "  select * \n" +
                "  from factura_cliente_nota_cargo_aplicado" +
                "  where factura_id = ? ",
                FacturaClienteNotaCargoAplicado.class);

        query.setParameter(1, invoice.getId());

        for (FacturaClienteNotaCargoAplicado e: (List<FacturaClienteNotaCargoAplicado>) query.getResultList()) {
            e.setCancelada(true);
            e.setFechaCancelada(new Date());
            e.setCancelaUid(context.user);

            manager.merge(e); }

        // Credit notes found for this invoice and branch are detached: the invoice reference and
        // the applied discount are cleared.
        for (ClienteNotaCredito credit :
             ClienteNotaCredito.findByFactura(invoice, context.branch, manager)) {
            credit.setFacturadoFid(null);
            credit.setDescuentoAplicado(null);
            manager.merge(credit); } }

    /**
     * Validates the draft, then takes the next folio for the issuer and branch so the folio
     * appears in the XML. It sets the status to "active", builds the comprobante with the stored
     * relation data, and seals and stamps it.
     */
    private Factura stampInvoice(EntityManager manager) throws DataAccessException {
        try {
            validateBeforeStamp();

            Rfcs rfcs = invoice.getRfcsEmisorId();
            Integer invoiceFolio =  Factura.nextFolio(rfcs, invoice.getSucursalId(), manager);

            invoice.setEstatus("active");
            invoice.setFolio(invoiceFolio);

            CFDv40 comprobante = new CFDv40(new CfdiDocumentBuilder(
                    relationType , relatedUuid, invoice).buildComprobante());
            return sealAndStamp(false, comprobante, rfcs, manager); }
        catch (DataAccessException e) { throw e; }
        catch (Exception e1) {
            Logger.getGlobal().log(Level.SEVERE, e1.getMessage(), e1);
            throw new GenerationException("cant generate this bill"); } }

    /**
     * Same steps as `stampInvoice`, but `PaymentCfdiBuilder` builds a payment complement from the
     * `Pago` and the selected invoices.
     */
    private Factura stampPayment(Date payDate, Pago pago,
                                 List<Factura> selection, EntityManager manager)
            throws DataAccessException {
        try {
            validateBeforeStamp();

            Rfcs rfcs = invoice.getRfcsEmisorId();
            Integer folio =  Factura.nextFolio(rfcs, invoice.getSucursalId(), manager);

            invoice.setEstatus("active");
            invoice.setFolio(folio);

            CFDv40 cfd = new CFDv40(new PaymentCfdiBuilder(
                    relationType , relatedUuid, payDate,
                    pago, selection, invoice, manager).buildComprobante());

            return sealAndStamp(true, cfd, rfcs, manager); }
        catch (DataAccessException e) { throw e; }
        catch (Exception e1) {
            Logger.getGlobal().log(Level.SEVERE, e1.getMessage(), e1);
            throw new GenerationException("cant generate this bill"); } }

    /**
     * The payment complement is built from the paid amount and selected invoices, without the
     * relation data.
     */
    private Factura stampAmount(Date payDate, BigDecimal paid,
                                List<Factura> selection, EntityManager manager)
            throws DataAccessException {
        try {
            validateBeforeStamp();

            Rfcs rfcs = invoice.getRfcsEmisorId();
            Integer invoiceFolio =  Factura.nextFolio(rfcs, invoice.getSucursalId(), manager);

            invoice.setEstatus("active");
            invoice.setFolio(invoiceFolio);

            CFDv40 cfd = new CFDv40(new PaymentCfdiBuilder(
             payDate, paid, selection, invoice, manager).buildComprobante());

            return sealAndStamp(true, cfd, rfcs, manager); }
        catch (DataAccessException e) { throw e; }
        catch (Exception e1) {
            Logger.getGlobal().log(Level.SEVERE, e1.getMessage(), e1);
            throw new GenerationException("cant generate this bill"); } }

    /**
     * The issuer's stored key, password and certificate sign the comprobante. The signed XML is
     * sent to the stamping service with credentials from the first `Pac` row. The returned stamp
     * attributes go into a `TimbreFiscalDigital` complement, and the verified XML, UUID, stamp
     * date and total are written to the invoice.
     */
    private Factura sealAndStamp(boolean isPayment,
                                 CFDv40 document,
                                 Rfcs rfcs,
                                 EntityManager manager)
            throws DataAccessException,
                   AuthException,
                   GeneralException,
                   IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        Pac pac = Pac.findFirst();

        PrivateKeyLoader key = null;
        // Key or password failures are reported with a specific message instead of the underlying
        // exception.
        try { key = new PrivateKeyLoader(
                new ByteArrayInputStream(rfcs.getFielKey()), rfcs.getFielPassword()); }
        catch (Exception e) { throw new GenerationException("the file key or password are incorrect"); }

        PublicKeyLoader pcer = null;
        try { pcer = new PublicKeyLoader(
                new ByteArrayInputStream(rfcs.getFielCer())); }
        catch (Exception e) { throw new GenerationException("cant read certificate"); }

        Comprobante sComprobante = null;
        try {
            // Both branches of the condition seal with the same document and keys.
            sComprobante = (isPayment ? document : document)
                    .sellarComprobante(key.getKey(), pcer.getKey());

            if (!isPayment)
                new CFDv40(sComprobante).guardar(os, false);
            else new CFDv40(sComprobante).guardar(os, false); }
        catch (CertificateExpiredException ce) {
            throw new GenerationException("certificate expired"); }
        catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, null, ex);
            throw new GenerationException("cant generate this bill"); }

        BufferedReader datainxml = null;
        String xml = "";

        // Reads the serialized bytes back as UTF-8 and joins the lines, without line breaks, into
        // the string sent for stamping.
        try {
            datainxml = new BufferedReader(
                    new InputStreamReader(new ByteArrayInputStream(os.toByteArray()), StandardCharsets.UTF_8));

            String linea;
            while ((linea  = datainxml.readLine()) != null) xml += linea; }
        catch (IOException io) {
            throw new InvoiceException("cant load file"); }

        SWAuthenticationService authService =
                new SWAuthenticationService(pac.getUsuario(), pac.getPassword(), "https://services.sw.com.mx");

        // An authentication response with status "error" becomes a `DataAccessException` carrying
        // the HTTP code and message.
        SuccessAuthResponse authResponse = (SuccessAuthResponse) authService.Token();

        if (authResponse.Status.equals("error")) {
            throw new DataAccessException(authResponse.HttpStatusCode + " " + authResponse.message ); }

        SWStampService stampService = new SWStampService(authResponse.token, "https://services.sw.com.mx");

        SuccessV1Response stampResponse = null;

        try {
            // An error status logs the message and detail, then throws a `StampException`.
            // `AuthException`, `GeneralException` and `IOException` from the call are only logged
            // here.
            stampResponse = (SuccessV1Response) stampService.Stamp(xml, "v1");

            if (stampResponse.Status.equals("error")) {
                Logger.getGlobal().log(Level.SEVERE, stampResponse.message);
                Logger.getGlobal().log(Level.SEVERE, stampResponse.messageDetail);
                throw new StampException(stampResponse.message); } }
        catch (AuthException | GeneralException | IOException e) {
            Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e); }

        // `tfd` holds the stamp XML; its root element's attributes are read by name below.
        Document doc = parseXml(stampResponse.tfd);
        NamedNodeMap nodetfdMap = doc.getFirstChild().getAttributes();

        Date invoiceDate;
        try {
            // The stamp date has no zone part and is parsed in the default locale.
            DateFormat format  = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            invoiceDate = format.parse(nodetfdMap.getNamedItem("FechaTimbrado").getNodeValue()); }
        catch (ParseException parseError) {
            throw new DataAccessException("cant parser the billing date", parseError); }

        TimbreFiscalDigital tfdInfo = new ObjectFactory().createTimbreFiscalDigital();

        tfdInfo.setFechaTimbrado(CfdiDocumentBuilder.toXmlDate(invoiceDate));
        tfdInfo.setVersion(nodetfdMap.getNamedItem("Version").getNodeValue());
        tfdInfo.setUUID(nodetfdMap.getNamedItem("UUID").getNodeValue());
        tfdInfo.setSelloSAT(nodetfdMap.getNamedItem("SelloSAT").getNodeValue());
        tfdInfo.setSelloCFD(nodetfdMap.getNamedItem("SelloCFD").getNodeValue());
        tfdInfo.setNoCertificadoSAT(nodetfdMap.getNamedItem("NoCertificadoSAT").getNodeValue());
        tfdInfo.setRfcProvCertif(nodetfdMap.getNamedItem("RfcProvCertif").getNodeValue());

        ByteArrayOutputStream os2 = null;

        try {
            // Creates the complement when the sealed document has none; otherwise the stamp is
            // appended to the existing one.
            if (sComprobante.getComplemento() == null) {
                Comprobante.Complemento complemento = new mx.grupocorasa.sat.cfd._40.ObjectFactory()
                        .createComprobanteComplemento();
                complemento.getAny().add(tfdInfo);
                sComprobante.setComplemento(complemento); }
            else sComprobante.getComplemento().getAny().add(tfdInfo);

            CFDv40 comprobante = isPayment ? new CFDv40(sComprobante)
                    : new CFDv40(sComprobante);

            // The document carrying the stamp is verified before it is saved; any failure becomes
            // a `GenerationException`.
            comprobante.verificar();

            os2 = new ByteArrayOutputStream();
            comprobante.guardar(os2, false); }
        catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, null, ex);
            throw new GenerationException("cant generate this bill"); }

        invoice.setFechaTimbrado(invoiceDate);
        invoice.setUuid(tfdInfo.getUUID());
        invoice.setXmlTimbrado(os2.toByteArray());
        // Overwrites the total set by `applyCfdiFields` with the total of the sealed comprobante.
        invoice.setTotal(sComprobante.getTotal());

        return manager.merge(invoice); }

    /**
     * Parser setup and parse errors are all reported as an `InvoiceException`.
     */
    private Document parseXml(String xml) throws InvoiceException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // the stamp response comes from a remote service: refuse DOCTYPE declarations
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            return documentBuilder.parse(new InputSource(new StringReader(xml))); }
        catch (ParserConfigurationException | SAXException | IOException e) {
            throw new InvoiceException("cant read file"); } }

    /**
     * Throws on the first failed rule. The fiscal name must be non-empty, and the RFC, street,
     * country, regime and CFDI use must be present. The fiscal postal code must be exactly 5
     * characters, so "1234" is rejected.
     */
    private void validateClient(Cliente client, CatUsoCfdi use) throws ValidationException {
        if (client.getNombreFiscal() == null || client.getNombreFiscal().isEmpty())
            throw new ValidationException("must indicate fiscal name");
        if (client.getRfc() == null)
            throw new ValidationException("must indicate an rfc client");
        if (client.getCalle() == null)
            throw new ValidationException("must indicate a street client"); //calle
        if (client.getPais() == null)
            throw new ValidationException("must indicate country client"); //pais
        if (client.getCodigoPostalFiscal() == null || client.getCodigoPostalFiscal().length() != 5)
            throw new ValidationException("must indicate fiscal postal code");

        if (client.getCatRegImpuestoId() == null)
            throw new ValidationException("must indicate regime"); //regfis

        if (use == null)
            throw new ValidationException("must indicate a cfdi use client"); } //usocfdi

    /**
     * The issuer needs a regime, key file, certificate and key password. The branch needs a series
     * and an initial folio.
     */
    private void validateIssuer(Rfcs rfcs, Sucursal branch)
            throws ValidationException {
        if (rfcs == null)
            throw new ValidationException("it is necesary indicate rfc");
        if (rfcs.getCatRegImpuestoId() == null)
            throw new ValidationException("it is necesary indicate a regime"); //regfis
        if (rfcs.getFielKey() == null)
            throw new ValidationException("do not charge the .key file");
        if (rfcs.getFielCer() == null)
            throw new ValidationException("do not load the .cer file");
        if (rfcs.getFielPassword() == null)
            throw new ValidationException("do not set the password for private key");

        if (branch.getSatSerie() == null)
            throw new ValidationException("the series has not been indicate");
        if (branch.getSatFolioInicio() == null)
            throw new ValidationException("initial folio not set"); }

    /**
     * Marks the draft paid with the current time, in its own transaction.
     */
    public void markAsClosed() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(manager -> {
            invoice.setPagada(true);
            invoice.setFechaPago(new Date());

            invoice = manager.merge(invoice); });
    }

    /**
     * Returns null when there is no draft. `computeTotals`, `upsertDetail`, `hasTaxableProducts`
     * and `getFirstIvaRate` iterate it directly.
     */
    public List<FacturaDet> getDetails() {
        if (invoice == null)
            return null;
        return invoice.getFacturaDetList(); }


    public void clearInvoice() { invoice = null; }

    /**
     * Replaces an equal entry (by `equals`) or appends one, keeping the in-memory list in step
     * with the persisted rows.
     */
    protected FacturaDet upsertDetail(FacturaDet detail) {
        int index = getDetails().indexOf(detail);

        if (index >= 0) getDetails().set(index, detail);
        else getDetails().add(detail);

        return detail;
    }

    /**
     * Collects the distinct payments across every sale linked to the invoice. It counts those with
     * a positive net amount that are flagged as invoiced, plus `paymentCpl`. For example, two
     * sales sharing invoiced payment P, with one also holding `paymentCpl` Q, count 2. If Q is
     * also invoiced, the continue keeps it counted once.
     */
    public BigInteger countPaymentsApplied(Pago paymentCpl, EntityManager manager) {
        BigInteger count = BigInteger.ZERO;

        List<Pago> pays = new ArrayList<>();

        for (FacturaVenta facturaVenta : invoice.getFacturaVentaList()) {
            Venta venta = manager.find(Venta.class, facturaVenta.getVentaId().getId());

            for (VentaPago ventaPago : venta.getVentaPagoList()) {
                Pago pago = ventaPago.getPagoId();

                // `indexOf` uses `equals`, so a payment shared by several sales is listed once.
                if (pays.indexOf(pago) < 0) pays.add(pago); } }

        for (Pago pago : pays) {
            if (pago.getNetPayment().compareTo(BigDecimal.ZERO) > 0)
                if (pago.getFacturado() != null)
                    if (pago.getFacturado()) {
                        count = count.add(BigInteger.ONE);
                        continue; }

            if (pago.equals(paymentCpl)) {
                count = count.add(BigInteger.ONE);
                continue; } }

        // When no sale payment qualifies, each repayment row with a positive amount counts
        // instead.
        if (count.compareTo(BigInteger.ZERO) == 0)
            for (FacturaRep facturaRep : invoice.getFacturaRepRepList())
                if (facturaRep.getImporte().compareTo(BigDecimal.ZERO) > 0)
                    count = count.add(BigInteger.ONE);

        return count; }

    /**
     * Sums the active sale payments tying this invoice to `paymentCpl`. For example, 40 and 60
     * give 100. When the sum is zero, or `paymentCpl` is null, it uses the amount of the last
     * repayment row instead.
     */
    public BigDecimal sumPaid(Pago paymentCpl, EntityManager manager) {
        BigDecimal paid = BigDecimal.ZERO;
        if (paymentCpl != null)
            for (VentaPago payedNote : VentaPago.findActiveByFacturaAndPago(this.invoice, paymentCpl, manager))
                paid = paid.add(payedNote.getImporte());

        if (paid.compareTo(BigDecimal.ZERO) == 0)
            paid = FacturaRep.findLastByFactura(this.invoice, manager).getImporte();

        return paid; }

    /**
     * For each linked sale, subtracts its paid amount from its total. Paid counts payments with a
     * positive net amount that are not canceled and are flagged as invoiced, plus `paymentCpl`.
     * For example, total 500 with an invoiced payment of 200 and `paymentCpl` of 100 leaves 200.
     */
    public BigDecimal computeBalance(Pago paymentCpl, EntityManager manager) {
        boolean noSale = true;
        BigDecimal balance = BigDecimal.ZERO;
        for (FacturaVenta facturaVenta: invoice.getFacturaVentaList()) {
            Venta venta = manager.find(Venta.class, facturaVenta.getVentaId().getId());
            BigDecimal paid = BigDecimal.ZERO;
            for (VentaPago ventaPago : venta.getVentaPagoList()) {
                if (ventaPago.getPagoId().getNetPayment().compareTo(BigDecimal.ZERO) > 0)
                    if (ventaPago.getPagoId().getCancelaUid() == null)
                        if (ventaPago.getPagoId().getFacturado() != null)
                            if (ventaPago.getPagoId().getFacturado()) {
                                paid = paid.add(ventaPago.getImporte());
                                continue; }

                if (ventaPago.getPagoId().equals(paymentCpl))
                    paid = paid.add(ventaPago.getImporte()); }

            balance = balance.add(venta.getTotal().subtract(paid));
            noSale = false; }

        // With no linked sales, the balance is the invoice total minus the repayments whose
        // payment invoice is "active". For example, total 1000 with active repayments of 300 and
        // 200 gives 500.
        if (noSale) {
            for (FacturaRep facturaRep : invoice.getFacturaRepRepList()) {
                if (facturaRep.getFacturaRep().getEstatus().equals("active"))
                    balance = balance.add(facturaRep.getImporte()); }

            balance = invoice.getTotal().subtract(balance); }

        return balance; }

    public void issueRepaymentAt(Date payDate, BigDecimal paid,
                                 String paymentForm, Factura target)
            throws DataAccessException {
        // Creates the repayment invoice for `target`, using its issuer, and stamps it by amount in
        // one transaction.
        TransactionRunner.defaultTemplate.execute(manager -> {
            issueRepayment(paid, target, target.getRfcsEmisorId(), manager);
            issueAmountDated(payDate, paid, Arrays.asList(target), paymentForm, manager); }); }

    /**
     * Throws a `NullPointerException` when there is no draft. It then checks the client and CFDI
     * use, followed by the issuer and branch.
     */
    private void validateBeforeStamp() throws ValidationException {
        if (invoice == null) throw new NullPointerException();

        Rfcs issuer = invoice.getRfcsEmisorId();

        validateClient(invoice.getClienteId(), invoice.getCatUsoCfdiId());
        validateIssuer(issuer, context.branch); }


    /**
     * Looks up each line's product by its code and skips lines whose code matches no product. It
     * returns true at the first product that is not IVA-exempt.
     */
    public boolean hasTaxableProducts() throws DataAccessException {
        for (FacturaDet det : getDetails()) {
            Producto product = Producto.findByClave(det.getProdClave());
            if (product == null) continue;
            if (!product.isExentoDeIva()) return true; }

        return false; }


    /**
     * Returns the first non-null IVA rate in list order, or null when there is none.
     */
    public BigDecimal getFirstIvaRate() {
        for (FacturaDet det : getDetails())
            if (det.getPorcIva() != null)
                return det.getPorcIva();
        return null; }


    /**
     * Only details created afterwards are affected, because `createDetail` reads the flag when it
     * builds each line.
     */
    public void setResico(boolean resico) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(manager -> {
            invoice.setResicoAgape(resico);
            invoice = manager.merge(invoice); }); }
}
