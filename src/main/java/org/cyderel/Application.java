package org.cyderel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used to <b>add <i>styles, scripts</i>, <i>title</i></b>
 * and resource bundles to the <i>HTML</i> content of the application.
 * 
 * @see CydeRelContext
 * @see EventListener
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Inherited
@Documented
public @interface Application
{
    /**
     * Will add scripts references to the HTML page.
     * 
     * @return scripts source strings references
     */
    public String[] scripts() default {};
    
    /**
     * Contain jar references to get scripts from them.
     * 
     * @return jar references to get scripts
     */
    public String[] jarScripts() default {};
    
    /**
     * Will add style references to the HTML page.
     * 
     * @return styles source strings references
     */
    public String[] styles() default {};
    
    /**
     * Contain jar references to get styles (css) from them.
     * 
     * @return jar references to get styles(css)
     */
    public String[] jarStyles() default {};
    
    /**
     * Will set the title of the page to add this string
     * to the header.
     * 
     * @return title of the page
     */
    public String title() default "";
    
    /**
     * Add resource bundles to the application.
     * 
     * @return array of the resource bundle base names
     */
    public String[] resourceBundles() default {};
}
