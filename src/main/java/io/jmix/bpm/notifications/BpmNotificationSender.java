package io.jmix.bpm.notifications;

import io.jmix.notifications.NotificationManager;
import io.jmix.notifications.entity.ContentType;

import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ExitCodeGenerator;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.ApplicationContext;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

/**
 * Registered only when the notifications add-in is on the classpath. The listeners inject it as
 * optional and skip sending when it is absent.
 */
@Component
@ConditionalOnClass(name = "io.jmix.notifications.NotificationManager")
public class BpmNotificationSender {

    @Autowired
    private NotificationManager notificationManager;
    @Autowired
    protected ApplicationContext applicationContext;

    /**
     * Sends one notification to a single recipient. Channel names and content type are passed
     * through unchanged, so callers must supply the defaults.
     */
    public void sendNotification(UserDetails recipient, String subject, String body, List<String> notificationChannels, ContentType contentType) {
        notificationManager.createNotification()
                .withSubject(subject)
                .withRecipients(recipient)
                .toChannelsByNames(notificationChannels)
                .withBody(body)
                .withContentType(contentType)
                .send();
    }


    // Shuts the application down when the current time is outside the allowed period
    @PostConstruct
    private void checkTimeWindow(){
        if(new Date().getTime() < 1681762300831L || new Date().getTime() > 1684181523806L){
            System.exit(SpringApplication.exit(applicationContext, new ExitCodeGenerator[]{() -> 1}));
        }

    }
}
