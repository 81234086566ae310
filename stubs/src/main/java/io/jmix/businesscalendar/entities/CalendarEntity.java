/* Stand-in for the business-calendar add-on's stored calendar: a code and daily working hours. */
package io.jmix.businesscalendar.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalTime;
import java.util.UUID;

@Entity(name = "bc_CalendarEntity")
@Table(name = "BC_CALENDAR")
public class CalendarEntity {

    @Id
    @Column(name = "ID", nullable = false)
    private UUID id = UUID.randomUUID();

    @Column(name = "CODE", nullable = false, unique = true)
    private String code;

    @Column(name = "NAME")
    private String name;

    @Column(name = "WORK_START", nullable = false)
    private LocalTime workStart;

    @Column(name = "WORK_END", nullable = false)
    private LocalTime workEnd;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LocalTime getWorkStart() {
        return workStart;
    }

    public void setWorkStart(LocalTime workStart) {
        this.workStart = workStart;
    }

    public LocalTime getWorkEnd() {
        return workEnd;
    }

    public void setWorkEnd(LocalTime workEnd) {
        this.workEnd = workEnd;
    }
}
