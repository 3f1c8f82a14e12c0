/*
 * Marks a method, readable by reflection at runtime, as a Server-executed handler for the "Load"
 * event.
 */
package org.cyderel.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.cyderel.annotations.EngineEventsCustomizedListener;
import org.cyderel.annotations.EventListener;

/**
 * The name "Load" is shared with OnImageLoad; this one differs by the Server executor and the
 * attached EngineEventsCustomizedListener.
 */
@EventListener(value = "Load", executor = EventListener.Executor.Server, customizedListeners = EngineEventsCustomizedListener.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Inherited
public @interface OnLoad{}
