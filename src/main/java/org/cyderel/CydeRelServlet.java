package org.cyderel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.servlet.AsyncContext;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Main servlet for The CydeRel engine. The application class is given by the servlet init parameter <i>class</i>;
 * the init parameter <i>serializer</i> can specify a custom session serializer. The servlet has an internal pool of
 * threads represented as an executor with an internal queue of incoming requests. The size of the queue and the number
 * of threads in the pool are set as init parameters. When the queue is full, the rejected request is dispatched with
 * the exception "CydeRel server is busy!".
 * <p/>
 * Only requests of type "GET" are processed. Each of them is handled asynchronously by a
 * {@link CydeRelAsyncRequestProcessor} scheduled on the executor.
 */
public class CydeRelServlet extends HttpServlet {

    private static final long serialVersionUID = -8081885054115239638L;

    // Application class used by this servlet
    private Class<? extends CydeRelApplication> appClass = null;
    // Serializer used
    private Class<? extends SessionSerializer> serializerClass = null;
    // True - show additional debugging information
    private boolean debug = false;
    // Character set
    private String charset = Constants.DEFAULT_CHARSET;
    /**
     * Pool sizing defaults, used until init() reads the init parameters; init() repeats the same
     * values when a parameter is absent.
     */
    private int asyncCore = Constants.ASYNC_CORE_THREADS_DEFAULT;
    private int asyncMax = Constants.ASYNC_MAX_THREADS_DEFAULT;
    /**
     * Seconds. Serves as the thread keep-alive time, the async request timeout and each of the two
     * waits in destroy().
     */
    private int asynckAlive = Constants.ASYNC_KEEP_ALIVE_TIME_DEFAULT;
    private int executorQueueSize = Constants.EXECUTOR_QUEUE_SIZE_DEFAULT;
    // A pool of threads
    private ThreadPoolExecutor executor = null;
    // A factory for sessions
    private SessionSerializer sessions = null;

    /**
     * Gets the sessions serializer that is used by this servlet.
     *
     * @return The sessions serializer.
     */
    protected final SessionSerializer getSessionsSerializer() {
        return this.sessions;
    }

    protected final Class<? extends CydeRelApplication> getAppClass() {
        return this.appClass;
    }

    protected final Class<? extends SessionSerializer> getSerializerClass() {
        return this.serializerClass;
    }

    protected final boolean isDebug() {
        return this.debug;
    }

    protected final String getCharset() {
        return this.charset;
    }

    protected final int getAsynckAlive() {
        return this.asynckAlive;
    }

    protected final ThreadPoolExecutor getExecutor() {
        return this.executor;
    }

    /** {@inheritDoc} */
    @Override
    protected final void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        // When a request is dispatched back after the executor rejected it, the container
        // re-enters service() carrying this attribute; throwing here turns the busy condition into
        // an error response instead of starting another async cycle.
        Object err = request.getAttribute(RequestDispatcher.ERROR_EXCEPTION);
        if (err instanceof Throwable) {
            throw new ServletException((Throwable) err);
        }

        // Only GET is handled, and only while the executor still accepts work; any other request,
        // or one arriving during shutdown, returns without writing a response.
        if (request.getMethod().equalsIgnoreCase("get") && !this.executor.isShutdown() && !this.executor.isTerminated() && !this.executor.isTerminating()) {
            // startAsync must come before execute() so the worker thread has a live AsyncContext;
            // the listener is registered before the timeout so it hears the timeout event.
            AsyncContext asyncCtx = request.startAsync(request, response);
            CydeRelAsyncRequestProcessor processor = new CydeRelAsyncRequestProcessor(this, asyncCtx);
            asyncCtx.addListener(processor);
            // Example: asynckAlive 15 gives an async timeout of 15000 ms.
            asyncCtx.setTimeout(TimeUnit.SECONDS.toMillis(this.asynckAlive)); // Millis
            executor.execute(processor);
        }
    }

    /**
     * Initialize and configure the servlet.
     *
     * @throws ServletException in case anything goes wrong during initialization
     */
    @Override
    public final void init() throws ServletException {

        String className = getServletConfig().getInitParameter(Constants.APPLICATION_CLASS);
        // Only surrounding whitespace is trimmed; an empty value is not rejected here and fails at
        // Class.forName below.
        className = className != null ? className.trim() : null;

        if (className == null) {
            throw new ServletException("Invalid configuration. Lack of context parameter: class");
        }

        try {

            // Classes are resolved through the context class loader without being initialized, so
            // the application class is only checked as a CydeRelApplication subtype here.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.appClass = Class.forName(className, false, cl).asSubclass(CydeRelApplication.class);

            String sessionSerializerName = getServletConfig().getInitParameter(Constants.SESSION_SERIALIZER);

            if (sessionSerializerName != null) {
                sessionSerializerName = sessionSerializerName.trim();
                this.serializerClass = Class.forName(sessionSerializerName, false, cl).asSubclass(SessionSerializer.class);
            } else {
                this.serializerClass = Constants.DEFAULT_SESSION_SERIALIZER;
            }

            // Every failure while loading, casting or instantiating is wrapped in a
            // ServletException, so the container does not put the servlet into service.
            this.sessions = this.serializerClass.newInstance();
            // The serializer is keyed by the application's canonical class name.
            this.sessions.initialize(getAppClass().getCanonicalName());
        } catch (Throwable e) {
            throw new ServletException(e);
        }

        String debugMode = getServletConfig().getInitParameter(Constants.APPLICATION_DEBUG_MODE);
        // Anything other than "true", ignoring case, including a missing parameter, gives false.
        this.debug = Boolean.valueOf(debugMode);

        final String coreThread = getServletConfig().getInitParameter(Constants.ASYNC_CORE_THREADS);
        final String maxThread = getServletConfig().getInitParameter(Constants.ASYNC_MAX_THREADS);
        final String keepAliveTime = getServletConfig().getInitParameter(Constants.ASYNC_KEEP_ALIVE_TIME);
        final String queueSize = getServletConfig().getInitParameter(Constants.EXECUTOR_QUEUE_SIZE);
        this.charset = getServletConfig().getInitParameter(Constants.APPLICATION_CHARSET);

        // Non-numeric values throw NumberFormatException out of init().
        this.asyncCore = (coreThread == null) ? Constants.ASYNC_CORE_THREADS_DEFAULT : Integer.parseInt(coreThread.trim());
        this.asyncMax = (maxThread == null) ? Constants.ASYNC_MAX_THREADS_DEFAULT : Integer.parseInt(maxThread.trim());
        this.asynckAlive = (keepAliveTime == null) ? Constants.ASYNC_KEEP_ALIVE_TIME_DEFAULT : Integer.parseInt(keepAliveTime.trim());
        this.executorQueueSize = (queueSize == null) ? Constants.EXECUTOR_QUEUE_SIZE_DEFAULT : Integer
                .parseInt(queueSize.trim());
        this.charset = (this.charset == null) ? Constants.DEFAULT_CHARSET : this.charset;

        // Threads above asyncCore are created only after the bounded queue is full; beyond
        // asyncMax threads plus executorQueueSize queued tasks, the handler below runs.
        this.executor = new ThreadPoolExecutor(this.asyncCore, this.asyncMax, this.asynckAlive, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(this.executorQueueSize), new RejectedExecutionHandler() {

            @Override
            public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {

                // Only CydeRelAsyncRequestProcessor tasks are ever submitted, so the cast holds.
                CydeRelAsyncRequestProcessor processor = (CydeRelAsyncRequestProcessor) task;
                AsyncContext ctx = processor.getAsyncContext();
                try {
                    ctx.getRequest().setAttribute(RequestDispatcher.ERROR_EXCEPTION, new CydeRelException("CydeRel server is busy!"));
                    // dispatch() re-runs service() for the same request, where the error attribute
                    // set above is turned into a ServletException.
                    ctx.dispatch();
                } catch (Throwable e) {
                    ctx.getRequest().setAttribute(RequestDispatcher.ERROR_EXCEPTION, e);
                    ctx.dispatch();
                }
            }
        });

        log(new StringBuilder().append("CydeRel servlet v").append(Constants.VERSION).append(" started").append(this.debug ? " in debug mode." : ".").append(" Charset=").append(this.charset).append(".").append(" Serializer: ").append(this.serializerClass.getCanonicalName()).append(". Executor:").append("core threads=").append(this.asyncCore).append(";").append("max threads=").append(this.asyncMax).append(";").append("keep alive request for ").append(this.asynckAlive).append("sec.;").append("queue size=").append(this.executorQueueSize).toString());
    }

    /**
     * Shutdown the executor, destroy the session serializer and log this servlet being destroyed.
     */
    @Override
    public final void destroy() {

        super.destroy();
        // Graceful stop first; waiting tasks get up to asynckAlive seconds, then are interrupted
        // and get one more wait of the same length.
        this.executor.shutdown();

        try {

            if (!this.executor.awaitTermination(this.asynckAlive, TimeUnit.SECONDS)) {
                executor.shutdownNow(); // Cancel currently executing tasks

                if (!this.executor.awaitTermination(this.asynckAlive, TimeUnit.SECONDS)) {
                    log("Pool did not terminate");
                }
            }

        } catch (InterruptedException ie) {
            // (Re-)Cancel if current thread also interrupted
            executor.shutdownNow();
            // Preserve interrupt status
            Thread.currentThread().interrupt();
        }

        // The serializer is destroyed only after the pool is stopped, so tasks that are still
        // finishing do not reach a destroyed serializer.
        this.sessions.destroy();
        log("CydeRel servlet v" + Constants.VERSION + " destroyed.");
    }
}
