/*
 * Holds a two-axis background position where each axis is either a keyword from TypeX or TypeY, or
 * a Length, depending on the constructor. The mixed constructors combine a keyword on one axis
 * with a length on the other. draw() renders the horizontal value, then the vertical one, and
 * falls back to initial when both are absent.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/**
 * <h1>Пример</h1> <blockquote>
 * <pre>
 * background-position: 10px 100px;
 * background-position: 10px bottom;
 * background-postion: right center;
 * </pre>
 * </blockquote>
 *
 */
@CSS(name = "background-position", script = "backgroundPosition")
public final class BackgroundPosition implements StyleElement {

    private static final long serialVersionUID = 1930812802791265061L;

    public enum TypeX {

        left, center, right
    }

    public enum TypeY {

        top, center, bottom
    }
    private final TypeX typeX;
    private final TypeY typeY;
    private final Length x;
    private final Length y;

    public BackgroundPosition() {
        this.typeX = null;
        this.typeY = null;
        this.x = null;
        this.y = null;
    }

    public BackgroundPosition(TypeX typeX, TypeY typeY) {
        this.typeX = typeX;
        this.typeY = typeY;
        this.x = null;
        this.y = null;
    }

    public BackgroundPosition(Length x, Length y) {
        this.x = x;
        this.y = y;
        this.typeX = null;
        this.typeY = null;
    }

    public BackgroundPosition(TypeX typeX, Length y) {
        this.typeX = typeX;
        this.typeY = null;
        this.x = null;
        this.y = y;
    }

    public BackgroundPosition(Length x, TypeY typeY) {
        this.typeX = null;
        this.typeY = typeY;
        this.x = x;
        this.y = null;
    }

    public TypeX getTypeX() {
        return typeX;
    }

    public TypeY getTypeY() {
        return typeY;
    }

    public Length getX() {
        return x;
    }

    public Length getY() {
        return y;
    }

    @Override
    public String draw() {
        // On each axis a keyword wins over a length, and a missing axis becomes an empty string.
        String sx = typeX == null ? (x == null ? "" : x.toString()) : typeX.toString();
        String sy = typeY == null ? (y == null ? "" : y.toString()) : typeY.toString();

        // The vertical part gets a separating space only when present. With only y set to bottom,
        // the text is "" + " bottom", which trims to "bottom".
        String res = (sx + ("".equals(sy) ? "" : " " + sy)).trim();
        // Unlike the other draw() methods in this package, the returned text keeps a leading
        // space. TypeX.right with TypeY.center gives " right center", and an instance with no
        // parts gives " initial".
        return " " + ("".equals(res) ? "initial" : res);
    }
}
