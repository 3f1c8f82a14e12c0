/*
 * Holds an optional Length for the bottom offset and renders it, using auto rather than initial
 * when no length is set.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/**
 * Устанавливает расстояние от нижней границы контейнера
 *
 */
@CSS(name = "bottom", script = "bottom")
public final class Bottom implements StyleElement {

    private static final long serialVersionUID = -25371331047890456L;
    private final Length length;

    public Bottom() {
        this.length = null;
    }

    public Bottom(Length length) {
        this.length = length;
    }

    @Override
    public String draw() {
        return length == null ? "auto" : length.toString();
    }

    public Length getLength() {
        return length;
    }
}
