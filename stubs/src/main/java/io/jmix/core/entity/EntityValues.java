/* Stand-in for the framework's helper that reads entity traits and writes entity attributes. */
package io.jmix.core.entity;

import io.jmix.core.Entity;

import org.springframework.beans.PropertyAccessorFactory;

public final class EntityValues {

    private EntityValues() {
    }

    public static boolean isEntity(Object object) {
        return object instanceof Entity;
    }

    /**
     * Sets the attribute through its setter; Spring's conversion turns text into the attribute's
     * type where needed (an enum from its name, a number from its digits).
     */
    public static void setValue(Object entity, String name, Object value) {
        PropertyAccessorFactory.forBeanPropertyAccess(entity).setPropertyValue(name, value);
    }
}
