/*
 * Produces the white-space value by printing the enum constant's name, which matches the keyword
 * because each constant is a single plain word; the no-argument constructor picks initial.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name="white-space",script="whiteSpace")
public final class WhiteSpace implements StyleElement
{
    private static final long serialVersionUID = -133056087956207295L;
    public enum Type{
        normal,pre,nowrap,initial
    }

    private final Type type;
    public WhiteSpace()
    {
        this.type=Type.initial;
    }
    
    public WhiteSpace(Type type)
    {
        this.type=type;
    }

    
    @Override
    public String draw()
    {
        return this.type.name();
    }
    public Type getType(){
        return this.type;
    }
}
