package com.fenvolio.propsbs.model;

/**
 * Which units a price-increase print list keeps (ListaDePrecioDet.findPrintPriceIncreaseByCategoria):
 * single units only (UNIT), box units only (BOX, unidad_m.es_caja), or both (ALL).
 */
public enum PackagingType {
    UNIT,
    BOX,
    /**
     * ALL applies neither the single-unit nor the box restriction.
     */
    ALL
}
