package io.jmix.bpm;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.ConfigurationPropertiesScan;
import org.springframework.context.annotation.ComponentScan;

/**
 * Spring configuration of the add-on, loaded through Spring Boot's auto-configuration: registers
 * the add-on's components and its settings.
 */
@AutoConfiguration
@ComponentScan
@ConfigurationPropertiesScan
public class BpmConfiguration {
}
