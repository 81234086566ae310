package io.jmix.bpm.engine;

import io.jmix.bpm.engine.calendar.BusinessCalendarRegistrar;

import java.util.List;

import org.flowable.bpmn.model.FieldExtension;
import org.flowable.bpmn.model.Process;
import org.flowable.bpmn.model.TaskWithFieldExtensions;
import org.flowable.common.engine.api.Engine;
import org.flowable.common.engine.api.engine.EngineLifecycleListener;
import org.flowable.common.engine.impl.calendar.MapBusinessCalendarManager;
import org.flowable.spring.SpringProcessEngineConfiguration;
import org.flowable.spring.boot.EngineConfigurationConfigurer;
import org.flowable.validation.ProcessValidatorFactory;
import org.flowable.validation.ValidationError;
import org.flowable.validation.validator.impl.ServiceTaskValidator;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Joins the add-on to the process engine: mail tasks run the add-on's mail behaviour (and are
 * validated by it when they run, as its fields differ from the engine's own), and once
 * the engine is built, the stored business calendars are registered in it (only where the
 * business-calendar add-on, and with it the registrar, is present).
 */
@Component("bpm_BpmEngineConfigurer")
public class BpmEngineConfigurer implements EngineConfigurationConfigurer<SpringProcessEngineConfiguration> {

    @Autowired
    private ObjectProvider<BusinessCalendarRegistrar> businessCalendarRegistrar;

    @Override
    public void configure(SpringProcessEngineConfiguration engineConfiguration) {
        engineConfiguration.setActivityBehaviorFactory(new BpmActivityBehaviorFactory());
        ProcessValidatorFactory processValidatorFactory = new ProcessValidatorFactory();
        processValidatorFactory.setCustomServiceTaskValidator(new ServiceTaskValidator() {
            @Override
            protected void validateFieldDeclarationsForEmail(Process process, TaskWithFieldExtensions task,
                                                             List<FieldExtension> fieldExtensions, List<ValidationError> errors) {
                // BpmMailActivityBehavior checks its own fields when it runs.
            }
        });
        engineConfiguration.setProcessValidator(processValidatorFactory.createDefaultProcessValidator());
        engineConfiguration.addEngineLifecycleListener(new EngineLifecycleListener() {
            @Override
            public void onEngineBuilt(Engine engine) {
                if (engineConfiguration.getBusinessCalendarManager() instanceof MapBusinessCalendarManager manager) {
                    businessCalendarRegistrar.ifAvailable(registrar -> registrar.registerBusinessCalendars(manager));
                }
            }

            @Override
            public void onEngineClosed(Engine engine) {
            }
        });
    }
}
