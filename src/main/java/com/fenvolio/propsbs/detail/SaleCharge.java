package com.fenvolio.propsbs.detail;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.tax.LineTotal;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.document.DocumentBase;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.document.Totals;
import com.fenvolio.propsbs.order.InventoryService;
import com.fenvolio.propsbs.order.ShortageException;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.pricing.PriceCalculation;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;

/**
 * Base for sale and charge documents; every line it handles is a SaleItem and lines are cast to it
 * without a check.
 */
public abstract class SaleCharge extends DocumentBase {

	public static final String ROUTE = "route";
	public static final String CLIENT = "client";
	public static final String NEW_PAYMENT = "new payment";
	public static final String CFDI_USE = "cfdi use";
	public static final String EXPIRES = "expires";
	public static final String REASON = "reason";
	public static final String REPLACEMENT_UUID = "replacement uuid";
	public static final String PERIOD = "period";
	public static final String FINANCING_PLAN = "financing plan";

	protected final InventoryService stockService;

	public SaleCharge(TerminalConfig context) {
		super(context);
		stockService = new InventoryService(this, context);
	}

	public SaleCharge(InventoryService service, TerminalConfig context) {
		super(context);
		stockService = service;
	}

	@Override
	protected DocumentLine buildLine(DocumentDetail detailData, EntityManager manager) throws DataAccessException {
		// Stock is checked before pricing, so a product with zero available quantity never gets a
		// line.
		BigDecimal existence = requireExistence(detailData, manager);
		return addOrReplaceLine(buildPricedLine(existence, detailData, manager));
	}

	protected BigDecimal requireExistence(DocumentDetail detailData, EntityManager manager) throws DataAccessException {
		StockMovement movement = new StockMovement(null, null, null, detailData.getQuantity(), detailData.getProduct(),
				null, detailData.getInventoryDetail(), detailData.getWarehouse());
		BigDecimal existence = stockService.getAvailableQuantity(movement, manager);
		// Only exactly zero is rejected; a negative available quantity or one smaller than the
		// requested quantity still passes.
		if (existence.compareTo(BigDecimal.ZERO) == 0) {
			throw new ShortageException("not available existence", existence, detailData.getProduct());
		}
		return existence;
	}

	public PriceCalculation priceProduct(Producto product, ListaDePrecio priceList) throws DataAccessException {
		// Priced for a quantity of one at the terminal's branch, so the result is a unit price.
		return service.calculateWithDecimal(BigDecimal.ONE, product, priceList, context.branch);
	}

	public abstract String getNote();
	public abstract void setNote(String note) throws DataAccessException;
	public abstract void applyText(String text, SaleItem item) throws DataAccessException;
	public abstract void applyQuantity(BigDecimal quantity, SaleItem item) throws DataAccessException;

	public abstract void applyUnitPrice(BigDecimal unitPrice, SaleItem line) throws DataAccessException;

	public Totals buildSummary() {
		SaleItem line;
		Totals result;

		result = new Totals();

		for (Iterator i = getLines().iterator(); i.hasNext();) {
			line = (SaleItem) i.next();

			// The total is summed from getAmount and the discount from getDiscountAmount; these getter
			// pairings are what feed the Totals.
			result.addTotal(line.getAmount());
			result.addDiscount(line.getDiscountAmount());

			LineTotal data = new LineTotal(line.getAmount(), line.getPorcIva(), line.getPorcIeps());

			result.addTax(data.getFirstTax());
			result.addSurcharge(data.getSecondTax());
		}

		return result;
	}

	/**
	 * Returns null when there is no reference or no client, or when the rate is null or not
	 * positive. The client's percentage wins over the company default. Example: a total of 200 at
	 * 15 percent gives 200 × 0.15 = 30.00.
	 */
	public BigDecimal applyClientPercent(BigDecimal docTotal) {
		if (this.getReference() != null && getClient() != null) {
			Cliente c = getClient();
			BigDecimal rate = null;
			if (c.getPorcentaje() != null)
				rate = c.getPorcentaje();
			else
				rate = getDefaultDownPaymentPercent();

			if (rate != null && rate.compareTo(BigDecimal.ZERO) > 0)
				return docTotal
						.multiply(rate.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
			else
				return null;

		} else
			return null;
	}

	/**
	 * Metodo para obtener al cliente de la venta/cargo
	 */
	public abstract Cliente getClient();

	/**
	 * Metodo para obtener la lista de precios del documento
	 */
	protected abstract ListaDePrecio getPriceList();

	/**
	 * All lines share one transaction, so a failure on any line affects the whole run.
	 */
	public void applyToAll(boolean percent, BigDecimal discount) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute(
				(ManagerAction) manager -> {
					for (Iterator i = getLines().iterator(); i.hasNext();) {
						SaleItem line = (SaleItem) i.next();
						applyLine(percent, discount, line, manager);
					}
		});
	}

	public void applyTo(boolean percent, BigDecimal discount, SaleItem line) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute(
				(ManagerAction) manager -> applyLine(percent, discount, line, manager));
	}

	private void applyLine(boolean percent, BigDecimal discount, SaleItem line, EntityManager manager)
			throws DataAccessException {
		BigDecimal totalDescuento;


		// The list discount is written first, and then it is folded again into the amount passed
		// to applyUnitDiscount.
		applyDiscountLine(line, manager);

		// DEsc de la lista de precio
		totalDescuento = BigDecimal.ZERO;
		if (getPriceList().getDescuento() != null) {
			BigDecimal d = getPriceList().getDescuento();
			// Divide without a scale throws ArithmeticException when the quotient does not
			// terminate, so a list discount such as 1/3 fails here. Example: a unit price of 50 at
			// 10 percent gives 5.00.
			totalDescuento = totalDescuento.add(line.getPrecioUnit().multiply(d.divide(new BigDecimal(100)))
					.setScale(2, RoundingMode.HALF_UP));
		}

		// In percent mode the argument is a rate and becomes an amount; otherwise it is used as an
		// amount. Example: a unit price of 80 at 5 gives 4.00.
		if (percent)
			discount = line.getPrecioUnit().multiply(discount.divide(new BigDecimal(100)))
				.setScale(2, RoundingMode.HALF_UP);

		// Suma el desc. de la lista de precio
		applyUnitDiscount(totalDescuento.add(discount), line, manager);
	}

	protected abstract void applyUnitDiscount(BigDecimal discount, SaleItem line, EntityManager manager) throws DataAccessException;

	public void applyDiscountToAll() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute(
				(ManagerAction) manager -> {
					for (Iterator i = getLines().iterator(); i.hasNext();) {
						SaleItem line = (SaleItem) i.next();
						applyDiscountLine(line, manager);
					}
		});
	}

	public void applyDiscountTo(SaleItem line) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute(
				(ManagerAction) manager -> applyDiscountLine(line, manager));
	}

	private void applyDiscountLine(SaleItem line, EntityManager manager)
			throws DataAccessException {
		BigDecimal discount = BigDecimal.ZERO;
		BigDecimal d = getPriceList().getDescuento();
		if (d != null) {
			// The rate is rounded to two decimals and applied to the unit price plus the current
			// unit discount, if any. Example: 10 percent on 100 plus 20 gives 12.00. With no list
			// discount, zero is applied, which clears any earlier discount.
			discount = d.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP)
					.multiply(line.getPrecioUnit().add(line.getUnitDiscount() == null ? BigDecimal.ZERO : line.getUnitDiscount()))
			.setScale(2, RoundingMode.HALF_UP);
		}

		this.applyDiscountAmount(discount, line, manager);
	}

	protected abstract void applyDiscountAmount(BigDecimal discount, SaleItem line, EntityManager manager);

	public abstract void setPriceList(ListaDePrecio priceList) throws DataAccessException;

	public BigDecimal getDefaultDownPaymentPercent() {
		return context.company.getEngancheEnCredito();
	}

	protected abstract SaleItem addLine(BigDecimal quantity, SaleItem referencedDetail,
			List<ProductPriceSource> references, EntityManager manager) throws DataAccessException;

}
