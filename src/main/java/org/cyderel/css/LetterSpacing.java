/*
 * Produces the letter-spacing value by printing the held Length, for example 2px. When no length
 * was given it falls back to normal rather than auto.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name="letter-spacing",script="letterSpacing")
public final class LetterSpacing implements StyleElement
{
    private static final long serialVersionUID = 5341392313861224147L;
    private final Length length;
    public LetterSpacing(){
        this.length=null;
    }
    public LetterSpacing(Length length)
    {
        super();
        this.length=length;
    }
    
    public Length getLength(){
        return this.length;
    }

    
    @Override
    public String draw()
    {
        return this.length==null?"normal":this.length.toString();
    }
    
}
