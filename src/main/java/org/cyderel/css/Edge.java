package org.cyderel.css;

/**
 * Описывает поля контейнера
 *
 * <h1>Пример</h1>
 * <blockquote>
 * <pre>
 * margin: 5px;
 * padding: 5px;
 * border-top-width: 5px;
 * </pre>
 * </blockquote>
 *
 */
public enum Edge {

    /**
     * The first string is appended to script property names and the second to CSS names. For
     * example, "margin" becomes "marginTop" or "margin-top".
     */
    top("Top", "-top"),
    right("Right", "-right"),
    bottom("Bottom", "-bottom"),
    left("Left", "-left");
    private String scriptName;
    private String className;

    private Edge(String scriptName, String className) {
        this.scriptName = scriptName;
        this.className = className;
    }

    public String className() {
        return new String(className);
    }

    public String scriptName() {
        return new String(scriptName);
    }
}
