/*
 * Helpers shared by the element tree, the servlet and the socket endpoint: drawing elements and
 * the whole page as HTML, the scripts that address a drawn element in the browser, reflective
 * lookup of listeners, attributes and options, listener invocation bounded by the event timeout,
 * and the coding of event options into the bits that the client engine reads.
 */
package org.cyderel;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.servlet.http.HttpServletResponse;

import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.CSS;
import org.cyderel.annotations.EventBubbling;
import org.cyderel.annotations.EventCallBeforeAfter;
import org.cyderel.annotations.EventExtraInfo;
import org.cyderel.annotations.EventListener;
import org.cyderel.annotations.EventNotifyServer;
import org.cyderel.annotations.EventPerformer;
import org.cyderel.annotations.EventPreventDefault;
import org.cyderel.annotations.EventScript;
import org.cyderel.annotations.EventValue;
import org.cyderel.annotations.InitializeView;
import org.cyderel.annotations.Type;
import org.cyderel.css.StyleElement;

public final class Utils {

	/**
	 * Runs listeners of socket events so that they can be bounded by the event timeout. It is not
	 * the servlet's executor, whose rejection handler only takes request processors.
	 */
	private static final ExecutorService LISTENER_EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "cyderel-listener");
		t.setDaemon(true);
		return t;
	});

	private static final Map<Class<?>, List<Object[]>> ATTRIBUTES = new ConcurrentHashMap<>();
	private static final Map<List<Class<?>>, List<Method>> LISTENERS = new ConcurrentHashMap<>();

	private Utils() {
	}

	// ---------------------------------------------------------------- scripts and escaping

	/**
	 * Escapes a text to be put inside a '...' or "..." JavaScript literal.
	 */
	public static String escapeScript(String text) {
		if (text == null)
			return "";
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			case '/':
				// "</script>" inside a literal of an inline script would end the script element.
				sb.append(i > 0 && text.charAt(i - 1) == '<' ? "\\/" : "/");
				break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Prepares the body of an inline script element: line ends are unified and a closing script
	 * tag inside the body no longer ends the element, so the drawn script still runs.
	 */
	public static String escapeScriptWhiteSpaces(String script) {
		return script == null ? "" : script.replace("\r\n", "\n").replace('\r', '\n').replaceAll("(?i)</(script)", "<\\\\/$1");
	}

	/**
	 * Escapes a text for an HTML attribute value or title.
	 */
	static String escapeHTML(String text) {
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * @return the JavaScript expression of the element's DOM node followed by a dot
	 */
	public static String getScriptPrefix(Element element) {
		return "FW.e('" + element.getFwId() + "').";
	}

	/**
	 * @return the opening of the call that replaces the element's inner HTML; the caller appends
	 *         the escaped HTML and closes it with <code>");</code>
	 */
	public static String getScriptInnerHTML(Element element) {
		return "FW.utils.setInnerHTML('" + element.getFwId() + "',\"";
	}

	/**
	 * Removes an attribute of the element in the browser when the element is drawn.
	 */
	public static void removeAttribute(Element element, String name) {
		if (element.isDrawn())
			element.callScript(getScriptPrefix(element) + "removeAttribute('" + escapeScript(name) + "')");
	}

	public static boolean areEquals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public static String getApplicationAttributeName(String contextName) {
		return Constants.HTTP_SESSION_PREFIX + contextName;
	}

	/**
	 * @return the class-path path of the debug variant of a script ("a/b.js" gives "a/b-debug.js")
	 *         when there is one, else the path itself
	 */
	public static String pathToDebugScript(String path) {
		int dot = path.lastIndexOf('.');
		String debug = dot > path.lastIndexOf('/') ? path.substring(0, dot) + "-debug" + path.substring(dot) : path + "-debug";
		return Thread.currentThread().getContextClassLoader().getResource(debug) != null ? debug : path;
	}

	// ---------------------------------------------------------------- tree lookup

	/**
	 * @return the element of the subtree (root included) with that fwId, or null
	 */
	public static Element findElement(Element root, String fwId) {
		if (root == null || fwId == null)
			return null;
		if (fwId.equals(root.getFwId()))
			return root;
		for (Element child : root.getElements()) {
			Element found = findElement(child, fwId);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * @return the nearest element of the type, from the given element up, or null
	 */
	public static <T extends Element> T findParent(Class<T> type, Element element) {
		for (Element e = element; e != null; e = e.getParent())
			if (type.isInstance(e))
				return type.cast(e);
		return null;
	}

	// ---------------------------------------------------------------- listeners

	public static EventListener findEventListener(Class<? extends Annotation> eventType) {
		return eventType == null ? null : eventType.getAnnotation(EventListener.class);
	}

	public static boolean isBrowserEvent(EventListener listener) {
		return listener != null && listener.executor() == EventListener.Executor.Browser;
	}

	public static String getBrowserEventName(EventListener listener) {
		return Constants.EVENT_NAME_PREFIX + listener.value().toLowerCase();
	}

	/**
	 * @return the event annotation type, among those on the class's public methods, whose
	 *         EventListener value is the name, or null
	 */
	public static Class<? extends Annotation> findEventType(Class<?> elementClass, String name) {
		for (Method method : elementClass.getMethods())
			for (Annotation ann : method.getAnnotations()) {
				EventListener el = findEventListener(ann.annotationType());
				if (el != null && el.value().equals(name))
					return ann.annotationType();
			}
		return null;
	}

	/**
	 * @return the public methods of the class carrying the event annotation, grouped by declaring
	 *         class from the topmost superclass down, by name within a class
	 */
	public static List<Method> getEventListeners(Class<?> elementClass, Class<? extends Annotation> eventType) {
		return LISTENERS.computeIfAbsent(Arrays.asList(elementClass, eventType), k -> {
			List<Method> res = new ArrayList<>();
			for (Method method : elementClass.getMethods())
				if (method.isAnnotationPresent(eventType))
					res.add(method);
			res.sort(Comparator.comparingInt((Method m) -> depth(m.getDeclaringClass())).thenComparing(Method::getName));
			return Collections.unmodifiableList(res);
		});
	}

	private static int depth(Class<?> c) {
		int d = 0;
		for (; c != null; c = c.getSuperclass())
			d++;
		return d;
	}

	/**
	 * Calls a listener method, with the event when it takes a parameter. With timeout, the call runs
	 * on another thread bounded by the application's event timeout in seconds; a timeout is thrown
	 * as a CydeRelException whose cause is the TimeoutException.
	 */
	public static void invokeListener(Element element, Method method, Class<? extends Annotation> eventType, Event event,
			boolean timeout) {
		CydeRelApplication app = element.getApplication();
		if (app == null && event != null)
			app = event.getApplication();
		Object[] args = method.getParameterCount() == 0 ? new Object[0] : new Object[] { event };
		if (!timeout || app == null || app.getEventTimeout() <= 0) {
			invoke(element, method, args);
			return;
		}
		ContextData context = CydeRelContext.getContextData();
		Future<?> future = LISTENER_EXECUTOR.submit((Callable<Void>) () -> {
			CydeRelContext.setContextData(context);
			try {
				invoke(element, method, args);
			} finally {
				CydeRelContext.unsetContextData();
			}
			return null;
		});
		try {
			future.get(app.getEventTimeout(), TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			future.cancel(true);
			throw new CydeRelException("Listener " + method + " of " + eventType.getSimpleName() + " timed out.", e);
		} catch (ExecutionException e) {
			throw rethrow(e.getCause());
		} catch (InterruptedException e) {
			future.cancel(true);
			Thread.currentThread().interrupt();
			throw new CydeRelException(e);
		}
	}

	private static void invoke(Object target, Method method, Object[] args) {
		try {
			method.setAccessible(true);
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw rethrow(e.getCause());
		} catch (IllegalAccessException e) {
			throw new CydeRelException(e);
		}
	}

	private static RuntimeException rethrow(Throwable t) {
		if (t instanceof RuntimeException)
			return (RuntimeException) t;
		if (t instanceof Error)
			throw (Error) t;
		return new CydeRelException(t);
	}

	/**
	 * Runs the target's public methods carrying the annotation, with the event when they take a
	 * parameter.
	 */
	public static void callAnnotatedMethod(Object target, Class<? extends Annotation> annotation, CydeRelApplication app,
			Event event) {
		for (Method method : target.getClass().getMethods())
			if (method.isAnnotationPresent(annotation))
				invoke(target, method, method.getParameterCount() == 0 ? new Object[0] : new Object[] { event });
	}

	/**
	 * Sends again the browser handler of the event, or its customized listeners' scripts, when the
	 * element is drawn and listens to the event.
	 */
	public static void installEventListener(Element element, Class<? extends Annotation> eventType,
			CydeRelApplication app) {
		EventListener listener = findEventListener(eventType);
		if (app == null || listener == null || !element.isDrawn() || !element.isListening(eventType))
			return;
		if (listener.customizedListeners().length > 0) {
			for (String script : customizedScripts(element, eventType, listener))
				element.callScript(script);
		} else if (isBrowserEvent(listener))
			element.callScript(getScriptPrefix(element) + getBrowserEventName(listener) + "=function(event){"
					+ drawHandler(element, eventType, listener) + "}");
	}

	private static List<String> customizedScripts(Element element, Class<? extends Annotation> eventType,
			EventListener listener) {
		List<String> res = new ArrayList<>();
		for (Class<? extends CustomizedListener> c : listener.customizedListeners()) {
			try {
				String script = c.newInstance().enableEvent(element, eventType);
				if (script != null)
					res.add(script);
			} catch (InstantiationException | IllegalAccessException e) {
				throw new CydeRelException(e);
			}
		}
		return res;
	}

	/**
	 * @return the handler code of a browser event: its EventScript, then the call that applies the
	 *         options and sends the event unless the Browser performs it
	 */
	private static String drawHandler(Element element, Class<? extends Annotation> eventType, EventListener listener) {
		Set<Annotation> options = element.findEventOptions(eventType);
		EventScript script = (EventScript) findOptionByType(options, EventScript.class);
		EventPerformer performer = (EventPerformer) findOptionByType(options, EventPerformer.class);
		StringBuilder sb = new StringBuilder();
		if (script != null && !script.value().trim().isEmpty())
			sb.append(script.value().trim()).append(';');
		sb.append("FW.event(event,this,'").append(escapeScript(listener.value())).append("',")
				.append(codeEventOptions(options)).append(',')
				.append(performer == null || performer.value() == EventListener.Executor.Server).append(')');
		return sb.toString();
	}

	// ---------------------------------------------------------------- options

	/**
	 * @return an instance of the option annotation type whose value() is the value
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T eventOptionFactory(Class<T> type, Object value) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new OptionHandler(type, value));
	}

	private static final class OptionHandler implements InvocationHandler, Serializable {

		private static final long serialVersionUID = 4627981360925843180L;

		private final Class<? extends Annotation> type;
		private final Object value;

		OptionHandler(Class<? extends Annotation> type, Object value) {
			this.type = type;
			this.value = value;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			switch (method.getName()) {
			case "value": return value;
			case "annotationType": return type;
			case "hashCode": return (127 * "value".hashCode()) ^ value.hashCode();
			case "equals": return args[0] != null && type.isInstance(args[0]) && value.equals(optionValue((Annotation) args[0]));
			case "toString": return "@" + type.getName() + "(" + value + ")";
			default: throw new UnsupportedOperationException(method.getName());
			}
		}
	}

	private static Object optionValue(Annotation option) {
		try {
			return option.annotationType().getMethod("value").invoke(option);
		} catch (ReflectiveOperationException e) {
			throw new CydeRelException(e);
		}
	}

	/**
	 * @return the defaults overridden by the option annotations on the event type itself
	 */
	public static Set<Annotation> getEventOptions(Class<? extends Annotation> eventType) {
		Map<Class<? extends Annotation>, Annotation> res = new HashMap<>();
		for (Annotation a : Constants.BROWSER_EVENT_DEFAULTS)
			res.put(a.annotationType(), a);
		if (eventType != null)
			for (Annotation a : eventType.getAnnotations())
				if (Constants.BROWSER_EVENT_OPTION_TYPES.contains(a.annotationType()))
					res.put(a.annotationType(), a);
		return new HashSet<>(res.values());
	}

	public static Annotation findOptionByType(Set<? extends Annotation> options, Class<? extends Annotation> type) {
		if (options != null)
			for (Annotation a : options)
				if (a != null && a.annotationType().equals(type))
					return a;
		return null;
	}

	public static boolean annotationOptionEquals(Annotation a, Annotation b) {
		return a.annotationType().equals(b.annotationType()) && areEquals(optionValue(a), optionValue(b));
	}

	/**
	 * @return the Constants.OPTION_* bits of the options
	 */
	public static int codeEventOptions(Set<? extends Annotation> options) {
		int res = 0;
		for (Annotation a : options) {
			if (a instanceof EventCallBeforeAfter && ((EventCallBeforeAfter) a).value())
				res |= Constants.OPTION_BEFOREAFTER;
			else if (a instanceof EventValue && ((EventValue) a).value() == EventValue.Value.Yes)
				res |= Constants.OPTION_SINGLE_VALUE;
			else if (a instanceof EventValue && ((EventValue) a).value() == EventValue.Value.All)
				res |= Constants.OPTION_ALL_VALUES;
			else if (a instanceof EventExtraInfo && ((EventExtraInfo) a).value())
				res |= Constants.OPTION_EXTRA;
			else if (a instanceof EventBubbling && ((EventBubbling) a).value())
				res |= Constants.OPTION_BUBBLING;
			else if (a instanceof EventPreventDefault && ((EventPreventDefault) a).value())
				res |= Constants.OPTION_PREVENT;
			else if (a instanceof EventNotifyServer && ((EventNotifyServer) a).value())
				res |= Constants.OPTION_NOTIFY_SERVER;
		}
		return res;
	}

	// ---------------------------------------------------------------- styles

	public static CSS getStyleAnnotation(Class<?> styleClass) {
		CSS css = styleClass.getAnnotation(CSS.class);
		if (css == null)
			throw new CydeRelException("Style class " + styleClass.getName() + " has no @CSS annotation.");
		return css;
	}

	/**
	 * @return <code>name:value;</code> for the style attribute
	 */
	public static String drawStyleClass(StyleElement style) {
		return getStyleAnnotation(style.getClass()).name() + Constants.CSS_SYTLE_SEPARATOR + style.draw() + ";";
	}

	/**
	 * @return <code>style.script='value'</code>
	 */
	public static String drawStyleScript(StyleElement style) {
		return Constants.JS_SYTLE_OBJECT_NAME + getStyleAnnotation(style.getClass()).script() + "='"
				+ escapeScript(style.draw()) + "'";
	}

	/**
	 * @return <code>style.script=''</code>
	 */
	public static String drawRemoveStyle(Class<? extends StyleElement> styleType) {
		return Constants.JS_SYTLE_OBJECT_NAME + getStyleAnnotation(styleType).script() + "=''";
	}

	// ---------------------------------------------------------------- drawing

	/**
	 * Writes the element as HTML, with its subtree when drawChildren, marks what it draws as drawn
	 * and queues the customized listeners' scripts in the application's script buffer.
	 */
	public static void drawHTML(Element element, CydeRelApplication app, StringBuilder sb, boolean drawChildren) {
		if (!element.isDrawn())
			for (Method method : element.getClass().getMethods())
				if (method.isAnnotationPresent(InitializeView.class) && method.getParameterCount() == 0)
					invoke(element, method, new Object[0]);
		Type type = element.getClass().getAnnotation(Type.class);
		String tag = element.transformTagName(type.tagName());
		sb.append('<').append(tag);
		for (Object[] attr : attributes(element.getClass())) {
			Object value = readAttribute(element, (Field) attr[0], (Method) attr[1]);
			Attribute a = ((Field) attr[0]).getAnnotation(Attribute.class);
			String name = a.name().isEmpty() ? ((Field) attr[0]).getName() : a.name();
			if (a.marker()) {
				if (Boolean.TRUE.equals(value))
					sb.append(' ').append(name);
			} else if (value != null)
				sb.append(' ').append(name).append("=\"").append(escapeHTML(value.toString())).append('"');
		}
		element.setDrawn(true);
		for (Class<? extends Annotation> eventType : element.getTypeEvents()) {
			EventListener listener = findEventListener(eventType);
			if (!element.isListening(eventType))
				continue;
			if (listener.customizedListeners().length > 0) {
				if (app != null)
					for (String script : customizedScripts(element, eventType, listener))
						app.getScript().append(script).append(';');
			} else if (isBrowserEvent(listener))
				sb.append(' ').append(getBrowserEventName(listener)).append("=\"")
						.append(escapeHTML(drawHandler(element, eventType, listener))).append('"');
		}
		sb.append('>');
		if (type.isClose()) {
			if (element.getText() != null)
				sb.append(element.getText());
			if (drawChildren)
				for (Element child : element.getElements())
					drawHTML(child, app, sb, true);
			sb.append("</").append(tag).append('>');
		}
		if (type.isInnerHTML())
			element.setChangeChildrenSet(false);
	}

	/**
	 * @return the Attribute fields of the class and its superclasses, topmost first, each with its
	 *         accessor or null
	 */
	private static List<Object[]> attributes(Class<?> elementClass) {
		return ATTRIBUTES.computeIfAbsent(elementClass, k -> {
			List<Class<?>> hierarchy = new ArrayList<>();
			for (Class<?> c = elementClass; c != null && c != Object.class; c = c.getSuperclass())
				hierarchy.add(0, c);
			List<Object[]> res = new ArrayList<>();
			for (Class<?> c : hierarchy)
				for (Field field : c.getDeclaredFields())
					if (field.isAnnotationPresent(Attribute.class) && !Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						res.add(new Object[] { field, accessor(elementClass, field.getName()) });
					}
			return res;
		});
	}

	private static Method accessor(Class<?> elementClass, String fieldName) {
		String suffix = Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
		for (String name : new String[] { "get" + suffix + "Value", "get" + suffix, "is" + suffix })
			try {
				return elementClass.getMethod(name);
			} catch (NoSuchMethodException e) {
				continue;
			}
		return null;
	}

	private static Object readAttribute(Element element, Field field, Method accessor) {
		try {
			return accessor != null ? accessor.invoke(element) : field.get(element);
		} catch (InvocationTargetException e) {
			throw rethrow(e.getCause());
		} catch (IllegalAccessException e) {
			throw new CydeRelException(e);
		}
	}

	/**
	 * @return the whole page of the application: head, body and the script that sets the engine up
	 *         and runs the queued scripts
	 */
	public static String drawView(CydeRelApplication app) {
		StringBuilder body = new StringBuilder();
		synchronized (app) {
			drawHTML(app, app, body, true);
			StringBuilder sb = new StringBuilder(body.length() + 1024);
			sb.append(Constants.DOCTYPE).append("<html><head><meta charset=\"").append(escapeHTML(app.getCharset()))
					.append("\"><title>")
					.append(escapeHTML(app.getApplicationTitle() == null ? "" : app.getApplicationTitle()))
					.append("</title>");
			sb.append("<script src=\"").append(Constants.ENGINE_SCRIPT_PATH).append("\"></script>");
			for (HeadElement head : app.getHeadElements())
				sb.append(head.drawHTML());
			sb.append("</head>").append(body);
			sb.append("<script>FW.setup({path:'")
					.append(escapeScript((app.getContextPath() == null ? "" : app.getContextPath()) + "/"
							+ Constants.WEB_SOCKET_ENDPOINT_NAME + "/" + app.getSessionId()))
					.append("',sessionClosed:'")
					.append(escapeScript(app.getOnSessionClosed() == null ? "FW.utils.defautlSessionClosed" : app.getOnSessionClosed()))
					.append("',beforeAfterEvent:'")
					.append(escapeScript(app.getOnBeforeAfterEvent() == null ? "FW.utils.defaultBeforeAfterEvent" : app.getOnBeforeAfterEvent()))
					.append("'});");
			sb.append(app.getScript());
			app.clearScript();
			sb.append("</script></html>");
			return sb.toString();
		}
	}

	/**
	 * Writes the page as text/html in the application's charset, not to be cached.
	 */
	public static void sendHTML(String view, CydeRelApplication app, HttpServletResponse response) throws IOException {
		response.setCharacterEncoding(app.getCharset());
		response.setContentType(Constants.RESPONSE_CONTENT_TYPE_HTML + ";charset=" + app.getCharset());
		response.setHeader(Constants.HTTP_HEADER_CACHE_CONTROL_NAME, Constants.HTTP_HEADER_CACHE_CONTROL_OPTIONS);
		response.getWriter().write(view);
		response.getWriter().flush();
	}
}
