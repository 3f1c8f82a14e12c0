/*
 * Produces the font-variant value from a fixed set of keywords, defaulting to initial. Each
 * constant stores its printed text because small-caps contains a hyphen that a Java identifier
 * can't hold, so draw prints that stored text rather than the constant name.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/*
* the element draws the font-variant attribute
*/
@CSS(name="font-variant",script="fontVariant")
public final class FontVariant implements StyleElement
{
    private static final long serialVersionUID = -2029530509305530133L;
    public enum Type{
        normal("normal"),small_caps("small-caps"),inherit("inherit"),initial("initial");
        private String value;
        Type(String type){
            this.value=type;
        }
        @Override
        public String toString(){
            return this.value;
        }
    }
    private final Type type;
    
    public FontVariant()
    {
        super();
        this.type=Type.initial;
    }
    public FontVariant(Type type){
        super();
        this.type=type;
    }
    
    public Type getType(){
        return this.type;
    }

    
    @Override
    public String draw()
    {
        return this.type.toString();
    }
    
}
