package com.fenvolio.propsbs.restaurant.billing;

import com.fenvolio.common.service.ServiceException;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.restaurant.api.dto.OrderLineSource;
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
            throws ServiceException {
        var documentDetail = new DocumentDetail(line.getWarehouseId(), null, line.getQuantity(), orderProduct);
        if (orderProduct.isPackage()) {
            documentDetail.setChildren(childPrices);
        }
        return (PedidoDet) orderTaking.addRows(documentDetail);
    }
}
