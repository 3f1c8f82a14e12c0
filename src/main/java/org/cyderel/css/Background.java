/*
 * Models the CSS background shorthand as an immutable value. Each constructor fills some of five
 * optional parts and leaves the rest null, and draw() joins only the non-null parts into one
 * declaration value. The parts always come out in the same order, color, image, repeat,
 * attachment, position, whichever constructor was used. An instance with every part null renders
 * as the keyword initial.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/**
 * <h1>Пример</h1> <blockquote>
 * <pre>
 * background: #00FF00 url(image.png) no-repeat fixed center;
 * </pre>
 * </blockquote>
 *
 */
@CSS(name = "background", script = "background")
public final class Background implements StyleElement {

    private static final long serialVersionUID = -8944963223003955123L;

    /**
     * draw() emits these constants verbatim through name(), so the Java identifiers double as the
     * CSS keywords.
     */
    public enum Attachment {

        scroll, fixed, inherit
    }

    /**
     * Each constant carries its CSS spelling, which toString() returns, so draw() appends repeat-x
     * rather than the constant name repeat_x.
     */
    public enum Repeat {

        repeat_("repeat"),
        repeat_x("repeat-x"),
        repeat_y("repeat-y"),
        no_repeat("no-repeat"),
        fixed("fixed");
        private String value;

        private Repeat(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return new String(value);
        }
    }
    private final Attachment attachment;
    private final ColorType color;
    private final String image;
    private final BackgroundPosition position;
    private final Repeat repeat;

    /**
     * Every part is null, so draw() yields initial.
     */
    public Background() {
        this.attachment = null;
        this.color = null;
        this.image = null;
        this.position = null;
        this.repeat = null;
    }

    public Background(ColorType color) {
        this.color = color;
        this.attachment = null;
        this.image = null;
        this.position = null;
        this.repeat = null;
    }

    public Background(String image) {
        this.image = image;
        this.color = null;
        this.attachment = null;
        this.position = null;
        this.repeat = null;
    }

    public Background(Attachment attachment, ColorType color, String image, BackgroundPosition position, Repeat repeat) {
        this.attachment = attachment;
        this.color = color;
        this.image = image;
        this.position = position;
        this.repeat = repeat;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public ColorType getColor() {
        return color;
    }

    public String getImage() {
        return image;
    }

    public BackgroundPosition getPosition() {
        return position;
    }

    public Repeat getRepeat() {
        return repeat;
    }

    @Override
    public String draw() {
        StringBuilder s = new StringBuilder();
        if (color != null) {
            s.append(" ").append(color);
        }
        if (image != null) {
            // The image string is wrapped as given inside url(...), so image.png becomes
            // url(image.png).
            s.append(" url(" + image + ")");
        }
        if (repeat != null) {
            s.append(" ").append(repeat);
        }
        if (attachment != null) {
            s.append(" ").append(attachment.name());
        }
        if (position != null) {
            s.append(" ").append(position);
        }
        // Every appended part starts with a space, so the result is trimmed; if nothing was
        // appended, the builder is empty and the keyword initial is used instead. Example: repeat
        // no_repeat with attachment fixed builds " no-repeat fixed", which trims to "no-repeat
        // fixed".
        return (" " + ("".equals(s.toString()) ? "initial" : s)).trim();
    }
}
