/*
 * Produces the text-indent value by printing the held Length, for example 2em. When no length was
 * given it prints initial rather than auto.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name="text-indent",script="textIndent")
public final class TextIndent implements StyleElement
{
    private static final long serialVersionUID = 7073805639442063511L;
    private final Length length;
    public TextIndent(){
        this.length=null;
    }
    public TextIndent(Length length)
    {
        this.length=length;
    }

    
    @Override
    public String  draw(){
        return this.length==null?"initial":length.toString();
    }
    public Length getLength(){
        return this.length;
    }
    
}
