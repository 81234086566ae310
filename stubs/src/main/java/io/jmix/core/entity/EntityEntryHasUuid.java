/* Stand-in for the framework's entry of entities identified by a UUID. */
package io.jmix.core.entity;

import java.util.UUID;

public interface EntityEntryHasUuid {

    UUID getUuid();

    void setUuid(UUID uuid);
}
