package org.cyderel;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;

/**
 * Represents an event that occurred on an element. Events can be of various
 * types: click, paste, change, etc. An event is only represented on elements
 * that are capable of handling and processing it. These events can be
 * associated with further information through the following methods:
 * {@link #setData(Object)} and {@link #getData()}.
 * 
 */
@SuppressWarnings("javadoc")
public final class Event {

	private Element element;
	private Element targetWebElement;
	private Map<String, JSONArray> values;
	private Object data;
	private Boolean confirm;
	private String prompt;
	private String bookmark;
	private String BAId;
	private Class<? extends Annotation> eventType;
	private CydeRelApplication application;

	public Event(CydeRelApplication application) {

		super();
		this.application = application;
	}

	/**
	 * Creates an event specifying its associated datum
	 * 
	 * @param data
	 *            associated data to the event.
	 * 
	 */
	public Event(Object data, CydeRelApplication application) {

		super();
		this.data = data;
		this.application = application;
	}

	public Event(Element element, CydeRelApplication application) {

		this.element = element;
		this.application = application;
	}

	/**
	 * <p>
	 * Returns the values associated with this event, the keys correspond with
	 * identifiers about web elements. For each identifier there is an string
	 * matrix that represents the web element values.
	 * </p>
	 * <p>
	 * Usually it works in way next:
	 * </p>
	 * <ul>
	 * <li>Applies for string assigned values</li>
	 * <ul>
	 * <li>If the value of the element represent a scalar an array of a single
	 * item stores this variable.</li>
	 * <li>If the value of the element represent an array the number of chosen
	 * items determines the number of elements of this array, and the
	 * corresponding valyes for these items are determined in each index of the
	 * string array</li>
	 * <li>If the value of the element represents a dictionary then each element
	 * of the string matrix is formed with two items, first item is the name of
	 * each property and second items refers to corresponding property value.</li>
	 * </ul>
	 * <li>JSON values</li>
	 * <ul>
	 * <li>If element value is defined in JSON as string, number, null, it is
	 * possible to perform a cast operation using JSONArray.optString()
	 * JSONArray.optInt(), etc; Beware that many times this casting will return
	 * default values for the cast when it will not be possible to make the
	 * conversion, in this scenario the identifier associated to that web
	 * element is not coincident with the type of defined element.</li>
	 * <li>If the element value is defined in JSON as an array then the returned
	 * instance corresponds with it.</li>
	 * <li>If the element value is defined in JSON as a dictionary then the
	 * returning array has two elements, first corresponds with the name of the
	 * property and second its associated value</li>
	 * </ul>
	 * <p>
	 * Many times generic method {@link #getData()} may be more easy to use,
	 * because corresponding values can be accessed through
	 * {@link JSONArray#get(int)} method which allows obtain directly JSONArray
	 * items trough a positional reference, or also, it can be used an
	 * JSONObject.toMap() to obtain a map from name to object, so you will don't
	 * need to operate on arrays.
	 * </p>
	 * 
	 * @return user web elements data.
	 */
	public Map<String, JSONArray> getValues() {

		return this.values == null ? null : Collections.unmodifiableMap(this.values);
	}

	/**
	 * Gets JSON array referred to a web element identifier.
	 * 
	 * @param wo
	 *            Web element
	 * @return JSON value assigned to DOM element or null if <code>Element</code>
	 *         values property is null or non assigned values
	 * @throws NullPointerException
	 */
	public JSONArray getValue(Element wo) {

		return this.values == null ? null : this.values.get(wo.getFwId());
	}

	/**
	 * Equivalent to {code getValue(this.getElement())}
	 * 
	 * @return JSON value assigned to DOM element or null if
	 *         {@link #getElement()} is null or non assigned values
	 * 
	 */
	public JSONArray getValue() {

		return this.values == null || this.element == null ? null : this.values.get(this.element.getFwId());
	}

	/**
	 * Equivalent to {code getValue(this.getTarget())}
	 * 
	 * @return JSON value assigned to DOM element or null if
	 *         {@link #getTarget()} is null or non assigned values
	 * 
	 */
	public JSONArray getTargetElementValue() {

		return this.values == null || this.targetWebElement == null ? null : this.values.get(this.targetWebElement.getFwId());
	}

	/**
	 * Returns if this event was defined over a {@link ConfirmEvent} and it was
	 * accepted for the user.
	 * 
	 * @return true if this event was accepted by the user and false otherwise
	 *         (or if the event was not confirmed).
	 */
	public boolean isConfirmed() {

		return this.confirm != null && this.confirm == true;
	}

	public String getPrompt() {

		return this.prompt;
	}

	public String getBookmark() {

		return this.bookmark;
	}

	public String getBAId() {

		return this.BAId;
	}

	/**
	 * Represents the web element where occurred initially the event.
	 * 
	 * @return Web element where it was initiated in DOM tree.
	 */
	public <T extends Element> T getTarget() {

		return (T) this.targetWebElement;
	}

	/**
	 * Represents the web element where event arrives in this iteration
	 * 
	 * @return element that currently handles the event
	 */
	public <T extends Element> T getElement() {

		return (T) this.element;
	}

	/**
	 * Gets the datum associated to this event.
	 * 
	 * @return datum assigned to the event.
	 */
	public <T> T getData() {

		return (T) this.data;
	}

	/**
	 * Sets datum associated to this event that can be later retrieved by
	 * {@linkplain Event#getData()}
	 * 
	 * @param data
	 *            the datum
	 * 
	 * @return the current instance of the event
	 */

	public Event setData(final Object data) {

		this.data = data;
		return this;
	}

	/**
	 * Current event type.
	 * 
	 * @return the event annotation type
	 */
	public Class<? extends Annotation> getEventType() {

		return this.eventType;
	}

	/**
	 * @return Running application instance
	 */
	public <T extends CydeRelApplication> T getApplication() {

		return (T) application;
	}

	protected void setElement(Element element) {

		this.element = element;
	}

	protected void setTargetWebElement(Element targetWebElement) {

		this.targetWebElement = targetWebElement;
	}

	protected void setValues(Map<String, JSONArray> values) {

		this.values = values;
	}

	protected void setConfirm(Boolean confirm) {

		this.confirm = confirm;
	}

	protected void setPrompt(String prompt) {

		this.prompt = prompt;
	}

	protected void setBookmark(String bookmark) {

		this.bookmark = bookmark;
	}

	protected void setBAId(String bAId) {

		this.BAId = bAId;
	}

	protected void setEventType(Class<? extends Annotation> eventType) {

		this.eventType = eventType;
	}
}
