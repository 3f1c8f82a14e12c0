/*
 * Marks a method, readable by reflection at runtime, as the handler for the event named
 * "EventTimeout", and sets the executor explicitly to Server rather than the default.
 */
package org.cyderel.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.cyderel.annotations.EventListener;

@EventListener(value = "EventTimeout", executor = EventListener.Executor.Server)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Inherited
public @interface OnEventTimeout{}
