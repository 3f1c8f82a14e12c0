/*
 * Each test starts one application class in an embedded Jetty server, opens its page in HtmlUnit,
 * acts on the page and then polls until the server's reply shows. open must run first: it stores
 * the server and client that stop closes after every test, and it only returns once a socket round
 * trip has completed. Alerts, confirms and prompts go through handlers set in open. Alert texts
 * are kept in a shared list that await prints on timeout. Listeners running on the server pass
 * data back to the test thread through static fields.
 */
package org.cyderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.cyderel.annotations.EventCallBeforeAfter;
import org.cyderel.annotations.EventExtraInfo;
import org.cyderel.annotations.EventValue;
import org.cyderel.css.ColorName;
import org.cyderel.css.TextColor;
import org.cyderel.events.OnBookmark;
import org.cyderel.events.OnChange;
import org.cyderel.events.OnClick;
import org.cyderel.events.OnConfirm;
import org.cyderel.events.OnDrag;
import org.cyderel.events.OnDrop;
import org.cyderel.events.OnError;
import org.cyderel.events.OnLoad;
import org.cyderel.events.OnPrompt;
import org.cyderel.events.OnResize;
import org.cyderel.events.OnTimer;
import org.cyderel.html.Button;
import org.cyderel.html.CheckBox;
import org.cyderel.html.Div;
import org.cyderel.html.InputText;
import org.cyderel.html.Option;
import org.cyderel.html.Paragraph;
import org.cyderel.html.Select;
import org.cyderel.html.Span;
import org.cyderel.html.Table;
import org.cyderel.html.TableRow;
import org.htmlunit.BrowserVersion;
import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTextInput;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/**
 * Drives real pages of test applications in HtmlUnit against an embedded server: each test covers
 * one job of the client engine (main.js) across the WebSocket.
 */
public class BrowserTest {

	/**
	 * A copy-on-write list, because HtmlUnit adds alerts from its socket callback thread while the
	 * test thread reads the list in await.
	 */
	private final List<String> alerts = new CopyOnWriteArrayList<>();
	private JettyServer server;
	private WebClient client;

	/**
	 * The debug flag goes to the server as "debug=true" or "debug=false", and the debug test
	 * expects FW_DEBUG to be true. The confirm handler answers yes only to "Sure?". The prompt
	 * handler answers with the message, a space and the default, so prompt("Name?", "Bob") yields
	 * "Name? Bob".
	 */
	private HtmlPage open(Class<? extends CydeRelApplication> app, boolean debug) throws Exception {
		server = new JettyServer(new Object[] { "/*", app, "debug=" + debug });
		client = new WebClient(BrowserVersion.CHROME);
		client.setAlertHandler((page, message) -> alerts.add(message));
		client.setConfirmHandler((page, message) -> message.equals("Sure?"));
		client.setPromptHandler((page, message, value) -> message + " " + value);
		HtmlPage page = client.getPage(server.url("/"));
		// HtmlUnit runs socket callbacks on their own thread: wait for a round trip before acting.
		page.executeJavaScript("window.probe=function(w){if(w=='after'){FW.setup({beforeAfterEvent:''});probed=true}};"
				+ "FW.setup({beforeAfterEvent:'probe'});FW.event(null,document.body,'Probe',1,true)");
		// The probe callback sets window.probed only on the engine's 'after' call, so this returns
		// only after the probe event has gone to the server and back.
		await("socket", () -> Boolean.TRUE.equals(page.executeJavaScript("window.probed").getJavaScriptResult()));
		return page;
	}

	/**
	 * Runs after every test, including failed ones. The null checks cover an open that threw
	 * before assigning the field.
	 */
	@After
	public void stop() throws Exception {
		if (client != null)
			client.close();
		if (server != null)
			server.stop();
	}

	/**
	 * The condition is checked before the clock, so one that already holds returns without
	 * sleeping. Otherwise it is polled every 20 ms for up to 10 s. On failure the collected alerts
	 * are listed, so an error report from the engine shows up in the message.
	 */
	private void await(String what, Supplier<Boolean> condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10_000; !condition.get();) {
			if (System.currentTimeMillis() > end)
				fail("Timed out waiting for " + what + "; alerts: " + alerts);
			Thread.sleep(20);
		}
	}

	/**
	 * Only the first match of the selector counts, and its whole text content must equal the text.
	 * A missing element counts as not yet there.
	 */
	private void awaitText(HtmlPage page, String selector, String text) throws InterruptedException {
		await(selector + " = " + text, () -> {
			DomElement e = page.querySelector(selector);
			return e != null && text.equals(e.getTextContent());
		});
	}

	/**
	 * The style class lets the tests find the element by a CSS selector. The element is returned
	 * with its own type so callers can go on chaining.
	 */
	private static <T extends Element> T with(T element, String styleClass, Element parent) {
		element.setStyleClass(styleClass);
		parent.add(element);
		return element;
	}

	// ---------------------------------------------------------------- the example's greeting

	static volatile JSONObject extra;

	/**
	 * Field initializers run before the constructor body, so the page holds the input, then the
	 * span, then the button.
	 */
	public static class HelloApp extends CydeRelApplication {
		final InputText name = with(new InputText(), "name", this);
		final Span greeting = with(new Span(), "greeting", this);

		public HelloApp() {
			with(new GreetButton(), "greet", this);
		}
	}

	/**
	 * Takes all field values, the extra mouse info and the before/after callback in one click.
	 */
	public static class GreetButton extends Button {
		@OnClick
		@EventValue(EventValue.Value.All)
		@EventCallBeforeAfter(true)
		@EventExtraInfo(true)
		public void greet(Event event) {
			HelloApp app = event.getApplication();
			// volatile, because the listener runs on a server thread and the test reads the field
			// afterwards.
			extra = event.getData();
			app.greeting.setText("Hello, " + event.getValue(app.name).optString(0) + "!");
		}
	}

	@Test
	public void clickSendsAllValuesExtraInfoAndRunsBeforeAfterCallback() throws Exception {
		HtmlPage page = open(HelloApp.class, false);
		page.executeJavaScript("window.calls=[];window.ba=function(w,el,id){calls.push(w+' '+el.className+' '+id)};"
				+ "FW.setup({beforeAfterEvent:'ba'})");
		((HtmlTextInput) page.querySelector(".name")).type("Ann");
		((HtmlElement) page.querySelector(".greet")).click();
		awaitText(page, ".greeting", "Hello, Ann!");
		// The back-reference requires the same id in the before and the after call, and the class
		// name checks that the element passed is the clicked button.
		await("after callback", () -> page.executeJavaScript("calls.join()").getJavaScriptResult().toString()
				.matches("before greet (\\w+),after greet \\1"));
		// 0 is the primary mouse button in the DOM's MouseEvent.button.
		assertEquals(0, extra.getInt("button"));
		assertTrue(extra.has("clientX") && extra.has("shiftKey"));
	}

	// ---------------------------------------------------------------- change: select indices, checkbox

	public static class ChangeApp extends CydeRelApplication {
		final Span out = with(new Span(), "out", this);

		public ChangeApp() {
			// setMultiple is needed for two options to be selected at once.
			Select select = with(new IndexSelect(), "select", this).setMultiple(true);
			for (String s : new String[] { "a", "b", "c" })
				select.add(new Option(s, s));
			with(new Check(), "check", this);
		}
	}

	public static class IndexSelect extends Select {
		@OnChange
		public void changed(Event event) {
			((ChangeApp) event.getApplication()).out.setText("select " + event.getValue());
		}
	}

	public static class Check extends CheckBox {
		@OnChange
		public void changed(Event event) {
			((ChangeApp) event.getApplication()).out.setText("check " + event.getValue().optBoolean(0));
		}
	}

	@Test
	public void changeSendsSelectIndicesAndCheckboxState() throws Exception {
		HtmlPage page = open(ChangeApp.class, false);
		HtmlSelect select = page.querySelector(".select");
		select.setSelectedAttribute(select.getOption(0), true);
		select.setSelectedAttribute(select.getOption(2), true);
		// The first selection may report "[0]" first, so the test waits for the final value. It is
		// a list of indices, not of the option values "a" and "c".
		awaitText(page, ".out", "select [0,2]");
		((HtmlCheckBoxInput) page.querySelector(".check")).click();
		awaitText(page, ".out", "check true");
	}

	// ---------------------------------------------------------------- server changes, debug engine

	public static class ChangesApp extends CydeRelApplication {
		final Span span = with(new Span(), "span", this);
		final Div box = with(new Div(), "box", this);
		final TableRow row = with(new Table(), "table", this).addRow();

		public ChangesApp() {
			// Set before drawing, so the page starts with title="old" and the listener has an
			// attribute to remove.
			span.setTitle("old");
			with(new Paragraph(), "gone", box);
			with(new ChangeButton(), "change", this);
		}
	}

	/**
	 * All these changes are made in one event. fresh is added only after box is cleared, and it is
	 * alerted before span. This checks that a script queued for an element drawn in the same reply
	 * keeps its order.
	 */
	public static class ChangeButton extends Button {
		@OnClick
		public void change(Event event) {
			ChangesApp app = event.getApplication();
			app.span.add(new Span().setText("kept"));
			// The text is HTML. The test expects "new " followed by a <b> node, with the earlier
			// child "kept" staying last.
			app.span.setText("new <b>text</b>");
			app.span.setTitle(null);
			app.span.setStyle(new TextColor(ColorName.Red));
			app.span.addStyleClass("marked");
			app.box.clearElements();
			app.box.add(new Paragraph().setText("added"));
			app.row.setAlign(TableRow.Align.center);
			Span fresh = new Span();
			app.box.add(fresh);
			fresh.alert("first");
			app.span.alert("second");
		}
	}

	@Test
	public void serverChangesShowInPageWithDebugEngine() throws Exception {
		HtmlPage page = open(ChangesApp.class, true);
		assertEquals(Boolean.TRUE, page.executeJavaScript("FW_DEBUG").getJavaScriptResult());
		((HtmlElement) page.querySelector(".change")).click();
		awaitText(page, ".box", "added");
		DomElement span = page.querySelector(".span.marked");
		await("text", () -> "new text".equals(span.getFirstChild().getTextContent() + span.getFirstChild().getNextSibling().getTextContent()));
		assertEquals("kept", ((DomElement) span.getLastChild()).getTextContent());
		// Accepts the forms HtmlUnit may use when it reports red.
		assertTrue(span.getAttribute("style").replace(" ", "").matches("color:(red|rgb\\(255,0,0\\)|#[fF]{2}0000);?"));
		// Setting the title to null must remove the attribute, not leave an empty value.
		assertEquals(DomElement.ATTRIBUTE_NOT_DEFINED, span.getAttribute("title"));
		assertEquals(null, page.querySelector(".gone"));
		await("row align", () -> "center".equals(((DomElement) page.querySelector("tr")).getAttribute("align")));
		// a script queued for an element not yet drawn runs before a later one
		await("alerts in order", () -> alerts.equals(java.util.Arrays.asList("first", "second")));
	}

	// ---------------------------------------------------------------- dialogs, load, timer, bookmark

	public static class DialogApp extends CydeRelApplication {
		final Span out = with(new Span(), "out", this);

		/**
		 * Chained answers: load asks "Sure?", the confirm listener then prompts, and the expected
		 * text follows from the two dialog handlers set in open.
		 */
		@OnLoad
		public void loaded() {
			confirm("Sure?");
		}

		@OnConfirm
		public void confirmed(Event event) {
			out.setText("confirmed " + event.isConfirmed());
			prompt("Name?", "Bob");
		}

		@OnPrompt
		public void prompted(Event event) {
			out.setText(out.getText() + ", prompted " + event.getPrompt());
		}
	}

	@Test
	public void confirmAndPromptAnswersReachListeners() throws Exception {
		awaitText(open(DialogApp.class, false), ".out", "confirmed true, prompted Name? Bob");
	}

	public static class TimerApp extends CydeRelApplication {
		final Span out = with(new Span(), "out", this);

		@OnLoad
		public void loaded() {
			// Asks for an OnTimer call 50 ms later.
			callBack(50, TimeUnit.MILLISECONDS);
		}

		@OnTimer
		public void tick() {
			out.setText("tick");
		}
	}

	@Test
	public void callBackReachesOnTimer() throws Exception {
		awaitText(open(TimerApp.class, false), ".out", "tick");
	}

	/**
	 * The user's hash "user" is reported, and the listener then sets "server". If "server" were
	 * also reported, the text would get " server" and never equal "b user again".
	 */
	public static class BookmarkApp extends CydeRelApplication {
		final Span out = (Span) with(new Span(), "out", this).setText("b");

		@OnBookmark
		public void bookmark(Event event) {
			out.setText(out.getText() + " " + event.getBookmark());
			if (event.getBookmark().equals("user"))
				setBookmark("server");
		}
	}

	@Test
	public void userBookmarkReachesOnBookmarkAndServerBookmarkDoesNot() throws Exception {
		HtmlPage page = open(BookmarkApp.class, false);
		page.executeJavaScript("location.hash='user'");
		await("server bookmark", () -> "#server".equals(page.executeJavaScript("location.hash").getJavaScriptResult()));
		page.executeJavaScript("location.hash='again'");
		awaitText(page, ".out", "b user again");
	}

	// ---------------------------------------------------------------- the application's window events

	public static class WindowApp extends CydeRelApplication {
		final Span out = (Span) with(new Span(), "out", this).setText("w");

		@OnResize
		public void resized() {
			out.setText(out.getText() + " resized");
		}

		@OnError
		public void scriptError() {
			out.setText(out.getText() + " error");
		}
	}

	@Test
	public void resizeAndScriptErrorReachTheApplicationsListeners() throws Exception {
		HtmlPage page = open(WindowApp.class, false);
		page.executeJavaScript("window.dispatchEvent(new Event('resize'))");
		awaitText(page, ".out", "w resized");
		// Without this, HtmlUnit would throw on the deliberate script error. It is switched off
		// only after the resize check.
		client.getOptions().setThrowExceptionOnScriptError(false);
		// Run from setTimeout, so the error is raised outside executeJavaScript and reaches the
		// page's error handling.
		page.executeJavaScript("setTimeout(function(){undefinedFunction()},0)");
		awaitText(page, ".out", "w resized error");
	}

	// ---------------------------------------------------------------- editing switched from a listener

	public static class EditApp extends CydeRelApplication {
		final Paragraph text = (Paragraph) with(new Paragraph(), "text", this).setText("t");

		public EditApp() {
			with(new EditButton(), "edit", this);
		}
	}

	public static class EditButton extends Button {
		@OnClick
		public void toggle(Event event) {
			Paragraph text = ((EditApp) event.getApplication()).text;
			// The test clicks twice and expects the page to be editable, then not.
			text.setContenteditable(!text.isContenteditable());
		}
	}

	@Test
	public void contenteditableSwitchedOnAndOffFromListener() throws Exception {
		HtmlPage page = open(EditApp.class, false);
		for (boolean on : new boolean[] { true, false }) {
			((HtmlElement) page.querySelector(".edit")).click();
			await("editable " + on, () -> Boolean.valueOf(on)
					.equals(page.executeJavaScript("document.querySelector('.text').isContentEditable").getJavaScriptResult()));
		}
	}

	// ---------------------------------------------------------------- drag and drop

	public static class DragApp extends CydeRelApplication {
		final Span out = with(new Span(), "out", this);

		public DragApp() {
			// Registers target as a place where dragged can be dropped. Its drop listener then
			// checks that the dragged element arrives as the event's target.
			with(new Dragged(), "dragged", this).addDropTarget(with(new Target(), "target", this));
		}
	}

	public static class Dragged extends Div {
		@OnDrag
		public void drag(Event event) {
			((DragApp) event.getApplication()).out.setText("dragged");
		}
	}

	public static class Target extends Div {
		@OnDrop
		public void drop(Event event) {
			DragApp app = event.getApplication();
			app.out.setText(app.out.getText() + " dropped " + (event.getTarget() instanceof Dragged));
		}
	}

	@Test
	public void dragAndDropReachOnDragAndOnDrop() throws Exception {
		HtmlPage page = open(DragApp.class, false);
		HtmlElement target = page.querySelector(".target");
		((HtmlElement) page.querySelector(".dragged")).mouseDown();
		target.mouseMove();
		target.mouseUp();
		awaitText(page, ".out", "dragged dropped true");
	}

	// ---------------------------------------------------------------- quit, exceptions

	public static class QuitApp extends CydeRelApplication {
		public QuitApp() {
			with(new QuitButton(), "quit", this);
			with(new FailButton(), "fail", this);
		}
	}

	public static class QuitButton extends Button {
		@OnClick
		public void quit(Event event) {
			event.getApplication().quit();
		}
	}

	/**
	 * Takes no parameter, which the listener call allows by passing no arguments. The exception
	 * must reach the page as exactly one alert.
	 */
	public static class FailButton extends Button {
		@OnClick
		public void fail() {
			throw new IllegalStateException("boom");
		}
	}

	@Test
	public void listenerExceptionIsReported() throws Exception {
		((HtmlElement) open(QuitApp.class, false).querySelector(".fail")).click();
		await("exception report", () -> alerts.size() == 1 && alerts.get(0).startsWith("Error processing event."));
	}

	@Test
	public void quitRunsSessionClosedCallbackAndEndsTheApplication() throws Exception {
		HtmlPage page = open(QuitApp.class, false);
		// Replaces the engine's session-closed callback, so the closing shows up as an alert.
		page.executeJavaScript("window.onQuit=function(){alert('closed')};FW.setup({sessionClosed:'onQuit'})");
		((HtmlElement) page.querySelector(".quit")).click();
		await("session closed", () -> alerts.equals(java.util.Arrays.asList("closed")));
		Thread.sleep(500); // the server closes the view
		HtmlPage again = client.getPage(server.url("/"));
		// A reload after quit must get a new application, whose body has a different data-fwid.
		assertTrue(!page.getBody().getAttribute("data-fwid").equals(again.getBody().getAttribute("data-fwid")));
	}

}
