/*
 * Edits an entity held in a process variable. execute fetches the variable named by
 * processVariable and applies attribute values deserialized from the entityAttributes JSON. It
 * then checks the result with the Bean Validation Validator, saves it through dataManager and
 * leaves the activity. The Validator is fetched along with the inherited beans on every execution.
 */
package io.jmix.bpm.engine.behavior;

import io.jmix.bpm.util.EntityAttributeSerialization;
import io.jmix.core.SaveContext;
import io.jmix.core.entity.EntityValues;
import io.jmix.core.validation.EntityValidationException;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Validator;
import jakarta.validation.groups.Default;

import java.util.Set;
import java.util.stream.Collectors;

import org.flowable.common.engine.api.delegate.Expression;
import org.flowable.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BpmModifyEntityActivityBehavior extends AbstractBpmEntityActivityBehavior {

    private static final Logger log = LoggerFactory.getLogger(BpmModifyEntityActivityBehavior.class);

    private Expression processVariable;

    private Expression entityAttributes;

    protected Validator validator;

    @Override
    protected void initSpringBeans() {
        super.initSpringBeans();
        validator = getAppContext().getBean(Validator.class);
    }

    @Override
    public void execute(DelegateExecution execution) {
        initSpringBeans();

        // processVariable evaluates to the variable's name, not its value.
        Object entity = execution.getVariable((String) processVariable.getValue(execution));
        if (!EntityValues.isEntity(entity)) {
            throw new IllegalStateException("Only process variables with type `entity` can be edited");
        }

        setEntityValues(
                entity,
                EntityAttributeSerialization.fromJson((String) entityAttributes.getValue(execution)),
                execution
        );

        // Validation runs before saving, so an invalid entity is never persisted. Violations are
        // logged on one line joined by ", " and then thrown, which keeps the execution at this
        // activity.
        Set<ConstraintViolation<Object>> violations = validator.validate(entity, Default.class);
        if (!violations.isEmpty()) {
            log.error(violations.stream().map(cv -> cv == null ? "null" : cv.getPropertyPath() + ": " + cv.getMessage())
                    .collect(Collectors.joining(", "))
            );
            throw new EntityValidationException("Entity validation failed on modifying object.", violations);
        }

        SaveContext saveContext = new SaveContext().saving(entity);
        dataManager.save(saveContext);

        leave(execution);
    }
}
