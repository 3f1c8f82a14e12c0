/*
 * Marks a method, readable by reflection at runtime, as the handler for the "Load" event, the name
 * OnLoad also uses, but with the default executor.
 */
package org.cyderel.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.cyderel.annotations.EventListener;

@EventListener("Load")
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Inherited
public @interface OnImageLoad{}
