package io.jmix.bpm.data.form;

import org.springframework.lang.Nullable;

/**
 * Where the value of a form parameter comes from: the value as written, or the process variable
 * that the value names.
 */
public enum FormParamValueSource {
    DIRECT_VALUE("directValue"),
    PROCESS_VARIABLE("processVariable");

    private final String id;

    FormParamValueSource(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * The source with the given id; null for a null or unknown id.
     */
    @Nullable
    public static FormParamValueSource fromId(@Nullable String id) {
        for (FormParamValueSource source : values()) {
            if (source.id.equals(id)) {
                return source;
            }
        }
        return null;
    }
}
