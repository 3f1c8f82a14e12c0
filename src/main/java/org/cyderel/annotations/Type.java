/*
 * Runtime, inherited class annotation with a required tagName and two flags, isClose and
 * isInnerHTML, both defaulting to true.
 */
package org.cyderel.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@Inherited
public @interface Type {
	public String tagName();
	public boolean isClose() default true;
	/*@innerHTML 
	 *isClose->false && isInnerHTML->true => <br>
	 *isClose->false && isInnerHTML->false => <input> 
	*/
	public boolean isInnerHTML() default true;
}
