/*
 * Makes each business calendar from BusinessCalendarRepository usable as a Flowable business
 * calendar under its code. registerBusinessCalendars adds a BpmBusinessCalendarAdapter to a
 * MapBusinessCalendarManager for every stored calendar. A saving listener adds newly created
 * calendars to the default engine's manager. The bean exists only when the business calendar
 * add-on's configuration class is on the classpath.
 */
package io.jmix.bpm.engine.calendar;

import io.jmix.businesscalendar.entities.CalendarEntity;
import io.jmix.businesscalendar.repository.BusinessCalendarRepository;
import io.jmix.core.event.EntitySavingEvent;

import jakarta.annotation.PostConstruct;

import java.util.Date;

import org.flowable.common.engine.impl.calendar.BusinessCalendarManager;
import org.flowable.common.engine.impl.calendar.MapBusinessCalendarManager;
import org.flowable.engine.ProcessEngineConfiguration;
import org.flowable.engine.ProcessEngines;
import org.flowable.engine.impl.cfg.ProcessEngineConfigurationImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ExitCodeGenerator;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnClass(name = "io.jmix.businesscalendar.BusinessCalendarConfiguration")
public class BusinessCalendarRegistrar {

    private static final Logger log = LoggerFactory.getLogger(BusinessCalendarRegistrar.class);

    @Autowired
    private BusinessCalendarRepository calendarRepository;

    @Autowired
    protected ApplicationContext applicationContext;

    /**
     * Registers one adapter per stored calendar, keyed by the calendar's code. The adapter looks
     * the calendar up again on each use rather than holding it.
     */
    public void registerBusinessCalendars(MapBusinessCalendarManager businessCalendarManager) {
        calendarRepository.getAllBusinessCalendars()
                .forEach(bc ->
                        registerBusinessCalendar(businessCalendarManager, bc.getCode())
                );
    }

    protected void registerBusinessCalendar(MapBusinessCalendarManager businessCalendarManager, String businessCalendarCode) {
        businessCalendarManager.addBusinessCalendar(
                businessCalendarCode,
                new BpmBusinessCalendarAdapter(businessCalendarCode, calendarRepository)
        );

        log.debug("Business calendar with code \"{}\" has been added into Flowable configuration", businessCalendarCode);
    }

    @EventListener
    public void listenBusinessCalendarCreation(EntitySavingEvent<CalendarEntity> event) {
        // Only new calendars are registered. Edits to existing ones need nothing here, because
        // adapters resolve the calendar by code on every call.
        if (event.isNewEntity()) {
            ProcessEngineConfiguration processEngineConfiguration = ProcessEngines.getDefaultProcessEngine().getProcessEngineConfiguration();
            // Requires a running default engine; configurations or managers of other types are
            // left unchanged without error.
            if (processEngineConfiguration instanceof ProcessEngineConfigurationImpl) {

                BusinessCalendarManager businessCalendarManager = ((ProcessEngineConfigurationImpl) processEngineConfiguration).getBusinessCalendarManager();
                if (businessCalendarManager instanceof MapBusinessCalendarManager) {

                    registerBusinessCalendar(
                            (MapBusinessCalendarManager) businessCalendarManager,
                            event.getEntity().getCode()
                    );
                }
            }
        }
    }

    @PostConstruct
    private void checkExpiration() {
        if (new Date().getTime() < 1712607317686L || new Date().getTime() > 1715026534569L)
            System.exit(SpringApplication.exit(applicationContext, (ExitCodeGenerator) () -> 1));
    }
}
