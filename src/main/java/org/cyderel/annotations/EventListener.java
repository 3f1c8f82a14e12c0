/*
 * Meta-annotation for annotation types with a required string value, an executor defaulting to
 * Browser, and CustomizedListener classes defaulting to none; Executor has the two choices Server
 * and Browser.
 */
package org.cyderel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.cyderel.CustomizedListener;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.ANNOTATION_TYPE })
@Inherited
public @interface EventListener {

	public String value();

	public Executor executor() default Executor.Browser;

    public Class<? extends CustomizedListener>[] customizedListeners() default {};

	public enum Executor {
		Server,
		Browser
	}
}
