package com.fenvolio.propsbs.restaurant.domain;

/**
 * Declaration order sets ordinal() and the natural compareTo order.
 */
public enum RestaurantOrderType {
    /**
     * Inserting a constant before TAKEOUT changes TAKEOUT's ordinal.
     */
    DINE_IN, TAKEOUT
}
