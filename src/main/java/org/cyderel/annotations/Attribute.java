package org.cyderel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field to be written as an attribute of the element's html tag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD})
@Inherited
public @interface Attribute {
	/*
	 * this is the name that will be used in html
	 * if no custom name is defined, it will be used 
	 * the java field name
	 */
	public String name() default "";
	/*
	 * @marker a marker field is usualy used by framework, when it is used
	 * events only write in html this field without a value
	 * for example disabled will be written in html like <input disabled>
	 */
	public boolean marker() default false;
}
