/* Stand-in for the multitenancy add-on's tenant provider contract. */
package io.jmix.multitenancy.core;

public interface TenantProvider {

    /**
     * The tenant of the current user, or "no_tenant" where there is none.
     */
    String getCurrentUserTenantId();
}
