/*
 * Class annotation, readable at runtime and inherited by subclasses, listing resource bundles,
 * scripts, jar scripts, styles, jar styles and a title; every attribute defaults to empty, so a
 * bare use is valid.
 */
package org.cyderel.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@Inherited
@Documented
public @interface Application {

	public String[] resourceBundles() default {};
	public String[] scripts() default {};
	public String[] jarScripts() default {};
	public String[] styles() default {};
	public String[] jarStyles() default {};
	public String title() default "";
}
