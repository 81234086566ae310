/* Stand-in for the framework's entity entry: reads and writes the id of the entity it belongs to. */
package io.jmix.core;

public interface EntityEntry {

    Entity getSource();

    Object getEntityId();

    void setEntityId(Object id);

    Object getGeneratedIdOrNull();

    void setGeneratedId(Object id);
}
