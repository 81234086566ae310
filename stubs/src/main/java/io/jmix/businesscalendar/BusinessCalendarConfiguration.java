/* Stand-in for the business-calendar add-on's Spring configuration: registers its stand-ins. */
package io.jmix.businesscalendar;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class BusinessCalendarConfiguration {
}
