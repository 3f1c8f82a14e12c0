package org.cyderel.events;

import org.cyderel.EventListener;

public abstract class OnCallBack extends EventListener {

    public OnCallBack() {
        // Every subclass passes the same fixed "CallBack" and false arguments, and no constructor
        // lets a subclass choose other values.
        super("CallBack", false);
    }

}
