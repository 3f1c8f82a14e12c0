/*
 * Models an HTML form that defaults to POST with a multipart encoding and can ask the client to
 * submit it. submit builds a script call from Utils.getScriptPrefix for this form and hands it to
 * callScript. Setters fire a property change with the old and new value before storing it, and
 * return this for chaining.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.Utils;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;

@Type(tagName="form")
public class Form extends Element {
    public enum Method {
        GET, POST
    }
    /**
     * Each constant carries the media type string that toString returns, so rendering the
     * attribute yields that string rather than the constant name.
     */
    public enum Enctype {
        Application("application/x-www-form-urlencoded"),
        Multipart("multipart/form-data"),
        Text("text/plain");

        public String value;

        private Enctype(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    private static final long serialVersionUID = -2262502964603988771L;

    @Attribute
    private String action;
    @Attribute
    private String accept;
    @Attribute
    private String acceptCharset;
    @Attribute
    private Enctype enctype = Enctype.Multipart;
    @Attribute
    private Method method = Method.POST;

    public Form submit()
    {
        callScript(Utils.getScriptPrefix(this)+"submit()");
        return this;
    }

    public String getAction() {
        return action;
    }

    public Form setAction(String action) {
        firePropertyChange("action", this.action, action);
        this.action = action;
        return this;
    }

    public String getAccept() {
        return accept;
    }

    public Form setAccept(String accept) {
        firePropertyChange("accept", this.accept, accept);
        this.accept = accept;
        return this;
    }

    public String getAcceptCharset() {
        return acceptCharset;
    }

    public Form setAcceptCharset(String acceptCharset) {
        firePropertyChange("acceptCharset", this.acceptCharset, acceptCharset);
        this.acceptCharset = acceptCharset;
        return this;
    }

    public Enctype getEnctype() {
        return enctype;
    }

    public Form setEnctype(Enctype enctype) {
        // Fires under both enctype and encoding, passing the media type strings rather than the
        // enum constants; both the current and the new enctype are dereferenced here, so neither
        // may be null.
        firePropertyChange("enctype", this.enctype.value, enctype.value);
        firePropertyChange("encoding", this.enctype.value, enctype.value);
        this.enctype = enctype;
        return this;
    }

    public Method getMethod() {
        return method;
    }

    public Form setMethod(Method method) {
        firePropertyChange("method", this.method, method);
        this.method = method;
        return this;
    }

}
