package com.fenvolio.propsbs.payroll2;

import java.util.Date;

/**
 * El Shift requerido de un Worker en una Role, es necesario para calcular
 * su sueldo. 
 * 
 * 
 */
public interface ShiftInfo {
    /**
     *
     * @return the turno
     */
    public String getTurno();

    /**
     *
     * @return the HoraEntrada
     */
    public Date getHoraEntrada();

    /**
     *
     * @return the HoraSalida
     */
    public Date getHoraSalida();

    /**
     *
     * @return the HoraEntrada2
     */
    public Date getHoraEntrada2();

    /**
     *
     * @return the HoraSalida2
     */
    public Date getHoraSalida2();

    /**
     *
     * @return the TiempoTolerancia
     */
    public Integer getTolerancia();

    /**
     *
     * @return the entry limit
     */
    public Date getEntryLimit();

    /**
     *
     * @return the second entry limit
     */
    public Date getSecondEntryLimit();

    /**
     *
     * @return the exit limit
     */
    public Date getExitLimit();

    /**
     *
     * @return the second exit limit
     */
    public Date getSecondExitLimit();
}
