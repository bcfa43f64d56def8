/*
 * Checks a bill's payment list and, only when every check passes, creates a PaymentApplier with
 * the terminal settings and returns its result. It rejects an empty list, incomplete entries,
 * repeated payment forms, negative amounts, change above the amount tendered, and change on
 * non-cash forms. It also rejects a total applied that differs from the bill's line total once
 * both are rounded to two decimals.
 */
package com.fenvolio.propsbs.restaurant.billing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.restaurant.service.RestaurantErrorCode;
import com.fenvolio.propsbs.restaurant.service.RestaurantException;
import com.fenvolio.propsbs.restaurant.service.dto.PaymentDto;
import com.fenvolio.propsbs.restaurant.domain.RestaurantBill;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.EnumSet;
import java.util.List;

/**
 * Validates the payments of a bill before applying them through PaymentApplier.
 */
public class PaymentProcessor {

    private final TerminalConfig settings;

    public PaymentProcessor(TerminalConfig settings) {
        this.settings = settings;
    }

    /**
     * Validation comes first, so a rejected list never reaches the applier; each call creates a
     * new PaymentApplier.
     */
    public PaymentApplier.Result applyPayments(RestaurantBill bill, List<PaymentDto> payments, EntityManager entityManager) throws DataAccessException {
        validatePayments(bill, payments);
        return new PaymentApplier(settings).apply(bill, payments, entityManager);
    }

    private void validatePayments(RestaurantBill bill, List<PaymentDto> payments) throws DataAccessException {
        if (payments == null || payments.isEmpty()) {
            throw new RestaurantException(RestaurantErrorCode.PAYMENT_METHOD_REQUIRED);
        }
        // A second payment in the same form, e.g. two CASH entries, fails because EnumSet.add
        // returns false.
        var formsSeen = EnumSet.noneOf(PaymentForm.class);
        var totalApplied = BigDecimal.ZERO;
        for (var payment : payments) {
            if (payment == null || payment.getForm() == null || payment.getTendered() == null || payment.getChange() == null) {
                throw new RestaurantException(RestaurantErrorCode.PAYMENT_INFORMATION_INCOMPLETE);
            }
            if (!formsSeen.add(payment.getForm())) {
                throw new RestaurantException(RestaurantErrorCode.PAYMENT_METHOD_DUPLICATE);
            }
            // Tendered 20 with change 5 passes, while change 25 fails because change may not
            // exceed the amount tendered.
            if (payment.getTendered().compareTo(BigDecimal.ZERO) < 0 || payment.getChange().compareTo(BigDecimal.ZERO) < 0
                    || payment.getChange().compareTo(payment.getTendered()) > 0) {
                throw new RestaurantException(RestaurantErrorCode.PAYMENT_AMOUNT_INVALID);
            }
            if (payment.getForm() != PaymentForm.CASH && payment.getChange().compareTo(BigDecimal.ZERO) != 0) {
                throw new RestaurantException(RestaurantErrorCode.PAYMENT_CHANGE_CASH_ONLY);
            }
            totalApplied = totalApplied.add(payment.getAppliedAmount());
        }
        // Both sides are rounded HALF_UP to two decimals, so 36.004 matches 36.00, but 36.005
        // rounds to 36.01 and fails.
        if (roundMoney(totalApplied).compareTo(roundMoney(sumLineTotals(bill))) != 0) {
            throw new RestaurantException(RestaurantErrorCode.PAYMENT_TOTAL_MISMATCH);
        }
    }

    private BigDecimal sumLineTotals(RestaurantBill bill) {
        return bill.getLines().stream()
                .map(line -> line.getTotal() != null ? line.getTotal() : BigDecimal.ZERO)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * A null value counts as zero.
     */
    private static BigDecimal roundMoney(BigDecimal value) {
        return (value != null ? value : BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

}
