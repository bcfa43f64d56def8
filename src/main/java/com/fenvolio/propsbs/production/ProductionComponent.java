/*
 * A production detail that also carries a list of child price sources, stored exactly as given.
 * ProductionOperation reads that list through getChildren when it prices a line.
 */
package com.fenvolio.propsbs.production;

import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;
import java.util.List;

public class ProductionComponent extends DocumentDetail {

    public ProductionComponent(BigDecimal quantity, Producto p, Almacen w, List children) {
        super(quantity, p, w);
        this.children = children;
    }

    @Override
    public List<ProductPriceSource> getChildren() {
        return children;
    }
}
