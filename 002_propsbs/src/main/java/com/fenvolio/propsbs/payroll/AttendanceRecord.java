package com.fenvolio.propsbs.payroll;

import com.fenvolio.propsbs.persist.Usuario;

import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * One attendance entry. A null end time marks it open, and WorkDay skips it when summing hours.
 */
public interface AttendanceRecord {
    public Integer getCode();
    public LocalDateTime getStartTime();
    public LocalDateTime getEndTime();
    public void setProcessed(boolean val);
    public boolean isProcessed();
    public LocalTime getEntryTime();
    public LocalTime getExitTime();
    public String getDescription();
    public Usuario getUser();
}
