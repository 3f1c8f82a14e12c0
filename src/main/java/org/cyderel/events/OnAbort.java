/*
 * Marks a method, readable by reflection at runtime, as the handler for the event named "Abort",
 * leaving the executor at the EventListener default.
 */
package org.cyderel.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.cyderel.annotations.EventListener;

@EventListener("Abort")
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Inherited
public @interface OnAbort{}
