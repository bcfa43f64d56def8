/*
 * Drives a Pedido through the sale-charge flow. start persists a new order in status operation,
 * and the overridden hooks build PedidoDet rows with prices and, for package products,
 * PedidoDetComp components. complete then sets the final status, number and delivery date, and may
 * create a kitchen and beverage ticket. Most changing methods open their own transaction through
 * TransactionRunner and keep the merged copy of the order or line, so later calls act on the
 * managed instance. Nearly every method reads the held order, so one must exist (from start,
 * importOrder or the Pedido constructor) before the status, note or line methods are used.
 */
package com.fenvolio.propsbs.order2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsand.persist.PedidoDetT;
import com.fenvolio.propsand.persist.PedidoT;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.detail.SaleCharge;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.model.ConfigurationException;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.persist.Bebida;
import com.fenvolio.propsbs.persist.BebidaDet;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.PedidoDetComp;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.TomaPedidoDet;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.pricing.PriceCalculation;
import com.fenvolio.propsbs.restaurant.domain.RestaurantTable;
import com.fenvolio.propsbs.restaurant.domain.RestaurantWaiter;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OrderTaking extends SaleCharge {

	/**
	 * The order the instance methods read and update. It is null until a constructor, start or
	 * importOrder sets it, and null again after clear.
	 */
	private Pedido order;
	/**
	 * Take record that applyOrderUpdate links to the order when present. It may stay null.
	 */
	private TomaPedidoDet takeDetail;

	/**
	 * These keys are read from the fields maps given to start, complete and applyOrderUpdate. The
	 * client and price list entries are read under literal keys instead.
	 */
	public static final String DELIVER_DATE_KEY = "deliver date";
	public static final String EMPLOYEE_TAKE_KEY = "employee take";
	public static final String REQUEST_KEY = "request";
	public static final String TABLE_KEY = "table";
	public static final String WAITER_KEY = "waiter";


	/**
	 * Keeps products in first-seen order and skips repeats through List.contains, which depends on
	 * Producto equality. For example, details for products A, B, A give [A, B].
	 */
	public static List<Producto> distinctProducts(Pedido order) {
		List<Producto> details = new ArrayList<>();
		for (PedidoDet d : order.getPedidoDetList()) {
			if (!details.contains(d.getProductoId())) {
				details.add(d.getProductoId());
			}
		}
		return details;
	}

	/**
	 * true finishes the beverage side of the ticket and false the kitchen side. Either way it sets
	 * status supply and an end time, then merges the given Bebida in its own transaction.
	 */
	public static void setBebidaSupply(boolean beverage, Bebida b) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			if (beverage == true) {
				b.setEstatus("supply");
				b.setTerminaBebida(new Date());
			} else {
				b.setEstatusCocina("supply");
				b.setTerminaCocina(new Date());
			}
			manager.merge(b);
		});
	}

	/**
	 * For an order created later; this take record is attached to it in applyOrderUpdate.
	 */
	public OrderTaking(TomaPedidoDet d, TerminalConfig config) {
		super(config);
		takeDetail = d;
	}

	public OrderTaking(Pedido order, TerminalConfig config) {
		super(config);
		this.order = order;
	}

	public OrderTaking(TerminalConfig config) {
		super(config);
	}

	/**
	 * Marks the current order as removed; it needs a loaded order or it
	 * throws on null.
	 */
	@Override
	public void discard() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			order.setEstatus("removed");
			this.order = manager.merge(order);

		});
	}

	/**
	 * The item is cast to PedidoDet, so any other SaleItem type throws ClassCastException. The
	 * merged copy goes to addOrReplaceLine in place of the stale one.
	 */
	public void markComplete(SaleItem line) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			PedidoDet detail = (PedidoDet) line;
			detail.setSurtido(true);
			addOrReplaceLine(manager.merge(detail));
		});
	}

	/**
	 * Same as markComplete, but sets the surtido flag to the given value, so it can also clear it.
	 */
	public void setDetailFlag(Boolean flag, PedidoDet detail) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			detail.setSurtido(flag);
			addOrReplaceLine(manager.merge(detail));
		});
	}

	public void setEmployee(Usuario user) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			order.setTomaUid(user);
			order = manager.merge(order);
		});
	}

	/**
	 * Each status method here writes one status string and keeps the merged order, so the next
	 * merge starts from the managed copy.
	 */
	public void markOnCheck() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			order.setEstatus("on check");
			this.order = manager.merge(order);
		});
	}
	
	public void markOnView() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			order.setEstatus("on view");
			this.order = manager.merge(order);
		});
	}
	
	public void markActive() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			order.setEstatus("active");
			this.order = manager.merge(order);
		});
	}
	
	public void markAssortment() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			markAssortmentIn(manager);
		});
	}
	
	/**
	 * For callers already inside a transaction: it uses their manager and opens none.
	 */
	public void markAssortmentIn(EntityManager manager) {
		order.setEstatus("assortment");
		this.order = manager.merge(order);
	}

	/**
	 * Unlike markAssortment, this also records the current time as the assortment date.
	 */
	public void markAssortmentAndDate() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			order.setEstatus("assortment");
			order.setFechaSurtido(new Date());
			this.order = manager.merge(order);
		});
	}

	/**
	 * For every line, the ordered quantity must equal sold plus deleted, with a null part counted
	 * as zero. For example, 5 ordered, 3 sold and deleted null gives 3, so the result is false. An
	 * empty line list gives true.
	 */
	public boolean allAmountsAssigned() {
		for (PedidoDet d : getLines()) {
			BigDecimal sales = d.getCantidadVenta();
			if (sales == null) {
				sales = BigDecimal.ZERO;
			}
			BigDecimal delete = d.getCantidadBorrada();
			if (delete == null) {
				delete = BigDecimal.ZERO;
			}
			if (d.getCantidad().compareTo(sales.add(delete)) != 0) {
				return false;
			}
		}
		return true;
	}
	
	public void markOnSale() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			markOnSaleIn(manager);
		});
	}

	/**
	 * Same pattern as markAssortmentIn, using the caller's transaction.
	 */
	public void markOnSaleIn(EntityManager manager) {
		order.setEstatus("on sale");
		this.order = manager.merge(order);
	}

	/**
	 * true only when every line carries the surtido flag. An empty line list counts as ready.
	 */
	public boolean allDetailsReady() {
		for (PedidoDet d : getLines()) {
			if (!d.getSurtido()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Runs only when the company setting asks for a ticket. It writes one Bebida header whose
	 * beverage and kitchen statuses start active when such lines exist and supply otherwise, then
	 * one BebidaDet per order line.
	 */
	private void createBebidas(EntityManager manager) throws DataAccessException {
		if (context.company.getGenerarComanda()) {
			Bebida d = new Bebida();
			if (hasBeverage()) {
				d.setEstatus("active");
			} else {
				d.setEstatus("supply");
			}
			if (hasFood()) {
				d.setEstatusCocina("active");
			} else {
				d.setEstatusCocina("supply");
			}
			d.setFecha(new Date());
			d.setObservacion(order.getObservacion());
			// The ticket number comes from the branch counter, read through the same manager as
			// the inserts.
			d.setOrden(Bebida.countNextIdBySucursal(context.branch, manager));
			d.setClienteId(order.getClienteId());
			d.setPedidoId(order);
			d.setCreaUid(order.getCreaUid());
			d.setVendeUid(order.getTomaUid());
			d.setSucursalId(order.getSucursalId());
			manager.persist(d);

			// Every line is copied, desserts included; the beverage and dessert flags tell them
			// apart.
			for (PedidoDet detail : getLines()) {
				BebidaDet b = new BebidaDet();
				b.setCantidad(detail.getCantidad());
				b.setObservacion(detail.getObservacion());
				b.setEsBebida(detail.getProductoId().getCategoriaId().getDeBebida());
				b.setEsPostre(detail.getProductoId().getCategoriaId().getDePostre());
				b.setFecha(new Date());
				b.setBebida(d);
				b.setProducto(detail.getProductoId());
				b.setCreaUid(context.user);
				manager.persist(b);
			}
		}
	}

	public boolean hasBeverage() {
		for (PedidoDet detail : getLines()) {
			if (detail.getProductoId().getCategoriaId().getDeBebida()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Food is any line whose category is neither beverage nor dessert. So an order of only
	 * desserts leaves the kitchen status at supply in createBebidas.
	 */
	public boolean hasFood() {
		for (PedidoDet detail : getLines()) {
			if (!detail.getProductoId().getCategoriaId().getDeBebida() && !detail.getProductoId().getCategoriaId().getDePostre()) {
				return true;
			}
		}
		return false;
	}

	public boolean hasOther() {
		for (PedidoDet detail : getLines()) {
			if (detail.getProductoId().getCategoriaId().getDePostre()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds an order from transfer records using one manager for every step. It resolves the
	 * user, the client and the price list, falling back to the retail list when the given id finds
	 * none. It then creates the order, builds each detail line and completes the order as a
	 * non-request.
	 */
	public void importOrder(PedidoT orderT, final List<PedidoDetT> detailsT) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {

			Usuario localUser = Usuario.findById(orderT.getTomaUid(), manager);
			Cliente client = Cliente.findById(orderT.getClienteId().intValue(), manager);
			ListaDePrecio priceList = ListaDePrecio.findById(orderT.getListaDePrecioId(), manager);
			if (priceList == null) {
				priceList = ListaDePrecio.findRetailList(manager);
			}

			// These literal keys match DELIVER_DATE_KEY and EMPLOYEE_TAKE_KEY.
			HashMap<String, Object> fields = new HashMap<>();
			fields.put("deliver date", orderT.getFechaEntrega());
			fields.put("employee take", localUser);
			fields.put("client", client);
			fields.put("price list", priceList);
			persistOrder(fields, manager);

			for (PedidoDetT t : detailsT) {
				DocumentDetail d = new DocumentDetail(t.getObservacion(), t.getPrecioUnit(), t.getCantidad(), Producto.findById(t.getProductoId(), manager));
				// Package products receive their package definition rows as children, which
				// addLine needs to create components.
				if (d.getProduct().isPackage()) {
					d.setChildren((List) ProductoPaquete.queryByProducto(d.getProduct(), manager));
				}
				buildLine(d, manager);
			}

			// request false keeps the status chosen from the table or branch setting. No table key
			// is given, so no table is set.
			HashMap<String, Object> fields2 = new HashMap<>();
			fields2.put("request", false);
			fields2.put("deliver date", orderT.getFechaEntrega());
			fields2.put("client", client);
			fields2.put("price list", priceList);
			applyOrderUpdate(fields2, manager);

		});
	}
	

	@Override
	public void applyText(String text, SaleItem line) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			PedidoDet detail = (PedidoDet) line;
			detail.setObservacion(text);
			detail = manager.merge(detail);
			addOrReplaceLine(detail);
		});
	}

	/**
	 * Components are rescaled by their old ratio to the line quantity, rounded to two decimals.
	 * For example, a component of 3 for an old quantity of 2 gives factor 1.50, and with the
	 * line's quantity then 4 the component becomes 6.00. Unit price and discount are recalculated
	 * only when the line's price is not manual.
	 */
	@Override
	public void applyQuantity(BigDecimal amount, SaleItem line) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			PedidoDet detail = (PedidoDet) line;
			BigDecimal quantityOld = detail.getCantidad();
			detail.setCantidad(amount);
			List<PedidoDetComp> components = PedidoDetComp.listByPedidoDet(detail.getId(), manager);
			for (PedidoDetComp comp : components) {
				BigDecimal factor = comp.getCantidad().divide(quantityOld, 2, RoundingMode.HALF_UP);
				comp.setCantidad(detail.getQuantity().multiply(factor));
			}
			if (!detail.getPrecioManual()) {
				PriceCalculation price = service.calculateWithDecimalIn(detail.getCantidad(), detail.getProductoId(), order.getListaDePrecioId(), context.branch, manager);
				detail.setPrecioUnit(price.getUnitPrice());
				detail.setDescuentoUnit(price.getAdjustment());
			}
			detail = manager.merge(detail);
			addOrReplaceLine(detail);
		});
	}

	/**
	 * Marks the price as manual, so a later applyQuantity keeps it instead of recalculating.
	 */
	@Override
	public void applyUnitPrice(BigDecimal unitPrice, SaleItem line) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			PedidoDet detail = (PedidoDet) line;
			detail.setPrecioUnit(unitPrice);
			detail.setPrecioManual(true);
			detail = manager.merge(detail);
			addOrReplaceLine(detail);
		});
	}	

	@Override
	protected BigDecimal requireExistence(DocumentDetail item, EntityManager manager) throws DataAccessException {
		return item.getQuantity();
	}

	/**
	 * Costs fall back to zero when the product has no price row. An explicit unit price wins, is
	 * kept as manual and clears the discount; otherwise the price list is used.
	 */
	@Override
	protected DocumentLine buildPricedLine(BigDecimal quantity,DocumentDetail item, EntityManager manager) throws DataAccessException {
		PedidoDet line = new PedidoDet();
		line.setPrecioManual(false);
		line.setCantidad(quantity);
		line.setObservacion(item.getObservation());
		line.setPorcIva(item.getProduct().ivaOf(context.branch.getPorcIva()));		
		line.setPorcIeps(item.getProduct().getIepsRate());		
		line.setProductoId(item.getProduct());
		ProductoPrecio productoPrecio = ProductoPrecio.queryByProducto(item.getProduct(), manager);
		if (productoPrecio == null) {
			line.setPrecioCosto(BigDecimal.ZERO);
			line.setPrecioBase(BigDecimal.ZERO);
		} else {
			line.setPrecioCosto(productoPrecio.getPrecioCosto());
			line.setPrecioBase(productoPrecio.getPrecioBase());
		}
		if (item.getUnitPrice() != null) {
			line.setPrecioManual(true);
			line.setPrecioUnit(item.getUnitPrice());
			line.setDescuentoUnit(null);
		} else {
			// Prices the item quantity against the order's price list, so an order must already be
			// held.
			PriceCalculation price = service.calculateWithDecimalIn(item.getQuantity(), item.getProduct(), order.getListaDePrecioId(), context.branch, manager);
			line.setPrecioUnit(price.getUnitPrice());
			line.setDescuentoUnit(price.getAdjustment());
		}

		// The line is persisted before any components so that they can reference it.
		line.setPedidoId(order);		
		manager.persist(line);		
		if (item.getProduct().isPackage()) {			
			line = (PedidoDet) addLine (quantity, line, item.getChildren(), manager);
			// From here on, the merged line that addLine returned is the one used. The final merge
			// stores the raised package price.
			line.setPrecioUnit(line.getPrecioUnit().add(item.getTotalAmount()));
			manager.merge(line);			
		}
		return line;
	}

	@Override
	protected SaleItem addLine(BigDecimal quantity, SaleItem line, List<ProductPriceSource> prices, EntityManager manager) throws DataAccessException {
		if (prices == null || prices.isEmpty()) {
			throw new ConfigurationException("the components have not been specified");
		}
		BigDecimal cost = BigDecimal.ZERO;
		BigDecimal base = BigDecimal.ZERO;
		for (ProductPriceSource p : prices) {
			BigDecimal q = quantity.multiply(p.getQuantity()).setScale(2, RoundingMode.HALF_UP);
			ProductoPrecio price = ProductoPrecio.queryByProducto(p.getProduct(), manager);
			PedidoDetComp d = new PedidoDetComp();
			d.setFecha(new Date());
			d.setCantidad(q);
			d.setCantidadPaquete(p.getQuantity());
			d.setPrecioAdicional(p.getUnitPrice());
			d.setProductoId(p.getProduct());
			d.setPedidoDetId((PedidoDet) line);
			manager.persist(d);
			line.getComponents().add(d);
			// A component without a price row counts as zero, like the main line.
			if (price != null) {
				cost = cost.add(price.getPrecioCosto().multiply(d.getCantidad()));
				base = base.add(price.getPrecioBase().multiply(d.getCantidad()));
			}
		}
		// Dividing by the line quantity turns totals into per-unit figures. A zero line quantity
		// makes BigDecimal.divide throw ArithmeticException.
		line.setPrecioCosto(cost.divide(line.getQuantity(), 2, RoundingMode.HALF_UP));
		line.setPrecioBase(base.divide(line.getQuantity(), 2, RoundingMode.HALF_UP));
		return manager.merge(line);
	}

	@Override
	protected void applyUnitDiscount(BigDecimal discount, SaleItem line, EntityManager manager) throws DataAccessException {
		PedidoDet detail = (PedidoDet) line;
		detail.setPrecioUnit(detail.getPrecioUnit().add(detail.getDescuentoUnit()).subtract(discount));
		detail.setDescuentoUnit(discount);
		detail = manager.merge(detail);
		addOrReplaceLine(detail);
	}
	
	@Override
	protected void applyDiscountAmount(BigDecimal discount, SaleItem line, EntityManager manager) {
		PedidoDet detail = (PedidoDet) line;
		if (detail.getDescuentoUnit() != null) {
			detail.setPrecioUnit(detail.getPrecioUnit().add(detail.getDescuentoUnit()));
		}
		detail.setPrecioUnit(detail.getPrecioUnit().subtract(discount));
		detail.setDescuentoUnit(discount);
		detail = manager.merge(detail);
		addOrReplaceLine(detail);
	}

	@Override
	protected Integer nextNumber(EntityManager manager) throws DataAccessException {
		return Pedido.findNextOrden(context.branch, manager);
	}

	@Override
	public void start(HashMap fields) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			persistOrder(fields, manager);
		});
	}

	/**
	 * Replaces any held order with a new one in status operation, stamped with the current user,
	 * the branch and the current time.
	 */
	private void persistOrder(HashMap fields, EntityManager manager) throws DataAccessException {
		order = new Pedido();
		Date deliverDate = (Date) fields.get(DELIVER_DATE_KEY);
		// the delivery date is stored one minute after the given date
		order.setFechaEntrega(new Date(deliverDate.getTime() + 60000L));
		order.setTomaUid((Usuario) fields.get(EMPLOYEE_TAKE_KEY));
		order.setClienteId(((Cliente) fields.get("client")));
		order.setListaDePrecioId(((ListaDePrecio) fields.get("price list")));
		order.setEstatus("operation");
		order.setFecha(new Date());
		order.setCreaUid(context.user);
		order.setSucursalId(context.branch);
		manager.persist(order);
	}

	@Override
	public void complete(HashMap fields) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			applyOrderUpdate(fields, manager);	
		});
	}

	/**
	 * A table id puts the order in restaurant mode and also looks up the waiter. Without one, the
	 * branch's order-review setting picks active when on and assortment when off. A true request
	 * flag then overrides either status. The order number is drawn here at completion, not at
	 * start.
	 */
	void applyOrderUpdate(HashMap fields, EntityManager manager) throws DataAccessException {
		Date deliverDate = (Date) fields.get(DELIVER_DATE_KEY);
		Long table = (Long) fields.get(TABLE_KEY);
		Long waiterId = (Long) fields.get(WAITER_KEY);
		
		if (table != null) {
			this.order.setMesaId(manager.find(RestaurantTable.class, table));
			this.order.setMeseroId(manager.find(RestaurantWaiter.class, waiterId));
			this.order.setEstatus("restaurant open");
		} else {
			if (context.branch.getRevisionDePedido()) {
				this.order.setEstatus("active");
			} else {
				this.order.setEstatus("assortment");
			}
		}
		// Same one-minute shift as persistOrder applies, so both paths store the same offset.
		this.order.setFechaEntrega(new Date(deliverDate.getTime() + 60000L));
		this.order.setClienteId(((Cliente) fields.get("client")));
		this.order.setListaDePrecioId(((ListaDePrecio) fields.get("price list")));
		this.order.setOrden(Pedido.findNextOrden(context.branch, manager));
		// REQUEST_KEY must map to a Boolean, since a missing entry throws when unboxed.
		boolean request = (Boolean) fields.get(REQUEST_KEY);
		
		if (request) {
			this.order.setEstatus("request");
		}
		
		// The merge comes first so the take record links to the managed order. createBebidas then
		// copies this order's observation, users and client.
		this.order = manager.merge(order);	
		if (takeDetail != null) {
			takeDetail.setPedidoId(order);
			manager.merge(takeDetail);
		}
		createBebidas(manager);
	}

	@Override
	public void hold(HashMap fields) throws DataAccessException {
	}

	/**
	 * Cancels the order.
	 */
	@Override
	public void cancel(HashMap fields) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			this.order.setEstatus("canceled");
			this.order = manager.merge(order);
		});
	}


	/**
	 * Clearing only drops the order and take record; getters return null afterward.
	 */
	@Override
	public void clear() {
		order = null;
		takeDetail = null;
	}

	/**
	 * Orders give no type code or description; callers receive null for both.
	 */
	@Override
	public String getTypeCode() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public Cliente getClient() {
		if (order == null) {
			return null;
		}
		return order.getClienteId();
	}

	@Override
	public List<PedidoDet> getLines() {
		if (order == null) {
			return null;
		}
		return order.getPedidoDetList();
	}

	@Override
	protected ListaDePrecio getPriceList() {
		if (order == null) {
			return null;
		}
		return order.getListaDePrecioId();
	}
	
	/**
	 * Public counterpart of the protected getPriceList, with the same result.
	 */
	public ListaDePrecio getPriceList2() {
		if (order != null) {
			return order.getListaDePrecioId();
		}
		return null;
	}

	@Override
	public void setNote(String note) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			order.setObservacion(note);
			order = manager.merge(order);
		});
	}

	@Override
	public String getNote() {
		return order.getObservacion();
	}

	@Override
	public Object getReference() {
		return getOrder();
	}

	@Override
	public Integer getId() {
		return order.getId();
	}

	@Override
	public void setPriceList(ListaDePrecio list) throws DataAccessException {
		if (order != null) {
			TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
				order.setListaDePrecioId(list);
				order = manager.merge(order);
			});
		}
	}	

	public void markRequestAnswered() throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			order.setEstatus("request answered");
			this.order = manager.merge(order);
		});
	}

	/**
	 * Moves a group's details into this order within one transaction. Each detail is rebuilt as a
	 * new line from its observation, price, quantity and product, and the source row is then
	 * deleted. Passing a non-null old price makes the new line a manual-price line in
	 * buildPricedLine.
	 */
	public void addRows(OrderLineGroup group) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
			for (PedidoDet d : group.getDetails()) {
				DocumentDetail detail = new DocumentDetail(d.getObservacion(), d.getPrecioUnit(), d.getCantidad(), d.getProductoId());
				buildLine(detail, manager);
				// The source row is looked up by id through this manager before removal, so remove
				// gets a managed instance.
				manager.remove(manager.find(PedidoDet.class, d.getId()));
			}
		});
	}	

	public Pedido getOrder() {
		return order;
	}

	public TomaPedidoDet getTakeDetail() {
		return takeDetail;
	}

	public void setTakeDetail(TomaPedidoDet takeDetail) {
		this.takeDetail = takeDetail;
	}

	@Override
	public String getDisplayName() {
		return "";
	}

}
