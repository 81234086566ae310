/* Stand-in for the framework's base entity entry. It keeps no state besides its source entity. */
package io.jmix.core.entity;

import io.jmix.core.Entity;
import io.jmix.core.EntityEntry;

import java.io.Serializable;

public abstract class BaseEntityEntry implements EntityEntry, Serializable {

    protected final Entity source;

    protected BaseEntityEntry(Entity source) {
        this.source = source;
    }

    @Override
    public Entity getSource() {
        return source;
    }

    /**
     * Takes over the state of another entry. This entry holds nothing but its source, which stays
     * the entity it was built for, so there is nothing to take over.
     */
    public void copy(EntityEntry entry) {
    }
}
