/*
 * Marks a method, readable by reflection at runtime, as the handler for the "Change" event, with
 * the executor left at its default.
 */
package org.cyderel.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.cyderel.annotations.EventListener;
import org.cyderel.annotations.EventValue;

/**
 * Beyond the listener name, the EventValue marker set to Yes tags this event as carrying a value,
 * a trait it shares only with OnPaste here.
 */
@EventListener("Change")
@EventValue(EventValue.Value.Yes)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Inherited
public @interface OnChange{}
