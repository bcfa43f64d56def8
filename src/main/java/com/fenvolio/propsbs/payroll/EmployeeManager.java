/*
 * Handles one employee's records: personal data, password, fingerprint, loans, attendance and work
 * entries, plus static saves for positions and shifts. Each database write runs inside
 * AppConfig.transactionRunner, so a failure rolls back everything done in that callback. Every
 * instance method reads the employee field, and saveEmployee may create it or replace it with the
 * merged copy. The session supplies the user and branch stamped on new records. A loan either goes
 * through requestLoan and then authorizeLoan, or straight through createLoan; the cash entry is
 * posted only when a loan becomes active.
 */
package com.fenvolio.propsbs.payroll;

import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.util.CommonUtils;
import com.fenvolio.propsbs.ledger2.CashEntries;
import com.fenvolio.propsbs.payroll2.ValidationException;
import com.fenvolio.propsbs.payroll3.WeekAttendance;
import com.fenvolio.propsbs.persist.Asistencia;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.EmpleadoTrabajo;
import com.fenvolio.propsbs.persist.PagoPrestamoEmpleado;
import com.fenvolio.propsbs.persist.PrestamoEmpleado;
import com.fenvolio.propsbs.persist.Puesto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Turno;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class EmployeeManager {
    /**
     * Null after the session-only constructor until saveEmployee creates it; after an update it
     * holds the copy returned by merge.
     */
    private Empleado employee;
    /**
     * Kept between saves: each saveEmployee call copies it into the entity and then rewinds it.
     */
    private ByteArrayInputStream fingerprint;
    private Session session;

    public static Puesto savePosition(String name,
            String type,
            boolean status,
            BigDecimal salary,
            BigDecimal bonus,
            Integer workHours,
            Integer workDays,
            BigDecimal overtimeHour,
            BigDecimal overtimeDay,
            Puesto position) throws AppException {
        // A null position means insert; otherwise the given object is changed in place before
        // merge, so the caller sees the new values even if the transaction rolls back.
        boolean insert = position == null;
        return AppConfig.transactionRunner.callInTransaction((EntityManager em) -> {
            Puesto p = insert ? new Puesto() : position;
            p.setNombre(name);
            p.setTipo(type);
            p.setEstatus(status);
            p.setSalario(salary);
            p.setBono(bonus);
            p.setHorasDeTrabajo(workHours);
            p.setDiasDeTrabajo(workDays);
            p.setHoraExtra(overtimeHour);
            p.setDiaExtra(overtimeDay);
            if (insert) {
                em.persist(p);
            } else {
                // merge returns the managed copy, and that copy, not the argument, is what the
                // caller gets back.
                p = em.merge(p);
            }
            return p;
        });
    }

    public static Turno saveShift(String name,
            boolean status,
            Date startTime,
            Date endTime,
            Integer tolerance,
            Date startTime2,
            Date endTime2,
            Turno shift) throws AppException {
        // Same insert-or-merge rule as savePosition, chosen by a null shift.
        boolean insert = shift == null;
        return AppConfig.transactionRunner.callInTransaction((EntityManager em) -> {
            Turno s = insert ? new Turno() : shift;
            s.setNombre(name);
            s.setEstatus(status);
            s.setTolerancia(tolerance);
            s.setHoraEntrada(startTime);
            s.setHoraSalida(endTime);
            s.setHoraEntrada2(startTime2);
            s.setHoraSalida2(endTime2);
            if (insert) {
                em.persist(s);
            } else {
                s = em.merge(s);
            }
            return s;
        });
    }

    public EmployeeManager(Session session) {
        this.session = session;
    }

    public EmployeeManager(Empleado employee, Session session) {
        this.employee = employee;
        this.session = session;
    }

    /**
     * Adds up the amount of every work entry the finder returns for the period; no entries gives
     * zero, and for example 150.00 and 75.50 give 225.50.
     */
    public BigDecimal totalWork(Date fromDate, Date toDate) throws AppException {
        BigDecimal balance = BigDecimal.ZERO;
        List<EmpleadoTrabajo> works = EmpleadoTrabajo.findByEmpleadoPeriodo(fromDate, toDate, employee);
        for (EmpleadoTrabajo work : works) {
            balance = balance.add(work.getImporte());
        }
        return balance;
    }

    /**
     * Sums the remaining balance of active loans, whereas totalLoansBetween sums the original
     * amounts of the loans in a period.
     */
    public BigDecimal totalLoans() throws AppException {
        BigDecimal balance = BigDecimal.ZERO;
        List<PrestamoEmpleado> loans = PrestamoEmpleado.findActiveByEmpleado(employee);
        for (PrestamoEmpleado loan : loans) {
            balance = balance.add(loan.getSaldo());
        }
        return balance;
    }

    public BigDecimal totalLoansBetween(Date fromDate, Date toDate) throws AppException {
        BigDecimal balance = BigDecimal.ZERO;
        List<PrestamoEmpleado> loans = PrestamoEmpleado.findByEmpleadoPeriodo(fromDate, toDate, employee);
        for (PrestamoEmpleado loan : loans) {
            balance = balance.add(loan.getImporte());
        }
        return balance;
    }

    public boolean isValid(String password) {
        boolean valid;
        try {
            // The candidate is hashed with Basics.getPasswordMD5 and compared with the stored
            // value; when no password is stored, equals returns false.
            valid = Basics.getPasswordMD5(password).equals(employee.getPassword());
        } catch (SecurityException ex) {
            Logger.getGlobal().log(Level.SEVERE, null, ex);
            valid = false;
        }
        return valid;
    }

    public boolean hasPassword() {
        return employee.getPassword() != null;
    }

    public Empleado getEmployee() {
        return employee;
    }

    public Integer getId() {
        return employee.getId();
    }

    public Empleado saveEmployee(String name,
            boolean status,
            String address,
            String neighborhood,
            String zipCode,
            String borough,
            String rfc,
            String phone,
            String mobile,
            Puesto position,
            Turno shift,
            Sucursal branch,
            String curp,
            String sex,
            String password) throws AppException {
        // Insert is decided before a new Empleado is assigned. That assignment stays even if the
        // transaction fails, so a later call takes the merge path.
        boolean insert = employee == null;
        if (insert) {
            employee = new Empleado();
        }
        AppConfig.transactionRunner.executeInTransaction((EntityManager em) -> {
            employee.setNombre(name);
            employee.setEstatus(status);
            employee.setDireccion(address);
            employee.setColonia(neighborhood);
            employee.setCodigoPostal(zipCode);
            employee.setMunicipio(borough);
            employee.setRfc(rfc);
            employee.setTelefono(phone);
            employee.setCelular(mobile);
            employee.setPuesto(position);
            employee.setTurno(shift);
            employee.setCurp(curp);
            employee.setLocalidad(sex);
            if (fingerprint != null) {
                // available gives the bytes left to read and sets the buffer's starting size;
                // reset returns to the stream's mark, the start unless mark was called, so the
                // next save copies the same bytes again.
                ByteArrayOutputStream os = new ByteArrayOutputStream(fingerprint.available());
                CommonUtils.copyStream(fingerprint, os);
                fingerprint.reset();
                employee.setHuella(os.toByteArray());
            }
            // Password and branch are written only on insert; updates keep whatever the object
            // already holds, and setPassword changes the password later.
            if (insert) {
                employee.setPassword(password);
                employee.setSucursal(branch);
                em.persist(employee);
            } else {
                // Replacing the field with the merged copy keeps later calls working on the
                // managed state.
                employee = em.merge(employee);
            }
        });
        return employee;
    }

    public void setPassword(String password) throws AppException {
        AppConfig.transactionRunner.executeInTransaction((EntityManager em) -> {
            // The in-memory employee takes the new password before merge, so it keeps that value
            // even if the commit fails.
            employee.setPassword(password);
            em.merge(employee);
        });
    }

    public void deleteAttendance(WeekAttendance week) throws AppException {
        AppConfig.transactionRunner.executeInTransaction((EntityManager em) -> {
            // The finder gets the same manager, so the rows it returns are managed and remove
            // accepts them; rows loaded through another manager would be detached and rejected.
            List<Asistencia> asistencias = Asistencia.findByPeriodoEmpleadoUsing(week.getStart(), week.getEnd(), employee, em);
            for (Asistencia asistencia : asistencias) {
                em.remove(asistencia);
            }
        });
    }

    public PrestamoEmpleado authorizeLoan(Usuario user, PrestamoEmpleado loan) throws AppException {
        // The cash entry is written in the same transaction, so if recording it fails the status
        // change rolls back too. The creator is the given user, not the session user.
        return AppConfig.transactionRunner.callInTransaction((EntityManager em) -> {
            loan.setEstatus("active");
            loan.setCreaUid(user);
            CashEntries.recordEmployeeLoan(loan, em);
            return (PrestamoEmpleado) em.merge(loan);
        });
    }

    public PrestamoEmpleado createLoan(BigDecimal amount, String comment) throws AppException {
        return AppConfig.transactionRunner.callInTransaction((EntityManager em) -> {
            PrestamoEmpleado loan = new PrestamoEmpleado();
            loan.setImporte(amount);
            loan.setObservacion(comment);
            // Unlike in requestLoan, the loan starts active and its cash entry is recorded at
            // once.
            loan.setEstatus("active");
            loan.setCobrado(false);
            loan.setFecha(new Date());
            loan.setEmpleadoId(employee);
            loan.setCreaUid(session.user);
            loan.setSucursalId(session.branch);
            // Persisted before the cash entry, so that entry refers to a managed loan.
            em.persist(loan);
            CashEntries.recordEmployeeLoan(loan, em);
            return loan;
        });
    }

    public PrestamoEmpleado requestLoan(BigDecimal amount, String comment) throws AppException {
        return AppConfig.transactionRunner.callInTransaction((EntityManager em) -> {
            PrestamoEmpleado loan = new PrestamoEmpleado();
            loan.setImporte(amount);
            loan.setObservacion(comment);
            // The loan waits in this status, with no cash entry, until authorizeLoan activates it.
            loan.setEstatus("authorize");
            loan.setCobrado(false);
            loan.setFecha(new Date());
            loan.setEmpleadoId(employee);
            loan.setCreaUid(session.user);
            loan.setSucursalId(session.branch);
            em.persist(loan);
            return loan;
        });
    }

    public Asistencia registerAttendance() throws AppException {
        return AppConfig.transactionRunner.callInTransaction((EntityManager em) -> {
            // Works as a toggle: an open record from the finder gets its exit time, otherwise a
            // new record is opened. For example, a first call creates an entry, a second sets its
            // exit, and a third starts another record.
            Asistencia asistencia = Asistencia.findLastByFechaEmpleado(new Date(), employee, em);
            if (asistencia != null && asistencia.getFechaSalida() == null) {
                asistencia.setFechaSalida(new Date());
                em.merge(asistencia);
            } else {
                asistencia = new Asistencia();
                asistencia.setProcessed(false);
                asistencia.setFecha(new Date());
                asistencia.setFechaEntrada(new Date());
                asistencia.setPuestoId(employee.getPuesto());
                asistencia.setTurnoId(employee.getTurno());
                asistencia.setEmpleadoId(employee);
                asistencia.setCreaUid(session.user);
                asistencia.setSucursalId(session.branch);
                em.persist(asistencia);
            }

            return asistencia;
        });
    }

    public Asistencia createAttendance(Date entry, Date exit) throws AppException {
        return AppConfig.transactionRunner.callInTransaction((EntityManager em) -> {
            Asistencia asistencia;

            asistencia = new Asistencia();
            // Entry and exit come from the caller and are not checked against each other or
            // against the shift.
            asistencia.setFechaEntrada(entry);
            asistencia.setFechaSalida(exit);
            asistencia.setProcessed(false);
            //La fecha por defecto es aquella cuando se genera la asistencia
            asistencia.setFecha(new Date());
            asistencia.setPuestoId(employee.getPuesto());
            asistencia.setTurnoId(employee.getTurno());
            asistencia.setEmpleadoId(employee);
            asistencia.setCreaUid(session.user);
            asistencia.setSucursalId(session.branch);
            em.persist(asistencia);

            return asistencia;
        });
    }

    public Asistencia updateAttendance(Date entry, Date exit, Asistencia asistencia) throws AppException {
        return AppConfig.transactionRunner.callInTransaction((EntityManager em) -> {
            // The passed object is changed before merge, and the managed copy that merge returns
            // is what comes back.
            asistencia.setFechaEntrada(entry);
            asistencia.setFechaSalida(exit);
            return (Asistencia) em.merge(asistencia);
        });
    }

    public void addWork(BigDecimal amount, String description) throws AppException {
        AppConfig.transactionRunner.executeInTransaction((EntityManager em) -> {
            EmpleadoTrabajo work = new EmpleadoTrabajo();
            work.setImporte(amount);
            work.setDescripcion(description);
            work.setFecha(new Date());
            // Entries start unpaid; totalWork sums their amounts by period.
            work.setPagado(false);
            work.setEmpleadoId(employee);
            work.setCreaUid(session.user);
            work.setSucursalId(session.branch);
            em.persist(work);
        });
    }

    /**
     * Day after the employee's last payroll, or the first work date if there is no payroll yet.
     */
    public Date getNextPayrollDate() throws AppException {
        return AppConfig.transactionRunner.callWithoutTransaction((EntityManager em) -> {
            Date result;
            // Each branch tests for rows with getResultList and then reads with getSingleResult,
            // so the chosen query runs twice.
            Query query = em.createNamedQuery("Nomina.ntLastDateOfPayrollByEmp");
            query.setParameter(1, employee.getId());
            if (query.getResultList().isEmpty()) {
                Query query2 = em.createNamedQuery("Nomina.ntFirstDateOfWorkByEmp");
                query2.setParameter(1, employee.getId());
                if (query2.getResultList().isEmpty()) {
                    // Raised inside the callback, so it reaches the caller through
                    // callWithoutTransaction's exception handling.
                    throw new ValidationException("there is not work record");
                } else {
                    result = (Date) query2.getSingleResult();
                }
            } else {
                Date lastDate = (Date) query.getSingleResult();
                Calendar c = Calendar.getInstance();
                c.setTime(lastDate);
                // Adding to DAY_OF_YEAR rolls over month and year ends, so the last day of a year
                // moves to the first day of the next.
                c.add(Calendar.DAY_OF_YEAR, 1);
                result = c.getTime();
            }
            CommonUtils.startOfDay(result);
            return result;
        });
    }

    public BigDecimal getLoanBalance(Date payrollDate) throws AppException {
        // Both totals are cut at payrollDate; for example, 1000 lent and 400 repaid leaves 600.
        BigDecimal loans = PrestamoEmpleado.getBalanceByEmpleado(payrollDate, employee);
        BigDecimal payments = PagoPrestamoEmpleado.getBalance(payrollDate, employee);
        return loans.subtract(payments);
    }

    /**
     * Must be set before saveEmployee for the fingerprint to be stored, and it stays set for later
     * saves.
     */
    public void setFingerprint(ByteArrayInputStream fingerprint) {
        this.fingerprint = fingerprint;
    }

}
