/*
 * Integration tests that start one embedded Jetty for the whole class, with PageApp at /page,
 * HandlingApp at /handling with keep.alive.time=1, and PageApp again at /debug with debug=true.
 * Each test fetches pages over HTTP or opens a page's socket and sends event messages, then waits
 * for the matching script. PageApp provides an output span, two inputs and three buttons whose
 * listeners succeed, throw or sleep. HandlingApp inherits all of these and adds exception, timeout
 * and view-close listeners, so the same failures take the handled path. Tests share the server but
 * each opens its own session.
 */
package org.cyderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cyderel.annotations.AfterEvent;
import org.cyderel.annotations.Application;
import org.cyderel.annotations.EventValue;
import org.cyderel.css.ColorName;
import org.cyderel.css.TextColor;
import org.cyderel.events.OnClick;
import org.cyderel.events.OnEventTimeout;
import org.cyderel.events.OnException;
import org.cyderel.events.OnRequest;
import org.cyderel.events.OnViewClose;
import org.cyderel.html.Button;
import org.cyderel.html.CheckBox;
import org.cyderel.html.InputText;
import org.cyderel.html.Span;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The servlet and the socket endpoint inside embedded Jetty.
 */
public class ServerTest {

	/**
	 * The title is a bundle key and the page shows the bundle's "Bundle Title"; the jar style and
	 * script are served through the resource query parameters, and only those listed here are
	 * served.
	 */
	@Application(title = "title.key", resourceBundles = "org.cyderel.test", styles = "site.css", jarStyles = "org/cyderel/x.css",
			scripts = "site.js", jarScripts = "org/cyderel/sample.js")
	public static class PageApp extends CydeRelApplication {
		private static final long serialVersionUID = 1L;
		/**
		 * Every listener writes here, and the tests find this span by its "out" class.
		 */
		final Span out = new Span();

		public PageApp() {
			// These callback names reappear in the FW.setup call at the end of the page.
			setOnSessionClosed("myClosed");
			setOnBeforeAfterEvent("myBA");
			out.setStyleClass("out").setStyle(new TextColor(ColorName.Red));
			add(out);
			// The quote in the value checks the &quot; escape in the drawn attribute.
			add(new InputText().setValue("a\"b").setDisabled(true));
			add(new CheckBox().setChecked(false));
			add(new Button() {
				private static final long serialVersionUID = 1L;

				@OnClick
				@EventValue(EventValue.Value.Yes)
				public void click(Event e) {
					out.setText("clicked " + e.getValue().optString(0));
				}
			}.setName("go"));
			add(new Button() {
				private static final long serialVersionUID = 1L;

				@OnClick
				public void fail() {
					throw new IllegalStateException("boom");
				}
			}.setName("fail"));
			add(new Button() {
				private static final long serialVersionUID = 1L;

				@OnClick
				public void slow() throws InterruptedException {
					// Sleeps long enough for HandlingApp's OnEventTimeout listener to write "too
					// slow".
					Thread.sleep(3000);
				}
			}.setName("slow"));
		}

		/**
		 * Runs after each event; for clicks it appends " after", which gives the expected "clicked
		 * now after".
		 */
		@AfterEvent
		public void after(Event e) {
			if (e.getEventType() == OnClick.class)
				out.setText(out.getText() + " after");
		}

		@OnRequest
		public void request() {
			// Writes the "who" request parameter only when the application in the context is this
			// one.
			if (CydeRelContext.getApplication() == this)
				out.setText("hello " + CydeRelContext.getRequest().getParameter("who"));
		}
	}

	/**
	 * Overrides the title and keeps every element and listener of PageApp.
	 */
	@Application(title = "Plain")
	public static class HandlingApp extends PageApp {
		private static final long serialVersionUID = 1L;

		/**
		 * Receives listener exceptions and also failures to parse the incoming message, as the
		 * non-JSON message in the exception test shows.
		 */
		@OnException
		public void exception(Event e) {
			// a new child reaches the page through the output that follows the listener
			out.add(new Span().setText("handled " + e.<Throwable> getData().getMessage()));
		}

		@OnEventTimeout
		public void timeout() {
			out.setText("too slow");
		}

		/**
		 * Throws on close, so the close test can check that the session timer still stops.
		 */
		@OnViewClose
		public void closed() {
			throw new IllegalStateException("closing");
		}
	}

	static JettyServer server;

	@BeforeClass
	public static void start() throws Exception {
		// Extra array entries are init parameters in name=value form.
		server = new JettyServer(new Object[] { "/page/*", PageApp.class }, new Object[] { "/handling/*", HandlingApp.class, "keep.alive.time=1" },
				new Object[] { "/debug/*", PageApp.class, "debug=true" });
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void pageOfTheApplication() throws Exception {
		JettyServer.Page page = server.new Page("/page/?who=Ann");
		String html = page.html;
		assertEquals(200, page.status);
		assertTrue(html, html.startsWith("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Bundle Title</title>"));
		assertTrue(html, html.contains("<script src=\"?id-cyderel-engine=\"></script>"));
		assertTrue(html, html.contains("<link href='site.css' rel='stylesheet' />"));
		assertTrue(html, html.contains("<link href='?id-cyderel-resource=org/cyderel/x.css' rel='stylesheet' />"));
		assertTrue(html, html.contains("<script type='text/javascript' src='site.js'></script>"));
		assertTrue(html, html.contains("src='?id-cyderel-resource-js=org/cyderel/sample.js'"));
		// the body tree, its attributes, markers, styles and handlers; the OnRequest listener sees its request
		assertTrue(html, html.matches("(?s).*<body data-fwid=\"[0-9a-f]+\"><span data-fwid=\"[0-9a-f]+\" style=\"color:#FF0000;\" class=\"out\">hello Ann</span>.*"));
		assertTrue(html, html.matches("(?s).*<input data-fwid=\"[0-9a-f]+\" value=\"a&quot;b\" disabled type=\"text\">.*"));
		assertTrue(html, html.matches("(?s).*<input data-fwid=\"[0-9a-f]+\" type=\"checkbox\">.*"));
		assertTrue(html, html.matches("(?s).*<button data-fwid=\"[0-9a-f]+\" name=\"go\" type=\"button\" onclick=\"FW.event\\(event,this,&#39;Click&#39;,2,true\\)\"></button>.*"));
		// the callbacks set in the constructor are the ones the page sets up
		assertTrue(html, html.contains("FW.setup({path:'/id-cyderel-websocket-endpoint/"));
		assertTrue(html, html.contains("sessionClosed:'myClosed'"));
		// The socket path is cut from the page itself and inserted into the expected ending.
		assertTrue(html, html.endsWith("</body><script>FW.setup({path:'/id-cyderel-websocket-endpoint/" + html.split("id-cyderel-websocket-endpoint/")[1].split("'")[0]
				+ "',sessionClosed:'myClosed',beforeAfterEvent:'myBA'});</script></html>"));
		assertTrue(server.new Page("/handling/").html.contains("<title>Plain</title>"));
	}

	@Test
	public void resources() throws Exception {
		JettyServer.Page engine = server.new Page("/page/?id-cyderel-engine=");
		assertEquals(200, engine.status);
		assertTrue(engine.html.contains("FW"));
		// A session cookie from an earlier page visit; without one, the JS resource request at the
		// end fails with 500.
		String session = server.new Page("/page/").cookie;
		assertEquals("var sample = 1;\n", server.new Page("/page/?id-cyderel-resource-js=org/cyderel/sample.js", session).html);
		// The debug mapping serves a different sample.js from the same jar path.
		assertEquals("var sample = \"debug\";\n", server.new Page("/debug/?id-cyderel-resource-js=org/cyderel/sample.js", server.new Page("/debug/").cookie).html);
		assertEquals(200, server.new Page("/debug/?id-cyderel-engine=").status);
		// a failed request ends through the error page alone, with no complete() after the dispatch
		List<Throwable> uncaught = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Records uncaught exceptions from any thread, including server threads; the handler is
		// restored in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		try {
			assertEquals(500, server.new Page("/page/?id-cyderel-resource=org/cyderel/missing.css", session).status);
			// only the resources that the application put in its page are served
			assertEquals(500, server.new Page("/page/?id-cyderel-resource=org/cyderel/test.properties", session).status);
			assertEquals(500, server.new Page("/page/?id-cyderel-resource-js=org/cyderel/sample.js").status);
			// Gives any late failure on a server thread time to reach the handler before the
			// check.
			Thread.sleep(200);
			assertEquals(Collections.emptyList(), uncaught);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	@Test
	public void eventOverTheSocketRunsTheListener() throws Exception {
		JettyServer.Page page = server.new Page("/page/").open();
		String go = page.fwId("name=\"go\"");
		// o names the element and ba an id that FW.afterEvent echoes back; send returns the first
		// received script that contains the expected text.
		String script = page.send("{\"e\":\"Click\",\"o\":\"" + go + "\",\"t\":\"" + go + "\",\"ba\":\"7\",\"vi\":[\"" + go + "\"],\"ov\":[\"now\"]}", "clicked now after");
		assertTrue(script, script.contains("FW.utils.setText('" + page.fwId("class=\"out\"") + "','clicked now after')"));
		// Sends an empty message and keeps reading until the afterEvent for id 7 is received.
		page.send("{}", "FW.afterEvent('7')");
		// an event of an element that is no longer in the page runs nothing and still ends
		page.send("{\"e\":\"Click\",\"o\":\"0\",\"ba\":\"8\"}", "FW.afterEvent('8')");
	}

	@Test
	public void listenerExceptionReachesOnExceptionOrTheReport() throws Exception {
		JettyServer.Page page = server.new Page("/page/").open();
		// With no OnException listener, the exception reaches the browser as an exceptionReport
		// that carries the message.
		String script = page.send("{\"e\":\"Click\",\"o\":\"" + page.fwId("name=\"fail\"") + "\"}", "FW.utils.exceptionReport(");
		assertTrue(script, script.contains("boom"));
		page = server.new Page("/handling/").open();
		page.send("{\"e\":\"Click\",\"o\":\"" + page.fwId("name=\"fail\"") + "\"}", "handled boom");
		// Text that is not JSON fails to parse, and that error also reaches OnException.
		page.send("no message", "handled A JSONObject text must begin with");
	}

	@Test
	public void closeWithAFailingListenerStopsTheSessionGuard() throws Exception {
		// Counts threads named Timer-N; opening a HandlingApp session must add exactly one.
		int before = timers();
		JettyServer.Page page = server.new Page("/handling/").open();
		page.send("{\"ba\":\"1\"}", "FW.afterEvent('1')");
		assertEquals(before + 1, timers());
		page.socket.close();
		// Polls for up to 5 seconds, because the session closes asynchronously.
		for (long end = System.currentTimeMillis() + 5000; timers() > before && System.currentTimeMillis() < end;)
			Thread.sleep(20);
		assertEquals(before, timers());
	}

	private static int timers() {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet())
			n += t.getName().matches("Timer-\\d+") ? 1 : 0;
		return n;
	}

	@Test
	public void slowListenerReachesOnEventTimeout() throws Exception {
		JettyServer.Page page = server.new Page("/handling/").open();
		// Waits for the timeout listener's text instead of the click's completion.
		page.send("{\"e\":\"Click\",\"o\":\"" + page.fwId("name=\"slow\"") + "\"}", "too slow");
	}
}
