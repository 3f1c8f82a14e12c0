package org.cyderel;

/**
 * The Style element of HTML in CydeRel
 * 
 * <p>
 * Style elements appear only in the page's <head/> element
 * 
 */
public class Style implements HeadElement {

    private static final long serialVersionUID = -4491182362771553099L;

    /**
     * The available media to apply the definition
     * 
     */
    public enum Media {
        screen, tty, tv, projection, handheld, print, braille, aural, all
    }

    private Media media;

    private String styles;

    /**
     * Creates a new <code>Style</code> object with the specified <i>media</i> and <i>styles</i>.
     * 
     * @param media
     *            the media
     * @param styles
     *            the styles
     */
    public Style(Media media, String styles) {
        this.media = media;
        this.styles = styles;
    }

    /**
     * Creates a new <code>Style</code> object with the specified <i>styles</i>.
     * 
     * @param styles
     *            the styles
     */
    public Style(String styles) {
        this(null, styles);
    }

    /**
     * Creates an empty <code>Style</code> object. The creation doesn't take any parameters
     */
    public Style() {
        // The no-argument constructor gives an empty string, not null; both render as an empty
        // style body.
        this(null, "");
    }

    @Override
    public String getTypeName() {
        return "style";
    }

    @Override
    public StringBuilder drawHTML() {

        StringBuilder s = new StringBuilder();
        // type='text/css' is always written; media is optional.
        s.append("<" + getTypeName() + " type='text/css'");
        s.append(media == null ? "" : " media='" + media + "'");
        s.append(">");
        // Styles are written raw, without escaping; text containing "</style>" ends the element
        // early.
        s.append(styles == null ? "" : styles);
        s.append("</" + getTypeName() + ">");

        return s;
    }

    public Media getMedia() {
        return media;
    }

    public Style setMedia(Media media) {
        this.media = media;
        return this;
    }

    public String getStyles() {
        return styles;
    }

    public Style setStyles(String styles) {
        this.styles = styles;
        return this;
    }
}
