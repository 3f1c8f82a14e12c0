/*
 * Base class for the nodes of a server-side element tree whose changes are pushed to a browser as
 * JavaScript. Each node holds attributes marked with Attribute, styles keyed by StyleElement
 * class, a text, a parent link and a child list. Tree edits flag the nearest enclosing element
 * whose Type marks inner HTML, so that element is known to need redrawing. Once an element is
 * marked drawn, setters and style methods go through firePropertyChange and callScript, which
 * sends the script over the application's WebSocket session or queues it in the application's
 * script buffer. Event listeners are found reflectively through Utils by their annotation type;
 * they can be switched off per type and carry options merged from defaults, method annotations and
 * per-instance overrides.
 */
package org.cyderel;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.DragDropCustomizedListener;
import org.cyderel.annotations.EventListener;
import org.cyderel.annotations.Type;
import org.cyderel.css.Direction;
import org.cyderel.css.StyleElement;
import org.cyderel.events.OnConfirm;
import org.cyderel.events.OnDrag;
import org.cyderel.events.OnPrompt;
import org.cyderel.events.OnTimer;

public abstract class Element implements Serializable {

	private static final long serialVersionUID = 954357204160269492L;

	/**
	 * Used only when the application's debug flag is set, to log each outgoing script batch.
	 */
	private static final Logger log = Logger.getLogger(Element.class.getName());

	/**
	 * Transient and filled lazily by getFwId from the identity hash code, so a deserialized copy
	 * computes its own id on first use.
	 */
	@Attribute(name = Constants.ELEMENT_ID_ATTRIBUTE_NAME)
	private transient String fwId;
	/**
	 * Keyed by the concrete StyleElement class, so an element holds at most one style object of
	 * each type and setStyle with the same type replaces the earlier one.
	 */
	@Attribute
	private Map<Class<? extends StyleElement>, StyleElement> style = new ConcurrentHashMap<>();
	/**
	 * Space-separated list of class names, kept by addStyleClass, removeStyleClass and
	 * replaceStyleClass.
	 */
	@Attribute(name = "class")
	private String styleClass;
	@Attribute
	private String title;

	@Attribute
	private Direction.Type dir;
	@Attribute
	private String lang;
	@Attribute
	private Integer tabIndex;
	@Attribute
	private boolean contenteditable = false;

	/**
	 * Only set on elements whose Type annotation marks inner HTML; other elements forward the flag
	 * to their parent in setChangeChildrenSet.
	 */
	private boolean childrenSetChanged = false;
	/**
	 * While false, setters only change server-side fields; once true, firePropertyChange,
	 * setStyle, setText and the other setters also emit scripts.
	 */
	private boolean drawn = false;
	private String text;
	/**
	 * Kept in step with the parent's elements list by setParent, removeParent, insert and replace;
	 * CydeRelApplication never gets one through setParent.
	 */
	private Element parent;

	/**
	 * Copy-on-write, so recursive walks such as findViewElements and fireEventOnView iterate a
	 * snapshot even if listeners change the children while the walk runs.
	 */
	private List<Element> elements = new CopyOnWriteArrayList<>();
	/**
	 * Set semantics: adding an element that is already a target reports no change and does not
	 * trigger a drag-drop re-init.
	 */
	private Set<Element> dropTargets = new CopyOnWriteArraySet<>();
	/**
	 * Event annotation types switched off by listenerOff; getEventListeners returns an empty list
	 * for any type listed here.
	 */
	private List<Class<? extends Annotation>> disabledListeners = new CopyOnWriteArrayList<>();
	/**
	 * Per-instance option overrides for each event type, layered on top of annotation options in
	 * findEventOptions and removed again by removeEventOptions.
	 */
	private Map<Class<? extends Annotation>, Set<Annotation>> eventsOptions = new ConcurrentHashMap<>();

	/**
	 * Adds child element
	 *
	 * @param child,
	 *            child element
	 */
	private void addChild(Element child) {
		// Appends to the end and marks the tree as changed; callers set the parent field
		// themselves, so this method never touches it.
		elements.add(child);
		setChangeChildrenSet(true);
	}

	/**
	 * Inserts child element to specified position
	 *
	 * @param index,
	 *            inserting index
	 * @param child,
	 *            inserting child
	 */
	private void insertChild(int index, Element child) {
		elements.add(index, child);
		setChangeChildrenSet(true);
	}

	/**
	 * Replaces child element to specified position with specified element
	 *
	 * @param index,
	 *            replacing index
	 * @param child,
	 *            replacing element
	 */
	private void replaceChild(int index, Element child) {
		elements.set(index, child);
		setChangeChildrenSet(true);
	}

	/**
	 * Removes child element
	 *
	 * @param child,
	 *            deleting element
	 */
	private void removeChild(Element child) {
		elements.remove(child);
		setChangeChildrenSet(true);
	}

	/**
	 * Returns Element unique identification
	 *
	 * @return element unique identification
	 */
	public final String getFwId() {
		// Builds the id lazily as the hex form of the identity hash code, e.g. a hash of 255 gives
		// "ff"; the second null check inside the lock means only one thread assigns the value.
		if (fwId == null) {
			synchronized (this) {
				if (fwId == null) {
					fwId = Integer.toHexString(super.hashCode());
				}
			}
		}
		return fwId;
	}

	/**
	 * Gives the tag name drawn for this element from the tag name of its Type annotation.
	 *
	 * @param tagName, tag name of the Type annotation
	 * @return the tag name unchanged; subclasses may transform it
	 */
	public String transformTagName(String tagName) {
		return tagName;
	}

	/**
	 * Returns instance of CydeRelApplication
	 *
	 * @param <T>,
	 *            type of CydeRelApplication
	 * @return instance of CydeRelApplication
	 */
	@SuppressWarnings("unchecked")
	public final <T extends CydeRelApplication> T getApplication() {
		// Delegates to Utils.findParent starting from this element; callers in this class treat a
		// null result as meaning the element is not attached to an application.
		return (T) Utils.findParent(CydeRelApplication.class, this);
	}

	/**
	 * Returns instance of parent element of this element
	 *
	 * @param <T>,
	 *            type of parent class
	 * @return instance of parent element of this element or null if the element
	 *         has no parent
	 */
	@SuppressWarnings("unchecked")
	public final <T extends Element> T getParent() {
		return (T) parent;
	}

	/**
	 * Returns instance of parent element of this element
	 *
	 * @param parent,
	 *            parent class
	 *
	 * @param <T>,
	 *            type of parent class
	 *
	 * @return instance of parent element of this element or null if the element
	 *         has no parent
	 */
	public final <T extends Element> T findParent(Class<T> parent) {
		// The search starts at the parent, so this element itself is never returned even if it is
		// of the requested type; a detached element gives null.
		return this.parent == null ? null : Utils.findParent(parent, this.parent);
	}

	/**
	 * Set parent element of this element.
	 *
	 * <br/>
	 * actually set this element to the list of children elements <code>Elements</code>
	 * of parent element.<br/>
	 * If this element already has a parent element then unlinks this element
	 * from the old parent and links it to new one. If new parent equals old
	 * parent then no any operations.
	 *
	 * @param parent,
	 *            new parent element
	 * @return this instance of <code>Element</code>
	 */
	public final Element setParent(Element parent) {
		// The application is the root of the tree, so calling this on a CydeRelApplication changes
		// nothing.
		if (!(this instanceof CydeRelApplication))
			if (this.parent != null) {
				// Moving to a different parent detaches from the old one first, so both the old
				// and new inner-HTML ancestors get their change flag set; passing the current
				// parent again does nothing and keeps the child's position.
				if (!this.parent.equals(parent)) {
					this.parent.removeChild(this);
					this.parent = parent;
					this.parent.addChild(this);
				}
			} else {
				// First attachment: the child is appended at the end of the new parent's list.
				this.parent = parent;
				this.parent.addChild(this);
			}
		return this;
	}

	/**
	 * Removes parent of this element. Remove this element from list of children
	 * elements <code>Elements</code> of parent element.
	 *
	 * @return this instance of <code>Element</code>
	 */
	public final Element removeParent() {
		// Detaching an element that has no parent is a no-op.
		if (this.parent != null) {
			parent.removeChild(this);
			parent = null;
		}
		return this;
	}

	/**
	 * Returns unmodifiable list of children
	 *
	 * @return unmodifiable list of children
	 */
	public final List<Element> getElements() {
		// The returned list is a read-only view of the live child list, so it reflects later
		// additions and removals.
		return Collections.unmodifiableList(elements);
	}

	/**
	 * Returns unmodifiable list of children of specified type
	 *
	 * @param type,
	 *            class of element
	 * @param <T>,
	 *            type of element
	 * @return unmodifiable list of children of specified type
	 */
	public final <T extends Element> List<T> getElements(Class<T> type) {
		// Unlike getElements(), this returns a snapshot copy: children added later do not show up
		// in it.
		List<T> res = new ArrayList<>();
		for (Element e : elements)
			if (type.isInstance(e))
				res.add(type.cast(e));
		return Collections.unmodifiableList(res);
	}

	/**
	 * Sets value of changeChildrenSet property of the nearest parent element
	 * with inner html flag.
	 *
	 * @param value,
	 *            new value of change children set property
	 * @return this instance of <code>Element</code>
	 */
	public final Element setChangeChildrenSet(boolean value) {
		// The Type annotation is read from the runtime class; the recursion climbs parents until
		// it reaches an inner-HTML element, and if no such ancestor exists the change is not
		// recorded anywhere.
		Type type = getClass().getAnnotation(Type.class);
		if (type.isInnerHTML()) {
			this.childrenSetChanged = value;
		} else if (parent != null)
			parent.setChangeChildrenSet(value);
		return this;
	}

	/**
	 * Returns true if changed children, else false
	 *
	 * @return true if changed children, else false
	 */
	public final boolean isChildrenSetChanged() {
		return childrenSetChanged;
	}

	/**
	 * Sets value of <code>drawn</code> property
	 *
	 * @param drawn,
	 *            new value of drawn property
	 * @return this instance of <code>Element</code>
	 */
	public final Element setDrawn(boolean drawn) {
		// Flipping this to true makes later property, style and text changes emit browser scripts
		// instead of only updating fields.
		this.drawn = drawn;
		return this;
	}

	/**
	 * Finds all descendant elements of specified type and returns list
	 * of them.
	 *
	 * @param type,
	 *            elements class
	 * @param <T>,
	 *            type of element
	 * @return list of view elements
	 */
	public final <T extends Element> List<T> findViewElements(Class<T> type) {
		// Depth-first and pre-order, and this element itself is never included; e.g. for children
		// B (with child C) and D, all matching, the result is B, C, D.
		List<T> res = new ArrayList<>();
		for (Element e : elements) {
			if (type.isInstance(e))
				res.add(type.cast(e));
			res.addAll(e.findViewElements(type));
		}
		return Collections.unmodifiableList(res);
	}

	/**
	 * Adds script to queue scripts and flushes it to browser if app is opened
	 *
	 * @param script,
	 *            script to run
	 * @return this instance of <code>Element</code>
	 */
	public final Element callScript(String script) {
		// Null, empty and whitespace-only scripts are ignored, and so is any script from an
		// element not attached to an application.
		if (script != null && !"".equals(script.trim())) {
			CydeRelApplication app = getApplication();
			if (app != null) {
				// Locking on the application makes appending to the shared buffer, sending it and
				// clearing it atomic with respect to other elements of the same application.
				synchronized (app) {
					// The script is sent only when the socket is open and this element is drawn;
					// otherwise it is appended to the buffer with a trailing ';' and goes out with
					// a later send.
					if (app.getWebSocketSession() != null && app.getWebSocketSession().isOpen()
							&& this.isDrawn())
						try {
							// The new script goes after the buffered ones; e.g. with "a;" already
							// buffered and script "b", the sent text is "a;b;".
							String scr = app.getScript().append(script).append(';').toString().trim();
							if (app.isDebug())
								log.info(">>> " + scr);
							app.getWebSocketSession().getBasicRemote().sendText(scr);
							// The buffer is cleared only after a successful send; any failure in
							// the send is rethrown wrapped in CydeRelException.
							app.clearScript();
						} catch (Throwable t) {
							throw new CydeRelException(t);
						}
					else
						app.getScript().append(script).append(';');
				}
				// Runs whether the script was sent or queued, outside the application lock.
				app.storeSession();
			}
		}
		return this;
	}

	/**
	 * Finds child element with specified object identification.
	 *
	 * @param fwId, element identification of child element to find
	 * @param <T>, generic class type
	 * @return found element
	 */
	@SuppressWarnings("unchecked")
	public final <T extends Element> T findElement(String fwId) {
		return (T) Utils.findElement(this, fwId);
	}

	/**
	 * Clears all children elements and sets changeChildrenSet to true. All
	 * children parents set to null
	 *
	 * @return this instance of <code>Element</code>
	 */
	public final Element clearElements() {
		// Parent links are cut directly instead of through removeChild, so the change flag is set
		// once at the end rather than once per child.
		for (Element wo : getElements())
			wo.parent = null;
		elements.clear();
		setChangeChildrenSet(true);
		return this;
	}

	/**
	 * Clears all children elements of specified class and sets
	 * changeChildrenSet to true. All children parents set to null
	 *
	 * @return this instance of <code>Element</code>
	 */
	public final <T extends Element> Element clearElements(Class<T> clazz) {
		// getElements(clazz) returns a copy, so removing from the live list while looping over it
		// is well defined.
		for (Element wo : getElements(clazz)) {
			wo.parent = null;
			elements.remove(wo);
		}
		setChangeChildrenSet(true);
		return this;
	}

	/**
	 * Adds new child to end list-set of children and sets parent to this this
	 * element <code>Element</code>.<br/>
	 * If old parent not equals this element then removes child form old parent
	 * and adds to new parent
	 * <code>Element</code>, if old parent equal to new parent then no
	 * any operations.
	 *
	 * @return this instance of <code>Element</code>
	 */
	public final Element add(Element object) {
		// Adding a child that already belongs to this element neither duplicates it nor moves it
		// to the end.
		object.setParent(this);
		return this;
	}

	/**
	 * Removes the child from list of children, properties related to parent
	 * also will be deleted.
	 *
	 * @param object,
	 *            child element to delete
	 */
	public final Element remove(Element object) {
		object.removeParent();
		return this;
	}

	/**
	 * Removes child from list specified index.
	 *
	 * @param index,
	 *            child index of list of elements
	 * @return this instance of <code>Element</code>
	 */
	public final Element remove(int index) {
		// An out-of-range index throws IndexOutOfBoundsException from the list lookup.
		elements.get(index).removeParent();
		return this;
	}

	/**
	 * Adds the child element to specified position in list-set of children
	 * elements. If parent of inserting element is null then this element is set as
	 * parent, if old parent not equal to this one, then element
	 * removed from the old parent and added in new.
	 *
	 * @param index,
	 *            inserting index
	 * @param object,
	 *            inserting child
	 * @return this instance of <code>Element</code>
	 */
	public final Element insert(int index, Element object) {
		// The parent field is set directly rather than through setParent, because setParent would
		// append the child at the end instead of at the requested index.
		if (object.parent == null)
			object.parent = this;
		else if (object.parent != this) {
			// A child owned by another element is first detached from it, which also flags that
			// parent's tree as changed.
			object.removeParent();
			object.parent = this;
		}
		insertChild(index, object);
		return this;
	}

	/**
	 * Replaces element to specified position in list-set of children elements.
	 * If parent of inserting element is null then this element is parent, if
	 * old parent not equal to this one, then element removed from the old
	 * parent and added in new.
	 *
	 * @param index,
	 *            replacing index
	 * @param object,
	 *            replacing element
	 * @return this instance of <code>Element</code>
	 */
	public final Element replace(int index, Element object) {
		// Parent handling mirrors insert; the list slot at the index is then overwritten with the
		// new element.
		if (object.parent == null)
			object.parent = this;
		else if (object.parent != this) {
			object.removeParent();
			object.parent = this;
		}
		replaceChild(index, object);
		return this;
	}

	/**
	 * Fires server event to this object with specified type of event and
	 * params
	 *
	 * @param eventType, type of event annotation
	 * @return this instance of <code>Element</code>
	 */
	public final Element fireEvent(Class<? extends Annotation> eventType, Event we) {
		// Only this element's listeners run; a disabled event type yields no listeners, so nothing
		// is invoked.
		for (Method method : getEventListeners(eventType))
			Utils.invokeListener(this, method, eventType, we, false);
		return this;
	}

	/**
	 * Fires server event to this element and all its descendants with
	 * specified type of event and params
	 *
	 * @param eventType, type of event annotation
	 * @return this instance of <code>Element</code>
	 */
	public final Element fireEventOnView(Class<? extends Annotation> eventType, Event we) {
		// Runs this element's listeners first, then recurses into each child in list order, so the
		// whole subtree receives the event in pre-order.
		for (Method method : getEventListeners(eventType))
			Utils.invokeListener(this, method, eventType, we, false);
		for (Element elem : elements)
			elem.fireEventOnView(eventType, we);
		return this;
	}

	/**
	 * Fires server event to this element and all its descendants with
	 * specified type of event
	 *
	 * @param eventType, type of event annotation
	 * @return this instance of <code>Element</code>
	 */
	public final Element fireEventOnView(Class<? extends Annotation> eventType) {
		// Convenience form that passes a null event to every listener.
		return fireEventOnView(eventType, null);
	}

	/**
	 * Get all events listened by methods of this element's class
	 *
	 * @return set of all events possible to the current element
	 */
	public final Set<Class<? extends Annotation>> getTypeEvents() {
		// getMethods includes public inherited methods; the LinkedHashSet drops duplicates and
		// keeps the order in which event types are first found.
		Set<Class<? extends Annotation>> res = new LinkedHashSet<>();
		for (final Method method : getClass().getMethods())
			for (final Annotation ann : method.getAnnotations())
				if (Utils.findEventListener(ann.annotationType()) != null)
					res.add(ann.annotationType());
		return res;
	}

	/**
	 * Get all listeners of element for specified event
	 *
	 * @param eventType, type of event annotation
	 * @return list of ordered one type event listeners in order of run
	 */
	public final List<Method> getEventListeners(Class<? extends Annotation> eventType) {
		// A null type or a type disabled by listenerOff gives an empty list instead of asking
		// Utils.
		List<Method> res = new ArrayList<>();
		if (eventType != null)
			if (!disabledListeners.contains(eventType))
				res = Utils.getEventListeners(getClass(), eventType);
		return res;
	}

	/**
	 * Checks if element listen the specified type of event
	 *
	 * @param eventType, type of event annotation
	 * @return true if element listen event else false
	 */
	public final boolean isListening(Class<? extends Annotation> eventType) {
		return !getEventListeners(eventType).isEmpty();
	}

	/**
	 * Sets options to the event of this element <br/>
	 * <br/>
	 * Options is a set of annotations that allows change variables into
	 * listener annotation of event and other annotation that define listener
	 * behaviour. If any option changed then the event listener is reinstalled.
	 *
	 * @param eventType, annotation type of listened event
	 * @return this instance of <code>Element</code>
	 */
	public final Element setEventOptions(final Class<? extends Annotation> eventType,
			Annotation... eventOptions) {
		// Only annotation types that Utils recognises as event listeners are accepted; any other
		// type throws CydeRelException.
		if (Utils.findEventListener(eventType) != null) {
			boolean modified = false;
			// The option set is created lazily when the first option arrives; with no options
			// passed, nothing is stored and the listener is not reinstalled.
			Set<Annotation> current = eventsOptions.get(eventType);
			for (Annotation option : eventOptions) {
				synchronized (this) {
					if (current == null)
						current = new CopyOnWriteArraySet<>();
				}
				Annotation ann = Utils.findOptionByType(current, option.annotationType());
				// An option replaces an existing one of the same annotation type only when their
				// values differ; e.g. an existing X with value 1 and a new X with value 2 swaps
				// them and marks the set modified, while an equal X changes nothing.
				if (ann == null || !Utils.annotationOptionEquals(option, ann)) {
					// When no option of that type exists, ann is null and removing it from the set
					// has no effect.
					current.remove(ann);
					current.add(option);
					modified = true;
				}
			}
			if (current != null)
				eventsOptions.put(eventType, current);
			// The listener is reinstalled through the application only when at least one option
			// was added or replaced.
			if (modified)
				Utils.installEventListener(this, eventType, this.getApplication());
		} else
			throw new CydeRelException("Annotation: " + eventType.getCanonicalName()
					+ " is not EventListener type annotation");
		return this;
	}

	/**
	 * Removes options of specified types from custom options of the event.
	 * Options defined via annotations on listener methods are not changed.
	 *
	 * @param eventType, annotation type of listened event
	 * @return this instance of <code>Element</code>
	 */
	@SuppressWarnings("unchecked")
	public final Element removeEventOptions(Class<? extends Annotation> eventType,
			Class<? extends Annotation>... lookingOption) {
		if (Utils.findEventListener(eventType) != null) {
			// An element with no custom options for this event is left unchanged and its listener
			// is not reinstalled.
			Set<Annotation> current = eventsOptions.get(eventType);
			if (current != null) {
				for (Class<? extends Annotation> looked : lookingOption)
					current.remove(Utils.findOptionByType(current, looked));
				// An emptied option set is removed from the map entirely, so findEventOptions then
				// falls back to annotation values alone.
				if (current.isEmpty())
					eventsOptions.remove(eventType);
				else
					eventsOptions.put(eventType, current);
				// The listener is reinstalled whenever any option types were named, even if none
				// of them were present.
				if (lookingOption.length > 0)
					Utils.installEventListener(this, eventType, this.getApplication());
			}
		} else
			throw new CydeRelException("Annotation: " + eventType.getCanonicalName()
					+ " is not EventListener type annotation");
		return this;
	}

	/**
	 * Finds all options of element related to specified eventType of this
	 * event. (search in annotated listener methods and custom options of
	 * element)
	 *
	 * @param eventType, annotation type of listened event
	 * @return set of option annotations for specified event type
	 */
	public final Set<Annotation> findEventOptions(Class<? extends Annotation> eventType) {
		// Options are layered by annotation type: defaults from Utils.getEventOptions, then option
		// annotations on listener methods, then this instance's custom options, each later layer
		// overriding the earlier one.
		Map<Class<? extends Annotation>, Annotation> currVals = new HashMap<>();
		for (Annotation ann : Utils.getEventOptions(eventType))
			currVals.put(ann.annotationType(), ann);
		Set<Annotation> history = new HashSet<>();
		Class<?> hClass = null;
		// Listener methods come straight from Utils, so options are gathered even while the event
		// is disabled by listenerOff.
		for (Method method : Utils.getEventListeners(getClass(), eventType)) {
			// The conflict history is cleared whenever the declaring class changes between
			// consecutive listener methods, so two classes may give different values without an
			// error.
			if (hClass == null || !hClass.equals(method.getDeclaringClass())) {
				history.clear();
				hClass = method.getDeclaringClass();
			}
			for (Class<? extends Annotation> type : Constants.BROWSER_EVENT_OPTION_TYPES) {
				Annotation eto = method.getAnnotation(type);
				if (eto != null) {
					Annotation previous = Utils.findOptionByType(history, type);
					// Two methods of the same declaring class that carry the same option type with
					// different values throw CydeRelException naming both annotations.
					if (previous != null && !Utils.annotationOptionEquals(eto, previous))
						throw new CydeRelException(
								"Ambiguous event option values. Annotations: " + previous + " != " + eto
										+ "; on event: " + eventType.getCanonicalName() + "; at class: "
										+ getClass().getCanonicalName());
					else {
						history.add(eto);
						currVals.put(eto.annotationType(), eto);
					}
				}
			}
		}
		Set<Annotation> options = eventsOptions.get(eventType);
		if (options != null)
			for (Annotation option : options)
				currVals.put(option.annotationType(), option);
		// Returns a fresh set, so callers may change it without affecting the element.
		return new HashSet<>(currVals.values());
	}

	/**
	 * Activates specified previously deactivated event.
	 *
	 * @param eventType, type of event to enable
	 * @return this instance of <code>Element</code>
	 */
	public final Element listenerOn(Class<? extends Annotation> eventType) {
		// Throws when the class has no listener method for the event; an event that is already
		// enabled is left as is and not reinstalled.
		if (getTypeEvents().contains(eventType)) {
			if (disabledListeners.contains(eventType)) {
				disabledListeners.remove(eventType);
				Utils.installEventListener(this, eventType, this.getApplication());
			}
		} else
			throw new CydeRelException(
					"There are no listener on event: " + eventType.getCanonicalName());
		return this;
	}

	/**
	 * Deactivates specified event.
	 *
	 * @param eventType, type of enabled event
	 * @return this instance of <code>Element</code>
	 */
	public final Element listenerOff(Class<? extends Annotation> eventType) {
		// Unlike listenerOn, an unknown or already disabled type is ignored silently; the browser
		// is only told to drop the handler when the element is drawn.
		if (getTypeEvents().contains(eventType) && !disabledListeners.contains(eventType)) {
			disabledListeners.add(eventType);
			if (this.isDrawn()) {
				EventListener el = Utils.findEventListener(eventType);
				if (!Utils.isBrowserEvent(el))
					throw new CydeRelException(
							"Event type: " + eventType.getCanonicalName() + " is not a browser event.");
				// Without customized listeners the browser handler property is set to null;
				// otherwise each customized listener class is instantiated through its no-arg
				// constructor and supplies its own disabling script.
				if (el.customizedListeners().length == 0)
					callScript(Utils.getScriptPrefix(this) + Utils.getBrowserEventName(el) + "=null");
				else
					for (Class<? extends CustomizedListener> ccl : el.customizedListeners()) {
						CustomizedListener cl;
						try {
							cl = ccl.newInstance();
						} catch (InstantiationException | IllegalAccessException e) {
							throw new CydeRelException(e);
						}
						callScript(cl.disableEvent(this, eventType));
					}
			}
		}
		return this;
	}

	/**
	 * Checks if this object is drag draggable
	 *
	 * @return true if draggable else false
	 */
	public final boolean isDraggable() {
		// True only while an enabled OnDrag listener exists, so listenerOff(OnDrag.class) makes
		// the element non-draggable.
		return isListening(OnDrag.class);
	}

	/**
	 * Gets all drop target components of this component
	 *
	 * @return set of drop target components
	 * @see #addDropTarget(Element...)
	 */
	public final Set<Element> getDropTargets() {
		// Read-only view of the live set.
		return Collections.unmodifiableSet(dropTargets);
	}

	/**
	 * Adds drop target component to this element.
	 *
	 * @param targets, target to drop
	 * @return this instance of <code>Element</code>
	 */
	public final Element addDropTarget(Element... targets) {
		// Drag and drop is re-initialised only when at least one target was really new.
		boolean anyAdded = false;
		for (Element element : targets)
			if (dropTargets.add(element))
				anyAdded = true;
		if (anyAdded == true)
			DragDropCustomizedListener.callInitDragDrop(this);
		return this;
	}

	/**
	 * Removes specified drop target component from list-set of drop targets
	 *
	 * @param targets, drop target to delete
	 * @return this instance of <code>Element</code>
	 */
	public final Element removeDropTarget(Element... targets) {
		// Re-initialises drag and drop only when at least one of the given targets was actually
		// present.
		boolean anyRemoved = false;
		for (Element element : targets)
			if (dropTargets.remove(element))
				anyRemoved = true;
		if (anyRemoved == true)
			DragDropCustomizedListener.callInitDragDrop(this);
		return this;
	}

	/**
	 * Clears list-set of all drop target elements
	 *
	 * @return this instance of <code>Element</code>
	 */
	public final Element clearDropTargets() {
		// Clearing an already empty set does not trigger a drag-drop re-init.
		if (!dropTargets.isEmpty()) {
			dropTargets.clear();
			DragDropCustomizedListener.callInitDragDrop(this);
		}
		return this;
	}

	/**
	 * Adds all drop targets to list-set of drop targets
	 *
	 * @param targets, drop elements collection
	 * @return this instance of <code>Element</code>
	 */
	public final Element addAllDropTargets(Collection<Element> targets) {
		// addAll returns true only when the set changed, so a collection of existing targets
		// triggers nothing.
		if (dropTargets.addAll(targets))
			DragDropCustomizedListener.callInitDragDrop(this);
		return this;
	}

	/**
	 * Displays the alert dialog box to user with specified message.
	 *
	 * @param text, message to view into alert dialog box.
	 * @return this instance of <code>Element</code>
	 */
	public final Element alert(String text) {
		// The text is escaped and placed inside single quotes in the generated alert call.
		return callScript("alert('" + Utils.escapeScript(text) + "'" + ")");
	}

	/**
	 * Opens window print dialog to print HTML
	 * 
	 * @return this instance of <code>Element</code>
	 */
	public final Element print() {
		return callScript("window.print()");
	}

	/**
	 * Displays the confirm dialog box to user with specified message.
	 *
	 * @param text, message to view into confirm dialog box.
	 * @return this instance of <code>Element</code>
	 */
	public final Element confirm(String text) {
		// Passes this element's fwId, the escaped message and the encoded OnConfirm options to
		// FW.confirm.
		return callScript("FW.confirm(" + "'" + getFwId() + "'" + "," + "'" + Utils.escapeScript(text) + "'" + ","
				+ Utils.codeEventOptions(findEventOptions(OnConfirm.class)) + ")");
	}

	/**
	 * Displays prompt dialog box with text and view caption to enter some value
	 *
	 * @param title, caption of prompt window to user
	 * @param value, initial value of prompt dialog
	 * @return this instance of <code>Element</code>
	 */
	public final Element prompt(String title, String value) {
		// Same pattern as confirm, with escaped caption and initial value and the OnPrompt
		// options.
		return callScript("FW.prompt(" + "'" + getFwId() + "'" + "," + "'" + Utils.escapeScript(title) + "'" + ","
				+ "'" + Utils.escapeScript(value) + "'" + "," + Utils.codeEventOptions(findEventOptions(OnPrompt.class))
				+ ")");
	}

	/**
	 * Calls timer from this element after specified delay time.
	 *
	 * @param delay, specified delay
	 * @param timeUnit, delay time unit
	 * @return this instance of <code>Element</code>
	 */
	public final Element callBack(int delay, TimeUnit timeUnit) {
		// The delay is converted to milliseconds for setTimeout, e.g. 2 SECONDS becomes 2000; the
		// FW.timer call is passed to it as a double-quoted string.
		return callScript("setTimeout(\"FW.timer('" + getFwId() + "'" + ","
				+ Utils.codeEventOptions(findEventOptions(OnTimer.class)) + ")\","
				+ TimeUnit.MILLISECONDS.convert(delay, timeUnit) + ")");
	}

	/**
	 * Returns style class of this element
	 *
	 * @return style class of this element or null if class lost
	 */
	public final String getStyleClass() {
		return styleClass;
	}

	/**
	 * Sets style class of this element.
	 *
	 * @param tagClass, style class
	 * @return this instance of <code>Element</code>
	 */
	public final Element setStyleClass(String tagClass) {
		// A null class is sent to the browser as an empty className, and the change is fired
		// before the field is updated so the old value is still at hand for comparison.
		firePropertyChange("className", styleClass, tagClass == null ? "" : tagClass);
		styleClass = tagClass;
		return this;
	}

	/**
	 * Adds style class of this element.
	 *
	 * @param tagClass, style class
	 * @return this instance of <code>Element</code>
	 */
	public final Element addStyleClass(String tagClass) {
		// A null name is ignored; e.g. with "a b", adding " c " gives "a b c", and adding "b"
		// changes nothing because it is already listed.
		if (tagClass == null)
			return this;
		if (styleClass != null) {
			boolean exists = false;
			for (String s : this.styleClass.split(" "))
				if (s.equals(tagClass.trim())) {
					exists = true;
					break;
				}
			if (!exists) {
				String tc = (this.styleClass + " " + tagClass.trim()).trim();
				firePropertyChange("className", styleClass, tc);
				this.styleClass = tc;
			}
		} else {
			String tc = tagClass.trim();
			firePropertyChange("className", styleClass, tc);
			this.styleClass = tc;
		}
		return this;
	}

	/**
	 * Removes style class of this element.
	 *
	 * @param tagClass, style class
	 * @return this instance of <code>Element</code>
	 */
	public final Element removeStyleClass(String tagClass) {
		// Every occurrence of the name is removed; e.g. removing "a" from "a b a c" gives "b c".
		if (tagClass != null && styleClass != null) {
			String[] sn = this.styleClass.split(" ");
			boolean exists = false;
			for (String s : sn)
				if (s.equals(tagClass.trim())) {
					exists = true;
					break;
				}
			if (exists) {
				StringBuilder sc = new StringBuilder();
				for (String s : sn) {
					if (!s.equals(tagClass.trim())) {
						if (sc.length() > 0)
							sc.append(" ");
						sc.append(s);
					}
				}
				firePropertyChange("className", this.styleClass, sc.toString());
				this.styleClass = sc.toString();
			}
		}
		return this;
	}

	/**
	 * Replaces style class <code>fromClass</code> with style class
	 * <code>toClass</code>
	 *
	 * @param fromClass, source class to replace
	 * @param toClass, target class for replacement
	 * @return this instance of <code>Element</code>
	 */
	public final Element replaceStyleClass(String fromClass, String toClass) {
		// fromClass is a regular expression looked for in the class string; e.g. "btn btn-on" with
		// pattern "btn-on" gives "btn btn-off" for "btn-off". Without a match it falls through to
		// setStyleClass(toClass), which replaces the entire class list.
		if (this.styleClass != null && Pattern.compile(fromClass).matcher(this.styleClass).find()) {
			String repalced = this.styleClass.replaceAll(fromClass, toClass);
			firePropertyChange("className", this.styleClass, repalced);
			this.styleClass = repalced;
		} else
			setStyleClass(toClass);
		return this;
	}

	/**
	 * Gets merged style of this element drawn from all its style elements.
	 *
	 * @return css style string, or null if empty and element is not drawn
	 */
	public final String getStyle() {
		// Concatenates each style's rendered text in the map's iteration order; an empty result
		// gives "" once drawn and null before.
		StringBuilder res = new StringBuilder();
		for (StyleElement et : this.style.values())
			res.append(Utils.drawStyleClass(et));
		if (drawn)
			return res.toString();
		else
			return res.length() > 0 ? res.toString() : null;
	}

	/**
	 * Gets style instance of specified style class
	 *
	 * @param styleElement, implementation class of <code>StyleElement</code>
	 * @param <T>, type of instance of <code>StyleElement</code>
	 * @return style element of this element or null if not exists
	 */
	public final <T extends StyleElement> T getStyle(Class<T> styleElement) {
		// Returns null when no style of that exact class is set.
		return styleElement.cast(this.style.get(styleElement));
	}

	/**
	 * Sets style to this element
	 *
	 * @param styleElement, Style to this element
	 * @return this instance of <code>Element</code>
	 */
	public final Element setStyle(StyleElement styleElement) {
		// Its result is unused here; it runs before the put, so a failure there stops the style
		// from being stored.
		Utils.getStyleAnnotation(styleElement.getClass());
		style.put(styleElement.getClass(), styleElement);
		if (this.drawn)
			callScript(Utils.getScriptPrefix(this) + Utils.drawStyleScript(styleElement));
		return this;
	}

	/**
	 * Removes specified style element of this element
	 *
	 * @param styleType, implementation class of <code>StyleElement</code>
	 * @return this instance of <code>Element</code>
	 */
	public final Element removeStyle(Class<? extends StyleElement> styleType) {
		// Removing a type that is not set still emits the removal script when the element is
		// drawn.
		style.remove(styleType);
		if (this.drawn)
			callScript(Utils.getScriptPrefix(this) + Utils.drawRemoveStyle(styleType));
		return this;
	}

	/**
	 * Gets all style elements of this element
	 *
	 * @return unmodifiable collection of all style elements of this element
	 */
	public final Collection<StyleElement> getStyles() {
		return Collections.unmodifiableCollection(style.values());
	}

	/**
	 * Removes all style elements of this element
	 *
	 * @return this instance of <code>Element</code>
	 */
	public final Element removeStyles() {
		style.clear();
		Utils.removeAttribute(this, "style");
		return this;
	}

	/**
	 * Sets styles to this element
	 *
	 * @param styles, set of style elements to apply to this element
	 * @return this instance of <code>Element</code>
	 */
	public final Element setStyles(Set<StyleElement> styles) {
		// Every style class is checked first, so a failure leaves the existing styles untouched.
		for (StyleElement style : styles)
			Utils.getStyleAnnotation(style.getClass());
		// Clearing and refilling happen under the same lock that getFwId and setEventOptions use
		// on this element.
		synchronized (this) {
			this.style.clear();
			Utils.removeAttribute(this, "style");
			for (StyleElement style : styles)
				this.style.put(style.getClass(), style);
		}
		// When drawn, all styles are sent as one script batch, each part starting with the
		// element's script prefix.
		if (this.drawn) {
			String prefix = Utils.getScriptPrefix(this);
			StringBuilder sb = new StringBuilder();
			for (StyleElement et : this.style.values())
				sb.append(prefix + Utils.drawStyleScript(et));
			callScript(sb.toString().trim());
		}
		return this;
	}

	/**
	 * Gets title of this element
	 *
	 * @return title of this element
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * Sets title to this element
	 *
	 * @param tagTitle, tag title of this element
	 * @return this instance of <code>Element</code>
	 */
	public final Element setTitle(String tagTitle) {
		// Fired before the field changes so the comparison uses the old title.
		firePropertyChange("title", title, tagTitle);
		title = tagTitle;
		return this;
	}

	/**
	 * Gets text of this element
	 *
	 * @return text of this element
	 */
	public final String getText() {
		return text;
	}

	/**
	 * Sets text of this element
	 *
	 * @param text, new text of this element
	 * @return this instance of <code>Element</code>
	 */
	public final Element setText(String text) {
		// Applies only to types that are both closed and inner-HTML, and only when the text
		// actually changes; a drawn element gets a FW.utils.setText script, an undrawn one is
		// flagged for redraw.
		Type type = getClass().getAnnotation(Type.class);
		if (type.isClose() && type.isInnerHTML() && !Utils.areEquals(this.text, text)) {
			this.text = text;
			if (this.isDrawn()) {
				StringBuilder sb = new StringBuilder();
				sb.append("FW.utils.setText(").append("'").append(getFwId()).append("'").append(",")
						.append("'").append(Utils.escapeScript(text)).append("'").append(")");
				callScript(sb.toString());
			} else
				setChangeChildrenSet(true);
		}
		return this;
	}

	/**
	 * Assigns text of this element
	 *
	 * @param text, new text of this element
	 * @return this instance of <code>Element</code>
	 */
	public final Element assignText(String text) {
		Type type = getClass().getAnnotation(Type.class);
		// Stores the text with no script and no change flag, e.g. to sync a value that already
		// came from the browser; other types ignore it.
		if (type.isClose() && type.isInnerHTML())
			this.text = text;
		return this;
	}

	/**
	 * Gets direction of this element text
	 *
	 * @return direction of this element text
	 */
	public final Direction.Type getDir() {
		return dir;
	}

	/**
	 * Sets direction of this element text
	 *
	 * @param direction, method of writing
	 * @return this instance of <code>Element</code>
	 */
	public final Element setDir(Direction.Type direction) {
		// Fired before the field changes; a null direction removes the attribute in the browser.
		firePropertyChange("dir", dir, direction);
		this.dir = direction;
		return this;
	}

	/**
	 * Gets language of this element
	 *
	 * @return language of this element
	 */
	public final String getLang() {
		return lang;
	}

	/**
	 * Sets language of this element
	 *
	 * @param lang, language of this element
	 * @return this instance of <code>Element</code>
	 */
	public final Element setLang(String lang) {
		// Fired before the field changes; a null language removes the attribute in the browser.
		firePropertyChange("lang", this.lang, lang);
		this.lang = lang;
		return this;
	}

	/**
	 * Gets tab index of this element
	 *
	 * @return tab index of this element
	 */
	public final Integer getTabIndex() {
		return tabIndex;
	}

	/**
	 * Sets tab index of this element
	 *
	 * @param tabIndex, new value of table index or null to delete index
	 * @return this instance of <code>Element</code>
	 */
	public final Element setTabIndex(Integer tabIndex) {
		// A null or negative index is sent as null, which removes the attribute in the browser,
		// while the field still stores the given value; e.g. -1 removes tabIndex in the page but
		// getTabIndex returns -1.
		firePropertyChange("tabIndex", this.tabIndex, (tabIndex != null && tabIndex >= 0 ? tabIndex : null));
		this.tabIndex = tabIndex;
		return this;
	}

	/**
	 * Sets focus browser focus to this object
	 *
	 * @return this instance of <code>Element</code>
	 */
	public final Element focus() {
		// Skipped for detached elements; an attached element that is not yet drawn only queues the
		// focus call.
		if (this.getApplication() != null)
			callScript(Utils.getScriptPrefix(this) + "focus()");
		return this;
	}

	/**
	 * Checks if this element drawn
	 *
	 * @return true if drawn else false
	 */
	public final boolean isDrawn() {
		return drawn;
	}

	/**
	 * Gets this element is content editable
	 *
	 * @return content editable of this element
	 */
	public final boolean isContenteditable() {
		return contenteditable;
	}

	/**
	 * Gets editable state of the component as attribute value
	 *
	 * @return "true" if editable else null
	 */
	public final String getContenteditableValue() {
		// Null rather than "false", so the attribute is left out entirely when the element is not
		// editable.
		return contenteditable ? "true" : null;
	}

	/**
	 * Sets content editable of this element
	 *
	 * @param contenteditable, content editable of this element
	 * @return this instance of <code>Element</code>
	 */
	public final Element setContenteditable(boolean contenteditable) {
		// false is sent as null, which removes the attribute in the browser; true produces the
		// script "contentEditable=true".
		firePropertyChange("contentEditable", this.contenteditable, (contenteditable ? contenteditable : null));
		this.contenteditable = contenteditable;
		return this;
	}

	/**
	 * Fires property change to this element from server side
	 *
	 * @param propertyName,
	 *            changing property name
	 * @param oldValue, old value of property
	 * @param newValue, new value of property
	 * @return this instance of <code>Element</code>
	 */
	public final Element firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// Acts only on drawn elements with a non-empty name and a real change; a null value clears
		// style properties to '' and removes other attributes, numbers and booleans are written
		// unquoted, e.g. tabIndex 3 becomes prefix + "tabIndex=3", and every other value is quoted
		// and escaped as its toString(), e.g. an align of center becomes prefix + "align='center'".
		if (this.drawn == true && propertyName != null && !"".equals(propertyName)
				&& !Utils.areEquals(oldValue, newValue))
			if (newValue == null) {
				if (propertyName.startsWith("style")) {
					callScript(Utils.getScriptPrefix(this) + propertyName + "=" + "'" + "'");
				} else
					Utils.removeAttribute(this, propertyName);
			} else if (newValue instanceof Number || newValue instanceof Boolean)
				callScript(Utils.getScriptPrefix(this) + propertyName + "=" + newValue);
			else
				callScript(Utils.getScriptPrefix(this) + propertyName + "=" + "'"
						+ Utils.escapeScript(newValue.toString()) + "'");
		return this;
	}

}
