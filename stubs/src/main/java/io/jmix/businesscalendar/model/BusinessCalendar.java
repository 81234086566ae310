/*
 * Stand-in for the business-calendar add-on's calendar model: adds working time only, that is the
 * calendar's working hours on Monday to Friday.
 */
package io.jmix.businesscalendar.model;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;

public class BusinessCalendar {

    private final String code;
    private final LocalTime workStart;
    private final LocalTime workEnd;

    public BusinessCalendar(String code, LocalTime workStart, LocalTime workEnd) {
        this.code = code;
        this.workStart = workStart;
        this.workEnd = workEnd;
    }

    public String getCode() {
        return code;
    }

    /**
     * Counts the duration off working time from the given moment on. A moment outside working
     * time starts counting at the next working start; time left over at the end of a working
     * day carries on at the next one. For 09:00-18:00, Friday 17:00 plus two hours is Monday 10:00.
     */
    public LocalDateTime plus(LocalDateTime dateTime, Duration duration) {
        LocalDateTime current = dateTime;
        Duration remaining = duration;
        while (true) {
            if (isWeekend(current) || !current.toLocalTime().isBefore(workEnd)) {
                current = current.toLocalDate().plusDays(1).atTime(workStart);
                continue;
            }
            if (current.toLocalTime().isBefore(workStart)) {
                current = current.toLocalDate().atTime(workStart);
            }
            Duration leftToday = Duration.between(current.toLocalTime(), workEnd);
            if (remaining.compareTo(leftToday) <= 0) {
                return current.plus(remaining);
            }
            remaining = remaining.minus(leftToday);
            current = current.toLocalDate().plusDays(1).atTime(workStart);
        }
    }

    private boolean isWeekend(LocalDateTime dateTime) {
        DayOfWeek day = dateTime.getDayOfWeek();
        return day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY;
    }
}
