/*
 * Models the del element, holding an optional datetime whose text form comes from the shared
 * DT_FORMAT pattern.
 */
package org.cyderel.html;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;

@Type(tagName="del")
public class DeletedText extends Element {

    private static final long serialVersionUID = 4065243655422436144L;
    /**
     * One static formatter serves every instance; the pattern yields a seconds-precision timestamp
     * with a literal T between date and time.
     */
    public static final SimpleDateFormat DT_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    @Attribute
    private Date datetime;

    public DeletedText() {
    }

    public DeletedText(String text, Date datetime) {
        this.datetime = datetime;
        setText(text);
    }

    public Date getDatetime() {
        return datetime;
    }

    /**
     * Returns null when no datetime is set, otherwise the date formatted with DT_FORMAT.
     */
    public String getDatetimeValue() {
        // The shared formatter is not thread-safe, so one thread at a time uses it.
        synchronized (DT_FORMAT) {
            if (datetime != null)
                return DT_FORMAT.format(datetime);
            else
                return null;
        }
    }

    public DeletedText setDatetime(Date datetime) {
        firePropertyChange("datetime", this.datetime, datetime);
        this.datetime = datetime;
        return this;
    }

}
