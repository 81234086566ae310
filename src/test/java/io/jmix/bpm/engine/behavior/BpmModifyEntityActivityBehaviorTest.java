/*
 * Tests BpmModifyEntityActivityBehavior used as a service task class. It takes the entity held in
 * the process variable "group", sets attributes from a JSON list of name/value pairs whose values
 * may be expressions, and saves the entity. Each test first stores a group through DataManager,
 * then runs the process. It reloads the group with a fresh EntityManager, so the checks see what
 * reached the database rather than the in-memory instance passed as a variable. Validation
 * failures and non-entity variables are expected to abort the start.
 */
package io.jmix.bpm.engine.behavior;

import io.jmix.bpm.AbstractBpmTest;
import io.jmix.bpm.entity.UserGroup;
import io.jmix.core.DataManager;
import io.jmix.core.SaveContext;
import io.jmix.core.validation.EntityValidationException;

import jakarta.persistence.EntityManagerFactory;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class BpmModifyEntityActivityBehaviorTest extends AbstractBpmTest {

    @Autowired
    private DataManager dataManager;
    @Autowired
    private EntityManagerFactory entityManagerFactory;

    /**
     * The processVariable field is fixed to "group". The attribute JSON goes into a CDATA section
     * so its quotes and ${…} pass through the XML unchanged.
     */
    private String deployModifyTask(String key, String attributes) {
        return deploy(key, """
                <startEvent id="start"/>
                <sequenceFlow id="f1" sourceRef="start" targetRef="modify"/>
                <serviceTask id="modify" flowable:class="io.jmix.bpm.engine.behavior.BpmModifyEntityActivityBehavior">
                  <extensionElements>
                    <flowable:field name="processVariable"><flowable:string>group</flowable:string></flowable:field>
                    <flowable:field name="entityAttributes"><flowable:string><![CDATA[%s]]></flowable:string></flowable:field>
                  </extensionElements>
                </serviceTask>
                <sequenceFlow id="f2" sourceRef="modify" targetRef="end"/>
                <endEvent id="end"/>""".formatted(attributes));
    }

    /**
     * The name "Day shift" is the value the failing test expects to survive.
     */
    private UserGroup storedGroup(String code) {
        UserGroup group = new UserGroup();
        group.setCode(code);
        group.setName("Day shift");
        dataManager.save(new SaveContext().saving(group));
        return group;
    }

    /**
     * A new EntityManager for each call starts with an empty persistence context, so find reads
     * the current row.
     */
    private UserGroup load(UUID id) {
        return entityManagerFactory.createEntityManager().find(UserGroup.class, id);
    }

    @Test
    void setsAttributesFromExpressionsAndSaves() {
        UserGroup group = storedGroup("shift-a");
        // The first value is an expression resolved against the variable newName ("Night team");
        // the second is a literal.
        String definitionId = deployModifyTask("modifyGroup",
                "[{\"name\":\"name\",\"value\":\"${newName}\"},{\"name\":\"description\",\"value\":\"Night shift\"}]");

        runtimeService.startProcessInstanceById(definitionId, Map.of("group", group, "newName", "Night team"));

        UserGroup stored = load(group.getId());
        assertThat(stored.getName()).isEqualTo("Night team");
        assertThat(stored.getDescription()).isEqualTo("Night shift");
    }

    @Test
    void invalidValueFailsAndSavesNothing() {
        UserGroup group = storedGroup("shift-b");
        // "bad code!" holds a space and "!" and breaks the code pattern, while "Renamed" is valid.
        // The expectation is a single violation on code, and the valid name change is not saved
        // either.
        String definitionId = deployModifyTask("modifyGroupBadly",
                "[{\"name\":\"code\",\"value\":\"bad code!\"},{\"name\":\"name\",\"value\":\"Renamed\"}]");

        assertThatThrownBy(() -> runtimeService.startProcessInstanceById(definitionId, Map.of("group", group)))
                .isInstanceOfSatisfying(EntityValidationException.class, e -> assertThat(e.getConstraintViolations())
                        .singleElement()
                        .satisfies(violation -> {
                            assertThat(violation.getPropertyPath()).hasToString("code");
                            assertThat(violation.getMessage()).isEqualTo("Code may contain only letters, digits, underscores and hyphens");
                        }));

        // Both the old code and the old name are still stored, so neither attribute was saved.
        UserGroup stored = load(group.getId());
        assertThat(stored.getCode()).isEqualTo("shift-b");
        assertThat(stored.getName()).isEqualTo("Day shift");
    }

    @Test
    void variableThatIsNoEntityIsRefused() {
        // An empty attribute list is enough: the variable is refused for being a String before any
        // attribute is set.
        String definitionId = deployModifyTask("modifyText", "[]");

        assertThatThrownBy(() -> runtimeService.startProcessInstanceById(definitionId, Map.of("group", "just text")))
                .isInstanceOf(IllegalStateException.class)
                .hasMessage("Only process variables with type `entity` can be edited");
    }
}
