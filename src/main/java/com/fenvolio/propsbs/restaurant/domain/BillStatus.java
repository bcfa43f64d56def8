/*
 * States of a restaurant bill, stored by constant name in restaurant_bill.status.
 */
package com.fenvolio.propsbs.restaurant.domain;

public enum BillStatus {
    DRAFT, PRINTED, PAID, CANCELED
}
