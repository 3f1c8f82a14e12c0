package org.cyderel.css;

import java.io.Serializable;

/**
 * A CSS colour given by its hexadecimal code without the leading '#', e.g. "F0F8FF". Two colours
 * are equal when their codes are equal, ignoring case; it is drawn as "#F0F8FF".
 */
public final class ColorType implements Serializable {

    private static final long serialVersionUID = 2780419338613527411L;

    private final String code;

    public ColorType(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ColorType && code.equalsIgnoreCase(((ColorType) obj).code);
    }

    @Override
    public int hashCode() {
        return code.toUpperCase().hashCode();
    }

    @Override
    public String toString() {
        return "#" + code;
    }
}
