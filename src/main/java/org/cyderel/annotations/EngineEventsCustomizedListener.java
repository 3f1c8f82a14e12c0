/*
 * Produces the setup script that passes an application's OnLoad option mask to FW.setup; it
 * returns null for an undrawn element, a non-application element or any other event, and disabling
 * never yields a script.
 */
package org.cyderel.annotations;

import java.lang.annotation.Annotation;

import org.cyderel.CustomizedListener;
import org.cyderel.Element;
import org.cyderel.CydeRelApplication;
import org.cyderel.Utils;
import org.cyderel.events.OnLoad;

public class EngineEventsCustomizedListener implements CustomizedListener {

	@Override
	public String enableEvent(Element wo, Class<? extends Annotation> eventType) {
		String res = null;
		if(wo.isDrawn()){
			if(wo instanceof CydeRelApplication && eventType.equals(OnLoad.class)){
			 res = "FW.setup({onLoadOptions:"+Utils.codeEventOptions(wo.findEventOptions(OnLoad.class))+"})";
			}
		}
		return res;
	}

	@Override
	public String disableEvent(Element wo, Class<? extends Annotation> eventType) {
		return null;
	}

}
