/* Stand-in for the framework's resource access: hands on to Spring's resource loading. */
package io.jmix.core;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Component;

@Component("core_Resources")
public class Resources {

    @Autowired
    private ResourceLoader resourceLoader;

    /**
     * Opens a resource by location: a plain path is read from the classpath, a "file:" or
     * "classpath:" prefix is honoured. Returns null when there is no such resource.
     */
    @Nullable
    public InputStream getResourceAsStream(String location) throws IOException {
        Resource resource = resourceLoader.getResource(location);
        return resource.exists() ? resource.getInputStream() : null;
    }
}
