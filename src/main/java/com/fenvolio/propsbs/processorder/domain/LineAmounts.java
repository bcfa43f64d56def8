package com.fenvolio.propsbs.processorder.domain;

import java.math.BigDecimal;

/** Pure domain math for line measures (no JPA, no repositories). */
public class LineAmounts {

	/**
	 * Null operands count as zero, so a missing measure yields 0 rather than an exception; e.g.
	 * 2.5 and null give 0.
	 */
	public static BigDecimal multiplyNullSafe(BigDecimal a, BigDecimal b) {
		return (a != null ? a : BigDecimal.ZERO).multiply(b != null ? b : BigDecimal.ZERO);
	}

	/** {@code 2 * (a + b)} with null treated as zero; same semantics as {@code (measure1 + measure2) * 2}. */
	public static BigDecimal sumTimesTwo(BigDecimal a, BigDecimal b) {
		BigDecimal sum = (a != null ? a : BigDecimal.ZERO).add(b != null ? b : BigDecimal.ZERO);
		return sum.multiply(BigDecimal.valueOf(2L));
	}
}
