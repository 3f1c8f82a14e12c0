/*
 * Marks a method, readable by reflection at runtime, as a Server-executed handler for a drop.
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
 * The event name string is "OnDrop", prefix included, and it attaches DragDropCustomizedListener,
 * the same one OnDrag and OnDragCancel use.
 */
@EventListener(value = "OnDrop", executor = EventListener.Executor.Server, customizedListeners = DragDropCustomizedListener.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Inherited
public @interface OnDrop{}
