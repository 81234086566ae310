/* Stand-in for the framework's entry of entities whose id is assigned by hand and may stay null. */
package io.jmix.core.entity;

import io.jmix.core.Entity;

public abstract class NullableIdEntityEntry extends BaseEntityEntry {

    protected NullableIdEntityEntry(Entity source) {
        super(source);
    }

    @Override
    public Object getGeneratedIdOrNull() {
        return getEntityId();
    }

    @Override
    public void setGeneratedId(Object id) {
        setEntityId(id);
    }
}
