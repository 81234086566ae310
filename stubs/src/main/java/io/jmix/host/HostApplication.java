/*
 * Stand-in for the application that loads the add-on: a Spring Boot application with the
 * framework's stand-ins, an H2 database in memory, JPA through EclipseLink and in-memory users.
 * The add-on itself comes in through its auto-configuration.
 */
package io.jmix.host;

import io.jmix.businesscalendar.BusinessCalendarConfiguration;
import io.jmix.core.CoreConfiguration;
import io.jmix.email.EmailConfiguration;
import io.jmix.multitenancy.MultitenancyConfiguration;
import io.jmix.notifications.NotificationsConfiguration;

import jakarta.persistence.EntityManagerFactory;

import javax.sql.DataSource;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.orm.jpa.JpaProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.EclipseLinkJpaVendorAdapter;

@SpringBootApplication
@EnableConfigurationProperties({JpaProperties.class, HostUserRepository.Users.class})
@Import({CoreConfiguration.class, BusinessCalendarConfiguration.class, NotificationsConfiguration.class,
        EmailConfiguration.class, MultitenancyConfiguration.class})
public class HostApplication {

    public static void main(String[] args) {
        SpringApplication.run(HostApplication.class, args);
    }

    /**
     * The entities of the add-on and of the business-calendar add-on; the spring.jpa.properties
     * settings go to EclipseLink as they are.
     */
    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource, JpaProperties jpaProperties) {
        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setDataSource(dataSource);
        factory.setJpaVendorAdapter(new EclipseLinkJpaVendorAdapter());
        factory.setPackagesToScan("io.jmix.bpm.entity", "io.jmix.businesscalendar.entities");
        factory.setJpaPropertyMap(jpaProperties.getProperties());
        return factory;
    }

    @Bean
    public JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
        return new JpaTransactionManager(entityManagerFactory);
    }
}
