/*
 * Overrides the engine's default factory at its two mail entry points, service tasks and send
 * tasks, so that both pass their field extensions to one shared helper.
 */
package io.jmix.bpm.engine;

import io.jmix.bpm.engine.behavior.BpmMailActivityBehavior;

import java.util.List;

import org.flowable.bpmn.model.FieldExtension;
import org.flowable.bpmn.model.SendTask;
import org.flowable.bpmn.model.ServiceTask;
import org.flowable.engine.impl.bpmn.helper.ClassDelegate;
import org.flowable.engine.impl.bpmn.parser.factory.DefaultActivityBehaviorFactory;
import org.flowable.engine.impl.delegate.ActivityBehavior;

/**
 * The engine's activity behaviours, except that mail tasks run {@link BpmMailActivityBehavior},
 * with the task's field extensions injected into its fields.
 */
public class BpmActivityBehaviorFactory extends DefaultActivityBehaviorFactory {

    @Override
    public ActivityBehavior createMailActivityBehavior(ServiceTask serviceTask) {
        return createBpmMailActivityBehavior(serviceTask.getFieldExtensions());
    }

    @Override
    public ActivityBehavior createMailActivityBehavior(SendTask sendTask) {
        return createBpmMailActivityBehavior(sendTask.getFieldExtensions());
    }

    /**
     * Turns the field extensions into field declarations and has the engine's ClassDelegate
     * instantiate BpmMailActivityBehavior with them; the cast to ActivityBehavior relies on that
     * class implementing it.
     */
    protected ActivityBehavior createBpmMailActivityBehavior(List<FieldExtension> fieldExtensions) {
        return (ActivityBehavior) ClassDelegate.defaultInstantiateDelegate(BpmMailActivityBehavior.class,
                createFieldDeclarations(fieldExtensions));
    }
}
