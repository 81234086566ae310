/* Stand-in for the framework core's Spring configuration: registers the core stand-ins. */
package io.jmix.core;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class CoreConfiguration {
}
