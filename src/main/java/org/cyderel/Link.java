package org.cyderel;

import org.cyderel.html.Anchor;

/**
 * Class used to manage the link element that can appear in the <head/> element of application
 */
public class Link implements HeadElement {

    private static final long serialVersionUID = 8401095293599107308L;

    private String charset;
    private String href;
    private String hreflang;
    private Style.Media media;
    private Anchor.Target target;
    private String rel;
    private String rev;
    private String type;
    private boolean jarResource;

    /**
     * Creates an empty <code>Link</code> object
     */
    public Link() {

    }

    /**
     * Creates <code>Link</code> object with <b><i>href</i></b> and <b><i>rel</i></b> properties
     * @param href is a resource, usually css, icon, etc
     * @param rel is a keyword that describes its relation to href
     */
    public Link(String href, String rel) {
        this.href = href;
        this.rel = rel;
    }

    @Override
    public String getTypeName() {
        return "link";
    }

    @Override
    public StringBuilder drawHTML() {

        StringBuilder sb = new StringBuilder();
        sb.append("<" + getTypeName());
        // Attribute values are written inside single quotes without escaping, so a value
        // containing a quote breaks the tag.
        sb.append(charset == null ? "" : " charset='" + charset + "'");
        if (href != null) {
            // Jar resources are served through the id-cyderel-resource query parameter, relative
            // to the current page. Example: href "a.css" gives "?id-cyderel-resource=a.css".
            sb.append(" href='" + (jarResource ? "?" + Constants.RESOURCE_PARAM + "=" + href : href) + "'");
        }
        sb.append(hreflang == null ? "" : " hreflang='" + hreflang + "'");
        // Enums render through toString(): Media gives its constant name; Target gives whatever
        // its own toString() returns.
        sb.append(media == null ? "" : " media='" + media + "'");
        sb.append(rel == null ? "" : " rel='" + rel + "'");
        sb.append(rev == null ? "" : " rev='" + rev + "'");
        sb.append(target == null ? "" : " target='" + target + "'");
        sb.append(type == null ? "" : " type='" + type + "'");
        // Written as a self-closing tag; a Link never has content.
        sb.append(" />");

        return sb;
    }

    public String getCharset() {
        return charset;
    }

    public Link setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    public String getHref() {
        return href;
    }

    public Link setHref(String href) {
        this.href = href;
        return this;
    }

    public String getHreflang() {
        return hreflang;
    }

    public Link setHreflang(String hreflang) {
        this.hreflang = hreflang;
        return this;
    }

    public Style.Media getMedia() {
        return media;
    }

    public Link setMedia(Style.Media media) {
        this.media = media;
        return this;
    }

    public Anchor.Target getTarget() {
        return target;
    }

    public Link setTarget(Anchor.Target target) {
        this.target = target;
        return this;
    }

    public String getRel() {
        return rel;
    }

    public Link setRel(String rel) {
        this.rel = rel;
        return this;
    }

    public String getRev() {
        return rev;
    }

    public Link setRev(String rev) {
        this.rev = rev;
        return this;
    }

    public String getType() {
        return type;
    }

    public Link setType(String type) {
        this.type = type;
        return this;
    }

    public boolean isJarResource() {
        return jarResource;
    }

    public Link setJarResource(boolean jarResource) {
        this.jarResource = jarResource;
        return this;
    }
}
