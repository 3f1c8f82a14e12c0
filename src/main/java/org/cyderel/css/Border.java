/*
 * Renders the CSS border shorthand by delegating to one BorderProperty, which builds the width,
 * style and color text; a Border without a property renders as initial.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/**
 * <h1>Example</h1>
 * <blockquote>
 * <pre>
 * border: 1px solid black;
 * </pre>
 * </blockquote>
 *
 */
@CSS(name = "border", script = "border")
public final class Border implements StyleElement {

    private static final long serialVersionUID = 5504294600056832129L;
    private final BorderProperty property;

    public Border() {
        this.property = null;
    }

    /**
     * Wraps the three parts in a new BorderProperty. If all three are null, draw() still yields
     * initial, through BorderProperty.toString().
     */
    public Border(BorderWidthType borderWidth, BorderProperty.Style style, ColorType color) {
        this.property = new BorderProperty(borderWidth, style, color);
    }

    public Border(BorderProperty property) {
        this.property = property;
    }

    @Override
    public String draw() {
        return property == null ? "initial" : property.toString();
    }

    public BorderProperty getProperty() {
        return property;
    }
}
