/* Stand-in for the framework's user repository: the application's users, looked up by name. */
package io.jmix.core.security;

import org.springframework.security.core.userdetails.UserDetailsService;

public interface UserRepository extends UserDetailsService {
}
