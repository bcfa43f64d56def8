/*
 * Read-only contract for one attendance entry: entry and exit timestamps and times of day, a
 * payroll flag, a comment and the modifying user. Exit may be null while the entry is open.
 */
package com.fenvolio.propsbs.payroll;

import com.fenvolio.propsbs.persist.Usuario;

import java.time.LocalDateTime;
import java.time.LocalTime;

public interface AttendanceRecord {
    public Integer getId();
    public LocalDateTime getFechaEntrada();
    public LocalDateTime getFechaSalida();
    public void setEnNomina(boolean val);
    public boolean isEnNomina();
    public LocalTime getHoraEntrada();
    public LocalTime getHoraSalida();
    public String getComentario();
    public Usuario getModificaUid();
}
