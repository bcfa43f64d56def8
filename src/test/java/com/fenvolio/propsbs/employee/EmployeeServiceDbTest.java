/*
 * Drives EmployeeService and LoanPaymentApplier against the database of the test program, started
 * once before all tests, from the start's session. Helpers build a day-type position and an
 * employee hired on a given date, with names and codes carrying SUFFIX so rows from other runs
 * cannot match. Each test makes its own employee, so queries by employee see only that test's
 * rows. Cash effects are read as CajaDet rows by type and transaction id. Stored state is always
 * checked through reload, which reads the row in a fresh transaction rather than trusting the
 * object a call returned.
 */
package com.fenvolio.propsbs.employee;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.digitalpersona.onetouch.DPFPTemplate;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.Asistencia;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.EmpleadoPrestacion;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.PagoPrestamoEmpleado;
import com.fenvolio.propsbs.persist.PrestamoEmpleado;
import com.fenvolio.propsbs.persist.Puesto;
import com.fenvolio.propsbs.persist.PuestoBonoDia;
import com.fenvolio.propsbs.report.filter.DateRange;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Positions, employees, attendance, loans with their repayment, vacations and the Christmas bonus,
 * all through EmployeeService / LoanPaymentApplier from the start's session.
 */
class EmployeeServiceDbTest {

    /**
     * A base-36 form of System.nanoTime at class load, appended to names and codes so each run's
     * rows are distinct.
     */
    static final String SUFFIX = Long.toString(System.nanoTime(), 36);

    @BeforeAll
    static void start() throws Exception {
        TestProgram.start();
    }

    /**
     * The day is narrowed to short before it is stored.
     */
    static BonusDayInput bonusDay(int day, String amount) {
        BonusDayInput b = new BonusDayInput();
        b.setDay((short) day);
        b.setBonus(new BigDecimal(amount));
        return b;
    }

    /**
     * Every value but the name and bonus days is fixed; the trailing null saves a new position,
     * whereas passing an existing position updates it.
     */
    static Puesto position(String name, List<BonusDayInput> bonusDays) throws Exception {
        return EmployeeService.savePuesto(new BigDecimal("50"), true, name + " " + SUFFIX, Puesto.TYPE_DAY, true,
                new BigDecimal("3000"), new BigDecimal("80"), 8, 6, new BigDecimal("70"), new BigDecimal("400"),
                true, 10, new BigDecimal("1"), false, LocalTime.of(8, 0), LocalTime.of(17, 0), null, null,
                bonusDays, null);
    }

    /**
     * The returned service holds the saved employee, so later calls on it act on that employee.
     */
    static EmployeeService employee(String name, Puesto position, Date hired) throws Exception {
        EmployeeService service = new EmployeeService(TransactionRunner.terminal);
        service.saveEmployee(new BigDecimal("400"), new BigDecimal("420"), name + " " + SUFFIX, true, "Perez",
                "Centro", "64000", "Monterrey", "XAXX010101000", "Lopez", "8180000000", position,
                TransactionRunner.terminal.branch, "12345678901", "Monterrey", "E-" + name + SUFFIX, hired);
        return service;
    }

    /**
     * Midnight, local time, of the day that many days back; a negative count gives a future day,
     * so daysAgo(-1) is tomorrow, used as an end bound.
     */
    static Date daysAgo(int days) {
        return Date.from(LocalDate.now().minusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Ordered by id so index 0 is the first entry posted for the transaction, such as a loan
     * before its reversal.
     */
    static List<CajaDet> cashEntries(String type, Integer transaction) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select c from CajaDet c where c.tipo = :t and c.transaccionId = :id order by c.id", CajaDet.class)
                .setParameter("t", type).setParameter("id", transaction).getResultList());
    }

    /**
     * em.find in a new transaction returns the stored state, or null once the row is deleted.
     */
    static <T> T reload(Class<T> type, Object id) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> em.find(type, id));
    }

    @Test
    void positionsAndEmployees() throws Exception {
        // Two bonus days, 6 and 7, stored for the new position.
        Puesto position = position("Cajero", Arrays.asList(bonusDay(6, "30"), bonusDay(7, "40")));
        assertNotNull(position.getId());
        assertEquals(2, PuestoBonoDia.listBonoDtos(position.getId()).size());
        // saving again replaces the bonus days
        position = EmployeeService.savePuesto(new BigDecimal("50"), true, "Cajero B " + SUFFIX, Puesto.TYPE_DAY,
                true, new BigDecimal("3000"), new BigDecimal("80"), 8, 6, new BigDecimal("70"),
                new BigDecimal("400"), false, 15, new BigDecimal("1"), false, LocalTime.of(9, 0),
                LocalTime.of(18, 0), null, null, Arrays.asList(bonusDay(5, "25")), position);
        // After saving with only day 5, the earlier days 6 and 7 are gone, so saving replaces the
        // list rather than adding to it.
        List<BonusDayInput> days = PuestoBonoDia.listBonoDtos(position.getId());
        assertEquals(1, days.size());
        assertEquals(5, days.get(0).getDay().intValue());
        assertEquals(0, new BigDecimal("25").compareTo(days.get(0).getBonus()));
        Puesto stored = reload(Puesto.class, position.getId());
        assertEquals(15, stored.getTolerancia().intValue());
        // A 9:00 entry plus 15 minutes of tolerance gives 9:15.
        assertEquals(LocalTime.of(9, 15), stored.getHoraEntradaWithTolerance());
        assertFalse(stored.getPrimaDominical());

        EmployeeService service = new EmployeeService(TransactionRunner.terminal);
        // The serialized template is given to the service before saveEmployee, so it is stored as
        // the employee's fingerprint.
        byte[] template = new DPFPTemplate(Arrays.asList(new byte[] {1, 2, 3})).serialize();
        service.setFingerprint(new ByteArrayInputStream(template));
        Empleado e = service.saveEmployee(new BigDecimal("400"), new BigDecimal("420"), "Ana " + SUFFIX, true,
                "Perez", "Centro", "64000", "Monterrey", "XAXX010101000", "Lopez", "8180000000", position,
                TransactionRunner.terminal.branch, "12345678901", "Monterrey", "A" + SUFFIX, daysAgo(400));
        assertNotNull(e.getId());
        // The code and password calls act on the employee this service has just saved.
        service.updateEmployeeCode("B" + SUFFIX);
        service.setPassword(Basics.getPasswordMD5("4321"));
        Empleado saved = reload(Empleado.class, e.getId());
        assertEquals("B" + SUFFIX, saved.getClave());
        assertEquals(position, saved.getPuestoId());
        assertEquals(TransactionRunner.terminal.branch, saved.getSucursalId());
        assertArrayEquals(template, saved.getHuella());
        assertEquals(0, new BigDecimal("400").compareTo(saved.getSueldo()));
        // checkPassword takes the plain text; "4321" matches the hash set above and "1234" does
        // not.
        assertTrue(new EmployeeService(saved, TransactionRunner.terminal).checkPassword("4321"));
        assertFalse(new EmployeeService(saved, TransactionRunner.terminal).checkPassword("1234"));
    }

    @Test
    void savingAnEmployeeAgainKeepsHisFingerprint() throws Exception {
        byte[] template = new DPFPTemplate(Arrays.asList(new byte[] {4, 5, 6})).serialize();
        EmployeeService service = new EmployeeService(TransactionRunner.terminal);
        service.setFingerprint(new ByteArrayInputStream(template));
        Empleado e = service.saveEmployee(new BigDecimal("400"), new BigDecimal("420"), "Eva " + SUFFIX, true,
                "Perez", "Centro", "64000", "Monterrey", "XAXX010101000", "Lopez", "8180000000",
                position("Almacen B", new ArrayList<>()), TransactionRunner.terminal.branch, "1", "Monterrey",
                "H" + SUFFIX, daysAgo(30));
        // the form saves again, e.g. after a change of phone number
        service.saveEmployee(new BigDecimal("400"), new BigDecimal("420"), "Eva " + SUFFIX, true, "Perez",
                "Centro", "64000", "Monterrey", "XAXX010101000", "Lopez", "8189999999", e.getPuestoId(),
                TransactionRunner.terminal.branch, "1", "Monterrey", "H" + SUFFIX, daysAgo(30));
        // The second save set no fingerprint, yet the stored template is unchanged.
        assertArrayEquals(template, reload(Empleado.class, e.getId()).getHuella());
    }

    @Test
    void attendance() throws Exception {
        EmployeeService service = employee("Luis", position("Almacen", new ArrayList<>()), daysAgo(30));
        // The first registration opens a record with no exit, the second closes that same record,
        // and the third opens a new one.
        Asistencia entry = service.registerAttendance("llega");
        assertNull(entry.getFechaSalida());
        Asistencia exit = service.registerAttendance("sale");
        assertEquals(entry.getId(), exit.getId());
        assertNotNull(exit.getFechaSalida());
        Asistencia next = service.registerAttendance("vuelve");
        assertFalse(next.getId().equals(entry.getId()));

        // A day ten days back at 8:00, with a nine-hour shift added by hand.
        LocalDateTime monday = LocalDate.now().minusDays(10).atTime(8, 0);
        Asistencia added = service.addAttendance(monday, monday.plusHours(9));
        Asistencia updated = service.updateAttendance(monday.plusMinutes(30), monday.plusHours(10), added);
        // The update moves the exit to ten hours after 8:00, and the stored row shows it.
        assertEquals(monday.plusHours(10), reload(Asistencia.class, updated.getId()).getFechaSalida());
        Asistencia other = service.addAttendance(monday.plusDays(1), monday.plusDays(1).plusHours(8));
        service.removeAttendance(other);
        // A removed attendance reloads as null.
        assertNull(reload(Asistencia.class, other.getId()));

        List<Asistencia> today = Asistencia.listByPeriodoEmpleado(LocalDate.now(), LocalDate.now(),
                service.getEmployee(), TransactionRunner.terminal.branch);
        // Today holds the record closed by "sale" and the one opened by "vuelve".
        assertEquals(2, today.size());
        // Deleting today's range removes both of today's records, while the record from ten days
        // back stays.
        service.deleteAttendanceRange(new DateRange(LocalDate.now(), LocalDate.now()));
        assertTrue(Asistencia.listByPeriodoEmpleado(LocalDate.now(), LocalDate.now(), service.getEmployee(),
                TransactionRunner.terminal.branch).isEmpty());
        assertNotNull(reload(Asistencia.class, added.getId()));
    }

    @Test
    void loansAndRepayment() throws Exception {
        EmployeeService service = employee("Rosa", position("Ventas", new ArrayList<>()), daysAgo(30));
        FormaDePago cash = FormaDePago.findByPaymentMethod(PaymentForm.CASH);
        // A created loan is active at once and pays out in cash, so its entry is -500.
        PrestamoEmpleado loan = service.createLoan(new BigDecimal("500"), "renta", cash);
        assertEquals("active", loan.getEstatus());
        assertEquals(0, new BigDecimal("-500").compareTo(cashEntries("employee loan", loan.getId()).get(0).getImporte()));

        // A requested loan waits for authorization and posts no cash until it is authorized.
        PrestamoEmpleado requested = service.requestLoan(new BigDecimal("300"), "viaje", cash);
        assertEquals("authorize", requested.getEstatus());
        assertTrue(cashEntries("employee loan", requested.getId()).isEmpty());
        PrestamoEmpleado authorized = service.authorizeLoan(requested, TransactionRunner.terminal.user);
        assertEquals("active", authorized.getEstatus());
        assertEquals(1, cashEntries("employee loan", requested.getId()).size());

        PrestamoEmpleado wrong = service.createLoan(new BigDecimal("50"), "error", cash);
        // Cancelling a paid-out loan posts a second entry of +50 after the loan's own entry.
        service.cancelLoan(wrong);
        assertEquals("canceled", reload(PrestamoEmpleado.class, wrong.getId()).getEstatus());
        List<CajaDet> wrongEntries = cashEntries("employee loan", wrong.getId());
        assertEquals(2, wrongEntries.size());
        assertEquals(0, new BigDecimal("50").compareTo(wrongEntries.get(1).getImporte()));

        // The loans of 500 and 300 are paid in list order: 600 settles the first and puts 100 on
        // the second, leaving 200.
        LoanPaymentApplier applier = new LoanPaymentApplier(
                Arrays.asList(reload(PrestamoEmpleado.class, loan.getId()),
                        reload(PrestamoEmpleado.class, authorized.getId())), TransactionRunner.terminal);
        applier.applyPayment(new BigDecimal("600"));
        PrestamoEmpleado first = reload(PrestamoEmpleado.class, loan.getId());
        PrestamoEmpleado second = reload(PrestamoEmpleado.class, authorized.getId());
        assertTrue(first.isCobrado());
        assertFalse(second.isCobrado());
        assertEquals(0, new BigDecimal("200").compareTo(second.getSaldoPendiente()));
        List<PagoPrestamoEmpleado> payments = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select p from PagoPrestamoEmpleado p where p.empleadoId = :e", PagoPrestamoEmpleado.class)
                .setParameter("e", service.getEmployee()).getResultList());
        // The 600 is stored as a single payment record, with a cash entry of +600.
        assertEquals(1, payments.size());
        assertEquals(0, new BigDecimal("600").compareTo(payments.get(0).getImporte()));
        assertEquals(0, new BigDecimal("600").compareTo(
                cashEntries("employee loan payment", payments.get(0).getId()).get(0).getImporte()));
        // no remark on the payment: the entry reads the employee's name alone
        assertEquals("Rosa " + SUFFIX,
                cashEntries("employee loan payment", payments.get(0).getId()).get(0).getDescripcion());
        // active loans 800 less 600 paid; the cancelled loan does not count
        assertEquals(0, new BigDecimal("200").compareTo(service.getLoanBalance(daysAgo(-1))));
        // History from yesterday to tomorrow holds four rows, the last being the payment, negative
        // because it lowers the balance.
        List<LedgerEntry> history = PagoPrestamoEmpleado.findLoanHistory(daysAgo(1), daysAgo(-1),
                service.getEmployee());
        assertEquals(4, history.size());
        assertEquals(0, new BigDecimal("-600").compareTo(history.get(3).getAmount()));
    }

    @Test
    void cancellingALoanWhoseMoneyNeverWentOutPostsNoReversal() throws Exception {
        EmployeeService service = employee("Memo", position("Cocina", new ArrayList<>()), daysAgo(30));
        PrestamoEmpleado requested = service.requestLoan(new BigDecimal("80"), "anticipo",
                FormaDePago.findByPaymentMethod(PaymentForm.CASH));
        // Cancelling a requested loan twice, the second time on the reloaded row, does not throw
        // and posts nothing.
        service.cancelLoan(requested);
        service.cancelLoan(reload(PrestamoEmpleado.class, requested.getId()));
        assertEquals("canceled", reload(PrestamoEmpleado.class, requested.getId()).getEstatus());
        assertTrue(cashEntries("employee loan", requested.getId()).isEmpty());
    }

    @Test
    void repaymentStopsAtTheBalanceAndARepaidLoanCannotBeCancelled() throws Exception {
        EmployeeService service = employee("Toño", position("Chofer", new ArrayList<>()), daysAgo(30));
        FormaDePago cash = FormaDePago.findByPaymentMethod(PaymentForm.CASH);
        PrestamoEmpleado loan = service.createLoan(new BigDecimal("300"), "llantas", cash);
        LoanPaymentApplier applier = new LoanPaymentApplier(
                Arrays.asList(reload(PrestamoEmpleado.class, loan.getId())), TransactionRunner.terminal);
        // Paying 1000 against a balance of 300 records a payment of 300 only.
        applier.applyPayment(new BigDecimal("1000"));
        assertTrue(reload(PrestamoEmpleado.class, loan.getId()).isCobrado());
        PagoPrestamoEmpleado payment = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select p from PagoPrestamoEmpleado p where p.empleadoId = :e", PagoPrestamoEmpleado.class)
                .setParameter("e", service.getEmployee()).getSingleResult());
        assertEquals(0, new BigDecimal("300").compareTo(payment.getImporte()));

        PrestamoEmpleado repaid = reload(PrestamoEmpleado.class, loan.getId());
        // A repaid loan cannot be cancelled: the call throws, and its status and single cash entry
        // are left as they were.
        assertThrows(ExpenseException.class, () -> service.cancelLoan(repaid));
        assertEquals("active", reload(PrestamoEmpleado.class, loan.getId()).getEstatus());
        assertEquals(1, cashEntries("employee loan", loan.getId()).size());
    }

    @Test
    void vacationsAndChristmasBonus() throws Exception {
        // Hired two years and twenty days ago, so the first vacation period is complete.
        Date hired = Date.from(LocalDate.now().minusYears(2).minusDays(20).atStartOfDay(ZoneId.systemDefault())
                .toInstant());
        EmployeeService service = employee("Eva", position("Caja", new ArrayList<>()), hired);
        EmpleadoPrestacion period = service.getVacationPeriod();
        assertEquals(hired, period.getFechaInicio());
        // The first period starts on the hiring date and is worth 12 days at its end.
        assertEquals(12, service.getVacationDays(period.getFechaFin()).intValue());

        service.payVacation(new BigDecimal("700"), period.getFechaInicio(), period.getFechaFin(), 6);
        EmpleadoPrestacion paid = EmpleadoPrestacion.findCurrentVacation(service.getEmployee());
        assertNotNull(paid);
        assertEquals(6, paid.getDiasTomados().intValue());
        // 700 / 7 = 100 a day: 6 days 600, rest 100 * 2 / 12 = 16.67 * 6 = 100.02, premium 25 % of 600 = 150
        assertEquals(0, new BigDecimal("600").compareTo(paid.getVacaciones()));
        assertEquals(0, new BigDecimal("100.02").compareTo(paid.getDescanso()));
        assertEquals(0, new BigDecimal("150").compareTo(paid.getPrimaVacacional()));
        // The cash entry is the sum of all three amounts, 600 + 100.02 + 150 = 850.02, paid out
        // and so negative.
        assertEquals(0, new BigDecimal("-850.02").compareTo(cashEntries("vacation", paid.getId()).get(0).getImporte()));
        // 12 days less the 6 taken leaves 6.
        assertEquals(6, service.getRemainingVacationDays(period.getFechaInicio(), period.getFechaFin()).intValue());

        EmpleadoPrestacion bonusPeriod = service.getChristmasBonusPeriod();
        assertEquals(hired, bonusPeriod.getFechaInicio());
        service.payChristmasBonus(new BigDecimal("700"), bonusPeriod.getFechaInicio(), bonusPeriod.getFechaFin());
        EmpleadoPrestacion bonus = EmpleadoPrestacion.findLastByTipo("christmas bonus", service.getEmployee());
        assertNotNull(bonus);
        // The bonus posts one cash entry under its own type.
        assertEquals(1, cashEntries("christmas bonus", bonus.getId()).size());
        // the next period starts the day after the paid one ends
        EmpleadoPrestacion next = service.getChristmasBonusPeriod();
        // The paid period began on the hiring date, so the next one starts a year after hiring.
        assertEquals(LocalDate.now().minusYears(1).minusDays(20),
                next.getFechaInicio().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    }

    @Test
    void usingUpTheVacationDaysClosesThePeriod() throws Exception {
        Date hired = Date.from(LocalDate.now().minusYears(2).minusDays(20).atStartOfDay(ZoneId.systemDefault())
                .toInstant());
        EmployeeService service = employee("Olga", position("Limpieza", new ArrayList<>()), hired);
        EmpleadoPrestacion period = service.getVacationPeriod();
        // Six of the 12 days leave the period open, so the same period is returned again.
        service.payVacation(new BigDecimal("700"), period.getFechaInicio(), period.getFechaFin(), 6);
        assertEquals(period.getFechaInicio(), service.getVacationPeriod().getFechaInicio());
        service.payVacation(new BigDecimal("700"), period.getFechaInicio(), period.getFechaFin(), 6);

        // A second payment of six days uses up all 12, so no current vacation remains and the next
        // period starts one year after hiring.
        assertNull(EmpleadoPrestacion.findCurrentVacation(service.getEmployee()));
        EmpleadoPrestacion next = service.getVacationPeriod();
        assertEquals(LocalDate.now().minusYears(1).minusDays(20),
                next.getFechaInicio().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    }
}
