/*
 * Produces the width value by printing the held Length, for example 100px or 50%, and falls back
 * to auto when the no-argument constructor left the length null.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name="width",script="width")
public final class Width implements StyleElement
{
    private static final long serialVersionUID = 4409768687837792199L;
    private final Length length;
    

    public Width()
    {
        this.length=null;
    }
    
    public Width(Length length)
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
        return length;
    }

}
