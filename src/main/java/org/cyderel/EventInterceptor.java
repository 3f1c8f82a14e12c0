package org.cyderel;

/**
 * Callbacks invoked before and after processing events in
 * the context of the CydeRel.
 */
public interface EventInterceptor
{
    /**
     * This method will be triggered before events
     * 
     * @param event instance of the event context 
     */
    public void beforeEvent(Event event);
    
    /**
     * This method will be triggered after processing the event in the
     * {@link EventListener}s.
     * 
     * @param event instance of the event
     */
    public void afterEvent(Event event);
}
