package org.cyderel;

/**
 * Interface which lets an {@link Element} enable and disable a custom 
 * event through JavaScript code.
 * 
 * @see Element
 * @see EventType
 */
public interface CustomEventListener
{
    /**
     * Provides the JavaScript code which enables the custom event.
     * 
     * @param element
     *            the element the custom event belongs to
     * 
     * @return JavaScript code enabling the custom event
     */
    public String enableCustomEventJavaScript(Element element);
    
    /**
     * Provides the JavaScript code which disables the custom event.
     * 
     * @param element
     *            the element the custom event belongs to
     * 
     * @return JavaScript code disabling the custom event
     */
    public String disableCustomEventJavaScript(Element element);
}
