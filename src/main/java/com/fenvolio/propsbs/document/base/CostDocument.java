package com.fenvolio.propsbs.document.base;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.document.DocumentBase;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.order.InventoryMovement;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A document that brings goods in at a cost (purchase, purchase order, transfer receipt,
 * production): its stock entries and exits go through the cost tracker the subclass creates, and
 * the costs it receives can be written to the product's prices. Also imported as
 * document.cost.CostDocument.
 */
public abstract class CostDocument extends DocumentBase {

    /** Moves stock in and out for this document. */
    protected final InventoryMovement costTracker;

    public CostDocument(TerminalConfig context) {
        super(context);
        // This runs inside the base constructor, before the subclass's field initializers. An
        // override of createCostTracker must not rely on the subclass's own fields.
        costTracker = createCostTracker();
    }

    /**
     * The stock movement kind of this document, with the document as its context.
     */
    protected abstract InventoryMovement createCostTracker();

    /**
     * Builds the line for the full quantity of the detail and keeps it in the list.
     */
    @Override
    protected DocumentLine buildLine(DocumentDetail detail, EntityManager em) throws DataAccessException {
        return addOrReplaceLine(buildPricedLine(detail.getQuantity(), detail, em));
    }

    /**
     * Writes a received cost and base price to the product's price row (created when the product
     * has none). A null value leaves that price as it is.
     *
     * @param cost the new cost price
     * @param price the new base price
     * @param product the product
     * @param priceListType the company's kind of price list (TerminalConfig.priceListType)
     * @param ctx the session, for the price-change log
     */
    protected void updatePrices(BigDecimal cost, BigDecimal price, Producto product, String priceListType,
            TerminalConfig ctx, EntityManager em) {
        ProductoPrecio prices = ProductoPrecio.queryByProducto(product, em);
        // A product with no price row gets one at zero cost and zero base price, persisted first.
        // The setters below then change it from those zeros.
        if (prices == null) {
            prices = new ProductoPrecio(BigDecimal.ZERO, BigDecimal.ZERO, product);
            prices.setFecha(new Date());
            prices.setCreaUid(ctx.user);
            em.persist(prices);
        }
        if (cost != null) {
            prices.setPrecioCosto(cost, ctx, em);
        }
        if (price != null) {
            prices.setPrecioBase(price, ctx, em);
        }
        // The modification stamp and user are written even when both cost and price are null.
        prices.setModificacion(new Date());
        prices.setModificaUid(ctx.user);
        // Both a row that was found and one just persisted go through merge.
        em.merge(prices);
    }
}
