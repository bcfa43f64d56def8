/*
 * Runs one sale document through its whole life. It creates the sale header with its number, then
 * adds priced lines from weighings, quotations, orders, reservations, transfer data, another sale
 * or a complementary sale. When the sale is activated it takes stock, applies payments, can issue
 * a CFDI invoice, and later can cancel or discard the sale with its stock, payment and link
 * reversals. The operation keeps state between calls in its fields: the sale, weighing, quotation,
 * order batch, last payments, paid amount and deliveries. Methods that write run inside a
 * TransactionRunner transaction and then reassign sale to the merged or reloaded instance. A sale
 * must be started, resumed or passed in before lines are edited, and cancel only accepts a sale
 * already made "active" by complete.
 */
package com.fenvolio.propsbs.sale;

import com.fenvolio.propsand.persist.PagoT;
import com.fenvolio.propsand.persist.VentaDetT;
import com.fenvolio.propsand.persist.VentaT;
import com.fenvolio.propsbs.balance.ClientDevolution;
import com.fenvolio.propsbs.balance.ClientEditor;
import com.fenvolio.propsbs.balance.CreditNoteService;
import com.fenvolio.propsbs.balance.SaleDetailItem;
import com.fenvolio.propsbs.financing.FinancingPlanBuilder;
import com.fenvolio.propsbs.layaway.LayawaySale;
import com.fenvolio.propsbs.order2.OrderBatch;
import com.fenvolio.propsbs.order2.OrderTaking;
import com.fenvolio.propsbs.quote.QuoteEditor;
import com.fenvolio.propsbs.billing.InvoiceBuilder;
import com.fenvolio.propsbs.billing.InvoiceException;
import com.fenvolio.propsbs.invoice.cfdi.CfdiCancelService;
import com.fenvolio.propsbs.cashbook.CashBook;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.document.MovementType;
import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.document.ViewException;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.database.TimedRunner;
import com.fenvolio.propsbs.model.ConfigurationException;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.order.SerialEntry;
import com.fenvolio.propsbs.order.SerialStatus;
import com.fenvolio.propsbs.order.ShortageException;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.apartado.InvoicePayment2;
import com.fenvolio.propsbs.apartado.SaleCharge;
import com.fenvolio.propsbs.apartado.SaleDiscount;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Apartado;
import com.fenvolio.propsbs.persist.ApartadoDet;
import com.fenvolio.propsbs.persist.ApartadoDetComp;
import com.fenvolio.propsbs.persist.ApartadoDetVentaDet;
import com.fenvolio.propsbs.persist.Bebida;
import com.fenvolio.propsbs.persist.BebidaDet;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Cotizacion;
import com.fenvolio.propsbs.persist.CotizacionDet;
import com.fenvolio.propsbs.persist.CotizacionDetComp;
import com.fenvolio.propsbs.persist.DraftSerialSelection;
import com.fenvolio.propsbs.persist.Entrega;
import com.fenvolio.propsbs.persist.EnvaseRelacion;
import com.fenvolio.propsbs.persist.Factor;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.InventarioSerial;
import com.fenvolio.propsbs.persist.KardexSerial;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.OfertasDet;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.PedidoDeCompraDetPrecio;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.PedidoDetComp;
import com.fenvolio.propsbs.persist.PedidoDetVentaDet;
import com.fenvolio.propsbs.persist.Peso;
import com.fenvolio.propsbs.persist.PesoDet;
import com.fenvolio.propsbs.persist.PlanFinanciamiento;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.persist.VentaDetComp;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.pricing.PriceCalculation;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.tax.LineTotal;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.transfer.TransferSend;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.db.TransactionException;

import jakarta.persistence.EntityManager;
import jakarta.persistence.LockModeType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

/**
 * Gestiona una venta.
 * <p>
 * Agrega partidas y toma la existencia de cada partida de acuerdo al almacen del detalle,
 * aplica los pagos, factura cuando se solicita y cancela la venta.
 * </p>
 * <p>
 * Cuando el artículo es <code>serial</code> se requiere capturar los seriales de la partida.
 * </p>
 * @see com.fenvolio.propsbs.terminal.TerminalConfig
 */
public class SaleOperation extends com.fenvolio.propsbs.detail.SaleCharge implements Serializable {

	/**
	 * The Venta being managed. It is null after clear and before start, and many methods
	 * dereference it without a check, so one of the creating or resuming paths must run first.
	 */
	protected Venta sale;
	/**
	 * Set by loadFromWeighing; discard uses it to send the weighing back to "partial" and unlink
	 * it from the sale.
	 */
	protected Peso weighing;
	/**
	 * Set by loadFromQuotation from the quote editor; discard unlinks the sale from it when it is
	 * not null.
	 */
	protected Cotizacion quotation;
	/**
	 * Total reported by the payment applied in applyPayment; createFinancingPlan passes it to the
	 * plan builder, so it is only meaningful after a payment was applied.
	 */
	protected BigDecimal paidAmount;
	/**
	 * Pago records returned by the latest payment, charge or discount application;
	 * importFromTransfer and copyFromSale read its first element, so it must not be empty at that
	 * point.
	 */
	protected List<Pago> payments;
	/**
	 * Order batch set by loadFromOrders; closeOrders and releaseOrders do nothing while it is
	 * null, and hasOrders reports whether it is set.
	 */
	protected OrderBatch orderBatch;
	/**
	 * Deliveries from the transfers sent while the sale was activated; a new list is created on
	 * each activateDocument, and it stays null until the first activation.
	 */
	private List<Entrega> deliveries;
		
	/**
	 * Crea una operación sobre una venta existente.
	 * @param sale venta a administrar.
	 */
	public SaleOperation(Venta sale,TerminalConfig context){
		// Chains to the context constructor first, so the superclass receives the context before
		// the existing sale is attached.
		this(context);
		this.sale = sale;
	}
	
	/**
	 * Crea una operación sobre una venta.
	 */
	public SaleOperation(TerminalConfig context){
		super(context);		
	}

	@Override
	public void start(HashMap params) throws DataAccessException {
		
		try {
			// Creating the sale is limited to 50000 ms. A timeout or a transaction failure
			// surfaces as SaleMessageException.
			TimedRunner.runWithLimit(() -> {
				// fillSale persists the new header with its numbering inside this transaction, so
				// the number query and the insert commit together.
				TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
					fillSale(params, manager);					  				
		        	});
			    }, 50000);
		} catch (TimeoutException | TransactionException e) {
			throw new SaleMessageException("time limit expired");
		} 		
	}

	/**
	 * Builds and persists a new header from the params keys "price list", "observation", "client",
	 * "cfdi use", "route" and "serie"; a missing key leaves that field null. It uses the caller's
	 * manager and opens no transaction itself, so the loaders that already hold a transaction can
	 * call it directly.
	 */
	protected void fillSale(HashMap params, EntityManager manager) throws DataAccessException {

		sale = new Venta();
		sale.setListaDePrecioId((ListaDePrecio) params.get("price list"));
		sale.setObservacion((String) params.get("observation"));
		sale.setClienteId((Cliente) params.get("client"));
		sale.setListaDePrecioId((ListaDePrecio) params.get("price list"));
		sale.setCatUsoCfdiId((CatUsoCfdi) params.get("cfdi use"));
		sale.setRutaId((Ruta) params.get("route"));
		sale.setSerie((String) params.get("serie"));
		// Default condition; activateDocument replaces it with the "pay condition" param, and
		// isCounted and isCredit read it from then on.
		sale.setCondicion("counted");
		// "operation" is one of the two statuses that lockForEdit and discard accept, so a new
		// sale can be resumed or discarded right away.
		sale.setEstatus("operation");
		sale.setRevisado("no");
		sale.setFecha(new Date());
		// The due date starts equal to the sale date; activateDocument recalculates it only for
		// credit sales.
		sale.setFechaVence(new Date());
		sale.setModificacion(new Date());
		sale.setFacturada(false);
		sale.setPagada(false);
		sale.setCreaUid(context.user);
		sale.setVendeUid(context.user);
		sale.setSucursalId(context.branch);
		sale.setTotal(BigDecimal.ZERO);
		sale.setAbono(BigDecimal.ZERO);
		sale.setImpresa(false);
		// Numbering has to run before persist so that the order number and the name built from it
		// are part of the first insert.
		assignNumbering(manager);
		manager.persist(sale);
	}

	/**
	 * Creates the sale and one line per weighing detail in a single transaction and returns the
	 * packaged details in the same order. It calls fillSale directly rather than start, so this
	 * path has no 50000 ms limit.
	 */
	public List<PackagedDetail> loadFromWeighing(Peso weighing) throws DataAccessException {

		ArrayList<PackagedDetail> list = new ArrayList();
		this.weighing = weighing;
		HashMap params = new HashMap();

		params.put("observation",weighing.getObservacion());
		params.put("client",weighing.getClienteId());
		params.put("price list",weighing.getListaDePrecioId());
		// The weighing must have a client, because its CFDI use is read here.
		params.put("cfdi use",weighing.getClienteId().getCfdiUse());

		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {

			fillSale(params, manager);
			// The weighing is linked to the new sale and merged before the loop, and the details
			// are read from the merged instance.
			this.weighing.setVentaId(this.sale);
			this.weighing = manager.merge(this.weighing);

			for (PesoDet detail : this.weighing.getPesoDetList()) {

				PackagedDetail packaged = new PackagedDetail(detail);

				// Only a detail with a container product looks up a container relation, and only
				// the first relation found for the product is used.
				if(detail.getProductoEnvaseId() != null) {
					
					List<EnvaseRelacion> list2 = EnvaseRelacion.queryByProducto(detail.getProduct(), manager);

					if(!list2.isEmpty()) {
						packaged.setContainerRelation(list2.get(0));
					}
				}

				list.add(packaged);

				// buildLine takes stock availability and prices into account; the packaged detail
				// already sits in the returned list.
				buildLine(packaged, manager);
			}
		});

		return list;
	}

	/**
	 * The header is created by start in its own time-limited transaction, before and apart from
	 * the transaction below that marks the quote and adds its lines.
	 */
	public void loadFromQuotation(Cotizacion quote) throws DataAccessException {

		HashMap params = new HashMap();

		params.put("observation",quote.getObservacion());
		params.put("client",quote.getClienteId());
		params.put("price list",quote.getListaDePrecioId());
		params.put("cfdi use",quote.getClienteId().getCfdiUse());

		start(params);

		QuoteEditor quoteEditor = new QuoteEditor(quote,context);

		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {

			// The quote is marked as being on this sale in the same transaction that copies its
			// lines.
			quoteEditor.markOnSale(sale,manager);

			for (CotizacionDet detail : quote.getCotizacionDetList()) {

				// Each quote line's components go with it, so a package line is rebuilt with the
				// quoted components, and the terminal warehouse is used for every line.
				List<CotizacionDetComp> childs = CotizacionDetComp.listByCotizacionDet(detail, manager);

				buildLine(new PackagedDetail(detail,context.warehouse, childs), manager);
			}
		});

		// The quote held by the editor after marking is kept so that discard can unlink it later.
		quotation = quoteEditor.getQuote();
	}

	/**
	 * Cancels an active sale in one transaction. It returns stock, marks the sale and its weighing
	 * as canceled, cancels the CFDI or issues a credit note, cancels the payments and cancels a
	 * linked layaway. The observation, reason and replacement uuid come from params.
	 */
	@Override
	public void cancel(HashMap params) throws DataAccessException {
		
		// Only an active sale can be cancelled.
		if(!sale.getEstatus().equals("active")) throw new ViewException("the operation is not active");

		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
			
			// The products of every line are locked before any stock is returned; a package
			// contributes its component products instead of itself.
			Inventario.lockProductos(getProducts(), manager);
		
			BigDecimal iva = null;
			BigDecimal ieps = null;

			// Stock is returned only for the "counted", "credit" and "separate" conditions; any
			// other condition goes straight to the status change.
			if(sale.getCondicion().equals("counted") || sale.getCondicion().equals("credit") || sale.getCondicion().equals("separate")) {

				for (VentaDet detail : getLines()) {
						
					// The IVA and IEPS rates of the first line are used for the whole credit note
					// below; both stay null when there are no lines or the condition is not one of
					// the three above.
					if(iva == null) {
						iva = detail.getProduct().ivaOf(context.branch.getPorcIva());
						ieps = detail.getProduct().getIepsRate();
					}

					// Inventory items return their own stock, packages return each component, and
					// lines that are neither move no stock.
					if (detail.getProductoId().isInventoryItem()) {								

						// Only the quantity not yet returned goes back: 5 sold with 2 already
						// returned gives back 3, and a null returned quantity gives back all 5.
						BigDecimal quantity = null ;
						if(detail.getCantidadDevuelta() == null)
							quantity = detail.getCantidad();
						else 
							quantity = detail.getCantidad().subtract(detail.getCantidadDevuelta());

						List<SerialEntry> series = null;
						
						// For serial-tracked products, the serials are the ones the kardex shows
						// as SOLD with origin "sale" for this line id. Only their inventory serial
						// ids are passed on.
						if(detail.getProduct().getTracking().equals(TrackingMode.SERIE)) {
							
							List<KardexSerial> kardexSerialList = KardexSerial.queryByStatusTypeOrigin(SerialStatus.SOLD,"sale",detail.getId(), manager);
	
							series = new ArrayList(); 
							for (KardexSerial kardexSerial : kardexSerialList) {
								series.add(new SerialEntry(null, null, null, null, null, kardexSerial.getInventarioSerialId().getId()));
							}
						}						

						StockMovement movement = new StockMovement(
							null,
							series,
							detail.getId(),
							quantity,
							detail.getProductoId(),
							null,
							detail.getInventarioDet(),
							detail.getAlmacen()			
						);
						// The line's container product travels with the movement.
						movement.setEnvase(detail.getEnvaseProducto());

						stockService.returnStock(movement, manager);

					} else if(detail.getProductoId().isPackage()) {

						// Each component goes back with its own net quantity, under the parent
						// line id and the parent line's warehouse.
						for (VentaDetComp detailComposite : detail.getVentaDetCompList()) {

							BigDecimal quantity = null;
							if(detailComposite.getCantidadDevuelta() == null)
								quantity = detailComposite.getCantidad();
							else
								quantity = detailComposite.getCantidad().subtract(detailComposite.getCantidadDevuelta());

							StockMovement movement = new StockMovement(
								null,
								null,
								detail.getId(),
								quantity,
								detailComposite.getProductoId(),
								null,
								detailComposite.getInventarioDetId(),
								detail.getAlmacen()
							);

							stockService.returnStock(movement, manager);						
						}
					}								
				}
			}

			String observation = (String) params.get("observation");
			
			// The status change and cancellation data are merged only after all the stock has been
			// returned.
			sale.setEstatus("canceled");
			sale.setObservacionCancelacion(observation);
			sale.setCancelaUid(context.user);
			sale.setFechaCancelacion(new Date());
			sale = manager.merge(sale);

			// A weighing that produced this sale is marked canceled as well.
			Peso peso = Peso.findByVenta(sale, manager);
			if(peso != null) {

				peso.setEstatus("canceled");
				manager.merge(peso);
			} 

			// A first invoice that is not a global sale and is not yet canceled is cancelled as a
			// CFDI with the reason and replacement uuid from params.
			if((sale.getPrimeraFactura() != null) 
				&& (!sale.getPrimeraFactura().isGlobalSale())
				&& (!sale.getPrimeraFactura().getEstatus().equals("canceled"))) {

				CfdiCancelService.cancelInvoice((String) params.get("reason"), (String) params.get("replacement uuid"),
					sale.getPrimeraFactura(), context.user, manager);

			} else if((sale.getPrimeraFactura() != null) 
				&& (sale.getPrimeraFactura().isGlobalSale())) {

				// When the first invoice is a global sale, a cancellation credit note is issued
				// for the amount paid, with the first line's tax rates.
				CreditNoteService creditNoteService = new CreditNoteService(context);
				
				creditNoteService.createSaleCancellationNote(
					iva,
					ieps,
					sale.getPaid(),
					Inote.INSTANCE.translate("for sale cancellation"),
					sale,
					manager
				);
			}

			// Cancela los pagos de la venta.
			List<VentaPago> ventaPagoList = new ArrayList();
			// The cancelled payments are collected in a separate list and appended only after the
			// loop, because adding to the list being iterated would throw
			// ConcurrentModificationException.
			for (VentaPago ventaPago : sale.getVentaPagoList()) {
				
				InvoicePayment2 applying = new InvoicePayment2(context);
				ventaPagoList.add(applying.cancelSalePayment(ventaPago, manager));
			}
			sale.getVentaPagoList().addAll(ventaPagoList);
		
			// si la venta vincula con apartado lo cancela.				
			Apartado apartado = Apartado.findByVenta(sale,manager);
			if(apartado != null) {
				
				HashMap parameters = new HashMap();
				parameters.put("observation", observation);

				LayawaySale layaway = new LayawaySale(apartado,context);
				layaway.doCancel(parameters,manager);
			}
		});	

		// After the transaction the operation no longer holds the sale, so getLines, getClient and
		// getNote return null.
		clear();
	}

	/**
	 * Vincula un detalle de pedido al detalle de una venta con la cantidad tomada del pedido.
	 * 
	 * @param detail
	 * @param orderDetail
	 * @param manager
	 * @throws DataAccessException
	 */
	private void linkOrderDetail(VentaDet detail,PedidoDet orderDetail,EntityManager manager) throws DataAccessException {

		if(orderDetail.getCantidadTomada().compareTo(BigDecimal.ZERO) > 0) {
			
			PedidoDetVentaDet existingLink = PedidoDetVentaDet.findByVentaDetPedidoDet(detail,orderDetail,manager);
			if(existingLink == null) {				
				
				PedidoDetVentaDet linkOperation = new PedidoDetVentaDet();
				linkOperation.setCantidad(orderDetail.getCantidadTomada());
				linkOperation.setVentaDetId(detail);
				linkOperation.setPedidoDetId(orderDetail);
				manager.persist(linkOperation);
			} else {

				// The link is refreshed so the addition starts from its stored quantity and not
				// from a stale copy.
				manager.refresh(existingLink);
				existingLink.setCantidad(existingLink.getCantidad().add(orderDetail.getCantidadTomada()));
				manager.merge(existingLink);
			}

			// Acumula la cantidad vendida del detalle del pedido.
			orderDetail.setCantidadVenta(orderDetail.getCantidadVenta().add(orderDetail.getCantidadTomada()));
			manager.merge(orderDetail);
		}
	}

	/**
	 * Retoma una venta.
	 * <p>Bloquea la venta, la pone en "operación" y asigna al usuario actual como creador.</p>
	 * @param sale venta a retomar.
	 * @throws DataAccessException
	 */
	public void resume(Venta sale) throws DataAccessException {

		this.sale = sale;

		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
		
			lockForEdit(manager);

			this.sale.setEstatus("operation");
			this.sale.setCreaUid(context.user);
			this.sale = manager.merge(this.sale);
		});
	}

	/**
	 * Cambia el cliente.
	 * 
	 * Si no hay venta no hace nada.
	 * 
	 * @param cliente cliente de la venta
	 * @param listaDePrecio actualiza la lista del precio.
	 * @param cfdi uso del CFDi.
	 * @throws DataAccessException
	 */
	public void updateHeader(Cliente cliente,ListaDePrecio listaDePrecio,CatUsoCfdi cfdi) throws DataAccessException {

		// Without a sale there is nothing to update and no transaction is opened.
		if(sale == null) return;

		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
		
			this.sale.setClienteId(cliente);
			this.sale.setListaDePrecioId(listaDePrecio);
			this.sale.setCatUsoCfdiId(cfdi);
			this.sale = manager.merge(this.sale);
		});
	}	

	/**
	 * Applies the batch's payments to the sale, then clears the client's credit note, optionally
	 * issues the invoice and the payment receipt, creates the restaurant record and closes the
	 * linked orders. All of it runs in the caller's transaction. The order matters, because later
	 * steps read the reloaded sale and paidAmount.
	 */
	protected void applyPayment(String observation, PaymentBatch batch, EntityManager manager) throws DataAccessException {

		InvoicePayment2 invoicePayment = new InvoicePayment2(observation,true,sale,batch.getPayments(),this.context);
		payments = invoicePayment.applyWith(manager);	
		// The sale is reloaded because applying the payments changed it, and later merges must use
		// that version.
		sale = manager.find(Venta.class, sale.getId());
		paidAmount = invoicePayment.getTotal();
		
		// ❶ Libera un crédito si estaba asignado al cliente.
		Cliente cliente = this.sale.getClienteId();
		// A credit note held by the client is released once the payment is applied.
		if(cliente.getCreditNote() != null) {

			cliente.setCreditNote(null);
			cliente = manager.merge(cliente);
		}

		// When the batch requests an invoice, the sale is issued as a CFDI invoice with the batch RFC.
		if(batch.isInvoiceRequested()) {

			// ❷  Hace el timbre del CFDi de la factura
			Rfcs rfc = batch.getRfc();

			// issueSale prepares the sale for invoicing with the batch RFC, and the sale is
			// reloaded before the CFDI is issued.
			InvoiceBuilder invoiceBuilder = new InvoiceBuilder(context);
			invoiceBuilder.issueSale(sale,rfc,manager);
			sale = manager.find(Venta.class, sale.getId());

			Factura invoice = null;
			// If issuing fails, the held sale is replaced by a fresh read before the exception
			// propagates.
			try {
					
				invoice = invoiceBuilder.issueWithFields(invoicePayment.getReference(),batch.getPaymentForm(),batch.getPaymentMethod(),manager);
			} catch (DataAccessException e) {
				
				sale = Venta.findById(sale.getId());
				throw e;
			}

			// ❸ Si la venta se condiciono en credito y tiene cargos genera el Rep
			if(isCredit() && invoicePayment.getTotal().compareTo(BigDecimal.ZERO) > 0) {

				if(payments.size() > 1) {
					
					throw new InvoiceException("cant make rep from multiple payment");
				}

				Pago pago = payments.get(0);
				// The single payment is flagged as invoiced, and its receipt is related to the
				// invoice just issued.
				pago.setFacturado(true);

				InvoiceBuilder payInvoiceBuilder = new InvoiceBuilder(context);
				payInvoiceBuilder.issuePayment(null,null,pago,cliente,rfc,manager);
				payInvoiceBuilder.issueFromPayment(pago,Arrays.asList(invoice),batch.getReceiptPaymentForm(),manager);
			}
		}

		createBeverageRecord(manager);

		closeOrders(manager);
	}

	/**
	 * Activates the sale inside one transaction; see activateDocument for the param keys.
	 */
	@Override
	public void complete(HashMap params) throws DataAccessException {

		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {

			activateDocument(params, manager);
		});
	}

	/**
	 * Turns the held sale into an active one. It reads "pay condition", "serie", "cfdi use",
	 * "observation", "new payment", "period" and "financing plan" from params. It locks the
	 * products, sets the total, sends transfers for lines from other warehouses, takes stock,
	 * counts offers, applies the payment and then sets the due date or marks the sale paid.
	 */
	protected void activateDocument(HashMap params, EntityManager manager) throws DataAccessException {
		
		// Products are locked before stock is taken, as in cancel.
		Inventario.lockProductos(getProducts(), manager);

		// ❶ Genera el dato del total de venta.
		sale.setTotal(buildSummary().getTotal());
		sale.setFecha(new Date());
		sale.setEstatus("active");
		// The condition from params replaces the default here, and isCredit and isCounted below
		// depend on it.
		sale.setCondicion((String) params.get("pay condition"));
		sale.setSerie((String) params.get("serie"));
		sale.setCatUsoCfdiId((CatUsoCfdi) params.get("cfdi use"));
		sale.setPagada(false);

		deliveries = new ArrayList();

		// Transfers are built only when the branch may sell from another branch.
		if(context.branch.getVenderDeOtraSucusal()) {
			

			// The list returned by getLines is sorted by external warehouse id, so lines from the
			// same warehouse come one after another and share one transfer.
			Collections.sort(getLines(), new Comparator() {

				public int compareWarehouses(VentaDet i1, VentaDet i2) {

					if((i1.getExternoAlmacen() == null) || (i2.getExternoAlmacen() == null))
						return 0;
					else
						return (i1.getExternoAlmacen().getId() - i2.getExternoAlmacen().getId());
		        }
					
				@Override
				public int compare(Object i1, Object i2) {
					return compareWarehouses((VentaDet) i1, (VentaDet) i2);
				}
			});

			TransferSend transfer = null;
			Almacen transferWarehouse = null;
			// A new transfer starts each time the external warehouse changes, and the previous one
			// is sent first. For lines A, A, B, the transfer for A gets two details and is sent
			// when B starts; the one for B is sent after the loop.
			for(VentaDet detail : getLines()) {

				if(detail.getExternoAlmacen() != null) {

					if (transferWarehouse== null || !transferWarehouse.equals(detail.getExternoAlmacen())) {

						if(transfer != null) {

							// The send args carry the branch, the flag for selling from another
							// warehouse, and this sale.
							HashMap args = new HashMap();
							args.put("branch", context.branch);	
							args.put("sale on other warehouse", true);
							args.put("sale on transfer",sale);
							
							transfer.send(args,manager);

							deliveries.add(transfer.getDelivery());
						}

						transferWarehouse = detail.getExternoAlmacen();

						// The transfer runs under a terminal context made of the current user and
						// the warehouse's branch.
						TerminalConfig contextTerminal = new TerminalConfig(Usuario.findCurrent(manager),transferWarehouse.getSucursalId());
			
						transfer = new TransferSend(contextTerminal);
						transfer.createTransfer(manager);
					}		

					DocumentDetail documentDetail = new DocumentDetail(detail.getCantidad(), detail.getProductoId(), transferWarehouse);
					transfer.addDetail(documentDetail, manager);
				}
			}

			// The last open transfer is sent here, because the loop only sends a transfer when a
			// different warehouse follows it.
			if(transfer != null) {

				HashMap args = new HashMap();
				args.put("branch", context.branch);	
				args.put("sale on other warehouse", true);
				args.put("sale on transfer",sale);
				
				transfer.send(args,manager);

				deliveries.add(transfer.getDelivery());
			}
		}

		// Non-package lines sell their own stock with the serials captured for them; package lines
		// sell each component under the parent line id and warehouse.
		for (VentaDet detail : getLines()) {
		
			if (!detail.getProductoId().isPackage()) {		

				List<SerialEntry> series = new ArrayList();

				// These draft selections were persisted by captureSerials when the line was built;
				// a line without serials gives an empty list.
				List<DraftSerialSelection> capturedSerials = DraftSerialSelection.listByDocumento(MovementType.SALE, detail.getId(), manager);
					
				for (DraftSerialSelection serialDetail : capturedSerials) {
					series.add(new SerialEntry(null,null,null,null,null,serialDetail.getInventarioSerialId().getId()));
				}

				StockMovement movement = new StockMovement(
					null,
					series,
					detail.getId(),
					detail.getCantidad(),
					detail.getProductoId(),
					null,
					detail.getInventarioDet(),
					detail.getAlmacen()
				);
				movement.setEnvase(detail.getEnvaseProducto());
				
				stockService.sell(movement, manager);

			} else {

				for (VentaDetComp detailComposite : detail.getVentaDetCompList()) {

					StockMovement movement = new StockMovement(
						null,
						null,
						detail.getId(),
						detailComposite.getCantidad(),
						detailComposite.getProductoId(),
						null,
						detailComposite.getInventarioDetId(),
						detail.getAlmacen()
					);

					stockService.sell(movement, manager);
				}
			}			

			// ❽ Acumula la cantidad vendida en la oferta vigente si no rebasa el máximo.
			OfertasDet ofertasDet = OfertasDet.findActiveOferta(detail.getProductoId(),sale.getListaDePrecioId(),context.branch,manager);

			if(ofertasDet != null) {

				// The whole line quantity is added or nothing is. With a maximum of 100 and 95
				// already discounted, a line of 5 reaches 100 and is counted, and a line of 6 is
				// skipped entirely.
				if((ofertasDet.getCantidadMaxima() == null) || 
					(ofertasDet.getCantidadConDescuento().add(detail.getCantidad()).compareTo(ofertasDet.getCantidadMaxima()) <= 0)) {

						ofertasDet.setCantidadConDescuento(ofertasDet.getCantidadConDescuento().add(detail.getCantidad()));
						manager.merge(ofertasDet);
				}
			}
		}

		// ❾ Aplica el pago
		String observation = (String) params.get("observation");
		// The payment must be applied before the credit handling below. applyPayment reloads the
		// sale and sets paidAmount, and the financing plan uses that amount.
		applyPayment(observation,(PaymentBatch) params.get("new payment"),manager);			
	
		// ❿ Genera el plan de financiamiento o la fecha de vencimiento si es a crédito.
		if(isCredit()) {

			// A credit sale stays unpaid and gets a due date; any other condition is marked paid.
			sale.setPagada(false);

			String period = (String) params.get("period");
			CatPlanFinanciamiento catFinancingPlan = (CatPlanFinanciamiento) params.get("financing plan");

			// A financing plan is created only when both the period and the plan are given; the
			// due date becomes the plan's end date.
			if((period != null) && (catFinancingPlan != null)) {

				PlanFinanciamiento financingPlan = createFinancingPlan(period,catFinancingPlan,manager);			
				sale.setFechaVence(financingPlan.getFechaFin());	
			
			} else {

				// Otherwise the due date is the sale date plus the client's payment term days. A
				// 30-day term moves it 30 days ahead, and with no term it stays on the sale date.
				int days = 0;

				if(sale.getClienteId().getPaymentTerm() != null)					
					days = sale.getClienteId().getPaymentTerm().getDays();

				Calendar calendar = Calendar.getInstance();
				calendar.setTime(sale.getFecha());
				calendar.add(Calendar.DAY_OF_YEAR, days);
				sale.setFechaVence(calendar.getTime());
			}

		} else
			sale.setPagada(true);

		sale = manager.merge(sale);

		// A counted sale with a positive total must have linked payment forms with a positive sum;
		// otherwise DomainException is thrown inside the transaction.
		if(isCounted() && sale.getTotal().compareTo(BigDecimal.ZERO) > 0) {
	
			// Confirma que el compuesto de formas de pago sea diferente de cero para confirmar que se han vinculado formas de pago (venta_pago)
			BigDecimal paymentComposite = VentaPago.sumImporteByVenta(sale, manager);
			if(paymentComposite.compareTo(BigDecimal.ZERO) <= 0)
				throw new DomainException("the composet must be different that zero");		
		}
	}

	/**
	 * Puts the sale on hold with status "save", which resume, discard and lockForEdit accept. With
	 * null params the condition, serie and observation stay as they are; the observation comes
	 * from the "description" key.
	 */
	@Override
	public void hold(HashMap params) throws DataAccessException {

		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {

			if(params != null) {

				sale.setCondicion((String) params.get("pay condition"));
				sale.setSerie((String) params.get("serie"));
				sale.setObservacion((String) params.get("description"));
			}
			sale.setEstatus("save");
			sale = manager.merge(sale);
		});
	}

	/**
	 * Must run after applyPayment, since the builder takes paidAmount; the plan is added to the
	 * sale's plan list and the sale is merged.
	 */
	private PlanFinanciamiento createFinancingPlan(String period, CatPlanFinanciamiento catFinancingPlan,EntityManager manager) throws DataAccessException {

		FinancingPlanBuilder financingBuilder = new FinancingPlanBuilder();
		financingBuilder.create(period,paidAmount,catFinancingPlan,sale,manager);
			
		sale.getPlanFinanciamientoList().add(financingBuilder.getPlan());
		sale = manager.merge(sale);

		return financingBuilder.getPlan();
	}

	/**
	 * True as soon as one line's product category is flagged as beverage; false for a sale without
	 * lines.
	 */
	public boolean hasBeverageItems() throws DataAccessException {

		for (VentaDet detail : getLines()) {

			if(detail.getProductoId().getCategoriaId().getDeBebida()) return true;
		}

		return false;
	}

	/**
	 * Plain means the category is neither beverage nor dessert; createBeverageRecord uses this for
	 * the kitchen status.
	 */
	public boolean hasPlainItems() throws DataAccessException {

		for (VentaDet detail : getLines()) {

			if((!detail.getProductoId().getCategoriaId().getDeBebida()) && (!detail.getProductoId().getCategoriaId().getDePostre())) return true;
		}

		return false;
	}

	/**
	 * True as soon as one line's product category is flagged as dessert.
	 */
	public boolean hasDessertItems() throws DataAccessException {

		for (VentaDet detail : getLines()) {

			if(detail.getProductoId().getCategoriaId().getDePostre()) return true;
		}

		return false;
	}

	public String getCashStatus() throws DataAccessException {

		CashBook cashBook = new CashBook(context);
		return cashBook.getCashStatus();
	}

	/**
	 * Verifica si al cliente se le puede dar crédito.
	 * @param cliente cliente de la operación
	 * @throws DataAccessException
	 */
	public boolean canGrantCredit(Cliente cliente) throws DataAccessException  {

		// The answer is the client editor's hasCalendar result for this client.
		ClientEditor editor = new ClientEditor(cliente,context);
		return editor.hasCalendar();
	}

	public boolean clientHasSales(Cliente cliente) throws DataAccessException {

		return Venta.hasCredit(cliente);
	}	

	/**
	 * Verifica si el cliente puede hacer compras en la sucursal.
	 * @param cliente cliente de la operación
	 * @param branch sucursal en la que esta realizando la venta.
	 * @return si puede o no comprar.
	 * @throws DataAccessException
	 */
	public boolean canSellAt(Cliente cliente,Sucursal branch) throws DataAccessException  {

		ClientEditor editor = new ClientEditor(cliente,context);
		return editor.hasOverdueCredit(branch);
	}

	public List<CatPlanFinanciamiento> getFinancingPlans() throws DataAccessException {

		return CatPlanFinanciamiento.findAllActive();
	}

	public List<CatUsoCfdi> getCfdiUses() throws DataAccessException {

		return CatUsoCfdi.findAll();
	}

	/**
	 * Both condition checks need a sale with a non-null condition; the "separate" condition is
	 * neither counted nor credit.
	 */
	public boolean isCounted() {

		return this.sale.getCondicion().equals("counted");
	}

	public boolean isCredit() {
		
		return this.sale.getCondicion().equals("credit");
	}

	/**
	 * The payment form keys of every sale payment are joined with no separator; a sale without
	 * payments gives an empty string.
	 */
	public String getPaymentMethodsText() {

		String descriptions = "";		
		for (VentaPago ventaPago : sale.getVentaPagoList()) {
			
			descriptions += ventaPago.getPagoId().getFormaDePagoId().getClave();
		}

		return descriptions;
	}

	/**
	 * Reads the card number of the first sale payment, so the sale must have at least one.
	 */
	public String getCardNumber() {

		return sale.getVentaPagoList().get(0).getPagoId().getNoTarjeta();
	}

	/**
	 * Sums over all lines the gross amount that LineTotal gives for cost price times net quantity
	 * with the line's IVA and IEPS; priceOf does the same with the unit price.
	 */
	public BigDecimal getCostTotal() {

		BigDecimal cost = BigDecimal.ZERO;
		for (VentaDet detail : sale.getVentaDetList()) {

			cost = cost.add(costOf(detail).getGrossAmount());
		}

		return cost;
	}

	public BigDecimal getPriceTotal() {

		BigDecimal total = BigDecimal.ZERO;
		for (VentaDet detail : sale.getVentaDetList()) {

			total = total.add(priceOf(detail).getGrossAmount());
		}

		return total;
	}

	private LineTotal priceOf(VentaDet detail) {

		return new LineTotal(
			detail.getPrecioUnit().multiply(detail.getCantidadNeta()),
			detail.getPorcIva(),
			detail.getPorcIeps()
		);
	}

	private LineTotal costOf(VentaDet detail) {

		return new LineTotal(
			detail.getPrecioCosto().multiply(detail.getCantidadNeta()),
			detail.getPorcIva(),
			detail.getPorcIeps()
		);
	}

	/**
	 * True when any line has a returned quantity that is non-null and not zero.
	 */
	public boolean hasReturns() {

		for (VentaDet detail : sale.getVentaDetList()) {
			
			if((detail.getCantidadDevuelta() != null) && (detail.getCantidadDevuelta().compareTo(BigDecimal.ZERO) != 0)) return true;
		}

		return false;
	}

	/**
	 * Needs a first invoice, and compares its generating document with "global sale".
	 */
	public boolean isGlobalSale() {

		return sale.getPrimeraFactura().getDocumentoGenera().equals("global sale");
	}

	/**
	 * Runs only when the company generates restaurant orders. It persists one Bebida with the next
	 * order number for the branch, then one BebidaDet per sale line, copying quantity, note and
	 * the beverage and dessert flags.
	 */
	private void createBeverageRecord(EntityManager manager) throws DataAccessException {

		if(context.company.getGenerarComanda()) {
			
			// The restaurant record is created only for sales that did not come from orders.
			// Beverage items keep the beverage status active and plain items keep the kitchen status
			// active; otherwise the status is "supply".
			if(PedidoDetVentaDet.listByVenta(sale,manager).isEmpty()) {
				
				Bebida record = new Bebida();
				if(hasBeverageItems())
					record.setEstatus("active");
				else 
					record.setEstatus("supply");
				
				if(hasPlainItems())
					record.setEstatusCocina("active");
				else 
					record.setEstatusCocina("supply");
				
				record.setFecha(new Date());
				record.setObservacion(sale.getObservacion());
				record.setOrden(Bebida.countNextIdBySucursal(context.branch,manager));
				record.setClienteId(sale.getClienteId());
				record.setVentaId(sale);
				record.setCreaUid(sale.getCreaUid());
				record.setVendeUid(sale.getVendeUid());
				record.setSucursalId(sale.getSucursalId());
				manager.persist(record);
				
				for (VentaDet detail : getLines()) {
					
					BebidaDet det = new BebidaDet();
					det.setCantidad(detail.getCantidad());
					det.setObservacion(detail.getObservacion());
					det.setEsBebida(detail.getProductoId().getCategoriaId().getDeBebida());
					det.setEsPostre(detail.getProductoId().getCategoriaId().getDePostre());
					det.setFecha(new Date());
					det.setBebida(record);
					det.setProducto(detail.getProductoId());
					det.setCreaUid(sale.getCreaUid());
					manager.persist(det);
				}
			}				
		}
	}

	/**
	 * Obtiene el siguiente número de venta de la sucursal.
	 */
	@Override
	protected Integer nextNumber(EntityManager manager) throws DataAccessException {
		return Venta.nextIdBySucursal(context.branch,manager);
	}

	/**
	 * Agrega a la venta las partidas tomadas de los pedidos y las vincula con los detalles de los pedidos.
	 * 
	 * @param orderBatch pedidos con las cantidades tomadas.
	 * @return texto con los faltantes de cada partida.
	 */
	public String loadFromOrders(OrderBatch orderBatch) throws DataAccessException {
		
		this.orderBatch = orderBatch;

		return TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {		
			
			// Toma la observación del primer pedido.
			sale.setObservacion(orderBatch.getOrders().get(0).getObservacion());
			this.sale = manager.merge(sale);

			String text = "";
			for (PedidoDet orderDetail : orderBatch.getPayableDetails()) {

				if(orderDetail.getCantidadTomada().compareTo(BigDecimal.ZERO) > 0) {
				
					try {

						List<PedidoDetComp> detailChilds = PedidoDetComp.listByPedidoDet(orderDetail.getId(), manager);
						PackagedDetail packaged = new PackagedDetail(orderDetail,context.warehouse, detailChilds);
						SaleItem detail = (SaleItem) buildLine(packaged, manager);
						linkOrderDetail((VentaDet) detail, orderDetail, manager);

						// A partly granted line is kept and its shortfall reported: 10 taken and 7
						// granted adds the product, the translated word for missing and 3.
						if((detail.getMissing() != null) && (detail.getMissing().compareTo(BigDecimal.ZERO) > 0)) {
							text += detail.getProduct() + " " + Inote.INSTANCE.translate("missing")  + " " +  detail.getMissing() + "\n";
						}

					} catch (ShortageException e) {
						// When no stock at all is available, no line is created, the detail is not
						// linked and its full order quantity is reported as missing.
						text += orderDetail.getProduct() + " " + Inote.INSTANCE.translate("missing")  + " " +  orderDetail.getCantidad() + "\n";	
					}
				}
			}

			return text;
		});		
	}

	/**
	 * Asigna la observación de la venta.
	 */
	@Override
	public void setNote(String text) throws DataAccessException {

		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
		
			sale.setObservacion(text);
			sale = manager.merge(sale);
		});	
	}

	/**
	 * Obtiene la observación de la venta.
	 */
	@Override
	public String getNote() {
		
		if(sale == null) return null;

		return sale.getObservacion(); 
	}

	/**
	 * Recarga el cliente de la venta.
	 */
	public Cliente reloadClient() throws DataAccessException {

		// The client is reloaded and refreshed and placed on the held sale; the sale itself is not
		// merged here.
		return TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {

			sale.setClienteId(manager.find(Cliente.class, sale.getClienteId().getId()));
			manager.refresh(sale.getClienteId());

			return sale.getClienteId();
		});		
	}

	/**
	 * Descarta la venta en operación: la marca como eliminada y desvincula el pesaje, la cotización y los pedidos.
	 * @throws DataAccessException
	 */
	@Override
	public void discard() throws DataAccessException {

		// The status is checked on the held sale before the transaction, and again by lockForEdit
		// on the locked row.
		if((!sale.getEstatus().equals("operation")) && (!sale.getEstatus().equals("save"))) throw new ViewException("the document must be in operation");

		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
			
			// The held sale is replaced by the locked instance, so the status change is merged
			// onto the row under the lock.
			this.sale = lockForEdit(manager);
			
			// ❶ Marca el estado de la venta.
			this.sale.setEstatus("removed");
			this.sale = manager.merge(this.sale);

			// ❵ Desvincula el pesaje de la venta.
			if(weighing != null) {

				// The weighing is found again in this transaction, set back to "partial" and
				// detached from the sale, so it can be turned into a sale again.
				weighing = manager.find(Peso.class, weighing.getId());
				weighing.setEstatus("partial");
				weighing.setVentaId((Venta) null);
				weighing = manager.merge(weighing);
			}

			// ❷ Desvincula la cotización si encuentra una asignada.
			if(quotation != null) {

				QuoteEditor quoteEditor = new QuoteEditor(quotation,context);
				quoteEditor.unlinkSale(manager);
			}

			// ❸ Desvincula los pedidos si encuentra algunos vinculados.
			releaseOrders(manager);
		});
	}

	/**
	 * Importa una venta con sus partidas, registra las devoluciones y la cobra.
	 *
	 * @param type clave de la forma de pago.
	 * @param ventaT datos de la venta.
	 * @param ventaDetTList partidas de la venta.
	 * @return el pago generado.
	 */
	public PagoT importFromTransfer(String type, VentaT ventaT,List<VentaDetT> ventaDetTList) throws DataAccessException {

		// The header, lines, returns and activation all run in this one transaction; start is
		// called inside it with the params built below.
		return TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {

			Cliente cliente = Cliente.findById(ventaT.getClienteId().intValue(),manager);
			Ruta route = null;
			if(ventaT.getRutaId() != null) {

				route = Ruta.findById(ventaT.getRutaId());
			}
			ListaDePrecio priceList = ListaDePrecio.findById(ventaT.getListaDePrecioId(),manager);
			// A price list that is not found falls back to the retail list.
			if(priceList == null) {
				priceList = ListaDePrecio.findRetailList(manager);
			}

			HashMap params = new HashMap();
			params.put("observation",ventaT.getObservacion());
			params.put("serie",ventaT.getSerie());
			params.put("price list",priceList);
			params.put("client",cliente);
			params.put("cfdi use",cliente.getCfdiUse());
			params.put("route",route);

			start(params);

			// The seller is replaced only when the transfer data names a different creator and
			// seller.
			if(!Objects.equals(ventaT.getCreaUid(), ventaT.getVendeUid())) {

				// Si el vendedor es distinto del que la creó lo asigna como vendedor.
				sale.setVendeUid(Usuario.findById(ventaT.getVendeUid()));
			}

			// Credit transfer data makes an unpaid credit sale; any other condition is marked
			// paid, and activateDocument later sets it again from the pay condition.
			if(ventaT.getCondicion().equals("credit")) {		

				sale.setCondicion("credit");
				sale.setPagada(false);
			} else {

				sale.setPagada(true);
			}

			sale.setAppId(ventaT.getAppId());

			sale = manager.merge(sale);

			ClientDevolution clientDevolution = null;

			for (VentaDetT ventaDetT : ventaDetTList) {
			
				// The transfer's unit price is passed as the detail price, so buildPricedLine
				// keeps it as a manual price instead of pricing from the list.
				PackagedDetail packagedDetail = new PackagedDetail(
					ventaDetT.getObservacion(),
					ventaDetT.getPrecioUnit(),
					ventaDetT.getCantidad(),
					Producto.findById(ventaDetT.getProductoId(), manager),
					Almacen.findById(ventaDetT.getAlmacenOrigenId().intValue(), manager));

				if(packagedDetail.getProduct().isPackage()) {

					// Package components come from the product's catalog definition, not from the
					// transfer data.
					packagedDetail.setChildren((List) ProductoPaquete.queryByProducto(packagedDetail.getProduct(), manager));
				}

				VentaDet detail = (VentaDet) buildLine(packagedDetail, manager);

				if((ventaDetT.getCantidadDevuelta() != null) && (ventaDetT.getCantidadDevuelta().compareTo(BigDecimal.ZERO) > 0)) {

					// One client return is created for the first line with a returned quantity,
					// and later lines add to it. The stock service source points to the return
					// while those lines are added.
					if(clientDevolution == null) {
					
						clientDevolution = new ClientDevolution(stockService,context);
						stockService.setSource(clientDevolution);

						params.put("is paid",sale.isPagada());
						clientDevolution.createIn(params,manager);
					}

					SaleDetailItem saleDetailItem = new SaleDetailItem(ventaDetT.getCantidadDevuelta(), detail);
					clientDevolution.buildLine(saleDetailItem,manager);
				}
			}
				
			boolean credit = ventaT.getCondicion().equals("credit");

			// The payment covers the full summary total, except for credit where it is zero.
			BigDecimal paymentAmount = buildSummary().getTotal();
			if(credit) {

				paymentAmount = BigDecimal.ZERO;	
			}
				
			// The return is updated once after all lines, and the stock service source goes back
			// to this operation before activateDocument moves the sale's stock.
			if(clientDevolution != null)
				clientDevolution.updateIn((HashMap) null,manager);
						
			stockService.setSource(this);

			PaymentDetail paymentDetail = new PaymentDetail(paymentAmount,FormaDePago.findByClave(type));						
			
			PaymentBatch batch = new PaymentBatch(paymentDetail.getFormName(),"pue",Arrays.asList(paymentDetail));

			HashMap detail = new HashMap();
			detail.put("pay condition",credit ? "credit" : "counted");
			detail.put("cfdi use",cliente.getCfdiUse());
			detail.put("new payment",batch);
			
			detail.put("serie",ventaT.getSerie());
			
			// Activation applies the single payment built above, so the first applied payment is
			// the one returned as a PagoT.
			activateDocument(detail,manager);

			return Pago.queryPagoT(this.payments.get(0),manager);
		});
	}

	/**
	 * Builds and persists one sale line. Tax rates come from the product and branch IVA, and the
	 * lot and warehouse from the packaged detail. Cost and base come from ProductoPrecio, or zero
	 * without it. The unit price is the detail's own price if given, else the purchase price
	 * stored for the lot's purchase order line and price list, else the price list calculation.
	 */
	@Override
	protected DocumentLine buildPricedLine(BigDecimal quantity,DocumentDetail detail,EntityManager manager) throws DataAccessException {

		VentaDet line = new VentaDet();
		line.setPrecioManual(false);
		line.setCantidad(quantity);
		line.setObservacion(detail.getObservation());
		line.setPorcIva(detail.getProduct().ivaOf(context.branch.getPorcIva()));
		line.setPorcIeps(detail.getProduct().getIepsRate());
		line.setPorcRetencion(detail.getProduct().getPorcRetencion());
		line.setProductoId(detail.getProduct());
		
		line.setInventarioDet(((PackagedDetail) detail).getInventoryDetail());
		line.setAlmacen(detail.getWarehouse());
		
		// Container quantity and product are copied only when a container relation exists and its
		// handling is automatic.
		if(((PackagedDetail) detail).getContainerRelation() != null) {
			
			if(((PackagedDetail) detail).getContainerRelation().getManejoAutomatico()) {

				line.setEnvaseCantidad(((PackagedDetail) detail).getContainerCount());
				line.setEnvaseProducto(((PackagedDetail) detail).getContainerRelation().getProductoEnvaseId());
			}
		}

		line.setVentaId(sale);

		ProductoPrecio productoPrecio = ProductoPrecio.queryByProducto(detail.getProduct(), manager); 

		if(productoPrecio == null) {
			
			line.setPrecioCosto(BigDecimal.ZERO);
			line.setPrecioBase(BigDecimal.ZERO);
		} else {
			
			line.setPrecioCosto(productoPrecio.getPrecioCosto());
			line.setPrecioBase(productoPrecio.getPrecioBase());
		}	

		// El precio unitario que ya tenga el detalle prevalece.
		if(detail.getUnitPrice() != null) {
			
			line.setPrecioUnit(detail.getUnitPrice());
			line.setDescuentoUnit(BigDecimal.ZERO);
			line.setPrecioManual(true);	
			manager.persist(line);
		} else {

			// ❻ Toma el precio registrado para la partida de compra del inventario.
			OrderLastCost lastCost = null;
			
			// A lot that comes from a purchase order line makes the line manual even when no
			// stored price is found; the list price then fills the unit price but the manual flag
			// stays.
			if((line.getInventarioDet() != null) && (line.getInventarioDet().getPedidoDeCompraDetId() != null)) {

				lastCost = PedidoDeCompraDetPrecio.findLastCost(sale.getListaDePrecioId(),line.getInventarioDet().getPedidoDeCompraDetId(),manager);
					
				if((lastCost != null) && (lastCost.getUnitPrice() != null)) {
					
					line.setPrecioCosto(lastCost.getCost());
					line.setPrecioBase(lastCost.getBasePrice());
					line.setPrecioUnit(lastCost.getUnitPrice());
				}				

				line.setPrecioManual(true);
			}

			if (line.getPrecioUnit() == null) {

				// ❺ Calcula el precio con la lista de precios.
				PriceCalculation valued = service.calculateWithDecimalIn(detail.getQuantity(),detail.getProduct(),this.sale.getListaDePrecioId(),context.branch,manager);
				line.setPrecioUnit(valued.getUnitPrice());
				line.setDescuentoUnit(valued.getAdjustment());
			}

			manager.persist(line);
			
			// For packages the components are persisted under the line, and their total amount is
			// added to the line's unit price.
			if(detail.getProduct().isPackage()) {

				PackagedDetail packaged = ((PackagedDetail) detail);

				line.setVentaDetCompList(new ArrayList());
				line = (VentaDet) addLine(quantity,line,((PackagedDetail) detail).getChildren(),manager);
				
				// Suma al precio unitario el importe del paquete.
				line.setPrecioUnit(line.getPrecioUnit().add(packaged.getTotalAmount()));
			}			
		}

		line.setFecha(new Date());
		line.setCreaUid(context.user);
		// merge returns the managed line; its id is what the serial drafts use.
		VentaDet merged = manager.merge(line);

		// captura la información de los seriales y los relaciona.

		if(merged.getProduct().getTracking().equals(TrackingMode.SERIE)) {

			captureSerials(merged.getCantidad(),merged.getId(),(PackagedDetail) detail,manager);
		}

		return merged;
	}

	/**
	 * Persists one component per price source under the parent line and returns the parent with
	 * its cost and base set to the per-unit component totals. An empty component list throws
	 * ConfigurationException.
	 */
	@Override
	protected SaleItem addLine(BigDecimal quantity,SaleItem parent,List<ProductPriceSource> items,EntityManager manager) throws DataAccessException {

		if(items.isEmpty()) throw new ConfigurationException("the components have not been specified");

		BigDecimal costo = BigDecimal.ZERO;
		BigDecimal precioBase = BigDecimal.ZERO;
		
		for (ProductPriceSource productPriceSource : items) {

			// The component quantity is the parent quantity times the quantity per package,
			// rounded to two decimals: 3 packages of 1.5 give 4.50.
			BigDecimal porPaquete = quantity.multiply(productPriceSource.getQuantity()).setScale(2, RoundingMode.HALF_UP);

			ProductoPrecio productoPrecio = ProductoPrecio.queryByProducto(productPriceSource.getProduct(), manager); 

			VentaDetComp child = new VentaDetComp();
			child.setCantidad(porPaquete);
			child.setCantidadPaquete(productPriceSource.getQuantity());
			child.setPorcIva(productPriceSource.getProduct().ivaOf(context.branch.getPorcIva()));
			child.setPorcIeps(productPriceSource.getProduct().getIepsRate());
			// A component product without a ProductoPrecio row counts as zero, like the
			// single-product path above.
			child.setPrecioCosto(productoPrecio == null ? BigDecimal.ZERO : productoPrecio.getPrecioCosto());
			child.setPrecioBase(productoPrecio == null ? BigDecimal.ZERO : productoPrecio.getPrecioBase());
			child.setProductoId(productPriceSource.getProduct());
			//el inventario detalle apunta a la misma partida de inventario
			child.setInventarioDetId(((VentaDet) parent).getInventarioDet()); 
			child.setVentaDetId((VentaDet)parent);			
			manager.persist(child);
			parent.getComponents().add(child);

			// Cost and base accumulate as price times component quantity, and those totals are
			// divided below; a parent quantity of zero makes that division throw
			// ArithmeticException.
			costo = costo.add(child.getPrecioCosto().multiply(child.getCantidad()));
			precioBase = precioBase.add(child.getPrecioBase().multiply(child.getCantidad()));
		}
		
		// The component cost total and base-price total are spread over the parent quantity with
		// two decimals. They are stored through setPrecioCosto and setPrecioBase. Example: cost 30 and
		// base 45 on a parent of 3 give 10.00 and 15.00.
		parent.setPrecioCosto(costo.divide(parent.getQuantity(), 2, RoundingMode.HALF_UP));
		parent.setPrecioBase(precioBase.divide(parent.getQuantity(), 2, RoundingMode.HALF_UP));
		
		return parent;		
	}

	/**
	 * Creates, within the caller's transaction, a credit sale with a single line of product
	 * "saldo_ini" whose unit price, cost and base all equal the balance. It is activated with a
	 * zero cash payment. No "cfdi use" or "serie" key is given, so activation sets both to null.
	 */
	public void createInitialBalance(String reference, BigDecimal balance, Cliente cliente, EntityManager manager) throws DataAccessException {
			
		HashMap params = new HashMap();
		params.put("observation",reference);
		params.put("client",cliente);
		params.put("price list",ListaDePrecio.findRetailList(manager));

		fillSale(params, manager);

		PackagedDetail packagedDetail = new PackagedDetail(
				BigDecimal.ONE,
				Producto.findByClave("saldo_ini"),
				context.warehouse);
		// Setting the unit price makes the line a manual price, so the balance is kept instead of
		// a list price.
		packagedDetail.setUnitPrice(balance);

		VentaDet newLine = (VentaDet) buildLine(packagedDetail, manager);
		newLine.setPrecioCosto(balance);
		newLine.setPrecioBase(balance);
		manager.merge(newLine);

		PaymentBatch batch = new PaymentBatch(
				FormaDePago.findByPaymentMethod(PaymentForm.CASH).getClave(),
				"pue",
				Arrays.asList(new PaymentDetail(BigDecimal.ZERO,FormaDePago.findByPaymentMethod(PaymentForm.CASH))));
		
		HashMap hashMap = new HashMap();
		hashMap.put("pay condition","credit");					
		hashMap.put("new payment",batch);

		activateDocument(hashMap,manager);
	}

	private void assignNumbering(EntityManager manager) throws DataAccessException {
		
		// The order number counts per branch, or per user within the branch when the branch
		// numbers by register; the name is built afterwards from that number.
		if(!context.branch.getOrdenPorCaja()) {

			this.sale.setOrden(Venta.nextIdBySucursal(context.branch,manager));
		} else {
			
			this.sale.setOrden(Venta.nextIdByUsuarioSucursal(context.user,context.branch,manager));
		}
		
		sale.setNombre(buildNumber(manager));
	}

	/**
	 * El indicador de lo que vale toda la venta.
	 */
	public BigDecimal getTotalAmount() {

		return sale.getTotal();
	}

	/**
	 * Returns the amount paid on the sale; withdrawCash checks withdrawals against it.
	 */
	public BigDecimal getCashAvailable() {

		return sale.getPaid();
	}

	/**
	 * Obtiene la existencia disponible del artículo para el detalle; falla si no hay existencia.
	 */
	@Override
	protected BigDecimal requireExistence(DocumentDetail detail, EntityManager manager) throws DataAccessException {
		
		// Asks the stock service how much of the product is available in the detail's lot and
		// warehouse. Zero throws ShortageException; any positive amount is returned, even one
		// below the requested quantity.
		PackagedDetail packagedDetail = (PackagedDetail) detail;

		StockMovement movement = new StockMovement(
			null,
			null,
			null,
			detail.getQuantity(),
			detail.getProduct(),
			null,
			packagedDetail.getInventoryDetail(),
			detail.getWarehouse()
		);

		BigDecimal grant = stockService.getAvailableQuantity(movement, manager);

		if(grant.compareTo(BigDecimal.ZERO) == 0) {

			throw new ShortageException("not available existence", grant,detail.getProduct());
		}
		return grant;
	}
	
	/**
	 * Asigna la observación de la partida.
	 */
	@Override
	public void applyText(String text, SaleItem detail) throws DataAccessException {

		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
			
			VentaDet line = (VentaDet) detail;
			line.setObservacion(text);
			// The merged line replaces the held one in the document's line list, so later reads
			// see the new text.
			addOrReplaceLine((DocumentLine) manager.merge(line));
		});
	}

	/**
	 * Permite actualizar la cantidad mientras la cantidad sea menor o igual a las existencias.
	 */
	@Override
	public void applyQuantity(BigDecimal amount, SaleItem detail) throws DataAccessException {

		// An increase is capped at the stock available for this line: asking for 10 with 8
		// available sets 8. A decrease is applied as given.
		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
			
			VentaDet line = (VentaDet) detail;

			BigDecimal currentTotal = line.getCantidad();
			if(amount.compareTo(line.getQuantity()) > 0) {
				// Calcula la cantidad disponible para este detalle, el máximo permitido para el ajuste en la cantidad.

				StockMovement movement = new StockMovement(
					null,
					null,
					line.getId(),
					amount,
					line.getProductoId(),
					null,
					line.getInventarioDet(),
					line.getAlmacen()
				);

				line.setCantidad(
					stockService.getAvailableQuantity(movement, manager)
				);
			} else
				line.setCantidad(amount);
			
			List<VentaDetComp> childs = VentaDetComp.findByVentaDet(line.getId(), manager);
			for (VentaDetComp child : childs) {

				child.setCantidad(line.getQuantity().multiply(child.getCantidad().divide(currentTotal,2,RoundingMode.HALF_UP)));
			}
			
			// si no fue un precio manual debe recalcular el precio.
			if(!line.isPrecioManual()) {
				
				PriceCalculation valued = service.calculateWithDecimalIn(line.getCantidad(),line.getProductoId(),this.sale.getListaDePrecioId(),context.branch,manager);
				line.setPrecioUnit(valued.getUnitPrice());
				line.setDescuentoUnit(valued.getAdjustment());
			}										
			addOrReplaceLine((DocumentLine) manager.merge(line));
		});
	}

	/**
	 * Permite actualizar el precio.
	 */
	@Override
	public void applyUnitPrice(BigDecimal unitPrice, SaleItem detail) throws DataAccessException {
		
		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
			
			VentaDet line = (VentaDet) detail;
			// Marking the price manual keeps applyQuantity from recalculating it afterwards.
			line.setPrecioUnit(unitPrice);			
			line.setPrecioManual(true);
			addOrReplaceLine((DocumentLine) manager.merge(line));
		});
	}

	@Override
	protected ListaDePrecio getPriceList() {

		return this.sale.getListaDePrecioId();
	}

	@Override
	protected void applyUnitDiscount(BigDecimal discount, SaleItem item, EntityManager manager) throws DataAccessException {
		
		// The previous discount is added back before the new one is taken off: price 90 with
		// discount 10 and a new discount of 15 gives 85. The line's current discount must not be
		// null here.
		VentaDet line = (VentaDet) item;
		line.setPrecioUnit(line.getPrecioUnit().add(line.getDescuentoUnit()).subtract(discount));
		line.setDescuentoUnit(discount);
		addOrReplaceLine((DocumentLine) manager.merge(line));		
	}

	@Override
	protected void applyDiscountAmount(BigDecimal discountBack, SaleItem item,EntityManager manager) {
		
		// Same as applyUnitDiscount, except that a null previous discount is skipped instead of
		// added back.
		VentaDet line = (VentaDet) item;

		if(line.getDescuentoUnit() != null) {

			line.setPrecioUnit(line.getPrecioUnit().add(line.getDescuentoUnit()));
		}

		line.setPrecioUnit(line.getPrecioUnit().subtract(discountBack));
		line.setDescuentoUnit(discountBack);

		addOrReplaceLine((DocumentLine) manager.merge(line));		
	}

	/**
	 * Moves a line to another inventory lot when that lot can cover the line's net quantity. For
	 * example, a net quantity of 5 with 4 available throws DomainException and nothing changes.
	 * Otherwise the line points to the new lot, its stock goes back to the old lot and is taken
	 * from the new one.
	 */
	public void assignInventoryDetail(InventarioDet newDetail, VentaDet oldDetail) throws DataAccessException {
		
		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
			
			StockMovement availableStockMovement = new StockMovement(
				null,
				null,
				oldDetail.getId(),
				oldDetail.getCantidadNeta(),
				oldDetail.getProductoId(),
				null,
				newDetail,
				oldDetail.getAlmacen()
			);

			BigDecimal available = stockService.getAvailableQuantity(availableStockMovement, manager);
			if(available.compareTo(oldDetail.getCantidadNeta()) >= 0) {

				InventarioDet previousDetail = oldDetail.getInventarioDet();
				oldDetail.setInventarioDet(newDetail);	
				addOrReplaceLine((DocumentLine) manager.merge(oldDetail));
				
				StockMovement releaseStockMovement = new StockMovement(
					null,
					null,
					oldDetail.getId(),
					oldDetail.getCantidadNeta(),
					oldDetail.getProductoId(),
					null,
					previousDetail,
					oldDetail.getAlmacen()
				);

				stockService.returnStock(releaseStockMovement, manager);

				StockMovement takeStockMovement = new StockMovement(
					null,
					null,
					oldDetail.getId(),
					oldDetail.getCantidadNeta(),
					oldDetail.getProductoId(),
					null,
					newDetail,
					oldDetail.getAlmacen()
				);

				stockService.sell(takeStockMovement, manager);
			} else
				throw new DomainException("not available existence");
		});
	}

	/**
	 * Sends each linked order back to the assortment state. It then subtracts each link's quantity
	 * from the order detail's sold quantity and deletes the link: sold 7 with a link of 3 leaves
	 * 4.
	 */
	private void releaseOrders(EntityManager manager) throws DataAccessException {

		if(orderBatch == null) return;
		
		// ❸ Reversa los pedidos si encuentra algunos vinculados.
		for (Pedido ordenTemp : orderBatch.getOrders()) {

			// Each order is found and refreshed in this transaction before its state changes.
			Pedido orden = manager.find(Pedido.class, ordenTemp.getId());
			manager.refresh(orden);

			OrderTaking orderTaking = new OrderTaking(orden,context);
			orderTaking.markAssortmentIn(manager);
		}
	
		// Resta la cantidad vendida de cada detalle de pedido vinculado a la venta y borra el vínculo.
		List<PedidoDetVentaDet> linkList = PedidoDetVentaDet.listByVenta(sale,manager);
	
		for (PedidoDetVentaDet link : linkList) {
			
			PedidoDet det = link.getPedidoDetId();
			det.setCantidadVenta(det.getCantidadVenta().subtract(link.getCantidad()));

			manager.remove(link);
		}
	}

	/**
	 * Each linked order is refreshed; it is marked as on sale when all of its amounts are
	 * assigned, and sent back to assortment otherwise.
	 */
	private void closeOrders(EntityManager manager) {
		
		if (orderBatch == null) return;

		// ❸ Actualiza los pedidos si encuentra algunos vinculados.
		for (Pedido ordenTemp : orderBatch.getOrders()) {

			Pedido orden = manager.find(Pedido.class, ordenTemp.getId());
			manager.refresh(orden);

			OrderTaking orderTaking = new OrderTaking(orden,context);

			if(orderTaking.allAmountsAssigned()) {

				orderTaking.markOnSaleIn(manager);
			} else {

				orderTaking.markAssortmentIn(manager);
			}
		}
	}

	/**
	 * Builds and activates, in the caller's transaction, a sale from reservation lines. Each
	 * reservation line must be granted in full, and each is linked to its sale line. The condition
	 * is "credit" or "separate", and the batch carries the invoice request and RFC for
	 * applyPayment.
	 */
	public void fromReservation(boolean credit, boolean invoiceRequested, Rfcs rfc, List<ApartadoDet> details, String observation,
			ListaDePrecio priceList, CatUsoCfdi catUsoCfdi, Cliente cliente, List<PaymentDetail> paymentDetailList,
			EntityManager manager) throws DataAccessException {

		HashMap params = new HashMap();
		params.put("observation", observation);
		params.put("price list", priceList);
		params.put("client", cliente);
		params.put("cfdi use", catUsoCfdi);

		fillSale(params, manager); 

		for (ApartadoDet apartadoDet : details) {
			
			List<ApartadoDetComp> childs = ApartadoDetComp.findByApartadoDet(apartadoDet, manager);
			VentaDet detalle = (VentaDet) buildLine(new PackagedDetail(apartadoDet, context.warehouse, childs), manager);

			// Any shortfall aborts: 5 reserved and 4 granted leaves 1 and throws
			// ShortageException.
			BigDecimal falta = apartadoDet.getQuantity().subtract(detalle.getQuantity());

			if(falta.compareTo(BigDecimal.ZERO) != 0)
				throw new ShortageException("not available existence", falta, apartadoDet.getProducto());

			ApartadoDetVentaDet rel = new ApartadoDetVentaDet();
			rel.setFecha(new Date());
			rel.setCantidad(detalle.getQuantity());		
			rel.setApartadoDet(apartadoDet);
			rel.setVentaDet(detalle);
			manager.persist(rel);
		}

		// The batch's payment form is cash and its method "pue".
		PaymentBatch batch = new PaymentBatch(invoiceRequested,rfc,PaymentForm.CASH.getCode(),"pue",paymentDetailList);
		params.put("pay condition", credit ? "credit" : "separate");	
		params.put("cfdi use", catUsoCfdi);
		params.put("new payment",batch);
		activateDocument(params,manager);	
	}

	/**
	 * Creates a discount credit note for the sale and applies it as a negative charge of the same
	 * amount through SaleCharge: a discount of 50 becomes a payment of -50. When locked is true,
	 * the note is dated with the given delivery date.
	 */
	public void addGeneralDiscount(Date entrega, Boolean locked, BigDecimal discount) throws DataAccessException {

		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
			
			CreditNoteService creditNoteService = new CreditNoteService(context);
			ClienteNotaCredito clientCredit = creditNoteService.createSaleDiscountNote(
				discount,
				Inote.INSTANCE.translate("general discount") + ", " + discount.toString(),
				sale,
				manager
			);

			if (locked) {

				clientCredit.setFecha(entrega);				
				clientCredit = manager.merge(clientCredit);
			}

			PaymentDetail paymentDetail = new PaymentDetail(
					discount.negate(),
					clientCredit,
					FormaDePago.findByPaymentMethod(PaymentForm.TO_DEFINE)
				);

			PaymentBatch batch = new PaymentBatch(PaymentForm.TO_DEFINE.getCode(),"pue",Arrays.asList(paymentDetail));
			applyCharge(batch,manager);
		});
	}

	private void applyCharge(PaymentBatch batch,EntityManager manager) throws DataAccessException {

		// Charges go through SaleCharge instead of InvoicePayment2; the returned payments replace
		// the field.
		SaleCharge invoicePayment = new SaleCharge(sale,batch.getPayments(),this.context);
		this.payments = invoicePayment.applyWith(manager);
		// Reloaded as in applyPayment, so the next operation on this sale sees its new version.
		sale = manager.find(Venta.class, sale.getId());
	}

	/**
	 * Takes cash back from the sale as a negative payment through SaleDiscount. The amount may not
	 * exceed what is paid: paid 200 and withdrawing 250 throws DomainException.
	 */
	public void withdrawCash(BigDecimal toWithdraw) throws DataAccessException {

		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {

			if(toWithdraw.compareTo(getCashAvailable()) > 0) {

				throw new DomainException("not enough cash");
			}

			PaymentDetail paymentDetail = new PaymentDetail(
				toWithdraw.negate(),
				FormaDePago.findByPaymentMethod(PaymentForm.TO_DEFINE)
			);

			PaymentBatch batch = new PaymentBatch(
				PaymentForm.TO_DEFINE.getCode(),
				"pue",
				Arrays.asList(paymentDetail)
			);
		
			SaleDiscount saleDiscount = new SaleDiscount(sale,batch.getPayments(),this.context);
			this.payments = saleDiscount.applyWith(manager);					
			sale = manager.find(Venta.class, sale.getId());
		});
	}

	public boolean hasOrders() {

		return (orderBatch != null);
	}

	@Override
	public Cliente getClient() {

		if(sale == null) return null;

		return this.sale.getClienteId();
	}

	public List<Pago> getPayments() {
		
		return payments;
	}

	@Override
	public String getTypeCode() {
		
		return "sale";
	}

	@Override
	public String getDescription() {
		
		return Inote.INSTANCE.translate("sold to") + " " + sale.getClienteId().toString();
	}

	@Override
	public Integer getId() {
		
		return sale.getId();
	}

	/**
	 * Reads the sale with a pessimistic write lock, held until the transaction ends. A missing row
	 * or a status other than "operation" or "save" throws ViewException.
	 */
	private Venta lockForEdit(EntityManager manager) throws DataAccessException {

		Venta locked = manager.find(Venta.class, sale.getId(), LockModeType.PESSIMISTIC_WRITE);

		if((locked == null) || ((!locked.getEstatus().equals("operation")) && (!locked.getEstatus().equals("save")))) 
			throw new ViewException("the document must be in operation");

		return locked;
	}

	/**
	 * Obtiene la lista de los productos con los componentes en paquetes.
	 */
	private List<Producto> getProducts() {

		// A package contributes its component products instead of itself, and a product on several
		// lines appears more than once.
		List<Producto> list = new ArrayList();
		
		for(VentaDet detail : getLines()) {

			if(detail.getProductoId().isPackage()) {

				for (VentaDetComp ventaDetComp : detail.getVentaDetCompList()) {

					list.add(ventaDetComp.getProductoId());
				}
			} else 
				list.add(detail.getProductoId());
		}

		return list;
	}

	/**
	 * Obtiene la venta que se esta administrando.
	 */
	public Venta getSale() {
		
		return sale;
	}

	/**
	 * Obtiene las partidas de venta.
	 */
	@Override
	public List<VentaDet> getLines() {

		// Without a sale there are no lines, and null is returned instead of an empty list.
		if(sale == null) return null;

		return sale.getVentaDetList();
	}

	@Override
	public void clear() {

		// The quotation and deliveries fields are not reset here.
		this.sale = null;
		this.weighing = null;
		this.paidAmount = null;
		this.payments = null;
		orderBatch = null;
	}

	@Override
	protected DocumentLine buildLine(DocumentDetail detail,EntityManager manager) throws DataAccessException {

		// The line itself is built by the inherited buildLine; this override only records the
		// shortfall.
		SaleItem item = (SaleItem) super.buildLine(detail, manager);
		// The shortfall between the requested quantity and the quantity actually granted is stored
		// through setMissing. loadFromOrders reports it as missing. Example: 10 requested and 7
		// granted stores 3.
		item.setMissing(detail.getQuantity().subtract(item.getQuantity()));

		return item;
	}

	@Override
	public Cliente getCliente() {

		return getClient();
	}

	/**
	 * Obtiene la ruta de la venta.
	 * @return la ruta asociada con la venta.
	 */
	@Override
	public Ruta getRuta() {

		if(sale != null)
			return sale.getRutaId();
			
		return null;		
	}
	
	public OrderBatch getOrders() {

		return orderBatch;
	}

	@Override
	protected PriceCalculator createService(TerminalConfig context) {

		return new PriceCalculator(true,context);
	}

	/**
	 * Copies a sale of the same branch into a new sale and activates it with the given batch; a
	 * sale from another branch returns false and nothing is done. Returned quantities on the
	 * source lines create a client return, as in importFromTransfer.
	 */
	public boolean copyFromSale(PaymentBatch batch, Venta sourceSale) throws DataAccessException {

		// Sales from another branch are not copied (false).
		if(!sourceSale.getSucursalId().equals(context.branch))
			return false;
		
		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
			
			Cliente cliente = Cliente.findById(sourceSale.getClienteId().getId().intValue(),manager);
			ListaDePrecio priceList = ListaDePrecio.findById(sourceSale.getListaDePrecioId().getId(),manager);
			if(priceList == null) {
				priceList = ListaDePrecio.findRetailList(manager);
			}

			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

			HashMap params = new HashMap();
			// The observation is the source observation, a space and the source date as
			// day/month/year; a null observation becomes the text null in front of the date.
			params.put("observation",sourceSale.getObservacion() + " " + dateFormat.format(sourceSale.getFecha()));
			params.put("price list",priceList);
			params.put("client",cliente);
			params.put("cfdi use",cliente.getCfdiUse());
			
			start(params);

			if(sourceSale.getCondicion().equals("credit")) {		

				sale.setCondicion("credit");
				sale.setPagada(false);
			} else {

				sale.setPagada(true);
			}
			sale = manager.merge(sale);

			ClientDevolution clientDevolution = null;

			for (VentaDet ventaDet : sourceSale.getVentaDetList()) {
			
				// Each copied line keeps the source unit price, so it becomes a manual price, and
				// it keeps the source quantity and warehouse.
				PackagedDetail packagedDetail = new PackagedDetail(
					ventaDet.getObservacion(), 
					ventaDet.getPrecioUnit(), 
					ventaDet.getCantidad(), 
					ventaDet.getProduct(),
					ventaDet.getAlmacen()
				);

				if(packagedDetail.getProduct().isPackage()) {

					packagedDetail.setChildren((List) ProductoPaquete.queryByProducto(packagedDetail.getProduct(),manager));
				}

				VentaDet copiedLine = (VentaDet) buildLine(packagedDetail,manager);

				if((ventaDet.getCantidadDevuelta() != null) && (ventaDet.getCantidadDevuelta().compareTo(BigDecimal.ZERO) > 0)) {

					if(clientDevolution == null) {
					
						clientDevolution = new ClientDevolution(stockService,context);
						stockService.setSource(clientDevolution);

						params.put("is paid",sale.isPagada());
						clientDevolution.createIn(params,manager);
					}

					SaleDetailItem saleDetailItem = new SaleDetailItem(ventaDet.getCantidadDevuelta(), copiedLine);
					clientDevolution.buildLine(saleDetailItem,manager);
				}
			}
			
			boolean credit = sourceSale.getCondicion().equals("credit");				
			if(clientDevolution != null)
				clientDevolution.updateIn((HashMap) null,manager);
						
			stockService.setSource(this);

			HashMap detail = new HashMap();
			detail.put("pay condition",credit ? "credit" : "counted");
			detail.put("cfdi use",cliente.getCfdiUse());
			detail.put("new payment",batch);
			// Activation applies the caller's batch; the PagoT returned inside the transaction is
			// not used, and the method returns true.
			activateDocument(detail, manager);

			return Pago.queryPagoT(this.payments.get(0),manager);
		});		
		return true;
	}

	public void markAsPrinted() throws DataAccessException {
		
		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
			
			sale.setImpresa(true);
			sale = manager.merge(sale);
		});	
	}

	public void markAsReviewed() throws DataAccessException {
		
		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
			
			this.sale.setRevisado("yes");
			manager.merge(this.sale);
		});	
	}

	public List<Entrega> getDeliveries() {
		
		return this.deliveries;
	}

	/**
	 * Without a sale this reports not printed.
	 */
	public boolean isPrinted() {

		if(sale == null)
			return false;
		
		return sale.getImpresa();
	}

	@Override
	public void setPriceList(ListaDePrecio priceList) throws DataAccessException {
		// Only the header changes; existing lines keep their unit prices until they are repriced.
		if (sale != null) {
			TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
				sale.setListaDePrecioId(priceList);
				sale = manager.merge(sale);
			});
		}
	}

	@Override
	public String getDisplayName() {

		return sale.getNombre();
	}

	/**
	 * Actualiza los precios de la venta con una orden de compra.
	 * 
	 * Busca cada producto de la venta en la orden de compra o, si no lo encuentra, el producto de su
	 * factor de conversión; si tampoco lo encuentra continúa con la orden de compra anterior.
	 * @param orden
	 * @return la venta actualizada
	 * @throws DataAccessException
	 */
	public Venta fromPurchaseOrder(PedidoDeCompra orden) throws DataAccessException {
	
		return TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
			
			BigDecimal total = BigDecimal.ZERO;

			for(VentaDet detail : sale.getVentaDetList()) {
				
				PedidoDeCompra purchase = orden;
				
				BigDecimal base = null;

				while(true) {

					PedidoDeCompraDet purchaseDetail = PedidoDeCompraDet.findByCompraAndProducto(purchase, detail.getProductoId(), manager);
					
					if(purchaseDetail == null) {
						
						Factor factor = Factor.queryByProductoDestino(detail.getProductoId(),manager);
						if(factor != null) {
							
							// Through a factor the base price is divided by the factor, keeping
							// the base price's scale: 120.00 over 12 gives 10.00, and 100.00 over
							// 3 gives 33.33.
							purchaseDetail = PedidoDeCompraDet.findByCompraAndProducto(purchase, factor.getProductoId(), manager);
							if(purchaseDetail != null)
								base = purchaseDetail.getPrecioBase().divide(factor.getFactor(),RoundingMode.HALF_UP);
						}
					} else {
						base = purchaseDetail.getPrecioBase();
					}
					
					if(purchaseDetail == null) {
				
						purchase = PedidoDeCompra.findPrevious(purchase,manager);
					} else {

						break;
					}
				}

				// An existing line observation is kept; otherwise it becomes ", Id:" followed by
				// the id of the purchase order used.
				detail.setObservacion((detail.getObservacion() != null ? detail.getObservacion() : ", Id:"+purchase.getId()));
				
				// The service calculates from the base price found above instead of the list's own
				// base.
				detail.setPrecioUnit(service.calculate(false,base, detail.getCantidad(),detail.getProduct(),this.sale.getListaDePrecioId(),context.branch,manager).getUnitPrice());
				manager.merge(detail);

				// The line amount (quantity times unit price), as buildSummary sums it.
				total = total.add(detail.getAmount());
			}

			sale.setTotal(total);
			sale = manager.merge(sale);

			return sale;
		});
	}

	/**
	 * The number of captured serials must equal the quantity exactly. compareTo ignores scale, so
	 * 3.00 matches three serials, while 2.5 can never match. Each serial is then stored as a draft
	 * selection for the line, which activateDocument reads when it sells.
	 */
	private void captureSerials(BigDecimal quantity,Integer detailId, PackagedDetail packagedDetail, EntityManager manager) {

		// Valida que se hayan capturado todos los seriales de la partida.
		if(quantity.compareTo(new BigDecimal(packagedDetail.getSerials().size())) != 0)
			throw new IllegalArgumentException("do not capture all serials");

		for (InventarioSerial serial : packagedDetail.getSerials()) {
			manager.persist(new DraftSerialSelection(MovementType.SALE, detailId.intValue(), serial, context.user));
		}		
	}
	
	/**
	 * In one transaction, marks the other sale as "complementary" with this sale as its principal,
	 * and rebuilds each of its lines on this sale through buildLine.
	 */
	public void linkComplement(Venta complementary) throws DataAccessException {
		
		TransactionRunner.defaultTemplate.execute(( EntityManager manager) -> {
			
			// ❶ Marca la venta como complementaria de esta venta.
			complementary.setEstatus("complementary");
			complementary.setPrincipalVid(sale);
			manager.merge(complementary);

			for (VentaDet detail : complementary.getVentaDetList()) {

				buildLine(new PackagedDetail(detail), manager);
			}
		});

	}

	@Override
	public Object getReference() {

		return getSale();
	}
}
