package org.cyderel;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import javax.websocket.Session;

import org.cyderel.annotations.Application;
import org.cyderel.annotations.Type;
import org.cyderel.events.OnLocaleChanged;

/**
 * <p>
 * Each application developed bases on FreWeb capabilities must inherit from this
 * class.
 * </p>
 * We can distinguish 3 main pillars:
 * <ul>
 * <li><strong>Elements definition:</strong> This facility allows intuitive and
 * easily define elements of the view from "Java programming language".</li>
 * <li><strong>Event programming:</strong> Events are an asynchronous entity that
 * are invoked when an action occurs in the web application. To make use of this
 * event management we must define actions to do on web elements during this
 * event.</li>
 * <li><strong>View state management:</strong> It provides an approachable
 * defining state of elements entity so that the management, positioning, etc. of
 * such elements is resolved on the client side through a JavaScript
 * framework. Thus, the definition of the elements to translate to HTML view are
 * serialized as JSON objects through positioning having their configuration
 * stateless.</li>
 * </ul>
 * 
 */
@Type(tagName = "body")
public class CydeRelApplication extends Element {

	private static final long serialVersionUID = -8195306349842852291L;

	private String sessionId = null;
	private List<HeadElement> headElements = new CopyOnWriteArrayList<HeadElement>();

	private String applicationTitle;
	private Locale locale;

	private String onSessionClosed;

	private String onBeforeAfterEvent;

	private StringBuffer script = new StringBuffer(Constants.DEAFAULT_SCRIPT_BUFFER_SIZE);
	private String charset = Constants.DEFAULT_CHARSET;
	private boolean debug = false;
	private long creationTime;
	private long lastAccessedTime;
	private long maxInactiveInterval;
	private String contextPath;
	private int eventTimeout;
	private transient Session webSocketSession;
	private transient SessionSerializer sessions;
	private transient ThreadPoolExecutor threadExecutor = null;

	final void setContextPath(final String contextPath) {

		this.contextPath = contextPath;
	}

	final void setWebSocketSession(Session webSocketSession) {

		this.webSocketSession = webSocketSession;
	}

	final void setCharset(final String charset) {

		this.charset = charset;
	}

	final void setDebug(final boolean val) {

		this.debug = val;
	}

	final void setSessionId(String sessionId) {

		this.sessionId = sessionId;
	}

	final void setSessions(SessionSerializer sessions) {

		this.sessions = sessions;
	}

	final void setCreationTime(long creationTime) {

		this.creationTime = creationTime;
	}

	final void setLastAccessedTime(long lastAccessedTime) {

		this.lastAccessedTime = lastAccessedTime;
	}

	final void setMaxInactiveInterval(long maxInactiveInterval) {

		this.maxInactiveInterval = maxInactiveInterval;
	}

	final void setEventTimeout(int eventTimeout) {

		this.eventTimeout = eventTimeout;
	}

	void setThreadExecutor(ThreadPoolExecutor threadExecutor) {

		this.threadExecutor = threadExecutor;
	}

	final void storeSession() {

		if (this.sessions != null) {

			this.sessions.storeSession(this);
		}
	}

	final void removeSession() {

		if (this.sessions != null) {

			this.sessions.removeSession(this.getSessionId());
		}
	}

	final ThreadPoolExecutor getThreadExecutor() {

		return this.threadExecutor;
	}

	protected final Collection<CydeRelApplication> getSessions() {

		return this.sessions == null ? null : this.sessions.getSessions();
	}

	protected final StringBuffer getScript() {

		return script;
	}

	protected final void clearScript() {

		this.script.delete(0, this.script.length());
	}

	public final List<HeadElement> getHeadElements() {

		return this.headElements == null ? null : Collections.unmodifiableList(this.headElements);
	}

	public final CydeRelApplication quit() {

		try {

			if (this.webSocketSession != null && this.webSocketSession.isOpen()) {

				this.callScript("FW.sessionClosed()");
				this.getWebSocketSession().close();
			}

		} catch (IOException e) {

			throw new CydeRelException(e);
		}
		if (this.sessions != null) {

			this.sessions.removeSession(this.sessionId);
			this.sessions = null;
		}
		return this;
	}

	public final String getSessionId() {

		return sessionId;
	}

	public final String getContextPath() {

		return this.contextPath;
	}

	public CydeRelApplication refreshView() {

		this.callScript("FW.utils.reloadPage()");
		return this;
	}

	public Session getWebSocketSession() {

		return this.webSocketSession;
	}

	/**
	 * @return the bundle names definitions for the application
	 */
	public String[] getBundleNames() {

		String[] bundles = null;
		Application customize = this.getClass().getAnnotation(Application.class);

		if (customize != null) {

			bundles = customize.resourceBundles();
			for (int i = 0; i < bundles.length; i++) {

				if (bundles[i] != null) {

					bundles[i] = bundles[i].trim();
				}
			}
		}
		return bundles;
	}

	/**
	 * @return the encoding charset
	 */
	public String getCharset() {

		return this.charset;
	}

	/**
	 * @return true if application running in debug mode or false otherwise
	 */
	public boolean isDebug() {

		return this.debug;
	}

	/**
	 * @return this application creation timestamp
	 */
	public long getCreationTime() {

		return creationTime;
	}

	/**
	 * @return this application last accessed timestamp
	 */
	public long getLastAccessedTime() {

		return lastAccessedTime;
	}

	/**
	 * @return a non zero value indicating the time in seconds since the
	 *         application hast not accessed. If 0 then the application
	 *         session never expires.
	 */
	public long getMaxInactiveInterval() {

		return maxInactiveInterval;
	}

	/**
	 * @return the maximum time between two updates of the view that can pass
	 *         without respect to the session associated with the view
	 */
	public int getEventTimeout() {

		return eventTimeout;
	}

	/**
	 * Returns wether if application session has expired or not.
	 * 
	 * @return true if the session has expired
	 */
	public boolean isSessionExpired() {

		return this.maxInactiveInterval > 0 && System.currentTimeMillis() - this.lastAccessedTime > maxInactiveInterval * 1000;
	}

	public CydeRelApplication addHeadElement(HeadElement e) {

		if (!this.headElements.contains(e)) {

			this.headElements.add(e);
		}
		return this;
	}

	public CydeRelApplication insertHeadElement(HeadElement e, int index) {

		if (!this.headElements.contains(e)) {

			this.headElements.add(index, e);
		}
		return this;
	}

	public CydeRelApplication removeHeadElement(HeadElement e) {

		if (this.headElements != null) {

			this.headElements.remove(e);
		}
		return this;
	}

	public CydeRelApplication setBookmark(String bookmark) {

		return (CydeRelApplication) this.callScript("FW.bookmarks.set('" + (bookmark == null ? "" : Utils.escapeScript(bookmark)) + "'" + ")");
	}

	public String getApplicationTitle() {

		return applicationTitle;
	}

	public CydeRelApplication assignApplicationTitle(String applicationTitle) {

		this.applicationTitle = applicationTitle;
		return this;
	}

	public CydeRelApplication setApplicationTitle(String applicationTitle) {

		if (this.isDrawn() && !Utils.areEquals(this.applicationTitle, applicationTitle)) {

			this.callScript("document.title='" + Utils.escapeScript(applicationTitle == null ? "" : applicationTitle) + "'");
		}
		this.applicationTitle = applicationTitle;
		return this;
	}

	/**
	 * @return the locale
	 */
	public Locale getLocale() {

		return this.locale;
	}

	/**
	 * <p>
	 * Defines the current locale of the application.
	 * </p>
	 * <p>
	 * This method fires {@link OnLocaleChanged} event in case user changed its
	 * locale.
	 * </p>
	 * 
	 * @param locale
	 *            NULL for unspecified locale
	 * @return this application instance
	 */
	public CydeRelApplication setLocale(final Locale locale) {

		if (!Utils.areEquals(this.locale, locale)) {

			Locale old = this.locale;
			this.locale = locale;
			fireEventOnView(OnLocaleChanged.class, new Event(old, this));
		}
		return this;
	}

	public CydeRelApplication setOnSessionClosed(final String onSessionClosed) {

		if (this.isDrawn() && !Utils.areEquals(this.onSessionClosed, onSessionClosed)) {

			this.callScript("FW.setup({sessionClosed:'" + Utils.escapeScript(onSessionClosed == null ? "FW.utils.defautlSessionClosed" : onSessionClosed) + "'})");
		}
		this.onSessionClosed = onSessionClosed;
		return this;
	}

	/**
	 * @return the session closed callback, MUST be a defined javascript function
	 */
	public String getOnSessionClosed() {

		return this.onSessionClosed;
	}

	/**
	 * Sets the application default before-event callback to be used before
	 * sending the events.
	 * 
	 * @param e
	 * @return this application instance
	 */
	public CydeRelApplication setOnBeforeAfterEvent(final String e) {

		if (this.isDrawn() && !Utils.areEquals(this.onBeforeAfterEvent, e)) {

			this.callScript("FW.setup({beforeAfterEvent:'" + Utils.escapeScript(e == null ? "FW.utils.defaultBeforeAfterEvent" : e) + "'})");
		}
		this.onBeforeAfterEvent = e;
		return this;
	}

	/**
	 * @return the before event callback, MUST be a defined javascript function
	 */
	public String getOnBeforeAfterEvent() {

		return this.onBeforeAfterEvent;
	}

	/**
	 * Get the resource object for the current locale
	 * 
	 * @param key
	 *            resource key
	 * 
	 * @return the response as a <code>String</code>
	 */
	public String getResource(final String key) {

		return (String) this.getResourceObject(key);
	}

	/**
	 * @param key
	 *            the name of the requested resource
	 * @return an object with the value for the specified resource.
	 */
	public Object getResourceObject(final String key) {

		Object res = null;
		MissingResourceException lastExcep = null;
		String bundleNames[] = getBundleNames();

		if (bundleNames != null) {

			for (String bundle : bundleNames) {

				try {

					res = this.locale == null ? ResourceBundle.getBundle(bundle).getObject(key) : ResourceBundle.getBundle(bundle, this.locale).getObject(key);
				} catch (MissingResourceException e) {

					lastExcep = e;
					continue;
				}
				break;
			}
		}
		if (res == null) {

			throw new MissingResourceException(lastExcep == null ? "Resource for key \"" + key + "\" not found." : lastExcep.getMessage(), Arrays.toString(getBundleNames()), key);
		}
		return res;
	}
}
