/*
 * Renders a script tag for the page head from a MIME type, an optional charset, an optional src, a
 * defer flag and an optional inline body. Example: new Script("a.js").drawHTML() gives <script
 * type='text/javascript' src='a.js'></script>.
 */
package org.cyderel;

/**
 * The class used to manage script elements that can appear in the <head/> element of application
 */
public class Script implements HeadElement {

    private static final long serialVersionUID = 2306917099447546413L;

    /**
     * toString returns the MIME string, which drawHTML writes directly into the type attribute.
     */
    public enum Type {
        text_ecmascript("text/ecmascript"), text_javascript("text/javascript"),

        application_ecmascript("application/ecmascript"), application_javascript("application/javascript"),

        text_vbscript("text/vbscript");

        private String value;

        private Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    private Type type = Type.text_javascript;
    private String charset;
    private String src;
    private String body;
    private boolean defer;
    private boolean jarResource;

    public Script() {
        // With a null src the tag has no src attribute, so only the body is rendered.
        this(null);
    }

    public Script(String src) {
        super();
        this.type = Type.text_javascript;
        this.src = src;
    }

    @Override
    public String getTypeName() {
        return "script";
    }

    @Override
    public StringBuilder drawHTML() {

        StringBuilder s = new StringBuilder();
        s.append("<" + getTypeName());
        // setType(null) removes the type attribute.
        s.append(type == null ? "" : " type='" + type + "'");
        s.append(charset == null ? "" : " charset='" + charset + "'");

        if (src != null) {
            // Jar scripts use a separate query parameter from Link. Example: src "x.js" gives
            // "?id-cyderel-resource-js=x.js".
            s.append(" src='" + (jarResource ? "?" + Constants.RESOURCE_JS_PARAM + "=" + src : src) + "'");
        }

        s.append(defer ? " defer='defer'" : "");
        s.append(">");
        // The body goes between the tags after Utils.escapeScriptWhiteSpaces; a null body leaves
        // the element empty.
        s.append(body == null ? "" : Utils.escapeScriptWhiteSpaces(body));
        s.append("</" + getTypeName() + ">");

        return s;
    }

    public String getBody() {
        return body;
    }

    public Script setBody(String body) {
        this.body = body;
        return this;
    }

    public String getCharset() {
        return charset;
    }

    public Script setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    public boolean isDefer() {
        return defer;
    }

    public Script setDefer(boolean defer) {
        this.defer = defer;
        return this;
    }

    public String getSrc() {
        return src;
    }

    public Script setSrc(String src) {
        this.src = src;
        return this;
    }

    public Type getType() {
        return type;
    }

    public Script setType(Type type) {
        this.type = type;
        return this;
    }

    public boolean isJarResource() {
        return jarResource;
    }

    public Script setJarResource(boolean jarResource) {
        this.jarResource = jarResource;
        return this;
    }

}
