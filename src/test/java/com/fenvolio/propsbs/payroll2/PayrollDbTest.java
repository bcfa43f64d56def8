/*
 * Pays one employee per test. Each test creates a position and an employee whose names are made
 * unique by SUFFIX, and records attendance in the week that starts at MONDAY. Then FixedPayroll,
 * or one of the pay-rate classes, builds detail lines over a DateRange, and lines() maps those
 * lines by type so single amounts can be checked. createPayroll stores a Nomina together with its
 * details, its attendance links and a cash-book entry, and cancelPayroll reverses that entry.
 * Every amount is compared with compareTo, so 2400 and 2400.00 count as equal.
 */
package com.fenvolio.propsbs.payroll2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.employee.BonusDayInput;
import com.fenvolio.propsbs.employee.EmployeeService;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.payroll.NegativePayrollException;
import com.fenvolio.propsbs.persist.Asistencia;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.EmpleadoTrabajo;
import com.fenvolio.propsbs.persist.Nomina;
import com.fenvolio.propsbs.persist.NominaDet;
import com.fenvolio.propsbs.persist.Puesto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Payroll of one employee over a DateRange: detail lines, adjustment, total, the stored payroll
 * with its cash-book entry and its cancellation; then the rules the lines rest on.
 */
class PayrollDbTest {

    /**
     * A base-36 form of nanoTime that keeps position names and employee codes from clashing across
     * runs.
     */
    static final String SUFFIX = Long.toString(System.nanoTime(), 36);
    /** Monday of last week: the worked week; the period runs two weeks, up to this week's Sunday. */
    static final LocalDate MONDAY = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            .minusWeeks(1);

    @BeforeAll
    static void start() throws Exception {
        TestProgram.start();
    }

    /** Day position: 8 h a day, 6 days, 1 h meal, 70 an extra hour, tolerance 10 min from 08:00. */
    static EmployeeService employee(String name) throws Exception {
        // Day 6 is Saturday, and it carries a 30 bonus; a worked Saturday inside the period gives
        // the "day bono" line.
        BonusDayInput saturday = new BonusDayInput();
        saturday.setDay((short) 6);
        saturday.setBonus(new BigDecimal("30"));
        // Besides the rules named above, the tests expect this position to give an 80 punctuality
        // line and a 50 productivity line.
        Puesto position = EmployeeService.savePuesto(new BigDecimal("50"), true, name + " " + SUFFIX,
                Puesto.TYPE_DAY, true, new BigDecimal("400"), new BigDecimal("80"), 8, 6, new BigDecimal("70"),
                null, true, 10, new BigDecimal("1"), false, LocalTime.of(8, 0), LocalTime.of(17, 0), null, null,
                Arrays.asList(saturday), null);
        // The service keeps the saved employee, so getEmployee, addAttendance and addJobRecord all
        // act on that same employee.
        EmployeeService service = new EmployeeService(TransactionRunner.terminal);
        service.saveEmployee(new BigDecimal("400"), new BigDecimal("400"), name + " " + SUFFIX, true, "Diaz",
                "Centro", "64000", "Monterrey", "XAXX010101000", "Ruiz", "8180000000", position,
                TransactionRunner.terminal.branch, "1", "Monterrey", "N" + name + SUFFIX, new Date());
        return service;
    }

    /** Monday to Saturday of the worked week, 10 hours a day from the given time. */
    static void workWeek(EmployeeService service, LocalTime from) throws Exception {
        // Runs d = 0 to 5, Monday to Saturday, and each record lasts 10 hours; a start at 08:00
        // ends at 18:00.
        for (int d = 0; d < 6; d++) {
            LocalDateTime in = MONDAY.plusDays(d).atTime(from);
            service.addAttendance(in, in.plusHours(10));
        }
    }

    static Map<String, BigDecimal> lines(EmployeePayroll payroll) {
        // One amount per line type; if a later line has the same type, it overwrites the earlier
        // one.
        Map<String, BigDecimal> byType = new HashMap<>();
        for (NominaDet d : (List<NominaDet>) payroll.getDetails()) {
            byType.put(d.getTipo(), d.getImporte());
        }
        return byType;
    }

    static void assertAmount(String expected, BigDecimal actual) {
        // Compares the values numerically, so their scales may differ, and the failure message is
        // built only when the assertion fails.
        assertEquals(0, new BigDecimal(expected).compareTo(actual), () -> expected + " <> " + actual);
    }

    static List<CajaDet> cashEntries(Integer payroll) throws Exception {
        // Cash-book rows of type 'payroll' for one payroll id, in id order, so a cancellation's
        // entry comes after the original.
        return TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select c from CajaDet c where c.tipo = 'payroll' and c.transaccionId = :id order by c.id",
                CajaDet.class).setParameter("id", payroll).getResultList());
    }

    static long count(String entity, Nomina nomina) throws Exception {
        // The entity name is concatenated into the JPQL query; the query counts the rows whose
        // nominaId is the given payroll.
        return TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select count(d) from " + entity + " d where d.nominaId = :n", Long.class)
                .setParameter("n", nomina).getSingleResult());
    }

    @Test
    void payrollForAPeriod() throws Exception {
        EmployeeService service = employee("Juan");
        workWeek(service, LocalTime.of(8, 0));
        // This job record of 100 appears as the "spetial work" line.
        service.addJobRecord(new BigDecimal("100"), "descarga");
        Empleado emp = service.getEmployee();

        FixedPayroll payroll = new FixedPayroll(emp,
                new DateRange(MONDAY, MONDAY.plusDays(13), emp, TransactionRunner.terminal.branch),
                TransactionRunner.terminal);
        payroll.buildDetails();
        Map<String, BigDecimal> lines = lines(payroll);
        // 400 a day over 8 h = 50 an hour; 10 h - 1 h meal = 8 base + 1 extra a day, six days
        assertAmount("2400", lines.get("base"));
        // Six days worked at 400 a day earn one paid day of 400.
        assertAmount("400", lines.get("seventh day"));
        // 6 days × 1 extra hour × 70 = 420.
        assertAmount("420", lines.get("extra hour"));
        assertAmount("100", lines.get("spetial work"));
        assertAmount("80", lines.get("punctuality bono"));
        assertAmount("50", lines.get("productivity bono"));
        assertAmount("30", lines.get("day bono"));
        assertEquals(7, lines.size());
        payroll.setAdjustment(new BigDecimal("-80"));
        // The seven lines add up to 2400 + 400 + 420 + 100 + 80 + 50 + 30 = 3480, and with the -80
        // adjustment the total is 3400.
        assertAmount("3400", payroll.getTotal());

        Nomina nomina = payroll.createPayroll(payroll.getDetails());
        Nomina stored = Nomina.findById(nomina.getId());
        assertEquals("active", stored.getEstatus());
        assertAmount("3400", stored.getImporte());
        // Eight detail rows are stored, against the seven lines built before the adjustment was
        // set.
        assertEquals(8L, count("NominaDet", nomina));
        // One link is stored for each of the six attendance records.
        assertEquals(6L, count("NominaAsistencia", nomina));
        List<Asistencia> records = Asistencia.listByPeriodoEmpleado(MONDAY, MONDAY.plusDays(6), emp,
                TransactionRunner.terminal.branch);
        assertTrue(records.stream().allMatch(Asistencia::isEnNomina));
        assertTrue(EmpleadoTrabajo.findByEmpleadoPeriodo(MONDAY, LocalDate.now(), emp).get(0).getEnNomina());
        // The payroll is stored in the cash book as money out, -3400.
        assertAmount("-3400", cashEntries(nomina.getId()).get(0).getImporte());
        // the active payroll's last day is already paid
        assertTrue(new DateRange(MONDAY, MONDAY.plusDays(13), emp, TransactionRunner.terminal.branch)
                .isOnOrBeforeCutoff(MONDAY.plusDays(13)));

        // Cancelling keeps the first cash entry and adds a second entry of +3400, which is why two
        // entries follow.
        EmployeePayroll.cancelPayroll(nomina);
        assertEquals("canceled", Nomina.findById(nomina.getId()).getEstatus());
        List<CajaDet> entries = cashEntries(nomina.getId());
        assertEquals(2, entries.size());
        assertAmount("3400", entries.get(1).getImporte());
    }

    @Test
    void lateEntryLosesPunctualityAndSundayIsPaidWithItsPremium() throws Exception {
        EmployeeService service = employee("Pedro");
        // An entry at 08:30 is past the 10-minute tolerance on 08:00, so no punctuality line is
        // expected.
        workWeek(service, LocalTime.of(8, 30));
        LocalDateTime sunday = MONDAY.plusDays(6).atTime(8, 0);
        service.addAttendance(sunday, sunday.plusHours(10));
        Empleado emp = service.getEmployee();

        FixedPayroll payroll = new FixedPayroll(emp,
                new DateRange(MONDAY, MONDAY.plusDays(6), emp, TransactionRunner.terminal.branch),
                TransactionRunner.terminal);
        payroll.buildDetails();
        Map<String, BigDecimal> lines = lines(payroll);
        assertFalse(lines.containsKey("punctuality bono"));
        assertFalse(lines.containsKey("spetial work"));
        // seven days of 8 base + 1 extra hours; Sunday pays its 10 raw hours at 50 as premium
        assertAmount("2800", lines.get("base"));
        assertAmount("490", lines.get("extra hour"));
        assertAmount("500", lines.get("sunday bonus"));
        assertAmount("400", lines.get("seventh day"));
        // 2800 + 490 + 500 + 400 = 4190, and the productivity 50 plus the Saturday day bonus 30
        // bring the total to 4270.
        assertAmount("4270", payroll.getTotal());

        // the attendance is linked to the payroll also without a special-work line
        Nomina nomina = payroll.createPayroll(payroll.getDetails());
        // Seven links, one for each worked day, Sunday included.
        assertEquals(7L, count("NominaAsistencia", nomina));
    }

    @Test
    void eachPayRateGivesTheDailyBase() throws Exception {
        EmployeeService service = employee("Rita");
        workWeek(service, LocalTime.of(8, 0));
        Empleado emp = service.getEmployee();
        DateRange week = new DateRange(MONDAY, MONDAY.plusDays(6), emp, TransactionRunner.terminal.branch);
        // 48 base hours at the sueldo 400 read as a month (/30), a week (/6 days + paid rest) and an hour (x8)
        EmployeePayroll monthly = new DailyPayRate(emp, week, TransactionRunner.terminal);
        monthly.buildDetails();
        // 400 / 30 / 8 is 1.666…, and 48 × 1.67 = 80.16.
        assertAmount("80.16", lines(monthly).get("base"));
        EmployeePayroll weekly = new WorkdayPayRate(emp, week, TransactionRunner.terminal);
        weekly.buildDetails();
        // 400 / 7 / 8 is 7.142…, and 48 × 7.14 = 342.72.
        assertAmount("342.72", lines(weekly).get("base"));
        EmployeePayroll hourly = new PositionPayRate(emp, week, TransactionRunner.terminal);
        hourly.buildDetails();
        // 48 hours × 400 = 19200.
        assertAmount("19200", lines(hourly).get("base"));
    }

    @Test
    void aPeriodMovedToOtherDatesPaysOnlyItsOwnBonusDays() throws Exception {
        EmployeeService service = employee("Olga");
        workWeek(service, LocalTime.of(8, 0));
        Empleado emp = service.getEmployee();
        DateRange period = new DateRange(MONDAY, MONDAY.plusDays(6), emp, TransactionRunner.terminal.branch);
        // Monday to Friday: the worked Saturday with its day bonus is no longer in the period
        period.setRange(MONDAY, MONDAY.plusDays(4));
        // The payroll is built on the period after setRange, so it uses the Monday-to-Friday
        // dates.
        FixedPayroll payroll = new FixedPayroll(emp, period, TransactionRunner.terminal);
        payroll.buildDetails();
        assertFalse(lines(payroll).containsKey("day bono"));
    }

    @Test
    void payrollWithoutPositiveTotalIsRefusedAndNothingIsStored() throws Exception {
        // No attendance is recorded for this employee.
        EmployeeService service = employee("Nadia");
        Empleado emp = service.getEmployee();
        FixedPayroll payroll = new FixedPayroll(emp,
                new DateRange(MONDAY, MONDAY.plusDays(6), emp, TransactionRunner.terminal.branch),
                TransactionRunner.terminal);
        payroll.buildDetails();
        payroll.setAdjustment(new BigDecimal("-50"));
        // With the -50 adjustment, the expected total is exactly 0.
        assertAmount("0", payroll.getTotal());
        // A total of zero is refused as well, not only a negative one.
        assertThrows(NegativePayrollException.class, () -> payroll.createPayroll(payroll.getDetails()));
        long stored = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select count(n) from Nomina n where n.empleadoId = :e", Long.class)
                .setParameter("e", emp).getSingleResult());
        // The refusal must leave no Nomina row for the employee.
        assertEquals(0L, stored);
    }

    /** An employee of a new 8-12 / 14-18 double-shift position with an 80 punctuality bonus. */
    private static EmployeeService doubleShiftEmployee(String position, String name, String code) throws Exception {
        // This position has two shifts, 08:00-12:00 and 14:00-18:00, and an empty list of bonus
        // days.
        Puesto puesto = EmployeeService.savePuesto(null, false, position + " " + SUFFIX, Puesto.TYPE_DAY, true,
                new BigDecimal("400"), new BigDecimal("80"), 8, 6, null, null, false, 10, BigDecimal.ZERO, true,
                LocalTime.of(8, 0), LocalTime.of(12, 0), LocalTime.of(14, 0), LocalTime.of(18, 0),
                new ArrayList<>(), null);
        EmployeeService service = new EmployeeService(TransactionRunner.terminal);
        service.saveEmployee(new BigDecimal("400"), new BigDecimal("400"), name + " " + SUFFIX, true,
                "A", "B", "1", "C", "XAXX010101000", "D", "1", puesto, TransactionRunner.terminal.branch, "1",
                "C", code + SUFFIX, new Date());
        return service;
    }

    @Test
    void doubleShiftPayrollWithARecordLeftOpen() throws Exception {
        EmployeeService service = doubleShiftEmployee("Turno abierto", "Abierto", "E");
        Empleado emp = service.getEmployee();
        for (int d = 0; d < 6; d++) {
            LocalDate day = MONDAY.plusDays(d);
            service.addAttendance(day.atTime(8, 0), day.atTime(12, 0));
            // Saturday afternoon has no exit
            service.addAttendance(day.atTime(14, 0), d == 5 ? null : day.atTime(18, 0));
        }
        FixedPayroll payroll = new FixedPayroll(emp,
                new DateRange(MONDAY, MONDAY.plusDays(6), emp, TransactionRunner.terminal.branch),
                TransactionRunner.terminal);
        payroll.buildDetails();
        // Every entry is at the start of its shift, so the open Saturday record still leaves the
        // 80 bonus in place.
        assertAmount("80", lines(payroll).get("punctuality bono"));
    }

    @Test
    void doubleShiftPunctualityChecksBothEntries() throws Exception {
        EmployeeService service = doubleShiftEmployee("Turno doble", "Doble", "D");
        Empleado emp = service.getEmployee();
        for (int d = 0; d < 6; d++) {
            LocalDate day = MONDAY.plusDays(d);
            // Each entry is 5 minutes late, which is inside the 10-minute tolerance, so the bonus
            // is still paid.
            service.addAttendance(day.atTime(8, 5), day.atTime(12, 0));
            service.addAttendance(day.atTime(14, 5), day.atTime(18, 0));
        }
        FixedPayroll onTime = new FixedPayroll(emp,
                new DateRange(MONDAY, MONDAY.plusDays(6), emp, TransactionRunner.terminal.branch),
                TransactionRunner.terminal);
        onTime.buildDetails();
        assertAmount("80", lines(onTime).get("punctuality bono"));

        // Friday afternoon entry at 14:20, past 14:10
        LocalDate friday = MONDAY.plusDays(4);
        // Index 1 is taken to be Friday's afternoon record, the second of the day's two records.
        Asistencia second = Asistencia.listByPeriodoEmpleado(friday, friday, emp, TransactionRunner.terminal.branch)
                .get(1);
        service.updateAttendance(friday.atTime(14, 20), friday.atTime(18, 0), second);
        // A new payroll is built after the update, so it reads the changed Friday record.
        FixedPayroll late = new FixedPayroll(emp,
                new DateRange(MONDAY, MONDAY.plusDays(6), emp, TransactionRunner.terminal.branch),
                TransactionRunner.terminal);
        late.buildDetails();
        assertFalse(lines(late).containsKey("punctuality bono"));
    }
}
