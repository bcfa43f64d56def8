package com.fenvolio.propsbs.restaurant.billing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.restaurant.service.dto.OrderLineSource;
import com.fenvolio.propsbs.order2.OrderTaking;

import java.util.List;

/**
 * Creates order details for products through {@link OrderTaking}.
 */
class OrderDetailFactory {

    /**
     * Adds one order detail and, when the product is a package, attaches the
     * given child items to it.
     */
    PedidoDet createOrderDetail(OrderTaking orderTaking, OrderLineSource line, Producto orderProduct, List<ProductPriceSource> childPrices)
            throws DataAccessException {
        var documentDetail = new DocumentDetail(null, null, line.getQuantity(), orderProduct);
        documentDetail.setWarehouse(Almacen.findById(line.getWarehouseId()));
        // Children are attached only to package products; for any other product childPrices is
        // ignored. The detail's warehouse is looked up from the line's warehouse id, and the
        // detail is added through orderTaking.
        if (orderProduct.isPackage()) {
            documentDetail.setChildren(childPrices);
        }
        return (PedidoDet) orderTaking.addDetail(documentDetail);
    }
}
