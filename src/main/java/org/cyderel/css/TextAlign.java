/*
 * Produces the text-align value by printing the enum constant's name. A null type passed to the
 * one-argument constructor is treated like the no-argument default, and draw prints initial for
 * it.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/*
* the element draws the text-align attribute
*/
@CSS(name="text-align",script="textAlign")
public final class TextAlign implements StyleElement
{
    private static final long serialVersionUID = -6620989058343044305L;
    public enum Type{
        left,right,center,justify,initial
    }
    
    private final Type type;
    
    public TextAlign(){
        this.type=Type.initial;
    }
    public TextAlign(Type type){
        super();
        this.type=type;
    }

    public Type getType(){
        return this.type;
    }

    
    @Override
    public String draw()
    {
        return this.type==null?Type.initial.name():this.type.name();
    }
    
}
