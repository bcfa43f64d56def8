/*
 * Runs one sale (Venta) as an editable charge document. It creates the sale header in a
 * transaction and fills its lines from a weighing, a quote, client orders, layaway deposits, an
 * imported transfer record or a copied sale, then lets callers change each line's quantity, price,
 * discount, text or inventory detail. Saving goes through saveSale, which moves stock from other
 * warehouses, reserves stock, assigns the folio, distributes payments and invoices, splits
 * containers into their own sale, writes a kitchen order, closes orders and sets the due date or
 * paid flag. The sale, weighing, orders and payments live in fields shared by these steps, so a
 * sale must be created, loaded or passed in before lines are inserted or the sale is saved.
 * Cancelling releases stock and reverses payments and invoices; removing unlinks the weighing and
 * the order lines.
 */
package com.fenvolio.propsbs.sale;

import com.fenvolio.propsand.persist.PagoT;
import com.fenvolio.propsand.persist.VentaDetT;
import com.fenvolio.propsand.persist.VentaT;
import com.fenvolio.propsbs.billing.InvoiceService;
import com.fenvolio.propsbs.billing.RepException;
import com.fenvolio.propsbs.cfdi.CancelationHelper;
import com.fenvolio.propsbs.ledger2.CashBox;
import com.fenvolio.propsbs.client.ClientReturn;
import com.fenvolio.propsbs.client.CreditNoteService;
import com.fenvolio.propsbs.client.SaleDetailLine;
import com.fenvolio.propsbs.client.ClientManager;
import com.fenvolio.propsbs.order.ClientOrders;
import com.fenvolio.propsbs.order.OrderEditor;
import com.fenvolio.propsbs.order.financing.FinancingPlanBuilder;
import com.fenvolio.propsbs.layaway.LayawayDocument;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Apartado;
import com.fenvolio.propsbs.persist.ApartadoDet;
import com.fenvolio.propsbs.persist.ApartadoDetVentaDet;
import com.fenvolio.propsbs.persist.Bebida;
import com.fenvolio.propsbs.persist.BebidaDet;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Cotizacion;
import com.fenvolio.propsbs.persist.CotizacionDet;
import com.fenvolio.propsbs.persist.Entrega;
import com.fenvolio.propsbs.persist.Factor;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.PedidoDeCompraDetPrecio;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.PedidoDetComp;
import com.fenvolio.propsbs.persist.PedidoDetVentaDet;
import com.fenvolio.propsbs.persist.Peso;
import com.fenvolio.propsbs.persist.PesoDet;
import com.fenvolio.propsbs.persist.PesoEnvase;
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
import com.fenvolio.propsbs.lines.DocumentException;
import com.fenvolio.propsbs.lines.DocumentLine;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.pricing.charge.BaseCharge;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.pricing.PriceQuote;
import com.fenvolio.propsbs.pricing.PricingException;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.payment2.SalePayment2;
import com.fenvolio.propsbs.payment2.SeparatePayment;
import com.fenvolio.propsbs.payment2.SaleDiscount;
import com.fenvolio.propsbs.payment2.GlobalSaleDiscount;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment.PaymentMethod;
import com.fenvolio.propsbs.payment.PaymentOrder;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.db.ConnectionException;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.catalog.PricedItem;
import com.fenvolio.propsbs.catalog.DuplicateException;
import com.fenvolio.propsbs.movement.InsufficientStockException;
import com.fenvolio.propsbs.transfer.SendTransfer;
import com.fenvolio.propsbs.tax.TaxCalculator;
import com.fenvolio.propsbs.util.CommonUtils;

import java.io.Serializable;
import java.math.BigDecimal;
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

import javax.persistence.EntityManager;

/**
 * Builds on BaseCharge, whose calculator, stock, session and insertItem are used throughout; this
 * class supplies the VentaDet line creation, the stock check and the price edits through the
 * overridden hooks.
 */
public class SaleDocument2 extends BaseCharge implements Serializable {

    /**
     * Context key read by saveSale and doSave for the sale condition, such as counted, credit or
     * separate, which later decides stock release, paid flag and due date.
     */
    public static final String PAY_CONDITION_KEY = "pay condition";
    /**
     * Context key for the invoice series; splitEnvases passes C for the separate container sale.
     */
    public static final String SERIE_KEY = "serie";

    /**
     * Current sale header. clear sets it to null, and many methods read it without a check, so a
     * constructor with a sale, doCreate, createSale or load must run first.
     */
    protected Venta sale;
    /**
     * Set only by startFromWeighing; splitEnvases reads it to decide whether containers become
     * their own sale, and remove unlinks it.
     */
    protected Peso weighing;
    /**
     * Total applied by the payment distribution in invoiceAndPay; createFinancingPlan builds the
     * plan on this value, not on the sale total.
     */
    protected BigDecimal saleTotal;
    /**
     * Pago records from the last distribution; importSale and copySale return the transfer data of
     * the first one.
     */
    protected List<Pago> payments;
    /**
     * Client orders attached by attachOrder; closeOrders and releaseOrders do nothing while it is
     * null.
     */
    protected ClientOrders order;
    /**
     * Rebuilt on each saveSale with one delivery per transfer applied from another warehouse; it
     * stays empty when the branch has a single warehouse or every line comes from the session
     * warehouse.
     */
    private List<Entrega> deliveries;
    /**
     * Container sale made by splitEnvases for this save; null when the weighing keeps its
     * containers on the main sale.
     */
    private Venta generatedSale;

    /**
     * Wraps an existing sale and points the calculator at its price list, so quotes for lines
     * added later use the same list as the header.
     */
    public SaleDocument2(Venta sale, Session session) {
        this(session);
        this.sale = sale;
        calculator.setPriceList(sale.getListaDePrecio());
    }

    /**
     * Leaves the sale null; doCreate, createSale or load has to follow before any other call.
     */
    public SaleDocument2(Session session) {
    	super(session);
    }

    @Override
    public void doCreate(final HashMap context) throws AppException {
        try {
            AppConfig.transactionRunner.runWithTimeout(() -> {
                AppConfig.transactionRunner.execute(manager -> createSale(context, manager));
            }, 50000);
        } catch (TimeoutException | ConnectionException e) {
            throw new SaleMessageException("time limit expired");
        }
    }

    /**
     * Builds and persists a new header from the context keys observation, client, price list, cfdi
     * use and route; absent keys leave those fields null. The sale starts counted, in operation,
     * unreviewed, unpaid, uninvoiced and unprinted, with zero total and zero credit. Callers that
     * already hold a transaction (createOpeningBalance, settleLayaway, splitEnvases) call it
     * directly and skip the timeout wrapper.
     */
    protected void createSale(HashMap context, EntityManager manager)
            throws AppException {
        // The calculator gets the list before any line exists, so every quote on this sale is
        // priced with the list stored on the header.
        calculator.setPriceList((ListaDePrecio) context.get("price list"));
        sale = new Venta();
        sale.setObservacion((String) context.get("observation"));
        sale.setCliente((Cliente) context.get("client"));
        sale.setListaDePrecio((ListaDePrecio) context.get("price list"));
        sale.setCatUsoCfdi((CatUsoCfdi) context.get("cfdi use"));
        sale.setRuta((Ruta) context.get("route"));
        sale.setCondicion("counted");
        sale.setEstatus("operation");
        sale.setRevisado("no");
        sale.setFecha(new Date());
        // Due date starts equal to the sale date; saveSale moves it only for credit sales.
        sale.setFechaVence(new Date());
        sale.setModificacion(new Date());
        sale.setFacturada(false);
        sale.setPagada(false);
        sale.setCreaUsuario(session.user);
        sale.setVendeUsuario(session.user);
        sale.setSucursal(session.branch);
        // The remission number is drawn per branch in the same manager that persists the sale, so
        // it is part of the same transaction.
        sale.setNoRemision(Venta.nextRemisionBySucursal(session.branch, manager));
        sale.setTotal(BigDecimal.ZERO);

        sale.setAbono(BigDecimal.ZERO);
        sale.setImpresa(false);
        // Persisting here gives the sale an identity that the lines inserted next can reference.
        manager.persist(sale);
    }

    public void startFromWeighing(ListaDePrecio priceList, Peso weighing)
            throws AppException {
        HashMap context = new HashMap<>();
        context.put("observation", weighing.getObservacion());
        context.put("client", weighing.getClienteId());
        context.put("price list", priceList);
        context.put("cfdi use", weighing.getClienteId().getCfdiUse());
        doCreate(context);
        AppConfig.transactionRunner.execute(manager -> {
            this.weighing = weighing;
            this.weighing.setVentaId(sale);
            // merge returns the managed copy; the field is reassigned so the detail loop,
            // splitEnvases and remove work on that copy.
            this.weighing = manager.merge(this.weighing);
            for (PesoDet detail : this.weighing.getPesoDetList()) {
                insertItem(new DocumentLine(detail), manager);
            }
            if (!this.weighing.getSepararEnvase()) {
                // When containers are separated, they are not added here; splitEnvases puts them
                // on their own credit sale when this sale is saved.
                for (DocumentLine i : buildEnvaseDetails(manager))
                    insertItem(i, manager);
            }
        });
    }

    private List<DocumentLine> buildEnvaseDetails(EntityManager manager)
            throws PricingException, AppException {
        List envasesDet = new ArrayList();
        List<PesoEnvase> envases = PesoEnvase.findByPesoId(weighing, manager);
        for (PesoEnvase env : envases) {
            PriceQuote quote = calculator.priceQuote(env.getCantidad(),
                    env.getProductoId(), manager);
            envasesDet.add(new DocumentLine(quote.getAmount(), env));
        }
        return envasesDet;
    }


    /*
     * Crea una venta a partir de una cotizacion
     *
     */
    public void fromQuote(Cotizacion quote)
            throws AppException {
        HashMap context = new HashMap<>();
        context.put("observation", quote.getObservacion());
        context.put("client", quote.getClienteId());
        context.put("price list", quote.getListaDePrecioId());
        context.put("cfdi use", quote.getClienteId().getCfdiUse());
        doCreate(context);
        AppConfig.transactionRunner.execute(manager -> {
            quote.setEstatus("take");
            quote.setVentaId(sale);
            manager.merge(quote);
            for (CotizacionDet detail : quote.getCotizacionDetList()) {
                insertItem(new DocumentLine(detail), manager);
            }
        });
    }


    @Override
    public void doCancel(final HashMap context) throws AppException {
        if (sale.getEstatus().equals("canceled")) {
            throw new DocumentException("the operation is already canceled");
        }
        AppConfig.transactionRunner.execute(manager -> {
            // Sales with any other condition skip the stock release and go straight to the status
            // change.
            if (sale.getCondicion().equals("counted") ||
                    sale.getCondicion().equals("credit") ||
            sale.getCondicion().equals("separate")) {
                for (VentaDet detail : getList()) {
                    if (detail.getProductoId().isPhysicalProduct()) {
                        // A null returned quantity means nothing came back, so the whole quantity
                        // is released.
                        BigDecimal qty = detail.getCantidadDevuelta() == null ?
                                detail.getCantidad() :
                                detail.getCantidad().subtract(
                                        detail.getCantidadDevuelta());
                        stock.release(qty, detail.getProductoId(),
                                detail.getInventarioDetId(), manager);
                    } else if (detail.getProductoId().isPackage()) {
                        // A package releases stock per component, each with its own returned
                        // quantity; a line that is neither physical nor a package releases
                        // nothing.
                        for (VentaDetComp comp : detail.getVentaDetCompList()) {
                            BigDecimal qty = comp.getCantidadDevuelta() == null ?
                                    comp.getCantidad() :
                                    comp.getCantidad().subtract(
                                            comp.getCantidadDevuelta());
                            stock.release(qty, comp.getProductoId(),
                                    comp.getInventarioDetId(), manager);
                        }
                    }
                }
            }
            final String note = (String) context.get("observation");
            sale.setEstatus("canceled");
            sale.setObsCancelacion(note);
            sale.setCancelaUsuario(session.user);
            sale.setCancelacion(new Date());
            sale = manager.merge(sale);
            Peso p = Peso.findByVenta(sale, manager);
            if (p != null) {
                p.setEstatus("canceled");
                manager.merge(p);
            }
            // A non-global invoice that is still active is cancelled with the reason and
            // replacement uuid from the context. A global invoice is left alone and a credit note
            // for the sale's available cash is issued instead. An invoice that is already canceled
            // gets neither.
            if (sale.getFirstFactura() != null &&
                    ! sale.getFirstFactura().isGlobal() &&
                    ! sale.getFirstFactura().getEstatus().equals("canceled")) {
                CancelationHelper.cancel((String) context.get("reason"),
                        (String) context.get("replacement uuid"),
                        sale.getFirstFactura(), session.user, manager);
            } else if (sale.getFirstFactura() != null && sale.getFirstFactura().isGlobal()) {
                new CreditNoteService(session).createSaleCancellationNote(sale.getAvailableCash(),
                        Inote.INSTANCE.getString("for sale cancellation"), sale, manager);
            }
            // Each existing payment link gets a reversing entry from cancelSaleEntry. The entries
            // are collected apart and appended after the loop, so the list being iterated is not
            // changed while it is read.
            List<VentaPago> list = new ArrayList<>();
            for (VentaPago vp : sale.getVentaPagoList()) {
                SalePayment2 salePayment = new SalePayment2(session);
                list.add(salePayment.cancelSaleEntry(vp, manager));
            }
            sale.getVentaPagoList().addAll(list);
            // A layaway tied to this sale is cancelled in full with the same observation text as
            // the sale.
            Apartado layaway = Apartado.findByVenta(sale, manager);
            if (layaway != null) {
                HashMap params = new HashMap<>();
                params.put("observation", note);
                LayawayDocument lay = new LayawayDocument(layaway, session);
                lay.cancelAll(params, manager);
            }
        });
        // After clear every field that depends on the sale is null, so the document needs a new
        // load or create before reuse.
        clear();
    }

    private void linkOrderDet(VentaDet vd, PedidoDet pd, EntityManager manager)
            throws AppException {
        if (pd.getCantidadTomada().compareTo(BigDecimal.ZERO) > 0) {
            PedidoDetVentaDet pvd =
                    PedidoDetVentaDet.findByVentaDetAndPedidoDet(vd, pd, manager);
            if (pvd == null) {
                pvd = new PedidoDetVentaDet();
                pvd.setCantidad(pd.getCantidadTomada());
                pvd.setVentaDetId(vd);
                pvd.setPedidoDetId(pd);
                manager.persist(pvd);
            } else {
                // Refreshing before adding makes the sum start from the stored quantity rather
                // than a stale copy in memory.
                manager.refresh(pvd);
                pvd.setCantidad(pvd.getCantidad().
                        add(pd.getCantidadTomada()));
                manager.merge(pvd);
            }
            pd.setCantidadVenta(pd.getCantidadVenta().
                    add(pd.getCantidadTomada()));
            manager.merge(pd);
        }
    }

    /**
     * Adopts an existing sale for editing: it is put back in operation with the current user as
     * creator, and the calculator takes the sale's price list.
     */
    public void load(Venta sale) throws AppException {
        this.sale = sale;
        calculator.setPriceList(this.sale.getListaDePrecio());
        AppConfig.transactionRunner.execute(manager -> {
            this.sale.setEstatus("operation");
            this.sale.setCreaUsuario(session.user);
            this.sale = manager.merge(this.sale);
        });
    }

    public void updateHeader(Cliente client, ListaDePrecio priceList, CatUsoCfdi cfdi)
            throws AppException {
        if (sale == null)
            return;
        AppConfig.transactionRunner.execute(manager -> {
            sale.setCliente(client);
            sale.setListaDePrecio(priceList);
            sale.setCatUsoCfdi(cfdi);
            sale = manager.merge(sale);
        });
    }


    protected void invoiceAndPay(PaymentOrder paymentOrder,
             EntityManager manager) throws AppException {
        SalePayment2 salePayment = new SalePayment2(true, sale, paymentOrder.getPayments(),
                session);
        payments = salePayment.distributeNow(manager);
        // The sale is fetched again through the manager so the code below sees it as the
        // distribution left it.
        sale = manager.find(Venta.class, sale.getId());
        saleTotal = salePayment.getTotalApplied();
        Cliente client = sale.getCliente();
        if (client.getCredito() != null) {
            client.setCredito(null);
            client = manager.merge(client);
        }
        if (paymentOrder.isApproved()) {
            Rfcs taxpayer = paymentOrder.getTaxpayer();
            InvoiceService invoiceService = new InvoiceService(session);
            invoiceService.createFromSale(sale, taxpayer, manager);
            sale = manager.find(Venta.class, sale.getId());
            Factura factura = invoiceService.finishInvoice(salePayment.getFirstReference(),
                    paymentOrder.getCustomer(), paymentOrder.getFolio(),
                    manager);
            if (isCredit()) {
                if (salePayment.getTotalApplied().compareTo(BigDecimal.ZERO) > 0) {
                    // A payment invoice is built from exactly one payment: two payments applied to
                    // an invoiced credit sale raise RepException and roll back the whole save,
                    // while one payment goes on to the payment invoice below.
                    if (payments.size() > 1) {
                        throw new RepException("cant make rep from multiple payment");
                    } else {
                        Pago payment = payments.get(0);
                        InvoiceService repInvoiceService =
                                new InvoiceService(session);
                        repInvoiceService.createFromPayment(payment, client,
                                taxpayer, manager);
                        repInvoiceService.createPaymentInvoiceFor(payment,
                                Arrays.asList(factura),
                                paymentOrder.getSeries(), manager);
                    }
                }
            }
        }
        // The order matters: the container sale is split before the kitchen order, which reads
        // only this sale's lines, and orders are closed last.
        splitEnvases(manager);
        createKitchenOrder(manager);
        closeOrders(manager);
    }

    @Override
    public void doEdit(final HashMap context) throws AppException {
        AppConfig.transactionRunner.execute(manager -> {
            saveSale(context, manager);
        });
    }

    protected void saveSale(final HashMap context, EntityManager manager)
            throws AppException {
        sale.setTotal(buildTotals().getTotal());
        sale.setFecha(new Date());
        sale.setEstatus("active");
        sale.setCondicion((String) context.get(PAY_CONDITION_KEY));
        sale.setSerie((String) context.get(SERIE_KEY));
        sale.setCatUsoCfdi((CatUsoCfdi) context.get("cfdi use"));
        sale.setPagada(false);
        deliveries = new ArrayList<Entrega>();
        // The warehouse transfer block below runs only when the branch has more than one
        // warehouse.
        if (session.branch.hasMultipleWarehouses()) {
            // si se vendieron productos de otro almacen se hace traslado
            // y entrega
            Collections.sort(getList(), new Comparator() {

                public int compareWarehouse(VentaDet d1, VentaDet d2) {
                    return d1.getAlmacenOrigen().getId() -
                            d2.getAlmacenOrigen().getId();
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return compareWarehouse((VentaDet) o1, (VentaDet) o2);
                }
            });
            SendTransfer transfer = null;
            Almacen anterior = null;
            for (VentaDet detail : getList()) {
                // Lines already in the session warehouse need no transfer.
                if (session.warehouse.equals(detail.getAlmacenOrigen()))
                    continue;
                if (anterior == null || ! anterior.equals(detail.getAlmacenOrigen())) {
                    // The previous group's transfer is applied when a new warehouse starts, with
                    // the sale passed in so the delivery is tied to it.
                    if (transfer != null) { // aplicar transferencia creada
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("branch", session.branch);
                        params.put("sale on other warehouse", true);
                        params.put("sale on transfer", sale);
                        transfer.applyTo(params, manager);
                        deliveries.add(transfer.getDelivery());
                    }
                    anterior = detail.getAlmacenOrigen();
                    // Each transfer runs under a session for the current user at the origin
                    // warehouse's branch, not the selling branch.
                    Session ses = new Session(Usuario.findCurrent(manager),
                            anterior.getSucursalId());
                    transfer = new SendTransfer(ses);
                    transfer.createTransfer(manager);
                }
                transfer.insertItem(new ProductLine(detail.getCantidad(),
                        detail.getProductoId()), manager);
            }

            // The last group has no warehouse change after it, so its transfer is applied here.
            if (transfer != null) { // aplicar ultima transferencia creada
                HashMap<String, Object> params = new HashMap<>();
                params.put("branch", session.branch);
                params.put("sale on other warehouse", true);
                params.put("sale on transfer", sale);
                transfer.applyTo(params, manager);
                deliveries.add(transfer.getDelivery());
            }
           
        }
        // Every line is reserved, including the ones just transferred; a package reserves its
        // components and never the package product itself.
        for (VentaDet d : getList()) {
            if (d.getProductoId().isPackage()) {
                for (VentaDetComp c : d.getVentaDetCompList()) {
                    stock.reserve(c.getCantidad(), c.getProductoId(), 
                            c.getInventarioDetId(), manager);
                }
            } else {
                stock.reserve(d.getCantidad(), d.getProductoId(),
                        d.getInventarioDetId(), manager);
            }
        }
        // The order number is drawn only when unset, from the branch sequence or from the user and
        // branch sequence when the branch uses user folios, so saving again keeps it.
        if (sale.getOrden() <= 0) {
            if (!session.branch.usesUserFolios()) {
                sale.setOrden(Venta.nextIdBySucursal(session.branch, manager));
            } else {
                sale.setOrden(Venta.nextIdByUsuarioSucursal(session.user, 
                                session.branch, manager));
            }
        }
        sale.setNombre(buildName(manager));
        invoiceAndPay((PaymentOrder) context.get("new payment"), manager);
        // Credit sales stay unpaid and get a due date: the financing plan's end date when both
        // period and plan are given, otherwise the sale date plus the client's term days. For
        // example, day 10 of the year with a 30 day term falls due on day 40.
        if (isCredit()) {
            sale.setPagada(false);
            String period = (String) context.get("period");
            CatPlanFinanciamiento plan = (CatPlanFinanciamiento)
                    context.get("financing plan");
            if (period != null && plan != null) {
                PlanFinanciamiento plazo = createFinancingPlan(period, plan, manager);
                sale.setFechaVence(plazo.getFechaFin());
            } else {
                Calendar due = Calendar.getInstance();
                due.setTime(sale.getFecha());
                due.add(Calendar.DAY_OF_YEAR,
                        sale.getCliente().getPlazo().getDias());
                sale.setFechaVence(due.getTime());
            }
        } else {
            // Every condition other than credit, separate included, is marked paid.
            sale.setPagada(true);
        }
        sale = manager.merge(sale);
    }

    /*
     * Salva la venta en estatus de guardada
     */
    @Override
    public void doSave(final HashMap context) throws AppException {
        AppConfig.transactionRunner.execute(manager -> {
            if (context != null) {
                sale.setCondicion((String) context.get(PAY_CONDITION_KEY));
                sale.setSerie((String) context.get(SERIE_KEY));
                sale.setObservacion(String.class.cast(context.get("description")));
            }
            sale.setEstatus("save");
            sale = manager.merge(sale);
        });
    }

    private PlanFinanciamiento createFinancingPlan(String period,
            CatPlanFinanciamiento plan, EntityManager manager)
            throws AppException {
        FinancingPlanBuilder builder = new FinancingPlanBuilder();
        builder.createPlan(period, saleTotal, plan, sale, manager);
        sale.getPlanFinanciamientoList().add(builder.getPlan());
        sale = manager.merge(sale);
        return builder.getPlan();
    }

    /**
     * Returns true at the first line whose product category is kitchen; a sale without lines
     * returns false.
     */
    public boolean hasKitchenItems() throws AppException {
        for (VentaDet detail : getList()) {
            if (detail.getProductoId().getCategoriaId().isKitchen()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at the first line outside the kitchen category; a sale without lines returns
     * false.
     */
    public boolean hasNonKitchenItems() throws AppException {
        for (VentaDet detail : getList()) {
            if (! detail.getProductoId().getCategoriaId().isKitchen()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the cash box status for the session, not text built from the sale.
     */
    public String getDocumentText() throws AppException {
        return new CashBox(session).getCashStatus();
    }

    public boolean canUseCredit(Cliente c) throws AppException {
        return new ClientManager(c).hasCalendarDays();
    }

    public boolean hasActiveSales(Cliente c) throws AppException {
        return Venta.hasCreditByCliente(c);
    }

    public boolean canSellAt(Cliente c, Sucursal b)
            throws AppException {
        // Selling is allowed while the client does not exceed the credit limit at the given
        // branch.
        return !new ClientManager(c).exceedsCreditLimit(b);
    }

    public boolean canOrderAt(Cliente c, Sucursal b)
            throws AppException {
        return new ClientManager(c).hasSales(b);
    }

    public List<CatPlanFinanciamiento> getFinancingPlans() throws AppException {
        return CatPlanFinanciamiento.findAllActive();
    }

    public List<CatUsoCfdi> getCfdiUses() throws AppException {
        return CatUsoCfdi.findAll();
    }

    /**
     * A sale is counted only when its condition is exactly the text counted.
     */
    public boolean isCounted() {
        return sale.getCondicion().equals("counted");
    }

    public boolean isCredit() {
        return sale.getCondicion().equals("credit");
    }

    /**
     * Joins the key of each payment's method with no separator; two payments with keys A and B
     * give AB, and a sale without payments gives an empty string.
     */
    public String getMethodOfPayment() {
        String keys = "";
        for (VentaPago vp: sale.getVentaPagoList()) {
            keys += vp.getPago().getFormaDePago().getClave();
        }
        return keys;
    }

    /**
     * Reads only the first payment, so the sale needs at least one.
     */
    public String getCardNumber() {
        return sale.getVentaPagoList().get(0).getPago().getNoTarjeta();
    }

    /**
     * Sums getTotal of a TaxCalculator built on each line's cost price times its net quantity and
     * the line's IVA and IEPS percents.
     */
    public BigDecimal getTotalCost() {
        BigDecimal result = BigDecimal.ZERO;
        for (VentaDet detail: sale.getVentaDetList()) {
            result = result.add(lineCost(detail).getTotal());
        }
        return result;
    }

    /**
     * Same sum as getTotalCost but with the unit sale price, so the two can be compared line for
     * line.
     */
    public BigDecimal getTotalAmount() {
        BigDecimal result = BigDecimal.ZERO;
        for (VentaDet detail: sale.getVentaDetList()) {
            result = result.add(linePrice(detail).getTotal());
        }
        return result;
    }

    private TaxCalculator linePrice(VentaDet detail) {
        return new TaxCalculator(
                detail.getPrecioUnit().multiply(detail.getCantidadNeta()),
                detail.getPorcIva(), detail.getPorcIeps());
    }

    private TaxCalculator lineCost(VentaDet detail) {
        return new TaxCalculator(
                detail.getPrecioCosto().multiply(detail.getCantidadNeta()),
                detail.getPorcIva(), detail.getPorcIeps());
    }

    /**
     * Any line with a non-null, nonzero returned quantity makes this true.
     */
    public boolean hasReturns() {
        for (VentaDet detail: sale.getVentaDetList()) {
            if (detail.getCantidadDevuelta() != null &&
                    detail.getCantidadDevuelta().compareTo(BigDecimal.ZERO) != 0)
                return true;
        }
        return false;
    }

    /**
     * Reads the first invoice, so the sale must already be invoiced.
     */
    public boolean isGlobalSale() {
        return sale.getFirstFactura().
                getDocumentoGenera().equals("global sale");
    }

    private void createKitchenOrder(EntityManager manager)
            throws AppException {
        if (session.company.getGenerarComanda()) {
            List<PedidoDetVentaDet> list =
            		PedidoDetVentaDet.listByVenta(sale, manager);
            if (list.isEmpty()) {
                Bebida bebida = new Bebida();
                if (hasKitchenItems()) {
                    bebida.setEstatus("active");
                } else {
                    bebida.setEstatus("supply");
                }
                if (hasNonKitchenItems()) {
                    bebida.setEstatusCocina("active");
                } else {
                    bebida.setEstatusCocina("supply");
                }
                bebida.setFecha(new java.util.Date());
                bebida.setObservacion(sale.getObservacion());
                bebida.setOrden(Bebida.nextIdBySucursal(session.branch, manager));
                bebida.setCliente(sale.getCliente());
                bebida.setVenta(sale);
                bebida.setCreaUid(sale.getCreaUsuario());
                bebida.setVendeUid(sale.getVendeUsuario());
                bebida.setSucursal(sale.getSucursal());
                manager.persist(bebida);
                for (VentaDet vdet : getList()) {
                    BebidaDet bdet = new BebidaDet();
                    bdet.setCantidad((vdet.getCantidad()));
                    bdet.setObservacion(vdet.getObservacion());
                    bdet.setEsBebida(vdet.getProductoId().
                            getCategoriaId().isKitchen());
                    bdet.setFecha(new java.util.Date());
                    bdet.setBebida(bebida);
                    bdet.setProducto(vdet.getProductoId());
                    bdet.setCreaUid(sale.getCreaUsuario());
                    manager.persist(bdet);
                }
            }
        }
    }

    @Override
    protected Integer nextSequence(EntityManager manager) throws AppException {
        if (!session.branch.usesUserFolios() &&
                sale.getOrden() > 0 &&
                sale.getModificacion() != null &&
                sale.getModificacion().after(
                CommonUtils.today())) {
            return sale.getOrden();
        } else {
            return Venta.nextIdBySucursal(session.branch, manager);
        }
    }

    /**
     * Keeps the orders in the field, then for each positive order line with a positive taken
     * quantity inserts a sale line with its components and links the two through linkOrderDet.
     */
    public void attachOrder(ClientOrders orders) throws AppException {
        this.order = orders;
        AppConfig.transactionRunner.execute(manager -> {
            for (PedidoDet pd : orders.getPositiveLines()) {
                List<PedidoDetComp> comp = PedidoDetComp.listByPedidoDet(pd, manager);
                if (pd.getCantidadTomada().compareTo(BigDecimal.ZERO) > 0) {
                    VentaDet vd = (VentaDet) insertItem(
                            new DocumentLine(pd, comp), manager);
                    linkOrderDet(vd, pd, manager); 
                }
            }
        });
    }

    @Override
    public void setNote(String note) throws AppException {
        AppConfig.transactionRunner.execute(manager -> {
            sale.setObservacion(note);
            sale = manager.merge(sale);
        });
    }

    @Override
    public String getKind() {
        if (sale == null) {
            return null;
        }
        return sale.getObservacion();
    }

    /**
     * Reads the client again from the database, refreshes it and puts it on the sale, so credit
     * and limits reflect the stored state.
     */
    public Cliente reloadClient() throws AppException {
        return AppConfig.transactionRunner.call(manager -> {
            sale.setCliente(manager.find(Cliente.class,
                    sale.getCliente().getId()));
            manager.refresh(sale.getCliente());
            return sale.getCliente();
        });
    }

    @Override
    public void remove() throws AppException {
        if (!sale.getEstatus().equals("operation")) {
            throw new DocumentException("the document must be in operation");
        }
        AppConfig.transactionRunner.execute(manager -> {
            sale = manager.find(Venta.class, sale.getId());
            sale.setEstatus("removed");
            sale = manager.merge(sale);
            if (weighing != null) {
                weighing = manager.find(Peso.class, weighing.getId());
                weighing.setEstatus("partial");
                weighing.setVentaId(null);
                weighing = manager.merge(weighing);
            }
            releaseOrders(manager);
        });
    }

    /*
     * Crea un Pago desde la tabla de transferencia
     *
     */
    public PagoT importSale(
            String paymentMethod,
            VentaT clientSale,
            List<VentaDetT> clientSaleDets) throws AppException {
        return AppConfig.transactionRunner.executeAndReturn(manager -> {
            Cliente client = Cliente.findById(clientSale.getClienteId().intValue(), manager);
            Ruta ruta = null;
            if (clientSale.getRutaId() != null) {
                ruta = Ruta.findById(clientSale.getRutaId());
            }
            ListaDePrecio priceList = ListaDePrecio.findByIdWith(
                    clientSale.getListaDePrecioId(), manager);
            if (priceList == null) {
                priceList = ListaDePrecio.findRetailListWith(manager);
            }
            HashMap context = new HashMap();
            context.put("observation", clientSale.getObservacion());
            context.put("price list", priceList);
            context.put("client", client);
            context.put("cfdi use", client.getCfdiUse());
            context.put("route", ruta);
            doCreate(context);
            // Objects.equals treats two null ids as equal; the seller is replaced only when
            // creator and seller differ.
            if (! Objects.equals(clientSale.getCreaUid(), clientSale.getVendeUid())) {
                sale.setVendeUsuario(Usuario.findById(clientSale.getVendeUid()));
            }
            if (clientSale.getCondicion().equals("credit")) {
                sale.setCondicion("credit");
                sale.setPagada(false);
            } else {
                sale.setPagada(true);
            }
            sale.setAppId(clientSale.getAppId());
            sale = manager.merge(sale);
            ClientReturn ret = null;
            for (VentaDetT detail: clientSaleDets) {
                DocumentLine line = new DocumentLine(
                        detail.getObservacion(),
                        detail.getPrecioUnit(), 
                        detail.getCantidad(),
                        Producto.findById(detail.getProductoId(), manager));
                if (line.getProduct().isPackage()) {
                    // A package takes its components from the package definition so createItem can
                    // build them.
                    line.setDetails((List) ProductoPaquete.findByProducto(
                            line.getProduct(), manager));
                }
                VentaDet vd = (VentaDet) insertItem(line, manager);
                if (detail.getCantidadDevuelta() != null &&
                        detail.getCantidadDevuelta().compareTo(BigDecimal.ZERO) > 0) {
                    // The return is opened at the first line with a returned quantity, so a sale
                    // without returns opens none.
                    if (ret == null) {
                        ret = new ClientReturn(stock, session);
                        stock.attach(ret);
                        ret.createReturn(context, manager);
                    }
                    ret.insertItem(new SaleDetailLine(
                            detail.getCantidadDevuelta(), vd), manager);
                }
            }
            boolean direct = clientSale.getCondicion().equals("credit");
            BigDecimal total = buildTotals().getTotal();
            HashMap params = new HashMap<>();
            // For credit the payment is zero, so saveSale records the sale without collecting
            // money.
            if (direct)
                total = BigDecimal.ZERO;
            if (ret != null) {
                ret.applyReturn(null, manager);
            }
            // Stock was attached to the return above; it is attached back to this document before
            // saveSale makes the reservations.
            stock.attach(this);
            Payment payment = new Payment(total,
                    FormaDePago.findByClave(paymentMethod));
            PaymentOrder pp = new PaymentOrder(payment.getKey(), "pue",
                    Arrays.asList(payment));
            params.put(PAY_CONDITION_KEY, direct ? "credit" : "counted");
            params.put("cfdi use", client.getCfdiUse()); 
            params.put("new payment", pp);
            saveSale(params, manager);
            // payments was filled by invoiceAndPay inside saveSale.
            return Pago.loadTransferData(payments.get(0), manager);
        });
    }

    @Override
    protected Line createItem(BigDecimal quantity, ProductLine line,
            EntityManager manager) throws AppException {
        VentaDet detail = new VentaDet();
        detail.setPrecioManual(false);
        detail.setCantidad(quantity);
        detail.setObservacion(line.getDescription());
        detail.setPorcIva(line.getProduct().applyIva(session.branch.getPorcIva()));
        detail.setPorcIeps(line.getProduct().getEffectiveIepsPct());
        detail.setPorcRetencion(line.getProduct().getPorcRetencion());
        detail.setProductoId(line.getProduct());
        detail.setInventarioDetId(((DocumentLine) line).getInventoryDet());
        detail.setAlmacenOrigen(((DocumentLine) line).getWarehouse());
        detail.setRecalculoPcdid(((DocumentLine) line).getPurchaseDetail());
        ProductoPrecio pricing = ProductoPrecio.findByProducto(line.getProduct(), manager);
        if (pricing == null) {
            detail.setPrecioCosto(BigDecimal.ZERO);
            detail.setPrecioBase(BigDecimal.ZERO);
        } else {
            detail.setPrecioCosto(pricing.getPrecioCosto());
            detail.setPrecioBase(pricing.getPrecioBase());
        }
        if (line.getUnitPrice() != null) {
            detail.setPrecioUnit(line.getUnitPrice());
            detail.setDescuentoUnit(null);
            detail.setPrecioManual(true);
        } else {
            PriceQuote quote;
            PedidoDeCompraDetPrecio prec = null;
            // This branch marks the line manual whenever a purchase detail exists, which keeps
            // later quantity changes from requoting it.
            if (detail.getInventarioDetId() != null &&
                    detail.getInventarioDetId().getPedidoDeCompraDet() != null) {
                // precio especifico de la lista
                prec = PedidoDeCompraDetPrecio.findByPriceListAndDetail(
                        calculator.getPriceList(),
                        detail.getInventarioDetId().getPedidoDeCompraDet(),
                        manager);
                if (prec != null && prec.getPrecioUnit() != null) {
                    detail.setPrecioUnit(prec.getPrecioUnit());
                }
                detail.setPrecioManual(true);
            }
            // Reached when no unit price is given and no purchase-list price was set.
            if (detail.getPrecioUnit() == null) {
                quote = calculator.priceQuote(line.getQuantity(),
                        line.getProduct(), manager);
                detail.setPrecioUnit(quote.getAmount());
                detail.setDescuentoUnit(quote.getAdjustment());
            }
        }
        detail.setVentaId(sale);
        manager.persist(detail);
        // For a package, addComponents replaces cost and base with averages over its components,
        // and the line's extra unit price is added to the package price.
        if (line.getProduct().isPackage()) {
            DocumentLine docLine = (DocumentLine) line;
            detail = addComponents(quantity, detail, docLine.getDetails(), manager);
            detail.setPrecioUnit(detail.getPrecioUnit().add(docLine.getExtraUnitPrice()));
        }
        return detail;
    }

    private VentaDet addComponents(BigDecimal quantity, VentaDet det,
            List<PricedItem> details, EntityManager manager)
            throws AppException {
        if (details.isEmpty()) {
            throw new DuplicateException("the components have not been specified");

        }
        BigDecimal costo = BigDecimal.ZERO, base = BigDecimal.ZERO;
        for (PricedItem item : details) {
            BigDecimal qty = quantity.multiply(item.getPrice()).
                    setScale(2, BigDecimal.ROUND_HALF_UP);
            ProductoPrecio pricing = ProductoPrecio.
                    findByProducto(item.getProduct(), manager);
            VentaDetComp comp = new VentaDetComp();
            comp.setCantidad(qty);
            comp.setPorcIva(item.getProduct().applyIva(session.branch.getPorcIva()));
            comp.setPorcIeps(item.getProduct().getEffectiveIepsPct());
            comp.setPrecioCosto(pricing.getPrecioCosto());
            comp.setPrecioBase(pricing.getPrecioBase());
            comp.setProductoId(item.getProduct());
            comp.setInventarioDetId(det.getInventarioDetId());
            comp.setVentaDetId(det);
            manager.persist(comp);
            det.getVentaDetCompList().add(comp);
            costo = costo.add(pricing.getPrecioCosto().multiply(comp.getCantidad()));
            base = base.add(pricing.getPrecioBase().multiply(comp.getCantidad()));
        }
        // Dividing by the line quantity means a zero quantity ends in an ArithmeticException from
        // BigDecimal.
        det.setPrecioCosto(costo.divide(det.getCantidad(), 2, BigDecimal.ROUND_HALF_UP));
        det.setPrecioBase(base.divide(det.getCantidad(), 2, BigDecimal.ROUND_HALF_UP));
        return manager.merge(det);
    }


    public void createOpeningBalance(Cliente c,
            EntityManager manager) throws AppException {
        HashMap context = new HashMap();
        context.put("client", c);
        context.put("price list", ListaDePrecio.findRetailListWith(manager));
        createSale(context, manager);
        DocumentLine line = new DocumentLine(BigDecimal.ONE,
                Producto.findByClave("saldo_ini"));
        line.setUnitPrice(c.getSaldoInicial());
        insertItem(line, manager);
        PaymentOrder pp = new PaymentOrder(
                FormaDePago.findByPaymentMethod(PaymentMethod.CASH).getClave(),
                "pue", Arrays.asList(new Payment(c.getSaldoInicial(),
                        FormaDePago.findByPaymentMethod(PaymentMethod.CASH))));
        HashMap params = new HashMap<>();
        params.put(PAY_CONDITION_KEY, "credit");
        params.put("new payment", pp);
        saveSale(params, manager);
    }

    /**
     * Assigns the order number in the same way as saveSale, and only when none is set yet.
     */
    public void assignNoRemision() throws AppException {
        if (sale.getOrden() <= 0) {
            AppConfig.transactionRunner.execute(manager -> {
                if (!session.branch.usesUserFolios()) {
                    sale.setOrden(Venta.nextIdBySucursal(
                            session.branch, manager));
                } else {
                    sale.setOrden(Venta.nextIdByUsuarioSucursal(
                            session.user, session.branch, manager));
                }
                sale = manager.merge(sale);
            });
        }
    }

    public BigDecimal getSubtotal() {
        return sale.getSubtotal();
    }

    public BigDecimal getAvailableCash() {
        return sale.getAvailableCash();
    }

    /*
     * Separa los envases vendidos por peso en una venta propia.
     */
    private void splitEnvases(EntityManager manager) throws AppException {
        if (weighing != null && weighing.getSepararEnvase()) {
            SaleDocument2 saleDocument = new SaleDocument2(session);
            HashMap context = new HashMap<>();
            context.put("observation", sale.getObservacion());
            context.put("client", sale.getCliente());
            context.put("price list", sale.getListaDePrecio());
            context.put("cfdi use", sale.getCatUsoCfdi());
            saleDocument.createSale(context, manager);
            weighing.setVentaEnvaseId(saleDocument.getSale());
            weighing = manager.merge(weighing);
            for (DocumentLine i : buildEnvaseDetails(manager)) {
                saleDocument.insertItem(i, manager);
            }
            PaymentOrder pp = new PaymentOrder(null, "pue",
                    new ArrayList<>());
            HashMap params = new HashMap<>();
            params.put(PAY_CONDITION_KEY, "credit");
            params.put("serie", "C");
            params.put("cfdi use", sale.getCatUsoCfdi());
            params.put("new payment", pp);
            saleDocument.saveSale(params, manager);
            generatedSale = saleDocument.getSale();
        }
    }

    public Venta getGeneratedSale() {
        return generatedSale;
    }

    @Override
    protected BigDecimal requireStock(ProductLine line, EntityManager manager)
            throws AppException {
        InventarioDet det = ((DocumentLine) line).getInventoryDet();
        Almacen wh = ((DocumentLine) line).getWarehouse();
        if (wh == null) {
            ((DocumentLine) line).setWarehouse(session.warehouse);
            wh = session.warehouse;
        }
        BigDecimal result = stock.availableQuantity(line.getQuantity(),
                line.getProduct(), det, wh, manager);
        if (result.compareTo(BigDecimal.ZERO) == 0) {
            throw new InsufficientStockException("not available existence",
                    result, line.getProduct());
        }
        return result;
    }

    @Override
    public void applyText(final String text, final ChargeLine l)
            throws AppException {
        AppConfig.transactionRunner.execute(manager -> {
            VentaDet detail = (VentaDet) l;
            detail.setObservacion(text);
            // persistLine receives the merged copy so the document keeps the managed line.
            persistLine((Line) manager.merge(detail));
        });
    }

    @Override
    public void applyAmount(final BigDecimal qty, final ChargeLine l)
            throws AppException {
        AppConfig.transactionRunner.execute(manager -> {
            VentaDet detail = (VentaDet) l;
            BigDecimal oldQty = detail.getCantidad();
            BigDecimal diff = qty.subtract(detail.getCantidad());
            if (diff.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal available = stock.availableQuantity(
                        diff,
                        detail.getProductoId(),
                        detail.getInventarioDetId(),
                        detail.getAlmacenOrigen(),
                        manager);
                detail.setCantidad(qty.subtract(diff.subtract(available)));
            } else {
                detail.setCantidad(qty);
            }
            for (VentaDetComp c : 
                    VentaDetComp.findByVentaDet(detail.getId(), manager)) {
                // Each component keeps its ratio to the old line quantity, rounded to 2 places,
                // times the line's getAmount; an old component of 20 on a line of 10 gives a
                // factor of 2.00. A zero old quantity would end in an ArithmeticException.
                BigDecimal factor = c.getCantidad().divide(oldQty, 2,
                        BigDecimal.ROUND_HALF_UP);
                c.setCantidad(detail.getAmount().multiply(factor));
            }
            if (! detail.isPrecioManual()) {
                PriceQuote quote = calculator.priceQuote(
                        detail.getCantidad(), detail.getProductoId(), manager);
                detail.setPrecioUnit(quote.getAmount());
                detail.setDescuentoUnit(quote.getAdjustment());
            }
            persistLine((Line) manager.merge(detail));
        });
    }

    @Override
    public void applyPercent(final BigDecimal amount, final ChargeLine l)
            throws AppException {
        AppConfig.transactionRunner.execute(manager -> {
            VentaDet det = (VentaDet) l;
            det.setPrecioUnit(amount);
            det.setPrecioManual(true);
            persistLine((Line) manager.merge(det));
        });
    }

    @Override
    protected ListaDePrecio getPriceList() {
        return sale.getListaDePrecio();
    }

	@Override
    protected void addAmount(final BigDecimal priceMore,
            final ChargeLine l, EntityManager manager) throws AppException {
        VentaDet detail = (VentaDet) l;
        detail.setPrecioUnit(detail.getPrecioUnit().add(detail.getDescuentoUnit()).
                subtract(priceMore));
        detail.setDescuentoUnit(priceMore);
        persistLine((Line) manager.merge(detail));
    }

	@Override
	protected void applyDiscountAmount(final BigDecimal amount, final ChargeLine l,
	        EntityManager manager) {
		VentaDet detail = (VentaDet) l;
		if (detail.getDescuentoUnit() != null) {
			detail.setPrecioUnit(detail.getPrecioUnit().add(detail.getDescuentoUnit()));
		}
		detail.setPrecioUnit(detail.getPrecioUnit().subtract(amount));
		detail.setDescuentoUnit(amount);
		persistLine((Line) manager.merge(detail));
	}

    public void assignInventory(InventarioDet det, VentaDet vdet) throws AppException {
        // Checks the line's net quantity at the session warehouse against the new inventory
        // detail; a shortfall raises SaleException inside the transaction.
        AppConfig.transactionRunner.execute(manager -> {
            BigDecimal result =
                    stock.availableQuantity(vdet.getCantidadNeta(),
                    vdet.getProductoId(), det, session.warehouse, manager);
            if (result.compareTo(vdet.getCantidadNeta()) < 0) {
                throw new SaleException("not available existence");
            }
            InventarioDet previous = vdet.getInventarioDetId();
            vdet.setInventarioDetId(det);
            persistLine((Line) manager.merge(vdet));
            // Moves the reservation from the line's previous inventory detail to the new one. The
            // previous detail is kept before the line is reassigned, so the release reads it; only
            // the quantity is checked, before anything changes.
            stock.release(vdet.getCantidadNeta(), vdet.getProductoId(),
                    previous, manager);
            stock.reserve(vdet.getCantidadNeta(), vdet.getProductoId(),
                    det, manager);
        });
    }

    public void assignPurchaseDet(PedidoDeCompraDet det, VentaDet vdet)
            throws AppException {
        AppConfig.transactionRunner.execute(manager -> {
            vdet.setRecalculoPcdid(det);
            persistLine((Line) manager.merge(vdet));
        });
    }

    private void releaseOrders(EntityManager manager) throws AppException {
        // Undoes linkOrderDet: every attached order is read again and marked as assortment, then
        // each link for this sale takes its quantity off the order line's sold quantity and is
        // deleted. For example, sold 8 with a link of 3 goes back to 5.
        if (order == null) {
            return;
        }
        for (Pedido order: order.getOrders()) {
            Pedido o = manager.find(Pedido.class, order.getId());
            manager.refresh(o);
            OrderEditor editor = new OrderEditor(o, session);
            editor.markAssortmentWith(manager);
        }
        for (PedidoDetVentaDet p : PedidoDetVentaDet.listByVenta(sale, manager)) {
            PedidoDet det = p.getPedidoDetId();
            det.setCantidadVenta(det.getCantidadVenta().subtract(
                    p.getCantidad()));
            manager.remove(p);
        }
    }

    private void closeOrders(EntityManager manager) {
        // Each order is refreshed so coverage counts the links made by this sale; fully covered
        // orders become on sale and the rest go back to assortment.
        if (order == null) {
            return;
        }
        for (Pedido order: order.getOrders()) {
            Pedido o = manager.find(Pedido.class, order.getId());
            manager.refresh(o);
            OrderEditor editor = new OrderEditor(o, session);
            if (editor.isFullyCovered()) {
                editor.markOnSaleWith(manager);
            } else {
                editor.markAssortmentWith(manager);
            }
        }
    }

    public void markNotPrinted() throws AppException {
        AppConfig.transactionRunner.execute(manager -> {
            sale.setImpresa(false);
            sale = manager.merge(sale);
        });
    }

    /*
     * asigna los pagos del apartado a un nuevo documento
     *
     */
    public List settleLayaway(Apartado layaway, List<DepositAllocation> details,
            boolean factura, Rfcs rfcs, SeparatePayment separate)
                    throws AppException {
        return AppConfig.transactionRunner.executeAndReturn(manager -> {
            List pagos = null;
            if (separate != null) {
                 pagos = separate.distributeNow(manager);
            }
            CatUsoCfdi cfdiUse = layaway.getClienteId().getCfdiUse(); // por default del cliente
            // generar una venta de todos los movimientos.
            HashMap hm = new HashMap();
            hm.put("observation", layaway.getObservacion());
            hm.put("client", layaway.getClienteId());
            hm.put("price list", layaway.getListaDePrecioId());
            hm.put("cfdi use", cfdiUse);
            createSale(hm, manager);
            for (DepositAllocation det : details) {
                ApartadoDet apartadoDet = det.getDetail();
                Line line = insertItem(new DocumentLine(det.getAmount(), apartadoDet),
                        manager);
                // Each allocation must go in whole: asking for 5 and placing 4 leaves 1, which
                // raises InsufficientStockException and rolls back the settlement.
                BigDecimal restante = det.getAmount().subtract(line.getAmount());
                if (restante.compareTo(BigDecimal.ZERO) != 0) {
                    throw new InsufficientStockException("not available existence",
                            restante, apartadoDet.getProductoId());
                }
                ApartadoDetVentaDet apartadoDetVentaDet = new ApartadoDetVentaDet();
                apartadoDetVentaDet.setFecha(new java.util.Date());
                apartadoDetVentaDet.setCantidad(line.getAmount());
                apartadoDetVentaDet.setApartadoDet(apartadoDet);
                apartadoDetVentaDet.setVentaDet((VentaDet) line);
                manager.persist(apartadoDetVentaDet);
            }
            // se salva la venta con sus movimientos asignados.
            LayawayDocument lay = new LayawayDocument(layaway, session);
            ClienteNotaCredito nota = lay.applyCredits(details, manager);
            Payment payment = new Payment(nota.getImporte(), nota,
                    FormaDePago.findByClave(nota.getCode()));
            PaymentOrder pp = new PaymentOrder(factura, rfcs, PaymentMethod.CASH.getKey(),
                    "pue", Arrays.asList(payment));
            hm.put(PAY_CONDITION_KEY, "separate");
            hm.put("cfdi use", cfdiUse);
            hm.put("new payment", pp);
            saveSale(hm, manager);
            return pagos;
        });
    }

    /*
     * aplica dinero a la venta
     *
     */
    public void applyGeneralDiscount(final Date date, final Boolean replace,
            final BigDecimal amount) throws AppException {
        AppConfig.transactionRunner.execute(manager -> {
            CreditNoteService creditNote =  new CreditNoteService(session);
            ClienteNotaCredito nota = creditNote.createSaleDiscountNote(amount,
                    Inote.INSTANCE.getString("general discount")+ ", " + amount.toString(),
                    sale, manager);
            if (replace) {
                nota.setFecha(date);
                nota = manager.merge(nota);
            }
            Payment payment = new Payment(amount.negate(), nota,
                    FormaDePago.findByPaymentMethod(PaymentMethod.TO_DEFINE));
            PaymentOrder pp = new PaymentOrder(
                    PaymentMethod.TO_DEFINE.getKey(), "pue",
                    Arrays.asList(payment));
            setPayments(pp, manager);
        });
    }

    private void setPayments(PaymentOrder paymentOrder, EntityManager manager)
            throws AppException {
        payments = new GlobalSaleDiscount(
                sale, paymentOrder.getPayments(), session).distributeNow(manager);

    }

    /*
     * aplica dinero a la venta
     *
     */
    public void payCash(final BigDecimal amount) throws AppException {
        // Rejects an amount above the sale's available cash; an available 50 against 60 fails. The
        // amount then goes in as a negative to-define payment spread by SaleDiscount.
        AppConfig.transactionRunner.execute(manager -> {
            if (amount.compareTo(getAvailableCash()) > 0) {
                throw new SaleException("not enough cash");
            }
            Payment payment = new Payment(amount.negate(),
                    FormaDePago.findByPaymentMethod(PaymentMethod.TO_DEFINE));
            PaymentOrder pp = new PaymentOrder(PaymentMethod.TO_DEFINE.getKey(),
                    "pue", Arrays.asList(payment));
            payments = new SaleDiscount(sale, pp.getPayments(), session).
                    distributeNow(manager);
        });
    }

    public boolean hasOrder() {
        return order != null;
    }

    @Override
    public Cliente getClient() {
        if (sale == null) {
            return null;
        }
        return sale.getCliente();
    }

    /**
     * Null until a distribution has run on this document.
     */
    public List<Pago> getPayments() {
        return payments;
    }

    @Override
    public String getTypeKey() {
        return "sale";
    }

    @Override
    public String getDisplayName() {
        // Needs an open sale with a client.
        return Inote.INSTANCE.getString("sold to") + " " + sale.getCliente().toString();
    }


    @Override
    public Integer getId() {
        return sale.getId();
    }

    public Venta getSale() {
        return sale;
    }

    @Override
    public List<VentaDet> getList() {
        if (sale == null) {
            return null;
        }
        return sale.getVentaDetList();
    }

    @Override
    public void clear() {
        sale = null;
        weighing = null;
        saleTotal = null;
        payments = null;
        order = null;
    }

    @Override
    protected Line insertItem(ProductLine productLine, EntityManager manager)
            throws AppException {
        ChargeLine line = (ChargeLine) super.insertItem(productLine, manager);
        line.setImporte(productLine.getQuantity().subtract(line.getAmount()));
        return line;
    }

    @Override
    public Cliente getCustomer() {
        return getClient();
    }

    @Override
    public Ruta getRuta() {
        if (sale != null) {
            return sale.getRuta();
        }
        return null;
    }

    public ClientOrders getOrder() {
        return order;
    }

    public void recalculateCosts() throws AppException {
        // Applies only when the client's list is the branch default. Lines that carry a purchase
        // detail take its cost and base for the same product; a different product is converted by
        // a factor where it is the destination (divide) or the origin (multiply), otherwise it
        // keeps its own values. For example, a cost of 120 with destination factor 12 gives 10.00.
        // Every line is requoted from its base, and the sum of line subtotals rounded to 2 places
        // becomes the sale total.
        AppConfig.transactionRunner.execute(manager -> {
            if (sale.getCliente().getListaDePrecio().equals(
                    session.branch.getDefaultPriceList())) {
                sale.setListaDePrecio(sale.getCliente().getListaDePrecio());
                calculator.setPriceList(sale.getCliente().getListaDePrecio());
                BigDecimal total = BigDecimal.ZERO;
                for (VentaDet vd : getList()) {
                    BigDecimal costo = null;
                    BigDecimal base = null;
                    if (vd.getRecalculoPcdid() != null) {
                        PedidoDeCompraDet pcd = PedidoDeCompraDet.findById(
                                vd.getRecalculoPcdid().getId());
                        if (pcd.getProductoId().equals(vd.getProductoId())) {
                            costo = pcd.getPrecioCosto();
                            base = pcd.getPrecioBase();
                        } else {
                            Factor factor = Factor.findByProductoDestino(
                                    vd.getProductoId(), manager);
                            Factor origen = Factor.findByProductoOrigen(
                                    vd.getProductoId(), manager);
                            if (factor != null) {
                                costo = pcd.getPrecioCosto().divide(factor.getFactor(),
                                        2, BigDecimal.ROUND_HALF_UP);
                                base = pcd.getPrecioBase().divide(factor.getFactor(),
                                        2, BigDecimal.ROUND_HALF_UP);
                            } else if (origen != null) {
                                costo = pcd.getPrecioCosto().multiply(origen.getFactor()).
                                        setScale(2, BigDecimal.ROUND_HALF_UP);
                                base = pcd.getPrecioBase().multiply(origen.getFactor()).
                                        setScale(2, BigDecimal.ROUND_HALF_UP);
                            } else {
                                costo = vd.getPrecioCosto();
                                base = vd.getPrecioBase();
                            }
                        }
                    } else {
                        costo = vd.getPrecioCosto();
                        base = vd.getPrecioBase();
                    }
                    vd.setPrecioCosto(costo);
                    vd.setPrecioBase(base);
                    vd.setPrecioUnit(calculator.priceQuoteWithBase(base,
                            vd.getCantidad(), vd.getProductoId(),
                            manager).getAmount());
                    total = total.add(vd.getSubTotal().
                            setScale(2, BigDecimal.ROUND_HALF_UP));
                    manager.merge(vd);
                }
                sale.setTotal(total);
                manager.merge(sale);
            }
        });
    }

    @Override
    protected PriceCalculator createCalculator(Session session) {
        return new PriceCalculator(true, session);
    }

    /*
     * copia una venta en otra pero solo si
     * la venta es de la misma sucursal
     *
     */
    public void copySale(PaymentOrder paymentOrder, final Venta old) throws AppException {
        if (!old.getSucursal().equals(session.branch)) {
            return;
        }
        AppConfig.transactionRunner.executeAndReturn(manager -> {
            Cliente client = Cliente.findById(old.getCliente().getId().intValue(), manager);
            ListaDePrecio priceList = ListaDePrecio.findByIdWith(
                    old.getListaDePrecio().getId(), manager);
            if (priceList == null) {
                priceList = ListaDePrecio.findRetailListWith(manager);
            }
            HashMap context = new HashMap();
            context.put("observation", old.getObservacion() + " " +
                    new SimpleDateFormat("dd/MM/yyyy").format(old.getFecha()));
            context.put("price list", priceList);
            context.put("client", client);
            context.put("cfdi use", client.getCfdiUse());
            doCreate(context);
            if (old.getCondicion().equals("credit")) {
                sale.setCondicion("credit");
                sale.setPagada(false);
            } else {
                sale.setPagada(true);
            }
            sale = manager.merge(sale);
            ClientReturn ret = null;
            for (VentaDet detail: old.getVentaDetList()) {
                DocumentLine line = new DocumentLine(
                        detail.getObservacion(),
                        detail.getPrecioUnit(), 
                        detail.getCantidad(),
                        detail.getProducto());
                if (line.getProduct().isPackage()) {
                    line.setDetails((List) ProductoPaquete.findByProducto(
                            line.getProduct(), manager));
                }
                VentaDet vd = (VentaDet) insertItem(line, manager);
                if (detail.getCantidadDevuelta() != null &&
                        detail.getCantidadDevuelta().compareTo(BigDecimal.ZERO) > 0) {
                    if (ret == null) {
                        ret = new ClientReturn(stock, session);
                        stock.attach(ret);
                        ret.createReturn(context, manager);
                    }
                    ret.insertItem(new SaleDetailLine(
                            detail.getCantidadDevuelta(), vd), manager);
                }
            }
            boolean direct = old.getCondicion().equals("credit");

            if (ret != null) {
                ret.applyReturn(null, manager);
            }
            // Stock was attached to the return; it is attached back here so the reservations in
            // saveSale belong to this sale.
            stock.attach(this);
            HashMap params = new HashMap<>();
            params.put(PAY_CONDITION_KEY, direct ? "credit" : "counted");
            params.put("cfdi use", client.getCfdiUse());
            params.put("new payment", paymentOrder);
            saveSale(params, manager);
            return Pago.loadTransferData(payments.get(0), manager);
        });
    }

    public void markPrinted() throws AppException {
        AppConfig.transactionRunner.execute(manager -> {
            sale.setImpresa(true);
            sale = manager.merge(sale);
        });
    }

    /**
     * Only the review mark changes; the merged copy is not stored back in the field.
     */
    public void markReviewed() throws AppException {
        AppConfig.transactionRunner.execute(manager -> {
            sale.setRevisado("yes");
            manager.merge(sale);
        });
    }

    public List<Entrega> getDeliveries() {
        return deliveries;
    }

    /**
     * Without a sale it reports not printed.
     */
    public boolean isPrinted() {
        if (sale != null) {
            return sale.getImpresa();
        }
        return false;
    }

    @Override
    public Object getState() {
    	return getSale();
    }
}
