/*
 * Lists the four cancellation reasons. Each pairs a Spanish description, which toString returns,
 * with a two-digit code that fromCode looks up.
 */
package com.fenvolio.propsbs.invoice.cfdi;

public enum CancelationReason
{
    WITH_ERRORS_RELATED("Comprobante emitido con errores con relación", "01"),
    WITH_ERRORS_NOT_RELATED("Comprobante emitido con errores sin relación", "02"),
    OPERATION_WAS_NOT_FINISHED("No se llevó a cabo la operación", "03"),
    RELATED_IN_GLOBAL_BILL("Operación nominativa relacionada en la factura global", "04");
    
    private final String description;
    private final String code;
    
    private CancelationReason(String description, String code)
    {
        this.description = description;
        this.code = code;
    }
    
    public String getCode()
    {
        return code;
    }
    
    public String getDescription()
    {
        return description;
    }

    /**
     * Scans the constants and compares codes exactly, so "01" matches but "1" does not. An unknown
     * code returns null and a null code throws NullPointerException.
     */
    public static CancelationReason fromCode(String code)
    {
        for (CancelationReason reason : CancelationReason.values())
            if (code.equals(reason.code)) return reason;

        return null;
    }
    
    @Override
    public String toString()
    {
        return description;
    }
    
    /**
     * Returns a new array on each call, in declaration order, so a caller may modify it without
     * affecting other callers.
     */
    public static CancelationReason[] allReasons()
    {
        return new CancelationReason[]{WITH_ERRORS_RELATED,
                                       WITH_ERRORS_NOT_RELATED,
                                       OPERATION_WAS_NOT_FINISHED,
                                       RELATED_IN_GLOBAL_BILL};
    }
}
