/*
 * Produces the left offset value by printing the held Length, for example 10px or 5%, and falls
 * back to auto when the no-argument constructor left the length null.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name="left",script="left")
public final class Left implements StyleElement
{
    private static final long serialVersionUID = 6539833807283923636L;
    private final Length length;
    public Left(){
        this.length=null;
    }
    public Left(Length length)
    {
        
        this.length=length;
    }

    @Override
    public String draw()
    {
        return this.length==null?"auto":this.length.toString();
    }

    public Length getLength()
    {
        return this.length;
    }
    
}
