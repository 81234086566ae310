/* Stand-in for the business-calendar add-on's repository: builds calendar models from the stored calendars. */
package io.jmix.businesscalendar.repository;

import io.jmix.businesscalendar.entities.CalendarEntity;
import io.jmix.businesscalendar.model.BusinessCalendar;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.util.List;

import org.springframework.stereotype.Component;

@Component("bc_BusinessCalendarRepository")
public class BusinessCalendarRepository {

    @PersistenceContext
    private EntityManager entityManager;

    public BusinessCalendar getBusinessCalendarByCode(String code) {
        return entityManager.createQuery("select c from bc_CalendarEntity c where c.code = :code", CalendarEntity.class)
                .setParameter("code", code)
                .getResultStream()
                .findFirst()
                .map(this::toModel)
                .orElseThrow(() -> new IllegalArgumentException("Business calendar with code " + code + " not found"));
    }

    public List<BusinessCalendar> getAllBusinessCalendars() {
        return entityManager.createQuery("select c from bc_CalendarEntity c", CalendarEntity.class)
                .getResultStream()
                .map(this::toModel)
                .toList();
    }

    private BusinessCalendar toModel(CalendarEntity entity) {
        return new BusinessCalendar(entity.getCode(), entity.getWorkStart(), entity.getWorkEnd());
    }
}
