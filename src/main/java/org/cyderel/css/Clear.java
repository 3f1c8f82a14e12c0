/*
 * Wraps one clear keyword, defaulting to initial, and renders the enum constant name. Passing a
 * null type to the one-argument constructor makes draw() throw NullPointerException.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/**
 * Устанавливает обтекание вокруг плавающего элемента
 *
 */
@CSS(name = "clear", script = "clear")
public final class Clear implements StyleElement {

    private static final long serialVersionUID = -2535790102814299767L;

    public enum Type {

        left, right, both, none, initial
    }
    private final Type type;

    /**
     * По умолчанию обтекание вокруг плавающего элемента отсутствует
     */
    public Clear() {
        this.type = Type.initial;
    }

    public Clear(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String draw() {
        return type.name();
    }
}
