/*
 * Holds one document detail for a purchase order line: the quantity, price and product go to
 * DocumentDetail, and this class also keeps the order line and a conversion factor.
 */
package com.fenvolio.propsbs.purchase;

import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

public class PurchaseOrderDetailFactor extends DocumentDetail {

    private PedidoDeCompraDet detail;
    private BigDecimal factor;

    public PurchaseOrderDetailFactor(PedidoDeCompraDet det, BigDecimal factor, BigDecimal cantidad,
            BigDecimal precio, Producto producto) {
        super(cantidad, precio, producto, null);
        detail = det;
        this.factor = factor;
    }

    public PedidoDeCompraDet getDetail() {
        return detail;
    }

    public BigDecimal getFactor() {
        return factor;
    }

}
