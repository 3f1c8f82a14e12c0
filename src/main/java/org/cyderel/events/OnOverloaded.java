package org.cyderel.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.cyderel.annotations.EventListener;

/**
 * 	Get Requests on Server Overloaded
 * 	<p>
 * 	<b>Usage:</b>
 * 	<br><code>&#064;org.cyderel.events.OnOverloaded</code>
 * 	<br><code>public void someMethod() {}</code> 
 */
@EventListener(value = "Overloaded", executor = EventListener.Executor.Server)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Inherited
public @interface OnOverloaded {

}
