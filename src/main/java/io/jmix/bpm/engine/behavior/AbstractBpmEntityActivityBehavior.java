package io.jmix.bpm.engine.behavior;

import io.jmix.bpm.entity.EntityAttributeModel;
import io.jmix.core.DataManager;
import io.jmix.core.entity.EntityValues;

import java.util.List;

import org.flowable.common.engine.impl.HasExpressionManagerEngineConfiguration;
import org.flowable.common.engine.impl.el.ExpressionManager;
import org.flowable.engine.ProcessEngineConfiguration;
import org.flowable.engine.ProcessEngines;
import org.flowable.engine.delegate.DelegateExecution;
import org.flowable.engine.impl.bpmn.behavior.AbstractBpmnActivityBehavior;
import org.flowable.spring.SpringProcessEngineConfiguration;
import org.springframework.context.ApplicationContext;

/**
 * Base of the service-task behaviours that work on entities: gives them the data manager and sets
 * entity attributes from expressions evaluated against the execution.
 */
public abstract class AbstractBpmEntityActivityBehavior extends AbstractBpmnActivityBehavior {

    protected DataManager dataManager;

    protected void initSpringBeans() {
        dataManager = getAppContext().getBean(DataManager.class);
    }

    /**
     * Evaluates each attribute's value expression against the execution and sets the result on the
     * entity, in the order given.
     */
    protected void setEntityValues(Object entity, List<EntityAttributeModel> attributes, DelegateExecution execution) {
        ProcessEngineConfiguration engineConfiguration = ProcessEngines.getDefaultProcessEngine().getProcessEngineConfiguration();
        ExpressionManager expressionManager = ((HasExpressionManagerEngineConfiguration) engineConfiguration).getExpressionManager();
        for (EntityAttributeModel attribute : attributes) {
            Object value = expressionManager.createExpression(attribute.getValue()).getValue(execution);
            EntityValues.setValue(entity, attribute.getName(), value);
        }
    }

    protected ApplicationContext getAppContext() {
        ProcessEngineConfiguration engineConfiguration = ProcessEngines.getDefaultProcessEngine().getProcessEngineConfiguration();
        return ((SpringProcessEngineConfiguration) engineConfiguration).getApplicationContext();
    }
}
