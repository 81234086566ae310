/*
 * Checks that the tenant provider decides from the authenticated user in the security context.
 * Without authentication, or for a user without a tenant, multitenancy is inactive and the id is
 * "no_tenant". For the user "alice", whose tenant is "acme" in the test user data, it is active.
 * The users come from UserRepository, so the expected tenants follow its data.
 */
package io.jmix.bpm.multitenancy;

import io.jmix.bpm.AbstractBpmTest;
import io.jmix.core.security.UserRepository;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;

import static org.assertj.core.api.Assertions.assertThat;

class BpmTenantProviderTest extends AbstractBpmTest {

    @Autowired
    private BpmTenantProvider tenantProvider;
    @Autowired
    private UserRepository userRepository;

    /**
     * Replaces any earlier authentication in the current thread's context with an authenticated
     * token holding the loaded user details and authorities.
     */
    private void authenticate(String username) {
        UserDetails user = userRepository.loadUserByUsername(username);
        SecurityContextHolder.getContext().setAuthentication(
                UsernamePasswordAuthenticationToken.authenticated(user, null, user.getAuthorities()));
    }

    @AfterEach
    void clearAuthentication() {
        // Clears the thread's context so later tests in the same thread do not run as the last
        // user set here.
        SecurityContextHolder.clearContext();
    }

    @Test
    void tenantOfCurrentUserDecidesWhetherMultitenancyIsActive() {
        assertThat(tenantProvider.isMultitenancyActive()).isFalse();
        assertThat(tenantProvider.getCurrentUserTenantId()).isEqualTo("no_tenant");

        authenticate("alice");
        assertThat(tenantProvider.isMultitenancyActive()).isTrue();
        assertThat(tenantProvider.getCurrentUserTenantId()).isEqualTo("acme");

        authenticate("bob");
        assertThat(tenantProvider.isMultitenancyActive()).isFalse();
        assertThat(tenantProvider.getCurrentUserTenantId()).isEqualTo("no_tenant");
    }
}
