package org.cyderel;

import java.lang.annotation.Annotation;

/**
 * The user custom event listener interface. It defines event listener enabler and disabler functions.
 */
public interface CustomizedListener {

    /**
     * The listener enabling method.
     * @param e HTML element,
     * @param eventClass the enabled event class,
     * @return if a string isn't null then the string is an additional script executed in a browser.
     */
    public String enableEvent(Element e, Class<? extends Annotation> eventClass);

    /**
     * The listener disabling method.
     * @param e HTML element,
     * @param eventClass the disabled event class,
     * @return if a string isn't null then the string is an additional script executed in a browser.
     */
    public String disableEvent(Element e, Class<? extends Annotation> eventClass);
}
