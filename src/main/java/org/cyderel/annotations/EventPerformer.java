/*
 * Runtime annotation for methods or annotation types whose required value picks an
 * EventListener.Executor, Server or Browser.
 */
package org.cyderel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.ANNOTATION_TYPE })
@Inherited
public @interface EventPerformer {
	public EventListener.Executor value();
}
