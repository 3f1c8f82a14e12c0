/*
 * Wraps one display keyword, defaulting to initial, and renders it with the constant's CSS
 * spelling rather than its Java name. So list_item becomes list-item and inline_ becomes inline.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/**
 * Устанавливает способ вывода содержимого тега на страни
 *
 */
@CSS(name = "display", script = "display")
public final class Display implements StyleElement {

    private static final long serialVersionUID = 7725071684771221292L;

    public enum Type {

        none("none"),
        inline_("inline"),
        block("block"),
        list_item("list-item"),
        run_in("run-in"),
        compact("compact"),
        marker("marker"),
        table_("table"),
        inline_table("inline-table"),
        table_row_group("table-row-group"),
        table_header_group("table-header-group"),
        table_footer_group("table-footer-group"),
        table_row("table-row"),
        table_column_group("table-column-group"),
        table_column("table-column"),
        table_cell("table-cell"),
        table_caption("table-caption"),
        initial("initial");
        /**
         * draw() reads this field directly instead of calling toString(); both return the same
         * text.
         */
        public String value;

        private Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
    private final Type type;

    /**
     * Значение по умолчанию
     */
    public Display() {
        this.type = Type.initial;
    }

    public Display(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String draw() {
        // There is no null fallback here, so a Display built with a null type throws
        // NullPointerException.
        return type.value;
    }
}
