package com.fenvolio.propsbs.report.filter;

import java.time.LocalDate;

/**
 * A range of days chosen as a filter, both ends included (not the payroll period
 * payroll2.DateRange).
 */
public class DateRange {

    private final LocalDate start;
    private final LocalDate end;

    public DateRange(LocalDate start, LocalDate end) {
        this.start = start;
        this.end = end;
    }

    public LocalDate getStart() {
        return start;
    }

    public LocalDate getEnd() {
        return end;
    }
}
