/*
 * Builds a CFDI 4.0 payment receipt (type P) for a payment applied to one or more invoices, using
 * the base builder's factory, issuer, receiver and date helpers. The header copies date, series,
 * folio and postal code from the invoice record but carries zero amounts, currency XXX and
 * zero-valued concepts, with no header or concept taxes. The money lives in a Pagos 2.0 complement
 * with one Pago holding a related-document entry for each invoice in the list. The taxable amounts
 * paid are summed per IVA rate into transfer nodes and into the rate totals.
 */
package com.fenvolio.propsbs.invoice.cfdi;

import com.fenvolio.propsbs.tax.LineTotal;
import com.fenvolio.propsbs.billing.InvoiceBuilder;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.FacturaDet;
import com.fenvolio.propsbs.persist.Pago;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.datatype.DatatypeConfigurationException;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfd._40.ObjectFactory;
import mx.grupocorasa.sat.common.Pagos20.Pagos;
import mx.grupocorasa.sat.common.catalogos.CClaveUnidad;
import mx.grupocorasa.sat.common.catalogos.CExportacion;
import mx.grupocorasa.sat.common.catalogos.CFormaPago;
import mx.grupocorasa.sat.common.catalogos.CImpuesto;
import mx.grupocorasa.sat.common.catalogos.CMoneda;
import mx.grupocorasa.sat.common.catalogos.CObjetoImp;
import mx.grupocorasa.sat.common.catalogos.CTipoDeComprobante;
import mx.grupocorasa.sat.common.catalogos.CTipoFactor;
import mx.grupocorasa.sat.common.catalogos.CUsoCFDI;

import com.fenvolio.common.persistence.DataAccessException;

public class PaymentCfdiBuilder extends CfdiDocumentBuilder
{
    private final Date paymentDate;
    private final BigDecimal paymentTotal;
    private final Pago payment;
    private final List<Factura> facturaList;
    private final EntityManager entityManager;

    public PaymentCfdiBuilder(String relationType, String relatedUuid, Date paymentDate, Pago payment,
                              List<Factura> facturaList, Factura invoice,
                              EntityManager entityManager)
    {
        super(relationType, relatedUuid, invoice);
        // The net payment is read once here, so later changes to the Pago do not alter the
        // complement totals.
        this.paymentTotal = payment.getNetPayment();
        this.payment = payment;
        this.facturaList = facturaList;
        this.paymentDate = paymentDate;
        this.entityManager = entityManager;
    }

    /**
     * Variant without a Pago or relation: the total is given directly and payment stays null,
     * which is passed as is to InvoiceBuilder's count, sum and balance queries.
     */
    public PaymentCfdiBuilder(Date paymentDate, BigDecimal paymentTotal, List<Factura> facturaList,
                              Factura invoice, EntityManager entityManager)
    {
        super(invoice);
        this.payment = null;
        this.paymentTotal = paymentTotal;
        this.facturaList = facturaList;
        this.paymentDate = paymentDate;
        this.entityManager = entityManager;
    }

    @Override
    public Comprobante buildComprobante() throws DatatypeConfigurationException, DataAccessException
    {
        Comprobante rst = cfdiFactory.createComprobante();
        rst.setVersion("4.0");
        rst.setExportacion(CExportacion.fromValue("01"));
        rst.setFecha(toXmlDate(invoice.getFecha()));
        rst.setSerie(invoice.getSerie());
        rst.setFolio(invoice.getFolio().toString());
        // Payment receipts carry a zero total; the actual amounts go in the complement.
        rst.setTotal(BigDecimal.ZERO);
        rst.setLugarExpedicion(invoice.getRfcsEmisorId().getCodigoPostal());
        rst.setTipoDeComprobante(CTipoDeComprobante.P);
        rst.setFormaPago(null);//Este campo es null en el comprobante de "Recepcion de pagos"
        rst.setMetodoPago(null);//Este campo es null en el comprobante de "Recepcion de pagos"
        rst.setSubTotal(BigDecimal.ZERO);
        // XXX is the header currency, while the complement's Pago is written in MXN.
        rst.setMoneda(CMoneda.XXX);
        rst.setEmisor(buildEmisor());
        rst.setReceptor(buildReceptor());
        rst.setConceptos(buildConceptos());
        rst.setImpuestos(buildImpuestos());

        // Attaches the Pagos node to the complement, creating the complement when the new
        // Comprobante has none.
        if (rst.getComplemento() == null)
        {
            Comprobante.Complemento complemento = new ObjectFactory().createComprobanteComplemento();
            complemento.getAny().add(buildPagos());
            rst.setComplemento(complemento);
        }
        else
            rst.getComplemento().getAny().add(buildPagos());

        // Nothing is added when there is no related UUID (buildCfdiRelacionados returns null).
        Comprobante.CfdiRelacionados relacionados = buildCfdiRelacionados();
        if (relacionados != null) rst.getCfdiRelacionados().add(relacionados);
        return rst;
    }

    @Override
    protected Comprobante.Receptor buildReceptor()
    {
        Comprobante.Receptor rec = super.buildReceptor();
        // Receiver fields come from the base builder; only the CFDI use is replaced with CP01.
        rec.setUsoCFDI(CUsoCFDI.CP_01);
        return rec;
    }

    @Override
    protected Comprobante.Conceptos buildConceptos() throws DataAccessException
    {
        Comprobante.Conceptos rst = cfdiFactory.createComprobanteConceptos();
        List<Comprobante.Conceptos.Concepto> cList = rst.getConcepto();

        // One concept per invoice detail line keeps the product key, quantity, unit key and name,
        // but has zero unit value and amount and ObjetoImp 01, so no taxes attach at concept
        // level.
        for (FacturaDet prod : invoice.getFacturaDetList())
        {
            Comprobante.Conceptos.Concepto concepto = cfdiFactory.createComprobanteConceptosConcepto();
            concepto.setClaveProdServ(prod.getClaveProdSat());
            concepto.setCantidad(prod.getCantidad());
            concepto.setClaveUnidad(CClaveUnidad.fromValue(prod.getClaveUmSat()));
            concepto.setUnidad(null);
            concepto.setDescripcion(prod.getProdNombre());
            concepto.setValorUnitario(BigDecimal.ZERO);
            concepto.setImporte(BigDecimal.ZERO);
            concepto.setObjetoImp(CObjetoImp.fromValue("01"));
            cList.add(concepto);
        }
        return rst;
    }

    /**
     * Builds the Pagos 2.0 complement. The totals and the single Pago both use paymentTotal
     * rounded half up to two places, so 1234.565 becomes 1234.57. The Pago is dated paymentDate,
     * takes the invoice's payment form, and is in MXN at exchange rate 1.
     */
    private Object buildPagos() throws DatatypeConfigurationException, DataAccessException
    {
        mx.grupocorasa.sat.common.Pagos20.ObjectFactory factory = new mx.grupocorasa.sat.common.Pagos20.ObjectFactory();

        Pagos pagos = factory.createPagos();
        pagos.setVersion("2.0");

        Pagos.Totales totales = factory.createPagosTotales();
        totales.setMontoTotalPagos(paymentTotal.setScale(2, RoundingMode.HALF_UP));
        pagos.setTotales(totales);

        //Complemento de pagos
        Pagos.Pago pago = factory.createPagosPago();
        pago.setFechaPago(toXmlDate(paymentDate));
        pago.setFormaDePagoP(CFormaPago.fromValue(invoice.getFormaPago()));
        pago.setMonedaP(CMoneda.MXN);
        pago.setMonto(paymentTotal.setScale(2, RoundingMode.HALF_UP));
        pago.setTipoCambioP(BigDecimal.ONE);

        // Tax bases are summed separately for each invoice rate, and each rate is taxed on its own.
        Map<BigDecimal, BigDecimal> baseByRate = new TreeMap<>();
        // For each invoice, its first IVA rate is read and a related-document entry is added. The
        // returned base is merged into the map only when positive, so bases at the same rate add
        // up: paid 100 and 50 on two invoices at 16 and 30 on one at 8 give {8=30, 16=150}.
        for (Factura factura : facturaList)
        {
            InvoiceBuilder iBuilder = new InvoiceBuilder(factura, null);
            BigDecimal rate = iBuilder.getFirstIvaRate();
            BigDecimal base = addDoctoRelacionado(rate, iBuilder, pago, factory);
            if (base.compareTo(BigDecimal.ZERO) > 0) baseByRate.merge(rate, base, BigDecimal::add);
        }

        pagos.getPago().add(pago);

        // Tax nodes are added only when some invoice had taxable products and a positive
        // amount paid.
        Pagos.Pago.ImpuestosP.TrasladosP traslados = factory.createPagosPagoImpuestosPTrasladosP();
        // TreeMap iteration yields the transfers in ascending rate order. compareTo ignores scale,
        // so 16 and 16.00 both reach the IVA16 totals. A rate other than 16, 8 or 0 still gets a
        // transfer node but fills no totals field.
        for (Map.Entry<BigDecimal, BigDecimal> entry : baseByRate.entrySet())
        {
            BigDecimal ivaRate = entry.getKey();
            LineTotal importe = new LineTotal(entry.getValue(), ivaRate, null);

            if (ivaRate.compareTo(new BigDecimal(16)) == 0)
            {
                totales.setTotalTrasladosBaseIVA16(importe.getNetAmount());
                totales.setTotalTrasladosImpuestoIVA16(importe.getFirstTax());
            }
            else if (ivaRate.compareTo(new BigDecimal(8)) == 0)
            {
                totales.setTotalTrasladosBaseIVA8(importe.getNetAmount());
                totales.setTotalTrasladosImpuestoIVA8(importe.getFirstTax());
            }
            else if (ivaRate.compareTo(BigDecimal.ZERO) == 0)
            {
                totales.setTotalTrasladosBaseIVA0(importe.getNetAmount());
                totales.setTotalTrasladosImpuestoIVA0(importe.getFirstTax());
            }

            // Each transfer uses tax code 002 at a rate factor. The rate from LineTotal is written
            // to six decimals, and base and tax come from its net amount and first tax.
            Pagos.Pago.ImpuestosP.TrasladosP.TrasladoP traslado = factory.createPagosPagoImpuestosPTrasladosPTrasladoP();
            traslado.setImpuestoP(CImpuesto.fromValue("002"));
            traslado.setTipoFactorP(CTipoFactor.TASA);
            traslado.setTasaOCuotaP(importe.getFirstRate().setScale(6, RoundingMode.HALF_UP));
            traslado.setBaseP(importe.getNetAmount());
            traslado.setImporteP(importe.getFirstTax());
            traslados.getTrasladoP().add(traslado);
        }
        if (!baseByRate.isEmpty())
        {
            Pagos.Pago.ImpuestosP iProductos = factory.createPagosPagoImpuestosP();
            iProductos.setTrasladosP(traslados);
            pago.setImpuestosP(iProductos);
        }

        return pagos;
    }

    @Override
    protected Comprobante.Impuestos buildImpuestos()
    {
        return null;
    }

    @Override
    protected Comprobante.Conceptos.Concepto.Impuestos buildConceptoImpuestos(BigDecimal ivaRete,
                                                                              BigDecimal isrRete,
                                                                              LineTotal lineTotals)
    {
        return null;
    }

    /**
     * Adds one related-document entry for the invoice. Returns the amount paid as tax base when
     * the invoice has taxable products, and zero otherwise.
     */
    private BigDecimal addDoctoRelacionado(BigDecimal ivaRate, InvoiceBuilder iBuilder, Pagos.Pago pago,
                                           mx.grupocorasa.sat.common.Pagos20.ObjectFactory factory) throws DatatypeConfigurationException,
                                                                                                           DataAccessException
    {
        BigDecimal taxTotalBase = BigDecimal.ZERO;
        BigInteger numeroDeParcialidades = iBuilder.countPaymentsApplied(payment, entityManager);
        BigDecimal pagado = iBuilder.sumPaid(payment, entityManager);
        // The previous balance is rebuilt as computeBalance's result plus the amount paid by this
        // payment.
        BigDecimal saldoAnterior = iBuilder.computeBalance(payment, entityManager).add(pagado);

        Pagos.Pago.DoctoRelacionado relacionado = factory.createPagosPagoDoctoRelacionado();
        // The related document is recorded in MXN with equivalence 1, matching the Pago's currency
        // and exchange rate.
        relacionado.setEquivalenciaDR(BigDecimal.ONE);
        relacionado.setIdDocumento(iBuilder.getInvoice().getUuid());
        relacionado.setSerie(iBuilder.getInvoice().getSerie());
        relacionado.setFolio(iBuilder.getInvoice().getFolio().toString());
        relacionado.setMonedaDR(CMoneda.MXN);

        // Only invoices with taxable products report ObjetoImpDR 02 with a VAT transfer on
        // the amount paid.
        if (iBuilder.hasTaxableProducts())
        {
            // The whole amount paid becomes the tax base at the invoice's first IVA rate, and is
            // returned to buildPagos for the per-rate totals. The single transfer uses tax code
            // 002 at a rate factor, with the rate written to six decimals.
            taxTotalBase = pagado;
            relacionado.setObjetoImpDR(CObjetoImp.fromValue("02"));
            Pagos.Pago.DoctoRelacionado.ImpuestosDR iProductos = factory.createPagosPagoDoctoRelacionadoImpuestosDR();
            Pagos.Pago.DoctoRelacionado.ImpuestosDR.TrasladosDR traslados = factory.createPagosPagoDoctoRelacionadoImpuestosDRTrasladosDR();
            Pagos.Pago.DoctoRelacionado.ImpuestosDR.TrasladosDR.TrasladoDR traslado = factory.createPagosPagoDoctoRelacionadoImpuestosDRTrasladosDRTrasladoDR();

            LineTotal importe = new LineTotal(pagado, ivaRate, null);
            traslado.setImpuestoDR(CImpuesto.fromValue("002"));
            traslado.setTipoFactorDR(CTipoFactor.TASA);
            traslado.setTasaOCuotaDR(importe.getFirstRate().setScale(6, RoundingMode.HALF_UP));
            traslado.setBaseDR(importe.getNetAmount());
            traslado.setImporteDR(importe.getFirstTax());

            traslados.getTrasladoDR().add(traslado);
            iProductos.setTrasladosDR(traslados);
            relacionado.setImpuestosDR(iProductos);
        }
        else
            relacionado.setObjetoImpDR(CObjetoImp.fromValue("01"));

        relacionado.setNumParcialidad(numeroDeParcialidades);
        relacionado.setImpSaldoAnt(saldoAnterior.setScale(2, RoundingMode.HALF_UP));
        relacionado.setImpPagado(pagado.setScale(2, RoundingMode.HALF_UP));
        // The unrounded difference is rounded, so this equals computeBalance's value rounded:
        // balance 400 and paid 600 give ImpSaldoAnt 1000.00, ImpPagado 600.00 and ImpSaldoInsoluto
        // 400.00.
        relacionado.setImpSaldoInsoluto(saldoAnterior.subtract(pagado).setScale(2, RoundingMode.HALF_UP));
        pago.getDoctoRelacionado().add(relacionado);
        return taxTotalBase;
    }
}
