/*
 * Runtime annotation with a required string; DragDropCustomizedListener appends a non-empty value
 * to its dragdrop call.
 */
package org.cyderel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.ANNOTATION_TYPE})
@Inherited
public @interface EventDragMove {
	public String value();
}
