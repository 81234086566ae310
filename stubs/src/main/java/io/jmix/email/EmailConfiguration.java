/* Stand-in for the email add-on's Spring configuration: registers its stand-ins. */
package io.jmix.email;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class EmailConfiguration {
}
