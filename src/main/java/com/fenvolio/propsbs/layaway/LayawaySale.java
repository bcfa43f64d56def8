/*
 * Keeps one Apartado (layaway) record in memory and applies its changes inside
 * TransactionRunner.defaultTemplate, reassigning the field to what merge returns so later calls
 * work on the managed copy. start persists a new record, and the SaleCharge hooks build, price and
 * edit its ApartadoDet lines. The other public methods move it between status strings such as "in
 * force", "canceled", "finalized", "settled" and "to credit". Paths that cancel payments through
 * ApartadoSeparation reload the record by folio before writing to it. The invoicing paths turn
 * chosen lines into a ClienteNotaCredito through settleDetails and pass it to SaleOperation as
 * payment, keeping the resulting Venta in sale.
 */
package com.fenvolio.propsbs.layaway;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.apartado.ApartadoSeparation;
import com.fenvolio.propsbs.apartado.InvoicePayment2;
import com.fenvolio.propsbs.balance.CreditNoteService;
import com.fenvolio.propsbs.balance.DebitNoteService;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.detail.SaleCharge;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.financing.PaymentPlanBuilder;
import com.fenvolio.propsbs.model.ConfigurationException;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.persist.Apartado;
import com.fenvolio.propsbs.persist.ApartadoDet;
import com.fenvolio.propsbs.persist.ApartadoDetComp;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.PlanPago;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.pricing.PriceCalculation;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentForm;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LayawaySale extends SaleCharge {
	/**
	 * Null after the one-argument constructor or clear until start runs; only getLines,
	 * setPriceList and reactivate check for null before using it.
	 */
	private Apartado layaway;
	/**
	 * Set only by invoice, invoiceAndSettle and moveToCredit; null until one of them has run on
	 * this instance.
	 */
	private Venta sale;
	
	public LayawaySale(TerminalConfig context) {
		super(context);
	}
	
	public LayawaySale(Apartado layaway, TerminalConfig context) {
		super(context);
		this.layaway = layaway;
	}
	
	@Override
	public String getNote() {
		return layaway.getObservacion();
	}

	@Override
	public void setNote(String note) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
			layaway.setObservacion(note);		
			
			// merge returns the managed instance, so the field is replaced to keep later calls
			// from working on a detached copy.
			layaway = manager.merge(layaway);
		});
	}

	@Override
	public void applyText(String text, SaleItem item) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
			ApartadoDet det = (ApartadoDet) item;
						
			det.setObservacion(text);			
			addOrReplaceLine(manager.merge(det));		
		});
	}

	@Override
	public void applyQuantity(BigDecimal quantity, SaleItem item) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
			ApartadoDet det = (ApartadoDet) item;
						
			det.setCantidad(quantity);			
			// Changing the quantity reprices the line through the layaway's price list and branch,
			// replacing both the unit price and the discount.
			PriceCalculation calc = service.calculateWithDecimalIn(det.getCantidad(), det.getProducto(), layaway.getListaDePrecioId(), context.branch, manager);
		
			det.setPrecioUnit(calc.getUnitPrice());
			det.setDescuentoUnit(calc.getAdjustment());
		
			addOrReplaceLine(manager.merge(det));		
		});
	}

	@Override
	public void applyUnitPrice(BigDecimal amount, SaleItem item) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
			ApartadoDet det = (ApartadoDet) item;
						
			det.setPrecioUnit(amount);
			// The flag records that the price was typed by hand; the stored discount is left as it
			// was.
			det.setPrecioManual(Boolean.TRUE);
		
			addOrReplaceLine(manager.merge(det));		
		});		
	}
	
	@Override
	public Cliente getClient() {
		return layaway.getClienteId();
	}
	
	@Override
	protected ListaDePrecio getPriceList() {
		return layaway.getListaDePrecioId();
	}
	
	@Override
	protected void applyUnitDiscount(BigDecimal discount, SaleItem item, EntityManager manager) throws DataAccessException {	
		ApartadoDet tmp = (ApartadoDet) item;
	
		// The stored price is net of its discount, so the old discount is added back before the
		// new one is taken off: price 90 with discount 10 and a new discount of 15 gives 90 + 10 -
		// 15 = 85. Here add needs a non-null descuentoUnit, while applyDiscountAmount treats null
		// as no earlier discount.
		tmp.setPrecioUnit(tmp.getPrecioUnit().add(tmp.getDescuentoUnit()).subtract(discount));
	
		tmp.setDescuentoUnit(discount);
	
		addOrReplaceLine(manager.merge(tmp));
	}

	@Override
	protected void applyDiscountAmount(BigDecimal discount,	SaleItem item, EntityManager manager) {	
		ApartadoDet tmp = (ApartadoDet) item;
		
		// Lines priced explicitly carry a null discount, so nothing is added back: price 100, null
		// discount, new discount 5 gives 95.
		if (tmp.getDescuentoUnit() != null) { 
			tmp.setPrecioUnit(tmp.getPrecioUnit().add(tmp.getDescuentoUnit()));
		}

		tmp.setPrecioUnit(tmp.getPrecioUnit().subtract(discount));
		tmp.setDescuentoUnit(discount);

		addOrReplaceLine(manager.merge(tmp));		
	}	

	@Override
	public void start(HashMap params) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
			// Starts a new layaway in "operation" status with zero total and zero paid; the total
			// is set only by complete.
			layaway = new Apartado();
			
			// Reads the keys "expires", "client" and "price list"; a missing key leaves the field
			// null and a value of another type fails the cast.
			layaway.setFechaVence((Date)params.get("expires"));
			layaway.setClienteId((Cliente)params.get("client"));
			layaway.setListaDePrecioId((ListaDePrecio)params.get("price list"));
			layaway.setEstatus("operation");
			layaway.setFecha(new Date());
			layaway.setCreaUid(context.user);
			layaway.setSucursalId(context.branch);
			layaway.setTotal(BigDecimal.ZERO);
			layaway.setAbono(BigDecimal.ZERO);
			
			manager.persist(layaway);
		});		
	}

	@Override
	public void complete(HashMap params) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
			// The same keys as in start are read again and overwrite what start stored.
			layaway.setFechaVence((Date)params.get("expires"));
			layaway.setClienteId((Cliente)params.get("client"));
			layaway.setListaDePrecioId((ListaDePrecio)params.get("price list"));
			layaway.setEstatus("in force");
			// The total is taken from the lines on complete; lines changed later do not update it
			// until complete runs again.
			layaway.setTotal(buildSummary().getTotal());
			
			layaway = manager.merge(layaway);	
		});			
	}

	/**
	 * Holding has no effect on a layaway: no status changes and nothing is written.
	 */
	@Override
	public void hold(HashMap params) throws DataAccessException {
	}

	@Override
	public void cancel(HashMap params) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
			// Cancelling a layaway reverses every payment before the status
			// changes.
			doCancel(params, manager);
		});			
	}
	
	/**
	 * Runs in the caller's EntityManager, so cancel's transaction or another caller's covers both
	 * the payment reversals and the status change.
	 */
	public void doCancel(HashMap params, EntityManager manager) throws DataAccessException {		
		String observation = (String)params.get("observation");
		ApartadoSeparation separation = new ApartadoSeparation(context);
		
		for (Pago p : Apartado.queryPayments(layaway, manager)) {
			separation.cancelPaymentIn(observation, p, manager);
		}	
		// Reloaded so the merge below keeps the abono the reversals took back.
		layaway = manager.find(Apartado.class, layaway.getFolio());
		
		layaway.setObservacion(observation);
		layaway.setEstatus("canceled");
		layaway.setFechaCancelacion(new Date());				
		layaway = manager.merge(layaway);	
	}

	@Override
	public void discard() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {			
			layaway.setEstatus("removed");
						
			layaway = manager.merge(layaway);
		});				
	}

	@Override
	protected DocumentLine buildPricedLine(BigDecimal quantity, DocumentDetail request, EntityManager manager) throws DataAccessException {
		ApartadoDet ret = new ApartadoDet();
		
		ret.setPrecioManual(Boolean.FALSE);
		ret.setCantidad(quantity);            				
		ret.setObservacion(request.getObservation());							
		// The product chooses its IVA rate from the branch's rate through ivaOf.
		ret.setPorcIva(request.getProduct().ivaOf(context.branch.getPorcIva()));            				
		ret.setPorcIeps(request.getProduct().getPorcIeps());            				
		ret.setProducto(request.getProduct());
		
		ProductoPrecio price = ProductoPrecio.queryByProducto(request.getProduct(), manager);
		
		if (price == null) {
			ret.setPrecioCosto(BigDecimal.ZERO);
			ret.setPrecioBase(BigDecimal.ZERO);
		} else {
			ret.setPrecioCosto(price.getPrecioCosto());
			ret.setPrecioBase(price.getPrecioBase());
		}
		
		// An explicit unit price skips the price list and leaves the discount null.
		if (request.getUnitPrice() != null) {
			ret.setPrecioUnit(request.getUnitPrice());	
			ret.setDescuentoUnit(null);
		} else {			
			PriceCalculation calc = service.calculateWithDecimalIn(request.getQuantity(), request.getProduct(), layaway.getListaDePrecioId(), context.branch, manager);		
			
			ret.setPrecioUnit(calc.getUnitPrice());			
			ret.setDescuentoUnit(calc.getAdjustment());			
		}
		
		ret.setApartado(layaway);
		
		manager.persist(ret);
		
		// A package's unit price is raised by the request's total amount after its components are
		// added: a list price of 100 and a total amount of 20 give 120.
		if (request.getProduct().isPackage()) {
			ret = (ApartadoDet)addLine(quantity, ret, request.getChildren(), manager);
			
			ret.setPrecioUnit(ret.getPrecioUnit().add(request.getTotalAmount()));
		}		
		
		return ret;
	}

	@Override
	protected SaleItem addLine(BigDecimal quantity, SaleItem line, List<ProductPriceSource> choices, EntityManager manager) throws DataAccessException {
		if (choices == null || choices.isEmpty()) {
			throw new ConfigurationException("the components have not been specified");
		}	

		BigDecimal cost = BigDecimal.ZERO;
		BigDecimal base = BigDecimal.ZERO;
	
		for (ProductPriceSource opcion : choices) {
			BigDecimal cantidad = quantity.multiply(opcion.getQuantity()).setScale(2, RoundingMode.HALF_UP);
	            
			        final ProductoPrecio pp = ProductoPrecio.queryByProducto(opcion.getProduct(), manager);	
	            ApartadoDetComp comp = new ApartadoDetComp();           
	                               		
	            comp.setCantidad(cantidad);
	            comp.setCantidadPaquete(opcion.getQuantity());
	            comp.setPrecioAdicional(opcion.getUnitPrice());
	            comp.setProducto(opcion.getProduct());
	            comp.setApartadoDet((ApartadoDet) line);
	   		            
	            manager.persist(comp);
	            
	            line.getComponents().add(comp);
	            
	            // A component without a ProductoPrecio row counts as zero, like buildPricedLine.
	            if (pp != null) {
	                cost = cost.add(pp.getPrecioCosto().multiply(comp.getCantidad()));
	                base = base.add(pp.getPrecioBase().multiply(comp.getCantidad()));
	            }
	}

		line.setPrecioCosto(cost.divide(line.getQuantity(), 2, RoundingMode.HALF_UP));
		line.setPrecioBase(base.divide(line.getQuantity(), 2, RoundingMode.HALF_UP));
		
		return manager.merge(line);
	}

	@Override
	protected Integer nextNumber(EntityManager manager) throws DataAccessException {
		// Folios are numbered per branch.
		return Apartado.nextId(context.branch, manager);
	}

	@Override
	public Integer getId() {
		return layaway.getFolio();
	}

	public Apartado getLayaway() {
		return layaway;
	}

	@Override
	public List getLines() {
		// Null while no layaway is loaded, rather than an empty list.
		if (layaway == null) {
			return null;
		} else {
			return layaway.getApartadoDetList();
		}
	}
	
	@Override
	public void clear() {
		// Only drops the reference; the stored record is not touched.
		this.layaway = null;		
	}
	
	@Override
	public String getDescription() {		
		return null;
	}
	
	@Override
	public String getTypeCode() {		
		return null;
	}
	
	/**
	 * Reloads the layaway, builds a plan from the total of the current lines rather than the
	 * stored total, adds it to the layaway's plan list and returns it.
	 */
	public PlanPago createPaymentPlan(BigDecimal downPayment, String period, CatPlanFinanciamiento financingPlan) throws DataAccessException {
		return (PlanPago) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
			layaway = manager.find(Apartado.class, layaway.getFolio());
						
			PaymentPlanBuilder builder = new PaymentPlanBuilder();
			
			builder.createFromReservation(period, buildSummary().getTotal(), downPayment, financingPlan, layaway, manager);
			
			layaway.getPlanPagoList().add(builder.getPlan());	
			layaway = manager.merge(layaway);
			
			return builder.getPlan();
		});		
	}

	/**
	 * Reverses every payment and sums their net amounts into one debit note for the client, which
	 * is then paid in cash for the same amount. For example, payments of 200 and 150 give a debit
	 * note of 350 and a cash payment of 350. With no payments both amounts are zero.
	 */
	public void settle(String reason) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
			BigDecimal amount = BigDecimal.ZERO;
			ApartadoSeparation separation = new ApartadoSeparation(context);
		
			for (Pago pay: Apartado.queryPayments(layaway, manager)) {
				separation.cancelPaymentIn(reason, pay, manager);		
			
				amount = amount.add(pay.getNetPayment());
			}	
			layaway = manager.find(Apartado.class, layaway.getFolio());
			
			DebitNoteService debits = new DebitNoteService(context);
            ClienteNotaCargo tmp = debits.createFinishedSeparateDebitNote(amount, reason, layaway.getClienteId(), manager);
            
			PaymentDetail paydet = new PaymentDetail(amount, FormaDePago.findByPaymentMethod(PaymentForm.CASH));
			
			new InvoicePayment2(null, false, tmp, Arrays.asList(paydet), context).applyWith(manager);
		
			layaway.setObservacion(reason);	
			layaway.setEstatus("finalized");		
			layaway.setFechaFinalizado(new Date());
			
			layaway = manager.merge(layaway);
		});		
	}
	
	// Creates a credit note for the given details and marks the earlier notes it covers as applied.
	public ClienteNotaCredito settleDetails(List<ApartadoDet> details, EntityManager manager) throws DataAccessException {				
		// The note amount is the sum of unit price × quantity over the given lines: 2 × 50 and 1 ×
		// 30 give 130.
		BigDecimal amount = BigDecimal.ZERO;
		
		for (ApartadoDet tmp : details) {
			amount = amount.add(tmp.getPrecioUnit().multiply(tmp.getCantidad()));
		}		
		
	    CreditNoteService credits = new CreditNoteService(context);
		 
	    ClienteNotaCredito nota = credits.createSeparateLiquidatedNote(amount, Inote.INSTANCE.translate("separate settlement"), layaway, manager);		
		
		// With 130 to cover and related notes whose balances are 100, 50 and 20, the first note is
		// applied (30 left), the second is skipped and the third is applied (10 left).
		BigDecimal t1 = amount;
		
		for (ClienteNotaCredito nc : Apartado.queryRelatedNotes(layaway, manager)) {
			BigDecimal t2 = nc.getSaldo();
			
			// A note is marked applied when the remaining amount covers its balance. A larger note
			// is skipped and the remaining amount is left unchanged, so later notes can still be
			// covered.
			if (t1.compareTo(t2) >= 0) {
				t1 = t1.subtract(t2);
				
				nc.setAplicada(true);
				nc.setSustituyeCncid(nota);
				
				manager.merge(nc);				
			}
		}
		
		return nota;				
	}

	@Override
	protected BigDecimal requireExistence(DocumentDetail request, EntityManager manager) throws DataAccessException {
		// Returns the requested quantity as it is, with no lookup.
		return request.getQuantity();
	}

	@Override
	public BigDecimal getDefaultDownPaymentPercent() {
		// The default down payment percent comes from the company setting for layaways.
		return context.company.getEngancheEnApartado();		
	}
	
	/**
	 * Sends the layaway back to "operation" so lines can be edited again; the stored total is left
	 * as it was.
	 */
	public void reopen() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
			layaway.setEstatus("operation");
		
			layaway = manager.merge(layaway);			
		});			
	}
	
	/**
	 * The credit note built for the chosen lines is the only payment of the sale made from them;
	 * the layaway's status is not changed.
	 */
	public void invoice(boolean isFactura, Rfcs receptor, List<ApartadoDet> details) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {		
			ClienteNotaCredito nota = settleDetails(details, manager);
			PaymentDetail paydet = new PaymentDetail(nota.getImporte(), nota, nota.getFormaDePagoId());
			
			SaleOperation op = new SaleOperation(context);
			
			op.fromReservation(false, isFactura, receptor, details, layaway.getObservacion(), layaway.getListaDePrecioId(), layaway.getClienteId().getCatUsoCfdiId(), layaway.getClienteId(), Arrays.asList(paydet), manager);
		
			sale = op.getSale();
		});			
	}

	public List invoiceAndSettle(boolean isFactura, Rfcs receptor, List<ApartadoDet> details, List<PaymentDetail> payments) throws DataAccessException {			
		return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {		
			// The new payments are applied first, and the layaway is then reloaded so the status
			// merge below starts from what applyWith wrote.
			List ret = new ApartadoSeparation(layaway, payments, context).applyWith(manager);
		
			layaway = manager.find(Apartado.class, layaway.getFolio());

			ClienteNotaCredito nota = settleDetails(details, manager);
			PaymentDetail paydet = new PaymentDetail(nota.getImporte(), nota, nota.getFormaDePagoId());			
		
			SaleOperation op = new SaleOperation(context);
		
			op.fromReservation(false, isFactura, receptor, details, layaway.getObservacion(), layaway.getListaDePrecioId(), layaway.getClienteId().getCatUsoCfdiId(), layaway.getClienteId(), Arrays.asList(paydet), manager);
		
			sale = op.getSale();
		
			layaway.setEstatus("settled");
		
			manager.merge(layaway);
		
			// Returns whatever ApartadoSeparation.applyWith returned.
			return ret;			
		});			
	}
	
	/**
	 * Each reversed payment is carried into a credit sale of inventoryDetails as its own
	 * PaymentDetail, keeping its net amount and original payment form. No receipt or invoice
	 * recipient is given.
	 */
	public void moveToCredit(String comment, List<ApartadoDet> inventoryDetails) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
			BigDecimal paid = BigDecimal.ZERO;		
			List<PaymentDetail> scs = new ArrayList();
			ApartadoSeparation separation = new ApartadoSeparation(context);		
		
			for (Pago pg : Apartado.queryPayments(layaway, manager)) { 		
				separation.cancelPaymentIn(comment, pg, manager);			
				paid = paid.add(pg.getNetPayment());		
			
				PaymentDetail sc = new PaymentDetail(pg.getNetPayment(), pg.getFormaDePagoId());		
				scs.add(sc);
			}
			layaway = manager.find(Apartado.class, layaway.getFolio());
		
			SaleOperation op = new SaleOperation(context);
		
			op.fromReservation(true, false, null, inventoryDetails, layaway.getObservacion(), layaway.getListaDePrecioId(), layaway.getClienteId().getCatUsoCfdiId(), layaway.getClienteId(), scs, manager);
		
			sale = op.getSale();
		
			layaway.setObservacion(comment);			
			layaway.setEstatus("to credit");		
			layaway.setFechaCredito(new Date());			
			layaway = manager.merge(layaway);
		});
	}	

	public Venta getSale() {
		return sale;
	}

	@Override
	public void setPriceList(ListaDePrecio pl) throws DataAccessException {
		// Does nothing when no layaway is loaded, and existing lines keep their prices.
		if (layaway != null) {
			TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
				layaway.setListaDePrecioId(pl);
			
				layaway = manager.merge(layaway);
			});		
		}		
	}
	
	@Override
	public String getDisplayName() {
		return "";
	}
    
    public void reactivate() throws DataAccessException {
    	// Sets "in force" again without recalculating the stored total.
    	if (layaway != null) {
			TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
				layaway.setEstatus("in force");
			
				layaway = manager.merge(layaway);
			});		
		}
    }
    
	@Override
	public Object getReference() {		
		return getLayaway();
	}	
}
