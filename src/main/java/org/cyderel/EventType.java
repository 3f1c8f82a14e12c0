package org.cyderel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation describes the event handled by a CydeRel {@link EventListener}.
 * 
 * @see EventListener
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
@Inherited
public @interface EventType
{
    /**
     * Value types of an event.
     */
    public enum Value 
    {
        /**
         * No is the default of valueType. Of all the members, only name() has no default, so every
         * EventType annotation must give a name. The defaults are: browser and feedBack true,
         * every other flag false, an empty script and actionType Server.
         */
        No, Yes, All;
    }
    
    /**
     * Type of the Action: Browser or Server
     */
    public enum Action 
    {
        /**
         * Indicates perform events server side.
         */
        Server, 
        
        /**
         * Indicates perform events on the browser.
         */
        Browser;
    }
    
    /**
     * Name is triggered to identify event and use through
     * CydeRel.
     * 
     * @return the name of the event
     */
    public String name();
    
    /**
     * @return the browser flag of the event
     */
    public boolean browser() default true;
    
    /**
     * @return the bubbling flag of the event
     */
    public boolean bubbling() default false;
    
    /**
     * @return the feedback flag of the event
     */
    public boolean feedBack() default true;
    
    /**
     * @return the script of the event
     */
    public String script() default "";
    
    /**
     * The action type indicates whether the event is served on the server or in the browser.
     * 
     * @return the {@link Action} 
     */
    public Action actionType() default Action.Server;
    
    /**
     * The value type of the event.
     * 
     * @return value type instance <b>Yes | No | All</b>
     */
    public Value valueType() default Value.No;
    
    /**
     * Indicate that current event will contain extra information.
     * 
     * @return true if the event need extra information otherwise false
     */
     public boolean extraInfo() default false;
     
     /**
      * @return true to prevent the default action of the event
      */
     public boolean preventDefault() default false;
     
    /**
     * @return
     *              true if you want to notify server otherwise false 
     */
     public boolean notifyServer() default false;
     
     /**
      * Call onBefore... and onAfter... events
      * 
      * @return true if the onBefore... and onAfter... events need to be called
      */
     public boolean callBeforeAfter() default false;
}
