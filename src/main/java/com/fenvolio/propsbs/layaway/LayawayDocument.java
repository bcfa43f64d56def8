/*
 * Keeps one Apartado layaway header and its ApartadoDet lines in step with the charge operations
 * inherited from BaseCharge. Each change runs inside AppConfig.transactionRunner, and the merged
 * copy is stored back in the field. The status string moves to operation on doCreate, in force on
 * doEdit, canceled, removed or finalized, and back to operation on reactivate. Line prices come
 * from the pricer, whose price list is taken from the header in the Apartado constructor and after
 * doCreate. Cancelling also cancels each payment through SeparatePayment, and applyCredits marks
 * related credit notes and issues a liquidation note.
 */
package com.fenvolio.propsbs.layaway;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.client.CreditNoteService;
import com.fenvolio.propsbs.order.financing.PaymentPlanBuilder;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.pricing.charge.BaseCharge;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;
import com.fenvolio.propsbs.payment2.SeparatePayment;
import com.fenvolio.propsbs.persist.Apartado;
import com.fenvolio.propsbs.persist.ApartadoDet;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.pricing.PriceQuote;
import com.fenvolio.propsbs.sale.DepositAllocation;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

public class LayawayDocument extends BaseCharge {

    /**
     * The layaway header that every operation works on. It is null after clear() or when built
     * with the session-only constructor, and it is replaced by the managed copy returned from each
     * merge, so later calls act on the persisted state.
     */
    private Apartado apartado;

    public LayawayDocument(Session session) {
        super(session);
    }

    /**
     * Points the pricer at the header's price list so lines can be priced before any edit; a null
     * Apartado fails here.
     */
    public LayawayDocument(Apartado apartado, Session session) {
        super(session);
        this.apartado = apartado;
        this.pricer.setPriceList(apartado.getListaDePrecioId());
    }

    @Override
    public String getKind() {
        return apartado.getObservacion();
    }

    @Override
    public void setNote(String note) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            apartado.setObservacion(note);
            // Reassigning from merge keeps the field on the managed instance rather than the
            // detached one that was changed.
            apartado = em.merge(apartado);
        });
    }

    @Override
    public void applyText(String note, ChargeLine det) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            ApartadoDet item = (ApartadoDet) det;
            item.setObservacion(note);
            // The line is cast to ApartadoDet, so any other ChargeLine type throws
            // ClassCastException; the merged copy goes to putItem.
            putItem(em.merge(item));
        });
    }

    @Override
    public void applyAmount(BigDecimal amount, ChargeLine det) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            ApartadoDet apartadoDet = (ApartadoDet) det;
            // A new quantity reprices the line. The pricer quotes it against the product and
            // replaces both the unit price and the unit discount, so a manual price on the line is
            // lost.
            apartadoDet.setCantidad(amount);
            PriceQuote precio = pricer.price(apartadoDet.getCantidad(), apartadoDet.getProductoId(), em);
            apartadoDet.setPrecioUnit(precio.getAmount());
            apartadoDet.setDescuentoUnit(precio.getAdjustment());
            putItem(em.merge(apartadoDet));
        });
    }

    @Override
    public void applyPercent(BigDecimal percent, ChargeLine det) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            ApartadoDet apartadoDet = (ApartadoDet) det;
            apartadoDet.setPrecioUnit(percent);
            putItem(em.merge(apartadoDet));
        });
    }

    @Override
    public Cliente getClient() {
        return apartado.getClienteId();
    }

    @Override
    protected ListaDePrecio getPriceList() {
        return apartado.getListaDePrecioId();
    }

    @Override
    protected void addAmount(BigDecimal amount, ChargeLine det, EntityManager em) throws AppException {
        ApartadoDet apartadoDet = (ApartadoDet) det;
        // Restores the list price by adding back the old unit discount, then takes off the new
        // amount. With price 90, discount 10 and amount 15, the line ends at 85 with discount 15.
        apartadoDet.setPrecioUnit(apartadoDet.getPrecioUnit().add(apartadoDet.getDescuentoUnit()).subtract(amount));
        apartadoDet.setDescuentoUnit(amount);
        putItem(em.merge(apartadoDet));
    }

    @Override
    protected void applyDiscountAmount(BigDecimal amount, ChargeLine det, EntityManager em) {
        ApartadoDet apartadoDet = (ApartadoDet) det;
        // A null discount, as left by a manual unit price in createItem, means the stored price is
        // already the base, so nothing is added back.
        if (apartadoDet.getDescuentoUnit() != null) {
            apartadoDet.setPrecioUnit(apartadoDet.getPrecioUnit().add(apartadoDet.getDescuentoUnit()));
        }
        apartadoDet.setPrecioUnit(apartadoDet.getPrecioUnit().subtract(amount));
        apartadoDet.setDescuentoUnit(amount);
        putItem(em.merge(apartadoDet));
    }

    @Override
    public void doCreate(HashMap parameters) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            apartado = new Apartado();
            apartado.setFechaVence((Date) parameters.get("expires"));
            apartado.setClienteId((Cliente) parameters.get("client"));
            apartado.setListaDePrecioId((ListaDePrecio) parameters.get("price list"));
            // New layaways start in operation with a zero total and zero paid; doEdit later sets
            // them in force and fills the total.
            apartado.setEstatus("operation");
            apartado.setFecha(new Date());
            apartado.setCreaUid(session.user);
            apartado.setSucursalId(session.branch);
            apartado.setTotal(BigDecimal.ZERO);
            apartado.setAbono(BigDecimal.ZERO);
            em.persist(apartado);
        });
        // Set after the run so the pricer uses the price list just stored on the new header.
        this.pricer.setPriceList(apartado.getListaDePrecioId());
    }

    @Override
    public void doEdit(HashMap parameters) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            apartado.setFechaVence((Date) parameters.get("expires"));
            apartado.setClienteId((Cliente) parameters.get("client"));
            apartado.setListaDePrecioId((ListaDePrecio) parameters.get("price list"));
            apartado.setEstatus("in force");
            // The total is recomputed from the current lines through buildTotals before the merge.
            apartado.setTotal(buildTotals().getTotal());
            apartado = em.merge(apartado);
        });
    }

    @Override
    public void doSave(HashMap parameters) throws AppException {
    }

    @Override
    public void doCancel(HashMap parameters) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            cancelAll(parameters, em);
        });
    }

    /**
     * Takes an EntityManager so a caller can cancel inside its own transaction; doCancel wraps it
     * in a new one. The text under observation is stored on the header and passed to every payment
     * cancellation.
     */
    public void cancelAll(HashMap parameters, EntityManager em) throws AppException {
        String observation = (String) parameters.get("observation");
        apartado.setObservacion(observation);
        apartado.setEstatus("canceled");
        apartado = em.merge(apartado);
        // Each payment found for the layaway is cancelled through its own SeparatePayment, built
        // with a null second argument.
        for (Pago pago : Apartado.findPagos(apartado, em)) {
            SeparatePayment payment = new SeparatePayment(apartado, null, session);
            payment.cancelPayment(observation, pago, em);
        }
    }

    @Override
    public void remove() throws AppException {
        AppConfig.transactionRunner.run(em -> {
            apartado.setEstatus("removed");
            apartado = em.merge(apartado);
        });
    }

    @Override
    protected Line createItem(BigDecimal amount, ProductLine productLine, EntityManager em) throws AppException {
        ApartadoDet apartadoDet = new ApartadoDet();
        apartadoDet.setCantidad(amount);
        apartadoDet.setObservacion(productLine.getDescription());
        apartadoDet.setPorcIva(productLine.getProduct().ivaFor(session.branch.getPorcIva()));
        apartadoDet.setPorcIeps(productLine.getProduct().getPorcIeps());
        apartadoDet.setProductoId(productLine.getProduct());
        if (productLine.getUnitPrice() != null) {
            apartadoDet.setPrecioUnit(productLine.getUnitPrice());
            apartadoDet.setDescuentoUnit(null);
        } else {
            PriceQuote precio = pricer.price(productLine.getQuantity(), productLine.getProduct(), em);
            apartadoDet.setPrecioUnit(precio.getAmount());
            apartadoDet.setDescuentoUnit(precio.getAdjustment());
        }
        apartadoDet.setApartado(apartado);
        em.persist(apartadoDet);
        return apartadoDet;
    }

    @Override
    protected Integer generateCode(EntityManager em) throws AppException {
        // Codes are numbered per branch through Apartado.nextId.
        return Apartado.nextId(session.branch, em);
    }

    @Override
    public Integer getId() {
        return apartado.getId();
    }

    @Override
    public Object getState() {
        return getApartado();
    }

    public Apartado getApartado() {
        return apartado;
    }

    @Override
    public List getList() {
        // Returns null, not an empty list, when no layaway is loaded.
        if (apartado == null) {
            return null;
        }
        return apartado.getApartadoDetList();
    }

    @Override
    public void clear() {
        apartado = null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    protected BigDecimal requireStock(ProductLine item, EntityManager em) throws AppException {
        // Reports the requested quantity as the stock needed, with no lookup through em.
        return item.getQuantity();
    }

    public void addFinancing(BigDecimal down, String priceCode, CatPlanFinanciamiento catPlanFinanciamiento) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            // reload the layaway in this persistence context
            apartado = em.find(Apartado.class, apartado.getId());
            PaymentPlanBuilder builder = new PaymentPlanBuilder();
            // The down argument is passed as the down payment.
            builder.createPlanFromReservation(priceCode, buildTotals().getTotal(),
                    down, catPlanFinanciamiento, apartado, em);
            // The plan built on the reloaded header is appended to its plan list before the merge,
            // so it is saved together with the layaway.
            apartado.getPlanPagoList().add(builder.getPlan());
            apartado = em.merge(apartado);
        });
    }

    public void finalizeSale(String observation) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            apartado.setObservacion(observation);
            apartado.setEstatus("finalized");
            apartado = em.merge(apartado);
            // Every credit note related to the layaway is retyped as separate finalized in the
            // same transaction as the status change.
            for (ClienteNotaCredito nota : Apartado.findRelatedNotes(apartado, em)) {
                nota.setTipo("separate finalized");
                em.merge(nota);
            }
        });
    }

    public ClienteNotaCredito applyCredits(List<DepositAllocation> notes, EntityManager em) throws AppException {
        BigDecimal total = BigDecimal.ZERO;
        for (DepositAllocation note : notes) {
            // The total is the sum of base times amount over all allocations, so base 50 with
            // amount 2 adds 100; an empty list gives zero.
            total = total.add(note.getDetail().getBase().multiply(note.getAmount()));
        }
        // mark related credit notes as applied while the remaining amount covers their balance
        BigDecimal left = total;
        // Notes are checked in the order found, and a note too large for the remainder is skipped
        // without stopping the loop. With 50 left, notes of 60 then 30 leave the first unapplied
        // and mark the second, leaving 20.
        for (ClienteNotaCredito nota : Apartado.findRelatedNotes(apartado, em)) {
            BigDecimal balance = nota.getBalance();
            // A note is marked applied when the remainder is at least its balance. With 100 left,
            // notes of 60 and then 40 mark the first, leaving 40, and then the second.
            if (left.compareTo(balance) >= 0) {
                left = left.subtract(balance);
                nota.setAplicada(true);
                em.merge(nota);
            }
        }
        // The new liquidation note carries the full total, not the remainder left after marking
        // notes.
        return new CreditNoteService(session).createSeparateLiquidatedNote(total, Inote.INSTANCE.getString("separate settlement"), apartado, em);
    }

    @Override
    public BigDecimal getDefaultDownPayment() {
        // The default down payment is the company's layaway setting.
        return session.company.getEngancheEnApartado();
    }

    public void reactivate() throws AppException {
        AppConfig.transactionRunner.run(em -> {
            // Reactivation only resets the status to operation; payments and credit notes are left
            // as they are.
            apartado.setEstatus("operation");
            apartado = em.merge(apartado);
        });
    }
}
