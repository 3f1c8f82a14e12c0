/*
 * Produces the value text for the font-size property: either one of the keyword sizes, or a length
 * optionally followed by a slash and a line height. A non-null keyword type always wins. The
 * length path is taken only when type is null, and the length-and-line-height constructor leaves
 * it null. The line-height part reads LineHeight's number and length accessors in the same order
 * LineHeight itself uses, number first.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/*
* the element draws the font-size attribute
*/
@CSS(name="font-size",script="fontSize")
public final class FontSize implements StyleElement
{
    private static final long serialVersionUID = 3939169317802238163L;
    //the predefined font sizes
    public enum Type
    {
        /**
         * Keywords with hyphens can't be constant names, so each constant stores its printed text
         * and toString returns it; middle prints the same text as medium.
         */
        xx_small("xx-small"),
        x_small("x-small"),
        small("small"),
        medium("medium"),
        large("large"),
        middle("medium"),
        x_large("x-large"),
        xx_large("xx-large"),
        smaller("smaller"),
        larger("larger"),
        initial("initial");
        private String value;
        Type(String value){
            this.value=value;
        }

        @Override
        public String toString()
        {
            return this.value;
        }
    }
    //the predefined font sizes
    private Type type;
    //the font size
    private Length len;
    //the height between lines
    private LineHeight lineHeight;

    /**
     * Defaults to the initial keyword, so draw prints initial.
     */
    public FontSize()
    {
        super();
        this.type=Type.initial;
    }
    public FontSize(Type type)
    {
        super();
        this.type=type;
    }
    
    /**
     * 
     * @param len The length value
     * @param lineHeight The value of the height between the lines
     */
    public FontSize(Length len,LineHeight lineHeight)
    {
        super();
        // Type stays null here, which is what sends draw to the length branch.
        this.len=len;
        this.lineHeight=lineHeight;
    }

    public Type getType()
    {
        return this.type;
    }
    public Length getLength(){
        return this.len;
    }
    public LineHeight getLineHeight(){
        return this.lineHeight;
    }
    @Override
    public String draw()
    {
        StringBuilder s=new StringBuilder();
        // Example: length 12px with a LineHeight holding the number 1.5 gives 12px/1.5. With a
        // null length the result is an empty string, whatever the line height holds.
        if(type==null){
            //using the defined length value
            if(this.len!=null){
                s.append(this.len);
                if(this.lineHeight!=null){
                    // A number takes precedence over a length. A LineHeight holding neither adds
                    // nothing, so no slash is written.
                    if(this.lineHeight.getNumber()!=null){
                        s.append("/").append(this.lineHeight.getNumber());
                    }else if(this.lineHeight.getLength()!=null){
                        s.append("/").append(this.lineHeight.getLength());
                    }
                }
            }
        }else{
            s.append(this.type);
        }
        return s.toString();
    }

   
}
