/*
 * Serves one asynchronous HTTP request on a worker thread. run() either streams a classpath
 * resource (the engine script, or a jar resource listed in the session application's head) or
 * loads the session's application, fires OnRequest, sends the drawn HTML and stores the session.
 * loadApplication reuses a stored application when the HTTP session has one; otherwise it builds a
 * new one from the servlet's application class, its Application annotation and the HTTP session.
 * The wasTimeout flag links the container thread calling onTimeout with the worker running run():
 * once it is set, run() leaves the async context alone, so onTimeout's dispatch ends the request.
 */
package org.cyderel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.MissingResourceException;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.cyderel.annotations.Application;
import org.cyderel.events.OnException;
import org.cyderel.events.OnRequest;
import org.json.JSONObject;

/**
 * Dedicated thread to retrieve response from asynchronous process.
 * 
 */
public final class CydeRelAsyncRequestProcessor implements Runnable, AsyncListener {

	private AsyncContext asyncContext = null;
	/**
	 * Volatile because onTimeout writes it on a container thread while run() reads it on the
	 * worker thread.
	 */
	private volatile boolean wasTimeout = false;
	private CydeRelServlet servlet = null;

	/**
	 * The serializer and executor are transient in the application, so they must be set again each
	 * time an application is loaded or created.
	 */
	private void setTransientValues(CydeRelApplication app) {

		app.setSessions(servlet.getSessionsSerializer());
		app.setThreadExecutor(servlet.getExecutor());
	}

	private CydeRelApplication retriveApplication(HttpServletRequest request) {

		// getSession(false) keeps a lookup from creating an HTTP session. No session, or an id the
		// serializer does not hold, yields null.
		HttpSession httpSession = request.getSession(false);
		String sessionId = httpSession == null ? null : httpSession.getId();
		CydeRelApplication res = null;
		if (sessionId != null && servlet.getSessionsSerializer().existsSession(sessionId)) {

			res = servlet.getSessionsSerializer().loadSession(sessionId);
			setTransientValues(res);
		}
		return res;
	}

	/**
	 * True only when path equals the href of a jar Link or the src of a jar Script in the head
	 * elements. A null app yields false.
	 */
	private static boolean isJarResource(CydeRelApplication app, String path) {

		if (app != null && app.getHeadElements() != null) {

			for (HeadElement e : app.getHeadElements()) {

				if (e instanceof Link && ((Link) e).isJarResource() && path.equals(((Link) e).getHref())
						|| e instanceof Script && ((Script) e).isJarResource() && path.equals(((Script) e).getSrc())) {

					return true;
				}
			}
		}
		return false;
	}

	private void sendResource(HttpServletRequest request, HttpServletResponse response, String path, boolean script) throws IOException, ServletException {

		// Only the engine and the jar resources that the session's application puts in its page are served.
		if (!Constants.JS_ENGINE.equals(path) && !isJarResource(retriveApplication(request), path)) {

			throw new CydeRelException("Resource not found: " + path);
		}
		// The allow-check above ran on the plain path. In debug mode scripts are then read from
		// the path Utils.pathToDebugScript derives.
		if (servlet.isDebug() && script) {

			path = Utils.pathToDebugScript(path);
		}
		response.setCharacterEncoding(servlet.getCharset());
		response.setContentType(servlet.getServletContext().getMimeType(path));
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		InputStream inputStream = classLoader.getResourceAsStream(path);
		if (inputStream == null) {

			throw new CydeRelException("Resource not found: " + path);
		}
		try (ReadableByteChannel input = Channels.newChannel(inputStream); 
				WritableByteChannel output = Channels.newChannel(response.getOutputStream());) {

			ByteBuffer buffer = ByteBuffer.allocate(Constants.RESOURCE_BUFFER_SIZE);
			// read fills the buffer and flip prepares it for draining. The inner loop runs because
			// a single write may take fewer bytes than remain. clear readies the buffer for the
			// next read, and -1 marks the end of input.
			while (input.read(buffer) != -1) {

				buffer.flip();
				while (buffer.hasRemaining()) {

					output.write(buffer);
				}
				buffer.clear();
			}
		}
	}

	/**
	 * Creates the processor
	 * 
	 * @param servlet
	 *            servlet instance
	 * 
	 * @param asyncContext
	 *            HTTP context
	 */
	protected CydeRelAsyncRequestProcessor(CydeRelServlet servlet, AsyncContext asyncContext) {

		this.servlet = servlet;
		this.asyncContext = asyncContext;
	}

	@Override
	public void onComplete(AsyncEvent event) throws IOException {

	}

	@Override
	public void onError(AsyncEvent event) throws IOException {

	}

	@Override
	public void onStartAsync(AsyncEvent event) throws IOException {

	}

	@Override
	public void onTimeout(AsyncEvent event) throws IOException {

		wasTimeout = true;
		// The application only picks the message. Null means nothing is stored for this session
		// yet, which is reported as a constructor timeout. Otherwise the request parameters are
		// printed as JSON with an indent of 3.
		CydeRelApplication app = retriveApplication((HttpServletRequest) event.getSuppliedRequest());
		String msg = null;

		if (app == null) {

			msg = "Cannot create application instance of servlet \"" + servlet.getServletName() + "\". Constructor timeout.";
		} else {

			msg = "Request processing timeout with parameters: " + new JSONObject(event.getSuppliedRequest().getParameterMap()).toString(3);
		}
		event.getSuppliedRequest().setAttribute(RequestDispatcher.ERROR_EXCEPTION, new CydeRelException(msg));
		// The error travels in the ERROR_EXCEPTION attribute to the dispatched request. run() will
		// not complete the context because wasTimeout is already set.
		event.getAsyncContext().dispatch();
	}

	AsyncContext getAsyncContext() {

		return asyncContext;
	}

	CydeRelApplication loadApplication(HttpServletRequest request) throws InstantiationException, IllegalAccessException {

		CydeRelApplication app = retriveApplication(request);
		// Unlike the lookup above, getSession() creates a session if needed, so a new application
		// always gets an id and times.
		HttpSession httpSession = request.getSession();

		if (app == null) {

			app = servlet.getAppClass().newInstance();
			setTransientValues(app);
			String links[];
			Application annotation = app.getClass().getAnnotation(Application.class);

			if (annotation != null) {

				links = annotation.styles();
				for (int i = 0; i < links.length; i++) {

					if (links[i] != null) {

						app.addHeadElement(new Link(links[i], "stylesheet"));
					}
				}
				links = annotation.jarStyles();
				for (int i = 0; i < links.length; i++) {

					if (links[i] != null) {

						app.addHeadElement(new Link(links[i], "stylesheet").setJarResource(true));
					}
				}

				links = annotation.scripts();
				for (int i = 0; i < links.length; i++) {

					if (links[i] != null) {

						app.addHeadElement(new Script(links[i].trim()));
					}
				}
				links = annotation.jarScripts();
				for (int i = 0; i < links.length; i++) {

					if (links[i] != null) {

						app.addHeadElement(new Script(links[i].trim()).setJarResource(true));
					}
				}

				// The title is first tried as a resource key. If no bundle has it, the exception
				// is ignored and the literal is used, so a title "app.title" with no such key
				// stays "app.title".
				String title = annotation.title();
				if (title != null && !"".equals(title)) {

					try {

						title = app.getResource(title);
					} catch (MissingResourceException ex) {

					}
					app.setApplicationTitle(title);
				}
			}

			app.setCreationTime(httpSession.getCreationTime());
			app.setMaxInactiveInterval(httpSession.getMaxInactiveInterval());
			app.setSessionId(httpSession.getId());
			app.setCharset(servlet.getCharset());
			app.setDebug(servlet.isDebug());
			app.setContextPath(servlet.getServletContext().getContextPath());
			app.setEventTimeout(servlet.getAsynckAlive());
			app.setLocale(request.getLocale());
		}
		// Set on every request, reused applications included, so isSessionExpired measures from
		// the latest access.
		app.setLastAccessedTime(httpSession.getLastAccessedTime());
		httpSession.setAttribute(Utils.getApplicationAttributeName(httpSession.getServletContext().getServletContextName()), app);
		return app;
	}

	@Override
	public void run() {

		HttpServletRequest request = (HttpServletRequest) asyncContext.getRequest();
		HttpServletResponse response = (HttpServletResponse) asyncContext.getResponse();
		CydeRelApplication app = null;
		boolean ended = false;
		// The context data is bound to this thread until unsetContextData in finally.
		ContextData context = CydeRelContext.setContextData(new ContextData().setRequest(request).setResponse(response).setServletConfig(servlet.getServletConfig()));
		context.setCharset(servlet.getCharset());
		context.setDebugMode(servlet.isDebug());

		try {

			// Only one branch runs, checked in order: engine, then resource, then script resource.
			// Only the presence of the engine parameter matters.
			if (request.getParameter(Constants.ENGINE_SCRIPT_PARAM) != null) {

				sendResource(request, response, Constants.JS_ENGINE, true);
			} else if (request.getParameter(Constants.RESOURCE_PARAM) != null) {

				sendResource(request, response, request.getParameter(Constants.RESOURCE_PARAM), false);
			} else if (request.getParameter(Constants.RESOURCE_JS_PARAM) != null) {

				sendResource(request, response, request.getParameter(Constants.RESOURCE_JS_PARAM), true);
			} else {

				app = loadApplication(request);
				if (app != null) {

					context.setApplication(app);
					context.setResourceBoundleNames(app.getBundleNames());

					app.fireEvent(OnRequest.class, new Event(request, app));
					Utils.sendHTML(Utils.drawView(app), app, response);
					// Stored after drawing, so changes made by OnRequest handlers and by drawing
					// are kept.
					app.storeSession();
				}
			}
		} catch (Throwable e) {

			// After a timeout, onTimeout has already dispatched, so the context is not touched
			// again.
			if (!wasTimeout) {

				// Each branch below ends the request itself, with complete() or dispatch().
				ended = true;

				// A listening application may render its own error page. If that handler throws,
				// its exception is dispatched instead of the original one.
				if (app != null && app.isListening(OnException.class)) {

					try {

						app.fireEvent(OnException.class, new Event(e, app));
						Utils.sendHTML(Utils.drawView(app), app, response);
						asyncContext.complete();
					} catch (Throwable eEvent) {

						asyncContext.getRequest().setAttribute(RequestDispatcher.ERROR_EXCEPTION, eEvent);
						asyncContext.dispatch();
					}
				} else {

					asyncContext.getRequest().setAttribute(RequestDispatcher.ERROR_EXCEPTION, e);
					asyncContext.dispatch();
				}
			}
		} finally {

			CydeRelContext.unsetContextData();
			// On success, or when run() ends without an exception branch, the request is completed
			// here.
			if (!wasTimeout && !ended) {

				asyncContext.complete();
			}
		}
	}
}
