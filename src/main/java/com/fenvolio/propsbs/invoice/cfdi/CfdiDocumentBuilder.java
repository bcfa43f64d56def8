/*
 * Turns one invoice and its detail lines into a CFDI 4.0 Comprobante. buildComprobante fills the
 * header and then calls one step each for the issuer, receiver, concepts, taxes and related CFDI.
 * Every amount per line comes from InvoiceBuilder.summarize, so concepts, per-concept taxes,
 * document traslados, retentions and the net total all read the same LineTotal figures.
 * Document-level taxes are grouped by rate by first sorting the shared detail list by IVA and then
 * by IEPS, so each grouping pass depends on the sort made just before it. The builder holds the
 * invoice and an optional related UUID with its relation type.
 */
package com.fenvolio.propsbs.invoice.cfdi;

import com.fenvolio.propsbs.billing.InvoiceBuilder;
import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.FacturaDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.tax.LineTotal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfd._40.ObjectFactory;
import mx.grupocorasa.sat.common.catalogos.CClaveUnidad;
import mx.grupocorasa.sat.common.catalogos.CExportacion;
import mx.grupocorasa.sat.common.catalogos.CFormaPago;
import mx.grupocorasa.sat.common.catalogos.CImpuesto;
import mx.grupocorasa.sat.common.catalogos.CMeses;
import mx.grupocorasa.sat.common.catalogos.CMetodoPago;
import mx.grupocorasa.sat.common.catalogos.CMoneda;
import mx.grupocorasa.sat.common.catalogos.CObjetoImp;
import mx.grupocorasa.sat.common.catalogos.CPais;
import mx.grupocorasa.sat.common.catalogos.CPeriodicidad;
import mx.grupocorasa.sat.common.catalogos.CRegimenFiscal;
import mx.grupocorasa.sat.common.catalogos.CTipoDeComprobante;
import mx.grupocorasa.sat.common.catalogos.CTipoFactor;
import mx.grupocorasa.sat.common.catalogos.CTipoRelacion;
import mx.grupocorasa.sat.common.catalogos.CUsoCFDI;

/**
 * Builds a CFDI 4.0 Comprobante from a Factura and its detail lines. Several steps sort
 * invoice.getFacturaDetList() in place, so the invoice's line order is changed after building.
 * PaymentCfdiBuilder extends it for payment receipts.
 */
public class CfdiDocumentBuilder {

    /**
     * Reads the instant in the JVM's default zone and drops the zone, so the XML shows the
     * server's local wall-clock time. A null date throws NullPointerException.
     */
    public static LocalDateTime toXmlDate(Date dateToConvert) {
        return dateToConvert.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    /**
     * Inverse of toXmlDate using the same default zone, so a round trip keeps the
     * wall-clock value.
     */
    public static Date toDate(LocalDateTime dateToConvert) {
        return Date.from(dateToConvert.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * A single factory per builder; this class and its subclasses create every CFDI node through
     * it.
     */
    protected final ObjectFactory cfdiFactory = new ObjectFactory();
    protected final Factura invoice;
    /**
     * While this is null, buildCfdiRelacionados adds no related node. relationType is read only
     * when this field is set.
     */
    private String relatedUuid;
    private String relationType;

    public CfdiDocumentBuilder(Factura invoice) {
        this.invoice = invoice;
        relatedUuid = null;
    }

    /**
     * relationType is converted only inside buildCfdiRelacionados, so a value that
     * CTipoRelacion.fromValue rejects fails when buildComprobante runs, not here.
     */
    public CfdiDocumentBuilder(String relationType, String relatedUuid, Factura invoice) {
        this.relationType = relationType;
        this.relatedUuid = relatedUuid;
        this.invoice = invoice;
    }

    /**
     * Fills the header first and then the child nodes in a fixed order. buildConceptos runs before
     * buildImpuestos, so the concepts follow the detail list in the order it had on entry, before
     * the tax passes re-sort it. Catalogue strings such as the payment form must be codes that the
     * matching fromValue accepts, otherwise it throws.
     */
    public Comprobante buildComprobante() throws DatatypeConfigurationException, DataAccessException {

        Comprobante comprobante = cfdiFactory.createComprobante();
        comprobante.setVersion("4.0");
        comprobante.setExportacion(CExportacion.fromValue("01"));
        // The date goes through toXmlDate, so it carries the server's default-zone wall-clock
        // time.
        comprobante.setFecha(toXmlDate(invoice.getFecha()));
        comprobante.setFormaPago(CFormaPago.fromValue(invoice.getFormaPago()));

        // SubTotal comes from InvoiceBuilder totals, while Total comes from invoice.getTotal()
        // less ISR retentions, so the two are computed by different paths.
        comprobante.setSubTotal(new InvoiceBuilder(invoice, null).computeTotals().getPrice());

        comprobante.setSerie(invoice.getSerie());

        // The folio must be non-null, since toString is called on it directly.
        comprobante.setFolio(invoice.getFolio().toString());

        comprobante.setTotal(computeNetTotal());
        // The currency is fixed to MXN whatever the invoice holds.
        comprobante.setMoneda(CMoneda.MXN);

        // Only the exact string "ingress" gives type I. Any other value, including a different
        // letter case, gives E, and a null type throws NullPointerException.
        if (invoice.getTipo().equals("ingress")) {
            comprobante.setTipoDeComprobante(CTipoDeComprobante.I);
        } else {
            comprobante.setTipoDeComprobante(CTipoDeComprobante.E);
        }

        // Likewise only the exact string "pue" gives PUE; every other value gives PPD.
        if (invoice.getMetodoPago().equals("pue")) {
            comprobante.setMetodoPago(CMetodoPago.PUE);

        } else {
            comprobante.setMetodoPago(CMetodoPago.PPD);
        }

        // The place of issue is the issuer's postal code, taken from its Rfcs record.
        comprobante.setLugarExpedicion(invoice.getRfcsEmisorId().getCodigoPostal());

        // When the invoice has no global periodicity this sets null, and JAXB then leaves the node
        // out of the XML.
        comprobante.setInformacionGlobal(buildInformacionGlobal());
        comprobante.setEmisor(buildEmisor());
        comprobante.setReceptor(buildReceptor());
        comprobante.setConceptos(buildConceptos());
        comprobante.setImpuestos(buildImpuestos());

        // buildCfdiRelacionados returns null when there is no related UUID; nothing is added then.
        Comprobante.CfdiRelacionados relacionados = buildCfdiRelacionados();
        if (relacionados != null) comprobante.getCfdiRelacionados().add(relacionados);

        return comprobante;
    }

    private Comprobante.InformacionGlobal buildInformacionGlobal() {

        // The node is built only for invoices with a global periodicity. Month and year must then
        // be present, because getGlobalAno is unboxed through shortValue and a null value throws.
        if (invoice.getGlobalPeriodicidad() != null) {
            Comprobante.InformacionGlobal informacionGlobal = cfdiFactory.createComprobanteInformacionGlobal();
            informacionGlobal.setPeriodicidad(CPeriodicidad.fromValue(invoice.getGlobalPeriodicidad()));
            informacionGlobal.setMeses(CMeses.fromValue(invoice.getGlobalMes()));
            informacionGlobal.setAño(invoice.getGlobalAno().shortValue());

            return informacionGlobal;
        }

        return null;
    }

    protected Comprobante.Emisor buildEmisor() {

        final Rfcs _rfc = invoice.getRfcsEmisorId();
        final Comprobante.Emisor emisor = cfdiFactory.createComprobanteEmisor();

        emisor.setRfc(_rfc.getRfc());
        emisor.setNombre(_rfc.getRazonSocial());
        // The regime code is read from the issuer's tax-regime record and must be a value
        // CRegimenFiscal accepts.
        emisor.setRegimenFiscal(CRegimenFiscal.fromValue(_rfc.getCatRegImpuestoId().getRegimen()));

        return emisor;
    }

    protected Comprobante.Receptor buildReceptor() {

        final Cliente _cliente = invoice.getClienteId();
        final Comprobante.Receptor receptor = cfdiFactory.createComprobanteReceptor();

        receptor.setRfc(_cliente.getRfc());
        receptor.setNombre(_cliente.getNombreFiscal());

        // Fiscal residence is written only for receivers whose country is not Mexico; domestic
        // receivers leave it out.
        if (!CPais.MEX.equals(CPais.fromValue(_cliente.getCatPaisId().getPais()))) {
            receptor.setResidenciaFiscal(CPais.fromValue(_cliente.getCatPaisId().getPais()));
        }

        // The CFDI use comes from the invoice, not the client, while the postal code and regime
        // come from the client record.
        receptor.setUsoCFDI(CUsoCFDI.fromValue(invoice.getCatUsoCfdiId().getUsoCfdi()));
        receptor.setDomicilioFiscalReceptor(_cliente.getCodigoPostalFiscal());
        receptor.setRegimenFiscalReceptor(CRegimenFiscal.fromValue(_cliente.getCatRegImpuestoId().getRegimen()));

        return receptor;
    }

    /**
     * Builds one Concepto for each detail line, in the list's current order. Each line is
     * summarized once, and that LineTotal feeds the unit value, the importe and the per-concept
     * taxes.
     */
    protected Comprobante.Conceptos buildConceptos() throws DataAccessException {
        final Comprobante.Conceptos conceptos = cfdiFactory.createComprobanteConceptos();
        final List<Comprobante.Conceptos.Concepto> conceptoList = conceptos.getConcepto();

        for (FacturaDet det : invoice.getFacturaDetList()) {

            LineTotal totals = InvoiceBuilder.summarize(det);

            Comprobante.Conceptos.Concepto concepto = cfdiFactory.createComprobanteConceptosConcepto();
            concepto.setClaveProdServ(det.getClaveProdSat());
            concepto.setCantidad(det.getCantidad());
            concepto.setClaveUnidad(CClaveUnidad.fromValue(det.getClaveUmSat()));
            concepto.setUnidad(det.getProdUm());
            concepto.setDescripcion(det.getProdNombre());
            // Unit value and importe both come from the line's LineTotal; importe is the base
            // rounded half-up to 2 decimals, e.g. 10.125 becomes 10.13.
            concepto.setValorUnitario(totals.netPerUnit(det.getCantidad()));
            concepto.setImporte(totals.getNetAmount().setScale(2, RoundingMode.HALF_UP));

            boolean isIvaExempt = false;
            // Exemption is taken from the catalogue product found by the line's clave; when no
            // product is found, the line is treated as taxable. buildIvaTraslados repeats the same
            // lookup, so exempt lines are also left out of the document-level IVA.
            Producto _producto = Producto.findByClave(det.getProdClave());

            if (_producto != null) {
                if (_producto.isExentoDeIva()) {
                    isIvaExempt = true;
                }
            }

            // Taxable lines get a per-concept Impuestos node and one ObjetoImp code. Exempt lines
            // get the other code and no Impuestos node at all.
            if (!isIvaExempt) {
                concepto.setImpuestos(buildConceptoImpuestos(det.getPorcRetencion(), det.getPorcIsr(), totals));
                concepto.setObjetoImp(CObjetoImp.fromValue("02"));
            } else {
                concepto.setObjetoImp(CObjetoImp.fromValue("01"));
            }

            conceptoList.add(concepto);
        }

        return conceptos;
    }

    /**
     * Traslados are built before retentions. Each pass re-sorts the invoice's detail list, and the
     * last sort leaves it ordered by IEPS rate.
     */
    protected Comprobante.Impuestos buildImpuestos() throws DataAccessException {

        final Comprobante.Impuestos impuestos = cfdiFactory.createComprobanteImpuestos();

        buildTraslados(impuestos);
        buildRetenciones(impuestos);

        return impuestos;
    }

    /**
     * ivaRete and isrRete are percentages that are divided by 100 for TasaOCuota. The IVA traslado
     * is always written, even at a zero rate, while IEPS and each retention appear only when their
     * value is above zero.
     */
    protected Comprobante.Conceptos.Concepto.Impuestos buildConceptoImpuestos(BigDecimal ivaRete, BigDecimal isrRete,
            LineTotal lineTotals) {

        final Comprobante.Conceptos.Concepto.Impuestos impuestos = cfdiFactory.createComprobanteConceptosConceptoImpuestos();

        //Traslados    
        Comprobante.Conceptos.Concepto.Impuestos.Traslados ivaTraslados = cfdiFactory.createComprobanteConceptosConceptoImpuestosTraslados();
        Comprobante.Conceptos.Concepto.Impuestos.Traslados.Traslado trasladoIVA = cfdiFactory.createComprobanteConceptosConceptoImpuestosTrasladosTraslado();
        // The IVA base is the net amount plus the IEPS amount; for example, a net of 100 with IEPS
        // of 8 gives a base of 108.
        trasladoIVA.setBase(lineTotals.getNetAmount().add(lineTotals.getSecondTax()));
        trasladoIVA.setImporte(lineTotals.getFirstTax());
        trasladoIVA.setTipoFactor(CTipoFactor.TASA);
        trasladoIVA.setImpuesto(CImpuesto.fromValue("002"));
        // Rates are written to six decimals, rounded half-up.
        trasladoIVA.setTasaOCuota(
                lineTotals.getFirstRate().setScale(6, RoundingMode.HALF_UP));
        ivaTraslados.getTraslado().add(trasladoIVA);

        // IEPS Traslado (only if > 0)
        if (lineTotals.getSecondTax().compareTo(BigDecimal.ZERO) > 0) {
            Comprobante.Conceptos.Concepto.Impuestos.Traslados.Traslado trasladoIEPS = cfdiFactory.createComprobanteConceptosConceptoImpuestosTrasladosTraslado();
            // The IEPS base is the net amount alone, with no other tax added.
            trasladoIEPS.setBase(lineTotals.getNetAmount());
            trasladoIEPS.setImporte(lineTotals.getSecondTax());
            trasladoIEPS.setTipoFactor(CTipoFactor.TASA);
            trasladoIEPS.setImpuesto(CImpuesto.fromValue("003")); // 003 = IEPS
            trasladoIEPS.setTasaOCuota(
                    lineTotals.getSecondRate().setScale(6, RoundingMode.HALF_UP));

            ivaTraslados.getTraslado().add(trasladoIEPS);
        }
        // The Traslados node is attached even when it holds only the IVA entry.
        impuestos.setTraslados(ivaTraslados);
        // Add Retenciones only when applicable
        if (ivaRete != null && ivaRete.compareTo(BigDecimal.ZERO) > 0) {
            Comprobante.Conceptos.Concepto.Impuestos.Retenciones ivaRetenciones = cfdiFactory.createComprobanteConceptosConceptoImpuestosRetenciones();
            Comprobante.Conceptos.Concepto.Impuestos.Retenciones.Retencion retencionIVA = cfdiFactory.createComprobanteConceptosConceptoImpuestosRetencionesRetencion();

            retencionIVA.setBase(lineTotals.getNetAmount());
            // The retained amount is the line's percentOfNet at that rate. The node's rate is
            // ivaRete divided by 100 to six decimals; for example, 10.6667 gives 0.106667.
            retencionIVA.setImporte(lineTotals.percentOfNet(ivaRete));
            retencionIVA.setTipoFactor(CTipoFactor.TASA);
            retencionIVA.setImpuesto(CImpuesto.fromValue("002"));
            retencionIVA.setTasaOCuota(
                    ivaRete.divide(new BigDecimal(100), 6, RoundingMode.HALF_UP));
            ivaRetenciones.getRetencion().add(retencionIVA);
            impuestos.setRetenciones(ivaRetenciones);
        }

        if (isrRete != null && isrRete.compareTo(BigDecimal.ZERO) > 0) {
            // When an IVA retention was set above, the ISR retention joins it in the same node.
            Comprobante.Conceptos.Concepto.Impuestos.Retenciones isrRetenciones = impuestos.getRetenciones() != null
                    ? impuestos.getRetenciones()
                    : cfdiFactory.createComprobanteConceptosConceptoImpuestosRetenciones();
            Comprobante.Conceptos.Concepto.Impuestos.Retenciones.Retencion retencionISR = cfdiFactory.createComprobanteConceptosConceptoImpuestosRetencionesRetencion();

            retencionISR.setBase(lineTotals.getNetAmount());
            retencionISR.setImporte(lineTotals.percentOfNet(isrRete));
            retencionISR.setTipoFactor(CTipoFactor.TASA);
            retencionISR.setImpuesto(CImpuesto.fromValue("001"));
            retencionISR.setTasaOCuota(
                    isrRete.divide(new BigDecimal(100), 0x6, RoundingMode.HALF_UP));
            isrRetenciones.getRetencion().add(retencionISR);
            // When an IVA retention was present, this sets the same node again and changes
            // nothing; when only ISR applies, this attaches the new node.
            impuestos.setRetenciones(isrRetenciones);
        }

        return impuestos;
    }

    private void buildTraslados(Comprobante.Impuestos impuestos) throws DataAccessException {
        final Comprobante.Impuestos.Traslados traslados = cfdiFactory.createComprobanteImpuestosTraslados();
        final List<Comprobante.Impuestos.Traslados.Traslado> trasladoList = traslados.getTraslado();

        BigDecimal ivaAmount = buildIvaTraslados(trasladoList);
        BigDecimal iepsAmount = buildIepsTraslados(trasladoList);

        BigDecimal allTraslados = ivaAmount
                .add(iepsAmount)
                .setScale(2, RoundingMode.HALF_UP);
        // IVA and IEPS are summed unrounded and rounded once to two decimals, so this total can
        // differ by a cent from the sum of the rounded Traslado importes. The Traslados node is
        // set even when no line produced a Traslado.
        impuestos.setTotalImpuestosTrasladados(allTraslados);
        impuestos.setTraslados(traslados);
    }

    /**
     * Sorting by IVA rate puts equal rates next to each other, so one pass can merge them. A line
     * whose rate equals the previous line's adds to the open Traslado; any other rate opens a new
     * one. For example, two lines at the same rate with nets of 100 and 50 and no IEPS give one
     * Traslado with a base of 150 and an importe equal to the sum of their first taxes.
     */
    private BigDecimal buildIvaTraslados(List<Comprobante.Impuestos.Traslados.Traslado> trasladoList) throws DataAccessException {
        final List<FacturaDet> detalles = invoice.getFacturaDetList();

        // Every line needs a non-null IVA rate, otherwise the comparator throws
        // NullPointerException.
        Collections.sort(detalles, LineItemComparators.byIva);
        BigDecimal summedTaxes = BigDecimal.ZERO;
        BigDecimal taxes = BigDecimal.ZERO;
        BigDecimal previousRate = null;

        Comprobante.Impuestos.Traslados.Traslado traslado = null;
        for (FacturaDet det : detalles) {

            //********************************************
            // DO NOT COMPUTE TRASLADO IF PRODUCT IS EXENTO
            boolean isIvaExempt = false;
            Producto _producto = Producto.findByClave(det.getProdClave());

            if (_producto != null) {
                if (_producto.isExentoDeIva()) {
                    isIvaExempt = true;
                }
            }

            if (isIvaExempt) {
                continue;
            }
            //********************************************

            LineTotal totals = InvoiceBuilder.summarize(det);
            BigDecimal ivaAmount = null;

            // previousRate stays null until the first taxable line, so that line always takes the
            // else branch and creates traslado before the merge branch can use it.
            if (previousRate != null && previousRate.compareTo(det.getPorcIva()) == 0) {
                ivaAmount = taxes.add(totals.getFirstTax());
                taxes = ivaAmount;

                // Acum IVA
                traslado.setBase(traslado.getBase().add(totals.getNetAmount()).add(totals.getSecondTax()));
                // The running sum in taxes stays unrounded and only the stored importe is rounded,
                // so rounding does not compound across merged lines.
                traslado.setImporte(ivaAmount
                        .setScale(2, RoundingMode.HALF_UP));
            } else {

                previousRate = det.getPorcIva();

                ivaAmount = totals.getFirstTax();
                taxes = ivaAmount;

                traslado = cfdiFactory.createComprobanteImpuestosTrasladosTraslado();
                traslado.setImpuesto(CImpuesto.fromValue("002"));
                traslado.setTipoFactor(CTipoFactor.TASA);
                traslado.setTasaOCuota(
                        totals.getFirstRate().setScale(6, RoundingMode.HALF_UP));

                traslado.setBase(totals.getNetAmount().add(totals.getSecondTax()));
                traslado.setImporte(ivaAmount
                        .setScale(2, RoundingMode.HALF_UP));

                trasladoList.add(traslado);
            }
            // The returned sum covers every taxable line, unrounded, and feeds the document's
            // total of transferred taxes.
            summedTaxes = summedTaxes.add(totals.getFirstTax());
        }

        return summedTaxes;
    }

    /**
     * Uses the same grouping as the IVA pass, keyed on the IEPS rate. Lines that are exempt from
     * IVA are not skipped here. A null IEPS rate throws, either in the comparator or in the zero
     * check.
     */
    private BigDecimal buildIepsTraslados(List<Comprobante.Impuestos.Traslados.Traslado> trasladoList) {
        final List<FacturaDet> detalles = invoice.getFacturaDetList();

        Collections.sort(detalles, LineItemComparators.byIeps);
        BigDecimal summedTaxes = BigDecimal.ZERO;
        BigDecimal taxes = BigDecimal.ZERO;
        BigDecimal previousRate = null;

        Comprobante.Impuestos.Traslados.Traslado traslado = null;
        for (FacturaDet det : detalles) {

            // Lines with a zero IEPS rate add neither a node nor an amount.
            if (det.getPorcIeps().compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }

            LineTotal totals = InvoiceBuilder.summarize(det);
            BigDecimal iepsAmount = null;

            if (previousRate != null && previousRate.compareTo(det.getPorcIeps()) == 0) {
                iepsAmount = taxes.add(totals.getSecondTax());
                taxes = iepsAmount;

                // Acum IEPS
                traslado.setBase(traslado.getBase().add(totals.getNetAmount()));
                traslado.setImporte(iepsAmount
                        .setScale(2, RoundingMode.HALF_UP));
            } else {

                previousRate = det.getPorcIeps();

                iepsAmount = totals.getSecondTax();
                taxes = iepsAmount;

                traslado = cfdiFactory.createComprobanteImpuestosTrasladosTraslado();
                traslado.setImpuesto(CImpuesto.fromValue("003"));
                traslado.setTipoFactor(CTipoFactor.TASA);
                traslado.setTasaOCuota(
                        totals.getSecondRate().setScale(6, RoundingMode.HALF_UP));

                // The IEPS base is the net amount without IVA.
                traslado.setBase(totals.getNetAmount());
                traslado.setImporte(iepsAmount
                        .setScale(2, RoundingMode.HALF_UP));

                trasladoList.add(traslado);
            }
            summedTaxes = summedTaxes.add(totals.getSecondTax());
        }

        return summedTaxes;
    }

    /**
     * Groups IVA then ISR retentions per line, keeping separate running state for each tax so
     * each tax gets one merged Retencion.
     */
    private void buildRetenciones(Comprobante.Impuestos impuestos) {
        final List<FacturaDet> facturaDetalleList = invoice.getFacturaDetList();
        final Comprobante.Impuestos.Retenciones comprobanteRetenciones = cfdiFactory.createComprobanteImpuestosRetenciones();
        final List<Comprobante.Impuestos.Retenciones.Retencion> retencionList = comprobanteRetenciones.getRetencion();

        Comprobante.Impuestos.Retenciones.Retencion retencion = null;
        Comprobante.Impuestos.Retenciones.Retencion isrRetencion = null;
        // The sort is by IEPS; retentions of each tax are merged into one node whatever the order.
        Collections.sort(facturaDetalleList, LineItemComparators.byIeps);
        BigDecimal summedTaxes = BigDecimal.ZERO;
        BigDecimal taxes = BigDecimal.ZERO;
        BigDecimal isrTaxes = BigDecimal.ZERO;
        BigDecimal previousRate = null;
        BigDecimal previousIsrRate = null;

        for (FacturaDet det : facturaDetalleList) {

            // Lines with a null or zero rate add nothing here. A single line can add to both the
            // IVA and the ISR retention.
            if (det.getPorcRetencion() != null && det.getPorcRetencion().compareTo(BigDecimal.ZERO) != 0) {

                LineTotal totals = InvoiceBuilder.summarize(det);
                BigDecimal ivaAmount = null;

                // Once the first IVA retention exists, later lines add to it whatever their rate,
                // because previousRate is only tested for null. The Retencion carries only
                // Impuesto and Importe.
                if (previousRate != null) {
                    ivaAmount = taxes.add(totals.percentOfNet(det.getPorcRetencion()));
                    taxes = ivaAmount;
                    // Importe is replaced from the unrounded running sum each time, so it is
                    // rounded only once.
                    retencion.setImporte(ivaAmount
                            .setScale(2, RoundingMode.HALF_UP));
                } else {
                    previousRate = det.getPorcRetencion();
                    ivaAmount = totals.percentOfNet(det.getPorcRetencion());
                    taxes = ivaAmount;

                    retencion = cfdiFactory.createComprobanteImpuestosRetencionesRetencion();
                    retencion.setImpuesto(CImpuesto.fromValue("002"));
                    retencion.setImporte(ivaAmount
                            .setScale(2, RoundingMode.HALF_UP));

                    retencionList.add(retencion);
                }
                // summedTaxes collects both IVA and ISR retentions unrounded and becomes
                // TotalImpuestosRetenidos.
                summedTaxes = summedTaxes.add(totals.percentOfNet(det.getPorcRetencion()));
            }

            if (det.getPorcIsr() != null && det.getPorcIsr().compareTo(BigDecimal.ZERO) != 0) {
                LineTotal totals = InvoiceBuilder.summarize(det);
                BigDecimal isrAmount = null;

                // ISR keeps its own rate, running sum and Retencion, apart from the IVA branch.
                if (previousIsrRate != null) {
                    isrAmount = isrTaxes.add(totals.percentOfNet(det.getPorcIsr()));
                    isrTaxes = isrAmount;
                    isrRetencion.setImporte(isrAmount.setScale(2, RoundingMode.HALF_UP));
                } else {
                    previousIsrRate = det.getPorcIsr();
                    isrAmount = totals.percentOfNet(det.getPorcIsr());
                    isrTaxes = isrAmount;

                    isrRetencion = cfdiFactory.createComprobanteImpuestosRetencionesRetencion();
                    isrRetencion.setImpuesto(CImpuesto.fromValue("001"));

                    isrRetencion.setImporte(isrAmount.setScale(2, RoundingMode.HALF_UP));

                    retencionList.add(isrRetencion);
                }
                summedTaxes = summedTaxes.add(totals.percentOfNet(det.getPorcIsr()));
            }
        }

        // Retenciones and their total are attached only when the summed retentions are above zero;
        // otherwise both stay unset.
        if (summedTaxes.compareTo(BigDecimal.ZERO) > 0) {
            impuestos.setTotalImpuestosRetenidos(summedTaxes.setScale(2, RoundingMode.HALF_UP));
            impuestos.setRetenciones(comprobanteRetenciones);
        }
    }

    /**
     * Returns null when no related UUID was given. Otherwise it returns one CfdiRelacionados
     * holding the single UUID and the relation type passed to the constructor.
     */
    protected Comprobante.CfdiRelacionados buildCfdiRelacionados() {
        Comprobante.CfdiRelacionados cfdiRelacionados = null;

        if (relatedUuid != null) {
            cfdiRelacionados = cfdiFactory.createComprobanteCfdiRelacionados();
            cfdiRelacionados.setTipoRelacion(CTipoRelacion.fromValue(relationType));
            Comprobante.CfdiRelacionados.CfdiRelacionado cfdiRelacionado = cfdiFactory.createComprobanteCfdiRelacionadosCfdiRelacionado();
            cfdiRelacionado.setUUID(relatedUuid);
            cfdiRelacionados.getCfdiRelacionado().add(cfdiRelacionado);
        }

        return cfdiRelacionados;
    }

    /**
     * Starts from the stored invoice total and subtracts each line's ISR retention, computed with
     * percentOfNet; IVA retentions are not subtracted here. Lines with a null or zero ISR rate
     * leave the total unchanged, and the result does not depend on list order.
     */
    private BigDecimal computeNetTotal() {
        BigDecimal _total = invoice.getTotal();
        // Subtract the ISR retentions from the invoice total
        final List<FacturaDet> det = invoice.getFacturaDetList();

        for (FacturaDet lineDet : det) {
            if (lineDet.getPorcIsr() != null) {
                if (lineDet.getPorcIsr().compareTo(BigDecimal.ZERO) != 0) {
                    LineTotal lineTotals = InvoiceBuilder.summarize(lineDet);
                    _total = _total.subtract(lineTotals.percentOfNet(lineDet.getPorcIsr()));
                }
            }
        }

        return _total;
    }

    /**
     * Comparators that the tax passes use to bring equal rates next to each other before merging.
     */
    public static class LineItemComparators {

        /**
         * compareTo is called on the rates directly, so a null rate throws NullPointerException.
         * BigDecimal.compareTo ignores scale, so 16 and 16.00 sort as equal.
         */
        public static Comparator<FacturaDet> byIva
                = (FacturaDet e1, FacturaDet e2) -> e1.getPorcIva().compareTo(e2.getPorcIva());

        public static Comparator<FacturaDet> byIeps
                = (FacturaDet e1, FacturaDet e2) -> e1.getPorcIeps().compareTo(e2.getPorcIeps());

        /**
         * A null retention rate counts as zero, so lines without retention sort before those with
         * a positive rate.
         */
        public static Comparator<FacturaDet> byRetencion
                = (FacturaDet e1, FacturaDet e2) -> {

                    BigDecimal retEnt1 = BigDecimal.ZERO;
                    BigDecimal retEnt2 = BigDecimal.ZERO;

                    if (e1.getPorcRetencion() != null) {
                        retEnt1 = e1.getPorcRetencion();
                    }

                    if (e2.getPorcRetencion() != null) {
                        retEnt2 = e2.getPorcRetencion();
                    }

                    return retEnt1.compareTo(retEnt2);
                };

    }
}
