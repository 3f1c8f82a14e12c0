package org.cyderel.example;

import org.cyderel.CydeRelApplication;
import org.cyderel.Event;
import org.cyderel.annotations.Application;
import org.cyderel.annotations.EventValue;
import org.cyderel.events.OnClick;
import org.cyderel.html.Button;
import org.cyderel.html.InputText;
import org.cyderel.html.Span;

/**
 * Example application: type a name, click the button, and the server writes a greeting into the
 * page without reloading it.
 */
@Application(title = "Hello")
public class HelloApplication extends CydeRelApplication {

	private static final long serialVersionUID = 1L;

	public HelloApplication() {
		InputText name = new InputText();
		Span greeting = new Span();
		name.setPlaceholder("Your name");
		add(name);
		add(new Button() {
			private static final long serialVersionUID = 1L;

			@OnClick
			@EventValue(EventValue.Value.All) // the click carries the values of the page's fields
			public void greet(Event event) {
				// The text of an element is HTML: escape what the user typed.
				String text = event.getValue(name).optString(0).replace("&", "&amp;").replace("<", "&lt;");
				greeting.setText("Hello, " + text + "!");
			}
		}.setText("Greet"));
		add(greeting);
	}
}
