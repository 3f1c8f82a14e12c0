package org.cyderel;

/**
 * The abstract base class of event listeners. Subclasses have to be
 * annotated with {@link EventType}, which supplies the initial settings.
 * 
 * @see EventListener#perform(org.cyderel.Event) 
 * @see EventType
 */
public abstract class EventListener
{
    /**
     * Every field starts as a copy of the EventType annotation of the runtime class. The setters
     * then change only this instance, never the annotation. name, browser and script have no
     * setter or, in script's case, keep the annotation value until setScript is called. name and
     * browser always keep the annotation value.
     */
    private String name;
    private boolean browser;
    private boolean feedBack;
    private EventType.Action actionType;
    private EventType.Value valueType;
    private boolean extraInfo;
    private boolean bubbling;
    private String script;
    private boolean notifyServer;
    private boolean preventDefault;
    private boolean callBeforeAfter;
    
    /**
     * Copies the settings of the {@link EventType} annotation of the class.
     * 
     * @throws CydeRelException if the class is not annotated with {@link EventType}
     */
    public EventListener()
    {
        // The lookup uses getClass(), so it reads the annotation of the concrete subclass. Because
        // EventType is @Inherited, a subclass without its own annotation takes the one of its
        // nearest annotated superclass. An anonymous class extending EventListener directly cannot
        // carry the annotation, so it always fails here.
        EventType et=getClass().getAnnotation(EventType.class);
        
        // The check runs before any field is set, so no listener is ever built without settings.
        if(et==null)
            throw new CydeRelException("Event listener have to be customize by EventType annotation.");
        
        this.name=et.name();
        this.browser=et.browser(); 
        this.feedBack=et.feedBack();
        this.actionType=et.actionType();
        this.valueType=et.valueType();
        this.extraInfo=et.extraInfo();
        this.bubbling=et.bubbling();
        this.script=et.script();
        this.notifyServer=et.notifyServer();   
        this.preventDefault=et.preventDefault();
        this.callBeforeAfter=et.callBeforeAfter();
    }
    
    /**
     * The behavior you trigger when the event occurs.
     * 
     * @param event 
     *          an object which contains event and context of the element
     */
    public abstract void perform(Event event);
    
    /**
     * See {@link EventType#extraInfo()} property of the EventType annotation.
     * @return whether the event carries extra information
     */
    public boolean isExtraInfo()
    {
       return extraInfo;
    }

    /**
     * See {@link EventType#extraInfo()} property of the EventType annotation.
     * 
     * @param extraInfo
     *            whether the event carries extra information
     * @return
     *            reference of the current event listener
     */
    public EventListener setExtraInfo(boolean extraInfo)
    {
        // Setters return this so several settings can be chained after construction.
        this.extraInfo=extraInfo;
        return this;
    }
    
    /**
     * See {@link EventType#browser()} property of the EventType annotation.
     * 
     * @return the browser flag of the event
     */
    public boolean isBrowser()
    {
        return browser;
    }
    
    /**
     * See {@link EventType#feedBack()} property of the EventType annotation.
     * @return the feedback flag of the event
     */
    public boolean isFeedBack()
    {
        return feedBack;
    }
    
    /**
     * 
     * See {@link EventType#feedBack()} property of the EventType annotation.
     * @param feedBack the feedback flag of the event
     * 
     * @return
     *              current event listener for method chain
     */
    public EventListener setFeedBack(boolean feedBack)
    {
        this.feedBack=feedBack;
        return this;
    }

    /**
     * See {@link EventType.Value}
     * @return the value type of the event listener could be Yes, No, All .
     */
    public EventType.Value getValueType()
    {
        return valueType;
    }
     
    /**
     * See {@link EventListener#getValueType() }
     * @param valueType
     *                  the value type of the event listener
     *                  
     * @return reference of the current instance
     */
    public EventListener setValueType(EventType.Value valueType)
    {
        this.valueType=valueType;
        return this;
    }

    /**
     * @return the name of the event
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * Get full html event name, which is the name prefixed with <b>on</b>,
     * e.g. <b>onclick</b> for the name click.
     * 
     * @return html event name  
     */
    public String getEventName()
    {
        // The name is used as it stands, with no change of case: "click" gives "onclick" and
        // "Click" gives "onClick".
        StringBuilder sb=new StringBuilder(Constants.EVENT_NAME_PREFIX);
        return sb.append(name).toString();
    }
    
    /**
     * See {@link EventType#bubbling()} property of {@link EventType}
     * 
     * @return the bubbling flag of the event
     */
    public boolean isBubbling()
    {
        return bubbling;
    }
    
    /**
     * 
     * See {@link EventType#bubbling()} property of {@link EventType}
     * @param bubbling 
     *                  the bubbling flag of the event
     * @return reference of the current event listener instance
     */
    public EventListener setBubbling(boolean bubbling)
    {
        this.bubbling=bubbling;
        return this;
    }

    /**
     * See {@link EventType#script()} property of {@link EventType}
     * 
     * @return the script of the event
     */
    public String getScript()
    {
        return script;
    }

    /**
     * See the {@link EventListener#getScript() } method.
     * 
     * @param script
     *              java script code of the event
     * @return reference of the {@link EventListener} current instance
     */
    public EventListener setScript(String script)
    {
        this.script=script;
        return this;
    }
    
    /**
     * See {@link EventType#notifyServer()} property of {@link EventType}
     * 
     * @return
     *              true if the server is notified otherwise false 
     */
    public boolean isNotifyServer()
    {
        return notifyServer;
    }

    /**
     * See {@link EventListener#isNotifyServer() }
     * 
     * @param notifyServer
     *              true to notify server otherwise false 
     * @return
     *              current event to continue method chain
     */
    public EventListener setNotifyServer(boolean notifyServer)
    {
        this.notifyServer=notifyServer;
        return this;
    }
    
    /**
     * The action type indicates whether the event is served on the server or in the browser.
     * 
     * @return the {@link EventType.Action} type
     * 
     * @see EventType#actionType() 
     */
    public EventType.Action getActionType()
    {
        return actionType;
    }

    /**
     * See {@link EventListener#getActionType() }
     * @param actionType
     *                  Type of the action which could be 
     *                  {@link EventType.Action#Browser} or {@link EventType.Action#Server}
     * 
     * @return reference of the event listener
     */
    public EventListener setActionType(EventType.Action actionType)
    {
        this.actionType=actionType;
        return this;
    }
    
    /**
     * Returns prevent default state of the event listener 
     * @return true if the prevent default is passed
     */
    public boolean isPreventDefault()
    {
        return preventDefault;
    }

    /**
     * Build method chain call of the event listener.
     * @param preventDefault
     *              should be true for event preventing
     *              
     * @return reference of the current event listener
     */
    public EventListener setPreventDefault(boolean preventDefault)
    {
        this.preventDefault=preventDefault;
        return this;
    }
    
    /**
     * If this property is set to true, then onBefore event or onAfter event
     * will be called.
     * 
     * @return flag to hint property to call onBefore and onAfter event or not 
     */
    public boolean isCallBeforeAfter()
    {
        return callBeforeAfter;
    } 

    /**
     * Build method chain call of the event listener.
     * 
     * @param onBeforeAfter
     *              true to call the onBefore and onAfter events
     *              
     * @return reference of the current event listener
     */
    public EventListener setCallBeforeAfter(boolean onBeforeAfter)
    {
        this.callBeforeAfter=onBeforeAfter;
        return this;
    }
}
