/*
 * Produces the line-height value from either a plain number or a Length, with the number taking
 * precedence when both are set, and prints normal when neither is.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/*
* the element draws the line-height attribute
*/
@CSS(name="line-height",script="lineHeight")
public final class LineHeight implements StyleElement
{
    private static final long serialVersionUID = 7324017286859413984L;
    private Double number;
    private Length length;
    
    public LineHeight()
    {
        super();
    }
    public LineHeight(Double number){
        super();
        this.number=number;
    }
    
    public LineHeight(Length length){
        this.length=length;
    }

    
    public Length getLength(){
        return this.length;
    }
    public Double getNumber(){
        return this.number;
    }


    @Override
    public String draw()
    {
        //the tag builder
        StringBuilder s=new StringBuilder();
        if(this.length==null&&this.number==null){
            s.append("normal");
        }else if(this.number!=null){
            // The number is appended through Double's text form, so 1.5 prints as 1.5 but 2 prints
            // as 2.0.
            s.append(this.number);
        }else if(this.length!=null){
            s.append(this.length);
        }
        return s.toString();
    }
    
}
