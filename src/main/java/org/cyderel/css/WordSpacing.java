/*
 * Produces the word-spacing value by printing the held Length, for example 4px. When no length was
 * given it falls back to normal rather than auto.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name="word-spacing",script="wordSpacing")
public final class WordSpacing implements StyleElement
{
    private static final long serialVersionUID = -79823447465174861L;
    private final Length length;
    public WordSpacing(){
        this.length=null;
    }
    public WordSpacing(Length length)
    {
        this.length=length;
    }

    
    @Override
    public String draw()
    {
        return this.length==null?"normal":this.length.toString();
    }
    
    public Length getLength(){
        return this.length;
    }
    
}
