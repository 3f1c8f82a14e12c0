/*
 * Models an HTML a element whose link attributes are fields marked with @Attribute. Each setter
 * calls firePropertyChange with the old and new value before overwriting the field, then returns
 * this so calls can be chained. The nested enums fix the allowed rel, rev and target values, and
 * their constant names are the literal tokens, which is why the target names keep their leading
 * underscore.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;

@Type(tagName="a")
public class Anchor extends Element {
    /**
     * Shared by rel and rev, so both attributes accept the same set of link types.
     */
    public static enum Relationship {
        alternate,
        designates,
        stylesheet,
        start,
        next,
        prev,
        contents,
        index,
        glossary,
        copyright,
        chapter,
        section,
        subsection,
        appendix,
        help,
        bookmark
    }
    public static enum Target {
        _blank,
        _parent,
        _self,
        _top
    }

    private static final long serialVersionUID = 6452881693703093456L;

    @Attribute
    private String charset;
    @Attribute
    private String href;
    @Attribute
    private String hreflang;
    @Attribute
    private String type;
    @Attribute
    private Relationship rel;
    @Attribute
    private Relationship rev;
    @Attribute
    private Target target;

    public Anchor() {
    }

    /**
     * Assigns href directly, so no property change is fired for it, while the text goes through
     * setText.
     */
    public Anchor(String href, String text) {
        this.href = href;
        setText(text);
    }

    public String getCharset() {
        return charset;
    }

    public Anchor setCharset(String charset) {
        firePropertyChange("charset", this.charset, charset);
        this.charset = charset;
        return this;
    }

    public String getHref() {
        return href;
    }

    /**
     * The change is fired before the assignment, while this.href still holds the old value;
     * swapping the two lines would report the new value as both old and new.
     */
    public Anchor setHref(String href) {
        firePropertyChange("href", this.href, href);
        this.href = href;
        return this;
    }

    public String getHreflang() {
        return hreflang;
    }

    public Anchor setHreflang(String hreflang) {
        firePropertyChange("hreflang", this.hreflang, hreflang);
        this.hreflang = hreflang;
        return this;
    }

    public Relationship getRel() {
        return rel;
    }

    public Anchor setRel(Relationship rel) {
        firePropertyChange("rel", this.rel, rel);
        this.rel = rel;
        return this;
    }

    public Relationship getRev() {
        return rev;
    }

    public Anchor setRev(Relationship rev) {
        firePropertyChange("rev", this.rev, rev);
        this.rev = rev;
        return this;
    }

    public String getType() {
        return type;
    }

    public Anchor setType(String type) {
        firePropertyChange("type", this.type, type);
        this.type = type;
        return this;
    }

    public Target getTarget() {
        return target;
    }

    public Anchor setTarget(Target target) {
        firePropertyChange("target", this.target, target);
        this.target = target;
        return this;
    }

}
