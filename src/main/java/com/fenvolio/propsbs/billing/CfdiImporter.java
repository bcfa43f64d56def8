/*
 * Turns one stamped CFDI 4.0 XML document, held in memory, into database records. The constructor
 * parses the bytes once into comprobante. importBill builds a sale from the concept lines, sets
 * payment terms from the payment method, then in one transaction persists the invoice, links it to
 * the sale and writes one detail row per concept. importPayment parses the same bytes again and
 * records a payment, plus a payment invoice, against an existing bill. saveInvoice stores the new
 * invoice in a field that saveDetails reads, so it must run first.
 */
package com.fenvolio.propsbs.billing;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.cfdi.CfdiBuilder;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment.PaymentMethod;
import com.fenvolio.propsbs.payment.PaymentOrder;
import com.fenvolio.propsbs.payment2.SalePayment2;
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
import com.fenvolio.propsbs.sale.SaleDocument2;
import com.fenvolio.propsbs.lines.DocumentLine;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import javax.persistence.EntityManager;
import javax.xml.datatype.DatatypeConfigurationException;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfdi.v4.CFDv40;
import mx.grupocorasa.sat.common.Pagos20.Pagos;
import mx.grupocorasa.sat.common.TimbreFiscalDigital11.TimbreFiscalDigital;
import mx.grupocorasa.sat.common.catalogos.CMetodoPago;

/* Class to import full invoices from stamped CFDI XML */
public class CfdiImporter {

	/**
	 * Null until saveInvoice runs; saveDetails attaches every detail row to it.
	 */
	private Factura invoice;
	private Comprobante comprobante;
	/**
	 * The raw bytes are kept so the stamped XML can be stored unchanged and parsed again by
	 * importPayment.
	 */
	private ByteArrayOutputStream xmlStream;
	private final Session context;

	public CfdiImporter(ByteArrayOutputStream stream, Session context) throws Exception {

		xmlStream = stream;
		this.context = context;
		// Parsing here means malformed XML fails when the importer is constructed, before any sale
		// or record is created.
		comprobante = CFDv40.newComprobante(
				new ByteArrayInputStream(stream.toByteArray()));
	}

	public void importBill(Cliente client) throws AppException {

		// A client without its own price list gets the default one.
		var list = client.getListaDePrecio();
		if (list == null)
			list = ListaDePrecio.findDefault();
		Comprobante.Emisor emisor = this.comprobante.getEmisor();
		CatUsoCfdi use = CatUsoCfdi.findByClave(this.comprobante.getReceptor().getUsoCFDI().value());
		var venta = new SaleDocument2(this.context);
		var data = new HashMap<String, Object>();
		data.put("observation", Inote.INSTANCE.getString("bill import"));
		data.put("client", client);
		data.put("price list", list);
		data.put("cfdi use", use);
		// The sale is created with the observation, client, price list and CFDI use before any
		// lines are added to it.
		venta.doCreate(data);

		// Every imported line uses this single product. Quantity and unit price come from the XML
		// concept, and the concept description is applied as text to the charge line that addLine
		// returns.
		Producto producto = Producto.findByClave("imp_bill");
		for (var line : this.comprobante.getConceptos().getConcepto()) {
			var _line = new DocumentLine(line.getCantidad(), producto);
			_line.setUnitPrice(line.getValorUnitario());
			var itemChargeLine = (ChargeLine) venta.addLine(_line);
			venta.applyText(line.getDescripcion(), itemChargeLine);
		}

		Rfcs rfc = Rfcs.findByRfc(emisor.getRfc());
		// PPD is treated as a credit sale and gets a zero payment; any other method pays the sale
		// total at once, so a total of 1160 yields one payment of 1160. Requires the comprobante
		// to carry a payment method.
		var creditBill = comprobante.getMetodoPago().equals(CMetodoPago.PPD);
		var payments = new ArrayList<Payment>();
		if (creditBill)
			payments.add(new Payment(BigDecimal.ZERO,
					FormaDePago.findByPaymentMethod(PaymentMethod.CASH)));
		else
			payments.add(new Payment(venta.getTotals().getTotal(),
					FormaDePago.findByPaymentMethod(PaymentMethod.CASH)));

		// The XML's payment form and method codes travel in the order, while the payment itself
		// always uses the cash form.
		var paymentOrder = new PaymentOrder(comprobante.getFormaPago().value(),
				comprobante.getMetodoPago().value(), payments);

		var config = new HashMap<String, Object>();
		config.put("pay condition", creditBill ? "credit" : "counted");
		config.put("cfdi use", use);
		config.put("new payment", paymentOrder);
		venta.doEdit(config);

		// create invoice and related documents
		AppConfig.transactionRunner.run(em -> {
			// Runs before saveDetails because the detail rows reference the invoice this call
			// creates. The total is the sale's computed total, not the XML total.
			saveInvoice(venta.getTotals().getTotal(), venta.getVenta(), use, rfc, client, em);
			saveDetails(em);
		});

	}

	/**
	 * Registers a payment receipt CFDI against an existing bill. The first complement must be a
	 * Pagos, whose first Pago is used, and the folio must be numeric.
	 */
	public void importPayment(Factura bill) throws AppException, DatatypeConfigurationException, ParseException, Exception {

		// Parses the stored bytes again into a local that shadows the field, instead of reusing
		// the parsed field.
		var comprobante = CFDv40
				.newComprobante(new ByteArrayInputStream(xmlStream.toByteArray()));
		// FIXME: funcionará si solo se incluye un pago por comprobante
		var pago = ((Pagos) comprobante.getComplemento().getAny().get(0)).getPago().get(0);
		// Only the first Pago of the first complement is used, and that complement must be a Pagos
		// or the cast fails.
		var payment = new Payment(pago.getMonto(),
				FormaDePago.findByPaymentMethod(PaymentMethod.CASH));
		SalePayment2 documentPayment = new SalePayment2(false, bill.getCliente(), Arrays
				.asList(payment), context);

		AppConfig.transactionRunner.run(em -> {
			// Registered inside the transaction and dated with the Pago date; more than one
			// resulting payment is rejected with RepException.
			var payments = documentPayment.registerPayments(CfdiBuilder.toDate(pago.getFechaPago()));
			if (payments.size() > 1)
				throw new RepException("cant make rep from multiple payment");

			var ds = new InvoiceService(context);
			ds.createPaymentInvoice((Pago) payments.get(0), bill.getRfcs(), bill.getUsoCfdi(), em);

			String uuid;
			// The stamp is expected as the second complement. Any failure to read it, such as a
			// missing element or a different type, leaves the uuid null instead of stopping the
			// import.
			try {
				TimbreFiscalDigital timbreFiscalDigital = (TimbreFiscalDigital) comprobante
						.getComplemento()
						.getAny().get(1);
				uuid = timbreFiscalDigital.getUUID();
			} catch (Exception e) {
				uuid = null;
			}
			Factura repBill = ds.getBill();
			repBill.setFechaTimbrado(CfdiBuilder.toDate(comprobante.getFecha()));
			repBill.setUuid(uuid);
			repBill.setXmltimbrado(xmlStream.toByteArray());
			// A payment invoice is saved with a zero total; its amount lives in the registered
			// payment.
			repBill.setTotal(BigDecimal.ZERO);
			repBill.setEstatus("active");
			repBill.setSerie(comprobante.getSerie());
			// A non-numeric folio makes parseInt throw inside the transaction.
			repBill.setFolio(Integer.parseInt(comprobante.getFolio()));
			em.merge(repBill);
		});

	}

	/**
	 * Here the stamp is expected as the first complement, unlike importPayment. The issue date and
	 * the stamp date are both taken from the comprobante date. The receiver RFC comes from the
	 * client record, not from the XML.
	 */
	private void saveInvoice(BigDecimal total,
			Venta venta,
			CatUsoCfdi use, Rfcs rfc, Cliente cliente, EntityManager em) {

		TimbreFiscalDigital timbreFiscalDigital = (TimbreFiscalDigital) comprobante.getComplemento()
				.getAny().get(0);
		invoice = new Factura();
		invoice.setXmlVersion("4.0");
		invoice.setTotal(total);
		invoice.setFecha(CfdiBuilder.toDate(comprobante.getFecha()));
		invoice.setRfcReceptor(cliente.getRfc());
		invoice.setCliente(cliente);

		// Unboxes the approval year, so the issuer RFC record must have one set.
		int anoAprovacion = rfc.getSatAnoAprobacion().intValue();
		invoice.setAnoAprobacion(anoAprovacion);
		invoice.setRfcs(rfc);
		invoice.setEstatus("active");
		invoice.setTipo("ingress");
		invoice.setDocumentoGenera("sale");
		invoice.setUsoCfdi(use);
		invoice.setSerie(comprobante.getSerie());
		invoice.setFolio(Integer.parseInt(comprobante.getFolio()));

		invoice.setUsuario(this.context.user);
		invoice.setSucursal(this.context.branch);

		invoice.setFechaTimbrado(CfdiBuilder.toDate(comprobante.getFecha()));
		invoice.setUuid(timbreFiscalDigital.getUUID());
		invoice.setXmltimbrado(xmlStream.toByteArray());
		em.persist(invoice);

		FacturaVenta ventaFactura = new FacturaVenta();
		// The link row carries the current time, while the sale below is re-dated to the
		// comprobante date.
		ventaFactura.setFecha(new Date());
		ventaFactura.setUsuario(this.context.user);
		ventaFactura.setFactura(this.invoice);
		ventaFactura.setVenta(venta);
		em.persist(ventaFactura);

		venta.setFecha(CfdiBuilder.toDate(comprobante.getFecha())); // Sale is updated with respect to invoice date
		venta.getFacturaVentas().add(ventaFactura);
		// Marks the sale as invoiced and adds the new link to its collection before merging.
		venta.setFacturada(true);
		Venta savedVenta = em.merge(venta);
	}

	/**
	 * Writes one detail row per XML concept with both tax percentages set to zero. Must run after
	 * saveInvoice in the same entity manager, since each row references its invoice.
	 */
	private void saveDetails(EntityManager em) {
		for (var line : comprobante.getConceptos().getConcepto()) {

			FacturaDet det = new FacturaDet();
			det.setCantidad(line.getCantidad());
			det.setPrecioUnit(line.getValorUnitario());
			det.setPorcIva(BigDecimal.ZERO);
			det.setPorcIeps(BigDecimal.ZERO);
			det.setProdClave(line.getClaveProdServ());
			det.setProdNombre(line.getDescripcion());
			det.setProdUm(line.getUnidad());
			det.setFactura(invoice);
			em.persist(det);
		}

	}

}
