package org.cyderel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation defines the HTML tag of a component class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Inherited
@Documented
public @interface Type
{
    /**
     * Tag name of that component.
     * 
     * @return the tag name of the html component
     */
    public String tagName();
    
    /**
     * Whether this component need close tag or not, default is true.
     * There are some components that does not have close tag as <i>input</i>.
     * 
     * @return true if this component need to close tag (this is not a single tag)
     */
    public boolean isClose() default true;
    
    /**
     * Whether we need inner HTML for this element of not.
     * 
     * @return true if the element has inner HTML
     */
    public boolean isInnerHTML() default true;
}
