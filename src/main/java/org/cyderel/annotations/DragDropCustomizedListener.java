/*
 * Builds the browser script that starts drag-and-drop for an element and installs or clears it as
 * a handler. drawInitDragDrop assembles a call "FW.dragdrop(event,this,{...},ids...)" from event
 * option bitmasks; callInitDragDrop and enableEvent wrap it in a function assigned to the
 * element's drag browser event, and disableEvent assigns null instead. callInitDragDrop runs the
 * script at once, only for a draggable, drawn element, while the listener methods return it to
 * their caller.
 */
package org.cyderel.annotations;

import java.lang.annotation.Annotation;
import java.util.Set;

import org.cyderel.Constants;
import org.cyderel.CustomizedListener;
import org.cyderel.Element;
import org.cyderel.Utils;
import org.cyderel.events.OnDrag;
import org.cyderel.events.OnDragCancel;
import org.cyderel.events.OnDrop;

public class DragDropCustomizedListener implements CustomizedListener {
	
	private static final String drawInitDragDrop(Element ele){
		StringBuilder res = new StringBuilder("FW.dragdrop(event,this,");
		Set<Annotation> onDragOptions = ele.findEventOptions(OnDrag.class);
		Set<Annotation> onDragCancelOptions = ele.findEventOptions(OnDragCancel.class);
		int onDrag = Utils.codeEventOptions(onDragOptions);
		int onDrop = 0;
		for(Element dt : ele.getDropTargets()){
			// Drop options of all targets are OR-ed into one mask, e.g. masks 1 and 4 give 5; no
			// targets leaves 0.
			onDrop |= Utils.codeEventOptions(dt.findEventOptions(OnDrop.class));
		}
		int onDragCancel = Utils.codeEventOptions(onDragCancelOptions);
		res.append("{");
		res.append("onDrag:").append(onDrag);
		res.append(",onDrop:").append(onDrop);
		res.append(",onDragCancel:").append(onDragCancel);
		res.append("}");
		// Each target id follows the options object as a quoted argument, in getDropTargets order.
		for(Element dt : ele.getDropTargets()){
			res.append(",");
			res.append("'");
			res.append(dt.getFwId());
			res.append("'");
		}
		EventDragMove customize = (EventDragMove) Utils.findOptionByType(onDragOptions, EventDragMove.class);
		// A non-empty EventDragMove value is appended unquoted as the last argument.
		if(customize.value() != null && !"".equals(customize.value())){
			res.append(",");
			res.append(customize.value());
		}
		res.append(")");
		return res.toString();
	}
	
	public final static void callInitDragDrop(Element ele){
		if (ele.isDraggable() && ele.isDrawn()) {
			ele.callScript(Utils.getScriptPrefix(ele) + Constants.DRAG_BROWSER_EVENT
					+ "=" + "function(event){" + drawInitDragDrop(ele) + "}");
		}
	}

	@Override
	public String enableEvent(Element wo, Class<? extends Annotation> eventType) {
		String res = null;
		// Only OnDrag yields a script; any other event type returns null.
		if(eventType.equals(OnDrag.class)){
			res = Utils.getScriptPrefix(wo) + Constants.DRAG_BROWSER_EVENT
							+ "=" + "function(event){" + drawInitDragDrop(wo) + "}";
		}
		return res;
	}

	@Override
	public String disableEvent(Element wo, Class<? extends Annotation> eventType) {
		String res = null;
		// Unlike enableEvent, disabling also requires the element to be drawn already.
		if(wo.isDrawn() && eventType.equals(OnDrag.class)){
			res = Utils.getScriptPrefix(wo) + Constants.DRAG_BROWSER_EVENT
						+ "=" + "null";
		}
		return res;
	}
	
}
