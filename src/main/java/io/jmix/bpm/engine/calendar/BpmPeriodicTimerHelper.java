/*
 * Parses an ISO 8601 repeating interval such as R5/PT24H into a repeat count, a period, a start
 * and an optional end. getNextTimerDate then computes the next firing time by stepping from the
 * start in business-calendar periods until it passes the current time. The constructor does all
 * the parsing; getNextTimerDate and isValidDate only read the resulting fields.
 */
package io.jmix.bpm.engine.calendar;

import com.google.common.base.Strings;

import io.jmix.businesscalendar.model.BusinessCalendar;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BpmPeriodicTimerHelper {

    private final BusinessCalendar businessCalendar;

    /**
     * iterations is the caller's cap, where zero or less means none; times is the repeat count
     * from the R part.
     */
    private final int iterations;
    private final int times;
    private final Duration period;

    private LocalDateTime startTimerDate;
    private LocalDateTime endTimerDate;

    public BpmPeriodicTimerHelper(BusinessCalendar businessCalendar, String dueDateDescription, int maxIterations) {
        List<String> dueDateExpressions = Arrays.asList(dueDateDescription.split("/"));

        if (dueDateExpressions.size() > 3 || dueDateExpressions.isEmpty()) {
            throw new IllegalArgumentException("Cannot parse dueDateDescription " + dueDateDescription);
        }

        this.businessCalendar = businessCalendar;
        this.iterations = maxIterations;
        // A bare "R" means unbounded repetition and becomes Integer.MAX_VALUE - 1, so the loop
        // bound maxLoops + 1 cannot overflow; "R5" gives 5.
        this.times = dueDateExpressions.get(0).length() == 1
                ? Integer.MAX_VALUE - 1
                : Integer.parseInt(dueDateExpressions.get(0).substring(1));

        dueDateExpressions = dueDateExpressions.subList(1, dueDateExpressions.size());

        if (isPeriod(dueDateExpressions.get(0))) { // R5/PT24H
            this.period = parsePeriod(dueDateExpressions.get(0));
            this.endTimerDate = (dueDateExpressions.size() == 1) ? null : parseDate(dueDateExpressions.get(1));
        } else {                               // R5/<start date>/...
            this.startTimerDate = parseDate(dueDateExpressions.get(0));
            if (isPeriod(dueDateExpressions.get(1))) { // R5/2018-06-07T00:00:00+03:00/PT24H
                this.period = parsePeriod(dueDateExpressions.get(1));
            } else { // R5/2018-06-01T00:00:00+03:00/2018-06-07T00:00:00+03:00
                this.endTimerDate = parseDate(dueDateExpressions.get(1));
                // With a start and an end, the period is their distance, so a start and end six
                // days apart give a six-day period.
                this.period = Duration.between(this.startTimerDate, this.endTimerDate);
            }

        }

        // Without a start date in the text, timing counts from the moment of construction.
        if (startTimerDate == null) {
            this.startTimerDate = LocalDateTime.now();
        }
    }

    public boolean isValidDate(LocalDateTime newTimerDateTime) {
        return endTimerDate == null || endTimerDate.isAfter(newTimerDateTime) || endTimerDate.equals(newTimerDateTime);
    }

    public Date getNextTimerDate() {
        LocalDateTime currentDateTime = LocalDateTime.now();
        LocalDateTime nextTimerDateTime = LocalDateTime.from(startTimerDate);

        // The loop allows times steps, or iterations - times when a positive cap is given, plus
        // one. For example, times 3 with no cap allows up to 4 steps, and a cap of 5 with times 3
        // allows up to 3.
        int maxLoops = times;
        if (iterations > 0)
            maxLoops = iterations - times;

        for (int i = 0; i < maxLoops + 1; i++) {
            // Stops at the first time strictly after now; if the bound is reached first, the
            // returned date may not be after now.
            if (!nextTimerDateTime.isAfter(currentDateTime))
                nextTimerDateTime = businessCalendar.plus(nextTimerDateTime, period);
            else
                break;
        }

        return Date.from(nextTimerDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * The formatter requires an offset in the text, but LocalDateTime drops it, so times are read
     * as wall-clock values.
     */
    protected LocalDateTime parseDate(String dateDescription) {
        return LocalDateTime.parse(dateDescription, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    protected Duration parsePeriod(String periodDescription) {
        return Duration.parse(periodDescription);
    }

    protected boolean isPeriod(String dueDateDescription) {
        return !Strings.isNullOrEmpty(dueDateDescription) && dueDateDescription.startsWith("P");
    }
}
