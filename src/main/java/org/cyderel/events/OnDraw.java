/*
 * An abstract listener for the Draw event, which its annotation marks as non-browser.
 */
package org.cyderel.events;

import org.cyderel.EventListener;
import org.cyderel.EventType;

@EventType(name = "Draw", browser = false)
public abstract class OnDraw extends EventListener
{
}
