/*
 * Wraps one border-collapse keyword and renders it by its enum constant name.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/**
 * Устанавливает будет ли использовать внутреннюю модель фреймов для таблиц или нет.
 *
 */
@CSS(name = "border-collapse", script = "borderCollapse")
public final class BorderCollapse implements StyleElement {

    private static final long serialVersionUID = -1178829683163921141L;

    public enum Type {

        collapse, separate, inherit, initial
    }
    private final Type type;

    public BorderCollapse() {
        // The default is the initial keyword, so draw() always has a constant to print.
        this.type = Type.initial;
    }

    public BorderCollapse(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String draw() {
        // There is no null fallback here, so an instance built with a null type throws
        // NullPointerException.
        return type.name();
    }
}
