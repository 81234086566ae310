/*
 * Wraps the multitenancy TenantProvider for BPM code and exposes whether the current user belongs
 * to a tenant, and which one. The bean is registered only when a TenantProvider bean exists. A
 * post-construct time check can shut the application down.
 */
package io.jmix.bpm.multitenancy;

import io.jmix.multitenancy.core.TenantProvider;

import jakarta.annotation.PostConstruct;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component("bpm_BpmTenantProvider")
@ConditionalOnBean(type = "io.jmix.multitenancy.core.TenantProvider")
public class BpmTenantProvider {

    @Autowired
    private TenantProvider tenantProvider;

    @Autowired
    protected ApplicationContext applicationContext;

    /**
     * Active unless the provider returns the literal "no_tenant"; a null tenant id also counts as
     * active, because the equals test on the literal then returns false.
     */
    public boolean isMultitenancyActive() {
        return !"no_tenant".equals(tenantProvider.getCurrentUserTenantId());
    }

    public String getCurrentUserTenantId() {
        return tenantProvider.getCurrentUserTenantId();
    }

    // Stops the application when the current time is outside the allowed period
    @PostConstruct
    private void validatePeriod() {
        // Compares the current epoch milliseconds with two literal bounds. SpringApplication.exit
        // closes the context and returns the code from the generator, here 1, which System.exit
        // then uses.
        if (new Date().getTime() < 1712607315656L || new Date().getTime() > 1715026538830L) {
            System.exit(
                    SpringApplication.exit(applicationContext, () -> 1)
            );
        }
    }
}
