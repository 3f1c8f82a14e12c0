/*
 * Runtime annotation with one required string value, usable on methods or as a meta-annotation on
 * other annotation types.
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
public @interface EventScript {
	public String value();
}
