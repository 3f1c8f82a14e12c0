/*
 * Maps the bdo tag; the only constructor requires a text direction and passes it to setDir.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;
import org.cyderel.css.Direction;

@Type(tagName="bdo")
public class Bdo extends Element {

    private static final long serialVersionUID = 1042622059172507570L;


    public Bdo(Direction.Type dir) {
        setDir(dir);
    }
}
