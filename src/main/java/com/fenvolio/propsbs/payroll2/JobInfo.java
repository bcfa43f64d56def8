package com.fenvolio.propsbs.payroll2;

import java.math.BigDecimal;

/**
 *  El Job de un Worker es necesario para calcular el sueldo de dicho Worker.
 * 
 * 
 */
public interface JobInfo {
    /**
     * Values the salary calculator reads from a job; getDiasDeTrabajo is compared with the limit
     * hours.
     */
    public String getPuesto();

    public BigDecimal getSalario();

    public BigDecimal getHoraExtra();

    public BigDecimal getDiaExtra();

    public String getTipoPuesto();

    public Integer getDiasDeTrabajo();

    public Integer getHorasDeTrabajo();

    public BigDecimal getAllowance();

    public BigDecimal getBono();
}
