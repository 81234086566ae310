/*
 * Stand-in for the framework's entity internals: identity of entities by class and id, their
 * text form, change notification and serialization hooks.
 */
package io.jmix.core.impl;

import io.jmix.core.Entity;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class EntityInternals {

    private EntityInternals() {
    }

    /**
     * Two entities are equal when they are of the same class and have the same non-null id; an
     * entity without an id equals only itself.
     */
    public static boolean equals(Entity entity, Object other) {
        if (entity == other) {
            return true;
        }
        if (other == null || entity.getClass() != other.getClass()) {
            return false;
        }
        Object id = entity.__getEntityEntry().getEntityId();
        return id != null && id.equals(((Entity) other).__getEntityEntry().getEntityId());
    }

    public static int hashCode(Entity entity) {
        Object id = entity.__getEntityEntry().getEntityId();
        return id != null ? id.hashCode() : System.identityHashCode(entity);
    }

    public static String toString(Entity entity) {
        return entity.getClass().getName() + "-" + entity.__getEntityEntry().getEntityId();
    }

    /**
     * Reports a property change to the listeners of the entity. Nothing in this stand-in subscribes
     * to property changes, so there is no one to tell.
     */
    public static void fireListeners(Entity entity, String property, Object oldValue, Object newValue) {
    }

    /**
     * Runs before the entity's fields are written. The entity entry is a plain serializable field,
     * so default serialization carries all there is and nothing has to be prepared.
     */
    public static void beforeWriteObject(Entity entity, ObjectOutputStream stream, String primaryKeyName) {
    }

    /**
     * Runs before the entity's fields are read; the counterpart of beforeWriteObject.
     */
    public static void beforeReadObject(Entity entity, ObjectInputStream stream, String primaryKeyName) {
    }
}
