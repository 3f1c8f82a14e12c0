/*
 * Produces the visibility value by printing the enum constant's name, which matches the keyword
 * because each constant is a single plain word; the no-argument constructor picks initial.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/*
* the element draws the visibility attribute
*/
@CSS(name="visibility",script="visibility")
public final class Visibility implements StyleElement
{
    private static final long serialVersionUID = 4818111270190691396L;
    public static enum Type{
        visible,hidden,collapse,initial
    }
    private final Type type;
    public Visibility()
    {
        this.type=Type.initial;
    }
    public Visibility(Type type)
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
