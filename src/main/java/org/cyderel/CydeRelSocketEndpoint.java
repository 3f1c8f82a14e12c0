/*
 * Serves one WebSocket view connection for an application instance. open looks up the application
 * that CydeRelSocketEndpointConfigurator stored under the path's session id, starts a one-second
 * session guard, attaches the socket session and fires OnViewOpen. Each text message becomes an
 * Event that goes to the source element's listeners between the BeforeEvent and AfterEvent hooks,
 * and the changed element tree is then sent back as script through application.callScript.
 * Failures go to OnEventTimeout or OnException listeners when the application has them; otherwise
 * they are logged and reported to the client through FW.utils.exceptionReport. close stops the
 * timer and executor, fires OnViewClose and stores the session.
 */
package org.cyderel;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.websocket.CloseReason;
import javax.websocket.EndpointConfig;
import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import org.cyderel.annotations.AfterEvent;
import org.cyderel.annotations.BeforeEvent;
import org.cyderel.annotations.Type;
import org.cyderel.events.OnBookmark;
import org.cyderel.events.OnConfirm;
import org.cyderel.events.OnEventTimeout;
import org.cyderel.events.OnException;
import org.cyderel.events.OnPrompt;
import org.cyderel.events.OnViewClose;
import org.cyderel.events.OnViewOpen;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The {sessionid} segment is the key under which the configurator put the application into the
 * user properties.
 */
@ServerEndpoint(
        value = "/" + Constants.WEB_SOCKET_ENDPOINT_NAME + "/{sessionid}",
        configurator = CydeRelSocketEndpointConfigurator.class
)
public class CydeRelSocketEndpoint {

    private static final Logger log = Logger.getLogger(CydeRelSocketEndpoint.class.getName());

    /**
     * Set in open; the later callbacks use it without a null check, so they rely on open having
     * set it.
     */
    private CydeRelApplication application = null;
    /**
     * Runs the SessionGuard every second from open until close cancels it.
     */
    private Timer timer = null;
    private TimerTask sessionGuard = null;
    /**
     * Created in open and stopped with shutdownNow in close.
     */
    private ExecutorService executor = null;

    /**
     * Checks periodically whether the application session has expired and quits the application if so.
     */
    private class SessionGuard extends TimerTask {

        @Override
        public void run() {

            // Runs on the Timer's own thread, not on the thread that handles socket messages.
            if (application != null && application.isSessionExpired()) {
                application.quit();
            }
        }
    }

    /**
     * Appends a script fragment only for elements whose Type annotation marks innerHTML and whose
     * child set changed. The fragment is the opening from Utils.getScriptInnerHTML, then the
     * escaped text for close-type elements, then the escaped HTML of every child, then the closing
     * quote and parenthesis.
     */
    private void writeHTMLScript(Element current, CydeRelApplication app, StringBuilder sb) {

        // Every element drawn here needs the Type annotation, because getAnnotation returns null
        // without it.
        Type type = current.getClass().getAnnotation(Type.class);

        if (type.isInnerHTML() && current.isChildrenSetChanged()) {
            sb.append(Utils.getScriptInnerHTML(current));

            if (current.getText() != null && type.isClose()) {
                sb.append(Utils.escapeScript(current.getText()));
            }

            StringBuilder result = new StringBuilder();

            if (current.getElements() != null && !current.getElements().isEmpty()) {
                for (Element curr : current.getElements()) {
                    // The flag passed here is always true, since this branch runs only when the
                    // child set changed.
                    Utils.drawHTML(curr, app, result, current.isChildrenSetChanged());
                }
            }
            sb.append(Utils.escapeScript(result.toString()));
            sb.append("\");");
        }

        // The flag is cleared even when nothing was written, so the next render emits only
        // elements changed since this one.
        current.setChangeChildrenSet(false);
    }

    // Write the script for the whole elements hierarchy of this view into sb
    private void drawElementView(Element current, CydeRelApplication app, StringBuilder sb) {
        // The parent's script is appended before its descendants', so sb holds the tree in
        // depth-first order.
        writeHTMLScript(current, app, sb);

        if (current.getElements() != null && !current.getElements().isEmpty()) {
            for (Element wo : current.getElements()) {
                drawElementView(wo, app, sb);
            }
        }
    }

    /**
     * Builds the call FW.utils.exceptionReport('<stack trace>','<message>') with both arguments
     * passed through Utils.escapeScript inside single quotes. It is sent directly on the socket,
     * and a failed send is only printed.
     */
    private void sendException(String message, Session session, Throwable exception) {

        StringBuilder script = new StringBuilder("FW.utils.exceptionReport(");
        StringWriter writer = new StringWriter();
        exception.printStackTrace(new PrintWriter(writer));

        script.append("'");
        script.append(Utils.escapeScript(writer.toString()));
        script.append("'");
        script.append(",");
        script.append("'");
        script.append(Utils.escapeScript(message));
        script.append("'");
        script.append(");");

        try {
            session.getBasicRemote().sendText(script.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Build the event that is received from CydeRel client. Transform JSON object to instance compatible with this
     * CydeRel engine.
     *
     * @param message
     *            A JSON as string representing the received event from the client.
     * @return An Event instance representing the received event from the client.
     */
    private Event buildEvent(String message) {

        // optString returns an empty string for a missing key, so the empty checks below skip
        // absent element ids and event names.
        JSONObject data = new JSONObject(message);
        String eventName = data.optString(Constants.EVENT_WEB_PARAM);
        String elementId = data.optString("o");
        String targetElementId = data.optString("t");

        Event event = new Event(application);

        if (elementId != null && !"".equals(elementId)) {
            event.setElement(Utils.findElement(application, elementId));
        }

        if (targetElementId != null && !"".equals(targetElementId)) {
            event.setTargetWebElement(Utils.findElement(application, targetElementId));
        }

        // The event type is set only when the source element was found, so a non-null type always
        // comes with a non-null element.
        if (eventName != null && !"".equals(eventName) && event.getElement() != null) {
            // An event of an element that is no longer in the tree (or without "o") gets no type, so
            // no listener runs and only the pending changes are sent.
            event.setEventType(Utils.findEventType(event.getElement().getClass(), eventName));
        }

        event.setData(data.optJSONObject(Constants.EVENT_EXTRA_WEB_PARAM));
        // The "ba" id is echoed back as FW.afterEvent('id') at the end of produceOutput.
        event.setBAId(data.optString("ba"));

        Map<String, JSONArray> values = new HashMap<>();
        JSONArray vi = data.optJSONArray(Constants.VALUES_INDEX_WEB_PARAM);
        JSONArray ov = data.optJSONArray("ov");

        // vi lists element ids and ov holds their values in the same positions; values is filled
        // only when both arrays are present. With an empty vi or ov, the reads at index 0 throw a
        // JSONException.
        if (vi != null && ov != null) {

            // With several ids, each is paired with the ov entry at its position, and a non-array
            // entry is wrapped. Example: vi ["a","b"] and ov [["x","y"],"z"] give a→["x","y"] and
            // b→["z"].
            if (vi.length() > 1) {
                for (int i = 0; i < vi.length(); i++) {
                    JSONArray ova = ov.optJSONArray(i);

                    if (ova == null) {
                        ova = new JSONArray();
                        ova.put(ov.optString(i));
                    }

                    values.put(vi.getString(i), ova);
                }
            } else {
                // With one id, ov is either wrapped around the value list or is the list itself.
                // Example: vi ["a"] with ov [["x","y"]] gives a→["x","y"], and with ov ["z"] gives
                // a→["z"].
                if (ov.get(0) instanceof JSONArray) {
                    values.put(vi.getString(0), ov.getJSONArray(0));
                } else {
                    values.put(vi.getString(0), ov);
                }
            }

            if (!values.isEmpty()) {

                // These event types read the first value stored under the source element's own id,
                // so values must hold an entry for that id.
                if (OnConfirm.class.equals(event.getEventType())) {
                    event.setConfirm(values.get(event.getElement().getFwId()).optBoolean(0));
                } else if (OnPrompt.class.equals(event.getEventType())) {
                    event.setPrompt(values.get(event.getElement().getFwId()).optString(0));
                } else if (OnBookmark.class.equals(event.getEventType())) {
                    event.setBookmark(values.get(event.getElement().getFwId()).optString(0));
                }
            }

            event.setValues(values);
        }

        return event;
    }

    /**
     * Render the changed view as script and send it to the client (browser) through the application.
     *
     * @param event
     */
    private void produceOutput(Event event) {

        // The application is both the root of the element tree and the app used for drawing. The
        // output order is element scripts, then queued scripts, then the after-event call.
        StringBuilder output = new StringBuilder();
        drawElementView(application, application, output);
        // Scripts queued for elements that the output above puts in the page run after it.
        synchronized (application) {
            output.append(application.getScript());
            application.clearScript();
        }

        // A null event, which happens when buildEvent failed, skips the after-event call.
        if (event != null && event.getBAId() != null && !"".equals(event.getBAId())) {
            output.append("FW.afterEvent(").append("'").append(Utils.escapeScript(event.getBAId())).append("'").append(")");
        }

        application.setLastAccessedTime(System.currentTimeMillis());
        application.callScript(output.toString());
    }

    /**
     * Prints null for a missing event, type or element. Example: a failed parse gives "Event:
     * null" and "Element: null" under the raw message.
     */
    private String event2Message(String comment, String message, Event event) {

        StringBuilder sb = new StringBuilder(comment);

        sb.append("\n");
        sb.append("\n\tMessage: ");
        sb.append(message);
        sb.append("\n\tEvent:   ");
        sb.append(event == null || event.getEventType() == null ? null : event.getEventType().getCanonicalName());
        sb.append("\n\tElement: ");
        sb.append(event == null || event.getElement() == null ? null : event.getElement().getClass().getCanonicalName());
        sb.append("\n");

        return sb.toString();
    }

    @OnOpen
    public void open(@PathParam("sessionid") String sessionid, Session session, EndpointConfig config) {

        // Called once for a given application instance, before events are accepted
        // at the given session.

        try {
            // Get the application by its session id. It is stored in
            // CydeRelSocketEndpointConfigurator.modifyHandshake(ServerEndpointConfig config, HandshakeRequest
            // request, HandshakeResponse response)
            application = (CydeRelApplication) config.getUserProperties().get(sessionid);

            // If no application is stored under sessionid, this line throws and the catch below
            // reports the error to the client.
            if (application.isDebug()) {
                log.info("open: " + sessionid);
            }

            timer = new Timer();
            sessionGuard = new SessionGuard();
            // The first check runs one second after open and then every second.
            timer.schedule(sessionGuard, TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(1));

            executor = Executors.newSingleThreadExecutor();

            // The socket session is attached before the open listeners run, and the session is
            // stored after they finish.
            application.setWebSocketSession(session);
            application.fireEvent(OnViewOpen.class, new Event(application));
            application.storeSession();

        } catch (Throwable e) {
            log.log(Level.SEVERE, "Error open view", e);
            sendException("Error open view", session, e);
        }
    }

    /**
     * Process the incoming event that has just arrived. Wrap the event message in an Event instance.
     *
     * @param message
     * @param session
     */
    @OnMessage
    public void processEvent(String message, Session session) {

        if (application.isDebug()) {
            log.info("<<< " + message);
        }

        Event event = null;
        // The context data is bound for the length of this call and unset in the finally block, so
        // the thread keeps no application after the message.
        ContextData context = CydeRelContext.setContextData(new ContextData().setApplication(application));
        context.setResourceBoundleNames(application.getBundleNames());
        context.setCharset(application.getCharset());
        context.setDebugMode(application.isDebug());

        try {

            event = buildEvent(message);
            List<Method> listeners = null;

            if (event.getEventType() != null) {
                listeners = event.getElement().getEventListeners(event.getEventType());
            }

            // The before and after hooks run only when the element has a listener list for the
            // event type.
            if (listeners != null) {

                Utils.callAnnotatedMethod(application, BeforeEvent.class, application, event);

                for (Method method : listeners) {
                    Utils.invokeListener(event.getElement(), method, event.getEventType(), event, true);
                }

                Utils.callAnnotatedMethod(application, AfterEvent.class, application, event);
            }

            // Output is produced even when no listener ran, so the changes pending from earlier
            // still reach the client.
            produceOutput(event);

        } catch (Throwable e) {

            // A timeout is recognized only when the TimeoutException is the direct cause of the
            // thrown exception.
            if (e.getCause() instanceof TimeoutException) { // Handlers timeout

                if (application.isListening(OnEventTimeout.class)) {
                    application.fireEvent(OnEventTimeout.class, event);
                    produceOutput(event);
                } else {
                    String msg = event2Message("Event processing timeout.", message, event);
                    log.log(Level.SEVERE, msg, e);
                    sendException(msg, session, e);
                }
            } else { // Handlers generic exception

                if (application.isListening(OnException.class)) {
                    // The OnException listeners get a new Event that carries the throwable, while
                    // the output still uses the original event, which may be null.
                    application.fireEvent(OnException.class, new Event(e, application));
                    produceOutput(event);
                } else {
                    String msg = event2Message("Error processing event.", message, event);
                    log.log(Level.SEVERE, msg, e);
                    sendException(msg, session, e);
                }
            }
        } finally {
            CydeRelContext.unsetContextData();
        }
    }

    @OnClose
    public void close(@PathParam("sessionid") String sessionid, Session session, CloseReason closeReason) {

        try {
            if (application.isDebug()) {
                log.info("close: " + sessionid);
            }

            // The guard timer is stopped before the close listeners and the final store, so it
            // cannot quit the application during the close, nor outlive a failing listener.
            timer.cancel();
            // The timer is cancelled before the close listeners run, so the guard cannot quit the
            // application during the close.
            timer = null;
            sessionGuard = null;
            executor.shutdownNow();
            application.fireEvent(OnViewClose.class, new Event(closeReason, application));
            application.storeSession();
        } catch (Throwable e) {
            log.log(Level.SEVERE, "Error close view", e);
            sendException("Error close view", session, e);
        }
    }

    @OnError
    public void error(@PathParam("sessionid") String sessionid, Session session, Throwable throwable) {

        if (application.isDebug()) {
            log.info("error: " + sessionid);
        }

        // Without an OnError listener, the error is only printed to standard error.
        if (application.isListening(org.cyderel.events.OnError.class)) {
            application.fireEvent(org.cyderel.events.OnError.class, new Event(throwable, application));
        } else {
            throwable.printStackTrace();
        }
    }
}
