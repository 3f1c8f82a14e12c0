/*
 * Produces the text-transform value by printing the enum constant's name; the no-argument
 * constructor picks initial. A null type passed in prints an empty string, not initial.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name="text-transform",script="textTransform")
public final class TextTransform implements StyleElement
{
    private static final long serialVersionUID = -1521261572550195290L;
    public enum Type{
        none,capitalize,uppercase,lowercase,initial
    }
    
    private final Type type;
    
    public TextTransform()
    {
        this.type=Type.initial;
    }
    public TextTransform(Type type)
    {
        super();
        this.type=type;
    }


    
    @Override
    public String draw()
    {
        return this.type==null?"":this.type.name();
    }

    
    public Type getType(){
        return this.type;
    }
    
    
}
