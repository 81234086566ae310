/* Stand-in for the multitenancy add-on's contract of users that belong to a tenant. */
package io.jmix.multitenancy.core;

import org.springframework.lang.Nullable;

public interface TenantUser {

    @Nullable
    String getTenantId();
}
