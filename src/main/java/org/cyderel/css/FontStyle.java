/*
 * Produces the font-style value by printing the enum constant's name, which matches the keyword
 * because each constant is a single plain word; the no-argument constructor picks initial.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/*
* the element draws the font-style attribute
*/
@CSS(name="font-style",script="fontStyle")
public final class FontStyle implements StyleElement
{
    private static final long serialVersionUID = 7049581886314035577L;
    public enum Type{
        normal,italic,oblique,inherit,initial
    }
    private final Type type;

    public FontStyle()
    {
        super();
        this.type=Type.initial;
    }
    public FontStyle(Type type){
        super();
        this.type=type;
    }
    
    public Type getType(){
        return this.type;
    }

    
    @Override
    public String draw()
    {
        return this.type.name();
    }
    
}
