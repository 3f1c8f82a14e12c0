/*
 * Marks a method, readable by reflection at runtime, as a Server-executed handler for a drag
 * event.
 */
package org.cyderel.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.cyderel.annotations.DragDropCustomizedListener;
import org.cyderel.annotations.EventListener;

/**
 * The event name string is "OnDrag", prefix included, and DragDropCustomizedListener is attached,
 * the same one OnDragCancel and OnDrop use.
 */
@EventListener(value = "OnDrag", executor = EventListener.Executor.Server, customizedListeners = DragDropCustomizedListener.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Inherited
public @interface OnDrag{}
