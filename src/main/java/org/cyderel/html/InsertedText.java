/*
 * Models the ins element with an optional datetime, formatted through the class's own static
 * DT_FORMAT.
 */
package org.cyderel.html;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;

@Type(tagName="ins")
public class InsertedText extends Element {

    private static final long serialVersionUID = 4877946550558514446L;
    /**
     * A single formatter shared by all instances, producing a seconds-precision timestamp with a
     * literal T separating date and time.
     */
    public static final SimpleDateFormat DT_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    @Attribute
    private Date datetime;

    public InsertedText() {
    }

    public InsertedText(String text, Date datetime) {
        this.datetime = datetime;
        setText(text);
    }

    public Date getDatetime() {
        return datetime;
    }

    /**
     * Null when no datetime is set; otherwise the datetime formatted with DT_FORMAT.
     */
    public String getDatetimeValue() {
        // The shared formatter is not thread-safe, so one thread at a time uses it.
        synchronized (DT_FORMAT) {
            return datetime!=null ? DT_FORMAT.format(datetime) : null;
        }
    }

    public InsertedText setDatetime(Date datetime) {
        firePropertyChange("datetime", this.datetime, datetime);
        this.datetime = datetime;
        return this;
    }



}
