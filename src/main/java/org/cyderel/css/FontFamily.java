/*
 * Keeps font family names in a HashSet and renders them as a comma-separated list, with no spaces
 * between entries. Duplicates collapse, and the output order follows set iteration, not the order
 * the names were passed in. The no-argument form seeds the keyword initial, and the getter returns
 * the live set, so changes made through it show in later draw() calls.
 */
package org.cyderel.css;

import java.util.HashSet;

import org.cyderel.annotations.CSS;

/**
 * Семейство шрифтов
 *
 */
@CSS(name = "font-family", script = "fontFamily")
public final class FontFamily implements StyleElement {

    private static final long serialVersionUID = 5633517714274540088L;
    private final HashSet<String> families = new HashSet<String>();

    public FontFamily() {
        this.families.add("initial");
    }

    public FontFamily(String... families) {
        for (String family : families) {
            this.families.add(family);
        }
    }

    @Override
    public String draw() {
        StringBuilder b = new StringBuilder();
        boolean was = false;
        for (String family : families) {
            if (was) {
                b.append(",");
            }
            // Generic families and CSS-wide keywords stay bare; every other family is wrapped in
            // single quotes. Families are joined by commas without spaces.
            if (family.matches("serif|sans-serif|monospace|cursive|fantasy|system-ui|initial|inherit")) {
                b.append(family);
            } else {
                b.append("'").append(family).append("'");
            }
            // The flag is set after the first entry, so only later entries get a leading comma and
            // the list never starts or ends with one.
            was = true;
        }
        return b.toString();
    }

    public HashSet<String> getFamily() {
        return families;
    }
}
