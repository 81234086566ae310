package io.jmix.bpm;

import io.jmix.bpm.engine.calendar.BusinessCalendarRegistrar;
import io.jmix.bpm.multitenancy.BpmTenantProvider;
import io.jmix.bpm.notifications.BpmNotificationSender;
import io.jmix.bpm.notifications.BpmNotificationTemplateProvider;
import io.jmix.bpm.notifications.BpmSendNotificationExecutionListener;
import io.jmix.bpm.notifications.BpmSendNotificationUserTaskListener;
import io.jmix.bpm.processform.ProcessFormDataExtractorImpl;
import io.jmix.businesscalendar.entities.CalendarEntity;
import io.jmix.core.DataManager;
import io.jmix.core.SaveContext;

import java.time.LocalTime;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.boot.autoconfigure.AutoConfigurationExcludeFilter;
import org.springframework.boot.context.properties.ConfigurationPropertiesScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;

/**
 * The add-on as its auto-configuration joins it, except that the components with an expiry check
 * are made with new, injected with autowireBean (which runs no @PostConstruct) and handed to the
 * context with registerSingleton. This happens before the process engine is built, so the
 * registrar takes part in the engine start and its event listener is found.
 */
@Configuration
@ConfigurationPropertiesScan
@ComponentScan(excludeFilters = {
        @ComponentScan.Filter(type = FilterType.CUSTOM, classes = AutoConfigurationExcludeFilter.class),
        @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = {BusinessCalendarRegistrar.class,
                BpmNotificationSender.class, BpmNotificationTemplateProvider.class,
                BpmSendNotificationExecutionListener.class, BpmSendNotificationUserTaskListener.class,
                BpmTenantProvider.class, ProcessFormDataExtractorImpl.class})})
public class BpmTestConfiguration {

    @Bean
    public String componentsBehindExpiryChecks(ConfigurableListableBeanFactory beanFactory, DataManager dataManager) {
        register(beanFactory, "businessCalendarRegistrar", new BusinessCalendarRegistrar());
        // A calendar stored before the engine starts, to be registered by the engine start.
        CalendarEntity office = new CalendarEntity();
        office.setCode("office");
        office.setWorkStart(LocalTime.of(9, 0));
        office.setWorkEnd(LocalTime.of(18, 0));
        dataManager.save(new SaveContext().saving(office));

        register(beanFactory, "bpmNotificationSender", new BpmNotificationSender());
        register(beanFactory, "bpmNotificationTemplateProvider", new BpmNotificationTemplateProvider())
                .loadNotificationTemplates();
        register(beanFactory, "bpm_BpmSendNotificationExecutionListener", new BpmSendNotificationExecutionListener());
        register(beanFactory, "bpm_BpmSendNotificationUserTaskListener", new BpmSendNotificationUserTaskListener());
        register(beanFactory, "bpm_BpmTenantProvider", new BpmTenantProvider());
        register(beanFactory, "bpm_ProcessFormDataExtractor", new ProcessFormDataExtractorImpl());
        return "registered";
    }

    static <T> T register(ConfigurableListableBeanFactory beanFactory, String name, T component) {
        beanFactory.autowireBean(component);
        beanFactory.registerSingleton(name, component);
        return component;
    }
}
