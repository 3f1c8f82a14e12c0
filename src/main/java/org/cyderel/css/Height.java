/*
 * Produces the height value by printing the held Length, for example 100px or 50%, and falls back
 * to auto when the no-argument constructor left the length null.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name="height",script="height")
public final class Height implements StyleElement
{
    private static final long serialVersionUID = 6021981551608686277L;
    private final Length length;
    public Height()
    {
        this.length=null;
    }
    public Height(Length length)
    {
        super();
        this.length=length;
    }

    public Length getLength()
    {
        return length;
    }

    @Override
    public String draw(){
        return this.length==null?"auto":this.length.toString();
    }
    
}
