package io.jmix.bpm;

import io.jmix.host.HostApplication;

import org.flowable.engine.RepositoryService;
import org.flowable.engine.RuntimeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * All tests share one context, and with it the one default process engine that the add-on's code
 * looks up through ProcessEngines.
 */
@SpringBootTest(classes = {HostApplication.class, BpmTestConfiguration.class},
        properties = {"spring.autoconfigure.exclude=io.jmix.bpm.BpmConfiguration",
                "jmix.bpm.notification-templates-path=test-notification-templates.json"})
public abstract class AbstractBpmTest {

    @Autowired
    protected RepositoryService repositoryService;
    @Autowired
    protected RuntimeService runtimeService;

    /**
     * Deploys a process with the given key and elements and returns its definition id.
     */
    protected String deploy(String key, String elements) {
        String xml = """
                <definitions xmlns="http://www.omg.org/spec/BPMN/20100524/MODEL"
                             xmlns:flowable="http://flowable.org/bpmn" xmlns:form="urn:test:form"
                             targetNamespace="test">
                  <process id="%s" name="Process %s" isExecutable="true">%s</process>
                </definitions>""".formatted(key, key, elements);
        String deploymentId = repositoryService.createDeployment().addString(key + ".bpmn20.xml", xml).deploy().getId();
        return repositoryService.createProcessDefinitionQuery().deploymentId(deploymentId).singleResult().getId();
    }
}
