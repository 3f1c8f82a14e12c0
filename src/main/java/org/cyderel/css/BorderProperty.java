/*
 * Serializable value holding a border's width, style and color, each optional. toString() produces
 * the space-separated text that Border.draw() returns. When all three parts are null the text is
 * the keyword initial. Otherwise only the parts that are set appear, always in the order width,
 * style, color.
 */
package org.cyderel.css;

import java.io.Serializable;

/**
 * Описывает свойства рамки.
 *
 * <h1>Example</h1>
 * <blockquote>
 * <pre>
 * border: 1px solid black;
 * </pre>
 * </blockquote>
 *
 */
public final class BorderProperty implements Serializable {

    private static final long serialVersionUID = -131892706707168178L;

    /**
     * Each constant carries its CSS spelling, so double_ prints as double.
     */
    public enum Style {

        none("none"),
        hidden("hidden"),
        dotted("dotted"),
        dashed("dashed"),
        solid("solid"),
        double_("double"),
        groove("groove"),
        ridge("ridge"),
        inset("inset"),
        outset("outset");
        private String value;

        private Style(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
    private final ColorType color;
    private final Style style;
    private final BorderWidthType borderWidth;

    public BorderProperty() {
        this.color = null;
        this.style = null;
        this.borderWidth = null;
    }

    public BorderProperty(BorderWidthType borderWidth, Style style, ColorType color) {
        this.color = color;
        this.style = style;
        this.borderWidth = borderWidth;
    }

    public ColorType getColor() {
        return color;
    }

    public Style getStyle() {
        return style;
    }

    /**
     * Returns the same field as getBorderWidth().
     */
    public BorderWidthType getWidth() {
        return borderWidth;
    }

    public BorderWidthType getBorderWidth() {
        return borderWidth;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The initial keyword is used only when every part is missing; a single part that is set
        // suppresses it.
        if (borderWidth == null && style == null && color == null) {
            sb.append("initial");
        } else {
            if (borderWidth != null) {
                sb.append(" ").append(borderWidth);
            }
            if (style != null) {
                sb.append(" ").append(style);
            }
            if (color != null) {
                sb.append(" ").append(color);
            }
        }
        // Each part is prefixed with a space and trimming removes the leading one, so width thin
        // with style solid yields "thin solid".
        return sb.toString().trim();
    }
}
