/*
 * Tests business calendars on BPMN timers. The "office" calendar (09:00–18:00) is stored by the
 * test configuration before the engine starts. The tests check that the engine's calendar manager
 * then serves it as a BpmBusinessCalendarAdapter and that a timer's due date is computed in
 * working time. They also check that a calendar saved while the engine runs is used at once.
 * Expected dates come from an in-memory BusinessCalendar with the same hours via plus, and
 * BpmBusinessCalendarAdapter and BpmPeriodicTimerHelper are also exercised directly.
 */
package io.jmix.bpm.engine.calendar;

import io.jmix.bpm.AbstractBpmTest;
import io.jmix.businesscalendar.entities.CalendarEntity;
import io.jmix.businesscalendar.model.BusinessCalendar;
import io.jmix.businesscalendar.repository.BusinessCalendarRepository;
import io.jmix.core.DataManager;
import io.jmix.core.SaveContext;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;

import org.flowable.engine.ManagementService;
import org.flowable.engine.ProcessEngineConfiguration;
import org.flowable.engine.impl.cfg.ProcessEngineConfigurationImpl;
import org.flowable.job.api.Job;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class BusinessCalendarTimerTest extends AbstractBpmTest {

    @Autowired
    private ProcessEngineConfiguration processEngineConfiguration;
    @Autowired
    private ManagementService managementService;
    @Autowired
    private BusinessCalendarRepository calendarRepository;
    @Autowired
    private DataManager dataManager;

    /**
     * Same code and hours as the stored "office" entity; used only to compute expected due dates
     * with plus.
     */
    private final BusinessCalendar office = new BusinessCalendar("office", LocalTime.of(9, 0), LocalTime.of(18, 0));

    /**
     * Deploys start, a timer catch event bound to the named calendar, then end. The started
     * instance waits at the timer, so exactly one timer job exists and singleResult returns it;
     * its due date is the result.
     */
    private Date startWithTimer(String key, String calendar, String timer) {
        String definitionId = deploy(key, """
                <startEvent id="start"/>
                <sequenceFlow id="f1" sourceRef="start" targetRef="wait"/>
                <intermediateCatchEvent id="wait">
                  <timerEventDefinition flowable:businessCalendarName="%s">%s</timerEventDefinition>
                </intermediateCatchEvent>
                <sequenceFlow id="f2" sourceRef="wait" targetRef="end"/>
                <endEvent id="end"/>""".formatted(calendar, timer));
        String processId = runtimeService.startProcessInstanceById(definitionId).getId();
        Job job = managementService.createTimerJobQuery().processInstanceId(processId).singleResult();
        return job.getDuedate();
    }

    /**
     * Expected values are local date-times, turned into Dates in the system zone, the same zone
     * the adapter's now is compared in.
     */
    private static Date toDate(LocalDateTime dateTime) {
        return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void calendarStoredBeforeEngineStartTimesTimersInWorkingHours() {
        assertThat(((ProcessEngineConfigurationImpl) processEngineConfiguration).getBusinessCalendarManager()
                .getBusinessCalendar("office")).isInstanceOf(BpmBusinessCalendarAdapter.class);

        // The engine reads "now" itself, so before and after bracket it; the due date must lie
        // between two working hours added to each, both bounds inclusive.
        LocalDateTime before = LocalDateTime.now();
        Date dueDate = startWithTimer("twoHours", "office", "<timeDuration>PT2H</timeDuration>");
        LocalDateTime after = LocalDateTime.now();

        assertThat(dueDate).isBetween(toDate(office.plus(before, Duration.ofHours(2))),
                toDate(office.plus(after, Duration.ofHours(2))), true, true);
    }

    @Test
    void calendarSavedWhileEngineRunsIsUsableAtOnce() {
        CalendarEntity night = new CalendarEntity();
        night.setCode("night");
        night.setWorkStart(LocalTime.of(0, 0));
        night.setWorkEnd(LocalTime.of(6, 0));
        // Saved after engine start, while the process using "night" is deployed only afterwards.
        dataManager.save(new SaveContext().saving(night));

        Date dueDate = startWithTimer("fixedDate", "night", "<timeDate>2030-01-07T10:00:00</timeDate>");

        // 10:00 lies outside the night calendar's 00:00–06:00 hours, yet the fixed timeDate comes
        // back unchanged.
        assertThat(dueDate).isEqualTo(toDate(LocalDateTime.of(2030, 1, 7, 10, 0)));
    }

    @Test
    void resolvesRepeatingIntervalCronAndRejectsOtherText() {
        // Built directly with the calendar code and repository, bypassing the engine.
        BpmBusinessCalendarAdapter adapter = new BpmBusinessCalendarAdapter("office", calendarRepository);

        LocalDateTime before = LocalDateTime.now();
        // A repeating interval without a start date counts its first period from now: one working
        // hour after a moment between before and a later now.
        Date cycle = adapter.resolveDuedate("R3/PT1H");
        assertThat(cycle).isBetween(toDate(office.plus(before, Duration.ofHours(1))),
                toDate(office.plus(LocalDateTime.now(), Duration.ofHours(1))), true, true);

        // The cron expression fires at 12:00 each day, so the next due time is a noon within a day
        // after before.
        LocalDateTime noon = LocalDateTime.ofInstant(adapter.resolveDuedate("0 0 12 * * ?").toInstant(), ZoneId.systemDefault());
        assertThat(noon.toLocalTime()).isEqualTo(LocalTime.NOON);
        assertThat(noon).isAfter(before).isBefore(before.plusDays(1));

        // Free text that is neither an ISO duration, a date, an interval nor cron is rejected.
        assertThatThrownBy(() -> adapter.resolveDuedate("tomorrow at noon"))
                .isInstanceOf(IllegalArgumentException.class)
                .hasMessage("Provided expression tomorrow at noon cannot be parsed to date");
    }

    @Test
    void validatesDueDatesAgainstEndDates() {
        BpmBusinessCalendarAdapter adapter = new BpmBusinessCalendarAdapter("office", calendarRepository);
        // Friday 11:00 local time, used as the new timer date in each check.
        Date timer = toDate(LocalDateTime.of(2026, 1, 2, 11, 0));

        // With no end date any timer is valid; an end at 10:00, before the 11:00 timer, makes it
        // invalid.
        assertThat(adapter.validateDuedate("PT1H", 0, null, timer)).isTrue();
        assertThat(adapter.validateDuedate("PT1H", 0, toDate(LocalDateTime.of(2026, 1, 2, 10, 0)), timer)).isFalse();
        // An end date equal to the timer (11:00) still counts as valid.
        assertThat(adapter.validateDuedate("R3/PT1H", 0, adapter.resolveEndDate("2026-01-02T11:00:00"), timer)).isTrue();
        // Without an end date, a repeating interval ending at a date bounds the timers.
        assertThat(adapter.validateDuedate("R3/2026-01-02T09:00:00+00:00/2026-01-02T12:00:00+00:00", 0, null, timer)).isTrue();
        // The same interval ending at 10:30 instead of 12:00 no longer admits the timer.
        assertThat(adapter.validateDuedate("R3/2026-01-02T09:00:00+00:00/2026-01-02T10:30:00+00:00", 0, null, timer)).isFalse();
    }

    @Test
    void periodicHelperStepsThroughWorkingTimeAsOftenAsTheRepeatCountAllows() {
        // Friday 2026-01-02 17:00, two working hours a step: Monday 10:00, 12:00, 14:00, 16:00.
        String description = "R3/2026-01-02T17:00:00+00:00/PT2H";

        // With -1 the helper gives the last of the four dates in the comment above, Monday 16:00;
        // with 5 it stops one step earlier, at 14:00.
        assertThat(new BpmPeriodicTimerHelper(office, description, -1).getNextTimerDate())
                .isEqualTo(toDate(LocalDateTime.of(2026, 1, 5, 16, 0)));
        assertThat(new BpmPeriodicTimerHelper(office, description, 5).getNextTimerDate())
                .isEqualTo(toDate(LocalDateTime.of(2026, 1, 5, 14, 0)));
        // A bare R repeats until the date is past now.
        assertThat(new BpmPeriodicTimerHelper(office, "R/2026-01-02T17:00:00+00:00/PT2H", -1).getNextTimerDate())
                .isAfter(new Date());
        // A description with four slash-separated parts is not a valid repeating interval.
        assertThatThrownBy(() -> new BpmPeriodicTimerHelper(office, "R3/PT1H/2026-01-02T17:00:00+00:00/PT1H", -1))
                .isInstanceOf(IllegalArgumentException.class);
    }
}
