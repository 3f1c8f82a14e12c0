/*
 * Unit tests that build elements and applications in memory, with no server, and check the results
 * through Utils. They cover how event options combine into a bit code, how a view and later
 * property changes are drawn as HTML or script, how style elements render, and the html classes'
 * own rules. Clicker and Ambiguous supply annotated listener methods. The bits and drawn helpers
 * turn option sets and pending script into plain values to compare. Each test builds its own
 * elements, so no state passes between tests.
 */
package org.cyderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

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
import org.cyderel.css.Background;
import org.cyderel.css.Border;
import org.cyderel.css.BorderProperty;
import org.cyderel.css.ColorName;
import org.cyderel.css.ColorType;
import org.cyderel.css.Cursor;
import org.cyderel.css.FontFamily;
import org.cyderel.css.FontStyle;
import org.cyderel.css.Position;
import org.cyderel.css.StyleElement;
import org.cyderel.css.TextColor;
import org.cyderel.events.OnChange;
import org.cyderel.events.OnClick;
import org.cyderel.events.OnDblClick;
import org.cyderel.html.Div;
import org.cyderel.html.Heading;
import org.cyderel.html.Option;
import org.cyderel.html.Select;
import org.cyderel.html.Span;
import org.cyderel.html.Table;
import org.cyderel.html.TableCell;
import org.cyderel.html.TableRow;
import org.json.JSONArray;
import org.junit.Test;

/**
 * The rules the jobs rest on: options, drawing, styles and the html elements' own logic.
 */
public class RulesTest {

	/**
	 * Three listeners with different option sources: OnClick sets bubbling and value through
	 * method annotations, OnChange relies on its event type alone, and OnDblClick adds a browser
	 * script and a browser performer.
	 */
	public static class Clicker extends Div {
		private static final long serialVersionUID = 1L;
		/**
		 * Counts runs of init; the drawing test draws twice and expects 1.
		 */
		int initialized;

		@OnClick
		@EventBubbling(true)
		@EventValue(EventValue.Value.All)
		public void click() {
		}

		@OnChange
		public void change() {
		}

		@OnDblClick
		@EventScript("alert(1)")
		@EventPerformer(EventListener.Executor.Browser)
		public void local() {
		}

		@InitializeView
		public void init() {
			initialized++;
			// This child is the first of c's elements that the drawing test checks is drawn too.
			add(new Span().setText("child"));
		}
	}

	/**
	 * Two OnClick methods disagree on bubbling, so resolving OnClick options has no single answer
	 * and must throw CydeRelException.
	 */
	public static class Ambiguous extends Div {
		private static final long serialVersionUID = 1L;

		@OnClick
		@EventBubbling(true)
		public void a() {
		}

		@OnClick
		@EventBubbling(false)
		public void b() {
		}
	}

	/**
	 * Resolves the element's options for one event type and encodes them as the int that also
	 * appears in the drawn handlers, e.g. 20 for Clicker's OnClick.
	 */
	private static int bits(Element e, Class<? extends java.lang.annotation.Annotation> type) {
		return Utils.codeEventOptions(e.findEventOptions(type));
	}

	/**
	 * Clearing after reading means each call returns only the script produced since the previous
	 * call, so a test can isolate one change.
	 */
	private static String drawn(CydeRelApplication app) {
		String s = app.getScript().toString();
		app.clearScript();
		return s;
	}

	@Test
	public void optionBitsAndLayering() throws Exception {
		Clicker c = new Clicker();
		// method annotations over the defaults; the event type's own options (OnChange carries Value Yes)
		assertEquals(16 | 4, bits(c, OnClick.class));
		// OnChange's 2 is the same code the drawn onchange handler carries.
		assertEquals(2, bits(c, OnChange.class));
		// instance options over the method annotations, and removed again
		c.setEventOptions(OnClick.class, Utils.eventOptionFactory(EventPreventDefault.class, true),
				Utils.eventOptionFactory(EventBubbling.class, false), Utils.eventOptionFactory(EventCallBeforeAfter.class, true),
				Utils.eventOptionFactory(EventExtraInfo.class, true), Utils.eventOptionFactory(EventNotifyServer.class, true));
		// 4 + 32 + 1 + 8 + 64 = 109: instance options override the method annotations, and with
		// bubbling set to false the 16 from the method annotations is gone.
		assertEquals(4 | 32 | 1 | 8 | 64, bits(c, OnClick.class));
		// Removing every instance option falls back to the method annotations, so the code is 20
		// again.
		c.removeEventOptions(OnClick.class, EventBubbling.class, EventPreventDefault.class, EventCallBeforeAfter.class,
				EventExtraInfo.class, EventNotifyServer.class);
		assertEquals(16 | 4, bits(c, OnClick.class));
		// a made option equals the real annotation both ways, and survives serialization
		EventValue real = Clicker.class.getMethod("click").getAnnotation(EventValue.class);
		// An option built at runtime must match the declared annotation in both equals directions
		// and in hashCode, and it must survive a round trip through Java serialization.
		EventValue made = Utils.eventOptionFactory(EventValue.class, EventValue.Value.All);
		assertTrue(made.equals(real) && real.equals(made) && made.hashCode() == real.hashCode());
		assertFalse(made.equals(Utils.eventOptionFactory(EventValue.class, EventValue.Value.Yes)));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(made);
		assertEquals(made, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
		// Conflicting method annotations make option resolution fail rather than pick one.
		try {
			new Ambiguous().findEventOptions(OnClick.class);
			fail();
		} catch (CydeRelException expected) {
		}
	}

	@Test
	public void drawingAttributesHandlersAndInitializers() {
		CydeRelApplication app = new CydeRelApplication();
		Clicker c = new Clicker();
		// The '<' in the title checks that attribute values are HTML-escaped to &lt;.
		c.setTitle("a<b").setContenteditable(true);
		app.add(c);
		String view = Utils.drawView(app);
		assertTrue(view, view.contains("<div data-fwid=\"" + c.getFwId() + "\" title=\"a&lt;b\" contenteditable=\"true\" on"));
		// Within the attribute the quotes are drawn as &#39;; the 20 and 2 are the option codes
		// from optionBitsAndLayering.
		assertTrue(view, view.contains(" onclick=\"FW.event(event,this,&#39;Click&#39;,20,true)\""));
		assertTrue(view, view.contains(" onchange=\"FW.event(event,this,&#39;Change&#39;,2,true)\""));
		// The browser-performed DblClick gets its script in front of the call, with code 0 and
		// false in place of true.
		assertTrue(view, view.contains(" ondblclick=\"alert(1);FW.event(event,this,&#39;DblClick&#39;,0,false)\""));
		assertTrue(c.isDrawn() && c.getElements().get(0).isDrawn());
		// A second draw must not run the @InitializeView method again.
		Utils.drawView(app);
		assertEquals(1, c.initialized);
		// once drawn, switching a listener off and on sends its handler again
		c.listenerOff(OnClick.class);
		// After drawing, a listener change is sent as script that assigns the handler property;
		// turning it off assigns null.
		assertEquals("FW.e('" + c.getFwId() + "').onclick=null;", drawn(app));
		c.listenerOn(OnClick.class);
		// Switching it back on wraps the same call in a function, now with plain quotes instead of
		// &#39;.
		assertEquals("FW.e('" + c.getFwId() + "').onclick=function(event){FW.event(event,this,'Click',20,true)};", drawn(app));
	}

	@Test
	public void propertyChangesOfDrawnElements() {
		CydeRelApplication app = new CydeRelApplication();
		Table table = new Table();
		TableRow row = table.addRow();
		Span span = new Span();
		Select select = new Select();
		Option b = new Option("b", "B", true);
		select.add(new Option("a", "A")).add(b);
		app.add(table).add(span).add(select);
		Utils.drawView(app);
		// Prefix of every script line that targets the row.
		String p = "FW.e('" + row.getFwId() + "').";
		// Each setter emits its own statement in call order; the apostrophe is backslash-escaped
		// in the JS string, and a null title becomes removeAttribute.
		row.setAlign(TableRow.Align.center).setTabIndex(3).setTitle("it's").setTitle(null);
		assertEquals(p + "align='center';" + p + "tabIndex=3;" + p + "title='it\\'s';" + p + "removeAttribute('title');", drawn(app));
		span.setText("x");
		assertEquals("FW.utils.setText('" + span.getFwId() + "','x');", drawn(app));
		// Setting a style and then removing it emits two statements, the second clearing position
		// to an empty string.
		row.setStyle(new Position(Position.Type.absolute));
		row.removeStyle(Position.class);
		assertEquals(p + "style.position='absolute';" + p + "style.position='';", drawn(app));
		// one class among several is swapped alone; deselecting the selected option reaches the browser
		span.setStyleClass("a on");
		// Discards the script from setStyleClass so the next assertion sees only the replacement.
		drawn(app);
		span.replaceStyleClass("on", "off");
		// Only "on" is replaced and "a" keeps its place in the class list.
		assertEquals("FW.e('" + span.getFwId() + "').className='a off';", drawn(app));
		b.setSelected(false);
		assertEquals("FW.e('" + b.getFwId() + "').selected=false;", drawn(app));
	}

	@Test
	public void styles() {
		// drawStyleClass gives the CSS declaration; drawStyleScript gives the style property
		// assignment used in script.
		assertEquals("position:absolute;", Utils.drawStyleClass(new Position(Position.Type.absolute)));
		assertEquals("style.color='#F0F8FF'", Utils.drawStyleScript(new TextColor(ColorName.AliceBlue)));
		assertEquals("background:#000000;", Utils.drawStyleClass(new Background(ColorName.Black.color())));
		// The null first argument is left out of the border value.
		assertEquals("border:solid #00FF00;", Utils.drawStyleClass(new Border(null, BorderProperty.Style.solid, new ColorType("00FF00"))));
		// Hex lookup ignores case: "00ffff" resolves to the Aqua constant.
		assertSame(ColorName.Aqua, ColorName.valueOf(new ColorType("00ffff")));
		// the keyword after the urls, generic families bare, valid font-style keywords
		assertEquals("cursor:url(a.cur),pointer;", Utils.drawStyleClass(new Cursor(new Cursor.Type[] { Cursor.Type.pointer }, new String[] { "a.cur" })));
		// The generic family is drawn bare and a named family in quotes.
		assertEquals("font-family:serif;", Utils.drawStyleClass(new FontFamily("serif")));
		assertEquals("font-family:'Arial';", Utils.drawStyleClass(new FontFamily("Arial")));
		assertEquals("font-style:oblique;", Utils.drawStyleClass(new FontStyle(FontStyle.Type.oblique)));
		// A StyleElement subclass of the test's own is refused by setStyle with CydeRelException.
		try {
			new Div().setStyle(new StyleElement() {
				private static final long serialVersionUID = 1L;

				@Override
				public String draw() {
					return "x";
				}
			});
			fail();
		} catch (CydeRelException expected) {
		}
	}

	@Test
	public void headingLevels() {
		StringBuilder sb = new StringBuilder();
		Heading h = new Heading(3);
		h.setText("T");
		Utils.drawHTML(h, null, sb, true);
		assertEquals("<h3 data-fwid=\"" + h.getFwId() + "\">T</h3>", sb.toString());
		// Level 3 draws as h3, but 7 must throw a RuntimeException.
		try {
			new Heading(7);
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void selectAndOptions() {
		Select select = new Select();
		Option a = new Option("a", "A"), b = new Option("b", "B"), c = new Option("c", "C");
		select.add(a).add(b).add(c);
		// assignValue takes a JSON array of option indexes, so [1] selects b.
		select.assignValue(new JSONArray("[1]"));
		assertEquals(Integer.valueOf(1), select.getSelectedIndex());
		assertSame(b, select.getSelectedOption());
		// In single mode, selecting c deselects b.
		c.setSelected(true);
		assertEquals(Integer.valueOf(2), select.getSelectedIndex());
		assertFalse(b.isSelected());
		select.setMultiple(true);
		// In multiple mode, [0,2] selects a and c together.
		select.assignValue(new JSONArray("[0,2]"));
		assertEquals(2, select.getSelectedOptions().size());
		assertSame(c, select.findOptionByValue("c"));
		StringBuilder sb = new StringBuilder();
		Utils.drawHTML(select, null, sb, true);
		// The multiple select draws size 1 and selectedIndex -1; a is drawn selected and b is not.
		assertTrue(sb.toString(), sb.toString().contains(" multiple size=\"1\" selectedIndex=\"-1\"><option data-fwid=\"" + a.getFwId()
				+ "\" value=\"a\" selected>A</option><option data-fwid=\"" + b.getFwId() + "\" value=\"b\">B</option>"));
	}

	@Test
	public void tableRowsAndCells() {
		Table table = new Table();
		// Asking for cell (1,2) of an empty table creates the rows and cells up to it: 2 rows,
		// with 3 columns in row 1.
		table.getCell(1, 2).setText("x");
		table.getRow(1).setVerticalAlign(TableRow.VerticalAlign.top);
		table.getCell(1, 2).setVerticalAlign(TableCell.VerticalAlign.bottom);
		assertEquals(2, table.rows());
		assertEquals(3, table.getRow(1).columns());
		// Inserting at 0 shifts the existing rows down, so the text cell moves to (2,2);
		// removeRow(0) then restores the old layout.
		TableRow first = table.insertRow(0);
		assertSame(first, table.getRow(0));
		assertEquals("x", table.getCell(2, 2).getText());
		table.removeRow(0);
		StringBuilder sb = new StringBuilder();
		Utils.drawHTML(table, null, sb, true);
		assertTrue(sb.toString(), sb.toString().matches("<table[^>]*><tr[^>]*></tr><tr[^>]*valign=\"top\"[^>]*>(<td[^>]*></td>){2}<td[^>]*valign=\"bottom\"[^>]*>x</td></tr></table>"));
		// A negative row index returns null instead of throwing.
		assertNull(table.getCell(-1, 0));
		TableRow row = table.getRow(1);
		TableCell byRow = row.getCell(0), byTable = row.getCell(1), kept = row.getCell(2);
		// Removing a cell through a row that does not hold it changes nothing.
		table.getRow(0).removeCell(byRow);
		assertEquals(3, row.columns());
		// A cell is removed either through its own row or through the table; after both removals
		// kept moves to index 0.
		row.removeCell(byRow);
		table.removeCell(byTable);
		assertEquals(1, row.columns());
		assertSame(kept, row.getCell(0));
	}
}
