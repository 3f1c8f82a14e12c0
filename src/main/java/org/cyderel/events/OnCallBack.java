package org.cyderel.events;

import org.cyderel.EventListener;
import org.cyderel.EventType;

/**
 * Listener for the event named "CallBack", declared with browser = false.
 */
@EventType(name = "CallBack", browser = false)
public abstract class OnCallBack extends EventListener {

}
