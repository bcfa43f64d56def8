/*
 * Builds a monthly global invoice for one branch and one payment form, and keeps the product
 * catalogue ready for it. createInvoice runs in a single transaction. It creates a closed global
 * sale and gives it one detail per tax-rate group of unbilled sales, reduced by the month's
 * general-discount credit notes, plus one detail for applied charge notes. It then passes the sale
 * to InvoiceBuilder and links the source sales, payments, charge-note applications and credit
 * notes to the new invoice. Every tax-rate group needs a product whose code comes from
 * buildProductCode, and recalculatePercentsForMonth creates any that are missing through
 * ensureProductExists.
 */
package com.fenvolio.propsbs.billing2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.billing.InvoiceBuilder;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.ClienteNotaCargoAplicado;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.FacturaClienteNotaCargoAplicado;
import com.fenvolio.propsbs.persist.FacturaVenta;
import com.fenvolio.propsbs.persist.FacturaVentaPago;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Marca;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvoiceGenerator  {

    
    /**
     * Product codes looked up with Producto.findByClave; the charge-note line uses the global
     * product and credit notes have their own product.
     */
    private static final String GLOBAL_PRODUCT_CODE = "ng_cte";
    private static final String CREDIT_NOTE_PRODUCT_CODE = "nc_cten";
    /**
     * Unit code looked up for the products that ensureProductExists creates.
     */
    private static final String ACTIVE_UNIT_CODE = "ACT";

    /**
     * Gives the product for the charge-note detail in createInvoice; unlike the rate products, it
     * is looked up without passing the transaction's manager.
     */
    public static Producto globalProduct() throws DataAccessException{
        return Producto.findByClave(GLOBAL_PRODUCT_CODE);
    }

    public static Producto creditNoteProduct() throws DataAccessException{
        return Producto.findByClave(CREDIT_NOTE_PRODUCT_CODE);
    }

    /**
     * Both rates are rounded up to two decimals and every dot becomes an underscore, so IVA 16 and
     * IEPS 0 give "pi16_00e0_00", and IVA 16.001 rounds up to 16.01. Callers that create products
     * and callers that look them up must both use this method so the codes match.
     */
    public static String buildProductCode(BigDecimal porcIva, BigDecimal porcIeps) {
        BigDecimal ivaScaled = porcIva.setScale(2, RoundingMode.UP);
        BigDecimal iepsScaled = porcIeps.setScale(2, RoundingMode.UP);
        return ("pi" + ivaScaled.toString() + "e" + iepsScaled.toString()).replace(".", "_");
    }

    /**
     * Supplies the branch, user, counter customer and warehouse for every record created here.
     */
    private final TerminalConfig session;



    public InvoiceGenerator(TerminalConfig session){
        this.session = session;
    }

    // Creates the global invoice for the sales paid with the given payment form in the month of date
    public Factura createInvoice(
        final FormaDePago paymentForm,
        final String periodicity,
        final String month, // periodo de la factura global
        final Integer anio,
        final Date date,
        final boolean monthlyWithDay
        
    ) throws DataAccessException{

        // Every persist, merge and query below uses the manager of this one execute call. The
        // month and year are passed unchanged to InvoiceBuilder. When monthlyWithDay is true, each
        // query also caps the period at the day of date.
        return TransactionRunner.defaultTemplate.execute((EntityManagerCallback<Factura>) manager -> {
            Rfcs rfcs = session.branch.getRfcsId();
            // The branch's RFC is checked first, so a missing one fails before anything is
            // persisted.
            if(rfcs == null) throw new NullPointerException("not specified rfc");
            
            // This sale is the carrier for the global invoice. It is created already closed and
            // invoiced, so the post-process query, which only selects unbilled sales, never picks
            // it up.
            Venta venta = new Venta();
            venta.setFecha(date);
            // The due date is the current time, while the sale date is the period date passed in.
            venta.setFechaVence(new Date());
            venta.setEstatus("active");
            venta.setCondicion("global");
            venta.setClosed(true);
            venta.setFacturada(true);
            venta.setClienteId(session.counterCustomer);
            venta.setVendeUid(session.user);
            venta.setCreaUid(session.user);
            venta.setRevisado("yes");
            venta.setOrden(1);
            venta.setListaDePrecioId(ListaDePrecio.findRetailList(manager));
            venta.setSucursalId(session.branch);
            venta.setCatUsoCfdiId(CatUsoCfdi.findUsoCfdiS01(manager));
            venta.setVentaDetList(new ArrayList());
            venta.setFacturaVentaList(new ArrayList<>());
            venta.setImpresa(false);

            // The sale is persisted before its details so that each VentaDet can reference it.
            manager.persist(venta);

            // The credit-note total, the charge total and the line groups below are all filtered
            // by the same branch, payment form, date and day-cap flag.
            BigDecimal creditNoteAmount = ClienteNotaCredito.sumMonthlyGeneralDiscount(paymentForm, date, monthlyWithDay, session.branch);

            BigDecimal chargeAmount = ClienteNotaCargoAplicado.sumImporteAplicado(session.branch, paymentForm, date, monthlyWithDay);

            List lines = Venta.listUnbilledProductTotals(session.branch, paymentForm, date, monthlyWithDay);

            // An empty line list alone is not an error. If charges exist, the invoice carries only
            // the charge detail.
            if(lines.isEmpty() && chargeAmount == null) throw new NothingToBillException("nothing to billing");

            for(InvoiceLine line : (List<InvoiceLine>) lines) {


                String productCode;
                // Each line is one IVA/IEPS rate group, and its product must already exist under
                // the derived code.
                productCode = buildProductCode(line.getIva(), line.getSecondaryTax());
                Producto producto = Producto.findByClave(productCode, manager);


                // A missing rate product aborts the whole invoice; recalculatePercentsForMonth
                // creates these products in advance.
                if(producto == null) throw new MissingProductException(productCode);

                // the credit note amount is subtracted from the lines in order until it is used up
                if(creditNoteAmount.compareTo(BigDecimal.ZERO) > 0) {
                    // Example: a credit of 150 over line totals of 100 and 80. The first line
                    // takes 100 and drops to 0, leaving 50; the second takes 50 and drops to 30,
                    // leaving 0.
                    BigDecimal applied = creditNoteAmount.min(line.getTotal());
                    line.setTotal(line.getTotal().subtract(applied));
                    creditNoteAmount = creditNoteAmount.subtract(applied);
                }

                // One unit is billed per group, and the unit, cost and base prices are all set to
                // the group's net total.
                VentaDet detail = new VentaDet();
                detail.setVentaId(venta);
                detail.setCantidad(BigDecimal.ONE);
                detail.setPrecioUnit(line.getTotal());
                detail.setPrecioCosto(line.getTotal());
                detail.setPrecioBase(line.getTotal());
                detail.setPorcIva(line.getIva());
                detail.setPorcIeps(line.getSecondaryTax());
                detail.setProductoId(producto);
                detail.setPrecioManual(false);
                manager.persist(detail);
                venta.getVentaDetList().add(detail);

            }

            // Applied charge notes become a single detail with a fixed 16 IVA and zero IEPS, with
            // zero cost and base.
            if(chargeAmount != null) {
                Producto producto = globalProduct();
                VentaDet detail = new VentaDet();
                detail.setVentaId(venta);
                detail.setCantidad(BigDecimal.ONE);
                detail.setPrecioUnit(chargeAmount);
                detail.setPrecioCosto(BigDecimal.ZERO);
                detail.setPrecioBase(BigDecimal.ZERO);
                detail.setPorcIva(new BigDecimal(16));
                detail.setPorcIeps(BigDecimal.ZERO);
                detail.setProductoId(producto);
                detail.setPrecioManual(false);
                manager.persist(detail);

                venta.getVentaDetList().add(detail);
            }


            // InvoiceBuilder turns the sale and its details into the Factura, first with the
            // period data and RFC, then with the payment form's key.
            InvoiceBuilder builder = new InvoiceBuilder(session);

            builder.issueGlobalSale(periodicity, month, anio, venta, rfcs, manager);
            builder.issuePue(paymentForm.getClave(), manager);

            Factura invoice = builder.getInvoice();

            // post-process: mark included sales and attach payments
            String sql = " select v.*" +
            "    from venta v" +
            "   where date_trunc('month', v.fecha) = date_trunc('month', ?::timestamp)" +
            "     and v.facturada = false" +
            "     and exists (\n" +
            "        select 1\n" +
            "          from venta_pago vp\n" +
            "          join pago p on p.id = vp.pago_id\n" +
            "         where vp.venta_id = v.id\n" +
            "           and p.forma_de_pago_id = ?\n" +
            "           and not exists (\n" +
            "               select 1\n" +
            "                 from factura_venta_pago fvp\n" +
            "                where fvp.venta_pago_id = vp.id\n" +
            "                  and fvp.cancelada = false\n" +
            "               )" +
            "         )";


            // With the day cap, the same date fills both the month filter and this day filter.
            if(monthlyWithDay){
                sql += " and date_trunc('day', v.fecha) <= date_trunc('day', ?::timestamp) ";
            }


            sql += "   and v.estatus = 'active'" +
            "    and v.condicion in ('counted', 'credit', 'separate')" +
            "    and v.sucursal_id = ? ";

            // The position counter keeps the branch parameter in the right place whether or not
            // the day filter was added.
            int p = 1;
            Query ventasQuery = manager.createNativeQuery(sql, Venta.class);
            ventasQuery.setParameter(p++, date);
            ventasQuery.setParameter(p++, paymentForm.getId());
            if(monthlyWithDay) ventasQuery.setParameter(p++, date);
            ventasQuery.setParameter(p++, session.branch.getId());

            // Each selected sale gets an uncancelled link to the invoice, with the current time as
            // its date.
            List<Venta> ventaList = ventasQuery.getResultList();
            for (Venta venta1 : ventaList) {
                FacturaVenta fv = new FacturaVenta();
                fv.setFacturaId(invoice);
                fv.setVentaId(venta1);
                fv.setCancelada(false);
                fv.setFecha(new Date());
                fv.setCreaUid(session.user);
                manager.persist(fv);

                // Only this payment form's payments are linked, and only those without an
                // uncancelled invoice-payment link.
                Query pagosQuery = manager.createNativeQuery(" select vp.*" +
                "    from venta_pago vp join pago p" +
                "                        on p.id = vp.pago_id" +
                "   where vp.venta_id = ?" +
                "     and p.forma_de_pago_id = ?" +
                "     and not exists (" +
                "       select 1" +
                "         from factura_venta_pago fvp" +
                "        where fvp.venta_pago_id = vp.id" +
                "          and fvp.cancelada = false" +
                "     ) " +
                "", VentaPago.class);
                pagosQuery.setParameter(1, venta1.getId());
                pagosQuery.setParameter(2, paymentForm.getId());
                List<VentaPago> pagosList = pagosQuery.getResultList();
                for (VentaPago item : pagosList) {
                    manager.persist(new FacturaVentaPago(invoice, item, session.user, new Date(), false));
                }

                // This check looks at payments of any payment form, not just the one being
                // invoiced.
                Query unbilledPaymentQuery = manager.createNativeQuery(" select 1" +
                "    from venta_pago vp" +
                "   where vp.venta_id = ?" +
                "     and not exists (" +
                "       select 1" +
                "         from factura_venta_pago fvp" +
                "        where fvp.venta_pago_id = vp.id" +
                "          and fvp.cancelada = false" +
                "     )" +
                "   limit 1 ");
                unbilledPaymentQuery.setParameter(1, venta1.getId());
                boolean hasUnbilledPayment = !unbilledPaymentQuery.getResultList().isEmpty();
                // A sale becomes invoiced only when none of its payments is left without an
                // uncancelled link. A sale paid partly in another form stays open for that form's
                // invoice.
                if (!hasUnbilledPayment) {
                    venta1.setFacturada(true);
                    manager.merge(venta1);
                }
            }

            // part2 cncaplicados
            String sql2 = " select cnca.*" +
            "    from pago p" +
            "    join cliente_nota_cargo_aplicado cnca on cnca.pago_id = p.id" +
            "    join cliente_nota_cargo cnc on cnc.id = cnca.cliente_nota_cargo_id" +
            "   where date_trunc('month', p.fecha) = date_trunc('month', ?::timestamp) ";
            // This query filters by the payment's date rather than the sale's date, and keeps the
            // same optional day cap.
            if(monthlyWithDay){
                sql2 += " and date_trunc('day', p.fecha) <= date_trunc('day', ?::timestamp) ";
            }
            sql2 += "     and p.forma_de_pago_id = ?" +
            "    and p.sucursal_id = ?" +
            "    and cnc.estatus = 'active'" +
            "    and not exists (" +
            "      select 1" +
            "        from factura_cliente_nota_cargo_aplicado fcnca" +
            "       where fcnca.nota_cncaid = cnca.id" +
            "         and fcnca.cancelada = false" +
            "    ) ";

                Query cncaQuery = manager.createNativeQuery(sql2, ClienteNotaCargoAplicado.class);
                // The counter is reset because this query has its own parameter positions.
                p = 1;
                cncaQuery.setParameter(p++, date);
                if(monthlyWithDay) cncaQuery.setParameter(p++, date);
                cncaQuery.setParameter(p++, paymentForm.getId());
                cncaQuery.setParameter(p++, session.branch.getId());
                List<ClienteNotaCargoAplicado> cncaList = cncaQuery.getResultList();

                // Each charge-note application not yet linked to an uncancelled invoice is linked
                // to this one.
                for (ClienteNotaCargoAplicado item : cncaList) {
                    FacturaClienteNotaCargoAplicado fc = new FacturaClienteNotaCargoAplicado();
                    fc.setNotaCncaid(item);
                    fc.setFacturaId(invoice);
                    fc.setCancelada(false);
                    fc.setFecha(new Date());
                    fc.setCreaUid(session.user);
                    manager.persist(fc);
                }

            // part3: mark the credit notes as invoiced, once the lines took their whole amount
            if(creditNoteAmount.compareTo(BigDecimal.ZERO) == 0) {
                // When the line totals were too small to take all of the credit, no note is
                // marked.
                List<ClienteNotaCredito> creditoList = ClienteNotaCredito.findMonthlyGeneralDiscounts(paymentForm, date, monthlyWithDay, session.branch);
                for (ClienteNotaCredito nota : creditoList) {
                    nota.setFacturadoFid(invoice);
                    nota.setDescuentoAplicado(true);
                    manager.merge(nota);
                }
            }

            return invoice;

        });

    }

    /**
     * Creates the product for an IVA/IEPS rate pair when no product has its derived code yet; an
     * existing product is left unchanged. The new product is named "Venta", uses the ACT unit and
     * the brand and category with id 1, and is placed in the session's warehouse. Its IVA and IEPS
     * flags are set only when the matching rate is above zero. Scaling here repeats what
     * buildProductCode does, which has no further effect.
     */
    private void ensureProductExists(BigDecimal porcIva, BigDecimal porcIeps, EntityManager manager) throws DataAccessException {
        BigDecimal ivaScaled = porcIva.setScale(2, RoundingMode.UP);
        BigDecimal iepsScaled = porcIeps.setScale(2, RoundingMode.UP);
        String productCode = buildProductCode(ivaScaled, iepsScaled);
        Producto producto = Producto.findByClave(productCode, manager);
        if(producto == null) {
            String name = "Venta";
            UnidadM unidad = UnidadM.findByClave(ACTIVE_UNIT_CODE, manager);
            Marca marca = Marca.findById(1, manager);
            Categoria categoria = Categoria.loadById(1, manager);
            new ProductService(session).saveProduct(
                name,
                "product",
                false,
                categoria,
                true,
                false,
                false,
                null,
                unidad,
                productCode,
                marca,
                null,
                "01010101",
                ivaScaled.compareTo(BigDecimal.ZERO) > 0,
                iepsScaled.compareTo(BigDecimal.ZERO) > 0,
                false,
                iepsScaled,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                session.warehouse,
                null,
                TrackingMode.SIMPLE
            );
        }
    }




    /**
     * Runs the named query with the date and the branch id, reads each row as an IVA and IEPS
     * pair, and makes sure a product exists for each pair. Running it before createInvoice keeps
     * the invoice from failing with MissingProductException.
     */
    public void recalculatePercentsForMonth(Date date) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
            Query q = manager.createNamedQuery("VentaDet.ntPercentsInMonthBySucursal");
            q.setParameter(1, date);
            q.setParameter(2, session.branch.getId());
            List<Object[]> reco = q.getResultList();
            for(Object[] rates : reco) {
                // The row is read with IVA in its first column and IEPS in its second.
                ensureProductExists((BigDecimal) rates[0], (BigDecimal) rates[1], manager);
            }
        });
    }
    
}
