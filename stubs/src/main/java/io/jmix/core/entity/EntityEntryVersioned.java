/* Stand-in for the framework's entry of entities with an optimistic-lock version. */
package io.jmix.core.entity;

public interface EntityEntryVersioned {

    Object getVersion();

    void setVersion(Object version);
}
