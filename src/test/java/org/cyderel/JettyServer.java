package org.cyderel;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.ContainerProvider;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.MessageHandler;
import javax.websocket.Session;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.jsr356.server.deploy.WebSocketServerContainerInitializer;

/**
 * Embedded Jetty on a free loopback port running CydeRelServlet instances and the socket endpoint,
 * as a container runs them, with a plain HTTP and WebSocket client for the tests.
 */
class JettyServer {

	final Server server = new Server();
	final ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);

	/**
	 * @param servlets path, application class, then init parameters as name=value, for each servlet
	 */
	JettyServer(Object[]... servlets) throws Exception {
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		context.setContextPath("/");
		for (Object[] s : servlets) {
			ServletHolder holder = new ServletHolder(CydeRelServlet.class);
			holder.setInitParameter("class", ((Class<?>) s[1]).getName());
			for (int i = 2; i < s.length; i++)
				holder.setInitParameter(((String) s[i]).split("=")[0], ((String) s[i]).split("=")[1]);
			holder.setAsyncSupported(true);
			holder.setInitOrder(1);
			context.addServlet(holder, (String) s[0]);
		}
		server.setHandler(context);
		WebSocketServerContainerInitializer.configure(context, (ctx, container) -> container.addEndpoint(CydeRelSocketEndpoint.class));
		server.start();
	}

	String url(String path) {
		return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path;
	}

	void stop() throws Exception {
		server.stop();
	}

	/** A browser page: its HTML, session cookie and socket. */
	class Page {
		final int status;
		final String html;
		final String cookie;
		final BlockingQueue<String> received = new LinkedBlockingQueue<>();
		Session socket;

		Page(String path) throws Exception {
			this(path, null);
		}

		/** @param session the cookie of an earlier page's session, or null for a new session */
		Page(String path, String session) throws Exception {
			HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
			if (session != null)
				c.setRequestProperty("Cookie", session);
			status = c.getResponseCode();
			String body;
			try (Scanner sc = new Scanner(status < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8")) {
				body = sc.useDelimiter("\\A").hasNext() ? sc.next() : "";
			}
			html = body;
			String setCookie = c.getHeaderField("Set-Cookie");
			cookie = setCookie == null ? null : setCookie.split(";")[0];
		}

		/** @return the data-fwid of the first tag carrying the text in its attributes */
		String fwId(String marker) {
			Matcher m = Pattern.compile("<[^>]*" + Pattern.quote(marker) + "[^>]*>").matcher(html);
			if (!m.find())
				throw new AssertionError(marker + " not in " + html);
			Matcher id = Pattern.compile("data-fwid=\"([0-9a-f]+)\"").matcher(m.group());
			id.find();
			return id.group(1);
		}

		Page open() throws Exception {
			Matcher m = Pattern.compile("path:'([^']*)'").matcher(html);
			m.find();
			ClientEndpointConfig config = ClientEndpointConfig.Builder.create().configurator(new ClientEndpointConfig.Configurator() {
				@Override
				public void beforeRequest(java.util.Map<String, java.util.List<String>> headers) {
					headers.put("Cookie", java.util.Collections.singletonList(cookie));
				}
			}).build();
			socket = ContainerProvider.getWebSocketContainer().connectToServer(new Endpoint() {
				@Override
				public void onOpen(Session session, EndpointConfig cfg) {
					session.addMessageHandler(new MessageHandler.Whole<String>() {
						@Override
						public void onMessage(String message) {
							received.add(message);
						}
					});
				}
			}, config, URI.create(url(m.group(1)).replace("http:", "ws:")));
			return this;
		}

		/** Sends a message and waits for a received script that contains the text. */
		String send(String message, String expected) throws Exception {
			socket.getBasicRemote().sendText(message);
			long end = System.currentTimeMillis() + 10000;
			StringBuilder all = new StringBuilder();
			for (String s; (s = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
				all.append(s).append('\n');
				if (s.contains(expected))
					return s;
			}
			throw new AssertionError("no script with " + expected + " in: " + all);
		}
	}
}
