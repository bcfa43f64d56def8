/*
 * Enumerates payment methods, each pairing a Spanish display description with a two-digit key, and
 * toString returns the description. Static helpers look a method up by exact key or description,
 * returning null when none matches, and build fixed subsets for different selection contexts, each
 * call returning a new array.
 */
package com.fenvolio.propsbs.payment;

public enum PaymentMethod {
	CASH("Efectivo", "01"),
	NOMINATIVE_CHECK("Cheque nominativo", "02"),
	CREDIT_CARD("Tarjeta de cr\u00e9dito", "04"),
	ELECTRONIC_TRANSFER("Transferencia electr\u00f3nica de fondos", "03"),
	ELECTRONIC_PURSE("Monedero electr\u00f3nico", "05"),
	ELECTRONIC_MONEY("Dinero electr\u00f3nico", "06"),
	PANTRY_VOUCHERS("Vales de despensa", "08"),
	PAYMENT_DATION("Daci\u00f3n en pago", "12"),
	PAYMENT_BY_SUBROGATION("Pago por subrogaci\u00f3n", "13"),
	PAYMENT_BY_CONSIGNMENT("Pago por consignaci\u00f3n", "14"),
	CONDONATION("Condonaci\u00f3n", "15"),
	CONPENSATION("Compensaci\u00f3n", "17"),
	TO_DEFINE("Por definir", "99"),
	DEBIT_CARD("Tarjeta de d\u00e9bito", "28"),
	SERVICE_CARD("Tarjeta de servicios", "29"),
	NOVATION("Novaci\u00f3n", "23"),
	CONFUSION("Confusi\u00f3n", "24"),
	DEBT_REFERRAL("Remisi\u00f3n de deuda", "25"),
	PRESCRIPTION_OR_EXPIRY("Prescripci\u00f3n o caducidad", "26"),
	A_SATISFACTION_OF_THE_CREDITOR("A satisfacci\u00f3n del acreedor", "27"),
	APPLICATION_OF_ADVANCES("Aplicaci\u00f3n de anticipos", "30");
	
	private final String key;
	private final String description;
	
	/**
	 * Linear scan over values() calling equals on the argument, so a null key throws
	 * NullPointerException; fromKey("04") returns CREDIT_CARD.
	 */
	public static PaymentMethod fromKey(String key)
	{
			for(PaymentMethod e : values())
			{
					if(key.equals(e.key))
							return e;
			}
			return null;
	}
	
	/**
	 * Same scan by exact, case-sensitive description; the argument must be non-null.
	 */
	public static PaymentMethod fromDescription(String description)
	{
			for(PaymentMethod e : values())
			{
					if(description.equals(e.description))
							return e;
			}
			return null;
	}
	
	/**
	 * Returns a fresh array each call, so callers may modify it without affecting others; it is
	 * the basic set plus PANTRY_VOUCHERS.
	 */
	public static PaymentMethod[] defaultMethods()
	{
		return new PaymentMethod[] { CASH, CREDIT_CARD, DEBIT_CARD, SERVICE_CARD, ELECTRONIC_TRANSFER, NOMINATIVE_CHECK, PANTRY_VOUCHERS };
	}
	
	public static PaymentMethod[] basicMethods()
	{
		return new PaymentMethod[] { CASH, CREDIT_CARD, DEBIT_CARD, SERVICE_CARD, ELECTRONIC_TRANSFER, NOMINATIVE_CHECK };
	}
	
	/**
	 * Puts CONDONATION, CONFUSION, CONPENSATION and PAYMENT_DATION ahead of the basic set.
	 */
	public static PaymentMethod[] extinctionMethods()
	{
		return new PaymentMethod[] { CONDONATION, CONFUSION, CONPENSATION, PAYMENT_DATION, CASH, CREDIT_CARD, DEBIT_CARD, SERVICE_CARD, ELECTRONIC_TRANSFER, NOMINATIVE_CHECK };
	}
	
	public static PaymentMethod[] methodsIncludingUndefined()
	{
		return new PaymentMethod[] { CASH, CREDIT_CARD, DEBIT_CARD, SERVICE_CARD, ELECTRONIC_TRANSFER, NOMINATIVE_CHECK, TO_DEFINE };
	}
	
	PaymentMethod(String description, String key) {
			this.description = description;
			this.key = key;
	}
	
	public String getKey() { return key; }
	public String getDescription() { return description; }
	
	@Override
	public String toString() {
		return description;
	}
	
}
