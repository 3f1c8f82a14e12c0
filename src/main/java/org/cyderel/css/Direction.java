/*
 * Wraps one direction keyword, defaulting to initial, and renders its constant name. Unlike
 * BorderCollapse and Clear, a null type yields an empty string here instead of throwing.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/**
 *
 * Устанавливает направление букв
 *
 */
@CSS(name = "direction", script = "dir")
public final class Direction implements StyleElement {

    private static final long serialVersionUID = -6147201733861334491L;

    public enum Type {

        ltr, rtl, initial
    }
    private final Type type;

    /**
     * Слева на право
     */
    public Direction() {
        this.type = Type.initial;
    }

    public Direction(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String draw() {
        return type == null ? "" : type.name();
    }
}
