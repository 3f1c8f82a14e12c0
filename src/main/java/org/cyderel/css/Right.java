/*
 * Produces the right offset value by printing the held Length, for example 10px or 5%, and falls
 * back to auto when the no-argument constructor left the length null.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name="right",script="right")
public final class Right implements StyleElement
{
    private static final long serialVersionUID = 105023044375069025L;
    private final Length length;
    public Right(){
        this.length=null;
    }
    public Right(Length length)
    {
        this.length=length;
    }
    
    public Length getLength(){
        return this.length;
    }

    
    @Override
    public String draw()
    {
        return this.length==null?"auto":this.length.toString();
    }
    
}
