package com.fenvolio.propsbs.document;

import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

/**
 * A line of a document: the row entities (VentaDet, CompraDet, TraspasoDet ...) that a
 * DocumentBase keeps in its list.
 */
public interface DocumentLine {

    /**
     * Implementations are merged and removed as entities by DocumentBase.deleteLine.
     */
    Integer getId();

    Producto getProduct();

    BigDecimal getQuantity();
}
