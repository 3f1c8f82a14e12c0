/*
 * Produces the top offset value by printing the held Length, for example 10px or 5%, and falls
 * back to auto when the no-argument constructor left the length null.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name="top",script="top")
public final class Top implements StyleElement
{
    private static final long serialVersionUID = 6870472524284458555L;
    private final Length length;
    public Top(){
        this.length=null;
    }
    public Top(Length length)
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
