/*
 * Lists payment forms, each with a display label and a two-digit code; toString shows the label,
 * and fromCode maps a code back to its constant.
 */
package com.fenvolio.propsbs.payment;

public enum PaymentForm {
	CASH("Efectivo","01"),
	NOMINATIVE_CHECK("Cheque nominativo","02"),
	ELECTRONIC_TRANSFER("Transferencia electrónica de fondos","03"),
	CREDIT_CARD("Tarjeta de crédito","04"),
	ELECTRONIC_PURSE("Monedero electrónico","05"),
	ELECTRONIC_MONEY("Dinero electrónico","06"),
	PANTRY_VOUCHERS("Vales de despensa","08"),
	PAYMENT_DATION("Dación en pago","12"),
	PAYMENT_BY_SUBROGATION("Pago por subrogación","13"),
	PAYMENT_BY_CONSIGNMENT("Pago por consignación","14"),
	CONDONATION("Condonación","15"),
	CONPENSATION("Compensación","17"),
	NOVATION("Novación","23"),
	CONFUSION("Confusión","24"),
	DEBT_REFERRAL("Remisión de deuda","25"),
	PRESCRIPTION_OR_EXPIRY("Prescripción o caducidad","26"),
	A_SATISFACTION_OF_THE_CREDITOR("A satisfacción del acreedor","27"),
	DEBIT_CARD("Tarjeta de débito","28"),
	SERVICE_CARD("Tarjeta de servicios","29"),
	APPLICATION_OF_ADVANCES("Aplicación de anticipos","30"),
	TO_DEFINE("Por definir","99");
	
	private final String code;
	private final String label;
	
    /**
     * Scans all constants for an exact code match, so an unknown code returns null and a null code
     * throws NullPointerException.
     */
    public static PaymentForm fromCode(String code) {
        for (PaymentForm form : values()) {
            if (code.equals(form.code)) {
                return form;
            }
        }
        return null;
    }
	
	/**
	 * Takes the label first and the code second, matching the argument order in each constant.
	 */
	PaymentForm(String s, String c) {
		label=s;
		code=c;
	}
	public String getCode() {
		return code;
	}
	
	public String getLabel() {
		return label;
	}
	@Override
	public String toString() {
		return label;
	}

}
