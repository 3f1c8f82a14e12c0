/*
 * Holds the framework's shared constant values: names of application configuration parameters with
 * their defaults, the query and request parameter names the browser engine uses, response content
 * types and cache headers, buffer sizes and time intervals, and the default options for a page
 * event. The OPTION_ values are distinct powers of two, so they can be combined and tested as bit
 * flags; for example OPTION_SINGLE_VALUE | OPTION_EXTRA gives 2 | 8 = 10, and 10 & OPTION_BUBBLING
 * is 0. Interface fields are initialized in textual order, so BROWSER_EVENT_DEFAULTS is built
 * before BROWSER_EVENT_OPTION_TYPES, which reads it. Both sets are wrapped as unmodifiable, so
 * callers cannot change them after class initialization.
 */
package org.cyderel;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.cyderel.annotations.EventBubbling;
import org.cyderel.annotations.EventCallBeforeAfter;
import org.cyderel.annotations.EventDragMove;
import org.cyderel.annotations.EventExtraInfo;
import org.cyderel.annotations.EventListener;
import org.cyderel.annotations.EventNotifyServer;
import org.cyderel.annotations.EventPerformer;
import org.cyderel.annotations.EventPreventDefault;
import org.cyderel.annotations.EventScript;
import org.cyderel.annotations.EventValue;

/**
 * An interface that contains all constants.
 */
public interface Constants {

    /**
     * Framework version.
     */
    final static String VERSION = "4.1";

    /**
     * Application class parameter ("class").
     */
    final static String APPLICATION_CLASS = "class";

    /**
     * Session serializer parameter ("serializer").
     */
    final static String SESSION_SERIALIZER = "serializer";

    /**
     * Define the debugging mode.
     */
    final static String APPLICATION_DEBUG_MODE = "debug";

    /**
     * Define the unique custom HTML attribute name for element's identification in a way of bi-directional WEB application.
     */
    final static String ELEMENT_ID_ATTRIBUTE_NAME = "data-fwid";

    /**
     * Define the default session serializer.
     */
    final static Class<? extends SessionSerializer> DEFAULT_SESSION_SERIALIZER = SingleNodeSessionSerializer.class;

    /**
     * The parameter name for base name of the resource bundle.
     */
    final static String APPLICATION_RESOURCE_BUNDLE = "bundle";

    /**
     * The query parameter to initialize the WEB application.
     */
    final static String ENGINE_SCRIPT_PARAM = "id-cyderel-engine";
    
    /**
     * The query parameter to issue request for some resources.
     */
    final static String RESOURCE_PARAM = "id-cyderel-resource";

    /**
     * The query parameter name for JavaScript resources.
     */
    final static String RESOURCE_JS_PARAM = "id-cyderel-resource-js";
    /**
     * The web socket endpoint name.
     */
    final static String WEB_SOCKET_ENDPOINT_NAME = "id-cyderel-websocket-endpoint";
    /**
     * The path to script loading parameter.
     */
    final static String ENGINE_SCRIPT_PATH = "?" + ENGINE_SCRIPT_PARAM + "=";
    /**
     * The prefix name defined in the JS engine of style's caller object.
     */
    final static String JS_SYTLE_OBJECT_NAME = "style.";
    /**
     * The value assignment CSS style separator(":").
     */
    final static String CSS_SYTLE_SEPARATOR = ":";
    /**
     * HTTP HEADER content type.
     */
    final static String RESPONSE_CONTENT_TYPE = "text/javascript";
    /**
     * HTML header content type.
     */
    final static String RESPONSE_CONTENT_TYPE_HTML = "text/html";
    /**
     * The engine event parameter name used in HTTP requests.
     */
    final static String EVENT_WEB_PARAM = "e";
    /**
     * The values index parameter name used in HTTP requests.
     */
    final static String VALUES_INDEX_WEB_PARAM = "vi";
    /**
     * The extra event parameter name used in HTTP requests.
     */
    final static String EVENT_EXTRA_WEB_PARAM = "ee";
    /**
     * The 'undefined' string in JavaScript.
     */
    final static String JS_UNDEFINED = "undefined";
    /**
     * The quotation mark in JavaScript.
     */
    final static String JS_QUOTATION_MARK = "'";
    /**
     * String quote in a string.
     */
    final static String JS_INNER_STRING = "\\\"";
    /**
     * HTTP session prefix.
     */
    final static String HTTP_SESSION_PREFIX = "id-cyderel-session-";
    /**
     * JavaScript script which is interpreted by the JS engine when an user session is terminated.
     */
    final static String DEAFULT_SESSION_CLOSED_SCRIPT = "FW.utils.onSessionClosed()";
    /**
     * Path to the main JavaScript file.
     */
    final static String JS_ENGINE = "org/cyderel/main.js";
    /**
     * The prefix of each HTML event handler.
     */
    final static String EVENT_NAME_PREFIX = "on";
    /**
     * HTML document type.
     */
    final static String DOCTYPE = "<!DOCTYPE html>";
    /**
     * The session monitor process interval (1 minute) in milliseconds.
     */
    final static long SESSION_MONITOR_PROCESS_INTERVAL = TimeUnit.MINUTES.toMillis(1);
    /**
     * The resource buffer size.
     */
    final static int RESOURCE_BUFFER_SIZE = 32 * 1024;
    /**
     * Location response header element.
     */
    final static String LOCATION_RESPONSE_HEADER_ELEMENT = "Location";
    /**
     * HTTP response header parameter name.
     */
    final static String HTTP_HEADER_CACHE_CONTROL_NAME = "Cache-Control";
    /**
     * Option of the HTTP cache control response header.
     */
    final static String HTTP_HEADER_CACHE_CONTROL_OPTIONS = "no-store, must-revalidate";
    /**
     * The default script buffer size.
     */
    final static int DEAFAULT_SCRIPT_BUFFER_SIZE = 8 * 1024;
    /**
     * WEB socket configuration parameter.
     */
    final static String WEBSOCKET_CONFIG_APPLICATION_PROPERTY = CydeRelApplication.class.getName();
    /**
     * Listen both before and after the event propagates.
     */
    final static int OPTION_BEFOREAFTER = 1;
    /**
     * Send only one HTML element value to the server when an event occurred.
     */
    final static int OPTION_SINGLE_VALUE = 2;
    /**
     * Send all values of an HTML element to the server when an event occurred.
     */
    final static int OPTION_ALL_VALUES = 4;
    /**
     * Send some extra information with the event.
     */
    final static int OPTION_EXTRA = 8;
    /**
     * Is event bubbling enabled.
     */
    final static int OPTION_BUBBLING = 16;
    /**
     * Is event default is prevented.
     */
    final static int OPTION_PREVENT = 32;
    /**
     * Is a notification HTTP request sent only with the client callback executed after the event.
     */
    final static int OPTION_NOTIFY_SERVER = 64;
    /**
     * The drag event in a browser.
     */
    final static String DRAG_BROWSER_EVENT = "onmousedown";
    /**
     * CydeRel initialization failed message.
     */
    final static String INIT_FAILED_MSG = "CydeRel initialization failed.";
    /**
     * The default option settings of all HTML page event.
     */
    final static Set<? extends Annotation> BROWSER_EVENT_DEFAULTS = Collections.unmodifiableSet(new HashSet<Annotation>() {

        {
            // The set is filled inside an instance initializer of an anonymous HashSet subclass,
            // which runs while the constant is being created. Each entry is an annotation instance
            // that Utils.eventOptionFactory builds from an annotation type and the value to give
            // it. Any exception thrown here fails the initialization of the whole interface, so
            // every other constant in it becomes unavailable too. Bubbling is off by default.
            add(Utils.eventOptionFactory(EventBubbling.class, false));
            // Listening both before and after the event defaults to false.
            add(Utils.eventOptionFactory(EventCallBeforeAfter.class, false));
            // Sending extra event information defaults to false.
            add(Utils.eventOptionFactory(EventExtraInfo.class, false));
            // The notify-server option defaults to false.
            add(Utils.eventOptionFactory(EventNotifyServer.class, false));
            // Unlike the other options, the performer default is an enum value rather than a
            // boolean: events are executed by EventListener.Executor.Server unless another
            // executor is set.
            add(Utils.eventOptionFactory(EventPerformer.class, EventListener.Executor.Server));
            // Preventing the browser's default action is off by default.
            add(Utils.eventOptionFactory(EventPreventDefault.class, false));
            // The event script option takes a string value where the others take booleans or
            // enums.
            add(Utils.eventOptionFactory(EventScript.class, ""));
            // The value option defaults to the EventValue.Value.No constant.
            add(Utils.eventOptionFactory(EventValue.class, EventValue.Value.No));
            // The drag-move option also takes a string value. This is the last default added, and
            // the set is then wrapped by Collections.unmodifiableSet.
            add(Utils.eventOptionFactory(EventDragMove.class, ""));
        }
    });
    /**
     * The set contains the type list of options of an HTML page event.
     */
    final static Set<Class<? extends Annotation>> BROWSER_EVENT_OPTION_TYPES = Collections.unmodifiableSet(new HashSet<Class<? extends Annotation>>() {

        {
            // This loop depends on BROWSER_EVENT_DEFAULTS being declared, and so initialized,
            // above this field. If the two declarations were swapped, the loop would read a null
            // field and throw a NullPointerException during class initialization. The result has
            // one entry for each distinct option annotation type found among the defaults, because
            // it is a set of classes.
            for (Annotation a : BROWSER_EVENT_DEFAULTS) {
                // annotationType() returns the declared annotation interface. getClass() could
                // instead return the class of the object that implements the annotation instance,
                // which would not match the annotation type when the set is looked up.
                add(a.annotationType());
            }
        }
    });
    /**
     * Define the charset of the WEB application.
     */
    final static String APPLICATION_CHARSET = "charset";
    /**
     * The default charset.
     */
    final static String DEFAULT_CHARSET = "utf-8";
    /**
     * Define the parameter name of the number of the minimal asynchronous thread processes.
     */
    final static String ASYNC_CORE_THREADS = "core.threads";
    /**
     * Define the default value of the number of the minimal asynchronous thread processes.
     */
    final static int ASYNC_CORE_THREADS_DEFAULT = 10;
    /**
     * Define the parameter name of the number of the maximal asynchronous thread processes.
     */
    final static String ASYNC_MAX_THREADS = "max.threads";
    /**
     * Define the default value of the number of the maximal asynchronous thread processes.
     */
    final static int ASYNC_MAX_THREADS_DEFAULT = 30;
    /**
     * Define the parameter name of the keep alive time of asynchronous thread processes.
     */
    final static String ASYNC_KEEP_ALIVE_TIME = "keep.alive.time";
    /**
     * Define the default value of keep alive time of asynchronous thread processes.
     */
    final static int ASYNC_KEEP_ALIVE_TIME_DEFAULT = 15;
    /**
     * Define the queue size of the asynchronous thread processes.
     */
    final static String EXECUTOR_QUEUE_SIZE = "executor.queue.size";
    /**
     * Define the default queue size of the asynchronous thread processes.
     */
    final static int EXECUTOR_QUEUE_SIZE_DEFAULT = 100;
}
