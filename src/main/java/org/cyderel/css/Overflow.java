/*
 * Produces the overflow value by printing the enum constant's name, which matches the keyword
 * because each constant is a single plain word; the no-argument constructor picks initial.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name="overflow",script="overflow")
public final class Overflow implements StyleElement
{
    private static final long serialVersionUID = -31201289773234895L;

    public enum Type{
        visible,hidden,scroll,auto,initial
    }
    private Type type;

    public Overflow()
    {
        this.type=Type.initial;
    }
    public Overflow(Type type){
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
