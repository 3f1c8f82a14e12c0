/*
 * Builds the clip value text once, in the constructor, and draw() returns that stored string. The
 * no-argument form renders auto and leaves all four offsets at zero. The four-int form formats
 * each offset as a pixel Length inside rect(top right bottom left).
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/**
 * Описывает фигуру из которой будет вырізан блок.
 *
 */
@CSS(name = "clip", script = "clip")
public final class Clip implements StyleElement {

    private static final long serialVersionUID = -3040608294537750048L;
    private String shape;
    private int top;
    private int right;
    private int bottom;
    private int left;

    public Clip() {
        this.shape = "auto";
    }

    public Clip(int top, int right, int bottom, int left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
        // The offsets are written in top, right, bottom, left order. The getters return the raw
        // ints while shape holds their formatted text; the two match only because nothing in this
        // class reassigns either after construction.
        this.shape = "rect(" + new Length(this.top, Unit.px) + " "
                + new Length(this.right, Unit.px) + " "
                + new Length(this.bottom, Unit.px) + " "
                + new Length(this.left, Unit.px) + ")";
    }

    @Override
    public String draw() {
        return shape;
    }

    public String getShape() {
        return shape;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }
}
