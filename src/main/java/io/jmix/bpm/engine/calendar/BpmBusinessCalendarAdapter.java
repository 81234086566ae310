/*
 * Lets the process engine resolve timer due dates with a business calendar identified by code.
 * Each call looks the calendar up by code in BusinessCalendarRepository, then picks a strategy
 * from the form of the text. Durations are added through the calendar and repeating intervals are
 * handed to BpmPeriodicTimerHelper. Fixed dates, cron expressions and end dates are converted
 * directly without the calendar. Local date-times are interpreted in the system default time zone.
 */
package io.jmix.bpm.engine.calendar;

import com.google.common.base.Strings;

import io.jmix.businesscalendar.repository.BusinessCalendarRepository;

import java.text.ParseException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Date;

import org.flowable.common.engine.impl.calendar.BusinessCalendar;
import org.flowable.common.engine.impl.calendar.CronExpression;
import org.flowable.common.engine.impl.runtime.Clock;
import org.flowable.engine.ProcessEngines;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.Nullable;

public class BpmBusinessCalendarAdapter implements BusinessCalendar {

    private static final Logger log = LoggerFactory.getLogger(BpmBusinessCalendarAdapter.class);

    /**
     * Only the code is held, so the calendar is fetched afresh on every call.
     */
    private final String businessCalendarCode;
    private final BusinessCalendarRepository businessCalendarRepository;

    public BpmBusinessCalendarAdapter(String businessCalendarCode, BusinessCalendarRepository businessCalendarRepository) {
        this.businessCalendarCode = businessCalendarCode;
        this.businessCalendarRepository = businessCalendarRepository;
    }

    @Override
    public Date resolveDuedate(String dueDateDescription) {
        // -1 means no iteration cap, since BpmPeriodicTimerHelper applies maxIterations only when
        // it is positive.
        return resolveDuedate(dueDateDescription, -1);
    }


    /**
     * Computes the due date using the business calendar, starting from the current date/time.
     * Supported format of due date:
     * <ul>
     * <li>Fixed dates: '2019-10-01T12:00:00' (ISO8601 local date-time format)
     * <li>Duration: 'P10D' (periods that start with the letter P)
     * <li>CRON expression: '0 0 0/3 * * ? *'
     * <li>ISO8601 repeating intervals: 'R3/P10D' (repeating intervals)
     * </ul>
     *
     * @param dueDateDescription text
     * @param maxIterations      maximum number of iterations for repeating intervals
     * @return Date calculated from asked period by business calendar.
     */
    @Override
    public Date resolveDuedate(String dueDateDescription, int maxIterations) {
        io.jmix.businesscalendar.model.BusinessCalendar businessCalendar
                = businessCalendarRepository.getBusinessCalendarByCode(businessCalendarCode);

        // The first letter decides the strategy: "P" means a duration and "R" a repeating
        // interval. Anything else is tried first as a fixed local date-time, then as a cron
        // expression, and fails with IllegalArgumentException if both parses fail.
        if (isPeriod(dueDateDescription)) {

            LocalDateTime currentDateTime = LocalDateTime.now();
            // Duration.parse accepts only days and smaller units, so a period such as "P1M" throws
            // DateTimeParseException, which is not caught here. "PT8H" is passed to the calendar's
            // plus as eight hours from now.
            LocalDateTime resolvedDateTime = businessCalendar.plus(currentDateTime, Duration.parse(dueDateDescription));
            Date resolvedDate = Date.from(resolvedDateTime.atZone(ZoneId.systemDefault()).toInstant());

            log.debug("dueDateDescription={}, isPeriod=true, businessCalendarCode={}, resolvedDate={}",
                    dueDateDescription, businessCalendarCode, resolvedDate);

            return resolvedDate;

        } else if (isRepeatingInterval(dueDateDescription)) {

            Date resolvedDate = new BpmPeriodicTimerHelper(businessCalendar, dueDateDescription, maxIterations).getNextTimerDate();

            log.debug("dueDateDescription={}, isRepeatingInterval=true, businessCalendarCode={}, resolvedDate={}",
                    dueDateDescription, businessCalendarCode, resolvedDate);

            return resolvedDate;

        } else {

            try {

                // A fixed date is used as given and is not passed through the business calendar.
                LocalDateTime fixedDate = LocalDateTime.parse(dueDateDescription);

                Date resolvedDate = Date.from(fixedDate.atZone(ZoneId.systemDefault()).toInstant());

                log.debug("dueDateDescription={}, isFixedDate=true, businessCalendarCode={}, resolvedDate={}",
                        dueDateDescription, businessCalendarCode, resolvedDate);

                return resolvedDate;

            } catch (DateTimeParseException exe) {

                try {

                    // The cron base time comes from the engine clock, so a clock changed in the
                    // engine configuration changes the result.
                    Clock clock = ProcessEngines.getDefaultProcessEngine().getProcessEngineConfiguration().getClock();

                    Date resolvedDate = new CronExpression(dueDateDescription, clock).getTimeAfter(clock.getCurrentTime());

                    log.debug("dueDateDescription={}, isCronExpression=true, businessCalendarCode={}, resolvedDate={}",
                            dueDateDescription, businessCalendarCode, resolvedDate);

                    return resolvedDate;

                } catch (ParseException e) {
                    throw new IllegalArgumentException(String.format("Provided expression %s cannot be parsed to date", dueDateDescription));
                }
            }
        }
    }

    @Override
    public Boolean validateDuedate(String dueDateDescription, int maxIterations, @Nullable Date endDate, Date newTimer) {

        // For anything but a repeating interval, a timer is valid when there is no end date or the
        // timer is not after it; a timer equal to the end date counts as valid.
        if (!isRepeatingInterval(dueDateDescription)) {
            return endDate == null || endDate.after(newTimer) || endDate.equals(newTimer);
        }

        // An explicit end date takes precedence over one written inside the interval text.
        if (endDate != null) {
            return endDate.after(newTimer) || endDate.equals(newTimer);
        }

        // Otherwise the helper parses the interval, and validity depends only on the end date in
        // that text, if any; maxIterations does not affect the result.
        io.jmix.businesscalendar.model.BusinessCalendar businessCalendar
                = businessCalendarRepository.getBusinessCalendarByCode(businessCalendarCode);

        LocalDateTime newTimerDateTime = LocalDateTime.from(newTimer.toInstant().atZone(ZoneId.systemDefault()));

        return new BpmPeriodicTimerHelper(businessCalendar, dueDateDescription, maxIterations).isValidDate(newTimerDateTime);
    }

    @Override
    public Date resolveEndDate(String endDateString) {
        // Expects ISO local date-time text without an offset, which is placed in the system
        // default zone.
        return Date.from(LocalDateTime.parse(endDateString).atZone(ZoneId.systemDefault()).toInstant());
    }

    protected boolean isPeriod(String dueDateDescription) {
        return !Strings.isNullOrEmpty(dueDateDescription) && dueDateDescription.startsWith("P");
    }

    protected boolean isRepeatingInterval(String dueDateDescription) {
        return !Strings.isNullOrEmpty(dueDateDescription) && dueDateDescription.startsWith("R");
    }
}
