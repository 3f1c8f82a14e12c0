/*
 * Holds a cursor value as two hash sets, one of url strings and one of keyword types, and draw()
 * renders them as one comma list. Because both are HashSets, duplicates collapse, and the order
 * within each set follows set iteration rather than insertion. The getters return the live sets,
 * so callers who add to them change what draw() renders afterwards.
 */
package org.cyderel.css;

import java.util.HashSet;

import org.cyderel.annotations.CSS;

/**
 * Устанавливает форму курсора мыши
 *
 */
@CSS(name = "cursor", script = "cursor")
public final class Cursor implements StyleElement {

    private static final long serialVersionUID = 1922238205609074475L;

    public enum Type {

        /**
         * Each constant carries its CSS text, so default_ prints as default and e_resize as
         * e-resize.
         */
        default_("default"),
        auto("auto"),
        crosshair("crosshair"),
        pointer("pointer"),
        move("move"),
        e_resize("e-resize"),
        ne_resize("ne-resize"),
        nw_resize("nw-resize"),
        n_resize("n-resize"),
        se_resize("se-resize"),
        sw_resize("sw-resize"),
        s_resize("s-resize"),
        w_resize("w-resize"),
        text_("text"),
        wait_("wait"),
        help("help"),
        initial("initial");
        private String value;

        private Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
    private final HashSet<Type> types = new HashSet<Type>();
    private final HashSet<String> urls = new HashSet<String>();

    public Cursor() {
        // Only the no-argument form seeds the keyword initial; the varargs forms start from empty
        // sets.
        types.add(Type.initial);
    }

    public Cursor(Type... types) {
        for (Type type : types) {
            this.types.add(type);
        }
    }

    public Cursor(String... urls) {
        for (String url : urls) {
            this.urls.add(url);
        }
    }

    /**
     * Either array may be null and is then skipped. If both are null, both sets stay empty and
     * draw() returns an empty string.
     */
    public Cursor(Type[] types, String[] urls) {
        if (types != null) {
            for (Type type : types) {
                this.types.add(type);
            }
        }
        if (urls != null) {
            for (String url : urls) {
                this.urls.add(url);
            }
        }
    }

    public HashSet<Type> getTypes() {
        return types;
    }

    public HashSet<String> getUrls() {
        return urls;
    }

    @Override
    public String draw() {
        // All urls come first as url(...), then the types, as CSS wants the keyword last. Entries
        // are comma-separated with no spaces.
        StringBuilder res = new StringBuilder();
        if (urls != null && !"".equals(urls)) {
            for (String u : urls) {
                // A comma goes before every entry except the first overall, so the separator also
                // joins the last url to the first type. Example: url a.cur with type pointer gives
                // url(a.cur),pointer.
                if (res.length() > 0) {
                    res.append(",");
                }
                res.append("url(").append(u).append(")");
            }
        }
        if (types != null && !"".equals(types)) {
            for (Type t : types) {
                if (res.length() > 0) {
                    res.append(",");
                }
                res.append(t);
            }
        }
        return res.toString();
    }
}
