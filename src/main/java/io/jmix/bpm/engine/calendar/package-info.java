/**
 * Marks the calendar package as internal, with non-null parameters and return values by default.
 */
@NonNullApi
@Internal
package io.jmix.bpm.engine.calendar;

import io.jmix.core.annotation.Internal;

import org.springframework.lang.NonNullApi;
