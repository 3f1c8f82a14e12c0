/*
 * Marker annotation with no attributes, kept at runtime so reflection can find methods tagged with
 * it.
 */
package org.cyderel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
@Inherited
public @interface InitializeView {
}
