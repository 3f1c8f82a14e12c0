/*
 * Input whose type is always Type.button, with no extra attributes.
 */
package org.cyderel.html;

public class InputButton extends Input {

    private static final long serialVersionUID = -5274450579750181056L;

    @Override
    public Type getType() {
        return Type.button;
    }

}
