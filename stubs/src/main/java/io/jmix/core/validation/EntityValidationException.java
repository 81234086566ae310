/* Stand-in for the framework's exception for an entity that fails bean validation. */
package io.jmix.core.validation;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;

import java.util.Set;

public class EntityValidationException extends ConstraintViolationException {

    public EntityValidationException(String message, Set<? extends ConstraintViolation<?>> violations) {
        super(message, violations);
    }
}
