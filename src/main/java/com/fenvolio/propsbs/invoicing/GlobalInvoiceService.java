/*
 * Builds one global invoice for a branch from a month's unbilled sales and charge-note payments.
 * generateInvoice works inside one transaction callback. It persists a synthetic global sale and
 * adds one detail line per IVA/IEPS rate group, reduced by the month's credit-note discount, plus
 * one line for pending charge-note payments. It then hands the sale to the billing InvoiceService
 * and links each unbilled sale and charge-note payment of the period to the resulting Factura.
 * Rate-group products are looked up under the key productKey builds, and ensureProductsForMonth
 * creates missing ones under that same key.
 */
package com.fenvolio.propsbs.invoicing;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payment.PaymentMethod;
import com.fenvolio.propsbs.persist.CatSatProducto;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.ClienteNotaCargoPago;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.FacturaClienteNotaCargoAplicado;
import com.fenvolio.propsbs.persist.FacturaVenta;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Marca;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class GlobalInvoiceService {

    /**
     * Product key of the single line that carries charge-note payments in a global invoice;
     * chargeProduct looks it up.
     */
    private static final String CHARGE_PRODUCT_KEY = "ng_cte";
    private static final String CREDIT_PRODUCT_KEY = "nc_cten";

    public static Producto chargeProduct() throws AppException{
        return Producto.findByClave(CHARGE_PRODUCT_KEY);
    }

    public static Producto creditProduct() throws AppException{
        return Producto.findByClave(CREDIT_PRODUCT_KEY);
    }

    /**
     * Genera la clave de producto para tasas específicas 
     * e.g. si IVA=16.0 Y IEPS=8.0 entonces la clave es pi16_00e8_00
     */
    public static String productKey(BigDecimal iva, BigDecimal ieps){
        // Scaling to two decimals fixes the text form, so 16 and 16.0 both become 16.00, and
        // ROUND_UP turns a rate such as 16.001 into 16.01. Example: IVA 16 and IEPS 0 give
        // pi16.00e0.00, which the replace turns into pi16_00e0_00.
        iva  = iva.setScale(2, BigDecimal.ROUND_UP);
        ieps = ieps.setScale(2, BigDecimal.ROUND_UP);
        String s = "pi" + iva.toString() + "e" + ieps.toString();
        return s.replace(".", "_");
    }

    /**
     * Supplies the branch that scopes every query, the user recorded as user and seller of the
     * global sale, and the counter customer it is billed to.
     */
    private final Session context;

    public GlobalInvoiceService(Session context){
        this.context = context;
    }

    /**
     * When when is true, each query takes only rows of date's month dated up to date's day; when
     * it is false, the whole calendar month is taken. Throws BillingException when there are no
     * rate groups and no charge-note total. Throws ProductNotFoundException when a rate group has
     * no product, and NullPointerException when the branch has no RFC.
     */
    public Factura generateInvoice(String companyKey, String branchNumber,
                                   Integer billNumber, Date date, boolean when) throws AppException{
        return TransactionRunner.inTransaction(em -> {
            Venta globalSale = new Venta();
            globalSale.setFecha(date);
            globalSale.setFechaVence(new Date());
            globalSale.setEstatus("active");
            // Condition global and facturada true keep this sale out of the unbilled-sale query
            // below, which only takes counted, credit and separate sales with facturada false.
            globalSale.setCondicion("global");
            globalSale.setGlobal(true);
            globalSale.setFacturada(true);
            globalSale.setCliente(context.counterCustomer);
            globalSale.setUsuario(context.user);
            globalSale.setVendedor(context.user);
            globalSale.setRevisado("yes");
            globalSale.setNumeroCaja(1);
            globalSale.setListaDePrecio(ListaDePrecio.findRetailListWith(em));
            globalSale.setSucursal(context.branch);
            globalSale.setUsoCfdi(CatUsoCfdi.findByUsoCfdiS01(em));
            globalSale.setVentaDetList(new ArrayList<>());
            globalSale.setVentaPagoList(new ArrayList<>());
            globalSale.setImpresa(false);
            // Persisted before its detail lines, which reference it through setVenta.
            em.persist(globalSale);
            //Revisar si existe nota de crédito
            BigDecimal creditNote = ClienteNotaCredito
                    .totalDescuentoInMonth(date, when, context.branch);
            //Revisar si existe nota de cargo
            BigDecimal chargeNote = ClienteNotaCargoPago
                    .totalPendingInMonth(date, when, context.branch);
            // Each TaxedLine carries an IVA rate, an IEPS rate and a total; each one becomes a
            // detail line priced at that total.
            List<TaxedLine> taxedLines = Venta
                    .totalsByTaxRate(date, when, context.branch);
            paymentFormKeys(date, when);
            // A credit note alone does not count: without rate groups or a charge-note total the
            // callback stops here, before any detail line or invoice is created.
            if (taxedLines.isEmpty() && chargeNote == null){
                throw new BillingException("nothing to billing");
            }
            for(TaxedLine taxedLine: taxedLines){
                String productKey = productKey(taxedLine.getIva(),
                                               taxedLine.getIeps());                    
                // The product must already exist under the key built from this line's rates;
                // ensureProductsForMonth creates such products under the same key.
                Producto product = Producto.findByClaveWith(productKey, em);
                if (product == null){
                    throw new ProductNotFoundException(productKey);
                }
                BigDecimal total = taxedLine.getTotal();
                // La nota de crédito se descuenta de las líneas en orden hasta agotarse
                if (creditNote.compareTo(BigDecimal.ZERO) > 0){
                    // Each line absorbs at most its own total; any remaining credit carries on to
                    // the next line.
                    BigDecimal applied = creditNote.min(total);
                    // Example: a credit of 150 against line totals 100 and 80 leaves the first
                    // line at 0 with 50 credit left, then the second line at 30 with 0 credit
                    // left.
                    total = total.subtract(applied);
                    creditNote = creditNote.subtract(applied);
                    taxedLine.setTotal(total);
                }
                VentaDet det = new VentaDet();
                det.setVenta(globalSale);
                det.setCantidad(BigDecimal.ONE);
                // Quantity is one, so the unit price is the whole line total after any credit;
                // cost and base price take the same figure.
                det.setPrecioUnit(total);
                det.setPrecioCosto(total);
                det.setPrecioBase(total);
                det.setPorcIva(taxedLine.getIva());
                det.setPorcIeps(taxedLine.getIeps());
                det.setProducto(product);
                det.setCancelado(false);
                em.persist(det);
                globalSale.getVentaDetList().add(det);
            }
            // Pagos de notas de cargo
            if (chargeNote != null){
                // Charge-note payments become a single line at 16% IVA and 0% IEPS, with the
                // pending total as unit price and zero cost and base price.
                Producto product = chargeProduct();
                VentaDet det = new VentaDet();
                det.setVenta(globalSale);
                det.setCantidad(BigDecimal.ONE);
                det.setPrecioUnit(chargeNote);
                det.setPrecioCosto(BigDecimal.ZERO);
                det.setPrecioBase(BigDecimal.ZERO);
                det.setPorcIva(new BigDecimal(16));
                det.setPorcIeps(BigDecimal.ZERO);
                det.setProducto(product);
                det.setCancelado(false);
                em.persist(det);
                globalSale.getVentaDetList().add(det);
            }
            // The issuer RFC comes from the session branch; the invoice cannot be created without
            // it, so the callback throws here.
            Rfcs rfc = context.branch.getRfcs();
            if (rfc == null){
                throw new NullPointerException("not specified rfc");
            }
            // The billing service is handed this callback's EntityManager for both calls, so the
            // sale and the invoice go through the same one.
            com.fenvolio.propsbs.billing.InvoiceService invoiceService = 
                new com.fenvolio.propsbs.billing.InvoiceService(context);
            invoiceService.createGlobalFromSale(companyKey, 
                                                branchNumber, 
                                                billNumber, 
                                                globalSale, 
                                                rfc,
                                                em);
            // Uses the to-define payment method key; getBill then returns the Factura that the
            // link rows below reference.
            invoiceService.createPueInvoice(PaymentMethod.TO_DEFINE.getKey(), em);        
            Factura bill = invoiceService.getBill();
            // Selects the branch's active, unbilled counted, credit and separate sales in date's
            // month. Placeholders are positional, so the bindings below must keep the same order:
            // date, then date again only when when is true, then the branch id.
            String query = "  select *   from venta A  " +
                           "where date_trunc('month',A.fecha) = date_trunc('month', ?::timestamp) ";
            if (when){
                query += " and date_trunc('day',A.fecha) <= date_trunc('day', ?::timestamp) ";
            }
            query += "     " +
                     "and A.estatus = 'active'    " +
                     "and A.condicion in ('counted', 'credit', 'separate')\n" +
                     "   and A.facturada = false\n" +
                     "   and A.sucursal_id = ?\n";
            int i = 1;
            Query q = em.createNativeQuery(query, Venta.class);
            q.setParameter(i++, date);
            if (when){
                q.setParameter(i++, date);
            }
            q.setParameter(i++, context.branch.getId());
            // Each sale is flagged billed and tied to the invoice through a FacturaVenta row, so a
            // later run for the same period no longer selects it.
            for(Venta venta: (List<Venta>) q.getResultList()){
                venta.setFacturada(true);
                em.merge(venta);
                FacturaVenta facturaVenta = new FacturaVenta();
                facturaVenta.setFactura(bill);
                facturaVenta.setVenta(venta);
                em.persist(facturaVenta);
            }
            // Uses the same month, day and branch filters as the sales query, here on unbilled
            // payments of active charge notes, with parameters bound in the same order.
            query = "  select B.*   from pago A join cliente_nota_cargo_pago B                 on B.pago_id = A.id               join cliente_nota_cargo C                 on C.id = B.cliente_nota_cargo_id  where  date_trunc('month', A.fecha) = date_trunc('month', ?::timestamp) ";
            if (when){
                query += " and date_trunc('day',A.fecha) <= date_trunc('day', ?::timestamp)\n";
            }
            query += "   and B.facturado = false " +
                     " and C.estatus = 'active' " +
                     " and A.sucursal_id = ? ";
            i = 1;
            q = em.createNativeQuery(query, ClienteNotaCargoPago.class);
            q.setParameter(i++, date);
            if (when){
                q.setParameter(i++, date);
            }
            q.setParameter(i++, context.branch.getId());
            // Each payment is flagged billed and linked to the invoice; the query requires
            // facturado false, so a later run skips it.
            for(ClienteNotaCargoPago ccp: (List<ClienteNotaCargoPago>) q.getResultList()){
                ccp.setFacturado(true);
                em.merge(ccp);
                FacturaClienteNotaCargoAplicado fcnc = new FacturaClienteNotaCargoAplicado();
                fcnc.setClienteNotaCargoPago(ccp);
                fcnc.setFactura(bill);
                em.persist(fcnc);
            }
            // Credit notes are flagged as applied only once their whole amount was absorbed by the lines.
            if (creditNote.compareTo(BigDecimal.ZERO) == 0){
                // When credit remains after all lines, because the line totals were smaller than
                // the credit, no credit note of the period is flagged and all of them stay
                // pending.
                for(ClienteNotaCredito cnc: ClienteNotaCredito
                        .findPendingInMonth(date, when, context.branch)){
                    cnc.setDescuentoAplicado(true);
                    em.merge(cnc);                        
                }
            }
            return bill;
        });
    }

    /**
     * Creates the product for one IVA/IEPS pair only when none exists under productKey's key; an
     * existing product is left as it is. A new product gets a name stating both rates and tax
     * flags set by whether each rate is above zero. The IEPS rate is stored only when it is
     * positive. Unit, brand and category are the records with id 1, the SAT product comes from a
     * fixed catalogue key, and the product is a system product that is not sellable.
     */
    private void ensureProduct(BigDecimal iva, BigDecimal ieps, EntityManager em) throws AppException{
        iva  = iva.setScale(2, BigDecimal.ROUND_UP);
        ieps = ieps.setScale(2, BigDecimal.ROUND_UP);
        String key = productKey(iva, ieps);
        Producto product = Producto.findByClaveWith(key, em);
        if (product == null){
            String name = "producto con tasa IVA " + iva.toString() + 
                " y tasa IEPS " + ieps.toString();
            UnidadM unidadM = UnidadM.find(1, em);
            Marca marca = Marca.find(1, em);
            Categoria categoria = Categoria.find(1, em);
            product = new Producto();
            product.setClave(key);
            product.setNombre(name);
            product.setAplicaIva(iva.compareTo(BigDecimal.ZERO) > 0);
            product.setAplicaIeps(ieps.compareTo(BigDecimal.ZERO) > 0);
            if (ieps.compareTo(BigDecimal.ZERO) > 0){
                product.setPorcIeps(ieps);
            }
            product.setAGranel(false);
            product.setDeSistema(true);
            product.setMarcaId(marca);
            product.setCategoriaId(categoria);
            product.setUnidadMId(unidadM);
            product.setTipo("product");
            product.setCatSatProductoId(em.find(CatSatProducto.class, "01010101"));
            product.setVendible(false);
            em.persist(product);
        }
    }

    /**
     * Crea los productos necesarios para facturar acordes a los items
     * de la venta
     * @param date fecha del mes
     * @throws AppException excepcion retornada por el core de la aplicación
     */
    public void ensureProductsForMonth(Date date) throws AppException{
        // The named query is bound with date and the branch id, and each row is read as an IVA
        // rate then an IEPS rate. Every missing product is created in this single transaction.
        TransactionRunner.runInTransaction(em -> {
            Query query = em.createNamedQuery("VentaDet.ntPercentsInMonthBySucursal");
            query.setParameter(1, date);
            query.setParameter(2, context.branch.getId());
            for(Object[] ivaIeps: (List<Object[]>) query.getResultList()){
                ensureProduct((BigDecimal) ivaIeps[0], 
                              (BigDecimal) ivaIeps[1], 
                              em);
            }
        });
    }

    /**
     * Returns a comma-separated list of distinct payment-form keys for the branch's unbilled
     * charge-note payments and unbilled sales in the period, ordered by summed amount, highest
     * first. Forms whose key starts with X are left out, and the result is null when no row
     * matches.
     */
    public String paymentFormKeys(Date date, boolean when)
        throws AppException{
        return TransactionRunner.withEntityManager(em -> {
            String keys = null;
            String query = "select D.clave, sum(B.importe)\n" +
                           "  from pago A join cliente_nota_cargo_pago B\n" +
                           "                on B.pago_id = A.id\n" +
                           "              join cliente_nota_cargo C\n" +
                           "                on C.id = B.cliente_nota_cargo_id\n" +
                           "              join forma_de_pago D\n" +
                           "                on D.id = A.forma_de_pago_id\n" +
                           " where  date_trunc('month', A.fecha) = date_trunc('month', ?::timestamp)\n";
            if (when){
                query += " and date_trunc('day', A.fecha) <= date_trunc('day', ?::timestamp)\n";
            }
            query += "     and B.facturado = false\n" +
                     "   and C.estatus = 'active' \n" +
                     "   and A.sucursal_id = ?\n" +
                     "   and D.clave not like 'X%'\n" +
                     " group by 1\n" +
                     "union\n" +
                     "select E.clave, sum(C.importe)\n" +
                     "  from venta A join venta_det B\n" +
                     "                 on B.venta_id = A.id\n" +
                     "               join venta_pago C\n" +
                     "                 on C.venta_id = A.id\n" +
                     "               join pago D\n" +
                     "                 on D.id = C.pago_id\n" +
                     "               join forma_de_pago E\n" +
                     "                 on E.id = D.forma_de_pago_id\n" +
                     " where date_trunc('month', A.fecha) = date_trunc('month', ?::timestamp)\n";

            if (when){
                query += " and date_trunc('day', A.fecha) <= date_trunc('day', ?::timestamp)\n";
            }
            query += "     and A.estatus = 'active'    " +
                     "and A.condicion in ('counted', 'credit', 'separate')\n" +
                     "   and A.facturada = false\n" +
                     "   and A.sucursal_id = ?\n" +
                     "   and E.clave not like 'X%'\n" +
                     " group by 1\n" +
                     " order by 2 desc\n";
            // There is one placeholder group for each half of the union: date, date again when
            // when is true, and branch id, then the same sequence for the sales half, so 4 or 6
            // parameters in all.
            int i = 1;
            Query q = em.createNativeQuery(query);
            q.setParameter(i++, date);
            if (when){
                q.setParameter(i++, date);
            }
            q.setParameter(i++, context.branch.getId());
            q.setParameter(i++, date);
            if (when){
                q.setParameter(i++, date);
            }
            q.setParameter(i++, context.branch.getId());
            List<Object[]> result = q.getResultList();
            // Example: rows (01, 500), (03, 200) and (01, 120) give 01,03, because a key already
            // in the list is not appended again.
            for(Object[] formKey: result){
                String key = (String) formKey[0];
                if (keys == null){
                    keys = key;
                }else if (!keys.contains(key)){
                    keys += "," + key;
                }
            }
            return keys;
        });
    }
}
