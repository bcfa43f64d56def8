package com.fenvolio.propsbs.finance;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One line of a monthly balance (result-set mapping UtilityByMonthRS in persist.GastoGeneral):
 * its position in the report, the movement's name and its amount.
 */
public class BalanceEntry implements Serializable {

    private static final long serialVersionUID = 1L;
    private final Integer orden;
    private final String movimiento;
    private final BigDecimal importe;

    /**
     * All fields are final, so an entry cannot change after the result-set mapping builds it.
     */
    public BalanceEntry(Integer orden, String movimiento, BigDecimal importe) {
        this.orden = orden;
        this.movimiento = movimiento;
        this.importe = importe;
    }

    public Integer getOrden() {
        return orden;
    }

    public BigDecimal getImporte() {
        return importe;
    }
}
