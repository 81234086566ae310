package io.jmix.bpm.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.jmix.bpm.entity.EntityAttributeModel;

import java.util.List;

/**
 * Reads the attributes of a modify-entity task, a JSON list such as
 * {@code [{"name": "description", "value": "${text}"}]}.
 */
public final class EntityAttributeSerialization {

    private static final ObjectMapper objectMapper = new ObjectMapper();

    private EntityAttributeSerialization() {
    }

    public static List<EntityAttributeModel> fromJson(String json) {
        try {
            return objectMapper.readValue(json, new TypeReference<List<EntityAttributeModel>>() {});
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Unable to read entity attributes from " + json, e);
        }
    }
}
