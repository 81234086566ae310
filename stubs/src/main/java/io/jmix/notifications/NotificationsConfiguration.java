/* Stand-in for the notifications add-on's Spring configuration: registers its stand-ins. */
package io.jmix.notifications;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class NotificationsConfiguration {
}
