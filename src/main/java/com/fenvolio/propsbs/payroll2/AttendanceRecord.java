/*
 * Read-only view of one attendance entry: entry and exit timestamps and times, plus a processed
 * flag.
 */
package com.fenvolio.propsbs.payroll2;

import java.util.Date;

public interface AttendanceRecord {
    public Integer getId();
    public Date getFechaEntrada();
    public Date getFechaSalida();

    public void setProcessed(boolean bln);

    public boolean isProcessed();

    public Date getHoraEntrada();

    public Date getHoraSalida();
    
}
