/*
 * Deploys a linear process in which the start event and the first user task carry form data, then
 * checks what the extractor reads from each. The start form is read from the deployed definition
 * alone. Task forms are read by task id after an instance is started, so a task form also shows
 * the current value of a process variable. Completing the first task moves the instance to a task
 * without form data, for which the extractor returns null.
 */
package io.jmix.bpm.processform;

import io.jmix.bpm.AbstractBpmTest;
import io.jmix.bpm.data.form.FormData;
import io.jmix.bpm.data.form.FormField;
import io.jmix.bpm.data.form.FormFieldProperty;
import io.jmix.bpm.data.form.FormParamValueSource;

import java.util.Map;

import org.flowable.engine.TaskService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

class ProcessFormDataExtractorTest extends AbstractBpmTest {

    @Autowired
    private ProcessFormDataExtractor extractor;
    @Autowired
    private TaskService taskService;

    /**
     * The flow runs start, approve, archive, end, with one active user task at a time; approve
     * repeats the amount field as read-only, and archive has no extension elements at all.
     */
    private static final String PROCESS = """
            <startEvent id="start">
              <extensionElements>
                <form:formData type="input-dialog" openMode="DIALOG" screenId="order-start" businessKey="orderNo">
                  <form:formFields>
                    <form:formField id="amount" caption="Amount" type="decimal" editable="true" required="true">
                      <form:formFieldProperty name="min" value="1" system="true"/>
                      <form:formFieldProperty name="hint" value="">Whole euros</form:formFieldProperty>
                    </form:formField>
                    <form:formField id="priority" caption="Priority" type="enum" editable="yes">
                      <form:formFieldEnumValue value="low" caption="Low"/>
                      <form:formFieldEnumValue value="high" caption="High"/>
                    </form:formField>
                  </form:formFields>
                  <form:formParams>
                    <form:formParam name="customer" value="customerVar" valueSource="processVariable"/>
                  </form:formParams>
                  <form:formOutcomes>
                    <form:formOutcome id="submit" icon="CHECK" caption="Submit">
                      <form:outcomeParam name="color" value="green"/>
                    </form:formOutcome>
                  </form:formOutcomes>
                </form:formData>
              </extensionElements>
            </startEvent>
            <sequenceFlow id="f1" sourceRef="start" targetRef="approve"/>
            <userTask id="approve">
              <extensionElements>
                <form:formData type="input-dialog">
                  <form:formFields>
                    <form:formField id="amount" type="decimal" editable="false"/>
                    <form:formField id="comment" type="string"/>
                  </form:formFields>
                </form:formData>
              </extensionElements>
            </userTask>
            <sequenceFlow id="f2" sourceRef="approve" targetRef="archive"/>
            <userTask id="archive"/>
            <sequenceFlow id="f3" sourceRef="archive" targetRef="end"/>
            <endEvent id="end"/>""";

    @Test
    void readsStartAndTaskFormsFromDeployedModel() {
        String definitionId = deploy("orderForm", PROCESS);

        FormData start = extractor.getStartFormData(definitionId);

        assertThat(start).extracting(FormData::getType, FormData::getOpenMode, FormData::getScreenId, FormData::getBusinessKey)
                .containsExactly("input-dialog", "DIALOG", "order-start", "orderNo");
        // The priority field declares editable="yes" yet is expected not editable, so only the
        // text true counts; required is absent there and reads as false.
        assertThat(start.getFields()).extracting(FormField::getId, FormField::getCaption, FormField::getType,
                        FormField::isEditable, FormField::isRequired)
                .containsExactly(tuple("amount", "Amount", "decimal", true, true),
                        tuple("priority", "Priority", "enum", false, false));
        // The hint property has an empty value attribute and a text body, and the expected value
        // Whole euros shows that the body is used; with no system attribute, system reads as
        // false.
        assertThat(start.getFields().get(0).getProperties())
                .extracting(FormFieldProperty::getName, FormFieldProperty::getValue, FormFieldProperty::isSystem)
                .containsExactly(tuple("min", "1", true), tuple("hint", "Whole euros", false));
        assertThat(start.getFields().get(1).getEnumValues()).extracting("value", "caption")
                .containsExactly(tuple("low", "Low"), tuple("high", "High"));
        // The attribute text processVariable is expected as the enum constant PROCESS_VARIABLE.
        assertThat(start.getFormParams()).extracting("name", "value", "valueSource")
                .containsExactly(tuple("customer", "customerVar", FormParamValueSource.PROCESS_VARIABLE));
        assertThat(start.getOutcomes()).singleElement().satisfies(outcome -> {
            assertThat(outcome).extracting("id", "icon", "caption").containsExactly("submit", "CHECK", "Submit");
            assertThat(outcome.getOutcomeParams()).extracting("name", "value").containsExactly(tuple("color", "green"));
        });

        // The variable amount is the Integer 120, and the task form reports that value on its
        // field of the same id.
        String processId = runtimeService.startProcessInstanceById(definitionId, Map.of("amount", 120)).getId();
        // singleResult is enough because the linear flow has only the approve task active at this
        // point.
        String taskId = taskService.createTaskQuery().processInstanceId(processId).singleResult().getId();
        FormData task = extractor.getTaskFormData(taskId);

        // The comment field has no editable attribute and is expected editable, so a missing
        // attribute defaults to true, while yes and false both give false.
        assertThat(task.getFields()).extracting(FormField::getId, FormField::getValue, FormField::isEditable, FormField::isRequired)
                .containsExactly(tuple("amount", 120, false, false), tuple("comment", null, true, false));
        // Missing sub-elements come back as empty lists, not null.
        assertThat(task.getFields().get(1).getProperties()).isEmpty();
        assertThat(task.getFormParams()).isEmpty();
        assertThat(task.getOutcomes()).isEmpty();

        taskService.complete(taskId);
        String archiveTaskId = taskService.createTaskQuery().processInstanceId(processId).singleResult().getId();
        // After approve is completed the only task is archive, which has no form data, so null is
        // expected.
        assertThat(extractor.getTaskFormData(archiveTaskId)).isNull();
    }
}
