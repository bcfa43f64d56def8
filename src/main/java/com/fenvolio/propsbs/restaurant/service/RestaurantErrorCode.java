/*
 * Enumerates the failures the restaurant services report, each bound to a fixed message key.
 * RestaurantException takes one of these constants and passes its key to DataAccessException as
 * the exception message. Keys follow a restaurant.area.case pattern and are grouped here by area:
 * table, waiter, session, default client and price list, product, order, record, bill, payment and
 * sale. Every key is distinct, so a key maps back to exactly one constant.
 */
package com.fenvolio.propsbs.restaurant.service;

/**
 * Error codes raised by the restaurant services, each with its message key.
 */
public enum RestaurantErrorCode {
    TABLE_NOT_FOUND("restaurant.table.notFound"),
    TABLE_MULTIPLE_OPEN_ORDERS("restaurant.table.multipleOpenOrders"),
    TABLE_NO_OPEN_ORDER("restaurant.table.noOpenOrder"),
    TABLE_DESTINATION_OCCUPIED("restaurant.table.destinationOccupied"),
    WAITER_NOT_FOUND("restaurant.waiter.notFound"),
    SESSION_USER_NOT_AVAILABLE("restaurant.session.userNotAvailable"),
    SESSION_BRANCH_NOT_AVAILABLE("restaurant.session.branchNotAvailable"),
    DEFAULT_CLIENT_NOT_AVAILABLE("restaurant.defaultClient.notAvailable"),
    DEFAULT_PRICE_LIST_NOT_AVAILABLE("restaurant.defaultPriceList.notAvailable"),
    PRODUCT_NOT_FOUND("restaurant.product.notFound"),
    ORDER_NOT_FOUND("restaurant.order.notFound"),
    ORDER_LINE_NOT_FOUND("restaurant.orderLine.notFound"),
    ORDER_RELOAD_FAILED("restaurant.order.reloadFailed"),
    ORDER_SELECTION_REQUIRED("restaurant.order.selectionRequired"),
    ORDER_QUANTITY_POSITIVE("restaurant.order.quantityPositive"),
    ORDER_QUANTITY_UNAVAILABLE("restaurant.order.quantityUnavailable"),
    ORDER_NOT_EDITABLE("restaurant.order.notEditable"),
    RECORD_MODIFIED("restaurant.record.modified"),
    BILL_ORDER_LINE_REQUIRED("restaurant.bill.orderLineRequired"),
    BILL_LINE_NOT_IN_ORDER("restaurant.bill.lineNotInOrder"),
    BILL_PRICE_INVALID("restaurant.bill.priceInvalid"),
    BILL_QUANTITY_UNAVAILABLE("restaurant.bill.quantityUnavailable"),
    BILL_ONLY_DRAFT_PRINT("restaurant.bill.onlyDraftPrint"),
    BILL_PAID_CANCEL("restaurant.bill.paidCancel"),
    BILL_NOT_PAYABLE("restaurant.bill.notPayable"),
    BILL_ALREADY_HAS_SALE("restaurant.bill.alreadyHasSale"),
    BILL_NOT_LINKABLE("restaurant.bill.notLinkable"),
    BILL_LINE_RELATION_REQUIRED("restaurant.bill.lineRelationRequired"),
    BILL_LINE_RELATION_MISSING("restaurant.bill.lineRelationMissing"),
    BILL_NOT_FOUND("restaurant.bill.notFound"),
    BILL_MODIFIED("restaurant.bill.modified"),
    PAYMENT_EFFECTIVE_REQUIRED("restaurant.payment.effectiveRequired"),
    PAYMENT_METHOD_REQUIRED("restaurant.payment.methodRequired"),
    PAYMENT_INFORMATION_INCOMPLETE("restaurant.payment.informationIncomplete"),
    PAYMENT_METHOD_DUPLICATE("restaurant.payment.methodDuplicate"),
    PAYMENT_AMOUNT_INVALID("restaurant.payment.amountInvalid"),
    PAYMENT_CHANGE_CASH_ONLY("restaurant.payment.changeCashOnly"),
    PAYMENT_TOTAL_MISMATCH("restaurant.payment.totalMismatch"),
    SALE_TOTAL_MISMATCH("restaurant.sale.totalMismatch");

    /**
     * Set once by the constructor and never changed; none of the declared constants passes null.
     */
    private final String messageKey;

    /**
     * Enum constructors are implicitly private, so the constants above are the only instances and
     * their keys cannot be altered at runtime.
     */
    RestaurantErrorCode(String messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Returns the message key of this error.
     */
    public String getMessageKey() {
        return messageKey;
    }
}
