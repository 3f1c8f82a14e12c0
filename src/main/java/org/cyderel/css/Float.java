package org.cyderel.css;

import org.cyderel.annotations.CSS;

/**
 * Указывает, по какой стороне будет выравниваться элемент с обтеканием
 * его другими элементами.
 * <h1>Пример:</h1>
 * <blockquote>
 * <pre>
 *  Float fl = new Float(Float.Type.right);
 *
 *  фрагмент кода:
 *
 *  float: right;
 * </pre>
 * </blockquote>
 *
 */
@CSS(name = "float", script = "cssFloat")
public final class Float implements StyleElement {

    private static final long serialVersionUID = -7094939978822184944L;

    /**
     * Constants are written out with name(), so their spelling must match the CSS keywords.
     */
    public enum Type {

        left,
        right,
        none
    }
    private final Type type;

    /**
     * В качестве значения по умолчанию выступает Float.Type.none
     */
    public Float() {
        this.type = Type.none;
    }

    /**
     * The type must not be null, because draw calls name() on it.
     */
    public Float(Type type) {
        this.type = type;
    }

    @Override
    public String draw() {
        return type.name();
    }
}
