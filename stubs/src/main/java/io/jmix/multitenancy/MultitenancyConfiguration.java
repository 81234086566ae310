/* Stand-in for the multitenancy add-on's Spring configuration: registers its stand-ins. */
package io.jmix.multitenancy;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class MultitenancyConfiguration {
}
