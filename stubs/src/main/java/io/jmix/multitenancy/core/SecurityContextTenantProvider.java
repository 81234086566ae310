/*
 * Stand-in for the multitenancy add-on's tenant provider: the tenant of the user authenticated in
 * Spring Security's context.
 */
package io.jmix.multitenancy.core;

import com.google.common.base.Strings;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Component("mten_TenantProvider")
public class SecurityContextTenantProvider implements TenantProvider {

    public static final String NO_TENANT = "no_tenant";

    @Override
    public String getCurrentUserTenantId() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication != null && authentication.getPrincipal() instanceof TenantUser user
                && !Strings.isNullOrEmpty(user.getTenantId())) {
            return user.getTenantId();
        }
        return NO_TENANT;
    }
}
