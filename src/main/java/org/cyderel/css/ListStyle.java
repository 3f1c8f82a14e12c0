/*
 * Produces the list-style shorthand from up to three optional parts: a marker type, a marker
 * position and an image address. Each part that is present is written followed by one space, in
 * the fixed order type, position, image. The trailing space is then trimmed, so absent parts leave
 * no gaps or stray separators.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/*
* the element draws the list-style attribute
*/
@CSS(name="list-style",script="listStyle")
public final class ListStyle implements StyleElement
{
    private static final long serialVersionUID = 1365283149131768167L;
    //the image address
    private final String image;
    //the position of the list number
    private final Position position;
    //the list type
    private final Type type;
    
    public enum Position{
        inside,outside
    }
    
    public enum Type{
        /**
         * Hyphenated keywords can't be constant names, so each constant keeps its printed text and
         * toString returns it.
         */
        none("none"),disc("disc"),circle("circle"),square("square"),
        decimal("decimal"),decimal_leading_zero("decimal-leading-zero"),
        lower_roman("lower-roman"),upper_roman("upper-roman"),lower_alpha("lower-alpha"),upper_alpha("upper-alpha"),
        lower_greek("lower-greek"),lower_latin("lower-latin"),upper_latin("upper-latin"),hebrew("hebrew"),
        armenian("armenian"),georgian("georgian"),cjk_ideographic("cjk-ideographic"),
        hiragana("hiragana"),katakana("katakana"),hiragana_iroha("hiragana-iroha"),katakana_iroha("katakana-iroha");
        private String value;
        Type(String value)
        {
            this.value=value;
        }
        @Override
        public String toString()
        {
            return value;
        }
        
    }
    
    /**
     * Every part is null here, so draw returns an empty string.
     */
    public ListStyle()
    {
        super();
        this.image=null;
        this.position=null;
        this.type=null;
    }
    
    
    /**
     * 
     * @param type List type
     * @param image The image URL
     * @param position The list style's position
     */
    public ListStyle(Type type,String image,Position position)
    {
        super();
        this.image=image;
        this.position=position;
        this.type=type;
    }
    
    @Override
    public String draw()
    {
        // Example: lower_roman, no image and inside give lower-roman inside, while only an image
        // x.png gives url(x.png). The address is wrapped in url() as given, without quotes.
        String s=(this.type==null?"":this.type+" ")+
                (this.position==null?"":this.position.name()+" " )+
                (this.image==null?"":"url("+this.image+") ");
        return s.trim();
    }

    public String getImage()
    {
        return image;
    }

    public Position getPosition()
    {
        return position;
    }

    public Type getType()
    {
        return type;
    }

    
}
