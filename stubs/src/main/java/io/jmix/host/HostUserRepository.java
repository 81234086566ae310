/*
 * Stand-in for the application's user store: the users listed in the setting host.users, kept in
 * memory, each with the tenant given there (an empty value: no tenant). Nobody signs in with them.
 */
package io.jmix.host;

import io.jmix.core.security.UserRepository;
import io.jmix.multitenancy.core.TenantUser;

import java.util.List;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;

@Component
public class HostUserRepository implements UserRepository {

    @ConfigurationProperties("host")
    public record Users(Map<String, String> users) {
    }

    public static class HostUser extends User implements TenantUser {

        private final String tenantId;

        public HostUser(String username, String tenantId) {
            super(username, "", List.of());
            this.tenantId = tenantId;
        }

        @Override
        public String getTenantId() {
            return tenantId;
        }
    }

    private final Map<String, String> tenantsByUsername;

    public HostUserRepository(Users users) {
        this.tenantsByUsername = users.users();
    }

    @Override
    public UserDetails loadUserByUsername(String username) {
        if (username == null || !tenantsByUsername.containsKey(username)) {
            throw new UsernameNotFoundException("User not found: " + username);
        }
        return new HostUser(username, tenantsByUsername.get(username));
    }
}
