/*
 * Holds a border width as a named thickness keyword or as a Length, and each constructor sets at
 * most one of them. toString() prefers the keyword, then the length, and yields initial when
 * neither is set.
 */
package org.cyderel.css;

import java.io.Serializable;

/**
 * Описываем ширину рамки
 *
 */
public final class BorderWidthType implements Serializable {

    private static final long serialVersionUID = 1860445984860861220L;

    public enum Type {

        thin, medium, thick, inherit
    }
    private final Length length;
    private final Type type;

    public BorderWidthType() {
        this.type = null;
        this.length = null;
    }

    public BorderWidthType(Type type) {
        this.type = type;
        this.length = null;
    }

    public BorderWidthType(Length length) {
        this.length = length;
        this.type = null;
    }

    public Length getLength() {
        return length;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        // Keywords print by constant name, so Type.thick gives thick.
        return type == null ? (length == null ? "initial" : length.toString()) : type.name();
    }
}
